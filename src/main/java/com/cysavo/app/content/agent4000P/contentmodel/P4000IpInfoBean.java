package com.cysavo.app.content.agent4000P.contentmodel;

import com.cysavo.content.beans.IpInfoBean;

/**
 * 4000P IP model层
 */
public class P4000IpInfoBean extends IpInfoBean {

	/**
	 * Fixed so serialized instances stay compatible with earlier ones of the same layout.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The dual IP board settings buffer (104.24.2) as read from the device; the dual apply patches it
	 * in place and sends it back.
	 */
	private byte[] ipBoardValuesBuffer;

	/**
	 * The rest of its data lives in IpInfoBean.
	 */
	public P4000IpInfoBean() {
		super();
	}

	public byte[] getIpBoardValuesBuffer() {
		// Returns the stored array itself, so changes through it reach the bean.
		return ipBoardValuesBuffer;
	}

	public void setIpBoardValuesBuffer(byte[] ipBoardValuesBuffer) {
		// Keeps the caller's array, not a copy.
		this.ipBoardValuesBuffer = ipBoardValuesBuffer;
	}
}
