/*
 * Holds the application settings, loaded from sys.properties into one Properties object when the
 * singleton is created. Getters read keys with built-in defaults for missing entries. Each save
 * method updates its keys in memory and then rewrites the whole file from all current properties.
 * loadLanProperties passes the stored Language value on to LanguageProSet.
 */
package com.cysavo.main.tools;

import com.cysavo.common.tools.FilePathTools;
import com.cysavo.common.tools.LanguageProSet;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Properties;

public class SystemProSet {
	
	private Properties sysPro;
	
	private static SystemProSet instance = new SystemProSet();
	
	public static SystemProSet getInstance() {return instance;}
	
	private SystemProSet() {
		initProperties();
		// If the file cannot be read, the error is printed and the properties stay empty, so each
		// getter falls back to its default (null for Version and Language).
		loadProperties();
	}
	
	public void loadLanProperties() {
		String lanType = getLanPropertyType();
		
		loadLanPropertiesBy(lanType);
	}
	
    private String getLanPropertyType() {
		
		// Returns null when no Language key is stored, and that null is passed straight on to
		// LanguageProSet.
		return sysPro.getProperty("Language");
		
	}
	
	private void initProperties() {
		sysPro = new Properties();	
	}
	
	private void loadProperties() {
		try {
			FileInputStream in = new FileInputStream(FilePathTools.getConfFilePath("sys.properties"));
			sysPro.load(in);
			in.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * store writes every property held, not only the two set here, so keys loaded at startup are
	 * kept. statusPerios must be a whole number because getLocalSearchPeriod parses it.
	 */
	public void saveProperties(String statusPerios, String statusEnable) {
		try {
			sysPro.setProperty("LocalSearchPeriod", statusPerios);
			sysPro.setProperty("LocalSearchEnable", statusEnable);
			FileOutputStream output = new FileOutputStream(FilePathTools.getConfFilePath("sys.properties"));
			OutputStreamWriter out = new OutputStreamWriter(output,"utf-8");  
			sysPro.store(out,  "填充数据");		
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void saveCheckStatusProperties(String statusPerios, String statusEnable) {
		try {
			sysPro.setProperty("CheckStatusPeriod", statusPerios);
			sysPro.setProperty("CheckStatusEnable", statusEnable);
			FileOutputStream output = new FileOutputStream(FilePathTools.getConfFilePath("sys.properties"));
			OutputStreamWriter out = new OutputStreamWriter(output,"utf-8");  
			sysPro.store(out,  "填充数据");		
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	public void saveTrapListenPortProperties(String trapListenPort) {
		try {
			sysPro.setProperty("TrapListenPort", trapListenPort);
			FileOutputStream output = new FileOutputStream(FilePathTools.getConfFilePath("sys.properties"));
			OutputStreamWriter out = new OutputStreamWriter(output,"utf-8");  
			sysPro.store(out,  "填充数据");		
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public String getVersion() {
		return sysPro.getProperty("Version");
	}	
	
	public String getSnmpSetCommunity() {
		return sysPro.getProperty("SnmpSetCommunity", "private");
	}
	
	public int getTrapListenPort() {
		// A missing key yields 162; a stored value that is not a whole number makes
		// Integer.parseInt throw NumberFormatException.
		return Integer.parseInt(sysPro.getProperty("TrapListenPort", "162"));
	}
	
	public int getLocalSearchPeriod() {
		return Integer.parseInt(sysPro.getProperty("LocalSearchPeriod", "30"));
	}
	public boolean getLocalSearchEnable() {
		String statusPeriod = sysPro.getProperty("LocalSearchEnable","true");
		boolean enableStatusPeriod = true;
		// Only the exact string "false" disables; "False" or any other text counts as enabled.
		if(statusPeriod.equals("false")) enableStatusPeriod = false;
		return enableStatusPeriod; 
	}
	public int getCheckStatusPeriod() {
		return Integer.parseInt(sysPro.getProperty("CheckStatusPeriod", "30"));
	}
	public boolean getCheckStatusEnable() {
		String statusPeriod = sysPro.getProperty("CheckStatusEnable","true");
		boolean enableStatusPeriod = true;
		if(statusPeriod.equals("false")) enableStatusPeriod = false;
		return enableStatusPeriod; 
	}
	
	
	private void loadLanPropertiesBy(String lanType) {
		LanguageProSet languageProSet = LanguageProSet.getInstance();
		languageProSet.loadLanPropertyBy(lanType);
	}
}
