/*
 * Keeps per-device daily alarm logs. Each device gets a directory named by its device name and
 * trap IP joined with "@" under the device logs path, holding one yyyy-MM-dd file per day of JSON
 * lines. addDeviceLogInfo goes through checkFile and saveFile to append. loadFileByDate lists a
 * device's day files in a date range and parses each with JsonStreamParser. Both paths use
 * isInsideBase to reject names that resolve outside the base directory.
 */
package com.cysavo.alarm.tools;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonStreamParser;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.FilePathTools;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeviceLogTools {

	private static final DeviceLogTools deviceLogTools = new DeviceLogTools();
	private Gson gson = new Gson();
	
	public static DeviceLogTools getInstance(){
		return deviceLogTools;
	}
	
	public void addDeviceLogInfo(AlarmInfo alarmInfo){
		String name = alarmInfo.getDeviceName() + "@" + alarmInfo.getTrapIp();
		File file = this.checkFile(name);
		// If the name resolves outside the base directory, the alarm is dropped without any log.
		if(file == null){
			return;
		}
		String value = gson.toJson(alarmInfo);
		this.saveFile(file, value);
	}
	
	private File checkFile(String name){
		File alarmPath = new File(FilePathTools.DEVICE_LOGS_PATH);
		if(!alarmPath.exists()){
			alarmPath.mkdir();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String currentDate = sdf.format(new Date());
		StringBuffer buf = new StringBuffer();
		buf.append(FilePathTools.DEVICE_LOGS_PATH);
		buf.append(FilePathTools.SEPARATOR);
		buf.append(name);
		File file = new File(buf.toString());
		// The check runs before mkdir, so a name containing ".." never creates a directory outside
		// the base.
		if(!isInsideBase(alarmPath, file)){
			return null;
		}
		if(!file.exists()){
			file.mkdir();
		}
		buf.append(FilePathTools.SEPARATOR);
		buf.append(currentDate);
		File logFile = new File(buf.toString());
		if(!logFile.exists()){
			try{
				logFile.createNewFile();
			}catch(IOException e){
				LogManager.getInstance().getLog(this.getClass()).error(e);
			}
		}
		return logFile;
	}
	
	/**
	 * device_name is used directly as the directory name, so it must be the same name@IP form that
	 * addDeviceLogInfo writes. Returns null on any exception.
	 */
	public List<AlarmInfo> loadFileByDate(Date beginDate, Date endDate, String device_name){
		try{
			List<AlarmInfo> alarmList = new ArrayList<AlarmInfo>();
			
			List<File> fileList = this.getStartDateToEndDateAlarmLogFile(beginDate, endDate, device_name);
			for(File f : fileList){
				String value = loadFile(f);
				if(value != null && !value.equals("")){
					JsonStreamParser js = new JsonStreamParser(value);
					while(js.hasNext()){
						JsonElement jsonElement = js.next();
						AlarmInfo alarmInfo = gson.fromJson(jsonElement.toString(), AlarmInfo.class);
						alarmList.add(alarmInfo);
					}
				}
			}
			return alarmList;
		}catch(Exception e){
			LogManager.getInstance().getLog(AlarmHistoryTools.class).error(e);
			return null;
		}
		
	}
	
	private List<File> getStartDateToEndDateAlarmLogFile(Date beginDate, 
			Date endDate, String device_name) throws Exception {
		List<File> fileList = new ArrayList<File>();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		StringBuffer buf = new StringBuffer();
		buf.append(FilePathTools.DEVICE_LOGS_PATH);
		buf.append(FilePathTools.SEPARATOR);
		buf.append(device_name);
		File file = new File(buf.toString());
		// A name outside the base gives an empty list, not null.
		if(!isInsideBase(new File(FilePathTools.DEVICE_LOGS_PATH), file)){
			return fileList;
		}
		// If the device has no directory, listFiles yields null, and loadFileByDate returns null.
		for(File f : file.listFiles()){
			
			if(f.isFile()){
				String fileName = f.getName();
				fileName = fileName.split("\\.")[0];
				Date date = format.parse(fileName);
				// beginDate is cut to midnight, the same as in the history lookup, so the begin
				// day's file is included whatever the time of day.
				if(date.compareTo(format.parse(format.format(beginDate))) >= 0 && date.compareTo(endDate) <= 0){
					fileList.add(f);
				}
			}
		}
		return fileList;
	}
	
	/**
	 * Canonical paths resolve ".." and symbolic links. Adding the separator demands a strict
	 * descendant, so with base "logs" both "logs" itself and a sibling "logs2" are rejected. An
	 * IOException counts as outside.
	 */
	private boolean isInsideBase(File base, File target){
		try{
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			return targetPath.startsWith(basePath + File.separator);
		}catch(IOException e){
			return false;
		}
	}
	
	/**
	 * Appends one JSON value plus a newline. Errors are printed and not passed to the caller.
	 */
	private void saveFile(File file, String value){
		try{
			BufferedWriter b = new BufferedWriter(new FileWriter(file, true));
			b.write(value);
			b.newLine();
			b.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the whole file in one read of available() bytes with the default charset. On failure
	 * it returns "", which the caller skips.
	 */
	private String loadFile(File file){
		try(FileInputStream f = new FileInputStream(file)){
			int size = f.available();
			byte[] bytes = new byte[size];
			f.read(bytes);
			return new String(bytes);
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}
}
