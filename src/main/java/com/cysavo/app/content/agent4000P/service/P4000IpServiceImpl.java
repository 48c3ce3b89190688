/*
 * Reads and writes the IP board settings of one device agent over SNMP, keeping the agent's
 * P4000IpInfoBean in step with the device. On the read path, getData and refreshIpInfo reach
 * getIpInfoBy, which picks a reader from the stored board type: single output, single input or
 * dual output. The output readers fill output entries keyed 1001 (and 1002 for dual boards) with
 * addresses, their input programs, DVB settings and IPTV channel tables. On the write path, each
 * public apply method checks the agent status, validates the text values, converts them, sends
 * them to the device and then copies them into the bean. Two pieces of state link the paths. The
 * IPTV senders use the iptvInTsId field set during a read, and the dual senders rewrite the raw
 * board buffer that a dual read stored in the bean, so a read is expected before these writes.
 */
package com.cysavo.app.content.agent4000P.service;

import com.cysavo.app.content.agent4000P.P4000AgentDelegate;
import com.cysavo.app.content.agent4000P.content.ValidateP4000Values;
import com.cysavo.app.content.agent4000P.contentmodel.P4000IpInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000MuxInfoBean;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000IpServiceIF;
import com.cysavo.app.content.agent4000P.tsDispose.P4000AgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.content.beans.params.IpInputInfo;
import com.cysavo.content.beans.params.IpOutDvbInfo;
import com.cysavo.content.beans.params.IpOutIptvInfo;
import com.cysavo.content.beans.params.IpOutputInfo;
import com.cysavo.content.beans.params.IptvChannelInfo;
import com.cysavo.content.device.content.IpOutputDataDisposeImpl;
import com.cysavo.content.device.content.ProgramDispose4Get;
import com.cysavo.content.device.content.interfaces.IpOutputDataDisposeIF;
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

/**
 * <p>
 * Description: 处理4000平台的IP信息
 * </p>
 */
public class P4000IpServiceImpl implements P4000IpServiceIF {
	/**
	 * Every method casts this to P4000AgentDelegate, so the constructor must be given an instance
	 * of that class; any other delegate fails with a ClassCastException on first use.
	 */
	private AgentDelegateIF agentIF;

	/**
	 * TS id of the stream feeding the IPTV output. fillOutIpInProgramInfos and
	 * getOutIpInProgramInfos set it during reads, and both IPTV senders pass it into each channel
	 * record they build. It stays 0 until one of those reads sets it.
	 */
	private int iptvInTsId = 0;

	public P4000IpServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	/**
	 * Returns the constant -1. The apply and refresh methods do not use it; they check
	 * agent.getStatus() instead.
	 */
	public int getStatus() {
		return -1;
	}

	/**
	 * Only a P4000IpInfoBean is acted on. Any other object, including null (instanceof is false
	 * for null), is ignored. The bean's values go to the device through applyIpInfo with no status
	 * check or validation, unlike the apply methods that take separate arguments.
	 */
	@Override
	public void apply(Object objInfo) {
		if (objInfo instanceof P4000IpInfoBean) {
			System.out.println("copy 4000P IP info");
			P4000IpInfoBean ipInfoBean = (P4000IpInfoBean) objInfo;
			applyIpInfo(ipInfoBean);
		}
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	/**
	 * Refreshes the agent's P4000IpInfoBean from the device. The result lives only in that bean,
	 * so this method always returns null and callers must read the bean afterwards.
	 */
	@Override
	public Object getData() {
		getIpInfo();
		return null;
	}

	/**
	 * Rebuilds only the input program list of output entry 1001 for the given source, from a newly
	 * initialised SI model; it also updates iptvInTsId. The bean must already hold an output list
	 * containing entry 1001, which a single or dual output read creates.
	 */
	@Override
	public void getIpOutIpInProgramInfos(int ipOutputSource) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
		IpOutputInfo ipOutputInfo = PServiceDispose.getInstance()
				.getIpOutputInfoBy(ipOutputInfos, 1001);
		getOutIpInProgramInfos(ipOutputSource, ipOutputInfo);
	}

	/**
	 * Returns 3 without touching the device when the agent status is 3. Otherwise it returns the
	 * validator's non-zero code if validation fails, and 0 after sending and updating the bean.
	 * The TTL text is converted only after validation accepts it; for example "64" becomes 64 and
	 * is both sent and stored. The DVB or IPTV data sent for the chosen ipOutMode comes from the
	 * bean's existing entry 1001, not from these arguments.
	 */
	@Override
	public int applyIpOutputInfo4Single(int ipOutSource, String streamIp,
			int tsPktsPerUdp, String streamSubnetMask, int protocol,
			String streamGateway, String timeToLive, int typeOfService,
			String gatewayMac, int ipOutMode) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		int result = ValidateP4000Values.getInstance().validateIpOutputInfo(
				timeToLive, streamIp, streamSubnetMask, streamGateway);
		if (result != 0) {
			return result;
		}

		int ttl = IpOutputDataDisposeImpl.getInstance().stringToInt(timeToLive);

