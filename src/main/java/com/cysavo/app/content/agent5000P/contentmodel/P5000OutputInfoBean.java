package com.cysavo.app.content.agent5000P.contentmodel;

import com.cysavo.content.beans.OutputInfoBean;

/**
 * 5000P Output model层
 */
public class P5000OutputInfoBean extends OutputInfoBean {

	private static final long serialVersionUID = 1L;

	/**
	 * BISS mode read from the device (0..2 offer the BISS input as a source); -1 until the device
	 * reports a value.
	 */
	private int bissMode = -1;

	/**
	 * The rest of its data lives in OutputInfoBean.
	 */
	public P5000OutputInfoBean() {
		super();
	}

	/**
	 * Returns -1 until setBissMode stores a device value.
	 */
	public int getBissMode() {
		return bissMode;
	}

	/**
	 * Stores any int as given; nothing here checks the 0..2 range.
	 */
	public void setBissMode(int bissMode) {
		this.bissMode = bissMode;
	}
}
