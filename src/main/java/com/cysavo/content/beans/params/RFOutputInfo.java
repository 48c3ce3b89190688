/*
 * Holds the RF output settings of one channel as six int fields, each -1 until set. clone is a
 * field-by-field copy, which gives a fully separate object because no field refers to another
 * object.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;

public class RFOutputInfo implements Cloneable {
    private int channel = -1;
    private int frequency = -1;
    private int attenuation = -1;
    private int audioMode = -1;
    private int vaAttenuation = -1;
    private int status = -1;
    
    public RFOutputInfo() {}
    
    /**
     * Runs the no-argument constructor first, then sets the channel.
     */
    public RFOutputInfo(int channel) {
        this();
        this.channel = channel;
    }
    
    public int getAttenuation() {
        return attenuation;
    }

    public void setAttenuation(int attenuation) {
        this.attenuation = attenuation;
    }

    public int getAudioMode() {
        return audioMode;
    }

    public void setAudioMode(int audioMode) {
        this.audioMode = audioMode;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
    
    public int getVaAttenuation() {
        return vaAttenuation;
    }

    public void setVaAttenuation(int vaAttenuation) {
        this.vaAttenuation = vaAttenuation;
    }

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

    /**
     * If super.clone throws, the error is logged and null is returned, so
     * ModulationOutputInfo.clone can receive null here.
     */
    public Object clone() {
        RFOutputInfo tmpRfOutputInfo = null;
        try {
            tmpRfOutputInfo = (RFOutputInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            LogManager.getInstance().getLog(getClass()).error(e);
        }
        return tmpRfOutputInfo;
    }
}
