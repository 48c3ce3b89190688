package com.cysavo.app.content.agent3000ECMX.contentmodel;

import com.cysavo.content.beans.MuxInfoBean;

/**
 * 3000ECMX 复用信息封装模型类; every field comes from MuxInfoBean.
 */
public class ECMX3000MuxInfoBean extends MuxInfoBean {

	/**
	 * This is a separate type so the delegate's bean key, its simple name, is distinct.
	 */
	private static final long serialVersionUID = 1L;

	public ECMX3000MuxInfoBean() {
	}
}
