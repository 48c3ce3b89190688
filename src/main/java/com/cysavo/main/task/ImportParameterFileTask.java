/*
 * Uploads a parameter file to one device. On a result of 0, it queues an execute task for the same
 * device and table row on the shared fixed thread pool; any other result sets status 5 on that
 * row. The execute step therefore starts only after a successful upload and runs on a separate
 * pool thread.
 */
package com.cysavo.main.task;

import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.tools.HttpCommandTools;
import com.cysavo.main.ui.model.ImportTableModel;

public class ImportParameterFileTask implements Runnable {
	
	private ImportTableModel importTableModel;
	private String fileStr;
	private Long fileSize;
	private String ip;
	private int row;
	
	public ImportParameterFileTask(ImportTableModel upgradeTableModel,String fileStr,Long fileSize,String ip,int row){
		this.importTableModel = upgradeTableModel;
		this.fileStr = fileStr;
		this.fileSize = fileSize;
		this.ip = ip;
		this.row = row;
	}
	
	private void Sleep(){
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void run() {
		int result = HttpCommandTools.getInstance().uploadParameterFile(fileStr, fileSize, ip,row,importTableModel);
		if(result == 0){
				 ServiceFactory.getInstance().getBaseServiceIF().getThreadPoolManagerIF().getFixedThreadPool().execute(
						 new ImportExecuteTask(importTableModel,ip,row));
			 }else{
	    	importTableModel.updateStatusValue(row, 5);
	     }
	}
}
