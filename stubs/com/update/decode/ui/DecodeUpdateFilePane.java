/*
 * Stand-in for com.update.decode.ui.DecodeUpdateFilePane, a separate firmware-update tool of the
 * maker's that no registry serves (SettingPopuMenu's "System Update" item opens it). A plain dialog
 * that says the tool is not part of this build.
 */
package com.update.decode.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DecodeUpdateFilePane extends JDialog {

	private static final long serialVersionUID = 1L;

	private final Window owner;

	public DecodeUpdateFilePane(Window owner) {
		super(owner, "System Update", ModalityType.APPLICATION_MODAL);
		this.owner = owner;
		JLabel label = new JLabel("The system update tool is not included in this build.", SwingConstants.CENTER);
		label.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 20));
		JButton close = new JButton("Close");
		close.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons.add(close);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(label, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	public void setVisible() {
		pack();
		setLocationRelativeTo(owner);
		setVisible(true);
	}
}
