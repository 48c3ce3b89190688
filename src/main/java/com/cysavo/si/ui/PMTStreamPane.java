/*
 * Edits one PMT elementary-stream entry in the SI edit tree. show loads a PmtStream from the
 * selected tree node into a channel combo box and three number fields, and locks the fields that
 * already hold values. changeToTree then validates the fields, checks the PIDs against the mux
 * output's filter and used PID lists, and writes them back into the same PmtStream. The selected
 * node is shared state: show sets it, and changeToTree, the descriptor buttons and the enable
 * logic all read it, so show must run before any of them. Which channels are listed and which
 * controls are locked depend on per-device channel tables keyed by the mux info pane's device
 * type.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.MuxInfoPane;
import com.cysavo.content.device.ui.PidFilterChannelListCellRenderer;
import com.cysavo.si.tools.CheckAndUpdatePid;
import com.cysavo.si.tools.Validate;
import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;
import com.cysavo.si.ui.model.SiEditTreeModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.PmtStream;
import com.cysavo.tsDispose.table.descriptor.AC3Descriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.table.descriptor.SubtitlingDescriptor;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTree;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class PMTStreamPane extends DescriptorPane implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the MuxInChnParameterInfo objects of the mux inputs whose channel is not filtered for
	 * the current device type; it is filled once, at construction.
	 */
	protected NComboBox jcbChannel;

	protected NNumberField jnfStreamType;

	/**
	 * Its enabled state also serves as a flag: it is enabled only when the shown stream had no old
	 * PID (value 1 or less), and handlePidConflict uses that to pick the new-stream or the
	 * existing-stream conflict path.
	 */
	protected NNumberField jnfOldElementaryPid;

	protected NNumberField jnfNewElementaryPid;

	protected NButton jbAddAC3Des;

	protected NButton jbAddUserDefinedDes;

	protected NButton jbAddSubtitlingDes;

	/**
	 * Set by show and read by changeToTree, actionPerformed, handleAddDescriptor and the enable
	 * and conflict logic; it is null until show has been called.
	 */
	protected MyDefaultMutableTreeNode selectedNode;

	protected SiEditPane siEditPane;

	public PMTStreamPane(SiEditPane siEditPane) {
		// Must be assigned before buildUI, because buildFieldPane fills the channel list through
		// siEditPane's mux info pane.
		this.siEditPane = siEditPane;
		buildUI();
		// Runs after buildUI because the three buttons it registers on are created inside
		// buildButtonPane.
		initListener();
	}

	protected void buildUI() {
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		// The 30-pixel bottom inset is shared by both rows, which leaves a gap under the field
		// pane and under the button pane.
		c.insets = new Insets(5, 5, 30, 5);
		c.fill = GridBagConstraints.BOTH;

		NPanel fieldPane = buildFieldPane();

		c.gridwidth = 4;
		c.gridx = 0;
		c.gridy = 0;
		add(fieldPane, c);

		NPanel buttonPane = buildButtonPane();
		// The button pane spans two of the field pane's four columns and sits on the row below it.
		c.gridwidth = 2;
		c.gridy = 1;
		add(buttonPane, c);
	}

	protected NPanel buildFieldPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		NLabel jlChannel = new NLabel(LanguageProSet.getInstance().getLanProperty("Channel"), SwingConstants.LEFT);
		jlChannel.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlChannel, c);
		this.jcbChannel = new NComboBox();
		this.jcbChannel.setPreferredSize(new Dimension(130, 20));
		this.jcbChannel.setRenderer(new PidFilterChannelListCellRenderer());
		fillChannelItems(this.jcbChannel);
		c.gridx = 1;
		pane.add(this.jcbChannel, c);

		NLabel jlStreamType = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream Type"), SwingConstants.LEFT);
		jlStreamType.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlStreamType, c);
		// Accepts at most 3 digits within 0..255; validateStreamTypeError checks the same range
		// again when saving.
		this.jnfStreamType = new NNumberField(3, 0, 255);
		this.jnfStreamType.setPreferredSize(new Dimension(130, 20));
		this.jnfStreamType.setToolTipText("0 ~ 255");
		c.gridx = 1;
		pane.add(this.jnfStreamType, c);

		NLabel jlOldElementaryPid = new NLabel(LanguageProSet.getInstance().getLanProperty("Old Elementary PID"), SwingConstants.LEFT);
		jlOldElementaryPid.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlOldElementaryPid, c);
		// The field accepts 0..8191, while the tooltip shows 32..8191; values the field lets
		// through are still checked by validatePidIsStandard on save.
		this.jnfOldElementaryPid = new NNumberField(4, 0, 8191);
		this.jnfOldElementaryPid.setPreferredSize(new Dimension(130, 20));
		this.jnfOldElementaryPid.setToolTipText("32 ~ 8191");
		c.gridx = 1;
		pane.add(this.jnfOldElementaryPid, c);

		NLabel jlNewElementaryPid = new NLabel(LanguageProSet.getInstance().getLanProperty("New Elementary PID"), SwingConstants.LEFT);
		jlNewElementaryPid.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlNewElementaryPid, c);
		this.jnfNewElementaryPid = new NNumberField(4, 0, 8191);
		this.jnfNewElementaryPid.setPreferredSize(new Dimension(130, 20));
		this.jnfNewElementaryPid.setToolTipText("32 ~ 8191");
		c.gridx = 1;
		pane.add(this.jnfNewElementaryPid, c);
		return pane;
	}

	protected NPanel buildButtonPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		this.jbAddAC3Des = new NButton(LanguageProSet.getInstance().getLanProperty("Add AC3 Descriptor"));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(this.jbAddAC3Des, c);

		this.jbAddSubtitlingDes = new NButton(LanguageProSet.getInstance().getLanProperty("Add Subtitling Descriptor"));
		c.gridy = 1;
		pane.add(this.jbAddSubtitlingDes, c);

		this.jbAddUserDefinedDes = new NButton(LanguageProSet.getInstance().getLanProperty("Add User Defined Descriptor"));
		c.gridy = 2;
		pane.add(this.jbAddUserDefinedDes, c);
		return pane;
	}

	private void fillChannelItems(NComboBox jcbChannel) {
		// The combo box is cleared first, so calling this again does not duplicate entries.
		jcbChannel.removeAllItems();
		MuxInfoPane muxInfoPane = this.siEditPane.getMuxInfoPane();
		List<MuxInputInfo> muxInputInfos = muxInfoPane.getMuxInputInfos();
		// Each mux input contributes its channel parameter object, not a string, so the renderer
		// and getChannel both work on MuxInChnParameterInfo items.
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			int channel = muxInChnParameterInfo.getChannel();
			boolean isAdd = isAddChannelStr(channel);
			if (isAdd) {
				jcbChannel.addItem(muxInChnParameterInfo);
			}
		}
	}

	// Channels that are filtered out of the channel list depend on the device type
	private boolean isAddChannelStr(int channel) {
		// An unknown device type leaves the filter list empty, so every channel is kept.
		boolean isAdd = true;
		List<Integer> filterChannels = new ArrayList<Integer>();
		int deviceType = this.siEditPane.getMuxInfoPane().getDeviceType();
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
			// Filters channels 1 through 4.
			for (int i = 1; i < 5; i++) {
				filterChannels.add(i);
			}
			break;
		case 69:
			filterChannels.add(8);
			filterChannels.add(9);
			break;
		// The 5000/5002/5003 and 5551/777x groups appear only in this table; setNewElementaryPid
		// and setButtonEnabled do not list them, so those device types lock no controls there.
		case 5000:
		case 5002:
		case 5003:
			filterChannels.add(5);
			break;
		case 5551:
		case 7771:
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
			filterChannels.add(0);
			break;
		case 38005:
		case 38006:
		case 38007:
		case 38008:
		case 38018:
			// Filters channels 1 through 8.
			for (int i = 1; i < 9; i++) {
				filterChannels.add(i);
			}
			break;
		default:
			break;
		}
		if (filterChannels.contains(channel)) {
			isAdd = false;
		}
		return isAdd;
	}

	private void initListener() {
		this.jbAddAC3Des.addActionListener(this);
		this.jbAddSubtitlingDes.addActionListener(this);
		this.jbAddUserDefinedDes.addActionListener(this);
	}

	@Override
	public Object changeToTree() {
		// All three failure cases return the boxed Integer -2 instead of a PmtStream, so callers
		// must check the returned type.
		Object o = this.selectedNode.getUserObject();
		if (o instanceof PmtStream) {
			PmtStream pmtStream = (PmtStream) o;
			// 判断是否正确输入，如果有错，立即取消设置
			boolean isSuccess = validatePmtStream();
			if (isSuccess) {
				// Runs before any field is written, and on success may register the old-to-new PID
				// mapping in the mux output, so the mapping is recorded even though pmtStream is
				// only updated afterwards.
				int result = handlePidConflict(pmtStream);
				if (result == 0) {
					// getChannel returns -1 when no channel item is selected, and that -1 is then
					// stored in the stream.
					int channel = getChannel();
					String streamType = getStreamType();
					int type = DataTransform.getInstance().stringToInt(streamType);
					String oldElementaryPid = getOldElementaryPid();
					int oldPid = DataTransform.getInstance().stringToInt(oldElementaryPid);
					String newElementaryPid = getNewElementaryPid();
					int newPid = DataTransform.getInstance().stringToInt(newElementaryPid);
					pmtStream.setChannel(channel);
					pmtStream.setStreamType(type);
					// The old PID field goes into elementaryPid and the new field into
					// newElementaryPid, the reverse of how show reads them out.
					pmtStream.setElementaryPid(oldPid);
					pmtStream.setNewElementaryPid(newPid);
					return pmtStream;
				} else {
					return -2;
				}
			} else {
				return -2;
			}
		}
		return -2;
	}

	@Override
	public void show(TreeNode node) {
		// The node is stored even when its user object is not a PmtStream, so later calls still
		// see this node.
		this.selectedNode = (MyDefaultMutableTreeNode) node;
		Object o = this.selectedNode.getUserObject();
		if (o instanceof PmtStream) {
			PmtStream pmtStream = (PmtStream) o;
			int channel = pmtStream.getChannel();
			int streamType = pmtStream.getStreamType();
			int oldElementaryPid = pmtStream.getElementaryPid();
			int newElementaryPid = pmtStream.getNewElementaryPid();
			setChannel(channel);
			// The maxima passed here clamp out-of-range stored values: a stored stream type of 300
			// is shown as 255.
			setStreamType(streamType, 255);
			setOldElementaryPid(oldElementaryPid, 8191);
			setNewElementaryPid(newElementaryPid, 8191);
			// Button state depends on the program's channel, not on the channel chosen in the
			// combo box.
			setButtonEnabled();
		}
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		Object o = arg0.getSource();
		MyDefaultMutableTreeNode node = null;
		if (this.jbAddAC3Des == o) {
			// Each button builds a fresh descriptor object; the user-defined button uses a plain
			// Descriptor.
			node = handleAddDescriptor(new AC3Descriptor());
		} else if (this.jbAddSubtitlingDes == o) {
			node = handleAddDescriptor(new SubtitlingDescriptor());
		} else if (this.jbAddUserDefinedDes == o) {
			node = handleAddDescriptor(new Descriptor());
		}
		if (node != null) {
			NTree tree = this.siEditPane.getTree();
			SiEditTreeModel treeModel = (SiEditTreeModel) tree.getModel();
			// The new node goes under the currently shown stream node, so it assumes show has set
			// selectedNode.
			treeModel.addNode(node, this.selectedNode);
			// 选中新加入的Descriptor
			tree.setSelectionPath(new TreePath(node.getPath()));
		}
	}

	@Override
	public MyDefaultMutableTreeNode handleAddDescriptor(Object descriptor) {
		ProgramInfo programInfo = this.selectedNode.getProgramInfo();
		// The descriptor node carries the same ProgramInfo as the stream node, which lets later
		// panes look up the program's channel.
		return new MyDefaultMutableTreeNode(descriptor, programInfo);
	}

	protected int getChannel() {
		int selChannel = -1;
		Object selItem = this.jcbChannel.getSelectedItem();
		if (selItem instanceof MuxInChnParameterInfo) {
			MuxInChnParameterInfo muxInChnParameterInfo = (MuxInChnParameterInfo) selItem;
			// Returns -1 when the selection is null or not a MuxInChnParameterInfo, for example
			// when the list is empty.
			selChannel = muxInChnParameterInfo.getChannel();
		}
		return selChannel;
	}

	protected void setChannel(int source) {
		// A stored channel of 0 or more counts as set: the matching item is selected and the combo
		// is locked.
		if (source >= 0) {
			int itemCount = this.jcbChannel.getItemCount();
			// The list is searched from last to first. If no item matches, the earlier selection
			// stays but the combo is still disabled.
			for (int i = itemCount - 1; i >= 0; i--) {
				Object item = this.jcbChannel.getItemAt(i);
				if (item instanceof MuxInChnParameterInfo) {
					MuxInChnParameterInfo muxInChnParameterInfo = (MuxInChnParameterInfo) item;
					int channel = muxInChnParameterInfo.getChannel();
					if (source == channel) {
						this.jcbChannel.setSelectedIndex(i);
						break;
					}
				}
			}
			this.jcbChannel.setEnabled(false);
		} else {
			int itemCount = this.jcbChannel.getItemCount();
			// An unset channel allows a choice only when there are at least two items. With one
			// item or none the combo is disabled and no index is set here.
			if (itemCount > 1) {
				this.jcbChannel.setSelectedIndex(0);
				this.jcbChannel.setEnabled(true);
			} else {
				this.jcbChannel.setEnabled(false);
			}
		}
	}

	private String getStreamType() {
		return this.jnfStreamType.getText().trim();
	}

	protected void setStreamType(int streamType, int maxValue) {
		// A stream type of 0 or less counts as unset, so a real type 0 is shown as an empty,
		// editable field.
		if (streamType <= 0) {
			this.jnfStreamType.setText("");
			this.jnfStreamType.setEnabled(true);
		} else {
			if (streamType >= maxValue) {
				streamType = maxValue;
			}
			this.jnfStreamType.setText(String.valueOf(streamType));
			this.jnfStreamType.setEnabled(false);
		}
	}

	private String getOldElementaryPid() {
		return this.jnfOldElementaryPid.getText().trim();
	}

	protected void setOldElementaryPid(int elementaryPid, int maxValue) {
		// PIDs 0 and 1 count as unset here. Any other stored PID locks the field, and 9000 is
		// shown as 8191.
		if (elementaryPid <= 1) {
			this.jnfOldElementaryPid.setText("");
			this.jnfOldElementaryPid.setEnabled(true);
		} else {
			if (elementaryPid >= maxValue) {
				elementaryPid = maxValue;
			}
			this.jnfOldElementaryPid.setText(String.valueOf(elementaryPid));
			this.jnfOldElementaryPid.setEnabled(false);
		}
	}

	private String getNewElementaryPid() {
		return this.jnfNewElementaryPid.getText().trim();
	}

	/**
	 * The new PID field stays editable whenever a PID is set, unless the program's channel is one
	 * this device filters. When unset, it is cleared and left editable.
	 */
	protected void setNewElementaryPid(int elementaryPid, int maxValue) {
		if (elementaryPid <= 1) {
			this.jnfNewElementaryPid.setText("");
			this.jnfNewElementaryPid.setEnabled(true);
		} else {
			if (elementaryPid >= maxValue) {
				elementaryPid = maxValue;
			}
			this.jnfNewElementaryPid.setText(String.valueOf(elementaryPid));
			// Uses the same device tables as setButtonEnabled, but checks the channel of the
			// node's ProgramInfo rather than the combo selection.
			List<Integer> filterChannels = new ArrayList<Integer>();
			int deviceType = this.siEditPane.getMuxInfoPane().getDeviceType();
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
				// Filters channels 1 through 8.
				for (int i = 1; i < 9; i++) {
					filterChannels.add(i);
				}
				break;
			default:
				break;
			}
			ProgramInfo selectedProgramInfo = this.selectedNode.getProgramInfo();
			int channel = selectedProgramInfo.getChannel();
			if (filterChannels.contains(channel)) {
				this.jnfNewElementaryPid.setEnabled(false);
			} else {
				this.jnfNewElementaryPid.setEnabled(true);
			}
		}
	}

	private void setButtonEnabled() {
		List<Integer> filterChannels = new ArrayList<Integer>();
		int deviceType = this.siEditPane.getMuxInfoPane().getDeviceType();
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
			for (int i = 1; i < 9; i++) {
				filterChannels.add(i);
			}
			break;
		default:
			break;
		}
		// The three buttons are always enabled or disabled together.
		ProgramInfo selectedProgramInfo = this.selectedNode.getProgramInfo();
		int channel = selectedProgramInfo.getChannel();
		if (filterChannels.contains(channel)) {
			this.jbAddAC3Des.setEnabled(false);
			this.jbAddSubtitlingDes.setEnabled(false);
			this.jbAddUserDefinedDes.setEnabled(false);
		} else {
			this.jbAddAC3Des.setEnabled(true);
			this.jbAddSubtitlingDes.setEnabled(true);
			this.jbAddUserDefinedDes.setEnabled(true);
		}
	}

	private boolean validatePmtStream() {
		// The checks run in a fixed order and stop at the first failure, so at most one check
		// reports a problem per save. Emptiness is checked before the numeric format, and the
		// format before any stringToInt range check.
		boolean isSuccess = validateVacantString4PmtStream();
		if (isSuccess) {
			isSuccess = validateNumeric4PmtStream();
			if (isSuccess) {
				isSuccess = validateStreamTypeError();
				if (isSuccess) {
					isSuccess = validateOldElementaryPidError();
					if (isSuccess) {
						isSuccess = validateNewElementaryPidError();
					}
				}
			}
		}
		return isSuccess;
	}

	private boolean validateVacantString4PmtStream() {
		String streamType = getStreamType();
		String oldElementaryPid = getOldElementaryPid();
		String newElementaryPid = getNewElementaryPid();
		String errorMessage = LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error");
		// Each check gets this pane and the localized message; a true result from isVacantString
		// means the field is empty, hence the negation.
		boolean isSuccess = !Validate.getInstance().isVacantString(streamType, this, errorMessage);
		if (isSuccess) {
			isSuccess = !Validate.getInstance().isVacantString(oldElementaryPid, this, errorMessage);
			if (isSuccess) {
				isSuccess = !Validate.getInstance().isVacantString(newElementaryPid, this, errorMessage);
			}
		}
		return isSuccess;
	}

	private boolean validateNumeric4PmtStream() {
		String streamType = getStreamType();
		String oldElementaryPid = getOldElementaryPid();
		String newElementaryPid = getNewElementaryPid();
		String errorMessage = LanguageProSet.getInstance().getLanProperty("Number Format Error");
		// Runs only after the emptiness checks pass, so the three strings are non-empty here.
		boolean isSuccess = Validate.getInstance().isNumeric(streamType, this, errorMessage);
		if (isSuccess) {
			isSuccess = Validate.getInstance().isNumeric(oldElementaryPid, this, errorMessage);
			if (isSuccess) {
				isSuccess = Validate.getInstance().isNumeric(newElementaryPid, this, errorMessage);
			}
		}
		return isSuccess;
	}

	private boolean validateStreamTypeError() {
		boolean isSuccess = true;
		String streamType = getStreamType();
		int type = DataTransform.getInstance().stringToInt(streamType);
		// Repeats the 0..255 bound of the number field so that typed text is also checked at save
		// time.
		if (type >= 0 && type <= 255) {
			isSuccess = true;
		} else {
			Validate.getInstance().showWarningMessageDialog(this, LanguageProSet.getInstance().getLanProperty("Stream Type's Input Range is 0 ~ 255"));
			isSuccess = false;
		}
		return isSuccess;
	}

	private boolean validateOldElementaryPidError() {
		String oldElementaryPid = getOldElementaryPid();
		int pid = DataTransform.getInstance().stringToInt(oldElementaryPid);
		// The old and new PIDs are checked separately with the same rule, so a failing old PID
		// stops validation before the new PID is checked.
		return validatePidIsStandard(pid);
	}

	private boolean validateNewElementaryPidError() {
		String newElementaryPid = getNewElementaryPid();
		int pid = DataTransform.getInstance().stringToInt(newElementaryPid);
		return validatePidIsStandard(pid);
	}

	/**
	 * Returns 0 to allow the save and 15 when a conflict was reported. When the node has no
	 * ProgramInfo no PID check is done and 0 is returned.
	 */
	private int handlePidConflict(PmtStream pmtStream) {
		int result = 0;
		ProgramInfo selectedProgramInfo = this.selectedNode.getProgramInfo();
		if (selectedProgramInfo != null) {
			boolean isEnable4OldElementaryPid = isEnabled4OldElementaryPid();
			// An enabled old PID field means the stream had no PID when shown, so it is handled as
			// a new mapping; a locked field means an existing stream.
			if (isEnable4OldElementaryPid) {
				result = handlePidConflict4Enabled(pmtStream);
			} else {
				result = handlePidConflict4Disabled(pmtStream);
			}
		}
		return result;
	}

	private int handlePidConflict4Enabled(PmtStream pmtStream) {
		int result = 0;
		int channel = getChannel();
		String curOldElementaryPid = getOldElementaryPid();
		int curOldPid = DataTransform.getInstance().stringToInt(curOldElementaryPid);
		String curNewElementaryPid = getNewElementaryPid();
		int curNewPid = DataTransform.getInstance().stringToInt(curNewElementaryPid);
		// First looks for an existing mapping of (channel, old PID) in the filter list, then in
		// the used list. If one exists, the typed new PID must equal its new PID. For example, if
		// channel 2, PID 256 is already mapped to 300, typing 301 warns "You have to use 300".
		AgentPIDInfoMapping pidInfo = CheckAndUpdatePid.getInstance().isPidInFilterPidInfos(channel, curOldPid, this.siEditPane.getMuxInfoPane().getMuxOutputInfo());
		if (pidInfo == null) {
			pidInfo = CheckAndUpdatePid.getInstance().isPidInUsedPidInfos(channel, curOldPid, this.siEditPane.getMuxInfoPane().getMuxOutputInfo());
			if (pidInfo == null) {
				// With no existing mapping, the new PID must not appear anywhere in either list,
				// whatever the channel, before the mapping is added.
				boolean isExist = CheckAndUpdatePid.getInstance().isPidInFilterPidInfos(curNewPid, this.siEditPane.getMuxInfoPane().getMuxOutputInfo());
				if (isExist) {
					StringBuilder sb = new StringBuilder();
					sb.append(curNewPid).append(" ").append(LanguageProSet.getInstance().getLanProperty("Is Used Please Change Another"));
					sb.trimToSize();
					Validate.getInstance().showWarningMessageDialog(this, sb.toString());
					result = 15;
				} else {
					isExist = CheckAndUpdatePid.getInstance().isPidInUsedPidInfos(curNewPid, this.siEditPane.getMuxInfoPane().getMuxOutputInfo());
					if (isExist) {
						StringBuilder sb = new StringBuilder();
						sb.append(curNewPid).append(" ").append(LanguageProSet.getInstance().getLanProperty("Is Used Please Change Another"));
						sb.trimToSize();
						Validate.getInstance().showWarningMessageDialog(this, sb.toString());
						result = 15;
					} else {
						// Only this branch changes the mux output's PID records; every warning
						// branch returns 15 without changing them.
						CheckAndUpdatePid.getInstance().updatePidInfos(channel, curOldPid, curNewPid, this.siEditPane.getMuxInfoPane().getMuxOutputInfo());
					}
				}
			} else {
				int newPid = pidInfo.getNewPid();
				if (curNewPid != newPid) {
					Validate.getInstance().showWarningMessageDialog(this, LanguageProSet.getInstance().getLanProperty("You have to use ") + newPid);
					result = 15;
				}
			}
		} else {
			int newPid = pidInfo.getNewPid();
			if (curNewPid != newPid) {
				Validate.getInstance().showWarningMessageDialog(this, LanguageProSet.getInstance().getLanProperty("You have to use ") + newPid);
				result = 15;
			}
		}
		return result;
	}

	private int handlePidConflict4Disabled(PmtStream pmtStream) {
		int result = 0;
		int channel = getChannel();
		String curOldElementaryPid = getOldElementaryPid();
		int curOldPid = DataTransform.getInstance().stringToInt(curOldElementaryPid);
		String curNewElementaryPid = getNewElementaryPid();
		int curNewPid = DataTransform.getInstance().stringToInt(curNewElementaryPid);
		int oldElementaryPid = pmtStream.getElementaryPid();
		int newElementaryPid = pmtStream.getNewElementaryPid();
		// Acts only when the old PID is unchanged and the new PID was edited. For example, stored
		// 256→300 with 301 typed checks 301 against both lists; if nothing was edited, 0 is
		// returned with no check.
		if (curOldPid == oldElementaryPid && curNewPid != newElementaryPid) {
			boolean isExist = CheckAndUpdatePid.getInstance().isPidInFilterPidInfos(curNewPid, this.siEditPane.getMuxInfoPane().getMuxOutputInfo());
			if (isExist) {
				StringBuilder sb = new StringBuilder();
				sb.append(curNewPid).append(" ").append(LanguageProSet.getInstance().getLanProperty("Is Used Please Change Another"));
				sb.trimToSize();
				Validate.getInstance().showWarningMessageDialog(this, sb.toString());
				result = 15;
			} else {
				isExist = CheckAndUpdatePid.getInstance().isPidInUsedPidInfos(curNewPid, this.siEditPane.getMuxInfoPane().getMuxOutputInfo());
				if (isExist) {
					StringBuilder sb = new StringBuilder();
					sb.append(curNewPid).append(" ").append(LanguageProSet.getInstance().getLanProperty("Is Used Please Change Another"));
					sb.trimToSize();
					Validate.getInstance().showWarningMessageDialog(this, sb.toString());
					result = 15;
				} else {
					// Registers the edited mapping under the currently selected channel and the
					// unchanged old PID.
					CheckAndUpdatePid.getInstance().updatePidInfos(channel, curOldPid, curNewPid, this.siEditPane.getMuxInfoPane().getMuxOutputInfo());
				}
			}
		}
		return result;
	}

	private boolean validatePidIsStandard(int pid) {
		boolean isSuccess = true;
		int result = Validate.getInstance().validatePidIsStandard(pid);
		// Code 0 passes, 11 reports the range error and 12 reports the reserved 0~31 error; any
		// other code falls to default and is treated as valid with no warning.
		switch (result) {
		case 0:
			isSuccess = true;
			break;
		case 11:
			Validate.getInstance().showWarningMessageDialog(this, LanguageProSet.getInstance().getLanProperty("PID's input range is 0 ~ 8191."));
			isSuccess = false;
			break;
		case 12:
			Validate.getInstance().showWarningMessageDialog(this, LanguageProSet.getInstance().getLanProperty("PID(0~31) is used in standard, please change another."));
			isSuccess = false;
			break;
		default:
			break;
		}
		return isSuccess;
	}

	private boolean isEnabled4OldElementaryPid() {
		// Reads the lock state that setOldElementaryPid set in show, so it reflects the stored
		// stream and not the user's edits.
		return this.jnfOldElementaryPid.isEnabled();
	}
}
