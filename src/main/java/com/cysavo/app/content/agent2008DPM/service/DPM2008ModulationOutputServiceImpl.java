/*
 * Reads and writes the RF output settings of a two-channel device over SNMP through the agent
 * delegate. It keeps them cached in the agent's DPM2008RfOutputInfoBean as one
 * ModulationOutputInfo per channel. Reads go from getData or refreshRfOutputInfo into
 * getRFOutputInfo, which refreshes channel 0 and then channel 1. Writes go from applyRFOutputInfo
 * or apply into sendRFOutputInfo. The channel is selection state held on the device, so every read
 * or write sequence first sends the channel number to the select OID and then reads or writes the
 * four value OIDs.
 */
package com.cysavo.app.content.agent2008DPM.service;

import com.cysavo.app.content.agent2008DPM.DPM2008AgentDelegate;
import com.cysavo.app.content.agent2008DPM.content.ValidateDPM2008Values;
import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008RfOutputInfoBean;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008ModulationOutputIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.RFOutputInfo;
import com.cysavo.content.device.service.tools.PServiceDispose;

import java.util.ArrayList;
import java.util.List;

/*************************************************************************
 * Descriptions : DPM2008ModulationOutputServiceImpl.<br>
 * 
 * 调制输出服务实现类.<br>
 * 该类主要是处理与调制输出有关内容
 *
 ************************************************************************/

