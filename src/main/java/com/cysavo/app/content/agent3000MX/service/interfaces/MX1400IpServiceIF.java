package com.cysavo.app.content.agent3000MX.service.interfaces;

import com.cysavo.common.base.devices.agent.service.IpServiceIF;

/**
 * IP settings for the MX1400 gigabit interface, applied as a single call that carries every field.
 */
public interface MX1400IpServiceIF extends IpServiceIF{
	/**
	 * @param ipAddress
	 * @param ipMask
	 * @param gateway
	 * @param macAddress
	 * @param ipModel
	 * @param vlanEnable
	 * @param vlanId
	 * @param mtu
	 * @param multicastIp
	 * @param multicastPort
	 * @param masterDns
	 * @param slaveDns
	 * @param speedModel
	 * @param rtspServerName
	 * @param rtspServerIp
	 * @param fecEnable
	 * @param FecType
	 * @param user
	 * @param psd
	 * @param videoStreamName  rtp URL 上流视频名称
	 * @param rtspIp  RTSP 服务器 IP 地址
	 * @param rtspPort RTSP 服务器端口
	 * @param path RTSP 服务器路径
	 * @return
	 */
	public int applyGigabitIpInfo(String ipAddress,String ipMask,String gateway,
			String macAddress,int ipModel,int vlanEnable,int vlanId,int mtu,
			String multicastIp,int multicastPort,String masterDns,String slaveDns,
			int speedModel,String rtspServerName,String rtspServerIp,
			int fecEnable,int FecType,String user,String psd,
			String videoStreamName,String rtspIp,int rtspPort,String path);
	
	/**
	 * Reads the gigabit IP settings back from the device.
	 */
	public int refreshGigabitIpInfo();
}
