/*
 * Handles the buttons of the dialog for editing one program of a mux output: saving, closing, and
 * stepping to the next or previous program in the output tree. On save, subOkAction checks the
 * typed SID, PMT PID and version number. validateValueIsRepeated then tests each changed PID or
 * SID against the output's filtered and used values through ProgramDispose4Edit, writing accepted
 * values into the MuxOutputInfo. After that, null-packet PIDs, the PMT version and the SDT service
 * descriptor are updated. A refusal returns a numeric code that subOkAction turns into a warning,
 * with the clashing number held in the value field. The fields curOldPid and curNewPid carry the
 * table row being checked into isEixstPid, so they must be set before that helper runs.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.common.tools.CharsetDispose;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.content.ProgramDispose4Edit;
import com.cysavo.content.device.content.ValidateMuxOutProgramInfo;
import com.cysavo.content.device.ui.MuxOutProgramInfoUI;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.EMMPIDMapping;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.SdtService;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.table.descriptor.ServiceDescriptor;

import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The program to edit program, the interface contains the button actions
 * associated with the interface.
 *
 */
public class MuxOutProgramHandle {
	/** The edit program interface. */
	protected MuxOutProgramInfoUI pane = null;
	/** The device type. */
	protected int deviceType;
	/** The value. */
	protected int value = -1;
	/** The cur old pid. */
	protected int curOldPid = -1;
	/** The cur new pid. */
	protected int curNewPid = -1;
	/** The sid exist. */
	protected int sidExist = 0;
	/** The pid exist. */
	protected int pidExist = 0;

	/**
	 * Every action dereferences pane, so the handler needs a non-null dialog from the start.
	 */
	public MuxOutProgramHandle(MuxOutProgramInfoUI pane) {
		super();
		this.pane = pane;
	}

	/**
	 * Ok action. The dialog closes only when the save was not refused, so a warned value can be
	 * corrected.
	 */
	public void okAction() {
		// When the mux pane reports device type 5005, nothing is validated or saved and the dialog
		// stays open.
		if (pane.getMuxInfoPane().getDeviceType() != 5005) {
			if (subOkAction() == 0) {
				closeAction();
			}
		}
	}

