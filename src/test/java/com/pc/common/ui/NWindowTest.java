package com.pc.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cysavo.common.tools.ImageTools;
import com.pc.common.ui.tools.SkinTools;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The library's own windows under Xvfb: title bar with its title and a close button on the right
 * edge that closes the window, the forms the application builds them in, and the option pane.
 */
public class NWindowTest {

	/**
	 * The skin colours the application sets at start (MainClass) before any window opens.
	 */
	@BeforeClass
	public static void applySkin() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				SkinTools.getInstance().changeColor(new JWindow(), SkinTools.getInstance().getCurrentColor());
			}
		});
	}

	/**
	 * invokeAndWait returns only after the runnable has run, so the checks that follow see the
	 * built, laid-out windows.
	 */
	private static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	@Test
	public void dialogOpensWithTitleBarAndCloseButton() throws Exception {
		final NDialog[] d = new NDialog[2];
		onEdt(new Runnable() {
			public void run() {
				// The form NFileChooser/NOptionPane use: size, title and icon given.
				d[0] = new NDialog(null, false, 300, 200, "Sized dialog", ImageTools.appTitleIcon);
				d[0].setVisible(true);
				// The form 8 subclasses use: built by the base, sized and titled afterwards.
				d[1] = new NDialog((Window) null);
				d[1].setTitle("Built dialog");
				d[1].setSize(320, 240);
				d[1].setVisible(true);
			}
		});
		String[] titles = { "Sized dialog", "Built dialog" };
		for (int i = 0; i < 2; i++) {
			final NDialog dialog = d[i];
			// These checks read component state from the test thread after the event thread has
			// finished building.
			assertTrue(dialog.isShowing());
			assertTrue(dialog.isUndecorated());
			assertEquals(titles[i], dialog.jlbTitle.getText());
			assertTrue(dialog.jlbTitle.getWidth() > 0);
			assertTrue(dialog.titlePane.isShowing());
			// The close button sits on the right edge of the title bar, even when the size came
			// after the UI was built.
			assertTrue(dialog.jbtClose.isShowing());
			// The close button's right edge must meet the window's right edge. Worked: a 300 px
			// dialog needs jbtClose.getX() + width = 300.
			assertEquals(dialog.getWidth(), dialog.jbtClose.getX() + dialog.jbtClose.getWidth());
			onEdt(new Runnable() {
				public void run() {
					dialog.jbtClose.doClick();
				}
			});
			// Closing disposes the window, so it is no longer displayable, not merely hidden.
			assertFalse(dialog.isDisplayable());
		}
	}

	@Test
	public void frameOpensWithTitleBarCloseButtonAndToolBar() throws Exception {
		final NFrame[] f = new NFrame[2];
		final NPanel tools = new NPanel();
		final AtomicInteger inits = new AtomicInteger();
		onEdt(new Runnable() {
			public void run() {
				f[0] = new NFrame(0, 0, 400, 300, "Sized frame", ImageTools.appTitleIcon);
				f[0].setVisible(true);
				// MainFrame's form: NFrame() builds the tool bar, listeners and init before the
				// subclass sets bounds and title.
				f[1] = new NFrame() {
					private static final long serialVersionUID = 1L;

					@Override
					public NPanel buildToolsPane() {
						return tools;
					}

					@Override
					protected void init() {
						inits.incrementAndGet();
					}
				};
				f[1].setBounds(0, 0, 500, 400);
				f[1].setTitle("Built frame");
				f[1].setTopHeight(65);
				f[1].setVisible(true);
			}
		});
		// init runs exactly once, inside the no-argument constructor.
		assertEquals(1, inits.get());
		assertEquals(65, f[1].getTopHeight());
		assertTrue(tools.isShowing());
		// The tool bar takes the full frame width, 500, set after construction.
		assertEquals(500, tools.getWidth());
		String[] titles = { "Sized frame", "Built frame" };
		for (int i = 0; i < 2; i++) {
			final NFrame frame = f[i];
			assertTrue(frame.isShowing());
			assertEquals(titles[i], frame.getTitle());
			assertTrue(frame.jbtClose.isShowing());
			assertEquals(frame.getWidth(), frame.jbtClose.getX() + frame.jbtClose.getWidth());
			onEdt(new Runnable() {
				public void run() {
					frame.jbtClose.doClick();
				}
			});
			assertFalse(frame.isDisplayable());
		}
	}

	@Test
	public void everyGroupShowsItsHeaderAndTheClickedOneOpens() throws Exception {
		final NGroupPanel groups = new NGroupPanel();
		final NGroupContainer[] g = new NGroupContainer[2];
		final JPanel holder = new JPanel(new BorderLayout());
		onEdt(new Runnable() {
			public void run() {
				// SystemSettingUI's form: groups with their lists, a 150 px column, the first opened.
				g[0] = groups.insertGroup("General", null);
				g[0].addComponent(new NList());
				g[1] = groups.insertGroup("Alarm", null);
				g[1].addComponent(new NList());
				// The column is 150 px wide and 400 px high.
				groups.changeSize(150, 400);
				groups.expandGroup(g[0].getId());
				holder.add(groups, BorderLayout.WEST);
				holder.setSize(600, 400);
				holder.doLayout();
				groups.doLayout();
			}
		});
		assertEquals(150, groups.getWidth());
		// Worked: a closed group is only its 25 px header, so the opened one gets 400 - 25 = 375.
		assertEquals(25, g[1].getHeight());
		assertEquals(375, g[0].getHeight());
		onEdt(new Runnable() {
			public void run() {
				// The click lands inside the second group's header at x 20, y 10 and opens that
				// group, which closes the first.
				g[1].dispatchEvent(new MouseEvent(g[1], MouseEvent.MOUSE_CLICKED, 0, 0, 20, 10, 1, false));
				groups.doLayout();
			}
		});
		assertEquals(25, g[0].getHeight());
		assertEquals(375, g[1].getHeight());
		// The second group now sits right below the first group's 25 px header.
		assertEquals(25, g[1].getY());
	}

	@Test
	public void numberFieldRefusesValuesPastItsMaximum() throws Exception {
		NNumberField port = new NNumberField(5, 0, 65535);
		port.setText("123");
		// A value above the maximum is refused and the previous text "123" stays.
		port.setText("70000");
		assertEquals("123", port.getText());
		port.setValue(65535);
		assertEquals(65535, port.getValue());
		// Typing one more digit at the end would give 655351.
		port.setCaretPosition(5);
		port.replaceSelection("1");
		assertEquals("65535", port.getText());
		port.setValue(null);
		// A null value reads back as 0.
		assertEquals(0, port.getValue());

		// (min, max): as many digits as the maximum; letters are refused too.
		NNumberField pid = new NNumberField(1, 8191);
		pid.setText("8192");
		// The field started empty, so refusing 8192 leaves it empty.
		assertEquals("", pid.getText());
		pid.setText("81a");
		assertEquals("", pid.getText());
		pid.setText("8191");
		assertEquals(8191, pid.getValue());

		// The page field of the history windows: a lowered maximum applies to the next input, but
		// the page the program sets is shown even before the page count raises the maximum.
		NNumberField page = new NNumberField(5, 0, 65535);
		page.setMaxValue(12);
		page.setText("13");
		assertEquals("", page.getText());
		// A maximum of 0 must not stop the program from setting the page shown.
		page.setMaxValue(0);
		page.setValue(1);
		assertEquals(1, page.getValue());
	}

	@Test
	public void optionDialogAnswersTheClickedButton() throws Exception {
		// Integer.MIN_VALUE marks that no answer has come yet.
		final AtomicInteger answer = new AtomicInteger(Integer.MIN_VALUE);
		// showConfirmDialog blocks until a button is pressed, so it is started later on the event
		// thread while this thread looks for the dialog.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				answer.set(NOptionPane.showConfirmDialog(null, "Delete?", "Confirm", JOptionPane.YES_NO_OPTION));
			}
		});
		NButton no = null;
		// The search gives up after 100 polls of 50 ms, about 5 s.
		for (int i = 0; i < 100 && no == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w instanceof NDialog && w.isShowing() && "Confirm".equals(((NDialog) w).getTitle())) {
					no = findButton((NDialog) w, "NO");
				}
			}
		}
		assertNotNull("confirm dialog with a NO button", no);
		final NButton click = no;
		onEdt(new Runnable() {
			public void run() {
				click.doClick();
			}
		});
		// The answer is set on the event thread after the click, so the test polls for it for up
		// to another 5 s.
		for (int i = 0; i < 100 && answer.get() == Integer.MIN_VALUE; i++) {
			Thread.sleep(50);
		}
		assertEquals(JOptionPane.NO_OPTION, answer.get());
	}

	/**
	 * This searches depth first through nested containers and returns the first NButton with that
	 * exact text, or null if there is none.
	 */
	private static NButton findButton(java.awt.Container c, String text) {
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof NButton && text.equals(((NButton) child).getText())) {
				return (NButton) child;
			}
			if (child instanceof java.awt.Container) {
				NButton b = findButton((java.awt.Container) child, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
