package com.cysavo.app.content.agent5000P.contentmodel;

import com.cysavo.content.beans.CiInfoBean;

/**
 * 5000P CI model层
 */
public class P5000CiInfoBean extends CiInfoBean {

	private static final long serialVersionUID = 1L;

	/**
	 * No state of its own; all data lives in CiInfoBean.
	 */
	public P5000CiInfoBean() {
		super();
	}
}
