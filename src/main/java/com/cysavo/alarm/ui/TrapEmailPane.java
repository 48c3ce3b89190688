/*
 * Builds the email alarm settings panel: a sender section at the top with address, password, SMTP
 * host and a Login button, and a recipient table below it with Add, Delete and Edit buttons. The
 * constructor creates the widgets, then attaches a MailConfigListener built with this pane, then
 * loads the stored receiver list and sender settings from AlarmServiceIF into the table and
 * fields. Every button click and every save() call is forwarded to that listener. The listener can
 * reach the pane's values through the public getters, setters and getMailTable(), and
 * ReceiverAddAndUpdateUI uses the same table accessor. The recipient controls start disabled until
 * setComponentEnable(true) is called.
 */
package com.cysavo.alarm.ui;

import com.cysavo.alarm.bean.EmailSenderInfo;
import com.cysavo.alarm.bean.ReceiverInfo;
import com.cysavo.alarm.service.AlarmServiceIF;
import com.cysavo.alarm.ui.listener.MailConfigListener;
import com.cysavo.alarm.ui.model.MailTableModel;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.interfaces.SettingIF;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NPasswordField;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ListSelectionModel;

/**
 * Title: 用户邮箱设置类
 * Description：用户邮箱信息界面
 */
public class TrapEmailPane extends NPanel implements ActionListener, SettingIF {

	private static final long serialVersionUID = 1L;
	private NButton jbtDeleteReceiverInfo; // 删除邮箱按钮
	private NButton jbtAddReceiverInfo; // 添加邮箱按钮
	private NButton jbtEditReceiverInfo; // 编辑邮箱按钮
	private NButton jbtLogin; // 登陆按钮
	private NPasswordField npfPassword; // 邮箱密码
	private NTable mailTable; // 用户邮箱信息table
	private NTextField jtfMailSender; // 用户邮箱
	private NTextField jtfSmtp; // 邮箱smtp

	/**
	 * Source of the initial receiver list and sender settings; also exposed through
	 * getAlarmServiceIF.
	 */
	private AlarmServiceIF alarmServiceIF;
	/**
	 * Created in initLisner; it handles all four buttons and save().
	 */
	private MailConfigListener mailConfigListener;

	/**
	 * 构造函数
	 */
	public TrapEmailPane(AlarmServiceIF alarmServiceIF) {
		this.alarmServiceIF = alarmServiceIF;
		// The order matters: initLisner registers on buttons that initUI creates, and initUserInfo
		// fills the table model and fields that initUI creates, so running either step before
		// initUI would fail on null fields.
		this.initUI();
		this.initLisner();
		this.initUserInfo();
	}

	/**
	 * 初始化界面元素监听器
	 */
	private void initLisner() {
		// The listener is created before any button is wired, because actionPerformed calls it
		// without a null check.
		mailConfigListener = new MailConfigListener(this);
		jbtAddReceiverInfo.addActionListener(this);
		jbtEditReceiverInfo.addActionListener(this);
		jbtDeleteReceiverInfo.addActionListener(this);
		jbtLogin.addActionListener(this);
	}

	/**
	 * 设置组件的可用状态
	 * @param enabled
	 */
	public void setComponentEnable(boolean enabled) {
		// Only the recipient buttons and the table are toggled; the sender fields and the Login
		// button stay usable.
		jbtDeleteReceiverInfo.setEnabled(enabled);
		jbtAddReceiverInfo.setEnabled(enabled);
		jbtEditReceiverInfo.setEnabled(enabled);
		mailTable.setEnabled(enabled);
	}
	
	/**
	 * 初始化用户信息
	 */
	private void initUserInfo() {
		@SuppressWarnings("unchecked")
		List<ReceiverInfo> receiverInfoList = alarmServiceIF.getAlarmEmailManagerIF().getEmailReceiverInfo().getReceiver_user_list();
		MailTableModel tableModel = (MailTableModel) mailTable.getModel();
		tableModel.addReceiverInfoList(receiverInfoList);
		// The stored sender username, password and mail server host are copied straight into the
		// three sender fields.
		EmailSenderInfo emailSenderInfo = alarmServiceIF.getAlarmEmailManagerIF().getEmailSenderInfo();
		this.setMailSender(emailSenderInfo.getUserName());
		this.setMailSenderPassword(emailSenderInfo.getPassword());
		this.setMailSmtp(emailSenderInfo.getMailServerHost());
		// Recipient editing starts disabled, whatever was loaded.
		this.setComponentEnable(false);
	}

	/**
	 * 初始化界面
	 */
	private void initUI() {
		// 面板布局
		this.setLayout(new BorderLayout());
		this.add(this.buildSenderPane(), BorderLayout.NORTH);
		this.add(this.buildReceiverPane(), BorderLayout.CENTER);
	}

