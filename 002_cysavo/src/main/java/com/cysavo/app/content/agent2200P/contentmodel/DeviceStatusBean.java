package com.cysavo.app.content.agent2200P.contentmodel;

import com.cysavo.common.base.devices.bean.AgentContentBean;

/**
 * Groups every status section of one device into a single content bean. The constructor fills all
 * eight sections, so getters return non-null objects until a caller sets null.
 */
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
	 * super() runs first so the base bean is ready before any section exists. The sections are
	 * created eagerly so readers need no null checks on a fresh bean.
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

	public DevicePowerStatusInfo getDevicePowerStatusInfo() {
		return devicePowerStatusInfo;
	}

	/**
	 * This setter stores the value without calling firePropertyChanged, unlike the other section
	 * setters. Listeners therefore learn nothing when the power section is replaced.
	 */
	public void setDevicePowerStatusInfo(DevicePowerStatusInfo devicePowerStatusInfo) {
		this.devicePowerStatusInfo = devicePowerStatusInfo;
	}

	public DeviceTsoIPStatusInfo getDeviceTsoIPStatusInfo() {
		return deviceTsoIPStatusInfo;
	}

	/**
	 * The event name passed here is "deviceTsInLockStatusInfo", not the field name. Listeners must
	 * match that exact string.
	 */
	public void setDeviceTsoIPStatusInfo(DeviceTsoIPStatusInfo deviceTsoIPStatusInfo) {
		this.deviceTsoIPStatusInfo = deviceTsoIPStatusInfo;
		// The field is assigned before the event fires, so both value arguments refer to the same
		// new object.
		firePropertyChanged(this, "deviceTsInLockStatusInfo",
				this.deviceTsoIPStatusInfo, deviceTsoIPStatusInfo);
	}


	public DeviceStatusInfo getDeviceInfoStatus() {
		return deviceInfoStatus;
	}

	/**
	 * Listeners for this section must match the event name "deviceInfoStatusInfo".
	 */
	public void setDeviceInfoStatus(DeviceStatusInfo deviceInfoStatus) {
		this.deviceInfoStatus = deviceInfoStatus;
		firePropertyChanged(this, "deviceInfoStatusInfo", this.deviceInfoStatus,
				deviceInfoStatus);
	}


	public DeviceDecoderStatusInfo getDeviceDecoderStatusInfo() {
		return deviceDecoderStatusInfo;
	}


	/**
	 * Replacing a section fires an event. Changing fields inside the current section object
	 * through its own setters fires none.
	 */
	public void setDeviceDecoderStatusInfo(
			DeviceDecoderStatusInfo deviceDecoderStatusInfo) {
		this.deviceDecoderStatusInfo = deviceDecoderStatusInfo;
		firePropertyChanged(this, "deviceDecoderStatusInfo", this.deviceDecoderStatusInfo,
				deviceDecoderStatusInfo);
	}


	public DeviceLinkStatusInfo getDeviceLinkStatusInfo() {
		return deviceLinkStatusInfo;
	}


	public void setDeviceLinkStatusInfo(DeviceLinkStatusInfo deviceLinkStatusInfo) {
		this.deviceLinkStatusInfo = deviceLinkStatusInfo;
		firePropertyChanged(this, "deviceLinkStatusInfo", this.deviceLinkStatusInfo,
				deviceLinkStatusInfo);
	}


	public DeviceDescrambleStatusInfo getDeviceDescrambleStatusInfo() {
		return deviceDescrambleStatusInfo;
	}


	public void setDeviceDescrambleStatusInfo(
			DeviceDescrambleStatusInfo deviceDescrambleStatusInfo) {
		this.deviceDescrambleStatusInfo = deviceDescrambleStatusInfo;
		firePropertyChanged(this, "deviceDescrambleStatusInfo", this.deviceDescrambleStatusInfo,
				deviceDescrambleStatusInfo);	
		
	}


	public DeviceRemuxStatusInfo getDeviceRemuxStatusInfo() {
		return deviceRemuxStatusInfo;
	}


	public void setDeviceRemuxStatusInfo(DeviceRemuxStatusInfo deviceRemuxStatusInfo) {
		this.deviceRemuxStatusInfo = deviceRemuxStatusInfo;
		firePropertyChanged(this, "deviceRemuxStatusInfo", this.deviceRemuxStatusInfo,
				deviceRemuxStatusInfo);	
		
	}


	public DeviceMiscStatusInfo getDeviceMiscStatusInfo() {
		return deviceMiscStatusInfo;
	}


	public void setDeviceMiscStatusInfo(DeviceMiscStatusInfo deviceMiscStatusInfo) {
		this.deviceMiscStatusInfo = deviceMiscStatusInfo;
		firePropertyChanged(this, "deviceMiscStatusInfo", this.deviceMiscStatusInfo,
				deviceMiscStatusInfo);	
		
	}
	
}
