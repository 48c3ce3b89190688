/*
 * Adds refresh, per-type apply and bean-update calls to the shared input service.
 */
package com.cysavo.app.content.agent3000MX.service.interfaces;

import com.cysavo.common.base.devices.agent.service.InputServiceIF;

public interface MX1400InputServiceIF extends InputServiceIF{
	public int refreshInputInfo();
	
	public int applyInputInfo(int inputType);
	
	public void updateBeanInfo(int inputType);
}
