/*
 * Carries the settings of an ASI input on top of InputInfoBean: a list of PID filter mappings, a
 * list of program filters and a TS id preference. Its setters only store the value and, unlike the
 * IP and tuner beans, fire no property-change notification. The lists are kept by reference and
 * start as null.
 */
package com.cysavo.app.content.agentUDI4000MX.contentmodel;

import com.cysavo.app.content.agentUDI4000MX.content.ProgramFilterInfo;
import com.cysavo.content.beans.InputInfoBean;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;

import java.util.List;

public class UDI4000MXAsiInputInfoBean extends InputInfoBean {

	private static final long serialVersionUID = 1L;
	private List<AgentPIDInfoMapping> filterPidInfos = null;
	private List<ProgramFilterInfo> programFilterInfos = null;
	private int					tsIdPreference;

	public int getTsIdPreference() {
		return tsIdPreference;
	}

	public void setTsIdPreference( int tsIdPreference ) {
		this.tsIdPreference = tsIdPreference;
	}

	public List<AgentPIDInfoMapping> getFilterPidInfos() {
		return filterPidInfos;
	}

	public void setFilterPidInfos( List<AgentPIDInfoMapping> filterPidInfos ) {
		this.filterPidInfos = filterPidInfos;
	}

	public List<ProgramFilterInfo> getProgramFilterInfos() {
		return programFilterInfos;
	}

	public void setProgramFilterInfos( List<ProgramFilterInfo> programFilterInfos ) {
		this.programFilterInfos = programFilterInfos;
	}
}
