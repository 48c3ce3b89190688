/*
 * Builds absolute file paths under the working directory given by user.dir and reads resources
 * from the classpath root. Static paths are assembled when the class loads, in field order, so a
 * field like TOPOLOGY_DEFAULT_FILE must come after the TOPOLOGY_PATH it extends.
 */
package com.cysavo.common.tools;

import com.cysavo.common.base.log.LogManager;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 文件路径处理类
 * 
 */
public class FilePathTools {
	
	//user.dir系统变量
	public static final String USER_DIR = System.getProperty("user.dir");
	public static final String SEPARATOR = File.separator;
	private static final String ROOT_DIR = "conf";
	public static final String ALARM_HISTORY_DIR =  "alarmHistory";
	public static final String DEVICE_LOGS_DIR =  "logs";
	
	//存放拓扑文件的目录
	private static final String TOPOLOGY_DIR =  "topology";
	//默认拓扑文件
	private static final String TOPOLOGY_FILE = "default-style.xml";
	
	/**
	 * Ends with a separator, unlike TOPOLOGY_PATH and the other paths, so getConfFilePath appends
	 * the bare name; with user.dir set to /opt/app this is /opt/app/conf/.
	 */
	private static final String SRC_PATH = new StringBuilder(
			USER_DIR).append(SEPARATOR).append(
			ROOT_DIR).append(SEPARATOR).toString();
	
	//拓扑文件路径
	public static final String TOPOLOGY_PATH = new StringBuilder(
			USER_DIR).append(SEPARATOR).append(
				TOPOLOGY_DIR).toString();
	//默认拓扑文件
	public static final String TOPOLOGY_DEFAULT_FILE = new StringBuilder(
			TOPOLOGY_PATH).append(SEPARATOR).append(
					TOPOLOGY_FILE).toString();
	
	//报警历史存放路径
	public static final String ALARM_HISTORY_PATH = new StringBuilder(
			USER_DIR).append(SEPARATOR).append(
					ALARM_HISTORY_DIR).toString();
	
	//设备日志存放路径
	public static final String DEVICE_LOGS_PATH = new StringBuilder(
			USER_DIR).append(SEPARATOR).append(
					DEVICE_LOGS_DIR).toString();
	
	//报警文件
	public static final String ALARM_FILE_NAME = "trap_setting.xml";
	
	//普通拓扑中的报警文件
	public static final String TOPOLOGY_ALARM_FILE_NAME = "topology_n+1.xml";
	
	public static final String CONTENT_FILE_NAME = "contentMap.properties";
	
	public static final String DEVICES_FILE_NAME = "devices.xml";

	public static final String SEARCH_RECORD_FILE_NAME = "ips.xml";

	//中文配置文件
	public static final String LANGUAGE_CN_FILE_NAME = "Lan_cn.properties";
	
	//英文配置文件
	public static final String LANGUAGE_EN_FILE_NAME = "Lan_en.properties";
	
	public static final String DEVICE_MAP = "deviceMap.properties";
	
	//系统属性文件
	public static final String SYSTEM_PROPERTY_FILE_NAME = "sys.properties";
	//user文件
	public static final String USER_FILE_NAME = "users.properties";
	
	
	/**
	 * 获得源码文件路径（URL编码）
	 * @param fileName
	 * @return
	 */
	public static final String getSrcFile2Path(String fileName) {
		URL url = FilePathTools.class.getResource("/"+fileName);
		if(url == null) {
			return null;
		}
		try {
			return URLEncoder.encode(url.getFile(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogManager.getInstance().getLog(FilePathTools.class).error(e);
		}
		return null;
	}
	
	/**
	 * 获得源码文件的流
	 * @param fileName
	 * @return
	 */
	public static final InputStream getSrcFile2InputStream(String fileName){
		String rawName = fileName;
		try {
			// If encoding fails, fileName keeps its raw value and the second lookup just repeats
			// the first.
			fileName =  URLEncoder.encode(fileName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogManager.getInstance().getLog(FilePathTools.class).error(e);
		}
		
		// The raw name is tried first and the encoded form, such as a+b.xml for a b.xml, is only a
		// fallback; null comes back if both miss, and the caller owns the stream and must close
		// it.
		InputStream inputStream = FilePathTools.class.getResourceAsStream("/"+ rawName);
		if (inputStream == null) {
			inputStream = FilePathTools.class.getResourceAsStream("/"+ fileName);
		}
		return inputStream;
	}
	
	/**
	 * 获得文件路径
	 * @param file_name
	 * @return
	 */
	public static final String getConfFilePath(String file_name){
		// No separator is added, so users.properties gives /opt/app/conf/users.properties for the
		// example above.
		return new StringBuilder(SRC_PATH)
		.append(file_name).toString();
	}
	
}
