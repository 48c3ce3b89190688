/*
 * Validates the unicast or multicast settings of an IP output (IP address, UDP port and target
 * MAC) and returns 0 when all pass, or else the first non-zero code found. The DVB and IPTV entry
 * points run the same sequence. The port is checked for being empty (1), non-numeric (2) and out
 * of range (IP_OUT_UDP_PORT_RANGE_ERROR), and only then are the address and MAC passed to the IP
 * and MAC validators of AgentContentBeanValidator, whose codes are returned as they stand. Only
 * the port gets the empty and numeric checks here. A single instance, created when the class
 * loads, is reached through getInstance.
 */
package com.cysavo.content.device.content;

import com.cysavo.common.tools.DataTransform;

/**
 * 校验单播或多播信息。
 */
public class ValidateUni_MultiInfo extends AgentContentBeanValidator
{
    /**
     * IP输出的UDP端口范围错误。
     */
    public static final int IP_OUT_UDP_PORT_RANGE_ERROR = 11;
    
    /**
     * Created once when the class loads; the private constructor keeps this the only instance.
     */
    private static final ValidateUni_MultiInfo instance = new ValidateUni_MultiInfo();
    
    private ValidateUni_MultiInfo()
    {
    }
    
    /** 
     * 获取ValidateUni_MultiInfo实例。
     * 
     * @return
     */
    public static ValidateUni_MultiInfo getInstance()
    {
        return instance;
    }
    
    /**
     * 校验DVB输出信息。
     * 
     * @param uniMulticastIp IP地址。
     * @param uniMulticastUdpPort UDP端口号。
     * @param targetMac MAC地址。
     * @return
     */
    public int validateDvbInfo(String uniMulticastIp, String uniMulticastUdpPort, String targetMac)
    {
        // Later checks run only while result is 0, so an empty port returns 1 before the IP
        // address is ever looked at.
        int result = validateVacantString4DvbOut(uniMulticastUdpPort);
        
        if (0 == result)
        {
            result = validateNumeric4DvbOut(uniMulticastUdpPort);
            
            if (0 == result)
            {
                result = validateUdpPort4Range(uniMulticastUdpPort);
                
                if (0 == result)
                {
                    result = validateIPAddress(uniMulticastIp);
                    
                    if (0 == result)
                    {
                        result = validateMACAddress(targetMac);
                    }
                }
            }
            
        }
        
        return result;
    }
    
    /**
     * 校验IPTV输出信息。
     * 
     * @param uniMulticastIp IP地址。
     * @param uniMulticastUdpPort UDP端口号。
     * @param targetMac MAC地址。
     * @return
     */
    public int validateIptvInfo(String uniMulticastIp, String uniMulticastUdpPort, String targetMac)
    {
        // Same order as validateDvbInfo; the IPTV-specific helpers apply the same empty and
        // numeric tests to the port.
        int result = validateVacantString4IptvOut(uniMulticastUdpPort);
        
        if (0 == result)
        {
            result = validateNumeric4IptvOut(uniMulticastUdpPort);
            
            if (0 == result)
            {
                result = validateUdpPort4Range(uniMulticastUdpPort);
                
                if (0 == result)
                {
                    result = validateIPAddress(uniMulticastIp);
                    
                    if (0 == result)
                    {
                        result = validateMACAddress(targetMac);
                    }
                }
            }
        }
        
        return result;
    }
    
    /**
     * 校验DVB输出字符串是否为空。
     *
     * @param multicastUdpPort UDP端口号。
     * @return
     */
    private int validateVacantString4DvbOut(String multicastUdpPort)
    {
        int result = 0;
        
        boolean isSuccess = !isVacantString(multicastUdpPort);
        
        if (!isSuccess)
        {
            // 1 marks an empty port, the same code that ValidateMuxOutProgramInfo and
            // ValidatePmtMappingInfo use for an empty field.
            result = 1;
        }
        
        return result;
    }
    
    /**
     * 校验DVB输出是否为数字字符串。
     *
     * @param multicastUdpPort UDP端口号。
     * @return
     */
    private int validateNumeric4DvbOut(String multicastUdpPort)
    {
        int result = 0;
        
        boolean isSuccess = isNumeric(multicastUdpPort);
        
        if (!isSuccess)
        {
            result = 2;
        }
        
        return result;
    }
    
    /**
     * 校验IPTV输出是否为数字字符串。
     *
     * @param multicastUdpPort UDP端口号。
     * @return
     */
    private int validateNumeric4IptvOut(String multicastUdpPort)
    {
        int result = 0;
        
        boolean isSuccess = isNumeric(multicastUdpPort);
        
        if (!isSuccess)
        {
            result = 2;
        }
        
        return result;
    }
    
    /**
     * 校验IPTV输出字符串是否为空。
     *
     * @param uniMulticastUdpPort UDP端口号。
     * @return
     */
    private int validateVacantString4IptvOut(String uniMulticastUdpPort)
    {
        int result = 0;
        
        boolean isSuccess = !isVacantString(uniMulticastUdpPort);
        
        if (!isSuccess)
        {
            result = 1;
        }
        
        return result;
    }
    
    /**
     * UDP端口范围校验。<br>
     * 
     *
     * @param uniMulticastUdpPort UDP端口号。
     * @return
     */
    private int validateUdpPort4Range(String uniMulticastUdpPort)
    {
        int udpPort = DataTransform.getInstance().stringToInt(uniMulticastUdpPort);
        // Accepts exactly -1 or 1 to 65535; "0", "65536" and "-2" all give
        // IP_OUT_UDP_PORT_RANGE_ERROR.
        if (-1 == udpPort || (udpPort >= 1 && udpPort <= 65535))
        {
            return 0;
        }
        else
        {
            return IP_OUT_UDP_PORT_RANGE_ERROR;
        }
    }
}
