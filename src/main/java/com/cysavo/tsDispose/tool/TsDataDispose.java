/*
 * Reads and writes table sections, PMT sections and program-number/PID filter tables on a remote
 * agent over SNMP. Every public method follows the same steps: cast the agent to AgentDelegate,
 * take its IP and SNMP manager, then issue integer or byte-array sets and byte-array gets. getOid
 * turns an item number and a handleType into an OID string. handleType 2 selects a second OID
 * family for items 6–17, and items 1–5 and 18 resolve only for handleType 1. Many operations first
 * write a selector (channel, program number or PID) and then read or write the data, so that order
 * must be kept.
 */
package com.cysavo.tsDispose.tool;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

import org.snmp4j.PDU;

/**
 * 描述:数据处理工具类, 通过SNMP处理设备的节目和段数据
 */
public class TsDataDispose {
	/**
	 * Eagerly built single shared instance. The class has no fields, so callers on any thread use
	 * the same stateless object.
	 */
	private	static final	TsDataDispose	instance = new TsDataDispose();
	private TsDataDispose(){		
	}	
	public	static TsDataDispose getInstance(){
		return instance;
	}
	
	/**
	 *函数名:setSectionChannel
	 *描述:设定相应的段号
	 * @param channel
	 * @param sectionType
	 * @param agentIF
	 * @param handleType
	 * @return
	 */
	public	int setSectionChannel(int channel, int sectionType, AgentDelegateIF agentIF, int handleType){
		// Maps the section type to a "channel" item for getOid: type 1 to item 6, 2 to 8, 3 to 12,
		// 4 to 14, and both 5 and 8 to 16. Any other type falls through with no mapping.
		String	oid = "";
		switch(sectionType){
			case 1:
				oid = getOid(6, handleType);
				break;
			case 2:
				oid = getOid(8, handleType);
				break;
			case 3:
				oid = getOid(12, handleType);
				break;
			case 4:
				oid = getOid(14, handleType);
				break;
			case 5:
			case 8:
				oid = getOid(16, handleType);
				break;
			default:
				break;
		}
		AgentDelegate agent = (AgentDelegate)agentIF;
		String targetIp = agent.getIp();
		BaseServiceIF baseServiceIF = agent.getBaseServiceIF();
		SnmpManagerIF snmpManagerIF = baseServiceIF.getSnmpManagerIF();
		// The device's answer is checked for a null PDU only. Null gives -1 and any non-null
		// response gives 1, whatever the PDU content.
		PDU pdu = snmpManagerIF.sendIntegerToAgent(channel, oid, targetIp);
		if(pdu == null){
			return -1;
		}
		return 1;
	}
	/**
	 *函数名:getSection
	 *描述:获取相应的段
	 * @param sectionType
	 * @param agentIF
	 * @param handleType
	 * @return
	 */
	public	byte[]	getSection(int sectionType, AgentDelegateIF agentIF, int handleType){
		String	oid = "";
		// Maps the section type to the data item read back. Type 1 goes to item 7, 2 to 11, 3 to
		// 13, 4 and 9 to 15, 5 to 17, and 8 to 18. Item 18 has an OID only when handleType is 1.
		switch(sectionType){
			case 1:
				oid = getOid(7, handleType);
				break;
			case 2:
				oid = getOid(11, handleType);
				break;
			case 3:
				oid = getOid(13, handleType);
				break;
			case 4:
			case 9:
				oid = getOid(15, handleType);
				break;
			case 5:
				oid = getOid(17, handleType);
				break;
			case 8:
				oid = getOid(18, handleType);
				break;
			default:
				break;
		}
		AgentDelegate agent = (AgentDelegate)agentIF;
		String targetIp = agent.getIp();
		BaseServiceIF baseServiceIF = agent.getBaseServiceIF();
		SnmpManagerIF snmpManagerIF = baseServiceIF.getSnmpManagerIF();
		// Returns whatever byte array the SNMP manager yields for the OID. No selector is sent
		// first, so the device answers for whatever channel was last set, for example by
		// setSectionChannel.
		return snmpManagerIF.getByteArrayParameterBy(oid, targetIp);
	}
	/**
	 *函数名:setSection
	 *描述:设定相应的段
	 * @param sectionType
	 * @param section
	 * @param agentIF
	 * @param handleType
	 * @return
	 */
	public	int	setSection(int sectionType, byte[] section, AgentDelegateIF agentIF, int handleType){
		String	oid = "";
		// Uses the same item mapping as getSection, except that section type 2 has no case here.
		switch(sectionType){
			case 1:
				oid = getOid(7, handleType);
				break;
			case 3:
				oid = getOid(13, handleType);
				break;
			case 4:
			case 9:
				oid = getOid(15, handleType);
				break;
			case 5:
				oid = getOid(17, handleType);
				break;
			case 8:
				oid = getOid(18, handleType);
				break;
			default:
				break;
		}
		// Only exceptions count as failure (0). The result of sendByteArrayToAgent is not
		// inspected, so 1 only means that no exception was thrown.
		try{
			AgentDelegate agent = (AgentDelegate)agentIF;
			String targetIp = agent.getIp();
			BaseServiceIF baseServiceIF = agent.getBaseServiceIF();
			SnmpManagerIF snmpManagerIF = baseServiceIF.getSnmpManagerIF();
			snmpManagerIF.sendByteArrayToAgent(section, oid, targetIp);
		}catch(Exception e){
			e.printStackTrace();
			return 0;
		}
		return 1;
	}
	/**
	 *函数名:getPmtSection
	 *描述:得到PMT段
	 * @param channel
	 * @param programNumber
	 * @param agentIF
	 * @param handleType
	 * @return
	 */
	public	byte[] getPmtSection(int channel, int programNumber, AgentDelegateIF agentIF, int handleType){
		// Three ordered SNMP steps. Set the channel (item 8), then the program number (item 9),
		// then read the section (item 11). Each set selects what the final read returns.
		AgentDelegate agent = (AgentDelegate)agentIF;
		String	targetIp = agent.getIp();
		BaseServiceIF baseServiceIF = agent.getBaseServiceIF();
		SnmpManagerIF snmpManagerIF = baseServiceIF.getSnmpManagerIF();
		String	oid = getOid(8, handleType);
		PDU pdu = snmpManagerIF.sendIntegerToAgent(channel, oid, targetIp);
		// A null PDU from either selector write aborts the read with null. Callers must therefore
		// treat null as "not fetched", not as an empty section.
		if(pdu == null){
			return	null;
		}
		oid = getOid(9, handleType);
		pdu = snmpManagerIF.sendIntegerToAgent(programNumber, oid, targetIp);
		if(pdu == null){
			return	null;
		}
		oid = getOid(11, handleType);
		return snmpManagerIF.getByteArrayParameterBy(oid, targetIp);
	}
	/**
	 *函数名:setPmtSection
	 *描述:设定PMT段
	 * @param pmtPid
	 * @param section
	 * @param agentIF
	 * @param handleType
	 * @return
	 */
	public 	int	setPmtSection(int pmtPid, byte[] section, AgentDelegateIF agentIF, int handleType){
		try{
			AgentDelegate agent = (AgentDelegate)agentIF;
			String	targetIp = agent.getIp();
			BaseServiceIF baseServiceIF = agent.getBaseServiceIF();
			SnmpManagerIF snmpManagerIF = baseServiceIF.getSnmpManagerIF();
	
			// Item 10 is the PID selector. It is written before the section data at item 11, so
			// the device knows which PMT the bytes belong to.
			String	oid = getOid(10, handleType);
	
			StringBuilder sb = new StringBuilder();
		    sb.append("set ").append(targetIp).append(" PMT PID = ").append(pmtPid);
		    sb.trimToSize();
	
		    LogManager.getInstance().getLog(this.getClass()).info(sb.toString());
		    // The reply to the PID write is ignored. Only an exception, caught below, turns the
		    // result into 0.
		    snmpManagerIF.sendIntegerToAgent(pmtPid,oid,targetIp);
	
		    oid = getOid(11, handleType);
		    snmpManagerIF.sendByteArrayToAgent(section, oid, targetIp);
		}catch(Exception ex){
			ex.printStackTrace();
			return	0;
		}
		return	1;
	}
	/**
	 *函数名:sendFilterOutputChannel
	 *描述:设定过滤器的输出通道号
	 * @param agentIF
	 * @param outChannel
	 */
	public	void  sendFilterOutputChannel(AgentDelegateIF agentIF, int outChannel){
		AgentDelegate agent = (AgentDelegate)agentIF;
		String	targetIp = agent.getIp();
		BaseServiceIF baseServiceIF = agent.getBaseServiceIF();
		SnmpManagerIF snmpManagerIF = baseServiceIF.getSnmpManagerIF();
		// Fixed OID independent of handleType, unlike the getOid-based methods.
		String	oid = "1.3.6.1.4.1.38295.1.4.1.0";
		snmpManagerIF.sendIntegerToAgent(outChannel, oid, targetIp);
	}
	/**
	 *函数名:getFilterTables
	 *描述:获得节目号和PID的转换表
	 * @param channel
	 * @param filterPnInfos
	 * @param filterPidInfos
	 * @param agentIF
	 * @param handleType
	 */
	public	void  getFilterTables(int channel, List<AgentPNInfoMapping> filterPnInfos, List<AgentPIDInfoMapping> filterPidInfos, AgentDelegateIF agentIF, int handleType){
		// Fills the two caller-supplied lists in place and appends to them without clearing.
		// Calling twice with the same lists adds duplicates. On any exception the error is logged,
		// and entries added before the failure stay in the lists.
		try{
			AgentDelegate agent = (AgentDelegate)agentIF;
			String	targetIp = agent.getIp();
			BaseServiceIF baseServiceIF = agent.getBaseServiceIF();
			SnmpManagerIF snmpManagerIF = baseServiceIF.getSnmpManagerIF();
			// Items 1–5 resolve only for handleType 1. The channel is written first so the four
			// table reads that follow refer to that channel.
			String	oid = getOid(1, handleType);
			snmpManagerIF.sendIntegerToAgent(channel, oid, targetIp);
			oid = getOid(2, handleType);
	
			//得到节目号
			byte[]	tmpBuffer = snmpManagerIF.getByteArrayParameterBy(oid, targetIp);
			// Each table is a byte array read as pairs, with the low byte first. Example: bytes
			// 0x34,0x12 give (0x12<<8)|0x34 = 0x1234 = 4660. An odd trailing byte is dropped by
			// the /2.
			int[]	tmpInt = DataTransform.getInstance().byteArrayToIntArray(tmpBuffer);
			int[] oldValue = new int[tmpInt.length/2];
			for(int i=0; i<oldValue.length; i++){//输入端节目号
				oldValue[i] = (((tmpInt[2*i+1])&0xFF)<<8) | (tmpInt[2*i]&0xFF);
			}
			oid = getOid(3, handleType);
			tmpBuffer = snmpManagerIF.getByteArrayParameterBy(oid, targetIp);
			tmpInt = DataTransform.getInstance().byteArrayToIntArray(tmpBuffer);
			int[] newValue = new int[tmpInt.length/2];
			for(int i=0; i<newValue.length; i++){//输出端节目号
				newValue[i] = (((tmpInt[2*i+1])&0xFF)<<8) | (tmpInt[2*i]&0xFF);
			}
			for(int i=0; i<oldValue.length; i++){
				// Program-number entries stop at the first 0 or ≥0xFFFF value with break, so
				// entries after such a value are never read. Old and new numbers are paired by
				// index.
				if(oldValue[i]==0 || oldValue[i]>=0xFFFF){//不合理的值
					break;
				}else{
					AgentPNInfoMapping filterPnInfo = new AgentPNInfoMapping();
					filterPnInfo.setChannel(channel);
					filterPnInfo.setOldPn(oldValue[i]);
					filterPnInfo.setNewPn(newValue[i]);
					filterPnInfos.add(filterPnInfo);
				}
			}
			// Items 4 and 5 hold the input and output PID tables, decoded the same low-byte-first
			// way as the program numbers.
			oid = getOid(4, handleType);
			//得到PID表
			tmpBuffer = snmpManagerIF.getByteArrayParameterBy(oid, targetIp);
			tmpInt = DataTransform.getInstance().byteArrayToIntArray(tmpBuffer);
			oldValue = new int[tmpInt.length/2];
			for(int i=0; i<oldValue.length; i++){
				oldValue[i]=(((tmpInt[2*i+1])&0xFF)<<8) | (tmpInt[2*i]&0xFF);
			}
			oid = getOid(5, handleType);
			tmpBuffer = snmpManagerIF.getByteArrayParameterBy(oid, targetIp);
			tmpInt = DataTransform.getInstance().byteArrayToIntArray(tmpBuffer);
			newValue = new int[tmpInt.length/2];
			for(int i=0; i<newValue.length; i++){
				newValue[i] =(((tmpInt[2*i+1])&0xFF)<<8) | (tmpInt[2*i]&0xFF);
			}
			for(int i=0; i<oldValue.length; i++){
				// Unlike the program-number loop, invalid PIDs (0 or ≥0x1FFF) are skipped with
				// continue, so valid entries after them are still collected.
				if(oldValue[i]==0 || oldValue[i]>=0x1FFF){//0x1FFF为保留值
					continue;
				}else{
					AgentPIDInfoMapping filterPidInfo = new AgentPIDInfoMapping();
					filterPidInfo.setChannel(channel);
					filterPidInfo.setOldPid(oldValue[i]);
					filterPidInfo.setNewPid(newValue[i]);
					filterPidInfos.add(filterPidInfo);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
	/**
	 *函数名:sendChannelAndOldPn
	 *描述:输出每个通道的原节目号
	 * @param channelCount
	 * @param outputProgramInfos
	 * @param agentIF
	 * @return
	 */
	public	int  sendChannelAndOldPn(int channelCount, ArrayList<ProgramInfo> outputProgramInfos, AgentDelegateIF agentIF){
		// For each channel from 0 to channelCount-1, builds a buffer of that channel's old program
		// numbers, then writes the channel selector followed by the buffer. Every channel is
		// written, even one with no programs.
		int count = 0;
		for(int channel=0; channel<channelCount;channel++){
			byte[]	temp1;
			try{
				count=0;
				for(int i=0; i<outputProgramInfos.size(); i++){
					if(outputProgramInfos.get(i).getChannel()==channel){
						count++;
					}
				}
				// A channel with no programs gets the 2-byte marker 0xFF,0xFF instead of an empty
				// array.
				if(count==0){
					temp1= new byte[2];
					temp1[0] = (byte)0xFF;
					temp1[1] = (byte)0xFF;
				}else{
					// Two bytes per program, low byte at the even index and high byte next.
					// Example: program 300 gives temp1[0]=300&0xFF=44 and temp1[1]=300/256=1.
					// Values above 0xFFFF lose their upper bits in the byte casts.
					temp1 = new byte[count*2];
					count = 0;
					for(int i=0; i<outputProgramInfos.size(); i++){
						if(outputProgramInfos.get(i).getChannel()==channel){
							temp1[2*count+1] = (byte)(outputProgramInfos.get(i).getOldProgramNumber()/256);
							temp1[2*count] = (byte)(outputProgramInfos.get(i).getOldProgramNumber()&0xFF);
							count++;
						}
					}
				}
			}catch(Exception	e){
				e.printStackTrace();
				// A failure while building the buffer returns 0 at once. Channels before it have
				// already been sent, and later ones are not.
				return	0;
			}
			AgentDelegate agent = (AgentDelegate)agentIF;
			String	targetIp = agent.getIp();
			BaseServiceIF baseServiceIF = agent.getBaseServiceIF();
			SnmpManagerIF snmpManagerIF = baseServiceIF.getSnmpManagerIF();
			// The channel selector must be set before the buffer write, so the device stores the
			// bytes under that channel.
			String	oid = "1.3.6.1.4.1.1070.3.2.6.1.1.0";
			snmpManagerIF.sendIntegerToAgent(channel, oid, targetIp);
			oid = "1.3.6.1.4.1.1070.3.2.6.1.4.0";
			snmpManagerIF.sendByteArrayToAgent(temp1, oid, targetIp);
		}
		return	1;	
	}
	
	/**
	 *函数名:sendChannelAndOldPn1302TM
	 *描述:输出每个通道的原节目号及静帧标志
	 * @param channelCount
	 * @param outputProgramInfos
	 * @param agentIF
	 * @return
	 */
	public int sendChannelAndOldPn1302TM(int channelCount, ArrayList<ProgramInfo> outputProgramInfos, AgentDelegateIF agentIF){
		// Same per-channel flow as sendChannelAndOldPn, but each program takes four bytes: the old
		// program number, then the still-picture tag, each stored low byte first.
		int count = 0;
		for(int channel=0; channel<channelCount;channel++){
			byte[]	temp1;
			try{
				count=0;
				for(ProgramInfo outProgramInfo : outputProgramInfos){
					if(outProgramInfo.getChannel()==channel){
						count++;
					}
				}
				if(count==0){
					// The empty-channel marker here is four 0xFF bytes, matching the 4-byte entry
					// size.
					temp1= new byte[4];
					temp1[0] = (byte)0xFF;
					temp1[1] = (byte)0xFF;
					temp1[2] = (byte)0xFF;
					temp1[3] = (byte)0xFF;
				}else{
					temp1 = new byte[count*4];
					int n = 0;
					for(ProgramInfo outProgramInfo : outputProgramInfos){
						if(outProgramInfo.getChannel()==channel){
							// n advances by 2 per program, so 2*n steps 0, 4, 8. Example: the
							// second program on a channel uses n=2 and fills temp1[4..7], staying
							// within count*4.
							temp1[2*n+1] = (byte)(outProgramInfo.getOldProgramNumber()/256);
							temp1[2*n] = (byte)(outProgramInfo.getOldProgramNumber()&0xFF);
							
							temp1[2*n+3] = (byte)(outProgramInfo.getStillPictureTag()/256);
							temp1[2*n+2] = (byte)(outProgramInfo.getStillPictureTag()&0xFF);
							n+=2;
						}
					}
				}
			}catch(Exception	e){
				e.printStackTrace();
				return	0;
			}
			AgentDelegate agent = (AgentDelegate)agentIF;
			String	targetIp = agent.getIp();
			BaseServiceIF baseServiceIF = agent.getBaseServiceIF();
			SnmpManagerIF snmpManagerIF = baseServiceIF.getSnmpManagerIF();
			String	oid = "1.3.6.1.4.1.1070.3.2.6.1.1.0";
			snmpManagerIF.sendIntegerToAgent(channel, oid, targetIp);
			oid = "1.3.6.1.4.1.1070.3.2.6.1.4.0";
			snmpManagerIF.sendByteArrayToAgent(temp1, oid, targetIp);
		}
		return	1;	
	}
	
	/**
	 *函数名:filterSenderSetNull
	 *描述:各通道的过滤表初始化为空值
	 * @param channelNumber
	 * @param agentIF
	 * @return
	 */
	public int	filterSenderSetNull(int channelNumber, AgentDelegateIF agentIF){
		// Clears channels 0 to channelNumber-1 one at a time. Always returns 1, because
		// setFilterNull reports nothing back.
		for(int channel=0; channel<channelNumber; channel++){
			setFilterNull(channel, agentIF);
		}
		return 1;
	}
	/**
	 *函数名:setFilterNull
	 *描述:设定通道的各过滤表为空值
	 * @param channel
	 * @param agentIF
	 */
	private	void  setFilterNull(int channel, AgentDelegateIF agentIF){
		AgentDelegate agent = (AgentDelegate)agentIF;
		String	targetIp = agent.getIp();
		BaseServiceIF baseServiceIF = agent.getBaseServiceIF();
		SnmpManagerIF snmpManagerIF = baseServiceIF.getSnmpManagerIF();
		// The same zero-length array is sent to the four table OIDs after the channel is selected,
		// emptying each table for that channel.
		byte[]	buffer = new byte[0];
		String	oid = "1.3.6.1.4.1.1070.3.2.6.1.1.0";
		snmpManagerIF.sendIntegerToAgent(channel, oid, targetIp);
		oid = "1.3.6.1.4.1.1070.3.2.6.1.2.0";
		snmpManagerIF.sendByteArrayToAgent(buffer, oid, targetIp);
		oid = "1.3.6.1.4.1.1070.3.2.6.1.3.0";
		snmpManagerIF.sendByteArrayToAgent(buffer, oid, targetIp);
		oid = "1.3.6.1.4.1.1070.3.2.6.1.4.0";
		snmpManagerIF.sendByteArrayToAgent(buffer, oid, targetIp);
		oid = "1.3.6.1.4.1.1070.3.2.6.1.5.0";
		snmpManagerIF.sendByteArrayToAgent(buffer, oid, targetIp);
	}
	/**
	 *函数名:setSetStatus
	 *描述:设定设置状态
	 * @param sectiontype
	 * @param agentIF
	 * @return
	 */
	public	int  setSetStatus(int sectiontype, AgentDelegateIF agentIF){
		String	oid = "";
		// Chooses a status OID by section type with the same grouping as setSectionChannel, where
		// 5 and 8 share one OID. These OIDs match the handleType-1 family only. Other types get no
		// OID here.
		if(sectiontype == 1){
			oid = "1.3.6.1.4.1.1070.3.2.2.1.1.0";
		}else if(sectiontype == 5 || sectiontype == 8){
			oid = "1.3.6.1.4.1.1070.3.2.4.1.1.0";
		}else if(sectiontype == 3){
			oid = "1.3.6.1.4.1.1070.3.2.7.1.1.0";
		}else if(sectiontype == 4){
			oid = "1.3.6.1.4.1.1070.3.2.5.1.1.0";
		}else if(sectiontype == 2){
			oid = "1.3.6.1.4.1.1070.3.2.3.1.1.0";
		}
		
		AgentDelegate agent = (AgentDelegate)agentIF;
		String	targetIp = agent.getIp();
		BaseServiceIF baseServiceIF = agent.getBaseServiceIF();
		SnmpManagerIF snmpManagerIF = baseServiceIF.getSnmpManagerIF();
		// Writes the fixed value 1111 to the chosen OID. The reply is not checked, and 1 is always
		// returned.
		snmpManagerIF.sendIntegerToAgent(1111, oid, targetIp);
		return	1;	
	}
	/**
	 *函数名:getOid
	 *描述:根据不同的项目，获取SNMP的OID
	 * @param oidType
	 * @param handleType
	 * @return
	 */
	private	String	getOid(int oidType, int handleType){
		// Nested switch: the outer case picks the item, the inner case picks the OID family by
		// handleType. If no case matches, the initial value is returned unchanged.
		String oid = "";
	 	switch(oidType){
			case 1:
		 		switch(handleType){
					case 1:
						oid = "1.3.6.1.4.1.1070.3.2.6.1.1.0";
						break;
					default:
						break;
				}
				break;
			case 2:
				switch(handleType){
					case 1:
						oid = "1.3.6.1.4.1.1070.3.2.6.1.4.0";
						break;
					default:
						break;
				}
				break;
			case 3:
				switch(handleType){
					case 1:
						oid = "1.3.6.1.4.1.1070.3.2.6.1.5.0";
						break;
					default:
						break;
				}
				break;
			case 4:
				switch(handleType){
					case 1:
						oid = "1.3.6.1.4.1.1070.3.2.6.1.2.0";
						break;
					default:
						break;
				}
				break;
			case 5:
				switch(handleType){
					case 1:
						oid = "1.3.6.1.4.1.1070.3.2.6.1.3.0";
						break;
					default:
						break;
				}
				break;
			// For items 6–17 any handleType other than 2, including 0 or negative values, falls to
			// the default family. So those items always resolve to an OID.
			case 6:
				switch(handleType){
					case 2:
						oid = "1.3.6.1.4.1.38295.1.3.1.1.0";
						break;
					default:
						oid = "1.3.6.1.4.1.1070.3.2.2.1.1.0";
						break;
				}
				break;
			case 7:
				switch(handleType){
					case 2:
						oid = "1.3.6.1.4.1.38295.1.3.1.2.0";
						break;
					default:
						oid = "1.3.6.1.4.1.1070.3.2.2.1.2.0";
						break;
				}
				break;
			case 8:
				switch(handleType){
					case 2:
						oid = "1.3.6.1.4.1.38295.1.3.2.1.0";
						break;
					default:
						oid = "1.3.6.1.4.1.1070.3.2.3.1.1.0";
						break;
				}
				break;
			case 9:
				switch(handleType){
					case 2:
						oid = "1.3.6.1.4.1.38295.1.3.2.2.0";
						break;
					default:
						oid = "1.3.6.1.4.1.1070.3.2.3.1.2.0";
						break;
				}
				break;
			case 10:
				switch(handleType){
					case 2:
						oid = "1.3.6.1.4.1.38295.1.3.2.3.0";
						break;
					default:
						oid = "1.3.6.1.4.1.1070.3.2.3.1.3.0";
						break;
				}
				break;
			case 11:
				switch(handleType){
					case 2:
						oid = "1.3.6.1.4.1.38295.1.3.2.4.0";
						break;
					default:
						oid = "1.3.6.1.4.1.1070.3.2.3.1.4.0";
						break;
				}
				break;
			case 12:
				switch(handleType){
					case 2:
						oid = "1.3.6.1.4.1.38295.1.3.3.1.0";
						break;
					default:
						oid = "1.3.6.1.4.1.1070.3.2.7.1.1.0";
						break;
				}
				break;
			case 13:
				switch(handleType){
					case 2:
						oid = "1.3.6.1.4.1.38295.1.3.3.2.0";
						break;
					default:
						oid = "1.3.6.1.4.1.1070.3.2.7.1.2.0";
						break;
				}
				break;
			case 14:
				switch(handleType){
					case 2:
						oid = "1.3.6.1.4.1.38295.1.3.4.1.0";
						break;
					default:
						oid = "1.3.6.1.4.1.1070.3.2.5.1.1.0";
						break;
				}
				break;
			case 15:
				switch(handleType){
					case 2:
						oid = "1.3.6.1.4.1.38295.1.3.4.2.0";
						break;
					default:
						oid = "1.3.6.1.4.1.1070.3.2.5.1.2.0";
						break;
				}
				break;
			case 16:
				switch(handleType){
					case 2:
						oid = "1.3.6.1.4.1.38295.1.3.5.1.0";
						break;
					default:
						oid = "1.3.6.1.4.1.1070.3.2.4.1.1.0";
						break;
				}
				break;
			case 17:
				switch(handleType){
					case 2:
						oid = "1.3.6.1.4.1.38295.1.3.5.2.0";
						break;
					default:
						oid = "1.3.6.1.4.1.1070.3.2.4.1.3.0";
						break;
				}
				break;
			// Item 18, like items 1–5, has an OID only for handleType 1. With handleType 2,
			// getSection and setSection for type 8 get no OID.
			case 18:
				switch(handleType){
					case 1:
						oid = "1.3.6.1.4.1.1070.3.2.4.1.4.0";
						break;
					default:
						break;
				}
				break;
			default:
				break;
		}
		return	oid;
	}
}
