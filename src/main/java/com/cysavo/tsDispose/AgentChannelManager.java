/*
 * Holds the agent delegate and two SIModel maps, one for input channels and one for output
 * channels, each keyed by the channel code as a decimal string. The abstract initService runs
 * inside the constructor after the delegate is stored. The builder field has no setter here, while
 * the multiplexer is set through setAgentChannelMultiplexer. Builders fill the input map through
 * addSiIn, and getSiOut creates output models on demand, seeding them from an input model when one
 * exists.
 */
package com.cysavo.tsDispose;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;

import java.util.HashMap;

public abstract class AgentChannelManager {

	private HashMap<String, SIModel> siIns = new HashMap<String, SIModel>();
	private HashMap<String, SIModel> siOuts = new HashMap<String, SIModel>();

	private AgentDelegateIF agentIF;

	protected AgentChannelBuilder agentChannelBuilder;

	protected AgentChannelMultiplexer agentChannelMultiplexer;

	/**
	 * getSiOut scans ports 0 through this value minus 1 for an input model to clone.
	 */
	protected static int INPUT_PORT_SIZE = 8;
	protected static int OUTPUT_PORT_SIZE = 2;
	
	/**
	 * Table type codes; the builder passes these same numbers to TsDataDispose as filter types.
	 */
	public static final int OTHER = 0x0;
	public static final int PAT = 0x1;
	public static final int PMT = 0x2;
	public static final int CAT = 0x3;
	public static final int SDT = 0x4;
	public static final int NIT = 0x5;
	public static final int PNMAPPING = 0x6;
	public static final int PIDMAPPING = 0x7;
	public static final int NIT_OTHER = 0x8;
	public static final int BAT = 0x9;
	public static final int EmergencyTable = 0xA;

	public AgentChannelManager(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
		// Because this call runs inside the superclass constructor, a subclass override executes
		// before that subclass's own field initializers.
		initService();
	}

	/**
	 * 初始化刷表端口
	 */
	protected abstract void initService();

	public void addSiIn(int channelCode, SIModel siModel) {
		siIns.put(String.valueOf(channelCode), siModel);
	}

	public SIModel getSiIn(int channelCode) {
		return siIns.get(String.valueOf(channelCode));
	}
	
	public HashMap<String, SIModel> getSiIns() {
		return siIns;
	}

	public int getSiInNum() {
		return siIns.size();
	}

	public void clearSiIns() {
		siIns.clear();
	}

	public void clearSiIn(int channelCode) {
		siIns.remove(String.valueOf(channelCode));
	}

	public void clearSiOuts() {
		siOuts.clear();
	}

	public void clearSiOut(int outChannelCode) {
		siOuts.remove(String.valueOf(outChannelCode));
	}

	public void addSiOut(int outChannelCode, SIModel siModel) {
		siOuts.put(String.valueOf(outChannelCode), siModel);
	}

	/**
	 * On a miss, clones the input model with the lowest port among 0 to 7 and caches the copy.
	 * With no inputs at all, it creates a fresh model from the parsed code, and a non-numeric
	 * string throws NumberFormatException. If inputs exist but none is on ports 0 to 7, null is
	 * returned and nothing is cached.
	 */
	public SIModel getSiOut(String outChannelCode) {
		SIModel siOut = null;
		if (!siOuts.containsKey(outChannelCode)) {

			if (siIns.size() > 0) {
				for (int i = 0; i < INPUT_PORT_SIZE; ++i) {
					if (siIns.containsKey(String.valueOf(i))) {
						SIModel muster = siIns.get(String.valueOf(i));
						siOut = (SIModel) muster.clone();
						siOuts.put(outChannelCode, siOut);
						return siOut;
					}
				}
			} else {
				siOut = new SIModel(Integer.parseInt(outChannelCode), (byte) 2);
				siOuts.put(outChannelCode, siOut);
				return siOut;
			}
			
		}
		else
		{
			return siOuts.get(outChannelCode);
		}
		
		return siOut;
	}

	public AgentDelegateIF getAgentIF() {
		return agentIF;
	}

	public AgentChannelBuilder getAgentChannelBuilder() {
		return agentChannelBuilder;
	}

	public AgentChannelMultiplexer getAgentChannelMultiplexer() {
		return agentChannelMultiplexer;
	}

	
	public HashMap<String, SIModel> getSiOuts() {
		return siOuts;
	}

	/**
	 * 代理复用器
	 * 
	 * @param agentChannelMultiplexer
	 */
	public void setAgentChannelMultiplexer(
			AgentChannelMultiplexer agentChannelMultiplexer) {
		this.agentChannelMultiplexer = agentChannelMultiplexer;
	}

}
