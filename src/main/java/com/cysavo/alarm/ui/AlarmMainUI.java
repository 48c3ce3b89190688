/*
 * Builds a resizable alarm panel holding three tabbed alarm views (unconfirmed, confirmed, all)
 * that share one alarm service. Mouse listeners on the tab strip work together through two flags.
 * mouseMoved arms isBorder, mousePressed sets isDragged, mouseDragged changes the preferred height
 * only while both are set, and mouseReleased clears both. Column toggling, column widths,
 * selection queries and list ordering all act on the table taken from the "All Alarm" pane. The
 * ordering helpers rearrange an alarm list by resolution state, source IP or occurrence time. Each
 * records in the table model which key is now ordered and marks the other two keys as disordered.
 */
package com.cysavo.alarm.ui;

import com.cysavo.alarm.service.AlarmServiceIF;
import com.cysavo.alarm.ui.model.AlarmTableModel;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NPopupMenu;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableColumn;

public class AlarmMainUI extends NPanel implements ActionListener, MouseListener, MouseMotionListener {
	private static final long serialVersionUID = 1L;
	private NTable alarmTable;
	private NButton nbtExpandedAndCollapsed;
	private NButton nbtShowTableColumns;
	private AlarmServiceIF alarmServiceIF;
	private NScrollPane jspTable;
	private NPanel draggedPane;
	private NPanel npContent;
	private JTabbedPane tabbedpane;
	/**
	 * Starts true. actionPerformed flips it and passes it to the scroll pane's visibility.
	 * mouseMoved arms resizing only while it is true.
	 */
	private boolean alarmEc = true;
	/**
	 * Set by mouseMoved while the pointer lies within this panel's size, and cleared on exit or
	 * release.
	 */
	private boolean isBorder = false;
	/**
	 * Set on press and cleared on release; mouseDragged resizes only while both this flag and
	 * isBorder are set.
	 */
	private boolean isDragged = false;
	private AlarmAllInfoPane alarmAllInfoPane;
	private AlarmUnconfirmedInfoPane alarmUnconfirmedInfoPane;
	private AlarmConfirmedInfoPane alarmConfirmedInfoPane;
	
	public AlarmMainUI(AlarmServiceIF alarmServiceIF) {
		super(false, false, true);
		this.alarmServiceIF = alarmServiceIF;
		// buildUI must run first because it creates tabbedpane, which initListener registers on;
		// reversing the two would throw a NullPointerException.
		buildUI();
		initListener();
		init();
	}

	private void initListener() {
		tabbedpane.addMouseListener(this);
		tabbedpane.addMouseMotionListener(this);

	}

	private void init() {

	}

	/**
	 * to build JPanel.
	 */
	private void buildUI() {
		this.setLayout(new BorderLayout());

		alarmAllInfoPane = new AlarmAllInfoPane(this, alarmServiceIF);
		alarmUnconfirmedInfoPane = new AlarmUnconfirmedInfoPane(this, alarmServiceIF);
		alarmConfirmedInfoPane = new AlarmConfirmedInfoPane(this, alarmServiceIF);
		// The three panes receive this panel and the shared service; only the all-alarms table is
		// kept here, so selection and column methods never see the other tabs' tables.
		alarmTable = alarmAllInfoPane.getAlarmTable();

		tabbedpane = new JTabbedPane();
		tabbedpane.setPreferredSize(new Dimension(100, 22));
		tabbedpane.add(LanguageProSet.getInstance().getLanProperty("Unconfirmed"), alarmUnconfirmedInfoPane);
		tabbedpane.add(LanguageProSet.getInstance().getLanProperty("Confirmed"), alarmConfirmedInfoPane);
		tabbedpane.add(LanguageProSet.getInstance().getLanProperty("All Alarm"), alarmAllInfoPane);

		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());
		pane.add(tabbedpane, BorderLayout.CENTER);
		this.add(pane);

