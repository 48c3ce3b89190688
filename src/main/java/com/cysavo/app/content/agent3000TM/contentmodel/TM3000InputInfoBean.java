/*
 * Adds integer input-source and multiplexer codes to the shared input bean, and each setter
 * notifies property-change listeners.
 */
package com.cysavo.app.content.agent3000TM.contentmodel;

import com.cysavo.content.beans.InputInfoBean;

public class TM3000InputInfoBean extends InputInfoBean {
	private static final long serialVersionUID = 1L;

	private int inputSource;
	private int multiplexer;
	
	public int getInputSource() {
        return inputSource;
    }

    public void setInputSource(int inputSource) {
        // The old value is captured before assignment so the event carries both values; the input
        // pane registers on this bean and redraws from the new value.
        int oldInputSource = this.inputSource;
        this.inputSource = inputSource;
        firePropertyChanged(this, "inputSource", oldInputSource, inputSource);
    }
    
    public int getMultiplexer() {
        return multiplexer;
    }

    public void setMultiplexer(int multiplexer) {
        int oldMultiplexer = this.multiplexer;
        this.multiplexer = multiplexer;
        firePropertyChanged(this, "multiplexer", oldMultiplexer, multiplexer);
    }
	
}
