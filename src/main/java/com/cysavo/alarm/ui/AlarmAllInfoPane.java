/*
 * Swing panel that lists alarms in a table, filters them by level with a combo box, keeps a
 * running count per level in the header bar, and collapses or expands the table area. It registers
 * itself with the service's alarm manager, so alarm events arrive through addAlarm, updateAlarm
 * and updateAllAlarmDisplay. Every received alarm goes into a master list, and the table model is
 * then fed only the alarms that pass the current filter. A filter change rebuilds the table from
 * that master list. Single left clicks on header columns 1, 2 and 4 sort the model's rows and
 * record the chosen direction on the model.
 */
package com.cysavo.alarm.ui;

import com.cysavo.alarm.manager.observer.AlarmListener;
import com.cysavo.alarm.service.AlarmServiceIF;
import com.cysavo.alarm.ui.listener.AlarmTableImagesRenderer;
import com.cysavo.alarm.ui.listener.AlarmTableListener;
import com.cysavo.alarm.ui.listener.AlarmTableSortHeaderCellRenderer;
import com.cysavo.alarm.ui.model.AlarmTableModel;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.resource.BaseImagesResource;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class AlarmAllInfoPane extends NPanel implements ActionListener, AlarmListener, ItemListener {
	private static final long serialVersionUID = 1L;
	private NTable alarmTable;
	/**
	 * The first button switches the panel between collapsed and expanded; the second sits in the
	 * scroll pane's upper-right corner.
	 */
	private NButton nbtExpandedAndCollapsed,nbtShowTableColumns;
	private AlarmMainUI alarmMainUI;
	private AlarmServiceIF alarmServiceIF;
	private NScrollPane jspTable;
	private NPanel draggedPane;
	/**
	 * True while the table is expanded and visible; actionPerformed flips it and passes it on to
	 * the main UI.
	 */
	private boolean alarmEc = true;
	
	private NComboBox cbScreen;

	private NLabel jlInfo;

	private NLabel jlWarning;

	private NLabel jlMajor;

	private NLabel jlCritical;

	private NLabel jlTitle;
	
	/**
	 * Per-level counters shown in the header labels: errorCount feeds the Major label and
	 * fatalCount feeds the Critical label.
	 */
	private int infoCount = 0;
	private int warnCount = 0;
	private int fatalCount = 0;
	private int errorCount = 0;
	/**
	 * Every alarm received, whatever the filter, so that changing the filter can rebuild the table
	 * without asking the manager again.
	 */
	private List<AlarmInfo> allAlarmInfos = new ArrayList<AlarmInfo>();
	
	/**
	 * The order matters: buildUI creates the table and buttons, initListener needs them to attach
	 * listeners and renderers, and init sets column widths on the finished table.
	 */
	public AlarmAllInfoPane(AlarmMainUI alarmMainUI, AlarmServiceIF alarmServiceIF) {
		this.alarmMainUI = alarmMainUI;
		this.alarmServiceIF = alarmServiceIF;
		buildUI();
		initListener();
		init();
	}

	private void buildUI() {
		setLayout(new BorderLayout());
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());
		pane.add(buildNorthPane(),BorderLayout.NORTH);
		pane.add(allAlarmInfoPane(), BorderLayout.CENTER);
		add(pane);
	}

	/**
	 * 事件监听
	 */
	private void initListener() {
		nbtExpandedAndCollapsed.addActionListener(this);
		nbtShowTableColumns.addActionListener(this);
		// Subscribes this panel to alarm events from the manager.
		alarmServiceIF.getAlarmManagerIF().addAlarmListener(this);
		// Column 0 shows level images; columns 2 and 4 get sort-aware header renderers, matching
		// the IP and time sorts below.
		alarmTable.getColumnModel().getColumn(0).setCellRenderer(new AlarmTableImagesRenderer());
		alarmTable.getColumnModel().getColumn(2).setHeaderRenderer(new AlarmTableSortHeaderCellRenderer());
		alarmTable.getColumnModel().getColumn(4).setHeaderRenderer(new AlarmTableSortHeaderCellRenderer());
		AlarmTableListener alarmTableListener = new AlarmTableListener(this);
		alarmTable.addMouseListener(alarmTableListener);
		cbScreen.addItemListener(this);
		// Header clicks sort the model's current rows. Only single left clicks on columns 1, 2 or
		// 4 do anything; double clicks and other columns are ignored.
		alarmTable.getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int mouseClick = e.getClickCount();
				JTableHeader tableHeader = alarmTable.getTableHeader();
                // columnAtPoint gives a view index, or -1 when the click is past the last column,
                // which matches no branch.
                int selectColumn = tableHeader.columnAtPoint(e.getPoint());
                AlarmTableModel tableModel = (AlarmTableModel)alarmTable.getModel();
                List<AlarmInfo> alarmInfoList = tableModel.getAlarms();
                if (selectColumn == 1) {
					if (SwingUtilities.isLeftMouseButton(e) && mouseClick == 1) {
						//当前排序
						alarmInfoList = getAlarmListResoveSequence(alarmInfoList);
						// The sorted list is handed back to the model so the table shows it.
						tableModel.addAlarms(alarmInfoList);
					}
				} else if (selectColumn == 2) { 
					if (SwingUtilities.isLeftMouseButton(e) && mouseClick == 1) {
						//当前排序是否指定IP排序
						alarmInfoList = getAlarmListIPSequence(alarmInfoList);
						tableModel.addAlarms(alarmInfoList);
					}
				}else if (selectColumn == 4) {
					if (SwingUtilities.isLeftMouseButton(e) && mouseClick == 1) {
						//当前排序
						alarmInfoList = getAlarmListTrapTimeSequence(alarmInfoList);
						tableModel.addAlarms(alarmInfoList);
					}
				}
			}
		});
	}

	private void init() {
		// initTable must run after the model exists, because it reads columns 0 to 6 from the
		// column model.
		initTable();
		AlarmTableModel tableModel = (AlarmTableModel)alarmTable.getModel();
		alarmServiceIF.getAlarmManagerIF();
		// Caps the table model at 1000 rows for display.
		tableModel.setMaxShowRowCount(1000);
	}
	
	/**
	 * build north  控制面板
	 */
	private NPanel buildNorthPane(){
		// The height of this bar is reused by actionPerformed to size the panel when collapsing or
		// expanding.
		draggedPane = new NPanel();
		draggedPane.setPreferredSize(new Dimension(100,25));
		draggedPane.setLayout(new BorderLayout());
		
		NPanel leftPanel = new NPanel();
		leftPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 1, 0));
		
		jlTitle = new NLabel(LanguageProSet.getInstance().getLanProperty("Alarm Info"));
		jlTitle.setOpaque(false);
		jlTitle.setFont(jlTitle.getFont().deriveFont(Font.BOLD, 14.0f));
		leftPanel.add(jlTitle);
		
		// Item order is a contract: indexes 0 to 4 (All, Info, Warning, Major, Critical) are what
		// addAlarm, updateAllAlarmDisplay and itemStateChanged test against.
		cbScreen = new NComboBox();
		cbScreen.setOpaque(false);
		cbScreen.addItem("All");
		cbScreen.addItem("Info");
		cbScreen.addItem("Warning");
		cbScreen.addItem("Major");
		cbScreen.addItem("Critical");
		leftPanel.add(cbScreen);
		
		// "Before" and "After" are the BorderLayout line-begin and line-end constraints, so the
		// title and filter sit at the start and the counters and button at the end.
		draggedPane.add(leftPanel,"Before");
		
		NPanel rightPanel = new NPanel();
		rightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 1, 0));
		
		rightPanel.add(new NLabel(ImageTools.ALARM_LEVEL_IS_INFO_ICON));

		jlInfo = new NLabel("Info(0)  ", NLabel.LEFT);
		rightPanel.add(jlInfo);
		
		rightPanel.add(new NLabel(ImageTools.ALARM_LEVEL_IS_WARNING_ICON));
		
		jlWarning = new NLabel("Warning(0)  ", NLabel.LEFT);
		rightPanel.add(jlWarning);
		
		rightPanel.add(new NLabel(ImageTools.ALARM_LEVEL_IS_MAJOR_ICON));

		jlMajor = new NLabel("Major(0)  ", NLabel.LEFT);
		rightPanel.add(jlMajor);
		
		rightPanel.add(new NLabel(ImageTools.ALARM_LEVEL_IS_CRITICAL_ICON));
		
		jlCritical = new NLabel("Critical(0)  ", NLabel.LEFT);
		rightPanel.add(jlCritical);
		
		
		// Starts with the collapsed image while alarmEc is true; actionPerformed swaps the image
		// each time the state flips.
		nbtExpandedAndCollapsed = new NButton(BaseImagesResource.getInstance().getImageIcon("n_alarm_collapsed.png"), NButton.CENTER);
		rightPanel.add(nbtExpandedAndCollapsed);
		
		draggedPane.add(rightPanel,"After");
		draggedPane.setBorder(BorderFactory.createRaisedBevelBorder());
		return draggedPane;
	}
	
	/**
	 * table
	 */
	private NScrollPane allAlarmInfoPane() {
		// The model is given the service, and every other method reads it back through
		// alarmTable.getModel() and casts it to AlarmTableModel.
		AlarmTableModel tableModel = new AlarmTableModel(alarmServiceIF);
		alarmTable = new NTable(tableModel);
		alarmTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jspTable = new NScrollPane(alarmTable);
		NPanel nplShowTableColumns = new NPanel(false, true, false);
		nplShowTableColumns.setLayout(new BorderLayout());
		nbtShowTableColumns = new NButton(ImageTools.N_TABLE_COLUMNS_ICON);
		nbtShowTableColumns.setBorderPainted(false);
		nbtShowTableColumns.setFocusPainted(false);
		nbtShowTableColumns.setContentAreaFilled(false);
		nplShowTableColumns.add(nbtShowTableColumns, BorderLayout.CENTER);
		// The column-chooser button goes in the upper-right corner beside the header; the vertical
		// scrollbar is always shown, which keeps that corner present.
		jspTable.setCorner(NScrollPane.UPPER_RIGHT_CORNER, nplShowTableColumns);
		jspTable.setVerticalScrollBarPolicy(NScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		return jspTable;
	}
	
	@Override
	public void updateAlarmStatus() {}
	
	/**
	 * 添加告警
	 */
	@Override
	public void addAlarm(AlarmInfo alarmInfo) {
		// The alarm always enters the master list and the counters, but it reaches the table only
		// when it matches the current filter.
		AlarmTableModel tableModel = (AlarmTableModel)alarmTable.getModel();
		allAlarmInfos.add(alarmInfo);
		// The effective level is the trap level, or the recovery level once the alarm is complete;
		// the filters and counters all use this same rule.
		int level = alarmInfo.getTrapLevel();
		if(alarmInfo.isComplete()){
			level = alarmInfo.getTrapRecoveryLevel();
		}
		if (cbScreen.getSelectedIndex() == 0) {
			tableModel.addAlarm(alarmInfo);
		}else if (cbScreen.getSelectedIndex() == 1) {
			// The Info filter also admits cleared alarms, just as updateAlarmCount counts them
			// under Info.
			if (level == AlarmInfo.TRAP_LEVEL_IS_INFO || level == AlarmInfo.TRAP_LEVEL_IS_CLEAR) {
				tableModel.addAlarm(alarmInfo);
			}
		}else if (cbScreen.getSelectedIndex() == 2) {
			if (level == AlarmInfo.TRAP_LEVEL_IS_WARNING) {
				tableModel.addAlarm(alarmInfo);
			}
		}else if (cbScreen.getSelectedIndex() == 3) {
			if (level == AlarmInfo.TRAP_LEVEL_IS_MAJOR) {
				tableModel.addAlarm(alarmInfo);
			}
		}else if (cbScreen.getSelectedIndex() == 4) {
			if (level == AlarmInfo.TRAP_LEVEL_IS_CRITICAL) {
				tableModel.addAlarm(alarmInfo);
			}
		}
		updateAlarmCount(alarmInfo,false);
	}

	@Override
	public void updateAlarm(AlarmInfo oldAlarmInfo, AlarmInfo newAlarmInfo) {
		AlarmTableModel tableModel = (AlarmTableModel)alarmTable.getModel();
		// The model refreshes itself here. The counters move the old alarm out of its level and
		// the new one into its level, for example Warning drops by one and Info rises by one when
		// a warning is cleared.
		tableModel.updateTableModel();
		//清除之前 的告警
		updateAlarmCount(oldAlarmInfo,true);
		updateAlarmCount(newAlarmInfo,false);
	}

	@Override
	public void updateAllAlarmDisplay(List<AlarmInfo> alarmInfos) {
		AlarmTableModel tableModel = (AlarmTableModel)alarmTable.getModel();
		// Replaces the master list with a copy of the manager's current traps, taken from the
		// manager instead of from alarmInfos, and then applies the same filter branches as
		// itemStateChanged.
		allAlarmInfos = new ArrayList<AlarmInfo>(alarmServiceIF.getAlarmManagerIF().getTraps());
		if (cbScreen.getSelectedIndex() == 0) {
			tableModel.addAlarms(allAlarmInfos);
		}else if (cbScreen.getSelectedIndex() == 1) {
			List<AlarmInfo> tempAlarmInfos =new ArrayList<AlarmInfo>();
			for (AlarmInfo alarmInfo : allAlarmInfos) {
				int level = alarmInfo.getTrapLevel();
				if(alarmInfo.isComplete()){
					level = alarmInfo.getTrapRecoveryLevel();
				}
				if (level == AlarmInfo.TRAP_LEVEL_IS_INFO || level == AlarmInfo.TRAP_LEVEL_IS_CLEAR) {
					tempAlarmInfos.add(alarmInfo);
				}
			}
			tableModel.addAlarms(tempAlarmInfos);
		}else if (cbScreen.getSelectedIndex() == 2) {
			List<AlarmInfo> tempAlarmInfos =new ArrayList<AlarmInfo>();
			for (AlarmInfo alarmInfo : allAlarmInfos) {
				int level = alarmInfo.getTrapLevel();
				if(alarmInfo.isComplete()){
					level = alarmInfo.getTrapRecoveryLevel();
				}
				if (level == AlarmInfo.TRAP_LEVEL_IS_WARNING) {
					tempAlarmInfos.add(alarmInfo);
				}
			}
			tableModel.addAlarms(tempAlarmInfos);
		}else if (cbScreen.getSelectedIndex() == 3) {
			List<AlarmInfo> tempAlarmInfos =new ArrayList<AlarmInfo>();
			for (AlarmInfo alarmInfo : allAlarmInfos) {
				int level = alarmInfo.getTrapLevel();
				if(alarmInfo.isComplete()){
					level = alarmInfo.getTrapRecoveryLevel();
				}
				if (level == AlarmInfo.TRAP_LEVEL_IS_MAJOR) {
					tempAlarmInfos.add(alarmInfo);
				}
			}
			tableModel.addAlarms(tempAlarmInfos);
		}else if (cbScreen.getSelectedIndex() == 4) {
			List<AlarmInfo> tempAlarmInfos =new ArrayList<AlarmInfo>();
			for (AlarmInfo alarmInfo : allAlarmInfos) {
				int level = alarmInfo.getTrapLevel();
				if(alarmInfo.isComplete()){
					level = alarmInfo.getTrapRecoveryLevel();
				}
				if (level == AlarmInfo.TRAP_LEVEL_IS_CRITICAL) {
					tempAlarmInfos.add(alarmInfo);
				}
			}
			tableModel.addAlarms(tempAlarmInfos);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		// Collapsing shrinks the main UI to the bar height plus 25 pixels; expanding restores 155
		// plus the bar height plus 19. With a 25-pixel bar, that is 50 and 199 pixels.
		if(o == nbtExpandedAndCollapsed) {
			if (alarmEc) {
				nbtExpandedAndCollapsed.setCompositeImages(ImageTools.N_ALARM_EXPANDED_ICON, NButton.CENTER);
				alarmMainUI.setPreferredSize(new Dimension(getWidth(), draggedPane.getHeight() + 25));
			}else {
				nbtExpandedAndCollapsed.setCompositeImages(ImageTools.N_ALARM_COLLAPSED_ICON, NButton.CENTER);
				alarmMainUI.setPreferredSize(new Dimension(getWidth(), 155 + draggedPane.getHeight() + 44 - 25));
			}
			alarmEc = !alarmEc;
			// The flag is flipped first, so the table is hidden after a collapse and shown after
			// an expand; updateUI then lays the panel out again.
			jspTable.setVisible(alarmEc);
			alarmMainUI.setAlarmEc(alarmEc);
			updateUI();
		}
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		int stateChange = e.getStateChange();
		// A combo change fires a DESELECTED event for the old item and a SELECTED event for the
		// new one; only the SELECTED event rebuilds the table, so each change filters once.
		if (cbScreen == o && stateChange == ItemEvent.SELECTED) {
			AlarmTableModel tableModel = (AlarmTableModel)alarmTable.getModel();
			if (cbScreen.getSelectedIndex() == 0) {
				// "All" hands the model the master list itself, not a copy.
				tableModel.addAlarms(allAlarmInfos);
			}else if (cbScreen.getSelectedIndex() == 1) {
				List<AlarmInfo> tempAlarmInfos =new ArrayList<AlarmInfo>();
				for (AlarmInfo alarmInfo : allAlarmInfos) {
					int level = alarmInfo.getTrapLevel();
					if(alarmInfo.isComplete()){
						level = alarmInfo.getTrapRecoveryLevel();
					}
					if (level == AlarmInfo.TRAP_LEVEL_IS_INFO || level == AlarmInfo.TRAP_LEVEL_IS_CLEAR) {
						tempAlarmInfos.add(alarmInfo);
					}
				}
				tableModel.addAlarms(tempAlarmInfos);
			}else if (cbScreen.getSelectedIndex() == 2) {
				List<AlarmInfo> tempAlarmInfos =new ArrayList<AlarmInfo>();
				for (AlarmInfo alarmInfo : allAlarmInfos) {
					int level = alarmInfo.getTrapLevel();
					if(alarmInfo.isComplete()){
						level = alarmInfo.getTrapRecoveryLevel();
					}
					if (level == AlarmInfo.TRAP_LEVEL_IS_WARNING) {
						tempAlarmInfos.add(alarmInfo);
					}
				}
				tableModel.addAlarms(tempAlarmInfos);
			}else if (cbScreen.getSelectedIndex() == 3) {
				List<AlarmInfo> tempAlarmInfos =new ArrayList<AlarmInfo>();
				for (AlarmInfo alarmInfo : allAlarmInfos) {
					int level = alarmInfo.getTrapLevel();
					if(alarmInfo.isComplete()){
						level = alarmInfo.getTrapRecoveryLevel();
					}
					if (level == AlarmInfo.TRAP_LEVEL_IS_MAJOR) {
						tempAlarmInfos.add(alarmInfo);
					}
				}
				tableModel.addAlarms(tempAlarmInfos);
			}else if (cbScreen.getSelectedIndex() == 4) {
				List<AlarmInfo> tempAlarmInfos =new ArrayList<AlarmInfo>();
				for (AlarmInfo alarmInfo : allAlarmInfos) {
					int level = alarmInfo.getTrapLevel();
					if(alarmInfo.isComplete()){
						level = alarmInfo.getTrapRecoveryLevel();
					}
					if (level == AlarmInfo.TRAP_LEVEL_IS_CRITICAL) {
						tempAlarmInfos.add(alarmInfo);
					}
				}
				tableModel.addAlarms(tempAlarmInfos);
			}
		}
	}

	/**
	 * When update is true, the Info, Warning, Major and Critical counts go down by one but never
	 * below 0; otherwise they go up. Levels outside 0 to 3 and 5 change no label.
	 */
	private void updateAlarmCount(AlarmInfo alarmInfo,boolean update) {
		// The effective level picks the counter; when update is true, the count is lowered only
		// while it is above zero.
		StringBuffer sb = new StringBuffer();
		int level = alarmInfo.getTrapLevel();
		if(alarmInfo.isComplete()){
			level = alarmInfo.getTrapRecoveryLevel();
		}
		switch (level) {
		case AlarmInfo.TRAP_LEVEL_IS_INFO:
		case AlarmInfo.TRAP_LEVEL_IS_CLEAR:
			// A decrement at zero and an increment both fall through to rewriting the label, so
			// the text always shows the current count.
			if (update && infoCount > 0) {
				infoCount--;
			}else if (!update) {
				infoCount++;
			}
			sb.append("Info(");
			sb.append(infoCount);
			sb.append(") ");
			jlInfo.setText(sb.toString());
			break;
		case AlarmInfo.TRAP_LEVEL_IS_WARNING:
			if (update && warnCount > 0) {
				warnCount--;
			}else if (!update) {
				warnCount++;
			}
			sb.append("Warning(");
			sb.append(warnCount);
			sb.append(") ");
			jlWarning.setText(sb.toString());
			break;
		case AlarmInfo.TRAP_LEVEL_IS_MAJOR:
			if (update && errorCount > 0) {
				errorCount--;
			}else if (!update) {
				errorCount++;
			}
			sb.append("Major(");
			sb.append(errorCount);
			sb.append(") ");
			jlMajor.setText(sb.toString());
			break;
		case AlarmInfo.TRAP_LEVEL_IS_CRITICAL:
			if (update && fatalCount > 0) {
				fatalCount--;
			}else if (!update) {
				fatalCount++;
			}
			sb.append("Critical(");
			sb.append(fatalCount);
			sb.append(") ");
			jlCritical.setText(sb.toString());
			break;
		default:
			break;
		}
	}
	public AlarmServiceIF getAlarmServiceIF() {
		return alarmServiceIF;
	}
	
	
	/**
	 * This is the selected row as a view index, or -1 when nothing is selected.
	 */
	public int getAlarmTableSelectedRow()  {
		return alarmTable.getSelectedRow();
	}
	
	public NTable getAlarmTable() {
		return alarmTable;
	}
	
	private void initTable() {
		TableColumn tc = alarmTable.getColumnModel().getColumn(0);
		tc.setPreferredWidth(60);
		tc.setMinWidth(40);
		
		tc = alarmTable.getColumnModel().getColumn(1);
		// Column 1 is given zero width through both the column model and the header's column
		// model, so it takes no space on screen.
		alarmTable.getTableHeader().getColumnModel().getColumn(1)
				.setMaxWidth(0);
		alarmTable.getTableHeader().getColumnModel().getColumn(1).setMinWidth(0);
		tc.setPreferredWidth(0);
		tc.setMaxWidth(0);
		tc.setMinWidth(0);

		tc = alarmTable.getColumnModel().getColumn(2);
		tc.setPreferredWidth(100);
		tc.setMinWidth(50);
		
		tc = alarmTable.getColumnModel().getColumn(3);
		tc.setPreferredWidth(120);
		tc.setMinWidth(50);

		tc = alarmTable.getColumnModel().getColumn(4);
		tc.setPreferredWidth(110);
		tc.setMinWidth(50);

		tc = alarmTable.getColumnModel().getColumn(5);
		tc.setPreferredWidth(110);
		tc.setMinWidth(50);
		
		tc = alarmTable.getColumnModel().getColumn(6);
		tc.setPreferredWidth(110);
		// The last column's minimum equals its preferred width, so it cannot shrink below 110
		// pixels.
		tc.setMinWidth(110);
	}

	private List<AlarmInfo> getAlarmListTrapTimeSequence(List<AlarmInfo> alarmInfoList) {
		//默认是最新的时间
		boolean minOrderSequence =true;
		int alarmSize = alarmInfoList.size();
		// Bubble sort by occurrence time: each of the size-1 passes compares every adjacent pair.
		// An empty or one-item list skips the loop and keeps the flag true.
		for (int i = 0; i < alarmSize-1; i++) {
			
			for (int j = 0; j < alarmSize - 1; j++) {
				AlarmInfo alarmInfo = alarmInfoList.get(j);
				AlarmInfo nextAlarmInfo = alarmInfoList.get(j+1);
				String trapTime = alarmInfo.getTrapOccurrenceTime();
				String nextTrapTime = nextAlarmInfo.getTrapOccurrenceTime();
				// Times must match this pattern; a pair that fails to parse is left in place after
				// the stack trace is printed.
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date dt1;
				try {
					dt1 = df.parse(trapTime);
					Date dt2 = df.parse(nextTrapTime);
					if (dt1.getTime() > dt2.getTime()) {
						AlarmInfo tmpAlarmInfo = alarmInfo;
						alarmInfo = nextAlarmInfo;
						nextAlarmInfo = tmpAlarmInfo;
						alarmInfoList.set(j, alarmInfo);
						alarmInfoList.set(j+1, nextAlarmInfo);
						minOrderSequence = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// For example, times 10:00 then 09:00 get swapped to ascending order and marked as ORDER.
		// A second click finds no swap and reverses them to 10:00 then 09:00, so each click
		// toggles the direction.
		return getTrapTimeAlarmList(minOrderSequence,alarmInfoList);
	}
	

	private List<AlarmInfo> getTrapTimeAlarmList(boolean minOrderSequence, List<AlarmInfo> alarmInfoList) {
		List<AlarmInfo> newAlarmInfoList = new ArrayList<AlarmInfo>();
		AlarmTableModel tableModel = (AlarmTableModel)alarmTable.getModel();
		// A list that was already ascending is returned reversed and marked INVERTORDER. Otherwise
		// the freshly sorted ascending list is kept and marked ORDER.
		if (minOrderSequence) {
			tableModel.setTrapTimeSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_INVERTORDER);
			for (int i = alarmInfoList.size()-1; i >= 0; i--) {
				newAlarmInfoList.add(alarmInfoList.get(i));
			}
		}else {
			tableModel.setTrapTimeSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_ORDER);
			newAlarmInfoList = alarmInfoList;
		}
		// Only one column holds a sort state at a time; the IP and resolve states are reset to
		// DISORDER.
		tableModel.setIpSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_DISORDER);
		tableModel.setResoveSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_DISORDER);
		
		return newAlarmInfoList;
	}

	//获取是否需要逆序列排序,默认是升序的Ip地址
	private List<AlarmInfo> getAlarmListIPSequence(List<AlarmInfo> alarmInfoList) {
		// Same toggle scheme as the time sort: the flag stays true only if no swap happens, which
		// means the IPs were already ascending.
		boolean minOrderSequence =true;
		int alarmSize = alarmInfoList.size();
		for (int i = 0; i < alarmSize-1; i++) {
			AlarmInfo iAlarmInfo = alarmInfoList.get(i);
			// Exchange sort: position i is compared with each later item, and their octets are
			// compared left to right.
			Integer[] iTrapIps = transformTrapIpToArray(iAlarmInfo);
			for (int j  = i+1; j < alarmSize; j++) {
				AlarmInfo jAlarmInfo = alarmInfoList.get(j);
				Integer[] jTrapIps = transformTrapIpToArray(jAlarmInfo);
				for (int n = 0; n < 4; n++) {
					// This == compares Integer objects; when equal values are not the same object,
					// neither < nor > holds, so the loop still moves on to the next octet.
					if (iTrapIps[n] == jTrapIps[n] ) {
						continue;
					}
					if (iTrapIps[n] < jTrapIps[n] ) {
						break;
					}
					if (iTrapIps[n] > jTrapIps[n] ) {
						AlarmInfo tmpAlarmInfo = iAlarmInfo;
						iAlarmInfo = jAlarmInfo;
						jAlarmInfo = tmpAlarmInfo;
						alarmInfoList.set(i, iAlarmInfo);
						alarmInfoList.set(j, jAlarmInfo);
						iTrapIps = jTrapIps;
						minOrderSequence =false;
						break;
					}
				}
			}
		}
		return getIpAlarmList(minOrderSequence,alarmInfoList);
	}

	
	private List<AlarmInfo> getAlarmListResoveSequence(List<AlarmInfo> alarmInfoList) {
		// An alarm counts as unresolved here when it is not complete and its trap level is not
		// Info; every other alarm counts as resolved.
		boolean isInvertSequence =true;
		int size = alarmInfoList.size();
		for (int i = 0; i < size-1; i++) {
			AlarmInfo iAlarmInfo = alarmInfoList.get(i);
			int iLevel = iAlarmInfo.getTrapLevel();
			// Unresolved items at the front are skipped until the first resolved one is found.
			if ((!iAlarmInfo.isComplete()) && (iLevel != AlarmInfo.TRAP_LEVEL_IS_INFO)) {
				continue;
			}
			// From the first resolved item, the scan runs up to the item before the last; any
			// unresolved item there means the list is not yet unresolved-first, so it gets
			// partitioned instead of reversed.
			for (int j = i+1; j < size-1; j++) {
				AlarmInfo jAlarmInfo = alarmInfoList.get(j);
				int jLevel = jAlarmInfo.getTrapLevel();
				if ((!jAlarmInfo.isComplete()) && (jLevel != AlarmInfo.TRAP_LEVEL_IS_INFO)) {
					isInvertSequence = false;
					break;
				}
				continue;
			}
			// Only the first resolved item is examined; the outer loop always ends here.
			break;
		}
		return getResoveAlarmList(isInvertSequence,alarmInfoList);
	}

	
	private List<AlarmInfo> getResoveAlarmList(boolean isInvertSequence, List<AlarmInfo> alarmInfoList) {
		List<AlarmInfo> newAlarmInfoList = new ArrayList<AlarmInfo>();
		AlarmTableModel tableModel = (AlarmTableModel)alarmTable.getModel();
		// A list that is already unresolved-first is reversed so resolved items lead, and marked
		// INVERTORDER. Otherwise it is partitioned with unresolved items first and marked ORDER,
		// so repeated clicks alternate.
		if (isInvertSequence) {
			tableModel.setResoveSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_INVERTORDER);
			for (int i = alarmInfoList.size()-1; i >= 0; i--) {
				newAlarmInfoList.add(alarmInfoList.get(i));
			}
		}else {
			tableModel.setResoveSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_ORDER);
			newAlarmInfoList = getOrderSequence(alarmInfoList);
		}
		tableModel.setIpSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_DISORDER);
		tableModel.setTrapTimeSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_DISORDER);
		
		return newAlarmInfoList;
	}
	
	/**
	 * Moves unresolved alarms ahead of resolved ones in place and returns the same list; the order
	 * within each group is not kept. For example, R,U,R,U becomes U,R,R,U and then U,U,R,R.
	 */
	public List<AlarmInfo> getOrderSequence(List<AlarmInfo> alarmInfoList) {
		int alarmListLength = alarmInfoList.size();
		for (int i = 0; i < alarmListLength -1; i++) {
			AlarmInfo temAlarmInfo =null;
			AlarmInfo iAlarmInfo = alarmInfoList.get(i);
			int iLevel = iAlarmInfo.getTrapLevel();
			if ((!iAlarmInfo.isComplete() ) && (iLevel != AlarmInfo.TRAP_LEVEL_IS_INFO)) {
				continue;
			}
			for (int j = i+1; j < alarmListLength; j++) {
				AlarmInfo jAlarmInfo = alarmInfoList.get(j);
				int jLevel = jAlarmInfo.getTrapLevel();
				if ((!jAlarmInfo.isComplete()) && (jLevel != AlarmInfo.TRAP_LEVEL_IS_INFO)) {
					// A resolved item at i trades places with the first unresolved item after it,
					// so position i holds an unresolved alarm from then on.
					temAlarmInfo =iAlarmInfo;
					iAlarmInfo = jAlarmInfo;
					jAlarmInfo = temAlarmInfo;
					alarmInfoList.set(i, iAlarmInfo);
					alarmInfoList.set(j, jAlarmInfo);
					break;
				}
				continue;
			}
		}
		return alarmInfoList;
	}

	private Integer[] transformTrapIpToArray(AlarmInfo alarmInfo) {
		Integer[] trapIps = new Integer[4];
		String trapIP = alarmInfo.getTrapIp();
		// The IP is split on dots and four parts are parsed. A null IP throws
		// NullPointerException, fewer than four parts throw ArrayIndexOutOfBoundsException and a
		// non-numeric part throws NumberFormatException, and the sort does not catch any of them.
		String[] trapIPs = trapIP.split("\\.");
		for (int i = 0; i < 4; i++) {
			trapIps[i] = Integer.parseInt(trapIPs[i]);
		}
		return trapIps;
	}

	private List<AlarmInfo> getIpAlarmList(boolean minOrderSequence, List<AlarmInfo> alarmInfoList) {
		List<AlarmInfo> newAlarmInfoList = new ArrayList<AlarmInfo>();
		AlarmTableModel tableModel = (AlarmTableModel)alarmTable.getModel();
		// Same result handling as the time sort: an already-ascending list is reversed and marked
		// INVERTORDER, and a sorted list is kept and marked ORDER; the other two sort states are
		// cleared.
		if (minOrderSequence) {
			tableModel.setIpSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_INVERTORDER);
			for (int i = alarmInfoList.size()-1; i >= 0; i--) {
				newAlarmInfoList.add(alarmInfoList.get(i));
			}
		}else {
			tableModel.setIpSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_ORDER);
			newAlarmInfoList = alarmInfoList;
		}
		tableModel.setResoveSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_DISORDER);
		tableModel.setTrapTimeSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_DISORDER);
		
		return newAlarmInfoList;
	}
	
}
