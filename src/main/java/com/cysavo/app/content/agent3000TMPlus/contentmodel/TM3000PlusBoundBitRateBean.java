/*
 * Holds the bit-rate bounds for the ASI, DS3 and tuner inputs, each as a total value and an error
 * value kept as strings, with the ASI values held as lists. Each setter stores the new value and
 * then calls firePropertyChanged under a property name that differs from the field name, for
 * example "asiInputTotleBoundBitRate" for asiTotalBitRates, so listeners must subscribe to those
 * names. The list setters keep the caller's list reference rather than a copy, so later changes to
 * that list show up through the getters.
 */
package com.cysavo.app.content.agent3000TMPlus.contentmodel;

import com.cysavo.common.base.devices.bean.AgentContentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 码率界限信息
 *
 */
public class TM3000PlusBoundBitRateBean extends AgentContentBean {
	private static final long serialVersionUID = 1L;
    /**
     * ASI输入总码率
     */
	private List<String> asiTotalBitRates = null;
    /**
     * ASI输入错码率
     */
	private List<String> asiErrorBitRates = null;
    /**
     * DS3输入总码率
     */
	private String ds3TotolBitRate = null;
	/**
     * DS3输入错码率
     */
	private String ds3ErrorBitRate = null;
    /**
     * Tuner输入总码率
     */
	private String tunerTotalBitRate = null;
	/**
     * Tuner输入错码率
     */
	private String tunerErrorBitRate = null;
	
    /**
     * 构造函数
     */
	public TM3000PlusBoundBitRateBean() {
        // Both ASI lists start empty rather than null, so the getters return a usable list until a
        // setter replaces it. The DS3 and tuner strings stay null until they are set.
        asiTotalBitRates = new ArrayList<String>();
        asiErrorBitRates = new ArrayList<String>();
    }
	
	/**
	 * @return asi的输入出错码率情况
	 */
    public List<String> getAsiErrorBitRates() {
        return asiErrorBitRates;
    }

	/**
     * 设置asi的输入出错码率情况
     * @param asiErrorBitRates asi的输入出错码率情况
     */
    public void setAsiErrorBitRates(List<String> asiErrorBitRates) {
    	this.asiErrorBitRates = asiErrorBitRates;
        // Published as "asiInputErrorBoundBitRate".
        this.firePropertyChanged(this, "asiInputErrorBoundBitRate", this.asiErrorBitRates, asiErrorBitRates);
    }

	/**
	 * @return asi的输入总码率情况
	 */
    public List<String> getAsiTotalBitRates() {
        return asiTotalBitRates;
    }

	/**
     * 设置asi的输入总码率情况
     * @param asiTotalBitRates asi的输入总码率情况
     */
    public void setAsiTotalBitRates(List<String> asiTotalBitRates) {
    	this.asiTotalBitRates = asiTotalBitRates;
        this.firePropertyChanged(this, "asiInputTotleBoundBitRate", this.asiTotalBitRates, asiTotalBitRates);
    }

	/**
	 * @return ds3的输入错码率
	 */
    public String getDs3ErrorBitRate() {
        return ds3ErrorBitRate;
    }

	/**
     * 设置ds3的输入错码率
     * @param errorBoundBitRate_DS3 ds3的输入错码率
     */
    public void setDs3ErrorBitRate(String errorBoundBitRate_DS3) {
    	ds3ErrorBitRate = errorBoundBitRate_DS3;
        // Listeners are notified as "ds3InputErrorBoundBitRate", not under the field name.
        this.firePropertyChanged(this, "ds3InputErrorBoundBitRate", ds3ErrorBitRate, ds3ErrorBitRate);
    }

	/**
	 * @return ds3的总码率
	 */
    public String getDs3TotolBitRate() {
        return ds3TotolBitRate;
    }
    
    /**
     * 设置ds3总码率
     * @param ds3TotolBitRate ds3总码率
     */
    public void setDs3TotolBitRate(String ds3TotolBitRate) {
    	this.ds3TotolBitRate = ds3TotolBitRate;
        // Published as "ds3InputTotleBoundBitRate", spelled as shown.
        this.firePropertyChanged(this, "ds3InputTotleBoundBitRate", this.ds3TotolBitRate, ds3TotolBitRate);
    }

	/**
	 * @return tuner的错码率
	 */
    public String getTunerErrorBitRate() {
        return tunerErrorBitRate;
    }

	/**
     * 设置tuner的错包码率
     * @param tunerErrorBitRate tuner的错包码率
     */
    public void setTunerErrorBitRate(String tunerErrorBitRate) {
    	this.tunerErrorBitRate = tunerErrorBitRate;
        // Published as "tunerInputErrorBoundBitRate"; the tuner total uses
        // "tunerInputTotleBoundBitRate".
        this.firePropertyChanged(this, "tunerInputErrorBoundBitRate", this.tunerErrorBitRate, tunerErrorBitRate);
    }

	/**
	 * @return tuner的输入总码率
	 */
    public String getTunerTotalBitRate() {
        return tunerTotalBitRate;
    }

	/**
     * 设置tuner的输入总码率
     * @param tunerTotalBitRate tuner的输入总码率
     */
    public void setTunerTotalBitRate(String tunerTotalBitRate) {
    	this.tunerTotalBitRate = tunerTotalBitRate;
        this.firePropertyChanged(this, "tunerInputTotleBoundBitRate", this.tunerTotalBitRate, tunerTotalBitRate);
    }
}
