/*
 * Holds one alarm setting per trap oid for a device; the selected flag decides whether alarms with
 * that oid are shown. It is serializable and clonable.
 */
package com.cysavo.common.base.devices.bean;

import com.cysavo.common.base.log.LogManager;

import java.io.Serializable;

/**
 * 设备的一条告警设置：trap的oid、描述、等级，以及是否显示(未选中的告警被过滤)
 */
public class AgentAlarmSetting implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private String oid;
	private String description;
	private String level;
	private boolean selected;

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * A shallow copy is enough because every field is a String or a boolean; if cloning fails, the
	 * error is logged and null is returned.
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			LogManager.getInstance().getLog(AgentAlarmSetting.class).error(e);
		}
		return null;
	}
}
