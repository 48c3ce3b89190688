/*
 * Drives the IP settings pane of a P5000 device. It reads field values from the pane and picks a
 * service call from bit fields packed into the bean's external board type. It then turns the
 * service's integer status codes into warning dialogs. The public apply and refresh actions need a
 * loaded bean and a P5000AgentDelegate agent before they hand over to the inherited overloads with
 * this pane. applyIpInfo and refreshIpInfo do the board-specific work. The pane is the only state:
 * it holds the edited values and the cached current output source that ipOutSourceChange compares
 * against.
 */
package com.cysavo.app.content.agent5000P.contentui.listener;

import com.cysavo.app.content.agent5000P.P5000AgentDelegate;
import com.cysavo.app.content.agent5000P.contentmodel.P5000IpInfoBean;
import com.cysavo.app.content.agent5000P.contentui.P5000IpInfoPane;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000IpServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.IpOutDvbInfoPane;
import com.cysavo.content.device.ui.MulticastInfoPane;
import com.cysavo.content.device.ui.listener.IpInfoDispose;

import javax.swing.JOptionPane;

public class IpInfoHandle extends IpInfoDispose {
	/**
	 * Source of every field value and of the IP info bean; set once by the constructor and
	 * dereferenced by the methods below without a null check.
	 */
	private P5000IpInfoPane pane = null;
	
	public IpInfoHandle(P5000IpInfoPane pane) {
		this.pane = pane;
	}
	
	/**
	 * 4000P 增加处理对IP输出变化响应
	 */
	public void ipOutSourceChange() {
		// Compares the output source now selected in the pane with the one cached at the last
		// change, so program info is requested only when the selection has actually moved.
		int ipOutputSource = pane.getIpOutSource();
		int curIpOutputSource = pane.getCurIpOutputSource();
		if (ipOutputSource != curIpOutputSource) {
			P5000IpInfoBean bean = pane.getIpInfoBean();
			if (bean != null) {
				P5000IpServiceIF ipServiceIF = pane.getIpServiceIF();
				
				// The port type is bits 8 to 15 of the external board type. 0 asks for program
				// info on one port and 1 on two; any other value, including the -1 returned for a
				// negative board type, requests nothing.
				int ipOutPortType = getIpOutPortType(bean);
				switch (ipOutPortType) {
				case 0:              //单口
					ipServiceIF.getIpOutIpInProgramInfos(ipOutputSource, 1);
					break;
				case 1:              //双口
					ipServiceIF.getIpOutIpInProgramInfos(ipOutputSource, 2);
					break;
				}
				// The cache is updated even when no request was made, but only when a bean is
				// loaded, so with no bean the same change is tried again on the next call.
				pane.setCurIpOutputSource(ipOutputSource);
			}
		}

	}
	
	public void setMulticastAction() {
		P5000IpInfoBean bean = pane.getIpInfoBean();
		if (bean != null) {
			// Mode 0 opens the DVB IP output dialog and mode 1 the multicast dialog, each built on
			// this pane; any other mode opens nothing.
			int ipOutMode = pane.getIpOutMode();
			if (ipOutMode == 0) {        //DVB IP OUT
				IpOutDvbInfoPane dvbInfoPane = new IpOutDvbInfoPane(pane);
				dvbInfoPane.setVisible();
			}
			else if (ipOutMode == 1) {   //MultiCast IP OUT
				MulticastInfoPane multicastInfoPane = new MulticastInfoPane(pane);
				multicastInfoPane.setVisible();
			}
		}
	}
	
	/**
	 * The type argument is not read. The result stays -1 unless a bean is loaded and the service's
	 * agent delegate is a P5000AgentDelegate; in that case the inherited apply with this pane
	 * decides it.
	 */
	public int applyAction(int type) {
		int result = -1;
		
		P5000IpInfoBean bean = pane.getIpInfoBean();
		if (bean != null) {
			P5000IpServiceIF ipServiceIF = pane.getIpServiceIF();
			AgentDelegateIF agentIF = ipServiceIF.getAgentDelegateIF();
			if (agentIF instanceof P5000AgentDelegate) {
				result = applyAction(pane, agentIF);
			}
		}
		bean = null;
		return result;
	}
	
