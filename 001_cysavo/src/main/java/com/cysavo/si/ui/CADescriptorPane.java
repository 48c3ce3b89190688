/*
 * Edits one CA descriptor held in a tree node. show copies the descriptor's CA system ID, current
 * CA PID and private bytes into the form. changeToTree validates the form and writes it back,
 * returning the descriptor, or -2 on failure. A new PID is checked against reserved and in-use
 * PIDs, then carried through the mux output's PID tables by one of two handlePidInfo overloads,
 * chosen by whether the node carries program info. The Insert and Clear buttons edit the private
 * bytes in a hex area, with a running byte count kept in totalByteLength. show must run before
 * changeToTree, since only show sets selectedNode.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.si.tools.CheckAndUpdatePid;
import com.cysavo.si.tools.HexTextArea;
import com.cysavo.si.tools.Validate;
import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;
import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.tree.TreeNode;

public class CADescriptorPane extends DescriptorPane implements ActionListener {
	private static final long serialVersionUID = 1L;

	private NNumberField jnfCaSystemId;

	private NNumberField jnfCaPid;

	private NNumberField jnfDataLength;

	private HexTextArea contentArea;

	private NButton jbInsert;

	private NButton jbClear;

	/**
	 * Sum of the lengths inserted since the last show or Clear; actionPerformed adds the length
	 * field's value on each click and writes the sum back into that field after Insert.
	 */
	private int totalByteLength = 0;

	/**
	 * Node being edited, set only by show; changeToTree reads its user object and program info
	 * from it.
	 */
	private MyDefaultMutableTreeNode selectedNode;

	/**
	 * Owner pane, used to reach the mux output info whose PID tables handlePidInfo checks and
	 * updates.
	 */
	private SiEditPane siEditPane;

	/**
	 * buildUI must run before initListener, because the Insert and Clear buttons are only created
	 * inside buildHexEditPane.
	 */
	public CADescriptorPane(SiEditPane siEditPane) {
		this.siEditPane = siEditPane;
		buildUI();

		initListener();
	}

	private void buildUI() {
		setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 10);

		// CA System ID
		NLabel jlCaSystemId = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("CA System ID"), javax.swing.JLabel.LEFT);
		jlCaSystemId.setPreferredSize(new Dimension(135, 20));
		c.gridx = 0;
		c.gridy = 0;
		add(jlCaSystemId, c);
		// The range 0..65535 is the full 16-bit span; setCaSystemId still shows 0 for any value
		// outside 1..65535.
		this.jnfCaSystemId = new NNumberField(5, 0, 65535);
		jnfCaSystemId.setPreferredSize(new Dimension(120, 20));
		jnfCaSystemId.setToolTipText("0 ~ 65535");
		c.gridx = 1;
		add(jnfCaSystemId, c);

		// CA PID
		NLabel jlCaPid = new NLabel(LanguageProSet.getInstance().getLanProperty(
				"CA PID"), javax.swing.JLabel.LEFT);
		jlCaPid.setPreferredSize(new Dimension(135, 20));
		c.gridx = 0;
		c.gridy = 1;
		add(jlCaPid, c);
		// The field accepts 0..8191, while handlePidInfo separately rejects the range
		// validatePidIsStandard reports as reserved.
		this.jnfCaPid = new NNumberField(4, 0, 8191);
		jnfCaPid.setPreferredSize(new Dimension(120, 20));
		jnfCaPid.setToolTipText("32 ~ 8191");
		c.gridx = 1;
		add(jnfCaPid, c);

		// Data
		NLabel content = new NLabel(new StringBuilder("<html>").append(
				LanguageProSet.getInstance().getLanProperty("Private Data"))
				.append("<br>(").append(
						LanguageProSet.getInstance().getLanProperty("Hex"))
				.append(")</html>").toString(), javax.swing.JLabel.LEFT);
		content.setVerticalTextPosition(javax.swing.JLabel.TOP);
		content.setVerticalAlignment(javax.swing.JLabel.TOP);
		c.gridx = 0;
		c.gridy = 3;
		add(content, c);

		// Data
		NPanel hexEditPane = buildHexEditPane();
		c.gridx = 1;
		add(hexEditPane, c);
	}

	private void initListener() {
		this.jbInsert.addActionListener(this);
		this.jbClear.addActionListener(this);
	}

	private NPanel buildHexEditPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());

		// Text Area
		contentArea = new HexTextArea();
		NScrollPane jsp = new NScrollPane(contentArea);
		jsp.setPreferredSize(new Dimension(380, 200));
		pane.add(jsp, BorderLayout.CENTER);

		// Button Panel
		NPanel buttonPane = new NPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		NLabel length = new NLabel(LanguageProSet.getInstance().getLanProperty(
				"Byte Length(Decimal)"));
		// The length field is both input (bytes to insert) and output (running total after
		// Insert); 0..200 bounds one entry.
		jnfDataLength = new NNumberField(3, 0, 200);
		jnfDataLength.setPreferredSize(new Dimension(40, 25));
		jbInsert = new NButton(LanguageProSet.getInstance().getLanProperty(
				"Insert"));
		jbClear = new NButton(LanguageProSet.getInstance().getLanProperty(
				"Clear"));

		// Add components into the button panel
		buttonPane.add(length);
		buttonPane.add(jnfDataLength);
		buttonPane.add(jbInsert);
		buttonPane.add(jbClear);

		pane.add(buttonPane, BorderLayout.SOUTH);
		return pane;
	}

	/**
	 * Each check fails fast with an autoboxed -2, and the Validate calls receive this pane and the
	 * message to report. The CA system ID is written to the descriptor before the PID is checked,
	 * so that write stays in place if a later check fails. Private data is written only after both
	 * checks pass.
	 */
	public Object changeToTree() {
		Object o = selectedNode.getUserObject();
		if (o instanceof CADescriptor) {
			CADescriptor des = (CADescriptor) o;
			ProgramInfo selectedProgramInfo = selectedNode.getProgramInfo();

			// CA System ID
			String caSystemId = getCaSystemId();
			boolean isSuccess = !Validate
					.getInstance()
					.isVacantString(
							caSystemId,
							this,
							LanguageProSet.getInstance().getLanProperty(
									"Text Field Is Empty Error"));
			if (isSuccess) {
				isSuccess = Validate
						.getInstance()
						.isNumeric(
								caSystemId,
								this,
								LanguageProSet.getInstance().getLanProperty(
										"Number Format Error"));
				if (isSuccess) {
					int systemId = DataTransform.getInstance().stringToInt(
							caSystemId);
					des.setCaSystemId(systemId);
				} else {
					return -2;
				}
			} else {
				return -2;
			}

			// CA PID
			String caPid = getCaPid();
			isSuccess = !Validate
					.getInstance()
					.isVacantString(
							caPid,
							this,
							LanguageProSet.getInstance().getLanProperty(
									"Text Field Is Empty Error"));
			if (isSuccess) {
				isSuccess = Validate.getInstance().isNumeric(caPid, this,
						LanguageProSet.getInstance().getLanProperty("Number Format Error"));
				if (isSuccess) {
					int pid = DataTransform.getInstance().stringToInt(caPid);

					// With no program info, the mux output's CAT descriptors are searched;
					// otherwise the program's ECM PID mappings are searched.
					int result = -2;
					if (selectedProgramInfo == null) {
						result = handlePidInfo(pid, des);
					} else {
						result = handlePidInfo(pid, selectedProgramInfo, des);
					}

					if (result == 1) {
						// Only the new PID is set; getCaPid keeps the original value that
						// handlePidInfo matches entries against.
						des.setNewCaPid(pid);
					} else {
						return -2;
					}
				} else {
					return -2;
				}
			} else {
				return -2;
			}

			// Private Data
			byte[] privateDatas = getPrivateDatas();
			des.setPrivateDataByteLength(privateDatas.length);
			des.setPrivateDataByte(privateDatas);

			// Descriptor length is 4 + private data length.
			int desLength = 4 + privateDatas.length;
			// Example: 3 private bytes give a descriptor length of 7.
			des.setDescriptorLength(desLength);

			return des;
		}
		return -2;
	}

	/**
	 * Returns 1 to accept caPid, or 0 to reject it after showing a warning. A CA descriptor in the
	 * CAT list matches when its original PID equals des's original PID and its new PID differs
	 * from caPid. For each match, caPid must be absent from both the filter and used PID lists;
	 * then the tables are updated for that entry's channel. Several matches each get an update,
	 * and a PID found in use stops the loop with earlier updates already applied.
	 */
	private int handlePidInfo(int caPid, CADescriptor des) {
		int result = Validate.getInstance().validatePidIsStandard(caPid);
		if (result == 0) {

			int curOldPid = des.getCaPid();

			List<Descriptor> descriptorCATs = siEditPane.getMuxInfoPane()
					.getMuxOutputInfo().getDescriptors2CAT();
			if (descriptorCATs != null) {
				for (Descriptor emmPidInfo : descriptorCATs) {
					if (emmPidInfo instanceof CADescriptor) {
						CADescriptor caDescriptor = (CADescriptor) emmPidInfo;

						int inChannel = caDescriptor.getChannel();
						int oldEmmPid = caDescriptor.getCaPid();
						int newEmmPid = caDescriptor.getNewCaPid();

						// An entry that already maps to caPid is skipped, so re-saving an
						// unchanged PID triggers no check and no update.
						if (curOldPid == oldEmmPid && caPid != newEmmPid) {
							boolean isExist = CheckAndUpdatePid.getInstance()
									.isPidInFilterPidInfos(caPid,
											siEditPane.getMuxInfoPane()
													.getMuxOutputInfo());
							if (isExist) {
						        StringBuilder sb = new StringBuilder();
						        sb.append(caPid);
						        sb.append(" ");
						        sb.append(LanguageProSet.getInstance().getLanProperty("Is Used Please Change Another"));
						        sb.trimToSize();
								Validate.getInstance().showWarningMessageDialog(
										this, sb.toString());
								return 0;
							}

							isExist = CheckAndUpdatePid.getInstance()
									.isPidInUsedPidInfos(caPid,
											siEditPane.getMuxInfoPane()
													.getMuxOutputInfo());
							if (isExist) {
						        StringBuilder sb = new StringBuilder();
						        sb.append(caPid);
						        sb.append(" ");
						        sb.append(LanguageProSet.getInstance().getLanProperty("Is Used Please Change Another"));
						        sb.trimToSize();
								Validate.getInstance().showWarningMessageDialog(
										this, sb.toString());
								return 0;
							}

							CheckAndUpdatePid.getInstance().updatePidInfos(
									inChannel, curOldPid, caPid,
									siEditPane.getMuxInfoPane()
											.getMuxOutputInfo());
						}
					}
				}

			} else {
				// With no CAT descriptor list there is nothing to remap, so the PID is accepted.
				return 1;
			}
		} else {
			// As the messages show, code 11 means out of range and code 12 means reserved 0~31;
			// any other nonzero code falls through to accept.
			if (11 == result) {
				Validate.getInstance().showWarningMessageDialog(this,
						"PID's input range is 0~8191.");
				return 0;
			} else if (12 == result) {
				Validate
						.getInstance()
						.showWarningMessageDialog(this,
								"PID(0~31) is used in standard, please change another.");
				return 0;
			}
		}

		return 1;
	}

	/**
	 * clear resets the hex area and the byte total first, so a descriptor without private data
	 * shows an empty area. The PID shown is the new PID, not the original.
	 */
	public void show(TreeNode node) {
		clear();

		selectedNode = (MyDefaultMutableTreeNode) node;
		Object o = selectedNode.getUserObject();
		if (o instanceof CADescriptor) {
			CADescriptor des = (CADescriptor) o;
			int caSystemId = des.getCaSystemId();
			int caPid = des.getNewCaPid();

			// CA System ID
			setCaSystemId(caSystemId);
			// CA PID
			setCaPid(caPid);
			// data
			byte[] content = des.getPrivateDataByte();
			if (content == null) {
				jnfDataLength.setText("");
			} else {
				setPrivateData(content);
			}
		}
	}

	/**
	 * The length is read and added to totalByteLength before the source is checked, so Clear also
	 * adds it and then resets to 0. Example: with the field at 4, Insert adds 4 zero bytes and
	 * shows 4; a second Insert reads 4 again, adds 4 more bytes and shows 8.
	 */
	public void actionPerformed(ActionEvent e) {
		int length = getLength();
		this.totalByteLength += length;

		Object o = e.getSource();
		if (jbInsert == o) {
			if (length == 0) {
				return;
			}
			byte[] bytes = new byte[length];
			Arrays.fill(bytes, (byte) 0);

			int caretPos = contentArea.getCaretPosition();
			// There are three caret cases. At offset 0, the bytes go in at index 0. At the
			// document end, they go after the byte index that the end offset maps to. Anywhere
			// else, they go in at the mapped index. In each case the caret moves past the inserted
			// bytes.
			if (caretPos == 0) {
				contentArea.getModel().insertByte(bytes, 0);
				int offset = contentArea.indexToOffset(bytes.length);
				contentArea.setCaretPosition(offset);
			} else if (caretPos == contentArea.getDocument().getLength()) {
				int index = contentArea.offsetToIndex(caretPos);
				contentArea.getModel().insertByte(bytes, index + 1);
				int offset = contentArea.indexToOffset(index + 1 + bytes.length);
				contentArea.setCaretPosition(offset);
			} else {
				int index = contentArea.offsetToIndex(caretPos);
				contentArea.getModel().insertByte(bytes, index);
				int offset = contentArea.indexToOffset(index + bytes.length);
				contentArea.setCaretPosition(offset);
			}
			// Returns focus to the hex area so typing can continue at the new caret position.
			contentArea.requestFocusInWindow();

			jnfDataLength.setValue(new Integer(totalByteLength));
		} else if (jbClear == o) {
			this.totalByteLength = 0;
			jnfDataLength.setValue(null);
			contentArea.getModel().clear();
			contentArea.setCaretPosition(0);
			contentArea.requestFocusInWindow();
		}
	}

	private void setCaSystemId(int caSystemId) {
		// Zero, negatives and values over 0xFFFF display as 0.
		if (caSystemId <= 0 || caSystemId > 0xFFFF) {
			caSystemId = 0;
		}
		jnfCaSystemId.setText(String.valueOf(caSystemId));
	}

	private String getCaSystemId() {
		return jnfCaSystemId.getText().trim();
	}

	private void setCaPid(int caPid) {
		// Example: 8192 is above 0x1FFF and displays as 0, as do 0 and negatives.
		if (caPid <= 0 || caPid > 0x1FFF) {
			caPid = 0;
		}
		jnfCaPid.setText(String.valueOf(caPid));
	}

	private String getCaPid() {
		return jnfCaPid.getText().trim();
	}

	private void setPrivateData(byte[] content) {
		if (content == null) {
			return;
		}
		try {
			// The model receives a fresh array rather than the descriptor's own one, and the
			// length field shows the byte count.
			byte[] buffer = new byte[content.length];
			System.arraycopy(content, 0, buffer, 0, buffer.length);
			contentArea.getModel().setData(buffer);
			jnfDataLength.setText(new StringBuilder().append(content.length).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private byte[] getPrivateDatas() {
		try {
			// Unboxes the model's Byte[] into a byte[]. Any exception gives an empty array, which
			// changeToTree turns into a descriptor length of 4.
			Byte[] bytes = contentArea.getModel().getData();
			byte[] b = new byte[bytes.length];
			for (int i = 0; i < b.length; i++) {
				b[i] = bytes[i];
			}
			return b;
		} catch (Exception e) {
			e.printStackTrace();
			return new byte[0];
		}
	}

	private void clear() {
		// The length and ID fields are left as they are; show sets them itself afterwards.
		contentArea.getModel().clear();
		this.totalByteLength = 0;
	}

	private int getLength() {
		int length = 0;
		// If reading the value throws, 0 is returned, which makes Insert do nothing.
		try {
			length = jnfDataLength.getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return length;
	}

	/**
	 * Uses the same accept and reject rules as the CAT overload. It matches the program's ECM PID
	 * mappings by old ECM PID and updates every match on the program's own channel instead of a
	 * per-entry channel.
	 */
	private int handlePidInfo(int caPid, ProgramInfo selectedProgramInfo,
			CADescriptor des) {
		int result = Validate.getInstance().validatePidIsStandard(caPid);
		if (result == 0) {

			int curOldPid = des.getCaPid();

			int inChannel = selectedProgramInfo.getChannel();
			List<ECMPIDMapping> ecmPidInfos = selectedProgramInfo
					.getEcmPidInfos();
			if (ecmPidInfos != null) {
				for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
					int oldEcmPid = ecmPidInfo.getOldEcmPid();
					int newEcmPid = ecmPidInfo.getNewEcmPid();

					if (curOldPid == oldEcmPid && caPid != newEcmPid) {
						boolean isExist = CheckAndUpdatePid.getInstance()
								.isPidInFilterPidInfos(caPid,
										siEditPane.getMuxInfoPane()
												.getMuxOutputInfo());
						if (isExist) {
					        StringBuilder sb = new StringBuilder();
					        sb.append(caPid);
					        sb.append(" ");
					        sb.append(LanguageProSet.getInstance().getLanProperty("Is Used Please Change Another"));
					        sb.trimToSize();
							Validate.getInstance().showWarningMessageDialog(this,
									sb.toString());
							return 0;
						}

						isExist = CheckAndUpdatePid.getInstance()
								.isPidInUsedPidInfos(caPid,
										siEditPane.getMuxInfoPane()
												.getMuxOutputInfo());
						if (isExist) {
					        StringBuilder sb = new StringBuilder();
					        sb.append(caPid);
					        sb.append(" ");
					        sb.append(LanguageProSet.getInstance().getLanProperty("Is Used Please Change Another"));
					        sb.trimToSize();
							Validate.getInstance().showWarningMessageDialog(this,
									sb.toString());
							return 0;
						}

						CheckAndUpdatePid.getInstance().updatePidInfos(
								inChannel, curOldPid, caPid,
								siEditPane.getMuxInfoPane().getMuxOutputInfo());
					}
				}

			} else {
				// A program without ECM PID mappings has nothing to remap, so the PID is accepted.
				return 1;
			}
		} else {
			if (11 == result) {
				Validate.getInstance().showWarningMessageDialog(this,
						"PID's input range is 0~8191.");
				return 0;
			} else if (12 == result) {
				Validate
						.getInstance()
						.showWarningMessageDialog(this,
								"PID(0~31) is used in standard, please change another.");
				return 0;
			}
		}

		return 1;
	}
}
