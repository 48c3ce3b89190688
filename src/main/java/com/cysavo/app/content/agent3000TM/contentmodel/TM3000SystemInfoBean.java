/*
 * Adds nothing to the shared system bean beyond a serialization version.
 */
package com.cysavo.app.content.agent3000TM.contentmodel;

import com.cysavo.content.beans.SystemInfoBean;

public class TM3000SystemInfoBean extends SystemInfoBean {
	private static final long serialVersionUID = 1L;
}
