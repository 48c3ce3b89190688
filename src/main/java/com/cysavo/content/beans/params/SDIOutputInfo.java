/*
 * Holds the SDI output settings of one channel as int fields that start at -1. These cover the
 * audio DID, embedded audio, closed caption and teletext modes, and pass-through channels. Nothing
 * checks ranges, so any int, including -1, is stored and read back unchanged. clone makes a
 * field-by-field copy that is fully independent, since every field is a primitive.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;

public class SDIOutputInfo implements Cloneable {
    
    private int channel = -1;
    private int audioDid = -1;
    private int embedAudios = -1;
    private int closedCaptionMode = -1;
    private int teletextMode = -1;
    private int ac3PassThroughChannel = -1;
    private int passThroughChannel5678 = -1;
    
    public SDIOutputInfo() {}
    
    /**
     * Runs the no-argument constructor before setting the channel, so every other field keeps its
     * -1 default.
     */
    public SDIOutputInfo(int channel) {
        this();
        this.channel = channel;
    }
    
    public int getAudioDid() {
        return audioDid;
    }

    public void setAudioDid(int audioDid) {
        this.audioDid = audioDid;
    }

    public int getEmbedAudios() {
        return embedAudios;
    }

    public void setEmbedAudios(int embedAudios) {
        this.embedAudios = embedAudios;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getClosedCaptionMode() {
        return closedCaptionMode;
    }

    public void setClosedCaptionMode(int closedCaptionMode) {
        this.closedCaptionMode = closedCaptionMode;
    }

    public int getTeletextMode() {
        return teletextMode;
    }

    public void setTeletextMode(int teletextMode) {
        this.teletextMode = teletextMode;
    }
    
    public int getAc3PassThroughChannel() {
        return ac3PassThroughChannel;
    }

    public void setAc3PassThroughChannel(int ac3PassThroughChannel) {
        this.ac3PassThroughChannel = ac3PassThroughChannel;
    }

    public int getPassThroughChannel5678() {
        return passThroughChannel5678;
    }

    public void setPassThroughChannel5678(int passThroughChannel5678) {
        this.passThroughChannel5678 = passThroughChannel5678;
    }

    /**
     * On CloneNotSupportedException the error is logged and null is returned, so a caller casting
     * the result gets null in that case.
     */
    public Object clone() {
        SDIOutputInfo tmpSdiOutputInfo = null;
        try {
            tmpSdiOutputInfo = (SDIOutputInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            LogManager.getInstance().getLog(getClass()).error(e);
        }
        return tmpSdiOutputInfo;
    }
}
