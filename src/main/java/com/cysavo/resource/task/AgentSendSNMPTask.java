/*
 * Identifies the SNMP agent at one IP and registers or updates it with the devices manager,
 * yielding the resulting delegate as a Callable. It first queries four variables of an older
 * layout. When no response PDU comes back, or its error index is not zero, it instead queries one
 * variable whose octet string packs every field of a newer layout. Each layout has its own parser,
 * which passes type, name, MAC, uptime and the product and module names with their flags to
 * createAndUpdateAgentDelegate, and returns null when its response is missing or reports an error.
 */
package com.cysavo.resource.task;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;

import java.text.MessageFormat;
import java.util.concurrent.Callable;

import org.snmp4j.PDU;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

public class AgentSendSNMPTask implements Callable<AgentDelegateIF> {

	private BaseServiceIF baseServiceIF;
	private String ip;

	public AgentSendSNMPTask(BaseServiceIF baseServiceIF, String ip) {
		this.baseServiceIF = baseServiceIF;
		this.ip = ip;
	}

	@Override
	public AgentDelegateIF call() throws Exception {

		return sendAgentSnmpRequest(this.ip);
	}

	private AgentDelegateIF sendAgentSnmpRequest(String ip) {
		AgentDelegateIF agentDelegateIF = null;

		// A timeout leaves getResponse null, which takes the else branch below.
		ResponseEvent responseEvent = acquireOldAgentInfo(ip);
		PDU responsePDU = responseEvent.getResponse();

		if (responsePDU != null) {
			int errorIndex = responsePDU.getErrorIndex();
			// Only error index zero counts as an older-layout agent; any other value triggers the
			// newer-layout query, and that result alone decides the delegate.
			switch (errorIndex) {
			case PDU.noError:

				agentDelegateIF = createAndUpdateOldAgent(responseEvent);
				break;
			default:
				responseEvent = acquireNewAgentInfo(ip);
				agentDelegateIF = createAndUpdateNewAgent(responseEvent);
				break;
			}
		} else {
			responseEvent = acquireNewAgentInfo(ip);
			agentDelegateIF = createAndUpdateNewAgent(responseEvent);
		}

		return agentDelegateIF;
	}

	private ResponseEvent acquireOldAgentInfo(String ip) {
		// All four OIDs go out in one request with a 1000 timeout; the parser matches bindings by
		// these exact strings, so any change here must be made there too.
		String[] oids = new String[4];
		oids[0] = "1.3.6.1.4.1.1070.3.1.1.5.0";
		oids[1] = "1.3.6.1.4.1.1070.3.1.1.1.0";
		oids[2] = "1.3.6.1.4.1.1070.3.1.1.13.0";
		oids[3] = "1.3.6.1.2.1.1.3.0";

		SnmpManagerIF snmpManagerIF = this.baseServiceIF.getSnmpManagerIF();

		ResponseEvent responseEvent = snmpManagerIF.sendOidsSnmp(oids, ip, 1000);

		return responseEvent;
	}

	private ResponseEvent acquireNewAgentInfo(String ip) {
		String[] oids = new String[1];
		oids[0] = "1.3.6.1.4.1.38295.1.1.0";

		SnmpManagerIF snmpManagerIF = this.baseServiceIF.getSnmpManagerIF();

		ResponseEvent responseEvent = snmpManagerIF.sendOidsSnmp(oids, ip, 1000);

		return responseEvent;
	}

