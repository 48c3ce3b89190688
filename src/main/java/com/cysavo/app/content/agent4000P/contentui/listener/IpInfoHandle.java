/*
 * Handles the IP settings pane's user actions for a 4000P device by reading field values from the
 * P4000IpInfoPane given at construction and passing them to that pane's P4000IpServiceIF.
 * applyIpInfo decodes bit fields of the bean's external board type to choose one of five apply
 * calls: single output, single input, dual output, dual-port DVB output or dual-port IPTV output.
 * The public applyAction and refreshAction hand off to the inherited two-argument versions only
 * when a bean is loaded and the service's agent delegate is a P4000AgentDelegate, and return -1
 * otherwise. Source-change handlers fetch program lists only when the selection actually changes,
 * and setResult adds warning dialogs for a few result codes after the base handling.
 */
package com.cysavo.app.content.agent4000P.contentui.listener;

import com.cysavo.app.content.agent4000P.P4000AgentDelegate;
import com.cysavo.app.content.agent4000P.contentmodel.P4000IpInfoBean;
import com.cysavo.app.content.agent4000P.contentui.P4000IpInfoPane;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000IpServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.beans.params.IpOutputInfo;
import com.cysavo.content.device.ui.IpDualOutDifferPane;
import com.cysavo.content.device.ui.IpDualOutDvbModePane;
import com.cysavo.content.device.ui.IpDualOutIptvModePane;
import com.cysavo.content.device.ui.IpOutDvbInfoPane;
import com.cysavo.content.device.ui.MulticastInfoPane;
import com.cysavo.content.device.ui.listener.IpInfoDispose;

import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * The Class IpInfoHandle.
 */
public class IpInfoHandle extends IpInfoDispose {
	
	/** The pane. */
	private P4000IpInfoPane pane = null;

	/**
	 * Instantiates a new ip info handle.
	 *
	 * @param pane the pane
	 */
	public IpInfoHandle(P4000IpInfoPane pane) {
		// The action methods read their values, bean and service from this pane, so it must be
		// non-null before any of them is called.
		this.pane = pane;
	}

	/* (non-Javadoc)
	 * @see com.cysavo.content.device.ui.listener.IpInfoDispose#ipOutSourceChange()
	 */
	public void ipOutSourceChange() {
		// The selected source is compared with the one remembered by the pane, so repeated events
		// with an unchanged selection send no request.
		int ipOutputSource = pane.getIpOutSource();
		
		int curIpOutputSource = pane.getCurIpOutputSource();
		
		if (ipOutputSource != curIpOutputSource) {
			P4000IpInfoBean bean = pane.getIpInfoBean();
			
			if (bean != null) {
				P4000IpServiceIF ipServiceIF = pane.getIpServiceIF();
				
				ipServiceIF.getIpOutIpInProgramInfos(ipOutputSource);
				
				// The new source is remembered only after the fetch and only when a bean exists,
				// so with no bean loaded a later event still sees a difference and tries again.
				pane.setCurIpOutputSource(ipOutputSource);
			}
		}
	}	
	
