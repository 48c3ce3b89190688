/*
 * Runs SNMP v1 GET, SET and table-walk requests through one SNMP4J client that the constructor
 * creates. Each typed getter goes through snmpGetRequest, which sends a GET to port 161 with
 * community "public", tries once more on timeout, and returns the first binding's variable. The
 * getter then unwraps that variable by type and falls back to a default (null, -1 or an all-zero
 * MAC) on mismatch or failure. Setters build a typed variable and call snmpSetRequest, which uses
 * the configured set community. Every request passes through sendSNMP.
 */
package com.cysavo.common.base.snmp.impl;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.base.snmp.para.SnmpConfiguration;
import com.cysavo.common.tools.DataTransform;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Vector;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.TransportMapping;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.PDUFactory;
import org.snmp4j.util.TableEvent;
import org.snmp4j.util.TableUtils;

public class SnmpManagerImpl implements SnmpManagerIF {

	/**
	 * Stays null if initSnmp fails, and every request then fails on it.
	 */
	private Snmp snmp;
	private TableUtils tableUtils;

	/**
	 * Must run before any request, because it creates the transport and starts listening for
	 * responses.
	 */
	public SnmpManagerImpl() {
		initSnmp();
	}

	/**
	 * [description] 通过SNMP协议，获得byte[]类型的数据参数
	 * 
	 * @param oid
	 *            参数标识
	 * @param targetIp
	 *            目标地址
	 * @return byte[] 期待的byte[]
	 */
	@Override
	public byte[] getByteArrayParameterBy(String oid, String targetIp) {
		// Stays null when the GET times out, fails, or returns a type other than OctetString.
		byte[] buffer = null;
		try {
			Variable variable = snmpGetRequest(oid, targetIp);
			StringBuilder sb = new StringBuilder();
			sb.append("get ");
			sb.append(targetIp);
			sb.append(" ");
			sb.append(oid);
			sb.append(" data ");
			// A null variable is appended as the text "null", so failed reads are still logged.
			sb.append(variable);
			sb.trimToSize();
			LogManager.getInstance().getLog(this.getClass()).info(sb.toString());
			if (variable instanceof OctetString) {
				OctetString octetString = (OctetString) variable;
				buffer = octetString.getValue();
			}
		} catch (Exception e) {
			// Also catches the NullPointerException that snmpGetRequest raises when sendSNMP
			// returned null after an IOException.
			e.printStackTrace();
		}
		return buffer;
	}