	private AgentDelegateIF createAndUpdateOldAgent(ResponseEvent responseEvent) {
		PDU responsePDU = responseEvent.getResponse();
		if (null == responsePDU || responsePDU.getErrorIndex() != PDU.noError) {
			return null;
		}
		// The peer address text is split at '/' into IP and port.
		String address = responseEvent.getPeerAddress().toString();
		String[] addressParts = address.split("/");
		String deviceIp = addressParts[0];
		String port = addressParts[1];

		// Fields that no binding supplies keep these defaults; this layout carries no product or
		// module name, so both flags stay 0.
		int deviceType = 0;

		int productNameFlag = 0;
		int moduleNameFlag = 0;
		String macAddress = "";
		String deviceName = null;
		String sysUptime = null;
		String productName = "";
		String moduleName = "";

		VariableBinding[] vars = responsePDU.toArray();
		// Bindings are matched by OID text, not position; a binding of an unexpected variable type
		// is ignored, except for the name, which falls back to the cleaned variable text.
		for (VariableBinding vb : vars) {
			OID oid = vb.getOid();
			Variable variable = vb.getVariable();

			if (oid.toString().equals("1.3.6.1.4.1.1070.3.1.1.5.0")) {
				if (variable instanceof OctetString) {
					OctetString octetString = (OctetString) variable;
					macAddress = transferToMac(octetString.getValue());
				}

			} else if (oid.toString().equals("1.3.6.1.4.1.1070.3.1.1.1.0")) {
				if (variable instanceof OctetString) {
					OctetString octetString = (OctetString) variable;
					byte[] buffer = octetString.getValue();
					// A buffer longer than 28 bytes keeps only its first 24 bytes as the name; a
					// shorter one is used whole, and both are trimmed.
					if (null != buffer && buffer.length > 28) {
						byte[] deviceNameBuffer = new byte[24];
						System.arraycopy(buffer, 0, deviceNameBuffer, 0, 24);
						deviceName = new String(deviceNameBuffer).trim();
					} else if (null != buffer) {
						deviceName = new String(buffer).trim();
					}
				} else {
					deviceName = DataTransform.getInstance().cleanString(variable.toString());
				}
			} else if (oid.toString().equals("1.3.6.1.4.1.1070.3.1.1.13.0")) {
				if (variable instanceof Integer32) {
					Integer32 integer = (Integer32) variable;
					deviceType = integer.getValue();
				}
			} else if (oid.toString().equals("1.3.6.1.2.1.1.3.0")) {
				if (variable instanceof TimeTicks) {
					sysUptime = variable.toString();
				}
			}
		}

		return this.baseServiceIF.getDevicesManagerIF().createAndUpdateAgentDelegate(deviceType, deviceIp, port,
				macAddress, deviceName, sysUptime, productNameFlag, productName, moduleNameFlag, moduleName,
				this.baseServiceIF);
	}

