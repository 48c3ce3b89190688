/*
 * Reads and writes a device's IP stream settings over SNMP, keeping them in the MX1400IpInfoBean
 * held by the agent delegate. A read (getData or refreshGigabitIpInfo) first pulls the input
 * channel setting and status blocks. When the local port reports up status 1, it also pulls the
 * raw parameter buffers and their decoded fields into the bean. A write (applyGigabitIpInfo or
 * apply) overwrites fields inside those cached raw buffers, sends each whole buffer back to its
 * SNMP node, and then sends one integer to a further node. A write therefore needs an earlier
 * successful read, because in this class only the parameter reads store the raw buffers.
 */
package com.cysavo.app.content.agent3000MX.service;

import com.cysavo.app.content.agent3000MX.MX3000AgentDelegate;
import com.cysavo.app.content.agent3000MX.content.ValidateMX3000Values;
import com.cysavo.app.content.agent3000MX.contentmodel.MX1400IpInfoBean;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX1400IpServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.GigabitInfo;
import com.cysavo.content.beans.params.GigabitIpInInfo;
import com.cysavo.content.beans.params.GigabitIpInParameter;
import com.cysavo.content.beans.params.GigabitIpInStatus;
import com.cysavo.content.beans.params.GigabitIpOutInfo;
import com.cysavo.content.beans.params.GigabitIpOutParameter;
import com.cysavo.content.beans.params.GigabitIpOutStatus;
import com.cysavo.content.beans.params.GigabitLocalInfo;
import com.cysavo.content.beans.params.GigabitLocalParameter;
import com.cysavo.content.beans.params.GigabitLocalStatus;
import com.cysavo.content.device.content.IpOutputDataDisposeImpl;
import com.cysavo.content.device.content.interfaces.IpOutputDataDisposeIF;

/**
 * Every method casts the stored delegate to MX3000AgentDelegate, so the constructor argument must
 * be that type or the first call fails with a ClassCastException.
 */
public class MX1400IpServiceImpl implements MX1400IpServiceIF{
    
    /**
     * The one piece of shared state: every method gets the bean, SNMP manager, device IP, status
     * and device type from this delegate on each call.
     */
    private AgentDelegateIF agentIF= null;
    
    public MX1400IpServiceImpl(AgentDelegateIF agentIF){
        this.agentIF= agentIF;
    }

    /**
     * Returns -1 unconditionally. The agent's own status is checked instead inside
     * applyGigabitIpInfo and refreshGigabitIpInfo.
     */
    @Override
    public int getStatus() {
        return -1;
    }

    /**
     * Values of any other type are ignored without error. The given bean is only a source of field
     * values; the send still patches and sends the raw buffers cached in the agent's bean.
     */
    @Override
    public void apply(Object value) {
        if(value instanceof MX1400IpInfoBean){
        	System.out.println("copy 1400MX IP info");
        	MX1400IpInfoBean ipInfoBean = (MX1400IpInfoBean)value;
        	applyIpInfo(ipInfoBean);
        }
    }

    @Override
    public AgentDelegateIF getAgentDelegateIF() {
        return this.agentIF;
    }

    /**
     * Triggers a read into the agent's bean and returns null, so callers take the results from the
     * bean rather than from the return value. Only device type 2301 performs the read.
     */
    @Override
    public Object getData() {
        getIpInfo();
        return null;
    }
    
