/*
 * Keeps one shared instance that lists the host's network interfaces, reads each interface's first
 * IPv4 address, and remembers an interface chosen by the caller. getAllNetworkInterfaces walks the
 * system enumeration and keeps interfaces by their address, dropping those without IPv4 and those
 * at 127.0.0.1. The selected interface is mutable state on the singleton, so set it with
 * setSelectedNetworkInterface before asking for its address or gateway. The gateway is not read
 * from the system; it is built from the selected IPv4 address.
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

/**
 * this class is tools for get net work interface from system
 */
public class NetworkInterfaceTools {
    /**
     * Created eagerly; the private constructor means getInstance always hands out this one object.
     */
    private static final NetworkInterfaceTools networkInterfaceTools = new NetworkInterfaceTools();
    private NetworkInterface selectedNetworkInterface = null;

    private NetworkInterfaceTools() {

    }

    public static NetworkInterfaceTools getInstance() {
        return networkInterfaceTools;
    }

    public Enumeration<NetworkInterface> getNetworkInterfaces() {
        try {
            return NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            LogManager.getInstance().getLog(this.getClass()).error(e);
            // A SocketException is logged and turned into a null result instead of being thrown.
            return null;
        }

    }

    public List<NetworkInterface> getAllNetworkInterfaces() {
        List<NetworkInterface> networkInterfaces = new ArrayList<NetworkInterface>();
        Enumeration<NetworkInterface> e = this.getNetworkInterfaces();
        while (e.hasMoreElements()) {
            NetworkInterface networkInterface = e.nextElement();
            String address = this.getNetworkInterfaceInetAddress(networkInterface);
            // An interface whose address lookup gives null has no IPv4 address and is skipped, as
            // is one whose first IPv4 address is exactly 127.0.0.1.
            if (address == null || "127.0.0.1".equals(address)) {
                continue;
            } else {
                networkInterfaces.add(networkInterface);
            }
        }
        return networkInterfaces;
    }

    public String getNetworkInterfaceInetAddress(NetworkInterface networkInterface) {
        String inetAddress = null;
        Enumeration<InetAddress> ias = networkInterface.getInetAddresses();
        while (ias.hasMoreElements()) {
            InetAddress ia = (InetAddress) ias.nextElement();
            // Only the first IPv4 address in enumeration order counts, and IPv6 addresses are
            // passed over, so an IPv6-only interface yields null.
            if (ia instanceof Inet4Address) {
                inetAddress = ia.getHostAddress();
                break;
            }
        }
        return inetAddress;
    }

    public String getSelectedNetworkInterfaceInetAddress() {
        return this.getNetworkInterfaceInetAddress(selectedNetworkInterface);
    }

    public NetworkInterface getSelectedNetworkInterface() {

        return selectedNetworkInterface;
    }

    public void setSelectedNetworkInterface(NetworkInterface selectedNetworkInterface) {
        this.selectedNetworkInterface = selectedNetworkInterface;
    }

    public String getSelectedNetworkInterfaceDefaultGateway() {
        String ip = selectedNetworkInterface == null ? null : this.getNetworkInterfaceInetAddress(selectedNetworkInterface);
        if (ip == null) {
            return null;
        }
        // split takes a regular expression, so the dot must be escaped to split on literal dots.
        String[] ips = ip.split("\\.");
        String gatewayIp = new StringBuilder(ips[0]).append(".").append(ips[1]).append(".").append(ips[2]).append(".").append("1").toString();

        return gatewayIp;
    }
}
