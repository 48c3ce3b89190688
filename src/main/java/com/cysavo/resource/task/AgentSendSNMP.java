/*
 * Identifies the SNMP agent at an IP address and registers it with the devices manager as an
 * AgentDelegateIF. sendAgentSnmpRequest first asks for the four OIDs in oldOids in one request,
 * and a clean reply is parsed binding by binding. Otherwise it requests the single OID in newOids
 * and decodes its one OctetString as a packed, length-prefixed record. Both parsers take the
 * device IP and port from the reply's peer address and pass the same set of fields to
 * createAndUpdateAgentDelegate, with defaults for fields their format lacks.
 */
package com.cysavo.resource.task;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.tools.DataTransform;

import java.text.MessageFormat;

import org.snmp4j.PDU;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

public class AgentSendSNMP {
	private BaseServiceIF baseServiceIF;

	/**
	 * These OIDs are requested together in one PDU. createAndUpdateOldAgent matches each returned
	 * binding against these same strings, so an OID changed here must be changed there too.
	 */
	private String[] oldOids;

	/**
	 * Its single value packs every field that createAndUpdateNewAgent decodes.
	 */
	private String[] newOids;

	public AgentSendSNMP(BaseServiceIF baseServiceIF) {
		this.baseServiceIF = baseServiceIF;
		this.init();
	}

	private void init() {
		oldOids = new String[4];
		oldOids[0] = "1.3.6.1.4.1.1070.3.1.1.5.0";
		oldOids[1] = "1.3.6.1.4.1.1070.3.1.1.1.0";
		oldOids[2] = "1.3.6.1.4.1.1070.3.1.1.13.0";
		oldOids[3] = "1.3.6.1.2.1.1.3.0";

		newOids = new String[1];
		newOids[0] = "1.3.6.1.4.1.38295.1.1.0";
	}

