/*
 * Reads and writes this device's system settings (name, serial number, firmware versions, IP
 * address, mask, gateway, MAC and trap address) over SNMP and caches them in the delegate's
 * ECMX3000SystemInfoBean. Reading goes through getSystemInfo, which fills the bean's SystemInfo.
 * Writing goes through sendSystemInfo, which takes its name layout and serial number from that
 * cached SystemInfo, so a read must have filled the bean before any write. The public
 * applySystemInfo checks the delegate status, validates, sends and then copies the values into the
 * cache. Result codes are 0 on success, 3 when the delegate reports status 3, or the validator's
 * code.
 */
package com.cysavo.app.content.agent3000ECMX.service;

import com.cysavo.app.content.agent3000ECMX.ECMX3000AgentDelegate;
import com.cysavo.app.content.agent3000ECMX.content.ValidateECMX3000Values;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000SystemInfoBean;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.SystemInfo;
import com.cysavo.content.device.service.tools.ECServiceDispose;

public class ECMX3000SystemServiceImpl implements ECMX3000SystemServiceIF {

    /** 设备抽象. */
    private AgentDelegateIF       agentIF      = null;

    /**
     * 设备构造方法
     * @param agentIF 设备抽象
     */
    public ECMX3000SystemServiceImpl(AgentDelegateIF agentIF) {
        super();
        // Every method that talks to the device casts this delegate to ECMX3000AgentDelegate, so
        // it must be of that type.
        this.agentIF = agentIF;
    }

    /**
     * 获取设备业务状态
     */
    public int getStatus() {
        return -1;
    }

    /**
     * 将配置信息应用到设备
     */
    public void apply(Object object) {
        // Any other object, including null, is ignored without error.
        if (object instanceof ECMX3000SystemInfoBean) {
            ECMX3000SystemInfoBean systemInfoBean = (ECMX3000SystemInfoBean) object;
            applySystemInfo(systemInfoBean);
        }
    }

    /**
     * 获取设备抽象IF
     */
    public AgentDelegateIF getAgentDelegateIF() {
        return agentIF;
    }

    /**
     * 获取设备系统信息
     */
    public Object getData() {
        // The refreshed values land in the delegate's bean rather than in the return value, which
        // is always null.
        getSystemInfo();
        return null;
    }

