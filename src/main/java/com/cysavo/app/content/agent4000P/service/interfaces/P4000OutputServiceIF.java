/*
 * Declares how the two ASI outputs, embedded audio and the DS3 output are written in one call and
 * re-read.
 */
package com.cysavo.app.content.agent4000P.service.interfaces;

import com.cysavo.common.base.devices.agent.service.OutputServiceIF;

/**
 * ASI/DS3 output service for the 4000P device.
 */
public interface P4000OutputServiceIF extends OutputServiceIF {

	/**
	 * Each ASI output takes its own source and packet length, and the DS3 output its own source
	 * and protocol.
	 */
	public int applyOutputInfo(int asi1OutSource, int asi1OutPackageLength, int modeSelect, int asi2OutSource, int asi2OutPackageLength, int audioDid, int embedAudios, int ds3OutSource, int ds3OutProtocol);

	public int refreshOutputInfo();

}
