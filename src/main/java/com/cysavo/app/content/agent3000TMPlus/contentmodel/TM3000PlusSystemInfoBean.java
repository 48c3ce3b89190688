/*
 * Extends SystemInfoBean with trap destination settings and modulation display values. It holds
 * three trap IP strings, a trap count that defaults to 1, a flag, a TrapIpDeviceBean carrying a
 * list of trap IPs, and display mode, RF frequency and RF attenuation ints that start at -1. Most
 * setters fire a change event after storing the value, but setModulationVersion does not. Both RF
 * setters share the event name "deviceNameModulationPart", so a listener cannot tell from the name
 * alone which of the two changed.
 */
package com.cysavo.app.content.agent3000TMPlus.contentmodel;

import com.cysavo.content.beans.SystemInfoBean;

/**
 * 设备信息
 *
 */
public class TM3000PlusSystemInfoBean extends SystemInfoBean {
	private static final long serialVersionUID = 1L;
	/**
	 * Trap的IP地址
	 */
	private String trapIp = null;
	private String trapIp2 = null;
	private String trapIp3 = null;
	/**
	 * 设备信息对象
	 */
	private TrapIpDeviceBean deviceBean;
	/**
	 * 解析trap总数
	 */
	private int sum = 1;
	/*
	 * 调制版本
	 */
	private String modulationVersion = "";
	private int displayMode = -1; // modulation 端显示模式
	private int rfFrquency = -1;
	private int rfAttenuation = -1;
	private boolean flagtrapIp = false;
	
	/**
	 * 获取 调制版本
	 * @return 调制版本
	 */
    public String getModulationVersion() {
        return modulationVersion;
    }

	/**
     * 设置 调制版本
     * @param modulationVersion
     */
    public void setModulationVersion(String modulationVersion) {
        // Stores the version without firing an event; the field starts as an empty string rather
        // than null.
        this.modulationVersion = modulationVersion;
    }
	public void setTrapIp2(String trapIp2) {
		this.trapIp2 = trapIp2;
		this.firePropertyChanged(this, "trapIp2", this.trapIp2, trapIp2);
	}


	/**
	 * @return trap的IP地址
	 */
	public String getTrapIp2() {
		return trapIp2;
	}
	public void setTrapIp3(String trapIp3) {
		this.trapIp3 = trapIp3;
		this.firePropertyChanged(this, "trapIp3", this.trapIp3, trapIp3);
	}


	/**
	 * @return trap的IP地址
	 */
	public String getTrapIp3() {
		return trapIp3;
	}
	public boolean isFlagtrapIp() {
		return flagtrapIp;
	}
	public void setFlagtrapIp(boolean flagtrapIp) {
		this.flagtrapIp=flagtrapIp;
		this.firePropertyChanged(this, "flagtrapIp", this.flagtrapIp, flagtrapIp);
	}
	public void setTrapIp(String trapIp) {
		this.trapIp = trapIp;
		// Published as "trapIp1", which differs from the field and getter names, while the second
		// and third addresses use "trapIp2" and "trapIp3".
		this.firePropertyChanged(this, "trapIp1", this.trapIp, trapIp);
	}


	/**
	 * @return trap的IP地址
	 */
	public String getTrapIp() {
		return trapIp;
	}
	
	/**
	 * 获取设备信息
	 * @return
	 */
	public TrapIpDeviceBean getDeviceBean() {
		return deviceBean;
	}
	
	/**
	 * 设置设备信息
	 * @param deviceBean
	 */
	public void setDeviceBean(TrapIpDeviceBean deviceBean) {
		this.deviceBean = deviceBean;
		this.firePropertyChanged(this, "deviceBean", this.deviceBean, deviceBean);
	}
	
	/**
	 * 设置trap总数
	 * @param sum
	 */
	public void setSumTrapIp(int sum){
		// The count starts at 1, so getSumTrapIp returns 1 until this setter is called; the change
		// is published as "trapIpSum".
		this.sum=sum;
		this.firePropertyChanged(this,"trapIpSum",this.sum,sum);
	}
	
	/**
	 * @return trap总数
	 */
	public int getSumTrapIp() {
		return sum;
	}
	
	public int getDisplayMode() {
		return displayMode;
	}
	
	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
		this.firePropertyChanged(this, "displayMode", this.displayMode, displayMode);
	}
	
	public int getRfAttenuation() {
		return rfAttenuation;
	}
	
	public void setRfAttenuation(int rfAttenuation) {
		this.rfAttenuation = rfAttenuation;
		// Shares its event name with setRfFrquency, so listeners of "deviceNameModulationPart" are
		// notified when either value changes.
		this.firePropertyChanged(this, "deviceNameModulationPart", this.rfAttenuation, rfAttenuation);
	}
	
	public int getRfFrquency() {
		return rfFrquency;
	}
	
	public void setRfFrquency(int rfFrquency) {
		this.rfFrquency = rfFrquency;
		this.firePropertyChanged(this, "deviceNameModulationPart", this.rfFrquency, rfFrquency);
	}
}
