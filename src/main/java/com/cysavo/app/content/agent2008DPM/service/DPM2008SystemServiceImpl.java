/*
 * Reads and writes a device's system settings over SNMP through the agent delegate given to the
 * constructor, using the agent's shared DPM2008SystemInfoBean as the local copy. Reads (getData,
 * refreshSystemInfo) query each value by OID from the agent's IP and store it in that bean's
 * SystemInfo. Writes validate the input, send the name and addresses to the device, update the
 * cached polling settings and the auto-query task, and only then copy the sent values into the
 * bean. The write, refresh, reboot and factory-setting calls first check the agent's status and
 * return 3 untouched when it is 3.
 */
package com.cysavo.app.content.agent2008DPM.service;

import com.cysavo.app.content.agent2008DPM.DPM2008AgentDelegate;
import com.cysavo.app.content.agent2008DPM.content.ValidateDPM2008Values;
import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008SystemInfoBean;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.StatusSettingInfo;
import com.cysavo.content.beans.params.SystemInfo;

public class DPM2008SystemServiceImpl  implements DPM2008SystemServiceIF{
	/**
	 * Every method casts this to DPM2008AgentDelegate, so any other implementation fails with
	 * ClassCastException, which is caught and printed only inside getSystemInfo.
	 */
	private AgentDelegateIF agentIF;
	public DPM2008SystemServiceImpl(AgentDelegateIF agentIF){
		this.agentIF = agentIF;
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	@Override
	public Object getData() {
		// Refreshes the agent's shared bean as a side effect; since null is always returned,
		// callers read the results from agent.getSystemInfoBean().
		getSystemInfo();
		return null;
	}

	@Override
	public void apply(Object data) {
		// Anything other than a DPM2008SystemInfoBean, including null, is ignored. The bean path
		// sends only the name and addresses, with no validation, status check or polling update.
		if(data instanceof DPM2008SystemInfoBean){
			System.out.println("copy 2008DPM system info");
			DPM2008SystemInfoBean systemInfoBean = (DPM2008SystemInfoBean)data;
			applySystemInfo(systemInfoBean);
		}
	}
	
	public int getStatus() {
		// Always -1; the other methods check the agent's own status instead.
		return -1;
	}

	@Override
	public int applySystemInfo(String deviceName, String deviceIp,
			String subnetMask, String gateway, String trapIp,
			boolean isAutoPolling, String pollingPeriod) {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate)agentIF;
		// Status 3 short-circuits with 3 before validation or any SNMP traffic.
		if (agent.getStatus()==3) {
			return 3;
		}
		int result = ValidateDPM2008Values.getInstance().validateSystemInfo(deviceName, deviceIp,
				subnetMask, gateway, trapIp,isAutoPolling, pollingPeriod);
		if (result != 0) {//valid error,return;
			return result;
		}
		// Parsed only after validation has passed, so from here on result is 0 and a completed
		// send returns 0.
		int period = DataTransform.getInstance().stringToInt(pollingPeriod);
		sendSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp);
		
