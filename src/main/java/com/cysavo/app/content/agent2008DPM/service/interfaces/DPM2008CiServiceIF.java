/*
 * Adds a CI output refresh and a per-row apply that takes an OID array.
 */
package com.cysavo.app.content.agent2008DPM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.CiServiceIF;

public interface DPM2008CiServiceIF  extends CiServiceIF{

	public int refreshCiOutputInfo();
	
	public int applyCiOutputInfo(int row , int[] oids);
	
	
}
