/*
 * Runs a search over an IP range. apply reads the begin and end addresses from the pane and
 * validates them as a pair. Only a result of 0 records the entry in the pane's history, starts a
 * SearchIntervalTask on the shared fixed thread pool under a progress dialog, and saves the
 * records through a record-file helper built over the same pane. IP_ADDRESS_ERROR shows a warning,
 * and any other code does nothing.
 */
package com.cysavo.main.ui.listener;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.common.ui.tools.ProgressDialog;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.task.SearchIntervalTask;
import com.cysavo.main.tools.SearchDeviceValidation;
import com.cysavo.main.tools.SearchIntervalRecordFileTools;
import com.cysavo.main.ui.MainFrame;
import com.cysavo.main.ui.SearchDeviceByIntervalPane;

import javax.swing.JOptionPane;

public class SearchDeviceByIntervalListener {

	private SearchDeviceByIntervalPane searchDeviceByIntervalPane;
	private SearchIntervalRecordFileTools searchIntervalRecordFileTools;
	
	public SearchDeviceByIntervalListener(SearchDeviceByIntervalPane searchDeviceByIntervalPane) {
		this.searchDeviceByIntervalPane = searchDeviceByIntervalPane;
		searchIntervalRecordFileTools = new SearchIntervalRecordFileTools(searchDeviceByIntervalPane);
	}
	
	public void apply(){
		String beginIp = searchDeviceByIntervalPane.getBeginIp();
		String endIp = searchDeviceByIntervalPane.getEndIp();
		//IP合法性检测
		int result = SearchDeviceValidation.getInstance().validateSearchInterval(beginIp, endIp);
		switch(result){
		case 0:
			searchDeviceByIntervalPane.addRecord();//将查找记录加入到历史记录中
			//弹出扫描进程，并执行扫描。
			ProgressDialog progressDialog = new ProgressDialog(MainFrame.getInstance());
			progressDialog.setString("Searching...");
			// The begin and end strings reach the task exactly as they were read from the pane.
			ServiceFactory.getInstance().getBaseServiceIF().getThreadPoolManagerIF().getFixedThreadPool().execute(new SearchIntervalTask(searchDeviceByIntervalPane, progressDialog, beginIp, endIp));
			progressDialog.setVisible();
			
			save();//将查找记录保存到文件中
			break;
		case SearchDeviceValidation.IP_ADDRESS_ERROR:
			MyOptionPane.showMessageDialog(searchDeviceByIntervalPane, LanguageProSet.getInstance().getLanProperty("IP Address Invalid Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		default:
			break;
		}
	}
	
	public void cancel(){
		searchDeviceByIntervalPane.dispose();
	}
	
	public void load(){
		searchIntervalRecordFileTools.load();
	}
	
	public void save(){
		searchIntervalRecordFileTools.save();
	}
}
