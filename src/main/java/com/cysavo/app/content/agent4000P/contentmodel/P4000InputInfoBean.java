package com.cysavo.app.content.agent4000P.contentmodel;

import com.cysavo.content.beans.InputInfoBean;

/**
 * 4000P Input model层
 */
public class P4000InputInfoBean extends InputInfoBean {

	/**
	 * Fixed so serialized instances stay compatible while this class keeps adding no fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Its data lives in InputInfoBean.
	 */
	public P4000InputInfoBean() {
		super();
	}
}
