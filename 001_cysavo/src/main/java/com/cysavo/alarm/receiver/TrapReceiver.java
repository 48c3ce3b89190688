/*
 * Listens for SNMP traps, turns SNMPv1 traps from three device series into AlarmInfo records, and
 * passes them to the alarm service. Building the object opens the listener at once, and snmp4j
 * then calls processPdu. processPdu sends each v1 trap to one of three parsers, chosen by the
 * prefix of the trap's enterprise OID. Each parser reads fixed variable-binding positions, builds
 * a trap OID, marks the record with device type 1, 2 or 3, and calls addOrUpdateAlarm. That method
 * finds the sending agent and its alarm setting, adjusts the level and display fields through
 * checkAlarmInfo, and records history. It raises the list, sound and email alarms only when the
 * update check returns false and the level is not 5.
 */
package com.cysavo.alarm.receiver;

import com.cysavo.alarm.bean.AlarmSettingInfo;
import com.cysavo.alarm.service.AlarmServiceIF;
import com.cysavo.alarm.tools.AlarmHistoryTools;
import com.cysavo.alarm.tools.AlarmTools;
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
 * Trap接收器，接收Trap数据包
 * 
 */
public class TrapReceiver implements CommandResponder {

	/**
	 * Size of the snmp4j thread pool that dispatches incoming messages, so processPdu and
	 * everything it calls can run on two threads at once.
	 */
	private static final int TRAP_THREADPOOL_SIZE = 2;
	private static final String TRAP_PROTOC0L = "UDP";
	private static final String TRAP_LISTEN_IP = NetworkInterfaceTools.getInstance().getSelectedNetworkInterfaceInetAddress();
	/**
	 * 162 is the standard SNMP trap port.
	 */
	private static final int TRAP_LISTEN_PORT = 162;
	/**
	 * Default listen address in snmp4j's protocol:ip/port form, for example UDP:<selected
	 * interface address>/162; the snmp4j.listenAddress system property replaces it when set.
	 */
	private static final String TRAP_ADDRESS = TRAP_PROTOC0L + ":" + TRAP_LISTEN_IP + "/" + TRAP_LISTEN_PORT;

	/**
	 * Gives access to device lookup, alarm settings, the alarm manager, sound and email, all used
	 * by addOrUpdateAlarm.
	 */
	private AlarmServiceIF alarmServiceIF;
	
	/**
	 * Starts listening inside the constructor; if setup fails the error is only logged and the
	 * instance never receives traps.
	 */
	public TrapReceiver(AlarmServiceIF alarmServiceIF) {
		this.alarmServiceIF = alarmServiceIF; 
		initTrapReceiver();
	}
	
	private void initTrapReceiver() {
		try {
			ThreadPool threadPool = ThreadPool.create("Trap", TRAP_THREADPOOL_SIZE); 
			MultiThreadedMessageDispatcher dispatcher = new MultiThreadedMessageDispatcher(threadPool, new MessageDispatcherImpl());
			// 监听地址
			Address listenAddress = GenericAddress.parse(System.getProperty("snmp4j.listenAddress", TRAP_ADDRESS));
			// 传输协议
			TransportMapping transportMapping;
			// Any address that is not UDP is cast to TcpAddress, so an address that parses to
			// neither type throws ClassCastException, which the catch below logs.
			if (listenAddress instanceof UdpAddress) {
				transportMapping = new DefaultUdpTransportMapping((UdpAddress) listenAddress);
			} else {
				transportMapping = new DefaultTcpTransportMapping((TcpAddress) listenAddress);
			}
			Snmp snmp = new Snmp(dispatcher, transportMapping);
			// Registering the v1, v2c and v3 models lets the dispatcher decode all three versions,
			// but processPdu acts only on v1 traps.
			snmp.getMessageDispatcher().addMessageProcessingModel(new MPv1());
			snmp.getMessageDispatcher().addMessageProcessingModel(new MPv2c());
			snmp.getMessageDispatcher().addMessageProcessingModel(new MPv3());
			// The USM gets a fresh local engine ID and zero engine boots, and it is added to
			// snmp4j's process-wide SecurityModels singleton.
			USM usm = new USM(SecurityProtocols.getInstance(), new OctetString(MPv3.createLocalEngineID()), 0);
			SecurityModels.getInstance().addSecurityModel(usm);
			// Opens the transport, then registers this object so snmp4j calls processPdu for
			// incoming messages.
			snmp.listen();
			snmp.addCommandResponder(this); 
		} catch (Exception e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}

	}

