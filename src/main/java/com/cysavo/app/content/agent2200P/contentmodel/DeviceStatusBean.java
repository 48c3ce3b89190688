/*
 * Groups eight status holders for one device into a content bean extending AgentContentBean. The
 * constructor builds one of each, so every getter starts non-null. Seven setters keep the previous
 * holder, assign the new one, then call the inherited firePropertyChanged with the bean, a
 * property name, the old holder and the new one; the power setter only assigns. Edits made through
 * a holder's own setters change fields inside the shared object and raise no event here, so
 * listeners hear only of whole-holder replacement.
 */
package com.cysavo.app.content.agent2200P.contentmodel;

import com.cysavo.common.base.devices.bean.AgentContentBean;

public class DeviceStatusBean extends AgentContentBean{

	private static final long serialVersionUID = 1L;
	
	private DeviceStatusInfo deviceInfoStatus = null;
	private DeviceDecoderStatusInfo deviceDecoderStatusInfo = null;
	private DeviceTsoIPStatusInfo deviceTsoIPStatusInfo = null;
	private DeviceLinkStatusInfo deviceLinkStatusInfo = null;
	private DeviceDescrambleStatusInfo deviceDescrambleStatusInfo = null;
	private DeviceRemuxStatusInfo deviceRemuxStatusInfo = null;
	private DeviceMiscStatusInfo deviceMiscStatusInfo = null;
	private DevicePowerStatusInfo devicePowerStatusInfo = null;
	

	/**
	 * Every holder is built here, so a new bean exposes defaults of -1 and empty strings through
	 * each getter rather than null.
	 */
	public DeviceStatusBean(){

		super();

		this.deviceInfoStatus = new DeviceStatusInfo();
		this.deviceDecoderStatusInfo = new DeviceDecoderStatusInfo();
		this.deviceTsoIPStatusInfo = new DeviceTsoIPStatusInfo();
		this.deviceLinkStatusInfo = new DeviceLinkStatusInfo();
		this.deviceDescrambleStatusInfo = new DeviceDescrambleStatusInfo();
		this.deviceRemuxStatusInfo = new DeviceRemuxStatusInfo();
		this.deviceMiscStatusInfo = new DeviceMiscStatusInfo();
		this.devicePowerStatusInfo = new DevicePowerStatusInfo();
		
	}

	/**
	 * Returns the live holder, not a copy, so editing it changes this bean directly.
	 */
	public DevicePowerStatusInfo getDevicePowerStatusInfo() {
		return devicePowerStatusInfo;
	}

	/**
	 * Replaces the power holder by plain assignment. Unlike the other holder setters it calls no
	 * firePropertyChanged, so no listener learns of this change.
	 */
	public void setDevicePowerStatusInfo(DevicePowerStatusInfo devicePowerStatusInfo) {
		this.devicePowerStatusInfo = devicePowerStatusInfo;
	}

	public DeviceTsoIPStatusInfo getDeviceTsoIPStatusInfo() {
		return deviceTsoIPStatusInfo;
	}

	/**
	 * Listeners for this holder must match the exact property string passed below, which is not
	 * built from the field name.
	 */
	public void setDeviceTsoIPStatusInfo(DeviceTsoIPStatusInfo deviceTsoIPStatusInfo) {
		DeviceTsoIPStatusInfo oldValue = this.deviceTsoIPStatusInfo;
		this.deviceTsoIPStatusInfo = deviceTsoIPStatusInfo;
		// The previous value is kept before the field is assigned, so the event carries the old
		// and the new object.
		firePropertyChanged(this, "deviceTsInLockStatusInfo",
				oldValue, deviceTsoIPStatusInfo);
	}


	public DeviceStatusInfo getDeviceInfoStatus() {
		return deviceInfoStatus;
	}

	/**
	 * Same order as the other event-firing setters: capture the old holder, assign, then fire. If
	 * the event fired before the assignment, a listener calling the getter would still read the
	 * old holder.
	 */
	public void setDeviceInfoStatus(DeviceStatusInfo deviceInfoStatus) {
		DeviceStatusInfo oldValue = this.deviceInfoStatus;
		this.deviceInfoStatus = deviceInfoStatus;
		firePropertyChanged(this, "deviceInfoStatusInfo", oldValue,
				deviceInfoStatus);
	}


	public DeviceDecoderStatusInfo getDeviceDecoderStatusInfo() {
		return deviceDecoderStatusInfo;
	}


	/**
	 * Null is accepted and stored, after which the getter returns null; the event still fires,
	 * with null as the new value.
	 */
	public void setDeviceDecoderStatusInfo(
			DeviceDecoderStatusInfo deviceDecoderStatusInfo) {
		DeviceDecoderStatusInfo oldValue = this.deviceDecoderStatusInfo;
		this.deviceDecoderStatusInfo = deviceDecoderStatusInfo;
		firePropertyChanged(this, "deviceDecoderStatusInfo", oldValue,
				deviceDecoderStatusInfo);
	}


	public DeviceLinkStatusInfo getDeviceLinkStatusInfo() {
		return deviceLinkStatusInfo;
	}


	public void setDeviceLinkStatusInfo(DeviceLinkStatusInfo deviceLinkStatusInfo) {
		DeviceLinkStatusInfo oldValue = this.deviceLinkStatusInfo;
		this.deviceLinkStatusInfo = deviceLinkStatusInfo;
		firePropertyChanged(this, "deviceLinkStatusInfo", oldValue,
				deviceLinkStatusInfo);
	}


	public DeviceDescrambleStatusInfo getDeviceDescrambleStatusInfo() {
		return deviceDescrambleStatusInfo;
	}


	public void setDeviceDescrambleStatusInfo(
			DeviceDescrambleStatusInfo deviceDescrambleStatusInfo) {
		DeviceDescrambleStatusInfo oldValue = this.deviceDescrambleStatusInfo;
		this.deviceDescrambleStatusInfo = deviceDescrambleStatusInfo;
		firePropertyChanged(this, "deviceDescrambleStatusInfo", oldValue,
				deviceDescrambleStatusInfo);	
		
	}


	public DeviceRemuxStatusInfo getDeviceRemuxStatusInfo() {
		return deviceRemuxStatusInfo;
	}


	public void setDeviceRemuxStatusInfo(DeviceRemuxStatusInfo deviceRemuxStatusInfo) {
		DeviceRemuxStatusInfo oldValue = this.deviceRemuxStatusInfo;
		this.deviceRemuxStatusInfo = deviceRemuxStatusInfo;
		firePropertyChanged(this, "deviceRemuxStatusInfo", oldValue,
				deviceRemuxStatusInfo);	
		
	}


	public DeviceMiscStatusInfo getDeviceMiscStatusInfo() {
		return deviceMiscStatusInfo;
	}


	public void setDeviceMiscStatusInfo(DeviceMiscStatusInfo deviceMiscStatusInfo) {
		DeviceMiscStatusInfo oldValue = this.deviceMiscStatusInfo;
		this.deviceMiscStatusInfo = deviceMiscStatusInfo;
		firePropertyChanged(this, "deviceMiscStatusInfo", oldValue,
				deviceMiscStatusInfo);	
		
	}
	
}
