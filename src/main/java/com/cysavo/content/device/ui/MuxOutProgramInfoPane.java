/*
 * Shows and edits one program from the output tree in a window. It has header fields, a parameter
 * table with Old Value, New Value and Pass columns, and OK, Cancel, Next and Previous buttons. The
 * constructor takes the ProgramInfo from the selected tree node and fills the header fields and
 * the table from it. Each button click is passed to a MuxOutProgramHandle created in initListener.
 */
package com.cysavo.content.device.ui;

import com.cysavo.content.device.ui.listener.MuxOutProgramHandle;
import com.cysavo.content.device.ui.model.MuxOutProgramTableModel;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.SdtService;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.table.descriptor.ServiceDescriptor;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

public class MuxOutProgramInfoPane extends MuxOutProgramInfoUI {

    private static final long serialVersionUID = 1L;

    // 画面参数.
    private String[] columnNames = { "Parameter Type", "Old Value", "New Value", "Pass" };
    
    // 画面处理.
    private MuxOutProgramHandle muxOutProgramHandle;
    
    public MuxOutProgramInfoPane(MuxInfoPane muxInfoPane, DefaultMutableTreeNode selectedNode) {
        super(muxInfoPane, true);
        this.muxInfoPane = muxInfoPane;
        this.selectedNode = selectedNode;
        // The selected node's user object must be a ProgramInfo, or this cast throws
        // ClassCastException.
        this.programInfo = (ProgramInfo) selectedNode.getUserObject();
        this.muxOutProgramTableModel = new MuxOutProgramTableModel(columnNames);
        // Order matters: the UI must exist before values are written into it, and renderers are
        // attached only after setTableModel has installed the model whose columns they are set on.
        buildUI();
        initAllParameters();
        initCellReader();
        initListener();
    }
    
    @Override
    public void buildUI() {
        setLayout(new BorderLayout());
        NPanel topProgramInfoPane = buildTopProgramInfoPane();
        NScrollPane programTablePane = buildProgramTablePane();
        NPanel buttonPane = buildButtonPane();
        add(topProgramInfoPane, BorderLayout.NORTH);
        add(programTablePane, BorderLayout.CENTER);
        add(buttonPane, BorderLayout.SOUTH);
    }

    @Override
    public void initAllParameters() {
        setInputSource(this.programInfo.getChannel());
        setPmtVn(this.programInfo.getNewPmtVersionNumber());
        setServiceName(this.programInfo.getServiceName());
        setServiceProviderName(this.programInfo.getServiceProviderName());
        setSid(this.programInfo.getNewProgramNumber());
        setPmtPid(this.programInfo.getNewPmtPid());
        setServiceType(this.programInfo.getServiceType());
        setCharset(this.programInfo.getSdtService());
        setTableModel();
    }
    
    private void setCharset(SdtService sdtService) {
        // Only the first ServiceDescriptor is used. If the SDT service has none, both charset
        // combos keep whatever they held before.
        List<Descriptor> descriptors = sdtService.getDescriptors();
        for (Descriptor descriptor : descriptors) {
            if (descriptor instanceof ServiceDescriptor) {
                ServiceDescriptor sd = (ServiceDescriptor) descriptor;
                setJcbServiceNameCharset(sd.getServiceNameCharacterCode());
                setJcbPServiceNameCharset(sd.getProviderNameCharacterCode());
                break;
            }
        }
        
    }

    protected void setTableModel() {
        // Clearing first keeps repeated calls from adding a second copy of the program's rows.
        this.muxOutProgramTableModel.clearDataVector();
        this.muxOutProgramTableModel.addEditPidInfo(this.programInfo);
        this.programInfoTable.setModel(this.muxOutProgramTableModel);
    }
    
    private void initCellReader() {

        int i = 0;
        // Every column except the last gets the plain renderer; the loop leaves i at the last
        // index. With the four columns here, columns 0 to 2 are plain and column 3 is the
        // checkbox.
        for (i = 0; i < this.muxOutProgramTableModel.getColumnCount() - 1; i++) {
            this.programInfoTable.getColumnModel().getColumn(i).setCellRenderer(new ProgramTableCellRenderer());
        }
        this.programInfoTable.getColumnModel().getColumn(i)
                .setCellRenderer(new ProgramTableChechkBoxCellRenderer());
    }

    @Override
    public void initListener() {
        // The handle is created before any listener is registered, so no click can reach
        // actionPerformed while it is still null.
        this.muxOutProgramHandle = new MuxOutProgramHandle(this);
        this.jbOk.addActionListener(this);
        this.jbCancel.addActionListener(this);
        this.jbNext.addActionListener(this);
        this.jbPrevious.addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Buttons are matched by identity, and each one maps to a single action on the handle;
        // other sources are ignored.
        Object o = e.getSource();
        if (o == this.jbOk) {
            this.muxOutProgramHandle.okAction();
        } else if (this.jbCancel == o) {
            this.muxOutProgramHandle.closeAction();
        } else if (this.jbNext == o) {
            this.muxOutProgramHandle.nextAction();
        } else if (this.jbPrevious == o) {
            this.muxOutProgramHandle.previousAction();
        }
    }
}
