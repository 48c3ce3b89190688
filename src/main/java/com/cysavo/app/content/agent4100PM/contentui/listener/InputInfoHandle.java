/*
 * Drives the input (tuner) settings panel for this device type. The public applyAction and
 * refreshAction check that a bean is loaded and that the service's agent is a PM4100AgentDelegate.
 * They then hand the pane and agent to the two-argument forms inherited from InputInfoDispose, and
 * this class supplies the hooks applyInputInfo and refreshInputInfo. Applying picks a
 * tuner-specific routine by the bean's input type; each routine reads its own fields from the pane
 * and passes them to the service as strings and ints. setResult adds dialogs for the tuner range
 * codes 11 to 17 after the inherited handling.
 */
package com.cysavo.app.content.agent4100PM.contentui.listener;

import com.cysavo.app.content.agent4100PM.PM4100AgentDelegate;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100InputInfoBean;
import com.cysavo.app.content.agent4100PM.contentui.PM4100InputInfoPane;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100InputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.listener.InputInfoDispose;

import javax.swing.JOptionPane;

public class InputInfoHandle extends InputInfoDispose
{
	/**
	 * Gives every method the bean, the service and all field values, and is also the parent of the
	 * dialogs.
	 */
	private PM4100InputInfoPane pane = null;

	public InputInfoHandle(PM4100InputInfoPane pane)
	{
		this.pane = pane;
	}

	public void demodulatorModeChange()
	{
		// Compares the pane's current mode with the selected one, so a repeated event with an
		// unchanged mode does not rebuild the panel.
		int curMode = pane.getCurS2DemodulatorMode();
		int demodulatorMode = pane.getS2DemodulatorMode();
		if (curMode != demodulatorMode)
		{
			pane.demodulatorModeChange(demodulatorMode);
		}
	}

	public int applyAction(int type)
	{
		// The result stays -1 when no bean is loaded or the agent is some other delegate type;
		// instanceof is also false for a null agent.
		int result = -1;
		PM4100InputInfoBean bean = pane.getInputInfoBean(); // 获取PM4100InputInfoBean对象
		if (bean != null)
		{
			PM4100InputServiceIF inputServiceIF = pane.getInputServiceIF();
			AgentDelegateIF agentIF = inputServiceIF.getAgentDelegateIF(); // 获取AgentDelegateIF
			if (agentIF instanceof PM4100AgentDelegate)
			{// 若是PM4100AgentDelegate对象
				result = this.applyAction(pane, agentIF);
			}
		}
		return result;
	}

	public int refreshAction()
	{
		int result = -1;
		PM4100InputInfoBean bean = pane.getInputInfoBean();
		if (bean != null)
		{
			PM4100InputServiceIF inputServiceIF = pane.getInputServiceIF();
			AgentDelegateIF agentIF = inputServiceIF.getAgentDelegateIF();
			if (agentIF instanceof PM4100AgentDelegate)
			{// 若是PM4100AgentDelegate
				result = this.refreshAction(pane, agentIF);
			}
		}
		return result;
	}

	@Override
	protected int applyInputInfo()
	{
		PM4100InputInfoBean bean = pane.getInputInfoBean(); // 获取PM4100InputInfoBean对象
		// The input type comes from the bean, not from a pane control, and there is no null check,
		// so a bean must be loaded when this hook runs.
		int inputType = bean.getInputType();
		return applyInputInfo(inputType);
	}

	@Override
	protected int refreshInputInfo()
	{
		PM4100InputServiceIF inputServiceIF = pane.getInputServiceIF();
		return inputServiceIF.refreshInputInfo();
	}

	/**
	 * An input type with no case, e.g. 4, returns -1.
	 */
	private int applyInputInfo(int inputType)
	{
		int result = -1;
		PM4100InputServiceIF inputServiceIF = pane.getInputServiceIF();
		switch (inputType)
		{
			case 1:
				result = this.applyTunerSInputInfo(inputServiceIF);
				break;
			case 2:
				result = this.applyTunerCInputInfo(inputServiceIF);
				break;
			case 3:
				result = this.applyTunerTInputInfo(inputServiceIF);
				break;
			case 5:
				result = this.applyTunerS24BaiYiInputInfo(inputServiceIF);
				break;
			// The code 65541 selects the second routine built on the S2 fields, which sends fewer
			// values than case 5.
			case 65541:
				result = this.applyTunerS24SamsungInputInfo(inputServiceIF);
				break;
		}
		return result;
	}

