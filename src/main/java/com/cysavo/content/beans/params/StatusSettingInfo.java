/*
 * Keeps a status polling switch, a polling period and a raw byte buffer of status settings; both
 * ints are -1 and the buffer null until set.
 */
package com.cysavo.content.beans.params;

public class StatusSettingInfo {
	
	private int pollingEnable; // 轮询功能使能
	
	private int pollingPeriod; // 轮询周期
	
	private byte[] statusSettingBuffer; // 状态监控设置缓存
	
	public StatusSettingInfo(){
    	pollingEnable = -1;
    	pollingPeriod = -1;
    	statusSettingBuffer = null;
    }

	public int getPollingEnable() {
		return pollingEnable;
	}

	public void setPollingEnable(int pollingEnable) {
		this.pollingEnable = pollingEnable;
	}

	public int getPollingPeriod() {
		return pollingPeriod;
	}

	public void setPollingPeriod(int pollingPeriod) {
		this.pollingPeriod = pollingPeriod;
	}

	/**
	 * Returns the stored array itself, so changes made through it show up here; the setter
	 * likewise keeps the caller's array rather than a copy.
	 */
	public byte[] getStatusSettingBuffer() {
		return statusSettingBuffer;
	}

	public void setStatusSettingBuffer(byte[] statusSettingBuffer) {
		this.statusSettingBuffer = statusSettingBuffer;
	}
	
}
