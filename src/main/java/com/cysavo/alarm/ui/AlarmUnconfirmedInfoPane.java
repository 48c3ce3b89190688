/*
 * Shows a table of unconfirmed alarms at the warning, major and critical levels, above a header
 * bar with one counter per level and a button that moves selected rows to the parent UI's
 * confirmed pane. The pane registers itself with the alarm manager, so addAlarm, updateAlarm and
 * updateAllAlarmDisplay keep the table model and the three counters in step with manager events. A
 * single left click on the level, IP or trap-time header reorders the model's alarm list, toggling
 * between two directions, and records that direction on the model while resetting the other two
 * columns' flags. The constructor must run buildUI before initListener and init, because both use
 * the components buildUI creates.
 */
package com.cysavo.alarm.ui;

import com.cysavo.alarm.manager.observer.AlarmListener;
import com.cysavo.alarm.service.AlarmServiceIF;
import com.cysavo.alarm.ui.listener.AlarmTableImagesRenderer;
import com.cysavo.alarm.ui.listener.AlarmTableSortHeaderCellRenderer;
import com.cysavo.alarm.ui.listener.AlarmUnconfirmedTableListener;
import com.cysavo.alarm.ui.model.AlarmTableModel;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.resource.BaseImagesResource;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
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
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * Panel listing the unconfirmed alarms
 */
public class AlarmUnconfirmedInfoPane extends NPanel implements ActionListener, AlarmListener {
    private static final long serialVersionUID = 1L;
    // Alarm table
    private NTable               alarmTable  = null;
    // Expands or collapses the alarm table
    private NButton              nbtExpandedAndCollapsed                 = null;
    // Column settings button in the table corner
    private NButton              nbtShowTableColumns    = null;
    // Parent panel
    private AlarmMainUI               alarmMainUI         = null;
    // Alarm service class
    private AlarmServiceIF       alarmServiceIF       = null;
    // Table container
    private NScrollPane jspTable                              = null;
    // Top panel
    private NPanel       draggedPane                       = null;
    // Maximization and minimization flags
    private boolean             alarmEc                 = true;
    /**
     * actionPerformed calls Confirmed for this button only when at least one table row is
     * selected.
     */
    private NButton         jbConfirmed                       = null;
	/**
	 * Count labels that updateAlarmCount overwrites with the level name followed by its counter in
	 * parentheses.
	 */
	private NLabel jlWarning = null;
	private NLabel jlMajor = null;
	private NLabel jlCritical = null;
	private NLabel jlTitle = null;
	/**
	 * Per-level tallies behind the labels: warnCount feeds Warning, errorCount feeds Major and
	 * fatalCount feeds Critical; updateAlarmCount never lets a tally drop below 0.
	 */
	private int warnCount = 0;
	private int fatalCount = 0;
	private int errorCount = 0;
    /**
     * Copy of the manager's trap list, replaced on each updateAllAlarmDisplay call and returned by
     * getAllAlarmInfos; it stays empty until the first full refresh.
     */
    private java.util.List<AlarmInfo> allAlarmInfos=new ArrayList();
    /**
     * Read once in the constructor, so checkRrole keeps using the role of the user who was current
     * when the pane was built.
     */
    private int role;

    public AlarmUnconfirmedInfoPane(AlarmMainUI alarmMainUI, AlarmServiceIF alarmServiceIF) {
        this.alarmMainUI = alarmMainUI;
        this.alarmServiceIF = alarmServiceIF;
        this.role=alarmServiceIF.getBaseServiceIF().getUserIF().getCurrentUser().getRole();

        // buildUI must come first: initListener and init dereference the table and buttons it
        // creates and would fail on the still-null fields.
        buildUI();
        initListener();
        init();
    }