	private int applyTunerSInputInfo(PM4100InputServiceIF inputServiceIF)
	{
		String lnbFrequency = pane.getSLnbFrequency();
		String satelliteFrequency = pane.getSSatelliteFrequency();
		String symbolRate = pane.getSSymbolRate();
		int lnbVoltage = pane.getSLnbVoltage();
		int lnb22KHz = pane.getSLnb22KHz();
		int disEqc = pane.getSDisEqc();
		return inputServiceIF.applyTunerSInputInfo(lnbFrequency, satelliteFrequency, symbolRate, lnbVoltage, lnb22KHz, disEqc);
	}

	private int applyTunerCInputInfo(PM4100InputServiceIF inputServiceIF)
	{
		int constellation = pane.getCConstellation();
		String frequency = pane.getCFrequency();
		String symbolRate = pane.getCSymbolRate();
		return inputServiceIF.applyTunerCInputInfo(constellation, frequency, symbolRate);
	}

	private int applyTunerTInputInfo(PM4100InputServiceIF inputServiceIF)
	{
		String frequency = pane.getTFrequency();
		int bandwidth = pane.getTBandwidth();
		return inputServiceIF.applyTunerTInputInfo(frequency, bandwidth);
	}

	/**
	 * Sends the six satellite values plus demodulator mode, operation mode, pilot and roll-off
	 * factor, all read from the pane's S2 fields.
	 */
	private int applyTunerS24BaiYiInputInfo(PM4100InputServiceIF inputServiceIF)
	{
		String lnbFrequency = pane.getS2LnbFrequency();
		String satelliteFrequency = pane.getS2SatelliteFrequency();
		String symbolRate = pane.getS2SymbolRate();
		int lnbVoltage = pane.getS2LnbVoltage();
		int lnb22KHz = pane.getS2Lnb22KHz();
		int disEqc = pane.getS2DisEqc();
		int demodulatorMode = pane.getS2DemodulatorMode();
		int operationMode = pane.getS2OperationMode();
		int pilot = pane.getS2Pilot();
		int rollOffFactor = pane.getS2RollOffFactor();
		return inputServiceIF.applyTunerS24BaiYiInputInfo(lnbFrequency, satelliteFrequency, symbolRate, lnbVoltage, lnb22KHz, disEqc, demodulatorMode, operationMode, pilot, rollOffFactor);
	}

	/**
	 * Reads the same S2 pane fields as the case-5 routine but passes only the first six, without
	 * demodulator mode, operation mode, pilot or roll-off.
	 */
	private int applyTunerS24SamsungInputInfo(PM4100InputServiceIF inputServiceIF)
	{
		String lnbFrequency = pane.getS2LnbFrequency();
		String satelliteFrequency = pane.getS2SatelliteFrequency();
		String symbolRate = pane.getS2SymbolRate();
		int lnbVoltage = pane.getS2LnbVoltage();
		int lnb22KHz = pane.getS2Lnb22KHz();
		int disEqc = pane.getS2DisEqc();
		return inputServiceIF.applyTunerS24SamsungInputInfo(lnbFrequency, satelliteFrequency, symbolRate, lnbVoltage, lnb22KHz, disEqc);
	}

	/**
	 * Runs the inherited two-argument setResult with the pane first, then warns for codes 11 to
	 * 17; a code outside 11 to 17 gets only the inherited handling.
	 */
	protected void setResult(int result)
	{
		setResult(pane, result);
		switch (result)
		{
			case 11:
				MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Tuner Frequency D-Value Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
				break;
			case 12:
				MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Tuner LNB LO Frequency 4 DVBS Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
				break;
			case 13:
				MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Tuner Satellite Frequency 4 DVBS Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
				break;
			case 14:
				MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Tuner Symbol Rate 4 DVBS Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
				break;
			case 15:
				MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Tuner Frequency 4 DVBC Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
				break;
			case 16:
				MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Tuner Symbol Rate 4 DVBC Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
				break;
			case 17:
				MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Tuner Frequency 4 DVBT Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
				break;
		}
	}
}
