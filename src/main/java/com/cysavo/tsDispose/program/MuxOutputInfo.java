/*
 * Bundles the state of one multiplex output port: its channel number, a mux switch value, program
 * and parameter objects, CAT descriptors, PID mapping entries, a status byte buffer and a
 * TableInfo. The no-arg constructor fills each list and object field except the status buffer. The
 * int-arg constructor also writes the port number into its MuxOutChnParameterInfo. clone() gives
 * the copy its own program info, parameter info, buffer, descriptor list and table info, while the
 * PID mapping list stays shared with the original.
 */
package com.cysavo.tsDispose.program;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 复用输出信息类封装模块
 * 
 */
public class MuxOutputInfo implements Cloneable{
	/**
	 * 输出端口（见DefineMacro）
	 */
	private int channel = -1;
	
	/**
	 * 复用器输出数据开关（0：关闭； 1：打开）
	 */
	private int muxSwitch = -1;
	
	/**
	 * 复用输出通道节目信息
	 */
	private MuxOutChnProgramInfo muxOutChnProgramInfo = null;
	
	/**
	 * 复用输出通道参数信息
	 */
	private MuxOutChnParameterInfo muxOutChnParameterInfo = null;
	
	/**
	 * 复用CAT描述符列表
	 */
	private List<Descriptor> descriptors2CAT = null;
	
	/**
	 * 屏蔽项对应的代理PID
	 */
	private List<AgentPIDInfoMapping> negraPidInfos;
	/**
	 * 复用复用项屏蔽状态缓冲区
	 */
	private byte[] muxItemsStatusBuffer = null;
	
	private TableInfo tableInfo;
	
	/**
	 * 默认构造方法
	 */
	public MuxOutputInfo() {
		// muxItemsStatusBuffer is not set here and stays null until setMuxItemsStatusBuffer is
		// called; muxSwitch stays -1.
		muxOutChnProgramInfo = new MuxOutChnProgramInfo();
		muxOutChnParameterInfo = new MuxOutChnParameterInfo();
		descriptors2CAT = new ArrayList<Descriptor>();
		negraPidInfos = new ArrayList<AgentPIDInfoMapping>();
		tableInfo = new TableInfo();
	}
	
	/**
	 * 构造方法
	 * 
	 * @param outChannel
	 * 				输出端口
	 */
	public MuxOutputInfo(int outChannel) {
		// Runs the no-arg constructor first so muxOutChnParameterInfo exists before setChannel is
		// called on it.
		this();
		
		channel = outChannel;
		muxOutChnParameterInfo.setChannel(outChannel);
	}
	
	/**
	 * @return the muxSwitch
	 */
	public int getMuxSwitch() {
		return muxSwitch;
	}

	/**
	 * @param muxSwitch the muxSwitch to set
	 */
	public void setMuxSwitch(int muxSwitch) {
		this.muxSwitch = muxSwitch;
	}

	/**
	 * @return the channel
	 */
	public int getChannel() {
		return channel;
	}

	/**
	 * @param channel the channel to set
	 */
	public void setChannel(int channel) {
		// Only this field changes; the channel held by muxOutChnParameterInfo keeps its earlier
		// value until it is set there too.
		this.channel = channel;
	}

	/**
	 * @return the muxOutChnProgramInfo
	 */
	public MuxOutChnProgramInfo getMuxOutChnProgramInfo() {
		return muxOutChnProgramInfo;
	}

	/**
	 * @param muxOutChnProgramInfo the muxOutChnProgramInfo to set
	 */
	public void setMuxOutChnProgramInfo(MuxOutChnProgramInfo muxOutChnProgramInfo) {
		this.muxOutChnProgramInfo = muxOutChnProgramInfo;
	}

	/**
	 * @return the muxOutChnParameterInfo
	 */
	public MuxOutChnParameterInfo getMuxOutChnParameterInfo() {
		return muxOutChnParameterInfo;
	}

	/**
	 * @param muxOutChnParameterInfo the muxOutChnParameterInfo to set
	 */
	public void setMuxOutChnParameterInfo(
			MuxOutChnParameterInfo muxOutChnParameterInfo) {
		this.muxOutChnParameterInfo = muxOutChnParameterInfo;
	}

