package com.cysavo.app.content.agent4100PM.tsDispose;

import com.cysavo.app.content.agent4000P.tsDispose.P4000AgentChannelBuilder;
import com.cysavo.app.content.agent5000P.tsDispose.P5000AgentChannelMultiplexer;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.program.MuxOutputInfo;

/**
 * Channel manager for the 4100PM device. Its inputs (ASI 0, tuner 1, IP 2, CI 3, remux loop 4)
 * and lock OIDs are those of the 4000P, and its remux output takes the same SI tables and
 * filter lists as the 5000P, so it uses those families' builder and multiplexer. The 4100PM has
 * no "insert SDT actual" item (its mux items are remove CA and insert NIT actual), so its SDT
 * actual is always sent, as the 2008DTM multiplexer does.
 */
public class PM4100AgentChannelManager extends AgentChannelManager {

	public PM4100AgentChannelManager(AgentDelegateIF agentIF) {
		super(agentIF);
	}

	@Override
	protected void initService() {
		// The builder must be set before the multiplexer, which is built from this manager as
		// well.
		agentChannelBuilder = new P4000AgentChannelBuilder(this);
		agentChannelMultiplexer = new P5000AgentChannelMultiplexer(this) {
			@Override
			public int startMultiplex(MuxOutputInfo muxOutputInfo) {
				// Set before every start, so SDT actual is inserted whatever the caller's output
				// info held; the change stays in that muxOutputInfo after the call.
				muxOutputInfo.getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo().setInsertSDTActual(1);
				return super.startMultiplex(muxOutputInfo);
			}
		};
	}
}
