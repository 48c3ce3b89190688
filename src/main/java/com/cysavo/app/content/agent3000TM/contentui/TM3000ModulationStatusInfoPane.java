/*
 * Shows the live status of one modulated output as a read-only form. The form's layout is chosen
 * once, from the bean's device type and the output mode of its first modulation output entry.
 * Values arrive in two ways: as a whole snapshot passed to displayModulationStatusInfo, or as
 * single property changes this pane receives once initListener registers it on the QAM or COFDM
 * info object. Both paths go through per-field display methods, which move the work onto the Swing
 * event thread when needed. From there they call setters that format the raw integers: bit rates
 * become Mbps text, the constellation code becomes a name, and the status code becomes an icon
 * plus text. The status checkbox and text fields are shared by both layouts and exist only after
 * the matching build method has run.
 */
package com.cysavo.app.content.agent3000TM.contentui;

import com.cysavo.app.content.agent3000TM.contentmodel.TM3000OutputInfoBean;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.CofdmOutputInfo;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.QamOutputInfo;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class TM3000ModulationStatusInfoPane extends NPanel implements
        PropertyChangeListener {

    private static final long serialVersionUID = 1L;

    /**
     * Supplies the device type that picks the layout and the list of modulation outputs. Only the
     * entry at index 0 of that list is ever read, both when building the layout and in
     * initListener.
     */
    private TM3000OutputInfoBean outputInfoBean;

    /**
     * Used as a status indicator rather than an input: the status setters replace its icon and
     * text, and its border and focus painting are turned off when it is built. Both build methods
     * assign it, so it refers to whichever pane buildUI chose; with the blank fallback panel it
     * stays null.
     */
    private NCheckBox jcbOutStatus;
    private NTextField jtfValidBitRate;
    private NTextField jtfTotalBitRate;
    /**
     * The constellation and symbol rate fields are created only by buildQAMStatusPane, so in the
     * COFDM layout they stay null. The COFDM paths never call setConstellation or setSymbolRate.
     */
    private NTextField jtfConstellation;
    private NTextField jtfSymbolRate;
    private NTextField jtfRfFrequency;
    private NTextField jtfRfLevel;

    /**
     * Builds the layout at once, so the device type and output mode read at this moment decide the
     * pane for the life of the object, and a later mode change does not rebuild it. Listeners are
     * not registered here: callers must call initListener separately to get live updates.
     */
    public TM3000ModulationStatusInfoPane(TM3000OutputInfoBean outputInfoBean) {
        this.outputInfoBean = outputInfoBean;
        buildUI();
    }

    /**
     * 方法说明:初始化监听器<br>
     */
    public void initListener() {
        // Always uses the first modulation output entry. An empty list makes List.get(0) throw
        // IndexOutOfBoundsException.
        ModulationOutputInfo modulationOutputInfo = getModulationOutputInfo();
        int modulationOutputMode = modulationOutputInfo.getOutputMode();

        // Mode 1 attaches this pane to the QAM info object and mode 2 to the COFDM one. Any other
        // mode registers nothing, so the pane then changes only through
        // displayModulationStatusInfo.
        switch (modulationOutputMode) {
        case 1:
            QamOutputInfo qamOutputInfo = modulationOutputInfo
                    .getQamOutputInfo();
            // Existing listeners on the QAM object are cleared before this pane is added, so
            // calling initListener again does not leave this pane registered twice. The clearing
            // applies to every listener on that object, not only this pane.
            qamOutputInfo.removeAllPropertyChangeListeners();
            qamOutputInfo.addPropertyChangeListener(this);
            break;
        case 2:
            CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo
                    .getCofdmOutputInfo();
            // Same clear-then-add order for the COFDM object.
            cofdmOutputInfo.removeAllPropertyChangeListeners();
            cofdmOutputInfo.addPropertyChangeListener(this);
            break;
        default:
            break;
        }
    }

    /**
     * 方法说明: 显示调制输出状态信息<br>
     */
    public void displayModulationStatusInfo(
            final ModulationOutputInfo modulationOutputInfo) {
        // Off the event thread the method reposts itself with invokeLater, so the reposted call
        // runs on the event thread and takes the first branch. The catch covers only exceptions
        // thrown during the current call, which is why the reposted call has its own try. Unlike
        // the per-field display methods, failures here are also logged through LogManager.
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                setModulationStatusInfo(modulationOutputInfo);
            } else {
                // The snapshot object is captured, not its values: it is read only when the
                // runnable runs, so any change made to it after posting is what gets shown.
                Runnable runnable = new Runnable() {
                    public void run() {
                        displayModulationStatusInfo(modulationOutputInfo);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().getLog(getClass()).error(e);
        }
    }

    private void buildUI() {
        setLayout(new BorderLayout());
        NPanel modulationStatusPane;
        // Device types 1120, 1121 and 1122 always get the QAM layout, whatever the output mode.
        // Type 1811 chooses by the first entry's mode, and any other type gets an empty panel.
        // With the empty panel every field stays null, so display calls must not reach the setters
        // for such a device.
        int deviceType = getDeviceType();
        switch (deviceType) {
        case 1120:
        case 1121:
        case 1122:
            modulationStatusPane = buildQAMStatusPane();
            break;
        case 1811:
            // Mode 1 gives the QAM layout, mode 2 the COFDM layout, and any other mode a blank
            // panel with no fields created.
            int modulationOutputMode = getModulationOutputMode();
            switch (modulationOutputMode) {
            case 1:
                modulationStatusPane = buildQAMStatusPane();
                break;
            case 2:
                modulationStatusPane = buildCOFDMStatusPane();
                break;
            default:
                modulationStatusPane = new NPanel();
                break;
            }
            // This branch adds its own pane and returns early instead of reaching the shared add
            // at the end. Either way, exactly one pane is placed at CENTER.
            add(modulationStatusPane, BorderLayout.CENTER);
            return;
        default:
            modulationStatusPane = new NPanel();
            break;
        }
        add(modulationStatusPane, BorderLayout.CENTER);
    }

    private NPanel buildQAMStatusPane() {
        // One StringBuilder is reused for every label that has a unit suffix. The localized text
        // is appended, then the unit, then delete empties the builder before the next label.
        StringBuilder sb = new StringBuilder();
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        // A single constraints object is reused for every add. GridBagLayout copies the
        // constraints when a component is added, so changing gridx or gridy afterwards does not
        // move components already placed. Any field that is not reset, such as gridy, carries over
        // to the next add.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(5, 5, 5, 5);
        constraints.fill = GridBagConstraints.BOTH;

        jcbOutStatus = new NCheckBox();
        jcbOutStatus.setPreferredSize(new Dimension(150, 25));
        jcbOutStatus.setBorderPainted(false);
        jcbOutStatus.setFocusPainted(false);
        // The checkbox sits alone in column 0 on row 1, level with the middle row of label and
        // field pairs.
        constraints.gridx = 0;
        constraints.gridy = 1;
        pane.add(jcbOutStatus, constraints);

        sb.append(LanguageProSet.getInstance()
                .getLanProperty("Valid Bit Rate"));
        sb.append("(Mbps)");
        sb.trimToSize();
        NLabel jlValidBitRate = new NLabel(sb.toString(), NLabel.LEFT);
        jlValidBitRate.setPreferredSize(new Dimension(170, 20));
        constraints.gridx = 1;
        // Row 0 holds valid bit rate in columns 1 and 2 and max bit rate in columns 3 and 4. Only
        // gridx changes for the next three adds, so they stay on row 0.
        constraints.gridy = 0;
        pane.add(jlValidBitRate, constraints);
        sb.delete(0, sb.length());

        jtfValidBitRate = new NTextField();
        jtfValidBitRate.setPreferredSize(new Dimension(120, 20));
        jtfValidBitRate.setHorizontalAlignment(NTextField.RIGHT);
        jtfValidBitRate.setEditable(false);
        constraints.gridx = 2;
        pane.add(jtfValidBitRate, constraints);

        sb.append(LanguageProSet.getInstance()
                .getLanProperty("Max Bit Rate"));
        sb.append("(Mbps)");
        sb.trimToSize();
        NLabel jlTotalBitRate = new NLabel(sb.toString(), NLabel.LEFT);
        jlTotalBitRate.setPreferredSize(new Dimension(170, 20));
        constraints.gridx = 3;
        pane.add(jlTotalBitRate, constraints);
        sb.delete(0, sb.length());

        jtfTotalBitRate = new NTextField();
        jtfTotalBitRate
                .setPreferredSize(new Dimension(120, 20));
        jtfTotalBitRate.setHorizontalAlignment(NTextField.RIGHT);
        jtfTotalBitRate.setEditable(false);
        constraints.gridx = 4;
        pane.add(jtfTotalBitRate, constraints);

        sb.append(LanguageProSet.getInstance()
                .getLanProperty("RF Frequency"));
        sb.append("(KHz)");
        sb.trimToSize();
        NLabel jlRfFrequency = new NLabel(sb.toString(), NLabel.LEFT);
        jlRfFrequency.setPreferredSize(new Dimension(170, 20));
        constraints.gridx = 1;
        // Row 1 holds RF frequency in columns 1 and 2 and symbol rate in columns 3 and 4.
        constraints.gridy = 1;
        pane.add(jlRfFrequency, constraints);
        sb.delete(0, sb.length());

        jtfRfFrequency = new NTextField();
        jtfRfFrequency.setPreferredSize(new Dimension(120, 20));
        jtfRfFrequency.setHorizontalAlignment(NTextField.RIGHT);
        jtfRfFrequency.setEditable(false);
        constraints.gridx = 2;
        pane.add(jtfRfFrequency, constraints);

        sb.append(LanguageProSet.getInstance()
                .getLanProperty("Symbol Rate"));
        sb.append("(KBaud)");
        sb.trimToSize();
        NLabel jlSymbolRate = new NLabel(sb.toString(), NLabel.LEFT);
        jlSymbolRate.setPreferredSize(new Dimension(170, 20));
        constraints.gridx = 3;
        pane.add(jlSymbolRate, constraints);
        sb.delete(0, sb.length());

        jtfSymbolRate = new NTextField();
        jtfSymbolRate.setPreferredSize(new Dimension(120, 25));
        jtfSymbolRate.setHorizontalAlignment(NTextField.RIGHT);
        jtfSymbolRate.setEditable(false);
        constraints.gridx = 4;
        pane.add(jtfSymbolRate, constraints);

        // This label has no unit suffix, so it is built directly without the StringBuilder.
        NLabel jlConstellation = new NLabel(
                LanguageProSet.getInstance().getLanProperty(
                        "QAM Constellation"), NLabel.LEFT);
        jlConstellation.setPreferredSize(new Dimension(170, 20));
        constraints.gridx = 1;
        // Row 2 holds constellation in columns 1 and 2 and RF level in columns 3 and 4.
        constraints.gridy = 2;
        pane.add(jlConstellation, constraints);

        jtfConstellation = new NTextField();
        jtfConstellation
                .setPreferredSize(new Dimension(120, 20));
        jtfConstellation.setHorizontalAlignment(NTextField.RIGHT);
        jtfConstellation.setEditable(false);
        constraints.gridx = 2;
        pane.add(jtfConstellation, constraints);

        sb.append(LanguageProSet.getInstance()
                .getLanProperty("RF Level"));
        sb.append("(dBuv)");
        sb.trimToSize();
        NLabel jlRfLevel = new NLabel(sb.toString(), NLabel.LEFT);
        jlRfLevel.setPreferredSize(new Dimension(170, 20));
        constraints.gridx = 3;
        pane.add(jlRfLevel, constraints);
        sb.delete(0, sb.length());

        jtfRfLevel = new NTextField();
        jtfRfLevel.setPreferredSize(new Dimension(120, 20));
        jtfRfLevel.setHorizontalAlignment(NTextField.RIGHT);
        jtfRfLevel.setEditable(false);
        constraints.gridx = 4;
        pane.add(jtfRfLevel, constraints);

        // The titled border is the outer one and the 2-pixel empty border the inner one, which
        // puts padding between the title frame and the grid.
        Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
        Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet
                .getInstance().getLanProperty("Status 4 QAM"));
        Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
                emptyBorder);
        pane.setBorder(compoundBorder);
        return pane;
    }

    /**
     * Uses the same grid rules as the QAM pane but builds only two rows: no symbol rate or
     * constellation fields are created, and RF level moves up beside RF frequency.
     */
    private NPanel buildCOFDMStatusPane() {
        StringBuilder sb = new StringBuilder();
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(5, 5, 5, 5);
        constraints.fill = GridBagConstraints.BOTH;

        jcbOutStatus = new NCheckBox();
        jcbOutStatus.setPreferredSize(new Dimension(150, 25));
        jcbOutStatus.setBorderPainted(false);
        jcbOutStatus.setFocusPainted(false);
        constraints.gridx = 0;
        constraints.gridy = 1;
        pane.add(jcbOutStatus, constraints);

        sb.append(LanguageProSet.getInstance()
                .getLanProperty("Valid Bit Rate"));
        sb.append("(Mbps)");
        sb.trimToSize();
        NLabel jlValidBitRate = new NLabel(sb.toString(), NLabel.LEFT);
        jlValidBitRate.setPreferredSize(new Dimension(170, 20));
        constraints.gridx = 1;
        constraints.gridy = 0;
        pane.add(jlValidBitRate, constraints);
        sb.delete(0, sb.length());

        jtfValidBitRate = new NTextField();
        jtfValidBitRate
                .setPreferredSize(new Dimension(120, 20));
        jtfValidBitRate.setHorizontalAlignment(NTextField.RIGHT);
        jtfValidBitRate.setEditable(false);
        constraints.gridx = 2;
        pane.add(jtfValidBitRate, constraints);

        sb.append(LanguageProSet.getInstance()
                .getLanProperty("Max Bit Rate"));
        sb.append("(Mbps)");
        sb.trimToSize();
        NLabel jlTotalBitRate = new NLabel(sb.toString(), NLabel.LEFT);
        jlTotalBitRate.setPreferredSize(new Dimension(170, 20));
        constraints.gridx = 3;
        pane.add(jlTotalBitRate, constraints);
        sb.delete(0, sb.length());

        jtfTotalBitRate = new NTextField();
        jtfTotalBitRate
                .setPreferredSize(new Dimension(120, 20));
        jtfTotalBitRate.setHorizontalAlignment(NTextField.RIGHT);
        jtfTotalBitRate.setEditable(false);
        constraints.gridx = 4;
        pane.add(jtfTotalBitRate, constraints);

        sb.append(LanguageProSet.getInstance()
                .getLanProperty("RF Frequency"));
        sb.append("(KHz)");
        sb.trimToSize();
        NLabel jlRfFrequency = new NLabel(sb.toString(), NLabel.LEFT);
        jlRfFrequency.setPreferredSize(new Dimension(170, 20));
        constraints.gridx = 1;
        constraints.gridy = 1;
        pane.add(jlRfFrequency, constraints);
        sb.delete(0, sb.length());

        jtfRfFrequency = new NTextField();
        jtfRfFrequency.setPreferredSize(new Dimension(120, 20));
        jtfRfFrequency.setHorizontalAlignment(NTextField.RIGHT);
        jtfRfFrequency.setEditable(false);
        constraints.gridx = 2;
        pane.add(jtfRfFrequency, constraints);

        sb.append(LanguageProSet.getInstance()
                .getLanProperty("RF Level"));
        sb.append("(dBuv)");
        sb.trimToSize();
        NLabel jlRfLevel = new NLabel(sb.toString(), NLabel.LEFT);
        jlRfLevel.setPreferredSize(new Dimension(170, 20));
        constraints.gridx = 3;
        // RF level lands on row 1 here because gridy is still 1 from the RF frequency label.
        pane.add(jlRfLevel, constraints);
        sb.delete(0, sb.length());

        jtfRfLevel = new NTextField();
        jtfRfLevel.setPreferredSize(new Dimension(120, 20));
        jtfRfLevel.setHorizontalAlignment(NTextField.RIGHT);
        jtfRfLevel.setEditable(false);
        constraints.gridx = 4;
        pane.add(jtfRfLevel, constraints);

        Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
        Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet
                .getInstance().getLanProperty("COFDM Status"));
        Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
                emptyBorder);
        pane.setBorder(compoundBorder);
        return pane;
    }

    /**
     * 方法说明:属性改变时调用<br>
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // May run on whatever thread fires the event; the display methods move the update onto the
        // event thread. Dispatch goes first by source type, then by exact property name, and names
        // that match neither list are dropped without effect.
        Object source = evt.getSource();
        String propertyName = evt.getPropertyName();
        Object newValue = evt.getNewValue();
        // Events with no source or no property name are ignored.
        if (source == null || propertyName == null) {
            return;
        } else if (source instanceof QamOutputInfo) {
            if ("qamOutputStatus".equals(propertyName)) {
                // newValue is cast to Integer and unboxed into the display method's int parameter.
                // A null value therefore throws NullPointerException and a non-Integer one
                // ClassCastException, both here, before the display method's try block.
                Integer status = (Integer) newValue;
                displayQAMOutputStatus(status);
            } else if ("qamOutputValidBitRate".equals(propertyName)) {
                Integer validBitRate = (Integer) newValue;
                displayValidBitRate(validBitRate);
            } else if ("qamOutputTotalBitRate".equals(propertyName)) {
                Integer totalBitRate = (Integer) newValue;
                displayTotalBitRate(totalBitRate);
            } else if ("qamOutputRfFrequency".equals(propertyName)) {
                Integer rfFrequency = (Integer) newValue;
                displayRFFrequency(rfFrequency);
            } else if ("qamOutputSymbolRate".equals(propertyName)) {
                Integer symbolRate = (Integer) newValue;
                displaySymbolRate(symbolRate);
            } else if ("qamOutputConstellation".equals(propertyName)) {
                Integer constellation = (Integer) newValue;
                displayConstellation(constellation);
            } else if ("qamOutputRfLevel".equals(propertyName)) {
                Integer rfLevel = (Integer) newValue;
                displayRFLevel(rfLevel);
            }
        } else if (source instanceof CofdmOutputInfo) {
            // COFDM has no symbol rate or constellation events, which matches its layout having no
            // fields for them.
            if ("cofdmOutputStatus".equals(propertyName)) {
                Integer status = (Integer) newValue;
                displayCOFDMOutputStatus(status);
            } else if ("cofdmOutputValidBitRate".equals(propertyName)) {
                Integer validBitRate = (Integer) newValue;
                displayValidBitRate(validBitRate);
            } else if ("cofdmOutputTotalBitRate".equals(propertyName)) {
                Integer totalBitRate = (Integer) newValue;
                displayTotalBitRate(totalBitRate);
            } else if ("cofdmOutputRfFrequency".equals(propertyName)) {
                Integer rfFrequency = (Integer) newValue;
                displayRFFrequency(rfFrequency);
            } else if ("cofdmOutputRfLevel".equals(propertyName)) {
                Integer rfLevel = (Integer) newValue;
                displayRFLevel(rfLevel);
            }
        }
    }

    private void setModulationStatusInfo(ModulationOutputInfo modulationOutputInfo) {
        // Uses the same mode switch as initListener: mode 1 reads the QAM object, mode 2 the COFDM
        // one, and any other mode leaves every field untouched. It is reached only from the
        // event-thread branch of displayModulationStatusInfo.
        int modulationOutputMode = modulationOutputInfo.getOutputMode();
        switch (modulationOutputMode) {
        case 1:
            QamOutputInfo qamOutputInfo = modulationOutputInfo
                    .getQamOutputInfo();
            displayQAMStatusInfo(qamOutputInfo);
            break;
        case 2:
            CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo
                    .getCofdmOutputInfo();
            displayCOFDMStatusInfo(cofdmOutputInfo);
            break;
        default:
            break;
        }
    }

    private void displayQAMStatusInfo(QamOutputInfo qamOutputInfo) {
        // All values are read from the snapshot before any is shown. Because this runs on the
        // event thread, each display call below takes its direct branch and updates its field at
        // once, in this order.
        int status = qamOutputInfo.getStatus();
        int validBitRate = qamOutputInfo.getValidBitRate();
        int totalBitRate = qamOutputInfo.getTotalBitRate();
        int rfFrequency = qamOutputInfo.getRfFrequency();
        int symbolRate = qamOutputInfo.getSymbolRate();
        int constellation = qamOutputInfo.getConstellation();
        int rfLevel = qamOutputInfo.getRfLevel();
        displayQAMOutputStatus(status);
        displayValidBitRate(validBitRate);
        displayTotalBitRate(totalBitRate);
        displayRFFrequency(rfFrequency);
        displaySymbolRate(symbolRate);
        displayConstellation(constellation);
        displayRFLevel(rfLevel);
    }

    private void displayCOFDMStatusInfo(CofdmOutputInfo cofdmOutputInfo) {
        // Reads only five values; there is no symbol rate or constellation because the COFDM
        // layout has no fields for them.
        int status = cofdmOutputInfo.getStatus();
        int validBitRate = cofdmOutputInfo.getValidBitRate();
        int totalBitRate = cofdmOutputInfo.getTotalBitRate();
        int rfFrequency = cofdmOutputInfo.getRfFrequency();
        int rfLevel = cofdmOutputInfo.getRfLevel();
        displayCOFDMOutputStatus(status);
        displayValidBitRate(validBitRate);
        displayTotalBitRate(totalBitRate);
        displayRFFrequency(rfFrequency);
        displayRFLevel(rfLevel);
    }

    private void displayQAMOutputStatus(final int status) {
        // On the event thread this calls the setter directly; otherwise it reposts itself with
        // invokeLater. Exceptions are printed but not logged. The display methods that follow
        // repeat this shape for one field each, so updates arriving off the event thread are
        // applied in the order they were posted.
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                setQAMOutputStatus(status);
            } else {
                Runnable runnable = new Runnable() {
                    public void run() {
                        displayQAMOutputStatus(status);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The valid and max bit rate values both arrive in bps; their setters turn them into Mbps text
     * through getBitRateString.
     */
    private void displayValidBitRate(final int validBitRate) {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                setValidBitRate(validBitRate);
            } else {
                Runnable runnable = new Runnable() {
                    public void run() {
                        displayValidBitRate(validBitRate);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void displayTotalBitRate(final int totalBitRate) {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                setTotalBitRate(totalBitRate);
            } else {
                Runnable runnable = new Runnable() {
                    public void run() {
                        displayTotalBitRate(totalBitRate);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void displayRFFrequency(final int rfFrequency) {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                setRFFrequency(rfFrequency);
            } else {
                Runnable runnable = new Runnable() {
                    public void run() {
                        displayRFFrequency(rfFrequency);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void displaySymbolRate(final int symbolRate) {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                setSymbolRate(symbolRate);
            } else {
                Runnable runnable = new Runnable() {
                    public void run() {
                        displaySymbolRate(symbolRate);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void displayConstellation(final int constellation) {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                setConstellation(constellation);
            } else {
                Runnable runnable = new Runnable() {
                    public void run() {
                        displayConstellation(constellation);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void displayRFLevel(final int rfLevel) {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                setRFLevel(rfLevel);
            } else {
                Runnable runnable = new Runnable() {
                    public void run() {
                        displayRFLevel(rfLevel);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void displayCOFDMOutputStatus(final int status) {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                setCOFDMOutputStatus(status);
            } else {
                Runnable runnable = new Runnable() {
                    public void run() {
                        displayCOFDMOutputStatus(status);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setQAMOutputStatus(int status) {
        // Status 0 shows the lock icon with "Normal" and status 2 the unlock icon with "Overflow".
        // Every other value, including 1 and negatives, falls to "No Output". These texts are
        // literals, not looked up through LanguageProSet as the labels are.
        switch (status) {
        case 0:
            jcbOutStatus.setIcon(ImageTools.LOCK_ICON);
            jcbOutStatus.setText("Normal");
            break;
        case 2:
            jcbOutStatus.setIcon(ImageTools.UNLOCK_ICON);
            jcbOutStatus.setText("Overflow");
            break;
        default:
            jcbOutStatus.setIcon(ImageTools.UNLOCK_ICON);
            jcbOutStatus.setText("No Output");
            break;
        }
    }

    private void setValidBitRate(int validBitRate) {
        // For example, 38000000 bps is shown as "38.000000", matching the label's Mbps suffix.
        String bitRate = getBitRateString(validBitRate);
        jtfValidBitRate.setText(bitRate);
    }

    private void setTotalBitRate(int totalBitRate) {
        String bitRate = getBitRateString(totalBitRate);
        jtfTotalBitRate.setText(bitRate);
    }

    private void setRFFrequency(int rfFrequency) {
        // Shown as received, with no scaling; the KHz suffix on the label is the only unit shown.
        jtfRfFrequency.setText(String.valueOf(rfFrequency));
    }

    private void setSymbolRate(int symbolRate) {
        // Also unscaled; the label carries the KBaud unit.
        jtfSymbolRate.setText(String.valueOf(symbolRate));
    }

    private void setConstellation(int constellation) {
        // Codes 0 to 6 map to a constellation name. Any other code leaves the previous text in
        // place, so the field keeps showing the last known name.
        switch (constellation) {
        case 0:
            jtfConstellation.setText("16 QAM");
            break;
        case 1:
            jtfConstellation.setText("32 QAM");
            break;
        case 2:
            jtfConstellation.setText("64 QAM");
            break;
        case 3:
            jtfConstellation.setText("128 QAM");
            break;
        case 4:
            jtfConstellation.setText("256 QAM");
            break;
        case 5:
            jtfConstellation.setText("64B QAM");
            break;
        case 6:
            jtfConstellation.setText("256B QAM");
            break;
        default:
            break;
        }
    }

    private void setRFLevel(int rfLevel) {
        // Unscaled as well, under the label's dBuv unit.
        jtfRfLevel.setText(String.valueOf(rfLevel));
    }

    private void setCOFDMOutputStatus(int status) {
        // Codes 0 and 2 are handled the same way as in the QAM status. The fallback here differs:
        // it uses the yellow icon and the text "No support".
        switch (status) {
        case 0:
            jcbOutStatus.setIcon(ImageTools.LOCK_ICON);
            jcbOutStatus.setText("Normal");
            break;
        case 2:
            jcbOutStatus.setIcon(ImageTools.UNLOCK_ICON);
            jcbOutStatus.setText("Overflow");
            break;
        default:
            jcbOutStatus.setIcon(ImageTools.YELLOW_ICON);
            jcbOutStatus.setText("No support");
            break;
        }
    }

    /**
     * 方法说明:将码率(bps)转换为以Mbps表示、保留六位小数的字符串<br>
     */
    private String getBitRateString(int bitRate) {
        // Dividing by a double avoids integer truncation. For example, 1500000 becomes 1.5, which
        // formats as "1.500000".
        double mbps = bitRate / 1000000.0;
        // A new formatter is made on each call, so no formatter state is shared between calls.
        DecimalFormat df = new DecimalFormat("#.000000");
        // The pattern "#.000000" alone would drop the leading zero below 1 Mbps: 500000 bps would
        // give ".500000". Requiring one integer digit gives "0.500000", and 0 gives "0.000000".
        // Exactly six decimals are always shown, so 1 bps becomes "0.000001".
        df.setMinimumIntegerDigits(1);
        return df.format(mbps);
    }

    private ModulationOutputInfo getModulationOutputInfo() {
        // Only index 0 is used. A null list would throw NullPointerException here, and an empty
        // one IndexOutOfBoundsException.
        List<ModulationOutputInfo> modulationOutputInfos = outputInfoBean
                .getModulationOutputInfos();
        return modulationOutputInfos
                .get(0);
    }

    private int getModulationOutputMode() {
        ModulationOutputInfo modulationOutputInfo = getModulationOutputInfo();
        // Read through getModulationOutputInfo, so it depends on the entry at index 0 in the same
        // way.
        return modulationOutputInfo.getOutputMode();
    }

    private int getDeviceType() {
        // Read only by buildUI, where it selects the layout.
        return outputInfoBean.getDeviceType();
    }
}
