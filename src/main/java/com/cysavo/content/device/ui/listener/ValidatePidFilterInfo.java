package com.cysavo.content.device.ui.listener;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.content.AgentContentBeanValidator;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;

import java.util.List;

/**
 * Singleton validator for PID filter entries; every check returns 0 on success or a code from the
 * constants below, and the first failing step decides the result.
 */
public class ValidatePidFilterInfo extends AgentContentBeanValidator{
	
	
	//************************pidFilter****************************
	public final static int PID_IN_4_MUX_OUT_RANGE_ERROR = 11;
	
	public final static int PID_OUT_4_MUX_OUT_RANGE_ERROR = 12;
	
	public final static int PID_IN_4_MUX_OUT_EXIST_ERROR = 13;
	
	public final static int PID_OUT_4_MUX_OUT_EXIST_ERROR = 14;
	
	public final static int PID_OUT_4_IP_OUT_RANGE_ERROR = 21;
	
	public final static int PID_OUT_4_IP_OUT_EXIST_ERROR = 22;
	
	private final static ValidatePidFilterInfo instance = new ValidatePidFilterInfo();
	
	public static ValidatePidFilterInfo getInstance(){
		return instance;
	}
	
	private ValidatePidFilterInfo(){
		
	}
	
	/**
	 * Transport Stream adds pid filter information
	 * return code:
	 * 		0: success
	 * 		1: text field is vacant error|used to judge the pidIn and pidOut is not empty
	 * 		2: number format error|used to judge the pidIn and pidOut is not number
	 * 		11:pid in range error|used to judge the pidIn is correct when source is transport stream
	 * 		12:pid out range error|used to judge the pidOut is correct when source is transport stream
	 * 		13:pid in in filter pids error|used to judge the pidIn is not exists in the local filter list
	 * 		13:pid in in used pids error|used to judge the pidIn is not exists in the device used list
	 * 		14:pid out in filter pids error|used to judge the pidOut is not exists in local filter list
	 * 		14:pid out in used pids error|used to judge the pidOut is not exists in device used list
	 * @param filterPidInfos
	 * @param usedPidInfos
	 * @param source
	 * @param pidIn
	 * @param pidOut
	 * @return int
	 */
	public int validatePidFilterInfo4Add(List<AgentPIDInfoMapping> filterPidInfos,List<AgentPIDInfoMapping> usedPidInfos,
		int source, String pidIn, String pidOut){
		
		int result = 0;
		
		//0. judge whether the pidIn and pidOut is not empty
		result = validateVacantString4Add2Mux(pidIn,pidOut);
		// Each step runs only when all earlier ones passed, so the empty and numeric checks guard
		// the later stringToInt calls.
		if(result==0){
			//1. judge whether the pidIn and pidOut is not number
			result = validateNumeric4Add2Mux(pidIn,pidOut);
			if(result==0){
				//2.judge the pidIn is correct when source is transport stream
				result = validatePidInRange4Add2Mux(pidIn);
				if(result==0){
					//3.judge the pidOut is correct when source is transport stream
					result = validatePidOutRange4Add2Mux(pidOut);
					if(result==0){
						//4.judge whether the pidIn is not exists in the local filter list
						result = validatePidInInFilterPids4Add2Mux(filterPidInfos,source,pidIn);
						if(result==0){
							//5.judge whether the pidIn is not exists in the device used list
							result = validatePidInInUsedPids4Add2Mux(usedPidInfos,source,pidIn);	
							if(result==0){
								//6.judge whether the pidOut is not exists in local filter list
								result = validatePidOutInFilterPids4Add2Mux(filterPidInfos,pidOut);
								if(result==0){
									//7.judge whether the pidOut is not exists in device used list
									result = validatePidOutInUsedPids4Add2Mux(usedPidInfos,pidOut);
								}
							}
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * IPTV adds pid filter information
	 * return code:
	 * 		0: success
	 * 		1: text field is vacant error|used to judge the pidOut is not empty
	 * 		2: number format error|used to judge the pidOut is not number
	 * 		21:pid out range error|used to judge the pidOut is correct when source is iptv
	 * 		22:pid out in filter pids error|used to judge the pidOut is not exists in local filter list
	 * @param filterPidInfos
	 * @param source
	 * @param pidOut
	 * @return int
	 */
	public int validateIptvPidFilterInfo4Add(List<AgentPIDInfoMapping> filterPidInfos,
		int source, String pidOut){
		
		int result = 0;
		
		//0. judge whether the pid out is not empty
		result = validateVacantString4Add2IpOut(pidOut);
		if(result==0){
			//1. judge whether the pid out is not number
			result = validateNumeric4Add2IpOut(pidOut);
			if(result==0){
				//2.judge the pid out is correct when source is iptv
				result = validatePidOutRange4Add2IpOut(pidOut);
				if(result==0){
					//3.judge whether the pidOut is not exists in local filter list
					result = validatePidOutInFilterPids4Add2IpOut(filterPidInfos,pidOut);
				}
			}
		}
		return result;
	}
	
	/**
	 * Adjust Transport Stream adds pid filter information
	 * return code:
	 * 		0: success
	 * 		1: text field is vacant error|used to judge the pidOut is not empty
	 * 		2: number format error|used to judge the pidOut is not number
	 * 		12:pid out range error|used to judge the pidOut is correct when source is transport stream
	 * 		14:pid out in filter pids error|used to judge the pidOut is not exists in local filter list
	 * 		14:pid out in used pids error|used to judge the pidOut is not exists in device used list
	 * @param filterPids
	 * @param usedPids
	 * @param source
	 * @param pidIn
	 * @param pidOut
	 * @param selFilterPidInfo
	 * @return int
	 */
	public int validatePidFilterInfo4Alter(List<AgentPIDInfoMapping> filterPids,List<AgentPIDInfoMapping> usedPids,
		int source,String pidIn,String pidOut,AgentPIDInfoMapping selFilterPidInfo){
		
		int result = 0;
		
		//0. judge whether the pidOut is not empty
		result = validateVacantString4Alter2Mux(pidOut);
		if(result==0){
			//1. judge whether the pidOut is not number
			result = validateNumeric4Alter2Mux(pidOut);
			if(result==0){
				//2.judge the pidOut is not selected from table
				int channel = selFilterPidInfo.getChannel();
				int oldPid = selFilterPidInfo.getOldPid();
				int newPid = selFilterPidInfo.getNewPid();
				
				int inPid = DataTransform.getInstance().stringToInt(pidIn);
				int outPid = DataTransform.getInstance().stringToInt(pidOut);
				
				// Only an entry matching the selected row's channel and input PID with a changed
				// output PID is range and duplicate checked; any other combination returns 0 after
				// the format checks.
				if(source == channel && inPid == oldPid && outPid != newPid){
					//3.judge the pidOut is correct when source is transport stream
					result = validatePidOutRange4Alter2Mux(pidOut);
					if(result==0){
						//4.judge whether the pidOut is not exists in local filter list.
						result = validatePidOutInFilterPids4Alter2Mux(filterPids,pidOut);
						if(result==0){
							//5.judge whether the pidOut is not exists in device used list
							result = validatePidOutInUsedPids4Alter2Mux(usedPids,pidOut);
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Transport Stream adds pid filter information
	 * return code:
	 * 		0: success
	 * 		1: text field is vacant error
	 * @param pidIn
	 * @param pidOut
	 * @return int
	 */
	private int validateVacantString4Add2Mux(String pidIn,String pidOut){
		int result = 0;
		boolean isSuccess = false;
		
		isSuccess = !isVacantString(pidIn)&&!isVacantString(pidOut);
		if(!isSuccess){
			result = 1;
		}
		return result;
	}
	
	/**
	 * Transport Stream adds pid filter information
	 * return code:
	 * 		0: success
	 * 		2: number format error
	 * @param pidIn
	 * @param pidOut
	 * @return int
	 */
	private int validateNumeric4Add2Mux(String pidIn,String pidOut){
		int result = 0;
		boolean isSuccess = false;
		
		isSuccess = isNumeric(pidIn)&&isNumeric(pidOut);
		if(!isSuccess){
			result = 2;
		}
		return result;
	}
	
	/**
	 * Transport Stream adds pid filter information
	 * return code:
	 * 		0: success
	 * 		11: pid in range error
	 * @param pidIn
	 * @return int
	 */
	private int validatePidInRange4Add2Mux(String pidIn){
		int result = 0;
		int inPid = DataTransform.getInstance().stringToInt(pidIn);
		
		// Adding accepts 1 to 8191; PID 0 is rejected, unlike in validatePidOutRange4Alter2Mux
		// which allows 0.
		if(inPid > 0&& inPid <= 8191){
			result = 0;
		}else{
			result = PID_IN_4_MUX_OUT_RANGE_ERROR;
		}
		return result;
	}
	
	/**
	 * Transport Stream adds pid filter information
	 * return code:
	 * 		0: success
	 * 		12:pid out range error
	 * @param pidOut
	 * @return int
	 */
	private int validatePidOutRange4Add2Mux(String pidOut){
		int result = 0;
		int outPid = DataTransform.getInstance().stringToInt(pidOut);

		if(outPid > 0&& outPid <= 8191){
			result = 0;
		}else{
			result = PID_OUT_4_MUX_OUT_RANGE_ERROR;
		}
		return result;
	}
	
	/**
	 * Transport Stream adds pid filter information
	 * return code:
	 * 		0: success
	 * 		13:pid in in filter pids error
	 * @param filterPidInfos
	 * @param source
	 * @param pidIn
	 * @return int
	 */
	private int validatePidInInFilterPids4Add2Mux(List<AgentPIDInfoMapping> filterPidInfos,int source,String pidIn){
		int result = 0;
		
		int inPid = DataTransform.getInstance().stringToInt(pidIn);
		
		for(AgentPIDInfoMapping filterPidInfo : filterPidInfos){
			int filterChannel = filterPidInfo.getChannel();
			int filterOldPid = filterPidInfo.getOldPid();
			int filterNewPid = filterPidInfo.getNewPid();
			//filterNewPid != -1, it is ensured to be transport stream
			if(filterNewPid != -1){
				if(source == filterChannel && inPid == filterOldPid){
					result = PID_IN_4_MUX_OUT_EXIST_ERROR;
					break;
				}
			}

		}
		
		return result;
	}
	
	/**
	 * Transport Stream adds pid filter information
	 * return code:
	 * 		0: success
	 * 		13:pid in in used pids error
	 * @param usedPidInfos
	 * @param source
	 * @param pidIn
	 * @return int
	 */
	private int validatePidInInUsedPids4Add2Mux(List<AgentPIDInfoMapping> usedPidInfos,int source,String pidIn){
		int result = 0;
		
		int inPid = DataTransform.getInstance().stringToInt(pidIn);
		
		// usedPidInfos may be null, which counts as no clash; filterPidInfos has no such check and
		// must not be null.
		if(usedPidInfos != null){
			for(AgentPIDInfoMapping usedPidInfo : usedPidInfos){
				int usedChannel = usedPidInfo.getChannel();
				int usedOldPid = usedPidInfo.getOldPid();
				if(source == usedChannel && inPid == usedOldPid){
					result = PID_IN_4_MUX_OUT_EXIST_ERROR;
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Transport Stream adds pid filter information
	 * return code:
	 * 		0: success
	 * 		14:pid out in filter pids error
	 * @param filterPidInfos
	 * @param pidOut
	 * @return int
	 */
	private int validatePidOutInFilterPids4Add2Mux(List<AgentPIDInfoMapping> filterPidInfos,String pidOut){
		int result = 0;
		
		int outPid = DataTransform.getInstance().stringToInt(pidOut);

		// Output PID 8191 is never treated as a duplicate and may be reused by any number of
		// entries.
		if(outPid != 8191){
			for(AgentPIDInfoMapping filterPidInfo : filterPidInfos){
				int filterNewPid = filterPidInfo.getNewPid();
				//filterNewPid != -1, it is ensured to be transport stream
				if(filterNewPid != -1){
					if(outPid == filterNewPid){
						result = PID_OUT_4_MUX_OUT_EXIST_ERROR;
						break;
					}
				}
			}			
		}
		
		return result;
	}
	
	/**
	 * Transport Stream adds pid filter information
	 * return code:
	 * 		0: success
	 * 		14:pid out in used pids error
	 * @param usedPidInfos
	 * @param pidOut
	 * @return int
	 */
	private int validatePidOutInUsedPids4Add2Mux(List<AgentPIDInfoMapping> usedPidInfos,String pidOut){
		int result = 0;
		
		int outPid = DataTransform.getInstance().stringToInt(pidOut);
		
		
		// Same 8191 exemption as the filter list check; a null list passes.
		if(outPid != 8191){	
			if(usedPidInfos != null){
				for(AgentPIDInfoMapping usedPidInfo : usedPidInfos){
					int usedNewPid = usedPidInfo.getNewPid();
					if(outPid == usedNewPid){
						result = PID_OUT_4_MUX_OUT_EXIST_ERROR;
						break;
					}
				}
			}
		}

		return result;
	}
	
	
	/**
	 * Adjust Transport Stream adds pid filter information
	 * return code:
	 * 		0: success
	 * 		1: text field is vacant error
	 * @param pidOut
	 * @return int
	 */
	private int validateVacantString4Alter2Mux(String pidOut){
		int result = 0;
		boolean isSuccess = false;
		
		isSuccess = !isVacantString(pidOut);
		if(!isSuccess){
			result = 1;
		}
		return result;
	}
	
	/**
	 * Adjust Mux adds pid filter information
	 * return code:
	 * 		0: success
	 * 		2: number format error
	 * @param pidOut
	 * @return int
	 */
	private int validateNumeric4Alter2Mux(String pidOut){
		int result = 0;
		boolean isSuccess = false;
		
		isSuccess = isNumeric(pidOut);
		
		if(!isSuccess){
			result = 2;
		}
		return result;
	}
	
	/**
	 * Adjust Mux adds pid filter information
	 * return code:
	 * 		0: success
	 * 		12:pid out range error
	 * @param pidOut
	 * @return int
	 */
	private int validatePidOutRange4Alter2Mux(String pidOut){
		int result = 0;
		int outPid = DataTransform.getInstance().stringToInt(pidOut);

		// Altering accepts 0 to 8191, one wider than adding, so an output PID of 0 can be set only
		// through alteration.
		if(outPid >= 0&& outPid <= 8191){
			result = 0;
		}else{
			result = PID_OUT_4_MUX_OUT_RANGE_ERROR;
		}

		return result;
	}
	
	/**
	 * Adjust Transport Stream adds pid filter information
	 * return code:
	 * 		0: success
	 * 		14:pid out in filter pids error
	 * @param filterPids
	 * @param pidOut
	 * @return int
	 */
	private int validatePidOutInFilterPids4Alter2Mux(List<AgentPIDInfoMapping> filterPids,String pidOut){
		int result = 0;
		
		int outPid = DataTransform.getInstance().stringToInt(pidOut);

		if(outPid != 8191){
			// Unlike the add check, entries with newPid -1 are not skipped here, though -1 can
			// never pass the range check and so cannot match.
			for(AgentPIDInfoMapping pidInfo : filterPids){
				int filterNewPid = pidInfo.getNewPid();
				
				if(outPid == filterNewPid){
					result = PID_OUT_4_MUX_OUT_EXIST_ERROR;
					break;
				}
			}	
		}
		return result;
	}
	
	/**
	 * Adjust Transport Stream adds pid filter information
	 * return code:
	 * 		0: success
	 * 		14:pid out in used pids error
	 * @param usedPids
	 * @param pidOut
	 * @return int
	 */
	private int validatePidOutInUsedPids4Alter2Mux(List<AgentPIDInfoMapping> usedPids,String pidOut){
		int result = 0;
		
		int outPid = DataTransform.getInstance().stringToInt(pidOut);

		// As in the add variant, a null list passes.
		if(outPid != 8191 && usedPids != null){	
			for(AgentPIDInfoMapping pidInfo : usedPids){
				int usedNewPid = pidInfo.getNewPid();
				
				if(outPid == usedNewPid){
					result = PID_OUT_4_MUX_OUT_EXIST_ERROR;
					break;
				}
			}		
		}
		return result;
	}
	
	/**
	 * IPTV adds pid filter information
	 * return code:
	 * 		0: success
	 * 		1: text field is vacant error
	 * @param pidOut
	 * @return int
	 */
	private int validateVacantString4Add2IpOut(String pidOut){
		int result = 0;
		boolean isSuccess = false;
		
		isSuccess = !isVacantString(pidOut);
		if(!isSuccess){
			result = 1;
		}
		return result;
	}
	
	/**
	 * IPTV adds pid filter information
	 * return code:
	 * 		0: success
	 * 		2: number format error
	 * @param pidOut
	 * @return int
	 */
	private int validateNumeric4Add2IpOut(String pidOut){
		int result = 0;
		boolean isSuccess = false;
		
		isSuccess = isNumeric(pidOut);
		if(!isSuccess){
			result = 2;
		}
		return result;
	}
	
	/**
	 * IPTV adds pid filter information
	 * return code:
	 * 		0: success
	 * 		21:pid out range error
	 * @param pidOut
	 * @return int
	 */
	private int validatePidOutRange4Add2IpOut(String pidOut){
		int result = 0;
		int outPid = DataTransform.getInstance().stringToInt(pidOut);

		// The IP output range is 32 to 8190, so 8191 and the low PIDs below 32 are rejected
		// outright.
		if(outPid >= 32&& outPid <= 8190){
			result = 0;
		}else{
			result = PID_OUT_4_IP_OUT_RANGE_ERROR;
		}
		return result;
	}
	
	/**
	 * IPTV adds pid filter information
	 * return code:
	 * 		0: success
	 * 		22:pid out in filter pids error
	 * @param filterPidInfos
	 * @param pidOut
	 * @return int
	 */
	private int validatePidOutInFilterPids4Add2IpOut(List<AgentPIDInfoMapping> filterPidInfos,String pidOut){
		int result = 0;
		
		int outPid = DataTransform.getInstance().stringToInt(pidOut);

		for(AgentPIDInfoMapping filterPidInfo : filterPidInfos){
			int filterOldPid = filterPidInfo.getOldPid();
			int filterNewPid = filterPidInfo.getNewPid();
			// An IP output PID clashes with either the old or the new PID of any filter entry,
			// including entries whose new PID is -1.
			if(outPid == filterOldPid || outPid == filterNewPid){
				result = PID_OUT_4_IP_OUT_EXIST_ERROR;
				break;
			}
		}
		return result;
	}
	
	
}
