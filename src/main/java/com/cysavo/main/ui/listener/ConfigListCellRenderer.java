/*
 * Renders each list entry as a centred label with a titled border, taking its colours from the
 * list so selected and unselected entries follow the list's own styling.
 */
package com.cysavo.main.ui.listener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * 配置列表单元格渲染器
 * 
 */
public class ConfigListCellRenderer extends JLabel implements ListCellRenderer {

    private static final long serialVersionUID = 1L;

    public ConfigListCellRenderer() {
        // A fixed 100 by 25 preferred size gives every cell the same height.
        this.setPreferredSize(new Dimension(100, 25));
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {

        // One label is reused for every cell, so each property is reset on every call; otherwise
        // the previous cell's state would carry over.
        Color c1 = list.getBackground();
        Color c2 = list.getForeground();
        Color c3 = list.getSelectionBackground();
        Color c4 = list.getSelectionForeground();
        if (isSelected) {
            this.setBackground(c3);
            this.setForeground(c4);
        } else {
            setBackground(c1);
            this.setForeground(c2);
        }
        this.setBorder(BorderFactory.createTitledBorder(""));
        this.setHorizontalAlignment(JLabel.CENTER);
        this.setEnabled(list.isEnabled());
        // value must not be null, because calling toString on it would throw.
        this.setText(value.toString());
        // JLabel is not opaque by default, so without this the background colour set above would
        // not be painted.
        this.setOpaque(true);
        return this;
    }

}
