/*
 * Mutable record of one output channel's channel, source and package length, each starting at -1,
 * which can be copied with clone.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;

public class ASIOutputInfo implements Cloneable {
	
	private int channel = -1;
	
	private int source = -1;
	
	private int packageLength = -1;
	
	/**
	 * 默认构造
	 */
	public ASIOutputInfo(){
	}
	
	/**
	 * 构造方法
	 * @param channel		通道号
	 */
	public ASIOutputInfo(int channel){
		// Chaining to the empty constructor keeps the field defaults, so only channel differs from
		// -1 afterwards.
		this();
		this.channel = channel;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getPackageLength() {
		return packageLength;
	}

	public void setPackageLength(int packageLength) {
		this.packageLength = packageLength;
	}
	
	/**
	 * 克隆对象
	 */
	@Override
	public Object clone(){
		// All fields are primitive ints, so the shallow copy from super.clone() is fully
		// independent; on CloneNotSupportedException the error is logged and null is returned.
		ASIOutputInfo tmpAsiOutputInfo = null;
		try {
			tmpAsiOutputInfo = (ASIOutputInfo)super.clone();
		} catch (CloneNotSupportedException e) {
			LogManager.getInstance().getLog(this.getClass()).error(
					e);
		}
		
		return tmpAsiOutputInfo;
	}

}
