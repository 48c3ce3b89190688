/*
 * Holds the output side of one mux channel: the programs sent out, plus the pass-through and
 * already-used PID and program-number mappings. The constructor makes all five lists empty.
 * Setters and getters share list references with callers. clone rebuilds every list with cloned
 * elements through two static helpers, so the copy's programs and mappings can be changed on their
 * own.
 */
package com.cysavo.tsDispose.program;

import com.cysavo.common.base.log.LogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 复用输出通道节目信息：输出节目，以及过滤和已使用的 PID、节目号映射
 */
public class MuxOutChnProgramInfo implements Cloneable {

	/**
	 * 输出节目列表
	 */
	private List<ProgramInfo> outputProgramInfos = null;

	/**
	 * 过滤（直通）的 PID 映射
	 */
	private List<AgentPIDInfoMapping> filterPidInfos = null;

	/**
	 * 过滤（直通）的节目号映射
	 */
	private List<AgentPNInfoMapping> filterPnInfos = null;

	/**
	 * 已使用的 PID
	 */
	private List<AgentPIDInfoMapping> usedPidInfos = null;

	/**
	 * 已使用的节目号
	 */
	private List<AgentPNInfoMapping> usedPnInfos = null;

	public MuxOutChnProgramInfo() {
		outputProgramInfos = new ArrayList<ProgramInfo>();
		filterPidInfos = new ArrayList<AgentPIDInfoMapping>();
		filterPnInfos = new ArrayList<AgentPNInfoMapping>();
		usedPidInfos = new ArrayList<AgentPIDInfoMapping>();
		usedPnInfos = new ArrayList<AgentPNInfoMapping>();
	}

	public List<ProgramInfo> getOutputProgramInfos() {
		return outputProgramInfos;
	}

	/**
	 * Stores the caller's list itself, so later edits the caller makes to that list show up here
	 * too.
	 */
	public void setOutputProgramInfos(List<ProgramInfo> outputProgramInfos) {
		this.outputProgramInfos = outputProgramInfos;
	}

	public List<AgentPIDInfoMapping> getFilterPidInfos() {
		return filterPidInfos;
	}

	public void setFilterPidInfos(List<AgentPIDInfoMapping> filterPidInfos) {
		this.filterPidInfos = filterPidInfos;
	}

	public List<AgentPNInfoMapping> getFilterPnInfos() {
		return filterPnInfos;
	}

	public void setFilterPnInfos(List<AgentPNInfoMapping> filterPnInfos) {
		this.filterPnInfos = filterPnInfos;
	}

	public List<AgentPIDInfoMapping> getUsedPidInfos() {
		return usedPidInfos;
	}

	public void setUsedPidInfos(List<AgentPIDInfoMapping> usedPidInfos) {
		this.usedPidInfos = usedPidInfos;
	}

	public List<AgentPNInfoMapping> getUsedPnInfos() {
		return usedPnInfos;
	}

	public void setUsedPnInfos(List<AgentPNInfoMapping> usedPnInfos) {
		this.usedPnInfos = usedPnInfos;
	}

	/**
	 * 实现对象克隆：每个列表及其元素都复制一份
	 */
	public Object clone() {
		MuxOutChnProgramInfo tmpMuxOutChnProgramInfo = null;
		try {
			// Object.clone copies only the five list references; each one is replaced below, so
			// the copy and the original share no list.
			tmpMuxOutChnProgramInfo = (MuxOutChnProgramInfo) super.clone();

			List<ProgramInfo> tmpOutputProgramInfos = new ArrayList<ProgramInfo>();
			if (outputProgramInfos != null) {
				for (ProgramInfo programInfo : outputProgramInfos) {
					tmpOutputProgramInfos.add((ProgramInfo) programInfo.clone());
				}
			}
			// Fields are assigned directly; this gives the same result as the setters, which also
			// only store the reference.
			tmpMuxOutChnProgramInfo.outputProgramInfos = tmpOutputProgramInfos;
			tmpMuxOutChnProgramInfo.filterPidInfos = clonePidInfos(filterPidInfos);
			tmpMuxOutChnProgramInfo.usedPidInfos = clonePidInfos(usedPidInfos);
			tmpMuxOutChnProgramInfo.filterPnInfos = clonePnInfos(filterPnInfos);
			tmpMuxOutChnProgramInfo.usedPnInfos = clonePnInfos(usedPnInfos);
		} catch (CloneNotSupportedException cnse) {
			LogManager.getInstance().getLog(this.getClass()).error(cnse);
		}
		return tmpMuxOutChnProgramInfo;
	}

	/**
	 * Returns a new list holding a clone of each mapping, in the same order. A null input gives an
	 * empty list, never null. Equal entries are cloned separately, so two duplicates stay two
	 * distinct objects.
	 */
	private static List<AgentPIDInfoMapping> clonePidInfos(List<AgentPIDInfoMapping> pidInfos) {
		List<AgentPIDInfoMapping> tmpPidInfos = new ArrayList<AgentPIDInfoMapping>();
		if (pidInfos != null) {
			for (AgentPIDInfoMapping pidInfo : pidInfos) {
				tmpPidInfos.add((AgentPIDInfoMapping) pidInfo.clone());
			}
		}
		return tmpPidInfos;
	}

	/**
	 * Does the same as clonePidInfos, but for program-number mappings, copying each one through
	 * its own clone.
	 */
	private static List<AgentPNInfoMapping> clonePnInfos(List<AgentPNInfoMapping> pnInfos) {
		List<AgentPNInfoMapping> tmpPnInfos = new ArrayList<AgentPNInfoMapping>();
		if (pnInfos != null) {
			for (AgentPNInfoMapping pnInfo : pnInfos) {
				tmpPnInfos.add((AgentPNInfoMapping) pnInfo.clone());
			}
		}
		return tmpPnInfos;
	}
}
