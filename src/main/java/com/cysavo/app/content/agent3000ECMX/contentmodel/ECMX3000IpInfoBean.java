package com.cysavo.app.content.agent3000ECMX.contentmodel;

import com.cysavo.content.beans.IpInfoBean;

/**
 * 3000ECMX IP信息封装模型类; every field comes from IpInfoBean.
 */
public class ECMX3000IpInfoBean extends IpInfoBean {

	/**
	 * This is a separate type so the delegate's bean key, its simple name, is distinct.
	 */
	private static final long serialVersionUID = 1L;

	public ECMX3000IpInfoBean() {
	}
}
