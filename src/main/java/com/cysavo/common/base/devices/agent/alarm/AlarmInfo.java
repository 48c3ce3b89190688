package com.cysavo.common.base.devices.agent.alarm;

import com.cysavo.common.tools.Tools;

import java.io.Serializable;

/**
 * 设备&板卡告警信息
 */
public class AlarmInfo implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	/**
	 * Level codes run 0 to 3 by rising severity, and clear is 5, so 4 is not a level; code that
	 * compares levels numerically must treat 5 separately.
	 */
	public static final int TRAP_LEVEL_IS_INFO = 0;// 范围定义的level
	public static final int TRAP_LEVEL_IS_WARNING = 1;// 范围定义的level
	public static final int TRAP_LEVEL_IS_MAJOR = 2;// 范围定义的level
	public static final int TRAP_LEVEL_IS_CRITICAL = 3;// 范围定义的level
	public static final int TRAP_LEVEL_IS_CLEAR = 5;// 范围定义的level
	/**
	 * Display text for each level code above, kept in the same order as the codes.
	 */
	public static final String TRAP_LEVEL_INFO_STRING = "Info"; // 显示的level
	public static final String TRAP_LEVEL_WARNING_STRING = "Warning"; // 显示的level
	public static final String TRAP_LEVEL_MAJOR_STRING = "Major";// 显示的level
	public static final String TRAP_LEVEL_CRITICAL_STRING = "Critical";// 显示的level
	public static final String TRAP_LEVEL_CLEAR_STRING = "Clear";// 显示的level
	public static final int TRAP_DEVICE_TYPE_IS_USER_DEFINED = 0;// 用户自定义设备
	public static final int TRAP_DEVICE_TYPE_IS_OLD_SERIES = 1;// 老系列设备

	public static final int TRAP_DEVICE_TYPE_IS_NEW_SERIES = 2;// 新系列设备
	public static final int TRAP_DEVICE_TYPE_IS_SERVER_SERIES = 3;// 服务器系列设备

	private String id;// 唯一标识一个告警
	private String trapIp; // trap数据来自的ip
	private String trapMac; // trap数据来自的mac地址
	private String deviceName; // trap数据来自ip对应的设备名
	private int deviceType; // trap数据来自设备的类型
	private String trapOid; // trap数据的oid
	private int trapLevel; // trap数据的告警级别
	/**
	 * -1 means no recovery level has been set.
	 */
	private int trapRecoveryLevel = -1;// trap数据恢复等级,默认为-1
	private String trapDescription; // trap数据的告警描述
	/**
	 * -1 means the alarm is not tied to a board channel.
	 */
	private int trapChannel = -1; // trap数据来自的板卡
	private String trapChannelId;
	private int eventCode = -1; // trap数据与之对应的告警的代码（老系列设备使用）,默认为-1
	private String trapOccurrenceTime; // trap数据产生时间（本地获取）
	private String trapResolutionTime; // trap数据被处理完毕的时间（用户操作）
	private int specific = -1; // 用于新产品，标识trap数据是否进行了过滤，默认为-1
	private int trapDeviceType = -1; // trap数据来自的设备的类型
	private int subTypePosition = -1;// 用于新产品，在解析产品对应的trap时标示二级子类的位置，默认为-1
	/**
	 * The flags below start false, except display, so a new alarm is shown, unfiltered and
	 * unresolved until changed.
	 */
	private boolean see = false; // 设置trap数据是否可见
	private boolean complete = false; // 设置trap数据是否被用户处理完毕
	private boolean resolve = false; // 设置trap是否被用户取消
	private boolean filter = false; // 设置trap是否被用户过滤（相对于不可见）
	private boolean display = true; // 设置trap数据是否显示（相对于可见）

	/**
	 * Constructs an instance with a newly generated id.
	 */
	public AlarmInfo() {
		// Every instance gets its own id at construction, and there is no setter, so the id is the
		// map key used by AbstractAgentDelegate.
		this.id = Tools.getID();
	}

	/**
	 * Returns the deviceName.
	 * 
	 * @return String
	 */
	public String getDeviceName() {
		return deviceName;
	}

	/**
	 * Sets the deviceName.
	 * 
	 * @param deviceName
	 *            The deviceName to set
	 */
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	/**
	 * Returns the trapDescription.
	 * 
	 * @return String
	 */
	public String getTrapDescription() {
		return this.trapDescription;
	}

	/**
	 * Sets the trapDescription.
	 * 
	 * @param trapDescription
	 *            The trapDescription to set
	 */
	public void setTrapDescription(String trapDescription) {
		this.trapDescription = trapDescription;
	}

	/**
	 * Returns the trapIp.
	 * 
	 * @return String
	 */
	public String getTrapIp() {
		return trapIp;
	}

	/**
	 * Sets the trapIp.
	 * 
	 * @param trapIp
	 *            The trapIp to set
	 */
	public void setTrapIp(String trapIp) {
		this.trapIp = trapIp;
	}

	/**
	 * Returns the trapOccurrenceTime.
	 * 
	 * @return String
	 */
	public String getTrapOccurrenceTime() {
		return trapOccurrenceTime;
	}

	/**
	 * Sets the trapOccurrenceTime.
	 * 
	 * @param trapOccurrenceTime
	 *            The trapOccurrenceTime to set
	 */
	public void setTrapOccurrenceTime(String trapOccurrenceTime) {
		this.trapOccurrenceTime = trapOccurrenceTime;
	}

	/**
	 * Returns the trapOid.
	 * 
	 * @return String
	 */
	public String getTrapOid() {
		return trapOid;
	}

	/**
	 * Sets the trapOid.
	 * 
	 * @param trapOid
	 *            The trapOid to set
	 */
	public void setTrapOid(String trapOid) {
		this.trapOid = trapOid;
	}

	/**
	 * Returns the trapResolutionTime.
	 * 
	 * @return String
	 */
	public String getTrapResolutionTime() {
		return trapResolutionTime;
	}

	/**
	 * Sets the trapResolutionTime.
	 * 
	 * @param trapResolutionTime
	 *            The trapResolutionTime to set
	 */
	public void setTrapResolutionTime(String trapResolutionTime) {
		this.trapResolutionTime = trapResolutionTime;
	}

	/**
	 * Returns the trapChannel.
	 * 
	 * @return int
	 */
	public int getTrapChannel() {
		return trapChannel;
	}

	/**
	 * Sets the trapChannel.
	 * 
	 * @param trapChannel
	 *            The trapChannel to set
	 */
	public void setTrapChannel(int trapChannel) {
		this.trapChannel = trapChannel;
	}

	/**
	 * Gets the id.
	 * 
	 * @return Returns a String
	 */
	public String getId() {
		return id;
	}

	public boolean isComplete() {
		return complete;
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
	}

	public int getEventCode() {
		return eventCode;
	}

	public void setEventCode(int eventCode) {
		this.eventCode = eventCode;
	}

	public String getTrapMac() {
		return trapMac;
	}

	public void setTrapMac(String trapMac) {
		this.trapMac = trapMac;
	}

	public int getTrapLevel() {
		return trapLevel;
	}

	public void setTrapLevel(int trapLevel) {
		this.trapLevel = trapLevel;
	}

	public int getSubTypePosition() {
		return subTypePosition;
	}

	public void setSubTypePosition(int subTypePosition) {
		this.subTypePosition = subTypePosition;
	}

	public int getSpecific() {
		return specific;
	}

	public void setSpecific(int specific) {
		this.specific = specific;
	}

	public boolean isSee() {
		return see;
	}

	public void setSee(boolean see) {
		this.see = see;
	}

	public boolean isResolve() {
		return resolve;
	}

	public void setResolve(boolean resolve) {
		this.resolve = resolve;
	}

	public int getTrapRecoveryLevel() {
		return trapRecoveryLevel;
	}

	public void setTrapRecoveryLevel(int trapRecoveryLevel) {
		this.trapRecoveryLevel = trapRecoveryLevel;
	}

	public boolean isDisplay() {
		return display;
	}

	public void setDisplay(boolean display) {
		this.display = display;
	}

	public int getTrapDeviceType() {
		return trapDeviceType;
	}

	public void setTrapDeviceType(int trapDeviceType) {
		this.trapDeviceType = trapDeviceType;
	}

	public boolean isFilter() {
		return filter;
	}

	public void setFilter(boolean filter) {
		this.filter = filter;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public String getTrapChannelId() {
		return trapChannelId;
	}

	public void setTrapChannelId(String trapChannelId) {
		this.trapChannelId = trapChannelId;
	}

	/**
	 * The copy is shallow: fields, including the id, are shared values, so a clone has the same id
	 * as its source and replaces it if put in the same map. Returns null only if cloning fails,
	 * which Cloneable here rules out.
	 */
	@Override
	public Object clone() {
		AlarmInfo temAlarmInfo = null;
		try {
			temAlarmInfo = (AlarmInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return temAlarmInfo;
	}
}
