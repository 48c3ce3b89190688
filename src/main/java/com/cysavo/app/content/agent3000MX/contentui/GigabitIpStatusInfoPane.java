/*
 * Shows gigabit IP board status in a titled Swing panel: a warning label on top, then a local link
 * pane and an IP output pane, plus an IP input pane when the input channel setting is 1. The
 * constructor stores the setting and builds every component. The builders read that setting to
 * choose a stacked two-column layout (setting 1) or one wide row (any other value). Status beans
 * arrive through the public display methods, which move onto the Swing event thread before private
 * setters copy values into read-only text fields and lock panes. Calling displayUICompBy with a
 * different setting tears down and rebuilds the whole panel, replacing every component field.
 */
package com.cysavo.app.content.agent3000MX.contentui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.GigabitIpInStatus;
import com.cysavo.content.beans.params.GigabitIpOutStatus;
import com.cysavo.content.beans.params.GigabitLocalStatus;
import com.cysavo.content.device.ui.LockStatusPane;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class GigabitIpStatusInfoPane extends NPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Warning label in row 0. It is hidden when a local status with up status 1 arrives, and shown
	 * with a message for any other up status.
	 */
	private NLabel jlGigabitUpStatus;

	private NTextField jtfGigabitLocalLinkSpeed;
	private NTextField jtfGigabitIpOutIpPacketsPerSec;
	private NTextField jtfGigabitIpOutColumnFecPktsPerSec;
	private NTextField jtfGigabitIpOutRowFecPktsPerSec;
	private NTextField jtfGigabitIpInProtocol;
	private NTextField jtfGigabitIpInColumnFec;
	private NTextField jtfGigabitIpInRowFec;
	private NTextField jtfGigabitIpInPacketsPerUdpFrame;
	private NTextField jtfGigabitIpInReceivedTsFrames;
	private NTextField jtfGigabitIpInFixedRtpFrames;

	/**
	 * Assigned only when the layout is built with setting 1; builds with any other setting do not
	 * touch it.
	 */
	private NPanel gigabitIpInputStatusPane;

	/**
	 * Lock panes whose status name and boolean state are rewritten by the setters below.
	 */
	private LockStatusPane gigabitLocalLinkStatusPane;
	private LockStatusPane gigabitIpInTsLockStatusPane;

	// setting 1 stacks the panes vertically and adds the IP input status pane
	private int inputChannelSetting = -1;

	/**
	 * Builds the full UI at once, so every field needed for the given setting is set when the
	 * constructor returns. The IP input fields stay null unless the setting is 1.
	 */
	public GigabitIpStatusInfoPane(int inputChannelSetting) {
		this.inputChannelSetting = inputChannelSetting;
		buildUI();
	}

	/**
	 * Used by both the constructor and updateUICompBy. It sets the layout and border itself, so a
	 * rebuild after removeAll starts from scratch. Row 0 holds the warning label and row 1 the
	 * nested status panes; fill BOTH lets both stretch to the column width.
	 */
	private void buildUI() {
		setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		jlGigabitUpStatus = new NLabel("111", SwingConstants.CENTER);
		jlGigabitUpStatus.setFont(new Font("Dialog", Font.BOLD, 12));
		jlGigabitUpStatus.setForeground(Color.red);

		c.gridx = 0;
		c.gridy = 0;
		add(jlGigabitUpStatus, c);

		NPanel gigabitStatusInfoPane = buildGigabitStatusInfoPane();

		c.gridy = 1;
		add(gigabitStatusInfoPane, c);

		// The empty inner border adds a one-pixel gap inside the titled border; each sub-pane is
		// framed the same way.
		Border titleBorder = BorderFactory.createTitledBorder("Gigabit");
		Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		setBorder(compoundBorder);
	}

	/**
	 * Column 0 holds the local and output panes together; column 1 is added only for setting 1.
	 * The local gridx counter moves right after each add, so any further column would land after
	 * the ones already placed.
	 */
	private NPanel buildGigabitStatusInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		int gridx = 0;

		NPanel localStatusAndOutStatusPane = new NPanel();
		// Setting 1 stacks the local pane above the output pane with PAGE_AXIS, leaving column 1
		// of the outer grid for the IP input pane. Any other value puts the two side by side.
		switch (this.inputChannelSetting) {
		case 1:
			localStatusAndOutStatusPane.setLayout(new BoxLayout(localStatusAndOutStatusPane, BoxLayout.PAGE_AXIS));
			break;
		default:
			localStatusAndOutStatusPane.setLayout(new BoxLayout(localStatusAndOutStatusPane, BoxLayout.LINE_AXIS));
			break;
		}

		NPanel localStatusPane = buildLocalStatusPane();
		NPanel ipOutStatusPane = buildTStoIPStatusPane();
		localStatusAndOutStatusPane.add(localStatusPane);
		localStatusAndOutStatusPane.add(ipOutStatusPane);

		c.gridx = gridx;
		pane.add(localStatusAndOutStatusPane, c);
		gridx++;

		switch (inputChannelSetting) {
		case 1:
			gigabitIpInputStatusPane = buildGigabitIpInputStatusPane();
			c.gridx = gridx;
			pane.add(gigabitIpInputStatusPane, c);
			gridx++;
			break;
		default:
			break;
		}

		return pane;
	}

	/**
	 * Holds the link status lock pane and the link speed field. With setting 1 they form two
	 * label-and-value rows in columns 0 and 1. Otherwise all four sit in row 0, columns 0 to 3.
	 */
	private NPanel buildLocalStatusPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 2, 5, 2);

		NLabel jlGigabitLocalLinkStatus = new NLabel(LanguageProSet.getInstance().getLanProperty("Link Status"),
				SwingConstants.LEFT);
		jlGigabitLocalLinkStatus.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlGigabitLocalLinkStatus, c);

		gigabitLocalLinkStatusPane = new LockStatusPane(
				LanguageProSet.getInstance().getLanProperty("Local Status Disconnected"), 120, 40);
		gigabitLocalLinkStatusPane.setFont(new Font(null, Font.PLAIN, 15));
		c.gridx = 1;
		pane.add(gigabitLocalLinkStatusPane, c);

		NLabel jlGigabitLocalLinkSpeed = new NLabel(LanguageProSet.getInstance().getLanProperty("Link Speed"),
				SwingConstants.LEFT);
		jlGigabitLocalLinkSpeed.setPreferredSize(new Dimension(120, 20));
		// GridBagLayout copies the constraints on each add, so reusing c is fine. In the default
		// case only gridx changes, and gridy stays 0 from the first pair.
		switch (this.inputChannelSetting) {
		case 1:
			c.gridx = 0;
			c.gridy = 1;
			break;
		default:
			c.gridx = 2;
			break;
		}
		pane.add(jlGigabitLocalLinkSpeed, c);

		jtfGigabitLocalLinkSpeed = new NTextField();
		jtfGigabitLocalLinkSpeed.setPreferredSize(new Dimension(85, 20));
		jtfGigabitLocalLinkSpeed.setEditable(false);
		switch (this.inputChannelSetting) {
		case 1:
			c.gridx = 1;
			break;
		default:
			c.gridx = 3;
			break;
		}
		pane.add(jtfGigabitLocalLinkSpeed, c);

		Border titleBorder = BorderFactory
				.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Local Status"));
		Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);

		return pane;
	}

	/**
	 * Three label-and-value pairs for UDP, column FEC and row FEC rates. Setting 1 gives rows 0 to
	 * 2 in columns 0 and 1. Any other value lays all six in row 0, columns 0 to 5; for example,
	 * the row FEC field lands at gridx 5.
	 */
	private NPanel buildTStoIPStatusPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		NLabel jlGigabitIpOutIpPacketsPerSec = new NLabel("UDP Packets/s", SwingConstants.LEFT);
		jlGigabitIpOutIpPacketsPerSec.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlGigabitIpOutIpPacketsPerSec, c);

		jtfGigabitIpOutIpPacketsPerSec = new NTextField();
		jtfGigabitIpOutIpPacketsPerSec.setPreferredSize(new Dimension(75, 20));
		jtfGigabitIpOutIpPacketsPerSec.setEditable(false);
		c.gridx = 1;
		pane.add(jtfGigabitIpOutIpPacketsPerSec, c);

		NLabel jlGigabitIpOutColumnFecPktsPerSec = new NLabel("Column FEC Pkts/s", SwingConstants.LEFT);
		jlGigabitIpOutColumnFecPktsPerSec.setPreferredSize(new Dimension(120, 20));
		switch (this.inputChannelSetting) {
		case 1:
			c.gridx = 0;
			c.gridy = 1;
			break;
		default:
			c.gridx = 2;
			break;
		}
		pane.add(jlGigabitIpOutColumnFecPktsPerSec, c);

		jtfGigabitIpOutColumnFecPktsPerSec = new NTextField();
		jtfGigabitIpOutColumnFecPktsPerSec.setPreferredSize(new Dimension(75, 20));
		jtfGigabitIpOutColumnFecPktsPerSec.setEditable(false);
		switch (this.inputChannelSetting) {
		case 1:
			c.gridx = 1;
			break;
		default:
			c.gridx = 3;
			break;
		}
		pane.add(jtfGigabitIpOutColumnFecPktsPerSec, c);

		NLabel jlGigabitIpOutRowFecPktsPerSec = new NLabel("Row FEC Pkts/s", SwingConstants.LEFT);
		jlGigabitIpOutRowFecPktsPerSec.setPreferredSize(new Dimension(120, 20));
		switch (this.inputChannelSetting) {
		case 1:
			c.gridx = 0;
			c.gridy = 2;
			break;
		default:
			c.gridx = 4;
			break;
		}
		pane.add(jlGigabitIpOutRowFecPktsPerSec, c);

		jtfGigabitIpOutRowFecPktsPerSec = new NTextField();
		jtfGigabitIpOutRowFecPktsPerSec.setPreferredSize(new Dimension(75, 20));
		jtfGigabitIpOutRowFecPktsPerSec.setEditable(false);
		switch (this.inputChannelSetting) {
		case 1:
			c.gridx = 1;
			break;
		default:
			c.gridx = 5;
			break;
		}
		pane.add(jtfGigabitIpOutRowFecPktsPerSec, c);

		Border titleBorder = BorderFactory
				.createTitledBorder(LanguageProSet.getInstance().getLanProperty("IP Output Status"));
		Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);

		return pane;
	}

	/**
	 * Built as four rows. The lock status label and pane sit at columns 1 and 2 of row 0, and rows
	 * 1 to 3 each hold two label-and-value pairs in columns 0 to 3. Unlike the other builders,
	 * c.fill keeps its default, so components stay at their preferred sizes.
	 */
	private NPanel buildGigabitIpInputStatusPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		NLabel jlGigabitIpInLockStatus = new NLabel(LanguageProSet.getInstance().getLanProperty("IP Input Status"),
				SwingConstants.LEFT);
		c.gridx = 1;
		c.gridy = 0;
		pane.add(jlGigabitIpInLockStatus, c);

		// Starts with the localized Unlock text until setGigabitIpInStatus replaces it.
		gigabitIpInTsLockStatusPane = new LockStatusPane(LanguageProSet.getInstance().getLanProperty("Unlock"), 190,
				20);
		gigabitIpInTsLockStatusPane.setFont(new Font(null, Font.PLAIN, 15));
		c.gridx = 2;
		pane.add(gigabitIpInTsLockStatusPane, c);

		NLabel jlGigabitIpInProtocol = new NLabel(LanguageProSet.getInstance().getLanProperty("IP Input Protocol"),
				SwingConstants.LEFT);
		jlGigabitIpInProtocol.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlGigabitIpInProtocol, c);

		jtfGigabitIpInProtocol = new NTextField();
		jtfGigabitIpInProtocol.setPreferredSize(new Dimension(85, 20));
		jtfGigabitIpInProtocol.setEditable(false);
		c.gridx = 1;
		pane.add(jtfGigabitIpInProtocol, c);

		NLabel jlGigabitIpInColumnFec = new NLabel(LanguageProSet.getInstance().getLanProperty("Column FEC"),
				SwingConstants.LEFT);
		jlGigabitIpInColumnFec.setPreferredSize(new Dimension(140, 20));
		c.gridx = 2;
		pane.add(jlGigabitIpInColumnFec, c);

		jtfGigabitIpInColumnFec = new NTextField();
		jtfGigabitIpInColumnFec.setPreferredSize(new Dimension(85, 20));
		jtfGigabitIpInColumnFec.setEditable(false);
		c.gridx = 3;
		pane.add(jtfGigabitIpInColumnFec, c);

		NLabel jlGigabitIpInRowFec = new NLabel(LanguageProSet.getInstance().getLanProperty("Row FEC"),
				SwingConstants.LEFT);
		jlGigabitIpInRowFec.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlGigabitIpInRowFec, c);

		jtfGigabitIpInRowFec = new NTextField();
		jtfGigabitIpInRowFec.setPreferredSize(new Dimension(85, 20));
		jtfGigabitIpInRowFec.setEditable(false);
		c.gridx = 1;
		pane.add(jtfGigabitIpInRowFec, c);

		NLabel jlGigabitIpInPacketsPerUdpFrame = new NLabel(
				LanguageProSet.getInstance().getLanProperty("IP Input Pkts Per UDP Frame"), SwingConstants.LEFT);
		jlGigabitIpInPacketsPerUdpFrame.setPreferredSize(new Dimension(140, 20));
		c.gridx = 2;
		pane.add(jlGigabitIpInPacketsPerUdpFrame, c);

		jtfGigabitIpInPacketsPerUdpFrame = new NTextField();
		jtfGigabitIpInPacketsPerUdpFrame.setPreferredSize(new Dimension(85, 20));
		jtfGigabitIpInPacketsPerUdpFrame.setEditable(false);
		c.gridx = 3;
		pane.add(jtfGigabitIpInPacketsPerUdpFrame, c);

		NLabel jlGigabitIpInReceivedTsFrames = new NLabel(
				LanguageProSet.getInstance().getLanProperty("IP Input Received TS Frames"), SwingConstants.LEFT);
		jlGigabitIpInReceivedTsFrames.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlGigabitIpInReceivedTsFrames, c);

		jtfGigabitIpInReceivedTsFrames = new NTextField();
		jtfGigabitIpInReceivedTsFrames.setPreferredSize(new Dimension(85, 20));
		jtfGigabitIpInReceivedTsFrames.setEditable(false);
		c.gridx = 1;
		pane.add(jtfGigabitIpInReceivedTsFrames, c);

		NLabel jlGigabitIpInFixedRtpFrames = new NLabel(
				LanguageProSet.getInstance().getLanProperty("IP Input Fixed RTP Frames"), SwingConstants.LEFT);
		jlGigabitIpInFixedRtpFrames.setPreferredSize(new Dimension(140, 20));
		c.gridx = 2;
		pane.add(jlGigabitIpInFixedRtpFrames, c);

		jtfGigabitIpInFixedRtpFrames = new NTextField();
		jtfGigabitIpInFixedRtpFrames.setPreferredSize(new Dimension(85, 20));
		jtfGigabitIpInFixedRtpFrames.setEditable(false);
		c.gridx = 3;
		pane.add(jtfGigabitIpInFixedRtpFrames, c);

		Border titleBorder = BorderFactory
				.createTitledBorder(LanguageProSet.getInstance().getLanProperty("IP Input Status"));
		Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);

		return pane;
	}

	/**
	 * Can be called from any thread. Off the event thread it posts a Runnable that calls this same
	 * method again, which then runs the setter on the event thread. On the event thread the update
	 * happens at once. Setter exceptions are caught and printed in both paths, because the
	 * re-entered call has its own try.
	 */
	public void displayGigabitLocalStatus(final GigabitLocalStatus gigabitLocalStatusInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setGigabitLocalStatus(gigabitLocalStatusInfo);

			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayGigabitLocalStatus(gigabitLocalStatusInfo);
					}
				};

				javax.swing.SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same event-thread hop as displayGigabitLocalStatus.
	 */
	public void displayGigabitIpOutStatus(final GigabitIpOutStatus gigabitIpOutStatusInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setGigabitIpOutStatus(gigabitIpOutStatusInfo);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayGigabitIpOutStatus(gigabitIpOutStatusInfo);
					}
				};

				javax.swing.SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same event-thread hop. The IP input fields it fills exist only after a build with
	 * setting 1.
	 */
	public void displayGigabitIpInputStatus(final GigabitIpInStatus gigabitIpInputStatus) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setGigabitIpInputStatus(gigabitIpInputStatus);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayGigabitIpInputStatus(gigabitIpInputStatus);
					}

				};

				javax.swing.SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same event-thread hop, so the rebuild in updateUICompBy runs on the event thread.
	 */
	public void displayUICompBy(final int inputChannelSetting) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				updateUICompBy(inputChannelSetting);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayUICompBy(inputChannelSetting);
					}
				};

				javax.swing.SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Up status 1 copies link status and speed and hides the warning. Any other value blanks the
	 * fields through cleanGigabitStatus and shows the warning. Of the three status paths, only
	 * this one clears fields, so a local status that is not up also resets the output and input
	 * panes.
	 */
	private void setGigabitLocalStatus(GigabitLocalStatus gigabitLocalStatus) {
		int upStatus = gigabitLocalStatus.getUpStatus();

		switch (upStatus) {
		case 1:
			int linkStatus = gigabitLocalStatus.getLinkStatus();
			int linkSpeed = gigabitLocalStatus.getLinkSpeed();
			setGigabitLocalLinkStatus(linkStatus);
			setGigabitLocalLinkSpeed(linkSpeed);

			this.jlGigabitUpStatus.setText("");
			this.jlGigabitUpStatus.setVisible(false);
			break;
		default:
			cleanGigabitStatus();

			this.jlGigabitUpStatus.setText("Gigabit IP Board have not startup");
			this.jlGigabitUpStatus.setVisible(true);
			break;
		}
	}

	/**
	 * A non-1 up status leaves the output fields at their last values, unlike the local status
	 * path.
	 */
	private void setGigabitIpOutStatus(GigabitIpOutStatus gigabitIpOutStatus) {
		int upStatus = gigabitIpOutStatus.getUpStatus();

		switch (upStatus) {
		case 1:
			int ipPacketsPerSec = gigabitIpOutStatus.getIpPacketsPerSec();
			int columnFecPktsPerSec = gigabitIpOutStatus.getColumnFecPktsPerSec();
			int rowFecPktsPerSec = gigabitIpOutStatus.getRowFecPktsPerSec();

			setGigabitIpOutIpPacketsPerSec(ipPacketsPerSec);
			setGigabitIpOutColumnFecPktsPerSec(columnFecPktsPerSec);
			setGigabitIpOutRowFecPktsPerSec(rowFecPktsPerSec);
			break;
		default:
			break;
		}
	}

	/**
	 * Reads every input value first, then writes them. Lock status and bit rate go together into
	 * the one lock pane label. A non-1 up status changes nothing.
	 */
	private void setGigabitIpInputStatus(GigabitIpInStatus gigabitIpInputStatus) {
		int upStatus = gigabitIpInputStatus.getUpStatus();

		switch (upStatus) {
		case 1:
			int lockStatus = gigabitIpInputStatus.getLockStatus();
			int bitRate = gigabitIpInputStatus.getBitRate();
			int protocol = gigabitIpInputStatus.getProtocol();
			int columnFec = gigabitIpInputStatus.getColumnFec();
			int rowFec = gigabitIpInputStatus.getRowFec();
			int pktsPerUdpFrame = gigabitIpInputStatus.getPktsPerUdpFrames();
			int receivedTsFrames = gigabitIpInputStatus.getReceivedTsFrames();
			int fixedRtpFrames = gigabitIpInputStatus.getFixedRtpFrames();

			setGigabitIpInStatus(lockStatus, bitRate);
			setGigabitIpInProtocol(protocol);
			setGigabitIpInColumnFec(columnFec);
			setGigabitIpInRowFec(rowFec);
			setGigabitIpInPktsPerUdpFrame(pktsPerUdpFrame);
			setGigabitIpInReceivedTsFrames(receivedTsFrames);
			setGigabitIpInFixedRtpFrames(fixedRtpFrames);
			break;
		default:
			break;
		}
	}

	/**
	 * The same setting returns at once, keeping the current values. A new setting removes all
	 * children, then stores the setting before buildUI, because the builders read the field, not
	 * the argument. The rebuilt fields start empty until the next status updates arrive; the final
	 * validate lays out the new children.
	 */
	private void updateUICompBy(int inputChannelSetting) {
		if (this.inputChannelSetting != inputChannelSetting) {
			removeAll();
			validate();
		} else {
			return;
		}

		this.inputChannelSetting = inputChannelSetting;
		buildUI();

		validate();
	}

	/**
	 * Passing zeros gives a Disconnected lock pane, empty speed text, and "0" in the rate fields,
	 * since 0 passes their negative guard. The IP input fields are reset only for setting 1, the
	 * same setting under which they are built.
	 */
	private void cleanGigabitStatus() {
		setGigabitLocalLinkStatus(0);
		setGigabitLocalLinkSpeed(0);
		setGigabitIpOutIpPacketsPerSec(0);
		setGigabitIpOutColumnFecPktsPerSec(0);
		setGigabitIpOutRowFecPktsPerSec(0);

		switch (this.inputChannelSetting) {
		case 1:
			setGigabitIpInStatus(0, 0);
			setGigabitIpInProtocol(0);
			setGigabitIpInColumnFec(0);
			setGigabitIpInRowFec(0);
			setGigabitIpInPktsPerUdpFrame(0);
			setGigabitIpInReceivedTsFrames(0);
			setGigabitIpInFixedRtpFrames(0);
			break;
		default:
			break;
		}
	}

	/**
	 * 1 means connected. Any other value, including the 0 used for clearing, shows the
	 * Disconnected text with a false state.
	 */
	private void setGigabitLocalLinkStatus(int linkStatus) {
		switch (linkStatus) {
		case 1:
			this.gigabitLocalLinkStatusPane
					.setStatusName(LanguageProSet.getInstance().getLanProperty("Local Status Connected"));
			this.gigabitLocalLinkStatusPane.setStatus(true);
			break;
		default:
			this.gigabitLocalLinkStatusPane
					.setStatusName(LanguageProSet.getInstance().getLanProperty("Local Status Disconnected"));
			this.gigabitLocalLinkStatusPane.setStatus(false);
			break;
		}
	}

	/**
	 * Codes 1, 2 and 3 map to 10M, 100M and 1000M. Anything else, such as 0, empties the field.
	 */
	private void setGigabitLocalLinkSpeed(int linkSpeed) {
		switch (linkSpeed) {
		case 1:
			this.jtfGigabitLocalLinkSpeed.setText("10M");
			break;
		case 2:
			this.jtfGigabitLocalLinkSpeed.setText("100M");
			break;
		case 3:
			this.jtfGigabitLocalLinkSpeed.setText("1000M");
			break;
		default:
			this.jtfGigabitLocalLinkSpeed.setText("");
			break;
		}
	}

	/**
	 * A negative value leaves the previous text in place; 0 and above are shown in decimal.
	 */
	private void setGigabitIpOutIpPacketsPerSec(int ipPacketsPerSec) {
		if (ipPacketsPerSec < 0)
			return;

		this.jtfGigabitIpOutIpPacketsPerSec.setText(String.valueOf(ipPacketsPerSec));
	}

	private void setGigabitIpOutColumnFecPktsPerSec(int columnFecPktsPerSec) {
		if (columnFecPktsPerSec < 0)
			return;

		this.jtfGigabitIpOutColumnFecPktsPerSec.setText(String.valueOf(columnFecPktsPerSec));
	}

	private void setGigabitIpOutRowFecPktsPerSec(int rowFecPktsPerSec) {
		if (rowFecPktsPerSec < 0)
			return;

		this.jtfGigabitIpOutRowFecPktsPerSec.setText(String.valueOf(rowFecPktsPerSec));
	}

	/**
	 * Lock value 1 shows the localized Lock word with the bit rate in MHz and a true state. Any
	 * other value shows Unlock with a false state and ignores bitRate.
	 */
	private void setGigabitIpInStatus(int gigabitIpInStatus, int bitRate) {
		StringBuilder sb = new StringBuilder();
		boolean status = false;

		switch (gigabitIpInStatus) {
		case 1:
			// Dividing by the double 1E06 avoids integer truncation: 27000000 gives 27.0.
			double b = bitRate / 1E06;
			DecimalFormat df = new DecimalFormat("#.000000");
			// The pattern alone would print a rate under 1 MHz with no leading digit. With this
			// line, 500000 gives 0.500000 and 27000000 gives 27.000000, so the label reads, for
			// example, Lock : 27.000000 (MHz).
			df.setMinimumIntegerDigits(1);

			String s = df.format(b);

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

		this.gigabitIpInTsLockStatusPane.setStatusName(sb.toString());
		this.gigabitIpInTsLockStatusPane.setStatus(status);
	}

	/**
	 * 0 shows UDP and 1 shows RTP; other codes leave the field unchanged. The clear path passes 0,
	 * so it writes UDP rather than blanking the field.
	 */
	private void setGigabitIpInProtocol(int protocol) {
		switch (protocol) {
		case 0:
			this.jtfGigabitIpInProtocol.setText("UDP");
			break;
		case 1:
			this.jtfGigabitIpInProtocol.setText("RTP");
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the same negative guard as the output rate setters; this setter and the next three
	 * differ only in the field they write.
	 */
	private void setGigabitIpInColumnFec(int columnFec) {
		if (columnFec < 0)
			return;

		this.jtfGigabitIpInColumnFec.setText(String.valueOf(columnFec));
	}

	private void setGigabitIpInRowFec(int rowFec) {
		if (rowFec < 0)
			return;

		this.jtfGigabitIpInRowFec.setText(String.valueOf(rowFec));
	}

	private void setGigabitIpInPktsPerUdpFrame(int pktsPerUdpFrame) {
		if (pktsPerUdpFrame < 0)
			return;

		this.jtfGigabitIpInPacketsPerUdpFrame.setText(String.valueOf(pktsPerUdpFrame));
	}

	private void setGigabitIpInReceivedTsFrames(int receivedTsFrames) {
		if (receivedTsFrames < 0)
			return;

		this.jtfGigabitIpInReceivedTsFrames.setText(String.valueOf(receivedTsFrames));
	}

	private void setGigabitIpInFixedRtpFrames(int fixedRtpFrames) {
		if (fixedRtpFrames < 0)
			return;

		this.jtfGigabitIpInFixedRtpFrames.setText(String.valueOf(fixedRtpFrames));
	}
}
