/*
 * Reads and writes a DTM2008 device's system settings over SNMP through the agent delegate given
 * to the constructor, and keeps that agent's shared system-info bean in step. A refresh pulls the
 * device name, serial number, versions, addresses, MAC, trap address, chassis temperature and
 * polling settings from the device into the bean. An apply validates new values, sends the
 * addresses, rewrites the polling block, restarts the auto-query task and then updates the bean's
 * cached fields. The polling write reuses the raw settings buffer a refresh stored in the bean,
 * and it sends nothing when that buffer is missing or empty.
 */
package com.cysavo.app.content.agent2008DTM.service;

import com.cysavo.app.content.agent2008DTM.DTM2008AgentDelegate;
import com.cysavo.app.content.agent2008DTM.content.ValidateDTM2008Values;
import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008SystemInfoBean;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.StatusSettingInfo;
import com.cysavo.content.beans.params.SystemInfo;

/**
 * 系统信息和装置设定信息的管理方法。
 */
public class DTM2008SystemServiceImpl implements DTM2008SystemServiceIF
{
    /**
     * Every device operation casts this to DTM2008AgentDelegate, so it must be one; any other
     * delegate throws ClassCastException on first use.
     */
    private AgentDelegateIF agentIF = null;

    public DTM2008SystemServiceImpl(AgentDelegateIF agentIF)
    {
        this.agentIF = agentIF;
    }

    public int getStatus()
    {
        return -1;
    }

    @Override
    public void apply(Object obj)
    {
        // Objects of any other type are ignored. This path sends the bean's current name and
        // addresses straight to the device, with no validation, no status check and no polling
        // update.
        if (obj instanceof DTM2008SystemInfoBean)
        {
            System.out.println("copy 2008DTM system info");
            DTM2008SystemInfoBean bean = (DTM2008SystemInfoBean) obj;
            applySystemInfo(bean);
        }
    }

    @Override
    public AgentDelegateIF getAgentDelegateIF()
    {
        return this.agentIF;
    }

    @Override
    public Object getData()
    {
        // The refresh fills the agent's system-info bean as a side effect, so callers read results
        // from that bean rather than from the returned null.
        getSystemInfo();
        return null;
    }

