package com.cysavo.app.content.agent4000P.contentmodel;

import com.cysavo.content.beans.OutputInfoBean;

/**
 * 4000P Output model层
 */
public class P4000OutputInfoBean extends OutputInfoBean {

	/**
	 * Fixed so serialized instances stay compatible while this class keeps adding no fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Its data lives in OutputInfoBean.
	 */
	public P4000OutputInfoBean() {
		super();
	}
}
