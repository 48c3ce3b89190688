/*
 * Reads and writes a PM4100 device's backup channel settings over SNMP and keeps the agent's
 * PM4100BackupInfoBean in step with them. getData and refreshBackupInfo read from the device into
 * the bean. The public applyBackupInfo validates the values, writes them to the device, updates
 * the bean and may copy backup settings into the mux bean. apply(Object) sends whatever the given
 * bean already holds. Every operation casts the agent to PM4100AgentDelegate and uses its SNMP
 * manager and IP address.
 */
package com.cysavo.app.content.agent4100PM.service;

import com.cysavo.app.content.agent4100PM.PM4100AgentDelegate;
import com.cysavo.app.content.agent4100PM.content.ValidatePM4100Values;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100BackupInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100MuxInfoBean;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100BackupServiceIF;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100MuxServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.ChannelInfo;

/**
 * 备份信息service的实现类
 *
 */
public class PM4100BackupServiceImpl implements PM4100BackupServiceIF {

	private AgentDelegateIF agentIF;

	public PM4100BackupServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	@Override
	public void apply(Object t) {
		// Objects of any other type are ignored without notice.
		if (t instanceof PM4100BackupInfoBean) {
			System.out.println("copy 4100PM backup info");

			PM4100BackupInfoBean backupInfoBean = (PM4100BackupInfoBean) t;
			applyBackupInfo(backupInfoBean);

		}

	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return this.agentIF;
	}

	@Override
	public Object getData() {
		// Always returns null; the values read land in the agent's backup bean.
		getBackupInfo();
		return null;
	}
	
	@Override
	public int applyBackupInfo(String value_ts, int[] bitRate, int value_mainIn, int value_backup) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		
		// 设备正在配置中
		if (agent.getStatus() == 3) {
			return 3;
		}
		
		int result = ValidatePM4100Values.getInstance().validateBackupInfo(value_ts, bitRate, value_mainIn, value_backup);
		if (result != 0) {
			return result;
		}

		StringBuffer res = new StringBuffer(72);

		// Joins the rates with commas and no trailing comma. For example, {1000, 2000, 3000}
		// becomes "1000,2000,3000", and an empty array gives "".
		int len = bitRate.length;

		for (int i = 0; i < len; i++) {
			res = res.append(String.valueOf(bitRate[i]));
			if (i == len - 1)
				break;
			res = res.append(",");
		}

		String rate = res.toString();

		int id = DataTransform.getInstance().stringToInt(value_ts);

