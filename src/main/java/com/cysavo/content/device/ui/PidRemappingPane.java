/*
 * Shows the PID remapping entries of a mux output in a table and routes Add, Delete, Edit, OK and
 * Close to a PidFilterDisposeTest. On construction it builds the table and buttons, wires the
 * listeners, clones each filter entry from the MuxInfoPane's output program info into
 * curFilterPidInfos, and loads that working list into the table model. PidInfoPaneTest reads the
 * table, its model and the mux info through the getters here. Deleting rows removes the matching
 * entries from both the working list and the table model.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.listener.PidFilterDisposeTest;
import com.cysavo.content.device.ui.model.PidFilterInfoTableModelTest;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * pid重映射面板
 */
public class PidRemappingPane extends NDialog implements ActionListener {
    private static final long serialVersionUID = 1L;
    
    /**
     * 组件
     */
    protected NButton jbAdd;
    protected NButton jbDelete;
    protected NButton jbEdit;
    protected NButton jbOk;
    protected NButton jbCancel;
    
    /**
     * pid 过滤表格
     */
    protected NTable filterTable;
    
    /**
     * 复用信息界面.
     */
    private MuxInfoPane muxInfoPane;
    
    /**
     * 过滤pid响应
     */
    protected PidFilterDisposeTest pidFilterDisposeTest;
    
    /**
     * 当前过滤pid信息
     */
    private List<AgentPIDInfoMapping> curFilterPidInfos;
    
    /**
     * 构造函数
     * @param muxInfoPane 复用信息界面
     */
    public PidRemappingPane(MuxInfoPane muxInfoPane) {
        super(SwingUtilities.windowForComponent(muxInfoPane), true);
        
        this.muxInfoPane = muxInfoPane;
        
        super.buildUI();    
        setTitle(LanguageProSet.getInstance().getLanProperty("PID Remapping"));
        setIconImage(ImageTools.appTitleIcon.getImage());

        // Runs after buildUI because it needs filterTable and the buttons. initFilterPidInfos must
        // come before updateFilterPid2UI, which hands curFilterPidInfos to the model.
        initListener();
        
        initFilterPidInfos();
        updateFilterPid2UI();
    }
    
    @Override
    public void initListener() {
        super.initListener();
        pidFilterDisposeTest = new PidFilterDisposeTest(this);
        filterTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {  
            public void valueChanged(ListSelectionEvent e) {
                // Button states are refreshed once the selection has settled.
                if (!e.getValueIsAdjusting()) {
                    int[] selectedRows = getSelectedRows();
                    int length = selectedRows.length;
                    
                    // More than one selected row enables Delete only. Exactly one row enables both
                    // Delete and Edit. No rows disables both.
                    if(length > 1) {
                        jbDelete.setEnabled(true);
                        jbEdit.setEnabled(false);
                    } else if(length == 1) {
                        jbDelete.setEnabled(true);
                        jbEdit.setEnabled(true);
                    } else if(length == 0){
                        jbDelete.setEnabled(false);
                        jbEdit.setEnabled(false);
                    }
                }
            }
        });
        
