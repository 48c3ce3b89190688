/*
 * Holds a board's IP settings: one IpInputInfo, one GigabitInfo, a list of IpOutputInfo entries
 * and four int codes that start at -1. The three object setters fire property-change events under
 * names that differ from the field names, "tsOverIpInputInfo", "gigabitIPInfo" and
 * "tsOverIpOutputInfos", so listeners must use those strings. clone copies the bean, then gives
 * the copy its own clones of the input and gigabit objects and a fresh list of cloned output
 * entries, setting each through its setter.
 */
package com.cysavo.content.beans;

import com.cysavo.common.base.devices.bean.AgentContentBean;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.content.beans.params.GigabitInfo;
import com.cysavo.content.beans.params.IpInputInfo;
import com.cysavo.content.beans.params.IpOutputInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * IP输出板规
 */
public class IpInfoBean extends AgentContentBean{
	
	/*============================属性============================*/
	/**
	 * 序列ID
	 */
	private static final long serialVersionUID = 1L;
	
	//IP数据输入信息
	private IpInputInfo ipInputInfo = null;
	//Gigabit数据配置
	private GigabitInfo gigabitInfo = null;
	//IP数据输出信息
	private List<IpOutputInfo> ipOutputInfos = null;
	//外接版卡类型
	private int externalBoardType = -1;
	//功能选择模式
	private int functionSelection = -1;
	//输入类型
	private int inputType = -1;
	//主用,备用switch,server参数
	private int muxSwitch = -1;
	
	/*============================方法============================*/
	/**
	 * @return the gigabitInfo
	 */
	public GigabitInfo getGigabitInfo() {
		return gigabitInfo;
	}

	/**
	 * @param gigabitInfo the gigabitInfo to set
	 */
	public void setGigabitInfo(GigabitInfo gigabitInfo) {
		this.gigabitInfo = gigabitInfo;
		// Listeners see this change as "gigabitIPInfo", not "gigabitInfo".
		this.firePropertyChanged(this, "gigabitIPInfo", this.gigabitInfo, gigabitInfo);
	}

	/**
	 * 获取
	 * @return the ipInputInfo
	 */
	public IpInputInfo getIpInputInfo() {
		return ipInputInfo;
	}
	/**
	 * 设置
	 * @param ipInputInfo
	 */
	public void setIpInputInfo(IpInputInfo ipInputInfo) {
		this.ipInputInfo = ipInputInfo;
		this.firePropertyChanged(this, "tsOverIpInputInfo", this.ipInputInfo, ipInputInfo);
	}
	
	/**
	 * Returns the live list; changes made through it fire no event.
	 */
	public List<IpOutputInfo> getIpOutputInfos() {
		return ipOutputInfos;
	}
	
	public void setIpOutputInfos(List<IpOutputInfo> ipOutputInfos) {
		this.ipOutputInfos = ipOutputInfos;
		this.firePropertyChanged(this, "tsOverIpOutputInfos", this.ipOutputInfos, ipOutputInfos);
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
		IpInfoBean tmpIpInfoBean = null;
		try {
			tmpIpInfoBean = (IpInfoBean)super.clone();
			
			IpInputInfo tmpIpInputInfo = null;
			
			// A null input object stays null in the copy; the setter is still called, so an event
			// fires either way.
			if (this.ipInputInfo != null) {
				tmpIpInputInfo = (IpInputInfo)this.ipInputInfo.clone();
			}
			tmpIpInfoBean.setIpInputInfo(tmpIpInputInfo);
			
			GigabitInfo tmpGigabitInfo = null;
			
			if (this.gigabitInfo != null) {
				tmpGigabitInfo = (GigabitInfo)this.gigabitInfo.clone();
			}
			tmpIpInfoBean.setGigabitInfo(tmpGigabitInfo);
			
			// Unlike the two single objects, the output list is never null in the copy, because a
			// null source gives an empty list.
			List<IpOutputInfo> tmpIpOutputInfos = new ArrayList<IpOutputInfo>();
			
			if (this.ipOutputInfos != null) {
				for (IpOutputInfo ipOutputInfo : this.ipOutputInfos) {
					// Each output entry is cloned; a null entry would throw and end the copy early
					// through the catch.
					ipOutputInfo = (IpOutputInfo)ipOutputInfo.clone();
					
					tmpIpOutputInfos.add(ipOutputInfo);
				}
			}
			if (tmpIpOutputInfos instanceof ArrayList) {
				((ArrayList<IpOutputInfo>) tmpIpOutputInfos).trimToSize();
			}
			
			tmpIpInfoBean.setIpOutputInfos(tmpIpOutputInfos);
		} catch (Exception e) {
			// Errors are logged and the method still returns, giving null if super.clone failed or
			// otherwise a copy filled only up to the failing step.
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}

		return tmpIpInfoBean;
	}
	
}
