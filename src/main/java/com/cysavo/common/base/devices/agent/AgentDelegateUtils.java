package com.cysavo.common.base.devices.agent;

/**
 * 设备代理工具
 */
public class AgentDelegateUtils {

	/**
	 * Eager singleton created when the class loads. The class holds no state.
	 */
	private static final AgentDelegateUtils agentDelegateUtils = new AgentDelegateUtils();

	private AgentDelegateUtils() {
	}

	public static AgentDelegateUtils getInstance() {
		return agentDelegateUtils;
	}

	/**
	 * Whether the device is shown only by the generic web pane instead of its type's own content
	 * pane. No device is: each type's UI factory adds its own web page tab where the device has
	 * one (P2200, TM3000Plus 3100, TM2400, AL3000).
	 */
	public boolean isSupportWeb(AgentDelegateIF agentDelegateIF) {
		return false;
	}
}
