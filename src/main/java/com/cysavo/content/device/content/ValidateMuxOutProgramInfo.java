/*
 * Checks the fields of a multiplexer output program (service ID, PMT PID, PCR PID and PMT version
 * number), which arrive as strings, and returns an int code. The code is 0 when every check
 * passes, 1 when a required field is empty, 2 when one is not numeric, or one of the constants
 * below when a value is out of range. validateOutputProgram runs the checks in a fixed order and
 * stops at the first non-zero code, so the empty and numeric checks always run before any value is
 * converted. The class is a singleton reached through getInstance and keeps no per-call state; the
 * emptiness and numeric tests come from AgentContentBeanValidator.
 */
package com.cysavo.content.device.content;

import com.cysavo.common.tools.DataTransform;

/**
 * 校验复用综合信息。
 */
public class ValidateMuxOutProgramInfo extends AgentContentBeanValidator
{
    /**
     * 业务ID范围错误。
     */
    public static final int SERVICE_ID_RANGE_ERROR = 11;
    
    /**
     * PID范围错误。
     */
    public static final int PID_RANGE_ERROR = 12;
    
    /**
     * 标准的PID范围错误。
     */
    public static final int PID_STANDARD_ERROR = 13;
    
    /**
     * PMT PID范围错误。
     */
    public static final int PMT_PID_RANGE_ERROR = 14;
    
    /**
     * PCR PID范围错误。
     */
    public static final int PCR_PID_RANGE_ERROR = 15;
    
    /**
     * PMT版本号范围错误。
     */
    public static final int PMT_VERSION_NUMBER_RANGE_ERROR = 16;
    
    /**
     * 业务ID重复。
     */
    public static final int SERVICE_ID_EXIST_ERROR = 17;
    
    /**
     * PID重复。
     */
    public static final int PID_EXIST_ERROR = 18;
    
    /**
     * Created once when the class loads; the private constructor below keeps this the only
     * instance.
     */
    private static final ValidateMuxOutProgramInfo instance = new ValidateMuxOutProgramInfo();
    
    private ValidateMuxOutProgramInfo()
    {
    }
    
    /** 
     * 获取ValidateMuxOutProgramInfo实例。
     * 
     * @return
     */
    public static ValidateMuxOutProgramInfo getInstance()
    {
        return instance;
    }
    
    /**
     * 检查MUX输出综合信息。
     * 
     * @param servcieId 业务ID。
     * @param pmtPid PMT PID。
     * @param pcrPid PCR PID。
     * @param pmtVersionNumber PMT版本号。
     * @return
     */
    public int validateOutputProgram(String servcieId, String pmtPid, String pcrPid, String pmtVersionNumber)
    {
        // Each later step runs only while result is still 0, so the caller sees the code of the
        // first failing check; for example, an empty PMT PID yields 1 even if the service ID is
        // also out of range.
        int result = validateOutputProgramVacantString(servcieId, pmtPid, pcrPid, pmtVersionNumber);
        
        if (0 == result)
        {
            result = validateOutputProgramNumeric(servcieId, pmtPid, pcrPid, pmtVersionNumber);
            
            if (0 == result)
            {
                result = validateServiceId(servcieId);
                
                if (0 == result)
                {
                    result = validatePmtPid(pmtPid);
                    
                    if (0 == result)
                    {
                        result = validatePcrPid(pcrPid);
                        
                        if (0 == result)
                        {
                            result = validatePmtVersionNumber(pmtVersionNumber);
                        }
                    }
                }
            }
        }
        
        return result;
    }
    
    /**
     * 检查MUX输出综合信息的字符串是否为空。
     * 
     * @param servcieId 业务ID。
     * @param pmtPid PMT PID。
     * @param pcrPid PCR PID。
     * @param pmtVersionNumber PMT版本号。
     * @return
     */
    private int validateOutputProgramVacantString(String servcieId, String pmtPid, String pcrPid, String pmtVersionNumber)
    {
        int result = 0;
        
        // A null PCR PID is not checked (the program edit dialogs pass null); an empty one is.
        boolean isSuccess = !isVacantString(servcieId) && !isVacantString(pmtPid) && (pcrPid == null || !isVacantString(pcrPid))
            && !isVacantString(pmtVersionNumber);
        
        if (!isSuccess)
        {
            // 1 is the shared code for an empty field and is not one of the named constants.
            result = 1;
        }
        
        return result;
    }
    
    /**
     * 检查MUX输出综合信息是否为数字字符串。
     * 
     * @param servcieId 业务ID。
     * @param pmtPid PMT PID。
     * @param pcrPid PCR PID。
     * @param pmtVersionNumber PMT版本号。
     * @return
     */
    private int validateOutputProgramNumeric(String servcieId, String pmtPid, String pcrPid, String pmtVersionNumber)
    {
        int result = 0;
        
        // As in the emptiness check, a null PCR PID is let through here.
        boolean isSuccess = isNumeric(servcieId) && isNumeric(pmtPid) && (pcrPid == null || isNumeric(pcrPid))
            && isNumeric(pmtVersionNumber);
        
        if (!isSuccess)
        {
            // 2 is the shared code for a non-numeric field.
            result = 2;
        }
        
        return result;
    }
    
