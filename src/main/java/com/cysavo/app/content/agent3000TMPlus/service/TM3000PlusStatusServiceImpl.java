/*
 * Polls a TM3000Plus-type device over SNMP and writes what it reads into the status bean held by
 * the agent delegate. getStatus and refreshStatusInfo return 3 without polling when the agent
 * status is 3, while getData always polls and returns null. getStatusInfo reads the tuner type and
 * memory usage, then picks the input readers to run from the device type and, for types 1201 and
 * 1211, from the tuner type. Each input reader selects a demodulation channel by an SNMP write to
 * the same OID, reads bit rates and the PAT, decides lock, and stores its beans back into the
 * shared status bean.
 */
package com.cysavo.app.content.agent3000TMPlus.service;

import com.cysavo.app.content.agent3000TMPlus.TM3000PlusAgentDelegate;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusStatusInfoBean;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusStatusServiceIF;
import com.cysavo.app.content.agent3000TMPlus.tsDispose.TM3000PlusAgentChannelBuilder;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.content.beans.params.ASIInputStatusInfo;
import com.cysavo.content.beans.params.DS3InputStatusInfo;
import com.cysavo.content.beans.params.MemoryUsedStatusInfo;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.table.Pat;
import com.cysavo.tsDispose.table.PatSection;

import java.util.ArrayList;
import java.util.List;

/**
 * TM3000Plus状态管理业务接口实现类
 */
public class TM3000PlusStatusServiceImpl implements TM3000PlusStatusServiceIF {

	/**
	 * 代理服务接口
	 */
	private AgentDelegateIF agentIF;

