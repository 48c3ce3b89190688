/*
 * System bean for this device model; it adds no fields and relies on the inherited system data.
 */
package com.cysavo.app.content.agent1300TM.contentmodel;

import com.cysavo.content.beans.SystemInfoBean;

public class TM1300SystemInfoBean extends SystemInfoBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructs ...
	 */
	public TM1300SystemInfoBean() {
		super();
	}
}
