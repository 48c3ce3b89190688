/*
 * Holds an ATSC output's settings and live readings as ints that start at -1, and lets listeners
 * watch changes to some of them. Setters for status, RF frequency, attenuation, level and valid
 * bit rate save the previous value, assign, then fire a named property event through the owned
 * PropertyInfo. That PropertyInfo dispatches to the listeners registered by the add and remove
 * methods. Source, ASI output mode and modulation change silently, and a clone shares no listeners
 * with the original.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.devices.bean.PropertyInfo;
import com.cysavo.common.base.log.LogManager;

import java.beans.PropertyChangeListener;

/**
 * ATSC输出配置信息
 */
public class ATSCOutputInfo implements Cloneable {
	/**
	 * 输出状态
	 */
	private int status = -1;

	/**
	 * 数据源
	 */
	private int source = -1;

	/**
	 * 频率
	 */
	private int rfFrequency = -1;

	/**
	 * 增益
	 */
	private int rfAttenuation = -1;

	/**
	 * RF输出电平
	 */
	private int rfLevel = -1;

	/**
	 * 有效码率
	 */
	private int validBitRate = -1;

	/**
	 * asi输出的模式
	 */
	private int asiOutMode = -1;

	/**
	 * 调制类型
	 */
	private int modulation = -1;
	

	/**
	 * Created in the constructor and replaced in clone; every listener and event of this object
	 * goes through it, so it must be set before any event-firing setter runs.
	 */
	private PropertyInfo propertyInfo = null ;
	
	
	public ATSCOutputInfo() {
		propertyInfo = new PropertyInfo() ;
	}

	public int getAsiOutMode() {
		return asiOutMode;
	}

	public void setAsiOutMode(int asiOutMode) {
		this.asiOutMode = asiOutMode;
	}

	public int getRfAttenuation() {
		return rfAttenuation;
	}

	public void setRfAttenuation(int rfAttenuation) {
		int oldRfAttenuation = this.rfAttenuation;
		this.rfAttenuation = rfAttenuation;
		// The old value is kept before the field is assigned, so the event carries both values.
		propertyInfo.firePropertyChanged(this, "atscOutputRfAttenuation", oldRfAttenuation, rfAttenuation) ;
	}

	public int getRfFrequency() {
		return rfFrequency;
	}

	public void setRfFrequency(int rfFrequency) {
		int oldRfFrequency = this.rfFrequency;
		this.rfFrequency = rfFrequency;
		// Listeners tell this event apart from others by the name atscOutputRfFrequency, so
		// renaming the string breaks any listener that matches on it.
		propertyInfo.firePropertyChanged(this, "atscOutputRfFrequency", oldRfFrequency, rfFrequency) ;
	}

	public int getRfLevel() {
		return rfLevel;
	}

	public void setRfLevel(int rfLevel) {
		int oldRfLevel = this.rfLevel;
		this.rfLevel = rfLevel;
		propertyInfo.firePropertyChanged(this, "atscOutputRfLevel", oldRfLevel, rfLevel) ;	
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		// No event is fired here, so listeners are not told of source changes.
		this.source = source;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		int oldStatus = this.status;
		this.status = status;
		propertyInfo.firePropertyChanged(this, "atscOutputStatus", oldStatus, status) ;
	}

	public int getValidBitRate() {
		return validBitRate;
	}

	public void setValidBitRate(int validBitRate) {
		int oldValidBitRate = this.validBitRate;
		this.validBitRate = validBitRate;
		propertyInfo.firePropertyChanged(this, "atscOutputValidBitRate", oldValidBitRate, validBitRate) ;
	}

	public int getModulation() {
		return modulation;
	}

	public void setModulation(int modulation) {
		// Modulation, like source and ASI output mode, changes without an event.
		this.modulation = modulation;
	}
	
	/**
	 * 克隆对象
	 */
	@Override
	public Object clone(){
		// The copy gets its own propertyInfo, so its listeners stay apart from the original's.
		// Returns null if cloning fails.
		ATSCOutputInfo tmpAtscOutputInfo = null;
		try {
			tmpAtscOutputInfo = (ATSCOutputInfo)super.clone();
			tmpAtscOutputInfo.propertyInfo = new PropertyInfo();
		} catch (CloneNotSupportedException e) {
			LogManager.getInstance().getLog(this.getClass()).error(
					e);
		}
		
		return tmpAtscOutputInfo;
	}
	
	//=========================================================================
	//  监听处理部分
	//=========================================================================
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		propertyInfo.addPropertyChangeListener(l) ;
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		propertyInfo.removePropertyChangeListener(l) ;
	}

	public void removeAllPropertyChangeListeners() {
		propertyInfo.removeAllListener() ;
	}
	
	/**
	 * Lets outside code raise an event on these listeners with any source, name and values, not
	 * only the ones the setters use.
	 */
	public void firePropertyChanged(Object source, String propertyName, Object oldValue, Object newValue) {
		propertyInfo.firePropertyChanged(source, propertyName, oldValue, newValue) ;
	}

}
