package com.cysavo.app.content.agent1300EC.contentui;

import com.cysavo.app.content.agent1300EC.contentui.listener.IpInfoHandle;
import com.cysavo.app.content.agent1300EC.service.interfaces.EC1300IpServiceIF;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000IpInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentui.ECMX3000IpInfoPane;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.awt.event.ActionEvent;
import java.util.List;

/**
 * TS over IP pane of the 1300EC: the 3000ECMX pane (the IP output of external board type 1) with
 * the 1300EC handler; its one source is the encoder.
 */
public class EC1300IpInfoPane extends ECMX3000IpInfoPane {

	private static final long serialVersionUID = 1L;

	private IpInfoHandle ipInfoHandle = null;

	/**
	 * Only this constructor creates the handler; with the no-argument one, ipInfoHandle stays null
	 * and any button press in actionPerformed throws a NullPointerException.
	 */
	public EC1300IpInfoPane(ECMX3000IpInfoBean ipInfoBean, EC1300IpServiceIF ipServiceIF) {
		super(ipInfoBean, ipServiceIF);
		ipInfoHandle = new IpInfoHandle(this);
	}

	public EC1300IpInfoPane() {
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o == jbApply) {
			// The argument 1 is passed to the handler unchanged; what it selects is decided in
			// IpInfoHandle.
			ipInfoHandle.applyAction(1);
		} else if(o == jbRefresh) {
			ipInfoHandle.refreshAction();
		} else if (o == jbStreamCastSet) {
			ipInfoHandle.setStreamCastAction();
		}
	}

	@Override
	public EC1300IpServiceIF getIpServiceIF() {
		// The cast holds because the two-argument constructor hands super an EC1300IpServiceIF.
		return (EC1300IpServiceIF) super.getIpServiceIF();
	}

    /**
     * The IP output has one source, the encoder, whatever the source index.
     */
    @Override
    public String getSelectedString(int outIpSource) {
        return "Encoder";
    }

    /**
     * The encoded program is never scrambled and the 1300EC has no mux: no CA descriptors.
     */
    @Override
    public List<Descriptor> getCADescriptor() {
        // Callers get null rather than an empty list.
        return null;
    }
}
