/*
 * Holds one IP output's settings as int codes, an address string and a raw byte buffer. Every int
 * field starts at -1 and the address and buffer start at null until a setter runs. Setters store
 * values unchecked. clone gives a copy whose buffer no longer shares storage with this object,
 * while every other field is copied as is.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;

/**
 * ipOut参数
 * 
 */
public class GigabitIpOutParameter implements Cloneable {

	// ipOut开关
	private int ipOutSwitch = -1;
	// 协议
	private int protocol = -1;
	// 每个udp包的ts包数量
	private int tsPktsPerUdp = -1;
	// 存活时间
	private int timeToLive = -1;
	// 服务类型
	private int typeOfService = -1;
	// 来源
	private int ipOutSource = -1;
	// 单点组播ip
	private String uniMulticastIp = null;
	// 单点组播udp端口
	private int uniMulticastUdpPort = -1;
	// promgegFec开关
	private int proMpegFecSwitch = -1;
	// promgegFec模式
	private int proMpegFecMode = -1;
	// 列fecUDP端口
	private int columnFecUdpPort = -1;
	// 行fecUDP端口
	private int rowFecUdpPort = -1;
	// fec对齐
	private int fecAlignment = -1;
	// 数据缓存器
	private byte[] gigabitIpOutParametersBuffer = null;

	public int getIpOutSwitch() {
		return ipOutSwitch;
	}

	public void setIpOutSwitch(int ipOutSwitch) {
		this.ipOutSwitch = ipOutSwitch;
	}

	public int getProtocol() {
		return protocol;
	}

	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}

	public int getTsPktsPerUdp() {
		return tsPktsPerUdp;
	}

	public void setTsPktsPerUdp(int tsPktsPerUdp) {
		this.tsPktsPerUdp = tsPktsPerUdp;
	}

	public int getTimeToLive() {
		return timeToLive;
	}

	public void setTimeToLive(int timeToLive) {
		this.timeToLive = timeToLive;
	}

	public int getTypeOfService() {
		return typeOfService;
	}

	public void setTypeOfService(int typeOfService) {
		this.typeOfService = typeOfService;
	}

	public int getIpOutSource() {
		return ipOutSource;
	}

	public void setIpOutSource(int ipOutSource) {
		this.ipOutSource = ipOutSource;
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

	public int getProMpegFecSwitch() {
		return proMpegFecSwitch;
	}

	public void setProMpegFecSwitch(int proMpegFecSwitch) {
		this.proMpegFecSwitch = proMpegFecSwitch;
	}

	public int getProMpegFecMode() {
		return proMpegFecMode;
	}

	public void setProMpegFecMode(int proMpegFecMode) {
		this.proMpegFecMode = proMpegFecMode;
	}

	public int getColumnFecUdpPort() {
		return columnFecUdpPort;
	}

	public void setColumnFecUdpPort(int columnFecUdpPort) {
		this.columnFecUdpPort = columnFecUdpPort;
	}

	public int getRowFecUdpPort() {
		return rowFecUdpPort;
	}

	public void setRowFecUdpPort(int rowFecUdpPort) {
		this.rowFecUdpPort = rowFecUdpPort;
	}

	public int getFecAlignment() {
		return fecAlignment;
	}

	public void setFecAlignment(int fecAlignment) {
		this.fecAlignment = fecAlignment;
	}

	public byte[] getGigabitIpOutParametersBuffer() {
		// Returns the stored array itself, not a copy, so writes through the result change this
		// object's buffer.
		return gigabitIpOutParametersBuffer;
	}

	public void setGigabitIpOutParametersBuffer(
			byte[] gigabitIpOutParametersBuffer) {
		// Keeps the caller's array by reference, so the caller's later writes show up here; null
		// is accepted.
		this.gigabitIpOutParametersBuffer = gigabitIpOutParametersBuffer;
	}

	@Override
	public Object clone() {
		GigabitIpOutParameter tmpGigabitIpOutParameter = null;
		try {
			// The class implements Cloneable, so this field-for-field copy of the ints and the
			// String succeeds; only the buffer then needs its own copy.
			tmpGigabitIpOutParameter = (GigabitIpOutParameter) super.clone();
			byte[] tmpGigabitIpOutParametersBuffer = null;
			if (gigabitIpOutParametersBuffer != null) {
				// A separate array with the same bytes, so changing the copy's buffer leaves this
				// object's buffer untouched.
				tmpGigabitIpOutParametersBuffer = gigabitIpOutParametersBuffer
						.clone();
			} else {
				// A null buffer becomes an empty array in the copy, so a clone never holds a null
				// buffer even when the original does.
				tmpGigabitIpOutParametersBuffer = new byte[0];
			}
			tmpGigabitIpOutParameter
					.setGigabitIpOutParametersBuffer(tmpGigabitIpOutParametersBuffer);
		} catch (CloneNotSupportedException e) {
			// Logged only; the method then returns null.
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return tmpGigabitIpOutParameter;
	}

}
