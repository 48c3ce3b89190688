/*
 * Builds and drives a Swing panel that shows and edits a device's input source, its "Processing
 * Enable" (remux) choice and per-input bit-rate thresholds. The constructor stores three data
 * beans and an input service, builds the widgets, registers this pane as a listener on the beans
 * and controls, and then fills the widgets. Which rows and combo entries exist depends on the
 * device type and input type read from the input bean. Bean property changes arrive through
 * propertyChange and are written into the widgets, moving onto the Swing event thread where
 * needed. Apply and Refresh are forwarded to a PlusInputInfoHandle built around this pane, and the
 * public getters expose the edited values as numeric codes and strings.
 */
package com.cysavo.app.content.agent3000TMPlus.contentui;

import com.cysavo.app.content.agent3000TMPlus.TM3000PlusAgentDelegate;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusBoundBitRateBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusInputInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusMuxInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusStatusInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentui.listener.PlusInputInfoHandle;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusInputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.base.user.UserManagerIF;
import com.cysavo.common.base.user.bean.UserInfo;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.JFractionField;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.beans.params.DS3InputInfo;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.content.device.ui.InputInfoPane;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Acts as its own ItemListener, ActionListener and PropertyChangeListener. The inherited handler
 * methods below are overridden and tell events apart by comparing the event source with the
 * fields.
 */
public class TM3000PlusInputInfoPane extends InputInfoPane {

    private static final long serialVersionUID = 1L;

    /**
     * Supplies the device type used in initListener and owns the bound bit-rate bean this pane
     * listens to. getBitRateBound reads its values from the agent's status bean instead.
     */
    private TM3000PlusStatusInfoBean statusInfoBean;

    private TM3000PlusInputInfoBean inputInfoBean;

    private TM3000PlusMuxInfoBean muxInfoBean;

    private TM3000PlusInputServiceIF inputServiceIF;

    private PlusInputInfoHandle inputInfoHandle;

    private TM3000PlusInputTunerInfoPane tunerInfoPane;

    private NComboBox jcbInputSource;

    private NComboBox jcbRemuxEnable;

    private JFractionField jtfTotaleBitRateBound_ASI;

    private JFractionField jtfErrorBitRateBound_ASI;

    private JFractionField jtfTotaleBitRateBound_DS3;

    private JFractionField jtfErrorBitRateBound_DS3;

    private JFractionField jtfTotaleBitRateBound_Tuner;

    private JFractionField jtfErrorBitRateBound_Tuner;

    private JFractionField jtfTotaleBitRateBound_ASI2;

    private JFractionField jtfErrorBitRateBound_ASI2;

    /**
     * Last input-source code handled by itemStateChanged. It starts at -1, so the first SELECTED
     * event always runs setMultiplexerBy.
     */
    private int curInputSource = -1;

    public TM3000PlusInputInfoPane() {
        super();
    }

    public TM3000PlusInputInfoPane(TM3000PlusStatusInfoBean statusInfoBean,
            TM3000PlusInputInfoBean inputInfoBean, TM3000PlusMuxInfoBean muxInfoBean,
            TM3000PlusInputServiceIF inputServiceIF) {
        // Chains to the no-argument constructor so the superclass setup runs before the beans are
        // stored.
        this();
        this.statusInfoBean = statusInfoBean;
        this.inputInfoBean = inputInfoBean;
        this.muxInfoBean = muxInfoBean;
        this.inputServiceIF = inputServiceIF;
        // The build step comes first because initListener and displayValues dereference
        // jcbInputSource, tunerInfoPane and the bit-rate fields, which only the build methods
        // assign.
        buildUI();
        initListener();
        displayValues();
    }