public class DPM2008ModulationOutputServiceImpl implements
		DPM2008ModulationOutputIF {

	/**
	 * 对象声明
	 */
	private AgentDelegateIF agentIF;// 代理模块代表类

	/**
	 * 构造函数
	 * @param agentIF agentModule.
	 */
	public DPM2008ModulationOutputServiceImpl(AgentDelegateIF agentIF) {
		super();
		// Every method that talks to the device casts this to DPM2008AgentDelegate, so any other
		// AgentDelegateIF implementation fails there with a ClassCastException.
		this.agentIF = agentIF;
	}

	@Override
	public void getStatus() {

	}

	@Override
	public void apply(Object o) {
		// Only a DPM2008RfOutputInfoBean is pushed to the device; any other object, and null (for
		// which instanceof is false), is silently ignored.
		if (o instanceof DPM2008RfOutputInfoBean) {
			System.out.println("copy 2008DPM modulation info");
			DPM2008RfOutputInfoBean rfOutputInfoBean = (DPM2008RfOutputInfoBean) o;
			applyRfOutputInfo(rfOutputInfoBean);
		}

	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	/* (non-Javadoc)
	 * @see com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008ModulationOutputIF#getData()
	 */
	@Override
	public Object getData() {
		
		// The refreshed values end up in the agent's DPM2008RfOutputInfoBean, not in the returned
		// value.
		getRFOutputInfo();
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008ModulationOutputIF#applyRFOutputInfo(int, java.lang.String, java.lang.String, int, int)
	 */
	@Override
	public int applyRFOutputInfo(int channel, String frequency, String attenuation,
			int audioMode, int vaAttenuation) {
		/* 通过代理模块获取相应的数据的bean */
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) this.agentIF;
		/* 判断代理模块是否锁定 */
		if (agent.getStatus() == 3) {
			// Status 3 is passed straight back before any validation or SNMP traffic takes place.
			return 3;
		}
		
		// A non-zero validation code goes back to the caller unchanged, and the strings are parsed
		// with Integer.parseInt below only after this check returns 0.
		int result = ValidateDPM2008Values.getInstance().validateRFOutputInfo(frequency, attenuation);
		if(result!=0){			
			return result;
		}
		
		/* 获取相应的数据的bean */
		DPM2008RfOutputInfoBean rfOutputInfoBean = agent.getRfOutputInfoBean();
		/*
		 * 获取相应编号通道的RFOutputInfo.
		 */
		ModulationOutputInfo modulationOutputInfo = PServiceDispose.getInstance().getModulationInfoBy(rfOutputInfoBean.getModulationOutputInfos(), channel);
		// The cached entry is fetched before sending so that it can be overwritten with the same
		// values once the device write has been issued.
		RFOutputInfo rfOutputInfo = modulationOutputInfo.getRfOutputInfo();
		
		/*
		 * 发送数据.
		 */
		sendRFOutputInfo(channel,Integer.parseInt(frequency), Integer.parseInt(attenuation), 
				audioMode, vaAttenuation);
		
		/* 发送数据完成之后，更新数据 */
		updateRFOutputInfo(rfOutputInfo,Integer.parseInt(frequency), Integer.parseInt(attenuation), 
				audioMode, vaAttenuation);
		// Always 0 at this point, because every non-zero result returned earlier.
		return result;
	
	}
	
	/* (non-Javadoc)
	 * @see com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008ModulationOutputIF#refreshRfOutputInfo()
	 */
	@Override
	public int refreshRfOutputInfo() {
		/* 通过代理模块获取相应的数据的bean */
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) this.agentIF;
		/* 判断代理模块是否锁定 */
		if (agent.getStatus() == 3) {
			return 3;
		}
		
		// Unlike getData, the caller learns whether the refresh was skipped: 3 if skipped, 0
		// otherwise, even when the refresh itself hit an exception.
		getRFOutputInfo();
		
		return 0;
	}

	/**
	 * 获取RFOutputInfo
	 * 
	 */
	private void getRFOutputInfo() {
		// Any exception is printed and swallowed, so the cache may be left partly refreshed and
		// the caller sees no error.
		try {
			/* 通过代理模块获取相应的数据的bean */
			DPM2008AgentDelegate agent = (DPM2008AgentDelegate) this.agentIF;
			/* 获取相应的数据的bean */
			DPM2008RfOutputInfoBean rfOutputInfoBean = agent.getRfOutputInfoBean();
			List<ModulationOutputInfo> modulationOutputInfos = rfOutputInfoBean.getModulationOutputInfos();
			// On the first refresh the list is built with empty entries for channels 0 and 1, and
			// it is stored in the bean only at the end of this method.
			if (modulationOutputInfos == null) {
				modulationOutputInfos = new ArrayList<ModulationOutputInfo>();
				initRfOutInfo(modulationOutputInfos);
			}
			
			getRfOutInfo(modulationOutputInfos);
			
			rfOutputInfoBean.setModulationOutputInfos(modulationOutputInfos);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param modulationOutputInfos
	 */
	private void getRfOutInfo(List<ModulationOutputInfo> modulationOutputInfos) {
		// The channels are fixed at 0 and 1, matching the entries created by initRfOutInfo.
		getRfOutInfo(modulationOutputInfos, 0);
		getRfOutInfo(modulationOutputInfos, 1);
		
	}
	
	/**
	 * @param modulationOutputInfos
	 */
	private void getRfOutInfo(List<ModulationOutputInfo> modulationOutputInfos,int i) {
		/* 通过代理模块获取相应的数据的bean */
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) this.agentIF;
		/* 发送通道编号 */
		String oid = null;
		int channel = 0;

		channel = i;
		// The channel must be selected before the reads in getRFOutputInfo(RFOutputInfo) so that
		// they return this channel's values.
		oid = "1.3.6.1.4.1.1070.3.1.1.1001.1.1.0";
		agent.getSnmpManagerIF().sendIntegerToAgent(channel, oid, agent.getIp());
		
		int modulationMode = 0;
		ModulationOutputInfo modulationOutputInfo = PServiceDispose.getInstance().getModulationInfoBy(modulationOutputInfos, channel);
		// The output mode is reset to 0 on every refresh; it is not read from the device.
		modulationOutputInfo.setOutputMode(modulationMode);
		/* rfoutputInfo */
		RFOutputInfo rfOutputInfo = modulationOutputInfo.getRfOutputInfo();
		// An entry without an RFOutputInfo gets a new one, which is attached to the entry once it
		// has been filled.
		if (rfOutputInfo == null) {
			rfOutputInfo = new RFOutputInfo(channel);
		}
		getRFOutputInfo(rfOutputInfo);
		modulationOutputInfo.setRfOutputInfo(rfOutputInfo);
		
	}

	/**
	 * @param rfOutputInfo
	 */
	private void getRFOutputInfo(RFOutputInfo rfOutputInfo) {
		/* 通过代理模块获取相应的数据的bean */
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) this.agentIF;
		/* ip地址 */
		String ip = agent.getIp();
		/* 获取变量 */
		String oid = null;
		int frequency = 0;
		int attenuation = 0;
		int audioMode = 0;
		int vAAttenuation = 0;
		
		// These reads use the same four OIDs, in the same order, as the writes in
		// sendRFOutputInfo, and they depend on the caller having already selected the channel.
		oid = "1.3.6.1.4.1.1070.3.1.1.1001.2.1.0";
		frequency = agent.getSnmpManagerIF().getIntParameterBy(oid, ip);

		oid = "1.3.6.1.4.1.1070.3.1.1.1001.2.2.0";
		attenuation = agent.getSnmpManagerIF().getIntParameterBy(oid, ip);

		oid = "1.3.6.1.4.1.1070.3.1.1.1001.2.3.0";
		audioMode = agent.getSnmpManagerIF().getIntParameterBy(oid, ip);

		oid = "1.3.6.1.4.1.1070.3.1.1.1001.2.4.0";
		vAAttenuation = agent.getSnmpManagerIF().getIntParameterBy(oid, ip);
		
		updateRFOutputInfo(rfOutputInfo,frequency,attenuation,audioMode,vAAttenuation);
		
		int rfLock = 0;

		oid = "1.3.6.1.4.1.1070.3.1.1.1001.2.5.0";
		rfLock = agent.getSnmpManagerIF().getIntParameterBy(oid, ip);
		// A negative reading, for example -1, is stored as status 0.
		if (rfLock < 0) {
			rfLock = 0;
		}
		rfOutputInfo.setStatus(rfLock);
	}

	private void updateRFOutputInfo(RFOutputInfo rfOutputInfo,int frequency, int attenuation, int audioMode,
			int vAAttenuation) {
		// Only these four fields change; the channel and status stay as they were.
		rfOutputInfo.setFrequency(frequency);
		rfOutputInfo.setAttenuation(attenuation);
		rfOutputInfo.setAudioMode(audioMode);
		rfOutputInfo.setVaAttenuation(vAAttenuation);		
	
	}
	
	/**
	 * 初始化数据
	 * 
	 */
	private void initRfOutInfo(List<ModulationOutputInfo> modulationOutputInfos) {
		// The channel numbers 0 and 1 here are what getModulationInfoBy later looks up by.
		ModulationOutputInfo modulationOutputInfo = new ModulationOutputInfo(0);
		modulationOutputInfos.add(modulationOutputInfo);
		
		modulationOutputInfo = new ModulationOutputInfo(1);
		modulationOutputInfos.add(modulationOutputInfo);
	}

	
	/**
	 * 设置rfOutput信息
	 * @param channel, frequency, attenuation,audioMode, vaAttenuation
	 */
	private void sendRFOutputInfo(int channel, int frequency, int attenuation, int audioMode,int vaAttenuation) {
		/* 通过代理模块获取相应的数据的bean */
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) this.agentIF;
		
		/* 获取代理的IP */
		String ip = agent.getIp();
		
		/* 发送通道编号 */
		String oid = null;
		// The channel is sent first so that the four following values are applied to this channel.
		oid = "1.3.6.1.4.1.1070.3.1.1.1001.1.1.0";
		agent.getSnmpManagerIF().sendIntegerToAgent(channel, oid, ip);
		
		/*frequency*/
		oid = "1.3.6.1.4.1.1070.3.1.1.1001.2.1.0";		
		agent.getSnmpManagerIF().sendIntegerToAgent(frequency, oid, ip);	
		
		/*attenuation*/
		oid = "1.3.6.1.4.1.1070.3.1.1.1001.2.2.0";
		agent.getSnmpManagerIF().sendIntegerToAgent(attenuation, oid, ip);		
		
		/*audioMode*/
		oid = "1.3.6.1.4.1.1070.3.1.1.1001.2.3.0";
		agent.getSnmpManagerIF().sendIntegerToAgent(audioMode, oid, ip);

		/*vaAttenuation*/
		oid = "1.3.6.1.4.1.1070.3.1.1.1001.2.4.0";
		agent.getSnmpManagerIF().sendIntegerToAgent(vaAttenuation, oid, ip);		
		
	
	}
		
	/**
	 * 设置Rf Output信息
	 * @param rfOutputInfoBean.
	 */
	private void applyRfOutputInfo(DPM2008RfOutputInfoBean rfOutputInfoBean) {
		List<ModulationOutputInfo> modulationOutputInfos = rfOutputInfoBean.getModulationOutputInfos();
			
		// A null list throws a NullPointerException here, and this method has no catch.
		for (ModulationOutputInfo modulationOutputInfo : modulationOutputInfos) {
			/* 获取RFOutputInfo */
			RFOutputInfo rfOutputInfo = modulationOutputInfo.getRfOutputInfo();
			/* 通道编号 */
			int channel = modulationOutputInfo.getChannel();
				
			// Each channel gets its own full write sequence, starting again with the channel
			// select.
			applyRfOutputInfo(channel, rfOutputInfo);
		}
	}
	
	/**
	 * 设置Rf Output信息
	 * @param channel, rfOutputInfo.
	 */
	private void applyRfOutputInfo(int channel, RFOutputInfo rfOutputInfo) {
		// Cached values are sent as they are, with no validation step like the one in
		// applyRFOutputInfo, and the cached status is not sent.
		int frequency = rfOutputInfo.getFrequency();
		int attenuation = rfOutputInfo.getAttenuation();
		int audioMode = rfOutputInfo.getAudioMode();
		int vaAttenuation = rfOutputInfo.getVaAttenuation();
		sendRFOutputInfo(channel, frequency, attenuation, audioMode, vaAttenuation);
	}

}
