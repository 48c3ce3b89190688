/*
 * Shows a fixed, read-only "-" cell directly beside a numeric entry field so that the two look
 * like one box for a negative number. The borders of the two cells leave out the edges where they
 * meet, so they appear joined. Only the number part is stored and read back: getValues returns its
 * trimmed text, or null when it is disabled, and setValues writes straight into it.
 */
package com.cysavo.common.ui.tools;

import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.border.MatteBorder;

public class JNegativeField extends NPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * This is the only child kept after construction. getValues, setValues and setToolTipText all
     * act on it, so it must be built first, which the constructor does through buildPane.
     */
    private NNumberField jnfSecondField;

    public JNegativeField(int length, int minValue, int maxValue)
    {
        NPanel pane = buildPane(length, minValue, maxValue);
        this.add(pane);
    }

    private NPanel buildPane(int length, int minValue, int maxValue)
    {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(0, 0, 0, 0);
        NTextField jntFirstField = new NTextField();
        jntFirstField.setPreferredSize(new Dimension(10, 20));
        // The right edge is left out so that this cell joins the number field, whose border leaves
        // out its left edge.
        MatteBorder border = new MatteBorder(1, 1, 1, 0, new Color(192, 192, 192));
        jntFirstField.setBorder(border);
        jntFirstField.setTextStyleEnable(false);
        jntFirstField.setText("-");
        // The sign is for display only, so the text read back never contains "-".
        jntFirstField.setEditable(false);
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jntFirstField, c);

        jnfSecondField = new NNumberField(length, minValue, maxValue);
        jnfSecondField.setPreferredSize(new Dimension(110, 20));
        border = new MatteBorder(1, 0, 1, 1, new Color(192, 192, 192));
        jnfSecondField.setBorder(border);
        jnfSecondField.setTextStyleEnable(false);
        c.gridx = 1;
        pane.add(jnfSecondField, c);
        return pane;
    }

    @Override
    public void setToolTipText(String text)
    {
        super.setToolTipText(text);
        // Swing shows the tooltip of the component under the mouse, so the inner field needs its
        // own copy of the text.
        jnfSecondField.setToolTipText(text);
    }

    @Override
    public void updateUI()
    {
        super.updateUI();
    }

    public String getValues()
    {
        // A disabled field gives null instead of text, so callers can tell "no value" apart from
        // an empty entry "".
        if (jnfSecondField.isEnabled())
        {
            return jnfSecondField.getText().trim();
        }
        return null;
    }

    public void setValues(String value)
    {
        jnfSecondField.setText(value);
    }

}
