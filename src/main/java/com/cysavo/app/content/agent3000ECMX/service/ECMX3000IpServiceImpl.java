/*
 * Reads and writes one device's IP output settings over SNMP and keeps them in the
 * ECMX3000IpInfoBean held by the agent delegate. A refresh reads the board type, and only for type
 * 1 does it fill the single IpOutputInfo with id 1001. Its input programs are copied from mux
 * output 1111, its scalar stream settings are read one OID each, and its per-channel IPTV table is
 * decoded from 4-wide slots of several array OIDs. Writes go the other way: scalars first, then
 * the per-channel arrays, then program numbers, PIDs and PAT for each filter-switch-2 channel
 * after selecting that channel through the OID ending 106.4.12.0. Most methods cast the delegate
 * to ECMX3000AgentDelegate and share its cached beans.
 */
package com.cysavo.app.content.agent3000ECMX.service;

import com.cysavo.app.content.agent3000ECMX.ECMX3000AgentDelegate;
import com.cysavo.app.content.agent3000ECMX.content.ValidateECMX3000Values;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000IpInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000MuxInfoBean;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000IpServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.content.beans.params.IpOutIptvInfo;
import com.cysavo.content.beans.params.IpOutputInfo;
import com.cysavo.content.beans.params.IptvChannelInfo;
import com.cysavo.content.device.content.IpOutputDataDisposeImpl;
import com.cysavo.content.device.service.tools.ECServiceDispose;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.util.ArrayList;
import java.util.List;

public class ECMX3000IpServiceImpl implements ECMX3000IpServiceIF {

	/**
	 * The delegate given at construction; most methods cast it to ECMX3000AgentDelegate, so any
	 * other implementation fails with ClassCastException on first use.
	 */
	private AgentDelegateIF agentIF = null;

	public ECMX3000IpServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	public int getStatus() {
		// Always -1; the status that guards writes is read from the delegate instead.
		return -1;
	}

	@Override
	public void apply(Object o) {

		// Only an ECMX3000IpInfoBean is acted on; any other object, including null, is ignored.
		// Unlike applyIpOutputInfo, there is no status check or validation on this path.
		if (o instanceof ECMX3000IpInfoBean) {

			System.out.println("copy 3000ECMX ip info");

			ECMX3000IpInfoBean ipInfoBean = (ECMX3000IpInfoBean) o;
			this.applyIpInfo(ipInfoBean);

		}

	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return this.agentIF;
	}

	@Override
	public Object getData() {
		// Refreshes the agent's cached beans as a side effect; callers read the results from the
		// delegate, since null is returned.
		this.getIpInfo();
		return null;
	}

	@Override
	public int applyIpOutputInfo(String streamIp, String streamSubnetMask, String streamGateway, int protocol,
			int tsPktsPerUdp, String timeToLive, int typeOfService, String gatewayMac) {
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) this.agentIF;
		// Status 3 short-circuits before validation and before any SNMP write, and 3 is returned
		// as the result code.
		if (agent.getStatus() == 3) {
			return 3;
		}

		// Any nonzero validation code is returned unchanged and nothing is sent.
		int result = ValidateECMX3000Values.getInstance().validateIpOutputInfo(timeToLive, gatewayMac, streamIp,
				streamSubnetMask, streamGateway);
		if (result != 0) {
			return result;
		}

		// The TTL arrives as text and is converted only after validation has passed.
		int ttl = IpOutputDataDisposeImpl.getInstance().stringToInt(timeToLive);

		// The agent is written first, then cached entry 1001 gets the same scalar values; the
		// per-channel tables sent along are taken from the cache as it stood before this call.
		this.sendIpOutputInfo(streamIp, streamSubnetMask, streamGateway, protocol, tsPktsPerUdp, ttl, typeOfService,
				gatewayMac);

		this.updateIpOutputInfo(streamIp, streamSubnetMask, streamGateway, protocol, tsPktsPerUdp, ttl, typeOfService,
				gatewayMac);