	/**
	 * Same gate as applyAction: -1 is returned when there is no bean or when the agent delegate is
	 * of any other type.
	 */
	public int refreshAction() {
		int result = -1;
		
		P5000IpInfoBean bean = pane.getIpInfoBean();
		if (bean != null) {
			P5000IpServiceIF ipServiceIF = pane.getIpServiceIF();
			AgentDelegateIF agentIF = ipServiceIF.getAgentDelegateIF();
			if (agentIF instanceof P5000AgentDelegate) {
				result = refreshAction(pane, agentIF);
			}
		}		
		return result;
	}
	
	/**
	 * Picks the apply call from the external board type and returns its status, or -1 when no case
	 * matches. The bean is dereferenced through the flag helpers without a null check, so it must
	 * be loaded before this runs.
	 */
	protected int applyIpInfo() {
		int result = -1;
		
		P5000IpInfoBean bean = pane.getIpInfoBean();
		P5000IpServiceIF ipServiceIF = pane.getIpServiceIF();
		

		// Worked example: a board type of 0x00010101 gives type flag 1, define flag 1 and port
		// type 1, so the dual output apply runs. 0x00000101 gives define flag 0, which applies the
		// single output whatever the port type.
		int externalBoardTypeFlag = getExternalBoardTypeFlag(bean);
		int externalBoardDefineTypeFlag = getExternalBoardDefineTypeFlag(bean);
		// Type flag 2 applies input settings whatever the define flag is. Type flag 3 applies
		// gigabit settings only when the define flag is 1; otherwise the result stays -1.
		switch (externalBoardTypeFlag) {
		case 1:           //IP Output
			switch (externalBoardDefineTypeFlag) {
			case 0:
				result = applyIpOutputInfo4Single(ipServiceIF);
				break;
			case 1:
				// With define flag 1, the port type selects single or dual output; a port type
				// other than 0 or 1 leaves the result at -1.
				int ipOutPortType = getIpOutPortType(bean);
				if (ipOutPortType == 0) {          //单绑
					result = applyIpOutputInfo4Single(ipServiceIF);
				}
				else if (ipOutPortType == 1) {     //双绑
					result = applyIpOutputInfo4Dual(ipServiceIF);
				}
				break;
			}
			break;
		case 2:           //IP Input
			// Input boards always use the single input apply; this path has no dual or define-flag
			// variant.
			result = applyIpInputInfo4Single(ipServiceIF);
			break;
		case 3:           //Ipgigabit
			switch (externalBoardDefineTypeFlag) {
			case 1:
				result = applyGigabitIpInfo(ipServiceIF);
				break;
			}
			break;
		}

		return result;
	}
	
	protected int refreshIpInfo() {
		P5000IpInfoBean bean = pane.getIpInfoBean();
		int externalBoardType = getExternalBoardType(bean);
		
		P5000IpServiceIF ipServiceIF = pane.getIpServiceIF();
		// Unlike the apply path, the full unmasked board type, with its port type and define bits
		// still in it, is passed to the service.
		return ipServiceIF.refreshIpInfo(externalBoardType);
	}
	
