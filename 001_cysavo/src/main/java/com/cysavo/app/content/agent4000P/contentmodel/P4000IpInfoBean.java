package com.cysavo.app.content.agent4000P.contentmodel;

import com.cysavo.content.beans.IpInfoBean;

/**
 * 4000P IP model层
 */
public class P4000IpInfoBean extends IpInfoBean {

	private static final long serialVersionUID = 1L;

	/**
	 * No state of its own; all data lives in IpInfoBean.
	 */
	public P4000IpInfoBean() {
		super();
	}
}
