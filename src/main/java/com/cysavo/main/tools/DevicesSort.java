/*
 * Compares AgentDelegate instances by a key and direction chosen through sortCriteria. Until
 * sortCriteria is called, sortType is -1 and compare returns 0 for every pair. For ip, status and
 * type, sortFlag true gives ascending order and false reverses it; the three name orders ignore
 * sortFlag. main sorts two sample strings with an inline comparator that prints each compared
 * pair.
 */
package com.cysavo.main.tools;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class DevicesSort implements Comparator<AgentDelegate> {

	/**
	 * -1 matches no SORT_BY constant, so compare falls to its default case.
	 */
	private int sortType = -1;
	private boolean sortFlag = false;

	public static final int SORT_BY_IP = 1;  
	public static final int SORT_BY_STATUS = 2;
	public static final int SORT_BY_TYPE = 3;
	public static final int SORT_BY_NAME_LETTER = 4;
	public static final int SORT_BY_NAME_CN = 5;
	public static final int SORT_BY_NAME_DIGITAL = 6;
	
	public DevicesSort(){
		
	}
	
	public void sortCriteria(int sortType, boolean sortFlag) {
		this.sortType = sortType;
		this.sortFlag = sortFlag;
	}

	@Override
	public int compare(AgentDelegate agent1, AgentDelegate agent2) {
		switch (sortType) {
		case SORT_BY_IP:
			return sortByIp(agent1.getIp(), agent2.getIp());
		case SORT_BY_STATUS:
			return sortByStatus(agent1, agent2);
		case SORT_BY_TYPE:
			return sortByType(agent1, agent2);
		case SORT_BY_NAME_LETTER:
			return sortByName(agent1, agent2);
		case SORT_BY_NAME_CN:
			return sortByNameCN(agent1, agent2);
		case SORT_BY_NAME_DIGITAL:
			return sortByDigital(agent1, agent2);
		default:
			return 0;
		}
	}

	private int sortByIp(String ip1, String ip2) {
		StringTokenizer st = new StringTokenizer(ip1, ".");
		StringTokenizer st2 = new StringTokenizer(ip2, ".");
		String tempst;
		String tempst2;
		if (sortFlag) {
			while (st.hasMoreElements()) {
				tempst = st.nextElement().toString();
				tempst2 = st2.nextElement().toString();
				if (Integer.parseInt(tempst) < Integer.parseInt(tempst2)) {
					return -1; 
				}
				if (Integer.parseInt(tempst) > Integer.parseInt(tempst2)) {
					return 1; 
				}
			}
		} else {
			while (st.hasMoreElements()) {
				tempst = st.nextElement().toString();
				tempst2 = st2.nextElement().toString();
				if (Integer.parseInt(tempst) < Integer.parseInt(tempst2)) {
					return 1; 
				}
				if (Integer.parseInt(tempst) > Integer.parseInt(tempst2)) {
					return -1; 
				}
			}
		}
		return 0; 
	}
	
	/**
	 * Only status 1 is singled out: ascending puts status 1 first, and any two statuses other than
	 * 1 compare equal.
	 */
	private int sortByStatus(AgentDelegate agent1, AgentDelegate agent2) {
		int agent1Status = agent1.getStatus();
		int agent2Status = agent2.getStatus();
		if (sortFlag) {
			if (agent1Status == 1 && agent2Status != 1) {
				return -1;
			} else if (agent1Status != 1 && agent2Status == 1) {
				return 1;
			}
		} else {
			if (agent1Status == 1 && agent2Status != 1) {
				return 1;
			} else if (agent1Status != 1 && agent2Status == 1) {
				return -1;
			}
		}
		return 0;
	}
	
	/**
	 * Orders by the numeric device type value.
	 */
	private int sortByType(AgentDelegate agent1, AgentDelegate agent2) {
		int agent1DeviceType = agent1.getDeviceType();
		int agent2DeviceType = agent2.getDeviceType();
		if (sortFlag) {
			if (agent1DeviceType < agent2DeviceType) {
				return -1;
			} else if (agent1DeviceType > agent2DeviceType) {
				return 1;
			}
		} else {
			if (agent1DeviceType < agent2DeviceType) {
				return 1;
			} else if (agent1DeviceType > agent2DeviceType) {
				return -1;
			}
		}
		return 0;
	}
	
	
	/**
	 * Case-insensitive, so "abc" and "ABC" compare equal.
	 */
	private int sortByName(AgentDelegate agent1, AgentDelegate agent2){
		 String s1 = agent1.getName();
		 String s2 = agent2.getName();
		 return String.CASE_INSENSITIVE_ORDER.compare(s1, s2);
	}
	
	/**
	 * A new Collator for Locale.CHINA is obtained on every comparison.
	 */
	private int sortByNameCN(AgentDelegate agent1, AgentDelegate agent2){
		return Collator.getInstance(Locale.CHINA).compare(agent1.getName(), agent2.getName());
	}
	
	/**
	 * Looks only at the first character, with an empty name treated as '0'. A leading digit sorts
	 * before a non-digit; two leading digits compare by value, so "7a" against "3b" gives 1. Any
	 * other pair compares equal.
	 */
	private int sortByDigital(AgentDelegate agent1, AgentDelegate agent2){
		char c1;
		String name1 = agent1.getName();
		if("".equals(name1)){
			c1 = '0';
		}else{
			c1 = name1.charAt(0);
		}
		char c2;
		String name2 = agent2.getName();
		if("".equals(name2)){
			c2 = '0';
		}else{
			c2 = name2.charAt(0);
		}
		if(Character.isDigit(c1) && !Character.isDigit(c2)){
			return -1;
		}else if(!Character.isDigit(c1) && Character.isDigit(c2)){
			return 1;
		}else if(Character.isDigit(c1) && Character.isDigit(c2)){
			Integer digit1 = Integer.parseInt(Character.toString(c1));
			Integer digit2 = Integer.parseInt(Character.toString(c2));
			return digit1.compareTo(digit2);
		}
		return 0;
	}
	
	public static void main(String[] args) {
        List<String> list=new ArrayList<String>();
        list.add("\ufffd\ufffd\ufffd\ufffd7878");
        list.add("\ufffd\ufffd\ufffd\ufffd4565");
        Collections.sort(list,new Comparator<String>(){
            public int compare(String o1, String o2) {
                // Prints each pair the sort compares.
                System.out.println(o1+"   "+o2);
                int n1 = o1.length();
                int n2 = o2.length();
                // Characters are matched ignoring case and differ by their lower-case values. When
                // one string is a prefix of the other, the shorter sorts first, so "ab" against
                // "AB1" returns 2 - 3 = -1.
                for (int i = 0, j = 0; (i < n1) && (j < n2); i++, j++) {
                    char c1 = o1.charAt(i);
                    char c2 = o2.charAt(j);
                    if (c1 != c2) {
                        c1 = Character.toUpperCase(c1);
                        c2 = Character.toUpperCase(c2);
                        if (c1 != c2) {
                            c1 = Character.toLowerCase(c1);
                            c2 = Character.toLowerCase(c2);
                            if (c1 != c2) {
                                return c1 - c2;
                            }
                        }
                    }
                }
                return n1 - n2;
            }
        });
        for (String string : list) {
            System.out.println(string);
        }
    }
}
