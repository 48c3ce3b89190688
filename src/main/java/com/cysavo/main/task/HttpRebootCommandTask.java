/*
 * Sends a reboot command to one device. When the reply contains 141, it sets the row to status 2,
 * waits about three minutes, then queues a version read for the same device on the shared fixed
 * thread pool. That read carries the batch position, so it can re-enable the upgrade button later.
 * On an error reply, it sets status 5 when the request body contains 141, and re-enables the
 * button itself if it is the last task.
 */
package com.cysavo.main.task;

import com.cysavo.common.base.devices.bean.UpgradeInfo;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.tools.HttpCommandTools;
import com.cysavo.main.ui.BatchUpgradeUI;
import com.cysavo.main.ui.model.UpgradeTableModel;

public class HttpRebootCommandTask implements Runnable {
	
	private UpgradeTableModel upgradeTableModel;
	private String command;
	private String json;
	private String ip;
	private UpgradeInfo upgradeInfo;
	private BatchUpgradeUI batchUpgradeUI;
	private int now;
	private int size;
	
	public HttpRebootCommandTask(UpgradeTableModel upgradeTableModel,String json,String ip,String command,
			UpgradeInfo upgradeInfo,BatchUpgradeUI batchUpgradeUI,int now,int size){
		this.upgradeTableModel = upgradeTableModel;
		this.command = command;
		this.json = json;
		this.ip = ip;
		this.upgradeInfo = upgradeInfo;
		this.batchUpgradeUI = batchUpgradeUI;
		this.now = now;
		this.size = size;
	}
	
	@Override
	public void run() {
		String result = HttpCommandTools.getInstance().httpJsonCommand(ip, command, json);
		
		System.out.println("result11111 == "+result);
		if(result.contains("141")){
			//重启成功
			upgradeInfo.setStatus(2);
			upgradeTableModel.updateTableModel();
			
			// wait for the device to come back up before reading its version
			for(int i=0;i<180;i++){
				sleep();
			}
			
			// The version read goes back through the pool rather than running inline, and it
			// carries now and size so the button logic still happens exactly once for this
			// position.
			ServiceFactory.getInstance().getBaseServiceIF().getThreadPoolManagerIF().getFixedThreadPool().execute(
							new HttpGetOneVersionTask(upgradeTableModel, "/goform/subBoard", UpgradeInfo.JSON_VERSION_COMMAND, ip,
									upgradeInfo,batchUpgradeUI,now,size));
		}else if(result.contains("error")){
			if(json.contains("141")){
				upgradeInfo.setStatus(5);
				upgradeTableModel.updateTableModel();
				}
			
			if(now == size){
				batchUpgradeUI.getBtUpgrade().setEnabled(true);
			}
		}
	}
	
	private void sleep(){
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
