package com.cysavo.app.content.agent2200P.tsDispose;

import com.cysavo.app.content.agent2200P.P2200AgentDelegate;
import com.cysavo.app.content.agent2200P.contentmodel.P2200MuxInfoBean;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.service.tools.PServiceDispose;
import com.cysavo.tsDispose.AgentChannelBuilder;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.MuxInputInfo;

/**
 * Builds input and output SI models for the 2200P family. Its sections are read through the
 * 1.3.6.1.4.1.38295.1.3 OIDs (software filter flag 2), the same ones its multiplexer writes.
 */
public class P2200AgentChannelBuilder extends AgentChannelBuilder {

	/** Section OIDs of the 38295 branch. */
	private static final int FILTER_FLAGS = 2;

	public P2200AgentChannelBuilder(AgentChannelManager agentChannelManager) {
		super(agentChannelManager);
	}

	/**
	 * Returns null when the input is not locked or no PAT could be read; otherwise all tables are
	 * read and the model is stored under the input channel.
	 */
	@Override
	public SIModel initSiInModel(int channel) {
		SIModel siModel = null;

		// Only a result of exactly 1 builds a model; 0 (not locked or unknown channel) and -1
		// (exception) both return null.
		int isLock = validateChannelLock(channel);

		if (isLock == 1) {
			siModel = new SIModel(channel, (byte) 0);

			// A zero PAT result means nothing was read, so the other tables are skipped and the
			// half-built model is dropped rather than stored.
			int result = getPat(channel, siModel, FILTER_FLAGS);
			if (result != 0) {
				getPmts(channel, siModel, FILTER_FLAGS);
				getSdtAndBat(channel, siModel, FILTER_FLAGS);
				getCat(channel, siModel, FILTER_FLAGS);

				testGetNita(channel, siModel, FILTER_FLAGS);

				addSiIn(channel, siModel);
			} else {
				siModel = null;
			}
		}

		return siModel;
	}

	/**
	 * Output channels are numbered from 1001; the model is always stored, even when no PAT was
	 * read.
	 */
	@Override
	public SIModel initSiOutModel(int outChannel) {
		SIModel siModel = new SIModel(outChannel, (byte) 1);

		/** 输出通道标志位 */
		int channel = 0x10000 | outChannel;

		// The 0x10000 bit marks an output channel for the section reads. Example: output 1001
		// (0x3E9) is read as 0x103E9.
		int result = getPat(channel, siModel, FILTER_FLAGS);
		if (result != 0) {
			getPmts(channel, siModel, FILTER_FLAGS);
			getSdtAndBat(channel, siModel, FILTER_FLAGS);
			getCat(channel, siModel, FILTER_FLAGS);

			testGetNita(channel, siModel, FILTER_FLAGS);
		}

		// Masking back to the low 16 bits restores the plain output number as the storage key, so
		// 0x103E9 becomes 1001 again.
		channel = channel & 0xffff;
		addSiOut(channel, siModel);

		return siModel;
	}

	/**
	 * Gives 1 when the input's last polled lock status (1.3.6.1.4.1.38295.1.7.0, read by the mux
	 * service) is locked, 0 when it is not or the channel is unknown, and -1 on an exception.
	 */
	@Override
	protected int validateChannelLock(int channel) {
		int result = -1;
		try {
			int isLock = 0;
			AgentDelegateIF agentIF = getAgentIF();
			// Any other delegate type leaves isLock at 0, so the channel reads as unlocked.
			if (agentIF instanceof P2200AgentDelegate) {
				P2200AgentDelegate agent = (P2200AgentDelegate) agentIF;
				P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
				MuxInputInfo muxInputInfo = PServiceDispose.getInstance()
						.getMuxInputInfoBy(muxInfoBean.getMuxInputInfos(), channel);
				// A missing input entry counts as unlocked, not as an error; only lock status 1
				// counts as locked.
				if (muxInputInfo != null && muxInputInfo.getMuxInChnParameterInfo().getLockStatus() == 1) {
					isLock = 1;
				}
			}
			result = isLock;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
