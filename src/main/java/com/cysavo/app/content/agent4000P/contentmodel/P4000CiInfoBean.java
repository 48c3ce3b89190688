package com.cysavo.app.content.agent4000P.contentmodel;

import com.cysavo.content.beans.CiInfoBean;

/**
 * 4000P CI model层
 */
public class P4000CiInfoBean extends CiInfoBean {

	/**
	 * Fixed so serialized instances stay compatible while this class keeps adding no fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Its data lives in CiInfoBean.
	 */
	public P4000CiInfoBean() {
		super();
	}
}
