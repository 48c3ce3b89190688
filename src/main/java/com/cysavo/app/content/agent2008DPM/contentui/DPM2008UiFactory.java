/*
 * Builds the tabbed view for a DPM2008 agent: createAgentUI adds six tabs, each titled through
 * LanguageProSet and filled by a private builder. Every builder casts the inherited
 * agentDelegateIF to DPM2008AgentDelegate and takes one info bean from it. It then pairs that bean
 * with a service reached through the agent's DPM2008AgentDelegateServiceIF, so each pane gets both
 * the data it shows and the service for that area. The delegate must therefore be a
 * DPM2008AgentDelegate, or every builder throws ClassCastException.
 */
package com.cysavo.app.content.agent2008DPM.contentui;

import com.cysavo.app.content.agent2008DPM.DPM2008AgentDelegate;
import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008CiOutputInfoBean;
import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008DecoderOutputInfoBean;
import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008InputInfoBean;
import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008RfOutputInfoBean;
import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008StatusInfoBean;
import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008SystemInfoBean;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008AgentDelegateServiceIF;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008CiServiceIF;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008DecoderServiceIF;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008InputServiceIF;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008ModulationOutputIF;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008SystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.DeviceContentPane;
import com.pc.common.ui.NScrollPane;

import java.awt.Component;

public class DPM2008UiFactory extends DeviceContentPane {
  private static final long serialVersionUID = 1L;

  /**
   * No type check is made here; the cast to DPM2008AgentDelegate first happens inside the tab
   * builders, when createAgentUI runs.
   */
  public DPM2008UiFactory(AgentDelegateIF agentDelegateIF) {
    super(agentDelegateIF);
  }

  @Override
  protected void createAgentUI() {
    // Tabs are added in this sequence, and only the status pane is wrapped in an NScrollPane; the
    // other five panes are added directly. Each title is a key looked up in LanguageProSet, so
    // changing a key string changes which translated text is shown.
    addTab(LanguageProSet.getInstance().getLanProperty("Status Info"),
        new NScrollPane(buildStatusInfoPane()));
    addTab(LanguageProSet.getInstance().getLanProperty("Input Info"),
        buildInputInfoPane());
    addTab(LanguageProSet.getInstance().getLanProperty("CI Info"),
        buildCiOutputInfoPane());
    addTab(LanguageProSet.getInstance().getLanProperty("Decoder Output"),
        buildDecoderInfoPane());
    addTab(LanguageProSet.getInstance().getLanProperty("RF Info"),
        buildRFOutputInfoPane());
    addTab(LanguageProSet.getInstance().getLanProperty("System Info"),
        buildSystemInfoPane());

  }

  /**
   * Unlike the other builders, the status pane receives the whole DPM2008AgentDelegateServiceIF
   * rather than one sub-service, together with the agent's status bean.
   */
  private DPM2008StatusInfoPane buildStatusInfoPane() {
    DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentDelegateIF;

    DPM2008StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
    DPM2008AgentDelegateServiceIF agentServiceIF = (DPM2008AgentDelegateServiceIF) agent
        .getAgentDelegateService();
    DPM2008StatusInfoPane statusInfoPane = new DPM2008StatusInfoPane(
        statusInfoBean,
        agentServiceIF);

    return statusInfoPane;
  }

  /**
   * The input tab pairs the agent's input bean with the input sub-service taken from the agent
   * service.
   */
  private DPM2008InputInfoPane buildInputInfoPane() {
    DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentDelegateIF;
    DPM2008AgentDelegateServiceIF agentServiceIF = (DPM2008AgentDelegateServiceIF) agent
        .getAgentDelegateService();
    DPM2008InputServiceIF inputServiceIF = (DPM2008InputServiceIF) agentServiceIF
        .getInputServiceIF();
    DPM2008InputInfoBean inputInfoBean = agent.getInputInfoBean();
    return new DPM2008InputInfoPane(
        inputInfoBean,
        inputServiceIF);
  }

  /**
   * Declared to return a plain Component although it builds a DPM2008CiOutInfoPane, which addTab
   * accepts either way; it pairs the CI output bean with the CI sub-service.
   */
  private Component buildCiOutputInfoPane() {
    DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentDelegateIF;
    DPM2008CiOutputInfoBean ciInfoBean = agent.getCiOutputInfoBean();
    DPM2008AgentDelegateServiceIF agentServiceIF = (DPM2008AgentDelegateServiceIF) agent
        .getAgentDelegateService();
    DPM2008CiServiceIF ciServiceIF = (DPM2008CiServiceIF) agentServiceIF
        .getCiServiceIF();
    DPM2008CiOutInfoPane ciOutputInfoPane = new DPM2008CiOutInfoPane(
        ciInfoBean,
        ciServiceIF);
    return ciOutputInfoPane;
  }

  /**
   * The decoder tab pairs the decoder output bean with the decoder sub-service.
   */
  private DPM2008DecoderOutInfoPane buildDecoderInfoPane() {
    DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentDelegateIF;
    DPM2008DecoderOutputInfoBean decoderInfoBean = agent
        .getDecoderOutputInfoBean();
    DPM2008AgentDelegateServiceIF agentServiceIF = (DPM2008AgentDelegateServiceIF) agent
        .getAgentDelegateService();
    DPM2008DecoderServiceIF decoderServiceIF = (DPM2008DecoderServiceIF) agentServiceIF
        .getDecoderServiceIF();
    return new DPM2008DecoderOutInfoPane(
        decoderInfoBean,
        decoderServiceIF);
  }

  private DPM2008RfOutInfoPane buildRFOutputInfoPane() {
    DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentDelegateIF;
    DPM2008RfOutputInfoBean rfOutputInfoBean = agent.getRfOutputInfoBean();
    DPM2008AgentDelegateServiceIF agentServiceIF = (DPM2008AgentDelegateServiceIF) agent
        .getAgentDelegateService();
    // No cast is needed here because the declared return type of getModulationOutputIF is already
    // assignable to DPM2008ModulationOutputIF, so the RF tab acts through the modulation-output
    // service.
    DPM2008ModulationOutputIF rfOutputInfoServiceIF = agentServiceIF
        .getModulationOutputIF();
    return new DPM2008RfOutInfoPane(
        rfOutputInfoBean,
        rfOutputInfoServiceIF);
  }

  /**
   * The system tab pairs the system bean with the system sub-service obtained through the same
   * agent service as the other tabs.
   */
  private DPM2008SystemInfoPane buildSystemInfoPane() {
    DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentDelegateIF;
    DPM2008AgentDelegateServiceIF agentServiceIF = (DPM2008AgentDelegateServiceIF) agent
        .getAgentDelegateService();
    DPM2008SystemInfoBean systemInfoBean = agent.getSystemInfoBean();
    DPM2008SystemServiceIF systemServiceIF = (DPM2008SystemServiceIF) agentServiceIF
        .getSystemServiceIF();
    return new DPM2008SystemInfoPane(
        systemInfoBean,
        systemServiceIF);
  }
}
