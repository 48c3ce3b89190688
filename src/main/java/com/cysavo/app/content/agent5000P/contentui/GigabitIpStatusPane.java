/*
 * Builds a read-only Swing panel that shows the state of a gigabit IP board in three titled
 * groups: the local link, IP output and IP input. A red banner sits above the groups. Callers on
 * any thread hand status beans to the three public display methods. Each display method moves the
 * work onto the event dispatch thread and then passes the bean to a private setter. Each setter
 * checks the bean's up status, turns its integer codes into text, and writes them into fields that
 * buildUI created once in the constructor. Because every field is built before any display call
 * can run, the setters never have to check for null components.
 */
package com.cysavo.app.content.agent5000P.contentui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.GigabitIpInStatus;
import com.cysavo.content.beans.params.GigabitIpOutStatus;
import com.cysavo.content.beans.params.GigabitLocalStatus;
import com.cysavo.content.device.ui.LockStatusPane;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class GigabitIpStatusPane extends NPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Read-only value fields, filled only by the private setters below; a setter that skips a
	 * value leaves the field's previous text in place.
	 */
	private NTextField jtfGigabitLocalLinkSpeed;
	private NTextField jtfGigabitIpInputProtocol;
	private NTextField jtfGigabitIpInputColumnFec;
	private NTextField jtfGigabitIpInputRowFec;
	private NTextField jtfGigabitIpInputPktsPerUdpFrames;
	private NTextField jtfGigabitIpInputReceivedTsFrames;
	private NTextField jtfGigabitIpInputFixedRtpFrames;
	private NTextField jtfGigabitIpOutputIpPacketsPerSec;
	private NTextField jtfGigabitIpOutputColumnFecPktsPerSec;
	private NTextField jtfGigabitIpOutputRowFecPktsPerSec;
	/**
	 * Red banner in the panel's north slot, starting empty; it shows the not-started message while
	 * the local status reports an up status other than 1 and is hidden otherwise.
	 */
	private NLabel jlGigabitUpStatus;	
	/**
	 * Lock-style indicator for the local link, switched between its connected and disconnected
	 * text by setGigabitLocalLinkStatus.
	 */
	private LockStatusPane gigabitLocalLinkStatusPane;
	/**
	 * Lock-style indicator for IP input lock and bit rate, written by the two-argument
	 * setGigabitIpInputStatus.
	 */
	private LockStatusPane gigabitInputStatusPane;

	/**
	 * All components are created here, so the display methods are safe to call as soon as the
	 * constructor returns.
	 */
	public GigabitIpStatusPane() {
		buildUI();
	}

	/**
	 * Puts the banner in the north slot and the status grid in the center, then frames the whole
	 * panel with a titled border padded by one pixel.
	 */
	private void buildUI() {
		setLayout(new BorderLayout());
		
		jlGigabitUpStatus = new NLabel("", JLabel.CENTER);
		jlGigabitUpStatus.setFont(new Font("Dialog", Font.BOLD, 12));
		jlGigabitUpStatus.setForeground(Color.red);	
		add(jlGigabitUpStatus, BorderLayout.NORTH);
				
		NPanel gigabitStatusPane = buildGigabitStatusPane();
        add(gigabitStatusPane, BorderLayout.CENTER);
        
        Border titleBorder = BorderFactory
				.createTitledBorder("Gigabit");
        Border emptyBorder=BorderFactory.createEmptyBorder(1,1,1,1);
        Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		setBorder(compoundBorder);
	}

	/**
	 * Lays out two columns in one grid row: local plus output status stacked on the left, input
	 * status on the right.
	 */
	private NPanel buildGigabitStatusPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 1, 5, 1); 
		// With vertical fill, the shorter of the two columns stretches to the row height, so both
		// groups have bottoms that line up.
		c.fill = GridBagConstraints.VERTICAL;
		
		NPanel localAndOutStatusPane = buildLocalAndOutStatusPane();
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(localAndOutStatusPane, c);
		
		NPanel ipInStatusPane= buildIPtoTSStatusPane();
		c.gridx=1;
		pane.add(ipInStatusPane,c);
	
		return pane;
	}
	
	/**
	 * Stacks the local group above the output group in a single column.
	 */
	private NPanel buildLocalAndOutStatusPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(1, 5, 1, 5); 
		// Horizontal fill makes both groups as wide as the wider of the two, so their borders line
		// up.
		c.fill = GridBagConstraints.HORIZONTAL;
		
		NPanel localStatusPane = buildLocalStatusPane();
		c.gridx=0;
		c.gridy=0;
		pane.add(localStatusPane,c);
		
		NPanel ipOutStatusPane= buildTStoIPStatusPane();
		c.gridy=1;
		pane.add(ipOutStatusPane,c);
		
		return pane;
	}

	/**
	 * Two label/value rows, link status and link speed, in a titled "Local Status" group; the
	 * labels come from the language property lookup.
	 */
	private NPanel buildLocalStatusPane() {	
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5); 
		
		NLabel jlGigabitLocalLinkStatus = new NLabel(
				LanguageProSet.getInstance().getLanProperty(
						"Link Status"),
				SwingConstants.LEFT);
		jlGigabitLocalLinkStatus.setPreferredSize(new Dimension(145, 20));	
		c.gridwidth=1;
		c.gridx=0;
		c.gridy=0;
		pane.add(jlGigabitLocalLinkStatus, c);
		
		// Created with the same disconnected text that setGigabitLocalLinkStatus uses for any link
		// status other than 1, so the display before the first update matches a disconnected
		// report.
		gigabitLocalLinkStatusPane = new LockStatusPane(LanguageProSet
        		.getInstance().getLanProperty("Local Status Disconnected"), 120, 40);
		gigabitLocalLinkStatusPane.setFont(new Font(null, Font.PLAIN,15));
		c.gridx = 1;
		pane.add(gigabitLocalLinkStatusPane,c);
		
		NLabel jlGigabitLocalLinkSpeed = new NLabel(
				LanguageProSet.getInstance().getLanProperty(
						"Link Speed"),
				SwingConstants.LEFT);
		jlGigabitLocalLinkSpeed.setPreferredSize(new Dimension(145, 20));
		c.gridx=0;
		c.gridy=1;
		pane.add(jlGigabitLocalLinkSpeed, c);

		jtfGigabitLocalLinkSpeed = new NTextField();
		jtfGigabitLocalLinkSpeed.setPreferredSize(new Dimension(100, 20));
		jtfGigabitLocalLinkSpeed.setEditable(false);
		c.gridx = 1;
		pane.add(jtfGigabitLocalLinkSpeed, c);

		Border titleBorder = BorderFactory
				.createTitledBorder(LanguageProSet.getInstance()
						.getLanProperty("Local Status"));
		Border emptyBorder=BorderFactory.createEmptyBorder(1,1,1,1);
        Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);
		
		return pane;
	}
	
	/**
	 * Three label/field rows for output packet rates; unlike the other groups, these label texts
	 * are passed in directly without a language lookup.
	 */
	private NPanel buildTStoIPStatusPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5); 

		NLabel jlGigabitIpOutputIpPacketsPerSec = new NLabel("UDP Packets/s",
				SwingConstants.LEFT);
		jlGigabitIpOutputIpPacketsPerSec.setPreferredSize(new Dimension(145, 20));	
		c.gridwidth=1;
		c.gridx=0;
		c.gridy=0;
		
		pane.add(jlGigabitIpOutputIpPacketsPerSec, c);

		jtfGigabitIpOutputIpPacketsPerSec = new NTextField();
		jtfGigabitIpOutputIpPacketsPerSec.setPreferredSize(new Dimension(100, 20));
		jtfGigabitIpOutputIpPacketsPerSec.setEditable(false);
		c.gridx = 1;
		pane.add(jtfGigabitIpOutputIpPacketsPerSec, c);

		NLabel jlGigabitIpOutputColumnFecPktsPerSec = new NLabel("Column FEC Pkts/s",
				SwingConstants.LEFT);
		jlGigabitIpOutputColumnFecPktsPerSec.setPreferredSize(new Dimension(145, 20));
		c.gridx=0;c.gridy=1;
		
		pane.add(jlGigabitIpOutputColumnFecPktsPerSec, c);

		jtfGigabitIpOutputColumnFecPktsPerSec = new NTextField();
		jtfGigabitIpOutputColumnFecPktsPerSec.setPreferredSize(new Dimension(100, 20));
		jtfGigabitIpOutputColumnFecPktsPerSec.setEditable(false);
		c.gridx = 1;
		pane.add(jtfGigabitIpOutputColumnFecPktsPerSec, c);
		
		NLabel jlGigabitIpOutputRowFecPktsPerSec = new NLabel("Row FEC Pkts/s", SwingConstants.LEFT);
		jlGigabitIpOutputRowFecPktsPerSec.setPreferredSize(new Dimension(145, 20));
		c.gridx=0;
		c.gridy=2;
		pane.add(jlGigabitIpOutputRowFecPktsPerSec, c);

		jtfGigabitIpOutputRowFecPktsPerSec = new NTextField();
		jtfGigabitIpOutputRowFecPktsPerSec.setPreferredSize(new Dimension(100, 20));
		jtfGigabitIpOutputRowFecPktsPerSec.setEditable(false);
		c.gridx = 1;
		pane.add(jtfGigabitIpOutputRowFecPktsPerSec, c);
		

		Border titleBorder = BorderFactory
				.createTitledBorder(LanguageProSet.getInstance()
						.getLanProperty("IP Output Status"));
		Border emptyBorder=BorderFactory.createEmptyBorder(1,1,1,1);
        Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);
		
		return pane;
	}
	
	/**
	 * Stacks two parts vertically: a centered flow row holding the lock indicator, then a
	 * four-column grid that pairs two label/field entries on each of three rows.
	 */
	private NPanel buildIPtoTSStatusPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane,BoxLayout.Y_AXIS));
		 
		NPanel lockStatusPane=new NPanel();
		lockStatusPane.setLayout(new FlowLayout(FlowLayout.CENTER));
		NLabel jlGigabitIpInputStatus = new NLabel(LanguageProSet.getInstance().getLanProperty("IP Input Status"), SwingConstants.LEFT);
		jlGigabitIpInputStatus.setPreferredSize(new Dimension(140, 20));
		lockStatusPane.add(jlGigabitIpInputStatus);
		
		// Starts showing the Unlock text, the same text the two-argument setGigabitIpInputStatus
		// writes for any lock code other than 1.
		gigabitInputStatusPane = new LockStatusPane(LanguageProSet
        		.getInstance().getLanProperty("Unlock"), 200, 40);
		gigabitInputStatusPane.setFont(new Font(null, Font.PLAIN,15));
		lockStatusPane.add(gigabitInputStatusPane);
        pane.add(lockStatusPane);
		
		
		NPanel statusParameterPane=new NPanel();
		statusParameterPane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5); 

		NLabel jlGigabitIpInputProtocol = new NLabel(LanguageProSet.getInstance().getLanProperty("IP Input Protocol"),
				SwingConstants.LEFT);
		jlGigabitIpInputProtocol.setPreferredSize(new Dimension(140, 20));
		// gridx steps through 0 to 3 across each row and gridy moves down only when a new row
		// starts, so each row ends up as label, field, label, field.
		c.gridwidth=1;
		c.gridx=0;
		c.gridy=0;
		statusParameterPane.add(jlGigabitIpInputProtocol, c);

		jtfGigabitIpInputProtocol = new NTextField();
		jtfGigabitIpInputProtocol.setPreferredSize(new Dimension(85, 20));
		jtfGigabitIpInputProtocol.setEditable(false);
		c.gridx = 1;
		statusParameterPane.add(jtfGigabitIpInputProtocol, c);
		
		
		NLabel jlGigabitIpInputPktsPerUdpFrame = new NLabel(LanguageProSet.getInstance().getLanProperty("IP Input Pkts Per UDP Frame"),
				SwingConstants.LEFT);
		jlGigabitIpInputPktsPerUdpFrame.setPreferredSize(new Dimension(140, 20));
		c.gridx=2;
		statusParameterPane.add(jlGigabitIpInputPktsPerUdpFrame, c);

		jtfGigabitIpInputPktsPerUdpFrames = new NTextField();
		jtfGigabitIpInputPktsPerUdpFrames.setPreferredSize(new Dimension(85, 20));
		jtfGigabitIpInputPktsPerUdpFrames.setEditable(false);
		c.gridx = 3;
		statusParameterPane.add(jtfGigabitIpInputPktsPerUdpFrames, c);
		

		NLabel jlGigabitIpInputRowFec = new NLabel(LanguageProSet.getInstance().getLanProperty("Row FEC"),
				SwingConstants.LEFT);
		jlGigabitIpInputRowFec.setPreferredSize(new Dimension(140, 20));
		c.gridx=0;
		c.gridy=1;
		statusParameterPane.add(jlGigabitIpInputRowFec, c);

		jtfGigabitIpInputRowFec = new NTextField();
		jtfGigabitIpInputRowFec.setPreferredSize(new Dimension(85, 20));
		jtfGigabitIpInputRowFec.setEditable(false);
		c.gridx = 1;
		statusParameterPane.add(jtfGigabitIpInputRowFec, c);

		NLabel jlGigabitIpInputColumnFec = new NLabel(LanguageProSet.getInstance().getLanProperty("Column FEC"),
				SwingConstants.LEFT);
		jlGigabitIpInputColumnFec.setPreferredSize(new Dimension(140, 20));
		c.gridx=2;
		statusParameterPane.add(jlGigabitIpInputColumnFec, c);
		
		jtfGigabitIpInputColumnFec = new NTextField();
		jtfGigabitIpInputColumnFec.setPreferredSize(new Dimension(85, 20));
		jtfGigabitIpInputColumnFec.setEditable(false);
		c.gridx = 3;
		statusParameterPane.add(jtfGigabitIpInputColumnFec, c);
		
		
		NLabel jlGigabitIpInputReceivedTsFrames = new NLabel(LanguageProSet.getInstance().getLanProperty("IP Input Received TS Frames"),
				SwingConstants.LEFT);
		jlGigabitIpInputReceivedTsFrames.setPreferredSize(new Dimension(140, 20));
		c.gridx=0;
		c.gridy=2;
		statusParameterPane.add(jlGigabitIpInputReceivedTsFrames, c);
		
		jtfGigabitIpInputReceivedTsFrames = new NTextField();
		jtfGigabitIpInputReceivedTsFrames.setPreferredSize(new Dimension(85, 20));
		jtfGigabitIpInputReceivedTsFrames.setEditable(false);
		c.gridx = 1;
		statusParameterPane.add(jtfGigabitIpInputReceivedTsFrames, c);
		
		
		NLabel jlGigabitIpInputFixedRtpFrames = new NLabel(LanguageProSet.getInstance().getLanProperty("IP Input Fixed RTP Frames"),
				SwingConstants.LEFT);
		jlGigabitIpInputFixedRtpFrames.setPreferredSize(new Dimension(140, 20));
		c.gridx=2;
		statusParameterPane.add(jlGigabitIpInputFixedRtpFrames, c);
		
		jtfGigabitIpInputFixedRtpFrames = new NTextField();
		jtfGigabitIpInputFixedRtpFrames.setPreferredSize(new Dimension(85, 20));
		jtfGigabitIpInputFixedRtpFrames.setEditable(false);
		c.gridx = 3;
		statusParameterPane.add(jtfGigabitIpInputFixedRtpFrames, c);
		
		pane.add(statusParameterPane);
		

		Border titleBorder = BorderFactory
				.createTitledBorder(LanguageProSet.getInstance()
						.getLanProperty("IP Input Status"));
		Border emptyBorder=BorderFactory.createEmptyBorder(1,1,1,1);
        Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);
		
		return pane;
	}

	/**
	 * Calls the setter directly when already on the event dispatch thread; otherwise it queues a
	 * Runnable that calls this same method again, and that call then takes the direct branch.
	 * Exceptions are printed and not rethrown, so a bad bean cannot stop the caller's thread.
	 */
	public void displayGigabitLocalStatus(final GigabitLocalStatus gigabitLocalStatus) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setGigabitLocalStatus(gigabitLocalStatus);
			} else {
				// re-enter on the event dispatch thread
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayGigabitLocalStatus(gigabitLocalStatus);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the same thread hand-off as displayGigabitLocalStatus, but for input status. The queued
	 * call runs later, so it shows the bean's field values as they are at that time.
	 */
	public void displayGigabitIpInputStatus(final GigabitIpInStatus gigabitIpInStatus) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setGigabitIpInputStatus(gigabitIpInStatus);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayGigabitIpInputStatus(gigabitIpInStatus);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same thread hand-off for output status; only the setter it reaches is different.
	 */
	public void displayGigabitIpOutputStatus(final GigabitIpOutStatus gigabitIpOutStatus) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setGigabitIpOutputStatus(gigabitIpOutStatus);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayGigabitIpOutputStatus(gigabitIpOutStatus);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Only the local status can clear the whole panel. An up status of 1 updates the link
	 * indicator and speed and hides the banner; any other value resets every field through
	 * cleanGigabitStatus before the banner text is set and shown.
	 */
	private void setGigabitLocalStatus(GigabitLocalStatus gigabitLocalStatus) {
		int upStatus=gigabitLocalStatus.getUpStatus();
		switch (upStatus) {
		case 1:
			int linkStatus=gigabitLocalStatus.getLinkStatus();
			int linkSpeed=gigabitLocalStatus.getLinkSpeed();
			setGigabitLocalLinkStatus(linkStatus);
			setGigabitLocalLinkSpeed(linkSpeed);
			jlGigabitUpStatus.setText("");
			jlGigabitUpStatus.setVisible(false);
			break;
		default:
			cleanGigabitStatus();
			jlGigabitUpStatus.setText("Gigabit IP Board have not startup");
			jlGigabitUpStatus.setVisible(true);
			break;
		}
	}
	
	/**
	 * When the up status is not 1 this does nothing, so the output fields keep their last values;
	 * they are reset only through the local status path.
	 */
	private void setGigabitIpOutputStatus(GigabitIpOutStatus gigabitIpOutStatus) {
		int upStatus=gigabitIpOutStatus.getUpStatus();
		switch (upStatus) {
		case 1:			
			int ipPacketsPerSec = gigabitIpOutStatus.getIpPacketsPerSec();
			int columnFecPktsPerSec = gigabitIpOutStatus.getColumnFecPktsPerSec();
			int rowFecPktsPerSec = gigabitIpOutStatus.getRowFecPktsPerSec();
			
			setGigabitIpOutputIpPacketsPerSec(ipPacketsPerSec);
			setGigabitIpOutputColumnFecPktsPerSec(columnFecPktsPerSec);
			setGigabitIpOutputRowFecPktsPerSec(rowFecPktsPerSec);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Calls the two-argument overload of the same name for the lock indicator, then the per-field
	 * setters. When the up status is not 1, all input fields stay unchanged.
	 */
	private void setGigabitIpInputStatus(GigabitIpInStatus gigabitIpInStatus) {
		int upStatus=gigabitIpInStatus.getUpStatus();
		switch (upStatus) {
		case 1:
			int lockStatus=gigabitIpInStatus.getLockStatus();
			int bitRate=gigabitIpInStatus.getBitRate();
			int protocol=gigabitIpInStatus.getProtocol();
			int columnFec=gigabitIpInStatus.getColumnFec();
			int rowFec=gigabitIpInStatus.getRowFec();
			int pktsPerUdpFrame = gigabitIpInStatus.getPktsPerUdpFrames();
			int receivedTsFrames = gigabitIpInStatus.getReceivedTsFrames();
			int fixedRtpFrames = gigabitIpInStatus.getFixedRtpFrames();
			
			setGigabitIpInputStatus(lockStatus, bitRate);			
			setGigabitIpInputProtocol(protocol);
			setGigabitIpInputColumnFec(columnFec);
			setGigabitIpInputRowFec(rowFec);			
			setGigabitIpInputPktsPerUdpFrame(pktsPerUdpFrame);
			setGigabitIpInputReceivedTsFrames(receivedTsFrames);
			setGigabitIpInputFixedRtpFrames(fixedRtpFrames);			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Resets by passing 0 to every setter. As a result, the link shows disconnected, the speed and
	 * lock show blank and Unlock, the counters show "0", and the protocol shows "UDP" because 0 is
	 * the UDP code.
	 */
	private void cleanGigabitStatus() {
		setGigabitLocalLinkStatus(0);
		setGigabitLocalLinkSpeed(0);		
		setGigabitIpInputStatus(0, 0);
		setGigabitIpInputProtocol(0);
		setGigabitIpInputColumnFec(0);
		setGigabitIpInputRowFec(0);
		setGigabitIpInputPktsPerUdpFrame(0);
		setGigabitIpInputReceivedTsFrames(0);
		setGigabitIpInputFixedRtpFrames(0);
		setGigabitIpOutputIpPacketsPerSec(0);
		setGigabitIpOutputColumnFecPktsPerSec(0);
		setGigabitIpOutputRowFecPktsPerSec(0);
	}

	/**
	 * Only code 1 means connected; 0 and any other value show the disconnected text and set the
	 * indicator's status to false.
	 */
	private void setGigabitLocalLinkStatus(int linkStatus) {
		switch (linkStatus) {
		case 1:
			gigabitLocalLinkStatusPane.setStatusName(LanguageProSet.getInstance().getLanProperty("Local Status Connected"));
			gigabitLocalLinkStatusPane.setStatus(true);
			break;
		default:
			gigabitLocalLinkStatusPane.setStatusName(LanguageProSet.getInstance().getLanProperty("Local Status Disconnected"));
			gigabitLocalLinkStatusPane.setStatus(false);
			break;
		}
	}	

	/**
	 * Maps speed codes to text, for example 2 becomes "100M". Code 0 or any unknown code blanks
	 * the field.
	 */
	private void setGigabitLocalLinkSpeed(int linkSpeed) {
		switch (linkSpeed) {
		case 1:
			jtfGigabitLocalLinkSpeed.setText("10M");
			break;
		case 2:
			jtfGigabitLocalLinkSpeed.setText("100M");
			break;
		case 3:
			jtfGigabitLocalLinkSpeed.setText("1000M");
			break;
		default:
			jtfGigabitLocalLinkSpeed.setText("");
			break;
		}
	}

	/**
	 * A negative count is skipped instead of written, so the field keeps its previous number; 0 is
	 * written as "0".
	 */
	private void setGigabitIpOutputIpPacketsPerSec(int ipPacketsPerSec) {
		if(ipPacketsPerSec<0) {
			return;
		}
		jtfGigabitIpOutputIpPacketsPerSec.setText(String.valueOf(ipPacketsPerSec));
	}

	/**
	 * Follows the same rule as the packet-rate setter: a negative value leaves the field
	 * unchanged.
	 */
	private void setGigabitIpOutputColumnFecPktsPerSec(int columnFecPktsPerSec) {
		if(columnFecPktsPerSec<0) {
			return;
		}
		jtfGigabitIpOutputColumnFecPktsPerSec.setText(String.valueOf(columnFecPktsPerSec));
	}
	
	/**
	 * Follows the same rule: a negative value leaves the field unchanged.
	 */
	private void setGigabitIpOutputRowFecPktsPerSec(int rowFecPktsPerSec) {
		if(rowFecPktsPerSec<0) {
			return;
		}
		jtfGigabitIpOutputRowFecPktsPerSec.setText(String.valueOf(rowFecPktsPerSec));
	}

	/**
	 * Overload taking a lock code and a bit rate in raw units. Lock code 1 produces text such as
	 * "Lock : 38.000000 (MHz)" for a bit rate of 38000000 and sets the status to true. Any other
	 * code writes Unlock with status false and ignores the bit rate.
	 */
	private void setGigabitIpInputStatus(int gigabitIpInStatus,int bitRate) {
		StringBuilder sb = new StringBuilder();
		boolean status = false;
		switch(gigabitIpInStatus){
		case 1:
			// bit rate shown in MHz
			double b=bitRate/1000000.0;
			DecimalFormat df=new DecimalFormat("#.000000");
			// The "#" integer pattern would drop the leading zero, so a bit rate of 500000 would
			// format as ".500000"; requiring one integer digit makes it "0.500000".
			df.setMinimumIntegerDigits(1);
			String s=df.format(b);
			sb.append(LanguageProSet.getInstance().getLanProperty("Lock"));
			sb.append(" : ");
			sb.append(s);
			sb.append(" (MHz)");
			status = true;
			break;
		default:
			sb.append(LanguageProSet.getInstance().getLanProperty("Unlock"));
			status = false;
			break;
		}
		sb.trimToSize();
		gigabitInputStatusPane.setStatusName(sb.toString());
		gigabitInputStatusPane.setStatus(status);
	}

	/**
	 * Code 0 shows "UDP" and code 1 shows "RTP". Any other code leaves the field as it was, so it
	 * can go on showing the last valid protocol.
	 */
	private void setGigabitIpInputProtocol(int protocol) {
		switch(protocol) {
			case 0:
				jtfGigabitIpInputProtocol.setText("UDP");
				break;
			case 1:
				jtfGigabitIpInputProtocol.setText("RTP");
				break;
			default:
				break;
		}
	}
	
	/**
	 * A negative value is skipped and the previous text stays; zero or any positive count is shown
	 * as a decimal string.
	 */
	private void setGigabitIpInputColumnFec(int columnFec) {
		if(columnFec<0) {
			return;
		}
		jtfGigabitIpInputColumnFec.setText(String.valueOf(columnFec));
	}
	
	/**
	 * Follows the same skip-on-negative rule as the column FEC setter.
	 */
	private void setGigabitIpInputRowFec(int rowFec) {
		if(rowFec<0) {
			return;
		}
		jtfGigabitIpInputRowFec.setText(String.valueOf(rowFec));
	}
	
	/**
	 * Follows the same skip-on-negative rule; the field it writes has a plural name while the
	 * parameter name is singular.
	 */
	private void setGigabitIpInputPktsPerUdpFrame(int pktsPerUdpFrame) {
		if(pktsPerUdpFrame<0) {
			return;
		}
		jtfGigabitIpInputPktsPerUdpFrames.setText(String.valueOf(pktsPerUdpFrame));

	}
	
	/**
	 * Follows the same skip-on-negative rule for the received TS frame count.
	 */
	private void setGigabitIpInputReceivedTsFrames(int receivedTsFrames) {
		if(receivedTsFrames<0) {
			return;
		}
		jtfGigabitIpInputReceivedTsFrames.setText(String.valueOf(receivedTsFrames));
	}
		
	/**
	 * Follows the same skip-on-negative rule for the fixed RTP frame count.
	 */
	private void setGigabitIpInputFixedRtpFrames(int fixedRtpFrames) {
		if(fixedRtpFrames<0) {
			return;
		}
		jtfGigabitIpInputFixedRtpFrames.setText(String.valueOf(fixedRtpFrames));
	}
}
