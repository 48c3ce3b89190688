/*
 * Reads and writes the system settings of a TM1300 device over SNMP, keeping the SystemInfo cached
 * in the agent delegate's TM1300SystemInfoBean in step with the device. Reads go through
 * getSystemInfo, which fetches each value by OID into that cached object and then fills in polling
 * defaults. Writes go through the string form of applySystemInfo: it validates, sends the network
 * values, updates the polling settings and the auto-query task, and only then copies the values
 * into the cache. The string form of applySystemInfo, refreshSystemInfo, sendFactorySetting and
 * rebootDevice first read the delegate's status and return 3 without contacting the device when
 * that status is 3.
 */
package com.cysavo.app.content.agent1300TM.service;

import com.cysavo.app.content.agent1300TM.TM1300AgentDelegate;
import com.cysavo.app.content.agent1300TM.content.ValidateTM1300Values;
import com.cysavo.app.content.agent1300TM.contentmodel.TM1300SystemInfoBean;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.StatusSettingInfo;
import com.cysavo.content.beans.params.SystemInfo;
import com.cysavo.content.device.service.tools.TMServiceDispose;

public class TM1300SystemServiceImpl implements TM1300SystemServiceIF {
	/**
	 * Holds the delegate given to the constructor; every method that reaches the device casts it
	 * to TM1300AgentDelegate, so any other implementation fails with a ClassCastException there.
	 */
	private AgentDelegateIF agentIF = null;

	public TM1300SystemServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	public int getStatus() {
		return -1;
	}

	/**
	 * Objects of any other type are ignored. For a bean, this resends the name and network values
	 * already in its SystemInfo, but not the polling settings.
	 */
	public void apply(Object object) {
		if (object instanceof TM1300SystemInfoBean) {
			System.out.println("copy 1300TM system info");
			TM1300SystemInfoBean bean = (TM1300SystemInfoBean)object;
			applySystemInfo(bean);
		}
	}

	public AgentDelegateIF getAgentDelegateIF() {
		return this.agentIF;
	}

	/**
	 * Reloads the cached SystemInfo from the device as a side effect and returns null; callers
	 * read the refreshed values from the delegate's bean.
	 */
	public Object getData() {
        TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
        String targetIp = agent.getIp();
        StringBuilder builder = new StringBuilder();
        builder.append("get ");
        builder.append(targetIp);
        builder.append(" System data");
        builder.trimToSize();
        System.out.println(builder.toString());

		getSystemInfo();
		return null;
	}

	/**
	 * Returns 3 when the delegate's status is 3, a nonzero validation code when the input is
	 * rejected, and 0 after the device has been written.
	 */
	public int applySystemInfo(String deviceName, String deviceIp,
			String subnetMask, String gateway, String trapIp,
			boolean isAutoPolling, String pollingPeriod) {

        TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
        int status = agent.getStatus();
        if (status == 3) {
            return 3;
        }

		// Validation runs before pollingPeriod is parsed or anything is sent, so rejected input
		// leaves both the device and the cache unchanged.
		int errorCode = ValidateTM1300Values.getInstance().validateSystemInfo(
				deviceName, deviceIp, subnetMask, gateway, trapIp,
				isAutoPolling, pollingPeriod);
		if (errorCode != 0) {
			return errorCode;
		}

		int pollingPeriod_i = DataTransform.getInstance().stringToInt(pollingPeriod);

		// Order matters here: sendSystemInfo reads the serial number and name buffer still held in
		// the cache, and updateSystemInfo overwrites the cached values only after they have been
		// sent.
		sendSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp);

		sendStatusSettingInfo(isAutoPolling, pollingPeriod_i);

		updateSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp);

		return errorCode;
	}

	/**
	 * Always reports 0 once the status check passes, because getSystemInfo handles its own
	 * exceptions.
	 */
	public int refreshSystemInfo() {
        TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
        int status = agent.getStatus();
        if (status == 3) {
            return 3;
        }

        int errorCode = 0;
		getSystemInfo();

		return errorCode;
	}

	/**
	 * Sends the integer 1 to the device at this OID; the returned code does not depend on the SNMP
	 * call.
	 */
	public int sendFactorySetting() {
        TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
        int status = agent.getStatus();
        if (status == 3) {
            return 3;
        }

        int errCode = 0;

		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		snmpManagerIF.sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.12.0",
				agent.getIp());
		return errCode;
	}

	/**
	 * Same pattern as sendFactorySetting, writing the integer 1 to a different OID.
	 */
	public int rebootDevice() {
        TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
        int status = agent.getStatus();
        if (status == 3) {
            return 3;
        }

        int errCode = 0;

		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		snmpManagerIF.sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.23.0", agent.getIp());
		return errCode;
	}

	/**
	 * Everything runs in one try block, so a failure part way through leaves fields set so far on
	 * the cached SystemInfo. Because bean.setSystemInfo is never reached, a newly created
	 * SystemInfo is then discarded.
	 */
	private void getSystemInfo() {
		try {
	        TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
	        String targetIp = agent.getIp();
	        TM1300SystemInfoBean bean = agent.getSystemInfoBean();
	        SystemInfo systemInfo = bean.getSystemInfo();
	        // A fresh SystemInfo is only created when the bean has none; otherwise the existing
	        // object is updated in place.
	        if (systemInfo == null) {
	        	systemInfo = new SystemInfo();
	        }

			// The raw buffer is cached as well, because sendSystemInfo later uses its length to
			// choose how to rebuild the name when writing.
			byte[] deviceNameBuffer = snmpManagerIF.getByteArrayParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.1.0", targetIp);
			systemInfo.setDeviceNameBuffer(deviceNameBuffer);
			String deviceName = "";
			String serialNumber = "";
			if (deviceNameBuffer != null) {
				int length = deviceNameBuffer.length;
				// Buffers longer than 28 bytes carry both fields: for a 40-byte buffer, bytes 0 to
				// 23 become the name, bytes 24 to 27 are skipped, and bytes 28 to 39 (12 bytes)
				// become the serial number.
				if (length > 24 + 4) {
					//使用"0000"作为DeviceNameTag的开始或结束标志
					byte buffer[] = new byte[24];
					//截取设备名内容
					System.arraycopy(deviceNameBuffer, 0, buffer, 0, 24);
					deviceName = new String(buffer);

					int len = deviceNameBuffer.length - 28;
					byte[] snBuffer = new byte[len];
					//截取SN名内容
					System.arraycopy(deviceNameBuffer, 28, snBuffer, 0,
							snBuffer.length);
					serialNumber = new String(snBuffer);
				} else {
					// A buffer of 28 bytes or fewer is read whole as the name, and the serial
					// number comes from its own OID instead.
					deviceName = new String(deviceNameBuffer);

					//获取serial number
					serialNumber = snmpManagerIF.getStringParameterBy(
							"1.3.6.1.4.1.1070.3.1.1.2.0", targetIp);
				}
			} else {
				//获取serial number
				serialNumber = snmpManagerIF.getStringParameterBy(
						"1.3.6.1.4.1.1070.3.1.1.2.0", targetIp);
			}
			//去掉尾部的空格
			deviceName =
				DataTransform.getInstance().trimStringTrailingSpace(deviceName);
			serialNumber =
				DataTransform.getInstance().trimStringTrailingSpace(serialNumber);

			systemInfo.setDeviceName(deviceName);
			systemInfo.setSerialNumber(serialNumber);

			String fpgaVersion = snmpManagerIF.getStringParameterBy(
			        "1.3.6.1.4.1.1070.3.1.1.3.0", targetIp);
			systemInfo.setFpgaVersion(fpgaVersion);

			String mcuVersion = snmpManagerIF.getStringParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.4.0", targetIp);
			systemInfo.setMcuVersion(mcuVersion);

			String macAddress = snmpManagerIF.getMacParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.5.0", targetIp);
			systemInfo.setMacAddress(macAddress);

			String gateway = snmpManagerIF.getIpAddressParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.6.0", targetIp);
			systemInfo.setGateway(gateway);

			String deviceIP = snmpManagerIF.getIpAddressParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.7.0", targetIp);
			systemInfo.setDeviceIp(deviceIP);

			String subnetMask = snmpManagerIF.getIpAddressParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.8.0", targetIp);
			systemInfo.setSubnetMask(subnetMask);

			String trapIp = snmpManagerIF.getIpAddressParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.9.0", targetIp);
			systemInfo.setTrapIp(trapIp);

			String moduleVersion = "";
			//1表示C Mode, 2表示T Mode
	        int mode = snmpManagerIF.getIntParameterBy(
		        	"1.3.6.1.4.1.1070.3.1.1.102.3.11.0", targetIp);
			// For example, mode 1 with version 7 gives "C-7", mode 2 gives "T-7" and mode 5 gives
			// "7".
			int module_version = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.102.3.7.0", targetIp);
			// A negative module version gives an empty string. Mode 5 (ATSC) gets the bare version
			// number. Any other mode leaves the builder empty, and the stored value is then not
			// changed at all.
			if (module_version < 0) {
				moduleVersion = "";
			} else {
				StringBuilder builder = new StringBuilder();
				switch (mode) {
				case 1:
					builder.append("C-");
					builder.append(module_version);
					break;
				case 2:
					builder.append("T-");
					builder.append(module_version);
					break;
				case 5:
					builder.append(module_version);
					break;
				}
				builder.trimToSize();
				moduleVersion = builder.toString();
			}

			// The modulation output version is written only for modes 1, 2 and 5. Any other mode
			// keeps the previous value.
			switch (mode) {
			case 1:
			case 2:
			case 5:
				systemInfo.setModulationOutputVersion(moduleVersion);
				break;
			}

			// Polling settings are not read from the device; they come from the cached
			// StatusSettingInfo, with defaults filled in.
			getStatusSettingInfo(systemInfo);

			bean.setSystemInfo(systemInfo);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A negative enable value resets polling to enabled with a period of 30. Any value of 0 or
	 * more keeps the stored enable flag and period unchanged.
	 */
	private void getStatusSettingInfo(SystemInfo systemInfo) {
		StatusSettingInfo statusSettingInfo = systemInfo.getStatusSettingInfo();
		if (statusSettingInfo == null) {
			statusSettingInfo = new StatusSettingInfo();
		}
		int enable = 0;
		int pollingPeriod = 0;
		enable = statusSettingInfo.getPollingEnable();
		if (enable < 0) {
			enable = 1;
			pollingPeriod = 30;
		} else {
			pollingPeriod = statusSettingInfo.getPollingPeriod();
		}
		statusSettingInfo.setPollingEnable(enable);
		statusSettingInfo.setPollingPeriod(pollingPeriod);
		systemInfo.setStatusSettingInfo(statusSettingInfo);
	}

	/**
	 * Encodes enable as 1 for auto polling and 2 otherwise into the start of the cached status
	 * buffer, followed by the period when polling is on. For example, with polling on and period
	 * 60, the encoded 1 goes at offset 0 and the encoded 60 directly after it. A null or empty
	 * buffer skips the encoding, but the enable flag, the period and the task are still updated.
	 */
	private void sendStatusSettingInfo(boolean isAutoPolling, int pollingPeriod) {
        TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
		try {
	        TM1300SystemInfoBean bean = agent.getSystemInfoBean();
			StatusSettingInfo statusSettingInfo =
				bean.getSystemInfo().getStatusSettingInfo();
			byte[] statusSettingBuffer = statusSettingInfo.getStatusSettingBuffer();
			int bufferLength = 0;
			if (statusSettingBuffer != null) {
				bufferLength = statusSettingBuffer.length;
			}
			int enable = (isAutoPolling ? 1 : 2);
			if (bufferLength > 0) {
				int start_pos = 0;
				//设置使能状态
				byte[] status = DataTransform.getInstance().intToByteArray4Reverse(enable, 2);
				System.arraycopy(status, 0, statusSettingBuffer, start_pos, status.length);
				start_pos += status.length;

				// With polling off, only the enable value is written, and the period bytes already
				// in the buffer stay as they were.
				if (isAutoPolling) {
					//设置轮询周期
					status = DataTransform.getInstance().intToByteArray4Reverse(pollingPeriod, 2);
					System.arraycopy(status, 0, statusSettingBuffer, start_pos, status.length);
					start_pos += status.length;
				}
				statusSettingInfo.setStatusSettingBuffer(statusSettingBuffer);
			}

			// The period in the cache is only replaced when polling is on, so turning polling off
			// keeps the last period.
			statusSettingInfo.setPollingEnable(enable);
			if (isAutoPolling) {
				statusSettingInfo.setPollingPeriod(pollingPeriod);
			}
			//停止定时器任务
	        agent.getAgentDelegateService().stopAutoQueryTask();
			// The task is always stopped first and restarted only when polling is on, so a call
			// with polling on restarts the task with the new settings.
			if (isAutoPolling) {
				agent.getAgentDelegateService().startAutoQueryTask();
			}
		} catch (Exception e) {
            LogManager.getInstance().getLog(this.getClass()).error(e);
		}

	}

	/**
	 * The device name is only sent when a name buffer was cached by an earlier read; otherwise
	 * only the four addresses are written. Each value is sent to the delegate's current IP, and
	 * the device IP is set last of the four.
	 */
	private void sendSystemInfo(String deviceName, String deviceIp,
			String subnetMask, String gateway, String trapIp) {
        TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
        String targetIp = agent.getIp();
        TM1300SystemInfoBean bean = agent.getSystemInfoBean();
        SystemInfo systemInfo = bean.getSystemInfo();
		byte[] deviceNameBuffer = systemInfo.getDeviceNameBuffer();
		if (deviceNameBuffer != null) {
			//去掉尾部的空格
			deviceName =
				DataTransform.getInstance().trimStringTrailingSpace(deviceName);
			String serialNumber = systemInfo.getSerialNumber();
			int length = deviceNameBuffer.length;
			// A cached buffer of 28 bytes or more is rebuilt with the "0000" tag and room for the
			// serial number; a shorter one carries only the 24-byte name.
			if (length >= (24 + 4)) {
				//使用"0000"作为DeviceNameTag的开始或结束标志
				deviceNameBuffer = TMServiceDispose.getInstance().handleDeviceName(
						deviceName, 24, "0000", 4, serialNumber, 24);
			} else {
				//使用""作为DeviceNameTag的开始或结束标志
				deviceNameBuffer = TMServiceDispose.getInstance().handleDeviceName(
						deviceName, 24, "", 0, serialNumber, 0);
			}

			//发送deviceName
			snmpManagerIF.sendByteArrayToAgent(deviceNameBuffer, "1.3.6.1.4.1.1070.3.1.1.1.0", targetIp);
			// The rebuilt buffer replaces the cached one, so the next write uses the same layout.
			systemInfo.setDeviceNameBuffer(deviceNameBuffer);
		}

		//发送trap IP Address
		snmpManagerIF.sendIPVariableToAgent(trapIp, "1.3.6.1.4.1.1070.3.1.1.9.0", targetIp);

		//发送subnet mask
		snmpManagerIF.sendIPVariableToAgent(subnetMask,  "1.3.6.1.4.1.1070.3.1.1.8.0", targetIp);

		//发送gateway
		snmpManagerIF.sendIPVariableToAgent(gateway, "1.3.6.1.4.1.1070.3.1.1.6.0", targetIp);

		//发送IP Address
		snmpManagerIF.sendIPVariableToAgent(deviceIp, "1.3.6.1.4.1.1070.3.1.1.7.0", targetIp);
	}

	/**
	 * The name is trimmed the same way as when it is read, so a padded name in the cache matches
	 * what a later refresh would store.
	 */
	private void updateSystemInfo(String deviceName, String deviceIp,
			String subnetMask, String gateway, String trapIp) {
        TM1300AgentDelegate agent = (TM1300AgentDelegate)agentIF;
        TM1300SystemInfoBean bean = agent.getSystemInfoBean();
        SystemInfo systemInfo = bean.getSystemInfo();
		//去掉尾部的空格
		deviceName =
			DataTransform.getInstance().trimStringTrailingSpace(deviceName);
		systemInfo.setDeviceName(deviceName);
		systemInfo.setDeviceIp(deviceIp);
		systemInfo.setSubnetMask(subnetMask);
		systemInfo.setGateway(gateway);
		systemInfo.setTrapIp(trapIp);
	}

	/**
	 * Reads the values from the bean's SystemInfo and passes them to sendSystemInfo; the bean must
	 * already hold a SystemInfo.
	 */
	private void applySystemInfo(TM1300SystemInfoBean systemInfoBean) {
		SystemInfo systemInfo = systemInfoBean.getSystemInfo();
		String deviceName = systemInfo.getDeviceName();
		String deviceIp = systemInfo.getDeviceIp();
		String subnetMask = systemInfo.getSubnetMask();
		String gateway = systemInfo.getGateway();
		String trapIp = systemInfo.getTrapIp();
		sendSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp);
	}
}
