/*
 * Turns the TM1300 output pane's settings into apply and refresh requests on its output service,
 * and shows warning dialogs for some result codes. The public applyAction and refreshAction pass
 * work to the inherited two-argument versions only when the pane holds a bean and the service's
 * agent delegate is a TM1300AgentDelegate. applyModulationInfo chooses a packer by the pane's
 * output mode. Each packer reads the current pane fields, folds flags and item counts into packed
 * ints, and makes one service call. setResult runs the inherited handling first and then adds
 * range warnings.
 */
package com.cysavo.app.content.agent1300TM.contentui.listener;

import com.cysavo.app.content.agent1300TM.TM1300AgentDelegate;
import com.cysavo.app.content.agent1300TM.contentmodel.TM1300OutputInfoBean;
import com.cysavo.app.content.agent1300TM.contentui.TM1300OutputInfoPane;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300OutputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.listener.ModulationInfoDispose;

import javax.swing.JOptionPane;

public class OutputInfoHandle extends ModulationInfoDispose {
	private TM1300OutputInfoPane pane;

	public OutputInfoHandle(TM1300OutputInfoPane pane) {
		this.pane = pane;
	}

	/**
	 * The type argument is never read. The result stays -1 when the pane has no bean or when the
	 * agent delegate is some other class.
	 */
	public int applyAction(int type) {
		int result = -1;
		TM1300OutputInfoBean bean = pane.getOutputInfoBean();
		if (bean != null) {
			TM1300OutputServiceIF outputServiceIF = pane
					.getOutputServiceIF();
			AgentDelegateIF agentIF = outputServiceIF.getAgentDelegateIF();
			if (agentIF instanceof TM1300AgentDelegate) {
				result = applyAction(pane, agentIF);
			}
		}
		return result;
	}

	public int refreshAction() {
		int result = -1;
		TM1300OutputInfoBean bean = pane.getOutputInfoBean();
		if (bean != null) {
			TM1300OutputServiceIF outputServiceIF = pane.getOutputServiceIF();
			AgentDelegateIF agentIF = outputServiceIF.getAgentDelegateIF();
			if (agentIF instanceof TM1300AgentDelegate) {
				result = refreshAction(pane, agentIF);
			}
		}
		return result;
	}
	
	protected int applyModulationInfo(){
		// Stays -1 for any mode other than 1, 2 or 5, so no request is sent for those modes.
		int result = -1;
		TM1300OutputServiceIF outputServiceIF = pane.getOutputServiceIF();
		int modulationOutputMode = pane.getModulationOutputMode();
		// 1 = QAM, 2 = COFDM, 5 = ATSC
		switch(modulationOutputMode){
		case 1:
			result = applyQAMOutputInfo(outputServiceIF);
			break;
		case 2:
			result = applyCOFDMOutputInfo(outputServiceIF);
			break;
		case 5:
			result = applyATSCOutputInfo(outputServiceIF);
			break;
		}
		return result;
	}

	protected int refreshModulationInfo() {
		TM1300OutputServiceIF outputServiceIF = pane.getOutputServiceIF();
		// Refresh has no mode switch and reloads the output info whatever the current mode is.
		return outputServiceIF.refreshOutputInfo();
	}
	
	/**
	 * apply QAM Modulation Output Settings
	 * 
	 * @return result of the apply request
	 */
	private int applyQAMOutputInfo(TM1300OutputServiceIF outputServiceIF){
		int result = -1;
		
		int inputType = pane.getInputType();
		// Stays 0 unless the modulation source selector offers exactly three items.
		int modulationOutSource = 0;
		int modulationOutSourceItemCount = pane.getModulationSourceItemCount();
		if(modulationOutSourceItemCount == 3){
			modulationOutSource = pane.getModulatinOutSource();
		}
		String rfFrequency = pane.getCRFFrequency();
		String symbolRate = pane.getCSymbolRate();
		int constellation = pane.getCConstellation();
		String rfLevel = pane.getCRFLevel();
		int iqInversion = pane.getCIqInversion();
		int modulation = pane.getCModulation();
		int modulationFlag = pane.getModulationFlag(); 
		int modulationItemCount = pane.getModulationItemCount(); 
		// The flag goes in bits 16 and up, the item count in bits 8-15 and the modulation in bits
		// 0-7. For example, flag 1, count 4 and modulation 2 give 0x010402 (66562).
		int modulationPara = (modulationFlag << 16) | (modulationItemCount << 8) | modulation;
		// For every input type except 10, -1 is sent as the DS3 protocol.
		int ds3Protocol = -1;
		// the DS3 protocol only applies to DS3 input (type 10)
		switch(inputType){
		case 10:
			ds3Protocol = pane.getCDS3Protocol();
			break;
		}
		int asiOutSource = pane.getASIOutputSource();
		int asiOutSourceItemCount = pane.getASIOutSourceItemCount();
		// Packs four nibbles: modulation source count, modulation source, ASI source count, ASI
		// source. Counts 3 and 2 with sources 2 and 1 give 0x3221. Nothing is masked here, so each
		// value must stay within 0 to 15 or it spills into the next nibble.
		int asiOutMode = (modulationOutSourceItemCount << 4 | modulationOutSource) << 8 
		| (asiOutSourceItemCount << 4 | asiOutSource);
		
		result = outputServiceIF.applyQAMOutputInfo(rfFrequency, symbolRate, constellation,
				rfLevel, iqInversion, modulationPara, ds3Protocol, asiOutMode);
		return result;
	}
	
