/*
 * Builds a scrollable trap-filter settings view with a tree of device types on the left and, on
 * the right, a paged table of alarm settings with paging controls beneath it. The constructor
 * builds the components, then wires listeners and column renderers, then fills the tree, because
 * each step uses components the step before it creates. initDeviceList merges the settings
 * reported by connected devices with the stored settings from the alarm service into
 * trapConfigurationInfo, one list per device type, and adds one tree node per type. Button, combo
 * and page-field events and the save call are handed to a TrapFilterListener that is built with
 * this pane.
 */
package com.cysavo.alarm.ui;

import com.cysavo.alarm.bean.AlarmSettingInfo;
import com.cysavo.alarm.service.AlarmServiceIF;
import com.cysavo.alarm.ui.listener.AlarmConfigRenderer;
import com.cysavo.alarm.ui.listener.AlarmMgrTreeListener;
import com.cysavo.alarm.ui.listener.TrapFilterHeaderCellRenderer;
import com.cysavo.alarm.ui.listener.TrapFilterListener;
import com.cysavo.alarm.ui.listener.TrapFilterTableJButtonCellEditor;
import com.cysavo.alarm.ui.listener.TrapFilterTableJButtonCellRender;
import com.cysavo.alarm.ui.listener.TrapFilterTableJCheckBoxCellRenderer;
import com.cysavo.alarm.ui.listener.TrapFilterTableJComboBoxCellRenderer;
import com.cysavo.alarm.ui.model.TrapFilterTableModel;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.interfaces.SettingIF;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;
import com.pc.common.ui.NTree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

