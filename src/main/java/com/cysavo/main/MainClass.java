/*
 * Starts the desktop application: it opens the native interface, then queues the startup work on
 * the Swing event thread and runs the native event pump on the calling thread. The queued work
 * sets the look and feel, a 13-point global font and the language properties, then shows the
 * skinned login dialog. Any startup exception prints its trace and ends the process with status 1.
 */
package com.cysavo.main;

import chrriis.dj.nativeswing.swtimpl.NativeInterface;

import com.cysavo.main.login.LoginUI;
import com.cysavo.main.tools.SetFont;
import com.cysavo.main.tools.SystemProSet;
import com.pc.common.ui.tools.SkinTools;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class MainClass {
	
	public MainClass() {
		
		NativeInterface.open();
		
		Runnable run = new Runnable() {
			public void run() {
				try {
					String dir = System.getProperty("user.dir");
					System.out.println("*****"+dir);
					UIManager.setLookAndFeel(new WindowsLookAndFeel());
					// 设置字体
					SetFont.getInstance().initGlobalFontSetting(13);
					// 初始化系统变量和相关配置
					initConfig();
					// The look and feel, font and language properties are all set before the
					// dialog is built, so its components and label texts pick them up.
					LoginUI loginUI = new LoginUI();
					SkinTools.getInstance().changeColor(loginUI, SkinTools.getInstance().getCurrentColor());
					loginUI.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
					System.exit(1);
				}
			}
		};

		SwingUtilities.invokeLater(run);

		NativeInterface.runEventPump();

	}

	
	public static void main(String[] args) {
		new MainClass();
	}
	
	/**
	 * 初始化系统配置
	 * 
	 */
	private void initConfig(){
		
		SystemProSet.getInstance().loadLanProperties();
	}

}
