/*
 * Runs one load pass on an AgentDelegate as a Runnable. It marks the delegate as loading (status
 * 2) and notifies the device listeners, then performs either a reload or a first initialization
 * chosen by mode. Finally it marks the delegate online (status 1) and notifies again. Exceptions
 * from the load step are printed and swallowed, so the status still returns to 1 after a failed
 * load. An exception thrown by init() itself is outside the try and ends run before cancel.
 */
package com.cysavo.common.base.devices.task;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.AgentContentBean;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>
 * Descript:取得终端中的所有信息线程
 * </p>
 */
public class AgentDelegateGetDataTask implements Runnable
{

    public static final int    RELOAD                     = 0;

    public static final int    INIT                       = 1;

    private AgentDelegate      agentDelegate;

    private int                mode                       = INIT;

    public int getMode()
    {
        return mode;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public AgentDelegateGetDataTask(AgentDelegate agentDelegate, int mode)
    {
        this.agentDelegate = agentDelegate;
        this.mode = mode;

    }

    public void run()
    {
        init();
        try
        {
            // A mode other than RELOAD (0) or INIT (1) matches no case, so run then only toggles
            // the status.
            switch (mode)
            {
            case RELOAD:
                reload();
                break;
            case INIT:

                initAgentDelegate();
                break;
            }
        }
        catch (Exception e)
        {
            System.out.println(e);
        }

        cancel();
    }

    protected void init()
    {
        // status 2: loading
        agentDelegate.setStatus(2);
        agentDelegate.getBaseServiceIF().getDevicesManagerIF().fireDeviceListener(agentDelegate, 2);
    }

    private void reload()
    {
        // Listeners are removed from every bean before getAllData runs, so listeners registered
        // earlier are no longer on the beans during the reload.
        removeAllListenerFromBean();
        agentDelegate.getAgentDelegateService().getAllData();
    }

    private void initAgentDelegate()
    {
        agentDelegate.initAgentDelegate();

    }

    protected void cancel()
    {
        // status 1: online
        agentDelegate.setStatus(1);
        agentDelegate.getBaseServiceIF().getDevicesManagerIF().fireDeviceListener(agentDelegate, 1);
    }

    private void removeAllListenerFromBean()
    {
        Map<String, AgentContentBean> agentContentBeans = agentDelegate.getBeans();
        Collection<AgentContentBean> values = agentContentBeans.values();
        Iterator<AgentContentBean> beans = values.iterator();
        while (beans.hasNext())
        {
            AgentContentBean agentContentBean = beans.next();
            agentContentBean.removeAllListener();
        }
    }

}
