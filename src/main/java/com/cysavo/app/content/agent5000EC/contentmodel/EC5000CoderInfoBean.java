package com.cysavo.app.content.agent5000EC.contentmodel;

import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000CoderInfoBean;

/**
 * 5000EC 编码/转码信息封装模型类: the 3000ECMX coder bean (the mux builds the encoder program from
 * it) plus the length of the device's coder parameter set, which tells which optional parameters
 * the device carries (above 104: encoder output bit rate; above 128: aspect ratio and inserted
 * audio; above 176: inserted audio-1 bit rate and channel).
 */
public class EC5000CoderInfoBean extends ECMX3000CoderInfoBean {

	private static final long serialVersionUID = 1L;

	/**
	 * -1 until the device's length is read, which is below every threshold, so no optional
	 * parameter applies.
	 */
	private int coderValuesLength = -1;

	public EC5000CoderInfoBean() {
	}

	public int getCoderValuesLength() {
		return coderValuesLength;
	}

	public void setCoderValuesLength(int coderValuesLength) {
		this.coderValuesLength = coderValuesLength;
	}
}
