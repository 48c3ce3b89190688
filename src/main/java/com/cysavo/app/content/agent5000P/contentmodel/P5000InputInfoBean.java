package com.cysavo.app.content.agent5000P.contentmodel;

import com.cysavo.content.beans.InputInfoBean;

/**
 * 5000P Input model层
 */
public class P5000InputInfoBean extends InputInfoBean {

	private static final long serialVersionUID = 1L;

	/**
	 * The E3 input settings buffer as read from the device; apply changes it in place and sends it back.
	 */
	private byte[] e3InputValues;

	/**
	 * The rest of its data lives in InputInfoBean.
	 */
	public P5000InputInfoBean() {
		super();
	}

	/**
	 * Returns the stored array itself, so edits through it change this bean's buffer.
	 */
	public byte[] getE3InputValues() {
		return e3InputValues;
	}

	/**
	 * Keeps the caller's array, not a copy, so later changes by the caller show here.
	 */
	public void setE3InputValues(byte[] e3InputValues) {
		this.e3InputValues = e3InputValues;
	}
}
