package com.cysavo.app.content.agent5000P.contentmodel;

import com.cysavo.content.beans.IpInfoBean;

/**
 * 5000P IP model层
 */
public class P5000IpInfoBean extends IpInfoBean {

	private static final long serialVersionUID = 1L;

	/**
	 * No state of its own; all data lives in IpInfoBean.
	 */
	public P5000IpInfoBean() {
		super();
	}
}
