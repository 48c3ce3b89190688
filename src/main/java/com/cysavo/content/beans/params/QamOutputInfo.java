/*
 * Holds the settings and live status of one QAM output channel and tells registered
 * PropertyChangeListeners when some of them change. Fields start at -1. The setters for
 * constellation, symbol rate, RF frequency, RF level, RF attenuation, status, startup, TS sync, TS
 * bit-rate and transducer status, and total and valid bit rate fire an event. Each event's name is
 * qamOutput followed by the capitalised field name, and it carries the old and new value. The
 * other setters store their value silently, and listeners live in a PropertyInfo that the
 * constructor creates.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.devices.bean.PropertyInfo;
import com.cysavo.common.base.log.LogManager;

import java.beans.PropertyChangeListener;

public class QamOutputInfo implements Cloneable {
 
    private int channel = -1;
    private int status = -1;
    private int source = -1;
    private int rfFrequency = -1;
    private int symbolRate = -1;
    private int constellation = -1;
    private int modulation = -1;
    private int iqInversion = -1;
    private int rfAttenuation = -1;
    private int rfLevel = -1;
    private int ds3Protocol = -1;
    private int startupStatus = -1;
    private int tsSyncStatus = -1;
    private int tsBitRateStatus = -1;
    private int transducerStatus = -1;
    private int totalBitRate = -1;
    private int validBitRate = -1;
    private int asiOutMode = -1;
    
    /**
     * Every firing setter dereferences this, so each constructor must create it before any setter
     * runs.
     */
    private PropertyInfo propertyInfo = null;
    
    public QamOutputInfo() {
        
        propertyInfo = new PropertyInfo();
    }
    
    /**
     * Chaining to this() is what creates propertyInfo; without it the first firing setter would
     * throw NullPointerException.
     */
    public QamOutputInfo(int channel) {
        this();
        this.channel = channel;
    }
    
	public int getConstellation() {
		return constellation;
	}
	public void setConstellation(int constellation) {
		// The old value is read before the assignment so listeners get both values; changing 10 to
		// 20 sends old 10 and new 20.
		int oldValue = this.constellation;
		this.constellation = constellation;
		// The property name is a fixed string that listeners receive exactly as written, so
		// renaming it changes what every listener sees.
		propertyInfo.firePropertyChanged(this, "qamOutputConstellation", oldValue,
				constellation);
	}
	public int getIqInversion() {
		return iqInversion;
	}
	/**
	 * No event is fired here, so listeners never hear of IQ inversion changes; the same holds for
	 * modulation, source, DS3 protocol, channel and ASI output mode.
	 */
	public void setIqInversion(int iqInversion) {
		this.iqInversion = iqInversion;
	}
	public int getModulation() {
		return modulation;
	}
	public void setModulation(int modulation) {
		this.modulation = modulation;
	}
	public int getRfAttenuation() {
		return rfAttenuation;
	}
	public void setRfAttenuation(int rfAttenuation) {
		int oldValue = this.rfAttenuation;
		this.rfAttenuation = rfAttenuation;
		propertyInfo.firePropertyChanged(this, "qamOutputRfAttenuation", oldValue,
				rfAttenuation);
	}
	public int getRfFrequency() {
		return rfFrequency;
	}
	public void setRfFrequency(int rfFrequency) {
		int oldValue = this.rfFrequency;
		this.rfFrequency = rfFrequency;
		propertyInfo.firePropertyChanged(this, "qamOutputRfFrequency", oldValue,
				rfFrequency);
	}
	public int getRfLevel() {
		return rfLevel;
	}
	public void setRfLevel(int rfLevel) {
		int oldValue = this.rfLevel;
		this.rfLevel = rfLevel;
		propertyInfo.firePropertyChanged(this, "qamOutputRfLevel", oldValue,rfLevel);
	}
	public int getSource() {
		return source;
	}
	public void setSource(int source) {
		this.source = source;
	}
	public int getSymbolRate() {
		return symbolRate;
	}
	public void setSymbolRate(int symbolRate) {
		int oldValue = this.symbolRate;
		this.symbolRate = symbolRate;
		propertyInfo.firePropertyChanged(this, "qamOutputSymbolRate", oldValue,
				symbolRate);
	}
	public int getDs3Protocol() {
		return ds3Protocol;
	}
	public void setDs3Protocol(int ds3Protocol) {
		this.ds3Protocol = ds3Protocol;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		int oldValue = this.status;
		this.status = status;
		propertyInfo.firePropertyChanged(this, "qamOutputStatus", oldValue,
				status);
	}

	public int getTotalBitRate() {
		return totalBitRate;
	}

	public void setTotalBitRate(int totalBitRate) {
		int oldValue = this.totalBitRate;
		this.totalBitRate = totalBitRate;
		propertyInfo.firePropertyChanged(this, "qamOutputTotalBitRate", oldValue,
				totalBitRate);
	}

	public int getValidBitRate() {
		return validBitRate;
	}

	public void setValidBitRate(int validBitRate) {
		int oldValue = this.validBitRate;
		this.validBitRate = validBitRate;
		propertyInfo.firePropertyChanged(this, "qamOutputValidBitRate", oldValue,
				validBitRate);
	}
	
    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

	public int getStartupStatus() {
		return startupStatus;
	}

	public void setStartupStatus(int startupStatus) {
		int oldValue = this.startupStatus;
		this.startupStatus = startupStatus;
		propertyInfo.firePropertyChanged(this, "qamOutputStartupStatus", oldValue,
				startupStatus);
	}

	public int getTransducerStatus() {
		return transducerStatus;
	}

	public void setTransducerStatus(int transducerStatus) {
		int oldValue = this.transducerStatus;
		this.transducerStatus = transducerStatus;
		propertyInfo.firePropertyChanged(this, "qamOutputTransducerStatus", oldValue,
				transducerStatus);
	}
	
	public int getAsiOutMode() {
		return asiOutMode;
	}

	public void setAsiOutMode(int asiOutMode) {
		this.asiOutMode = asiOutMode;
	}
	
	public int getTsBitRateStatus() {
		return tsBitRateStatus;
	}

	public void setTsBitRateStatus(int tsBitRateStatus) {
		int oldValue = this.tsBitRateStatus;
		this.tsBitRateStatus = tsBitRateStatus;
		propertyInfo.firePropertyChanged(this, "qamOutputTsBitRateStatus", oldValue,
				tsBitRateStatus);
	}
	
	public int getTsSyncStatus() {
		return tsSyncStatus;
	}

	public void setTsSyncStatus(int tsSyncStatus) {
		int oldValue = this.tsSyncStatus;
		this.tsSyncStatus = tsSyncStatus;
		propertyInfo.firePropertyChanged(this, "qamOutputTsSyncStatus", oldValue,
				tsSyncStatus);
	}
	
    /**
     * The copy gets its own propertyInfo, so its listeners stay apart from the original's. On
     * failure the error is logged and null is returned.
     */
    public Object clone() {
        QamOutputInfo tmpQamOutputInfo = null;
        try {
            tmpQamOutputInfo = (QamOutputInfo) super.clone();
            tmpQamOutputInfo.propertyInfo = new PropertyInfo();
        } catch (CloneNotSupportedException e) {
            
            LogManager.getInstance().getLog(getClass()).error(e);
        }
        return tmpQamOutputInfo;
    }
    
    /**
     * These listener methods delegate to this object's propertyInfo; see clone for how copies keep
     * their own listeners.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyInfo
                .addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        
        propertyInfo
                .removePropertyChangeListener(l);
    }
    
    public void removeAllPropertyChangeListeners() {
        
        propertyInfo.removeAllListener();
    }
    
    /**
     * Lets outside code fire any event through this object's listeners, with a source and name of
     * its choosing rather than the qamOutput names the setters use.
     */
    public void firePropertyChanged(Object source, String propertyName, Object oldValue, Object newValue) {
        
        propertyInfo.firePropertyChanged(source, propertyName, oldValue, newValue);
    }
}
