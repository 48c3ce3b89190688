/*
 * Pairs the ipOut status with its parameters and keeps a PropertyInfo whose listeners hear only
 * when the status object as a whole is replaced through its setter. Setting the parameters or
 * changing fields inside the status fires no event.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.devices.bean.PropertyInfo;
import com.cysavo.common.base.log.LogManager;
import java.beans.PropertyChangeListener;

/**
 * ipOut状态及参数. Setting the status notifies listeners under "gigabitIpOutStatusInfo", as GigabitLocalInfo does.
 */
public class GigabitIpOutInfo implements Cloneable {

	// 状态
	private GigabitIpOutStatus gigabitIpOutStatus;
	// 参数
	private GigabitIpOutParameter gigabitIpOutParameter;
	// 通知对象
	private PropertyInfo propertyInfo;

	public GigabitIpOutInfo() {
		this.propertyInfo = new PropertyInfo();
		this.gigabitIpOutStatus = new GigabitIpOutStatus();
		this.gigabitIpOutParameter = new GigabitIpOutParameter();
	}

	public GigabitIpOutStatus getGigabitIpOutStatus() {
		return gigabitIpOutStatus;
	}

	/**
	 * Captures the old status before assigning so the event reports old and new values under the
	 * name "gigabitIpOutStatusInfo", which is not the field name.
	 */
	public void setGigabitIpOutStatus(GigabitIpOutStatus gigabitIpOutStatus) {
		Object old = this.gigabitIpOutStatus;
		this.gigabitIpOutStatus = gigabitIpOutStatus;
		this.propertyInfo.firePropertyChanged(this, "gigabitIpOutStatusInfo", old, gigabitIpOutStatus);
	}

	public GigabitIpOutParameter getGigabitIpOutParameter() {
		return gigabitIpOutParameter;
	}

	public void setGigabitIpOutParameter(GigabitIpOutParameter gigabitIpOutParameter) {
		this.gigabitIpOutParameter = gigabitIpOutParameter;
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.propertyInfo.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.propertyInfo.removePropertyChangeListener(l);
	}

	public void removeAllPropertyChangeListeners() {
		this.propertyInfo.removeAllListener();
	}

	/**
	 * A new PropertyInfo is installed before setGigabitIpOutStatus runs on the copy, so that call
	 * notifies the copy's notifier; swapping these steps would send the copy's status change to
	 * the original's listeners. Status and parameters are cloned when non-null.
	 */
	@Override
	public Object clone() {
		GigabitIpOutInfo tmpGigabitIpOutInfo = null;
		try {
			tmpGigabitIpOutInfo = (GigabitIpOutInfo) super.clone();
			tmpGigabitIpOutInfo.propertyInfo = new PropertyInfo();
			if (this.gigabitIpOutStatus != null) {
				tmpGigabitIpOutInfo.setGigabitIpOutStatus((GigabitIpOutStatus) this.gigabitIpOutStatus.clone());
			}
			if (this.gigabitIpOutParameter != null) {
				tmpGigabitIpOutInfo.setGigabitIpOutParameter((GigabitIpOutParameter) this.gigabitIpOutParameter.clone());
			}
		} catch (CloneNotSupportedException e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return tmpGigabitIpOutInfo;
	}

}
