/*
 * Holds the ipIn receive settings: unicast or multicast switch, address and UDP port, column and
 * row FEC UDP ports, TS clock recovery and TS bit rate, plus a raw byte buffer. Ints start at -1,
 * the address and buffer at null, and clone copies the buffer.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;

/**
 * ipIn参数
 */
public class GigabitIpInParameter implements Cloneable {

	// 单点组播开关
	private int uniMulticastSwitch = -1;
	// 单点组播ip
	private String uniMulticastIp = null;
	// 单点组播udp端口
	private int uniMulticastUdpPort = -1;
	// 列fecUDP端口
	private int columnFecUdpPort = -1;
	// 行fecUDP端口
	private int rowFecUdpPort = -1;
	// ts时钟恢复
	private int tsClockRecovery = -1;
	// ts码率
	private int tsBitRate = -1;
	// 数据缓存器
	private byte[] gigabitIpInParametersBuffer = null;

	public int getUniMulticastSwitch() {
		return uniMulticastSwitch;
	}

	public void setUniMulticastSwitch(int uniMulticastSwitch) {
		this.uniMulticastSwitch = uniMulticastSwitch;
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

	public int getTsClockRecovery() {
		return tsClockRecovery;
	}

	public void setTsClockRecovery(int tsClockRecovery) {
		this.tsClockRecovery = tsClockRecovery;
	}

	public int getTsBitRate() {
		return tsBitRate;
	}

	public void setTsBitRate(int tsBitRate) {
		this.tsBitRate = tsBitRate;
	}

	/**
	 * Returns the stored array, not a copy, so writes into it change this object.
	 */
	public byte[] getGigabitIpInParametersBuffer() {
		return gigabitIpInParametersBuffer;
	}

	/**
	 * Stores the array reference as given, so later writes by the caller show up here.
	 */
	public void setGigabitIpInParametersBuffer(byte[] gigabitIpInParametersBuffer) {
		this.gigabitIpInParametersBuffer = gigabitIpInParametersBuffer;
	}

	/**
	 * The ints are copied and the String is shared by super.clone, which is enough because a
	 * String cannot change; only the byte array needs its own copy. A 4-byte buffer, for example,
	 * becomes a new 4-byte array with the same contents. Failure is logged and returns null.
	 */
	@Override
	public Object clone() {
		GigabitIpInParameter tmpGigabitIpInParameter = null;
		try {
			tmpGigabitIpInParameter = (GigabitIpInParameter) super.clone();
			if (this.gigabitIpInParametersBuffer != null) {
				tmpGigabitIpInParameter.setGigabitIpInParametersBuffer(this.gigabitIpInParametersBuffer.clone());
			}
		} catch (CloneNotSupportedException e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return tmpGigabitIpInParameter;
	}

}
