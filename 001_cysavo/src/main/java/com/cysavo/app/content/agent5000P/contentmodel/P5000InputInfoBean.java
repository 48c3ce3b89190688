package com.cysavo.app.content.agent5000P.contentmodel;

import com.cysavo.content.beans.InputInfoBean;

/**
 * 5000P Input model层
 */
public class P5000InputInfoBean extends InputInfoBean {

	private static final long serialVersionUID = 1L;

	/**
	 * No state of its own; all data lives in InputInfoBean.
	 */
	public P5000InputInfoBean() {
		super();
	}
}
