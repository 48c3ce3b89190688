/*
 * Renders combo-box list entries for programs as the service name, prefixed with "$" when the
 * program is scrambled. It falls back to the old program number when there is no name, and paints
 * blue/white selection colours. A single label instance is reused for every row.
 */
package com.cysavo.content.device.ui;

import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * 文件说明：节目选择列表框节目名称显示格式渲染类
 */
public class ProgramCboRenderer extends JLabel implements ListCellRenderer {

	private static final long serialVersionUID = 1L;

	public ProgramCboRenderer() {
		// The label must be opaque, otherwise the backgrounds set below are never painted.
		setOpaque(true);
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		StringBuilder beforeString = new StringBuilder();
		// A null value only blanks the text; the colours stay as left by the previous row.
		if (value == null) {
			setText("");
		} else if (value instanceof ProgramInfo) {
			ProgramInfo programInfo = (ProgramInfo) value;
			String serviceName = programInfo.getServiceName();
			if (serviceName == null) {
				// With no service name, the old program number is shown as plain text.
				setText(String.valueOf(programInfo.getOldProgramNumber()));
			} else {
				int tag = programInfo.getScrambleTag();
				beforeString.delete(0, beforeString.length());
				// 加扰节目前加"$"
				if(tag == 1){
					beforeString.append("$");
				}
				beforeString.append(programInfo.getServiceName());
				setText(beforeString.toString());
			}
			// 选择背景颜色
			setBackground(isSelected ? Color.blue : Color.white);
			// 选择字体颜色
			setForeground(isSelected ? Color.white : Color.black);
		}
		return this;
	}
}
