package com.cysavo.app.content.agent5000P.contentmodel;

import com.cysavo.content.beans.SystemInfoBean;

/**
 * 5000P System model层
 */
public class P5000SystemInfoBean extends SystemInfoBean {

	/**
	 * Kept fixed so serialized beans stay readable across builds.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Its data lives in SystemInfoBean.
	 */
	public P5000SystemInfoBean() {
		super();
	}
}
