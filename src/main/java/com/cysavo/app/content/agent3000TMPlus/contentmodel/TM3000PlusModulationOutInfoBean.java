/*
 * Extends ModulationOutputInfoBean with the output packet length, input type and TS ID as ints.
 * packageLength starts at -1 while the other two start at 0. Its setter notifies listeners as
 * "outputPackageLength" and setTsId notifies as "tsId", while setInputType stores its value
 * without any event.
 */
package com.cysavo.app.content.agent3000TMPlus.contentmodel;

import com.cysavo.content.beans.ModulationOutputInfoBean;

/**
 * TM3000PlusModulationOutInfoBean
 *
 */
public class TM3000PlusModulationOutInfoBean extends ModulationOutputInfoBean {
	private static final long serialVersionUID = 1L;
	/**
	 * 输出包长
	 */
	private int packageLength;
	/**
	 * 输入类型
	 */
	private int inputType;
	/**
	 * TS ID
	 */
	private int tsId;
	
	/**
	 * 构造函数
	 */
	public TM3000PlusModulationOutInfoBean() {
		// Starting at -1 means a 0 read back can only have come from a call to setPackageLength.
		this.packageLength = -1;
	}
	
	/**
	 * @return 输出包长
	 */
    public int getPackageLength() {
        return packageLength;
    }

	/**
     * 设置输出包长
     */
    public void setPackageLength(int packageLength) {
    	this.packageLength = packageLength;
        this.firePropertyChanged(this, "outputPackageLength", this.packageLength, packageLength);
    }

	/**
	 * @return 输入类型
	 */
    public int getInputType() {
        return inputType;
    }
    
	/**
     * 设置输入类型
     */
    public void setInputType(int inputType) {
    	this.inputType = inputType;
    }
     
    /**
     * @return TS ID
     */
    public int getTsId() {
        return tsId;
    }

	/**
     * 设置TS ID
     */
    public void setTsId(int tsId) {
    	this.tsId = tsId;
        this.firePropertyChanged(this, "tsId", this.tsId, tsId);
    }
}