		//After sending the System info,send the status setting info.
		sendStatusSettingInfo(isAutoPolling, period);
		//After sending system info be old, update the system info bean to new.
		updateSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp);
		
		return result;
	}

	private void updateSystemInfo(String deviceName, String deviceIp,
			String subnetMask, String gateway, String trapIp) {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate)agentIF;
		DPM2008SystemInfoBean systemInfoBean = agent.getSystemInfoBean();
		SystemInfo systemInfo =systemInfoBean.getSystemInfo();
		// Trailing spaces are trimmed the same way sendSystemInfo trims them, so the cached name
		// matches what the device was sent. Serial, MAC, versions and other read-only fields keep
		// their last queried values.
		deviceName = DataTransform.getInstance().trimStringTrailingSpace(deviceName);
		systemInfo.setDeviceName(deviceName);
		systemInfo.setDeviceIp(deviceIp);
		systemInfo.setSubnetMask(subnetMask);
		systemInfo.setGateway(gateway);
		systemInfo.setTrapIp(trapIp);
	}

	@Override
	public int refreshSystemInfo() {//query the systeminfo
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate)agentIF;
		if (agent.getStatus()==3) {
			return 3;
		}
		getSystemInfo();
		return 0;
	}

	public int sendFactorySetting() {
		int result = 0;
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate)agentIF;
		if (agent.getStatus()==3) {
			return 3;
		}
		// Writes integer 1 to the factory-setting OID; the outcome of the send is not checked, so
		// 0 is returned whenever the status check passes.
		agent.getSnmpManagerIF().sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.12.0", agent.getIp());
		return result;
	}

	@Override
	public int rebootDevice() {
		int result = 0;
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate)agentIF;
		if (agent.getStatus()==3) {
			return 3;
		}
		// Same pattern as sendFactorySetting, writing 1 to the reboot OID.
		agent.getSnmpManagerIF().sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.23.0", agent.getIp());
		return result;
	}

	private void getSystemInfo() {
		try {
			DPM2008AgentDelegate agent = (DPM2008AgentDelegate)agentIF;
			DPM2008SystemInfoBean systemInfoBean =agent.getSystemInfoBean();
			SystemInfo systemInfo = systemInfoBean.getSystemInfo();
			String targetIp = agent.getIp();
			// A missing SystemInfo is replaced by a new one, which reaches the bean only at the
			// final setSystemInfo; an existing one is filled in place, so an exception midway
			// leaves it partly refreshed.
			if(systemInfo==null){
				systemInfo= new SystemInfo();
			}
			//get device name
			String deviceName = agent.getSnmpManagerIF().getStringParameterBy("1.3.6.1.4.1.1070.3.1.1.1.0", targetIp);
			systemInfo.setDeviceName(deviceName);
			
			//get hmu serial number
			byte[] buffer = agent.getSnmpManagerIF().getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.2.0", targetIp);
			String serialNumber;
			if(buffer!=null){
				int length = buffer.length;
				// Buffers longer than four bytes are taken as text in the platform default
				// charset; the trim below drops surrounding spaces.
				if(length>4){
					serialNumber = new String(buffer);
				} else {
					int[] ints = DataTransform.getInstance().byteArrayToIntArray(buffer);
					// Buffers of four bytes or fewer are read as a little-endian int. For bytes
					// {0x10,0x00,0x00,0x00} the result is 16. A shorter buffer uses only the bytes
					// present, and an empty one gives 0.
					int result = 0;
					for(int i = ints.length - 1; i >= 0; i--) {
						result = result<<8 | ints[i];
					}
					serialNumber = String.valueOf(result);
				}
			} else {
				// A failed read (null buffer) stores an empty serial.
				serialNumber = "";
			}
			systemInfo.setSerialNumber(serialNumber.trim());

			//get hmu fpga version
			String fpgaVersion = agent.getSnmpManagerIF().getStringParameterBy("1.3.6.1.4.1.1070.3.1.1.3.0", targetIp);
			systemInfo.setFpgaVersion(fpgaVersion);

			//get hmu mcu version
			String mcuVersion = agent.getSnmpManagerIF().getStringParameterBy("1.3.6.1.4.1.1070.3.1.1.4.0", targetIp);
			systemInfo.setMcuVersion(mcuVersion);
			
			//get main version
			buffer = agent.getSnmpManagerIF().getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.10.0", targetIp);
			String mainVersion = "";
			if(buffer!=null){
				try {
					// ISO-8859-1 maps each byte to exactly one char, so every byte value survives;
					// on failure the version stays empty.
					mainVersion = new String(buffer,"ISO-8859-1");
				} catch (Exception e) {
					e.printStackTrace();
					mainVersion = "";
				}
			}
			systemInfo.setMainVersion(mainVersion);
			mainVersion = null;

			//get hmu ip
			String deviceIp = agent.getSnmpManagerIF().getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.7.0", targetIp);
			systemInfo.setDeviceIp(deviceIp);
			
			//get hmu sub mask
			String subnetMask = agent.getSnmpManagerIF().getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.8.0", targetIp);
			systemInfo.setSubnetMask(subnetMask);

			//get hmu default gateway ip
			String gateway = agent.getSnmpManagerIF().getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.6.0", targetIp);
			systemInfo.setGateway(gateway);

			//get hmu mac
			String macAddress= agent.getSnmpManagerIF().getMacParameterBy("1.3.6.1.4.1.1070.3.1.1.5.0", targetIp);
			systemInfo.setMacAddress(macAddress);

			//get hmu trap
			String trapIp = agent.getSnmpManagerIF().getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.9.0", targetIp);
			systemInfo.setTrapIp(trapIp);

			//get hmu module number
			int moduleNumber = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.28.0", targetIp);
			systemInfo.setModuleNumber(moduleNumber);

			//query hmu fan speed; the value is not stored
			agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.5.0", targetIp);
			
			//get hmu chassis temperature
			int chassisTemperature = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.29.0", targetIp);
			systemInfo.setChassisTemperature(chassisTemperature);

			//get update status setting params.
			getStatusSettingInfo(systemInfo);
			//update system info
			systemInfoBean.setSystemInfo(systemInfo);
		} catch (Exception e) {
			// Any failure, such as a bad cast or a null bean, is printed and swallowed, and
			// refreshSystemInfo still returns 0.
			e.printStackTrace();
		}
	}
	
	/**
	 * Get the status setting info.
	 * @param systemInfo
	 */
	private void getStatusSettingInfo(SystemInfo systemInfo){
		StatusSettingInfo statusSettingInfo =systemInfo.getStatusSettingInfo();
		if (statusSettingInfo==null) {
			statusSettingInfo = new StatusSettingInfo();
		}
		int pollingEnable = statusSettingInfo.getPollingEnable();
		int pollingPeriod = 0;
		// A negative pollingEnable is replaced by the defaults enable 1 and period 30; for example
		// -1 and 0 become 1 and 30, while 2 and 45 stay unchanged.
		if (pollingEnable<0) {
			pollingEnable = 1;
			pollingPeriod = 30;
		} else {
			pollingPeriod = statusSettingInfo.getPollingPeriod();
		}
		statusSettingInfo.setPollingEnable(pollingEnable);
		statusSettingInfo.setPollingPeriod(pollingPeriod);
		systemInfo.setStatusSettingInfo(statusSettingInfo);
	}
	
	private void sendSystemInfo(String deviceName, String deviceIp,
			String subnetMask, String gateway, String trapIp) {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// All five sets go to targetIp, which is read before any send, and the device address is
		// written last.
		deviceName = DataTransform.getInstance().trimStringTrailingSpace(deviceName);
		snmpManagerIF.sendStringVariableToAgent(deviceName, "1.3.6.1.4.1.1070.3.1.1.1.0", targetIp);
		snmpManagerIF.sendIPVariableToAgent(trapIp, "1.3.6.1.4.1.1070.3.1.1.9.0", targetIp);
		snmpManagerIF.sendIPVariableToAgent(subnetMask, "1.3.6.1.4.1.1070.3.1.1.8.0", targetIp);
		snmpManagerIF.sendIPVariableToAgent(gateway, "1.3.6.1.4.1.1070.3.1.1.6.0", targetIp);
		snmpManagerIF.sendIPVariableToAgent(deviceIp, "1.3.6.1.4.1.1070.3.1.1.7.0", targetIp);
	}
	
	/**
	 * Send the status setting info
	 * @param isAutoPolling
	 * @param pollingPeriod
	 */
	private void sendStatusSettingInfo(boolean isAutoPolling,int pollingPeriod){
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate)agentIF;
		try {
			DPM2008SystemInfoBean systemInfoBean = agent.getSystemInfoBean();
			StatusSettingInfo statusSettingInfo = systemInfoBean.getSystemInfo().getStatusSettingInfo();
			byte[] statusSettingBuffer = statusSettingInfo.getStatusSettingBuffer();
			int length=0;
			if (statusSettingBuffer!=null) {
				length = statusSettingBuffer.length;
			}
			int index=0;
			int enable = isAutoPolling?1:2;//disable is 2,enable is 1.
			// With a non-empty buffer, the bytes for enable go at offset 0 and, when polling is
			// on, the bytes for the period follow at the next offset. A buffer too short for them
			// makes arraycopy throw, which skips the field updates and the task restart below.
			if (length>0) {
				//Composing status setting info						
				byte[] buffer = DataTransform.getInstance().intToByteArray4Reverse(enable, 2);	
				System.arraycopy(buffer, 0, statusSettingBuffer, index, buffer.length);
				index = index+buffer.length;
				if (isAutoPolling) {
					buffer = DataTransform.getInstance().intToByteArray4Reverse(pollingPeriod, 2);
					System.arraycopy(buffer, 0, statusSettingBuffer, index, buffer.length);
					index = index+buffer.length;
				}
				statusSettingInfo.setStatusSettingBuffer(statusSettingBuffer);
			}
			//Update status setting info
			statusSettingInfo.setPollingEnable(enable);
			if (isAutoPolling) {
				statusSettingInfo.setPollingPeriod(pollingPeriod);
			}
			// Stopped unconditionally and started again only when polling is enabled.
			agent.getAgentDelegateService().stopAutoQueryTask();
			if (isAutoPolling) {
				agent.getAgentDelegateService().startAutoQueryTask();
			}
		} catch (Exception e) {
			// Failures such as a missing SystemInfo or StatusSettingInfo are logged, not rethrown,
			// so applySystemInfo still returns 0.
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	
	private void applySystemInfo(DPM2008SystemInfoBean systemInfoBean){
		// Values come straight from the bean without validation; the name is still trimmed inside
		// sendSystemInfo.
		SystemInfo systemInfo = systemInfoBean.getSystemInfo();
		String deviceName = systemInfo.getDeviceName();
		String deviceIp = systemInfo.getDeviceIp();
		String subnetMask = systemInfo.getSubnetMask();
		String gateway = systemInfo.getGateway();
		String trapIp = systemInfo.getTrapIp();
		sendSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp);
	}

}
