/*
 * Validates a PMT PID string and returns 0 on success, 1 when it is empty, 2 when it is not
 * numeric, PID_STANDARD_TYPE (12) for 0 to 31, and PID_RANGE_TYPE (11) for anything outside 0 to
 * 8191, negative values included. The single instance is exposed both as a public field and
 * through getInstance.
 */
package com.cysavo.content.device.content;

import com.cysavo.common.tools.DataTransform;

/**
 * 校验PMT映射信息。
 */
public class ValidatePmtMappingInfo extends AgentContentBeanValidator
{
    /**
     * PID范围错误的类型。
     */
    private static final int PID_RANGE_TYPE = 11;
    
    /**
     * 标准的PID范围错误的类型。
     */
    private static final int PID_STANDARD_TYPE = 12;
    
    public static final ValidatePmtMappingInfo instance = new ValidatePmtMappingInfo();
    
    /** 
     * 获取实例。
     * 
     * @return
     */
    public static ValidatePmtMappingInfo getInstance()
    {
        return instance;
    }
    
    /**
     * 构造函数。
     */
    private ValidatePmtMappingInfo()
    {
    }
    
    /** 
     * 校验PMT映射信息。
     * 
     * @param pmtPid PMT的PID。
     * 
     * @return
     */
    public int validatePmtMappingInfo(String pmtPid)
    {
        int result = 0;
        if (isVacantString(pmtPid))
        {
            result = 1;
        }
        else
        {
            if (isNumeric(pmtPid))
            {
                int pmt_pid = DataTransform.getInstance().stringToInt(pmtPid);
                
                // Unlike ValidateMuxOutProgramInfo, negative numbers fail here: "-1" gives 11,
                // "31" gives 12 and "32" gives 0.
                if (pmt_pid >= 0 && pmt_pid <= 8191)
                {
                    if (pmt_pid > 31 && pmt_pid <= 8191)
                    {
                        result = 0;
                    }
                    else
                    {
                        result = PID_STANDARD_TYPE;
                    }
                }
                else
                {
                    result = PID_RANGE_TYPE;
                }
            }
            else
            {
                result = 2;
            }
        }
        
        return result;
    }
}
