/*
 * Connects a modulation-output pane to its PM4100 modulation service. The public applyAction and
 * refreshAction first require the pane's output bean to be non-null and the service's agent
 * delegate to be a PM4100AgentDelegate. They then pass the pane and agent to the inherited
 * two-argument methods; otherwise they return -1. The protected methods read the current output
 * mode and field values from the pane and hand them to the service, returning its result code.
 * setResult runs the inherited result handling and then adds a warning dialog for certain
 * range-error codes.
 */
package com.cysavo.app.content.agent4100PM.contentui.listener;

import com.cysavo.app.content.agent4100PM.PM4100AgentDelegate;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100ModulationInfoBean;
import com.cysavo.app.content.agent4100PM.contentui.PM4100ModulationInfoPane;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100ModulationServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.listener.ModulationInfoDispose;

import javax.swing.JOptionPane;

public class ModulationInfoHandle extends ModulationInfoDispose {
	/**
	 * The pane is both the source of every field read here and the parent of each warning dialog;
	 * it is set once in the constructor.
	 */
	private PM4100ModulationInfoPane pane = null;

	/**
	 * 构造器
	 * 
	 */
	public ModulationInfoHandle(final PM4100ModulationInfoPane pane) {
		this.pane = pane;
	}

	/**
	 * 应用输出信息。
	 * 
	 * @param type
	 * @return -1 未应用，其他值为应用结果
	 */
	public int applyAction(final int type) {
		// -1 stays the return value when the bean is missing or the agent is of another type, so
		// callers can tell that nothing was applied.
		int result = -1;

		// 显示链接提示，结束后开始配置输出信息
		final PM4100ModulationInfoBean bean = pane.getModulationOutInfoBean();

		if (bean != null) {
			final PM4100ModulationServiceIF modulationServiceIF = pane
					.getModulationServiceIF();
			final AgentDelegateIF agentIF = modulationServiceIF
					.getAgentDelegateIF();
			// The type check keeps the PM4100-specific apply path from running against another
			// device's delegate.
			if (agentIF instanceof PM4100AgentDelegate) {
				result = this.applyAction(pane, agentIF);
			}
		}

		return result;
	}

	/**
	 * 刷新输出信息。
	 * 
	 */
	public int refreshAction() {
		// Same guards as applyAction: a null bean or a non-PM4100 agent leaves -1.
		int result = -1;

		// 显示链接提示，结束后开始刷新
		final PM4100ModulationInfoBean bean = pane.getModulationOutInfoBean();
		// 发送刷新设备命令
		if (bean != null) {
			final PM4100ModulationServiceIF modulationServiceIF = pane
					.getModulationServiceIF();
			final AgentDelegateIF agentIF = modulationServiceIF
					.getAgentDelegateIF();
			if (agentIF instanceof PM4100AgentDelegate) {
				result = this.refreshAction(pane, agentIF);
			}
		}
		return result;
	}

	/**
	 * 输出信息写入设备业务处理。
	 * 
	 */
	protected int applyModulationInfo() {
		// 应用调制输出信息
		int result = -1;

		final PM4100ModulationServiceIF modulationServiceIF = pane
				.getModulationServiceIF();
		final int outputMode = pane.getModulationOutputMode();
		// The mode picks which set of pane fields is sent. For example, mode 1 reads the
		// T-prefixed getters, while a mode of 2 matches neither case and returns -1 with no
		// service call.
		switch (outputMode) {
		case 0:
			// QAM
			result = this.applyQAMOutputInfo(modulationServiceIF);
			break;
		case 1:
			// COFDM
			result = this.applyCOFDMOutputInfo(modulationServiceIF);
			break;
		default:
			break;
		}

		return result;
	}

	/**
	 * 刷新输出信息业务处理。
	 * 
	 */
	protected int refreshModulationInfo() {
		// Unlike apply, refresh passes the raw mode to the service without checking it against 0
		// or 1.
		final int outputMode = pane.getModulationOutputMode();
		final PM4100ModulationServiceIF modulationServiceIF = pane
				.getModulationServiceIF();
		return modulationServiceIF.refreshModulationInfo(outputMode);

	}

