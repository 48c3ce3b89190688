package com.cysavo.app.content.agent5000P.contentmodel;

import com.cysavo.content.beans.OutputInfoBean;

/**
 * 5000P BISS model层
 */
public class P5000BissInfoBean extends OutputInfoBean {

	/**
	 * Kept fixed so serialized beans stay readable across builds.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Its data lives in OutputInfoBean.
	 */
	public P5000BissInfoBean() {
		super();
	}
}
