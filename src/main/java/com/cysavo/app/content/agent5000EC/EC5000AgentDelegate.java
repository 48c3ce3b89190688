package com.cysavo.app.content.agent5000EC;

import com.cysavo.app.content.agent3000ECMX.ECMX3000AgentDelegate;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000CoderInfoBean;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000AgentDelegateServiceIF;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000MuxServiceIF;
import com.cysavo.app.content.agent5000EC.contentmodel.EC5000CoderInfoBean;
import com.cysavo.app.content.agent5000EC.contentmodel.EC5000OutputInfoBean;
import com.cysavo.app.content.agent5000EC.service.EC5000AgentDelegateServiceImpl;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.service.BaseServiceIF;

/**
 * Delegate for the 5000EC encoder/transcoder-multiplexers (device types 7771 EC5000, 7772, 7773,
 * 7776, 7779 EC5100 variants): the encoder or transcoder (mux input 0) and the ASI input (mux
 * input 1) into one mux output, an IP board (output type 1 or input type 2) and an output channel
 * setting. It is the 3000ECMX delegate (same mux, IP and system beans and services) with its own
 * coder and output.
 */
public class EC5000AgentDelegate extends ECMX3000AgentDelegate {

	private static final long serialVersionUID = 1L;

	public EC5000AgentDelegate(BaseServiceIF baseService) {
		super(baseService);
	}

	@Override
	protected void getData() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("get ");
		stringBuilder.append(getIp());
		stringBuilder.append(" data");
		stringBuilder.trimToSize();
		LogManager.getInstance().getLog(this.getClass()).info(stringBuilder.toString());

		ECMX3000AgentDelegateServiceIF agentServiceIF = (ECMX3000AgentDelegateServiceIF) agentDelegateServiceIF;
		ECMX3000MuxServiceIF muxServiceIF = (ECMX3000MuxServiceIF) agentServiceIF.getMuxServiceIF();
		// As for the 3000ECMX: the encoder input's program is built from the coder settings, the
		// output programs are resolved against the input programs, and the IP output copies the
		// programs of mux output 1111.
		agentServiceIF.getCoderServiceIF().getData();
		// The coder data is read first, because the encode program is built from the coder
		// settings; the in and out program lists are then initialised before the mux data is read.
		muxServiceIF.getEncodeProgramInfo();
		muxServiceIF.initInProgramInfos();
		muxServiceIF.initOutProgramInfos();
		muxServiceIF.getData();
		// IP data follows the mux data, since the IP output copies the programs of mux output
		// 1111.
		agentServiceIF.getIpServiceIF().getData();
		agentServiceIF.getOutputServiceIF().getData();
		agentServiceIF.getSystemServiceIF().getData();
	}

	@Override
	protected void initAgentDelegateService() {
		agentDelegateServiceIF = new EC5000AgentDelegateServiceImpl(this);
	}

	/**
	 * The 3000ECMX beans, the coder bean being the 5000EC one under the same key, and the output
	 * bean.
	 */
	@Override
	protected void initBean() {
		// The parent's beans go in first, so the 5000EC coder bean below is added after the
		// 3000ECMX one under the same key.
		super.initBean();
		// The key stays the 3000ECMX class name, because the inherited getCoderInfoBean looks the
		// bean up by that key and the cast below depends on this bean being stored there.
		addBean(ECMX3000CoderInfoBean.class.getSimpleName(), new EC5000CoderInfoBean());
		addBean(EC5000OutputInfoBean.class.getSimpleName(), new EC5000OutputInfoBean());
	}

	@Override
	public EC5000CoderInfoBean getCoderInfoBean() {
		// This cast throws ClassCastException if anything other than an EC5000CoderInfoBean is
		// stored under the coder key.
		return (EC5000CoderInfoBean) super.getCoderInfoBean();
	}

	public EC5000OutputInfoBean getOutputInfoBean() {
		return (EC5000OutputInfoBean) getBean(EC5000OutputInfoBean.class.getSimpleName());
	}
}
