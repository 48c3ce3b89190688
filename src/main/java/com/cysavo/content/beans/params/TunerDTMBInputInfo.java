/*
 * Holds DTMB and DVB-C tuner input settings, together with a PropertyInfo that notifies registered
 * PropertyChangeListener objects. Of the setters, only setSignalType fires a change event, under
 * the name tunerDTMBSignalType, passing the old and new values; the others just store their value.
 * Listeners are added, removed or all cleared through methods that forward to propertyInfo.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.devices.bean.PropertyInfo;

import java.beans.PropertyChangeListener;

public class TunerDTMBInputInfo implements Cloneable {

    /**
     * Starts at -1, so the first setSignalType call reports -1 as the old value.
     */
    private int signalType = -1;

    private int dtmbTypeFrequency = -1;

    private int dtmbTypeSpectrumInvert = -1;

    private int dvbcTypeFrequency = -1;

    private int dvbcTypeSymbolRate = -1;

    private int dtmbBandwidth = -1;

    /**
     * Created once in the constructor and never replaced, so the forwarding methods call it
     * without null checks.
     */
    private PropertyInfo propertyInfo = null;

    public TunerDTMBInputInfo() {
        this.propertyInfo = new PropertyInfo();
    }

    public int getSignalType() {
        return this.signalType;
    }

    public void setSignalType( int signalType ) {
        int tmpOldSignalType = this.signalType;
        this.signalType = signalType;
        // Fires after the field is updated, so a listener that reads getSignalType() during the
        // event sees the new value.
        this.propertyInfo.firePropertyChanged( this, "tunerDTMBSignalType", tmpOldSignalType, this.signalType );
    }

    public int getDtmbTypeFrequency() {
        return this.dtmbTypeFrequency;
    }

    public void setDtmbTypeFrequency( int dtmbTypeFrequency ) {
        this.dtmbTypeFrequency = dtmbTypeFrequency;
    }

    public int getDtmbTypeSpectrumInvert() {
        return this.dtmbTypeSpectrumInvert;
    }

    public void setDtmbTypeSpectrumInvert( int dtmbTypeSpectrumInvert ) {
        this.dtmbTypeSpectrumInvert = dtmbTypeSpectrumInvert;
    }

    public int getDvbcTypeFrequency() {
        return this.dvbcTypeFrequency;
    }

    public void setDvbcTypeFrequency( int dvbcTypeFrequency ) {
        this.dvbcTypeFrequency = dvbcTypeFrequency;
    }

    public int getDvbcTypeSymbolRate() {
        return this.dvbcTypeSymbolRate;
    }

    public void setDvbcTypeSymbolRate( int dvbcTypeSymbolRate ) {
        this.dvbcTypeSymbolRate = dvbcTypeSymbolRate;
    }

    public int getDtmbBandwidth() {
        return this.dtmbBandwidth;
    }

    public void setDtmbBandwidth( int dtmbBandwidth ) {
        this.dtmbBandwidth = dtmbBandwidth;
    }

    public void addPropertyChangeListener( PropertyChangeListener listener ) {
        this.propertyInfo.addPropertyChangeListener( listener );
    }

    public void removePropertyChangeListener( PropertyChangeListener listener ) {
        this.propertyInfo.removePropertyChangeListener( listener );
    }

    public void removeAllListener() {
        this.propertyInfo.removeAllListener();
    }

    @Override
    public Object clone() {
        TunerDTMBInputInfo tmpTunerDTMBInputInfo = null;
        try {
            // super.clone() copies the propertyInfo reference, so the copy and the original share
            // one PropertyInfo and its registered listeners; a signal type change on either
            // notifies the same listeners.
            tmpTunerDTMBInputInfo = (TunerDTMBInputInfo) super.clone();
        }
        catch ( Exception ex ) {
            // On failure the trace is printed and null is returned.
            ex.printStackTrace();
        }
        return tmpTunerDTMBInputInfo;
    }
}
