/*
 * Exports one device's parameter file over HTTP into the given directory, naming it from the
 * device name, its IP and the current time. A non-positive result puts status 5 on the device's
 * table row and refreshes the table. The task whose position now equals size shows an
 * export-completed dialog, so now acts as a 1-based position within a batch of size tasks.
 */
package com.cysavo.main.task;

import com.cysavo.common.base.devices.bean.UpgradeInfo;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.main.tools.HttpCommandTools;
import com.cysavo.main.ui.BatchExportUI;
import com.cysavo.main.ui.model.ExportTableModel;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

public class ExportParameterFileTask implements Runnable {
	
	private UpgradeInfo upgradeInfo;
	private ExportTableModel exportTableModel;
	private String path;
	private String ip;
	private BatchExportUI batchExportUI;
	private int now;
	private int size;
	
	public ExportParameterFileTask(ExportTableModel exportTableModel,String path,String ip,int row){
		this.exportTableModel = exportTableModel;
		this.path = path;
		this.ip = ip;
		this.now = row;
	}
	
	public ExportParameterFileTask(BatchExportUI batchExportUI,UpgradeInfo upgradeInfo, ExportTableModel exportTableModel,String path,int now,int size){
		this.batchExportUI = batchExportUI;
		this.upgradeInfo = upgradeInfo;
		this.ip = upgradeInfo.getIp();
		this.exportTableModel = exportTableModel;
		this.path = path;
		this.now = now;
		this.size = size;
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
		 Date date = new Date();
	     // This pattern writes the time with hyphens and an underscore instead of colons and
	     // spaces, so the generated file name contains no colons.
	     SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
	     String time = formatter.format(date);
	     String name = upgradeInfo.getName()+"_"+ip+"_"+time;
	     long result = HttpCommandTools.getInstance().ExportParameterFile(path, ip,name,upgradeInfo,exportTableModel);
	     
	     if(result <= 0){
	    	 // The row is looked up as now - 1 because now counts from 1; the fifth task of a
	    	 // batch updates row 4.
	    	 UpgradeInfo upgradeInfo = exportTableModel.getUpgradeInfoByRow(now - 1);
	    	 upgradeInfo.setStatus(5);
	    	 exportTableModel.updateTableModel();
	     }
	     
	     // Completion is judged only by this task's position in the batch, not by waiting for the
	     // other tasks to finish.
	     if(now == size){
	    	 MyOptionPane.showConfirmDialog(batchExportUI, LanguageProSet.getInstance().getLanProperty("Export Completed"), LanguageProSet.getInstance().getLanProperty("Info"), 
					   JOptionPane.OK_OPTION, JOptionPane.QUESTION_MESSAGE);
	     }
	}
}
