/*
 * Connects the TM3000 output settings pane to its output service. Apply and refresh requests first
 * check the pane's bean and the type of the service's agent, then go to inherited routines. The
 * protected methods read the pane's cable (QAM) or terrestrial (COFDM) fields and send them
 * through the service. Result codes become localized warning dialogs. The pane given to the
 * constructor is the only state, and every read and dialog goes through it.
 */
package com.cysavo.app.content.agent3000TM.contentui.listener;

import javax.swing.JOptionPane;

import com.cysavo.app.content.agent3000TM.TM3000AgentDelegate;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000OutputInfoBean;
import com.cysavo.app.content.agent3000TM.contentui.TM3000OutputInfoPane;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000OutputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.listener.ModulationInfoDispose;

public class OutputInfoHandle extends ModulationInfoDispose {

	/**
	 * Set once by the constructor and never checked for null, so a null pane fails on first use.
	 */
	private TM3000OutputInfoPane pane = null;
	
	public OutputInfoHandle(TM3000OutputInfoPane pane) {
		super();
		this.pane = pane;
	}

	/**
	 * Returns -1 without reaching the device when the pane has no bean or the service's agent is
	 * not a TM3000AgentDelegate. Otherwise it returns whatever the inherited applyAction(pane,
	 * agent) overload reports.
	 */
	public int applyAction(int type) {
		int result = -1;
		TM3000OutputInfoBean bean = pane.getOutputInfoBean();
		if (bean != null) {
			TM3000OutputServiceIF outputServiceIF = pane.getOutputServiceIF();
			AgentDelegateIF agentIF = outputServiceIF.getAgentDelegateIF();
			if ((agentIF instanceof TM3000AgentDelegate)) { 
				result = applyAction(pane, agentIF);
			}
		}
		return result;
	}
	
	/**
	 * Uses the same two guards as applyAction and returns -1 when either fails. Otherwise the
	 * inherited refresh overload supplies the result.
	 */
	public int refreshAction() {
		int result = -1;
		TM3000OutputInfoBean bean = pane.getOutputInfoBean();
		if (bean != null) {
			TM3000OutputServiceIF outputServiceIF = pane.getOutputServiceIF();
			AgentDelegateIF agentIF = outputServiceIF.getAgentDelegateIF();
			if ((agentIF instanceof TM3000AgentDelegate)) { 
				result = refreshAction(pane, agentIF);
			}
		}
		return result;
	}
	
	/**
	 * Any output mode other than 1 or 2 skips the service and returns -1.
	 */
	protected int applyModulationInfo() {
		int result = -1;
		TM3000OutputServiceIF outputServiceIF = pane.getOutputServiceIF();
		int modulationOutputMode = pane.getModulationOutputMode();
		// 1 = QAM (cable) output, 2 = COFDM (terrestrial) output
		switch (modulationOutputMode) {
			case 1 :
				result = applyQAMOutputInfo(outputServiceIF);
				break;
			case 2 :
				result = applyCOFDMOutputInfo(outputServiceIF);
				break;
		}
		return result;
	}
	
	/**
	 * Unlike the apply path, this reads no pane fields and ignores the output mode, asking the
	 * service directly.
	 */
	protected int refreshModulationInfo() {
		TM3000OutputServiceIF outputServiceIF = pane.getOutputServiceIF();
		return outputServiceIF.refreshOutputInfo();
	}
	
	/**
	 * Fields outside the chosen device type's case stay at -1 and are still sent. Types 1120 to
	 * 1122 send -1 for DS3 protocol and ASI mode. Type 1811 and every other type send -1 for
	 * packet length.
	 */
	private int applyQAMOutputInfo(TM3000OutputServiceIF outputServiceIF) {
		int result;
		String rfFrequency = pane.getCRFFrequency();
		String symbolRate = pane.getCSymbolRate();
		int constellation = pane.getCConstellation();
		String rfLevel = pane.getCRFLevel();
		int iqInversion = pane.getCIqInversion();
		int modulation = pane.getCModulation();
		int ds3Protocol = -1;
		int asiOutMode = -1;
		int packetLength = -1;
		int deviceType = pane.getDeviceType();
		switch (deviceType) {
			case 1811:
				ds3Protocol = pane.getCDS3Protocol();
				int asiOutSource = pane.getASIOutputSource();
				int asiOutSourceItemCount = pane.getASIOutSourceItemCount();
				// Packs the item count above the low four bits and the source into them. For
				// example, a count of 3 and a source of 2 give (3 << 4) | 2 = 50. The source must
				// stay below 16 to keep its bits apart from the count's.
				asiOutMode = (asiOutSourceItemCount << 4) | asiOutSource;
				break;
			case 1120:
			case 1121:
			case 1122:
				packetLength = pane.getOutPacketLength();
				break;
			default:
				break;
		}
		result = outputServiceIF.applyQAMOutputInfo(rfFrequency, symbolRate, constellation, rfLevel, iqInversion, modulation, ds3Protocol, asiOutMode, packetLength);
		return result;
	}
	
