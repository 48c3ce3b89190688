package com.cysavo.app.content.agent4000P.contentmodel;

import com.cysavo.content.beans.StatusInfoBean;

/**
 * 4000P Status model层
 */
public class P4000StatusInfoBean extends StatusInfoBean {

	/**
	 * Fixed so serialized instances stay compatible while this class keeps adding no fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Its data lives in StatusInfoBean.
	 */
	public P4000StatusInfoBean() {
		super();
	}
}
