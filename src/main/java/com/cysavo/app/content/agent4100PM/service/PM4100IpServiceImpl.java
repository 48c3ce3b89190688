/*
 * Reads and writes the IP board settings of one device over SNMP, using the agent delegate's SNMP
 * manager, target IP and cached beans. On read, getIpInfo fetches the board type, and getIpInfoBy
 * sends board type 1 to the output reader and type 2 to the input reader; each reader fills the
 * agent's PM4100IpInfoBean. The public apply methods check the agent status and validate the
 * strings, then send SNMP sets and mirror the values into that bean. apply(Object) pushes a whole
 * bean back without validation. The field iptvInTsId is set while output program lists are read
 * and is used later when IPTV channel payloads are built, so a read of output info must come
 * before an IPTV send for that id to match the current source.
 */
package com.cysavo.app.content.agent4100PM.service;

import com.cysavo.app.content.agent4100PM.PM4100AgentDelegate;
import com.cysavo.app.content.agent4100PM.content.ValidatePM4100Values;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100IpInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100MuxInfoBean;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100IpServiceIF;
import com.cysavo.app.content.agent4100PM.tsDispose.PM4100AgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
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

/**
 * Methods that touch the device cast agentIF to PM4100AgentDelegate, so the constructor must be
 * given that delegate type.
 */
public class PM4100IpServiceImpl implements PM4100IpServiceIF
{

	private AgentDelegateIF agentIF;
	/**
	 * Transport stream id of the source feeding the IPTV output. fillOutIpInProgramInfos and
	 * getOutIpInProgramInfos write it, and sendIpOutputIptvInfo4Single reads it for every channel
	 * payload, so it holds whatever the last program read left (0 before any read).
	 */
	private int	iptvInTsId=0;

	public PM4100IpServiceImpl(AgentDelegateIF agentIF)
	{
		super();
		this.agentIF = agentIF;
	}

	/**
	 * Returns a fixed -1; the apply and refresh methods check the delegate's getStatus() instead.
	 */
	public int getStatus()
	{
		return -1;
	}

	/**
	 * Any value that is not a PM4100IpInfoBean, null included, is ignored because instanceof is
	 * false for it. A bean is sent to the device through applyIpInfo with no status check and no
	 * validation.
	 */
	@Override
	public void apply(Object value)
	{
		if(value instanceof PM4100IpInfoBean)
		{
			System.out.println("copy 4100PM ip info");
			PM4100IpInfoBean ipInfoBean = (PM4100IpInfoBean)value;
			applyIpInfo(ipInfoBean);
		}
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF()
	{
		return this.agentIF;
	}

	/**
	 * The refreshed values land in agent.getIpInfoBean() as a side effect; the return value is
	 * always null.
	 */
	@Override
	public Object getData()
	{
		getIpInfo();
		return null;
	}

	/**
	 * Rebuilds the program list of the output entry keyed 1001 from the SI model of the caller's
	 * source, not the source stored in that entry, and updates iptvInTsId as a side effect.
	 */
	@Override
	public void getIpOutIpInProgramInfos(int ipOutputSource)
	{
		PM4100AgentDelegate agent = (PM4100AgentDelegate)this.agentIF;
		PM4100IpInfoBean ipInfoBean = agent.getIpInfoBean();
		List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
		IpOutputInfo ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos,1001);
		getOutIpInProgramInfos(ipOutputSource,ipOutputInfo);
	}

	@Override
	public int applyIpOutputInfo4Single(int ipOutSource, String streamIp, int tsPktsPerUdp, String streamSubnetMask,
			int protocol, String streamGateway, String timeToLive, int typeOfService, String gatewayMac,int ipOutMode)
	{
		PM4100AgentDelegate agent = (PM4100AgentDelegate)this.agentIF;
		
		/** 状态为3时直接返回3
		 */
		if(agent.getStatus() == 3)
			return 3;
		
		// Validation runs before any SNMP write, so a rejected value changes neither the device
		// nor the cached bean, and the caller gets the validator's nonzero code.
		int validate = ValidatePM4100Values.getInstance().validateIpOutputInfo4Single(timeToLive,streamIp,streamSubnetMask,streamGateway);
		if(validate!=0)
			return validate;
		// Converted only after validation succeeds, so stringToInt receives a string the validator
		// has accepted.
		int ttl = IpOutputDataDisposeImpl.getInstance().stringToInt(timeToLive);
		// The device is written first and the cached entry 1001 is updated only after
		// sendIpOutputInfo4Single returns.
		sendIpOutputInfo4Single(ipOutSource,streamIp,tsPktsPerUdp,streamSubnetMask,protocol,streamGateway,ttl,typeOfService,gatewayMac,ipOutMode);
		updateIpOutputInfo4Single(ipOutSource,streamIp,tsPktsPerUdp,streamSubnetMask,protocol,streamGateway,ttl,typeOfService,gatewayMac,ipOutMode);
		// validate is 0 at this point, so success is reported as 0.
		return validate;
	}

