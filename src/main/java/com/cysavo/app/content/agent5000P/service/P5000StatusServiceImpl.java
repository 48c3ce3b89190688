/*
 * Polls one device over SNMP through the agent delegate and writes the results into the agent's
 * status bean and IP info bean. getStatusInfo reads the current input type and external board
 * type, caches both on the status bean, and hands them to getStatusBy. getStatusBy then runs the
 * ASI, tuner, E3, IP-input and gigabit readers that match the device type and those two values.
 * Each reader reads a lock value first and fetches lengths and rates only when lock is 1, writing
 * zeros otherwise. checkInputLockStatus answers the lock for a single channel using the types
 * cached by the last poll, so a poll should run before it.
 */
package com.cysavo.app.content.agent5000P.service;

import com.cysavo.app.content.agent5000P.P5000AgentDelegate;
import com.cysavo.app.content.agent5000P.contentmodel.P5000IpInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000StatusInfoBean;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000StatusServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.ASIInputStatusInfo;
import com.cysavo.content.beans.params.E3InputStatusInfo;
import com.cysavo.content.beans.params.GigabitInfo;
import com.cysavo.content.beans.params.GigabitIpInInfo;
import com.cysavo.content.beans.params.GigabitIpInStatus;
import com.cysavo.content.beans.params.GigabitIpOutInfo;
import com.cysavo.content.beans.params.GigabitIpOutStatus;
import com.cysavo.content.beans.params.GigabitLocalInfo;
import com.cysavo.content.beans.params.GigabitLocalStatus;
import com.cysavo.content.beans.params.IPInputStatusInfo;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.cysavo.content.tools.TunerRSSIDispose;

import java.util.ArrayList;
import java.util.List;

public class P5000StatusServiceImpl implements P5000StatusServiceIF 
{
	/**
	 * Every method except getAgentDelegateIF casts this to P5000AgentDelegate, so any other
	 * AgentDelegateIF implementation fails with ClassCastException on first use.
	 */
	private AgentDelegateIF agentIF;
	