	/**
	 * Every method casts agentIF to TM3000PlusAgentDelegate, so any other delegate type fails with
	 * a ClassCastException on first use.
	 */
	public TM3000PlusStatusServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	/**
	 * 获取状态管理状态
	 */
	@Override
	public int getStatus() {
		// result is never reassigned, so a completed poll returns 0. getStatusInfo catches its own
		// exceptions, so a failed poll also returns 0 here.
		int result = 0;
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) this.agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		this.getStatusInfo();
		return result;
	}

	/**
	 * Does nothing; status data is only ever written by polling, never applied from outside.
	 */
	public void apply(Object o) {
		// TM3000Plus 不重载状态数据，直接返回
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return this.agentIF;
	}

	/**
	 * 获取对应的状态数据
	 */
	@Override
	public Object getData() {	
		// The polled data is not returned; callers read it from the agent's status bean after this
		// call.
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) this.agentIF;
		String targetIp = agent.getIp();
		System.out.println("get " + targetIp + " status data");
		this.getStatusInfo();
		return null;
	}

	/**
	 * 刷新状态数据
	 * @return 刷新状态 0：成功；3：设备故障；
	 */
	@Override
	public int refreshStatusInfo() {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) this.agentIF;
		// Same status-3 short circuit as getStatus, so a device already in state 3 is never
		// queried.
		if (agent.getStatus() == 3) {
			return 3;
		}
		this.getStatusInfo();
		return 0;
	}
	
	/**
	 * 验证TM3000Plus码流锁定状态，目前总是返回0
	 * @param channel 通道
	 * @return 0
	 */
	public int checkInputLockStatus(int channel) {
		// Ignores channel and returns 0 for every input.
		return 0;

	}
	
	/**
	 * 获取TM3000Plus状态数据， 通过SNMP获取
	 */
	private void getStatusInfo() {
		// The whole poll sits in one try, so an exception from any SNMP call stops the remaining
		// readers and is only printed.
		try {

		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) this.agentIF;
		int deviceType = agent.getDeviceType();
		// The tuner type is read and stored for every device type, though only 1201 and 1211 act
		// on it.
		int tunerType = this.getTunerType();
		this.getMemoryStatusInfo();//获取内存使用率信息
		// 1151 reads ASI only; 1152, 1153, 1154 and 1156 read the tuner; 1155 reads DS3. Any other
		// type updates only memory and tuner type.
		switch (deviceType) {
		case 1151:
			this.getAsiInputStatusInfo();			//获取ASI通道信息
			break;
		case 1152:
		case 1153:
		case 1154:
		case 1156:
			this.getTunerInputStatusInfo();		//获取调谐器通道信息
			break;
		case 1155:
			this.getDS3InputStatusInfo();			//获取DS3通道信息
			break;
		case 1201:
		case 1211:
			// Tuner type 0 or 2 reads ASI then DS3, 3 to 7 read ASI then the tuner, 1 reads both
			// ASI channels, and any other value reads no input.
			if(tunerType == 2 || tunerType == 0)		//按照ASI+DS3处理
			{
				// Each reader rewrites the channel OID, so the device is left on the channel of
				// the last reader, here 3 from the DS3 reader.
				this.getAsiInputStatusInfo();
				this.getDS3InputStatusInfo();
			}
			else if(tunerType == 3 || tunerType == 5 || tunerType == 6 || tunerType == 4 || tunerType == 7)	//为ASI+调谐器
			{
				this.getAsiInputStatusInfo();
				this.getTunerInputStatusInfo();
				
			}
			else if(tunerType == 1)	//为双ASI模式
			{
				this.getAsiInputStatusInfos();
			}
			break;
		default:
			break;
		}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
     * 获得当前设备的TUNER类型，并保存到状态信息中
     * @return 当前设备的TUNER类型
     */
    private int getTunerType() {
      TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) this.agentIF;
	  TM3000PlusStatusInfoBean statusInfoBean = agent.getStatusInfoBean();

      SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
      String targetIp = agent.getIp();
      // The raw value is saved as the bean's input type before being returned to drive the
      // 1201/1211 branch.
      int tunerType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.6.0", targetIp);
      statusInfoBean.setInputType(tunerType);
      return tunerType;
    }
	 /**
	  * 获取TM3000P 索引值为0对应的ASI的输入状态信息
	  */
	private void getAsiInputStatusInfo() {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) this.agentIF;
		TM3000PlusStatusInfoBean statusInfoBean = agent.getStatusInfoBean();

		List<ASIInputStatusInfo> asiInputStatusInfos = statusInfoBean.getAsiInputStatusInfos();//存储ASI的输入状态信息Bean
		if(asiInputStatusInfos == null)
			asiInputStatusInfos = new ArrayList<ASIInputStatusInfo>();
		ASIInputStatusInfo asiInputStatusInfo = null;
		// The list is kept at exactly one entry. A different size, such as two left by dual-ASI
		// mode, is cleared and replaced by a new bean on channel 0, so earlier values in it are
		// dropped.
		if(asiInputStatusInfos.size() != 1)//避免重复创建
		{
			asiInputStatusInfos.clear();
			asiInputStatusInfo = new ASIInputStatusInfo();
			asiInputStatusInfo.setChannel(0);//初始化通道1，值为0
			asiInputStatusInfos.add(asiInputStatusInfo);
			((ArrayList<ASIInputStatusInfo>) asiInputStatusInfos).trimToSize();//移除ArrayList中的无用容量
		}
		else
		{
			asiInputStatusInfo = asiInputStatusInfos.get(0);
		}	
		
		this.getValidAndTotalBitRate( asiInputStatusInfo);//获取有效与总码率值
		// Storing the list back matters when the bean held null and a new list was made above.
		statusInfoBean.setAsiInputStatusInfos(asiInputStatusInfos);
		asiInputStatusInfo = null;
		asiInputStatusInfos = null;
		statusInfoBean = null;
	}
	/**
	 * 双ASI输入检测, 获取索引值为0和1对应的ASI的输入状态信息
	 */
  	private void getAsiInputStatusInfos()
	{
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) this.agentIF;
		TM3000PlusStatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		List<ASIInputStatusInfo> asiInputStatusInfos = statusInfoBean.getAsiInputStatusInfos();//存储ASI的输入状态信息Bean
		if(asiInputStatusInfos == null)
			asiInputStatusInfos = new ArrayList<ASIInputStatusInfo>();
		// Kept at exactly two entries, channels 0 and 1. A single-entry list left by the
		// single-ASI reader is rebuilt, so both beans start fresh.
		if(asiInputStatusInfos.size() != 2)//避免重复创建
		{
			asiInputStatusInfos.clear();
			//初始化通道1，值为0
			ASIInputStatusInfo asiInputStatusInfo = new ASIInputStatusInfo();
			asiInputStatusInfo.setChannel(0);//初始化通道1，值为0
			asiInputStatusInfos.add(asiInputStatusInfo);
			//初始化通道2，值为1
			ASIInputStatusInfo asiInputStatusInfo2 = new ASIInputStatusInfo();
			asiInputStatusInfo2.setChannel(1);
			asiInputStatusInfos.add(asiInputStatusInfo2);
			if(asiInputStatusInfos instanceof ArrayList)
			{
				((ArrayList<ASIInputStatusInfo>) asiInputStatusInfos).trimToSize();//移除ArrayList中的无用容量
			}
		}
		
		ASIInputStatusInfo asiInputStatusInfo = asiInputStatusInfos.get(0);
		this.getValidAndTotalBitRate( asiInputStatusInfo);//获取第一个ASI的有效与总码率值
		asiInputStatusInfo = asiInputStatusInfos.get(1);
		this.getValidAndTotalBitRate( asiInputStatusInfo);//获取第二个ASI的有效与总码率值
		statusInfoBean.setAsiInputStatusInfos(asiInputStatusInfos);
	}
	
	
	/**
	 * 获取有效和总码率信息
	 * @param asiInputStatusInfo ASI输入的状态信息bean
	 */
	private void getValidAndTotalBitRate(ASIInputStatusInfo asiInputStatusInfo)
	{
		SIModel siModel = null;
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		TM3000PlusAgentChannelBuilder agentChannelBuilder = (TM3000PlusAgentChannelBuilder) agent.getAgentChannelManager().getAgentChannelBuilder();
		int tsId = 0;//传输流的ID
		int serviceCount = 0;//存储业务个数
		int channel = asiInputStatusInfo.getChannel();//当前通道 0：通道0；1：通道1
		// Bean channel 0 loads the PAT with argument 1 and writes 1 to the channel OID; bean
		// channel 1 uses 0 for both. Any other channel skips both calls, so tsId and service count
		// stay 0 and the rates come from whichever channel is already selected.
		switch(channel)
		{
			case 0:
				// The PAT is loaded before the channel write here, whereas the tuner and DS3
				// readers write the channel first.
				siModel = agentChannelBuilder.initSiInModelOnlyPat(1); // 初始化PAT
				snmpManagerIF.sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.102.1.1.0",	targetIp); // 设定当前通道为1 
				break;
			case 1:
				siModel = agentChannelBuilder.initSiInModelOnlyPat(0); // 初始化PAT
				snmpManagerIF.sendIntegerToAgent(0, "1.3.6.1.4.1.1070.3.1.1.102.1.1.0",	targetIp); // 设定当前通道为0 
				break;
			default:
				break;
		}
		if(siModel != null)
		{
			PatSection patSection = siModel.getPatSection();
			tsId = patSection.getTransportStreamId();
			serviceCount =  this.getNumberOfService(patSection);
		}
		
		int validBitRate  = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.1.3.0", targetIp);//检测有效码率
		int totalBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.1.4.0", targetIp); // 总码率 
		// Both rates must pass. The test divides by 1000 in integer arithmetic, so 200999 gives
		// 200 and counts as no signal, while 201000 gives 201 and counts as locked.
		if(validBitRate / 1000 > 200 && totalBitRate / 1000 > 200)//当有效码率与总码率均大于200kbps，即为有信号
			asiInputStatusInfo.setLock(1);
		else
		{
			asiInputStatusInfo.setLock(0);//设置为无信号
			// With no signal, rates, service count and stream ID are all zeroed so PAT values read
			// from a dead input are not reported.
			totalBitRate = validBitRate = serviceCount = tsId = 0;//清0
		}
		//设置ASI码率、流ID、频道个数等信息
		asiInputStatusInfo.setValidBitRate(validBitRate);
		asiInputStatusInfo.setTotalBitRate(totalBitRate);
		asiInputStatusInfo.setServiceCount(serviceCount);
		asiInputStatusInfo.setTsId(tsId);
	}
	
	/**
	 * 　获取TUNER输入状态信息 
	 * 强制设置3000P解调模式为非TM3000P 模式
	 */
	private void getTunerInputStatusInfo() {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) this.agentIF;
		TM3000PlusStatusInfoBean statusInfoBean = agent.getStatusInfoBean();
      
		List<TunerInputStatusInfo> tunerInputStatusInfos = statusInfoBean.getTunerInputStatusInfos();//TUNER状态信息接口
		if(tunerInputStatusInfos == null)
			tunerInputStatusInfos = new java.util.ArrayList<TunerInputStatusInfo>();
		TunerInputStatusInfo tunerInputStatusInfo = null;
		if(tunerInputStatusInfos.size() != 1)//避免重复创建
		{
			tunerInputStatusInfos.clear();
			tunerInputStatusInfo = new TunerInputStatusInfo();
			tunerInputStatusInfos.add(tunerInputStatusInfo);
			if(tunerInputStatusInfos instanceof java.util.ArrayList){
			  ((java.util.ArrayList<TunerInputStatusInfo>) tunerInputStatusInfos).trimToSize();}//移除ArrayList中的无用容量
		}
		else
		{
			tunerInputStatusInfo = tunerInputStatusInfos.get(0);
		}
		int totalBitRate  = 0;//总码率
		int validBitRate = 0;//有效码率
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// Uses channel value 0 and PAT argument 0, the same pair the ASI reader uses for its bean
		// channel 1.
		snmpManagerIF.sendIntegerToAgent(0, "1.3.6.1.4.1.1070.3.1.1.102.1.1.0",	targetIp);//强制设置3000解调到非TM3000P模式
		validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.1.3.0", targetIp);//检测有效码率
		totalBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.1.4.0", targetIp); // 总码率
		//获取PAT信息，得出业务个数以及传输流ID
		TM3000PlusAgentChannelBuilder agentChannelBuilder = (TM3000PlusAgentChannelBuilder) agent.getAgentChannelManager().getAgentChannelBuilder();
		// A null model leaves tsId and service count at 0 even when the bit rate shows a signal.
		SIModel siModel = agentChannelBuilder.initSiInModelOnlyPat(0); // 初始化PAT
		int tsId = 0;//传输流的ID
		int serviceCount = 0;//存储业务个数
		if(siModel != null)
		{
			PatSection patSection = siModel.getPatSection();
			tsId = patSection.getTransportStreamId();
			serviceCount =  this.getNumberOfService(patSection);
		}
		// Unlike ASI, only the valid rate decides lock; the total rate is ignored, e.g. valid
		// 250000 and total 0 still locks.
		if(validBitRate / 1000 > 200)//当有效码率大于200kbps，即为有信号
			tunerInputStatusInfo.setLock(1);
		else
		{
			tunerInputStatusInfo.setLock(0);//设置为无信号
			totalBitRate = validBitRate = serviceCount = tsId = 0;//清0
		}
		//设置码率、流ID、频道个数等信息
		tunerInputStatusInfo.setServiceCount(serviceCount);
		tunerInputStatusInfo.setValidBitRate(validBitRate);
		tunerInputStatusInfo.setTotalBitRate(totalBitRate);
		tunerInputStatusInfo.setTsId(tsId);
		statusInfoBean.setTunerInputStatusInfos(tunerInputStatusInfos);
	}
	
	/**
	 * 获取内存使用率信息
	 */
	private void getMemoryStatusInfo() {
      TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) this.agentIF;
	  TM3000PlusStatusInfoBean statusInfoBean = agent.getStatusInfoBean();

		List<MemoryUsedStatusInfo> memoryUsedStatusInfos = statusInfoBean.getMemoryUsedStatusInfos();//内存状态信息bean
		if(memoryUsedStatusInfos == null)
			memoryUsedStatusInfos = new java.util.ArrayList<MemoryUsedStatusInfo>();
		MemoryUsedStatusInfo memoryUsedStatusInfo = null;
		// Same single-entry rule as the ASI list: any other size is cleared and replaced by one
		// new bean.
		if(memoryUsedStatusInfos.size() != 1)//避免重复创建
		{
			memoryUsedStatusInfos.clear();
			memoryUsedStatusInfo = new MemoryUsedStatusInfo();
			memoryUsedStatusInfos.add(memoryUsedStatusInfo);
			if(memoryUsedStatusInfos instanceof java.util.ArrayList)
			{
				((java.util.ArrayList<MemoryUsedStatusInfo>) memoryUsedStatusInfos).trimToSize();//移除ArrayList中的无用容量
			}
		}
		else
		{
			memoryUsedStatusInfo = memoryUsedStatusInfos.get(0);
		}
		int totalMemory = 0;
		int usedMemory = 0;
		
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// Total is fixed at 100 and used is 100 minus the device's remaining-memory reading, so a
		// reading of 37 gives used 63. A reading above 100 gives a negative used value.
		totalMemory = 100;
		int surplus = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.2.1.1.0", targetIp); // 剩余内存
		usedMemory = totalMemory - surplus;
		memoryUsedStatusInfo.setUsedMemory(usedMemory);
		memoryUsedStatusInfo.setTotalMemory(totalMemory);
		
		statusInfoBean.setMemoryUsedStatusInfos(memoryUsedStatusInfos);
	
	}
	
	/**
	 * 获取DS3输入状态信息
	 */
	private void getDS3InputStatusInfo() {
      TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) this.agentIF;
	  TM3000PlusStatusInfoBean statusInfoBean = agent.getStatusInfoBean();
      
		// DS3 is a single bean rather than a list; a new one is made only when the status bean
		// holds none.
		DS3InputStatusInfo ds3InputStatusInfo = statusInfoBean.getDs3InputStatusInfo();		
		if(ds3InputStatusInfo == null)
			ds3InputStatusInfo = new DS3InputStatusInfo();
		
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		int validBitRate = 0;
		int totalBitRate = 0;
		// Channel value 3 is paired with PAT argument 3 below; the two must match for the PAT to
		// describe the DS3 input.
		snmpManagerIF.sendIntegerToAgent(3, "1.3.6.1.4.1.1070.3.1.1.102.1.1.0",	targetIp);//设置3000P解调模式为非TM3000P 模式
		validBitRate  = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.1.3.0", targetIp);
		totalBitRate  = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.1.4.0", targetIp); // 总码率
		
		//获取PAT信息，得出业务个数以及传输流ID
		TM3000PlusAgentChannelBuilder agentChannelBuilder = (TM3000PlusAgentChannelBuilder) agent.getAgentChannelManager().getAgentChannelBuilder();
		SIModel siModel = agentChannelBuilder.initSiInModelOnlyPat(3); // 初始化PAT
		int tsId = 0;//传输流的ID
		int serviceCount = 0;//存储业务个数
		
		if(siModel != null)
		{
			PatSection patSection = siModel.getPatSection();
			tsId = patSection.getTransportStreamId();
			serviceCount =  this.getNumberOfService(patSection);
		}
		// Same one-rate lock rule as the tuner reader.
		if(validBitRate / 1000 > 200)//当有效码率大于200kbps，即为有信号
			ds3InputStatusInfo.setLock(1);
		else
		{
			ds3InputStatusInfo.setLock(0);//设置为无信号
			totalBitRate = validBitRate = serviceCount = tsId = 0;//清0
		}
		//设置码率、流ID、频道个数等信息
		ds3InputStatusInfo.setValidBitRate(validBitRate);
		ds3InputStatusInfo.setTotalBitRate(totalBitRate);
		ds3InputStatusInfo.setServiceCount(serviceCount);
		ds3InputStatusInfo.setTsId(tsId);
		statusInfoBean.setDs3InputStatusInfo(ds3InputStatusInfo);
	}
	
	/**
	 * 获取业务节目个数 并且去除非业务节目 即programNum_ID == 0的项
	 * @param patSection PAT节表对应的类
	 * @return 业务个数
	 */
	private int getNumberOfService(PatSection patSection) {
		// Counts PAT entries and subtracts those with program number 0, which in an MPEG-2 PAT
		// points to the network information table rather than a service; five entries with one
		// zero give 4. A null entry list gives 0.
		List<Pat> pats = patSection.getPats();
		int numberOfService = 0;
		if(pats != null)
		{
			numberOfService = pats.size();
			for(Pat pat:pats)
			{
				int programNum_ID = pat.getProgramNumber();
				if(programNum_ID == 0)
					numberOfService--;
			}
		}
		return numberOfService;
	}
}