    /**
     * Returns 3 when the agent status is 3, and -1 when a needed raw buffer is missing or empty.
     * Returns the validator's code when it is nonzero, and otherwise 0 after the send and the bean
     * update. The string arguments are parsed to ints only after validation passes.
     */
    @Override
    public int applyGigabitIpInfo(String localStreamIp, String localStreamSubnetMask, String localStreamGateway, 
                                   String localGatewayMac, int ipOutSwitch, 
                                   int ipOutSource, int ipOutProtocol,
                                   int ipOutTsPktsPerUdp, String ipOutTimeToLive, int ipOutTypeOfService, String ipOutUniMulticastIp, String ipOutUniMulticastUdpPort, 
                                   int ipOutProMpegFecSwitch, String ipOutColumnFecUdpPort, String ipOutRowFecUdpPort, int ipOutProMpegFecMode, int ipOutFecAlignment,
                                   String ipInUniMulticastIp, String ipInUniMulticastUdpPort, 
                                   String ipInColumnFecUdpPort, String ipInRowFecUdpPort, int ipInTsClockRecovery, String ipInFixedBitRate){
        
        MX3000AgentDelegate agent= (MX3000AgentDelegate)this.agentIF;
        int agentStatus= agent.getStatus();
        // Status 3 is returned as-is before anything else is looked at, so no buffers are read,
        // validated or sent in that case.
        if(agentStatus== 3)
            return 3;
        
        MX1400IpInfoBean ipInfoBean= agent.getIpInfoBean();
        GigabitInfo gigabitInfo= ipInfoBean.getGigabitInfo();
        GigabitLocalInfo gigabitLocalInfo= gigabitInfo.getGigabitLocalInfo();
        GigabitIpOutInfo gigabitIpOutInfo= gigabitInfo.getGigabitIpOutInfo();
        GigabitLocalParameter gigabitLocalParameter= gigabitLocalInfo.getGigabitLocalParameter();
        GigabitIpOutParameter gigabitIpOutParameter= gigabitIpOutInfo.getGigabitIpOutParameter();
        
        byte[] localParameterBuffer= gigabitLocalParameter.getGigabitLocalParametersBuffer();
        byte[] ipOutParameterBuffer= gigabitIpOutParameter.getGigabitIpOutParametersBuffer();
        
        // The raw buffers are stored only by the parameter reads in getGigabitIpInfo, and those
        // run only when the local status is up. Without such a read there is nothing to patch, so
        // the call stops here with -1.
        if((localParameterBuffer== null)|| (ipOutParameterBuffer== null))
            return -1;
        
        // This is the setting stored by the last read, not a fresh value from the device.
        int inputChannelSetting= ipInfoBean.getInputChannelSetting();
        byte[] ipInParameterBuffer= null;
        GigabitIpInParameter gigabitIpInParameter= null;
        
        // The IP input buffer matters only when the channel setting is 1. For any other value the
        // input side is neither checked here nor sent later.
        switch (inputChannelSetting){
        	case 1:{
        		GigabitIpInInfo gigabitIpInputInfo= gigabitInfo.getGigabitIpInInfo();
        		gigabitIpInParameter= gigabitIpInputInfo.getGigabitIpInParameter();
		        ipInParameterBuffer= gigabitIpInParameter.getGigabitIpInParametersBuffer();
		        
		        if(ipInParameterBuffer== null)
		            return -1;
        	}
        	break;
        }
        
        int localParameterBufferLength= localParameterBuffer.length;
        int ipOutParameterBufferLength= ipOutParameterBuffer.length;
        
        // An empty buffer, as left by a read that returned no data, is treated the same as a
        // missing one.
        if((localParameterBufferLength== 0)|| (ipOutParameterBufferLength== 0))
            return -1;
        
        switch (inputChannelSetting){
	        case 1:{
	            int ipInParameterBufferLength= ipInParameterBuffer.length;
	            if(ipInParameterBufferLength== 0)
	                return -1;
	        }
	        break;
        }

        // The device type goes to the validator along with the checked fields. ipOutSource,
        // ipOutTsPktsPerUdp, ipOutTypeOfService, ipOutProMpegFecMode, ipOutFecAlignment and both
        // multicast IP strings are not among its arguments.
        int deviceType = agent.getDeviceType();
        ValidateMX3000Values validateValues= ValidateMX3000Values.getInstance();
        int result= validateValues.validateGigabitIpInfo(localStreamIp, localStreamSubnetMask, localStreamGateway,
                                                          localGatewayMac, ipOutSwitch, ipOutProtocol,
                                                          ipOutTimeToLive, ipOutUniMulticastUdpPort,
                                                          ipOutProMpegFecSwitch, ipOutColumnFecUdpPort,
                                                          ipOutRowFecUdpPort, inputChannelSetting,
                                                          ipInUniMulticastUdpPort, ipInColumnFecUdpPort,
                                                          ipInRowFecUdpPort,
                                                          ipInTsClockRecovery, ipInFixedBitRate, deviceType);
        
        if(result!= 0)
            return result;

        // The strings are parsed only after the validator has accepted them. The resulting ints
        // are what both the send and the bean update receive.
        DataTransform dataTrans= DataTransform.getInstance();
        int ttl= dataTrans.stringToInt(ipOutTimeToLive);
        int outUniMulticastUdpPort= dataTrans.stringToInt(ipOutUniMulticastUdpPort);
        int outColumnFecUdpPort= dataTrans.stringToInt(ipOutColumnFecUdpPort);
        int outRowFecUdpPort= dataTrans.stringToInt(ipOutRowFecUdpPort);
        
        int inUniMulticastUdpPort= dataTrans.stringToInt(ipInUniMulticastUdpPort);
        int inColumnFecUdpPort= dataTrans.stringToInt(ipInColumnFecUdpPort);
        int inRowFecUdpPort= dataTrans.stringToInt(ipInRowFecUdpPort);
        int fixedBitRate= dataTrans.stringToInt(ipInFixedBitRate);
        
        // The device is written first and the bean second, so the bean ends up holding the values
        // just written. sendGigabitIpInfo returns nothing, so whenever it returns normally this
        // method returns the validator's 0.
        sendGigabitIpInfo(localStreamIp, localStreamSubnetMask, localStreamGateway, localGatewayMac, ipOutSwitch, ipOutSource, 
                   ipOutProtocol, ipOutTsPktsPerUdp, ttl, ipOutTypeOfService, 
                   ipOutUniMulticastIp, outUniMulticastUdpPort, 
                   ipOutProMpegFecSwitch, outColumnFecUdpPort, outRowFecUdpPort, ipOutProMpegFecMode, ipOutFecAlignment,
                   ipInUniMulticastIp, inUniMulticastUdpPort, inColumnFecUdpPort, inRowFecUdpPort,
                   ipInTsClockRecovery, fixedBitRate);
        updateGigabitIpInfo(localStreamIp, localStreamSubnetMask, localStreamGateway, localGatewayMac, ipOutSwitch, ipOutSource, 
                ipOutProtocol, ipOutTsPktsPerUdp, ttl, ipOutTypeOfService, 
                ipOutUniMulticastIp, outUniMulticastUdpPort, 
                ipOutProMpegFecSwitch, outColumnFecUdpPort, outRowFecUdpPort, ipOutProMpegFecMode,  ipOutFecAlignment,
                ipInUniMulticastIp, inUniMulticastUdpPort, inColumnFecUdpPort, inRowFecUdpPort,
                ipInTsClockRecovery, fixedBitRate);
    	
    	return result;
    }
    
    /**
     * Uses the same status-3 guard as applyGigabitIpInfo. Otherwise it reads with no device-type
     * check, unlike getData. It returns 0 even when the read failed partway, because
     * getGigabitIpInfo catches and prints its own exceptions.
     */
    @Override
    public int refreshGigabitIpInfo(){
    	MX3000AgentDelegate agent= (MX3000AgentDelegate)this.agentIF;
        int agentStatus= agent.getStatus();
        if(agentStatus== 3)
            return 3;
    	
    	getGigabitIpInfo();
    	return 0;
    }
    
    /**
     * Only device type 2301 is read; any other type returns without logging and leaves the bean
     * unchanged.
     */
    private void getIpInfo(){
        MX3000AgentDelegate agent= (MX3000AgentDelegate)this.agentIF;
        int deviceType= agent.getDeviceType();
        switch (deviceType){
			case 2301:{
				String ip= agent.getIp();
		        // Logs the line "get <ip> ip data" at info level just before the read starts.
		        StringBuilder sb= new StringBuilder();
		        sb.append("get ");
		        sb.append(ip);
		        sb.append(" ip data");
		        sb.trimToSize();
		        LogManager.getInstance().getLog(this.getClass()).info(sb.toString());
		        getIpInfoBy();
			}
			break;
        }
    }
    
    /**
     * Goes straight to the gigabit read; refreshGigabitIpInfo calls the same read directly.
     */
    private void getIpInfoBy(){
        getGigabitIpInfo();
    }
    
