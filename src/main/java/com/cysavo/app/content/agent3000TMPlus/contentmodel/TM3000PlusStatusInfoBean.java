/*
 * Extends StatusInfoBean with the bit-rate bounds bean, ASI and other overflow flags, and a list
 * of memory usage entries. The constructor creates an empty TM3000PlusBoundBitRateBean so the
 * bounds can be read before anything is set, while the memory list stays null until it is set.
 * Only setMemoryUsedStatusInfos fires a change event, named "memoryUsedStatusInfo". Replacing the
 * bounds bean or changing either overflow flag happens without any notification.
 */
package com.cysavo.app.content.agent3000TMPlus.contentmodel;

import com.cysavo.content.beans.StatusInfoBean;
import com.cysavo.content.beans.params.MemoryUsedStatusInfo;

import java.util.List;

/**
 * 状态信息
 *
 */
public class TM3000PlusStatusInfoBean extends StatusInfoBean {
	private static final long serialVersionUID = 1L;
	/**
     * 码率信息
     */
	private TM3000PlusBoundBitRateBean boundBitRateBean = null;
	/**
     * 是否溢出
     */
	private boolean isASIOverflow;
	/**
     * 其他是否溢出
     */
	private boolean isOtherOverflow;
	/**
     * 内存使用状态
     */
	private List<MemoryUsedStatusInfo> memoryUsedStatusInfos = null;
	
	/**
     * 构造函数
     */
    public TM3000PlusStatusInfoBean() {
    	super();
    	// Created here so getBoundBitRateBean never returns null unless setBoundBitRateBean is
    	// later given null.
    	boundBitRateBean = new TM3000PlusBoundBitRateBean();
    }
 

	/**
     * 获取码率信息
     */
	public TM3000PlusBoundBitRateBean getBoundBitRateBean() {
		return boundBitRateBean;
	}

	/**
     * 设置码率信息
     */
	public void setBoundBitRateBean(TM3000PlusBoundBitRateBean boundBitRateBean) {
		// Replaces the bean created by the constructor without firing any event.
		this.boundBitRateBean = boundBitRateBean;
	}

	/**
	 * @return 是否溢出
	 */
	public boolean isASIOverflow() {
		return isASIOverflow;
	}

	/**
     * 设置是否溢出
     * @param isASIOverflow 是否溢出
     */
	public void setASIOverflow(boolean isASIOverflow) {
		this.isASIOverflow = isASIOverflow;
	}

	/**
	 * @return 是否溢出
	 */
	public boolean isOtherOverflow() {
		return isOtherOverflow;
	}

	/**
     * 设置是否溢出
     * @param isOtherOverflow 是否溢出
     */
	public void setOtherOverflow(boolean isOtherOverflow) {
		this.isOtherOverflow = isOtherOverflow;
	}

	/**
	 * @return 内存使用状态
	 */
	public List<MemoryUsedStatusInfo> getMemoryUsedStatusInfos() {
		return memoryUsedStatusInfos;
	}

	/**
	 * 设置内存使用状态
	 */
	public void setMemoryUsedStatusInfos(List<MemoryUsedStatusInfo> memoryUsedStatusInfos) {
		this.memoryUsedStatusInfos = memoryUsedStatusInfos;
		this.firePropertyChanged(this, "memoryUsedStatusInfo", this.memoryUsedStatusInfos, memoryUsedStatusInfos);
	}
}
