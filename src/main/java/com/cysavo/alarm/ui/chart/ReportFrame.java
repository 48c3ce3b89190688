package com.cysavo.alarm.ui.chart;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Text window of the alarm history report: ReportBtnListener and Report.count write the
 * breakdown into it line by line.
 */
public class ReportFrame extends JDialog {

	private static final long serialVersionUID = 1L;

	private JTextArea textArea;

	public ReportFrame(Window owner) {
		// Owned by owner, so the dialog stays in front of that window.
		super(owner);
		setTitle("Report");
		textArea = new JTextArea();
		textArea.setEditable(false);
		// A monospaced font keeps the space indents of the nested report lines aligned.
		textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);
	}

	/**
	 * Appends the text: the report is built from many pieces, each call adding the next.
	 */
	public void setText(String text) {
		textArea.append(text);
	}
}
