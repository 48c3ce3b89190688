/*
 * Reads and writes the system settings of one MX3000 agent over SNMP, keeping the results in the
 * SystemInfo held by the agent's MX3000SystemInfoBean. getSystemInfo fetches the name, serial
 * number, versions, addresses and MAC, then getStatusSettingInfo adds the polling settings from a
 * raw status buffer. applySystemInfo validates the input, pushes addresses and the name, patches
 * and sends the cached status buffer, restarts the auto-query task, and finally updates the local
 * cache. The write path reuses the name buffer and status buffer captured by the last read, so a
 * refresh must have run before any write for the name and polling bytes to reach the device.
 */
package com.cysavo.app.content.agent3000MX.service;

import com.cysavo.app.content.agent3000MX.MX3000AgentDelegate;
import com.cysavo.app.content.agent3000MX.content.ValidateMX3000Values;
import com.cysavo.app.content.agent3000MX.contentmodel.MX3000SystemInfoBean;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX3000SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.StatusSettingInfo;
import com.cysavo.content.beans.params.SystemInfo;
import com.cysavo.content.device.service.tools.MXServiceDispose;

/**
 * 3000mx agent system服务实现类
 * 
 */
public class MX3000SystemServiceImpl implements MX3000SystemServiceIF {

    /**
     * Every method casts this to MX3000AgentDelegate to get the IP, SNMP manager, device type and
     * cached bean, so it must be that type; in the public methods without a try the cast would
     * throw ClassCastException to the caller.
     */
    private AgentDelegateIF agentIF;

    public MX3000SystemServiceImpl(AgentDelegateIF agentIF) {
        this.agentIF = agentIF;
    }

    /**
     * 返回系统状态值
     * 
     * @return int
     */
    public int getStatus() {
        // Always returns -1; the status checks in the other methods use the agent delegate's own
        // getStatus instead.
        return -1;
    }

    /**
     * 套用系统设定资讯
     * 
     * @param obj
     *            将套用的系统参数资讯
     */
    @Override
    public void apply(Object obj) {
        // Only an MX3000SystemInfoBean is applied; any other object, including null, is ignored
        // without error.
        if (obj instanceof MX3000SystemInfoBean) {
            System.out.println("copy 3000mx system info");
            MX3000SystemInfoBean appBean = (MX3000SystemInfoBean) obj;

            // Only the name and the four addresses are sent on this path; no validation runs and
            // neither the polling settings nor the local cache are changed.
            applyMuxInfo(appBean);
        }
    }

    /**
     * 获得AgentDelegateIF
     * 
     * @return AgentDelegateIF
     */
    @Override
    public AgentDelegateIF getAgentDelegateIF() {
        return agentIF;
    }

    /**
     * 刷新设备系统资讯,始终返回null
     * 
     * @return Object
     */
    @Override
    public Object getData() {
        // The refreshed values are left in the agent's bean, which is where they must be read
        // from, since the return value is always null.
        getSystemInfo();
        return null;
    }

    /**
     * 更改系统设定数据
     * 
     * @param deviceName
     *            设备名字
     * @param deviceIp
     *            设备IP
     * @param subnetMask
     *            子网掩码
     * @param gateway
     *            网关
     * @param trapIp
     *            trap接收机构IP地址
     * @param isAutoPolling
     *            是否自动轮询
     * @param pollingPeriod
     *            轮询时间间隔
     * @return status 状态值
     */
    @Override
    public int applySystemInfo(final String deviceName, final String deviceIp,
            final String subnetMask, final String gateway, final String trapIp,
            final boolean isAutoPolling, final String pollingPeriod) {

        MX3000AgentDelegate agent = (MX3000AgentDelegate) agentIF;
        // When the agent reports status 3, nothing is validated or sent and 3 is handed back as
        // the result.
        if (agent.getStatus() == 3) {
            return 3;
        }

        // Any nonzero code from validation is returned unchanged and nothing reaches the device;
        // only 0 lets the method continue.
        int status = ValidateMX3000Values.getInstance().validateSystemInfo(
                deviceName, deviceIp, subnetMask, gateway, trapIp,
                isAutoPolling, pollingPeriod);

        if (status != 0) {
            return status;
        }

        // The period is parsed only after validation has passed. The order that follows is system
        // info first, then status settings, then the local cache; both send steps catch their own
        // exceptions, so the cache is updated even when an SNMP write fails.
        int nPollingPeriod = DataTransform.getInstance().stringToInt(
                pollingPeriod);

        // 发送系统设定资讯给agent
        sendSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp);
        // 发送状态资讯设定
        sendStatusSettingInfo(isAutoPolling, nPollingPeriod);