	@Override
	public int applyIpInputInfo4Single(String uniMulticastIp, String uniMulticastUdpPort, String streamIp, int protocol,
			String streamSubnetMask, int outputSmoothing, String streamGateway, String tsBitRate, int vlanSwitch,
			String vlanId, String vlanIdBackup, int vlanPriority)
	{
		PM4100AgentDelegate agent = (PM4100AgentDelegate)this.agentIF;
		
		/** 状态为3时直接返回3
		 */
		if(agent.getStatus() == 3)
			return 3;
		
		// The VLAN fields are validated together with vlanSwitch, because sendIpInputInfo4Single
		// sends the VLAN ids only when the switch is 1.
		int validate = ValidatePM4100Values.getInstance().validateIpInputInfo(uniMulticastUdpPort,tsBitRate,uniMulticastIp,streamIp,
			streamSubnetMask,streamGateway,vlanSwitch,vlanId,vlanIdBackup);
		if(validate!=0)
			return validate;
		// All four numeric strings are converted only after validation passes; the ids are
		// converted even when VLAN is off, and later steps ignore them in that case.
		int udpPort = IpOutputDataDisposeImpl.getInstance().stringToInt(uniMulticastUdpPort);
		int bitRate = IpOutputDataDisposeImpl.getInstance().stringToInt(tsBitRate);
		int id = IpOutputDataDisposeImpl.getInstance().stringToInt(vlanId);
		int idBackup = IpOutputDataDisposeImpl.getInstance().stringToInt(vlanIdBackup);
		// Same order as the output path: SNMP sets first, then the cached IpInputInfo is updated
		// with the converted values.
		sendIpInputInfo4Single(uniMulticastIp,udpPort,streamIp,protocol,streamSubnetMask,outputSmoothing,streamGateway,bitRate,vlanSwitch,id,idBackup,vlanPriority);
		updateIpInputInfo4Single(uniMulticastIp,udpPort,streamIp,protocol,streamSubnetMask,
			outputSmoothing,streamGateway,bitRate,vlanSwitch,id,idBackup,vlanPriority);
		return validate;
	}

	/**
	 * Re-reads using the board type the caller supplies, without querying it or storing it in the
	 * bean. Passing 0 makes the output reader rebuild program lists from a freshly initialised SI
	 * model. It returns 0 even when the board type is neither 1 nor 2 and nothing is read.
	 */
	@Override
	public int refreshIpInfo(int externalBoardType)
	{
		PM4100AgentDelegate agent = (PM4100AgentDelegate) this.agentIF;

		// 状态为3时直接返回3
		if (agent.getStatus() == 3)
		{
			return 3;
		}
		getIpInfoBy(externalBoardType, 0);
		return 0;
	}

