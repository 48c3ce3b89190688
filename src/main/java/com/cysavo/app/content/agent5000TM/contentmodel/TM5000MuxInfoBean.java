package com.cysavo.app.content.agent5000TM.contentmodel;

import com.cysavo.content.beans.MuxInfoBean;

/**
 * Remux bean of the 5000TM; function selection, output count, time-out and the input and output
 * lists all come from MuxInfoBean.
 */
public class TM5000MuxInfoBean extends MuxInfoBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Adds no state. Its simple class name is the bean key the delegate uses.
	 */
	public TM5000MuxInfoBean() {
	}
}
