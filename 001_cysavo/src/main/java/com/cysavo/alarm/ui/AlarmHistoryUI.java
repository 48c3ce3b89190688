/*
 * A modal dialog for searching historical alarms by date range, device name and device IP, and for
 * paging, exporting, importing, clearing and charting the results. The constructor builds the
 * components, then initListener routes every button, the page-size box and the page field to
 * actionPerformed. actionPerformed hands each action to an AlarmHistoryListener that holds this
 * dialog. That listener reads the criteria and paging state back through the public getters and
 * updates totals, page labels and button states through the setters. The current page sits in
 * jnbCurrentPage, the total page count in count_page_count and the "Page: x/y" label, and the
 * record count in alarmTotalCount.
 */
package com.cysavo.alarm.ui;

import com.cysavo.alarm.service.AlarmServiceIF;
import com.cysavo.alarm.ui.chart.AlarmHistoryChartUI;
import com.cysavo.alarm.ui.chart.ReportBtnListener;
import com.cysavo.alarm.ui.listener.AlarmHistoryJComboBoxEditor;
import com.cysavo.alarm.ui.listener.AlarmHistoryListener;
import com.cysavo.alarm.ui.listener.AlarmTableImagesRenderer;
import com.cysavo.alarm.ui.listener.AlarmTableJCheckBoxCellRenderer;
import com.cysavo.alarm.ui.model.AlarmTableModel;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.ColumnComparator;
import com.cysavo.common.tools.IPAddressSort;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.tools.TableTools;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NIpAddressField;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;
import com.pc.common.ui.NTextField;
import com.pc.common.ui.resource.ImagesResource;
import com.sunking.swing.JDatePicker;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

public class AlarmHistoryUI extends NDialog implements KeyListener {
	private static final long serialVersionUID = 1L;
	private JDatePicker jdpBeginDate;
	private JDatePicker jdpEndDate;

	private NButton jbtSearch;
	private NButton jbtHome;
	private NButton jbtLast;
	private NButton jbtForward;
	private NButton jbtBackward;
	private NButton jbtCancel;
	private NButton jbEduce;

	private NButton jbImport;

	private NButton jbClear;

	private NButton jbReport;

	private NButton jbChart;

	private NTable table;
	private NComboBox jcbPageSize;
	private NNumberField jnbCurrentPage;
	private NTextField jtfDeviceName;
	private NIpAddressField jafDeviceIp;

	private AlarmTableModel alarmTableModel;

	/**
	 * Number of matching records. getPageSize also uses it as the page size when "All" is
	 * selected, so it is 0 until setAlarmTotalCount runs.
	 */
	private int alarmTotalCount = 0;

	private int count_page_count = 0; // 总页数

	private AlarmHistoryListener alarmHistoryListener;

	/**
	 * Created empty in init and exposed through getAlarmList; nothing in this class adds to it.
	 */
	private List<AlarmInfo> alarmList;

	private NLabel jlTotalSize;
	private NLabel jlPageSize;
	private NLabel jlTotalPage;

	private AlarmServiceIF alarmServiceIF;

	/**
	 * Owner window, kept so setVisible() can center the dialog on it.
	 */
	private Window window;

	public AlarmHistoryUI(Window window, AlarmServiceIF alarmServiceIF) {
		super(window, true);
		this.window = window;
		this.alarmServiceIF = alarmServiceIF;
		// buildUI must run before initListener and init, because both dereference the buttons, the
		// table and the combo box that it creates; reordering would throw NullPointerException.
		this.buildUI();
		this.setTitle(LanguageProSet.getInstance().getLanProperty("Alarm History Info"));
		this.setIconImage(ImagesResource.appTitleIcon.getImage());
		initListener();

		init();
	}

