/*
 * Holds a single TransEncodeInfo, whose setter notifies listeners under "transEncodeInfo"; clone
 * copies the bean and replaces that object with its own clone so the copy does not share it.
 */
package com.cysavo.content.beans;

import com.cysavo.common.base.devices.bean.AgentContentBean;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.content.beans.params.TransEncodeInfo;

/**
 * 转码器板规
 */
public class CoderInfoBean extends AgentContentBean {
	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = 1L;
	
	//转码输出信息
	private TransEncodeInfo transEncodeInfo = null;
	
	/**
	 * @return the transEncodeInfo
	 */
	public TransEncodeInfo getTransEncodeInfo() {
		return transEncodeInfo;
	}

	/**
	 * @param transEncodeInfo the transEncodeInfo to set
	 */
	public void setTransEncodeInfo(TransEncodeInfo transEncodeInfo) {
		this.transEncodeInfo = transEncodeInfo;
		this.firePropertyChanged(this, "transEncodeInfo", transEncodeInfo, transEncodeInfo);
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {
		CoderInfoBean tmpCoderInfoBean = null;
		try {
			tmpCoderInfoBean = (CoderInfoBean)super.clone();
			
			TransEncodeInfo tmpTransEncodeInfo = null;
			
			// A null source stays null in the copy; otherwise the copy gets its own
			// TransEncodeInfo.
			if (this.transEncodeInfo != null) {
				tmpTransEncodeInfo = (TransEncodeInfo)this.transEncodeInfo.clone();
			}
			tmpCoderInfoBean.setTransEncodeInfo(tmpTransEncodeInfo);
			
		} catch (Exception e) {
			// On failure the error is logged, and null or the partly built copy is returned.
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}

		return tmpCoderInfoBean;
	}
	
}
