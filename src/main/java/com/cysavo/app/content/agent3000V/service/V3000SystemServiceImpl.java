/*
 * Keeps a V3000 device's identity, addressing and polling settings in step between the device and
 * the delegate's V3000SystemInfoBean, reaching the device over SNMP through the agent delegate.
 * Reads go through getSystemInfo, which pulls each value by OID and fills the shared SystemInfo
 * and bean; getData and refreshSystemInfo both trigger it. Writes go through applySystemInfo in a
 * fixed order. After validation, sendSystemInfo pushes the name and addresses to the device,
 * sendStatusSettingInfo updates the local polling settings and the auto-query task, and
 * updateSystemInfo records the new values in the bean. The name write depends on an earlier read,
 * because its layout comes from the buffer that read stored.
 */
package com.cysavo.app.content.agent3000V.service;

import com.cysavo.app.content.agent3000V.V3000AgentDelegate;
import com.cysavo.app.content.agent3000V.content.ValidateV3000Values;
import com.cysavo.app.content.agent3000V.contentmodel.V3000SystemInfoBean;
import com.cysavo.app.content.agent3000V.contentmodel.V3000TranscoderInfoBean;
import com.cysavo.app.content.agent3000V.service.interfaces.V3000SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.StatusSettingInfo;
import com.cysavo.content.beans.params.SystemInfo;
import com.cysavo.content.device.service.tools.ECServiceDispose;

/**
 * Reads and writes device identity, network and polling settings over SNMP and mirrors them in the
 * agent's V3000SystemInfoBean.
 */
public class V3000SystemServiceImpl implements V3000SystemServiceIF {

	/**
	 * The delegate supplies the SNMP manager, the target IP, the shared info beans and the status
	 * code; every method reads through it, so this service holds no device state of its own.
	 */
	private V3000AgentDelegate agentIF = null;
	public V3000SystemServiceImpl(V3000AgentDelegate agentIF) {
		this.agentIF = agentIF;
	}
	