		sendIpOutputInfo4Single(ipOutSource, streamIp, tsPktsPerUdp,
				streamSubnetMask, protocol, streamGateway, ttl, typeOfService,
				gatewayMac, ipOutMode);
		// Runs after the send step and copies the same converted values into entry 1001, so the
		// bean reflects what was just written.
		updateIpOutputInfo4Single(ipOutSource, streamIp, tsPktsPerUdp,
				streamSubnetMask, protocol, streamGateway, ttl, typeOfService,
				gatewayMac, ipOutMode);
		return result;
	}

	/**
	 * Same flow as the single version, for two ports. Address, mask, gateway and gateway MAC come
	 * in per port. Source, protocol, packets per UDP, TTL, type of service and mode are shared by
	 * both ports and stored on entry 1001 only. The send step needs the board values buffer saved
	 * by a dual read. Without that buffer it returns early, but the bean is still updated and 0 is
	 * returned.
	 */
	@Override
	public int applyIpOutputInfo4Dual(String streamIp1, String streamIp2,
			String streamSubnetMask1, String streamSubnetMask2,
			String streamGateway1, String streamGateway2, String gatewayMac1,
			String gatewayMac2, int ipOutSource, int protocol,
			int tsPktsPerUdp, String timeToLive, int typeOfService, int ipOutMode) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		int result = ValidateP4000Values.getInstance()
				.validateIpOutputInfo4Dual(timeToLive, streamIp1, streamIp2,
						streamSubnetMask1, streamSubnetMask2, streamGateway1,
						streamGateway2);
		if (result != 0) {
			return result;
		}

		int ttl = IpOutputDataDisposeImpl.getInstance().stringToInt(timeToLive);

		sendIpOutputInfo4Dual(streamIp1, streamIp2, streamSubnetMask1,
				streamSubnetMask2, streamGateway1, streamGateway2, gatewayMac1,
				gatewayMac2, ipOutSource, protocol, tsPktsPerUdp, ttl,
				typeOfService, ipOutMode);
		updateIpOutputInfo4Dual(streamIp1, streamIp2, streamSubnetMask1,
				streamSubnetMask2, streamGateway1, streamGateway2, gatewayMac1,
				gatewayMac2, ipOutSource, protocol, tsPktsPerUdp, ttl,
				typeOfService, ipOutMode);
		return result;
	}

	/**
	 * Also validates both DVB UDP port strings and both DVB multicast addresses before converting
	 * them to ints. The DVB enables and target MACs are not passed to the validator. The DVB
	 * values for both ports are stored into the bean inside the send step, before they are
	 * encoded. The update step afterwards covers only the address and shared fields.
	 */
	@Override
	public int applyIpOutputDvbInfo4Dual(String streamIp1, String streamIp2,
			String streamSubnetMask1, String streamSubnetMask2,
			String streamGateway1, String streamGateway2, String gatewayMac1,
			String gatewayMac2, int dvbEnable1, String dvbUniMulticastIp1,
			String dvbUniMulticastUdpPort1, String dvbTargetMac1,
			int dvbEnable2, String dvbUniMulticastIp2,
			String dvbUniMulticastUdpPort2, String dvbTargetMac2,
			int ipOutSource, int protocol, int tsPktsPerUdp, String timeToLive,
			int typeOfService, int ipOutMode) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		int result = ValidateP4000Values.getInstance()
				.validateIpDualDvbOutputInfo(dvbUniMulticastUdpPort1,
						dvbUniMulticastUdpPort2, timeToLive, streamIp1,
						streamIp2, streamSubnetMask1, streamSubnetMask2,
						streamGateway1, streamGateway2, dvbUniMulticastIp1,
						dvbUniMulticastIp2);
		if (result != 0) {
			return result;
		}
		int udpPort1 = IpOutputDataDisposeImpl.getInstance().stringToInt(
				dvbUniMulticastUdpPort1);
		int udpPort2 = IpOutputDataDisposeImpl.getInstance().stringToInt(
				dvbUniMulticastUdpPort2);
		int ttl = IpOutputDataDisposeImpl.getInstance().stringToInt(timeToLive);

		sendIpOutputDvbInfo4Dual(streamIp1, streamIp2, streamSubnetMask1,
				streamSubnetMask2, streamGateway1, streamGateway2, gatewayMac1,
				gatewayMac2, dvbEnable1, dvbUniMulticastIp1, udpPort1,
				dvbTargetMac1, dvbEnable2, dvbUniMulticastIp2, udpPort2,
				dvbTargetMac2, ipOutSource, protocol, tsPktsPerUdp, ttl,
				typeOfService, ipOutMode);

		updateIpOutputInfo4Dual(streamIp1, streamIp2, streamSubnetMask1,
				streamSubnetMask2, streamGateway1, streamGateway2, gatewayMac1,
				gatewayMac2, ipOutSource, protocol, tsPktsPerUdp, ttl,
				typeOfService, ipOutMode);
		return result;
	}

	/**
	 * Delegates to applyIpOutputInfo4Dual with the same arguments. When ipOutMode is 1, the
	 * per-channel IPTV data sent comes from the IpOutIptvInfo already held on bean entry 1001.
	 */
	@Override
	public int applyIpOutputIptvInfo4Dual(String streamIp1, String streamIp2,
			String streamSubnetMask1, String streamSubnetMask2,
			String streamGateway1, String streamGateway2, String gatewayMac1,
			String gatewayMac2, int ipOutSource, int protocol,
			int tsPktsPerUdp, String timeToLive, int typeOfService, int ipOutMode) {
		return applyIpOutputInfo4Dual(streamIp1, streamIp2,
				streamSubnetMask1, streamSubnetMask2, streamGateway1,
				streamGateway2, gatewayMac1, gatewayMac2, ipOutSource,
				protocol, tsPktsPerUdp, timeToLive, typeOfService, ipOutMode);
	}

	/**
	 * Validates the UDP port, TS bit rate and the four address strings, then converts the port and
	 * bit rate to ints. It sends the values and then writes them into the bean's existing
	 * IpInputInfo. That object is created by getIpInputInfo4Single, so an input board read must
	 * come first. It returns 3 for agent status 3, the validator code on failure, or 0.
	 */
	@Override
	public int applyIpInputInfo4Single(String uniMulticastIp,
			String uniMulticastUdpPort, String streamIp, int protocol,
			String streamSubnetMask, int outputSmoothing,
			String streamGateway, String tsBitRate) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		int result = ValidateP4000Values.getInstance().validateIpInputInfo(
				uniMulticastUdpPort, tsBitRate, uniMulticastIp, streamIp,
				streamSubnetMask, streamGateway);
		if (result != 0) {
			return result;
		}

		int udpPort = IpOutputDataDisposeImpl.getInstance().stringToInt(
				uniMulticastUdpPort);
		int bitRate = IpOutputDataDisposeImpl.getInstance().stringToInt(
				tsBitRate);

		sendIpInputInfo4Single(uniMulticastIp, udpPort, streamIp, protocol,
				streamSubnetMask, outputSmoothing, streamGateway, bitRate);
		updateIpInputInfo4Single(uniMulticastIp, udpPort, streamIp, protocol,
				streamSubnetMask, outputSmoothing, streamGateway, bitRate);
		return result;
	}

	/**
	 * Re-reads the IP settings without fetching the board type again. Only the sign of the passed
	 * value is checked; the board kind is taken from the type already stored in the bean. Type 0
	 * makes the output readers rebuild the input programs from a fresh SI model instead of filling
	 * them from mux data. The result is 3 when the agent status is 3, otherwise 0.
	 */
	@Override
	public int refreshIpInfo(int externalBoardType) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}

		getIpInfoBy(externalBoardType, 0);

		return 0;
	}

	/**
	 * Full read. It fetches the board type from the device and stores it in the bean before
	 * dispatching, because getIpInfoBy derives the board kind from the bean rather than from its
	 * argument. Any exception is printed and logged but not rethrown, so a failure partway through
	 * leaves the bean partly refreshed.
	 */
	private void getIpInfo() {
		try {
			P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
			String targetIp = agent.getIp();
			StringBuilder sb = new StringBuilder();
			sb.append("get ").append(targetIp).append(" IP data");
			sb.trimToSize();
			System.out.println(sb.toString());

			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			P4000IpInfoBean ipInfoBean = agent.getIpInfoBean();
			int externalBoardType = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.15.0", targetIp);
			ipInfoBean.setExternalBoardType(externalBoardType);

			// Type 1 makes the output readers fill the input programs from the existing mux data.
			getIpInfoBy(externalBoardType, 1);
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	/**
	 * A negative board type stops the read. Otherwise the low byte and bit 16 of the bean's stored
	 * type choose the reader. For example, 0x10005 gives flag 5 with define flag 1, which selects
	 * the dual output reader. The value 0x00005 gives flag 5 with define flag 0 and reads nothing.
	 * The value 0x101 gives flag 1, which selects the single output reader. The type argument (0
	 * or 1) is passed only to the output readers.
	 */
	private void getIpInfoBy(int externalBoardType, int type) {
		if (externalBoardType < 0) {
			return;
		}
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		int externalBoardTypeFlag = getExternalBoardTypeFlag(ipInfoBean);
		int defineTypeFlag = getExternalBoardDefineTypeFlag(ipInfoBean);
		switch (externalBoardTypeFlag) {
		case 1:
			getIpOutputInfo4Single(type);
			break;
		case 2:
			getIpInputInfo4Single();
			break;
		case 5:
			if (defineTypeFlag == 1) {
				getIpOutputInfo4Dual(type);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reads every single-output setting through individual SNMP gets and stores it on output entry
	 * 1001. If the bean has no list, a new one is made and stored at the end. The input type and
	 * function selection are kept on the bean itself.
	 */
	private void getIpOutputInfo4Single(int type) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		P4000IpInfoBean ipInfoBean = agent.getIpInfoBean();

		int inputType = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp);
		ipInfoBean.setInputType(inputType);
		int functionSelection = agent.getSnmpManagerIF().getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.15.1.0", targetIp);
		ipInfoBean.setFunctionSelection(functionSelection);
		// The mux switch is fetched only when the function selection is 2; for any other value the
		// bean keeps its previous mux switch.
		switch (functionSelection) {
		case 2:
			int muxSwitch = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.17.8.0", targetIp);
			ipInfoBean.setMuxSwitch(muxSwitch);
			break;
		default:
			break;
		}
		List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
		if (ipOutputInfos == null) {
			ipOutputInfos = new ArrayList<IpOutputInfo>();
		}
		IpOutputInfo ipOutputInfo = null;
		// A list of any size other than one, for example two entries left by a dual board read, is
		// cleared and replaced by a fresh entry 1001. With exactly one entry, the entry is looked
		// up by id 1001, so that single entry is expected to carry that id.
		if (ipOutputInfos.size() != 1) {
			ipOutputInfos.clear();
			ipOutputInfo = new IpOutputInfo(1001);
			ipOutputInfos.add(ipOutputInfo);
			if (ipOutputInfos instanceof ArrayList) {
				((ArrayList<IpOutputInfo>) ipOutputInfos).trimToSize();
			}
		} else {
			ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(
					ipOutputInfos, 1001);
		}

		// The output source is stored before the program and IPTV reads because both use it. The
		// program fill selects its input by this value, and the IPTV reader picks its CA
		// descriptors from ipOutputInfo.getIpOutputSource().
		int ipOutputSource = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.10.12.0", targetIp);
		ipOutputInfo.setIpOutputSource(ipOutputSource);
		switch (type) {
		case 0:
			getOutIpInProgramInfos(ipOutputSource, ipOutputInfo);
			break;
		case 1:
			fillOutIpInProgramInfos(ipOutputSource, ipOutputInfo);
			break;
		}
		int ipOutMode = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.10.13.0", targetIp);
		ipOutputInfo.setIpOutMode(ipOutMode);
		// Type 0 reads the single-port DVB values from separate OIDs; the dual mode argument of -1
		// is not used on this path.
		getIpOutDvbInfos(ipOutputInfos, 0, -1);

		// sMaxChannel sets how many IPTV channels are read here; cMaxChannel is only stored and
		// later bounds how many channels sendIpOutputIptvInfo4Single writes.
		int sMaxChannel = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.10.14.0", targetIp);
		int cMaxChannel = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.10.15.0", targetIp);

		getIpOutIptvInfos(sMaxChannel, cMaxChannel, ipOutputInfo, 0);

		String streamIp = snmpManagerIF.getIpAddressParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.10.1.0", targetIp);
		ipOutputInfo.setStreamIp(streamIp);

		int tsPktsPerUdp = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.10.4.0", targetIp);
		ipOutputInfo.setTsPktsPerUdp(tsPktsPerUdp);

		int timeToLive = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.10.5.0", targetIp);
		ipOutputInfo.setTimeToLive(timeToLive);

		String streamSubnetMask = snmpManagerIF.getIpAddressParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.10.6.0", targetIp);
		ipOutputInfo.setStreamSubnetMask(streamSubnetMask);

		String streamGateway = snmpManagerIF.getIpAddressParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.10.7.0", targetIp);
		ipOutputInfo.setStreamGateway(streamGateway);

		String streamMac = snmpManagerIF.getMacParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.10.8.0", targetIp);
		ipOutputInfo.setStreamMac(streamMac);

		int protocol = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.10.10.0", targetIp);
		ipOutputInfo.setProtocol(protocol);
		int typeOfService = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.10.11.0", targetIp);
		ipOutputInfo.setTypeOfService(typeOfService);

		String gatewayMac = snmpManagerIF.getMacParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.10.18.0", targetIp);
		ipOutputInfo.setGatewayMac(gatewayMac);

		// Stores the list back, which matters when a new list was created above because the bean
		// had none.
		ipInfoBean.setIpOutputInfos(ipOutputInfos);
	}

	/**
	 * Reads the dual-output board. A few values come from individual OIDs; most come from one
	 * byte-array OID that is converted to an int array and parsed field by field into entries 1001
	 * and 1002. The raw bytes are also stored in the bean, because the dual write methods later
	 * patch that same array in place and send it back.
	 */
	private void getIpOutputInfo4Dual(int type) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		P4000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		int inputType = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp);
		ipInfoBean.setInputType(inputType);
		int functionSelection = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.15.1.0", targetIp);
		ipInfoBean.setFunctionSelection(functionSelection);
		switch (functionSelection) {
		case 2:
			int muxSwitch = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.17.8.0", targetIp);
			ipInfoBean.setMuxSwitch(muxSwitch);
			break;
		}
		List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
		if (ipOutputInfos == null) {
			ipOutputInfos = new ArrayList<IpOutputInfo>();
		}
		// Any list that does not already have two entries is replaced by fresh entries 1001 and
		// 1002. For example, a one-entry list left by a single board read is rebuilt.
		if (ipOutputInfos.size() != 2) {
			ipOutputInfos.clear();
			IpOutputInfo ipOutputInfo = new IpOutputInfo(1001);
			ipOutputInfos.add(ipOutputInfo);
			ipOutputInfo = new IpOutputInfo(1002);
			ipOutputInfos.add(ipOutputInfo);
			if (ipOutputInfos instanceof ArrayList) {
				((ArrayList<IpOutputInfo>) ipOutputInfos).trimToSize();
			}
		}

		// The dual mode decides how getIpOutDvbInfos4Dual lays out and parses the DVB buffer.
		int ipDualMode = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.24.1.0", targetIp);

		byte[] buffer = snmpManagerIF.getByteArrayParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.24.2.0", targetIp);
		// The stored buffer is the same array fillIpDualOutputBoardValue later overwrites.
		// Positions it skips, such as the stream MACs, keep the values read here.
		ipInfoBean.setIpBoardValuesBuffer(buffer);
		int[] boardValues = IpOutputDataDisposeImpl.getInstance()
				.byteArrayToIntArray(buffer);

		IpOutputDataDisposeIF instance = null;
		int index = 0;
		// index is the read cursor into boardValues and n the width of the current field. Six
		// 4-wide addresses fill positions 0 to 23: stream address, mask and gateway, with port
		// 1001 before 1002 for each. MACs follow at 24 and 32 (stream) and 40 and 48 (gateway).
		// Eight 4-wide ints then run from 56 to 87.
		int n = 4;

		instance = IpOutputDataDisposeImpl.getInstance();
		String streamIp = instance.getIpFromIntArray(index, n, boardValues);
		IpOutputInfo ipOutputInfo = PServiceDispose.getInstance()
				.getIpOutputInfoBy(ipOutputInfos, 1001);
		ipOutputInfo.setStreamIp(streamIp);
		index += n;
		instance = IpOutputDataDisposeImpl.getInstance();
		streamIp = instance.getIpFromIntArray(index, n, boardValues);
		ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(
				ipOutputInfos, 1002);
		ipOutputInfo.setStreamIp(streamIp);
		index += n;

		instance = IpOutputDataDisposeImpl.getInstance();
		String streamSubnetMask = instance.getIpFromIntArray(index, n,
				boardValues);
		ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(
				ipOutputInfos, 1001);
		ipOutputInfo.setStreamSubnetMask(streamSubnetMask);
		index += n;
		instance = IpOutputDataDisposeImpl.getInstance();
		streamSubnetMask = instance.getIpFromIntArray(index, n, boardValues);
		ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(
				ipOutputInfos, 1002);
		ipOutputInfo.setStreamSubnetMask(streamSubnetMask);
		index += n;

		instance = IpOutputDataDisposeImpl.getInstance();
		String streamGateway = instance.getIpFromIntArray(index, n, boardValues);
		ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(
				ipOutputInfos, 1001);
		ipOutputInfo.setStreamGateway(streamGateway);
		index += n;
		instance = IpOutputDataDisposeImpl.getInstance();
		streamGateway = instance.getIpFromIntArray(index, n, boardValues);
		ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(
				ipOutputInfos, 1002);
		ipOutputInfo.setStreamGateway(streamGateway);
		index += n;

		instance = IpOutputDataDisposeImpl.getInstance();
		String streamMac = instance.getMacFromIntArray(index, boardValues);
		ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(
				ipOutputInfos, 1001);
		ipOutputInfo.setStreamMac(streamMac);
		// The MAC readers take no width, so n is switched to 8 here to advance the cursor past
		// each MAC. That moves it from 24 to 32, and later to 40, 48 and 56.
		n = 8;
		index += n;
		instance = IpOutputDataDisposeImpl.getInstance();
		streamMac = instance.getMacFromIntArray(index, boardValues);
		ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(
				ipOutputInfos, 1002);
		ipOutputInfo.setStreamMac(streamMac);
		index += n;

		instance = IpOutputDataDisposeImpl.getInstance();
		String gatewayMac = instance.getMacFromIntArray(index, boardValues);
		ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(
				ipOutputInfos, 1001);
		ipOutputInfo.setGatewayMac(gatewayMac);
		index += n;
		instance = IpOutputDataDisposeImpl.getInstance();
		gatewayMac = instance.getMacFromIntArray(index, boardValues);
		ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(
				ipOutputInfos, 1002);
		ipOutputInfo.setGatewayMac(gatewayMac);
		index += n;

		// From here every field is 4 wide. ipOutputInfo stays on entry 1001 for the rest of the
		// method, so the shared source, protocol, packet, TTL, type of service and mode values are
		// stored on that entry only.
		n = 4;
		instance = IpOutputDataDisposeImpl.getInstance();
		int ipOutputSource = instance.getIntFromIntArray(index, n, boardValues);
		ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(
				ipOutputInfos, 1001);
		ipOutputInfo.setIpOutputSource(ipOutputSource);
		index += n;
		instance = IpOutputDataDisposeImpl.getInstance();
		int protocol = instance.getIntFromIntArray(index, n, boardValues);
		ipOutputInfo.setProtocol(protocol);
		index += n;

		instance = IpOutputDataDisposeImpl.getInstance();
		int tsPktsPerUdp = instance.getIntFromIntArray(index, n, boardValues);
		ipOutputInfo.setTsPktsPerUdp(tsPktsPerUdp);
		index += n;

		instance = IpOutputDataDisposeImpl.getInstance();
		int timeToLive = instance.getIntFromIntArray(index, n, boardValues);
		ipOutputInfo.setTimeToLive(timeToLive);
		index += n;

		instance = IpOutputDataDisposeImpl.getInstance();
		int typeOfService = instance.getIntFromIntArray(index, n, boardValues);
		ipOutputInfo.setTypeOfService(typeOfService);
		index += n;

		instance = IpOutputDataDisposeImpl.getInstance();
		// The two channel maxima are not stored on an entry here; they go to getIpOutIptvInfos,
		// which records them in the IPTV info.
		int sMaxChannel = instance.getIntFromIntArray(index, n, boardValues);
		index += n;

		instance = IpOutputDataDisposeImpl.getInstance();
		int cMaxChannel = instance.getIntFromIntArray(index, n, boardValues);
		index += n;

		instance = IpOutputDataDisposeImpl.getInstance();
		int ipOutMode = instance.getIntFromIntArray(index, n, boardValues);
		ipOutputInfo.setIpOutMode(ipOutMode);
		index += n;

		// Runs after the output source is parsed, because the program fill is keyed by it. Type 0
		// rebuilds the programs from SI; type 1 fills them from mux data.
		switch (type) {
		case 0:
			getOutIpInProgramInfos(ipOutputSource, ipOutputInfo);
			break;
		case 1:
			fillOutIpInProgramInfos(ipOutputSource, ipOutputInfo);
			break;
		}

		// Type 1 makes the DVB read use the dual buffer OID with the mode read above. The IPTV
		// info is read for entry 1001 only.
		getIpOutDvbInfos(ipOutputInfos, 1, ipDualMode);
		getIpOutIptvInfos(sMaxChannel, cMaxChannel, ipOutputInfo, 1);
		ipInfoBean.setIpOutputInfos(ipOutputInfos);
	}

	/**
	 * Fills the input programs of the IP output from the already known mux
	 * data and updates the TS id used for IPTV.
	 */
	private void fillOutIpInProgramInfos(int ipOutputSource,
			IpOutputInfo ipOutputInfo) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		P4000AgentChannelManager agentChannelManager = agent
				.getAgentChannelManager();
		List<ProgramInfo> ipOutInProgramInfos = ipOutputInfo
				.getIpOutInProgramInfos();
		// Sources 0, 1 and 3 fill the list from the matching mux input and take the TS id from
		// that input's SI model. Source 4 clears the list, refills it from a freshly initialised
		// SI model and takes the TS id from the table header of mux output 1111. Any other source
		// changes nothing, and iptvInTsId keeps its previous value.
		switch (ipOutputSource) {
		case 0:
		case 1:
		case 3:
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			ProgramDispose4Get.getInstance().fillSpecifyInChnProgramInfos(
					ipOutputSource, muxInputInfos, ipOutInProgramInfos);
			SIModel siModel = agentChannelManager.getSiIn(ipOutputSource);
			iptvInTsId = IpOutputDataDisposeImpl.getInstance()
					.getIptvInTsIdBy(siModel);
			break;
		case 4:
			ipOutInProgramInfos.clear();
			siModel = agentChannelManager.getAgentChannelBuilder()
					.initSiInModel(ipOutputSource);
			ProgramDispose4Get.getInstance().fillProgramInfos(ipOutputSource,
					siModel, ipOutInProgramInfos, 1);

			List<MuxOutputInfo> muxOutputInfos = muxInfoBean
					.getMuxOutputInfos();
			MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance()
					.getMuxOutputInfoBy(muxOutputInfos, 1111);
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo
					.getMuxOutChnParameterInfo();
			MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo
					.getMuxOutTableHeaderInfo();
			iptvInTsId = muxOutTableHeaderInfo.getTsId();
			break;
		}
	}

	/**
	 * Unlike fillOutIpInProgramInfos, this works for any source value. It always clears the
	 * entry's program list, refills it from a newly initialised SI model for that source, and
	 * takes iptvInTsId from the same model.
	 */
	private void getOutIpInProgramInfos(int ipOutputSource,
			IpOutputInfo ipOutputInfo) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000AgentChannelManager agentChannelManager = agent
				.getAgentChannelManager();
		List<ProgramInfo> ipOutInProgramInfos = ipOutputInfo
				.getIpOutInProgramInfos();
		ipOutInProgramInfos.clear();
		SIModel siModel = agentChannelManager.getAgentChannelBuilder()
				.initSiInModel(ipOutputSource);
		ProgramDispose4Get.getInstance().fillProgramInfos(ipOutputSource,
				siModel, ipOutInProgramInfos, 1);
		iptvInTsId = IpOutputDataDisposeImpl.getInstance()
				.getIptvInTsIdBy(siModel);
	}

	/**
	 * Type 0 reads the three single-port DVB OIDs and type 1 parses the dual DVB buffer; any other
	 * type reads nothing.
	 */
	private void getIpOutDvbInfos(List<IpOutputInfo> ipOutputInfos, int type,
			int ipDualMode) {
		switch (type) {
		case 0:
			getIpOutDvbInfos4Single(ipOutputInfos);
			break;
		case 1:
			getIpOutDvbInfos4Dual(ipOutputInfos, ipDualMode);
			break;
		}
	}

	/**
	 * Fills the DVB address, UDP port and target MAC of entry 1001 from three OIDs. The DVB enable
	 * flag is not read on this path.
	 */
	private void getIpOutDvbInfos4Single(List<IpOutputInfo> ipOutputInfos) {
		IpOutputInfo ipOutputInfo = PServiceDispose.getInstance()
				.getIpOutputInfoBy(ipOutputInfos, 1001);
		IpOutDvbInfo ipOutDvbInfo = ipOutputInfo.getIpOutDvbInfo();

		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		String uniMulticastIp = snmpManagerIF.getIpAddressParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.10.3.0", targetIp);
		int uniMulticastUdpPort = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.10.9.0", targetIp);
		String targetMac = snmpManagerIF.getMacParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.10.21.0", targetIp);

		ipOutDvbInfo.setUniMulticastIp(uniMulticastIp);
		ipOutDvbInfo.setUniMulticastUdpPort(uniMulticastUdpPort);
		ipOutDvbInfo.setTargetMac(targetMac);
	}

	/**
	 * Reads one DVB byte-array OID and parses it according to the dual mode. Mode 0 holds one
	 * port: address at 0, UDP port at 4, MAC at 8, with no enable. Mode 2 holds both ports. Port
	 * 1001 has its enable at 0, address at 4, UDP port at 8 and MAC at 12. Port 1002 follows with
	 * its enable at 20, address at 24, UDP port at 28 and MAC at 32. For other modes, or an empty
	 * buffer, only the raw buffer is stored.
	 */
	private void getIpOutDvbInfos4Dual(List<IpOutputInfo> ipOutputInfos,
			int ipDualMode) {
		String uniMulticastIp = null;
		String targetMac = null;
		int enable = -1;
		int uniMulticastUdpPort = -1;
		IpOutputInfo ipOutputInfo = PServiceDispose.getInstance()
				.getIpOutputInfoBy(ipOutputInfos, 1001);
		IpOutDvbInfo ipOutDvbInfo = ipOutputInfo.getIpOutDvbInfo();

		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		byte[] buffer = snmpManagerIF.getByteArrayParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.24.3.0", targetIp);
		// The raw buffer is kept on entry 1001 in every mode. In mode 2 the same buffer is also
		// stored on entry 1002.
		ipOutDvbInfo.setDvbValuesBuffer(buffer);
		int[] dvbInfos = IpOutputDataDisposeImpl.getInstance()
				.byteArrayToIntArray(buffer);
		int length = dvbInfos.length;
		IpOutputDataDisposeIF instance = null;
		switch (ipDualMode) {
		case 0:
			if (length > 0) {
				int index = 0;
				int n = 4;
				instance = IpOutputDataDisposeImpl.getInstance();
				uniMulticastIp = instance.getIpFromIntArray(index, n, dvbInfos);
				ipOutDvbInfo.setUniMulticastIp(uniMulticastIp);
				index += n;
				instance = IpOutputDataDisposeImpl.getInstance();
				uniMulticastUdpPort = instance.getIntFromIntArray(index, n,
						dvbInfos);
				ipOutDvbInfo.setUniMulticastUdpPort(uniMulticastUdpPort);
				index += n;
				instance = IpOutputDataDisposeImpl.getInstance();
				targetMac = instance.getMacFromIntArray(index, dvbInfos);
				ipOutDvbInfo.setTargetMac(targetMac);
			}
			break;
		case 2:
			if (length > 0) {
				int index = 0;
				int n = 4;
				instance = IpOutputDataDisposeImpl.getInstance();
				enable = instance.getIntFromIntArray(index, n, dvbInfos);
				ipOutDvbInfo.setEnable(enable);

				index += n;
				instance = IpOutputDataDisposeImpl.getInstance();
				uniMulticastIp = instance.getIpFromIntArray(index, n, dvbInfos);
				ipOutDvbInfo.setUniMulticastIp(uniMulticastIp);
				index += n;
				instance = IpOutputDataDisposeImpl.getInstance();
				uniMulticastUdpPort = instance.getIntFromIntArray(index, n,
						dvbInfos);
				ipOutDvbInfo.setUniMulticastUdpPort(uniMulticastUdpPort);
				index += n;
				// The MAC is read before the width change; setting n to 8 only moves the cursor
				// past it, from 12 to 20, where port 1002 starts.
				n = 8;
				instance = IpOutputDataDisposeImpl.getInstance();
				targetMac = instance.getMacFromIntArray(index, dvbInfos);
				ipOutDvbInfo.setTargetMac(targetMac);
				index += n;
				ipOutputInfo = PServiceDispose.getInstance()
						.getIpOutputInfoBy(ipOutputInfos, 1002);
				ipOutDvbInfo = ipOutputInfo.getIpOutDvbInfo();
				ipOutDvbInfo.setDvbValuesBuffer(buffer);
				n = 4;
				instance = IpOutputDataDisposeImpl.getInstance();
				enable = instance.getIntFromIntArray(index, n, dvbInfos);
				ipOutDvbInfo.setEnable(enable);
				index += n;
				instance = IpOutputDataDisposeImpl.getInstance();
				uniMulticastIp = instance.getIpFromIntArray(index, n, dvbInfos);
				ipOutDvbInfo.setUniMulticastIp(uniMulticastIp);
				index += n;
				instance = IpOutputDataDisposeImpl.getInstance();
				uniMulticastUdpPort = instance.getIntFromIntArray(index, n,
						dvbInfos);
				ipOutDvbInfo.setUniMulticastUdpPort(uniMulticastUdpPort);
				index += n;
				instance = IpOutputDataDisposeImpl.getInstance();
				targetMac = instance.getMacFromIntArray(index, dvbInfos);
				ipOutDvbInfo.setTargetMac(targetMac);
			}
			break;
		}
	}

	/**
	 * Stores the refreshed IPTV info back on the entry. For a type other than 0 or 1, the stored
	 * value is null.
	 */
	private void getIpOutIptvInfos(int sMaxChannel, int cMaxChannel,
			IpOutputInfo ipOutputInfo, int type) {
		IpOutIptvInfo ipOutIptvInfo = null;
		switch (type) {
		case 0:
			ipOutIptvInfo = getIpOutIptvInfos4Single(sMaxChannel, cMaxChannel,
					ipOutputInfo);
			break;
		case 1:
			ipOutIptvInfo = getIpOutIptvInfos4Dual(sMaxChannel, cMaxChannel,
					ipOutputInfo);
			break;
		}
		ipOutputInfo.setIpOutIptvInfo(ipOutIptvInfo);
	}

	/**
	 * Reads the IPTV channel table of a single board for sMaxChannel channels. The target MACs
	 * come from separate high and low tables read once, then joined per channel. The CA
	 * descriptors come from mux output 0 when the source is 4 (source type 2), or else from the
	 * mux input matching the source (source type 1). They are used to add EMM PIDs to each
	 * channel's filter list.
	 */
	private IpOutIptvInfo getIpOutIptvInfos4Single(int sMaxChannel,
			int cMaxChannel, IpOutputInfo ipOutputInfo) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		byte[] tmpBuffer = snmpManagerIF.getByteArrayParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.10.19.0", targetIp);
		int[] targetMacHighs = IpOutputDataDisposeImpl.getInstance()
				.byteArrayToIntArray(tmpBuffer);
		tmpBuffer = snmpManagerIF.getByteArrayParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.10.20.0", targetIp);
		int[] targetMacLows = IpOutputDataDisposeImpl.getInstance()
				.byteArrayToIntArray(tmpBuffer);
		List<String> allTargetMacs = IpOutputDataDisposeImpl.getInstance()
				.getAllTargetMacs(targetMacHighs, targetMacLows, sMaxChannel);

		List<IptvChannelInfo> iptvChannelInfos = new ArrayList<IptvChannelInfo>();
		List<AgentPNInfoMapping> pnInfos = new ArrayList<AgentPNInfoMapping>();

		List<Descriptor> caDescriptors = null;
		int ipOutputSource = ipOutputInfo.getIpOutputSource();
		int sourceType = 0;
		switch (ipOutputSource) {
		case 4: {
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean
					.getMuxOutputInfos();
			caDescriptors = muxOutputInfos.get(0).getDescriptors2CAT();
			sourceType = 2;
			break;
		}
		default: {
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			MuxInputInfo muxInputInfo = PServiceDispose.getInstance()
					.getMuxInputInfoBy(muxInputInfos, ipOutputSource);
			caDescriptors = muxInputInfo.getDescriptors2CAT();
			sourceType = 1;
			break;
		}
		}

		// For each channel the index is written first and that channel's record and table pass
		// PIDs are read back after it. pnInfos is emptied so each channel's program mapping starts
		// fresh.
		for (int i = 0; i < sMaxChannel; i++) {
			pnInfos.clear();
			snmpManagerIF.sendIntegerToAgent(i,
					"1.3.6.1.4.1.1070.3.1.1.104.10.16.0", targetIp);
			tmpBuffer = snmpManagerIF.getByteArrayParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.10.17.0", targetIp);
			int[] ints = IpOutputDataDisposeImpl.getInstance()
					.byteArrayToIntArray(tmpBuffer);
			// An empty channel is read as a disabled channel with zeroed fields, so the list keeps
			// one entry per channel number.
			if (ints == null || ints.length == 0) {
				ints = new int[13];
			}
			IpOutputDataDisposeIF instance = null;
			// Enable, MulticastIp, UdpPort, StreamUdpPort, then program values
			int index = 0;
			instance = IpOutputDataDisposeImpl.getInstance();
			int enable = ints[index];
			index += 1;
			int n = 4;
			instance = IpOutputDataDisposeImpl.getInstance();
			String uniMulticastIp = instance
					.getIpFromIntArray(index, n, ints);
			index += n;
			instance = IpOutputDataDisposeImpl.getInstance();
			int uniMulticastUdpPort = instance.getIntFromIntArray(index, n,
					ints);
			index += n;
			instance = IpOutputDataDisposeImpl.getInstance();
			int streamUdpPort = instance.getIntFromIntArray(index, n, ints);
			// getAllTargetMacs was given sMaxChannel, so index i pairs this channel with its own
			// MAC.
			String targetMac = allTargetMacs.get(i);
			// Everything after the 13 header positions is treated as program values. A 45-value
			// record gives 32 program values starting at position 13; the zero-filled 13-value
			// record used for an empty channel gives an empty array.
			int[] values = new int[ints.length - 13];
			System.arraycopy(ints, 13, values, 0, values.length);

			byte[] tablePassPids = snmpManagerIF.getByteArrayParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.10.24.0", targetIp);
			IptvChannelInfo iptvChannelInfo = new IptvChannelInfo();
			List<ProgramInfo> iptvOutProgramInfos = IpOutputDataDisposeImpl
					.getInstance().getIptvOutProgramInfos(ipOutputInfo,
							pnInfos, iptvChannelInfo, values, tablePassPids,
							1);

			// The sourceType tells the helper whether the CA descriptors came from the mux output
			// (2) or a mux input (1).
			IpOutputDataDisposeImpl.getInstance().fillEmmPidToFilterPid(
					caDescriptors, iptvChannelInfo.getFilterPidInfos(),
					sourceType);
			iptvChannelInfo.setChannel(i);
			iptvChannelInfo.setEnable(enable);
			iptvChannelInfo.setUniMulticastIp(uniMulticastIp);
			iptvChannelInfo.setUniMulticastUdpPort(uniMulticastUdpPort);
			iptvChannelInfo.setStreamUdpPort(streamUdpPort);
			iptvChannelInfo.setTargetMac(targetMac);
			iptvChannelInfo.setIptvOutProgramInfos(iptvOutProgramInfos);
			iptvChannelInfos.add(iptvChannelInfo);
		}
		// The entry's existing IpOutIptvInfo is refilled in place and returned, so
		// getIpOutIptvInfos sets the same object back on the entry.
		IpOutIptvInfo ipOutIptvInfo = ipOutputInfo.getIpOutIptvInfo();
		fillIpOutIptvInfos(ipOutIptvInfo, sMaxChannel, cMaxChannel,
				iptvChannelInfos);
		return ipOutIptvInfo;
	}

	/**
	 * Reads the dual board's IPTV data. Enable, multicast address, UDP port and target MAC high
	 * and low each come from one table holding every channel. Channel i is found at position pos =
	 * 4 * i; for example, channel 3 reads positions 12 to 15 of each table. Each channel's record
	 * and table pass PIDs are then read after writing its index. Here the whole record is passed
	 * as program values with no header removed, and no stream UDP port is set.
	 */
	private IpOutIptvInfo getIpOutIptvInfos4Dual(int sMaxChannel,
			int cMaxChannel, IpOutputInfo ipOutputInfo) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		byte[] tmpBuffer = snmpManagerIF.getByteArrayParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.24.4.0", targetIp);
		int[] enables = IpOutputDataDisposeImpl.getInstance()
				.byteArrayToIntArray(tmpBuffer);
		tmpBuffer = snmpManagerIF.getByteArrayParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.24.5.0", targetIp);
		int[] multicastIps = IpOutputDataDisposeImpl.getInstance()
				.byteArrayToIntArray(tmpBuffer);
		tmpBuffer = snmpManagerIF.getByteArrayParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.24.6.0", targetIp);
		int[] multicastUps = IpOutputDataDisposeImpl.getInstance()
				.byteArrayToIntArray(tmpBuffer);
		tmpBuffer = snmpManagerIF.getByteArrayParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.24.7.0", targetIp);
		int[] targetMacHighs = IpOutputDataDisposeImpl.getInstance()
				.byteArrayToIntArray(tmpBuffer);
		tmpBuffer = snmpManagerIF.getByteArrayParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.24.8.0", targetIp);
		int[] targetMacLows = IpOutputDataDisposeImpl.getInstance()
				.byteArrayToIntArray(tmpBuffer);

		// channel and i advance together; channel is the value written to the channel select OID.
		int channel = 0;
		int pos = 0;

		List<AgentPNInfoMapping> pnInfos = new ArrayList<AgentPNInfoMapping>();
		List<IptvChannelInfo> iptvChannelInfos = new ArrayList<IptvChannelInfo>();

		List<Descriptor> caDescriptors = null;
		int ipOutputSource = ipOutputInfo.getIpOutputSource();
		int sourceType = 0;
		switch (ipOutputSource) {
		case 4: {
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean
					.getMuxOutputInfos();
			caDescriptors = muxOutputInfos.get(0).getDescriptors2CAT();
			sourceType = 2;
			break;
		}
		default: {
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			MuxInputInfo muxInputInfo = PServiceDispose.getInstance()
					.getMuxInputInfoBy(muxInputInfos, ipOutputSource);
			caDescriptors = muxInputInfo.getDescriptors2CAT();
			sourceType = 1;
			break;
		}
		}
		for (int i = 0; i < sMaxChannel; i++) {
			int enable = IpOutputDataDisposeImpl.getInstance()
					.getIntFromIntArray(pos, 4, enables);
			String uniMulticastIp = IpOutputDataDisposeImpl.getInstance()
					.getIpFromIntArray(pos, 4, multicastIps);
			int uniMulticastUdpPort = IpOutputDataDisposeImpl.getInstance()
					.getIntFromIntArray(pos, 4, multicastUps);
			String targetMac = IpOutputDataDisposeImpl.getInstance()
					.getMacFromIntArray(targetMacHighs, targetMacLows, pos);

			IptvChannelInfo iptvChannelInfo = new IptvChannelInfo();

			snmpManagerIF.sendIntegerToAgent(channel,
					"1.3.6.1.4.1.1070.3.1.1.104.24.9.0", targetIp);
			tmpBuffer = snmpManagerIF.getByteArrayParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.24.10.0", targetIp);
			int[] ints = IpOutputDataDisposeImpl.getInstance()
					.byteArrayToIntArray(tmpBuffer);
			byte[] tablse_pass = snmpManagerIF.getByteArrayParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.24.12.0", targetIp);
			List<ProgramInfo> iptvOutProgramInfos = IpOutputDataDisposeImpl
					.getInstance().getIptvOutProgramInfos(ipOutputInfo,
							pnInfos, iptvChannelInfo, ints, tablse_pass,
							1);
			IpOutputDataDisposeImpl.getInstance().fillEmmPidToFilterPid(
					caDescriptors, iptvChannelInfo.getFilterPidInfos(),
					sourceType);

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

		IpOutIptvInfo ipOutIptvInfo = ipOutputInfo.getIpOutIptvInfo();
		fillIpOutIptvInfos(ipOutIptvInfo, sMaxChannel, cMaxChannel,
				iptvChannelInfos);
		return ipOutIptvInfo;
	}

	/**
	 * Trims the channel list and stores it with both channel maxima. sMaxChannel is the number of
	 * channels just read; cMaxChannel is kept for the senders.
	 */
	private void fillIpOutIptvInfos(IpOutIptvInfo ipOutIptvInfo,
			int sMaxChannel, int cMaxChannel,
			List<IptvChannelInfo> iptvChannelInfos) {
		if (iptvChannelInfos instanceof ArrayList) {
			((ArrayList<IptvChannelInfo>) iptvChannelInfos).trimToSize();
		}
		ipOutIptvInfo.setSMaxChannel(sMaxChannel);
		ipOutIptvInfo.setCMaxChannel(cMaxChannel);
		ipOutIptvInfo.setIptvChannelInfos(iptvChannelInfos);
	}

	/**
	 * Reads the nine input-board settings into the bean's IpInputInfo, creating one if the bean
	 * has none. The object is set back on the bean at the end. An exception is only printed, so a
	 * failure leaves earlier fields updated and may leave a new object unattached.
	 */
	private void getIpInputInfo4Single() {
		try {
			P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
			P4000IpInfoBean ipInfoBean = agent.getIpInfoBean();
			IpInputInfo ipInputInfo = ipInfoBean.getIpInputInfo();
			if (ipInputInfo == null) {
				ipInputInfo = new IpInputInfo();
			}
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			String streamIp = snmpManagerIF.getIpAddressParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.13.1.0", targetIp);
			ipInputInfo.setStreamIp(streamIp);
			String streamSubnetMask = snmpManagerIF.getIpAddressParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.13.2.0", targetIp);
			ipInputInfo.setStreamSubnetMask(streamSubnetMask);
			String streamGateway = snmpManagerIF.getIpAddressParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.13.3.0", targetIp);
			ipInputInfo.setStreamGateway(streamGateway);
			String streamMac = snmpManagerIF.getMacParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.13.4.0", targetIp);
			ipInputInfo.setStreamMac(streamMac);
			String uniMulticastIp = snmpManagerIF.getIpAddressParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.13.5.0", targetIp);
			ipInputInfo.setUniMulticastIp(uniMulticastIp);
			int uniMulticastUdpPort = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.13.6.0", targetIp);
			ipInputInfo.setUniMulticastUdpPort(uniMulticastUdpPort);
			int protocol = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.13.7.0", targetIp);
			ipInputInfo.setProtocol(protocol);
			int outputSmoothing = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.13.8.0", targetIp);
			ipInputInfo.setOutputSmoothing(outputSmoothing);
			int tsBitRate = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.13.9.0", targetIp);
			ipInputInfo.setTsBitRate(tsBitRate);
			ipInfoBean.setIpInputInfo(ipInputInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the single-output settings one OID at a time. Source, addresses, packets per UDP,
	 * protocol, TTL, type of service and gateway MAC are followed by the output mode. Then the DVB
	 * or IPTV data for that mode is written from bean entry 1001. The closing write comes after
	 * every value has been written.
	 */
	private void sendIpOutputInfo4Single(int ipOutSource, String streamIp,
			int tsPktsPerUdp, String streamSubnetMask, int protocol,
			String streamGateway, int timeToLive, int typeOfService,
			String gatewayMac, int ipOutMode) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		snmpManagerIF.sendIntegerToAgent(ipOutSource,
				"1.3.6.1.4.1.1070.3.1.1.104.10.12.0", targetIp);
		snmpManagerIF.sendIPVariableToAgent(streamIp,
				"1.3.6.1.4.1.1070.3.1.1.104.10.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(tsPktsPerUdp,
				"1.3.6.1.4.1.1070.3.1.1.104.10.4.0", targetIp);
		snmpManagerIF.sendIPVariableToAgent(streamSubnetMask,
				"1.3.6.1.4.1.1070.3.1.1.104.10.6.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(protocol,
				"1.3.6.1.4.1.1070.3.1.1.104.10.10.0", targetIp);
		snmpManagerIF.sendIPVariableToAgent(streamGateway,
				"1.3.6.1.4.1.1070.3.1.1.104.10.7.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(timeToLive,
				"1.3.6.1.4.1.1070.3.1.1.104.10.5.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(typeOfService,
				"1.3.6.1.4.1.1070.3.1.1.104.10.11.0", targetIp);
		snmpManagerIF.sendStringVariableToAgent(gatewayMac,
				"1.3.6.1.4.1.1070.3.1.1.104.10.18.0", targetIp);

		snmpManagerIF.sendIntegerToAgent(ipOutMode,
				"1.3.6.1.4.1.1070.3.1.1.104.10.13.0", targetIp);

		// Uses the same ipOutMode just written to choose which stream data follows.
		sendStreamCastInfoBy(ipOutMode);

		// tells the board to take over the new values
		snmpManagerIF.sendIntegerToAgent(4369,
				"1.3.6.1.4.1.1070.3.1.1.104.10.25.0", targetIp);
	}

	/**
	 * Mode 0 sends the DVB settings and mode 1 the IPTV channel table of entry 1001; any other
	 * mode sends neither. The data is taken from the bean, not from the caller's arguments.
	 */
	private void sendStreamCastInfoBy(int ipOutMode) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
		IpOutputInfo ipOutputInfo = PServiceDispose.getInstance()
				.getIpOutputInfoBy(ipOutputInfos, 1001);

		switch (ipOutMode) {
		case 0:
			sendIpOutputDvbInfo4Single(ipOutputInfo);
			break;
		case 1:
			sendIpOutputIptvInfo4Single(ipOutputInfo);
			break;
		}
	}

	/**
	 * A null DVB address or target MAC is not sent, leaving the device value as it was. The UDP
	 * port is an int and is always sent.
	 */
	private void sendIpOutputDvbInfo4Single(IpOutputInfo ipOutputInfo) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		IpOutDvbInfo ipOutDvbInfo = ipOutputInfo.getIpOutDvbInfo();

		String uniMulticastIp = ipOutDvbInfo.getUniMulticastIp();
		int uniMulticastUdpPort = ipOutDvbInfo.getUniMulticastUdpPort();
		String targetMac = ipOutDvbInfo.getTargetMac();
		if (uniMulticastIp != null) {
			snmpManagerIF.sendIPVariableToAgent(uniMulticastIp,
					"1.3.6.1.4.1.1070.3.1.1.104.10.3.0", targetIp);
		}

		snmpManagerIF.sendIntegerToAgent(uniMulticastUdpPort,
				"1.3.6.1.4.1.1070.3.1.1.104.10.9.0", targetIp);
		if (targetMac != null) {
			snmpManagerIF.sendStringVariableToAgent(targetMac,
					"1.3.6.1.4.1.1070.3.1.1.104.10.21.0", targetIp);
		}
	}

	/**
	 * Writes cMaxChannel, then one record per channel below it. Each record is built from the
	 * channel's settings, iptvInTsId and the CA descriptors of the source. The channel list must
	 * hold at least cMaxChannel entries, since it is indexed directly; the reader builds
	 * sMaxChannel entries.
	 */
	private void sendIpOutputIptvInfo4Single(IpOutputInfo ipOutputInfo) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		IpOutIptvInfo ipOutIptvInfo = ipOutputInfo.getIpOutIptvInfo();
		int cMaxChannel = ipOutIptvInfo.getCMaxChannel();
		snmpManagerIF.sendIntegerToAgent(cMaxChannel,
				"1.3.6.1.4.1.1070.3.1.1.104.10.15.0", targetIp);

		// Each channel takes 4 bytes in each MAC table. For example, cMaxChannel 8 gives 32-byte
		// tables, with channel 5 at bytes 20 to 23. The tables are sent once after the loop.
		byte[] targetMacHighBuffers = new byte[cMaxChannel * 4];
		byte[] targetMacLowBuffers = new byte[cMaxChannel * 4];

		List<IptvChannelInfo> iptvChannelInfos = ipOutIptvInfo
				.getIptvChannelInfos();
		IptvChannelInfo iptvChannelInfo = null;
		List<Descriptor> caDescriptor = null;
		int ipOutSource = ipOutputInfo.getIpOutputSource();
		switch (ipOutSource) {
		case 4: {
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean
					.getMuxOutputInfos();
			caDescriptor = muxOutputInfos.get(0).getDescriptors2CAT();
			break;
		}
		default: {
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			MuxInputInfo muxInputInfo = PServiceDispose.getInstance()
					.getMuxInputInfoBy(muxInputInfos, ipOutSource);
			caDescriptor = muxInputInfo.getDescriptors2CAT();
			break;
		}
		}

		byte[] iptvStreamCastInfos = null;
		byte[] tablePassPids = null;
		int pos = 0;
		for (int i = 0; i < cMaxChannel; i++) {
			iptvChannelInfo = iptvChannelInfos.get(i);
			iptvStreamCastInfos = IpOutputDataDisposeImpl.getInstance()
					.getIptvMulticastInfo(iptvChannelInfo, iptvInTsId,
							caDescriptor);
			IpOutputDataDisposeImpl.getInstance().fillTargetMacHighAndLow(
					iptvChannelInfo, targetMacHighBuffers, targetMacLowBuffers,
					pos);
			pos += 4;

			// The channel index is written before its record and table pass PIDs, matching the
			// order the reader uses. The table pass PIDs are skipped when the helper returns null.
			snmpManagerIF.sendIntegerToAgent(i,
					"1.3.6.1.4.1.1070.3.1.1.104.10.16.0", targetIp);
			snmpManagerIF.sendByteArrayToAgent(iptvStreamCastInfos,
					"1.3.6.1.4.1.1070.3.1.1.104.10.17.0", targetIp);
			tablePassPids = IpOutputDataDisposeImpl.getInstance()
					.getTablePidByte(iptvChannelInfo);
			if (tablePassPids != null) {
				snmpManagerIF.sendByteArrayToAgent(tablePassPids,
						"1.3.6.1.4.1.1070.3.1.1.104.10.24.0", targetIp);
			}
		}

		snmpManagerIF.sendByteArrayToAgent(targetMacHighBuffers,
				"1.3.6.1.4.1.1070.3.1.1.104.10.19.0", targetIp);
		snmpManagerIF.sendByteArrayToAgent(targetMacLowBuffers,
				"1.3.6.1.4.1.1070.3.1.1.104.10.20.0", targetIp);
	}

	/**
	 * Copies the scalar settings into entry 1001. The entry's DVB and IPTV data are left
	 * unchanged.
	 */
	private void updateIpOutputInfo4Single(int ipOutSource, String streamIp,
			int tsPktsPerUdp, String streamSubnetMask, int protocol,
			String streamGateway, int timeToLive, int typeOfService,
			String gatewayMac, int ipOutMode) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
		IpOutputInfo ipOutputInfo = PServiceDispose.getInstance()
				.getIpOutputInfoBy(ipOutputInfos, 1001);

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

	/**
	 * Needs the board values buffer saved by getIpOutputInfo4Dual; without it nothing is sent. The
	 * buffer is the bean's own array, patched in place with the new values and then sent whole.
	 * Passing dual mode 0 means DVB output mode sends the one-port DVB layout. The final 1111
	 * write comes after the board and stream data.
	 */
	private void sendIpOutputInfo4Dual(String streamIp1, String streamIp2,
			String streamSubnetMask1, String streamSubnetMask2,
			String streamGateway1, String streamGateway2, String gatewayMac1,
			String gatewayMac2, int ipOutSource, int protocol, int tsPktsPerUdp,
			int timeToLive, int typeOfService, int ipOutMode) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		byte[] ipBoardValues = ipInfoBean.getIpBoardValuesBuffer();
		int length = ipBoardValues == null ? 0 : ipBoardValues.length;
		if ((ipBoardValues == null) || (length == 0)) {
			return;
		}
		List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();

		fillIpDualOutputBoardValue(ipBoardValues, ipOutputInfos, streamIp1,
				streamIp2, streamSubnetMask1, streamSubnetMask2,
				streamGateway1, streamGateway2, gatewayMac1, gatewayMac2,
				ipOutSource, protocol, tsPktsPerUdp, timeToLive, typeOfService,
				ipOutMode);

		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		snmpManagerIF.sendByteArrayToAgent(ipBoardValues,
				"1.3.6.1.4.1.1070.3.1.1.104.24.2.0", targetIp);
		sendStreamCastInfoBy(ipOutputInfos, ipOutMode, 1, 0);
		snmpManagerIF.sendIntegerToAgent(1111,
				"1.3.6.1.4.1.1070.3.1.1.104.24.11.0", targetIp);
	}

	/**
	 * Overwrites fields of the stored board buffer in the same order the dual reader parses them.
	 * Six addresses come first, then the two stream MAC slots are skipped, then the two gateway
	 * MACs, then five 4-byte ints. The supported channel count slot is skipped, and cMaxChannel
	 * and the mode follow. Skipped slots keep the bytes last read from the device. cMaxChannel
	 * comes from entry 1001's IPTV info, not from the arguments. A buffer shorter than the written
	 * fields makes System.arraycopy throw.
	 */
	private void fillIpDualOutputBoardValue(byte[] ipBoardValues,
			List<IpOutputInfo> ipOutputInfos, String streamIp1,
			String streamIp2, String streamSubnetMask1,
			String streamSubnetMask2, String streamGateway1,
			String streamGateway2, String gatewayMac1, String gatewayMac2,
			int ipOutSource, int protocol, int tsPktsPerUdp, int timeToLive,
			int typeOfService, int ipOutMode) {
		int index = 0;
		byte[] buffer = IpOutputDataDisposeImpl.getInstance().ipToByteArray(
				streamIp1);
		System.arraycopy(buffer, 0, ipBoardValues, index, buffer.length);
		index += buffer.length;

		buffer = IpOutputDataDisposeImpl.getInstance().ipToByteArray(streamIp2);
		System.arraycopy(buffer, 0, ipBoardValues, index, buffer.length);
		index += buffer.length;

		buffer = IpOutputDataDisposeImpl.getInstance().ipToByteArray(
				streamSubnetMask1);
		System.arraycopy(buffer, 0, ipBoardValues, index, buffer.length);
		index += buffer.length;

		buffer = IpOutputDataDisposeImpl.getInstance().ipToByteArray(
				streamSubnetMask2);
		System.arraycopy(buffer, 0, ipBoardValues, index, buffer.length);
		index += buffer.length;

		buffer = IpOutputDataDisposeImpl.getInstance().ipToByteArray(
				streamGateway1);
		System.arraycopy(buffer, 0, ipBoardValues, index, buffer.length);
		index += buffer.length;

		buffer = IpOutputDataDisposeImpl.getInstance().ipToByteArray(
				streamGateway2);
		System.arraycopy(buffer, 0, ipBoardValues, index, buffer.length);
		// If each address encodes to 4 bytes, the addresses fill bytes 0 to 23 and the stream MAC
		// slots are bytes 24 to 39. These match the positions the reader uses.
		index += buffer.length;
		// skip the two stream MACs, they are not written
		index += 16;

		buffer = IpOutputDataDisposeImpl.getInstance().macToByteArray(
				gatewayMac1);
		System.arraycopy(buffer, 0, ipBoardValues, index, buffer.length);
		index += buffer.length;
		buffer = IpOutputDataDisposeImpl.getInstance().macToByteArray(
				gatewayMac2);
		System.arraycopy(buffer, 0, ipBoardValues, index, buffer.length);
		index += buffer.length;

		buffer = IpOutputDataDisposeImpl.getInstance()
				.intToByteArray4Reverse(ipOutSource, 4);
		System.arraycopy(buffer, 0, ipBoardValues, index, buffer.length);
		index += buffer.length;
		buffer = IpOutputDataDisposeImpl.getInstance()
				.intToByteArray4Reverse(protocol, 4);
		System.arraycopy(buffer, 0, ipBoardValues, index, buffer.length);
		index += buffer.length;

		buffer = IpOutputDataDisposeImpl.getInstance()
				.intToByteArray4Reverse(tsPktsPerUdp, 4);
		System.arraycopy(buffer, 0, ipBoardValues, index, buffer.length);
		index += buffer.length;

		buffer = IpOutputDataDisposeImpl.getInstance()
				.intToByteArray4Reverse(timeToLive, 4);
		System.arraycopy(buffer, 0, ipBoardValues, index, buffer.length);
		index += buffer.length;

		buffer = IpOutputDataDisposeImpl.getInstance()
				.intToByteArray4Reverse(typeOfService, 4);
		System.arraycopy(buffer, 0, ipBoardValues, index, buffer.length);
		index += buffer.length;
		// skip the supported channel count, it is not written
		index += 4;

		IpOutputInfo ipOutputInfo = PServiceDispose.getInstance()
				.getIpOutputInfoBy(ipOutputInfos, 1001);
		IpOutIptvInfo ipOutIptvInfo = ipOutputInfo.getIpOutIptvInfo();
		int cMaxChannel = ipOutIptvInfo.getCMaxChannel();
		buffer = IpOutputDataDisposeImpl.getInstance()
				.intToByteArray4Reverse(cMaxChannel, 4);
		System.arraycopy(buffer, 0, ipBoardValues, index, buffer.length);
		index += buffer.length;

		buffer = IpOutputDataDisposeImpl.getInstance()
				.intToByteArray4Reverse(ipOutMode, 4);
		System.arraycopy(buffer, 0, ipBoardValues, index, buffer.length);
		index += buffer.length;
	}

	/**
	 * Only type 1 is handled. Within it, ipOutMode 0 sends the dual DVB buffer for the given dual
	 * mode and 1 sends the dual IPTV tables; any other value sends nothing.
	 */
	private void sendStreamCastInfoBy(List<IpOutputInfo> ipOutputInfos,
			int ipOutMode, int type, int ipDualMode) {
		switch (type) {
		case 1:
			switch (ipOutMode) {
			case 0:
				sendIpOutputDvbInfo4Dual(ipOutputInfos, ipDualMode);
				break;
			case 1:
				sendIpOutputIptvInfo4Dual(ipOutputInfos);
				break;
			}
			break;
		}
	}

	/**
	 * Mode 0 encodes only entry 1001's DVB settings and mode 2 encodes both ports. Both go to the
	 * same OID the reader parses, and any other mode sends nothing.
	 */
	private void sendIpOutputDvbInfo4Dual(List<IpOutputInfo> ipOutputInfos,
			int ipDualMode) {
		IpOutputInfo ipOutputInfo = PServiceDispose.getInstance()
				.getIpOutputInfoBy(ipOutputInfos, 1001);
		IpOutDvbInfo ipOutDvbInfo1 = ipOutputInfo.getIpOutDvbInfo();

		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		byte[] dvbValues = null;
		switch (ipDualMode) {
		case 0: {
			dvbValues = IpOutputDataDisposeImpl.getInstance()
					.getIpOutDvbInfo4Dual(ipOutDvbInfo1);
			snmpManagerIF.sendByteArrayToAgent(dvbValues,
					"1.3.6.1.4.1.1070.3.1.1.104.24.3.0", targetIp);
			break;
		}
		case 2:
			ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(
					ipOutputInfos, 1002);
			IpOutDvbInfo ipOutDvbInfo2 = ipOutputInfo.getIpOutDvbInfo();

			dvbValues = IpOutputDataDisposeImpl.getInstance()
					.getIpOutDvbInfo4Dual(ipOutDvbInfo1, ipOutDvbInfo2);
			snmpManagerIF.sendByteArrayToAgent(dvbValues,
					"1.3.6.1.4.1.1070.3.1.1.104.24.3.0", targetIp);
			break;
		}
	}

	/**
	 * Mirrors getIpOutIptvInfos4Dual. Each of five tables gets sMaxChannel * 4 bytes, and channel
	 * i is written at byte pos = 4 * i in each. Enable and UDP port are written as 4-byte ints,
	 * the address through ipToByteArray, and the MAC through the high and low helper. Each
	 * channel's record and table pass PIDs go out after writing its index. The five tables are
	 * sent after the loop. The loop is bounded by sMaxChannel, unlike the single sender, which
	 * uses cMaxChannel.
	 */
	private void sendIpOutputIptvInfo4Dual(List<IpOutputInfo> ipOutInfos) {
		IpOutputInfo ipOutInfo = PServiceDispose.getInstance()
				.getIpOutputInfoBy(ipOutInfos, 1001);
		IpOutIptvInfo ipOutIptvInfo = ipOutInfo.getIpOutIptvInfo();

		int ipOutSource = ipOutInfo.getIpOutputSource();

		int sMaxChannel = ipOutIptvInfo.getSMaxChannel();

		byte[] enableBuffers = new byte[sMaxChannel * 4];
		byte[] uniMulticastIpBuffers = new byte[sMaxChannel * 4];
		byte[] uniMulticastUdpPortBuffers = new byte[sMaxChannel * 4];
		byte[] targetMacHighBuffers = new byte[sMaxChannel * 4];
		byte[] targetMacLowBuffers = new byte[sMaxChannel * 4];

		List<IptvChannelInfo> iptvChannelInfos = ipOutIptvInfo
				.getIptvChannelInfos();

		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		IptvChannelInfo iptvChnInfo = null;
		List<Descriptor> caDescriptor = null;
		switch (ipOutSource) {
		case 4: {
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean
					.getMuxOutputInfos();
			caDescriptor = muxOutputInfos.get(0).getDescriptors2CAT();
			break;
		}
		default: {
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			MuxInputInfo muxInputInfo = PServiceDispose.getInstance()
					.getMuxInputInfoBy(muxInputInfos, ipOutSource);
			caDescriptor = muxInputInfo.getDescriptors2CAT();
			break;
		}
		}

		byte[] buffer = null;

		byte[] tablePassPids = null;
		int pos = 0;
		for (int i = 0; i < sMaxChannel; i++) {
			iptvChnInfo = iptvChannelInfos.get(i);
			int enable = iptvChnInfo.getEnable();
			buffer = IpOutputDataDisposeImpl.getInstance()
					.intToByteArray4Reverse(enable, 4);
			System.arraycopy(buffer, 0, enableBuffers, pos, buffer.length);

			String uniMulticastIp = iptvChnInfo.getUniMulticastIp();
			buffer = IpOutputDataDisposeImpl.getInstance().ipToByteArray(
					uniMulticastIp);
			System.arraycopy(buffer, 0, uniMulticastIpBuffers, pos,
					buffer.length);

			int uniMulticastUdpPort = iptvChnInfo.getUniMulticastUdpPort();
			buffer = IpOutputDataDisposeImpl.getInstance()
					.intToByteArray4Reverse(uniMulticastUdpPort, 4);
			System.arraycopy(buffer, 0, uniMulticastUdpPortBuffers, pos,
					buffer.length);

			IpOutputDataDisposeImpl.getInstance().fillTargetMacHighAndLow(
					iptvChnInfo, targetMacHighBuffers, targetMacLowBuffers, pos);
			pos += 4;

			buffer = IpOutputDataDisposeImpl.getInstance()
					.getIptvStreamCastInfo4Dual(iptvChnInfo, iptvInTsId,
							caDescriptor);

			snmpManagerIF.sendIntegerToAgent(i,
					"1.3.6.1.4.1.1070.3.1.1.104.24.9.0", targetIp);
			snmpManagerIF.sendByteArrayToAgent(buffer,
					"1.3.6.1.4.1.1070.3.1.1.104.24.10.0", targetIp);
			tablePassPids = IpOutputDataDisposeImpl.getInstance()
					.getTablePidByte(iptvChnInfo);
			snmpManagerIF.sendByteArrayToAgent(tablePassPids,
					"1.3.6.1.4.1.1070.3.1.1.104.24.12.0", targetIp);
		}
		snmpManagerIF.sendByteArrayToAgent(enableBuffers,
				"1.3.6.1.4.1.1070.3.1.1.104.24.4.0", targetIp);
		snmpManagerIF.sendByteArrayToAgent(uniMulticastIpBuffers,
				"1.3.6.1.4.1.1070.3.1.1.104.24.5.0", targetIp);
		snmpManagerIF.sendByteArrayToAgent(uniMulticastUdpPortBuffers,
				"1.3.6.1.4.1.1070.3.1.1.104.24.6.0", targetIp);
		snmpManagerIF.sendByteArrayToAgent(targetMacHighBuffers,
				"1.3.6.1.4.1.1070.3.1.1.104.24.7.0", targetIp);
		snmpManagerIF.sendByteArrayToAgent(targetMacLowBuffers,
				"1.3.6.1.4.1.1070.3.1.1.104.24.8.0", targetIp);
	}

	/**
	 * The per-port address fields go to entries 1001 and 1002. The shared source, protocol,
	 * packet, TTL, type of service and mode go to entry 1001 only, matching where the dual reader
	 * stores them.
	 */
	private void updateIpOutputInfo4Dual(String streamIp1, String streamIp2,
			String streamSubnetMask1, String streamSubnetMask2,
			String streamGateway1, String streamGateway2, String gatewayMac1,
			String gatewayMac2, int ipOutSource, int protocol, int tsPktsPerUdp,
			int timeToLive, int typeOfService, int ipOutMode) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
		IpOutputInfo ipOutputInfo = PServiceDispose.getInstance()
				.getIpOutputInfoBy(ipOutputInfos, 1001);
		ipOutputInfo.setStreamIp(streamIp1);
		ipOutputInfo.setStreamSubnetMask(streamSubnetMask1);
		ipOutputInfo.setStreamGateway(streamGateway1);
		ipOutputInfo.setGatewayMac(gatewayMac1);
		ipOutputInfo.setIpOutputSource(ipOutSource);
		ipOutputInfo.setProtocol(protocol);
		ipOutputInfo.setTsPktsPerUdp(tsPktsPerUdp);
		ipOutputInfo.setTimeToLive(timeToLive);
		ipOutputInfo.setTypeOfService(typeOfService);
		ipOutputInfo.setIpOutMode(ipOutMode);

		ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(
				ipOutputInfos, 1002);
		ipOutputInfo.setStreamIp(streamIp2);
		ipOutputInfo.setStreamSubnetMask(streamSubnetMask2);
		ipOutputInfo.setStreamGateway(streamGateway2);
		ipOutputInfo.setGatewayMac(gatewayMac2);
	}

	/**
	 * Patches and sends the board buffer the same way sendIpOutputInfo4Dual does, then stores both
	 * ports' DVB settings in the bean. When the buffer is missing it returns first, and the bean's
	 * DVB values stay unchanged. The bean must be updated before the stream send, because the
	 * encoder reads the DVB settings from the bean, here with dual mode 2 for both ports.
	 */
	private void sendIpOutputDvbInfo4Dual(String streamIp1, String streamIp2,
			String streamSubnetMask1, String streamSubnetMask2,
			String streamGateway1, String streamGateway2, String gatewayMac1,
			String gatewayMac2, int dvbEnable1, String dvbUniMulticastIp1,
			int dvbUniMulticastUdpPort1, String dvbTargetMac1, int dvbEnable2,
			String dvbUniMulticastIp2, int dvbUniMulticastUdpPort2,
			String dvbTargetMac2, int ipOutSource, int protocol,
			int tsPktsPerUdp, int timeToLive, int typeOfService, int ipOutMode) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
		byte[] ipBoardValues = ipInfoBean.getIpBoardValuesBuffer();
		int length = ipBoardValues == null ? 0 : ipBoardValues.length;
		if ((ipBoardValues == null) || (length == 0)) {
			return;
		}
		fillIpDualOutputBoardValue(ipBoardValues, ipOutputInfos, streamIp1,
				streamIp2, streamSubnetMask1, streamSubnetMask2,
				streamGateway1, streamGateway2, gatewayMac1, gatewayMac2,
				ipOutSource, protocol, tsPktsPerUdp, timeToLive, typeOfService,
				ipOutMode);
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		snmpManagerIF.sendByteArrayToAgent(ipBoardValues,
				"1.3.6.1.4.1.1070.3.1.1.104.24.2.0", targetIp);

		IpOutputInfo ipOutputInfo = PServiceDispose.getInstance()
				.getIpOutputInfoBy(ipOutputInfos, 1001);
		IpOutDvbInfo ipOutDvbInfo = ipOutputInfo.getIpOutDvbInfo();
		ipOutDvbInfo.setEnable(dvbEnable1);
		ipOutDvbInfo.setUniMulticastIp(dvbUniMulticastIp1);
		ipOutDvbInfo.setUniMulticastUdpPort(dvbUniMulticastUdpPort1);
		ipOutDvbInfo.setTargetMac(dvbTargetMac1);

		ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(
				ipOutputInfos, 1002);
		ipOutDvbInfo = ipOutputInfo.getIpOutDvbInfo();
		ipOutDvbInfo.setEnable(dvbEnable2);
		ipOutDvbInfo.setUniMulticastIp(dvbUniMulticastIp2);
		ipOutDvbInfo.setUniMulticastUdpPort(dvbUniMulticastUdpPort2);
		ipOutDvbInfo.setTargetMac(dvbTargetMac2);

		// With ipOutMode 1 this sends the IPTV tables instead, and the DVB values stored above are
		// kept only in the bean.
		sendStreamCastInfoBy(ipOutputInfos, ipOutMode, 1, 2);

		snmpManagerIF.sendIntegerToAgent(1111,
				"1.3.6.1.4.1.1070.3.1.1.104.24.11.0", targetIp);
	}

	/**
	 * Writes the eight input-board settings one OID at a time, with the 4369 write on the input
	 * block last, after all of them.
	 */
	private void sendIpInputInfo4Single(String uniMulticastIp,
			int uniMulticastUdpPort, String streamIp, int protocol,
			String streamSubnetMask, int outputSmoothing,
			String streamGateway, int tsBitRate) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		snmpManagerIF.sendIPVariableToAgent(uniMulticastIp,
				"1.3.6.1.4.1.1070.3.1.1.104.13.5.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(uniMulticastUdpPort,
				"1.3.6.1.4.1.1070.3.1.1.104.13.6.0", targetIp);
		snmpManagerIF.sendIPVariableToAgent(streamIp,
				"1.3.6.1.4.1.1070.3.1.1.104.13.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(protocol,
				"1.3.6.1.4.1.1070.3.1.1.104.13.7.0", targetIp);
		snmpManagerIF.sendIPVariableToAgent(streamSubnetMask,
				"1.3.6.1.4.1.1070.3.1.1.104.13.2.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(outputSmoothing,
				"1.3.6.1.4.1.1070.3.1.1.104.13.8.0", targetIp);
		snmpManagerIF.sendIPVariableToAgent(streamGateway,
				"1.3.6.1.4.1.1070.3.1.1.104.13.3.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(tsBitRate,
				"1.3.6.1.4.1.1070.3.1.1.104.13.9.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(4369,
				"1.3.6.1.4.1.1070.3.1.1.104.13.10.0", targetIp);
	}

	/**
	 * Writes into the IpInputInfo already held by the bean; no new object is created here.
	 */
	private void updateIpInputInfo4Single(String uniMulticastIp,
			int uniMulticastUdpPort, String streamIp, int protocol,
			String streamSubnetMask, int outputSmoothing,
			String streamGateway, int tsBitRate) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		IpInputInfo ipInputInfo = ipInfoBean.getIpInputInfo();
		ipInputInfo.setUniMulticastIp(uniMulticastIp);
		ipInputInfo.setUniMulticastUdpPort(uniMulticastUdpPort);
		ipInputInfo.setStreamIp(streamIp);
		ipInputInfo.setProtocol(protocol);
		ipInputInfo.setStreamSubnetMask(streamSubnetMask);
		ipInputInfo.setOutputSmoothing(outputSmoothing);
		ipInputInfo.setStreamGateway(streamGateway);
		ipInputInfo.setTsBitRate(tsBitRate);
	}

	/**
	 * Works from the bean passed in. A negative board type does nothing. Flag 1 sends the first
	 * output entry and flag 2 sends the input settings; any other flag, including a dual board,
	 * sends nothing. For flag 1, the DVB or IPTV data chosen by the mode comes from the agent's
	 * own bean entry 1001, through sendStreamCastInfoBy, not from the passed bean.
	 */
	private void applyIpInfo(P4000IpInfoBean ipInfoBean) {
		int externalBoardType = getExternalBoardType(ipInfoBean);
		if (externalBoardType < 0) {
			return;
		}
		int externalBoardTypeFlag = getExternalBoardTypeFlag(ipInfoBean);
		switch (externalBoardTypeFlag) {
		case 1: {
			List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
			IpOutputInfo ipOutputInfo = ipOutputInfos.get(0);
			applyIpOutputInfo4Single(ipOutputInfo);
			break;
		}
		case 2: {
			IpInputInfo ipInputInfo = ipInfoBean.getIpInputInfo();
			applyIpInputInfo4Single(ipInputInfo);
			break;
		}
		}
	}

	/**
	 * Unpacks the entry and sends it as stored, with no validation and no bean update.
	 */
	private void applyIpOutputInfo4Single(IpOutputInfo ipOutputInfo) {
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

		sendIpOutputInfo4Single(ipOutSource, streamIp, tsPktsPerUdp,
				streamSubnetMask, protocol, streamGateway, timeToLive,
				typeOfService, gatewayMac, ipOutMode);
	}

	/**
	 * Unpacks the input settings and sends them as stored, with no validation and no bean update.
	 */
	private void applyIpInputInfo4Single(IpInputInfo ipInputInfo) {
		String uniMulticastIp = ipInputInfo.getUniMulticastIp();
		int uniMulticastUdpPort = ipInputInfo.getUniMulticastUdpPort();
		String streamIp = ipInputInfo.getStreamIp();
		int protocol = ipInputInfo.getProtocol();
		String streamSubnetMask = ipInputInfo.getStreamSubnetMask();
		int outputSmoothing = ipInputInfo.getOutputSmoothing();
		String streamGateway = ipInputInfo.getStreamGateway();
		int tsBitRate = ipInputInfo.getTsBitRate();
		sendIpInputInfo4Single(uniMulticastIp, uniMulticastUdpPort, streamIp,
				protocol, streamSubnetMask, outputSmoothing, streamGateway,
				tsBitRate);
	}

	private int getExternalBoardType(P4000IpInfoBean ipInfoBean) {
		return ipInfoBean.getExternalBoardType();
	}

	/**
	 * Board type is kept in the low byte of the external board type.
	 */
	private int getExternalBoardTypeFlag(P4000IpInfoBean ipInfoBean) {
		int externalBoardTypeFlag = -1;
		int externalBoardType = getExternalBoardType(ipInfoBean);
		// A negative type yields -1. Otherwise only the low 8 bits are kept; for example, 0x10005
		// gives 5 and 0x101 gives 1.
		if (externalBoardType >= 0) {
			externalBoardTypeFlag = (externalBoardType & 0xff);
		}
		return externalBoardTypeFlag;
	}

	/**
	 * Define type is kept in bit 16 of the external board type.
	 */
	private int getExternalBoardDefineTypeFlag(P4000IpInfoBean ipInfoBean) {
		int externalBoardDefineTypeFlag = -1;
		int externalBoardType = getExternalBoardType(ipInfoBean);
		if (externalBoardType >= 0) {
			// A negative type yields -1. Otherwise the result is 0 or 1; for example, 0x10005
			// masks to 0x10000 and shifts to 1, while 0x00005 gives 0.
			externalBoardDefineTypeFlag = (externalBoardType & 0x10000) >> 16;
		}
		return externalBoardDefineTypeFlag;
	}
}
