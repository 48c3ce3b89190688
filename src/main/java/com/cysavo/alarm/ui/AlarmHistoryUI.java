/*
 * Shows a searchable, paged table of alarm history with a search-criteria bar on top, an action
 * toolbar, and paging controls at the bottom. The constructor must run buildUI, then initListener,
 * then init: buildUI creates every component, initListener attaches handlers to them, and init
 * hides columns and disables paging. Every button and paging event is handed to one
 * AlarmHistoryListener, except the chart and report buttons. That listener reads the criteria and
 * page state back through this panel's getters and writes results through its setters. The "Page:
 * x/y" label also serves as stored state, because getTotalPage parses it.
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
import com.pc.common.ui.NIpAddressField;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;
import com.pc.common.ui.NTextField;
import com.sunking.swing.JDatePicker;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;

/**
 * The panel is its own ActionListener and KeyListener, so one actionPerformed tells the controls
 * apart by comparing event sources.
 */
public class AlarmHistoryUI extends NPanel implements ActionListener, KeyListener {
  private static final long serialVersionUID = 1L;

  private JDatePicker jdpBeginDate; // 开始日期控件

  private JDatePicker jdpEndDate; // 结束日期控件

  private NButton jbtSearch; // 查询按钮

  private NButton jbtHome; // 首页按钮

  private NButton jbtLast; // 尾页按钮

  private NButton jbtForward; // 前一页按钮

  private NButton jbtBackward; // 后一页按钮

  private NButton jbEduce; // 导出按钮

  private NButton jbImport; // 导入按钮

  private NButton jbClear; // 清除按钮

  private NButton jbReport; // 报表按钮

  private NButton jbChart; // 图表按钮

  private NTable table; // 存放报警历史表格

  private NComboBox jcbPageSize; // 每页显示的数量

  private NNumberField jnbCurrentPage; // 当前页码

  private NTextField jtfDeviceName;

  private NIpAddressField jafDeviceIp;

  private AlarmTableModel alarmTableModel;

  /**
   * Set by setAlarmTotalCount and also returned as the page size when "All" is chosen in the
   * page-size box.
   */
  private int alarmTotalCount = 0;// 告警总数

  /**
   * Written only by setTotalPage and read by setCurrentPage for the "Page: x/y" label, so the
   * label shows a new total only if setTotalPage runs before setCurrentPage.
   */
  private int count_page_count = 0; // 页码总数

  private AlarmHistoryListener alarmHistoryListener;

  /**
   * Created empty in init and handed out by getAlarmList; nothing in this class adds to it.
   */
  private List<AlarmInfo> alarmList; // 报警记录

  /** 总共的记录数标签 */
  private NLabel jlTotalSize;

  /** 每页数量标签 */
  private NLabel jlPageSize;

  /** 页面数标签 显示当前页和总页数 */
  private NLabel jlTotalPage;

  private AlarmServiceIF alarmServiceIF;

  private Window window;

  public AlarmHistoryUI(Window window, AlarmServiceIF alarmServiceIF) {
    this.window = window;
    this.alarmServiceIF = alarmServiceIF;

    // Must come first, because initListener and init dereference the components that these
    // builders create.
    buildUI();
    initListener();

    init();
  }

  private void initListener() {

    // Built after buildUI so the listener receives a panel whose fields are already set.
    alarmHistoryListener = new AlarmHistoryListener(this, window);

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
    // Enter in the editable page-size box is handled by keyPressed, which applies a typed number
    // at once.
    jcbPageSize.getEditor().getEditorComponent().addKeyListener(this);

    table.getColumnModel().getColumn(0).setCellRenderer(new AlarmTableImagesRenderer());
    // Column 1 gets a checkbox renderer even though init then hides that column.
    table.getColumnModel().getColumn(1).setCellRenderer(new AlarmTableJCheckBoxCellRenderer());

    jbChart.addActionListener(this);
    // The report button has its own listener, which is why actionPerformed has no branch for it.
    jbReport.addActionListener(new ReportBtnListener(this, window));
  }

  private void init() {
    alarmList = new ArrayList<AlarmInfo>();

    // Columns 1 and 5 stay in the model but are hidden from view.
    TableTools.hiddenColumn(table, 1);
    TableTools.hiddenColumn(table, 5);

    List<ColumnComparator> columnComparators = new ArrayList<ColumnComparator>();
    ColumnComparator columnComparator = new ColumnComparator();

    IPAddressSort ipAddressSort = new IPAddressSort();
    // Only column 2 gets a custom comparator, IPAddressSort; the other columns sort by TableTools'
    // default behaviour.
    columnComparator.setColumn(2);
    columnComparator.setComparator(ipAddressSort);
    columnComparators.add(columnComparator);

    TableTools.tableSort(table, columnComparators);

    initAlarmType();

    // Paging controls stay disabled until some caller runs setComponentEnable(true).
    setComponentEnable(false);
  }

