/*
 * Holds the parameter set of one multiplex output channel as int fields, plus a
 * MuxOutTableHeaderInfo and a PropertyInfo listener registry. Every int field starts at -1 and
 * changes only through its setter. Only setTotalBitRate and setValidBitRate report changes to
 * registered listeners, so observers see bit-rate updates but no other parameter change. clone()
 * gives the copy its own header object and a fresh registry, so listeners registered on the
 * original are not called for changes made on the copy.
 */
package com.cysavo.tsDispose.program;

import com.cysavo.common.base.devices.bean.PropertyInfo;

import java.beans.PropertyChangeListener;

/**
 * 复用输出通道信息类封装模块：复用输出通道参数
 * 
 */
public class MuxOutChnParameterInfo implements Cloneable {
	/**
	 * 复用输出表头信息
	 */
	private MuxOutTableHeaderInfo muxOutTableHeaderInfo = null;

	/**
	 * 通道
	 */
	private int channel = -1;
	
	/**
	 * 总输出码率
	 */
	private int totalBitRate = -1;

	/**
	 * 有效码流码率
	 */
	private int validBitRate = -1;

	/**
	 * 除CA节目
	 */
	private int removeCA = -1;

	/**
	 * 音视频Sync偏移
	 */
	private int avSyncOffset = -1;

	/**
	 * 下发长包（204）或短包（188）
	 */
	private int packageLength = -1;

	/**
	 * 最大码率
	 */
	private int maxBitRate = -1;

	/**
	 * 旁路开关
	 */
	private int bypassSwitch = -1;

	/**
	 * 旁路输入输出口
	 */
	private int bypassSource = -1;

	/**
	 * 输出编码方式
	 */
	private int outCharacterCoding = -1;

	/**
	 * 高清描述符转换
	 */
	private int hdDescriptionConvert = -1;

	/**
	 * 动态PMT开关
	 */
	private int dynamicPmtSwitch = -1;

	/**
	 * EIT缩减开关
	 */
	private int eitReductionSwitch = -1;

	/**
	 * CAT输入
	 */
	private int catInput = -1;

	/**
	 * CAT优先级
	 */
	private int catPriority = -1;

	/**
	 * TDT输入
	 */
	private int tdtTotInput = -1;

	/**
	 * NIT输入
	 */
	private int nitInput = -1;

	/**
	 * EIT输入
	 */
	private int eitInput = -1;

	/**
	 * 自定义音视频PID开关
	 */
	private int customiseAVPID = -1;
	
	/**
	 * 备份复用切换
	 */
	private int backupRemuxSwitch = -1;

	/**
	 * 输入源
	 */
	private int inputSource = -1;

	/**
	 * 选路输入源
	 */
	private int selectSource = -1;

	/**
	 * 工作模式
	 */
	private int workMode = -1;
	/**
	 * 属性信息定义
	 */
	private PropertyInfo propertyInfo;

	/**
	 * 构造方法
	 */
	public MuxOutChnParameterInfo() {
		// Each instance owns its own listener registry; clone() gives the copy a new, empty one.
		propertyInfo = new PropertyInfo();
		// Created here so getMuxOutTableHeaderInfo returns a non-null object until a caller passes
		// null to the setter; clone() handles either case.
		muxOutTableHeaderInfo = new MuxOutTableHeaderInfo();
	}

	/**
	 * @return the muxOutTableHeaderInfo
	 */
	public MuxOutTableHeaderInfo getMuxOutTableHeaderInfo() {
		// Returns the stored object itself, not a copy, so changes made through it affect this
		// instance.
		return muxOutTableHeaderInfo;
	}

	/**
	 * @param muxOutTableHeaderInfo the muxOutTableHeaderInfo to set
	 */
	public void setMuxOutTableHeaderInfo(
			MuxOutTableHeaderInfo muxOutTableHeaderInfo) {
		// Stores the caller's object itself, so later changes the caller makes to it show up here;
		// null is accepted.
		this.muxOutTableHeaderInfo = muxOutTableHeaderInfo;
	}
	
	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getTotalBitRate() {
		return totalBitRate;
	}

	public void setTotalBitRate(int totalBitRate) {
		// The old value is kept before assignment so listeners receive both values. The field is
		// assigned before firing, so a listener calling getTotalBitRate during the event already
		// sees the new value. For example, replacing 38000 with 40000 fires
		// "muxOutputTotalBitRate" with old 38000 and new 40000.
		int tmpTotalBitRate = this.totalBitRate;
		this.totalBitRate = totalBitRate;

		// The event name differs from the field name, so listeners must match
		// "muxOutputTotalBitRate", not "totalBitRate".
		propertyInfo.firePropertyChanged(this, "muxOutputTotalBitRate",
				tmpTotalBitRate, totalBitRate);
	}

	public int getValidBitRate() {
		return validBitRate;
	}

	public void setValidBitRate(int validBitRate) {
		// Same pattern as setTotalBitRate: the old value is saved, the field is updated, then an
		// event named "muxOutputValidBitRate" carries the old and new values.
		int tmpValidBitRate = this.validBitRate;
		this.validBitRate = validBitRate;

		propertyInfo.firePropertyChanged(this, "muxOutputValidBitRate",
				tmpValidBitRate, validBitRate);
	}