	/**
	 * Any exception is printed and swallowed, so values read before the failure stay in the bean
	 * and the caller gets no signal.
	 */
	private void getIpInfo()
	{
		try
		{
			PM4100AgentDelegate agent = (PM4100AgentDelegate)this.agentIF;
			String targetIp = agent.getIp();
			StringBuilder sb = new StringBuilder();
			sb.append("get ");
			sb.append(targetIp);
			sb.append(" IP data");
			sb.trimToSize();
			System.out.println(sb.toString());
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			PM4100IpInfoBean ipInfoBean = agent.getIpInfoBean();
			// Stored before the dispatch so that applyIpInfo later takes the same output or input
			// branch as this read.
			int externalBoardType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.15.0",targetIp);
			ipInfoBean.setExternalBoardType(externalBoardType);
			getIpInfoBy(externalBoardType, 1);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * type is passed only to the output reader. With 0 the program list is cleared and rebuilt
	 * from initSiInModel; with 1 it is filled from the mux info bean. The negative check only
	 * returns early, because the default branch does nothing either.
	 */
	private void getIpInfoBy(int externalBoardType, int type)
	{
		if (externalBoardType < 0)
			return;
		switch (externalBoardType)
		{
		case 1:
			getIpOutputInfo4Single(type);
			break;
		case 2:
			getIpInputInfo4Single();
			break;
		default:
			break;
		}
		
	}

	private void getIpOutputInfo4Single(int type)
	{
		try
		{
			PM4100AgentDelegate agent = (PM4100AgentDelegate)this.agentIF;
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			PM4100IpInfoBean ipInfoBean = agent.getIpInfoBean();
			// Like every other read in this method, this assumes agent.getIp() names the device
			// that the SNMP manager should query.
			int inputType =  snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp);
			ipInfoBean.setInputType(inputType);
			int functionSelection =  snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.15.1.0", targetIp);
			ipInfoBean.setFunctionSelection(functionSelection);
			// muxSwitch is read only when functionSelection is 2; for any other value the bean
			// keeps its previous muxSwitch.
			switch(functionSelection)
			{
				case 2:
					int muxSwitch = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.8.0", targetIp);
					ipInfoBean.setMuxSwitch(muxSwitch);
					break;
				default:
					break;
			}
			List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
			// A null list is replaced by a local one and stored back by setIpOutputInfos at the
			// end. A list of any size other than one is reset to a single new entry keyed 1001,
			// which is the key every other method looks up.
			if(ipOutputInfos == null)
				ipOutputInfos = new ArrayList<IpOutputInfo>();
			IpOutputInfo ipOutputInfo;
			if(ipOutputInfos.size() != 1)
			{
				ipOutputInfos.clear();
				ipOutputInfo = new IpOutputInfo(1001);
				ipOutputInfos.add(ipOutputInfo);
				if(ipOutputInfos instanceof ArrayList)
					((ArrayList<IpOutputInfo>)ipOutputInfos).trimToSize();
			}
			else
			{
				ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos,1001);
			}
			// The source must be stored on the entry before getIpOutIptvInfos runs, because that
			// method reads it back to choose CA descriptors.
			int ipOutputSource = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.12.0",targetIp);
			ipOutputInfo.setIpOutputSource(ipOutputSource);
			// type 0 comes from refreshIpInfo and type 1 from getIpInfo; other values leave the
			// program list and iptvInTsId unchanged.
			switch (type)
			{
			case 0:
				getOutIpInProgramInfos(ipOutputSource, ipOutputInfo);
				break;
			case 1:
				fillOutIpInProgramInfos(ipOutputSource, ipOutputInfo);
				break;
			default:
				break;
			}
			
			int ipOutMode = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.13.0",targetIp);
			ipOutputInfo.setIpOutMode(ipOutMode);
			getIpOutDvbInfos(ipOutputInfo);
			// sMaxChannel sets how many channel records and target MACs are read; cMaxChannel is
			// only stored on the IPTV info.
			int sMaxChannel = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.14.0",targetIp);
			int cMaxChannel = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.15.0",targetIp);
			getIpOutIptvInfos(sMaxChannel,cMaxChannel,ipOutputInfo);
			String streamIp =  snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.1.0",targetIp);
			ipOutputInfo.setStreamIp(streamIp);
			int tsPktsPerUdp =  snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.4.0",targetIp);
			ipOutputInfo.setTsPktsPerUdp(tsPktsPerUdp);
			int timeToLive =  snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.5.0",targetIp);
			ipOutputInfo.setTimeToLive(timeToLive);
			String streamSubnetMask =  snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.6.0",targetIp);
			ipOutputInfo.setStreamSubnetMask(streamSubnetMask);
			String streamGateway =  snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.7.0",targetIp);
			ipOutputInfo.setStreamGateway(streamGateway);
			String streamMac =  snmpManagerIF.getMacParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.8.0",targetIp);
			ipOutputInfo.setStreamMac(streamMac);
			int protocol =  snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.10.0",targetIp);
			ipOutputInfo.setProtocol(protocol);
			int typeOfService =  snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.11.0",targetIp);
			ipOutputInfo.setTypeOfService(typeOfService);
			String gatewayMac =  snmpManagerIF.getMacParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.18.0",targetIp);
			ipOutputInfo.setGatewayMac(gatewayMac);
			// Needed when the list was null at the start; otherwise it stores the same list again.
			ipInfoBean.setIpOutputInfos(ipOutputInfos);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Sources 0, 1 and 3 copy the programs of that mux input and take the stream id from its input
	 * SI model. Source 4 rebuilds the list from a new SI model and takes the id from the table
	 * header of mux output 1111. Any other source changes neither the list nor iptvInTsId.
	 */
	private void fillOutIpInProgramInfos(int ipOutputSource, IpOutputInfo ipOutputInfo)
	{
		PM4100AgentDelegate agent = (PM4100AgentDelegate)this.agentIF;
		PM4100MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		PM4100AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		List<ProgramInfo> ipOutInProgramInfos = ipOutputInfo.getIpOutInProgramInfos();
		switch(ipOutputSource)
		{
		case 0:
		case 1:
		case 3:
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			ProgramDispose4Get.getInstance().fillSpecifyInChnProgramInfos(ipOutputSource,muxInputInfos,ipOutInProgramInfos);
			SIModel siModel = agentChannelManager.getSiIn(ipOutputSource);
			this.iptvInTsId = IpOutputDataDisposeImpl.getInstance().getIptvInTsIdBy(siModel);
			break;
		case 4:
			// Only this branch clears the list before filling it; for the input sources, clearing
			// is left to fillSpecifyInChnProgramInfos.
			ipOutInProgramInfos.clear();
			siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(ipOutputSource);
			ProgramDispose4Get.getInstance().fillProgramInfos(ipOutputSource,siModel,ipOutInProgramInfos,1);
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, 1111);
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
			this.iptvInTsId = muxOutTableHeaderInfo.getTsId();
			break;
		}
	}

	/**
	 * Unlike fillOutIpInProgramInfos, this clears and rebuilds the list from initSiInModel for
	 * every source value, then derives iptvInTsId from that same SI model.
	 */
	private void getOutIpInProgramInfos(int ipOutputSource, IpOutputInfo ipOutputInfo)
	{
		PM4100AgentDelegate agent = (PM4100AgentDelegate)this.agentIF;
		PM4100AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		List<ProgramInfo> ipOutInProgramInfos = ipOutputInfo.getIpOutInProgramInfos();
		ipOutInProgramInfos.clear();
		SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(ipOutputSource);
		ProgramDispose4Get.getInstance().fillProgramInfos(ipOutputSource,siModel,ipOutInProgramInfos,1);
		this.iptvInTsId = IpOutputDataDisposeImpl.getInstance().getIptvInTsIdBy(siModel);
	}

	/**
	 * Fills the DVB sub-object of the entry in place, so getIpOutDvbInfo() must already return a
	 * non-null object. sendIpOutputDvbInfo4Single writes these same three OIDs back.
	 */
	private void getIpOutDvbInfos(IpOutputInfo ipOutputInfo)
	{
		IpOutDvbInfo ipOutDvbInfo = ipOutputInfo.getIpOutDvbInfo();
		PM4100AgentDelegate agent = (PM4100AgentDelegate)this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		String uniMulticastIp =  snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.3.0",targetIp);
		int uniMulticastUdpPort =  snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.9.0",targetIp);
		String targetMac =  snmpManagerIF.getMacParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.21.0",targetIp);
		ipOutDvbInfo.setUniMulticastIp(uniMulticastIp);
		ipOutDvbInfo.setUniMulticastUdpPort(uniMulticastUdpPort);
		ipOutDvbInfo.setTargetMac(targetMac);
	}

	/**
	 * Reads one record per IPTV channel. For each channel index i, i is written to the index OID
	 * (...10.16.0) before the record OID (...10.17.0) is read, because the device returns the
	 * record of the channel last selected. Swapping the two calls would attach a record to the
	 * wrong channel.
	 */
	private void getIpOutIptvInfos(int sMaxChannel, int cMaxChannel, IpOutputInfo ipOutputInfo)
	{
		PM4100AgentDelegate agent = (PM4100AgentDelegate)this.agentIF;
		PM4100MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		SnmpManagerIF snmpManagerIF =  agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// The high and low MAC tables are read once for all channels; getAllTargetMacs turns them
		// into a list that is indexed by channel number below, so it needs at least sMaxChannel
		// entries.
		byte[] tmpBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.19.0",targetIp);
		int[] targetMacHighs = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(tmpBuffer);
		tmpBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.20.0",targetIp);
		int[] targetMacLows = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(tmpBuffer);
		List<String> allTargetMacs = IpOutputDataDisposeImpl.getInstance().getAllTargetMacs(targetMacHighs,targetMacLows,sMaxChannel);
		
		List<IptvChannelInfo> iptvChannelInfos = new ArrayList<IptvChannelInfo>();
		// A single mapping list is reused for every channel and cleared at the top of each pass,
		// so no channel sees another channel's entries.
		List<AgentPNInfoMapping> pnInfos =  new ArrayList<AgentPNInfoMapping>();
		
		int ipOutputSource = ipOutputInfo.getIpOutputSource();
		List<Descriptor> caDescriptors = null;
		int sourceType = 0;
		
		// Source 4 takes the CAT descriptors of the first mux output (sourceType 2); any other
		// source takes them from the mux input whose id equals the source (sourceType 1).
		switch(ipOutputSource)
		{
		case 4:
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			caDescriptors = muxOutputInfos.get(0).getDescriptors2CAT();
			sourceType = 2;
			break;
		default:
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			MuxInputInfo muxInputInfo =  PServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, ipOutputSource);
			caDescriptors = muxInputInfo.getDescriptors2CAT();
			sourceType = 1;
			break;
		}
		
		for (int i = 0; i< sMaxChannel; i++)
		{
			pnInfos.clear();
			snmpManagerIF.sendIntegerToAgent(i, "1.3.6.1.4.1.1070.3.1.1.104.10.16.0",targetIp);
			tmpBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.10.17.0",targetIp);
			int[] ints = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(tmpBuffer);
			// An empty record is read as a disabled channel with zeroed fields, so the list keeps
			// one entry per channel number. The target MAC is picked by the channel number i.
			if (ints == null || ints.length == 0)
				ints = new int[13];
			int enable = ints[0];
			// 每个字段占4个值,从下标1开始
			int fieldLength = 4;
			// The three fields start at offsets 1, 5 and 9, so the program data begins at 13 = 1 +
			// 3 × 4.
			int k = 1;
			String uniMulticastIp = IpOutputDataDisposeImpl.getInstance().getIpFromIntArray(k, fieldLength,ints);
			k += fieldLength;
			int uniMulticastUdpPort = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(k, fieldLength, ints);
			k += fieldLength;
			int streamUdpPort = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(k, fieldLength, ints);
			String targetMac = allTargetMacs.get(i);
			// Everything after the 13 header values is program data; for example, a 21-value
			// record gives an 8-value array, and the zero-filled empty record gives an empty one.
			int[] values = new int[ints.length-13];
			System.arraycopy(ints, 13, values, 0,values.length);
			IptvChannelInfo iptvChannelInfo = new IptvChannelInfo();
			// The new channel object is passed in here to be filled, and fillEmmPidToFilterPid
			// then works on that object's filter PID list, so these two calls must stay in this
			// order.
			List<ProgramInfo> iptvOutProgramInfos = IpOutputDataDisposeImpl.getInstance().getIptvOutProgramInfos(ipOutputInfo,pnInfos,iptvChannelInfo,values,null,1);
			IpOutputDataDisposeImpl.getInstance().fillEmmPidToFilterPid(caDescriptors,iptvChannelInfo.getFilterPidInfos(),sourceType);
			iptvChannelInfo.setChannel(i);
			iptvChannelInfo.setEnable(enable);
			iptvChannelInfo.setUniMulticastIp(uniMulticastIp);
			iptvChannelInfo.setUniMulticastUdpPort(uniMulticastUdpPort);
			iptvChannelInfo.setStreamUdpPort(streamUdpPort);
			iptvChannelInfo.setTargetMac(targetMac);
			iptvChannelInfo.setIptvOutProgramInfos(iptvOutProgramInfos);
			iptvChannelInfos.add(iptvChannelInfo);
		}
		// The list of channels built here replaces the one held by the entry's IPTV info.
		IpOutIptvInfo ipOutIptvInfo = ipOutputInfo.getIpOutIptvInfo();
		fillIpOutIptvInfos(ipOutIptvInfo,sMaxChannel,cMaxChannel,iptvChannelInfos);
	}

