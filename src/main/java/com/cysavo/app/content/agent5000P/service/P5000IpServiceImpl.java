package com.cysavo.app.content.agent5000P.service;

import com.cysavo.app.content.agent5000P.P5000AgentDelegate;
import com.cysavo.app.content.agent5000P.content.ValidateP5000Values;
import com.cysavo.app.content.agent5000P.contentmodel.P5000IpInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000MuxInfoBean;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000IpServiceIF;
import com.cysavo.app.content.agent5000P.tsDispose.P5000AgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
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
import com.cysavo.content.beans.params.IpInputInfo;
import com.cysavo.content.beans.params.IpOutDvbInfo;
import com.cysavo.content.beans.params.IpOutIptvInfo;
import com.cysavo.content.beans.params.IpOutputInfo;
import com.cysavo.content.beans.params.IptvChannelInfo;
import com.cysavo.content.device.content.IpOutputDataDisposeImpl;
import com.cysavo.content.device.content.ProgramDispose4Get;
import com.cysavo.content.device.service.tools.PServiceDispose;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.util.ArrayList;
import java.util.List;

public class P5000IpServiceImpl implements P5000IpServiceIF {
	private AgentDelegateIF agentIF = null;
	
	//IPTV组播流通道输入流的TSID
	private int iptvInTsId = 0;

