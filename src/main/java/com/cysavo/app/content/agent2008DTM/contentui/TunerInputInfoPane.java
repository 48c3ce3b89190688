/*
 * Builds a Swing form for one tuner channel's input settings and moves values between that form
 * and TunerInputInfo beans. The constructor reads the device type and this channel's input type
 * from the shared InputInfoBean, builds the matching layout, and then attaches listeners. After
 * that, setInputInfo fills the controls and the get methods read them back. Device types 6521 and
 * 6522 get labelled two-column grids with titled borders, while 6531 drops most labels. On 6531
 * with input type 65541, panes for channels 0 and 1 push LNB voltage and 22KHz changes into the
 * panes at indexes 2 and 3 of a shared array, and those panes keep the matching combos disabled.
 */
package com.cysavo.app.content.agent2008DTM.contentui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.InputInfoBean;
import com.cysavo.content.beans.params.TunerCInputInfo;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.content.beans.params.TunerS2InputInfo;
import com.cysavo.content.beans.params.TunerSInputInfo;
import com.cysavo.content.beans.params.TunerTInputInfo;
import com.cysavo.content.device.ui.InputInfoPane;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.SwingConstants;

/**
 * The jnf and jcb control fields are assigned here but not declared, so they are inherited from
 * InputInfoPane. Each instance fills them once, through whichever build method its input type
 * selects. The item and action callbacks overridden below are the listener methods that
 * initListener registers by passing this.
 */
public class TunerInputInfoPane extends InputInfoPane {
    private static final long serialVersionUID = 1L;

    /**
     * Holds the panes of all channels, indexed by channel number. Only channels 0 and 1 read it,
     * at indexes 2 and 3. On 6531 with type 65541 it therefore needs at least four filled entries
     * by the time a user changes an LNB combo on channel 0 or 1.
     */
    private TunerInputInfoPane[] tunerInputInfoPanes;

    /**
     * Supplies the device type and the per-channel TunerInputInfo list. It is queried again on
     * every getDeviceType and getInputType call, so it must be assigned before buildUI runs in the
     * constructor.
     */
    private InputInfoBean inputInfoBean = null;

    /**
     * Index of this pane in the bean's tuner list and in tunerInputInfoPanes. On 6531, channels 0
     * and 1 are the editable ones, and channels 2 and 3 show the LNB values pushed to them.
     */
    private int channel = 0;
    /**
     * Last LNB voltage recorded for channel 0 or 1, where -1 means nothing has been recorded yet.
     * It is written by setS2LnbVoltage and handleLnbVoltageTo, and handleLnbVoltageTo compares
     * against it so that an unchanged value is not re-applied.
     */
    private int curLnbVoltage = -1;
    /**
     * Last 22KHz value recorded for channel 0 or 1, where -1 means nothing has been recorded yet.
     * It plays the same role for handleLnb22KHzTo that curLnbVoltage plays for the voltage combo.
     */
    private int curLnb22KHz = -1;

    /**
     * The array is stored as a reference. Panes placed into it after this constructor returns are
     * still reached by actionPerformed.
     */
    public TunerInputInfoPane(TunerInputInfoPane[] tunerInputInfoPanes,
            InputInfoBean inputInfoBean, int channel) {
        this.tunerInputInfoPanes = tunerInputInfoPanes;
        this.inputInfoBean = inputInfoBean;
        this.channel = channel;

        // The fields must be set first because buildUI and initListener both query the bean and
        // the channel. initListener must also come after buildUI, since the combos it registers on
        // are only assigned during buildUI.
        buildUI();
        initListener();
    }

    @Override
    protected void buildUI() {
        int deviceType = getDeviceType();

        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

        // Both panes are built for every device type, but the title pane is only added for 6521
        // and 6522. On 6531 the 65541 layout places its own title pane inside its grid, and other
        // input types on 6531 show no title. Any other device type adds the input pane alone.
        NPanel channelPane = buildChannelTitleInfoPane();
        NPanel inputPane = buildInputInfoPane();

        switch (deviceType) {
        case 6521:
        case 6522:
            add(channelPane);
            break;
        case 6531:
            break;
        }

        // This is added last, so in the vertical BoxLayout the title pane, when present, sits
        // above the inputs.
        add(inputPane);
    }

    /**
     * Only a 6531 pane of input type 65541 on channel 0 or 1 gets listeners from this method.
     * Every other combination of device, input type and channel registers nothing here.
     */
    private void initListener() {
        int inputType = getInputType();
        int deviceType = getDeviceType();

        switch (inputType) {
        case 65541:
            if (deviceType == 6531
                    && (channel == 0 || channel == 1)) {
                // Item listeners trigger handleLnbVoltage and handleLnb22KHz, which re-apply and
                // record the value on this pane. Action listeners forward the selected index to
                // the pane at index 2 or 3.
                jcbS2LnbVoltage.addItemListener(this);
                jcbS2Lnb22KHz.addItemListener(this);

                jcbS2LnbVoltage.addActionListener(this);
                jcbS2Lnb22KHz.addActionListener(this);
            }

            break;
        }
    }

    /**
     * Maps the channel's input type to a builder: 1 gives the DVBS pane, 5 and 65541 give the two
     * DVB-S2 variants, 2 gives DVBC and 3 gives DVBT. Any other type returns an empty panel, and
     * none of the control fields are assigned by this class.
     */
    protected NPanel buildInputInfoPane() {
        NPanel comp;

        int inputType = getInputType();

        switch (inputType) {
        case 1:
            comp = buildTunerSPane();
            break;
        case 5:
            comp = buildTunerS24BaiYiPane();
            break;
        case 65541:
            comp = buildTunerS24SamsungPane();
            break;
        case 2:
            comp = buildTunerCPane();
            break;
        case 3:
            comp = buildTunerTPane();
            break;
        default:
            comp = new NPanel();
            break;
        }

        return comp;
    }

    /**
     * Each row is built in two steps. First a label is added, for 6521 and 6522 only. Then the
     * control is added, in column 1 beside the label, or in column 0 on 6531, where the controls
     * stack in a single column. One GridBagConstraints is reused throughout, so every add depends
     * on the gridx and gridy left by earlier steps.
     */
    @Override
    protected NPanel buildTunerSPane() {
        // Reused for each label that carries a unit. The text is appended and then cleared with
        // delete(0, length) before the next label is built.
        StringBuilder stringBuilder = new StringBuilder();
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);

        int deviceType = getDeviceType();

        switch (deviceType) {
        case 6521:
        case 6522:
            stringBuilder.append(LanguageProSet.getInstance().getLanProperty(
                    "LNB LO Frequency"));
            stringBuilder.append("(MHz)");
            stringBuilder.trimToSize();
            // If getLanProperty returns "LNB LO Frequency", this label reads "LNB LO
            // Frequency(MHz)", with no space before the unit.
            NLabel jlSLnbFreq = new NLabel(stringBuilder.toString(), SwingConstants.LEFT);
            jlSLnbFreq.setPreferredSize(new Dimension(170, 20));
            c.gridwidth = 1;
            c.gridx = 0;
            c.gridy = 0;
            pane.add(jlSLnbFreq, c);
            stringBuilder.delete(0, stringBuilder.length());
            break;
        case 6531:
            break;
        }

