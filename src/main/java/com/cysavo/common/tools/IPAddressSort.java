/*
 * Orders dotted numeric strings such as IP addresses by comparing each segment as an integer. The
 * ascending or descending direction is kept in instance state, set through sortCriteria, and used
 * by every later compare call, so it must be set before sorting.
 */
package com.cysavo.common.tools;

import java.util.Comparator;
import java.util.StringTokenizer;

/**
 * 
 * <p>ip地址排序类</p>
 */
public class IPAddressSort implements Comparator<String>{
	
	/**
	 * True means ascending, the default until sortCriteria is called.
	 */
	private boolean sortFlag = true;	
	
	/** 输入的ip地址 */  
	public static final int SORT_BY_IP = 1;
	
	/** 输入的ip对应设备的运行状态 */ 
	public static final int SORT_BY_STATUS = 2;
	
	/** 输入的ip对应设备的设备类型 */ 
	public static final int SORT_BY_TYPE = 3;
	
	/** 输入的ip对应设备的名称：按首字母排序 */ 
	public static final int SORT_BY_NAME_LETTER = 4;
	
	/** 输入的ip对应设备的名称：按中文排序 */ 
	public static final int SORT_BY_NAME_CN = 5;
	
	/** 输入的ip对应设备的名称：按数字排序 */ 
	public static final int SORT_BY_NAME_DIGITAL = 6;
	
	public IPAddressSort(){}
	
	/**
	 * 设置排序规则（目前总是按ip排序，排序标准不起作用）
	 * 
	 * @param sortType 排序标准
	 * @param sortFlag 是否升序，true为升序，否则为降序
	 */
	public void sortCriteria(int sortType,boolean sortFlag){
		this.sortFlag = sortFlag;
	}

	@Override
	public int compare(String src, String next) {
		return sortByIp(src,next);
	}
	
	
    /**
     * Compares two dotted addresses segment by segment as numbers,
     * e.g. 8.3.4.2 sorts before 8.10.3.2.
     */
    private int sortByIp(String ip1,String ip2) {	    	
    	// StringTokenizer skips empty tokens, so "1..2" yields just two segments.
    	StringTokenizer stk1 = new StringTokenizer(ip1,".");
    	StringTokenizer stk2 = new StringTokenizer(ip2,".");
		String appendant1;
		String appendant2;
		if(sortFlag){
			while(stk1.hasMoreElements()){
				appendant1 = stk1.nextElement().toString();
				appendant2 = stk2.nextElement().toString();
				if(Integer.parseInt(appendant1)<Integer.parseInt(appendant2)){
					return -1;
				} else if(Integer.parseInt(appendant1)>Integer.parseInt(appendant2)){
					return 1;
				}
			}
		} else {
			while(stk1.hasMoreElements()){
				appendant1 = stk1.nextElement().toString();
				appendant2 = stk2.nextElement().toString();
				if(Integer.parseInt(appendant1)<Integer.parseInt(appendant2)){
					return 1;
				} else if(Integer.parseInt(appendant1)>Integer.parseInt(appendant2)){
					return -1;
				}
			}
		}
		// Reached when every segment of ip1 matched, e.g. "1.2" vs "1.2.3" returns 0.
		return 0;  
	}	
}
