/*
 * Checks a proposed PID mapping against the list passed to setFilterPids and returns a numeric
 * code, where 0 means accepted. The private checks write their result into pidInFlag, and the
 * public methods read it straight afterwards. setFilterPids must therefore be called before
 * validating.
 */
package com.cysavo.app.content.agent3000TMPlus.content;

import com.cysavo.content.device.content.AgentContentBeanValidator;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;

import java.util.List;

public class ValidatePidFilterInfo extends AgentContentBeanValidator {
	
	private List<AgentPIDInfoMapping> filterPidInfos = null;
	
	/**
	 * 1 means no conflict, 2 means the input PID is already mapped on the channel, and 0 means the
	 * output PID is already used. Each check resets it to 1 before scanning.
	 */
	private int pidInFlag = -1;

	public static final int PID_TYPE = 11;
	
	public static final int PID_IN_TYPE = 12;
	
	public static final int PID_OUT_TYPE = 13;
	
	/**
	 * The order of tests decides the result. -2 in either PID returns 2, then -1 returns 1, then
	 * any value outside 0 to 8191 returns PID_TYPE. For example, pidIn -1 with pidOut -2 returns
	 * 2.
	 */
	public int validatePidFilterInfo4Add(int channel, int pidIn, int pidOut) {
		if ((pidIn == -2) || (pidOut== -2)) {
			return 2;
		} 
		if ((pidIn == -1) || (pidOut== -1)) {
			return 1;
		} 
		if ((pidIn < 0) || (pidIn > 8191) 
				|| (pidOut < 0) || (pidOut > 8191)) {
			return PID_TYPE;
		} 
		checkPidInFilterPids4Add(channel, pidIn, pidOut);
		if (pidInFlag == 1) {
			return 0;
		} else if (pidInFlag == 2) {
			return PID_IN_TYPE;
		} else {
			return PID_OUT_TYPE;
		}
	}
	
	public int validatePidFilterInfo4Alter(int pidOut) {
		if (pidOut == -2) {
			return 2;
		} 
		if (pidOut == -1) {
			return 1;
		} 
		if ((pidOut < 0) || (pidOut > 8191)) {
			return PID_TYPE;
		} 
		checkPidInFilterPids4Alter(pidOut);
		if (pidInFlag == 1) {
			return 0;
		} else {
			return PID_OUT_TYPE;
		}
	}
	
	
	/**
	 * Stops at the first same-channel entry that matches, so list order decides between flags 2
	 * and 0. Within one entry, an input match wins. An output PID of 8191 is never counted as a
	 * duplicate.
	 */
	private void checkPidInFilterPids4Add(int source, int pidIn, int pidOut) {
		pidInFlag = 1;
		int len = filterPidInfos.size();
		for (int i = 0; i < len; i++) {
			AgentPIDInfoMapping pidMapping = filterPidInfos.get(i);
			int channelNo = pidMapping.getChannel();
			int oldPid = pidMapping.getOldPid();
			int newPid = pidMapping.getNewPid();
			if (source == channelNo && pidIn == oldPid) {
				pidInFlag = 2;
				break;
			}else if (source == channelNo && pidOut == newPid && pidOut != 8191) {
				pidInFlag = 0;
				break;
			}
		}
	}
	
	/**
	 * Compares the output PID with entries on every channel, again skipping 8191.
	 */
	private void checkPidInFilterPids4Alter(int pidOut) {
		pidInFlag = 1;
		int len = filterPidInfos.size();
		for (int i = 0; i < len; i++) {
			AgentPIDInfoMapping pidMapping = filterPidInfos.get(i);	
			int newPid = pidMapping.getNewPid();
			if (pidOut == newPid && pidOut != 8191) {
				pidInFlag = 0;
				break;
			}
		}
	}

	public void setFilterPids(List<AgentPIDInfoMapping> filterPids) {
		this.filterPidInfos = filterPids;
	}
	
}
