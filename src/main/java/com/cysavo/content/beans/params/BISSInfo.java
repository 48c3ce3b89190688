/*
 * Describes one channel's BISS settings: mode, source, three key and identifier strings, and two
 * lists holding programme entries and descramble mappings. Both lists start null, and the setters
 * store the given list itself. clone produces a copy that owns new lists of cloned elements, so
 * editing one object's lists or their items does not touch the other.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

public class BISSInfo implements Cloneable {
	
	private int channel = -1;
	
    private int bissMode = -1;
	
	private int source = -1;
	
	private String biss1Key = null;
	
	private String bissEKey = null;
	
	private String bissEId = null;
	
	/**
	 * Null until set; the getter returns the stored list itself, so callers that edit it change
	 * this object's state directly.
	 */
	private List<ProgramInfo> programInfos = null;
	
	private List<AgentPNInfoMapping> descramblePns = null;

    /**
     * 默认构造
     */
    public BISSInfo(){

    }

    /**
     * 构造方法
     * @param channel		通道号
     */
    public BISSInfo(int channel){
        this.channel = channel;
    }


    public List<ProgramInfo> getProgramInfos() {
		return programInfos;
	}

	public void setProgramInfos(List<ProgramInfo> programInfos) {
		this.programInfos = programInfos;
	}

	public List<AgentPNInfoMapping> getDescramblePns() {
		return descramblePns;
	}

	public void setDescramblePns(List<AgentPNInfoMapping> descramblePns) {
		this.descramblePns = descramblePns;
	}

	public int getBissMode() {
		return bissMode;
	}

	public void setBissMode(int bissMode) {
		this.bissMode = bissMode;
	}

	public String getBiss1Key() {
		return biss1Key;
	}

	public void setBiss1Key(String biss1Key) {
		this.biss1Key = biss1Key;
	}

	public String getBissEKey() {
		return bissEKey;
	}

	public void setBissEKey(String bissEKey) {
		this.bissEKey = bissEKey;
	}

	public String getBissEId() {
		return bissEId;
	}

	public void setBissEId(String bissEId) {
		this.bissEId = bissEId;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}
	
	/**
	 * 克隆对象
	 */
	@Override
	public Object clone(){
		BISSInfo tmpBissInfo = null;
		try {
			// The shallow copy still points at this object's lists; they are replaced below before
			// the copy is returned.
			tmpBissInfo = (BISSInfo)super.clone();
			
			// A null source list becomes an empty list in the copy, so a clone never has null
			// lists; for example, a null programInfos gives the copy an empty ArrayList.
			List<ProgramInfo> tmpProgramInfos = new ArrayList<ProgramInfo>() ;
			if (programInfos != null) {
				for (ProgramInfo programInfo : programInfos) {
					// Each element is cloned so that the copy's items are separate objects; a null
					// element would throw NullPointerException here.
					programInfo = (ProgramInfo) programInfo.clone();
					tmpProgramInfos.add(programInfo);
				}
			}			
			
			((ArrayList<ProgramInfo>) tmpProgramInfos).trimToSize() ;
			// The trimToSize cast above holds because the list was created as an ArrayList;
			// trimming only shrinks capacity to the element count.
			tmpBissInfo.setProgramInfos(tmpProgramInfos) ;
			
			List<AgentPNInfoMapping> tmpDescramblePns = new ArrayList<AgentPNInfoMapping>() ;
			if (descramblePns != null) {
				for (AgentPNInfoMapping descramblePn : descramblePns) {
					descramblePn = (AgentPNInfoMapping) descramblePn.clone();
					tmpDescramblePns.add(descramblePn);
				}
			}			
			
			((ArrayList<AgentPNInfoMapping>) tmpDescramblePns).trimToSize() ;
			
			tmpBissInfo.setDescramblePns(tmpDescramblePns) ;
			
		} catch (CloneNotSupportedException e) {
			LogManager.getInstance().getLog(this.getClass()).error(
					e);
		}
		
		return tmpBissInfo;
	}
}
