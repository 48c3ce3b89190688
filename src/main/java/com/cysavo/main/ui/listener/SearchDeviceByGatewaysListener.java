/*
 * Handles the actions of the gateway-search pane, which mirror the device-search listener. add
 * checks the typed gateway and puts it in the pane's list, and remove and removeAll need a Yes
 * answer before deleting. display and pointer forward to the pane's history list. apply passes
 * every listed gateway to a SearchGatewaysTask on the shared fixed thread pool, shows a progress
 * dialog and then saves the records through the record-file helper built over the same pane.
 */
package com.cysavo.main.ui.listener;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.common.ui.tools.ProgressDialog;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.task.SearchGatewaysTask;
import com.cysavo.main.tools.SearchDeviceValidation;
import com.cysavo.main.tools.SearchGatewaysRecordFileTools;
import com.cysavo.main.ui.MainFrame;
import com.cysavo.main.ui.SearchDeviceByGatewaysPane;

import java.util.List;

import javax.swing.JOptionPane;

public class SearchDeviceByGatewaysListener {

	private SearchDeviceByGatewaysPane searchDeviceByGatewaysPane;
	/**
	 * Value passed on the next display() call. It starts true and is inverted after every call, so
	 * the history list is switched with true, then false, alternately.
	 */
	private boolean showOrHide = true;
	private SearchGatewaysRecordFileTools searchGatewayRecordFileTools;
	
	public SearchDeviceByGatewaysListener(SearchDeviceByGatewaysPane searchDeviceByGatewaysPane) {
		this.searchDeviceByGatewaysPane = searchDeviceByGatewaysPane;
		searchGatewayRecordFileTools = new SearchGatewaysRecordFileTools(searchDeviceByGatewaysPane);
	}
	
	public void add(){
		String searchGateway = searchDeviceByGatewaysPane.getSearchGateway();
		// Gateways are checked with the same validator as device IPs: 0 adds, IP_ADDRESS_ERROR
		// warns, anything else does nothing.
		int result = SearchDeviceValidation.getInstance().validateSearchDevices(searchGateway);
		switch(result){
		case 0:
			// The pane returns 1 when the gateway is already in the list; any other return adds no
			// dialog.
			result = searchDeviceByGatewaysPane.addSearchGateway(searchGateway);
			switch(result){
			case 1:
				//IP存在
				MyOptionPane.showMessageDialog(searchDeviceByGatewaysPane, "IP Exist", LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
				break;
			default:
				break;
			}
			break;
		case SearchDeviceValidation.IP_ADDRESS_ERROR:
			MyOptionPane.showMessageDialog(searchDeviceByGatewaysPane, LanguageProSet.getInstance().getLanProperty("IP Address Invalid Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		default:
			break;
		}
	}
	
	public void remove(){
		Object[] selectedSearchGateways = searchDeviceByGatewaysPane.getSelectedSearchGateways();
		int length = selectedSearchGateways.length;
		// When nothing is selected, the method returns without asking or removing anything.
		if(length <= 0){
			return;
		}
		StringBuilder sb = new StringBuilder();
		// Only a Yes answer leads to removal; -1 remains if no dialog was shown.
		int n = -1;
		// The branches differ only in the singular or plural word. For example, two selected
		// gateways produce the localized pieces joined as "... 2 Items?".
		if(length == 1){//需要删除的项数为1
			sb.append(LanguageProSet.getInstance().getLanProperty("Are You Sure To Delete The Selected"));
			sb.append(" ");
			sb.append(length);
			sb.append(" ");
			sb.append(LanguageProSet.getInstance().getLanProperty("Item"));
			sb.append("?");
			
			sb.trimToSize();
			n = MyOptionPane.showConfirmDialog(searchDeviceByGatewaysPane, 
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
			n = MyOptionPane.showConfirmDialog(searchDeviceByGatewaysPane, 
					sb.toString(),
					LanguageProSet.getInstance().getLanProperty("Question"),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
		}
		// Closing the dialog or answering No keeps the selection in the list.
		if(n == JOptionPane.YES_OPTION){
			searchDeviceByGatewaysPane.removeSearchGateways(selectedSearchGateways);
		}
		sb.delete(0, sb.length());
		sb = null;
	}
	
	public void removeAll(){
		int n = MyOptionPane.showConfirmDialog(searchDeviceByGatewaysPane, 
				LanguageProSet.getInstance().getLanProperty("Are You Sure To Delete All The Items"), 
				LanguageProSet.getInstance().getLanProperty("Question"), 
				JOptionPane.YES_NO_OPTION, 
				JOptionPane.QUESTION_MESSAGE);
		// The list is cleared only when the confirmation returns Yes.
		if(n == JOptionPane.YES_OPTION){
			searchDeviceByGatewaysPane.removeAllSearchGateways();
		}
	}
	
	public void display(){
		searchDeviceByGatewaysPane.setHistoryListEnable(showOrHide);
		showOrHide = !showOrHide;
	}
	
	public void pointer(){
		searchDeviceByGatewaysPane.addSearchGateway4History();
	}
	
	public void apply(){
		List<Object> allSearchGateways = searchDeviceByGatewaysPane.getAllSearchGateways();
		Object[] searchGateways = allSearchGateways.toArray();
		// An empty list skips the dialog, the task and the save.
		if(searchGateways.length > 0){
			ProgressDialog progressDialog = new ProgressDialog(MainFrame.getInstance());
			progressDialog.setString("Searching...");
			// The search runs on a pool thread with the progress dialog handed to the task. The
			// dialog is shown after submission, and the records are saved once setVisible returns.
			ServiceFactory.getInstance().getBaseServiceIF().getThreadPoolManagerIF().getFixedThreadPool().execute(new SearchGatewaysTask(searchDeviceByGatewaysPane, progressDialog, searchGateways));
			progressDialog.setVisible();
			save();
		}
	}
	
	public void cancel(){
		searchDeviceByGatewaysPane.dispose();
	}
	
	public void load(){
		searchGatewayRecordFileTools.load();
	}
	
	public void save(){
		searchGatewayRecordFileTools.save();
	}
}
