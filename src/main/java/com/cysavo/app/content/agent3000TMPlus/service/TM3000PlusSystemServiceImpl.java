/*
 * Reads and writes one device's system settings over SNMP through the agent delegate given to the
 * constructor, caching the values in the agent's TM3000PlusSystemInfoBean and its SystemInfo.
 * getData and refreshSystemInfo pull the name and serial buffer, versions, network addresses and
 * trap IP layout into that bean through getSystemInfo. The public applySystemInfo overloads
 * validate input, push the settings with sendSystemInfo and sendStatusSettingInfo, then copy the
 * new values into the bean with updateSystemInfo. apply(Object) resends the bean's current values
 * and picks the packed-trap or single-trap send path by device type. For the packed-trap types it
 * reads the trapIpDeviceBean field, which only getSystemInfo sets, so a read must come first.
 */
package com.cysavo.app.content.agent3000TMPlus.service;

import com.cysavo.app.content.agent3000TMPlus.TM3000PlusAgentDelegate;
import com.cysavo.app.content.agent3000TMPlus.content.ValidateTM3000PlusValues;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusSystemInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TrapIpDeviceBean;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusSystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.StatusSettingInfo;
import com.cysavo.content.beans.params.SystemInfo;
import com.cysavo.content.device.service.tools.TMServiceDispose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TM3000PlusSystemServiceImpl implements TM3000PlusSystemServiceIF{
	
	/**
	 * Every method that talks to the device casts this to TM3000PlusAgentDelegate, so the
	 * constructor must receive that type or those calls throw ClassCastException.
	 */
	private AgentDelegateIF agentIF;
	/**
	 * Replaced by getSystemInfo on each read of a packed-trap device type whose trap buffer is
	 * non-empty; it holds the device-side trap IP list that apply(Object) resends.
	 */
	private TrapIpDeviceBean trapIpDeviceBean;
	
	public TM3000PlusSystemServiceImpl(AgentDelegateIF agentIF){
		this.agentIF = agentIF;
	}
	
	/**
	 * Returns -1 on every call; the status checks elsewhere in this class use the agent's own
	 * getStatus instead.
	 */
	public int getStatus() {
		
		return -1;
	}

	/**
	 * Objects of any other type are ignored; a TM3000PlusSystemInfoBean is resent to the device
	 * through the private applySystemInfo overload.
	 */
	public void apply(Object object) {
		if ( object instanceof TM3000PlusSystemInfoBean ) {
            System.out.println("copy 3000TMPlus system info");
			
			TM3000PlusSystemInfoBean systemInfoBean=(TM3000PlusSystemInfoBean)object;
			applySystemInfo( systemInfoBean );
		}
		
	}

	public AgentDelegateIF getAgentDelegateIF() {
		
		return agentIF;
	}

	/**
	 * Logs the target IP and refreshes the agent's cached system info from the device; the
	 * refreshed values are left in the agent's bean and the method itself returns null.
	 */
	public Object getData() {
		
		TM3000PlusAgentDelegate agent=(TM3000PlusAgentDelegate)agentIF;
		
		String targetIp=agent.getIp();
		StringBuilder sb=new StringBuilder();
        sb.append("get ");
        sb.append(targetIp);
        sb.append(" System data");
        sb.trimToSize();
        System.out.println(sb.toString());
		
		this.getSystemInfo();
		return null;
	}

	/**
	 * Returns 3 without any SNMP traffic when the agent status is 3, the nonzero code when
	 * validation fails, and otherwise 0 after sending. Name, network and trap settings go out
	 * first, then the polling settings, and the cached bean is updated last, so it only takes
	 * values that passed validation.
	 */
	public int applySystemInfo(int selectedDisplayMode, String deviceName,
			String deviceIp, String subnetMask, String gateway,
			String trapIp,String trapIp2,String trapIp3, byte sum,HashMap<String, List<String>> ips,boolean trapTransmitEnable,boolean isAutoPolling,String pollingPeriod) {
		TM3000PlusAgentDelegate agent=(TM3000PlusAgentDelegate)agentIF;
		
		if ( agent.getStatus() == 3 ) {			
			return 3;
		}

		int result = 0;
		
		result = ValidateTM3000PlusValues.getInstance().validateSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp,isAutoPolling,pollingPeriod);
		if( result != 0 ){
			return result;
		}
		
		int _pollingPeriod=DataTransform.getInstance().stringToInt(pollingPeriod);
		
		sendSystemInfo(selectedDisplayMode, deviceName, deviceIp, subnetMask,
				gateway, trapIp,trapIp2,trapIp3, sum,ips,trapTransmitEnable);
		
		sendStatusSettingInfo(isAutoPolling,_pollingPeriod);
		
		
		updateSystemInfo(selectedDisplayMode,deviceName, deviceIp, subnetMask, gateway, trapIp,trapIp2,trapIp3, sum,ips,trapTransmitEnable);
		
		
		return result;
	}

	/**
	 * Follows the same status, validation, send and update sequence as the longer overload, but
	 * for the single-trap path: trapIp is sent as one IP variable rather than as a packed trap
	 * buffer.
	 */
	public int applySystemInfo(String deviceName, String deviceIp,
			String subnetMask, String gateway, String trapIp ,HashMap<String, List<String>> ips,boolean isAutoPolling,String pollingPeriod) {
		TM3000PlusAgentDelegate agent=(TM3000PlusAgentDelegate)agentIF;
		
		if ( agent.getStatus() == 3 ) {			
			return 3;
		}

		int result = 0;
		
		result = ValidateTM3000PlusValues.getInstance().validateSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp,isAutoPolling,pollingPeriod);
		if( result != 0 ){
			return result;
		}
		
		
		int _pollingPeriod=DataTransform.getInstance().stringToInt(pollingPeriod);
		
		
		sendSystemInfo(deviceName, deviceIp, subnetMask,
				gateway, trapIp);
		
		sendStatusSettingInfo(isAutoPolling,_pollingPeriod);
		
		updateSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp,ips);
		
		
		return result;
	}
	
	/**
	 * Returns 3 and skips the read when the agent status is 3, otherwise 0, even when
	 * getSystemInfo failed, because that method catches and prints its own exceptions.
	 */
	public int refreshSystemInfo() {
		TM3000PlusAgentDelegate agent=(TM3000PlusAgentDelegate)agentIF;
		int result = 0;
		if ( agent.getStatus() == 3 ) {			
			return 3;
		}
		this.getSystemInfo();
		return result;
	}
	
	/**
	 * The result of the SNMP send is not checked, so 0 comes back whenever the agent status is not
	 * 3.
	 */
	public int sendFactorySetting() {
		TM3000PlusAgentDelegate agent=(TM3000PlusAgentDelegate)agentIF;
		int result = 0;
		if ( agent.getStatus() == 3 ) {			
			return 3;
		}
		SnmpManagerIF snmpManagerIF=agent.getSnmpManagerIF();
		String targetIp=agent.getIp();
		
		// 1:default setting
		snmpManagerIF.sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.12.0", targetIp);
		
		return result;
	}
	

	/**
	 * Same pattern as sendFactorySetting: one integer write, and 0 returned whatever the device
	 * answers.
	 */
	public int rebootDevice() {
		TM3000PlusAgentDelegate agent=(TM3000PlusAgentDelegate)agentIF;
		int result = 0;
		if ( agent.getStatus() == 3 ) {			
			return 3;
		}
		SnmpManagerIF snmpManagerIF=agent.getSnmpManagerIF();
		String targetIp=agent.getIp();	
		// 1:reboot
		snmpManagerIF.sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.23.0", targetIp);
		
		return result;
		
	}
	
	/**
	 * Fills the agent's SystemInfo (created when absent) and its bean from a series of SNMP gets,
	 * and attaches the SystemInfo to the bean only at the end. An exception stops the remaining
	 * gets and is printed; earlier setters stay applied, but a freshly created SystemInfo is then
	 * never attached.
	 */
	private void getSystemInfo(){
		
		try{
			
			TM3000PlusAgentDelegate agent=(TM3000PlusAgentDelegate)agentIF;
			SnmpManagerIF snmpManagerIF=agent.getSnmpManagerIF();
			String targetIp=agent.getIp();
			TM3000PlusSystemInfoBean systemInfoBean=agent.getSystemInfoBean();			
			SystemInfo systemInfo=systemInfoBean.getSystemInfo();
			String deviceName="";
			String serialNumber="";
					
			if ( systemInfo == null ) {
				systemInfo = new SystemInfo();
			}
			
			byte[] buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.1.0", targetIp);
			// The raw buffer is cached before parsing so sendSystemInfo can later choose the
			// 28-byte-or-longer layout from its length.
			systemInfo.setDeviceNameBuffer(buffer);
			
			// Buffers longer than 28 bytes hold a 24-byte name, 4 skipped bytes, then the serial;
			// a 53-byte buffer also ends with a display-mode digit. Example: 53 bytes gives name
			// bytes 0-23, serial bytes 28-51 and mode byte 52, while 40 bytes gives serial bytes
			// 28-39. Shorter non-null buffers are the whole name, and the serial comes from a
			// separate get.
			if ( buffer != null && buffer.length > 28 ) {
				byte[] temp_unitName=null;
				byte[] temp_sn=null;
				// a 53-byte buffer carries the display mode as its last character
				if(buffer.length == 53){
					char temp = (char)buffer[52];
					// parseInt throws if byte 52 is not a digit; the outer catch then abandons the
					// rest of the read.
					int dispaly_mode = Integer.parseInt(String.valueOf(temp));
					systemInfoBean.setDisplayMode(dispaly_mode);
					}
				
				
				temp_unitName = new byte[24];
				System.arraycopy(buffer, 0, temp_unitName, 0, 24);
				
				deviceName = new String( temp_unitName );
				if(buffer.length == 53){
					temp_sn = new byte[buffer.length - 29];
					System.arraycopy(buffer, 28, temp_sn, 0, buffer.length-29);
				}else{
					temp_sn = new byte[buffer.length - 28];
					System.arraycopy(buffer, 28, temp_sn, 0, buffer.length-28);
				}
				serialNumber = new String( temp_sn );
			}else if ( buffer != null ) {
				deviceName = new String(buffer);
				serialNumber = snmpManagerIF.getStringParameterBy("1.3.6.1.4.1.1070.3.1.1.2.0", targetIp);
			}
			
			// With a null buffer both values stay empty strings up to this point.
			deviceName=DataTransform.getInstance().trimStringTrailingSpace(deviceName);
			serialNumber=DataTransform.getInstance().trimStringTrailingSpace(serialNumber);
			
			systemInfo.setDeviceName(deviceName);
			systemInfo.setSerialNumber(serialNumber);
			
			//rf
			int rfFrquency=snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.4.1.0", targetIp);
			systemInfoBean.setRfFrquency(rfFrquency);
			int rfAttenuation=snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.4.2.0", targetIp);
			systemInfoBean.setRfAttenuation(rfAttenuation);
			
			String fpgaVersion = snmpManagerIF.getStringParameterBy("1.3.6.1.4.1.1070.3.1.1.3.0", targetIp);
			systemInfo.setFpgaVersion(fpgaVersion);
			String mcuVersion = snmpManagerIF.getStringParameterBy("1.3.6.1.4.1.1070.3.1.1.4.0", targetIp);
			systemInfo.setMcuVersion(mcuVersion);
			//modulation
			String qamVersion = snmpManagerIF.getStringParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.7.0", targetIp);
			systemInfoBean.setModulationVersion(qamVersion);
			
			String deviceIp = snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.7.0", targetIp);
			systemInfo.setDeviceIp(deviceIp);
			
			String subnetMask = snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.8.0", targetIp);
			systemInfo.setSubnetMask(subnetMask);
			
			String gateway = snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.6.0", targetIp);
			systemInfo.setGateway(gateway);
			
			String macAddress = snmpManagerIF.getMacParameterBy("1.3.6.1.4.1.1070.3.1.1.5.0", targetIp);
			systemInfo.setMacAddress(macAddress);
			
			// Only the listed types parse the packed trap buffer; 1201 reads one trap IP into
			// SystemInfo, and any other type leaves the trap settings untouched.
			int deviceType=agent.getDeviceType();
			switch (deviceType) {
				case 1151:
				case 1152:
				case 1153:
				case 1154:
				case 1155:
				case 1156:
				case 1211:{
					
					byte[] trapIpBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.9.0", targetIp);
					int[] trapIpInt = DataTransform.getInstance().byteArrayToIntArray(trapIpBuffer);

					// Layout: byte 0 is the trap IP count, bytes 1-12 hold up to three four-octet
					// IPs, byte 13 counts further device IPs, and those follow from byte 14 in
					// groups of four. Example: count 2 turns bytes 1-4 and 5-8 into two dotted
					// addresses; a count outside 1-3 sets no trap IP.
					if(trapIpBuffer.length != 0){
				    systemInfoBean.setSumTrapIp(trapIpInt[0]);
					if (trapIpInt[0]==1){
						 systemInfoBean.setTrapIp(trapIpInt[1] + "." + trapIpInt[2] + "." + trapIpInt[3] + "." + trapIpInt[4]);
					}else if (trapIpInt[0]==2){
						 systemInfoBean.setTrapIp(trapIpInt[1] + "." + trapIpInt[2] + "." + trapIpInt[3] + "." + trapIpInt[4]);
						 systemInfoBean.setTrapIp2(trapIpInt[5] + "." + trapIpInt[6] + "." + trapIpInt[7] + "." + trapIpInt[8]);
					}else if (trapIpInt[0]==3){
						 systemInfoBean.setTrapIp(trapIpInt[1] + "." + trapIpInt[2] + "." + trapIpInt[3] + "." + trapIpInt[4]);
						 systemInfoBean.setTrapIp2(trapIpInt[5] + "." + trapIpInt[6] + "." + trapIpInt[7] + "." + trapIpInt[8]);
						 systemInfoBean.setTrapIp3(trapIpInt[9] + "." + trapIpInt[10] + "." + trapIpInt[11] + "." + trapIpInt[12]);
					}
					 trapIpDeviceBean = new TrapIpDeviceBean();
					 List<String> tempList = new ArrayList<String>();
					    if(trapIpInt.length > 13){
					    // A zero count, a 17-element buffer, or a raw 0xFF byte at index 13 leaves
					    // the list empty, and only the 0xFF case clears the trap flag. Buffers of
					    // 13 elements or fewer leave the flag unchanged.
					    if(trapIpInt[13] == 0 || trapIpInt.length == 17 || trapIpBuffer[13] == -1){
					    	if(trapIpBuffer[13] == -1){
					    		systemInfoBean.setFlagtrapIp(false);
					    	}else{
					    		systemInfoBean.setFlagtrapIp(true);
					    	}
					    }else{
					    // The upper bound is 13 + 4n + 1, so for n = 2 the bound is 22 and i takes
					    // 14 and 18, reading bytes 14-21 as two addresses.
					    for(int i=14;i<((trapIpInt[13]*4)+1)+13;i=i+4){
					        String str = trapIpInt[i] + "." + trapIpInt[i+1] + "." + trapIpInt[i+2] + "." + trapIpInt[i+3];
					        tempList.add(str);
					    }
					    systemInfoBean.setFlagtrapIp(true);
					    }
					    
					    }
					    // The list is stored even when empty, so each non-empty trap buffer gives
					    // the bean a fresh TrapIpDeviceBean.
					    trapIpDeviceBean.setTrapIpList(tempList);
					    systemInfoBean.setDeviceBean(trapIpDeviceBean);
					}
					
				}
					break;
				case 1201:{
					String trapIp = snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.9.0", targetIp);
					systemInfo.setTrapIp(trapIp);
				}
					break;
				default:
					break;
			}
			
			// Runs before the SystemInfo is attached, so the polling defaults land on the same
			// object the bean receives.
			getStatusSettingInfo(systemInfo);
			
			systemInfoBean.setSystemInfo(systemInfo);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * Makes no SNMP call. A negative polling-enable value is replaced by enable 1 with period 30;
	 * otherwise the stored period is kept. A StatusSettingInfo is created when absent and
	 * reattached to systemInfo.
	 */
	private void getStatusSettingInfo(SystemInfo systemInfo){
		
		StatusSettingInfo statusSettingInfo=systemInfo.getStatusSettingInfo();
		if ( statusSettingInfo == null ) {
			statusSettingInfo = new StatusSettingInfo();
		}
		
		//scheduler
		int pollingEnable= statusSettingInfo.getPollingEnable();
		int pollingPeriod=0;
		if ( pollingEnable < 0 ) {
			pollingEnable = 1;
			pollingPeriod = 30;
		}else{
			pollingPeriod=statusSettingInfo.getPollingPeriod();
		}
		
		statusSettingInfo.setPollingEnable(pollingEnable);
		statusSettingInfo.setPollingPeriod(pollingPeriod);
		
		systemInfo.setStatusSettingInfo(statusSettingInfo);
		
	}
	
	/**
	 * Sends the name buffer (only if one was read earlier), then the packed trap bytes, subnet
	 * mask and gateway, and the device IP last, all to the agent IP read here.
	 */
	private void sendSystemInfo(int selectedDisplayMode, String deviceName, String deviceIp, String subnetMask,
			String gateway, String trapIp,String trapIp2,String trapIp3, byte sum,HashMap<String, List<String>> ips,boolean trapTransmitEnable){
		
		TM3000PlusAgentDelegate agent=(TM3000PlusAgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF=agent.getSnmpManagerIF();
		String targetIp=agent.getIp();
		TM3000PlusSystemInfoBean systemInfoBean=agent.getSystemInfoBean();			
		SystemInfo systemInfo=systemInfoBean.getSystemInfo();
		byte[] buffer = null;		
		
		byte[] deviceNameBuffer=systemInfo.getDeviceNameBuffer();
		if ( deviceNameBuffer != null ) {
			deviceName=DataTransform.getInstance().trimStringTrailingSpace(deviceName);
			String serialNumber=systemInfo.getSerialNumber();
			
			int length=deviceNameBuffer.length;
			// handleDeviceName gets the name, the string "0000" and the serial with lengths 24, 4
			// and 24 when the cached buffer is 28 bytes or longer, and the name alone at 24
			// otherwise.
			if ( length >= 28 ) {			
				deviceNameBuffer = TMServiceDispose.getInstance().handleDeviceName(deviceName, 24, "0000", 4, serialNumber, 24);
			}else{
				deviceNameBuffer = TMServiceDispose.getInstance().handleDeviceName(deviceName, 24, "", 0, serialNumber, 0);
			}
			
			// display modes 0 and 1 are appended as the 53rd byte
			if(selectedDisplayMode == 0 || selectedDisplayMode == 1){
				// Byte 52 is overwritten with the mode's ASCII digit, for example '1' for mode 1,
				// so the rebuilt buffer must fit in 53 bytes or arraycopy throws.
				buffer = new byte[53];
				System.arraycopy(deviceNameBuffer, 0, buffer, 0, deviceNameBuffer.length);
				String modeStr = String.valueOf(selectedDisplayMode);
				byte[] mode = modeStr.getBytes();
				System.arraycopy(mode, 0, buffer, 52, 1);
			}else{
				buffer = deviceNameBuffer;
			}
			
			snmpManagerIF.sendByteArrayToAgent(buffer,"1.3.6.1.4.1.1070.3.1.1.1.0",targetIp);
			// The cache keeps the buffer without the mode byte, so its length still selects the
			// layout on the next send.
			systemInfo.setDeviceNameBuffer(deviceNameBuffer);
		}
				
		byte[] trapIpBytes = trapIPBytes(deviceIp,trapIp,trapIp2,trapIp3,sum,ips,trapTransmitEnable);
		snmpManagerIF.sendByteArrayToAgent(trapIpBytes, "1.3.6.1.4.1.1070.3.1.1.9.0",targetIp);
		
		snmpManagerIF.sendIPVariableToAgent(subnetMask, "1.3.6.1.4.1.1070.3.1.1.8.0", targetIp);
		
		snmpManagerIF.sendIPVariableToAgent(gateway, "1.3.6.1.4.1.1070.3.1.1.6.0", targetIp);
		
		snmpManagerIF.sendIPVariableToAgent(deviceIp, "1.3.6.1.4.1.1070.3.1.1.7.0", targetIp);
		
	}
	
	// layout: trap IP count, up to three trap IPs, then the device's trap IP count (0xFF when disabled) and its IPs
	private byte[] trapIPBytes(String deviceIp,String  trapIp,String  trapIp2,String  trapIp3,byte sum,HashMap<String, List<String>> ips,boolean temp_alarm){
		
		// The extra length is 4 bytes per device trap IP, counted only when ips has deviceIp and
		// transmit is enabled. Example: two listed IPs with transmit on give 14 + 8 = 22 bytes.
		int deviceIPSize = 0;
		
		 if(!ips.containsKey(deviceIp) || temp_alarm == false ){
			 deviceIPSize = 0;
		 }else{
			 // Only reached when ips has an entry for deviceIp.
			 deviceIPSize = ips.get(deviceIp).size()*4;
		 }
		
		byte[] ipBytes = new byte[14 + deviceIPSize];
		
		String str = "";
		String[] stringIP = new String[14];
		byte sum_index = 0;
		
		String strIP = "";
		if(sum == 1){
			strIP = trapIp;
		}
		if(sum == 2){
			strIP = trapIp+"."+trapIp2;
		}
		if(sum == 3){
			strIP = trapIp+"."+trapIp2+"."+trapIp3;
		}
		// The joined dotted strings split into 4, 8 or 12 octets, which fill bytes 1-12; with sum
		// outside 1-3 the empty string is skipped and bytes 1-12 stay zero.
		stringIP = strIP.split("\\.");
		
		// Only the low 8 bits of sum are kept, and a later read parses this byte back as the
		// count.
		ipBytes[0] = (byte) (sum & 0xff);
		
		for(int i=1;i < stringIP.length + 1 && !strIP.isEmpty();i++){
			ipBytes[i] = DataTransform.getInstance().intToByte(Integer.valueOf(stringIP[i-1]));
		}
		
		// Byte 13 becomes the listed-IP count (0 for an empty list) when transmit is on and
		// deviceIp has an entry, and 0xFF whenever transmit is off; with no entry and transmit on
		// it stays 0.
		if(ips.containsKey(deviceIp)){
	    	List<String> trapIpList = ips.get(deviceIp);
	    	if(!trapIpList.isEmpty()){
	    		for (String s : trapIpList) {
	    			str += s + ".";
	    			sum_index++;
		    	}
	    	}
        	
	    	if(temp_alarm){
	        	ipBytes[13] = (byte) (sum_index & 0xff);
	        	String[] sp = str.trim().split("\\.");
	        	if(sp[0] == ""){	
	        	}else{
				for(int i=14;i < sp.length+14;i++){
					ipBytes[i] = DataTransform.getInstance().intToByte(Integer.valueOf(sp[i-14]));
				}
	        	}
	    	}else{
	    		ipBytes[13] = (byte)0xFF;
	    	}
		}else{
			if(!temp_alarm){
				ipBytes[13] = (byte)0xFF;
			}
		}

		return ipBytes;
	}
	
	/**
	 * Changes only local state and the agent's auto-query task; nothing is sent over SNMP here.
	 * When a status buffer exists, its leading bytes get the enable value (1 on, 2 off) and, with
	 * polling on, the next bytes the period. The task is always stopped and restarted only with
	 * polling on. With polling off the stored period is kept. Any exception, such as a missing
	 * SystemInfo, is logged and ends the method.
	 */
	private void sendStatusSettingInfo( boolean isAutoPolling,int pollingPeriod){
		
		TM3000PlusAgentDelegate agent=(TM3000PlusAgentDelegate)agentIF;
		
		try{
		
		TM3000PlusSystemInfoBean systemInfoBean=agent.getSystemInfoBean();	
		SystemInfo	systemInfo=systemInfoBean.getSystemInfo();
		
		StatusSettingInfo statusSettingInfo=systemInfo.getStatusSettingInfo();
		
		//status setting buffer
		byte[] statusSettingBuffer=statusSettingInfo.getStatusSettingBuffer();
		
		int length=0;
		if ( statusSettingBuffer != null ) {
			length = statusSettingBuffer.length;
		}
		
		int _isAutoPolling = isAutoPolling?1:2;
		
		if ( length > 0 ) {
			int index=0;
			byte[] buffer=DataTransform.getInstance().intToByteArray4Reverse(_isAutoPolling, 2);
			System.arraycopy(buffer, 0, statusSettingBuffer, index, buffer.length);
			index=index + buffer.length;
			if(isAutoPolling){
			buffer=DataTransform.getInstance().intToByteArray4Reverse(pollingPeriod, 2);
			System.arraycopy(buffer, 0, statusSettingBuffer, index, buffer.length);
			index=index + buffer.length;
			}
			
			statusSettingInfo.setStatusSettingBuffer(statusSettingBuffer);
		}
		
		statusSettingInfo.setPollingEnable(_isAutoPolling);
		if(isAutoPolling){
		statusSettingInfo.setPollingPeriod(pollingPeriod);
		}
		
		agent.getAgentDelegateService().stopAutoQueryTask();
		
		//--restart query task again
		if(isAutoPolling){
		agent.getAgentDelegateService().startAutoQueryTask();
		}
		}catch(Exception e){
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
	
	/**
	 * Copies the sent values into the cached SystemInfo and bean without SNMP; sum and ips are not
	 * stored, so the bean's trap count and device IP list keep their last read values.
	 */
	private void updateSystemInfo(int selectedDisplayMode, String deviceName, String deviceIp, String subnetMask,
			String gateway, String trapIp,String trapIp2,String trapIp3,byte sum,HashMap<String, List<String>> ips,boolean trapTransmitEnable){
		
		TM3000PlusAgentDelegate agent=(TM3000PlusAgentDelegate)agentIF;
		TM3000PlusSystemInfoBean systemInfoBean=agent.getSystemInfoBean();			
		SystemInfo systemInfo=systemInfoBean.getSystemInfo();
		
		deviceName=DataTransform.getInstance().trimStringTrailingSpace(deviceName);
		
		systemInfo.setDeviceName(deviceName);
		systemInfo.setDeviceIp(deviceIp);
		systemInfo.setSubnetMask(subnetMask);
		systemInfo.setGateway(gateway);
		
		systemInfoBean.setTrapIp(trapIp);
		systemInfoBean.setTrapIp2(trapIp2);
		systemInfoBean.setTrapIp3(trapIp3);
		systemInfoBean.setDisplayMode(selectedDisplayMode);
		systemInfoBean.setFlagtrapIp(trapTransmitEnable);
	}
	
	/**
	 * Single-trap variant: the name buffer is rebuilt the same way but without a display-mode
	 * byte, and trapIp goes to the trap OID as one IP variable instead of packed bytes.
	 */
	private void sendSystemInfo(String deviceName, String deviceIp, String subnetMask,
			String gateway, String trapIp){
		
		TM3000PlusAgentDelegate agent=(TM3000PlusAgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF=agent.getSnmpManagerIF();
		String targetIp=agent.getIp();
		TM3000PlusSystemInfoBean systemInfoBean=agent.getSystemInfoBean();			
		SystemInfo systemInfo=systemInfoBean.getSystemInfo();
		
		byte[] deviceNameBuffer=systemInfo.getDeviceNameBuffer();
		if ( deviceNameBuffer != null ) {
			deviceName=DataTransform.getInstance().trimStringTrailingSpace(deviceName);
			String serialNumber=systemInfo.getSerialNumber();
			
			int length=deviceNameBuffer.length;
			if ( length >= 28 ) {			
				deviceNameBuffer = TMServiceDispose.getInstance().handleDeviceName(deviceName, 24, "0000", 4, serialNumber, 24);
			}else{
				deviceNameBuffer = TMServiceDispose.getInstance().handleDeviceName(deviceName, 24, "", 0, serialNumber, 0);
			}
			
			snmpManagerIF.sendByteArrayToAgent(deviceNameBuffer,"1.3.6.1.4.1.1070.3.1.1.1.0",targetIp);
			systemInfo.setDeviceNameBuffer(deviceNameBuffer);
		}

		snmpManagerIF.sendIPVariableToAgent(trapIp, "1.3.6.1.4.1.1070.3.1.1.9.0", targetIp);
		
		snmpManagerIF.sendIPVariableToAgent(subnetMask, "1.3.6.1.4.1.1070.3.1.1.8.0", targetIp);
		
		snmpManagerIF.sendIPVariableToAgent(gateway, "1.3.6.1.4.1.1070.3.1.1.6.0", targetIp);
		
		snmpManagerIF.sendIPVariableToAgent(deviceIp, "1.3.6.1.4.1.1070.3.1.1.7.0", targetIp);
		
	}
	
	/**
	 * Caches only the trimmed name, the three network addresses and the single trap IP.
	 */
	private void updateSystemInfo(String deviceName, String deviceIp, String subnetMask,
			String gateway, String trapIp,HashMap<String, List<String>> ips){
		
		TM3000PlusAgentDelegate agent=(TM3000PlusAgentDelegate)agentIF;
		TM3000PlusSystemInfoBean systemInfoBean=agent.getSystemInfoBean();			
		SystemInfo systemInfo=systemInfoBean.getSystemInfo();
		
		deviceName=DataTransform.getInstance().trimStringTrailingSpace(deviceName);
		
		systemInfo.setDeviceName(deviceName);
		systemInfo.setDeviceIp(deviceIp);
		systemInfo.setSubnetMask(subnetMask);
		systemInfo.setGateway(gateway);
		
		systemInfoBean.setTrapIp(trapIp);
	}
	
	/**
	 * Resends the bean's cached values with no validation or status check. For the packed-trap
	 * types it builds an ips map with one entry keyed by the cached device IP, taking the list
	 * from the trapIpDeviceBean field. Types other than these and 1201 send nothing.
	 */
	private void applySystemInfo(TM3000PlusSystemInfoBean systemInfoBean){
		SystemInfo systemInfo=systemInfoBean.getSystemInfo();
		String trapIp=systemInfoBean.getTrapIp();
		
		String deviceName=systemInfo.getDeviceName();
		String deviceIp=systemInfo.getDeviceIp();
		String subnetMask=systemInfo.getSubnetMask();
		String gateway=systemInfo.getGateway();
		int deviceType=systemInfoBean.getDeviceType();
		switch ( deviceType ) {
			case 1151:
			case 1152:
			case 1153:
			case 1154:
			case 1155:
			case 1156:
			case 1211:{
				
				String trapIp2=systemInfoBean.getTrapIp2();
				String trapIp3=systemInfoBean.getTrapIp3();
				int selectedDisplayMode = systemInfoBean.getDisplayMode();
				boolean trapTransmitEnable = systemInfoBean.isFlagtrapIp();
				// The cast keeps the low 8 bits of the cached count, which trapIPBytes writes as
				// byte 0.
				byte sum = (byte) systemInfoBean.getSumTrapIp();
				HashMap<String,List<String>> ips = new HashMap<String,List<String>>();
				ips.put(deviceIp, trapIpDeviceBean.getTrapIpList());
					
				sendSystemInfo(selectedDisplayMode, deviceName, deviceIp, subnetMask,
						gateway, trapIp,trapIp2,trapIp3, sum,ips,trapTransmitEnable);
				
				
			}
				break;
			case 1201:{
				
				sendSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp);
			}
				break;
			default:
				break;
		}
	}

}
