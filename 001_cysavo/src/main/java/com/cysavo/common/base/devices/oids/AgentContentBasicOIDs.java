/*
 * Lists SNMP object identifiers as dotted strings for reading or setting device values. The
 * 1.3.6.1.2.1.1 entries are the standard MIB-II system group, and the 1.3.6.1.4.1 entries sit
 * under private enterprise arcs. The trailing .0 selects the single instance of each scalar
 * object. The class holds only constants, so a wrong digit here silently targets a different
 * object on the device.
 */
package com.cysavo.common.base.devices.oids;

/**
 * Most vendor entries share the prefix 1.3.6.1.4.1.1070.3.1.1 and differ only in the next number,
 * which skips values (for example 15 is followed by 23, 28, 29 and 35). OID_NEW_DEVICE_INFO is the
 * one entry under a different enterprise arc.
 */
public class AgentContentBasicOIDs {
	// 系统描述
	public static final String OID_SYSTEM_DESC = "1.3.6.1.2.1.1.1.0";
	// 系统对象ID
	public static final String OID_SYSTEM_OBJECT_ID = "1.3.6.1.2.1.1.2.0";
	// 系统运行时间
	public static final String OID_SYSTEM_UPTIME = "1.3.6.1.2.1.1.3.0";
	// 系统联系信息
	public static final String OID_SYSTEM_CONTACT = "1.3.6.1.2.1.1.4.0";
	// 系统名称
	public static final String OID_SYSTEM_NAME = "1.3.6.1.2.1.1.5.0";
	// 系统地址
	public static final String OID_SYSTEM_LOCATION = "1.3.6.1.2.1.1.6.0";
	// 系统服务
	public static final String OID_SYSTEM_SERVICES = "1.3.6.1.2.1.1.7.0";
	// 上次系统改变的时间
	public static final String OID_SYSTEM_LAST_CHANGE = "1.3.6.1.2.1.1.8.0";
	// 新设备信息
	public static final String OID_NEW_DEVICE_INFO = "1.3.6.1.4.1.38295.1.1.0";
	// 设备名称
	public static final String OID_DEVICE_NAME = "1.3.6.1.4.1.1070.3.1.1.1.0";
	// 序列号
	public static final String OID_SERIAL_NUMBER = "1.3.6.1.4.1.1070.3.1.1.2.0";
	// FPGA软件版本
	public static final String OID_FPGA_VERSION = "1.3.6.1.4.1.1070.3.1.1.3.0";
	// MCU软件版本
	public static final String OID_MCU_VERSION = "1.3.6.1.4.1.1070.3.1.1.4.0";
	// MAC地址
	public static final String OID_MAC_ADDRESS = "1.3.6.1.4.1.1070.3.1.1.5.0";
	// 网关
	public static final String OID_GATEWAY = "1.3.6.1.4.1.1070.3.1.1.6.0";
	// 设备IP
	public static final String OID_DEVICE_IP = "1.3.6.1.4.1.1070.3.1.1.7.0";
	// 子网掩码
	public static final String OID_SUBNET_MASK = "1.3.6.1.4.1.1070.3.1.1.8.0";
	// TRAP信息
	public static final String OID_TRAP_IP = "1.3.6.1.4.1.1070.3.1.1.9.0";
	// 软件升级
	public static final String OID_UPGRADE = "1.3.6.1.4.1.1070.3.1.1.10.0";
	// 软件升级IP
	public static final String OID_UPGRADE_IP = "1.3.6.1.4.1.1070.3.1.1.11.0";
	// 恢复默认状态
	public static final String OID_FACTORY_DEFAULT = "1.3.6.1.4.1.1070.3.1.1.12.0";
	// 设备类型
	public static final String OID_DEVICE_TYPE = "1.3.6.1.4.1.1070.3.1.1.13.0";
	// 硬件版本
	public static final String OID_HARDWARE_VERSION = "1.3.6.1.4.1.1070.3.1.1.14.0";
	// 扩展板类型
	public static final String OID_EXTERND_BOARD_TYPE = "1.3.6.1.4.1.1070.3.1.1.15.0";
	// 重启命令
	public static final String OID_REBOOT_COMMAND= "1.3.6.1.4.1.1070.3.1.1.23.0";
	
	// 模块数量
	public static final String OID_MODULE_NUMBER = "1.3.6.1.4.1.1070.3.1.1.28.0";
	
	// 机箱温度
	public static final String OID_CHASSIS_TEMPERATURE = "1.3.6.1.4.1.1070.3.1.1.29.0";
	// LCD开关
	public static final String LCD_SWITCH = "1.3.6.1.4.1.1070.3.1.1.35.0";
}
