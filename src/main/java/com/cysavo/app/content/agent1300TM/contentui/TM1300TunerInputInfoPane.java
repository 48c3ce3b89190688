/*
 * Builds a Swing settings panel for one tuner input and moves tuner parameters between device data
 * and its controls. The constructor stores the bean and builds the layout. buildInputInfoPane
 * picks one form from the bean's input type (1, 2, 3, 6, 101 or 65541). Each builder assigns the
 * label, number-field and combo controls that the matching setter and getter later use.
 * displayTunerInputInfo hands a parameter list to the event dispatch thread, where
 * setTunerInputInfo routes the first element to the setter for its type. For type 6 only,
 * initListener hooks the signal-type combo to itemStateChanged, which forwards selections to a
 * TunerInputInfoHandle, and destroy undoes that hook.
 */
package com.cysavo.app.content.agent1300TM.contentui;

import com.cysavo.app.content.agent1300TM.contentmodel.TM1300InputInfoBean;
import com.cysavo.app.content.agent1300TM.contentui.listener.TunerInputInfoHandle;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.TunerCInputInfo;
import com.cysavo.content.beans.params.TunerDTMBInputInfo;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.content.beans.params.TunerS2InputInfo;
import com.cysavo.content.beans.params.TunerSInputInfo;
import com.cysavo.content.beans.params.TunerTInputInfo;
import com.cysavo.content.device.ui.InputInfoPane;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Tuner信号设置
 */
public class TM1300TunerInputInfoPane extends InputInfoPane {

    private static final long serialVersionUID = 1L;

    /**
     * Supplies the input type that chooses the form, and the tuner list that isExistDisEqC reads;
     * it must be set before buildUI runs.
     */
    private TM1300InputInfoBean inputInfoBean;
 
    /**
     * Created by initListener and cleared by destroy; itemStateChanged is its only user here, and
     * it only runs while the type 6 listener is registered.
     */
    private TunerInputInfoHandle tunerInputInfoHandle;

    public TM1300TunerInputInfoPane(TM1300InputInfoBean inputInfoBean) {
        // Assigned before buildUI because building reads the input type, and for type 65541 the
        // DiSEqC flag, from this bean.
        this.inputInfoBean = inputInfoBean;
        buildUI();
    }

    @Override
    protected void buildUI() {
        // A BorderLayout with a single CENTER child lets the chosen form fill the whole pane.
        setLayout(new BorderLayout());
        NPanel inputInfoPane = buildInputInfoPane();
        add(inputInfoPane, BorderLayout.CENTER);
    }

    public void initListener() {
        // The handle is created before any listener is added, so itemStateChanged never finds it
        // null while this pane is registered; call this after construction, since the combo it
        // hooks is assigned during building.
        tunerInputInfoHandle = new TunerInputInfoHandle(this);
        // 设置ItemListener
        int inputType = getInputType();
        // Only type 6 registers a listener; every other type registers nothing, which destroy
        // mirrors by removing the listener only for type 6.
        switch (inputType) {
        
        case 6:
            jcbDTMBSignalType.addItemListener(this);
            break;
        default:
        }
    }

    public void displayTunerInputInfo(final List<TunerInputInfo> tunerInputInfos) {
        try {
            // On the event dispatch thread the controls are written at once; otherwise this same
            // method is queued with invokeLater, and on that second pass this branch is taken, so
            // controls are only ever written on that thread.
            if (SwingUtilities.isEventDispatchThread()) {
                setTunerInputInfo(tunerInputInfos);
            } else {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        displayTunerInputInfo(tunerInputInfos);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            // Any failure while writing, such as an empty list reaching setTunerInputInfo, is
            // printed and logged instead of propagating; the queued runnable passes through this
            // same catch because it calls this method again.
            e.printStackTrace();
            LogManager.getInstance().getLog(getClass()).error(e);
        }
    }

    /**
     * Only one form is built per pane; an input type outside the six listed yields an empty panel,
     * so no controls are assigned and no type setter can run against it.
     */
    protected NPanel buildInputInfoPane() {
        int inputType = getInputType();
        NPanel pane ;
        switch (inputType) {
        case 1:
            pane = buildTunerSPane();
            break;
        case 2:
            pane = buildTunerCPane();
            break;
        case 3:
            pane = buildTunerTPane();
            break;
        case 6:
            pane = buildTunerDTMBInputPane();
            break;
        case 101:
            pane = buildTunerSNewPane();
            break;
        case 65541:// DVB-S2 三星
            pane = buildTunerS24SamsungPane();
            break;
        default:
            pane = new NPanel();
            break;
        }
        return pane;
    }

    @Override
    protected NPanel buildTunerSPane() {
        // One StringBuilder is reused for every label that needs a unit suffix: it is appended to,
        // turned into the label text, then emptied with delete before the next such label, or the
        // texts would run together.
        StringBuilder sb = new StringBuilder();
        NPanel pane = new NPanel();

        pane.setLayout(new GridBagLayout());
        // The same constraints object is reused for every cell: label in column 0, input in column
        // 1, one row per setting; gridwidth 1 set below carries over to all later rows.
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);

        // 中频
        NLabel jlSIntermediateFrequency = new NLabel(LanguageProSet.getInstance().getLanProperty("Intermediate Frequency"), SwingConstants.LEFT);
        jlSIntermediateFrequency.setPreferredSize(new Dimension(126, 20));
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlSIntermediateFrequency, c);
        // The upper number 2150 is also the second argument setTunerSInputInfo passes to
        // setSIntermediateFrequency, so the two must change together.
        jnfSIntermediateFrequency = new NNumberField(4, 0, 2150);
        jnfSIntermediateFrequency.setPreferredSize(new Dimension(110, 20));
        jnfSIntermediateFrequency.setToolTipText("950MHz ~ 2150MHz");
        c.gridx = 1;
        pane.add(jnfSIntermediateFrequency, c);

