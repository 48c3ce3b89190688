/*
 * Builds a titled Swing panel that shows the live status of one input, and picks its layout from
 * the title passed to the constructor. Each layout builder creates a lock status pane and then
 * adds readout rows. Every layout except the localized status layouts also creates a pie chart.
 * Which readout rows appear is decided by 4-bit groups of the control word. The builders keep the
 * read-only text fields and labels they create in instance fields, and the public setters later
 * write into those same fields, so a setter works only for a layout that built its row. Bit rate
 * strings are cached for the getters and also drive the lock indicator and the start and stop
 * flags.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.interfaces.InputStatusPaneIF;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * Pane showing the status of one input.
 */
public class InputStatusPane extends NPanel implements InputStatusPaneIF, ItemListener {

    private static final long serialVersionUID                 = 1L;
    /**
     * Created only by the localized status layout, and setValidBitRate writes its text here. The
     * other layouts leave it null.
     */
    private InputValidBitRatePane  validBitRatePane             = null;
    private InputTotalBitRatePane  totalBitRatePane             = null;
    /**
     * Assigned by whichever builder runs. Both setLockStatusPane overloads write into it, so they
     * need a layout to have been built first.
     */
    protected LockStatusPane      lockStatusPane               = null;
    private BitRateSeriesChatPane  bitRateSeriesChatPane        = null;
    public JProgressBar aJProgressBar;
    /**
     * Cached rate strings that the getters return. They start as "0.0", which is the same value
     * setLockStatusPane treats as no signal.
     */
    private String                 validBitRate                 = "0.0";
    private String                 totalBitRate                 = "0.0";
    /**
     * Recomputed on every setBitRateSeriesChatPane call. Each is true when that call found its
     * rate empty or "0.0".
     */
    private boolean                validBitRateCleared          = false;
    private boolean                totalBitRateCleared          = false;
    /**
     * These two flags form a small state machine driven by setBitRateSeriesChatPane. Both start
     * true, so the first call with both rates cleared is the one that flips stopflag to false.
     */
    private boolean                stopflag                     = true;
    private boolean                startflag                    = true;

    private NLabel                jlTunerStrength;    // Tuner Strength label
    private NLabel                jlTunerBer;         // Tuner BER label

    /**
     * Each field is created by its builder row and stays null in layouts that omit that row.
     */
    private NTextField             jtfPackageLength;
    private NTextField             jtfTunerStrength;
    private NTextField             jtfTunerCN;
    private NTextField             jtfTunerBer;
    private NTextField             jtfTunerEbNo;
    private NTextField             jtfLinkStatus;
    private NTextField             jtfVlanUsing;
    /**
     * Packed option word read in 4-bit groups: bits 16-19 are packet length, 12-15 tuner strength,
     * 8-11 CN, 4-7 BER, and 0-3 EbNo (VLAN in the IP layout). A group shows its row only when it
     * equals exactly 1.
     */
    private int                    control                      = 0;
    /**
     * Type codes passed to buildInputStatus. They only choose the name shown by the lock
     * indicator.
     */
    private static final int       TUNER_TYPE                   = 1;
    private static final int       E3_TYPE                      = 2;
    private static final int       DS3_TYPE                     = 3;
    /**
     * With 4 bits per group and 5 groups, the shift for group k counted from the top is 4 * (5 -
     * k). That gives 16, 12, 8 and 4, and the last group needs no shift.
     */
    private int                    nibbleBits                   = 4;                          // bits number of nibble
    private int                    nibbleCount                  = 5;                          // number of nibble in a control type short
    protected PieChart            pieChart;

    private String checkboxName;

    /**
     * Only stored by the three-argument constructor and returned by getFlag. No layout builder
     * reads it.
     */
    private int flag;

    /**
     * Empty constructor.
     */
    public InputStatusPane() {

    }

    /**
     * @Title: InputStatusPane
     * @Description: Status - BER(dynamic), Tuner(include E3, DS3) check box.
     * @param checkboxName
     * @param control
     */
    public InputStatusPane(final String checkboxName, final int control) {
        // The layout is built before the border is set and before the three-argument constructor
        // stores flag. So the builders see control and the title, but flag is still 0 at that
        // point.
        this();
        this.checkboxName = checkboxName;
        this.control = control;
        this.buildUI();
        // The same title that picked the layout becomes the border caption.
        this.setBorder(BorderFactory.createTitledBorder(checkboxName));
    }

