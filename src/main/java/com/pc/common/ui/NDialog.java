package com.pc.common.ui;

import com.cysavo.common.tools.ImageTools;
import com.pc.common.ui.tools.SkinTools;
import com.sun.awt.AWTUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.RoundRectangle2D;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;

/**
 * Undecorated dialog with rounded corners, its own title bar and a close button. It can be dragged
 * by the title bar and, when resizable, resized from its edges and corners.
 */
public class NDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * isDragged is set by a press inside titlePane and isBorder by cursorToBorder on mouse moves;
	 * a release clears both.
	 */
	private boolean isDragged = false;

	private boolean isBorder = false;

	/**
	 * The press point in dialog coordinates; moving uses it.
	 */
	private Point draggedPoint;

	/**
	 * The same press in screen coordinates; resizing uses it.
	 */
	private Point local;

	/**
	 * The size at which a resize drag starts. It is refreshed on every mouse move, so each drag
	 * grows or shrinks from the size the dialog had when the drag began.
	 */
	private int twidth = 0;
	private int theight = 0;
	
	protected NButton jbtClose;
	protected NButton  jbtTitleImage;
	
	protected NPanel titlePane;
	protected NPanel centerPane;
	protected NPanel contentPane;
	protected NPanel statusPane;
	
	protected JLabel jlbTitle;
	private Icon titleIcon;
	
	/**
	 * Read when the panes are built; after buildUI use the setters so the panes follow.
	 */
	protected int titleHeight = 25;
	protected int statusHeight = 2;

	/**
	 * A dialog without owner whose subclass sets it up and then calls buildUI() and
	 * initListener() itself.
	 */
	public NDialog() {
		// The cast picks the JDialog(Window) constructor; a bare null would be ambiguous between
		// the Frame, Dialog and Window overloads.
		super((Window) null);
	}

	/**
	 * A dialog whose subclass sets size and title and then calls buildUI() and initListener()
	 * itself.
	 */
	public NDialog(Window owner, boolean modal) {
		super(owner);
		setModal(modal);
	}

	/**
	 * A modeless dialog built at once: title bar, centre (buildCenterPane, which subclasses
	 * override), status bar, listeners and init(). Size, title and modality are set afterwards;
	 * the close button follows every size change.
	 */
	public NDialog(Window owner) {
		super(owner);
		// No bounds are set yet, so the panes get zero widths, the minimum size is 0 by 0 and the
		// close button starts at or left of x 0 until a size change moves it.
		buildUI();
		initListener();
		init();
	}

	/**
	 * Creates an undecorated, rounded dialog with the specified owner,
	 * modality, size, title and title icon.
	 *
	 * @param owner
	 *            the window from which the dialog is displayed and on which it is centered
	 * @param modal
	 *            whether the dialog blocks user input to other top-level windows
	 * @param width
	 *            the initial and minimum width of the dialog
	 * @param height
	 *            the initial and minimum height of the dialog
	 * @param title
	 *            the title text
	 * @param icon
	 *            the title icon, or {@code null} for none
	 */
	public NDialog(Window owner, boolean modal, int width, int height, String title, Icon icon) {
		super(owner);
		setModal(modal);
		twidth = width;
		theight = height;
		titleIcon = icon;

		// The bounds must be set before buildUI, because the panes read getWidth() and getHeight()
		// to size themselves. Otherwise they would be built against a zero size.
		// The window shape can only be applied to an undecorated dialog.
		setUndecorated(true);
		// jbtClose is still null here, so the resulting updateUI only applies the window shape.
		changeFrameSizeAndLocation(0, 0, twidth, theight);

		buildUI();

		// This runs after the size is known, so the dialog is centred using its real width and
		// height.
		setLocationRelativeTo(owner);

		setTitle(title);
		initListener();
		// init is a hook that runs last, after the panes and listeners exist. Subclasses can
		// safely touch jbtClose or centerPane from it.
		init();
	}
	@Override
	public void setTitle(String title) {
		super.setTitle(title);
		// The title label does not exist yet when a superclass constructor calls this, so the null
		// check keeps that call from failing.
		if(jlbTitle != null)
			jlbTitle.setText(title);
	}
	@Override
	public String getTitle() {
		// Once the label exists the title is read from it, so text set directly on jlbTitle is
		// what getTitle returns.
		if(jlbTitle == null)
			return super.getTitle();
		return jlbTitle.getText();
	}
	protected void initListener() {
		initMouseListener();
		// jbtClose is created in buildTitlePane, so this only works once buildUI has run.
		jbtClose.addActionListener(this);
	}
	protected void init(){}

	protected void buildUI() {
		this.contentPane = new NPanel(false, true, true);
		// The top side is 0, so the title pane's light gray line forms the dialog's top edge.
		this.contentPane.setBorder(new MatteBorder(0, 1, 1, 1, Color.black));
		this.contentPane.setLayout(new BorderLayout());

		this.contentPane.add(buildTitlePane(), BorderLayout.NORTH);
		// buildCenterPane is overridable and runs inside the NDialog constructor, before a
		// subclass's own field initialisers have run, so an override must not rely on them.
		this.contentPane.add(buildCenterPane(), BorderLayout.CENTER);
		this.contentPane.add(buildStatusPane(), BorderLayout.SOUTH);
		
		this.setContentPane(contentPane);
		// setUndecorated throws IllegalComponentStateException once the dialog is displayable, so
		// buildUI may only run before it is shown or packed.
		this.setUndecorated(true);
		this.setResizable(false);
		// The minimum size is the constructor's size, so a resize drag can never make the dialog
		// smaller than it first was.
		this.setMinimumSize(new Dimension(twidth, theight));

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Leaves 30 pixels of the screen height uncovered.
		this.setMaximumSize(new Dimension(screenSize.width, screenSize.height - 30));
		
		this.setDialogRoundHorn();
	}

	public NPanel buildTitlePane() {
		int total_width = getWidth();

		this.titlePane = new NPanel(false, false, false);
		// With no layout manager the child bounds set here stay as they are; only updateUI moves
		// the close button and resizes the title label later.
		this.titlePane.setLayout(null);
		this.titlePane.setPreferredSize(new Dimension(total_width, titleHeight));

		int title_icon_width = 0;
		if (titleIcon != null) {
			// The cast assumes any non-null title icon is an ImageIcon. Any other Icon type throws
			// ClassCastException.
			setIconImage(((ImageIcon) titleIcon).getImage());

			title_icon_width = titleIcon.getIconWidth();
			// An image_num of 0 makes the whole title icon one frame.
			jbtTitleImage = new NButton(titleIcon, 0);
			jbtTitleImage.setBounds(2, 2, titleIcon.getIconWidth(), titleIcon.getIconHeight());
			titlePane.add(jbtTitleImage);
		}
		// The close icon holds four button states side by side, so one button is a quarter of the
		// image width. For an image 120 wide, the button is 30 wide and sits at total_width - 30.
		Icon colseIcon = ImageTools.N_CLOSE_ICON;
		jbtClose = new NButton(colseIcon, 4);
		// With y at -1 the button's top pixel row lies above the title pane and is clipped.
		jbtClose.setBounds(total_width - colseIcon.getIconWidth() / 4, -1,
				colseIcon.getIconWidth() / 4, colseIcon.getIconHeight());
		titlePane.add(jbtClose);

		jlbTitle = new JLabel("", SwingConstants.LEFT);
		jlbTitle.setFont(jlbTitle.getFont().deriveFont(Font.BOLD, 16f));
		jlbTitle.setBounds(title_icon_width+10, 0, total_width - title_icon_width
				- colseIcon.getIconWidth() / 4, 20);
		
		titlePane.add(jlbTitle);

		this.titlePane.setOpaque(false);
		this.titlePane.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.LIGHT_GRAY));
		
		return titlePane;
	}
	protected NPanel buildCenterPane() {
		this.centerPane = new NPanel();
		// The height is the whole dialog minus the title bar. The status bar and the border are
		// not subtracted.
		this.centerPane.setPreferredSize(new Dimension(this.getWidth(), this.getHeight() - titleHeight));
		this.centerPane.setLayout(new BorderLayout());
		
		return centerPane;
	}

	public JPanel buildStatusPane() {
		this.statusPane = new NPanel();
		this.statusPane.setPreferredSize(new Dimension(getWidth(), statusHeight));
		this.statusPane.setOpaque(false);
		
		return statusPane;
	}

	private void initMouseListener() {

		this.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				// The cursor goes back to default even over an edge, until the next mouse move
				// sets it again.
				isBorder = false;
				isDragged = false;
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}

			public void mousePressed(MouseEvent e) {
				int y = e.getY();
				int x = e.getX();

				// 如果(x,y)在title子组件的区域内，则返回true
				boolean titleflag = titlePane.contains(x, y);
				if (titleflag) {
					isDragged = true;
				}
				// The screen point where the press happened. Resize math measures the drag
				// distance from this point.
				local = new Point((int) e.getLocationOnScreen().getX(),
						(int) e.getLocationOnScreen().getY());

				draggedPoint = new Point(x, y);
				// The move cursor shows only when the press is in the title bar and not on a
				// resize edge.
				if (!isBorder && titleflag) {
					setCursor(new Cursor(Cursor.MOVE_CURSOR));
				}
			}

		});

		this.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseDragged(MouseEvent e) {

				// 拖动窗体
				if (isDragged && !isBorder) {
					// This keeps the pressed point under the cursor. If the press was at (10,5)
					// and the drag event is at (14,5), the dialog moves 4 pixels right.
					int x = getLocation().x + e.getX() - draggedPoint.x;
					int y = getLocation().y + e.getY() - draggedPoint.y;
					setLocation(new Point(x, y));
				}
				// 改变窗体大小
				if (isBorder && isResizable()) {

					int x = getLocation().x;
					int y = getLocation().y;
					int changWidth = twidth;
					int changeHeight = theight;

					// Screen coordinates are used because the dialog moves under the pointer
					// during a resize, which would shift component-relative coordinates.
					int lsx = (int) (e.getLocationOnScreen().getX());
					int lsy = (int) (e.getLocationOnScreen().getY());

					// The resize direction comes from the cursor chosen by cursorToBorder on the
					// last mouse move.
					switch (getCursor().getType()) {

					case Cursor.SW_RESIZE_CURSOR:
						// Dragging left grows the width. With a start width of 300, a press at
						// screen x 100 and a current x of 80, the new width is 320 and the left
						// edge moves to x 80.
						changWidth = (int) (local.getX() - lsx + twidth);
						changeHeight = (int) (lsy - local.getY() + theight);

						// Most directions require a size strictly greater than the minimum. S and
						// W accept a size equal to it. A drag that would shrink the dialog past
						// the limit is ignored rather than clamped.
						if (changWidth > getMinimumSize()
								.getWidth() && changeHeight > getMinimumSize().getHeight()) {
							changeFrameSizeAndLocation(lsx, y, changWidth,
									changeHeight);
						}
						break;
					case Cursor.SE_RESIZE_CURSOR:
						changWidth = (int) (lsx - local.getX()) + twidth;
						changeHeight = (int) (e.getLocationOnScreen().getY() - local
								.getY()) + theight;
						if (changWidth > getMinimumSize().getWidth()
								&& changeHeight > getMinimumSize().getHeight()) {
							changeFrameSizeAndLocation(x, y, changWidth,
									changeHeight);
						}
						break;

					// Both the left and the top edge move to the pointer.
					case Cursor.NW_RESIZE_CURSOR:
						changeHeight = (int) (local.getY() - lsy + theight);
						changWidth = (int) (local.getX() - lsx + twidth);
						if (changWidth > getMinimumSize().getWidth()
								&& changeHeight > getMinimumSize().getHeight()) {
							changeFrameSizeAndLocation(lsx, lsy, changWidth,
									changeHeight);
						}
						break;

					case Cursor.NE_RESIZE_CURSOR:
						changeHeight = (int) (local.getY() - lsy + theight);
						changWidth = (int) (lsx - local.getX() + twidth);
						if (changWidth > getMinimumSize().getWidth()
								&& changeHeight > getMinimumSize().getHeight()) {
							changeFrameSizeAndLocation(x, lsy, changWidth,
									changeHeight);
						}
						break;

					case Cursor.N_RESIZE_CURSOR:
						changeHeight = (int) (local.getY() - lsy + theight);
						if (changeHeight > getMinimumSize().getHeight()) {
							changeFrameSizeAndLocation(x, lsy, twidth,
									changeHeight);
						}
						break;

					case Cursor.S_RESIZE_CURSOR:
						changeHeight = (int) (lsy - local.getY() + theight);
						if (changeHeight >= getMinimumSize().getHeight()) {
							changeFrameSizeAndLocation(x, y, twidth,
									changeHeight);
						}
						break;

					case Cursor.W_RESIZE_CURSOR:
						changWidth = (int) (local.getX() - lsx + twidth);
						if (changWidth >= getMinimumSize().getWidth()) {
							changeFrameSizeAndLocation(lsx, y, changWidth,
									theight);

						}
						break;

					case Cursor.E_RESIZE_CURSOR:
						changWidth = (int) (lsx - local.getX() + twidth);
						if (changWidth > getMinimumSize().getWidth()) {
							changeFrameSizeAndLocation(x, y, changWidth, theight);
						}
						break;
					}
				}
			}

			public void mouseMoved(MouseEvent e) {
				int y = e.getY();
				int x = e.getX();
				cursorToBorder(x, y);
			}
		});

	}
	/**
	 * Every bounds change goes through here, so the close button and the window shape follow the
	 * new size.
	 */
	private void changeFrameSizeAndLocation(int x, int y, int width, int height) {
		setBounds(x, y, width, height);
		// setBounds already runs updateUI when the size changes; this call also runs it when only
		// the position changes.
		updateUI();
	}

	/**
	 * A size set from outside (setSize, pack) also moves the close button and renews the shape.
	 */
	@Override
	public void setBounds(int x, int y, int width, int height) {
		// Compared before super.setBounds, since afterwards getWidth and getHeight already return
		// the new size.
		boolean resized = width != getWidth() || height != getHeight();
		super.setBounds(x, y, width, height);
		if (resized) {
			updateUI();
		}
	}
	/**
	 * jbtClose and jlbTitle stay null until buildTitlePane runs; the checks let setBounds call
	 * this from the constructor.
	 */
	protected void updateUI() {
		int totalWidth = getWidth();
		
		if (jbtClose != null) {
			int closeWidth = jbtClose.getWidth();
			int closeHeight = jbtClose.getHeight();
			// The close button stays pinned to the right edge.
			jbtClose.setBounds(totalWidth-closeWidth, -1, closeWidth, closeHeight);
			if (jlbTitle != null) {
				// The title label spans the room left of the close button.
				jlbTitle.setSize(Math.max(0, totalWidth - closeWidth - jlbTitle.getX()), jlbTitle.getHeight());
			}
		}
		setDialogRoundHorn();
	}

	/**
	 * judge mouse position, in order to correctly display the mouse cursor shape
	 * 
	 * @param x
	 * @param y
	 */
	private void cursorToBorder(int x, int y) {
		// The constructor calls setResizable(false), so this method returns early and no resize
		// cursor appears unless a subclass or caller turns resizing back on.
		if(!isResizable()) return;

		// When the mouse is away from every edge, this resets the cursor.
		int cursorType = Cursor.DEFAULT_CURSOR;
		// the window's right-down corner
		if (((x > getWidth() - 5) && (x < getWidth()))
				&& ((y > getHeight() - 5) && (y < getHeight()))) {

			cursorType = Cursor.SE_RESIZE_CURSOR;
			isBorder = true;
		// the window's left-down corner
		} else if ((-1 < x && x < 5)
				&& ((y > getHeight() - 5) && (y < getHeight()))) {

			cursorType = Cursor.SW_RESIZE_CURSOR;
			isBorder = true;
		// the window's left-up corner
		} else if ((-1 < x && x < 5) && (-1 < y && y < 5)) {

			cursorType = Cursor.NW_RESIZE_CURSOR;
			isBorder = true;

		// the window's right-up corner
		} else if ((x > getWidth() - 5 && x < getWidth()) && (-1 < y && y < 5)) {

			cursorType = Cursor.NE_RESIZE_CURSOR;
			isBorder = true;

		} else if (-1 < x && x < 3) {
			// Edge bands are 3 px, narrower than the 5 px corner squares, and are tested only when
			// no corner matched.
			cursorType = Cursor.W_RESIZE_CURSOR;
			isBorder = true;
		} else if ((-1 < y && y < 3)) {
			cursorType = Cursor.N_RESIZE_CURSOR;
			isBorder = true;
		} else if (((getWidth() - 3) < x)) {
			cursorType = Cursor.E_RESIZE_CURSOR;
			isBorder = true;
		} else if (((getHeight() - 3) < y) && (y < getHeight())) {
			cursorType = Cursor.S_RESIZE_CURSOR;
			isBorder = true;
		} else
			isBorder = false;
		
		this.setCursor(new Cursor(cursorType));
		// The size is captured on every move, so the next drag starts from the current size.
		twidth = getWidth();
		theight = getHeight();
	}

	private void setDialogRoundHorn() {
		// Apply round corners on the event dispatch thread
		if (SwingUtilities.isEventDispatchThread()) {
			// The 8,8 arc gives rounded corners. The shape must be reapplied on every size change,
			// or the old outline would clip the window.
			AWTUtilities.setWindowShape(this, new RoundRectangle2D.Double(0, 0, getWidth(), getHeight(), 8, 8));
		}else{
			// The shape is built when the runnable runs, so it uses the size at that moment, not
			// when it was posted.
			Runnable run = new Runnable() {
				public void run() {
					// Reposts itself onto the event dispatch thread, where the shape is then
					// applied.
					setDialogRoundHorn();
				}
			};
			SwingUtilities.invokeLater(run);
		}
	}
	public static void main(String[] args) {
		final JFrame frame = new JFrame();
		
		JButton jbt = new JButton("aaaa");
		jbt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// The 200 by 200 size is also the dialog's minimum size.
				final NDialog dDialog = new NDialog(frame, false, 200, 200, "Headend Device Management System", ImageTools.appTitleIcon);
				SkinTools.getInstance().changeColor(dDialog, SkinTools.getInstance().getCurrentColor());
				dDialog.setVisible(true);
			}
		});
		frame.add(jbt);
		frame.setSize(new Dimension(500, 500));
		frame.setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o == jbtClose) {
			// Closing goes through cancel(), so a subclass that overrides it decides what the
			// close button does.
			cancel();
		}
	}
	public int getTitleHeight() {
		return titleHeight;
	}
	public void setTitleHeight(int titleHeight) {
		// titlePane is null until buildUI has run, so this must be called after it.
		this.titleHeight = titleHeight;
		// This changes only the preferred size. The caller has to revalidate to see the new
		// layout.
		this.titlePane.setPreferredSize(new Dimension(getWidth(), titleHeight));
	}
	public int getStatusHeight() {
		return statusHeight;
	}
	public void setStatusHeight(int statusHeight) {
		// statusPane is null until buildUI has run, so this must be called after it.
		this.statusHeight = statusHeight;
		// The outer Dimension copies the inner one, so the result is the same as passing the inner
		// one directly.
		this.statusPane.setPreferredSize(new Dimension(new Dimension(getWidth(), statusHeight)));
	}
	protected void cancel() {
	    dispose();
	}
}
