/*
 * Input-settings bean for one device model that adds an input source and a multiplexer value to
 * the inherited input data; each setter passes the old and new value to firePropertyChanged so
 * that registered panes can redraw.
 */
package com.cysavo.app.content.agent1300TM.contentmodel;

import com.cysavo.content.beans.InputInfoBean;

public class TM1300InputInfoBean extends InputInfoBean {

	private static final long serialVersionUID = 1L;

	/** inputSource */
	private int inputSource;
	
	/** multiplexer */
	private int multiplexer;

	/**
	 * Constructs ...
	 */
	public TM1300InputInfoBean() {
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
		// The old value is read before assignment so the change event can carry both values.
		int oldInputSource = this.inputSource;
		this.inputSource = inputSource;
		firePropertyChanged(this, "inputSource", oldInputSource, inputSource);
	}

	/**
	 * Method getMultiplexer
	 * 
	 * @return
	 */
	public int getMultiplexer() {
		return multiplexer;
	}

	/**
	 * Method setMultiplexer
	 * 
	 * @param multiplexer
	 */
	public void setMultiplexer(int multiplexer) {
		int oldMultiplexer = this.multiplexer;
		this.multiplexer = multiplexer;
		firePropertyChanged(this, "multiplexer", oldMultiplexer, multiplexer);
	}
}