	public P5000IpServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}
	
	@Override
	public void apply(Object infoBean) {
		if(infoBean instanceof P5000IpInfoBean){
			System.out.println("copy 5000P IP info");
			
			P5000IpInfoBean ipInfoBean = (P5000IpInfoBean)infoBean;
			
			int externalBoardType = ipInfoBean.getExternalBoardType();
			if(externalBoardType < 0){
				return;
			}
			
			// The three flags all come from the one board-type word, which getData must have
			// stored first. A negative word returns above, before any flag is used.
			int externalBoardTypeFlag = getExternalBoardTypeFlag(ipInfoBean);
			int externalDefineTypeFlag = getExternalBoardDefineTypeFlag(ipInfoBean);
			
			// Board kinds other than 1, 2 and 3 are ignored. Gigabit settings are applied only
			// when the real-IP bit is set.
			switch(externalBoardTypeFlag){
			case 1:{//单口或双口IP口输出
				List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
				switch(externalDefineTypeFlag){
				case 0:{//兼容普通扩展板
					this.applyIpOutputInfo4Single(ipOutputInfos);
					break;
				}
				case 1:{//真正的IP输出
					//输出接口类型, 单口或双口
					int ipOutPortType = getIpOutPortType(ipInfoBean);
					if(ipOutPortType == 0){//单口
						this.applyIpOutputInfo4Single(ipOutputInfos);
					}else if(ipOutPortType == 1){//双口
						this.applyIpOutputInfo4Dual(ipOutputInfos);
					}
					break;
				}
				}
				break;
			}
			case 2:{//单口IP口输入
				IpInputInfo ipInputInfo = ipInfoBean.getIpInputInfo();
				this.applyIpInputInfo4Single(ipInputInfo);
				break;
			}
			case 3:{//GigabitIP
				GigabitInfo gigabitInfo = ipInfoBean.getGigabitInfo();
				if(externalDefineTypeFlag == 1){//真正的IP输出
					this.applyGigabitIpInfo(gigabitInfo);
				}
				break;
			}
			}
		}
	}

	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	public Object getData() {
 		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		StringBuilder sb = new StringBuilder();
		sb.append("get ").append(targetIp).append(" IP data");
		sb.trimToSize();
		System.out.println(sb.toString());
		
		P5000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		
		// 先读出外接扩展板的类型
		int externalBoardType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.15.0", targetIp);
		
		ipInfoBean.setExternalBoardType(externalBoardType);
		
		// Type 1 reuses the program lists already held and only fills in PID details, rather than
		// rebuilding them from the device.
		this.getIpInfo(externalBoardType, 1);
		
		// Data is placed in the agent's IP bean; the return value carries nothing.
		return null;
	}
	
	public void getIpOutIpInProgramInfos(int ipOutSource, int type){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		P5000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
		
		IpOutputInfo ipOutputInfo = null;
		switch(type){
		case 1:
			ipOutputInfo = ipOutputInfos.get(0);
			break;
		case 2:
			ipOutputInfo = ipOutputInfos.get(0);
			break;
		}
		
		getOutIpInProgramInfos(ipOutSource, ipOutputInfo);
	}
	
	//IP输入
	public int applyIpInputInfo4Single(String uniMulticastIp, String uniMulticastUdpPort, 
			String streamIp, int protocol, String streamSubnetMask, int outputSmoothing, String streamGateway, String tsBitRate){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		// Status 3 makes every apply and refresh return 3 without validating or sending anything.
		if(agent.getStatus() == 3){
			return 3;
		}
		
		// Any non-zero validation code is returned before anything is sent, so the device and the
		// bean stay unchanged.
		int result = ValidateP5000Values.getInstance().validateIpInputInfo(uniMulticastUdpPort, tsBitRate, uniMulticastIp, streamIp, streamSubnetMask, streamGateway);
		if(result != 0){
			return result;
		}
		
		// The strings have already passed validation, so they are converted only after the check
		// succeeds.
		int uniMulticastUdpPort_temp = DataTransform.getInstance().stringToInt(uniMulticastUdpPort);
		int tsBitRate_temp = DataTransform.getInstance().stringToInt(tsBitRate);
		
		//往底层发送IP输入信息
		sendIpInputInfo4Single(uniMulticastIp, uniMulticastUdpPort_temp, 
				streamIp, protocol, streamSubnetMask, outputSmoothing, streamGateway, tsBitRate_temp);
		
		//更新前端上传的数据信息
		updateIpInputInfo4Single(uniMulticastIp, uniMulticastUdpPort_temp, 
				streamIp, protocol, streamSubnetMask, outputSmoothing, streamGateway, tsBitRate_temp);
		return result;
	}
	
	//单口IP输出
	public int applyIpOutputInfo4Single(int ipOutSource, String streamIp, int tsPktsPerUdp, String streamSubnetMask, int protocol,
			String streamGateway, String timeToLive, int typeOfService, String gatewayMac, int ipOutMode){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		if(agent.getStatus() == 3){
			return 3;
		}
		
		int result = ValidateP5000Values.getInstance().validateIpOutputInfo(timeToLive, streamIp, streamSubnetMask, streamGateway, gatewayMac);
		if(result != 0){
			return result;
		}
		
		int timeToLive_temp = DataTransform.getInstance().stringToInt(timeToLive);
		
		//往底层发送IP输出信息
		result = sendIpOutputInfo4Single(ipOutSource, streamIp, tsPktsPerUdp, 
				streamSubnetMask, protocol, streamGateway, timeToLive_temp, typeOfService, gatewayMac, ipOutMode);
		if(result != 0){
			return result;
		}
		
		//更新前端上传的数据信息
		updateIpOutputInfo4Single(ipOutSource, streamIp, tsPktsPerUdp, 
				streamSubnetMask, protocol, streamGateway, timeToLive_temp, typeOfService, gatewayMac, ipOutMode);
		return result;
	}
	
	//双口IP输出
	public int applyIpOutputInfo4Dual(String streamIp1, String streamIp2, String streamSubnetMask1, String streamSubnetMask2, String streamGateway1, String streamGateway2, 
			String streamMac1, String streamMac2, String gatewayMac1, String gatewayMac2,
			int ipOutSource, int protocol, int tsPktsPerUdp, String timeToLive, int typeOfService, int sMaxChannel, int cMaxChannel, int ipOutMode){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		if(agent.getStatus() == 3){
			return 3;
		}
		
		int result = ValidateP5000Values.getInstance().validateIpOutputInfoDual(timeToLive, streamIp1, streamIp2, streamSubnetMask1, streamSubnetMask2, streamGateway1, streamGateway2, 
				streamMac1, streamMac2, gatewayMac1, gatewayMac2);
		if(result != 0){
			return result;
		}
		
		int timeToLive_temp = DataTransform.getInstance().stringToInt(timeToLive);
		
		//往底层发送IP输出信息
		sendIpOutputInfo4Dual(streamIp1, streamIp2, streamSubnetMask1, streamSubnetMask2, streamGateway1, streamGateway2, 
				streamMac1, streamMac2, gatewayMac1, gatewayMac2,
				ipOutSource, protocol, tsPktsPerUdp, timeToLive_temp, typeOfService, sMaxChannel, cMaxChannel, ipOutMode);
		
		//更新前端上传的数据信息
		updateIpOutputInfo4Dual(streamIp1, streamIp2, streamSubnetMask1, streamSubnetMask2, streamGateway1, streamGateway2, 
				streamMac1, streamMac2, gatewayMac1, gatewayMac2,
				ipOutSource, protocol, tsPktsPerUdp, timeToLive_temp, typeOfService, sMaxChannel, cMaxChannel, ipOutMode);
		return result;
	}
	
	public int applyGigabitIpInfo(String localIp, String localSubnetMask, String localGateway, String localGatewayMac,
			String ipInUniMulticastIp, String ipInUniMulticastUdpPort, String ipInColumnFecUdpPort, 
			String ipInRowFecUdpPort, int ipInTsClockRecovery, String ipInTsBitRate,
			int ipInUniMulticastSwitch, int ipOutSwitch, int ipOutProtocol, int ipOutTsPktsPerUdp, String ipOutTimeToLive, 
			int ipOutTypeOfService, int ipOutSource, String ipOutUniMulticastIp, String ipOutUniMulticastUdpPort, 
			int ipOutProMpegFecEnable, String ipOutColumnFecUdpPort, String ipOutRowFecUdpPort, int ipOutProMpegFecMode, 
			int ipOutFecAlignment){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		if(agent.getStatus() == 3){
			return 3;
		}
		
		int result = ValidateP5000Values.getInstance().validateGigabitInfo(ipInUniMulticastUdpPort, ipInColumnFecUdpPort, ipInRowFecUdpPort,
				ipInTsBitRate, ipOutTimeToLive, ipOutUniMulticastUdpPort, ipOutColumnFecUdpPort, ipOutRowFecUdpPort,
				ipInUniMulticastIp, ipOutUniMulticastIp, localIp, localSubnetMask, localGateway);
		if(result != 0){
			return result;
		}
		
		int ipInUniMulticastUdpPort_temp = DataTransform.getInstance().stringToInt(ipInUniMulticastUdpPort);
		int ipInColumnFecUdpPort_temp = DataTransform.getInstance().stringToInt(ipInColumnFecUdpPort);
		int ipInRowFecUdpPort_temp = DataTransform.getInstance().stringToInt(ipInRowFecUdpPort);
		int ipInTsBitRate_temp = DataTransform.getInstance().stringToInt(ipInTsBitRate);
		int ipOutTimeToLive_temp = DataTransform.getInstance().stringToInt(ipOutTimeToLive);
		int ipOutUniMulticastUdpPort_temp = DataTransform.getInstance().stringToInt(ipOutUniMulticastUdpPort);
		int ipOutColumnFecUdpPort_temp = DataTransform.getInstance().stringToInt(ipOutColumnFecUdpPort);
		int ipOutRowFecUdpPort_temp = DataTransform.getInstance().stringToInt(ipOutRowFecUdpPort);

		//往底层发送Gigabit Ip信息
		sendGigabitIpInfo(localIp, localSubnetMask, localGateway, localGatewayMac,
				ipInUniMulticastIp, ipInUniMulticastUdpPort_temp, ipInColumnFecUdpPort_temp, 
				ipInRowFecUdpPort_temp, ipInTsClockRecovery, ipInTsBitRate_temp, 
				ipInUniMulticastSwitch, ipOutSwitch, ipOutProtocol, ipOutTsPktsPerUdp, ipOutTimeToLive_temp, 
				ipOutTypeOfService, ipOutSource, ipOutUniMulticastIp, ipOutUniMulticastUdpPort_temp, 
				ipOutProMpegFecEnable, ipOutColumnFecUdpPort_temp, ipOutRowFecUdpPort_temp, ipOutProMpegFecMode, 
				ipOutFecAlignment);
		
		//更新前端上传的数据信息
		updateGigabitIpInfo(localIp, localSubnetMask, localGateway, localGatewayMac, 
				ipInUniMulticastIp, ipInUniMulticastUdpPort_temp, ipInColumnFecUdpPort_temp, ipInRowFecUdpPort_temp,
				ipInTsClockRecovery, ipInTsBitRate_temp, 
				ipInUniMulticastSwitch, ipOutSwitch, ipOutProtocol, ipOutTsPktsPerUdp, ipOutTimeToLive_temp, 
				ipOutTypeOfService, ipOutSource, ipOutUniMulticastIp, ipOutUniMulticastUdpPort_temp, 
				ipOutProMpegFecEnable, ipOutColumnFecUdpPort_temp, ipOutRowFecUdpPort_temp, ipOutProMpegFecMode, 
				ipOutFecAlignment);
		return result;
	}
	
	/**
	 * 刷新当前板卡IP信息
	 * @return
	 */
	public int refreshIpInfo(int externalBoardType){
		int result = 0;
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		if(agent.getStatus() == 3){
			return 3;
		}
		
		// Type 0 forces a new program search, unlike the initial read in getData.
		getIpInfo(externalBoardType, 0);
		
		return result;
	}
	
	public int getStatus(){
		// This service always reports -1 for its status.
		return -1;
	}
	
	/**
	 * 获取IP信息
	 * @param type 0:重新搜节目; 1:只取PID信息
	 */
	private void getIpInfo(int externalBoardType, int type){
		if(externalBoardType < 0){
			return;
		}
		
		try{
			P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
			P5000IpInfoBean ipInfoBean = agent.getIpInfoBean();
			
			int externalBoardTypeFlag = getExternalBoardTypeFlag(ipInfoBean);
			int externalDefineTypeFlag = getExternalBoardDefineTypeFlag(ipInfoBean);
			
			switch(externalBoardTypeFlag){
			case 1:{//单口或双口IP口输出
				switch(externalDefineTypeFlag){
				case 0:{//兼容普通扩展板
					this.getIpOutputInfo4Single(type);
					break;
				}
				case 1:{//真正的IP输出
					//输出接口类型, 单口或双口
					int ipOutPortType = getIpOutPortType(ipInfoBean);
					if(ipOutPortType == 0){//单口
						this.getIpOutputInfo4Single(type);
					}else if(ipOutPortType == 1){//双口
						this.getIpOutputInfo4Dual(type);
					}
					break;
				}
				}
				break;
			}
			case 2:{//单口IP口输入
				this.getIpInputInfo4Single();
				break;
			}
			case 3:{//GigabitIP
				if(externalDefineTypeFlag == 1){//真正的IP输出
					this.getGigabitIpInfo();
				}
				break;
			}
			}
		}catch(Exception f){
			f.printStackTrace();
		}
	}
	
	private void getIpOutputInfo4Single(int type){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		P5000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		
		// 输入类型, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.2.1
		int inputType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp);
		ipInfoBean.setInputType(inputType);
		
		// BISS模式, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.9.4.1
		int bissMode = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.9.4.1.0", targetIp);
		ipInfoBean.setBissMode(bissMode);
		
		// 功能选择, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.15.1
		// 为1时需要读取: ipInfoBean.muxSwitch 
		int functionSelection = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.15.1.0", targetIp);
		ipInfoBean.setFunctionSelection(functionSelection);
		if(functionSelection == 1){//码流复用开关
			int muxSwitch = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.8.0", targetIp);
			ipInfoBean.setMuxSwitch(muxSwitch);
		}
		
		//取得IP输出集合
		List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
		if(ipOutputInfos == null){
			ipOutputInfos = new ArrayList<IpOutputInfo>();
		}
		
		IpOutputInfo ipOutputInfo = null;
		// Anything other than exactly one output is replaced by a new output 1001, so the lookup
		// below always finds it.
		if(ipOutputInfos.size() != 1){
			ipOutputInfos.clear();
			ipOutputInfo = new IpOutputInfo(1001);//输出1
			ipOutputInfos.add(ipOutputInfo);
			if (ipOutputInfos instanceof ArrayList) {
				((ArrayList<IpOutputInfo>) ipOutputInfos).trimToSize();
			}
		}else{
			ipOutputInfo = PServiceDispose.getInstance()
					.getIpOutputInfoBy(ipOutputInfos, 1001);
		}
		
		// IP 输出源, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.10.12
		int ipOutputSource = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.12.0", targetIp);
		ipOutputInfo.setIpOutputSource(ipOutputSource);
		
		switch(type){
		case 0:{//获取新的输出到IP的节目集合
			getOutIpInProgramInfos(ipOutputSource, ipOutputInfo);
			break;
		}
		case 1:{//在原来已存在的节目集合中找出Pid相关信息
			fillIptvInProgramInfos(ipOutputSource, ipOutputInfo);
			break;
		}
		}
		
		// 输出类型, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.10.13
		int ipOutMode = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.13.0", targetIp);
		ipOutputInfo.setIpOutMode(ipOutMode);
		this.getIpOutDvbInfos(ipOutputInfo, 0);
		
		// 组播最大流通道数, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.10.14 与 1.3.6.1.4.1.1070.3.1.1.104.10.15
		int sMaxChannel = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.14.0", targetIp);
		int cMaxChannel = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.15.0", targetIp);
		this.getIpOutIptvInfos(sMaxChannel, cMaxChannel, ipOutputInfo, 0);
		
		// 输出源IP, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.10.1
		String streamIp = snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.1.0", targetIp);
		// 每UDP包含的ts包个数, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.10.4
		int tsPktsPerUdp = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.4.0", targetIp);
		// 生存时间, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.10.5
		int timeToLive = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.5.0", targetIp);
		// 输出子网掩码, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.10.6
		String streamSubnetMask = snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.6.0", targetIp);
		// 输出网关, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.10.7
		String streamGateway = snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.7.0", targetIp);
		// 输出源MAC, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.10.8
		String streamMac = snmpManagerIF.getMacParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.8.0", targetIp);
		// 流模式, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.10.10
		int protocol = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.10.0", targetIp);
		// TOS, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.10.11
		int typeOfService = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.11.0", targetIp);
		// 网关MAC, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.10.18
		String gatewayMac = snmpManagerIF.getMacParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.18.0", targetIp);
				
		
		ipOutputInfo.setStreamIp(streamIp);
		ipOutputInfo.setTsPktsPerUdp(tsPktsPerUdp);
		ipOutputInfo.setTimeToLive(timeToLive);
		ipOutputInfo.setStreamSubnetMask(streamSubnetMask);
		ipOutputInfo.setStreamGateway(streamGateway);
		ipOutputInfo.setStreamMac(streamMac);
		ipOutputInfo.setProtocol(protocol);
		ipOutputInfo.setTypeOfService(typeOfService);
		ipOutputInfo.setGatewayMac(gatewayMac);
		ipInfoBean.setIpOutputInfos(ipOutputInfos);
	}
	
	private void getIpOutputInfo4Dual(int type){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		P5000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		
		// 输入类型, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.2.1
		int inputType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp);
		ipInfoBean.setInputType(inputType);
		
		// BISS模式, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.9.4.1
		int bissMode = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.9.4.1.0", targetIp);
		ipInfoBean.setBissMode(bissMode);
		
		// 功能选择, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.15.1
		// 为1时需要读取: ipInfoBean.muxSwitch 
		int functionSelection = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.15.1.0", targetIp);
		ipInfoBean.setFunctionSelection(functionSelection);
		if(functionSelection == 1){//码流复用开关
			int muxSwitch = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.8.0", targetIp);
			ipInfoBean.setMuxSwitch(muxSwitch);
		}
		
		List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
		if(ipOutputInfos == null){
			ipOutputInfos = new ArrayList<IpOutputInfo>();
		}
		
		int size = ipOutputInfos.size();
		// Anything other than exactly two outputs is rebuilt as outputs 1001 and 1002. Any older
		// per-output data is lost, and later lookups by 1001 and 1002 rely on both existing.
		if(size != 2){
			ipOutputInfos.clear();
			IpOutputInfo ipOutputInfo = new IpOutputInfo(1001);//输出1
			ipOutputInfos.add(ipOutputInfo);
			ipOutputInfo = new IpOutputInfo(1002);//输出2
			ipOutputInfos.add(ipOutputInfo);
			if (ipOutputInfos instanceof ArrayList) {
				((ArrayList<IpOutputInfo>) ipOutputInfos).trimToSize();
			}
		}
		
		// Only mode 0 fills the dual outputs from the device. For any other value the two outputs
		// stay as they were, or freshly created, and are stored as is.
		int mode = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.24.1.0", targetIp);
		if(mode == 0){
			//获取输出IP的相关信息
			byte[] buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.24.2.0", targetIp);

			int[] outIpDatas = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(buffer);
			int pos = 0;
			// Offsets follow the 88-byte layout that sendIpOutputInfo4Dual writes. There are six
			// 4-entry IPs, then MACs in 8-entry slots from position 24, then 4-entry integers from
			// position 56.
			int size_temp = 4;
			
			//流一目标地址
			String streamIp1 = IpOutputDataDisposeImpl.getInstance().getIpFromIntArray(pos, size_temp, outIpDatas);
			IpOutputInfo ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos, 1001);
			ipOutputInfo.setStreamIp(streamIp1);
			
			pos += size_temp;
			
			//流二目标地址
			String streamIp2 = IpOutputDataDisposeImpl.getInstance().getIpFromIntArray(pos, size_temp, outIpDatas);
			ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos, 1002);
			ipOutputInfo.setStreamIp(streamIp2);
			pos += size_temp;
			
			//流一地址掩码
			String streamNetMask1 = IpOutputDataDisposeImpl.getInstance().getIpFromIntArray(pos, size_temp, outIpDatas);
			ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos, 1001);
			ipOutputInfo.setStreamSubnetMask(streamNetMask1);
			pos += size_temp;
			
			//流二地址掩码
			String streamNetMask2 = IpOutputDataDisposeImpl.getInstance().getIpFromIntArray(pos, size_temp, outIpDatas);
			ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos, 1002);
			ipOutputInfo.setStreamSubnetMask(streamNetMask2);
			pos += size_temp;
			
			//流一网关
			String streamGateway1 = IpOutputDataDisposeImpl.getInstance().getIpFromIntArray(pos, size_temp, outIpDatas);
			ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos, 1001);
			ipOutputInfo.setStreamGateway(streamGateway1);
			pos += size_temp;
			
			//流二网关
			String streamGateway2 = IpOutputDataDisposeImpl.getInstance().getIpFromIntArray(pos, size_temp, outIpDatas);
			ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos, 1002);
			ipOutputInfo.setStreamGateway(streamGateway2);
			
			pos += size_temp;
			
			//流一MAC
			String streamMac1 = IpOutputDataDisposeImpl.getInstance().getMacFromIntArray(pos, outIpDatas);
			ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos, 1001);
			ipOutputInfo.setStreamMac(streamMac1);
			// From here each MAC slot is 8 entries wide; the first MAC was read at 24 and the next
			// starts at 32.
			size_temp = 8;
			pos += size_temp;
			
			//流二MAC
			String streamMac2 = IpOutputDataDisposeImpl.getInstance().getMacFromIntArray(pos, outIpDatas);
			ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos, 1002);
			ipOutputInfo.setStreamMac(streamMac2);
			pos += size_temp;
			
			//流一输出网关MAC
			String gatewayMac1 = IpOutputDataDisposeImpl.getInstance().getMacFromIntArray(pos, outIpDatas);
			ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos, 1001);
			ipOutputInfo.setGatewayMac(gatewayMac1);
			pos += size_temp;
			
			//流二输出网关MAC
			String gatewayMac2 = IpOutputDataDisposeImpl.getInstance().getMacFromIntArray(pos, outIpDatas);
			ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos, 1002);
			ipOutputInfo.setGatewayMac(gatewayMac2);
			pos += size_temp;
			
			// After the four MACs (24 + 4 × 8 = 56), the fields go back to 4-entry integers.
			size_temp = 4;
			//输出源
			int ipOutputSource = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, outIpDatas);
			// The shared settings (source, protocol, TTL, TOS, mode) are stored only on output
			// 1001. Output 1002 keeps just its own address fields.
			ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos, 1001);
			ipOutputInfo.setIpOutputSource(ipOutputSource);
			pos += size_temp;
			
			//协议
			int protocol = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, outIpDatas);
			ipOutputInfo.setProtocol(protocol);
			pos += size_temp;
			
			//每包TS数量
			int tsPktsPerUdp = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, outIpDatas);
			ipOutputInfo.setTsPktsPerUdp(tsPktsPerUdp);
			pos += size_temp;
			
			//生存时间
			int timeToLive = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, outIpDatas);
			ipOutputInfo.setTimeToLive(timeToLive);
			pos += size_temp;
			
			//TOS值
			int typeOfService = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, outIpDatas);
			ipOutputInfo.setTypeOfService(typeOfService);
			pos += size_temp;
			
			//单节目组播最大通道数
			int sMaxChannel = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, outIpDatas);
			// The single-program channel count is not stored on the output here. It is passed to
			// getIpOutIptvInfos, which records it.
			pos += size_temp;
			//复用式组播最大通道数
			int cMaxChannel = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, outIpDatas);
			pos += size_temp;
			
			//输出类型
			int ipOutMode = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, outIpDatas);
			ipOutputInfo.setIpOutMode(ipOutMode);
			pos += size_temp;
			
			switch(type){
			case 0:{//获取新的输出到IP的节目集合
				getOutIpInProgramInfos(ipOutputSource, ipOutputInfo);
				break;
			}
			case 1:{//在原来已存在的节目集合中找出Pid相关信息
				fillIptvInProgramInfos(ipOutputSource, ipOutputInfo);
				break;
			}
			}
			
			getIpOutDvbInfos(ipOutputInfo, 1);
			getIpOutIptvInfos(sMaxChannel, cMaxChannel, ipOutputInfo, 1);
		}
		
		ipInfoBean.setIpOutputInfos(ipOutputInfos);
	}
	
	private void getIpInputInfo4Single(){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		P5000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		IpInputInfo ipInputInfo = ipInfoBean.getIpInputInfo();
		if(ipInputInfo == null){
			ipInputInfo = new IpInputInfo();
		}
		// 本地IP, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.13.1
		String streamIp = snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.104.13.1.0", targetIp);
		// 子网掩码, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.13.2
		String streamSubnetMask = snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.104.13.2.0", targetIp);
		// 网关, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.13.3
		String streamGateway = snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.104.13.3.0", targetIp);
		// MAC, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.13.4
		String streamMac = snmpManagerIF.getMacParameterBy("1.3.6.1.4.1.1070.3.1.1.104.13.4.0", targetIp);
		// 接收目标IP, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.13.5
		String uniMulticastIp = snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.104.13.5.0", targetIp);
		// 接收端口号, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.13.6
		int uniMulticastUdpPort = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.13.6.0", targetIp);
		// 协议选择, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.13.7
		int protocol = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.13.7.0", targetIp);
		// 缓存时间, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.13.8
		int outputSmoothing = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.13.8.0", targetIp);
		// TS码率, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.13.9
		int inTsBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.13.9.0", targetIp);
		
		ipInputInfo.setStreamIp(streamIp);
		ipInputInfo.setStreamSubnetMask(streamSubnetMask);
		ipInputInfo.setStreamGateway(streamGateway);
		ipInputInfo.setStreamMac(streamMac);
		ipInputInfo.setUniMulticastIp(uniMulticastIp);
		ipInputInfo.setUniMulticastUdpPort(uniMulticastUdpPort);
		ipInputInfo.setProtocol(protocol);
		ipInputInfo.setOutputSmoothing(outputSmoothing);
		ipInputInfo.setTsBitRate(inTsBitRate);
		
		ipInfoBean.setIpInputInfo(ipInputInfo);
	}
	
	private void getGigabitIpInfo(){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		P5000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		// 输入类型, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.2.1
		int inputType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp);
		ipInfoBean.setInputType(inputType);
				
		// BISS模式, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.9.4.1
		int bissMode = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.9.4.1.0", targetIp);
		ipInfoBean.setBissMode(bissMode);
				
		// 功能选择, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.15.1
		// 为1时需要读取: ipInfoBean.muxSwitch 
		int functionSelection = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.15.1.0", targetIp);
		ipInfoBean.setFunctionSelection(functionSelection);
		if(functionSelection == 1){//码流复用开关
			int muxSwitch = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.8.0", targetIp);
			ipInfoBean.setMuxSwitch(muxSwitch);
		}
		
		GigabitInfo gigabitInfo = ipInfoBean.getGigabitInfo();
		if(gigabitInfo == null){
			gigabitInfo = new GigabitInfo();
		}
		
		GigabitLocalInfo gigabitLocalInfo = gigabitInfo.getGigabitLocalInfo();
		GigabitIpInInfo gigabitIpInInfo = gigabitInfo.getGigabitIpInInfo();
		GigabitIpOutInfo gigabitIpOutInfo = gigabitInfo.getGigabitIpOutInfo();
		
		GigabitLocalStatus gigabitLocalStatus = gigabitLocalInfo.getGigabitLocalStatus();
		getGigabitLocalStatus(gigabitLocalStatus);
		
		GigabitIpInStatus gigabitIpInStatus = gigabitIpInInfo.getGigabitIpInStatus();
		getGigabitIpInStatus(gigabitIpInStatus);
		
		GigabitIpOutStatus gigabitIpOutStatus = gigabitIpOutInfo.getGigabitIpOutStatus();
		getGigabitIpOutStatus(gigabitIpOutStatus);
		
		gigabitLocalInfo.setGigabitLocalStatus(gigabitLocalStatus);
		gigabitIpInInfo.setGigabitIpInStatus(gigabitIpInStatus);
		gigabitIpOutInfo.setGigabitIpOutStatus(gigabitIpOutStatus);
		
		GigabitLocalParameter gigabitLocalParameter = gigabitLocalInfo.getGigabitLocalParameter();
		GigabitIpInParameter gigabitIpInParameter = gigabitIpInInfo.getGigabitIpInParameter();
		GigabitIpOutParameter gigabitIpOutParameter = gigabitIpOutInfo.getGigabitIpOutParameter();
		
		int localUpStatus = gigabitLocalStatus.getUpStatus();
		int ipInUpStatus = gigabitIpInStatus.getUpStatus();
		int ipOutUpStatus = gigabitIpOutStatus.getUpStatus();
		// The parameter buffers are read only when all the status words report up (1). Otherwise
		// the parameters and their buffers stay as they were.
		if(localUpStatus == 1
				&& ipInUpStatus == 1
				&& ipOutUpStatus == 1){
			getGigabitLocalParameter(gigabitLocalParameter);
			getGigabitIpInParameter(gigabitIpInParameter);
			getGigabitIpOutParameter(gigabitIpOutParameter);
		}
		
		gigabitLocalInfo.setGigabitLocalParameter(gigabitLocalParameter);
		gigabitIpInInfo.setGigabitIpInParameter(gigabitIpInParameter);
		gigabitIpOutInfo.setGigabitIpOutParameter(gigabitIpOutParameter);
		
		gigabitInfo.setGigabitLocalInfo(gigabitLocalInfo);
		gigabitInfo.setGigabitIpInInfo(gigabitIpInInfo);
		gigabitInfo.setGigabitIpOutInfo(gigabitIpOutInfo);
		
		ipInfoBean.setGigabitInfo(gigabitInfo);		
	}
	
	/**
	 * 原有的已存在输出集合中取得早先已取得的PID信息, 
	 * @param ipOutputSource
	 * @param ipOutputInfo
	 */
	private void fillIptvInProgramInfos(int ipOutputSource, IpOutputInfo ipOutputInfo){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		
		P5000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		
		List<ProgramInfo> ipOutInProgramInfos = ipOutputInfo.getIpOutInProgramInfos();
		
		// Sources 0, 1, 3, 4 and 5 fill PIDs into the existing list from the mux inputs. Source 6
		// rebuilds the list from SI and takes the TS ID from output 1111's table header. Other
		// sources change nothing.
		switch(ipOutputSource){
		case 0:
		case 1:
		case 3:
		case 4:
		case 5:{
			ProgramDispose4Get.getInstance().fillSpecifyInChnProgramInfos(ipOutputSource, 
					muxInfoBean.getMuxInputInfos(), ipOutInProgramInfos);
			ipOutputInfo.setIpOutInProgramInfos(ipOutInProgramInfos);
			
			SIModel si = agentChannelManager.getSiIn(ipOutputSource);
			iptvInTsId = IpOutputDataDisposeImpl.getInstance().getIptvInTsIdBy(si);
			break;
		}
		case 6: {
			ipOutInProgramInfos.clear();
			SIModel si = agentChannelManager
					.getAgentChannelBuilder().initSiInModel(ipOutputSource);
			ProgramDispose4Get.getInstance().fillProgramInfos(
					ipOutputSource, si, ipOutInProgramInfos, 1);

			if (ipOutInProgramInfos instanceof ArrayList) {
				((ArrayList<ProgramInfo>) ipOutInProgramInfos).trimToSize();
			}
			ipOutputInfo.setIpOutInProgramInfos(ipOutInProgramInfos);
			
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			MuxOutputInfo muxOutputInfo 
					= PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, 1111);
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
			// Without a table header, the previous TS ID is kept.
			if(muxOutTableHeaderInfo != null){
				iptvInTsId = muxOutTableHeaderInfo.getTsId();
			}
			break;
		}
		}
	}
	
	/**
	 * 重新获取输出到IP的节目集合
	 * @param ipOutputSource
	 * @param ipOutputInfo
	 */
	private void getOutIpInProgramInfos(int ipOutputSource, IpOutputInfo ipOutputInfo){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		
		P5000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		
		List<ProgramInfo> ipOutInProgramInfos = ipOutputInfo.getIpOutInProgramInfos();
		// The list is cleared and rebuilt in place, so anything holding this list sees the new
		// contents.
		ipOutInProgramInfos.clear();
		SIModel si = agentChannelManager
				.getAgentChannelBuilder().initSiInModel(ipOutputSource);
		ProgramDispose4Get.getInstance().fillProgramInfos(
				ipOutputSource, si, ipOutInProgramInfos, 1);

		if (ipOutInProgramInfos instanceof ArrayList) {
			((ArrayList<ProgramInfo>) ipOutInProgramInfos).trimToSize();
		}
		
		ipOutputInfo.setIpOutInProgramInfos(ipOutInProgramInfos);
		
		iptvInTsId = IpOutputDataDisposeImpl.getInstance().getIptvInTsIdBy(si);
	}
	
	private void getIpOutDvbInfos(IpOutputInfo ipOutputInfo, int type) {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		IpOutDvbInfo ipOutDvbInfo = ipOutputInfo.getIpOutDvbInfo();
		String uniMulticastIp = null;
		String targetMac = null;
		int uniMulticastUdpPort = -1;
		// Type 0 reads the single-port DVB OIDs. Type 1 decodes the dual-port block: IP at 0, port
		// at 4, MAC at 8.
		if(type == 0){
			// 输出目标IP, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.10.3
			uniMulticastIp = snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.3.0", targetIp);
			// 输出网络目标PORT, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.10.9
			uniMulticastUdpPort = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.9.0", targetIp);
			// 网络目标MAC, 读取MIB 1.3.6.1.4.1.1070.3.1.1.104.10.21
			targetMac = snmpManagerIF.getMacParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.21.0", targetIp);
		}else if(type == 1){
			byte[] buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.24.3.0", targetIp);
			ipOutDvbInfo.setDvbValuesBuffer(buffer);
			
			int[] dvbValues = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(buffer);
			int dvbValuesSize = dvbValues.length;
			// Only a non-empty reply is decoded. An empty reply sets the address and MAC to null
			// and the port to -1.
			if(dvbValuesSize > 0){
				int pos = 0;
				int size_temp = 4;
				uniMulticastIp = IpOutputDataDisposeImpl.getInstance().getIpFromIntArray(pos, size_temp, dvbValues);
				pos += size_temp;
				uniMulticastUdpPort = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, dvbValues);
				pos += size_temp;
				targetMac = IpOutputDataDisposeImpl.getInstance().getMacFromIntArray(pos, dvbValues);
			}
		}
		ipOutDvbInfo.setUniMulticastIp(uniMulticastIp);
		ipOutDvbInfo.setUniMulticastUdpPort(uniMulticastUdpPort);
		ipOutDvbInfo.setTargetMac(targetMac);
	}

	/**
	 * 获取IPTV信息
	 */
	private void getIpOutIptvInfos(int sMaxChannel, int cMaxChannel, IpOutputInfo ipOutputInfo, int type) {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		List<IptvChannelInfo> iptvChannelInfos = null;
		if(type == 0){
			byte[] tmpBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.19.0", targetIp);
			int[] targetMacHighs = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(tmpBuffer);
			
			tmpBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.20.0", targetIp);
			int[] targetMacLows = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(tmpBuffer);
			
			List<String> allTargetMacs = IpOutputDataDisposeImpl.getInstance().getAllTargetMacs(targetMacHighs, targetMacLows, sMaxChannel);
			iptvChannelInfos = new ArrayList<IptvChannelInfo>();
			
			//获取CA信息
			List<AgentPNInfoMapping> pnInfos = new ArrayList<AgentPNInfoMapping>();
			int outputSource = ipOutputInfo.getIpOutputSource();
			List<Descriptor> caDescriptor = null;
			int sourceType = 0;
			// Source 6 takes its CA descriptors from the first mux output (source type 2); any
			// other source uses the matching mux input (source type 1).
			if(outputSource == 6){
				caDescriptor = muxOutputInfos.get(0).getDescriptors2CAT();
				sourceType = 2;
			}else{
				MuxInputInfo muxInputInfo = PServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, outputSource);
				caDescriptor = muxInputInfo.getDescriptors2CAT();
				sourceType = 1;
			}
			
			// For each single-program channel, the channel index is written before its data is
			// read back. The select and the read must stay paired and in order.
			for(int i = 0; i < sMaxChannel; i++){
				pnInfos.clear();
				snmpManagerIF.sendIntegerToAgent(i, "1.3.6.1.4.1.1070.3.1.1.104.10.16.0", targetIp);
				tmpBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.17.0", targetIp);
				int[] ints = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(tmpBuffer);
				// A channel with no data is read as a disabled channel with zeroed fields, so the
				// list keeps one entry per channel number.
				if(ints == null || ints.length == 0){
					ints = new int[13];
				}
				
				//是否启用
				int m = ints[0];
				int pos = 1;
				int size_temp = 4;
				//目的IP地址
				String uniMulticastIp = IpOutputDataDisposeImpl.getInstance().getIpFromIntArray(pos, size_temp, ints);
				pos += size_temp;
				//目的端口
				int uniMulticastUdpPort = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ints);
				pos += size_temp;
				int streamUp = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ints);
				// There must be at least sMaxChannel MACs here, one per channel index.
				String targetMac = allTargetMacs.get(i);
				
				//去掉前面13个自定义字节
				int[] values = new int[ints.length - 13];
				System.arraycopy(ints, 13, values, 0, values.length);
				
				//取得该IPTV通道的Table Pass筛选PID值
				byte[] tablse_Pass_Byte = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.24.12.0", targetIp);
				
				IptvChannelInfo iptvChannelInfo = new IptvChannelInfo();
				List<ProgramInfo> iptvOutProgramInfos = IpOutputDataDisposeImpl.getInstance()
					.getIptvOutProgramInfos(ipOutputInfo, pnInfos, iptvChannelInfo, values, tablse_Pass_Byte, 1);
				
				IpOutputDataDisposeImpl.getInstance().fillEmmPidToFilterPid(caDescriptor, 
						iptvChannelInfo.getFilterPidInfos(), sourceType);
				
				iptvChannelInfo.setChannel(i);
				iptvChannelInfo.setEnable(m);
				iptvChannelInfo.setUniMulticastIp(uniMulticastIp);
				iptvChannelInfo.setUniMulticastUdpPort(uniMulticastUdpPort);
				iptvChannelInfo.setStreamUdpPort(streamUp);
				iptvChannelInfo.setTargetMac(targetMac);
				iptvChannelInfo.setIptvOutProgramInfos(iptvOutProgramInfos);
				
				iptvChannelInfos.add(iptvChannelInfo);
			}
		}else if(type == 1){
			byte[] tmpBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.24.4.0", targetIp);
			int[] enables = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(tmpBuffer);
			tmpBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.24.5.0", targetIp);
			int[] multicastIps = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(tmpBuffer);
			tmpBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.24.6.0", targetIp);
			int[] multicastUps = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(tmpBuffer);
			tmpBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.24.7.0", targetIp);
			int[] targetMacHighs = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(tmpBuffer);
			tmpBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.24.8.0", targetIp);
			int[] targetMacLows = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(tmpBuffer);
			
			int channel = 0;
			int pos = 0;
			List<AgentPNInfoMapping> pnInfos = new ArrayList<AgentPNInfoMapping>();
			iptvChannelInfos = new ArrayList<IptvChannelInfo>();
			// Per-channel arrays are indexed 4 entries per channel. Channel i starts at position 4
			// × i in each array; for example, channel 3 starts at 12.
			for(int i = 0; i < sMaxChannel; i++){
				//是否启用
				int enable = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, 4, enables);
				//目的IP地址
				String uniMulticastIp = IpOutputDataDisposeImpl.getInstance().getIpFromIntArray(pos, 4, multicastIps);
				//目的端口
				int uniMulticastUdpPort = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, 4, multicastUps);
				String targetMac = IpOutputDataDisposeImpl.getInstance().getMacFromIntArray(targetMacHighs, targetMacLows, pos);

				IptvChannelInfo iptvChannelInfo = new IptvChannelInfo();
				
				// The channel index is written before its stream data is read back, so each read
				// belongs to the channel just selected.
				snmpManagerIF.sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.104.24.9.0", targetIp);
				tmpBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.24.10.0", targetIp);
				int[] ints = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(tmpBuffer);

				//取得该IPTV通道的Table Pass筛选PID值
				byte[] tablse_Pass = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.24.12.0", targetIp);
				
				List<ProgramInfo> iptvOutProgramInfos = IpOutputDataDisposeImpl.getInstance()
					.getIptvOutProgramInfos(ipOutputInfo, pnInfos, iptvChannelInfo, ints, tablse_Pass, 1);

				iptvChannelInfo.setChannel(i);
				iptvChannelInfo.setEnable(enable);
				iptvChannelInfo.setUniMulticastIp(uniMulticastIp);
				iptvChannelInfo.setUniMulticastUdpPort(uniMulticastUdpPort);
				iptvChannelInfo.setTargetMac(targetMac);
				iptvChannelInfo.setIptvOutProgramInfos(iptvOutProgramInfos);

				iptvChannelInfos.add(iptvChannelInfo);
				
				channel++;
				pos += 4;
			}
		}
		if(iptvChannelInfos instanceof ArrayList){
			((ArrayList<IptvChannelInfo>)iptvChannelInfos).trimToSize();
		}

		IpOutIptvInfo ipOutIptvInfo = ipOutputInfo.getIpOutIptvInfo();
		if(ipOutIptvInfo == null){
			ipOutIptvInfo = new IpOutIptvInfo();
		}
		ipOutIptvInfo.setSMaxChannel(sMaxChannel);
		ipOutIptvInfo.setCMaxChannel(cMaxChannel);
		ipOutIptvInfo.setIptvChannelInfos(iptvChannelInfos);
		
		ipOutputInfo.setIpOutIptvInfo(ipOutIptvInfo);
	}
	
	private void getGigabitLocalStatus(GigabitLocalStatus gigabitLocalStatus){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//本地网口状态(只读)
		byte[] buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.23.5.0", targetIp);
		
		int[] localStatusValues = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(buffer);
		int localSize = localStatusValues.length;
		if(localSize > 0){
			int pos = 0;
			int size_temp = 4;
			//0:down; 1:up
			int localUpStatus = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, localStatusValues);
			gigabitLocalStatus.setUpStatus(localUpStatus);
			pos += size_temp;
			
			// Link status and speed are present only when the port is up. Otherwise they keep
			// their earlier values.
			if(localUpStatus == 1){
				//连接状态
				int linkStatus = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, localStatusValues);
				gigabitLocalStatus.setLinkStatus(linkStatus);
				pos += size_temp;
			
				//网口匹配方式
				int linkSpeed = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, localStatusValues);
				gigabitLocalStatus.setLinkSpeed(linkSpeed);
			}
		}
	}
	
	private void getGigabitLocalParameter(GigabitLocalParameter gigabitLocalParameter){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//本地网口设置
		byte[] buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.23.1.0", targetIp);
		
		// The raw buffer is kept so that sendGigabitIpInfo can patch it and send it back.
		gigabitLocalParameter.setGigabitLocalParametersBuffer(buffer);
		
		int[] localSettingValues = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(buffer);
		int localSize = localSettingValues.length;
		if(localSize > 0){
			int pos = 0;
			int size_temp = 4;
			
			//IP地址
			String ipAddress = IpOutputDataDisposeImpl.getInstance().getIpFromIntArray(pos, size_temp, localSettingValues);
			gigabitLocalParameter.setIpAddress(ipAddress);
			pos += size_temp;

			//IP子网掩码
			String subnetMask = IpOutputDataDisposeImpl.getInstance().getIpFromIntArray(pos, size_temp, localSettingValues);
			gigabitLocalParameter.setSubnetMask(subnetMask);
			pos += size_temp;
			
			// The MAC slots are 8 entries wide; IPs are 4.
			size_temp = 8;
			//本地MAC
			String macAddress = IpOutputDataDisposeImpl.getInstance().getMacFromIntArray(pos, localSettingValues);
			gigabitLocalParameter.setMacAddress(macAddress);
			pos += size_temp;

			size_temp = 4;
			//本地网关IP
			String gateway = IpOutputDataDisposeImpl.getInstance().getIpFromIntArray(pos, size_temp, localSettingValues);
			gigabitLocalParameter.setGateway(gateway);
			pos += size_temp;

			size_temp = 8;
			//本地网关IP对应的MAC
			String gatewayMacAddress = IpOutputDataDisposeImpl.getInstance().getMacFromIntArray(pos, localSettingValues);
			gigabitLocalParameter.setGatewayMacAddress(gatewayMacAddress);
		}
	}
	
	private void getGigabitIpOutStatus(GigabitIpOutStatus gigabitIpOutStatus){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//IP输出状态(只读)
		byte[] buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.23.6.0", targetIp);

		int[] ipOutStatusValues = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(buffer);
		int ipOutStatusValuesSize = ipOutStatusValues.length;
		if(ipOutStatusValuesSize > 0){
			int pos = 0;
			int size_temp = 4;
			//是否启动
			int upStatus = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipOutStatusValues);
			gigabitIpOutStatus.setUpStatus(upStatus);
			pos += size_temp;
			
			// Packet counters are read only when the output is up.
			if(upStatus == 1){
				//IP输出状态(包/秒)
				int ipPacketsPerSec = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipOutStatusValues);
				gigabitIpOutStatus.setIpPacketsPerSec(ipPacketsPerSec);
				pos += size_temp;
			
				//列FEC输出状态(包/秒)
				int columnFecPktsPerSec = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipOutStatusValues);
				gigabitIpOutStatus.setColumnFecPktsPerSec(columnFecPktsPerSec);
				pos += size_temp;
			
				//行FEC输出状态(包/秒)
				int rowFecPktsPerSec = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipOutStatusValues);
				gigabitIpOutStatus.setRowFecPktsPerSec(rowFecPktsPerSec);
			}
		}
	}
	
	private void getGigabitIpOutParameter(GigabitIpOutParameter gigabitIpOutParameter){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//IP输出设置
		byte[] buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.23.2.0", targetIp);
		
		gigabitIpOutParameter.setGigabitIpOutParametersBuffer(buffer);
		
		int[] ipOutParameterValues = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(buffer);
		int ipOutParameterValuesSize = ipOutParameterValues.length;
		if(ipOutParameterValuesSize > 0){
			int pos = 0;
			int size_temp = 4;
			//输出开关
			int ipOutSwitch = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipOutParameterValues);
			gigabitIpOutParameter.setIpOutSwitch(ipOutSwitch);
			pos += size_temp;
			
			//流模式
			int protocol = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipOutParameterValues);
			gigabitIpOutParameter.setProtocol(protocol);
			pos += size_temp;

			//TS包个数
			int tsPktsPerUdp = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipOutParameterValues);
			gigabitIpOutParameter.setTsPktsPerUdp(tsPktsPerUdp);
			pos += size_temp;
			
			//TTL
			int timeToLive = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipOutParameterValues);
			gigabitIpOutParameter.setTimeToLive(timeToLive);
			pos += size_temp;
			
			//TOS
			int typeOfService = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipOutParameterValues);
			gigabitIpOutParameter.setTypeOfService(typeOfService);
			pos += size_temp;
			
			//TS来源
			int ipOutSource = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipOutParameterValues);
			gigabitIpOutParameter.setIpOutSource(ipOutSource);
			pos += size_temp;
			
			//输出目标IP
			String uniMulticastIp = IpOutputDataDisposeImpl.getInstance().getIpFromIntArray(pos, size_temp, ipOutParameterValues);
			gigabitIpOutParameter.setUniMulticastIp(uniMulticastIp);
			pos += size_temp;

			//输出网络目标PORT
			int uniMulticastUdpPort = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipOutParameterValues);
			gigabitIpOutParameter.setUniMulticastUdpPort(uniMulticastUdpPort);
			pos += size_temp;
			
			//PRO-MPEG FEC 使能
			int proMpegFecSwitch = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipOutParameterValues);
			gigabitIpOutParameter.setProMpegFecSwitch(proMpegFecSwitch);
			pos += size_temp;

			//列FEC UDP端口
			int columnFecUdpPort = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipOutParameterValues);
			gigabitIpOutParameter.setColumnFecUdpPort(columnFecUdpPort);
			pos += size_temp;

			//行FEC UDP端口
			int rowFecUdpPort = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipOutParameterValues);
			gigabitIpOutParameter.setRowFecUdpPort(rowFecUdpPort);
			pos += size_temp;
			
			//PRO-MPEG FEC 模式
			int proMpegFecMode = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipOutParameterValues);
			gigabitIpOutParameter.setProMpegFecMode(proMpegFecMode);
			pos += size_temp;
			
			//FEC Alignment
			int fecAlignment = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipOutParameterValues);
			gigabitIpOutParameter.setFecAlignment(fecAlignment);
		}
	}
	
	private void getGigabitIpInStatus(GigabitIpInStatus gigabitIpInStatus){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//IP输入状态(只读)
		byte[] buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.23.7.0", targetIp);

		int[] ipInStatusValues = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(buffer);
		int ipInStatusValuesSize = ipInStatusValues.length;
		if(ipInStatusValuesSize > 0){
			int pos = 0;
			int size_temp = 4;
			//是否启动
			int upStatus = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipInStatusValues);
			gigabitIpInStatus.setUpStatus(upStatus);
			pos += size_temp;
			
			// Details are read only when the input is up; otherwise they keep their earlier
			// values.
			if(upStatus == 1){
				//锁定状态
				int lockStatus = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipInStatusValues);
				gigabitIpInStatus.setLockStatus(lockStatus);
				pos += size_temp;

				//TS接收码率
				int bitRate = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipInStatusValues);
				gigabitIpInStatus.setBitRate(bitRate);
				pos += size_temp;
				
				//流模式
				int protocol = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipInStatusValues);
				gigabitIpInStatus.setProtocol(protocol);
				pos += size_temp;
				
				//列FEC
				int columnFec = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipInStatusValues);
				gigabitIpInStatus.setColumnFec(columnFec);
				pos += size_temp;
				
				//行FEC
				int rowFec = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipInStatusValues);
				gigabitIpInStatus.setRowFec(rowFec);
				pos += size_temp;
				
				//每UDP帧中TS包的个数
				int pktsPerUdpFrames = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipInStatusValues);
				gigabitIpInStatus.setPktsPerUdpFrames(pktsPerUdpFrames);
				pos += size_temp;
				
				//接收TS帧率
				int receivedTsFrames = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipInStatusValues);
				gigabitIpInStatus.setReceivedTsFrames(receivedTsFrames);
				pos += size_temp;
				
				//rtp修复帧率
				int fixedRtpFrames = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipInStatusValues);
				gigabitIpInStatus.setFixedRtpFrames(fixedRtpFrames);
			}
		}
	}
	
	private void getGigabitIpInParameter(GigabitIpInParameter gigabitIpInParameter){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//IP输入设置
		byte[] buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.23.3.0", targetIp);

		gigabitIpInParameter.setGigabitIpInParametersBuffer(buffer);
		
		int[] ipInParameterValues = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(buffer);
		int ipInParameterValuesSize = ipInParameterValues.length;
		if(ipInParameterValuesSize > 0){
			int pos = 0;
			int size_temp = 4;
			//接收单播目标IP地址
			String uniMulticastIp = IpOutputDataDisposeImpl.getInstance().getIpFromIntArray(pos, size_temp, ipInParameterValues);
			gigabitIpInParameter.setUniMulticastIp(uniMulticastIp);
			pos += size_temp;

			//接收单播目标端口号
			int uniMulticastUdpPort = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipInParameterValues);
			gigabitIpInParameter.setUniMulticastUdpPort(uniMulticastUdpPort);
			pos += size_temp;
			
			//列FEC: 接收端口号
			int columnFecUdpPort = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipInParameterValues);
			gigabitIpInParameter.setColumnFecUdpPort(columnFecUdpPort);
			pos += size_temp;
			
			//行FEC: 接收端口号
			int rowFecUdpPort = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipInParameterValues);
			gigabitIpInParameter.setRowFecUdpPort(rowFecUdpPort);
			pos += size_temp;

			//接收时钟恢复
			int tsClockRecovery = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipInParameterValues);
			gigabitIpInParameter.setTsClockRecovery(tsClockRecovery);
			pos += size_temp;
			
			//接收TS码流速率
			int tsBitRate = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipInParameterValues);
			gigabitIpInParameter.setTsBitRate(tsBitRate);
			pos += size_temp;

			// The multicast switch exists only when the read buffer has more than 24 entries, that
			// is, beyond the six 4-entry fields before it. The same test guards the write in
			// sendGigabitIpInfo and updateGigabitIpInfo.
			if(ipInParameterValues.length > 24)
			{
				// 接收多播开关
				int uniMulticastSwitch = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, size_temp, ipInParameterValues);
				gigabitIpInParameter.setUniMulticastSwitch(uniMulticastSwitch);
			}
		}
	}
	
	/**
	 * 下发IP输入信息给底层IP板卡
	 * @param uniMulticastIp
	 * @param uniMulticastUdpPort
	 * @param streamIp
	 * @param protocol
	 * @param streamSubnetMask
	 * @param outputSmoothing
	 * @param streamGateway
	 * @param tsBitRate
	 */
	private void sendIpInputInfo4Single(String uniMulticastIp, int uniMulticastUdpPort, 
			String streamIp, int protocol, String streamSubnetMask, int outputSmoothing, String streamGateway, int tsBitRate){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// 接收目标IP, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.13.5
		snmpManagerIF.sendIPVariableToAgent(uniMulticastIp, "1.3.6.1.4.1.1070.3.1.1.104.13.5.0", targetIp);
		// 接收端口号, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.13.6
		snmpManagerIF.sendIntegerToAgent(uniMulticastUdpPort, "1.3.6.1.4.1.1070.3.1.1.104.13.6.0", targetIp);
		// 本地IP, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.13.1
		snmpManagerIF.sendIPVariableToAgent(streamIp, "1.3.6.1.4.1.1070.3.1.1.104.13.1.0", targetIp);
		// 通信协议, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.13.7
		snmpManagerIF.sendIntegerToAgent(protocol, "1.3.6.1.4.1.1070.3.1.1.104.13.7.0", targetIp);
		// 本地子网掩码, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.13.2
		snmpManagerIF.sendIPVariableToAgent(streamSubnetMask, "1.3.6.1.4.1.1070.3.1.1.104.13.2.0", targetIp);
		// 缓存时间, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.13.8
		snmpManagerIF.sendIntegerToAgent(outputSmoothing, "1.3.6.1.4.1.1070.3.1.1.104.13.8.0", targetIp);
		// 网关IP地址, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.13.3
		snmpManagerIF.sendIPVariableToAgent(streamGateway, "1.3.6.1.4.1.1070.3.1.1.104.13.3.0", targetIp);
		// 接收TS码率, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.13.9
		snmpManagerIF.sendIntegerToAgent(tsBitRate, "1.3.6.1.4.1.1070.3.1.1.104.13.9.0", targetIp);
	}
	
	private void updateIpInputInfo4Single(String uniMulticastIp, int uniMulticastUdpPort, 
			String streamIp, int protocol, String streamSubnetMask, int outputSmoothing, String streamGateway, int tsBitRate){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		
		P5000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		IpInputInfo ipInputInfo = ipInfoBean.getIpInputInfo();
		ipInputInfo.setUniMulticastIp(uniMulticastIp);
		ipInputInfo.setUniMulticastUdpPort(uniMulticastUdpPort);
		ipInputInfo.setProtocol(protocol);
		ipInputInfo.setStreamIp(streamIp);
		ipInputInfo.setStreamSubnetMask(streamSubnetMask);
		ipInputInfo.setOutputSmoothing(outputSmoothing);
		ipInputInfo.setStreamGateway(streamGateway);
		ipInputInfo.setTsBitRate(tsBitRate);
	}
	
	/**
	 * 
	 * @param ipOutSource IP输出来源
	 * @param streamIp 输出源IP
	 * @param tsPktsPerUdp 每UDP包含的TS包个数
	 * @param streamSubnetMask 输出子网掩码
	 * @param protocol 流模式
	 * @param streamGateway 输出网关
	 * @param timeToLive 生存时间
	 * @param typeOfService TOS
	 * @param gatewayMac 网关MAC
	 * @param ipOutMode 输出类型
	 */
	private int sendIpOutputInfo4Single(int ipOutSource, String streamIp, int tsPktsPerUdp, String streamSubnetMask, int protocol, 
			String streamGateway, int timeToLive, int typeOfService, String gatewayMac, int ipOutMode){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// 输出源选择, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.10.12
		snmpManagerIF.sendIntegerToAgent(ipOutSource, "1.3.6.1.4.1.1070.3.1.1.104.10.12.0", targetIp);
		// 输出源IP, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.10.1
		snmpManagerIF.sendIPVariableToAgent(streamIp, "1.3.6.1.4.1.1070.3.1.1.104.10.1.0", targetIp);
		// 每UDP包含的ts包个数, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.10.4
		snmpManagerIF.sendIntegerToAgent(tsPktsPerUdp, "1.3.6.1.4.1.1070.3.1.1.104.10.4.0", targetIp);
		// 输出子网掩码, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.10.6
		snmpManagerIF.sendIPVariableToAgent(streamSubnetMask, "1.3.6.1.4.1.1070.3.1.1.104.10.6.0", targetIp);
		// 流模式, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.10.10
		snmpManagerIF.sendIntegerToAgent(protocol, "1.3.6.1.4.1.1070.3.1.1.104.10.10.0", targetIp);
		// 输出网关, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.10.7
		snmpManagerIF.sendIPVariableToAgent(streamGateway, "1.3.6.1.4.1.1070.3.1.1.104.10.7.0", targetIp);
		// 生存时间, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.10.5
		snmpManagerIF.sendIntegerToAgent(timeToLive, "1.3.6.1.4.1.1070.3.1.1.104.10.5.0", targetIp);
		// TOS, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.10.11
		snmpManagerIF.sendIntegerToAgent(typeOfService, "1.3.6.1.4.1.1070.3.1.1.104.10.11.0", targetIp);
		// 网关MAC, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.10.18
		snmpManagerIF.sendStringVariableToAgent(gatewayMac, "1.3.6.1.4.1.1070.3.1.1.104.10.18.0", targetIp);
		// 输出类型, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.10.13
		// 0 表示DVB 输出, 1 表示 IPTV 输出
		snmpManagerIF.sendIntegerToAgent(ipOutMode, "1.3.6.1.4.1.1070.3.1.1.104.10.13.0", targetIp);

		//发送输出流的相关信息
		return sendStreamCastInfoBy(ipOutMode);
	}
	
	/**
	 * 发送输出流的相关信息
	 * @param ipOutMode 输出类型(0:DVB, 1:IPTV)
	 */
	private int sendStreamCastInfoBy(int ipOutMode){
		// Any exception is printed and -1 returned; some writes may have been made and others
		// not.
		try{
			P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
			P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			
			P5000IpInfoBean ipInfoBean = agent.getIpInfoBean();
			List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
			IpOutputInfo ipOutputInfo 
				= PServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos, 1001);
			int ipOutputSource = ipOutputInfo.getIpOutputSource();
			List<Descriptor> caDescriptor;
			// Source 6 takes its CA descriptors from the first mux output; other sources take them
			// from the matching mux input.
			if(ipOutputSource == 6){
				List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
				caDescriptor = muxOutputInfos.get(0).getDescriptors2CAT();
			}else{
				List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
				MuxInputInfo muxInputInfo = PServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, ipOutputSource);
				caDescriptor = muxInputInfo.getDescriptors2CAT();
			}
			 
			switch(ipOutMode){
			case 0:{//DVB
				IpOutDvbInfo ipOutDvbInfo = ipOutputInfo.getIpOutDvbInfo();
				String uniMulticastIp = ipOutDvbInfo.getUniMulticastIp();
				int uniMulticastUdpPort = ipOutDvbInfo.getUniMulticastUdpPort();
				String targetMac = ipOutDvbInfo.getTargetMac();
				
				// 输出目标IP, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.10.3
				snmpManagerIF.sendIPVariableToAgent(uniMulticastIp, "1.3.6.1.4.1.1070.3.1.1.104.10.3.0", targetIp);
				// 输出网络目标PORT, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.10.9
				snmpManagerIF.sendIntegerToAgent(uniMulticastUdpPort, "1.3.6.1.4.1.1070.3.1.1.104.10.9.0", targetIp);
				// 网络目标MAC, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.10.21
				snmpManagerIF.sendStringVariableToAgent(targetMac, "1.3.6.1.4.1.1070.3.1.1.104.10.21.0", targetIp);
				break;
			}	
			case 1:{//IPTV
				IpOutIptvInfo ipOutIptvInfo = ipOutputInfo.getIpOutIptvInfo();
				sendIpOutIptvInfo4Single(ipOutIptvInfo, caDescriptor);
				break;
			}
			}
		}catch(Exception f){
			f.printStackTrace();
			return -1;
		}
		return 0;
	}
	
	private void sendIpOutIptvInfo4Single(IpOutIptvInfo ipOutIptvInfo, List<Descriptor> caDescriptor){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		int cMaxChannel = ipOutIptvInfo.getCMaxChannel();
		snmpManagerIF.sendIntegerToAgent(cMaxChannel, "1.3.6.1.4.1.1070.3.1.1.104.10.15.0", targetIp);
		byte[] targetMacHighBuffers = new byte[cMaxChannel * 4];
		byte[] targetMacLowBuffers = new byte[cMaxChannel * 4];
		List<IptvChannelInfo> iptvChannelInfos = ipOutIptvInfo.getIptvChannelInfos();
		IptvChannelInfo iptvChnInfo = null;
		byte[] iptvStreamCastInfos = null;
		int pos = 0;
		// Channels are sent up to cMaxChannel, so the channel list must hold at least that many
		// entries. Each channel takes 4 bytes in the MAC high and low buffers; for example,
		// channel 2 uses offsets 8 to 11.
		for(int i = 0; i < cMaxChannel; i++){
			iptvChnInfo = iptvChannelInfos.get(i);
			// The stream data includes iptvInTsId, which is set by the latest program read
			// (fillIptvInProgramInfos or getOutIpInProgramInfos).
			iptvStreamCastInfos = IpOutputDataDisposeImpl.getInstance().getIptvMulticastInfo(iptvChnInfo, iptvInTsId, caDescriptor);
			IpOutputDataDisposeImpl.getInstance().fillTargetMacHighAndLow(iptvChnInfo, 
					targetMacHighBuffers, targetMacLowBuffers, pos);
			pos += 4;
			
			// 组播通道选择, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.10.16
			snmpManagerIF.sendIntegerToAgent(i, "1.3.6.1.4.1.1070.3.1.1.104.10.16.0", targetIp);
			// 该通道的串流信息
			snmpManagerIF.sendByteArrayToAgent(iptvStreamCastInfos, "1.3.6.1.4.1.1070.3.1.1.104.10.17.0", targetIp);
			
			//发送该IPTV通道的Table Pass筛选PID值
			byte[] tablePidBuffer = IpOutputDataDisposeImpl.getInstance().getTablePidByte(iptvChnInfo);
			// Table Pass PIDs are sent only when the channel has any.
			if(tablePidBuffer != null){
				snmpManagerIF.sendByteArrayToAgent(tablePidBuffer, "1.3.6.1.4.1.1070.3.1.1.104.24.12.0", targetIp);
			}
		}
		
		//目标MAC地址高位, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.10.19
		//目标MAC地址低位, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.10.20
		snmpManagerIF.sendByteArrayToAgent(targetMacHighBuffers, "1.3.6.1.4.1.1070.3.1.1.104.10.19.0", targetIp);
		snmpManagerIF.sendByteArrayToAgent(targetMacLowBuffers, "1.3.6.1.4.1.1070.3.1.1.104.10.20.0", targetIp);
	}
	
	private void updateIpOutputInfo4Single(int ipOutSource, String streamIp, int tsPktsPerUdp, String streamSubnetMask, 
			int protocol, String streamGateway, int timeToLive, int typeOfService, String gatewayMac, int ipOutMode){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		
		P5000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
		// The update goes to the first output in the list, the one the single-port read creates as
		// 1001.
		IpOutputInfo ipOutputInfo = ipOutputInfos.get(0);
		ipOutputInfo.setIpOutputSource(ipOutSource);
		ipOutputInfo.setStreamIp(streamIp);
		ipOutputInfo.setTsPktsPerUdp(tsPktsPerUdp);
		ipOutputInfo.setStreamSubnetMask(streamSubnetMask);
		ipOutputInfo.setProtocol(protocol);
		ipOutputInfo.setStreamGateway(streamGateway);
		ipOutputInfo.setTimeToLive(timeToLive);
		ipOutputInfo.setTypeOfService(typeOfService);
		ipOutputInfo.setGatewayMac(gatewayMac);
		ipOutputInfo.setIpOutMode(ipOutMode);
	}
	
	private void sendIpOutputInfo4Dual(String streamIp1, String streamIp2, String streamSubnetMask1, String streamSubnetMask2, 
			String streamGateway1, String streamGateway2, String streamMac1, String streamMac2, String gatewayMac1, 
			String gatewayMac2, int ipOutSource, int protocol, int tsPktsPerUdp, int timeToLive, int tossos, int sMaxChannel, int cMaxChannel, int ipOutMode){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		int bLength = 0;
		byte[] streamip1 = IpOutputDataDisposeImpl.getInstance().ipToByteArray(streamIp1);
		bLength += streamip1.length;
		byte[] streamip2 = IpOutputDataDisposeImpl.getInstance().ipToByteArray(streamIp2);
		bLength += streamip2.length;
		byte[] streamnetmask1 = IpOutputDataDisposeImpl.getInstance().ipToByteArray(streamSubnetMask1);
		bLength += streamnetmask1.length;
		byte[] streamnetmask2 = IpOutputDataDisposeImpl.getInstance().ipToByteArray(streamSubnetMask2);
		bLength += streamnetmask2.length;
		byte[] streamgateway1 = IpOutputDataDisposeImpl.getInstance().ipToByteArray(streamGateway1);
		bLength += streamgateway1.length;
		byte[] streamgateway2 = IpOutputDataDisposeImpl.getInstance().ipToByteArray(streamGateway2);
		bLength += streamgateway2.length;
		byte[] streammac1 = IpOutputDataDisposeImpl.getInstance().macToByteArray(streamMac1);
		bLength += streammac1.length;
		byte[] streammac2 = IpOutputDataDisposeImpl.getInstance().macToByteArray(streamMac2);
		bLength += streammac2.length;
		byte[] gatewaymac1 = IpOutputDataDisposeImpl.getInstance().macToByteArray(gatewayMac1);
		bLength += gatewaymac1.length;
		byte[] gatewaymac2 = IpOutputDataDisposeImpl.getInstance().macToByteArray(gatewayMac2);
		bLength += gatewaymac2.length;
		byte[] ipsouce = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(ipOutSource, 4);
		bLength += ipsouce.length;
		byte[] protocol1 = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(protocol, 4);
		bLength += protocol1.length;
		byte[] tppu1 = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(tsPktsPerUdp, 4);
		bLength += tppu1.length;
		byte[] ttl1 = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(timeToLive, 4);
		bLength += ttl1.length;
		byte[] tos1 = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(tossos, 4);
		bLength += tos1.length;
		byte[] sMaxChannel1 = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(sMaxChannel, 4);
		bLength += sMaxChannel1.length;
		byte[] cMaxChannel1 = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(cMaxChannel, 4);
		bLength += cMaxChannel1.length;
		byte[] outIpMode1 = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(ipOutMode, 4);
		bLength += outIpMode1.length;
		//开始复制副本
		byte[] buffer = new byte[bLength];
		int pos = 0;
		// Offsets advance by the fixed slot sizes (4 for IPs, 8 for MACs), not by the converted
		// array length. Each slot must therefore match what ipToByteArray and macToByteArray
		// return.
		System.arraycopy(streamip1, 0, buffer, pos, streamip1.length);
		pos += 4;
		System.arraycopy(streamip2, 0, buffer, pos, streamip2.length);
		pos += 4;
		System.arraycopy(streamnetmask1, 0, buffer, pos, streamnetmask1.length);
		pos += 4;
		System.arraycopy(streamnetmask2, 0, buffer, pos, streamnetmask2.length);
		pos += 4;
		System.arraycopy(streamgateway1, 0, buffer, pos, streamgateway1.length);
		pos += 4;
		System.arraycopy(streamgateway2, 0, buffer, pos, streamgateway2.length);
		pos += 4;
		System.arraycopy(streammac1, 0, buffer, pos, streammac1.length);
		pos += 8;
		System.arraycopy(streammac2, 0, buffer, pos, streammac2.length);
		pos += 8;
		System.arraycopy(gatewaymac1, 0, buffer, pos, gatewaymac1.length);
		pos += 8;
		System.arraycopy(gatewaymac2, 0, buffer, pos, gatewaymac2.length);
		pos += 8;
		System.arraycopy(ipsouce, 0, buffer, pos, ipsouce.length);
		pos += 4;
		System.arraycopy(protocol1, 0, buffer, pos, protocol1.length);
		pos += 4;
		System.arraycopy(tppu1, 0, buffer, pos, tppu1.length);
		pos += 4;
		System.arraycopy(ttl1, 0, buffer, pos, ttl1.length);
		pos += 4;
		System.arraycopy(tos1, 0, buffer, pos, tos1.length);
		pos += 4;
		System.arraycopy(sMaxChannel1, 0, buffer, pos, sMaxChannel1.length);
		pos += 4;
		System.arraycopy(cMaxChannel1, 0, buffer, pos, cMaxChannel1.length);
		pos += 4;
		System.arraycopy(outIpMode1, 0, buffer, pos, outIpMode1.length);
		pos += 4;
		
		P5000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
		IpOutputInfo ipOutputInfo 
			= PServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos, 1001);
		//先发送上面的byte[]
		snmpManagerIF.sendByteArrayToAgent(buffer, "1.3.6.1.4.1.1070.3.1.1.104.24.2.0", targetIp);
		//下发输出到IP相关服务信息
		this.sendStreamCastInfoBy(ipOutputInfo, ipOutMode);
		// 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.24.11
		snmpManagerIF.sendIntegerToAgent(1111, "1.3.6.1.4.1.1070.3.1.1.104.24.11.0", targetIp);
	}

	/**
	 * 发送IP输出流的相关信息
	 * @param ipOutputInfo
	 * @param ipOutMode 输出类型
	 */
	private void sendStreamCastInfoBy(IpOutputInfo ipOutputInfo, int ipOutMode){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		
		int ipOutputSource = ipOutputInfo.getIpOutputSource();
		List<Descriptor> caDescriptor;
		if(ipOutputSource == 6){
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			caDescriptor = muxOutputInfos.get(0).getDescriptors2CAT();
		}else{
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			MuxInputInfo muxInputInfo = PServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, ipOutputSource);
			caDescriptor = muxInputInfo.getDescriptors2CAT();
		}
		
		switch(ipOutMode){
		case 0:{//DVB
			IpOutDvbInfo ipOutDvbInfo = ipOutputInfo.getIpOutDvbInfo();
			sendIpOutDvbInfo4Dual(ipOutDvbInfo);
			break;
		}	
		case 1:{//IPTV
			IpOutIptvInfo ipOutIptvInfo = ipOutputInfo.getIpOutIptvInfo();
			sendIpOutIptvInfo4Dual(ipOutIptvInfo, caDescriptor);
			break;
		}
		}
	}
	
	private void sendIpOutDvbInfo4Dual(IpOutDvbInfo ipOutDvbInfo){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		byte[] dvbValues = IpOutputDataDisposeImpl.getInstance().getIpOutDvbInfo4Dual(ipOutDvbInfo);
		snmpManagerIF.sendByteArrayToAgent(dvbValues, "1.3.6.1.4.1.1070.3.1.1.104.24.3.0", targetIp);
	}
	
	private void sendIpOutIptvInfo4Dual(IpOutIptvInfo ipOutIptvInfo, List<Descriptor> caDescriptor){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		int sMaxChannel = ipOutIptvInfo.getSMaxChannel();
		byte[] enableBuffers = new byte[sMaxChannel * 4];
		byte[] uniMulticastIpBuffers = new byte[sMaxChannel * 4];
		byte[] uniMulticastUdpPortBuffers = new byte[sMaxChannel * 4];
		byte[] targetMacHighBuffers = new byte[sMaxChannel * 4];
		byte[] targetMacLowBuffers = new byte[sMaxChannel * 4];
		List<IptvChannelInfo> iptvChannelInfos = ipOutIptvInfo.getIptvChannelInfos();
		byte[] buffer = null;
		int enable = 0;
		IptvChannelInfo iptvChnInfo = null;
		int pos = 0;
		// Channels are sent up to sMaxChannel, so the channel list must hold at least that many
		// entries. Each field array gives 4 bytes per channel.
		for(int i = 0; i < sMaxChannel; i++){
			iptvChnInfo = iptvChannelInfos.get(i);
			enable = iptvChnInfo.getEnable();
			buffer = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(enable, 4);
			System.arraycopy(buffer, 0, enableBuffers, pos, buffer.length);
			
			String uniMulticastIp = iptvChnInfo.getUniMulticastIp();
			buffer = IpOutputDataDisposeImpl.getInstance().ipToByteArray(uniMulticastIp);
			System.arraycopy(buffer, 0, uniMulticastIpBuffers, pos, buffer.length);
			
			int uniMulticastUdpPort = iptvChnInfo.getUniMulticastUdpPort();
			buffer = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(uniMulticastUdpPort, 4);
			System.arraycopy(buffer, 0, uniMulticastUdpPortBuffers, pos, buffer.length);
			
			IpOutputDataDisposeImpl.getInstance().fillTargetMacHighAndLow(iptvChnInfo, 
						targetMacHighBuffers, targetMacLowBuffers, pos);
			
			pos += 4;
			
			buffer = IpOutputDataDisposeImpl.getInstance().getIptvStreamCastInfo4Dual(iptvChnInfo, iptvInTsId, caDescriptor);
			//下发该通道的串流信息
			snmpManagerIF.sendIntegerToAgent(i, "1.3.6.1.4.1.1070.3.1.1.104.24.9.0", targetIp);
			snmpManagerIF.sendByteArrayToAgent(buffer, "1.3.6.1.4.1.1070.3.1.1.104.24.10.0", targetIp);
			
			//发送该IPTV通道的Table Pass筛选PID值
			byte[] tablePassPid = IpOutputDataDisposeImpl.getInstance().getTablePidByte(iptvChnInfo);
			snmpManagerIF.sendByteArrayToAgent(tablePassPid, "1.3.6.1.4.1.1070.3.1.1.104.24.12.0", targetIp);
		}
		
		// 每路通道的使能开关, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.24.4
		snmpManagerIF.sendByteArrayToAgent(enableBuffers, "1.3.6.1.4.1.1070.3.1.1.104.24.4.0", targetIp);
		// 每路通道的目的端组播地址, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.24.5
		snmpManagerIF.sendByteArrayToAgent(uniMulticastIpBuffers, "1.3.6.1.4.1.1070.3.1.1.104.24.5.0", targetIp);
		// 每路通道的目的端端口, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.24.6
		snmpManagerIF.sendByteArrayToAgent(uniMulticastUdpPortBuffers, "1.3.6.1.4.1.1070.3.1.1.104.24.6.0", targetIp);
		// 每路通道目的端MAC地址高位, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.24.7
		snmpManagerIF.sendByteArrayToAgent(targetMacHighBuffers, "1.3.6.1.4.1.1070.3.1.1.104.24.7.0", targetIp);
		// 每路通道目的端MAC地址低位, 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.24.8
		snmpManagerIF.sendByteArrayToAgent(targetMacLowBuffers, "1.3.6.1.4.1.1070.3.1.1.104.24.8.0", targetIp);
	}
	
	private void updateIpOutputInfo4Dual(String streamIp1, String streamIp2, String streamSubnetMask1, String streamSubnetMask2, 
			String streamGateway1, String streamGateway2, String streamMac1, String streamMac2, String gatewayMac1, 
			String gatewayMac2, int ipOutSource, int protocol, int tsPktsPerUdp, int timeToLive, int tossos, int sMaxChannel, int cMaxChannel, int ipOutMode){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		
		P5000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
		IpOutputInfo ipOutputInfo 
			= PServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos, 1001);
		ipOutputInfo.setStreamIp(streamIp1);
		ipOutputInfo.setStreamSubnetMask(streamSubnetMask1);
		ipOutputInfo.setStreamGateway(streamGateway1);
		ipOutputInfo.setGatewayMac(gatewayMac1);
		ipOutputInfo.setIpOutputSource(ipOutSource);
		ipOutputInfo.setProtocol(protocol);
		ipOutputInfo.setTsPktsPerUdp(tsPktsPerUdp);
		ipOutputInfo.setTimeToLive(timeToLive);
		ipOutputInfo.setTypeOfService(tossos);
		// Both channel counts are set on output 1001.
		ipOutputInfo.getIpOutIptvInfo().setSMaxChannel(sMaxChannel);
		ipOutputInfo.getIpOutIptvInfo().setCMaxChannel(cMaxChannel);
		ipOutputInfo.setIpOutMode(ipOutMode);

		// Output 1002 receives only its own IP, mask, gateway and gateway MAC.
		ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos, 1002);
		ipOutputInfo.setStreamIp(streamIp2);
		ipOutputInfo.setStreamSubnetMask(streamSubnetMask2);
		ipOutputInfo.setStreamGateway(streamGateway2);
		ipOutputInfo.setGatewayMac(gatewayMac2);
	}
	
	private void sendGigabitIpInfo(String localIp, String localSubnetMask, String localGateway, String localGatewayMac,
			String ipInUniMulticastIp, int ipInUniMulticastUdpPort, int ipInColumnFecUdpPort, 
			int ipInRowFecUdpPort, int ipInTsClockRecovery, int ipInTsBitRate, 
			int ipInUniMulticastSwitch, int ipOutSwitch, int ipOutProtocol, int ipOutTsPktsPerUdp, int ipOutTimeToLive, 
			int ipOutTypeOfService, int ipOutSource, String ipOutUniMulticastIp, int ipOutUniMulticastUdpPort, 
			int ipOutProMpegFecEnable, int ipOutColumnFecUdpPort, int ipOutRowFecUdpPort, int ipOutProMpegFecMode, 
			int ipOutFecAlignment){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		P5000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		GigabitInfo gigabitInfo = ipInfoBean.getGigabitInfo();
		GigabitLocalInfo gigabitLocalInfo = gigabitInfo.getGigabitLocalInfo();
		GigabitIpInInfo gigabitIpInInfo = gigabitInfo.getGigabitIpInInfo();
		GigabitIpOutInfo gigabitIpOutInfo = gigabitInfo.getGigabitIpOutInfo();
		
		GigabitLocalParameter gigabitLocalParameter = gigabitLocalInfo.getGigabitLocalParameter();
		byte[] localParametersBuffer = gigabitLocalParameter.getGigabitLocalParametersBuffer();
		
		GigabitIpInParameter gigabitIpInParameter = gigabitIpInInfo.getGigabitIpInParameter();
		byte[] ipInParametersBuffer = gigabitIpInParameter.getGigabitIpInParametersBuffer();
		
		GigabitIpOutParameter gigabitIpOutParameter = gigabitIpOutInfo.getGigabitIpOutParameter();
		byte[] ipOutParametersBuffer = gigabitIpOutParameter.getGigabitIpOutParametersBuffer();
		
		//在读取到的Gigabit IP设置副本上修改并下发
		
		//1.1本地网口设置
		byte[] buffer;
		int pos = 0;
		//IP地址
		buffer = IpOutputDataDisposeImpl.getInstance().ipToByteArray(localIp);
		System.arraycopy(buffer, 0, localParametersBuffer, pos, buffer.length);
		pos += buffer.length;
		
		//IP子网掩码
		buffer = IpOutputDataDisposeImpl.getInstance().ipToByteArray(localSubnetMask);
		System.arraycopy(buffer, 0, localParametersBuffer, pos, buffer.length);
		pos += buffer.length;
		//跳过本地MAC
		pos += 8;
		
		//本地网关IP
		buffer = IpOutputDataDisposeImpl.getInstance().ipToByteArray(localGateway);
		System.arraycopy(buffer, 0, localParametersBuffer, pos, buffer.length);
		pos += buffer.length;
		
		//本地网关IP对应的MAC
		buffer = IpOutputDataDisposeImpl.getInstance().macToByteArray(localGatewayMac);
		System.arraycopy(buffer, 0, localParametersBuffer, pos, buffer.length);
		pos += buffer.length;
		
		//下发本地网口设置
		snmpManagerIF.sendByteArrayToAgent(localParametersBuffer, "1.3.6.1.4.1.1070.3.1.1.104.23.1.0", targetIp);
		
		//1.2IP输入设置
		pos = 0;
		//接收单播目标IP地址
		buffer = IpOutputDataDisposeImpl.getInstance().ipToByteArray(ipInUniMulticastIp);
		System.arraycopy(buffer, 0, ipInParametersBuffer, pos, buffer.length);
		pos += buffer.length;
		
		//接收单播目标端口号
		buffer = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(ipInUniMulticastUdpPort, 4);
		System.arraycopy(buffer, 0, ipInParametersBuffer, pos, buffer.length);
		pos += buffer.length;
		
		//列FEC: 接收端口号
		buffer = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(ipInColumnFecUdpPort, 4);
		System.arraycopy(buffer, 0, ipInParametersBuffer, pos, buffer.length);
		pos += buffer.length;
		
		//行FEC: 接收端口号
		buffer = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(ipInRowFecUdpPort, 4);
		System.arraycopy(buffer, 0, ipInParametersBuffer, pos, buffer.length);
		pos += buffer.length;
		
		//接收时钟恢复
		buffer = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(ipInTsClockRecovery, 4);
		System.arraycopy(buffer, 0, ipInParametersBuffer, pos, buffer.length);
		pos += buffer.length;
		
		if(ipInTsClockRecovery == 0)
		{
			// With clock recovery at 0, the bit-rate field is skipped, so it keeps its read-back
			// value. The position still moves 4 bytes, so the multicast switch lands at offset 24.
			pos += 4;//跳过接收TS码流速率
		}
		else if(ipInTsClockRecovery == 1)
		{
			//接收TS码流速率
			buffer = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(ipInTsBitRate, 4);
			System.arraycopy(buffer, 0, ipInParametersBuffer, pos, buffer.length);
			pos += buffer.length;
		}
			
		//多播开关
		if(ipInParametersBuffer.length > 24)
		{
			//接收多播开关
			buffer = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(ipInUniMulticastSwitch, 4);
			System.arraycopy(buffer, 0, ipInParametersBuffer, pos, buffer.length);
			pos += buffer.length;
		}
		
		//下发IP输入设置
		snmpManagerIF.sendByteArrayToAgent(ipInParametersBuffer, "1.3.6.1.4.1.1070.3.1.1.104.23.3.0", targetIp);
		
		//1.3IP输出设置
		
		pos = 0;
		//输出开关
		buffer = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(ipOutSwitch, 4);
		System.arraycopy(buffer, 0, ipOutParametersBuffer, pos, buffer.length);
		pos += buffer.length;
		
		if(ipOutSwitch == 0)
		{
			// With output switched off, the next 48 bytes are left as read from the device. That
			// is twelve 4-byte fields: protocol, packets per UDP, TTL, TOS, source, target IP,
			// target port, FEC enable, column port, row port, FEC mode and alignment. Keeping this
			// skip in step with the layout stops the last field from being written at the wrong
			// offset.
			pos += 48;
		}
		else if(ipOutSwitch == 1)
		{
			//流模式
			buffer = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(ipOutProtocol, 4);
			System.arraycopy(buffer, 0, ipOutParametersBuffer, pos, buffer.length);
			pos += buffer.length;
			
			//TS包个数
			buffer = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(ipOutTsPktsPerUdp, 4);
			System.arraycopy(buffer, 0, ipOutParametersBuffer, pos, buffer.length);
			pos += buffer.length;
		
			//TTL
			buffer = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(ipOutTimeToLive, 4);
			System.arraycopy(buffer, 0, ipOutParametersBuffer, pos, buffer.length);
			pos += buffer.length;
			
			//TOS
			buffer = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(ipOutTypeOfService, 4);
			System.arraycopy(buffer, 0, ipOutParametersBuffer, pos, buffer.length);
			pos += buffer.length;
			
			// IP输出源
			buffer = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(ipOutSource, 4);
			System.arraycopy(buffer, 0, ipOutParametersBuffer, pos, buffer.length);
			pos += buffer.length;
			
			//目标IP
			buffer = IpOutputDataDisposeImpl.getInstance().ipToByteArray(ipOutUniMulticastIp);
			System.arraycopy(buffer, 0, ipOutParametersBuffer, pos, buffer.length);
			pos += buffer.length;
			
			//目标端口
			buffer = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(ipOutUniMulticastUdpPort, 4);
			System.arraycopy(buffer, 0, ipOutParametersBuffer, pos, buffer.length);
			pos += buffer.length;
			
			if(ipOutProtocol == 0)
			{
				// When protocol is 0, the five trailing FEC fields (5 × 4 = 20 bytes) keep the
				// values read from the device.
				pos += 20;
			}
			else if(ipOutProtocol == 1)
			{
				//PRO-MPEG FEC 使能
				buffer = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(ipOutProMpegFecEnable, 4);
				System.arraycopy(buffer, 0, ipOutParametersBuffer, pos, buffer.length);
				pos += buffer.length;
				
				if(ipOutProMpegFecEnable == 0)
				{
					// When FEC is off, the four FEC parameter fields (4 × 4 = 16 bytes) keep their
					// read-back values.
					pos += 16;
				}
				else if(ipOutProMpegFecEnable == 1)
				{
					//列FEC端口号 
					buffer = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(ipOutColumnFecUdpPort, 4);
					System.arraycopy(buffer, 0, ipOutParametersBuffer, pos, buffer.length);
					pos += buffer.length;
					
					//行FEC端口号
					buffer = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(ipOutRowFecUdpPort, 4);
					System.arraycopy(buffer, 0, ipOutParametersBuffer, pos, buffer.length);
					pos += buffer.length;
					
					//PRO-MPEG FEC 模式
					buffer = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(ipOutProMpegFecMode, 4);
					System.arraycopy(buffer, 0, ipOutParametersBuffer, pos, buffer.length);
					pos += buffer.length;
					
					//FEC Alignment
					buffer = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(ipOutFecAlignment, 4);
					System.arraycopy(buffer, 0, ipOutParametersBuffer, pos, buffer.length);
					pos += buffer.length;
				}
			}
		}
		
		//下发IP输出设置
		snmpManagerIF.sendByteArrayToAgent(ipOutParametersBuffer, "1.3.6.1.4.1.1070.3.1.1.104.23.2.0", targetIp);
		// 写入MIB 1.3.6.1.4.1.1070.3.1.1.104.23.4
		snmpManagerIF.sendIntegerToAgent(1111, "1.3.6.1.4.1.1070.3.1.1.104.23.4.0", targetIp);
	}
	
	private void updateGigabitIpInfo(String localIp, String localSubnetMask, String localGateway, String localGatewayMac,
			String ipInUniMulticastIp, int ipInUniMulticastUdpPort, int ipInColumnFecUdpPort, 
			int ipInRowFecUdpPort, int ipInTsClockRecovery, int ipInTsBitRate, 
			int ipInUniMulticastSwitch, int ipOutSwitch, int ipOutProtocol, int ipOutTsPktsPerUdp, int ipOutTimeToLive, 
			int ipOutTypeOfService, int ipOutSource, String ipOutUniMulticastIp, int ipOutUniMulticastUdpPort, 
			int ipOutProMpegFecEnable, int ipOutColumnFecUdpPort, int ipOutRowFecUdpPort, int ipOutProMpegFecMode, 
			int ipOutFecAlignment){
		P5000AgentDelegate agent = (P5000AgentDelegate)agentIF;
		
		P5000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		GigabitInfo gigabitInfo = ipInfoBean.getGigabitInfo();
		GigabitLocalInfo gigabitLocalInfo = gigabitInfo.getGigabitLocalInfo();
		GigabitIpInInfo gigabitIpInInfo = gigabitInfo.getGigabitIpInInfo();
		GigabitIpOutInfo gigabitIpOutInfo = gigabitInfo.getGigabitIpOutInfo();
		
		GigabitLocalParameter gigabitLocalParameter = gigabitLocalInfo.getGigabitLocalParameter();
		GigabitIpInParameter gigabitIpInParameter = gigabitIpInInfo.getGigabitIpInParameter();
		GigabitIpOutParameter gigabitIpOutParameter = gigabitIpOutInfo.getGigabitIpOutParameter();

		gigabitLocalParameter.setIpAddress(localIp);
		gigabitLocalParameter.setSubnetMask(localSubnetMask);
		gigabitLocalParameter.setGateway(localGateway);
		gigabitLocalParameter.setGatewayMacAddress(localGatewayMac);
		
		gigabitIpInParameter.setUniMulticastIp(ipInUniMulticastIp);
		gigabitIpInParameter.setUniMulticastUdpPort(ipInUniMulticastUdpPort);
		gigabitIpInParameter.setColumnFecUdpPort(ipInColumnFecUdpPort);
		gigabitIpInParameter.setRowFecUdpPort(ipInRowFecUdpPort);
		gigabitIpInParameter.setTsClockRecovery(ipInTsClockRecovery);
		gigabitIpInParameter.setTsBitRate(ipInTsBitRate);
		byte[] buffer = gigabitIpInParameter.getGigabitIpInParametersBuffer();
		if(buffer.length > 24){
			gigabitIpInParameter.setUniMulticastSwitch(ipInUniMulticastSwitch);
		}
		
		gigabitIpOutParameter.setIpOutSwitch(ipOutSwitch);
		gigabitIpOutParameter.setProtocol(ipOutProtocol);
		gigabitIpOutParameter.setTsPktsPerUdp(ipOutTsPktsPerUdp);
		gigabitIpOutParameter.setTimeToLive(ipOutTimeToLive);
		gigabitIpOutParameter.setTypeOfService(ipOutTypeOfService);
		gigabitIpOutParameter.setIpOutSource(ipOutSource);
		gigabitIpOutParameter.setUniMulticastIp(ipOutUniMulticastIp);
		gigabitIpOutParameter.setUniMulticastUdpPort(ipOutUniMulticastUdpPort);
		gigabitIpOutParameter.setColumnFecUdpPort(ipOutColumnFecUdpPort);
		gigabitIpOutParameter.setProMpegFecSwitch(ipOutProMpegFecEnable);
		gigabitIpOutParameter.setRowFecUdpPort(ipOutRowFecUdpPort);
		gigabitIpOutParameter.setProMpegFecMode(ipOutProMpegFecMode);
		gigabitIpOutParameter.setFecAlignment(ipOutFecAlignment);
	}

	private void applyIpInputInfo4Single(IpInputInfo ipInputInfo){
		String uniMulticastIp = ipInputInfo.getUniMulticastIp();
		int uniMulticastUdpPort = ipInputInfo.getUniMulticastUdpPort();
		String streamIp = ipInputInfo.getStreamIp();
		int protocol = ipInputInfo.getProtocol();
		String streamSubnetMask = ipInputInfo.getStreamSubnetMask();
		int outputSmoothing = ipInputInfo.getOutputSmoothing();
		String streamGateway = ipInputInfo.getStreamGateway();
		int tsBitRate = ipInputInfo.getTsBitRate();

		sendIpInputInfo4Single(uniMulticastIp, uniMulticastUdpPort, 
				streamIp, protocol, streamSubnetMask, outputSmoothing, streamGateway, tsBitRate);
	}
			
	private void applyIpOutputInfo4Single(List<IpOutputInfo> ipOutputInfos){
		// The single-port apply takes the first output in the list.
		IpOutputInfo ipOutputInfo = ipOutputInfos.get(0);
		int ipOutSource = ipOutputInfo.getIpOutputSource();
		String streamIp = ipOutputInfo.getStreamIp();
		int tsPktsPerUdp = ipOutputInfo.getTsPktsPerUdp();
		String streamSubnetMask = ipOutputInfo.getStreamSubnetMask();
		int protocol = ipOutputInfo.getProtocol();
		String streamGateway = ipOutputInfo.getStreamGateway();
		int timeToLive = ipOutputInfo.getTimeToLive();
		int typeOfService = ipOutputInfo.getTypeOfService();
		String gatewayMac = ipOutputInfo.getGatewayMac();
		
		int ipOutMode = ipOutputInfo.getIpOutMode();
		sendIpOutputInfo4Single(ipOutSource, streamIp, tsPktsPerUdp, streamSubnetMask, protocol, streamGateway, 
				timeToLive, typeOfService, gatewayMac, ipOutMode);
	}
	
	private void applyIpOutputInfo4Dual(List<IpOutputInfo> ipOutputInfos){
		IpOutputInfo ipOutputInfo = ipOutputInfos.get(0);
		String streamIp1 = ipOutputInfo.getStreamIp();
		String streamSubnetMask1 = ipOutputInfo.getStreamSubnetMask();
		String streamGateway1 = ipOutputInfo.getStreamGateway();
		String streamMac1 = ipOutputInfo.getStreamMac();
		String gatewayMac1 = ipOutputInfo.getGatewayMac();
		int ipOutSource = ipOutputInfo.getIpOutputSource();
		int protocol = ipOutputInfo.getProtocol();
		int tsPktsPerUdp = ipOutputInfo.getTsPktsPerUdp();
		int timeToLive = ipOutputInfo.getTimeToLive();
		int tossos = ipOutputInfo.getTypeOfService();
		IpOutIptvInfo ipOutIptvInfo = ipOutputInfo.getIpOutIptvInfo();
		int sMaxChannel = ipOutIptvInfo.getSMaxChannel();
		int cMaxChannel = ipOutIptvInfo.getCMaxChannel();
		int ipOutMode = ipOutputInfo.getIpOutMode();

		// The dual apply expects the list to hold output 1 at index 0 and output 2 at index 1.
		ipOutputInfo = ipOutputInfos.get(1);
		String streamIp2 = ipOutputInfo.getStreamIp();
		String streamSubnetMask2 = ipOutputInfo.getStreamSubnetMask();
		String streamGateway2 = ipOutputInfo.getStreamGateway();
		String streamMac2 = ipOutputInfo.getStreamMac();
		String gatewayMac2 = ipOutputInfo.getGatewayMac();
		
		sendIpOutputInfo4Dual(streamIp1, streamIp2, streamSubnetMask1, streamSubnetMask2, streamGateway1, streamGateway2, 
				streamMac1, streamMac2, gatewayMac1, gatewayMac2,
				ipOutSource, protocol, tsPktsPerUdp, timeToLive, tossos, sMaxChannel, cMaxChannel, ipOutMode);
	}
	
	
	private void applyGigabitIpInfo(GigabitInfo gigabitInfo){
		GigabitLocalInfo gigabitLocalInfo = gigabitInfo.getGigabitLocalInfo();
		GigabitLocalParameter gigabitLocalParameter = gigabitLocalInfo.getGigabitLocalParameter();
		
		GigabitIpInInfo gigabitIpInInfo = gigabitInfo.getGigabitIpInInfo();
		GigabitIpInParameter gigabitIpInParameter = gigabitIpInInfo.getGigabitIpInParameter();
		
		GigabitIpOutInfo gigabitIpOutInfo = gigabitInfo.getGigabitIpOutInfo();
		GigabitIpOutParameter gigabitIpOutParameter = gigabitIpOutInfo.getGigabitIpOutParameter();
		
		/*****************本地网口设置**********************/
		//IP地址
		String localIp = gigabitLocalParameter.getIpAddress();
		//IP子网掩码
		String localSubnetMask = gigabitLocalParameter.getSubnetMask();
		//本地网关IP
		String localGateway = gigabitLocalParameter.getGateway();
		//本地网关IP对应的MAC地址
		String localGatewayMac = gigabitLocalParameter.getGatewayMacAddress();
		/*****************IP输入设置********************/
		//接收目标地址
		String ipInUniMulticastIp = gigabitIpInParameter.getUniMulticastIp();
		//接收目标UDP端口
		int ipInUniMulticastUdpPort = gigabitIpInParameter.getUniMulticastUdpPort();

		//列FEC: 端口号
		int ipInColumnFecUdpPort = gigabitIpInParameter.getColumnFecUdpPort();
		//行FEC: 端口号
		int ipInRowFecUdpPort = gigabitIpInParameter.getRowFecUdpPort();
		
		//接收时钟恢复
		int ipInTsClockRecovery = gigabitIpInParameter.getTsClockRecovery();
		//接收TS码流速率
		int ipInTsBitRate = gigabitIpInParameter.getTsBitRate();
		//接收多播开关
		int ipInUniMulticastSwitch = gigabitIpInParameter.getUniMulticastSwitch();
		/********************IP输出设置*********************/
		//输出开关
		int ipOutSwitch = gigabitIpOutParameter.getIpOutSwitch();
		//流模式
		int ipOutProtocol = gigabitIpOutParameter.getProtocol();
		//TS包个数
		int ipOutTsPktsPerUdp = gigabitIpOutParameter.getTsPktsPerUdp();
		//TTL
		int ipOutTimeToLive = gigabitIpOutParameter.getTimeToLive();
		//TOS
		int ipOutTypeOfService = gigabitIpOutParameter.getTypeOfService();
		//输出源
		int ipOutSource = gigabitIpOutParameter.getIpOutSource();
		//目标IP
		String ipOutUniMulticastIp = gigabitIpOutParameter.getUniMulticastIp();
		//目标UDP端口
		int ipOutUniMulticastUdpPort = gigabitIpOutParameter.getUniMulticastUdpPort();
		
		//PRO-MPEG FEC 使能
		int ipOutProMpegFecEnable = gigabitIpOutParameter.getProMpegFecSwitch();
		//列FEC: 端口号
		int ipOutColumnFecUdpPort = gigabitIpOutParameter.getColumnFecUdpPort();
		//行FEC: 端口号
		int ipOutRowFecUdpPort = gigabitIpOutParameter.getRowFecUdpPort();
		
		//PRO-MPEG FEC 模式
		int ipOutProMpegFecMode = gigabitIpOutParameter.getProMpegFecMode();
		//FEC Alignment
		int ipOutFecAlignment = gigabitIpOutParameter.getFecAlignment();
		
		sendGigabitIpInfo(localIp, localSubnetMask, localGateway, localGatewayMac,
				ipInUniMulticastIp, ipInUniMulticastUdpPort, ipInColumnFecUdpPort, 
				ipInRowFecUdpPort, ipInTsClockRecovery, ipInTsBitRate, 
				ipInUniMulticastSwitch, ipOutSwitch, ipOutProtocol, ipOutTsPktsPerUdp, ipOutTimeToLive, 
				ipOutTypeOfService, ipOutSource, ipOutUniMulticastIp, ipOutUniMulticastUdpPort, 
				ipOutProMpegFecEnable, ipOutColumnFecUdpPort, ipOutRowFecUdpPort, ipOutProMpegFecMode, 
				ipOutFecAlignment);
	}
	
	/**
	 * 取得当前板卡的对应类型, 以区分扩展板是否存在, 或是否存在真正的带IP功能的扩展板
	 * @param ipInfoBean
	 * @return
	 */
	private int getExternalBoardType(P5000IpInfoBean ipInfoBean){
		return ipInfoBean.getExternalBoardType();
	}
	
	/**
	 * 取得当前板卡的对应类型
	 * @param ipInfoBean
	 * @return 1-IP输出, 2-IP输入, 3-Gigabit IP
	 */
	private int getExternalBoardTypeFlag(P5000IpInfoBean ipInfoBean){
		int externalBoardTypeFlag = -1;
		int externalBoardType = getExternalBoardType(ipInfoBean);
		if(externalBoardType >= 0){
			//取 externalBoardType 低8位
			externalBoardTypeFlag = externalBoardType & 0x000000FF;
		}
		return externalBoardTypeFlag;
	}
	
	/**
	 * 取得当前板卡的对应类型
	 * @param ipInfoBean
	 * @return 0-普通扩展板, 1-真正的IP板
	 */
	private int getExternalBoardDefineTypeFlag(P5000IpInfoBean ipInfoBean){
		int externalBoardDefineTypeFlag = -1;
		int externalBoardType = getExternalBoardType(ipInfoBean);
		if(externalBoardType >= 0){
			//取 externalBoardType 的 bit16位
			externalBoardDefineTypeFlag = (externalBoardType & 0x00010000) >> 16;
		}
		return externalBoardDefineTypeFlag;
	}

	/**
	 * 取得输出接口类型, 单口或双口
	 * @param ipInfoBean
	 * @return
	 */
	private int getIpOutPortType(P5000IpInfoBean ipInfoBean){
		int ipOutPortType = -1;
		int externalBoardType = getExternalBoardType(ipInfoBean);
		if(externalBoardType >= 0){
			//取 externalBoardType 的 bit8-15位
			ipOutPortType = (externalBoardType & 0x0000ff00) >> 8;
		}
		return ipOutPortType;
	}
}
