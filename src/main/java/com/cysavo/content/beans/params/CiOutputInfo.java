/*
 * Holds one channel's CI output settings: source, two slot names with their programme-number
 * mappings, the descrambled programme list, a descramble mode and a clock bit-rate limit. The
 * three lists start as empty ArrayLists from the constructor, and the setters replace them by
 * reference. clone returns a copy with fresh lists of cloned entries, so the two objects share no
 * list or entry.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Ci业务流程数据类
 */
public class CiOutputInfo implements Cloneable {
	/**
	 * 当前通道
	 */
	private int channel = -1;

	/**
	 * CI输出数据源
	 */
	private int ciSource = -1;

	/**
	 * CI插槽1的名称
	 */
	private String slot1Name = null;

	/**
	 * CI插槽2的名称
	 */
	private String slot2Name = null;
	
	/**
	 * CI插槽1的节目映射
	 */
	private List<AgentPNInfoMapping> slot1Pns = null;
	
	/**
	 * CI插槽2的节目映射
	 */
	private List<AgentPNInfoMapping> slot2Pns = null;
	
	/**
	 * 该通道的解扰节目信息
	 */
	private List<ProgramInfo> ciProgramInfos = null;
	
	private int descrambleMode = -1;
	
	private int ciClockMaxBitRate = -1 ;
	
	/**
	 * 构造函数
	 */
	public CiOutputInfo(){
		this.slot1Pns = new ArrayList<AgentPNInfoMapping>() ;
		this.slot2Pns = new ArrayList<AgentPNInfoMapping>() ;
		this.ciProgramInfos = new ArrayList<ProgramInfo>() ;
	}

	public CiOutputInfo(int channel) {
        // Calling this() first is what creates the three empty lists; without it they would stay
        // null.
        this() ;
		this.channel = channel;
	}

	public List<ProgramInfo> getCiProgramInfos() {
		return ciProgramInfos;
	}

	public void setCiProgramInfos(List<ProgramInfo> ciProgramInfos) {
		this.ciProgramInfos = ciProgramInfos;
	}

	 public List<AgentPNInfoMapping> getSlot1Pns() {
		return slot1Pns;
	}

	/**
	 * Stores the given list as it is, so a null argument leaves the field null; clone turns that
	 * into an empty list in the copy.
	 */
	public void setSlot1Pns(List<AgentPNInfoMapping> slot1Pns) {
		this.slot1Pns = slot1Pns;
	}

	public List<AgentPNInfoMapping> getSlot2Pns() {
		return slot2Pns;
	}

	public void setSlot2Pns(List<AgentPNInfoMapping> slot2Pns) {
		this.slot2Pns = slot2Pns;
	}
	
	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}
	
	public int getCiSource() {
		return ciSource;
	}

	public void setCiSource(int ciSource) {
		this.ciSource = ciSource;
	}

	public String getSlot1Name() {
		return slot1Name;
	}

	public void setSlot1Name(String slot1Name) {
		this.slot1Name = slot1Name;
	}

	public String getSlot2Name() {
		return slot2Name;
	}

	public void setSlot2Name(String slot2Name) {
		this.slot2Name = slot2Name;
	}
	
	public int getDescrambleMode() {
		return descrambleMode;
	}

	public void setDescrambleMode(int descrambleMode) {
		this.descrambleMode = descrambleMode;
	}

	public int getCiClockMaxBitRate() {
		return ciClockMaxBitRate;
	}

	public void setCiClockMaxBitRate(int ciClockMaxBitRate) {
		this.ciClockMaxBitRate = ciClockMaxBitRate;
	}

	/**
	 * 克隆对象
	 */
	@Override
	public Object clone(){
		CiOutputInfo tmpCiOutputInfo = null;
		try {
			// After super.clone the copy shares all three lists with this object; each is replaced
			// below with a new list.
			tmpCiOutputInfo = (CiOutputInfo)super.clone();
			
			List<AgentPNInfoMapping> tmpSlot1Pns = new ArrayList<AgentPNInfoMapping>() ;
			if (slot1Pns != null) {
				for (AgentPNInfoMapping slot1Pn : slot1Pns) {
					// Cloning each entry keeps edits to the copy's mappings from reaching the
					// original; for example, two entries here give two new entries in the copy.
					slot1Pn = (AgentPNInfoMapping) slot1Pn.clone();
					tmpSlot1Pns.add(slot1Pn);
				}
			}			
			
			((ArrayList<AgentPNInfoMapping>) tmpSlot1Pns).trimToSize() ;
			// The trimToSize before this sets capacity to the current size, for example from 10
			// down to 2 for two entries.
			tmpCiOutputInfo.setSlot1Pns(tmpSlot1Pns) ;
			
			List<AgentPNInfoMapping> tmpSlot2Pns = new ArrayList<AgentPNInfoMapping>() ;
			if (slot2Pns != null) {
				for (AgentPNInfoMapping slot2Pn : slot2Pns) {
					slot2Pn = (AgentPNInfoMapping) slot2Pn.clone();
					tmpSlot2Pns.add(slot2Pn);
				}
			}	
			
			((ArrayList<AgentPNInfoMapping>) tmpSlot2Pns).trimToSize() ;
			
			tmpCiOutputInfo.setSlot2Pns(tmpSlot2Pns) ;
			
			List<ProgramInfo> tmpCiProgramInfos = new ArrayList<ProgramInfo>() ;
			// Same null-to-empty rule as the slot lists: a null ciProgramInfos gives the copy an
			// empty list.
			if (ciProgramInfos != null) {
				for (ProgramInfo programInfo : ciProgramInfos) {
					programInfo = (ProgramInfo) programInfo.clone();
					tmpCiProgramInfos.add(programInfo);
				}
			}			
			
			((ArrayList<ProgramInfo>) tmpCiProgramInfos).trimToSize() ;
			
			tmpCiOutputInfo.setCiProgramInfos(tmpCiProgramInfos) ;
			
			
		} catch (CloneNotSupportedException e) {
			// On failure the error is logged and null is returned, so callers must check the
			// result before using it.
			LogManager.getInstance().getLog(this.getClass()).error(
					e);
		}
		
		return tmpCiOutputInfo;
	}
}