	/**
	 * Returns null when neither format yields a clean reply or when any exception is thrown. A
	 * null event from the SNMP manager also ends in null, since calling getResponse on it throws.
	 */
	public AgentDelegateIF sendAgentSnmpRequest(String ip) {
		AgentDelegateIF agentDelegateIF = null;
		try {
			ResponseEvent responseEvent = this.acquireOldAgentInfo(ip);
			PDU responsePDU = responseEvent.getResponse();
			if (responsePDU != null) {
				int errorIndex = responsePDU.getErrorIndex();
				// Any error index in the old-format reply, like a missing PDU below, switches to
				// the new-format request.
				switch (errorIndex) {
				case PDU.noError:
					agentDelegateIF = this.createAndUpdateOldAgent(responseEvent);
					break;
				default:
					responseEvent = this.acquireNewAgentInfo(ip);
					agentDelegateIF = this.createAndUpdateNewAgent(responseEvent);
					break;
				}
			} else {
				responseEvent = this.acquireNewAgentInfo(ip);
				agentDelegateIF = this.createAndUpdateNewAgent(responseEvent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return agentDelegateIF;
	}

	private ResponseEvent acquireOldAgentInfo(String ip) {
		return baseServiceIF.getSnmpManagerIF()
				.sendOidsSnmp(oldOids, ip, 1000);
	}

	private ResponseEvent acquireNewAgentInfo(String ip) {
		return baseServiceIF.getSnmpManagerIF()
				.sendOidsSnmp(newOids, ip, 1000);
	}

	private AgentDelegateIF createAndUpdateOldAgent(ResponseEvent responseEvent) {

		PDU responsePDU = responseEvent.getResponse();
		if (responsePDU != null) {
			int errorIndex = responsePDU.getErrorIndex();
			if (errorIndex == PDU.noError) {

				// The peer address prints as ip/port, so the split yields the device IP and port.
				// The flags stay 0 and the product and module names stay empty because this format
				// carries neither.
				String s = responseEvent.getPeerAddress().toString();
				String[] ip_port = s.split("/");
				String deviceIp = ip_port[0];
				String port = ip_port[1];
				int deviceType = 0;
				int productNameFlag = 0;
				int moduleNameFlag = 0;
				String macAddress = "";
				String deviceName = null;
				String sysUptime = null;
				String productName = "";
				String moduleName = "";
				VariableBinding[] vars = responsePDU.toArray();
				// Bindings are matched by OID string, so their order in the reply does not matter.
				// An absent or wrongly typed binding leaves its default: an empty MAC, a null name
				// or uptime, or device type 0.
				for (VariableBinding binding : vars) {
					OID oid = binding.getOid();
					Variable variable = binding.getVariable();
					if (oid.toString().equals("1.3.6.1.4.1.1070.3.1.1.5.0")) {
						if (variable instanceof OctetString) {
							OctetString octetString = (OctetString) variable;
							macAddress = transferToMac(octetString.getValue());
						}
					} else if (oid.toString().equals(
							"1.3.6.1.4.1.1070.3.1.1.1.0")) {
						if (variable instanceof OctetString) {

							OctetString octetString = (OctetString) variable;
							byte[] buffer = octetString.getValue();
							// longer buffers carry the name in their first 24 bytes
							if (buffer != null) {
								if (buffer.length > 28) {
									byte[] deviceNameBuffer = new byte[24];

									System.arraycopy(buffer, 0,
											deviceNameBuffer, 0, 24);
									deviceName = new String(deviceNameBuffer)
											.trim();
								} else {
									deviceName = new String(buffer).trim();
								}
							}
						} else {
							deviceName = DataTransform.getInstance()
									.cleanString(variable.toString());
						}
					} else if (oid.toString().equals(
							"1.3.6.1.4.1.1070.3.1.1.13.0")) {
						if (variable instanceof Integer32) {
							Integer32 integer32 = (Integer32) variable;
							deviceType = integer32.getValue();
						}
					} else if (oid.toString()
							.equals("1.3.6.1.2.1.1.3.0") == true) {
						if (variable instanceof TimeTicks) {
							sysUptime = variable.toString();
						}
					}
				}
				return baseServiceIF.getDevicesManagerIF()
						.createAndUpdateAgentDelegate(deviceType, deviceIp,
								port, macAddress, deviceName, sysUptime,
								productNameFlag, productName, moduleNameFlag,
								moduleName, baseServiceIF);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	private AgentDelegateIF createAndUpdateNewAgent(ResponseEvent responseEvent) {
		PDU responsePDU = responseEvent.getResponse();
		if (responsePDU != null) {
			int errorIndex = responsePDU.getErrorIndex();
			if (errorIndex == PDU.noError) {
				String s = responseEvent.getPeerAddress().toString();
				String[] ip_port = s.split("/");
				String deviceIp = ip_port[0];
				String port = ip_port[1];
				VariableBinding[] variableBindings = responsePDU.toArray();
				int deviceType = 0;
				int productNameFlag = 0;
				int moduleNameFlag = 0;
				String deviceName = null;
				String macAddress = null;
				String sysUptime = null;
				String productName = "";
				String moduleName = "";
				// An empty binding list, a different first OID or a non-OctetString value skips
				// decoding. The agent is then registered with IP, port, device type 0 and a null
				// name, MAC and uptime.
				if (variableBindings.length > 0) {
					try {
						VariableBinding variableBinding = variableBindings[0];
						OID oid = variableBinding.getOid();
						Variable variable = variableBinding.getVariable();
						if ("1.3.6.1.4.1.38295.1.1.0".equals(oid.toString())
								&& variable instanceof OctetString) {
							OctetString octetString = (OctetString) variable;
							byte[] buffer = octetString.getValue();
							int[] data = DataTransform.getInstance()
									.byteArrayToIntArray(buffer);
							int dataLength = data.length;
							// The same offsets index both data and buffer. The layout is a 4-byte
							// field, a 1-byte field, a 4-byte device type, then length-prefixed
							// name, serial number, MAC and uptime, and optionally product and
							// module names. With a 5-byte name, the name length sits at offset 9,
							// the name at 10 to 14 and the serial length at 15.
							if(dataLength > 0){
								int begin_index = 0;
								int index = 0;
								int length = 4;
								// serial number field, value not used
								DataTransform.getInstance()
										.getIntFromIntArray(begin_index, length, data);
								begin_index += length;
								length = 1;
								int deviceTypeNameLength = data[begin_index];
	
								begin_index += length;
								length = 4;
								index = DataTransform.getInstance().getIntFromIntArray(
										begin_index, length, data);
								deviceType = index;
	
								begin_index += length;
								length = 1;
								int deviceNameLength = data[begin_index];
	
								begin_index += length;
								length = deviceNameLength;
								deviceName = DataTransform.getInstance()
										.getStringFromByteArray(begin_index, length,
												buffer);
	
								begin_index += length;
								length = 1;
								int serialNumberLength = data[begin_index];
	
								// skip the serial number
								begin_index += length;
								length = serialNumberLength;
	
								begin_index += length;
								length = 1;
								int macAddressLength = data[begin_index];
	
								begin_index += length;
								length = macAddressLength;
								// The MAC length comes from the record, but transferToMac formats
								// only 6 or 17 bytes; any other length gives the all-zero string.
								byte[] macAddressBuffer = new byte[macAddressLength];
								System.arraycopy(buffer, begin_index, macAddressBuffer, 0,
										macAddressBuffer.length);
								macAddress = transferToMac(macAddressBuffer);
	
								begin_index += length;
								length = 1;
								int sysUptimeLength = data[begin_index];
	
								begin_index += length;
								length = sysUptimeLength;
								// The uptime is copied from data rather than buffer because
								// getSysUptime reads ints. Fewer than 8 entries make the uptime an
								// empty string.
								int[] sysUptimeBuffer = new int[sysUptimeLength];
								System.arraycopy(data, begin_index, sysUptimeBuffer, 0,
										sysUptimeBuffer.length);
								sysUptime = getSysUptime(sysUptimeBuffer);
	
								begin_index += length;
								// A record that ends after the uptime keeps both flags 0 and both
								// names empty. A longer record is read for both names, and the
								// flags are set to 1 as each name is read.
								if (begin_index < dataLength) {
									length = 1;
									int productNameLength = data[begin_index];
	
									begin_index += length;
									length = productNameLength;
									productName = DataTransform.getInstance()
											.getStringFromByteArray(begin_index, length,
													buffer);
									productNameFlag = 1;
	
									begin_index += length;
									length = 1;
									int moduleNameLength = data[begin_index];
	
									begin_index += length;
									length = moduleNameLength;
									moduleName = DataTransform.getInstance()
											.getStringFromByteArray(begin_index, length,
													buffer);
									moduleNameFlag = 1;
	
									begin_index += length;
								}
							}
						}
					} catch (Exception e) {
						// Reading past the end of a short or malformed record lands here, and the
						// agent is then not registered at all.
						System.err.println("createAndUpdateNewAgent exception device Ip = "
								+ deviceIp);
						return null;
					}
				}

				return baseServiceIF.getDevicesManagerIF()
						.createAndUpdateAgentDelegate(deviceType, deviceIp,
								port, macAddress, deviceName, sysUptime,
								productNameFlag, productName, moduleNameFlag,
								moduleName, baseServiceIF);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Six raw bytes are formatted by byteArrayToMac. Seventeen bytes are taken as text and
	 * upper-cased. Any other length, including 0, gives the fixed all-zero string.
	 */
	private String transferToMac(byte[] bytes) {
		int length = bytes.length;
		String macAddress = "";
		switch (length) {
		case 6:
			macAddress = DataTransform.getInstance().byteArrayToMac(bytes);
			break;
		case 17:
			macAddress = new String(bytes).toUpperCase();
			break;
		default:
			macAddress = "00:00:00:00:00:00";
			break;
		}
		return macAddress;
	}

	private String getSysUptime(int[] sysUptimeBuffer) {
		// The choice part prints nothing for 0 days, "1 day, " for exactly one day and "n days, "
		// above that, followed by h:mm:ss.hh.
		String formatPattern = "{0,choice,0#|1#1 day, |1<{0,number,integer} days, }{1,number,integer}:{2,number,00}:{3,number,00}.{4,number,00}";
		String sysUptime = "";
		if (sysUptimeBuffer.length >= 8) {

			// uptime in hundredths of a second
			long period = DataTransform.getInstance().getLongFromIntArray(0, 8,
					sysUptimeBuffer);

			// For example, 8646123 hundredths gives 1 day with 6123 left, then 0 hours, 1 minute
			// with 123 left, 1 second and 23 hundredths. That formats as 1 day, 0:01:01.23.
			long numberOfDays = period / (100 * 60 * 60 * 24);
			period = period % (100 * 60 * 60 * 24);

			long numberOfHours = period / (100 * 60 * 60);
			period = period % (100 * 60 * 60);

			long numberOfMinutes = period / (100 * 60);
			period = period % (100 * 60);

			long numberOfSeconds = period / (100);
			period = period % (100);

			long numberOfHSeconds = period;

			Long[] values = new Long[] { numberOfDays, numberOfHours,
					numberOfMinutes, numberOfSeconds, numberOfHSeconds };
			sysUptime = MessageFormat.format(formatPattern, (Object[]) values);
		}
		return sysUptime;
	}
}
