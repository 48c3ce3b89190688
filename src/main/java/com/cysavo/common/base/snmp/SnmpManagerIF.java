package com.cysavo.common.base.snmp;

import java.util.List;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.smi.OID;
import org.snmp4j.util.TableEvent;

/**
 * Every call here targets UDP port 161 with SNMP version 1; reads use the "public" community and
 * writes use the set community of conf/sys.properties (SnmpConfiguration.SNMP_SET_COMMUNITY, "private"
 * by default).
 */
public interface SnmpManagerIF {

	/**
	 * [description] 通过SNMP协议，获得一个int类型的参数
	 * @param oid	参数标识
	 * @param targetIp 目标地址
	 * @return	返回的int值
	 */
	public int getIntParameterBy(String oid,String targetIp);

	/**
	 * [description]通过SNMP协议，发送一个Integer类型的数据到被管理端
	 * @param data	设置的参数
	 * @param oid	参数标识
	 * @param targetIp	目标地址
	 * @return
	 */
	PDU sendIntegerToAgent(int data,String oid, String targetIp);

	/**
	 * [description] 通过SNMP协议，获得String类型的参数
	 * @param oid	参数标识
	 * @param targetIp	目标地址
	 * @return String	获得的信息
	 */
	String getStringParameterBy(String oid, String targetIp);

	/**
	 * [description] 通过SNMP协议，发送一个字符串类型数据到被管理端
	 * @param data	发送的string type 数据
	 * @param oid	标识
	 * @param targetIp
	 * @return
	 */
	PDU sendStringVariableToAgent(String data, String oid, String targetIp);

	/**
	 * [description]通过SNMP协议，获得一个IP地址类型的数据
	 * @param oid	参数标识
	 * @param targetIp	
	 * @return String	获得的IP地址
	 */
	String getIpAddressParameterBy(String oid, String targetIp);

	/**
	 * [description] 通过SNMP协议，发送一个IP类型数据
	 * @param _ip 发送的IP类型参数
	 * @param oid	参数标识
	 * @param targetIp	目标地址
	 * @return
	 */
	PDU sendIPVariableToAgent(String _ip, String oid, String targetIp);

	/**
	 * [description]通过SNMP协议，获得byte[]类型的数据参数
	 * @param oid	参数标识
	 * @param targetIp	目标地址
	 * @return byte[]	期待的byte[]
	 */
	byte[] getByteArrayParameterBy(String oid, String targetIp);

	/**
	 * [description] 通过SNMP协议发送一个byte[]类型的数据
	 * @param data byte[]数据
	 * @param oid	参数标识
	 * @param targetIp	目标地址
	 * @return
	 */
	PDU sendByteArrayToAgent(byte[] data, String oid, String targetIp);

	/**
	 * [description] 通过SNMP协议，获取一个MAC地址数据
	 * @param oid	参数标识
	 * @param targetIp	目标地址
	 * @return String
	 */
	String getMacParameterBy(String oid, String targetIp);

	/**
	 * [description]向被管理端发送多个oid的request请求
	 * @param oids Oid的集合
	 * @param targetIp 目标地址
	 * @return ResponseEvent
	 */
	ResponseEvent sendOidsSnmp(String[] oids, String targetIp,int timeout);

	/**
	 * [description] 发送一个oid的请求
	 * @param oid Oid
	 * @param targetIp 目标地址
	 * @return ResponseEvent
	 */
	ResponseEvent sendOidSnmp(String oid, String targetIp,int timeout);

	/**
	 * Walks the given column OIDs as a table with one retry and a 1000 ms timeout per request;
	 * each TableEvent carries one row or an error.
	 */
	List<TableEvent> getTableValues(OID[] oids, String targetIp);

	/**
	 * [description] 发送SNMP协议
	 * @param pdu
	 * @param comtarget
	 * @return ResponseEvent
	 */
	ResponseEvent sendSNMP(PDU pdu,CommunityTarget comtarget);
}
