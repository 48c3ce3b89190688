/*
 * Holds an IP output's IPTV settings: two channel limits and a list of channel entries. clone
 * builds a new list of cloned entries, so the copy's list and entries are separate from this
 * object's.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * IPTV参数
 * 
 */
public class IpOutIptvInfo implements Cloneable {

	// 最大单点组播通道
	private int sMaxChannel = -1;

	// 最大组播通道
	private int cMaxChannel = -1;

	private List<IptvChannelInfo> iptvChannelInfos = null;

	public List<IptvChannelInfo> getIptvChannelInfos() {
		return iptvChannelInfos;
	}

	public void setIptvChannelInfos(List<IptvChannelInfo> iptvChannelInfos) {
		// Stores the list by reference; null is accepted.
		this.iptvChannelInfos = iptvChannelInfos;
	}

	public int getSMaxChannel() {
		return sMaxChannel;
	}

	public void setSMaxChannel(int maxChannel) {
		this.sMaxChannel = maxChannel;
	}

	public int getCMaxChannel() {
		return cMaxChannel;
	}

	public void setCMaxChannel(int maxChannel) {
		this.cMaxChannel = maxChannel;
	}

	@Override
	public Object clone() {
		IpOutIptvInfo tmpIpOutIptvInfo = null;
		try {
			tmpIpOutIptvInfo = (IpOutIptvInfo) super.clone();
			// Created even when the source list is null, so a clone always holds a list, possibly
			// an empty one.
			List<IptvChannelInfo> tmpIptvChannelInfos = new ArrayList<IptvChannelInfo>();
			if (this.iptvChannelInfos != null) {
				for (IptvChannelInfo iptvChannelInfo : iptvChannelInfos) {
					// Each entry is cloned, so edits to a copied channel do not reach this
					// object's entries.
					iptvChannelInfo = (IptvChannelInfo) iptvChannelInfo.clone();
					tmpIptvChannelInfos.add(iptvChannelInfo);
				}
			}
			((ArrayList<IptvChannelInfo>) tmpIptvChannelInfos).trimToSize();
			tmpIpOutIptvInfo.setIptvChannelInfos(tmpIptvChannelInfos);
		} catch (CloneNotSupportedException e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return tmpIpOutIptvInfo;
	}

}
