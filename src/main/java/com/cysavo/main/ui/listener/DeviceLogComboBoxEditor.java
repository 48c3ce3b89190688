/*
 * Combo box editor backed by a borderless NTextField, so the combo's value is whatever text the
 * field holds. The combo calls setItem to show an entry and getItem to read it back. Action
 * listeners go straight to the field, so the field's action events reach the combo's listeners.
 */
package com.cysavo.main.ui.listener;

import com.cysavo.main.ui.DeviceLogUI;
import com.pc.common.ui.NTextField;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;

/**
 * 设备日志 "每页条数" 下拉框的编辑器: 一个 NTextField, 可输入列表之外的条数.
 */
public class DeviceLogComboBoxEditor implements ComboBoxEditor {

	private NTextField editor;

	private DeviceLogUI deviceLogUI;

	public DeviceLogComboBoxEditor(DeviceLogUI deviceLogUI) {
		this.deviceLogUI = deviceLogUI;
		this.editor = new NTextField();
		this.editor.setBorder(null);
	}

	public DeviceLogUI getDeviceLogUI() {
		return deviceLogUI;
	}

	@Override
	public Component getEditorComponent() {
		return editor;
	}

	@Override
	public void setItem(Object anObject) {
		// A null item shows as empty text.
		editor.setText(anObject == null ? "" : anObject.toString());
	}

	@Override
	public Object getItem() {
		// Returns the raw text rather than the list item, so a count typed by hand must be parsed
		// by the caller.
		return editor.getText();
	}

	@Override
	public void selectAll() {
		editor.selectAll();
		// Focus moves into the field so that typing replaces the selected text at once.
		editor.requestFocusInWindow();
	}

	@Override
	public void addActionListener(ActionListener l) {
		editor.addActionListener(l);
	}

	@Override
	public void removeActionListener(ActionListener l) {
		editor.removeActionListener(l);
	}
}
