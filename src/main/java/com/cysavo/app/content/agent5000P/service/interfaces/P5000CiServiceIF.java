/*
 * Extends the generic CI service with calls that list program infos by type, write one CI setting
 * with its data arrays, and re-read it.
 */
package com.cysavo.app.content.agent5000P.service.interfaces;

import com.cysavo.common.base.devices.agent.service.CiServiceIF;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;

public interface P5000CiServiceIF extends CiServiceIF {

	List<ProgramInfo> getCiProgramInfos(int type);
	
	int applyCiInfo(int ciID, int[] writeData, int[] reserveData, int ufsManageAddress, int enableUFSMode);
	
	int refreshCiInfo();
	
}
