/*
 * Fills the device content pane with tabs built from one TM3000PlusAgentDelegate. Type 3100 gets a
 * web page component plus the remux pane. Every other type gets status, input, output and system
 * tabs, with the remux tab inserted after input for types 1201 and 1211. Each build method casts
 * agentDelegateIF to that delegate, pulls the beans and service it needs and passes them to the
 * pane's constructor. The status pane's thread runs only while tab 0 is selected, and the outer
 * start and stop calls drive it the same way; type 3100 has no status pane, so both paths do
 * nothing.
 */
package com.cysavo.app.content.agent3000TMPlus.contentui;

import com.cysavo.app.content.agent3000TMPlus.TM3000PlusAgentDelegate;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusInputInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusModulationOutInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusMuxInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusStatusInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusSystemInfoBean;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusAgentDelegateServiceIF;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusInputServiceIF;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusOutputServiceIF;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusSystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.DeviceContentPane;
import com.pc.common.ui.NScrollPane;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TM3000PlusUiFactory extends DeviceContentPane {
	private static final long serialVersionUID = 1L;
	/**
	 * Set only by buildStatusInfoPane, so it stays null for type 3100; every use checks for null.
	 */
	private TM3000PlusStatusInfoPane	statusInfoPane;

	public TM3000PlusUiFactory(AgentDelegateIF agentDelegateIF) {
		super(agentDelegateIF);
	}

	protected void createAgentUI() {
		if(getDeviceType() == 3100){
			JComponent comp = buildDevcieJXBrowserWebPane();	
			add("Web Page", comp);
			// The remux pane built here for 3100 includes the work-mode selector, since
			// TM3000PlusMuxInfoPane builds that row for 1211 and 3100.
			TM3000PlusMuxInfoPane muxInfoPane = this.buildMuxInfoPane();
			addTab(LanguageProSet.getInstance().getLanProperty("Remux Info"), muxInfoPane);
		}else{
			// The local variable shadows the field, but buildStatusInfoPane has already stored the
			// same pane in the field, which the tab listener and the start and stop methods use.
			TM3000PlusStatusInfoPane statusInfoPane = buildStatusInfoPane();
			addTab(LanguageProSet.getInstance().getLanProperty("Status Info"), new NScrollPane(statusInfoPane));
			TM3000PlusInputInfoPane inputInfoPane = buildInputInfoPane();
			addTab(LanguageProSet.getInstance().getLanProperty("Input Info"), inputInfoPane);
			// Type 3100 never reaches this branch, so the remux tab here covers only 1201 and
			// 1211; other types get no remux tab.
			if(getDeviceType() == 1211 || getDeviceType() == 1201){
				TM3000PlusMuxInfoPane muxInfoPane = buildMuxInfoPane();
				addTab(LanguageProSet.getInstance().getLanProperty("Remux Info"), muxInfoPane);
			}
			TM3000PlusOutputInfoPane outputInfoPane = buildOutputInfoPane();
			addTab(LanguageProSet.getInstance().getLanProperty("Output Info"), outputInfoPane);
			TM3000PlusSystemInfoPane systemInfoPane = buildSystemInfoPane();
			addTab(LanguageProSet.getInstance().getLanProperty("System Info"), systemInfoPane);
		}
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		// Registered after super.initListener. stateChanged compares the selected index with 0
		// because the status tab is the first tab added in the non-3100 layout.
		addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				Object o = e.getSource();
				// no status pane exists for the web page device
				if(o instanceof TM3000PlusUiFactory && statusInfoPane != null){
					int index = getSelectedIndex();
					if(index == 0)
						statusInfoPane.startThread();
					else
						statusInfoPane.stopThread();
				}
			}
		});
	}

	private TM3000PlusStatusInfoPane buildStatusInfoPane() {
		// Each build method repeats this cast, so an agentDelegateIF of another class fails with
		// ClassCastException at the first tab built.
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentDelegateIF;
		TM3000PlusStatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		TM3000PlusModulationOutInfoBean modulationOutInfoBean = agent.getModulationOutInfoBean();
		TM3000PlusAgentDelegateServiceIF agentServiceIF = (TM3000PlusAgentDelegateServiceIF) agent.getAgentDelegateService();
		statusInfoPane = new TM3000PlusStatusInfoPane(statusInfoBean, modulationOutInfoBean, agentServiceIF);
		return statusInfoPane;
	}

	private TM3000PlusInputInfoPane buildInputInfoPane() {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentDelegateIF;
		TM3000PlusInputInfoBean inputInfoBean = agent.getInputInfoBean();
		TM3000PlusStatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		TM3000PlusMuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		TM3000PlusAgentDelegateServiceIF agentServiceIF = (TM3000PlusAgentDelegateServiceIF) agent.getAgentDelegateService();
		// The input pane also gets the status and mux beans, alongside the input service taken
		// from the delegate's service.
		TM3000PlusInputServiceIF inputServiceIF = (TM3000PlusInputServiceIF) agentServiceIF.getInputServiceIF();
		return new TM3000PlusInputInfoPane(statusInfoBean, inputInfoBean, muxInfoBean, inputServiceIF);
	}

	private TM3000PlusMuxInfoPane buildMuxInfoPane() {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentDelegateIF;
		TM3000PlusAgentDelegateServiceIF agentServiceIF = (TM3000PlusAgentDelegateServiceIF) agent.getAgentDelegateService();
		TM3000PlusMuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		TM3000PlusInputInfoBean inputInfoBean = agent.getInputInfoBean();
		TM3000PlusModulationOutInfoBean modulationOutInfoBean = agent.getModulationOutInfoBean();
		return new TM3000PlusMuxInfoPane(muxInfoBean, inputInfoBean, modulationOutInfoBean, agentServiceIF);
	}

	private TM3000PlusOutputInfoPane buildOutputInfoPane() {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentDelegateIF;
		TM3000PlusModulationOutInfoBean modulationOutInfoBean = agent.getModulationOutInfoBean();
		TM3000PlusAgentDelegateServiceIF agentServiceIF = (TM3000PlusAgentDelegateServiceIF) agent.getAgentDelegateService();
		TM3000PlusOutputServiceIF outputServiceIF = (TM3000PlusOutputServiceIF) agentServiceIF.getOutputServiceIF();
		return new TM3000PlusOutputInfoPane(modulationOutInfoBean, outputServiceIF);
	}

	private TM3000PlusSystemInfoPane buildSystemInfoPane() {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentDelegateIF;
		TM3000PlusAgentDelegateServiceIF agentServiceIF = (TM3000PlusAgentDelegateServiceIF) agent.getAgentDelegateService();
		TM3000PlusSystemInfoBean systemInfoBean = agent.getSystemInfoBean();
		TM3000PlusSystemServiceIF systemServiceIF = (TM3000PlusSystemServiceIF) agentServiceIF.getSystemServiceIF();
		return new TM3000PlusSystemInfoPane(systemInfoBean, systemServiceIF);
	}

	public int getDeviceType() {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentDelegateIF;
		return agent.getDeviceType();
	}
	/**
	 * Starts the status pane's thread whichever inner tab is selected; does nothing when no status
	 * pane was built.
	 */
	public void fireDeviceTabChangedStart(){
		if(statusInfoPane != null)
			statusInfoPane.startThread();
	}
	/**
	 * Stops the status pane's thread whichever inner tab is selected; does nothing when no status
	 * pane was built.
	 */
	public void fireDeviceTabChangedStop(){
		if(statusInfoPane != null)
			statusInfoPane.stopThread();
	}
}