	/**
	 * Single output uses only the first of the pane's stream IP, subnet mask, gateway and gateway
	 * MAC fields; the second set is not read here.
	 */
	private int applyIpOutputInfo4Single(P5000IpServiceIF ipServiceIF) {
		int ipOutSource = pane.getIpOutSource();                                                //IP Output Source
		String streamIp = pane.getIpOutStreamIp1();                                          //Output Stream IP
		int tsPktsPerUdp = pane.getIpOutTsPktsPerUdp();                                          //TS Pkts Per UDP Data Pkt
		String streamSubnetMask = pane.getIpOutStreamSubnetMask1();                          //Output Stream Subnet Mask
		int protocol = pane.getIpOutProtocol();                                                 //Protocol
		String streamGateway = pane.getIpOutStreamGateway1();                                //Output Stream Gateway
		String timeToLive = pane.getIpOutTimeToLive();                                          //Time To Live
		int typeOfService = pane.getIpOutTypeOfService();                                         //Type of Service
		String gatewayMac = pane.getIpOutGatewayMac1();                                      //Output Gateway MAC
		int ipOutMode = pane.getIpOutMode();                                                 //IP Output Mode
		
		return ipServiceIF.applyIpOutputInfo4Single(ipOutSource, streamIp, tsPktsPerUdp, streamSubnetMask, protocol,
                                                    streamGateway, timeToLive, typeOfService, gatewayMac, ipOutMode);
	}
	
	/**
	 * No field is validated here; the raw strings and ints from the pane go straight to the
	 * service in one call.
	 */
	private int applyIpInputInfo4Single(P5000IpServiceIF ipServiceIF) {
		String uniMulticastIp = pane.getIpInUniMulticastIp();                                //Unicast/Multicast IP
		String uniMulticastUdpPort = pane.getIpInUniMulticastUdpPort();                          //Unicast/Multicast UDP Port
		String streamIp = pane.getIpInStreamIp();                                            //Input Stream IP
		int protocol = pane.getIpInProtocol();                                                  //Protocol
		String streamSubnetMask = pane.getIpInStreamSubnetMask();                            //Input Stream Subnet Mask
		int outputSmoothing = pane.getIpInOutputSmoothing();                                      //Output Smoothing
		String streamGateway = pane.getIpInStreamGateway();                                  //Input Stream Gateway
		String tsBitRate = pane.getIpInTsBitRate();                                              //TS Bit Rate
		
		return ipServiceIF.applyIpInputInfo4Single(uniMulticastIp, uniMulticastUdpPort, streamIp, protocol,
									               streamSubnetMask, outputSmoothing, streamGateway, tsBitRate);
	}
	
	/**
	 * Dual output sends both sets of IP, mask, gateway, stream MAC and gateway MAC, plus the
	 * shared source, protocol, packet count, time to live and service type.
	 */
	private int applyIpOutputInfo4Dual(P5000IpServiceIF ipServiceIF) {
		String streamIp1 = pane.getIpOutStreamIp1();                             //Output Stream IP1
		String streamIp2 = pane.getIpOutStreamIp2();                             //Output Stream IP2
		String streamSubnetMask1 = pane.getIpOutStreamSubnetMask1();             //Output Stream Subnet Mask 1
		String streamSubnetMask2 = pane.getIpOutStreamSubnetMask2();             //Output Stream Subnet Mask 2
		String streamGateway1 = pane.getIpOutStreamGateway1();                   //Output Stream Gateway 1
		String streamGateway2 = pane.getIpOutStreamGateway2();                   //Output Stream Gateway 2
		String streamMac1 = pane.getIpOutStreamMac1();                           //Output Stream MAC 1
		String streamMac2 = pane.getIpOutStreamMac2();                           //Output Stream MAC 2
		String gatewayMac1 = pane.getIpOutGatewayMac1();                         //Output Gateway MAC 1
		String gatewayMac2 = pane.getIpOutGatewayMac2();                         //Output Gateway MAC 2
		int ipOutSource = pane.getIpOutSource();                                 //IP Output Source
		int protocol = pane.getIpOutProtocol();                                  //Protocol
		int tsPktsPerUdp = pane.getIpOutTsPktsPerUdp();                          //TS Pkts Per UDP Data Pkt
		String timeToLive = pane.getIpOutTimeToLive();                           //Time To Live
		int typeOfService = pane.getIpOutTypeOfService();                        //Type of Service
		// The two max channel values are not pane fields. They come from the first entry of the
		// bean's IP output infos, so the bean must be loaded and hold at least one entry.
		int sMaxChannel = pane.getIpInfoBean().getIpOutputInfos().get(0).getIpOutIptvInfo().getSMaxChannel(); //S Max Channel
		int cMaxChannel = pane.getIpInfoBean().getIpOutputInfos().get(0).getIpOutIptvInfo().getCMaxChannel(); //C Max Channel
		int ipOutMode = pane.getIpOutMode();                                     //IP Output Mode
		
		return ipServiceIF.applyIpOutputInfo4Dual(streamIp1, streamIp2, streamSubnetMask1, streamSubnetMask2,
								                  streamGateway1, streamGateway2, streamMac1, streamMac2,
								                  gatewayMac1, gatewayMac2, ipOutSource, protocol, tsPktsPerUdp,
								                  timeToLive, typeOfService, sMaxChannel, cMaxChannel, ipOutMode);
	}
	
