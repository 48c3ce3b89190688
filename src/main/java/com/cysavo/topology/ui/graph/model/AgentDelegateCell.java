/*
 * Graph cell for a device whose value is an AgentDelegate. It caches the status and label last
 * drawn. validateStatus and validate each compare a fresh value with the cache, store the new
 * value, and return true only when it changed, so a redraw can be skipped otherwise. getLabel
 * builds the text from the agent's alias, name and IP according to the two show flags.
 */
package com.cysavo.topology.ui.graph.model;

import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGeometry;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;

/**
 * 拓扑图中的设备单元, value 为 AgentDelegate, id 为设备 id.
 * 记住上次绘制时的状态和标签, 以便只在变化时重绘.
 */
public class AgentDelegateCell extends mxCell {

	private static final long serialVersionUID = 1L;

	// 上次绘制的设备状态 (1 活动, 2 更新数据, 3 关闭)
	private int status = -1;
	// 上次绘制的标签
	private String label;
	// 标签是否显示 IP / 设备名
	private boolean ip_show = true;
	private boolean name_show = true;

	public AgentDelegateCell() {
		super();
	}

	public AgentDelegateCell(Object value, mxGeometry geometry, String style) {
		super(value, geometry, style);
		if (value instanceof AgentDelegate) {
			AgentDelegate agent = (AgentDelegate) value;
			this.status = agent.getStatus();
			// Field initializers have already run at this point, so this first label is built with
			// both show flags true.
			this.label = getLabel();
		}
	}

	/**
	 * 状态变化时返回 true 并记住新状态
	 */
	public boolean validateStatus(int status) {
		if (this.status != status) {
			this.status = status;
			return true;
		}
		return false;
	}

	/**
	 * 标签(设备名、IP、别名)变化时返回 true 并记住新标签
	 */
	public boolean validate() {
		String nlabel = getLabel();
		// The check handles null: a null label matches only a null cache, so a cache of "a"
		// followed by a new null label counts as a change.
		if (nlabel == null ? label != null : !nlabel.equals(label)) {
			label = nlabel;
			return true;
		}
		return false;
	}

	/**
	 * 图中显示的标签: 别名优先, 否则按设置显示设备名和 IP
	 */
	public String getLabel() {
		Object value = getValue();
		if (!(value instanceof AgentDelegate)) {
			return value == null ? "" : value.toString();
		}
		AgentDelegate agent = (AgentDelegate) value;
		if (agent.isUseOtherName()) {
			return agent.getOtherName();
		}
		StringBuilder buf = new StringBuilder();
		if (name_show && agent.getName() != null) {
			buf.append(agent.getName());
		}
		if (ip_show) {
			if (buf.length() > 0) {
				buf.append("\n");
			}
			buf.append(agent.getIp());
		}
		return buf.toString();
	}

	public int getStatus() {
		return status;
	}

	public boolean isIp_show() {
		return ip_show;
	}

	public void setIp_show(boolean ip_show) {
		this.ip_show = ip_show;
	}

	public boolean isName_show() {
		return name_show;
	}

	public void setName_show(boolean name_show) {
		this.name_show = name_show;
	}
}
