/*
 * Reads and writes a device's system settings over SNMP and keeps the agent's cached SystemInfo in
 * step with what was sent. Reads go through getSystemInfo, which fills the agent's
 * P5000SystemInfoBean and then getStatusSettingInfo for the polling settings. The validated write
 * path is applySystemInfo with ten arguments: it rejects an unavailable agent (status 3),
 * validates, then sends the polling settings, then the network settings, and only then updates the
 * cached name and addresses. apply(Object) sends the bean's current values through sendSystemInfo
 * without the status check or validation. The device name and polling writes reuse byte buffers
 * captured by an earlier read, so a read must come before them.
 */
package com.cysavo.app.content.agent5000P.service;

import com.cysavo.app.content.agent5000P.P5000AgentDelegate;
import com.cysavo.app.content.agent5000P.content.ValidateP5000Values;
import com.cysavo.app.content.agent5000P.contentmodel.P5000SystemInfoBean;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.StatusSettingInfo;
import com.cysavo.content.beans.params.SystemInfo;
import com.cysavo.content.device.service.tools.PServiceDispose;

/**
 * 文件描述<br>
 * 服务类实现&lt;提供与5000P System相关的数据的服务&gt;<br>
 */
public class P5000SystemServiceImpl implements P5000SystemServiceIF {
    /**
     * 功能描述 构建方法，初始化<br>
     * 
     * @param agentIF 对象{@link AgentDelegateIF}，代理接口对象<br>
     */
    public P5000SystemServiceImpl(AgentDelegateIF agentIF) {
        this.agentIF = agentIF;
    }

    @Override
    public void apply(Object object) {
        // Any other argument type is ignored without error.
        if (object instanceof P5000SystemInfoBean) {
            System.out.println("copy 5000P system info");
            P5000SystemInfoBean bean = (P5000SystemInfoBean) object;
            applySystemInfo(bean);
        }
    }

    public int getStatus() {
        return -1;
    }

    @Override
    public AgentDelegateIF getAgentDelegateIF() {
        return agentIF;
    }

    @Override
    public Object getData() {
        // The values read are stored in the agent's P5000SystemInfoBean, not returned, so callers
        // read them from there afterwards.
        this.getSystemInfo();
        return null;
    }

    @Override
    public int applySystemInfo(String deviceName, String deviceIP, String subnetMask, String gateway, String trapIP,
            int lcdSwitch, int externalBoardType, int muxFunctionEnable, boolean isAutoPolling, String pollingPeriod) {
        P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
        // 状态3：设备不可用
        if (agent.getStatus() == 3) {
            return 3;
        }
        ValidateP5000Values validateP5000Values = ValidateP5000Values.getInstance();
        // A non-zero result is a validation code and is returned before anything is sent; 0 means
        // every field passed, and that same 0 is returned at the end.
        int result = validateP5000Values.validateSystemInfo(deviceName, deviceIP, subnetMask, gateway, trapIP,
                isAutoPolling, pollingPeriod);
        if (result != 0) {
            return result;
        }
        // Parsed only after validation has accepted pollingPeriod, so the text is expected to hold
        // a number here.
        int period = DataTransform.getInstance().stringToInt(pollingPeriod);
        // Polling is sent before the network settings, and the cache is updated last, so the
        // cached name and addresses only change once every send call has returned.
        sendStatusSettingInfo(isAutoPolling, period);
        sendSystemInfo(deviceName, deviceIP, subnetMask, gateway, trapIP, lcdSwitch, externalBoardType,
                muxFunctionEnable);
        updateSystemInfo(deviceName, deviceIP, subnetMask, gateway, trapIP);
        return result;
    }

    @Override
    public int refreshSystemInfo() {
        int status = 0;
        P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
        if (agent.getStatus() == 3) {
            return 3;
        }
        // Returns 0 even if the read failed, because getSystemInfo catches and prints its own
        // exceptions.
        this.getSystemInfo();
        return status;
    }

    public int sendFactorySetting() {
        int status = 0;
        int factorySetValue = 1;
        P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
        if (agent.getStatus() == 3) {
            return 3;
        }
        SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
        // Writes the integer 1 to one object to trigger the factory setting and returns 0 once the
        // call is made; the send's outcome is not examined here.
        snmpManagerIF.sendIntegerToAgent(factorySetValue, "1.3.6.1.4.1.1070.3.1.1.12.0", agent.getIp());
        return status;
    }

