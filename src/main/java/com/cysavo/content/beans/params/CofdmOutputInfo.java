/*
 * Holds a COFDM output's settings and live readings as ints that start at -1, and lets listeners
 * watch some of them. Nine setters assign their field and then fire a named event through the
 * owned PropertyInfo: total and valid bit rate, bandwidth, RF attenuation, frequency and level,
 * status, startup status and transducer status. The remaining setters assign silently. Listeners
 * register through the add and remove methods, and clone gives the copy its own PropertyInfo.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.devices.bean.PropertyInfo;
import com.cysavo.common.base.log.LogManager;

import java.beans.PropertyChangeListener;

/**
 * COFDM输出配置信息
 */
public class CofdmOutputInfo implements Cloneable {

    /**
     * 输出状态
     */
    private int status = -1;

    /**
     * 输出源
     */
    private int source = -1;

    /**
     * QAM阶数
     */
    private int qamOrder = -1;

    /**
     * 带宽
     */
    private int bandwidth = -1;

    /**
     * Fec编码
     */
    private int fec = -1;

    /**
     * 保护间隔
     */
    private int guardInterval = -1;

    /**
     * 调制方式
     */
    private int modulation = -1;

    /**
     * 频率
     */
    private int rfFrequency = -1;

    /**
     * 规范
     */
    private int spec = -1;

    /**
     * 增益
     */
    private int rfAttenuation = -1;

    /**
     * RF输出电平
     */
    private int rfLevel = -1;

    /**
     * 总码率
     */
    private int totalBitRate = -1;

    /**
     * 有效码率
     */
    private int validBitRate = -1;

    /**
     * IQ反转
     */
    private int iqInversion = -1;

    /**
     * asi输出的模式
     */
    private int asiOutMode = -1;

    /**
     * DS3协议设置
     */
    private int ds3Protocol = -1;

    /**
     * 启动状态
     */
    private int startupStatus = -1;

    /**
     * 换能器状态
     */
    private int transducerStatus = -1;
    
    /**
     * Created by the constructor, so every event-firing setter depends on the object being built
     * through it; clone swaps in a fresh instance.
     */
    private PropertyInfo propertyInfo = null ;

    /**
     * This is the only constructor, and it is where the PropertyInfo is made.
     */
    public CofdmOutputInfo() {
    	propertyInfo = new PropertyInfo() ;
    }
    
    public int getTotalBitRate() {
        return totalBitRate;
    }

    /**
     * The event is fired after the assignment, with the previous rate as its old value.
     */
    public void setTotalBitRate(int totalBitRate) {
        int oldTotalBitRate = this.totalBitRate;
        this.totalBitRate = totalBitRate;
        propertyInfo.firePropertyChanged(this, "cofdmOutputTotalBitRate", oldTotalBitRate, totalBitRate) ;
    }

    public int getValidBitRate() {
        return validBitRate;
    }

    public void setValidBitRate(int validBitRate) {
        this.validBitRate = validBitRate;
        propertyInfo.firePropertyChanged(this, "cofdmOutputValidBitRate", this.validBitRate, validBitRate) ;
    }

    public int getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(int bandwidth) {
        this.bandwidth = bandwidth;
        // The event name here is cofdmOutputBandWidths, plural with a capital W; any listener
        // matching on it must use that exact spelling.
        propertyInfo.firePropertyChanged(this, "cofdmOutputBandWidths", this.bandwidth, bandwidth) ;
    }

    public int getFec() {
        return fec;
    }

    public void setFec(int fec) {
        // The FEC, guard interval, modulation, QAM order, spec, IQ inversion, ASI output mode and
        // DS3 protocol setters fire no event, so listeners only see changes to the fields whose
        // setters fire events.
        this.fec = fec;
    }

    public int getGuardInterval() {
        return guardInterval;
    }

    public void setGuardInterval(int guardInterval) {
        this.guardInterval = guardInterval;
    }

    public int getModulation() {
        return modulation;
    }

    public void setModulation(int modulation) {
        this.modulation = modulation;
    }