	/**
	 * apply COFDM Modulation Output Settings
	 * @return result of the apply request
	 */
	private int applyCOFDMOutputInfo(TM1300OutputServiceIF outputServiceIF){
		int modulationOutSource = 0;
		int modulationSourceItemCount = pane.getModulationSourceItemCount();
		if(modulationSourceItemCount == 3){
			modulationOutSource = pane.getModulatinOutSource();
		}
		int qamOrder = pane.getTQAMOrder();
		int bandwidth = pane.getTBandwidth();
		int bandwidthFlag = pane.getTBandwidthFlag();
		int bandwidthItems = pane.getTBandwidthItemCount();
		// Same layout as the QAM modulation word. Flag 1, three items and bandwidth 2 give
		// 0x010302, and the item count and bandwidth are cut to 8 bits each.
		int bandwidths = (bandwidthFlag << 16) | (bandwidthItems & 0xFF) << 8 | (bandwidth & 0xFF);
		int fec = pane.getTFec();
		int guardInterval = pane.getTGuardInterval();
		String rfFrequency = pane.getTRFFrequency();
		String rfLevel = pane.getTRFLevel();
		int spec = pane.getTSpec();
		int modulation = pane.getTModulation();

		int asiOutputSource = pane.getASIOutputSource();
		int asiOutputSourceItemCount = pane.getASIOutSourceItemCount();
		// Same nibble layout as the QAM packer, but each value is masked to 4 bits, so a count of
		// 18 would add only 2.
		int asiOutMode = (modulationSourceItemCount & 0xF) << 12 | (modulationOutSource & 0xF) << 8 
		| (asiOutputSourceItemCount & 0xF) << 4 | (asiOutputSource & 0xF);
		return outputServiceIF.applyCOFDMOutputInfo(qamOrder, bandwidths, fec, guardInterval, modulation, rfFrequency, rfLevel, spec, asiOutMode);
	}
	
	/**
	 * apply ATSC Modulation Output Settings
	 * @return always 0
	 */
	private int applyATSCOutputInfo(TM1300OutputServiceIF outputServiceIF){
		// No request is sent to the device for ATSC.
		return 0;
	}
	
	protected void setResult(int result){
		// The inherited handling runs before any warning is shown. Codes without a case below get
		// no extra dialog, and each warning text is looked up through the language table.
		setResult(pane, result);
		switch (result) {
		case 41:
			MyOptionPane.showMessageDialog(pane,LanguageProSet
					.getInstance().getLanProperty(
					"QAM Output Symbol Rate 4 ANNEXA Range Error"), LanguageProSet
					.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case 42:
			MyOptionPane.showMessageDialog(pane,LanguageProSet
					.getInstance().getLanProperty(
					"QAM Output Symbol Rate 4 ANNEXB Range Error"), LanguageProSet
					.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case 43:
			MyOptionPane.showMessageDialog(pane,LanguageProSet
					.getInstance().getLanProperty(
					"QAM Output RF Frequency 4 1300TM Range Error"), LanguageProSet
					.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case 44:
			MyOptionPane.showMessageDialog(pane,LanguageProSet
					.getInstance().getLanProperty(
					"QAM Output RF Level 4 1300TM Range Error"), LanguageProSet
					.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case 51:
			MyOptionPane.showMessageDialog(pane,LanguageProSet.getInstance().getLanProperty(
					"COFDM Output RF Frequency 4 1300TM Range Error"), LanguageProSet.getInstance().getLanProperty(
					"Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 52:
			MyOptionPane.showMessageDialog(pane,LanguageProSet.getInstance().getLanProperty(
					"COFDM Output RF Level 4 1300TM Range Error"), LanguageProSet.getInstance().getLanProperty(
					"Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		}
	}
}
