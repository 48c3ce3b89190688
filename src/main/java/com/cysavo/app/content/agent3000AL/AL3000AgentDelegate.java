/*
 * Device-specific agent delegate that fills in the base AgentDelegate hooks with one service, one
 * bean and a list of channel input sources. initAgentDelegateService installs an
 * AL3000AgentDelegateServiceImpl bound to this delegate, and getData casts it back to reach its
 * trap service. initBean registers a TrapInfoBean under its simple class name, which is the key
 * getTrapInfoBean uses to find it again. initInSources lists master and slave inputs for channels
 * 1 to 4, plus channels 5 and 6 when the device type is 32.
 */
package com.cysavo.app.content.agent3000AL;

import com.cysavo.app.content.agent3000AL.content.AL3000Parameter;
import com.cysavo.app.content.agent3000AL.service.AL3000AgentDelegateServiceImpl;
import com.cysavo.app.content.agent3000AL.service.interfaces.AL3000AgentDelegateServiceIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.SourceInfo;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.content.trap.beans.TrapInfoBean;
import com.cysavo.content.trap.service.interfaces.TrapServiceIF;

import java.util.ArrayList;
import java.util.List;

///////////////////////////////////////////////////////////////////////
//agent delegate

public class AL3000AgentDelegate extends AgentDelegate {

	private static final long serialVersionUID = 1L;

	public AL3000AgentDelegate(BaseServiceIF serviceIF) {
		super(serviceIF);
	}

	@Override
	protected void initAgentDelegateService() {

		// The service keeps this delegate and builds its trap service from it; getData and the UI
		// trap pane both read the field set here.
		agentDelegateServiceIF = new AL3000AgentDelegateServiceImpl(this);

	}

	/**
	 * The key is the simple class name "TrapInfoBean", and getTrapInfoBean must use the same key
	 * to get this instance back.
	 */
	@Override
	protected void initBean() {

		// 这里需要将device中各个模块的bean装载进bean manager
		addBean(TrapInfoBean.class.getSimpleName(), new TrapInfoBean());

	}

	@Override
	protected void getData() {

		System.out.println("get" + getIp() + "data");

		// The cast holds only while initAgentDelegateService installs an
		// AL3000AgentDelegateServiceImpl; any other service type throws ClassCastException here.
		AL3000AgentDelegateServiceIF delService = (AL3000AgentDelegateServiceIF) agentDelegateServiceIF;
		TrapServiceIF trapSI = delService.getTrapServiceIF();
		trapSI.getData();

	}

	@Override
	protected void initInSources() {

		// 设置输入源信息 一Channel为单位
		List<SourceInfo> inSources = new ArrayList<SourceInfo>();

		// Each source pairs a numeric id with its display string; channel n gets id 2n-1 for
		// master and 2n for slave, so channel 3 gives 5 and 6.
		inSources.add(new SourceInfo(AL3000Parameter.SOURCE_IS_CHANNEL_1_MASTER, AL3000Parameter.SOURCE_IS_CHANNEL_INPUT_1_MASTER_STR_ITEM));
		inSources.add(new SourceInfo(AL3000Parameter.SOURCE_IS_CHANNEL_1_SLAVE, AL3000Parameter.SOURCE_IS_CHANNEL_INPUT_1_SLAVE_STR_ITEM));
		inSources.add(new SourceInfo(AL3000Parameter.SOURCE_IS_CHANNEL_2_MASTER, AL3000Parameter.SOURCE_IS_CHANNEL_INPUT_2_MASTER_STR_ITEM));
		inSources.add(new SourceInfo(AL3000Parameter.SOURCE_IS_CHANNEL_2_SLAVE, AL3000Parameter.SOURCE_IS_CHANNEL_INPUT_2_SLAVE_STR_ITEM));
		inSources.add(new SourceInfo(AL3000Parameter.SOURCE_IS_CHANNEL_3_MASTER, AL3000Parameter.SOURCE_IS_CHANNEL_INPUT_3_MASTER_STR_ITEM));
		inSources.add(new SourceInfo(AL3000Parameter.SOURCE_IS_CHANNEL_3_SLAVE, AL3000Parameter.SOURCE_IS_CHANNEL_INPUT_3_SLAVE_STR_ITEM));
		inSources.add(new SourceInfo(AL3000Parameter.SOURCE_IS_CHANNEL_4_MASTER, AL3000Parameter.SOURCE_IS_CHANNEL_INPUT_4_MASTER_STR_ITEM));
		inSources.add(new SourceInfo(AL3000Parameter.SOURCE_IS_CHANNEL_4_SLAVE, AL3000Parameter.SOURCE_IS_CHANNEL_INPUT_4_SLAVE_STR_ITEM));

		// Device type 32 appends channels 5 and 6, for 12 sources in all; every other type keeps
		// the first 8.
		int type = this.getDeviceType();
		switch (type) {
		// device type with six channels
		case 32:
			inSources.add(new SourceInfo(AL3000Parameter.SOURCE_IS_CHANNEL_5_MASTER, AL3000Parameter.SOURCE_IS_CHANNEL_INPUT_5_MASTER_STR_ITEM));
			inSources.add(new SourceInfo(AL3000Parameter.SOURCE_IS_CHANNEL_5_SLAVE, AL3000Parameter.SOURCE_IS_CHANNEL_INPUT_5_SLAVE_STR_ITEM));
			inSources.add(new SourceInfo(AL3000Parameter.SOURCE_IS_CHANNEL_6_MASTER, AL3000Parameter.SOURCE_IS_CHANNEL_INPUT_6_MASTER_STR_ITEM));
			inSources.add(new SourceInfo(AL3000Parameter.SOURCE_IS_CHANNEL_6_SLAVE, AL3000Parameter.SOURCE_IS_CHANNEL_INPUT_6_SLAVE_STR_ITEM));

			break;
		default:
			break;
		}

		this.setInSources(inSources);

	}

	/**
	 * No output sources are defined for this device.
	 */
	@Override
	protected void initOutSources() {

	}

	/**
	 * Looks up the bean by the same simple-name key that initBean registered it under.
	 */
	public TrapInfoBean getTrapInfoBean() {
		return (TrapInfoBean) this.getBean(TrapInfoBean.class.getSimpleName());
	}

}