	/**
	 * @return the table header
	 */
	public TableInfo getTableInfo() {
		return tableInfo;
	}

	/**
	 * @param tableInfo table header to set
	 */
	public void setTableInfo(TableInfo tableInfo) {
		this.tableInfo = tableInfo;
	}

	/**
	 * @return the muxItemsStatusBuffer
	 */
	public byte[] getMuxItemsStatusBuffer() {
		return muxItemsStatusBuffer;
	}

	/**
	 * @param muxItemsStatusBuffer the muxItemsStatusBuffer to set
	 */
	public void setMuxItemsStatusBuffer(byte[] muxItemsStatusBuffer) {
		// The array is stored without copying, so later writes by the caller are visible here.
		this.muxItemsStatusBuffer = muxItemsStatusBuffer;
	}

	/**
	 * @return the descriptors2CAT
	 */
	public List<Descriptor> getDescriptors2CAT() {
		return descriptors2CAT;
	}

	/**
	 * @param descriptors2CAT the descriptors2CAT to set
	 */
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
	 * 实现对象克隆
	 */
	public Object clone() {
		MuxOutputInfo tmpMuxOutputInfo = null;

		try {
			// super.clone copies ints and references; the reference fields are then replaced
			// below, except negraPidInfos, so the clone and the original hold the same PID mapping
			// list.
			tmpMuxOutputInfo = (MuxOutputInfo) super.clone();
			
			MuxOutChnProgramInfo tmpMuxOutChnProgramInfo = null;
			if (muxOutChnProgramInfo != null) {
				tmpMuxOutChnProgramInfo = (MuxOutChnProgramInfo) muxOutChnProgramInfo.clone();
			}
			tmpMuxOutputInfo.setMuxOutChnProgramInfo(tmpMuxOutChnProgramInfo);
			
			MuxOutChnParameterInfo tmpMuxOutChnParameterInfo = null;
			if (muxOutChnParameterInfo != null) {
				tmpMuxOutChnParameterInfo = (MuxOutChnParameterInfo) muxOutChnParameterInfo.clone();
			}
			tmpMuxOutputInfo.setMuxOutChnParameterInfo(tmpMuxOutChnParameterInfo);
			
			// A null buffer becomes an empty array in the copy, so a clone always has a non-null
			// buffer. A null original gives length 0; a 5-byte original gives an independent
			// 5-byte copy.
			byte[] tmpMuxItemsStatusBuffer = null;
			if (muxItemsStatusBuffer != null)  {
				tmpMuxItemsStatusBuffer = muxItemsStatusBuffer.clone();
			} else {
				tmpMuxItemsStatusBuffer = new byte[0];
			}
			tmpMuxOutputInfo.setMuxItemsStatusBuffer(tmpMuxItemsStatusBuffer);
			
			// Each descriptor is cloned into a new list; a null list in the original yields an
			// empty list here.
			List<Descriptor> tmpDescriptors2CAT = new ArrayList<Descriptor>();

			if (descriptors2CAT != null) {
				for (Descriptor descriptor2CAT : descriptors2CAT) {
					descriptor2CAT = (Descriptor) descriptor2CAT.clone();
					tmpDescriptors2CAT.add(descriptor2CAT);
				}
			}

			// tmpDescriptors2CAT was built as an ArrayList, so this check passes and trimToSize
			// shrinks the capacity to the element count; for example, 3 descriptors leave capacity
			// 3.
			if (tmpDescriptors2CAT instanceof ArrayList<?>) {
				((ArrayList<?>) tmpDescriptors2CAT).trimToSize();
			}
			
			tmpMuxOutputInfo.setDescriptors2CAT(tmpDescriptors2CAT);
			
			TableInfo tmptTableInfo = null;
			if (tableInfo != null) {
				tmptTableInfo = (TableInfo) tableInfo.clone();
			} 
			tmpMuxOutputInfo.setTableInfo(tmptTableInfo);
		} catch (CloneNotSupportedException cnse) {
			// Reached when a clone step throws; the method then returns whatever tmpMuxOutputInfo
			// holds at that point, which is null if super.clone itself failed.
			cnse.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(cnse);
		}
		
		return tmpMuxOutputInfo;
	}

}
