/*
 * Shows one bordered panel with a single centred, bold, blue label that starts as "Channel" and is
 * replaced through setChannelText.
 */
package com.cysavo.app.content.agent2008DPM.contentui;

import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;

public class ChannelIndexPane extends NPanel {

	private static final long serialVersionUID = 1L;

	private NLabel jlIndex;

	/**
	 * Constructor.
	 * 
	 */
	public ChannelIndexPane() {
		super();
		// buildUI has to run here, because setChannelText writes to the label that buildUI
		// creates.
		buildUI();
	}

	public void setChannelText(String text) {
		jlIndex.setText(text);
	}

	private void buildUI() {
		setLayout(new BorderLayout());
		jlIndex = new NLabel("Channel", NLabel.CENTER);
		jlIndex.setBackground(Color.WHITE);
		jlIndex.setForeground(Color.BLUE);
		Font f = new Font(null, Font.BOLD, 19);
		jlIndex.setFont(f);
		jlIndex.setPreferredSize(new Dimension(100, 35));
		// A titled border with an empty title draws only the frame around the label.
		jlIndex.setBorder(BorderFactory.createTitledBorder(""));
		add(jlIndex, BorderLayout.CENTER);
	}
}
