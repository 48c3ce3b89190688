/*
 * Shows the ECMX3000 system tab: device and version information stacked on the left, network
 * information spanning both rows on the right, and a row of Apply, Refresh, Load, Save and Default
 * buttons. The two-argument constructor stores the bean and service, builds the UI, registers this
 * pane as listener on the bean and the buttons, then shows the bean's SystemInfo. Apply, Refresh
 * and Default go to a SystemInfoHandle created in initListener, while Load and Save hand the
 * device's agent delegate to LoadAndSaveTools.
 */
package com.cysavo.app.content.agent3000ECMX.contentui;

import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000SystemInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentui.listener.SystemInfoHandle;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000SystemServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.SystemInfo;
import com.cysavo.content.device.loadAndSave.LoadAndSaveTools;
import com.cysavo.content.device.ui.SystemInfoPane;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * ECMX3000SystemInfoPane.java 功能描述：SystemInfo 视图控制器
 */
public class ECMX3000SystemInfoPane extends SystemInfoPane {

    private static final long serialVersionUID = 1L;

    /**
     * Null when only the no-argument constructor runs; displayValues then shows nothing, but
     * initListener would throw.
     */
    private ECMX3000SystemInfoBean systemInfoBean = null;

    /**
     * In this class it serves Load and Save, supplying the agent delegate passed to
     * LoadAndSaveTools.
     */
    private ECMX3000SystemServiceIF systemServiceIF;

    /**
     * 功能概述：构造函数. <br>
     * @param systemInfoBean
     * @param systemServiceIF
     */
    public ECMX3000SystemInfoPane(ECMX3000SystemInfoBean systemInfoBean, ECMX3000SystemServiceIF systemServiceIF) {
        // Fields are assigned before initListener and displayValues because both read
        // systemInfoBean; initListener follows buildUI since the buttons it wires are assigned in
        // buildButtonPane.
        this();
        this.systemInfoBean = systemInfoBean;
        this.systemServiceIF = systemServiceIF;
        // 启动界面
        buildUI();
        // 初始化监听事件
        initListener();
        // 显示结构体的数值
        displayValues();
    }

    /**
     * 功能概述：构造函数. 
     */
    public ECMX3000SystemInfoPane() {
        super();
    }

    /**
     * 功能概述：初始化监听事件. <br>
     * 
     * return void<br>
     */
    private void initListener() {
        // 加入 System信息参数的变化监听
        systemInfoBean.addPropertyChangeListener(this);
        // 按钮请求监听事件
        systemInfoHandleIF = new SystemInfoHandle(this);
        // Every button reports to actionPerformed, which tells them apart by source object, not by
        // the action commands set in buildButtonPane.
        jbApply.addActionListener(this);
        jbRefresh.addActionListener(this);
        jbDefault.addActionListener(this);
        jbLoad.addActionListener(this);
        jbSave.addActionListener(this);
    }

    /**
     * 功能概述：显示结构体的数值. <br>
     * 
     * return void<br>
     */
    private void displayValues() {
        // 系统的信息
        if (systemInfoBean == null) {
            return;
        }

        try {
            // 显示系统信息
            SystemInfo systemInfo = systemInfoBean.getSystemInfo();
            // Any exception while reading or showing the system info is caught and printed, so
            // construction still completes.
            this.displaySystemInfo(systemInfo);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能概述：建立ECMX3000 SystemInfo界面显示的中间部分. <br>
     * @return NPanel - 组装好的显示中间界面属性的页面
     */
    protected NPanel buildCenterPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        c.fill = GridBagConstraints.BOTH;

        // Device Information
        NPanel deviceInfoPane = buildDeviceInfoPane();
        // A two-column grid: device info at column 0 row 0, version info below it at row 1, and
        // network info in column 1 spanning both rows.
        c.gridwidth = 1;
        c.gridheight = 1;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(deviceInfoPane, c);

        // Version Information
        NPanel versionInfoPane = buildVersionInfoPane();
        c.gridwidth = 1;
        c.gridheight = 1;
        c.gridx = 0;
        c.gridy = 1;
        pane.add(versionInfoPane, c);

        // Network Information
        NPanel networkInfoPane = buildNetworkInfoPane();
        c.gridwidth = 1;
        c.gridheight = 2;
        c.gridx = 1;
        c.gridy = 0;
        pane.add(networkInfoPane, c);

        return pane;
    }

    /**
     * 功能概述：建立最下面的一排按钮. <br>
     * @return NPanel - 组装好的按钮
     */
    protected NPanel buildButtonPane() {
        NPanel pane = new NPanel();

        // 应用
        jbApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
        // actionPerformed compares event sources, so changing these command strings does not
        // change which handler runs.
        jbApply.setActionCommand("apply");
        pane.add(jbApply);

        // 刷新
        jbRefresh = new NButton(LanguageProSet.getInstance().getLanProperty("Refresh"));
        jbRefresh.setActionCommand("refresh");
        pane.add(jbRefresh);

        // 加载
        jbLoad = new NButton(LanguageProSet.getInstance().getLanProperty("Load"));
        jbLoad.setActionCommand("Load");
        pane.add(jbLoad);

        // 保存
        jbSave = new NButton(LanguageProSet.getInstance().getLanProperty("Save"));
        jbSave.setActionCommand("Save");
        pane.add(jbSave);

        // 默认
        jbDefault = new NButton(LanguageProSet.getInstance().getLanProperty("Default"));
        jbDefault.setActionCommand("default");
        pane.add(jbDefault);

        return pane;
    }


    /**
     * 功能概述：Action事件处理. <br>
     * @param e
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // 获取命令源
        Object o = e.getSource();
        // 转发命令
        if (o == jbApply) {
            // 应用
            systemInfoHandleIF.applyAction(1);
        }
        else if (o == jbRefresh) {
            // 刷新
            systemInfoHandleIF.refreshAction();
        }
        else if (o == jbDefault) {
            // 默认值
            systemInfoHandleIF.defaultAction();
        }
        // 加载
        else if (o == jbLoad) {
            // windowForComponent gives the window that contains this pane, or null while the pane
            // is in none, and is passed as the parent for the load step; unlike the Mux pane, this
            // handler does not call super.actionPerformed.
            LoadAndSaveTools.load(SwingUtilities.windowForComponent(this), systemServiceIF.getAgentDelegateIF());
        }
        // 保存
        else if (o == jbSave) {
            LoadAndSaveTools.save(SwingUtilities.windowForComponent(this), systemServiceIF.getAgentDelegateIF());
        }
    }

    /**
     * 功能概述：设置 System参数. <br>
     * @param systemInfo
     */
    @Override
    protected void setSystemInfo(SystemInfo systemInfo) {
        // System info arriving through the base class is routed to setDeviceSystemInfo.
        this.setDeviceSystemInfo(systemInfo);
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////
    // /////////////////////////////// 下面定义一些 get、set 方法///////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 功能概述：获取ECMX3000SystemInfoBean. <br>
     * @return ECMX3000SystemInfoBean
     */
    public ECMX3000SystemInfoBean getSystemInfoBean() {
        return systemInfoBean;
    }

    /**
     * 功能概述：获取ECMX3000SystemServiceIF. <br>
     * @return ECMX3000SystemServiceIF
     */
    public ECMX3000SystemServiceIF getSystemServiceIF() {
        return systemServiceIF;
    }
}
