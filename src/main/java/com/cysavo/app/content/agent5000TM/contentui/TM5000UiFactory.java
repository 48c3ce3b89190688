package com.cysavo.app.content.agent5000TM.contentui;

import com.cysavo.app.content.agent5000TM.TM5000AgentDelegate;
import com.cysavo.app.content.agent5000TM.content.TM5000Parameter;
import com.cysavo.app.content.agent5000TM.contentmodel.TM5000MuxInfoBean;
import com.cysavo.app.content.agent5000TM.service.interfaces.TM5000AgentDelegateServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.DeviceContentPane;

import javax.swing.JComponent;

/**
 * Tabs of a 5000TM (TM5100): its web page, and the Remux Info tab while the device's function
 * selection is remux.
 */
public class TM5000UiFactory extends DeviceContentPane {

	private static final long serialVersionUID = 1L;

	public TM5000UiFactory(AgentDelegateIF agentDelegateIF) {
		super(agentDelegateIF);
	}

	/**
	 * The web page tab is always added and comes first. The Remux Info tab follows only when
	 * buildMuxInfoPane returns a pane.
	 */
	public void createAgentUI() {
		JComponent comp = buildDeviceWebPane();
		TM5000MuxInfoPane muxInfoPane = buildMuxInfoPane();
		add("Web Page", comp);
		if (muxInfoPane != null) {
			add(LanguageProSet.getInstance().getLanProperty("Remux Info"), muxInfoPane);
		}
	}

	/**
	 * Returns null, so no Remux Info tab is added, unless the function selection is remux and the
	 * device reported at least one output.
	 */
	private TM5000MuxInfoPane buildMuxInfoPane() {
		// The delegate must be a TM5000AgentDelegate, and its mux info bean and output list must
		// be non-null. Otherwise this throws before any tab is added.
		TM5000AgentDelegate agent = (TM5000AgentDelegate) agentDelegateIF;
		TM5000AgentDelegateServiceIF agentServiceIF = (TM5000AgentDelegateServiceIF) agent.getAgentDelegateService();
		TM5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		if (muxInfoBean.getFunctionSelection() == TM5000Parameter.FUNCTION_SELECTION_IS_REMUX
				&& muxInfoBean.getMuxOutputInfos().size() > 0) {
			return new TM5000MuxInfoPane(muxInfoBean, agentServiceIF);
		}
		return null;
	}
}
