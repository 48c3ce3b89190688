/*
 * Keeps alarm history as one file per day, named yyyy-MM-dd, under the alarm history directory.
 * addAlarmInfo finds or creates today's file and appends the alarm as one Gson JSON line.
 * loadFileByDate selects the day files in a range, reads each one whole and parses it as a stream
 * of JSON values. One shared instance holds the Gson.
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
	private Gson gson;
	
	private AlarmHistoryTools(){
		this.gson = new Gson();
	}
	
	public static AlarmHistoryTools getInstance(){
		return alarmHistoryTools;
	}
	
	/**
	 * mkdir creates only the last directory level. If file creation fails, the error is logged and
	 * the file is returned anyway, and the append then fails in saveFile.
	 */
	private File checkFile(){
		File alarmPath = new File(FilePathTools.ALARM_HISTORY_PATH);
		if(!alarmPath.exists()){
			alarmPath.mkdir();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String currentDate = sdf.format(new Date());
		StringBuffer buf = new StringBuffer();
		buf.append(FilePathTools.ALARM_HISTORY_PATH);
		buf.append(FilePathTools.SEPARATOR);
		buf.append(currentDate);
		File file = new File(buf.toString());
		if(!file.exists()){
			try{
				file.createNewFile();
			}catch(IOException e){
				LogManager.getInstance().getLog(this.getClass()).error(e);
			}
		}
		return file;
	}
	
	/**
	 * Returns null if any step throws and an empty list if no files match. The device name and IP
	 * arguments are not used for selection.
	 */
	public List<AlarmInfo> loadFileByDate(Date beginDate, Date endDate, String device_name, String device_ip){
		try{
			List<AlarmInfo> alarmList = new ArrayList<AlarmInfo>();
			List<File> fileList = getStartDateToEndDateAlarmLogFile(beginDate, endDate);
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
	
	private List<File> getStartDateToEndDateAlarmLogFile(Date beginDate, Date endDate) throws Exception {
		List<File> fileList = new ArrayList<File>();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		File file = new File(FilePathTools.ALARM_HISTORY_PATH);
		// If the history directory does not exist, listFiles yields null, and the caller's catch
		// returns null.
		for(File f : file.listFiles()){
			if(f.isFile()){
				String fileName = f.getName();
				// Only the text before the first dot is parsed. A file whose name is not a
				// yyyy-MM-dd date makes parse throw, which aborts the whole load.
				fileName = fileName.split("\\.")[0];
				Date date = format.parse(fileName);
				// beginDate is cut to midnight by formatting and parsing it again, so a begin time
				// in mid-afternoon still includes that day's file. File dates are midnight, so any
				// endDate time on a day includes that day.
				if(date.compareTo(format.parse(format.format(beginDate))) >= 0 && date.compareTo(endDate) <= 0){
					fileList.add(f);
				}
			}
		}
		return fileList;
	}
	
	public void addAlarmInfo(AlarmInfo alarmInfo){
		File file = this.checkFile();
		String value = gson.toJson(alarmInfo);
		this.saveFile(file, value);
		
	}
	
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
	 * Reads available() bytes in one call and decodes them with the platform default charset. On
	 * error it returns "", which the caller skips.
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
