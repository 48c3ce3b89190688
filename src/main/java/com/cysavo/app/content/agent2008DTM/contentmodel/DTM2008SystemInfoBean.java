/*
 * Subclasses SystemInfoBean with no new behaviour, only fixing serialVersionUID at 1.
 */
package com.cysavo.app.content.agent2008DTM.contentmodel;

import com.cysavo.content.beans.SystemInfoBean;

public class DTM2008SystemInfoBean extends SystemInfoBean {
	private static final long serialVersionUID = 1L;
}