        // 26500 also appears as the limit that setTunerSInputInfo passes to setSLnbFrequency, so
        // the two values should change together.
        jnfSLnbFreq = new NNumberField(5, 0, 26500);
        jnfSLnbFreq.setPreferredSize(new Dimension(120, 20));
        jnfSLnbFreq.setToolTipText("1000MHz ~ 26500MHz");
        switch (deviceType) {
        case 6521:
        case 6522:
            c.gridx = 1;
            break;
        case 6531:
            c.gridx = 0;
            break;
        }
        // gridy is not set before this add. On 6521 and 6522 it is still 0 from the label step,
        // and on 6531 it keeps the GridBagConstraints default.
        pane.add(jnfSLnbFreq, c);

        switch (deviceType) {
        case 6521:
        case 6522:
            stringBuilder.append(LanguageProSet.getInstance().getLanProperty(
                    "Satellite Frequency"));
            stringBuilder.append("(MHz)");
            stringBuilder.trimToSize();
            NLabel jlSSatFreq = new NLabel(stringBuilder.toString(), SwingConstants.LEFT);
            jlSSatFreq.setPreferredSize(new Dimension(170, 20));
            c.gridx = 0;
            c.gridy = 1;
            pane.add(jlSSatFreq, c);
            stringBuilder.delete(0, stringBuilder.length());
            break;
        case 6531:
            break;
        }

        jnfSSatelliteFreq = new NNumberField(5, 0, 26500);
        jnfSSatelliteFreq.setPreferredSize(new Dimension(120, 20));
        jnfSSatelliteFreq.setToolTipText("1000MHz ~ 26500MHz");
        switch (deviceType) {
        case 6521:
        case 6522:
            c.gridx = 1;
            break;
        case 6531:
            c.gridx = 0;
            break;
        }
        // Row 1 is set explicitly because on 6531 the label step, which would have set it, is
        // skipped.
        c.gridy = 1;
        pane.add(jnfSSatelliteFreq, c);

        switch (deviceType) {
        case 6521:
        case 6522:
            stringBuilder.append(LanguageProSet.getInstance().getLanProperty(
                    "Symbol Rate"));
            stringBuilder.append("(KBaud)");
            stringBuilder.trimToSize();
            NLabel jlSSymbolRate = new NLabel(stringBuilder.toString(), SwingConstants.LEFT);
            jlSSymbolRate.setPreferredSize(new Dimension(170, 20));
            c.gridx = 0;
            c.gridy = 2;
            pane.add(jlSSymbolRate, c);
            stringBuilder.delete(0, stringBuilder.length());
            break;
        case 6531:
            break;
        }

        // 45000 matches the limit that setTunerSInputInfo passes to setSSymbolRate.
        jnfSSymbolRate = new NNumberField(5, 0, 45000);
        jnfSSymbolRate.setPreferredSize(new Dimension(120, 20));
        jnfSSymbolRate.setToolTipText("2000KBaud ~ 45000KBaud");
        switch (deviceType) {
        case 6521:
        case 6522:
            c.gridx = 1;
            break;
        case 6531:
            c.gridx = 0;
            break;
        }
        c.gridy = 2;
        pane.add(jnfSSymbolRate, c);

        switch (deviceType) {
        case 6521:
        case 6522:
            NLabel jlSLnbVoltage = new NLabel(LanguageProSet.getInstance()
                    .getLanProperty("LNB Voltage"), SwingConstants.LEFT);
            jlSLnbVoltage.setPreferredSize(new Dimension(170, 20));
            c.gridx = 0;
            c.gridy = 3;
            pane.add(jlSLnbVoltage, c);
            break;
        case 6531:
            break;
        }

        // The entry order gives OFF index 0, 13V index 1 and 18V index 2, and these indexes are
        // what the stored value is matched against.
        jcbSLnbVoltage = new NComboBox();
        jcbSLnbVoltage.setPreferredSize(new Dimension(120, 20));
        jcbSLnbVoltage.addItem("OFF");
        jcbSLnbVoltage.addItem("13V");
        jcbSLnbVoltage.addItem("18V");
        switch (deviceType) {
        case 6521:
        case 6522:
            c.gridx = 1;
            break;
        case 6531:
            c.gridx = 0;
            break;
        }
        c.gridy = 3;
        pane.add(jcbSLnbVoltage, c);

        switch (deviceType) {
        case 6521:
        case 6522:
            NLabel jlSLnb22KHz = new NLabel(LanguageProSet.getInstance()
                    .getLanProperty("LNB 22KHz"), SwingConstants.LEFT);
            jlSLnb22KHz.setPreferredSize(new Dimension(170, 20));
            c.gridx = 0;
            c.gridy = 4;
            pane.add(jlSLnb22KHz, c);
            break;
        case 6531:
            break;
        }

        jcbSLnb22KHz = new NComboBox();
        jcbSLnb22KHz.setPreferredSize(new Dimension(120, 20));
        jcbSLnb22KHz.addItem("OFF");
        jcbSLnb22KHz.addItem("ON");
        switch (deviceType) {
        case 6521:
        case 6522:
            c.gridx = 1;
            break;
        case 6531:
            c.gridx = 0;
            break;
        }
        c.gridy = 4;
        pane.add(jcbSLnb22KHz, c);

        switch (deviceType) {
        case 6521:
        case 6522:
            NLabel jlSDisEqc = new NLabel(LanguageProSet.getInstance()
                    .getLanProperty("Satellite DisEqc"), SwingConstants.LEFT);
            jlSDisEqc.setPreferredSize(new Dimension(170, 20));
            c.gridx = 0;
            c.gridy = 5;
            pane.add(jlSDisEqc, c);
            break;
        case 6531:
            break;
        }

        // There are five entries: OFF at index 0, then Port A to Port D at indexes 1 to 4.
        jcbSDisEqc = new NComboBox();
        jcbSDisEqc.setPreferredSize(new Dimension(120, 20));
        jcbSDisEqc.addItem("OFF");
        jcbSDisEqc.addItem("Port A");
        jcbSDisEqc.addItem("Port B");
        jcbSDisEqc.addItem("Port C");
        jcbSDisEqc.addItem("Port D");
        switch (deviceType) {
        case 6521:
        case 6501:
        case 6522:
            c.gridx = 1;
            break;
        case 6531:
            c.gridx = 0;
            break;
        }
        c.gridy = 5;
        pane.add(jcbSDisEqc, c);

