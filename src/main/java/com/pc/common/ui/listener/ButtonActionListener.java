package com.pc.common.ui.listener;

import com.pc.common.ui.NOptionPane;
import com.pc.common.ui.NOptionPaneUI;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

/**
 * Listener of the option buttons of an NOptionPane dialog: records which option was chosen (its
 * object when the pane has explicit options, else its index as an Integer, as JOptionPane does),
 * takes the input of an input pane, then closes the dialog.
 */
public class ButtonActionListener implements ActionListener {

	private final int optionIndex;
	private final NOptionPaneUI ui;

	public ButtonActionListener(int optionIndex, NOptionPaneUI ui) {
		this.optionIndex = optionIndex;
		this.ui = ui;
	}

	public void actionPerformed(ActionEvent e) {
		NOptionPane optionPane = ui.getOptionPane();
		if (optionPane != null) {
			Object[] options = optionPane.getOptions();
			if (options == null) {
				optionPane.setValue(Integer.valueOf(optionIndex));
			} else {
				// optionIndex must lie within options; an index past the end throws before
				// dispose, leaving the dialog open.
				optionPane.setValue(options[optionIndex]);
			}
			// The input counts only for the first button (OK/YES), as in JOptionPane.
			if (optionPane.getWantsInput() && optionIndex == 0) {
				optionPane.setInputValue(inputOf(ui.getInputComponent()));
			} else if (optionPane.getWantsInput()) {
				// Other buttons set UNINITIALIZED_VALUE, so callers can tell that no input was
				// accepted.
				optionPane.setInputValue(JOptionPane.UNINITIALIZED_VALUE);
			}
		}
		// Runs even when the pane is null, so the dialog closes in that case too.
		ui.dispose();
	}

	private static Object inputOf(JComponent input) {
		if (input instanceof JList) {
			return ((JList<?>) input).getSelectedValue();
		} else if (input instanceof JComboBox) {
			return ((JComboBox<?>) input).getSelectedItem();
		} else if (input instanceof JTextComponent) {
			return ((JTextComponent) input).getText();
		}
		// Any other input component gives null as the input value.
		return null;
	}
}
