/*
 * Carries the converter list for an agent device, together with a converter count and a flag
 * string. Replacing the list is announced to property-change listeners through the inherited
 * firePropertyChanged. clone copies the bean and then gives the copy its own list of cloned
 * converters, so later changes to the copy's entries leave this bean's entries untouched.
 */
package com.cysavo.app.content.agent3000V.contentmodel;

import com.cysavo.common.base.devices.bean.AgentContentBean;
import com.cysavo.common.base.log.LogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 编码器信息封装BEAN类
 */

public class V3000TranscoderInfoBean extends AgentContentBean {
	private static final long serialVersionUID = 1L;
	/**编码器数量*/
	private int converterCount;
	/**编码器数据集合*/
	private List<V3000ConverterInfo> converterInfos;
	/**转换器数据标志位*/
	private String strFlag;
	
	public V3000TranscoderInfoBean(){
		// -1 marks a count that has not been set yet; the list and the flag start out null.
		converterCount = -1;
	}
	
	public List<V3000ConverterInfo> getConverterInfos() {
		return converterInfos;
	}

	/**
	 * The previous list is kept before the field is assigned, so the event carries the old and
	 * new values.
	 */
	public void setConverterInfos(List<V3000ConverterInfo> converterInfos) {
		List<V3000ConverterInfo> oldConverterInfos = this.converterInfos;
		this.converterInfos = converterInfos;
		// Listeners must match the exact name "converterInfo" (singular), not the field name.
		firePropertyChanged(this, "converterInfo", oldConverterInfos, converterInfos);
	}

	public String getStrFlag() {
		return strFlag;
	}

	public void setStrFlag(String strFlag) {
		this.strFlag = strFlag;
	}

	public int getConverterCount() {
		return converterCount;
	}

	public void setConverterCount(int converterCount) {
		this.converterCount = converterCount;
	}
	
	/**
	 * 克隆设备信息封装模型对象
	 * 
	 * @return 克隆的对象，克隆失败时返回null
	 */
	public Object clone(){
		V3000TranscoderInfoBean tmpTranscoderInfoBean = null;
		try{
			tmpTranscoderInfoBean = (V3000TranscoderInfoBean)super.clone();
		
			List<V3000ConverterInfo> tempConverterInfos = new ArrayList<V3000ConverterInfo>();
			// A null list on this bean becomes an empty list on the copy, not null.
			if(converterInfos != null){
				for(V3000ConverterInfo converterInfo : converterInfos){
					converterInfo = (V3000ConverterInfo)converterInfo.clone();
					tempConverterInfos.add(converterInfo);
				}
			}
			((ArrayList<V3000ConverterInfo>)tempConverterInfos).trimToSize();
			// Going through the setter fires a change event on the copy, with the old value taken
			// from the copy's own field as super.clone left it.
			tmpTranscoderInfoBean.setConverterInfos(tempConverterInfos);
		}catch(Exception e){
			// If the failure comes after super.clone succeeded, the partly built copy is still
			// returned; null comes back only when super.clone itself fails.
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		
		return tmpTranscoderInfoBean;
	}
}
