/*
 * Holds SNMP trap OID constants and converts trap severity levels between numbers and names.
 */
package com.cysavo.alarm.tools;

public class AlarmTools {
	public static final String OLD_AGENT_TRAP = "1.3.6.1.4.1.1070.3.1.1";
	//新Configuration Item模型Agent的Trap的OID
	public static final String NEW_AGENT_TRAP = "1.3.6.1.4.1.38295.2";
	//新Configuration Item模型Server的Enterprise的OID
	public static final String SERVER_SERIES_ENTERPRISE = "1.3.6.1.4.1.38295.1000.1.3";
	public static final String OLD_AGENT_CI_DATA_TARP = "1.3.6.1.4.1.1070.3.1.1.31";
	public static final String OLD_AGENT_CI_PUSH_OUT_TARP = "1.3.6.1.4.1.1070.3.1.1.30";
	public static final String OLD_AGENT_RELOAD_INFO_TRAP = "1.3.6.1.4.1.38295.2.3.10.1.0";

	/**
	 * 4 has no name, and any unmapped number gives "". The two methods are inverses only for 0–3
	 * and 5.
	 */
	public static String getLevelByInt(int trap_level) {
		switch (trap_level) {
		case 0:
			return "Info";
		case 1:
			return "Warning";
		case 2:
			return "Major";
		case 3:
			return "Critical";
		case 5:
			return "Clear";
		default:
			return "";
		}
	}
	
	/**
	 * The match is case-sensitive, unknown names give -1, and a null argument throws
	 * NullPointerException.
	 */
	public static int getLevelByString(String trap_level){
		if(trap_level.equals("Info")){
			return 0;
		}else if(trap_level.equals("Warning")){
			return 1;
		}else if(trap_level.equals("Major")){
			return 2;
		}else if(trap_level.equals("Critical")){
			return 3;
		}else if(trap_level.equals("Clear")){
			return 5;
		}else{
			return -1;
		}
	}
}