    private void initListener() {
        // Every change on these beans is routed back into propertyChange below. That method tells
        // the sources apart by their class.
        inputInfoBean.addPropertyChangeListener(this);
        muxInfoBean.addPropertyChangeListener(this);
        statusInfoBean.addPropertyChangeListener(this);
        statusInfoBean.getBoundBitRateBean().addPropertyChangeListener(this);

        // The handle receives this pane. Apply and Refresh delegate to it from actionPerformed.
        inputInfoHandle = new PlusInputInfoHandle(this);
        jcbInputSource.addItemListener(this);
        jbApply.addActionListener(this);
        jbRefresh.addActionListener(this);
        // The device type is read here from the status bean, while the rest of the class reads it
        // from the input bean.
        int deviceType=statusInfoBean.getDeviceType();
        int inputType=-1;
        switch(deviceType)
        {
            // Device type 1156 always gets the tuner pane's listeners. Types 1201 and 1211 get
            // them only when the input type is 7.
            case 1156:tunerInfoPane.initListener();break;
            case 1201:
            case 1211:
                inputType = inputInfoBean.getInputType();
                switch(inputType)
                {
                    // Falls through into default, which only breaks, so case 7 just calls
                    // initListener once.
                    case 7:
                        tunerInfoPane.initListener();
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void displayValues() {
        // With no input bean there is nothing to show, so the widgets keep their built-in empty
        // values.
        if(inputInfoBean == null) {
            return;
        }

        try {
            int deviceType = inputInfoBean.getDeviceType();
            int inputType = inputInfoBean.getInputType();
            int inputSource = inputInfoBean.getInputSource();
            // Runs for every device type, before the switch, so the source combo is filled even
            // for types without a tuner or multiplexer row.
            displayInputSource(inputSource);

            switch (deviceType) {
                case 1152:
                case 1153:
                case 1154:
                case 1155:
                case 1156:
                    tunerInfoPane.displayTunerParameter();
                    break;
                case 1201:
                case 1211:
                    // Only 1201 and 1211 have the Processing Enable combo built, so the
                    // multiplexer value is shown only for those types.
                    int multiplexer = inputInfoBean.getMultiplexer();
                    displayMultiplexer(multiplexer);
                    tunerInfoPane.displayTunerParameter();
                    break;
            }
            // Runs after the source and multiplexer updates. Any exception from the whole sequence
            // is printed and logged, and the widgets that were already filled keep their values.
            getBitRateBound(deviceType, inputType);
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().getLog(TM3000PlusInputInfoPane.class).error(e);
        }
    }

    @Override
    protected NPanel buildInputInfoPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new BorderLayout());

        pane.add(buildInfoPane(), BorderLayout.CENTER);
        return pane;
    }

    /**
     * Places the source/threshold column at grid cell (0,0) and the tuner pane at (1,0) with
     * gridheight 2, so the tuner pane sits to the right.
     */
    private NPanel buildInfoPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        c.fill = GridBagConstraints.BOTH;

        c.gridheight = 1;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(buildInputSourceAndBitRateBoundPane(), c);
        c.gridheight = 2;
        c.gridx = 1;
        // tunerInfoPane is created here, so initListener and displayValues can reach it only after
        // this build has run.
        tunerInfoPane = new TM3000PlusInputTunerInfoPane(inputInfoBean);
        pane.add(tunerInfoPane, c);

        return pane;
    }

    private NPanel buildInputSourceAndBitRateBoundPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        c.fill = GridBagConstraints.BOTH;

        c.gridx = 0;
        c.gridy = 0;
        NPanel inputSourcePane = buildInputSourcePane();
        // Fixed preferred sizes (355x80 and 355x174) keep the two stacked boxes the same width
        // whatever rows they hold.
        inputSourcePane.setPreferredSize(new Dimension(355, 80));
        pane.add(inputSourcePane, c);

