/*
 * Reads and writes the device's system settings over SNMP, using the agent delegate passed to the
 * constructor. Each call uses the delegate's SNMP manager and login IP, and results are cached in
 * the delegate's system info bean. refreshSystemInfo reads every setting into that bean.
 * applySystemInfo validates the input, writes the network values to the device, updates the
 * polling settings and the auto-query task, and then mirrors the written values into the cached
 * bean. Every public device call first checks the agent status, and if it is 3 the call returns 3
 * without touching the device.
 */
package com.cysavo.app.content.agent1300TMStillPicture.service;

import com.cysavo.app.content.agent1300TMStillPicture.TM1300StillPictureAgentDelegate;
import com.cysavo.app.content.agent1300TMStillPicture.content.ValidateTM1300StillPictureValues;
import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureSystemInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureSystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.StatusSettingInfo;
import com.cysavo.content.beans.params.SystemInfo;

public class TM1300StillPictureSystemServiceImpl implements TM1300StillPictureSystemServiceIF{
	/**
	 * Cast to TM1300StillPictureAgentDelegate in every device call, so a delegate of another type
	 * fails with a ClassCastException at the first such call.
	 */
	private AgentDelegateIF agentIF;
	
	public TM1300StillPictureSystemServiceImpl(AgentDelegateIF agentIF){
		this.agentIF = agentIF;
	}
	
	public int getStatus() {
		return -1;
	}

	@Override
	public void apply(Object obj) {
		// Any other object type is ignored silently.
		if(obj instanceof TM1300StillPictureSystemInfoBean){
			TM1300StillPictureSystemInfoBean systemInfoBean =(TM1300StillPictureSystemInfoBean) obj;
			applySystemInfo(systemInfoBean);
		}
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	@Override
	public Object getData() {
		// Refreshes the cached bean as a side effect; the data itself is read through the
		// delegate's system info bean.
		getSystemInfo();
		return null;
	}

	@Override
	public int applySystemInfo(String deviceName, String deviceIp,
			String subnetMask, String gateway, String trapIp,
			boolean isAutoPolling, String pollingPeriod) {
		TM1300StillPictureAgentDelegate agent=(TM1300StillPictureAgentDelegate)this.agentIF;
		// Status 3 short-circuits before validation, so the caller gets 3 even when the input is
		// also invalid.
		if(agent.getStatus()==3)
			return 3;
		int errCode=ValidateTM1300StillPictureValues.getInstance().validateSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp, isAutoPolling, pollingPeriod);
		// A nonzero validation code is returned before any SNMP write, so invalid input leaves
		// both the device and the cache unchanged.
		if(errCode!=0)
			return errCode;
		// The period is parsed only after validation has accepted it.
		int pollingPeriodInt=DataTransform.getInstance().stringToInt(pollingPeriod);
		// The network values are sent before the polling settings, and the cached bean is updated
		// last, so the cache only reflects values that have already been sent; on success errCode
		// is still 0.
		sendSystemInfo( deviceName,  deviceIp, subnetMask,  gateway, trapIp);
		sendStatusSettingInfo(isAutoPolling,pollingPeriodInt);
		updateSystemInfo( deviceName,  deviceIp,  subnetMask,  gateway,  trapIp);
		return errCode;
	}

	@Override
	public int refreshSystemInfo() {
		int errCode=0;
		TM1300StillPictureAgentDelegate agent=(TM1300StillPictureAgentDelegate)this.agentIF;
		if(agent.getStatus()==3)
			return 3;
		getSystemInfo();
		return errCode;
	}

	public int sendFactorySetting() {
		int errCode=0;
		TM1300StillPictureAgentDelegate agent=(TM1300StillPictureAgentDelegate)this.agentIF;
		if(agent.getStatus()==3)
			return 3;
		SnmpManagerIF snmpManagerIF=agent.getSnmpManagerIF();
		String deviceIp=agent.getIp();
		// The integer 1 is written to this OID, and the method returns 0 whatever the SNMP call
		// does.
		snmpManagerIF.sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.12.0", deviceIp);
		
		return errCode;
	}

