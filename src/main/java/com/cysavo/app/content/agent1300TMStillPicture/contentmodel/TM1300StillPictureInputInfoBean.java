/*
 * Input settings bean that adds an input source, a multiplexer and a main channel to the inherited
 * input info. Each is an int field starting at -1. The tuner input source is not stored here: it
 * reads and writes the input type of the first entry in the inherited tuner input list.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentmodel;

import com.cysavo.content.beans.InputInfoBean;
import com.cysavo.content.beans.params.TunerInputInfo;

public class TM1300StillPictureInputInfoBean extends InputInfoBean {

    private static final long serialVersionUID = 1L;

    private int inputSource = -1; // 0:tuner,1:asi
    private int multiplexer = -1;
    private int mxMainChannel = -1;

    /**
     * Reads index 0 of getTunerInputInfos(), so an empty list throws IndexOutOfBoundsException
     * instead of returning a default.
     */
    public int getTunerInputSource() {
        TunerInputInfo tunertunerInputInfo = this.getTunerInputInfos().get(0);
        return tunertunerInputInfo.getInputType();
    }

    public void setTunerInputSource(int tunerInputSource) {
        TunerInputInfo tunertunerInputInfo = this.getTunerInputInfos().get(0);
        tunertunerInputInfo.setInputType(tunerInputSource);
    }

    public int getInputSource() {
        return inputSource;
    }

    public void setInputSource(int inputSource) {
        this.inputSource = inputSource;
    }

    public void setMultiplexer(int multiplexer) {
        this.multiplexer = multiplexer;
    }

    public void setMxMainChannel(int mxMainChannel) {
        this.mxMainChannel = mxMainChannel;
    }

    public int getMultiplexer() {
        return multiplexer;
    }

    public int getMxMainChannel() {
        return mxMainChannel;
    }
}
