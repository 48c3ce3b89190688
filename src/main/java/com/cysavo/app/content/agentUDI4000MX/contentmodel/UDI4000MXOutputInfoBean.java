/*
 * Output bean for this device that adds nothing to OutputInfoBean except its serial version id.
 */
package com.cysavo.app.content.agentUDI4000MX.contentmodel;

import com.cysavo.content.beans.OutputInfoBean;

public class UDI4000MXOutputInfoBean extends OutputInfoBean {

	private static final long serialVersionUID = 1L;
}