        // 符号率
        sb.append(LanguageProSet.getInstance().getLanProperty("Symbol Rate"));
        sb.append("(KBaud)");
        // trimToSize only shrinks the buffer's capacity; the label text is not changed.
        sb.trimToSize();
        NLabel jlSSymbolRate = new NLabel(sb.toString(), SwingConstants.LEFT);
        jlSSymbolRate.setPreferredSize(new Dimension(126, 20));
        c.gridx = 0;
        c.gridy = 1;
        pane.add(jlSSymbolRate, c);
        sb.delete(0, sb.length());
        jnfSSymbolRate = new NNumberField(5, 0, 45000);
        jnfSSymbolRate.setPreferredSize(new Dimension(110, 20));
        jnfSSymbolRate.setToolTipText("1000 KBaud ~ 45000 KBaud");
        c.gridx = 1;
        pane.add(jnfSSymbolRate, c);

        // LNB电压
        NLabel jlSLnbVoltage = new NLabel(LanguageProSet.getInstance().getLanProperty("LNB Voltage"), SwingConstants.LEFT);
        jlSLnbVoltage.setPreferredSize(new Dimension(126, 20));
        c.gridx = 0;
        c.gridy = 2;
        pane.add(jlSLnbVoltage, c);
        // Item order is the index that getSLnbVoltage and setSLnbVoltage translate to codes 1, 2
        // and 3; reordering these entries changes what is read and shown.
        jcbSLnbVoltage = new NComboBox();
        jcbSLnbVoltage.setPreferredSize(new Dimension(110, 20));
        jcbSLnbVoltage.addItem("OFF");
        jcbSLnbVoltage.addItem("13V");
        jcbSLnbVoltage.addItem("18V");
        c.gridx = 1;
        pane.add(jcbSLnbVoltage, c);

        // 22KHz波
        NLabel jlSLnb22KHz = new NLabel(LanguageProSet.getInstance().getLanProperty("LNB 22KHz"), SwingConstants.LEFT);
        jlSLnb22KHz.setPreferredSize(new Dimension(126, 20));
        c.gridx = 0;
        c.gridy = 3;
        pane.add(jlSLnb22KHz, c);
        // Index 0 and 1 map to codes 1 and 2 in getSLnb22KHz and setSLnb22KHz.
        jcbSLnb22KHz = new NComboBox();
        jcbSLnb22KHz.setPreferredSize(new Dimension(110, 20));
        jcbSLnb22KHz.addItem("OFF");
        jcbSLnb22KHz.addItem("ON");
        c.gridx = 1;
        pane.add(jcbSLnb22KHz, c);

