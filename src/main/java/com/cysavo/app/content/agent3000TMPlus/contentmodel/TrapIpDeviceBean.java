/*
 * Carries a list of trap IP strings; the setter keeps the given list reference and the getter
 * returns it, which is null until set.
 */
package com.cysavo.app.content.agent3000TMPlus.contentmodel;

import java.util.List;

/**
 * Trap设备信息
 * 
 *
 */
public class TrapIpDeviceBean {

	private List<String> trapIpList;
	
	/**
	 * 获取trap的IP列表
	 * @return
	 */
	public List<String> getTrapIpList() {
		return trapIpList;
	}
	
	/**
	 * 设置trap的IP列表
	 * @param trapIpList
	 */
	public void setTrapIpList(List<String> trapIpList) {
		this.trapIpList = trapIpList;
	}
}