    /**
     * 应用设备系统信息
     */
    public int applySystemInfo(String deviceName, String deviceIp, String subnetMask,
                               String gateway, String trapIp) {
        ECMX3000AgentDelegate agentDelegate = (ECMX3000AgentDelegate) agentIF;
        // While the delegate reports status 3, that value is returned as the result code and
        // nothing is validated or sent.
        if (agentDelegate.getStatus() == 3) {
            return 3;
        } else {
            // A nonzero validator code is returned before any SNMP write, so a rejected field
            // leaves both the device and the cache untouched.
            int resultCode = ValidateECMX3000Values.getInstance().validateSystemInfo(deviceName,
                deviceIp, subnetMask, gateway, trapIp, false, "1");
            if (resultCode != 0) {
                return resultCode;
            }
            // The device is written first and the cache second; sendSystemInfo reads the bean's
            // SystemInfo, so this needs a read to have filled it earlier.
            sendSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp);
            updateSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp);
            return resultCode;
        }
    }

    /**
     * 刷新设备系统信息
     */
    public int refreshSystemInfo() {
        int resultCode = 0;
        ECMX3000AgentDelegate agentDelegate = (ECMX3000AgentDelegate) agentIF;
        if (agentDelegate.getStatus() == 3) {
            return 3;
        } else {
            // The result stays 0 even when reading fails, because getSystemInfo catches and prints
            // every exception.
            getSystemInfo();
            return resultCode;
        }
    }

    /**
     * Writes integer 1 to one device OID unless the delegate status is 3; the outcome of the SNMP
     * set is not checked, so 0 is returned either way.
     */
    public int sendFactorySetting() {
        int resultCode = 0;
        ECMX3000AgentDelegate agentDelegate = (ECMX3000AgentDelegate) agentIF;
        if (agentDelegate.getStatus() == 3) {
            return 3;
        } else {
            agentDelegate.getSnmpManagerIF().sendIntegerToAgent(1,
                "1.3.6.1.4.1.1070.3.1.1.12.0", agentDelegate.getIp());
            return resultCode;
        }
    }

    /**
     * 重新启动设备
     */
    public int rebootDevice() {
        return -1;
    }

    /**
     * A SystemInfo already in the bean is updated in place, so if an exception stops the reads
     * partway, the fields set before it keep their new values; a newly created SystemInfo is
     * stored in the bean only after every read succeeds.
     */
    private void getSystemInfo() {
        try {
            ECMX3000AgentDelegate agentDelegate = (ECMX3000AgentDelegate) agentIF;
            SnmpManagerIF snmpManagerIF = agentDelegate.getSnmpManagerIF();
            String agentIp = agentDelegate.getIp();
            ECMX3000SystemInfoBean infoBean = agentDelegate.getSystemInfoBean();
            SystemInfo systemInfo = infoBean.getSystemInfo();
            if (systemInfo == null) {
                systemInfo = new SystemInfo();
            }
            String deviceName = "";
            String sn = "";
            byte[] deviceNameBuffer = snmpManagerIF.getByteArrayParameterBy(
                "1.3.6.1.4.1.1070.3.1.1.1.0", agentIp);
            systemInfo.setDeviceNameBuffer(deviceNameBuffer);
            if (deviceNameBuffer != null) {
                int totalLength = deviceNameBuffer.length;
                // A buffer over 28 bytes holds name and serial together: bytes 0-23 are the name,
                // 4 bytes are skipped, the rest is the serial; for 40 bytes that gives a 24-byte
                // name and a 40-24-4 = 12-byte serial starting at offset 28.
                if (totalLength > 28) {
                    int deviceNameLength = 24;
                    byte[] deviceNameArrays = new byte[deviceNameLength];
                    System.arraycopy(deviceNameBuffer, 0, deviceNameArrays, 0, deviceNameArrays.length);
                    deviceName = new String(deviceNameArrays);

                    int snLength = deviceNameBuffer.length - deviceNameLength - 4;
                    byte[] snArrays = new byte[snLength];
                    System.arraycopy(deviceNameBuffer, deviceNameLength + 4, snArrays, 0,
                        snArrays.length);
                    sn = new String(snArrays);
                } else {
                    // A buffer of 28 bytes or fewer is taken whole as the name, and the serial is
                    // read from its own OID.
                    deviceName = new String(deviceNameBuffer);
                    sn = snmpManagerIF.getStringParameterBy(
                        "1.3.6.1.4.1.1070.3.1.1.2.0", agentIp);
                }
            } else {
                // With no buffer the name stays empty and only the serial is read.
                sn = snmpManagerIF.getStringParameterBy("1.3.6.1.4.1.1070.3.1.1.2.0",
                    agentIp);
            }

            // Trailing spaces are cut, so a name padded out to 24 bytes is cached without its
            // padding.
            deviceName = DataTransform.getInstance().trimStringTrailingSpace(deviceName);
            sn = DataTransform.getInstance().trimStringTrailingSpace(sn);
            systemInfo.setDeviceName(deviceName);
            systemInfo.setSerialNumber(sn);

            String fpgaVersion = snmpManagerIF.getStringParameterBy("1.3.6.1.4.1.1070.3.1.1.3.0",
                agentIp);
            systemInfo.setFpgaVersion(fpgaVersion);

            String mcuVersion = snmpManagerIF.getStringParameterBy("1.3.6.1.4.1.1070.3.1.1.4.0",
                agentIp);
            systemInfo.setMcuVersion(mcuVersion);

            String deviceIp = snmpManagerIF.getIpAddressParameterBy(
                "1.3.6.1.4.1.1070.3.1.1.7.0", agentIp);
            systemInfo.setDeviceIp(deviceIp);

            String subnetMask = snmpManagerIF.getIpAddressParameterBy(
                "1.3.6.1.4.1.1070.3.1.1.8.0", agentIp);
            systemInfo.setSubnetMask(subnetMask);

            String gateway = snmpManagerIF.getIpAddressParameterBy(
                "1.3.6.1.4.1.1070.3.1.1.6.0", agentIp);
            systemInfo.setGateway(gateway);

            String macAddress = snmpManagerIF.getMacParameterBy(
                "1.3.6.1.4.1.1070.3.1.1.5.0", agentIp);
            systemInfo.setMacAddress(macAddress);

            String trapIp = snmpManagerIF.getIpAddressParameterBy(
                "1.3.6.1.4.1.1070.3.1.1.9.0", agentIp);
            systemInfo.setTrapIp(trapIp);

            infoBean.setSystemInfo(systemInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The name is sent only if a name buffer was read earlier, and its layout follows that buffer:
     * 28 bytes or more gives the handleDeviceName call with "0000", 4 and 24, a shorter buffer the
     * call with "", 0 and 0. The cached serial number is passed in both calls.
     */
    private void sendSystemInfo(String deviceName, String deviceIp, String subnetMask,
                                String gateway, String trapIp) {
        ECMX3000AgentDelegate agentDelegate = (ECMX3000AgentDelegate) agentIF;
        SnmpManagerIF snmpManagerIF = agentDelegate.getSnmpManagerIF();
        String agentIp = agentDelegate.getIp();
        ECMX3000SystemInfoBean infoBean = agentDelegate.getSystemInfoBean();
        SystemInfo systemInfo = infoBean.getSystemInfo();
        byte[] olderDeviceNameBuffer = systemInfo.getDeviceNameBuffer();
        if (olderDeviceNameBuffer != null) {
            deviceName = DataTransform.getInstance().trimStringTrailingSpace(deviceName);
            String serialNumber = systemInfo.getSerialNumber();
            int bufferLength = olderDeviceNameBuffer.length;
            if (bufferLength >= 28) {
                olderDeviceNameBuffer = ECServiceDispose.getInstance().handleDeviceName(deviceName,
                    24, "0000", 4, serialNumber, 24);
            } else {
                olderDeviceNameBuffer = ECServiceDispose.getInstance().handleDeviceName(deviceName,
                    24, "", 0, serialNumber, 0);
            }
            snmpManagerIF.sendByteArrayToAgent(olderDeviceNameBuffer, "1.3.6.1.4.1.1070.3.1.1.1.0",
                agentIp);
        }
        // Every set targets agentIp, the address taken at the start of this method.
        snmpManagerIF.sendIPVariableToAgent(trapIp, "1.3.6.1.4.1.1070.3.1.1.9.0", agentIp);
        snmpManagerIF.sendIPVariableToAgent(subnetMask, "1.3.6.1.4.1.1070.3.1.1.8.0", agentIp);
        snmpManagerIF.sendIPVariableToAgent(gateway, "1.3.6.1.4.1.1070.3.1.1.6.0", agentIp);
        //设备ip更改值放置在最后进行设置
        snmpManagerIF.sendIPVariableToAgent(deviceIp, "1.3.6.1.4.1.1070.3.1.1.7.0", agentIp);
    }

    /**
     * Copies the values just sent into the cached SystemInfo, trimming the name as sendSystemInfo
     * does; serial, MAC, versions and the name buffer keep their earlier values.
     */
    private void updateSystemInfo(String deviceName, String deviceIp, String subnetMask,
                                  String gateway, String trapIp) {
        ECMX3000AgentDelegate agentDelegate = (ECMX3000AgentDelegate) agentIF;
        ECMX3000SystemInfoBean infoBean = agentDelegate.getSystemInfoBean();
        SystemInfo systemInfo = infoBean.getSystemInfo();
        deviceName = DataTransform.getInstance().trimStringTrailingSpace(deviceName);
        systemInfo.setDeviceName(deviceName);
        systemInfo.setDeviceIp(deviceIp);
        systemInfo.setSubnetMask(subnetMask);
        systemInfo.setGateway(gateway);
        systemInfo.setTrapIp(trapIp);
    }

    /**
     * Sends the bean's current name and addresses to the device; the cache is not rewritten, since
     * the values came from it.
     */
    private void applySystemInfo(ECMX3000SystemInfoBean infoBean) {
        SystemInfo systemInfo = infoBean.getSystemInfo();
        String deviceName = systemInfo.getDeviceName();
        String deviceIp = systemInfo.getDeviceIp();
        String subnetMask = systemInfo.getSubnetMask();
        String gateway = systemInfo.getGateway();
        String trapIp = systemInfo.getTrapIp();
        sendSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp);
    }
}
