/*
 * Holds one row of CI output table data as a plain mutable bean: a service id, its name, a
 * scramble tag and a channel setting string, with no setter checking or converting its argument.
 */
package com.cysavo.content.beans.params;

/**
 * CI输出表一行: 节目号、节目名、加扰标志与CI通道设置。
 */
public class CiTableInfo {

	// 节目号
	private int serviceId = -1;
	// 节目名
	private String serviceName = null;
	// 加扰标志
	private int scrambleTag = -1;
	// 通道设置
	private String channelSetting = null;

	/**
	 * Until a setter runs, the numeric getters return -1 and the string getters return null, so
	 * callers must handle those values.
	 */
	public int getServiceId() {
		return serviceId;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public int getScrambleTag() {
		return scrambleTag;
	}

	public void setScrambleTag(int scrambleTag) {
		this.scrambleTag = scrambleTag;
	}

	public String getChannelSetting() {
		return channelSetting;
	}

	public void setChannelSetting(String channelSetting) {
		this.channelSetting = channelSetting;
	}

}