	/**
	 * 初始化用户邮箱面板
	 * @return 发件人面板
	 */
	private NPanel buildSenderPane() {
		NPanel pane = new NPanel();
		// With a null layout, each child is placed by setBounds at fixed pixels: labels at x=55
		// and x=320, inputs at x=195 and x=410, rows at y=30 and y=65.
		pane.setLayout(null);
		// 邮箱地址：
		NLabel jlMailSender = new NLabel(LanguageProSet.getInstance().getLanProperty("Email Address"), NLabel.LEFT);
		jlMailSender.setBounds(55, 30, 135, 20);
		pane.add(jlMailSender);

		jtfMailSender = new NTextField();
		jtfMailSender.setBounds(195, 30, 105, 20);
		pane.add(jtfMailSender);

		// 邮箱密码：
		NLabel jlPassword = new NLabel(LanguageProSet.getInstance().getLanProperty("Email Password"), NLabel.LEFT);
		jlPassword.setBounds(320, 30, 75, 20);
		pane.add(jlPassword);

		npfPassword = new NPasswordField();
		npfPassword.setBounds(410, 30, 105, 20);
		pane.add(npfPassword);

		// 邮箱smtp：
		NLabel jlSmtp = new NLabel(LanguageProSet.getInstance().getLanProperty("SMTP Address"), NLabel.LEFT);
		jlSmtp.setBounds(55, 65, 135, 20);
		pane.add(jlSmtp);

		jtfSmtp = new NTextField();
		jtfSmtp.setBounds(195, 65, 105, 20);
		pane.add(jtfSmtp);
		// 添加Login按钮
		jbtLogin = new NButton(LanguageProSet.getInstance().getLanProperty("Login"));
		jbtLogin.setBounds(320, 65, 75, 20);
		pane.add(jbtLogin);
		
		// getWidth() is still 0 while the constructor runs, so this effectively fixes only the
		// height at 100; in the NORTH slot, BorderLayout stretches the width to fill the panel
		// anyway.
		pane.setPreferredSize(new Dimension(this.getWidth(), 100));
		// 添加分隔符
		pane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLACK), LanguageProSet.getInstance().getLanProperty("Sender")));
		return pane;
	}

	/**
	 * 初始化用户邮箱信息面板
	 * 
	 * @return 收件人面板
	 */
	private NPanel buildReceiverPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());
		NPanel topPanel = new NPanel();
		topPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));
		// As with the sender pane, width is 0 here and only the 30-pixel height of the button
		// strip takes effect.
		topPanel.setPreferredSize(new Dimension(this.getWidth(), 30));
		// 添加 收件人 按钮
		jbtAddReceiverInfo = new NButton(LanguageProSet.getInstance().getLanProperty("Add"));
		// 删除 收件人 按钮
		jbtDeleteReceiverInfo = new NButton(LanguageProSet.getInstance().getLanProperty("Delete"));
		// 编辑 收件人 按钮
		jbtEditReceiverInfo = new NButton(LanguageProSet.getInstance().getLanProperty("Edit"));
		topPanel.add(jbtAddReceiverInfo);
		topPanel.add(jbtDeleteReceiverInfo);
		topPanel.add(jbtEditReceiverInfo);
		pane.add(topPanel, BorderLayout.NORTH);
		
		// 初始化Table
		MailTableModel mailTableModel = new MailTableModel();
		mailTable = new NTable(mailTableModel);
		// Single selection means getSelectedRow identifies the one row that the edit dialog loads
		// and later updates.
		mailTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		NScrollPane tablePane = new NScrollPane(mailTable);
		pane.add(tablePane, BorderLayout.CENTER);
		// 添加分隔符
		pane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLACK), LanguageProSet.getInstance().getLanProperty("Recipient")));
		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		// Each branch returns after dispatching, so one click leads to exactly one listener call.
		if (o == jbtLogin) {
			mailConfigListener.login();
			return;
		}
		// 删除告警接收邮箱
		if (o == jbtDeleteReceiverInfo) {
			mailConfigListener.deleteReceiverInfo();
			return;
		}
		// 添加告警接收邮箱
		if (o == jbtAddReceiverInfo) {
			mailConfigListener.addReceiverInfo();
			return;
		}
		// 修改告警接收邮箱
		if (o == jbtEditReceiverInfo) {
			mailConfigListener.editReceiverInfo();
		}
	}

	@Override
	public void save() {
		// The SettingIF save request is delegated entirely to the listener.
		mailConfigListener.save();
	}

	/**
	 * 获取邮箱地址
	 * 
	 * @return 邮箱地址
	 */
	public String getMailSender() {
		return jtfMailSender.getText().toString();
	}

	/**
	 * 设置邮箱地址
	 * 
	 * @param mailSender
	 */
	public void setMailSender(String mailSender) {
		jtfMailSender.setText(mailSender);
	}

	/**
	 * 获取邮箱服务密码
	 * @return 邮箱服务密码
	 */
	public String getMailSenderPassword() {
		// The password field returns a char array, which is converted into a String here.
		return new String(npfPassword.getPassword());
	}

	/**
	 * 设置邮箱服务密码
	 * @param password
	 */
	public void setMailSenderPassword(String password) {
		npfPassword.setText(password);
	}

	/**
	 * 获取SMTP地址
	 * @return SMTP地址
	 */
	public String getMailSmtp() {
		return jtfSmtp.getText();
	}

	/**
	 * 设置SMTP地址
	 * @param mailSmtp
	 */
	public void setMailSmtp(String mailSmtp) {
		this.jtfSmtp.setText(mailSmtp);
	}

	public AlarmServiceIF getAlarmServiceIF() {
		return alarmServiceIF;
	}

	/**
	 * Shared with ReceiverAddAndUpdateUI, which reads the selection through it and casts its model
	 * to MailTableModel.
	 */
	public NTable getMailTable() {
		return mailTable;
	}
	
	
}
