/*
 * Status bean for this device model; it adds no fields and relies on the inherited status data.
 */
package com.cysavo.app.content.agent1300TM.contentmodel;

import com.cysavo.content.beans.StatusInfoBean;

public class TM1300StatusInfoBean extends StatusInfoBean {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Constructs ...
	 */
	public TM1300StatusInfoBean() {
		super();
	}

}
