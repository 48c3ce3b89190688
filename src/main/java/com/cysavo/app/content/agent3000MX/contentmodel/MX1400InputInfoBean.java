/*
 * Subclass of the inherited input info bean that adds no fields or behaviour.
 */
package com.cysavo.app.content.agent3000MX.contentmodel;

import com.cysavo.content.beans.MXInputInfoBean;

public class MX1400InputInfoBean extends MXInputInfoBean {

	public MX1400InputInfoBean() {
	}


	private static final long serialVersionUID = 1L;
	
	
	
}
