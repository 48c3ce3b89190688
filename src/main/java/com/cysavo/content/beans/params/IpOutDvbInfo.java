/*
 * Holds an IP output's DVB settings: an enable flag, a unicast/multicast address and UDP port, a
 * target MAC and a raw value buffer. clone copies the buffer, so the copy's bytes are independent
 * of this object's.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;

/**
 * IPOUT　DVB 参数
 * 
 */
public class IpOutDvbInfo implements Cloneable {

	// DVB使能
	private int enable = -1;
	// 私有ts单点组播IP
	private String uniMulticastIp = null;
	// TS单点组播UDP端口
	private int uniMulticastUdpPort = -1;
	// 目的地址MAC
	private String targetMac = null;
	// 设置值
	private byte[] dvbValuesBuffer = null;

	public int getEnable() {
		return enable;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public String getUniMulticastIp() {
		return uniMulticastIp;
	}

	public void setUniMulticastIp(String uniMulticastIp) {
		this.uniMulticastIp = uniMulticastIp;
	}

	public int getUniMulticastUdpPort() {
		return uniMulticastUdpPort;
	}

	public void setUniMulticastUdpPort(int uniMulticastUdpPort) {
		this.uniMulticastUdpPort = uniMulticastUdpPort;
	}

	public String getTargetMac() {
		return targetMac;
	}

	public void setTargetMac(String targetMac) {
		this.targetMac = targetMac;
	}

	public byte[] getDvbValuesBuffer() {
		// Returns the live array, not a copy.
		return dvbValuesBuffer;
	}

	public void setDvbValuesBuffer(byte[] dvbValuesBuffer) {
		// Keeps the array by reference, so the caller's later writes show up here.
		this.dvbValuesBuffer = dvbValuesBuffer;
	}

	@Override
	public Object clone() {
		IpOutDvbInfo tmpIpOutDvbInfo = null;
		try {
			tmpIpOutDvbInfo = (IpOutDvbInfo) super.clone();
			byte[] tmpDvbValuesBuffer = null;
			if (this.dvbValuesBuffer != null) {
				tmpDvbValuesBuffer = this.dvbValuesBuffer.clone();
			} else {
				// A null buffer becomes an empty array in the copy, so a clone never holds null
				// here.
				tmpDvbValuesBuffer = new byte[0];
			}
			tmpIpOutDvbInfo.setDvbValuesBuffer(tmpDvbValuesBuffer);
		} catch (CloneNotSupportedException e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return tmpIpOutDvbInfo;
	}

}
