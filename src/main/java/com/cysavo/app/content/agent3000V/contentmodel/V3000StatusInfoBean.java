package com.cysavo.app.content.agent3000V.contentmodel;

import com.cysavo.content.beans.StatusInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 3000V状态信息封装模型类: the number of converters and the state of each.
 */
public class V3000StatusInfoBean extends StatusInfoBean {

	private static final long serialVersionUID = 1L;

	/** 转码器数量; -1 until read */
	private int converterCount = -1;

	/** 各转码器状态信息 */
	private List<V3000ConverterStatusInfo> converterStatusInfos = new ArrayList<V3000ConverterStatusInfo>();

	public V3000StatusInfoBean() {
	}

	public int getConverterCount() {
		return converterCount;
	}

	public void setConverterCount(int converterCount) {
		this.converterCount = converterCount;
	}

	public List<V3000ConverterStatusInfo> getConverterStatusInfos() {
		return converterStatusInfos;
	}

	/**
	 * Notifies listeners under the name "converterStateInfo", which the status pane displays.
	 */
	public void setConverterStatusInfos(List<V3000ConverterStatusInfo> converterStatusInfos) {
		// The old list is read before the assignment, so the event carries both the old and the
		// new value.
		List<V3000ConverterStatusInfo> oldValue = this.converterStatusInfos;
		this.converterStatusInfos = converterStatusInfos;
		firePropertyChanged(this, "converterStateInfo", oldValue, converterStatusInfos);
	}
}
