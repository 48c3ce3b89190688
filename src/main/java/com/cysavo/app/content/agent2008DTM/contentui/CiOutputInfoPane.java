/*
 * Shows one CI output channel: a read-only source combo box, a checkbox and name label for the
 * inserted module, a button that opens the module UI, and a table of programs. The parent
 * DTM2008CiOutputInfoPane creates it with a slot index and pushes each CiOutputInfo into
 * setCiOutputInfo. That call refreshes the source, the module state, the current program list and
 * then the table rows, in that order. The pane registers itself as a device listener and handles
 * only CI alarms whose slot matches its index. getSlotPns maps the rows marked in the table back
 * to program numbers through the current program list.
 */
package com.cysavo.app.content.agent2008DTM.contentui;

import com.cysavo.app.content.agent2008DTM.contentui.listener.CiOutputInfoHandle;
import com.cysavo.app.content.agent2008DTM.contentui.model.DTM2008CiOutputTableModel;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008CiServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.CiOutputInfo;
import com.cysavo.content.ci.model.InCIPacket;
import com.cysavo.content.device.ui.MyDefaultTableCellRenderer;
import com.cysavo.content.device.ui.PCiInfoPane;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

public class CiOutputInfoPane extends PCiInfoPane {
    private static final long serialVersionUID = 1L;
    
    private CiOutputInfoHandle ciOutputInfoHandle;
    private DTM2008CiOutputInfoPane ciOutInfoPane;
    protected List<ProgramInfo> curFilterProgramList = new ArrayList<ProgramInfo>();
    /**
     * Slot number of this pane (the parent passes 1 or 2). It filters incoming CI alarm packets
     * and picks which module UI the button opens.
     */
    private int index;
    
    /**
     * Fields are set before buildUI and initListener because initListener reaches the devices
     * manager through ciServiceIF. It also wires jbCi1, which only exists once buildUI has run.
     */
    public CiOutputInfoPane(DTM2008CiOutputInfoPane ciOutputInfoPane, DTM2008CiServiceIF ciServiceIF, int index) {
        this.ciOutInfoPane = ciOutputInfoPane;
        this.ciServiceIF = ciServiceIF;
        this.index = index;
        buildUI();
        initListener();
    }
    
    @Override
    protected void initListener() {
        // Registering here is what makes fireDeviceCIAlarmGenerate receive device events for this
        // pane.
        this.ciServiceIF.getAgentDelegateIF().getBaseServiceIF().getDevicesManagerIF().
            addDeviceListener(this);
        this.ciOutputInfoHandle = new CiOutputInfoHandle(this);
        jbCi1.addActionListener(this);
    }

    @Override
    protected void buildUI() {
        this.setLayout(new BorderLayout());
        NPanel ciOutInfoPane = buildCIOutInfoPane();
        this.add(ciOutInfoPane, BorderLayout.CENTER);
        this.add(buildChannelTitleInfoPane(), BorderLayout.NORTH);
    }

