/*
 * Contract for alarm email: it holds sender and receiver settings, tests the sender login, and
 * mails one alarm to every configured receiver.
 */
package com.cysavo.alarm.email;

import com.cysavo.alarm.bean.EmailReceiverInfo;
import com.cysavo.alarm.bean.EmailSenderInfo;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;

public interface EmailManagerIF {
	public void setEmailReceiverInfo(EmailReceiverInfo emailReceiverInfo);

	public EmailReceiverInfo getEmailReceiverInfo();

	public void setEmailSenderInfo(EmailSenderInfo emailSenderInfo);

	public EmailSenderInfo getEmailSenderInfo();

	public boolean login();

	public boolean sendEmail(AlarmInfo alarmInfo);
}
