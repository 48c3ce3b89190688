/*
 * Groups an input board's parameters as three lists of tuner, DS3 and E3 input entries, plus an
 * int input type that starts at -1. Each list setter notifies property listeners under its field
 * name, while setInputType only stores. clone copies each non-null list by cloning every entry
 * into a new ArrayList and passing it through the setter, so the copy shares no entries with the
 * original. When the superclass copy holds null for a list, that list is never replaced and stays
 * null.
 */
package com.cysavo.content.beans;

import com.cysavo.common.base.devices.bean.AgentContentBean;
import com.cysavo.content.beans.params.DS3InputInfo;
import com.cysavo.content.beans.params.E3InputInfo;
import com.cysavo.content.beans.params.TunerInputInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入板规
 */
public class InputInfoBean extends AgentContentBean{
	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = 1L;
	
	//输入参数
	private List<TunerInputInfo> tunerInputInfos;
	private List<DS3InputInfo> ds3InputInfos;
	private List<E3InputInfo> e3InputInfos;
	//输入类型
	private int inputType = -1;
	
	/**
	 * @return the ds3InputInfos
	 */
	public List<DS3InputInfo> getDs3InputInfos() {
		// Returns the stored list itself, not a copy.
		return ds3InputInfos;
	}

	/**
	 * @param ds3InputInfos the ds3InputInfos to set
	 */
	public void setDs3InputInfos(List<DS3InputInfo> ds3InputInfos) {
		this.ds3InputInfos = ds3InputInfos;
		this.firePropertyChanged(this, "ds3InputInfos", this.ds3InputInfos, ds3InputInfos);
	}

	/**
	 * @return the e3InputInfos
	 */
	public List<E3InputInfo> getE3InputInfos() {
		return e3InputInfos;
	}

	/**
	 * @param e3InputInfos the e3InputInfos to set
	 */
	public void setE3InputInfos(List<E3InputInfo> e3InputInfos) {
		this.e3InputInfos = e3InputInfos;
		this.firePropertyChanged(this, "e3InputInfos", this.e3InputInfos, e3InputInfos);
	}

	/**
	 * @return the tunerInputInfos
	 */
	public List<TunerInputInfo> getTunerInputInfos() {
		return tunerInputInfos;
	}

	/**
	 * @param tunerInputInfos the tunerInputInfos to set
	 */
	public void setTunerInputInfos(List<TunerInputInfo> tunerInputInfos) {
		this.tunerInputInfos = tunerInputInfos;
		this.firePropertyChanged(this, "tunerInputInfos", this.tunerInputInfos, tunerInputInfos);
	}

	/**
	 * @return the inputType
	 */
	public int getInputType() {
		return inputType;
	}

	/**
	 * @param inputType the inputType to set
	 */
	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	/*
	 * (non-Javadoc)
	 * @see com.cysavo.common.base.devices.bean.AgentContentBean#clone()
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object clone() {
		InputInfoBean tmpInputInfoBean = null;
		try {
			tmpInputInfoBean = (InputInfoBean)super.clone();
			
			// Null lists are skipped, so the copy keeps the null it got from super.clone rather
			// than an empty list.
			if(this.tunerInputInfos != null) {		
				List<TunerInputInfo> tmpTunerInputInfos = new ArrayList<TunerInputInfo>();
				for (TunerInputInfo tunerInputInfo : this.tunerInputInfos) {
					// Cloning each entry keeps the copy independent; a null entry throws, and the
					// catch below ends copying early.
					tunerInputInfo = (TunerInputInfo)tunerInputInfo.clone();
					
					tmpTunerInputInfos.add(tunerInputInfo);
				}
				// trimToSize drops spare capacity so the list holds exactly its entries.
				if (tmpTunerInputInfos instanceof ArrayList) {
					((ArrayList<TunerInputInfo>) tmpTunerInputInfos).trimToSize();
				}
				tmpInputInfoBean.setTunerInputInfos(tmpTunerInputInfos);
			}
			
			if(this.ds3InputInfos != null) {
				List<DS3InputInfo> tmpDs3InputInfos = new ArrayList<DS3InputInfo>();
				for (DS3InputInfo ds3InputInfo : this.ds3InputInfos) {
					ds3InputInfo = (DS3InputInfo)ds3InputInfo.clone();
					tmpDs3InputInfos.add(ds3InputInfo);
				}
				if (tmpDs3InputInfos instanceof ArrayList) {
					((ArrayList<DS3InputInfo>) tmpDs3InputInfos).trimToSize();
				}
				tmpInputInfoBean.setDs3InputInfos(tmpDs3InputInfos);
			}
			
			if (this.e3InputInfos != null) {
				List<E3InputInfo> tmpE3InputInfos = new ArrayList<E3InputInfo>();
				
				for (E3InputInfo e3InputInfo : this.e3InputInfos) {
					e3InputInfo = (E3InputInfo)e3InputInfo.clone();
					tmpE3InputInfos.add(e3InputInfo);
				}
				if (tmpE3InputInfos instanceof ArrayList) {
					((ArrayList<E3InputInfo>) tmpE3InputInfos).trimToSize();
				}
				
				tmpInputInfoBean.setE3InputInfos(tmpE3InputInfos);
			}
			
		}catch(Exception e) {
			// Failures are only printed to standard error, not sent to LogManager, and the partly
			// built copy or null is returned.
			e.printStackTrace();
		}
		
		return tmpInputInfoBean;
	}

	
}
