/*
 * Polls the tuner input status of a 2008 DTM agent over SNMP and stores it in the agent's shared
 * DTM2008StateInfoBean. refreshStatusInfo, getStatus and getData all run getStatusInfo, which
 * builds a tuner list sized by device type when the bean has none and then fills each entry.
 * Device types 6521 and 6522 read two tuners with one OID per value, 6531 reads four tuners from
 * packed byte arrays, and other types are not polled. Each tuner is selected by writing its index
 * to an OID, and that write must come before the tuner's reads.
 */
package com.cysavo.app.content.agent2008DTM.service;

import com.cysavo.app.content.agent2008DTM.DTM2008AgentDelegate;
import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008StateInfoBean;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008StatusServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.cysavo.content.tools.TunerRSSIDispose;

import java.util.ArrayList;
import java.util.List;

public class DTM2008StatusServiceImpl implements DTM2008StatusServiceIF
{
	private AgentDelegateIF agentIF;
	public DTM2008StatusServiceImpl(AgentDelegateIF agentIF)
	{
		this.agentIF = agentIF;
	}
	/**
	 * Returns 3 without polling when the agent status is 3; otherwise returns 0 even if the poll
	 * failed, because getStatusInfo catches its exceptions.
	 */
	public int refreshStatusInfo()
	{
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
		if(agent.getStatus() == 3)
		{
			return 3; //超时返回
		}
		getStatusInfo();
		return 0;
	}
	/**
	 * Behaves exactly like refreshStatusInfo.
	 */
	public int getStatus()
	{
		
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
		if(agent.getStatus() == 3)
		{
			return 3; //超时返回
		}
		getStatusInfo();
		return 0;
		
	}
	public void apply(Object o)
	{
		
	}
	public AgentDelegateIF getAgentDelegateIF() 
	{
		return this.agentIF;
	}
	@Override
	public Object getData() 
	{
		// Updates the agent's bean and returns null; the result is read through getStatusInfoBean.
		getStatusInfo();
		return null;
	}
	private void getStatusInfo()
	{
		try
		{
			DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
			DTM2008StateInfoBean stateInfoBean = agent.getStatusInfoBean();
			List<TunerInputStatusInfo> tunerInputStatusInfos = stateInfoBean.getTunerInputStatusInfos();
			// A new list reaches the bean only through the set at the end of fillInputStatus, so
			// an exception partway through the fill leaves the bean without it.
			if(tunerInputStatusInfos == null)
			{
				tunerInputStatusInfos = new ArrayList<TunerInputStatusInfo>();
				initTunerInputstateInfo(tunerInputStatusInfos);
			}
			fillInputStatus(tunerInputStatusInfos);
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Adds entries of type 0 and 1, and also 2 and 3 for device type 6531, giving the two or four
	 * entries that fillInputStatus indexes for that device type.
	 */
	private void initTunerInputstateInfo(List<TunerInputStatusInfo> tunerInputStatusInfos)
	{
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
		int deviceType = agent.getDeviceType();
		for(int i = 0; i < 2; i++)
		{
			int type = i == 0 ? 0 : 1; 
			TunerInputStatusInfo tunerInputStatusInfo = new TunerInputStatusInfo(type);
			tunerInputStatusInfos.add(tunerInputStatusInfo);
		}
		if(deviceType == 6531)
		{
			TunerInputStatusInfo tunerInputStatusInfo = new TunerInputStatusInfo(2);
			tunerInputStatusInfos.add(tunerInputStatusInfo);
			tunerInputStatusInfo = new TunerInputStatusInfo(3);
			tunerInputStatusInfos.add(tunerInputStatusInfo);
		}
	}
	private void fillInputStatus(List<TunerInputStatusInfo> tunerInputStatusInfos)
	{
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate)agentIF;
		int deviceType = agent.getDeviceType();
		String ip = agent.getIp();
		DTM2008StateInfoBean statusInfoBean = agent.getStatusInfoBean();
		switch(deviceType)
		{
		case 6521:
		case 6522:
			for(int i = 0; i < 2;i++)
			{
				// An existing list shorter than the tuner count read here makes get throw
				// IndexOutOfBoundsException, which is caught in getStatusInfo.
				TunerInputStatusInfo tunerInputStatusInfo = tunerInputStatusInfos.get(i);

				// Writing the tuner index first makes the single-valued OIDs read below answer for
				// tuner i.
				agent.getSnmpManagerIF().sendIntegerToAgent(i, "1.3.6.1.4.1.1070.3.1.1.104.2.2.0", ip);
				/**
				 * @TODO	锁定情况
				 */
				int lock = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.1.0", ip);
				tunerInputStatusInfo.setLock(lock);
				
				/**
				 * @TODO	输入类型
				 */
				int tunerType = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.2.1.0", ip);
				tunerInputStatusInfo.setInputType(tunerType);
				// This string form, which is empty for unknown codes, is passed to every
				// TunerRSSIDispose conversion.
				String type = inputTypeSwitch(tunerType);
				if(lock == 1) //处于锁定情况
				{
					/**
					 * @TODO	输入总码率
					 */
					int totalBitRate = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.3.0", ip);
					/**
					 * @TODO	输入有效码率
					 */
					int validBitRate = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.4.0", ip);
					/**
					 * @TODO	信号包大小
					 */
					int packageLength = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.2.0", ip);
					/**
					 * @TODO	CN值
					 */
					int cnReport = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.8.0", ip);
					/**
					 * @TODO	EBNo
					 */
					int ebNoReport = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.9.0", ip);
					/**
					 * @TODO	BER
					 */
					int berReport = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.7.0", ip);
					
					tunerInputStatusInfo.setTotalBitRate(totalBitRate);
					tunerInputStatusInfo.setValidBitRate(validBitRate);
					tunerInputStatusInfo.setPackageLength(packageLength);
					tunerInputStatusInfo.setCn(TunerRSSIDispose.getInstance().getTunerCn(type, cnReport));
					tunerInputStatusInfo.setEbNo(TunerRSSIDispose.getInstance().getTunerEbNo(type, ebNoReport));
					tunerInputStatusInfo.setBer(TunerRSSIDispose.getInstance().getTunerBER(type, berReport, deviceType));
				}
				else
				{
					// Unlocked tuners get zero rates and packet length, and C/N, Eb/No and BER
					// converted from a raw 0 rather than kept from the previous poll.
					tunerInputStatusInfo.setTotalBitRate(0);
					tunerInputStatusInfo.setValidBitRate(0);
					tunerInputStatusInfo.setPackageLength(0);
					tunerInputStatusInfo.setCn(TunerRSSIDispose.getInstance().getTunerCn(type, 0));
					tunerInputStatusInfo.setEbNo(TunerRSSIDispose.getInstance().getTunerEbNo(type, 0));
					tunerInputStatusInfo.setBer(TunerRSSIDispose.getInstance().getTunerBER(type, 0,deviceType));
				}
				/**
				 * @TODO	信号强度
				 */
				int strengthReport = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.6.0", ip);
				// Strength is read for locked and unlocked tuners alike.
				tunerInputStatusInfo.setStrength(TunerRSSIDispose.getInstance().getTunerStrength(type, strengthReport,deviceType));
			}
			break;
		case 6531:
			// The int array from this buffer holds the four tuner types at offsets 0, 4, 8 and 12,
			// each read with width 4.
			byte[] buffer = agent.getSnmpManagerIF().getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.110.1.1.1.0", ip);
			int[] intValues = DataTransform.getInstance().byteArrayToIntArray(buffer);
			int[] tunerTypes = new int[4];
			int pos = 0; 
			for(int i = 0; i < tunerTypes.length; i++)
			{
				int tunerType = DataTransform.getInstance().getIntFromIntArray(pos, 4, intValues);
				tunerTypes[i] = tunerType;
				pos += 4;
			}
			for(int i = 0; i < 4; i++)
			{
				TunerInputStatusInfo tunerInputStatusInfo = tunerInputStatusInfos.get(i);
				// Selects tuner i, after which a single buffer carries all of that tuner's values.
				agent.getSnmpManagerIF().sendIntegerToAgent(i, "1.3.6.1.4.1.1070.3.1.1.110.1.2.1.0", ip);
				buffer = agent.getSnmpManagerIF().getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.110.1.2.2.0", ip);
				intValues = DataTransform.getInstance().byteArrayToIntArray(buffer);
				pos = 0;
				int lock = DataTransform.getInstance().getIntFromIntArray(pos, 4, intValues);
				tunerInputStatusInfo.setLock(lock);
				int berReport = 0;
				int ebNoReport = 0;
				int strengthReport = 0;
				int snrReport = 0;
				int validBitRate = 0;
				int totalBitRate = 0;
				int packageLength = 0;
				String strTunerType = inputTypeSwitch(tunerTypes[i]);
				tunerInputStatusInfo.setInputType(tunerTypes[i]);
				if(lock == 1)
				{
					// In the locked layout pos advances before each read, giving lock 0, BER 4,
					// Eb/No 8, strength 12, SNR 16, valid rate 20, total rate 24 and packet length
					// 28. When unlocked, pos jumps from 0 to 12, the same strength offset, and
					// every other value stays 0.
					berReport = DataTransform.getInstance().getIntFromIntArray(pos+=4, 4, intValues);
					ebNoReport = DataTransform.getInstance().getIntFromIntArray(pos+=4, 4, intValues);
					strengthReport = DataTransform.getInstance().getIntFromIntArray(pos+=4, 4, intValues);
					snrReport = DataTransform.getInstance().getIntFromIntArray(pos+=4, 4, intValues);
					validBitRate = DataTransform.getInstance().getIntFromIntArray(pos+=4, 4, intValues);
					totalBitRate = DataTransform.getInstance().getIntFromIntArray(pos+=4, 4, intValues);
					packageLength = DataTransform.getInstance().getIntFromIntArray(pos+=4, 4, intValues);
				}
				else
				{
					// 未锁定时只读取信号强度
					strengthReport = DataTransform.getInstance().getIntFromIntArray(pos+=12, 4, intValues);
				}
				tunerInputStatusInfo.setTotalBitRate(totalBitRate);
				tunerInputStatusInfo.setValidBitRate(validBitRate);
				tunerInputStatusInfo.setPackageLength(packageLength);
				// SNR feeds the C/N setter here, while the 6521/6522 path reads a separate CN OID.
				tunerInputStatusInfo.setCn(TunerRSSIDispose.getInstance().getTunerCn(strTunerType, snrReport));
				tunerInputStatusInfo.setEbNo(TunerRSSIDispose.getInstance().getTunerEbNo(strTunerType, ebNoReport));
				tunerInputStatusInfo.setBer(TunerRSSIDispose.getInstance().getTunerBER(strTunerType, berReport, deviceType));
				tunerInputStatusInfo.setStrength(TunerRSSIDispose.getInstance().getTunerStrength(strTunerType,strengthReport, deviceType));
			}
			break;
			// Other device types are not polled, but the list is still stored in the bean.
			default:
		}
		statusInfoBean.setTunerInputStatusInfos(tunerInputStatusInfos);
	}
	public int checkInputLockStatus(int channel)
	{
		return 0;
	}
	/**
	 * Maps the codes listed below to names; any other code, 4 included, gives an empty string.
	 */
	private String inputTypeSwitch(int inputType)
	{
		/**
		 * @TODO	输入类型
		 */
		String type = "";
//		1	DVB-S	数字卫星信号
//		2	DVB-C	数字有线信号
//		3 	DVB-T	数字地面信号
//		5 	DVB-S2-BAIYI	DVB-S2信号-百一解调芯片
//		65541	DVB-S2-SAMSUNG	DVB-S2信号-三星芯片
		switch(inputType)
		{
		case 1:
			type = "DVB-S";
			break;
		case 2:
			type = "DVB-C";
			break;
		case 3:
			type = "DVB-T";
			break;
		case 5:
			type = "DVB-S2-BAIYI";
			break;
		case 65541:
			type = "DVB-S2-SAMSUNG";
			break;
		default:
			type = "";
		}
		return type;
	}
}
