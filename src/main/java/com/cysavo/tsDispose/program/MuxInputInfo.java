/*
 * Holds what is known about one mux input channel: its parameter info, the programs found on it,
 * its CAT descriptors, and the PID mappings tied to blocked items. Both constructors create all
 * four containers empty, so none of them is null until a setter stores null. The channel
 * constructor also passes the channel into the parameter info. clone copies each container element
 * by element, so a copy can be edited without affecting the original.
 */
package com.cysavo.tsDispose.program;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 复用输入信息类封装模块
 * 
 */
public class MuxInputInfo implements Cloneable {
	/**
	 * 输入端口
	 */
	private int channel = -1;

	/**
	 * 复用输入通道参数信息
	 */
	private MuxInChnParameterInfo muxInChnParameterInfo = null;

	/**
	 * 输入节目列表
	 */
	private List<ProgramInfo> inputProgramInfos = null;

	/**
	 * 输入CAT描述符列表
	 */
	private List<Descriptor> descriptors2CAT = null;

	/**
	 * 屏蔽项对应的代理PID
	 */
	private List<AgentPIDInfoMapping> negraPidInfos;

	/**
	 * 默认构造方法
	 */
	public MuxInputInfo() {
		muxInChnParameterInfo = new MuxInChnParameterInfo();
		inputProgramInfos = new ArrayList<ProgramInfo>();
		descriptors2CAT = new ArrayList<Descriptor>();
		negraPidInfos = new ArrayList<AgentPIDInfoMapping>();
	}

	/**
	 * 构造方法
	 * 
	 * @param channel
	 * 				输入端口
	 */
	public MuxInputInfo(int channel) {
		// Runs the default constructor first so that muxInChnParameterInfo exists before its
		// setChannel is called below.
		this();

		this.channel = channel;
		muxInChnParameterInfo.setChannel(channel);
	}

	public int getChannel() {
		return channel;
	}

	/**
	 * Changes only this field; the channel held by the parameter info keeps whatever value it was
	 * given.
	 */
	public void setChannel(int channel) {
		this.channel = channel;
	}

	public MuxInChnParameterInfo getMuxInChnParameterInfo() {
		return muxInChnParameterInfo;
	}

	/**
	 * Setters here store the caller's object or list itself, not a copy, and getters return the
	 * live reference, so edits on either side are shared.
	 */
	public void setMuxInChnParameterInfo(MuxInChnParameterInfo muxInChnParameterInfo) {
		this.muxInChnParameterInfo = muxInChnParameterInfo;
	}

	public List<ProgramInfo> getInputProgramInfos() {
		return inputProgramInfos;
	}

	public void setInputProgramInfos(List<ProgramInfo> inputProgramInfos) {
		this.inputProgramInfos = inputProgramInfos;
	}

	public List<Descriptor> getDescriptors2CAT() {
		return descriptors2CAT;
	}

	public void setDescriptors2CAT(List<Descriptor> descriptors2CAT) {
		this.descriptors2CAT = descriptors2CAT;
	}

	public List<AgentPIDInfoMapping> getNegraPidInfos() {
		return negraPidInfos;
	}

	public void setNegraPidInfos(List<AgentPIDInfoMapping> negraPidInfos) {
		this.negraPidInfos = negraPidInfos;
	}

	/**
	 * 实现对象克隆：参数信息、节目、CAT描述符和屏蔽PID都复制一份
	 */
	public Object clone() {
		MuxInputInfo tmpMuxInputInfo = null;

		try {
			// Object.clone copies the channel and the four references; each reference is replaced
			// below, so the copy shares no container with the original.
			tmpMuxInputInfo = (MuxInputInfo) super.clone();

			MuxInChnParameterInfo tmpMuxInChnParameterInfo = null;
			// A null parameter info stays null in the copy, while a null list further down becomes
			// a new empty list.
			if (muxInChnParameterInfo != null) {
				tmpMuxInChnParameterInfo = (MuxInChnParameterInfo) muxInChnParameterInfo.clone();
			}
			tmpMuxInputInfo.setMuxInChnParameterInfo(tmpMuxInChnParameterInfo);

			List<ProgramInfo> tmpInputProgramInfos = new ArrayList<ProgramInfo>();
			if (inputProgramInfos != null) {
				for (ProgramInfo programInfo : inputProgramInfos) {
					tmpInputProgramInfos.add((ProgramInfo) programInfo.clone());
				}
			}
			tmpMuxInputInfo.setInputProgramInfos(tmpInputProgramInfos);

			List<Descriptor> tmpDescriptors2CAT = new ArrayList<Descriptor>();
			if (descriptors2CAT != null) {
				for (Descriptor descriptor2CAT : descriptors2CAT) {
					tmpDescriptors2CAT.add((Descriptor) descriptor2CAT.clone());
				}
			}
			tmpMuxInputInfo.setDescriptors2CAT(tmpDescriptors2CAT);

			List<AgentPIDInfoMapping> tmpNegraPidInfos = new ArrayList<AgentPIDInfoMapping>();
			if (negraPidInfos != null) {
				for (AgentPIDInfoMapping negraPidInfo : negraPidInfos) {
					tmpNegraPidInfos.add((AgentPIDInfoMapping) negraPidInfo.clone());
				}
			}
			tmpMuxInputInfo.setNegraPidInfos(tmpNegraPidInfos);
		} catch (CloneNotSupportedException cnse) {
			LogManager.getInstance().getLog(this.getClass()).error(cnse);
		}

		return tmpMuxInputInfo;
	}
}
