/*
 * Reads, writes and caches the system settings of a device reached over SNMP through the P4000
 * agent delegate held by this service. Reads pull each field into the SystemInfo held on the
 * agent's P4000SystemInfoBean, which acts as the shared cache. Writes first validate the input,
 * then push the polling settings, then the device fields, and last copy the written values into
 * that cache. Writes rebuild the device-name buffer and the status-setting buffer from copies kept
 * by an earlier read, so a refresh should come before any apply.
 */
package com.cysavo.app.content.agent4000P.service;

import com.cysavo.app.content.agent4000P.P4000AgentDelegate;
import com.cysavo.app.content.agent4000P.content.ValidateP4000Values;
import com.cysavo.app.content.agent4000P.contentmodel.P4000SystemInfoBean;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.StatusSettingInfo;
import com.cysavo.content.beans.params.SystemInfo;
import com.cysavo.content.device.service.tools.PServiceDispose;

/**
 * 系统服务的处理类
 */
public class P4000SystemServiceImpl implements P4000SystemServiceIF {
	/**
	 * Cast to P4000AgentDelegate in every method below, so any other AgentDelegateIF given to the
	 * constructor fails with a ClassCastException on first use.
	 */
	private AgentDelegateIF agentIF;

	public P4000SystemServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	public int getStatus() {
		return -1;
	}

