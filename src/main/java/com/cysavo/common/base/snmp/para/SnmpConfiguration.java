package com.cysavo.common.base.snmp.para;

import com.cysavo.main.tools.SystemProSet;

import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

/**
 * SNMP v1 settings shared by all requests; each request waits 1000 ms and is retried once, so an
 * unreachable agent costs about two seconds. The set community is read once from the key
 * SnmpSetCommunity in conf/sys.properties, "private" when the key or the file is missing.
 */
public class SnmpConfiguration {
    public static final String SNMP_PORT = "161";       //SNMP端口号
    public static final String SNMP_SET_COMMUNITY = SystemProSet.getInstance().getSnmpSetCommunity();      //SETREQUEST MESSAGE共同体
    public static final String SNMP_GET_COMMUNITY = "public";       //GETREQUEST MESSAGE共同体
    public static final int SNMP_RETRIES = 1;       //RETRIES数量
    public static final int SNMP_TIMEOUT = 1000;      //TIMEOUT时间,单位为毫秒
    public static final int SNMP_VERSION = SnmpConstants.version1;  //SNMPvrsion1
    /**
     * sysUpTime.0 is read as a cheap liveness probe; any response means the agent is reachable.
     */
    public static final VariableBinding PING_VARIABLEBINDING = new VariableBinding(new OID("1.3.6.1.2.1.1.3.0"));  //ping对象
}
