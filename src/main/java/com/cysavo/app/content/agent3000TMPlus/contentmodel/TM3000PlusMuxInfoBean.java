/*
 * Keeps the mux selections, namely input source, work mode, multiplexer and main channel as ints,
 * plus the tuner and DS3 input parameter objects. The constructor calls the parent constructor and
 * then sets all four ints to -1, so an unset selection can be told apart from a real 0. Every
 * setter stores its value and fires a change event. The event names match the field names except
 * for the tuner info, which is published as "tunerInputInfos". Both parameter objects are null
 * until their setters are called.
 */
package com.cysavo.app.content.agent3000TMPlus.contentmodel;

import com.cysavo.content.beans.MuxInfoBean;
import com.cysavo.content.beans.params.DS3InputInfo;
import com.cysavo.content.beans.params.TunerInputInfo;

/**
 * Mux信息
 *
 */
public class TM3000PlusMuxInfoBean extends MuxInfoBean {
	private static final long serialVersionUID = 1L;

	/**
	 * 获取/选择输入源
	 */
	private int inputSource;
	/**
	 * 获取/选择工作模式
	 */
	private int workMode;
	/**
	 * 获取/选择复用信号
	 */
	private int multiplexer;
	/**
	 * 获取/选择主通道
	 */
	private int mxMainChannel;
	/**
	 * Null until setTunerInputInfo is called; readers must allow for that.
	 */
	private TunerInputInfo tunerInputInfo;
	private DS3InputInfo ds3InputInfo;	// ds3输入信息
	
	/**
	 * 构造函数
	 */
	public TM3000PlusMuxInfoBean() {
		super();
		// -1 replaces Java's default of 0 for each of the four selections, so a 0 read back must
		// have come from a setter.
		this.inputSource = -1;
		this.multiplexer = -1;
		this.mxMainChannel = -1;
		this.workMode = -1;
	}
	
	/**
	 * @return 获取/选择输入源
	 */
    public int getInputSource() {
        return inputSource;
    }

	/**
     * 设置获取/选择输入源
     * @param inputSource 获取/选择输入源
     */
    public void setInputSource(int inputSource) {
    	this.inputSource = inputSource;
        this.firePropertyChanged(this, "inputSource", this.inputSource, inputSource);
    }
    
    
    /**
	 * @return 获取/选择工作模式
	 */
    public int getWorkMode() {
        return workMode;
    }

	/**
     * 设置获取/选择工作模式
     * @param workMode 获取/选择工作模式
     */
    public void setWorkMode(int workMode) {
    	this.workMode = workMode;
        this.firePropertyChanged(this, "workMode", this.workMode, workMode);
    }
    
    
	/**
	 * @return 获取/选择复用信号
	 */
    public int getMultiplexer() {
        return multiplexer;
    }

	/**
     * 设置获取/选择复用信号
     * @param multiplexer 获取/选择复用信号
     */
    public void setMultiplexer(int multiplexer) {
    	this.multiplexer = multiplexer;
        this.firePropertyChanged(this, "multiplexer", this.multiplexer, multiplexer);
    }
        
    /**
	 * @return 获取/选择主通道
	 */
    public int getMxMainChannel() {
        return mxMainChannel;
    }

	/**
     * 设置获取/选择主通道
     * @param mxMainChannel 获取/选择主通道
     */
    public void setMxMainChannel(int mxMainChannel) {
    	this.mxMainChannel = mxMainChannel;
        this.firePropertyChanged(this, "mxMainChannel", this.mxMainChannel, mxMainChannel);
    }
    
    /**
     * @return tuner输入信息
     */
    public TunerInputInfo getTunerInputInfo() {
    	return tunerInputInfo;
    }
    
    /**
     * 设置tuner输入信息
     * @param tunerInputInfo tuner输入信息
     */
    public void setTunerInputInfo(TunerInputInfo tunerInputInfo) {
    	this.tunerInputInfo = tunerInputInfo;
        // Listeners must subscribe to "tunerInputInfos", with the trailing s, to see this change.
        this.firePropertyChanged(this, "tunerInputInfos", this.tunerInputInfo, tunerInputInfo);
    }
    
    /**
     * 获取 DS3输入信息
     * @return
     */
    public DS3InputInfo getDs3InputInfo() {
		return ds3InputInfo;
	}

    /**
     * 设置 DS3输入信息
     * @param ds3InputInfo ds3输入信息
     */
	public void setDs3InputInfo(DS3InputInfo ds3InputInfo) {
		this.ds3InputInfo = ds3InputInfo;
		// Published as "ds3InputInfo"; the field stays null until this setter runs.
		this.firePropertyChanged(this, "ds3InputInfo", this.ds3InputInfo, ds3InputInfo);
	}
}
