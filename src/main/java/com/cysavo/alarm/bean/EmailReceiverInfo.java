/*
 * Holds the list of email recipients; EmailManagerImpl.sendEmail mails one message to each entry.
 */
package com.cysavo.alarm.bean;

import java.util.ArrayList;
import java.util.List;

public class EmailReceiverInfo {

	private List<ReceiverInfo> receiver_user_list = new ArrayList<ReceiverInfo>();

	public List<ReceiverInfo> getReceiver_user_list() {
		return receiver_user_list;
	}

	/**
	 * Replaces the list object itself, so later sends use whatever list is passed in.
	 */
	public void setReceiver_user_list(List<ReceiverInfo> receiver_user_list) {
		this.receiver_user_list = receiver_user_list;
	}
}
