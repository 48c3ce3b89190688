/*
 * A modal dialog that shows one output program, the one selected in the mux info pane's output
 * tree, and lets the user edit its SDT and PMT fields and the new PIDs of its streams. The UI is
 * built in stages: buildCenterPane assembles the field grid, the PID table and the buttons, and
 * only then may initListener attach to those buttons. After that, displayProgramInfo copies the
 * tree selection into the widgets. Button clicks are passed on to a MuxOutProgramHandleTest, which
 * receives this dialog and can read values back through the public getters. Whether the ID, PID
 * and version fields and the PID column can be edited depends on the device type and the program's
 * channel.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.listener.MuxOutProgramHandleTest;
import com.cysavo.content.device.ui.model.EditProgramTableInfoModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.PmtStream;
import com.cysavo.tsDispose.table.SdtService;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.table.descriptor.ServiceDescriptor;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;
import com.pc.common.ui.NTextField;
import com.pc.common.ui.NTree;
import com.pc.common.ui.resource.ImagesResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class EditProgramInfoUI extends NDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	private NTextField jtfPmtVersionNumber;
	private NTextField jtfServiceName;
	private NTextField jtfServiceProviderName;
	private NTextField jtfServiceId;
	private NTextField jtfPmtPid;

	private NButton jbOk;
	private NButton jbCancel;
	private NButton jbNext;
	private NButton jbPrevious;

	private NComboBox jcbServiceType;
	private NComboBox jcbServiceNameCharset;

	private NComboBox jcbServiceProviderNameCharset;

	private NTable pmtPidInfoTable;
	private ProgramInfo selectedProgramInfo;
	/**
	 * Holds a service type that has no entry in serviceTypeItems; read back only
	 * while "user defined" is selected.
	 */
	private int serviceType = -1;
	/**
	 * Two parallel rows: row 0 holds service type codes as decimal strings, and row 1 holds the
	 * labels in the same order. Because the combo box is built from row 1, a selected index is
	 * also the column to read in row 0.
	 */
	private String[][] serviceTypeItems = {
			{ "01", "02", "03", "04", "05", "06", "10", "11", "12", "13",
					"14", "15", "16", "17", "22", "23", "24", "25", "26",
					"27" },
			{ "digital television service", "digital radio sound service",
					"Teletext service", "NVOD reference service",
					"NVOD time-shifted service", "mosaic service",
					"advanced codec digital radio sound service",
					"advanced codec mosaic service",
					"data broadcast service",
					"reserved for Common Interface Usage", "RCS Map",
					"RCS FLS", "DVB MHP service",
					"MPEG-2 HD digital television service",
					"advanced codec SD digital television service",
					"advanced codec SD NVOD time-shifted service",
					"advanced codec SD NVOD reference service",
					"advanced codec HD digital television service",
					"advanced codec HD NVOD time-shifted service",
					"advanced codec HD NVOD reference service" } };
	/**
	 * Row 0 holds charset codes and row 1 the names shown in both charset combo boxes, matched by
	 * index. The last column, code 0 "Default Charset", is the fallback when a code is not in the
	 * table.
	 */
	private Object[][] serviceNameCharsetItems = {
			{ 22, 23, 24, 25, 1, 2, 3, 4, 5, 6, 7, 9, 10, 11, 17, 18, 19, 20, 21, 0 },
			{ "ISO8859-1", "ISO8859-2", "ISO8859-3", "ISO8859-4", "ISO8859-5",
					"ISO8859-6", "ISO8859-7", "ISO8859-8", "ISO8859-9",
					"ISO8859-10", "ISO8859-11", "ISO8859-13", "ISO8859-14",
					"ISO8859-15", "ISO-10646-UCS-2", "KSX1001-2004", "GBK",
					"Big5", "UTF-8", "Default Charset" } };
	private MuxInfoPane muxInfoPane;
	private MuxOutProgramHandleTest muxOutProgramHandle;
	/**
	 * The PID rows of the current program: the PCR first, then the PMT streams, then the ECMs.
	 * setPIDInfos replaces this list and also stores it on the ProgramInfo.
	 */
	private List<AgentPIDInfoMapping> curPmtPidInfos;
	public static final int OK_BUTTON_IS_PRESS = 1;
	public static final int CANCEL_BUTTON_IS_PRESS = 2;
	/**
	 * Starts at CANCEL_BUTTON_IS_PRESS and only setButtonStatus changes it.
	 */
	private int buttonStatus = CANCEL_BUTTON_IS_PRESS;

	/**
	 * The owner window is looked up from the pane so the modal dialog sits above it. buildUI must
	 * run before initListener, because the buttons it registers are created in buildButtonPane.
	 */
	public EditProgramInfoUI(MuxInfoPane muxInfoPane) {
		super(SwingUtilities.windowForComponent(muxInfoPane), true);
		this.muxInfoPane = muxInfoPane;
		super.buildUI();
		setTitle(LanguageProSet.getInstance().getLanProperty("Output Program Info"));
		this.setIconImage(ImagesResource.appTitleIcon.getImage());
		initListener();
		displayProgramInfo();
	}

	public void initListener() {
		super.initListener();
		// The handler gets this dialog, so it must be created before any button can fire.
		muxOutProgramHandle = new MuxOutProgramHandleTest(this);
		jbOk.addActionListener(this);
		jbCancel.addActionListener(this);
		jbNext.addActionListener(this);
		jbPrevious.addActionListener(this);
	}

	/**
	 * Does nothing when no ProgramInfo node is selected, and the widgets keep their defaults.
	 */
	private void displayProgramInfo() {
		ProgramInfo programInfo = getSelProgramInfo();
		if (programInfo != null) {
			setSelectedProgramInfo(programInfo);
			setPIDInfos(programInfo);
		}
	}

	@Override
	public NPanel buildCenterPane() {
		NPanel pane = super.buildCenterPane();
		NPanel outputProgramPane = buildOutputProgramPane();
		NPanel tablePane = buildTablePane();
		NPanel buttonPane = buildButtonPane();

		pane.add(outputProgramPane, BorderLayout.NORTH);
		pane.add(tablePane, BorderLayout.CENTER);
		pane.add(buttonPane, BorderLayout.SOUTH);
		return pane;
	}

	private NPanel buildOutputProgramPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		c.fill = GridBagConstraints.BOTH;

		NLabel jlServiceName = new NLabel(LanguageProSet.getInstance().getLanProperty("Service Name"), SwingConstants.LEFT);
		jlServiceName.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlServiceName, c);
		jtfServiceName = new NTextField();
		jtfServiceName.setPreferredSize(new Dimension(130, 20));
		c.gridx = 1;
		pane.add(jtfServiceName, c);
		NLabel jlServiceNameCharset = new NLabel("Charset Type", SwingConstants.LEFT);
		jlServiceNameCharset.setPreferredSize(new Dimension(150, 20));
		c.gridx = 2;
		pane.add(jlServiceNameCharset, c);
		jcbServiceNameCharset = new NComboBox(serviceNameCharsetItems[1]);
		jcbServiceNameCharset.setRenderer(new CharsetCellRenderer());
		c.gridx = 3;
		pane.add(jcbServiceNameCharset, c);

		NLabel jlServiceProviderName = new NLabel(LanguageProSet.getInstance().getLanProperty("Service Provider Name"),
				SwingConstants.LEFT);
		jlServiceProviderName.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlServiceProviderName, c);
		jtfServiceProviderName = new NTextField();
		jtfServiceProviderName.setPreferredSize(new Dimension(130, 20));
		c.gridx = 1;
		pane.add(jtfServiceProviderName, c);

		NLabel jlServiceProviderNameCharset = new NLabel("Charset Type",
				SwingConstants.LEFT);
		jlServiceProviderNameCharset.setPreferredSize(new Dimension(150, 20));
		c.gridx = 2;
		pane.add(jlServiceProviderNameCharset, c);
		jcbServiceProviderNameCharset = new NComboBox(serviceNameCharsetItems[1]);
		jcbServiceProviderNameCharset.setRenderer(new CharsetCellRenderer());
		c.gridx = 3;
		pane.add(jcbServiceProviderNameCharset, c);

		NLabel jlServiceId = new NLabel(LanguageProSet.getInstance().getLanProperty("Service ID"), SwingConstants.LEFT);
		jlServiceId.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlServiceId, c);
		jtfServiceId = new NNumberField(5, 0, 65535);
		jtfServiceId.setPreferredSize(new Dimension(130, 20));
		jtfServiceId.setToolTipText("1 ~ 65535");
		c.gridx = 1;
		pane.add(jtfServiceId, c);
		NLabel jlPmtPid = new NLabel("PMT PID", SwingConstants.LEFT);
		jlPmtPid.setPreferredSize(new Dimension(150, 20));
		c.gridx = 2;
		pane.add(jlPmtPid, c);
		jtfPmtPid = new NNumberField(4, 0, 8191);
		jtfPmtPid.setPreferredSize(new Dimension(130, 20));
		jtfPmtPid.setToolTipText("32 ~ 8191");
		c.gridx = 3;
		pane.add(jtfPmtPid, c);
		NLabel jlPmtVn = new NLabel(LanguageProSet.getInstance().getLanProperty("PMT Version Number"), SwingConstants.LEFT);
		jlPmtVn.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlPmtVn, c);
		jtfPmtVersionNumber = new NNumberField(2, 0, 31);
		jtfPmtVersionNumber.setPreferredSize(new Dimension(130, 20));
		jtfPmtVersionNumber.setToolTipText("0 ~ 31");
		c.gridx = 1;
		pane.add(jtfPmtVersionNumber, c);
		NLabel jlServiceType = new NLabel(LanguageProSet.getInstance().getLanProperty("Service Type"), SwingConstants.LEFT);
		jlServiceType.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 4;
		pane.add(jlServiceType, c);
		// gridwidth is set last, so only the service type combo spans two columns.
		jcbServiceType = new NComboBox(serviceTypeItems[1]);
		c.gridx = 1;
		c.gridwidth = 2;
		pane.add(jcbServiceType, c);

		return pane;
	}

	private NPanel buildTablePane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());

		pmtPidInfoTable = new NTable();
		EditProgramTableInfoModel tableModel = new EditProgramTableInfoModel();
		pmtPidInfoTable.setModel(tableModel);
		// column 2 holds the new PID
		pmtPidInfoTable.getColumnModel()
				.getColumn(2)
				.setCellEditor(
						new PmtPidInfosTableCellEditor(new NNumberField(4, 0, 8191)));
		NScrollPane scrollPane = new NScrollPane(pmtPidInfoTable);
		scrollPane.setPreferredSize(new Dimension(200, 230));

		pane.add(scrollPane, BorderLayout.CENTER);
		Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty(""));
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBorder);
		pane.setBorder(compoundBorder);
		return pane;
	}

	private NPanel buildButtonPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new FlowLayout());
		jbOk = new NButton(LanguageProSet.getInstance().getLanProperty("OK"));
		jbPrevious = new NButton(LanguageProSet.getInstance().getLanProperty("Previous"));
		jbNext = new NButton(LanguageProSet.getInstance().getLanProperty("Next"));
		jbCancel = new NButton(LanguageProSet.getInstance().getLanProperty("Close"));
		pane.add(jbOk);
		pane.add(jbPrevious);
		pane.add(jbNext);
		pane.add(jbCancel);
		return pane;
	}

	/**
	 * Builds a fresh row list on each call, in a fixed order. The PCR row comes first, then one
	 * row per PMT stream using that stream's own type, then one row per ECM. For example, a
	 * program with two streams and one ECM yields four rows: PCR, stream, stream, ECM. Every row
	 * carries the program's channel.
	 */
	public List<AgentPIDInfoMapping> setPIDInfos(ProgramInfo selectedProgramInfo) {
		curPmtPidInfos = new ArrayList<AgentPIDInfoMapping>();
		int channel = selectedProgramInfo.getChannel();
		int newPid = selectedProgramInfo.getNewPcrPid();
		int oldPid = selectedProgramInfo.getOldPcrPid();
		// 102 is the type code given to the PCR row.
		int type = 102;
		AgentPIDInfoMapping pcrPidInfo = getPidInfo(channel, newPid, oldPid, type);
		curPmtPidInfos.add(pcrPidInfo);

		List<PmtStream> pmtStreams = selectedProgramInfo.getPmtSection()
				.getPmtStreams();
		for (PmtStream pmtStream : pmtStreams) {
			newPid = pmtStream.getNewElementaryPid();
			oldPid = pmtStream.getElementaryPid();
			type = pmtStream.getElementaryPidType();
			AgentPIDInfoMapping pmtStreamPidInfo = getPidInfo(channel, newPid,
					oldPid, type);
			curPmtPidInfos.add(pmtStreamPidInfo);
		}

		List<ECMPIDMapping> ecmPidInfos = selectedProgramInfo.getEcmPidInfos();
		for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
			newPid = ecmPidInfo.getNewEcmPid();
			oldPid = ecmPidInfo.getOldEcmPid();
			// 103 is the type code given to every ECM row.
			type = 103;
			AgentPIDInfoMapping ecmPid = getPidInfo(channel, newPid, oldPid, type);
			curPmtPidInfos.add(ecmPid);
		}
		// The same list object is stored on the program and loaded into the table.
		selectedProgramInfo.setPmtPidInfos(curPmtPidInfos);
		updatePmtPidTable();
		return curPmtPidInfos;
	}

	public AgentPIDInfoMapping getPidInfo(int channel, int newPid, int oldPid,
			int type) {
		AgentPIDInfoMapping pidInfo = new AgentPIDInfoMapping();
		pidInfo.setChannel(channel);
		pidInfo.setNewPid(newPid);
		pidInfo.setOldPid(oldPid);
		pidInfo.setType(type);
		return pidInfo;
	}

	/**
	 * Empties the existing model and refills it from curPmtPidInfos, so setPIDInfos must have run
	 * first.
	 */
	public void updatePmtPidTable() {
		EditProgramTableInfoModel tableModel = (EditProgramTableInfoModel) pmtPidInfoTable
				.getModel();
		tableModel.clear();
		tableModel.addPIDInfos(curPmtPidInfos);
		pmtPidInfoTable.setModel(tableModel);
		// Editability comes from the program currently selected in the tree, not from
		// selectedProgramInfo.
		boolean selecteEnable = isColumnEditable();
		tableModel.setColumnEditable(selecteEnable);
	}

	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		Object o = e.getSource();
		// Ends any edit still in progress in the new-PID column, so the typed value reaches the
		// table model before the handler reads it through getPmtPidInfos.
		if (pmtPidInfoTable.getCellEditor() != null) {
			pmtPidInfoTable.getCellEditor().stopCellEditing();
		}
		if (o == jbOk) {
			muxOutProgramHandle.okAction();
		} else if (o == jbCancel) {
			muxOutProgramHandle.closeAction();
		} else if (o == jbNext) {
			muxOutProgramHandle.nextAction();
		} else if (o == jbPrevious) {
			muxOutProgramHandle.previousAction();
		}
	}

	/**
	 * The dialog was created as modal, so setVisible(true) here blocks the caller until the dialog
	 * is closed.
	 */
	public void setVisible() {
		this.setDefaultCloseOperation(NDialog.DISPOSE_ON_CLOSE);
		this.setSize(750, 450);
		this.setLocationRelativeTo(muxInfoPane);
		this.setResizable(false);
		this.setVisible(true);
	}

	/**
	 * The name fields are always enabled. The service ID, PMT PID and version fields are enabled
	 * only if the program's channel is not filtered out for this device type.
	 */
	public void setSelectedProgramInfo(ProgramInfo selectedProgramInfo) {
		this.selectedProgramInfo = selectedProgramInfo;
		int channel = selectedProgramInfo.getChannel();
		boolean flag = isEnabled4Component(channel);
		setServiceName(selectedProgramInfo.getServiceName());
		setServiceProviderName(selectedProgramInfo.getServiceProviderName());
		setServiceId(selectedProgramInfo.getNewProgramNumber(), 65535, flag);
		setPmtPid(selectedProgramInfo.getNewPmtPid(), 8191, flag);
		setPmtVersionNumber(selectedProgramInfo.getNewPmtVersionNumber(), 31,
				flag);
		setServiceType(selectedProgramInfo.getServiceType());
		setCharset(selectedProgramInfo.getSdtService());
	}

	/**
	 * Returns null when nothing is selected, when the last path node is not a
	 * DefaultMutableTreeNode, or when its user object is not a ProgramInfo.
	 */
	private ProgramInfo getSelProgramInfo() {
		ProgramInfo programInfo = null;
		NTree outTree = muxInfoPane.getTsOutTree();
		TreePath selectionPath = outTree.getSelectionPath();
		if (selectionPath != null) {
			Object pathComponent = selectionPath.getLastPathComponent();
			if (pathComponent instanceof DefaultMutableTreeNode) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) pathComponent;
				Object userObject = node.getUserObject();
				if (userObject instanceof ProgramInfo) {
					programInfo = (ProgramInfo) userObject;
				}
			}
		}
		return programInfo;
	}

	/**
	 * Returns false when no program is selected, so the PID column stays read-only.
	 */
	private boolean isColumnEditable() {
		boolean isEditable = false;
		ProgramInfo selProgramInfo = getSelProgramInfo();
		if (selProgramInfo != null) {
			int channel = selProgramInfo.getChannel();
			isEditable = isEnabled4Component(channel);
		}
		return isEditable;
	}

	// programs on the channels listed for the device type cannot be edited
	private boolean isEnabled4Component(int channel) {
		boolean isEnabled = true;
		List<Integer> filterChannels = new ArrayList<Integer>();
		int deviceType = muxInfoPane.getDeviceType();
		// Device types are grouped by the channel set they lock. The first group locks channels 1
		// to 8, the second 1 to 4, and the third channel 0. Any other device type locks nothing.
		// For example, device type 28 with channel 3 returns false, while channel 5 returns true.
		switch (deviceType) {
		case 2:
		case 48:
		case 38005:
		case 38006:
		case 38007:
		case 38008:
		case 38018:{
			for (int i = 1; i < 9; i++) {
				filterChannels.add(i);
			}
			break;
		}
			
		case 28:
		case 38015:
		case 38016:{
			for (int i = 1; i < 5; i++) {
				filterChannels.add(i);
			}
			break;
		}
		case 5551: 
		case 7771:
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:{
			filterChannels.add(0);			
			break;
		}
		default:
			break;
		}

		if (filterChannels.contains(channel)) {
			isEnabled = false;
		}
		return isEnabled;
	}

	// *****************************************************************************************//
	// get fields values
	public String getServiceName() {
		// Returns null when the field is disabled, not an empty string.
		if (jtfServiceName.isEnabled()) {
			return jtfServiceName.getText().trim();
		}
		return null;
	}

	private void setServiceName(String serviceName) {
		if (serviceName == null) {
			jtfServiceName.setText("");
		} else {
			jtfServiceName.setText(serviceName);
		}
		jtfServiceName.setEnabled(true);
	}

	public String getServiceProviderName() {
		if (jtfServiceProviderName.isEnabled()) {
			return jtfServiceProviderName.getText().trim();
		}
		return null;
	}

	private void setServiceProviderName(String serviceProviderName) {
		if (serviceProviderName == null) {
			jtfServiceProviderName.setText("");
		} else {
			jtfServiceProviderName.setText(serviceProviderName);
		}
		jtfServiceProviderName.setEnabled(true);
	}

	public String getServiceId() {
		return jtfServiceId.getText().trim();
	}

	/**
	 * A negative ID disables the field and leaves its old text in place. A value at or above
	 * maxValue is shown as maxValue, so 70000 becomes 65535.
	 */
	private void setServiceId(int serviceId, int maxValue, boolean flag) {
		if (serviceId < 0) {
			jtfServiceId.setEnabled(false);
		} else {
			if (serviceId >= maxValue) {
				serviceId = maxValue;
			}
			jtfServiceId.setText(String.valueOf(serviceId));
			jtfServiceId.setEnabled(flag);
		}
	}

	public String getPmtPid() {
		return jtfPmtPid.getText().trim();
	}

	/**
	 * Same rule as setServiceId with a limit of 8191: a negative PID disables the field, and 9000
	 * is shown as 8191.
	 */
	private void setPmtPid(int pmtPid, int maxValue, boolean flag) {
		if (pmtPid < 0) {
			jtfPmtPid.setEnabled(false);
		} else {
			if (pmtPid >= maxValue) {
				pmtPid = maxValue;
			}
			jtfPmtPid.setText(String.valueOf(pmtPid));
			jtfPmtPid.setEnabled(flag);
		}
	}

	public String getPmtVersionNumber() {
		return jtfPmtVersionNumber.getText().trim();
	}

	private void setPmtVersionNumber(int pmtVersionNumber, int maxValue,
			boolean flag) {
		// Unlike the ID and PID fields, a negative version is also shown as "0" before the field
		// is disabled.
		if (pmtVersionNumber < 0) {
			jtfPmtVersionNumber.setText("0");
			jtfPmtVersionNumber.setEnabled(false);
		} else {
			if (pmtVersionNumber >= maxValue) {
				pmtVersionNumber = maxValue;
			}
			jtfPmtVersionNumber.setText(String.valueOf(pmtVersionNumber));
			jtfPmtVersionNumber.setEnabled(flag);
		}
	}

	public int getServiceType() {
		// "user defined" must be checked before indexing. That item is appended after the standard
		// entries, so its index lies past the end of row 0. Otherwise the code is parsed from row
		// 0 as a decimal: index 3 gives "04", which is 4.
		Object o = jcbServiceType.getSelectedItem();
		if (o.equals("user defined")) {
			return serviceType;
		} else {
			int index = jcbServiceType.getSelectedIndex();
			return (new Integer(serviceTypeItems[0][index])).intValue();
		}
	}

	/**
	 * -1 disables the combo and returns before the final setEnabled(true), so the previous
	 * selection stays visible.
	 */
	private void setServiceType(int serviceType) {
		if (serviceType == -1) {
			jcbServiceType.setEnabled(false);
			return;
		} else {
			// 0x80..0xFF and a code not in serviceTypeItems are kept behind "user defined".
			int i = serviceTypeItems[0].length;
			if (serviceType < 0x80 || serviceType > 0xFF) {
				for (i = 0; i < serviceTypeItems[0].length; i++) {
					if ((new Integer(serviceTypeItems[0][i])).intValue() == serviceType)
						break;
				}
			}
			if (i == serviceTypeItems[0].length) {
				this.serviceType = serviceType;
				// The entry is added only when it is missing, so selecting several custom types
				// never duplicates it.
				int index = itemExist(jcbServiceType, "user defined");
				if (index == -1) {
					jcbServiceType.addItem("user defined");
				}
				jcbServiceType.setSelectedItem("user defined");
			} else {
				jcbServiceType.setSelectedIndex(i);
			}
		}
		jcbServiceType.setEnabled(true);
	}

	/**
	 * Searches from the last item backwards and returns the index of the first match. It returns
	 * -1 for an empty box or when the item is absent.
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

	/**
	 * A null service leaves both charset combos unchanged. Only the first ServiceDescriptor in the
	 * list is used, and later ones are ignored.
	 */
	private void setCharset(SdtService sdtService) {
		if (sdtService == null) {
			return;
		}
		List<Descriptor> descriptors = sdtService.getDescriptors();
		for (Descriptor descriptor : descriptors) {
			if (descriptor instanceof ServiceDescriptor) {
				ServiceDescriptor serviceDescriptor = (ServiceDescriptor) descriptor;
				setServiceNameCharset(serviceDescriptor
						.getServiceNameCharacterCode());
				setServiceProviderNameCharset(serviceDescriptor
						.getProviderNameCharacterCode());
				break;
			}
		}
	}

	public String getServiceNameCharset() {
		// Returns the charset name from row 1, not its numeric code. The index is also valid for
		// row 0 if the code is needed.
		int index = jcbServiceNameCharset.getSelectedIndex();
		return serviceNameCharsetItems[1][index].toString();
	}

	/**
	 * -1 disables the combo and keeps its selection. A code that is not found selects the last
	 * entry: the loop exits with i equal to the length, and i - 1 points at "Default Charset". For
	 * example, 24 selects index 2 ("ISO8859-3"), and 99 falls back to "Default Charset".
	 */
	private void setServiceNameCharset(int charsetType) {
		if (charsetType == -1) {
			jcbServiceNameCharset.setEnabled(false);
			return;
		}
		int i = 0;
		for (i = 0; i < serviceNameCharsetItems[0].length; i++) {
			Integer value = (Integer) serviceNameCharsetItems[0][i];
			// The Integer is unboxed for the comparison with an int, so values are compared, not
			// references.
			if (value == charsetType) {
				jcbServiceNameCharset.setSelectedIndex(i);
				jcbServiceNameCharset.setEnabled(true);
				return;
			}
		}
		jcbServiceNameCharset.setSelectedIndex(i - 1);
		jcbServiceNameCharset.setEnabled(true);
	}

	public String getServiceProviderNameCharset() {
		int index = jcbServiceProviderNameCharset.getSelectedIndex();
		return serviceNameCharsetItems[1][index].toString();
	}

	/**
	 * Follows the same lookup and fallback rules as setServiceNameCharset, applied to the provider
	 * name combo.
	 */
	private void setServiceProviderNameCharset(int charsetType) {
		if (charsetType == -1) {
			jcbServiceProviderNameCharset.setEnabled(false);
			return;
		}

		int i = 0;
		for (int length = serviceNameCharsetItems[0].length; i < length; i++) {
			Integer value = (Integer) serviceNameCharsetItems[0][i];
			if (value == charsetType) {
				jcbServiceProviderNameCharset.setSelectedIndex(i);
				jcbServiceProviderNameCharset.setEnabled(true);
				return;
			}
		}
		jcbServiceProviderNameCharset.setSelectedIndex(i - 1);
		jcbServiceProviderNameCharset.setEnabled(true);
	}

	// *****************************************************************************************//
	// setter or getter
	public MuxInfoPane getMuxInfoPane() {
		return muxInfoPane;
	}

	public int getButtonStatus() {
		return buttonStatus;
	}

	public void setButtonStatus(int buttonStatus) {
		this.buttonStatus = buttonStatus;
	}

	public ProgramInfo getSelectedProgramInfo() {
		return selectedProgramInfo;
	}

	/**
	 * Returns the live array with both rows, so callers can map a selected index back to its code.
	 */
	public Object[][] getServiceNameCharsetItems() {
		return serviceNameCharsetItems;
	}

	/**
	 * This is the list as setPIDInfos built it, which may differ from the table's contents after
	 * cell edits.
	 */
	public List<AgentPIDInfoMapping> getCurPmtPidInfo() {
		return curPmtPidInfos;
	}

	public List<AgentPIDInfoMapping> getPmtPidInfos() {
		// Reads the rows from the table model, which is where edits in the new-PID column end up.
		EditProgramTableInfoModel tableModel = (EditProgramTableInfoModel) pmtPidInfoTable
				.getModel();
		return tableModel.getAllPidInfos();
	}

}
