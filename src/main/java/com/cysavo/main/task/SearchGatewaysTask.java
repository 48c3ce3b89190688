/*
 * Tracks a device search through a list of gateways while it runs. It hides the owner window,
 * polls the search progress every 100 ms into a progress dialog until the value is 100, and
 * disposes the dialog. It then posts an information message with the time taken and the number of
 * devices found, and makes the window visible again.
 */
package com.cysavo.main.task;

import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.common.ui.tools.ProgressDialog;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.tools.MainTools;
import com.cysavo.main.ui.MainFrame;
import com.cysavo.resource.task.SearchDevicesByGatewaysTask;

import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class SearchGatewaysTask implements Runnable {
	private Window window;
	private ProgressDialog progressDialog;
	private SearchDevicesByGatewaysTask searchDevicesByGatewaysTask;
	
	public SearchGatewaysTask(Window window,ProgressDialog progressDialog,Object[] objs){
		this.window = window;
		this.progressDialog = progressDialog;
		this.searchDevicesByGatewaysTask = ServiceFactory.getInstance().getResourceManagerIF().searchDevicesByGateways(objs);
	}
	
	private void Sleep(){
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void run() {
		window.setVisible(false);
		// Only an exact reading of 100 ends the wait, and the dialog is closed without being shown
		// that final value.
		while(searchDevicesByGatewaysTask.getProgressValue() != 100){
			progressDialog.setValue(searchDevicesByGatewaysTask.getProgressValue());
			Sleep();
		}
		progressDialog.dispose();
		
		Runnable run = new Runnable(){
			@Override
			public void run() {
				MyOptionPane.showMessageDialog(MainFrame.getInstance(), 
						MainTools.getTime(searchDevicesByGatewaysTask.getUseTime())+" search "+searchDevicesByGatewaysTask.
						getSrearch_result()+" devices!", "Information", 
						JOptionPane.INFORMATION_MESSAGE);
			}
		};
		// The message dialog is queued on the event dispatch thread, while this worker thread goes
		// on to re-show the window. The two steps may therefore happen in either visible order.
		SwingUtilities.invokeLater(run);
		
		window.setVisible(true);
	}

}
