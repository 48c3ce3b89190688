/*
 * Holds cable tuner input settings (frequency, QAM constellation and symbol rate) plus a raw byte
 * buffer, with direct accessors. clone() gives the copy its own buffer.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;

public class TunerCInputInfo implements Cloneable {

    /**
     * 频点
     */
    private int cableFrequency = -1;

    /**
     * QAM信号类型
     */
    private int constellation = -1;

    /**
     * SymbolRate
     */
    private int symbolRate = -1;

    /**
     * Data
     */
    private byte[] tunerBuffer = null;

    /**
     * @return cableFrequency
     */
    public int getCableFrequency() {
        return cableFrequency;
    }

    /**
     * @param cableFrequency 要设置的 cableFrequency
     */
    public void setCableFrequency( int cableFrequency ) {
        this.cableFrequency = cableFrequency;
    }

    public int getConstellation() {
        return constellation;
    }

    public void setConstellation( int constellation ) {
        this.constellation = constellation;
    }

    public int getSymbolRate() {
        return symbolRate;
    }

    public void setSymbolRate( int symbolRate ) {
        this.symbolRate = symbolRate;
    }

    /**
     * @return the tunerBuffer
     */
    public byte[] getTunerBuffer() {
        // Returns the stored array itself, so callers writing into it change this object's data.
        return tunerBuffer;
    }

    /**
     * @param tunerBuffer the tunerBuffer to set
     */
    public void setTunerBuffer( byte[] tunerBuffer ) {
        // Keeps the caller's array without copying, so later writes by the caller show up here.
        this.tunerBuffer = tunerBuffer;
    }

    @Override
    public Object clone() {
        TunerCInputInfo tmpTunerCInputInfo = null;
        try {
            // After the field copy, the buffer is replaced by a separate array. A null buffer
            // becomes an empty array in the copy, so getTunerBuffer on a fresh copy never returns
            // null.
            tmpTunerCInputInfo = (TunerCInputInfo) super.clone();
            byte[] tmpTunerBuffer = null;
            if ( this.tunerBuffer != null ) {
                tmpTunerBuffer = this.tunerBuffer.clone();
            }
            else {
                tmpTunerBuffer = new byte[0];
            }
            tmpTunerCInputInfo.setTunerBuffer( tmpTunerBuffer );
        }
        catch ( CloneNotSupportedException e ) {
            // Logged only; the method then returns null.
            LogManager.getInstance().getLog( this.getClass() ).error( e );
        }
        return tmpTunerCInputInfo;
    }
}
