/*
 * Builds a history dialog with two tabs: alarm history through AlarmHistoryUI, and device logs
 * through DeviceLogUI's log pane. Both tabs share the alarm service passed in. The constructor
 * builds the content first, then sets the translated title and the icon, then listeners and
 * initial state. The dialog appears only when the no-argument setVisible is called, which sizes
 * and places it.
 */
package com.cysavo.alarm.ui;

import com.cysavo.alarm.service.AlarmServiceIF;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.main.ui.DeviceLogUI;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;

public class AlarmAndLogHistoryUI extends NDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	private AlarmServiceIF alarmServiceIF;

	private Window window;

	private JTabbedPane tabbedpane;

	private AlarmHistoryUI alarmHistoryUI;

	private DeviceLogUI logHistoryUI;

	/**
	 * 构造方法
	 * 
	 * @param window
	 * @param alarmServiceIF
	 */
	public AlarmAndLogHistoryUI(Window window, AlarmServiceIF alarmServiceIF) {
		super(window, true);
		// The owner window is kept so setVisible can centre the dialog over it.
		this.window = window;
		this.alarmServiceIF = alarmServiceIF;
		this.buildUI();
		this.setTitle(LanguageProSet.getInstance().getLanProperty("History Info"));
		this.setIconImage(ImageTools.appTitleIcon.getImage());
		this.initListener();
		this.init();

	}

	/**
	 * 监听注册方法
	 */
	protected void initListener() {
		super.initListener();
	}

	/**
	 * 初始化方法
	 */
	protected void init() {
		super.init();
	};

	/**
	 * 绘制UI方法
	 */
	@Override
	protected NPanel buildCenterPane() {
		NPanel pane = super.buildCenterPane();
		// The tabs get this dialog as their window: their report, chart and progress windows sit
		// above it, and the Log tab's Cancel closes it.
		alarmHistoryUI = new AlarmHistoryUI(this, alarmServiceIF);
		// The log tab chooses its device itself.
		logHistoryUI = new DeviceLogUI(this, alarmServiceIF);
		tabbedpane = new JTabbedPane();
		tabbedpane.setPreferredSize(new Dimension(100, 22));
		tabbedpane.add(LanguageProSet.getInstance().getLanProperty("Alarm"), alarmHistoryUI);
		tabbedpane.add(LanguageProSet.getInstance().getLanProperty("Log"), logHistoryUI.getLogPane());
		pane.add(tabbedpane, BorderLayout.CENTER);
		return pane;
	}

	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		Object object = e.getSource();
	}

	/**
	 * 设置界面可见
	 */
	public void setVisible() {
		// Closing disposes the dialog rather than hiding it. It is centred on the owner window at
		// a fixed 900 by 600 size that the user cannot change, since resizing is turned off.
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setSize(900, 600);
		this.setLocationRelativeTo(window);
		this.setResizable(false);
		this.setVisible(true);
	}
}
