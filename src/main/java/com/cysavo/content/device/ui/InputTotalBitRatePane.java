/*
 * Shows the total input bit rate as a caption beside a read-only text field in a one-row grid. No
 * constructor builds the layout, so buildUI must be called with the caption before
 * setTotalBitRate, which writes into the field that buildUI creates.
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
 * Total input bit rate info pane.
 */
public class InputTotalBitRatePane extends NPanel {
    private static final long serialVersionUID = 1L;
    private NTextField jtfTotalBitRate;

    /**
     * build panel
     */
    public void buildUI(final String labelText) {
        this.setLayout(new GridBagLayout());
        final GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 2, 3, 2);
        // label
        final NLabel jlTotalBitRate = new NLabel(labelText, SwingConstants.LEFT);
        jlTotalBitRate.setPreferredSize(new Dimension(185, 20));
        c.gridx = 0;
        c.gridy = 0;
        this.add(jlTotalBitRate, c);

        this.jtfTotalBitRate = new NTextField();
        this.jtfTotalBitRate.setPreferredSize(new Dimension(85, 20));
        this.jtfTotalBitRate.setHorizontalAlignment(SwingConstants.LEFT);
        // Not editable but left enabled, unlike the valid rate field, which is also disabled.
        this.jtfTotalBitRate.setEditable(false);
        c.gridx = 1;
        this.add(this.jtfTotalBitRate, c);
    }

    public void setTotalBitRate(final String s) {
        this.jtfTotalBitRate.setText(s);
    }
}
