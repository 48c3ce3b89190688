/*
 * Pairs the status and the parameters of the local input, and announces a replaced status to
 * registered listeners. The constructor creates both parts and the notifier, so the getters return
 * non-null objects until a setter is passed null. Only the status setter fires an event, named
 * gigabitLocalStatusInfo and carrying the old and new values. Replacing the parameters is silent.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.devices.bean.PropertyInfo;
import com.cysavo.common.base.log.LogManager;

import java.beans.PropertyChangeListener;

/**
 * 源端状态及参数
 * 
 */
public class GigabitLocalInfo implements Cloneable {

	// 源端状态
	private GigabitLocalStatus gigabitLocalStatus = null;

	// 源端参数
	private GigabitLocalParameter gigabitLocalParameter = null;
	// 通知对象
	private PropertyInfo propertyInfo = null;

	public GigabitLocalInfo() {
		this.propertyInfo = new PropertyInfo();
		this.gigabitLocalStatus = new GigabitLocalStatus();
		this.gigabitLocalParameter = new GigabitLocalParameter();
	}

	public GigabitLocalStatus getGigabitLocalStatus() {
		return gigabitLocalStatus;
	}

	public void setGigabitLocalStatus(GigabitLocalStatus gigabitLocalStatus) {
		// The old value is read before the assignment so listeners receive both the replaced
		// object and the new one.
		GigabitLocalStatus oldGigabitLocalStatus = this.gigabitLocalStatus;
		this.gigabitLocalStatus = gigabitLocalStatus;
		this.propertyInfo.firePropertyChanged(this, "gigabitLocalStatusInfo",
				oldGigabitLocalStatus, gigabitLocalStatus);
	}

	public GigabitLocalParameter getGigabitLocalParameter() {
		return gigabitLocalParameter;
	}

	public void setGigabitLocalParameter(
			GigabitLocalParameter gigabitLocalParameter) {
		// Fires no change event, so listeners do not learn of a new parameter object.
		this.gigabitLocalParameter = gigabitLocalParameter;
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
	 * The copy gets its own notifier. Status and parameter are cloned one by one, and a null part
	 * stays null.
	 */
	@Override
	public Object clone() {
		GigabitLocalInfo tmpGigabitLocalInfo = null;
		try {
			tmpGigabitLocalInfo = (GigabitLocalInfo) super.clone();
			// The notifier is replaced before any setter runs on the copy. Otherwise the copy
			// would share this object's notifier through super.clone, and the status event fired
			// below would reach the original's listeners.
			tmpGigabitLocalInfo.propertyInfo = new PropertyInfo();
			GigabitLocalStatus tmpGigabitLocalStatus = null;
			if (this.gigabitLocalStatus != null) {
				tmpGigabitLocalStatus = (GigabitLocalStatus) this.gigabitLocalStatus
						.clone();
			}
			tmpGigabitLocalInfo.setGigabitLocalStatus(tmpGigabitLocalStatus);
			GigabitLocalParameter tmpGigabitLocalParameter = null;
			if (this.gigabitLocalParameter != null) {
				tmpGigabitLocalParameter = (GigabitLocalParameter) this.gigabitLocalParameter
						.clone();
			}
			tmpGigabitLocalInfo.setGigabitLocalParameter(tmpGigabitLocalParameter);
		} catch (CloneNotSupportedException e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return tmpGigabitLocalInfo;
	}
}
