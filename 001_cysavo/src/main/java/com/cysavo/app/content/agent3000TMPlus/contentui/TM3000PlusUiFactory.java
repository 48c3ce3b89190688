/*
 * Builds the tabbed content pane for one device by taking data beans and service interfaces from
 * the agent delegate and wrapping them in one pane per area. createAgentUI adds the status, input,
 * optional remux, output and system tabs in that order, so the status tab is always at index 0.
 * The statusInfoPane field is set while the status tab is built, and it is shared by the tab
 * change listener and the two fire methods. Those start the pane's refresh thread when the status
 * tab is shown and stop it otherwise. Every builder casts the delegate to TM3000PlusAgentDelegate,
 * so the pane only works with that delegate type.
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

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * UI构件工厂类。 该类用于构造3000TMPlus的UI组件。 3000TMPlus的UI分为：状态信息界面、输入信息界面、复用信息界面（部分设备）、输出信息界面和系统信息界面。
 */
public class TM3000PlusUiFactory extends DeviceContentPane {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Set only by buildStatusInfoPane and null until createAgentUI has run, so the listener and
	 * the fire methods rely on that call having happened first.
	 */
	private TM3000PlusStatusInfoPane statusInfoPane;
	
	/**
	 * 构造器。
	 * 
	 * @param agentDelegateIF
	 *            代理的引用
	 */
	public TM3000PlusUiFactory(AgentDelegateIF agentDelegateIF) {
		super(agentDelegateIF);
	}
	
	/**
	 * 创建3000TMPlus的UI界面。
	 */
	protected void createAgentUI() {

		// 得到设备状态信息界面
		TM3000PlusStatusInfoPane statusInfoPane = buildStatusInfoPane();
		// The status pane is wrapped in a scroll pane, while the other panes are added directly.
		// It must be the first tab because the change listener treats index 0 as the status tab.
		addTab(LanguageProSet.getInstance().getLanProperty("Status Info"),
				new NScrollPane(statusInfoPane));

		// 得到设备的输入信息界面
		TM3000PlusInputInfoPane inputInfoPane = buildInputInfoPane();
		addTab(LanguageProSet.getInstance().getLanProperty("Input Info"),
				inputInfoPane);

		// The remux tab is added only for device types 1211 and 1201. For other types the output
		// and system tabs move up one index, which does not affect the listener since it only
		// checks index 0.
		if (getDeviceType() == 1211 || getDeviceType() == 1201){
			// 创建混合复用界面
			TM3000PlusMuxInfoPane muxInfoPane = buildMuxInfoPane();
			addTab(LanguageProSet.getInstance().getLanProperty("Remux Info"), muxInfoPane);
		}
		
		// 得到输出信息界面
		TM3000PlusOutputInfoPane outputInfoPane = buildOutputInfoPane();
		addTab(LanguageProSet.getInstance().getLanProperty("Output Info"),
			outputInfoPane);

		// 得到系统信息界面
		TM3000PlusSystemInfoPane systemInfoPane = buildSystemInfoPane();
		addTab(LanguageProSet.getInstance().getLanProperty("System Info"),
				systemInfoPane);
	}
	
	protected void initListener() {
		super.initListener();
		// Status refreshing runs only while its tab is selected: each tab change starts the thread
		// for index 0 and stops it for any other index.
		addChangeListener(new ChangeListener() {
			/**
			 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
			 */
			public void stateChanged(ChangeEvent e) {
				Object o = e.getSource();
				// Reacts only to change events raised by this tabbed pane itself.
				if (o instanceof TM3000PlusUiFactory) {
					int index = TM3000PlusUiFactory.this.getSelectedIndex();
					if (index == 0) {
						/* 当选中第1个tab时，启动状态信息的刷新 */
						statusInfoPane.startThread();
					} else {
						/* 当选中其他tab时，停止状态信息的刷新 */
						statusInfoPane.stopThread();
					}
				}
			}
		});
	}
	

	/**
	 * 构造设备状态信息界面。
	 * 
	 * @return TM3000PlusStatusInfoPane的引用
	 */
	private TM3000PlusStatusInfoPane buildStatusInfoPane() {
		// The status pane gets both the status bean and the modulation output bean, plus the whole
		// delegate service rather than one of its sub-services.
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate)agentDelegateIF;
		TM3000PlusStatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		TM3000PlusModulationOutInfoBean modulationOutInfoBean = agent.getModulationOutInfoBean();
		TM3000PlusAgentDelegateServiceIF agentServiceIF = (TM3000PlusAgentDelegateServiceIF)agent.getAgentDelegateService();

