/*
 * Holds an IP input's settings. The stream address, mask, gateway, MAC and unicast/multicast
 * address are strings, and the port, protocol, smoothing, TS rate and VLAN values are int codes.
 * Strings start at null and ints at -1. Setters store values unchecked, and clone copies every
 * field.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;

/**
 * IP输入参数
 * 
 */
public class IpInputInfo implements Cloneable {

	// IP
	private String streamIp = null;

	// 子网掩码
	private String streamSubnetMask = null;

	// 网关
	private String streamGateway = null;

	// 流MAC
	private String streamMac = null;

	// 单点组播ip
	private String uniMulticastIp = null;

	// 单点组播udp端口
	private int uniMulticastUdpPort = -1;

	// 协议
	private int protocol = -1;

	// 输出平滑
	private int outputSmoothing = -1;

	// ts码率
	private int tsBitRate = -1;

	// vlanSwitch 区分物理口
	private int vlanSwitch = -1;

	// vlan ID
	private int vlanId = -1;

	// vlan ID备份
	private int vlanIdBackup = -1;

	// vlan 优先级
	private int vlanPriority = -1;

	// 获取IP
	public String getStreamIp() {
		return streamIp;
	}

	// 设置IP
	public void setStreamIp(String streamIp) {
		// No format check is made; any string, including null, is kept.
		this.streamIp = streamIp;
	}

	// 获取子网掩码
	public String getStreamSubnetMask() {
		return streamSubnetMask;
	}

	// 设置子网掩码
	public void setStreamSubnetMask(String streamSubnetMask) {
		this.streamSubnetMask = streamSubnetMask;
	}

	// 获取网关
	public String getStreamGateway() {
		return streamGateway;
	}

	// 设置网关
	public void setStreamGateway(String streamGateway) {
		this.streamGateway = streamGateway;
	}

	// 获取流Mac
	public String getStreamMac() {
		return streamMac;
	}

	// 设置流Mac
	public void setStreamMac(String streamMac) {
		this.streamMac = streamMac;
	}

	// 单点组播IP
	public String getUniMulticastIp() {
		return uniMulticastIp;
	}

	// 单点组播IP
	public void setUniMulticastIp(String uniMulticastIp) {
		this.uniMulticastIp = uniMulticastIp;
	}

	// 单点组播UDP端口
	public int getUniMulticastUdpPort() {
		return uniMulticastUdpPort;
	}

	// 单点组播UDP端口
	public void setUniMulticastUdpPort(int uniMulticastUdpPort) {
		this.uniMulticastUdpPort = uniMulticastUdpPort;
	}

	// 获取协议
	public int getProtocol() {
		return protocol;
	}

	// 设置协议
	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}

	// 获取输出平滑
	public int getOutputSmoothing() {
		return outputSmoothing;
	}

	// 设置输出平滑
	public void setOutputSmoothing(int outputSmoothing) {
		this.outputSmoothing = outputSmoothing;
	}

	// 获取TS码率
	public int getTsBitRate() {
		return tsBitRate;
	}

	// 设置TS码率
	public void setTsBitRate(int tsBitRate) {
		// Stored as given, including zero or negative values, with no clamping.
		this.tsBitRate = tsBitRate;
	}

	// VlanSwitch
	public int getVlanSwitch() {
		return vlanSwitch;
	}

	// VlanSwitch
	public void setVlanSwitch(int vlanSwitch) {
		// Stored as a raw code; nothing here ties it to the VLAN id or priority.
		this.vlanSwitch = vlanSwitch;
	}

	// 获取vlanID
	public int getVlanId() {
		return this.vlanId;
	}

	// 设置vlanID
	public void setVlanId(int vlanId) {
		this.vlanId = vlanId;
	}

	// 获取vlanID备份
	public int getVlanIdBackup() {
		return this.vlanIdBackup;
	}

	// 设置vlanID备份
	public void setVlanIdBackup(int vlanIdBackup) {
		// Kept apart from vlanId; setting one never changes the other.
		this.vlanIdBackup = vlanIdBackup;
	}

	// 获取vlan优先级
	public int getVlanPriority() {
		return this.vlanPriority;
	}

	// 设置vlan优先级
	public void setVlanPriority(int vlanPriority) {
		this.vlanPriority = vlanPriority;
	}

	@Override
	public Object clone() {
		IpInputInfo tmpIpInputInfo = null;
		try {
			// A shallow copy is enough, because every field is a primitive or an immutable String,
			// so copy and original share nothing that can change.
			tmpIpInputInfo = (IpInputInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		// Null only if the clone above failed and was logged.
		return tmpIpInputInfo;
	}

}
