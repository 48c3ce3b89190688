/*
 * Keeps a TM3000 device's system settings in step between the device, over SNMP, and the
 * TM3000SystemInfoBean cached on the agent delegate. Reads go through getSystemInfo, which queries
 * a fixed set of OIDs and stores the result in the bean. Writes go through applySystemInfo: it
 * checks the device is online, validates the input, pushes name and IP settings to the device,
 * updates local polling settings and restarts the auto-query task, then copies the values into the
 * cache. Every method casts the stored delegate to TM3000AgentDelegate. The write helpers expect
 * the cached SystemInfo to exist, which a prior getSystemInfo call ensures.
 */
package com.cysavo.app.content.agent3000TM.service;

import com.cysavo.app.content.agent3000TM.TM3000AgentDelegate;
import com.cysavo.app.content.agent3000TM.content.ValidateTM3000Values;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000SystemInfoBean;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.StatusSettingInfo;
import com.cysavo.content.beans.params.SystemInfo;
import com.cysavo.content.device.service.tools.TMServiceDispose;

public class TM3000SystemServiceImpl implements TM3000SystemServiceIF {

	/**
	 * Supplied at construction; every method reads the target IP, the SNMP manager and the cached
	 * system bean from it.
	 */
	private AgentDelegateIF agentIF;

	public TM3000SystemServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	@Override
	public void apply(Object object) {
		// Objects of any other type are ignored with no error.
		if (object instanceof TM3000SystemInfoBean) {
			System.out.println("copy 3000TM system info");
			TM3000SystemInfoBean sourceBean = (TM3000SystemInfoBean) object;
			// This path only sends name and IP values. It skips the offline check, validation,
			// polling settings and the cache update done by the public applySystemInfo.
			applySystemInfo(sourceBean);
		}
	}

	public int getStatus() {
		return -1;
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return this.agentIF;
	}

	@Override
	public Object getData() {
		this.getSystemInfo();
		return null;
	}

