/*
 * A modal lock dialog over the main frame that shows the current user's name and asks for that
 * user's password. Construction builds the fields, removes decoration and the inherited close
 * button, wires the listeners, and then fills in the username. Pressing OK, or Enter while one of
 * the dialog's controls has the key event, calls LockListener.okAction, which can read the typed
 * text through getPassword. Key events are caught by a toolkit-wide AWT listener and filtered by
 * their source component.
 */
package com.cysavo.main.ui;

import com.cysavo.common.base.user.UserManagerIF;
import com.cysavo.common.base.user.bean.UserInfo;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.ui.listener.LockListener;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NPasswordField;
import com.pc.common.ui.NTextField;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

public class LockPane extends NDialog implements AWTEventListener {
	private static final long serialVersionUID = 1L;

	private NTextField jtfUsername;

	private NPasswordField npfPassword;

	private NButton jbOk;

	private LockListener lockListener;

	public LockPane() {
		// The dialog is modal and owned by the main frame.
		super(MainFrame.getInstance(), true);
		this.buildUI();
		this.setTitle(LanguageProSet.getInstance().getLanProperty("HDMS Locked"));
		this.setIconImage(ImageTools.appTitleIcon.getImage());
		// Must be called before the dialog becomes displayable, otherwise Swing throws
		// IllegalComponentStateException.
		setUndecorated(true);
		titlePane.remove(jbtClose);
		initListener();
		displayValue();
	}

	/**
	 * initListener: listener.
	 * 
	 */
	@Override
	protected void initListener() {
		super.initListener();
		// Toolkit-wide registration means every key event in the application reaches
		// eventDispatched, which then filters by source.
		Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.KEY_EVENT_MASK);
		lockListener = new LockListener(this);
		jbOk.addActionListener(this);
	}

	private void displayValue() {
		UserManagerIF userManagerIF = ServiceFactory.getInstance().getUserManagerIF();
		UserInfo currentUser = userManagerIF.getCurrentUser();
		String loginUserName = currentUser.getUserName();
		setUsername(loginUserName);
	}

	@Override
	protected NPanel buildCenterPane() {
		// The field rows go into the CENTER region of the base dialog's center pane.
		NPanel pane = super.buildCenterPane();
		pane.add(buildSouthPane(), BorderLayout.CENTER);
		return pane;
	}

	private NPanel buildSouthPane() {
		NPanel pane = new NPanel();
		// The 17-pixel vertical gap separates the stacked rows.
		pane.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 17));
		// username
		NPanel usernamePanel = new NPanel();
		usernamePanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		// Each row is 320 pixels wide, and its 80-pixel label plus 110-pixel field (190 in total)
		// is centred inside it.
		usernamePanel.setPreferredSize(new Dimension(320, 25));
		NLabel jlUsername = new NLabel(LanguageProSet.getInstance().getLanProperty("Username"), NLabel.LEFT);
		jlUsername.setPreferredSize(new Dimension(80, 22));
		usernamePanel.add(jlUsername);
		this.jtfUsername = new NTextField();
		jtfUsername.setPreferredSize(new Dimension(110, 22));
		// The username comes from the logged-in user and cannot be edited, so only the password is
		// typed.
		jtfUsername.setEditable(false);
		usernamePanel.add(jtfUsername);
		pane.add(usernamePanel);
		// password
		NPanel passwordPanel = new NPanel();
		passwordPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		passwordPanel.setPreferredSize(new Dimension(320, 25));
		NLabel jlPassword = new NLabel(LanguageProSet.getInstance().getLanProperty("Password"), NLabel.LEFT);
		jlPassword.setPreferredSize(new Dimension(80, 22));
		passwordPanel.add(jlPassword);
		this.npfPassword = new NPasswordField();
		npfPassword.setPreferredSize(new Dimension(110, 22));
		passwordPanel.add(npfPassword);
		pane.add(passwordPanel);
		// note
		NPanel notepanel = new NPanel();
		notepanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		notepanel.setPreferredSize(new Dimension(320, 30));
		NLabel note = new NLabel(LanguageProSet.getInstance().getLanProperty("<html>Please enter the password to <br>match the user.</html>"), NLabel.CENTER);
		note.setPreferredSize(new Dimension(250, 30));
		notepanel.add(note);
		pane.add(notepanel);
		// ok button
		NPanel butPanel = new NPanel();
		butPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 30, 15));
		butPanel.setPreferredSize(new Dimension(320, 40));
		jbOk = new NButton(LanguageProSet.getInstance().getLanProperty("OK"));
		jbOk.setPreferredSize(new Dimension(85, 25));
		butPanel.add(jbOk);
		pane.add(butPanel);
		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o == this.jbOk) {
			lockListener.okAction();
		}
	}

	@Override
	public void eventDispatched(AWTEvent event) {
		if (event instanceof KeyEvent) {
			KeyEvent ke = (KeyEvent) event;
			Object o = ke.getSource();
			int keyCode = ke.getKeyCode();
			// Only key events from the dialog's own three controls can trigger okAction.
			if (o == jtfUsername || o == npfPassword || o == jbOk) {
				switch (keyCode) {
				// Both key press and key release events reach this point with VK_ENTER. Only the
				// press is acted on, so a single Enter stroke calls okAction once.
				case KeyEvent.VK_ENTER:
					if (ke.getID() == KeyEvent.KEY_PRESSED) {
						lockListener.okAction();
					}
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * The size is set first so setLockLocation can centre on the screen, e.g. a 1920×1080 screen
	 * gives 810, 420; setLocationRelativeTo then replaces that position relative to the main
	 * frame.
	 */
	public void setVisible() {
		this.setSize(new Dimension(300, 240));
		this.setLockLocation();
		this.setLocationRelativeTo(MainFrame.getInstance());
		this.setResizable(false);
		this.setVisible(true);
	}

	private void setLockLocation() {
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		int x = dimension.width / 2 - this.getWidth() / 2;
		int y = dimension.height / 2 - this.getHeight() / 2;
		this.setLocation(x, y);
	}

	private void setUsername(String username) {
		jtfUsername.setText(username);
	}

	public String getPassword() {
		// The char array from the field is turned into a String, so an empty field yields an empty
		// string.
		return String.valueOf(npfPassword.getPassword());
	}
}
