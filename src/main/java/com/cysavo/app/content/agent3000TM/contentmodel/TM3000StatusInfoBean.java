/*
 * Adds nothing to the shared status bean beyond a serialization version.
 */
package com.cysavo.app.content.agent3000TM.contentmodel;

import com.cysavo.content.beans.StatusInfoBean;

public class TM3000StatusInfoBean extends StatusInfoBean {
	private static final long serialVersionUID = 1L;
}
