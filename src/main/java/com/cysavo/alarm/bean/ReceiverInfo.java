package com.cysavo.alarm.bean;

/**
 * One e-mail recipient of alarm mails: a display name and an address.
 */
public class ReceiverInfo {

	private String receiverName;
	/**
	 * Parsed by InternetAddress for each mail; an unparsable address skips only this recipient.
	 */
	private String receiverEmail;

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverEmail() {
		return receiverEmail;
	}

	public void setReceiverEmail(String receiverEmail) {
		this.receiverEmail = receiverEmail;
	}
}
