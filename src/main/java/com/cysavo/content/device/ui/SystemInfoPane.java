/*
 * Shows and edits a device's system information in an abstract Swing pane. The build methods lay
 * out a scrollable grid of titled panels for device name and serial number, firmware versions, the
 * status-query setting and network/alarm addresses, plus a row of command buttons. A SystemInfo
 * value arrives through a "systemInfo" property-change event and is moved onto the event dispatch
 * thread. There it is copied field by field into the widgets, and the polling flag and period
 * drive the checkbox, status label and interval field. Public getters read the widgets back, and
 * several return null or -1 when their widget has been disabled to mark an absent value.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.StatusSettingInfo;
import com.cysavo.content.beans.params.SystemInfo;
import com.cysavo.content.device.ui.interfaces.SystemInfoDisposeIF;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NIpAddressField;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NMacAddressField;
import com.pc.common.ui.NNameField;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Acts as its own listener for buttons, the polling checkbox and property changes; the handlers
 * only take effect once this pane has been registered on those sources.
 */
public abstract class SystemInfoPane extends AbstractContentPane implements ActionListener, PropertyChangeListener, ItemListener {
    private static final long serialVersionUID = 1L;
    protected NButton jbLoad;
    protected NButton jbSave;
    protected NButton jbDefault;
    protected NButton jbReboot;
    /** 查询状态 */
    protected NLabel jlPollingEnableStatus;
    /**
     * Built as an NNameField; disabled by setDeviceName when the device reports no name, which
     * makes getDeviceName return null.
     */
    protected NTextField jtfDeviceName;
    /** 序列号 */
    protected NTextField jtfSerialNumber;
    /** Fpga版本 */
    protected NTextField jtfFpgaVn;
    /** Mcu版本 */
    protected NTextField jtfMcuVn;
    /**
     * Unlike the fields above, jtfHardwareVn, jtfModuleNumber and jtfMainVersion are not created
     * by any build method in this class, so they must be assigned before their setters or getters
     * run.
     */
    protected NTextField jtfHardwareVn;
    protected NTextField jtfModuleNumber;
    protected NTextField jtfMainVersion;
    /**
     * The three target-device address fields are editable, while the MAC field below is made
     * read-only when built.
     */
    protected NIpAddressField jifDeviceIp;
    protected NIpAddressField jifSubnetMask;
    protected NIpAddressField jifGateway;
    /** trap ip address */
    protected NIpAddressField jifTrapIp;
    /**
     * jcbChassisTemperature, like the three combo boxes below, is not created by this class's
     * build methods and must be assigned before its setter or getter is used.
     */
    protected NCheckBox jcbChassisTemperature;
    /** 是否开启自动查询状态 */
    protected NCheckBox jcbEnable;
    protected NComboBox jcbLcdSwitch;
    protected NComboBox jcbExternalBoardType;
    protected NComboBox jcbMuxFunctionEnable;
    /** 设备的状态查询时间  */
    protected NNumberField jnfQueryPeriod;
    protected NMacAddressField jmfMac;
    /**
     * Stays null until assigned elsewhere; destroy sets it back to null, so callers of
     * getSystemInfoHandleIF must allow for null.
     */
    protected SystemInfoDisposeIF systemInfoHandleIF = null;
    /**
     * Text that setChassisTemperature shows in place of a reading when the temperature is -1.
     */
    protected String                        noSupport                 = "No Support";
    /**
     * Unit suffixes appended after the Celsius and Fahrenheit numbers in the temperature text.
     */
    protected String temperature = "℃";
    protected String fahrenheit = "℉";
    /**
     * setChassisTemperature uses greenImage below 60, redImage at 60 or above, and noSupportImage
     * for -1.
     */
    protected ImageIcon greenImage = ImageTools.LOCK_ICON;
    protected ImageIcon redImage = ImageTools.UNLOCK_ICON;
    protected ImageIcon noSupportImage   = ImageTools.YELLOW_ICON;

