package com.cysavo.app.content.agent2400TM.tsDispose;

import com.cysavo.app.content.agent2400TM.TM2400AgentDelegate;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.beans.MuxInfoBean;
import com.cysavo.content.device.service.tools.TMServiceDispose;
import com.cysavo.tsDispose.AgentChannelBuilder;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.MuxInputInfo;

/**
 * Builds input and output SI models for the 2400TM family. Its sections are read through the
 * 1.3.6.1.4.1.38295.1.3 OIDs (software filter flag 2), the same ones its multiplexer writes.
 */
public class TM2400AgentChannelBuilder extends AgentChannelBuilder {

	/**
	 * Passed unchanged to every table read, for inputs and outputs alike.
	 */
	private static final int FILTER_FLAGS = 2;

	public TM2400AgentChannelBuilder(AgentChannelManager agentChannelManager) {
		super(agentChannelManager);
	}

	/**
	 * Returns null when the input is not locked or no PAT could be read; otherwise all tables are
	 * read and the model is stored under the input channel.
	 */
	@Override
	public SIModel initSiInModel(int channel) {
		if (validateChannelLock(channel) != 1) {
			return null;
		}
		// Byte 0 marks an input model; initSiOutModel passes 1 for outputs.
		SIModel siModel = new SIModel(channel, (byte) 0);
		// A zero PAT result stops before the PMT, SDT/BAT, CAT and NIT reads, and nothing is
		// stored for this channel.
		if (getPat(channel, siModel, FILTER_FLAGS) == 0) {
			return null;
		}
		getPmts(channel, siModel, FILTER_FLAGS);
		getSdtAndBat(channel, siModel, FILTER_FLAGS);
		getCat(channel, siModel, FILTER_FLAGS);
		testGetNita(channel, siModel, FILTER_FLAGS);

		addSiIn(channel, siModel);
		return siModel;
	}

	/**
	 * Output channels are numbered from 1001; the model is always stored, even when no PAT was
	 * read.
	 */
	@Override
	public SIModel initSiOutModel(int outChannel) {
		SIModel siModel = new SIModel(outChannel, (byte) 1);
		// 输出通道标志位
		int channel = 0x10000 | outChannel;
		if (getPat(channel, siModel, FILTER_FLAGS) != 0) {
			getPmts(channel, siModel, FILTER_FLAGS);
			getSdtAndBat(channel, siModel, FILTER_FLAGS);
			getCat(channel, siModel, FILTER_FLAGS);
			testGetNita(channel, siModel, FILTER_FLAGS);
		}
		// The 0x10000 flag is used only for the reads. Masking it off stores the model under the
		// plain number, so 0x103E9 goes back to 1001 (0x3E9).
		addSiOut(channel & 0xffff, siModel);
		return siModel;
	}

	/**
	 * Gives 1 when the input's last polled lock status (1.3.6.1.4.1.38295.1.7.0, read by the mux
	 * service) is locked, otherwise 0.
	 */
	@Override
	protected int validateChannelLock(int channel) {
		MuxInfoBean muxInfoBean = getMuxInfoBean();
		if (muxInfoBean != null) {
			MuxInputInfo muxInputInfo = TMServiceDispose.getInstance().getMuxInputInfoBy(muxInfoBean.getMuxInputInfos(),
					channel);
			// Only lock status 1 counts. A missing bean or an unknown input also gives 0.
			if (muxInputInfo != null && muxInputInfo.getMuxInChnParameterInfo().getLockStatus() == 1) {
				return 1;
			}
		}
		return 0;
	}

	/**
	 * The mux bean whose inputs the mux service last polled, or null for another device.
	 */
	protected MuxInfoBean getMuxInfoBean() {
		AgentDelegateIF agentIF = getAgentIF();
		return agentIF instanceof TM2400AgentDelegate ? ((TM2400AgentDelegate) agentIF).getMuxInfoBean() : null;
	}
}