    @Override
    public int rebootDevice() {
        int status = 0;
        int rebootValue = 1;
        P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
        if (agent.getStatus() == 3) {
            return 3;
        }
        SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
        // Same pattern as sendFactorySetting but on a different object: writing 1 requests the
        // reboot, and 0 is returned without inspecting the send.
        snmpManagerIF.sendIntegerToAgent(rebootValue, "1.3.6.1.4.1.1070.3.1.1.23.0", agent.getIp());
        return status;
    }

    /**
     * 功能描述 getSystemInfo 获取系统参数值<br>
     */
    private void getSystemInfo() {
        P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
        SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
        String targetIp = agent.getIp();
        StringBuilder sb = new StringBuilder();
        sb.append("get ").append(targetIp).append(" System data");
        sb.trimToSize();
        System.out.println(sb.toString());
        try {
            int deviceType = agent.getDeviceType();
            // The SystemInfo is reused when present, or created when absent, and is attached to
            // the bean only at the end. If an exception occurs partway, a newly created object is
            // dropped, while an existing one keeps the fields already set.
            P5000SystemInfoBean systemInfoBean = agent.getSystemInfoBean();
            SystemInfo systemInfo = systemInfoBean.getSystemInfo();
            if (systemInfo == null) {
                systemInfo = new SystemInfo();
            }

            byte[] buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.1.0", targetIp);
            // The raw buffer is cached because sendSystemInfo later decides the name layout from
            // its length.
            systemInfo.setDeviceNameBuffer(buffer);
            String strValue = "";
            String deviceName = "";
            String serialNumber = "";
            if (buffer != null) {
                int len = buffer.length;
                // 超过28字节时：前24字节为设备名，28字节之后为序列号
                if (len > 28) {
                    // Example: a 40-byte buffer gives a name from bytes 0-23 and a 12-byte serial
                    // from bytes 28-39; bytes 24-27 are skipped. A buffer of exactly 28 bytes
                    // takes the else branch and is read whole as the name.
                    byte[] destBuffer = new byte[24];
                    System.arraycopy(buffer, 0, destBuffer, 0, 24);
                    // Decoded with the platform default charset.
                    deviceName = new String(destBuffer);
                    destBuffer = new byte[buffer.length - 28];
                    System.arraycopy(buffer, 28, destBuffer, 0, destBuffer.length);
                    serialNumber = new String(destBuffer);
                } else {
                    deviceName = new String(buffer);
                    // Short or missing name buffers carry no serial number, so it is read from its
                    // own object instead.
                    serialNumber = snmpManagerIF.getStringParameterBy("1.3.6.1.4.1.1070.3.1.1.2.0", targetIp);
                }
            } else {
                serialNumber = snmpManagerIF.getStringParameterBy("1.3.6.1.4.1.1070.3.1.1.2.0", targetIp);
            }
            // Trailing spaces are removed so padded fixed-width fields compare and display as
            // typed.
            deviceName = DataTransform.getInstance().trimStringTrailingSpace(deviceName);

            serialNumber = DataTransform.getInstance().trimStringTrailingSpace(serialNumber);
            systemInfo.setDeviceName(deviceName);
            systemInfo.setSerialNumber(serialNumber);
            strValue = snmpManagerIF.getStringParameterBy("1.3.6.1.4.1.1070.3.1.1.3.0", targetIp);
            systemInfo.setFpgaVersion(strValue);
            strValue = snmpManagerIF.getStringParameterBy("1.3.6.1.4.1.1070.3.1.1.4.0", targetIp);
            systemInfo.setMcuVersion(strValue);
            buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.10.0", targetIp);
            strValue = "";
            if (buffer != null) {
                try {
                    // ISO-8859-1 maps each byte to one character, so no byte is lost or rejected
                    // while decoding.
                    strValue = new String(buffer, "ISO-8859-1");
                } catch (Exception e) {
                    e.printStackTrace();
                    strValue = "";
                }
            }
            systemInfo.setMainVersion(strValue);
            // Cleared because the buffer is not used again in this method.
            buffer = null;
            strValue = snmpManagerIF.getMacParameterBy("1.3.6.1.4.1.1070.3.1.1.5.0", targetIp);
            systemInfo.setMacAddress(strValue);
            strValue = snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.6.0", targetIp);
            systemInfo.setGateway(strValue);
            strValue = snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.7.0", targetIp);
            systemInfo.setDeviceIp(strValue);
            strValue = snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.8.0", targetIp);
            systemInfo.setSubnetMask(strValue);
            strValue = snmpManagerIF.getIpAddressParameterBy("1.3.6.1.4.1.1070.3.1.1.9.0", targetIp);
            systemInfo.setTrapIp(strValue);
            // The LCD object is read only for device types 3500, 5000 and 5003; other types keep
            // whatever lcdSwitch the SystemInfo already had.
            switch (deviceType) {
            case 3500:
            case 5000:
            case 5003:
                // 获取LCD输出类型
                int lcdSwitch = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.35.0", targetIp);
                systemInfo.setLcdSwitch(lcdSwitch);
                break;
            default:
                break;
            }
            // 获取外部板卡模块类型
            int externalBoardType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.15.0", targetIp);
            systemInfo.setExternalBoardType(externalBoardType);
            // 获取选频功能选择
            switch (deviceType) {
            case 5000:
            case 5002:
            case 5003:
            case 5004:
            case 5005:
                int functionSelection = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.15.1.0",
                        targetIp);
                systemInfo.setMuxFunctionEnable(functionSelection);
                break;
            default:
                break;
            }
            // The polling settings are filled before the SystemInfo is attached to the bean, so
            // callers see both together.
            getStatusSettingInfo(systemInfo);
            systemInfoBean.setSystemInfo(systemInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能描述 getStatusSettingInfo 获取系统轮询信息参数<br>
     * 
     * @param systemInfo 对象{@link SystemInfo}，系统参数<br>
     */
    private void getStatusSettingInfo(SystemInfo systemInfo) {
        P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
        StatusSettingInfo statusSettingInfo = systemInfo.getStatusSettingInfo();
        if (statusSettingInfo == null) {
            statusSettingInfo = new StatusSettingInfo();
        }
        SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
        String targetIp = agent.getIp();
        int pollingEnable = 0;
        int pollingPeriod = 0;
        try {
            byte[] buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.4.1.0", targetIp);
            // The raw buffer is cached so sendStatusSettingInfo can patch it in place and send it
            // back.
            statusSettingInfo.setStatusSettingBuffer(buffer);
            int[] values = DataTransform.getInstance().byteArrayToIntArray(buffer);
            int length = values.length;
            if (length > 0) {
                int startPos = 0;
                int size = 2; // 2个字节
                // Bytes 0-1 hold the enable flag (1 starts polling, 2 stops it, per
                // sendStatusSettingInfo). A device value of 0 is treated as enabled.
                pollingEnable = DataTransform.getInstance().getIntFromIntArray(startPos, size, values);
                if (pollingEnable == 0) {
                    pollingEnable = 1;
                }
                startPos += size; // 2个字节
                // Bytes 2-3 hold the period; a device value of 0 falls back to 30.
                pollingPeriod = DataTransform.getInstance().getIntFromIntArray(startPos, size, values);
                if (pollingPeriod == 0) {
                    pollingPeriod = 30;
                }
                startPos += size; // 2个字节
            } else {
                // With no bytes from the device, the cached values are kept, and a negative cached
                // enable resets both fields to 1 and 30.
                pollingEnable = statusSettingInfo.getPollingEnable();
                if (pollingEnable < 0) {
                    pollingEnable = 1;
                    pollingPeriod = 30;
                } else {
                    pollingPeriod = statusSettingInfo.getPollingPeriod();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading or parsing leaves polling enabled with a period of 30.
            pollingEnable = 1;
            pollingPeriod = 30;
        }
        statusSettingInfo.setPollingEnable(pollingEnable);
        statusSettingInfo.setPollingPeriod(pollingPeriod);
        systemInfo.setStatusSettingInfo(statusSettingInfo);
    }

    /**
     * 功能描述 applySystemInfo 设置系统参数<br>
     * 
     * @param systemInfoBean 对象{@link P5000SystemInfoBean}，系统信息<br>
     */
    private void applySystemInfo(P5000SystemInfoBean systemInfoBean) {
        // Sends whatever the bean already holds, without a status check or validation, and leaves
        // polling settings and the cached name and addresses as they are.
        SystemInfo systemInfo = systemInfoBean.getSystemInfo();
        String deviceName = systemInfo.getDeviceName();
        String deviceIP = systemInfo.getDeviceIp();
        String subnetMask = systemInfo.getSubnetMask();
        String gateway = systemInfo.getGateway();
        String trapIP = systemInfo.getTrapIp();
        int lcdSwitch = systemInfo.getLcdSwitch();
        int externalBoardType = systemInfo.getExternalBoardType();
        int muxFunctionEnable = systemInfo.getMuxFunctionEnable();
        sendSystemInfo(deviceName, deviceIP, subnetMask, gateway, trapIP, lcdSwitch, externalBoardType,
                muxFunctionEnable);
    }

    /**
     * 功能描述 sendStatusSettingInfo 发送系统轮询参数<br>
     * 
     * @param isAutoPolling 系统轮询使能标志<br>
     * @param pollingPeriod 系统轮询周期<br>
     */
    private void sendStatusSettingInfo(boolean isAutoPolling, int pollingPeriod) {
        P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
        try {
            P5000SystemInfoBean systemInfoBean = agent.getSystemInfoBean();
            SystemInfo systemInfo = systemInfoBean.getSystemInfo();
            StatusSettingInfo statusSettingInfo = systemInfo.getStatusSettingInfo();
            // The buffer comes from the last getStatusSettingInfo; without a prior read it is null
            // or empty, and nothing is sent to the device, though the cached fields and the query
            // task are still updated.
            byte[] buffer = statusSettingInfo.getStatusSettingBuffer();
            int lenght = 0;
            if (buffer != null) {
                lenght = buffer.length;
            }

            int pollingEnable = 1; // 启动轮询
            if (!isAutoPolling) {
                pollingEnable = 2; // 停止轮询
            }
            if (lenght > 0) {
                int startPos = 0;
                // Overwrites bytes 0-1 of the cached buffer in place, in the same slots
                // getStatusSettingInfo reads. Bytes after the patched slots keep their device
                // values.
                byte[] orign = DataTransform.getInstance().intToByteArray4Reverse(pollingEnable, 2); // 前2个字节为使能
                System.arraycopy(orign, 0, buffer, startPos, orign.length);
                startPos += orign.length;
                // When polling is stopped, bytes 2-3 and the cached period keep their old value,
                // so re-enabling later can reuse it.
                if (isAutoPolling) {
                    orign = DataTransform.getInstance().intToByteArray4Reverse(pollingPeriod, 2); // 后2个字节为轮询周期
                    // When polling is on, the buffer needs at least 4 bytes. A shorter one makes
                    // arraycopy throw, and the catch then skips the cache update and the task
                    // restart.
                    System.arraycopy(orign, 0, buffer, startPos, orign.length);
                    startPos += orign.length;
                }
                SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
                String targetIp = agent.getIp();
                snmpManagerIF.sendByteArrayToAgent(buffer, "1.3.6.1.4.1.1070.3.1.1.104.1.4.1.0", targetIp);
                statusSettingInfo.setStatusSettingBuffer(buffer);
            }
            statusSettingInfo.setPollingEnable(pollingEnable);
            if (isAutoPolling) {
                statusSettingInfo.setPollingPeriod(pollingPeriod);
            }
            // The task is always stopped first so a new period takes effect on restart; it is
            // started again only when polling is on.
            agent.getAgentDelegateService().stopAutoQueryTask();
            if (isAutoPolling) {
                agent.getAgentDelegateService().startAutoQueryTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能描述 sendSystemInfo 更改设备系统相关参数值<br>
     * 
     * @param deviceName 对象{@link String}，设备别名<br>
     * @param deviceIP 对象{@link String}，设备IP<br>
     * @param subnetMask 对象{@link String}，子网掩码<br>
     * @param gateway 对象{@link String}，默认路由<br>
     * @param trapIP 对象{@link String}，告警IP<br>
     * @param lcdSwitch LCD显示类型<br>
     * @param externalBoardType 外部板卡类型，-1表示不设置<br>
     * @param muxFunctionEnable 选频功能选择<br>
     */
    private void sendSystemInfo(String deviceName, String deviceIP, String subnetMask, String gateway, String trapIP,
            int lcdSwitch, int externalBoardType, int muxFunctionEnable) {
        P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
        SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
        String targetIp = agent.getIp();
        int deviceType = agent.getDeviceType();
        P5000SystemInfoBean systemInfoBean = agent.getSystemInfoBean();
        SystemInfo systemInfo = systemInfoBean.getSystemInfo();
        // The name is sent only when an earlier read cached the device's name buffer, because its
        // length selects the layout.
        byte[] buffer = systemInfo.getDeviceNameBuffer();
        if (buffer != null) {
            deviceName = DataTransform.getInstance().trimStringTrailingSpace(deviceName);
            String oldSerialNumber = systemInfo.getSerialNumber();
            int length = buffer.length;
            // A buffer of 28 bytes or more is rebuilt as a 24-byte name, a 4-character "0000"
            // field and the cached serial number; shorter buffers get the 24-byte name alone.
            if (length >= 28) {
                buffer = PServiceDispose.getInstance().handleDeviceName(deviceName, 24, "0000", 4, oldSerialNumber,
                        24);
            } else {
                buffer = PServiceDispose.getInstance().handleDeviceName(deviceName, 24, "", 0, oldSerialNumber, 0);
            }
            snmpManagerIF.sendByteArrayToAgent(buffer, "1.3.6.1.4.1.1070.3.1.1.1.0", targetIp);
            systemInfo.setDeviceNameBuffer(buffer);
        }
        // trapIP, subnetMask and gateway are always sent, with no device-type check.
        snmpManagerIF.sendIPVariableToAgent(trapIP, "1.3.6.1.4.1.1070.3.1.1.9.0", targetIp);
        snmpManagerIF.sendIPVariableToAgent(subnetMask, "1.3.6.1.4.1.1070.3.1.1.8.0", targetIp);
        snmpManagerIF.sendIPVariableToAgent(gateway, "1.3.6.1.4.1.1070.3.1.1.6.0", targetIp);
        switch (deviceType) {
        case 3500:
        case 5000:
        case 5003:
            // 设置LCD显示类型
            snmpManagerIF.sendIntegerToAgent(lcdSwitch, "1.3.6.1.4.1.1070.3.1.1.35.0", targetIp);
            systemInfo.setLcdSwitch(lcdSwitch);
            break;
        default:
            break;
        }
        if (externalBoardType != -1) { // -1表示不设置
            // Example: 2 becomes 2 | 0x10000 = 65538, and 5 becomes 0x10101 = 65793. Both branches
            // set bit 16, so the check below passes for every value except -1, which is skipped
            // earlier.
            if (externalBoardType > 3) {
                externalBoardType = 0x10101;
            } else {
                externalBoardType = (externalBoardType | 0x10000);
            }
            boolean externalBoardDefineType = ((externalBoardType >> 16) & 0x1) == 1 ? true : false;
            // 发送外部板卡信息
            if (externalBoardDefineType) {
                snmpManagerIF.sendIntegerToAgent(externalBoardType, "1.3.6.1.4.1.1070.3.1.1.15.0", targetIp);
                // The cache keeps the flagged value, such as 65538, not the value the caller
                // passed in.
                systemInfo.setExternalBoardType(externalBoardType);
            }
        }
        // 发送选频功能选择
        switch (deviceType) {
        case 5000:
        case 5002:
        case 5003:
        case 5004:
        case 5005:
            snmpManagerIF.sendIntegerToAgent(muxFunctionEnable, "1.3.6.1.4.1.1070.3.1.1.104.15.1.0", targetIp);
            systemInfo.setMuxFunctionEnable(muxFunctionEnable);
            break;
        default:
            break;
        }
        // The device IP is written last; every earlier write in this method goes to the targetIp
        // read from the agent at the start.
        snmpManagerIF.sendIPVariableToAgent(deviceIP, "1.3.6.1.4.1.1070.3.1.1.7.0", targetIp);
    }

    /**
     * 功能描述 updateSystemInfo 写系统参数值<br>
     * 
     * @param deviceName 对象{@link String}，设备别名<br>
     * @param deviceIP 对象{@link String}，设备IP<br>
     * @param subnetMask 对象{@link String}，子网掩码<br>
     * @param gateway 对象{@link String}，默认路由<br>
     * @param trapIP 对象{@link String}，告警IP<br>
     */
    private void updateSystemInfo(String deviceName, String deviceIP, String subnetMask, String gateway, String trapIP) {
        P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
        P5000SystemInfoBean systemInfoBean = agent.getSystemInfoBean();
        SystemInfo systemInfo = systemInfoBean.getSystemInfo();
        // Trimmed the same way as in getSystemInfo, so the cached name matches what a later read
        // would produce.
        deviceName = DataTransform.getInstance().trimStringTrailingSpace(deviceName);
        systemInfo.setDeviceName(deviceName);
        systemInfo.setDeviceIp(deviceIP);
        systemInfo.setSubnetMask(subnetMask);
        systemInfo.setGateway(gateway);
        systemInfo.setTrapIp(trapIP);
    }

    /**
     * Set once by the constructor. Every method casts it to P5000AgentDelegate, so an agent of any
     * other type fails with ClassCastException on first use.
     */
    private AgentDelegateIF agentIF = null;
}
