/*
 * Shows alarms from an alarm service in a bottom panel: a title bar with per-level counters and an
 * expand/collapse button, above a scrolling table backed by AlarmTableModel. The constructor
 * builds the components, then wires listeners and registers with the alarm manager, then loads and
 * counts the existing traps. It must run in that order, because the listeners and column renderers
 * attach to components that buildUI creates. Manager callbacks keep the table and counters in
 * step. A single left click on header column 1, 2 or 4 reorders the model's alarm list in place
 * and records the sort direction in the model. Mouse events on the title bar resize the panel.
 */
package com.cysavo.alarm.ui;

import com.cysavo.alarm.manager.observer.AlarmListener;
import com.cysavo.alarm.service.AlarmServiceIF;
import com.cysavo.alarm.ui.listener.AlarmTableImagesRenderer;
import com.cysavo.alarm.ui.listener.AlarmTableJCheckBoxCellRenderer;
import com.cysavo.alarm.ui.listener.AlarmTableListener;
import com.cysavo.alarm.ui.listener.AlarmTableSortHeaderCellRenderer;
import com.cysavo.alarm.ui.listener.AlarmToolbarListener;
import com.cysavo.alarm.ui.model.AlarmTableModel;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.resource.BaseImagesResource;
import com.cysavo.common.tools.ImageTools;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NPopupMenu;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * Serves as its own listener for both buttons, for the title bar's mouse and motion events, and
 * for alarm-manager callbacks, so every handler below shares this object's fields.
 */
public class AlarmMainUI extends NPanel implements ActionListener, MouseListener, MouseMotionListener, AlarmListener {
	private static final long serialVersionUID = 1L;
	private NTable alarmTable;
	private NButton nbtExpandedAndCollapsed;
	// 表头刷选按钮
	private NButton nbtShowTableColumns;
	private AlarmTableModel alarmTableModel;
	private AlarmServiceIF alarmServiceIF;
	private NScrollPane jspTable;
	private AlarmToolbarListener alarmToolbarListener;
	// JPanel容器,如果完全展开,那么就设置为AlarmPanel的大小.如果向下折叠,那么就调整为默认大小.
	private NPanel draggedPane;
	// 默认是扩展,为true
	private boolean alarmEc = true;
	/**
	 * isBorder is set by mouseMoved while the pointer is over the expanded title bar, and
	 * isDragged is set between press and release; mouseDragged resizes only when both are true.
	 */
	private boolean isBorder = false;
	private boolean isDragged = false;
	// 告警界面下面的统计条
	private NLabel jlInfo,jlWarning,jlMajor,jlCritical,jlbTitle;
	//存储告警级别
	private int infoCount = 0;
	/**
	 * fatalCount feeds the Critical label (level 3) and errorCount feeds the Major label (level
	 * 2); the names do not match the labels.
	 */
	private int warnCount = 0;
	private int fatalCount = 0;
	private int errorCount = 0;
	
	public AlarmMainUI(AlarmServiceIF alarmServiceIF) {
		super(false, false, true);
		this.alarmServiceIF = alarmServiceIF;
		// The model must exist before buildUI, because buildCenterPane passes it to the NTable it
		// creates.
		alarmTableModel = new AlarmTableModel(alarmServiceIF);
		buildUI();
		initListener();
		init();
	}

