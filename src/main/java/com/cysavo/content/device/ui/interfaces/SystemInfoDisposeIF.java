package com.cysavo.content.device.ui.interfaces;

/**
 * 系统信息面板的按钮动作: 应用、刷新、恢复出厂设置、重启。
 */
public interface SystemInfoDisposeIF {

	/**
	 * 应用设置
	 * @param type 要应用的设置类别
	 * @return 结果码
	 */
	public int applyAction(int type);

	/** 刷新 */
	public void refreshAction();

	/** 恢复出厂设置 */
	public void defaultAction();

	/** 重启设备 */
	public void rebootAction();
}