    /**
     * @param checkboxName
     * @param control
     * @param flag
     */
    public InputStatusPane(final String checkboxName, final int control, final int flag) {
        this(checkboxName, control);
        this.flag = flag;
    }

    /**
     * @Title: buildUI
     * @Description: build user interface.
     */
    private void buildUI() {
        // Branches are tested in order and the first match wins, so a title starting with an
        // earlier prefix takes that layout. For example "ASI-2" reaches the ASI branch, while
        // "IP", "DS3" and "SPI" must match exactly. If nothing matches, no child pane is added and
        // lockStatusPane stays null.
        if (checkboxName.startsWith("Tuner")) {
            this.add(this.buildTunerPane());
        } else if (checkboxName.startsWith("ASI-1") || checkboxName.startsWith("ASI-2") || checkboxName.startsWith("ASI")) {
            this.add(this.buildAsiPane());
        } else if (checkboxName.startsWith("E3")) {
            this.add(this.buildE3Pane());
        } else if (checkboxName.equals("IP")) {
            this.add(this.buildIpPane());
        } else if (checkboxName.equals("DS3")) {
            this.add(this.buildDs3Pane());
        } else if (checkboxName.equals("SPI")) {
            this.add(this.buildSpiPane());
        } else if (checkboxName.startsWith(LanguageProSet.getInstance().getLanProperty("Status 4 Tuner"))) {
            // This branch and the two after it compare against translated titles, so which one
            // fires depends on the loaded language strings.
            this.add(this.buildInputStatus(TUNER_TYPE));
        } else if (checkboxName.startsWith(LanguageProSet.getInstance().getLanProperty("Status 4 E3"))) {
            this.add(this.buildInputStatus(E3_TYPE));
        } else if (checkboxName.startsWith(LanguageProSet.getInstance().getLanProperty("Status 4 DS3"))) {
            this.add(this.buildInputStatus(DS3_TYPE));
        }
    }




    /**
     * @param type
     * @return
     *
     */
    private NPanel buildInputStatus(final int type) {
        // Builds the minimal layout: a lock indicator named for the input type plus the valid bit
        // rate row, with no chart and no control-driven rows.
        final StringBuilder sb = new StringBuilder();
        final NPanel pane = new NPanel();
        pane.setLayout(new FlowLayout());
        switch (type) {
            case E3_TYPE:
                this.lockStatusPane = new LockStatusPane("E3");
                break;
            case DS3_TYPE:
                this.lockStatusPane = new LockStatusPane("DS3");
                break;
            // The default covers TUNER_TYPE and any other value, and gives a "Tuner" indicator.
            default:
                this.lockStatusPane = new LockStatusPane("Tuner");
        }
        // The label is the translated caption followed by "(Mbps)". The builder is emptied
        // afterwards.
        sb.append(LanguageProSet.getInstance().getLanProperty("Input Valid Bit Rate"));
        sb.append("(Mbps)");
        sb.trimToSize();
        this.validBitRatePane = new InputValidBitRatePane(sb.toString());
        sb.delete(0, sb.length());
        pane.add(this.lockStatusPane);
        pane.add(this.validBitRatePane);
        return pane;
    }

    /**
     * @Title: buildTunerPane
     * @Description: Status - BER(dynamic), Tuner check box.
     */
    protected NPanel buildTunerPane() {
        final NPanel pane = new NPanel();
        final FlowLayout f = new FlowLayout();
        f.setHgap(60);
        pane.setLayout(f);
        // The lock indicator is named with the full title rather than a fixed type name.
        this.lockStatusPane = new LockStatusPane(this.checkboxName);
        this.pieChart = new PieChart();
        pane.add(this.lockStatusPane);
        pane.add(this.pieChart);
        // Any non-zero control adds a column that stacks the CN/BER/EbNo rows above the packet
        // length/strength grid, and each row is still filtered by its own nibble. Control 0 shows
        // only the indicator and the chart. Example: 0x10110 shows packet length, CN and BER.
        if (this.control != 0x00000000) {
            final NPanel parameterPane = new NPanel();
            parameterPane.setLayout(new BoxLayout(parameterPane, BoxLayout.Y_AXIS));
            parameterPane.add(this.buildTunerStatusValuePane());
            parameterPane.add(this.buildSizeAndStrengthPane());
            pane.add(parameterPane);
        }
        return pane;
    }

