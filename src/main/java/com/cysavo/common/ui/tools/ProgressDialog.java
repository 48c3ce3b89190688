/*
 * A modal, undecorated 200x30 window holding one progress bar from 0 to 100, centred on its owner
 * and not closable by the user. Showing a modal dialog blocks the caller, so setVisible() queues
 * that step on the event dispatch thread. The caller then drives the bar with setValue, setString
 * and setIndeterminate. When a label has been set through setString, each setValue rewrites the
 * bar text as the label followed by the percentage in brackets.
 */
package com.cysavo.common.ui.tools;

import com.pc.common.ui.NContentPane;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NProgressBar;

import java.awt.BorderLayout;
import java.awt.Window;
import java.text.NumberFormat;

import javax.swing.SwingUtilities;

public class ProgressDialog extends NDialog
{
	private static final long serialVersionUID = 1L;

	private NProgressBar progressBar;

	/**
	 * The label is kept so that setValue can rebuild "label(percent)". A null or empty label
	 * leaves the bar's own text.
	 */
	private String showString;

	/**
	 * Constructs a modal, undecorated progress dialog with the specified owner window.
	 * 
	 * @param owner
	 *            the owner window of this dialog
	 */
	public ProgressDialog(Window owner)
	{
		super(owner, true);
		this.buildUI();
		this.setUndecorated(true);
		// Requests to close the window do nothing, so only code can hide or dispose the dialog.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.setSize(200, 30);
		this.setLocationRelativeTo(owner);
	}

	/***************************************************************************
	 * build the ProgressDialog
	 */
	public void buildUI()
	{
		NContentPane contentPane = new NContentPane();
		contentPane.setLayout(new BorderLayout());

		progressBar = new NProgressBar();
		progressBar.setValue(0);
		progressBar.setMinimum(0);
		progressBar.setMaximum(100);
		progressBar.setStringPainted(true);
		progressBar.setBorderPainted(true);
		contentPane.add(progressBar, BorderLayout.CENTER);
		this.setContentPane(contentPane);
	}

	/***************************************************************************
	 * set the progress dialog visible
	 */
	public void setVisible()
	{

		Runnable run = new Runnable()
		{
			@Override
			public void run()
			{
				ProgressDialog.this.setResizable(false);
				// This call blocks until the modal dialog is hidden, which is why it runs later
				// from the queue instead of inside setVisible().
				ProgressDialog.this.setVisible(true);
			}
		};

		SwingUtilities.invokeLater(run);

	}

	public void setIndeterminate(boolean b)
	{
		progressBar.setIndeterminate(b);
	}

	public void setStringPainted(boolean b)
	{
		progressBar.setStringPainted(b);
	}

	public void setValue(int value)
	{
		progressBar.setValue(value);
		if (showString != null && !showString.equals(""))
		{
			// Example: label "Copying" and value 45 of 0 to 100 give 0.45 complete, shown as
			// "Copying(45%)". The percent format follows the default locale.
			StringBuffer buf = new StringBuffer();
			buf.append(showString);
			buf.append("(");
			buf.append(NumberFormat.getPercentInstance().format(
					new Double(progressBar.getPercentComplete())));
			buf.append(")");
			progressBar.setString(buf.toString());
		}
	}

	public int getValue()
	{
		return progressBar.getValue();
	}

	public void setString(String s)
	{
		showString = s;
		// The bar also gets the label at once, so it shows before the next setValue.
		progressBar.setString(s);
	}

	public static void main(String[] args)
	{
		new ProgressDialog(null).setVisible();
	}

}