	protected void initListener() {
		super.initListener();
		// Created before any listener is attached, since actionPerformed and keyPressed delegate
		// to it.
		alarmHistoryListener = new AlarmHistoryListener(this);
		jbtSearch.addActionListener(this);

		jbEduce.addActionListener(this);

		jbImport.addActionListener(this);

		jbClear.addActionListener(this);

		jbtHome.addActionListener(this);

		jbtLast.addActionListener(this);

		jbtForward.addActionListener(this);

		jbtBackward.addActionListener(this);

		jcbPageSize.addActionListener(this);

		jnbCurrentPage.addActionListener(this);

		// Enter typed in the editable page-size field reaches keyPressed, which applies the typed
		// number directly.
		jcbPageSize.getEditor().getEditorComponent().addKeyListener(this);

		jbtCancel.addActionListener(this);

		table.getColumnModel().getColumn(0).setCellRenderer(new AlarmTableImagesRenderer());
		table.getColumnModel().getColumn(1).setCellRenderer(new AlarmTableJCheckBoxCellRenderer());

		jbChart.addActionListener(this);

		// The report button is handled by its own listener, which is why actionPerformed has no
		// branch for jbReport.
		jbReport.addActionListener(new ReportBtnListener(this));
	}

	// 初始化
	protected void init() {
		super.init();

		alarmList = new ArrayList<AlarmInfo>();

		// Columns 1 and 5 are hidden from view, though column 1 still gets the check-box renderer
		// set in initListener.
		TableTools.hiddenColumn(table, 1);
		TableTools.hiddenColumn(table, 5);

		List<ColumnComparator> columnComparators = new ArrayList<ColumnComparator>();

		ColumnComparator columnComparator = new ColumnComparator();
		IPAddressSort ipAddressSort = new IPAddressSort();
		// Column 2 is sorted with IPAddressSort instead of the table's default ordering.
		columnComparator.setColumn(2);
		columnComparator.setComparator(ipAddressSort);
		columnComparators.add(columnComparator);

		TableTools.tableSort(table, columnComparators);

		initAlarmType();

		// Paging controls start disabled and stay so until something calls
		// setComponentEnable(true).
		setComponentEnable(false);
	}

	private void initAlarmType() {

	}

	/**
	 * Search criteria go north, the toolbar and result table in the center, and the paging bar
	 * south.
	 */
	protected NPanel buildCenterPane() {
		NPanel pane = super.buildCenterPane();
		pane.add(buildNorthPane(), BorderLayout.NORTH);
		pane.add(buildAlarmPane(), BorderLayout.CENTER);
		pane.add(buildSouthPane(), BorderLayout.SOUTH);
		return pane;
	}

