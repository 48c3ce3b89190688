package com.cysavo.content.trap.service;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.content.trap.beans.TrapInfoBean;
import com.cysavo.content.trap.beans.params.TrapInfo;
import com.cysavo.content.trap.content.TrapConfigDestinationParameter;
import com.cysavo.content.trap.content.ValidateTrapInfoValues;
import com.cysavo.content.trap.oid.TrapInfoOIDs;
import com.cysavo.content.trap.service.interfaces.TrapServiceIF;

import java.util.ArrayList;
import java.util.List;

import org.snmp4j.smi.VariableBinding;
import org.snmp4j.util.TableEvent;

/**
 * Trap configuration service for one agent. Every method returns 3 when the agent is offline,
 * returns 0 on success, and otherwise returns a validation code.
 */
public class TrapServiceImpl implements TrapServiceIF {

	private AgentDelegateIF	agentIF;


	public TrapServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	public Object getData() {
		// Refresh the agent's TrapInfoBean
		getTrapInfo();
		return null;
	}

	public void apply(Object object) {
	}

	public AgentDelegateIF getAgentDelegateIF() {
		return this.agentIF;
	}

	// BEGIN for interface TrapServiceIF
	public int applyTrapConfigInfo(int index, String trapIp, int trapPort, String trapCommunity, int trapVersion,
			int trapAction) {
		// Here, we use snmp to communicate with agent.
		AgentDelegate agent = (AgentDelegate) agentIF;
		// status 3: agent offline
		if (agent.getStatus() == 3)
			return 3;
		int result = ValidateTrapInfoValues.getInstance().validateTrapInfo(trapIp, trapPort, trapAction);
		if (result != 0) {
			return result;
		}
		// Every column is written before the cached bean is changed. The bean is updated locally
		// instead of being re-read from the agent.
		sendTrapInfo(index, trapIp, trapPort, trapCommunity, trapVersion, trapAction);
		// The cache update expects the bean's list to already hold a row at position index-1, for
		// example from an earlier refresh. Otherwise get() throws.
		updateTrapInfo(index, trapIp, trapPort, trapCommunity, trapVersion, trapAction);
		return result;
	}

	public int applyTrapConfigCommand() {
		// 1. retrieve the agent
		AgentDelegate agent = (AgentDelegate) agentIF;
		if (agent.getStatus() == 3)
			return 3;
		// Only sends the command value 1. Rows must already have been written with
		// applyTrapConfigInfo.
		sendTrapConfigCommand();

		return 0;
	}

	public int refreshTrapConfigInfo() {
		AgentDelegate agent = (AgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}

		getTrapInfo();

		return 0;
	}

	// END for interface TrapServiceIF

	/**
	 * Retrieve the TrapConfigDestination Table configuration information from
	 * agent and store it in the agent's TrapInfoBean.
	 */
	private void getTrapInfo() {

		// The bean's own list is cleared and refilled in place. If the read throws, the list
		// keeps its previous rows.
		AgentDelegate agent = (AgentDelegate) agentIF;
		TrapInfoBean trapInfoBean = (TrapInfoBean) agent.getBean(TrapInfoBean.class.getSimpleName());
		TrapInfo trapInfo = null;
		List<TrapInfo> trapInfos = trapInfoBean.getTrapInfos();
		List<TableEvent> tableEventList = null;

		if (trapInfos == null) {
			trapInfos = new ArrayList<TrapInfo>();
		}
		List<TrapInfo> readInfos = new ArrayList<TrapInfo>();

		// 1. Get the table values
		SnmpManagerIF snmpManagerIF = agent.getBaseServiceIF().getSnmpManagerIF();
		String targetIp = agent.getIp();
		try {
			// Each TableEvent is one row, with columns in the order of OID_TRAP_CONFIG_TABLE.
			tableEventList = snmpManagerIF.getTableValues(TrapInfoOIDs.OID_TRAP_CONFIG_TABLE, targetIp);
			if (tableEventList != null) {
				VariableBinding[] variableBindings = null;
				VariableBinding variableBinding = null;

				for (TableEvent tableEvent : tableEventList) {
					trapInfo = new TrapInfo();

					// 2. Retrieve values corresponding to the columns and set it to the
					// TrapInfo
					variableBindings = tableEvent.getColumns();
					// column 1: index
					variableBinding = variableBindings[0];
					int index = variableBinding.getVariable().toInt();
					trapInfo.setIndex(index);
					// column 2: TrapConfigDestinationIp
					String trapIP = variableBindings[1].toValueString();
					trapInfo.setTrapIP(trapIP);
					// column 3: TrapConfigDestinationPort
					int trapPort = variableBindings[2].getVariable().toInt();
					trapInfo.setTrapPort(trapPort);
					// column 4: TrapConfigDestinationCommunity
					String trapCommunity = variableBindings[3].toValueString();
					// Any community other than "private", including an empty one, is shown as
					// "public".
					if (!trapCommunity.equals("private")) {
						trapCommunity = "public";
					}
					trapInfo.setTrapCommunity(trapCommunity);
					// column 5: TrapConfigDestinationVersion
					int version = variableBindings[4].getVariable().toInt();
					trapInfo.setTrapVersion(version);
					// column 6: TrapConfigDestinationAction
					int action = variableBindings[5].getVariable().toInt();
					trapInfo.setTrapAction(action);

					// 3. Add the trap info to the list.
					readInfos.add(trapInfo);
				}
			}

			if (trapInfos.size() != 0) {
				trapInfos.clear();
			}
			trapInfos.addAll(readInfos);

			// Shrinks the backing array to the row count, since the list lives on in the bean.
			if (trapInfos instanceof ArrayList<?>) {
				((ArrayList<?>) trapInfos).trimToSize();
			}

			trapInfoBean.setTrapInfos(trapInfos);

		} catch (Exception e) {
			// Errors are only printed. Callers such as refreshTrapConfigInfo still return 0.
			e.printStackTrace();
			return;
		}

	}

