package com.cysavo.app.content.agent3800EC.contentui.listener;

import com.cysavo.app.content.agent3800EC.EC3800AgentDelegate;
import com.cysavo.app.content.agent3800EC.contentui.IM3000PIDRemappingPane;

/**
 * Input source choice of the PID remapping pane: shows the inputs of the chosen source (0 IP, 1
 * ASI) from the delegate's mux bean.
 */
public class PIDRemappingHandle {
	private IM3000PIDRemappingPane pane;

	public PIDRemappingHandle(IM3000PIDRemappingPane pane) {
		this.pane = pane;
	}

	public void inputSourceChanged(int inputSource) {
		EC3800AgentDelegate agent = (EC3800AgentDelegate) pane.getAgentServiceIF().getMuxServiceIF()
				.getAgentDelegateIF();
		pane.displayMuxInputInfos(agent.getMuxInfoBean().getMuxInputInfos(), inputSource);
	}
}
