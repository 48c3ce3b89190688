/*
 * Opens a PMT mapping pane for a multiplexer output pane and, only when the user confirms it,
 * reloads that pane's channel program info from its mux output info. The constructor keeps no
 * reference to the pane it receives.
 */
package com.cysavo.app.content.agent2008DTM.contentui.listener;

import com.cysavo.app.content.agent2008DTM.contentui.DTM2008MuxOutInfoPane;
import com.cysavo.content.device.ui.MuxInfoPane;
import com.cysavo.content.device.ui.PMTMappingInfoPane;
import com.cysavo.content.device.ui.listener.MuxInfoDispose;

public class MuxOutInfoHandle extends MuxInfoDispose { 
	
	/**
	 *  构造方法
	 * 
	 */
	public MuxOutInfoHandle(DTM2008MuxOutInfoPane pane) {
	}


	public void muxSwitchStateChange() {
		
	}


	/**
	 * The mapping pane is built on the given pane, shown, and its button status is read once
	 * setVisible returns.
	 */
	public void pmtMappingAction(MuxInfoPane pane) {
		PMTMappingInfoPane pmtMappingInfoPane = new PMTMappingInfoPane(pane);
		pmtMappingInfoPane.setVisible();
		// Only the confirm button changes the pane; any other status leaves it unchanged.
		if(pmtMappingInfoPane.getButtonStatus()==PMTMappingInfoPane.OK_BUTTON_IS_PRESS)
		{	//选择了确定
			// Pushes the channel program info held by the pane's mux output info back into the
			// pane.
			pane.setMuxOutChnProgramInfo(pane.getMuxOutputInfo().getMuxOutChnProgramInfo());
		}
		
	}
	

}
