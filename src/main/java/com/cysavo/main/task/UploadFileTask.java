/*
 * Uploads the file at path to the device at upgradeInfo's ip, then queues the next step. A result
 * of 0 pauses one second, sets status 9 and hands the device to an UpgradeFileTask on the shared
 * fixed thread pool. Any other result sets status 5. The table model is refreshed in both cases
 * and the upload result is returned.
 */
package com.cysavo.main.task;

import com.cysavo.common.base.devices.bean.UpgradeInfo;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.tools.HttpCommandTools;
import com.cysavo.main.ui.BatchUpgradeUI;
import com.cysavo.main.ui.model.UpgradeTableModel;

import java.io.File;
import java.util.concurrent.Callable;

public class UploadFileTask implements Callable<Integer> {

	private String ip;
	private String path;
	private UpgradeTableModel upgradeTableModel;
	private UpgradeInfo upgradeInfo;
	private BatchUpgradeUI batchUpgradeUI;
	/**
	 * now and size are passed through to UpgradeFileTask; on a failed upload, now equal to size
	 * re-enables the batch upgrade button.
	 */
	private int now;
	private int size;
	
	public UploadFileTask(BatchUpgradeUI batchUpgradeUI ,UpgradeInfo upgradeInfo,UpgradeTableModel upgradeTableModel,String path,int now,int size){
		this.batchUpgradeUI = batchUpgradeUI;
		this.upgradeInfo = upgradeInfo;
		this.ip = upgradeInfo.getIp();
		this.upgradeTableModel = upgradeTableModel;
		this.path = path;
		this.now = now;
		this.size = size;
	}
	
	
	/**
	 * An interruption during the one-second pause is printed and the method returns early.
	 */
	private void Sleep(){
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public Integer call() throws Exception {
		final File file = new File(path);   //得到的是文件路径
		// File.length() yields 0 when the file does not exist, so uploadFile receives size 0
		// rather than an exception.
		final long sourceSize = file.length();   
		int result = HttpCommandTools.getInstance().uploadFile(file, sourceSize, ip, upgradeTableModel, upgradeInfo);
		if(result == 0){
			Sleep();
			upgradeInfo.setStatus(9);
			ServiceFactory.getInstance().getBaseServiceIF().getThreadPoolManagerIF().getFixedThreadPool().execute(new UpgradeFileTask(batchUpgradeUI,upgradeTableModel, ip, upgradeInfo,now,size));
		}else{
			upgradeInfo.setStatus(5);
			if(now == size){
				batchUpgradeUI.getBtUpgrade().setEnabled(true);
			}
		}
		upgradeTableModel.updateTableModel();
		return result;
	}

}
