/*
 * Gives the UDI4000MX handlers one way to run a service call and report it. execute stops the
 * device's periodic status query, runs the call on a SwingWorker thread, restarts the query in
 * done() on the event thread, and then passes the result code to showResult. showResult turns 0
 * into a success note and any other code into a warning text, localized where a language key
 * exists.
 */
package com.cysavo.app.content.agentUDI4000MX.contentui.listener;

import com.cysavo.app.content.agentUDI4000MX.UDI4000MXAgentDelegate;
import com.cysavo.app.content.agentUDI4000MX.content.ValidateUDI4000MXValues;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.content.AgentContentBeanValidator;

import java.awt.Component;
import java.util.concurrent.Callable;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

/**
 * What the UDI4000MX apply/refresh handlers share: the service call off the event thread with the
 * status polling paused, and the message for its result code.
 */
final class UDI4000MXHandleTools {

	/**
	 * Static helpers only; never instantiated.
	 */
	private UDI4000MXHandleTools() {
	}

	/**
	 * Runs the call in a SwingWorker and shows its result; refresh shows only failures. Nothing
	 * runs while the pane is in no device tab.
	 */
	static void execute(final Component pane, final boolean isApply, final Callable<Integer> call) {
		final UDI4000MXAgentDelegate agent = UDI4000MXAgentDelegate.getAgentDelegateOf(pane);
		// With no agent, polling is neither stopped nor restarted, and no message is shown.
		if (agent == null) {
			return;
		}
		// Stopped before the call so the scheduled status reads do not run alongside the call's
		// device traffic; done() restarts it.
		agent.getAgentDelegateService().stopAutoQueryTask();
		new SwingWorker<Integer, Void>() {
			@Override
			protected Integer doInBackground() throws Exception {
				return call.call();
			}

			@Override
			protected void done() {
				int result;
				try {
					// get() does not block here, because done() runs after doInBackground has
					// finished. Any exception from the call arrives wrapped and becomes the FAIL
					// code.
					result = get();
				} catch (Exception e) {
					result = AgentContentBeanValidator.FAIL;
				}
				// Restarted before any message and after failures too, so a call never leaves
				// polling stopped.
				agent.getAgentDelegateService().startAutoQueryTask();
				// Example: a refresh returning 0 shows nothing, a refresh returning 3 shows the
				// device-dead warning, and an apply returning 0 shows the success note.
				if (isApply || result != 0) {
					showResult(pane, result);
				}
			}
		}.execute();
	}

	/**
	 * Codes 1 to 3 are fixed here. The named constants must differ from them and from each other,
	 * because Java rejects duplicate case labels. Any code not listed falls through to the generic
	 * failure text.
	 */
	static void showResult(Component pane, int result) {
		String message;
		switch (result) {
		case 0:
			MyOptionPane.showMessageDialog(pane, lan("Submit Successfully"), lan("Message"), JOptionPane.INFORMATION_MESSAGE);
			return;
		case 1:
			message = lan("Text Field Is Empty Error");
			break;
		case 2:
			message = lan("Number Format Error");
			break;
		case 3:
			message = lan("Operation Failure 4 Device Dead");
			break;
		case ValidateUDI4000MXValues.TS_ID_PREFERENCE_RANGE_ERROR:
			message = "TS ID Pref. 0 ~ 65535";
			break;
		case ValidateUDI4000MXValues.ECM_PID_RANGE_ERROR:
			message = "ECM Start must not be above ECM Stop";
			break;
		case ValidateUDI4000MXValues.UDP_PORT_RANGE_ERROR:
			message = "UDP Port 1 ~ 65535";
			break;
		case ValidateUDI4000MXValues.TS_BIT_RATE_RANGE_ERROR:
			message = "TS Bit Rate 0 ~ 99000 Kbps";
			break;
		case ValidateUDI4000MXValues.MIN_BIT_RATE_RANGE_ERROR:
			message = "Min Bit Rate 0 ~ 149000 Kbps";
			break;
		case ValidateUDI4000MXValues.MUX_BIT_RATE_RANGE_ERROR:
			message = "Mux Bit Rate 0 ~ 150000 Kbps";
			break;
		case ValidateUDI4000MXValues.OUT_TS_ID_RANGE_ERROR:
			message = "TS ID 0 ~ 65535";
			break;
		case ValidateUDI4000MXValues.ORIGINAL_NETWORK_ID_RANGE_ERROR:
			message = "Original Network ID 1 ~ 65535";
			break;
		case ValidateUDI4000MXValues.OVERFLOW_RANGE_ERROR:
			message = "Overflow 0 ~ 100";
			break;
		case ValidateUDI4000MXValues.SERVICE_ID_IN_EXIST_ERROR:
			message = "Service ID In Has Exist";
			break;
		case ValidateUDI4000MXValues.IP_ADDRESS_ERROR:
			message = lan("IP Address Invalid Error");
			break;
		case ValidateUDI4000MXValues.SUBNET_MASK_ERROR:
			message = lan("Subnet Mask Invalid Error");
			break;
		case ValidateUDI4000MXValues.GATEWAY_ERROR:
			message = lan("Gateway Address Invalid Error");
			break;
		default:
			message = "Operation Failure";
			break;
		}
		MyOptionPane.showMessageDialog(pane, message, lan("Warning"), JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Localized text for a key, from the shared language properties.
	 */
	private static String lan(String key) {
		return LanguageProSet.getInstance().getLanProperty(key);
	}
}
