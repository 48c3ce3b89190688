/*
 * System bean for this device that adds nothing to SystemInfoBean except its serial version id.
 */
package com.cysavo.app.content.agentUDI4000MX.contentmodel;

import com.cysavo.content.beans.SystemInfoBean;

public class UDI4000MXSystemInfoBean extends SystemInfoBean{

	private static final long serialVersionUID = 1L;
}
