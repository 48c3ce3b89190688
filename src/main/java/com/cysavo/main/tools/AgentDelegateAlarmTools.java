/*
 * Builds a fixed list of five matte borders once, in a static block, and hands them out by index
 * or at random. Each border is 2 px top and bottom and 3 px left and right, in a different colour.
 */
package com.cysavo.main.tools;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Alarm Border
 * 
 */
public class AgentDelegateAlarmTools {
	//存放报警时使用的不同边框线(边框颜色不同)
	private final static List<Border> alarmBorderList = new ArrayList<Border>();
	/**
	 * The one Random is shared by every caller of getAlarmBorderByRandom.
	 */
	private static Random colorRandom = new Random();
	//代表Border数量，默认为5
	private static int alarmBorderSize = 0;
	
	static{
		//边框粗细
		alarmBorderList.add(BorderFactory.createMatteBorder(2, 3, 2, 3, Color.RED));//壹号边框颜色，红色
		alarmBorderList.add(BorderFactory.createMatteBorder(2, 3, 2, 3, Color.BLACK));//贰号边框颜色, 黑色
		alarmBorderList.add(BorderFactory.createMatteBorder(2, 3, 2, 3, Color.BLUE));//叁号边框颜色, 蓝色
		alarmBorderList.add(BorderFactory.createMatteBorder(2, 3, 2, 3, Color.YELLOW));//肆号边框颜色,黄色
		alarmBorderList.add(BorderFactory.createMatteBorder(2, 3, 2, 3, Color.GREEN));//伍号边框颜色, 绿色
		
		//获取Border数量
		alarmBorderSize = getAlarmBorderSize();
	}
	
	/**
	 * 通过索引index获取边框
	 */
	public static Border getAlarmBorderByIndex(int index){
		// An index at or past the list size falls back to border 0, so index 7 with five borders
		// returns the red border.
		if( index >= alarmBorderList.size() ){
			return alarmBorderList.get(0);
		}
		else{
			return alarmBorderList.get(index);
		}
	}
	
	/**
	 * 随机获取一个Border
	 */
	public static Border getAlarmBorderByRandom(){
		// nextInt(5) yields 0 to 4, always a valid index; alarmBorderSize must be set after the
		// borders are added, since nextInt needs a positive bound.
		return getAlarmBorderByIndex(colorRandom.nextInt(alarmBorderSize));
	}
	
	/**
	 * 获取Border数量
	 */
	public static int getAlarmBorderSize(){
		return alarmBorderList.size();
	}
}