    /**
     * Builds the E3 layout: indicator, chart and a packet length row that is always present;
     * control is not consulted.
     */
    protected NPanel buildE3Pane() {
        final NPanel pane = new NPanel();
        final FlowLayout f = new FlowLayout();
        f.setHgap(60);
        pane.setLayout(f);
        this.lockStatusPane = new LockStatusPane(this.checkboxName);
        this.pieChart = new PieChart();
        final NPanel packetPane = new NPanel();
        packetPane.setLayout(new BoxLayout(packetPane, BoxLayout.Y_AXIS));
        packetPane.add(this.buildPacketLengthPane());
        pane.add(this.lockStatusPane);
        pane.add(this.pieChart);
        pane.add(packetPane);
        return pane;
    }

    /**
     * @Title: buildAsiPane
     * @Description: Status - BER(dynamic), ASI check box.
     */
    protected NPanel buildAsiPane() {
        final NPanel pane = new NPanel();
        this.lockStatusPane = new LockStatusPane(this.checkboxName);
        this.pieChart = new PieChart(); // add PieChart
        // Only the exact title "ASI" gets the flow layout. "ASI-1", "ASI-2" and other ASI-prefixed
        // titles get the boxed layout below.
        if (this.checkboxName.equals("ASI")) {
            final FlowLayout f = new FlowLayout();
            f.setHgap(60);
            pane.setLayout(f);
            pane.add(this.lockStatusPane);
            pane.add(this.pieChart);
            // Masks bits 16-19 and shifts them down, so the packet length row appears only when
            // that nibble is exactly 1. For example 0x10000 shows it, while 0x20000 and 0x00001 do
            // not.
            if ((this.control & 0x000F0000) >> 16 == 1) {
                pane.add(this.buildPacketLengthPane());
            }
        } else {
            // The indicator and chart sit in a top row, 18 pixels apart, in the NORTH region.
            final Box box1 = Box.createHorizontalBox();
            box1.add(this.lockStatusPane);
            box1.add(Box.createHorizontalStrut(18));
            box1.add(this.pieChart);
            pane.setLayout(new BorderLayout());
            pane.add(box1, BorderLayout.NORTH);
            // Unlike the plain ASI branch, here any non-zero control adds the packet length row,
            // indented 40 pixels, in the SOUTH region. For example 0x00001 already shows it.
            if (this.control != 0x00000000) {
                final Box box2 = Box.createHorizontalBox();
                box2.add(Box.createHorizontalStrut(40));
                box2.add(this.buildPacketLengthPane());
                pane.add(box2, BorderLayout.SOUTH);
            }
        }
        return pane;
    }

    /**
     * @Title: buildIpPane
     * @Description: Status - BER(dynamic), IP check box.
     */
    private NPanel buildIpPane() {
        final NPanel pane = new NPanel();
        final FlowLayout f = new FlowLayout();
        f.setHgap(60);
        pane.setLayout(f);
        this.lockStatusPane = new LockStatusPane(this.checkboxName);
        this.pieChart = new PieChart(); // add PieChart
        final NPanel parameterPane = new NPanel();
        parameterPane.setLayout(new BoxLayout(parameterPane, BoxLayout.Y_AXIS));
        // The packet length and link status rows are always present in the IP layout.
        parameterPane.add(this.buildPacketLengthPane());
        parameterPane.add(this.buildLinkStatusPane());
        // The VLAN row reuses the lowest nibble, the same bits that select EbNo in the tuner
        // layouts. 0x00001 shows it and 0x00002 does not.
        if ((this.control & 0x0000000F) == 1) {
            parameterPane.add(this.buildVlanUsingPane());
        }
        pane.add(this.lockStatusPane);
        pane.add(this.pieChart);
        pane.add(parameterPane);
        return pane;
    }

    /**
     * @Title: buildDs3Pane
     * @Description: Status - BER(dynamic), DS3 check box.
     */
    protected NPanel buildDs3Pane() {
        // Builds the same arrangement as the E3 layout, with an unconditional packet length row.
        final NPanel pane = new NPanel();
        final FlowLayout f = new FlowLayout();
        f.setHgap(60);
        pane.setLayout(f);
        this.lockStatusPane = new LockStatusPane(this.checkboxName);
        this.pieChart = new PieChart();
        final NPanel packetPane = new NPanel();
        packetPane.setLayout(new BoxLayout(packetPane, BoxLayout.Y_AXIS));
        packetPane.add(this.buildPacketLengthPane());
        pane.add(this.lockStatusPane);
        pane.add(this.pieChart);
        pane.add(packetPane);
        return pane;
    }

