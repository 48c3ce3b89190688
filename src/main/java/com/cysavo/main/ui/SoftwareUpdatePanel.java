/*
 * Settings card for software updates, with two titled sections, Automatic Update above Manual
 * Update, stacked vertically inside a scroll pane. Each section is a bordered panel with no
 * controls, and save writes nothing.
 */
package com.cysavo.main.ui;

import com.cysavo.common.ui.interfaces.SettingIF;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

public class SoftwareUpdatePanel extends NScrollPane implements SettingIF
{
	private static final long serialVersionUID = 1L;

	public SoftwareUpdatePanel()
	{
		buildUI();
	}
	
	private void buildUI()
	{
		NPanel contenPanel = new NPanel();
		contenPanel.setLayout(new BoxLayout(contenPanel, BoxLayout.Y_AXIS));
		
		// 自动更新部分
		contenPanel.add(buildAutomaticPanel());
		// 手动更新部分
		contenPanel.add(buildManualUpdatePanel());
		
		setViewportView(contenPanel);
	}
	
	private NPanel buildAutomaticPanel()
	{
		NPanel contentPane = new NPanel();
		contentPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLACK), "Automatic Update"));
		
		
		return contentPane;
	}
	
	private NPanel buildManualUpdatePanel()
	{
		NPanel contentPane = new NPanel();
		contentPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLACK), "Manual Update"));
		
		return contentPane;
	}

	/**
	 * Called together with every other SettingIF card when the settings dialog's Save button is
	 * pressed.
	 */
	@Override
	public void save() 
	{
	}
}