@SuppressWarnings("serial")
public class TrapFilterPane extends NScrollPane implements ActionListener,
		KeyListener, SettingIF {

	private static final long serialVersionUID = 1L;
	private NTable table;
	private NButton jbHome;
	private NButton jbLast;
	private NButton jbForward;
	private NButton jbBackward;
	private NTree tree;
	private NLabel jlTotalSize;
	private NLabel jlTotalPage;
	private NLabel jlPageSize;
	private NPanel jtablepane;
	private NNumberField jnbCurrentPage;
	private NComboBox jcbPageSize;
	private AlarmServiceIF alarmServiceIF;
	/**
	 * The level column's editor and renderer both get this array, so they offer the same four
	 * choices in the same order.
	 */
	private String[] levels = { "Info", "Warning", "Major", "Critical" };
	private TrapFilterListener trapFilterListener;
	/**
	 * Only created empty here; getPageSize and keyPressed use its size as the page size when "All"
	 * is chosen.
	 */
	private List<AlarmSettingInfo> alarmSettingList = new ArrayList<AlarmSettingInfo>();
	private int alarmTotalCount = 0;
	/**
	 * Set only by setTotalPage and shown as "/N" only when setCurrentPage runs.
	 */
	private int count_page_count = 0;
	/**
	 * Keyed by device type as a string and filled by initDeviceList; getTrapConfigurationInfo
	 * hands out this same map instance.
	 */
	private Map<String, List<AlarmSettingInfo>> trapConfigurationInfo = new HashMap<String, List<AlarmSettingInfo>>();

	public TrapFilterPane(AlarmServiceIF alarmServiceIF) {
		this.alarmServiceIF = alarmServiceIF;
		// initUI must run first: initListener configures the table and tree it creates, and
		// initDeviceList adds nodes to that tree.
		initUI();
		initListener();
		initDeviceList();
	}

	private void initListener() {
		trapFilterListener = new TrapFilterListener(this);
		tree.setCellRenderer(new AlarmConfigRenderer());
		tree.addMouseListener(new AlarmMgrTreeListener(this));
		jbHome.addActionListener(this);
		jbLast.addActionListener(this);
		jbForward.addActionListener(this);
		jbBackward.addActionListener(this);
		jcbPageSize.addActionListener(this);
		jnbCurrentPage.addActionListener(this);
		// Typing in the editable page-size box goes to keyPressed, which applies the text on
		// Enter.
		jcbPageSize.getEditor().getEditorComponent().addKeyListener(this);
		table.setRowHeight(20);
		TableColumnModel tableColumnModel = table.getColumnModel();
		// Columns are set up by index 0 to 5, so the table model must define at least six columns
		// in this order.
		TableColumn tableColumn = tableColumnModel.getColumn(0);
		tableColumn.setPreferredWidth(260);
		tableColumn.setMinWidth(200);
		tableColumn = tableColumnModel.getColumn(1);
		tableColumn.setPreferredWidth(90);
		tableColumn.setMinWidth(55);
		// Level cells are edited with a plain combo box of the four levels and drawn by a renderer
		// given the same array.
		tableColumn.setCellEditor(new DefaultCellEditor(new JComboBox(levels)));
		tableColumn.setCellRenderer(new TrapFilterTableJComboBoxCellRenderer(
				levels));
		tableColumn = tableColumnModel.getColumn(2);
		tableColumn.setPreferredWidth(90);
		tableColumn.setMinWidth(60);
		// The header renderers for columns 2, 3 and 4 get the table and their own column index.
		tableColumn.setHeaderRenderer(new TrapFilterHeaderCellRenderer(table, 2));
		tableColumn = tableColumnModel.getColumn(3);
		tableColumn.setPreferredWidth(75);
		tableColumn.setMinWidth(45);
		tableColumn.setHeaderRenderer(new TrapFilterHeaderCellRenderer(table, 3));
		tableColumn.setCellRenderer(new TrapFilterTableJCheckBoxCellRenderer());
		tableColumn = tableColumnModel.getColumn(4);
		tableColumn.setPreferredWidth(75);
		tableColumn.setMinWidth(45);
		tableColumn.setHeaderRenderer(new TrapFilterHeaderCellRenderer(table, 4));
		tableColumn = tableColumnModel.getColumn(5);
		tableColumn.setPreferredWidth(90);
		tableColumn.setMinWidth(60);
		// Column 5 gets a button editor built with this pane and a matching button renderer.
		tableColumn.setCellEditor(new TrapFilterTableJButtonCellEditor(this));
		tableColumn.setCellRenderer(new TrapFilterTableJButtonCellRender());

		table.addMouseMotionListener(new MouseMotionListener() {

			@Override
			public void mouseMoved(MouseEvent e) {
				// Sets a tooltip with the cell's text only for columns 0 and 1; over any other
				// column the tooltip is cleared. The text is replaced only when it differs from
				// the current tooltip.
				Point point = e.getPoint();
				int x = table.rowAtPoint(point);
				int y = table.columnAtPoint(point);
				Object tip = table.getValueAt(x, y);
				String oldTip = table.getToolTipText();
				if (tip != null && !tip.toString().equals(oldTip) && y < 2) {
					table.setToolTipText(tip.toString());
				} else if (y > 1) {
					table.setToolTipText("");
				}
			}

			@Override
			public void mouseDragged(MouseEvent e) {
			}
		});
	}

	private void initUI() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());
		// The west pane creates the tree, and the center pane creates the table and paging
		// controls.
		pane.add(buildWestPane(), BorderLayout.WEST);
		pane.add(buildCenterPane(), BorderLayout.CENTER);
		setViewportView(pane);
	}

	private NPanel buildCenterPane() {
		jtablepane = new NPanel();
		jtablepane.setLayout(new BorderLayout());

		TrapFilterTableModel filterTableModel = new TrapFilterTableModel();
		table = new NTable(filterTableModel);
		NScrollPane spane = new NScrollPane(table);
		spane.setPreferredSize(new Dimension(470, 333));
		// The table sits at the top of the panel, and the paging bar fills the center below it.
		jtablepane.add(spane, BorderLayout.NORTH);

		NPanel buttonPane = new NPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));

		jlTotalSize = new NLabel("", SwingConstants.LEFT);
		jlTotalSize.setPreferredSize(new Dimension(105, 25));
		jlTotalSize.setText("Total Size:0");
		buttonPane.add(jlTotalSize);

		jlPageSize = new NLabel("", SwingConstants.LEFT);
		jlPageSize.setText("Display:");
		buttonPane.add(jlPageSize);

		// The combo is editable, so besides these choices the user can type a size; "All" is
		// handled by getPageSize and keyPressed.
		String[] pageSizes = new String[] { "10", "20", "30", "40", "50", "All" };
		jcbPageSize = new NComboBox(pageSizes);
		jcbPageSize.setPreferredSize(new Dimension(50, 20));
		jcbPageSize.setEditable(true);
		buttonPane.add(jcbPageSize);

		NLabel jlbCurrentpage = new NLabel("", SwingConstants.RIGHT);
		jlbCurrentpage.setPreferredSize(new Dimension(55, 25));
		jlbCurrentpage.setText("Page:");
		buttonPane.add(jlbCurrentpage);

		// Built with a 0 to 65535 range, then the minimum is raised to 1 so page numbers start at
		// 1; setTotalPage later lowers the maximum.
		jnbCurrentPage = new NNumberField(5, 0, 65535);
		jnbCurrentPage.setMinValue(1);
		jnbCurrentPage.setPreferredSize(new Dimension(25, 20));
		buttonPane.add(jnbCurrentPage);

		jlTotalPage = new NLabel("", SwingConstants.LEFT);
		jlTotalPage.setText("/0");
		buttonPane.add(jlTotalPage);

		jbHome = new NButton(ImageTools.N_HOME_PAGE_ICON);
		jbHome.setPreferredSize(new Dimension(jbHome.getIconWidth() + 10,
				jbHome.getIconHeight()));
		setImageNbt(jbHome);
		buttonPane.add(jbHome);

		// jbForward shows the previous-page icon and jbBackward the next-page icon;
		// actionPerformed maps them to forward() and backward() on the listener.
		jbForward = new NButton(ImageTools.N_PREVIOUS_PAGE_ICON);
		jbForward.setPreferredSize(new Dimension(jbForward.getIconWidth() + 10,
				jbForward.getIconHeight()));
		setImageNbt(jbForward);
		buttonPane.add(jbForward);

		jbBackward = new NButton(ImageTools.N_NEXT_PAGE_ICON);
		jbBackward.setPreferredSize(new Dimension(jbBackward.getIconWidth() + 10,
				jbBackward.getIconHeight()));
		setImageNbt(jbBackward);
		buttonPane.add(jbBackward);

		jbLast = new NButton(ImageTools.N_LAST_PAGE_ICON);
		jbLast.setPreferredSize(new Dimension(jbLast.getIconWidth() + 10, jbLast
				.getIconHeight()));
		setImageNbt(jbLast);
		buttonPane.add(jbLast);

		jtablepane.add(buttonPane, BorderLayout.CENTER);

		// All paging controls and the table start disabled. This call must stay after every
		// control it touches is created, or it would fail on a null field.
		setComponentEnable(false);
		return jtablepane;
	}

	private void setImageNbt(NButton nbt) {
		nbt.setBorderPainted(false);
		nbt.setFocusPainted(false);
		nbt.setContentAreaFilled(false);
	}

	/**
	 * Merges settings per device type. For each connected AgentDelegate it records its type, and
	 * for the six listed types it also collects a de-duplicated list of the agents' settings. It
	 * then takes the stored settings map, makes sure the six types have entries, and for each
	 * stored type that some agent has, puts the merged list into trapConfigurationInfo and adds a
	 * tree node. Stored types with no connected agent get no node.
	 */
	public void initDeviceList() {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel()
				.getRoot();
		List<String> tmpDeviceTypeList = new ArrayList<String>();
		List<AlarmSettingInfo> otherAlarmSettingInfos = new ArrayList<AlarmSettingInfo>();
		Map<String, List<AlarmSettingInfo>> tempOtherTrapConfigurationInfo = new HashMap<String, List<AlarmSettingInfo>>();
		// Each of the six types gets its own list up front, so the switch below always finds one.
		tempOtherTrapConfigurationInfo.put("10", new ArrayList<AlarmSettingInfo>());
		tempOtherTrapConfigurationInfo.put("67", new ArrayList<AlarmSettingInfo>());
		tempOtherTrapConfigurationInfo.put("68", new ArrayList<AlarmSettingInfo>());
		tempOtherTrapConfigurationInfo.put("69", new ArrayList<AlarmSettingInfo>());
		tempOtherTrapConfigurationInfo.put("2210", new ArrayList<AlarmSettingInfo>());
		tempOtherTrapConfigurationInfo.put("71", new ArrayList<AlarmSettingInfo>());

		AgentDelegateIF agentIF;
		for (@SuppressWarnings("rawtypes")
		Iterator iterator = alarmServiceIF.getBaseServiceIF()
				.getDevicesManagerIF().getAgentDelegates(); iterator.hasNext();) {
			agentIF = (AgentDelegateIF) iterator.next();
			if (agentIF instanceof AgentDelegate) {
				boolean flag;
				AgentDelegate agent = (AgentDelegate) agentIF;
				String strDeviceType = String.valueOf(agent.getDeviceType());
				// Every distinct type seen among agents is recorded, including ones outside the
				// six, so stored settings for them can get a node later.
				if (!tmpDeviceTypeList.contains(strDeviceType))
					tmpDeviceTypeList.add(strDeviceType);
				if (agent.getDeviceType() != 10 && agent.getDeviceType() != 67
						&& agent.getDeviceType() != 68
						&& agent.getDeviceType() != 69
						&& agent.getDeviceType() != 2210
						&& agent.getDeviceType() != 71)
					continue;
				switch (agent.getDeviceType()) {
				case 10:
					otherAlarmSettingInfos = tempOtherTrapConfigurationInfo.get("10");
					break;
				case 67:
					otherAlarmSettingInfos = tempOtherTrapConfigurationInfo.get("67");
					break;
				case 68:
					otherAlarmSettingInfos = tempOtherTrapConfigurationInfo.get("68");
					break;
				case 69:
					otherAlarmSettingInfos = tempOtherTrapConfigurationInfo.get("69");
					break;
				case 71:
					otherAlarmSettingInfos = tempOtherTrapConfigurationInfo
							.get("71");
					break;
				case 2210:
					otherAlarmSettingInfos = tempOtherTrapConfigurationInfo.get("2210");
					break;
				}
				// The first agent of a type has all its settings cloned in. Later agents add only
				// settings whose OID is not already in the list. For example, agents with OIDs A,B
				// and then B,C give A,B,C, with B taken from the first agent.
				if (otherAlarmSettingInfos.size() > 0) {
					for (AlarmSettingInfo agentInfo : agent.getAllAlarmSettingInfos()) {
						flag = true;
						for (AlarmSettingInfo info2 : otherAlarmSettingInfos) {
							if (agentInfo.getOid().equals(info2.getOid())) {
								flag = false;
							}
						}
						if (flag)
							otherAlarmSettingInfos.add((AlarmSettingInfo) agentInfo.clone());
					}
				} else {
					for (AlarmSettingInfo agentInfo : agent.getAllAlarmSettingInfos()) {
						otherAlarmSettingInfos.add((AlarmSettingInfo) agentInfo.clone());
					}
				}
			}
		}
		// The six keys are added to the map returned by the service, so each of those types that a
		// connected agent has reaches the loop below even with nothing stored.
		Map<String, List<AlarmSettingInfo>> tempTrapConfigurationInfo = alarmServiceIF
				.getAlarmSettingIF().getAlarmSettings();
		if (!tempTrapConfigurationInfo.keySet().contains("10")) {
			tempTrapConfigurationInfo.put("10",
					new ArrayList<AlarmSettingInfo>());
		}
		if (!tempTrapConfigurationInfo.keySet().contains("67")) {
			tempTrapConfigurationInfo.put("67",
					new ArrayList<AlarmSettingInfo>());
		}
		if (!tempTrapConfigurationInfo.keySet().contains("68")) {
			tempTrapConfigurationInfo.put("68",
					new ArrayList<AlarmSettingInfo>());
		}
		if (!tempTrapConfigurationInfo.keySet().contains("69")) {
			tempTrapConfigurationInfo.put("69",
					new ArrayList<AlarmSettingInfo>());
		}
		if (!tempTrapConfigurationInfo.keySet().contains("2210")) {
			tempTrapConfigurationInfo.put("2210",
					new ArrayList<AlarmSettingInfo>());
		}
		if (!tempTrapConfigurationInfo.keySet().contains("71")) {
			tempTrapConfigurationInfo.put("71",
					new ArrayList<AlarmSettingInfo>());
		}
		Set<String> keys = tempTrapConfigurationInfo.keySet();
		for (String key : keys) {
			// The tree node order follows the map's key iteration order.
			if (tmpDeviceTypeList.contains(key)) {
				List<AlarmSettingInfo> tempAlarmSettingInfos = tempTrapConfigurationInfo
						.get(key);
				List<AlarmSettingInfo> alarmSettingInfos = new ArrayList<AlarmSettingInfo>();
				// Stored settings are cloned, so later edits to the merged lists do not touch the
				// lists in the service's map.
				for (AlarmSettingInfo alarmSettingInfo : tempAlarmSettingInfos) {
					alarmSettingInfos.add((AlarmSettingInfo) alarmSettingInfo
							.clone());
				}
				switch (key) {
				case "10":
					otherAlarmSettingInfos = tempOtherTrapConfigurationInfo.get("10");
					putTrapConfigurationInfo("10", alarmSettingInfos,
							otherAlarmSettingInfos);
					break;
				case "67":
					otherAlarmSettingInfos = tempOtherTrapConfigurationInfo.get("67");
					putTrapConfigurationInfo("67", alarmSettingInfos,
							otherAlarmSettingInfos);
					break;
				case "68":
					otherAlarmSettingInfos = tempOtherTrapConfigurationInfo
							.get("68");
					putTrapConfigurationInfo("68", alarmSettingInfos,
							otherAlarmSettingInfos);
					break;
				case "69":
					otherAlarmSettingInfos = tempOtherTrapConfigurationInfo
							.get("69");
					putTrapConfigurationInfo("69", alarmSettingInfos,
							otherAlarmSettingInfos);
					break;
				case "71":
					otherAlarmSettingInfos = tempOtherTrapConfigurationInfo
							.get("71");
					putTrapConfigurationInfo("71", alarmSettingInfos,
							otherAlarmSettingInfos);
					break;
				case "2210":
					otherAlarmSettingInfos = tempOtherTrapConfigurationInfo
							.get("2210");
					putTrapConfigurationInfo("2210", alarmSettingInfos,
							otherAlarmSettingInfos);
					break;
				default:
					// Types outside the six keep their stored settings unchanged, because no agent
					// list is merged for them.
					trapConfigurationInfo.put(key, alarmSettingInfos);
				}
				DefaultMutableTreeNode node = new DefaultMutableTreeNode(key);
				root.add(node);
			}
		}
		tree.expandRow(0);
	}

	/**
	 * Builds the final list for one of the six types. When stored settings exist, the result has
	 * one entry per agent setting, in agent order, and stored settings whose OID no agent reports
	 * are dropped. With nothing stored, the agent settings are cloned in. If both lists are empty
	 * nothing is put, so the key is missing from trapConfigurationInfo even though its tree node
	 * is added.
	 */
	private void putTrapConfigurationInfo(String key,
			List<AlarmSettingInfo> alarmSettingInfos,
			List<AlarmSettingInfo> otherAlarmSettingInfos) {
		if (alarmSettingInfos.size() > 0) {
			// For each device setting, use the stored setting with the same OID if there is one
			boolean flag = true;
			List<AlarmSettingInfo> newAlarmSettingInfos = new ArrayList<AlarmSettingInfo>();
			AlarmSettingInfo tempAlarmSI = new AlarmSettingInfo();
			// Example: agent OIDs A,B,C and stored OIDs B,D give A, stored B, C. If several stored
			// entries share an OID, the last one wins because the inner loop does not stop at the
			// first match.
			for (AlarmSettingInfo oldInfo : otherAlarmSettingInfos) {
				flag = true;
				for (AlarmSettingInfo newInfo : alarmSettingInfos) {
					if (oldInfo.getOid().equals(newInfo.getOid())) {
						flag = false;
						tempAlarmSI = newInfo;
					}
				}
				if (flag) {
					newAlarmSettingInfos.add((AlarmSettingInfo) oldInfo.clone());
				} else {
					newAlarmSettingInfos.add((AlarmSettingInfo) tempAlarmSI.clone());
				}
			}
			// If stored settings exist but no agent settings do, an empty list is put here.
			trapConfigurationInfo.put(key, newAlarmSettingInfos);
			return;
		}
		if (otherAlarmSettingInfos.size() > 0) {
			for (AlarmSettingInfo alarmSettingInfo : otherAlarmSettingInfos) {
				// The clones are added to the caller's list, which is empty in this branch, and
				// that list becomes the map entry.
				alarmSettingInfos.add((AlarmSettingInfo) alarmSettingInfo.clone());
			}
			trapConfigurationInfo.put(key, alarmSettingInfos);
			return;
		}
	}

	private NScrollPane buildWestPane() {
		DefaultTreeModel treeModel = new DefaultTreeModel(
				new DefaultMutableTreeNode(LanguageProSet.getInstance()
						.getLanProperty("Device List")));
		tree = new NTree(treeModel);
		NScrollPane scrollPane = new NScrollPane(tree);
		// Only the width matters here. The height comes from the pane's current size, which is
		// still 0 before layout.
		scrollPane.setPreferredSize(new Dimension(150, scrollPane.getHeight()));
		return scrollPane;
	}

	/**
	 * Turns the page-size box, the four page buttons, the page field and the table on or off
	 * together.
	 */
	public void setComponentEnable(boolean enable) {
		jcbPageSize.setEnabled(enable);
		jbHome.setEnabled(enable);
		jbLast.setEnabled(enable);
		jbForward.setEnabled(enable);
		jbBackward.setEnabled(enable);
		jnbCurrentPage.setEnabled(enable);
		table.setEnabled(enable);
	}

	public int getPageSize() {
		// "All" makes one page hold the whole list, so it returns 0 when the list is empty. Typed
		// text that is not a number gives the first choice.
		String selectedItem = jcbPageSize.getSelectedItem().toString();
		if (selectedItem.equals("All")) {
			return getAlarmSettingList().size();
		}
		try {
			// A typed number is returned as parsed with no range check. If nothing is typed, the
			// fallback parses the first item, "10".
			return Integer.parseInt(selectedItem);
		} catch (NumberFormatException e) {
			return Integer.parseInt(jcbPageSize.getItemAt(0).toString());
		}
	}

	public void displayPageSize() {
		// Selecting an entry makes the combo fire an action event, which actionPerformed passes on
		// to changePageSize.
		jcbPageSize.setSelectedIndex(0);
	}

	/**
	 * The label is not refreshed here. Call setCurrentPage afterwards so "/N" shows the new total.
	 */
	public void setTotalPage(int totalPage) {
		jnbCurrentPage.setMaxValue(totalPage);
		this.count_page_count = totalPage;
	}

	public int getTotalPage() {
		return this.count_page_count;
	}

	public void setAlarmSettingTotalCount(int alarmTotalCount) {
		// Updates the stored count and the "Total Size:" label together.
		this.alarmTotalCount = alarmTotalCount;
		jlTotalSize.setText("Total Size:" + alarmTotalCount);
	}

	public void setTableBorderTitle(String title) {
		// A one-pixel black line only along the top, with the title set into it.
		jtablepane.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createMatteBorder(1, 0, 0, 0, Color.BLACK), title));
	}

	public void fillAlarmSettingList(List<AlarmSettingInfo> alarmSettingInfos) {
		TrapFilterTableModel tableModel = (TrapFilterTableModel) table
				.getModel();
		// Replaces all rows. The paging labels and buttons are left as they are.
		tableModel.clear();
		tableModel.addAlarmSettingList(alarmSettingInfos);
	}

	public int getAlarmSettingTotalCount() {
		return alarmTotalCount;
	}

	public NTree getTree() {
		return tree;
	}

	public NTable getTable() {
		return table;
	}

	/**
	 * @return the alarmSettingList
	 */
	public List<AlarmSettingInfo> getAlarmSettingList() {
		return alarmSettingList;
	}

	/**
	 * @return the alarmServiceIF
	 */
	public AlarmServiceIF getAlarmServiceIF() {
		return alarmServiceIF;
	}

	/**
	 * @return the trapConfigurationInfo
	 */
	public Map<String, List<AlarmSettingInfo>> getTrapConfigurationInfo() {
		// Callers get the live map, so their changes affect what this pane holds.
		return trapConfigurationInfo;
	}

	/**
	 * These four setters let paging logic turn single buttons on or off without the all-at-once
	 * setComponentEnable.
	 */
	public void setBackwardEnable(boolean flag) {
		jbBackward.setEnabled(flag);
	}

	public void setForwardEnable(boolean flag) {
		jbForward.setEnabled(flag);
	}

	public void setHomeEnable(boolean flag) {
		jbHome.setEnabled(flag);
	}

	public void setLastEnable(boolean flag) {
		jbLast.setEnabled(flag);
	}

	public void setCurrentPage(int current) {
		// Also refreshes the "/N" label from the count last given to setTotalPage.
		jnbCurrentPage.setValue(current);
		jlTotalPage.setText("/" + count_page_count);
	}

	public int getCurrentPage() {
		return jnbCurrentPage.getValue();
	}

	public TrapFilterListener getTrapFilterListener() {
		return trapFilterListener;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Compares the event source with each component by reference, so only the six components
		// wired in initListener are handled.
		Object source = event.getSource();
		if (source == jbHome) {
			trapFilterListener.home();
		} else if (source == jbLast) {
			trapFilterListener.last();
		} else if (source == jbForward) {
			trapFilterListener.forward();
		} else if (source == jbBackward) {
			trapFilterListener.backward();
		} else if (source == jcbPageSize) {
			trapFilterListener.changePageSize();
		} else if (source == jnbCurrentPage) {
			trapFilterListener.changeCurrentPage();
		}
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Enter in the editable page-size box applies the typed size at once. Empty and
		// non-numeric text are ignored, and "All" uses the whole list as one page.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			// The editor is read directly and cast to JTextField. Any integer, including zero or a
			// negative number, goes to computeAlarmList unchanged.
			JTextField editorComponent = (JTextField) jcbPageSize.getEditor()
					.getEditorComponent();
			String value = editorComponent.getText();
			if (value != null && !value.equals("")) {
				if (value.equals("All")) {
					trapFilterListener.computeAlarmList(getAlarmSettingList().size());
				} else {
					try {
						trapFilterListener.computeAlarmList(Integer.parseInt(value));
					} catch (NumberFormatException ex) {
						// Non-numeric text is not a page size; getPageSize gives the first choice.
					}
				}
			}
		}
	}

	@Override
	public void keyReleased(KeyEvent arg0) {

	}

	@Override
	public void keyTyped(KeyEvent arg0) {

	}

	@Override
	public void save() {
		// Saving is done by the listener, which was built with this pane.
		trapFilterListener.save();
	}
}
