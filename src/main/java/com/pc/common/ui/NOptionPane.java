package com.pc.common.ui;

import java.awt.Component;
import java.awt.HeadlessException;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * JOptionPane whose static show methods open the library's own dialog (an NDialog built by
 * NOptionPaneUI, with NButton options) instead of the look and feel's one. The methods block
 * until a button or the close button ends the dialog, and answer as JOptionPane's do.
 */
public class NOptionPane extends JOptionPane {

	private static final long serialVersionUID = 1L;

	public NOptionPane(Object message, int messageType, int optionType, Icon icon, Object[] options,
			Object initialValue) {
		super(message, messageType, optionType, icon, options, initialValue);
	}

	public static void showMessageDialog(Component parentComponent, Object message) throws HeadlessException {
		// Same title and message type as JOptionPane's two-argument form, with a single OK button.
		showMessageDialog(parentComponent, message, "Message", INFORMATION_MESSAGE, null, null);
	}

	/**
	 * A message dialog whose buttons are the given options (null: one OK button).
	 */
	public static void showMessageDialog(Component parentComponent, Object message, String title,
			int messageType, Icon icon, Object[] options) throws HeadlessException {
		NOptionPane pane = new NOptionPane(message, messageType, DEFAULT_OPTION, icon, options, null);
		pane.showDialog(parentComponent, title, messageType);
	}

	public static int showConfirmDialog(Component parentComponent, Object message, String title, int optionType)
			throws HeadlessException {
		return showOptionDialog(parentComponent, message, title, optionType, QUESTION_MESSAGE, null, null, null);
	}

	public static int showOptionDialog(Component parentComponent, Object message, String title,
			int optionType, int messageType, Icon icon, Object[] options, Object initialValue)
			throws HeadlessException {
		NOptionPane pane = new NOptionPane(message, messageType, optionType, icon, options, initialValue);
		pane.showDialog(parentComponent, title, messageType);

		Object selectedValue = pane.getValue();
		// A pane nobody answered still holds UNINITIALIZED_VALUE; that and null both count as
		// CLOSED_OPTION.
		if (selectedValue == null || selectedValue == UNINITIALIZED_VALUE) {
			return CLOSED_OPTION;
		}
		// Without options only an Integer value is an answer; anything else counts as closed.
		if (options == null) {
			if (selectedValue instanceof Integer) {
				return ((Integer) selectedValue).intValue();
			}
			return CLOSED_OPTION;
		}
		// The answer is the index of the first option equal to the value, so duplicate options
		// answer with the earlier index.
		for (int counter = 0; counter < options.length; counter++) {
			if (options[counter].equals(selectedValue)) {
				return counter;
			}
		}
		return CLOSED_OPTION;
	}

	/**
	 * Shows the pane in a modal NDialog and returns when the dialog is closed.
	 */
	private void showDialog(Component parentComponent, String title, int style) {
		NDialog dialog = new NOptionPaneUI(this).createDialog(parentComponent, title, style);
		// setVisible returns only once the modal dialog is closed; dispose then frees it.
		dialog.setVisible(true);
		dialog.dispose();
	}
}
