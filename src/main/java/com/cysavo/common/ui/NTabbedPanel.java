/*
 * Shows a row of tabs above one content area, positioned by hand because the strip uses no layout
 * manager. A running x offset, title_width, places each new tab right of the previous one.
 * Selecting a tab hides the old content component, shows or lazily adds the new one, moves the
 * 2-pixel underline and notifies the registered listeners. Each paint re-checks the strip's width:
 * tabs that overflow move from tabs into hideTabs, and hidden tabs come back when room frees up.
 * The right-edge button opens a menu of hidden (bold) and visible (plain) tabs.
 */
package com.cysavo.common.ui;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.ui.bean.Tab;
import com.cysavo.common.ui.listener.TabStateChangeListenerIF;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NPopupMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.MatteBorder;

/**
 * Tabs that are on screen live in tabs, in strip order; tabs moved off for lack of width live in
 * hideTabs. Lookups by title or content search both lists, but lookups by tab component search
 * only tabs.
 */
public class NTabbedPanel extends NPanel implements ActionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * The strip and content area are built before initListener runs, because the listener is
	 * attached to the button that buildNorthPane creates.
	 */
	public NTabbedPanel() {
		super(true);
		setBackgrounpChange(false);
		buildUI();
		initListener();
	}

	// ================================= UI
	// ========================
	private void buildUI() {
		setLayout(new BorderLayout());
		add(buildNorthPane(), BorderLayout.NORTH);
		add(buildCenterPane(), BorderLayout.CENTER);
	}

	private void initListener() {
		nbtShowTabs.addActionListener(this);
	}

	/**
	 * Order in tabs matches the order of tab components in tabPane, which setSelectedIndex,
	 * getSelectedIndex and the overflow logic rely on.
	 */
	protected final Vector<Tab> tabs = new Vector<Tab>();
	protected final List<Tab> hideTabs = new ArrayList<Tab>();
	protected final TabComponentListener tabComponentListener = new TabComponentListener();

	public TabComponentListener getTabComponentListener() {
		return tabComponentListener;
	}

	/**
	 * One shared mouse listener is attached to every visible tab component and removed when the
	 * tab is hidden. Each handler maps the event source back to its Tab through
	 * getTabByTabComponent.
	 */
	class TabComponentListener extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent e) {
			// The source is the tab component itself, because this listener is only ever added to
			// tab components.
			JComponent c = (JComponent) e.getComponent();
			Tab tab = getTabByTabComponent(c);
			if (tab != null) {
				setSelectedIndex(tabs.indexOf(tab));
			}
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			JComponent c = (JComponent) e.getComponent();
			Tab tab = null;
			// On entering any tab, every unselected tab's close button is first disabled, so at
			// most the hovered tab and the selected tab keep an enabled button.
			for (Tab temTab : tabs) {
				if (temTab != selecetdTab) {
					tabCloseButtonEnable(temTab, false);
				}
			}
			if (selecetdTab != null && c != selecetdTab.getTabComponent()) {
				tab = getTabByTabComponent(c);
				tabCloseButtonEnable(tab, true);
			}
		}

		@Override
		public void mouseExited(MouseEvent e) {
			JComponent c = (JComponent) e.getComponent();
			if (selecetdTab != null && c != selecetdTab.getTabComponent()) {
				// getComponentAt returns null only when the point is outside this tab's bounds.
				// Moving from the tab onto its own close button therefore leaves the button
				// enabled.
				Component c1 = c.getComponentAt(e.getPoint());
				if (c1 == null) {
					Tab tab = getTabByTabComponent(c);
					tabCloseButtonEnable(tab, false);
				}
			}
		}

		@Override
		public void mousePressed(MouseEvent e) {
			tabMousePressed(e);
		}
	}
	
	 /**
	  * 加入重载
	 * @param e
	 */
	public void tabMousePressed(MouseEvent e){
		
	}

	/**
	 * Treats the first NButton child of the tab component as its close button; other children are
	 * left alone.
	 */
	private void tabCloseButtonEnable(Tab tab, boolean flag) {
		if (tab == null)
			return;
		JComponent jc = tab.getTabComponent();
		int count = jc.getComponentCount();
		for (int i = 0; i < count; i++) {
			Component c = jc.getComponent(i);
			if (c instanceof NButton) {
				NButton nbtClose = (NButton) c;
				nbtClose.setEnabled(flag);
				break;
			}
		}
	}

	protected NPanel tabPane;

	public JPanel getTabPane() {
		return tabPane;
	}

	/**
	 * tabPane has a null layout, so every child needs explicit bounds. The show-tabs button is
	 * added first, and tabs are later inserted at index tabs.size(), which keeps the button as the
	 * last component.
	 */
	private JPanel buildNorthPane() {
		tabPane = new NPanel();
		tabPane.setLayout(null);
		tabPane.setBackgrounpChange(false);
		tabPane.setPreferredSize(new Dimension(getWidth(), 25));
		nbtShowTabs = new NButton(ImageTools.N_TOPOLOGY_SHOW_TABS_ICON, SwingConstants.RIGHT);
		nbtShowTabs.setBorderPainted(false);
		nbtShowTabs.setFocusPainted(false);
		nbtShowTabs.setContentAreaFilled(false);
		// The button's icon width is the space reserved at the right edge when deciding whether
		// the tabs fit.
		show_tabs_width = nbtShowTabs.getIconWidth();
		Font font = nbtShowTabs.getFont();
		// Shrinks the button font to 80 percent of its size, for example 12 points to 9.6.
		nbtShowTabs.setFont(nbtShowTabs.getFont().deriveFont(font.getStyle(), (float) (font.getSize() * 0.8)));
		tabPane.add(nbtShowTabs);

		return tabPane;
	}

	protected NPanel contentPane;

	public JPanel getContentPane() {
		return contentPane;
	}

	private JPanel buildCenterPane() {
		contentPane = new NPanel();
		contentPane.setBackgrounpChange(false);
		contentPane.setLayout(new BorderLayout());
		// Draws a 3-pixel top and 1-pixel bottom band in the panel background colour between the
		// strip and the content.
		contentPane.setBorder(new MatteBorder(3, 0, 1, 0, UIManager.getColor("NColorPanel.background")));
		return contentPane;
	}

	// ================================= 操作
	// ====================
	protected int title_width = 2;
	/**
	 * The tab currently shown. It stays null until the first tab is added, and every selection
	 * change goes through setSelectedIndex.
	 */
	protected Tab selecetdTab;
	protected int show_tabs_width = 0;
	protected int tab_vgap = 1;

	public int getTab_vgap() {
		return tab_vgap;
	}

	/**
	 * Returns true when an equal title already exists in either list. AgentDelegate titles match
	 * by getId and String titles by equals. Any other title type never counts as a duplicate. The
	 * initial false is only returned when nothing matched.
	 */
	private boolean validate(Object title) {
		boolean flag = false;
		if (title instanceof AgentDelegate) {
			AgentDelegate agent = (AgentDelegate) title;
			Object temTitle = null;
			for (Tab tab : tabs) {
				temTitle = tab.getTitle();
				if (temTitle instanceof AgentDelegate) {
					AgentDelegate temAgent = (AgentDelegate) temTitle;
					if (temAgent.getId().equals(agent.getId())) {
						return true;
					}
				}
			}
			for (Tab tab : hideTabs) {
				temTitle = tab.getTitle();
				if (temTitle instanceof AgentDelegate) {
					AgentDelegate temAgent = (AgentDelegate) temTitle;
					if (temAgent.getId().equals(agent.getId())) {
						return true;
					}
				}
			}
		} else if (title instanceof String) {
			Object temTitle = null;
			for (Tab tab : tabs) {
				temTitle = tab.getTitle();
				if (temTitle instanceof String) {
					if (temTitle.toString().equals(title.toString())) {
						return true;
					}
				}
			}
			for (Tab tab : hideTabs) {
				temTitle = tab.getTitle();
				if (temTitle instanceof String) {
					if (temTitle.toString().equals(title.toString())) {
						return true;
					}
				}
			}
		}
		return flag;
	}

	/**
	 * Retitles the first home-page tab in each list and asks its NTabPanel to redraw the label.
	 */
	public void updateHomeTabTitle(Object title) {
		for (Tab tab : tabs) {
			if (tab.isHomePage()) {
				tab.setTitle(title);
				((NTabPanel) tab.getTabComponent()).updateTabTitle();
				break;
			}
		}
		for (Tab tab : hideTabs) {
			if (tab.isHomePage()) {
				tab.setTitle(title);
				((NTabPanel) tab.getTabComponent()).updateTabTitle();
				break;
			}
		}
	}

	/**
	 * Returns true when the title was rejected as a duplicate, and false when a new tab was
	 * appended and selected.
	 */
	public boolean addTabDevice(Object title, JComponent com, String tip) {
		boolean flag = validate(title);
		if (!flag) {
			JComponent contentUI = com;
			insertTab(title, contentUI, tip, tabs.size(), ImageTools.N_DEVICE_ONLINE_ICON, false);

		}

		return flag;
	}

	/**
	 * Same as addTabDevice, but the tab has no icon and is marked as the home page. The overflow
	 * code never hides a home-page tab.
	 */
	public boolean addTabTopology(Object title, JComponent com, String tip) {
		boolean flag = validate(title);
		if (!flag) {

			JComponent contentUI = com;
			insertTab(title, contentUI, tip, tabs.size(), null, true);
		}

		return flag;
	}

	/**
	 * index is used both as the component position in tabPane and as the position in tabs. The
	 * public callers pass tabs.size(), which appends and keeps the show-tabs button last.
	 */
	protected void insertTab(Object title, JComponent contentComponent, String tip, int index, Icon icon,
			boolean homePage) {
		Tab tab = new Tab();
		tab.setContentComponent(contentComponent);
		tab.setTip(tip);
		tab.setIndex(index);
		tab.setTitle(title);
		tab.setHomePage(homePage);

		NTabPanel tabComponent = new NTabPanel(NTabbedPanel.this, tab, icon);
		tabComponent.setBackground(UIManager.getColor("NColorPanel.background"));
		tabComponent.addMouseListener(tabComponentListener);
		tabComponent.setToolTipText(tip);
		// New tabs start in the selected style at y=2, 23 pixels high; setSelectedIndex then fixes
		// the style of both the old and the new selection.
		tabComponent.setBounds(title_width, 2, tabComponent.getPreferredSize().width, 23);
		tabPane.add(tabComponent, index);

		// Advances the offset by the tab width plus the gap. For example, a 2-pixel start and an
		// 80-pixel tab with gap 1 put the next tab at x=83.
		title_width = title_width + tabComponent.getPreferredSize().width + tab_vgap;
		tabs.insertElementAt(tab, tab.getIndex());
		setSelectedIndex(tab.getIndex());
	}

	/**
	 * Re-adds an existing Tab whose component is already built at the right end of the strip. flag
	 * true appends it and selects it. flag false also appends it and only restores its selected
	 * or unselected style.
	 */
	protected void insertTab(Tab tab, boolean flag) {
		JComponent c = tab.getTabComponent();
		// A hidden component keeps its old size. If it has never been laid out, its preferred
		// width is used, and 50 pixels when that is also zero.
		int width = c.getWidth();
		if (width <= 0) {
			width = c.getPreferredSize().width;
			if (width <= 0)
				width = 50;
		}
		c.setBounds(title_width, 1, width, 23);
		c.addMouseListener(tabComponentListener);
		tabPane.add(c, tabs.size());
		title_width += width + tab_vgap;
		if (flag) {
			tabs.insertElementAt(tab, tabs.size());
			setSelectedIndex(tabs.indexOf(tab));
		} else {
			tabs.insertElementAt(tab, tabs.size());
			if (tab == selecetdTab) {
				updateTabSelectedStyle(tab, true);
			} else {
				updateTabSelectedStyle(tab, false);
			}
		}
	}

	/**
	 * null and the empty string never match. A title matches by identity or equals against either
	 * list.
	 */
	public boolean containTabTitle(Object title) {
		if (title == null || title.equals(""))
			return false;
		for (Tab tab : tabs) {
			Object otitle = tab.getTitle();
			if (otitle == title || otitle.equals(title)) {
				return true;
			}
		}
		for (Tab tab : hideTabs) {
			Object otitle = tab.getTitle();
			if (otitle == title || otitle.equals(title)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside tabs. Reselecting the current tab does
	 * nothing, so listeners are not fired twice.
	 */
	public void setSelectedIndex(int index) {
		checkIndex(index);
		Tab newTab = tabs.elementAt(index);
		if (newTab == null || newTab == selecetdTab) {
			return;
		}
		if (selecetdTab != null) {
			selecetdTab.setSelected(false);
			JComponent contentUI = selecetdTab.getContentComponent();
			if (contentUI != null) {
				contentUI.setVisible(false);
			}
			tabCloseButtonEnable(selecetdTab, false);
			updateTabSelectedStyle(selecetdTab, false);
		}
		newTab.setSelected(true);
		if (selecetdTab == null) {
			// Listeners run before selecetdTab is updated, so a listener that reads getSelecetdTab
			// still sees the old tab.
			fireTabStateChangeListener(null, newTab);
		} else {
			fireTabStateChangeListener(selecetdTab, newTab);
		}
		selecetdTab = newTab;

		JComponent contentJComponent = selecetdTab.getContentComponent();
		int count = contentPane.getComponentCount();
		boolean flag = false;
		// A content component is added to contentPane the first time its tab is selected. After
		// that it stays there, and only its visibility changes.
		for (int i = 0; i < count; i++) {
			if (contentPane.getComponent(i) == contentJComponent) {
				contentJComponent.setVisible(true);
				flag = true;
				break;
			}
		}
		if (!flag) {
			contentPane.add(contentJComponent);
		}
		tabCloseButtonEnable(selecetdTab, true);
		updateTabSelectedStyle(selecetdTab, true);

		revalidate();
		repaint();
	}

	/**
	 * The selected tab gets a 2-pixel bottom border and sits at y=2. Other tabs have no border and
	 * sit at y=1, so a tab keeps its height and x when its style changes.
	 */
	protected void updateTabSelectedStyle(Tab tab, boolean selected) {
		if (tab == null)
			return;
		JComponent tabTabComponent = tab.getTabComponent();
		if (tabTabComponent == null)
			return;
		if (selected) {
			tabTabComponent.setBorder(
					BorderFactory.createMatteBorder(0, 0, 2, 0, UIManager.getColor("NButton.background")));
			tabTabComponent.setBounds(tabTabComponent.getX(), 2, tabTabComponent.getWidth(), 23);
		} else {
			tabTabComponent.setBorder(
					BorderFactory.createMatteBorder(0, 0, 0, 0, UIManager.getColor("NButton.background")));
			tabTabComponent.setBounds(tabTabComponent.getX(), 1, tabTabComponent.getWidth(), 23);
		}
	}

	public int getSelectedIndex() {
		return tabs.indexOf(selecetdTab);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (nbtShowTabs != null) {
			// The show-tabs button is repositioned on every paint so it stays at the right edge as
			// the panel resizes.
			nbtShowTabs.setBounds(getWidth() - show_tabs_width, 2, show_tabs_width, 25);
		}
		updateTabComponents();
	}

	/**
	 * Total width is the reserved button width plus each visible tab's width and gap. For example,
	 * with show_tabs_width 20, three 100-pixel tabs and gap 1, the total is 323: that fits a
	 * 400-pixel panel, and a 100-pixel hidden tab raising it to 424 stays hidden.
	 */
	protected void updateTabComponents() {
		if (tabs.size() > 0 || hideTabs.size() > 0) {
			int total_width = show_tabs_width;
			for (Tab tab : tabs) {
				total_width = total_width + tab.getTabComponent().getWidth() + tab_vgap;
			}

			if (total_width > getWidth()) {
				hideOrShowTabComponent(total_width);
			} else {
				// Hidden tabs are tried from the most recently hidden back to the first. Each one
				// that fits is appended at the right end in its stored style.
				for (int i = hideTabs.size() - 1; i >= 0; i--) {
					Tab tab = hideTabs.get(i);
					total_width = total_width + tab.getTabComponent().getWidth() + tab_vgap;
					if (total_width < getWidth()) {
						// A tab's stored index can be past the end after other tabs were hidden or
						// removed, so it is clamped to tabs.size().
						if (tab.getIndex() > tabs.size())
							tab.setIndex(tabs.size());
						insertTab(tab, false);
						hideTabs.remove(tab);
					}
				}
			}
		}
	}

	/**
	 * Hides the rightmost tab, skipping the show-tabs button, and repeats until the strip fits or
	 * a home-page tab is reached. A selected rightmost tab is kept visible. If its left neighbour
	 * is the home page, the home page is selected and the rightmost tab is hidden. Otherwise the
	 * selected tab moves into the neighbour's x position and the neighbour is hidden instead.
	 */
	protected void hideOrShowTabComponent(int total_width) {

		int count = tabPane.getComponentCount();
		if (count > 0) {
			int n = count - 1;
			Component c = tabPane.getComponent(n);
			if (c == nbtShowTabs) {
				if (--n < 0)
					return;
				c = tabPane.getComponent(n);
			}
			Tab tab = getTabByTabComponent((JComponent) c);
			if (tab.isHomePage()) {
				return;
			}
			if (tab != null) {
				if (tab.isSelected()) {
					if (--n >= 0) {
						Component c1 = tabPane.getComponent(n);
						tab = getTabByTabComponent((JComponent) c1);
						if (tab.isHomePage()) {
							setSelectedIndex(tabs.indexOf(tab));
							tab = getTabByTabComponent((JComponent) c);
						} else {
							c.setBounds(c1.getBounds().x, 2, c.getWidth(), c.getHeight());
						}
					}
				}
				JComponent jc = tab.getTabComponent();
				jc.removeMouseListener(tabComponentListener);
				tabPane.remove(jc);

				tabs.remove(tab);
				hideTabs.add(tab);
				// Both the layout offset and the running total shrink by the hidden width, so the
				// recursive call below sees the new total.
				title_width = title_width - jc.getWidth() - tab_vgap;
				total_width = total_width - jc.getWidth() - tab_vgap;
			}
			if (total_width > getWidth()) {
				hideOrShowTabComponent(total_width);
			}
		}
	}

	/**
	 * Only visible tabs are found here. Positions are z-order indexes in tabPane, which track
	 * positions in tabs because the show-tabs button stays last.
	 */
	public void removeTabByTabComponent(JComponent tabComponent) {
		Tab tab = getTabByTabComponent(tabComponent);
		if (tab == null)
			return;
		JComponent delTabComponent = tab.getTabComponent();
		int index = tabPane.getComponentZOrder(delTabComponent);
		int sel_index = tabPane.getComponentZOrder(selecetdTab.getTabComponent());
		tabPane.remove(delTabComponent);
		contentPane.remove(tab.getContentComponent());

		// After removal the remaining tab components are packed again from x=0, keeping the y
		// offset that matches each tab's selected state.
		title_width = 0;
		int count = tabPane.getComponentCount();
		for (int i = 0; i < count; i++) {
			JComponent jc = (JComponent) tabPane.getComponent(i);
			if (jc == nbtShowTabs)
				continue;
			if (getTabByTabComponent(jc) == selecetdTab) {
				jc.setBounds(title_width, 2, jc.getWidth(), jc.getHeight());
			} else {
				jc.setBounds(title_width, 1, jc.getWidth(), jc.getHeight());
			}
			title_width = title_width + jc.getWidth() + tab_vgap;
		}

		if (tabs.contains(tab))
			tabs.remove(tab);
		if (hideTabs.contains(tab))
			hideTabs.remove(tab);
		// Hidden tabs may come back here, because removal freed width.
		updateTabComponents();
		int tab_total = tabs.size();
		// Reselection only happens when the removed tab was the selected one. For example, with A,
		// B and C and C selected at index 2, removing C leaves two tabs and selects index 1 (B).
		// Removing a selected B instead selects index 1, which is now C.
		if (tab_total > 0 && index >= 0 && index <= tab_total && index == sel_index) {

			if (tab_total == index) {
				if (--index >= 0) {
					setSelectedIndex(index);
				} else {
					setSelectedIndex(0);
				}
			} else if (tab_total > index) {
				setSelectedIndex(index);
			}
		}
		tabPane.updateUI();
		contentPane.updateUI();
	}

	/**
	 * A matching visible tab goes through removeTabByTabComponent. A matching hidden tab is only
	 * dropped from hideTabs.
	 */
	public void removeTabByTitle(Object title) {
		Tab dtab = null;
		for (Tab tab : tabs) {
			if (tab.getTitle() == title || tab.getTitle().equals(title)) {
				dtab = tab;
				break;
			}
		}
		if (dtab == null) {
			for (Tab tab : hideTabs) {
				if (tab.getTitle() == title || tab.getTitle().equals(title)) {
					dtab = tab;
					break;
				}
			}
			if (dtab != null) {
				hideTabs.remove(dtab);
			}
			return;
		}
		removeTabByTabComponent(dtab.getTabComponent());
	}

	public Tab getTabByTabComponent(JComponent tabComponent) {
		for (Tab tab : tabs) {
			if (tab.getTabComponent() == tabComponent)
				return tab;
		}
		return null;
	}

	public Object getTitleByTabContentComponent(JComponent contentComponent) {
		for (Tab tab : tabs) {
			if (tab.getContentComponent() == contentComponent)
				return tab.getTitle();
		}
		for (Tab tab : hideTabs) {
			if (tab.getContentComponent() == contentComponent)
				return tab.getTitle();
		}
		return null;
	}

	/**
	 * Guards setSelectedIndex, including the empty list, where any index throws.
	 */
	private void checkIndex(int index) {
		if (index < 0 || index >= tabs.size()) {
			throw new IndexOutOfBoundsException("Index: " + index + ", Tab count: " + tabs.size());
		}
	}

	protected NButton nbtShowTabs;

	/**
	 * Builds a new popup on each click. Hidden tabs come first in bold and visible tabs follow in
	 * plain type. Both use the same label rules: AgentDelegate and other titles use toString, and
	 * a GroupInfo becomes "Topology [Home]" for the root group and "Topology [name]" otherwise.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o == nbtShowTabs) {
			NPopupMenu jpo = new NPopupMenu();
			for (Tab tab : hideTabs) {
				Object obj = tab.getTitle();
				String title = "";
				if (obj instanceof AgentDelegate) {
					AgentDelegate agent = (AgentDelegate) obj;
					title = agent.toString();
				} else if (obj instanceof GroupInfo) {
					GroupInfo groupInfo = (GroupInfo) obj;
					StringBuffer buf = new StringBuffer();
					buf.append("Topology");
					buf.append(" [");
					// The root group is labelled Home and other types use the group name.
					switch (groupInfo.getType()) {
					case GroupInfo.GROUPTYPE_ROOT:
						buf.append("Home");
						break;
					default:
						buf.append(groupInfo.getGroupName());
						break;
					}
					buf.append("]");

					title = buf.toString();
				} else {
					title = obj.toString();
				}
				JMenuItem item = new JMenuItem(title, SwingConstants.LEFT);
				item.setFont(item.getFont().deriveFont(Font.BOLD));
				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Moves the chosen hidden tab back to the right end and selects it.
						// updateTabComponents then hides other tabs if the strip now overflows.
						hideTabs.remove(tab);
						insertTab(tab, true);
						updateTabComponents();
					}
				});
				jpo.add(item);
			}

			for (Tab tab : tabs) {
				Object obj = tab.getTitle();
				String title = "";
				if (obj instanceof AgentDelegate) {
					AgentDelegate agent = (AgentDelegate) obj;
					title = agent.toString();
				} else if (obj instanceof GroupInfo) {
					GroupInfo groupInfo = (GroupInfo) obj;
					StringBuffer buf = new StringBuffer();
					buf.append("Topology");
					buf.append(" [");
					switch (groupInfo.getType()) {
					case GroupInfo.GROUPTYPE_ROOT:
						buf.append("Home");
						break;
					default:
						buf.append(groupInfo.getGroupName());
						break;
					}
					buf.append("]");

					title = buf.toString();
				} else {
					title = obj.toString();
				}
				JMenuItem item = new JMenuItem(title, SwingConstants.LEFT);
				item.setFont(item.getFont().deriveFont(Font.PLAIN));
				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						setSelectedIndex(tabs.indexOf(tab));
					}
				});
				jpo.add(item);
			}
			jpo.show(NTabbedPanel.this, nbtShowTabs.getX(), nbtShowTabs.getY() + nbtShowTabs.getHeight());
		}
	}

	@Override
	public void updateUI() {
		super.updateUI();
		if (tabs != null) {
			for (Tab tab : tabs) {
				if (tab == selecetdTab) {
					updateTabSelectedStyle(tab, true);
				} else {
					updateTabSelectedStyle(tab, false);
				}
			}
		}
		if (hideTabs != null) {
			for (Tab tab : hideTabs) {
				updateTabSelectedStyle(tab, false);
			}
		}
	}

	public Tab getSelecetdTab() {
		return selecetdTab;
	}

	public int getTitle_width() {
		return title_width;
	}

	public void setTitle_width(int title_width) {
		this.title_width = title_width;
	}

	/**
	 * A visible match is selected in place. A hidden match is appended and selected, and any
	 * overflow this causes is resolved at the next paint through updateTabComponents.
	 */
	public void setSetSelectedTabByTitle(Object title) {
		boolean flag = false;
		for (Tab tab : tabs) {
			if (tab.getTitle() == title || tab.getTitle().equals(title)) {
				setSelectedIndex(tabs.indexOf(tab));
				flag = true;
				break;
			}
		}
		if (!flag) {
			Tab htab = null;
			for (Tab tab : hideTabs) {
				if (tab.getTitle() == title || tab.getTitle().equals(title)) {
					htab = tab;
					break;
				}
			}
			if (htab != null) {
				insertTab(htab, true);
				hideTabs.remove(htab);
			}
		}
	}

	/**
	 * Returns visible tabs first, then hidden ones, in a new list each call.
	 */
	public List<Object> getAllContentCompent() {

		List<Object> rs = new ArrayList<Object>();
		for (Tab tab : tabs) {
			rs.add(tab.getContentComponent());
		}

		for (Tab tab : hideTabs) {
			rs.add(tab.getContentComponent());
		}

		return rs;
	}

	public List<Object> getAllTitle() {

		List<Object> rs = new ArrayList<Object>();
		for (Tab tab : tabs) {
			rs.add(tab.getTitle());
		}

		for (Tab tab : hideTabs) {
			rs.add(tab.getTitle());
		}

		return rs;
	}

	/**
	 * A listener already registered is not added again, so each listener is called once per
	 * selection change.
	 */
	public void addStateChangeListener(TabStateChangeListenerIF listener) {
		if (!tabStateChangeListenerList.contains(listener)) {
			tabStateChangeListenerList.add(listener);
		}
	}

	public void removeStateChangeListener(TabStateChangeListenerIF listener) {
		if (tabStateChangeListenerList.contains(listener)) {
			tabStateChangeListenerList.remove(listener);
		}
	}

	/**
	 * Called with null as the old tab for the very first selection.
	 */
	public void fireTabStateChangeListener(Tab oldValue, Tab newValue) {
		for (TabStateChangeListenerIF listener : tabStateChangeListenerList) {
			listener.stateChanged(oldValue, newValue);
		}
	}

	private List<TabStateChangeListenerIF> tabStateChangeListenerList = new LinkedList<TabStateChangeListenerIF>();

}
