/*
 * Edits a PMT section node of the SI tree. show() loads the section's program number, version
 * number and PCR PID into number fields, and it enables or disables those fields and both add
 * buttons by device type and channel. changeToTree() reads the fields back in that order and
 * validates each one, writing accepted values into the PmtSection. It returns that section, or -2
 * at the first failure. show() must run first, because every other method reads selectedNode. The
 * handlers may also update program-number and PID bookkeeping in the mux output info before the
 * section itself changes.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.si.tools.CheckAndUpdatePid;
import com.cysavo.si.tools.Validate;
import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;
import com.cysavo.si.ui.model.SiEditTreeModel;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.PmtStream;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.pc.common.ui.NButton;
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

import javax.swing.SwingConstants;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class PMTPane extends DescriptorPane implements ActionListener {
	private static final long serialVersionUID = 1L;
	protected NNumberField jnfProgramNumber;
	protected NNumberField jnfVersionNumber;
	protected NNumberField jnfPcrPid;
	protected NButton jbAddComponent;
	protected NButton jbAddUserDefinedDes;
	/**
	 * Supplies the tree and the mux info pane (device type and mux output info); it is set only by
	 * the one-argument constructor.
	 */
	protected SiEditPane siEditPane;
	/**
	 * The node being edited. It is assigned in show() and read by the setters, the handlers,
	 * changeToTree() and handleAddDescriptor().
	 */
	protected MyDefaultMutableTreeNode selectedNode;

	/**
	 * Creates the pane without components or siEditPane; buildUI and initListener are not run.
	 */
	public PMTPane() {

	}

	public PMTPane(SiEditPane siEditPane) {
		this.siEditPane = siEditPane;
		// buildUI must come first because initListener attaches this pane to the buttons that
		// buildUI creates.
		this.buildUI();
		this.initListener();
	}

	/**
	 * Builds a two-column grid: labels go in column 0 and fields in column 1 on rows 0–2, and the
	 * two buttons go in column 0 on rows 3 and 4. One GridBagConstraints is reused, so any value
	 * not reset carries over to the next add.
	 */
	protected void buildUI() {
		this.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		NLabel jlProgramNumber = new NLabel(LanguageProSet.getInstance().getLanProperty("Program Number"), SwingConstants.LEFT);
		jlProgramNumber.setPreferredSize(new Dimension(100, 25));
		c.gridx = 0;
		c.gridy = 0;
		this.add(jlProgramNumber, c);

		this.jnfProgramNumber = new NNumberField(5, 0, 65535);
		this.jnfProgramNumber.setToolTipText("1 - 65535");
		this.jnfProgramNumber.setPreferredSize(new Dimension(100, 25));
		c.gridx = 1;
		c.gridy = 0;
		this.add(this.jnfProgramNumber, c);

		NLabel jlVersionNumber = new NLabel(LanguageProSet.getInstance().getLanProperty("Version Number"), SwingConstants.LEFT);
		jlVersionNumber.setPreferredSize(new Dimension(100, 25));
		c.gridx = 0;
		c.gridy = 1;
		this.add(jlVersionNumber, c);

		this.jnfVersionNumber = new NNumberField(2, 0, 31);
		this.jnfVersionNumber.setToolTipText("0 - 31");
		this.jnfVersionNumber.setPreferredSize(new Dimension(100, 25));
		// gridy is not reset here, so the field keeps row 1 from the label above it.
		c.gridx = 1;
		this.add(this.jnfVersionNumber, c);

		NLabel jlPcrPid = new NLabel(LanguageProSet.getInstance().getLanProperty("PCR PID"), SwingConstants.LEFT);
		jlPcrPid.setPreferredSize(new Dimension(100, 25));
		c.gridx = 0;
		c.gridy = 2;
		this.add(jlPcrPid, c);

		this.jnfPcrPid = new NNumberField(4, 0, 8191);
		this.jnfPcrPid.setPreferredSize(new Dimension(100, 25));
		this.jnfPcrPid.setToolTipText("32 - 8191");
		c.gridx = 1;
		this.add(this.jnfPcrPid, c);

		this.jbAddUserDefinedDes = new NButton(LanguageProSet.getInstance().getLanProperty("Add User Defined Descriptor"));
		this.jbAddUserDefinedDes.setPreferredSize(new Dimension(240, 22));
		c.gridx = 0;
		c.gridy = 3;
		this.add(this.jbAddUserDefinedDes, c);

		this.jbAddComponent = new NButton(LanguageProSet.getInstance().getLanProperty("Add Component"));
		this.jbAddComponent.setPreferredSize(new Dimension(240, 22));
		c.gridx = 0;
		c.gridy = 4;
		this.add(this.jbAddComponent, c);
	}

	private void initListener() {
		this.jbAddUserDefinedDes.addActionListener(this);
		this.jbAddComponent.addActionListener(this);
	}

	@Override
	public Object changeToTree() {
		// Each field is checked for empty, then numeric, then by its handler; Validate shows the
		// dialog itself. Fields are written to pmtTable as they pass, so an earlier field's new
		// value stays set if a later one fails. For example, program number 101 is accepted and
		// stored, then an empty version field shows a dialog and the method returns -2.
		Object o = this.selectedNode.getUserObject();
		if (o instanceof PmtSection) {
			PmtSection pmtTable = (PmtSection) o;
			ProgramInfo selectedProgramInfo = this.selectedNode.getProgramInfo();

			int result = -1;
			String programNumber = this.getProgramNumber();
			boolean isSuccess = !Validate.getInstance().isVacantString(programNumber, this,
					LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"));
			if (isSuccess) {
				isSuccess = Validate.getInstance().isNumeric(programNumber, this, LanguageProSet.getInstance().getLanProperty("Number Format Error"));
				if (isSuccess) {
					int pn = DataTransform.getInstance().stringToInt(programNumber);
					result = this.handleProgramNumberInfo(pn, selectedProgramInfo, pmtTable);
					// The handlers return 1 for accept and 0 for reject.
					if (result == 1) {
						pmtTable.setNewProgramNumber(pn);
						String versionNumber = this.getVersionNumber();
						isSuccess = !Validate.getInstance().isVacantString(versionNumber, this,
								LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"));
						if (isSuccess) {
							isSuccess = Validate.getInstance().isNumeric(versionNumber, this,
									LanguageProSet.getInstance().getLanProperty("Number Format Error"));
							if (isSuccess) {
								int vn = DataTransform.getInstance().stringToInt(versionNumber);
								result = this.handleVersionNumberInfo(vn, selectedProgramInfo, pmtTable);
								if (result == 1) {
									// On range code 0 handleVersionNumberInfo has already written
									// this value. This line also stores it when the range check
									// returns a code other than 0 or 13.
									pmtTable.setVersionNumber(vn);
									String pcrPid = this.getPcrPid();
									isSuccess = !Validate.getInstance().isVacantString(pcrPid, this,
											LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"));
									if (isSuccess) {
										isSuccess = Validate.getInstance().isNumeric(pcrPid, this,
												LanguageProSet.getInstance().getLanProperty("Number Format Error"));
										if (isSuccess) {
											int inPcrPid = DataTransform.getInstance().stringToInt(pcrPid);
											result = this.handlePcrPid(inPcrPid, selectedProgramInfo, pmtTable);
											if (result == 1) {
												pmtTable.setPcrPid(inPcrPid);
											} else {
												return -2;
											}
											// Returns the same PmtSection instance, now changed in
											// place, rather than a copy.
											return pmtTable;
										} else {
											return -2;
										}
									} else {
										return -2;
									}
								} else {
									return -2;
								}
							} else {
								return -2;
							}
						} else {
							return -2;
						}
					} else {
						return -2;
					}
				} else {
					return -2;
				}
			} else {
				return -2;
			}

		} else {
			return -2;
		}
	}

	@Override
	public void show(TreeNode node) {
		// The node is stored even when its user object is not a PmtSection; in that case no field
		// changes.
		this.selectedNode = (MyDefaultMutableTreeNode) node;
		Object o = this.selectedNode.getUserObject();
		if (o instanceof PmtSection) {
			PmtSection pmtTable = (PmtSection) o;
			int programNumber = pmtTable.getNewProgramNumber();
			int versionNumber = pmtTable.getVersionNumber();
			int pcrPid = pmtTable.getPcrPid();

			// Each setter clamps its value and also sets the field's enabled state from
			// selectedNode, which is why selectedNode must be assigned above.
			this.setProgramNumber(programNumber);
			this.setVersionNumber(versionNumber);
			this.setPcrPid(pcrPid);

			this.setButtonEnabled();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		MyDefaultMutableTreeNode node = null;
		// Buttons are told apart by identity. Any other source leaves node null, and nothing is
		// added.
		if (this.jbAddUserDefinedDes == o) {
			node = this.handleAddDescriptor(new Descriptor());
		} else if (this.jbAddComponent == o) {
			node = this.handleAddDescriptor(new PmtStream());
		}

		if (node != null) {
			NTree tree = this.siEditPane.getTree();
			SiEditTreeModel treeModel = (SiEditTreeModel) tree.getModel();
			// The new node is inserted under the PMT node being edited and then selected in the
			// tree.
			treeModel.addNode(node, this.selectedNode);

			tree.setSelectionPath(new TreePath(node.getPath()));
		}
	}

	@Override
	public MyDefaultMutableTreeNode handleAddDescriptor(Object descriptor) {
		// The new node shares the selected node's ProgramInfo and channel; it is not added to the
		// tree here.
		ProgramInfo programInfo = this.selectedNode.getProgramInfo();
		MyDefaultMutableTreeNode node = new MyDefaultMutableTreeNode(descriptor, programInfo);

		return node;
	}

	private String getProgramNumber() {
		return this.jnfProgramNumber.getText().trim();
	}

	protected void setProgramNumber(int programNumber) {
		// Values at or below 1, or above 65535, are shown as 1. For example, 0 and 70000 both
		// display as 1.
		if ((programNumber <= 0x0001) || (programNumber > 0xFFFF)) {
			programNumber = 0x0001;
		}
		this.jnfProgramNumber.setText(String.valueOf(programNumber));

		// channels of this device type whose PMT fields are read-only
		List<Integer> filterChannels = new ArrayList<Integer>();
		// Device type and channel decide whether the field is read-only. Type 28 with channel 3
		// gives the list [1,2,3,4], so the field is disabled. Type 69 with channel 3 gives [8,9],
		// so it stays enabled. An unlisted type gives an empty list, so the field is always
		// enabled.
		int deviceType = this.siEditPane.getMuxInfoPane().getDeviceType();

		switch (deviceType) {
			case 13:
			case 44:
			case 52:
			case 53: {
				filterChannels.add(1);
				break;
			}

			case 28:
			case 38015:
			case 38016:
			case 38017: {
				for (int i = 1; i < 5; i++) {
					filterChannels.add(i);
				}
				break;
			}

			case 69: {
				filterChannels.add(8);
				filterChannels.add(9);
				break;
			}

			case 38005:
			case 38006:
			case 38007:
			case 38008:
			case 38018: {
				for (int i = 1; i < 9; i++) {
					filterChannels.add(i);
				}
				break;
			}

			default: {
				break;
			}
		}

		ProgramInfo selectedProgramInfo = this.selectedNode.getProgramInfo();
		int channel = selectedProgramInfo.getChannel();
		if (filterChannels.contains(channel)) {
			this.jnfProgramNumber.setEnabled(false);
		} else {
			this.jnfProgramNumber.setEnabled(true);
		}
	}

	private String getVersionNumber() {
		return this.jnfVersionNumber.getText().trim();
	}

	protected void setVersionNumber(int versionNumber) {
		// Values at or below 0, or above 31, are shown as 0; for example, 32 displays as 0.
		if ((versionNumber <= 0x00) || (versionNumber > 0x1F)) {
			versionNumber = 0x00;
		}
		this.jnfVersionNumber.setText(String.valueOf(versionNumber));

		// This channel table repeats the one in setProgramNumber, setPcrPid and setButtonEnabled.
		// A change must go into all four, or the fields and buttons will disagree about which
		// channels are read-only.
		List<Integer> filterChannels = new ArrayList<Integer>();
		int deviceType = this.siEditPane.getMuxInfoPane().getDeviceType();

		switch (deviceType) {
			case 13:
			case 44:
			case 52:
			case 53: {
				filterChannels.add(1);
				break;
			}

			case 28:
			case 38015:
			case 38016:
			case 38017: {
				for (int i = 1; i < 5; i++) {
					filterChannels.add(i);
				}
				break;
			}

			case 69: {
				filterChannels.add(8);
				filterChannels.add(9);
				break;
			}

			case 38005:
			case 38006:
			case 38007:
			case 38008:
			case 38018: {
				for (int i = 1; i < 9; i++) {
					filterChannels.add(i);
				}
				break;
			}

			default: {
				break;
			}
		}

		ProgramInfo selectedProgramInfo = this.selectedNode.getProgramInfo();
		int channel = selectedProgramInfo.getChannel();
		if (filterChannels.contains(channel)) {
			this.jnfVersionNumber.setEnabled(false);
		} else {
			this.jnfVersionNumber.setEnabled(true);
		}
	}

	private String getPcrPid() {
		return this.jnfPcrPid.getText().trim();
	}

	protected void setPcrPid(int pcrPid) {
		// Values at or below 1, or above 8191, are shown as 1.
		if ((pcrPid <= 0x0001) || (pcrPid > 0x1FFF)) {
			pcrPid = 0x0001;
		}
		this.jnfPcrPid.setText(String.valueOf(pcrPid));

		List<Integer> filterChannels = new ArrayList<Integer>();
		int deviceType = this.siEditPane.getMuxInfoPane().getDeviceType();

		switch (deviceType) {
			case 13:
			case 44:
			case 52:
			case 53: {
				filterChannels.add(1);
				break;
			}

			case 28:
			case 38015:
			case 38016:
			case 38017: {
				for (int i = 1; i < 5; i++) {
					filterChannels.add(i);
				}
				break;
			}

			case 69: {
				filterChannels.add(8);
				filterChannels.add(9);
				break;
			}

			case 38005:
			case 38006:
			case 38007:
			case 38008:
			case 38018: {
				for (int i = 1; i < 9; i++) {
					filterChannels.add(i);
				}
				break;
			}

			default: {
				break;
			}
		}

		ProgramInfo selectedProgramInfo = this.selectedNode.getProgramInfo();
		int channel = selectedProgramInfo.getChannel();
		if (filterChannels.contains(channel)) {
			this.jnfPcrPid.setEnabled(false);
		} else {
			this.jnfPcrPid.setEnabled(true);
		}
	}

	/**
	 * Both add buttons share one enabled state, decided by the same device-type and channel table
	 * as the fields.
	 */
	private void setButtonEnabled() {
		List<Integer> filterChannels = new ArrayList<Integer>();
		int deviceType = this.siEditPane.getMuxInfoPane().getDeviceType();

		switch (deviceType) {
			case 13:
			case 44:
			case 52:
			case 53: {
				filterChannels.add(1);
				break;
			}

			case 28:
			case 38015:
			case 38016:
			case 38017: {
				for (int i = 1; i < 5; i++) {
					filterChannels.add(i);
				}
				break;
			}

			case 69: {
				filterChannels.add(8);
				filterChannels.add(9);
				break;
			}

			case 38005:
			case 38006:
			case 38007:
			case 38008:
			case 38018: {
				for (int i = 1; i < 9; i++) {
					filterChannels.add(i);
				}
				break;
			}

			default: {
				break;
			}
		}

		ProgramInfo selectedProgramInfo = this.selectedNode.getProgramInfo();
		int channel = selectedProgramInfo.getChannel();
		if (filterChannels.contains(channel)) {
			this.jbAddComponent.setEnabled(false);
			this.jbAddUserDefinedDes.setEnabled(false);
		} else {
			this.jbAddComponent.setEnabled(true);
			this.jbAddUserDefinedDes.setEnabled(true);
		}
	}

	// returns 1 when the value is accepted, 0 when it is rejected
	private int handleProgramNumberInfo(int programNumber, ProgramInfo selectedProgramInfo, PmtSection pmtTable) {
		// Code 0 means in range and 14 means out of range. Any other code skips every check and
		// falls through to accept.
		int result = Validate.getInstance().validatePnIsRange(programNumber);

		if ((result == 0)) {
			int oldPn = selectedProgramInfo.getOldProgramNumber();
			int newPn = selectedProgramInfo.getNewProgramNumber();
			int curOldPn = pmtTable.getProgramNumber();
			// The uniqueness check runs only while the section's program number still equals the
			// program's old number and the input differs from the current new number. For example,
			// with old 100, section 100 and new 100, an input of 101 is looked up, while an input
			// of 100 is accepted without a lookup so it never collides with itself.
			if ((oldPn == curOldPn) && (programNumber != newPn)) {
				boolean isExist = CheckAndUpdatePid.getInstance().isPnInUsedPnInfos(programNumber, this.siEditPane.getMuxInfoPane().getMuxOutputInfo());
				if (isExist) {
					StringBuilder sb = new StringBuilder();
					sb.append(programNumber);
					sb.append(" ");
					sb.append(LanguageProSet.getInstance().getLanProperty("Is Used Please Change Another"));
					sb.trimToSize();
					Validate.getInstance().showWarningMessageDialog(this, sb.toString());

					return 0;
				}
				// The program-number bookkeeping is updated here, before changeToTree sets the
				// section's new program number.
				CheckAndUpdatePid.getInstance().updatePnInfos(selectedProgramInfo, programNumber, this.siEditPane.getMuxInfoPane().getMuxOutputInfo());
			}
		} else if (14 == result) {
			Validate.getInstance().showWarningMessageDialog(this,
					LanguageProSet.getInstance().getLanProperty("Program Number's input range is 1 ~ 65535."));

			return 0;
		}

		return 1;
	}

	private int handleVersionNumberInfo(int versionNumber, ProgramInfo selectedProgramInfo, PmtSection pmtTable) {
		// Code 0 writes the version to both the ProgramInfo and the section, and code 13 rejects
		// it. Any other code accepts the value without writing it here.
		int result = Validate.getInstance().validateVersionNumberIsRange(versionNumber);

		if (result == 0) {
			selectedProgramInfo.setNewPmtVersionNumber(versionNumber);
			pmtTable.setVersionNumber(versionNumber);
		} else if (13 == result) {
			// This message text is passed as is, not looked up through LanguageProSet like the
			// other dialogs.
			Validate.getInstance().showWarningMessageDialog(this, "PMT Version Number Input Range");

			return 0;
		}

		return 1;
	}

	private int handlePcrPid(int pcrPid, ProgramInfo selectedProgramInfo, PmtSection pmtTable) {
		// Code 0 means acceptable, 11 means out of range and 12 means a reserved PID, as the
		// dialog texts below state. Any other code falls through to accept.
		int result = Validate.getInstance().validatePidIsStandard(pcrPid);

		if (result == 0) {
			int channel = selectedProgramInfo.getChannel();
			int oldPcrPid = selectedProgramInfo.getOldPcrPid();
			int newPcrPid = selectedProgramInfo.getNewPcrPid();

			// An unchanged PCR PID skips both lookups and is accepted.
			if (pcrPid != newPcrPid) {
				// The filter PIDs are searched first, then the used PIDs; a hit in either rejects
				// the value with the same message.
				boolean isExist = CheckAndUpdatePid.getInstance().isPidInFilterPidInfos(pcrPid, this.siEditPane.getMuxInfoPane().getMuxOutputInfo());

				if (isExist) {
					StringBuilder sb = new StringBuilder();
					sb.append(pcrPid);
					sb.append(" ");
					sb.append(LanguageProSet.getInstance().getLanProperty("Is Used Please Change Another"));
					sb.trimToSize();
					Validate.getInstance().showWarningMessageDialog(this, sb.toString());

					return 0;
				} else {
					isExist = CheckAndUpdatePid.getInstance().isPidInUsedPidInfos(pcrPid, this.siEditPane.getMuxInfoPane().getMuxOutputInfo());

					if (isExist) {
						StringBuilder sb = new StringBuilder();
						sb.append(pcrPid);
						sb.append(" ");
						sb.append(LanguageProSet.getInstance().getLanProperty("Is Used Please Change Another"));
						sb.trimToSize();
						Validate.getInstance().showWarningMessageDialog(this, sb.toString());

						return 0;
					} else {
						// Passes the program's old PCR PID, not its current new one, along with
						// the channel and the accepted value.
						CheckAndUpdatePid.getInstance().updatePidInfos(channel, oldPcrPid, pcrPid, this.siEditPane.getMuxInfoPane().getMuxOutputInfo());
					}
				}
			}
		} else if (11 == result) {
			Validate.getInstance().showWarningMessageDialog(this,
					LanguageProSet.getInstance().getLanProperty("PID's input range is 0~8191."));

			return 0;
		} else if (12 == result) {
			Validate.getInstance().showWarningMessageDialog(this,
					LanguageProSet.getInstance().getLanProperty("PID(0~31) is used in standard, please change another."));

			return 0;
		}

		return 1;
	}
}
