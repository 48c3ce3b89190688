/*
 * A modal, read-only dialog showing one alarm's IP, device name, level, occurrence and resolution
 * times, description and an operation text passed in by the caller. buildCenterPane places a grid
 * of labels and non-editable text areas above a Close button. The Close button and the window's
 * close action both dispose the dialog. setVisible() sizes it and centers it on the main alarm
 * panel.
 */
package com.cysavo.alarm.ui;

import com.cysavo.alarm.tools.AlarmTools;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class AlarmDetailUI extends NDialog {

	private static final long serialVersionUID = 1L;

	private AlarmMainUI alarmMainUI;

	private AlarmInfo alarmInfo;

	/**
	 * Free text shown as given in the last row; it is not taken from alarmInfo.
	 */
	private String trap_operation;

	private NButton jbClose;

	public AlarmDetailUI(AlarmMainUI alarmMainUI, AlarmInfo alarmInfo, String trap_operation) {
		// The owner is the window that contains alarmMainUI, so the dialog blocks that window
		// while open.
		super(SwingUtilities.windowForComponent(alarmMainUI), true);
		this.alarmMainUI = alarmMainUI;
		this.alarmInfo = alarmInfo;
		this.trap_operation = trap_operation;
		this.buildUI();
		this.setTitle(LanguageProSet.getInstance().getLanProperty("Alarm Detail"));
		this.setIconImage(ImageTools.appTitleIcon.getImage());
		this.initListener();
	}

	protected void initListener() {
		super.initListener();

		jbClose.addActionListener(this);
	}

	protected NPanel buildCenterPane() {
		NPanel pane = super.buildCenterPane();

		pane.add(buildTopPane(), BorderLayout.CENTER);
		pane.add(buildSouthPane(), BorderLayout.SOUTH);

		return pane;
	}

	private NPanel buildTopPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		// One constraints object is reused for every row: gridy steps 0 to 6, gridx alternates 0
		// for the label and 1 for the value, and fill and insets apply to all cells.
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(8, 5, 0, 5);

		c.gridx = 0;
		c.gridy = 0;
		NLabel jlip = new NLabel("IP : ", SwingConstants.LEFT);
		pane.add(jlip, c);
		c.gridx = 1;
		JTextArea deviceIp = new JTextArea(alarmInfo.getTrapIp());
		deviceIp.setPreferredSize(new Dimension(180, 20));
		deviceIp.setBorder(BorderFactory.createLineBorder(Color.gray));
		deviceIp.setEditable(false);
		pane.add(deviceIp, c);

		c.gridx = 0;
		c.gridy = 1;
		NLabel jlDeviceName = new NLabel("Device Name : ", SwingConstants.LEFT);
		pane.add(jlDeviceName, c);
		c.gridx = 1;
		JTextArea deviceName = new JTextArea(alarmInfo.getDeviceName());
		deviceName.setPreferredSize(new Dimension(180, 20));
		deviceName.setBorder(BorderFactory.createLineBorder(Color.gray));
		deviceName.setEditable(false);
		pane.add(deviceName, c);

		c.gridx = 0;
		c.gridy = 2;
		NLabel jlTrapLevel = new NLabel("Trap Level : ", SwingConstants.LEFT);
		pane.add(jlTrapLevel, c);
		c.gridx = 1;
		// The numeric level is shown as text from AlarmTools.getLevelByInt rather than as the raw
		// int.
		JTextArea trapLevel = new JTextArea(getTrapLevel(alarmInfo.getTrapLevel()));
		trapLevel.setPreferredSize(new Dimension(180, 20));
		trapLevel.setBorder(BorderFactory.createLineBorder(Color.gray));
		trapLevel.setEditable(false);
		pane.add(trapLevel, c);

		c.gridx = 0;
		c.gridy = 3;
		NLabel jlOccurrenceTime = new NLabel("Occurrence Time : ", SwingConstants.LEFT);
		pane.add(jlOccurrenceTime, c);
		c.gridx = 1;
		JTextArea occurrenceTime = new JTextArea(alarmInfo.getTrapOccurrenceTime());
		occurrenceTime.setPreferredSize(new Dimension(180, 20));
		occurrenceTime.setBorder(BorderFactory.createLineBorder(Color.gray));
		occurrenceTime.setEditable(false);
		pane.add(occurrenceTime, c);

		c.gridx = 0;
		c.gridy = 4;
		NLabel jlResolutionTime = new NLabel("Resolution Time : ", SwingConstants.LEFT);
		pane.add(jlResolutionTime, c);
		c.gridx = 1;
		JTextArea resolutionTime = new JTextArea(alarmInfo.getTrapResolutionTime());
		resolutionTime.setPreferredSize(new Dimension(180, 20));
		resolutionTime.setBorder(BorderFactory.createLineBorder(Color.gray));
		resolutionTime.setEditable(false);
		pane.add(resolutionTime, c);

		c.gridx = 0;
		c.gridy = 5;
		NLabel jlTrapDescription = new NLabel("Trap Description : ", SwingConstants.RIGHT);
		pane.add(jlTrapDescription, c);
		c.gridx = 1;
		JTextArea trapDescription = new JTextArea(alarmInfo.getTrapDescription());
		// Description and operation may be long, so they wrap inside 40-pixel-high scroll panes,
		// while the other values sit in fixed 20-pixel areas.
		trapDescription.setEditable(false);
		trapDescription.setLineWrap(true);
		NScrollPane scrollPaneTrapDesc = new NScrollPane(trapDescription);
		scrollPaneTrapDesc.setPreferredSize(new Dimension(180, 40));
		pane.add(scrollPaneTrapDesc, c);

		c.gridx = 0;
		c.gridy = 6;
		NLabel lbTrapOperation = new NLabel("Trap Operation : ", SwingConstants.LEFT);
		pane.add(lbTrapOperation, c);
		c.gridx = 1;
		JTextArea TrapOperation = new JTextArea(trap_operation);
		TrapOperation.setEditable(false);
		TrapOperation.setLineWrap(true);
		NScrollPane scrollPaneTrapOpera = new NScrollPane(TrapOperation);
		scrollPaneTrapOpera.setPreferredSize(new Dimension(180, 40));
		pane.add(scrollPaneTrapOpera, c);

		return pane;
	}

	private NPanel buildSouthPane() {
		NPanel pane = new NPanel();
		jbClose = new NButton("Close");
		jbClose.setPreferredSize(new Dimension(100, 25));
		pane.add(jbClose);
		return pane;
	}

	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		Object o = e.getSource();
		if (o == jbClose) {
			// Disposing releases the dialog; each detail view is built fresh with a new instance.
			this.dispose();
		}

	}

	/**
	 * No-argument overload: it fixes the size at 400x350, centers on alarmMainUI, then shows the
	 * dialog modally.
	 */
	public void setVisible() {
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setSize(400, 350);
		this.setLocationRelativeTo(alarmMainUI);
		this.setResizable(false);
		this.setVisible(true);
	}

	private String getTrapLevel(int trap_level) {
		return AlarmTools.getLevelByInt(trap_level);
	}
}