	private AgentDelegateIF createAndUpdateNewAgent(ResponseEvent responseEvent) {
		PDU responsePDU = responseEvent.getResponse();
		if (null == responsePDU || responsePDU.getErrorIndex() != PDU.noError) {
			return null;
		}
		String address = responseEvent.getPeerAddress().toString();
		String[] addressParts = address.split("/");
		String deviceIp = addressParts[0];
		String port = addressParts[1];

		VariableBinding[] variableBindings = responsePDU.toArray();

		int deviceType = 0;

		int productNameFlag = 0;
		int moduleNameFlag = 0;
		String deviceName = null;
		String macAddress = null;
		String sysUptime = null;
		String productName = "";
		String moduleName = "";
		// An empty binding array, or a first binding with another OID or a non-octet value, still
		// registers the agent with the defaults above.
		if (variableBindings.length > 0) {
			try {

				VariableBinding variableBinding = variableBindings[0];
				OID oid = variableBinding.getOid();
				Variable variable = variableBinding.getVariable();

				if ("1.3.6.1.4.1.38295.1.1.0".equals(oid.toString()) && variable instanceof OctetString) {
					OctetString octetString = (OctetString) variable;
					byte[] buffer = octetString.getValue();

					// The octet string is a run of fields: 4 leading values, a type-length value,
					// a 4-value type, then name, serial, MAC and uptime, each preceded by one
					// length value; intValues parallels buffer, so one index addresses both, and n
					// is the width of the field just consumed.
					int[] intValues = DataTransform.getInstance().byteArrayToIntArray(buffer);
					int length = intValues.length;
					if (length > 0) {
						int index = 0;
						int n = 4;

						DataTransform.getInstance().getIntFromIntArray(index, n, intValues);
						index += n;

						n = 1;
						int deviceTypeLength = intValues[index];
						index += n;

						n = 4;
						deviceType = DataTransform.getInstance().getIntFromIntArray(index, n, intValues);
						index += n;

						n = 1;
						int deviceNameLength = intValues[index];
						index += n;

						n = deviceNameLength;
						deviceName = DataTransform.getInstance().getStringFromByteArray(index, n, buffer);
						index += n;

						n = 1;
						int serialNumberLength = intValues[index];
						index += n;

						// The serial number is stepped over by its length and not passed on.
						n = serialNumberLength;

						index += n;

						n = 1;
						int macAddressLength = intValues[index];
						index += n;

						n = macAddressLength;
						byte[] macBuffer = new byte[macAddressLength];
						System.arraycopy(buffer, index, macBuffer, 0, macBuffer.length);
						macAddress = transferToMac(macBuffer);
						index += n;

						n = 1;
						int sysUpTimeLength = intValues[index];
						index += n;

						n = sysUpTimeLength;
						int[] sysUptimeBuffer = new int[sysUpTimeLength];
						System.arraycopy(intValues, index, sysUptimeBuffer, 0, sysUptimeBuffer.length);

						sysUptime = getSysUptime(sysUptimeBuffer);
						index += n;

						// Product and module names are read only when values remain after the
						// uptime, and only then are their flags set to 1.
						if (index < length) {
							n = 1;
							int productionNameLength = intValues[index];
							index += n;

							n = productionNameLength;
							productName = DataTransform.getInstance().getStringFromByteArray(index, n, buffer);
							productNameFlag = 1;
							index += n;

							n = 1;
							int moduleNameLength = intValues[index];
							index += n;

							n = moduleNameLength;
							moduleName = DataTransform.getInstance().getStringFromByteArray(index, n, buffer);
							moduleNameFlag = 1;
							index += n;
						}
					}
				}
			} catch (Exception e) {
				// A short or malformed buffer surfaces here as an index or copy exception, and the
				// agent is then not registered.
				e.printStackTrace();
				System.err.println("createAndUpdateNewAgent exception device Ip = " + deviceIp);
				return null;
			}
		}

		return this.baseServiceIF.getDevicesManagerIF().createAndUpdateAgentDelegate(deviceType, deviceIp, port,
				macAddress, deviceName, sysUptime, productNameFlag, productName, moduleNameFlag, moduleName,
				this.baseServiceIF);
	}

	/**
	 * Six bytes are raw octets formatted by DataTransform; 17 bytes are taken as address text and
	 * uppercased; any other length, empty included, gives the all-zero address.
	 */
	private String transferToMac(byte[] bytes) {
		int length = bytes.length;
		switch (length) {
		case 6:
			return DataTransform.getInstance().byteArrayToMac(bytes);
		case 17:
			return new String(bytes).toUpperCase();
		}
		return "00:00:00:00:00:00";
	}

	private String getSysUptime(int[] sysUptimeBuffer) {
		// The choice part prints nothing for 0 days, "1 day, " for 1, and "N days, " above that.
		String formatPattern = "{0,choice,0#|1#1 day, |1<{0,number,integer} days, }"
				+ "{1,number,integer}:{2,number,00}:{3,number,00}.{4,number,00}";

		String sysUptime = "";
		if (sysUptimeBuffer.length >= 8) {
			// The first 8 values give uptime in hundredths of a second; fewer than 8 leave the
			// result empty. Example: 9006123 is 1 day with 366123 left, then 1 hour, 1 minute, 1
			// second and 23, formatted as "1 day, 1:01:01.23".
			long uptime = DataTransform.getInstance().getLongFromIntArray(0, 8, sysUptimeBuffer);
			long days = uptime / (24 * 60 * 60 * 100L);
			uptime %= (24 * 60 * 60 * 100L);
			long hours = uptime / (60 * 60 * 100L);
			uptime %= (60 * 60 * 100L);
			long minutes = uptime / (60 * 100L);
			uptime %= (60 * 100L);
			long seconds = uptime / 100L;
			uptime %= 100L;
			long hseconds = uptime;
			sysUptime = MessageFormat.format(formatPattern, days, hours, minutes, seconds, hseconds);
		}

		return sysUptime;
	}

}