	/**
	 * 处理PDU
	 */
    public void processPdu(CommandResponderEvent respEvnt) {
    	//接收到PDU数据包
    	PDU pdu = respEvnt.getPDU();
    	// Events without a PDU, and PDU types other than V1TRAP and TRAP, are ignored.
    	if (pdu != null) {
    		switch(pdu.getType()) {
        		case PDU.V1TRAP:	//Trap是V1版本时
        			trap_v1(pdu);
        			break;
        			
        		case PDU.TRAP:		//Trap不是V1版本时
        			trap_v2_v3(pdu);
        			break;
        			
        		default:
        			break;
        			
        	}
    	}	
    }


    /**
     * Trap是V1版本时,按enterprise分发给对应设备系列的处理方法
     * @param pdu
     */
    private void trap_v1(PDU pdu) {
    	// The enterprise OID picks the device series by prefix match; a trap whose prefix matches
    	// none of the three is dropped without logging.
    	String enterprise = ((PDUv1) pdu).getEnterprise().toString();
    	if (enterprise.startsWith("1.3.6.1.4.1.1070.3.1.1")) {
			//旧代理系列设备
    		handleOldAgentSeriesTrap4V1(pdu);
		} else if (enterprise.startsWith("1.3.6.1.4.1.38295.2")) {
			//新代理系列设备
			handleNewAgentSeriesTrap4V1(pdu, enterprise);
		} else if (enterprise.startsWith("1.3.6.1.4.1.38295.1000.1.3")) {
			//服务系列设备
			handleServerSeriesTrap4V1(pdu, enterprise);
		}
    }
    
    /**
     * 处理旧代理系列Trap
     * @param pdu
     */
    private void handleOldAgentSeriesTrap4V1(PDU pdu) {
    	//接收到TRAP主机的IP
    	String trapIp = ((PDUv1) pdu).getAgentAddress().toString();
		//返回的TRAP的属性列表
		Vector<VariableBinding> oids = pdu.getVariableBindings();
		//Trap发送设备的名字
		String deviceName = new String(((OctetString) oids.get(0).getVariable()).getValue());
		//接收到TRAP主机的通道
		int trapChannel = Integer.parseInt(oids.get(2).getVariable().toString());
		//接收到TRAP主机的故障内容
		String trapDescription = oids.get(5).getVariable().toString();
		
		/* 获取Trap接收时间 */
		String trapOccurrenceTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// Expects at least six bindings: an OctetString name at index 0, a decimal channel at
		// index 2 and the description at index 5; anything else throws before an alarm is built.
		String trapOid = oids.get(0).getOid().toString();
		// The two substring calls drop the last two OID components of the first binding, e.g.
		// 1.2.3.4.5 becomes 1.2.3, and that value is matched against alarm settings later.
		trapOid = trapOid.substring(0, trapOid.lastIndexOf("."));
		trapOid = trapOid.substring(0, trapOid.lastIndexOf("."));
		int specific = ((PDUv1) pdu).getSpecificTrap();
		AlarmInfo alarmInfo = new AlarmInfo();
		alarmInfo.setSpecific(specific);
		alarmInfo.setTrapOid(trapOid);
		alarmInfo.setTrapIp(trapIp);
		alarmInfo.setDeviceName(deviceName);
		alarmInfo.setTrapChannel(trapChannel);
		alarmInfo.setTrapOccurrenceTime(trapOccurrenceTime);
		alarmInfo.setTrapDescription(trapDescription);
		// Type 1 makes addOrUpdateAlarm find the agent by the PDU's agent address rather than by
		// MAC.
		alarmInfo.setTrapDeviceType(1);
		addOrUpdateAlarm(alarmInfo);
    }
    
