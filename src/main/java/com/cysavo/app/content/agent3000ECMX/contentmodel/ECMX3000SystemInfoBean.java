package com.cysavo.app.content.agent3000ECMX.contentmodel;

import com.cysavo.content.beans.SystemInfoBean;

/**
 * 3000ECMX 系统信息封装模型类; every field comes from SystemInfoBean.
 */
public class ECMX3000SystemInfoBean extends SystemInfoBean {

	/**
	 * This is a separate type so the delegate's bean key, its simple name, is distinct.
	 */
	private static final long serialVersionUID = 1L;

	public ECMX3000SystemInfoBean() {
	}
}
