package com.cysavo.app.content.agent4000P.contentmodel;

import com.cysavo.content.beans.SystemInfoBean;

/**
 * 4000P System model层
 */
public class P4000SystemInfoBean extends SystemInfoBean {

	/**
	 * Fixed so serialized instances stay compatible while this class keeps adding no fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Its data lives in SystemInfoBean.
	 */
	public P4000SystemInfoBean() {
		super();
	}
}
