/*
 * Applies and refreshes the modulator output settings shown in a TM3000PlusOutputInfoPane through
 * the pane's output service. applyAction and refreshAction first check that the pane has a
 * modulation bean and that the service's delegate is a TM3000PlusAgentDelegate. They then hand off
 * to the inherited OutputInfoDispose flow, which calls back applyInfo or refreshInfo and then
 * setResult. applyInfo picks QAM or COFDM settings by the pane's output mode. Both paths choose a
 * DS3 protocol value by device type and input type and pass -1 when none applies.
 */
package com.cysavo.app.content.agent3000TMPlus.contentui.listener;

import com.cysavo.app.content.agent3000TMPlus.TM3000PlusAgentDelegate;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusModulationOutInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentui.TM3000PlusOutputInfoPane;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusOutputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.listener.OutputInfoDispose;

import javax.swing.JOptionPane;

/**
 * 调制器输出信息配置实现类。
 */
public class ModulationOutputInfoHandle extends OutputInfoDispose {
	private TM3000PlusOutputInfoPane pane;

	public ModulationOutputInfoHandle(TM3000PlusOutputInfoPane pane) {
		this.pane = pane;
	}

	/**
	 * 应用输出配置信息。
	 */
	public void applyAction(int type) {
		// The type argument is not used here; the code from the inherited apply flow is stored in
		// the inherited result field.
		TM3000PlusModulationOutInfoBean bean = 
			    pane.getModulationOutInfoBean();
		if (bean != null) {
			TM3000PlusOutputServiceIF outputServiceIF = pane.getOutputServiceIF();
			AgentDelegateIF agentIF = outputServiceIF.getAgentDelegateIF();
			if (agentIF instanceof TM3000PlusAgentDelegate) {
				result = applyAction(pane,agentIF);
			}
		}
	}
	
	/**
	 * @see com.cysavo.content.device.ui.listener.OutputInfoDispose#applyInfo()
	 */
	protected int applyInfo() {
		// Returns -1 when the pane has no modulation bean or the output mode is neither 1 nor 2,
		// so no settings are sent in those cases.
		int result = -1;
		TM3000PlusModulationOutInfoBean modulationOutInfoBean 
		= pane.getModulationOutInfoBean();

		if(modulationOutInfoBean != null){
			TM3000PlusOutputServiceIF outputServiceIF =pane.getOutputServiceIF();
			
			int outputMode = pane.getModulationOutputMode();
			if(outputMode == 1){
				// C模下应用QAM输出配置信息
				result = applyQAMAction(outputServiceIF);
			} else if(outputMode == 2){
				//T模下应用COFDM信息
				result = applyCofdmAcion(outputServiceIF);
			}
		}
		return result;
	}

	/**
	 * 刷新输出配置信息。
	 */
	public int refreshAction() {
		// When the bean is null or the delegate is of another type, no refresh runs and the result
		// field keeps its earlier value, which is what gets returned.
		TM3000PlusModulationOutInfoBean  bean = 
			pane.getModulationOutInfoBean();
		if (bean != null) {
			TM3000PlusOutputServiceIF outputServiceIF = pane.getOutputServiceIF();
			AgentDelegateIF agentIF = outputServiceIF.getAgentDelegateIF();
			if (agentIF instanceof TM3000PlusAgentDelegate) {
				result = refreshAction(pane,agentIF);
			}
		}
		return result;
	}
	
	/**
	 * @see com.cysavo.content.device.ui.listener.OutputInfoDispose#refreshInfo()
	 */
	public int refreshInfo() {
		// Refreshes straight from the service and stores the code in the result field as well as
		// returning it.
		TM3000PlusOutputServiceIF outputServiceIF =pane.getOutputServiceIF();
		result = outputServiceIF.refreshOutputInfo();
		return result;
	}
	
