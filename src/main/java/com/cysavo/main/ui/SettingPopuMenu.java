/*
 * Popup menu for the navigation bar's Setting button with four items. A single actionPerformed
 * serves all of them by comparing the event source to each item. Setting opens the system settings
 * dialog over MainFrame, and System Update opens the update file dialog.
 */
package com.cysavo.main.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.pc.common.ui.NMenuItem;
import com.pc.common.ui.NPopupMenu;
import com.update.decode.ui.DecodeUpdateFilePane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * 导航栏Setting弹出菜单
 * 
 *
 */
public class SettingPopuMenu extends NPopupMenu implements ActionListener
{
	private static final long serialVersionUID = 1L;
	private NMenuItem jmiSetting;
	private NMenuItem jmiUpdate;
	private NMenuItem jmiHelp;
	private NMenuItem jmiAbout;
	
	public SettingPopuMenu()
	{
		buildUI();
		
		// Listeners are registered after buildUI because initListener dereferences the menu items
		// that buildUI creates.
		initListener();
	}
	
	/**
	 * 初始化监听器
	 */
	private void initListener()
	{
		jmiSetting.addActionListener(this);
		jmiUpdate.addActionListener(this);
		jmiHelp.addActionListener(this);
		jmiAbout.addActionListener(this);
	}

	private void buildUI()
	{	
		// 普通设置
		jmiSetting = new NMenuItem("Setting");
		add(jmiSetting);
		
		// 系统更新
		jmiUpdate = new NMenuItem("System Update");
		add(jmiUpdate);
		
		addSeparator();
		
		// 帮助
		jmiHelp = new NMenuItem("Help");
		add(jmiHelp);
		
		// 关于
		jmiAbout = new NMenuItem(LanguageProSet.getInstance().getLanProperty("About"));
		add(jmiAbout);
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		Object o = e.getSource();
		if(o == jmiSetting)
		{
			SystemSettingUI systemSettingUI = new SystemSettingUI(MainFrame.getInstance());
			systemSettingUI.setVisible();
		}
		else if(o == jmiUpdate)
		{
			// The update dialog is owned by whichever window contains this menu, found through
			// SwingUtilities.
			DecodeUpdateFilePane decodeUpdateFilePane = new DecodeUpdateFilePane(SwingUtilities.windowForComponent(this));
			decodeUpdateFilePane.setVisible();
		}
		else if(o == jmiHelp)
		{
			
		}
		else if(o == jmiAbout)
		{
			
		}	
	}
	
}