	private void fillIpOutIptvInfos(IpOutIptvInfo ipOutIptvInfo, int sMaxChannel, int cMaxChannel,
			List<IptvChannelInfo> iptvChannelInfos)
	{
		// Trimming only shrinks the list's capacity; the channel order by index is kept.
		if(iptvChannelInfos instanceof ArrayList)
			((ArrayList<IptvChannelInfo>)iptvChannelInfos).trimToSize();
		ipOutIptvInfo.setSMaxChannel(sMaxChannel);
		ipOutIptvInfo.setCMaxChannel(cMaxChannel);
		ipOutIptvInfo.setIptvChannelInfos(iptvChannelInfos);
	}

	/**
	 * Every input value is read, the VLAN ids included, whatever vlanSwitch holds. A null
	 * IpInputInfo is replaced by a new one, which is stored back only if all reads finish, because
	 * exceptions are printed and swallowed.
	 */
	private void getIpInputInfo4Single()
	{
		try
		{
			PM4100AgentDelegate agent = (PM4100AgentDelegate)this.agentIF;
			PM4100IpInfoBean ipInfoBean = agent.getIpInfoBean();
			IpInputInfo ipInputInfo = ipInfoBean.getIpInputInfo();
			if(ipInputInfo == null)
				ipInputInfo = new IpInputInfo();
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			String streamIp =  snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.104.13.1.0",targetIp);
			ipInputInfo.setStreamIp(streamIp);
			String streamSubnetMask =  snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.104.13.2.0",targetIp);
			ipInputInfo.setStreamSubnetMask(streamSubnetMask);
			String streamGateway =  snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.104.13.3.0",targetIp);
			ipInputInfo.setStreamGateway(streamGateway);
			String streamMac =  snmpManagerIF.getMacParameterBy("1.3.6.1.4.1.1070.3.1.1.104.13.4.0",targetIp);
			ipInputInfo.setStreamMac(streamMac);
			String uniMulticastIp =  snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.104.13.5.0",targetIp);
			ipInputInfo.setUniMulticastIp(uniMulticastIp);
			int uniMulticastUdpPort =  snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.13.6.0",targetIp);
			ipInputInfo.setUniMulticastUdpPort(uniMulticastUdpPort);
			int protocol =  snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.13.7.0",targetIp);
			ipInputInfo.setProtocol(protocol);
			int outputSmoothing =  snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.13.8.0",targetIp);
			ipInputInfo.setOutputSmoothing(outputSmoothing);
			int tsBitRate =  snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.13.9.0",targetIp);
			ipInputInfo.setTsBitRate(tsBitRate);
			int vlanSwitch =  snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.13.11.0",targetIp);
			ipInputInfo.setVlanSwitch(vlanSwitch);
			int vlanId =  snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.13.12.0",targetIp);
			ipInputInfo.setVlanId(vlanId);
			int vlanIdBackup =  snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.13.13.0",targetIp);
			ipInputInfo.setVlanIdBackup(vlanIdBackup);
			int vlanPriority =  snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.13.14.0",targetIp);
			ipInputInfo.setVlanPriority(vlanPriority);
			ipInfoBean.setIpInputInfo(ipInputInfo);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}

	/**
	 * Writes the general output values, then the mode, then the mode-specific data. That data is
	 * taken from the cached entry 1001 rather than from parameters, so DVB or IPTV settings come
	 * from whatever the bean holds when this runs.
	 */
	private void sendIpOutputInfo4Single(int ipOutSource, String streamIp, int tsPktsPerUdp, String streamSubnetMask, int protocol, String streamGateway, int timeToLive, int typeOfService, String gatewayMac, int ipOutMode)
	{
		PM4100AgentDelegate agent = (PM4100AgentDelegate)this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		snmpManagerIF.sendIntegerToAgent(ipOutSource, "1.3.6.1.4.1.1070.3.1.1.104.10.12.0",targetIp);
		snmpManagerIF.sendIPVariableToAgent(streamIp, "1.3.6.1.4.1.1070.3.1.1.104.10.1.0",targetIp);
		snmpManagerIF.sendIntegerToAgent(tsPktsPerUdp, "1.3.6.1.4.1.1070.3.1.1.104.10.4.0",targetIp);
		snmpManagerIF.sendIPVariableToAgent(streamSubnetMask, "1.3.6.1.4.1.1070.3.1.1.104.10.6.0",targetIp);
		snmpManagerIF.sendIntegerToAgent(protocol, "1.3.6.1.4.1.1070.3.1.1.104.10.10.0",targetIp);
		snmpManagerIF.sendIPVariableToAgent(streamGateway, "1.3.6.1.4.1.1070.3.1.1.104.10.7.0",targetIp);

		snmpManagerIF.sendIntegerToAgent(timeToLive, "1.3.6.1.4.1.1070.3.1.1.104.10.5.0",targetIp);
		snmpManagerIF.sendIntegerToAgent(typeOfService, "1.3.6.1.4.1.1070.3.1.1.104.10.11.0",targetIp);
		snmpManagerIF.sendStringVariableToAgent(gatewayMac, "1.3.6.1.4.1.1070.3.1.1.104.10.18.0",targetIp);

		// The mode is written before sendStreamCastInfoBy sends the DVB or IPTV values that belong
		// to it.
		snmpManagerIF.sendIntegerToAgent(ipOutMode, "1.3.6.1.4.1.1070.3.1.1.104.10.13.0",targetIp);
		sendStreamCastInfoBy(ipOutMode);
	}

	/**
	 * Mode 0 sends DVB values and mode 1 sends IPTV channels; any other mode sends nothing
	 * further.
	 */
	private void sendStreamCastInfoBy(int ipOutMode)
	{
		PM4100AgentDelegate agent = (PM4100AgentDelegate)this.agentIF;
		PM4100IpInfoBean ipInfoBean = agent.getIpInfoBean();
		List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
		IpOutputInfo ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos,1001);
		switch(ipOutMode)
		{
		case 0:
			sendIpOutputDvbInfo4Single(ipOutputInfo);
			break;
		case 1:
			sendIpOutputIptvInfo4Single(ipOutputInfo);
			break;
		default:
			break;
		}
	}

