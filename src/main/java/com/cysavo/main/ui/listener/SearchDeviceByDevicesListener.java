/*
 * Handles the actions of the device-search pane. add validates the typed IP before putting it in
 * the pane's search list, and remove and removeAll delete entries only after the user answers Yes.
 * display and pointer forward to the pane's history list. apply hands every listed IP to a
 * SearchDevicesTask on the shared fixed thread pool, shows a progress dialog and then saves the
 * records. load and save delegate to one record-file helper that is built over the same pane.
 */
package com.cysavo.main.ui.listener;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.common.ui.tools.ProgressDialog;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.task.SearchDevicesTask;
import com.cysavo.main.tools.SearchDeviceValidation;
import com.cysavo.main.tools.SearchDevicesRecordFileTools;
import com.cysavo.main.ui.MainFrame;
import com.cysavo.main.ui.SearchDeviceByDevicesPane;

import java.util.List;

import javax.swing.JOptionPane;

public class SearchDeviceByDevicesListener {

	private SearchDeviceByDevicesPane searchDeviceByDevicePane;
	/**
	 * Argument for the next display() call. It starts true and flips after each call, so
	 * successive calls pass true, false, true and so on.
	 */
	private boolean showOrHide = true;
	private SearchDevicesRecordFileTools searchDevicesRecordFileTools;
	
	public SearchDeviceByDevicesListener(SearchDeviceByDevicesPane searchDeviceByDevicePane) {
		this.searchDeviceByDevicePane = searchDeviceByDevicePane;
		searchDevicesRecordFileTools = new SearchDevicesRecordFileTools(searchDeviceByDevicePane);
	}
	
	public void add(){
		String searchIp = searchDeviceByDevicePane.getSearchIp();
		// Validation result 0 means accepted and IP_ADDRESS_ERROR an invalid address; any other
		// code is ignored without a message.
		int result = SearchDeviceValidation.getInstance().validateSearchDevices(searchIp);
		switch(result){
		case 0:
			// A return of 1 from the pane means the IP is already listed and triggers a warning;
			// every other return passes without a message.
			result = searchDeviceByDevicePane.addSearchIp(searchIp);
			switch(result){
			case 1:
				//IP存在
				MyOptionPane.showMessageDialog(searchDeviceByDevicePane, LanguageProSet.getInstance().getLanProperty("The IP Has Already Existed In The Search List"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
				break;
			default:
				break;
			}
			break;
		case SearchDeviceValidation.IP_ADDRESS_ERROR:
			MyOptionPane.showMessageDialog(searchDeviceByDevicePane, LanguageProSet.getInstance().getLanProperty("IP Address Invalid Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		default:
			break;
		}
	}
	
	public void remove(){
		Object[] selectedSearchIps = searchDeviceByDevicePane.getSelectedSearchIps();
		int length = selectedSearchIps.length;
		// An empty selection returns before any dialog, so nothing is asked and nothing is
		// removed.
		if(length <= 0){
			return;
		}
		StringBuilder sb = new StringBuilder();
		// Stays -1 unless a dialog runs, so the removal below needs an explicit Yes from the user.
		int n = -1;
		// Both branches build the same question and differ only in the Item/Items word. Three
		// selected rows give the localized pieces joined as "... 3 Items?".
		if(length == 1){//需要删除的项数为1
			sb.append(LanguageProSet.getInstance().getLanProperty("Are You Sure To Delete The Selected"));
			sb.append(" ");
			sb.append(length);
			sb.append(" ");
			sb.append(LanguageProSet.getInstance().getLanProperty("Item"));
			sb.append("?");
			
			sb.trimToSize();
			n = MyOptionPane.showConfirmDialog(searchDeviceByDevicePane, 
					sb.toString(),
					LanguageProSet.getInstance().getLanProperty("Question"),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
		}
		else if(length > 1){//需要删除的项数大于1
			sb.append(LanguageProSet.getInstance().getLanProperty("Are You Sure To Delete The Selected"));
			sb.append(" ");
			sb.append(length);
			sb.append(" ");
			sb.append(LanguageProSet.getInstance().getLanProperty("Items"));
			sb.append("?");
			
			sb.trimToSize();
			n = MyOptionPane.showConfirmDialog(searchDeviceByDevicePane, 
					sb.toString(),
					LanguageProSet.getInstance().getLanProperty("Question"),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
		}
		// Any answer other than Yes, including closing the dialog, leaves the list unchanged.
		if(n == JOptionPane.YES_OPTION){
			searchDeviceByDevicePane.removeSearchIps(selectedSearchIps);
		}
		sb.delete(0, sb.length());
		sb = null;
	}
	
	public void removeAll(){
		// Only a Yes answer clears the list.
		int n = MyOptionPane.showConfirmDialog(searchDeviceByDevicePane, 
				LanguageProSet.getInstance().getLanProperty("Are You Sure To Delete All The Items"), 
				LanguageProSet.getInstance().getLanProperty("Question"), 
				JOptionPane.YES_NO_OPTION, 
				JOptionPane.QUESTION_MESSAGE);
		if(n == JOptionPane.YES_OPTION){
			searchDeviceByDevicePane.removeAllSearchIps();
		}
	}
	
	public void display(){
		// The current flag is applied before it is flipped, so the first call passes true.
		searchDeviceByDevicePane.setHistoryListEnable(showOrHide);
		showOrHide = !showOrHide;
	}
	
	public void pointer(){
		searchDeviceByDevicePane.addSearchIp4History();
	}
	
	public void apply(){
		List<Object> allSearchIps = searchDeviceByDevicePane.getAllSearchIps();
		Object[] searchIps = allSearchIps.toArray();
		// With an empty list, no dialog is shown, no task is submitted and nothing is saved.
		if(searchIps.length > 0){
			ProgressDialog progressDialog = new ProgressDialog(MainFrame.getInstance());
			progressDialog.setString("Searching...");
			// The task receives the progress dialog and the IP array and runs on a pool thread. It
			// is submitted before the dialog is shown, and save() runs only after setVisible
			// returns.
			ServiceFactory.getInstance().getBaseServiceIF().getThreadPoolManagerIF().getFixedThreadPool().execute(new SearchDevicesTask(searchDeviceByDevicePane, progressDialog, searchIps));
			progressDialog.setVisible();
			save();
		}
	}
	
	public void cancel(){
		searchDeviceByDevicePane.dispose();
	}
	
	public void load(){
		searchDevicesRecordFileTools.load();
	}
	
	public void save(){
		searchDevicesRecordFileTools.save();
	}
}