	private int applyGigabitIpInfo(P5000IpServiceIF ipServiceIF) {
		// Stays -1, and is sent to the service as -1, unless the buffer check below reads the real
		// switch.
		int ipInUniMulticastSwitch = -1;
		
		String localIp = pane.getGigabitLocalIp();                                            //Local IP
		String localSubnetMask = pane.getGigabitLocalSubnetMask();                            //Local Subnet Mask
		String localGateway = pane.getGigabitLocalGateway();                                  //Local Gateway
		String localGatewayMac = pane.getGigabitLocalGatewayMac();                            //Local Gateway MAC
		String ipInUniMulticastIp = pane.getGigabitIpInUniMulticastIp();                      //Unicast/Multicast IP
		String ipInUniMulticastUdpPort = pane.getGigabitIpInUniMulticastUdpPort();            //Unicast/Multicast UDP Port
		String ipInColumnFecUdpPort = pane.getGigabitIpInColumnFecUdpPort();                  //Column FEC UDP Port
		String ipInRowFecUdpPort = pane.getGigabitIpInRowFecUdpPort();                        //Row FEC UDP Port
		int ipInTsClockRecovery = pane.getGigabitIpInTsClockRecovery();                       //TS Clock Recovery
		String ipInTsBitRate = pane.getGigabitIpInFixedTsBitRate();                           //IP 输入码率
		byte[] gigabitIpInParameterBuffer = pane.getGigabitIpInParameterBuffer();
		// The switch is read only when the pane's parameter buffer is non-null and at least 25
		// bytes long; a 24-byte buffer, for instance, still sends -1.
		if ( gigabitIpInParameterBuffer != null && gigabitIpInParameterBuffer.length > 24 ) {       
		    ipInUniMulticastSwitch = pane.getGigabitIpInUniMulticastSwitch();                 //参数缓冲区足够长时才带单播/组播开关
		}
		int ipOutSwitch = pane.getGigabitIpOutEnable();                                       //IP Output Enable/Disable
		int ipOutProtocol = pane.getGigabitIpOutProtocol();                                   //IP Output Protocol
		int ipOutTsPktsPerUdp = pane.getGigabitIpOutTsPktsPerUdp();                           //TS Pkts Per UDP Data Pkt
		String ipOutTimeToLive = pane.getGigabitIpOutTimeToLive();                            //Time To Live
		int ipOutTypeOfService = pane.getGigabitIpOutTypeOfService();                         //Type of Service
		int ipOutSource = pane.getGigabitIpOutSource();                                       //Output Source
		String ipOutUniMulticastIp = pane.getGigabitIpOutUniMulticastIp();                    //IP Output Unicast/Multicast IP
		String ipOutUniMulticastUdpPort = pane.getGigabitIpOutUniMulticastUdpPort();          //IP Output Unicast/Multicast UDP Port
		int ipOutProMpegFecEnable = pane.getGigabitIpOutProMpegFecEnable();                   //IP Output Pro Mpeg FEC Enable
		String ipOutColumnFecUdpPort = pane.getGigabitIpOutColumnFecUdpPort();                //IP Output Column FEC UDP Port
		String ipOutRowFecUdpPort = pane.getGigabitIpOutRowFecUdpPort();                      //IP Output Row FEC UDP Port
		int ipOutProMpegFecMode = pane.getGigabitIpOutProMpegFecMode();                       //IP Output Pro Mpeg FEC Mode (1D or 2D)
		int ipOutFecAlignment = pane.getGigabitIpOutProMpegFecAlignment();                    //IP Output Pro Mpeg FEC Alignment (L or M)
		
		return ipServiceIF.applyGigabitIpInfo(localIp, localSubnetMask, localGateway, localGatewayMac,
				                          	  ipInUniMulticastIp, ipInUniMulticastUdpPort,
				                          	  ipInColumnFecUdpPort, ipInRowFecUdpPort, ipInTsClockRecovery, ipInTsBitRate,
				                          	  ipInUniMulticastSwitch,
				                          	  ipOutSwitch, ipOutProtocol, ipOutTsPktsPerUdp, ipOutTimeToLive, ipOutTypeOfService,
				                          	  ipOutSource, ipOutUniMulticastIp, ipOutUniMulticastUdpPort,
				                          	  ipOutProMpegFecEnable, ipOutColumnFecUdpPort, ipOutRowFecUdpPort,
				                          	  ipOutProMpegFecMode, ipOutFecAlignment);
	}
	
