/*
 * Shows the input valid bit rate as a caption beside a read-only text field in a one-row grid. The
 * constructor builds the layout immediately, so setValidBitRate can be called as soon as the pane
 * exists; it only replaces the field's text.
 */
package com.cysavo.content.device.ui;

import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.SwingConstants;

/**
 * valid input bit rate info pane.
 *
 */
public class InputValidBitRatePane extends NPanel {
    private static final long serialVersionUID = 1L;
    private NTextField jtfValidBitRate;

    /**
     * this is the public constructor for InputValidBitRatePane.
     *
     * @param labelText
     */
    public InputValidBitRatePane(final String labelText) {
        // Builds at construction time, unlike the total rate pane, which waits for an explicit
        // buildUI call.
        this.buildUI(labelText);
    }

    /**
     * build panel
     */
    private void buildUI(final String labelText) {
        this.setLayout(new GridBagLayout());
        final GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 2, 3, 2);
        // label
        final NLabel jlValidBitRate = new NLabel(labelText, SwingConstants.LEFT); // "Input Valid Bit Rate(Mbps)"
        jlValidBitRate.setPreferredSize(new Dimension(185, 20));
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 0;
        this.add(jlValidBitRate, c);

        this.jtfValidBitRate = new NTextField();
        this.jtfValidBitRate.setPreferredSize(new Dimension(85, 20));
        this.jtfValidBitRate.setHorizontalAlignment(SwingConstants.LEFT);
        this.jtfValidBitRate.setEditable(false);
        // Both non-editable and disabled, so the user can neither type into nor focus the field.
        // Text arrives only through setValidBitRate.
        this.jtfValidBitRate.setEnabled(false);
        c.gridx = 1;
        this.add(this.jtfValidBitRate, c);
    }

    /**
     * @Title: setValidBitRate
     * @Description: set valid bit rate text.
     * @param s
     */
    public void setValidBitRate(final String s) {
        this.jtfValidBitRate.setText(s);
    }

}
