/*
 * Carries one device's upgrade and parameter-transfer state (status code, selection flag, address,
 * name, version and progress values) and, as static data, the JSON request bodies and goform paths
 * used to drive those operations. The JSON bodies are built with Gson at class initialisation; the
 * import body also depends on the static parameter name, which every instance shares. Because
 * statics are not instance fields, serialising an instance carries only the per-device state, not
 * the parameter name or the command bodies.
 */
package com.cysavo.common.base.devices.bean;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class UpgradeInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * The status codes 0 to 9 form one sequence with no gaps, and the status field starts at 0,
	 * which equals DEVICE_ON.
	 */
	public static final int DEVICE_ON = 0;
	public static final int DEVICE_OFF = 1;
	public static final int DEVICE_REBOOT = 2;
	
	public static final int EXPORT_PARAMETER = 3;
	public static final int IMPORT_PARAMETER = 4;
	
	public static final int UPLOAD_FAILD = 5;
	public static final int UPGRADE_FAILD = 6;
	public static final int EXPORT_FAILD = 7;
	public static final int IMPORT_FAILD = 8;
	public static final int UPGRADEING = 9;
	
	/**
	 * These format codes reuse 0 and 1, so they overlap DEVICE_ON and DEVICE_OFF and mean
	 * something only where a format is expected.
	 */
	public static final int PARAMETER_FILE = 0;
	public static final int PARAMETER_JSON = 1;
	

	/**
	 * These bodies are built once when the class is initialised, in declaration order, and never
	 * rebuilt, except the import parameter body, which is rebuilt whenever the parameter name is set.
	 */
	public static  final String JSON_REBOOT_COMMAND = getJsonRebootCommand();
	public static  final String JSON_UPGRADE_COMMAND = getJsonUpgradeCommand();
	public static  final String JSON_UPGRADE_TIME_COMMAND = getJsonUpgradeTimeCommand();
	public static  final String JSON_VERSION_COMMAND = getJsonVersionCommand();
	/**
	 * Static fields initialise in textual order, so when this runs, parameterName, declared
	 * further down, still holds null rather than the value its own initialiser assigns later; Gson
	 * then writes file_name as JSON null until setParameterName rebuilds the body.
	 */
	public static  String JSON_IMPORT_PARAMETER_COMMAND = getJsonImportParameterCommand();
    public static  final String JSON_DEVICE_STATUS_COMMAND = getJsonDeviceStatusCommand();
    public static  final String JSON_DEVICE_DECODER_STATUS_COMMAND = getJsonDeviceDecoderStatusCommand();
	public static final String COMMAND_GOFORM_REMUX = "/goform/remux";
    public static final String COMMAND_GOFORM_SUBBOARD = "/goform/subBoard";


	public static final String COMMAND_GOFORM_UPGRADE = "/goform/upgrade";
	/**
	 * The path ends with the query key and an equals sign, so a caller appends the parameter name
	 * straight after it.
	 */
	public static final String COMMAND_GOFORM_SAVE_PARAMS = "/goform/saveparams?save_parameter_name=";
	private int status = 0;
	private boolean select = false ;

	public int getStatus() {
		return status;
	}
	
	/**
	 * Builds {"142":{"method":1,"data":{"0":{"include_ipaddr":1,"file_name":<parameterName>}}}};
	 * unlike the query bodies it uses method 1 and reads the shared static name on each call.
	 */
	private static String getJsonImportParameterCommand(){
		JsonObject jo = new JsonObject();
		JsonObject item1 = new JsonObject();
		JsonObject item = new JsonObject();
		JsonObject item2 = new JsonObject();
		item2.addProperty("include_ipaddr", 1);
		item2.addProperty("file_name", parameterName);
		item.add("0", item2);
		item1.addProperty("method", 1);
		item1.add("data", item);
		jo.add("142", item1);
		return jo.toString();
	}

	/**
	 * Builds {"13":{"method":0,"data":{"0000":{}}}}; the decoder, version and upgrade-time bodies
	 * below share this exact shape and differ only in the top-level key.
	 */
	private static String getJsonDeviceStatusCommand(){
		JsonObject jo = new JsonObject();
		JsonObject item1 = new JsonObject();
		JsonObject item = new JsonObject();
		JsonObject item2 = new JsonObject();
		item.add("0000", item2);
		item1.addProperty("method", 0);
		item1.add("data", item);
		jo.add("13", item1);
		return jo.toString();
	}

	private static String getJsonDeviceDecoderStatusCommand(){
		JsonObject jo = new JsonObject();
		JsonObject item1 = new JsonObject();
		JsonObject item = new JsonObject();
		JsonObject item2 = new JsonObject();
		item.add("0000", item2);
		item1.addProperty("method", 0);
		item1.add("data", item);
		jo.add("132", item1);
		return jo.toString();
	}
	private static String getJsonVersionCommand(){
		JsonObject jo = new JsonObject();
		JsonObject item1 = new JsonObject();
		JsonObject item = new JsonObject();
		JsonObject item2 = new JsonObject();
		item.add("0000", item2);
		item1.addProperty("method", 0);
		item1.add("data", item);
		jo.add("122", item1);
		return jo.toString();
	}

	private static String getJsonUpgradeTimeCommand(){
		JsonObject jo = new JsonObject();
		JsonObject item1 = new JsonObject();
		JsonObject item = new JsonObject();
		JsonObject item2 = new JsonObject();
		item.add("0000", item2);
		item1.addProperty("method", 0);
		item1.add("data", item);
		jo.add("161", item1);
		return jo.toString();
	}
	
	/**
	 * Same shape as the reboot body: data maps key 0 to an empty string, rather than key 0000 to
	 * an empty object, under top-level key 17.
	 */
	private static String getJsonUpgradeCommand(){
		JsonObject jo = new JsonObject();
		JsonObject item1 = new JsonObject();
		JsonObject item = new JsonObject();
		item.addProperty("0", "");
		item1.addProperty("method", 0);
		item1.add("data", item);
		jo.add("17", item1);
		return jo.toString();
	}
	
	private static String getJsonRebootCommand(){
		JsonObject jo = new JsonObject();
		JsonObject item1 = new JsonObject();
		JsonObject item = new JsonObject();
		item.addProperty("0", "");
		item1.addProperty("method", 0);
		item1.add("data", item);
		jo.add("141", item1);
		return jo.toString();
	}

	public boolean isSelect() {
		return select;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	private String ip;
	
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	private String name;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	private String version;
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	private int uploadProgress = 0;
	public int getUploadProgress() {
		return uploadProgress;
	}
	
	public void setUploadProgress(int uploadProgress) {
		this.uploadProgress = uploadProgress;
	}

	private int exportProgress = 0;
	
	public int getExportProgress() {
		return exportProgress;
	}
	
	public void setExportProgress(int exportProgress) {
		this.exportProgress = exportProgress;
	}
	
	private int importProgress = 0;
	
	public int getImportProgress() {
		return importProgress;
	}
	
	public void setImportProgress(int importProgress) {
		this.importProgress = importProgress;
	}
	
	private String upgradeProgress = "";
	
	public String getUpgradeProgress() {
		return upgradeProgress;
	}
	
	public void setUpgradeProgress(String upgradeProgress) {
		this.upgradeProgress = upgradeProgress;
	}

	/**
	 * Static, so one name is shared by every instance; the instance getter and setter read and
	 * write this single value.
	 */
	private static String parameterName = "";
	
	public String getParameterName() {
		return parameterName;
	}

	public void setParameterName(String parameterName) {
		UpgradeInfo.parameterName = parameterName;
		// Rebuilding here keeps the import body in step with the name; assigning parameterName any
		// other way would leave the body stale.
		JSON_IMPORT_PARAMETER_COMMAND = getJsonImportParameterCommand();
	}

	private int uploadParameterProgress = 0;

	public int getUploadParameterProgress() {
		return uploadParameterProgress;
	}

	public void setUploadParameterProgress(int uploadParameterProgress) {
		this.uploadParameterProgress = uploadParameterProgress;
	}
}
