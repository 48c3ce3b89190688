package com.cysavo.app.content.agent1300EC.service;

import com.cysavo.app.content.agent1300EC.EC1300AgentDelegate;
import com.cysavo.app.content.agent1300EC.content.ProgramHandle4GET;
import com.cysavo.app.content.agent1300EC.content.ValidateEC1300Values;
import com.cysavo.app.content.agent1300EC.service.interfaces.EC1300IpServiceIF;
import com.cysavo.app.content.agent3000ECMX.service.ECMX3000IpServiceImpl;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.beans.params.IpOutputInfo;
import com.cysavo.content.beans.params.TransEncodeInfo;
import com.cysavo.content.beans.params.TransEncodeParameter;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * IP output service of the 1300EC: the 3000ECMX one (same IP output OIDs 1070.3.1.1.15 board type,
 * .106.4 IP output and its uni/multicast channel tables) with the 1300EC codes, where the IP output
 * carries the encoded program (input channel 0), made from the encoder settings, in place of a
 * mux output.
 */
public class EC1300IpServiceImpl extends ECMX3000IpServiceImpl implements EC1300IpServiceIF {

	/**
	 * This keeps its own reference so the 1300EC methods can cast it to EC1300AgentDelegate.
	 */
	private AgentDelegateIF agentIF = null;

	public EC1300IpServiceImpl(AgentDelegateIF agentIF) {
		super(agentIF);
		this.agentIF = agentIF;
	}

	/**
	 * Checks the values with the 1300EC codes before the 3000ECMX apply.
	 */
	@Override
	public int applyIpOutputInfo(String streamIp, String streamSubnetMask, String streamGateway, int protocol,
			int tsPktsPerUdp, String timeToLive, int typeOfService, String gatewayMac) {
		EC1300AgentDelegate agent = (EC1300AgentDelegate) this.agentIF;
		// Status 3 is passed back unchanged and nothing is validated or sent.
		if (agent.getStatus() == 3) {
			return 3;
		}
		// The validator takes its arguments in a different order from this method's parameters.
		int result = ValidateEC1300Values.getInstance().validateIpOutputInfo(timeToLive, gatewayMac, streamIp,
				streamSubnetMask, streamGateway);
		if (result != 0) {
			return result;
		}
		// The 3000ECMX apply runs only after every 1300EC check returns 0.
		return super.applyIpOutputInfo(streamIp, streamSubnetMask, streamGateway, protocol, tsPktsPerUdp,
				timeToLive, typeOfService, gatewayMac);
	}

	/**
	 * The same apply in the order the 1300EC handler passes the values.
	 */
	public int applyIpOutputInfo(int protocol, String streamIp, int tsPktsPerUdp, String streamSubnetMask,
			String timeToLive, String streamGateway, int typeOfService, String gatewayMac) {
		// Both overloads take the same types at different positions, so swapping arguments of the
		// same type silently selects the other order.
		return applyIpOutputInfo(streamIp, streamSubnetMask, streamGateway, protocol, tsPktsPerUdp, timeToLive,
				typeOfService, gatewayMac);
	}

	/**
	 * The IP output's only input program is the encoded one (channel 0), rebuilt from the encoder
	 * settings each refresh.
	 */
	@Override
	protected List<ProgramInfo> getIpOutInProgramInfos(IpOutputInfo ipOutputInfo) {
		EC1300AgentDelegate agent = (EC1300AgentDelegate) this.agentIF;
		// This is always a new list. It is empty when no encode info is cached and otherwise holds
		// exactly one program.
		List<ProgramInfo> ipOutInProgramInfos = new ArrayList<ProgramInfo>();
		TransEncodeInfo transEncodeInfo = agent.getCoderInfoBean().getTransEncodeInfo();
		if (transEncodeInfo != null) {
			ipOutInProgramInfos.add(createEncodeProgramInfo(transEncodeInfo));
		}
		return ipOutInProgramInfos;
	}

	/**
	 * Filter switch 1 passes every program of the IP output.
	 */
	@Override
	protected void fillIptvOutProgramInfos(List<ProgramInfo> iptvOutProgramInfos, IpOutputInfo ipOutputInfo,
			int channel) {
		for (ProgramInfo ipOutInProgramInfo : ipOutputInfo.getIpOutInProgramInfos()) {
			// The clones are added, not the input programs themselves.
			iptvOutProgramInfos.add((ProgramInfo) ipOutInProgramInfo.clone());
		}
	}

	/**
	 * The PAT of each channel carries the encoder's output TS ID.
	 */
	@Override
	protected int getOutputTsId(int outChannel) {
		EC1300AgentDelegate agent = (EC1300AgentDelegate) this.agentIF;
		// The TS ID is 0 when no encode info is cached or the cached TS ID is negative. Every
		// channel gets the same value.
		int tsId = 0;
		TransEncodeInfo transEncodeInfo = agent.getCoderInfoBean().getTransEncodeInfo();
		if (transEncodeInfo != null && transEncodeInfo.getTransEncodeParameter().getOutputTsId() >= 0) {
			tsId = transEncodeInfo.getTransEncodeParameter().getOutputTsId();
		}
		return tsId;
	}

	/**
	 * The encoded program is never scrambled, so there are no CA descriptors.
	 */
	@Override
	protected List<Descriptor> getCADescriptors(int outChannel) {
		return new ArrayList<Descriptor>();
	}

	/**
	 * The encoded program on input channel 0: a video (stream type 2) and an audio (stream type 3)
	 * stream, whose numbers, PIDs and names ProgramHandle4GET takes from the encoder settings.
	 */
	private ProgramInfo createEncodeProgramInfo(TransEncodeInfo transEncodeInfo) {
		ProgramInfo programInfo = new ProgramInfo();
		programInfo.setChannel(0);
		List<ElementaryPidMapping> elementaryPidInfos = new ArrayList<ElementaryPidMapping>();
		// The video stream comes before the audio stream.
		int[] streamTypes = { 2, 3 };
		for (int streamType : streamTypes) {
			ElementaryPidMapping elementaryPidInfo = new ElementaryPidMapping();
			elementaryPidInfo.setChannel(0);
			elementaryPidInfo.setStreamType(streamType);
			elementaryPidInfos.add(elementaryPidInfo);
		}
		programInfo.setElementaryPidInfos(elementaryPidInfos);
		// The program is wrapped in a list because the filler takes a list; the filled program
		// itself is returned.
		List<ProgramInfo> programInfos = new ArrayList<ProgramInfo>();
		programInfos.add(programInfo);
		// without the name buffer (not read from the device) the program keeps its unset values
		TransEncodeParameter transEncodeParameter = transEncodeInfo.getTransEncodeParameter();
		if (transEncodeParameter.getEncodeNameBuffer() != null) {
			ProgramHandle4GET.getSharedInstance().fillEncodeProgramInfos2IpOutInProgram(transEncodeInfo, programInfos);
		}
		return programInfo;
	}
}