	/**
	 * Returns the raw packed value that the three flag helpers below mask; the bean passed in must
	 * be non-null.
	 */
	private int getExternalBoardType(P5000IpInfoBean ipInfoBean) {
		return ipInfoBean.getExternalBoardType();
	}
	
	private int getExternalBoardTypeFlag(P5000IpInfoBean ipInfoBean) {
		int externalBoardTypeFlag = -1;
		
		int externalBoardType = getExternalBoardType(ipInfoBean);
		if (externalBoardType >= 0) {
			// Low byte of the board type, so 0x00010203 gives 3. A negative board type yields -1
			// here and in the two helpers below, and -1 matches no case in applyIpInfo.
			externalBoardTypeFlag = externalBoardType & 0x000000ff;
		}
		return externalBoardTypeFlag;
	}
	
	private int getExternalBoardDefineTypeFlag(P5000IpInfoBean ipInfoBean) {
		int externalBoardDefineTypeFlag = -1;
		
		int externalBoardType = getExternalBoardType(ipInfoBean);
		if (externalBoardType >= 0) {
			// Isolates bit 16 only, so the result is 0 or 1; 0x00010203 gives 1.
			externalBoardDefineTypeFlag = (externalBoardType & 0x00010000) >> 16;
		}
		return externalBoardDefineTypeFlag;
	}
	
	private int getIpOutPortType(P5000IpInfoBean ipInfoBean) {
		int ipOutPortType = -1;
		
		int externalBoardType = getExternalBoardType(ipInfoBean);
		if (externalBoardType >= 0) {
			// Bits 8 to 15; 0x00010203 gives 2, which ipOutSourceChange and applyIpInfo both treat
			// as no match.
			ipOutPortType = (externalBoardType & 0x0000ff00) >> 8;
		}
		return ipOutPortType;
	}

