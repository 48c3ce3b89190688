/*
 * Renders list entries as centered, opaque labels with an empty-titled border, using the list's
 * normal or selection colors and the value's toString as text.
 */
package com.cysavo.main.ui.listener;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * preferences 的 ListCellRenderer
 * 
 * @classDesc 功能说明：preferences 的 ListCellRenderer
 */
public class PreferencesListCellRenderer extends JLabel implements ListCellRenderer {

	private static final long serialVersionUID = 1L;

	/**
	 * 构造函数
	 */
	public PreferencesListCellRenderer() {
	}

	/**
	 * list 中渲染单元格值
	 * @param list，list控件
	 * @param value，值
	 * @param index，索引
	 * @param isSelected，是否被选中
	 * @param cellHasFocus，是否选中焦点
	 * @return 渲染的Component
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Every property is set on each call because one label draws every entry.
		setHorizontalAlignment(CENTER);
		Color background = list.getBackground();
		Color foreground = list.getForeground();
		Color selectionBackground = list.getSelectionBackground();
		Color selectionForeground = list.getSelectionForeground();

		// 设置选中颜色
		if (isSelected) {
			setBackground(selectionBackground);
			setForeground(selectionForeground);
		} else {
			setBackground(background);
			setForeground(foreground);
		}
		
		// A titled border with an empty title frames each entry; a new border is created on each
		// call.
		setBorder(BorderFactory.createTitledBorder(""));
		setEnabled(list.isEnabled());
		// value must be non-null.
		setText(value.toString());
		// A JLabel is not opaque by default; without this, the background colors set above would
		// not be painted.
		setOpaque(true);
		return this;
	}
}