		// The values are written to the device first, and the cached bean is then updated with the
		// same values.
		sendBackupInfo(id, rate, value_mainIn, value_backup);
		updateBackupInfo(id, rate, value_mainIn, value_backup);
		
		
		PM4100MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		int functionSelection = muxInfoBean.getFunctionSelection();
		// Only selection 2 copies the enable flag and backup source into the mux bean; 3, 4 and
		// other values change nothing there.
		switch (functionSelection) {
		case 2:
			
			setBackupInfo2Mux();
			break;
		case 3:
			break;
		case 4:
			break;
		}
		return result;
	}

	@Override
	public int refreshBackupInfo() {
		
		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		
		try {
			
			PM4100MuxServiceIF muxServiceIF = (PM4100MuxServiceIF) this.agentIF.getAgentDelegateService().getMuxServiceIF();
			// The mux in-program list is reinitialised before the backup values are read again.
			muxServiceIF.initInProgramInfos();
			getBackupInfo();
			
			PM4100BackupInfoBean backupInfoBean = agent.getBackupInfoBean();
			
			int addFunctionSelect = backupInfoBean.getAddFunctionSelection();
			// Branches on the backup bean's additional-function selection, whereas the public
			// applyBackupInfo uses the mux function selection. This field is read from the device
			// only when enable is 0, so otherwise its previous value decides.
			switch (addFunctionSelect) {
			case 2:
				
				setBackupInfo2Mux();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 获取备份信息
	 */
	private void getBackupInfo() {

		try {
			PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
			PM4100BackupInfoBean backupInfoBean = agent.getBackupInfoBean();
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();

			String targetIp = agent.getIp();
			/* 备份使能 */
			int enable = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.21.1.0", targetIp);

			// The enable value is always stored. The remaining fields are read only when it is 0,
			// and otherwise the bean keeps its earlier values.
			backupInfoBean.setEnable(enable);

			if (enable == 0) {
				// 扩展板类型
				int externalBoardType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.15.0", targetIp);
				backupInfoBean.setExternalBoardType(externalBoardType);

				// 获取附加功能选择
				int addFunctionSelection = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.15.1.0",
						targetIp);
				backupInfoBean.setAddFunctionSelection(addFunctionSelection);
				// TsId
				int tsId = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.21.4.0", targetIp);
				// 码率
				String bitRate = snmpManagerIF.getStringParameterBy("1.3.6.1.4.1.1070.3.1.1.104.21.5.0", targetIp);
				// 主输入
				int mainInput = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.21.2.0", targetIp);
				// 备输入
				int backupInput = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.21.3.0", targetIp);
				ChannelInfo channelInfo = backupInfoBean.getChannelInfo();
				// A missing ChannelInfo is created here and stored back into the bean.
				if (channelInfo == null) {
					channelInfo = new ChannelInfo();
				}
				channelInfo.setTsId(tsId);
				channelInfo.setBitRate(bitRate);
				channelInfo.setMainInput(mainInput);
				channelInfo.setBackupInput(backupInput);
				backupInfoBean.setChannelInfo(channelInfo);
			}

		} catch (Exception e) {
			// Any exception is only printed, and fields already set before the failure stay in the
			// bean.
			e.printStackTrace();
		}

	}

	// 发送备份的信息
	private void sendBackupInfo(int value_ts, String rate, int value_mainIn, int value_backup) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();

		String targetIp = agent.getIp();
		// TsId
		snmpManagerIF.sendIntegerToAgent(value_ts, "1.3.6.1.4.1.1070.3.1.1.104.21.4.0", targetIp);
		// 码率列表
		snmpManagerIF.sendStringVariableToAgent(rate, "1.3.6.1.4.1.1070.3.1.1.104.21.5.0", targetIp);
		// 主输入
		snmpManagerIF.sendIntegerToAgent(value_mainIn, "1.3.6.1.4.1.1070.3.1.1.104.21.2.0", targetIp);
		// 备输入
		snmpManagerIF.sendIntegerToAgent(value_backup, "1.3.6.1.4.1.1070.3.1.1.104.21.3.0", targetIp);
	}

	// 更新备份的信息
	private void updateBackupInfo(int value_ts, String rate, int value_mainIn, int value_backup) {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		PM4100BackupInfoBean backupInfoBean = agent.getBackupInfoBean();
		// Expects the bean's ChannelInfo to exist already, for example one created by
		// getBackupInfo; a null value throws NullPointerException.
		ChannelInfo backupInfo = backupInfoBean.getChannelInfo();
		backupInfo.setTsId(value_ts);
		backupInfo.setBitRate(rate);
		backupInfo.setMainInput(value_mainIn);
		backupInfo.setBackupInput(value_backup);
	}
	
	private void setBackupInfo2Mux() {
		PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
		PM4100BackupInfoBean backupInfoBean = agent.getBackupInfoBean();
		
		PM4100MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		muxInfoBean.setBackupEnable(backupInfoBean.getEnable());
		// Needs a non-null ChannelInfo in the backup bean.
		muxInfoBean.setBackupSoure(backupInfoBean.getChannelInfo().getBackupInput());
	}

	/**
	 * 设置备份信息
	 */
	private void applyBackupInfo(PM4100BackupInfoBean backupInfoBean) {
		// Sends the bean's stored values as they are, with no status check or validation, unlike
		// the public applyBackupInfo.
		ChannelInfo backupInfo = backupInfoBean.getChannelInfo();
		int tsId = backupInfo.getTsId();
		int value_mainIn = backupInfo.getMainInput();
		int value_backup = backupInfo.getBackupInput();
		String rate = backupInfo.getBitRate();
		sendBackupInfo(tsId, rate, value_mainIn, value_backup);
	}
}
