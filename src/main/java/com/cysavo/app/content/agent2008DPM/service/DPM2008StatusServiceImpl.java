/*
 * Polls two tuner inputs over SNMP and stores their lock state and signal readings in the agent's
 * DPM2008StatusInfoBean. getStatus, getData and refreshStatusInfo all end in getStatusInfo, which
 * makes sure a two-entry list exists and then hands it to fillInputStatus. For each tuner index,
 * fillInputStatus writes the index to a select OID, then reads the input type, the lock state and
 * the remaining readings. Raw readings are converted through TunerRSSIDispose, keyed by the input
 * type name and the device type. checkInputLockStatus instead takes the input type cached in the
 * bean, so its result depends on the type stored by the last poll.
 */
package com.cysavo.app.content.agent2008DPM.service;

import com.cysavo.app.content.agent2008DPM.DPM2008AgentDelegate;
import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008StatusInfoBean;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008StatusServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.cysavo.content.tools.TunerRSSIDispose;

import java.util.ArrayList;
import java.util.List;

public class DPM2008StatusServiceImpl implements DPM2008StatusServiceIF {

	/**
	 * 对象声明
	 */
	private AgentDelegateIF agentIF;

	/**
	 * 构造函数
	 * @param agentIF
	 */
	public DPM2008StatusServiceImpl(AgentDelegateIF agentIF) {
		super();
		// Methods that reach the device cast this to DPM2008AgentDelegate.
		this.agentIF = agentIF;
	}

