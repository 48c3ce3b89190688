/*
 * Gathers and holds the monitoring data for one TM3000 device. initAgentDelegateService creates
 * the device-specific service object, and getData reaches its system, status, input, output and
 * mux sub-services through it and polls each in turn. initBean registers five info beans keyed by
 * their class simple names, and the typed getters fetch them back with the same keys, so the bean
 * map is the state shared between whoever fills the beans and whoever reads them. The SNMP manager
 * and the channel manager are handed out from the base service and the device service rather than
 * stored here.
 */
package com.cysavo.app.content.agent3000TM;

import com.cysavo.app.content.agent3000TM.contentmodel.TM3000InputInfoBean;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000MuxInfoBean;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000OutputInfoBean;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000StatusInfoBean;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000SystemInfoBean;
import com.cysavo.app.content.agent3000TM.service.TM3000AgentDelegateServiceImpl;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000AgentDelegateServiceIF;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000InputServiceIF;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000MuxServiceIF;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000OutputServiceIF;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000StatusServiceIF;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000SystemServiceIF;
import com.cysavo.app.content.agent3000TM.tsDispose.TM3000AgentChannelManager;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.service.BaseServiceIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;

public class TM3000AgentDelegate extends AgentDelegate {

    private static final long serialVersionUID = 1L;

    public TM3000AgentDelegate(BaseServiceIF baseServiceIF) {
        super(baseServiceIF);
    }

    /**
     * Logs a line of the form "get <ip> data", then calls getData once on each of the five
     * sub-services in the order system, status, input, output, mux.
     */
    protected void getData() {

        StringBuilder sb = new StringBuilder();
        sb.append("get ");
        sb.append(getIp());
        sb.append(" data");

        // trimToSize only drops spare buffer capacity, so the logged text is the same without it.
        sb.trimToSize();

        LogManager.getInstance().getLog(getClass()).info(sb.toString());

        // The cast only works when agentDelegateServiceIF holds a TM3000AgentDelegateServiceIF,
        // such as the object set in initAgentDelegateService; any other type there makes this line
        // throw ClassCastException. The five sub-service getters below are cast the same way.
        TM3000AgentDelegateServiceIF agentServiceIF = (TM3000AgentDelegateServiceIF) agentDelegateServiceIF;

        TM3000StatusServiceIF statusServiceIF = (TM3000StatusServiceIF) agentServiceIF
                .getStatusServiceIF();
        TM3000InputServiceIF inputServiceIF = (TM3000InputServiceIF) agentServiceIF
                .getInputServiceIF();
        TM3000MuxServiceIF muxServiceIF = (TM3000MuxServiceIF) agentServiceIF
                .getMuxServiceIF();
        TM3000OutputServiceIF outputServiceIF = (TM3000OutputServiceIF) agentServiceIF
                .getOutputServiceIF();
        TM3000SystemServiceIF systemServiceIF = (TM3000SystemServiceIF) agentServiceIF
                .getSystemServiceIF();

        // An exception thrown by one of these calls ends getData, so the services after it in this
        // order are not polled that time.
        systemServiceIF.getData();
        statusServiceIF.getData();
        inputServiceIF.getData();
        outputServiceIF.getData();
        muxServiceIF.getData();
    }

    /**
     * Passes this delegate to the service object, which getData and getAgentChannelManager later
     * reach through agentDelegateServiceIF.
     */
    protected void initAgentDelegateService() {
        agentDelegateServiceIF = new TM3000AgentDelegateServiceImpl(this);
    }

    /**
     * Each key comes from getSimpleName, the same expression its typed getter below uses, so
     * renaming a bean class keeps the key and the getter in step.
     */
    protected void initBean() {
        addBean(TM3000StatusInfoBean.class.getSimpleName(),
                new TM3000StatusInfoBean());
        addBean(TM3000InputInfoBean.class.getSimpleName(),
                new TM3000InputInfoBean());
        addBean(TM3000MuxInfoBean.class.getSimpleName(), new TM3000MuxInfoBean());
        addBean(TM3000OutputInfoBean.class.getSimpleName(),
                new TM3000OutputInfoBean());
        addBean(TM3000SystemInfoBean.class.getSimpleName(),
                new TM3000SystemInfoBean());
    }

    /**
     * No sources are set up for this device: this override does nothing, and neither does
     * initOutSources.
     */
    @Override
    protected void initInSources() {
    }

    @Override
    protected void initOutSources() {
    }

    /**
     * Read from the base service on each call; this delegate keeps no copy of its own.
     */
    public SnmpManagerIF getSnmpManagerIF() {
        BaseServiceIF baseServiceIF = this.getBaseServiceIF();
        return baseServiceIF.getSnmpManagerIF();
    }

    /**
     * The cast throws ClassCastException if an object of another type is stored under this key;
     * the other four bean getters follow the same pattern.
     */
    public TM3000StatusInfoBean getStatusInfoBean() {
        return (TM3000StatusInfoBean) this
                .getBean(TM3000StatusInfoBean.class.getSimpleName());
    }

    public TM3000InputInfoBean getInputInfoBean() {
        return (TM3000InputInfoBean) this
                .getBean(TM3000InputInfoBean.class.getSimpleName());
    }

    public TM3000MuxInfoBean getMuxInfoBean() {
        return (TM3000MuxInfoBean) this
                .getBean(TM3000MuxInfoBean.class.getSimpleName());
    }

    public TM3000OutputInfoBean getOutputInfoBean() {
        return (TM3000OutputInfoBean) this
                .getBean(TM3000OutputInfoBean.class.getSimpleName());
    }

    public TM3000SystemInfoBean getSystemInfoBean() {
        return (TM3000SystemInfoBean) this
                .getBean(TM3000SystemInfoBean.class.getSimpleName());
    }

   public TM3000AgentChannelManager getAgentChannelManager() {

       // Uses the same cast as getData; if the field is still null, the cast passes and the call
       // on the next line throws NullPointerException.
       TM3000AgentDelegateServiceIF agentServiceIF = (TM3000AgentDelegateServiceIF) agentDelegateServiceIF;
       return agentServiceIF.getAgentChannelManager();

   }

}
