package com.cysavo.app.content.agent1300TM.contentmodel;

import com.cysavo.content.beans.ModulationOutputInfoBean;

/**
 * Modulation output settings of a TM1300, with the input type read alongside them (it decides
 * which ASI output modes the output pane offers).
 */
public class TM1300OutputInfoBean extends ModulationOutputInfoBean {

	private static final long serialVersionUID = 1L;

	/**
	 * The setter below only assigns the value and fires no property change event, so listeners are
	 * not told when it changes.
	 */
	private int inputType;

	public int getInputType() {
		return inputType;
	}

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}
}