    /**
     * 校验业务ID范围。<br>
     *
     * @param servcieId 业务ID。
     * @return
     */
    private int validateServiceId(String servcieId)
    {
        int result = 0;
        
        int sid = DataTransform.getInstance().stringToInt(servcieId);
        
        // Accepts 1 to 65535 and also any negative value; 0 is rejected, so "0" gives
        // SERVICE_ID_RANGE_ERROR, and so does "65536".
        if (sid < 0 || (sid > 0 && sid <= 65535))
        {
            result = 0;
        }
        else
        {
            result = SERVICE_ID_RANGE_ERROR;
        }
        
        return result;
    }
    
    /**
     * 校验PMT PID范围。<br>
     * 
     * @param pmtPid PMT PID。
     * @return
     */
    private int validatePmtPid(String pmtPid)
    {
        // Three checks run in sequence: the general PID range (PID_RANGE_ERROR above 8191), the
        // reserved low range (PID_STANDARD_ERROR for 0 to 31), then an upper limit of 8190, whose
        // failure is reported as PMT_PID_RANGE_ERROR. Traced: "20" gives 13, "8191" passes the
        // first two checks and gives 14, and "5000" gives 0.
        int result = validatePidRange(pmtPid);
        
        if (0 == result)
        {
            result = validatePidIsStandard(pmtPid);
            
            if (0 == result)
            {
                result = validatePidRange(pmtPid, 8190);
                
                if (0 == result)
                {
                    result = 0;
                }
                else
                {
                    result = PMT_PID_RANGE_ERROR;
                }
            }
        }
        
        return result;
    }
    
    /**
     * 校验PCR PID范围。<br>
     * 
     * @param pcrPid PCR PID。
     * @return
     */
    private int validatePcrPid(String pcrPid)
    {
        // Same sequence as validatePmtPid, but the upper limit is 8191 and a failure of the last
        // step becomes PCR_PID_RANGE_ERROR; "31" gives PID_STANDARD_ERROR and "100" gives 0.
        int result = validatePidRange(pcrPid);
        
        if (0 == result)
        {
            result = validatePidIsStandard(pcrPid);
            
            if (0 == result)
            {
                result = validatePidRange(pcrPid, 8191);
                
                if (0 == result)
                {
                    result = 0;
                }
                else
                {
                    result = PCR_PID_RANGE_ERROR;
                }
            }
        }
        
        return result;
    }
    
    /**
     * 校验PMT版本号。<br>
     * 
     * @param pmtVersionNumber PMT版本号。
     * @return
     */
    private int validatePmtVersionNumber(String pmtVersionNumber)
    {
        int result = 0;
        
        int versionNumber = DataTransform.getInstance().stringToInt(pmtVersionNumber);
        
        // Allows 0 to 31, the range of the 5-bit PMT version field, and any negative value; "32"
        // gives PMT_VERSION_NUMBER_RANGE_ERROR.
        if (versionNumber < 0 || (versionNumber >= 0 && versionNumber <= 31))
        {
            result = 0;
        }
        else
        {
            result = PMT_VERSION_NUMBER_RANGE_ERROR;
        }
        
        return result;
    }
    
    /**
     * PID范围校验。<br>
     * 
     * @param pid
     * @return
     */
    private int validatePidRange(String pid)
    {
        int result = 0;
        
        int id = DataTransform.getInstance().stringToInt(pid);
        
        // Negative values and 0 to 8191 (the 13-bit PID space) pass; only values above 8191 fail.
        if (id < 0 || (id >= 0 && id <= 8191))
        {
            result = 0;
        }
        else
        {
            result = PID_RANGE_ERROR;
        }
        
        return result;
    }
    
    /**
     * PCR或PMT的PID范围校验。<br>
     * 
     * @param pid
     * @return
     */
    private int validatePidIsStandard(String pid)
    {
        int result = 0;
        
        int id = DataTransform.getInstance().stringToInt(pid);
        
        // Flags 0 to 31 and anything above 8191; negative values pass.
        if (id >= 0 && (id <= 31 || id > 8191))
        {
            result = PID_STANDARD_ERROR;
        }
        else
        {
            result = 0;
        }
        
        return result;
    }
    
    /**
     * PID范围校验。<br>
     * 
     * @param pid
     * @param maxValue
     * @return
     */
    private int validatePidRange(String pid, int maxValue)
    {
        int result = 0;
        
        int id = DataTransform.getInstance().stringToInt(pid);
        
        // Same rule as validatePidIsStandard, but with an upper bound given by the caller and the
        // PID_RANGE_ERROR code, which the PMT and PCR checks replace with their own constants.
        if (id >= 0 && (id <= 31 || id > maxValue))
        {
            result = PID_RANGE_ERROR;
        }
        else
        {
            result = 0;
        }
        
        return result;
    }
}