	/* (non-Javadoc)
	 * @see com.cysavo.content.device.ui.listener.IpInfoDispose#ipDualOutIptvSourceChange()
	 */
	public void ipDualOutIptvSourceChange() {
		// Same pattern as ipOutSourceChange, but the selection and the remembered current source
		// both live on the IPTV mode sub-pane of the dual-output pane, so that sub-pane tracks its
		// source separately from the main pane.
		IpDualOutDifferPane ipDualOutDifferPane = pane.getIpDualOutDifferPane();
		
		IpDualOutIptvModePane ipDualOutIptvModePane = ipDualOutDifferPane.getIpDualOutIptvModePane();
		
		int ipOutputSource = ipDualOutIptvModePane.getIpOutSource();
		
		int curIpOutputSource = ipDualOutIptvModePane.getCurIpOutputSource();
		
		if (ipOutputSource != curIpOutputSource) {
			P4000IpInfoBean bean = pane.getIpInfoBean();
			
			if (bean != null) {
				P4000IpServiceIF ipServiceIF = pane.getIpServiceIF();
				
				ipServiceIF.getIpOutIpInProgramInfos(ipOutputSource);
				
				ipDualOutIptvModePane.setCurIpOutputSource(ipOutputSource);
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.cysavo.content.device.ui.listener.IpInfoDispose#displayIpDualOutDvbModeInfos()
	 */
	public void displayIpDualOutDvbModeInfos() {
		P4000IpInfoBean bean = pane.getIpInfoBean();
		
		if (bean != null) {
			List<IpOutputInfo> ipOutputInfos = bean.getIpOutputInfos();	
			
			Map<String, String> sourcesMap = pane.fillIpOutSource4DualDiffer();
			
			IpDualOutDifferPane ipDualOutDifferPane = pane.getIpDualOutDifferPane();
			
			// The DVB display gets only the output list and the source map, while the IPTV display
			// below also receives the whole bean.
			ipDualOutDifferPane.displayIpDualOutDvbModeInfos(ipOutputInfos, sourcesMap);
		}	
	}

	/* (non-Javadoc)
	 * @see com.cysavo.content.device.ui.listener.IpInfoDispose#displayIpDualOutIptvModeInfos()
	 */
	public void displayIpDualOutIptvModeInfos() {
		P4000IpInfoBean bean = pane.getIpInfoBean();
		
		if (bean != null) {
			List<IpOutputInfo> ipOutputInfos = bean.getIpOutputInfos();	
			
			Map<String, String> sourcesMap = pane.fillIpOutSource4DualDiffer();
			
			IpDualOutDifferPane ipDualOutDifferPane = pane.getIpDualOutDifferPane();
			
			ipDualOutDifferPane.displayIpDualOutIptvModeInfos(bean, ipOutputInfos, sourcesMap);
		}
	}

	/* (non-Javadoc)
	 * @see com.cysavo.content.device.ui.listener.IpInfoDispose#setMulticastAction()
	 */
	public void setMulticastAction() {
		P4000IpInfoBean bean = pane.getIpInfoBean();
		
		if (bean != null) {
			int ipOutMode = pane.getIpOutMode();
			
			// Mode 0 opens the DVB info dialog and mode 1 the multicast dialog, both built on the
			// main pane; any other mode opens nothing.
			if (ipOutMode == 0) {
				IpOutDvbInfoPane dvbInfoPane = new IpOutDvbInfoPane(pane);
				
				dvbInfoPane.setVisible();
			} else if (ipOutMode == 1) {
				MulticastInfoPane multicastInfoPane = new MulticastInfoPane(pane);
				
				multicastInfoPane.setVisible();
			}	
		}	
	}

	/* (non-Javadoc)
	 * @see com.cysavo.content.device.ui.listener.IpInfoDispose#setIpDualOutStreamCastAction()
	 */
	public void setIpDualOutStreamCastAction() {
		P4000IpInfoBean bean = pane.getIpInfoBean();
		
		if (bean != null) {
			IpDualOutDifferPane ipDualOutDifferPane = pane.getIpDualOutDifferPane();
			
			IpDualOutIptvModePane ipDualOutIptvModePane = ipDualOutDifferPane.getIpDualOutIptvModePane();
			
			// The dialog is built on the IPTV sub-pane rather than the main pane and opens
			// whatever the output mode, as long as a bean is loaded.
			MulticastInfoPane multicastInfoPane = new MulticastInfoPane(ipDualOutIptvModePane);
			
			multicastInfoPane.setVisible();
		}
	}

	/* (non-Javadoc)
	 * @see com.cysavo.content.device.ui.listener.IpInfoDispose#applyAction(int)
	 */
	public int applyAction(int type) {
		// Stays -1 when no bean is loaded or the delegate is not a P4000AgentDelegate; instanceof
		// is also false for a null delegate.
		int result = -1;
		
		P4000IpInfoBean bean = pane.getIpInfoBean();
		
		if (bean != null) {
			P4000IpServiceIF ipServiceIF = pane.getIpServiceIF();
			
			AgentDelegateIF agentIF = ipServiceIF.getAgentDelegateIF();
			
			if (agentIF instanceof P4000AgentDelegate) {
				result = applyAction(pane, agentIF);
			}
		}
		
		return result;
	}

	/* (non-Javadoc)
	 * @see com.cysavo.content.device.ui.listener.IpInfoDispose#refreshAction()
	 */
	public int refreshAction() {
		// Same guard as applyAction: -1 unless a bean exists and the delegate is a
		// P4000AgentDelegate.
		int result = -1;
		
		P4000IpInfoBean bean = pane.getIpInfoBean();
		
		if (bean != null) {
			P4000IpServiceIF ipServiceIF = pane.getIpServiceIF();
			
			AgentDelegateIF agentIF = ipServiceIF.getAgentDelegateIF();
			
			if (agentIF instanceof P4000AgentDelegate) {
				result = refreshAction(pane, agentIF);
			}
		}
		
		return result;
	}

	/* (non-Javadoc)
	 * @see com.cysavo.content.device.ui.listener.IpInfoDispose#applyIpInfo()
	 */
	protected int applyIpInfo() {
		int result = -1;
		
		// This method needs a loaded bean, because the board-type helpers dereference it without a
		// null check.
		P4000IpInfoBean bean = pane.getIpInfoBean();	
		P4000IpServiceIF ipServiceIF = pane.getIpServiceIF();
		
		// Three fields come from the one raw board type. For example, 0x00010205 gives type flag 5
		// (low byte), define flag 1 (bit 16) and port type 2 (bits 8–11), which leads to
		// applyIpDualOutputInfo.
		int externalBoardTypeFlag = getExternalBoardTypeFlag(bean);
		int defineTypeFlag = getExternalBoardDefineTypeFlag(bean);
		
		// Board types 1 (single output) and 2 (single input) map directly; any flag other than 1,
		// 2 or 5, including -1 for a negative raw value, leaves the result at -1.
		switch(externalBoardTypeFlag) {
		case 1: 
			result = applyIpOutputInfo4Single(ipServiceIF);
			
			break;
		case 2:
			result = applyIpInputInfo4Single(ipServiceIF);
			
			break;
		case 5:
			// For type 5 only define flag 1 is handled. Port type 0 selects the plain dual output
			// and port type 2 the DVB/IPTV dual output; any other combination returns -1.
			if (defineTypeFlag == 1) {
				int ipOutPortType = getIpOutPortType(bean);
				
				switch (ipOutPortType) {
				case 0:
					result = applyIpOutputInfo4Dual(ipServiceIF);
					
					break;
				case 2:
					result = applyIpDualOutputInfo(ipServiceIF);
					
					break;
				}
			}
			
			break;
		}
		
		return result;
	}

	/* (non-Javadoc)
	 * @see com.cysavo.content.device.ui.listener.IpInfoDispose#refreshIpInfo()
	 */
	protected int refreshIpInfo() {
		P4000IpInfoBean bean = pane.getIpInfoBean();	
		// The full raw board type, not the masked flag, is passed to the service. A null bean
		// throws here.
		int externalBoardType = bean.getExternalBoardType();	
		P4000IpServiceIF ipServiceIF = pane.getIpServiceIF();
		
		return ipServiceIF.refreshIpInfo(externalBoardType);
	}

	/**
	 * Apply ip output info4 single.
	 *
	 * @param ipServiceIF the ip service if
	 * @return the int
	 */
	private int applyIpOutputInfo4Single(P4000IpServiceIF ipServiceIF) {
		// Single output uses only the first stream IP, subnet mask, gateway and gateway MAC (the
		// "1" fields) together with the shared output settings.
		int ipSource = pane.getIpOutSource();
		String streamIp = pane.getIpOutStreamIp1();
		int tppu = pane.getIpOutTsPktsPerUdp();
		String streamNetmask = pane.getIpOutStreamSubnetMask1();
		int protocol = pane.getIpOutProtocol();
		String streamGateway = pane.getIpOutStreamGateway1();
		String ttl = pane.getIpOutTimeToLive();
		int tos = pane.getIpOutTypeOfService();
		String gatewayMac = pane.getIpOutGatewayMac1();
		int outIpMode = pane.getIpOutMode();
		
		return ipServiceIF.applyIpOutputInfo4Single(
				ipSource
				, streamIp
				, tppu
				, streamNetmask
				, protocol
				, streamGateway
				, ttl
				, tos
				, gatewayMac
				, outIpMode
			);
	}
	
	/**
	 * Apply ip input info4 single.
	 *
	 * @param ipServiceIF the ip service if
	 * @return the int
	 */
	private int applyIpInputInfo4Single(P4000IpServiceIF ipServiceIF) {
		// All input settings come from the main pane, and the UDP port and TS bit rate are passed
		// on as text.
		String multicastIp = pane.getIpInUniMulticastIp();
		String multicastUp = pane.getIpInUniMulticastUdpPort();
		String streamIp = pane.getIpInStreamIp();
		int protocol = pane.getIpInProtocol();
		String streamNetmask = pane.getIpInStreamSubnetMask();
		int outputSmoothing = pane.getIpInOutputSmoothing();
		String streamGateway = pane.getIpInStreamGateway();
		String tsBitRate = pane.getIpInTsBitRate();
		
		return ipServiceIF.applyIpInputInfo4Single(
				multicastIp
				, multicastUp
				, streamIp
				, protocol
				, streamNetmask
				, outputSmoothing
				, streamGateway
				, tsBitRate
			);
	}
	
	/**
	 * Apply ip output info4 dual.
	 *
	 * @param ipServiceIF the ip service if
	 * @return the int
	 */
	private int applyIpOutputInfo4Dual(P4000IpServiceIF ipServiceIF) {
		// Both interfaces' address fields come from the main pane, and the shared source,
		// protocol, packet count, TTL, TOS and mode follow them.
		String streamIp1 = pane.getIpOutStreamIp1();
		String streamIp2 = pane.getIpOutStreamIp2();
		String streamSubnetMask1 = pane.getIpOutStreamSubnetMask1();
		String streamSubnetMask2 = pane.getIpOutStreamSubnetMask2();
		String streamGateway1 = pane.getIpOutStreamGateway1();
		String streamGateway2 = pane.getIpOutStreamGateway2();
		String gatewayMac1 = pane.getIpOutGatewayMac1();
		String gatewayMac2 = pane.getIpOutGatewayMac2();
		int ipOutSource = pane.getIpOutSource();
		int protocol = pane.getIpOutProtocol();
		int tppu = pane.getIpOutTsPktsPerUdp();
		String ttl = pane.getIpOutTimeToLive();
		int tos = pane.getIpOutTypeOfService();
		int ipOutMode = pane.getIpOutMode();
		
		return ipServiceIF.applyIpOutputInfo4Dual(
				streamIp1
				, streamIp2
				, streamSubnetMask1
				, streamSubnetMask2
				, streamGateway1
				, streamGateway2
				, gatewayMac1
				, gatewayMac2	
				, ipOutSource
				, protocol
				, tppu
				, ttl
				, tos
				, ipOutMode
			);			
	}
	
	/**
	 * Apply ip dual output info.
	 *
	 * @param ipServiceIF the ip service if
	 * @return the int
	 */
	private int applyIpDualOutputInfo(P4000IpServiceIF ipServiceIF) {
		int result = -1;
		
		IpDualOutDifferPane ipDualOutDifferPane = pane.getIpDualOutDifferPane();
		
		// The mode on the dual-output pane decides the variant: 0 is DVB and 1 is IPTV, and any
		// other value returns -1 without calling the service.
		int ipOutMode = ipDualOutDifferPane.getIpOutMode();
		
		switch(ipOutMode) {
		case 0:
			result = applyIpDualDvbOutputInfo(ipServiceIF, ipDualOutDifferPane);
			
			break;
		case 1:
			result = applyIpDualIptvOutputInfo(ipServiceIF, ipDualOutDifferPane);

			break;
		}		
		
		return result;
	}
	
	/**
	 * Apply ip dual dvb output info.
	 *
	 * @param ipServiceIF the ip service if
	 * @param ipDualOutDifferPane the ip dual out differ pane
	 * @return the int
	 */
	private int applyIpDualDvbOutputInfo(P4000IpServiceIF ipServiceIF, IpDualOutDifferPane ipDualOutDifferPane) {
		// This method is reached when the mode was 0, and it re-reads the mode and passes it as
		// the last argument.
		int ipOutMode = ipDualOutDifferPane.getIpOutMode();
		
		IpDualOutDvbModePane ipDualOutDvbModePane = ipDualOutDifferPane.getIpDualOutDvbModePane();
		
		String streamIp1 = ipDualOutDvbModePane.getIpOutStreamIp1();
		String streamIp2 = ipDualOutDvbModePane.getIpOutStreamIp2();
		String streamSubnetMask1 = ipDualOutDvbModePane.getIpOutStreamSubnetMask1();
		String streamSubnetMask2 = ipDualOutDvbModePane.getIpOutStreamSubnetMask2();
		String streamGateway1 = ipDualOutDvbModePane.getIpOutStreamGateway1();
		String streamGateway2 = ipDualOutDvbModePane.getIpOutStreamGateway2();
		String gatewayMac1 = ipDualOutDvbModePane.getIpOutGatewayMac1();
		String gatewayMac2 = ipDualOutDvbModePane.getIpOutGatewayMac2();
		
		// Index 0 and index 1 select the first and second uni/multicast destinations; each has its
		// own enable flag, IP, UDP port and target MAC.
		int dvbEnable1 = ipDualOutDvbModePane.getIpDualOutDvbEnable(0);
		String dvbUniMulticastIp1 = ipDualOutDvbModePane.getIpDualOutDvbUniMulticastIp(0);
		String dvbUniMulticastUdpPort1 = ipDualOutDvbModePane.getIpDualOutDvbUniMulticastUdpPort(0);
		String dvbTargetMac1 = ipDualOutDvbModePane.getIpDualOutDvbTargetMac(0);
		
		int dvbEnable2 = ipDualOutDvbModePane.getIpDualOutDvbEnable(1);
		String dvbUniMulticastIp2 = ipDualOutDvbModePane.getIpDualOutDvbUniMulticastIp(1);
		String dvbUniMulticastUdpPort2 = ipDualOutDvbModePane.getIpDualOutDvbUniMulticastUdpPort(1);
		String dvbTargetMac2 = ipDualOutDvbModePane.getIpDualOutDvbTargetMac(1);

		int ipOutSource = ipDualOutDvbModePane.getIpOutSource();
		int protocol = ipDualOutDvbModePane.getIpOutProtocol();
		int tsPktsPerUdp = ipDualOutDvbModePane.getIpOutTsPktsPerUdp();
		String timeToLive = ipDualOutDvbModePane.getIpOutTimeToLive();
		int typeOfService = ipDualOutDvbModePane.getIpOutTypeOfService();
		
		return ipServiceIF.applyIpOutputDvbInfo4Dual(
				streamIp1
				, streamIp2
				, streamSubnetMask1
				, streamSubnetMask2
				, streamGateway1
				, streamGateway2
				, gatewayMac1
				, gatewayMac2
			
				, dvbEnable1
				, dvbUniMulticastIp1
				, dvbUniMulticastUdpPort1
				, dvbTargetMac1
			
				, dvbEnable2
				, dvbUniMulticastIp2
				, dvbUniMulticastUdpPort2
				, dvbTargetMac2
			
				, ipOutSource
				, protocol
				, tsPktsPerUdp
				, timeToLive
				, typeOfService
				, ipOutMode
			);			
	}	

	/**
	 * Apply ip dual iptv output info.
	 *
	 * @param ipServiceIF the ip service if
	 * @param ipDualOutDifferPane the ip dual out differ pane
	 * @return the int
	 */
	private int applyIpDualIptvOutputInfo(P4000IpServiceIF ipServiceIF, IpDualOutDifferPane ipDualOutDifferPane) {
		// Unlike the DVB variant, no per-destination enable, IP, port or MAC values are sent, only
		// the two interfaces and the shared output settings.
		int ipOutMode = ipDualOutDifferPane.getIpOutMode();
	
		IpDualOutIptvModePane ipDualOutIptvModePane = ipDualOutDifferPane.getIpDualOutIptvModePane();
		
		String streamIp1 = ipDualOutIptvModePane.getIpOutStreamIp1();
		String streamIp2 = ipDualOutIptvModePane.getIpOutStreamIp2();
		String streamSubnetMask1 = ipDualOutIptvModePane.getIpOutStreamSubnetMask1();
		String streamSubnetMask2 = ipDualOutIptvModePane.getIpOutStreamSubnetMask2();
		String streamGateway1 = ipDualOutIptvModePane.getIpOutStreamGateway1();
		String streamGateway2 = ipDualOutIptvModePane.getIpOutStreamGateway2();
		String gatewayMac1 = ipDualOutIptvModePane.getIpOutGatewayMac1();
		String gatewayMac2 = ipDualOutIptvModePane.getIpOutGatewayMac2();
		int ipOutSource = ipDualOutIptvModePane.getIpOutSource();
		int protocol = ipDualOutIptvModePane.getIpOutProtocol();
		int tsPktsPerUdp = ipDualOutIptvModePane.getIpOutTsPktsPerUdp();
		String timeToLive = ipDualOutIptvModePane.getIpOutTimeToLive();
		int typeOfService = ipDualOutIptvModePane.getIpOutTypeOfService();
		
		return ipServiceIF.applyIpOutputIptvInfo4Dual(
				streamIp1
				, streamIp2
				, streamSubnetMask1
				, streamSubnetMask2
				, streamGateway1
				, streamGateway2
				, gatewayMac1
				, gatewayMac2
			
				, ipOutSource
				, protocol
				, tsPktsPerUdp
				, timeToLive
				, typeOfService
				, ipOutMode
			);			
	}
	
	/**
	 * Gets the external board type.
	 *
	 * @param ipInfoBean the ip info bean
	 * @return the external board type
	 */
	private int getExternalBoardType(P4000IpInfoBean ipInfoBean) {
		return ipInfoBean.getExternalBoardType();
	}
	
	/**
	 * Gets the external board type flag.
	 *
	 * @param ipInfoBean the ip info bean
	 * @return the external board type flag
	 */
	private int getExternalBoardTypeFlag(P4000IpInfoBean ipInfoBean) {
		int externalBoardTypeFlag = -1;
		
		int externalBoardType = getExternalBoardType(ipInfoBean);
		
		// A negative raw value, which covers any value with the top bit set, makes this and the
		// other two decoders return -1.
		if (externalBoardType >= 0) {
			// Keeps the low byte. For example, 0x00000102 gives 2, the single-input type.
			externalBoardTypeFlag = (externalBoardType & 0x00FF);
		}
		
		return externalBoardTypeFlag;
	}

	/**
	 * Gets the external board define type flag.
	 *
	 * @param ipInfoBean the ip info bean
	 * @return the external board define type flag
	 */
	private int getExternalBoardDefineTypeFlag(P4000IpInfoBean ipInfoBean) {
		int externalBoardDefineTypeFlag = -1;
		
		int externalBoardType = getExternalBoardType(ipInfoBean);
		
		if (externalBoardType >= 0) {
			// Isolates bit 16 and shifts it down, so the result is always 0 or 1 for a
			// non-negative input; 0x00010005 gives 1.
			externalBoardDefineTypeFlag = (externalBoardType & 0x00010000) >> 16;
		}
		
		return externalBoardDefineTypeFlag;
	}
	
	/**
	 * Gets the ip out port type.
	 *
	 * @param ipInfoBean the ip info bean
	 * @return the ip out port type
	 */
	private int getIpOutPortType(P4000IpInfoBean ipInfoBean) {
		int ipOutPortType = -1;
		
		int externalBoardType = getExternalBoardType(ipInfoBean);
		
		if (externalBoardType >= 0) {
			// Takes bits 8–11. For example, 0x0205 masked to 0x0200 and shifted right by 8 gives
			// port type 2.
			ipOutPortType = (externalBoardType & 0x0F00) >> 8;
		}
		
		return ipOutPortType;
	}

	/* (non-Javadoc)
	 * @see com.cysavo.content.device.ui.listener.IpInfoDispose#setResult(int)
	 */
	protected void setResult(int result) {
		// The base class handles the result first; this switch only adds warnings for codes 41–43,
		// 51 and 52, and other codes show nothing extra here.
		super.setResult(pane, result);
		
		switch(result) {
		case 41:
			// The strings are keys looked up through LanguageProSet, so the text shown comes from
			// its language properties rather than from these literals.
			MyOptionPane.showMessageDialog(pane
					, LanguageProSet.getInstance().getLanProperty("Time To Live 4 IP Output Range Error")
					, LanguageProSet.getInstance().getLanProperty("Warning")
					, JOptionPane.WARNING_MESSAGE);
			
			break;
		case 42:
			MyOptionPane.showMessageDialog(pane
					, LanguageProSet.getInstance().getLanProperty("Uni/Multicast-1 UDP Port 4 Dual IP Output DVB Mode Range Error")
					, LanguageProSet.getInstance().getLanProperty("Warning")
					, JOptionPane.WARNING_MESSAGE);
			
			break;
		case 43:
			MyOptionPane.showMessageDialog(pane
					, LanguageProSet.getInstance().getLanProperty("Uni/Multicast-2 UDP Port 4 Dual IP Output DVB Mode Range Error")
					, LanguageProSet.getInstance().getLanProperty("Warning")
					, JOptionPane.WARNING_MESSAGE);
			
			break;
		case 51:
			MyOptionPane.showMessageDialog(pane
					, LanguageProSet.getInstance().getLanProperty("Uni/Multicast UDP Port 4 IP Input Range Error")
					, LanguageProSet.getInstance().getLanProperty("Warning")
					, JOptionPane.WARNING_MESSAGE);
			
			break;
		case 52:
			MyOptionPane.showMessageDialog(pane
					, LanguageProSet.getInstance().getLanProperty("TS Bit Rate 4 IP Input Range Error")
					, LanguageProSet.getInstance().getLanProperty("Warning")
					, JOptionPane.WARNING_MESSAGE);
			
			break;	
		}
	}

}