	public int rebootDevice() {
		int errCode=0;
		TM1300StillPictureAgentDelegate agent=(TM1300StillPictureAgentDelegate)this.agentIF;
		if(agent.getStatus()==3)
			return 3;
		SnmpManagerIF snmpManagerIF=agent.getSnmpManagerIF();
		String deviceIp=agent.getIp();
		// Same pattern as sendFactorySetting, with a different OID.
		snmpManagerIF.sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.23.0", deviceIp);
		
		return errCode;
	}
	
	
	private void getSystemInfo(){
		try{
			TM1300StillPictureAgentDelegate agent=(TM1300StillPictureAgentDelegate)this.agentIF;
			String deviceIp=agent.getIp();
			TM1300StillPictureSystemInfoBean systemInfoBean=agent.getSystemInfoBean();
			SystemInfo systemInfo=systemInfoBean.getSystemInfo();
			// An existing SystemInfo is mutated in place, so the setters below are visible through
			// the bean straight away; a new one is only attached at the end.
			if(systemInfo==null)
				systemInfo=new SystemInfo();
			SnmpManagerIF snmpManagerIF=agent.getSnmpManagerIF();
			//设置设备名称
			String deviceName="";
			String strOID="1.3.6.1.4.1.1070.3.1.1.1.0";
			byte[] deviceNameBuffer=snmpManagerIF.getByteArrayParameterBy(strOID, deviceIp);
			String serialNumber="";
			if(deviceNameBuffer!=null){
				int deviceNameLen=deviceNameBuffer.length;
				// A buffer of 28 bytes or more holds both values: the name in bytes 0–23 and the
				// serial number from byte 28 on, with bytes 24–27 skipped. For a 40-byte buffer,
				// the name is 24 bytes and the serial number is 12.
				if(deviceNameLen>=28){//0~23(24个):设备名称,从28开始:序列号
					byte[] tmpBuffer=new byte[24];
					System.arraycopy(deviceNameBuffer, 0, tmpBuffer, 0,tmpBuffer.length);
					// new String(byte[]) decodes with the platform default charset.
					deviceName=new String(tmpBuffer);
					
					tmpBuffer=new byte[deviceNameLen-28];
					System.arraycopy(deviceNameBuffer, 28, tmpBuffer, 0,tmpBuffer.length);
					serialNumber=new String(tmpBuffer);
				}else{
					deviceName=new String(deviceNameBuffer);	
					strOID="1.3.6.1.4.1.1070.3.1.1.2.0";//序列号
					serialNumber=snmpManagerIF.getStringParameterBy(strOID, deviceIp);
				}
			}else{
				strOID="1.3.6.1.4.1.1070.3.1.1.2.0";//序列号
				serialNumber=snmpManagerIF.getStringParameterBy(strOID, deviceIp);
			}
			// Both strings pass through trimStringTrailingSpace, so padding in the fixed 24-byte
			// name field does not reach the bean.
			deviceName=DataTransform.getInstance().trimStringTrailingSpace(deviceName);
			serialNumber=DataTransform.getInstance().trimStringTrailingSpace(serialNumber);
			systemInfo.setDeviceName(deviceName);
			//设置设备序列号
			systemInfo.setSerialNumber(serialNumber);
			
			strOID="1.3.6.1.4.1.1070.3.1.1.4.0";//MCU版本
			String mcuVersion=snmpManagerIF.getStringParameterBy(strOID, deviceIp);
			systemInfo.setMcuVersion(mcuVersion);
			
			strOID="1.3.6.1.4.1.1070.3.1.1.3.0";//FPGA版本
			String fpgaVersion=snmpManagerIF.getStringParameterBy(strOID, deviceIp);
			systemInfo.setFpgaVersion(fpgaVersion);
			
			strOID="1.3.6.1.4.1.1070.3.1.1.7.0";//设备IP
			String strIp=snmpManagerIF.getIpAddressParameterBy(strOID, deviceIp);
			systemInfo.setDeviceIp(strIp);
			
			strOID="1.3.6.1.4.1.1070.3.1.1.8.0";//子网掩码
			String subnetMask=snmpManagerIF.getIpAddressParameterBy(strOID, deviceIp);
			systemInfo.setSubnetMask(subnetMask);
			
			strOID="1.3.6.1.4.1.1070.3.1.1.6.0";//默认网关
			String gateway=snmpManagerIF.getIpAddressParameterBy(strOID, deviceIp);
			systemInfo.setGateway(gateway);
			
			strOID="1.3.6.1.4.1.1070.3.1.1.5.0";//MAC地址
			String macAddress=snmpManagerIF.getMacParameterBy(strOID, deviceIp);
			systemInfo.setMacAddress(macAddress);
			
			strOID="1.3.6.1.4.1.1070.3.1.1.9.0";//TRAP IP
			String trapIp=snmpManagerIF.getIpAddressParameterBy(strOID, deviceIp);
			systemInfo.setTrapIp(trapIp);
			
			//给SystemInfo中的轮询设置赋予默认值
			getStatusSettingInfo(systemInfo);
			
			//填充数据
			systemInfoBean.setSystemInfo(systemInfo);
		}catch(Exception e){
			// Any failure is only printed, and the values read before it stay in whatever
			// SystemInfo was being filled.
			e.printStackTrace();
		}
	}
	private void getStatusSettingInfo(SystemInfo systemInfo){
		StatusSettingInfo statusSettingInfo=systemInfo.getStatusSettingInfo();
		if(statusSettingInfo==null)
			statusSettingInfo=new StatusSettingInfo();
		int pollIngEnable=statusSettingInfo.getPollingEnable();
		int pollIngPeriod=0;
		// A negative enable value is treated as unset and replaced with enable 1 and period 30;
		// otherwise the stored period is kept unchanged.
		if(pollIngEnable<0){
			pollIngEnable=1;
			pollIngPeriod=30;
		}
		else
			pollIngPeriod=statusSettingInfo.getPollingPeriod();
		statusSettingInfo.setPollingEnable(pollIngEnable);
		statusSettingInfo.setPollingPeriod(pollIngPeriod);
		systemInfo.setStatusSettingInfo(statusSettingInfo);
	}
	
