/*
 * Gathers every setting of one IP output: addressing, packet and TTL options, the DVB and IPTV
 * sub-settings, and the programs placed on the output. Both constructors create the DVB and IPTV
 * objects and an empty program list, so these start non-null, though their setters may still store
 * null. clone makes a deep copy: the DVB buffer, the IPTV channel list and every program are
 * copied, while strings are shared as immutable values.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 输出参数－－IP
 * 
 */
public class IpOutputInfo implements Cloneable {

	// ip输出模式
	private int dualIpMode = -1;

	// 通道号
	private int channel = -1;

	// 载波来源
	private int ipOutputSource = -1;

	// IP
	private String streamIp = null;

	// 每个UDP包的TS包数量
	private int tsPktsPerUdp = -1;

	// 子网掩码
	private String streamSubnetMask = null;

	// 协议
	private int protocol = -1;

	// 网关
	private String streamGateway = null;

	// 存活时间
	private int timeToLive = -1;

	// 流MAC
	private String streamMac = null;

	// 服务类型
	private int typeOfService = -1;

	// 网关MAC
	private String gatewayMac = null;

	// IP输出模式
	private int ipOutMode = -1;

	// DVB相关属性
	private IpOutDvbInfo ipOutDvbInfo = null;

	// IPTV相关属性
	private IpOutIptvInfo ipOutIptvInfo = null;

	// 排列在输出端口的节目
	private List<ProgramInfo> ipOutInProgramInfos = null;

	public IpOutputInfo(int channel) {
		// Runs the no-arg constructor first, so the nested objects exist before the channel number
		// is stored.
		this();
		this.channel = channel;
	}

	public IpOutputInfo() {
		this.ipOutDvbInfo = new IpOutDvbInfo();
		this.ipOutIptvInfo = new IpOutIptvInfo();
		this.ipOutInProgramInfos = new ArrayList<ProgramInfo>();
	}

	public int getDualIpMode() {
		return dualIpMode;
	}

	public void setDualIpMode(int dualIpMode) {
		this.dualIpMode = dualIpMode;
	}

	public int getIpOutputSource() {
		return ipOutputSource;
	}

	public void setIpOutputSource(int ipOutputSource) {
		this.ipOutputSource = ipOutputSource;
	}

	public String getStreamIp() {
		return streamIp;
	}

	public void setStreamIp(String streamIp) {
		this.streamIp = streamIp;
	}

	public String getStreamSubnetMask() {
		return streamSubnetMask;
	}

	public void setStreamSubnetMask(String streamSubnetMask) {
		this.streamSubnetMask = streamSubnetMask;
	}

	public int getProtocol() {
		return protocol;
	}

	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}

	public String getStreamGateway() {
		return streamGateway;
	}

	public void setStreamGateway(String streamGateway) {
		this.streamGateway = streamGateway;
	}

	public int getTimeToLive() {
		return timeToLive;
	}

	public void setTimeToLive(int timeToLive) {
		this.timeToLive = timeToLive;
	}

	public String getStreamMac() {
		return streamMac;
	}

	public void setStreamMac(String streamMac) {
		this.streamMac = streamMac;
	}

	public String getGatewayMac() {
		return gatewayMac;
	}

	public void setGatewayMac(String gatewayMac) {
		this.gatewayMac = gatewayMac;
	}

	public int getTsPktsPerUdp() {
		return tsPktsPerUdp;
	}

	public void setTsPktsPerUdp(int tsPktsPerUdp) {
		this.tsPktsPerUdp = tsPktsPerUdp;
	}

	public int getTypeOfService() {
		return typeOfService;
	}

	public void setTypeOfService(int typeOfService) {
		this.typeOfService = typeOfService;
	}

	public int getIpOutMode() {
		return ipOutMode;
	}

	public void setIpOutMode(int ipOutMode) {
		this.ipOutMode = ipOutMode;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public IpOutDvbInfo getIpOutDvbInfo() {
		return ipOutDvbInfo;
	}

	public void setIpOutDvbInfo(IpOutDvbInfo ipOutDvbInfo) {
		this.ipOutDvbInfo = ipOutDvbInfo;
	}

	public IpOutIptvInfo getIpOutIptvInfo() {
		return ipOutIptvInfo;
	}

	public void setIpOutIptvInfo(IpOutIptvInfo ipOutIptvInfo) {
		this.ipOutIptvInfo = ipOutIptvInfo;
	}

	public List<ProgramInfo> getIpOutInProgramInfos() {
		// Returns the live list, so adding or removing through it changes this object's programs.
		return ipOutInProgramInfos;
	}

	public void setIpOutInProgramInfos(List<ProgramInfo> ipOutInProgramInfos) {
		// Keeps the list by reference; null is accepted, and clone later turns it into an empty
		// list.
		this.ipOutInProgramInfos = ipOutInProgramInfos;
	}

	@Override
	public Object clone() {
		IpOutputInfo tmpIpOutputInfo = null;
		try {
			// Copies all primitives and strings, and for now the references to the nested objects,
			// which are replaced below.
			tmpIpOutputInfo = (IpOutputInfo) super.clone();
			IpOutDvbInfo tmpIpOutDvbInfo = null;
			if (this.ipOutDvbInfo != null) {
				// Gets a copy with its own value buffer, or with an empty buffer if this one is
				// null.
				tmpIpOutDvbInfo = (IpOutDvbInfo) this.ipOutDvbInfo.clone();
			}
			// A null DVB object stays null in the copy, unlike the program list.
			tmpIpOutputInfo.setIpOutDvbInfo(tmpIpOutDvbInfo);
			IpOutIptvInfo tmpIpOutIptvInfo = null;
			if (this.ipOutIptvInfo != null) {
				// The copy holds a new list of cloned channel entries.
				tmpIpOutIptvInfo = (IpOutIptvInfo) this.ipOutIptvInfo.clone();
			}
			tmpIpOutputInfo.setIpOutIptvInfo(tmpIpOutIptvInfo);
			// Built even when the source list is null, so the copy always holds a list.
			List<ProgramInfo> tmpIpOutInProgramInfos = new ArrayList<ProgramInfo>();
			if (ipOutInProgramInfos != null) {
				for (ProgramInfo ipOutInProgramInfo : ipOutInProgramInfos) {
					// Each program is cloned, so changes to the copy's programs leave these
					// untouched. With three programs, the copy gets a new list of three clones,
					// trimmed to a capacity of three.
					ipOutInProgramInfo = (ProgramInfo) ipOutInProgramInfo
							.clone();
					tmpIpOutInProgramInfos.add(ipOutInProgramInfo);
				}
			}
			((ArrayList<ProgramInfo>) tmpIpOutInProgramInfos).trimToSize();
			tmpIpOutputInfo.setIpOutInProgramInfos(tmpIpOutInProgramInfos);
		} catch (CloneNotSupportedException e) {
			// Logged only; the method then returns null.
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return tmpIpOutputInfo;
	}

}
