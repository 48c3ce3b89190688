/*
 * Drives the PID remapping pane. inputSourceChanged redraws the input list from the delegate's mux
 * bean. applyAction sends the pane's settings through the mux service on a SwingWorker, so the
 * SNMP sets in applyPIDRemappingInfo run off the event thread. The worker's done() then shows the
 * returned code on the event thread: a success message for 0, and a warning for every other code.
 */
package com.cysavo.app.content.agent3800EC.contentui.listener;

import com.cysavo.app.content.agent3800EC.EC3800AgentDelegate;
import com.cysavo.app.content.agent3800EC.content.ValidateEC3800Values;
import com.cysavo.app.content.agent3800EC.contentui.IM3000PIDRemappingPane;
import com.cysavo.app.content.agent3800EC.service.interfaces.EC3800MuxServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

/**
 * PID remapping pane: the input source choice shows the inputs of the chosen source (0 IP, 1 ASI)
 * from the delegate's mux bean; Apply sends the source, packet length, bit rate and the table's
 * PID mappings.
 */
public class PIDRemappingHandle {
	private IM3000PIDRemappingPane pane;

	public PIDRemappingHandle(IM3000PIDRemappingPane pane) {
		this.pane = pane;
	}

	public void inputSourceChanged(int inputSource) {
		// The delegate is reached through the mux service's agent and cast to EC3800AgentDelegate
		// to get its mux bean.
		EC3800AgentDelegate agent = (EC3800AgentDelegate) pane.getAgentServiceIF().getMuxServiceIF()
				.getAgentDelegateIF();
		pane.displayMuxInputInfos(agent.getMuxInfoBean().getMuxInputInfos(), inputSource);
	}

	public void applyAction() {
		// The pane's values are read on the event thread, before the worker starts.
		final int inputSource = pane.getInputSource();
		final int packetLength = pane.getPacketLength();
		final String outTotalBitRate = pane.getOutTotalBitRate();
		// The table's list is copied, so rows added or deleted while the worker runs do not change
		// what is sent. The mapping objects are still shared until the service stores clones of
		// them.
		final List<AgentPIDInfoMapping> filterPidInfos = new ArrayList<AgentPIDInfoMapping>(
				pane.getPidRemappingTablePane().getCurFilterPidInfos());
		final EC3800MuxServiceIF muxServiceIF = (EC3800MuxServiceIF) pane.getAgentServiceIF().getMuxServiceIF();
		new SwingWorker<Integer, Void>() {
			@Override
			protected Integer doInBackground() {
				// Returns 0, 1, 2 or 12 from validation, 3 for the agent status, or the
				// validator's FAIL code when output 1002 is missing.
				return muxServiceIF.applyPIDRemappingInfo(inputSource, packetLength, outTotalBitRate, filterPidInfos);
			}

			@Override
			protected void done() {
				int result;
				try {
					// get() throws when doInBackground threw or the wait was interrupted. Either
					// case becomes FAIL and falls to the generic failure message.
					result = get();
				} catch (Exception e) {
					result = ValidateEC3800Values.FAIL;
				}
				showResult(result);
			}
		}.execute();
	}

	private void showResult(int result) {
		LanguageProSet lan = LanguageProSet.getInstance();
		String message;
		switch (result) {
		case 0:
			MyOptionPane.showMessageDialog(pane, lan.getLanProperty("Submit Successfully"), lan.getLanProperty("Message"),
					JOptionPane.INFORMATION_MESSAGE);
			return;
		case 1:
			message = lan.getLanProperty("Text Field Is Empty Error");
			break;
		case 2:
			message = lan.getLanProperty("Number Format Error");
			break;
		// 3 is the code every apply method of the mux service returns when the agent status is 3.
		case 3:
			message = lan.getLanProperty("Operation Failure 4 Device Dead");
			break;
		case ValidateEC3800Values.MUX_OUT_BIT_RATE_RANGE_ERROR:
			message = lan.getLanProperty("Remux Output Total Bit Rate Range Error");
			break;
		// FAIL and any code without a case land here with the untranslated text.
		default:
			message = "Operation Failure";
			break;
		}
		MyOptionPane.showMessageDialog(pane, message, lan.getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
	}
}