	// northPane
	private NPanel buildNorthPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new FlowLayout(FlowLayout.LEFT));

		NLabel jlbStartDate = new NLabel(LanguageProSet.getInstance().getLanProperty("Begin Date"));
		pane.add(jlbStartDate);
		jdpBeginDate = new JDatePicker();
		jdpBeginDate.setPreferredSize(new Dimension(120, 20));
		pane.add(jdpBeginDate);

		NLabel jlbEndDate = new NLabel("End Date");
		pane.add(jlbEndDate);
		jdpEndDate = new JDatePicker();
		jdpEndDate.setPreferredSize(new Dimension(120, 20));
		pane.add(jdpEndDate);

		NLabel jlbProgramName = new NLabel("Device Name");
		pane.add(jlbProgramName);
		jtfDeviceName = new NTextField();
		jtfDeviceName.setPreferredSize(new Dimension(120, 20));
		pane.add(jtfDeviceName);

		NLabel jlbAlarmType = new NLabel("Device IP");
		pane.add(jlbAlarmType);
		jafDeviceIp = new NIpAddressField();
		jafDeviceIp.setPreferredSize(new Dimension(120, 20));
		pane.add(jafDeviceIp);

		pane.setBorder(BorderFactory.createTitledBorder("Search Condition"));

		return pane;
	}

	private NPanel buildAlarmPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());
		pane.add(buildCondtionToolBar(), BorderLayout.NORTH);
		// The table model is built on the alarm service, and the table must exist before
		// initListener sets renderers on its column model.
		alarmTableModel = new AlarmTableModel(alarmServiceIF);
		table = new NTable(alarmTableModel);
		NPanel nplShowTableColumns = new NPanel(false, true, false);
		nplShowTableColumns.setLayout(new BorderLayout());

		NScrollPane nspTable = new NScrollPane(table);
		// An empty panel fills the upper-right corner; forcing the vertical scrollbar keeps that
		// corner's space present even when the results are short.
		nspTable.setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, nplShowTableColumns);

		nspTable.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		pane.add(nspTable, BorderLayout.CENTER);
		return pane;
	}

	// 查询条件按钮
	private JToolBar buildCondtionToolBar() {
		JToolBar jtb = new JToolBar();
		jtb.setFloatable(false);
		jtb.setLayout(new FlowLayout(FlowLayout.CENTER));

		jbtSearch = new NButton(ImageTools.ALARM_HISTORY_SEARCH_ICON);
		jbtSearch.setPreferredSize(new Dimension(60, 25));
		jbtSearch.setToolTipText("Search");
		jtb.add(jbtSearch);

		jbEduce = new NButton(ImageTools.SAVE_ICON);
		jbEduce.setPreferredSize(new Dimension(60, 25));
		jbEduce.setToolTipText("Export");
		jtb.add(jbEduce);

		jbImport = new NButton(ImageTools.ALARM_HISTORY_IMPORT_ICON);
		jbImport.setPreferredSize(new Dimension(60, 25));
		jbImport.setToolTipText("Import");
		jtb.add(jbImport);

		jbClear = new NButton(ImageTools.ALARM_HISTORY_CLEAR_ICON);
		jbClear.setPreferredSize(new Dimension(60, 25));
		jbClear.setToolTipText(LanguageProSet.getInstance().getLanProperty("Clear"));
		jtb.add(jbClear);

		jbChart = new NButton(ImageTools.ALARM_HISTORY_PIEBAR_ICON);
		jbChart.setPreferredSize(new Dimension(60, 25));
		jbChart.setToolTipText("Chart");
		jtb.add(jbChart);

		jbReport = new NButton(ImageTools.ALARM_HISTORY_REPORT_ICON);
		jbReport.setPreferredSize(new Dimension(60, 25));
		jbReport.setToolTipText("Report");
		jtb.add(jbReport);

		// Export, report, chart and clear start disabled; search and import are never disabled by
		// setJButtonEnable.
		setJButtonEnable(false);

		return jtb;
	}

	private NPanel buildSouthPane() {
		NPanel pane = new NPanel();
		jlTotalSize = new NLabel("", SwingConstants.LEFT);
		jlTotalSize.setPreferredSize(new Dimension(125, 25));
		jlTotalSize.setText("Total Size: " + 0);
		pane.add(jlTotalSize);

		jlTotalPage = new NLabel("", SwingConstants.LEFT);
		jlTotalPage.setPreferredSize(new Dimension(105, 25));
		jlTotalPage.setText("Page: " + "0" + "/" + "0");
		pane.add(jlTotalPage);

		jlPageSize = new NLabel("", SwingConstants.LEFT);
		jlPageSize.setPreferredSize(new Dimension(85, 25));
		jlPageSize.setText("Page Size :");
		pane.add(jlPageSize);

		// "All" is the one non-numeric entry; getPageSize maps it to alarmTotalCount.
		String pageSizes[] = { "10", "20", "30", "40", "50", "All" };
		jcbPageSize = new NComboBox(pageSizes);
		jcbPageSize.setPreferredSize(new Dimension(60, 25));
		jcbPageSize.setEditable(true);
		// The custom editor supplies the component that keyPressed casts to NTextField, so any
		// replacement editor must keep using an NTextField.
		jcbPageSize.setEditor(new AlarmHistoryJComboBoxEditor(this));
		pane.add(jcbPageSize);

		NLabel jlbCurrentpage = new NLabel("", SwingConstants.RIGHT);
		jlbCurrentpage.setPreferredSize(new Dimension(115, 25));
		jlbCurrentpage.setText("Current Page: ");

		pane.add(jlbCurrentpage);

		jnbCurrentPage = new NNumberField(5, 0, 65535);
		// The minimum is raised to 1 because pages are numbered from 1; the maximum is later
		// replaced by setTotalPage.
		jnbCurrentPage.setMinValue(1);
		jnbCurrentPage.setPreferredSize(new Dimension(35, 25));
		pane.add(jnbCurrentPage);
		jbtHome = new NButton(ImageTools.N_HOME_PAGE_ICON);
		jbtHome.setPreferredSize(new Dimension(26, 27));
		pane.add(jbtHome);

		// jbtForward carries the previous-page icon and jbtBackward the next-page icon;
		// actionPerformed sends them to forward() and backward() respectively.
		jbtForward = new NButton(ImageTools.N_PREVIOUS_PAGE_ICON);
		jbtForward.setPreferredSize(new Dimension(26, 27));
		pane.add(jbtForward);

		jbtBackward = new NButton(ImageTools.N_NEXT_PAGE_ICON);
		jbtBackward.setPreferredSize(new Dimension(26, 27));
		pane.add(jbtBackward);

		jbtLast = new NButton(ImageTools.N_LAST_PAGE_ICON);
		jbtLast.setPreferredSize(new Dimension(26, 27));
		pane.add(jbtLast);

		NLabel jlSpace = new NLabel("");
		jlSpace.setPreferredSize(new Dimension(50, 25));
		pane.add(jlSpace);

		jbtCancel = new NButton("Cancel");
		jbtCancel.setPreferredSize(new Dimension(75, 25));
		pane.add(jbtCancel);
		return pane;
	}

	public void actionPerformed(ActionEvent e) {
		// The superclass handles its own events first; the branches below then compare the event
		// source by identity against each component.
		super.actionPerformed(e);
		Object o = e.getSource();
		if (o == jbtSearch) {
			alarmHistoryListener.searchAlarmHistory();
		} else if (o == jcbPageSize) {
			alarmHistoryListener.changePageSize();
		} else if (o == jnbCurrentPage) {
			alarmHistoryListener.changeCurrentPage();
		} else if (o == jbtHome) {
			alarmHistoryListener.home();
		} else if (o == jbtLast) {
			alarmHistoryListener.last();
		} else if (o == jbtForward) {
			alarmHistoryListener.forward();
		} else if (o == jbtBackward) {
			alarmHistoryListener.backward();
		} else if (o == jbEduce) {
			alarmHistoryListener.exportAlarms();
		} else if (o == jbImport) {
			alarmHistoryListener.importAlarms();
		} else if (o == jbClear) {
			alarmHistoryListener.clear();
		} else if (o == jbtCancel) {
			alarmHistoryListener.cancel();
		} else if (o == jbChart) {
			// The chart is a new dialog on every click and is not routed through the listener.
			new AlarmHistoryChartUI(this).setVisible(true);
		}
	}

	/**
	 * No-argument overload: it fixes the size at 900x500, centers the dialog on the owner, then
	 * shows it modally.
	 */
	public void setVisible() {
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setSize(900, 500);
		this.setLocationRelativeTo(window);
		this.setResizable(false);
		this.setVisible(true);
	}

	public String getDeivceName() {
		return jtfDeviceName.getText();
	}

	public String getDeviceIp() {
		return jafDeviceIp.getIpAddress();
	}

	/**
	 * Returns null when the picker text cannot be parsed, so callers must handle a missing date.
	 */
	public Date getBeginDate() {
		try {
			return jdpBeginDate.getSelectedDate();
		} catch (ParseException e) {
			LogManager.getInstance().getLog(AlarmHistoryUI.class).error(e);
			return null;
		}
	}

	public Date getEndDate() {
		try {
			return jdpEndDate.getSelectedDate();
		} catch (ParseException e) {
			LogManager.getInstance().getLog(AlarmHistoryUI.class).error(e);
			return null;
		}
	}

	/**
	 * The label is written as "Page: current/total", and getTotalPage parses it back; call
	 * setTotalPage first so the label shows the new total.
	 */
	public void setCurrentPage(int currentPage) {
		jnbCurrentPage.setValue(currentPage);
		jlTotalPage.setText("Page: " + currentPage + "/" + count_page_count);
	}

	public int getCurrentPage() {
		return jnbCurrentPage.getValue();
	}

	public void currentPageGetFocus() {
		jnbCurrentPage.requestFocusInWindow();
	}

	/**
	 * Also caps the page field, so a page beyond the total cannot be entered.
	 */
	public void setTotalPage(int totalPage) {
		jnbCurrentPage.setMaxValue(totalPage);
		count_page_count = totalPage;
	}

	/**
	 * Reads the total from the label, not from count_page_count: "Page: 3/12" splits on "/" into
	 * "Page: 3" and "12", giving 12. Before any update the label "Page: 0/0" gives 0.
	 */
	public int getTotalPage() {
		String str = jlTotalPage.getText().toString();
		String string = null;
		if (str == null || str.equals(""))
			return 0;
		String[] strings = str.split("/");
		string = strings[strings.length - 1];
		return Integer.parseInt(string);
	}

	public NTable getTable() {
		return table;
	}

	public void setForwardEnable(boolean flag) {
		jbtForward.setEnabled(flag);
	}

	public void setBackwardEnable(boolean flag) {
		jbtBackward.setEnabled(flag);
	}

	public void setHomeEnable(boolean flag) {
		jbtHome.setEnabled(flag);
	}

	public void setLastEnable(boolean flag) {
		jbtLast.setEnabled(flag);
	}

	public AlarmTableModel getAlarmTableModel() {
		return alarmTableModel;
	}

	public int getAlarmTotalCount() {
		return alarmTotalCount;
	}

	public AlarmHistoryListener getAlarmHistoryListener() {
		return alarmHistoryListener;
	}

	/**
	 * Any typed text other than "All" goes to Integer.parseInt, so a non-numeric entry throws
	 * NumberFormatException.
	 */
	public int getPageSize() {
		String selectedItem = jcbPageSize.getSelectedItem().toString();
		if (selectedItem.equals("All"))
			return getAlarmTotalCount();
		return Integer.parseInt(selectedItem);
	}

	/**
	 * Selects index 0, the "10" entry.
	 */
	public void defailt() {
		jcbPageSize.setSelectedIndex(0);
	}

	public void setJcbPageSize(int pageSize) {
		// Writes only into the editor's displayed value; the combo box's selection is not changed
		// here.
		jcbPageSize.getEditor().setItem(pageSize);
	}

	public void setAlarmTotalCount(int alarmTotalCount) {
		this.alarmTotalCount = alarmTotalCount;
		// The count and its label are updated together so the display never lags the value used by
		// getPageSize.
		jlTotalSize.setText("Total Size: " + alarmTotalCount);
	}

	/**
	 * Toggles only the paging controls; the toolbar buttons are handled by setJButtonEnable.
	 */
	public void setComponentEnable(boolean enable) {
		jcbPageSize.setEnabled(enable);
		jbtHome.setEnabled(enable);
		jbtLast.setEnabled(enable);
		jbtForward.setEnabled(enable);
		jbtBackward.setEnabled(enable);
		jnbCurrentPage.setEnabled(enable);
	}

	public void setJButtonEnable(boolean enable) {
		jbEduce.setEnabled(enable);
		jbReport.setEnabled(enable);
		jbChart.setEnabled(enable);
		jbClear.setEnabled(enable);
	}

	/**
	 * Resets both dates to today and clears the name and IP criteria; a date parse failure is
	 * logged and the text fields are still cleared.
	 */
	public void defaultStatus() {
		try {
			Date date = new Date();
			jdpBeginDate.setSelectedDate(date);
			jdpEndDate.setSelectedDate(date);
		} catch (ParseException e) {
			LogManager.getInstance().getLog(AlarmHistoryUI.class).error(e);
		}

		jtfDeviceName.setText("");
		jafDeviceIp.setIpAddress(null);
	}

	public List<AlarmInfo> getAlarmList() {
		return alarmList;
	}

	public void keyPressed(KeyEvent e) {
		// Only Enter acts. An empty editor is ignored, and any non-empty text is parsed as an int,
		// so letters or "All" typed here throw NumberFormatException.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			NTextField editorComponent = (NTextField) jcbPageSize.getEditor().getEditorComponent();
			String value = editorComponent.getText();
			if (value != null && !value.equals("")) {
				alarmHistoryListener.computeAlarmList(Integer.parseInt(value));
			}
		}
	}

	public void keyTyped(KeyEvent e) {

	}

	public void keyReleased(KeyEvent e) {

	}

}
