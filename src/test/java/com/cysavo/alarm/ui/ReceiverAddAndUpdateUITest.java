/*
 * The test builds the dialog on the event thread after the global setup, and shows it modally from
 * a separate invokeLater. It polls from the test thread until the dialog is on screen. It then
 * walks the content pane for NTextField instances and compares each one's laid-out width with its
 * preferred width.
 */
package com.cysavo.alarm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysavo.alarm.service.impl.AlarmServiceImpl;
import com.cysavo.common.base.service.impl.BaseServiceImpl;
import com.cysavo.main.tools.SetFont;
import com.cysavo.main.tools.SystemProSet;
import com.pc.common.ui.NTextField;
import com.pc.common.ui.tools.SkinTools;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Test;

/**
 * The Add Recipient Info dialog of the alarm e-mail pane, opened as the Add button opens it, shows
 * its two text fields at their full preferred width.
 */
public class ReceiverAddAndUpdateUITest {

	@Test
	public void addDialogShowsFieldsAtPreferredWidth() throws Exception {
		// A one-element array lets the anonymous Runnables hand the dialog back to the test
		// thread.
		final ReceiverAddAndUpdateUI[] dialog = new ReceiverAddAndUpdateUI[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					// look and feel, font, texts and skin as MainClass sets them
					UIManager.setLookAndFeel(new WindowsLookAndFeel());
				} catch (Exception e) {
					// run() cannot throw checked exceptions, so the exception is wrapped;
					// invokeAndWait reports it to the test as an InvocationTargetException.
					throw new RuntimeException(e);
				}
				SetFont.getInstance().initGlobalFontSetting(13);
				SystemProSet.getInstance().loadLanProperties();
				// The skin is applied through a throwaway window, so only the UIManager keys and
				// the current colour change before the dialog is built.
				SkinTools.getInstance().changeColor(new JWindow(), SkinTools.getInstance().getCurrentColor());
				dialog[0] = new ReceiverAddAndUpdateUI(new TrapEmailPane(new AlarmServiceImpl(new BaseServiceImpl())),
						ReceiverAddAndUpdateUI.ADD_RECEIVER);
			}
		});
		// modal: setVisible() returns when the dialog closes
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Calling this through invokeAndWait would not return until the dialog closed, and
				// the test closes it only later.
				dialog[0].setVisible();
			}
		});
		// Polls at most 100 × 50 ms = 5 s.
		for (int i = 0; i < 100 && !dialog[0].isShowing(); i++) {
			Thread.sleep(50);
		}
		final List<Component> fields = new ArrayList<Component>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				collectTextFields(dialog[0].getContentPane(), fields);
				// Disposing the dialog closes it, which lets the blocked setVisible call return.
				dialog[0].dispose();
			}
		});
		assertEquals(2, fields.size());
		for (Component field : fields) {
			// Layout must not squeeze a field below its preferred width.
			// NTextField.setPreferredSize zeroes the column count, so a width set by the dialog
			// becomes the preferred width.
			assertTrue(field.getWidth() + " < " + field.getPreferredSize().width,
					field.getWidth() >= field.getPreferredSize().width);
		}
	}

	private static void collectTextFields(Container c, List<Component> fields) {
		for (Component child : c.getComponents()) {
			// The children of an NTextField are not searched.
			if (child instanceof NTextField) {
				fields.add(child);
			} else if (child instanceof Container) {
				collectTextFields((Container) child, fields);
			}
		}
	}
}
