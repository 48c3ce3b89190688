/*
 * Tells a device to apply an imported parameter file, then shows progress in its import-table row
 * over a fixed period instead of polling the device. After a 3-second pause, it steps the row
 * value from 0 to 100 about once a second. Finally it reads the device version, and if the reply
 * lacks 122 the row gets status 6.
 */
package com.cysavo.main.task;

import com.google.gson.JsonObject;
import com.cysavo.common.base.devices.bean.UpgradeInfo;
import com.cysavo.main.tools.HttpCommandTools;
import com.cysavo.main.ui.model.ImportTableModel;

public class ImportExecuteTask implements Runnable {
	
	private ImportTableModel importTableModel;
	private String ip;
	private int row;
	private int upgradeStatus = 1;
	
	public ImportExecuteTask(ImportTableModel importTableModel,String ip,int row){
		this.importTableModel = importTableModel;
		this.ip = ip;
		this.row = row;
	}
	
	private void Sleep(){
		try {
			Thread.sleep(3000);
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
		String upgradeResult = HttpCommandTools.getInstance().httpJsonCommand(ip, "/goform/remux", getJsonImportParameterCommand());
		System.out.println("upgrade Result === "+upgradeResult);
		Sleep();

		// advance the progress value from 0 to 100 over about 140 seconds
		for(int m=0;m<=140;m++){
			// Dividing by 1.4 spreads the 141 steps over 0 to 100. For example, m=70 gives 50.0,
			// m=71 gives 50.71, which rounds to 51, and m=140 rounds to 100.
			Double aDouble = m/1.4000000000000001;
			int intValue = (int) Math.round(aDouble);
			importTableModel.updateImportValue(row, intValue);
			Sleep1();
		}
		
		String result = HttpCommandTools.getInstance().httpJsonCommand(ip, "/goform/subBoard", UpgradeInfo.JSON_VERSION_COMMAND);
		if(!result.contains("122")){
			importTableModel.updateStatusValue(row, 6);
		}
	}
	
	/**
	 * Builds {"142":{"method":1,"data":{"0":{"include_ipaddr":1,"file_name":...}}}}, always with
	 * the same fixed file name.
	 */
	private static String getJsonImportParameterCommand(){
		JsonObject root = new JsonObject();
		JsonObject command = new JsonObject();
		JsonObject data = new JsonObject();
		JsonObject ds = new JsonObject();
		ds.addProperty("include_ipaddr", 1);
		ds.addProperty("file_name", "10.10.120.59.dch62p");
		data.add("0", ds);
		command.addProperty("method", 1);
		command.add("data", data);
		root.add("142", command);
		String transJson = root.toString();

		return transJson;
	}

}
