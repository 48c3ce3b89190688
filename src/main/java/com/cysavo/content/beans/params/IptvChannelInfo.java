/*
 * Holds the settings of one IPTV output channel: int switches and ports, a multicast address, a
 * target MAC, and three lists of program, table PID and filter PID entries. Every int field starts
 * at -1 and each String at null until a setter runs. Getters and setters pass the lists by
 * reference, so a caller that edits a returned list changes this object. clone is how to get an
 * independent copy, because it rebuilds all three lists with copied entries.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

public class IptvChannelInfo implements Cloneable {

    private int channel = -1;

    private int enable = -1;

    /**
     * The constructor leaves this null, unlike the two PID lists, so callers must check it before
     * iterating.
     */
    private List<ProgramInfo> iptvOutProgramInfos;

    private String uniMulticastIp = null;

    private int uniMulticastUdpPort = -1;

    private int streamUdpPort = -1;

    private String targetMac = null;

    private int filterSwitch = -1;

    private boolean isGetTableFlag = false;

    private List<Integer> tablePidInfos;

    private List<AgentPIDInfoMapping> filterPidInfos;
    
    /**
     * Both PID lists start empty so entries can be added at once; only the program list starts
     * null.
     */
    public IptvChannelInfo() {
    	iptvOutProgramInfos = null;
    	tablePidInfos = new ArrayList<Integer>();
    	filterPidInfos = new ArrayList<AgentPIDInfoMapping>();
    }
    
	public int getChannel() {
		return channel;
	}
	public void setChannel(int channel) {
		this.channel = channel;
	}
	public int getEnable() {
		return enable;
	}
	public void setEnable(int enable) {
		this.enable = enable;
	}
	public List<ProgramInfo> getIptvOutProgramInfos() {
		return iptvOutProgramInfos;
	}
	public void setIptvOutProgramInfos(List<ProgramInfo> iptvOutProgramInfos) {
		this.iptvOutProgramInfos = iptvOutProgramInfos;
	}
	public String getUniMulticastIp() {
		return uniMulticastIp;
	}
	public void setUniMulticastIp(String uniMulticastIp) {
		this.uniMulticastIp = uniMulticastIp;
	}
	public int getUniMulticastUdpPort() {
		return uniMulticastUdpPort;
	}
	public void setUniMulticastUdpPort(int uniMulticastUdpPort) {
		this.uniMulticastUdpPort = uniMulticastUdpPort;
	}
	public int getStreamUdpPort() {
		return streamUdpPort;
	}
	public void setStreamUdpPort(int streamUdpPort) {
		this.streamUdpPort = streamUdpPort;
	}
	public String getTargetMac() {
		return targetMac;
	}
	public void setTargetMac(String targetMac) {
		this.targetMac = targetMac;
	}
	public int getFilterSwitch() {
		return filterSwitch;
	}
	public void setFilterSwitch(int filterSwitch) {
		this.filterSwitch = filterSwitch;
	}
	public boolean isGetTableFlag() {
		return isGetTableFlag;
	}
	public void setGetTableFlag(boolean isGetTableFlag) {
		this.isGetTableFlag = isGetTableFlag;
	}
	public List<Integer> getTablePidInfos() {
		return tablePidInfos;
	}
	/**
	 * Stores the given list itself rather than a copy; null is accepted, and clone turns a null
	 * list into an empty one.
	 */
	public void setTablePidInfos(List<Integer> tablePidInfos) {
		this.tablePidInfos = tablePidInfos;
	}
	public List<AgentPIDInfoMapping> getFilterPidInfos() {
		return filterPidInfos;
	}
	public void setFilterPidInfos(List<AgentPIDInfoMapping> filterPidInfos) {
		this.filterPidInfos = filterPidInfos;
	}
	
    /**
     * super.clone copies every field, including the list references, so each list is then swapped
     * for a new ArrayList of copied entries. A null list becomes an empty one: a freshly built
     * object clones with iptvOutProgramInfos empty, not null. If super.clone throws, the error is
     * logged and null is returned.
     */
    public Object clone() {
        IptvChannelInfo tmpIptvChannelInfo = null;
        try {
        	tmpIptvChannelInfo = (IptvChannelInfo)super.clone();
            
            List<ProgramInfo> tmpIptvOutProgramInfos = new ArrayList<ProgramInfo>();
            if(iptvOutProgramInfos != null){
            	for(ProgramInfo iptvOutProgramInfo : iptvOutProgramInfos) {
            		// Each program entry is copied through its own clone method, so the copy holds
            		// different entry objects from this one.
            		iptvOutProgramInfo = (ProgramInfo)iptvOutProgramInfo.clone();
                tmpIptvOutProgramInfos.add(iptvOutProgramInfo);
            	}
            }
            ((ArrayList<ProgramInfo>)tmpIptvOutProgramInfos).trimToSize();
            tmpIptvChannelInfo.setIptvOutProgramInfos(tmpIptvOutProgramInfos);
            
            List<Integer> tmpTablePidInfos = new ArrayList<Integer>();
            if(tablePidInfos != null){
            	for(Integer tablePidInfo : tablePidInfos) {
            		// Unboxing and reboxing gives the copy its own Integer objects with the same
            		// values.
            		int value = tablePidInfo.intValue();
            		tmpTablePidInfos.add(new Integer(value));
            	}
            }
            ((ArrayList<Integer>)tmpTablePidInfos).trimToSize();
            tmpIptvChannelInfo.setTablePidInfos(tmpTablePidInfos);
            
            List<AgentPIDInfoMapping> tmpFilterPidInfos = new ArrayList<AgentPIDInfoMapping>();
            if(filterPidInfos != null){
            	for(AgentPIDInfoMapping filterPidInfo : filterPidInfos) {
            		filterPidInfo = (AgentPIDInfoMapping)filterPidInfo.clone();
            		tmpFilterPidInfos.add(filterPidInfo);
            	}
            }
            ((ArrayList<AgentPIDInfoMapping>)tmpFilterPidInfos).trimToSize();
            tmpIptvChannelInfo.setFilterPidInfos(tmpFilterPidInfos);
		} catch (CloneNotSupportedException e) {
			LogManager.getInstance().getLog(getClass()).error(e);
		}
        return tmpIptvChannelInfo;
    }
}
