/*
 * Keeps an append-only alarm history as one file per day, each line holding one AlarmInfo
 * serialized to JSON by the shared Gson. addAlarmInfo appends to today's file, which checkFile
 * finds or creates, while loadFileByDate selects the day files whose names fall in a date range
 * and decodes every line back into objects.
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

public class AlarmHistoryTools {
	private static final AlarmHistoryTools alarmHistoryTools = new AlarmHistoryTools();
	private Gson gson = null;
	private AlarmHistoryTools(){
		gson = new Gson();
	}
	public static AlarmHistoryTools getInstance(){
		return alarmHistoryTools;
	}
	private File checkFile(){
		File alarmPath = new File(FilePathTools.ALARM_HISTORY_PATH);
		if(!alarmPath.exists()){
			alarmPath.mkdir();
		}
		// The file name is the bare day in yyyy-MM-dd form with no extension, the same form
		// getStartDateToEndDateAlarmLogFile parses back.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String currentDate = sdf.format(new Date());
		StringBuffer buf = new StringBuffer();
		buf.append(FilePathTools.ALARM_HISTORY_PATH);
		buf.append(FilePathTools.SEPARATOR);
		buf.append(currentDate);
		File file = new File(buf.toString());
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				LogManager.getInstance().getLog(getClass()).error(e);
			}
		}
		return file;
	}
	/**
	 * Returns records from the matching day files in listing order, or null rather than a partial
	 * list if listing, name parsing or any JSON decoding throws.
	 */
	public List<AlarmInfo> loadFileByDate(Date beginDate,Date endDate,String device_name,String device_ip){
		List<AlarmInfo> alarmList = null;
		try {
			alarmList = new ArrayList<AlarmInfo>();
			List<File> fileList = getStartDateToEndDateAlarmLogFile(beginDate, endDate);
			for(File f :fileList){
				String value = loadFile(f);
				// Lines are separate JSON values rather than one array, so a stream parser reads
				// them one after another.
				JsonStreamParser js = new JsonStreamParser(value);
			    while (js.hasNext()) {  
			        JsonElement element = js.next();
			        AlarmInfo alarmInfo = gson.fromJson(element.toString(), AlarmInfo.class);
			        alarmList.add(alarmInfo);
			    } 
			}
		} catch (Exception e) {
			LogManager.getInstance().getLog(AlarmHistoryTools.class).error(e);
			return null;
		}
		return alarmList;
	}
	private List<File> getStartDateToEndDateAlarmLogFile(Date beginDate,Date endDate)throws Exception{
		List<File> fileList = new ArrayList<File>();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		File file = new File(FilePathTools.ALARM_HISTORY_PATH);
		File[] files = file.listFiles();
		for(File f:files){
			if(f.isFile()){
				String fileName = f.getName();
				// Text after the first dot is dropped before parsing; a name that is not a date
				// makes parse throw and aborts the whole load.
				fileName = fileName.split("\\.")[0];
				Date date = format.parse(fileName);
				// The parsed date is midnight of its day and both bounds are inclusive, so a
				// beginDate later than midnight excludes its own day's file.
				if((date.compareTo(beginDate)>=0)&&(date.compareTo(endDate)<=0)){
					fileList.add(f);
				}
			}
		}
		return fileList;
	}
	public void addAlarmInfo(AlarmInfo alarmInfo){
		File file = checkFile();
		String value = gson.toJson(alarmInfo);
		saveFile(file,value);
	}
	private void saveFile(File file,String value){
		try {
			BufferedWriter writer = new BufferedWriter(new FileWriter(file,true));
			writer.write(value);
			writer.newLine();
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private String loadFile(File file){
		try {
			FileInputStream inputStream = new FileInputStream(file);
			int size = inputStream.available();
			byte[] bytes = new byte[size];
			inputStream.read(bytes);
			return new String(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
