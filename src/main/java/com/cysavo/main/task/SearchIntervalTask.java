/*
 * Follows a device search over the IP range from initialIP to endIP. It hides the owner window and
 * feeds the search's progress into a progress dialog every 100 ms until it reaches 100. Then it
 * closes the dialog, schedules a message stating the elapsed time and how many devices were found,
 * and shows the window again.
 */
package com.cysavo.main.task;

import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.common.ui.tools.ProgressDialog;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.tools.MainTools;
import com.cysavo.main.ui.MainFrame;
import com.cysavo.resource.task.SearchDevicesByIpsTask;

import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class SearchIntervalTask implements Runnable{
	private Window window;
	private ProgressDialog progressDialog;
	private SearchDevicesByIpsTask searchDevicesByIpsTask;
	
	public SearchIntervalTask(Window window,ProgressDialog progressDialog,String initialIP,String endIP){
		this.window = window;
		this.progressDialog = progressDialog;
		this.searchDevicesByIpsTask = ServiceFactory.getInstance().getResourceManagerIF().searchDevicesByIntevalIP(initialIP,endIP);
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
		// The wait ends only when progress is exactly 100; that value is never passed to the
		// dialog, which is disposed once it is read.
		while(searchDevicesByIpsTask.getProgressValue() != 100){
			progressDialog.setValue(searchDevicesByIpsTask.getProgressValue());
			Sleep();
		}
		progressDialog.dispose();
		
		Runnable run = new Runnable(){

			@Override
			public void run() {
				MyOptionPane.showMessageDialog(MainFrame.getInstance(), 
						MainTools.getTime(searchDevicesByIpsTask.getUseTime())+" search "+searchDevicesByIpsTask.getSrearch_result()+" devices!", 
						"Information", 
						JOptionPane.INFORMATION_MESSAGE);
			}};
		// The message is handed to the Swing event thread through invokeLater rather than shown
		// from this worker thread. The window is made visible immediately afterwards, without
		// waiting for the message.
		SwingUtilities.invokeLater(run);
		window.setVisible(true);
	}

}
