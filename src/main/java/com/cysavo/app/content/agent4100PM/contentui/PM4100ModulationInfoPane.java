/*
 * Shows and edits the settings of one modulation output, using a COFDM form when the output mode
 * of the first entry in the bean's list is 1 and a QAM form when it is 0. The constructor stores
 * the bean and service, builds the UI, registers listeners and then copies the current values into
 * the widgets. Later updates arrive as property-change events, either a whole new list from the
 * bean or a status change from the COFDM info. List updates are moved onto the Swing event thread
 * before the first entry is copied into the widgets. Apply and Refresh clicks go to a
 * ModulationInfoHandle that holds this pane, and the public getters turn combo selections back
 * into numeric codes. destroy removes this pane from the COFDM info and the buttons and calls
 * removeAllListener on the bean.
 */
package com.cysavo.app.content.agent4100PM.contentui;

import com.cysavo.app.content.agent4100PM.contentmodel.PM4100ModulationInfoBean;
import com.cysavo.app.content.agent4100PM.contentui.listener.ModulationInfoHandle;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100ModulationServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.CofdmOutputInfo;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.QamOutputInfo;
import com.cysavo.content.device.ui.ModulationOutInfoPane;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * The widget fields used below, such as jcbModulationOutputSource, jtfRFFrequency, jbApply and
 * jbRefresh, are not declared in this class. The build methods assign the editors, and the display
 * and getter methods read them, so a form has to be built before any value is shown or read.
 */
public class PM4100ModulationInfoPane extends ModulationOutInfoPane {

    private static final long serialVersionUID = 1L;
    /**
     * Shared state for the whole pane. Every mode lookup, source-list rebuild and destroy step
     * reads entry 0 of this bean's list, so the bean must hold a non-empty list for as long as the
     * pane is alive.
     */
    private PM4100ModulationInfoBean modulationInfoBean = null;
    /**
     * Created in initListener with this pane and set back to null in destroy. Button clicks are
     * passed to it.
     */
    private ModulationInfoHandle modulationInfoHandle = null;
    /**
     * Only stored here and handed out through getModulationServiceIF. Nothing else in this class
     * calls it.
     */
    private PM4100ModulationServiceIF modulationServiceIF = null;

    /**
     * 构造函数
     * @param modulationInfoBean
     * @param modulationServiceIF
     */
    public PM4100ModulationInfoPane(PM4100ModulationInfoBean modulationInfoBean,
            PM4100ModulationServiceIF modulationServiceIF) {
        this.modulationInfoBean = modulationInfoBean;
        this.modulationServiceIF = modulationServiceIF;
        // The UI is built before any listener is attached or value is shown, because displayValues
        // writes into the combo boxes and number fields that the build methods create.
        this.buildUI();
        this.initListener();
        // Values are filled in last, once the widgets exist and this pane is registered. The first
        // display and any later events therefore update the same widgets.
        this.displayValues();
    }

    /**
     * 无参构造函数
     */
    public PM4100ModulationInfoPane() {
    }

    /**
     * 初始化监听机制
     */
    private void initListener() {
    	// 添加自己为modulationInfoBean的监测器
        modulationInfoBean.addPropertyChangeListener(this);
        // get(0) throws when the list is empty, so construction needs at least one output entry.
        List<ModulationOutputInfo> modulationOutputInfos = 
                modulationInfoBean.getModulationOutputInfos();
        // 取第一个ModulationOutputInfo对象
        ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
        // This reads the mode of the same first entry again through getModulationOutputMode. That
        // gives 1 for COFDM, 0 for QAM and any other value for neither.
        int outputMode = this.getModulationOutputMode();
        switch (outputMode) {
        // Only COFDM mode watches the per-output info, because its status changes arrive as
        // separate cofdmOutputStatus events. Listeners already on that object are cleared before
        // this pane is added, so this pane ends up registered there exactly once.
        case 1:
        	// 获取CofdmOutputInfo对象
            CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
            // 去除添加的每一个监听器
            cofdmOutputInfo.removeAllPropertyChangeListeners();
            // 然后重新为CofdmOutputInfo对象添加自己为监听器
            cofdmOutputInfo.addPropertyChangeListener(this);
            break;
        // In QAM mode, or an unknown mode, only the bean itself is watched.
        default:
            break;
        }
        // The handle gets this pane so it can read the getters and the bean when Apply or Refresh
        // is clicked.
        modulationInfoHandle = new ModulationInfoHandle(this);
        // Both buttons report to actionPerformed, which tells them apart by event source.
        jbApply.addActionListener(this);
        jbRefresh.addActionListener(this);
    }

