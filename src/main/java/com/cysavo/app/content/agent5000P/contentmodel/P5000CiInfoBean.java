package com.cysavo.app.content.agent5000P.contentmodel;

import com.cysavo.content.beans.CiInfoBean;

/**
 * 5000P CI model层
 */
public class P5000CiInfoBean extends CiInfoBean {

	/**
	 * Kept fixed so serialized beans stay readable across builds.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Its data lives in CiInfoBean.
	 */
	public P5000CiInfoBean() {
		super();
	}
}
