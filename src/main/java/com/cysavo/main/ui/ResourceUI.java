/*
 * Tabbed resource panel of the main window. On construction it adds one tab holding a new
 * DevicePane, and each later addDeviceListComp call adds another tab under the same title.
 */
package com.cysavo.main.ui;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * 
 * 主界面的资源面板
 *
 */
public class ResourceUI extends JTabbedPane {
	private static final long serialVersionUID = 1L;

	public ResourceUI() {
		buildUI();
	}

	private void buildUI() {
		addDeviceListComp(new DevicePane());
	}

	/**
	 * 
	 * 添加设备列表页签
	 * 
	 * @param jtp
	 */
	public void addDeviceListComp(JComponent jtp) {
		addTab("Device List", jtp);
	}
}