    /**
     * Reads in a fixed order: the channel setting, then the local and IP output status blocks,
     * then the IP input status if the setting is 1, then the parameter blocks only when the local
     * status is up. An exception at any step skips the remaining steps and is printed. Nested
     * objects already changed keep their new values.
     */
    private void getGigabitIpInfo(){
        try{
	        MX3000AgentDelegate agent= (MX3000AgentDelegate)this.agentIF;
	        MX1400IpInfoBean ipInfoBean= agent.getIpInfoBean();
	        SnmpManagerIF snmpManagerIF= agent.getSnmpManagerIF();
	        String ip= agent.getIp();
	        
	        GigabitInfo gigabitInfo= ipInfoBean.getGigabitInfo();
	        
	        // A new GigabitInfo is used when the bean has none; it reaches the bean only through
	        // the store at the end of a read that completes.
	        if(gigabitInfo== null)
	            gigabitInfo= new GigabitInfo();
	        
	        // The channel setting is saved to the bean before any other read. applyGigabitIpInfo,
	        // sendGigabitIpInfo and updateGigabitIpInfo all branch on this stored value.
	        String nodeId= "1.3.6.1.4.1.1070.3.1.1.111.2.8.0";
	        int inputChannelSetting= snmpManagerIF.getIntParameterBy(nodeId, ip);
	        ipInfoBean.setInputChannelSetting(inputChannelSetting);
	        
	        GigabitLocalInfo gigabitLocalInfo= gigabitInfo.getGigabitLocalInfo();
	        GigabitIpOutInfo gigabitIpOutInfo= gigabitInfo.getGigabitIpOutInfo();
	        
	        getGigabitLocalStatusInfo(gigabitLocalInfo);
	        getGigabitIpOutputStatusInfo(gigabitIpOutInfo);
	        
	        switch (inputChannelSetting){
		        case 1:{
		            GigabitIpInInfo gigabitIpInputInfo= gigabitInfo.getGigabitIpInInfo();
		            getGigabitIpInputStatusInfo(gigabitIpInputInfo);
		        }
		        break;
	        }
	        
	        // This object was just filled by getGigabitLocalStatusInfo; if that read returned no
	        // data, it still holds the earlier up status. The local up status alone gates all
	        // three parameter reads, including the output and input ones.
	        GigabitLocalStatus localStatusInfo= gigabitLocalInfo.getGigabitLocalStatus();
	        int upStatus= localStatusInfo.getUpStatus();
	        
	        switch (upStatus){
	        case 1:
	            getGigabitLocalParameterInfo(gigabitLocalInfo);
	            getGigabitIpOutputParameter(gigabitIpOutInfo);
	            
	            switch (inputChannelSetting){
		            case 1:{
		                GigabitIpInInfo gigabitIpInputInfo= gigabitInfo.getGigabitIpInInfo();
		                getGigabitIpInputParameter(gigabitIpInputInfo);
		            }
		            break;
	            }
	            break;
	        }
	        
	        // Stores the GigabitInfo back into the bean, which covers the case where a new one was
	        // created above.
	        ipInfoBean.setGigabitInfo(gigabitInfo);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Decodes the local status block from an int array walked in steps of four entries. Up status
     * sits at entry 0, and link status (entry 4) and link speed (entry 8) are decoded only when up
     * status is 1. With an empty array nothing is set and the object keeps its earlier values.
     */
    private void getGigabitLocalStatusInfo(GigabitLocalInfo gigabitLocalInfo){
        MX3000AgentDelegate agent= (MX3000AgentDelegate)this.agentIF;
        SnmpManagerIF snmpManagerIF= agent.getSnmpManagerIF();
        String ip= agent.getIp();
        
        GigabitLocalStatus gigabitLocalStatus= gigabitLocalInfo.getGigabitLocalStatus();
        String nodeId= "1.3.6.1.4.1.1070.3.1.1.111.3.1.0";
        byte[] buffer= snmpManagerIF.getByteArrayParameterBy(nodeId, ip);
        
        IpOutputDataDisposeIF dateDispose= IpOutputDataDisposeImpl.getInstance();
        // Every status and parameter block is first turned into an int array; the offsets of four
        // below are indices into that array.
        int[] localStatusValues= dateDispose.byteArrayToIntArray(buffer);
        
        int length= localStatusValues.length;
        
        if(length> 0){
            int startIdx= 0;
            int offset= 4;
            int upStatus= dateDispose.getIntFromIntArray(startIdx, offset, localStatusValues);
            gigabitLocalStatus.setUpStatus(upStatus);
            startIdx+= offset;
            
            // When the port is not up, link status and speed are not decoded and keep their
            // earlier values.
            if(upStatus== 1){
                int linkStatus= dateDispose.getIntFromIntArray(startIdx, offset, localStatusValues);
                gigabitLocalStatus.setLinkStatus(linkStatus);
                startIdx+= offset;
                
                int linkSpeed= dateDispose.getIntFromIntArray(startIdx, offset, localStatusValues);
                gigabitLocalStatus.setLinkSpeed(linkSpeed);
            }
        }
        
        gigabitLocalInfo.setGigabitLocalStatus(gigabitLocalStatus);
    }
    
    /**
     * Stores the raw buffer before decoding, because sendGigabitIpInfo later overwrites fields in
     * this same array and sends it back. The fields sit at these entries: IP 0, subnet mask 4, MAC
     * 8 (eight entries), gateway 16, gateway MAC 20. For example, startIdx goes 0, 4, 8, 16, 20.
     */
    private void getGigabitLocalParameterInfo(GigabitLocalInfo gigabitLocalInfo){
        MX3000AgentDelegate agent= (MX3000AgentDelegate)this.agentIF;
        SnmpManagerIF snmpManagerIF= agent.getSnmpManagerIF();
        String ip= agent.getIp();
        
        GigabitLocalParameter gigabitLocalParameter= gigabitLocalInfo.getGigabitLocalParameter();
        String nodeId= "1.3.6.1.4.1.1070.3.1.1.111.3.4.0";
        byte[] buffer= snmpManagerIF.getByteArrayParameterBy(nodeId, ip);
        gigabitLocalParameter.setGigabitLocalParametersBuffer(buffer);
        
        IpOutputDataDisposeIF dateDispose= IpOutputDataDisposeImpl.getInstance();
        int[] localSettingValues= dateDispose.byteArrayToIntArray(buffer);
        
        int length= localSettingValues.length;
        
        if(length> 0){
            int startIdx= 0;
            int offset= 4;
            
            String ipAddress= dateDispose.getIpFromIntArray(startIdx, offset, localSettingValues);
            gigabitLocalParameter.setIpAddress(ipAddress);
            startIdx+= offset;
            
            String subnetMask= dateDispose.getIpFromIntArray(startIdx, offset, localSettingValues);
            gigabitLocalParameter.setSubnetMask(subnetMask);
            startIdx+= offset;
            
            // The MAC decoder takes no width argument. Offset is set to 8 only so that startIdx
            // moves past the MAC's eight entries.
            offset= 8;
            String macAddress= dateDispose.getMacFromIntArray(startIdx, localSettingValues);
            gigabitLocalParameter.setMacAddress(macAddress);
            startIdx+= offset;
            
            offset= 4;
            String gateway= dateDispose.getIpFromIntArray(startIdx, offset, localSettingValues);
            gigabitLocalParameter.setGateway(gateway);
            startIdx+= offset;
            
            offset= 8;
            String gatewayMacAddress= dateDispose.getMacFromIntArray(startIdx, localSettingValues);
            gigabitLocalParameter.setGatewayMacAddress(gatewayMacAddress);
        }
    }
    
    /**
     * Follows the local status pattern: up status at entry 0, and only when it is 1, IP packets,
     * column FEC packets and row FEC packets per second at entries 4, 8 and 12.
     */
    private void getGigabitIpOutputStatusInfo(GigabitIpOutInfo gigabitIpOutInfo){
        MX3000AgentDelegate agent= (MX3000AgentDelegate)this.agentIF;
        SnmpManagerIF snmpManagerIF= agent.getSnmpManagerIF();
        String ip= agent.getIp();
        
        GigabitIpOutStatus gigabitIpOutStatus= gigabitIpOutInfo.getGigabitIpOutStatus();
        String nodeId= "1.3.6.1.4.1.1070.3.1.1.111.3.2.0";
        byte[] buffer= snmpManagerIF.getByteArrayParameterBy(nodeId, ip);
        
        IpOutputDataDisposeIF dateDispose= IpOutputDataDisposeImpl.getInstance();
        int[] ipOutStatusValues= dateDispose.byteArrayToIntArray(buffer);
        
        int length= ipOutStatusValues.length;
        
        if(length> 0){
            int startIdx= 0;
            int offset= 4;
            int upStatus= dateDispose.getIntFromIntArray(startIdx, offset, ipOutStatusValues);
            gigabitIpOutStatus.setUpStatus(upStatus);
            startIdx+= offset;
            
            if(upStatus== 1){
                int ipPacketsPerSec= dateDispose.getIntFromIntArray(startIdx, offset, ipOutStatusValues);
                gigabitIpOutStatus.setIpPacketsPerSec(ipPacketsPerSec);
                startIdx+= offset;
                
                int columnFecPktsPerSec= dateDispose.getIntFromIntArray(startIdx, offset, ipOutStatusValues);
                gigabitIpOutStatus.setColumnFecPktsPerSec(columnFecPktsPerSec);
                startIdx+= offset;
                
                int rowFecPktsPerSec= dateDispose.getIntFromIntArray(startIdx, offset, ipOutStatusValues);
                gigabitIpOutStatus.setRowFecPktsPerSec(rowFecPktsPerSec);
            }
        }
        
        gigabitIpOutInfo.setGigabitIpOutStatus(gigabitIpOutStatus);
    }
    
    /**
     * Stores the raw buffer for later in-place patching, then decodes twelve four-entry fields
     * ending at entry 48. In order they are: switch, protocol, TS packets per UDP, TTL, type of
     * service, multicast IP, UDP port, FEC switch, column and row FEC ports, FEC mode and FEC
     * alignment.
     */
    private void getGigabitIpOutputParameter(GigabitIpOutInfo gigabitIpOutInfo){
        MX3000AgentDelegate agent= (MX3000AgentDelegate)this.agentIF;
        SnmpManagerIF snmpManagerIF= agent.getSnmpManagerIF();
        String ip= agent.getIp();
        
        GigabitIpOutParameter gigabitIpOutParameter= gigabitIpOutInfo.getGigabitIpOutParameter();
        String nodeId= "1.3.6.1.4.1.1070.3.1.1.111.3.5.0";
        byte[] buffer= snmpManagerIF.getByteArrayParameterBy(nodeId, ip);
        gigabitIpOutParameter.setGigabitIpOutParametersBuffer(buffer);
        
        IpOutputDataDisposeIF dateDispose= IpOutputDataDisposeImpl.getInstance();
        int[] ipOutParameterValues= dateDispose.byteArrayToIntArray(buffer);
        
        int length= ipOutParameterValues.length;
        
        if(length> 0){
            int startIdx= 0;
            int offset= 4;
            
            int ipOutSwitch= dateDispose.getIntFromIntArray(startIdx, offset, ipOutParameterValues);
            gigabitIpOutParameter.setIpOutSwitch(ipOutSwitch);
            startIdx+= offset;
            
            int protocol= dateDispose.getIntFromIntArray(startIdx, offset, ipOutParameterValues);
            gigabitIpOutParameter.setProtocol(protocol);
            startIdx+= offset;
            
            int tsPktsPerUdp= dateDispose.getIntFromIntArray(startIdx, offset, ipOutParameterValues);
            gigabitIpOutParameter.setTsPktsPerUdp(tsPktsPerUdp);
            startIdx+= offset;
            
            int timeToLive= dateDispose.getIntFromIntArray(startIdx, offset, ipOutParameterValues);
            gigabitIpOutParameter.setTimeToLive(timeToLive);
            startIdx+= offset;
            
            int typeOfService= dateDispose.getIntFromIntArray(startIdx, offset, ipOutParameterValues);
            gigabitIpOutParameter.setTypeOfService(typeOfService);
            startIdx+= offset;

            String uniMulticastIp= dateDispose.getIpFromIntArray(startIdx, offset, ipOutParameterValues);
            gigabitIpOutParameter.setUniMulticastIp(uniMulticastIp);
            startIdx+= offset;
            
            int uniMulticastUdpPort= dateDispose.getIntFromIntArray(startIdx, offset, ipOutParameterValues);
            gigabitIpOutParameter.setUniMulticastUdpPort(uniMulticastUdpPort);
            startIdx+= offset;
            
            int proMpegFecSwitch= dateDispose.getIntFromIntArray(startIdx, offset, ipOutParameterValues);
            gigabitIpOutParameter.setProMpegFecSwitch(proMpegFecSwitch);
            startIdx+= offset;
            
            int columnFecUdpPort= dateDispose.getIntFromIntArray(startIdx, offset, ipOutParameterValues);
            gigabitIpOutParameter.setColumnFecUdpPort(columnFecUdpPort);
            startIdx+= offset;
            
            int rowFecUdpPort= dateDispose.getIntFromIntArray(startIdx, offset, ipOutParameterValues);
            gigabitIpOutParameter.setRowFecUdpPort(rowFecUdpPort);
            startIdx+= offset;
            
            int proMpegFecMode= dateDispose.getIntFromIntArray(startIdx, offset, ipOutParameterValues);
            gigabitIpOutParameter.setProMpegFecMode(proMpegFecMode);
            startIdx+= offset;
            
            int fecAlignment= dateDispose.getIntFromIntArray(startIdx, offset, ipOutParameterValues);
            gigabitIpOutParameter.setFecAlignment(fecAlignment);
            
            //较长的参数缓冲区额外带有IP输出源字段
            if(length > 48)
            {
	            // Twelve fields of four entries end at 48, so a length above 48 holds a thirteenth
	            // field at entries 48 to 51. At length 48 exactly the setter is not called, and
	            // the source keeps its earlier value.
	            startIdx+= offset;
	            int ipOutSource= dateDispose.getIntFromIntArray(startIdx, offset, ipOutParameterValues);
	            gigabitIpOutParameter.setIpOutSource(ipOutSource);
            }
        }
    }
    
    /**
     * Up status sits at entry 0. When it is 1, eight more four-entry fields follow: lock status,
     * bit rate, protocol, column FEC, row FEC, packets per UDP frame, received TS frames and fixed
     * RTP frames, the last at entry 32.
     */
    private void getGigabitIpInputStatusInfo(GigabitIpInInfo gigabitIpInputInfo){
        MX3000AgentDelegate agent= (MX3000AgentDelegate)this.agentIF;
        SnmpManagerIF snmpManagerIF= agent.getSnmpManagerIF();
        String ip= agent.getIp();
        
        GigabitIpInStatus gigabitIpInStatus= gigabitIpInputInfo.getGigabitIpInStatus();
        String nodeId= "1.3.6.1.4.1.1070.3.1.1.111.3.3.0";
        byte[] buffer= snmpManagerIF.getByteArrayParameterBy(nodeId, ip);
        
        IpOutputDataDisposeIF dateDispose= IpOutputDataDisposeImpl.getInstance();
        int[] ipInStatusValues= dateDispose.byteArrayToIntArray(buffer);
        
        int length= ipInStatusValues.length;
        
        if(length> 0){
            int startIdx= 0;
            int offset= 4;
            int upStatus= dateDispose.getIntFromIntArray(startIdx, offset, ipInStatusValues);
            gigabitIpInStatus.setUpStatus(upStatus);
            startIdx+= offset;
            
            if(upStatus== 1){
                int lockStatus= dateDispose.getIntFromIntArray(startIdx, offset, ipInStatusValues);
                gigabitIpInStatus.setLockStatus(lockStatus);
                startIdx+= offset;
                
                int bitRate= dateDispose.getIntFromIntArray(startIdx, offset, ipInStatusValues);
                gigabitIpInStatus.setBitRate(bitRate);
                startIdx+= offset;
                
                int protocol= dateDispose.getIntFromIntArray(startIdx, offset, ipInStatusValues);
                gigabitIpInStatus.setProtocol(protocol);
                startIdx+= offset;
                
                int columnFec= dateDispose.getIntFromIntArray(startIdx, offset, ipInStatusValues);
                gigabitIpInStatus.setColumnFec(columnFec);
                startIdx+= offset;
                
                int rowFec= dateDispose.getIntFromIntArray(startIdx, offset, ipInStatusValues);
                gigabitIpInStatus.setRowFec(rowFec);
                startIdx+= offset;
                
                int pktsPerUdpFrames= dateDispose.getIntFromIntArray(startIdx, offset, ipInStatusValues);
                gigabitIpInStatus.setPktsPerUdpFrames(pktsPerUdpFrames);
                startIdx+= offset;
                
                int receivedTsFrames= dateDispose.getIntFromIntArray(startIdx, offset, ipInStatusValues);
                gigabitIpInStatus.setReceivedTsFrames(receivedTsFrames);
                startIdx+= offset;
                
                int fixedRtpFrames= dateDispose.getIntFromIntArray(startIdx, offset, ipInStatusValues);
                gigabitIpInStatus.setFixedRtpFrames(fixedRtpFrames);
            }
        }
        
        gigabitIpInputInfo.setGigabitIpInStatus(gigabitIpInStatus);
    }
    
    /**
     * Stores the raw buffer for in-place patching, then decodes six four-entry fields at entries
     * 0, 4, 8, 12, 16 and 20. They are multicast IP, UDP port, column and row FEC ports, clock
     * recovery and TS bit rate. The bit rate is decoded whatever the clock recovery value is.
     */
    private void getGigabitIpInputParameter(GigabitIpInInfo gigabitIpInputInfo){
        MX3000AgentDelegate agent= (MX3000AgentDelegate)this.agentIF;
        SnmpManagerIF snmpManagerIF= agent.getSnmpManagerIF();
        String ip= agent.getIp();
        
        GigabitIpInParameter gigabitIpInputParameter= gigabitIpInputInfo.getGigabitIpInParameter();
        String nodeId= "1.3.6.1.4.1.1070.3.1.1.111.3.6.0";
        byte[] buffer= snmpManagerIF.getByteArrayParameterBy(nodeId, ip);
        gigabitIpInputParameter.setGigabitIpInParametersBuffer(buffer);
        
        IpOutputDataDisposeIF dateDispose= IpOutputDataDisposeImpl.getInstance();
        int[] ipInParameterValues= dateDispose.byteArrayToIntArray(buffer);
        
        int length= ipInParameterValues.length;
        
        if(length> 0){
            int startIdx= 0;
            int offset= 4;
            
            String uniMulticastIp= dateDispose.getIpFromIntArray(startIdx, offset, ipInParameterValues);
            gigabitIpInputParameter.setUniMulticastIp(uniMulticastIp);
            startIdx+= offset;
            
            int uniMulticastUdpPort= dateDispose.getIntFromIntArray(startIdx, offset, ipInParameterValues);
            gigabitIpInputParameter.setUniMulticastUdpPort(uniMulticastUdpPort);
            startIdx+= offset;
            
            int columnFecUdpPort= dateDispose.getIntFromIntArray(startIdx, offset, ipInParameterValues);
            gigabitIpInputParameter.setColumnFecUdpPort(columnFecUdpPort);
            startIdx+= offset;
            
            int rowFecUdpPort= dateDispose.getIntFromIntArray(startIdx, offset, ipInParameterValues);
            gigabitIpInputParameter.setRowFecUdpPort(rowFecUdpPort);
            startIdx+= offset;
            
            int tsClockRecovery= dateDispose.getIntFromIntArray(startIdx, offset, ipInParameterValues);
            gigabitIpInputParameter.setTsClockRecovery(tsClockRecovery);
            startIdx+= offset;
            
            int tsBitRate= dateDispose.getIntFromIntArray(startIdx, offset, ipInParameterValues);
            gigabitIpInputParameter.setTsBitRate(tsBitRate);
        }
    }
    
    /**
     * Sends up to three blocks by overwriting fields inside the cached raw buffers and sending
     * each whole buffer. Any field not written here goes back with the bytes last read from the
     * device. The cached arrays are changed in place, so afterwards the bean's raw buffers hold
     * the sent bytes. Sends nothing when the local or output buffer is missing.
     */
    private void sendGigabitIpInfo(String localStreamIp, String localStreamSubnetMask, String localStreamGateway, 
                                    String localGatewayMac, int ipOutSwitch, 
                                    int ipOutSource, int ipOutProtocol,
                                    int ipOutTsPktsPerUdp, int ipOutTimeToLive, int ipOutTypeOfService, String ipOutUniMulticastIp, int ipOutUniMulticastUdpPort, 
                                    int ipOutProMpegFecSwitch, int ipOutColumnFecUdpPort, int ipOutRowFecUdpPort, int ipOutProMpegFecMode, int ipOutFecAlignment, 
                                    String ipInUniMulticastIp, int ipInUniMulticastUdpPort,
                                    int ipInColumnFecUdpPort, int ipInRowFecUdpPort, int ipInTsClockRecovery, int ipInFixedBitRate ){
        int offset= 0;
    	byte[] sendBuffer= null;

        MX3000AgentDelegate agent= (MX3000AgentDelegate)this.agentIF;
        MX1400IpInfoBean ipInfoBean= agent.getIpInfoBean();
        GigabitInfo gigabitInfo= ipInfoBean.getGigabitInfo();
        GigabitLocalInfo gigabitLocalInfo= gigabitInfo.getGigabitLocalInfo();
        GigabitIpOutInfo gigabitIpOutInfo= gigabitInfo.getGigabitIpOutInfo();
        GigabitLocalParameter gigabitLocalParameter= gigabitLocalInfo.getGigabitLocalParameter();
        GigabitIpOutParameter gigabitIpOutParameter= gigabitIpOutInfo.getGigabitIpOutParameter();
        
        byte[] localParameterBuffer= gigabitLocalParameter.getGigabitLocalParametersBuffer();
        byte[] ipOutParameterBuffer= gigabitIpOutParameter.getGigabitIpOutParametersBuffer();
        
        if((localParameterBuffer== null)|| (ipOutParameterBuffer== null))
            return;
        
        IpOutputDataDisposeIF dataDispose= IpOutputDataDisposeImpl.getInstance();
        
        int ipOutParameterBufferLength= ipOutParameterBuffer.length;
        
        SnmpManagerIF snmpManagerIF= agent.getSnmpManagerIF();
        String ip= agent.getIp();
        
        // Local block: IP and mask are written from offset 0, then 8 bytes are skipped so the
        // device's own MAC goes back as read. Gateway and gateway MAC come next. With four-byte
        // addresses the offsets are 0, 4, then 16 for the gateway and 20 for the gateway MAC,
        // matching the read layout.
        offset= 0;
        sendBuffer= dataDispose.ipToByteArray(localStreamIp);
        System.arraycopy(sendBuffer, 0, localParameterBuffer, offset, sendBuffer.length);
        offset+= sendBuffer.length;
        
        sendBuffer= dataDispose.ipToByteArray(localStreamSubnetMask);
        System.arraycopy(sendBuffer, 0, localParameterBuffer, offset, sendBuffer.length);
        offset+= sendBuffer.length;
        
        offset+= 8;
        
        sendBuffer= dataDispose.ipToByteArray(localStreamGateway);
        System.arraycopy(sendBuffer, 0, localParameterBuffer, offset, sendBuffer.length);
        offset+= sendBuffer.length;
        
        sendBuffer= dataDispose.macToByteArray(localGatewayMac);
        System.arraycopy(sendBuffer, 0, localParameterBuffer, offset, sendBuffer.length);
        
        // The local block is sent before the output block is touched, so it reaches the device
        // even if a later step throws.
        String nodeId= "1.3.6.1.4.1.1070.3.1.1.111.3.4.0";
        snmpManagerIF.sendByteArrayToAgent(localParameterBuffer, nodeId, ip);
        
        // Output block: the switch is always written at offset 0; each later field is written only
        // in the branch that uses it.
        offset = 0;
        sendBuffer= dataDispose.intToByteArray4Reverse(ipOutSwitch, 4);
        System.arraycopy(sendBuffer, 0, ipOutParameterBuffer, offset, sendBuffer.length);
        offset+= sendBuffer.length;

        // With output switched on, protocol, TS packets per UDP, TTL, type of service, multicast
        // IP and UDP port follow. With a four-byte IP they fill offsets 4 to 27.
        if(ipOutSwitch == 1)
        {
	        sendBuffer = dataDispose.intToByteArray4Reverse(ipOutProtocol, 4);
	        System.arraycopy(sendBuffer, 0, ipOutParameterBuffer, offset, sendBuffer.length);
	        offset += sendBuffer.length;
	        
	        sendBuffer = dataDispose.intToByteArray4Reverse(ipOutTsPktsPerUdp, 4);
	        System.arraycopy(sendBuffer, 0, ipOutParameterBuffer, offset, sendBuffer.length);
	        offset += sendBuffer.length;
	        
	        sendBuffer = dataDispose.intToByteArray4Reverse(ipOutTimeToLive, 4);
	        System.arraycopy(sendBuffer, 0, ipOutParameterBuffer, offset, sendBuffer.length);
	        offset += sendBuffer.length;
	        
	        sendBuffer = dataDispose.intToByteArray4Reverse(ipOutTypeOfService, 4);
	        System.arraycopy(sendBuffer, 0, ipOutParameterBuffer, offset, sendBuffer.length);
	        offset += sendBuffer.length;
	        
	        sendBuffer = dataDispose.ipToByteArray(ipOutUniMulticastIp);
	        System.arraycopy(sendBuffer, 0, ipOutParameterBuffer, offset, sendBuffer.length);
	        offset += sendBuffer.length;
	        
	        sendBuffer = dataDispose.intToByteArray4Reverse(ipOutUniMulticastUdpPort, 4);
	        System.arraycopy(sendBuffer, 0, ipOutParameterBuffer, offset, sendBuffer.length);
	        offset += sendBuffer.length;
	        
	        // FEC fields are written only for protocol 1. If the FEC switch is not 1, the four FEC
	        // fields (16 bytes) are skipped: 28 + 4 + 16 = 48. For any other protocol the FEC
	        // switch is skipped too: 28 + 20 = 48. Either way the source field lands at offset 48.
	        if(ipOutProtocol == 1)
	        {
	        	sendBuffer = dataDispose.intToByteArray4Reverse(ipOutProMpegFecSwitch, 4);
		        System.arraycopy(sendBuffer, 0, ipOutParameterBuffer, offset, sendBuffer.length);
		        offset += sendBuffer.length;
		        
		        if(ipOutProMpegFecSwitch == 1){
		        	sendBuffer = dataDispose.intToByteArray4Reverse(ipOutColumnFecUdpPort, 4);
			        System.arraycopy(sendBuffer, 0, ipOutParameterBuffer, offset, sendBuffer.length);
			        offset += sendBuffer.length;
			        
			        sendBuffer = dataDispose.intToByteArray4Reverse(ipOutRowFecUdpPort, 4);
			        System.arraycopy(sendBuffer, 0, ipOutParameterBuffer, offset, sendBuffer.length);
			        offset += sendBuffer.length;
			        
			        sendBuffer = dataDispose.intToByteArray4Reverse(ipOutProMpegFecMode, 4);
			        System.arraycopy(sendBuffer, 0, ipOutParameterBuffer, offset, sendBuffer.length);
			        offset += sendBuffer.length;
			        
			        sendBuffer = dataDispose.intToByteArray4Reverse(ipOutFecAlignment, 4);
			        System.arraycopy(sendBuffer, 0, ipOutParameterBuffer, offset, sendBuffer.length);
			        offset += sendBuffer.length;
		        }
		        else
			        offset += 16;
	        }
	        else
	        	offset += 20;
	        	
	        //较长的参数缓冲区额外带有IP输出源字段
	        if(ipOutParameterBufferLength > 48)
	        {
	            sendBuffer = dataDispose.intToByteArray4Reverse(ipOutSource, 4);
		        System.arraycopy(sendBuffer, 0, ipOutParameterBuffer, offset, sendBuffer.length);
		        offset += sendBuffer.length;
	        }
        }
        else
        {
	        if(ipOutParameterBufferLength > 48)
	        	offset += 48;
        	else
        		offset += 44;
        }

        nodeId= "1.3.6.1.4.1.1070.3.1.1.111.3.5.0";
        snmpManagerIF.sendByteArrayToAgent(ipOutParameterBuffer, nodeId, ip);
        
        // The input block is written only when the stored setting is 1, the same case in which the
        // read fetched and cached the input buffer. That buffer's null and empty checks are done
        // in applyGigabitIpInfo.
        int inputChannelSetting= ipInfoBean.getInputChannelSetting();
        
        switch (inputChannelSetting){
	        case 1:{
	            GigabitIpInInfo gigabitIpInputInfo= gigabitInfo.getGigabitIpInInfo();
	            GigabitIpInParameter gigabitIpInParameter= gigabitIpInputInfo.getGigabitIpInParameter();
	            byte[] ipInParameterBuffer= gigabitIpInParameter.getGigabitIpInParametersBuffer();
	            
	            // Input block: multicast IP at 0, then UDP port, column FEC port, row FEC port and
	            // clock recovery as four-byte fields. With a four-byte IP these land at 4, 8, 12
	            // and 16.
	            offset= 0;
	            sendBuffer= dataDispose.ipToByteArray(ipInUniMulticastIp);
	            System.arraycopy(sendBuffer, 0, ipInParameterBuffer, offset, sendBuffer.length);
	            offset+= sendBuffer.length;
	            
				sendBuffer= dataDispose.intToByteArray4Reverse(ipInUniMulticastUdpPort, 4);
		        System.arraycopy(sendBuffer, 0, ipInParameterBuffer, offset, sendBuffer.length);
		        offset+= sendBuffer.length;
		        
		        sendBuffer= dataDispose.intToByteArray4Reverse(ipInColumnFecUdpPort, 4);
		        System.arraycopy(sendBuffer, 0, ipInParameterBuffer, offset, sendBuffer.length);
		        offset+= sendBuffer.length;
		        
		        sendBuffer= dataDispose.intToByteArray4Reverse(ipInRowFecUdpPort, 4);
		        System.arraycopy(sendBuffer, 0, ipInParameterBuffer, offset, sendBuffer.length);
		        offset+= sendBuffer.length;
		        
		        sendBuffer= dataDispose.intToByteArray4Reverse(ipInTsClockRecovery, 4);
		        System.arraycopy(sendBuffer, 0, ipInParameterBuffer, offset, sendBuffer.length);
		        offset+= sendBuffer.length;
		        
		        // The fixed bit rate at offset 20 is written only when clock recovery is 1.
		        // Otherwise those four bytes are skipped and go back with the rate last read.
		        switch (ipInTsClockRecovery){
			        case 1:{
				        sendBuffer= dataDispose.intToByteArray4Reverse(ipInFixedBitRate, 4);
				        System.arraycopy(sendBuffer, 0, ipInParameterBuffer, offset, sendBuffer.length);
				        offset+= sendBuffer.length;
			        }
			        break;
			        
			        default:{
			            offset+= 4;
			        }
			        break;
		        }

	            nodeId= "1.3.6.1.4.1.1070.3.1.1.111.3.6.0";
	            snmpManagerIF.sendByteArrayToAgent(ipInParameterBuffer, nodeId, ip);
	        }
	        break;
        }
        
        // Sent last, after every buffer, whichever branches were taken above, including when the
        // input block was not written.
        nodeId= "1.3.6.1.4.1.1070.3.1.1.111.3.7.0";
        snmpManagerIF.sendIntegerToAgent(1111, nodeId, ip);
    }
    
    /**
     * Copies the sent values into the decoded fields of the agent's bean under the same conditions
     * the send used, so the bean matches what was written without a re-read. The raw buffers need
     * no change here because the send already patched them. The local MAC is not touched, as it
     * was not sent either.
     */
    private void updateGigabitIpInfo(String localStreamIp, String localStreamSubnetMask, String localStreamGateway, 
                                     String localGatewayMac, int outSwitch, 
                                     int ipOutSource, int ipOutProtocol,
                                     int ipOutTsPktsPerUdp, int ipOutTimeToLive, int ipOutTypeOfService, String ipOutUniMulticastIp, int ipOutUniMulticastUdpPort, 
                                     int ipOutProMpegFecSwitch, int ipOutColumnFecUdpPort, int ipOutRowFecUdpPort, int ipOutProMpegFecMode, int ipOutFecAlignment, 
                                     String ipInUniMulticastIp, int ipInUniMulticastUdpPort,
                                     int ipInColumnFecUdpPort, int ipInRowFecUdpPort, int ipInTsClockRecovery, int ipInFixedBitRate ){
        
        MX3000AgentDelegate agent= (MX3000AgentDelegate)this.agentIF;
        MX1400IpInfoBean ipInfoBean= agent.getIpInfoBean();
        GigabitInfo gigabitInfo= ipInfoBean.getGigabitInfo();
        GigabitLocalInfo gigabitLocalInfo= gigabitInfo.getGigabitLocalInfo();
        GigabitIpOutInfo gigabitIpOutInfo= gigabitInfo.getGigabitIpOutInfo();
        GigabitLocalParameter gigabitLocalParameter= gigabitLocalInfo.getGigabitLocalParameter();
        GigabitIpOutParameter gigabitIpOutParameter= gigabitIpOutInfo.getGigabitIpOutParameter();
        
        byte[] ipOutParameterBuffer= gigabitIpOutParameter.getGigabitIpOutParametersBuffer();
        // Buffer length decides whether the source field exists, as it does in the send. The
        // buffer must be non-null here, which applyGigabitIpInfo checked before the send.
        int ipOutParameterBufferLength= ipOutParameterBuffer.length;
        
        gigabitLocalParameter.setIpAddress(localStreamIp);
        gigabitLocalParameter.setSubnetMask(localStreamSubnetMask);
        gigabitLocalParameter.setGateway(localStreamGateway);
        gigabitLocalParameter.setGatewayMacAddress(localGatewayMac);
        
        gigabitIpOutParameter.setIpOutSwitch(outSwitch);
        // With output off only the switch is recorded. The other output fields keep their earlier
        // values, matching the bytes left in the buffer.
        if(outSwitch == 1)
        {
	        if(ipOutParameterBufferLength > 48)
	        	gigabitIpOutParameter.setIpOutSource(ipOutSource);
	        
	        gigabitIpOutParameter.setProtocol(ipOutProtocol);
	        gigabitIpOutParameter.setTsPktsPerUdp(ipOutTsPktsPerUdp);
	        gigabitIpOutParameter.setTimeToLive(ipOutTimeToLive);
	        gigabitIpOutParameter.setTypeOfService(ipOutTypeOfService);
	        gigabitIpOutParameter.setUniMulticastIp(ipOutUniMulticastIp);
	        gigabitIpOutParameter.setUniMulticastUdpPort(ipOutUniMulticastUdpPort);
	        
	        if(ipOutProtocol == 1)
	        {
		        gigabitIpOutParameter.setProMpegFecSwitch(ipOutProMpegFecSwitch);
		        
		        if(ipOutProMpegFecSwitch == 1){
			        gigabitIpOutParameter.setColumnFecUdpPort(ipOutColumnFecUdpPort);
			        gigabitIpOutParameter.setRowFecUdpPort(ipOutRowFecUdpPort);
					gigabitIpOutParameter.setProMpegFecMode(ipOutProMpegFecMode);
					gigabitIpOutParameter.setFecAlignment(ipOutFecAlignment);
		        }
	        }
        }
        
        int inputChannelSetting= ipInfoBean.getInputChannelSetting();
        
        switch (inputChannelSetting){
	        case 1:{
	            GigabitIpInInfo gigabitIpInputInfo= gigabitInfo.getGigabitIpInInfo();
	            GigabitIpInParameter gigabitIpInParameter= gigabitIpInputInfo.getGigabitIpInParameter();
	            gigabitIpInParameter.setUniMulticastIp(ipInUniMulticastIp);
	            gigabitIpInParameter.setUniMulticastUdpPort(ipInUniMulticastUdpPort);
	            gigabitIpInParameter.setColumnFecUdpPort(ipInColumnFecUdpPort);
	            gigabitIpInParameter.setRowFecUdpPort(ipInRowFecUdpPort);
	            gigabitIpInParameter.setTsClockRecovery(ipInTsClockRecovery);
	            
	            // The bit rate is recorded only for clock recovery 1, the only case in which the
	            // send wrote it into the buffer.
	            if(ipInTsClockRecovery == 1)
	            	gigabitIpInParameter.setTsBitRate(ipInFixedBitRate);
	        }
	        break;
        }
    }
    
    /**
     * Re-sends the settings held in the given bean. It reads every decoded field from the bean's
     * local, output and input parameter objects and passes them to sendGigabitIpInfo as they are.
     * It does no agent status check, no validation and no bean update afterwards.
     */
    private void applyIpInfo(MX1400IpInfoBean ipInfoBean){
    
    	int outSwitch;
    	int ipOutSource;
        int outProtocol;
        int outTsPktsPerUdp;
        int outTimeToLive;
        int outTypeOfService;
        String outUniMulticastIp;
        int outUniMulticastUdpPort;

        int outProMpegFecSwitch;
        int outColumnFecUdpPort;
        int outRowFecUdpPort;
        int outProMpegFecMode;
        int outFecAlignment;
        

        String inUniMulticastIp;
        int inUniMulticastUdpPort;
        int inColumnFecUdpPort;
        int inRowFecUdpPort;
        int inTsClockRecovery;
        int inFixedBitRate;
        
        // All three parameter objects must exist on the given bean, since each getter chain is
        // followed without null checks. The input object is read whatever the channel setting; the
        // send decides from the agent bean's stored setting whether it is used.
        GigabitInfo gigabitInfo= ipInfoBean.getGigabitInfo();
        GigabitLocalInfo gigabitLocalInfo= gigabitInfo.getGigabitLocalInfo();
        GigabitIpOutInfo gigabitIpOutInfo= gigabitInfo.getGigabitIpOutInfo();
        GigabitIpInInfo gigabitIpInputInfo= gigabitInfo.getGigabitIpInInfo();
        
        GigabitLocalParameter gigabitLocalParameter= gigabitLocalInfo.getGigabitLocalParameter();
        GigabitIpOutParameter gigabitIpOutParameter= gigabitIpOutInfo.getGigabitIpOutParameter();
        GigabitIpInParameter gigabitIpInParameter= gigabitIpInputInfo.getGigabitIpInParameter();
        
        //取得局域网参数
        String localStreamIp= gigabitLocalParameter.getIpAddress();
        String localStreamSubnetMask= gigabitLocalParameter.getSubnetMask();
        String localStreamGateway= gigabitLocalParameter.getGateway();
        String localGatewayMac= gigabitLocalParameter.getGatewayMacAddress();

        outSwitch= gigabitIpOutParameter.getIpOutSwitch();
        // The source is passed even for a short output buffer; the send writes it only when the
        // buffer is longer than 48 bytes and output is on.
        ipOutSource = gigabitIpOutParameter.getIpOutSource();
        outProtocol= gigabitIpOutParameter.getProtocol();
        outTsPktsPerUdp= gigabitIpOutParameter.getTsPktsPerUdp();
        outTimeToLive= gigabitIpOutParameter.getTimeToLive();
        outTypeOfService= gigabitIpOutParameter.getTypeOfService();
        
        outUniMulticastIp= gigabitIpOutParameter.getUniMulticastIp();
        outUniMulticastUdpPort= gigabitIpOutParameter.getUniMulticastUdpPort();
        outProMpegFecSwitch= gigabitIpOutParameter.getProMpegFecSwitch();
        outColumnFecUdpPort= gigabitIpOutParameter.getColumnFecUdpPort();
        outRowFecUdpPort= gigabitIpOutParameter.getRowFecUdpPort();
        outProMpegFecMode= gigabitIpOutParameter.getProMpegFecMode();
        outFecAlignment= gigabitIpOutParameter.getFecAlignment();
        
        
        inUniMulticastIp= gigabitIpInParameter.getUniMulticastIp();
        inUniMulticastUdpPort= gigabitIpInParameter.getUniMulticastUdpPort();
        inColumnFecUdpPort= gigabitIpInParameter.getColumnFecUdpPort();
        inRowFecUdpPort= gigabitIpInParameter.getRowFecUdpPort();
        inTsClockRecovery= gigabitIpInParameter.getTsClockRecovery();
        // The stored TS bit rate is passed as the fixed bit rate; the send writes it only when
        // clock recovery is 1.
        inFixedBitRate= gigabitIpInParameter.getTsBitRate();
        
        sendGigabitIpInfo(localStreamIp, localStreamSubnetMask, localStreamGateway, 
                 localGatewayMac, outSwitch, ipOutSource, outProtocol, outTsPktsPerUdp, 
                 outTimeToLive, outTypeOfService, outUniMulticastIp, outUniMulticastUdpPort,
                 outProMpegFecSwitch, outColumnFecUdpPort, outRowFecUdpPort, outProMpegFecMode, outFecAlignment,
                 inUniMulticastIp, inUniMulticastUdpPort,
                 inColumnFecUdpPort, inRowFecUdpPort, inTsClockRecovery, inFixedBitRate);
    }

}
