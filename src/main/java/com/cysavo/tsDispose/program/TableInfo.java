/*
 * Holds NIT and BAT header data as strings, a list of NIT-other strings and a list of BAT headers
 * stored as byte arrays, together with three existence flags. The flags are separate fields set
 * through their own setters and are not derived from the strings or lists. clone() copies field
 * values only, so the lists and arrays are shared with the original.
 */
package com.cysavo.tsDispose.program;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 原有的表头信息为了添加方便，故将它们都放在此表中
 */
public class TableInfo implements Cloneable{
	private String nitActualTable = "";
	private String nitOtherTable = "";
	private String batActualTable = "";
	
	/**
	 * Starts as null, unlike batList, which starts as an empty ArrayList, so callers of
	 * getNitOtherTables must allow for null.
	 */
	private List<String> nitOtherTables;
	
	private ArrayList<byte[]> batList = new ArrayList<byte[]>();		//多个BAT表头，每个表头为一个字节数组
	
	public ArrayList<byte[]> getBatList() {
		return batList;
	}

	public void setBatList(ArrayList<byte[]> batList) {
		this.batList = batList;
	}

	public String getBatActualTable() {
		return batActualTable;
	}
	
	public String getNitActualTable() {
		return nitActualTable;
	}

	public void setNitActualTable(String nitActualTable) {
		this.nitActualTable = nitActualTable;
	}

	public String getNitOtherTable() {
		return nitOtherTable;
	}

	public void setNitOtherTable(String nitOtherTable) {
		this.nitOtherTable = nitOtherTable;
	}

	public void setBatActualTable(String batActualTable) {
		this.batActualTable = batActualTable;
	}

	protected boolean isExistNitActualTable = false;
	protected boolean isExistNitOtherTable = false;
	protected boolean isExistBatTable = false;
	
	public boolean isExistBatTable() {
		return isExistBatTable;
	}

	public void setExistBatTable(boolean isExistBatTable) {
		this.isExistBatTable = isExistBatTable;
	}

	public boolean isExistNitOtherTable() {
		return isExistNitOtherTable;
	}

	public void setExistNitOtherTable(boolean isExistNitOtherTable) {
		this.isExistNitOtherTable = isExistNitOtherTable;
	}

	public boolean isExistNitActualTable() {
		return isExistNitActualTable;
	}

	public void setExistNitActualTable(boolean isExistNitActualTable) {
		this.isExistNitActualTable = isExistNitActualTable;
	}

	public List<String> getNitOtherTables() {
		return nitOtherTables;
	}

	public void setNitOtherTables(List<String> nitOtherTables) {
		this.nitOtherTables = nitOtherTables;
	}
	
	public Object clone() {
		TableInfo tmpTableInfo = null;
		try {
			// Shallow copy: strings are immutable, but batList, its byte arrays and nitOtherTables
			// are the same objects in the original and the clone, so adding a BAT header to one
			// shows in the other. On CloneNotSupportedException, null is returned.
			tmpTableInfo = (TableInfo) super.clone();
		} catch (CloneNotSupportedException cnse) {
			cnse.printStackTrace();
		}
		
		return tmpTableInfo;
	}
}