	private void initListener() {
		nbtExpandedAndCollapsed.addActionListener(this);
		nbtShowTableColumns.addActionListener(this);
		draggedPane.addMouseListener(this);
		draggedPane.addMouseMotionListener(this);
		alarmToolbarListener = new AlarmToolbarListener(this);
		alarmServiceIF.getAlarmManagerIF().addAlarmListener(this);
		// Column 0 gets an image renderer and column 1 a check-box renderer; columns 1, 2 and 4
		// get sort headers, matching the columns the header click handler below sorts.
		alarmTable.getColumnModel().getColumn(0).setCellRenderer(new AlarmTableImagesRenderer());
		alarmTable.getColumnModel().getColumn(1).setCellRenderer(new AlarmTableJCheckBoxCellRenderer());
		alarmTable.getColumnModel().getColumn(1).setHeaderRenderer(new AlarmTableSortHeaderCellRenderer());
		alarmTable.getColumnModel().getColumn(2).setHeaderRenderer(new AlarmTableSortHeaderCellRenderer());
		alarmTable.getColumnModel().getColumn(4).setHeaderRenderer(new AlarmTableSortHeaderCellRenderer());
		AlarmTableListener alarmTableListener = new AlarmTableListener(this);
		alarmTable.addMouseListener(alarmTableListener);
	
		// Each single left click re-examines the current order before sorting, so repeated clicks
		// on the same column alternate the direction; double clicks and clicks on other columns
		// are ignored.
		alarmTable.getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {

				int mouseClick = e.getClickCount();
				JTableHeader tableHeader = alarmTable.getTableHeader();
				int selectColumn = tableHeader.columnAtPoint(e.getPoint());
				List<AlarmInfo> alarmInfoList = alarmTableModel.getAlarms();
				if (selectColumn == 1) {
					if (SwingUtilities.isLeftMouseButton(e) && mouseClick == 1) {
						alarmInfoList = getAlarmListResoveSequence(alarmInfoList);
						// The list is reordered in place, and the resulting list is handed back to
						// the model so the table shows the new order.
						alarmTableModel.addAlarms(alarmInfoList);
					}
				} else if (selectColumn == 2) {
					if (SwingUtilities.isLeftMouseButton(e) && mouseClick == 1) {
						alarmInfoList = getAlarmListIPSequence(alarmInfoList);
						alarmTableModel.addAlarms(alarmInfoList);
					}
				} else if (selectColumn == 4) {
					if (SwingUtilities.isLeftMouseButton(e) && mouseClick == 1) {
						alarmInfoList = getAlarmListTrapTimeSequence(alarmInfoList);
						alarmTableModel.addAlarms(alarmInfoList);
					}
				}
			}
		});
	}

	private void init() {
		initTable();
		// The counters in the status bar are filled in from these existing traps; later add and
		// update callbacks change them.
		List<AlarmInfo> traps = alarmServiceIF.getAlarmManagerIF().getTraps();
		alarmTableModel.addAlarms(traps);
		for (AlarmInfo trap : traps) {
			updateAlarmCount(trap, false);
		}
		// 设置告警显示的最大数量
		alarmTableModel.setMaxShowRowCount(100);
	}

	private void buildUI() {
		this.setLayout(new BorderLayout());
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());
		pane.add(buildNorthPane(), BorderLayout.NORTH);
		pane.add(buildCenterPane(), BorderLayout.CENTER);
		this.add(pane);
		// The preferred height of 200 starts between the minimum and maximum heights; mouseDragged
		// only accepts heights strictly between these bounds.
		this.setPreferredSize(new Dimension(0, 200));
		this.setMinimumSize(new Dimension(0, 150));
		this.setMaximumSize(new Dimension(0, 350));
	}

	private NPanel buildNorthPane() {
		draggedPane = new NPanel();
		draggedPane.setPreferredSize(new Dimension(100, 22));
		draggedPane.setLayout(new BorderLayout());
		//draggedPane 最左变标题
		jlbTitle = new NLabel("Alarm Info", NLabel.LEFT);
		jlbTitle.setOpaque(false);
		jlbTitle.setBounds(0, 0, 85, 20);
		jlbTitle.setFont(jlbTitle.getFont().deriveFont(Font.BOLD, 14f));
		// BorderLayout's line-start and line-end slots put the title at the left of the bar and
		// the counters and button at the right.
		draggedPane.add(jlbTitle, BorderLayout.BEFORE_LINE_BEGINS);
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

		nbtExpandedAndCollapsed = new NButton(BaseImagesResource.getInstance().getImageIcon("n_alarm_collapsed.png"),
				NButton.CENTER);
		rightPanel.add(nbtExpandedAndCollapsed);
		draggedPane.add(rightPanel, BorderLayout.AFTER_LINE_ENDS);
		draggedPane.setBorder(BorderFactory.createRaisedBevelBorder());
		return draggedPane;
	}

	private NScrollPane buildCenterPane() {
		alarmTable = new NTable(alarmTableModel);
		// With single selection, getSelectRows returns at most one row.
		alarmTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jspTable = new NScrollPane(alarmTable);
		NPanel nplShowTableColumns = new NPanel(false, true, false);
		nplShowTableColumns.setLayout(new BorderLayout());
		nbtShowTableColumns = new NButton(ImageTools.N_TABLE_COLUMNS_ICON);
		nbtShowTableColumns.setBorderPainted(false);
		nbtShowTableColumns.setFocusPainted(false);
		nbtShowTableColumns.setContentAreaFilled(false);
		nplShowTableColumns.add(nbtShowTableColumns, BorderLayout.CENTER);
		// 显示在右上方
		jspTable.setCorner(NScrollPane.UPPER_RIGHT_CORNER, nplShowTableColumns);
		jspTable.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		return jspTable;
	}

	/**
	 * 显示或隐藏表格列
	 */
	private void showPop(int x, int y) {
		// Builds a new menu on each call, with one check box per model column. Each check box
		// starts checked only if the table currently contains that column, and toggling it shows
		// or hides the column by name.
		NPopupMenu tableHeaderPm = new NPopupMenu();
		int count = getAlarmTableModel().getColumnCount();
		for (int i = 0; i < count; i++) {
			String columnName = getAlarmTableModel().getColumnName(i);
			final NCheckBox jcb = new NCheckBox(columnName);
			jcb.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getAlarmTable().showAndHideColumn(jcb.getText(), jcb.isSelected());
				}
			});
			// The first two columns (image and check box) are disabled, so they cannot be hidden.
			if (i < 2)
				jcb.setEnabled(false);
			jcb.setSelected(getAlarmTable().isExistByColumnName(columnName));
			tableHeaderPm.add(jcb);
		}

		// The caller has already added 20 to the button's y, so the menu opens 40 pixels below the
		// button's top edge, relative to this panel.
		tableHeaderPm.show(this, x, y + 20);
	}

	private void initTable() {
		TableColumn tc = alarmTable.getColumnModel().getColumn(0);
		// Columns 0 and 1 hold only an icon and a check box, so they are kept narrow; the 65-pixel
		// minimums keep columns 2 and 3 readable.
		tc.setPreferredWidth(8);
		tc.setMinWidth(8);
		tc = alarmTable.getColumnModel().getColumn(1);
		tc.setPreferredWidth(8);
		tc.setMinWidth(8);
		tc = alarmTable.getColumnModel().getColumn(2);
		tc.setPreferredWidth(65);
		tc.setMinWidth(65);
		tc = alarmTable.getColumnModel().getColumn(3);
		tc.setPreferredWidth(65);
		tc.setMinWidth(65);
		tc = alarmTable.getColumnModel().getColumn(4);
		tc.setPreferredWidth(35);
		tc.setMinWidth(35);
	}

	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o == nbtExpandedAndCollapsed) {
			// alarmEc is true while the table is shown. Collapsing shrinks the preferred size to
			// the title bar's current size, so only the bar remains. Expanding asks for the table
			// height plus the bar height; for example, a 178-pixel table and a 22-pixel bar give
			// 200.
			if (alarmEc) {
				nbtExpandedAndCollapsed.setCompositeImages(ImageTools.N_ALARM_EXPANDED_ICON, NButton.CENTER);
				this.setPreferredSize(draggedPane.getSize());
			} else {
				nbtExpandedAndCollapsed.setCompositeImages(ImageTools.N_ALARM_COLLAPSED_ICON, NButton.CENTER);
				this.setPreferredSize(new Dimension(this.getWidth(), jspTable.getHeight() + draggedPane.getHeight()));
			}
			alarmEc = !alarmEc;
			jspTable.setVisible(alarmEc);
			this.updateUI();
		} else if (o == nbtShowTableColumns) {
			// Adding the table width moves the menu toward the right edge, near the corner button.
			showPop((int) (nbtShowTableColumns.getX() + alarmTable.getWidth()), (int) (nbtShowTableColumns.getY()) + 20);
		}
	}

	public void updateAlarmStatus() {
	}

	public int getAlarmTableSelectedRow() {
		return alarmTable.getSelectedRow();
	}

	public AlarmTableModel getAlarmTableModel() {
		return alarmTableModel;
	}

	public int[] getSelectRows() {
		return alarmTable.getSelectedRows();
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
		// While a drag is in progress, the resize cursor and flag are kept even if the pointer
		// leaves the bar.
		if (!isDragged) {
			isBorder = false;
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	public void mousePressed(MouseEvent e) {
		// Any press on the title bar marks a drag, but resizing also needs isBorder, which
		// mouseMoved sets.
		isDragged = true;
	}

	public void mouseReleased(MouseEvent e) {
		isBorder = false;
		isDragged = false;
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	public void mouseDragged(MouseEvent e) {
		// The point is relative to draggedPane, where this listener is registered, so dragging
		// above the bar gives a negative y that increases the height.
		Point point = e.getPoint();
		if (isBorder && isDragged) {
			this.setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
			Dimension di = this.getPreferredSize();
			Dimension mindi = this.getMinimumSize();
			Dimension maxdi = this.getMaximumSize();
			// For example, a preferred height of 200 and y = -30 give 230, which lies between 150
			// and 350 and is applied. y = -160 gives 360 and is rejected, and exactly 150 or 350
			// is also rejected.
			int tem_height = di.height - point.y;
			if (tem_height > mindi.getHeight() && tem_height < maxdi.getHeight()) {
				this.setPreferredSize(new Dimension(di.width, tem_height));
				this.updateUI();
			}
		}
	}

	public void mouseMoved(MouseEvent e) {
		Point point = e.getPoint();
		// The point is in draggedPane's coordinates, so the test covers the whole bar. It requires
		// alarmEc, so a collapsed panel cannot be resized.
		if (draggedPane.contains(point.x, point.y) && alarmEc) {
			this.setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
			isBorder = true;
		} else {
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			isBorder = false;
		}
	}

	/**
	 *
	 * @param alarmInfo
	 *            更新的告警级别
	 * @param update
	 *            更新还是新增
	 */
	private void updateAlarmCount(AlarmInfo alarmInfo,boolean update) {
		// A completed alarm is counted at its recovery level and any other alarm at its trap
		// level. Levels 0 and 5 both count as Info; levels other than 0 to 3 and 5 change nothing.
		// Only the affected label is rebuilt, for example "Warning(3) ".
		StringBuffer sb = new StringBuffer();
		int level = alarmInfo.getTrapLevel();
		if(alarmInfo.isComplete()){
			level = alarmInfo.getTrapRecoveryLevel();
		}
		switch (level) {
		// The Info count goes down when update is true, in the same way as the other counts.
		case 0:
		case 5:
			// With update true and a positive count, the count is decremented; in every other case
			// it is incremented.
			if(update && infoCount > 0){
				infoCount--;
			}else{
				infoCount++;
			}
			sb.append("Info(");
			sb.append(infoCount);
			sb.append(") ");
			jlInfo.setText(sb.toString());
			break;
		case 1:
			if(update && warnCount > 0){
				warnCount--;
			}else{
				warnCount++;
			}
			sb.append("Warning(");
			sb.append(warnCount);
			sb.append(") ");
			jlWarning.setText(sb.toString());
			break;
		case 2:
			if(update && errorCount > 0){
				errorCount--;
			}else{
				errorCount++;
			}
			sb.append("Major(");
			sb.append(errorCount);
			sb.append(") ");
			jlMajor.setText(sb.toString());
			break;
		case 3:
			if(update && fatalCount > 0){
				fatalCount--;
			}else{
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

	public void addAlarm(AlarmInfo alarmInfo) {
		alarmTableModel.addAlarm(alarmInfo);
		// A new alarm is always added to its count; one that arrives already complete is counted
		// at its recovery level.
		updateAlarmCount(alarmInfo,false);
	}

	public void updateAlarm(AlarmInfo oldAlarmInfo, AlarmInfo newAlarmInfo) {
		// The model is only refreshed here; the alarm objects themselves are not replaced.
		alarmTableModel.updateTableModel();
		// The old alarm's count is removed first, then the new one is counted. When the new alarm
		// is complete, it is counted at its recovery level.
		updateAlarmCount(oldAlarmInfo,true);
		updateAlarmCount(newAlarmInfo,false);
	}

	public AlarmServiceIF getAlarmServiceIF() {
		return alarmServiceIF;
	}

	public NTable getAlarmTable() {
		return alarmTable;
	}

	public void updateAllAlarmDisplay(List<AlarmInfo> alarmInfos) {
		// Reloads the table from the manager's current traps; the counters are left as they are.
		alarmTableModel.addAlarms(alarmServiceIF.getAlarmManagerIF().getTraps());
	}

	/*****************************
	 * 处理表头排序
	 ***************************************/
	private List<AlarmInfo> getAlarmListResoveSequence(List<AlarmInfo> alarmInfoList) {
		boolean isInvertSequence = true;
		int size = alarmInfoList.size();
		for (int i = 0; i < size - 1; i++) {
			AlarmInfo iAlarmInfo = alarmInfoList.get(i);
			int iLevel = iAlarmInfo.getTrapLevel() ;
			if (iAlarmInfo.isComplete() ||iLevel == 0) {
				for (int j = i + 1; j < size - 1; j++) {
					AlarmInfo jAlarmInfo = alarmInfoList.get(j);
					int jLevel = jAlarmInfo.getTrapLevel();
					if (!jAlarmInfo.isComplete() && jLevel != 0) {
						isInvertSequence = false;
						break;
					}
				}
				break;
			}
		}
		return getResoveAlarmList(isInvertSequence,alarmInfoList);
	}

	private List<AlarmInfo> getResoveAlarmList(boolean isInvertSequence, List<AlarmInfo> alarmInfoList) {
		List<AlarmInfo> newAlarmInfoList = new ArrayList<AlarmInfo>();
		if (isInvertSequence) {
			// Flag 1 means reversed and 2 means active-first. The IP and time flags are reset to
			// 0, so only this column keeps a direction.
			alarmTableModel.setResoveSequence(1);
			for (int i = (alarmInfoList.size() - 1); i >= 0; i--) {
				newAlarmInfoList.add(alarmInfoList.get(i));
			}
		} else {
			alarmTableModel.setResoveSequence(2);
			newAlarmInfoList = getOrderSequence(alarmInfoList);
		}
		alarmTableModel.setIpSequence(0);
		alarmTableModel.setTrapTimeSequence(0);
		return newAlarmInfoList;
	}

	/**
	 * Makes one pass over the list: each complete or level-0 alarm at i is swapped with the first
	 * active alarm after it. The list is changed in place and returned. For example, [C, C, A, A]
	 * becomes [A, C, C, A] at i = 0, then [A, A, C, C] at i = 1.
	 */
	public List<AlarmInfo> getOrderSequence(List<AlarmInfo> alarmInfoList) {
		int alarmListLength = alarmInfoList.size();
		for (int i = 0; i < alarmListLength - 1; i++) {
			AlarmInfo temAlarmInfo = null;
			AlarmInfo iAlarmInfo = alarmInfoList.get(i);
			int iLevel = iAlarmInfo.getTrapLevel();
			if (iAlarmInfo.isComplete() || iLevel == 0) {
				for (int j = i + 1; j < alarmListLength; j++) {
					AlarmInfo jAlarmInfo = alarmInfoList.get(j);
					int jLevel = jAlarmInfo.getTrapLevel();
					if (!jAlarmInfo.isComplete() && jLevel != 0) {
						temAlarmInfo = iAlarmInfo;
						iAlarmInfo = jAlarmInfo;
						jAlarmInfo = temAlarmInfo;
						alarmInfoList.set(i, iAlarmInfo);
						alarmInfoList.set(j, jAlarmInfo);
						break;
					}
				}
			}
		}
		return alarmInfoList;
	}

	private List<AlarmInfo> getAlarmListIPSequence(List<AlarmInfo> alarmInfoList) {
		// Compares the octets of each pair (i, j) from left to right and swaps when i's octet is
		// larger, giving ascending order. After a swap, iTrapIps is updated so later comparisons
		// use the new occupant of i. If no swap happened, the list was already ascending and
		// getIpAlarmList reverses it.
		boolean minOrderSequence = true;
		int alarmSize = alarmInfoList.size();
		for (int i = 0; i < alarmSize - 1; i++) {
			AlarmInfo iAlarmInfo = alarmInfoList.get(i);
			Integer[] iTrapIps = transformTrapIpToArray(iAlarmInfo);
			for (int j = i + 1; j < alarmSize; j++) {
				AlarmInfo jAlarmInfo = alarmInfoList.get(j);
				Integer[] jTrapIps = transformTrapIpToArray(jAlarmInfo);
				for (int n = 0; n < 4; n++) {
					if (iTrapIps[n] != jTrapIps[n]) {
						if (iTrapIps[n] < jTrapIps[n]) {
							break;
						}
						if (iTrapIps[n] > jTrapIps[n]) {
							AlarmInfo tmpAlarmInfo = iAlarmInfo;
							iAlarmInfo = jAlarmInfo;
							jAlarmInfo = tmpAlarmInfo;
							alarmInfoList.set(i, iAlarmInfo);
							alarmInfoList.set(j, jAlarmInfo);
							iTrapIps = jTrapIps;
							minOrderSequence = false;
							break;
						}
					}
				}
			}
		}
		return getIpAlarmList(minOrderSequence,alarmInfoList);
	}

	private Integer[] transformTrapIpToArray(AlarmInfo alarmInfo) {
		Integer[] trapIps = new Integer[4];
		String trapIP = alarmInfo.getTrapIp();
		String[] trapIPs = trapIP.split("\\.");
		for (int i = 0; i < 4; i++) {
			trapIps[i] = Integer.parseInt(trapIPs[i]);
		}

		return trapIps;
	}

	private List<AlarmInfo> getIpAlarmList(boolean minOrderSequence, List<AlarmInfo> alarmInfoList) {
		List<AlarmInfo> newAlarmInfoList = new ArrayList<AlarmInfo>();
		if (minOrderSequence) {
			// Flag 1 means the list was ascending and is now descending; flag 2 means it has just
			// been sorted ascending. The other two flags are reset to 0.
			alarmTableModel.setIpSequence(1);
			for (int i = (alarmInfoList.size() - 1); i >= 0; i--) {
				newAlarmInfoList.add(alarmInfoList.get(i));
			}
		} else {
			alarmTableModel.setIpSequence(2);
			newAlarmInfoList = alarmInfoList;
		}
		alarmTableModel.setResoveSequence(0);
		alarmTableModel.setTrapTimeSequence(0);
		return newAlarmInfoList;
	}
	private List<AlarmInfo> getAlarmListTrapTimeSequence(List<AlarmInfo> alarmInfoList) {
		// A bubble sort that makes alarmSize - 1 passes over adjacent pairs and swaps when the
		// earlier time is later. Times are parsed as yyyy-MM-dd HH:mm:ss; if parsing fails, the
		// stack trace is printed and that pair stays in place. If no swap occurs, the list is
		// already ascending and is reversed afterward.
		boolean minOrderSequence = true;
		int alarmSize = alarmInfoList.size();
		for (int i = 0; i < alarmSize - 1; i++) {
			for (int j = 0; j < alarmSize - 1; j++) {
				AlarmInfo alarmInfo = alarmInfoList.get(j);
				AlarmInfo nextAlarmInfo = alarmInfoList.get(j + 1);
				String trapTime = alarmInfo.getTrapOccurrenceTime();
				String nextTrapTime = nextAlarmInfo.getTrapOccurrenceTime();
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					Date dt1 = df.parse(trapTime);
					Date dt2 = df.parse(nextTrapTime);
					if (dt1.getTime() > dt2.getTime()) {
						AlarmInfo tmpAlarmInfo = alarmInfo;
						alarmInfo = nextAlarmInfo;
						nextAlarmInfo = tmpAlarmInfo;
						alarmInfoList.set(j, alarmInfo);
						alarmInfoList.set(j + 1, nextAlarmInfo);
						minOrderSequence = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return getTrapTimeAlarmList(minOrderSequence,alarmInfoList);
	}
	private List<AlarmInfo> getTrapTimeAlarmList(boolean minOrderSequence, List<AlarmInfo> alarmInfoList) {
		List<AlarmInfo> newAlarmInfoList = new ArrayList<AlarmInfo>();
		if (minOrderSequence) {
			// Flag 1 marks the reversed, latest-first order and flag 2 the ascending order. The IP
			// and state flags are reset to 0.
			alarmTableModel.setTrapTimeSequence(1);
			for (int i = (alarmInfoList.size() - 1); i >= 0; i--) {
				newAlarmInfoList.add(alarmInfoList.get(i));
			}
		} else {
			alarmTableModel.setTrapTimeSequence(2);
			newAlarmInfoList = alarmInfoList;
		}
		alarmTableModel.setIpSequence(0);
		alarmTableModel.setResoveSequence(0);
		return newAlarmInfoList;
	}
	
}
