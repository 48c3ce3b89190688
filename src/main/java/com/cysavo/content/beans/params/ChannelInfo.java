/*
 * Mutable record of a channel's main and backup input, TS identifier, bit rate text and a list of
 * table header entries. The constructor sets the ints to -1, the bit rate to null and the list to
 * an empty ArrayList, so the list is non-null until a caller replaces it.
 */
package com.cysavo.content.beans.params;

import java.util.ArrayList;
import java.util.List;

/**
 * 通道信息
 */
public class ChannelInfo {
	/**
	 * 主输入
	 */
	private int mainInput;
	
	/**
	 * 备份输入
	 */
	private int backupInput;
	
	/**
	 * 码率
	 */
	private String bitRate;
	
	/**
	 * ts属性 
	 */
	private int tsId;
	
	/**
	 * 通道表头信息
	 */
	private List<TSTableHeaderInfo> tsTableHeaderInfo;

	/**
	 * 构造函数
	 */
	public ChannelInfo(){
		this.mainInput = -1;
		this.backupInput = -1;
		this.tsId = -1;
		this.bitRate = null;
		this.tsTableHeaderInfo = new ArrayList<TSTableHeaderInfo>();
	}


	public String getBitRate() {
		return bitRate;
	}


	public void setBitRate(String bitRate) {
		this.bitRate = bitRate;
	}


	public int getMainInput() {
		return mainInput;
	}


	public void setMainInput(int mainInput) {
		this.mainInput = mainInput;
	}


	public int getBackupInput() {
		return backupInput;
	}


	public void setBackupInput(int backupInput) {
		this.backupInput = backupInput;
	}


	public int getTsId() {
		return tsId;
	}


	public void setTsId(int tsId) {
		this.tsId = tsId;
	}


	/**
	 * Returns the stored list itself, so adding to it changes this object.
	 */
	public List<TSTableHeaderInfo> getTsTableHeaderInfo() {
		return tsTableHeaderInfo;
	}


	public void setTsTableHeaderInfo(List<TSTableHeaderInfo> tsTableHeaderInfo) {
		this.tsTableHeaderInfo = tsTableHeaderInfo;
	}
	
}