    /**
     * @title buildSPI
     * @description The SPI panel.
     */
    private NPanel buildSpiPane() {
        // Unlike the tuner layout, the parameter column is always added here and the flow layout
        // keeps its default gap. Rows are still filtered per nibble, so control 0 leaves the
        // column empty.
        final NPanel pane = new NPanel();
        final FlowLayout f = new FlowLayout();
        pane.setLayout(f);
        this.lockStatusPane = new LockStatusPane(this.checkboxName);
        this.pieChart = new PieChart(); // add PieChart
        final NPanel parameterPane = new NPanel();
        parameterPane.setLayout(new BoxLayout(parameterPane, BoxLayout.Y_AXIS));
        parameterPane.add(this.buildTunerStatusValuePane());
        parameterPane.add(this.buildSizeAndStrengthPane());
        pane.add(this.lockStatusPane);
        pane.add(this.pieChart);
        pane.add(parameterPane);
        return pane;
    }

    /**
     * @Title: buildSizeAndStrengthPane
     * @Description: size and tuner strength panel.
     * @return
     */
    private NPanel buildSizeAndStrengthPane() {
        final NPanel pane = new NPanel();
        // Two grid cells. When only one row is enabled the second cell stays empty, and with none
        // enabled the grid is empty.
        pane.setLayout(new GridLayout(2, 1));
        int offset = 0;
        // The shift is 4 * (5 - 1) = 16. So control 0x10000 gives 1 and adds the packet length
        // row, while 0x30000 gives 3 and adds nothing.
        offset = (this.control & 0x000F0000) >>> this.nibbleBits * (this.nibbleCount - 1); // pack length
        if (offset == 1) {
            final NPanel packageLengthPane = this.buildPacketLengthPane();
            pane.add(packageLengthPane);
        }
        // The shift is 4 * (5 - 2) = 12, so 0x01000 gives 1 and adds the strength row.
        offset = (this.control & 0x0000F000) >>> this.nibbleBits * (this.nibbleCount - 2); // tuner strength
        if (offset == 1) {
            final NPanel strengthPane = this.buildTunerStrengthPane();
            pane.add(strengthPane);
        }
        return pane;
    }

    /**
     * @Title: buildTunerStatusValuePane
     * @Description: CN, BER and EbNo.
     * @return
     */
    private NPanel buildTunerStatusValuePane() {
        final NPanel pane = new NPanel();
        pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
        int offset = 0;
        // Rows are stacked top to bottom as CN, BER, EbNo, using shifts of 8 and 4 and none for
        // the last. For example control 0x00101 shows CN and EbNo but not BER.
        offset = (this.control & 0x00000F00) >>> this.nibbleBits * (this.nibbleCount - 3); // for cn
        if (offset == 1) {
            final NPanel cnPane = this.buildTunerCNPane();
            pane.add(cnPane);
        }
        offset = (this.control & 0x000000F0) >>> this.nibbleBits * (this.nibbleCount - 4); // for ber
        if (offset == 1) {
            final NPanel berPane = this.buildTunerBerPane();
            pane.add(berPane);
        }
        offset = this.control & 0x0000000F; // for ebno
        if (offset == 1) {
            final NPanel ebNoPane = this.buildTunerEbNoPane();
            pane.add(ebNoPane);
        }
        return pane;
    }

