/*
 * Runs the ASI input tab's Apply and Refresh as Callables through UDI4000MXHandleTools.execute,
 * passing true for apply and false for refresh. Each Callable returns the service's Integer
 * result. The input service is looked up inside the Callable, through the delegate that encloses
 * the pane.
 */
package com.cysavo.app.content.agentUDI4000MX.contentui.listener;

import com.cysavo.app.content.agentUDI4000MX.UDI4000MXAgentDelegate;
import com.cysavo.app.content.agentUDI4000MX.contentui.UDI4000MXAsiInputInfoPane;
import com.cysavo.app.content.agentUDI4000MX.service.interfaces.UDI4000MXInputServiceIF;

import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Apply and Refresh of the ASI input tab: TS ID preference, PID filter and program filter.
 */
public class AsiInputInfoHandle {
	private UDI4000MXAsiInputInfoPane pane;

	public AsiInputInfoHandle(UDI4000MXAsiInputInfoPane pane) {
		this.pane = pane;
	}

	public void applyAction(int type) {
		// The pane's values are read on the event thread, before the worker starts.
		final String tsIdPreference = pane.getTsIdPreference();
		final List<AgentPIDInfoMapping> filterPidInfos = pane.getFilterPidInfos();
		final List<AgentPNInfoMapping> selectedPnInfos = pane.getSelectedPnInfos();
		// getEcmMinPid and getEcmMaxPid give -1 when a ticked row's start is above its stop; the
		// value is passed on to the service as is.
		final int ecmMinPid = pane.getEcmMinPid();
		final int ecmMaxPid = pane.getEcmMaxPid();
		// The Callable captures only the final locals above, so the worker does not go back to the
		// pane for values.
		UDI4000MXHandleTools.execute(pane, true, new Callable<Integer>() {
			public Integer call() {
				return getInputServiceIF().applyAsiInputInfo(tsIdPreference, filterPidInfos, selectedPnInfos,
						ecmMinPid, ecmMaxPid);
			}
		});
	}

	public void refreshAction() {
		UDI4000MXHandleTools.execute(pane, false, new Callable<Integer>() {
			public Integer call() {
				// Refresh takes no values from the pane, so nothing is read from it in advance.
				return getInputServiceIF().refreshAsiInputInfo();
			}
		});
	}

	private UDI4000MXInputServiceIF getInputServiceIF() {
		// getAgentDelegateOf gives null unless the pane sits inside a UDI4000MX tab pane, so both
		// actions require the pane to be shown there.
		UDI4000MXAgentDelegate agent = UDI4000MXAgentDelegate.getAgentDelegateOf(pane);
		return (UDI4000MXInputServiceIF) agent.getAgentDelegateService().getInputServiceIF();
	}
}
