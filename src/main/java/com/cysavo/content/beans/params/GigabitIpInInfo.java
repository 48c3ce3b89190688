/*
 * Pairs the ipIn status with its parameters and owns a PropertyInfo that notifies registered
 * listeners when the status object is replaced. Only setGigabitIpInStatus fires an event;
 * replacing the parameters or changing fields inside either object does not.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.devices.bean.PropertyInfo;
import com.cysavo.common.base.log.LogManager;
import java.beans.PropertyChangeListener;

/**
 * ipIn状态及参数. Setting the status notifies listeners under "gigabitIpInStatusInfo", as GigabitLocalInfo does.
 */
public class GigabitIpInInfo implements Cloneable {

	// 状态
	private GigabitIpInStatus gigabitIpInStatus;
	// 参数
	private GigabitIpInParameter gigabitIpInParameter;
	// 通知对象
	private PropertyInfo propertyInfo;

	public GigabitIpInInfo() {
		this.propertyInfo = new PropertyInfo();
		this.gigabitIpInStatus = new GigabitIpInStatus();
		this.gigabitIpInParameter = new GigabitIpInParameter();
	}

	public GigabitIpInStatus getGigabitIpInStatus() {
		return gigabitIpInStatus;
	}

	/**
	 * The old reference is read before the field is overwritten so the event can carry both
	 * values; listeners must match the property name "gigabitIpInStatusInfo", which is not the
	 * field name.
	 */
	public void setGigabitIpInStatus(GigabitIpInStatus gigabitIpInStatus) {
		Object old = this.gigabitIpInStatus;
		this.gigabitIpInStatus = gigabitIpInStatus;
		this.propertyInfo.firePropertyChanged(this, "gigabitIpInStatusInfo", old, gigabitIpInStatus);
	}

	public GigabitIpInParameter getGigabitIpInParameter() {
		return gigabitIpInParameter;
	}

	public void setGigabitIpInParameter(GigabitIpInParameter gigabitIpInParameter) {
		this.gigabitIpInParameter = gigabitIpInParameter;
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
	 * The copy gets its own PropertyInfo before its status is set, so the event fired by
	 * setGigabitIpInStatus goes to the copy's notifier and not to the original's listeners. Status
	 * and parameters are then cloned so neither is shared.
	 */
	@Override
	public Object clone() {
		GigabitIpInInfo tmpGigabitIpInInfo = null;
		try {
			tmpGigabitIpInInfo = (GigabitIpInInfo) super.clone();
			tmpGigabitIpInInfo.propertyInfo = new PropertyInfo();
			if (this.gigabitIpInStatus != null) {
				tmpGigabitIpInInfo.setGigabitIpInStatus((GigabitIpInStatus) this.gigabitIpInStatus.clone());
			}
			if (this.gigabitIpInParameter != null) {
				tmpGigabitIpInInfo.setGigabitIpInParameter((GigabitIpInParameter) this.gigabitIpInParameter.clone());
			}
		} catch (CloneNotSupportedException e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return tmpGigabitIpInInfo;
	}

}
