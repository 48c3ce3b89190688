/*
 * Renders list or combo box items: the superclass applies selection colours and the default
 * toString text, then a DvbSubtitleLanguage item gets its language code as its text instead.
 */
package com.cysavo.content.device.ui;

import com.cysavo.tsDispose.program.DvbSubtitleLanguage;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * DVB字幕语言选择框: 字幕语言代码 (如 "eng"), 其余项 (如 "No DVB Subtitle") 按原文显示。
 */
public class DvbSubtitleListCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof DvbSubtitleLanguage) {
			setText(((DvbSubtitleLanguage) value).getSubtitleLanguage());
		}
		// The same label instance is returned for every cell, reconfigured on each call.
		return this;
	}
}