    /**
     * 处理新代理系列Trap
     * @param pdu
     * @param enterprise
     */
    private void handleNewAgentSeriesTrap4V1(PDU pdu, String enterprise) {
		// Reads bindings 0, 1, 2, 4 and 5 with no type checks; binding 4 must hold a decimal
		// severity or parseInt throws.
		@SuppressWarnings("unchecked")
		Vector<VariableBinding> vbs = pdu.getVariableBindings();
		/* Trap发送设备的名字 */
		String deviceName = new String(((OctetString) vbs.get(0).getVariable()).getValue());
		/* Trap发送设备的IP */
		String trapIp = vbs.get(1).getVariable().toString();
		/* Trap发送设备的Mac */
		String trapMac = vbs.get(2).getVariable().toString();
		// Upper-cased before it is used as the agent lookup key in addOrUpdateAlarm.
		trapMac = trapMac.toUpperCase();
		/* 获取Trap报警级别 1(critical) ==> 0, 2(major) ==> 1, 3(minor) ==> 2, 4(warning) ==> 3, 5(info) ==> 5 */
		int severity = Integer.parseInt(vbs.get(4).getVariable().toString());
		/* Trap发送设备的故障内容 */
		String trapDescription = vbs.get(5).getVariable().toString();
		/* 获取Trap接收时间 */
		String trapOccurrenceTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		
		// The trap OID is the enterprise plus the specific trap number, e.g. enterprise 1.2.3 with
		// specific 7 gives 1.2.3.7.
		int specific = ((PDUv1) pdu).getSpecificTrap();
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
		// Severity outside 1 to 5 leaves the level as AlarmInfo created it; level 5 survives
		// addOrUpdateAlarm and keeps the alarm off the list, sound and email.
		switch (severity) {
			case 1:
				alarmInfo.setTrapLevel(0);
				break;
			case 2:
				alarmInfo.setTrapLevel(1);
				break;
			case 3:
				alarmInfo.setTrapLevel(2);
				break;
			case 4:
				alarmInfo.setTrapLevel(3);
				break;
			case 5:
				alarmInfo.setTrapLevel(5);
				break;
			default:
				break;
		}
		alarmInfo.setTrapOccurrenceTime(trapOccurrenceTime);
		alarmInfo.setTrapDescription(trapDescription);
		// Type 2 selects the MAC lookup and checkNewDeviceAlarmUpdate.
		alarmInfo.setTrapDeviceType(2);
		addOrUpdateAlarm(alarmInfo);
    }
    
    /**
     * 处理服务系列
     * @param pdu
     * @param enterprise
     */
    private void handleServerSeriesTrap4V1(PDU pdu, String enterprise) {
		// Each binding is type-checked, so a wrong type leaves the default empty string or 0, but
		// at least nine bindings must be present; indexes 3 and 7 are not read.
		Vector<?> variableBindings = pdu.getVariableBindings();
		String deviceName = ""; // Trap发送设备的名字                 
		VariableBinding vb = (VariableBinding) variableBindings.get(0);
		Variable variable = vb.getVariable();
		if (variable instanceof OctetString) {
			OctetString octetString = (OctetString) variable;
			deviceName = new String(octetString.getValue());
		}
		
		String deviceIp = ""; // Trap发送设备的IP                    
		vb = (VariableBinding) variableBindings.get(1);
		variable = vb.getVariable();
		if (variable instanceof OctetString) {
			OctetString ipAddress = (OctetString) variable;
			deviceIp = new String(ipAddress.getValue());
		}
		
		String deviceMac = ""; //Trap发送设备的Mac                  
		vb = (VariableBinding) variableBindings.get(2);
		variable = vb.getVariable();
		if (variable instanceof OctetString) {
			OctetString octetString = (OctetString) variable;
			deviceMac = new String(octetString.getValue());
			deviceMac = deviceMac.toUpperCase();
		}
		
		int eventType = 0; //事件类型
		vb = (VariableBinding) variableBindings.get(4);
		variable = vb.getVariable();
		if (variable instanceof Integer32) {
			Integer32 integer32 = (Integer32) variable;
			eventType = integer32.getValue();
		}
		
		String trapChannelId = ""; // 业务ID
		vb = (VariableBinding) variableBindings.get(5);
		variable = vb.getVariable();
		if (variable instanceof OctetString) {
			OctetString octetString = (OctetString) variable;
			trapChannelId = new String(octetString.getValue());
		}
		
		int severity = 0; // 获取Trap报警级别                     
		vb = (VariableBinding) variableBindings.get(6);
		variable = vb.getVariable();
		if (variable instanceof Integer32) {
			Integer32 integer32 = (Integer32) variable;
			severity = integer32.getValue();
		}
		
		String trapDescription = ""; // Trap发送设备的故障内容
		vb = (VariableBinding) variableBindings.get(8);
		variable = vb.getVariable();
		if (variable instanceof OctetString) {
			OctetString octetString = (OctetString) variable;
			trapDescription = new String(octetString.getValue());
		}
		
		String trapOccurrenceTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); // 获取Trap接收时间
		
		int specificTrap = ((PDUv1) pdu).getSpecificTrap();
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(enterprise);
		stringBuffer.append(".");
		stringBuffer.append(specificTrap);
		stringBuffer.append(".");
		stringBuffer.append(eventType);
		// The event type is appended as well, e.g. enterprise 1.2.3, specific 7 and event type 4
		// give 1.2.3.7.4.
		String trapOid = stringBuffer.toString();
		