		// Always 0 at this point, since nonzero codes were returned earlier.
		return result;
	}

	@Override
	public int refreshIpInfo(int externalBoardType) {
		int result = 0;
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) this.agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}

		// Uses the caller's board type instead of reading it from the agent, and does not store it
		// in the bean; only type 1 loads anything, and 0 is returned either way.
		getIpInfoBy(externalBoardType);

		return result;
	}

	private void getIpInfo() {

		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) this.agentIF;
		ECMX3000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// The board type is stored before dispatching, so the bean records it even when that type
		// has no loader.
		int externalBoardType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.15.0", targetIp);
		ipInfoBean.setExternalBoardType(externalBoardType);

		this.getIpInfoBy(externalBoardType);

	}

	private void getIpInfoBy(int externalBoardType) {

		// Board type 1 is the only case with a loader; other values leave the bean as it was.
		switch (externalBoardType) {

		case 1:

			this.getIpOutputInfo();

			break;

		default:
			break;
		}

	}

	private void getIpOutputInfo() {

		try {
			ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) this.agentIF;
			ECMX3000IpInfoBean ipInfoBean = agent.getIpInfoBean();
			List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
			if (ipOutputInfos == null) {
				ipOutputInfos = new ArrayList<IpOutputInfo>();
			}

			IpOutputInfo ipOutputInfo = null;

			// Normalizes the list to exactly one entry: any other size (0, or 2 or more) is
			// replaced by a fresh IpOutputInfo with id 1001 and the old entries are dropped; with
			// one entry, the lookup by 1001 is used.
			if (ipOutputInfos.size() != 1) {
				ipOutputInfos.clear();
				ipOutputInfo = new IpOutputInfo(1001);
				ipOutputInfos.add(ipOutputInfo);
				if (ipOutputInfos instanceof ArrayList) {
					((ArrayList<IpOutputInfo>) ipOutputInfos).trimToSize();
				}
			} else {
				ipOutputInfo = ECServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos, 1001);
			}

			// Input programs must be set before the IPTV table is built, because
			// getIptvOutProgramInfos matches program numbers against this entry's input programs.
			List<ProgramInfo> ipOutInProgramInfos = getIpOutInProgramInfos(ipOutputInfo);

			ipOutputInfo.setIpOutInProgramInfos(ipOutInProgramInfos);

			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			// Each scalar is read and set one at a time, so a failure part way leaves the earlier
			// fields updated on the entry.
			String streamIp = snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.106.4.1.0", targetIp);
			ipOutputInfo.setStreamIp(streamIp);
			String streamSubnetMask = snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.106.4.2.0",
					targetIp);
			ipOutputInfo.setStreamSubnetMask(streamSubnetMask);
			String streamGateway = snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.106.4.3.0", targetIp);
			ipOutputInfo.setStreamGateway(streamGateway);
			String streamMac = snmpManagerIF.getMacParameterBy("1.3.6.1.4.1.1070.3.1.1.106.4.4.0", targetIp);
			ipOutputInfo.setStreamMac(streamMac);
			int protocol = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.4.8.0", targetIp);
			ipOutputInfo.setProtocol(protocol);
			int tsPktsPerUdp = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.4.9.0", targetIp);
			ipOutputInfo.setTsPktsPerUdp(tsPktsPerUdp);
			int timeToLive = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.4.10.0", targetIp);
			ipOutputInfo.setTimeToLive(timeToLive);
			int typeOfService = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.4.11.0", targetIp);
			ipOutputInfo.setTypeOfService(typeOfService);
			String gatewayMac = snmpManagerIF.getMacParameterBy("1.3.6.1.4.1.1070.3.1.1.106.4.20.0", targetIp);
			ipOutputInfo.setGatewayMac(gatewayMac);

			// This channel count sets how many IPTV channels are decoded and how many 4-wide slots
			// are taken from each array OID.
			int sMaxChannel = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.4.18.0", targetIp);

			IpOutIptvInfo ipOutIptvInfo = this.getIpOutIptvInfos(sMaxChannel, ipOutputInfo);

			ipOutputInfo.setIpOutIptvInfo(ipOutIptvInfo);

			// Reached only without an exception; when the list was created here for a null field,
			// a failure above leaves the bean without it.
			ipInfoBean.setIpOutputInfos(ipOutputInfos);
		} catch (Exception e) {
			// Errors while loading the IP output are printed and logged, not rethrown.
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}

	}

	/**
	 * The IP output's input programs: those of mux output 1111, copied each refresh.
	 */
	protected List<ProgramInfo> getIpOutInProgramInfos(IpOutputInfo ipOutputInfo) {
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) this.agentIF;
		// Clearing first stops repeated refreshes from piling up duplicates.
		List<ProgramInfo> ipOutInProgramInfos = ipOutputInfo.getIpOutInProgramInfos();
		if (ipOutInProgramInfos == null) {
			ipOutInProgramInfos = new ArrayList<ProgramInfo>();
		} else {
			ipOutInProgramInfos.clear();
		}

		ECMX3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();

		// The mux bean must already be loaded, since its output list is searched here for output
		// 1111.
		MuxOutputInfo muxOutputInfo = ECServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, 1111);

		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();

		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();

		// addAll adds the same ProgramInfo objects the mux output holds, not copies, so later
		// edits to them show in both lists.
		ipOutInProgramInfos.addAll(outputProgramInfos);

		if (ipOutInProgramInfos instanceof ArrayList) {
			((ArrayList<ProgramInfo>) ipOutInProgramInfos).trimToSize();
		}
		return ipOutInProgramInfos;
	}

	private IpOutIptvInfo getIpOutIptvInfos(int maxChannel, IpOutputInfo ipOutputInfo) {

		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// Six arrays are read up front; the loop below indexes each one in 4-wide slots, so slot i
		// starts at pos = i * 4.
		byte[] buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.106.4.13.0", targetIp);
		int[] switchInts = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(buffer);

		buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.106.4.6.0", targetIp);
		int[] streamCastIps = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(buffer);

		buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.106.4.7.0", targetIp);
		int[] streamCastUdpPorts = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(buffer);

		buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.106.4.21.0", targetIp);
		int[] targetMacHighs = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(buffer);

		buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.106.4.22.0", targetIp);
		int[] targetMacLows = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(buffer);

		buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.106.4.19.0", targetIp);
		int[] selEncodes = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(buffer);

		// Selection numbers start at 2222 and rise by one per slot, so slot i maps to 2222 + i,
		// the same numbering sendStreamCastInfo uses. For example, i = 2 reads from pos 8 and
		// selects channel 2224.
		int channel = 2222;
		int pos = 0;
		// A single mapping list is passed to every channel in turn rather than created per
		// channel.
		List<AgentPNInfoMapping> pnsOfChannel = new ArrayList<>();
		List<IptvChannelInfo> iptvChannelInfos = new ArrayList<>();
		IptvChannelInfo iptvChannelInfo = null;

		for (int i = 0; i < maxChannel; i++) {

			iptvChannelInfo = new IptvChannelInfo();

			int filterSwitch = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, 4, switchInts);

			String uniMulticastIp = IpOutputDataDisposeImpl.getInstance().getIpFromIntArray(pos, 4, streamCastIps);

			int uniMulticastUdpPort = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, 4,
					streamCastUdpPorts);

			String targetMac = IpOutputDataDisposeImpl.getInstance().getMacFromIntArray(targetMacHighs, targetMacLows,
					pos);

			int selEncode = IpOutputDataDisposeImpl.getInstance().getIntFromIntArray(pos, 4, selEncodes);

			List<ProgramInfo> iptvOutProgramInfos = getIptvOutProgramInfos(ipOutputInfo, filterSwitch, channel,
					selEncode, pnsOfChannel, iptvChannelInfo);

			// The stored channel is the zero-based index i, not the 2222-based number used for
			// selection.
			iptvChannelInfo.setChannel(i);
			iptvChannelInfo.setFilterSwitch(filterSwitch);
			iptvChannelInfo.setUniMulticastIp(uniMulticastIp);
			iptvChannelInfo.setUniMulticastUdpPort(uniMulticastUdpPort);
			iptvChannelInfo.setTargetMac(targetMac);
			iptvChannelInfo.setIptvOutProgramInfos(iptvOutProgramInfos);
			iptvChannelInfos.add(iptvChannelInfo);
			channel++;
			pos += 4;
		}

		if (iptvChannelInfos instanceof ArrayList) {
			((ArrayList<IptvChannelInfo>) iptvChannelInfos).trimToSize();
		}

		// An existing IpOutIptvInfo is reused so the entry keeps the same object; only the count
		// and the channel list are replaced.
		IpOutIptvInfo ipOutIptvInfo = ipOutputInfo.getIpOutIptvInfo();
		if (ipOutIptvInfo == null) {
			ipOutIptvInfo = new IpOutIptvInfo();
		}
		ipOutIptvInfo.setSMaxChannel(maxChannel);
		ipOutIptvInfo.setIptvChannelInfos(iptvChannelInfos);

		pnsOfChannel = null;
		selEncodes = null;
		targetMacLows = null;
		targetMacHighs = null;
		streamCastUdpPorts = null;
		streamCastIps = null;
		switchInts = null;

		return ipOutIptvInfo;
	}

	private List<ProgramInfo> getIptvOutProgramInfos(IpOutputInfo ipOutputInfo, int filterSwitch, int channel,
			int selEncode, List<AgentPNInfoMapping> pnInfos, IptvChannelInfo iptvChannelInfo) {

		List<ProgramInfo> iptvOutProgramInfos = new ArrayList<ProgramInfo>();
		// These are the output's input programs, set earlier by getIpOutputInfo; both non-empty
		// cases build from them or from the mux.
		List<ProgramInfo> ipOutInProgramInfos = ipOutputInfo.getIpOutInProgramInfos();
		List<AgentPIDInfoMapping> filterPidInfos = iptvChannelInfo.getFilterPidInfos();
		if (filterPidInfos == null) {
			filterPidInfos = new ArrayList<>();
		}

		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		switch (filterSwitch) {
		// Switch 0 yields an empty program list.
		case 0:
			break;

		case 1:

			// Switch 1 fills from the mux with PID 0 and then filters the PID mappings against
			// those programs with mode 2; this case makes no SNMP reads.
			fillIptvOutProgramInfos(iptvOutProgramInfos, ipOutputInfo, channel);

			IpOutputDataDisposeImpl.getInstance().cleanUpFilterPidInfos4OutProgramInfos(filterPidInfos,
					iptvOutProgramInfos, 2);

			break;

		default:

			// select the channel on the agent before reading its program numbers and PIDs
			snmpManagerIF.sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.106.4.12.0", targetIp);

			// Program numbers are read first, then PIDs. The PIDs go into the channel's filter
			// mappings and the numbers into pnInfos.
			byte[] buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.106.4.15.0", targetIp);
			int[] pns = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(buffer);

			buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.106.4.14.0", targetIp);
			int[] pids = IpOutputDataDisposeImpl.getInstance().byteArrayToIntArray(buffer);

			IpOutputDataDisposeImpl.getInstance().disposePids(pids, iptvChannelInfo, filterPidInfos, ipOutputInfo);

			IpOutputDataDisposeImpl.getInstance().disposeServiceIds(pnInfos, pns);

			boolean inHas = false;
			ProgramInfo programInfo = null;
			// Each mapping's old program number is looked up among input programs on channel 1
			// only. The first match is cloned so the IPTV list shares no objects with the input
			// list, and a mapping with no match adds nothing. For example, old number 5 with
			// inputs (channel 0, 5) and (channel 1, 5) yields a clone of the second.
			for (AgentPNInfoMapping pnInfo : pnInfos) {
				inHas = false;
				int oldPn = pnInfo.getOldPn();
				for (ProgramInfo ipOutInProgramInfo : ipOutInProgramInfos) {
					int inChn = ipOutInProgramInfo.getChannel();
					if (inChn != 1) {
						continue;
					}
					int inPn = ipOutInProgramInfo.getOldProgramNumber();
					if (oldPn == inPn) {
						programInfo = (ProgramInfo) ipOutInProgramInfo.clone();
						inHas = true;
						break;
					}
				}

				if (inHas) {
					iptvOutProgramInfos.add(programInfo);
				}
			}

			// Sel-encode 1 also appends clones of every input program on channel 0, after the
			// matched ones.
			if (selEncode == 1) {

				for (ProgramInfo ipOutInProgramInfo : ipOutInProgramInfos) {
					int inChn = ipOutInProgramInfo.getChannel();
					if (inChn == 0) {
						programInfo = (ProgramInfo) ipOutInProgramInfo.clone();
						iptvOutProgramInfos.add(programInfo);
					}
				}
			}

			// Filtering with mode 2 runs only after the program list is complete, so it sees both
			// matched and channel-0 programs.
			IpOutputDataDisposeImpl.getInstance().cleanUpFilterPidInfos(iptvOutProgramInfos, filterPidInfos, 2);

			break;
		}

		if (iptvOutProgramInfos instanceof ArrayList) {
			((ArrayList<ProgramInfo>) iptvOutProgramInfos).trimToSize();
		}
		if (filterPidInfos instanceof ArrayList) {
			((ArrayList<AgentPIDInfoMapping>) filterPidInfos).trimToSize();
		}
		// The PID mappings are stored back on the channel in every case, including switch 0, where
		// they are left as they were.
		iptvChannelInfo.setFilterPidInfos(filterPidInfos);
		return iptvOutProgramInfos;
	}

	/**
	 * Filter switch 1: the channel's programs, taken from the mux with PID 0.
	 */
	protected void fillIptvOutProgramInfos(List<ProgramInfo> iptvOutProgramInfos, IpOutputInfo ipOutputInfo,
			int channel) {
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) this.agentIF;
		ECMX3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

		int pid = 0;

		ECServiceDispose.getInstance_2().fillOutIpInProgramInfos(iptvOutProgramInfos, muxInfoBean, pid, channel);
	}

	private void sendIpOutputInfo(String streamIp, String streamSubnetMask, String streamGateway, int protocol,
			int tsPktsPerUdp, int timeToLive, int typeOfService, String gatewayMac) {

		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();

		String targetIp = agent.getIp();

		// Scalars go to the same OIDs that getIpOutputInfo reads them from.
		snmpManagerIF.sendIPVariableToAgent(streamIp, "1.3.6.1.4.1.1070.3.1.1.106.4.1.0", targetIp);

		snmpManagerIF.sendIPVariableToAgent(streamSubnetMask, "1.3.6.1.4.1.1070.3.1.1.106.4.2.0", targetIp);

		snmpManagerIF.sendIPVariableToAgent(streamGateway, "1.3.6.1.4.1.1070.3.1.1.106.4.3.0", targetIp);

		snmpManagerIF.sendIntegerToAgent(protocol, "1.3.6.1.4.1.1070.3.1.1.106.4.8.0", targetIp);

		snmpManagerIF.sendIntegerToAgent(tsPktsPerUdp, "1.3.6.1.4.1.1070.3.1.1.106.4.9.0", targetIp);

		snmpManagerIF.sendIntegerToAgent(timeToLive, "1.3.6.1.4.1.1070.3.1.1.106.4.10.0", targetIp);

		snmpManagerIF.sendIntegerToAgent(typeOfService, "1.3.6.1.4.1.1070.3.1.1.106.4.11.0", targetIp);

		snmpManagerIF.sendStringVariableToAgent(gatewayMac, "1.3.6.1.4.1.1070.3.1.1.106.4.20.0", targetIp);

		ECMX3000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
		// The per-channel tables come from cached entry 1001, not from the arguments.
		IpOutputInfo ipOutputInfo = ECServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos, 1001);

		this.sendStreamCastInfo(ipOutputInfo, 1111);

		snmpManagerIF.sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.106.4.17.0", targetIp);

	}

	private void sendStreamCastInfo(IpOutputInfo ipOutputInfo, int outChannel) {

		try {
			IpOutIptvInfo ipOutIptvInfo = ipOutputInfo.getIpOutIptvInfo();
			int sMaxChn = ipOutIptvInfo.getSMaxChannel();
			List<IptvChannelInfo> iptvChannelInfos = ipOutIptvInfo.getIptvChannelInfos();

			// Each array gets one 4-byte slot per channel, so sMaxChn 3 gives 12 bytes and the
			// third channel writes at offset 8. A channel list longer than sMaxChn overruns these
			// buffers, and the arraycopy exception is logged below.
			byte[] switchBuffers = new byte[sMaxChn * 4];
			byte[] streamCastIpBuffers = new byte[sMaxChn * 4];
			byte[] streamCastUdpPortBuffers = new byte[sMaxChn * 4];
			byte[] highTargetMacBuffers = new byte[sMaxChn * 4];
			byte[] lowTargetMacBuffers = new byte[sMaxChn * 4];
			byte[] selEncodeBuffers = new byte[sMaxChn * 4];

			int pos = 0;
			byte[] buffer = null;

			ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) this.agentIF;

			for (IptvChannelInfo iptvChannelInfo : iptvChannelInfos) {

				int filterSwitch = iptvChannelInfo.getFilterSwitch();
				// The same 4-byte conversion is used for the switch, port and sel-encode slots.
				buffer = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(filterSwitch, 4);
				System.arraycopy(buffer, 0, switchBuffers, pos, buffer.length);

				String uniMulticastIp = iptvChannelInfo.getUniMulticastIp();
				buffer = IpOutputDataDisposeImpl.getInstance().ipToByteArray(uniMulticastIp);
				System.arraycopy(buffer, 0, streamCastIpBuffers, pos, buffer.length);

				int uniMulticastUdpPort = iptvChannelInfo.getUniMulticastUdpPort();
				buffer = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(uniMulticastUdpPort, 4);
				System.arraycopy(buffer, 0, streamCastUdpPortBuffers, pos, buffer.length);

				String targetMac = iptvChannelInfo.getTargetMac();
				// A null target MAC leaves both of its slots at their initial zero bytes.
				if (targetMac != null) {
					buffer = IpOutputDataDisposeImpl.getInstance().getMacHighBuffer(targetMac);
					System.arraycopy(buffer, 0, highTargetMacBuffers, pos, buffer.length);

					buffer = IpOutputDataDisposeImpl.getInstance().getMacLowBuffer(targetMac);
					System.arraycopy(buffer, 0, lowTargetMacBuffers, pos, buffer.length);
				}

				pos += 4;

			}

			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();

			snmpManagerIF.sendByteArrayToAgent(switchBuffers, "1.3.6.1.4.1.1070.3.1.1.106.4.13.0", targetIp);

			snmpManagerIF.sendByteArrayToAgent(streamCastIpBuffers, "1.3.6.1.4.1.1070.3.1.1.106.4.6.0", targetIp);

			snmpManagerIF.sendByteArrayToAgent(streamCastUdpPortBuffers, "1.3.6.1.4.1.1070.3.1.1.106.4.7.0",
					targetIp);

			snmpManagerIF.sendByteArrayToAgent(highTargetMacBuffers, "1.3.6.1.4.1.1070.3.1.1.106.4.21.0", targetIp);

			snmpManagerIF.sendByteArrayToAgent(lowTargetMacBuffers, "1.3.6.1.4.1.1070.3.1.1.106.4.22.0", targetIp);

			// Each channel's PAT carries the TS ID of mux output outChannel, looked up once for
			// all channels.
			int tsId = getOutputTsId(outChannel);

			List<Integer> chnSelEncodes = new ArrayList<Integer>();
			List<Integer> chnPns = new ArrayList<Integer>();
			List<Integer> chnPids = new ArrayList<Integer>();
			// Same 2222-based numbering as the read side, advanced for every channel, so selection
			// stays aligned even when a channel is skipped.
			int channel = 2222;
			int[] sources = { 1 };
			for (IptvChannelInfo iptvChannelInfo : iptvChannelInfos) {
				List<ProgramInfo> iptvOutProgramInfos = iptvChannelInfo.getIptvOutProgramInfos();
				int filterSwitch = iptvChannelInfo.getFilterSwitch();

				// Only switch-2 channels get program numbers, PIDs and a PAT written; chnPns and
				// chnPids are cleared per channel so values from the previous channel do not carry
				// over.
				if (filterSwitch == 2) {
					chnPns.clear();
					chnPids.clear();
					List<Integer> filterPids = iptvChannelInfo.getTablePidInfos();
					List<Descriptor> caDescriptor = new ArrayList<Descriptor>();
					// CA descriptors from the mux output's CAT reach addChnPids only when the
					// channel's table PIDs include 0x01; otherwise an empty list is passed.
					if (filterPids.contains(new Integer(0x01))) {
						caDescriptor = getCADescriptors(outChannel);
					}
					for (ProgramInfo iptvOutProgramInfo : iptvOutProgramInfos) {

						IpOutputDataDisposeImpl.getInstance().addChnServiceIds(chnPns, iptvOutProgramInfo, sources);
						IpOutputDataDisposeImpl.getInstance().addChnPids(chnPids, iptvOutProgramInfo, caDescriptor);
					}
					IpOutputDataDisposeImpl.getInstance().addTablePidToChnPids(chnPids, iptvChannelInfo);
					IpOutputDataDisposeImpl.getInstance().addFilterPidToChnPids(chnPids, iptvChannelInfo);

					byte[] pns = IpOutputDataDisposeImpl.getInstance().getProgramIdBuffer(chnPns);
					byte[] pids = IpOutputDataDisposeImpl.getInstance().getProgramIdBuffer(chnPids);
					byte[] patPackage = IpOutputDataDisposeImpl.getInstance().getPatPackage(tsId, iptvOutProgramInfos,
							2);

					// Selecting the channel first routes the three arrays that follow to it,
					// matching the read side.
					snmpManagerIF.sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.106.4.12.0", targetIp);
					snmpManagerIF.sendByteArrayToAgent(pns, "1.3.6.1.4.1.1070.3.1.1.106.4.15.0", targetIp);
					snmpManagerIF.sendByteArrayToAgent(pids, "1.3.6.1.4.1.1070.3.1.1.106.4.14.0", targetIp);
					snmpManagerIF.sendByteArrayToAgent(patPackage, "1.3.6.1.4.1.1070.3.1.1.106.4.16.0", targetIp);

				}

				// The sel-encode flag is derived from the programs, not stored: it is 1 when any
				// program comes from channel 0, the source the read side adds for sel-encode 1.
				// Every channel adds one entry, so list order matches slot order.
				boolean isSelEncode = false;
				for (ProgramInfo iptvOutProgramInfo : iptvOutProgramInfos) {

					int inChn = iptvOutProgramInfo.getChannel();
					if (inChn == 0) {
						isSelEncode = true;
						break;
					}

				}

				if (isSelEncode) {
					chnSelEncodes.add(1);
				} else {

					chnSelEncodes.add(0);
				}

				channel++;
			}

			// pos restarts at 0 to fill the sel-encode buffer slot by slot.
			pos = 0;
			for (int selEncode : chnSelEncodes) {
				buffer = IpOutputDataDisposeImpl.getInstance().intToByteArray4Reverse(selEncode, 4);
				System.arraycopy(buffer, 0, selEncodeBuffers, pos, buffer.length);
				pos += 4;
			}

			// Sel-encode values are sent last, after every per-channel write.
			snmpManagerIF.sendByteArrayToAgent(selEncodeBuffers, "1.3.6.1.4.1.1070.3.1.1.106.4.19.0", targetIp);

		} catch (Exception e) {
			// Errors are logged and swallowed; values sent before the failure stay on the agent.
			LogManager.getInstance().getLog(getClass()).error(e);
		}

	}

	/**
	 * The TS ID the PAT of each channel carries: that of the mux output.
	 */
	protected int getOutputTsId(int outChannel) {
		// Follows mux output, then parameter info, then table header; the mux bean must already be
		// loaded.
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = getMuxOutputInfo(outChannel).getMuxOutChnParameterInfo()
				.getMuxOutTableHeaderInfo();
		return muxOutTableHeaderInfo.getTsId();
	}

	/**
	 * The CAT descriptors of the mux output.
	 */
	protected List<Descriptor> getCADescriptors(int outChannel) {
		return getMuxOutputInfo(outChannel).getDescriptors2CAT();
	}

	private MuxOutputInfo getMuxOutputInfo(int outChannel) {
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) this.agentIF;
		List<MuxOutputInfo> muxOutputInfos = agent.getMuxInfoBean().getMuxOutputInfos();
		// Shared lookup for TS ID and CA descriptors; it searches the agent's current mux bean on
		// each call.
		return ECServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
	}

	private void updateIpOutputInfo(String streamIp, String streamSubnetMask, String streamGateway, int protocol,
			int tsPktsPerUdp, int timeToLive, int typeOfService, String gatewayMac) {
		ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) this.agentIF;

		ECMX3000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
		// Only scalar fields are updated; the per-channel IPTV table and the stream MAC on the
		// entry are left untouched.
		IpOutputInfo ipOutputInfo = ECServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos, 1001);

		ipOutputInfo.setStreamIp(streamIp);
		ipOutputInfo.setStreamSubnetMask(streamSubnetMask);
		ipOutputInfo.setStreamGateway(streamGateway);
		ipOutputInfo.setProtocol(protocol);
		ipOutputInfo.setTsPktsPerUdp(tsPktsPerUdp);
		ipOutputInfo.setTimeToLive(timeToLive);
		ipOutputInfo.setTypeOfService(typeOfService);
		ipOutputInfo.setGatewayMac(gatewayMac);

	}

	private void applyIpInfo(ECMX3000IpInfoBean ipInfoBean) {
		// Values come from the passed bean's entry 1001, but sendIpOutputInfo takes the
		// per-channel tables from the agent's own bean, and the agent's cache is not updated with
		// these values.
		List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
		IpOutputInfo ipOutputInfo = ECServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos, 1001);
		String streamIp = ipOutputInfo.getStreamIp();
		String streamSubnetMask = ipOutputInfo.getStreamSubnetMask();
		String streamGateway = ipOutputInfo.getStreamGateway();
		int protocol = ipOutputInfo.getProtocol();
		int tsPktsPerUdp = ipOutputInfo.getTsPktsPerUdp();
		int timeToLive = ipOutputInfo.getTimeToLive();
		int typeOfService = ipOutputInfo.getTypeOfService();
		String gatewayMac = ipOutputInfo.getGatewayMac();

		this.sendIpOutputInfo(streamIp, streamSubnetMask, streamGateway, protocol, tsPktsPerUdp, timeToLive,
				typeOfService, gatewayMac);
	}
}
