/*
 * Builds the TM1300 device view as five tabs, in this order: Status, Input, Remux, Output and
 * System. Each builder casts the inherited agentDelegateIF to TM1300AgentDelegate, and casts its
 * service to TM1300AgentDelegateServiceIF. It then passes the matching bean and either the whole
 * service or one of its sub-services to the pane. Tab titles are looked up by key through
 * LanguageProSet. Only the status pane is wrapped in a scroll pane.
 */
package com.cysavo.app.content.agent1300TM.contentui;

import com.cysavo.app.content.agent1300TM.TM1300AgentDelegate;
import com.cysavo.app.content.agent1300TM.contentmodel.TM1300InputInfoBean;
import com.cysavo.app.content.agent1300TM.contentmodel.TM1300MuxInfoBean;
import com.cysavo.app.content.agent1300TM.contentmodel.TM1300OutputInfoBean;
import com.cysavo.app.content.agent1300TM.contentmodel.TM1300StatusInfoBean;
import com.cysavo.app.content.agent1300TM.contentmodel.TM1300SystemInfoBean;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300AgentDelegateServiceIF;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300InputServiceIF;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300OutputServiceIF;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.DeviceContentPane;
import com.pc.common.ui.NScrollPane;

public class TM1300UiFactory extends DeviceContentPane {

	private static final long serialVersionUID = 1L;
	/**
	 * Keeps the delegate through the superclass. The builders cast the inherited agentDelegateIF
	 * field to TM1300AgentDelegate, so it must be that type.
	 */
	public TM1300UiFactory(AgentDelegateIF agentDelegateIF) {
		super (agentDelegateIF);
	}
	
	
	/**
	 * All five panes are built before any tab is added. An exception in any builder therefore
	 * leaves no tabs from this call. The order of the addTab calls sets the order of the tabs.
	 */
	protected void createAgentUI() {
		TM1300StatusInfoPane statusInfoPane = buildStatusInfoPane ();
		TM1300InputInfoPane inputInfoPane = buildInputInfoPane ();
		TM1300MuxInfoPane muxInfoPane = buildMuxInfoPane ();
		TM1300OutputInfoPane outputInfoPane = buildOutputInfoPane ();
		TM1300SystemInfoPane systemInfoPane = buildSystemInfoPane ();
		addTab(LanguageProSet.getInstance ().getLanProperty ("Status Info"), 
				new NScrollPane (statusInfoPane));
		addTab(LanguageProSet.getInstance().getLanProperty ("Input Info"), 
				inputInfoPane);
		addTab(LanguageProSet.getInstance().getLanProperty ("Remux Info"),
				muxInfoPane);
		addTab(LanguageProSet.getInstance().getLanProperty ("Output Info"), 
				outputInfoPane);
		addTab(LanguageProSet.getInstance().getLanProperty ("System Info"), 
				systemInfoPane);
	}

	/**
	 * The status pane receives the output bean as well as the status bean, because its modulation
	 * row reads the first output entry. It also gets the whole agent service, from which it takes
	 * the base service.
	 */
	private TM1300StatusInfoPane buildStatusInfoPane() {
		TM1300AgentDelegate agent = 
				(TM1300AgentDelegate)agentDelegateIF;
		TM1300StatusInfoBean statusInfoBean = agent.getStatusInfoBean ();
		TM1300OutputInfoBean outputInfoBean = agent.getOutputInfoBean ();
		TM1300AgentDelegateServiceIF agentServiceIF = 
				(TM1300AgentDelegateServiceIF)agent.getAgentDelegateService ();
		return new TM1300StatusInfoPane (
						statusInfoBean,
						outputInfoBean,
						agentServiceIF);
	}

	/**
	 * Only the input sub-service is passed, cast to TM1300InputServiceIF.
	 */
	private TM1300InputInfoPane buildInputInfoPane() {
		TM1300AgentDelegate agent = (TM1300AgentDelegate)agentDelegateIF;
		TM1300InputInfoBean inputInfoBean = agent.getInputInfoBean ();
		TM1300AgentDelegateServiceIF agentServiceIF = 
				(TM1300AgentDelegateServiceIF)agent.getAgentDelegateService ();
		TM1300InputServiceIF inputServiceIF = 
				(TM1300InputServiceIF)agentServiceIF.getInputServiceIF ();
		return new TM1300InputInfoPane (inputInfoBean,
					inputServiceIF);
	}

	/**
	 * The mux pane takes the whole agent service rather than one sub-service.
	 */
	private TM1300MuxInfoPane buildMuxInfoPane() {
		TM1300AgentDelegate agent = (TM1300AgentDelegate)agentDelegateIF;
		
		TM1300AgentDelegateServiceIF agentServiceIF = 
				(TM1300AgentDelegateServiceIF)agent.getAgentDelegateService ();
		TM1300MuxInfoBean muxInfoBean = agent.getMuxInfoBean ();
		return new TM1300MuxInfoPane (muxInfoBean,agentServiceIF);
	}

	/**
	 * The output sub-service is cast to TM1300OutputServiceIF before being passed with the output
	 * bean.
	 */
	private TM1300OutputInfoPane buildOutputInfoPane() {
		TM1300AgentDelegate agent = (TM1300AgentDelegate)agentDelegateIF;
		TM1300OutputInfoBean outputInfoBean = agent.getOutputInfoBean ();
		TM1300AgentDelegateServiceIF agentServiceIF = 
				(TM1300AgentDelegateServiceIF)agent.getAgentDelegateService ();
		TM1300OutputServiceIF outputServiceIF = 
				(TM1300OutputServiceIF)agentServiceIF.getOutputServiceIF ();
		return new TM1300OutputInfoPane (outputInfoBean, outputServiceIF);
	}

	/**
	 * The system pane later reads the output mode through this service's agent delegate, so the
	 * delegate's output bean must hold at least one modulation entry.
	 */
	private TM1300SystemInfoPane buildSystemInfoPane() {
		TM1300AgentDelegate agent = 
				(TM1300AgentDelegate)agentDelegateIF;
		TM1300AgentDelegateServiceIF agentServiceIF = 
				(TM1300AgentDelegateServiceIF)agent.getAgentDelegateService ();
		TM1300SystemInfoBean systemInfoBean = agent.getSystemInfoBean ();
		TM1300SystemServiceIF systemServiceIF = 
				(TM1300SystemServiceIF)agentServiceIF.getSystemServiceIF ();
		return new TM1300SystemInfoPane (systemInfoBean, systemServiceIF);
	}
}
