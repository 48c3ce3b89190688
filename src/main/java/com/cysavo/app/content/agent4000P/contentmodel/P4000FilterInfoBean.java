package com.cysavo.app.content.agent4000P.contentmodel;

import com.cysavo.content.beans.FilterInfoBean;

/**
 * 4000P Filter model层
 */
public class P4000FilterInfoBean extends FilterInfoBean {

	/**
	 * Fixed so serialized instances stay compatible while this class keeps adding no fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Its data lives in FilterInfoBean.
	 */
	public P4000FilterInfoBean() {
		super();
	}
}
