/*
 * Holds backup settings for a 4100PM agent: a ChannelInfo plus three integer settings, each -1
 * until a setter assigns it. Only setChannelInfo calls firePropertyChanged, under the name
 * pmMainChannel. The integer setters just store their value.
 */
package com.cysavo.app.content.agent4100PM.contentmodel;

import com.cysavo.common.base.devices.bean.AgentContentBean;
import com.cysavo.content.beans.params.ChannelInfo;

public class PM4100BackupInfoBean extends AgentContentBean {

	private static final long serialVersionUID = 1L;
	/**
	 * Created in the constructor, so getChannelInfo returns an object unless setChannelInfo is
	 * given null.
	 */
	private ChannelInfo channelInfo = null;	
	private int externalBoardType = -1; 
	private int addFunctionSelection = -1;
	private int enable = -1;
	
	public PM4100BackupInfoBean() {
		
		channelInfo = new ChannelInfo();
	}

	public ChannelInfo getChannelInfo() {
		return channelInfo;
	}

	public void setChannelInfo(ChannelInfo channelInfo) {
		this.channelInfo = channelInfo;
		this.firePropertyChanged(this, "pmMainChannel", this.channelInfo, channelInfo);
	} 

	public int getExternalBoardType() {
		return externalBoardType;
	}

	public void setExternalBoardType(int externalBoardType) {
		this.externalBoardType = externalBoardType;
	}

	public int getAddFunctionSelection() {
		return addFunctionSelection;
	}

	public void setAddFunctionSelection(int addFunctionSelection) {
		this.addFunctionSelection = addFunctionSelection;
	}

	public int getEnable() {
		return enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}
	
}
