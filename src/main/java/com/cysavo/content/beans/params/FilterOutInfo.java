/*
 * Holds the filter output settings for one channel: filter switch, filter source and output bit
 * rate, plus a list of ProgramInfo entries and a list of AgentPNInfoMapping entries. The ints
 * start at -1 and both lists start empty. There is no clone method, so a copy must be built field
 * by field.
 */
package com.cysavo.content.beans.params;

import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.ProgramInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * 过滤输出信息: 过滤开关、来源、输出码率及过滤的节目。
 */
public class FilterOutInfo {

	// 通道
	private int channel = -1;
	// 过滤开关
	private int filterSwitch = -1;
	// 过滤来源
	private int filterSource = -1;
	// 过滤输出码率
	private int filterOutBitRate = -1;
	// 过滤节目
	private List<ProgramInfo> filterProgramInfos = new ArrayList<ProgramInfo>();
	// 过滤节目号
	private List<AgentPNInfoMapping> filterPns = new ArrayList<AgentPNInfoMapping>();

	public FilterOutInfo() {
	}

	public FilterOutInfo(int channel) {
		this();
		this.channel = channel;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getFilterSwitch() {
		return filterSwitch;
	}

	public void setFilterSwitch(int filterSwitch) {
		this.filterSwitch = filterSwitch;
	}

	public int getFilterSource() {
		return filterSource;
	}

	public void setFilterSource(int filterSource) {
		this.filterSource = filterSource;
	}

	public int getFilterOutBitRate() {
		return filterOutBitRate;
	}

	public void setFilterOutBitRate(int filterOutBitRate) {
		this.filterOutBitRate = filterOutBitRate;
	}

	/**
	 * Both list getters return the stored list, so edits through them change this object; both
	 * list setters replace the list without copying and accept null.
	 */
	public List<ProgramInfo> getFilterProgramInfos() {
		return filterProgramInfos;
	}

	public void setFilterProgramInfos(List<ProgramInfo> filterProgramInfos) {
		this.filterProgramInfos = filterProgramInfos;
	}

	public List<AgentPNInfoMapping> getFilterPns() {
		return filterPns;
	}

	public void setFilterPns(List<AgentPNInfoMapping> filterPns) {
		this.filterPns = filterPns;
	}

}
