/*
 * Reads one device's main version over HTTP and writes it into that device's upgrade row. Then,
 * when its position now equals size, it re-enables the batch view's upgrade button. The reboot
 * task queues it after a successful reboot, passing on the same batch position.
 */
package com.cysavo.main.task;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cysavo.common.base.devices.bean.UpgradeInfo;
import com.cysavo.main.tools.HttpCommandTools;
import com.cysavo.main.ui.BatchUpgradeUI;
import com.cysavo.main.ui.model.UpgradeTableModel;

public class HttpGetOneVersionTask implements Runnable {
	
	private UpgradeTableModel upgradeTableModel;
	private String command;
	private String json;
	private String ip;
	private BatchUpgradeUI batchUpgradeUI;
	private int now;
	private int size;
	
	private UpgradeInfo upgradeInfo;
	
	public HttpGetOneVersionTask(UpgradeTableModel upgradeTableModel,String command,String json,String ip,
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
		
		// JSON is parsed only when the reply text contains 122. The version is read from object
		// 122, entry 0, field main_ver, and the row status is reset to 0.
		if(result.contains("122")){
			JsonParser parser=new JsonParser();
			JsonElement element= parser.parse(result);
			if(element.isJsonObject()){
				JsonObject object = element.getAsJsonObject();
				JsonObject introduce122 =  object.getAsJsonObject("122");
				JsonObject introduce0 =  introduce122.getAsJsonObject("0");
				String version = introduce0.get("main_ver").getAsString();
				
				upgradeInfo.setVersion(version);
				upgradeInfo.setStatus(0);
				upgradeTableModel.updateTableModel();
				}
		}else if(result.contains("error")){
			//获取版本号失败
			if(json.contains("122")){
				upgradeInfo.setStatus(5);
				upgradeTableModel.updateTableModel();
				}
		}
		
		// The last task by position re-enables the button whatever its own reply was.
		if(now == size){
			batchUpgradeUI.getBtUpgrade().setEnabled(true);
		}
	}

}