		// Assigns the field rather than a local, so the listener and fire methods reach the same
		// pane that createAgentUI places in the first tab.
		statusInfoPane = 
			new TM3000PlusStatusInfoPane(statusInfoBean, modulationOutInfoBean, agentServiceIF);
		return statusInfoPane;
	}

	/**
	 * 构造设备的输入信息界面。
	 * 
	 * @return TM3000PlusInputInfoPane的引用
	 */
	private TM3000PlusInputInfoPane buildInputInfoPane() {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate)agentDelegateIF;
		TM3000PlusInputInfoBean inputInfoBean = agent.getInputInfoBean();
		TM3000PlusStatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		TM3000PlusMuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		
		TM3000PlusAgentDelegateServiceIF agentServiceIF =
			(TM3000PlusAgentDelegateServiceIF) agent.getAgentDelegateService();

		// The input pane receives the narrower input service taken from the delegate service,
		// together with the status, input and mux beans.
		TM3000PlusInputServiceIF inputServiceIF =
			(TM3000PlusInputServiceIF)agentServiceIF.getInputServiceIF();
		
		TM3000PlusInputInfoPane inputInfoPane = 
			new TM3000PlusInputInfoPane(statusInfoBean, inputInfoBean, muxInfoBean, inputServiceIF);

		return inputInfoPane;
	}
	
	/**
	 * 创建复用界面。
	 * @return 复用界面的引用
	 */
	private TM3000PlusMuxInfoPane buildMuxInfoPane() {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate)agentDelegateIF;
		TM3000PlusAgentDelegateServiceIF agentServiceIF =
			(TM3000PlusAgentDelegateServiceIF) agent.getAgentDelegateService();
		TM3000PlusMuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		TM3000PlusInputInfoBean inputInfoBean = agent.getInputInfoBean();
		TM3000PlusModulationOutInfoBean modulationOutInfoBean = agent.getModulationOutInfoBean();
		
		// Like the status pane, the mux pane is given the whole delegate service, along with the
		// mux, input and modulation output beans.
		TM3000PlusMuxInfoPane muxInfoPane = new TM3000PlusMuxInfoPane(muxInfoBean, inputInfoBean,
			modulationOutInfoBean, agentServiceIF);
		
		return muxInfoPane;
	}
	
	/**
	 * 构造设备的输出信息界面。
	 * 
	 * @return TM3000PlusOutputInfoPane的引用
	 */
	private TM3000PlusOutputInfoPane buildOutputInfoPane() {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate)agentDelegateIF;
		TM3000PlusModulationOutInfoBean modulationOutInfoBean = agent.getModulationOutInfoBean();
		TM3000PlusAgentDelegateServiceIF agentServiceIF =
			(TM3000PlusAgentDelegateServiceIF) agent.getAgentDelegateService();
		TM3000PlusOutputServiceIF outputServiceIF = 
			(TM3000PlusOutputServiceIF)agentServiceIF.getOutputServiceIF();
		
		TM3000PlusOutputInfoPane outputInfoPane = 
			new TM3000PlusOutputInfoPane(modulationOutInfoBean, outputServiceIF);

		return outputInfoPane;
	}

	/**
	 * 构造设备的系统信息界面。
	 * 
	 * @return TM3000PlusSystemInfoPane的引用
	 */
	private TM3000PlusSystemInfoPane buildSystemInfoPane() {
		TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentDelegateIF;
		TM3000PlusAgentDelegateServiceIF agentServiceIF =
				(TM3000PlusAgentDelegateServiceIF) agent.getAgentDelegateService();
		TM3000PlusSystemInfoBean systemInfoBean = agent.getSystemInfoBean();
		TM3000PlusSystemServiceIF systemServiceIF =
				(TM3000PlusSystemServiceIF)agentServiceIF.getSystemServiceIF();

		TM3000PlusSystemInfoPane systemInfoPane = 
			new TM3000PlusSystemInfoPane(systemInfoBean, systemServiceIF);

		return systemInfoPane;
	}

	/**
	 * 查看当前设备的TM类型。
	 * 
	 * @return 当前设备的TM类型
	 */
	public int getDeviceType() {
		// Reads the type from the delegate on each call; createAgentUI calls this up to twice to
		// decide whether the remux tab is added.
		TM3000PlusAgentDelegate agent =
			(TM3000PlusAgentDelegate) agentDelegateIF;
		int deviceType = agent.getDeviceType();

		return deviceType;
	}
	
	/**
	 * 选中3000TMPlus的状态信息TAB。
	 */
	public void fireDeviceTabChangedStart() {
		// Starts status refreshing without checking which tab is selected, and needs createAgentUI
		// to have set statusInfoPane first.
		statusInfoPane.startThread();
	}
	
	/**
	 * 选中3000TMPlus的非状态信息TAB。
	 */
	public void fireDeviceTabChangedStop() {
		statusInfoPane.stopThread();
	}	

}