	@Override
	public int applySystemInfo(String deviceName, String deviceIp, String subnetMask, String gateway, String trapIp,
			boolean isAutoPolling, String pollingPeriod) {
		TM3000AgentDelegate agentDele = (TM3000AgentDelegate) this.agentIF;
		// 状态3：设备离线
		if (agentDele.getStatus() == 3) {
			return 3;
		}

		// A result of 0 means valid; any other code is returned before anything is sent to the
		// device.
		int errorCode = ValidateTM3000Values.getInstance().validateSystemInfo(deviceName, deviceIp, subnetMask, gateway,
				trapIp, isAutoPolling, pollingPeriod);
		if (errorCode != 0) {
			return errorCode;
		}

		int pollingPeriodValue = DataTransform.getInstance().stringToInt(pollingPeriod);
		// Device writes happen first and local cache updates last. An exception from
		// sendSystemInfo, which has no catch, leaves the cache unchanged, while
		// sendStatusSettingInfo logs its own failures.
		sendSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp);
		sendStatusSettingInfo(isAutoPolling, pollingPeriodValue);
		updateSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp);

		// Reaching this line means validation returned 0, so success is always reported here.
		return errorCode;
	}

	@Override
	public int refreshSystemInfo() {
		int errorCode = 0;
		TM3000AgentDelegate agentDele = (TM3000AgentDelegate) this.agentIF;
		// Uses the same offline status 3 as applySystemInfo and returns before any SNMP traffic.
		if (agentDele.getStatus() == 3) {
			return 3;
		}

		this.getSystemInfo();
		return errorCode;
	}

	/**
	 * @return the errorCode
	 */
	public int sendFactorySetting() {
		int errorCode = 0;

		TM3000AgentDelegate agentDele = (TM3000AgentDelegate) this.agentIF;
		if (agentDele.getStatus() == 3) {
			return 3;
		}

		SnmpManagerIF snmpManagerIF = agentDele.getSnmpManagerIF();
		String ip = agentDele.getIp();
		int defaultValue = 0x0001;
		String oidString = "1.3.6.1.4.1.1070.3.1.1.12.0";
		// Writes the integer 1 with no check of the result, so errorCode stays 0 whenever the
		// device is not offline.
		snmpManagerIF.sendIntegerToAgent(defaultValue, oidString, ip);
		return errorCode;
	}

	public int rebootDevice() {
		return -1;
	}

	/**
	 * 获取系统信息
	 *
	 */
	private void getSystemInfo() {
		// Any exception is printed and swallowed. If the bean already held a SystemInfo, fields
		// set before the failure stay changed, because that object is edited in place.
		try {
			TM3000AgentDelegate agentDele = (TM3000AgentDelegate) this.agentIF;

			SnmpManagerIF snmpManagerIF = agentDele.getSnmpManagerIF();
			String ip = agentDele.getIp();

			TM3000SystemInfoBean tm3000SystemInfoBean = agentDele.getSystemInfoBean();
			SystemInfo systemInfo = tm3000SystemInfoBean.getSystemInfo();
			if (systemInfo == null) {
				systemInfo = new SystemInfo();
			}

			String oidString = "";
			byte[] deviceNameBuffer = null;
			String deviceName = "";
			String serialNumber = "";
			String defaultStringValue = "";

			oidString = "1.3.6.1.4.1.1070.3.1.1.1.0";
			deviceNameBuffer = snmpManagerIF.getByteArrayParameterBy(oidString, ip);
			systemInfo.setDeviceNameBuffer(deviceNameBuffer);
			if (deviceNameBuffer != null) {
				// Example: a 40-byte buffer gives a name from bytes 0–23 and a 12-byte serial from
				// bytes 28–39, and bytes 24–27 are skipped. A buffer of 28 bytes or fewer is taken
				// whole as the name, and the serial comes from a separate OID.
				int length = deviceNameBuffer.length;
				// 前24字节为设备名，第28字节起为序列号
				if (length > 28) {
					byte[] tmpArray = new byte[24];
					System.arraycopy(deviceNameBuffer, 0, tmpArray, 0, tmpArray.length);
					// new String(byte[]) decodes with the platform default charset.
					deviceName = new String(tmpArray);
					tmpArray = new byte[deviceNameBuffer.length - 28];
					System.arraycopy(deviceNameBuffer, 28, tmpArray, 0, tmpArray.length);
					serialNumber = new String(tmpArray);
				} else {
					deviceName = new String(deviceNameBuffer);
					oidString = "1.3.6.1.4.1.1070.3.1.1.2.0";
					serialNumber = snmpManagerIF.getStringParameterBy(oidString, ip);
				}
			} else {
				oidString = "1.3.6.1.4.1.1070.3.1.1.2.0";
				serialNumber = snmpManagerIF.getStringParameterBy(oidString, ip);
			}
			// Both values pass through trimStringTrailingSpace before they are cached. On the
			// null-buffer path deviceName stays the empty initial value.
			deviceName = DataTransform.getInstance().trimStringTrailingSpace(deviceName);
			serialNumber = DataTransform.getInstance().trimStringTrailingSpace(serialNumber);
			systemInfo.setDeviceName(deviceName);
			systemInfo.setSerialNumber(serialNumber);

			oidString = "1.3.6.1.4.1.1070.3.1.1.3.0";
			defaultStringValue = snmpManagerIF.getStringParameterBy(oidString, ip);
			systemInfo.setFpgaVersion(defaultStringValue);

			oidString = "1.3.6.1.4.1.1070.3.1.1.4.0";
			defaultStringValue = snmpManagerIF.getStringParameterBy(oidString, ip);
			systemInfo.setMcuVersion(defaultStringValue);

			oidString = "1.3.6.1.4.1.1070.3.1.1.5.0";
			defaultStringValue = snmpManagerIF.getMacParameterBy(oidString, ip);
			systemInfo.setMacAddress(defaultStringValue);

			oidString = "1.3.6.1.4.1.1070.3.1.1.6.0";
			defaultStringValue = snmpManagerIF.getIpAddressParameterBy(oidString, ip);
			systemInfo.setGateway(defaultStringValue);

			oidString = "1.3.6.1.4.1.1070.3.1.1.7.0";
			defaultStringValue = snmpManagerIF.getIpAddressParameterBy(oidString, ip);
			systemInfo.setDeviceIp(defaultStringValue);

			oidString = "1.3.6.1.4.1.1070.3.1.1.8.0";
			defaultStringValue = snmpManagerIF.getIpAddressParameterBy(oidString, ip);
			systemInfo.setSubnetMask(defaultStringValue);

			oidString = "1.3.6.1.4.1.1070.3.1.1.9.0";
			defaultStringValue = snmpManagerIF.getIpAddressParameterBy(oidString, ip);
			systemInfo.setTrapIp(defaultStringValue);

			defaultStringValue = "";
			oidString = "1.3.6.1.4.1.1070.3.1.1.102.3.11.0";
			// The type selects the prefix: 1 gives "C-" and 2 gives "T-". Example: type 2 with
			// version 5 gives "T-5". A negative version gives an empty string.
			int modulationType = snmpManagerIF.getIntParameterBy(oidString, ip);
			oidString = "1.3.6.1.4.1.1070.3.1.1.102.3.7.0";
			int modulationVersion = snmpManagerIF.getIntParameterBy(oidString, ip);
			if (modulationVersion < 0) {
				defaultStringValue = "";
			} else {
				StringBuilder modulationVersionBuilder = new StringBuilder();
				switch (modulationType) {
				case 1:
					modulationVersionBuilder.append("C-");
					modulationVersionBuilder.append(modulationVersion);
					break;
				case 2:
					modulationVersionBuilder.append("T-");
					modulationVersionBuilder.append(modulationVersion);
					break;
				default:
					break;
				}
				modulationVersionBuilder.trimToSize();
				defaultStringValue = modulationVersionBuilder.toString();
			}

			// Only types 1 and 2 write the field. Any other type leaves the previous cached value
			// in place.
			switch (modulationType) {
			case 1:
				// fall through
			case 2:
				systemInfo.setModulationOutputVersion(defaultStringValue);
				break;
			default:
				break;
			}

			// Polling settings are filled in before the SystemInfo is stored back into the bean.
			getStatusSettingInfo(systemInfo);
			tm3000SystemInfoBean.setSystemInfo(systemInfo);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * 获取状态设置信息
	 *
	 * @param systemInfo
	 */
	private void getStatusSettingInfo(SystemInfo systemInfo) {
		// No SNMP read happens here; the values come only from the cached StatusSettingInfo. A
		// pollingEnable of 0 or more, and its period, are kept as they are.
		StatusSettingInfo statusSettingInfo = systemInfo.getStatusSettingInfo();
		if (statusSettingInfo == null) {
			statusSettingInfo = new StatusSettingInfo();
		}

		int pollingEnable = 0;
		int pollingPeriod = 0;
		pollingEnable = statusSettingInfo.getPollingEnable();
		// 没有设置 默认都为1  有自动查询 30秒
		if(pollingEnable < 0) {
			pollingEnable = 1;
			pollingPeriod = 30;
		} else {
			pollingPeriod = statusSettingInfo.getPollingPeriod();
		}
		statusSettingInfo.setPollingEnable(pollingEnable);
		statusSettingInfo.setPollingPeriod(pollingPeriod);

		systemInfo.setStatusSettingInfo(statusSettingInfo);
	}

	/**
	 * 发送系统信息
	 *
	 * @param deviceName
	 * @param deviceIp
	 * @param subnetMask
	 * @param gateway
	 * @param trapIp
	 */
	private void sendSystemInfo(String deviceName, String deviceIp, String subnetMask, String gateway, String trapIp) {
		TM3000AgentDelegate agentDele = (TM3000AgentDelegate) this.agentIF;

		SnmpManagerIF snmpManagerIF = agentDele.getSnmpManagerIF();
		String ip = agentDele.getIp();

		TM3000SystemInfoBean tm3000SystemInfoBean = agentDele.getSystemInfoBean();
		SystemInfo systemInfo = tm3000SystemInfoBean.getSystemInfo();

		String oidString = "";
		byte[] deviceNameBuffer = systemInfo.getDeviceNameBuffer();
		// The name is written only when a buffer was read earlier by getSystemInfo. Otherwise only
		// the four IP values are sent.
		if (deviceNameBuffer != null) {
			deviceName = DataTransform.getInstance().trimStringTrailingSpace(deviceName);
			String serialNumber = systemInfo.getSerialNumber();

			int deviceNameLength = 24;
			int length = deviceNameBuffer.length;
			// Buffers of 28 bytes or more are rebuilt with a 24-byte name field, the
			// four-character filler "0000" and the cached serial in a 24-byte field. Shorter
			// buffers get only the 24-byte name field and no serial.
			if (length >= 28) {
				deviceNameBuffer = TMServiceDispose.getInstance().handleDeviceName(deviceName, deviceNameLength, "0000", 4, serialNumber, deviceNameLength);
			} else {
				deviceNameBuffer = TMServiceDispose.getInstance().handleDeviceName(deviceName, deviceNameLength, "", 0, serialNumber, 0);
			}
			oidString = "1.3.6.1.4.1.1070.3.1.1.1.0";
			snmpManagerIF.sendByteArrayToAgent(deviceNameBuffer, oidString, ip);
			// Caching the rebuilt buffer means the next send uses its new length to choose the
			// layout.
			systemInfo.setDeviceNameBuffer(deviceNameBuffer);
		}

		// All four writes go to the address read from the delegate at the start, and the device IP
		// is written last.
		oidString = "1.3.6.1.4.1.1070.3.1.1.9.0";
		snmpManagerIF.sendIPVariableToAgent(trapIp, oidString, ip);

		oidString = "1.3.6.1.4.1.1070.3.1.1.8.0";
		snmpManagerIF.sendIPVariableToAgent(subnetMask, oidString, ip);

		oidString = "1.3.6.1.4.1.1070.3.1.1.6.0";
		snmpManagerIF.sendIPVariableToAgent(gateway, oidString, ip);

		oidString = "1.3.6.1.4.1.1070.3.1.1.7.0";
		snmpManagerIF.sendIPVariableToAgent(deviceIp, oidString, ip);
	}

	/**
	 * 更新本地状态设置信息，并按设置重启自动查询
	 *
	 * @param isAutoPolling
	 * @param pollingPeriod
	 */
	private void sendStatusSettingInfo(boolean isAutoPolling, int pollingPeriod) {
		TM3000AgentDelegate agentDele = (TM3000AgentDelegate) this.agentIF;

		try {
			TM3000SystemInfoBean tm3000SystemInfoBean = agentDele.getSystemInfoBean();
			SystemInfo systemInfo = tm3000SystemInfoBean.getSystemInfo();
			StatusSettingInfo statusSettingInfo = systemInfo.getStatusSettingInfo();

			byte[] buffer = statusSettingInfo.getStatusSettingBuffer();
			int length = 0;
			if (buffer != null) {
				length = buffer.length;
			}
			int pollingEnable = 0;
			// Enable code 1 means auto polling and 2 means off.
			if (isAutoPolling) {
				pollingEnable = 0x0001;
			} else {
				pollingEnable = 0x0002;
			}
			// Patches the cached buffer in place and sends nothing to the device. Example: auto
			// polling with period 60 puts the two-byte encoding of 1 in bytes 0–1 and of 60 in
			// bytes 2–3. When polling is off, the period bytes and the cached period are left
			// unchanged.
			if (length > 0) {
				int index = 0;
				byte[] tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(pollingEnable, 2);
				System.arraycopy(tmpBuffer, 0, buffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				if (isAutoPolling) {
					tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(pollingPeriod, 2);
					System.arraycopy(tmpBuffer, 0, buffer, index, tmpBuffer.length);
					index += tmpBuffer.length;
				}
				statusSettingInfo.setStatusSettingBuffer(buffer);
			}
			statusSettingInfo.setPollingEnable(pollingEnable);
			if (isAutoPolling) {
				statusSettingInfo.setPollingPeriod(pollingPeriod);
			}

			// The task is always stopped and then restarted only for auto polling, so a new period
			// takes effect and turning polling off halts it.
			agentDele.getAgentDelegateService().stopAutoQueryTask();
			if (isAutoPolling) {
				agentDele.getAgentDelegateService().startAutoQueryTask();
			}
		} catch (Exception exception) {
			// Failures are only logged, so the public applySystemInfo still returns 0.
			LogManager.getInstance().getLog(this.getClass()).error(exception);
		}
	}

	/**
	 * 更新本地系统信息
	 *
	 * @param deviceName
	 * @param deviceIp
	 * @param subnetMask
	 * @param gateway
	 * @param trapIp
	 */
	private void updateSystemInfo(String deviceName, String deviceIp, String subnetMask, String gateway, String trapIp) {
		TM3000AgentDelegate agentDele = (TM3000AgentDelegate) this.agentIF;
		TM3000SystemInfoBean tm3000SystemInfoBean = agentDele.getSystemInfoBean();
		SystemInfo systemInfo = tm3000SystemInfoBean.getSystemInfo();

		// Copies the applied values into the cache without reading them back from the device; the
		// serial and the name buffer are not touched here.
		deviceName = DataTransform.getInstance().trimStringTrailingSpace(deviceName);
		systemInfo.setDeviceName(deviceName);
		systemInfo.setDeviceIp(deviceIp);
		systemInfo.setSubnetMask(subnetMask);
		systemInfo.setGateway(gateway);
		systemInfo.setTrapIp(trapIp);
	}

	/**
	 * 设置新的系统信息
	 *
	 * @param sourceBean
	 */
	private void applySystemInfo(TM3000SystemInfoBean sourceBean) {

		// The values come from the caller's bean but are sent to the device of this service's own
		// delegate.
		SystemInfo systemInfo = sourceBean.getSystemInfo();

		String deviceName = systemInfo.getDeviceName();
		String deviceIp = systemInfo.getDeviceIp();
		String subnetMask = systemInfo.getSubnetMask();
		String gateway = systemInfo.getGateway();
		String trapIp = systemInfo.getTrapIp();

		sendSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp);
	}
}
