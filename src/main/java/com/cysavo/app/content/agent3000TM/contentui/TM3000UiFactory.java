/*
 * Builds the tabbed device view for a TM3000 agent. Each tab's pane is made from a data bean taken
 * from the agent delegate and a service taken from the delegate's service object. The tabs are
 * Status, Input, Remux, Output and System, in that order, and Input and Remux appear only for
 * certain device types. The delegate must be a TM3000AgentDelegate and its service a
 * TM3000AgentDelegateServiceIF, or the casts in the build methods throw ClassCastException. Tab
 * titles are lookup keys passed through LanguageProSet, so the tab text shown depends on the
 * loaded language properties.
 */
package com.cysavo.app.content.agent3000TM.contentui;

import com.cysavo.app.content.agent3000TM.TM3000AgentDelegate;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000InputInfoBean;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000MuxInfoBean;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000OutputInfoBean;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000StatusInfoBean;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000SystemInfoBean;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000AgentDelegateServiceIF;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000InputServiceIF;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000OutputServiceIF;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.DeviceContentPane;
import com.pc.common.ui.NScrollPane;

public class TM3000UiFactory extends DeviceContentPane{

  private static final long serialVersionUID = -7665646371821192928L;

  public TM3000UiFactory(AgentDelegateIF agentDelegateIF){
		super(agentDelegateIF);
	}
	
	/**
	 * All five panes are built before any tab is added, and the order of the addTab calls sets the
	 * tab order. A pane that comes back null is skipped, so the tab positions after it shift down
	 * by one.
	 */
	protected void createAgentUI(){
		TM3000StatusInfoPane statusInfoPane = buildStatusInfoPane();
		TM3000InputInfoPane inputInfoPane = buildInputInfoPane();
		TM3000MuxInfoPane muxPane = buildMuxInfoPane();
		TM3000OutputInfoPane outputPane = buildOutputInfoPane();
		TM3000SystemInfoPane systemInfoPane = buildSystemInfoPane();

		// Only the status pane is wrapped in an NScrollPane; the other panes are added directly.
		this.addTab(LanguageProSet.getInstance()
				.getLanProperty("Status Info"),
				new NScrollPane(statusInfoPane));
		// The input pane is null unless the device type is 1121, 1122 or 1811, so other devices
		// show no Input tab.
		if (inputInfoPane != null) {
			this.addTab(LanguageProSet.getInstance()
					.getLanProperty("Input Info"), inputInfoPane);
		}
		// The mux pane exists only for device type 1811. For example, device 1121 gets Status,
		// Input, Output and System, while device 1811 gets all five tabs.
		if (muxPane != null) {
			this.addTab(LanguageProSet.getInstance()
					.getLanProperty("Remux Info"), muxPane);
		}

		this.addTab(LanguageProSet.getInstance()
				.getLanProperty("Output Info"), outputPane);
		this.addTab(LanguageProSet.getInstance().getLanProperty(
				"System Info"), systemInfoPane);
	}

	/**
	 * The status pane is the only one given two beans, status and output, and it takes the whole
	 * delegate service rather than one of its sub-services.
	 */
	private TM3000StatusInfoPane buildStatusInfoPane() {
		TM3000AgentDelegate agentDelegate = (TM3000AgentDelegate) agentDelegateIF;
		TM3000StatusInfoBean statusInfoBean = agentDelegate.getStatusInfoBean();
		TM3000OutputInfoBean outputInfoBean = agentDelegate.getOutputInfoBean();
		
		TM3000AgentDelegateServiceIF agentDelegateService = (TM3000AgentDelegateServiceIF) agentDelegate
				.getAgentDelegateService();
		return new TM3000StatusInfoPane(
				statusInfoBean,outputInfoBean, agentDelegateService);
	}

	/**
	 * Builds the input pane for device types 1121, 1122 and 1811 and returns null for any other
	 * type. The pane uses the input sub-service cast from the delegate service.
	 */
	private TM3000InputInfoPane buildInputInfoPane() {
		TM3000AgentDelegate agentDelegate = (TM3000AgentDelegate) agentDelegateIF;
		int deviceType = agentDelegate.getDeviceType();
		TM3000InputInfoPane paneInputInfo = null;
		switch (deviceType) {
		case 1121:
		case 1122:
		case 1811:
			TM3000InputInfoBean inputInfoBean = agentDelegate.getInputInfoBean();
			TM3000AgentDelegateServiceIF agentDelegateService = (TM3000AgentDelegateServiceIF) agentDelegate
					.getAgentDelegateService();
			TM3000InputServiceIF inputService = (TM3000InputServiceIF) agentDelegateService
					.getInputServiceIF();
			paneInputInfo = new TM3000InputInfoPane(inputInfoBean,
					inputService);
			break;
		default:
			break;
		}
		return paneInputInfo;
	}

	/**
	 * Like the status pane, the mux pane receives the whole delegate service instead of a
	 * sub-service. It is built only for device type 1811 and is null otherwise.
	 */
	private TM3000MuxInfoPane buildMuxInfoPane() {
		TM3000AgentDelegate agentDelegate = (TM3000AgentDelegate) agentDelegateIF;
		int deviceType = agentDelegate.getDeviceType();
		TM3000MuxInfoPane paneMuxInfo = null;
		switch (deviceType) {
		case 1811:
			TM3000MuxInfoBean muxInfoBean = agentDelegate.getMuxInfoBean();
			TM3000AgentDelegateServiceIF agentDelegateService = (TM3000AgentDelegateServiceIF) agentDelegate
					.getAgentDelegateService();
			paneMuxInfo = new TM3000MuxInfoPane(muxInfoBean,
					agentDelegateService);
			break;
		default:
			break;
		}
		return paneMuxInfo;
	}

	
	/**
	 * Always built, whatever the device type. It pairs the output bean with the output
	 * sub-service.
	 */
	private TM3000OutputInfoPane buildOutputInfoPane() {
		TM3000AgentDelegate agentDelegate = (TM3000AgentDelegate) agentDelegateIF;
		TM3000OutputInfoBean outputInfoBean = agentDelegate.getOutputInfoBean();
		TM3000AgentDelegateServiceIF agentDelegateService = (TM3000AgentDelegateServiceIF) agentDelegate
				.getAgentDelegateService();
		TM3000OutputServiceIF outputService = (TM3000OutputServiceIF) agentDelegateService
				.getOutputServiceIF();
		return new TM3000OutputInfoPane(
				outputInfoBean, outputService);
	}

	/**
	 * Always built. It pairs the system bean with the system sub-service.
	 */
	private TM3000SystemInfoPane buildSystemInfoPane() {
		TM3000AgentDelegate agentDelegate = (TM3000AgentDelegate) agentDelegateIF;
		TM3000SystemInfoBean systemInfoBean = agentDelegate.getSystemInfoBean();
		TM3000AgentDelegateServiceIF agentDelegateService = (TM3000AgentDelegateServiceIF) agentDelegate
				.getAgentDelegateService();
		TM3000SystemServiceIF systemService = (TM3000SystemServiceIF) agentDelegateService
				.getSystemServiceIF();
		return new TM3000SystemInfoPane(
				systemInfoBean, systemService);
	}
}
