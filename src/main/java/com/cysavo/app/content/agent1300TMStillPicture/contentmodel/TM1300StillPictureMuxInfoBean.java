/*
 * Multiplex settings bean that extends the inherited mux info with several values: input source,
 * multiplexer, main channel, transport stream id, a remove-CAT value, a video PID, one tuner input
 * entry and an audio PID mapping. It only holds values, with plain getters and setters and no
 * checks on what is stored.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentmodel;

import com.cysavo.content.beans.MuxInfoBean;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;

public class TM1300StillPictureMuxInfoBean extends MuxInfoBean {

    private static final long serialVersionUID = 1L;

    /**
     * The five int settings start at -1 while videoPid starts at 0, so an unset video PID reads as
     * 0 rather than -1.
     */
    private int inputSource = -1; // 0:tuner,1:asi
    private int multiplexer = -1;
    private int mxMainChannel = -1;
    private int tsId = -1;
    private int removeCat = -1;

    private int videoPid = 0; // 视频pid
    /**
     * This class keeps its own single TunerInputInfo reference, which stays null until
     * setTunerInputInfo is called.
     */
    private TunerInputInfo tunerInputInfo = null;
    /**
     * The audio PID is an AgentPIDInfoMapping, not an int, so getAudioPid returns null until a
     * mapping is set.
     */
    private AgentPIDInfoMapping audioPid = null;

    public int getMultiplexer() {
        return multiplexer;
    }

    public void setMultiplexer(int multiplexer) {
        this.multiplexer = multiplexer;
    }

    public int getMxMainChannel() {
        return mxMainChannel;
    }

    public void setMxMainChannel(int mxMainChannel) {
        this.mxMainChannel = mxMainChannel;
    }

    public int getTsId() {
        return tsId;
    }

    public void setTsId(int tsId) {
        this.tsId = tsId;
    }

    public int getRemoveCat() {
        return removeCat;
    }

    public void setRemoveCat(int removeCat) {
        this.removeCat = removeCat;
    }

    public int getVideoPid() {
        return videoPid;
    }

    public void setVideoPid(int videoPid) {
        this.videoPid = videoPid;
    }

    public AgentPIDInfoMapping getAudioPid() {
        return audioPid;
    }

    public void setAudioPid(AgentPIDInfoMapping audioPid) {
        this.audioPid = audioPid;
    }

    public TunerInputInfo getTunerInputInfo() {
        return tunerInputInfo;
    }

    public void setTunerInputInfo(TunerInputInfo tunerInputInfo) {
        this.tunerInputInfo = tunerInputInfo;
    }

    public int getInputSource() {
        return inputSource;
    }

    public void setInputSource(int inputSource) {
        this.inputSource = inputSource;
    }

}
