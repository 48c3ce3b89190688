/*
 * Adds to the generic output service one call that sends the ASI output settings and another that
 * reads them back.
 */
package com.cysavo.app.content.agentUDI4000MX.service.interfaces;

import com.cysavo.common.base.devices.agent.service.OutputServiceIF;

/**
 * ASI outputs of a UDI4000MX; results as UDI4000MXInputServiceIF.
 */
public interface UDI4000MXOutputServiceIF extends OutputServiceIF {

	public int applyOutputInfo(String asi1MinBitRate, String asi1MuxBitRate, int asi1PackageLength, String asi1TsId,
			String asi1OriginalNetworkId, String asi1Overflow, int asi2Source);

	public int refreshOutputInfo();
}
