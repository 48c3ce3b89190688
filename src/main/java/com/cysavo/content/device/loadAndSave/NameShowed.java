/*
 * Data holder for one entry of the load list: a name plus a show flag that the checkboxes read and
 * write, and four load flags that all start false.
 */
package com.cysavo.content.device.loadAndSave;

/**
 * 提供显示列表数据项信息
 */
public class NameShowed {

	private String name;
	
	/**
	 * Starts true, so a new entry counts as shown until a checkbox clears it.
	 */
	private boolean show = true;

	private boolean isloadNitTable = false;
	
	private boolean isLoadNitOtherTable = false;
	
	private boolean isLoadBat = false;
	
	private boolean isLoadProgramList = false;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public boolean isLoadBat() {
		return isLoadBat;
	}

	public void setLoadBat(boolean isLoadBat) {
		this.isLoadBat = isLoadBat;
	}

	public boolean isLoadNitOtherTable() {
		return isLoadNitOtherTable;
	}

	public void setLoadNitOtherTable(boolean isLoadNitOtherTable) {
		this.isLoadNitOtherTable = isLoadNitOtherTable;
	}

	public boolean isIsloadNitTable() {
		return isloadNitTable;
	}

	public void setIsloadNitTable(boolean isloadNitTable) {
		this.isloadNitTable = isloadNitTable;
	}

	public boolean isLoadProgramList() {
		return isLoadProgramList;
	}

	public void setLoadProgramList(boolean isLoadProgramList) {
		this.isLoadProgramList = isLoadProgramList;
	}
	
	@Override
	public String toString() {
		
		// Returns the name, which is null until setName is called.
		return this.name;
	}
}
