package com.cysavo.app.content.agent5000EC.contentmodel;

import com.cysavo.content.beans.ECOutputInfoBean;

/**
 * 5000EC 输出信息封装模型类; every field comes from ECOutputInfoBean.
 */
public class EC5000OutputInfoBean extends ECOutputInfoBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored under its own key by the delegate, which casts it back through getOutputInfoBean.
	 */
	public EC5000OutputInfoBean() {
	}
}
