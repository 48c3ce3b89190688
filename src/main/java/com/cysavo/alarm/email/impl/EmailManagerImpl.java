/*
 * Mails alarm notices over SMTP with password authentication. login opens and closes one transport
 * to test the sender settings and stores the result on the sender info. sendEmail does nothing
 * until that stored flag is true. It then builds a session and calls send once per receiver. Both
 * info objects can be replaced through setters, and a replacement sender brings its own login
 * flag.
 */
package com.cysavo.alarm.email.impl;

import com.cysavo.alarm.bean.EmailReceiverInfo;
import com.cysavo.alarm.bean.EmailSenderInfo;
import com.cysavo.alarm.bean.ReceiverInfo;
import com.cysavo.alarm.email.EmailManagerIF;
import com.cysavo.alarm.tools.AlarmTools;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.log.LogManager;

import java.util.List;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class EmailManagerImpl implements EmailManagerIF {

	private EmailSenderInfo emailSenderInfo = new EmailSenderInfo();
	private EmailReceiverInfo emailReceiverInfo = new EmailReceiverInfo();

	/**
	 * 此方法只是测试登陆是否成功
	 * 
	 * @return
	 */
	@Override
	public boolean login() {
		// Any failure while building the session or connecting, including a bad host, port or
		// credentials, sets the login flag to false.
		try {
			String mailServerHost = this.emailSenderInfo.getMailServerHost();
			// Logs in to the same SMTP server that sendEmail uses.
			Properties props = new Properties();
			props.put("mail.smtp.host", mailServerHost);
			props.put("mail.smtp.port", this.emailSenderInfo.getMailServerPort());
			props.put("mail.smtp.auth", "true");

			// The authenticator reads emailSenderInfo when credentials are requested, so it uses
			// whichever sender object is current at that moment.
			Session ssn = Session.getInstance(props, new javax.mail.Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(EmailManagerImpl.this.emailSenderInfo.getUserName(), EmailManagerImpl.this.emailSenderInfo.getPassword());
				}
			});

			Transport transport = ssn.getTransport("smtp");
			// connect with no arguments takes the host and port from the session properties and
			// the credentials from the authenticator.
			transport.connect();
			transport.close();

		} catch (Exception e) {
			e.printStackTrace();
			emailSenderInfo.setLogin(false);
			return false;
		}
		emailSenderInfo.setLogin(true);
		return true;
	}

	@Override
	public boolean sendEmail(final AlarmInfo alarmInfo) {
		// Relies on a successful earlier login; with the default sender info the flag is whatever
		// that object starts with.
		if (emailSenderInfo.isLogin() == false) {
			return false;
		}

		Properties props = new Properties();
		// 设置发送邮件的邮件服务器的属性
		props.put("mail.smtp.host", emailSenderInfo.getMailServerHost());
		props.put("mail.smtp.port", emailSenderInfo.getMailServerPort());
		// 设置需要身份验证
		props.put("mail.smtp.auth", "true");

		// 用刚刚设置好的props对象构建一个session
		Session ssn = Session.getInstance(props, new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(EmailManagerImpl.this.emailSenderInfo.getUserName(), EmailManagerImpl.this.emailSenderInfo.getPassword());
			}
		});

		// An empty list sends nothing.
		List<ReceiverInfo> receiverInfoList = emailReceiverInfo.getReceiver_user_list();

		for (ReceiverInfo receiverInfo : receiverInfoList) {
			try {
				// A receiver address that fails to parse is logged and skipped, and the remaining
				// receivers are still mailed.
				InternetAddress toAddress = new InternetAddress(receiverInfo.getReceiverEmail());
				send(ssn, alarmInfo, toAddress);
			} catch (AddressException e) {
				e.printStackTrace();
				LogManager.getInstance().getLog(getClass()).error(e);
			}
		}

		return false;
	}

	/**
	 * Builds and sends one plain-text message. Any exception, from address parsing to delivery, is
	 * logged, so one failed receiver does not stop the loop in sendEmail.
	 */
	private void send(Session ssn, AlarmInfo alarmInfo, InternetAddress toAddress) {
		LogManager.getInstance().getLog(getClass()).info(emailSenderInfo.getUserName() + " send email!!!!!!!!");
		LogManager.getInstance().getLog(getClass()).info(toAddress.getAddress() + " receive email!!!!!!!!");
		try {
			MimeMessage message = new MimeMessage(ssn);

			// The user name doubles as the From address, so it has to parse as an email address.
			message.setFrom(new InternetAddress(emailSenderInfo.getUserName()));

			message.addRecipient(Message.RecipientType.TO, toAddress);

			message.setSubject(alarmInfo.getDeviceName().trim() + "@" + alarmInfo.getTrapIp());

			StringBuilder sb = new StringBuilder();
			sb.append("Device IP: ").append(alarmInfo.getTrapIp());
			sb.append("\nDevice Name: ").append(alarmInfo.getDeviceName());
			sb.append("\nTime: ").append(alarmInfo.getTrapOccurrenceTime());
			sb.append("\nLevel: ").append(AlarmTools.getLevelByInt(alarmInfo.getTrapLevel()));
			sb.append("\nDescription: ").append(alarmInfo.getTrapDescription());

			String text = sb.toString();
			message.setText(text);

			// The static send uses the session attached to the message, so the same host, port and
			// authenticator apply.
			Transport.send(message);

		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	@Override
	public EmailReceiverInfo getEmailReceiverInfo() {
		return emailReceiverInfo;
	}

	@Override
	public EmailSenderInfo getEmailSenderInfo() {
		return emailSenderInfo;
	}

	@Override
	public void setEmailReceiverInfo(EmailReceiverInfo emailReceiverInfo) {
		this.emailReceiverInfo = emailReceiverInfo;
	}

	@Override
	public void setEmailSenderInfo(EmailSenderInfo emailSenderInfo) {
		this.emailSenderInfo = emailSenderInfo;
	}

}
