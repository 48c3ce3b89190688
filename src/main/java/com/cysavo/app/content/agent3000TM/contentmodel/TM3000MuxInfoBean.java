/*
 * Adds an integer input-source code to the shared mux bean; setting it notifies no listeners.
 */
package com.cysavo.app.content.agent3000TM.contentmodel;

import com.cysavo.content.beans.MuxInfoBean;

public class TM3000MuxInfoBean extends MuxInfoBean {
	private static final long serialVersionUID = 1L;
	
	private int inputSource;
	
	public int getInputSource() {
		return inputSource;
	}
	public void setInputSource(int inputSource) {
		this.inputSource = inputSource;
	}

}
