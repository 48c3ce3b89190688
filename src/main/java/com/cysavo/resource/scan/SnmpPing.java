/*
 * Checks whether a host answers SNMP by requesting the standard sysUpTime OID through the base
 * service's SNMP manager. A host counts as reachable only when a response PDU arrives with no
 * error index set. A null event or a missing PDU counts as unreachable. One overload makes a
 * single attempt with a fixed timeout value of 1000, and the other retries up to three times with
 * a timeout the caller chooses.
 */
package com.cysavo.resource.scan;

import com.cysavo.common.base.service.BaseServiceIF;

import org.snmp4j.PDU;
import org.snmp4j.event.ResponseEvent;

public class SnmpPing {

	public static boolean ping(String ip, BaseServiceIF baseServiceIF) {
		ResponseEvent responseEvent = baseServiceIF.getSnmpManagerIF()
				.sendOidSnmp("1.3.6.1.2.1.1.3.0", ip, 1000);
		if (responseEvent == null) {
			return false;
		}
		PDU responsePDU = responseEvent.getResponse();
		if (responsePDU != null) {
			int errorIndex = responsePDU.getErrorIndex();
			if (errorIndex == PDU.noError) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public static boolean ping(String ip, BaseServiceIF baseServiceIF,
			int timeout) {
		// The first pass overwrites this value. A host that fails twice and answers on the third
		// try still returns true.
		boolean result = true;
		for (int i = 0; i < 3; i++) {
			result = getSnmpCheckResult(ip, baseServiceIF, timeout);
			if (result) {
				break;
			}
		}
		return result;
	}

	private static boolean getSnmpCheckResult(String ip,
			BaseServiceIF baseServiceIF, int timeout) {
		ResponseEvent responseEvent = baseServiceIF.getSnmpManagerIF()
				.sendOidSnmp("1.3.6.1.2.1.1.3.0", ip, timeout);
		if (responseEvent == null) {
			return false;
		}
		PDU responsePDU = responseEvent.getResponse();
		if (responsePDU != null) {
			int errorIndex = responsePDU.getErrorIndex();
			if (errorIndex == PDU.noError) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
}
