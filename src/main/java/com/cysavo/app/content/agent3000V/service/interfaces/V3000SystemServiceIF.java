/*
 * Extends the common system service with two calls returning int codes. One applies naming and
 * network settings, given as strings plus a DHCP flag. The other refreshes system info.
 */
package com.cysavo.app.content.agent3000V.service.interfaces;

import com.cysavo.common.base.devices.agent.service.SystemServiceIF;

/**
 * V3000 专用SystemServiceIF
 * 定义 V3000Agent 系统信息接口的抽象方法，供其他模块调用。
 */
public interface V3000SystemServiceIF extends SystemServiceIF {
    int applySystemInfo(
            String systemName,
            String ipAddress,
            String subnetMask,
            String gateway,
            String dnsServer,
            String ntpServer,
            String macAddress,
            boolean isOpenDhcp,
            String protocol);
    
    int refreshSystemInfo();
}
