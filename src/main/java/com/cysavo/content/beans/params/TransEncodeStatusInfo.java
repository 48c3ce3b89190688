/*
 * Holds the status reported for one channel: its lock state, total and valid bit rates and packet
 * length, each set and read through plain accessors. clone() gives a fully independent copy, since
 * every field is an int.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;

public class TransEncodeStatusInfo implements Cloneable {

    /**
     * 通道号
     */
    private int channel = -1;

    /**
     * 锁定信号
     */
    private int lock = 0;

    /**
     * 总码率
     */
    private int totalBitRate = 0;

    /**
     * 有效码率
     */
    private int validBitRate = 0;

    /**
     * 包长度
     */
    private int packageLength = -1;

    /**
     * Leaves channel and packageLength at -1 and lock and both rates at 0 until setters run.
     */
    public TransEncodeStatusInfo() {

    }

    /**
     * Sets only the channel; lock and both bit rates start at 0 and packageLength at -1.
     */
    public TransEncodeStatusInfo( int channel ) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel( int channel ) {
        this.channel = channel;
    }

    public int getLock() {
        return lock;
    }

    public void setLock( int lock ) {
        this.lock = lock;
    }

    public int getTotalBitRate() {
        return totalBitRate;
    }

    public void setTotalBitRate( int totalBitRate ) {
        this.totalBitRate = totalBitRate;
    }

    public int getValidBitRate() {
        return validBitRate;
    }

    public void setValidBitRate( int validBitRate ) {
        this.validBitRate = validBitRate;
    }

    public int getPackageLength() {
        return packageLength;
    }

    public void setPackageLength( int packageLength ) {
        this.packageLength = packageLength;
    }

    @Override
    public Object clone() {
        TransEncodeStatusInfo tmpTransEncodeStatusInfo = null;
        try {
            // super.clone() copies all five int fields, so no further copying is needed; on
            // failure the error is logged and null is returned.
            tmpTransEncodeStatusInfo = (TransEncodeStatusInfo) super.clone();
        }
        catch ( CloneNotSupportedException e ) {
            LogManager.getInstance().getLog( this.getClass() ).error( e );
        }
        return tmpTransEncodeStatusInfo;
    }
}
