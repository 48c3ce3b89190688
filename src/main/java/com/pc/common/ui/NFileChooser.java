package com.pc.common.ui;

import com.cysavo.common.tools.ImageTools;
import com.pc.common.ui.tools.SkinTools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.accessibility.AccessibleContext;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * JFileChooser whose dialog is an NDialog, replacing the standard decorated dialog.
 */
public class NFileChooser extends JFileChooser {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructs a <code>JFileChooser</code> pointing to the user's default directory. This default depends on the operating system. It is typically the "My Documents" folder on Windows, and the
	 * user's home directory on Unix.
	 */
	public NFileChooser() {
		super();
	}

	/**
	 * Constructs a <code>JFileChooser</code> using the given <code>File</code> as the path. Passing in a <code>null</code> <code>File</code> causes the <code>JFileChooser</code> to point to the
	 * user's default directory. This default depends on the operating system. It is typically "My Documents" on windows, and the user's home directory on Unix.
	 * 
	 * @param currentDirectory
	 *          a <code>File</code> object specifying the path to a file or directory
	 */
	public NFileChooser(final File currentDirectory) {
		super(currentDirectory);
	}

	/**
	 * Constructs a <code>JFileChooser</code> using the given path. Passing in a <code>null</code> <code>String</code> causes the <code>JFileChooser</code> to point to the user's default directory.
	 * This default depends on the operating system. It is typically "My Documents" on windows, and the user's home directory on Unix.
	 * 
	 * @param currentDirectoryPath
	 *          a <code>String</code> specifying a file path
	 */
	public NFileChooser(final String currentDirectoryPath) {
		super(currentDirectoryPath);
	}

	/**
	 * JFileChooser.showDialog calls this for every showOpenDialog or showSaveDialog and shows the
	 * returned dialog. The chooser itself becomes that dialog's content.
	 */
	@Override
	protected JDialog createDialog(final Component parent) throws HeadlessException {
		// The UI delegate supplies the title, so it follows setDialogTitle or else the open or
		// save dialog type.
		final String title = getUI().getDialogTitle(this);
		// Mirrors JFileChooser's own createDialog, which publishes the dialog title as the
		// accessible description.
		putClientProperty(AccessibleContext.ACCESSIBLE_DESCRIPTION_PROPERTY, title);

		// The chooser is inserted through the buildCenterPane override. It runs inside the
		// NDialog constructor, before createDialog gets the dialog back. A parent without a
		// window passes a null owner.
		final NDialog dialog = new NDialog(parent == null ? null : SwingUtilities.windowForComponent(parent), true,550, 400, title,null) {
																																			// The anonymous subclass's body is indented far to
																																			// the right of its declaration.
																																			private static final long	serialVersionUID	= 1L;

																																			@Override
																																			protected NPanel buildCenterPane() {
																																		    	// The super call creates centerPane with a
																																		    	// BorderLayout, so the chooser fills the centre.
																																		    	final NPanel pane = super.buildCenterPane();
																																		    	// A Swing component has only one parent, so adding
																																		    	// the chooser here removes it from any dialog it sat
																																		    	// in before.
																																		    	pane.add(NFileChooser.this,BorderLayout.CENTER);
																																		    	
																																		    	return pane;
																																		    }
																																			};

		// The dialog takes the chooser's orientation so that a right-to-left chooser is not framed
		// left-to-right.
		dialog.setComponentOrientation(this.getComponentOrientation());

		// The dialog is undecorated, so this decoration style has no visible frame to style.
		if (JDialog.isDefaultLookAndFeelDecorated()) {
			// The file-chooser root pane style is applied only when both conditions hold;
			// otherwise the root pane is left as NDialog built it.
			boolean supportsWindowDecorations = UIManager.getLookAndFeel().getSupportsWindowDecorations();
			if (supportsWindowDecorations) {
				dialog.getRootPane().setWindowDecorationStyle(JRootPane.FILE_CHOOSER_DIALOG);
			}
		}
		return dialog;
	}
	/**
	 * Manual check: a 200 x 200 NDialog, recoloured with the current skin colour, holding one
	 * button that opens a chooser over it.
	 */
	public static void main(String[] args) {
		// A null owner means the test dialog is centred on the screen.
		final NDialog dDialog = new NDialog(null, false, 200, 200, "Headend Device Management System", ImageTools.appTitleIcon);
		SkinTools.getInstance().changeColor(dDialog, SkinTools.getInstance().getCurrentColor());
		JButton jbt = new JButton("aa");
		jbt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each click makes a new chooser, so the directory and selection from an earlier
				// click are not kept.
				new NFileChooser().showOpenDialog(dDialog);
			}
		});
		dDialog.add(jbt);
		dDialog.setVisible(true);
	}
}
