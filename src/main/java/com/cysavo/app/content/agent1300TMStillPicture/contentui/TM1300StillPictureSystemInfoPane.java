/*
 * Shows and edits a still-picture device's system settings in a Swing pane, on top of the shared
 * SystemInfoPane controls. The two-argument constructor stores the bean and the system service,
 * builds the UI, registers this pane as a listener, and then shows the bean's current SystemInfo.
 * Button clicks go through actionPerformed. Apply, refresh, default and reboot go to a
 * SystemInfoHandle bound to this pane. Load and save go to LoadAndSaveTools with the service's
 * agent delegate. The serial number field shows colon-separated hex values as a decimal number.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentui;

import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureSystemInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.contentui.listener.SystemInfoHandle;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureSystemServiceIF;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.content.beans.params.SystemInfo;
import com.cysavo.content.device.loadAndSave.LoadAndSaveTools;
import com.cysavo.content.device.ui.SystemInfoPane;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

public class TM1300StillPictureSystemInfoPane extends SystemInfoPane {

    private static final long serialVersionUID = 1L;
    private TM1300StillPictureSystemInfoBean systemInfoBean;
    private TM1300StillPictureSystemServiceIF systemServiceIF;
    private SystemInfoHandle systemInfoHandle;
    private AgentDelegateServiceIF agentDelegateServiceIF;

    public TM1300StillPictureSystemInfoPane() {
    }

    public TM1300StillPictureSystemInfoPane(TM1300StillPictureSystemInfoBean systemInfoBean,
            TM1300StillPictureSystemServiceIF systemServiceIF) {
        this();
        this.systemInfoBean = systemInfoBean;
        this.systemServiceIF = systemServiceIF;
        // The order matters: listeners are attached to jbApply and the other inherited controls,
        // and values are shown only after the UI is built.
        buildUI();
        initListener();
        displayValues();
    }

    private void initListener() {
        // The bean is used here without a null check, so this constructor needs a non-null bean;
        // the pane also receives the bean's property changes.
        this.systemInfoBean.addPropertyChangeListener(this);
        this.systemInfoHandle = new SystemInfoHandle(this);

        jbApply.addActionListener(this);
        jbRefresh.addActionListener(this);
        jbDefault.addActionListener(this);
        jbLoad.addActionListener(this);
        jbSave.addActionListener(this);
        jcbEnable.addItemListener(this);
        jbReboot.addActionListener(this);
    }

    private void displayValues() {
        if (systemInfoBean != null) {
            try {
                setSystemInfo(systemInfoBean.getSystemInfo());
            } catch (Exception e) {
                // Errors while showing values are logged and not thrown, so the pane is still
                // constructed, possibly with empty or partial fields.
                LogManager.getInstance().getLog(this.getClass()).error(e);
            }
        }
    }

    public String getSerialNumber() {
        // Returns the decimal form shown in the field, not the colon-separated text that was
        // passed to setSerialNumber.
        return jtfSerialNumber.getText().trim();
    }

    /**
     * A colon-separated value is read as hex bytes in reverse order and shown
     * as a decimal number; any other value is shown as it is.
     */
    public void setSerialNumber(String serialNumber) {
        // A null value throws NullPointerException here; split also drops trailing empty parts.
        String[] parts = serialNumber.split(":");
        // Example: "0A:01" reverses to "01", "0A", joins to "010A" and is shown as 266.
        if (parts.length != 1) {
            String sNum[] = new String[parts.length];
            for (int i = 0; i < parts.length; i++) {
                sNum[i] = parts[parts.length - (i + 1)];
            }
            StringBuffer sNumber = new StringBuffer();
            for (int i = 0; i < sNum.length; i++) {
                sNumber.append(sNum[i]);
            }
            // Non-hex parts throw NumberFormatException. The joined value is read as a long,
            // so values above 7FFFFFFF are shown as positive numbers.
            long sn = Long.parseLong(sNumber.toString(), 16);
            // A joined value longer than sixteen hex digits, or above 7FFFFFFFFFFFFFFF, throws
            // NumberFormatException before the field is changed.
            jtfSerialNumber.setText(String.valueOf(sn));
        } else {
            jtfSerialNumber.setText(serialNumber.trim());
        }
    }

    public void setSystemInfo(SystemInfo systemInfo) {
        super.setSystemInfo(systemInfo);
        // systemInfo must be non-null, since its status setting info is read after the superclass
        // has shown the rest.
        setStatusSettingInfo(systemInfo.getStatusSettingInfo());
    }

    public TM1300StillPictureSystemInfoBean getSystemInfoBean() {
        return systemInfoBean;
    }

    public TM1300StillPictureSystemServiceIF getSystemServiceIF() {
        return systemServiceIF;
    }

    public void actionPerformed(ActionEvent e) {
        Object o = e.getSource();
        // Sources are matched by identity, so an event from any other component is ignored. Apply
        // passes the fixed value 1 to the handle. Load and save get the window that holds this
        // pane, which is null if the pane has no window ancestor.
        if (o == jbApply)
            systemInfoHandle.applyAction(1);
        else if (o == jbRefresh)
            systemInfoHandle.refreshAction();
        else if (o == jbDefault)
            systemInfoHandle.defaultAction();
        else if (o == jbReboot)
            systemInfoHandle.rebootAction();
        else if (o == jbLoad)
            LoadAndSaveTools.load(SwingUtilities.windowForComponent(this), this.systemServiceIF.getAgentDelegateIF());
        else if (o == jbSave)
            LoadAndSaveTools.save(SwingUtilities.windowForComponent(this), this.systemServiceIF.getAgentDelegateIF());
    }

    public AgentDelegateServiceIF getAgentDelegateServiceIF() {
        return agentDelegateServiceIF;
    }

}
