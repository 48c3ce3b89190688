/*
 * A search box made of a borderless text field with centred text, followed by an icon-only button.
 * Both sit in a row on a white panel with a black border on the top, bottom and right. No search
 * logic lives here. Callers take the button from getSearchButton to attach listeners and read the
 * typed text with getContent.
 */
package com.cysavo.common.ui.tools;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.ImageTools;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JSearchField extends NPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * The field is created in the constructor before init runs, because init configures it and
     * adds it to the panel.
     */
    private final NTextField ntfContent;

    private NButton jbtSearch;

    public JSearchField()
    {
        ntfContent = new NTextField();
        this.setBackgrounpChange(false);
        this.init();
    }

    private void init()
    {
        // BoxLayout places children in the order they are added, so the text field comes first and
        // the button sits to its right.
        this.setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        this.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, Color.BLACK));
        this.setBackground(Color.WHITE);

        ntfContent.setBorder(BorderFactory.createEmptyBorder());
        ntfContent.setHorizontalAlignment(JTextField.CENTER);
        this.add(ntfContent, BorderLayout.CENTER);

        jbtSearch = new NButton(ImageTools.SEARCH_BY_LOCAL_ICON);
        // The button's width is the icon width plus 6 pixels of padding.
        jbtSearch
            .setPreferredSize(new Dimension(jbtSearch.getIconWidth() + 6, this.getHeight()));
        jbtSearch.setToolTipText("Fuzzy Query");
        // With no border, focus ring or filled area, the button draws only its icon over the
        // panel's white background.
        jbtSearch.setBorderPainted(false);
        jbtSearch.setFocusPainted(false);
        jbtSearch.setContentAreaFilled(false);
        jbtSearch.setOpaque(false);
        this.add(jbtSearch, BorderLayout.EAST);
    }

    public String getContent()
    {
        return ntfContent.getText().toString();
    }

    /**
     * The button is exposed so callers can wire the search action themselves.
     */
    public JButton getSearchButton()
    {
        return jbtSearch;
    }

    public static void main(String[] args)
    {
        // Build the demo UI on the event dispatch thread
        EventQueue.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // The demo runs inside invokeLater, so the field is built on the event
                    // dispatch thread.
                    JSearchField search = new JSearchField();
                    search.setPreferredSize(new Dimension(200, 25));
                    JPanel pane = new JPanel();
                    pane.add(search);

                    JFrame frame = new JFrame();
                    frame.add(pane);
                    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                    frame.setSize(new Dimension(650, 650));
                    frame.setVisible(true);
                }
                catch (Exception e)
                {
                    // Errors in the demo are logged instead of escaping the queued Runnable.
                    LogManager.getInstance().getLog(JSearchField.class).error(e);
                }
            }
        });
    }

}
