package com.cysavo.app.content.agent3800EC.contentmodel;

import com.cysavo.content.beans.MuxInfoBean;

/**
 * 3800EC 复用信息封装模型类: the MuxInfoBean lists (remux output 1001, PID remapping output 1002)
 * and the work mode that IM3000MuxInfoPane shows (0 PID remapping, 1 remux).
 */
public class EC3800MuxInfoBean extends MuxInfoBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays -1 until a mode is set; IM3000MuxInfoPane disables both mode buttons when it shows
	 * this value.
	 */
	private int workMode = -1;

	public int getWorkMode() {
		return workMode;
	}

	public void setWorkMode(int workMode) {
		this.workMode = workMode;
		this.firePropertyChanged(this, "workMode", null, workMode);
	}
}
