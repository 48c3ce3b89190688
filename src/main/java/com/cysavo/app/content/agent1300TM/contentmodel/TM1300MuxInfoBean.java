/*
 * Multiplexer bean that extends the shared mux data with an input source number.
 */
package com.cysavo.app.content.agent1300TM.contentmodel;

import com.cysavo.content.beans.MuxInfoBean;

public class TM1300MuxInfoBean extends MuxInfoBean {

	private static final long serialVersionUID = 1L;

	/** inputSource */
	private int inputSource;

	/**
	 * Constructs ...
	 */
	public TM1300MuxInfoBean() {
		super();
	}

	/**
	 * Method getInputSource
	 * 
	 * @return
	 */
	public int getInputSource() {
		return inputSource;
	}

	/**
	 * Method setInputSource
	 * 
	 * @param inputSource
	 */
	public void setInputSource(int inputSource) {
		// Unlike the input bean's setter, this one fires no property change.
		this.inputSource = inputSource;
	}
}
