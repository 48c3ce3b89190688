package com.cysavo.app.content.agent3000ECMX.contentmodel;

import com.cysavo.content.beans.CoderInfoBean;

/**
 * 3000ECMX 编码信息封装模型类; every field comes from CoderInfoBean.
 */
public class ECMX3000CoderInfoBean extends CoderInfoBean {

	/**
	 * This is a separate type so the delegate's bean key, its simple name, is distinct.
	 */
	private static final long serialVersionUID = 1L;

	public ECMX3000CoderInfoBean() {
	}
}
