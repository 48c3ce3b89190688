/*
 * Dialog for configuring the PMT mapping of output programs. A top panel shows an input source
 * combo, a program combo and fields for service ID, PMT PID, names and type; below it sit a table
 * of mapped programs, Add/Delete/Edit buttons and OK/Cancel. Every button, combo and
 * table-selection event is forwarded to a PmtMappingHandle, which calls back into this pane's
 * public fill, add, remove and update methods. The constructor builds the components, then
 * attaches listeners, then fills source, program and table data, so data loading already fires
 * handler callbacks.
 */
package com.cysavo.content.device.ui;

import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.service.tools.PServiceDispose;
import com.cysavo.content.device.ui.listener.PmtMappingHandle;
import com.cysavo.content.device.ui.model.PMTMappingTableModel;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*
 * PMT mapping configuration interface
 */
public class PMTMappingInfoPane extends MuxOutProgramInfoUI implements ListSelectionListener,
		ItemListener {
	private static final long serialVersionUID = 1L;

	// define module of the button
	private NButton jbAdd, jbDelete, jbEdit;
	
	/**
	 * The source combo holds the String keys of the tree channel map; the program combo holds
	 * ProgramInfo objects.
	 */
	protected NComboBox jcbSource, jcbProgram;

	// Select the program information that is currently involved
	private ProgramInfo curProgramInfo = null;
	protected  ProgramChooseInfoIF programChooseIF = null;

	// The currently selected input source
	private int curSource = -1;
	/**
	 * One of these two codes is stored in buttonStatus as the dialog closes, so a caller can tell
	 * OK from Cancel.
	 */
	public static final int OK_BUTTON_IS_PRESS = 1;
	public static final int CLOSE_BUTTON_IS_PRESS = 2;
	/**
	 * Stays null until initListener runs; every listener callback dereferences it.
	 */
	protected PmtMappingHandle pmtMappingDispose = null;

	/**
	 * Header labels handed to the table model when the table is built.
	 */
	protected String[] columnNames = { "Service ID", "PMT PID", "Service Name" };
	
	//the constructor of the main interface
	/**
	 * 
	 * @param muxInfoPane
	 */
	public PMTMappingInfoPane(MuxInfoPane muxInfoPane) {
		super(muxInfoPane, true);
	
		this.muxInfoPane = muxInfoPane;
		// Order matters: initListener dereferences components created while building, and
		// displayParameters fires listener events that need the handler created in initListener.
		buildUI();
		initListener();
		displayParameters();
	}
	
	@Override
	public void initListener() {
		super.initListener();
		// Created before any listener is registered so that no event can reach a null handler.
		pmtMappingDispose = new PmtMappingHandle(this);
		pmtMappingTable.getSelectionModel().addListSelectionListener(this);
		jcbSource.addItemListener(this);
		jcbProgram.addItemListener(this);
		jbAdd.addActionListener(this);
		jbDelete.addActionListener(this);
		jbEdit.addActionListener(this);
		jbOk.addActionListener(this);
		jbCancel.addActionListener(this);
	}

	/**
	 * show the PMT mapping information
	 */
	private void displayParameters() {
		// fillProgramInfosBy reads the source combo's selection, so fillSource must run first; the
		// table is filled last and independently of both.
		fillSource();
		fillProgramInfosBy();
		fillPMTMappingProgram();
	}

	//re-write the buildCenterPanel of super class
	@Override
	public NPanel buildCenterPane() {
		NPanel centerPane = super.buildCenterPane();
		NPanel topInfoPane = buildTopInfoPane();
		NPanel mappingProgramPane = buildMappingProgramPane();
		NPanel southPane = buildSouthButtonPane();
		centerPane.add(topInfoPane, BorderLayout.NORTH);
		centerPane.add(mappingProgramPane, BorderLayout.CENTER);
		centerPane.add(southPane, BorderLayout.SOUTH);
		return centerPane;
	}
	
	/**
	 * 
	 * @return NPanel
	 */
	private NPanel buildTopInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		//first
		NLabel jlSource = new NLabel("Input Source", SwingConstants.LEFT);
		jlSource.setPreferredSize(new Dimension(150, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlSource, c);
		jcbSource = new  NComboBox();
		jcbSource.setPreferredSize(new Dimension(150, 20));
		jcbSource.setRenderer(new PidFilterChannelListCellRenderer());
		c.gridx = 1;
		pane.add(jcbSource, c);
		//2
		NLabel jlProgram = new NLabel("Program", SwingConstants.LEFT);
		jlProgram.setPreferredSize(new Dimension(150, 20));
		c.gridx = 2;
		pane.add(jlProgram, c);
		jcbProgram = new NComboBox();
		jcbProgram.setPreferredSize(new Dimension(150,20));
		jcbProgram.setRenderer(new ProgramCboRenderer());
		c.gridx = 3;
		pane.add(jcbProgram, c);
		
		//new row
		//sid
		NLabel jlSid = new NLabel("Service ID", SwingConstants.LEFT);
		jlSid.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlSid, c);
		jtfSid = new NTextField();
		jtfSid.setPreferredSize(new Dimension(150, 20));
		// Nothing in this class re-enables this field; setSid only sets text or disables it.
		jtfSid.setEnabled(false);
		c.gridx = 1;
		pane.add(jtfSid, c);
		//PID
		NLabel jlPmtPid = new NLabel("PMT PID", SwingConstants.LEFT);
		jlPmtPid.setPreferredSize(new Dimension(150, 20));
		c.gridx = 2;
		pane.add(jlPmtPid, c);
		jtfPmtPid = new NTextField();
		jtfPmtPid.setPreferredSize(new Dimension(150, 20));
		c.gridx = 3;
		pane.add(jtfPmtPid, c);
		
		//name
		NLabel jlSn = new NLabel("Service Name", SwingConstants.LEFT);
		jlSn.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlSn, c);
		jtfSn = new NTextField();
		jtfSn.setPreferredSize(new Dimension(150, 20));
		c.gridx = 1;
		pane.add(jtfSn, c);
		//Provider Name
		NLabel jlSpn = new NLabel("Service Provider Name", SwingConstants.LEFT);
		jlSpn.setPreferredSize(new Dimension(150, 20));
		c.gridx = 2;
		pane.add(jlSpn, c);
		jtfSpn = new NTextField();
		jtfSpn.setPreferredSize(new Dimension(150, 20));
		c.gridx = 3;
		pane.add(jtfSpn, c);
		
		//new row
		//service type
		NLabel jlSType = new NLabel("Service Type", SwingConstants.LEFT);
		jlSType.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlSType, c);
		jcbSType = new NComboBox(serviceTypeItems[1]);
		// The service type combo spans two grid columns; the earlier gridwidth of 1 applied to
		// every cell before it.
		c.gridwidth = 2;
		c.gridx = 1;
		pane.add(jcbSType, c);
		return pane;
	}
	
	/**
	 * This method is used to create program mapping panel
	 * @return NPanel
	 */
	private NPanel buildMappingProgramPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 1);
		//west
		NScrollPane tablePane = buildTablePane();
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(tablePane,c);
		//east
		NPanel eastButtonPane = buildEastButtonPane();
		c.gridx = 1;
		pane.add(eastButtonPane,c);
		return pane;
	}
	/**
	 * This method is used to create the PMT mapping table pane
	 * @return NScrollPane
	 */
	private NScrollPane buildTablePane() {
		//Create a table per-configuration of the Mapping Program
		pmtMappingTable = new NTable();
		pmtMappingTable.setModel(new PMTMappingTableModel(columnNames));
		pmtMappingTable.setPreferredScrollableViewportSize(new Dimension(450, 300));
		return new NScrollPane(pmtMappingTable);
	}
	/**
	 * This method is used to create the add/delete/edit button panel
	 * @return NPanel
	 */
	private NPanel buildEastButtonPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		jbAdd = new NButton("Add");
		jbAdd.setPreferredSize(new Dimension(90, 27));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jbAdd, c);
		jbDelete = new NButton("Delete");
		jbDelete.setPreferredSize(new Dimension(90, 27));
		c.gridy = 1;
		pane.add(jbDelete, c);
		jbEdit = new NButton("Edit");
		jbEdit.setPreferredSize(new Dimension(90, 27));
		c.gridy = 2;
		pane.add(jbEdit, c);
		return pane;
	}
	/**
	 * This method is used to create the OK/Cancel button panel
	 * @return NPanel
	 */
	private NPanel buildSouthButtonPane() {
		NPanel pane = new NPanel();

		jbOk = new NButton("OK");
		pane.add(jbOk);
		jbCancel = new NButton("Cancel");
		pane.add(jbCancel);
		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The superclass handler runs first for every event; the branches below then dispatch by
		// the identity of the event source.
		super.actionPerformed(e);
		
		Object o = e.getSource();
		if (o == jbAdd) {
			pmtMappingDispose.addAction();
		} else if (o == jbDelete) {
			pmtMappingDispose.deleteAction();
		} else if (o == jbEdit) {
			pmtMappingDispose.editAction();
		} else if (o == jbOk) {
			// okAction runs while the dialog is still alive so the handler can read the fields;
			// Cancel skips it and only records the close status.
			pmtMappingDispose.okAction();
			buttonStatus = OK_BUTTON_IS_PRESS;
			dispose();
		} else if (o == jbCancel) {
			buttonStatus = CLOSE_BUTTON_IS_PRESS;
			dispose();
		}
	}

	@Override
	public void itemStateChanged(ItemEvent arg0) {
		Object o = arg0.getSource();
		if (o == jcbSource) {
			// JComboBox fires a DESELECTED event for the old item and a SELECTED event for the new
			// one, so filtering on SELECTED handles each change once.
			if (arg0.getStateChange() == ItemEvent.SELECTED) {
				pmtMappingDispose.sourceChange();
			}
		} else if (o == jcbProgram) {
			if (arg0.getStateChange() == ItemEvent.SELECTED) {
				pmtMappingDispose.programChange();
			}
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent arg0) {
		// Work is done only on the final non-adjusting event; intermediate adjusting events are
		// ignored.
		if (!arg0.getValueIsAdjusting()) {
			pmtMappingDispose.tableRowSelectionChange();
		}
	}

	/**
	 * This method is used to set the frame's visible
	 */
	@Override
	public void setVisible() {
		// This no-argument overload configures size and close behaviour and then shows the dialog
		// through the inherited setVisible(boolean).
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setSize(750, 550);
		setLocationRelativeTo(this);
		setResizable(false);
		setVisible(true);
	}

	/**
	 * This method is used to fill source data
	 */
	private void fillSource() {
		// Every key is added to the combo, but curSource is taken only from the first key, in
		// key-set order, whose map value is a String. If no value is a String, curSource keeps its
		// earlier value (-1 at start).
		boolean flag = true;
		jcbSource.removeAllItems();
		Set<String> sources = muxInfoPane.getTreeChannelNodes().keySet();
		for (String source : sources) {
			//get channel from the list of tree
			Object channelValue = muxInfoPane.getTreeChannelNodes().get(source);
			if(flag){
				if(channelValue instanceof String){
					// A key chosen here must be a decimal number, or the Integer constructor
					// throws NumberFormatException.
					curSource = new Integer(source);
					flag = false;
				}
			}
			// Adding the first item to an empty combo selects it, which fires itemStateChanged and
			// so the handler's sourceChange.
			jcbSource.addItem(source);
		}
	}
	
	/**
	 * Returns false for the "Encoder", "Transcoder" and "BISS" channels, true otherwise.
	 */
	public boolean isAddChannelStr(String channelStr){
		boolean isAdd = true;
		if("Encoder".equals(channelStr) ||
			"Transcoder".equals(channelStr) ||
			"BISS".equals(channelStr)){
			isAdd = false;
		}
		return isAdd;
	}
	
    /**
	 * This method is used to fill program info by source
	 */
	public void fillProgramInfosBy() {
		// The selected source key is looked up in the same channel map; an Integer value is the
		// channel number, while a String value is a channel name whose own entry holds the number.
		String source = (String) jcbSource.getSelectedItem();
		//remove all items
		jcbProgram.removeAllItems();
		// The combo must hold a selection that resolves to an Integer, or the cast below fails.
		// Example: key "A" maps to "B" and key "B" maps to Integer 3, giving channel 3. Only one
		// level of indirection is followed.
		List<MuxInputInfo> muxInputInfos = muxInfoPane.getMuxInputInfos();
		Object channelValue = muxInfoPane.getTreeChannelNodes().get(source);
		if (channelValue instanceof String) {
			channelValue = muxInfoPane.getTreeChannelNodes().get(channelValue);
		}
		int channel = (Integer) channelValue;
		// The result is dereferenced at once, so a MuxInputInfo must exist for the resolved
		// channel.
		MuxInputInfo muxInputInfo = PServiceDispose.getInstance_2().getMuxInputInfoBy(muxInputInfos, channel);
		List<ProgramInfo> inProgramInfos = muxInputInfo.getInputProgramInfos();
		for (ProgramInfo programInfo : inProgramInfos) {
			// As with the source combo, the first item added is selected automatically and
			// triggers the handler's programChange.
			jcbProgram.addItem(programInfo);
		}
	}
	/**
	 * This method is used to fill program content infos
	 * @param programInfo
	 */
	public void fillProgramInfos(ProgramInfo programInfo) {
		// The fields show the program's old (input) program number and PMT PID, not any remapped
		// values; a value of -1 clears or disables the matching field.
		int sid = programInfo.getOldProgramNumber();
		int pmtPid = programInfo.getOldPmtPid();
		String serviceName = programInfo.getServiceName();
		String serviceProviderName = programInfo.getServiceProviderName();
		int serviceType = programInfo.getServiceType();
		
		setSid(sid);
		setPmtPid(pmtPid);
		setServiceName(serviceName);
		setServiceProviderName(serviceProviderName);
		setServiceType(serviceType);
	}

	/**
	 * This method is used to fill the PMT mapping program
	 */
	private void fillPMTMappingProgram() {
		// The table is cleared and rebuilt from the mux output info, keeping only programs whose
		// PMT status is 0. Each add selects the new last row, so the final row ends up selected.
		PMTMappingTableModel tableModel = (PMTMappingTableModel) pmtMappingTable
				.getModel();
		tableModel.clear();
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxInfoPane.getMuxOutputInfo()
				.getMuxOutChnProgramInfo();
		// With no output channel program info the table simply stays empty.
		if(muxOutChnProgramInfo != null){
			List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
			for (ProgramInfo outputProgramInfo : outputProgramInfos) {
				if(outputProgramInfo.getPmtStatus() == 0){
					addProgramInfo(outputProgramInfo);
				}
			}
		}
	}

	
	public void tableRowSelectionChange() {
		// -1 means no row is selected, for example after the last row is removed.
		int selectedRow = getSelectedRow();
		if (selectedRow < 0) {
			return;
		}
		ProgramInfo programInfo = getTableSelectedProgramInfo(selectedRow);
		int programNumber = programInfo.getOldProgramNumber();
		int pmtPid = programInfo.getOldPmtPid();
		setSid(programNumber);
		setPmtPid(pmtPid);
		// Unlike fillProgramInfos, the service type is not updated from the selected row.
		setServiceName(programInfo.getServiceName());
		setServiceProviderName(programInfo.getServiceProviderName());
	}
	
	public void addProgramInfo(ProgramInfo programInfo) {
		PMTMappingTableModel tableModel = (PMTMappingTableModel)pmtMappingTable.getModel();
		tableModel.addProgramInfo(programInfo);
		// Selecting the new row fires valueChanged and therefore the handler's row-selection
		// logic.
		setTableRowSelection(tableModel.getRowCount() - 1);
	}
	
	public void removeProgramInfo(int row) {
		PMTMappingTableModel tableModel = (PMTMappingTableModel)pmtMappingTable.getModel();
		// Selection then moves to the nearest remaining row. Example with 3 rows: removing row 1
		// leaves 2 rows and selects row 1, the row that moved up; removing row 2 selects row 1.
		// Removing the only row, row 0, leaves no selection.
		tableModel.removeProgramInfo(row);
		if(row <= tableModel.getRowCount() - 1){
			setTableRowSelection(row);
		}else if(row != 0){
			setTableRowSelection(row - 1);
		}
	}
	
	/**
	 * This method updates the content of PMT mapping per-configuration.
	 * @param selectedRow
	 * @param programInfo
	 */
	public void updatePmtTable(int selectedRow, ProgramInfo programInfo) {
		PMTMappingTableModel tableModel = (PMTMappingTableModel)pmtMappingTable.getModel();
		tableModel.updatePmtTable(selectedRow, programInfo);
	}
	
	public ProgramInfo getTableSelectedProgramInfo(int row) {
		return ((PMTMappingTableModel)pmtMappingTable.getModel()).getProgramInfo(row); 
	}
	
	private void setTableRowSelection(int row) {
		// Row must be within 0..rowCount-1, or JTable throws IllegalArgumentException.
		pmtMappingTable.setRowSelectionInterval(row, row);
	}
	
	public int getSelectedRow() {
		return pmtMappingTable.getSelectedRow();
	}
	/**
	 * @return the curSource
	 */
	public int getCurSource() {
		return curSource;
	}
	/**
	 * @param curSource the curSource to set
	 */
	public void setCurSource(int curSource) {
		this.curSource = curSource;
	}
	/**
	 * @return the curProgramInfo
	 */
	public ProgramInfo getCurProgramInfo() {
		return curProgramInfo;
	}
	/**
	 * @param curProgramInfo the curProgramInfo to set
	 */
	public void setCurProgramInfo(ProgramInfo curProgramInfo) {
		this.curProgramInfo = curProgramInfo;
	}

	@Override
	public String getSid() {
		// An empty field yields null instead of an empty string.
		if(!jtfSid.getText().equals("")){
			return jtfSid.getText();
		}
		return null;
	}

	@Override
	public void setSid(int sid) {
		// -1 acts as a "no value" marker that blanks and disables the field; any other value sets
		// text without re-enabling it.
		if(sid == -1){
			jtfSid.setText("");
			jtfSid.setEnabled(false);
		}else{
			jtfSid.setText(String.valueOf(sid));
		}
	}

	@Override
	public String getPmtPid() {
		// A disabled field yields null even if it still shows text, because setPmtPid(-1) disables
		// it without clearing.
		if(jtfPmtPid.isEnabled()){
			return jtfPmtPid.getText();
		}
		return null;
	}

	@Override
	public void setPmtPid(int pmtPid) {
		// -1 disables the field but leaves its previous text in place; any other value sets the
		// text and enables the field.
		if(pmtPid == -1){
			jtfPmtPid.setEnabled(false);
		}else{
			jtfPmtPid.setText(String.valueOf(pmtPid));
			jtfPmtPid.setEnabled(true);
		}
	}

	public ProgramInfo getSelectedProgramInfo() {
		// Returns null when the program combo is empty; otherwise the current selection.
		if(jcbProgram.getItemCount() != 0){
			return (ProgramInfo)jcbProgram.getSelectedItem();
		}
		return null;
	}

	public int getSource() {
		int selSource = -1;
		Object selectedItem = jcbSource.getSelectedItem();
		// The channel is read only when the selected item is a MuxInChnParameterInfo; for the
		// String keys that fillSource adds, -1 is returned.
		if(selectedItem instanceof MuxInChnParameterInfo){
			MuxInChnParameterInfo muxInChnParameterInfo = (MuxInChnParameterInfo)selectedItem;
			selSource = muxInChnParameterInfo.getChannel();
		}
		return selSource;
	}
}
