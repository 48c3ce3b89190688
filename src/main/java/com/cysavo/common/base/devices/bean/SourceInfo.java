/*
 * Pairs a resource number with its display name, both set once in the constructor; toString
 * returns the name, so a Swing list or combo box shows it.
 */
package com.cysavo.common.base.devices.bean;

import java.io.Serializable;

/**
 * 设备的一个输入或输出资源(板卡/通道)：编号和显示名称
 */
public class SourceInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String description;

	public SourceInfo(int id, String description) {
		this.id = id;
		this.description = description;
	}

	public int getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		return description;
	}
}
