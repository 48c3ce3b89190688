/*
 * Receives SNMP traps over a socket, turns the ones it recognises into AlarmInfo records and hands
 * them to the alarm service. processPdu routes by PDU type, then trap_v1 routes by enterprise OID
 * prefix to one of three parsers, each tagging the record with a trap device type 1, 2 or 3.
 * addOrUpdateAlarm then finds the sending agent, looks up the matching alarm setting and either
 * fires device listeners or records, raises and announces the alarm. Nothing listens until
 * setTrapListenPort is called, because that is what builds the listener.
 */
package com.cysavo.alarm.receiver;

import com.cysavo.alarm.bean.AlarmSettingInfo;
import com.cysavo.alarm.service.AlarmServiceIF;
import com.cysavo.alarm.tools.AlarmHistoryTools;
import com.cysavo.alarm.tools.AlarmTools;
import com.cysavo.alarm.tools.DeviceLogTools;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.common.tools.Translate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.TransportMapping;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TcpAddress;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultTcpTransportMapping;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.MultiThreadedMessageDispatcher;
import org.snmp4j.util.ThreadPool;

/**
 * Registered as the command responder of its own Snmp session, so snmp4j calls processPdu on its
 * dispatcher pool threads.
 */
public class TrapReceiver implements CommandResponder {
	
	private static final int TRAP_THREADPOOL_SIZE = 2;
	private static final String TRAP_PROTOC0L = "UDP";
	/**
	 * Resolved once when the class loads and shared by every instance.
	 */
	private static final String TRAP_LISTEN_IP = NetworkInterfaceTools.getInstance().getNetworkIP();
	private int trapListenPort = 162;
	/**
	 * Listen address in the form that GenericAddress.parse accepts; setTrapListenPort rebuilds it
	 * with the port appended.
	 */
	private String TRAP_ADDRESS = TRAP_PROTOC0L + ":" + TRAP_LISTEN_IP + "/";

	private AlarmServiceIF alarmServiceIF;

	public TrapReceiver(AlarmServiceIF alarmServiceIF) {
		this.alarmServiceIF = alarmServiceIF;
	}