	public int getRemoveCA() {
		return removeCA;
	}

	public void setRemoveCA(int removeCA) {
		// Like most setters here, this one notifies no listeners, so code that depends on this
		// value must read it rather than wait for an event.
		this.removeCA = removeCA;
	}

	public int getAvSyncOffset() {
		return avSyncOffset;
	}

	public void setAvSyncOffset(int avSyncOffset) {
		this.avSyncOffset = avSyncOffset;
	}

	public int getPackageLength() {
		return packageLength;
	}

	public void setPackageLength(int packageLength) {
		this.packageLength = packageLength;
	}

	public int getMaxBitRate() {
		return maxBitRate;
	}

	public void setMaxBitRate(int maxBitRate) {
		this.maxBitRate = maxBitRate;
	}

	public int getBypassSwitch() {
		return bypassSwitch;
	}

	public void setBypassSwitch(int bypassSwitch) {
		this.bypassSwitch = bypassSwitch;
	}

	public int getBypassSource() {
		return bypassSource;
	}

	public void setBypassSource(int bypassSource) {
		this.bypassSource = bypassSource;
	}

	public int getOutCharacterCoding() {
		return outCharacterCoding;
	}

	public void setOutCharacterCoding(int outCharacterCoding) {
		this.outCharacterCoding = outCharacterCoding;
	}

	public int getHdDescriptionConvert() {
		return hdDescriptionConvert;
	}

	public void setHdDescriptionConvert(int hdDescriptionConvert) {
		this.hdDescriptionConvert = hdDescriptionConvert;
	}

	public int getDynamicPmtSwitch() {
		return dynamicPmtSwitch;
	}

	public void setDynamicPmtSwitch(int dynamicPmtSwitch) {
		this.dynamicPmtSwitch = dynamicPmtSwitch;
	}

	public int getEitReductionSwitch() {
		return eitReductionSwitch;
	}

	public void setEitReductionSwitch(int eitReductionSwitch) {
		this.eitReductionSwitch = eitReductionSwitch;
	}

	public int getCatInput() {
		return catInput;
	}

	public void setCatInput(int catInput) {
		this.catInput = catInput;
	}

	public int getCatPriority() {
		return catPriority;
	}

	public void setCatPriority(int catPriority) {
		this.catPriority = catPriority;
	}

	public int getTdtTotInput() {
		return tdtTotInput;
	}

	public void setTdtTotInput(int tdtTotInput) {
		this.tdtTotInput = tdtTotInput;
	}

	public int getNitInput() {
		return nitInput;
	}

	public void setNitInput(int nitInput) {
		this.nitInput = nitInput;
	}

	public int getEitInput() {
		return eitInput;
	}

	public void setEitInput(int eitInput) {
		this.eitInput = eitInput;
	}

	public int getCustomiseAVPID() {
		return customiseAVPID;
	}

	public void setCustomiseAVPID(int customiseAVPID) {
		this.customiseAVPID = customiseAVPID;
	}

	public int getBackupRemuxSwitch() {
		return backupRemuxSwitch;
	}

	public void setBackupRemuxSwitch(int backupRemuxSwitch) {
		this.backupRemuxSwitch = backupRemuxSwitch;
	}

	public int getInputSource() {
		return inputSource;
	}

	public void setInputSource(int inputSource) {
		this.inputSource = inputSource;
	}

	public int getSelectSource() {
		return selectSource;
	}

	public void setSelectSource(int selectSource) {
		this.selectSource = selectSource;
	}

	public int getWorkMode() {
		return workMode;
	}

	public void setWorkMode(int workMode) {
		this.workMode = workMode;
	}

	/**
	 * 实现对象克隆
	 */
	public Object clone() {
		// Stays null, and null is returned, if any exception is caught below.
		MuxOutChnParameterInfo tmpMuxOutChnParameterInfo = null;

		try {
			// Shallow copy first: all int fields are copied by value, and propertyInfo is then
			// replaced so the clone starts with its own empty listener registry.
			tmpMuxOutChnParameterInfo = (MuxOutChnParameterInfo) super.clone();
			tmpMuxOutChnParameterInfo.propertyInfo = new PropertyInfo();
			// A null header in the original stays null in the copy. Otherwise the copy gets its
			// own header through MuxOutTableHeaderInfo.clone(), so changing the copy's header
			// leaves the original's untouched.
			MuxOutTableHeaderInfo tmpMuxOutTableHeaderInfo = null;
			if (muxOutTableHeaderInfo != null) {
				tmpMuxOutTableHeaderInfo = (MuxOutTableHeaderInfo) muxOutTableHeaderInfo.clone();
			}
			tmpMuxOutChnParameterInfo.setMuxOutTableHeaderInfo(tmpMuxOutTableHeaderInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return tmpMuxOutChnParameterInfo;
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Listeners added here hear only the two bit-rate events fired by setTotalBitRate and
		// setValidBitRate.
		propertyInfo.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		propertyInfo.removePropertyChangeListener(l);
	}

	/**
	 * Clears the listener registry of this object.
	 */
	public void removeAllPropertyChangeListener() {
		// Affects only this object's registry; a clone's registry is separate and keeps its own
		// listeners.
		propertyInfo.removeAllListener();
	}

}
