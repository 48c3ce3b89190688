/*
 * Reuses the 3000ECMX TS over IP pane and branches on the external board type read from the IP
 * info bean: type 2 builds and fills an IP input form, and type 1 keeps the inherited output panel
 * and its property handling. Button clicks go to an IpInfoHandle in place of the inherited
 * handler. Input values, whether taken from the bean at construction or from a tsOverIpInputInfo
 * property change, are moved onto the Swing event thread before the fields are set.
 */
package com.cysavo.app.content.agent5000EC.contentui;

import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000IpInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentui.ECMX3000IpInfoPane;
import com.cysavo.app.content.agent5000EC.contentui.listener.IpInfoHandle;
import com.cysavo.app.content.agent5000EC.service.interfaces.EC5000IpServiceIF;
import com.cysavo.content.beans.params.IpInputInfo;
import com.pc.common.ui.NPanel;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.SwingUtilities;

/**
 * TS over IP pane of the 5000EC: the 3000ECMX pane for the IP output board (external board type 1)
 * with the 5000EC handler, and the IP input board (type 2).
 */
public class EC5000IpInfoPane extends ECMX3000IpInfoPane {

	private static final long serialVersionUID = 1L;

	private IpInfoHandle ipInfoHandle = null;

	public EC5000IpInfoPane(ECMX3000IpInfoBean ipInfoBean, EC5000IpServiceIF ipServiceIF) {
		super(ipInfoBean, ipServiceIF);
		ipInfoHandle = new IpInfoHandle(this);
		// For board type 2 the input form is filled from the bean straight away; any exception is
		// only printed, and the pane stays constructed.
		try {
			if (getExternalBoardType() == 2) {
				displayIpInputValues(ipInfoBean.getIpInputInfo());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs only the superclass constructor; ipInfoHandle stays null on a pane built this way.
	 */
	public EC5000IpInfoPane() {
	}

	/**
	 * Board type 2 gets the IP input form; the others the 3000ECMX centre panel.
	 */
	@Override
	protected NPanel buildCenterPane() {
		if (getExternalBoardType() == 2) {
			return buildIpInPane();
		}
		return super.buildCenterPane();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// There is no call to super here, so Apply, Refresh and Stream Cast Set reach only
		// ipInfoHandle, and Apply passes 1 to applyAction.
		Object o = e.getSource();
		if (o == jbApply) {
			ipInfoHandle.applyAction(1);
		} else if(o == jbRefresh) {
			ipInfoHandle.refreshAction();
		} else if (o == jbStreamCastSet) {
			ipInfoHandle.setStreamCastAction();
		}
	}

	/**
	 * The output fields exist on board type 1 only, the input fields on type 2 only.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		if (getExternalBoardType() == 1) {
			super.propertyChange(e);
		} else if (getExternalBoardType() == 2 && e.getSource() != null
				&& "tsOverIpInputInfo".equals(e.getPropertyName())) {
			displayIpInputValues((IpInputInfo) e.getNewValue());
		}
	}

	private void displayIpInputValues(final IpInputInfo ipInputInfo) {
		if (ipInputInfo == null) {
			return;
		}
		// Callable from any thread: off the event thread it reposts itself through invokeLater
		// with the same object, so the setters below run only on the event thread. A null value is
		// dropped before that check.
		if (SwingUtilities.isEventDispatchThread()) {
			setIpInUniMulticastIp(ipInputInfo.getUniMulticastIp());
			setIpInUniMulticastUdpPort(ipInputInfo.getUniMulticastUdpPort(), 0xffff);
			setIpInStreamIp(ipInputInfo.getStreamIp());
			setIpInProtocol(ipInputInfo.getProtocol());
			setIpInStreamSubnetMask(ipInputInfo.getStreamSubnetMask());
			setIpInOutputSmoothing(ipInputInfo.getOutputSmoothing());
			setIpInStreamGateway(ipInputInfo.getStreamGateway());
			setIpInTsBitRate(ipInputInfo.getTsBitRate(), 99999);
			setIpInStreamMac(ipInputInfo.getStreamMac());
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					displayIpInputValues(ipInputInfo);
				}
			});
		}
	}

	@Override
	public EC5000IpServiceIF getIpServiceIF() {
		// Narrows the inherited service to the 5000EC interface by cast.
		return (EC5000IpServiceIF) super.getIpServiceIF();
	}

	private int getExternalBoardType() {
		return getIpInfoBean().getExternalBoardType();
	}
}
