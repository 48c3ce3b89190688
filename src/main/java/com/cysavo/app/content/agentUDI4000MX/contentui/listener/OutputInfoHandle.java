/*
 * Backs Apply and Refresh on the output tab. Apply snapshots the ASI-1 mux settings and the ASI-2
 * source from the pane on the event thread. Both actions then run the output service off that
 * thread through UDI4000MXHandleTools, which reports the result code.
 */
package com.cysavo.app.content.agentUDI4000MX.contentui.listener;

import com.cysavo.app.content.agentUDI4000MX.UDI4000MXAgentDelegate;
import com.cysavo.app.content.agentUDI4000MX.contentui.UDI4000MXOutputInfoPane;
import com.cysavo.app.content.agentUDI4000MX.service.interfaces.UDI4000MXOutputServiceIF;

import java.util.concurrent.Callable;

/**
 * Apply and Refresh of the output tab: ASI-1 parameters and the ASI-2 source.
 */
public class OutputInfoHandle {
	private UDI4000MXOutputInfoPane pane;

	public OutputInfoHandle(UDI4000MXOutputInfoPane pane) {
		this.pane = pane;
	}

	public void applyAction(int type) {
		final String minBitRate = pane.getAsi1OutMinBitRate();
		final String muxBitRate = pane.getAsi1OutMuxBitRate();
		final int packageLength = pane.getAsi1OutPackageLength();
		final String tsId = pane.getAsi1OutTsId();
		final String originalNetworkId = pane.getAsi1OutOriginalNetworkId();
		final String overflow = pane.getAsi1OutOverflow();
		// The output service skips any negative int, so a package length or source of -1 is not
		// sent to the device.
		final int asi2Source = pane.getAsi2OutSource();
		UDI4000MXHandleTools.execute(pane, true, new Callable<Integer>() {
			public Integer call() {
				return getOutputServiceIF().applyOutputInfo(minBitRate, muxBitRate, packageLength, tsId,
						originalNetworkId, overflow, asi2Source);
			}
		});
	}

	public void refreshAction() {
		UDI4000MXHandleTools.execute(pane, false, new Callable<Integer>() {
			public Integer call() {
				return getOutputServiceIF().refreshOutputInfo();
			}
		});
	}

	/**
	 * Looked up on each call from the pane's delegate, and cast to the UDI4000MX output interface
	 * that declares applyOutputInfo and refreshOutputInfo.
	 */
	private UDI4000MXOutputServiceIF getOutputServiceIF() {
		UDI4000MXAgentDelegate agent = UDI4000MXAgentDelegate.getAgentDelegateOf(pane);
		return (UDI4000MXOutputServiceIF) agent.getAgentDelegateService().getOutputServiceIF();
	}
}
