package com.cysavo.app.content.agent5000P.contentmodel;

import com.cysavo.content.beans.StatusInfoBean;

/**
 * 5000P Status model层
 */
public class P5000StatusInfoBean extends StatusInfoBean {

	/**
	 * Kept fixed so serialized beans stay readable across builds.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Its data lives in StatusInfoBean.
	 */
	public P5000StatusInfoBean() {
		super();
	}
}
