/*
 * Holds the local-side network settings as strings: IP address, subnet mask, gateway, gateway MAC
 * and own MAC, plus a raw byte buffer. All start at null, and no setter checks the format of its
 * string.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;

/**
 * 源端参数
 */
public class GigabitLocalParameter implements Cloneable {

	// ip地址
	private String ipAddress = null;
	// 子网掩码
	private String subnetMask = null;
	// 网关
	private String gateway = null;
	// 网关mac
	private String gatewayMacAddress = null;
	// mac地址
	private String macAddress = null;
	// 数据缓存器
	private byte[] gigabitLocalParametersBuffer = null;

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getSubnetMask() {
		return subnetMask;
	}

	public void setSubnetMask(String subnetMask) {
		this.subnetMask = subnetMask;
	}

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public String getGatewayMacAddress() {
		return gatewayMacAddress;
	}

	public void setGatewayMacAddress(String gatewayMacAddress) {
		this.gatewayMacAddress = gatewayMacAddress;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	/**
	 * Returns the stored array itself, so writes through it change this object.
	 */
	public byte[] getGigabitLocalParametersBuffer() {
		return gigabitLocalParametersBuffer;
	}

	public void setGigabitLocalParametersBuffer(byte[] gigabitLocalParametersBuffer) {
		this.gigabitLocalParametersBuffer = gigabitLocalParametersBuffer;
	}

	/**
	 * The strings can be shared between copy and original because a String cannot change; the byte
	 * buffer is cloned so the two hold separate arrays. Failure logs the error and returns null.
	 */
	@Override
	public Object clone() {
		GigabitLocalParameter tmpGigabitLocalParameter = null;
		try {
			tmpGigabitLocalParameter = (GigabitLocalParameter) super.clone();
			if (this.gigabitLocalParametersBuffer != null) {
				tmpGigabitLocalParameter.setGigabitLocalParametersBuffer(this.gigabitLocalParametersBuffer.clone());
			}
		} catch (CloneNotSupportedException e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return tmpGigabitLocalParameter;
	}

}
