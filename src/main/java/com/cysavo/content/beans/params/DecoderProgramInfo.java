/*
 * Holds a decoder channel's source, selected program, mode and the list of programs available to
 * it, with a clone that duplicates the list.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.tsDispose.program.ProgramInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * 解码节目信息: 解码通道的来源、所选节目与可选节目列表。
 */
public class DecoderProgramInfo implements Cloneable {

	// 通道
	private int channel = -1;
	// 来源
	private int source = -1;
	// 节目
	private int program = -1;
	// 模式
	private int mode = -1;
	// 节目列表
	private List<ProgramInfo> programInfos = new ArrayList<ProgramInfo>();

	public DecoderProgramInfo() {
	}

	public DecoderProgramInfo(int channel) {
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

	public int getProgram() {
		return program;
	}

	public void setProgram(int program) {
		this.program = program;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show up in this
	 * object.
	 */
	public List<ProgramInfo> getProgramInfos() {
		return programInfos;
	}

	/**
	 * Stores the reference as given and accepts null; clone then leaves the copy's list null as
	 * well.
	 */
	public void setProgramInfos(List<ProgramInfo> programInfos) {
		this.programInfos = programInfos;
	}

	/**
	 * The list is copied into a new ArrayList so adding or removing entries in the copy leaves the
	 * original's list untouched, yet both lists hold the same ProgramInfo objects. A failed clone
	 * is logged and returns null.
	 */
	@Override
	public Object clone() {
		DecoderProgramInfo tmpDecoderProgramInfo = null;
		try {
			tmpDecoderProgramInfo = (DecoderProgramInfo) super.clone();
			if (this.programInfos != null) {
				tmpDecoderProgramInfo.setProgramInfos(new ArrayList<ProgramInfo>(this.programInfos));
			}
		} catch (CloneNotSupportedException e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return tmpDecoderProgramInfo;
	}

}
