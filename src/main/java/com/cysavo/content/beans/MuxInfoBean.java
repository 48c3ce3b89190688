package com.cysavo.content.beans;

import com.cysavo.common.base.devices.bean.AgentContentBean;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.content.beans.params.EmergencyData;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 复用参数 
 */
public class MuxInfoBean extends AgentContentBean {

	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = 1L;
	
	
	//复用的mux输入信息
	private List<MuxInputInfo> muxInputInfos;
	//复用的mux输出信息
	private List<MuxOutputInfo> muxOutputInfos;
	//输入类型
	private int inputType;
	//外接版卡类型
	private int externalBoardType;
	//功能选择模式
	private int functionSelection;
	//超时时间，默认5
	private int timeOut = 5;
	
	//复用子卡个数
	private int muxOutputCount;
	
	//应急数据信息
	private EmergencyData emergencyData;
	
	
	/**
	 * Both lists start empty, so a new bean never returns null from their getters unless a setter
	 * stores null.
	 */
	public MuxInfoBean() {
		this.muxInputInfos = new ArrayList<>();
		this.muxOutputInfos = new ArrayList<>();
	}
	
	/**
	 * @return the muxInputInfos
	 */
	public List<MuxInputInfo> getMuxInputInfos() {
		return muxInputInfos;
	}
	/**
	 * @param muxInputInfos the muxInputInfos to set
	 */
	public void setMuxInputInfos(List<MuxInputInfo> muxInputInfos) {
		this.muxInputInfos = muxInputInfos;
		// Field is set first, so old and new event values are the same list.
		this.firePropertyChanged(this, "muxInputInfos", this.muxInputInfos, muxInputInfos);
	}
	/**
	 * @return the muxOutputInfos
	 */
	public List<MuxOutputInfo> getMuxOutputInfos() {
		return muxOutputInfos;
	}
	/**
	 * @param muxOutputInfos the muxOutputInfos to set
	 */
	public void setMuxOutputInfos(List<MuxOutputInfo> muxOutputInfos) {
		this.muxOutputInfos = muxOutputInfos;
		this.firePropertyChanged(this, "muxOutputInfos", this.muxOutputInfos, muxOutputInfos);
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
	 * @return the timeOut
	 */
	public int getTimeOut() {
		return timeOut;
	}
	/**
	 * @param timeOut the timeOut to set
	 */
	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}
	
	/**
	 * @return the muxOutputCount
	 */
	public int getMuxOutputCount() {
		return muxOutputCount;
	}
	/**
	 * @param muxOutputCount the muxOutputCount to set
	 */
	public void setMuxOutputCount(int muxOutputCount) {
		this.muxOutputCount = muxOutputCount;
	}
	/**
	 * @return the emergencyData
	 */
	public EmergencyData getEmergencyData() {
		return emergencyData;
	}
	/**
	 * @param emergencyData the emergencyData to set
	 */
	public void setEmergencyData(EmergencyData emergencyData) {
		// Fires no event, unlike the list setters.
		this.emergencyData = emergencyData;
	}
	
	/**
	 * Emergency data is not deep-copied, so the clone shares that object with the source; the int
	 * fields are copied by the base clone.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object clone() {
		MuxInfoBean tmpMuxInfoBean = null;
		try {
			tmpMuxInfoBean = (MuxInfoBean)super.clone();
			
			List<MuxInputInfo> tmpMuxInputInfos = new ArrayList<MuxInputInfo>();
			// A null list becomes an empty list in the clone.
			if (this.muxInputInfos != null) {
				for (MuxInputInfo muxInputInfo : this.muxInputInfos) {
					muxInputInfo = (MuxInputInfo)muxInputInfo.clone();
					
					tmpMuxInputInfos.add(muxInputInfo);
				}
			}
			if (tmpMuxInputInfos instanceof ArrayList) {
				((ArrayList<MuxInputInfo>) tmpMuxInputInfos).trimToSize();
			}
			
			tmpMuxInfoBean.setMuxInputInfos(tmpMuxInputInfos);
			
			List<MuxOutputInfo> tmpMuxOutputInfos = new ArrayList<MuxOutputInfo>();
			if (this.muxOutputInfos != null) {
				for (MuxOutputInfo muxOutputInfo : this.muxOutputInfos) {
					muxOutputInfo = (MuxOutputInfo)muxOutputInfo.clone();
					
					tmpMuxOutputInfos.add(muxOutputInfo);
				}
			}
			if (tmpMuxOutputInfos instanceof ArrayList) {
				((ArrayList<MuxOutputInfo>) tmpMuxOutputInfos).trimToSize();
			}
			
			tmpMuxInfoBean.setMuxOutputInfos(tmpMuxOutputInfos);
			
		} catch (Exception e) {
		    // The error is printed and logged; the result may be null or partly copied.
		    e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		
		return tmpMuxInfoBean;
	}
	
}