    @Override
    protected NScrollPane buildConentPane() {
        NPanel centerPane = buildCenterPane();            
        return new NScrollPane(centerPane);
    }
    
    /**
     * One GridBagConstraints is reused for all four panels, so each add resets gridwidth,
     * gridheight, gridx and gridy explicitly to avoid inheriting the previous panel's values.
     */
    protected NPanel buildCenterPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        c.fill = GridBagConstraints.BOTH;
        NPanel deviceInfoPane = buildDeviceInfoPane();
        c.gridwidth = 1; 
        c.gridheight = 1; 
        c.gridx = 0; 
        c.gridy = 0; 
        pane.add(deviceInfoPane, c);
        NPanel versionInfoPane = buildVersionInfoPane();
        c.gridwidth = 1; 
        c.gridheight = 1; 
        c.gridx = 0; 
        c.gridy = 1;
        pane.add(versionInfoPane, c);
        NPanel statusSettingPane = buildControlTimePane();
        c.gridwidth = 1; 
        c.gridheight = 1; 
        c.gridx = 0; 
        c.gridy = 2;
        pane.add(statusSettingPane, c);
        NPanel networkInfoPane = buildNetworkInfoPane();
        c.gridwidth = 1; 
        // A gridheight of 3 lets the network panel in column 1 span the full height of the three
        // stacked panels in column 0.
        c.gridheight = 3; 
        c.gridx = 1; 
        c.gridy = 0; 
        pane.add(networkInfoPane, c);
        return pane;
    }

    @Override
    protected NPanel buildButtonPane() {
        NPanel pane = new NPanel();
        jbApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
        jbApply.setActionCommand("apply");
        pane.add(jbApply);
        jbRefresh = new NButton(LanguageProSet.getInstance().getLanProperty("Refresh"));
        jbRefresh.setActionCommand("refresh");
        pane.add(jbRefresh);
        jbLoad = new NButton(LanguageProSet.getInstance().getLanProperty("Load"));
        jbLoad.setActionCommand("Load");
        pane.add(jbLoad);
        jbSave = new NButton(LanguageProSet.getInstance().getLanProperty("Save"));
        jbSave.setActionCommand("Save");
        pane.add(jbSave);
        jbDefault = new NButton(LanguageProSet.getInstance().getLanProperty("Default"));
        jbDefault.setActionCommand("default");
        pane.add(jbDefault);
        jbReboot = new NButton(LanguageProSet.getInstance().getLanProperty("Device Reboot Unit"));
        jbReboot.setActionCommand("reboot");
        pane.add(jbReboot);
        return pane;
    }
    
    /**
     * Each label is set to 140x20 and each field to 160x20 so the rows line up as two fixed-width
     * columns.
     */
    protected NPanel buildDeviceInfoPane() {
        NPanel pane = new NPanel();
        Border border;
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        NLabel jlDeviceName = new NLabel(LanguageProSet.getInstance().getLanProperty("Device Name"), SwingConstants.LEFT);
        jlDeviceName.setPreferredSize(new Dimension(140, 20));
        c.gridwidth = 1; 
        c.gridx = 0; 
        c.gridy = 0; 
        pane.add(jlDeviceName, c);
        jtfDeviceName = new NNameField(24);
        jtfDeviceName.setPreferredSize(new Dimension(160, 20));
        c.gridx = 1; 
        c.gridy = 0;
        pane.add(jtfDeviceName, c);
        NLabel jlSerialNumber = new NLabel(LanguageProSet.getInstance().getLanProperty("Serial Number"), SwingConstants.LEFT);
        jlSerialNumber.setPreferredSize(new Dimension(140, 20));
        c.gridx = 0; 
        c.gridy = 1; 
        pane.add(jlSerialNumber, c);
        jtfSerialNumber = new NTextField();
        jtfSerialNumber.setPreferredSize(new Dimension(160, 20));
        // The serial number is display-only; only the device name in this panel can be edited.
        jtfSerialNumber.setEditable(false);
        c.gridx = 1; 
        c.gridy = 1; 
        pane.add(jtfSerialNumber, c);
        border = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Device Information"));
        // The compound border adds an empty inset inside the titled border so the fields do not
        // touch the title line.
        border = BorderFactory.createCompoundBorder(border, BorderFactory.createEmptyBorder(5, 2, 5, 2));
        pane.setBorder(border);
        return pane;
    }

    protected NPanel buildVersionInfoPane() {
        NPanel pane = new NPanel();
        Border border;
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        NLabel jlFpgaVn = new NLabel(LanguageProSet.getInstance().getLanProperty("FPGA Version"), SwingConstants.LEFT);
        jlFpgaVn.setPreferredSize(new Dimension(140, 20));
        c.gridwidth = 1; 
        c.gridx = 0; 
        c.gridy = 0; 
        pane.add(jlFpgaVn, c);
        jtfFpgaVn = new NTextField();
        jtfFpgaVn.setPreferredSize(new Dimension(160, 20));
        jtfFpgaVn.setEditable(false);
        c.gridx = 1; 
        c.gridy = 0;
        pane.add(jtfFpgaVn, c);
        NLabel jlMcuVn = new NLabel(LanguageProSet.getInstance().getLanProperty("MCU Version"), SwingConstants.LEFT);
        jlMcuVn.setPreferredSize(new Dimension(140, 20));
        c.gridx = 0; 
        c.gridy = 1; 
        pane.add(jlMcuVn, c);
        jtfMcuVn = new NTextField();
        jtfMcuVn.setPreferredSize(new Dimension(160, 20));
        jtfMcuVn.setEditable(false);
        c.gridx = 1; 
        c.gridy = 1; 
        pane.add(jtfMcuVn, c);
        border = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Version Information"));
        border = BorderFactory.createCompoundBorder(border, BorderFactory.createEmptyBorder(5, 2, 5, 2));
        pane.setBorder(border);
        return pane;
    }
    
    /**
     * Stacks the target-device panel above the alarm-setting panel inside a single "Network Info"
     * border.
     */
    protected NPanel buildNetworkInfoPane() {
        NPanel pane = new NPanel();
        Border border;
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        NPanel targetDeviceInfoPane = buildTargetDeviceInfoPane();
        c.gridwidth = 1; 
        c.gridx = 0; 
        c.gridy = 0; 
        pane.add(targetDeviceInfoPane, c);
        NPanel localInfoPane = buildLocalInfoPane();
        c.gridx = 0; 
        c.gridy = 1;
        pane.add(localInfoPane, c);
        border = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Network Info"));
        border = BorderFactory.createCompoundBorder(border, BorderFactory.createEmptyBorder(5, 2, 5, 2));
        pane.setBorder(border);
        return pane;
    }

    /**
     * Grid is: row 0 holds checkbox, interval label, number field and unit; row 1 holds the status
     * label spanning two columns.
     */
    protected NPanel buildControlTimePane() {
        NPanel pane = new NPanel();
        Border border;
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        jcbEnable = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Enable"));
        jcbEnable.setPreferredSize(new Dimension(160, 20));
        jcbEnable.setBorderPainted(false);
        c.gridx = 0; 
        c.gridy = 0; 
        pane.add(jcbEnable, c);
        // 初始化时Label显示
        jlPollingEnableStatus = new NLabel(LanguageProSet.getInstance().getLanProperty("The Automatic Status Accessing Is Enabled"), SwingConstants.LEFT);
        jlPollingEnableStatus.setPreferredSize(new Dimension(310, 20));
        c.gridwidth = 2; 
        c.gridx = 0; 
        c.gridy = 1; 
        pane.add(jlPollingEnableStatus, c);
        NLabel jlQuerySpace = new NLabel(LanguageProSet.getInstance().getLanProperty("Refresh Interval"));
        jlQuerySpace.setPreferredSize(new Dimension(120, 20));
        // Resets gridwidth from the status label's 2 back to 1, otherwise the interval label,
        // field and unit would each span two cells.
        c.gridwidth = 1; 
        c.gridx = 1; 
        c.gridy = 0; 
        pane.add(jlQuerySpace, c);        
        // 轮询间隔时间
        jnfQueryPeriod = new NNumberField(5, 1, 65535);
        jnfQueryPeriod.setPreferredSize(new Dimension(100, 20));
        jnfQueryPeriod.setToolTipText("1 ~ 65535");
        c.gridx = 2; 
        c.gridy = 0; 
        pane.add(jnfQueryPeriod, c);
        NLabel jlTimeUnit = new NLabel(LanguageProSet.getInstance().getLanProperty("Seconds"));
        jlTimeUnit.setPreferredSize(new Dimension(20, 20));
        c.gridx = 3; 
        c.gridy = 0; 
        pane.add(jlTimeUnit, c);
        border = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Query Setting"));
        border = BorderFactory.createCompoundBorder(border, BorderFactory.createEmptyBorder(5, 2, 5, 2));
        pane.setBorder(border);
        return pane;
    }
    
    protected NPanel buildTargetDeviceInfoPane() {
        NPanel pane = new NPanel();
        Border border;
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        NLabel jlDeviceIp = new NLabel(LanguageProSet.getInstance().getLanProperty("Device IP"), SwingConstants.LEFT);
        jlDeviceIp.setPreferredSize(new Dimension(160, 20));
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlDeviceIp, c);
        jifDeviceIp = new NIpAddressField();
        jifDeviceIp.setPreferredSize(new Dimension(210, 20));
        c.gridx = 1;
        c.gridy = 0;
        pane.add(jifDeviceIp, c);
        NLabel jlSubnetMask = new NLabel(LanguageProSet.getInstance().getLanProperty("Subnet Mask"), SwingConstants.LEFT);
        jlSubnetMask.setPreferredSize(new Dimension(160, 20));
        c.gridx = 0;
        c.gridy = 1;
        pane.add(jlSubnetMask, c);
        jifSubnetMask = new NIpAddressField();
        jifSubnetMask.setPreferredSize(new Dimension(210, 20));
        c.gridx = 1;
        c.gridy = 1;
        pane.add(jifSubnetMask, c);
        NLabel jlGateway = new NLabel(LanguageProSet.getInstance().getLanProperty("Gateway"), SwingConstants.LEFT);
        jlGateway.setPreferredSize(new Dimension(160, 20));
        c.gridx = 0;
        c.gridy = 2;
        pane.add(jlGateway, c);
        jifGateway = new NIpAddressField();
        jifGateway.setPreferredSize(new Dimension(210, 20));
        c.gridx = 1;
        c.gridy = 2;
        pane.add(jifGateway, c);
        NLabel jlMac = new NLabel(com.cysavo.common.tools.LanguageProSet.getInstance().getLanProperty("MAC Address"), SwingConstants.LEFT);
        jlMac.setPreferredSize(new Dimension(160, 20));
        c.gridx = 0;
        c.gridy = 3;
        pane.add(jlMac, c);
        jmfMac = new NMacAddressField();
        jmfMac.setPreferredSize(new Dimension(210, 20));
        // The MAC address is shown read-only, so getMacAddress returns the value last set from the
        // device.
        jmfMac.setEditable(false);
        c.gridx = 1;
        c.gridy = 3;
        pane.add(jmfMac, c);
        border = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Target Device"));
        border = BorderFactory.createCompoundBorder(border, BorderFactory.createEmptyBorder(10, 2, 10, 2));
        pane.setBorder(border);
        return pane;
    }
    
    protected NPanel buildLocalInfoPane() {
        NPanel pane = new NPanel();
        Border border;
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        NLabel jlTrapIp = new NLabel(LanguageProSet.getInstance().getLanProperty("Trap IP"), SwingConstants.LEFT);
        jlTrapIp.setPreferredSize(new Dimension(160, 20));
        // The label spans columns 0 and 1 and the field sits at column 2, so they appear side by
        // side.
        c.gridwidth = 2;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlTrapIp, c);
        jifTrapIp = new NIpAddressField();
        jifTrapIp.setPreferredSize(new Dimension(210, 20));
        c.gridx = 2;
        c.gridy = 0;
        pane.add(jifTrapIp, c);
        border = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Alarm Setting"));
        border = BorderFactory.createCompoundBorder(border, BorderFactory.createEmptyBorder(10, 2, 10, 2));
        pane.setBorder(border);
        return pane;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
    }

    // 帅选轮询选项
    @Override
    public void itemStateChanged(ItemEvent e) {
        // Only the polling checkbox is handled. Both select and deselect events reread its current
        // state, enabling the interval field and switching the status label to match.
        Object o = e.getSource();
        if(o == jcbEnable) {
            if(isAutoEnable()) {
                setQueryTimeEnable(true); 
                setEnableStatus(true);
            } else {
                setQueryTimeEnable(false); 
                setEnableStatus(false);
            }
        }
    }
    
    private void setEnableStatus(boolean status) {
        if (status) {
            jlPollingEnableStatus.setText(LanguageProSet.getInstance().getLanProperty("The Automatic Status Accessing Is Enabled"));
        } else {
            jlPollingEnableStatus.setText(LanguageProSet.getInstance().getLanProperty("The Automatic Status Accessing Is Disabled"));
        }
    }

    /**
     * Handles only the "systemInfo" property and only with a non-null value; any other name or a
     * null value is ignored. The value is cast to SystemInfo, so a different type under that name
     * fails at the cast.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String propertyName = evt.getPropertyName();
        Object newValue = evt.getNewValue();
        if (propertyName != null) {
            if((propertyName != null) && (newValue != null)) {
                if("systemInfo".equals(propertyName)) {
                    SystemInfo systemInfo = (SystemInfo) newValue;
                    displaySystemInfo(systemInfo);
                    systemInfo = null;
                }
                newValue = null;
                propertyName = null;
            }
        }
    }
    
    /**
     * Called from any thread. Off the event dispatch thread it posts a Runnable that calls this
     * same method again, which then takes the direct branch. That second call has its own
     * try/catch, so failures while filling the widgets are printed in both paths.
     */
    protected void displaySystemInfo(final SystemInfo systemInfo) {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                setSystemInfo(systemInfo);
            } else {
                // Re-dispatch onto the event dispatch thread.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        displaySystemInfo(systemInfo);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Device and network fields are filled first, then the polling settings. If
     * getStatusSettingInfo returns null, the device fields are already updated when the resulting
     * exception reaches displaySystemInfo's catch.
     */
    protected void setSystemInfo(SystemInfo systemInfo) {
        setDeviceSystemInfo(systemInfo);
        setStatusSettingInfo(systemInfo.getStatusSettingInfo());
    }
    
    protected void setDeviceSystemInfo(SystemInfo systemInfo) {
        setDeviceName(systemInfo.getDeviceName());
        setSerialNumber(systemInfo.getSerialNumber());
        setFpgaVersion(systemInfo.getFpgaVersion());
        setMcuVersion(systemInfo.getMcuVersion());
        setDeviceIp(systemInfo.getDeviceIp());
        setSubnetMask(systemInfo.getSubnetMask());
        setGateway(systemInfo.getGateway());
        setMacAddress(systemInfo.getMacAddress());
        setTrapIp(systemInfo.getTrapIp());
    }
    
    /**
     * Order matters: setPollingPeriod enables the interval field for any period of 0 or more, so
     * the check for flag 2 must come after it. For example, flag 2 with period 30 shows "30",
     * unchecks the box and leaves the field disabled. Flags other than 1 or 2 leave the checkbox
     * and label as they were.
     */
    protected void setStatusSettingInfo(StatusSettingInfo statusSettingInfo) {
        int pollingEnable = statusSettingInfo.getPollingEnable();
        int pollingPeriod = statusSettingInfo.getPollingPeriod();
        setPollingEnable(pollingEnable);
        setPollingPeriod(pollingPeriod);
        if (pollingEnable == 2) {
            setQueryTimeEnable(false);
        }
    }    
    
    /**
     * Returns null, not an empty string, when the field was disabled by a null name. Unlike the
     * other getters, the text is not trimmed.
     */
    public String getDeviceName() {
        if (jtfDeviceName.isEnabled()) {
            return jtfDeviceName.getText();
        } else {
            return null;
        }
    }

    /**
     * A null name disables the field but keeps its old text. A real name is written in, any
     * selection is collapsed to position 0, and the field is enabled again.
     */
    protected void setDeviceName(String deviceName) {
        if (deviceName == null) {
            jtfDeviceName.setEnabled(false);
        } else {
            jtfDeviceName.setText(deviceName.toString());
            jtfDeviceName.setSelectionStart(0);
            jtfDeviceName.setSelectionEnd(0);
            jtfDeviceName.setEnabled(true);
        }
    }
    
    public String getSerialNumber() {
        return jtfSerialNumber.getText().trim();
    }
    
    /**
     * A null serial number leaves the previous text in place. Setting both selection ends to 0
     * removes any highlight left by setText.
     */
    protected void setSerialNumber(String serialNumber) {
        if (serialNumber != null) {
            jtfSerialNumber.setText(serialNumber);
            jtfSerialNumber.setSelectionStart(0);
            jtfSerialNumber.setSelectionEnd(0);
        }
    }
    
    /**
     * Only -1 is treated as "no value"; other negative numbers are still displayed.
     */
    protected void setModuleNumber(int moduleNumber) {
        if (moduleNumber != -1) {
            jtfModuleNumber.setText(String.valueOf(moduleNumber));
        }
    }
    
    /**
     * Fahrenheit is 32 + C*1.8 truncated toward zero. For example, 25 gives 77 and shows
     * "25℃/77℉", while 21 gives 69.8 and shows 69. The value is computed before the -1 check but
     * is not displayed in that case.
     */
    protected void setChassisTemperature(int chassisTemperature) {
        StringBuilder sb = new StringBuilder();
        int fahrenheitValue = (int)(32+chassisTemperature*1.8);
        if(chassisTemperature == -1){
            jcbChassisTemperature.setIcon(noSupportImage);
            jcbChassisTemperature.setText(noSupport);
        }else if (chassisTemperature < 60) {
            jcbChassisTemperature.setIcon(greenImage);
            sb.append(String.valueOf(chassisTemperature));
            sb.append(temperature);
            sb.append("/");
            sb.append(String.valueOf(fahrenheitValue));
            sb.append(fahrenheit);
            sb.trimToSize();
            jcbChassisTemperature.setText(sb.toString());
        } else if (chassisTemperature >= 60) {
            jcbChassisTemperature.setIcon(redImage);
            sb.append(String.valueOf(chassisTemperature));
            sb.append(temperature);
            sb.append("/");
            sb.append(String.valueOf(fahrenheitValue));
            sb.append(fahrenheit);
            sb.trimToSize();
            jcbChassisTemperature.setText(sb.toString());
        }
        sb.delete(0, sb.length());
    }
    
    /**
     * The version getters return trimmed text, which is empty if no version has been set yet.
     */
    public String getFpgaVersion() {
        return jtfFpgaVn.getText().trim();
    }
    
    /**
     * As with the other string setters, null leaves the current text unchanged instead of clearing
     * it.
     */
    protected void setFpgaVersion(String fpgaVersion) {
        if (fpgaVersion != null) {
            jtfFpgaVn.setText(fpgaVersion);
        }
    }
    
    public String getMcuVersion() {
        return jtfMcuVn.getText().trim();
    }
    
    protected void setMcuVersion(String mcuVersion) {
        if (mcuVersion != null) {
            jtfMcuVn.setText(mcuVersion);
        }
    }
    
    public String getHardwareVersion() {
        return jtfHardwareVn.getText().trim();
    }
    
    protected void setHardwareVersion(String hardwareVersion) {
        if (hardwareVersion != null) {
            jtfHardwareVn.setText(hardwareVersion);
        }
    }
    
    /**
     * The address getters return whatever the custom address fields report; no format check is
     * done here.
     */
    public String getDeviceIp() {
        return jifDeviceIp.getIpAddress();
    }
    
    protected void setDeviceIp(String deviceIp) {
        if (deviceIp != null) {
            jifDeviceIp.setIpAddress(deviceIp);
        }
    }
    
    public String getSubnetMask() {
        return jifSubnetMask.getIpAddress();
    }
    
    protected void setSubnetMask(String subnetMask) {
        if (subnetMask != null) {
            jifSubnetMask.setIpAddress(subnetMask);
        }
    }
    
    public String getGateway() {
        return jifGateway.getIpAddress();
    }
    
    protected void setGateway(String gateway) {
        if (gateway != null) {
            jifGateway.setIpAddress(gateway);
        }
    }
    
    public String getMacAddress() {
        return jmfMac.getMacAddress();
    }
    
    protected void setMacAddress(String macAddress) {
        if (macAddress != null) {
            jmfMac.setMacAddress(macAddress);
        }
    }
    
    public String getTrapIp() {
        return jifTrapIp.getIpAddress();
    }
    
    protected void setTrapIp(String trapIp) {
        if (trapIp != null) {
            jifTrapIp.setIpAddress(trapIp);
        }
    }
    
    /**
     * -1 tells the caller that the device does not support this setting, as signalled earlier by a
     * negative value passed to setLcdSwitch.
     */
    public int getLcdSwitch() {
        if (jcbLcdSwitch.isEnabled()) {
            return jcbLcdSwitch.getSelectedIndex();
        } else {
            return -1;
        }
    }
    
    /**
     * The combo is enabled before the index is applied, so if setSelectedIndex throws on an
     * out-of-range index, the exception is logged and the box stays enabled with its previous
     * selection.
     */
    protected void setLcdSwitch(int lcdSwitch) {
        try {
            if (lcdSwitch < 0) {
                jcbLcdSwitch.setEnabled(false);
            } else {
                jcbLcdSwitch.setEnabled(true);
                jcbLcdSwitch.setSelectedIndex(lcdSwitch);
            }
        } catch (Exception e) {
            LogManager.getInstance().getLog(SystemInfoPane.class).error(e);
        }
    }
    
    /**
     * Inverse of setExternalBoardType. When enabled, bit 16 is added to the index, so index 3
     * returns 0x10003 (65539). When disabled, the bare selected index is returned, which is -1 if
     * nothing is selected.
     */
    public int getExternalBoardType() {
        int externalBoardType;
        if (!jcbExternalBoardType.isEnabled()) {
            externalBoardType = jcbExternalBoardType.getSelectedIndex();
        } else {
            // bit 16 marks the external board type as supported
            externalBoardType = jcbExternalBoardType.getSelectedIndex() | 0x10000;
        }
        return externalBoardType;
    }
    
    /**
     * Negative values disable the box. Otherwise bit 16 marks support and only the low 8 bits give
     * the index: 0x10002 selects index 2 and enables the box, while 0x00002 disables it and leaves
     * the selection unchanged. Bits 8 to 15 are ignored.
     */
    protected void setExternalBoardType(int externalBoardType) {
        if (externalBoardType < 0) {
            jcbExternalBoardType.setEnabled(false);
        } else {
            boolean support = ((externalBoardType >> 16) & 0x0001) == 1? true:false;
            if (support) {
                int externalBoardTypeValue = externalBoardType & 0x000000FF;
                jcbExternalBoardType.setSelectedIndex(externalBoardTypeValue);
                jcbExternalBoardType.setEnabled(true);
            } else {
                jcbExternalBoardType.setEnabled(false);
            }
        }
    }
    
    /**
     * Same convention as getLcdSwitch: -1 when the box is disabled.
     */
    public int getMuxFunctionEnable() {
        if (jcbMuxFunctionEnable.isEnabled()) {
            return jcbMuxFunctionEnable.getSelectedIndex();
        } else {
            return -1;
        }
    }
    
    /**
     * Unlike setLcdSwitch there is no try/catch, so an invalid index propagates to the caller
     * before the box is enabled.
     */
    protected void setMuxFunctionEnable(int muxFunctionEnable) {
        if (muxFunctionEnable < 0) {
            jcbMuxFunctionEnable.setEnabled(false);
        } else {
            jcbMuxFunctionEnable.setSelectedIndex(muxFunctionEnable);
            jcbMuxFunctionEnable.setEnabled(true);
        }
    }
    
    /**
     * Null or empty input keeps the current text. A whitespace-only string passes the check, trims
     * to "" and so clears the field.
     */
    protected void setMainVersion(String mainVersion) {
        if (mainVersion == null || "".equals(mainVersion)) {
            return;
        }
        mainVersion = mainVersion.trim();
        jtfMainVersion.setText(mainVersion);
    }
    
    /**
     * 显示状态查询是否开启
     * @param pollingEnable
     */
    private void setPollingEnable(int pollingEnable) {
        // Flag 1 checks the box and flag 2 unchecks it, each with the matching label text; any
        // other value changes nothing here.
        if (pollingEnable == 1) {
            jcbEnable.setSelected(true);
            setLabelText(LanguageProSet.getInstance().getLanProperty("The Automatic Status Accessing Is Enabled"));
        } else if (pollingEnable == 2) {
            jcbEnable.setSelected(false);
            setLabelText(LanguageProSet.getInstance().getLanProperty("The Automatic Status Accessing Is Disabled"));
        } 
    }

    /**
     * Only changes the checkbox; the label and interval field follow only if itemStateChanged is
     * triggered by the change.
     */
    public void setAutoEnable(boolean b) {
        jcbEnable.setSelected(b);
    }
    
    public boolean isAutoEnable() {
        return jcbEnable.isSelected();
    }

    /**
     * 设置label显示
     * @param s
     */
    public void setLabelText(String s) {
        jlPollingEnableStatus.setText(s);
    }
    
    /** 获取轮询时间 */
    public String getQueryTime() {
        return jnfQueryPeriod.getText().trim();
    }

    /**
     * Writes the text as given, with no range check against the 1 to 65535 bounds shown in the
     * tooltip.
     */
    public void setQueryTime(String s) {
        jnfQueryPeriod.setText(s);
    }

    private void setQueryTimeEnable(boolean b) {
        jnfQueryPeriod.setEnabled(b);
    }
    
    /**
     * Negative periods disable the interval field and leave its text unchanged. Values of 65535 or
     * more are clamped, so 70000 shows "65535". Any non-negative period re-enables the field,
     * whatever the checkbox state, which is why setStatusSettingInfo disables it again for flag 2.
     */
    private void setPollingPeriod(int pollingPeriod) {
        if (pollingPeriod < 0) {
            setQueryTimeEnable(false);
        } else {
            if (pollingPeriod >= 65535) {
                pollingPeriod = 65535;
            } 
            jnfQueryPeriod.setText(String.valueOf(pollingPeriod));
            setQueryTimeEnable(true);
        }
    }
    
    /**
     * Toggles Apply, Refresh, Default and Reboot together; Load and Save keep their current state.
     */
    @Override
    public void setComponentEnableBy(boolean enable) {
        jbApply.setEnabled(enable);
        jbRefresh.setEnabled(enable);
        jbDefault.setEnabled(enable);
        jbReboot.setEnabled(enable);
    }
    
    /**
     * Detaches this pane as action listener from Apply, Refresh, Load and Save and drops the
     * handler reference, so getSystemInfoHandleIF returns null afterwards.
     */
    @Override
    public void destroy() {
        jbApply.removeActionListener(this);
        jbRefresh.removeActionListener(this);
        jbLoad.removeActionListener(this);
        jbSave.removeActionListener(this);
        systemInfoHandleIF = null;
    }

    public SystemInfoDisposeIF getSystemInfoHandleIF() {
        return systemInfoHandleIF;
    }
    
}