    /**
     * 显示值
     */
    private void displayValues() {
        // Returns without touching the widgets when no bean was given.
        if (modulationInfoBean == null)
            return;
        try {
            List<ModulationOutputInfo> modulationOutputInfos = 
                    modulationInfoBean.getModulationOutputInfos();
            // The list is passed through the same path used for property-change updates, so the
            // first fill also runs on the event thread.
            displayModulationOutputInfo(modulationOutputInfos);
        } catch (Exception e) {
            // Any failure while showing values is printed and the pane keeps its current widget
            // contents.
            e.printStackTrace();
        }
    }

    /**
     * Chooses the form from the first entry's mode. For example, mode 0 gives the QAM form and
     * mode 1 the COFDM form, while an unrecognised mode such as 3 gives an empty panel, so the
     * value editors stay unassigned.
     */
    protected NPanel buildModulationInfoPane() {
        NPanel pane;
        int outputMode = this.getModulationOutputMode();
        switch (outputMode) {
        case 1:
            pane = this.buildCOFDMOutputInfoPane();
            break;
        case 0:
            pane = this.buildQAMOutputValuePane();
            break;
        default:
            pane = new NPanel();
            break;
        }
        return pane;
    }
    
    /**
     * 建立COFDM状态面板
     * @return NPanel
     */
    protected NPanel buildCOFDMOutputStatusPane() {
        // A small bordered panel that holds only the jcbOutputStatus check box, at grid cell 0,0.
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        // Assigning the field here means later status updates reach this new check box instance.
        jcbOutputStatus = new NCheckBox();
        jcbOutputStatus.setPreferredSize(new Dimension(150, 30));
        jcbOutputStatus.setBorderPainted(false);
        jcbOutputStatus.setFocusPainted(false);
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jcbOutputStatus, c);
        // The empty border sits inside the titled border and adds 5 pixels of padding between the
        // title frame and the check box.
        Border emptyBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        Border titleBorder = BorderFactory.createTitledBorder(
                LanguageProSet.getInstance().getLanProperty("COFDM Status"));
        Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
        pane.setBorder(compoundBorder);
        return pane;
    }
    
    /**
     * 创建COFDM输出信息面板
     * @return NPanel
     */
    protected NPanel buildCOFDMOutputValuePane() {
        // One builder is reused for every label that needs a unit suffix. It is cleared after each
        // use.
        StringBuilder stringBuilder = new StringBuilder();
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        
        // Rows use column 0 for the translated label and column 1 for its editor. The gridy value
        // goes up by one for each setting, from 0 down to 8.
        NLabel jlTSource = new NLabel(
                LanguageProSet.getInstance().getLanProperty("Modulation Output Source"),
                SwingConstants.LEFT);
        jlTSource.setPreferredSize(new Dimension(170, 20));
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlTSource, c);
        // These starting items are replaced by updateModulationSource each time values are
        // displayed. Source codes are matched by item text, so the item order here does not affect
        // the codes.
        jcbModulationOutputSource = new NComboBox();
        jcbModulationOutputSource.setPreferredSize(new Dimension(120, 20));
        jcbModulationOutputSource.addItem("ASI Input");
        jcbModulationOutputSource.addItem("Tuner Input");
        jcbModulationOutputSource.addItem("CI Input");
        c.gridx = 1;
        pane.add(jcbModulationOutputSource, c);
        
        NLabel jlTQamOrder = new NLabel(
                LanguageProSet.getInstance().getLanProperty("QAM Order"),
                SwingConstants.LEFT);
        jlTQamOrder.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 1;
        pane.add(jlTQamOrder, c);
        // Three fixed choices. Index 0 is QPSK, 1 is 16 QAM and 2 is 64 QAM.
        jcbCOFDMQamOrder = new NComboBox();
        jcbCOFDMQamOrder.setPreferredSize(new Dimension(120, 20));
        jcbCOFDMQamOrder.addItem("QPSK");
        jcbCOFDMQamOrder.addItem("16 QAM");
        jcbCOFDMQamOrder.addItem("64 QAM");
        c.gridx = 1;
        pane.add(jcbCOFDMQamOrder, c);
        
        NLabel jlTBandWidths = new NLabel(
                LanguageProSet.getInstance().getLanProperty("Bandwidth"),
                SwingConstants.LEFT);
        jlTBandWidths.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 2;
        pane.add(jlTBandWidths, c);
        // The item index is the bandwidth code that getTBandwidth and setTBandwidth use directly.
        // For example, 7M sits at index 1 and maps to code 1.
        jcbCOFDMBandwidth = new NComboBox();
        jcbCOFDMBandwidth.setPreferredSize(new Dimension(120, 20));
        jcbCOFDMBandwidth.addItem("6M");
        jcbCOFDMBandwidth.addItem("7M");
        jcbCOFDMBandwidth.addItem("8M");
        c.gridx = 1;
        pane.add(jcbCOFDMBandwidth, c);
        
        NLabel jlTFec = new NLabel(
                LanguageProSet.getInstance().getLanProperty("FEC"),
                SwingConstants.LEFT);
        jlTFec.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 3;
        pane.add(jlTFec, c);
        // Five code-rate choices, at indexes 0 to 4.
        jcbCOFDMFec = new NComboBox();
        jcbCOFDMFec.setPreferredSize(new Dimension(120, 20));
        jcbCOFDMFec.addItem("1/2");
        jcbCOFDMFec.addItem("2/3");
        jcbCOFDMFec.addItem("3/4");
        jcbCOFDMFec.addItem("5/6");
        jcbCOFDMFec.addItem("7/8");
        c.gridx = 1;
        pane.add(jcbCOFDMFec, c);
        
        NLabel jlTGuardInterval = new NLabel(
                LanguageProSet.getInstance().getLanProperty("Guard Interval"),
                SwingConstants.LEFT);
        jlTGuardInterval.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 4;
        pane.add(jlTGuardInterval, c);
        // Four interval choices, ordered 1/32, 1/16, 1/8 and then 1/4.
        jcbCOFDMGuardInterval = new NComboBox();
        jcbCOFDMGuardInterval.setPreferredSize(new Dimension(120, 20));
        jcbCOFDMGuardInterval.addItem("1/32");
        jcbCOFDMGuardInterval.addItem("1/16");
        jcbCOFDMGuardInterval.addItem("1/8");
        jcbCOFDMGuardInterval.addItem("1/4");
        c.gridx = 1;
        pane.add(jcbCOFDMGuardInterval, c);
        
        NLabel jlTSpec = new NLabel(
                LanguageProSet.getInstance().getLanProperty("SPEC"),
                SwingConstants.LEFT);
        jlTSpec.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 5;
        pane.add(jlTSpec, c);
        // Index 0 is Normal and index 1 is Invert.
        jcbCOFDMSpec = new NComboBox();
        jcbCOFDMSpec.setPreferredSize(new Dimension(120, 20));
        jcbCOFDMSpec.addItem("Normal");
        jcbCOFDMSpec.addItem("Invert");
        c.gridx = 1;
        pane.add(jcbCOFDMSpec, c);
        
        NLabel jlTModulation = new NLabel(
                LanguageProSet.getInstance().getLanProperty("Modulation"),
                SwingConstants.LEFT);
        jlTModulation.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 6;
        pane.add(jlTModulation, c);
        // In this COFDM form index 0 is Off and index 1 is On. The QAM form uses the opposite
        // order.
        jcbCOFDMModulation = new NComboBox();
        jcbCOFDMModulation.setPreferredSize(new Dimension(120, 20));
        jcbCOFDMModulation.addItem("Off");
        jcbCOFDMModulation.addItem("On");
        c.gridx = 1;
        pane.add(jcbCOFDMModulation, c);
        
        // The translated label text gets a fixed unit suffix that is not translated, giving for
        // example the translation of RF Frequency followed by "(KHz)".
        stringBuilder.append(LanguageProSet.getInstance().getLanProperty("RF Frequency"));
        stringBuilder.append("(KHz)");
        stringBuilder.trimToSize();
        NLabel jlTRfFrequency = new NLabel(
                stringBuilder.toString(),
                SwingConstants.LEFT);
        jlTRfFrequency.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 7;
        pane.add(jlTRfFrequency, c);
        // Clearing the builder is needed before it is reused. Without it the next label would read
        // like "RF Frequency(KHz)RF Attenuation(dB)".
        stringBuilder.delete(0, stringBuilder.length());
        
        // The third argument, 860000, is the same maximum that setCOFDMOutputInfo passes to
        // setTRFFrequency. Keep the two figures in step if either one changes.
        jtfRFFrequency = new NNumberField(6,
                0,
                860000);
        jtfRFFrequency.setPreferredSize(new Dimension(120, 20));
        jtfRFFrequency.setToolTipText("48000KHz ~ 860000KHz");
        jtfRFFrequency.setHorizontalAlignment(SwingConstants.LEFT);
        c.gridx = 1;
        pane.add(jtfRFFrequency, c);
        
        stringBuilder.append(LanguageProSet.getInstance().getLanProperty("RF Attenuation"));
        stringBuilder.append("(dB)");
        stringBuilder.trimToSize();
        NLabel jlTRfAttenuation = new NLabel(
                stringBuilder.toString(),
                SwingConstants.LEFT);
        jlTRfAttenuation.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 8;
        pane.add(jlTRfAttenuation, c);
        stringBuilder.delete(0, stringBuilder.length());
        
        // The maximum of 18 matches the value setCOFDMOutputInfo passes to setTRFAttenuation.
        jtfRFAttenuation = new NNumberField(2,
                0,
                18);
        jtfRFAttenuation.setPreferredSize(new Dimension(120, 20));
        jtfRFAttenuation.setToolTipText("0dB ~ 18dB");
        jtfRFAttenuation.setHorizontalAlignment(SwingConstants.LEFT);
        c.gridx = 1;
        pane.add(jtfRFAttenuation, c);
        // This form's inner padding is 2 pixels, tighter than the status panel's 5.
        Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
        Border titleBorder = BorderFactory.createTitledBorder(
                LanguageProSet.getInstance().getLanProperty("COFDM Setting"));
        Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
        pane.setBorder(compoundBorder);
        return pane;
    }
    
    /**
     * 创建QAM输出信息面板
     * @return NPanel
     */
    protected NPanel buildQAMOutputValuePane() {
        // Builds the QAM form. It shares the source combo, frequency field and attenuation field
        // with the COFDM form, because both forms assign the same inherited fields.
        StringBuilder stringBuilder = new StringBuilder();
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);

        NLabel jlCSource = new NLabel(
                LanguageProSet.getInstance().getLanProperty("Modulation Output Source"),
                SwingConstants.LEFT);
        jlCSource.setPreferredSize(new Dimension(170, 20));
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlCSource, c);
        // The editors in this form are 145 pixels wide, compared with 120 in the COFDM form.
        jcbModulationOutputSource = new NComboBox();
        jcbModulationOutputSource.setPreferredSize(new Dimension(145, 20));
        jcbModulationOutputSource.addItem("ASI Input");
        jcbModulationOutputSource.addItem("Tuner Input");
        jcbModulationOutputSource.addItem("CI Input");
        c.gridx = 1;
        pane.add(jcbModulationOutputSource, c);

        stringBuilder.append(LanguageProSet.getInstance().getLanProperty("RF Frequency"));
        stringBuilder.append("(KHz)");
        stringBuilder.trimToSize();
        NLabel jlCRfFrequency = new NLabel(
                stringBuilder.toString(),
                SwingConstants.LEFT);
        jlCRfFrequency.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 1;
        pane.add(jlCRfFrequency, c);
        stringBuilder.delete(0, stringBuilder.length());
        
        // The QAM frequency maximum is 860900, not 860000. It matches the value setQAMOutputInfo
        // passes to setCRFFrequency.
        jtfRFFrequency = new NNumberField(6,
                0, 
                860900);
        jtfRFFrequency.setPreferredSize(new Dimension(145, 20));
        jtfRFFrequency.setHorizontalAlignment(SwingConstants.LEFT);
        jtfRFFrequency.setToolTipText("48000KHz ~ 860900KHz");
        c.gridx = 1;
        pane.add(jtfRFFrequency, c);

        stringBuilder.append(LanguageProSet.getInstance().getLanProperty("Symbol Rate"));
        stringBuilder.append("(KBaud)");
        stringBuilder.trimToSize();
        NLabel jlCSymbolRate = new NLabel(
                stringBuilder.toString(),
                SwingConstants.LEFT);
        jlCSymbolRate.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 2;
        pane.add(jlCSymbolRate, c);
        stringBuilder.delete(0, stringBuilder.length());
        
        // The maximum of 7200 matches the value setQAMOutputInfo passes to setCSymbolRate.
        jnfQAMSymbolRate = new NNumberField(4,
                0,
                7200);
        jnfQAMSymbolRate.setPreferredSize(new Dimension(145, 20));
        jnfQAMSymbolRate.setHorizontalAlignment(SwingConstants.LEFT);
        jnfQAMSymbolRate.setToolTipText("2000KBaud ~ 7200KBaud");
        c.gridx = 1;
        pane.add(jnfQAMSymbolRate, c);

        NLabel jlCConstellation = new NLabel(
                LanguageProSet.getInstance().getLanProperty("QAM Constellation"),
                SwingConstants.LEFT);
        jlCConstellation.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 3;
        pane.add(jlCConstellation, c);
        // Seven constellation choices, at indexes 0 to 6. The two "B" variants come last, at
        // indexes 5 and 6.
        jcbQAMConstellation = new NComboBox();
        jcbQAMConstellation.setPreferredSize(new Dimension(145, 20));
        jcbQAMConstellation.addItem("16 QAM");
        jcbQAMConstellation.addItem("32 QAM");
        jcbQAMConstellation.addItem("64 QAM");
        jcbQAMConstellation.addItem("128 QAM");
        jcbQAMConstellation.addItem("256 QAM");
        jcbQAMConstellation.addItem("64B QAM");
        jcbQAMConstellation.addItem("256B QAM");
        c.gridx = 1;
        pane.add(jcbQAMConstellation, c);

        stringBuilder.append(LanguageProSet.getInstance().getLanProperty("RF Attenuation"));
        stringBuilder.append("(dB)");
        stringBuilder.trimToSize();
        NLabel jlCRfAttenuation = new NLabel(
                stringBuilder.toString(),
                SwingConstants.LEFT);
        jlCRfAttenuation.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 4;
        pane.add(jlCRfAttenuation, c);
        stringBuilder.delete(0, stringBuilder.length());
        
        jtfRFAttenuation = new NNumberField(2,
                0,
                18);
        jtfRFAttenuation.setPreferredSize(new Dimension(145, 20));
        jtfRFAttenuation.setHorizontalAlignment(SwingConstants.LEFT);
        jtfRFAttenuation.setToolTipText("0dB ~ 18dB");
        c.gridx = 1;
        pane.add(jtfRFAttenuation, c);
        
        NLabel jlCIqInversion = new NLabel(
                LanguageProSet.getInstance().getLanProperty("I/Q Inversion"),
                SwingConstants.LEFT);
        jlCIqInversion.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 5;
        pane.add(jlCIqInversion, c);
        // Index 0 is Yes and index 1 is No.
        jcbQAMIqInversion = new NComboBox();
        jcbQAMIqInversion.setPreferredSize(new Dimension(145, 20));
        jcbQAMIqInversion.addItem("Yes");
        jcbQAMIqInversion.addItem("No");
        c.gridx = 1;
        pane.add(jcbQAMIqInversion, c);
        
        NLabel jlCModulation = new NLabel(
                LanguageProSet.getInstance().getLanProperty("Modulation"),
                SwingConstants.LEFT);
        jlCModulation.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 6;
        pane.add(jlCModulation, c);
        // In this QAM form index 0 is On, the reverse of the COFDM Modulation combo.
        jcbQAMModulation = new NComboBox();
        jcbQAMModulation.setPreferredSize(new Dimension(145, 20));
        jcbQAMModulation.addItem("On");
        jcbQAMModulation.addItem("Off");
        c.gridx = 1;
        pane.add(jcbQAMModulation, c);
        
        // The same titled-plus-empty border pattern as the COFDM form, with 2 pixels of padding.
        Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
        Border titleBorder = BorderFactory.createTitledBorder(
                LanguageProSet.getInstance().getLanProperty("QAM Setting"));
        Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
        pane.setBorder(compoundBorder);
        return pane;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Buttons are matched by object identity, so only the two inherited buttons trigger an
        // action. Events from other sources are ignored.
        Object o = e.getSource();
        // 判断用户是否点击应用按钮
        if (o == jbApply) {
        	// 调用统一调制处理动作
            modulationInfoHandle.applyAction(1);
        } 
        // 判断用户是否点击刷新按钮
        else if (o == jbRefresh) {
            // Refresh also goes through the handle. Any new data comes back as a property-change
            // event, not as a return value.
            modulationInfoHandle.refreshAction();
        }
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        Object o = evt.getSource();
        String propertyName = evt.getPropertyName();
        Object newValue = evt.getNewValue();
        // Events with no source or no property name are dropped.
        if (o == null || propertyName == null)
            return;
        // 判断事件源是否是modulationInfoBean并且属性是否是modulationOutputInfos
        if (o instanceof PM4100ModulationInfoBean) {
            // A new modulationOutputInfos value replaces what is shown. The first entry of the new
            // list is displayed.
            if ("modulationOutputInfos".equals(propertyName)) {
                List<ModulationOutputInfo> modulationOutputInfos = 
                		(List<ModulationOutputInfo>) newValue;
                this.displayModulationOutputInfo(modulationOutputInfos);
            }
        } 
        // 判断事件源是否是CofdmOutputInfo并且属性是否是cofdmOutputStatus
        else if (o instanceof CofdmOutputInfo) {
            // Only status changes are handled from the COFDM info. Other property names on it are
            // ignored.
            if ("cofdmOutputStatus".equals(propertyName)) {
                // A null new value would be unboxed when passed to displayCOFDMOutputStatus.
                Integer outputStatus = (Integer) newValue;
                this.displayCOFDMOutputStatus(outputStatus);
            }
        }
    }
    
    /**
     * 将ModulationOutputInfo集合列表信息输出显示
     * @param modulationOutputInfos
     */
    private void displayModulationOutputInfo(
            final List<ModulationOutputInfo> modulationOutputInfos) {
        // The try also catches an empty list, where get(0) throws IndexOutOfBoundsException, and a
        // null list, which causes a NullPointerException. Both are printed and the widgets are
        // left unchanged.
        try {
        	// 判断当前线程是否是事件分派线程
            if (SwingUtilities.isEventDispatchThread()) {
                // Only entry 0 of the list is shown. Any further entries are ignored.
                ModulationOutputInfo modulationOutputInfo = 
                        modulationOutputInfos.get(0);
                this.setModulationOutputInfo(modulationOutputInfo);
            } else {
                // The list parameter is final so this anonymous Runnable can capture it.
                Runnable runnable = new Runnable() {
                    @Override
					public void run() {
                        // The call re-enters this method on the event thread. This time it takes
                        // the first branch, and its own try block catches any failure in the
                        // deferred run.
                        displayModulationOutputInfo(modulationOutputInfos);
                    }
                };
                // 如果当前线程不是事件分派线程，则将任务放到事件分派线程中执行
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            // The exception is printed and not rethrown, so event delivery to other listeners
            // continues.
            e.printStackTrace();
        }
    }

    /**
     * 设置调制输出信息
     * @param modulationOutputInfo
     */
    private void setModulationOutputInfo(ModulationOutputInfo modulationOutputInfo) {
        // The mode is read from the entry being displayed, not from the bean. A new list whose
        // mode differs from the form that was built would still take the other branch here.
        int outputMode = modulationOutputInfo.getOutputMode();
        switch (outputMode) {
        case 1:
        	// 从ModulationOutputInfo对象中获取CofdmOutputInfo对象
            CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
            this.displayCOFDMOutputInfo(cofdmOutputInfo);
            break;
        case 0:
            QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
            this.displayQAMOutputInfo(qamOutputInfo);
            break;
        // Unknown modes leave every widget as it was.
        default:
                break;
        }
    }
    
    /**
     * 输出显示COFDMOutputInfo对象中的调制信息
     * @param cofdmOutputInfo
     */
    private void displayCOFDMOutputInfo(CofdmOutputInfo cofdmOutputInfo) {
        // The source items are rebuilt before the saved source is selected. The reverse order
        // would lose the selection, because removeAllItems clears it.
        this.updateModulationSource(jcbModulationOutputSource);
        this.setCOFDMOutputInfo(cofdmOutputInfo);
    }
    
    /**
     * 输出显示QamOutputInfo对象中的调制信息
     * @param qamOutputInfo
     */
    private void displayQAMOutputInfo(QamOutputInfo qamOutputInfo) {
        // The same order as in the COFDM path: rebuild the source items first, then apply the
        // stored values.
        this.updateModulationSource(jcbModulationOutputSource);
        this.setQAMOutputInfo(qamOutputInfo);
    }
    
    /**
     * 设置COFDMOutputInfo对象中的调制信息到界面显示
     * @param cofdmOutputInfo
     */
    private void setCOFDMOutputInfo(CofdmOutputInfo cofdmOutputInfo) {
        // All values are read before any widget changes, then pushed through the inherited
        // T-prefixed setters.
        int status = cofdmOutputInfo.getStatus();
        int source = cofdmOutputInfo.getSource();
        int qamOrder = cofdmOutputInfo.getQamOrder();
        int bandwidth = cofdmOutputInfo.getBandwidth();
        int fec = cofdmOutputInfo.getFec();
        int guardInterval = cofdmOutputInfo.getGuardInterval();
        int modulation = cofdmOutputInfo.getModulation();
        int spec = cofdmOutputInfo.getSpec();
        int rfFrequency = cofdmOutputInfo.getRfFrequency();
        int rfAttenuation = cofdmOutputInfo.getRfAttenuation();
        // The status is shown first, through the same method that cofdmOutputStatus events use.
        this.displayCOFDMOutputStatus(status);
        this.setTModulationOutputSource(source);
        this.setTQAMOrder(qamOrder);
        this.setTBandwidth(bandwidth);
        this.setTFec(fec);
        this.setTGuardInterval(guardInterval);
        this.setTSpec(spec);
        this.setTModulation(modulation);
        // The second arguments are the same upper bounds given to the COFDM number fields: 860000
        // for frequency and 18 for attenuation.
        this.setTRFFrequency(rfFrequency,860000);
        this.setTRFAttenuation(rfAttenuation,18);
    }
    
    /**
     * 设置QamOutputInfo对象中的调制信息到界面显示
     * @param qamOutputInfo
     */
    private void setQAMOutputInfo(QamOutputInfo qamOutputInfo) {
        int source = qamOutputInfo.getSource();
        int rfFrequency = qamOutputInfo.getRfFrequency();
        int symbolRate = qamOutputInfo.getSymbolRate();
        int constellation = qamOutputInfo.getConstellation();
        int rfAttenuation = qamOutputInfo.getRfAttenuation();
        int iqInversion = qamOutputInfo.getIqInversion();
        int modulation = qamOutputInfo.getModulation();
        this.setCModulationOutputSource(source);
        // The second arguments 860900, 7200 and 18 are the upper bounds given to the QAM number
        // fields.
        this.setCRFFrequency(rfFrequency,860900);
        this.setCSymbolRate(symbolRate,7200);
        this.setCConstellation(constellation);
        this.setCRFAttenuation(rfAttenuation,18);
        this.setCIqInversion(iqInversion);
        this.setCModulation(modulation);
    }
    
    /**
     * 更新调制输出源Combobox面板
     * @param jcbSource
     */
    private void updateModulationSource(NComboBox jcbSource) {
    	// 获取modulationInfoBean中的调制输出信息集合
        List<ModulationOutputInfo> modulationOutputInfos = 
                modulationInfoBean.getModulationOutputInfos();
        // 只取第0个ModulationOutputInfo对象
        ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
        // 获取调制输出信息对象中的外部板卡类型
        int externalBoardType = modulationOutputInfo.getExternalBoardType();
        // 获取调制输出信息对象中的功能选择类型
        int functionSelection = modulationOutputInfo.getFunctionSelection();
        // 从源Combobox中移除所有项
        jcbSource.removeAllItems();
        // Tuner and ASI are always offered, in that order.
        jcbSource.addItem("Tuner Input");
        jcbSource.addItem("ASI Input");
        // IP Input is offered only when the external board type is 2.
        switch (externalBoardType) {
        case 2:
            jcbSource.addItem("IP Input");
            break;
        default:
                break;
        }
        // CI Input is always offered, placed after IP when IP is present.
        jcbSource.addItem("CI Input");
        // For example, board type 2 with function selection 0 gives four items: Tuner, ASI, IP and
        // CI. Board type 0 with function selection 2 gives Tuner, ASI, CI and Remux.
        switch (functionSelection) {
        // 功能选择为1或2时，才可从Remux输入
        case 1:
        case 2:
            jcbSource.addItem("Remux Input");
            break;
        default:
            break;
        }
    }
    
    /**
     * 设置调制输出状态
     * @param outStatus
     */
    protected void setTOutputStatus(int outStatus) {
        // Status code 0 is shown as normal, while 1 and 2 both raise the alarm state with
        // different texts. Any other code leaves the previous state and text in place.
        switch (outStatus) {
        case 0:
            this.fireTStatusNormal();
            this.showTStatus("Normal");
            break;
        case 1:
            this.fireTStatusAlarm();
            this.showTStatus("Overflow");
            break;
        case 2:
            this.fireTStatusAlarm();
            this.showTStatus("No Sync");
            break;
        default:
            break;
        }
    }
    
    /**
     * 获取调制输出源
     * @return int
     */
    public int getTModulationOutputSource() {
        // -1 is returned when the combo is disabled, which setTModulationOutputSource does for a
        // negative source.
        int selModulationOutputSource = -1;
        if (jcbModulationOutputSource.isEnabled()) {
            String selItem = (String) jcbModulationOutputSource.getSelectedItem();
            // Codes come from the item text, not the index, so the varying item lists built by
            // updateModulationSource still map correctly. Any text other than the four checked
            // here, which in practice is "CI Input", gives 3.
            if (selItem.equals("ASI Input"))
                selModulationOutputSource = 0;
            else if (selItem.equals("Tuner Input"))
                selModulationOutputSource = 1;
            else if (selItem.equals("IP Input"))
                selModulationOutputSource = 2;
            else if (selItem.equals("Remux Input"))
                selModulationOutputSource = 4;
            else
                selModulationOutputSource = 3;
        }
        // A set-then-get round trip keeps the code when the item exists. For example, 4 selects
        // "Remux Input" and that text gives 4 again.
        return selModulationOutputSource;
    }
    
    /**
     * 设置调制输出源
     * @param source
     */
    public void setTModulationOutputSource(int source) {
        // A negative source disables the combo, and the matching getter then reports -1.
        if (source < 0)
            jcbModulationOutputSource.setEnabled(false);
        else {
            // Codes 0 to 4 select an item by its text. Any other non-negative code keeps the
            // current selection but still enables the combo.
            switch (source) {
            case 0:
                jcbModulationOutputSource.setSelectedItem("ASI Input");
                break;
            case 1:
                jcbModulationOutputSource.setSelectedItem("Tuner Input");
                break;
            case 2:
                jcbModulationOutputSource.setSelectedItem("IP Input");
                break;
            case 3:
                jcbModulationOutputSource.setSelectedItem("CI Input");
                break;
            case 4:
                jcbModulationOutputSource.setSelectedItem("Remux Input");
                break;
            }
            jcbModulationOutputSource.setEnabled(true);
        }
    }
    
    /**
     * 获取T系列带宽
     * @return int
     */
    public int getTBandwidth() {
        // -1 covers both a disabled combo and no selection, because an index of -1 matches no case
        // and leaves the default in place.
        int selBandwidth = -1;
        if (jcbCOFDMBandwidth.isEnabled()) {
            int selIndex = jcbCOFDMBandwidth.getSelectedIndex();
            // Indexes 0 to 2 are returned unchanged as the bandwidth code.
            switch (selIndex) {
            case 0:
                selBandwidth = 0;
                break;
            case 1:
                selBandwidth = 1;
                break;
            case 2:
                selBandwidth = 2;
                break;
            }
        }
        return selBandwidth;
    }
    
    /**
     * 设置T系列带宽
     * @param bandwidth
     */
    protected void setTBandwidth(int bandwidth) {
    	// The same rule as the source setter. A negative value disables the combo and makes
    	// getTBandwidth return -1.
    	if(bandwidth < 0)
    		jcbCOFDMBandwidth.setEnabled(false);
    	else {
    		// Values above 2, such as 5, keep the current selection but the combo is still enabled
    		// below.
    		switch (bandwidth) {
            case 0:
				jcbCOFDMBandwidth.setSelectedIndex(0);
				break;
            case 1:
            	jcbCOFDMBandwidth.setSelectedIndex(1);
				break;
            case 2:
            	jcbCOFDMBandwidth.setSelectedIndex(2);
				break;
			}
    		jcbCOFDMBandwidth.setEnabled(true);
    	}
    }
    
    /**
     * 获取选择的调制输出源
     * @return
     */
    public int getCModulationOutputSource() {
        // The same text-to-code mapping as getTModulationOutputSource, used for the QAM form.
        int selModulationOutputSource = -1;
        if (jcbModulationOutputSource.isEnabled()) {
            String selItem = (String) jcbModulationOutputSource.getSelectedItem();
            if (selItem.equals("ASI Input"))
                selModulationOutputSource = 0;
            else if (selItem.equals("Tuner Input"))
                selModulationOutputSource = 1;
            else if (selItem.equals("IP Input"))
                selModulationOutputSource = 2;
            else if (selItem.equals("Remux Input"))
            	selModulationOutputSource = 4;
            else
                selModulationOutputSource = 3;
        }
        return selModulationOutputSource;
    }
    
    /**
     * 设置调制输出源
     * @param source
     */
    protected void setCModulationOutputSource(int source) {
        // A negative source disables the shared source combo. Codes 0 to 4 select by text, as in
        // setTModulationOutputSource.
        if (source < 0)
        	jcbModulationOutputSource.setEnabled(false);
        else {
            switch (source) {
            case 0:
            	jcbModulationOutputSource.setSelectedItem("ASI Input");
                break;
            case 1:
            	jcbModulationOutputSource.setSelectedItem("Tuner Input");
                break;
            case 2:
            	jcbModulationOutputSource.setSelectedItem("IP Input");
                break;
            case 3:
            	jcbModulationOutputSource.setSelectedItem("CI Input");
                break;
            case 4:
                jcbModulationOutputSource.setSelectedItem("Remux Input");
                break;
            }
            jcbModulationOutputSource.setEnabled(true);
        }
    }
    
    /**
     * 获取调制输出模式
     * @return int
     */
    public int getModulationOutputMode() {
        // Needs a non-null bean with at least one entry. Both a null bean and an empty list throw
        // here.
        List<ModulationOutputInfo> modulationOutputInfos = 
                modulationInfoBean.getModulationOutputInfos();
        ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
        // Only entry 0 decides the mode for the whole pane.
        return modulationOutputInfo.getOutputMode();
    }
    
    /**
     * 获取调制输出信息Bean
     * @return
     */
    public PM4100ModulationInfoBean getModulationOutInfoBean() {
        return this.modulationInfoBean;
    }

    /**
     * 获取调制服务IF
     * @return
     */
    public PM4100ModulationServiceIF getModulationServiceIF() {
        return this.modulationServiceIF;
    }

    @Override
    public void destroy() {
        // The superclass teardown runs first, then this class's own registrations are removed.
        super.destroy();
        // The bean's list is read again after this call, so removeAllListener must leave the list
        // in place.
        modulationInfoBean.removeAllListener();
        List<ModulationOutputInfo> modulationOutputInfos = 
                modulationInfoBean.getModulationOutputInfos();
        ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
        // The mode is looked up again from the same first entry, so only COFDM mode removes this
        // pane from the COFDM info, which matches the registration made in initListener.
        int outputMode = this.getModulationOutputMode();
        switch (outputMode) {
        case 1:
            CofdmOutputInfo cofdmOutputInfo = 
                modulationOutputInfo.getCofdmOutputInfo();
            cofdmOutputInfo.removePropertyChangeListener(this);
            break;
        default:
            break;
        }
        // After this any Apply or Refresh event that is still queued would find no handle. The
        // button listeners are removed right after.
        modulationInfoHandle = null;
        jbApply.removeActionListener(this);
        jbRefresh.removeActionListener(this);
    }
    
}