    protected NPanel buildCIOutInfoPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 2, 5, 2);
        NLabel jlCiSource = new NLabel(LanguageProSet.getInstance().
            getLanProperty("Source"), SwingConstants.CENTER);
        jlCiSource.setPreferredSize(new Dimension(80, 20));
        // Row 0 holds five cells: label, combo, checkbox, module name and button in columns 0 to
        // 4. The table sits below them and spans all five columns.
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlCiSource, c);
        
        this.jcbCiSource = new NComboBox();
        // Disabled because setCiSource fills it from device data; the user never picks a source
        // here.
        jcbCiSource.setEnabled(false);
        jcbCiSource.setPreferredSize(new Dimension(140, 20));
        c.gridwidth = 1;
        c.gridx = 1;
        pane.add(jcbCiSource, c);
        
        this.ci1 = new NCheckBox();
        c.gridx = 2;
        pane.add(ci1);
        this.ciName1 = new NLabel("");
        ciName1.setPreferredSize(new Dimension(140, 20));
        c.gridx = 3;
        pane.add(ciName1, c);
        jbCi1 = new NButton(LanguageProSet.getInstance().getLanProperty("CI Information"));
        jbCi1.setActionCommand("openCI1");
        c.gridx = 4;
        pane.add(jbCi1, c);
        
        NScrollPane scrollPane = buildCIProgramPane();
        scrollPane.setPreferredSize(new Dimension(490, 300));
        c.gridwidth = 5;
        c.gridx = 0;
        c.gridy = 3;
        pane.add(scrollPane, c);
        pane.setBorder(BorderFactory.createTitledBorder(""));
        return pane;
    }
    
    @Override
    protected NScrollPane buildCIProgramPane() {
        // getSlotPns casts the table model back to DTM2008CiOutputTableModel, so the model must
        // stay this type.
        this.ciProgramTable = new NTable(new DTM2008CiOutputTableModel());
        // setTableProperty needs ciProgramTable already assigned, so it must run after the line
        // above.
        setTableProperty();
        
        return new NScrollPane(this.ciProgramTable);
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
        Object o = event.getSource();
        // Only indices 1 and 2 open a module UI; a pane built with any other index ignores the
        // button.
        if (o == jbCi1) {
            switch (this.index) {
                case 1:
                    showCiModuleUI(1);
                    break;
                case 2:
                    showCiModuleUI(2);
                    break;
                default:
                    break;
            }
        }
    }
    
    @Override
    public void fireDeviceCIAlarmGenerate(AgentDelegateIF agentDelegateIF, byte[] data) {
        // The raw packet is parsed only to read its slot. For example, a packet for slot 2
        // reaching the pane with index 1 is dropped, so each alarm is handled by one pane only.
        InCIPacket in = InCIPacket.parse(data);
        int slot = in.getSlot();
        if (slot == index) {
            super.fireDeviceCIAlarmGenerate(agentDelegateIF, data);
        }
    }
    
    protected void setTableProperty() {
        // Columns 0 to 3 get sizes 40, 120, 110 and 75, so the table model must expose at least
        // four columns.
        initColumnSize(0, 40, 40);
        initColumnSize(1, 120, 120);
        initColumnSize(2, 110, 110);
        initColumnSize(3, 75, 75);
        
        // Only columns 0 and 2 get the custom renderer; the other columns keep the table default.
        ciProgramTable.getColumnModel().getColumn(0).
            setCellRenderer(new MyDefaultTableCellRenderer());
        
        ciProgramTable.getColumnModel().getColumn(2).
            setCellRenderer(new MyDefaultTableCellRenderer());
    }
    
    public void setCiOutputInfo(CiOutputInfo ciOutputInfo) {
        List<ProgramInfo> ciProgramInfos = ciOutputInfo.getCiProgramInfos();
        
        // updateCurCiProgramList must run before setCiProgramInfosAndSlotInfo, which builds the
        // table rows from getCurCiProgramList().
        setCiSource(ciOutputInfo);
        setCiInfo(ciOutputInfo);
        updateCurCiProgramList(ciProgramInfos);
        setCiProgramInfosAndSlotInfo(ciOutputInfo);
    }
    
    protected void setCiSource(CiOutputInfo ciOutputInfo) {
        // Channel 0 shows Tuner-A and channel 1 shows Tuner-B. Any other channel value leaves the
        // combo holding whatever entry it had before.
        if (0 == ciOutputInfo.getChannel()) {
            jcbCiSource.removeAllItems();
            jcbCiSource.addItem("Tuner-A Input");
        } else if (1 == ciOutputInfo.getChannel()) {
            jcbCiSource.removeAllItems();
            jcbCiSource.addItem("Tuner-B Input");
        }
    }
    
    protected void setCiInfo(CiOutputInfo ciOutputInfo) {
        // A null name and the literal "No Module" are treated alike. The checkbox is marked
        // unlocked and the button disabled, so the module UI cannot be opened without a module.
        if (ciOutputInfo.getSlot1Name() == null ||
                ciOutputInfo.getSlot1Name().equals("No Module")) {
            fireSourceUnlock(ci1);
            ciName1.setText("No Module");
            jbCi1.setEnabled(false);
        } else {
            fireSourceLock(ci1);
            ciName1.setText(ciOutputInfo.getSlot1Name());
            jbCi1.setEnabled(true);
        }
    }
    
    /**
     * Walks every table row and, for each row the model reports as in slot, takes the program at
     * the same position in getCurCiProgramList and keeps its old program number. Rows must
     * therefore stay in the same order as that list. Example: with programs 101, 102, 103 and rows
     * 0 and 2 marked, the result is {101, 103}. An empty table yields an empty array.
     */
    public int[] getSlotPns() {
        DTM2008CiOutputTableModel tableModel = (DTM2008CiOutputTableModel) 
            ciProgramTable.getModel();
        List<Integer> slotSids = new ArrayList<Integer>();
        int rowCount = tableModel.getRowCount();
        for (int i=0; i<rowCount; i++) {
            boolean isSelected = tableModel.isInSlot(i);
            if (isSelected) {
                // Re-read on each marked row; the list is the one built by updateCurCiProgramList
                // in setCiOutputInfo.
                List<ProgramInfo> programInfos = getCurCiProgramList();
                ProgramInfo selProgramInfo = programInfos.get(i);
                int sid = selProgramInfo.getOldProgramNumber();
                slotSids.add(Integer.valueOf(sid));
            }
        }
        
        // Unboxes the collected numbers in their row order.
        int[] slotPns = new int[slotSids.size()];
        for (int i=0; i<slotPns.length; i++) {
            slotPns[i] = slotSids.get(i);
        }
        
        return slotPns;
    }
    
    public DTM2008CiOutputInfoPane getCiOutputInfoPane() {
        return ciOutInfoPane;
    }
    
    public List<ProgramInfo> getCurFilterProgramList() {
        return curFilterProgramList;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show through getCurFilterProgramList.
     */
    public void setCurFilterProgramList(List<ProgramInfo> programInfos) {
        this.curFilterProgramList = programInfos;
    }
}
