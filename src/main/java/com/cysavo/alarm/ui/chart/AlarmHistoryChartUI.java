/*
 * Builds a modal dialog that shows alarm history as a pie, bar or time series chart, one at a
 * time, on a CardLayout panel. The constructor runs three steps in a fixed order. First the chart
 * tools compute data and charts from the history UI's alarm list. Then the UI builds panels from
 * those charts. Last, listeners are attached to components the UI created. Radio button item
 * events pass through AlarmHistorChartListener back to showPane, and combo box selections go to
 * listeners that rebuild the pie or bar chart on the panels held in this class's fields.
 */
package com.cysavo.alarm.ui.chart;

import com.cysavo.alarm.ui.AlarmHistoryUI;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NRadioButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * 历史告警图形统计界面
 * 
 */
public class AlarmHistoryChartUI extends JDialog implements ItemListener {

    private static final long serialVersionUID = 1L;

    private AlarmHistoryUI alarmHistoryUI;

    private NRadioButton radPieChart;
    private NRadioButton radBarChart;
    private NRadioButton radTsChart;
    private ButtonGroup buttonGroup;

    // 饼图上的下拉选择框
    private NComboBox pieComboBox;

    // 柱图上的下拉图选择框
    private NComboBox barComboBox;

    // 放置三种图形的面板,使用卡片布局
    private NPanel cardPane;

    // 饼图统计图
    private MyPieChartPanel myPieChartPane; // 存饼图里的内容

    // 柱形统计图
    private MyBarChartPanel myBarChartPane;

    // Time Series Chart 统计图
    private MyTSChartPanel myTSChartPane;

    // 业务逻辑层面
    private AlarmHistorChartListener alarmHistoryChartListener;

    // 饼图生产者
    private PieChartTools pieChartTools = null;

    // 柱形图生产者
    private BarChartTools barChartTools = null;

    // TFC时间序列图生产者
    private TSChartTools tsChartTools = null;

    public static final String PIE_CHART = "Pie Chart";

    public static final String BAR_CHART = "Bar Chart";

    public static final String TS_CHART = "Time Series Chart";

    // 构造方法
    public AlarmHistoryChartUI(AlarmHistoryUI historyUI) {

        // The owner is the window that contains the history panel, so the dialog is tied to that
        // window.
        super(SwingUtilities.windowForComponent(historyUI));
        alarmHistoryUI = historyUI;

        // Order matters: initUI reads the charts the tools produce in init, and initListener needs
        // the combo boxes, radio buttons and chart panels that initUI creates. Swapping the calls
        // would leave those fields null when they are read.
        init();
        initUI();
        initListener();

    }

    // 初始化一些数据
    private void init() {

        pieChartTools = new PieChartTools(alarmHistoryUI);
        pieChartTools.generateData();
        barChartTools = new BarChartTools(alarmHistoryUI);
        barChartTools.generateData();
        tsChartTools = new TSChartTools(alarmHistoryUI);
        tsChartTools.generateData();
    }

    // 初始化UI
    private void initUI() {

        setTitle("Alarm History Chart");
        setSize(new Dimension(700, 700));
        setLayout(new BorderLayout());
        setModal(true);
        setResizable(false); // 不允许调整大小
        // For a dialog, windowForComponent(this) yields its owner window, so the dialog is centred
        // relative to the history window.
        setLocationRelativeTo(SwingUtilities.windowForComponent(this));

        add(buildCenterPane(), BorderLayout.CENTER);
        add(buildNotrhPane(), BorderLayout.NORTH);
    }

    private NPanel buildCenterPane() {

        cardPane = new NPanel(); // 这里放置三种图形
        // Cards are keyed by the chart-name constants, the same strings used as radio button
        // texts, and that match is how showPane finds them.
        cardPane.setLayout(new CardLayout());
        // 饼图是有JComboBox组件和图形组件组成的JPanel,所以专门建立一个JPanl来加载饼图
        NPanel pieChartPane = new NPanel();
        pieChartPane.setLayout(new BorderLayout());
        pieChartPane.add(getPieJComboxPane(), BorderLayout.NORTH);
        pieChartPane.add(getPieChartPane(), BorderLayout.CENTER);
        pieChartPane.setBorder(BorderFactory.createTitledBorder(PIE_CHART));
        cardPane.add(pieChartPane, PIE_CHART);

        NPanel barChartPane = new NPanel();
        barChartPane.setLayout(new BorderLayout());
        barChartPane.add(getBarJComboxPane(), BorderLayout.NORTH);
        barChartPane.add(getBarChartPane(), BorderLayout.CENTER);
        barChartPane.setBorder(BorderFactory.createTitledBorder(BAR_CHART));
        cardPane.add(barChartPane, BAR_CHART);

        // The time series card has no selector combo box, so only its chart panel is added.
        NPanel tsChartPane = new NPanel(); // TFC时间序列图
        tsChartPane.add(getTSChartPane(), BorderLayout.CENTER);
        tsChartPane.setBorder(BorderFactory.createTitledBorder(TS_CHART));
        cardPane.add(tsChartPane, TS_CHART);

        return cardPane; // 加入到AlarmHistoryChartUI中的中央部分
    }