        jbAdd.addActionListener(this);
        jbDelete.addActionListener(this);
        jbEdit.addActionListener(this);
        jbOk.addActionListener(this);
        jbCancel.addActionListener(this);
    }

    @Override
    public NPanel buildCenterPane() {
        NPanel centerPane = super.buildCenterPane();
       
        NPanel pane = new NPanel();
        pane.setLayout(new BorderLayout());
        
        pane.add(buildPidFilterTablePane(), BorderLayout.CENTER);
        pane.add(buildButton(), BorderLayout.SOUTH);
        
        centerPane.add(pane, BorderLayout.CENTER);
        
        return centerPane;
    }
    
    private NPanel buildPidFilterTablePane() {
        NPanel pane = new NPanel();
        pane.setLayout(new BorderLayout());
        
        // Every other method here casts getModel() to PidFilterInfoTableModelTest, so a model of
        // another class would break those casts.
        filterTable = new NTable();
        PidFilterInfoTableModelTest filterTableModel = 
                new PidFilterInfoTableModelTest(muxInfoPane);
        filterTable.setModel(filterTableModel);
        
        NScrollPane scrollPane = new NScrollPane(filterTable);
        scrollPane.setPreferredSize(new Dimension(320, 230));
        
        NPanel buttonPane = new NPanel();
        
        jbAdd = new NButton(
                LanguageProSet.getInstance().getLanProperty("Add"));
        jbDelete = new NButton(
                LanguageProSet.getInstance().getLanProperty("Delete"));
        // Delete and Edit start disabled and are enabled only by the selection listener.
        jbDelete.setEnabled(false);
        jbEdit = new NButton(
                LanguageProSet.getInstance().getLanProperty("Edit"));
        jbEdit.setEnabled(false);
        
        buttonPane.add(jbAdd);
        buttonPane.add(jbDelete);
        buttonPane.add(jbEdit);
        
        pane.add(scrollPane, BorderLayout.CENTER);
        pane.add(buttonPane, BorderLayout.SOUTH);
         
        Border emptyBorder = 
                BorderFactory.createEmptyBorder(1, 1, 1, 1);
        Border titleBorder = 
                BorderFactory.createTitledBorder(
                        LanguageProSet.getInstance().getLanProperty(""));
        Border compoundBorder = 
                BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
        
        pane.setBorder(compoundBorder);
        
        return pane;
    }
    
    private NPanel buildButton() {
        NPanel pane = new NPanel();
        
        jbOk = new NButton(
                LanguageProSet.getInstance().getLanProperty("OK"));
        jbCancel = new NButton(
                LanguageProSet.getInstance().getLanProperty("Close"));
        
        pane.add(jbOk);
        pane.add(jbCancel);
        
        return pane;
    }
    
    public void setVisible() {
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setSize(350, 430);
        setResizable(false);
        setLocationRelativeTo(muxInfoPane);
        
        setVisible(true);
    }
    
    /**
     * 获取复用信息中过滤pid信息
     */
    private void initFilterPidInfos() {
        // A new list is made on each call, so deletions here change only this list and not the mux
        // output's own list. Each entry is added as its clone.
        curFilterPidInfos = new ArrayList<AgentPIDInfoMapping>();
        List<AgentPIDInfoMapping> filterPidInfos = 
                muxInfoPane.getMuxOutputInfo().
                    getMuxOutChnProgramInfo().getFilterPidInfos();
        
        for(AgentPIDInfoMapping filterPidInfo : filterPidInfos) {
            AgentPIDInfoMapping curFilterPidInfo =
                    (AgentPIDInfoMapping)filterPidInfo.clone();
            curFilterPidInfos.add(curFilterPidInfo);
        }
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);     
        Object o = e.getSource();
        
        // Buttons are told apart by source object, and each press is passed on to the matching
        // handler method.
        if (jbAdd == o) {
            pidFilterDisposeTest.addAction();
        } else if (jbDelete == o) {
            pidFilterDisposeTest.deleteAction();
        } else if (jbEdit == o) {
            pidFilterDisposeTest.editAction();
        } else if (jbOk == o) {
            pidFilterDisposeTest.okAction();;
        } else if (jbCancel == o) {
            pidFilterDisposeTest.cancelAction();
        }
    }
    
    /**
     * 获取表单
     */
    public NTable getFilterTable() {
        return filterTable;
    }
    
    /**
     * 获取当前行
     */
    public int getSelectedRow() {
        // Returns -1 when no row is selected, as JTable reports.
        return filterTable.getSelectedRow();
    }
    
    /**
     * 获取当前行
     */
    public int[] getSelectedRows() {
        return filterTable.getSelectedRows();
    }
    
    /**
     * 删除过滤pid信息
     * @param selectedRows 选中列表
     */
    public void deleteSelectedFilterPidInfos(int[] selectedRows) {
        // Entries are resolved from the row indices before any row is removed. Done the other way
        // round, the indices would point at rows that had slid up.
        deletePid4FilterPids(selectedRows);
        deletePid4UIBy(selectedRows);
    }
    
    /**
     * 删除过滤pid信息
     * @param selectedRows 选中列表
     */
    protected void deletePid4FilterPids(int[] selectedRows) {
        if(selectedRows.length < 0) {
            return;
        }
        
        // Indices are turned into entries through the table model, then each entry is removed from
        // the working list.
        List<AgentPIDInfoMapping> selectedFilterPidInfos =
                getSelectedFilterPidInfos(selectedRows);
        for(AgentPIDInfoMapping selectedFilterPidInfo : selectedFilterPidInfos) {
            deletePid4FilterPids(selectedFilterPidInfo);
        }
    }
    
    protected void deletePid4UIBy(int[] selectedRows) {
        if(selectedRows.length < 0) {
            return;
        }
        
        // Rows are removed from the highest index down so that lower indices stay valid. With
        // JTable's ascending order, {1, 3} removes 3 then 1, whereas a forward pass would remove 1
        // and then hit the row that had moved into index 3.
        for(int i = selectedRows.length - 1; i > -1; i--) {
            deletePid4UI(selectedRows[i]);
        }
    }
    
    /**
     * 获取选中的pid过滤信息
     */
    private List<AgentPIDInfoMapping> getSelectedFilterPidInfos(int[] selectedRows) {
        PidFilterInfoTableModelTest tableModel =
                (PidFilterInfoTableModelTest)filterTable.getModel();
        
        return tableModel.getSelectedPidInfos(selectedRows);
    }
    
    /**
     * 移除要删除的过滤pid信息
     */
    private void deletePid4FilterPids(AgentPIDInfoMapping selectedFilterPidInfo) {
        // Null entries from the model are skipped.
        if(selectedFilterPidInfo == null) {
            return;
        }
        
        int selChannel = selectedFilterPidInfo.getChannel();
        int selOldPid = selectedFilterPidInfo.getOldPid(); 
 
        // Matches on channel and old PID only, ignoring the new PID, and removes just one match:
        // the last one in the list.
        for(int i = curFilterPidInfos.size() - 1; i >= 0; i--) {
            AgentPIDInfoMapping filterPidInfo = curFilterPidInfos.get(i);
            int filterChannel = filterPidInfo.getChannel();
            int filterOldPid = filterPidInfo.getOldPid();
            
            if(selChannel == filterChannel &&
                    selOldPid == filterOldPid) {
                curFilterPidInfos.remove(i);
                break;
            }
        }
        
        // Only trims spare capacity; the contents are unchanged.
        if (curFilterPidInfos instanceof ArrayList<?>) {
            ((ArrayList<?>) curFilterPidInfos).trimToSize();
        }
    }
    
    /**
     * 移除用户界面的过滤pid信息
     * @param selectedRow 要删除的行数
     */
    private void deletePid4UI(int selectedRow) {
        PidFilterInfoTableModelTest tableModel = 
                (PidFilterInfoTableModelTest)filterTable.getModel();
        
        tableModel.removeRow(selectedRow);

        // Keeps a selection after the removal: the same index if a row now sits there, otherwise
        // the row before. Example: with 5 rows, removing row 4 leaves 4 rows and selects row 3.
        // Removing the only row 0 leaves nothing selected.
        if(selectedRow <= tableModel.getRowCount() - 1) {
            filterTable.setRowSelectionInterval(selectedRow, selectedRow);
        } else if(selectedRow != 0){
            filterTable.setRowSelectionInterval(selectedRow - 1, selectedRow - 1);
        }
    }
    
    /**
     * 将当前过滤pid信息更新到表格
     */
    public void updateFilterPid2UI() {
        PidFilterInfoTableModelTest tableModel = 
                (PidFilterInfoTableModelTest)filterTable.getModel();
        // Hands the working list itself to the model.
        tableModel.addFilterPidInfos(curFilterPidInfos);
    }
    
    /**
     * 获取复用信息界面
     */
    public MuxInfoPane getMuxInfoPane() {
        return muxInfoPane;
    }
    
    /**
     * 获取当前过滤Pid信息
     */
    public List<AgentPIDInfoMapping> getCurFilterPidInfos() {
        // Returns the working list itself, not a copy, so callers change the same list that the
        // deletions here work on.
        return curFilterPidInfos;
    }
}
