package com.cysavo.app.content.agentUDI4000MX.service;

import com.cysavo.app.content.agentUDI4000MX.content.ProgramFilterInfo;
import com.cysavo.app.content.agentUDI4000MX.content.UDI4000MXOIDs;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;

import java.util.ArrayList;
import java.util.List;

import org.snmp4j.PDU;

/**
 * Reading and writing the TS ID preference and filters the ASI and IP inputs of a UDI4000MX have in
 * common (UDI4000MXOIDs, input subtree ASI_INPUT or IP_INPUT).
 */
final class UDI4000MXFilterDispose {

	/** The null packet PID, sent as ECM range when no ticked program has one */
	static final int NO_PID = 8191;

	private UDI4000MXFilterDispose() {
	}

	static List<AgentPIDInfoMapping> readPidFilter(SnmpManagerIF snmp, String ip, String input, int source) {
		List<AgentPIDInfoMapping> filterPidInfos = new ArrayList<AgentPIDInfoMapping>();
		int[] values = toValues(snmp.getByteArrayParameterBy(input + UDI4000MXOIDs.PID_FILTER, ip));
		for (int i = 0; i + 1 < values.length; i += 2) {
			AgentPIDInfoMapping pidInfo = new AgentPIDInfoMapping();
			pidInfo.setChannel(source);
			pidInfo.setOldPid(values[i]);
			pidInfo.setNewPid(values[i + 1]);
			filterPidInfos.add(pidInfo);
		}
		return filterPidInfos;
	}

	/**
	 * The services of the program filter, each with the input's ECM range ("" when none).
	 */
	static List<ProgramFilterInfo> readProgramFilter(SnmpManagerIF snmp, String ip, String input, int source) {
		List<ProgramFilterInfo> programFilterInfos = new ArrayList<ProgramFilterInfo>();
		int[] values = toValues(snmp.getByteArrayParameterBy(input + UDI4000MXOIDs.PROGRAM_FILTER, ip));
		int ecmMin = snmp.getIntParameterBy(input + UDI4000MXOIDs.ECM_MIN_PID, ip);
		int ecmMax = snmp.getIntParameterBy(input + UDI4000MXOIDs.ECM_MAX_PID, ip);
		boolean hasEcm = ecmMin >= 0 && ecmMin < NO_PID && ecmMax >= 0 && ecmMax < NO_PID;
		for (int i = 0; i + 1 < values.length; i += 2) {
			ProgramFilterInfo programFilterInfo = new ProgramFilterInfo();
			programFilterInfo.setChannel(source);
			programFilterInfo.setIn_serviceId(values[i]);
			programFilterInfo.setOut_serviceId(values[i + 1]);
			programFilterInfo.setServiceName("");
			programFilterInfo.setEcmStart(hasEcm ? String.valueOf(ecmMin) : "");
			programFilterInfo.setEcmStop(hasEcm ? String.valueOf(ecmMax) : "");
			programFilterInfos.add(programFilterInfo);
		}
		return programFilterInfos;
	}

	/**
	 * TS ID preference, PID filter, ticked programs and ECM range (-2 = none: sent as 8191).
	 * @return true when every set was answered without error
	 */
	static boolean writeInputFilter(SnmpManagerIF snmp, String ip, String input, int tsIdPreference,
			List<AgentPIDInfoMapping> filterPidInfos, List<AgentPNInfoMapping> selectedPnInfos, int ecmMinPid,
			int ecmMaxPid) {
		List<Integer> pids = new ArrayList<Integer>();
		if (filterPidInfos != null) {
			for (AgentPIDInfoMapping pidInfo : filterPidInfos) {
				pids.add(pidInfo.getOldPid());
				pids.add(pidInfo.getNewPid());
			}
		}
		List<Integer> pns = new ArrayList<Integer>();
		if (selectedPnInfos != null) {
			for (AgentPNInfoMapping pnInfo : selectedPnInfos) {
				pns.add(pnInfo.getOldPn());
				pns.add(pnInfo.getNewPn());
			}
		}
		boolean sent = isSent(snmp.sendIntegerToAgent(tsIdPreference, input + UDI4000MXOIDs.TS_ID_PREFERENCE, ip));
		sent &= isSent(snmp.sendByteArrayToAgent(toBytes(pids), input + UDI4000MXOIDs.PID_FILTER, ip));
		sent &= isSent(snmp.sendByteArrayToAgent(toBytes(pns), input + UDI4000MXOIDs.PROGRAM_FILTER, ip));
		sent &= isSent(snmp.sendIntegerToAgent(ecmMinPid < 0 ? NO_PID : ecmMinPid, input + UDI4000MXOIDs.ECM_MIN_PID, ip));
		sent &= isSent(snmp.sendIntegerToAgent(ecmMaxPid < 0 ? NO_PID : ecmMaxPid, input + UDI4000MXOIDs.ECM_MAX_PID, ip));
		return sent;
	}

	/**
	 * As above, with the program filter and ECM range as readProgramFilter gives them, so a bean
	 * read from the device writes them back unchanged.
	 */
	static boolean writeInputFilter(SnmpManagerIF snmp, String ip, String input, int tsIdPreference,
			List<AgentPIDInfoMapping> filterPidInfos, List<ProgramFilterInfo> programFilterInfos) {
		List<AgentPNInfoMapping> pnInfos = new ArrayList<AgentPNInfoMapping>();
		int ecmMinPid = -2;
		int ecmMaxPid = -2;
		if (programFilterInfos != null) {
			for (ProgramFilterInfo programFilterInfo : programFilterInfos) {
				AgentPNInfoMapping pnInfo = new AgentPNInfoMapping();
				pnInfo.setChannel(programFilterInfo.getChannel());
				pnInfo.setOldPn(programFilterInfo.getIn_serviceId());
				pnInfo.setNewPn(programFilterInfo.getOut_serviceId());
				pnInfos.add(pnInfo);
				if (!"".equals(programFilterInfo.getEcmStart())) {
					ecmMinPid = Integer.parseInt(programFilterInfo.getEcmStart());
					ecmMaxPid = Integer.parseInt(programFilterInfo.getEcmStop());
				}
			}
		}
		return writeInputFilter(snmp, ip, input, tsIdPreference, filterPidInfos, pnInfos, ecmMinPid, ecmMaxPid);
	}

	static boolean isSent(PDU response) {
		return response != null && response.getErrorStatus() == 0;
	}

	/** 16-bit values, low byte first */
	static byte[] toBytes(List<Integer> values) {
		byte[] bytes = new byte[2 * values.size()];
		for (int i = 0; i < values.size(); i++) {
			bytes[2 * i] = (byte) (values.get(i) & 0xff);
			bytes[2 * i + 1] = (byte) ((values.get(i) >> 8) & 0xff);
		}
		return bytes;
	}

	static int[] toValues(byte[] bytes) {
		if (bytes == null) {
			return new int[0];
		}
		int[] values = new int[bytes.length / 2];
		for (int i = 0; i < values.length; i++) {
			values[i] = (bytes[2 * i] & 0xff) | ((bytes[2 * i + 1] & 0xff) << 8);
		}
		return values;
	}
}