	@Override
	public void apply(Object data) {
		if (data instanceof P4000SystemInfoBean) {
			System.out.println("copy 4000P system info");
			P4000SystemInfoBean pSystemInfoBean = (P4000SystemInfoBean) data;
			applySystemInfo(pSystemInfoBean);
		}
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	@Override
	public Object getData() {
		// The fetched values land in the agent's P4000SystemInfoBean, not in the return value.
		getSystemInfo();
		return null;
	}

	@Override
	public int applySystemInfo(String deviceName, String deviceIp, String subnetMask, String gateway, String trapIp, int muxFunctionEnable, boolean isAutoPolling, String pollingPeriod) {
		P4000AgentDelegate pAgent = (P4000AgentDelegate) agentIF;
		// 状态3：设备正在连接
		if (pAgent.getStatus() == 3) {
			return 3;
		}
		// A non-zero code from the validator is returned unchanged, so nothing is sent unless
		// every field, the polling period included, passes.
		int result = ValidateP4000Values.getInstance().validateSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp, isAutoPolling, pollingPeriod);
		if (result != 0) {
			return result;
		}

		// Safe to parse only because the validator has already checked pollingPeriod.
		int pollingPeriodInt = DataTransform.getInstance().stringToInt(pollingPeriod);
		sendStatusSettingInfo(isAutoPolling, pollingPeriodInt);
		// Polling settings go before the device fields, because sendSystemInfo changes the device
		// IP last.
		sendSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp, muxFunctionEnable);
		// Mirrors the written values into the cache so later reads of the bean see them without
		// another SNMP round trip.
		updateSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp, muxFunctionEnable);
		return result;
	}

	@Override
	public int refreshSystemInfo() {
		int result = 0;
		P4000AgentDelegate pAgent = (P4000AgentDelegate) agentIF;
		// Same early return for status 3 as in applySystemInfo; no SNMP traffic happens in that
		// state.
		if (pAgent.getStatus() == 3) {
			result = 3;
			return result;
		}
		getSystemInfo();
		return result;
	}

	public int sendFactorySetting() {
		int result = 0;
		P4000AgentDelegate pAgent = (P4000AgentDelegate) agentIF;
		if (pAgent.getStatus() == 3) {
			result = 3;
			return result;
		}
		// Returns 0 once the request is issued; the outcome of the send is not checked.
		pAgent.getSnmpManagerIF().sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.12.0", pAgent.getIp());
		return result;
	}

	@Override
	public int rebootDevice() {
		int result = 0;
		P4000AgentDelegate pAgent = (P4000AgentDelegate) agentIF;
		if (pAgent.getStatus() == 3) {
			result = 3;
			return result;
		}
		pAgent.getSnmpManagerIF().sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.23.0", pAgent.getIp());
		return result;
	}

	private void getSystemInfo() {
		try {
			P4000AgentDelegate pAgent = (P4000AgentDelegate) agentIF;
			String agentIp = pAgent.getIp();

			StringBuilder sb = new StringBuilder();
			sb.append("get ");
			sb.append(agentIp);
			sb.append(" System data");
			sb.trimToSize();
			System.out.println(sb.toString());

			P4000SystemInfoBean pSystemInfoBean = pAgent.getSystemInfoBean();

			// An existing SystemInfo is changed in place. A new one is attached to the bean only
			// at the end, so if an exception occurs partway a new instance is dropped while an
			// existing one keeps the fields already set.
			SystemInfo sysInfo = pSystemInfoBean.getSystemInfo();
			if (sysInfo == null) {
				sysInfo = new SystemInfo();
			}
			
			SnmpManagerIF pSnmpIF = pAgent.getSnmpManagerIF();
			
			//获取设备名称和序列号
			byte[] deviceNameTemp = pSnmpIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.1.0", agentIp);
			// The raw buffer is kept so sendSystemInfo can later choose the same layout when it
			// writes the name back.
			sysInfo.setDeviceNameBuffer(deviceNameTemp);
			
			String deviceName = "";
			String serialNumber = "";
			
			if (deviceNameTemp != null) {
				int nameLength = deviceNameTemp.length;
				// Example: a 40-byte reply gives a name from bytes 0 to 23, skips bytes 24 to 27,
				// and gives a 12-byte serial from bytes 28 to 39. Shorter replies hold only the
				// name, so the serial is read from its own OID.
				if (nameLength >= 28) {
					// 设备名称暂时不处理可选区参数
					byte[] deviceNameBuf = new byte[24];
					System.arraycopy(deviceNameTemp, 0, deviceNameBuf, 0, deviceNameBuf.length);
					// Decoded with the platform default charset, unlike the version string below.
					deviceName = new String(deviceNameBuf);
					// 跳过可选区参数，从第28字节起为序列号
					byte[] serialNumberBuf = new byte[deviceNameTemp.length - 28];
					System.arraycopy(deviceNameTemp, 28, serialNumberBuf, 0, serialNumberBuf.length);
					serialNumber = new String(serialNumberBuf);
				}
				else {
					deviceName = new String(deviceNameTemp);
					serialNumber = pSnmpIF.getStringParameterBy("1.3.6.1.4.1.1070.3.1.1.2.0", agentIp);
				}
			}
			else {
				// With no name buffer the name stays empty, but the serial is still read.
				serialNumber = pSnmpIF.getStringParameterBy("1.3.6.1.4.1.1070.3.1.1.2.0", agentIp);
			}
			
			deviceName = DataTransform.getInstance().trimStringTrailingSpace(deviceName);
			serialNumber = DataTransform.getInstance().trimStringTrailingSpace(serialNumber);
			
			sysInfo.setDeviceName(deviceName);
			sysInfo.setSerialNumber(serialNumber);

			// get version
			byte[] mainVersionTemp = pSnmpIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.10.0", agentIp);
			String mainVersion = "";
			if (mainVersionTemp != null) {
				try {
					// ISO-8859-1 maps each byte to exactly one character, so no byte of the
					// version is lost or replaced.
					mainVersion = new String(mainVersionTemp, "ISO-8859-1");
				}
				catch (Exception ex) {
					ex.printStackTrace();
					LogManager.getInstance().getLog(getClass()).error(ex);
					mainVersion = "";
				}
			}
			sysInfo.setMainVersion(mainVersion);

			String fpgaVersion = pSnmpIF.getStringParameterBy("1.3.6.1.4.1.1070.3.1.1.3.0", agentIp);
			sysInfo.setFpgaVersion(fpgaVersion);

			String mcuVersion = pSnmpIF.getStringParameterBy("1.3.6.1.4.1.1070.3.1.1.4.0", agentIp);
			sysInfo.setMcuVersion(mcuVersion);

			String ipAddress = pSnmpIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.7.0", agentIp);
			sysInfo.setDeviceIp(ipAddress);

			String subnetMask = pSnmpIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.8.0", agentIp);
			sysInfo.setSubnetMask(subnetMask);

			String gateway = pSnmpIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.6.0", agentIp);
			sysInfo.setGateway(gateway);

			String macAddress = pSnmpIF.getMacParameterBy("1.3.6.1.4.1.1070.3.1.1.5.0", agentIp);
			sysInfo.setMacAddress(macAddress);

			String trapIp = pSnmpIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.9.0", agentIp);
			sysInfo.setTrapIp(trapIp);
			
			int muxFunctionEnable = pSnmpIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.15.1.0", agentIp);
			sysInfo.setMuxFunctionEnable(muxFunctionEnable);

			// Polling settings are read last and stored inside sysInfo before sysInfo is put on
			// the bean.
			getStatusSettingInfo(sysInfo);

			pSystemInfoBean.setSystemInfo(sysInfo);
		}
		catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	private void getStatusSettingInfo(SystemInfo sysInfo) {
		P4000AgentDelegate pAgent = (P4000AgentDelegate) agentIF;
		// Keeps the earlier StatusSettingInfo so its stored values can serve as a fallback when
		// the device returns nothing.
		StatusSettingInfo statusSettingInfo = sysInfo.getStatusSettingInfo();
		if (statusSettingInfo == null) {
			statusSettingInfo = new StatusSettingInfo();
		}

		SnmpManagerIF pSnmpIF = pAgent.getSnmpManagerIF();
		String agentIp = pAgent.getIp();
		byte[] statusSettingBuf = pSnmpIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.4.1.0", agentIp);
		// The raw buffer is kept because sendStatusSettingInfo edits it in place and sends the
		// whole buffer back.
		statusSettingInfo.setStatusSettingBuffer(statusSettingBuf);
		//转换成int数组
		int[] statusSettingArray = DataTransform.getInstance().byteArrayToIntArray(statusSettingBuf);
		int length = statusSettingArray.length;
		int isEnable = 0;
		int period = 0;
		try {
			if (length > 0) {
				int pollEnable = 2;
				int readPos = 0;
				// The flag is built from the first two entries. The period, when present, comes
				// from the next two.
				isEnable = DataTransform.getInstance().getIntFromIntArray(readPos, pollEnable, statusSettingArray);
				// 值为0时按开启处理
				if (isEnable == 0) {
					isEnable = 1;
				}
				readPos += pollEnable;
				if (length > 2) {
					int pollPeriod = 2;
					period = DataTransform.getInstance().getIntFromIntArray(readPos, pollPeriod, statusSettingArray);
					// 时间为0时赋默认值
					if (period == 0) {
						period = 30;
					}
					readPos += pollPeriod;
				}
			}
			else {
				// With an empty reply the earlier cached values are kept. A negative flag means
				// there is no usable earlier value, so the defaults of enabled and 30 are used.
				isEnable = statusSettingInfo.getPollingEnable();
				if (isEnable < 0) {
					isEnable = 1;
					period = 30;
				}
				else {
					period = statusSettingInfo.getPollingPeriod();
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			// Any failure while parsing falls back to enabled with a period of 30.
			isEnable = 1;
			period = 30;
		}

		statusSettingInfo.setPollingEnable(isEnable);
		statusSettingInfo.setPollingPeriod(period);

		sysInfo.setStatusSettingInfo(statusSettingInfo);
	}

	private void sendStatusSettingInfo(boolean isAutoPolling, int pollingPeriod) {
		P4000AgentDelegate pAgent = (P4000AgentDelegate) agentIF;
		try {
			P4000SystemInfoBean pSystemInfoBean = pAgent.getSystemInfoBean();

			SystemInfo sysInfo = pSystemInfoBean.getSystemInfo();
			StatusSettingInfo statusSettingInfo = sysInfo.getStatusSettingInfo();
			byte[] statusSettingBuf = statusSettingInfo.getStatusSettingBuffer();
			int length = 0;
			if (statusSettingBuf != null) {
				length = statusSettingBuf.length;
			}
			// 更新状态轮询设置
			int pollEnable = 2;
			int readPos = 0;
			
			//根据界面上传来的值更新状态轮询的开关与时间间隔
			int enable = 2;
			if (isAutoPolling) {
				enable = 1;
			}
			
			// Only the leading bytes are overwritten, so any later bytes read earlier from the
			// device go back unchanged. With no buffer from an earlier read nothing is sent, but
			// the cache below is still updated.
			if (length > 0) {
				// Each value is encoded in two bytes, matching the two-entry fields parsed in
				// getStatusSettingInfo.
				byte[] enableByte = DataTransform.getInstance().intToByteArray4Reverse(enable, pollEnable);
				System.arraycopy(enableByte, 0, statusSettingBuf, readPos, enableByte.length);
				readPos += enableByte.length;
				//如果开启则保存时间间隔
				if (isAutoPolling) {
					enableByte = DataTransform.getInstance().intToByteArray4Reverse(pollingPeriod, pollEnable);
					System.arraycopy(enableByte, 0, statusSettingBuf, readPos, enableByte.length);
					readPos += enableByte.length;
				}
				SnmpManagerIF pSnmpIF = pAgent.getSnmpManagerIF();
				String agentIp = pAgent.getIp();
				pSnmpIF.sendByteArrayToAgent(statusSettingBuf, "1.3.6.1.4.1.1070.3.1.1.104.1.4.1.0", agentIp);
				statusSettingInfo.setStatusSettingBuffer(statusSettingBuf);
			}
			//设置轮询开关与时间间隔
			statusSettingInfo.setPollingEnable(enable);
			// Turning polling off keeps the cached period, so turning it on again without a new
			// value shows the old one.
			if (isAutoPolling) {
				statusSettingInfo.setPollingPeriod(pollingPeriod);
			}
			
			// Stopping before starting restarts the task, so a changed period takes effect. When
			// polling is off the task stays stopped.
			pAgent.getAgentDelegateService().stopAutoQueryTask();
			if (isAutoPolling) {
				pAgent.getAgentDelegateService().startAutoQueryTask();
			}
		}
		catch (Exception e) {
			// Relies on an earlier refresh having filled sysInfo. Any exception here skips the
			// rest of the steps, including the task restart.
			e.printStackTrace();
		}
	}

	private void sendSystemInfo(String deviceName, String deviceIp, String subnetMask, String gateway, String trapIp, int muxFunctionEnable) {
		P4000AgentDelegate pAgent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF pSnmpIF = pAgent.getSnmpManagerIF();
		String agentIp = pAgent.getIp();
		P4000SystemInfoBean pSystemInfoBean = pAgent.getSystemInfoBean();
		SystemInfo sysInfo = pSystemInfoBean.getSystemInfo();
		//设备名
		byte[] deviceNameBuf = sysInfo.getDeviceNameBuffer();
		// The name is written only when an earlier read stored a name buffer, because that
		// buffer's length picks the layout.
		if (deviceNameBuf != null) {
			//去除空格获取设备名称和序列号
			deviceName = DataTransform.getInstance().trimStringTrailingSpace(deviceName);
			String serialNumber = sysInfo.getSerialNumber();
			int nameLength = deviceNameBuf.length;
			//转成发送的格式
			if (nameLength >= 28) {
				// Long layout: 24-byte name, four-character filler "0000", then a 24-byte serial.
				// The serial is the cached one, since this method takes no new serial.
				deviceNameBuf = PServiceDispose.getInstance().handleDeviceName(deviceName, 24, "0000", 4, serialNumber, 24);
			}
			else {
				// Short layout: name only, with no filler and a zero-length serial field.
				deviceNameBuf = PServiceDispose.getInstance().handleDeviceName(deviceName, 24, "", 0, serialNumber, 0);
			}
			pSnmpIF.sendByteArrayToAgent(deviceNameBuf, "1.3.6.1.4.1.1070.3.1.1.1.0", agentIp);
			sysInfo.setDeviceNameBuffer(deviceNameBuf);
		}
		pSnmpIF.sendIPVariableToAgent(trapIp, "1.3.6.1.4.1.1070.3.1.1.9.0", agentIp);

		pSnmpIF.sendIPVariableToAgent(subnetMask, "1.3.6.1.4.1.1070.3.1.1.8.0", agentIp);

		pSnmpIF.sendIPVariableToAgent(gateway, "1.3.6.1.4.1.1070.3.1.1.6.0", agentIp);

		pSnmpIF.sendIntegerToAgent(muxFunctionEnable, "1.3.6.1.4.1.1070.3.1.1.104.15.1.0", agentIp);
		
		// 设备IP最后发送
		pSnmpIF.sendIPVariableToAgent(deviceIp, "1.3.6.1.4.1.1070.3.1.1.7.0", agentIp);
	}
	
	private void updateSystemInfo(String deviceName, String deviceIp, String subnetMask, String gateway, String trapIp, int muxFunctionEnable) {
		P4000AgentDelegate pAgent = (P4000AgentDelegate) agentIF;
		P4000SystemInfoBean pSystemInfoBean = pAgent.getSystemInfoBean();
		SystemInfo sysInfo = pSystemInfoBean.getSystemInfo();
		// Trimmed the same way as in sendSystemInfo, so the cache holds exactly the name that was
		// sent.
		deviceName = DataTransform.getInstance().trimStringTrailingSpace(deviceName);
		sysInfo.setDeviceName(deviceName);
		sysInfo.setDeviceIp(deviceIp);
		sysInfo.setSubnetMask(subnetMask);
		sysInfo.setGateway(gateway);
		sysInfo.setTrapIp(trapIp);
		sysInfo.setMuxFunctionEnable(muxFunctionEnable);
	}

	private void applySystemInfo(P4000SystemInfoBean pSystemInfoBean) {
		// Sends the bean's fields straight to the device. It skips the status check, validation,
		// polling settings and the cache update that the public overload performs.
		SystemInfo sysInfo = pSystemInfoBean.getSystemInfo();
		String deviceName = sysInfo.getDeviceName();
		String deviceIp = sysInfo.getDeviceIp();
		String subnetMask = sysInfo.getSubnetMask();
		String gateway = sysInfo.getGateway();
		String trapIp = sysInfo.getTrapIp();
		int muxFunctionEnable = sysInfo.getMuxFunctionEnable();
		
		sendSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp, muxFunctionEnable);
	}
}
