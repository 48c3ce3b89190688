/*
 * Carries one board's settings as an AgentContentBean: a list of CiOutputInfo entries plus four
 * int codes that stay at -1 until set. Only the list setter notifies property listeners, under the
 * name "ciOutputInfos"; the int setters just store. clone starts from the superclass copy and
 * swaps in a new list of cloned entries, so edits to the copy's entries leave the original
 * untouched.
 */
package com.cysavo.content.beans;

import com.cysavo.common.base.devices.bean.AgentContentBean;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.content.beans.params.CiOutputInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * CI板规
 */
public class CiInfoBean extends AgentContentBean{
	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = 1L;
	
	//CI数据输出信息
	private List<CiOutputInfo> ciOutputInfos = null;
	//输入类型
	private int inputType = -1;
	//外接版卡类型
	private int externalBoardType = -1;
	//功能选择模式
	private int functionSelection = -1;
	//主用,备用switch,server参数
	private int muxSwitch = -1;
	
	
	/**
	 * Returns the stored list itself, so changes made through it act on this bean without firing
	 * an event.
	 */
	public List<CiOutputInfo> getCiOutputInfos() {
		return ciOutputInfos;
	}
	
	public void setCiOutputInfos(List<CiOutputInfo> ciOutputInfos) {
		this.ciOutputInfos = ciOutputInfos;
		this.firePropertyChanged(this, "ciOutputInfos", this.ciOutputInfos, ciOutputInfos);
	}

	/**
	 * @return the externalBoardType
	 */
	public int getExternalBoardType() {
		return externalBoardType;
	}
	/**
	 * @param externalBoardType the externalBoardType to set
	 */
	public void setExternalBoardType(int externalBoardType) {
		this.externalBoardType = externalBoardType;
	}

	/**
	 * @return the functionSelection
	 */
	public int getFunctionSelection() {
		return functionSelection;
	}

	/**
	 * @param functionSelection the functionSelection to set
	 */
	public void setFunctionSelection(int functionSelection) {
		this.functionSelection = functionSelection;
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

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object clone() {
		CiInfoBean tmpCiInfoBean = null;
		try {
			tmpCiInfoBean = (CiInfoBean)super.clone();
			
			// The copy always gets a non-null list, because a null source list yields an empty
			// one.
			List<CiOutputInfo> tmpCiOutputInfos = new ArrayList<CiOutputInfo>();
			
			if (this.ciOutputInfos != null) {
				for (CiOutputInfo ciOutputInfo : this.ciOutputInfos) {
					// Each entry is cloned so the two beans share no CiOutputInfo objects; a null
					// entry throws here and the catch below handles it.
					ciOutputInfo = (CiOutputInfo)ciOutputInfo.clone();
					
					tmpCiOutputInfos.add(ciOutputInfo);
				}
			}
			if (tmpCiOutputInfos instanceof ArrayList) {
				((ArrayList<CiOutputInfo>) tmpCiOutputInfos).trimToSize();
			}
			
			// Going through the setter also fires a property-change event on the copy.
			tmpCiInfoBean.setCiOutputInfos(tmpCiOutputInfos);
		} catch (Exception e) {
			// Errors are only logged, and the method then returns whatever was built, which is
			// null if super.clone failed.
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}

		return tmpCiInfoBean;
	}
	
}
