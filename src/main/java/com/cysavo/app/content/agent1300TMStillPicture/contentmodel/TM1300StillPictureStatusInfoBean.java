/*
 * Status bean that adds one int tuner type, read as 0 until set, to the inherited status info.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentmodel;

import com.cysavo.content.beans.StatusInfoBean;

public class TM1300StillPictureStatusInfoBean extends StatusInfoBean {

    private static final long serialVersionUID = 1L;

    private int tunerType;

    public int getTunerType() {
        return tunerType;
    }

    public void setTunerType(int tunerType) {
        this.tunerType = tunerType;
    }

}
