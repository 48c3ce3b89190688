/*
 * Adds input source, work mode and multiplexer ints to InputInfoBean, all starting at 0. Setting
 * inputSource or workMode fires a change event under the field's own name, but setMultiplexer only
 * stores the value, so listeners are not told when the multiplexer changes.
 */
package com.cysavo.app.content.agent3000TMPlus.contentmodel;

import com.cysavo.content.beans.InputInfoBean;

/**
 * TM3000Plus输入信息
 *
 */
public class TM3000PlusInputInfoBean extends InputInfoBean {
	private static final long serialVersionUID = 1L;
	/**
	 * 输入源
	 */
	private int inputSource;
	/**
	 * 工作模式
	 */
	private int workMode;
    /**
     * 复用类型，TM3000Plus截获复用需要
     */
	private int multiplexer;

	/**
	 * @return 输入源
	 */
    public int getInputSource() {
        return inputSource;
    }

	/**
     * 设置输入源
     * @param inputSource 输入源
     */
    public void setInputSource(int inputSource) {
    	this.inputSource = inputSource;
        this.firePropertyChanged(this, "inputSource", this.inputSource, inputSource);
    }
    
    /**
	 * @return 工作模式
	 */
    public int getWorkMode() {
        return workMode;
    }

	/**
     * 设置工作模式
     * @param workMode 工作模式
     */
    public void setWorkMode(int workMode) {
    	this.workMode = workMode;
        this.firePropertyChanged(this, "workMode", this.workMode, workMode);
    }
    
	/**
	 * @return 截获复用信息
	 */
    public int getMultiplexer() {
        return multiplexer;
    }

	/**
     * 设置截获复用信息
     * @param multiplexer 截获复用信息
     */
    public void setMultiplexer(int multiplexer) {
    	// There is no firePropertyChanged call here, unlike the other two setters in this bean.
    	this.multiplexer = multiplexer;
    }
}
