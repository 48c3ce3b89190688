/*
 * A single shared validator: an enabled row (action 2) must pass the IP check and then the port
 * check, while action 1 or any other code returns 0.
 */
package com.cysavo.content.trap.content;

import com.cysavo.content.device.content.AgentContentBeanValidator;

public class ValidateTrapInfoValues extends AgentContentBeanValidator {

	public static final int	PORT_NUMBER_ERROR	= 4;
	public final static ValidateTrapInfoValues instance = new ValidateTrapInfoValues();

	public static ValidateTrapInfoValues getInstance() {
		return instance;
	}

	private ValidateTrapInfoValues() {
	}

	public int validateTrapInfo(String trapIp, int trapPort, int trapAction) {
		int result = 0;

		switch (trapAction) {
		case 2: // enable
			result = validateIPAddress(trapIp);
			if (result == 0)
				result = validatePort(trapPort);
			break;
		case 1: // disable
			break;
		}

		return result;
	}

	private int validatePort(int trapPort) {
		int result = 0;

		// Ports 1024 to 65535 pass, and 162 is the one port below 1024 that is allowed; for
		// example, 161 or 0 returns 4, while 162 returns 0.
		if ((trapPort < 1024) | (trapPort > 65535)) {
			if (trapPort != 162) {
				result = PORT_NUMBER_ERROR;
			}
		}

		return result;
	}
}