		AlarmInfo alarmInfo = new AlarmInfo();
		alarmInfo.setSpecific(specificTrap);
		alarmInfo.setTrapOid(trapOid);
		alarmInfo.setDeviceName(deviceName);
		alarmInfo.setTrapIp(deviceIp);
		alarmInfo.setTrapMac(deviceMac);
		alarmInfo.setTrapChannelId(trapChannelId);
		// No case 5 here, so severity 5 and any value outside 1 to 4 leave the level as AlarmInfo
		// created it.
		switch (severity) {
			case 1:
				alarmInfo.setTrapLevel(0);
				break;
			case 2:
				alarmInfo.setTrapLevel(1);
				break;
			case 3:
				alarmInfo.setTrapLevel(2);
				break;
			case 4:
				alarmInfo.setTrapLevel(3);
				break;
			default:
				break;
		}
		alarmInfo.setTrapOccurrenceTime(trapOccurrenceTime);
		alarmInfo.setTrapDescription(trapDescription);
		// Type 3 selects the MAC lookup and checkServerSeriesAlarmUpdate.
		alarmInfo.setTrapDeviceType(3);
		addOrUpdateAlarm(alarmInfo);
    }
    
    /**
     * Drops the alarm with no further action when no agent matches, no setting matches the agent's
     * device type and trap OID, or the setting's display flag is false.
     */
    private void addOrUpdateAlarm(AlarmInfo alarmInfo) {
		AgentDelegateIF agentIF = null;
		int trapDeviceType = alarmInfo.getTrapDeviceType();
		switch (trapDeviceType) {
			case 1:
				// Among the agents registered under this IP, the last one with status 1 is used;
				// if none has status 1 the alarm is dropped.
				List<AgentDelegateIF> agentList = alarmServiceIF.getBaseServiceIF().getDevicesManagerIF().getAgentDelegateByIp(alarmInfo.getTrapIp());
				for (AgentDelegateIF oldAgentIF : agentList) {
					AgentDelegate agent = (AgentDelegate) oldAgentIF;
					if (agent.getStatus() == 1) {
						agentIF = agent;
					}
				}
				break;
				
			case 2:
				agentIF = alarmServiceIF.getBaseServiceIF().getDevicesManagerIF().getAgentDelegate(alarmInfo.getTrapMac());
				break;
				
			case 3:
				agentIF = alarmServiceIF.getBaseServiceIF().getDevicesManagerIF().getAgentDelegate(alarmInfo.getTrapMac());
				break;
		}
		
		if (agentIF != null) {
			AgentDelegate agent = (AgentDelegate) agentIF;
			AlarmSettingInfo alarmSettingInfo = alarmServiceIF.getAlarmSettingIF().getAlarmSettingInfoByDeviceTypeOrOid(String.valueOf(agent.getDeviceType()), alarmInfo.getTrapOid());
			alarmInfo.setDeviceType(agent.getDeviceType());
			List<AlarmSettingInfo> alarmSettingInfos = alarmServiceIF.getAlarmSettingIF().getAlarmSettingInfoListByDeviceType(String.valueOf(agent.getDeviceType()));
			if (alarmSettingInfo != null) {
				// checkAlarmInfo may change the level, description, complete flag and display flag
				// before the branches below read them.
				checkAlarmInfo(alarmSettingInfos, alarmSettingInfo, alarmInfo);
				if (alarmSettingInfo.isDisplay()) {
					// These two setting OIDs go to the agent's CI alarm listeners instead of the
					// alarm list: the first with bytes decoded from the hex description, the
					// second with null.
					if (alarmSettingInfo.getOid().equals("1.3.6.1.4.1.1070.3.1.1.31")) {
						/*将描述中的十六进制CI信息通知给设备的CI告警监听器*/
						byte[] data = Translate.getInstance().hexStringToByteArray(alarmInfo.getTrapDescription());
						agent.getBaseServiceIF().getDevicesManagerIF().fireDeviceCIAlarmListeners(agent, data);
					} else if (alarmSettingInfo.getOid().equals("1.3.6.1.4.1.1070.3.1.1.30")) {
						//处理恢复设备CI功能设置操作
						agent.getBaseServiceIF().getDevicesManagerIF().fireDeviceCIAlarmListeners(agent, null);
					} else {
						boolean alarmFlag = false;
						switch (trapDeviceType) {
							case 1:
								// Old-agent traps carry no MAC, so the agent id fills that field.
								alarmInfo.setTrapMac(agent.getId());
								String trap_id = alarmSettingInfo.getOid();
								String contrary_oid = alarmSettingInfo.getContrary_oid();
								// When the setting's OID equals its contrary OID, the level from
								// checkAlarmInfo is kept; otherwise the configured level string
								// replaces it.
								if (!trap_id.equals(contrary_oid)) {
									alarmInfo.setTrapLevel(AlarmTools.getLevelByString(alarmSettingInfo.getTrap_level()));
								}
								alarmFlag = alarmServiceIF.getAlarmManagerIF().checkOldDeviceAlarmUpdate(alarmInfo, alarmSettingInfo);
								break;
							case 2:
								// A trap level of 5 is kept; any other level, including one set by
								// checkAlarmInfo, is replaced by the configured level.
								if (alarmInfo.getTrapLevel() != 5) {
									alarmInfo.setTrapLevel(AlarmTools.getLevelByString(alarmSettingInfo.getTrap_level()));
								}
								alarmFlag = alarmServiceIF.getAlarmManagerIF().checkNewDeviceAlarmUpdate(alarmInfo, alarmSettingInfo);
								break;
							case 3:
								if (alarmInfo.getTrapLevel() != 5) {
									alarmInfo.setTrapLevel(AlarmTools.getLevelByString(alarmSettingInfo.getTrap_level()));
								}
								alarmFlag = alarmServiceIF.getAlarmManagerIF().checkServerSeriesAlarmUpdate(alarmInfo, alarmSettingInfo);
								break;
						}
						// History is recorded for every alarm that reaches this point, including
						// level 5 alarms and ones for which the update check returns true.
						AlarmHistoryTools.getInstance().addAlarmInfo(alarmInfo);
						// Sound and email are each sent only when their own flag in the setting is
						// on.
						if (!alarmFlag && alarmInfo.getTrapLevel() != 5) {
							alarmServiceIF.getAlarmManagerIF().addTrap(alarmInfo);
							audio_alarm(alarmInfo, alarmSettingInfo);
							send_email(alarmInfo, alarmSettingInfo);
						}
					}
				}
			}
		}
    }

    /**
     * When the setting's OID equals its contrary OID, the description Audio:Ok or Video:Ok gives
     * level 0 and complete, and any other gives level 3; colons then become spaces, e.g.
     * Audio:Lost becomes Audio Lost at level 3.
     */
    private void checkAlarmInfo(List<AlarmSettingInfo> alarmSettingInfos, AlarmSettingInfo alarmSetting, AlarmInfo alarmInfo) {
    	String oid = alarmSetting.getOid();
    	String trap_oid = alarmSetting.getContrary_oid();
    	if (oid.equals(trap_oid)) {
    		if (!alarmInfo.getTrapDescription().equals("Audio:Ok") && !alarmInfo.getTrapDescription().equals("Video:Ok")) {
    			alarmInfo.setTrapLevel(3);
    			alarmInfo.setTrapDescription(alarmInfo.getTrapDescription().replace(":", " "));
    		} else {
    			alarmInfo.setTrapLevel(0);
    			alarmInfo.setComplete(true);
    			alarmInfo.setTrapDescription(alarmInfo.getTrapDescription().replace(":", " "));
    		}
    	}
    	// Only the first setting whose OID equals the trap OID counts; types 1 and 2 copy its
    	// display flag only when the already-rewritten description equals its trap type, and type
    	// 3 always copies it.
    	for (AlarmSettingInfo alarmSettingInfo : alarmSettingInfos) {
    		if (alarmSettingInfo.getOid().equals(alarmInfo.getTrapOid())) {
        		int trapDeviceType = alarmInfo.getTrapDeviceType();
        		switch (trapDeviceType) {
    				case 1:
    				case 2:
    					if (alarmInfo.getTrapDescription().equals(alarmSettingInfo.getTrap_type())) {
    						alarmInfo.setDisplay(alarmSettingInfo.isDisplay());
    					}
    					break;
    				case 3:
    					alarmInfo.setDisplay(alarmSettingInfo.isDisplay());
    					break;
        		}
        		break;
    		}
    	}
    }
 
    private void audio_alarm(AlarmInfo alarmInfo, AlarmSettingInfo alarmSettingInfo) {
    	if (alarmSettingInfo.isAudio_alarm()) {
    		alarmServiceIF.getSoundManagerIF().addSoundAlarm(alarmInfo);
    	}
    }
    
    private void send_email(AlarmInfo alarmInfo, AlarmSettingInfo alarmSettingInfo) {
    	if (alarmSettingInfo.isEmail_alarm()) {
    		alarmServiceIF.getAlarmEmailManagerIF().sendEmail(alarmInfo);
    	}
    }
    
	/**
	 * Trap不是V1版本时
	 */
	private void trap_v2_v3(PDU pdu) {
	
	}

}