        // 更新本地资料
        updateSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp);

        // Always 0 at this point, because failures inside the send steps are caught and never
        // reach this value.
        return status;
    }

    /**
     * 刷新设备系统资料
     * 
     * @return status
     */
    @Override
    public int refreshSystemInfo() {
        int status = 0;
        // Returns 3 without reading when the agent reports status 3; otherwise returns 0 even when
        // the read failed, as getSystemInfo catches its own exceptions.
        MX3000AgentDelegate agent = (MX3000AgentDelegate) agentIF;
        if (agent.getStatus() == 3) {
            return 3;
        }

        // 重新取得系统资料
        getSystemInfo();

        return status;
    }

    /**
     * 发送恢复出厂设定命令给agent
     * 
     * @return status
     */
    public int sendFactorySetting() {
        int status = 0;
        // Writes integer 1 to the agent's address under the .12.0 object; the result is 0 whatever
        // the SNMP manager does with the write, unless status 3 short-circuits first.
        MX3000AgentDelegate agent = (MX3000AgentDelegate) agentIF;
        if (agent.getStatus() == 3) {
            return 3;
        }

        // 发送1给3000mxagent,代表执行恢复厂商设定

        agent.getSnmpManagerIF().sendIntegerToAgent(1,
                "1.3.6.1.4.1.1070.3.1.1.12.0", agent.getIp());

        return status;
    }

    /**
     * 送出重启设备命令
     * 
     * @return status
     */
    public int rebootDevice() {
        int status = 0;
        // Same pattern as sendFactorySetting but on the .23.0 object; 0 is returned without
        // checking the outcome of the write.
        MX3000AgentDelegate agent = (MX3000AgentDelegate) agentIF;
        if (agent.getStatus() == 3) {
            return 3;
        }

        // 发送1给3000mxagent,代表执行重启设备命令

        agent.getSnmpManagerIF().sendIntegerToAgent(1,
                "1.3.6.1.4.1.1070.3.1.1.23.0", agent.getIp());

        return status;
    }

    /**
     * 取得系统资讯
     * 
     */
    private void getSystemInfo() {

        // One try covers the whole read, so a failure stops all later reads; fields already set on
        // a cached SystemInfo stay set, while a newly created one is dropped because setSystemInfo
        // at the end is never reached.
        try {
            MX3000AgentDelegate agent = (MX3000AgentDelegate) agentIF;
            String ip = agent.getIp();
            StringBuilder strBuffer = new StringBuilder();
            strBuffer.append("get ").append(ip).append(" System data");
            strBuffer.trimToSize();
            LogManager.getInstance().getLog(getClass()).info(strBuffer.toString());

            // 取得system agentinfobean,不存在则新增
            MX3000SystemInfoBean systemInfoBean = agent.getSystemInfoBean();
            // Reusing the cached object keeps values not read here; a new SystemInfo is created
            // only when none is cached yet.
            SystemInfo systemInfo = systemInfoBean.getSystemInfo();
            if (systemInfo == null) {
                systemInfo = new SystemInfo();
            }

            SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();

            // MX FXO设备名字需要特别处理
            byte[] deviceNameBuf = snmpManagerIF.getByteArrayParameterBy(
                    "1.3.6.1.4.1.1070.3.1.1.1.0", ip);
            // The raw buffer is stored so sendSystemInfo can later pick the same layout when
            // writing the name back.
            systemInfo.setDeviceNameBuffer(deviceNameBuf);

            String deviceName = "";
            String sn = "";

            if (deviceNameBuf != null) {

                // Example: a 40-byte buffer gives the name from bytes 0 to 23, skips bytes 24 to
                // 27, and takes a 12-byte serial from 28 to 39; exactly 28 bytes gives an empty
                // serial. A shorter buffer is all name, with the serial read separately from .2.0;
                // a null buffer leaves the name empty.
                if (deviceNameBuf.length >= 28) {
                    // 前24字节为设备名称,从第28字节起为序列号
                    byte[] deviceNameBytesBuffer = new byte[24];
                    System.arraycopy(deviceNameBuf, 0, deviceNameBytesBuffer,
                            0, deviceNameBytesBuffer.length);

                    // Decoded with the platform default charset; padding at the end is stripped
                    // further down.
                    deviceName = (new String(deviceNameBytesBuffer));
                    byte[] snBytesBuf = new byte[deviceNameBuf.length - 28];
                    System.arraycopy(deviceNameBuf, 28, snBytesBuf, 0,
                            snBytesBuf.length);
                    sn = new String(snBytesBuf);

                } else {
                    deviceName = new String(deviceNameBuf);

                    sn = snmpManagerIF.getStringParameterBy(
                            "1.3.6.1.4.1.1070.3.1.1.2.0", ip);

                }

            } else {
                sn = snmpManagerIF.getStringParameterBy(
                        "1.3.6.1.4.1.1070.3.1.1.2.0", ip);

            }

            // 去掉末尾空格
            deviceName = DataTransform.getInstance().trimStringTrailingSpace(
                    deviceName);
            sn = DataTransform.getInstance().trimStringTrailingSpace(sn);

            systemInfo.setDeviceName(deviceName);
            systemInfo.setSerialNumber(sn);

            // 取得FPGA Version
            String fpgaVersionStr = snmpManagerIF.getStringParameterBy(
                    "1.3.6.1.4.1.1070.3.1.1.3.0", ip);

            // This and the following version and address values are stored exactly as the SNMP
            // manager returns them, without trimming or checks.
            systemInfo.setFpgaVersion(fpgaVersionStr);

            String mcuVersionStr = snmpManagerIF
                    .getStringParameterBy(
                            "1.3.6.1.4.1.1070.3.1.1.4.0", ip);

            systemInfo.setMcuVersion(mcuVersionStr);

            String hardwareVersionStr = snmpManagerIF
                    .getStringParameterBy(
                            "1.3.6.1.4.1.1070.3.1.1.14.0", ip);

            systemInfo.setHardwareVersion(hardwareVersionStr);

            // 取得IP
            String ipStr = snmpManagerIF.getIpAddressParameterBy(
                    "1.3.6.1.4.1.1070.3.1.1.7.0", ip);
            // The IP stored here is the one the device reports, which is kept apart from the
            // address the agent is queried on.
            systemInfo.setDeviceIp(ipStr);

            // 取得子网掩码
            String subnetMask = snmpManagerIF.getIpAddressParameterBy(
                    "1.3.6.1.4.1.1070.3.1.1.8.0", ip);
            systemInfo.setSubnetMask(subnetMask);

            // 取得设备网关
            String gatewayIp = snmpManagerIF.getIpAddressParameterBy(
                    "1.3.6.1.4.1.1070.3.1.1.6.0", ip);
            systemInfo.setGateway(gatewayIp);

            // 取得mac
            String macStr = snmpManagerIF.getMacParameterBy(
                    "1.3.6.1.4.1.1070.3.1.1.5.0", ip);
            systemInfo.setMacAddress(macStr);

            // 取得trapIp
            String trapIp = snmpManagerIF.getIpAddressParameterBy(
                    "1.3.6.1.4.1.1070.3.1.1.9.0", ip);
            systemInfo.setTrapIp(trapIp);

            // 根据不同deviceType取得额外资讯
            int deviceType = agent.getDeviceType();
            // Only device type 2301 reads extra data; every other type skips straight to the
            // status settings.
            switch (deviceType) {
            case 2301: {
                // 取得主版本
                byte[] mainVersionBuf = snmpManagerIF
                        .getByteArrayParameterBy(
                                "1.3.6.1.4.1.1070.3.1.1.111.4.1.0", ip);

                String mainVersionStr = "";
                if (mainVersionBuf != null) {
                    try {
                        // ISO-8859-1 maps each byte to one character, so no byte is lost; a null
                        // buffer or a decode failure leaves the main version empty.
                        mainVersionStr = new String(mainVersionBuf, "ISO-8859-1");
                    } catch (Exception e) {
                        LogManager.getInstance().getLog(getClass()).error(e);
                        mainVersionStr = "";
                    }
                }

                systemInfo.setMainVersion(mainVersionStr);

                break;
            }
            default:
                break;
            }

            // 取得状态配置与轮询间隔
            getStatusSettingInfo(systemInfo);

            // Set only after the status settings are filled in, so a new SystemInfo enters the
            // bean complete.
            systemInfoBean.setSystemInfo(systemInfo); // 设置 system 设定资讯

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 取得状态配置数据
     * 
     */
    private void getStatusSettingInfo(SystemInfo systemInfo) {
        MX3000AgentDelegate agent = (MX3000AgentDelegate) agentIF;
        StatusSettingInfo statusSettingInfo = systemInfo
                .getStatusSettingInfo();
        // A missing StatusSettingInfo is created here and attached to systemInfo at the end.
        if (statusSettingInfo == null) {
            statusSettingInfo = new StatusSettingInfo();
        }

        SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
        String ip = agent.getIp();

        // 取得状态配置轮询间隔
        int pollingEnable = 0;
        int pollingPeriod = 0;
        byte[] statusSettingbuf = null;

        // Only device types 2222 and 2301 have a status buffer, each under its own object; for
        // other types the buffer stays null.
        int deviceType = agent.getDeviceType();
        try {
            switch (deviceType) {
            case 2222:
                statusSettingbuf = snmpManagerIF.getByteArrayParameterBy(
                        "1.3.6.1.4.1.1070.3.1.1.101.3.1.0", ip);
                break;
            case 2301:
                statusSettingbuf = snmpManagerIF.getByteArrayParameterBy(
                        "1.3.6.1.4.1.1070.3.1.1.111.1.2.1.0", ip);
                break;
            default:
                break;
            }

            // The raw buffer is kept so sendStatusSettingInfo can patch its first bytes and write
            // it back.
            statusSettingInfo.setStatusSettingBuffer(statusSettingbuf);
            int[] intStatusSetting = DataTransform.getInstance()
                    .byteArrayToIntArray(statusSettingbuf);
            int realSetValueLength = intStatusSetting.length;
            if (realSetValueLength > 0) {
                // 表示可以从mib中提取出数据
                int level = 0;
                // The buffer holds two 2-byte fields: bytes 0 to 1 are polling enable, bytes 2 to
                // 3 the period. A value of 0 in either is replaced, so a buffer reading 0 and 0
                // yields enable 1 and period 30.
                int byteLen = 2;
                pollingEnable = DataTransform.getInstance().getIntFromIntArray(
                        level, byteLen, intStatusSetting);
                if (pollingEnable == 0) {
                    pollingEnable = 1;
                }
                level = level + byteLen;
                pollingPeriod = DataTransform.getInstance().getIntFromIntArray(
                        level, byteLen, intStatusSetting);
                if (pollingPeriod == 0) {
                    pollingPeriod = 30;
                }
                level = level + byteLen;
            } else {
                // 不能从设备取得定时轮询设置数据
                pollingEnable = statusSettingInfo.getPollingEnable();
                // With no usable buffer the cached values are used; a negative cached enable falls
                // back to enable 1 and period 30, otherwise the cached period is kept.
                if (pollingEnable < 0) {
                    // 没有定时设置
                    pollingEnable = 1;
                    pollingPeriod = 30;
                } else {
                    // 已经有定时轮询设定
                    pollingPeriod = statusSettingInfo.getPollingPeriod();
                }

            }

        } catch (Exception e) {
            // Any failure inside the try also falls back to enable 1 and period 30 before the
            // values are stored.
            e.printStackTrace();
            pollingEnable = 1;
            pollingPeriod = 30;
        }

        statusSettingInfo.setPollingEnable(pollingEnable);
        statusSettingInfo.setPollingPeriod(pollingPeriod);
        systemInfo.setStatusSettingInfo(statusSettingInfo);
    }

    /**
     * 发送系统设定资讯给agent
     * 
     * @param deviceName
     *            设备名字
     * @param deviceIp
     *            设备IP
     * @param subnetMask
     *            子网掩码
     * @param gateway
     *            网关
     * @param trapIp
     *            trap
     * 
     */
    private void sendSystemInfo(String deviceName, String deviceIp,
            String subnetMask, String gateway, String trapIp) {
        // Needs a SystemInfo cached by an earlier read; without one the resulting
        // NullPointerException is caught and nothing is sent.
        try {
            MX3000AgentDelegate agent = (MX3000AgentDelegate) agentIF;

            MX3000SystemInfoBean systemInfoBean = agent.getSystemInfoBean();
            SystemInfo systemInfo = systemInfoBean.getSystemInfo();

            SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
            String ip = agent.getIp();

            byte[] deviceNameBytesBuffer = systemInfo.getDeviceNameBuffer();
            // The name is written only when a name buffer was read before; otherwise only the
            // addresses go out.
            if (deviceNameBytesBuffer != null) {

                deviceName = DataTransform.getInstance()
                        .trimStringTrailingSpace(deviceName);
                String sn = systemInfo.getSerialNumber();

                // The same 28-byte threshold as on read chooses the arguments for
                // handleDeviceName, and the cached serial number is passed along for the rebuilt
                // buffer.
                if (deviceNameBytesBuffer.length >= 28) {
                    deviceNameBytesBuffer = MXServiceDispose.getInstance()
                            .handleDeviceName(deviceName, 24,
                                    "0000",
                                    4, sn,
                                    24);
                } else {
                    deviceNameBytesBuffer = MXServiceDispose.getInstance()
                            .handleDeviceName(deviceName, 24, "",
                                    0, sn,
                                    0);
                }

                snmpManagerIF.sendByteArrayToAgent(deviceNameBytesBuffer,
                        "1.3.6.1.4.1.1070.3.1.1.1.0", ip);

            }

            // Every write targets the ip captured above; the device IP goes last so the mask,
            // gateway and trap IP writes are all sent while the device still uses that address.
            snmpManagerIF.sendIPVariableToAgent(subnetMask,
                    "1.3.6.1.4.1.1070.3.1.1.8.0", ip);
            snmpManagerIF.sendIPVariableToAgent(gateway,
                    "1.3.6.1.4.1.1070.3.1.1.6.0", ip);
            snmpManagerIF.sendIPVariableToAgent(trapIp,
                    "1.3.6.1.4.1.1070.3.1.1.9.0", ip);
            // 最后再更改ip
            snmpManagerIF.sendIPVariableToAgent(deviceIp,
                    "1.3.6.1.4.1.1070.3.1.1.7.0", ip);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 向设备发送状态配置的轮询间隔
     * 
     * @param isAutoPolling
     * @param pollingPeriod
     */
    private void sendStatusSettingInfo(boolean isAutoPolling, int pollingPeriod) {
        MX3000AgentDelegate agent = (MX3000AgentDelegate) agentIF;

        try {

            MX3000SystemInfoBean systemInfoBean = agent.getSystemInfoBean();
            SystemInfo systemInfo = systemInfoBean.getSystemInfo();

            // 取得状态配置轮询间隔
            StatusSettingInfo statusSettingInfo = systemInfo
                    .getStatusSettingInfo();
            // A missing StatusSettingInfo throws here, is caught, and leaves both the device and
            // the auto-query task untouched.
            byte[] statusSettingbuf = statusSettingInfo
                    .getStatusSettingBuffer();

            int valueLen = 0;
            if (statusSettingbuf != null) {
                valueLen = statusSettingbuf.length;
            }

            // On is encoded as 1 and off as 2 in the first field.
            int enable = (isAutoPolling) ? 1 : 2;

            // Only a non-empty buffer from an earlier read is patched and sent; otherwise just the
            // local values and the query task change.
            if (valueLen > 0) {

                // 处理pollingEnable
                int level = 0;
                byte[] byteHigh = DataTransform.getInstance()
                        .intToByteArray4Reverse(enable, 2);
                // The cached buffer is changed in place. Example: auto polling with period 60
                // writes 1 into bytes 0 to 1 and 60 into bytes 2 to 3; polling off writes 2 into
                // bytes 0 to 1 and leaves the old period bytes. The buffer must hold at least 4
                // bytes, or 2 when off, or arraycopy throws, the exception is caught and the task
                // is not restarted.
                System.arraycopy(byteHigh, 0, statusSettingbuf, level,
                        byteHigh.length);
                level = level + byteHigh.length;

                if (isAutoPolling) {
                    // 需要处理pollingPeriod 的值
                    byteHigh = DataTransform.getInstance()
                            .intToByteArray4Reverse(pollingPeriod, 2);
                    System.arraycopy(byteHigh, 0, statusSettingbuf, level,
                            byteHigh.length);
                    level = level + byteHigh.length;
                }

                // 更新状态配置参数
                int deviceType = agent.getDeviceType();
                SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
                String ip = agent.getIp();

                // The buffer goes back to the same object it was read from for that type; for
                // other types the patched buffer is not sent.
                switch (deviceType) {
                case 2222: {
                    snmpManagerIF
                            .sendByteArrayToAgent(
                                    statusSettingbuf,
                                    "1.3.6.1.4.1.1070.3.1.1.101.3.1.0", ip);
                    break;
                }
                case 2301: {
                    snmpManagerIF
                            .sendByteArrayToAgent(
                                    statusSettingbuf,
                                    "1.3.6.1.4.1.1070.3.1.1.111.1.2.1.0", ip);
                    break;
                }
                default:
                    break;
                }

                // 完全发送完毕,更新本地statusSettingInfo数据
                statusSettingInfo.setStatusSettingBuffer(statusSettingbuf);
            }

            // When polling is turned off the previous period stays in the local settings.
            statusSettingInfo.setPollingEnable(enable);
            if (isAutoPolling) {
                statusSettingInfo.setPollingPeriod(pollingPeriod);
            }

            // 变更轮询设置，先停止之前的定时器，再重新开启新的时间任务
            agent.getAgentDelegateService().stopAutoQueryTask();
            if (isAutoPolling) {
                agent.getAgentDelegateService().startAutoQueryTask();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新本地系统设定资讯
     * 
     * @param deviceName
     *            设备名字
     * @param deviceIp
     *            设备IP
     * @param subnetMask
     *            子网掩码
     * @param gateway
     *            网关
     * @param trapIp
     *            trap
     * 
     */
    private void updateSystemInfo(String deviceName, String deviceIp,
            String subnetMask, String gateway, String trapIp) {
        // 发送完毕后,更新本地数据
        MX3000AgentDelegate agent = (MX3000AgentDelegate) agentIF;
        // Unlike the send methods there is no catch here, so a missing bean or SystemInfo throws
        // out of applySystemInfo after the sends have already run.
        MX3000SystemInfoBean systemInfoBean = agent.getSystemInfoBean();
        SystemInfo systemInfo = systemInfoBean.getSystemInfo();

        // Trimmed the same way as on read and in sendSystemInfo before it is stored.
        deviceName = DataTransform.getInstance().trimStringTrailingSpace(
                deviceName);

        systemInfo.setDeviceName(deviceName);
        systemInfo.setDeviceIp(deviceIp);
        systemInfo.setSubnetMask(subnetMask);
        systemInfo.setGateway(gateway);
        systemInfo.setTrapIp(trapIp);

    }

    /**
     * The values come from the given bean, but sendSystemInfo still builds the name write from the
     * name buffer and serial number cached in the agent's own bean.
     */
    private void applyMuxInfo(MX3000SystemInfoBean appBean) {

        SystemInfo systemInfo = appBean.getSystemInfo();

        String deviceName = systemInfo.getDeviceName();
        String deviceIp = systemInfo.getDeviceIp();
        String subnetMask = systemInfo.getSubnetMask();
        String gateway = systemInfo.getGateway();
        String trapIp = systemInfo.getTrapIp();

        // 发送系统设定资讯给agent
        sendSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp);

    }

}