        // 设置边框
        Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("DVBS"));
        pane.setBorder(titleBorder);
        return pane;
    }

    @Override
    protected NPanel buildTunerCPane() {
        StringBuilder sb = new StringBuilder();
        NPanel pane = new NPanel();

        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);

        // constellation
        NLabel jlCConstellation = new NLabel(LanguageProSet.getInstance().getLanProperty("QAM Constellation"), SwingConstants.LEFT);
        jlCConstellation.setPreferredSize(new Dimension(170, 20));
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlCConstellation, c);
        jcbCConstellation = new NComboBox();
        jcbCConstellation.setPreferredSize(new Dimension(120, 20));
        jcbCConstellation.addItem("16QAM");
        jcbCConstellation.addItem("32QAM");
        jcbCConstellation.addItem("64QAM");
        jcbCConstellation.addItem("128QAM");
        jcbCConstellation.addItem("256QAM");
        c.gridx = 1;
        pane.add(jcbCConstellation, c);

        // 频率
        sb.append(LanguageProSet.getInstance().getLanProperty("Cable Frequency"));
        sb.append("(KHz)");
        sb.trimToSize();
        NLabel jlCCableFreq = new NLabel(sb.toString(), SwingConstants.LEFT);
        jlCCableFreq.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 1;
        pane.add(jlCCableFreq, c);
        sb.delete(0, sb.length());
        // 862000 here and 7200 on the symbol-rate field are repeated as the bounds in
        // setTunerCInputInfo's calls to setCFrequency and setCSymbolRate.
        jnfCFreq = new NNumberField(6, 0, 862000);
        jnfCFreq.setPreferredSize(new Dimension(120, 20));
        jnfCFreq.setToolTipText("48000KHz ~ 862000KHz");
        c.gridx = 1;
        pane.add(jnfCFreq, c);

        // 符号率
        sb.append(LanguageProSet.getInstance().getLanProperty("Symbol Rate"));
        sb.append("(KBaud)");
        sb.trimToSize();
        NLabel jlCSymbolRate = new NLabel(sb.toString(), SwingConstants.LEFT);
        jlCSymbolRate.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 2;
        pane.add(jlCSymbolRate, c);
        sb.delete(0, sb.length());
        jnfCSymbolRate = new NNumberField(4, 0, 7200);
        jnfCSymbolRate.setPreferredSize(new Dimension(120, 20));
        jnfCSymbolRate.setToolTipText("2000KBaud ~ 7200KBaud");
        c.gridx = 1;
        pane.add(jnfCSymbolRate, c);

        // 设置边框
        Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("DVBC"));
        pane.setBorder(titleBorder);
        return pane;
    }

    @Override
    protected NPanel buildTunerTPane() {
        StringBuilder sb = new StringBuilder();
        NPanel pane = new NPanel();

        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);

        // 频率
        sb.append(LanguageProSet.getInstance().getLanProperty("Frequency"));
        sb.append("(KHz)");
        sb.trimToSize();
        NLabel jlTFreq = new NLabel(sb.toString(), SwingConstants.LEFT);
        jlTFreq.setPreferredSize(new Dimension(126, 20));
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlTFreq, c);
        sb.delete(0, sb.length());
        // 861000 pairs with the bound that setTunerTInputInfo passes to setTFrequency.
        jnfTFreq = new NNumberField(6, 0, 861000);
        jnfTFreq.setPreferredSize(new Dimension(100, 20));
        jnfTFreq.setToolTipText("161000KHz ~ 861000KHz");
        c.gridx = 1;
        pane.add(jnfTFreq, c);

        // 带宽
        NLabel jlTBandWidth = new NLabel(LanguageProSet.getInstance().getLanProperty("Bandwidth"), SwingConstants.LEFT);
        jlTBandWidth.setPreferredSize(new Dimension(126, 20));
        c.gridx = 0;
        c.gridy = 1;
        pane.add(jlTBandWidth, c);
        // These three entries are the only choices; setTunerTInputInfo passes the stored bandwidth
        // to setTBandwidth to select among them.
        jcbTBandwidth = new NComboBox();
        jcbTBandwidth.setPreferredSize(new Dimension(100, 20));
        jcbTBandwidth.addItem("6MHz");
        jcbTBandwidth.addItem("7MHz");
        jcbTBandwidth.addItem("8MHz");
        c.gridx = 1;
        pane.add(jcbTBandwidth, c);

        // 设置边框
        Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("DVBT"));
        pane.setBorder(titleBorder);
        return pane;
    }

    /**
     * Builds the S2 form for type 65541 with its own jnfS2 and jcbS2 controls, separate from the
     * type 1 and 101 fields, so getS2LnbVoltage and getS2Lnb22KHz read this form only. Rows 0 to 4
     * are always built; row 5 depends on the DiSEqC flag.
     */
    @Override
    protected NPanel buildTunerS24SamsungPane() {
        StringBuilder sb = new StringBuilder();
        NPanel pane = new NPanel();

        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);

        // LNB频率
        sb.append(LanguageProSet.getInstance().getLanProperty("LNB LO Frequency"));
        sb.append("(MHz)");
        sb.trimToSize();
        NLabel jlS2SamsungLnbFreq = new NLabel(sb.toString(), SwingConstants.LEFT);
        jlS2SamsungLnbFreq.setPreferredSize(new Dimension(170, 20));
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlS2SamsungLnbFreq, c);
        sb.delete(0, sb.length());
        // Both the LNB and the satellite frequency fields use the 26500 bound that
        // setTunerS2SamsungInputInfo passes for them.
        jnfS2LnbFreq = new NNumberField(5, 0, 26500);
        jnfS2LnbFreq.setPreferredSize(new Dimension(110, 20));
        jnfS2LnbFreq.setToolTipText("1MHz ~ 26500MHz");
        c.gridx = 1;
        pane.add(jnfS2LnbFreq, c);

        // 卫星频率
        sb.append(LanguageProSet.getInstance().getLanProperty("Satellite Frequency"));
        sb.append("(MHz)");
        sb.trimToSize();
        NLabel jlS2SamsungSatFreq = new NLabel(sb.toString(), SwingConstants.LEFT);
        jlS2SamsungSatFreq.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 1;
        pane.add(jlS2SamsungSatFreq, c);
        sb.delete(0, sb.length());
        jnfS2SatelliteFreq = new NNumberField(5, 0, 26500);
        jnfS2SatelliteFreq.setPreferredSize(new Dimension(110, 20));
        jnfS2SatelliteFreq.setToolTipText("1000MHz ~ 26500MHz");
        c.gridx = 1;
        pane.add(jnfS2SatelliteFreq, c);

        // 符号率
        sb.append(LanguageProSet.getInstance().getLanProperty("Symbol Rate"));
        sb.append("(KBaud)");
        sb.trimToSize();
        NLabel jlS2SamsungSymbolRate = new NLabel(sb.toString(), SwingConstants.LEFT);
        jlS2SamsungSymbolRate.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 2;
        pane.add(jlS2SamsungSymbolRate, c);
        sb.delete(0, sb.length());
        jnfS2SymbolRate = new NNumberField(5, 0, 45000);
        jnfS2SymbolRate.setPreferredSize(new Dimension(110, 20));
        jnfS2SymbolRate.setToolTipText("1000 KBaud ~ 45000 KBaud");
        c.gridx = 1;
        pane.add(jnfS2SymbolRate, c);

        // LNB电压
        NLabel jlS2SamsungLnbVoltage = new NLabel(LanguageProSet.getInstance().getLanProperty("LNB Voltage"), SwingConstants.LEFT);
        jlS2SamsungLnbVoltage.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 3;
        pane.add(jlS2SamsungLnbVoltage, c);
        jcbS2LnbVoltage = new NComboBox();
        jcbS2LnbVoltage.setPreferredSize(new Dimension(110, 20));
        jcbS2LnbVoltage.addItem("OFF");
        jcbS2LnbVoltage.addItem("13V");
        jcbS2LnbVoltage.addItem("18V");
        c.gridx = 1;
        pane.add(jcbS2LnbVoltage, c);

        // 22KHz
        NLabel jlS2SamsungLnb22KHz = new NLabel(LanguageProSet.getInstance().getLanProperty("LNB 22KHz"), SwingConstants.LEFT);
        jlS2SamsungLnb22KHz.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 4;
        pane.add(jlS2SamsungLnb22KHz, c);
        jcbS2Lnb22KHz = new NComboBox();
        jcbS2Lnb22KHz.setPreferredSize(new Dimension(110, 20));
        jcbS2Lnb22KHz.addItem("OFF");
        jcbS2Lnb22KHz.addItem("ON");
        c.gridx = 1;
        pane.add(jcbS2Lnb22KHz, c);

        // DiSEqC
        boolean isExist = isExistDisEqC();
        if(isExist){
        	NLabel jlS2DisEqc = new NLabel(LanguageProSet.getInstance().getLanProperty("Satellite DisEqc"), SwingConstants.LEFT);
            jlS2DisEqc.setPreferredSize(new Dimension(170, 20));
            c.gridx = 0;
            c.gridy = 5;
            pane.add(jlS2DisEqc, c);
            jcbS2DisEqc = new NComboBox();
            jcbS2DisEqc.setPreferredSize(new Dimension(110, 20));
            // Five entries, off followed by four ports; setS2DisEqc writes this combo and is only
            // called under the same flag check.
            jcbS2DisEqc.addItem("DiSEqC OFF");
            jcbS2DisEqc.addItem("Port A");
            jcbS2DisEqc.addItem("Port B");
            jcbS2DisEqc.addItem("Port C");
            jcbS2DisEqc.addItem("Port D");
            c.gridx = 1;
            pane.add(jcbS2DisEqc, c);
        }
        
        
        // 设置边框
        Border titleBorder = BorderFactory.createTitledBorder("DVB-S2");
        pane.setBorder(titleBorder);
        return pane;
    }

    /**
     * Form for type 101. It adds LNB and satellite frequency rows, but stores the symbol rate,
     * voltage and 22KHz controls in the same fields as the type 1 form, so getSLnbVoltage,
     * getSLnb22KHz and their setters serve both. Only one form is built per pane, so two live
     * forms never share those fields.
     */
    private NPanel buildTunerSNewPane() {
        StringBuilder sb = new StringBuilder();
        NPanel pane = new NPanel();

        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);

        // LNB
        sb.append(LanguageProSet.getInstance().getLanProperty("LNB LO Frequency"));
        sb.append("(MHz)");
        sb.trimToSize();
        NLabel jlSLnbFreq = new NLabel(sb.toString(), SwingConstants.LEFT);
        jlSLnbFreq.setPreferredSize(new Dimension(170, 20));
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlSLnbFreq, c);
        sb.delete(0, sb.length());
        jnfSLnbFreq = new NNumberField(5, 0, 26500);
        jnfSLnbFreq.setPreferredSize(new Dimension(110, 20));
        jnfSLnbFreq.setToolTipText("1MHz ~ 26500MHz");
        c.gridx = 1;
        pane.add(jnfSLnbFreq, c);

        // 卫星频率
        sb.append(LanguageProSet.getInstance().getLanProperty("Satellite Frequency"));
        sb.append("(MHz)");
        sb.trimToSize();
        NLabel jlSSatelliteFrequency = new NLabel(sb.toString(), SwingConstants.LEFT);
        jlSSatelliteFrequency.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 1;
        pane.add(jlSSatelliteFrequency, c);
        sb.delete(0, sb.length());
        jnfSSatelliteFreq = new NNumberField(5, 0, 26500);
        jnfSSatelliteFreq.setPreferredSize(new Dimension(110, 20));
        jnfSSatelliteFreq.setToolTipText("1000MHz ~ 26500MHz");
        c.gridx = 1;
        pane.add(jnfSSatelliteFreq, c);

        // 符号率
        sb.append(LanguageProSet.getInstance().getLanProperty("Symbol Rate"));
        sb.append("(KBaud)");
        sb.trimToSize();
        NLabel jlSSymbolRate = new NLabel(sb.toString(), SwingConstants.LEFT);
        jlSSymbolRate.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 2;
        pane.add(jlSSymbolRate, c);
        sb.delete(0, sb.length());
        jnfSSymbolRate = new NNumberField(5, 0, 45000);
        jnfSSymbolRate.setPreferredSize(new Dimension(110, 20));
        jnfSSymbolRate.setToolTipText("1000 KBaud ~ 45000 KBaud");
        c.gridx = 1;
        pane.add(jnfSSymbolRate, c);

        // LNB电压
        NLabel jlSLnbVoltage = new NLabel(LanguageProSet.getInstance().getLanProperty("LNB Voltage"), SwingConstants.LEFT);
        jlSLnbVoltage.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 3;
        pane.add(jlSLnbVoltage, c);
        jcbSLnbVoltage = new NComboBox();
        jcbSLnbVoltage.setPreferredSize(new Dimension(110, 20));
        jcbSLnbVoltage.addItem("OFF");
        jcbSLnbVoltage.addItem("13V");
        jcbSLnbVoltage.addItem("18V");
        c.gridx = 1;
        pane.add(jcbSLnbVoltage, c);

        // 22KHz
        NLabel jlSLnb22KHz = new NLabel(LanguageProSet.getInstance().getLanProperty("LNB 22KHz"), SwingConstants.LEFT);
        jlSLnb22KHz.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 4;
        pane.add(jlSLnb22KHz, c);
        jcbSLnb22KHz = new NComboBox();
        jcbSLnb22KHz.setPreferredSize(new Dimension(110, 20));
        jcbSLnb22KHz.addItem("OFF");
        jcbSLnb22KHz.addItem("ON");
        c.gridx = 1;
        pane.add(jcbSLnb22KHz, c);

        // 设置边框
        Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("DVBS"));
        pane.setBorder(titleBorder);
        return pane;
    }

    /**
     * Only SELECTED events from the signal-type combo reach the handle, so deselecting the old
     * item does not trigger a second call for one change.
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        Object o = e.getSource();
        int stateChange = e.getStateChange();
        if ((o == jcbDTMBSignalType) && (stateChange == ItemEvent.SELECTED)) {
            tunerInputInfoHandle.changeDTMBTunerSignalType();
        }
    }

    /**
     * Reads only the first entry; an empty list throws here, and displayTunerInputInfo catches it.
     * The switch uses the entry's own input type, which must match the type this pane was built
     * for, because each setter writes only the controls that type's builder created.
     */
    private void setTunerInputInfo(List<TunerInputInfo> tunerInputInfos) {
        TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
        int inputType = tunerInputInfo.getInputType();
        switch (inputType) {
        case 1:
            TunerSInputInfo tunerSInputInfo = tunerInputInfo.getTunerSInputInfo();
            setTunerSInputInfo(tunerSInputInfo);
            break;
        case 2:
            TunerCInputInfo tunerCInputInfo = tunerInputInfo.getTunerCInputInfo();
            setTunerCInputInfo(tunerCInputInfo);
            break;
        case 3:
            TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
            setTunerTInputInfo(tunerTInputInfo);
            break;
        case 6:
            TunerDTMBInputInfo tunerDTMBInputInfo = tunerInputInfo.getTunerDTMBInputInfo();
            setTunerDTMBInputInfo(tunerDTMBInputInfo);
            break;
        case 65541:// DVB-S2 三星
            TunerS2InputInfo tunerS2InputInfo = tunerInputInfo.getTunerS2InputInfo();
            setTunerS2SamsungInputInfo(tunerS2InputInfo);
            break;
        case 101:
            // Type 101 reads the same TunerSInputInfo as type 1, but fills the LNB and satellite
            // frequency rows of its own form instead of an intermediate-frequency field.
            TunerSInputInfo tunerSInputInfo1 = tunerInputInfo.getTunerSInputInfo();
            setTunerSNewInfo(tunerSInputInfo1);
            break;
        default:
            break;
        }
    }

    /**
     * Each bound passed here is the upper number given to the matching field's constructor in
     * buildTunerSPane.
     */
    protected void setTunerSInputInfo(TunerSInputInfo tunerSInputInfo) {
        int intermediateFrequency = tunerSInputInfo.getIntermediateFrequency();
        int symbolRate = tunerSInputInfo.getSymbolRate();
        int lnbVoltage = tunerSInputInfo.getLnbVoltage();
        int lnb22KHz = tunerSInputInfo.getLnb22KHz();
        setSIntermediateFrequency(intermediateFrequency, 2150);
        setSSymbolRate(symbolRate, 45000);
        setSLnbVoltage(lnbVoltage);
        setSLnb22KHz(lnb22KHz);
    }

    protected void setTunerCInputInfo(TunerCInputInfo tunerCInputInfo) {
        int constellation = tunerCInputInfo.getConstellation();
        int cableFrequency = tunerCInputInfo.getCableFrequency();
        int symbolRate = tunerCInputInfo.getSymbolRate();
        setCConstellation(constellation);
        setCFrequency(cableFrequency, 862000);
        setCSymbolRate(symbolRate, 7200);
    }

    protected void setTunerTInputInfo(TunerTInputInfo tunerTInputInfo) {
        int frequency = tunerTInputInfo.getFrequency();
        int bandwidth = tunerTInputInfo.getBandwidth();
        setTFrequency(frequency, 861000);
        setTBandwidth(bandwidth);
    }

    /**
     * DiSEqC is handled only when the bean's flag is set, which is the same check that decided
     * whether its combo was built, so setS2DisEqc never runs for a form without that row.
     */
    protected void setTunerS2SamsungInputInfo(TunerS2InputInfo tunerS2InputInfo) {
        int lnbFrequency = tunerS2InputInfo.getLnbFrequency();
        int satelliteFrequency = tunerS2InputInfo.getSatelliteFrequency();
        int symbolRate = tunerS2InputInfo.getSymbolRate();
        int lnbVoltage = tunerS2InputInfo.getLnbVoltage();
        int lnb22KHz = tunerS2InputInfo.getLnb22KHz();
        
        setS2LnbFrequency(lnbFrequency, 26500);
        setS2SatelliteFrequency(satelliteFrequency, 26500);
        setS2SymbolRate(symbolRate, 45000);
        setS2LnbVoltage(lnbVoltage);
        boolean isExist = isExistDisEqC();
        if(isExist){
        	int disEqc = tunerS2InputInfo.getDisEqc();
            // With the flag set, the stored value carries bit 16 alongside the 22KHz code; masking
            // to the low byte recovers the code. For example, 0x10002 becomes 2 and selects ON.
            // Unmasked, 65538 would match no case in setS2Lnb22KHz and leave the selection as it
            // was.
            lnb22KHz &= 0xFF;
            setS2DisEqc(disEqc);
        }
        // Called after the masking so it gets the plain code; without the flag, the value is
        // passed on as read.
        setS2Lnb22KHz(lnb22KHz);
    }

    private void setTunerSNewInfo(TunerSInputInfo tunerSInputInfo) {
        int lnbFrequency = tunerSInputInfo.getLnbFrequency();
        int satelliteFrequency = tunerSInputInfo.getSatelliteFrequency();
        int symbolRate = tunerSInputInfo.getSymbolRate();
        int lnbVoltage = tunerSInputInfo.getLnbVoltage();
        int lnb22KHz = tunerSInputInfo.getLnb22KHz();

        // Same bounds as the type 101 builder: 26500 for both frequencies and 45000 for symbol
        // rate.
        setSLnbFrequency(lnbFrequency, 26500);
        setSSatelliteFrequency(satelliteFrequency, 26500);
        setSSymbolRate(symbolRate, 45000);
        setSLnbVoltage(lnbVoltage);
        setSLnb22KHz(lnb22KHz);
    }

    /**
     * 1: OFF, 2: 13V, 3: 18V
     */
    @Override
    public int getSLnbVoltage() {
        // -1 means no value. It is returned when the combo is disabled (setSLnbVoltage got a
        // negative) or nothing is selected. Otherwise index 0, 1, 2 becomes 1, 2, 3; for example,
        // 18V at index 2 returns 3.
        int selLnbVoltage = -1;
        if (jcbSLnbVoltage.isEnabled()) {
            int selIndex = jcbSLnbVoltage.getSelectedIndex();
            switch (selIndex) {
            case 0:
                selLnbVoltage = 1;
                break;
            case 1:
                selLnbVoltage = 2;
                break;
            case 2:
                selLnbVoltage = 3;
                break;
            default:
            }
        }
        return selLnbVoltage;
    }

    @Override
    protected void setSLnbVoltage(int lnbVoltage) {
        // A negative code disables the combo, so the getter reports -1. Codes 1 to 3 select index
        // code minus one. Any other non-negative code keeps the current selection but still
        // re-enables the combo.
        if (lnbVoltage < 0) {
            jcbSLnbVoltage.setEnabled(false);
        } else {
            switch (lnbVoltage) {
            case 1:
                jcbSLnbVoltage.setSelectedIndex(0);
                break;
            case 2:
                jcbSLnbVoltage.setSelectedIndex(1);
                break;
            case 3:
                jcbSLnbVoltage.setSelectedIndex(2);
                break;
            default:
            }
            jcbSLnbVoltage.setEnabled(true);
        }
    }

    /**
     * 1: OFF, 2: ON
     */
    @Override
    public int getSLnb22KHz() {
        // Same scheme as the voltage getter with two entries: index 0 gives 1, index 1 gives 2,
        // and a disabled or unselected combo gives -1.
        int selLnb22KHz = -1;
        if (jcbSLnb22KHz.isEnabled()) {
            int selIndex = jcbSLnb22KHz.getSelectedIndex();
            switch (selIndex) {
            case 0:
                selLnb22KHz = 1;
                break;
            case 1:
                selLnb22KHz = 2;
                break;
            default:
            }
        }
        return selLnb22KHz;
    }

    @Override
    protected void setSLnb22KHz(int lnb22KHz) {
        // A negative code disables; 1 and 2 select OFF and ON; any other value only re-enables.
        if (lnb22KHz < 0) {
            jcbSLnb22KHz.setEnabled(false);
        } else {
            switch (lnb22KHz) {
            case 1:
                jcbSLnb22KHz.setSelectedIndex(0);
                break;
            case 2:
                jcbSLnb22KHz.setSelectedIndex(1);
                break;
            default:
            }
            jcbSLnb22KHz.setEnabled(true);
        }
    }

    /**
     * 1: OFF, 2: 13V, 3: 18V
     */
	public int getS2LnbVoltage() {
	  // Same index-to-code mapping as getSLnbVoltage, applied to the S2 form's combo.
	  int selLnbVoltage = -1;
      if (jcbS2LnbVoltage.isEnabled()) {
          int selIndex = jcbS2LnbVoltage.getSelectedIndex();
          switch (selIndex) {
          case 0:
              selLnbVoltage = 1;
              break;
          case 1:
              selLnbVoltage = 2;
              break;
          case 2:
              selLnbVoltage = 3;
              break;
          default:
          }
      }
      return selLnbVoltage;
	}
    protected void setS2LnbVoltage(int lnbVoltage) {
        // Mirrors setSLnbVoltage on the S2 combo: negative disables, codes 1 to 3 select index
        // code minus one, other values only re-enable.
        if (lnbVoltage < 0) {
            jcbS2LnbVoltage.setEnabled(false);
        } else {
            switch (lnbVoltage) {
            case 1:
                jcbS2LnbVoltage.setSelectedIndex(0);
                break;
            case 2:
                jcbS2LnbVoltage.setSelectedIndex(1);
                break;
            case 3:
                jcbS2LnbVoltage.setSelectedIndex(2);
                break;
            default:
            }
            jcbS2LnbVoltage.setEnabled(true);
        }
    }


    /**
     * 1: OFF, 2: ON
     */
    public int getS2Lnb22KHz() {
        // Index 0 gives 1 and index 1 gives 2; a disabled or unselected combo gives -1.
        int selLnb22KHz = -1;
        if (jcbS2Lnb22KHz.isEnabled()) {
            int selIndex = jcbS2Lnb22KHz.getSelectedIndex();
            switch (selIndex) {
            case 0:
                selLnb22KHz = 1;
                break;
            case 1:
                selLnb22KHz = 2;
                break;
            default:
            }
        }
        return selLnb22KHz;
    }

    protected void setS2Lnb22KHz(int lnb22KHz) {
        // When DiSEqC is present, this receives the masked code from setTunerS2SamsungInputInfo,
        // so only 1 or 2 select an entry.
        if (lnb22KHz < 0) {
            jcbS2Lnb22KHz.setEnabled(false);
        } else {
            switch (lnb22KHz) {
            case 1:
                jcbS2Lnb22KHz.setSelectedIndex(0);
                break;
            case 2:
                jcbS2Lnb22KHz.setSelectedIndex(1);
                break;
            default:
            }
            jcbS2Lnb22KHz.setEnabled(true);
        }
    }

    

    /**
     * 0: DTMB, 1: DVBC
     */
    @Override
    public int getDTMBSignalType() {
        // Only a disabled combo returns -1. Index 0 gives 0, and every other index, including -1
        // when nothing is selected, gives 1.
        int selSignalType = -1;
        if (jcbDTMBSignalType.isEnabled()) {
            int selIndex = jcbDTMBSignalType.getSelectedIndex();
            switch (selIndex) {
            case 0:
                selSignalType = 0;
                break;
            default:
                selSignalType = 1;
                break;
            }
        }
        return selSignalType;
    }

    @Override
    protected void setDTMBSignalType(int signalType) {
        // A negative type disables the combo, and this setter has no call that enables it again.
        if (signalType < 0) {
            jcbDTMBSignalType.setEnabled(false);
        } else {
            // Recorded before the switch, so a type other than 0 or 1 is still stored even though
            // no selection or layout change follows.
            curDTMBSignalType = signalType;
            switch (signalType) {
            case 0:
                // The selection is set first, then the configuration rows are laid out for the
                // same type, keeping the combo and the rows in step.
                jcbDTMBSignalType.setSelectedIndex(0);
                setDTMBConfig4SignalTypeDTMB();
                break;
            case 1:
                jcbDTMBSignalType.setSelectedIndex(1);
                setDTMBConfig4SignalTypeDVBC();
                break;
            default:
            }
        }
    }

    /**
     * 当信号类型发生切换时,调用此方法
     * 
     * @param signalType
     */
    public void setDTMBConfigPaneBy(int signalType) {
        // Changes only the layout and leaves the combo alone, since its selection has already
        // moved; values other than 0 and 1 change nothing here.
        switch (signalType) {
        case 0:
            // DTMB配置组件的布局初始化
            setDTMBConfig4SignalTypeDTMB();
            break;
        case 1:
            // DVBC配置组件的布局初始化
            setDTMBConfig4SignalTypeDVBC();
            break;
        }
        // Stored after the layout change and for any value, including ones the switch ignored.
        curDTMBSignalType = signalType;
    }
    /**
     * 通过lnb22KHz的第16位判断是否存在DisEqC
     */
	public boolean isExistDisEqC() {
		// Requires the bean to hold at least one tuner entry with an S2 part. The flag comes from
		// the bean, not from any list later passed to displayTunerInputInfo.
		List<TunerInputInfo> tunerInputInfos =inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		TunerS2InputInfo tunerS2InputInfo = tunerInputInfo.getTunerS2InputInfo();
        int lnb22KHz = tunerS2InputInfo.getLnb22KHz();
		// Bit 16 is shifted down to 0 or 1: 0x10002 yields 1 and true, while 0x00002 yields 0 and
		// false.
		int flag = (lnb22KHz&0x10000)>>16;
		if(flag == 1){
			return true;
		}
		return false;
	}

    private int getInputType() {
        // Read from the bean on each call; the same value decides the form, the listener
        // registration and its removal.
        return inputInfoBean.getInputType();
    }

    @Override
    public void destroy() {
        // The base cleanup runs first. The type 6 listener is then removed so later selections no
        // longer reach itemStateChanged, and only after that is the handle dropped, so no event
        // finds it null.
        super.destroy();
        // 清除ItemListener
        int inputType = getInputType();
        switch (inputType) {
        case 6:
            jcbDTMBSignalType.removeItemListener(this);
            break;
        default:
            break;
        }
        tunerInputInfoHandle = null;
    }
}
