/*
 * Draws each device tree node with an icon and, for agents and collapsed groups, an alarm border,
 * and on each render rewrites the text of an agent's detail child nodes. For a collapsed group it
 * searches the group's descendants for an alarmed agent. setAlarmPrompt sets or clears the border
 * and keeps alarmMap, the last alarm state reported for each agent id, firing a topology alarm
 * event only when that state changes. paintBorder limits the border to the icon area.
 */
package com.cysavo.main.ui.listener;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.tools.DeviceProTools;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.tools.AgentDelegateAlarmTools;

import java.awt.Component;
import java.awt.Graphics;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * 设备树单元格渲染器
 * 
 * @classDesc 功能说明：设备树单元格渲染器
 * 
 */
public class DeviceTreeCellRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1L;
	// 设备ID -> 上次通知的告警状态
	private Map<String, Boolean> alarmMap = new HashMap<String, Boolean>();

	/**
	 * 重构 getTreeCellRendererComponent
	 * 
	 * @param tree，树
	 * @param value，值
	 * @param sel，是否选中
	 * @param expanded，是否展开
	 * @param leaf，是否叶子节点
	 * @param row，行索引
	 * @param hasFocus，是否取得焦点
	 * @return 树节点渲染的单元格
	 */
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		// One renderer instance draws every row, so font and colors are reset from UIManager
		// before super applies the selection state.
		setFont(UIManager.getFont("Tree.Font"));
		setBackgroundNonSelectionColor(UIManager.getColor("Tree.textBackground"));
		setBackgroundSelectionColor(UIManager.getColor("Tree.selectionBackground"));
		setForeground(UIManager.getColor("Tree.foreground"));
		// 执行super处的代码
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if ((value instanceof DefaultMutableTreeNode)) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			Object userObj = node.getUserObject();
			if ((userObj instanceof GroupInfo)) {
				GroupInfo groupNode = (GroupInfo) userObj;
				switch (groupNode.getType()) {
				case GroupInfo.GROUPTYPE_ROOT:
					setIcon(ImageTools.FRAME_ICON);
					setBorder(BorderFactory.createEmptyBorder());
					break;
				default:
					setIcon(ImageTools.N_GROUP_ICON);
					boolean flag = false;
					// For a collapsed group, the border shows whether any agent below it is
					// alarmed; the setAlarmPrompt call after checkGroup overrides borders left by
					// the per-agent calls inside it.
					if (!expanded) {
						flag = checkGroup(groupNode);
						setAlarmPrompt(this, flag, userObj);
					} else if ((this.getBorder() instanceof MatteBorder)) {
						setBorder(BorderFactory.createEmptyBorder());
					}
					break;
				}
			} else if ((userObj instanceof AgentDelegate)) {
				AgentDelegate agent = (AgentDelegate) userObj;
				setIcon(ImageTools.getAgentImageByDeviceType(agent));
				setAlarmPrompt(this, agent.isAlarm(), agent);
				// The first four children are relabeled on each render with the agent's current
				// uptime, product name, IP and id; children past index 3 are left unchanged.
				int count = node.getChildCount();
				for (int i = 0; i < count; i++) {
					DefaultMutableTreeNode n = (DefaultMutableTreeNode) node.getChildAt(i);
					switch (i) {
					case 0:
						n.setUserObject("Device Uptime:" + agent.getSystem_sysUpTime());
						break;
					case 1:
						n.setUserObject("Device Type:" + DeviceProTools.getInstance().getProductName(agent));
						break;
					case 2:
						n.setUserObject("Device IP:" + agent.getIp());
						break;
					case 3:
						n.setUserObject("Device MAC:" + agent.getId());
						break;
					}
				}
			} else if ((userObj instanceof String)) {
				setBorder(BorderFactory.createEmptyBorder());
			}
		}
		return this;
	}
	
	private void setAlarmPrompt(Component c, boolean flag, Object obj) {
		AgentDelegate agent = null;
		boolean alarm = false;
		if ((obj instanceof AgentDelegate)) {
			agent = (AgentDelegate) obj;
			// An unknown id counts as false. With an empty map and flag true, false != true fires
			// an event and stores true; a later render with true fires nothing.
			if (this.alarmMap.containsKey(agent.getId())) {
				alarm = this.alarmMap.get(agent.getId()).booleanValue();
			}
		}
		if (flag) {
			setBorder(AgentDelegateAlarmTools.getAlarmBorderByRandom());
		} else if ((!flag) && ((getBorder() instanceof MatteBorder))) {
			setBorder(BorderFactory.createEmptyBorder());
		}
		// Groups pass a GroupInfo, so agent stays null and only the border changes.
		if ((agent != null) && (alarm != flag)) {
			ServiceFactory.getInstance().getTopologyServiceIF()
					.fireTopologyListenerByAgentDelegateAlarm(agent, flag);
			this.alarmMap.put(agent.getId(), Boolean.valueOf(flag));
		}
	}
	
	/**
	 * Depth-first search that stops at the first alarmed agent; agents after it are not visited,
	 * so their alarmMap entries and events wait for a later render.
	 */
	private boolean checkGroup(GroupInfo groupInfo) {
		List<Object> children = groupInfo.getChildList();
		int size = children.size();
		Object obj = null;
		for (int i = 0; i < size; i++) {
			obj = children.get(i);
			if ((obj instanceof GroupInfo)) {
				boolean flag = checkGroup((GroupInfo) obj);
				if (flag) {
					return true;
				}
			} else if ((obj instanceof AgentDelegate)) {
				AgentDelegate agent = (AgentDelegate) obj;
				boolean alarm = agent.isAlarm();
				setAlarmPrompt(this, alarm, agent);
				if (alarm) {
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	protected void paintBorder(Graphics g) {
		Border border = getBorder();
		if (border != null) {
			// Width is the icon width plus 8, so the border frames the icon and not the text; an
			// icon must be set before painting.
			border.paintBorder(this, g, 0, 0, getIcon().getIconWidth() + 8,
					getHeight());
		}
	}
}
