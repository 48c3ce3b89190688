/*
 * Handles the apply, refresh, factory-default and reboot actions of a TM3000Plus
 * system-information pane. Each action continues only when the pane holds a bean and its service's
 * agent delegate is a TM3000PlusAgentDelegate, and then passes the pane and agent to the matching
 * two-argument overload. Factory default and reboot first show a confirmation dialog.
 * sendSystemInfo gathers the pane's fields by device type, checks the trap IPs and calls one of
 * two applySystemInfo overloads. setResult adds a warning dialog for its result code 5.
 */
package com.cysavo.app.content.agent3000TMPlus.contentui.listener;

import com.cysavo.app.content.agent3000TMPlus.TM3000PlusAgentDelegate;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusSystemInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentui.TM3000PlusSystemInfoPane;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusSystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.SystemInfoPane;
import com.cysavo.content.device.ui.listener.SystemInfoDispose;

import java.util.HashMap;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * a handle to Dispose System Information
 */
public class SystemInfoHandle extends SystemInfoDispose {

	/**
	 * Pane that supplies the bean, every submitted field value and the system service used by all
	 * methods here.
	 */
	private TM3000PlusSystemInfoPane pane;

	public SystemInfoHandle(TM3000PlusSystemInfoPane pane) {
		this.pane = pane;
	}

	@Override
	public int applyAction(int type) {
		// Stays -1 when the pane has no bean or the agent is not a TM3000PlusAgentDelegate.
		int result = -1;

		TM3000PlusSystemInfoBean bean = pane.getSystemInfoBean();
		if (bean != null) {
			TM3000PlusSystemServiceIF systemServiceIF = pane
					.getSystemServiceIF();

			AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
			if (agentIF instanceof TM3000PlusAgentDelegate) {
				result = applyAction(pane, agentIF);
			}
		}

		return result;
	}

	@Override
	public void refreshAction() {
		TM3000PlusSystemInfoBean bean = pane.getSystemInfoBean();
		if (bean != null) {
			TM3000PlusSystemServiceIF systemServiceIF = pane
					.getSystemServiceIF();

			AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
			if (agentIF instanceof TM3000PlusAgentDelegate) {
				refreshAction(pane, agentIF);
			}
		}
	}

	@Override
	public void defaultAction() {
		TM3000PlusSystemInfoBean bean = pane.getSystemInfoBean();
		if (bean != null) {
			int n = initFactorySettingDialog(pane);
			// Any answer but Yes cancels the factory reset.
			if (n == JOptionPane.YES_OPTION) {
				TM3000PlusSystemServiceIF systemServiceIF = pane
						.getSystemServiceIF();

				AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
				if (agentIF instanceof TM3000PlusAgentDelegate) {
					factorySetting(pane, agentIF);
				}
			}
		}
	}

	@Override
	public void rebootAction() {
		TM3000PlusSystemInfoBean bean = pane.getSystemInfoBean();

		if (bean != null) {
			int n = initRebootDialog(pane);
			// Any answer but Yes cancels the reboot.
			if (n == JOptionPane.YES_OPTION) {
				TM3000PlusSystemServiceIF systemServiceIF = pane
						.getSystemServiceIF();
				AgentDelegateIF agentIF = systemServiceIF.getAgentDelegateIF();
				if (agentIF instanceof TM3000PlusAgentDelegate) {
					rebootDevice(pane, agentIF);
				}
			}
		}

	}

	protected int sendSystemInfo() {
		int result = -1;

		TM3000PlusSystemInfoBean bean = pane.getSystemInfoBean();
		int deviceType = bean.getDeviceType();
		// Stays -1 for every type but 1211, and for 1211 when the display mode is neither 0 nor 1.
		int selectedDisplayMode = -1;

		String deviceName = "";
		// Types 1151 to 1156 and 1201 take the first name field, 1211 picks the name field by
		// display mode, and any other type sends an empty name.
		switch (deviceType) {
		case 1151:
		case 1152:
		case 1153:
		case 1154:
		case 1155:
		case 1156:
		case 1201: {
			deviceName = pane.getDeviceName();
		}
			break;

		case 1211: {

			selectedDisplayMode = pane.getSelectedDisplayMode();
			if (selectedDisplayMode == 0) {
				deviceName = pane.getDeviceName();
			} else if (selectedDisplayMode == 1) {

				deviceName = pane.getDeviceName2();
			}

		}
			break;
		default:
			break;
		}

		String deviceIp = pane.getDeviceIp();
		String subnetMask = pane.getSubnetMask();
		String gateway = pane.getGateway();

		String trapIp = pane.getTrapIp();
		boolean pollingEnable = pane.isAutoEnable();
		String pollingPeriod = pane.getQueryTime();
		boolean trapTransmitEnable = pane.getJcbOpen();

		// Second and third trap IPs stay empty for 1201 and unlisted types, which only use the
		// first.
		String trapIp2 = "";
		String trapIp3 = "";

		switch (deviceType) {
		case 1151:
		case 1152:
		case 1153:
		case 1154:
		case 1155:
		case 1156:
		case 1211: {

			trapIp2 = pane.getTrapIp2();
			trapIp3 = pane.getTrapIp3();

		}
			break;
		default:
			break;
		}
		HashMap<String, List<String>> ips = pane.getIps();
		// The trap IP count, cast to a byte, decides how many of the three addresses
		// validatorTrapIp checks.
		byte sum = (byte) pane.getSumTrapIp();

		TM3000PlusSystemServiceIF systemServiceIF = pane.getSystemServiceIF();

		// An unlisted type passes or fails validation like any other but calls no overload, so it
		// returns -1; failed validation returns 5, which setResult turns into a warning.
		if (validatorTrapIp(sum, trapIp, trapIp2, trapIp3)) {
			switch (deviceType) {
			case 1151:
			case 1152:
			case 1153:
			case 1154:
			case 1155:
			case 1156:
			case 1211:

				// This overload also carries the display mode, all three trap IPs, their count and
				// the trap transmit flag; 1201 uses the shorter overload without them.
				result = systemServiceIF.applySystemInfo(selectedDisplayMode,
						deviceName, deviceIp, subnetMask, gateway, trapIp, trapIp2, trapIp3, sum,
						ips, trapTransmitEnable, pollingEnable, pollingPeriod);

				break;
			case 1201:
				result = systemServiceIF.applySystemInfo(deviceName, deviceIp,
						subnetMask, gateway, trapIp, ips,
						pollingEnable, pollingPeriod);
				break;
			default:
				break;
			}

		} else {
			result = 5;
		}

		return result;
	}

