/*
 * Connects the P5000 output settings pane to its output service. Apply gathers ASI, audio,
 * caption, teletext, pass-through and E3 values from the pane and sends them in one call. Refresh
 * reloads through the service, and result codes go to the inherited handler. Values that the
 * device or input type does not support are sent as -1.
 */
package com.cysavo.app.content.agent5000P.contentui.listener;

import com.cysavo.app.content.agent5000P.P5000AgentDelegate;
import com.cysavo.app.content.agent5000P.contentmodel.P5000OutputInfoBean;
import com.cysavo.app.content.agent5000P.contentui.P5000OutputInfoPane;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000OutputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.listener.OutputInfoDispose;

public class OutputInfoHandle extends OutputInfoDispose {
	private P5000OutputInfoPane pane = null;
	
	public OutputInfoHandle(P5000OutputInfoPane pane) {
		this.pane = pane;
	}

	/**
	 * The type argument is ignored. -1 is returned unless a bean is loaded and the agent delegate
	 * is a P5000AgentDelegate.
	 */
	public int applyAction(int type) {
		int result = -1;
		
		P5000OutputInfoBean bean = pane.getOutputInfoBean();
		if (bean != null) {
			P5000OutputServiceIF outputServiceIF = pane.getOutputServiceIF();
			AgentDelegateIF agentIF = outputServiceIF.getAgentDelegateIF();
			if (agentIF instanceof P5000AgentDelegate) {
				result = applyAction(pane, agentIF);
			}
		}
		
		return result;
	}
	
	/**
	 * Same gate as applyAction before the inherited refresh with this pane runs.
	 */
	public int refreshAction() {
		int result = -1;
		
		P5000OutputInfoBean bean = pane.getOutputInfoBean();		
		if (bean != null) {
			P5000OutputServiceIF outputServiceIF = pane.getOutputServiceIF();
			AgentDelegateIF agentIF = outputServiceIF.getAgentDelegateIF();
			if (agentIF instanceof P5000AgentDelegate) {
				result = refreshAction(pane, agentIF);
			}
		}

		return result;
	}

	protected int applyInfo() {
		// The bean is dereferenced without a null check, so it must be loaded; only the ASI1
		// source is read for every device type.
		P5000OutputInfoBean bean = pane.getOutputInfoBean();
		int deviceType = bean.getDeviceType();
		
		int asi1OutputSource = pane.getAsi1OutSource();          //ASI1 OUTPUT Source
		int asi2OutputSource = -1;                               //ASI2 OUTPUT Source
		int embeddedAudio = -1;                                  //Embedded Audio
		int closedCaptionMode = -1;                              //Closed Caption Mode
		int teletextMode = -1;                                   //Teletext Mode
		int ac3PassThroughChannel = -1;
		int passThroughChannel5678 = -1;
		// Device types 5000 and 5002 to 5005 also send ASI2, embedded audio and closed caption
		// mode. Any other type, such as 5001, sends -1 for all of these and for the optional
		// settings below.
		switch (deviceType) {
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
			asi2OutputSource = pane.getAsi2OutSource();
			embeddedAudio = pane.getEmbAudios();
			closedCaptionMode = pane.getClosedCaptionMode();
			
			int teletextModeFlag = pane.getTeletextModeFlag();
			// Each optional setting is read only when its pane flag is 0 or more; a negative flag
			// leaves -1 for that setting.
			if (teletextModeFlag >= 0) {
				teletextMode = pane.getTeletextMode();
			}

			int ac3PassThroughChannelFlag = pane.getAc3PassThroughChannelFlag();
			if (ac3PassThroughChannelFlag >= 0) {
				ac3PassThroughChannel = pane.getAc3PassThroughChannel();
			}
			
			int passThroughChannel5678Flag = pane.getPassThroughChannel5678Flag();
			if (passThroughChannel5678Flag >= 0) {
				passThroughChannel5678 = pane.getPassThroughChannel5678();
			}
			
			break;
		}
		
		int e3OutputSource = -1;                                 //E3 Output Source
		int e3OutputProtocol = -1;                               //E3 Protocol
		int inputType = bean.getInputType();
		// The E3 source and protocol are read only for input type 7; for any other input type both
		// are sent as -1.
		switch (inputType) {
		case 7:
			e3OutputSource = pane.getE3OutSource();
			e3OutputProtocol = pane.getE3OutProtocol();
			break;
		}
		
		P5000OutputServiceIF outputServiceIF = pane.getOutputServiceIF();
		
		return outputServiceIF.applyOutputInfo(asi1OutputSource, asi2OutputSource, embeddedAudio,
                                               closedCaptionMode, teletextMode, ac3PassThroughChannel,
                                               passThroughChannel5678, e3OutputSource, e3OutputProtocol);
	}
	
	protected int refreshInfo() {
		P5000OutputServiceIF outputServiceIF = pane.getOutputServiceIF();
		return outputServiceIF.refreshOutputInfo();
	}
	
	/**
	 * 根据返回的状态构造相应的提示信息
	 * @param result
	 */
	protected void setResult(int result) {
		// This pane has no codes of its own; every result goes to the inherited handler with this
		// pane.
		setResult(pane, result);
	}

}
