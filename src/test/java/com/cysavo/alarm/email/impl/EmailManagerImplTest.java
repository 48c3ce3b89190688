/*
 * Each test starts a fresh mail server with one account, drives EmailManagerImpl through login and
 * then sendEmail, and checks what reached the server. Login has to succeed first: sendEmail before
 * any login, or after a failed one, delivers nothing.
 */
package com.cysavo.alarm.email.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cysavo.alarm.bean.EmailReceiverInfo;
import com.cysavo.alarm.bean.EmailSenderInfo;
import com.cysavo.alarm.bean.ReceiverInfo;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Alarm e-mail through a real SMTP server (GreenMail) on this machine. The sender's mail server is
 * "smtp.alarmtest.com", where both the login test and the sending go; the name points at
 * 127.0.0.1 through the JVM's host file (jdk.net.hosts.file), and the servers listen on the
 * standard ports 25 and 110 (the tests run in their own network namespace).
 */
public class EmailManagerImplTest {

	static {
		// Read when the JVM first resolves a host name.
		if (System.getProperty("jdk.net.hosts.file") == null) {
			// A value already given on the command line is left alone.
			System.setProperty("jdk.net.hosts.file", new File("src/test/resources/com/cysavo/alarm/hosts").getAbsolutePath());
		}
	}

	private GreenMail greenMail;

	@Before
	public void startMailServer() {
		greenMail = new GreenMail(new ServerSetup[] { new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
				new ServerSetup(110, "127.0.0.1", ServerSetup.PROTOCOL_POP3) });
		greenMail.start();
		greenMail.setUser("nms@alarmtest.com", "nms@alarmtest.com", "secret");
	}

	@After
	public void stopMailServer() {
		// The server is stopped after each test so the next test starts with an empty mailbox and
		// free ports.
		greenMail.stop();
	}

	@Test
	public void alarmMailIsSentAfterLogin() throws Exception {
		EmailManagerImpl email = new EmailManagerImpl();
		email.setEmailSenderInfo(sender("secret"));
		email.setEmailReceiverInfo(receivers("ops@alarmtest.com", "duty@alarmtest.com"));

		// login must come before sendEmail; without it nothing is sent, as
		// noMailWithoutSuccessfulLogin checks.
		assertTrue(email.login());
		email.sendEmail(alarm());

		// The wait allows up to 5000 ms for one message per receiver, two in all.
		assertTrue(greenMail.waitForIncomingEmail(5000, 2));
		MimeMessage[] received = greenMail.getReceivedMessages();
		assertEquals(2, received.length);
		MimeMessage mail = received[0];
		assertEquals("Encoder 7@10.0.0.7", mail.getSubject());
		assertEquals("nms@alarmtest.com", mail.getFrom()[0].toString());
		String body = GreenMailUtil.getBody(mail);
		assertTrue(body, body.contains("Device IP: 10.0.0.7"));
		// Trap level 3, set in alarm(), must appear as "Critical" in the body.
		assertTrue(body, body.contains("Level: Critical"));
		assertTrue(body, body.contains("Description: Input 1 signal lost"));
	}

	@Test
	public void loginAndMailWithTheSmtpServerGivenByItsAddress() throws Exception {
		EmailManagerImpl email = new EmailManagerImpl();
		EmailSenderInfo sender = sender("secret");
		// The same account, but with the server named by its IP address, so no host name is looked
		// up.
		sender.setMailServerHost("127.0.0.1");
		email.setEmailSenderInfo(sender);
		email.setEmailReceiverInfo(receivers("ops@alarmtest.com"));

		assertTrue(email.login());
		email.sendEmail(alarm());

		assertTrue(greenMail.waitForIncomingEmail(5000, 1));
	}

	@Test
	public void noMailWithoutSuccessfulLogin() throws Exception {
		EmailManagerImpl email = new EmailManagerImpl();
		email.setEmailReceiverInfo(receivers("ops@alarmtest.com"));
		email.setEmailSenderInfo(sender("secret"));
		email.sendEmail(alarm()); // never logged in

		// A login with the wrong password must fail and leave sending disabled.
		email.setEmailSenderInfo(sender("wrong"));
		assertFalse(email.login());
		email.sendEmail(alarm());

		// No message is awaited here, so a fixed pause gives any mail that was sent time to arrive
		// before the count of zero is checked.
		Thread.sleep(500);
		assertEquals(0, greenMail.getReceivedMessages().length);
	}

	private static EmailSenderInfo sender(String password) {
		EmailSenderInfo sender = new EmailSenderInfo();
		sender.setUserName("nms@alarmtest.com");
		sender.setPassword(password);
		sender.setMailServerHost("smtp.alarmtest.com");
		return sender;
	}

	/**
	 * Each address serves as both the display name and the e-mail address of one receiver.
	 */
	private static EmailReceiverInfo receivers(String... addresses) {
		List<ReceiverInfo> list = new ArrayList<ReceiverInfo>();
		for (String address : addresses) {
			ReceiverInfo receiver = new ReceiverInfo();
			receiver.setReceiverName(address);
			receiver.setReceiverEmail(address);
			list.add(receiver);
		}
		EmailReceiverInfo info = new EmailReceiverInfo();
		info.setReceiver_user_list(list);
		return info;
	}

	private static AlarmInfo alarm() {
		AlarmInfo alarm = new AlarmInfo();
		alarm.setDeviceName("Encoder 7 ");
		alarm.setTrapIp("10.0.0.7");
		// No assertion checks the occurrence time.
		alarm.setTrapOccurrenceTime("2026-12-12 10:00:00");
		alarm.setTrapLevel(3);
		alarm.setTrapDescription("Input 1 signal lost");
		return alarm;
	}
}