  private void initAlarmType() {
  }

  /*
   * 初始化界面
   */
  private void buildUI() {
    setLayout(new BorderLayout());
    add(buildNorthPane(), BorderLayout.NORTH);
    add(buildAlarmPane(), BorderLayout.CENTER);
    add(buildSouthPane(), BorderLayout.SOUTH);
  }

  /*
   * 查询条件面板
   */
  private NPanel buildNorthPane() {
    NPanel pane = new NPanel();
    pane.setLayout(new FlowLayout(FlowLayout.LEFT));

    NLabel jlbStartDate = new NLabel(LanguageProSet.getInstance().getLanProperty("Begin Date"));
    pane.add(jlbStartDate);
    jdpBeginDate = new JDatePicker();
    jdpBeginDate.setPreferredSize(new Dimension(120, 20));
    pane.add(jdpBeginDate);

    NLabel jlbEndDate = new NLabel(LanguageProSet.getInstance().getLanProperty("End Date"));
    pane.add(jlbEndDate);
    jdpEndDate = new JDatePicker();
    jdpEndDate.setPreferredSize(new Dimension(120, 20));
    pane.add(jdpEndDate);

    NLabel jlbProgramName = new NLabel(LanguageProSet.getInstance().getLanProperty("Device Name"));
    pane.add(jlbProgramName);
    jtfDeviceName = new NTextField();
    jtfDeviceName.setPreferredSize(new Dimension(120, 20));
    pane.add(jtfDeviceName);

    NLabel jlbAlarmType = new NLabel(LanguageProSet.getInstance().getLanProperty("Device IP"));
    pane.add(jlbAlarmType);

    jafDeviceIp = new NIpAddressField();
    jafDeviceIp.setPreferredSize(new Dimension(120, 20));
    pane.add(jafDeviceIp);

    pane.setBorder(BorderFactory.createTitledBorder("Search Condition"));
    return pane;
  }

  /**
   * 初始化报警页面
   * 
   * @return
   */
  private NPanel buildAlarmPane() {
    NPanel pane = new NPanel();
    pane.setLayout(new BorderLayout());

    // 初始化条件查询栏
    pane.add(buildCondtionToolBar(), BorderLayout.NORTH);

    // 初始化表格
    alarmTableModel = new AlarmTableModel(alarmServiceIF);
    // The model receives the alarm service, so the table's data comes through alarmServiceIF
    // rather than through this panel.
    table = new NTable(alarmTableModel);

    NPanel nplShowTableColumns = new NPanel(false, true, false);
    nplShowTableColumns.setLayout(new BorderLayout());

    NScrollPane nspTable = new NScrollPane(table);
    // Fills the top-right corner next to the vertical scroll bar, which is always shown.
    nspTable.setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, nplShowTableColumns);
    nspTable.setVerticalScrollBarPolicy(NScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    pane.add(nspTable, BorderLayout.CENTER);
    return pane;
  }

  /**
   * 创建条件查询显示的组件工具栏
   * 
   * @return
   */
  private JToolBar buildCondtionToolBar() {
    JToolBar jtb = new JToolBar();
    jtb.setFloatable(false);
    jtb.setLayout(new FlowLayout(FlowLayout.CENTER));

    jbtSearch = new NButton(ImageTools.ALARM_HISTORY_SEARCH_ICON);// 查询按钮
    jbtSearch.setPreferredSize(new Dimension(60, 25));
    jbtSearch.setToolTipText(LanguageProSet.getInstance().getLanProperty("Search"));
    jtb.add(jbtSearch);

    jbEduce = new NButton(ImageTools.SAVE_ICON);// 导出
    jbEduce.setPreferredSize(new Dimension(60, 25));
    jbEduce.setToolTipText(LanguageProSet.getInstance().getLanProperty("Export"));
    jtb.add(jbEduce);

    jbImport = new NButton(ImageTools.ALARM_HISTORY_IMPORT_ICON); // 导入
    jbImport.setPreferredSize(new Dimension(60, 25));
    jbImport.setToolTipText(LanguageProSet.getInstance().getLanProperty("Import"));
    jtb.add(jbImport);

    jbClear = new NButton(ImageTools.ALARM_HISTORY_CLEAR_ICON);
    jbClear.setPreferredSize(new Dimension(60, 25));
    jbClear.setToolTipText(LanguageProSet.getInstance().getLanProperty("Clear"));
    jtb.add(jbClear);

    jbChart = new NButton(ImageTools.ALARM_HISTORY_PIEBAR_ICON);// 图表
    jbChart.setPreferredSize(new Dimension(60, 25));
    jbChart.setToolTipText(LanguageProSet.getInstance().getLanProperty("Chart"));
    jtb.add(jbChart);

    jbReport = new NButton(ImageTools.ALARM_HISTORY_REPORT_ICON); // 报表
    jbReport.setPreferredSize(new Dimension(60, 25));
    jbReport.setToolTipText(LanguageProSet.getInstance().getLanProperty("Report"));
    jtb.add(jbReport);

    // Export, report, chart and clear start disabled, while search and import stay usable on an
    // empty table.
    setJButtonEnable(false);
    return jtb;
  }

