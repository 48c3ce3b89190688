/*
 * Runs system-info actions against a device agent away from the Swing event thread and reports
 * their outcome in dialogs. Each action stops the agent's automatic status query and shows an
 * indeterminate progress dialog. It then runs the device call in a SwingWorker and pauses.
 * Finally, on the event thread, it closes the dialog and restarts the query. Apply and refresh
 * delegate to sendSystemInfo and refreshSystemInfo and store their code in the shared result
 * field, which setResult maps to a message. Reset and reboot have separate yes/no confirm helpers
 * that start nothing themselves.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.base.devices.agent.service.SystemServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.common.ui.tools.ProgressDialog;
import com.cysavo.content.device.ui.SystemInfoPane;
import com.cysavo.content.device.ui.interfaces.SystemInfoDisposeIF;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class SystemInfoDispose implements SystemInfoDisposeIF{
	
	/**
	 * Code of the last apply or refresh; the worker thread writes it in doInBackground and done
	 * reads it later on the event thread.
	 */
	protected int result;
	
	/**
	 * Protected, so instances come only from subclasses or code in the same package.
	 */
	protected SystemInfoDispose(){}

	/**
	 * In this class the interface actions are empty, and applyAction(int) returns -1 whatever the
	 * type.
	 */
	@Override
	public int applyAction(int type) {
		return -1;
	}

	@Override
	public void refreshAction() {
		
	}

	@Override
	public void defaultAction() {
		
	}

	@Override
	public void rebootAction() {
		
	}
	
	protected int applyAction(final SystemInfoPane pane,final AgentDelegateIF agentIF){
		
		//stop status polling
		final AgentDelegateServiceIF agentServiceIF = agentIF.getAgentDelegateService();
		// Polling is paused before the send so the automatic query does not run alongside it; done
		// restarts it, and SwingWorker calls done however doInBackground ends, including on an
		// exception.
		agentServiceIF.stopAutoQueryTask();
		
		// The dialog is owned by the window that contains the pane, so it stays over that window.
		final ProgressDialog progressDialog = new ProgressDialog(SwingUtilities.windowForComponent(pane));
		progressDialog.setString(LanguageProSet.getInstance().getLanProperty("Sending..."));
		progressDialog.setIndeterminate(true);
		progressDialog.setVisible();
		
		SwingWorker<Void,Void> worker = new SwingWorker<Void,Void>(){
			
			@Override
			protected Void doInBackground() throws Exception {
				// Runs on the worker thread; the code goes into the field so done can read it
				// after the pause.
				result = sendSystemInfo();
				// A success (0) waits 2000 ms and any other code waits 500 ms, so the progress
				// dialog stays up before the outcome is shown.
				switch (result) {
				case 0:{
					sleep(2000);
					break;
				}
				default:{
					sleep(500);
					break;
				}
				}
				return null;
			}
			
			@Override
			protected void done() {
				super.done();
				
				progressDialog.dispose();
				
				// Runs on the event thread, so the message dialog opens there; for example, result
				// 2 shows the number format warning.
				setResult(pane,result);
				//start status polling
				agentServiceIF.startAutoQueryTask();
			}
		};
		
		worker.execute();
		
		return result;
	}
	
	protected int refreshAction(final SystemInfoPane pane,final AgentDelegateIF agentIF){
		
		//stop status polling
		final AgentDelegateServiceIF agentServiceIF = agentIF.getAgentDelegateService();
		agentServiceIF.stopAutoQueryTask();
		
		final ProgressDialog progressDialog = new ProgressDialog(SwingUtilities.windowForComponent(pane));
		progressDialog.setString(LanguageProSet.getInstance().getLanProperty("Waiting..."));
		progressDialog.setIndeterminate(true);
		progressDialog.setVisible();
		
		SwingWorker<Void,Void> worker = new SwingWorker<Void,Void>(){
			
			@Override
			protected Void doInBackground() throws Exception {
				result = refreshSystemInfo();
				switch (result) {
				case 0:{
					sleep(2000);
					break;
				}
				default:{
					sleep(500);
					break;
				}
				}
				return null;
			}
			
			@Override
			protected void done() {
				super.done();
				
				progressDialog.dispose();
				
				// A successful refresh shows no message; only non-zero codes reach setResult, for
				// example 3 shows the device-dead warning.
				if(result != 0){
					setResult(pane,result);
				}
				//start status polling
				agentServiceIF.startAutoQueryTask();
			}
		};
		
		worker.execute();
		
		return result;
	}
	
	/**
	 * Here both hooks report -1, which setResult drops in its default branch, so only the 500 ms
	 * pause happens.
	 */
	protected int sendSystemInfo(){
		return -1;
	}
	
	protected int refreshSystemInfo(){
		return -1;
	}
	
	/**
	 * Returns the answer from the yes/no prompt; this method itself starts no reset.
	 */
	protected int initFactorySettingDialog(SystemInfoPane pane){
		return	MyOptionPane.showConfirmDialog(
				pane, 
				LanguageProSet.getInstance().getLanProperty("Are You Sure To Reset To Default"), 
				LanguageProSet.getInstance().getLanProperty("Message"), 
				JOptionPane.YES_NO_OPTION, 
				JOptionPane.QUESTION_MESSAGE);
	}
	
	/**
	 * Sends the factory reset through the system service, then waits 3000 ms before closing the
	 * dialog and resuming polling; no result code is kept or shown.
	 */
	protected void factorySetting(final SystemInfoPane pane,final AgentDelegateIF agentIF){
		final AgentDelegateServiceIF agentServiceIF = agentIF.getAgentDelegateService();
		final SystemServiceIF systemServiceIF = agentServiceIF.getSystemServiceIF();
		agentServiceIF.stopAutoQueryTask();
		
		final ProgressDialog progressDialog = new ProgressDialog(SwingUtilities.windowForComponent(pane));
		progressDialog.setString(LanguageProSet.getInstance().getLanProperty("Waiting..."));
		progressDialog.setIndeterminate(true);
		progressDialog.setVisible();
		
		SwingWorker<Void,Void> worker = new SwingWorker<Void,Void>(){
			
			@Override
			protected Void doInBackground() throws Exception {
				systemServiceIF.sendFactorySetting();
				
				sleep(3000);
				
				return null;
			}
			
			@Override
			protected void done() {
				super.done();
				
				progressDialog.dispose();
				
				agentServiceIF.startAutoQueryTask();
			}
		};
		
		worker.execute();
	}
	
	protected int initRebootDialog(SystemInfoPane pane){
		return	MyOptionPane.showConfirmDialog(
				pane, 
				LanguageProSet.getInstance().getLanProperty("Are You Sure To Restart The Unit"), 
				LanguageProSet.getInstance().getLanProperty("Message"), 
				JOptionPane.YES_NO_OPTION, 
				JOptionPane.QUESTION_MESSAGE);
	}
	
	/**
	 * Same flow as factorySetting but calls rebootDevice; the 3000 ms pause starts only after that
	 * call returns.
	 */
	protected void rebootDevice(final SystemInfoPane pane,final AgentDelegateIF agentIF){
		
		final AgentDelegateServiceIF agentServiceIF = agentIF.getAgentDelegateService();
		final SystemServiceIF systemServiceIF = agentServiceIF.getSystemServiceIF();
		agentServiceIF.stopAutoQueryTask();
		
		final ProgressDialog progressDialog = new ProgressDialog(SwingUtilities.windowForComponent(pane));
		progressDialog.setString(LanguageProSet.getInstance().getLanProperty("Waiting..."));
		progressDialog.setIndeterminate(true);
		progressDialog.setVisible();

		SwingWorker<Void,Void> worker = new SwingWorker<Void,Void>(){
			
			@Override
			protected Void doInBackground() throws Exception {
				systemServiceIF.rebootDevice();
				
				sleep(3000);
				
				return null;
			}
			
			@Override
			protected void done() {
				super.done();
				
				progressDialog.dispose();
				
				agentServiceIF.startAutoQueryTask();
			}
		};
		
		worker.execute();
	}
	
	/**
	 * Maps a status code to a localized message: 0 gives an information dialog, while 1 to 4,
	 * 1001, 1003 and 1004 give warnings; any other code, such as -1 or 1002, shows nothing.
	 */
	protected void setResult(SystemInfoPane pane,int result){
		switch (result) {
		case 0:{
			MyOptionPane.showMessageDialog(
					pane, 
					LanguageProSet.getInstance().getLanProperty("Submit Successfully"), 
					LanguageProSet.getInstance().getLanProperty("Message"), 
					JOptionPane.INFORMATION_MESSAGE);
			break;}
		case 1:{
			MyOptionPane.showMessageDialog(
					pane, 
					LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"), 
					LanguageProSet.getInstance().getLanProperty("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			break;}
		case 2:{
			MyOptionPane.showMessageDialog(
					pane, 
					LanguageProSet.getInstance().getLanProperty("Number Format Error"), 
					LanguageProSet.getInstance().getLanProperty("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			break;}
		case 3:{
			MyOptionPane.showMessageDialog(
					pane, 
					LanguageProSet.getInstance().getLanProperty("Operation Failure 4 Device Dead"), 
					LanguageProSet.getInstance().getLanProperty("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			break;}
		case 4:{
			MyOptionPane.showMessageDialog(
					pane, 
					LanguageProSet.getInstance().getLanProperty("Status Polling Period Range Error"), 
					LanguageProSet.getInstance().getLanProperty("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			break;
		}
		case 1001:{
			MyOptionPane.showMessageDialog(
					pane, 
					LanguageProSet.getInstance().getLanProperty("IP Address Invalid Error"), 
					LanguageProSet.getInstance().getLanProperty("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			break;
		}
		case 1003:{
			MyOptionPane.showMessageDialog(
					pane, 
					LanguageProSet.getInstance().getLanProperty("Subnet Mask Invalid Error"), 
					LanguageProSet.getInstance().getLanProperty("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			break;
		}
		case 1004:{
			MyOptionPane.showMessageDialog(
					pane, 
					LanguageProSet.getInstance().getLanProperty("Gateway Address Invalid Error"), 
					LanguageProSet.getInstance().getLanProperty("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * An interrupt ends the pause early; the exception is printed and not rethrown, so the caller
	 * carries on.
	 */
	protected void sleep(long millis){
		try {
			Thread.currentThread().sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
}