        c.gridx = 0;
        c.gridy = 1;
        NPanel totoleBitRateBoundPane = buildTotalBitRateBoundPane();
        totoleBitRateBoundPane.setPreferredSize(new Dimension(355, 174));
        pane.add(totoleBitRateBoundPane, c);
        return pane;
    }


    private NPanel buildInputSourcePane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);

        NLabel jlInputSource = new NLabel(LanguageProSet.getInstance().getLanProperty(
                "Input Source"), SwingConstants.LEFT);
        jlInputSource.setPreferredSize(new Dimension(120, 20));
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlInputSource, c);

        jcbInputSource = new NComboBox();
        jcbInputSource.setPreferredSize(new Dimension(194, 20));
        // The combo is added to the panel for the listed device types only, and stays disabled for
        // 1151 to 1156. Types 1201 and 1211 also get the Processing Enable row and combo. For any
        // other type neither combo is placed in the panel.
        switch (getDeviceType()) {
            case 1151:
            case 1152:
            case 1153:
            case 1154:
            case 1155:
            case 1156:
                jcbInputSource.setEnabled(false);
                c.gridx = 1;
                pane.add(jcbInputSource, c);
                break;
            case 1201:
            case 1211:
                jcbInputSource.setEnabled(true);
                c.gridx = 1;
                pane.add(jcbInputSource, c);
                NLabel jlMultiplexer = new NLabel(LanguageProSet.getInstance().getLanProperty(
                        "Processing Enable"));
                jlMultiplexer.setPreferredSize(new Dimension(120, 20));
                c.gridx = 0;
                c.gridy = 1;
                pane.add(jlMultiplexer, c);

                // jcbRemuxEnable is assigned only in this branch, so for device types other than
                // 1201 and 1211 it stays null.
                jcbRemuxEnable = new NComboBox();
                jcbRemuxEnable.setPreferredSize(new Dimension(194, 20));
                // The order matters: index 0 is "Yes" and index 1 is "No". setMultiplexerBy and
                // setMultiplexer select by index with the multiplexer value, so 0 shows "Yes" and
                // 1 shows "No".
                jcbRemuxEnable.addItem("Yes");
                jcbRemuxEnable.addItem("No");

                c.gridx = 1;
                pane.add(jcbRemuxEnable, c);
                break;
        }

        pane.setBorder(BorderFactory.createTitledBorder(""));
        return pane;
    }

    private NPanel buildTotalBitRateBoundPane() {
        int inputType = inputInfoBean.getInputType();
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);

        // Row counter shared by the sections below. Each added label/field pair advances it by
        // one, so sections stack in the order tuner, ASI, then ASI-2 or DS3.
        int gridy = 0;
        int deviceType = inputInfoBean.getDeviceType();

        // Example: device 1211 with input type 5 gets the tuner rows. Device 1211 with input type
        // 1 skips them, as does 1155. Devices 1152, 1153, 1154 and 1156 get them whatever their
        // input type.
        if ((deviceType == 1211
                && ((inputType == 3)
                      || (inputType == 5)
                      || (inputType == 6)
                      || (inputType == 4)
                      || (inputType == 7)))
           || (deviceType == 1152)
           || (deviceType == 1154)
           || (deviceType == 1153)
           || (deviceType == 1156)) {
            NLabel jtlTotaleBitRateBound_Tuner = new NLabel(LanguageProSet.getInstance()
                    .getLanProperty("Tuner Total Bit Rate")
                    + "(Mbps)", SwingConstants.LEFT);
            jtlTotaleBitRateBound_Tuner.setPreferredSize(new Dimension(190, 20));
            c.gridx = 0;
            c.gridy = gridy;
            pane.add(jtlTotaleBitRateBound_Tuner, c);
            // Only the fields whose section is built get assigned. The getters and setters for
            // sections that are not built work on a null field.
            jtfTotaleBitRateBound_Tuner = new JFractionField("", 3, 0, 150, 6, 0, 999999,
                    "000000");
            jtfTotaleBitRateBound_Tuner.setFraction("");
            jtfTotaleBitRateBound_Tuner.setSize(new Dimension(70, 20));
            c.gridx = 1;
            pane.add(jtfTotaleBitRateBound_Tuner, c);
            gridy++;

            NLabel jtLErrorBitRateBound_Tuner = new NLabel(LanguageProSet.getInstance()
                    .getLanProperty("Tuner Tolerated Error")
                    + "(Mbps)", SwingConstants.LEFT);
            jtLErrorBitRateBound_Tuner.setPreferredSize(new Dimension(190, 20));
            c.gridx = 0;
            c.gridy = gridy;
            pane.add(jtLErrorBitRateBound_Tuner, c);
            jtfErrorBitRateBound_Tuner = new JFractionField("", 1, -1, 1, 6, 0, 999999,
                    "000000");
            jtfErrorBitRateBound_Tuner.setFraction("");
            jtfErrorBitRateBound_Tuner.setSize(new Dimension(70, 20));
            c.gridx = 1;
            pane.add(jtfErrorBitRateBound_Tuner, c);
            gridy++;

        }

        NLabel jtlTotaleBitRateBound_ASI;
        NLabel jtlErrorBitRateBound_ASI;
        // The ASI pair exists for 1151, 1201 and 1211. Input type 1 labels it ASI-1, because a
        // second ASI-2 pair is added below for that case.
        if ((getDeviceType() == 1201)
            || (getDeviceType() == 1211)
            || (getDeviceType() == 1151)) {
            if (inputType == 1) {
                jtlTotaleBitRateBound_ASI = new NLabel(LanguageProSet.getInstance()
                        .getLanProperty("ASI-1 Total Bit Rate")
                        + "(Mbps)", SwingConstants.LEFT);
                jtlErrorBitRateBound_ASI = new NLabel(LanguageProSet.getInstance()
                        .getLanProperty("ASI-1 Tolerated Error") + "(Mbps)",
                        SwingConstants.LEFT);
            } else {
                jtlTotaleBitRateBound_ASI = new NLabel(LanguageProSet.getInstance()
                        .getLanProperty("ASI Total Bit Rate") + "(Mbps)",
                        SwingConstants.LEFT);
                jtlErrorBitRateBound_ASI = new NLabel(LanguageProSet.getInstance()
                        .getLanProperty("ASI Tolerated Error") + "(Mbps)",
                        SwingConstants.LEFT);
            }
            jtlTotaleBitRateBound_ASI.setPreferredSize(new Dimension(190, 20));
            c.gridx = 0;
            c.gridy = gridy;
            pane.add(jtlTotaleBitRateBound_ASI, c);
            jtfTotaleBitRateBound_ASI = new JFractionField("", 3, 0, 150, 6, 0, 999999,
                    "000000");
            jtfTotaleBitRateBound_ASI.setFraction("");
            jtfTotaleBitRateBound_ASI.setSize(new Dimension(70, 20));
            c.gridx = 1;
            pane.add(jtfTotaleBitRateBound_ASI, c);
            gridy++;

            jtlErrorBitRateBound_ASI.setPreferredSize(new Dimension(190, 20));
            c.gridx = 0;
            c.gridy = gridy;
            pane.add(jtlErrorBitRateBound_ASI, c);
            jtfErrorBitRateBound_ASI = new JFractionField("", 1, -1, 1, 6, 0, 999999,
                    "000000");
            jtfErrorBitRateBound_ASI.setFraction("");
            jtfErrorBitRateBound_ASI.setSize(new Dimension(70, 20));
            c.gridx = 1;
            pane.add(jtfErrorBitRateBound_ASI, c);
            gridy++;
        }

        // The last section depends on the device: 1211 adds ASI-2 rows for input type 1 or DS3
        // rows for input type 2, and 1155 always adds DS3 rows. Other combinations end after the
        // sections above.
        switch (deviceType) {
            case 1211:
                if (inputType == 1) {
                    NLabel jtlTotaleBitRateBound_ASI2 = new NLabel(LanguageProSet
                            .getInstance().getLanProperty("ASI-2 Total Bit Rate")
                            + "(Mbps)", SwingConstants.LEFT);
                    jtlTotaleBitRateBound_ASI2.setPreferredSize(new Dimension(190, 20));
                    c.gridx = 0;
                    c.gridy = gridy;
                    pane.add(jtlTotaleBitRateBound_ASI2, c);
                    jtfTotaleBitRateBound_ASI2 = new JFractionField("", 3, 0, 150, 6,
                            0, 999999, "000000");
                    jtfTotaleBitRateBound_ASI2.setFraction("");
                    jtfTotaleBitRateBound_ASI2.setSize(new Dimension(70, 20));
                    c.gridx = 1;

                    pane.add(jtfTotaleBitRateBound_ASI2, c);
                    gridy++;

                    NLabel jtLErrorBitRateBound_ASI2 = new NLabel(LanguageProSet
                            .getInstance().getLanProperty("ASI-2 Tolerated Error")
                            + "(Mbps)", SwingConstants.LEFT);
                    jtLErrorBitRateBound_ASI2.setPreferredSize(new Dimension(190, 20));
                    c.gridx = 0;
                    c.gridy = gridy;
                    pane.add(jtLErrorBitRateBound_ASI2, c);
                    jtfErrorBitRateBound_ASI2 = new JFractionField("", 1, -1, 1, 6, 0,
                            999999, "000000");
                    jtfErrorBitRateBound_ASI2.setFraction("");
                    jtfErrorBitRateBound_ASI2.setSize(new Dimension(70, 20));
                    c.gridx = 1;
                    pane.add(jtfErrorBitRateBound_ASI2, c);
                } else if (inputType == 2) {
                    // gridy is passed by value, so the helper's own increment does not flow back.
                    // The DS3 rows are always the last ones added.
                    buildDS3TotaleBitRatePanel( pane, gridy, c );
                }
                break;
            case 1155:
                buildDS3TotaleBitRatePanel( pane, gridy, c );
                break;
        }
        pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance()
                .getLanProperty("Bit Rate Threshold")));
        return pane;
    }
    /**
     * Adds the DS3 total and tolerated-error rows starting at the given row. It assigns the two
     * DS3 field members and returns the same pane it was given.
     */
    private NPanel buildDS3TotaleBitRatePanel( NPanel pane, int gridy, GridBagConstraints c ){
        NLabel jtlTotaleBitRateBound_DS3 = new NLabel(LanguageProSet.getInstance()
                .getLanProperty("DS3 Total Bit Rate")
                + "(Mbps)", SwingConstants.LEFT);

        jtlTotaleBitRateBound_DS3.setPreferredSize(new Dimension(190, 20));
        c.gridx = 0;
        c.gridy = gridy;
        pane.add(jtlTotaleBitRateBound_DS3, c);
        jtfTotaleBitRateBound_DS3 = new JFractionField("", 3, 0, 150, 6, 0, 999999,
                "000000");
        jtfTotaleBitRateBound_DS3.setFraction("");
        jtfTotaleBitRateBound_DS3.setSize(new Dimension(70, 20));
        c.gridx = 1;

        pane.add(jtfTotaleBitRateBound_DS3, c);
        // Only the local copy changes, placing the error row directly below the total row.
        gridy++;

        NLabel jtLErrorBitRateBound_DS3 = new NLabel(LanguageProSet.getInstance()
                .getLanProperty("DS3 Tolerated Error")
                + "(Mbps)", SwingConstants.LEFT);

        jtLErrorBitRateBound_DS3.setPreferredSize(new Dimension(190, 20));
        c.gridx = 0;
        c.gridy = gridy;
        pane.add(jtLErrorBitRateBound_DS3, c);
        jtfErrorBitRateBound_DS3 = new JFractionField("", 1, -1, 1, 6, 0, 999999,
                "000000");
        jtfErrorBitRateBound_DS3.setFraction("");
        jtfErrorBitRateBound_DS3.setSize(new Dimension(70, 20));
        c.gridx = 1;
        pane.add(jtfErrorBitRateBound_DS3, c);
        return pane;

    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object o = e.getSource();
        int deviceType = inputInfoBean.getDeviceType();
        int inputType = inputInfoBean.getInputType();

        // Apply is refused with a warning dialog for users whose role is 2. Every other role goes
        // to the handle.
        if (o == jbApply) {
            AgentDelegateIF agentIF = inputServiceIF.getAgentDelegateIF();
            TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
            UserManagerIF userManagerIF = agent.getBaseServiceIF().getUserIF();
            UserInfo currentUser = userManagerIF.getCurrentUser();
            if (currentUser.getRole() != 2) {
                inputInfoHandle.applyInputInfo();
            } else {
                MyOptionPane.showMessageDialog(this, LanguageProSet.getInstance()
                        .getLanProperty("No Permissions"), LanguageProSet.getInstance()
                        .getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
            }
        } else if (o == jbRefresh) {
            // Refresh passes the device and input type read from the bean at click time.
            inputInfoHandle.refreshAction(deviceType, inputType);
        }
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        Object o = e.getSource();
        // A selection change fires one DESELECTED and one SELECTED event, so filtering on SELECTED
        // runs the body once per change.
        if ((o == jcbInputSource) && (e.getStateChange() == ItemEvent.SELECTED)) {
            int inputType = inputInfoBean.getInputType();
            int inputSource = this.getInputSource();
            int curInputsource = this.getCurInputSource();
            // setMultiplexerBy runs only when the code differs from the last one seen.
            // Re-selecting the same source therefore leaves the remux combo alone.
            if (curInputsource != inputSource) {
                this.setMultiplexerBy(inputSource, inputType);
                curInputSource = inputSource;
            }

            // Example: input type 1 with "ASI-2 Input" gives code 0, but type 1 is excluded, so
            // neither tuner nor DS3 branch is taken. With input type 3 the same code 0 shows the
            // tuner pane.
            if (((inputSource == 0)
                 || (inputSource == 4))
                && (inputType != 1)) {
                List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();

                tunerInputInfos.get(0);
                tunerInfoPane.setTunerInputInfo();
                tunerInfoPane.setVisible(true);
            } else if (((inputSource == 3) || (inputSource == 6))) {
                List<DS3InputInfo> ds3InputInfos = inputInfoBean.getDs3InputInfos();
                DS3InputInfo ds3InputInfo = ds3InputInfos.get(0);
                tunerInfoPane.setDS3InputInfo(ds3InputInfo);
                tunerInfoPane.setVisible(true);
            } else if ((inputType == 3)
                       || (inputType == 5)
                       || (inputType == 6)
                       || (inputType == 4)
                       || (inputType == 7)) {
                tunerInfoPane.setVisible(false);
            } else if (inputType == 2) {
                tunerInfoPane.setVisible(false);
            }
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        Object o = evt.getSource();
        String propertyName = evt.getPropertyName();
        Object newValue = evt.getNewValue();

        // Dispatches on the source class and then on the property name. Names that match no branch
        // are ignored.
        if (o instanceof TM3000PlusInputInfoBean) {
            if ("tunerInputInfos".equals(propertyName)) {
                tunerInfoPane.setTunerInputInfo();
                // A tuner list change also rebuilds the source combo, since the set of shown
                // inputs may follow it.
                displayInputSource(inputInfoBean.getInputSource());
            } else if ("inputSource".equals(propertyName)) {
                displayInputSource(inputInfoBean.getInputSource());

            } else if (propertyName.equals("workMode")) {
                // The cast assumes the bean fires workMode with an Integer new value. A null value
                // would fail when it is unboxed into the int parameter.
                Integer workMode = (Integer) newValue;
                setMultiplexerStatue(workMode);
            } else if (propertyName.equals("ds3InputInfos")) {
                displayValues();
            }
        } else if (o instanceof TM3000PlusBoundBitRateBean) {
            if ("asiInputTotleBoundBitRate".equals(propertyName)) {
                // The ASI bounds arrive as a List, and only its first element is shown. The tuner
                // and DS3 bounds arrive as single values and are turned into text with toString.
                setTotaleBitRateBound_ASI((String) ((List) newValue).get(0));
            } else if ("asiInputErrorBoundBitRate".equals(propertyName)) {
                setErrorBitRateBound_ASI((String) ((List) newValue).get(0));
            } else if ("tunerInputTotleBoundBitRate".equals(propertyName)) {
                setTotaleBitRateBound_Tuner(newValue.toString());
            } else if ("tunerInputErrorBoundBitRate".equals(propertyName)) {
                setErrorBitRateBound_Tuner(newValue.toString());
            } else if ("ds3InputTotleBoundBitRate".equals(propertyName)) {
                setTotaleBitRateBound_DS3(newValue.toString());
            } else if ("ds3InputErrorBoundBitRate".equals(propertyName)) {
                setErrorBitRateBound_DS3(newValue.toString());
            }
        }
    }

    /**
     * The workMode argument is not used. displayInputSource asks getWorkMode again, so the combo
     * is rebuilt from the freshly read mode.
     */
    private void setMultiplexerStatue(int workMode) {
        displayInputSource(inputInfoBean.getInputSource());
    }

    /**
     * Clears and refills the source combo with the labels for the device and input type. Each
     * combined entry is added only when workMode is 1. Example: device 1211, input type 2,
     * workMode 1 gives "ASI Input", "DS3 Input", "ASI Input+DS3 Input". For 1201, or any unlisted
     * combination, the combo is left empty.
     */
    private void getInputSource(int deviceType, int inputType, int workMode) {
        jcbInputSource.removeAllItems();
        switch (deviceType) {
            case 1152:
            case 1154:
            case 1153:
            case 1156:
                jcbInputSource.addItem("Tuner Input");
                break;
            case 1151:
                jcbInputSource.addItem("ASI Input");
                break;
            case 1155:
                jcbInputSource.addItem("DS3 Input");
                break;
            case 1211:
                switch (inputType) {
                    case 1:
                        jcbInputSource.addItem("ASI-1 Input");
                        jcbInputSource.addItem("ASI-2 Input");
                        if (workMode == 1) {
                            jcbInputSource.addItem("ASI-1 Input+ASI-2 Input");
                        }
                        break;
                    case 2:
                        jcbInputSource.addItem("ASI Input");
                        jcbInputSource.addItem("DS3 Input");
                        if (workMode == 1) {
                            jcbInputSource.addItem("ASI Input+DS3 Input");
                        }
                        break;
                    case 7:
                    case 3:
                    case 6:
                    case 5:
                    case 4:
                        jcbInputSource.addItem("Tuner Input");
                        jcbInputSource.addItem("ASI Input");
                        if (workMode == 1) {
                            jcbInputSource.addItem("ASI Input+Tuner Input");
                        }
                        break;
                }
                break;
        }
    }

    private void displayInputSource(final int inputSource) {
        int deviceType = inputInfoBean.getDeviceType();
        int inputType = inputInfoBean.getInputType();
        // The work mode is read before the thread check. A call from another thread therefore
        // reads it once there and again when the posted runnable re-enters on the event thread.
        final int workMode = this.getWorkMode();
        try {
            // The combo is changed only on the event thread. From any other thread the same call
            // is queued with invokeLater and runs later, so callers cannot assume the combo is
            // updated on return.
            if (SwingUtilities.isEventDispatchThread()) {
                // The combo must be refilled before selecting, since setInputSource selects by
                // label and a label not in the list is not selected.
                getInputSource(deviceType, inputType, workMode);
                setInputSource(inputSource);
            } else {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        displayInputSource(inputSource);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same event-thread hand-off as displayInputSource.
     */
    private void displayMultiplexer(final int multiplexer) {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                setMultiplexer(multiplexer);
            } else {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        displayMultiplexer(multiplexer);

                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setInputSource(int inputSource) {
        int inputType = inputInfoBean.getInputType();

        // -1 means no source is known, so the combo is disabled. getInputSource then also reports
        // -1 because it checks isEnabled.
        if (inputSource == -1) {
            jcbInputSource.setEnabled(false);
        } else {
            // Turns a code back into a label for the input type. Example: input type 1 with code 0
            // selects "ASI-2 Input", while input type 3 with code 0 selects "Tuner Input". Codes
            // not listed for the type leave the selection as it is.
            switch (inputType) {
                case 1:
                    if (inputSource == 1) {
                        jcbInputSource.setSelectedItem("ASI-1 Input");
                    } else if (inputSource == 0) {
                        jcbInputSource.setSelectedItem("ASI-2 Input");
                    } else if (inputSource == 4) {
                        jcbInputSource.setSelectedItem("ASI-1 Input+ASI-2 Input");
                    }
                    break;
                case 2:
                    if (inputSource == 1) {
                        jcbInputSource.setSelectedItem("ASI Input");
                    } else if (inputSource == 3) {
                        jcbInputSource.setSelectedItem("DS3 Input");
                    } else if (inputSource == 6) {
                        jcbInputSource.setSelectedItem("ASI Input+DS3 Input");
                    }
                    break;
                case 7:
                case 3:
                case 6:
                case 5:
                case 4:
                    if (inputSource == 1) {
                        jcbInputSource.setSelectedItem("ASI Input");
                    } else if (inputSource == 0) {
                        jcbInputSource.setSelectedItem("Tuner Input");
                    } else if (inputSource == 4) {
                        jcbInputSource.setSelectedItem("ASI Input+Tuner Input");
                    }
                    break;
            }
            // After the selection, the remux combo is brought in line with the new source.
            setMultiplexerBy(inputSource, inputType);
        }
    }

    private void setMultiplexerBy(int inputSource, int inputType) {
        int workMode = inputInfoBean.getWorkMode();
        int multiplexer = inputInfoBean.getMultiplexer();
        switch (inputType) {
            case 1:
                // A combined source (code 4) forces "Yes" and locks the combo. Otherwise the
                // device's multiplexer index is shown, and the combo is editable only in work mode
                // 1.
                if (inputSource == 4) {
                    jcbRemuxEnable.setSelectedItem("Yes");
                    jcbRemuxEnable.setEnabled(false);
                } else {
                    jcbRemuxEnable.setSelectedIndex(multiplexer);
                    if (workMode == 1) {
                        jcbRemuxEnable.setEnabled(true);
                    } else
                        jcbRemuxEnable.setEnabled(false);
                }
                break;
            // For input type 2 both branches select the multiplexer index, and the combo's enabled
            // state is not changed here.
            case 2:
                if (inputSource == 6) {
                    jcbRemuxEnable.setSelectedIndex(multiplexer);
                } else {
                    jcbRemuxEnable.setSelectedIndex(multiplexer);
                }
                break;
            case 7:
            case 3:
            case 6:
            case 5:
            case 4:
                if (inputSource == 4) {
                    jcbRemuxEnable.setSelectedItem("Yes");
                    jcbRemuxEnable.setEnabled(false);
                } else {
                    jcbRemuxEnable.setSelectedIndex(multiplexer);
                    if (workMode == 1) {
                        jcbRemuxEnable.setEnabled(true);
                    } else
                        jcbRemuxEnable.setEnabled(false);
                }
                break;
        }
    }

    /**
     * Maps the remux choice to the value passed on for the device. Any selection other than "Yes",
     * including no selection, gives the "No" value.
     */
    public int getRemuxEnable() {
        int selRemuxEnable = -1;
        String selItem = (String) jcbRemuxEnable.getSelectedItem();
        if ("Yes".equals(selItem)) {
            selRemuxEnable = 4369;
        } else {
            selRemuxEnable = 4112;
        }
        return selRemuxEnable;
    }

    private void setMultiplexer(int multiplexer) {
        // -1 disables the combo. A value of 0 selects "Yes", and any other value selects "No".
        if (multiplexer == -1) {
            jcbRemuxEnable.setEnabled(false);
        } else {
            switch (multiplexer) {
                case 0:
                    jcbRemuxEnable.setSelectedIndex(0);
                    break;
                default:
                    jcbRemuxEnable.setSelectedIndex(1);
                    // With remux off, a combined tuner or DS3 source is moved back to plain "ASI
                    // Input". That selection fires itemStateChanged, which updates the tuner pane.
                    String selItem = (String) jcbInputSource.getSelectedItem();
                    if ("ASI Input+Tuner Input".equals(selItem)
                        || "ASI Input+DS3 Input".equals(selItem)) {
                        jcbInputSource.setSelectedItem("ASI Input");
                    }
                    break;
            }
        }
    }

    private void getBitRateBound(int deviceType, int inputType) {

        TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) inputServiceIF
                .getAgentDelegateIF();

        // Reads the bounds from the agent's status bean. This local hides the field of the same
        // name.
        TM3000PlusStatusInfoBean statusInfoBean = agent.getStatusInfoBean();

        // Device 1211 always fills the first ASI pair here. The switch below then adds the pair
        // for its input type: ASI-2 for type 1, DS3 for type 2, tuner for types 3 to 7.
        if (deviceType == 1211) {
            setTotaleBitRateBound_ASI(statusInfoBean);
        }
        switch (deviceType) {

            case 1151:
                setTotaleBitRateBound_ASI(statusInfoBean);
                break;
            case 1152:
            case 1154:
            case 1153:
            case 1156:
                setTotaleBitRateBound_Tuner(statusInfoBean);
                break;
            case 1155:
                setTotaleBitRateBound_DS3(statusInfoBean);
                break;
            case 1211:
                switch (inputType) {
                    case 1:
                        setTotaleBitRateBound_ASI2(statusInfoBean);
                        break;
                    case 2:
                        setTotaleBitRateBound_DS3(statusInfoBean);
                        break;
                    case 7:
                    case 3:
                    case 6:
                    case 5:
                    case 4:
                        setTotaleBitRateBound_Tuner(statusInfoBean);
                        break;
                }
                break;
        }
    }

    /**
     * Uses index 0 of the ASI lists, and the ASI-2 variant below uses index 1. Each list needs
     * that many entries, or get throws.
     */
    private void setTotaleBitRateBound_ASI(TM3000PlusStatusInfoBean statusInfoBean) {
        setTotaleBitRateBound_ASI(statusInfoBean.getBoundBitRateBean()
                .getAsiTotalBitRates().get(0));
        setErrorBitRateBound_ASI(statusInfoBean.getBoundBitRateBean()
                .getAsiErrorBitRates().get(0));
    }

    private void setTotaleBitRateBound_Tuner(TM3000PlusStatusInfoBean statusInfoBean) {
        setTotaleBitRateBound_Tuner(statusInfoBean.getBoundBitRateBean()
                .getTunerTotalBitRate());
        setErrorBitRateBound_Tuner(statusInfoBean.getBoundBitRateBean()
                .getTunerErrorBitRate());
    }

    private void setTotaleBitRateBound_DS3(TM3000PlusStatusInfoBean statusInfoBean) {
        setTotaleBitRateBound_DS3(statusInfoBean.getBoundBitRateBean()
                .getDs3TotolBitRate());
        setErrorBitRateBound_DS3(statusInfoBean.getBoundBitRateBean().getDs3ErrorBitRate());
    }

    private void setTotaleBitRateBound_ASI2(TM3000PlusStatusInfoBean statusInfoBean) {
        setTotaleBitRateBound_ASI2(statusInfoBean.getBoundBitRateBean()
                .getAsiTotalBitRates().get(1));
        setErrorBitRateBound_ASI2(statusInfoBean.getBoundBitRateBean()
                .getAsiErrorBitRates().get(1));
    }

    /**
     * Turns a combo label into its input-source code, returning -1 for any other label. Several
     * labels share a code: 1 for "ASI Input" and "ASI-1 Input", 0 for "Tuner Input" and "ASI-2
     * Input", 4 for both two-input combinations. The input type is needed to read a code back.
     */
    public int getInputSourceItem(String selectedItem) {
        if (selectedItem.equals("ASI Input")) {
            return 1;
        } else if (selectedItem.equals("DS3 Input")) {
            return 3;
        } else if (selectedItem.equals("Tuner Input")) {
            return 0;
        } else if (selectedItem.equals("ASI-1 Input")) {
            return 1;
        } else if (selectedItem.equals("ASI-2 Input")) {
            return 0;
        } else if (selectedItem.equals("ASI Input+DS3 Input")) {
            return 6;
        } else if (selectedItem.equals("ASI Input+Tuner Input")) {
            return 4;
        } else if (selectedItem.equals("ASI-1 Input+ASI-2 Input")) {
            return 4;
        }
        return -1;
    }

    /**
     * Returns the selected label itself rather than its code, and throws if nothing is selected.
     */
    public String getJcbInputSource(){

    	return jcbInputSource.getSelectedItem().toString();
    }
    /**
     * Maps the same labels as getInputSourceItem, with two differences: a disabled combo gives -1,
     * and any unlisted label falls to 6, which is the code of "ASI Input+DS3 Input". Example:
     * "ASI-1 Input+ASI-2 Input" gives 4.
     */
    public int getInputSource() {
        if (jcbInputSource.isEnabled()) {
            String item = (String) jcbInputSource.getSelectedItem();
            if (item.equals("ASI Input")) {
                return 1;
            } else if (item.equals("DS3 Input")) {
                return 3;
            } else if (item.equals("Tuner Input")) {
                return 0;
            } else if (item.equals("ASI Input+Tuner Input")) {
                return 4;
            } else if (item.equals("ASI-1 Input")) {
                return 1;
            } else if (item.equals("ASI-2 Input")) {
                return 0;
            } else if (item.equals("ASI-1 Input+ASI-2 Input")) {
                return 4;
            } else {
                return 6;
            }
        } else {
            return -1;
        }
    }

    public int getWorkMode() {
        int workMode;
        AgentDelegateIF agentIF = inputServiceIF.getAgentDelegateIF();
        TM3000PlusAgentDelegate agent = (TM3000PlusAgentDelegate) agentIF;
        // In agent status 3 the cached mux info is used instead of an SNMP query
        if (agent.getStatus() == 3) {
            TM3000PlusMuxInfoBean muxInfoBean = agent.getMuxInfoBean();
            workMode = muxInfoBean.getWorkMode();
        } else {
            // The query uses the fixed OID below against the agent's IP. When called from
            // displayInputSource it runs on whichever thread made that call.
            SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
            String targetIp = agent.getIp();
            workMode = snmpManagerIF.getIntParameterBy(
                    "1.3.6.1.4.1.1070.3.1.1.102.3.15.0", targetIp);
        }
        return workMode;
    }

    public TM3000PlusInputInfoBean getInputInfoBean() {
        return inputInfoBean;
    }

    public TM3000PlusInputServiceIF getInputServiceIF() {
        return inputServiceIF;
    }

    public String getTotaleBitRateBound_ASI() {
        return jtfTotaleBitRateBound_ASI.getFraction();
    }

    private void setTotaleBitRateBound_ASI(String totalBitRateBound_Asi) {
        // A null value is ignored, so the field keeps what it showed before. The other setters
        // below follow the same rule.
        if (totalBitRateBound_Asi != null)
            jtfTotaleBitRateBound_ASI.setFraction(totalBitRateBound_Asi);
    }

    public String getErrorBitRateBound_ASI() {
        return jtfErrorBitRateBound_ASI.getFraction();
    }

    private void setErrorBitRateBound_ASI(String errorBitRateBound_ASI) {
        if (errorBitRateBound_ASI != null)
            jtfErrorBitRateBound_ASI.setFraction(errorBitRateBound_ASI);
    }

    public String getTotaleBitRateBound_DS3() {
        return jtfTotaleBitRateBound_DS3.getFraction();
    }

    private void setTotaleBitRateBound_DS3(String totalBitRateBound_DS3) {
        if (totalBitRateBound_DS3 != null)
            jtfTotaleBitRateBound_DS3.setFraction(totalBitRateBound_DS3);
    }

    public String getErrorBitRateBound_DS3() {
        return jtfErrorBitRateBound_DS3.getFraction();
    }

    private void setErrorBitRateBound_DS3(String errorBitRateBound_DS3) {
        if (errorBitRateBound_DS3 != null)
            jtfErrorBitRateBound_DS3.setFraction(errorBitRateBound_DS3);
    }

    public String getTotaleBitRateBound_Tuner() {
        return jtfTotaleBitRateBound_Tuner.getFraction();
    }

    private void setTotaleBitRateBound_Tuner(String totalBitRateBound_Tuner) {
        if (totalBitRateBound_Tuner != null)
            jtfTotaleBitRateBound_Tuner.setFraction(totalBitRateBound_Tuner);
    }

    public String getErrorBitRateBound_Tuner() {
        return jtfErrorBitRateBound_Tuner.getFraction();
    }

    private void setErrorBitRateBound_Tuner(String errorBitRateBound_Tuner) {
        if (errorBitRateBound_Tuner != null)
            jtfErrorBitRateBound_Tuner.setFraction(errorBitRateBound_Tuner);
    }

    public String getTotaleBitRateBound_ASI2() {
        return jtfTotaleBitRateBound_ASI2.getFraction();
    }

    private void setTotaleBitRateBound_ASI2(String totalBitRateBound_ASI2) {
        if (totalBitRateBound_ASI2 != null) {
            jtfTotaleBitRateBound_ASI2.setFraction(totalBitRateBound_ASI2);
        }
    }

    public String getErrorBitRateBound_ASI2() {
        return jtfErrorBitRateBound_ASI2.getFraction();
    }

    private void setErrorBitRateBound_ASI2(String errorBitRateBound_ASI2) {
        if (errorBitRateBound_ASI2 != null) {
            jtfErrorBitRateBound_ASI2.setFraction(errorBitRateBound_ASI2);
        }
    }

    public TM3000PlusInputTunerInfoPane getTunerInfoPane() {
        return tunerInfoPane;
    }

    private int getDeviceType() {
        // The device type comes from the input bean, so the build methods depend on that bean
        // being set before they run.
        return inputInfoBean.getDeviceType();
    }

    /**
     * Read by itemStateChanged to tell whether the input source actually changed since the last
     * SELECTED event.
     */
    private int getCurInputSource() {
        return curInputSource;
    }
}