	/**
	 * Each call builds a new two-thread dispatcher, transport and Snmp session bound to the
	 * current address. Any failure, such as the port already being in use, is logged and leaves no
	 * listener.
	 */
	private void initTrapReceiver() {
		MultiThreadedMessageDispatcher dispatcher;
		ThreadPool threadPool;
		try {
			threadPool = ThreadPool.create("Trap", TRAP_THREADPOOL_SIZE);
			dispatcher = new MultiThreadedMessageDispatcher(threadPool,
					new MessageDispatcherImpl());

			// The system property, when set, replaces the address built from the local IP and
			// port.
			Address listenAddress = GenericAddress.parse(System.getProperty(
					"snmp4j.listenAddress", TRAP_ADDRESS));
			TransportMapping transportMapping;

			// Any parsed address that is not UDP is treated as TCP.
			if (listenAddress instanceof UdpAddress) {
				transportMapping = new DefaultUdpTransportMapping(
						(UdpAddress) listenAddress);
			} else {
				transportMapping = new DefaultTcpTransportMapping(
						(TcpAddress) listenAddress);
			}

			Snmp snmp = new Snmp(dispatcher, transportMapping);
			snmp.getMessageDispatcher().addMessageProcessingModel(new MPv1());
			snmp.getMessageDispatcher().addMessageProcessingModel(new MPv2c());
			snmp.getMessageDispatcher().addMessageProcessingModel(new MPv3());

			// The USM is added to the process-wide SecurityModels singleton, so every Snmp session
			// in the JVM sees it.
			USM usm = new USM(SecurityProtocols.getInstance(), new OctetString(
					MPv3.createLocalEngineID()), 0);
			SecurityModels.getInstance().addSecurityModel(usm);
			snmp.listen();
			// The responder is registered only after the session starts listening.
			snmp.addCommandResponder(this);
		} catch (Exception e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	/**
	 * Only PDU types -92 and -89 are routed; any other type or a null PDU is dropped.
	 */
	public void processPdu(CommandResponderEvent respEvnt) {
		PDU pdu = respEvnt.getPDU();
		if (pdu != null) {
			switch (pdu.getType()) {
			case -92: {
				trap_v1(pdu);
				break;
			}
			case -89: {
				trap_v2_v3(pdu);
				break;
			}
			default: {
				break;
			}
			}
		}
	}

	/**
	 * The enterprise prefix picks the parser, and the first match wins. A PDU from any other
	 * enterprise is ignored.
	 */
	private void trap_v1(PDU pdu) {
		if (!(pdu instanceof PDUv1)) {
			return;
		}
		String enterprise = ((PDUv1) pdu).getEnterprise().toString();
		if (enterprise.startsWith("1.3.6.1.4.1.1070.3.1.1")) {
			handleOldAgentSeriesTrap4V1(pdu);
		} else if (enterprise.startsWith("1.3.6.1.4.1.38295.2")) {
			handleNewAgentSeriesTrap4V1(pdu, enterprise);
		} else if (enterprise.startsWith("1.3.6.1.4.1.38295.1000.1.3")) {
			handleServerSeriesTrap4V1(pdu, enterprise);
		}
	}


	/**
	 * Parses the variable's text form, so "12" gives 12 and "abc" or a null variable gives null,
	 * which callers treat as a reason to drop the trap.
	 */
	private static Integer parseInteger(Variable variable) {
		if (variable == null) {
			return null;
		}
		try {
			return Integer.valueOf(Integer.parseInt(variable.toString()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Needs at least six bindings with an OctetString first. It reads the device name from binding
	 * 0, the channel from binding 2 and the description from binding 5, and takes the IP from the
	 * PDU's agent address.
	 */
	@SuppressWarnings("unchecked")
	private void handleOldAgentSeriesTrap4V1(PDU pdu) {
		String trapIp = ((PDUv1) pdu).getAgentAddress().toString();
		Vector<? extends VariableBinding> oids = pdu.getVariableBindings();
		if (oids == null || oids.size() < 6
				|| !(oids.get(0).getVariable() instanceof OctetString)) {
			return;
		}
		String deviceName = new String(
				((OctetString) oids.get(0).getVariable()).getValue());
		Integer trapChannelValue = parseInteger(oids.get(2).getVariable());
		if (trapChannelValue == null) {
			return;
		}
		int trapChannel = trapChannelValue.intValue();
		String trapDescription = oids.get(5).getVariable().toString();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String trapOccurrenceTime = df.format(new Date());
		// The trap OID is binding 0's OID minus its last two components: for example "1.2.3.4.5"
		// becomes "1.2.3". If the OID has too few dots, the trap is dropped.
		String trapOid = oids.get(0).getOid().toString();
		int lastDot = trapOid.lastIndexOf(".");
		if (lastDot < 0) {
			return;
		}
		trapOid = trapOid.substring(0, lastDot);
		lastDot = trapOid.lastIndexOf(".");
		if (lastDot < 0) {
			return;
		}
		trapOid = trapOid.substring(0, lastDot);

		int specific = ((PDUv1) pdu).getSpecificTrap();

		AlarmInfo alarmInfo = new AlarmInfo();
		alarmInfo.setSpecific(specific);
		alarmInfo.setTrapOid(trapOid);
		alarmInfo.setTrapIp(trapIp);
		alarmInfo.setDeviceName(deviceName);
		alarmInfo.setTrapChannel(trapChannel);
		alarmInfo.setTrapOccurrenceTime(trapOccurrenceTime);
		alarmInfo.setTrapDescription(trapDescription);
		alarmInfo.setTrapDeviceType(1);
		addOrUpdateAlarm(alarmInfo);
	}

	/**
	 * Needs at least six bindings with an OctetString first. Bindings 0 to 5 give name, IP, MAC,
	 * unused, severity and description, and the MAC is upper-cased so that the MAC lookup in
	 * addOrUpdateAlarm matches it.
	 */
	@SuppressWarnings("unchecked")
	private void handleNewAgentSeriesTrap4V1(PDU pdu, String enterprise) {
		Vector<? extends VariableBinding> vbs = pdu.getVariableBindings();
		if (vbs == null || vbs.size() < 6
				|| !(vbs.get(0).getVariable() instanceof OctetString)) {
			return;
		}
		String deviceName = new String(((OctetString) vbs.get(0).getVariable())
				.getValue());
		String trapIp = vbs.get(1).getVariable().toString();
		String trapMac = vbs.get(2).getVariable().toString();
		trapMac = trapMac.toUpperCase();

		Integer severityValue = parseInteger(vbs.get(4).getVariable());
		if (severityValue == null) {
			return;
		}
		int severity = severityValue.intValue();
		String trapDescription = vbs.get(5).getVariable().toString();

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String trapOccurrenceTime = df.format(new Date());

		int specific = ((PDUv1) pdu).getSpecificTrap();

		// The trap OID is the enterprise plus the specific trap number: enterprise
		// "1.3.6.1.4.1.38295.2.3.10.1" with specific 0 gives "1.3.6.1.4.1.38295.2.3.10.1.0".
		StringBuffer buf = new StringBuffer();
		buf.append(enterprise);
		buf.append(".");
		buf.append(specific);
		String trapOid = buf.toString();

		AlarmInfo alarmInfo = new AlarmInfo();
		alarmInfo.setSpecific(specific);
		alarmInfo.setTrapOid(trapOid);
		alarmInfo.setDeviceName(deviceName);
		alarmInfo.setTrapIp(trapIp);
		alarmInfo.setTrapMac(trapMac);

		// Severities 1 to 5 map to info through clear; any other value leaves the level unset by
		// this method.
		switch (severity) {
		case 1: {
			alarmInfo.setTrapLevel(AlarmInfo.TRAP_LEVEL_IS_INFO);
			break;
		}
		case 2: {
			alarmInfo.setTrapLevel(AlarmInfo.TRAP_LEVEL_IS_WARNING);
			break;
		}
		case 3: {
			alarmInfo.setTrapLevel(AlarmInfo.TRAP_LEVEL_IS_MAJOR);
			break;
		}
		case 4: {
			alarmInfo.setTrapLevel(AlarmInfo.TRAP_LEVEL_IS_CRITICAL);
			break;
		}
		case 5: {
			alarmInfo.setTrapLevel(AlarmInfo.TRAP_LEVEL_IS_CLEAR);
			break;
		}
		default: {
			break;
		}
		}

		alarmInfo.setTrapOccurrenceTime(trapOccurrenceTime);
		alarmInfo.setTrapDescription(trapDescription);
		alarmInfo.setTrapDeviceType(2);

		// This enterprise also needs binding 7 as the sub-type position. If it is missing or not
		// numeric, the whole trap is dropped.
		if (enterprise.equals("1.3.6.1.4.1.38295.2.3.10.1")) {
			if (vbs.size() < 8) {
				return;
			}
			Integer subTypePositionValue = parseInteger(vbs.get(7)
					.getVariable());
			if (subTypePositionValue == null) {
				return;
			}
			int subTypePosition = subTypePositionValue.intValue();
			alarmInfo.setSubTypePosition(subTypePosition);
		}

		addOrUpdateAlarm(alarmInfo);
	}

	/**
	 * Needs at least nine bindings. Unlike the other parsers, a binding of the wrong type does not
	 * drop the trap; its field keeps the default "" or 0.
	 */
	@SuppressWarnings("unchecked")
	private void handleServerSeriesTrap4V1(PDU pdu, String enterprise) {
		Vector<? extends VariableBinding> variableBindings = pdu.getVariableBindings();
		if (variableBindings == null || variableBindings.size() < 9) {
			return;
		}
		String deviceName = "";
		Variable variable = variableBindings.get(0).getVariable();
		if (variable instanceof OctetString) {
			OctetString octetString = (OctetString) variable;
			deviceName = new String(octetString.getValue());
		}

		String deviceIp = "";
		variable = variableBindings.get(1).getVariable();
		if (variable instanceof OctetString) {
			OctetString ipAddress = (OctetString) variable;
			deviceIp = new String(ipAddress.getValue());
		}

		String deviceMac = "";
		variable = variableBindings.get(2).getVariable();
		if (variable instanceof OctetString) {
			OctetString octetString = (OctetString) variable;
			deviceMac = new String(octetString.getValue());
			deviceMac = deviceMac.toUpperCase();
		}

		int eventType = 0;
		variable = variableBindings.get(4).getVariable();
		if (variable instanceof Integer32) {
			Integer32 integer32 = (Integer32) variable;
			eventType = integer32.getValue();
		}

		String trapChannelId = "";
		variable = variableBindings.get(5).getVariable();
		if (variable instanceof OctetString) {
			OctetString octetString = (OctetString) variable;
			trapChannelId = new String(octetString.getValue());
		}

		int severity = 0;
		variable = variableBindings.get(6).getVariable();
		if (variable instanceof Integer32) {
			Integer32 integer32 = (Integer32) variable;
			severity = integer32.getValue();
		}

		String trapDescription = "";
		variable = variableBindings.get(8).getVariable();
		if (variable instanceof OctetString) {
			OctetString octetString = (OctetString) variable;
			trapDescription = new String(octetString.getValue());
		}

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String trapOccurrenceTime = df.format(new Date());

		int specificTrap = ((PDUv1) pdu).getSpecificTrap();

		// The OID adds the event type as a third level: enterprise E, specific 2 and event type 7
		// give "E.2.7".
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(enterprise);
		stringBuffer.append(".");
		stringBuffer.append(specificTrap);
		stringBuffer.append(".");
		stringBuffer.append(eventType);
		String trapOid = stringBuffer.toString();

		AlarmInfo alarmInfo = new AlarmInfo();
		alarmInfo.setSpecific(specificTrap);
		alarmInfo.setTrapOid(trapOid);
		alarmInfo.setDeviceName(deviceName);
		alarmInfo.setTrapIp(deviceIp);
		alarmInfo.setTrapMac(deviceMac);
		alarmInfo.setTrapChannelId(trapChannelId);

		// Only severities 1 to 4 are mapped, so this series never produces a clear level here.
		switch (severity) {
		case 1: {
			alarmInfo.setTrapLevel(AlarmInfo.TRAP_LEVEL_IS_INFO);
			break;
		}
		case 2: {
			alarmInfo.setTrapLevel(AlarmInfo.TRAP_LEVEL_IS_WARNING);
			break;
		}
		case 3: {
			alarmInfo.setTrapLevel(AlarmInfo.TRAP_LEVEL_IS_MAJOR);
			break;
		}
		case 4: {
			alarmInfo.setTrapLevel(AlarmInfo.TRAP_LEVEL_IS_CRITICAL);
			break;
		}
		default: {
			break;
		}
		}

		alarmInfo.setTrapOccurrenceTime(trapOccurrenceTime);
		alarmInfo.setTrapDescription(trapDescription);
		alarmInfo.setTrapDeviceType(3);

		addOrUpdateAlarm(alarmInfo);
	}

	private void trap_v2_v3(PDU pdu) {
		return;
	}

	/**
	 * If no agent matches, the alarm is discarded. Otherwise the agent's device type drives name
	 * and description fixes, setting lookup, listener events, history, the alarm list, sound and
	 * email.
	 */
	private void addOrUpdateAlarm(AlarmInfo alarmInfo) {

		AgentDelegateIF agentIF = null;
		int trapDeviceType = alarmInfo.getTrapDeviceType();
		switch (trapDeviceType) {
		// Type 1 matches by IP; when several agents share the IP, the last one with status 1 wins.
		// Types 2 and 3 match by the MAC string.
		case 1: {
			List<AgentDelegateIF> agentList = alarmServiceIF.getBaseServiceIF()
					.getDevicesManagerIF()
					.getAgentDelegateByIp(alarmInfo.getTrapIp());
			for (AgentDelegateIF oldAgentIF : agentList) {
				AgentDelegate agent = (AgentDelegate) oldAgentIF;
				if (agent.getStatus() == 1) {
					agentIF = agent;
				}
			}
			break;
		}
		case 2:
		case 3: {
			agentIF = alarmServiceIF.getBaseServiceIF().getDevicesManagerIF()
					.getAgentDelegate(alarmInfo.getTrapMac());
			break;
		}
		default: {
			break;
		}
		}

		if (agentIF != null) {
			AgentDelegate agent = (AgentDelegate) agentIF;

			// For these device types the agent's own name replaces the name from the trap. Type
			// 6200 logs every alarm that is not clear to the device log.
			switch (agent.getDeviceType()) {
			case 1151:
			case 1152:
			case 1153:
			case 1154:
			case 1155:
			case 1156:
			case 1201:
			case 1211: {
				String deviceName = agent.getName();
				alarmInfo.setDeviceName(deviceName);

				if (alarmInfo.getTrapOid().equals("1.3.6.1.4.1.1070.3.1.1.18")) {
					alarmInfo.setTrapDescription("Insufficient memory");
				}
				break;
			}
			case 6200: {
				if (alarmInfo.getTrapLevel() != AlarmInfo.TRAP_LEVEL_IS_CLEAR) {
					DeviceLogTools.getInstance().addDeviceLogInfo(alarmInfo);
				}
				break;
			}
			default: {
				break;
			}
			}

			// The device type is passed as a string key. Types 10, 67 to 69, 71 and 2210 fall back to
			// the DCP3000 lookups when no setting matches.
			AlarmSettingInfo alarmSettingInfo = alarmServiceIF
					.getAlarmSettingIF()
					.getAlarmSettingInfoByDeviceTypeOrOid(
							String.valueOf(agent.getDeviceType()),
							alarmInfo.getTrapOid());
			alarmInfo.setDeviceType(agent.getDeviceType());
			List<AlarmSettingInfo> alarmSettingInfos = alarmServiceIF
					.getAlarmSettingIF()
					.getAlarmSettingInfoListByDeviceType(
							String.valueOf(agent.getDeviceType()));
			// When no setting matches, these device types get a second lookup by OID and agent.
			// That lookup also replaces the setting list used by checkAlarmInfo.
			if (alarmSettingInfo == null) {
				switch (agent.getDeviceType()) {
				case 10:
				case 67:
				case 68:
				case 69:
				case 71:
				case 2210: {
					alarmSettingInfo = alarmServiceIF.getAlarmSettingIF()
							.getDCP3000AlarmSettingInfoByDeviceTypeOrOid(
									alarmInfo.getTrapOid(), agent);

					alarmInfo.setDeviceType(agent.getDeviceType());
					alarmSettingInfos = alarmServiceIF.getAlarmSettingIF()
							.getDCP3000AlarmSettingInfoListByDeviceType(agent);
				}
					break;
				}
			}
			// checkAlarmInfo runs before the display test, so it can change level, description and
			// completion even for settings that are not displayed.
			if (alarmSettingInfo != null) {
				checkAlarmInfo(alarmSettingInfos, alarmSettingInfo, alarmInfo);
				// Three setting OIDs only fire device listeners and never reach history or the
				// alarm list. For the first one, the description is read as a hex string and its
				// bytes are passed on.
				if (alarmSettingInfo.isDisplay()) {
					if (alarmSettingInfo.getOid().equals("1.3.6.1.4.1.1070.3.1.1.31")) {
						byte[] data = Translate.getInstance().hexStringToByteArray(
								alarmInfo.getTrapDescription());
						agent.getBaseServiceIF().getDevicesManagerIF()
								.fireDeviceCIAlarmListeners(agent, data);
					} else if (alarmSettingInfo.getOid().equals("1.3.6.1.4.1.1070.3.1.1.30")) {
						agent.getBaseServiceIF().getDevicesManagerIF()
								.fireDeviceCIAlarmListeners(agent, null);
					} else if (alarmSettingInfo.getOid().equals("1.3.6.1.4.1.38295.2.3.10.1.0")) {
						agent.getBaseServiceIF().getDevicesManagerIF()
								.fireDeviceInsertPullOutAlarmListener(agent);
					} else {
						boolean alarmFlag = false;
						switch (trapDeviceType) {
						// For old agents the level comes from the setting unless the setting's OID
						// equals its contrary OID; in that case the level set in checkAlarmInfo
						// stands. The agent id is stored as the MAC.
						case 1: {
							alarmInfo.setTrapMac(agent.getId());
							String trap_id = alarmSettingInfo.getOid();
							String contrary_oid = alarmSettingInfo
									.getContrary_oid();
							if (!trap_id.equals(contrary_oid)) {
								alarmInfo.setTrapLevel(AlarmTools
										.getLevelByString(alarmSettingInfo
												.getTrap_level()));
							}
							alarmFlag = alarmServiceIF.getAlarmManagerIF()
									.checkOldDeviceAlarmUpdate(alarmInfo,
											alarmSettingInfo);
							break;
						}
						case 2: {
							// Clear levels from the trap survive; any other level is replaced by
							// the setting's level.
							if (alarmInfo.getTrapLevel() != AlarmInfo.TRAP_LEVEL_IS_CLEAR) {
								alarmInfo.setTrapLevel(AlarmTools
										.getLevelByString(alarmSettingInfo
												.getTrap_level()));
							}
							alarmFlag = alarmServiceIF.getAlarmManagerIF()
									.checkNewDeviceAlarmUpdate(alarmInfo,
											alarmSettingInfo);
							break;
						}
						case 3: {
							if (alarmInfo.getTrapLevel() != AlarmInfo.TRAP_LEVEL_IS_CLEAR) {
								alarmInfo.setTrapLevel(AlarmTools
										.getLevelByString(alarmSettingInfo
												.getTrap_level()));
							}
							alarmFlag = alarmServiceIF.getAlarmManagerIF()
									.checkServerSeriesAlarmUpdate(alarmInfo,
											alarmSettingInfo);
							break;
						}
						default:
							break;
						}

						// Every alarm that reaches this point goes into history, whatever the
						// manager check returned.
						AlarmHistoryTools.getInstance().addAlarmInfo(alarmInfo);

						// The alarm is added, sounded and emailed only when the manager check
						// returns false and the level is not clear.
						if (!alarmFlag && alarmInfo.getTrapLevel() != AlarmInfo.TRAP_LEVEL_IS_CLEAR) {
							alarmServiceIF.getAlarmManagerIF().addTrap(
									alarmInfo);
							audio_alarm(alarmInfo, alarmSettingInfo);
							send_email(alarmInfo, alarmSettingInfo);
						}
					}
				}
			} else {
				// Without a setting, only the insert and pull-out OID still fires its listener.
				if (alarmInfo.getTrapOid().equals("1.3.6.1.4.1.38295.2.3.10.1.0")) {
					agent.getBaseServiceIF().getDevicesManagerIF()
							.fireDeviceInsertPullOutAlarmListener(agent);
				}
			}
		}
	}

	/**
	 * First adjusts the alarm when the setting's OID equals its contrary OID, then copies the
	 * display flag from the first setting whose OID equals the trap OID.
	 */
	private void checkAlarmInfo(
			List<AlarmSettingInfo> alarmSettingInfos,
			AlarmSettingInfo alarmSetting, AlarmInfo alarmInfo) {

		String oid = alarmSetting.getOid();
		String trap_oid = alarmSetting.getContrary_oid();

		// "Audio:Ok" becomes "Audio Ok" at info level and is marked complete. Any other
		// description is raised to critical, and every colon in it is replaced with a space.
		if (oid.equals(trap_oid)) {
			if (alarmInfo.getTrapDescription().equals("Audio:Ok")
					|| alarmInfo.getTrapDescription().equals("Video:Ok")) {
				alarmInfo.setTrapLevel(AlarmInfo.TRAP_LEVEL_IS_INFO);
				alarmInfo.setComplete(true);
				alarmInfo.setTrapDescription(alarmInfo.getTrapDescription()
						.replace(":", " "));
			} else {
				alarmInfo.setTrapLevel(AlarmInfo.TRAP_LEVEL_IS_CRITICAL);
				alarmInfo.setTrapDescription(alarmInfo.getTrapDescription()
						.replace(":", " "));
			}
		}

		// Types 1 and 2 copy the flag only if the description contains the setting's trap type.
		// Type 3 copies it unconditionally.
		for (AlarmSettingInfo alarmSettingInfo : alarmSettingInfos) {
			if (alarmSettingInfo.getOid().equals(alarmInfo.getTrapOid())) {

				int trapDeviceType = alarmInfo.getTrapDeviceType();
				switch (trapDeviceType) {
				case 1:
				case 2: {
					if (alarmInfo.getTrapDescription().contains(
							alarmSettingInfo.getTrap_type())) {
						alarmInfo.setDisplay(alarmSettingInfo.isDisplay());
					}
					break;
				}
				case 3: {
					alarmInfo.setDisplay(alarmSettingInfo.isDisplay());
					break;
				}
				default: {
					break;
				}
				}
				// The loop stops at the first OID match even when the description test failed.
				break;
			}
		}
	}

	/**
	 * Sound is queued only when the setting enables it.
	 */
	private void audio_alarm(AlarmInfo alarmInfo,
			AlarmSettingInfo alarmSettingInfo) {
		if (alarmSettingInfo.isAudio_alarm()) {
			alarmServiceIF.getSoundManagerIF().addSoundAlarm(alarmInfo);
		}
	}

	/**
	 * Email is sent only when the setting enables it.
	 */
	private void send_email(AlarmInfo alarmInfo,
			AlarmSettingInfo alarmSettingInfo) {
		if (alarmSettingInfo.isEmail_alarm()) {
			alarmServiceIF.getAlarmEmailManagerIF().sendEmail(alarmInfo);
		}
	}

	public int getTrapListenPort() {
		return trapListenPort;
	}

	/**
	 * Rebuilds the address with the new port, then starts a new listener. Each call creates
	 * another session, thread pool and USM registration.
	 */
	public void setTrapListenPort(int trapListenPort) {
		this.trapListenPort = trapListenPort;
		TRAP_ADDRESS = TRAP_PROTOC0L + ":" + TRAP_LISTEN_IP + "/"
				+ this.trapListenPort;
		initTrapReceiver();
	}
}
