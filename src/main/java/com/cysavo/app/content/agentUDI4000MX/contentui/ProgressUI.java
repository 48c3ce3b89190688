package com.cysavo.app.content.agentUDI4000MX.contentui;

import com.cysavo.common.tools.LanguageProSet;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.Timer;

public class ProgressUI extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;
	
	private JProgressBar progressBar = null;
	private Timer timer = null;
	
	private int remaining = 100;
	
	/**
	 * The timer starts in the constructor, so the countdown runs even before setVisible is called.
	 */
	public ProgressUI(JFrame frame) {
		super(frame);
		setModal(true);
		initUI();
		initTimer();
	}

	private void initUI() {
        setLayout(new BorderLayout());
	    
        progressBar = new JProgressBar(0, 100);
        progressBar.setStringPainted( true );//ONLY set true, %percent string will be showed on the JProgressbar.
        progressBar.setValue(0);
        add(progressBar, BorderLayout.CENTER);
	
        setTitle(LanguageProSet.getInstance().getLanProperty("Reboot Unit Title"));
	}

	public void setVisible() {
		// Closing is ignored; only the timer ends the dialog.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setSize(200, 60);
		setVisible(true);
	}
	
	private void initTimer() {
		// The listener is added only through addActionListener, so each tick fires
		// actionPerformed once and 100 steps pass in about 100 seconds.
		timer = new Timer(1000, null);
		timer.addActionListener(this);
		timer.start();
	}

	public void actionPerformed(ActionEvent arg0) {
		remaining--;
		// Progress is 100 minus remaining; at remaining 40 the bar shows 60 percent. At zero the
		// timer stops and the dialog closes.
		if(remaining > 0){
			progressBar.setValue(100 - remaining);
			timer.restart();
		}else{
			timer.stop();
			this.dispose();
		}
	}
	
}
