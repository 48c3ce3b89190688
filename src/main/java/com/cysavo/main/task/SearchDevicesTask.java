/*
 * Tracks a device search over a given list of IPs. It hides the owner window, copies the search's
 * progress into a progress dialog every 100 ms until the value reads 100, and closes the dialog.
 * It then queues a message with the elapsed time and number of devices found, and shows the window
 * again.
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

public class SearchDevicesTask implements Runnable {
	private Window window;
	private ProgressDialog progressDialog;
	private SearchDevicesByIpsTask searchDevicesByIpsTask;

	public SearchDevicesTask(Window window,ProgressDialog progressDialog,Object[] objs){
		this.window = window;
		this.progressDialog = progressDialog;
		this.searchDevicesByIpsTask = ServiceFactory.getInstance().getResourceManagerIF()
				.searchDevicesBySpecifiedIPs(objs);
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
		// The loop exits only on exactly 100, so the dialog is disposed without ever being set to
		// 100 itself.
		while(searchDevicesByIpsTask.getProgressValue() != 100){
			progressDialog.setValue(searchDevicesByIpsTask.getProgressValue());
			Sleep();
		}
		progressDialog.dispose();

		Runnable run = new Runnable(){
			@Override
			public void run() {
				MyOptionPane.showMessageDialog(MainFrame.getInstance(), 
						MainTools.getTime(searchDevicesByIpsTask.getUseTime()) + " search "+searchDevicesByIpsTask.getSrearch_result()
						+" devices!",
						"Information", 
						JOptionPane.INFORMATION_MESSAGE);
			}
		};
		// invokeLater moves the message onto the Swing event thread instead of this worker thread.
		// The window is re-shown right after, possibly before the message appears.
		SwingUtilities.invokeLater(run);
		window.setVisible(true);
	}

}
