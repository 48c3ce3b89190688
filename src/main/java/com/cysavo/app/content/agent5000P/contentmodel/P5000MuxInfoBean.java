package com.cysavo.app.content.agent5000P.contentmodel;

import com.cysavo.content.beans.MuxInfoBean;

/**
 * 5000P Mux model层
 */
public class P5000MuxInfoBean extends MuxInfoBean {

	/**
	 * Kept fixed so serialized beans stay readable across builds.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Its data lives in MuxInfoBean.
	 */
	public P5000MuxInfoBean() {
		super();
	}
}