  /**
   * 初始化点签页下方的组件面板用于放置跳转到指定一页
   * 
   * @return NPanel
   */
  private NPanel buildSouthPane() {
    NPanel pane = new NPanel();

    /** 总记录数 */
    jlTotalSize = new NLabel("", NLabel.LEFT);
    jlTotalSize.setPreferredSize(new Dimension(125, 25));
    // The start text follows the same format that setAlarmTotalCount writes.
    jlTotalSize.setText("Total Size: 0");
    pane.add(jlTotalSize);

    /** 显示总页数 */
    jlTotalPage = new NLabel("", NLabel.LEFT);
    jlTotalPage.setPreferredSize(new Dimension(105, 25));
    // This text must keep its "/", because getTotalPage reads the number after the last slash.
    jlTotalPage.setText("Page: 0/0");
    pane.add(jlTotalPage);

    /** 显示每页加载的数量 */
    jlPageSize = new NLabel("", NLabel.LEFT);
    jlPageSize.setPreferredSize(new Dimension(85, 25));
    jlPageSize.setText("Page Size :");
    pane.add(jlPageSize);

    /** 每页显示的数量集合 */
    String[] pageSizes = { "10", "20", "30", "40", "50", "All" };
    jcbPageSize = new NComboBox(pageSizes);
    jcbPageSize.setPreferredSize(new Dimension(60, 25));
    jcbPageSize.setEditable(true);
    // The custom editor gets this panel, and keyPressed casts its editor component to NTextField.
    jcbPageSize.setEditor(new AlarmHistoryJComboBoxEditor(this));
    pane.add(jcbPageSize);

    /** 显示当前页 */
    NLabel jlbCurrentpage = new NLabel("", NLabel.RIGHT);
    jlbCurrentpage.setPreferredSize(new Dimension(115, 25));
    jlbCurrentpage.setText("Current Page: ");
    pane.add(jlbCurrentpage);

    /** 当前页输入框 */
    jnbCurrentPage = new NNumberField(5, 0, 65535);
    // The lower bound is 1 so that pages count from 1; setTotalPage later replaces the upper
    // bound.
    jnbCurrentPage.setMinValue(1);
    jnbCurrentPage.setPreferredSize(new Dimension(35, 25));
    pane.add(jnbCurrentPage);

    /** 创建页面前跳转部分的组件 from low to up */
    jbtHome = new NButton(ImageTools.N_HOME_PAGE_ICON);
    jbtHome.setPreferredSize(new Dimension(26, 27));
    pane.add(jbtHome);

    // The previous-page icon sits on jbtForward and the next-page icon on jbtBackward;
    // actionPerformed sends these buttons to forward() and backward() respectively.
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

    return pane;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    Object o = e.getSource();
    // The branches are matched by object identity; a source with no matching branch does nothing.
    if (o == jbtSearch) {
      alarmHistoryListener.searchAlarmHistory();
    }
    else if(o == jcbPageSize){
    	alarmHistoryListener.changePageSize();
    }
     
    else if (o == jnbCurrentPage) {
      alarmHistoryListener.changeCurrentPage();
    }
    else if (o == jbtHome) {
      alarmHistoryListener.home();
    }
    else if (o == jbtLast) {
      alarmHistoryListener.last();
    }
    else if (o == jbtForward) {
      alarmHistoryListener.forward();
    }
    else if (o == jbtBackward) {
      alarmHistoryListener.backward();
    }
    else if (o == jbEduce) {
      alarmHistoryListener.exportAlarms();
    }
    else if (o == jbImport) {
      alarmHistoryListener.importAlarms();
    }
    else if (o == jbClear) {
      alarmHistoryListener.clear();
    }
    else if (o == jbChart) {
      // Each click builds a new chart window from this panel.
      new AlarmHistoryChartUI(this).setVisible(true);
    }
  }

  public String getDeivceName() {
    return jtfDeviceName.getText();
  }

  public String getDeviceIp() {
    return jafDeviceIp.getIpAddress();
  }

  public Date getBeginDate() {
    try {
      // If parsing fails, the error is logged and null is returned, so callers must accept a null
      // begin date.
      return jdpBeginDate.getSelectedDate();
    }
    catch (ParseException e) {
      LogManager.getInstance().getLog(AlarmHistoryUI.class).error(e);
      return null;
    }
  }

