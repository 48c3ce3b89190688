package com.cysavo.app.content.agent4000P.contentmodel;

import com.cysavo.content.beans.OutputInfoBean;

/**
 * 4000P Decoder model层
 */
public class P4000DecoderInfoBean extends OutputInfoBean {

	/**
	 * Fixed so serialized instances stay compatible while this class keeps adding no fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Its data lives in OutputInfoBean.
	 */
	public P4000DecoderInfoBean() {
		super();
	}
}
