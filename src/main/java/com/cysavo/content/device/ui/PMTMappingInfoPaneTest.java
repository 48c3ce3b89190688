/*
 * Swing panel for editing PMT mappings: a form of input source, program and service fields above a
 * table of output programs, with Add, Delete, Edit, OK and Close buttons. The constructor builds
 * the widgets, then creates the PmtMappingHandleTest handler and registers this panel as listener
 * on the table selection, both input combo boxes and all five buttons, and only then fills the
 * combos and the table from the MuxInfoPane4Web taken from the AdvancedConfigPane. Events are
 * forwarded to the handler, which gets the panel itself and can call back into the public fill,
 * table and getter methods here. A disabled text field reads back as null, so the enabled state of
 * each field is part of the form's data.
 */
package com.cysavo.content.device.ui;

import com.cysavo.content.device.service.tools.AgentServiceDispose;
import com.cysavo.content.device.ui.listener.PmtMappingHandleTest;
import com.cysavo.content.device.ui.model.PMTMappingTableModelTest;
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
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PMTMappingInfoPaneTest extends NPanel implements
		ListSelectionListener, ItemListener, ActionListener {

	private static final long serialVersionUID = 1L;

	private NTextField jtfSn, jtfSpn, jtfSid, jtfPmtPid;
	protected NButton jbOk, jbClose;

	protected NButton jbAdd, jbDelete, jbEdit;
	private NComboBox jcbSType, jcbSource, jcbProgram;
	/**
	 * serviceType keeps the code shown behind the "user defined" entry and is what getServiceType
	 * returns while that entry is selected; curSource is only stored and returned by its
	 * accessors.
	 */
	private int serviceType = -1, curSource = -1;
	/**
	 * Written and read only through setCurProgramInfo and getCurProgramInfo; nothing else in this
	 * class uses it.
	 */
	private ProgramInfo curProgramInfo = null;

	/**
	 * Two parallel rows: row 0 holds decimal codes and row 1 the labels loaded into jcbSType, so
	 * combo index i maps to code serviceTypeItems[0][i]. A "user defined" entry, if added, lands
	 * after the 20 labels at index 20 and has no code here.
	 */
	private String serviceTypeItems[][] = {
			{
					"01",
					"02",
					"03",
					"04",
					"05",
					"06",
					"10",
					"11",
					"12",
					"13",
					"14",
					"15",
					"16",
					"17",
					"22",
					"23",
					"24",
					"25",
					"26",
					"27", },
			{
					"digital television service",
					"digital radio sound service",
					"Teletext service",
					"NVOD reference service",
					"NVOD time-shifted service",
					"mosaic service",
					"advanced codec digital radio sound service",
					"advanced codec mosaic service",
					"data broadcast service",
					"reserved for Common Interface Usage",
					"RCS Map",
					"RCS FLS",
					"DVB MHP service",
					"MPEG-2 HD digital television service",
					"advanced codec SD digital television service",
					"advanced codec SD NVOD time-shifted service",
					"advanced codec SD NVOD reference service",
					"advanced codec HD digital television service",
					"advanced codec HD NVOD time-shifted service",
					"advanced codec HD NVOD reference service" } };

	/**
	 * Created in initListener and passed this panel, so it must exist before any listener can
	 * fire.
	 */
	protected PmtMappingHandleTest pmtMappingDispose = null;
	private MuxInfoPane4Web muxInfoPane4Web;
	protected NTable pmtMappingTable;
	
	protected AdvancedConfigPane advancedConfigPane;

	/**
	 * The order matters: displayParameters fills the combos and selects table rows after the
	 * listeners are registered, so any events raised while filling already reach a non-null
	 * handler.
	 */
	public PMTMappingInfoPaneTest(AdvancedConfigPane advancedConfigPane) {
		this.advancedConfigPane = advancedConfigPane;
		muxInfoPane4Web = advancedConfigPane.getMuxInfoPane4Web();
		buildUI();
		initListener();
		// Fills the input source first, because fillProgramInfos reads the selected source to
		// choose which programs to list.
		displayParameters();
	}

	private void buildUI() {
		setLayout(new BorderLayout());
		NPanel topInfoPane = buildTopInfoPane();
		NPanel centerPane = buildCenterPane();
		NPanel southPane = buildSouthButtonPane();
		add(topInfoPane, BorderLayout.NORTH);
		add(centerPane, BorderLayout.CENTER);
		add(southPane, BorderLayout.SOUTH);
	}

	private void initListener() {
		pmtMappingDispose = new PmtMappingHandleTest(this);
		pmtMappingTable.getSelectionModel().addListSelectionListener(this);
		jcbSource.addItemListener(this);
		jcbProgram.addItemListener(this);
		jbAdd.addActionListener(this);
		jbDelete.addActionListener(this);
		jbEdit.addActionListener(this);
		jbOk.addActionListener(this);
		jbClose.addActionListener(this);
	}

	private void displayParameters() {
		fillSource();
		fillProgramInfos();
		fillPMTMappingProgram();
	}

	/**
	 * Lays the form out as a four-column grid, label then field, over rows 0 to 3; the one
	 * GridBagConstraints object is reused, so each field only resets the values that change.
	 */
	private NPanel buildTopInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		c.fill = GridBagConstraints.BOTH;

		NLabel jlSource = new NLabel("Input Source", NLabel.LEFT);
		jlSource.setPreferredSize(new Dimension(150, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlSource, c);

		jcbSource = new NComboBox();
		jcbSource.setPreferredSize(new Dimension(150, 20));
		jcbSource.setRenderer(new PidFilterChannelListCellRenderer());
		c.gridx = 1;
		pane.add(jcbSource, c);

		NLabel jlProgram = new NLabel("Program", NLabel.LEFT);
		jlProgram.setPreferredSize(new Dimension(150, 20));
		c.gridx = 2;
		pane.add(jlProgram, c);
		jcbProgram = new NComboBox();
		jcbProgram.setPreferredSize(new Dimension(150, 20));
		jcbProgram.setRenderer(new ProgramCboRenderer());
		c.gridx = 3;
		pane.add(jcbProgram, c);

		NLabel jlSid = new NLabel("Service ID", NLabel.LEFT);
		jlSid.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlSid, c);
		jtfSid = new NTextField();
		jtfSid.setPreferredSize(new Dimension(150, 20));
		// Service ID is shown for reference only; nothing in this class enables it again.
		jtfSid.setEnabled(false);
		c.gridx = 1;
		pane.add(jtfSid, c);

		NLabel jlPmtPid = new NLabel("PMT PID", NLabel.LEFT);
		jlPmtPid.setPreferredSize(new Dimension(150, 20));
		c.gridx = 2;
		pane.add(jlPmtPid, c);
		jtfPmtPid = new NTextField();
		jtfPmtPid.setPreferredSize(new Dimension(150, 20));
		c.gridx = 3;
		pane.add(jtfPmtPid, c);

		NLabel jlSn = new NLabel("Service Name", NLabel.LEFT);
		jlSn.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlSn, c);
		jtfSn = new NTextField();
		jtfSn.setPreferredSize(new Dimension(150, 20));
		c.gridx = 1;
		pane.add(jtfSn, c);

		NLabel jlSpn = new NLabel("Service Provider Name", NLabel.LEFT);
		jlSpn.setPreferredSize(new Dimension(150, 20));
		c.gridx = 2;
		pane.add(jlSpn, c);
		jtfSpn = new NTextField();
		jtfSpn.setPreferredSize(new Dimension(150, 20));
		c.gridx = 3;
		pane.add(jtfSpn, c);

		NLabel jlSType = new NLabel("Service Type", NLabel.LEFT);
		jlSType.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlSType, c);
		jcbSType = new NComboBox(serviceTypeItems[1]);
		// The service type combo spans columns 1 and 2; this is the last cell, so the wider
		// gridwidth carries over to nothing else.
		c.gridwidth = 2;
		c.gridx = 1;
		pane.add(jcbSType, c);

		return pane;
	}

	private NPanel buildCenterPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());

		NScrollPane tablePane = buildTablePane();
		pane.add(tablePane, BorderLayout.CENTER);

		// The Add, Delete and Edit row sits below the table, not to its right.
		NPanel eastButtonPane = buildEastButtonPane();
		pane.add(eastButtonPane, BorderLayout.SOUTH);

		return pane;
	}

	private NScrollPane buildTablePane() {
		pmtMappingTable = new NTable();
		pmtMappingTable.setModel(new PMTMappingTableModelTest());
		pmtMappingTable
				.setPreferredScrollableViewportSize(new Dimension(450, 300));
		
		return new NScrollPane(pmtMappingTable);
	}

	private NPanel buildEastButtonPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new FlowLayout());

		jbAdd = new NButton("Add");
		jbDelete = new NButton("Delete");
		jbEdit = new NButton("Edit");
		pane.add(jbAdd);
		pane.add(jbDelete);
		pane.add(jbEdit);

		return pane;
	}

	private NPanel buildSouthButtonPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new FlowLayout(FlowLayout.RIGHT));

		jbOk = new NButton("OK");
		pane.add(jbOk);
		pane.add(jbClose = new NButton("Close"));

		return pane;
	}

	/**
	 * Buttons are told apart by identity; Close disposes the owning AdvancedConfigPane directly,
	 * and the other four go to the handler.
	 */
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o == jbAdd) {
			pmtMappingDispose.addAction();
		} else if (o == jbDelete) {
			pmtMappingDispose.deleteAction();
		} else if (o == jbEdit) {
			pmtMappingDispose.editAction();
		} else if (o == jbOk) {
			pmtMappingDispose.okAction();
		} else if (o == jbClose) {
			advancedConfigPane.dispose();
		}

	}

	/**
	 * Only SELECTED events are forwarded, so a change of choice, which also raises a DESELECTED
	 * event for the old item, leads to one handler call.
	 */
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		int stateChange = e.getStateChange();
		if (o == jcbSource) {
			if (stateChange == ItemEvent.SELECTED) {
				pmtMappingDispose.sourceChange();
			}
		} else if (o == jcbProgram) {
			if (stateChange == ItemEvent.SELECTED) {
				pmtMappingDispose.programChange();
			}
		}

	}

	/**
	 * The handler is told only on the final event of a change, including selections made in code;
	 * events fired while the selection is still adjusting are not passed on.
	 */
	public void valueChanged(ListSelectionEvent e) {
		if (!e.getValueIsAdjusting()) {
			pmtMappingDispose.tableRowSelectionChange();
		}
	}

	/**
	 * Lists every mux input except channels whose channel string is "Encoder", "Transcoder" or
	 * "BISS"; the combo items are MuxInChnParameterInfo objects, which getSource relies on.
	 */
	private void fillSource() {
		jcbSource.removeAllItems();
		List<MuxInputInfo> muxInputInfos = muxInfoPane4Web.getMuxInputInfos();
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo
					.getMuxInChnParameterInfo();
			String channelStr = muxInChnParameterInfo.getChannelStr();
			boolean isAdd = isAddChannelStr(channelStr);
			if (isAdd) {
				jcbSource.addItem(muxInChnParameterInfo);
			}
		}
	}

	private boolean isAddChannelStr(String channelStr) {
		boolean isAdd = true;
		if ("Encoder".equals(channelStr) || "Transcoder".equals(channelStr)
				|| "BISS".equals(channelStr)) {
			isAdd = false;
		}
		return isAdd;
	}

	private void fillProgramInfos() {
		int source = getSource();
		fillProgramInfosBy(source);
	}

	/**
	 * Clears the program combo and lists the input programs of the mux input that
	 * AgentServiceDispose finds for this source; when none is found, for example for source -1,
	 * the combo stays empty.
	 */
	public void fillProgramInfosBy(int source) {
		jcbProgram.removeAllItems();
		List<MuxInputInfo> muxInputInfos = muxInfoPane4Web.getMuxInputInfos();
		MuxInputInfo muxInputInfo = AgentServiceDispose.getInstance() .getMuxInputInfoBy(muxInputInfos, source);
		if (muxInputInfo != null) {
			List<ProgramInfo> inputProgramInfos = muxInputInfo.getInputProgramInfos();
			for (ProgramInfo programInfo : inputProgramInfos) {
				jcbProgram.addItem(programInfo);
			}
		}
	}

	/**
	 * Rebuilds the table from the output programs whose PMT status is 0; without output program
	 * info the table is left empty.
	 */
	private void fillPMTMappingProgram() {
		PMTMappingTableModelTest tableModel = (PMTMappingTableModelTest) pmtMappingTable
				.getModel();
		// clear the tables rows
		tableModel.clear();
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxInfoPane4Web
				.getMuxOutputInfo().getMuxOutChnProgramInfo();
		if (muxOutChnProgramInfo != null) {
			List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo
					.getOutputProgramInfos();
			for (ProgramInfo outputProgramInfo : outputProgramInfos) {
				if (outputProgramInfo.getPmtStatus() == 0) {
					// Each add selects the new last row, so after filling, the last listed program
					// is selected.
					addProgramInfo(outputProgramInfo);
				}
			}
		}
	}

	/**
	 * Copies the program's old program number and old PMT PID, its names and its service type into
	 * the form, without touching the table or the program combo.
	 */
	public void fillSelectedProgramInfo(ProgramInfo programInfo) {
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
	 * Unlike fillSelectedProgramInfo, this also moves the program combo to the matching program
	 * but leaves the service type combo as it is; with no selected row (-1) it does nothing.
	 */
	public void tableRowSelectionChange() {
		int selectedRow = getSelectedRow();
		if (selectedRow < 0) {
			return;
		}

		ProgramInfo programInfo = getTableSelectedProgramInfo(selectedRow);
		int programNumber = programInfo.getOldProgramNumber();
		int pmtPid = programInfo.getOldPmtPid();

		setSelectedProgramInfo(programInfo);
		setSid(programNumber);
		setPmtPid(pmtPid);
		setServiceName(programInfo.getServiceName());
		setServiceProviderName(programInfo.getServiceProviderName());
	}

	/**
	 * The model appends the program, so the new row's index is the row count minus one, which is
	 * then selected.
	 */
	public void addProgramInfo(ProgramInfo programInfo) {
		PMTMappingTableModelTest tableModel = (PMTMappingTableModelTest) pmtMappingTable
				.getModel();
		tableModel.addProgramInfo(programInfo);
		setTableRowSelection(tableModel.getRowCount() - 1);
	}

	/**
	 * Keeps a selection near the removed row: with 3 rows, removing row 1 leaves 2 rows and
	 * selects the new row 1, while removing row 2 selects row 1. Removing row 0 of a single row
	 * leaves nothing to select.
	 */
	public void removeProgramInfo(int row) {
		PMTMappingTableModelTest tableModel = (PMTMappingTableModelTest) pmtMappingTable
				.getModel();
		tableModel.removeProgramInfo(row);
		if (row <= tableModel.getRowCount() - 1) {
			setTableRowSelection(row);
		} else {
			if (row != 0) {
				setTableRowSelection(row - 1);
			}
		}
	}

	/**
	 * Replaces the program at the given row through the model; the selection is left unchanged.
	 */
	public void updatePmtTable(int selectedRow,ProgramInfo programInfo) {
		PMTMappingTableModelTest tableModel = (PMTMappingTableModelTest) pmtMappingTable
				.getModel();
		tableModel.updatePmtTable(selectedRow, programInfo);
	}

	public ProgramInfo getTableSelectedProgramInfo(int row) {
		return ((PMTMappingTableModelTest) pmtMappingTable.getModel())
				.getProgramInfo(row);
	}

	private void setTableRowSelection(int row) {
		pmtMappingTable.setRowSelectionInterval(row, row);
	}

	public int getSelectedRow() {
		return pmtMappingTable.getSelectedRow();
	}

	/**
	 * Returns the channel of the selected MuxInChnParameterInfo, or -1 when nothing is selected.
	 */
	public int getSource() {
		int selSource = -1;
		Object selItem = jcbSource.getSelectedItem();
		if (selItem instanceof MuxInChnParameterInfo) {
			MuxInChnParameterInfo muxInChnParameterInfo = (MuxInChnParameterInfo) selItem;
			selSource = muxInChnParameterInfo.getChannel();
		}
		return selSource;
	}

	/**
	 * Returns null for an empty program combo instead of casting its selected item.
	 */
	public ProgramInfo getSelectedProgramInfo() {
		if (jcbProgram.getItemCount() != 0) {
			return (ProgramInfo) jcbProgram.getSelectedItem();
		} else {
			return null;
		}
	}

	/**
	 * Matches on the old program number and selects the first match; with no match the combo
	 * selection is left as it was.
	 */
	public void setSelectedProgramInfo(ProgramInfo selProgramInfo) {
		for (int i = 0; i < jcbProgram.getItemCount(); i++) {
			ProgramInfo programInfo = (ProgramInfo) jcbProgram.getItemAt(i);
			if (programInfo.getOldProgramNumber() == selProgramInfo
					.getOldProgramNumber()) {
				jcbProgram.setSelectedIndex(i);
				break;
			}
		}
	}

	/**
	 * Returns null while the field is disabled, otherwise the trimmed text.
	 */
	public String getServiceName() {
		if (jtfSn.isEnabled())
			return jtfSn.getText().trim();
		else
			return null;
	}

	/**
	 * A null name shows as an empty field; either way the field is enabled, so getServiceName
	 * returns text afterwards.
	 */
	protected void setServiceName(String serviceName) {
		if (serviceName == null)
			jtfSn.setText("");
		else
			jtfSn.setText(serviceName);
		jtfSn.setEnabled(true);
	}

	public String getServiceProviderName() {
		if (jtfSpn.isEnabled())
			return jtfSpn.getText().trim();
		else
			return null;
	}

	protected void setServiceProviderName(String serviceProviderName) {
		if (serviceProviderName == null)
			jtfSpn.setText("");
		else
			jtfSpn.setText(serviceProviderName);
		jtfSpn.setEnabled(true);
	}

	/**
	 * A negative SID disables the field and keeps its previous text.
	 */
	protected void setSid(int sid) {
		if (sid < 0)
			jtfSid.setEnabled(false);
		else
			jtfSid.setText(String.valueOf(sid));
	}

	public String getPmtPid() {
		if (jtfPmtPid.isEnabled())
			return jtfPmtPid.getText().trim();
		else
			return null;
	}

	/**
	 * A negative PID disables the field, making getPmtPid return null; any other value is shown
	 * and enables it.
	 */
	protected void setPmtPid(int pmtPid) {
		if (pmtPid < 0)
			jtfPmtPid.setEnabled(false);
		else {
			jtfPmtPid.setText(String.valueOf(pmtPid));
			jtfPmtPid.setEnabled(true);
		}
	}

	/**
	 * For a table entry, the combo index gives the code: index 14 yields 22. For "user defined" it
	 * returns the code stored by setServiceType.
	 */
	public int getServiceType() {
		if (jcbSType.getSelectedItem().equals("user defined")) {
			return serviceType;
		} else {
			int index = jcbSType.getSelectedIndex();
			return new Integer(serviceTypeItems[0][index]);
		}
	}

	/**
	 * Example: 25 matches row 0 at index 17 and selects that label; 7 runs the loop to the end,
	 * and 0x90 skips it, so both leave i at 20 and go to "user defined". A value of -1 only
	 * disables the combo.
	 */
	protected void setServiceType(int serviceType) {
		if (serviceType == -1) {
			jcbSType.setEnabled(false);
			return;
		}

		// 0x80-0xff are user defined service types; a code that is not in the table is kept
		// behind "user defined" the same way.
		int i = serviceTypeItems[0].length;
		if (serviceType < 0x80 || serviceType > 0xff) {
			for (i = 0; i < serviceTypeItems[0].length; i++) {
				if (new Integer(serviceTypeItems[0][i]).intValue() == serviceType)
					break;
			}
		}
		if (i < serviceTypeItems[0].length) {
			jcbSType.setSelectedIndex(i);
		} else {
			// The code is kept in the field because the "user defined" entry has no code in
			// serviceTypeItems.
			this.serviceType = serviceType;
			int index = itemExist(jcbSType, "user defined");
			if (index == -1) {
				jcbSType.addItem("user defined");
			}
			jcbSType.setSelectedItem("user defined");
		}
		jcbSType.setEnabled(true);
	}

	/**
	 * Searches from the last item down and returns the highest matching index, or -1 when the
	 * combo is empty or holds no equal item.
	 */
	private int itemExist(NComboBox jcb, Object o) {
		int count = jcb.getItemCount();
		if (count == 0) {
			return -1;
		}
		for (int i = count - 1; i >= 0; i--) {
			if (o.equals(jcb.getItemAt(i))) {
				return i;
			}
		}
		return -1;
	}

	public void setCurProgramInfo(ProgramInfo curProgramInfo) {
		this.curProgramInfo = curProgramInfo;
	}

	public ProgramInfo getCurProgramInfo() {
		return curProgramInfo;
	}

	public NTable getPmtMappingTable() {
		return pmtMappingTable;
	}

	public int getCurSource() {
		return curSource;
	}

	public void setCurSource(int curSource) {
		this.curSource = curSource;
	}

	public MuxInfoPane4Web getMuxInfoPane4Web() {
		return muxInfoPane4Web;
	}

}
