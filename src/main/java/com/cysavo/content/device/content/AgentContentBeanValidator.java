/*
 * Checks device settings entered by the user and returns 0 when a value passes or a non-zero code
 * that names the first failure. System info checks are chained, so each later check runs only if
 * every earlier one returned 0. The duplicate checks compare a parsed number against mappings
 * already in use and report which kind of value clashed.
 */
package com.cysavo.content.device.content;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.common.tools.ParameterValidation;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;

import java.util.List;

public class AgentContentBeanValidator extends ParameterValidation
{
	/**
	 * Codes besides 0 in this class: the private checks also return 1 for an empty value and 2 for
	 * a non-numeric one; the 200x codes mark a value already in use.
	 */
	public static final int STATUS_POLLING_PERIOD_RANGE_ERROR = 4;
	public static final int FAIL = 5;
	public static final int ENCODE_OUT_PROGRAM_NUMBER_EXIST = 2001;
	public static final int ENCODE_OUT_PCR_PID_RANGE_EXIST = 2002;
	public static final int ENCODE_OUT_VIDEO_PID_RANGE_EXIST = 2003;
	public static final int ENCODE_OUT_AUDIO_PID_RANGE_EXIST = 2004;
	
	/**
	 * Protected, so only subclasses and classes in this package can create one.
	 */
	protected AgentContentBeanValidator()
	{
	}
	
	/**
	 * Checks run in a fixed order (device name, device IP, subnet mask, gateway, trap IP, then
	 * polling settings), and the first non-zero code is returned; the IP, mask and gateway codes
	 * come from ParameterValidation.
	 */
	public int validateSystemInfo(String deviceName, String deviceIp, 
			String subnetMask, String gateway, String trapIp, boolean isAutoPolling, String pollingPeriod)
	{
		int result = validateVacantString4SystemInfo(deviceName);
		if(result == 0 )
		{
			result = validateIPAddress(deviceIp);
			if(result == 0 )
			{
				result = validateSubnetMask(subnetMask);
				if(result == 0 )
				{
					result = validateGateWay(gateway);
					if(result == 0 )
					{
						result = validateIPAddress(trapIp);
						if(result == 0 )
							result = validateStatusSettingInfo(isAutoPolling, pollingPeriod);
						else
							return result;
					}
					else 
						return result;
				}
				else
					return result;
			}
			else
				return result;
		}
		else
			return result;
		
		return result;
	}
	
	/**
	 * Empty check first, then numeric, then range, so with polling on a blank period gives 1 and
	 * "abc" gives 2 before the range is checked.
	 */
	private int validateStatusSettingInfo(boolean isAutoPolling, String pollingPeriod)
	{
		int result = validateVacantString4StatusSettingInfo(isAutoPolling, pollingPeriod);
		if(result == 0 )
		{
			result = validateNumeric4StatusSettingInfo(isAutoPolling, pollingPeriod);
			if(result == 0 )
				result = validatePollingPeriod4Range(isAutoPolling, pollingPeriod);
			else
				return result;
		}
		else
			return result;
		
		return result;
	}
	
	private int validateVacantString4SystemInfo(String deviceName)
	{
		int result = 0;
		boolean isSuccess = !isVacantString(deviceName) ;
		if(!isSuccess) 
			result = 1;
		return result;
	}
	
	private int validateVacantString4StatusSettingInfo(boolean pollingEnable, String pollingPeriod)
	{
		int result = 0;
		if(pollingEnable)
		{
			boolean isSuccess = !isVacantString(pollingPeriod);
			if(!isSuccess) 
				result = 1;
		}
		return result;
	}
	
	private int validateNumeric4StatusSettingInfo(boolean pollingEnable, String pollingPeriod)
	{
		int result = 0;
		if(pollingEnable)
		{
			boolean isSuccess = isNumeric(pollingPeriod);
			if(!isSuccess)
				result = 2;
		}
		return result;
	}
	
	/**
	 * Like the two checks before it, with polling disabled the period is not checked and 0 is
	 * returned.
	 */
	private int validatePollingPeriod4Range(boolean pollingEnable, String pollingPeriod)//verify range
	{
		int result = 0;
		// Converted even when polling is off; the result is then not used.
		int period = DataTransform.getInstance().stringToInt(pollingPeriod);
		// Bounds are inclusive: "1" and "65535" pass, while "0" or "70000" return 4.
		if(!pollingEnable || (period >= 1 && period <= 65535))
		{
			result = 0;
		}
		else
		{
			result  = STATUS_POLLING_PERIOD_RANGE_ERROR;
		}
		return result;
	}
	
	/**
	 * Returns 2001 at the first mapping whose new program number equals the input, and 0 if none
	 * match or the list is empty; e.g. "100" against a mapping with new number 100 gives 2001.
	 */
	protected int validateIsExistProgramNumber(String programNumber, List<AgentPNInfoMapping> usedPnInfos)
	{
		int pn = DataTransform.getInstance().stringToInt(programNumber);
		for(AgentPNInfoMapping pnInfo : usedPnInfos)
		{
			if(pn == pnInfo.getNewPn())
				return ENCODE_OUT_PROGRAM_NUMBER_EXIST;
		}
		return 0;
	}
	
	/**
	 * Same scan over new PIDs; the PCR, video and audio variants differ only in the code returned,
	 * so the caller learns which field clashed.
	 */
	protected int validateIsExistPcrPid(String pcrPid, List<AgentPIDInfoMapping> usedPidInfos)
	{
		int pid = DataTransform.getInstance().stringToInt(pcrPid);
		for(AgentPIDInfoMapping pidInfo : usedPidInfos)
		{
			if(pid == pidInfo.getNewPid())
				return ENCODE_OUT_PCR_PID_RANGE_EXIST;
		}
		return 0;
	}
	
	protected int validateIsExistVideoPid(String videoPid, List<AgentPIDInfoMapping> usedPidInfos)
	{
		int pid = DataTransform.getInstance().stringToInt(videoPid);
		for(AgentPIDInfoMapping pidInfo : usedPidInfos)
		{
			if(pid == pidInfo.getNewPid())
				return ENCODE_OUT_VIDEO_PID_RANGE_EXIST;
		}
		return 0;
	}
	
	protected int validateIsExistAudioPid(String audioPid, List<AgentPIDInfoMapping> usedPidInfos)
	{
		int pid = DataTransform.getInstance().stringToInt(audioPid);
		for(AgentPIDInfoMapping pidInfo : usedPidInfos)
		{
			if(pid == pidInfo.getNewPid())
				return ENCODE_OUT_AUDIO_PID_RANGE_EXIST;
		}
		return 0;
	}
}
