/*
 * Declares an input status pane: text values for the total and valid bit rate, and two curves that
 * gain points through the addOrUpdate methods and are emptied by the clear methods.
 */
package com.cysavo.content.device.ui.interfaces;

/**
 * 输入状态面板: 总码率与有效码率的显示及其曲线图。
 */
public interface InputStatusPaneIF {

	/** 向总码率曲线加入一个点 */
	public void addOrUpdateTotalBitRate(double totalBitRate);

	/** 向有效码率曲线加入一个点 */
	public void addOrUpdateValidBitRate(double validBitRate);

	public String getTotalBitRate();

	public String getValidBitRate();

	public void setTotalBitRate(String totalBitRate);

	public void setValidBitRate(String validBitRate);

	/** 清除总码率曲线 */
	public void clearTotalBitRateChart();

	/** 清除有效码率曲线 */
	public void clearValidBitRateChart();
}
