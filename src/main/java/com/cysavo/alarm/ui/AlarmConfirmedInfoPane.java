/*
 * Shows confirmed alarms in a single-selection table beneath a title bar with Warning, Major and
 * Critical counters and a collapse button. addConfirmedAlarmInfo marks an alarm resolved, adds it
 * to the table model and adjusts a counter. updateAlarm, reached through the alarm manager this
 * pane registers with, removes the alarm from the table and adjusts counters again. A single left
 * click on header column 1, 2 or 4 reorders the model's list by resolve state, trap IP or trap
 * time, each repeat flipping direction. Collapsing hides the table and resizes the owning
 * AlarmMainUI.
 */
package com.cysavo.alarm.ui;

import com.cysavo.alarm.manager.observer.AlarmListener;
import com.cysavo.alarm.service.AlarmServiceIF;
import com.cysavo.alarm.ui.listener.AlarmTableImagesRenderer;
import com.cysavo.alarm.ui.listener.AlarmTableSortHeaderCellRenderer;
import com.cysavo.alarm.ui.model.AlarmTableModel;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.resource.BaseImagesResource;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.pc.common.ui.NButton;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class AlarmConfirmedInfoPane extends NPanel implements ActionListener, AlarmListener {
    private static final long serialVersionUID = 1L;

    private NTable alarmTable;

    private NButton nbtExpandedAndCollapsed;

    private NButton nbtShowTableColumns;

    /**
     * 告警界面
     */
    private AlarmMainUI alarmMainUI;

    private AlarmServiceIF alarmServiceIF;

    /**
     * Scroll pane around the table; it is hidden while the pane is collapsed.
     */
    private NScrollPane jspTable;

    /**
     * Title bar; its current height is used to compute the owner's preferred height when
     * collapsing or expanding.
     */
    private NPanel draggedPane;

    /**
     * True while the table is shown. It starts expanded, and the collapse button flips it and
     * passes it on to alarmMainUI.
     */
    private boolean alarmEc = true;

    private NLabel jlWarning;

    private NLabel jlMajor;

    private NLabel jlCritical;

    private NLabel jlTitle;

    /**
     * Counters behind the header labels: warnCount feeds Warning, errorCount feeds Major and
     * fatalCount feeds Critical. Only updateAlarmCount changes them, and it never takes them below
     * zero.
     */
    private int warnCount = 0;

    private int fatalCount = 0;

    private int errorCount = 0;

    private List<AlarmInfo> allAlarmInfos = new ArrayList<AlarmInfo>();

    /**
     * 构造方法
     * 
     * @param alarmMainUI
     * @param alarmServiceIF
     */
    public AlarmConfirmedInfoPane(AlarmMainUI alarmMainUI, AlarmServiceIF alarmServiceIF) {
        this.alarmMainUI = alarmMainUI;
        this.alarmServiceIF = alarmServiceIF;
        // buildUI must run first, because initListener and init use the buttons and the table it
        // creates.
        this.buildUI();
        this.initListener();
        this.init();
    }

    /**
     * 绘制UI方法
     * 
     */
    private void buildUI() {
        this.setLayout(new BorderLayout());
        NPanel pane = new NPanel();
        pane.setLayout(new BorderLayout());
        pane.add(buildNorthPane(), BorderLayout.NORTH);
        pane.add(allAlarmInfoPane(), BorderLayout.CENTER);
        this.add(pane);
    }

    /**
     * 初始化监听方法
     * 
     */
    private void initListener() {
        nbtExpandedAndCollapsed.addActionListener(this);
        nbtShowTableColumns.addActionListener(this);
        // Registers this pane with the alarm manager, so updateAlarm and the other AlarmListener
        // callbacks reach it.
        alarmServiceIF.getAlarmManagerIF().addAlarmListener(this);
        alarmTable.getColumnModel().getColumn(0).setCellRenderer(new AlarmTableImagesRenderer());
        // Only columns 2 and 4 get the sort header renderer; column 0 gets the image renderer
        // above.
        alarmTable.getColumnModel().getColumn(2).setHeaderRenderer(new AlarmTableSortHeaderCellRenderer());
        alarmTable.getColumnModel().getColumn(4).setHeaderRenderer(new AlarmTableSortHeaderCellRenderer());

        // Sorting happens here rather than in the table: the helpers reorder the model's alarm
        // list and hand it back through addAlarms. Only a single left click on column 1 (resolve
        // state), 2 (IP) or 4 (trap time) acts; any other column or click is ignored.
        alarmTable.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int mouseClick = e.getClickCount(); // 点击次数
                JTableHeader tableHeader = alarmTable.getTableHeader();
                int selectColumn = tableHeader.columnAtPoint(e.getPoint()); // 获取事件点处列的索引
                AlarmTableModel tableModel = (AlarmTableModel) alarmTable.getModel();
                // The helpers below reorder this list in place, or return a reversed copy of it.
                List<AlarmInfo> alarmInfoList = tableModel.getAlarms();
                if (selectColumn == 1) {
                    if (SwingUtilities.isLeftMouseButton(e) && mouseClick == 1) {
                        alarmInfoList = getAlarmListResoveSequence(alarmInfoList);
                        tableModel.addAlarms(alarmInfoList);
                    }
                } else if (selectColumn == 2) {
                    if (SwingUtilities.isLeftMouseButton(e) && mouseClick == 1) {
                        alarmInfoList = getAlarmListIPSequence(alarmInfoList);
                        tableModel.addAlarms(alarmInfoList);
                    }
                } else if (selectColumn == 4) {
                    if (SwingUtilities.isLeftMouseButton(e) && mouseClick == 1) {
                        alarmInfoList = getAlarmListTrapTimeSequence(alarmInfoList);
                        tableModel.addAlarms(alarmInfoList);
                    }
                }
            }
        });
    }

    private void init() {
        // Column widths are set before the model is limited to 1000 shown rows.
        initTable();
        AlarmTableModel tableModel = (AlarmTableModel) alarmTable.getModel();
        alarmServiceIF.getAlarmManagerIF();
        tableModel.setMaxShowRowCount(1000);
    }

    /**
     * 构造一个标题面板
     * 
     * @return
     */
    private NPanel buildNorthPane() {
        draggedPane = new NPanel();
        draggedPane.setPreferredSize(new Dimension(100, 25));
        draggedPane.setLayout(new BorderLayout());
        NPanel leftPanel = new NPanel();
        leftPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 1, 0));

        jlTitle = new NLabel(LanguageProSet.getInstance().getLanProperty("Confirmed Info"));
        jlTitle.setOpaque(false);
        jlTitle.setFont(jlTitle.getFont().deriveFont(Font.BOLD, 14));
        leftPanel.add(jlTitle);
        draggedPane.add(leftPanel, BorderLayout.BEFORE_LINE_BEGINS);
        NPanel rightPanel = new NPanel();
        rightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 1, 0));
        rightPanel.add(new NLabel(ImageTools.ALARM_LEVEL_IS_WARNING_ICON));
        // Each counter label starts at zero; updateAlarmCount rewrites the text with the current
        // count.
        jlWarning = new NLabel("Warning(0)  ", SwingConstants.LEFT);

        rightPanel.add(jlWarning);
        rightPanel.add(new NLabel(ImageTools.ALARM_LEVEL_IS_MAJOR_ICON));
        jlMajor = new NLabel("Major(0)  ", SwingConstants.LEFT);

        rightPanel.add(jlMajor);
        rightPanel.add(new NLabel(ImageTools.ALARM_LEVEL_IS_CRITICAL_ICON));
        jlCritical = new NLabel("Critical(0)  ", SwingConstants.LEFT);

        rightPanel.add(jlCritical);
        // The button starts with the collapsed image while the table is expanded; actionPerformed
        // swaps the image on each toggle.
        nbtExpandedAndCollapsed = new NButton(BaseImagesResource.getInstance().getImageIcon(
                "n_alarm_collapsed.png"), 0);
        rightPanel.add(nbtExpandedAndCollapsed);
        draggedPane.add(rightPanel, BorderLayout.AFTER_LINE_ENDS);
        draggedPane.setBorder(BorderFactory.createRaisedBevelBorder());
        return draggedPane;
    }

    /**
     * 所有告警信息面板
     * 
     * @return
     */
    private NScrollPane allAlarmInfoPane() {
        // The model gets the alarm service; its alarm list is what the header sorting reads and
        // replaces.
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
        // The columns button sits in the scroll pane's upper-right corner. Keeping the vertical
        // scroll bar always on keeps that corner visible, because the corner area only takes space
        // beside a shown vertical scroll bar.
        jspTable.setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, nplShowTableColumns);
        jspTable.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        return jspTable;
    }

    @Override
    public void addAlarm(AlarmInfo alarmInfo) {
        AlarmTableModel tableModel = (AlarmTableModel) alarmTable.getModel();
    }

    /**
     * Removes the alarm from the table, then moves the counts. The old alarm's level always loses
     * one; the new alarm's level loses one more if it is complete, or gains one if not. Example:
     * an open Major replaced by an open Major leaves errorCount unchanged (-1, then +1). If the
     * new alarm is complete with a Warning recovery level, errorCount drops by one and warnCount
     * drops by one, stopping at zero.
     */
    @Override
    public void updateAlarm(AlarmInfo oldAlarmInfo, AlarmInfo newAlarmInfo) {
        AlarmTableModel tableModel = (AlarmTableModel) alarmTable.getModel();
        tableModel.deleteAlarmInfo(newAlarmInfo);
        tableModel.updateTableModel();
        updateAlarmCount(oldAlarmInfo, true);
        updateAlarmCount(newAlarmInfo, newAlarmInfo.isComplete());
    }

    /**
     * update=true decrements the counter of the alarm's level, but never below zero; update=false
     * increments it. A complete alarm is counted under its recovery
     * level, not its trap level. Level 0 and values outside 1 to 3 change nothing.
     */
    private void updateAlarmCount(AlarmInfo alarmInfo, boolean update) {
        StringBuffer sb = new StringBuffer();
        int level = alarmInfo.getTrapLevel();
        if (alarmInfo.isComplete()) {
            level = alarmInfo.getTrapRecoveryLevel();
        }
        // Example: a complete alarm with trap level Critical and recovery level Warning, passed
        // with update true, lowers warnCount rather than fatalCount, and the label becomes
        // "Warning(n) ".
        switch (level) {
            case AlarmInfo.TRAP_LEVEL_IS_INFO:
                break;
            case AlarmInfo.TRAP_LEVEL_IS_WARNING:
                if (update && warnCount > 0) {
                    warnCount--;
                } else if (!update) {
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
                } else if (!update) {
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
                } else if (!update) {
                    fatalCount++;
                }
                sb.append("Critical(");
                sb.append(fatalCount);
                sb.append(") ");
                jlCritical.setText(sb.toString());
                break;
        }
    }

    /**
     * Marks the alarm resolved before adding it to the table, then counts it. Because isComplete
     * is passed as the update flag, an open alarm adds one to its trap level's counter, while a
     * complete alarm removes one from its recovery level's counter.
     */
    public void addConfirmedAlarmInfo(AlarmInfo alarmInfo) {
        AlarmTableModel tableModel = (AlarmTableModel) alarmTable.getModel();
        alarmInfo.setResolve(true);
        tableModel.addAlarm(alarmInfo);
        updateAlarmCount(alarmInfo, alarmInfo.isComplete());
    }

    @Override
    public void updateAllAlarmDisplay(List<AlarmInfo> alarmInfos) {
    }

    public List<AlarmInfo> getAllAlarmInfos() {
        return allAlarmInfos;
    }

    @Override
    public void updateAlarmStatus() {
    }

    /**
     * 监听方法
     * 
     * @param event
     */
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        // Only the collapse button is handled here. The preferred size is computed from the state
        // before the flip below.
        if (source == nbtExpandedAndCollapsed) {
            if (alarmEc) {
                nbtExpandedAndCollapsed.setCompositeImages(ImageTools.N_ALARM_EXPANDED_ICON,
                        0);
                // Collapsing keeps the owner's width and shrinks it to the header height plus 25,
                // for example 25 + 25 = 50 pixels for a 25-pixel header.
                alarmMainUI.setPreferredSize(new Dimension(getWidth(), draggedPane.getHeight() + 25));
            } else {
                nbtExpandedAndCollapsed.setCompositeImages(ImageTools.N_ALARM_COLLAPSED_ICON,
                        0);
                // Expanding uses 155 + header + 44 - 25, that is header + 174, so 199 pixels for a
                // 25-pixel header.
                alarmMainUI.setPreferredSize(new Dimension(getWidth(), 155
                        + draggedPane.getHeight() + 44 - 25));
            }
            // The state flips only after sizing. The table is then hidden or shown and alarmMainUI
            // is told the new state; updateUI re-applies this panel's look-and-feel delegate.
            alarmEc = !alarmEc;
            jspTable.setVisible(alarmEc);
            alarmMainUI.setAlarmEc(alarmEc);
            updateUI();
        }
    }

    public AlarmServiceIF getAlarmServiceIF() {
        return alarmServiceIF;
    }

    public int getAlarmTableSelectedRow() {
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
        // Column 1 is set to zero width on both the header's and the table's column model, so it
        // takes no visible space while its data stays in the model.
        alarmTable.getTableHeader().getColumnModel().getColumn(1).setMaxWidth(0);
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
        // Column 6 cannot shrink below its 110-pixel preferred width.
        tc.setMinWidth(110);
    }

    /**
     * Bubble-sorts the list in place into ascending trap time, parsing each time as yyyy-MM-dd
     * HH:mm:ss. All n-1 passes always run. minOrderSequence stays true only when no pair needed a
     * swap, meaning the list was already ascending. A time that fails to parse prints the
     * exception and leaves that pair as it is. Example: [10:00, 09:00] swaps once, so the sorted
     * list is returned ascending. A second click finds no swap, and the list comes back reversed.
     */
    private List<AlarmInfo> getAlarmListTrapTimeSequence(List<AlarmInfo> alarmInfoList) {
        boolean minOrderSequence = true;
        int alarmSize = alarmInfoList.size();
        for (int i = 0; i < alarmSize - 1; i++) {
            for (int j = 0; j < alarmSize - 1; j++) {
                AlarmInfo alarmInfo = alarmInfoList.get(j);
                AlarmInfo nextAlarmInfo = alarmInfoList.get(j + 1);
                String trapTime = alarmInfo.getTrapOccurrenceTime();
                String nextTrapTime = nextAlarmInfo.getTrapOccurrenceTime();
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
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
        return getTrapTimeAlarmList(minOrderSequence, alarmInfoList);
    }

    /**
     * If the list was already ascending it is returned reversed, as a new list, with the sequence
     * flag set to TRAP_LIST_SEQUENCE_INVERTORDER. Otherwise the sorted list itself is returned, with
     * the flag set to TRAP_LIST_SEQUENCE_ORDER. Either way the other two sort flags are reset to
     * TRAP_LIST_SEQUENCE_DISORDER. The same pattern is used in getIpAlarmList and
     * getResoveAlarmList, so repeated clicks toggle between ascending and descending.
     */
    private List<AlarmInfo> getTrapTimeAlarmList(boolean minOrderSequence, List<AlarmInfo> alarmInfoList) {
        List<AlarmInfo> newAlarmInfoList = new ArrayList<AlarmInfo>();
        AlarmTableModel tableModel = (AlarmTableModel) alarmTable.getModel();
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

    private List<AlarmInfo> getAlarmListIPSequence(List<AlarmInfo> alarmInfoList) {
        boolean minOrderSequence = true;
        int alarmSize = alarmInfoList.size();
        for (int i = 0; i < alarmSize - 1; i++) {
            AlarmInfo iAlarmInfo = alarmInfoList.get(i);
            Integer[] iTrapIps = transformTrapIpToArray(iAlarmInfo);
            for (int j = i + 1; j < alarmSize; j++) {
                AlarmInfo jAlarmInfo = alarmInfoList.get(j);
                Integer[] jTrapIps = transformTrapIpToArray(jAlarmInfo);
                for (int n = 0; n < 4; n++) {
                    // Octets are compared from the left. Only the unboxed < and > tests act, so
                    // octets with equal values fall through to the next octet.
                    if (iTrapIps[n] != jTrapIps[n]) {
                        if (iTrapIps[n] < jTrapIps[n]) {
                            break;
                        } else if (iTrapIps[n] > jTrapIps[n]) {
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
        return getIpAlarmList(minOrderSequence, alarmInfoList);
    }

    /**
     * Decides the direction only, without sorting. An alarm counts as unresolved when it is not
     * complete and its trap level is not INFO. The first resolved or INFO alarm before the last
     * position is found, and positions after it up to size-2 are scanned for an unresolved one.
     * Finding one sends the list to getOrderSequence; otherwise it is reversed. Example: [R, U, R]
     * finds U at 1 and becomes [U, R, R]. On the next click no scan position remains, so it is
     * reversed to [R, R, U].
     */
    private List<AlarmInfo> getAlarmListResoveSequence(List<AlarmInfo> alarmInfoList) {
        boolean isInvertSequence = true;
        int size = alarmInfoList.size();
        for (int i = 0; i < size - 1; i++) {
            AlarmInfo iAlarmInfo = alarmInfoList.get(i);
            int iLevel = iAlarmInfo.getTrapLevel();
            if (!iAlarmInfo.isComplete() && (iLevel != AlarmInfo.TRAP_LEVEL_IS_INFO)) {
                continue;
            } else {
                for (int j = i + 1; j < size - 1; j++) {
                    AlarmInfo jAlarmInfo = alarmInfoList.get(j);
                    int jLevel = jAlarmInfo.getTrapLevel();
                    if (!jAlarmInfo.isComplete() && (jLevel != AlarmInfo.TRAP_LEVEL_IS_INFO)) {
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
     * Same flag pattern as getTrapTimeAlarmList, but the ordered case calls getOrderSequence,
     * since the caller did not sort. The IP and trap-time flags are reset.
     */
    private List<AlarmInfo> getResoveAlarmList(boolean isInvertSequence, List<AlarmInfo> alarmInfoList) {
        List<AlarmInfo> newAlarmInfoList = new ArrayList<AlarmInfo>();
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
     * 将未解决的告警排到已解决告警之前
     */
    public List<AlarmInfo> getOrderSequence(List<AlarmInfo> alarmInfoList) {
        int alarmListLength = alarmInfoList.size();
        // Each resolved or INFO alarm at i is swapped with the first unresolved alarm after it.
        // The list is changed in place and returned, and relative order is not kept. Example: [R1,
        // U1, R2, U2] becomes [U1, R1, R2, U2], then [U1, U2, R2, R1].
        for (int i = 0; i < alarmListLength - 1; i++) {
            AlarmInfo temAlarmInfo = null;
            AlarmInfo iAlarmInfo = alarmInfoList.get(i);
            int iLevel = iAlarmInfo.getTrapLevel();
            if (!iAlarmInfo.isComplete() && (iLevel != AlarmInfo.TRAP_LEVEL_IS_INFO)) {
                continue;
            } else {
                for (int j = i + 1; j < alarmListLength; j++) {
                    AlarmInfo jAlarmInfo = alarmInfoList.get(j);
                    int jLevel = jAlarmInfo.getTrapLevel();
                    if (!jAlarmInfo.isComplete() && (jLevel != AlarmInfo.TRAP_LEVEL_IS_INFO)) {
                        temAlarmInfo = iAlarmInfo;
                        iAlarmInfo = jAlarmInfo;
                        jAlarmInfo = temAlarmInfo;
                        alarmInfoList.set(i, iAlarmInfo);
                        alarmInfoList.set(j, jAlarmInfo);
                        break;
                    } else {
                        continue;
                    }
                }
            }
        }
        return alarmInfoList;
    }

    private Integer[] transformTrapIpToArray(AlarmInfo alarmInfo) {
        // Splits the trap IP on dots and parses the first four parts. The address needs at least
        // four numeric parts; otherwise parseInt or the array index throws out of the header click
        // handler.
        Integer[] trapIps = new Integer[4];
        String trapIP = alarmInfo.getTrapIp();
        String[] trapIPs = trapIP.split("\\.");
        for (int i = 0; i < 4; i++) {
            trapIps[i] = Integer.parseInt(trapIPs[i]);
        }
        return trapIps;
    }

    /**
     * Same toggle as getTrapTimeAlarmList, applied to the IP flag; the resolve and trap-time flags
     * are reset.
     */
    private List<AlarmInfo> getIpAlarmList(boolean minOrderSequence, List<AlarmInfo> alarmInfoList) {
        List<AlarmInfo> newAlarmInfoList = new ArrayList<AlarmInfo>();
        AlarmTableModel tableModel = (AlarmTableModel) alarmTable.getModel();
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

}
