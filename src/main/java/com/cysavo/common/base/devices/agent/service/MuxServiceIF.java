/*
 * Adds a status query and index-based program switching, program-info loading and recapture to the
 * content base service.
 */
package com.cysavo.common.base.devices.agent.service;

public interface MuxServiceIF extends ContentBaseServiceIF{
	int getStatus();
	boolean switchingProgramBySource(int source,int index);
	int loadProgramInfoBy(int index);
	int recapture(int index);
}
