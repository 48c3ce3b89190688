package com.cysavo.content.beans;

import com.cysavo.common.base.devices.bean.AgentContentBean;
import com.cysavo.common.base.log.LogManager;

/**
 * 8路接口矩阵输出板规
 */
public class ECOutputInfoBean extends AgentContentBean {
	
	/*============================属性============================*/
	/**
	 * 序列ID
	 */
	private static final long serialVersionUID = 1L;
	
	//输出通道
	private int outChannelSetting = -1;
	//外接版卡类型
	private int externalBoardType = -1;
	//工作模式
	private int workMode = -1;
	
	/*============================方法============================*/
	/**
	 * @return the outChannelSetting
	 */
	public int getOutChannelSetting() {
		return outChannelSetting;
	}

	/**
	 * @param outChannelSetting the outChannelSetting to set
	 */
	public void setOutChannelSetting(int outChannelSetting) {
		this.outChannelSetting = outChannelSetting;
		// The event name differs from the field name, and both value arguments are the new value,
		// so listeners see no old value.
		this.firePropertyChanged(this, "outChannelSettingInfo", outChannelSetting, outChannelSetting);
	}
	
	/**
	 * @return the externalBoardType
	 */
	public int getExternalBoardType() {
		return externalBoardType;
	}
	/**
	 * @param externalBoardType the externalBoardType to set
	 */
	public void setExternalBoardType(int externalBoardType) {
		this.externalBoardType = externalBoardType;
	}

	/**
	 * @return the workMode
	 */
	public int getWorkMode() {
		return workMode;
	}

	/**
	 * @param workMode the workMode to set
	 */
	public void setWorkMode(int workMode) {
		this.workMode = workMode;
	}

	/*
	 * (non-Javadoc)
	 * @see com.cysavo.common.base.devices.bean.AgentContentBean#clone()
	 */
	@Override
	public Object clone() {
		ECOutputInfoBean tmpOutputInfoBean = null;
		try {
			// All fields are ints, so the base shallow clone already gives an independent copy.
			tmpOutputInfoBean = (ECOutputInfoBean)super.clone();
		}catch(Exception e) {
			// On failure the error is logged and null is returned.
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return tmpOutputInfoBean;
	}
	
	

}