	@Override
	public int getStatus() {
		/* 返回值 */
		int result = 0;
		/* 通过代理模块获取相应的数据的bean */
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) this.agentIF;
		/* 判断代理模块是否锁定 */
		if (agent.getStatus() == 3) {
			// When the status is 3 nothing is polled; otherwise the result is 0 even if polling
			// failed, since fillInputStatus swallows exceptions.
			result = 3;
			return result;
		}
		getStatusInfo();
		return result;
	}

	/**
	 * Nothing is written to the device, and the argument is ignored.
	 */
	public void apply(Object o) {
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	/* (non-Javadoc)
	 * @see com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008StatusServiceIF#getData()
	 */
	@Override
	public Object getData() {
		
		// Results are written into the agent's status bean rather than returned.
		getStatusInfo();
		return null;
	}

	/* (non-Javadoc)
	 * @see com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008StatusServiceIF#refreshStatusInfo()
	 */
	@Override
	public int refreshStatusInfo() {
		/* 通过代理模块获取相应的数据的bean */
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) this.agentIF;
		/* 判断代理模块是否锁定 */
		if (agent.getStatus() == 3) {
			return 3;
		}
		getStatusInfo();
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008StatusServiceIF#checkInputLockStatus(int)
	 */
	@Override
	public int checkInputLockStatus(int channel) {
		// Any channel other than 0 or 1 reports 0, not locked.
		int lock = 0;
		
		/* 通过代理模块获取相应的数据的bean */
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) this.agentIF;
		
		/* 获取相应的数据的bean */
		DPM2008StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		/* inputType */
		int inputType = statusInfoBean.getInputType();
		switch (channel) {
			case 0:
				/* Tuner A */
				lock = (getTunerInputLockStatus(inputType,0));
				break;
			case 1:
				/* Tuner B */
				lock = (getTunerInputLockStatus(inputType,1));
				break;

		}
		return lock;
	}
	
	/** 
	 * 获取tunerInput 信息.
	 */
	private void getStatusInfo() {
		/* 通过代理模块获取相应的数据的bean */
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) this.agentIF;
		/* 获取相应的数据的bean */
		DPM2008StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		// A list created here reaches the bean only through the store at the end of
		// fillInputStatus.
		List<TunerInputStatusInfo> tunerInputStateInfos = statusInfoBean.getTunerInputStatusInfos();
		/* tunerInputStateInfos == null, 初始化 */
		if (tunerInputStateInfos == null) {
			tunerInputStateInfos = new ArrayList<TunerInputStatusInfo>();
			initTunerInStateInfo(tunerInputStateInfos);
		}
		/* 获取相应的数据 */
		fillInputStatus(tunerInputStateInfos);
	}
	
	/**
	 * 填充input status
	 * @param tunerInputStateInfos
	 */
	private void fillInputStatus(List<TunerInputStatusInfo> tunerInputStateInfos) {
		// An exception is printed and swallowed, and on a first poll the new list is then never
		// stored in the bean.
		try {
			
			/* 通过代理模块获取相应的数据的bean */
			DPM2008AgentDelegate agent = (DPM2008AgentDelegate) this.agentIF;
			/* 获取相应的数据的bean */
			DPM2008StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
			String ip = agent.getIp();
			String oid = null;
			String type = null;
			/* deviceType */
			int deviceType = agent.getDeviceType();
			int index = 0;
			int inputType = 0;
			int lock = 0;
			int strengthReport = 0;
			int cnReport = 0;
			int ebNoReport = 0;
			int berReport = 0;
			int totalBitRate = 0;
			int validBitRate = 0;
			int packageLength = 0;
			TunerInputStatusInfo tunerInputStatusInfo = null;
			// The list must hold at least two entries, or get(1) throws an
			// IndexOutOfBoundsException, which the catch below absorbs.
			for (int i = 0; i < 2; i++) {
				index = i;
				tunerInputStatusInfo = tunerInputStateInfos.get(index);
				/* 选择tuner编号 */
				oid = "1.3.6.1.4.1.1070.3.1.1.104.2.2.0";
				agent.getSnmpManagerIF().sendIntegerToAgent(index, oid, ip);
				/* input type */
				oid = "1.3.6.1.4.1.1070.3.1.1.104.2.1.0";
				// The input type is read again for each tuner after selecting that tuner, and that
				// decides how the lock is read.
				inputType = agent.getSnmpManagerIF().getIntParameterBy(
						oid, ip);
				// The type is read after selecting the tuner, so each entry gets its own tuner's
				// type, and that type decides whether the lock is read at all.
				tunerInputStatusInfo.setInputType(inputType);
				/*  获取锁定信息 */
				lock = getTunerInputLockStatus(inputType,index);
				tunerInputStatusInfo.setLock(lock);

				type = inputTypeSwitch(inputType);	
				// The six readings are fetched only for lock value 1; for any other value they are
				// stored as 0, with C/N, Eb/No and BER converted from raw 0.
				if (lock == 1) {
					/* total Bit Rate 要判断lock状态*/
					oid = "1.3.6.1.4.1.1070.3.1.1.104.1.1.3.0";
					totalBitRate = agent.getSnmpManagerIF().getIntParameterBy(
							oid, ip);
					
					/* valid Bit Rate */
					oid = "1.3.6.1.4.1.1070.3.1.1.104.1.1.4.0";
					validBitRate = agent.getSnmpManagerIF().getIntParameterBy(
							oid, ip);
				
					/* package Length */
					oid = "1.3.6.1.4.1.1070.3.1.1.104.1.1.2.0";
					packageLength = agent.getSnmpManagerIF().getIntParameterBy(
							oid, ip);
				
					/* cn */
					oid = "1.3.6.1.4.1.1070.3.1.1.104.1.1.8.0";
					cnReport = agent.getSnmpManagerIF().getIntParameterBy(
							oid, ip);					
					
					/* ebNo */
					oid = "1.3.6.1.4.1.1070.3.1.1.104.1.1.9.0";
					ebNoReport = agent.getSnmpManagerIF().getIntParameterBy(
							oid, ip);

					/* ber */
					oid = "1.3.6.1.4.1.1070.3.1.1.104.1.1.7.0";
					berReport = agent.getSnmpManagerIF().getIntParameterBy(
							oid, ip);
					
					tunerInputStatusInfo.setTotalBitRate(totalBitRate);
					tunerInputStatusInfo.setValidBitRate(validBitRate);
					tunerInputStatusInfo.setPackageLength(packageLength);
					tunerInputStatusInfo.setCn(TunerRSSIDispose.getInstance().getTunerCn(type, cnReport));
					tunerInputStatusInfo.setEbNo(TunerRSSIDispose.getInstance().getTunerEbNo(type, ebNoReport));
					tunerInputStatusInfo.setBer(TunerRSSIDispose.getInstance().getTunerBER(type, berReport,deviceType));
				} else {
					tunerInputStatusInfo.setTotalBitRate(0);
					tunerInputStatusInfo.setValidBitRate(0);
					tunerInputStatusInfo.setPackageLength(0);
					tunerInputStatusInfo.setCn(TunerRSSIDispose.getInstance().getTunerCn(type, 0));
					tunerInputStatusInfo.setEbNo(TunerRSSIDispose.getInstance().getTunerEbNo(type, 0));
					tunerInputStatusInfo.setBer(TunerRSSIDispose.getInstance().getTunerBER(type, 0,deviceType));					
				}
				
				// Strength is read whatever the lock state, still for the tuner selected at the
				// top of this loop pass.
				oid = "1.3.6.1.4.1.1070.3.1.1.104.1.1.6.0";

				/* 获取Strength */
				strengthReport = agent.getSnmpManagerIF().getIntParameterBy(
						oid, ip);
				tunerInputStatusInfo.setStrength(TunerRSSIDispose.getInstance().getTunerStrength(type, strengthReport,deviceType));

			}

			// The list is stored only after both tuners were processed without an exception.
			statusInfoBean.setTunerInputStatusInfos(tunerInputStateInfos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化数据
	 * 
	 */
	private void initTunerInStateInfo(List<TunerInputStatusInfo> tunerInputStatusInfos) {
		/* tunerInLockState */
		TunerInputStatusInfo tunerInStateInfo = new TunerInputStatusInfo(0);
		// Entries are created in index order 0 and 1, because fillInputStatus fetches them by
		// position.
		tunerInputStatusInfos.add(tunerInStateInfo);
		
		tunerInStateInfo = new TunerInputStatusInfo(1);
		tunerInputStatusInfos.add(tunerInStateInfo);
	}
	

	/**
	 * 获取tuner input的锁定状态
	 * 
	 * @return 0 for not lock, 1 for locked
	 */
	private int getTunerInputLockStatus(int type,int index) {
		// Any input type other than the five listed keeps this 0 and causes no SNMP traffic.
		int lock = 0;
		
		/* input type */
		switch (type) {
			case 1:			 /* DVBS*/
			case 2:			 /* DVBC*/
			case 3:			 /* DVBT*/
			case 5:			 /* DVBS2-baiyi*/
			case 65541:		 /* DVBS2-samsung*/
	
				DPM2008AgentDelegate agent = (DPM2008AgentDelegate) this.agentIF;
				SnmpManagerIF snmpIF = agent.getSnmpManagerIF();
				String targetIp = null;
				String oid = null;

				/* 选择tuner编号后读取锁定状态 */
				oid = "1.3.6.1.4.1.1070.3.1.1.104.2.2.0";
				targetIp = agent.getIp();
				// The tuner is selected again here because checkInputLockStatus calls this method
				// without any earlier selection.
				snmpIF.sendIntegerToAgent(index, oid, targetIp);
				
				oid = "1.3.6.1.4.1.1070.3.1.1.104.1.1.1.0";
				lock = snmpIF.getIntParameterBy(oid, targetIp);
	
		}		
		
		return lock;
	}
	
	/*
	 * inputType转换为类型名称.
	 */
	private String inputTypeSwitch(int type) {
		// An unlisted type yields an empty name, which is what gets passed on to TunerRSSIDispose.
		String inputType = "";

		switch (type) { 
			case 1:
				inputType = "DVB-S";
				break;
			case 2:
				inputType = "DVB-C";
				break;
			case 3:
				inputType = "DVB-T";
				break;
			case 5:
				inputType = "DVB-S2-BAIYI";
				break;
			case 65541:
				inputType = "DVB-S2-SAMSUNG";
				break;				
		}
		return inputType;
	}

}