	/**
	 * A null multicast IP or target MAC is skipped instead of sent; the UDP port, a primitive int,
	 * is always sent.
	 */
	private void sendIpOutputDvbInfo4Single(IpOutputInfo ipOutputInfo)
	{
		PM4100AgentDelegate agent = (PM4100AgentDelegate)this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		IpOutDvbInfo ipOutDvbInfo = ipOutputInfo.getIpOutDvbInfo();
		String uniMulticastIp = ipOutDvbInfo.getUniMulticastIp();
		int uniMulticastUdpPort = ipOutDvbInfo.getUniMulticastUdpPort();
		String targetMac = ipOutDvbInfo.getTargetMac();
		if(uniMulticastIp != null)
			snmpManagerIF.sendIPVariableToAgent(uniMulticastIp, "1.3.6.1.4.1.1070.3.1.1.104.10.3.0",targetIp);
		snmpManagerIF.sendIntegerToAgent(uniMulticastUdpPort, "1.3.6.1.4.1.1070.3.1.1.104.10.9.0",targetIp);
		if(targetMac != null)
			snmpManagerIF.sendStringVariableToAgent(targetMac, "1.3.6.1.4.1.1070.3.1.1.104.10.21.0",targetIp);
	}

	/**
	 * The loop count is the stored cMaxChannel, which is also written to ...10.15.0, the OID that
	 * getIpOutputInfo4Single reads as cMaxChannel. The channel list must hold at least that many
	 * entries, or get(i) throws.
	 */
	private void sendIpOutputIptvInfo4Single(IpOutputInfo ipOutputInfo)
	{
		PM4100AgentDelegate agent = (PM4100AgentDelegate)this.agentIF;
		PM4100MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		IpOutIptvInfo ipOutIptvInfo = ipOutputInfo.getIpOutIptvInfo();

		int sMaxChannel = ipOutIptvInfo.getCMaxChannel();
		snmpManagerIF.sendIntegerToAgent(sMaxChannel, "1.3.6.1.4.1.1070.3.1.1.104.10.15.0",targetIp);
		
		// Each channel takes 4 bytes in each MAC buffer; for example, 8 channels give 32-byte
		// buffers, and channel 3 is written at pos 12.
		byte[] targetMacHighBuffers = new byte[sMaxChannel * 4];
		byte[] targetMacLowBuffers = new byte[sMaxChannel * 4];
		
		List<IptvChannelInfo> iptvChannelInfos = ipOutIptvInfo.getIptvChannelInfos();
		IptvChannelInfo iptvChannelInfo = null;
		byte[] iptvStreamCastInfos = null;

		int ipOutSource = ipOutputInfo.getIpOutputSource();
		List<Descriptor> caDescriptor;
		// The CA descriptors are chosen by the same rule the read side uses, taking the source
		// from the cached entry.
		switch(ipOutSource)
		{
		case 4:
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			caDescriptor =  muxOutputInfos.get(0).getDescriptors2CAT();
			break;
		default:
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			MuxInputInfo muxInputInfo =  PServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, ipOutSource);
			caDescriptor =  muxInputInfo.getDescriptors2CAT();
			break;
		}
		int pos = 0;
		for (int i = 0; i< sMaxChannel; i++)
		{
			iptvChannelInfo = iptvChannelInfos.get(i);
			// The payload combines the channel's own data with iptvInTsId from the last program
			// read and the source's CA descriptors.
			iptvStreamCastInfos = IpOutputDataDisposeImpl.getInstance().getIptvMulticastInfo(iptvChannelInfo,this.iptvInTsId,caDescriptor);
			IpOutputDataDisposeImpl.getInstance().fillTargetMacHighAndLow(iptvChannelInfo,targetMacHighBuffers,targetMacLowBuffers,pos);
			pos += 4;
			// The channel index is selected before its record is sent, mirroring the read loop;
			// reversing the two calls would write the payload to the previous channel.
			snmpManagerIF.sendIntegerToAgent(i, "1.3.6.1.4.1.1070.3.1.1.104.10.16.0",targetIp);
			snmpManagerIF.sendByteArrayToAgent(iptvStreamCastInfos, "1.3.6.1.4.1.1070.3.1.1.104.10.17.0",targetIp);
		}
		// Both MAC tables are sent once, after the loop has filled every channel's 4-byte slot.
		snmpManagerIF.sendByteArrayToAgent(targetMacHighBuffers, "1.3.6.1.4.1.1070.3.1.1.104.10.19.0",targetIp);
		snmpManagerIF.sendByteArrayToAgent(targetMacLowBuffers, "1.3.6.1.4.1.1070.3.1.1.104.10.20.0",targetIp);
	}

	/**
	 * Mirrors only the general fields into the cached entry 1001; the DVB and IPTV sub-objects are
	 * left as they are.
	 */
	private void updateIpOutputInfo4Single(int ipOutSource, String streamIp,
			int tsPktsPerUdp, String streamSubnetMask, int protocol, String streamGateway, int timeToLive, int typeOfService,
			String gatewayMac,int ipOutMode)
	{
		PM4100AgentDelegate agent = (PM4100AgentDelegate)this.agentIF;
		PM4100IpInfoBean ipInfoBean = agent.getIpInfoBean();
		List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
		IpOutputInfo ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos, 1001);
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
	 * VLAN id, backup id and priority are sent only when vlanSwitch is 1; with 0 or any other
	 * value, only the switch itself is sent.
	 */
	private void sendIpInputInfo4Single(String uniMulticastIp, int uniMulticastUdpPort, String streamIp,
			int protocol, String streamSubnetMask, int outputSmoothing, String streamGateway, int tsBitRate, 
			int vlanSwitch, int vlanId, int vlanIdBackup, int vlanPriority)
	{
		PM4100AgentDelegate agent = (PM4100AgentDelegate)this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		snmpManagerIF.sendIPVariableToAgent(uniMulticastIp, "1.3.6.1.4.1.1070.3.1.1.104.13.5.0",targetIp);
		snmpManagerIF.sendIntegerToAgent(uniMulticastUdpPort, "1.3.6.1.4.1.1070.3.1.1.104.13.6.0",targetIp);
		snmpManagerIF.sendIPVariableToAgent(streamIp, "1.3.6.1.4.1.1070.3.1.1.104.13.1.0",targetIp);
		snmpManagerIF.sendIntegerToAgent(protocol, "1.3.6.1.4.1.1070.3.1.1.104.13.7.0",targetIp);
		snmpManagerIF.sendIPVariableToAgent(streamSubnetMask, "1.3.6.1.4.1.1070.3.1.1.104.13.2.0",targetIp);
		snmpManagerIF.sendIntegerToAgent(outputSmoothing, "1.3.6.1.4.1.1070.3.1.1.104.13.8.0",targetIp);
		snmpManagerIF.sendIPVariableToAgent(streamGateway, "1.3.6.1.4.1.1070.3.1.1.104.13.3.0",targetIp);
		snmpManagerIF.sendIntegerToAgent(tsBitRate, "1.3.6.1.4.1.1070.3.1.1.104.13.9.0",targetIp);
		
		snmpManagerIF.sendIntegerToAgent(vlanSwitch, "1.3.6.1.4.1.1070.3.1.1.104.13.11.0",targetIp);
		switch(vlanSwitch)
		{
			case 0:
				break;
			case 1:
				snmpManagerIF.sendIntegerToAgent(vlanId, "1.3.6.1.4.1.1070.3.1.1.104.13.12.0",targetIp);
				snmpManagerIF.sendIntegerToAgent(vlanIdBackup, "1.3.6.1.4.1.1070.3.1.1.104.13.13.0",targetIp);
				snmpManagerIF.sendIntegerToAgent(vlanPriority, "1.3.6.1.4.1.1070.3.1.1.104.13.14.0",targetIp);
				break;
		}
		// Every input send ends with this constant written to ...13.10.0, after all other input
		// values, and the read side never reads it back.
		snmpManagerIF.sendIntegerToAgent(4369, "1.3.6.1.4.1.1070.3.1.1.104.13.10.0",targetIp);
	}
	
	/**
	 * Requires getIpInputInfo() to be non-null, which holds after getIpInputInfo4Single has run to
	 * its end. The cached VLAN fields change only when vlanSwitch is 1, matching what was sent.
	 */
	private void updateIpInputInfo4Single(String uniMulticastIp, int uniMulticastUdpPort, String streamIp,
			int protocol, String streamSubnetMask, int outputSmoothing, String streamGateway, int tsBitRate, 
			int vlanSwitch, int vlanId, int vlanIdBackup, int vlanPriority)
	{
		PM4100AgentDelegate agent = (PM4100AgentDelegate)this.agentIF;
		PM4100IpInfoBean ipInfoBean = agent.getIpInfoBean();
		IpInputInfo ipInputInfo = ipInfoBean.getIpInputInfo();
		ipInputInfo.setUniMulticastIp(uniMulticastIp);
		ipInputInfo.setUniMulticastUdpPort(uniMulticastUdpPort);
		ipInputInfo.setStreamIp(streamIp);
		ipInputInfo.setProtocol(protocol);
		ipInputInfo.setStreamSubnetMask(streamSubnetMask);
		ipInputInfo.setOutputSmoothing(outputSmoothing);
		ipInputInfo.setStreamGateway(streamGateway);
		ipInputInfo.setTsBitRate(tsBitRate);
		ipInputInfo.setVlanSwitch(vlanSwitch);
		switch(vlanSwitch)
		{
		case 0:
			break;
		case 1:
			ipInputInfo.setVlanId(vlanId);
			ipInputInfo.setVlanIdBackup(vlanIdBackup);
			ipInputInfo.setVlanPriority(vlanPriority);
			break;
		}
	}

	// Apply
	private void applyIpInfo(PM4100IpInfoBean ipInfoBean)
	{
		// The board type stored in the bean picks the branch: 1 pushes output entry 1001 and 2
		// pushes the input info; any other value sends nothing.
		List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
		int externalBoardType = ipInfoBean.getExternalBoardType();
		switch (externalBoardType)
		{
		case 1:
			IpOutputInfo ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos,1001);
			applyIpOutputInfo4Single(ipOutputInfo);
			break;
		case 2:
			IpInputInfo ipInputInfo = ipInfoBean.getIpInputInfo();
			applyIpInputInfo4Single(ipInputInfo);
			break;
		}
	}

	private void applyIpOutputInfo4Single(IpOutputInfo ipOutputInfo)
	{
		// All values come from the cached entry, already as ints, so no validation or conversion
		// is done, and the bean is not updated afterwards because it is the source.
		int ipOutSource = ipOutputInfo.getIpOutputSource();
		int tsPktsPerUdp = ipOutputInfo.getTsPktsPerUdp();
		int protocol = ipOutputInfo.getProtocol();
		int timeToLive = ipOutputInfo.getTimeToLive();
		int typeOfService = ipOutputInfo.getTypeOfService();
		int ipOutMode = ipOutputInfo.getIpOutMode();
		String streamIp = ipOutputInfo.getStreamIp();
		String streamSubnetMask = ipOutputInfo.getStreamSubnetMask();
		String streamGateway = ipOutputInfo.getStreamGateway();
		String gatewayMac = ipOutputInfo.getGatewayMac();
		sendIpOutputInfo4Single(ipOutSource,streamIp,tsPktsPerUdp,streamSubnetMask,protocol,streamGateway,timeToLive,typeOfService,gatewayMac,ipOutMode);
	}

	private void applyIpInputInfo4Single(IpInputInfo ipInputInfo)
	{
		// Every VLAN field is passed whatever the switch holds; sendIpInputInfo4Single decides
		// from vlanSwitch which of them reach the device.
		int uniMulticastUdpPort = ipInputInfo.getUniMulticastUdpPort();
		int protocol = ipInputInfo.getProtocol();
		int outputSmoothing = ipInputInfo.getOutputSmoothing();
		int tsBitRate = ipInputInfo.getTsBitRate();
		String uniMulticastIp = ipInputInfo.getUniMulticastIp();
		String streamIp = ipInputInfo.getStreamIp();
		String streamSubnetMask = ipInputInfo.getStreamSubnetMask();
		String streamGateway = ipInputInfo.getStreamGateway();
		int vlanSwitch = ipInputInfo.getVlanSwitch();
		int vlanId = ipInputInfo.getVlanId();
		int vlanIdBackup = ipInputInfo.getVlanIdBackup();
		int vlanPriority = ipInputInfo.getVlanPriority();
		sendIpInputInfo4Single(uniMulticastIp,uniMulticastUdpPort,streamIp,protocol,streamSubnetMask,outputSmoothing,streamGateway,tsBitRate,vlanSwitch,vlanId,vlanIdBackup,vlanPriority);
	}


}
