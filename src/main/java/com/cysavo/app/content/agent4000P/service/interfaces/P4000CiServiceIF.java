package com.cysavo.app.content.agent4000P.service.interfaces;

import com.cysavo.common.base.devices.agent.service.CiServiceIF;
import com.cysavo.tsDispose.program.ProgramInfo;
import java.util.List;

/**
 * CI service for the 4000P device, with program lookup plus apply and refresh of CI settings.
 */
public interface P4000CiServiceIF extends CiServiceIF {

	public List<ProgramInfo> getCiProgramInfos(int ciSource);

	/**
	 * Program numbers for slot 1 and slot 2 are sent together with the chosen CI source in one
	 * call.
	 */
	public int applyCiInfo(int ciSource, int[] slot1Pns, int[] slot2Pns);

	public int refreshCiInfo();

}
