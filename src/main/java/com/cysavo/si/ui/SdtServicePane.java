/*
 * Edits one SDT service held as the user object of a tree node and lets the user attach new
 * descriptors beneath it. show loads the service ID, running status and three flags into the
 * inputs and remembers the node. changeToTree checks the entered service ID against IDs already
 * used in the mux output, writes the inputs back into the service and keeps the node's program
 * info in step, returning -2 on a duplicate. The three add buttons all go through actionPerformed,
 * which inserts a new descriptor node under the remembered node and selects it. Whether the
 * service ID can be changed depends on the device type reported by the mux info pane.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.si.tools.CheckAndUpdatePid;
import com.cysavo.si.tools.Validate;
import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;
import com.cysavo.si.ui.model.SiEditTreeModel;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.SdtService;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.table.descriptor.MultilingualServiceNameDescriptor;
import com.cysavo.tsDispose.table.descriptor.PrivateDataSpecifierDescriptor;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NTree;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class SdtServicePane extends DescriptorPane implements ActionListener {

	private static final long serialVersionUID = 1L;
	protected NNumberField jnfServiceId;
	private NButton addPrivateData;
	private NButton addMultilingualServiceNameDesctiptor;
	private NButton addPrivateDataSpecifierDescriptor;
	private SiEditPane siEditPane;
	private NComboBox jcbRunningStatus;
	private NCheckBox jcbFreeCaMode;
	private NCheckBox jcbEitScheduleFlag;
	private NCheckBox jcbEitPresentFollowingFlag;
	/**
	 * Node last passed to show; changeToTree, actionPerformed and setServiceId all read it, so
	 * show must run before any of them.
	 */
	protected MyDefaultMutableTreeNode selectedNode;

	public SdtServicePane(SiEditPane siEditPane) {
		this.siEditPane = siEditPane;
		buildUI();
		initListener();
	}

	/**
	 * The device type is read once while building, so for types 1700, 1701 and 1702 the ID field
	 * is made non-editable for the pane's lifetime. setServiceId separately enables or disables
	 * the same field per node, and both settings apply together.
	 */
	private void buildUI() {
		setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 20);

		NLabel serviceId = new NLabel(LanguageProSet.getInstance().getLanProperty("Service ID"));
		c.gridx = 0;
		c.gridy = 0;
		add(serviceId, c);
		jnfServiceId = new NNumberField(5, 0, 65535);

		// These device types do not allow editing the service ID
		switch (siEditPane.getMuxInfoPane().getDeviceType()) {
		case 1700:
		case 1701:
		case 1702:
			jnfServiceId.setEditable(false);
			break;
		default:
			break;
		}

		jnfServiceId.setPreferredSize(new Dimension(100, 25));
		jnfServiceId.setToolTipText("0 ~ 65535");
		c.gridx = 1;
		add(jnfServiceId, c);

		NLabel jlRunningStatus = new NLabel(LanguageProSet.getInstance().getLanProperty("Running Status"));
		c.gridx = 0;
		c.gridy = 1;
		add(jlRunningStatus, c);
		jcbRunningStatus = new NComboBox();
		jcbRunningStatus.setPreferredSize(new Dimension(225, 25));
		// Item index equals the running status value 0 to 7, which getRunningStatus and
		// setRunningStatus rely on.
		jcbRunningStatus.addItem("0 (undefined)");
		jcbRunningStatus.addItem("1 (not running)");
		jcbRunningStatus.addItem("2 (starts in a few seconds)");
		jcbRunningStatus.addItem("3 (pausing)");
		jcbRunningStatus.addItem("4 (running)");
		jcbRunningStatus.addItem("5 (service off-air)");
		jcbRunningStatus.addItem("6 (reserved for future use)");
		jcbRunningStatus.addItem("7 (reserved for future use)");
		c.gridx = 1;
		c.gridy = 1;
		add(jcbRunningStatus, c);

		jcbFreeCaMode = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Free CA Mode"));
		c.gridx = 0;
		c.gridy = 2;
		add(jcbFreeCaMode, c);

		jcbEitScheduleFlag = new NCheckBox(LanguageProSet.getInstance().getLanProperty("EIT Schedule Flag"));
		c.gridx = 0;
		c.gridy = 3;
		add(jcbEitScheduleFlag, c);

		jcbEitPresentFollowingFlag = new NCheckBox(LanguageProSet.getInstance().getLanProperty("EIT Present Following Flag"));
		c.gridx = 0;
		c.gridy = 4;
		add(jcbEitPresentFollowingFlag, c);

		addPrivateData = new NButton(LanguageProSet.getInstance().getLanProperty("Add User Defined Descriptor"));
		c.gridx = 0;
		c.gridy = 5;
		add(addPrivateData, c);

		addMultilingualServiceNameDesctiptor = new NButton("Add Multilingual Service Name Desctiptor");
		c.gridx = 0;
		c.gridy = 6;
		add(addMultilingualServiceNameDesctiptor, c);

		addPrivateDataSpecifierDescriptor = new NButton(LanguageProSet.getInstance().getLanProperty("Add Private Data Specifier Descriptor"));
		c.gridx = 0;
		c.gridy = 7;
		add(addPrivateDataSpecifierDescriptor, c);
	}

	private void initListener() {
		addPrivateData.addActionListener(this);
		addMultilingualServiceNameDesctiptor.addActionListener(this);
		addPrivateDataSpecifierDescriptor.addActionListener(this);
	}

	/**
	 * A node without program info always checks the entered ID for duplicates. A node with program
	 * info checks only when the ID differs from the program's current new number, so saving an
	 * unchanged ID does not collide with itself: program 101 kept as 101 skips the check, while
	 * changing it to 102 checks 102.
	 */
	@Override
	public Object changeToTree() {
		int serviceId = getServiceid();
		int eitScheduleFlag = getEITScheduleFlag();
		int eitPresentFollowingFlag = getEITPresentFollowingFlag();
		int runningStatus = getRunningStatus();
		int freeCAMode = getFreeCAMode();

		ProgramInfo selectedProgramInfo = selectedNode.getProgramInfo();
		boolean flag = false;
		if (selectedProgramInfo == null) {
			flag = CheckAndUpdatePid.getInstance().isPnInUsedPnInfos(serviceId, siEditPane.getMuxInfoPane().getMuxOutputInfo());
		} else {
			int newPn = selectedProgramInfo.getNewProgramNumber();
			if (serviceId != newPn) {
				flag = CheckAndUpdatePid.getInstance().isPnInUsedPnInfos(serviceId, siEditPane.getMuxInfoPane().getMuxOutputInfo());
			}
		}

		// Nothing has been written yet on this path, so after the warning the service and program
		// info keep their previous values.
		if (flag) {
			Validate.getInstance().showWarningMessageDialog(this, LanguageProSet.getInstance().getLanProperty("Service ID already exists"));
			return -2;
		}

		SdtService service = (SdtService) selectedNode.getUserObject();
		service.setServiceId(serviceId);
		service.setEitScheduleFlag(eitScheduleFlag);
		service.setEitPresentFollowingFlag(eitPresentFollowingFlag);
		service.setRunningStatus(runningStatus);
		service.setFreeCaMode(freeCAMode);

		// updatePnInfos is called while the program info still holds its previous number; only
		// after that is the new number stored on it.
		if (selectedProgramInfo != null) {
			CheckAndUpdatePid.getInstance().updatePnInfos(selectedProgramInfo, serviceId, siEditPane.getMuxInfoPane().getMuxOutputInfo());
			selectedProgramInfo.setNewProgramNumber(serviceId);
		}

		return service;
	}

	@Override
	public void show(TreeNode node) {
		selectedNode = (MyDefaultMutableTreeNode) node;
		SdtService service = (SdtService) selectedNode.getUserObject();
		setServiceId(service.getServiceId());
		setEITScheduleFlag(service.getEitScheduleFlag());
		setEITPresentFollowingFlag(service.getEitPresentFollowingFlag());
		setRunningStatus(service.getRunningStatus());
		setFreeCAMode(service.getFreeCaMode());
	}

	/**
	 * Each button creates a fresh descriptor of its type and passes it to handleAddDescriptor. A
	 * returned node is added as a child of selectedNode through the tree model and then selected;
	 * a null node, including one from any other event source, adds nothing.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		MyDefaultMutableTreeNode node = null;
		if (o == addPrivateData) {
			node = handleAddDescriptor(new Descriptor());
		} else if (o == addMultilingualServiceNameDesctiptor) {
			node = handleAddDescriptor(new MultilingualServiceNameDescriptor());
		} else if (o == addPrivateDataSpecifierDescriptor) {
			node = handleAddDescriptor(new PrivateDataSpecifierDescriptor());
		}

		if (node != null) {
			NTree tree = siEditPane.getTree();
			SiEditTreeModel treeModel = (SiEditTreeModel) tree.getModel();
			treeModel.addNode(node, selectedNode);
			tree.setSelectionPath(new TreePath(node.getPath()));
		}

	}

	/**
	 * Parses the string form of the field value; a null value would throw NullPointerException
	 * here.
	 */
	private int getServiceid() {
		Object o = jnfServiceId.getValue();
		return Integer.parseInt(o.toString());
	}

	/**
	 * Sets the value, then lists the channels whose service ID is fixed for the current device
	 * type and disables the field when the node's program is on one of them. Device type 69 with a
	 * program on channel 8 disables it, while channel 3 enables it. Unlisted device types give an
	 * empty list, which leaves the field enabled. Any exception is printed and swallowed, so the
	 * enabled state keeps whatever it had reached.
	 */
	protected void setServiceId(int serviceId) {
		try {
			jnfServiceId.setValue(serviceId);
			// Channels on which the service ID is fixed for the current device type
			List<Integer> filterChannels = new ArrayList<Integer>();
			int deviceType = siEditPane.getMuxInfoPane().getDeviceType();
			switch (deviceType) {
			case 13:
			case 44:
			case 52:
			case 53:
				filterChannels.add(1);
				break;
			case 28:
			case 38015:
			case 38016:
			case 38017:
				// Adds channels 1 to 4.
				for (int i = 1; i < 5; i++) {
					filterChannels.add(i);
				}
				break;
			case 69:
				filterChannels.add(8);
				filterChannels.add(9);
				break;
			case 38005:
			case 38006:
			case 38007:
			case 38008:
			case 38018:
				// Adds channels 1 to 8.
				for (int i = 1; i < 9; i++) {
					filterChannels.add(i);
				}
				break;
			}

			// A node with no program info has no fixed channel, so the field is enabled.
			ProgramInfo selectedProgramInfo = selectedNode.getProgramInfo();
			if (selectedProgramInfo != null && filterChannels.contains(selectedProgramInfo.getChannel())) {
				jnfServiceId.setEnabled(false);
			} else {
				jnfServiceId.setEnabled(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int getRunningStatus() {
		return jcbRunningStatus.getSelectedIndex();
	}

	/**
	 * Values 0 to 7 select the matching index; any other value leaves the previous selection in
	 * place.
	 */
	protected void setRunningStatus(int runningStatus) {
		switch (runningStatus) {
		case 0x0:
			jcbRunningStatus.setSelectedIndex(0);
			break;
		case 0x1:
			jcbRunningStatus.setSelectedIndex(1);
			break;
		case 0x2:
			jcbRunningStatus.setSelectedIndex(2);
			break;
		case 0x3:
			jcbRunningStatus.setSelectedIndex(3);
			break;
		case 0x4:
			jcbRunningStatus.setSelectedIndex(4);
			break;
		case 0x5:
			jcbRunningStatus.setSelectedIndex(5);
			break;
		case 0x6:
			jcbRunningStatus.setSelectedIndex(6);
			break;
		case 0x7:
			jcbRunningStatus.setSelectedIndex(7);
			break;
		}
	}

	/**
	 * A checked box maps to 1 and an unchecked one to 0; the two EIT flag getters below follow the
	 * same rule.
	 */
	private int getFreeCAMode() {
		if (jcbFreeCaMode.isSelected()) {
			return 1;
		}
		return 0;
	}

	/**
	 * Only 1 checks the box; 0 and any other value clear it, and the two EIT flag setters follow
	 * the same rule.
	 */
	protected void setFreeCAMode(int freeCAMode) {
		switch (freeCAMode) {
		case 0x1:
			jcbFreeCaMode.setSelected(true);
			break;
		default:
			jcbFreeCaMode.setSelected(false);
			break;
		}
	}

	private int getEITScheduleFlag() {
		if (jcbEitScheduleFlag.isSelected()) {
			return 1;
		}
		return 0;
	}

	protected void setEITScheduleFlag(int eitScheduleFlag) {
		switch (eitScheduleFlag) {
		case 0x1:
			jcbEitScheduleFlag.setSelected(true);
			break;
		default:
			jcbEitScheduleFlag.setSelected(false);
			break;
		}
	}

	private int getEITPresentFollowingFlag() {
		if (jcbEitPresentFollowingFlag.isSelected()) {
			return 1;
		}
		return 0;
	}

	protected void setEITPresentFollowingFlag(int eitPresentFollowingFlag) {
		switch (eitPresentFollowingFlag) {
		case 0x1:
			jcbEitPresentFollowingFlag.setSelected(true);
			break;
		default:
			jcbEitPresentFollowingFlag.setSelected(false);
			break;
		}
	}
}
