/*
 * Subclass of the inherited system info bean that adds no fields or behaviour.
 */
package com.cysavo.app.content.agent3000MX.contentmodel;

import com.cysavo.content.beans.SystemInfoBean;

public class MX3000SystemInfoBean extends SystemInfoBean {

	public MX3000SystemInfoBean() {
	}


	private static final long serialVersionUID = 1L;	
	
}