    @Override
    public int applySystemInfo(String deviceName, String deviceIp, String subnetMask,
            String gateway, String trapIp, boolean isAutoPolling, String pollingPeriod)
    {
        // A status of 3 short-circuits before validation, so no SNMP traffic is sent and the bean
        // is not touched.
        DTM2008AgentDelegate agent = (DTM2008AgentDelegate) this.agentIF;
        // 状态为3时直接返回该状态
        if (agent.getStatus() == 3)
        {
            return 3;
        }

        // Any non-zero validation code is returned as is before anything is sent, so a rejected
        // value leaves both the device and the cached bean unchanged.
        int resultCode = ValidateDTM2008Values.getInstance().validateSystemInfo(deviceName,
                deviceIp, subnetMask, gateway, trapIp, isAutoPolling, pollingPeriod);
        if (resultCode != 0) { return resultCode; }

        int interval = DataTransform.getInstance().stringToInt(pollingPeriod);

        // The addresses go out first, then the polling block, and the bean is updated last, so the
        // cache only changes after the sends. sendSystemInfo has no catch, so a failure there
        // skips the later steps and propagates to the caller.
        sendSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp);
        sendStatusSettingInfo(isAutoPolling, interval);
        updateSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp);

        // Validation passed by this point, so this is always 0.
        return resultCode;
    }

    @Override
    public int refreshSystemInfo()
    {
        DTM2008AgentDelegate agent = (DTM2008AgentDelegate) this.agentIF;
        // 状态为3时直接返回该状态
        if (agent.getStatus() == 3)
        {
            return 3;
        }

        // Read failures are caught and printed inside getSystemInfo, so this returns 0 even when
        // the refresh stopped partway.
        getSystemInfo();
        return 0;
    }

    public int sendFactorySetting()
    {
        int resultCode = 0;
        DTM2008AgentDelegate agent = (DTM2008AgentDelegate) this.agentIF;
        // 状态为3时直接返回该状态
        if (agent.getStatus() == 3)
        {
            return 3;
        }

        SnmpManagerIF manager = agent.getSnmpManagerIF();
        // The outcome of the SNMP set is not inspected, so the method returns 0 once the write has
        // been issued.
        manager.sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.12.0", agent.getIp());
        return resultCode;
    }

    @Override
    public int rebootDevice()
    {
        int resultCode = 0;
        DTM2008AgentDelegate agent = (DTM2008AgentDelegate) this.agentIF;
        // 状态为3时直接返回该状态
        if (agent.getStatus() == 3)
        {
            return 3;
        }

        SnmpManagerIF manager = agent.getSnmpManagerIF();
        // As with the factory setting, the result is 0 whenever the status check passes, whatever
        // the device does with the write.
        manager.sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.23.0", agent.getIp());
        return resultCode;
    }

    private void getSystemInfo()
    {
        try
        {
            DTM2008AgentDelegate agent = (DTM2008AgentDelegate) this.agentIF;
            // A null bean makes the next call throw; the outer catch only prints the exception and
            // the refresh ends.
            DTM2008SystemInfoBean bean = agent.getSystemInfoBean();
            String agentIp = agent.getIp();
            int deviceType = agent.getDeviceType();
            bean.setDeviceType(deviceType);

            // 装置参数
            SystemInfo systemInfo = bean.getSystemInfo();
            // An existing SystemInfo is changed in place as each read completes, so an exception
            // midway leaves it holding a mix of new and old values. A freshly created one is
            // attached to the bean only at the end.
            if (systemInfo == null)
            {
                systemInfo = new SystemInfo();
            }

            String deviceName = agent.getSnmpManagerIF().getStringParameterBy(
                    "1.3.6.1.4.1.1070.3.1.1.1.0", agentIp);
            // Trailing spaces are stripped here and again before every send and cache update, so
            // the read name and the written name compare equal.
            deviceName = DataTransform.getInstance().trimStringTrailingSpace(deviceName);
            systemInfo.setDeviceName(deviceName);

            String serialNumber = "";
            byte[] serialNumberBuffer = agent.getSnmpManagerIF().getByteArrayParameterBy(
                    "1.3.6.1.4.1.1070.3.1.1.2.0", agentIp);
            if (serialNumberBuffer != null)
            {
                int bufferLength = serialNumberBuffer.length;
                // Buffers longer than 4 bytes are taken as text in the platform default charset;
                // shorter ones are decoded as a number below. A null buffer leaves the serial
                // number empty.
                if (bufferLength > 4)
                {
                    serialNumber = new String(serialNumberBuffer);
                }
                else
                {
                    int[] serialBytes = DataTransform.getInstance().byteArrayToIntArray(
                            serialNumberBuffer);
                    // Buffers of 4 bytes or fewer are read as a little-endian int: serialBytes[0] is
                    // the low byte, so bytes {0x01,0x02,0x00,0x00} give 0x0201 = 513. A shorter
                    // buffer uses only the bytes present, and an empty one gives 0.
                    int serialValue = 0;
                    for (int i = serialBytes.length - 1; i >= 0; i--)
                    {
                        serialValue = (serialValue << 8) | serialBytes[i];
                    }
                    serialNumber = String.valueOf(serialValue);
                }
            }
            systemInfo.setSerialNumber(serialNumber.trim());

            int moduleNumber = agent.getSnmpManagerIF().getIntParameterBy(
                    "1.3.6.1.4.1.1070.3.1.1.28.0", agentIp);
            systemInfo.setModuleNumber(moduleNumber);

            String fpgaVersion = agent.getSnmpManagerIF().getStringParameterBy(
                    "1.3.6.1.4.1.1070.3.1.1.3.0", agentIp);
            systemInfo.setFpgaVersion(fpgaVersion);

            String mcuVersion = agent.getSnmpManagerIF().getStringParameterBy(
                    "1.3.6.1.4.1.1070.3.1.1.4.0", agentIp);
            systemInfo.setMcuVersion(mcuVersion);
            String mainVersion = "";
            byte[] mainVersionBuffer = agent.getSnmpManagerIF().getByteArrayParameterBy(
                    "1.3.6.1.4.1.1070.3.1.1.10.0", agentIp);
            if (mainVersionBuffer != null)
            {
                try
                {
                    // ISO-8859-1 maps each byte to exactly one char, so the version bytes come
                    // through unchanged. If decoding fails, the version falls back to an empty
                    // string.
                    mainVersion = new String(mainVersionBuffer, "ISO-8859-1");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    mainVersion = "";
                }
            }
            systemInfo.setMainVersion(mainVersion);

            String deviceIp = agent.getSnmpManagerIF().getIpAddressParameterBy(
                    "1.3.6.1.4.1.1070.3.1.1.7.0", agentIp);
            systemInfo.setDeviceIp(deviceIp);

            String subnetMask = agent.getSnmpManagerIF().getIpAddressParameterBy(
                    "1.3.6.1.4.1.1070.3.1.1.8.0", agentIp);
            systemInfo.setSubnetMask(subnetMask);

            String gateway = agent.getSnmpManagerIF().getIpAddressParameterBy(
                    "1.3.6.1.4.1.1070.3.1.1.6.0", agentIp);
            systemInfo.setGateway(gateway);

            String macAddress = agent.getSnmpManagerIF().getMacParameterBy(
                    "1.3.6.1.4.1.1070.3.1.1.5.0", agentIp);
            systemInfo.setMacAddress(macAddress);

            String trapIp = agent.getSnmpManagerIF().getIpAddressParameterBy(
                    "1.3.6.1.4.1.1070.3.1.1.9.0", agentIp);
            systemInfo.setTrapIp(trapIp);

            agent.getSnmpManagerIF().getIntParameterBy(
                    "1.3.6.1.4.1.1070.3.1.1.104.1.1.5.0", agentIp);

            int chestTemperature = agent.getSnmpManagerIF().getIntParameterBy(
                    "1.3.6.1.4.1.1070.3.1.1.29.0", agentIp);
            systemInfo.setChassisTemperature(chestTemperature);

            // Polling settings are read last and stored in the same SystemInfo, before it is
            // attached to the bean.
            getStatusSettingInfo(systemInfo);
            bean.setSystemInfo(systemInfo);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fills the polling enable flag and period from the device's settings buffer. When the buffer
     * is empty it falls back to the cached values, and on any exception it uses 1 and 30.
     */
    private void getStatusSettingInfo(SystemInfo systemInfo)
    {
        DTM2008AgentDelegate agent = (DTM2008AgentDelegate) this.agentIF;
        StatusSettingInfo statusSettingInfo = systemInfo.getStatusSettingInfo();
        if (statusSettingInfo == null)
        {
            statusSettingInfo = new StatusSettingInfo();
        }

        String agentIp = agent.getIp();
        int deviceType = agent.getDeviceType();

        byte[] buffer = null;
        int[] valueArray = null;
        int enable = 1;
        int interval = 0;
        int currentIndex = 0;
        int wordLength = 4;

        try
        {
            // Only device types 6521, 6522 and 6531 have a settings object to read; every other
            // type leaves the buffer null.
            switch (deviceType)
            {
                case 6521:
                case 6522:
                    buffer = agent.getSnmpManagerIF().getByteArrayParameterBy(
                            "1.3.6.1.4.1.1070.3.1.1.104.1.4.1.0",
                            agentIp);
                    break;
                case 6531:
                    buffer = agent.getSnmpManagerIF().getByteArrayParameterBy(
                            "1.3.6.1.4.1.1070.3.1.1.110.1.2.3.0",
                            agentIp);
                    break;
                default:
                    break;
            }
            // The raw buffer is kept in the bean because sendStatusSettingInfo writes polling
            // settings only when this buffer is non-empty.
            statusSettingInfo.setStatusSettingBuffer(buffer);

            valueArray = DataTransform.getInstance().byteArrayToIntArray(buffer);
            int totalLength = valueArray.length;
            if (totalLength > 0)
            {
                // The first 4-byte word, at index 0, holds the enable flag, and 0 is replaced by
                // 1. The next word, at index 4, holds the period.
                enable = DataTransform.getInstance().getIntFromIntArray(currentIndex,
                        wordLength, valueArray);
                if (enable == 0)
                {
                    enable = 1;
                }

                currentIndex = currentIndex + wordLength;
                // The period is read only when more than 2 values are present; otherwise it stays
                // 0. For example, an 8-byte buffer whose second word is 0 gives enable as read and
                // period 30.
                if (totalLength > 2)
                {
                    interval = DataTransform.getInstance().getIntFromIntArray(currentIndex,
                            wordLength, valueArray);
                    if (interval == 0)
                    {
                        interval = 30;
                    }
                    currentIndex = currentIndex + wordLength;
                }
            }
            else
            {
                // With an empty buffer the cached values are kept, except that a negative cached
                // enable resets both fields to 1 and 30.
                enable = statusSettingInfo.getPollingEnable();
                if (enable < 0)
                {
                    enable = 1;
                    interval = 30;
                }
                else
                {
                    interval = statusSettingInfo.getPollingPeriod();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            enable = 1;
            interval = 30;
        }

        // These setters run on every path, including after an exception, and the info object is
        // reattached even if it was just created.
        statusSettingInfo.setPollingEnable(enable);
        statusSettingInfo.setPollingPeriod(interval);
        systemInfo.setStatusSettingInfo(statusSettingInfo);
    }

    private void sendSystemInfo(String deviceName, String deviceIp, String subnetMask,
            String gateway, String trapIp)
    {
        DTM2008AgentDelegate agent = (DTM2008AgentDelegate) this.agentIF;
        // The agent address is captured once, so all five writes go to the address the agent had
        // before the call, even though the device IP is sent last.
        String agentIp = agent.getIp();

        deviceName = DataTransform.getInstance().trimStringTrailingSpace(deviceName);
        agent.getSnmpManagerIF().sendStringVariableToAgent(deviceName,
                "1.3.6.1.4.1.1070.3.1.1.1.0", agentIp);
        agent.getSnmpManagerIF().sendIPVariableToAgent(trapIp,
                "1.3.6.1.4.1.1070.3.1.1.9.0", agentIp);
        agent.getSnmpManagerIF().sendIPVariableToAgent(subnetMask,
                "1.3.6.1.4.1.1070.3.1.1.8.0", agentIp);
        agent.getSnmpManagerIF().sendIPVariableToAgent(gateway,
                "1.3.6.1.4.1.1070.3.1.1.6.0", agentIp);
        agent.getSnmpManagerIF().sendIPVariableToAgent(deviceIp,
                "1.3.6.1.4.1.1070.3.1.1.7.0", agentIp);

    }

    private void sendStatusSettingInfo(boolean isPolling, int interval)
    {
        try
        {
            DTM2008AgentDelegate agent = (DTM2008AgentDelegate) this.agentIF;
            DTM2008SystemInfoBean bean = agent.getSystemInfoBean();
            StatusSettingInfo statusSettingInfo = bean.getSystemInfo().getStatusSettingInfo();

            byte[] buffer = statusSettingInfo.getStatusSettingBuffer();
            int wordNumber = 0;
            if (buffer != null)
            {
                wordNumber = buffer.length;
            }

            // The enable flag is encoded as 1 for polling on and 2 for off, while a 0 read back
            // from the device is treated as on.
            int enable = 2;
            if (isPolling)
            {
                enable = 1;
            }
            // Nothing is written when the stored buffer is null or empty, for example when no
            // refresh has stored one or the device type had no settings object.
            if (wordNumber > 0)
            {
                int currentIndex = 0;
                int wordLength = 4;
                byte[] enableBuffer = DataTransform.getInstance().intToByteArray4Reverse(enable, 4);
                byte[] intervalBuffer = DataTransform.getInstance().intToByteArray4Reverse(interval, 4);
                currentIndex = 0;
                // Builds the 8-byte layout that getStatusSettingInfo reads back: the enable word
                // in bytes 0 to 3 and the interval word in bytes 4 to 7.
                byte[] byteArray = new byte[8];
                System.arraycopy(enableBuffer, 0, byteArray, currentIndex, enableBuffer.length);
                currentIndex = currentIndex + wordLength;
                System.arraycopy(intervalBuffer, 0, byteArray, currentIndex, intervalBuffer.length);
                SnmpManagerIF manager = agent.getSnmpManagerIF();
                String agentIp = agent.getIp();

                // The device type comes from the bean, where a refresh sets it, and not from the
                // agent. Types other than the three handled send nothing.
                int deviceType = bean.getDeviceType();
                switch (deviceType)
                {
                    case 6521:
                    case 6522:
                        manager.sendByteArrayToAgent(byteArray,
                                "1.3.6.1.4.1.1070.3.1.1.104.1.4.1.0",
                                agentIp);
                        break;
                    case 6531:
                        manager.sendByteArrayToAgent(byteArray,
                                "1.3.6.1.4.1.1070.3.1.1.110.1.2.3.0",
                                agentIp);
                        break;
                    default:
                        break;
                }
            }
            // The cached enable flag changes even when no write was sent. The period is stored
            // only when polling is on, so turning polling off keeps the previous period in the
            // cache.
            statusSettingInfo.setPollingEnable(enable);
            if (isPolling)
            {
                statusSettingInfo.setPollingPeriod(interval);
            }

            // set new parameters for polling;
            agent.getAgentDelegateService().stopAutoQueryTask();
            // The auto-query task is always stopped, and restarted only when polling is on, after
            // the new values have been cached.
            if (isPolling)
            {
                agent.getAgentDelegateService().startAutoQueryTask();
            }
        }
        catch (Exception e)
        {
            // Errors are logged and swallowed, so applySystemInfo still goes on to update the
            // cache and returns 0.
            LogManager.getInstance().getLog(this.getClass()).error(e);
        }
    }

    /**
     * Updates only the five fields just sent; serial number, versions, MAC and polling values are
     * left as the last refresh set them. The bean's SystemInfo must already exist, or a
     * NullPointerException propagates to the caller.
     */
    private void updateSystemInfo(String deviceName, String deviceIp, String subnetMask,
            String gateway, String trapIp)
    {
        DTM2008AgentDelegate agent = (DTM2008AgentDelegate) this.agentIF;
        DTM2008SystemInfoBean bean = agent.getSystemInfoBean();
        SystemInfo systemInfo = bean.getSystemInfo();

        deviceName = DataTransform.getInstance().trimStringTrailingSpace(deviceName);
        systemInfo.setDeviceName(deviceName);
        systemInfo.setDeviceIp(deviceIp);
        systemInfo.setSubnetMask(subnetMask);
        systemInfo.setGateway(gateway);
        systemInfo.setTrapIp(trapIp);
    }

    /**
     * Reads the five values back out of the given bean, so a bean without a SystemInfo throws
     * before anything is sent.
     */
    private void applySystemInfo(DTM2008SystemInfoBean systemBean)
    {
        SystemInfo systemInfo = systemBean.getSystemInfo();
        String deviceName = systemInfo.getDeviceName();
        String deviceIp = systemInfo.getDeviceIp();
        String subnetMask = systemInfo.getSubnetMask();
        String gateway = systemInfo.getGateway();
        String trapIp = systemInfo.getTrapIp();

        sendSystemInfo(deviceName, deviceIp, subnetMask, gateway, trapIp);

    }
}
