package com.cysavo.alarm.ui.listener;

import com.cysavo.alarm.ui.AlarmHistoryUI;
import com.pc.common.ui.NTextField;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;

/**
 * Editor of the history screen's editable page-size box: a plain NTextField, so a size that is
 * not in the list can be typed (AlarmHistoryUI.keyPressed reads it on Enter).
 */
public class AlarmHistoryJComboBoxEditor implements ComboBoxEditor {

	private NTextField textField;

	private AlarmHistoryUI alarmHistoryUI;

	public AlarmHistoryJComboBoxEditor(AlarmHistoryUI alarmHistoryUI) {
		this.alarmHistoryUI = alarmHistoryUI;
		this.textField = new NTextField();
	}

	@Override
	public Component getEditorComponent() {
		return textField;
	}

	@Override
	public void setItem(Object anObject) {
		// A null item shows as an empty field rather than "null".
		textField.setText(anObject == null ? "" : anObject.toString());
	}

	@Override
	public Object getItem() {
		// Returns the typed text as a String, not a list item, so callers must parse it
		// themselves.
		return textField.getText();
	}

	@Override
	public void selectAll() {
		// Taking focus as well lets the next keystroke replace the whole text.
		textField.selectAll();
		textField.requestFocus();
	}

	@Override
	public void addActionListener(ActionListener l) {
		textField.addActionListener(l);
	}

	@Override
	public void removeActionListener(ActionListener l) {
		textField.removeActionListener(l);
	}
}
