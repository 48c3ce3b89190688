package com.cysavo.app.content.agent5000P.contentmodel;

import com.cysavo.content.beans.OutputInfoBean;

/**
 * 5000P Output model层
 */
public class P5000OutputInfoBean extends OutputInfoBean {

	private static final long serialVersionUID = 1L;

	/**
	 * No state of its own; all data lives in OutputInfoBean.
	 */
	public P5000OutputInfoBean() {
		super();
	}
}
