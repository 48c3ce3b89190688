/*
 * Runs one device's firmware upgrade over HTTP on a worker thread and shows its progress in a
 * shared table model. It sends the upgrade command, then polls the device's sub-board status about
 * once a second, writing a countdown and message trail into the UpgradeInfo row. On success it
 * hands off to an HttpRebootCommandTask. On failure it sets status 5, and the task whose now
 * equals size re-enables the batch Upgrade button.
 */
package com.cysavo.main.task;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cysavo.common.base.devices.bean.UpgradeInfo;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.tools.HttpCommandTools;
import com.cysavo.main.ui.BatchUpgradeUI;
import com.cysavo.main.ui.model.UpgradeTableModel;

public class UpgradeFileTask implements Runnable {

	private UpgradeTableModel upgradeTableModel;
	private UpgradeInfo upgradeInfo;
	private BatchUpgradeUI batchUpgradeUI;
	private String ip;
	/**
	 * Overwritten by upgrade_ok before it is read: 1 means the upgrade succeeded and 0 means it
	 * failed.
	 */
	private int upgradeStatus = 1;
	/**
	 * Together with size, now marks this device's place in the batch, so now == size identifies
	 * the last task.
	 */
	private int now;
	private int size;
	
	public UpgradeFileTask(BatchUpgradeUI batchUpgradeUI,UpgradeTableModel upgradeTableModel,String ip,UpgradeInfo upgradeInfo,int now,int size){
		this.batchUpgradeUI = batchUpgradeUI;
		this.upgradeTableModel = upgradeTableModel;
		this.ip = ip;
		this.upgradeInfo = upgradeInfo;
		this.now = now;
		this.size = size;
	}
	
	
	private void Sleep(){
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	private void Sleep1(){
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void run() {
		String upgradeResult = HttpCommandTools.getInstance().httpJsonCommand(ip,"/goform/remux", UpgradeInfo.JSON_UPGRADE_COMMAND);
		if(upgradeResult != null && !upgradeResult.equals("error")){
			// Waits 2 s after the upgrade command before sending the first status query.
			Sleep();
			// poll the upgrade state until the device reports a final result or the request fails
			while(true){
				String result = HttpCommandTools.getInstance().httpJsonCommand(ip,"/goform/subBoard", UpgradeInfo.JSON_UPGRADE_TIME_COMMAND);
				if(result != null && !result.equals("error")){
					String upgradeProgress = "";
					JsonParser parser = new JsonParser();
					JsonElement element = parser.parse(result);
					if (element.isJsonObject()) {
						JsonObject object = element.getAsJsonObject();
						// Reads upgrade_time, upgrade_ok and upgrade_msg from the nested objects
						// "161" then "0".
						JsonObject introduce161 = object.getAsJsonObject("161");
						JsonObject introduce0 = introduce161.getAsJsonObject("0");
						int upgradeTime = introduce0.get("upgrade_time").getAsInt();
						int upgradeOk = introduce0.get("upgrade_ok").getAsInt();
						JsonArray mesage = introduce0.getAsJsonArray("upgrade_msg");
						String messageString = "|";
						for (int i=0; i<mesage.size(); i++){
							messageString += mesage.get(i).getAsString();
							// With two messages ["A","B"] this builds "|A —> B", and with three it
							// builds "|A—> B—> C". Any other count gets no separators.
							switch (mesage.size()) {
							case 2:
								if(i == 0){
									messageString += " —> ";
								}
								break;
							case 3:
								if(i == 0 || i == 1){
									messageString += "—> ";
								}
								break;
							}
						}
						upgradeProgress = LanguageProSet.getInstance().getLanProperty("Please Wait") + " "  + upgradeTime + " " + LanguageProSet.getInstance().getLanProperty("Seconds") + messageString;
						upgradeInfo.setUpgradeProgress(upgradeProgress);
						upgradeTableModel.updateTableModel();
						// A value of 2 means the upgrade is still running, so the task waits 1 s
						// and polls again.
						if(upgradeOk == 2){
							Sleep1();
							continue;
						}else{
							upgradeStatus = upgradeOk;
						}
						// Schedules the reboot on the shared fixed pool, which then takes over the
						// row's final status.
						if(upgradeStatus == 1){
							ServiceFactory.getInstance().getBaseServiceIF().getThreadPoolManagerIF().getFixedThreadPool()
							.execute(new HttpRebootCommandTask(upgradeTableModel, UpgradeInfo.JSON_REBOOT_COMMAND,ip, "/goform/remux", upgradeInfo, batchUpgradeUI,now,size));
							break;
						}else if(upgradeStatus == 0){
							upgradeInfo.setStatus(5);
							upgradeTableModel.updateTableModel();
							if(now == size){
								batchUpgradeUI.getBtUpgrade().setEnabled(true);
							}
							break;
						}
						// Any other upgrade_ok value stops polling and leaves the row's status
						// unchanged.
						break;
					}
					// Reached only when the reply is not a JSON object, so the task retries after
					// 1 s.
					Sleep1();
				}else{
					// A failed poll request marks the row as failed.
					upgradeInfo.setStatus(5);
					upgradeTableModel.updateTableModel();
					if(now == size){
						batchUpgradeUI.getBtUpgrade().setEnabled(true);
					}
					break;
				}
			}
		}else{
			// The upgrade command got an error or no reply.
			upgradeInfo.setStatus(5);
			upgradeTableModel.updateTableModel();
			if(now == size){
				batchUpgradeUI.getBtUpgrade().setEnabled(true);
			}
		}
	}
}
