/*
 * Holds total and used memory as two ints starting at -1; nothing checks that used stays at or
 * below total.
 */
package com.cysavo.content.beans.params;

/**
 * 内存使用状态
 */
public class MemoryUsedStatusInfo {

	// 总内存
	private int totalMemory = -1;
	// 已用内存
	private int usedMemory = -1;

	public int getTotalMemory() {
		return totalMemory;
	}

	public void setTotalMemory(int totalMemory) {
		this.totalMemory = totalMemory;
	}

	public int getUsedMemory() {
		return usedMemory;
	}

	public void setUsedMemory(int usedMemory) {
		this.usedMemory = usedMemory;
	}

}
