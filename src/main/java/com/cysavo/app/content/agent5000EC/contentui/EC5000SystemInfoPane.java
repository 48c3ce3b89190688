package com.cysavo.app.content.agent5000EC.contentui;

import com.cysavo.app.content.agent1300EC.contentui.EC1300SystemInfoPane;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000SystemInfoBean;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000SystemServiceIF;
import com.cysavo.app.content.agent5000EC.contentui.listener.SystemInfoHandle;

/**
 * EC5000SystemInfoPane.java 功能描述：5000EC SystemInfo 视图控制器: the 1300EC pane (3000ECMX
 * panels with a Reboot button) with the 5000EC handler.
 */
public class EC5000SystemInfoPane extends EC1300SystemInfoPane {

    private static final long serialVersionUID = 1L;

    /**
     * 功能概述：构造函数. <br>
     * @param systemInfoBean
     * @param systemServiceIF
     */
    public EC5000SystemInfoPane(ECMX3000SystemInfoBean systemInfoBean, ECMX3000SystemServiceIF systemServiceIF) {
        // The inherited setup runs first. The 5000EC handler is then assigned, overwriting any
        // value the parent constructor left in systemInfoHandleIF, so button requests reach
        // SystemInfoHandle.
        super(systemInfoBean, systemServiceIF);
        // 按钮请求监听事件: this family's handler
        systemInfoHandleIF = new SystemInfoHandle(this);
    }

    /**
     * 功能概述：构造函数. 
     */
    public EC5000SystemInfoPane() {
        // This form does not assign the 5000EC handler.
        super();
    }
}
