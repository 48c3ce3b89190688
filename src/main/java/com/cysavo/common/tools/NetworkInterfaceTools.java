/*
 * Keeps one shared instance that lists the host's network interfaces, reads their IPv4 addresses
 * and holds two independent pieces of state: a chosen interface and an IP string. The
 * selected-address getter works from the chosen interface, so setSelectedNetworkInterface must run
 * first; the gateway getter works only from the stored IP string, so setNetworkIP must run first.
 */
package com.cysavo.common.tools;

import com.cysavo.common.base.log.LogManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class NetworkInterfaceTools {
	private static final NetworkInterfaceTools networkInterfaceTools = new NetworkInterfaceTools();
	private NetworkInterface selectedNetworkInterface = null;

	private String networkIP = null;

	private NetworkInterfaceTools() {
	}

	public static NetworkInterfaceTools getInstance() {
		return networkInterfaceTools;
	}

	/**
	 * 获取所有的网络接口
	 * 
	 * @return {@link NetworkInterface}
	 */
	public Enumeration<NetworkInterface> getNetworkInterfaces() {
		try {
			return NetworkInterface.getNetworkInterfaces();
		} catch (SocketException e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		// On a SocketException the error is logged and null is returned in place of an
		// enumeration.
		return null;
	}

	/**
	 * 获取所有网络接口
	 * 
	 * 注意：<br/>
	 * & 过滤所有回环地址<br/>
	 * 
	 * @return {@link List<NetworkInterface>}
	 */
	public List<NetworkInterface> getAllNetworkInterfaces() {
		List<NetworkInterface> networkInterfaces = new ArrayList<NetworkInterface>();
		Enumeration<NetworkInterface> e = this.getNetworkInterfaces();
		while (e.hasMoreElements()) {
			NetworkInterface ni = e.nextElement();
			String address = getNetworkInterfaceInetAddress(ni);
			if (address != null && !"127.0.0.1".equals(address)) {
				networkInterfaces.add(ni);
			}
		}
		return networkInterfaces;
	}

	/**
	 * 获取网络接口IP地址
	 * 
	 * @param networkInterface
	 *            {@link NetworkInterface}
	 * @return {@link String} ip
	 */
	public String getNetworkInterfaceInetAddress(NetworkInterface networkInterface) {
		Enumeration<InetAddress> ias = networkInterface.getInetAddresses();
		while (ias.hasMoreElements()) {
			InetAddress ia = ias.nextElement();
			// Returns the first IPv4 address in the enumeration's order, in dotted form, skipping
			// IPv6 entries, or null when there is none.
			if (ia instanceof Inet4Address) {
				return ia.getHostAddress();
			}
		}
		return null;
	}

	/**
	 * 获取指定网络接口IP地址
	 * 
	 * @param networkInterface
	 * @return {@link List<String>}
	 */
	public List<String> getSelectedNetworkIp(NetworkInterface networkInterface) {
		List<String> networkIPList = new ArrayList<String>();
		Enumeration<InetAddress> ias = networkInterface.getInetAddresses();
		while (ias.hasMoreElements()) {
			InetAddress ia = ias.nextElement();
			if (ia instanceof Inet4Address) {
				// Unlike getNetworkInterfaceInetAddress, this collects every IPv4 address and
				// gives an empty list when there is none.
				networkIPList.add(ia.getHostAddress());
			}
		}
		return networkIPList;
	}

	/**
	 * 获取已经选择的网络接口IP地址
	 * 
	 * @return
	 */
	public String getSelectedNetworkInterfaceInetAddress() {
		return this.getNetworkInterfaceInetAddress(selectedNetworkInterface);
	}

	/**
	 * 获取已经选择的网络接口
	 * 
	 * @return {@link NetworkInterface}
	 */
	public NetworkInterface getSelectedNetworkInterface() {
		return selectedNetworkInterface;
	}

	/**
	 * 设置已经选择的网络接口
	 * 
	 * @param selectedNetworkInterface
	 *            {@link NetworkInterface}
	 */
	public void setSelectedNetworkInterface(NetworkInterface selectedNetworkInterface) {
		this.selectedNetworkInterface = selectedNetworkInterface;
	}

	public String getNetworkIP() {
		return networkIP;
	}

	public void setNetworkIP(String networkIP) {
		this.networkIP = networkIP;
	}

	public String getSelectedNetworkInterfaceDefaultGateway() {
		String ip = this.getNetworkIP();
		if (ip == null) {
			return null;
		}
		String[] ips = ip.split("\\.");
		return ips[0] + "." + ips[1] + "." + ips[2] + "." + "1";
	}
}
