/*
 * Bundles the local, ipIn and ipOut parts of a gigabit port, creating all three in the
 * constructor, so the getters return non-null until a setter stores null. clone produces a deep
 * copy by cloning each non-null part.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;

/**
 * 千兆网口信息: 源端、ipIn与ipOut各自的状态及参数。三部分在构造时创建。
 */
public class GigabitInfo implements Cloneable {

	// 源端
	private GigabitLocalInfo gigabitLocalInfo;
	// ipIn
	private GigabitIpInInfo gigabitIpInInfo;
	// ipOut
	private GigabitIpOutInfo gigabitIpOutInfo;

	public GigabitInfo() {
		this.gigabitLocalInfo = new GigabitLocalInfo();
		this.gigabitIpInInfo = new GigabitIpInInfo();
		this.gigabitIpOutInfo = new GigabitIpOutInfo();
	}

	public GigabitLocalInfo getGigabitLocalInfo() {
		return gigabitLocalInfo;
	}

	public void setGigabitLocalInfo(GigabitLocalInfo gigabitLocalInfo) {
		this.gigabitLocalInfo = gigabitLocalInfo;
	}

	public GigabitIpInInfo getGigabitIpInInfo() {
		return gigabitIpInInfo;
	}

	public void setGigabitIpInInfo(GigabitIpInInfo gigabitIpInInfo) {
		this.gigabitIpInInfo = gigabitIpInInfo;
	}

	public GigabitIpOutInfo getGigabitIpOutInfo() {
		return gigabitIpOutInfo;
	}

	public void setGigabitIpOutInfo(GigabitIpOutInfo gigabitIpOutInfo) {
		this.gigabitIpOutInfo = gigabitIpOutInfo;
	}

	/**
	 * The shallow copy from super.clone still points at this object's parts, so each part is
	 * replaced with its own clone, and a null part stays null in the copy. If cloning fails the
	 * error is logged and null is returned.
	 */
	@Override
	public Object clone() {
		GigabitInfo tmpGigabitInfo = null;
		try {
			tmpGigabitInfo = (GigabitInfo) super.clone();
			if (this.gigabitLocalInfo != null) {
				tmpGigabitInfo.setGigabitLocalInfo((GigabitLocalInfo) this.gigabitLocalInfo.clone());
			}
			if (this.gigabitIpInInfo != null) {
				tmpGigabitInfo.setGigabitIpInInfo((GigabitIpInInfo) this.gigabitIpInInfo.clone());
			}
			if (this.gigabitIpOutInfo != null) {
				tmpGigabitInfo.setGigabitIpOutInfo((GigabitIpOutInfo) this.gigabitIpOutInfo.clone());
			}
		} catch (CloneNotSupportedException e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return tmpGigabitInfo;
	}

}
