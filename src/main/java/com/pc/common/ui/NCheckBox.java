/*
 * A JCheckBox whose constructors hand their arguments to JCheckBox unchanged, except one that
 * keeps a strip icon and a frame width in its own fields. main shows a check box styled by
 * separate per-state icons.
 */
package com.pc.common.ui;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class NCheckBox extends JCheckBox {
    private static final long serialVersionUID = 1L;
    /**
     * These hold the strip icon and frame width given to the (Icon, int) constructor; the other
     * constructors leave them null and 0.
     */
    private Icon assembleIcon = null;
    private int m_image_width = 0;

    public NCheckBox()
    {
        super();
    }

    public NCheckBox(Icon icon)
    {
        super(icon);
    }

    /**
     * Here the second argument is one frame's width in pixels, not a frame count as in NButton.
     */
    public NCheckBox(Icon icon, int m_image_width)
    {
        // No icon or text is passed to JCheckBox here, so the check box shows the look-and-feel
        // indicator.
        super();
        this.assembleIcon = icon;
        this.m_image_width = m_image_width;
    }

    public NCheckBox(Icon icon, boolean selected)
    {
        super(icon, selected);
    }

    public NCheckBox(String text)
    {
        super(text);
    }

    public NCheckBox(String text, boolean selected)
    {
        super(text, selected);
    }

    public NCheckBox(String text, Icon icon)
    {
        super(text, icon);
    }

    public NCheckBox(String text, Icon icon, boolean selected)
    {
        super(text, icon, selected);
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        boolean isRollover = this.getModel().isRollover();
        boolean isPressed = this.getModel().isPressed();
        boolean enable = this.getModel().isEnabled();
        boolean isSelected = this.getModel().isSelected();
    }

    /**
     * Demo: a text check box whose five state icons come from separate image files, with the focus
     * ring turned off.
     */
    public static void main(String[] args)
    {
        JFrame frame = new JFrame();
        JPanel pane = new JPanel();
        NCheckBox ncheckBox = new NCheckBox("Status");
        ncheckBox.setFocusPainted(false);
        ncheckBox.setIcon(new ImageIcon("C:\\Documents and Settings\\Administrator\\桌面\\uncheck_down.png"));
        ncheckBox.setRolloverIcon(new ImageIcon("C:\\Documents and Settings\\Administrator\\桌面\\uncheck_hover.png"));
        // Pressed and selected share one image, so pressing an unchecked box already shows the
        // checked look.
        ncheckBox.setPressedIcon(new ImageIcon("C:\\Documents and Settings\\Administrator\\桌面\\check_down.png"));
        ncheckBox.setSelectedIcon(new ImageIcon("C:\\Documents and Settings\\Administrator\\桌面\\check_down.png"));
        ncheckBox.setRolloverSelectedIcon(new ImageIcon("C:\\Documents and Settings\\Administrator\\桌面\\check_hover.png"));
        pane.add(ncheckBox);
        frame.add(pane);
        frame.setSize(new Dimension(500, 500));
        frame.setVisible(true);
    }
}