	/**
	 * [description] 通过SNMP协议，获得一个int类型的参数
	 * 
	 * @param oid
	 *            参数标识
	 * @param targetIp
	 *            目标机器地址
	 * @return int 返回的int值
	 */
	@Override
	public int getIntParameterBy(String oid, String targetIp) {
		// A result of -1 is the failure value, and it can't be told apart from an agent that
		// really holds -1.
		int data = -1;
		try {
			Variable variable = snmpGetRequest(oid, targetIp);
			// Only Integer32 values are unwrapped; any other type leaves -1.
			if (variable instanceof Integer32) {
				Integer32 integer = (Integer32) variable;
				data = integer.getValue();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 通过SNMP协议，获得一个Ip地址类型的数据
	 */
	@Override
	public String getIpAddressParameterBy(String oid, String targetIp) {
		String s = null;
		try {
			Variable variable = snmpGetRequest(oid, targetIp);
			if (variable instanceof IpAddress) {
				IpAddress ipAddress = (IpAddress) variable;
				InetAddress inetAddress = ipAddress.getInetAddress();
				// IPv4 gives dotted-quad text; any other address falls back to the variable's own
				// toString.
				if (inetAddress instanceof Inet4Address) {
					Inet4Address inet4Address = (Inet4Address) inetAddress;
					s = inet4Address.getHostAddress();
				} else {
					s = variable.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * 通过SNMP，获得一个MAC地址的参数
	 * 
	 * @param oid
	 *            对象标识
	 * @param targetIp
	 *            目标IP地址
	 * @return MAC地址
	 */
	@Override
	public String getMacParameterBy(String oid, String targetIp) {
		// Returned when the GET fails or the value isn't an OctetString; transferToMac returns the
		// same text for unexpected lengths.
		String mac = "00:00:00:00:00:00";
		try {
			Variable variable = snmpGetRequest(oid, targetIp);
			if (variable instanceof OctetString) {
				OctetString octetString = (OctetString) variable;
				mac = transferToMac(octetString.getValue());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mac;
	}

	/**
	 * 通过SNMP协议，获得String类型的参数
	 */
	@Override
	public String getStringParameterBy(String oid, String targetIp) {
		String s = null;
		try {
			Variable variable = snmpGetRequest(oid, targetIp);
			// Any variable type is accepted and rendered with its toString, so numbers come back
			// as text.
			if (variable != null) {
				s = variable.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	@Override
	public List<TableEvent> getTableValues(OID[] oids, String targetIp) {
		// Walks the columns with GETNEXT PDUs from the factory (v1, 1 retry, 1000 ms); null lower
		// and upper bounds mean the whole table.
		return tableUtils.getTable(
				initCommunityTarget(targetIp, "public", "161", 1, 1000), oids,
				null, null);
	}

	/**
	 * 通过SNMP协议，发送一个byte类型的参数，设置Agent端参数
	 */
	@Override
	public PDU sendByteArrayToAgent(byte[] data, String oid, String targetIp) {
		Variable variable = null;
		// Null data still sends a SET with an empty OctetString, whereas the string and IP senders
		// return null without sending.
		if (data == null) {
			variable = new OctetString();
		} else {
			variable = new OctetString(data);
		}

		StringBuilder sb = new StringBuilder();
		sb.append("set ");
		sb.append(targetIp);
		sb.append(" ");
		sb.append(oid);
		sb.append(" data ");
		sb.append(variable);
		sb.trimToSize();
		LogManager.getInstance().getLog(this.getClass()).info(sb.toString());
		sb = null;
		// The response PDU is null when the agent doesn't answer within the timeout.
		return snmpSetRequest(oid, variable, targetIp);
	}

	@Override
	public PDU sendIPVariableToAgent(String _ip, String oid, String targetIp) {
		Variable variable = null;
		PDU pdu = null;
		if (_ip == null) {

			return pdu;
		}
		try {
			// The text is parsed by SNMP4J and rebuilt from its raw address bytes; an illegal byte
			// length raises UnknownHostException, which is logged and yields null.
			variable = new IpAddress(Inet4Address.getByAddress(((IpAddress) IpAddress.parse(
					_ip)).getInetAddress().getAddress()));
			pdu = snmpSetRequest(oid, variable, targetIp);
		} catch (UnknownHostException e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}

		return pdu;
	}

	/**
	 * 通过SNMP协议，发送一个Int类型的参数
	 * 
	 * @param data
	 *            Int值
	 * @param oid
	 *            对象
	 * @param targetIp
	 *            目标地址
	 * @return Agent端反馈的PDU
	 */
	@Override
	public PDU sendIntegerToAgent(int data, String oid, String targetIp) {
		Variable variable = null;
		PDU pdu = null;
		// Negative values return null without sending, so -1 can never be written to an agent.
		if (data < 0) {
			return pdu;
		}
		variable = new Integer32(data);
		pdu = snmpSetRequest(oid, variable, targetIp);
		return pdu;
	}

	/**
	 * [description] 通过SNMP协议，设置Agent 参数
	 * 
	 * @param data
	 *            Agent端接受的数据
	 * @param oid
	 *            对象标识符
	 * @param targetIp
	 *            目标地址
	 * @return Agent端反馈的数据包
	 */
	@Override
	public PDU sendStringVariableToAgent(String data, String oid, String targetIp) {
		Variable variable = null;
		PDU pdu = null;
		if (data == null) {
			return pdu;
		}
		variable = new OctetString(data);
		pdu = snmpSetRequest(oid, variable, targetIp);
		return pdu;
	}

	@Override
	public ResponseEvent sendOidsSnmp(String[] oids, String targetIp,
			int timeout) {
		// A null or empty array returns null and sends nothing.
		if (oids == null || oids.length == 0) {
			return null;
		}
		PDU pdu = new PDU();
		for (int i = 0, l = oids.length; i < l; i++) {
			// Each binding carries only the OID, keeping the order of the array.
			pdu.add(new VariableBinding(new OID(oids[i])));
		}
		pdu.setType(PDU.GET);
		// Uses the caller's timeout in milliseconds with 1 retry, unlike the fixed 1000 ms of the
		// typed getters.
		return sendSNMP(pdu, initCommunityTarget(targetIp, "public", "161", 1,
				timeout));
	}

	@Override
	public ResponseEvent sendOidSnmp(String oid, String targetIp, int timeout) {
		PDU pdu = new PDU();
		pdu.add(new VariableBinding(new OID(oid)));
		pdu.setType(PDU.GET);
		return sendSNMP(pdu, initCommunityTarget(targetIp, "public", "161", 1,
				timeout));
	}

	/**
	 * [description] 初始化snmp客户端
	 */
	private void initSnmp() {
		try {
			TransportMapping transport = new DefaultUdpTransportMapping();
			this.snmp = new Snmp(transport);
			// Starts receiving on the UDP port; without this, synchronous sends would never see a
			// response.
			transport.listen();
			// TableUtils gets its PDUs from this factory, so table walks use GETNEXT.
			PDUFactory pduFactory = new DefaultPDUFactory(PDU.GETNEXT);
			this.tableUtils = new TableUtils(this.snmp, pduFactory);
		} catch (Exception e) {
			// The error is only logged; snmp and tableUtils stay null.
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	/**
	 * [description] 初始化
	 * 
	 * @param targetIp
	 * @param communityName
	 * @param port
	 * @param retries
	 * @param timeout
	 * @return CommunityTarget
	 */
	private CommunityTarget initCommunityTarget(String targetIp,
			String communityName, String port, int retries, int timeout) {
		// String.valueOf turns a null targetIp into "null", so the address string is never null,
		// for example "host/161".
		String ip_port = new StringBuilder(String.valueOf(targetIp)).append("/")
				.append(port).toString();
		CommunityTarget displayTarget = new CommunityTarget();
		displayTarget.setCommunity(new OctetString(communityName));
		if (ip_port != null) {
			displayTarget.setAddress(GenericAddress.parse(ip_port));
		}
		displayTarget.setRetries(retries);
		displayTarget.setTimeout(timeout);
		// Every target built here uses SNMP version 1.
		displayTarget.setVersion(SnmpConstants.version1);
		return displayTarget;
	}

	/**
	 * 获得SNMPGet Request
	 * 
	 * @param oid
	 *            对象oid
	 * @param targetIp
	 *            目标IP地址
	 * @return Variable
	 * @throws Exception
	 */
	private Variable snmpGetRequest(String oid, String targetIp)
			throws Exception {
		ResponseEvent resp;
		PDU pdu = new PDU();
		pdu.add(new VariableBinding(new OID(oid)));
		pdu.setType(PDU.GET);
		resp = sendSNMP(pdu, initCommunityTarget(targetIp, "public", "161", 1,
				1000));
		// The response is null on timeout; resp itself is null after an IOException, and this line
		// then throws to the caller.
		PDU responsePDU = resp.getResponse();
		// With retries set to 1 on the target and this second send, an unanswered GET makes up to
		// four attempts of 1000 ms each, about 4 seconds in total.
		if (responsePDU == null) {
			resp = sendSNMP(pdu, initCommunityTarget(targetIp, "public", "161",
					1, 1000));
			responsePDU = resp.getResponse();
		}
		if (responsePDU == null) {
			return null;
		} else {
			// Only the error index is compared with noError (0); the error status isn't checked.
			if (responsePDU.getErrorIndex() == PDU.noError) {
				Vector<?> v = responsePDU.getVariableBindings();
				// Only one OID was requested, so the first binding holds the answer.
				VariableBinding vb = (VariableBinding) v.get(0);
				return vb.getVariable();
			} else {
				return null;
			}
		}
	}

	/**
	 * 通过SNMP协议，设置相应的参数值
	 * 
	 * @param oid
	 *            对象标识符
	 * @param targetIp
	 *            被管理端地址
	 * @return 被管理端反馈的数据
	 */
	private PDU snmpSetRequest(String oid, Variable variable, String targetIp) {
		ResponseEvent responseEvent;
		PDU pdu = new PDU();
		pdu.add(new VariableBinding(new OID(oid), variable));
		pdu.setType(PDU.SET);
		// SETs use the community from SnmpConfiguration instead of "public".
		responseEvent = sendSNMP(pdu, initCommunityTarget(targetIp, SnmpConfiguration.SNMP_SET_COMMUNITY,
				"161", 1, 1000));
		// On timeout this is null and null is returned; a null responseEvent makes this line
		// throw.
		pdu = responseEvent.getResponse();
		return pdu;
	}

	/**
	 * [description] 发送SNMP请求
	 * 
	 * @param pdu
	 * @param target
	 * @return ResponseEvent
	 */
	@Override
	public ResponseEvent sendSNMP(PDU pdu, CommunityTarget target) {
		ResponseEvent response = null;
		try {
			// A synchronous send that blocks until a response arrives or the timeout and retries
			// run out.
			response = snmp.send(pdu, target);
		}catch (IOException e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		return response;
	}

	/**
	 * A length of 17 is treated as already formatted text (six hex pairs plus five separators) and
	 * upper-cased; 6 raw bytes go through DataTransform; any other length gives the all-zero MAC.
	 */
	private String transferToMac(byte[] bytes) {
		int length = bytes.length;
		switch (length) {
		case 17:
			return new String(bytes).toUpperCase();
		case 6:
			return DataTransform.getInstance().byteArrayToMac(bytes);
		default:
			return "00:00:00:00:00:00";
		}

	}
}
