/*
 * Edits a signed offset with a "+"/"-" combo box and a numeric field, placed at fixed pixel
 * positions inside an etched-border panel. setValue takes the sign as a code (1 for "+", 2 for
 * "-", negative to disable the box) and an offset that is capped at a given maximum. getSign and
 * getOffset return that code and the trimmed text, or -1 and null when the matching part is
 * disabled. setBounds ignores the size it is asked for and uses fixedWidth and fixedHeight, which
 * setPreferredSize recomputes.
 */
package com.cysavo.common.ui.tools;

import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class JPTSOffsetField extends NPanel
{
    private static final long serialVersionUID = 1L;

    private NComboBox jcbSign;

    private NNumberField jnfOffset;

    /**
     * This is the size that setBounds uses on every call. It stays 110x25 until setPreferredSize
     * replaces it.
     */
    private int fixedWidth = 110;

    private int fixedHeight = 25;

    public JPTSOffsetField(int maxLength, int minValue, int maxValue)
    {
        // The field is created before buildUI because buildUI sets its bounds and adds it to the
        // panel.
        jnfOffset = new NNumberField(maxLength, minValue, maxValue);
        this.buildUI();
    }

    private void buildUI()
    {
        Border emptyBorder = BorderFactory.createEmptyBorder();
        // There is no layout manager, so the children keep the bounds set here or in
        // setPreferredSize.
        this.setLayout(null);
        this.setBorder(BorderFactory.createEtchedBorder());
        jcbSign = new NComboBox();
        jcbSign.addItem("+");
        jcbSign.addItem("-");
        jcbSign.setBounds(new Rectangle(2, 2, 46, 20));
        jcbSign.setBorder(emptyBorder);
        jnfOffset.setBounds(new Rectangle(48, 2, 55, 20));
        jnfOffset.setBorder(emptyBorder);
        jnfOffset.setHorizontalAlignment(SwingConstants.LEFT);
        this.add(jcbSign, null);
        this.add(jnfOffset, null);
    }

    @Override
    public void setBounds(int l, int t, int w, int h)
    {
        // The requested width and height are thrown away, so a parent layout can move the panel
        // but cannot resize it.
        super.setBounds(l, t, fixedWidth, fixedHeight);
    }

    @Override
    public void setPreferredSize(Dimension preferredSize)
    {
        super.setPreferredSize(preferredSize);
        int width = preferredSize.width;
        // Example: a preferred size of 100x20 puts the combo at x=2 with width 40 and the field at
        // x=42 with width 58. The panel is then fixed at 103x25.
        int width1 = (int) (width * 0.4);
        jcbSign.setBounds(new Rectangle(2, 2, width1, preferredSize.height));

        width1 = width1 + 2;
        jnfOffset.setBounds(new Rectangle(width1, 2, width - width1, preferredSize.height));

        // The panel is 3 pixels wider and 5 taller than the preferred size, which holds children
        // that start at x=2, y=2.
        fixedWidth = preferredSize.width + 3;
        fixedHeight = preferredSize.height + 5;
    }

    public static void main(String[] args)
    {
        JPTSOffsetField field = new JPTSOffsetField(3, 0, 400);
        JFrame frame = new JFrame("KKK");
        frame.getContentPane().add(field);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setSize(500, 500);
        frame.setVisible(true);
    }

    public void setValue(int sign, int offset, int maxValue)
    {
        this.setSign(sign);
        this.setOffset(offset, maxValue);
    }

    public int getSign()
    {
        // The result is -1 whenever the combo is disabled, which setSign does for any negative
        // code.
        int sign = -1;
        if (jcbSign.isEnabled())
        {
            int selIndex = jcbSign.getSelectedIndex();
            // Index 0 ("+") maps to 1 and any other index to 2, so setSign(1) and setSign(2)
            // round-trip through getSign.
            if ((selIndex == 0))
            {
                sign = 1;
            }
            else
            {
                sign = 2;
            }
        }
        return sign;
    }

    private void setSign(int sign)
    {
        if (sign < 0)
        {
            jcbSign.setEnabled(false);
        }
        else
        {
            // Codes other than 1 or 2, such as 0 or 3, keep the previous selection but still
            // enable the combo.
            switch (sign)
            {
                case 1:
                    jcbSign.setSelectedIndex(0);
                    break;
                case 2:
                    jcbSign.setSelectedIndex(1);
                    break;
                default:
                    break;
            }
            jcbSign.setEnabled(true);
        }
    }

    public String getOffset()
    {
        String offset = null;
        if (jnfOffset.isEnabled())
        {
            offset = jnfOffset.getText().trim();
        }
        return offset;
    }

    private void setOffset(int offset, int maxValue)
    {
        // A negative offset disables the field and leaves its old text in place.
        if (offset < 0)
        {
            jnfOffset.setEnabled(false);
        }
        else
        {
            // Values are capped: offset 500 with maximum 400 shows "400", while an offset of
            // exactly 400 is shown as is.
            if (offset >= maxValue)
            {
                offset = maxValue;
            }
            jnfOffset.setText(String.valueOf(offset));
            jnfOffset.setEnabled(true);
        }
    }

    @Override
    public void setToolTipText(String text)
    {
        super.setToolTipText(text);
        jnfOffset.setToolTipText(text);
    }

}
