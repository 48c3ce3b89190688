/*
 * Adds only a serialVersionUID to StatusInfoBean, giving the DPM2008 agent its own status type.
 */
package com.cysavo.app.content.agent2008DPM.contentmodel;

import com.cysavo.content.beans.StatusInfoBean;

public class DPM2008StatusInfoBean extends StatusInfoBean {

	private static final long serialVersionUID = 1L;

}
