/*
 * Renders IPTV channel cells: after the superclass sets colours and default text, an
 * IptvChannelInfo item is labelled with its 1-based list position and its address, and is greyed
 * when disabled unless isECSeries matches the device type.
 */
package com.cysavo.content.device.ui;

import com.cysavo.content.beans.params.IptvChannelInfo;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * IPTV输出频道列表: "Channel n" 及其单播/组播地址 (ip:port); 未启用的频道以灰色显示. The EC series
 * (5551 ... 7779) keep no enable flag per channel, so their channels always show as enabled.
 */
public class IpOutIptvChnListRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	private int deviceType;

	public IpOutIptvChnListRenderer(int deviceType) {
		this.deviceType = deviceType;
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof IptvChannelInfo) {
			IptvChannelInfo info = (IptvChannelInfo) value;
			// The number comes from the list position, not from the channel object, so index 0
			// shows "Channel 1".
			StringBuilder text = new StringBuilder("Channel ").append(index + 1);
			if (info.getUniMulticastIp() != null && info.getUniMulticastIp().length() > 0) {
				text.append("  ").append(info.getUniMulticastIp());
				// A negative port is left out, so an address with port -1 is shown without
				// ":port".
				if (info.getUniMulticastUdpPort() >= 0) {
					text.append(":").append(info.getUniMulticastUdpPort());
				}
			}
			setText(text.toString());
			// Selected cells keep the selection foreground, and any enable value other than 1
			// greys the cell.
			if (!isSelected && !isECSeries() && info.getEnable() != 1) {
				setForeground(Color.GRAY);
			}
		}
		return this;
	}

	private boolean isECSeries() {
		switch (deviceType) {
			case 5551:
			case 5552:
			case 7771:
			case 7772:
			case 7773:
			case 7774:
			case 7776:
			case 7779:
				return true;
			default:
				return false;
		}
	}
}