	public P5000StatusServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}
	
	public void apply(Object o) {}
	
	@Override
	public AgentDelegateIF getAgentDelegateIF() 
	{
		return agentIF;
	}
	
	@Override
	public Object getData() 
	{
		// The poll runs only for its side effect on the agent's beans; callers read results from
		// those beans, because the return value is always null.
		getStatusInfo();
		return null;
	}
	
	@Override
	public int getStatus() 
	{
		// Apart from the early return of 3 below, the result is always 0, because nothing
		// reassigns this local after the poll.
		int getEncodeStatusType = 0;
		
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		// When the delegate reports status 3, the method returns at once without any SNMP traffic;
		// every other status triggers a full poll.
		if(agent.getStatus()==3)
			return 3;
		
		getStatusInfo();
		return getEncodeStatusType;
	}
	
	@Override
	public int checkInputLockStatus(int channel) {
		// Stays 0 for any channel, device type, input type or board type that no case below
		// handles.
		int inputLockStatus = 0;
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		int deviceType = agent.getDeviceType();
		// Channels 1 and 2 read the input type and board type cached by the last getStatusInfo
		// call, not fresh values, so stale data gives a stale answer.
		P5000StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		switch(channel)
		{
			// Channel 0 is ASI module 0 and is only read for the five device types that
			// getAsiInputStatusInfo also fills.
			case 0:
				switch(deviceType)
				{
					case 5000:
					case 5002:
					case 5003:
					case 5004:
					case 5005:
						inputLockStatus = getAsiInputLockStatus(0);
						break;
					default:
						break;
				}
				break;
			// Channel 1 dispatches on the cached input type: the tuner types share one lock read
			// and type 7 uses the E3 lock read, matching the lists in getStatusBy.
			case 1:
			{
				int inputType = statusInfoBean.getInputType();
				switch(inputType)
				{
					case 1:
					case 2:
					case 3:
					case 5:
					case 8:
					case 9:
					case 65541:
						inputLockStatus = getTunerInputLockStatus(inputType);
						break;
					case 7:
						inputLockStatus = getE3InputLockStatus(inputType);
						break;
					default:
						break;
				}
				break;
			}
			// Channel 2 is the IP input; getIpInputLockStatus returns 0 unless the board type's
			// low byte is 2.
			case 2:
				{
					int externalBoardType = statusInfoBean.getExternalBoardType();
					inputLockStatus = getIpInputLockStatus(externalBoardType);
				}
				break;
			// Channel 4 maps to ASI module 1, which exists only on the two device types that are
			// given two ASI entries in getAsiInputStatusInfo.
			case 4:
					switch(deviceType)
					{
					case 5000:
					case 5003:
						inputLockStatus = getAsiInputLockStatus(1);//读取第1个ASI输入模块的ASI输入锁定状态 
						break;
					default:
						break;
					}
					break;
			default:
				break;
		}
		
	
		return inputLockStatus;
	}
	
	/***
	 * 获取设备当前状态
	 * 1、通过snmp获取设备输入类型
	 * 2、通过snmp获取IP卡类型
	 * 3、根据设备类型、输入类型和IP卡类型获取相关状态信息
	 */
	private void getStatusInfo() {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// Both values are read before either is stored, so the bean and the getStatusBy call below
		// see the same pair.
		int inputType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp); //获取当前输入类型
		int externalBoardType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.15.0", targetIp);   //获取当前IP卡类型
		
		P5000StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		statusInfoBean.setInputType(inputType);
		statusInfoBean.setExternalBoardType(externalBoardType);
		
		// Passing 0 as the encode status type means the 5004/5005 branch at the end of getStatusBy
		// breaks before calling getTransEncodeStatus.
		getStatusBy(externalBoardType , inputType , 0);
	}
	
	/**
	 * SNMP的状态更新
	 */
	private void getStatusBy(int externalBoardType , int inputType , int getEncodeStatusType) {
		// Any exception is printed and swallowed, so a failure partway leaves earlier sections
		// updated and later sections holding their previous values, and the caller is not told.
		try {
			P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
			int deviceType = agent.getDeviceType();
			// The ASI refresh depends only on device type and runs before the input-type sections,
			// independent of the current input type.
			switch(deviceType)
			{
			case 5000:
			case 5002:
			case 5003:
			case 5004:
			case 5005:
				getAsiInputStatusInfo();
				break;
			}
			switch(inputType)
			{
			case 1:
			case 2:
			case 3:
			case 5:
			case 8:
			case 9:
			case 65541:
				getTunerInputStatusInfo(inputType);
				break;
			case 7:
				getE3InputStatusInfo(inputType);
				break;
			}
			// A negative board type skips both IP paths entirely.
			if(externalBoardType>=0)
			{
				// The low byte selects the board kind and bit 16 is a separate flag. Example:
				// 0x10003 gives flag 3 and bit 1, so gigabit status is read. 0x00003 gives flag 3
				// but bit 0, so nothing is read. 0x0102 gives flag 2, so the IP input reader runs.
				int externalBoardTypeFlag = externalBoardType & 0x00FF;
				switch(externalBoardTypeFlag)
				{
				case 2:
					getIpInputStatusInfo(externalBoardType);
					break;
				case 3:
					int defineTypeFlag = (externalBoardType & 0x10000) >>16;
					if(defineTypeFlag==0x01)
					{
						getGigabitIPStatus();
					}
					
					break;
				}
			}
			
			switch(deviceType)
			{
			case 5004:
			case 5005:
				if(getEncodeStatusType==0)
					break;
				getTransEncodeStatus(getEncodeStatusType);
				break;
			}
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void getE3InputStatusInfo(int inputType) {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		P5000StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		List<E3InputStatusInfo> e3InputStatusInfos = statusInfoBean.getE3InputStatusInfos();
		E3InputStatusInfo e3InputStatusInfo;
		// On first use a one-element list for channel 0 is created; afterwards the first existing
		// entry is reused and updated in place.
		if(e3InputStatusInfos==null) {
			e3InputStatusInfos = new ArrayList<E3InputStatusInfo>();
			e3InputStatusInfo = new E3InputStatusInfo();
			e3InputStatusInfo.setChannel(0);
			e3InputStatusInfos.add(e3InputStatusInfo);
		}else 
			e3InputStatusInfo = e3InputStatusInfos.get(0);

		int lock;
		int packageLength = 0,totalBitRate = 0 , validBitRate = 0;
		
		lock = getE3InputLockStatus(inputType);
		e3InputStatusInfo.setLock(lock);
		
		// Only lock 1 fetches the three values; for any other lock they stay 0 and overwrite
		// whatever the entry held before.
		switch(lock) {
		case 1:
			packageLength = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.25.3.1.2.0", targetIp);
			totalBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.25.3.1.3.0", targetIp);
			validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.25.3.1.4.0", targetIp);
			break;
		}

		e3InputStatusInfo.setPackageLength(packageLength);
		e3InputStatusInfo.setTotalBitRate(totalBitRate);
		e3InputStatusInfo.setValidBitRate(validBitRate);
		
		// Storing the list back is what attaches a newly created list to the bean; for an existing
		// list it stores the same list again.
		statusInfoBean.setE3InputStatusInfos(e3InputStatusInfos);
	}

	private int getE3InputLockStatus(int inputType) {
		int lock = 0;
		// Only input type 7 queries the device; every other type reports 0 without SNMP traffic.
		switch(inputType) {
		case 7:
			P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			lock = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.25.3.1.1.0", targetIp);
			break;
		}
		return lock;
	}

	//获取各个ASI输入的相关信息：1、bitrate  2、packagelength 3、lock
	private void getAsiInputStatusInfo() {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		P5000StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		List<ASIInputStatusInfo> asiInputStatusInfos = statusInfoBean.getAsiInputStatusInfos();
		if(asiInputStatusInfos == null)
			asiInputStatusInfos = new ArrayList<ASIInputStatusInfo>();
		//查看设备类型，通过设备类型赋值ASI的数目，如果合理，就不用新建
		int deviceType = agent.getDeviceType();
		// Device types 5000 and 5003 expect two ASI entries (channels 0 and 1), and 5002, 5004 and
		// 5005 expect one. Other types leave the list as it was.
		switch(deviceType)
		{
		case 5000:
		case 5003:
			if(asiInputStatusInfos.size()!=2)
			{
				ASIInputStatusInfo asiInputStatusInfo = new ASIInputStatusInfo();
				asiInputStatusInfo.setChannel(0);
				asiInputStatusInfos.add(asiInputStatusInfo);
				asiInputStatusInfo = new ASIInputStatusInfo();
				asiInputStatusInfo.setChannel(1);
				asiInputStatusInfos.add(asiInputStatusInfo);
			}
			break;
		case 5002:
		case 5004:
		case 5005:
			if(asiInputStatusInfos.size()!=1)
			{
				ASIInputStatusInfo asiInputStatusInfo = new ASIInputStatusInfo();
				asiInputStatusInfo.setChannel(0);
				asiInputStatusInfos.add(asiInputStatusInfo);
			}
			break;
		
		}
		
		// The list position is used as the module index written to the selector, so entry i must
		// correspond to module i.
		for(int i=0;i<asiInputStatusInfos.size();i++)
		{
			ASIInputStatusInfo asiInputStatusInfo = asiInputStatusInfos.get(i);
			
			// Each helper call below writes the selector again before reading, so the values for
			// module i are read right after i is selected.
			int	lock = getAsiInputLockStatus(i);
			
			int packageLength = 0, totalBitRate=0 , validBitRate=0; 
			switch(lock) //根据lock的状态决定是否去获取其他状态 
			{
			case 1:
				packageLength = getAsiInputPacketLength(i);
				totalBitRate = getAsiInputTotalBitRate(i);
				validBitRate = getAsiInputValidBitRate(i);
				break;
			}
			// When lock is not 1, all three figures are reset to 0 so no stale rates survive an
			// unlock.
			asiInputStatusInfo.setLock(lock);
			asiInputStatusInfo.setPackageLength(packageLength);
			asiInputStatusInfo.setTotalBitRate(totalBitRate);
			asiInputStatusInfo.setValidBitRate(validBitRate);
		}
		statusInfoBean.setAsiInputStatusInfos(asiInputStatusInfos);
	}

	//获取质押编号为index的ASI输入模块输入的lock状态
	private int getAsiInputLockStatus(int index) {
		// Writes index to the selector OID and then reads the lock value, so the result depends on
		// the device state that the write sets. Interleaving another selector write between the
		// two calls would return another module's value.
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//根据ASI输入模块的质押编号设置ASI输入查询平台根，并获取该质押ASI下的输入信息 
		snmpManagerIF.sendIntegerToAgent(index, "1.3.6.1.4.1.1070.3.1.1.104.1.2.5.0", targetIp);
		
		//获取当前ASI输入模块的输入锁定状态
		return snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.2.1.0", targetIp);
	}

	//获取质押编号为index的ASI输入模块输入的 打包长度 
	private int getAsiInputPacketLength(int index) {
		// Same select-then-read sequence as the lock query; it rewrites the selector rather than
		// relying on an earlier call having selected this module.
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//根据ASI输入模块的质押编号设置ASI输入查询平台根，并获取该质押ASI下的输入信息 
		snmpManagerIF.sendIntegerToAgent(index, "1.3.6.1.4.1.1070.3.1.1.104.1.2.5.0", targetIp);
		//获取当前ASI输入模块的打包长度
		return snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.2.2.0", targetIp);
	}

	//获取质押编号为index的ASI输入模块输入的 有效码流速率 
	private int getAsiInputValidBitRate(int index) {
		// Select-then-read again; calling this without the write would return data for whichever
		// module was selected last.
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//根据ASI输入模块的质押编号设置ASI输入查询平台根，并获取该质押ASI下的输入信息 
		snmpManagerIF.sendIntegerToAgent(index, "1.3.6.1.4.1.1070.3.1.1.104.1.2.5.0", targetIp);
		//获取当前ASI输入模块的有效码流速率
		return snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.2.4.0", targetIp);
	}

	//获取质押编号为index的ASI输入模块输入的 总码流速率 
	private int getAsiInputTotalBitRate(int index) {
		// Select-then-read for the total bit rate; callers invoke it only after a lock of 1 for
		// the same index.
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//根据ASI输入模块的质押编号设置ASI输入查询平台根，并获取该质押ASI下的输入信息 
		snmpManagerIF.sendIntegerToAgent(index, "1.3.6.1.4.1.1070.3.1.1.104.1.2.5.0", targetIp);
		//获取当前ASI输入模块的总码流速率
		int totalBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.2.3.0", targetIp);

		return totalBitRate;
	}

	//获取各个调谐器输入的相关信息
	private void getTunerInputStatusInfo(int inputType) {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		P5000StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		
		//每个设备只有一个解调器输入
		List<TunerInputStatusInfo> tunerInputStatusInfos = statusInfoBean.getTunerInputStatusInfos();
		TunerInputStatusInfo tunerInputStatusInfo;
		if(tunerInputStatusInfos==null)
			tunerInputStatusInfos = new ArrayList<TunerInputStatusInfo>();
			
		// Any list size other than exactly 1, including 0 after creation, is cleared and replaced
		// with one fresh entry. trimToSize runs only when the list is an ArrayList.
		if(tunerInputStatusInfos.size()!=1) {
			tunerInputStatusInfos.clear();
			tunerInputStatusInfo = new TunerInputStatusInfo();
			tunerInputStatusInfos.add(tunerInputStatusInfo);
			
			if(tunerInputStatusInfos instanceof ArrayList) 
				((ArrayList<?>)tunerInputStatusInfos).trimToSize();
		}else
			tunerInputStatusInfo = tunerInputStatusInfos.get(0);
		

		
		// These defaults are what an unlocked tuner reports: zero rates and empty quality strings.
		int lock=0, packageLength=0,totalBitRate=0 , validBitRate=0 , strengthReport = 0, cnReport = 0 , ebNoReport = 0 , berReport = 0;
		String strength = "" , cn = "" , ebNo = "" , ber  = "";
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		lock = getTunerInputLockStatus(inputType);
		tunerInputStatusInfo.setLock(lock);
		// Rates and the C/N, Eb/No and BER raw reports are only fetched when lock is 1.
		switch(lock) {
		case 1:
			packageLength = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.2.0", targetIp);
			totalBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.3.0", targetIp);
			validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.4.0", targetIp);
			
			cnReport = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.8.0", targetIp);
			ebNoReport = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.9.0", targetIp);
			berReport = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.7.0", targetIp);
			break;
		}
		
		// Signal strength is read whatever the lock state, so it is available even while unlocked.
		strengthReport = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.6.0", targetIp);
		
		int deviceType = agent.getDeviceType();
		// The raw reports are converted using a standard label. Example: input type 5 becomes
		// "DVB-S2-BAIYI", and that label plus the raw value go to TunerRSSIDispose.
		String inputTypeStr = getInputTypeStr(inputType);
		
		// When unlocked, cn, ebNo and ber stay empty strings, while strength is still converted
		// below.
		switch(lock) {
		case 1:
			cn = TunerRSSIDispose.getInstance().getTunerCn(inputTypeStr, cnReport);
			ebNo = TunerRSSIDispose.getInstance().getTunerEbNo(inputTypeStr, ebNoReport);
			ber = TunerRSSIDispose.getInstance().getTunerBER(inputTypeStr, berReport, deviceType);
			break;
		}
		
		strength = TunerRSSIDispose.getInstance().getTunerStrength(inputTypeStr, strengthReport, deviceType);
	
		
		tunerInputStatusInfo.setTotalBitRate(totalBitRate);
		tunerInputStatusInfo.setValidBitRate(validBitRate);
		tunerInputStatusInfo.setPackageLength(packageLength);
		
		tunerInputStatusInfo.setCn(cn);
		tunerInputStatusInfo.setEbNo(ebNo);
		tunerInputStatusInfo.setBer(ber);
		tunerInputStatusInfo.setStrength(strength);
		
		statusInfoBean.setTunerInputStatusInfos(tunerInputStatusInfos);
	}
	
	private int getTunerInputLockStatus(int inputType) {
		int lock = 0;
		// This list of tuner input types must stay the same as those in getStatusBy and
		// checkInputLockStatus, or a type would be polled but report lock 0, or the reverse.
		switch(inputType) {
		case 1:
		case 2:
		case 3:
		case 5:
		case 8:
		case 9:
		case 65541:
			P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			lock = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.1.0", targetIp);
			break;
		}
		return lock;
	}
	
	private String getInputTypeStr(int inputType) {
		String str = "";
		// Types 3 and 8 share the DVB-T label; any type not listed maps to an empty string.
		switch(inputType) {
		case 1:
			str = "DVB-S";
			break;
		case 2:
			str = "DVB-C";
			break;
		case 3:
		case 8:
			str = "DVB-T";
			break;
		case 9:
			str = "DVB-DTMB";
			break;
		case 5: {
			str = "DVB-S2-BAIYI";
			break;
		}
		case 65541: {
			str = "DVB-S2-SAMSUNG";
			break;
		}
		default:
			str = "";
			break;
		}
		return str;
	}
	
	private void getIpInputStatusInfo(int externalBoardType) {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		P5000StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		IPInputStatusInfo ipInputStatusInfo = statusInfoBean.getIpInputStatusInfo();
		// On first use a new bean is created; setIpInputStatusInfo at the end attaches it.
		if(ipInputStatusInfo==null)
			ipInputStatusInfo = new IPInputStatusInfo();
		
		int ipInLock , ipInTotalBitRate = 0 , ipInPackageLength = 0;
		ipInLock = getIpInputLockStatus(externalBoardType);
		
		// Length and rate are read only when locked and stay 0 otherwise; the link status read
		// below runs in every case.
		if(ipInLock == 1) {	
			ipInPackageLength = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.3.2.0", agent.getIp());
			ipInTotalBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.3.3.0", agent.getIp());
		}
		
		//获取当前IP输入模块的连接状态
		int ipInLinkStatus = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.3.4.0", agent.getIp()); 

		ipInputStatusInfo.setPackageLength(ipInPackageLength);
		ipInputStatusInfo.setTotalBitRate(ipInTotalBitRate);
		ipInputStatusInfo.setLock(ipInLock);
		ipInputStatusInfo.setLinkStatus(ipInLinkStatus);
		
		statusInfoBean.setIpInputStatusInfo(ipInputStatusInfo);
	}
	
	private void getGigabitIPStatus() {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		P5000IpInfoBean ipInfoBean = agent.getIpInfoBean();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		
		
		// The board type is read again here, not taken from getStatusInfo, and stored on the IP
		// info bean rather than the status bean.
		int externalBoardType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.15.0", agent.getIp()); 
		ipInfoBean.setExternalBoardType(externalBoardType);
		
		GigabitInfo gigabitInfo = ipInfoBean.getGigabitInfo();
		// A missing GigabitInfo is created and attached before its three sub-objects are fetched.
		if(gigabitInfo==null) {
			gigabitInfo = new GigabitInfo();
			ipInfoBean.setGigabitInfo(gigabitInfo);
		}
		
		GigabitLocalInfo gigabitLocalInfo = gigabitInfo.getGigabitLocalInfo();
		GigabitIpInInfo gigabitIpInInfo = gigabitInfo.getGigabitIpInInfo();
		GigabitIpOutInfo gigabitIpOutInfo = gigabitInfo.getGigabitIpOutInfo();
		
		
		// The local, IP-in and IP-out readers each issue their own SNMP byte-array read, in this
		// order.
		getGigabitLocalStatus(gigabitLocalInfo);
		getGigabitIpInStatus(gigabitIpInInfo);
		getGigabitIpOutStatus(gigabitIpOutInfo);
		
	}
	private void getGigabitLocalStatus(GigabitLocalInfo gigabitLocalInfo) 
	{
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		byte buffer[] = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.23.5.0" , targetIp);
		
		// An empty conversion result leaves the local status untouched.
		int[] localStatusValues = DataTransform.getInstance().byteArrayToIntArray(buffer);
		if(localStatusValues.length>0) 
		{
			GigabitLocalStatus gigabitLocalStatus = gigabitLocalInfo.getGigabitLocalStatus();
			// index advances by element (4) after each field, so the up state is read at offset 0,
			// link status at 4 and link speed at 8.
			int index = 0 , element = 4 ;
			int u32UpState =  DataTransform.getInstance().getIntFromIntArray(index, element, localStatusValues);
			gigabitLocalStatus.setUpStatus(u32UpState);
			index += element ;
			// When the up state is not 1, link status and speed are not read and keep their
			// previous values.
			if(u32UpState==1) 
			{
				int link_status =  DataTransform.getInstance().getIntFromIntArray(index, element, localStatusValues);
				gigabitLocalStatus.setLinkStatus(link_status);
				index += element ;
				int u32LinkSpeed =  DataTransform.getInstance().getIntFromIntArray(index, element, localStatusValues);
				gigabitLocalStatus.setLinkSpeed(u32LinkSpeed);
				index += element ;
			}
			gigabitLocalInfo.setGigabitLocalStatus(gigabitLocalStatus);
		}
	
	}
	private void getGigabitIpInStatus(GigabitIpInInfo gigabitIpInInfo) 
	{
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		byte buffer[] = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.23.7.0" , targetIp);
		
		int[] ipInStatusValues = DataTransform.getInstance().byteArrayToIntArray(buffer);
		// An empty result leaves the IP-in status unchanged.
		if(ipInStatusValues.length>0)
		{
			GigabitIpInStatus gigabitIpInStatus = gigabitIpInInfo.getGigabitIpInStatus();
			int index = 0 , element = 4 ;
			//ip口状态
			int u32UpState = DataTransform.getInstance().getIntFromIntArray(index, element, ipInStatusValues);
			gigabitIpInStatus.setUpStatus(u32UpState);
			index += element ;
			
			// With the port up, eight more fields are read at offsets 4 through 32 in steps of 4,
			// ending with the fixed RTP frame count at 32. Otherwise they keep their previous
			// values.
			if(u32UpState==1) 
			{
				//ip口锁定状态
				int lockstatus = DataTransform.getInstance().getIntFromIntArray(index, element, ipInStatusValues);
				gigabitIpInStatus.setLockStatus(lockstatus);
				index += element ;
				//ip口码流速率
				int bitRate = DataTransform.getInstance().getIntFromIntArray(index, element, ipInStatusValues);
				gigabitIpInStatus.setBitRate(bitRate);
				index += element ;
				//ip口协议类型
				int ptype = DataTransform.getInstance().getIntFromIntArray(index, element, ipInStatusValues);
				gigabitIpInStatus.setProtocol(ptype);
				index += element ;
				//ip口20协议定义列
				int columnfec = DataTransform.getInstance().getIntFromIntArray(index, element, ipInStatusValues);
				gigabitIpInStatus.setColumnFec(columnfec);
				index += element ;
				//ip口20协议定义行
				int rowfec = DataTransform.getInstance().getIntFromIntArray(index, element, ipInStatusValues);
				gigabitIpInStatus.setRowFec(rowfec);
				index += element ;
				//每个UDP帧包含的RTP包个数
				int rtpframe = DataTransform.getInstance().getIntFromIntArray(index, element, ipInStatusValues);
				gigabitIpInStatus.setPktsPerUdpFrames(rtpframe);
				index += element ;
				//接收到的ts帧
				int tsframe = DataTransform.getInstance().getIntFromIntArray(index, element, ipInStatusValues);
				gigabitIpInStatus.setReceivedTsFrames(tsframe);
				index += element ;
				//修复的RTP帧
				int rtpFiller = DataTransform.getInstance().getIntFromIntArray(index, element, ipInStatusValues);
				gigabitIpInStatus.setFixedRtpFrames(rtpFiller);
			}
			gigabitIpInInfo.setGigabitIpInStatus(gigabitIpInStatus);
		}
	}
	private void getGigabitIpOutStatus(GigabitIpOutInfo gigabitIpOutInfo) 
	{
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		byte buffer[] = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.23.6.0" , targetIp);
		
		int[] ipOutStatusValues = DataTransform.getInstance().byteArrayToIntArray(buffer);
		// Same layout as the other two readers: up state at offset 0, and only when it equals 1
		// the packet, column FEC and row FEC rates at 4, 8 and 12.
		if(ipOutStatusValues.length>0) 
		{
			GigabitIpOutStatus gigabitIpOutStatus = gigabitIpOutInfo.getGigabitIpOutStatus();
			int index = 0 , element = 4 ;
			int nUpState = DataTransform.getInstance().getIntFromIntArray(index, element, ipOutStatusValues);
			gigabitIpOutStatus.setUpStatus(nUpState);
			index += element ;
			if(nUpState==1)
			{
				int ipPkts  = DataTransform.getInstance().getIntFromIntArray(index, element, ipOutStatusValues);
				gigabitIpOutStatus.setIpPacketsPerSec(ipPkts);
				index += element ;
				int columnFec   = DataTransform.getInstance().getIntFromIntArray(index, element, ipOutStatusValues);
				gigabitIpOutStatus.setColumnFecPktsPerSec(columnFec);
				index += element ;
				int rowFec  = DataTransform.getInstance().getIntFromIntArray(index, element, ipOutStatusValues);
				gigabitIpOutStatus.setRowFecPktsPerSec(rowFec);
			}
			gigabitIpOutInfo.setGigabitIpOutStatus(gigabitIpOutStatus);
		}
	}
	//获取IP输入模块的lock状态，若没连接该IP模块则直接设置为0 
	private int getIpInputLockStatus(int externalBoardType) {
		int ipInLock = 0;
		// A negative board type yields lock 0 without any SNMP read.
		if(externalBoardType>=0) {
			P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			
			int externalBoardTypeFlag = externalBoardType & 0x00FF;
			
			int defineTypeFlag = (externalBoardType & 0x10000) >>16;
			
			
			// Only a low byte of 2 queries the device; the gigabit kind 3 and every other value
			// return 0.
			switch(externalBoardTypeFlag)
			{
			case 2:
				ipInLock = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.3.1.0", targetIp);
				break;
			}
			
		}
		return ipInLock;
	}

	private void getTransEncodeStatus(int getEncodeStatusType) {
	
		
	}
}