  public Date getEndDate() {
    try {
      return jdpEndDate.getSelectedDate();
    }
    catch (ParseException e) {
      // getEndDate behaves the same way: the error is logged and the method falls through to
      // return null.
      LogManager.getInstance().getLog(AlarmHistoryUI.class).error(e);
    }
    return null;
  }

  /**
   * 设置当前页面值
   * 
   * @param currentPage
   */
  public void setCurrentPage(int currentPage) {
    jnbCurrentPage.setValue(currentPage);
    // With currentPage 3 and count_page_count 7, the label reads "Page: 3/7".
    jlTotalPage.setText(new StringBuilder("Page: ").append(currentPage).append("/").append(count_page_count).toString());
  }

  public int getCurrentPage() {
    return jnbCurrentPage.getValue();
  }

  public void currentPageGetFocus() {
    jnbCurrentPage.requestFocusInWindow();
  }

  /**
   * 设置总页数
   * 
   * @param totalPage
   */
  public void setTotalPage(int totalPage) {
    // The page field's maximum follows the total, so a typed page cannot go past the last page.
    jnbCurrentPage.setMaxValue(totalPage);
    count_page_count = totalPage;
  }

  /**
   * 获取总页数
   * 
   * @return
   */
  public int getTotalPage() {
    // The total is parsed from the label rather than from count_page_count. For "Page: 3/7",
    // split("/") gives ["Page: 3", "7"], and the last element yields 7. It returns 0 only for
    // empty text.
    String str = jlTotalPage.getText().toString();
    String string = null;
    if(str != null && !str.equals("")){
    	String[] strings = str.split("/");
        string = strings[strings.length - 1];
        return Integer.parseInt(string);
    }else{
    	
    	return 0;
    }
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

  public int getPageSize() {
	  // The box is editable, so the selected item can be typed text as well as one of the fixed
	  // choices.
	  String selectedItem = jcbPageSize.getSelectedItem().toString();
	  if (selectedItem.equals("All")) {
	      // With 125 alarms, "All" gives a page size of 125, so every alarm fits on one page.
	      return getAlarmTotalCount();
	    }
	    // The box is editable, so a typed entry that is not a number gives the first choice.
	    try {
	      return Integer.parseInt(selectedItem);
	    } catch (NumberFormatException e) {
	      return Integer.parseInt(jcbPageSize.getItemAt(0).toString());
	    }
  }

  public void defailt() {
    // Index 0 is "10", the first choice in the pageSizes array.
    jcbPageSize.setSelectedIndex(0);
  }
  
  public void setJcbPageSize(int pageSize) {
	  // Writes the number into the editor rather than selecting an item from the list.
	  jcbPageSize.getEditor().setItem(pageSize);
  }

  public void setAlarmTotalCount(int alarmTotalCount) {
    this.alarmTotalCount = alarmTotalCount;
    // The count is both stored and shown, because getPageSize reads the stored value back for
    // "All".
    jlTotalSize.setText(new StringBuilder("Total Size: ").append(alarmTotalCount).toString());
  }

  /**
   * Toggles only the paging controls; setJButtonEnable toggles the toolbar actions separately.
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
    // Search and import are not included here, so they stay enabled.
    jbEduce.setEnabled(enable);
    jbReport.setEnabled(enable);
    jbChart.setEnabled(enable);
    jbClear.setEnabled(enable);
  }

  public void defaultStatus() {
    try {
      Date date = new Date();
      // Both dates are reset to the current day, which makes the default search range a single
      // day.
      jdpBeginDate.setSelectedDate(date);
      jdpEndDate.setSelectedDate(date);
    }
    catch (ParseException e) {
      LogManager.getInstance().getLog(AlarmHistoryUI.class).error(e);
    }
    jtfDeviceName.setText("");
    // Passes null so the IP field is reset; the name field is emptied on the line above.
    jafDeviceIp.setIpAddress(null);
  }

  public List<AlarmInfo> getAlarmList() {
    return alarmList;
  }

  @Override
  public void keyPressed(KeyEvent e) {
	  if(e.getKeyCode() == KeyEvent.VK_ENTER){
		  // The cast relies on the editor installed in buildSouthPane supplying an NTextField.
		  NTextField editorComponent = (NTextField) jcbPageSize.getEditor().getEditorComponent();
		  String value = editorComponent.getText();
		  // Empty and non-numeric text ("All" too) are left to the box's action, which applies
		  // getPageSize.
		  if(value != null && !value.equals("")){
			  try {
				  // A typed "25" calls computeAlarmList(25). No range check is made here, so 0 or
				  // a negative number is passed on unchanged.
				  alarmHistoryListener.computeAlarmList(Integer.parseInt(value));
			  } catch (NumberFormatException ex) {
			  }
		  }
	  }
  }

  @Override
  public void keyReleased(KeyEvent e) {
  }

  @Override
  public void keyTyped(KeyEvent e) {
  }
}
