/*
 * Undecorated Swing frame that draws its own chrome: a title bar with right-aligned close,
 * maximise, minimise, settings and skin buttons, a centre pane and a status bar, all stacked in
 * one BorderLayout panel. Frame-level mouse listeners move the window when it is dragged by the
 * title or status bar and resize it when it is dragged by an edge. mouseMoved picks the edge and
 * cursor, and mouseDragged applies the change against the size and point recorded then. Each size
 * change goes through setBounds into updateUI, which re-stacks the buttons, the title and the tool
 * bar and renews the rounded window shape.
 */
package com.pc.common.ui;

import com.cysavo.common.tools.ImageTools;
import com.pc.common.ui.tools.SkinTools;
import com.sun.awt.AWTUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.RoundRectangle2D;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;

public class NFrame extends JFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	// 拖动参数
	private boolean isDragged = false;
	// 改变边框参数
	private boolean isBorder = false;
	// 窗口拖动参数
	private Point draggedPoint;
	// 边框拖动参数
	private Point local;
	// 宽度、高度
	private int twidth = 0, theight = 0;
	// 顶部按钮
	protected NButton jbtClose, jbtMax, jbtMin, jbtSetting, jbtChangeSkin,
			jbtTitleImage;
	// 内容面板
	protected NPanel totalPane, titlePane, centerPane, statusPane;
	// 标题
	protected JLabel jlbTitle;
	// 判断最大化和最大化还原
	private boolean max_both = false;
	// 最大化，最大化还原坐标 x，y
	private int min_x = 0, min_y = 0;
	// 窗体标题icon
	private Icon titleIcon;
	/**
	 * Defaults for the title bar and status bar heights; the three-argument-height constructor
	 * replaces titleHeight before buildUI reads it.
	 */
	protected int titleHeight = 60, statusHeight = 25;
	/**
	 * The tool bar from buildToolsPane (null without one); it starts below the 20-pixel title row.
	 */
	protected NPanel toolsPane;
	/**
	 * The title label is 20 pixels high at y 0, so the tool bar starts 2 pixels below it.
	 */
	private static final int TOOLS_PANE_Y = 22;

	/**
	 * A frame built at once at size 0 x 0 (the subclass sets bounds, title and icon afterwards, and
	 * its minimum size, which restore returns to):
	 * title bar with the subclass's buildToolsPane, centre (buildCenterPane), status bar, then
	 * initListener() and init(). The buttons and title follow every later size change.
	 */
	public NFrame() {
		// buildUI must run first, because initListener registers on buttons that buildTitlePane
		// creates.
		buildUI();
		initListener();
		init();
	}

	/**
	 * 定义窗体的坐标、大小、标题和标题图标
	 */
	public NFrame(int x, int y, int width, int height, String title,
			Icon icon) {
		// The icon and size are stored before buildUI, which reads them for the title icon and the
		// minimum size.
		this.titleIcon = icon;
		this.twidth = width;
		this.theight = height;
		setUndecorated(true);
		// The bounds are set before buildUI so that buildTitlePane places the buttons against the
		// real width; updateUI skips null buttons, so this call is safe to make while none exist
		// yet.
		this.changeFrameSizeAndLocation(x, y, twidth, theight);
		buildUI();
		// setTitle writes to jlbTitle, which exists only once buildUI has run.
		setTitle(title);
		initListener();
		init();
	}

	public NFrame(int x, int y, int width, int height, String title,
			Icon icon, int titleHeight) {
		this.titleIcon = icon;
		this.twidth = width;
		this.theight = height;
		// Set before buildUI so that the title pane and the centre pane are sized with this
		// height.
		this.titleHeight = titleHeight;
		setUndecorated(true);
		this.changeFrameSizeAndLocation(x, y, twidth, theight);
		buildUI();
		setTitle(title);
		initListener();
		init();
	}

	public Image getIconImage() {
		if (titleIcon == null) {
			// Frames made with NFrame() have no title icon; they show the one set by setIconImage.
			return super.getIconImage();
		}
		// The title icon must be an ImageIcon, here and in buildTitlePane, or the cast throws
		// ClassCastException.
		return ((ImageIcon) titleIcon).getImage();
	}

	public void setTitle(String title) {
		// The title is kept only in the label drawn in the custom title bar.
		jlbTitle.setText(title);
	}

	public String getTitle() {
		return jlbTitle.getText();
	}

	protected void initListener() {
		// jbtTitleImage gets no listener, so a click on it reaches no action.
		initMouseListener();
		// 事件
		jbtClose.addActionListener(this);
		jbtMax.addActionListener(this);
		jbtMin.addActionListener(this);
		jbtSetting.addActionListener(this);
		jbtChangeSkin.addActionListener(this);
	}

	protected void init() {

	}

	/**
	 * UI
	 */
	protected void buildUI() {
		// A frame is built once: a subclass that calls buildUI() after NFrame() has built it keeps
		// the panes it already has.
		if (totalPane != null) {
			return;
		}
		totalPane = new NPanel(true, true, false);
		totalPane.setLayout(new BorderLayout());
		totalPane.add(buildTitlePane(), BorderLayout.NORTH);
		totalPane.add(buildCenterPane(), BorderLayout.CENTER);
		totalPane.add(buildStatusPane(), BorderLayout.SOUTH);
		add(totalPane);
		setUndecorated(true);
		// With the parameterised constructors, the starting size becomes the floor for edge
		// resizing and the size that restore returns to.
		setMinimumSize(new Dimension(twidth, theight));
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// 30 pixels are kept off the screen height; maximise uses this size.
		setMaximumSize(new Dimension(screenSize.width, screenSize.height - 30));
		// At this point the shape uses the size the frame has; updateUI renews it after each
		// resize.
		setFrameRoundHorn();
	}

	public NPanel buildTitlePane() {
		// The frame width at build time; updateUI re-places the same buttons whenever the width
		// changes.
		int total_width = getWidth();
		int t_width = 0;
		titlePane = new NPanel();
		titlePane.setLayout(null);
		titlePane.setPreferredSize(new Dimension(total_width, titleHeight));
		int title_icon_width = 0;
		if (titleIcon != null) {
			setIconImage(((ImageIcon) titleIcon).getImage());
			title_icon_width = titleIcon.getIconWidth();
			jbtTitleImage = new NButton(titleIcon, 0);
			// The icon button sits at the top-left, 2 pixels in, and the title label starts 10
			// pixels past its width.
			jbtTitleImage.setBounds(2, 2, titleIcon.getIconWidth(),
					titleIcon.getIconHeight());
			titlePane.add(jbtTitleImage);
		}

		Icon colseIcon = ImageTools.N_CLOSE_ICON;
		// Each button is a quarter of its icon's width wide, and t_width accumulates from the
		// right edge, e.g. frame width 400 with buttons 30 wide puts close at 370, max at 340, min
		// at 310, setting at 280 and skin at 250.
		t_width += colseIcon.getIconWidth() / 4;
		jbtClose = new NButton(colseIcon, 4);
		jbtClose.setBounds(total_width - t_width, -1,
				colseIcon.getIconWidth() / 4, colseIcon.getIconHeight());
		titlePane.add(jbtClose);

		Icon maxIcon = ImageTools.N_MAX_ICON;
		t_width += maxIcon.getIconWidth() / 4;
		jbtMax = new NButton(maxIcon, 4);
		jbtMax.setBounds(total_width - t_width, -1,
				maxIcon.getIconWidth() / 4, maxIcon.getIconHeight());
		titlePane.add(jbtMax);

		Icon minIcon = ImageTools.N_MIN_ICON;
		t_width += minIcon.getIconWidth() / 4;
		jbtMin = new NButton(minIcon, 4);
		jbtMin.setBounds(total_width - t_width, -1,
				minIcon.getIconWidth() / 4, minIcon.getIconHeight());
		titlePane.add(jbtMin);

		Icon settingIcon = ImageTools.N_SETTING_ICON;
		t_width += settingIcon.getIconWidth() / 4;
		jbtSetting = new NButton(settingIcon, 4);
		jbtSetting.setBounds(total_width - t_width, -1,
				settingIcon.getIconWidth() / 4, settingIcon.getIconHeight());
		titlePane.add(jbtSetting);

		Icon skinIcon = ImageTools.N_SKIN_ICON;
		t_width += skinIcon.getIconWidth() / 4;
		jbtChangeSkin = new NButton(skinIcon, 4);
		jbtChangeSkin.setBounds(total_width - t_width, -1,
				skinIcon.getIconWidth() / 4, skinIcon.getIconHeight());
		titlePane.add(jbtChangeSkin);

		jlbTitle = new JLabel("", SwingConstants.LEFT);
		jlbTitle.setFont(new Font("宋体", Font.BOLD, 16));
		// The label fills the 20-pixel top row between the icon and the button strip.
		jlbTitle.setBounds(title_icon_width + 10, 0,
				total_width - title_icon_width - t_width, 20);
		titlePane.add(jlbTitle);

		// The tool bar of the subclass, if any, fills the title bar below the title row.
		toolsPane = buildToolsPane();
		if (toolsPane != null) {
			titlePane.add(toolsPane);
			layoutToolsPane();
		}

		titlePane.setOpaque(false);
		return titlePane;
	}

	/**
	 * The tool bar shown in the title bar below the title row; none by default. Subclasses with a
	 * tool bar return it (it is built inside the title bar, during buildUI).
	 */
	public NPanel buildToolsPane() {
		return null;
	}

	private void layoutToolsPane() {
		if (toolsPane != null) {
			// Example: a title height of 60 gives a tool bar 38 high; a title height below 22
			// gives height 0 instead of a negative one.
			toolsPane.setBounds(0, TOOLS_PANE_Y, getWidth(), Math.max(0, titleHeight - TOOLS_PANE_Y));
		}
	}

	protected NPanel buildCenterPane() {
		centerPane = new NPanel();
		centerPane.setBorder(new MatteBorder(0, 1, 0, 2, Color.BLACK));
		// Example: a 400-high frame with the default heights gives a centre preferred height of
		// 400 - 60 - 25 = 315.
		centerPane.setPreferredSize(new Dimension(getWidth(), getHeight()
				- titleHeight - statusHeight));
		centerPane.setLayout(new BorderLayout());
		return centerPane;
	}

	public NPanel buildStatusPane() {
		statusPane = new NPanel();
		statusPane.setPreferredSize(new Dimension(getWidth(), statusHeight));
		statusPane.setOpaque(false);
		return statusPane;
	}

	private void initMouseListener() {

		addMouseListener(new MouseAdapter() {
			public void mouseExited(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
				// Ending any press clears both modes, so the next press decides afresh between
				// moving and resizing.
				isDragged = false;
				isBorder = false;
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}

			public void mousePressed(MouseEvent e) {
				int y = e.getY();
				int x = e.getX();
				// A press inside the title pane or the status bar's strip at the bottom of the
				// frame arms window moving; a press elsewhere does not.
				boolean titleflag = titlePane.contains(x, y);
				boolean statusflag = false;
				if (x >= statusPane.getX() && x < statusPane.getWidth()
						&& y >= statusPane.getY() && y < getHeight()) {
					statusflag = true;
				}
				if (titleflag || statusflag) {
					isDragged = true;
				} else {
					isDragged = false;
				}
				// local keeps the press point on screen for resizing; draggedPoint keeps it in
				// frame coordinates for moving.
				local = new Point((int) e.getLocationOnScreen().getX(),
						(int) e.getLocationOnScreen().getY());
				draggedPoint = new Point(x, y);
				// When the cursor is over an edge, the resize cursor stays and the move cursor is
				// not shown.
				if (isBorder == false) {
					if (titleflag || statusflag) {
						setCursor(new Cursor(Cursor.MOVE_CURSOR));
					}
				}
			}
		});

		addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseDragged(MouseEvent e) {
				if (isDragged == true && isBorder == false) {
					// The frame shifts by the pointer's offset from the press point, e.g. frame at
					// (100,100), press at (50,10), pointer now at (60,15) gives (110,105), which
					// keeps the pressed spot under the pointer.
					int x = getLocation().x + e.getX() - draggedPoint.x;
					int y = getLocation().y + e.getY() - draggedPoint.y;
					setLocation(new Point(x, y));
				}
				// Resizing uses the cursor type that cursorToBorder set on the last mouse move,
				// which names the edge being dragged.
				if (isBorder == true && isResizable() == true) {
					int x = getLocation().x;
					int y = getLocation().y;
					// twidth and theight hold the size recorded on the last mouse move before the
					// press, so each drag event is measured from the size at the start of the
					// drag.
					int changWidth = twidth;
					int changeHeight = theight;
					int lsx = (int) e.getLocationOnScreen().getX();
					int lsy = (int) e.getLocationOnScreen().getY();
					switch (getCursor().getType()) {
					case Cursor.SW_RESIZE_CURSOR:
						// Left edges grow as the pointer moves left: local x 100, pointer x 90,
						// start width 400 gives width 410 with the left edge at x 90.
						changWidth = (int) (local.getX() - lsx + twidth);
						changeHeight = (int) (lsy - local.getY() + theight);
						if (changWidth > getMinimumSize().getWidth()
								&& changeHeight > getMinimumSize().getHeight()) {
							changeFrameSizeAndLocation(lsx, y, changWidth,
									changeHeight);
						}
						break;
					case Cursor.SE_RESIZE_CURSOR:
						// Example: start width 400, press at screen x 500, pointer now at 520
						// gives width 420 with the left edge unchanged.
						changWidth = (int) (lsx - local.getX()) + twidth;
						changeHeight = (int) (e.getLocationOnScreen().getY() - local
								.getY()) + theight;
						if (changWidth > getMinimumSize().getWidth()
								&& changeHeight > getMinimumSize().getHeight()) {
							changeFrameSizeAndLocation(x, y, changWidth,
									changeHeight);

						}
						break;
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
						// S and W accept a size equal to the minimum; the other edges and corners
						// need a size larger than it.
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
							changeFrameSizeAndLocation(x, y, changWidth,
									theight);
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

	protected void changeFrameSizeAndLocation(int x, int y, int width,
			int height) {
		// setBounds already re-lays the bar when the size changes; the extra updateUI also covers
		// a pure move.
		setBounds(x, y, width, height);
		updateUI();
	}

	private void setFrameRoundHorn() {
		// The window shape is only set on the event dispatch thread; from other threads the call
		// is queued and then reads the frame size at the time it runs.
		if (SwingUtilities.isEventDispatchThread()) {
			// Rounded corners with 8-pixel arcs over the whole frame.
			AWTUtilities.setWindowShape(this, new RoundRectangle2D.Double(0,
					0, this.getWidth(), this.getHeight(), 8, 8));
		} else {
			Runnable run = new Runnable() {

				@Override
				public void run() {
					setFrameRoundHorn();
				}
			};
			SwingUtilities.invokeLater(run);
		}
	}
	

	public static void main(String[] args) {
		// Demo launch: a 400 x 400 frame at the origin, coloured with the current skin colour.
		NFrame nframe = new NFrame(0, 0, 400, 400,
				"Headend Device Management System",
				ImageTools.appTitleIcon);
		SkinTools.getInstance().changeColor(nframe,
				SkinTools.getInstance().getCurrentColor());
		nframe.setVisible(true);
	}

	/**
	 * 更新位置
	 */
	protected void updateUI() {
		int totalWidth = getWidth();
		int t_width = 0;
		// The null checks let this run from setBounds before buildTitlePane has created the
		// controls.
		if (jbtClose != null) {
			int closeWidth = jbtClose.getWidth();
			int closeHeight = jbtClose.getHeight();
			// Buttons keep their own sizes and are stacked right to left in the same order as in
			// buildTitlePane.
			t_width += closeWidth;
			jbtClose.setBounds(totalWidth - t_width, -1, closeWidth,
					closeHeight);
		}

		if (jbtMax != null) {
			int maxWidth = jbtMax.getWidth();
			int maxHeight = jbtMax.getHeight();
			t_width += maxWidth;
			jbtMax.setBounds(totalWidth - t_width, -1, maxWidth, maxHeight);
		}

		if (jbtMin != null) {
			int minWidth = jbtMin.getWidth();
			int minHeight = jbtMin.getHeight();
			t_width += minWidth;
			jbtMin.setBounds(totalWidth - t_width, -1, minWidth, minHeight);
		}

		if (jbtSetting != null) {
			int settingWidth = jbtSetting.getWidth();
			int settingHeight = jbtSetting.getHeight();
			t_width += settingWidth;
			jbtSetting
					.setBounds(totalWidth - t_width, -1, settingWidth,
							settingHeight);
		}

		if (jbtChangeSkin != null) {
			int skinWidth = jbtChangeSkin.getWidth();
			int skinHeight = jbtChangeSkin.getHeight();
			t_width += skinWidth;
			jbtChangeSkin.setBounds(totalWidth - t_width, -1, skinWidth,
					skinHeight);
		}

		if (jlbTitle != null) {
			int title_icon_width = 0;
			if (titleIcon != null) {
				title_icon_width = titleIcon.getIconWidth();
			}
			// The title width is the frame width minus the icon and the button strip.
			jlbTitle.setBounds(title_icon_width + 10, 0, totalWidth
					- title_icon_width - t_width, 20);
		}
		layoutToolsPane();
		setFrameRoundHorn();
	}

	private void cursorToBorder(int x, int y) {
		if (isResizable() == false)
			return;
		boolean flag = false;
		// flag marks rows beside the centre pane; there the 3-pixel left and right strips do not
		// start a resize.
		if (y > titlePane.getHeight()
				&& y < titlePane.getHeight() + centerPane.getHeight()) {
			flag = true;
		}
		int cursorType = Cursor.DEFAULT_CURSOR;
		// Corners are tested first, each a 5-pixel square, e.g. in a 400 x 300 frame the point
		// (397,298) gives SE; edges are 3-pixel strips tested afterwards.
		if (getWidth() - 5 < x && x < getWidth() && getHeight() - 5 < y
				&& y < getHeight()) {
			cursorType = Cursor.SE_RESIZE_CURSOR;
			isBorder = true;
		} else if (-1 < x && x < 5 && getHeight() - 5 < y && y < getHeight()) {
			cursorType = Cursor.SW_RESIZE_CURSOR;
			isBorder = true;
		} else if (-1 < x && x < 5 && -1 < y && y < 5) {
			cursorType = Cursor.NW_RESIZE_CURSOR;
			isBorder = true;
		} else if (getWidth() - 5 < x && x < getWidth() && -1 < y && y < 5) {
			cursorType = Cursor.NE_RESIZE_CURSOR;
			isBorder = true;
		} else if (-1 < x && x < 3 && !flag) {
			cursorType = Cursor.W_RESIZE_CURSOR;
			isBorder = true;
		} else if (-1 < y && y < 3) {
			cursorType = Cursor.N_RESIZE_CURSOR;
			isBorder = true;
		} else if (getWidth() - 3 < x && x < getWidth() + 2 && !flag) {
			cursorType = Cursor.E_RESIZE_CURSOR;
			isBorder = true;
		} else if (getHeight() - 3 < y && y < getHeight()) {
			cursorType = Cursor.S_RESIZE_CURSOR;
			isBorder = true;
		} else {
			isBorder = false;
		}
		setCursor(new Cursor(cursorType));
		// The size is recorded on every move so that mouseDragged measures a drag from the size at
		// its start.
		twidth = getWidth();
		theight = getHeight();
	}

	protected void changeFrameMinAndMax() {
		Icon max_restore_icon = null;
		// max_both is true while maximised; each call flips between the maximised bounds and the
		// restored ones.
		if (max_both == true) {
			// Restore goes back to the saved corner at the minimum size, not the size the frame
			// had before maximising.
			setBounds(min_x, min_y, getMinimumSize().width,
					getMinimumSize().height);
			max_restore_icon = ImageTools.N_MAX_ICON;
		} else {
			// The corner is saved so that restore puts the frame back where it was.
			min_x = getX();
			min_y = getY();
			setBounds(0, 0, getMaximumSize().width, getMaximumSize().height);
			max_restore_icon = ImageTools.N_RESTORE_ICON;
		}
		// The max button shows the restore image while maximised and the maximise image otherwise.
		jbtMax.setHImageButtonIcon(max_restore_icon, 4);
		max_both = !max_both;
		updateUI();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		// The action is chosen by comparing the event source with each button reference.
		if (o == jbtClose) {
			cancel();
		} else if (o == jbtMax) {
			frameMax();
		} else if (o == jbtMin) {
			frameMin();
		} else if (o == jbtSetting) {
			setting();
		} else if (o == jbtChangeSkin) {
			changeSkin();
		}
	}

	public void setStatusHeight(int statusHeight) {
		this.statusHeight = statusHeight;
		// Only the preferred size changes; the parent is not revalidated here.
		statusPane.setPreferredSize(new Dimension(getWidth(), statusHeight));
	}

	public int getStatusHeight() {
		return statusHeight;
	}

	public int getTitleHeight() {
		return titleHeight;
	}

	public void setTitleHeight(int titleHeight) {
		this.titleHeight = titleHeight;
		// The tool bar height follows the new title height, and revalidate lets the BorderLayout
		// pick up the new preferred size.
		titlePane.setPreferredSize(new Dimension(getWidth(), titleHeight));
		layoutToolsPane();
		titlePane.revalidate();
	}

	/**
	 * Height of everything above the centre pane: the title bar with its tool bar.
	 */
	public int getTopHeight() {
		// The tool bar sits inside the title bar, so the top height equals the title height.
		return getTitleHeight();
	}

	public void setTopHeight(int topHeight) {
		setTitleHeight(topHeight);
	}

	/**
	 * A size set from outside (setBounds, setSize) also re-stacks the title bar buttons and renews
	 * the shape.
	 */
	@Override
	public void setBounds(int x, int y, int width, int height) {
		// Only a size change re-lays the bar, so a pure move does not rebuild the shape.
		boolean resized = width != getWidth() || height != getHeight();
		super.setBounds(x, y, width, height);
		if (resized) {
			updateUI();
		}
	}

	protected void cancel() {
		// Closing disposes only this frame.
		dispose();
	}

	protected void setting() {

	}

	protected void frameMax() {
		changeFrameMinAndMax();
	}

	protected void frameMin() {
		// The frame is iconified through its extended state rather than hidden.
		setExtendedState(JFrame.ICONIFIED);
		updateUI();
	}

	public NPanel getTitlePane() {
		return titlePane;
	}

	public NPanel getCenterPane() {
		return centerPane;
	}

	public NPanel getStatusPane() {
		return statusPane;
	}

	protected void changeSkin() {
		// The chooser opens on the title pane's colour; cancelling returns null and leaves the
		// skin unchanged.
		Color color = JColorChooser.showDialog(this, "",
				titlePane.getBackground());
		if (color != null) {
			SkinTools.getInstance().changeColor(this, color);
		}
	}
}