	/**
	 * C模下应用QAM输出配置信息。
	 * @param outputServiceIF 服务接口
	 * @return 应用QAM输出配置信息的返回码
	 */
	private int applyQAMAction(TM3000PlusOutputServiceIF outputServiceIF) {
		int result = -1;
		int deviceType = pane.getDeviceType();
		int inputType = pane.getInputType();
		int cConstellation = pane.getCConstellation();
		int cIqInversion = pane.getCIqInversion();
		int cDs3Protocol = -1;
		String cSymbolRate = pane.getCSymbolRate();
		int cModulation = pane.getCModulation();	
		String cRFFrequency = pane.getCRFFrequency();
		String cRFLevel = pane.getCRFLevel();
		int asiOutMode = pane.getASIOutputSource();
		// Only the DS3 protocol argument differs between branches. Device type 1155 always sends
		// the pane's value, 1201 sends it only when the input type is 0, 1211 only when it is 2,
		// and every other type sends -1. The last argument is -1 in every call.
		switch (deviceType) {
		case 1155:
			cDs3Protocol = pane.getCDS3Protocol();
			result = outputServiceIF.applyQAMInfo(cRFFrequency, cSymbolRate, 
				cConstellation, cRFLevel,
				cIqInversion,cModulation, cDs3Protocol, asiOutMode, -1);
			break;
		case 1201:
			// For example, type 1201 with input type 1 takes the else branch and sends -1 as the
			// protocol.
			if(inputType == 0){
				cDs3Protocol = pane.getCDS3Protocol();
				result = outputServiceIF.applyQAMInfo(cRFFrequency, cSymbolRate, 
					cConstellation, cRFLevel,
					cIqInversion, cModulation, cDs3Protocol, asiOutMode, -1);
			}else{
				result = outputServiceIF.applyQAMInfo(cRFFrequency, cSymbolRate, 
					    cConstellation, cRFLevel,
					    cIqInversion, cModulation, -1, asiOutMode, -1);
			}
			
			break;
		case 1211:
			if(inputType == 2){
				cDs3Protocol = pane.getCDS3Protocol();
				result = outputServiceIF.applyQAMInfo(cRFFrequency, cSymbolRate, 
					cConstellation, cRFLevel,
					cIqInversion, cModulation, cDs3Protocol, asiOutMode, -1);
			}else{
				result = outputServiceIF.applyQAMInfo(cRFFrequency, cSymbolRate, 
					    cConstellation, cRFLevel,
					    cIqInversion, cModulation, -1, asiOutMode, -1);
			}
			
			break;
		default:
			result = outputServiceIF.applyQAMInfo(cRFFrequency, cSymbolRate, 
				cConstellation, cRFLevel,
			  cIqInversion, cModulation, -1, asiOutMode, -1);
		}
		return result;
	}
	
