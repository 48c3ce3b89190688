/*
 * Handles the email alarm settings pane: copying the sender account and receiver table into the
 * email manager's info objects, testing a login, and adding, editing or deleting receiver rows.
 * Save and login both write the pane's user name, password and SMTP host onto the sender info
 * object the email manager returns, so a login attempt also changes those sender values without a
 * save. Row actions read the table's selected row and show a warning when none is selected.
 */
package com.cysavo.alarm.ui.listener;

import com.cysavo.alarm.bean.EmailReceiverInfo;
import com.cysavo.alarm.bean.EmailSenderInfo;
import com.cysavo.alarm.bean.ReceiverInfo;
import com.cysavo.alarm.email.EmailManagerIF;
import com.cysavo.alarm.ui.ReceiverAddAndUpdateUI;
import com.cysavo.alarm.ui.TrapEmailPane;
import com.cysavo.alarm.ui.model.MailTableModel;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.pc.common.ui.NTable;

import java.util.List;

import javax.swing.JOptionPane;

public class MailConfigListener {
	private TrapEmailPane mailConfigPane;
	
	public MailConfigListener(TrapEmailPane mailConfigPane) {
		this.mailConfigPane=mailConfigPane;
	}
	
	
	/**
	 * Values take effect by setting fields on the objects the manager hands back rather than by
	 * passing new objects in; the receiver list is whatever the table model returns.
	 */
	public void save(){
		NTable mailTable = mailConfigPane.getMailTable();
		MailTableModel tableModel = (MailTableModel)mailTable.getModel();
		EmailManagerIF emailManagerIF = mailConfigPane.getAlarmServiceIF().getAlarmEmailManagerIF();
		EmailSenderInfo emailSenderInfo = emailManagerIF.getEmailSenderInfo();
        //设置用户的认证方式
		emailSenderInfo.setUserName(mailConfigPane.getMailSender());
        emailSenderInfo.setPassword(mailConfigPane.getMailSenderPassword());
        emailSenderInfo.setMailServerHost(mailConfigPane.getMailSmtp());
        
        EmailReceiverInfo emailReceiverInfo = emailManagerIF.getEmailReceiverInfo();
        List<ReceiverInfo> receiverInfoList = tableModel.getReceiverInfoList();
        emailReceiverInfo.setReceiver_user_list(receiverInfoList);
	}
	
	public void login() {
		String email_user = mailConfigPane.getMailSender();
		String email_password =  mailConfigPane.getMailSenderPassword();
		String email_server =  mailConfigPane.getMailSmtp();
		EmailSenderInfo emailSenderInfo = mailConfigPane.getAlarmServiceIF().getAlarmEmailManagerIF().getEmailSenderInfo();
        emailSenderInfo.setUserName(email_user);
        emailSenderInfo.setPassword(email_password);
        emailSenderInfo.setMailServerHost(email_server);
        // The panel's controls are enabled after a successful login and disabled after a failed
        // one; on failure they are disabled before the warning dialog appears.
        boolean login = mailConfigPane.getAlarmServiceIF().getAlarmEmailManagerIF().login();
        if (login) {
        	MyOptionPane.showMessageDialog(mailConfigPane,
        			LanguageProSet.getInstance().getLanProperty("Login Success"), LanguageProSet.getInstance().getLanProperty("Message"),
        			JOptionPane.INFORMATION_MESSAGE);
        	//enable panel
        	mailConfigPane.setComponentEnable(true);
		} else {
			//disable panel
			mailConfigPane.setComponentEnable(false);
			MyOptionPane.showMessageDialog(mailConfigPane,
					LanguageProSet.getInstance().getLanProperty("Login Failure"), LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
		}
	
	}
	public void addReceiverInfo() {
        new ReceiverAddAndUpdateUI(mailConfigPane,ReceiverAddAndUpdateUI.ADD_RECEIVER).setVisible();
	}
	
	public void deleteReceiverInfo(){
		int row=mailConfigPane.getMailTable().getSelectedRow();
		if(row < 0){
			MyOptionPane.showMessageDialog(mailConfigPane, LanguageProSet.getInstance().getLanProperty("Please Select The Specified Row"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		StringBuilder sb=new StringBuilder();
		sb.append(LanguageProSet.getInstance().getLanProperty("Are You Sure To Delete The Selected"));
		// The count in the question is fixed at 1 because only the single selected row is deleted.
		sb.append(" 1 ");
		sb.append(LanguageProSet.getInstance().getLanProperty("Item"));
		sb.append("?");
		sb.trimToSize();
		int n=MyOptionPane.showConfirmDialog(mailConfigPane, sb.toString(), LanguageProSet.getInstance().getLanProperty("Question"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if(n == JOptionPane.YES_OPTION){
			NTable mailTable =  mailConfigPane.getMailTable();
			MailTableModel tableModel = (MailTableModel)mailTable.getModel();
			// Removal happens only on a Yes answer; No or closing the dialog leaves the table
			// unchanged.
			tableModel.cleanRow(row);
		}
	}

	public void editReceiverInfo() {
		int row=mailConfigPane.getMailTable().getSelectedRow();
		if(row < 0){
			MyOptionPane.showMessageDialog(mailConfigPane, LanguageProSet.getInstance().getLanProperty("Please Select The Specified Row"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		// The selected row is only checked here, not passed on; the update dialog receives just
		// the pane and the update mode.
		new ReceiverAddAndUpdateUI(mailConfigPane,ReceiverAddAndUpdateUI.UPDATE_RECEIVER).setVisible();
		
	}
}