		// Default height 200 within a 150–500 band. mouseDragged accepts only heights strictly
		// inside that band, so drag results run from 151 to 499.
		this.setPreferredSize(new Dimension(0, 200));
		this.setMinimumSize(new Dimension(0, 150));
		this.setMaximumSize(new Dimension(0, 500));
	}

	public AlarmAllInfoPane getAlarmAllInfoPane() {
		return alarmAllInfoPane;
	}

	public AlarmUnconfirmedInfoPane getAlarmUntreatedInfoPane() {
		return this.alarmUnconfirmedInfoPane;
	}

	public AlarmConfirmedInfoPane getAlarmConfirmedInfoPane() {
		return this.alarmConfirmedInfoPane;
	}

	/**
	 * Builds a fresh popup with one checkbox per model column, including columns currently hidden
	 * from the view. It shows the popup relative to this panel, 20 pixels below the given point.
	 */
	private void showPop(final int x, final int y) {
		NPopupMenu tableHeaderPm = new NPopupMenu();
		AlarmTableModel tableModel = (AlarmTableModel) alarmTable.getModel();
		//Init show hidden columns which appear on the top.
		int count = tableModel.getColumnCount();

		for (int i = 0; i < count; i++) {
			String columnName = tableModel.getColumnName(i);
			final NCheckBox jcb = new NCheckBox(columnName);
			jcb.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The checkbox text is the model column name, so the table finds the column to
					// show or hide by that name.
					getAlarmTable().showAndHideColumn(jcb.getText(),
							jcb.isSelected());
				}
			});
			// The first two columns get disabled checkboxes, so the user cannot hide or restore
			// them from this menu.
			if (i < 2) {
				jcb.setEnabled(false);
			}
			// Each box starts checked only if the named column is currently present in the table.
			jcb.setSelected(getAlarmTable().isExistByColumnName(columnName));
			tableHeaderPm.add(jcb);
		}
		tableHeaderPm.show(this, x, y + 20);
	}

	/**
	 * Init alramTable.
	 */
	private void initTable() {
		// Sets fixed minimum and preferred widths on view columns 0 to 4; getColumn throws if
		// fewer than five columns are showing.
		TableColumn tc = alarmTable.getColumnModel().getColumn(0);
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

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent) Event handling.
	 */
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		// Only the expand/collapse button is handled; events from other sources are ignored.
		if (o == nbtExpandedAndCollapsed) {
			if (alarmEc) {
				nbtExpandedAndCollapsed.setCompositeImages(
						ImageTools.N_ALARM_EXPANDED_ICON, 0);
				// The new height is the dragged pane's height plus 25.
				this.setPreferredSize(new Dimension(this.getWidth(),
						draggedPane.getHeight() + 25));
			} else {
				nbtExpandedAndCollapsed.setCompositeImages(
						ImageTools.N_ALARM_COLLAPSED_ICON, 0);

				double height1 = jspTable.getHeight();
				double height2 = draggedPane.getHeight();
				double height3 = tabbedpane.getHeight();
				// Example: with a dragged pane 30 high and a tab strip 22 high, the height becomes
				// 155 + 30 + 22 − 25 = 182.
				this.setPreferredSize(new Dimension(this.getWidth(), (int) (155
						+ +height2 + height3) - 25));
			}
			// The flag flips before setVisible, so the scroll pane's visibility matches the new
			// state.
			alarmEc = !alarmEc;
			jspTable.setVisible(alarmEc);
			this.updateUI();
		}
	}

	/**
	 * update alarm status.
	 */
	public void updateAlarmStatus() {

	}

	/**
	 * @return the selected row of Alarm table.
	 */
	public int getAlarmTableSelectedRow() {
		return alarmTable.getSelectedRow();
	}

	/**
	 * @return the selected rows of Alarm table.
	 */
	public int[] getSelectRows() {
		return alarmTable.getSelectedRows();
	}

	@Override
	public void mouseClicked(MouseEvent e) {

	}

	@Override
	public void mouseEntered(MouseEvent e) {

	}

	@Override
	public void mouseExited(MouseEvent e) {
		// While a drag is in progress, leaving the tab strip keeps the resize state, so the drag
		// can continue outside it.
		if (!isDragged) {
			isBorder = false;
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		isDragged = true;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		isBorder = false;
		isDragged = false;
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		Point point = e.getPoint();
		if (isBorder && isDragged) {
			this.setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
			Dimension di = this.getPreferredSize();
			Dimension mindi = this.getMinimumSize();
			Dimension maxdi = this.getMaximumSize();
			// point.y is in the tab strip's coordinates, so dragging above it gives a negative y
			// and a taller panel. Example: height 200 and y = −30 give 230, which is accepted. y =
			// 10 gives 190.
			int tem_height = di.height - point.y;
			if (tem_height > mindi.getHeight()
					&& tem_height < maxdi.getHeight()) {
				this.setPreferredSize(new Dimension(di.width, tem_height));
				this.updateUI();
			}
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		Point point = e.getPoint();
		// The point comes from the tab strip but is tested against this panel's own width and
		// height.
		if (this.contains(point.x, point.y) && alarmEc) {
			this.setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
			isBorder = true;
		} else {
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			isBorder = false;
		}

	}

	public void setAlarmEc(boolean alarmEc) {
		this.alarmEc = alarmEc;
	}

	public void addAlarm(AlarmInfo alarmInfo) {

	}

	public void updateAlarm(AlarmInfo oldAlarmInfo, AlarmInfo newAlarmInfo) {

	}

	public AlarmServiceIF getAlarmServiceIF() {
		return alarmServiceIF;
	}

	public NTable getAlarmTable() {
		return alarmTable;
	}

	/**
	 * update alarm display.
	 */
	public void updateAllAlarmDisplay(List<AlarmInfo> alarmInfos) {
		AlarmTableModel tableModel = (AlarmTableModel) alarmTable.getModel();
		// Fills the model from the traps of the service's alarm manager, handed over through the
		// model's addAlarms.
		tableModel.addAlarms(this.alarmServiceIF.getAlarmManagerIF().getTraps());
	}

	/**
	 * Order the alarm sequence
	 * 
	 * @param alarmInfoList
	 * @return
	 */
	@SuppressWarnings("unused")
	private List<AlarmInfo> getAlarmListResoveSequence(
			List<AlarmInfo> alarmInfoList) {
		// Determine the order of alarm
		boolean isInvertSequence = true;
		// Finds the first alarm that is complete or at info level. It then checks whether any
		// later alarm, before the last position, is neither complete nor info. If one is found,
		// the list is reordered; otherwise it is reversed. Example: [open, done, open, x] reaches
		// done at index 1, finds open at index 2, and takes the reorder path. An empty list skips
		// the loop and is reversed.
		int size = alarmInfoList.size();
		for (int i = 0; i < size - 1; i++) {
			AlarmInfo iAlarmInfo = alarmInfoList.get(i);
			int iLevel = iAlarmInfo.getTrapLevel();
			if (iAlarmInfo.isComplete() || iLevel == AlarmInfo.TRAP_LEVEL_IS_INFO) {
				for (int j = i + 1; j < size - 1; j++) {
					AlarmInfo jAlarmInfo = alarmInfoList.get(j);
					int jLevel = jAlarmInfo.getTrapLevel();
					if (!jAlarmInfo.isComplete() && jLevel != AlarmInfo.TRAP_LEVEL_IS_INFO) {
						isInvertSequence = false;
						break;
					}
				}
				break;
			}
		}
		return getResoveAlarmList(isInvertSequence, alarmInfoList);
	}

	/**
	 * Return ordered the alarm sequence
	 * 
	 * @param isInvertSequence
	 * @param alarmInfoList
	 * @return
	 */
	private List<AlarmInfo> getResoveAlarmList(boolean isInvertSequence,
			List<AlarmInfo> alarmInfoList) {
		// When reversing, this builds a new list and leaves the argument untouched. Otherwise
		// getOrderSequence rearranges the argument in place and returns it. Both paths set the IP
		// and time markers to disordered.
		List<AlarmInfo> newAlarmInfoList = new ArrayList<AlarmInfo>();
		// Record the sequence.
		AlarmTableModel tableModel = (AlarmTableModel) alarmTable.getModel();
		if (isInvertSequence) {
			tableModel.setResoveSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_INVERTORDER);
			for (int i = alarmInfoList.size() - 1; i >= 0; i--) {
				newAlarmInfoList.add(alarmInfoList.get(i));
			}
		} else {
			tableModel.setResoveSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_ORDER);
			newAlarmInfoList = getOrderSequence(alarmInfoList);
		}

		tableModel.setIpSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_DISORDER);
		tableModel.setTrapTimeSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_DISORDER);
		return newAlarmInfoList;
	}

	/**
	 * Determine the order of unhandled alarms
	 * 
	 * @param alarmInfoList
	 * @return
	 */
	public List<AlarmInfo> getOrderSequence(List<AlarmInfo> alarmInfoList) {
		// Each position holding a complete or info alarm is swapped with the first later alarm
		// that is neither, which moves pending alarms toward the front. Example: [done, info,
		// open1, open2] becomes [open1, open2, done, info]. The list is changed in place, so it
		// must support set.
		int alarmListLength = alarmInfoList.size();
		for (int i = 0; i < alarmListLength - 1; i++) {
			AlarmInfo temAlarmInfo = null;
			AlarmInfo iAlarmInfo = alarmInfoList.get(i);
			int iLevel = iAlarmInfo.getTrapLevel();
			if (iAlarmInfo.isComplete() || iLevel == AlarmInfo.TRAP_LEVEL_IS_INFO) {
				for (int j = i + 1; j < alarmListLength; j++) {
					AlarmInfo jAlarmInfo = alarmInfoList.get(j);
					int jLevel = jAlarmInfo.getTrapLevel();
					if (!jAlarmInfo.isComplete() && jLevel != AlarmInfo.TRAP_LEVEL_IS_INFO) {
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

	/**
	 * Ordering the alarm sequence
	 * 
	 * @param alarmInfoList
	 * @return
	 */
	@SuppressWarnings("unused")
	private List<AlarmInfo> getAlarmListIPSequence(List<AlarmInfo> alarmInfoList) {
		// Stays true only if no swap occurs, meaning the list was already ascending by address;
		// getIpAlarmList then reverses it.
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
						} else if (iTrapIps[n] > jTrapIps[n]) {
							AlarmInfo tmpAlarmInfo = iAlarmInfo;
							iAlarmInfo = jAlarmInfo;
							jAlarmInfo = tmpAlarmInfo;

							alarmInfoList.set(i, iAlarmInfo);
							alarmInfoList.set(j, jAlarmInfo);

							// After a swap, position i holds the former j alarm, so its octets
							// replace iTrapIps for the remaining comparisons.
							iTrapIps = jTrapIps;
							minOrderSequence = false;
							break;
						}
					}
				}
			}
		}
		return getIpAlarmList(minOrderSequence, alarmInfoList);
	}

	/**
	 * Split the address IP
	 * 
	 * @param alarmInfo
	 * @return
	 */
	private Integer[] transformTrapIpToArray(AlarmInfo alarmInfo) {
		Integer[] trapIps = new Integer[4];
		String trapIP = alarmInfo.getTrapIp();
		// Splits on literal dots and parses the first four parts. Fewer parts throw
		// ArrayIndexOutOfBoundsException, non-numeric parts throw NumberFormatException, and extra
		// parts are ignored.
		String[] trapIPs = trapIP.split("\\.");
		for (int i = 0; i < 4; i++) {
			trapIps[i] = Integer.parseInt(trapIPs[i]);
		}
		return trapIps;
	}

	/**
	 * Return the sorted alarm sequence
	 * 
	 * @param minOrderSequence
	 * @param alarmInfoList
	 * @return
	 */
	private List<AlarmInfo> getIpAlarmList(boolean minOrderSequence,
			List<AlarmInfo> alarmInfoList) {
		List<AlarmInfo> newAlarmInfoList = new ArrayList<AlarmInfo>();
		// Record the sequence.
		AlarmTableModel tableModel = (AlarmTableModel) alarmTable.getModel();
		// An already ascending list is returned reversed in a new list and marked inverted. A list
		// that was sorted is returned as is and marked ordered.
		if (minOrderSequence) {
			tableModel.setIpSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_INVERTORDER);
			for (int i = alarmInfoList.size() - 1; i >= 0; i--) {
				newAlarmInfoList.add(alarmInfoList.get(i));
			}
		} else {
			tableModel.setIpSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_ORDER);
			newAlarmInfoList = alarmInfoList;
		}

		tableModel.setResoveSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_DISORDER);
		tableModel.setTrapTimeSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_DISORDER);

		return newAlarmInfoList;
	}

	/**
	 * Ordering the sequence of trap
	 * 
	 * @param alarmInfoList
	 * @return
	 */
	@SuppressWarnings("unused")
	private List<AlarmInfo> getAlarmListTrapTimeSequence(
			List<AlarmInfo> alarmInfoList) {
		boolean minOrderSequence = true;
		int alarmSize = alarmInfoList.size();
		// A bubble sort over adjacent pairs, making size − 1 passes, that moves earlier occurrence
		// times toward the front.
		for (int i = 0; i < alarmSize - 1; i++) {
			for (int j = 0; j < alarmSize - 1; j++) {
				AlarmInfo alarmInfo = alarmInfoList.get(j);
				AlarmInfo nextAlarmInfo = alarmInfoList.get(j + 1);
				String trapTime = alarmInfo.getTrapOccurrenceTime();
				String nextTrapTime = nextAlarmInfo.getTrapOccurrenceTime();
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date dt1;
				try {
					dt1 = df.parse(trapTime);
					Date dt2 = df.parse(nextTrapTime);
					if (dt1.getTime() > dt2.getTime()) {
						AlarmInfo tmpAlarmInfo = alarmInfo;
						alarmInfo = nextAlarmInfo; // First.
						nextAlarmInfo = tmpAlarmInfo; // Latest.

						alarmInfoList.set(j, alarmInfo);
						alarmInfoList.set(j + 1, nextAlarmInfo);
						// Any swap means the input was not already ascending, so
						// getTrapTimeAlarmList keeps this order instead of reversing it. Example:
						// 10:00 followed by 09:00 swaps and is marked ordered.
						minOrderSequence = false;
					}
				} catch (Exception e) {
					// A time that does not match the pattern leaves that pair unswapped; the sort
					// continues with the next pair.
					e.printStackTrace();
				}
			}
		}

		return getTrapTimeAlarmList(minOrderSequence, alarmInfoList);
	}

	/**
	 * Return for ordered sequence alarm.
	 * 
	 * @param minOrderSequence
	 * @param alarmInfoList
	 * @return
	 */
	private List<AlarmInfo> getTrapTimeAlarmList(boolean minOrderSequence,
			List<AlarmInfo> alarmInfoList) {
		List<AlarmInfo> newAlarmInfoList = new ArrayList<AlarmInfo>();
		// Record the sequence.
		AlarmTableModel tableModel = (AlarmTableModel) alarmTable.getModel();
		// An already ascending list comes back reversed, newest first, and marked inverted. The IP
		// and resolve markers are reset to disordered.
		if (minOrderSequence) {
			tableModel.setTrapTimeSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_INVERTORDER);
			for (int i = alarmInfoList.size() - 1; i >= 0; i--) {
				newAlarmInfoList.add(alarmInfoList.get(i));
			}
		} else {
			tableModel.setTrapTimeSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_ORDER);
			newAlarmInfoList = alarmInfoList;
		}

		tableModel.setIpSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_DISORDER);
		tableModel.setResoveSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_DISORDER);

		return newAlarmInfoList;
	}

	/**
	 * Shows the card registered under key; npContent must use a CardLayout, or the cast throws
	 * ClassCastException.
	 */
	private void showContent(String key) {
		((CardLayout) npContent.getLayout()).show(npContent, key);
	}

	/**
	 * Draws each list entry as a centered label 25 pixels high with an empty titled border.
	 */
	private class ConfigListCellRenderer extends JLabel implements ListCellRenderer {

		private static final long serialVersionUID = 1L;

		ConfigListCellRenderer() {
			setPreferredSize(new Dimension(100, 25));
		}

		public Component getListCellRendererComponent(JList list, Object value,
												  int index, boolean isSelected, boolean cellHasFocus) {
			Color c1 = list.getBackground();
			Color c2 = list.getForeground();
			Color c3 = list.getSelectionBackground();
			Color c4 = list.getSelectionForeground();
			// The colors are taken from the list each time, so the renderer follows the list's
			// current theme and selection colors.
			if (isSelected) {// selected
				this.setBackground(c3);
				this.setForeground(c4);
			} else {
				this.setBackground(c1);
				this.setForeground(c2);
			}
			setBorder(BorderFactory.createTitledBorder(""));
			this.setHorizontalAlignment(JLabel.CENTER);
			this.setEnabled(list.isEnabled());
			// Calls toString on the value, so a null entry throws a NullPointerException.
			this.setText(value.toString());
			// Opaque is required; without it the label would not paint the background color chosen
			// above.
			this.setOpaque(true);
			return this;
		}
	}

}
