/*
 * Holds one device's identity, version strings, network addresses and a few integer readings, each
 * stored and read back unchanged through a getter and setter pair, plus a byte buffer and a nested
 * StatusSettingInfo. The only logic is clone, which makes a field-by-field copy and then gives the
 * copy its own byte buffer, so the two objects never share that array.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;

public class SystemInfo implements Cloneable {
	private String mainVersion = null;
	/**
	 * Protected rather than private, so subclasses and classes in this package can read and write
	 * these two fields directly without going through the setters.
	 */
	protected String deviceName = null;
	private String serialNumber = null;
	private String fpgaVersion = null;
	private String mcuVersion = null;
	private String hardwareVersion = null;
	private String macAddress = null;
	private String gateway = null;
	protected String deviceIp = null;
	private String subnetMask = null;
	private String trapIp = null;
	private String agentId;
	/**
	 * The integer fields start at -1 instead of Java's default 0, so each getter returns -1 until
	 * its setter has been called.
	 */
	private int moduleNumber = -1; 
	private int chassisTemperature = -1;
	private int lcdSwitch = -1;
	private int externalBoardType = -1;
	private int muxFunctionEnable = -1;
	private String modulationOutputVersion;
	/**
	 * Stored and returned by reference. A caller that changes the array passed to
	 * setDeviceNameBuffer, or the one returned by getDeviceNameBuffer, changes this object's
	 * contents too.
	 */
	private byte[] deviceNameBuffer = null;
	private StatusSettingInfo statusSettingInfo = null;
	
	public String getMainVersion() {
		return mainVersion;
	}

	public void setMainVersion(String mainVersion) {
		this.mainVersion = mainVersion;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public int getChassisTemperature() {
		return chassisTemperature;
	}

	public void setChassisTemperature(int chassisTemperature) {
		this.chassisTemperature = chassisTemperature;
	}

	public String getDeviceIp() {
		return deviceIp;
	}

	public void setDeviceIp(String deviceIp) {
		this.deviceIp = deviceIp;
	}

	public int getExternalBoardType() {
		return externalBoardType;
	}

	public void setExternalBoardType(int externalBoardType) {
		this.externalBoardType = externalBoardType;
	}

	public String getFpgaVersion() {
		return fpgaVersion;
	}

	public void setFpgaVersion(String fpgaVersion) {
		this.fpgaVersion = fpgaVersion;
	}

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public String getHardwareVersion() {
		return hardwareVersion;
	}

	public void setHardwareVersion(String hardwareVersion) {
		this.hardwareVersion = hardwareVersion;
	}

	public int getLcdSwitch() {
		return lcdSwitch;
	}

	public void setLcdSwitch(int lcdSwitch) {
		this.lcdSwitch = lcdSwitch;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getMcuVersion() {
		return mcuVersion;
	}

	public void setMcuVersion(String mcuVersion) {
		this.mcuVersion = mcuVersion;
	}

	public int getModuleNumber() {
		return moduleNumber;
	}

	public void setModuleNumber(int moduleNumber) {
		this.moduleNumber = moduleNumber;
	}

	public int getMuxFunctionEnable() {
		return muxFunctionEnable;
	}

	public void setMuxFunctionEnable(int muxFunctionEnable) {
		this.muxFunctionEnable = muxFunctionEnable;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getSubnetMask() {
		return subnetMask;
	}

	public void setSubnetMask(String subnetMask) {
		this.subnetMask = subnetMask;
	}

	public String getTrapIp() {
		return trapIp;
	}

	public void setTrapIp(String trapIp) {
		this.trapIp = trapIp;
	}
	
	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getModulationOutputVersion() {
		return modulationOutputVersion;
	}

	public void setModulationOutputVersion(String modulationOutputVersion) {
		this.modulationOutputVersion = modulationOutputVersion;
	}

	public byte[] getDeviceNameBuffer() {
		return deviceNameBuffer;
	}

	public void setDeviceNameBuffer(byte[] deviceNameBuffer) {
		this.deviceNameBuffer = deviceNameBuffer;
	}

	public StatusSettingInfo getStatusSettingInfo() {
		return statusSettingInfo;
	}

	public void setStatusSettingInfo(StatusSettingInfo statusSettingInfo) {
		this.statusSettingInfo = statusSettingInfo;
	}
	
	/**
	 * Strings need no copying because they are immutable, and the int fields are copied by value.
	 * statusSettingInfo is not cloned, so the copy and this object share the same
	 * StatusSettingInfo instance.
	 */
	@Override
	public Object clone() {
		SystemInfo tmpSystemInfo = null;
		try {
			tmpSystemInfo = (SystemInfo) super.clone();
			byte[] tmpDeviceNameBuffer;
			// A null buffer becomes a zero-length array in the copy, so a successful clone never
			// has a null deviceNameBuffer, even when this object does.
			if(deviceNameBuffer != null) {
				tmpDeviceNameBuffer = deviceNameBuffer.clone();
			}else {
				tmpDeviceNameBuffer = new byte[0] ;
			}
			tmpSystemInfo.setDeviceNameBuffer(tmpDeviceNameBuffer);
		}catch (Exception e) {
			// Any exception is only logged. If super.clone itself failed, the method returns null,
			// so callers must handle a null result.
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return tmpSystemInfo;
	}
}
