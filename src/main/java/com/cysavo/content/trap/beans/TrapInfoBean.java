/*
 * Holds an agent's list of trap destination rows, starting as an empty list; the setter swaps in a
 * new list and fires a property-change notification.
 */
package com.cysavo.content.trap.beans;

import com.cysavo.common.base.devices.bean.AgentContentBean;
import com.cysavo.content.trap.beans.params.TrapInfo;

import java.util.ArrayList;
import java.util.List;

public class TrapInfoBean extends AgentContentBean {

	private static final long	serialVersionUID	= 1L;
	private List<TrapInfo>		trapInfos			= null;

	public TrapInfoBean() {
		trapInfos = new ArrayList<TrapInfo>();
	}

	/**
	 * Returns the bean's own list, so edits by a caller change the bean's contents.
	 */
	public List<TrapInfo> getTrapInfos() {
		return this.trapInfos;
	}

	public void setTrapInfos(List<TrapInfo> trapInfos) {
		this.trapInfos = trapInfos;
		firePropertyChanged(this, "trapInfo", this.trapInfos, trapInfos);
	}

}