	public int getStatus() {
		return -1;
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	@Override
	public Object getData() {
		// The read result lands in the delegate's beans, not in the return value, which is always
		// null.
		getSystemInfo();
		return null;
	}
	@Override
	public void apply(Object object) {
		// Anything other than a V3000SystemInfoBean is ignored.
		if (object instanceof V3000SystemInfoBean) {
			System.out.println("copy 3000v system info");
			V3000SystemInfoBean systemInfoBean = (V3000SystemInfoBean) object;
			applySystemInfo(systemInfoBean);
		} 
		
	}

	/**
	 * Status 3 is returned before anything is validated or sent; a non-zero validation result is
	 * returned without writing to the device.
	 */
	@Override
	public int applySystemInfo(String deviceName, String ip, String subMask,
			String gateWay, String eIp, String eSubMask,
			String eGateWay, boolean isAutoQuery, String autoQueryPeriod) {
		V3000AgentDelegate agentDelegate = agentIF;
		int status = agentDelegate.getStatus();
		if (status == 3) {
			return status;
		}
		ValidateV3000Values validate = ValidateV3000Values.getInstance();
		int result = 0;
		result = validate.validateSystemInfo(deviceName, ip, eSubMask, gateWay, "0.0.0.0",
				isAutoQuery, autoQueryPeriod);
		if (result != 0) {
			return result;
		}
		
		DataTransform dataTransform = DataTransform.getInstance();
		int updatePeriod = 0;
		updatePeriod = dataTransform.stringToInt(autoQueryPeriod);
		// Device writes come before the local bean is updated, so the bean changes only if sending
		// did not throw.
		sendSystemInfo(deviceName, ip, subMask, gateWay, eIp, eSubMask, eGateWay);
		// sendStatusSettingInfo catches its own exceptions, so a failure there still lets
		// updateSystemInfo run.
		sendStatusSettingInfo(isAutoQuery, updatePeriod);
		updateSystemInfo(deviceName, ip, subMask, gateWay, eIp, eSubMask, eGateWay);
		
		return result;
	}

	@Override
	public int refreshSystemInfo() {
		// Returns 0 even when the read fails, because getSystemInfo prints and swallows its
		// exceptions.
		int retStatus = 0;
		V3000AgentDelegate dataAgentDelegate = agentIF;
		int status = dataAgentDelegate.getStatus();
		if (status == 3) {
			return status;
		}
		
		getSystemInfo();

		return retStatus;
	}

	public int sendFactorySetting() {
		return -1;
	}

	
	@Override
	public int rebootDevice() {
		return -1;
	}

	//获取3000v devicesystem info 信息
	private void getSystemInfo() {
		try {
			V3000AgentDelegate agentDelegate = agentIF;
			SnmpManagerIF snmpManagerIF = agentDelegate.getSnmpManagerIF();
			String targetIp = agentDelegate.getIp();
			V3000SystemInfoBean systemInfoBean = agentDelegate.getSystemInfoBean();
			SystemInfo systemInfo = systemInfoBean.getSystemInfo();
			// A new SystemInfo is attached to the bean only at the end, so it is dropped if a read
			// throws first; an existing one keeps whatever fields were set before the failure.
			if (systemInfo == null) {
				systemInfo = new SystemInfo();
			}
			
			V3000TranscoderInfoBean _3000vTranscoderInfoBean = agentDelegate.getTranscoderInfoBean();
			
			byte dataBuff[] = null;
			dataBuff = snmpManagerIF.getByteArrayParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.1.0", targetIp);
			// The raw name buffer is kept because sendSystemInfo rebuilds the outgoing name from
			// its length.
			systemInfo.setDeviceNameBuffer(dataBuff);
			
			// A null read still stores null as the buffer, which makes sendSystemInfo skip the
			// name write until a later read succeeds.
			if (dataBuff != null) {
				// Decodes with the platform default charset; trim strips padding spaces and
				// control bytes at both ends.
				String deviceName = new String(dataBuff);
				systemInfo.setDeviceName(deviceName.trim());
			}
			
			//mcu version
			String mcuVersion = null;
			mcuVersion = snmpManagerIF.getStringParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.4.0", targetIp);
			
			//hardware version
			String hardwareVersion = null;
			hardwareVersion = snmpManagerIF.getStringParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.14.0", targetIp);
			
			//ip
			String _3000vIp = null;
			_3000vIp = snmpManagerIF.getIpAddressParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.7.0", targetIp);
			
			String subNetMask = null;
			subNetMask = snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.8.0", targetIp);
			
			
			//gateway
			String gateWay = null;
			gateWay = snmpManagerIF.getIpAddressParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.6.0", targetIp);
			
			//macAddress
			String macAddress = null;
			macAddress = snmpManagerIF.getMacParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.5.0", targetIp);
			
			//StreamIP
			String eIP = null;
			eIP = snmpManagerIF.getIpAddressParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.112.2.1.1.0", targetIp);

			//StreamGateWay
			String eGateWay = null;
			eGateWay = snmpManagerIF.getIpAddressParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.112.2.1.3.0", targetIp);
			
			//StreamSubMask
			String eSubMask = null;
			eSubMask = snmpManagerIF.getIpAddressParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.112.2.1.2.0", targetIp);
			
			//CPU Rate
			int cpuRate = 0;
			cpuRate = snmpManagerIF
					.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.112.2.2.1.0", targetIp);
			
			systemInfo.setMcuVersion(mcuVersion);
			//截取版本号
			String strFlag = mcuVersion.substring(mcuVersion.length()-3, mcuVersion.length());
			_3000vTranscoderInfoBean.setStrFlag(strFlag);
			systemInfo.setHardwareVersion(hardwareVersion);
			systemInfo.setDeviceIp(_3000vIp);
			systemInfo.setSubnetMask(subNetMask);
			systemInfo.setGateway(gateWay);
			systemInfo.setMacAddress(macAddress);
			systemInfoBean.setStreamIp(eIP);
			systemInfoBean.setStreamSubnetMask(eSubMask);
			systemInfoBean.setStreamGateway(eGateWay);
			systemInfoBean.setCpuRate(cpuRate);
			
			// Polling values come from the locally held settings, not from the device.
			getStatusSettingInfo(systemInfo);
			systemInfoBean.setSystemInfo(systemInfo);
			
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	
	/**
	 * Normalizes the stored polling settings without any SNMP traffic. Example: a stored flag of
	 * -1 becomes 1 with period 30, while a flag of 2 with period 60 stays 2 and 60. A missing
	 * StatusSettingInfo is replaced by a new one, whose flag is judged the same way.
	 */
	private void getStatusSettingInfo(SystemInfo systemInfo) {
		StatusSettingInfo statusSettingInfo = systemInfo.getStatusSettingInfo();
		if (statusSettingInfo == null) {
			statusSettingInfo = new StatusSettingInfo();
		}
		int pollingEnable = 0;
		int pollingPeriod = 0;
		pollingEnable = statusSettingInfo.getPollingEnable();
		// A negative polling flag is replaced by enabled (1) with period 30; otherwise the stored
		// values are kept.
		if (pollingEnable < 0) {
			pollingEnable = 1;
			pollingPeriod = 30;
		} else {
			pollingPeriod = statusSettingInfo.getPollingPeriod();
		}
		statusSettingInfo.setPollingEnable(pollingEnable);
		statusSettingInfo.setPollingPeriod(pollingPeriod);
		
		systemInfo.setStatusSettingInfo(statusSettingInfo);
	}
	
	//向转码器写入内容
	private void sendSystemInfo(String deviceName, String ip, String subMask,
			String gateWay, String eIp, String eSubMask, String eGateWay) {
		V3000AgentDelegate agentDelegate = agentIF;
		SnmpManagerIF snmpManagerIF = agentDelegate.getSnmpManagerIF();
		String targetIp = agentDelegate.getIp();
		V3000SystemInfoBean systemInfoBean = agentDelegate.getSystemInfoBean();
		// With no SystemInfo in the bean yet, the next line throws and nothing reaches the device;
		// nothing in this method catches it, so the exception reaches the caller.
		SystemInfo systemInfo = systemInfoBean.getSystemInfo();
		byte dataBuff[] = null;
		
		dataBuff = systemInfo.getDeviceNameBuffer();
		// The name is written only after a prior read has stored a buffer; the buffer length
		// selects the layout, with 28 or more bytes giving 24 name characters, "0000" filler and a
		// 4-character serial split.
		if (dataBuff != null) {
			DataTransform dataTransform = DataTransform.getInstance();
			// Trailing spaces are trimmed here and again in updateSystemInfo, so the stored name
			// matches the sent one.
			deviceName = dataTransform.trimStringTrailingSpace(deviceName);
			String splits = systemInfo.getSerialNumber();
			int bufferLength = dataBuff.length;
			if(bufferLength >= 28){
				int stringLength = 24;
				String stuffChars = "0000";
				int splitsLength = 4;
				dataBuff = ECServiceDispose.getInstance().handleDeviceName(
						deviceName, stringLength, stuffChars, splitsLength,
						splits, 24);
			}else{
				// A buffer under 28 bytes, e.g. 20, gives a name of 24 characters with no filler
				// and no serial split; a 32-byte buffer takes the branch above.
				dataBuff = ECServiceDispose.getInstance().handleDeviceName(
						deviceName, 24, "", 0, splits, 0);
			}
			
			//saveDeviceNameBuffer
			snmpManagerIF.sendByteArrayToAgent(dataBuff, 
					"1.3.6.1.4.1.1070.3.1.1.1.0", targetIp);
			// Storing the rebuilt buffer means the next write chooses its layout from the new
			// length.
			systemInfo.setDeviceNameBuffer(dataBuff);
		}
		
		//send subnetMask
		snmpManagerIF.sendIPVariableToAgent(subMask,
				"1.3.6.1.4.1.1070.3.1.1.8.0", targetIp);
		
		//send gateway
		snmpManagerIF.sendIPVariableToAgent(gateWay,
				"1.3.6.1.4.1.1070.3.1.1.6.0", targetIp);
		//send eip
		snmpManagerIF.sendIPVariableToAgent(eIp,
				"1.3.6.1.4.1.1070.3.1.1.112.2.1.1.0", targetIp);
		//send eSubmask
		snmpManagerIF.sendIPVariableToAgent(eSubMask,
				"1.3.6.1.4.1.1070.3.1.1.112.2.1.2.0", targetIp);	
		//send eGateway
		snmpManagerIF.sendIPVariableToAgent(eGateWay,
				"1.3.6.1.4.1.1070.3.1.1.112.2.1.3.0", targetIp);
		//send ip
		snmpManagerIF.sendIPVariableToAgent(ip,
				"1.3.6.1.4.1.1070.3.1.1.7.0", targetIp);
	}
	
	/**
	 * Nothing here writes over SNMP; the flag, period and buffer change only locally, along with
	 * the delegate's auto-query task. Example: enabling with period 30 on an 8-byte buffer puts
	 * flag 1 in bytes 0–1 and 30 in bytes 2–3, leaving bytes 4–7. Disabling writes only flag 2 and
	 * keeps the stored period. Exceptions, including one from a too-short buffer, are logged and
	 * never reach the caller.
	 */
	private void sendStatusSettingInfo(boolean isQueryStatus,
			int isQueryPeriod) {
		V3000AgentDelegate agentDelegate = agentIF;
		try {
			V3000SystemInfoBean systemInfoBean = agentDelegate.getSystemInfoBean();
			SystemInfo systemInfo = systemInfoBean.getSystemInfo();
			StatusSettingInfo statusSettingInfo = systemInfo
					.getStatusSettingInfo();
			byte[] bufferDatas = statusSettingInfo.getStatusSettingBuffer();
			int lengthTemp = 0;

			if (bufferDatas != null) {
				lengthTemp = bufferDatas.length;
			}
			
			
			// Polling flag encoding: 1 means enabled and 2 means disabled.
			int statusTemp = 2;
			if (isQueryStatus) {
				statusTemp = 1;
			} else {
				statusTemp = 2;
			}
			// The 2-byte flag, followed by the 2-byte period when polling is enabled, overwrites
			// the start of the existing buffer; with no buffer, only the fields change. A buffer
			// shorter than 2 or 4 bytes throws.
			if (lengthTemp > 0) {
				DataTransform dataTransform = DataTransform.getInstance();
				int bufferPos = 0;
				byte[] tempDatas = dataTransform
						.intToByteArray4Reverse(statusTemp, 2);
				System.arraycopy(tempDatas, 0, bufferDatas, bufferPos,
						tempDatas.length);

				bufferPos += tempDatas.length;
				if (isQueryStatus) {
					tempDatas = dataTransform.intToByteArray4Reverse(
							isQueryPeriod, 2);

					System.arraycopy(tempDatas, 0, bufferDatas, bufferPos,
							tempDatas.length);
					bufferPos += tempDatas.length;
				}

				statusSettingInfo.setStatusSettingBuffer(bufferDatas);
			}
			statusSettingInfo.setPollingEnable(statusTemp);
			if (isQueryStatus) {
				statusSettingInfo.setPollingPeriod(isQueryPeriod);
			}

			// The auto-query task is always stopped first, then restarted only when polling is
			// enabled, so a new period takes effect.
			agentDelegate.getAgentDelegateService().stopAutoQueryTask();
			if (isQueryStatus) {
				agentDelegate.getAgentDelegateService().startAutoQueryTask();
			}

		} catch (Exception e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
	
	//更新system info
	private void updateSystemInfo(String deviceName, String ip, String subMask,
			String gateWay, String eIp, String eSubMask, String eGateWay) {
		// Only the name and the six addresses change; versions, MAC, CPU rate and polling keep the
		// values from the last read.
		V3000AgentDelegate agentDelegate = agentIF;
		V3000SystemInfoBean systemInfoBean = agentDelegate.getSystemInfoBean();
		
		SystemInfo systemInfo = systemInfoBean.getSystemInfo();
		DataTransform dataTransform = DataTransform.getInstance();
		deviceName = dataTransform.trimStringTrailingSpace(deviceName);
		systemInfo.setDeviceName(deviceName);
		systemInfo.setDeviceIp(ip);
		systemInfo.setSubnetMask(subMask);
		systemInfo.setGateway(gateWay);
		systemInfoBean.setStreamIp(eIp);
		systemInfoBean.setStreamSubnetMask(eSubMask);
		systemInfoBean.setStreamGateway(eGateWay);
	}
	
	//应用system info
	private void applySystemInfo(V3000SystemInfoBean systemInfoBean) {
		// This path runs no status check or validation, leaves polling untouched and does not
		// update the bean afterwards. An exception from sendSystemInfo propagates out through
		// apply.
		SystemInfo systemInfo = systemInfoBean.getSystemInfo();
		
		String deviceName = systemInfo.getDeviceName();
		String ip = systemInfo.getDeviceIp();
		String subMask = systemInfo.getSubnetMask();
		String gateWay = systemInfo.getGateway();
		String eIp = systemInfoBean.getStreamIp();
		String eSubMask = systemInfoBean.getStreamSubnetMask();
		String eGateWay = systemInfoBean.getStreamGateway();
		sendSystemInfo(deviceName, ip, subMask, gateWay, eIp, eSubMask, eGateWay);
	}
}
