/*
 * Wraps a list of ModulationOutputInfo entries; the setter notifies listeners under
 * "modulationOutputInfos", and clone builds a copy whose list holds clones of every entry, so the
 * two beans share no entries.
 */
package com.cysavo.content.beans;

import com.cysavo.common.base.devices.bean.AgentContentBean;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.content.beans.params.ModulationOutputInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 调制输出信息
 */
public class ModulationOutputInfoBean extends AgentContentBean{
	
	/**
	 * 序列ID
	 */
	private static final long serialVersionUID = 1L;
	
	//调制输出信息
	private List<ModulationOutputInfo> modulationOutputInfos = null;

	/**
	 * @return the modulationOutputInfos
	 */
	public List<ModulationOutputInfo> getModulationOutputInfos() {
		// Returns the stored list itself, so edits through it fire no event.
		return modulationOutputInfos;
	}

	/**
	 * @param modulationOutputInfos the modulationOutputInfos to set
	 */
	public void setModulationOutputInfos(List<ModulationOutputInfo> modulationOutputInfos) {
		this.modulationOutputInfos = modulationOutputInfos;
		this.firePropertyChanged(this, "modulationOutputInfos", this.modulationOutputInfos, modulationOutputInfos);
	}

	/*
	 * (non-Javadoc)
	 * @see com.cysavo.common.base.devices.bean.AgentContentBean#clone()
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object clone() {
		ModulationOutputInfoBean tmpModulationOutputInfoBean = null;
		try{
			tmpModulationOutputInfoBean = (ModulationOutputInfoBean)super.clone();
			// The new list is created before the null check, so a null source list becomes an
			// empty list in the copy.
			List<ModulationOutputInfo> tmpModulationOutputInfos = new ArrayList<ModulationOutputInfo>();
			
			if(this.modulationOutputInfos != null) {
				for(ModulationOutputInfo modulationOutputInfo : this.modulationOutputInfos) {
					// A null entry would throw here, which the catch turns into a logged error.
					modulationOutputInfo = (ModulationOutputInfo)modulationOutputInfo.clone();
					tmpModulationOutputInfos.add(modulationOutputInfo);
				}
			}
			
			if (tmpModulationOutputInfos instanceof ArrayList) {
				((ArrayList<ModulationOutputInfo>) tmpModulationOutputInfos).trimToSize();
			}
			
			tmpModulationOutputInfoBean.setModulationOutputInfos(tmpModulationOutputInfos);
			
		}catch(Exception e) {
			// After logging, null or the partial copy is returned, so callers must handle a null
			// result.
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return tmpModulationOutputInfoBean;
	}

}
