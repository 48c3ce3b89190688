/*
 * Shows a small, undecorated, modal progress bar with an endless animation and a waiting label.
 * The user cannot close it, so the code that opens it must dispose it.
 */
package com.cysavo.content.ci.ui;

import com.pc.common.ui.NDialog;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NProgressBar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.WindowConstants;

public class WaitDialog extends NDialog {
	private static final long serialVersionUID = 1L;
	private NProgressBar progressBar;

	public WaitDialog(Window parent) {
		super(parent, true);
		buildUI();
		setUndecorated(true);
		setSize(new Dimension(200, 30));
		setLocationRelativeTo(parent);
	}

	protected void buildUI() {
		NPanel centerPane = new NPanel();
		centerPane.setLayout(new BorderLayout());
		progressBar = new NProgressBar();
		progressBar.setValue(2);
		progressBar.setStringPainted(true);
		progressBar.setString("Waiting....");
		progressBar.setIndeterminate(true);
		centerPane.add(progressBar, BorderLayout.CENTER);
		setContentPane(centerPane);
	}

	public void showGUI() {
		this.setResizable(false);
		// Close requests from the window are ignored.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setVisible(true);
	}

	/**
	 * Standalone preview with no owner window.
	 */
	public static void main(String[] args) {
		WaitDialog wd = new WaitDialog(null);
		wd.showGUI();
	}
}
