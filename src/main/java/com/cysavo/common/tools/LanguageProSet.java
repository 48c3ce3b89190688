/*
 * Holds English and Simplified Chinese message tables behind one eagerly created singleton.
 * loadLanPropertyBy records the chosen language and loads its properties file, and getLanProperty
 * reads keys from that language's table, so loading must come first or every lookup returns null.
 */
package com.cysavo.common.tools;

import com.cysavo.common.base.log.LogManager;

import java.io.InputStream;
import java.util.Properties;

public class LanguageProSet {
	private Properties lanEnPro;
	private Properties lanCnPro;
	
	private String lanType;

	private static LanguageProSet instance = new LanguageProSet();
	public static final String ENGLISH = "English";
	public static final String SIMPLIFIED_CHINESE = "Simplified Chinese";
	
	public static LanguageProSet getInstance(){
		return instance;
	}
	
	private LanguageProSet (){
	}

	public String getCurrentLanguage(){
		return lanType;
	}
	
	/**
	 * Failures are only logged, not thrown. A language name matching neither constant is still
	 * stored, after which every lookup returns null.
	 */
	public void loadLanPropertyBy(String lanType){
		this.lanType = lanType;
		InputStream is =null;
		if(ENGLISH.equals(lanType)){
			try {
				lanEnPro = new Properties();
				is = FilePathTools.getSrcFile2InputStream("Lan_en.properties");
				lanEnPro.load(is);
				is.close();
			} catch (Exception e) {
				LogManager.getInstance().getLog(LanguageProSet.class).error(e);
			}
		}
		else if(SIMPLIFIED_CHINESE.equals(lanType)){
			try {
				lanCnPro = new Properties();
				is = FilePathTools.getSrcFile2InputStream("Lan_cn.properties");
				lanCnPro.load(is);
				is.close();
			} catch (Exception e) {
				LogManager.getInstance().getLog(LanguageProSet.class).error(e);
			}
		}
	}
	
	public String getLanProperty(String key){
		String rtn=null;
		// A missing key gives null from getProperty, and a table that was never loaded throws,
		// which is logged, so the result is null as well.
		if(ENGLISH.equals(lanType)){
			try {
				rtn = lanEnPro.getProperty(key);
			} catch (Exception e) {
				LogManager.getInstance().getLog(LanguageProSet.class).error(e);
			}
		}
		else if(SIMPLIFIED_CHINESE.equals(lanType)){
			try {
				rtn = lanCnPro.getProperty(key);
			} catch (Exception e) {
				LogManager.getInstance().getLog(LanguageProSet.class).error(e);
			}
		}
		
		return rtn;
	}
	
	
}
