/*
 * Adds to the common status service a refresh call that returns an int code.
 */
package com.cysavo.app.content.agent3000V.service.interfaces;

import com.cysavo.common.base.devices.agent.service.StatusServiceIF;

/**
 * V3000 专用StatusServiceIF
 * 定义 V3000Agent 状态接口的抽象方法，供其他模块调用。
 */
public interface V3000StatusServiceIF extends StatusServiceIF {
    int refreshStatusInfo();
}
