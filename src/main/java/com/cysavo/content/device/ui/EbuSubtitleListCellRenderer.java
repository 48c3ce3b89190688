/*
 * Renders list or combo box items: the superclass applies selection colours and the default
 * toString text, and only an EbuSubtitleLanguage item then has its text replaced by its language
 * code.
 */
package com.cysavo.content.device.ui;

import com.cysavo.tsDispose.program.EbuSubtitleLanguage;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * EBU字幕语言选择框: 字幕语言代码, 其余项 (如 "No EBU Subtitle") 按原文显示。
 */
public class EbuSubtitleListCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof EbuSubtitleLanguage) {
			setText(((EbuSubtitleLanguage) value).getSubtitleLanguage());
		}
		// One shared label serves every cell, so each call sets its state afresh.
		return this;
	}
}
