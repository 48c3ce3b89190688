/*
 * Shows a device's CI output settings: a source selector, one row per CI slot (lock icon, module
 * name, a button that opens a module window) and a table of programs with their slot assignment.
 * Program data flows in through updateCurCiProgramList, is turned into table rows by
 * setCiProgramInfosAndSlotInfo, and is read back per slot by getSlotPn. A single ciModuleUI
 * reference is shared by the slot buttons and the CI alarm callback; each creates, reuses or drops
 * that window. buildConentPane must run before initListener and the setters, because it creates
 * every control they use, and ciServiceIF must be set before initListener.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.DeviceListener;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.agent.service.CiServiceIF;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.CiOutputInfo;
import com.cysavo.content.beans.params.CiTableInfo;
import com.cysavo.content.ci.listener.CiOutTableRenderer;
import com.cysavo.content.ci.model.InCIPacket;
import com.cysavo.content.ci.ui.CiModuleUI;
import com.cysavo.content.device.ui.listener.TableDefaultCellEditor;
import com.cysavo.content.device.ui.model.PCiOutputTableModel;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class PCiInfoPane extends AbstractContentPane implements
	ActionListener, ItemListener, PropertyChangeListener, DeviceListener {

    private static final long serialVersionUID = 1L;

    protected NLabel ciName1;
    protected NLabel ciName2;
    protected NTable ciProgramTable;
    
    protected NComboBox jcbCiSource;
    protected NCheckBox ci1;
    protected NCheckBox ci2;
    protected NButton jbCi1;
    protected NButton jbCi2;

    protected CiServiceIF ciServiceIF;

    protected int curCiSource = -1;
    
    protected CiModuleUI ciModuleUI;
    
    protected List<ProgramInfo> curCiProgramList = new ArrayList<ProgramInfo>();

    /**
     * jcbCiSource, ci1, ci2, jbCi1, jbCi2 and ciProgramTable are assigned only while building this
     * pane, so any call that touches them must come after this one.
     */
    protected NScrollPane buildConentPane() {
	NPanel ciOutInfoPane = buildCIOutInfoPane();
	return new NScrollPane(ciOutInfoPane);
    }

    /**
     * Registers with the devices manager reached through ciServiceIF; destroy removes this
     * listener again. jbApply and jbRefresh go to actionPerformed, which only reacts to the two
     * slot buttons.
     */
    protected void initListener() {
	this.ciServiceIF.getAgentDelegateIF().getBaseServiceIF()
		.getDevicesManagerIF().addDeviceListener(this);
	this.jbCi1.addActionListener(this);
	this.jbCi2.addActionListener(this);
	jcbCiSource.addItemListener(this);
	jbApply.addActionListener(this);
	jbRefresh.addActionListener(this);
    }

    protected void displayValues() {
    }

    protected NPanel buildCIOutInfoPane() {
	NPanel pane = new NPanel();
	pane.setLayout(new GridBagLayout());
	// One constraints object is reused for every add, so each step changes only the fields that
	// differ and the rest carry over; gridy stays 0 for the first row's five controls.
	GridBagConstraints c = new GridBagConstraints();
	
	c.insets = new Insets(5, 5, 5, 5);
	// CI 模块来自的位置
	NLabel jlCiSource = new NLabel(
		LanguageProSet.getInstance().getLanProperty("CI Output Source"),
		0);
	jlCiSource.setPreferredSize(new Dimension(120, 20));
	c.gridwidth = 1;
	c.gridx = 0;
	c.gridy = 0;
	pane.add(jlCiSource, c);

	jcbCiSource = new NComboBox();
	jcbCiSource.setPreferredSize(new Dimension(140, 20));
	jcbCiSource.addItem("ASI 1");
	jcbCiSource.addItem("ASI 2");
	jcbCiSource.addItem("Tuner");
	c.gridwidth = 1;
	c.gridx = 1;
	pane.add(jcbCiSource, c);

	// SLOT 1, CI 卡 1
	ci1 = new NCheckBox();
	c.gridx = 2;
	pane.add(ci1, c);
	
	ciName1 = new NLabel("");
	ciName1.setPreferredSize(new Dimension(160, 20));
	c.gridx = 3;
	pane.add(ciName1, c);

	jbCi1 = new NButton("Slot1");
	jbCi1.setPreferredSize(new Dimension(70, 20));
	jbCi1.setActionCommand("openCI1");
	c.gridx = 4;
	pane.add(jbCi1, c);
	
	// A blank two-column label fills the space under the source label and combo, so slot 2's
	// controls line up under slot 1's in columns 2 to 4; no row 1 is used.
	NLabel lb = new NLabel("");
	lb.setPreferredSize(new Dimension(180, 20));
	c.gridwidth = 2;
	c.gridx = 0;
	c.gridy = 2;
	pane.add(lb, c);
	
	ci2 = new NCheckBox();
	c.gridwidth = 1;
	c.gridx = 2;
	pane.add(ci2,c);

	ciName2 = new NLabel("");
	ciName2.setPreferredSize(new Dimension(160, 20));
	c.gridx = 3;
	pane.add(ciName2, c);

	jbCi2 = new NButton("Slot2");
	jbCi2.setPreferredSize(new Dimension(70, 20));
	jbCi2.setActionCommand("openCI2");
	c.gridx = 4;
	pane.add(jbCi2, c);

	NScrollPane scrollPane = buildCIProgramPane();
	scrollPane.setPreferredSize(new Dimension(600, 300));
	c.gridwidth = 5;
	c.gridx = 0;
	c.gridy = 3;
	pane.add(scrollPane, c);

	return pane;
    }

    protected NScrollPane buildCIProgramPane() {
	ciProgramTable = new NTable();
	setTableProperty();
	return new NScrollPane(ciProgramTable);
    }

    /**
     * setModel creates the table's columns from the model, so the model must supply at least four
     * columns before getColumn(3) is reached. Column 3 is edited through a combo box and drawn by
     * CiOutTableRenderer.
     */
    protected void setTableProperty() {
	PCiOutputTableModel tableModel = new PCiOutputTableModel();
	ciProgramTable.setModel(tableModel);
	initColumnSize(0, 40, 40);
	initColumnSize(1, 200, 200);
	initColumnSize(2, 110, 110);
	initColumnSize(3, 95, 95);
	ciProgramTable.getColumnModel().getColumn(0)
		.setCellRenderer(new MyDefaultTableCellRenderer());
	ciProgramTable.getColumnModel().getColumn(2)
		.setCellRenderer(new MyDefaultTableCellRenderer());
	ciProgramTable
		.getColumnModel()
		.getColumn(3)
		.setCellEditor(
			new TableDefaultCellEditor(
				new JComboBox<>()));
	ciProgramTable.getColumnModel().getColumn(3)
		.setCellRenderer(new CiOutTableRenderer());
	
    }

    protected PCiOutputTableModel initModel() {
	return null;
    }

    /**
     * Every call passes equal preferred and minimum widths, so each column starts at its smallest
     * allowed size.
     */
    protected void initColumnSize(int colIndex, int firstSize, int minSize) {
	TableColumnModel tableColumnModel = this.ciProgramTable.getColumnModel();
	TableColumn col = tableColumnModel.getColumn(colIndex);
	col.setPreferredWidth(firstSize);
	col.setMinWidth(minSize);
    }

    /**
     * Sources are compared by identity; any other source, jbApply and jbRefresh included, falls
     * through and does nothing.
     */
    public void actionPerformed(ActionEvent e) {
	Object o = e.getSource();
	if (o == jbCi1) {
	    showCiModuleUI(1);
	} else if (o == jbCi2) {
	    showCiModuleUI(2);
	}
    }

    public void itemStateChanged(ItemEvent e) {
	
    }

    public void propertyChange(PropertyChangeEvent arg0) {
    }

    /**
     * The -1 returned for a disabled combo matches the negative value that makes setCiSource
     * disable it.
     */
    public int getCiSource() {
	if (jcbCiSource.isEnabled()) {
	    String ciSource = (String) jcbCiSource.getSelectedItem();
	    // The combo is filled with "ASI 1", "ASI 2" and "Tuner"; "ASI 1" maps to 0x00, and any
	    // item matching no branch, "ASI 2" among them, falls through to 0x04.
	    if (ciSource.equals("ASI 1")) {
		return 0x00;
	    } else if (ciSource.equals("Tuner")) {
		return 0x01;
	    } else if (ciSource.equals("IP IN")) {
		return 0x02;
	    } else {
		return 0x04;
	    }
	} else {
	    return -1;
	}
    }

    /**
     * A negative source disables the combo and leaves curCiSource unchanged; any other value is
     * stored and re-enables it. For example, setCiSource(0x01) stores 1 and selects "Tuner", and
     * getCiSource then returns 0x01.
     */
    protected void setCiSource(int ciSource) {
	if (ciSource < 0) {
	    jcbCiSource.setEnabled(false);
	} else {
	    curCiSource = ciSource;
	    if (ciSource == 0x00) {
		// setSelectedItem takes no effect when the string is not one of the combo items, so only
		// the "ASI 1" and "Tuner" branches move the selection; the others keep the previous choice.
		jcbCiSource.setSelectedItem("ASI 1");
	    }
	    else if (ciSource == 0x01) {
		jcbCiSource.setSelectedItem("Tuner");
	    }
	    else if (ciSource == 0x02) {
		jcbCiSource.setSelectedItem("IP IN");
	    }
	    else if (ciSource == 0x04) {
		jcbCiSource.setSelectedItem("Mux TS");
	    }
	    jcbCiSource.setEnabled(true);
	}
    }

    /**
     * Each slot is handled on its own: a null, empty or "No Module" name all give the unlock icon,
     * the text "No Module" and a disabled slot button; any other name shows the lock icon and
     * enables the button.
     */
    protected void setCiCardInfo(CiOutputInfo ciOutputInfo) {
	String slot1Name = ciOutputInfo.getSlot1Name();
	if(slot1Name == null || "".equals(slot1Name) || "No Module".equals(slot1Name)){
	    fireSourceUnlock(ci1);
	    ciName1.setText("No Module");
	    jbCi1.setEnabled(false);
	}
	else{
	    fireSourceLock(ci1);
	    ciName1.setText(slot1Name);
	    jbCi1.setEnabled(true);
	}
	String slot2Name = ciOutputInfo.getSlot2Name();
	if(slot2Name == null || "".equals(slot2Name) || "No Module".equals(slot2Name)){
	    fireSourceUnlock(ci2);
	    ciName2.setText("No Module");
	    jbCi2.setEnabled(false);
	}
	else{
	    fireSourceLock(ci2);
	    ciName2.setText(slot2Name);
	    jbCi2.setEnabled(true);
	}
    }
    
    /**
     * Reads curCiProgramList, so updateCurCiProgramList must run first. Slot 1 is checked before
     * slot 2, so a program number in both lists shows as "Slot1". For example, a program with old
     * number 101 and scramble tag 0x01, listed only in slot2Pns, becomes the row (101, name,
     * "Slot2", 1); listed in neither it would be "Bypass". slot1Pns must not be null, and slot2Pns
     * must not be null whenever slot 1 misses, because isExistPns iterates them directly.
     */
    protected void setCiProgramInfosAndSlotInfo(CiOutputInfo ciOutputInfo){
	List<ProgramInfo> ciProgramInfos = getCurCiProgramList();
	List<AgentPNInfoMapping> slot1Pns = ciOutputInfo.getSlot1Pns();
	List<AgentPNInfoMapping> slot2Pns = ciOutputInfo.getSlot2Pns();
	List<CiTableInfo> ciTableInfos =  new ArrayList<CiTableInfo>();
	for(ProgramInfo ciProgramInfo : ciProgramInfos){
	    CiTableInfo ciTableInfo = new CiTableInfo();
	    int oldPn = ciProgramInfo.getOldProgramNumber();
	    String serviceName = ciProgramInfo.getServiceName();
	    ciTableInfo.setServiceId(oldPn);
	    ciTableInfo.setServiceName(serviceName);
	    if(isExistPns(oldPn, slot1Pns)){
		ciTableInfo.setChannelSetting("Slot1");
	    }
	    else if(isExistPns(oldPn, slot2Pns)){
		ciTableInfo.setChannelSetting("Slot2");
	    }
	    else{
		// Only tag 0x01 counts as scrambled; any other value, such as 0x02, gives "Free Bypass"
		// and a stored tag of 0.
		if(ciProgramInfo.getScrambleTag() == 0x01){
		    ciTableInfo.setChannelSetting("Bypass");
		}
		else{
		    ciTableInfo.setChannelSetting("Free Bypass");
		}
	    }
	    if(ciProgramInfo.getScrambleTag() == 0x01){
		ciTableInfo.setScrambleTag(1);
	    }
	    else{
		ciTableInfo.setScrambleTag(0);
	    }
	    ciTableInfos.add(ciTableInfo);
	}
	setCiTableInfos(ciTableInfos);
    }
    
    /**
     * Copies into the existing list instead of replacing it, so the list getCurCiProgramList
     * returns stays the same object; clearing first keeps repeated updates from stacking up
     * duplicates.
     */
    protected void updateCurCiProgramList(List<ProgramInfo> ciProgramInfos){
	curCiProgramList.clear();
	for(ProgramInfo ciProgramInfo : ciProgramInfos){
	    curCiProgramList.add(ciProgramInfo);
	}
    }
    
    /**
     * Linear scan on the old program number; an empty list gives false.
     */
    protected boolean isExistPns(int pn, List<AgentPNInfoMapping> slotPns){
	for(AgentPNInfoMapping pnInfo : slotPns){
	    int slotPn = pnInfo.getOldPn();
	    if(pn == slotPn){
		return true;
	    }
	}
	return false;
    }
    
    protected void setCiTableInfos(List<CiTableInfo> ciTableInfos){
	// The cast relies on the model installed by setTableProperty; clearing before setting replaces
	// the rows rather than adding to them.
	PCiOutputTableModel tableModel = (PCiOutputTableModel) ciProgramTable.getModel();
	tableModel.clear();
	tableModel.setCiTableInfos(ciTableInfos);
    }
    
    /**
     * Matches rows whose channel setting equals slot exactly, as in "Slot1" or "Bypass", in table
     * row order; no match gives an empty array, and a null slot throws.
     */
    public int[] getSlotPn(String slot){
	List<AgentPNInfoMapping> slotPns = new ArrayList<AgentPNInfoMapping>();
	PCiOutputTableModel tableModel = (PCiOutputTableModel) ciProgramTable.getModel();
	List<CiTableInfo> ciTableInfos = tableModel.getCiCiTableInfos();
	for(CiTableInfo infos : ciTableInfos) {
	    if(slot.equals(infos.getChannelSetting())   ){
		AgentPNInfoMapping pnInfo = new AgentPNInfoMapping();
		pnInfo.setOldPn(infos.getServiceId());
		slotPns.add(pnInfo);
	    }
	}
	int slotSize = slotPns.size();
	int[] ints = new int[slotSize];
	for(int i=0; i<slotSize; i++){
	    AgentPNInfoMapping pnInfo = slotPns.get(i);
	    int pn = pnInfo.getOldPn();
	    // Keeps only the low 16 bits: a service id of 0x12345 becomes 0x2345, and -1 becomes
	    // 0xFFFF (65535).
	    ints[i] = (pn & 0x0000FFFF);
	}
	return ints;
    }
    
    protected void fireSourceLock(NCheckBox cb) {
	cb.setIcon(ImageTools.LOCK_ICON);
    }

    protected void fireSourceUnlock(NCheckBox cb) {
	cb.setIcon(ImageTools.UNLOCK_ICON);
    }

    /**
     * The first call builds the window for the given slot and shows it. If the cancel status is
     * set once setVisible returns, the reference is dropped so the next click builds a new window;
     * otherwise it is kept. A kept window is reused with sendCI('0'), and the slot argument is not
     * passed on in that branch.
     */
    protected void showCiModuleUI(int slot) {
	if (ciModuleUI == null) {
	    ciModuleUI = new CiModuleUI(
		    SwingUtilities.windowForComponent(this),
		    ((AgentDelegate) ciServiceIF.getAgentDelegateIF()), slot, true);
	    ciModuleUI.setVisible();
	    if (ciModuleUI != null
		    && ciModuleUI.getButtonStatus() == CiModuleUI.CANCEL_BUTTON_STATUS_PRESS) {
		ciModuleUI = null;
	    }
	} else {
	    ciModuleUI.sendCI('0');
	    ciModuleUI.setVisible();
	}
    }

    /**
     * Only Apply and Refresh are toggled; the slot buttons and the source combo keep their state.
     */
    public void setComponentEnableBy(boolean enable) {
	jbApply.setEnabled(enable);
	jbRefresh.setEnabled(enable);
    }

    public void destroy() {
	this.ciServiceIF.getAgentDelegateIF().getBaseServiceIF()
		.getDevicesManagerIF().removeDeviceListener(this);
    }

    public int getCurCiSource() {
	return curCiSource;
    }

    public void setCurCiSource(int curCiSource) {
	this.curCiSource = curCiSource;
    }

    public void fireDeviceAlarmGenerate(AgentDelegateIF agentDelegateIF,
	    AlarmInfo alarmInfo) {
    }

    public void fireDeviceAlarmRecovery(AgentDelegateIF agentDelegateIF,
	    AlarmInfo alarmInfo) {
    }

    public void fireDeviceAlive(AgentDelegateIF agentDelegateIF) {
    }

    public void fireDeviceDeath(AgentDelegateIF agentDelegateIF) {
    }

    public void fireDeviceUpdate(AgentDelegateIF agentDelegateIF) {
    }

    public void fireDeviceDelete(AgentDelegateIF agentDelegateIF) {
    }

    /**
     * Acts only when the event's agent id equals this pane's, and both are cast to AgentDelegate,
     * so another implementation throws ClassCastException, which the catch below prints. With no
     * window open, non-null data is parsed on the calling thread and the window is built later on
     * the event thread for the packet's slot; null data does nothing. With a window open, non-null
     * data is added to its tree and closes any wait dialog, while null data closes the window.
     */
    public void fireDeviceCIAlarmGenerate(AgentDelegateIF agentDelegateIF,
	    byte[] data) {
	try {
	    if (((AgentDelegate) agentDelegateIF).getId().equals(
		    ((AgentDelegate) ciServiceIF.getAgentDelegateIF()).getId())) {
		if (ciModuleUI == null) {
		    if (data != null) {
			// The packet is final so the Runnable below can capture it.
			final InCIPacket in = InCIPacket.parse(data);
			Runnable run = new Runnable() {

			    public void run() {
				ciModuleUI = new CiModuleUI(
					SwingUtilities
						.windowForComponent(PCiInfoPane.this),
					((AgentDelegate) ciServiceIF
						.getAgentDelegateIF()), in
						.getSlot(), false);
				ciModuleUI
					.addWindowListener(new WindowAdapter() {
					    public void windowClosed(
						    WindowEvent e) {
						super.windowClosed(e);
						// Clearing the field on close means the next CI alarm, or a slot button
						// press, builds a new window instead of reusing a closed one.
						ciModuleUI = null;
					    }
					});
				ciModuleUI.getCiTreeModel().addCI(in);
				ciModuleUI.expandAllTreeNode();
				ciModuleUI.setVisible();
			    }
			};
			SwingUtilities.invokeLater(run);
		    }
		} else {
		    // This branch updates the open window directly on the calling thread instead of
		    // through invokeLater.
		    if (data != null) {
			InCIPacket in = InCIPacket.parse(data);
			ciModuleUI.getCiTreeModel().addCI(in);
			ciModuleUI.updateTreeUI();
			ciModuleUI.expandAllTreeNode();
			if (ciModuleUI.getWaitDialog() != null) {
			    ciModuleUI.getWaitDialog().dispose();
			}

		    } else {
			ciModuleUI.windowsExit();
			ciModuleUI = null;
		    }

		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    public void fireDeviceUpdate(AgentDelegateIF agentDelegateIF, int type) {
    }

    public List<ProgramInfo> getCurCiProgramList() {
        return curCiProgramList;
    }
}
