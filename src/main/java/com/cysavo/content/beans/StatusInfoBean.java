/*
 * Holds input-side status and ASI output status as three lists of per-port input status objects,
 * four single status objects and two int selectors. Each list setter and each object setter saves
 * the previous value before assigning, then passes both the old and new values to the inherited
 * firePropertyChanged so listeners can compare them. The two int setters only assign and fire
 * nothing.
 */
package com.cysavo.content.beans;

import com.cysavo.common.base.devices.bean.AgentContentBean;
import com.cysavo.content.beans.params.ASIInputStatusInfo;
import com.cysavo.content.beans.params.ASIOutputStatusInfo;
import com.cysavo.content.beans.params.DS3InputStatusInfo;
import com.cysavo.content.beans.params.E3InputStatusInfo;
import com.cysavo.content.beans.params.IPInputStatusInfo;
import com.cysavo.content.beans.params.SPIInputStatusInfo;
import com.cysavo.content.beans.params.TunerInputStatusInfo;

import java.util.List;

public class StatusInfoBean extends AgentContentBean {
    private static final long serialVersionUID = 1L;

    /**
     * Every status reference starts as null, so each getter returns null until its setter has run;
     * callers must check before iterating or reading fields.
     */
    private List<ASIInputStatusInfo> asiInputStatusInfos = null;
    private List<TunerInputStatusInfo> tunerInputStatusInfos = null;
    /**
     * IP, DS3, ASI output and SPI status are single objects, while ASI, tuner and E3 inputs are
     * kept as lists.
     */
    private IPInputStatusInfo ipInputStatusInfo = null;
    private DS3InputStatusInfo ds3InputStatusInfo = null;
    private List<E3InputStatusInfo> e3InputStatusInfos = null;
    private ASIOutputStatusInfo asiOutputStatusInfo = null;
    private SPIInputStatusInfo spiInputStatusInfo = null;

    /**
     * Plain ints that default to 0; their setters send no property change.
     */
    private int externalBoardType;

    private int inputType;

    public List<TunerInputStatusInfo> getTunerInputStatusInfos() {
        // Returns the stored list itself, so changes made through it bypass the setter and fire no
        // event.
        return tunerInputStatusInfos;
    }

    public void setTunerInputStatusInfos(List<TunerInputStatusInfo> tunerInputStatusInfos) {
        // The old value is read before the assignment so the event carries both values. For
        // example, replacing a 2-entry list with a 4-entry one reports the 2-entry list as old and
        // the 4-entry list as new.
        List<TunerInputStatusInfo> oldValue = this.tunerInputStatusInfos;
        this.tunerInputStatusInfos = tunerInputStatusInfos;
        this.firePropertyChanged(this, "tunerInputStatusInfo", oldValue, tunerInputStatusInfos);
    }

    public DS3InputStatusInfo getDs3InputStatusInfo() {
        return ds3InputStatusInfo;
    }

    public void setDs3InputStatusInfo(DS3InputStatusInfo ds3InputStatusInfo) {
        DS3InputStatusInfo oldValue = this.ds3InputStatusInfo;
        this.ds3InputStatusInfo = ds3InputStatusInfo;
        this.firePropertyChanged(this, "ds3InputStatusInfo", oldValue, ds3InputStatusInfo);
    }

    public List<ASIInputStatusInfo> getAsiInputStatusInfos() {
        return asiInputStatusInfos;
    }

    public void setAsiInputStatusInfos(List<ASIInputStatusInfo> asiInputStatusInfos) {
        List<ASIInputStatusInfo> oldValue = this.asiInputStatusInfos;
        this.asiInputStatusInfos = asiInputStatusInfos;
        this.firePropertyChanged(this, "asiInputStatusInfo", oldValue, asiInputStatusInfos);
    }

    public SPIInputStatusInfo getSpiInputStatusInfo() {
        return spiInputStatusInfo;
    }

    public void setSpiInputStatusInfo(SPIInputStatusInfo spiInputStatusInfo) {
        // Same capture-then-assign order as the list setters; passing null clears the status and
        // reports the previous object as old.
        SPIInputStatusInfo oldValue = this.spiInputStatusInfo;
        this.spiInputStatusInfo = spiInputStatusInfo;
        this.firePropertyChanged(this, "spiInputStatusInfo", oldValue, spiInputStatusInfo);
    }

    public ASIOutputStatusInfo getAsiOutputStatusInfo() {
        return asiOutputStatusInfo;
    }

    public void setAsiOutputStatusInfo(ASIOutputStatusInfo asiOutputStatusInfo) {
        ASIOutputStatusInfo oldValue = this.asiOutputStatusInfo;
        this.asiOutputStatusInfo = asiOutputStatusInfo;
        this.firePropertyChanged(this, "asiOutputStatusInfo", oldValue, asiOutputStatusInfo);
    }

    public List<E3InputStatusInfo> getE3InputStatusInfos() {
        return e3InputStatusInfos;
    }

    public void setE3InputStatusInfos(List<E3InputStatusInfo> e3InputStatusInfos) {
        List<E3InputStatusInfo> oldValue = this.e3InputStatusInfos;
        this.e3InputStatusInfos = e3InputStatusInfos;
        this.firePropertyChanged(this, "e3InputStatusInfo", oldValue, e3InputStatusInfos);
    }

    public IPInputStatusInfo getIpInputStatusInfo() {
        return ipInputStatusInfo;
    }

    public void setIpInputStatusInfo(IPInputStatusInfo ipInputStatusInfo) {
        IPInputStatusInfo oldValue = this.ipInputStatusInfo;
        this.ipInputStatusInfo = ipInputStatusInfo;
        this.firePropertyChanged(this, "ipInputStatusInfo", oldValue, ipInputStatusInfo);
    }

    public int getExternalBoardType() {
        return externalBoardType;
    }

    public void setExternalBoardType(int externalBoardType) {
        // Only assigns; no listener is told about this change.
        this.externalBoardType = externalBoardType;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }
}
