package com.cysavo.app.content.agent1300EC.contentui;

import com.cysavo.app.content.agent1300EC.contentui.listener.SystemInfoHandle;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000SystemInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentui.ECMX3000SystemInfoPane;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000SystemServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NPanel;

import java.awt.event.ActionEvent;

/**
 * EC1300SystemInfoPane.java 功能描述：1300EC SystemInfo 视图控制器: the 3000ECMX pane (same bean,
 * service and panels) with the 1300EC handler and a Reboot button.
 */
public class EC1300SystemInfoPane extends ECMX3000SystemInfoPane {

    private static final long serialVersionUID = 1L;

    /**
     * 功能概述：构造函数. <br>
     * @param systemInfoBean
     * @param systemServiceIF
     */
    public EC1300SystemInfoPane(ECMX3000SystemInfoBean systemInfoBean, ECMX3000SystemServiceIF systemServiceIF) {
        super(systemInfoBean, systemServiceIF);
        // 按钮请求监听事件: this family's handler in place of the 3000ECMX one
        systemInfoHandleIF = new SystemInfoHandle(this);
        // jbReboot must already exist here, and this class creates it only in buildButtonPane.
        jbReboot.addActionListener(this);
    }

    /**
     * 功能概述：构造函数. 
     */
    public EC1300SystemInfoPane() {
        // This constructor installs neither the 1300EC handler nor the reboot listener.
        super();
    }

    /**
     * 功能概述：建立最下面的一排按钮: the 3000ECMX ones and 重启. <br>
     * @return NPanel - 组装好的按钮
     */
    @Override
    protected NPanel buildButtonPane() {
        NPanel pane = super.buildButtonPane();
        // It is added after the 3000ECMX buttons, so Reboot is last in the row.
        jbReboot = new NButton(LanguageProSet.getInstance().getLanProperty("Device Reboot Unit"));
        jbReboot.setActionCommand("reboot");
        pane.add(jbReboot);
        return pane;
    }

    /**
     * 功能概述：Action事件处理. <br>
     * @param e
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // 重启
        if (e.getSource() == jbReboot) {
            // The handler asks for confirmation before anything is sent.
            systemInfoHandleIF.rebootAction();
        }
        else {
            // Every other source keeps the 3000ECMX handling.
            super.actionPerformed(e);
        }
    }
}