	/**
	 * T模下应用COFDM信息。
	 * @param outputServiceIF 服务接口
	 * @return 应用COFDM信息的返回码
	 */
	private int applyCofdmAcion(TM3000PlusOutputServiceIF outputServiceIF) {
		int result = -1;
		int deviceType = pane.getDeviceType();
		int inputType = pane.getInputType();
		int tQamOrder = pane.getTQAMOrder();
		int tFec = pane.getTFec();
		int tBandWidth = pane.getTBandwidth();
		int tModulation = pane.getTModulation();
		int tSpec = pane.getTSpec();
		int tGuardInterval = pane.getTGuardInterval();
		String tRFFrequency = pane.getTRFFrequency();
		String tAttenuation = pane.getTRFAttenuation();
		int asiMode = 0;
		// The ASI source is read from the pane unless the bean's device type is 1201, in which
		// case 0 is sent. This check uses the bean's type, while the switch below uses the pane's.
		if (pane.getModulationOutInfoBean().getDeviceType() != 1201){
			asiMode = pane.getASIOutputSource();
		}
		
		switch (deviceType) {
		case 1155:
			// Declared in the 1155 case, but because a switch body is one scope, the 1201 case
			// reuses this variable and assigns it before use.
			int cDs3Protocol = pane.getCDS3Protocol();
			result = outputServiceIF.applyCofdmInfo(tQamOrder, tFec,tBandWidth,
				tModulation, tSpec, tGuardInterval, tRFFrequency, tAttenuation,
				cDs3Protocol, asiMode, -1);
			break;
		case 1201:
			if(inputType == 0){
				cDs3Protocol = pane.getCDS3Protocol();
				result = outputServiceIF.applyCofdmInfo(tQamOrder, tFec,tBandWidth,
					tModulation, tSpec, tGuardInterval, tRFFrequency, tAttenuation,
					cDs3Protocol, asiMode, -1);
			}else{
				result = outputServiceIF.applyCofdmInfo(tQamOrder, tFec,tBandWidth,
					tModulation, tSpec, tGuardInterval, tRFFrequency, tAttenuation,
					-1, asiMode, -1);
			}
			break;
		case 1211:
			if(inputType == 2){
				// For 1211 with input type 2 the protocol comes from the T-mode getter, while 1155
				// and 1201 use the C-mode getter even for COFDM output.
				int tDs3Protocol = pane.getTDS3Protocol();
				result = outputServiceIF.applyCofdmInfo(tQamOrder, tFec,tBandWidth,
					tModulation, tSpec, tGuardInterval, tRFFrequency, tAttenuation,
					tDs3Protocol, asiMode, -1);
			}else{
				result = outputServiceIF.applyCofdmInfo(tQamOrder, tFec,tBandWidth,
					tModulation, tSpec, tGuardInterval, tRFFrequency, tAttenuation,
					-1, asiMode, -1);
			}
			break;
		default:
			result = outputServiceIF.applyCofdmInfo(tQamOrder, tFec,tBandWidth,
				tModulation, tSpec, tGuardInterval, tRFFrequency, tAttenuation,
				-1, asiMode, -1);
		}
		return result;
	}
	
	/**
	 * @see com.cysavo.content.device.ui.listener.OutputInfoDispose#setResult(int)
	 */
	protected void setResult(int result) {
		// The inherited handling runs first for every code. The switch only adds a warning dialog
		// for codes 11, 12, 13, 31 and 32, and any other code shows nothing extra here.
		setResult(pane, result);
		switch(result){
		case 11: // QAM输出符号率配置错误
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance()
				.getLanProperty("QAM Output SymbolRate Error 4 3000TMPlus"),
				LanguageProSet.getInstance().getLanProperty("Warning"),
				JOptionPane.WARNING_MESSAGE);
			break;
		case 12:// QAM输出RF频率配置错误
			MyOptionPane.showMessageDialog(pane, 
				LanguageProSet.getInstance().getLanProperty("QAM Output RF Frequency Error 4 3000TMPlus"),
				LanguageProSet.getInstance().getLanProperty("Warning"),
				JOptionPane.WARNING_MESSAGE);
			break;
		case 13:// QAM输出RF电平配置错误
			MyOptionPane.showMessageDialog(pane, 
				LanguageProSet.getInstance().getLanProperty("QAM Output RF Level Error 4 3000TMPlus"), 
				LanguageProSet.getInstance().getLanProperty("Warning")
			,JOptionPane.WARNING_MESSAGE);
			break;
		case 31:// COFDM输出RF频率配置错误
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance()
				.getLanProperty("COFDM Output RF Frequency Error 4 3000TMPlus"),
				LanguageProSet.getInstance().getLanProperty("Warning"),
				JOptionPane.WARNING_MESSAGE);
			break;
		case 32: // T模下RF电平出错
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance()
				.getLanProperty("COFDM Output RF Level Error 4 3000TMPlus"),
				LanguageProSet.getInstance().getLanProperty("Waring"),
				JOptionPane.WARNING_MESSAGE);
			break;
		default:
			break;
		}
	}
}
