/*
 * Drives a multiplexing settings pane. Applying and refreshing each pause the device's automatic
 * query task and show an indeterminate progress dialog. The device call then runs in
 * doInBackground on a SwingWorker background thread, and done() closes the dialog, reports the
 * outcome and restarts the query task. Subclasses plug in the device work by overriding the hook
 * methods near the end, whose defaults here are: send and refresh return -1, check returns 0, and
 * the rest do nothing. The remaining handlers open edit dialogs for combined programs, PMT mapping
 * and single output programs, and check that output programs still exist in their input channels.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.common.ui.tools.ProgressDialog;
import com.cysavo.content.beans.MuxInfoBean;
import com.cysavo.content.device.service.tools.AgentServiceDispose;
import com.cysavo.content.device.ui.CompoundProgramPane;
import com.cysavo.content.device.ui.MuxInfoPane;
import com.cysavo.content.device.ui.MuxOutProgramInfoPane;
import com.cysavo.content.device.ui.PMTMappingInfoPane;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.pc.common.ui.NTree;

import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public abstract class MuxInfoDispose {
	/**
	 * Written by the background worker thread and by applyAction, then read in done() on the event
	 * thread.
	 */
	protected int result;
	
	protected MuxInfoDispose() {
	}

	/**
	 * Returns the field as it stands once execute() is queued, not the worker's outcome, which
	 * reaches setResult(int) in done(); with a null bean nothing runs and the previous value comes
	 * back.
	 */
	protected int applyAction(final MuxInfoPane pane) {
		final MuxInfoBean bean = pane.getMuxInfoBean();
		if(bean != null) {
			// When the hook returns false the device is never contacted and the result is -1, with
			// no dialog shown.
			boolean flag = isMuxFlag();
			if(flag) {
				final AgentDelegateServiceIF agentServiceIF = pane.getAgentServiceIF();
				// Polling stays stopped for the whole send-and-check and restarts only in done(),
				// which SwingWorker runs even if doInBackground throws.
				agentServiceIF.stopAutoQueryTask();
				final ProgressDialog progressDialog = new ProgressDialog(SwingUtilities.windowForComponent(pane));
				progressDialog.setString(LanguageProSet.getInstance().getLanProperty("Sending..."));
				progressDialog.setIndeterminate(true);
				progressDialog.setVisible();
				SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
					
					@Override
					protected Void doInBackground() throws Exception {
						result = sendMuxInfo();
						switch(result) {
						case 0:
							// Give the device time to apply the settings before checking them
							int timeOut = bean.getTimeOut();
							// The bean's timeout is in seconds, so a timeout of 5 waits 5000 ms
							// before checkMuxResult replaces the send result.
							sleep(timeOut * 1000);
							result = checkMuxResult();
							break;
						default:
							// A non-zero send code is kept as the result and the check is skipped.
							sleep(500);
							break;
						}
						return null;
					}
					
					@Override
					protected void done() {
						// Runs on the event dispatch thread, so closing the dialog and showing
						// result messages are done there.
						super.done();
						progressDialog.dispose();
						setResult(result);
						agentServiceIF.startAutoQueryTask();
					}
				};
				worker.execute();
			} else {
				result = -1;
			}
		}
		return result;
	}
	
	protected int refreshAction(final MuxInfoPane pane) {
		final MuxInfoBean bean = pane.getMuxInfoBean();
		if(bean != null) {
			// Clears the pane's tree before any device data is requested.
			clearTsInTreeNode();
			final AgentDelegateServiceIF agentServiceIF = pane.getAgentServiceIF();
			agentServiceIF.stopAutoQueryTask();
			final ProgressDialog progressDialog = new ProgressDialog(SwingUtilities.windowForComponent(pane));
			progressDialog.setString(LanguageProSet.getInstance().getLanProperty("Waiting..."));
			progressDialog.setIndeterminate(true);
			progressDialog.setVisible();
			SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
				
				@Override
				protected Void doInBackground() throws Exception {
					result = refreshMuxInfo();
					switch(result) {
					case 0:
						// Fixed 3.5 s wait after a successful refresh request before the tree is
						// rebuilt.
						sleep(3500);
						break;
					default:
						sleep(500);
						break;
					}
					return null;
				}
				
				@Override
				protected void done() {
					super.done();
					progressDialog.dispose();
					// A successful refresh shows no message; only non-zero codes are reported.
					if(result != 0) {
						MuxInfoDispose.this.setResult(result);
					}
					// The tree is redrawn whether the refresh succeeded or failed.
					pane.updateInTreeUi();
					agentServiceIF.startAutoQueryTask();
				}
			};
			worker.execute();
		}
		return result;
	}
	
	/**
	 * Acts only when the selected switch differs from the stored one, then stores it, so repeated
	 * events with the same value do nothing.
	 */
	public void muxSwitchStateChange(MuxInfoPane pane) {
		int muxSwitch = pane.getMuxSwitch();
		int curMuxSwitch = pane.getCurMuxSwitch();
		if(muxSwitch != curMuxSwitch) {
			pane.muxSwitchStateChangeBy(muxSwitch);
			pane.setCurMuxSwitch(muxSwitch);
		}
	}
	
	public void caItemChange(MuxInfoPane pane) {
		boolean isSelected = pane.isRemoveCA();
		CaTagDispose.getInstance().caDesHandleBy(pane.getMuxOutputInfo(), isSelected);
	}
	
	public void combineProgramAction(MuxInfoPane pane) {
		CompoundProgramPane combineProgramPane = new CompoundProgramPane(pane);
		combineProgramPane.setVisible();
		// Any other button status leaves the pane unchanged.
		if(combineProgramPane.getButtonStatus() == CompoundProgramPane.OK_BUTTON_IS_PRESS) {
			// CAT descriptors are copied before the programs are added to the pane.
			addCADescriptor(combineProgramPane.getCombinedProgramInfos(), pane);
			pane.addCombinedProgramInfos(combineProgramPane.getCombinedProgramInfos());
		}
	}
	
	/**
	 * For each combined program whose channel has no CAT descriptor in the output list yet,
	 * appends all CAT descriptors of that input channel. Example: output already holds channel 1
	 * descriptors and programs come from channels 1 and 2, so only channel 2's input descriptors
	 * are appended.
	 */
	private void addCADescriptor(List<ProgramInfo> combinedProgramInfos, MuxInfoPane pane) {
		List<MuxInputInfo> muxInputInfos = pane.getMuxInputInfos();
		MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
		List<Descriptor> outdescriptors2CAT = muxOutputInfo.getDescriptors2CAT();
		for (ProgramInfo programInfo : combinedProgramInfos) {
			int channel = programInfo.getChannel();
			boolean flag = true;
			for (Descriptor descriptor : outdescriptors2CAT) {
				if(channel == descriptor.getChannel()) {
					flag = false;
					break;
				}
			}
			if(flag) {
				MuxInputInfo muxInputInfo = AgentServiceDispose.getInstance()
						.getMuxInputInfoBy(muxInputInfos, channel);
				List<Descriptor> indescriptors2CAT = muxInputInfo.getDescriptors2CAT();
				outdescriptors2CAT.addAll(indescriptors2CAT);
			}
		}
	}
	
	public void pmtMappingAction(MuxInfoPane pane) {
		PMTMappingInfoPane pmtMappingPane = new PMTMappingInfoPane(pane);
		pmtMappingPane.setVisible();
		if(pmtMappingPane.getButtonStatus() == PMTMappingInfoPane.OK_BUTTON_IS_PRESS) {
			// After OK, the pane is reloaded from the output info's channel-program data, which
			// the mapping dialog has edited.
			pane.setMuxOutChnProgramInfo(pane.getMuxOutputInfo().getMuxOutChnProgramInfo());
		}
	}
	
	public void editProgramAction(MuxInfoPane pane) {
		// The selected node is either a program node or a parent whose first child is used as the
		// program.
		NTree outTree = pane.getTsOutTree();
		TreePath outTreePath = outTree.getSelectionPath();
		DefaultMutableTreeNode selectedNode, programNode;
		ProgramInfo selectedProgramInfo;
		MuxOutProgramInfoPane outProgramInfoPane;
		if(outTreePath != null) {
			selectedNode = (DefaultMutableTreeNode)outTreePath.getLastPathComponent();
			Object selectedObject = selectedNode.getUserObject();
			programNode = null;
			selectedProgramInfo = null;
			if(selectedObject instanceof ProgramInfo) {
				selectedProgramInfo = (ProgramInfo)selectedNode.getUserObject();
				programNode = selectedNode;
			} else {
				// Not a program node: use its first child program instead
				if(selectedNode.getChildCount() == 0) {
					MyOptionPane.showMessageDialog(pane, "No selected program",
							LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
					return;
				}
				programNode = (DefaultMutableTreeNode)selectedNode.getFirstChild();
				selectedProgramInfo = (ProgramInfo)programNode.getUserObject();
			}
			// The selection moves to the program node actually being edited.
			TreePath path = new TreePath(programNode.getPath());
			outTree.setSelectionPath(path);
			// A PMT status of 0 marks a dynamic PMT, which this dialog refuses to edit.
			if(selectedProgramInfo.getPmtStatus() == 0) {
				MyOptionPane.showMessageDialog(pane, "This program is using dynamic PMT, only edit it in PMT Mapping pane",
						LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			} else {
				outProgramInfoPane = new MuxOutProgramInfoPane(pane, programNode);
				outProgramInfoPane.setVisible();
				// The output node and filter PIDs are refreshed only when the dialog closed with
				// OK.
				if(outProgramInfoPane.getButtonStatus() == MuxOutProgramInfoPane.OK_BUTTON_IS_PRESS) {
					pane.updateOutputProgramNode(selectedProgramInfo);
					pane.updateFilterPid2UI();
				}
			}
		} else {
			MyOptionPane.showMessageDialog(pane, "No selected program",
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
		}
	}
	
	/**
	 * Starts true, so an empty output list passes. Each output program must match an input program
	 * on its channel by both old program number and old PMT PID. Example: an output (channel 2,
	 * 101, 0x100) passes only if channel 2's inputs contain (101, 0x100). The first miss shows a
	 * warning and returns false.
	 */
	protected boolean checkOutputProgram(MuxInfoPane pane) {
		List<MuxInputInfo> muxInputInfos = pane.getMuxInputInfos();
		MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		boolean flag = true;
		for (ProgramInfo outputProgramInfo : outputProgramInfos) {
			// Reset for each program so a match found for an earlier program does not count for
			// this one.
			flag = false;
			int channel = outputProgramInfo.getChannel();
			int oldPn = outputProgramInfo.getOldProgramNumber();
			int oldPmtPid = outputProgramInfo.getOldPmtPid();
			MuxInputInfo muxInputInfo = AgentServiceDispose.getInstance()
					.getMuxInputInfoBy(muxInputInfos, channel);
			// A channel with no input info fails the check just like an unmatched program.
			if(muxInputInfo == null) {
				showWarningDialog(pane, outputProgramInfo);
				flag = false;
				break;
			}
			List<ProgramInfo> inputProgramInfos = muxInputInfo.getInputProgramInfos();
			for (ProgramInfo inputProgramInfo : inputProgramInfos) {
				int inPn = inputProgramInfo.getOldProgramNumber();
				int inPmtPid = inputProgramInfo.getOldPmtPid();
				if(inPn == oldPn && inPmtPid == oldPmtPid) {
					flag = true;
					break;
				}
			}
			if(!flag) {
				showWarningDialog(pane, outputProgramInfo);
				flag = false;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * Builds a localized warning naming the channel and the service name of the program that could
	 * not be found.
	 */
	protected void showWarningDialog(MuxInfoPane pane, ProgramInfo programInfo) {
		StringBuilder sb = new StringBuilder();
		sb.delete(0, sb.length());
		sb.append(LanguageProSet.getInstance().getLanProperty("In"));
		sb.append(" ");
		sb.append(pane.getChannelString(programInfo.getChannel()));
		sb.append(" ");
		sb.append(LanguageProSet.getInstance().getLanProperty("In Channel Not Find"));
		sb.append(" ");
		sb.append(programInfo.getServiceName());
		sb.append(" ");
		sb.append(LanguageProSet.getInstance().getLanProperty("Program"));
		sb.trimToSize();
		MyOptionPane.showMessageDialog(pane, sb.toString(),
				LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
		sb = null;
	}
	
	/**
	 * Defaults for the overridable steps: apply is allowed, sending and refreshing report -1, the
	 * check reports success, and clearing and reporting do nothing.
	 */
	protected boolean isMuxFlag() {
		return true;
	}
	
	protected int sendMuxInfo() {
		return -1;
	}
	
	protected int checkMuxResult() {
		return 0;
	}
	
	protected void clearTsInTreeNode() {
		
	}
	
	protected int refreshMuxInfo() {
		return -1;
	}
	
	protected void setResult(int result) {
		
	}
	
	/**
	 * Maps result codes to messages: 0 success, 1 empty field, 2 number format, 3 device failure.
	 * Any other code, including -1, shows nothing.
	 */
	protected void setResult(MuxInfoPane pane, int result) {
		switch (result) {
		case 0:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Submit Successfully"),
					LanguageProSet.getInstance().getLanProperty("Message"), JOptionPane.INFORMATION_MESSAGE);
			break;
		case 1:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 2:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Number Format Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 3:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Operation Failure 4 Device Dead"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		default:
			break;
		}
	}
	
	protected void sleep(long millis) {
		try {
			// An interrupt is printed and swallowed, so the worker goes on after a shortened wait.
			Thread.currentThread().sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
