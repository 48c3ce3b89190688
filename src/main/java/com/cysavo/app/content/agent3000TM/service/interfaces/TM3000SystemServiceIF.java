package com.cysavo.app.content.agent3000TM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.SystemServiceIF;

/**
 * Device-wide network and clock settings for a TM3000 agent.
 */
public interface TM3000SystemServiceIF extends SystemServiceIF {

	/**
	 * 
	 * @param deviceName
	 *            String 设备名称
	 * @param address
	 *            String IP地址
	 * @param mask
	 *            String 子网掩码
	 * @param gateway
	 *            String 网关地址
	 * @param dns
	 *            String DNS
	 * @param dhcp
	 *            boolean 是否使用启动动态主机协议DHCP
	 * @param dateAndTime
	 *            String 日期和时间
	 * @return op_result
	 */
	public int applySystemInfo(String deviceName, String address, String mask,
			String gateway, String dns, boolean dhcp, String dateAndTime);

	/**
	 * Re-reads system settings from the device; returns an op_result code.
	 */
	public int refreshSystemInfo();
}