	/**
	 * 应用COFDM的调制输出信息。
	 * 
	 * @param modulationServiceIF
	 */
	private int applyCOFDMOutputInfo(
			final PM4100ModulationServiceIF modulationServiceIF) {
		// Nine values come from the T-prefixed getters. Frequency and attenuation stay as text and
		// go unparsed, in this order, to applyCOFDMOutputInfo.
		final int modulationOutputSource = pane.getTModulationOutputSource();
		final int qamOrder = pane.getTQAMOrder();
		final int bandwidth = pane.getTBandwidth();
		final int fec = pane.getTFec();
		final int guardInterval = pane.getTGuardInterval();
		final int modulation = pane.getTModulation();
		final int spec = pane.getTSpec();
		final String rfFrequency = pane.getTRFFrequency();
		final String rfAttenuation = pane.getTRFAttenuation();
		return modulationServiceIF.applyCOFDMOutputInfo(modulationOutputSource,
				qamOrder, bandwidth, fec, guardInterval, modulation, spec,
				rfFrequency, rfAttenuation);
	}

	/**
	 * 应用QAM调制输出信息。
	 * 
	 * @param modulationServiceIF
	 */
	private int applyQAMOutputInfo(
			final PM4100ModulationServiceIF modulationServiceIF) {
		// Seven values come from the C-prefixed getters. Frequency, symbol rate and attenuation
		// are passed as strings.
		final int modulationOutputSource = pane.getCModulationOutputSource();
		final String rfFrequency = pane.getCRFFrequency();
		final String symbolRate = pane.getCSymbolRate();
		final int constellation = pane.getCConstellation();
		final String rfAttenuation = pane.getCRFAttenuation();
		final int iqInversion = pane.getCIqInversion();
		final int modulation = pane.getCModulation();
		return modulationServiceIF.applyQAMOutputInfo(modulationOutputSource,
				rfFrequency, symbolRate, constellation, rfAttenuation,
				iqInversion, modulation);
	}

	/**
	 * 结果消息窗口显示处理。
	 * 
	 * @param result
	 */
	protected void setResult(final int result) {
		// The inherited handling runs first for every code; the switch below only adds dialogs.
		setResult(pane, result);
		// Codes 41 and 42 are COFDM frequency and attenuation range errors, and 51 to 53 are QAM
		// symbol rate, frequency and attenuation range errors. Each shows a localized warning
		// titled by the Warning key, and any other code adds nothing.
		switch (result) {
		case 41:
			MyOptionPane
					.showMessageDialog(
							pane,
							LanguageProSet
									.getInstance()
									.getLanProperty(
											"COFDM Output RF Frequency 4 4100PM Range Error"),
							LanguageProSet.getInstance().getLanProperty(
									"Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 42:
			MyOptionPane
					.showMessageDialog(
							pane,
							LanguageProSet
									.getInstance()
									.getLanProperty(
											"COFDM Output RF Attenuation 4 4100PM Range Error"),
							LanguageProSet.getInstance().getLanProperty(
									"Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 51:
			MyOptionPane
					.showMessageDialog(
							pane,
							LanguageProSet
									.getInstance()
									.getLanProperty(
											"QAM Output Symbol Rate 4 4100PM Range Error"),
							LanguageProSet.getInstance().getLanProperty(
									"Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 52:
			MyOptionPane
					.showMessageDialog(
							pane,
							LanguageProSet
									.getInstance()
									.getLanProperty(
											"QAM Output RF Frequency 4 4100PM Range Error"),
							LanguageProSet.getInstance().getLanProperty(
									"Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 53:
			MyOptionPane
					.showMessageDialog(
							pane,
							LanguageProSet
									.getInstance()
									.getLanProperty(
											"QAM Output RF Attenuation 4 4100PM Range Error"),
							LanguageProSet.getInstance().getLanProperty(
									"Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		default:
			break;
		}
	}

}
