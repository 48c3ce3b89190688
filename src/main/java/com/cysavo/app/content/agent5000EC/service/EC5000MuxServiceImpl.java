package com.cysavo.app.content.agent5000EC.service;

import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000MuxInfoBean;
import com.cysavo.app.content.agent3000ECMX.service.ECMX3000MuxServiceImpl;
import com.cysavo.app.content.agent5000EC.EC5000AgentDelegate;
import com.cysavo.app.content.agent5000EC.content.ValidateEC5000Values;
import com.cysavo.app.content.agent5000EC.service.interfaces.EC5000MuxServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.beans.params.TransEncodeInfo;
import com.cysavo.content.beans.params.TransEncodeParameter;
import com.cysavo.content.device.service.tools.ECServiceDispose;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Mux service of the 5000EC: the 3000ECMX mux (coder programme on input 0, ASI input 1, output
 * 1111, same OIDs and multiplexing), applied with the 5000EC mux tab's settings (CA removal and
 * NIT insertion instead of the packet length, which is kept) and its own range codes.
 */
public class EC5000MuxServiceImpl extends ECMX3000MuxServiceImpl implements EC5000MuxServiceIF {

	/**
	 * Held as the interface and cast to EC5000AgentDelegate in every method. This service
	 * therefore works only with a 5000EC agent, and any other delegate gives a ClassCastException
	 * on first use.
	 */
	private AgentDelegateIF agentIF = null;

	public EC5000MuxServiceImpl(AgentDelegateIF agentIF) {
		super(agentIF);
		this.agentIF = agentIF;
	}

	/**
	 * Returns 3 when the agent status is 3, the validator's code, or the 3000ECMX apply's result.
	 */
	public int applyMuxOutInfo(int outChannel, String tsId, String outTotalBitRate, boolean isRemoveCA,
			boolean isInsertNIT) {
		EC5000AgentDelegate agent = (EC5000AgentDelegate) agentIF;
		// Status 3 returns at once, before validation and before the mux bean is touched.
		if (agent.getStatus() == 3) {
			return 3;
		}
		// Stays -1 when the coder has no transcode info, and is handed to the validator as the
		// video bit rate.
		int videoBitRate = -1;
		TransEncodeInfo transEncodeInfo = agent.getCoderInfoBean().getTransEncodeInfo();
		if (transEncodeInfo != null) {
			videoBitRate = transEncodeInfo.getTransEncodeParameter().getVideoBitRate();
		}
		int result = ValidateEC5000Values.getInstance().validateMuxOutInfo(tsId, outTotalBitRate, videoBitRate);
		if (result != 0) {
			return result;
		}
		ECMX3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		MuxOutputInfo muxOutputInfo = ECServiceDispose.getInstance().getMuxOutputInfoBy(muxInfoBean.getMuxOutputInfos(),
				outChannel);
		MuxOutChnParameterInfo parameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		// The flags are written into the agent's mux bean before the apply call, so they stay
		// there whatever code the apply returns.
		parameterInfo.setRemoveCA(isRemoveCA ? 1 : 0);
		// as the mux tab reads it: 2 = not inserted
		parameterInfo.getMuxOutTableHeaderInfo().setInsertNITActual(isInsertNIT ? 1 : 2);
		// The packet length is read back from the bean, so the apply resends the current one
		// unchanged.
		return applyMuxOutputInfo(outChannel, tsId, parameterInfo.getPackageLength(), outTotalBitRate);
	}

	/**
	 * The 3000ECMX read takes the PCR PID to be the video PID; the 5000EC coder has its own, which
	 * is kept.
	 */
	@Override
	public void getEncodeProgramInfo() {
		EC5000AgentDelegate agent = (EC5000AgentDelegate) agentIF;
		TransEncodeInfo transEncodeInfo = agent.getCoderInfoBean().getTransEncodeInfo();
		// Read before the super call, because that call overwrites the PCR PID.
		int pcrPid = transEncodeInfo == null ? -1 : transEncodeInfo.getTransEncodeParameter().getOutputPcrPid();
		super.getEncodeProgramInfo();
		// -1 means there was no transcode info before the read, so nothing is restored.
		if (pcrPid != -1) {
			agent.getCoderInfoBean().getTransEncodeInfo().getTransEncodeParameter().setOutputPcrPid(pcrPid);
		}
	}

	/**
	 * The programmes of the ASI input (mux input 1) are also the ones the transcoder can take.
	 */
	@Override
	public void initInProgramInfos() {
		// The 3000ECMX inputs are set up first, and the transcoder list is then derived from them.
		super.initInProgramInfos();
		EC5000AgentDelegate agent = (EC5000AgentDelegate) agentIF;
		TransEncodeInfo transEncodeInfo = agent.getCoderInfoBean().getTransEncodeInfo();
		if (transEncodeInfo == null) {
			return;
		}
		// A fresh list is made on every call, so the parameter never shares the mux input's list
		// object. The ProgramInfo elements themselves are shared.
		List<ProgramInfo> transcoderProgramInfos = new ArrayList<ProgramInfo>();
		MuxInputInfo muxInputInfo = ECServiceDispose.getInstance().getMuxInputInfoBy(
				agent.getMuxInfoBean().getMuxInputInfos(), 1);
		// A missing input 1 or a null program list leaves the transcoder list empty, not null.
		if (muxInputInfo != null && muxInputInfo.getInputProgramInfos() != null) {
			transcoderProgramInfos.addAll(muxInputInfo.getInputProgramInfos());
		}
		TransEncodeParameter transEncodeParameter = transEncodeInfo.getTransEncodeParameter();
		transEncodeParameter.setTranscoderProgramInfos(transcoderProgramInfos);
	}
}
