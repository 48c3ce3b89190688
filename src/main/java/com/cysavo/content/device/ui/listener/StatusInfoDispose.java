/*
 * Runs a status query off the event dispatch thread while showing an indeterminate progress
 * dialog, and pauses the agent's auto query for that time. getStatusAction stops the auto query,
 * shows the dialog and starts a SwingWorker that calls the getStatusInfo hook and then waits 2000
 * ms after a 0 result or 500 ms otherwise. done() then closes the dialog, passes any non-zero
 * result to setResult(int) and restarts the auto query. setResult(NPanel, int) is a helper that
 * shows a warning dialog for result 3.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.common.ui.tools.ProgressDialog;
import com.pc.common.ui.NPanel;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class StatusInfoDispose {

	/**
	 * Written on the worker thread and read in done() and by getStatusAction.
	 */
	protected int result;

	protected StatusInfoDispose() {

	}

	protected int getStatusAction(NPanel pane, AgentDelegateIF agentIF) {
		// step 1: Stop the auto query task
		final AgentDelegateServiceIF agentServiceIF = agentIF.getAgentDelegateService();
		agentServiceIF.stopAutoQueryTask();

		// step2: Open a progress window
		ProgressDialog progressDialog = new ProgressDialog(
				SwingUtilities.windowForComponent(pane));
		progressDialog.setString(LanguageProSet.getInstance().getLanProperty("Waiting..."));
		progressDialog.setIndeterminate(true);
		progressDialog.setVisible();
		// step 3: Start a thread to get the status
		final ProgressDialog progressDialogTmp = progressDialog;
		final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				result = getStatusInfo();
				switch(result){
					case 0:// No exception
					
						StatusInfoDispose.this.sleep(2000);
						break;
					default:
						StatusInfoDispose.this.sleep(500);
						break;
				}
				return null;
			}
			@Override
			protected void done() {
				super.done();
				progressDialogTmp.dispose();
				if (result != 0) {
					setResult(result);
				}
				// The auto query restarts after every run, whatever the result.
				agentServiceIF.startAutoQueryTask();
				
			}
		};
		worker.execute();
		// return the current result
		return result;
	}
	protected int getStatusInfo(){
		// The default -1 is non-zero, so without an override every run waits 500 ms and calls
		// setResult.
		return -1;
		
	}
	protected void setResult(int result){
		
	}
	protected void setResult(NPanel pane, int result) {
		switch(result){
		// Only result 3 shows a dialog.
		case 3: 
			MyOptionPane.showMessageDialog(
					pane,
					LanguageProSet.getInstance().getLanProperty("Operation Failure 4 Device Dead"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		}
	}

	protected void sleep(long time) {
		try {
			
			// Thread.sleep is static and blocks the calling thread, which here is the worker
			// thread; an interrupt ends the wait early and is only printed.
			Thread.currentThread().sleep(time);
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
	}
}