	protected int refreshSystemInfo() {
		TM3000PlusSystemServiceIF systemServiceIF = pane.getSystemServiceIF();
		return systemServiceIF.refreshSystemInfo();
	}

	@Override
	protected void setResult(SystemInfoPane pane, int result) {
		// The base handling runs first; code 5 then adds the "Submit NullIp" warning, and every
		// other code gets only the base handling.
		super.setResult(pane, result);
		switch (result) {
		case 5:

			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance()
					.getLanProperty("Submit NullIp"), LanguageProSet
					.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		default:
			break;
		}
	}

	// checks that each configured trap IP splits into non-empty dotted parts
	private boolean validatorTrapIp(byte sum, String trapIp1, String trapIp2,
			String trapIp3) {
		boolean validator = false;
		// A count below 1 returns false, so with no trap IPs configured, sendSystemInfo returns 5.
		if (sum >= 1) {
			int tp1point1 = trapIp1.indexOf('.', 0);
			int tp1point2 = trapIp1.indexOf('.', tp1point1 + 1);
			int tp1point3 = trapIp1.lastIndexOf('.');
			// With no dot, both the first and second index are -1, so the check returns false
			// before any substring call.
			if (tp1point2 < 0) {
				validator = false;
				return validator;
			}

			String tp11 = trapIp1.substring(0, tp1point1);
			String tp12 = trapIp1.substring(tp1point1, tp1point2);
			String tp13 = trapIp1.substring(tp1point2, tp1point3);
			String tp14 = trapIp1.substring(tp1point3, trapIp1.length());
			// "10..0.1" fails because its second part is a lone dot, and "1.2.3" fails because its
			// second and last dots coincide, leaving an empty third part.
			if (tp11.length() < 1 || tp12.length() < 2 || tp13.length() < 2
					|| tp14.length() < 2) {
				validator = false;
				return validator;
			}
			validator = true;

			// The second address is checked only when the count is at least 2 and the third only
			// when it is exactly 3, so a count above 3 checks just the first two.
			if (sum >= 2) {
				int tp2point1 = trapIp2.indexOf('.', 0);
				int tp2point2 = trapIp2.indexOf('.', tp2point1 + 1);
				int tp2point3 = trapIp2.lastIndexOf('.');
				if (tp2point2 < 0) {
					validator = false;
					return validator;
				}

				String tp21 = trapIp2.substring(0, tp2point1);
				String tp22 = trapIp2.substring(tp2point1, tp2point2);
				String tp23 = trapIp2.substring(tp2point2, tp2point3);
				String tp24 = trapIp2.substring(tp2point3, trapIp2.length());
				if (tp21.length() < 1 || tp22.length() < 2 || tp23.length() < 2
						|| tp24.length() < 2) {
					validator = false;
					return validator;
				}
				validator = true;
				if (sum == 3) {
					int tp3point1 = trapIp3.indexOf('.', 0);
					int tp3point2 = trapIp3.indexOf('.', tp3point1 + 1);
					int tp3point3 = trapIp3.lastIndexOf('.');
					if (tp3point2 < 0) {
						validator = false;
						return validator;
					}

					String tp31 = trapIp3.substring(0, tp3point1);
					String tp32 = trapIp3.substring(tp3point1, tp3point2);
					String tp33 = trapIp3.substring(tp3point2, tp3point3);
					String tp34 = trapIp3.substring(tp3point3, trapIp3.length());
					if (tp31.length() < 1 || tp32.length() < 2
							|| tp33.length() < 2 || tp34.length() < 2) {
						validator = false;
					} else {
						validator = true;
					}

				}
			}

		}
		return validator;
	}

}
