package com.cysavo.app.content.agent2200P.contentmodel;

import com.cysavo.content.beans.MuxInfoBean;

/**
 * Remux bean of the 2200P family; function selection, output count, time-out and the input and
 * output lists all come from MuxInfoBean.
 */
public class P2200MuxInfoBean extends MuxInfoBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Adds no fields, so an instance carries exactly the MuxInfoBean state.
	 */
	public P2200MuxInfoBean() {
	}
}
