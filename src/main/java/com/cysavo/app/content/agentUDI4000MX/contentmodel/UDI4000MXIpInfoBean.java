/*
 * Carries the settings of an IP input on top of IpInfoBean: its input status info, a list of PID
 * filter mappings, a list of program filters and a TS id preference. Every setter assigns the
 * field and then calls firePropertyChanged with the field's own name. The lists are stored by
 * reference, so a caller that later edits one changes the bean's contents without any notification
 * being fired.
 */
package com.cysavo.app.content.agentUDI4000MX.contentmodel;

import com.cysavo.app.content.agentUDI4000MX.content.ProgramFilterInfo;
import com.cysavo.content.beans.IpInfoBean;
import com.cysavo.content.beans.params.IPInputStatusInfo;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;

import java.util.List;

public class UDI4000MXIpInfoBean extends IpInfoBean {

	private static final long serialVersionUID = 1L;
	private IPInputStatusInfo ipInputStatusInfo = null;
	private List<AgentPIDInfoMapping> filterPidInfos = null;
	private List<ProgramFilterInfo> programFilterInfos = null;
	/**
	 * Defaults to 0 until setTsIdPreference is called.
	 */
	private int	tsIdPreference;

	public IPInputStatusInfo getIpInputStatusInfo() {
		return ipInputStatusInfo;
	}

	public void setIpInputStatusInfo(IPInputStatusInfo ipInputStatusInfo) {
		this.ipInputStatusInfo = ipInputStatusInfo;
		this.firePropertyChanged(this, "ipInputStatusInfo", this.ipInputStatusInfo, ipInputStatusInfo);
	}

	public List<AgentPIDInfoMapping> getFilterPidInfos() {
		return filterPidInfos;
	}

	public void setFilterPidInfos(List<AgentPIDInfoMapping> filterPidInfos) {
		this.filterPidInfos = filterPidInfos;
		this.firePropertyChanged(this, "filterPidInfos", this.filterPidInfos, filterPidInfos);
	}

	public List<ProgramFilterInfo> getProgramFilterInfos() {
		return programFilterInfos;
	}

	public void setProgramFilterInfos(List<ProgramFilterInfo> programFilterInfos) {
		this.programFilterInfos = programFilterInfos;
		this.firePropertyChanged(this, "programFilterInfos", this.programFilterInfos, programFilterInfos);
	}

	public int getTsIdPreference() {
		return tsIdPreference;
	}

	public void setTsIdPreference( int tsIdPreference ) {
		this.tsIdPreference = tsIdPreference;
		this.firePropertyChanged(this, "tsIdPreference", this.tsIdPreference, tsIdPreference);
	}
}
