/*
 * Holds one node of the device tree: a group with its own id, its parent group's id in pid, a type
 * from the three constants, and an untyped child list of groups and devices.
 */
package com.cysavo.common.base.devices.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备分组：子节点为GroupInfo或AgentDelegate
 */
public class GroupInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 根分组(设备列表) */
	public static final int GROUPTYPE_ROOT = 0;
	/** 按IP网段自动生成的分组 */
	public static final int GROUPTYPE_AUTO = 1;
	/** 用户创建的分组 */
	public static final int GROUPTYPE_INPUT = 2;

	private String id;
	private String pid;
	private String groupName;
	private int type;
	/**
	 * Starts as an empty list, so a new group has no children rather than null; its elements are
	 * of mixed types, so code walking it must test each element's class.
	 */
	private List<Object> childList = new ArrayList<Object>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<Object> getChildList() {
		return childList;
	}

	/**
	 * Replaces the list itself; passing null makes getChildList return null.
	 */
	public void setChildList(List<Object> childList) {
		this.childList = childList;
	}

	@Override
	public String toString() {
		// Shows the group by its name wherever it is rendered as text.
		return groupName;
	}
}
