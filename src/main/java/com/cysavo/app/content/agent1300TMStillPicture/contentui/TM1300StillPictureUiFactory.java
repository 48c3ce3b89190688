/*
 * Builds the tabbed content for a still-picture device from its agent delegate. createAgentUI
 * creates the status, input, remux, output and system panes, then adds them as tabs with titles
 * looked up through LanguageProSet. Each build method casts the inherited agentDelegateIF to
 * TM1300StillPictureAgentDelegate. From it, the method takes the model bean the pane shows and the
 * service the pane talks to: either the whole agent delegate service or its input, output or
 * system sub-service. A failure in any step is logged, and no further tabs are added after it.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentui;

import com.cysavo.app.content.agent1300TMStillPicture.TM1300StillPictureAgentDelegate;
import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureInputInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureMuxInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureOutputInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureStatusInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureSystemInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureAgentDelegateServiceIF;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureInputServiceIF;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureOutputServiceIF;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureSystemServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.DeviceContentPane;
import com.pc.common.ui.NScrollPane;

public class TM1300StillPictureUiFactory extends DeviceContentPane {

    private static final long serialVersionUID = 1L;

    public TM1300StillPictureUiFactory(AgentDelegateIF agentDelegateIF) {
        // Only hands the delegate to DeviceContentPane; no pane is built here.
        super(agentDelegateIF);

    }

    @Override
    protected void createAgentUI() {
        try {
            // All five panes are built before any tab is added, so an exception from any build
            // leaves no tabs at all rather than a partial set.
            TM1300StillPictureStatusInfoPane statusInfoPane = buildStatusInfoPane();
            TM1300StillPictureInputInfoPane inputInfoPane = buildInputInfoPane();
            TM1300StillPictureMuxInfoPane muxInfoPane = buildMuxInfoPane();
            TM1300StillPictureOutputInfoPane outputInfoPane = buildOutputInfoPane();
            TM1300StillPictureSystemInfoPane systemInfoPane = buildSystemInfoPane();

            // Only the status pane is wrapped in a scroll pane. Titles are English keys translated
            // by LanguageProSet, and the tab order is status, input, remux, output, system.
            addTab(LanguageProSet.getInstance().getLanProperty("Status Info"), new NScrollPane(statusInfoPane));
            addTab(LanguageProSet.getInstance().getLanProperty("Input Info"), inputInfoPane);
            addTab(LanguageProSet.getInstance().getLanProperty("Remux Info"), muxInfoPane);
            addTab(LanguageProSet.getInstance().getLanProperty("Output Info"), outputInfoPane);
            addTab(LanguageProSet.getInstance().getLanProperty("System Info"), systemInfoPane);

        } catch (Exception e) {
            // Any Exception, including a ClassCastException from a delegate or service of another
            // type, is printed and logged, not rethrown, so the content pane is left with whatever
            // tabs were added before it.
            e.printStackTrace();
            LogManager.getInstance().getLog(this.getClass()).error(e);
        }
    }

    private TM1300StillPictureStatusInfoPane buildStatusInfoPane() {
        // Every build method repeats this cast on its own, so each one fails the same way if the
        // delegate is of another type.
        TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) agentDelegateIF;
        TM1300StillPictureStatusInfoBean statusInfoBean = agent.getStatusInfoBean();
        TM1300StillPictureMuxInfoBean muxInfoBean = agent.getMuxInfoBean();
        TM1300StillPictureOutputInfoBean outputInfoBean = agent.getOutputInfoBean();
        // The status pane gets three beans (status, mux and output) plus the whole agent service
        // rather than a sub-service.
        TM1300StillPictureAgentDelegateServiceIF agentServiceIF = (TM1300StillPictureAgentDelegateServiceIF) agent
                .getAgentDelegateService();
        return new TM1300StillPictureStatusInfoPane(statusInfoBean,
                muxInfoBean, outputInfoBean, agentServiceIF);
    }

    private TM1300StillPictureInputInfoPane buildInputInfoPane() {
        TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) agentDelegateIF;
        TM1300StillPictureInputInfoBean inputInfoBean = agent.getInputInfoBean();
        TM1300StillPictureAgentDelegateServiceIF agentServiceIF = (TM1300StillPictureAgentDelegateServiceIF) agent
                .getAgentDelegateService();
        // The sub-service is cast to the still-picture input interface; an implementation of
        // another type fails with ClassCastException here.
        TM1300StillPictureInputServiceIF inputServiceIF = (TM1300StillPictureInputServiceIF) agentServiceIF
                .getInputServiceIF();
        return new TM1300StillPictureInputInfoPane(inputInfoBean,
                inputServiceIF);
    }

    private TM1300StillPictureMuxInfoPane buildMuxInfoPane() {
        TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) agentDelegateIF;
        TM1300StillPictureAgentDelegateServiceIF agentServiceIF = (TM1300StillPictureAgentDelegateServiceIF) agent
                .getAgentDelegateService();
        TM1300StillPictureMuxInfoBean muxInfoBean = agent.getMuxInfoBean();
        // Like the status pane, the mux pane takes the whole agent service, not one of its
        // sub-services.
        return new TM1300StillPictureMuxInfoPane(muxInfoBean, agentServiceIF);
    }

    private TM1300StillPictureOutputInfoPane buildOutputInfoPane() {
        TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) agentDelegateIF;
        TM1300StillPictureOutputInfoBean outputInfoBean = agent.getOutputInfoBean();
        TM1300StillPictureAgentDelegateServiceIF agentServiceIF = (TM1300StillPictureAgentDelegateServiceIF) agent
                .getAgentDelegateService();
        // The output sub-service is cast in the same way as the input one and fails the same way
        // on a mismatched type.
        TM1300StillPictureOutputServiceIF outputServiceIF = (TM1300StillPictureOutputServiceIF) agentServiceIF
                .getOutputServiceIF();
        return new TM1300StillPictureOutputInfoPane(outputInfoBean,
                outputServiceIF);
    }

    private TM1300StillPictureSystemInfoPane buildSystemInfoPane() {
        TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate) agentDelegateIF;
        TM1300StillPictureAgentDelegateServiceIF agentServiceIF = (TM1300StillPictureAgentDelegateServiceIF) agent
                .getAgentDelegateService();
        TM1300StillPictureSystemInfoBean systemInfoBean = agent.getSystemInfoBean();
        // The system pane attaches its listeners and shows the bean's values inside its own
        // constructor, so it is filled in once this returns.
        TM1300StillPictureSystemServiceIF systemServiceIF = (TM1300StillPictureSystemServiceIF) agentServiceIF
                .getSystemServiceIF();
        // A null system bean makes this constructor throw, which is caught by createAgentUI, so no
        // tabs are added.
        return new TM1300StillPictureSystemInfoPane(systemInfoBean,
                systemServiceIF);
    }
}
