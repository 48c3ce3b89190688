/*
 * Builds the tabbed content for a TM2400 agent: a "Web Page" tab, then a "Remux Info" tab whose
 * pane depends on device type. Type 24 gets the combined TM2400FilterOrMuxPane and other types the
 * plain TM2400MuxInfoPane. In both cases the second tab is left out when the bean's function
 * selection is neither 1 nor 2, because the builder then returns null.
 */
package com.cysavo.app.content.agent2400TM.contentui;

import com.cysavo.app.content.agent2400TM.TM2400AgentDelegate;
import com.cysavo.app.content.agent2400TM.contentmodel.TM2400MuxInfoBean;
import com.cysavo.app.content.agent2400TM.service.interfaces.TM2400AgentDelegateServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.DeviceContentPane;

import javax.swing.JComponent;

public class TM2400UiFactory extends DeviceContentPane {

	private static final long serialVersionUID = 1L;
	
	public TM2400UiFactory(AgentDelegateIF agentDelegateIF) {
		
		super(agentDelegateIF);
	}
	
	public void createAgentUI() {
	
		
		JComponent comp = buildDeviceWebPane();
        // The casts assume the constructor got a TM2400AgentDelegate whose service is a
        // TM2400AgentDelegateServiceIF; any other type raises ClassCastException.
        TM2400AgentDelegate agent = (TM2400AgentDelegate) agentDelegateIF;
		int deviceType = agent.getDeviceType();
        switch(deviceType){
            case 24:{
                
                TM2400FilterOrMuxPane remappingOrMuxInfoPane = buildTM2400MuxInfoPane();
                add("Web Page", comp);
                
        		if (remappingOrMuxInfoPane != null) {
                    add(LanguageProSet.getInstance().getLanProperty("Remux Info"), remappingOrMuxInfoPane);
                }
            } break;
			
			default: {
				TM2400MuxInfoPane muxInfoPane = buildMuxInfoPane();
				add("Web Page", comp);
				
				if(muxInfoPane != null){
					add(LanguageProSet.getInstance().getLanProperty("Remux Info"), muxInfoPane);
				}
            } break;
        }
	}

	private TM2400FilterOrMuxPane buildTM2400MuxInfoPane() {
		TM2400AgentDelegate agent = (TM2400AgentDelegate) agentDelegateIF;
        TM2400AgentDelegateServiceIF agentServiceIF = (TM2400AgentDelegateServiceIF)
                agent.getAgentDelegateService();
        TM2400MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

        int functionSelection = muxInfoBean.getFunctionSelection();
        TM2400FilterOrMuxPane remappingOrMuxInfoPane = null;
        
        // For example, function selection 1 yields a TM2400FilterOrMuxPane that shows only the mux
        // view, since its remux/filter switch needs selection 2, while selection 0 or 3 returns
        // null.
        switch(functionSelection){
			case 1:
			case 2:{
				remappingOrMuxInfoPane =  new TM2400FilterOrMuxPane(muxInfoBean,agentServiceIF);
			} break;
			
			default:{
			} break;
        
        }
		return remappingOrMuxInfoPane;
	}
	
	
	private TM2400MuxInfoPane buildMuxInfoPane(){
		TM2400AgentDelegate agent = (TM2400AgentDelegate) agentDelegateIF;
        TM2400AgentDelegateServiceIF agentServiceIF = (TM2400AgentDelegateServiceIF) agent.getAgentDelegateService();
        TM2400MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

        int functionSelection = muxInfoBean.getFunctionSelection();
        TM2400MuxInfoPane muxInfoPane = null;

        switch(functionSelection){
			case 1:
			case 2:{
				muxInfoPane =  new TM2400MuxInfoPane(muxInfoBean,agentServiceIF);
			} break;
			
			default:{
			} break;
        
        }
		return muxInfoPane;
	}
}