	private void sendSystemInfo(String deviceName, String deviceIp,
			String subnetMask, String gateway, String trapIp){
			TM1300StillPictureAgentDelegate agent=(TM1300StillPictureAgentDelegate)this.agentIF;
			SnmpManagerIF snmpManagerIF=agent.getSnmpManagerIF();
			// All writes go to the current login IP, and the new device IP is written last, after
			// the other values.
			String deviceLoginIp=agent.getIp();
			
			String strOID="1.3.6.1.4.1.1070.3.1.1.1.0";//device name
			snmpManagerIF.sendStringVariableToAgent(deviceName, strOID, deviceLoginIp);

			strOID="1.3.6.1.4.1.1070.3.1.1.9.0";//TRAP IP
			snmpManagerIF.sendIPVariableToAgent(trapIp, strOID, deviceLoginIp);
			
			strOID="1.3.6.1.4.1.1070.3.1.1.8.0";//SUBNET MASK
			snmpManagerIF.sendIPVariableToAgent(subnetMask, strOID, deviceLoginIp);
			
			strOID="1.3.6.1.4.1.1070.3.1.1.6.0";//GATEWAY
			snmpManagerIF.sendIPVariableToAgent(gateway, strOID, deviceLoginIp);
			
			strOID="1.3.6.1.4.1.1070.3.1.1.7.0";//DEVICE IP
			snmpManagerIF.sendIPVariableToAgent(deviceIp, strOID, deviceLoginIp);
	}

	private void sendStatusSettingInfo(boolean isAutoPolling, int pollingPeriod){
		TM1300StillPictureAgentDelegate agent=(TM1300StillPictureAgentDelegate)this.agentIF;
		try{
			TM1300StillPictureSystemInfoBean systemInfoBean=agent.getSystemInfoBean();
			StatusSettingInfo statusSettingInfo=systemInfoBean.getSystemInfo().getStatusSettingInfo();
			byte[] bufferbuffer=statusSettingInfo.getStatusSettingBuffer();
			int buffer_length=0;
			if(bufferbuffer!=null)
				buffer_length=bufferbuffer.length;
			// 1 means auto polling is on, and 2 means it is off.
			int pollingEnable=2;
			if(isAutoPolling)
				pollingEnable=1;
			// An absent or empty buffer is skipped, and only the fields below are updated.
			// Otherwise enable is written at offset 0 as 2 bytes, and when polling is on the
			// period follows at offset 2. For example, auto polling with period 60 writes enable
			// 1, then 60.
			if(buffer_length>0){
				int nIndex=0;
				byte[] tmpBuffer=DataTransform.getInstance().intToByteArray4Reverse(pollingEnable, 2);
				System.arraycopy(tmpBuffer, 0, bufferbuffer, nIndex, tmpBuffer.length);
				nIndex+=tmpBuffer.length;
				if(isAutoPolling){
					tmpBuffer=DataTransform.getInstance().intToByteArray4Reverse(pollingPeriod, 2);
					System.arraycopy(tmpBuffer, 0, bufferbuffer, nIndex, tmpBuffer.length);
					nIndex+=tmpBuffer.length;
				}
				statusSettingInfo.setStatusSettingBuffer(bufferbuffer);
			}
			statusSettingInfo.setPollingEnable(pollingEnable);
			// When polling is off, the previous period is kept.
			if(isAutoPolling)
				statusSettingInfo.setPollingPeriod(pollingPeriod);
			// The task is always stopped and then restarted only when polling is on, so a restart
			// picks up the new period.
			agent.getAgentDelegateService().stopAutoQueryTask();
			if(isAutoPolling)
				agent.getAgentDelegateService().startAutoQueryTask();
		}catch(Exception e){
			// A short buffer or a missing SystemInfo causes an exception here, which is logged
			// instead of aborting applySystemInfo.
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
	private void updateSystemInfo(String deviceName, String deviceIp,
			String subnetMask, String gateway, String trapIp){
		TM1300StillPictureAgentDelegate agent=(TM1300StillPictureAgentDelegate)this.agentIF;
		TM1300StillPictureSystemInfoBean systemInfoBean=agent.getSystemInfoBean();
		// Assumes the bean already holds a SystemInfo, such as one set by an earlier refresh.
		SystemInfo systemInfo=systemInfoBean.getSystemInfo();
		deviceName=DataTransform.getInstance().trimStringTrailingSpace(deviceName);
		systemInfo.setDeviceName(deviceName);
		systemInfo.setDeviceIp(deviceIp);
		systemInfo.setSubnetMask(subnetMask);
		systemInfo.setGateway(gateway);
		systemInfo.setTrapIp(trapIp);
	}
	private void applySystemInfo(TM1300StillPictureSystemInfoBean systemInfoBean){
	}

}