    /**
     * Build UI components
     */
    private void buildUI() {
        this.setLayout(new BorderLayout());
        NPanel pane = new NPanel();
        pane.setLayout(new BorderLayout());
        // The header bar sits at the top and the scrollable table fills the rest, so hiding the
        // scroll pane leaves only the bar.
        pane.add(this.buildNorthPane(), BorderLayout.NORTH);
        pane.add(this.allAlarmInfoPane(), BorderLayout.CENTER);
        this.add(pane);
    }

    /**
     * Event monitoring
     */
    private void initListener() {
        nbtExpandedAndCollapsed.addActionListener(this);
        nbtShowTableColumns.addActionListener(this);
        jbConfirmed.addActionListener(this);
        // From here on the manager's callbacks reach addAlarm, updateAlarm and
        // updateAllAlarmDisplay.
        this.alarmServiceIF.getAlarmManagerIF().addAlarmListener(this);
        // Renderers are attached by column index, so they depend on the model's column order:
        // icons in 0, IP in 2 and trap time in 4.
        alarmTable.getColumnModel().getColumn(0).setCellRenderer(new AlarmTableImagesRenderer());
        alarmTable.getColumnModel().getColumn(2).setHeaderRenderer(new AlarmTableSortHeaderCellRenderer());
        alarmTable.getColumnModel().getColumn(4).setHeaderRenderer(new AlarmTableSortHeaderCellRenderer());

        AlarmUnconfirmedTableListener alarmTableListener = new AlarmUnconfirmedTableListener(this.alarmMainUI);
        alarmTable.addMouseListener(alarmTableListener);
        
        alarmTable.getTableHeader().addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                int mouseClick = e.getClickCount();
                JTableHeader tableHeader = alarmTable.getTableHeader();
                // columnAtPoint gives -1 when the click misses every column; none of the branches
                // match -1, so such a click does nothing.
                int selectColumn = tableHeader.columnAtPoint(e.getPoint());
                AlarmTableModel tableModel=(AlarmTableModel) alarmTable.getModel();
                java.util.List<AlarmInfo> alarmInfoList = tableModel.getAlarms();
                // Column 1 is held at zero width by initTable, so this branch runs only if a click
                // lands on that zero-width column.
                if (selectColumn == 1) {// alarm level
                    if (SwingUtilities.isLeftMouseButton(e)) {
                        if(mouseClick == 1){
                            alarmInfoList = getAlarmListResoveSequence(alarmInfoList);
                            // Each sorter returns the reordered list, which addAlarms loads back
                            // into the model so the table shows the new order.
                            tableModel.addAlarms(alarmInfoList);
                        }
                    }
                }else if(selectColumn == 2){//IP address
                    if (SwingUtilities.isLeftMouseButton(e)) {
                        if(mouseClick == 1){
                            alarmInfoList = getAlarmListIPSequence(alarmInfoList);
                            tableModel.addAlarms(alarmInfoList);
                        }
                    }
                }else if(selectColumn == 4){//trap time
                    if (SwingUtilities.isLeftMouseButton(e)) {
                        if(mouseClick == 1){
                            alarmInfoList = getAlarmListTrapTimeSequence(alarmInfoList);
                            tableModel.addAlarms(alarmInfoList);
                        }
                    }
                }
            }   
        });
    }

    private void init() {
        initTable();
        AlarmTableModel tableModel = (AlarmTableModel)alarmTable.getModel();
        this.alarmServiceIF.getAlarmManagerIF();
        // Caps the number of rows the model displays at 1000.
        tableModel.setMaxShowRowCount(1000);// maximum number of rows displayed
    }

    private NPanel buildNorthPane() {
        draggedPane = new NPanel();
        // Only a preferred height; actionPerformed sizes the parent from the bar's actual height.
        draggedPane.setPreferredSize(new Dimension(100, 25));
        draggedPane.setLayout(new BorderLayout());
        NPanel leftPanel = new NPanel();
        leftPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 1, 0));
        jlTitle = new NLabel(LanguageProSet.getInstance().getLanProperty("Unconfirmed Info"));
        jlTitle.setOpaque(false);
        jlTitle.setFont(jlTitle.getFont().deriveFont(Font.BOLD,14));
        leftPanel.add(jlTitle);
        jbConfirmed=new NButton(LanguageProSet.getInstance().getLanProperty("Confirmed"));
        jbConfirmed.setPreferredSize(new Dimension(100,20));
        leftPanel.add(jbConfirmed);

        // Title and Confirmed button go on the leading edge; the counters and the expand/collapse
        // button go on the trailing edge.
        draggedPane.add(leftPanel, BorderLayout.BEFORE_LINE_BEGINS);
        NPanel rightPanel = new NPanel();
        rightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 1, 0));
        rightPanel.add(new NLabel(ImageTools.ALARM_LEVEL_IS_WARNING_ICON));
        // Each count label starts at zero; the first updateAlarmCount for that level replaces the
        // text.
        jlWarning = new NLabel("Warning(0)  ", SwingConstants.LEFT);
        rightPanel.add(jlWarning);
        rightPanel.add(new NLabel(ImageTools.ALARM_LEVEL_IS_MAJOR_ICON));
        jlMajor = new NLabel("Major(0)  ", SwingConstants.LEFT);
        rightPanel.add(jlMajor);
        rightPanel.add(new NLabel(ImageTools.ALARM_LEVEL_IS_CRITICAL_ICON));
        jlCritical = new NLabel("Critical(0)  ", SwingConstants.LEFT);
        rightPanel.add(jlCritical);

        nbtExpandedAndCollapsed = new NButton(BaseImagesResource.getInstance().getImageIcon("n_alarm_collapsed.png"),
                        SwingConstants.CENTER);
        rightPanel.add(nbtExpandedAndCollapsed);

        draggedPane.add(rightPanel, BorderLayout.AFTER_LINE_ENDS); 

        draggedPane.setBorder(BorderFactory.createRaisedBevelBorder());

        return draggedPane;
    }

    private NScrollPane allAlarmInfoPane() {

        AlarmTableModel tableModel = new AlarmTableModel(this.alarmServiceIF);

        alarmTable = new NTable(tableModel);
        // Multiple-interval selection lets Confirmed move several alarms in one action.
        alarmTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        jspTable = new NScrollPane(alarmTable);
        NPanel nplShowTableColumns = new NPanel(false, true, false);
        nplShowTableColumns.setLayout(new BorderLayout());
        nbtShowTableColumns = new NButton(ImageTools.N_TABLE_COLUMNS_ICON);
        nbtShowTableColumns.setBorderPainted(false);
        nbtShowTableColumns.setFocusPainted(false);
        nbtShowTableColumns.setContentAreaFilled(false);
        nplShowTableColumns.add(nbtShowTableColumns, BorderLayout.CENTER);
        // Puts the column-settings button in the corner beside the column headers.
        jspTable.setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, nplShowTableColumns);
        // The upper-right corner is only laid out beside a vertical scroll bar, so keeping the bar
        // always on keeps the corner button visible even when all rows fit.
        jspTable.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        return jspTable;
    }

    @Override
    public void addAlarm(AlarmInfo alarmInfo) {
        AlarmTableModel tableModel = (AlarmTableModel) alarmTable.getModel();
        // A complete alarm is judged by its recovery level rather than its original trap level;
        // the same rule appears in updateAlarmCount and updateAllAlarmDisplay.
        int level=alarmInfo.getTrapLevel();
        if(alarmInfo.isComplete()){
            level=alarmInfo.getTrapRecoveryLevel();
        }
        if(level==AlarmInfo.TRAP_LEVEL_IS_WARNING || level==AlarmInfo.TRAP_LEVEL_IS_MAJOR ||level==AlarmInfo.TRAP_LEVEL_IS_CRITICAL){
            tableModel.addAlarm(alarmInfo);
        }
        // The counter changes for every event, including alarms not added to the table: an
        // incomplete alarm counts up and a complete one counts down. For example, a new incomplete
        // critical alarm is added and fatalCount goes from 0 to 1, giving "Critical(1) ".
        this.updateAlarmCount(alarmInfo,alarmInfo.isComplete());
    }

    @Override
    public void updateAlarm(AlarmInfo oldAlarmInfo, AlarmInfo newAlarmInfo) {
        AlarmTableModel tableModel = (AlarmTableModel) alarmTable.getModel();
        // The alarm's row is removed and nothing is added back to the table here.
        tableModel.deleteAlarmInfo(newAlarmInfo);
        // The old alarm's level is always counted down, and the new one is counted up unless
        // complete. For example, old warning and new incomplete major: warnCount 1→0 and
        // errorCount 0→1.
        this.updateAlarmCount(oldAlarmInfo,true);
        this.updateAlarmCount(newAlarmInfo,newAlarmInfo.isComplete());
        // Asks the model to refresh after the row removal.
        tableModel.updateTableModel();
    }

    /**
     * Level 3 is Critical, 2 Major, 1 Warning; other levels change nothing. With update true, the
     * counter goes down but never below 0. With update false, it goes up instead.
     */
    private void updateAlarmCount(AlarmInfo alarmInfo,boolean update) {
        // A fresh buffer on each call means the label gets only the current level and count.
        StringBuffer sb=new StringBuffer();
        // For a complete alarm it is the recovery level that is counted, so a later decrement must
        // see the same level as the matching increment.
        int level=alarmInfo.getTrapLevel();
        if(alarmInfo.isComplete()){
            level=alarmInfo.getTrapRecoveryLevel();
        }
        switch (level) {
            case AlarmInfo.TRAP_LEVEL_IS_CRITICAL:
                // Decrements only while the counter is above 0. With fatalCount 0 and update true,
                // it stays 0 and the label reads "Critical(0) ".
                if(update && fatalCount>0){
                    --fatalCount;
                }else if(!update){
                    ++fatalCount;
                }
                sb.append("Critical(");
                sb.append(fatalCount);
                sb.append(") ");
                jlCritical.setText(sb.toString());
                break;
            case AlarmInfo.TRAP_LEVEL_IS_MAJOR:
                if(update && errorCount>0){
                    --errorCount;
                }else if(!update){
                    ++errorCount;
                }
                sb.append("Major(");
                sb.append(errorCount);
                sb.append(") ");
                jlMajor.setText(sb.toString());
                break;
            case AlarmInfo.TRAP_LEVEL_IS_WARNING:
                if(update && warnCount>0){
                    --warnCount;
                }else if(!update){
                    ++warnCount;
                }
                sb.append("Warning(");
                sb.append(warnCount);
                sb.append(") ");
                jlWarning.setText(sb.toString());
                break;
        }
    }

    /**
     * Called from Confirmed for each moved alarm; it drops the row and counts the alarm's level
     * down.
     */
    public void removeUntreatedAlarmInfo(AlarmInfo alarmInfo){
        AlarmTableModel tableModel = (AlarmTableModel) alarmTable.getModel();
        tableModel.deleteAlarmInfo(alarmInfo);
        this.updateAlarmCount(alarmInfo,true);
    }

    @Override
    public void updateAllAlarmDisplay(java.util.List<AlarmInfo> alarmInfos) {
        AlarmTableModel tableModel = (AlarmTableModel) alarmTable.getModel();
        // The list passed in is ignored; the table is rebuilt from a copy of the manager's full
        // trap list, which is also kept for getAllAlarmInfos. Confirmed alarms stay out.
        allAlarmInfos = new ArrayList<AlarmInfo>(this.alarmServiceIF.getAlarmManagerIF().getTraps());
        java.util.List<AlarmInfo> tempAlarmInfos = new ArrayList<>();
        int level;
        for (AlarmInfo alarmInfo : allAlarmInfos) {
            level = alarmInfo.getTrapLevel();
            if(alarmInfo.isComplete()){
                level=alarmInfo.getTrapRecoveryLevel();
            }
            // Keeps unresolved alarms whose effective level is warning, major or critical; the
            // three counters are left as they are by this refresh.
            if(!alarmInfo.isResolve() && (level==AlarmInfo.TRAP_LEVEL_IS_WARNING || level==AlarmInfo.TRAP_LEVEL_IS_MAJOR ||level==AlarmInfo.TRAP_LEVEL_IS_CRITICAL)){
                tempAlarmInfos.add(alarmInfo);
            }
        }
        // Loads the filtered list into the model in one call.
        tableModel.addAlarms(tempAlarmInfos);
    }

    public List<AlarmInfo> getAllAlarmInfos(){
        return allAlarmInfos;
    }

    @Override
    public void updateAlarmStatus() {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == nbtExpandedAndCollapsed) {
            // alarmEc true means the table is showing, so this branch collapses the pane to bar
            // height + 25. The other branch expands it to 155 + h + 44 − 25 = h + 174; with a
            // 25-pixel bar that is 50 collapsed and 199 expanded.
            if (alarmEc) {
                nbtExpandedAndCollapsed.setCompositeImages(ImageTools.N_ALARM_EXPANDED_ICON,
                                SwingConstants.CENTER);
                alarmMainUI.setPreferredSize(new Dimension(this.getWidth(), draggedPane.getHeight() + 25));
            } else {
                nbtExpandedAndCollapsed.setCompositeImages(ImageTools.N_ALARM_COLLAPSED_ICON,
                                SwingConstants.CENTER);
                alarmMainUI.setPreferredSize(new Dimension(this.getWidth(), 155 + draggedPane.getHeight() + 44 - 25));
            }
            // The flag flips after sizing, so setVisible and setAlarmEc receive the new state:
            // table shown exactly when expanded.
            this.alarmEc = !this.alarmEc;
            jspTable.setVisible(alarmEc);
            alarmMainUI.setAlarmEc(alarmEc);
            this.updateUI();
        }else if(source==jbConfirmed){
            // Without a selection there is nothing to move, so the user gets an information dialog
            // instead.
            if(this.alarmTable.getSelectedRows().length > 0){
                this.Confirmed();
            }else{
                MyOptionPane.showMessageDialog(this, LanguageProSet
                        .getInstance().getLanProperty("No alarm information selected"),
                        LanguageProSet.getInstance().getLanProperty("Info"), JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }
    public void Confirmed(){
    	// Stops before touching the table if the role check fails; the check shows its own dialog.
    	if(!checkRrole()){
    		return;
    	}
        int row[]=getAlarmTableSelectedRow();
        AlarmTableModel tableModel=(AlarmTableModel) getAlarmTable().getModel();
        // All selected rows are resolved to alarms before any are removed, since each removal can
        // shift the later row indices.
        java.util.List<AlarmInfo> alarmInfos=new ArrayList<AlarmInfo>();
        for (int i = 0; i < row.length; i++) {
            alarmInfos.add(tableModel.getAlarmInfoByRow(row[i]));
        }
        for (AlarmInfo alarmInfo : alarmInfos) {
            // The alarm is handed to the confirmed pane first, then removed here and its level
            // counted down.
            alarmMainUI.getAlarmConfirmedInfoPane().addConfirmedAlarmInfo(alarmInfo);
            removeUntreatedAlarmInfo(alarmInfo);
        }
    }
    
    private boolean checkRrole() {
    	// Role 2 gets a "No Permissions" warning and false; every other role value passes.
    	if (this.role!=2) {
			return true;
		 }else{
			MyOptionPane.showMessageDialog(this, LanguageProSet
	                    .getInstance().getLanProperty("No Permissions"),
	                    LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			
			return false;
		}
	}

	public AlarmServiceIF getAlarmServiceIF() {
        return alarmServiceIF;
    }

    public int[] getAlarmTableSelectedRow(){
        return this.alarmTable.getSelectedRows();
    }

    public NTable getAlarmTable(){
        return this.alarmTable;
    }

    /**
     * Widths are set by column index, so they must match the model's column order.
     */
    private void initTable() {
        TableColumn tc = null;
        tc = alarmTable.getColumnModel().getColumn(0);//Image
        tc.setPreferredWidth(60);
        tc.setMinWidth(40);
        tc = alarmTable.getColumnModel().getColumn(1);//Level
        // Column 1 is squeezed to zero on both minimum and maximum, in the header's column model
        // and in the column itself, so the level data stays in the model without taking space.
        alarmTable.getTableHeader().getColumnModel().getColumn(1).setMaxWidth(0);
        alarmTable.getTableHeader().getColumnModel().getColumn(1).setMinWidth(0);
        tc.setPreferredWidth(0);
        tc.setMaxWidth(0);
        tc.setMinWidth(0);
        tc = alarmTable.getColumnModel().getColumn(2);//IP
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
        tc.setMinWidth(110);
    }

    /**
     * Bubble sort into ascending trap time: each of the size − 1 passes compares every
     * neighbouring pair and swaps when the earlier entry is later; equal times are never swapped.
     */
    private java.util.List<AlarmInfo> getAlarmListTrapTimeSequence(List<AlarmInfo> alarmInfoList) {
        AlarmInfo tmpAlarmInfo;
        AlarmInfo alarmInfo;
        AlarmInfo nextAlarmInfo;
        String trapTime;
        String nextTrapTime;
        boolean minOrderSequence=true;
        int alarmSize=alarmInfoList.size();
        for (int i = 0; i < alarmSize-1; i++) {
            for (int j = 0; j < alarmSize-1; j++) {
                alarmInfo=alarmInfoList.get(j);
                nextAlarmInfo=alarmInfoList.get(j+1);
                trapTime=alarmInfo.getTrapOccurrenceTime();
                nextTrapTime=nextAlarmInfo.getTrapOccurrenceTime();
                // Both times must match this pattern to be compared.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date dt1 = df.parse(trapTime);
                    Date dt2 = df.parse(nextTrapTime);
                    if (dt1.getTime() > dt2.getTime()) {
                        tmpAlarmInfo=alarmInfo;
                        alarmInfo=nextAlarmInfo;
                        nextAlarmInfo=tmpAlarmInfo;
                        alarmInfoList.set(j , alarmInfo);
                        alarmInfoList.set(j+1 , nextAlarmInfo);
                        // Any swap clears the flag, so it stays true only if no pair needed
                        // swapping, that is, the list was already ascending.
                        minOrderSequence=false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return getTrapTimeAlarmList(minOrderSequence,alarmInfoList);
    }
    
    /**
     * Turns repeat clicks into a toggle. For times [10:00, 09:00], the sort swaps them, the flag
     * is false and the ascending list is kept with ORDER. A second click makes no swap, so the
     * list is reversed to [10:00, 09:00] with INVERTORDER.
     */
    private java.util.List<AlarmInfo> getTrapTimeAlarmList(boolean minOrderSequence,java.util.List<AlarmInfo> alarmInfoList){
        java.util.List<AlarmInfo> newAlarmInfoList = new ArrayList<AlarmInfo>();
        AlarmTableModel tableModel = (AlarmTableModel) alarmTable.getModel();
        if(minOrderSequence){
            tableModel.setTrapTimeSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_INVERTORDER);
            for (int i = alarmInfoList.size()-1; i >=0 ; i--) {
                newAlarmInfoList.add(alarmInfoList.get(i));
            }
        }else{
            tableModel.setTrapTimeSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_ORDER);
            newAlarmInfoList=alarmInfoList;
        }
        // Resets the IP and level direction flags, so only the trap-time column carries a
        // direction.
        tableModel.setIpSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_DISORDER);
        tableModel.setResoveSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_DISORDER);
        return newAlarmInfoList;
    }

    private java.util.List<AlarmInfo> getAlarmListIPSequence(java.util.List<AlarmInfo> alarmInfoList) {
        Integer[] trapIps;
        AlarmInfo tmpAlarmInfo;
        AlarmInfo iAlarmInfo;
        AlarmInfo jAlarmInfo;
        boolean minOrderSequence=true;

        int alarmSize=alarmInfoList.size();
        // Sorts into ascending address order: for each position i, every later entry whose address
        // is lower is swapped into i.
        for (int i = 0; i < alarmSize -1; i++) {
            iAlarmInfo=alarmInfoList.get(i);
            trapIps = transformTrapIpToArray(iAlarmInfo);
            for (int j = i + 1; j < alarmSize; j++) {
                jAlarmInfo = alarmInfoList.get(j);
                Integer[] jTrapIps = transformTrapIpToArray(jAlarmInfo);
                for (int n = 0; n < 4; n++) {
                    if (trapIps[n] != jTrapIps[n]) {
                        if (trapIps[n] < jTrapIps[n]) {
                            break;
                        } else if (trapIps[n] > jTrapIps[n]) {
                            tmpAlarmInfo = iAlarmInfo;
                            iAlarmInfo = jAlarmInfo;
                            jAlarmInfo = tmpAlarmInfo;
                            alarmInfoList.set(i , iAlarmInfo);
                            alarmInfoList.set(j , jAlarmInfo);
                            // After a swap, position i holds the former j entry, so its octets
                            // become the reference for the rest of the scan.
                            trapIps = jTrapIps;
                            // Any swap clears the flag, which stays true only if the list was
                            // already in ascending address order.
                            minOrderSequence=false;
                            break;
                        }
                    }
                }
            }
        }
        return getIpAlarmList(minOrderSequence,alarmInfoList);
    }

    /**
     * Decides which way the level column goes next. An entry counts as settled when it is complete
     * or at INFO level, and as open otherwise.
     */
    private java.util.List<AlarmInfo> getAlarmListResoveSequence(java.util.List<AlarmInfo> alarmInfoList){
        boolean isInvertSequence=true;
        int size  = alarmInfoList.size();
        AlarmInfo iAlarmInfo=null;
        int iLevel = 0;
        AlarmInfo jAlarmInfo = null;
        for (int i = 0; i < size-1; i++) {
            iAlarmInfo = alarmInfoList.get(i);
            iLevel = iAlarmInfo.getTrapLevel();
            // Open entries are skipped, so the outer loop looks for the first settled entry among
            // all but the last position.
            if(!iAlarmInfo.isComplete() && iLevel!=AlarmInfo.TRAP_LEVEL_IS_INFO)   continue;
            // The inner scan runs from just after that settled entry and stops before the final
            // entry; an open entry found there means the list still needs ordering.
            for (int j = i + 1; j < size-1; j++) {
                jAlarmInfo = alarmInfoList.get(j);
                int jLevel=jAlarmInfo.getTrapLevel();
                if(!jAlarmInfo.isComplete() && jLevel!=AlarmInfo.TRAP_LEVEL_IS_INFO){
                    isInvertSequence=false;
                    break;
                }
            }
            // The outer loop always ends after the first settled entry it finds, so only that
            // entry's position decides the outcome.
            break;
        }
        return getResoveAlarmList(isInvertSequence,alarmInfoList);
    }
    
    /**
     * For [settled, open, open], an open entry follows the settled one, so the list goes through
     * getOrderSequence with ORDER and becomes [open, open, settled]. When the flag is true
     * instead, the list is simply reversed with INVERTORDER.
     */
    private java.util.List<AlarmInfo> getResoveAlarmList(boolean isInvertSequence, java.util.List<AlarmInfo> alarmInfoList){
        java.util.List<AlarmInfo> newAlarmInfoList = new ArrayList<AlarmInfo>();
        AlarmTableModel tableModel = (AlarmTableModel) alarmTable.getModel();
        if(isInvertSequence){
            tableModel.setResoveSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_INVERTORDER);
            for (int i = alarmInfoList.size()-1; i >=0 ; i--) {
                newAlarmInfoList.add(alarmInfoList.get(i));
            }
        }else{
            tableModel.setResoveSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_ORDER);
            newAlarmInfoList = getOrderSequence(alarmInfoList);
        }
        // Resets the IP and trap-time direction flags, so only the level column carries a
        // direction.
        tableModel.setIpSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_DISORDER);
        tableModel.setTrapTimeSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_DISORDER);
        return newAlarmInfoList;
    }

    /**
     * Moves open alarms ahead of settled ones in place and returns the same list. For each settled
     * entry at i, the first open entry after it is swapped into i. For example, [settled, openA,
     * openB] becomes [openA, settled, openB] and then [openA, openB, settled].
     */
    public java.util.List<AlarmInfo> getOrderSequence(java.util.List<AlarmInfo> alarmInfoList){
        int alarmListLength = alarmInfoList.size();
        AlarmInfo iAlarmInfo = null;
        int iLevel = 0;
        AlarmInfo jAlarmInfo = null;
        AlarmInfo temAlarmInfo = null;
        int jLevel=0;
        for (int i = 0; i < alarmListLength - 1; i++) {
            iAlarmInfo = alarmInfoList.get(i);
            iLevel = iAlarmInfo.getTrapLevel();
            if(!iAlarmInfo.isComplete() && iLevel!=AlarmInfo.TRAP_LEVEL_IS_INFO)   continue;
            for (int j = i + 1; j < alarmListLength; j++) {
                jAlarmInfo = alarmInfoList.get(j);
                jLevel=jAlarmInfo.getTrapLevel();
                if(jAlarmInfo.isComplete() || jLevel==AlarmInfo.TRAP_LEVEL_IS_INFO)   continue;
                temAlarmInfo = iAlarmInfo;
                iAlarmInfo = jAlarmInfo;
                jAlarmInfo = temAlarmInfo;
                alarmInfoList.set(i , iAlarmInfo);
                alarmInfoList.set(j , jAlarmInfo);
                break;
            }
        }
        return alarmInfoList;
    }

    /**
     * The trap IP must be a dot-separated address with at least four numeric parts. Fewer parts
     * throw ArrayIndexOutOfBoundsException and non-numeric parts throw NumberFormatException,
     * neither caught here, which aborts the header-click sort.
     */
    private Integer [] transformTrapIpToArray(AlarmInfo alarmInfo){
        Integer [] trapIps = new Integer[4];
        String trapIP = alarmInfo.getTrapIp();//IP
        String [] trapIPs = trapIP.split("\\.");
        for (int i = 0; i < 4; i++) {
            trapIps[i] =  Integer.parseInt(trapIPs[i]);
        }
        return trapIps;
    }
    
    /**
     * Same toggle as for trap time: an already ascending list (no swaps made) is reversed with
     * INVERTORDER, otherwise the freshly sorted list is kept with ORDER.
     */
    private java.util.List<AlarmInfo> getIpAlarmList(boolean minOrderSequence, java.util.List<AlarmInfo> alarmInfoList){
        java.util.List<AlarmInfo> newAlarmInfoList = new ArrayList<AlarmInfo>();
        AlarmTableModel tableModel = (AlarmTableModel) alarmTable.getModel();
        if(minOrderSequence){
            tableModel.setIpSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_INVERTORDER);
            for (int i = alarmInfoList.size()-1; i >=0 ; i--) {
                newAlarmInfoList.add(alarmInfoList.get(i));
            }
        }else{
            tableModel.setIpSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_ORDER);
            newAlarmInfoList=alarmInfoList;
        }
        // Resets the level and trap-time direction flags, so only the IP column carries a
        // direction.
        tableModel.setResoveSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_DISORDER);
        tableModel.setTrapTimeSequence(AlarmTableModel.TRAP_LIST_SEQUENCE_DISORDER);
        return newAlarmInfoList;
    }
}
