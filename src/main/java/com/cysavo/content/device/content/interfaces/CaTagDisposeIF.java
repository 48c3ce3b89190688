/*
 * Declares the CA operations on a mux output: adding or removing EMM PIDs in a filter PID mapping
 * list, deleting CA data for a program number with a flush flag, and toggling scrambling.
 */
package com.cysavo.content.device.content.interfaces;

import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.MuxOutputInfo;

import java.util.List;

public interface CaTagDisposeIF {
	void addEmmPid2FilterPidInfos(MuxOutputInfo muxOutputInfo, List<AgentPIDInfoMapping> filterPidInfos);

	void removeEmmPid4FilterPidInfos(MuxOutputInfo muxOutputInfo, List<AgentPIDInfoMapping> filterPidInfos);

	void delCaIs(int programNu, boolean flush);

	/**
	 * CA加扰
	 */
	void caDesHandleBy(MuxOutputInfo muxOutputInfo, boolean enable);
   

}
