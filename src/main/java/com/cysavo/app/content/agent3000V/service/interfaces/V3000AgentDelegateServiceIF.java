package com.cysavo.app.content.agent3000V.service.interfaces;

import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;

/**
 * V3000 专用AgentDelegateServiceIF
 */
public interface V3000AgentDelegateServiceIF extends AgentDelegateServiceIF {

    /**
     * 获取 V3000 专用转码服务接口
     */
    V3000TranscoderServiceIF getTranscoderServiceIF();
}
