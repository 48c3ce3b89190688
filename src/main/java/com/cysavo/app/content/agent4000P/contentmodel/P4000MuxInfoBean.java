package com.cysavo.app.content.agent4000P.contentmodel;

import com.cysavo.content.beans.MuxInfoBean;

/**
 * 4000P Mux model层
 */
public class P4000MuxInfoBean extends MuxInfoBean {

	/**
	 * Fixed so serialized instances stay compatible while this class keeps adding no fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Its data lives in MuxInfoBean.
	 */
	public P4000MuxInfoBean() {
		super();
	}
}
