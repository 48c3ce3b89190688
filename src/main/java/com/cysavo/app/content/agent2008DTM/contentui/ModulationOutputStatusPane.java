/*
 * Shows the live status of one modulation output (QAM or COFDM) as a small Swing panel of icon
 * checkboxes and read-only text fields. The constructor stores the output info and device type,
 * then builds only the layout that matches the info's output mode and, for QAM, the device type.
 * Later status updates enter through setModulationOutputStatusInfo, which dispatches by mode to
 * setters that change the icons, texts and bit-rate fields. Those setters write to the widgets
 * that were built, so each update has to match the layout chosen at construction.
 */
package com.cysavo.app.content.agent2008DTM.contentui;

import com.cysavo.common.tools.ImageTools;
import com.cysavo.content.beans.params.CofdmOutputInfo;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.QamOutputInfo;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ModulationOutputStatusPane extends JPanel
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Checkboxes act as status lamps: their icon and text carry the state. Only those in the
	 * layout built at construction are created; the rest stay null.
	 */
	private JCheckBox jcbCOutStartupStatus;
	private JCheckBox jcbCOutTransducerStatus;
	private JCheckBox jcbTsSyncStatus;
	private JCheckBox jcbTsBitRateStatus;
	private JCheckBox jcbTOutStartupStatus;
	private JCheckBox jcbTOutTransducerStatus;
	
	/**
	 * Read-only bit-rate fields that exist only in the device type 6531 QAM layout; they hold
	 * values divided by 1000.
	 */
	private JTextField jtfQamTotalBitRate;
	private JTextField jtfQamValidBitRate;
	
	private int deviceType;
	/**
	 * The info given at construction; its output mode picks the layout and is read again by
	 * setQAMOutputStatus.
	 */
	private ModulationOutputInfo modulationOutputInfo;
	
	public ModulationOutputStatusPane(ModulationOutputInfo modulationOutputInfo, int deviceType)
	{
		this.modulationOutputInfo = modulationOutputInfo;
		this.deviceType = deviceType;
		buildUI();
	}
	
	private void buildUI()
	{
		// Mode 0 builds the QAM layout and mode 1 the COFDM layout; any other mode adds nothing to
		// the panel.
		int outputMode = modulationOutputInfo.getOutputMode();
		switch (outputMode)
		{
		case 0 :
			
			add(buildQAMStatusInfoPane());
			break;
		case 1 :
			
			add(buildCOFDMStatusInfoPane());
			break;
		}
	}
	
	/**
	 * Puts the two COFDM lamps in rows 0 and 1 of column 0; fill BOTH lets them stretch to their
	 * grid cells.
	 */
	public JPanel buildCOFDMStatusInfoPane()
	{
		JPanel pane = new JPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(5, 5, 5, 5);
		constraints.fill = GridBagConstraints.BOTH;
		
		jcbTOutStartupStatus = new JCheckBox();
		jcbTOutStartupStatus.setPreferredSize(new Dimension(220, 25));
		constraints.gridwidth = 1;
		constraints.gridx = 0;
		constraints.gridy = 0;
		pane.add(jcbTOutStartupStatus, constraints);
		
		jcbTOutTransducerStatus = new JCheckBox();
		jcbTOutTransducerStatus.setPreferredSize(new Dimension(220, 25));
		constraints.gridy = 1;
		pane.add(jcbTOutTransducerStatus, constraints);
		
		return pane;
	}
	
	/**
	 * Device types 6521 and 6522 share the two-lamp layout, 6531 gets the five-row layout, and any
	 * other type returns null.
	 */
	public JPanel buildQAMStatusInfoPane()
	{
		switch (deviceType)
		{
		case 6521 :
		case 6522 :
			return buildDTM2008QAMStatusInfoPane();
		case 6531 :
			return buildQTM2008QAMStatusInfoPane();
		
		}
		return null;
	}
	
	/**
	 * Five rows in column 0: startup, TS sync and TS bit-rate lamps, then the valid and total
	 * bit-rate fields. The lamps have no border, focus ring or filled background, so only their
	 * centred icon and text show.
	 */
	private JPanel buildQTM2008QAMStatusInfoPane()
	{
		JPanel pane = new JPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(5, 5, 5, 5);
		constraints.gridx = 0;
		constraints.gridy = 0;
		
		jcbCOutStartupStatus = new JCheckBox();
		jcbCOutStartupStatus.setPreferredSize(new Dimension(125, 20));
		jcbCOutStartupStatus.setBorderPainted(false);
		jcbCOutStartupStatus.setFocusPainted(false);
		jcbCOutStartupStatus.setContentAreaFilled(false);
		jcbCOutStartupStatus.setHorizontalAlignment(JCheckBox.CENTER);
		pane.add(jcbCOutStartupStatus, constraints);
		
		constraints.gridy = 1;
		jcbTsSyncStatus = new JCheckBox();
		jcbTsSyncStatus.setPreferredSize(new Dimension(125, 20));
		jcbTsSyncStatus.setBorderPainted(false);
		jcbTsSyncStatus.setFocusPainted(false);
		jcbTsSyncStatus.setContentAreaFilled(false);
		jcbTsSyncStatus.setHorizontalAlignment(JCheckBox.CENTER);
		pane.add(jcbTsSyncStatus, constraints);
		
		constraints.gridy = 2;
		jcbTsBitRateStatus = new JCheckBox();
		jcbTsBitRateStatus.setPreferredSize(new Dimension(125, 20));
		jcbTsBitRateStatus.setBorderPainted(false);
		jcbTsBitRateStatus.setFocusPainted(false);
		jcbTsBitRateStatus.setContentAreaFilled(false);
		jcbTsBitRateStatus.setHorizontalAlignment(JCheckBox.CENTER);
		pane.add(jcbTsBitRateStatus, constraints);
		
		constraints.gridy = 3;
		jtfQamValidBitRate = new JTextField();
		jtfQamValidBitRate.setPreferredSize(new Dimension(125, 20));
		jtfQamValidBitRate.setHorizontalAlignment(JTextField.RIGHT);
		jtfQamValidBitRate.setEditable(false);
		pane.add(jtfQamValidBitRate, constraints);
		
		constraints.gridy = 4;
		jtfQamTotalBitRate = new JTextField();
		jtfQamTotalBitRate.setPreferredSize(new Dimension(125, 20));
		jtfQamTotalBitRate.setHorizontalAlignment(JTextField.RIGHT);
		jtfQamTotalBitRate.setEditable(false);
		pane.add(jtfQamTotalBitRate, constraints);
		
		return pane;
	}
	
	/**
	 * Two lamps for startup and transducer status; the whole pane is fixed at 185x160.
	 */
	private JPanel buildDTM2008QAMStatusInfoPane()
	{
		JPanel pane = new JPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(5, 5, 5, 5);
		constraints.gridx = 0;
		constraints.gridy = 0;
		
		jcbCOutStartupStatus = new JCheckBox();
		jcbCOutStartupStatus.setPreferredSize(new Dimension(165, 20));
		jcbCOutStartupStatus.setFocusPainted(false);
		pane.add(jcbCOutStartupStatus, constraints);
		
		constraints.gridy = 1;
		jcbCOutTransducerStatus = new JCheckBox();
		jcbCOutTransducerStatus.setPreferredSize(new Dimension(165, 20));
		jcbCOutTransducerStatus.setFocusPainted(false);
		pane.add(jcbCOutTransducerStatus, constraints);
		
		pane.setPreferredSize(new Dimension(185, 160));
		return pane;
	}
	
	/**
	 * Code 0 shows the lock icon with "UC Lock", 1 the unlock icon; 255 and every other value show
	 * the yellow "No Support" lamp.
	 */
	private void setCOutTransducerStatus(int transducerStatus)
	{
		String text = "";
		ImageIcon icon = null;
		switch (transducerStatus)
		{
		case 0 :
			icon = ImageTools.LOCK_ICON;
			text = "UC Lock";
			break;
		case 1 :
			icon = ImageTools.UNLOCK_ICON;
			text = "UC UnLock";
			break;
		case 255 :
		default :
			icon = ImageTools.YELLOW_ICON;
			text = "No Support";
			break;
		}
		jcbCOutTransducerStatus.setIcon(icon);
		jcbCOutTransducerStatus.setText(text);
	}
	
	/**
	 * Here the mapping is the other way round from the transducer lamp: 1 gives the lock icon and
	 * 0 the unlock icon, both with the same "Board Ready" text.
	 */
	private void setCOutStartupStatus(int startupStatus)
	{
		String text = "";
		ImageIcon icon = null;
		switch (startupStatus)
		{
		case 0 :
			text = "QAM Board Ready";
			icon = ImageTools.UNLOCK_ICON;
			break;
		case 1 :
			text = "QAM Board Ready";
			icon = ImageTools.LOCK_ICON;
			break;
		case 255 :
		default :
			text = "No Support";
			icon = ImageTools.YELLOW_ICON;
			break;
		}
		// The text is set only for device type 6521; for 6522 and 6531 only the icon changes, so
		// the lamp keeps any earlier text.
		switch (deviceType)
		{
		case 6521 :
			
			jcbCOutStartupStatus.setText(text);
			break;
		case 6531 :
		}
		jcbCOutStartupStatus.setIcon(icon);
	}
	
	/**
	 * 0 shows the unlock icon, 1 the lock icon and any other value the yellow icon; the lamp
	 * exists only in the 6531 layout.
	 */
	private void setModulationOutputTsSyncStatus(int tsSyncStatus)
	{
		ImageIcon icon;
		switch (tsSyncStatus)
		{
		case 0 :
			icon = ImageTools.UNLOCK_ICON;
			break;
		case 1 :
			icon = ImageTools.LOCK_ICON;
			break;
		default :
			icon = ImageTools.YELLOW_ICON;
			break;
		}
		jcbTsSyncStatus.setIcon(icon);
	}
	
	private void setModulationOutputTsBitRateStatus(int tsBitRateStatus)
	{
		ImageIcon icon;
		switch (tsBitRateStatus)
		{
		case 0 :
			icon = ImageTools.UNLOCK_ICON;
			break;
		case 1 :
			icon = ImageTools.LOCK_ICON;
			break;
		default :
			icon = ImageTools.YELLOW_ICON;
			break;
		}
		jcbTsBitRateStatus.setIcon(icon);
	}
	
	public void setCvalidBitRate(int qamValidBitRate)
	{
		String validBitRate = getBitRateString(qamValidBitRate);
		jtfQamValidBitRate.setText(validBitRate);
	}
	
	/**
	 * Divides as a double, so nothing is truncated: 38015 gives "38.015" and 38000 gives "38.0".
	 */
	public String getBitRateString(int bitRate)
	{
		double rate = ((double) bitRate) / 1000;
		return String.valueOf(rate);
	}
	
	public void setCtotalBitRate(int qamTotalBitRate)
	{
		String totalBitRate = getBitRateString(qamTotalBitRate);
		jtfQamTotalBitRate.setText(totalBitRate);
	}
	
	/**
	 * COFDM startup uses the same codes as the QAM one: 1 is the lock icon, 0 the unlock icon,
	 * anything else "No Support".
	 */
	public void setTOutStartupStatus(int startupStatus)
	{
		ImageIcon icon;
		String text = "";
		switch (startupStatus)
		{
		case 0 :
			icon = ImageTools.UNLOCK_ICON;
			text = "COFDM Board Ready";
			break;
		case 1 :
			icon = ImageTools.LOCK_ICON;
			text = "COFDM Board Ready";
			break;
		default :
			icon = ImageTools.YELLOW_ICON;
			text = "No Support";
			break;
		}
		jcbTOutStartupStatus.setIcon(icon);
		jcbTOutStartupStatus.setText(text);
	}
	
	public void setTOutTransducerStatus(int transducerStatus)
	{
		ImageIcon icon;
		String text = "";
		switch (transducerStatus)
		{
		case 0 :
			icon = ImageTools.LOCK_ICON;
			text = "UC Lock";
			break;
		case 1 :
			icon = ImageTools.UNLOCK_ICON;
			text = "UC UnLock";
			break;
		case 255 :
		default :
			icon = ImageTools.YELLOW_ICON;
			text = "No Support";
			break;
		}
		jcbTOutTransducerStatus.setIcon(icon);
		jcbTOutTransducerStatus.setText(text);
	}
	
	/**
	 * Dispatches on the mode of the argument, not on the mode stored at construction, so the
	 * argument has to carry the same mode the layout was built for.
	 */
	public void setModulationOutputStatusInfo(
			ModulationOutputInfo modulationOutputInfo)
	{
		int modulationMode = modulationOutputInfo.getOutputMode();
		
		switch (modulationMode)
		{
		case 0 :
			QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
			setQAMOutputStatus(qamOutputInfo);
			break;
		case 1 :
			CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
			setCofdmOutputInfo(cofdmOutputInfo);
			break;
		}
		
	}
	
	public void setCofdmOutputInfo(CofdmOutputInfo cofdmOutputInfo)
	{
		int startupStatus = cofdmOutputInfo.getStartupStatus();
		int transducerStatus = cofdmOutputInfo.getTransducerStatus();
		setTOutStartupStatus(startupStatus);
		setTOutTransducerStatus(transducerStatus);
	}
	
	public void setQAMOutputStatus(QamOutputInfo qamOutputInfo)
	{
		int startupStatus = qamOutputInfo.getStartupStatus();
		// Reads the mode of the info stored at construction, not of the info passed in.
		int modulationOutputMode = modulationOutputInfo.getOutputMode();
		
		setCOutStartupStatus(startupStatus);
		// 6521 also updates the transducer lamp, 6522 updates only startup, and 6531 updates the
		// sync and bit-rate lamps and both rate fields.
		switch (deviceType)
		{
		case 6521 :
			
			if (modulationOutputMode == 0)
			{
				int transducerStatus = qamOutputInfo.getTransducerStatus();
				setCOutTransducerStatus(transducerStatus);
			}
			break;
		case 6531 :
			
			int tsSyncStatus = qamOutputInfo.getTsSyncStatus();
			int tsBitRateStatus = qamOutputInfo.getTsBitRateStatus();
			int validBitRate = qamOutputInfo.getValidBitRate();
			int totalBitRate = qamOutputInfo.getTotalBitRate();
			setModulationOutputTsSyncStatus(tsSyncStatus);
			setModulationOutputTsBitRateStatus(tsBitRateStatus);
			setCvalidBitRate(validBitRate);
			setCtotalBitRate(totalBitRate);
			break;
		}
	}
}