    public int getQamOrder() {
        return qamOrder;
    }

    public void setQamOrder(int qamOrder) {
        this.qamOrder = qamOrder;
    }

    public int getRfAttenuation() {
        return rfAttenuation;
    }

    public void setRfAttenuation(int rfAttenuation) {
        this.rfAttenuation = rfAttenuation;
        propertyInfo.firePropertyChanged(this, "cofdmOutputRfAttenuation", this.rfAttenuation, rfAttenuation) ;
    }

    public int getRfFrequency() {
        return rfFrequency;
    }

    public void setRfFrequency(int rfFrequency) {
        this.rfFrequency = rfFrequency;
        propertyInfo.firePropertyChanged(this, "cofdmOutputRfFrequency", this.rfFrequency, rfFrequency) ;
    }

    public int getRfLevel() {
        return rfLevel;
    }

    public void setRfLevel(int rfLevel) {
        this.rfLevel = rfLevel;
        propertyInfo.firePropertyChanged(this, "cofdmOutputRfLevel", this.rfLevel, rfLevel) ;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        // Source changes are not announced to listeners.
        this.source = source;
    }

    public int getSpec() {
        return spec;
    }

    public void setSpec(int spec) {
        this.spec = spec;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        // Status events are named cofdmOutputStatus, the counterpart of atscOutputStatus in the
        // ATSC output class, so a listener on both can tell which output kind changed.
        propertyInfo.firePropertyChanged(this, "cofdmOutputStatus", this.status, status) ;
    }

    public int getIqInversion() {
        return iqInversion;
    }

    public void setIqInversion(int iqInversion) {
        this.iqInversion = iqInversion;
    }

    public int getAsiOutMode() {
        return asiOutMode;
    }

    public void setAsiOutMode(int asiOutMode) {
        this.asiOutMode = asiOutMode;
    }

    public int getDs3Protocol() {
        return ds3Protocol;
    }

    public void setDs3Protocol(int ds3Protocol) {
        this.ds3Protocol = ds3Protocol;
    }

    public int getStartupStatus() {
        return startupStatus;
    }

    public void setStartupStatus(int startupStatus) {
        this.startupStatus = startupStatus;
        propertyInfo.firePropertyChanged(this, "cofdmOutputStartupStatus", this.startupStatus, startupStatus) ;
    }

    public int getTransducerStatus() {
        return transducerStatus;
    }

    public void setTransducerStatus(int transducerStatus) {
        this.transducerStatus = transducerStatus;
        propertyInfo.firePropertyChanged(this, "cofdmOutputTransducerStatus", this.transducerStatus, transducerStatus) ;
    }

    /**
     * 克隆对象
     */
    @Override
    public Object clone() {
        // The copy gets its own propertyInfo, so its listeners stay apart from the original's.
        // Returns null if cloning fails.
        CofdmOutputInfo tmpCofdmOutputInfo = null;
        try {
            tmpCofdmOutputInfo = (CofdmOutputInfo) super.clone();
            tmpCofdmOutputInfo.propertyInfo = new PropertyInfo();
        } catch (CloneNotSupportedException e) {
            // The exception is logged through LogManager under this class and not rethrown.
            LogManager.getInstance().getLog(this.getClass()).error(e);
        }

        return tmpCofdmOutputInfo;
    }

    
	//=========================================================================
	//  监听处理部分
	//=========================================================================
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Listeners added here hear every event fired by the setters above and by
		// firePropertyChanged below.
		propertyInfo.addPropertyChangeListener(l) ;
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		propertyInfo.removePropertyChangeListener(l) ;
	}

	public void removeAllPropertyChangeListeners() {
		propertyInfo.removeAllListener() ;
	}
	
	public void firePropertyChanged(Object source, String propertyName, Object oldValue, Object newValue) {
		// Passes any source, name and values straight through, letting outside code raise events
		// that no setter fires.
		propertyInfo.firePropertyChanged(source, propertyName, oldValue, newValue) ;
	}
   

}
