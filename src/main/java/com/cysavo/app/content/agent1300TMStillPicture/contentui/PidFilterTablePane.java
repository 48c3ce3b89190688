/*
 * Dialog that lists the PID filter entries of a mux pane's first output in a three-column table
 * (channel, PID in, PID out). init builds the column names, a channel lookup map and the table
 * model, and buildCenterPane creates the table and buttons. The constructor then fills the model
 * from the mux info bean. Add, Delete and Edit go to a PidFilterDispose built on the mux pane, and
 * OK and Cancel go to a PidFilterTableHandle built on this dialog.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentui;

import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureMuxInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.contentui.listener.PidFilterTableHandle;
import com.cysavo.app.content.agent1300TMStillPicture.contentui.model.PidFilterTableModel;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.listener.PidFilterDispose;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class PidFilterTablePane extends NDialog implements ActionListener {

    private static final long serialVersionUID = 1L;

    private NButton jbAdd;
    private NButton jbDelete;
    private NButton jbEdit;
    private NButton jbOK;
    private NButton jbCancel;
    private NTable pidTable;
    private PidFilterTableModel tableModel;
    private PidFilterTableHandle pidFilterTableHandle;

    /**
     * Supplies both the mux info bean the table loads from and the target of the PidFilterDispose.
     */
    public TM1300StillPictureMuxInfoPane muxInfoPane;

    /**
     * The list last accepted by setFilterPids, returned as is by getFilterPids.
     */
    private List<AgentPIDInfoMapping> filterPids;

    /**
     * Two-way channel lookup filled in init. Names map to Integer indexes and index strings map
     * back to names, so "ASI" gives 1 and "1" gives "ASI".
     */
    private Map<String, Object> treeChannleNodes;

    private PidFilterDispose filterDispose;

    private String[] columnName;

    private String[][] source;

    /**
     * The body uses pidTable and tableModel as soon as super(parent) returns, so both must already
     * exist by then. The model is set on the table, then filled from the mux bean, before the
     * dialog is shown.
     */
    public PidFilterTablePane(Window parent, boolean modal, int width, int height, String title, Image icon,
            TM1300StillPictureMuxInfoPane muxInfoPane) {
        super(parent);
        this.muxInfoPane = muxInfoPane;
        pidFilterTableHandle = new PidFilterTableHandle(this);
        filterDispose = new PidFilterDispose(muxInfoPane);
        pidTable.setModel(tableModel);
        setFilterPids();
        this.setModal(modal);
        this.setSize(new Dimension(width, height));
        this.setTitle(title);
        this.setIconImage(icon);
        this.setVisible(true);

    }

    /**
     * Loads the filter PIDs of the first mux output. An empty output list throws
     * IndexOutOfBoundsException, and a null filter list is ignored by the overload.
     */
    private void setFilterPids() {
        TM1300StillPictureMuxInfoBean muxInfoBean = muxInfoPane.getMuxInfoBean();
        // Only output 0 is read.
        setFilterPids(muxInfoBean.getMuxOutputInfos().get(0).getMuxOutChnProgramInfo()
                .getFilterPidInfos());
    }

    @Override
    public NPanel buildCenterPane() {
        centerPane = new NPanel();
        centerPane.setLayout(new BorderLayout());

        // Creates the displayed table, so the model must be set on this instance, as
        // setTableProperty does.
        pidTable = new NTable();
        NScrollPane jsp = new NScrollPane(pidTable);

        NPanel buttonPane = buildButtonPane();

        centerPane.add(jsp, BorderLayout.CENTER);
        centerPane.add(buttonPane, BorderLayout.SOUTH);
        return centerPane;
    }

    /**
     * 初始化
     */
    public void init() {
        // This column order fixes the indexes 0, 1 and 2 that setTableProperty sizes.
        columnName = new String[] { "Channel", "PID In", "PID Out" };

        treeChannleNodes = new HashMap<String, Object>();
        treeChannleNodes.put("Tuner", 0);
        treeChannleNodes.put("ASI", 1);
        treeChannleNodes.put("1", "ASI");
        treeChannleNodes.put("0", "Tuner");

        // setTableProperty installs this newly built model on pidTable before it sizes the
        // columns.
        tableModel = new PidFilterTableModel(columnName, treeChannleNodes);
        setTableProperty();
    }

    public PidFilterTableModel getTableModel() {
        return tableModel;
    }

    public void setTableModel(PidFilterTableModel tableModel) {
        this.tableModel = tableModel;
    }

    /**
     * 设置表格属性
     */
    private void setTableProperty() {
        TableColumn tcChannel = null;
        TableColumn tcPidIn = null;
        TableColumn tcPidOut = null;

        // Columns are looked up by index in the table's column model, so the model is installed
        // before initColumnSize runs.
        pidTable.setModel(tableModel);

        initColumnSize(tcChannel, 0, 50, 50);
        initColumnSize(tcPidIn, 1, 50, 50);
        initColumnSize(tcPidOut, 2, 50, 50);

        // Single selection keeps getSelectedRow to at most one row.
        pidTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    @Override
    public void initListener() {
        super.initListener();
        jbAdd.addActionListener(this);
        jbDelete.addActionListener(this);
        jbEdit.addActionListener(this);
        jbOK.addActionListener(this);
        jbCancel.addActionListener(this);
    }

    /**
     * 設置table每列的宽度
     */
    private void initColumnSize(TableColumn col, int colIndex, int firstSize, int minSize) {
        TableColumnModel columnModel = pidTable.getColumnModel();
        // The column is fetched by index. Every call here passes 50 for both widths, so the
        // columns start equal and cannot shrink below 50 pixels.
        col = columnModel.getColumn(colIndex);

        col.setPreferredWidth(firstSize);
        col.setMinWidth(minSize);
    }

    /**
     * 构建按钮面板
     */
    private NPanel buildButtonPane() {
        NPanel buttonPane = new NPanel();

        // Captions come from the language property set, while action commands stay fixed keys.
        // Captions therefore change with the language but commands do not.
        LanguageProSet languageProSet = LanguageProSet.getInstance();
        jbAdd = new NButton(languageProSet.getLanProperty("Add"));
        jbAdd.setActionCommand("Add");
        buttonPane.add(jbAdd);

        jbDelete = new NButton(languageProSet.getLanProperty("Delete"));
        jbDelete.setActionCommand("Delete");
        buttonPane.add(jbDelete);

        jbEdit = new NButton(languageProSet.getLanProperty("Edit"));
        jbEdit.setActionCommand("Edit");
        buttonPane.add(jbEdit);

        jbOK = new NButton(languageProSet.getLanProperty("OK"));
        jbOK.setActionCommand("OK");
        buttonPane.add(jbOK);

        jbCancel = new NButton(languageProSet.getLanProperty("Cancel"));
        jbCancel.setActionCommand("Cancel");
        buttonPane.add(jbCancel);

        return buttonPane;
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    public String[][] getSource() {
        return source;
    }

    public void setSource(String[][] source) {
        this.source = source;
    }

    public NTable getPidTable() {
        return pidTable;
    }

    public List<AgentPIDInfoMapping> getFilterPids() {
        return filterPids;
    }

    public void setFilterPids(List<AgentPIDInfoMapping> filterPids) {
        // A null list is ignored, which keeps the previous list and table rows. Otherwise the
        // model is cleared before adding, so the table is replaced rather than appended to.
        if (filterPids == null) {
            return;
        }
        this.filterPids = filterPids;
        tableModel.clear();
        tableModel.addFilterPidInfos(filterPids);
    }

    public int getSelectedRow() {
        return pidTable.getSelectedRow();
    }

    public void addFilterPid(AgentPIDInfoMapping agentPIDInfoMapping) {
        tableModel.addFilterPidInfos(agentPIDInfoMapping);
    }

    public void updateFilterPid(int row, AgentPIDInfoMapping pidInfo) {
        // Negative row indexes leave the model unchanged.
        if (row < 0) {
            return;
        }
        tableModel.updateRow(row, pidInfo);
    }

    public AgentPIDInfoMapping getSelectedFilterPidInfo(int row) {
        return tableModel.getPidInfo(row);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Inherited handling runs first. Then the event source is matched by identity: Add, Delete
        // and Edit go to filterDispose, and OK and Cancel go to pidFilterTableHandle.
        super.actionPerformed(e);
        Object o = e.getSource();
        if (o == jbAdd) {
            filterDispose.addAction();
        } else if (o == jbDelete) {
            filterDispose.deleteAction();
        } else if (o == jbEdit) {
            filterDispose.editAction();
        } else if (o == jbOK) {
            pidFilterTableHandle.applyAction();
        } else if (o == jbCancel) {
            pidFilterTableHandle.cancelAction();
        }
    }

    public TM1300StillPictureMuxInfoPane getMuxInfoPane() {
        return muxInfoPane;
    }

    public void setMuxInfoPane(TM1300StillPictureMuxInfoPane muxInfoPane) {
        this.muxInfoPane = muxInfoPane;
    }
}
