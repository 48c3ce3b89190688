/*
 * Output bean that extends the modulation output info with a tuner type, a QAM number and a packet
 * length, all plain ints that read 0 until set.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentmodel;

import com.cysavo.content.beans.ModulationOutputInfoBean;

public class TM1300StillPictureOutputInfoBean extends ModulationOutputInfoBean {

    private static final long serialVersionUID = 1L;

    private int tunerType;
    private int QAMNumber;
    private int packetLength;

    public int getTunerType() {
        return tunerType;
    }

    public void setTunerType(int tunerType) {
        this.tunerType = tunerType;
    }

    public int getQAMNumber() {
        return QAMNumber;
    }

    /**
     * The parameter's lower-case spelling differs from the field, so the assignment needs no this
     * prefix.
     */
    public void setQAMNumber(int qAMNumber) {
        QAMNumber = qAMNumber;
    }

    public int getPacketLength() {
        return packetLength;
    }

    public void setPacketLength(int packetLength) {
        this.packetLength = packetLength;
    }
}