	/**
	 * Unlike the QAM path, this reads DS3 protocol and ASI mode for every device type and sends no
	 * packet length. The ASI mode is packed the same way as in applyQAMOutputInfo.
	 */
	private int applyCOFDMOutputInfo(TM3000OutputServiceIF outputServiceIF) {
		int qamOrder = pane.getTQAMOrder();
		int bandwidth = pane.getTBandwidth();
		int fec = pane.getTFec();
		int guardInterval = pane.getTGuardInterval();
		int spec = pane.getTSpec();
		int modulation = pane.getTModulation();
		String rfFrequency = pane.getTRFFrequency();
		String rfLevel = pane.getTRFLevel();
		int ds3Protocol = pane.getTDS3Protocol();
		int asiOutSource = pane.getASIOutputSource();
		int asiOutSourceItemCount = pane.getASIOutSourceItemCount();
		int asiOutMode = (asiOutSourceItemCount << 4) | asiOutSource;
		return outputServiceIF.applyCOFDMOutputInfo(qamOrder, bandwidth, fec, guardInterval, spec, modulation, rfFrequency, rfLevel, ds3Protocol, asiOutMode);
	}
	
	/**
	 * Hands the code to the inherited setResult first. For codes 41 to 45, 51 and 52 it then shows
	 * an extra warning whose text is looked up by key in LanguageProSet. Any other code gets no
	 * extra dialog.
	 */
	protected void setResult(int result) {
		setResult(pane, result);
		switch(result) {
			// 41 and 42 are symbol rate range errors for Annex A and Annex B. 43 to 45 are QAM
			// frequency and level range errors, and 51 and 52 are the COFDM ones.
			case 41 :
				 MyOptionPane.showMessageDialog(pane, 
											 	LanguageProSet.getInstance().getLanProperty("QAM Output Symbol Rate 4 ANNEXA Range Error"), 
											 	LanguageProSet.getInstance().getLanProperty("Warning"),
											 	JOptionPane.WARNING_MESSAGE);
				 break;
			case 42 :
				 MyOptionPane.showMessageDialog(pane, 
											 	LanguageProSet.getInstance().getLanProperty("QAM Output Symbol Rate 4 ANNEXB Range Error"), 
											 	LanguageProSet.getInstance().getLanProperty("Warning"),
											 	JOptionPane.WARNING_MESSAGE);
				 break;
			case 43 :
				 MyOptionPane.showMessageDialog(pane, 
											 	LanguageProSet.getInstance().getLanProperty("QAM Output RF Frequency 4 3000TM Range Error"), 
											 	LanguageProSet.getInstance().getLanProperty("Warning"),
											 	JOptionPane.WARNING_MESSAGE);
				 break;
			case 44 : 
				 MyOptionPane.showMessageDialog(pane, 
											 	LanguageProSet.getInstance().getLanProperty("QAM Output RF Level 4 3000TM 20Series Range Error"), 
											 	LanguageProSet.getInstance().getLanProperty("Warning"),
											 	JOptionPane.WARNING_MESSAGE);
				 break;
			case 45 :
				 MyOptionPane.showMessageDialog(pane, 
											 	LanguageProSet.getInstance().getLanProperty("QAM Output RF Level 4 3000TM 30Series Range Error"), 
											 	LanguageProSet.getInstance().getLanProperty("Warning"),
											 	JOptionPane.WARNING_MESSAGE);
				 break;
			case 51 :
				 MyOptionPane.showMessageDialog(pane, 
											 	LanguageProSet.getInstance().getLanProperty("COFDM Output RF Frequency 4 3000TM Range Error"), 
											 	LanguageProSet.getInstance().getLanProperty("Warning"),
											 	JOptionPane.WARNING_MESSAGE);
				 break;
			case 52 :
				 MyOptionPane.showMessageDialog(pane, 
											 	LanguageProSet.getInstance().getLanProperty("COFDM Output RF Level 4 3000TM Range Error"), 
											 	LanguageProSet.getInstance().getLanProperty("Warning"),
											 	JOptionPane.WARNING_MESSAGE);
				 break;
		}
	}

}
