/*
 * Groups one channel number with its transcode status, transcode parameters and a list of PID
 * mappings, and makes deep copies of all three. The constructor fills every object field with an
 * empty instance. clone copies each nested object by calling its own clone, so changes to a copy
 * do not reach the original through these fields.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;

import java.util.ArrayList;
import java.util.List;

public class TransEncodeInfo implements Cloneable{
	private int channel = 0;
	private TransEncodeStatusInfo transEncodeStatusInfo = null;
	private TransEncodeParameter transEncodeParameter = null;
	private List<AgentPIDInfoMapping> encodeFilterPidInfos = null;
	
	/**
	 * Starting non-null means the getters return usable objects before any setter runs. The
	 * setters can still store null, which clone handles.
	 */
	public TransEncodeInfo() {
		transEncodeStatusInfo = new TransEncodeStatusInfo();
		transEncodeParameter = new TransEncodeParameter();
		encodeFilterPidInfos = new ArrayList<AgentPIDInfoMapping>();
	}
	
	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public TransEncodeStatusInfo getTransEncodeStatusInfo() {
		return transEncodeStatusInfo;
	}

	public void setTransEncodeStatusInfo(TransEncodeStatusInfo transEncodeStatusInfo) {
		this.transEncodeStatusInfo = transEncodeStatusInfo;
	}

	public TransEncodeParameter getTransEncodeParameter() {
		return transEncodeParameter;
	}

	public void setTransEncodeParameter(TransEncodeParameter transEncodeParameter) {
		this.transEncodeParameter = transEncodeParameter;
	}

	public List<AgentPIDInfoMapping> getEncodeFilterPidInfos() {
		return encodeFilterPidInfos;
	}

	public void setEncodeFilterPidInfos(List<AgentPIDInfoMapping> encodeFilterPidInfos) {
		this.encodeFilterPidInfos = encodeFilterPidInfos;
	}

	@Override
	public Object clone() {
		TransEncodeInfo tmpTransEncodeInfo = null;
		try {
			tmpTransEncodeInfo = (TransEncodeInfo)super.clone();
			// A null status or parameter stays null in the copy rather than being replaced by a
			// new instance.
			TransEncodeStatusInfo tmpTransEncodeStatusInfo = null;
			if(transEncodeStatusInfo != null) {
				tmpTransEncodeStatusInfo = (TransEncodeStatusInfo)transEncodeStatusInfo.clone();
			}
			tmpTransEncodeInfo.setTransEncodeStatusInfo(tmpTransEncodeStatusInfo);
			TransEncodeParameter tmpTransEncodeParameter = null;
			if(transEncodeParameter != null) {
				tmpTransEncodeParameter = (TransEncodeParameter)transEncodeParameter.clone();
			}
			tmpTransEncodeInfo.setTransEncodeParameter(tmpTransEncodeParameter);
			// The list is always rebuilt as an ArrayList, which makes the later cast and
			// trimToSize valid. A null list here becomes an empty one in the copy, and three
			// mappings leave a backing array of length three. Reassigning the loop variable only
			// replaces the local reference and leaves the source list untouched.
			List<AgentPIDInfoMapping> tmpEncodeFilterPidInfos = new ArrayList<AgentPIDInfoMapping>();
			if(encodeFilterPidInfos != null) {
				for(AgentPIDInfoMapping encodeFilterPidInfo : encodeFilterPidInfos) {
					encodeFilterPidInfo = (AgentPIDInfoMapping)encodeFilterPidInfo.clone();
					tmpEncodeFilterPidInfos.add(encodeFilterPidInfo);
				}
			}
			((ArrayList<AgentPIDInfoMapping>)tmpEncodeFilterPidInfos).trimToSize();
			tmpTransEncodeInfo.setEncodeFilterPidInfos(tmpEncodeFilterPidInfos);
		}catch (CloneNotSupportedException e) {
			// If a nested clone throws, the error is logged and the copy built so far is returned,
			// with fields not yet replaced still referring to this object's values. Null is
			// returned only when super.clone itself fails.
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return tmpTransEncodeInfo;
	}
}
