/*
 * Tabbed Swing container for one device that registers itself with the devices manager reached
 * through its delegate and reacts only to events whose delegate has the same id as its own. Alive
 * and death events enable or disable each tab that is an AbstractContentPane. A delete event
 * destroys those tabs and then unregisters this pane. Subclasses add tabs in createAgentUI and can
 * use the build helpers, which wrap a browser pane in a BorderLayout container.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.DeviceListener;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class DeviceContentPane extends JTabbedPane implements DeviceListener {
	private static final long serialVersionUID = 1L;
	protected AgentDelegateIF agentDelegateIF;
	
	/**
	 * The UI is built before the listener is registered, so events only arrive once tabs exist. An
	 * overriding createAgentUI runs during construction, before any subclass field initializers
	 * have run.
	 */
	public DeviceContentPane(AgentDelegateIF agentDelegateIF) {
		this.agentDelegateIF = agentDelegateIF;
		createAgentUI();
		initListener();
	}
	protected void initListener() {
		agentDelegateIF.getBaseServiceIF().getDevicesManagerIF().addDeviceListener(this);
	}

	@Override
	public void fireDeviceAlive(AgentDelegateIF agentIF) {
		// Both delegates are cast to AgentDelegate to compare ids, so a delegate of another
		// implementation throws ClassCastException here and in the death and delete handlers.
		AgentDelegate agent = (AgentDelegate)agentDelegateIF;
		
		if(agent.getId().equals(((AgentDelegate)agentIF).getId())) {
			updateComponentStatusBy(true);
		}
		
	}
	@Override
	public void fireDeviceDeath(AgentDelegateIF agentIF) {
		AgentDelegate agent = (AgentDelegate)agentDelegateIF;
		
		if(agent.getId().equals(((AgentDelegate)agentIF).getId())) {
			updateComponentStatusBy(false);
		}
	}
	@Override
	public void fireDeviceDelete(AgentDelegateIF agentIF) {
		AgentDelegate agent = (AgentDelegate)agentDelegateIF;
		
		if(agent.getId().equals(((AgentDelegate)agentIF).getId())) {
			// Tabs are destroyed first, and then the listener is removed so this pane gets no
			// further events from the devices manager.
			destroy();
			this.removeDeviceListener();
		}
		
	}
	/**
	 * Update, alarm and tab change events are accepted but ignored here; subclasses may override
	 * them.
	 */
	@Override
	public void fireDeviceUpdate(AgentDelegateIF agentDelegateIF, int type) {
		
	}
	@Override
	public void fireDeviceAlarmGenerate(AgentDelegateIF agentDelegateIF, AlarmInfo alarmInfo) {
		
	}
	@Override
	public void fireDeviceAlarmRecovery(AgentDelegateIF agentDelegateIF, AlarmInfo alarmInfo) {
		
	}
	@Override
	public void fireDeviceCIAlarmGenerate(AgentDelegateIF agentDelegateIF, byte[] data) {
		
	}
	@Override
	public void fireDeviceTabChangedStop() {
		
	}
	@Override
	public void fireDeviceTabChangedStart() {
		
	}
	/**
	 * Hook for subclasses to add tabs; it is empty here, so a plain instance has no tabs and the
	 * status and destroy loops do nothing.
	 */
	protected void createAgentUI() {
		
	}
	public void removeDeviceListener() {
		agentDelegateIF.getBaseServiceIF().getDevicesManagerIF().removeDeviceListener(this);
	}
	/**
	 * Each build helper gives the browser pane a BorderLayout and puts the panel from its build
	 * method at CENTER so it fills the tab.
	 */
	protected JComponent buildDeviceWebPane() {
		DeviceWebPane deviceWebPane = new DeviceWebPane(agentDelegateIF);
		deviceWebPane.setLayout(new java.awt.BorderLayout());
		JPanel webPane = deviceWebPane.buildDeviceWebPane();
		deviceWebPane.add(webPane, java.awt.BorderLayout.CENTER);
		return deviceWebPane;
	}
	protected JComponent buildDevcieJXBrowserWebPane() {
		DevcieJXBrowserWebPane deviceWebPane = new DevcieJXBrowserWebPane(agentDelegateIF);
		deviceWebPane.setLayout(new java.awt.BorderLayout());
		JPanel webPane = deviceWebPane.buildDevcieJXBrowserWebPane();
		deviceWebPane.add(webPane, java.awt.BorderLayout.CENTER);
		return deviceWebPane;
	}
	protected JComponent buildVistorJXBrowserWebPane() {
		VistorJXBrowserWebPane deviceWebPane = new VistorJXBrowserWebPane(agentDelegateIF);
		deviceWebPane.setLayout(new java.awt.BorderLayout());
		JPanel webPane = deviceWebPane.buildVistorJXBrowserWebPane();
		deviceWebPane.add(webPane, java.awt.BorderLayout.CENTER);
		return deviceWebPane;
	}
	/**
	 * Only tabs that are AbstractContentPane are destroyed; other tab components are skipped.
	 */
	public void destroy() {
		int tabCount = this.getTabCount();
		for(int i=0; i<tabCount; i++) {
			Component comp = this.getComponentAt(i);
			if(comp instanceof AbstractContentPane) {
				AbstractContentPane abstractContentPane = (AbstractContentPane)comp;
				abstractContentPane.destroy();
			}
		}
	}
	/**
	 * Called with true on an alive event and false on a death event for the matching device.
	 */
	private void updateComponentStatusBy(boolean enable){
		int tabCount = this.getTabCount();
		for(int i=0; i<tabCount; i++) {
			Component comp = this.getComponentAt(i);
			if(comp instanceof AbstractContentPane) {
				AbstractContentPane abstractContentPane = (AbstractContentPane)comp;
				abstractContentPane.setComponentEnableBy(enable);
			}
		}
		
	}
	public AgentDelegateIF getAgentDelegateIF() {
		return agentDelegateIF;
	}
	/**
	 * The event handlers and removeDeviceListener read this field, so a new delegate changes which
	 * device id events are matched against.
	 */
	public void setAgentDelegateIF(AgentDelegateIF agentDelegateIF) {
		this.agentDelegateIF = agentDelegateIF;
	}

}
