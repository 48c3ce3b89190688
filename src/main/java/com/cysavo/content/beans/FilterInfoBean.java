package com.cysavo.content.beans;

import com.cysavo.common.base.devices.bean.AgentContentBean;
import com.cysavo.content.beans.params.FilterOutInfo;

import java.util.List;

/**
 * 滤波输出信息
 */
public class FilterInfoBean extends AgentContentBean{
	
	/*============================属性============================*/
	/**
	 * 序列ID
	 */
	private static final long serialVersionUID = 1L;

	//功能选择
	private int functionSelection = -1;
	//外接板卡
	private int externalBoardType = -1;
	//输入类型
	private int inputType = -1;
	//滤波输出信息
	private List<FilterOutInfo> filterOutInfos = null;

	/*============================方法============================*/
	/**
	 * @return the filterOutInfos
	 */
	public List<FilterOutInfo> getFilterOutInfos() {
		// Returns the stored list itself; changes made by a caller are visible through this bean.
		return filterOutInfos;
	}

	/**
	 * @param filterOutInfos the filterOutInfos to set
	 */
	public void setFilterOutInfos(List<FilterOutInfo> filterOutInfos) {
		// No clone override, so a cloned bean shares this list with its source.
		this.filterOutInfos = filterOutInfos;
		// The event name differs from the field name, and the field is set first, so old and new
		// values are equal.
		this.firePropertyChanged(this, "filterOutInfo", this.filterOutInfos, filterOutInfos);
	}

	/**
	 * @return the functionSelection
	 */
	public int getFunctionSelection() {
		return functionSelection;
	}

	/**
	 * @param functionSelection the functionSelection to set
	 */
	public void setFunctionSelection(int functionSelection) {
		this.functionSelection = functionSelection;
	}

	/**
	 * @return the externalBoardType
	 */
	public int getExternalBoardType() {
		return externalBoardType;
	}

	/**
	 * @param externalBoardType the externalBoardType to set
	 */
	public void setExternalBoardType(int externalBoardType) {
		this.externalBoardType = externalBoardType;
	}

	/**
	 * @return the inputType
	 */
	public int getInputType() {
		return inputType;
	}

	/**
	 * @param inputType the inputType to set
	 */
	public void setInputType(int inputType) {
		this.inputType = inputType;
	}
	
}
