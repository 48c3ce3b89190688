/*
 * Renders input channel items: the superclass sets colours and toString text, then a
 * MuxInChnParameterInfo item is relabelled with its channel string, plus its TS and original
 * network IDs when it is locked.
 */
package com.cysavo.content.device.ui;

import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInChnTableHeaderInfo;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * 输入通道选择框: 通道名, 已锁定的通道后加 "(TSID:x ONID:y)" as in the program trees; string items are
 * shown as they are.
 */
public class PidFilterChannelListCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof MuxInChnParameterInfo) {
			MuxInChnParameterInfo info = (MuxInChnParameterInfo) value;
			StringBuilder text = new StringBuilder(String.valueOf(info.getChannelStr()));
			MuxInChnTableHeaderInfo header = info.getMuxInChnTableHeaderInfo();
			// Both conditions are needed, since a lock status of exactly 1 alone is not enough:
			// with TS ID 5 and network ID 9 the name gets "(TSID:5 ONID:9)" appended, while an
			// unlocked channel or a missing header shows the name alone.
			if (info.getLockStatus() == 1 && header != null) {
				text.append("(TSID:").append(header.getTsId()).append(" ONID:").append(header.getOriginalNetworkId())
						.append(")");
			}
			setText(text.toString());
		}
		return this;
	}
}
