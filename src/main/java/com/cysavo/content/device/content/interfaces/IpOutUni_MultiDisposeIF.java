package com.cysavo.content.device.content.interfaces;

import com.cysavo.content.beans.params.IpOutputInfo;
import com.cysavo.content.beans.params.IptvChannelInfo;

public interface IpOutUni_MultiDisposeIF
{
    /**
     * 确认DVB信息
     *
     * @param uniMulticastIp
     * @param uniMulticastUdpPort
     * @param targetMac
     * @param ipOutputInfo
     * @return
     */
    int okDvbInfo(String uniMulticastIp, String uniMulticastUdpPort, String targetMac, IpOutputInfo ipOutputInfo);
    /**
     * 确认IPTV信息
     *
     * @param chnId
     * @param ipOutputInfo
     * @return
     */
    int okIptvInfo(int chnId, IpOutputInfo ipOutputInfo);
    /**
     * 应用Iptv信息
     *
     * @param chnId
     * @param serviceId
     * @param uniMulticastIp
     * @param uniMulticastUdpPort
     * @param targetMac
     * @param ipOutputInfo
     * @return
     */
    int applyIptvChnInfo(int chnId, int serviceId, String uniMulticastIp, String uniMulticastUdpPort,
            String targetMac, IpOutputInfo ipOutputInfo);
    /**
     * 应用IptvChannel信息
     *
     * @param iptvChannelInfo
     * @param chnId
     * @param serviceId
     * @param uniMulticastIp
     * @param uniMulticastUdpPort
     * @param targetMac
     * @return
     */
    int applyIptvChnInfo(IptvChannelInfo iptvChannelInfo, int chnId, int serviceId, String uniMulticastIp,
            String uniMulticastUdpPort, String targetMac);
}