    /**
     * @Title: buildPacketLengthPane
     * @Description: build packet length panel.
     * @return
     */
    private NPanel buildPacketLengthPane() {
        // Assigns a fresh jtfPackageLength on each call, so setPackageLength writes to the field
        // of the most recently built packet length row.
        StringBuilder sb = new StringBuilder();
        final NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        final GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 2, 3, 2);
        // label
        sb.append(LanguageProSet.getInstance().getLanProperty("Packet Length"));
        sb.append("(Byte)");
        sb.trimToSize();
        final NLabel jlPackageLength = new NLabel(sb.toString(), SwingConstants.LEFT); // "Packet Length(Byte)"
        // Label width 185 and field width 85 are shared by the packet length, strength, link
        // status and VLAN rows. The CN, BER and EbNo rows use width 180 and wider side insets.
        jlPackageLength.setPreferredSize(new Dimension(185, 20));
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlPackageLength, c);
        sb.delete(0, sb.length());
        this.jtfPackageLength = new NTextField();
        this.jtfPackageLength.setPreferredSize(new Dimension(85, 20));
        this.jtfPackageLength.setHorizontalAlignment(SwingConstants.LEFT);
        // Disabled so the user cannot type into it. Values arrive only through setPackageLength.
        this.jtfPackageLength.setEnabled(false);
        c.gridx = 1;
        pane.add(this.jtfPackageLength, c);
        sb = null;
        return pane;
    }

    /**
     * @Title: buildTunerStrengthPane
     * @Description: buildTunerStrengthPane components, include a label and a text field.
     * @return
     */
    private NPanel buildTunerStrengthPane() {
        final NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        final GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 2, 3, 2);
        // label
        this.jlTunerStrength = new NLabel(LanguageProSet.getInstance().getLanProperty("Tuner Strength"), SwingConstants.LEFT); // "Tuner Strength"
        // The label is kept in a field so that setTunerStrengthLabelText can change its caption
        // later.
        this.jlTunerStrength.setPreferredSize(new Dimension(185, 20));
        c.gridx = 0;
        c.gridy = 0;
        pane.add(this.jlTunerStrength, c);
        this.jtfTunerStrength = new NTextField();
        this.jtfTunerStrength.setPreferredSize(new Dimension(85, 20));
        this.jtfTunerStrength.setEnabled(false);
        c.gridx = 1;
        pane.add(this.jtfTunerStrength, c);
        return pane;
    }

    /**
     * @Title: buildTunerCNPane
     * @Description: build tuner CN panel.
     * @return
     */
    private NPanel buildTunerCNPane() {
        StringBuilder sb = new StringBuilder();
        final NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        final GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 5, 3, 5);
        // label "Tuner CN(dB)"
        sb.append(LanguageProSet.getInstance().getLanProperty("Tuner CN"));
        sb.append("(dB)");
        sb.trimToSize();
        final NLabel jlTunerCN = new NLabel(sb.toString(), SwingConstants.LEFT);
        jlTunerCN.setPreferredSize(new Dimension(180, 20));
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlTunerCN, c);
        sb.delete(0, sb.length());
        this.jtfTunerCN = new NTextField();
        this.jtfTunerCN.setPreferredSize(new Dimension(85, 20));
        this.jtfTunerCN.setEnabled(false);
        c.gridx = 1;
        pane.add(this.jtfTunerCN, c);
        sb = null;
        return pane;
    }

    /**
     * @Title: buildTunerBerPane
     * @Description: build tuner ber panel.
     * @return
     */
    private NPanel buildTunerBerPane() {
        final NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        final GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 5, 3, 5);
        // label
        this.jlTunerBer = new NLabel(LanguageProSet.getInstance().getLanProperty("Tuner BER"), SwingConstants.LEFT); // "Tuner BER"
        // The label is kept in a field so that setTunerBERLabelText can change its caption later.
        this.jlTunerBer.setPreferredSize(new Dimension(180, 20));
        c.gridx = 0;
        c.gridy = 0;
        pane.add(this.jlTunerBer, c);
        this.jtfTunerBer = new NTextField();
        this.jtfTunerBer.setPreferredSize(new Dimension(85, 20));
        this.jtfTunerBer.setEnabled(false);
        c.gridx = 1;
        pane.add(this.jtfTunerBer, c);
        return pane;
    }

    /**
     * @Title: buildTunerEbNoPane
     * @Description: build tuner EbNo panel.
     * @return
     */
    private NPanel buildTunerEbNoPane() {
        final NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        final GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 5, 3, 5);
        // label
        final NLabel jlTunerEbNo = new NLabel("Eb/No(dB)", SwingConstants.LEFT);
        // Unlike the other captions, this one is a fixed string and is not looked up in the
        // language table.
        jlTunerEbNo.setPreferredSize(new Dimension(180, 20));
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlTunerEbNo, c);
        this.jtfTunerEbNo = new NTextField();
        this.jtfTunerEbNo.setPreferredSize(new Dimension(85, 20));
        this.jtfTunerEbNo.setEnabled(false);
        c.gridx = 1;
        pane.add(this.jtfTunerEbNo, c);
        return pane;
    }

    /**
     * @Title: buildLinkStatusPane
     * @Description: build ip link status panel.
     * @return
     */
    private NPanel buildLinkStatusPane() {
        final NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        final GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 2, 3, 2);
        // label
        final NLabel jlLinkStatus = new NLabel(LanguageProSet.getInstance().getLanProperty("Link Status"), SwingConstants.LEFT); // "Link Status"
        jlLinkStatus.setPreferredSize(new Dimension(185, 20));
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlLinkStatus, c);
        this.jtfLinkStatus = new NTextField();
        this.jtfLinkStatus.setPreferredSize(new Dimension(85, 20));
        this.jtfLinkStatus.setHorizontalAlignment(SwingConstants.LEFT);
        this.jtfLinkStatus.setEnabled(false);
        c.gridx = 1;
        pane.add(this.jtfLinkStatus, c);
        return pane;
    }

    /**
     * @Title: buildVlanUsingPane
     * @Description: build vlan using panel.
     * @return
     */
    private NPanel buildVlanUsingPane() {
        final NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        final GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 2, 3, 2);
        // label
        final NLabel jlVlanUsing = new NLabel(LanguageProSet.getInstance().getLanProperty("Vlan Using"), SwingConstants.LEFT); // "Vlan Using"
        jlVlanUsing.setPreferredSize(new Dimension(185, 20));
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlVlanUsing, c);
        this.jtfVlanUsing = new NTextField();
        this.jtfVlanUsing.setPreferredSize(new Dimension(85, 20));
        this.jtfVlanUsing.setHorizontalAlignment(SwingConstants.LEFT);
        this.jtfVlanUsing.setEnabled(false);
        c.gridx = 1;
        pane.add(this.jtfVlanUsing, c);
        return pane;
    }

    /**
     * @Title: itemStateChanged
     * @Description: item listener, does nothing.
     * @param event
     * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
     */
    @Override
    public void itemStateChanged(final ItemEvent event) {
    }

    /**
     * This method to add the formatted Total Bit to the Input Status
     *
     * @param totalBitRate
     */
    @Override
    public void addOrUpdateTotalBitRate(final double totalBitRate) {
        // bitRateSeriesChatPane is never assigned in this class, so these chart calls are skipped
        // while it is null.
        if (this.bitRateSeriesChatPane != null) {
            // The cached totalBitRate string is not changed by this call; only setTotalBitRate
            // updates it.
            this.bitRateSeriesChatPane.addOrUpdateTotalBitRate(totalBitRate);
        }
    }

    /**
     * This method to add the formatted Valid Bit Rate info. to the Input Status
     *
     * @param validBitRate
     */
    @Override
    public void addOrUpdateValidBitRate(final double validBitRate) {
        // Forwards the raw double; the cached validBitRate string is left as it was.
        if (this.bitRateSeriesChatPane != null) {
            this.bitRateSeriesChatPane.addOrUpdateValidBitRate(validBitRate);
        }
    }

    /**
     * Get the current Total Bit Rate
     *
     * @return currentTotalBitRate, type with {@link String}.
     */
    @Override
    public String getTotalBitRate() {
        // Returns the string last passed to setTotalBitRate, or "0.0" before any call. It is not
        // read back from a pane.
        return this.totalBitRate;
    }

    /**
     * Get the current Valid Bit Rate
     *
     * @return currentValidBitRate, type with {@link String}.
     */
    @Override
    public String getValidBitRate() {

        return this.validBitRate;
    }

    /**
     * clear total bit rate in the serial chart.
     */
    @Override
    public void clearTotalBitRateChart() {
        this.bitRateSeriesChatPane.clearTotalBitRate();
    }

    /**
     * clear valid bit rate in the serial chart.
     */
    @Override
    public void clearValidBitRateChart() {

        this.bitRateSeriesChatPane.clearValidBitRate();

    }

    /**
     * This method to set the current Total Bit Rate
     *
     * @param totalBitRate
     */
    @Override
    public void setTotalBitRate(final String totalBitRate) {
        // Only this class's copy of the value is stored before the pane is updated.
        // totalBitRatePane is never built here, so the pane update is skipped while it is null.
        this.totalBitRate = totalBitRate;
        if (this.totalBitRatePane != null) {
            this.totalBitRatePane.setTotalBitRate(totalBitRate);
        }
    }

    /**
     * This method to set the current Valid Bit Rate
     *
     * @param validBitRate
     */
    @Override
    public void setValidBitRate(final String validBitRate) {
        this.validBitRate = validBitRate;
        // This row exists only in the localized status layouts, so this setter applies to those
        // layouts.
        this.validBitRatePane.setValidBitRate(validBitRate);
    }

    /**
     * @Title: setLockStatusPane
     * @Description: set lock status panel from the bit rates.
     * @param validBitRate
     * @param totalBitRate
     */
    public void setLockStatusPane(final String validBitRate, final String totalBitRate) {

        // Locked unless both rates are empty or both are "0.0". A mixed pair such as "" with
        // "0.0", or "0.0" with "5.2", marks the input locked. Two nulls also count as locked
        // because neither comparison matches.
        if ("".equals(validBitRate) && "".equals(totalBitRate) || "0.0".equals(validBitRate) && "0.0".equals(totalBitRate)) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            this.lockStatusPane.setStatus(false);
        } else {
            this.lockStatusPane.setStatus(true);
        }
    }

    /**
     * Set the lock status directly.
     *
     * @param bState
     */
    public void setLockStatusPane(final boolean bState) {
        // Same effect as passing bState straight to setStatus.
        if (bState) {
            this.lockStatusPane.setStatus(true);
        } else {
            this.lockStatusPane.setStatus(false);
        }
    }

    /**
     * This method is to set BitRateSeries Chart Plane
     *
     * @param validBitRate
     * @param totalBitRate
     */
    public void setBitRateSeriesChatPane(final String validBitRate, final String totalBitRate) {
        // Both cleared flags are reset first so that each call reflects only its own arguments.
        validBitRateCleared = false;
        totalBitRateCleared = false;

        // A rate counts as cleared only when it is "0.0" or empty. Any other text, even "0",
        // leaves that chart series untouched.
        if ("0.0".equals(validBitRate) || "".equals(validBitRate)) {
            this.bitRateSeriesChatPane.clearValidBitRate();
            validBitRateCleared = true;
        }
        if ("0.0".equals(totalBitRate) || "".equals(totalBitRate)) {
            this.bitRateSeriesChatPane.clearTotalBitRate();
            totalBitRateCleared = true;
        }
        // Toggle the start/stop state when both rates become empty or both become non-empty.
        if (validBitRateCleared && totalBitRateCleared && stopflag == true) {
            // Trace from the initial true/true flags: both rates "0.0" gives stop false and start
            // true. A later call with both rates non-empty gives start false and stop true. A call
            // with only one rate cleared changes neither flag.
            stopflag = false;
            startflag = true;
        } else if ((!validBitRateCleared) && (!totalBitRateCleared) && startflag == true && stopflag != true) {
            startflag = false;
            stopflag = true;
        }

    }

    /**
     * Has an empty body, so calling it changes nothing.
     */
    public void stop() {
    }

    /**
     * Each setter from here on writes to a text field created by one builder row, so it applies
     * only when the current layout includes that row. For example setVlanUsingText needs the IP
     * layout with the lowest control nibble equal to 1.
     */
    public void setPackageLength(final String len) {
        this.jtfPackageLength.setText(len);
    }

    public void setStrength(final String strength) {
        this.jtfTunerStrength.setText(strength);
    }

    public void setCN(final String cn) {
        this.jtfTunerCN.setText(cn);
    }

    public void setBer(final String ber) {
        this.jtfTunerBer.setText(ber);
    }

    public void setEbNo(final String ebno) {
        this.jtfTunerEbNo.setText(ebno);
    }

    public void setLinkStatus(final String linkStatus) {
        this.jtfLinkStatus.setText(linkStatus);
    }

    public void setVlanUsingText(final String vlanUsingText) {
        this.jtfVlanUsing.setText(vlanUsingText);
    }

    /**
     * Writes to the strength label, which exists only when the strength row was built (bits 12-15
     * equal to 1).
     */
    public void setTunerStrengthLabelText(final String text) {
        this.jlTunerStrength.setText(text);
    }

    /**
     * Writes to the BER label, which exists only when the BER row was built (bits 4-7 equal to 1).
     */
    public void setTunerBERLabelText(final String text) {
        this.jlTunerBer.setText(text);
    }

    /**
     * Returns null for the localized status layouts, which create no chart.
     */
    public PieChart getChart() {
        return this.pieChart;
    }

    /**
     * Returns 0 unless the three-argument constructor was used.
     */
    public int getFlag() {
        return this.flag;
    }

}