	/**
	 * 根据返回的状态构造相应的提示信息
	 * @param result
	 */
	protected void setResult(int result) {
		// Runs the inherited result handling for this pane before the switch below adds
		// IP-specific warnings.
		setResult(pane, result);

		// Codes 61 and 62 are IP input range errors, 71 is IP output, and 81 to 88 cover gigabit
		// input and output. Each shows a warning whose text is looked up by key in LanguageProSet;
		// any other code adds nothing here.
		switch (result) {
		
			case 61:           //IP Input Uni/Multicast UDP Port超出范围
				MyOptionPane.showMessageDialog(pane,
						LanguageProSet.getInstance().getLanProperty("Uni/Multicast UDP Port 4 IP Input Range Error"),
						LanguageProSet.getInstance().getLanProperty("Warning"),JOptionPane.WARNING_MESSAGE);
				break;
			case 62:           //IP Input TS Bit Rate超出范围
				MyOptionPane.showMessageDialog(pane,
						LanguageProSet.getInstance().getLanProperty("TS Bit Rate 4 IP Input Range Error"),
						LanguageProSet.getInstance().getLanProperty("Warning"),JOptionPane.WARNING_MESSAGE);
				break;
				
			case 71 :           //IP Output Time To Live超出范围
				MyOptionPane.showMessageDialog(pane,
						LanguageProSet.getInstance().getLanProperty("Time To Live 4 IP Output Range Error"),
						LanguageProSet.getInstance().getLanProperty("Warning"),JOptionPane.WARNING_MESSAGE);
				break;
				
			case 81:           //Gigabit IP Input Uni/Multicast UDP Port超出范围
				MyOptionPane.showMessageDialog(pane,
						LanguageProSet.getInstance().getLanProperty("Uni/Multicast UDP Port 4 Gigabit IP Input Range Error"),
						LanguageProSet.getInstance().getLanProperty("Warning"),JOptionPane.WARNING_MESSAGE);
				break;
			case 82:           //Gigabit IP Input ColumnFec UDP Port超出范围
				MyOptionPane.showMessageDialog(pane,
						LanguageProSet.getInstance().getLanProperty("Column FEC UDP Port 4 Gigabit IP Input Range Error"),
						LanguageProSet.getInstance().getLanProperty("Warning"),JOptionPane.WARNING_MESSAGE);
				break;
			case 83:           //Gigabit IP Input RowFec UDP Port超出范围
				MyOptionPane.showMessageDialog(pane,
						LanguageProSet.getInstance().getLanProperty("Row FEC UDP Port 4 Gigabit IP Input Range Error"),
						LanguageProSet.getInstance().getLanProperty("Warning"),JOptionPane.WARNING_MESSAGE);
				break;
			case 84:           //Gigabit IP Input Bit Rate超出范围
				MyOptionPane.showMessageDialog(pane,
						LanguageProSet.getInstance().getLanProperty("TS Bit Rate 4 Gigabit IP Input Range Error"),
						LanguageProSet.getInstance().getLanProperty("Warning"),JOptionPane.WARNING_MESSAGE);
				break;
			case 85 :           //Gigabit IP Output Time To Live超出范围
				MyOptionPane.showMessageDialog(pane,
						LanguageProSet.getInstance().getLanProperty("Time To Live 4 Gigabit IP Output Range Error"),
						LanguageProSet.getInstance().getLanProperty("Warning"),JOptionPane.WARNING_MESSAGE);
				break;
			case 86 :           //Gigabit IP Output Uni/Mulicast UDP Port超出范围
				MyOptionPane.showMessageDialog(pane,
						LanguageProSet.getInstance().getLanProperty("Uni/Multicast UDP Port 4 Gigabit IP Output Range Error"),
						LanguageProSet.getInstance().getLanProperty("Warning"),JOptionPane.WARNING_MESSAGE);
				break;
			case 87 :           //Gigabit IP Output ColumnFec UDP Port超出范围
				MyOptionPane.showMessageDialog(pane,
						LanguageProSet.getInstance().getLanProperty("Column FEC UDP Port 4 Gigabit IP Output Range Error"),
						LanguageProSet.getInstance().getLanProperty("Warning"),JOptionPane.WARNING_MESSAGE);
				break;
			case 88 :           //Gigabit IP Output RowFec UDP Port超出范围
				MyOptionPane.showMessageDialog(pane,
						LanguageProSet.getInstance().getLanProperty("Row FEC UDP Port 4 Gigabit IP Output Range Error"),
						LanguageProSet.getInstance().getLanProperty("Warning"),JOptionPane.WARNING_MESSAGE);
				break;
		}
	}
}