    // 添加到时间序列图中,也就是cardPane的第三部分
    private NPanel getTSChartPane() {

        myTSChartPane = new MyTSChartPanel(tsChartTools.getTsChart(),
                tsChartTools.getTsStatResult());
        return myTSChartPane;
    }

    // 添加到柱状图中,也就是cardPane的第二部分,
    private NPanel getBarChartPane() {

        // The panel gets this dialog so that its click listener can show value messages over it.
        myBarChartPane = new MyBarChartPanel(this, barChartTools.getBarChart(),
                barChartTools.getBarStatResult());
        return myBarChartPane;
    }

    private JPanel getPieChartPane() {

        // Unlike the bar panel, the pie panel also receives the raw alarm list together with the
        // chart and its statistics.
        myPieChartPane = new MyPieChartPanel(this, alarmHistoryUI.getAlarmList(),
                pieChartTools.getPieChart(), pieChartTools.getPieStatResult());
        return myPieChartPane; // 添加到cardPane面板中键为PIE_CHART的第一部分
    }

    // 加入到barChartPane中
    private NComboBox getBarJComboxPane() {

        barComboBox = new NComboBox();
        // Item order matters: BarComboBoxListener maps index 0 to grouping by device name and
        // index 1 to grouping by trap IP.
        barComboBox.addItem("Statistics on the type of equipment");
        barComboBox.addItem("Statistics of ip address");
        return barComboBox;
    }

    // 加入到pieChartPane中
    private NComboBox getPieJComboxPane() {

        pieComboBox = new NComboBox();
        // getPieComboBox returns the selected index, so indexes 0 and 1 identify these two items.
        pieComboBox.addItem("Statistics on the type of equipment");
        pieComboBox.addItem("Statistics by exception levels");
        return pieComboBox;
    }

    private NPanel buildNotrhPane() { // 这里处理选择图形的选项

        // 图形选择面板
        NPanel pane = new NPanel();
        pane.setBorder(BorderFactory.createTitledBorder("Select Chart"));
        // 图形选择出现多选一
        buttonGroup = new ButtonGroup();
        radPieChart = new NRadioButton(PIE_CHART); // 饼图选择按钮
        // Pie starts selected to match the CardLayout, which shows the first card added (the pie
        // card) until showPane is called.
        radPieChart.setSelected(true);
        // The ButtonGroup makes the three buttons mutually exclusive, so at most one is selected
        // when the listener scans the group.
        buttonGroup.add(radPieChart);
        pane.add(radPieChart); // 加入到选择面板中

        radBarChart = new NRadioButton(BAR_CHART); // 柱图选择按钮
        buttonGroup.add(radBarChart);
        pane.add(radBarChart); // 加入到选择面板中

        radTsChart = new NRadioButton(TS_CHART); // 时间序列图选择按钮
        buttonGroup.add(radTsChart);
        pane.add(radTsChart); // 加入到选择面板中
        return pane; // 并返回最后的结果
    }

    public ButtonGroup getButtonGroup() {

        return buttonGroup;
    }

    public AlarmHistoryUI getAlarmHistoryUI() {

        return alarmHistoryUI;
    }

    public MyBarChartPanel getMyBarChartPane() {

        return myBarChartPane;
    }

    public MyPieChartPanel getMyPieChartPane() {

        return myPieChartPane;
    }

    public MyTSChartPanel getMyTSChartPane() {

        return myTSChartPane;
    }

    /**
     * Returns the selected index, not the combo box itself; -1 means nothing is selected.
     */
    public int getBarComboBox() {

        return barComboBox.getSelectedIndex();
    }

    public int getPieComboBox() {

        return pieComboBox.getSelectedIndex();
    }

    /**
     * key should be one of the three chart constants; CardLayout.show does nothing for a name that
     * has no card.
     */
    public void showPane(String key) {

        ((CardLayout)cardPane.getLayout()).show(cardPane, key);
    }

    // 业务逻辑层面
    private void initListener() {

        // 单选按钮事件
        radPieChart.addItemListener(this);
        radBarChart.addItemListener(this);
        radTsChart.addItemListener(this);
        // 下拉框事件
        pieComboBox
                .addActionListener(new PieComboBoxListener(alarmHistoryUI.getAlarmList(),
                        getMyPieChartPane()));
        barComboBox
                .addActionListener(new BarComboBoxListener(alarmHistoryUI.getAlarmList(),
                        getMyBarChartPane()));
        // itemStateChanged reads this field. The pie button was selected before any listener was
        // attached, so no item event arrives before the field is set.
        alarmHistoryChartListener = new AlarmHistorChartListener(this);
    }

    @Override
    public void itemStateChanged(ItemEvent e) {

        // Swing fires this for both the deselected and the newly selected button, so one click can
        // call it twice. Each call shows the card of whichever button is selected at that moment.
        alarmHistoryChartListener.itemStaeChanged();
    }
}
