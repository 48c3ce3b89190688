/*
 * Delegate for the UDI4000MX that registers four beans (ASI input, file input, IP input and
 * output), each keyed by its class's simple name, with typed getters that read them back by the
 * same keys. getData logs the device IP and then reads the device through the input, IP and output
 * services, in that order. Panes are built with only their bean, so their handlers call the static
 * getAgentDelegateOf to find this delegate through the DeviceContentPane the pane sits in.
 */
package com.cysavo.app.content.agentUDI4000MX;

import com.cysavo.app.content.agentUDI4000MX.contentmodel.UDI4000MXAsiInputInfoBean;
import com.cysavo.app.content.agentUDI4000MX.contentmodel.UDI4000MXFilesInputInfoBean;
import com.cysavo.app.content.agentUDI4000MX.contentmodel.UDI4000MXIpInfoBean;
import com.cysavo.app.content.agentUDI4000MX.contentmodel.UDI4000MXOutputInfoBean;
import com.cysavo.app.content.agentUDI4000MX.service.UDI4000MXAgentDelegateServiceImpl;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.content.device.ui.DeviceContentPane;

import java.awt.Component;

import javax.swing.SwingUtilities;

/**
 * 设备代理类 of the UDI4000MX (device type 5001): ASI, IP and file inputs, ASI outputs.
 */
public class UDI4000MXAgentDelegate extends AgentDelegate {

	private static final long serialVersionUID = 1L;

	public UDI4000MXAgentDelegate(BaseServiceIF baseServiceIF) {
		super(baseServiceIF);
	}

	/**
	 * The UDI4000MX panes take only their bean; their handlers reach the delegate through the
	 * device's tab pane (UDI4000MXUiFactory) they sit in. Null while the pane is in none.
	 */
	public static UDI4000MXAgentDelegate getAgentDelegateOf(Component pane) {
		// getAncestorOfClass walks up the Swing parent chain, so the result is null until the pane
		// has been added somewhere under a DeviceContentPane.
		DeviceContentPane contentPane = (DeviceContentPane) SwingUtilities.getAncestorOfClass(DeviceContentPane.class, pane);
		// The instanceof check also covers a content pane belonging to another device type: it
		// returns null there instead of failing on the cast below.
		if (contentPane == null || !(contentPane.getAgentDelegateIF() instanceof UDI4000MXAgentDelegate)) {
			return null;
		}
		return (UDI4000MXAgentDelegate) contentPane.getAgentDelegateIF();
	}

	@Override
	protected void initAgentDelegateService() {
		// Handlers such as AsiInputInfoHandle take this object from getAgentDelegateService() and
		// cast its input service to UDI4000MXInputServiceIF.
		agentDelegateServiceIF = new UDI4000MXAgentDelegateServiceImpl(this);
	}

	@Override
	protected void initBean() {
		// Each getter below looks up the same simple-name key, so a bean class and its key always
		// change together.
		addBean(UDI4000MXAsiInputInfoBean.class.getSimpleName(), new UDI4000MXAsiInputInfoBean());
		addBean(UDI4000MXFilesInputInfoBean.class.getSimpleName(), new UDI4000MXFilesInputInfoBean());
		addBean(UDI4000MXIpInfoBean.class.getSimpleName(), new UDI4000MXIpInfoBean());
		addBean(UDI4000MXOutputInfoBean.class.getSimpleName(), new UDI4000MXOutputInfoBean());
	}

	@Override
	protected void getData() {
		LogManager.getInstance().getLog(getClass()).info("get " + getIp() + " data");
		// The three reads run one after another on the calling thread; with no try here, an
		// exception from one skips the reads that follow it.
		agentDelegateServiceIF.getInputServiceIF().getData();
		agentDelegateServiceIF.getIpServiceIF().getData();
		agentDelegateServiceIF.getOutputServiceIF().getData();
	}

	@Override
	protected void initInSources() {
	}

	@Override
	protected void initOutSources() {
	}

	public UDI4000MXAsiInputInfoBean getAsiInputInfoBean() {
		// The cast holds because only a UDI4000MXAsiInputInfoBean is stored under this key; the
		// same applies to the other three getters.
		return (UDI4000MXAsiInputInfoBean) getBean(UDI4000MXAsiInputInfoBean.class.getSimpleName());
	}

	public UDI4000MXFilesInputInfoBean getFilesInputInfoBean() {
		return (UDI4000MXFilesInputInfoBean) getBean(UDI4000MXFilesInputInfoBean.class.getSimpleName());
	}

	public UDI4000MXIpInfoBean getIpInfoBean() {
		return (UDI4000MXIpInfoBean) getBean(UDI4000MXIpInfoBean.class.getSimpleName());
	}

	public UDI4000MXOutputInfoBean getOutputInfoBean() {
		return (UDI4000MXOutputInfoBean) getBean(UDI4000MXOutputInfoBean.class.getSimpleName());
	}

	public SnmpManagerIF getSnmpManagerIF() {
		// The SNMP manager comes from the shared base service, not from this agent's own service
		// object.
		return getBaseServiceIF().getSnmpManagerIF();
	}
}