        // Only 6521 and 6522 get a titled border. Its text goes through LanguageProSet, unlike the
        // literal "DVB-S2" used by the two S2 builders.
        switch (deviceType) {
        case 6521:
        case 6522:
            pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet
                    .getInstance().getLanProperty("DVBS")));
            break;
        case 6531:
            break;
        }

        return pane;
    }

    /**
     * Uses the same label-then-control pattern as buildTunerSPane, with three rows: constellation,
     * cable frequency in KHz, and symbol rate.
     */
    @Override
    protected NPanel buildTunerCPane() {
        StringBuilder sb = new StringBuilder();
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);

        int deviceType = getDeviceType();

        switch (deviceType) {
        case 6521:
        case 6522:
            NLabel jlCConstellation = new NLabel(
                    LanguageProSet.getInstance().getLanProperty(
                            "QAM Constellation"), SwingConstants.LEFT);
            jlCConstellation.setPreferredSize(new Dimension(170, 20));
            c.gridwidth = 1;
            c.gridx = 0;
            c.gridy = 0;
            pane.add(jlCConstellation, c);
            break;
        case 6531:
            break;
        }

        // There are five entries, from 16QAM at index 0 up to 256QAM at index 4.
        jcbCConstellation = new NComboBox();
        jcbCConstellation.setPreferredSize(new Dimension(120, 20));
        jcbCConstellation.addItem("16QAM");
        jcbCConstellation.addItem("32QAM");
        jcbCConstellation.addItem("64QAM");
        jcbCConstellation.addItem("128QAM");
        jcbCConstellation.addItem("256QAM");
        switch (deviceType) {
        case 6521:
        case 6522:
            c.gridx = 1;
            break;
        case 6531:
            c.gridx = 0;
            break;
        }
        c.gridy = 0;
        pane.add(jcbCConstellation, c);

        switch (deviceType) {
        case 6521:
        case 6522:
            sb.append(LanguageProSet.getInstance().getLanProperty(
                    "Cable Frequency"));
            sb.append("(KHz)");
            sb.trimToSize();
            NLabel jlCCableFreq = new NLabel(sb.toString(), SwingConstants.LEFT);
            jlCCableFreq.setPreferredSize(new Dimension(170, 20));
            c.gridx = 0;
            c.gridy = 1;
            pane.add(jlCCableFreq, c);
            sb.delete(0, sb.length());
            break;
        case 6531:
            break;
        }

        // 858000 matches the limit that setTunerCInputInfo passes to setCFrequency.
        jnfCFreq = new NNumberField(6, 0, 858000);
        jnfCFreq.setPreferredSize(new Dimension(120, 20));
        jnfCFreq.setToolTipText("51000KHz ~ 858000KHz");
        switch (deviceType) {
        case 6521:
        case 6522:
            c.gridx = 1;
            break;
        case 6531:
            c.gridx = 0;
            break;
        }
        c.gridy = 1;
        pane.add(jnfCFreq, c);

        switch (deviceType) {
        case 6521:
        case 6522:
            // This label is built directly, without the StringBuilder, because no unit is appended
            // to it.
            NLabel jlCCableSymbolRate = new NLabel(LanguageProSet
                    .getInstance().getLanProperty("Cable Symbol Rate"), SwingConstants.LEFT);
            jlCCableSymbolRate.setPreferredSize(new Dimension(170, 20));
            c.gridx = 0;
            c.gridy = 2;
            pane.add(jlCCableSymbolRate, c);
            break;
        case 6531:
            break;
        }

        // 7000 matches the limit that setTunerCInputInfo passes to setCSymbolRate.
        jnfCSymbolRate = new NNumberField(4, 0, 7000);
        jnfCSymbolRate.setPreferredSize(new Dimension(120, 20));
        jnfCSymbolRate.setToolTipText("1000KBaud ~ 7000KBaud");
        switch (deviceType) {
        case 6521:
        case 6522:
            c.gridx = 1;
            break;
        case 6531:
            c.gridx = 0;
            break;
        }
        c.gridy = 2;
        pane.add(jnfCSymbolRate, c);

        switch (deviceType) {
        case 6521:
        case 6522:
            pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet
                    .getInstance().getLanProperty("DVBC")));
            break;
        case 6531:
            break;
        }

        return pane;
    }

    /**
     * Has two rows: frequency in KHz and bandwidth. The controls here are 110 pixels wide, against
     * 120 in the DVBS and DVBC panes.
     */
    @Override
    protected NPanel buildTunerTPane() {
        StringBuilder sb = new StringBuilder();
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);

        int deviceType = getDeviceType();

        switch (deviceType) {
        case 6521:
        case 6522:
            sb.append(LanguageProSet.getInstance().getLanProperty("Frequency"));
            sb.append("(KHz)");
            sb.trimToSize();
            NLabel jlTTerFreq = new NLabel(sb.toString(), SwingConstants.LEFT);
            jlTTerFreq.setPreferredSize(new Dimension(170, 20));
            c.gridwidth = 1;
            c.gridx = 0;
            c.gridy = 0;
            pane.add(jlTTerFreq, c);
            sb.delete(0, sb.length());
            break;
        case 6531:
            break;
        }

        // 870000 matches the limit that setTunerTInputInfo passes to setTFrequency.
        jnfTFreq = new NNumberField(6, 0, 870000);
        jnfTFreq.setPreferredSize(new Dimension(110, 20));
        jnfTFreq.setToolTipText("0KHz ~ 870000KHz");
        switch (deviceType) {
        case 6521:
        case 6522:
            c.gridx = 1;
            break;
        case 6531:
            c.gridx = 0;
            break;
        }
        c.gridy = 0;
        pane.add(jnfTFreq, c);

        switch (deviceType) {
        case 6521:
        case 6522:
            NLabel jlTBandWidth = new NLabel(LanguageProSet.getInstance()
                    .getLanProperty("Bandwidth"), SwingConstants.LEFT);
            jlTBandWidth.setPreferredSize(new Dimension(170, 20));
            c.gridx = 0;
            c.gridy = 1;
            pane.add(jlTBandWidth, c);
            break;
        case 6531:
            break;
        }

        // The entry order is 6MHz at index 0, 7MHz at index 1 and 8MHz at index 2.
        jcbTBandwidth = new NComboBox();
        jcbTBandwidth.setPreferredSize(new Dimension(110, 20));
        jcbTBandwidth.addItem("6MHz");
        jcbTBandwidth.addItem("7MHz");
        jcbTBandwidth.addItem("8MHz");
        switch (deviceType) {
        case 6521:
        case 6522:
            c.gridx = 1;
            break;
        case 6531:
            c.gridx = 0;
            break;
        }
        c.gridy = 1;
        pane.add(jcbTBandwidth, c);

        switch (deviceType) {
        case 6521:
        case 6522:
            pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet
                    .getInstance().getLanProperty("DVBT")));
            break;
        case 6531:
            break;
        }

        return pane;
    }

    /**
     * Builds ten rows on the label-then-control pattern: the six DVBS-style rows, followed by
     * demodulator mode, operation mode, pilot and roll-off. It assigns the same S2 fields as
     * buildTunerS24SamsungPane. Only one of the two runs for a given pane, so the S2 getters and
     * setters work on whichever layout was built.
     */
    @Override
    protected NPanel buildTunerS24BaiYiPane() {
        StringBuilder stringBuilder = new StringBuilder();
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);

        int deviceType = getDeviceType();

        switch (deviceType) {
        case 6521:
        case 6522:
            stringBuilder.append(LanguageProSet.getInstance().getLanProperty(
                    "LNB LO Frequency"));
            stringBuilder.append("(MHz)");
            stringBuilder.trimToSize();
            NLabel jlS2BaiYiLnbFreq = new NLabel(stringBuilder.toString(), SwingConstants.LEFT);
            jlS2BaiYiLnbFreq.setPreferredSize(new Dimension(170, 20));
            c.gridwidth = 1;
            c.gridx = 0;
            c.gridy = 0;
            pane.add(jlS2BaiYiLnbFreq, c);
            stringBuilder.delete(0, stringBuilder.length());
            break;
        case 6531:
            break;
        }

        jnfS2LnbFreq = new NNumberField(5, 0, 26500);
        jnfS2LnbFreq.setPreferredSize(new Dimension(110, 20));
        jnfS2LnbFreq.setToolTipText("1000MHz ~ 26500MHz");
        switch (deviceType) {
        case 6521:
        case 6522:
            c.gridx = 1;
            break;
        case 6531:
            c.gridx = 0;
            break;
        }
        c.gridy = 0;
        pane.add(jnfS2LnbFreq, c);

        switch (deviceType) {
        case 6521:
        case 6522:
            stringBuilder.append(LanguageProSet.getInstance().getLanProperty(
                    "Satellite Frequency"));
            stringBuilder.append("(MHz)");
            stringBuilder.trimToSize();
            NLabel jlS2BaiYiSatFreq = new NLabel(stringBuilder.toString(), SwingConstants.LEFT);
            jlS2BaiYiSatFreq.setPreferredSize(new Dimension(170, 20));
            c.gridx = 0;
            c.gridy = 1;
            pane.add(jlS2BaiYiSatFreq, c);
            stringBuilder.delete(0, stringBuilder.length());
            break;
        case 6531:
            break;
        }

        jnfS2SatelliteFreq = new NNumberField(5, 0, 26500);
        jnfS2SatelliteFreq.setPreferredSize(new Dimension(110, 20));
        jnfS2SatelliteFreq.setToolTipText("1000MHz ~ 26500MHz");
        switch (deviceType) {
        case 6521:
        case 6522:
            c.gridx = 1;
            break;
        case 6531:
            c.gridx = 0;
            break;
        }
        c.gridy = 1;
        pane.add(jnfS2SatelliteFreq, c);

        switch (deviceType) {
        case 6521:
        case 6522:
            stringBuilder.append(LanguageProSet.getInstance().getLanProperty(
                    "Symbol Rate"));
            stringBuilder.append("(KBaud)");
            stringBuilder.trimToSize();
            NLabel jlS2BaiYiSymbolRate = new NLabel(stringBuilder.toString(), SwingConstants.LEFT);
            jlS2BaiYiSymbolRate.setPreferredSize(new Dimension(170, 20));
            c.gridx = 0;
            c.gridy = 2;
            pane.add(jlS2BaiYiSymbolRate, c);
            stringBuilder.delete(0, stringBuilder.length());
            break;
        case 6531:
            break;
        }

        jnfS2SymbolRate = new NNumberField(5, 0, 45000);
        jnfS2SymbolRate.setPreferredSize(new Dimension(110, 20));
        jnfS2SymbolRate.setToolTipText("2000KBaud ~ 45000KBaud");
        switch (deviceType) {
        case 6521:
        case 6522:
            c.gridx = 1;
            break;
        case 6531:
            c.gridx = 0;
            break;
        }
        c.gridy = 2;
        pane.add(jnfS2SymbolRate, c);

        switch (deviceType) {
        case 6521:
        case 6522:
            NLabel jlS2BaiYiLnbVoltage = new NLabel(LanguageProSet
                    .getInstance().getLanProperty("LNB Voltage"), SwingConstants.LEFT);
            jlS2BaiYiLnbVoltage.setPreferredSize(new Dimension(170, 20));
            c.gridx = 0;
            c.gridy = 3;
            pane.add(jlS2BaiYiLnbVoltage, c);
            break;
        case 6531:
            break;
        }

        // This layout has three entries (OFF, 13V, 18V), while the 65541 layout has two.
        // getLnbVoltage and setLnbVoltage handle both sizes, and index 2 exists only in this
        // combo.
        jcbS2LnbVoltage = new NComboBox();
        jcbS2LnbVoltage.setPreferredSize(new Dimension(110, 20));
        jcbS2LnbVoltage.addItem("OFF");
        jcbS2LnbVoltage.addItem("13V");
        jcbS2LnbVoltage.addItem("18V");
        switch (deviceType) {
        case 6521:
        case 6522:
            c.gridx = 1;
            break;
        case 6531:
            c.gridx = 0;
            break;
        }
        c.gridy = 3;
        pane.add(jcbS2LnbVoltage, c);

        switch (deviceType) {
        case 6521:
        case 6522:
            NLabel jlS2BaiYiLnb22KHz = new NLabel(LanguageProSet.getInstance()
                    .getLanProperty("LNB 22KHz"), SwingConstants.LEFT);
            jlS2BaiYiLnb22KHz.setPreferredSize(new Dimension(170, 20));
            c.gridx = 0;
            c.gridy = 4;
            pane.add(jlS2BaiYiLnb22KHz, c);
            break;
        case 6531:
            break;
        }

        jcbS2Lnb22KHz = new NComboBox();
        jcbS2Lnb22KHz.setPreferredSize(new Dimension(110, 20));
        jcbS2Lnb22KHz.addItem("OFF");
        jcbS2Lnb22KHz.addItem("ON");
        switch (deviceType) {
        case 6521:
        case 6522:
            c.gridx = 1;
            break;
        case 6531:
            c.gridx = 0;
            break;
        }
        c.gridy = 4;
        pane.add(jcbS2Lnb22KHz, c);

        switch (deviceType) {
        case 6521:
        case 6522:
            NLabel jlS2BaiYiDisEqc = new NLabel(LanguageProSet.getInstance()
                    .getLanProperty("Satellite DisEqc"), SwingConstants.LEFT);
            jlS2BaiYiDisEqc.setPreferredSize(new Dimension(170, 20));
            c.gridx = 0;
            c.gridy = 5;
            pane.add(jlS2BaiYiDisEqc, c);
            break;
        case 6531:
            break;
        }

        jcbS2DisEqc = new NComboBox();
        jcbS2DisEqc.setPreferredSize(new Dimension(110, 20));
        jcbS2DisEqc.addItem("OFF");
        jcbS2DisEqc.addItem("Port A");
        jcbS2DisEqc.addItem("Port B");
        jcbS2DisEqc.addItem("Port C");
        jcbS2DisEqc.addItem("Port D");
        switch (deviceType) {
        case 6521:
        case 6522:
            c.gridx = 1;
            break;
        case 6531:
            c.gridx = 0;
            break;
        }
        c.gridy = 5;
        pane.add(jcbS2DisEqc, c);

        switch (deviceType) {
        case 6521:
        case 6522:
            NLabel jlS2BaiYiDemodulatorMode = new NLabel(LanguageProSet
                    .getInstance().getLanProperty("Demodulator Mode"), SwingConstants.LEFT);
            jlS2BaiYiDemodulatorMode.setPreferredSize(new Dimension(170, 20));
            c.gridx = 0;
            c.gridy = 6;
            pane.add(jlS2BaiYiDemodulatorMode, c);
            break;
        case 6531:
            break;
        }

        // The entry order gives DVB-S index 0 and DVB-S2 index 1.
        jcbS2DemodulatorMode = new NComboBox();
        jcbS2DemodulatorMode.setPreferredSize(new Dimension(110, 20));
        jcbS2DemodulatorMode.addItem("DVB-S");
        jcbS2DemodulatorMode.addItem("DVB-S2");
        switch (deviceType) {
        case 6521:
        case 6522:
            c.gridx = 1;
            break;
        case 6531:
            c.gridx = 0;
            break;
        }
        c.gridy = 6;
        pane.add(jcbS2DemodulatorMode, c);

        switch (deviceType) {
        case 6521:
        case 6522:
            NLabel jlS2BaiYiOperationMode = new NLabel(LanguageProSet
                    .getInstance().getLanProperty("Operation Mode"), SwingConstants.LEFT);
            jlS2BaiYiOperationMode.setPreferredSize(new Dimension(170, 20));
            c.gridx = 0;
            c.gridy = 7;
            pane.add(jlS2BaiYiOperationMode, c);
            break;
        case 6531:
            break;
        }

        // There are fourteen entries: eight QPSK rates at indexes 0 to 7, then six 8PSK rates at
        // indexes 8 to 13. Inserting an entry shifts the index of every entry after it.
        jcbS2OperationMode = new NComboBox();
        jcbS2OperationMode.setPreferredSize(new Dimension(110, 20));
        jcbS2OperationMode.addItem("QPSK 1/2");
        jcbS2OperationMode.addItem("QPSK 2/3");
        jcbS2OperationMode.addItem("QPSK 3/4");
        jcbS2OperationMode.addItem("QPSK 3/5");
        jcbS2OperationMode.addItem("QPSK 4/5");
        jcbS2OperationMode.addItem("QPSK 5/6");
        jcbS2OperationMode.addItem("QPSK 8/9");
        jcbS2OperationMode.addItem("QPSK 9/10");
        jcbS2OperationMode.addItem("8PSK 2/3");
        jcbS2OperationMode.addItem("8PSK 3/4");
        jcbS2OperationMode.addItem("8PSK 3/5");
        jcbS2OperationMode.addItem("8PSK 5/6");
        jcbS2OperationMode.addItem("8PSK 8/9");
        jcbS2OperationMode.addItem("8PSK 9/10");
        switch (deviceType) {
        case 6521:
        case 6522:
            c.gridx = 1;
            break;
        case 6531:
            c.gridx = 0;
            break;
        }
        c.gridy = 7;
        pane.add(jcbS2OperationMode, c);

        switch (deviceType) {
        case 6521:
        case 6522:
            // This label text is not passed through LanguageProSet, so it is shown exactly as
            // written.
            NLabel jlS2BaiYiPilot = new NLabel("Pilot", SwingConstants.LEFT);
            jlS2BaiYiPilot.setPreferredSize(new Dimension(170, 20));
            c.gridx = 0;
            c.gridy = 8;
            pane.add(jlS2BaiYiPilot, c);
            break;
        case 6531:
            break;
        }

        jcbS2Pilot = new NComboBox();
        jcbS2Pilot.setPreferredSize(new Dimension(110, 20));
        jcbS2Pilot.addItem("OFF");
        jcbS2Pilot.addItem("ON");
        switch (deviceType) {
        case 6521:
        case 6522:
            c.gridx = 1;
            break;
        case 6531:
            c.gridx = 0;
            break;
        }
        c.gridy = 8;
        pane.add(jcbS2Pilot, c);

        switch (deviceType) {
        case 6521:
        case 6522:
            NLabel jlS2BaiYiRollOff = new NLabel(LanguageProSet.getInstance()
                    .getLanProperty("Roll-Off Factor"), SwingConstants.LEFT);
            jlS2BaiYiRollOff.setPreferredSize(new Dimension(170, 20));
            c.gridx = 0;
            c.gridy = 9;
            pane.add(jlS2BaiYiRollOff, c);
            break;
        case 6531:
            break;
        }

        // The entry order is 0.2 at index 0, 0.25 at index 1 and 0.35 at index 2.
        jcbS2RollOff = new NComboBox();
        jcbS2RollOff.setPreferredSize(new Dimension(110, 20));
        jcbS2RollOff.addItem("0.2");
        jcbS2RollOff.addItem("0.25");
        jcbS2RollOff.addItem("0.35");
        switch (deviceType) {
        case 6521:
        case 6522:
            c.gridx = 1;
            break;
        case 6531:
            c.gridx = 0;
            break;
        }
        c.gridy = 9;
        pane.add(jcbS2RollOff, c);

        switch (deviceType) {
        case 6521:
        case 6522:
            // The border title is a literal and is not translated.
            pane.setBorder(BorderFactory.createTitledBorder("DVB-S2"));
            break;
        case 6531:
            break;
        }

        return pane;
    }

    /**
     * For 6521 and 6522 there are five rows in the usual two columns. On 6531 the layout depends
     * on the channel. Channels 0 and 1 put the title pane at row 0, column 1, with labels in
     * column 0 and controls in column 1 at rows 1 to 5. Channels 2 and 3 put the title at row 0,
     * column 0, with the controls alone in column 0 at rows 1 to 5 and both LNB combos disabled.
     */
    @Override
    protected NPanel buildTunerS24SamsungPane() {
        int deviceType = getDeviceType();

        StringBuilder sb = new StringBuilder();
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);

        // label is declared in the 6521/6522 case and, because of Java switch scoping, is
        // reassigned in the 6531 case without a declaration. Reordering the cases would move the
        // declaration and break compilation. The same pattern repeats in each switch below.
        switch (deviceType) {
        case 6521:
        case 6522:
            NLabel label = new NLabel(LanguageProSet.getInstance()
                    .getLanProperty("LNB LO Frequency"), SwingConstants.LEFT);
            label.setPreferredSize(new Dimension(170, 20));
            c.gridwidth = 1;
            c.gridx = 0;
            c.gridy = 0;
            pane.add(label, c);
            break;
        case 6531:
            // For example, on channel 0 the label goes to column 0, row 1, and the constraints are
            // then moved to column 1, row 0, for the title pane.
            if (channel == 0 || channel == 1) {
                label = new NLabel(LanguageProSet.getInstance()
                        .getLanProperty("LNB LO Frequency"), SwingConstants.LEFT);
                label.setPreferredSize(new Dimension(170, 20));
                c.gridwidth = 1;
                c.gridx = 0;
                c.gridy = 1;
                pane.add(label, c);
                c.gridx = 1;
                c.gridy = 0;
            } else if (channel == 2 || channel == 3) {
                c.gridx = 0;
                c.gridy = 0;
            }

            // This is added for every 6531 channel. On channels outside 0 to 3 neither branch ran,
            // so it is placed using the default constraints.
            pane.add(buildChannelTitleInfoPane(), c);
            break;
        }

        jnfS2LnbFreq = new NNumberField(5, 0, 26500);
        jnfS2LnbFreq.setPreferredSize(new Dimension(120, 20));
        jnfS2LnbFreq.setToolTipText("1000MHz ~ 26500MHz");
        switch (deviceType) {
        case 6521:
        case 6522:
            c.gridx = 1;
            c.gridy = 0;
            break;
        case 6531:
            // Channels 0 and 1 use column 1 beside their labels, and channels 2 and 3 use column
            // 0. Both use row 1, so each control has the same row index in either layout.
            if (channel == 0 || channel == 1) {
                c.gridx = 1;
            } else if (channel == 2 || channel == 3) {
                c.gridx = 0;
            }

            c.gridy = 1;
            break;
        }
        pane.add(jnfS2LnbFreq, c);

        switch (deviceType) {
        case 6521:
        case 6522:
            NLabel label = new NLabel(LanguageProSet.getInstance()
                    .getLanProperty("Satellite Frequency"), SwingConstants.LEFT);
            label.setPreferredSize(new Dimension(170, 20));
            c.gridx = 0;
            c.gridy = 1;
            pane.add(label, c);
            break;
        case 6531:
            if (channel == 0 || channel == 1) {
                label = new NLabel(LanguageProSet.getInstance()
                        .getLanProperty("Satellite Frequency"), SwingConstants.LEFT);
                label.setPreferredSize(new Dimension(170, 20));
                c.gridx = 0;
                c.gridy = 2;
                pane.add(label, c);
            }
            break;
        }

        jnfS2SatelliteFreq = new NNumberField(5, 0, 26500);
        jnfS2SatelliteFreq.setPreferredSize(new Dimension(120, 20));
        jnfS2SatelliteFreq.setToolTipText("1000MHz ~ 26500MHz");
        switch (deviceType) {
        case 6521:
        case 6522:
            c.gridx = 1;
            c.gridy = 1;
            break;
        case 6531:
            if (channel == 0 || channel == 1) {
                c.gridx = 1;
            } else if (channel == 2 || channel == 3) {
                c.gridx = 0;
            }

            c.gridy = 2;
            break;
        }
        pane.add(jnfS2SatelliteFreq, c);

        switch (deviceType) {
        case 6521:
        case 6522:
            sb.append(LanguageProSet.getInstance().getLanProperty(
                    "Symbol Rate"));
            sb.append("(KBaud)");
            sb.trimToSize();
            NLabel label = new NLabel(sb.toString(), SwingConstants.LEFT);
            label.setPreferredSize(new Dimension(170, 20));
            c.gridx = 0;
            c.gridy = 2;
            pane.add(label, c);
            sb.delete(0, sb.length());
            break;
        case 6531:
            if (channel == 0 || channel == 1) {
                sb.append(LanguageProSet.getInstance().getLanProperty(
                        "Symbol Rate"));
                sb.append("(KBaud)");
                sb.trimToSize();
                label = new NLabel(sb.toString(), SwingConstants.LEFT);
                label.setPreferredSize(new Dimension(170, 20));
                c.gridx = 0;
                c.gridy = 3;
                pane.add(label, c);
                sb.delete(0, sb.length());
            }

            break;
        }

        jnfS2SymbolRate = new NNumberField(5, 0, 45000);
        jnfS2SymbolRate.setPreferredSize(new Dimension(120, 20));
        jnfS2SymbolRate.setToolTipText("2000KBaud ~ 45000KBaud");
        switch (deviceType) {
        case 6521:
        case 6522:
            c.gridx = 1;
            c.gridy = 2;
            break;
        case 6531:
            if (channel == 0 || channel == 1) {
                c.gridx = 1;
            } else if (channel == 2 || channel == 3) {
                c.gridx = 0;
            }

            c.gridy = 3;
            break;
        }
        pane.add(jnfS2SymbolRate, c);

        switch (deviceType) {
        case 6521:
        case 6522:
            NLabel label = new NLabel(LanguageProSet.getInstance().getLanProperty(
                    "LNB Voltage"), SwingConstants.LEFT);
            label.setPreferredSize(new Dimension(170, 20));
            c.gridx = 0;
            c.gridy = 3;
            pane.add(label, c);
            break;
        case 6531:
            if (channel == 0 || channel == 1) {
                label = new NLabel(LanguageProSet.getInstance().getLanProperty(
                        "LNB Voltage"), SwingConstants.LEFT);
                label.setPreferredSize(new Dimension(170, 20));
                c.gridx = 0;
                c.gridy = 4;
                pane.add(label, c);
            }

            break;
        }

        // Only 13V and 18V are offered, so index 0 is 13V. getLnbVoltage maps index 0 to 0 and
        // index 1 to 1. setLnbVoltage ignores a value of 2 here because getItemCount is 2.
        jcbS2LnbVoltage = new NComboBox();
        jcbS2LnbVoltage.setPreferredSize(new Dimension(120, 20));
        jcbS2LnbVoltage.addItem("13V");
        jcbS2LnbVoltage.addItem("18V");
        switch (deviceType) {
        case 6521:
        case 6522:
            c.gridx = 1;
            c.gridy = 3;
            break;
        case 6531:
            if (channel == 0 || channel == 1) {
                c.gridx = 1;
            } else if (channel == 2 || channel == 3) {
                // Disabled at build time on channels 2 and 3. setS2LnbVoltage disables it again
                // after every setLnbVoltage call, because that call re-enables the combo for any
                // non-negative value.
                jcbS2LnbVoltage.setEnabled(false);
                c.gridx = 0;
            }

            c.gridy = 4;
            break;
        }
        pane.add(jcbS2LnbVoltage, c);

        switch (deviceType) {
        case 6521:
        case 6522:
            NLabel label = new NLabel(LanguageProSet.getInstance().getLanProperty(
                    "LNB 22KHz"), SwingConstants.LEFT);
            label.setPreferredSize(new Dimension(170, 20));
            c.gridx = 0;
            c.gridy = 4;
            pane.add(label, c);
            break;
        case 6531:
            if (channel == 0 || channel == 1) {
                label = new NLabel(LanguageProSet.getInstance().getLanProperty(
                        "LNB 22KHz"), SwingConstants.LEFT);
                label.setPreferredSize(new Dimension(170, 20));
                c.gridx = 0;
                c.gridy = 5;
                pane.add(label, c);
            }

            break;
        }

        jcbS2Lnb22KHz = new NComboBox();
        jcbS2Lnb22KHz.setPreferredSize(new Dimension(120, 20));
        jcbS2Lnb22KHz.addItem("OFF");
        jcbS2Lnb22KHz.addItem("ON");
        switch (deviceType) {
        case 6521:
        case 6522:
            c.gridx = 1;
            c.gridy = 4;
            break;
        case 6531:
            if (channel == 0 || channel == 1) {
                c.gridx = 1;
            } else if (channel == 2 || channel == 3) {
                // Disabled at build time on channels 2 and 3, and disabled again by setS2Lnb22KHz
                // each time a value is applied.
                jcbS2Lnb22KHz.setEnabled(false);
                c.gridx = 0;
            }

            c.gridy = 5;
            break;
        }
        pane.add(jcbS2Lnb22KHz, c);

        switch (deviceType) {
        case 6521:
        case 6522:
            pane.setBorder(BorderFactory.createTitledBorder("DVB-S2"));
            break;
        case 6531:
            break;
        }

        sb = null;
        return pane;
    }

    /**
     * Each selection change produces a DESELECTED and a SELECTED event. Acting only on SELECTED
     * runs the handler once per change. Events only come from the combos that initListener
     * registered, which are on channels 0 and 1 of 6531 with type 65541.
     */
    @Override
    public void itemStateChanged(ItemEvent arg0) {
        Object o = arg0.getSource();
        int stateChange = arg0.getStateChange();

        if (o == jcbS2LnbVoltage) {
            if (stateChange == ItemEvent.SELECTED) {
                handleLnbVoltage();
            }
        } else if (o == jcbS2Lnb22KHz) {
            if (stateChange == ItemEvent.SELECTED) {
                handleLnb22KHz();
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
        Object o = arg0.getSource();

        // Channels 0 and 1 drive the LNB settings shown on channels 2 and 3
        if (o == jcbS2LnbVoltage) {
            // The raw selected index is forwarded, not the value from getS2LnbVoltage. For
            // example, choosing 18V sends 1, and the receiving pane's setLnbVoltage selects index
            // 1 again. The pane at index 2 or 3 must already be in the array; a null entry would
            // throw NullPointerException.
            int index = jcbS2LnbVoltage.getSelectedIndex();

            if (channel == 0) {
                // The receiving pane has channel 2, so its setS2LnbVoltage selects the entry and
                // then disables the combo.
                tunerInputInfoPanes[2].setS2LnbVoltage(index);
            } else if (channel == 1) {
                tunerInputInfoPanes[3].setS2LnbVoltage(index);
            }
        } else if (o == jcbS2Lnb22KHz) {
            int index = jcbS2Lnb22KHz.getSelectedIndex();

            if (channel == 0) {
                tunerInputInfoPanes[2].setS2Lnb22KHz(index);
            } else if (channel == 1) {
                tunerInputInfoPanes[3].setS2Lnb22KHz(index);
            }
        }
    }

    /**
     * Dispatches on the argument's own input type, not the type read from the bean. Each case
     * writes controls that only the matching build method assigned, so the argument should carry
     * the type this pane was built for. Unknown types are ignored.
     */
    public void setInputInfo(TunerInputInfo tunerInputInfo) {
        int inputType = tunerInputInfo.getInputType();

        switch (inputType) {
        case 1: {
            TunerSInputInfo tunerSInputInfo = tunerInputInfo
                    .getTunerSInputInfo();
            setTunerSInputInfo(tunerSInputInfo);
        }
            break;
        case 5: {
            TunerS2InputInfo tunerS2BaiYiInputInfo = tunerInputInfo
                    .getTunerS2InputInfo();
            setTunerS2BaiYiInputInfo(tunerS2BaiYiInputInfo);
        }
            break;
        case 65541: {
            TunerS2InputInfo tunerS2SamsungInputInfo = tunerInputInfo
                    .getTunerS2InputInfo();
            setTunerS2SamsungInputInfo(tunerS2SamsungInputInfo);
        }
            break;
        case 2: {
            TunerCInputInfo tunerCInputInfo = tunerInputInfo
                    .getTunerCInputInfo();
            setTunerCInputInfo(tunerCInputInfo);
        }
            break;
        case 3: {
            TunerTInputInfo tunerTInputInfo = tunerInputInfo
                    .getTunerTInputInfo();
            setTunerTInputInfo(tunerTInputInfo);
        }
            break;
        }
    }

    /**
     * Copies six values into the DVBS controls. The limits 26500, 26500 and 45000 are the same
     * numbers the fields were built with.
     */
    @Override
    protected void setTunerSInputInfo(TunerSInputInfo tunerSInputInfo) {
        int lnbFrequency = tunerSInputInfo.getLnbFrequency();
        int satelliteFrequency = tunerSInputInfo.getSatelliteFrequency();
        int symbolRate = tunerSInputInfo.getSymbolRate();
        int lnbVoltage = tunerSInputInfo.getLnbVoltage();
        int lnb22KHz = tunerSInputInfo.getLnb22KHz();
        int disEqc = tunerSInputInfo.getDisEqc();

        setSLnbFrequency(lnbFrequency, 26500);
        setSSatelliteFrequency(satelliteFrequency, 26500);
        setSSymbolRate(symbolRate, 45000);
        setSLnbVoltage(lnbVoltage);
        setSLnb22KHz(lnb22KHz);
        setSDisEqc(disEqc);
    }

    /**
     * Copies three values into the DVBC controls, using the same limits as the fields in
     * buildTunerCPane.
     */
    @Override
    protected void setTunerCInputInfo(TunerCInputInfo tunerCInputInfo) {
        int constellation = tunerCInputInfo.getConstellation();
        int frequency = tunerCInputInfo.getCableFrequency();
        int symbolRate = tunerCInputInfo.getSymbolRate();

        setCConstellation(constellation);
        setCFrequency(frequency, 858000);
        setCSymbolRate(symbolRate, 7000);
    }

    /**
     * Copies the frequency, with the limit 870000 from buildTunerTPane, and the bandwidth
     * selection.
     */
    @Override
    protected void setTunerTInputInfo(TunerTInputInfo tunerTInputInfo) {
        int frequency = tunerTInputInfo.getFrequency();
        int bandwidth = tunerTInputInfo.getBandwidth();

        setTFrequency(frequency, 870000);
        setTBandwidth(bandwidth);
    }

    /**
     * Copies all ten values shown by the layout built for type 5. Each value passes through the
     * matching S2 setter.
     */
    @Override
    protected void setTunerS2BaiYiInputInfo(TunerS2InputInfo tunerS2InputInfo) {
        int lnbFrequency = tunerS2InputInfo.getLnbFrequency();
        int satelliteFrequency = tunerS2InputInfo.getSatelliteFrequency();
        int symbolRate = tunerS2InputInfo.getSymbolRate();
        int lnbVoltage = tunerS2InputInfo.getLnbVoltage();
        int lnb22KHz = tunerS2InputInfo.getLnb22KHz();
        int disEqc = tunerS2InputInfo.getDisEqc();
        int demodulatorMode = tunerS2InputInfo.getDemodulatorMode();
        int operationMode = tunerS2InputInfo.getOperationMode();
        int pilot = tunerS2InputInfo.getPilot();
        int rollOffFactor = tunerS2InputInfo.getRollOffFactor();

        setS2LnbFrequency(lnbFrequency, 26500);
        setS2SatelliteFrequency(satelliteFrequency, 26500);
        setS2SymbolRate(symbolRate, 45000);
        setS2LnbVoltage(lnbVoltage);
        setS2Lnb22KHz(lnb22KHz);
        setS2DisEqc(disEqc);
        setS2DemodulatorMode(demodulatorMode);
        setS2OperationMode(operationMode);
        setS2Pilot(pilot);
        setS2RollOffFactor(rollOffFactor);
    }

    /**
     * Copies only the five values that the 65541 layout has controls for. DisEqc, demodulator
     * mode, operation mode, pilot and roll-off are left unchanged.
     */
    @Override
    protected void setTunerS2SamsungInputInfo(
            TunerS2InputInfo tunerS2SamsungInputInfo) {
        int lnbFrequency = tunerS2SamsungInputInfo.getLnbFrequency();
        int satelliteFrequency = tunerS2SamsungInputInfo
                .getSatelliteFrequency();
        int symbolRate = tunerS2SamsungInputInfo.getSymbolRate();
        int lnbVoltage = tunerS2SamsungInputInfo.getLnbVoltage();
        int lnb22KHz = tunerS2SamsungInputInfo.getLnb22KHz();

        setS2LnbFrequency(lnbFrequency, 26500);
        setS2SatelliteFrequency(satelliteFrequency, 26500);
        setS2SymbolRate(symbolRate, 45000);
        // On 6531 channels 0 and 1 this also records curLnbVoltage. On channels 2 and 3 it leaves
        // the combo disabled.
        setS2LnbVoltage(lnbVoltage);
        setS2Lnb22KHz(lnb22KHz);
    }

    /**
     * Returns -1 for device types other than 6521, 6522 and 6531, and for 6531 channels outside 0
     * to 3.
     */
    @Override
    public int getS2LnbVoltage() {
        int selLnbVoltage = -1;

        int deviceType = getDeviceType();
        switch (deviceType) {
        case 6521:
        case 6522:
            selLnbVoltage = getLnbVoltage();
            break;
        case 6531:
            if (channel == 0 || channel == 1) {
                selLnbVoltage = getLnbVoltage();
            } else if (channel == 2 || channel == 3) {
                // Channels 2 and 3 read the index directly because their combo is kept disabled,
                // and getLnbVoltage returns -1 for a disabled combo. Any index other than 0 maps
                // to 1; for example, 18V at index 1 gives 1.
                int selIndex = jcbS2LnbVoltage.getSelectedIndex();
                if (selIndex == 0) {
                    selLnbVoltage = 0;
                } else {
                    selLnbVoltage = 1;
                }
            }
            break;
        }

        return selLnbVoltage;
    }

    /**
     * Other device types, and 6531 channels outside 0 to 3, change nothing.
     */
    protected void setS2LnbVoltage(int lnbVoltage) {
        int deviceType = getDeviceType();
        switch (deviceType) {
        case 6521:
        case 6522:
            setLnbVoltage(lnbVoltage);
            break;
        case 6531:
            if (channel == 0 || channel == 1) {
                // The value is recorded before setLnbVoltage runs, so any handler reached from
                // that selection change compares against the new value.
                curLnbVoltage = lnbVoltage;
                setLnbVoltage(lnbVoltage);
            } else if (channel == 2 || channel == 3) {
                setLnbVoltage(lnbVoltage);
                // This must come after setLnbVoltage, which re-enables the combo for any
                // non-negative value. Swapping the two lines would leave channels 2 and 3
                // editable.
                jcbS2LnbVoltage.setEnabled(false);
            }
            break;
        }
    }

    /**
     * Returns -1 for device types other than 6521, 6522 and 6531, and for 6531 channels outside 0
     * to 3.
     */
    @Override
    public int getS2Lnb22KHz() {
        int selLnb22KHz = -1;
        int deviceType = getDeviceType();

        switch (deviceType) {
        case 6521:
        case 6522:
            selLnb22KHz = super.getS2Lnb22KHz();
            break;
        case 6531:
            if (channel == 0 || channel == 1) {
                selLnb22KHz = super.getS2Lnb22KHz();
            } else if (channel == 2 || channel == 3) {
                // Channels 2 and 3 read the index directly, whatever the enabled state. Index 0
                // (OFF) gives 0, and any other index gives 1.
                int selIndex = jcbS2Lnb22KHz.getSelectedIndex();
                if (selIndex == 0) {
                    selLnb22KHz = 0;
                } else {
                    selLnb22KHz = 1;
                }
            }
            break;
        }

        return selLnb22KHz;
    }

    /**
     * Follows the same channel split as setS2LnbVoltage, but delegates to the superclass setter.
     * Other device types, and 6531 channels outside 0 to 3, change nothing.
     */
    @Override
    protected void setS2Lnb22KHz(int lnb22KHz) {
        int deviceType = getDeviceType();
        switch (deviceType) {
        case 6521:
        case 6522:
            super.setS2Lnb22KHz(lnb22KHz);
            break;
        case 6531:
            if (channel == 0 || channel == 1) {
                // The value is recorded before the superclass call, so any handler reached from
                // that call compares against the new value.
                curLnb22KHz = lnb22KHz;
                super.setS2Lnb22KHz(lnb22KHz);
            } else if (channel == 2 || channel == 3) {
                super.setS2Lnb22KHz(lnb22KHz);
                // Disabling last leaves the combo disabled, whatever the superclass call did to
                // its enabled state.
                jcbS2Lnb22KHz.setEnabled(false);
            }
            break;
        }
    }

    /**
     * This returns -1 while the combo is disabled, so a voltage read from a disabled control comes
     * back as "unset", not as its shown index. Index 0 maps to 0, index 2 maps to 2, and any
     * other index maps to 1.
     */
    private int getLnbVoltage() {
        int selLnbVoltage = -1;
        if (jcbS2LnbVoltage.isEnabled()) {
            // Example: the three-entry combo gives OFF 0, 13V 1 and 18V 2, while the two-entry
            // 65541 combo gives 13V 0 and 18V 1. The same number therefore names different
            // voltages in the two layouts.
            int selIndex = jcbS2LnbVoltage.getSelectedIndex();

            if (selIndex == 0) {
                selLnbVoltage = 0;
            } else if (selIndex == 2) {
                selLnbVoltage = 2;
            } else {
                selLnbVoltage = 1;
            }
        }

        return selLnbVoltage;
    }

    /**
     * A negative value disables the combo and keeps the old selection. Only 0, 1 and 2 (when the
     * combo has a third entry) change the selection, and any other non-negative value re-enables
     * the combo without moving it.
     */
    private void setLnbVoltage(int lnbVoltage) {
        if (lnbVoltage < 0) {
            jcbS2LnbVoltage.setEnabled(false);
        } else {
            switch (lnbVoltage) {
            case 0:
                jcbS2LnbVoltage.setSelectedIndex(0);
                break;
            case 1:
                jcbS2LnbVoltage.setSelectedIndex(1);
                break;
            case 2:
                // Without this check, a value of 2 would select past the end of the two-entry
                // 65541 combo. In that case the old selection stays and the combo is still
                // re-enabled below.
                if (jcbS2LnbVoltage.getItemCount() > 2) {
                    jcbS2LnbVoltage.setSelectedIndex(2);
                }
                break;
            }
            // Enabling comes after selecting. Callers that need the combo disabled, as on channels
            // 2 and 3, must disable it after this method returns.
            jcbS2LnbVoltage.setEnabled(true);
        }
    }

    /**
     * Acts only on channels 0 and 1; on any other channel a SELECTED event does nothing here.
     */
    private void handleLnbVoltage() {
        switch (channel) {
        case 0:
            handleLnbVoltageTo(2);
            break;
        case 1:
            handleLnbVoltageTo(3);
            break;
        }
    }

    /**
     * Re-reads this pane's mapped voltage and, when it differs from curLnbVoltage, re-applies it
     * through setS2LnbVoltage and records it. Example: on the 65541 layout, switching channel 0
     * from 13V to 18V reads 1, which differs from a recorded 0, so 1 is applied and stored.
     */
    private void handleLnbVoltageTo(int channel) {
        int selLnbVoltage = getS2LnbVoltage();
        if (selLnbVoltage != curLnbVoltage) {
            setS2LnbVoltage(selLnbVoltage);
            curLnbVoltage = selLnbVoltage;
        }
    }

    /**
     * Acts only on channels 0 and 1; on any other channel a SELECTED event does nothing here.
     */
    private void handleLnb22KHz() {
        switch (channel) {
        case 0:
            handleLnb22KHzTo(2);
            break;
        case 1:
            handleLnb22KHzTo(3);
            break;
        }
    }

    /**
     * Re-reads this pane's 22KHz value and, when it differs from curLnb22KHz, re-applies it
     * through setS2Lnb22KHz and records it. For example, turning channel 1 from OFF to ON gives a
     * value that differs from a recorded 0, and only then is it re-applied.
     */
    private void handleLnb22KHzTo(int channel) {
        int selLnb22KHz = getS2Lnb22KHz();
        if (selLnb22KHz != curLnb22KHz) {
            setS2Lnb22KHz(selLnb22KHz);
            curLnb22KHz = selLnb22KHz;
        }
    }

    /**
     * The value is not cached; each call asks the bean again. The layout is chosen once at
     * construction, but the getters and setters query it on every call.
     */
    private int getDeviceType() {
        return inputInfoBean.getDeviceType();
    }

    /**
     * Looks up this pane's channel in the bean's list. List.get throws IndexOutOfBoundsException
     * when the list has no entry at that index. buildInputInfoPane and initListener both call this
     * to choose the layout and the listeners.
     */
    public int getInputType() {
        List<TunerInputInfo> tunerInputInfos = inputInfoBean
                .getTunerInputInfos();
        TunerInputInfo tunerInputInfo = tunerInputInfos.get(channel);
        int inputType = tunerInputInfo.getInputType();

        return inputType;
    }
}