	/**
	 * Sub ok action.
	 *
	 * @return 0 when saved (or when the output has no channel), otherwise the code of the refusal
	 */
	public int subOkAction() {
		// Sets whether the current cell editing completion. Remove any editing
		// unit interface to refresh the interface.
		pane.stopCellEditing();
		// Get the table corresponding to the program object.
		ProgramInfo selectedProgramInfo = pane.getProgramInfo();
		// Get the version number in the edit box.
		String pmtVersionNumber = pane.getPmtVn();
		// Get the current Service ID in edit box.
		String serviceId = pane.getSid();
		// Get the current PID to edit the edit box.
		String pmtPid = pane.getPmtPid();
		// Get the service name.
		String serviceName = pane.getServiceName();

		String serviceProviderName = pane.getServiceProviderName();

		int serviceType = pane.getServiceType();

		String serviceNameCharset = pane.getJcbServiceNameCharset();

		String providerNameCharset = pane.getJcbPServiceNameCharset();

		// The validator gets null for its third argument, so only the SID, PMT PID and version
		// text are checked here; a non-zero code skips all saving and picks one of the warnings at
		// the end.
		int errorCode = ValidateMuxOutProgramInfo.getInstance().validateOutputProgram(serviceId, pmtPid, null, pmtVersionNumber);

		if (errorCode == 0) {
			// Get the current output information
			MuxOutputInfo muxOutputInfo = pane.getMuxInfoPane().getMuxOutputInfo();
			int outChannel = muxOutputInfo.getChannel();
			if (outChannel != -1) {
				// This call checks for clashes and also writes the new PMT PID and table PIDs into
				// the output as it goes (the new SID only once all checks passed), so a clash in a
				// later row can leave those earlier PIDs already updated.
				errorCode = validateValueIsRepeated(muxOutputInfo, outChannel, selectedProgramInfo);
				if (errorCode == 0) {
					// Runs only after every clash check passed, so null-packet PIDs are rewritten
					// only for a save that will succeed.
					updateNullPackagePid(outChannel, selectedProgramInfo);
					// Cannot throw here because the validator already accepted pmtVersionNumber as
					// a number in range; the value goes both on the program and, when present, on
					// its PMT section.
					int pmtVn = Integer.parseInt(pmtVersionNumber);
					selectedProgramInfo.setNewPmtVersionNumber(pmtVn);
					PmtSection pmtTable = selectedProgramInfo.getPmtSection();
					if (pmtTable != null) {
						pmtTable.setVersionNumber(pmtVn);
					}

					// Both names are looked up in the same charset table, so an unknown name for
					// either falls back to the table's first code.
					int serviceCode = checkCharset(serviceNameCharset);
					int providerCode = checkCharset(providerNameCharset);

					selectedProgramInfo.setServiceName(serviceName);
					selectedProgramInfo.setServiceProviderName(serviceProviderName);
					selectedProgramInfo.setServiceType(serviceType);

					SdtService sdtService = selectedProgramInfo.getSdtService();
					if (sdtService != null) {
						List<Descriptor> descriptors = sdtService.getDescriptors();
						if (descriptors != null) {
							for (Descriptor descriptor : descriptors) {
								if (descriptor != null) {
									if (descriptor instanceof ServiceDescriptor) {
										ServiceDescriptor serviceDes = (ServiceDescriptor) descriptor;
										try {
											// Code 0 encodes with the platform default charset,
											// while any other code encodes with the charset name
											// CharsetDispose gives for it. The stored length is
											// the byte count plus the extra length CharsetDispose
											// computes for that code; for example, 10 bytes plus 1
											// would give 11.
											if(serviceCode == 0) {
												byte[] serviceNameBytes = serviceName.getBytes();
												serviceDes.setServiceNameBuffer(serviceNameBytes);
												serviceDes.setServiceNameLength(serviceNameBytes.length + CharsetDispose.getInstance().computeCharestLength(serviceCode));
											}else {
												byte[] serviceNameBytes = serviceName.getBytes(CharsetDispose.getInstance().getCodeBytes(serviceCode));
												serviceDes.setServiceNameBuffer(serviceNameBytes);
												serviceDes.setServiceNameLength(serviceNameBytes.length + CharsetDispose.getInstance().computeCharestLength(serviceCode));
											}

											if(providerCode == 0) {
												byte[] providerNameBytes = serviceProviderName.getBytes();
												serviceDes.setServiceProviderNameBuffer(providerNameBytes);
												serviceDes.setServiceProviderNameLength(providerNameBytes.length + CharsetDispose.getInstance().computeCharestLength(providerCode));
											}else {
												byte[] providerNameBytes= serviceProviderName.getBytes(CharsetDispose.getInstance().getCodeBytes(providerCode));
												serviceDes.setServiceProviderNameBuffer(providerNameBytes);
												serviceDes.setServiceProviderNameLength(providerNameBytes.length + CharsetDispose.getInstance().computeCharestLength(providerCode));
											}

											serviceDes.setServiceType(serviceType);
											serviceDes.setServiceNameCharacterCode(serviceCode);
											serviceDes.setProviderNameCharacterCode(providerCode);

											serviceDes.setServiceProviderName(serviceProviderName);
											serviceDes.setServiceName(serviceName);
										} catch (UnsupportedEncodingException e) {
											e.printStackTrace();
										}
									}
								}
							}
						}
					}
					// Tells the dialog that OK was pressed; this happens only on the successful
					// path.
					pane.setButtonStatus(MuxOutProgramInfoUI.OK_BUTTON_IS_PRESS);
				} else if (17 == errorCode) {
					// Codes 17 (SID in use) and 18 (PID in use or filtered) both print the number
					// recorded by setErrorValue just before the refusal.
					MyOptionPane.showMessageDialog(pane, value + " " + "Exist Another", LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
				} else if (18 == errorCode) {
					MyOptionPane.showMessageDialog(pane, value + " " + "Exist Another", LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
				} else if (13 == errorCode) {
					MyOptionPane.showMessageDialog(pane, "PID(0 ~ 31) is used in standard, please change another", LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
				}
			}
		} else if (1 == errorCode) {
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
		} else if (2 == errorCode) {
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Number Format Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
		} else if (ValidateMuxOutProgramInfo.PMT_VERSION_NUMBER_RANGE_ERROR == errorCode) {
			MyOptionPane.showMessageDialog(pane, "PMT Version Number Input Range", LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
		} else if (ValidateMuxOutProgramInfo.SERVICE_ID_RANGE_ERROR == errorCode) {
			MyOptionPane.showMessageDialog(pane, "Service ID's input range is 1 ~ 65535", LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
		} else if (ValidateMuxOutProgramInfo.PID_RANGE_ERROR == errorCode) {
			MyOptionPane.showMessageDialog(pane, "PID's input range is 0 ~ 8191", LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
		} else if (ValidateMuxOutProgramInfo.PID_STANDARD_ERROR == errorCode) {
			MyOptionPane.showMessageDialog(pane, "PID(0 ~ 31) is used in standard, please change another", LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
		}
		return errorCode;
	}

	/**
	 * Maps a charset name to its character code, falling back to the first entry.
	 */
	private int checkCharset(String charset) {
		// The table holds character codes in row 0 and charset names in row 1, at matching
		// indexes; row 0's length bounds the scan.
		Object[][] charsetItems = pane.getServiceNameCharsetItems();
		int length = charsetItems[0].length;
		for (int i = 0; i < length; i++) {
			String value = charsetItems[1][i].toString();
			if (value.equals(charset)) {
				// For example, if index 2 holds the name matching charset and row 0 holds "3"
				// there, the result is 3.
				return Integer.parseInt(charsetItems[0][i].toString());
			}
		}
		return Integer.parseInt(charsetItems[0][0].toString());
	}

	/**
	 * Close action.
	 */
	public void closeAction() {
		// Editing is ended before dispose so no cell editor outlives the dialog.
		pane.removeEditor();
		pane.dispose();
	}

	/**
	 * Next action.
	 */
	public void nextAction() {
		pane.removeEditor();
		// Without a selection in the output tree there is no position to move from, so nothing
		// happens.
		TreePath path = pane.getMuxInfoPane().getTsOutTree().getSelectionPath();
		if (path != null) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
			// Search order: the node's next sibling, then the first program under the parent's
			// next sibling, then the first program under the root's first child, which wraps
			// around to the start.
			DefaultMutableTreeNode nextNode = node.getNextSibling();
			if (nextNode == null) {
				DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) node.getParent();
				DefaultMutableTreeNode siblingNode = parentNode.getNextSibling();
				if (siblingNode == null) {
					DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) parentNode.getParent();
					DefaultMutableTreeNode childrenNode = (DefaultMutableTreeNode) rootNode.getFirstChild();
					nextNode = getNextNode(childrenNode);
				} else {
					nextNode = getNextNode(siblingNode);
				}
			}
			// A program that cannot be edited is still selected, and the method calls itself so
			// the walk continues from that node until an editable program is shown.
			if (isEnableEiditProgram((ProgramInfo) nextNode.getUserObject())) {
				displayEidtProgram(nextNode);
			} else {
				pane.getMuxInfoPane().getTsOutTree().setSelectionPath(new TreePath(nextNode.getPath()));
				pane.setSelectedNode(nextNode);
				pane.setProgramInfo((ProgramInfo) nextNode.getUserObject());
				nextAction();
			}
		}
	}

	/**
	 * Gets the next node.
	 *
	 * @param siblingNode
	 *            the sibling node
	 * @return the next node
	 */
	public DefaultMutableTreeNode getNextNode(DefaultMutableTreeNode siblingNode) {
		DefaultMutableTreeNode nextNode;
		// The group node is found by the text of its user object; a group labelled Encoder or
		// Transcoder is stepped over in favour of its next sibling, or its previous one when it is
		// last.
		Object object = siblingNode.getUserObject().toString();
		if (object.toString().equals("Encoder") || object.toString().equals("Transcoder")) {
			nextNode = siblingNode.getNextSibling();
			if (nextNode == null) {
				nextNode = siblingNode.getPreviousSibling();
			}
			// The first child of the chosen group is the program returned; a group with no
			// children would make getFirstChild throw.
			nextNode = (DefaultMutableTreeNode) nextNode.getFirstChild();
		} else {
			nextNode = (DefaultMutableTreeNode) siblingNode.getFirstChild();
		}
		return nextNode;
	}

	/**
	 * Previous action.
	 */
	public void previousAction() {
		pane.removeEditor();
		TreePath path = pane.getMuxInfoPane().getTsOutTree().getSelectionPath();
		if (path != null) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
			// Mirrors nextAction: previous sibling, then the last program of the parent's previous
			// sibling, then the last program of the root's last child.
			DefaultMutableTreeNode nextNode = node.getPreviousSibling();
			if (nextNode == null) {
				DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) node.getParent();
				DefaultMutableTreeNode siblingNode = parentNode.getPreviousSibling();
				if (siblingNode == null) {
					DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) parentNode.getParent();
					DefaultMutableTreeNode childrenNode = (DefaultMutableTreeNode) rootNode.getLastChild();
					nextNode = getPreviousNode(childrenNode);
				} else {
					nextNode = getPreviousNode(siblingNode);
				}
			}
			if (isEnableEiditProgram((ProgramInfo) nextNode.getUserObject())) {
				displayEidtProgram(nextNode);
			} else {
				pane.getMuxInfoPane().getTsOutTree().setSelectionPath(new TreePath(nextNode.getPath()));
				pane.setSelectedNode(nextNode);
				pane.setProgramInfo((ProgramInfo) nextNode.getUserObject());
				previousAction();
			}
		}
	}

	/**
	 * Gets the previous node.
	 *
	 * @param siblingNode
	 *            the sibling node
	 * @return the previous node
	 */
	public DefaultMutableTreeNode getPreviousNode(DefaultMutableTreeNode siblingNode) {
		DefaultMutableTreeNode nextNode;
		Object object = siblingNode.getUserObject().toString();
		// Same group skipping as getNextNode, but it prefers the previous sibling and returns the
		// last child.
		if (object.toString().equals("Encoder") || object.toString().equals("Transcoder")) {
			nextNode = siblingNode.getPreviousSibling();
			if (nextNode == null) {
				nextNode = siblingNode.getNextSibling();
			}
			nextNode = (DefaultMutableTreeNode) nextNode.getLastChild();
		} else {
			nextNode = (DefaultMutableTreeNode) siblingNode.getLastChild();
		}
		return nextNode;
	}

	/**
	 * Display eidt program.
	 *
	 * @param nextNode
	 *            the next node
	 */
	private void displayEidtProgram(DefaultMutableTreeNode nextNode) {
		ProgramInfo programInfo = (ProgramInfo) nextNode.getUserObject();
		// Tree selection, selected node and program are set before initAllParameters, which
		// reloads the dialog fields from the new program.
		pane.getMuxInfoPane().getTsOutTree().setSelectionPath(new TreePath(nextNode.getPath()));
		pane.setSelectedNode(nextNode);
		pane.setProgramInfo(programInfo);
		pane.initAllParameters();
	}

	/**
	 * Checks if is enable eidt program.
	 *
	 * @param programInfo
	 *            the program info
	 * @return true, if is enable eidt program
	 */
	private boolean isEnableEiditProgram(ProgramInfo programInfo) {
		// A PMT status of 0 blocks editing outright.
		if (programInfo.getPmtStatus() == 0) {
			return false;
		}
		int channel = programInfo.getChannel();
		// The tree's channel map is keyed by source name; editing is also blocked when the "BISS"
		// entry holds this program's channel as an Integer.
		for (String source : pane.getMuxInfoPane().getTreeChannelNodes().keySet()) {
			Object channelValue = pane.getMuxInfoPane().getTreeChannelNodes().get(source);
			if (channelValue instanceof Integer) {
				Integer value = (Integer) channelValue;
				if (channel == value.intValue() && "BISS".equals(source)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Updates the null package PID for every table row that is not passed
	 * through.
	 *
	 * @param outChannel
	 *            the out channel
	 * @param selectedProgramInfo
	 *            the selected program info
	 */
	protected void updateNullPackagePid(int outChannel, ProgramInfo selectedProgramInfo) {
		int rowCount = pane.getTableRowCount();
		// source starts as the program's channel and changes per row by key type. An Integer key
		// other than 0, a CADescriptor, or any other key type keeps the value left by the previous
		// row.
		int source = selectedProgramInfo.getChannel();
		for (int i = 0; i < rowCount; i++) {
			boolean isPass = pane.isPass(i);
			if (!isPass) {
				Object key = pane.getTableRowKey(i);
				if (key != null) {
					if (key instanceof Integer) {
						Integer integer = (Integer) key;
						if (integer.intValue() == 0) {
							source = selectedProgramInfo.getChannel();
						}
					} else if (key instanceof ElementaryPidMapping) {
						ElementaryPidMapping elementaryPidInfo = (ElementaryPidMapping) key;
						source = elementaryPidInfo.getChannel();
					} else if (key instanceof ECMPIDMapping) {
						ECMPIDMapping ecmPidInfo = (ECMPIDMapping) key;
						source = ecmPidInfo.getChannel();
					} else if (key instanceof EMMPIDMapping) {
						source = selectedProgramInfo.getChannel();
					}

					// curOldPid is shared state, so this loop also overwrites whatever
					// validateValueIsRepeated left in it.
					curOldPid = pane.getOldValue(i);

					MuxOutputInfo muxOutputInfo = pane.getMuxInfoPane().getMuxOutputInfo();
					// Called once for each row that is not passed through and has a key, with that
					// row's old PID and chosen source channel.
					ProgramDispose4Edit.getInstance().updateNullPackagePid(muxOutputInfo, source, curOldPid);
				}
			}
		}
	}

	/**
	 * Validate value is repeated.
	 *
	 * @param muxOutputInfo
	 *            the mux output info
	 * @param outChannel
	 *            the out channel
	 * @param selectedProgramInfo
	 *            the selected program info
	 * @return the int
	 */
	private int validateValueIsRepeated(MuxOutputInfo muxOutputInfo, int outChannel, ProgramInfo selectedProgramInfo) {
		ProgramDispose4Edit programDispose4Edit = ProgramDispose4Edit.getInstance();
		boolean isExist = false;
		// The typed SID and PMT PID are parsed again here; subOkAction calls this only after the
		// validator accepted them as numbers.
		int curNewSid = Integer.parseInt(pane.getSid());
		int inChannel = selectedProgramInfo.getChannel();
		int newSid = selectedProgramInfo.getNewProgramNumber();
		// The standard-PID check runs before any update, so a code 13 failure leaves the output as
		// it was.
		boolean success = validateTableValuesIsStandard();
		// Any table row whose new value is 31 or below, including a negative one, refuses the
		// whole save with 13.
		if (!success) {
			return 13;
		}
		if (inChannel != -1) {
			// A SID is checked only when it differs from the program's stored new SID, so saving
			// with an unchanged SID never reports it as taken.
			if (curNewSid != newSid) {
				isExist = programDispose4Edit.isPnInUsedPns(muxOutputInfo, curNewSid);
				if (isExist) {
					setErrorValue(curNewSid);
					return 17;
				}
			}
		}

		int curNewPmtPid = Integer.parseInt(pane.getPmtPid());
		int oldPmtPid = selectedProgramInfo.getOldPmtPid();
		int newPmtPid = selectedProgramInfo.getNewPmtPid();
		if (inChannel != -1) {
			if (curNewPmtPid != newPmtPid) {
				// A changed PMT PID is refused with 18 when it is among the output's filtered
				// PIDs. Otherwise the PMT PID change is written at once, before any table row is
				// checked.
				AgentPIDInfoMapping filterPidInfo = programDispose4Edit.isPidInFilterPids(muxOutputInfo, curNewPmtPid);
				if (filterPidInfo != null) {
					setErrorValue(curNewPmtPid);
					return 18;
				}
				programDispose4Edit.updatePidExFilter(muxOutputInfo, inChannel, oldPmtPid, curNewPmtPid);
			}
		}

		int rowCount = pane.getTableRowCount();
		for (int i = 0; i < rowCount; i++) {
			boolean isPass = pane.isPass(i);
			// Only rows that are passed through get clash checks and updates here; rows that are
			// not are handled by updateNullPackagePid.
			if (isPass) {
				Object key = pane.getTableRowKey(i);
				if (key != null) {
					if (key instanceof Integer) {
						curOldPid = pane.getOldValue(i);
						curNewPid = pane.getNewValue(i);
						int newPcrPid = selectedProgramInfo.getNewPcrPid();
						int oldPcrPid = selectedProgramInfo.getOldPcrPid();
						if (inChannel != -1) {
							// An Integer key row is treated as the PCR: it is handled only when
							// its old value equals the program's old PCR PID and its new value
							// differs from the stored new PCR. For example, old 256 with stored
							// new 256 and table value 300 checks 300, then remaps 256 to 300.
							if (curOldPid == oldPcrPid) {
								if (curNewPid != newPcrPid) {
									int result = isEixstPid(outChannel);
									if (result != 0) {
										return result;
									}
									programDispose4Edit.updatePidIncludeFilter(muxOutputInfo, inChannel, curOldPid, curNewPid, false);
								}
							}
						}
					} else if (key instanceof ElementaryPidMapping) {
						curNewPid = pane.getNewValue(i);
						curOldPid = pane.getOldValue(i);
						List<ElementaryPidMapping> elementaryPidInfos = selectedProgramInfo.getElementaryPidInfos();
						if (elementaryPidInfos != null) {
							if (inChannel != -1) {
								for (ElementaryPidMapping elementaryPidInfo : elementaryPidInfos) {
									// inChannel is replaced by each mapping's channel, and the
									// last one stays in effect for later rows, including their
									// inChannel != -1 tests.
									inChannel = elementaryPidInfo.getChannel();
									int newElementaryPid = elementaryPidInfo.getNewElementaryPid();
									int oldElementaryPid = elementaryPidInfo.getOldElementaryPid();
									if (oldElementaryPid == curOldPid) {
										if (curNewPid != newElementaryPid) {
											int result = isEixstPid(outChannel);
											if (result == 0) {
												// Elementary and PCR remaps pass false as the last
												// argument, while ECM and CA remaps pass the mux
												// pane's isRemoveCA setting.
												programDispose4Edit.updatePidIncludeFilter(muxOutputInfo, inChannel, curOldPid, curNewPid, false);
											} else return result;
										}
									}
								}
							}
						}
					} else if (key instanceof ECMPIDMapping) {
						curNewPid = pane.getNewValue(i);
						curOldPid = pane.getOldValue(i);
						List<ECMPIDMapping> ecmPidInfos = selectedProgramInfo.getEcmPidInfos();
						if (ecmPidInfos != null) {
							if (inChannel != -1) {
								for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
									inChannel = ecmPidInfo.getChannel();
									int newEcmPid = ecmPidInfo.getNewEcmPid();
									int oldEcmPid = ecmPidInfo.getOldEcmPid();
									if (oldEcmPid == curOldPid) {
										if (curNewPid != newEcmPid) {
											int result = isEixstPid(outChannel);
											if (result == 0) {
												programDispose4Edit.updatePidIncludeFilter(muxOutputInfo, inChannel, curOldPid, curNewPid, pane.getMuxInfoPane().isRemoveCA());
											} else return result;
										}
									}
								}
							}
						}
					} else if (key instanceof CADescriptor) {
						curNewPid = pane.getNewValue(i);
						curOldPid = pane.getOldValue(i);
						// CA rows are matched against the output's CAT descriptors rather than the
						// program's lists, comparing the row's old value with each descriptor's
						// original CA PID.
						List<Descriptor> emmPidInfos = muxOutputInfo.getDescriptors2CAT();
						if (emmPidInfos != null) {
							if (inChannel != -1) {
								for (Descriptor emmPidInfo : emmPidInfos) {
									if (emmPidInfo instanceof CADescriptor) {
										CADescriptor caDescriptor = (CADescriptor) emmPidInfo;
										// The channel for a CA remap is always the selected
										// program's channel.
										inChannel = selectedProgramInfo.getChannel();
										int newEmmPid = caDescriptor.getNewCaPid();
										int oldEmmPid = caDescriptor.getCaPid();
										if (oldEmmPid == curOldPid) {
											if (curNewPid != newEmmPid) {
												int result = isEixstPid(outChannel);
												if (result == 0) {
													programDispose4Edit.updatePidIncludeFilter(muxOutputInfo, inChannel, curOldPid, curNewPid, pane.getMuxInfoPane().isRemoveCA());
												} else return result;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// The new SID is written only once every check above has passed, so a refused save
		// leaves it as it was.
		if (selectedProgramInfo.getChannel() != -1 && curNewSid != newSid) {
			// The selected program's channel is read again here instead of inChannel, which the
			// row loops may have replaced.
			programDispose4Edit.updatePn4Edit(muxOutputInfo, selectedProgramInfo, curNewSid);
		}
		return 0;
	}

	/**
	 * Checks whether the current new PID is already filtered or used in the output.
	 */
	private int isEixstPid(int outChannel) {
		// Relies on curNewPid having been set by the caller; a PID already filtered or already
		// used in the output gives 18, with the PID recorded for the warning.
		MuxOutputInfo muxOutputInfo = pane.getMuxInfoPane().getMuxOutputInfo();
		ProgramDispose4Edit programDispose4Edit = ProgramDispose4Edit.getInstance();
		AgentPIDInfoMapping pidInfo = programDispose4Edit.isPidInFilterPids(muxOutputInfo, curNewPid);
		if (pidInfo != null) {
			setErrorValue(curNewPid);
			return 18;
		} else {
			pidInfo = programDispose4Edit.isPidInUsedPids(muxOutputInfo, curNewPid);
			if (pidInfo != null) {
				setErrorValue(curNewPid);
				return 18;
			}
		}
		return 0;
	}

	/**
	 * Validate table values is standard.
	 *
	 * @return true, if successful
	 */
	protected boolean validateTableValuesIsStandard() {
		int rowCount = pane.getTableRowCount();
		for (int i = 0; i < rowCount; i++) {
			int value = pane.getNewValue(i);
			if (value <= 31) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Validate values model.
	 *
	 * @param curNewPid
	 *            the cur new pid
	 * @param filterPid
	 *            the filter pid
	 * @return true, if successful
	 */
	protected boolean validateValuesModel(int curNewPid, AgentPIDInfoMapping filterPid) {
		// Finds the first table row whose old value equals the filter mapping's old PID; the
		// result is whether that row's new value equals the mapping's new PID. If no row matches,
		// the result is true, so with a mapping of 100 to 200, a row 100 to 200 gives true and a
		// row 100 to 300 gives false.
		int filterOldPid = filterPid.getOldPid();
		int filterNewPid = filterPid.getNewPid();
		int rowCount = pane.getTableRowCount();
		for (int i = 0; i < rowCount; i++) {
			int oldValue = pane.getOldValue(i);
			if (filterOldPid == oldValue) {
				int newValue = pane.getNewValue(i);
				if (filterNewPid == newValue) {
					return true;
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * Sets the error value.
	 *
	 * @param value
	 *            the errorValue to set
	 */
	protected void setErrorValue(int value) {
		// Stores the number the 17 and 18 warnings in subOkAction display.
		this.value = value;
	}

	/**
	 * deviceType is only read and written through this pair; okAction reads the type from the mux
	 * pane instead.
	 */
	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}
}
