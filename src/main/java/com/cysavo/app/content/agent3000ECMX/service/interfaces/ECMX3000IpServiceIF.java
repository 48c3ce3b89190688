/*
 * Extends the IP service with a call that applies one output's addresses, stream, mode and port,
 * and a refresh by input index.
 */
package com.cysavo.app.content.agent3000ECMX.service.interfaces;

import com.cysavo.common.base.devices.agent.service.IpServiceIF;

public interface ECMX3000IpServiceIF extends IpServiceIF {
    public int applyIpOutputInfo(String name, String ip, String mask,
                                 int streamId, int outputMode, String multicastIp,
                                 int port, String gateway);

    public int refreshIpInfo(int inputIndex);
}
