/*
 * Asks every agent in a group for its main version and builds one upgrade row per agent, holding
 * its IP and name. The requests run one after another on the calling thread. The table model
 * receives the whole list in a single call once every agent has been asked, so the table changes
 * only at the end.
 */
package com.cysavo.main.task;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.base.devices.bean.UpgradeInfo;
import com.cysavo.main.tools.HttpCommandTools;
import com.cysavo.main.ui.model.UpgradeTableModel;

import java.util.ArrayList;
import java.util.List;

public class HttpGetVersionTask implements Runnable {
	
	private UpgradeTableModel upgradeTableModel;
	private GroupInfo groupInfo;
	private String command;
	private String json;
	
	public HttpGetVersionTask(UpgradeTableModel upgradeTableModel,String command,String json,GroupInfo groupInfo){
		this.upgradeTableModel = upgradeTableModel;
		this.command = command;
		this.json = json;
		this.groupInfo = groupInfo;
	}
	
	@Override
	public void run() {
		List<UpgradeInfo> upgradeInfos = new ArrayList<UpgradeInfo>();
		// Each child is cast to AgentDelegate, so the group's child list must hold only agents.
		for(Object obj : groupInfo.getChildList()){
			AgentDelegate agent = (AgentDelegate)obj;
			UpgradeInfo upgradeInfo = new UpgradeInfo();
			upgradeInfo.setIp(agent.getIp());
			upgradeInfo.setName(agent.getName());
			String result = HttpCommandTools.getInstance().httpJsonCommand(agent.getIp(), command, json);
			
			// A null or error reply gives status 1 and an empty version. The row is still added,
			// so every agent in the group appears in the table.
			if(result == null || result.equals("error")){
				upgradeInfo.setStatus(1);
				upgradeInfo.setVersion("");
				upgradeInfos.add(upgradeInfo);
			}else{
				try{
				JsonParser parser=new JsonParser();
				JsonElement element= parser.parse(result);
				if(element.isJsonObject()){
					JsonObject object = element.getAsJsonObject();
					JsonObject introduce122 =  object.getAsJsonObject("122");
					JsonObject introduce0 =  introduce122.getAsJsonObject("0");
					String version = introduce0.get("main_ver").getAsString();
					
					upgradeInfo.setVersion(version);
					}
				}catch(RuntimeException e){
					upgradeInfo.setStatus(1);
					upgradeInfo.setVersion("");
				}
				upgradeInfos.add(upgradeInfo);
			}
			
		}
		upgradeTableModel.addAllUpgradeInfo(upgradeInfos);
	}

}
