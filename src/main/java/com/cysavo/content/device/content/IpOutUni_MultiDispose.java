/*
 * Applies the values from a confirm action to cached IP-output settings. The IPTV-channel and DVB
 * methods first pass the address, port and MAC strings to the shared ValidateUni_MultiInfo
 * singleton. Only when it returns 0 do they parse the port and write the values into the supplied
 * IptvChannelInfo or IpOutDvbInfo; otherwise they return the validator's code and change nothing.
 * The EC and P variants differ only in whether the integer goes to the channel's filter switch or
 * its enable flag, and okIptvInfo skips validation and just stores the maximum channel count.
 */
package com.cysavo.content.device.content;

import com.cysavo.content.beans.params.IpOutDvbInfo;
import com.cysavo.content.beans.params.IpOutIptvInfo;
import com.cysavo.content.beans.params.IpOutputInfo;
import com.cysavo.content.beans.params.IptvChannelInfo;

public class IpOutUni_MultiDispose {
	/**
	 * Eagerly created single instance; the class has no instance fields, so sharing it carries no
	 * state from one call to the next.
	 */
	private static final IpOutUni_MultiDispose instance = new IpOutUni_MultiDispose();

	public static IpOutUni_MultiDispose getInstance() {
		return instance;
	}

	private IpOutUni_MultiDispose() {}

	/**
	 * EC系列
	 * IPTV通道，点击确定按钮时的处理
	 * @param filterSwitch 过滤开关
	 * @param uniMulticastIp uni/multi组播地址
	 * @param uniMulticastUdpPort uni/multi组播端口
	 * @param targetMac 通道MAC
	 * @return 0:success, 否则为校验失败的结果
	 */
	public int applyIptvChnInfo4ECSeries(IptvChannelInfo iptvChnInfo, int chn,
										 int filterSwitch, String uniMulticastIp, String uniMulticastUdpPort,
										 String targetMac) {
		// A nonzero validation code is returned as is and the channel object is left untouched, so
		// a rejected confirm never leaves partly written values.
		int result = ValidateUni_MultiInfo.getInstance().validateIptvInfo(uniMulticastIp, uniMulticastUdpPort, targetMac);
		if (result == 0) {
			// Parsing happens only on the 0 path, so the port string reaches Integer.parseInt only
			// after the validator has accepted it.
			int udpPort = Integer.parseInt(uniMulticastUdpPort);
			updateIptvChannel4ECSeries(iptvChnInfo, filterSwitch, uniMulticastIp, udpPort, targetMac);
		}else {
			return result;
		}
		return 0;
	}


	/**
	 * P系列
	 * IPTV通道，点击确定按钮时的处理
	 * @param iptvChnInfo IPTV通道
	 * @param chn 频道号
	 * @param mode 通道使能
	 * @param uniMulticastIp uni/multi组播地址
	 * @param uniMulticastUdpPort uni/multi组播端口
	 * @param targetMac 通道MAC
	 * @return 0:success, 否则为校验失败的结果
	 */
	public int applyIptvChnInfo4PSeries(IptvChannelInfo iptvChnInfo, int chn,
										int mode, String uniMulticastIp, String uniMulticastUdpPort,
										String targetMac) {
		int result = ValidateUni_MultiInfo.getInstance().validateIptvInfo(uniMulticastIp, uniMulticastUdpPort, targetMac);
		if (result == 0) {
			int udpPort = Integer.parseInt(uniMulticastUdpPort);
			// Same flow as the EC variant, except that the integer argument becomes the channel's
			// enable flag rather than its filter switch.
			updateIptvChannel4PSeries(iptvChnInfo, mode, uniMulticastIp, udpPort, targetMac);
		}else {
			return result;
		}
		return 0;
	}


	/**
	 * DVB通道，点击确定按钮时的处理
	 * @param uniMulticastIp uni/multi组播地址
	 * @param uniMulticastUdpPort uni/multi组播端口
	 * @param targetMac 通道MAC
	 * @return 0:success, 否则为校验失败的结果
	 */
	public int okDvbInfo(final String uniMulticastIp, final String uniMulticastUdpPort,
			final String targetMac, IpOutputInfo ipOutputInfo) {
		// DVB values go through their own validator method; on success the three fields are
		// written into the card's DVB object in place, and the validator's result is returned
		// either way.
		int result = ValidateUni_MultiInfo.getInstance().validateDvbInfo(uniMulticastIp, uniMulticastUdpPort, targetMac);
		if (result == 0) {
			int udpPort = Integer.parseInt(uniMulticastUdpPort);
			IpOutDvbInfo ipOutDvbInfo = ipOutputInfo.getIpOutDvbInfo();
			//将IP输出卡DVB参数存入缓存
			ipOutDvbInfo.setUniMulticastIp(uniMulticastIp);
			ipOutDvbInfo.setUniMulticastUdpPort(udpPort);
			ipOutDvbInfo.setTargetMac(targetMac);
		}
		return result;
	}

	/**
	 * IPTV参数，点击确定按钮时的处理
	 * @param cMaxChannel 最大通道数
	 * @return 始终为0
	 */
	public int okIptvInfo(final int cMaxChannel, IpOutputInfo ipOutputInfo) {
		IpOutIptvInfo ipOutIptvInfo = ipOutputInfo.getIpOutIptvInfo();
		//将IP输出卡IPTV参数存入缓存
		ipOutIptvInfo.setCMaxChannel(cMaxChannel);
		return 0;
	}

	private void updateIptvChannel4PSeries(IptvChannelInfo iptvChnInfo,
										   int mode, String uniMulticastIp, int uniMulticastUdpPort,
										   String targetMac) {
		iptvChnInfo.setEnable(mode);
		iptvChnInfo.setUniMulticastIp(uniMulticastIp);
		iptvChnInfo.setUniMulticastUdpPort(uniMulticastUdpPort);
		iptvChnInfo.setTargetMac(targetMac);
	}

	private void updateIptvChannel4ECSeries(IptvChannelInfo iptvChnInfo,
											int filterSwitch, String uniMulticastIp, int uniMulticastUdpPort,
											String targetMac) {
		iptvChnInfo.setFilterSwitch(filterSwitch);
		iptvChnInfo.setUniMulticastIp(uniMulticastIp);
		iptvChnInfo.setUniMulticastUdpPort(uniMulticastUdpPort);
		iptvChnInfo.setTargetMac(targetMac);
	}
}
