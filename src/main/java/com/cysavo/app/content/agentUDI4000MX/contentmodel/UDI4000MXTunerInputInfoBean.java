/*
 * Carries the settings of a tuner input on top of InputInfoBean: the tuner input status, a list of
 * PID filter mappings, a list of program filters and a TS id preference. Each setter assigns the
 * field and then calls firePropertyChanged. The lists are held by reference and start as null, and
 * the preference defaults to 0.
 */
package com.cysavo.app.content.agentUDI4000MX.contentmodel;

import com.cysavo.app.content.agentUDI4000MX.content.ProgramFilterInfo;
import com.cysavo.content.beans.InputInfoBean;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;

import java.util.List;

public class UDI4000MXTunerInputInfoBean extends InputInfoBean {

	private static final long serialVersionUID = 1L;
	private TunerInputStatusInfo tunerInStateInfo = null;
	private List<AgentPIDInfoMapping> filterPidInfos = null;
	private List<ProgramFilterInfo> programFilterInfos = null;
	private int	tsIdPreference;

	public TunerInputStatusInfo getTunerInStateInfo() {
		return tunerInStateInfo;
	}

	public void setTunerInStateInfo(TunerInputStatusInfo tunerInStateInfo) {
		this.tunerInStateInfo = tunerInStateInfo;
		// The property is reported as "tunerInputStatusInfo", not under the field name
		// tunerInStateInfo, so anything matching on property names has to use that string.
		this
				.firePropertyChanged(this, "tunerInputStatusInfo", this.tunerInStateInfo,
						tunerInStateInfo);
	}

	public List<AgentPIDInfoMapping> getFilterPidInfos() {
		return filterPidInfos;
	}

	public void setFilterPidInfos(List<AgentPIDInfoMapping> filterPidInfos) {
		this.filterPidInfos = filterPidInfos;
		this.firePropertyChanged(this, "filterPidInfos", this.filterPidInfos,
				filterPidInfos);
	}

	public List<ProgramFilterInfo> getProgramFilterInfos() {
		return programFilterInfos;
	}

	public void setProgramFilterInfos(
			List<ProgramFilterInfo> programFilterInfos) {
		this.programFilterInfos = programFilterInfos;
		this.firePropertyChanged(this, "programFilterInfos", this.programFilterInfos,
				programFilterInfos);
	}

	public int getTsIdPreference() {
		return tsIdPreference;
	}

	public void setTsIdPreference( int tsIdPreference ) {
		this.tsIdPreference = tsIdPreference;
		this.firePropertyChanged(this, "tsIdPreference", this.tsIdPreference, tsIdPreference);
	}
}