	/**
	 * Send the trap destination row values to the agent.
	 */
	private void sendTrapInfo(int index, String trapIp, int trapPort, String trapCommunity, int trapVersion,
			int trapAction) {
		// 1. retrieve the agent
		AgentDelegate agent = (AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getBaseServiceIF().getSnmpManagerIF();
		String targetIp = agent.getIp();

		// 2. Put the values into the agent

		// send column 1(index) of the row.
		snmpManagerIF.sendIntegerToAgent(index, TrapInfoOIDs.OID_TRAP_CONFIG_DESTINATION_INDEX + "." + String.valueOf(index), targetIp);
		// send column 2(TrapConfigDestinationIP) of the row.
		if (!trapIp.equals("0.0.0.0")) {
			snmpManagerIF.sendIPVariableToAgent(trapIp, TrapInfoOIDs.OID_TRAP_CONFIG_DESTINATION_IP + "." + String.valueOf(index),targetIp);
		}
		// send column 3(TrapConfigDestinationPort) of the row.
		snmpManagerIF.sendIntegerToAgent(trapPort, TrapInfoOIDs.OID_TRAP_CONFIG_DESTINATION_PORT + "." + String.valueOf(index), targetIp);
		// send column 4(TrapConfigDestinationCommunity) of the row.
		snmpManagerIF.sendStringVariableToAgent(trapCommunity, TrapInfoOIDs.OID_TRAP_CONFIG_DESTINATION_COMMUNITY + "." + String.valueOf(index), targetIp);
		// send column 5(TrapConfigDestinationVersion) of the row.
		snmpManagerIF.sendIntegerToAgent(trapVersion, TrapInfoOIDs.OID_TRAP_CONFIG_DESTINATION_VERSION + "." + String.valueOf(index), targetIp);
		// send column 6(TrapConfigDestinationAction) of the row.
		snmpManagerIF.sendIntegerToAgent(trapAction, TrapInfoOIDs.OID_TRAP_CONFIG_DESTINATION_ACTION + "." + String.valueOf(index) , targetIp);
	}

	private void updateTrapInfo(int index, String trapIp, int trapPort, String trapCommunity, int trapVersion,
			int trapAction) {

		AgentDelegate agent = (AgentDelegate) agentIF;
		TrapInfoBean trapInfoBean = (TrapInfoBean) agent.getBean(TrapInfoBean.class.getSimpleName());
		// Assumes rows are stored in index order starting at 1: index 1 maps to get(0).
		TrapInfo trapInfo = trapInfoBean.getTrapInfos().get(index - 1);

		trapInfo.setIndex(index);
		trapInfo.setTrapIP(trapIp);
		trapInfo.setTrapPort(trapPort);
		trapInfo.setTrapCommunity(trapCommunity);
		trapInfo.setTrapVersion(trapVersion);
		trapInfo.setTrapAction(trapAction);
	}

	/**
	 * Send the trap config command to the agent via
	 * OID_TRAP_CONFIG_DESTINATION_COMMAND.
	 */
	private void sendTrapConfigCommand() {
		// 1. retrieve the agent
		AgentDelegate agent = (AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getBaseServiceIF().getSnmpManagerIF();
		String targetIp = agent.getIp();
		// 2. Set the command to the agent.
		snmpManagerIF.sendIntegerToAgent(TrapConfigDestinationParameter.TRAP_CONFIG_DESTINATION_COMMAND,
				TrapInfoOIDs.OID_TRAP_CONFIG_DESTINATION_COMMAND, targetIp);
	}

}
