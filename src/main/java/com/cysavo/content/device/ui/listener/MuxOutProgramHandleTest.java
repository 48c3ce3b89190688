/*
 * Handles the buttons of a dialog that edits one program on a multiplexer output channel. OK reads
 * the dialog fields, validates them and checks that a changed PN, PMT PID or stream PID does not
 * clash with the channel's filter and used PID lists. If the checks pass, it writes the name, type
 * and version into the ProgramInfo and its SDT service descriptor; otherwise it shows a warning.
 * updatePmtPidInfos fills the shared modifiedPidInfos list, and isPidInFilterUsedPids then
 * consumes it, so that order is required. Next and Previous walk the output tree's siblings with
 * wrap-around.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.common.tools.CharsetDispose;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.content.ProgramDispose4Edit;
import com.cysavo.content.device.content.ValidateMuxOutProgramInfo;
import com.cysavo.content.device.ui.EditProgramInfoUI;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.PmtStream;
import com.cysavo.tsDispose.table.SdtService;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.table.descriptor.ServiceDescriptor;
import com.pc.common.ui.NTree;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class MuxOutProgramHandleTest {

	private EditProgramInfoUI pane;
	/**
	 * Number shown in the "is used" warning for results 17 and 18, written by setErrorValue when a
	 * clash is found; it stays -1 until the first clash.
	 */
	private int value = -1;
	
	/**
	 * Dialog PID mappings whose new PID differs from the program's current one. The list is
	 * rebuilt on each OK press and shrinks as isPidInFilterUsedPids applies entries.
	 */
	private List<AgentPIDInfoMapping> modifiedPidInfos;

	public MuxOutProgramHandleTest(EditProgramInfoUI pane) {
		this.pane = pane;
	}

	public void okAction() {
		// Only 0 closes the dialog, so every warning code keeps it open for correction.
		int result = subOkAction();
		switch (result) {
		case 0:
			closeAction();
			break;
		default:
			break;
		}
	}

	public void closeAction() {
		pane.dispose();
	}

	/**
	 * Returns 0 on success, a ValidateMuxOutProgramInfo code (1 for an empty field, 2 for a number
	 * format error, range or standard-PID codes), or 17 or 18 from validateValueIsRepeated. If no
	 * output channel is chosen, the result stays 0 and nothing is written.
	 */
	private int subOkAction() {

		List<AgentPIDInfoMapping> pmtPidInfos = pane.getPmtPidInfos();
		ProgramInfo selectedProgramInfo = pane.getSelectedProgramInfo();
		String serviceId = pane.getServiceId();
		String pmtPid = pane.getPmtPid();
		String pmtVersionNumber = pane.getPmtVersionNumber();
		int serviceType = pane.getServiceType();
		String serviceName = pane.getServiceName();
		String serviceProviderName = pane.getServiceProviderName();
		String serviceNameCharset = pane.getServiceNameCharset();
		String providerNameCharset = pane.getServiceProviderNameCharset();
		
		// Must run before validateValueIsRepeated, because it rebuilds modifiedPidInfos, which the
		// PID clash checks read.
		ProgramInfo updatePmtPidInfos = updatePmtPidInfos(pmtPidInfos);

		int result = ValidateMuxOutProgramInfo.getInstance().validateOutputProgram(serviceId, pmtPid, null,
				pmtVersionNumber);

		StringBuilder sb = new StringBuilder();

		// 判断输入的值是否合法
		if (result == 0) {
			MuxOutputInfo muxOutputInfo = pane.getMuxInfoPane().getMuxOutputInfo();
			int outChannel = muxOutputInfo.getChannel();
			// A channel of -1 means none is selected, so the clash checks and all writes are
			// skipped.
			if (outChannel != -1) { // 通道选择了
				// 判断是否有值重复的情况
				result = validateValueIsRepeated(muxOutputInfo, selectedProgramInfo);
				if (result == 0) {
					pane.setSelectedProgramInfo(selectedProgramInfo);
					// parseInt runs only after the validator returned 0 for these fields.
					selectedProgramInfo.setNewPmtVersionNumber( Integer.parseInt(pmtVersionNumber) );
					PmtSection pmtSection = selectedProgramInfo.getPmtSection();
					if(pmtSection != null){
						pmtSection.setVersionNumber( Integer.parseInt(pmtVersionNumber) );
					}

					// Maps each combo-box label to its numeric character-code; an unknown label
					// falls back to the first table entry.
					int serviceNameCharsetCode = checkCharset(serviceNameCharset);
					int serviceProviderNameCharsetCode = checkCharset(providerNameCharset);
					selectedProgramInfo.setServiceName(serviceName);
					selectedProgramInfo.setServiceProviderName(serviceProviderName);
					selectedProgramInfo.setServiceType(serviceType);

					SdtService sdtService = selectedProgramInfo.getSdtService();
					if (sdtService != null) {
						List<Descriptor> listDescriptor = sdtService.getDescriptors();
						if(listDescriptor != null){
							for (Descriptor descriptor : listDescriptor) {
								if (descriptor != null) {
									if (descriptor instanceof ServiceDescriptor) {
										try {
											ServiceDescriptor serviceDescriptor = (ServiceDescriptor) descriptor;

											// Code 0 encodes with the platform default charset,
											// and any other code uses the charset name from
											// getCodeBytes. The stored length is the byte count
											// plus computeCharestLength(code); for example, 8
											// bytes with a code for which that method returns 1
											// gives 9.
											if (serviceNameCharsetCode == 0) {
												byte[] serviceNameBuffer =serviceName.getBytes();
												serviceDescriptor.setServiceNameBuffer(serviceNameBuffer);
												serviceDescriptor.setServiceNameLength( serviceNameBuffer.length
														+ CharsetDispose.getInstance()
																.computeCharestLength(serviceNameCharsetCode) );
											} else {
												byte[] serviceNameBuffer =serviceName.getBytes(CharsetDispose.getInstance()
														.getCodeBytes(serviceNameCharsetCode));
												serviceDescriptor.setServiceNameBuffer(serviceNameBuffer);
												serviceDescriptor.setServiceNameLength( serviceNameBuffer.length
														+ CharsetDispose.getInstance()
																.computeCharestLength(serviceNameCharsetCode) );
											}

											if( serviceProviderNameCharsetCode == 0 ){
												byte[] serviceProviderNameBuffer = serviceProviderName.getBytes();
												serviceDescriptor.setServiceProviderNameBuffer(serviceProviderNameBuffer);
												serviceDescriptor.setServiceProviderNameLength( serviceProviderNameBuffer.length
														+ CharsetDispose.getInstance()
																.computeCharestLength(serviceProviderNameCharsetCode) );
											}else{
												byte[] serviceProviderNameBuffer = serviceProviderName.getBytes(CharsetDispose.getInstance()
														.getCodeBytes(serviceProviderNameCharsetCode));
												serviceDescriptor.setServiceProviderNameBuffer(serviceProviderNameBuffer);
												serviceDescriptor.setServiceProviderNameLength( serviceProviderNameBuffer.length
														+ CharsetDispose.getInstance()
																.computeCharestLength(serviceProviderNameCharsetCode) );
											}
											
											serviceDescriptor.setServiceType(serviceType);
											serviceDescriptor.setServiceNameCharacterCode(serviceNameCharsetCode);
											serviceDescriptor.setProviderNameCharacterCode(serviceProviderNameCharsetCode);
											serviceDescriptor.setServiceProviderName(serviceProviderName);
											serviceDescriptor.setServiceName(serviceName);

										} catch (UnsupportedEncodingException e) {
											e.printStackTrace();
										}

									}
								}
							}
						}
					}
					pane.setButtonStatus(EditProgramInfoUI.OK_BUTTON_IS_PRESS); // 设置按钮能够点击
				} else if (17 == result) { // PN值重复了
					sb.append(value);
					sb.append(" ");
					sb.append(LanguageProSet.getInstance().getLanProperty("Is Used Please Change Another"));
					sb.trimToSize();
					MyOptionPane.showMessageDialog(pane, sb.toString(),
							LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
					sb.delete(0, sb.length());
				} else if (18 == result) {
					sb.append(value);
					sb.append(" ");
					sb.append(LanguageProSet.getInstance().getLanProperty("Is Used Please Change Another"));
					sb.trimToSize();
					MyOptionPane.showMessageDialog(pane, sb.toString(),
							LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
					sb.delete(0, sb.length());
				}else if( 13 == result ){
					MyOptionPane
							.showMessageDialog(
									pane,
									"PID(0 ~ 31) is used in standard, please change another",
									LanguageProSet.getInstance().getLanProperty("Warning"),
									JOptionPane.WARNING_MESSAGE);
				}
			}
		} else {
			// Validation failed before any clash check, so the ProgramInfo is left unchanged.
			if (1 == result) {
				MyOptionPane
						.showMessageDialog(
								pane,
								LanguageProSet.getInstance()
										.getLanProperty("Text Field Is Empty Error"),
								LanguageProSet.getInstance().getLanProperty("Warning"),
								JOptionPane.WARNING_MESSAGE);
			} else if (2 == result) {
				MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance()
						.getLanProperty("Number Format Error"), LanguageProSet
						.getInstance().getLanProperty("Warning"),
						JOptionPane.WARNING_MESSAGE);
			} else if (ValidateMuxOutProgramInfo.PMT_VERSION_NUMBER_RANGE_ERROR == result) {
				MyOptionPane
						.showMessageDialog(pane,
								"PMT Version Number Input Range",
								LanguageProSet.getInstance().getLanProperty("Warning"),
								JOptionPane.WARNING_MESSAGE);
			} else if (ValidateMuxOutProgramInfo.SERVICE_ID_RANGE_ERROR == result) {
				MyOptionPane
						.showMessageDialog(pane,
								"Service ID's input range is 1 ~ 65535",
								LanguageProSet.getInstance().getLanProperty("Warning"),
								JOptionPane.WARNING_MESSAGE);
			} else if (ValidateMuxOutProgramInfo.PID_RANGE_ERROR == result) {
				MyOptionPane.showMessageDialog(pane,
						"PID's input range is 0 ~ 8191",
						LanguageProSet.getInstance().getLanProperty("Warning"),
						JOptionPane.WARNING_MESSAGE);
			}else if( ValidateMuxOutProgramInfo.PID_STANDARD_ERROR == result ){
				MyOptionPane
						.showMessageDialog(
								pane,
								"PID(0 ~ 31) is used in standard, please change another",
								LanguageProSet.getInstance().getLanProperty("Warning"),
								JOptionPane.WARNING_MESSAGE);
			}

		}

		return result;
	}

	/**
	 * For each dialog mapping, type 102 is matched against the program's old PCR PID, any type is
	 * matched against streams with the same elementary type and PID, and type 103 against ECM old
	 * PIDs. A mapping is recorded each time its new PID differs from the target's current new PID,
	 * so one mapping can be added more than once. Example: a type-102 mapping with old 256 and new
	 * 512, where the new PCR is 256, sets the new PCR to 512 and records the mapping.
	 */
	private ProgramInfo updatePmtPidInfos(List<AgentPIDInfoMapping> pmtPidInfos){
		// Changes land on the object returned by clone() of the selected program, and that object
		// is returned.
		ProgramInfo selectedProgramInfo = (ProgramInfo)pane.getSelectedProgramInfo().clone();
		// collect the PIDs the user has changed
		
		modifiedPidInfos = new ArrayList<AgentPIDInfoMapping>();
		
		int selectOldPcrPid = selectedProgramInfo.getOldPcrPid();
		List<PmtStream> pmtStreams = selectedProgramInfo.getPmtSection().getPmtStreams();
		List<ECMPIDMapping> ecmPidInfos = selectedProgramInfo.getEcmPidInfos();
		
		for( AgentPIDInfoMapping pmtPidInfo : pmtPidInfos ){
			
			// 102: PCR PID
			if( pmtPidInfo.getType() == 102 ){
				// Matching uses original PIDs, so repeated edits still find their target.
				if( pmtPidInfo.getOldPid() == selectOldPcrPid ){
					if( pmtPidInfo.getNewPid() != selectedProgramInfo.getNewPcrPid() ){
						selectedProgramInfo.setNewPcrPid( pmtPidInfo.getNewPid() );
						modifiedPidInfos.add( pmtPidInfo );
					}
				}
			}
			
			for( PmtStream pmtStream : pmtStreams){
				if( pmtPidInfo.getType() == pmtStream.getElementaryPidType() ){
					if( pmtPidInfo.getOldPid() == pmtStream.getElementaryPid() ){
						if( pmtPidInfo.getNewPid() != pmtStream.getNewElementaryPid() ){
							pmtStream.setNewElementaryPid( pmtPidInfo.getNewPid() );
							modifiedPidInfos.add( pmtPidInfo );
						}
					}
				}
			}
			
			for( ECMPIDMapping ecmPidInfo : ecmPidInfos ){
				// 103: ECM PID
				if( pmtPidInfo.getType() == 103 ){
					if( pmtPidInfo.getOldPid() == ecmPidInfo.getOldEcmPid() ){
						if( pmtPidInfo.getNewPid() != ecmPidInfo.getNewEcmPid() ){
							ecmPidInfo.setNewEcmPid( pmtPidInfo.getNewPid() );
							modifiedPidInfos.add( pmtPidInfo );
						}
					}
				}
			}
			
		}
		return selectedProgramInfo;
	}
	
	/**
	 * Row 0 of the table holds codes and row 1 holds labels. Example: rows {"0","1"} and {"A","B"}
	 * map "B" to 1, and map null or "C" to 0. An empty table throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private int checkCharset(String charset) {
		Object[][] serviceNameCharsetItems = pane.getServiceNameCharsetItems();
		int len = serviceNameCharsetItems[0].length;
		for (int i = 0; i < len; i++) {
			String value = serviceNameCharsetItems[1][i].toString();
			if (value.equals(charset)) {
				return Integer.parseInt(serviceNameCharsetItems[0][i].toString());
			}
		}

		return Integer.parseInt(serviceNameCharsetItems[0][0].toString());

	}

	/**
	 * 判断PN、PID是否重复了
	 * 
	 * @param muxOutputInfo
	 *            节点信息
	 * @param selectedProgramInfo
	 *            树被选中的节点
	 * @return 0 : 成功返回 17：PN重复了 18：PID重复了
	 */
	private  int validateValueIsRepeated(MuxOutputInfo muxOutputInfo, ProgramInfo selectedProgramInfo) {

		// 定义一些临时的值
		ProgramDispose4Edit programDispose4Edit = ProgramDispose4Edit.getInstance();

		// 判断PN是否重复了
		/**
		 * 判断PN是否重复:
		 * 1：在通道已经选择了情况下 2：在分流PN变动了才进行其他操作 3：在PN重复了就进行提醒
		 */
		boolean isExist = false;
		// stringToInt yielding -1 skips both the PN check and the later PN write.
		int curNewSid = DataTransform.getInstance().stringToInt(pane.getServiceId());
		int inChannel = selectedProgramInfo.getChannel();
		int newSid = selectedProgramInfo.getNewProgramNumber(); // 记录树被选中的节点原始的值
		// The PN is checked only when a channel is set and the ID differs from the current PN, so
		// an unchanged PN never clashes with itself.
		if (inChannel > -1 && curNewSid != -1 && curNewSid != newSid) {
			isExist = programDispose4Edit.isPnInUsedPns(muxOutputInfo, curNewSid);
			if (isExist) {
				setErrorValue(curNewSid);
				return 17;
			}
		}

		// 判断PMT PID是否重复
		int curNewPmtPid = Integer.parseInt(pane.getPmtPid());
		int newPmtPid = selectedProgramInfo.getNewPmtPid();
		// Unlike the PN, a free PMT PID is written at once by updatePmtPid, before the stream PID
		// checks run.
		if (inChannel > -1 && curNewPmtPid != newPmtPid) {
			AgentPIDInfoMapping pidInfo = programDispose4Edit.isPidInFilterPids(muxOutputInfo, curNewPmtPid);
			if (pidInfo != null) {
				setErrorValue(curNewPmtPid);
				return 18;
			} else {
				programDispose4Edit.updatePmtPid(muxOutputInfo, selectedProgramInfo, curNewPmtPid);
			}
		}

		// 判断节点的PID值是否重复
		List<AgentPIDInfoMapping> filterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
		List<AgentPIDInfoMapping> usedPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getUsedPidInfos();
		// 判断以修改的PID信息是否在filterPids中，并且已经使用过的值是否也是以修改的值
		int inFilterPids = isPidInFilterUsedPids(inChannel, filterPidInfos, muxOutputInfo);
		// Only 18 stops here; any other value goes on to the next check.
		switch (inFilterPids) {
		case 18:
			return inFilterPids;
		}
		// 判断在已经使用过的PID信息是否存在，并且匹配
		int inUsedPids = isPidInFilterUsedPids(inChannel, usedPidInfos, muxOutputInfo);
		switch (inUsedPids) {
		case 18:
			return inUsedPids;
		}
		
		// The new PN is written only once the PID checks above have passed, so a refused edit
		// leaves the program number as it was.
		if (inChannel > -1 && curNewSid != -1 && curNewSid != newSid) {
			programDispose4Edit.updatePn4Edit(muxOutputInfo, selectedProgramInfo, curNewSid);
		}
		return 0;
	}
	
	/**
	 * Returns 18 with value set to the clashing PID, or 0. A modified mapping whose new PID
	 * matches an entry's new PID is allowed when that entry is being moved away in the dialog, or
	 * is the same PID being changed. If the entry keeps the PID for another stream, or is not in
	 * the dialog at all, the method returns 18. A mapping with no match is applied when its old
	 * PID is in the list. Example: modified old 100 to new 200, with an entry of old 300 and new
	 * 200 kept as 300 to 200 in the dialog, gives 18 with value 200.
	 */
	private int isPidInFilterUsedPids(int inChannel, List<AgentPIDInfoMapping> pidInfos,
			MuxOutputInfo muxOutputInfo) {

		ProgramDispose4Edit programDispose4Edit = ProgramDispose4Edit.getInstance();
		List<AgentPIDInfoMapping> uiPidInfos = pane.getPmtPidInfos();
		
		List<AgentPIDInfoMapping> modifiedPidInfos =  this.modifiedPidInfos;

		boolean pidIsExists;
		boolean pidInUI;
		for (int i = 0; i < modifiedPidInfos.size(); i++) {
			pidIsExists = false;
			pidInUI = false;
			AgentPIDInfoMapping modifiedPidInfo = modifiedPidInfos.get(i);
			for (int j = 0; j < pidInfos.size(); j++) {
				AgentPIDInfoMapping temPidInfo = pidInfos.get(j);
				if ( modifiedPidInfo.getNewPid() == temPidInfo.getNewPid() ) {
					pidIsExists = true;
					for( int k = 0 ; k < uiPidInfos.size() ; k++ ){ 
						if( temPidInfo.getOldPid() == uiPidInfos.get(k).getOldPid() ){
							pidInUI = true;
							if (temPidInfo.getNewPid() != uiPidInfos.get(k).getNewPid()) {
								// Only the first match on the old PID removes the entry at index i,
								// and i-- runs only when an entry was removed.
								for (int t = 0; t < pidInfos.size(); t++) {
									if (modifiedPidInfo.getOldPid() == pidInfos.get(t)
											.getOldPid()) {
										modifiedPidInfos.remove(i);
										programDispose4Edit.updatePidIncludeFilter(muxOutputInfo,
												inChannel, modifiedPidInfo.getOldPid(), modifiedPidInfo.getNewPid(),
												false);
										i--;
										break;
									}
								}
							}else{
								if( modifiedPidInfo.getOldPid() != uiPidInfos.get(k).getOldPid() ){
									setErrorValue(modifiedPidInfo.getNewPid());
									return 18;
								}else if( modifiedPidInfo.getNewPid() != uiPidInfos.get(k).getNewPid() ){
									modifiedPidInfos.remove(i);
									programDispose4Edit.updatePidIncludeFilter(muxOutputInfo,
											inChannel, modifiedPidInfo.getOldPid(), modifiedPidInfo.getNewPid(),
											false);
									i--;
								}
							}
						}else if( !pidInUI && (k ==(uiPidInfos.size() -1)) ){
							setErrorValue(modifiedPidInfo.getNewPid());
							return 18;
						}
					}
				} 
			}

			// No entry holds the new PID, so the change is applied if the old PID is listed.
			if (!pidIsExists) {
				for (int j = 0; j < pidInfos.size(); j++) {
					AgentPIDInfoMapping pidInfo = pidInfos.get(j);
					if (modifiedPidInfo.getOldPid() == pidInfo.getOldPid()) {
						modifiedPidInfos.remove(i);
						programDispose4Edit.updatePidIncludeFilter(muxOutputInfo,
								inChannel, modifiedPidInfo.getOldPid(), modifiedPidInfo.getNewPid(),
								false);
						// After remove(i), the next element shifts into slot i; i-- makes the
						// loop's i++ revisit that slot.
						i--;
						break;
					}
				}
			}
		}

		return 0;

	}

	/**
	 * Moves the tree selection to the next sibling, wrapping to the parent's first child; for
	 * example, with children A, B and C and C selected, it goes to A. Only a program with PMT
	 * status 1 is loaded into the dialog. Other programs are selected and then skipped by
	 * recursion, which starts from the new selection. A non-ProgramInfo node stops the walk.
	 */
	public void nextAction() {
		NTree tree = pane.getMuxInfoPane().getTsOutTree();
		TreePath selectionPath = tree.getSelectionPath();
		if (selectionPath != null) {
			Object selectPath = selectionPath.getLastPathComponent();
			if (selectPath instanceof DefaultMutableTreeNode) {

				DefaultMutableTreeNode curSelectedNode = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
				DefaultMutableTreeNode nextSibling = curSelectedNode.getNextSibling();
				if (nextSibling == null) {
					DefaultMutableTreeNode parent = (DefaultMutableTreeNode) curSelectedNode.getParent();
					nextSibling = (DefaultMutableTreeNode) parent.getFirstChild();
				}

				Object nextObj = nextSibling.getUserObject();
				if (nextObj instanceof ProgramInfo) {

					ProgramInfo nextProgramInfo = (ProgramInfo) nextObj;

					int pmtStatus = nextProgramInfo.getPmtStatus();

					switch (pmtStatus) {
					case 1:
						pane.setSelectedProgramInfo(nextProgramInfo);
						pane.setPIDInfos(nextProgramInfo);

						TreePath newPath = new TreePath(nextSibling.getPath());
						tree.setSelectionPath(newPath);
						break;
					default:
						newPath = new TreePath(nextSibling.getPath());
						tree.setSelectionPath(newPath);
						// The selection has already moved, so the recursive call continues from
						// this sibling.
						nextAction();
					}
				}
			}
		}
	}

	/**
	 * Mirror of nextAction going backwards, wrapping to the parent's last child.
	 */
	public void previousAction() {
		NTree tree = pane.getMuxInfoPane().getTsOutTree();
		TreePath selectionPath = tree.getSelectionPath();
		if (selectionPath != null) {
			Object selectPath = selectionPath.getLastPathComponent();
			if (selectPath instanceof DefaultMutableTreeNode) {

				DefaultMutableTreeNode curSelectedNode = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
				DefaultMutableTreeNode previousSibling = curSelectedNode.getPreviousSibling();

				if (previousSibling == null) {
					DefaultMutableTreeNode parent = (DefaultMutableTreeNode) curSelectedNode.getParent();
					previousSibling = (DefaultMutableTreeNode) parent.getLastChild();
				}
				Object previousObj = previousSibling.getUserObject();

				if (previousObj instanceof ProgramInfo) {
					ProgramInfo previuosProgramInfo = (ProgramInfo) previousObj;
					int pmtStatus = previuosProgramInfo.getPmtStatus();

					switch (pmtStatus) {
					case 1:
						pane.setSelectedProgramInfo(previuosProgramInfo);
						pane.setPIDInfos(previuosProgramInfo);
						TreePath newPath = new TreePath(previousSibling.getPath());
						tree.setSelectionPath(newPath);
						break;
					default:
						newPath = new TreePath(previousSibling.getPath());
						tree.setSelectionPath(newPath);
						previousAction();
						break;
					}
				}

			}
		}
	}

	/**
	 * 设置输入错误的值
	 * 
	 * @param value
	 */
	private void setErrorValue(int value) {
		this.value = value;
	}

}
