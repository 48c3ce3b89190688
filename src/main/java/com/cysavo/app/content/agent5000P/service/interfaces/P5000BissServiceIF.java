/*
 * Extends the generic BISS service with three 5000P calls: list program infos for an integer type,
 * write one complete BISS setting, and re-read it.
 */
package com.cysavo.app.content.agent5000P.service.interfaces;

import com.cysavo.common.base.devices.agent.service.BissServiceIF;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;

public interface P5000BissServiceIF extends BissServiceIF {

	List<ProgramInfo> getBissProgramInfos(int type);
	
	int applyBissInfo(int bissEnable, String audioStreamID, String videoStreamID, String keyInfo, int scrambleMode, int[] writeData);
	
	int refreshBissInfo();
	
}
