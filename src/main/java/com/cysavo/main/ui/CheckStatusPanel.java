/*
 * Shows and edits the settings for automatic device status checks: an enable check box and a
 * polling interval in seconds. The constructor builds the components and then loads the current
 * values from the resource manager into them, so buildUI must run before init. save writes both
 * values back to the resource manager and then persists them through SystemProSet as strings.
 */
package com.cysavo.main.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.interfaces.SettingIF;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.tools.SystemProSet;
import com.cysavo.resource.ResourceManagerIF;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

/**
 * 
 * 功能描述: 设备状态检测设置 使用范围: 父类:NScrollPane.
 */
public class CheckStatusPanel extends NScrollPane implements SettingIF {

	private static final long serialVersionUID = 1L;
	// 检测设备状态相关
	private NCheckBox jcbCheckStatusEnable;
	private NNumberField jnfCheckDevicesStatusInterval;

	public CheckStatusPanel() {
		buildUI();
		init();
	}

	private void init() {
		ResourceManagerIF resourceManagerIF = ServiceFactory.getInstance().getResourceManagerIF();
		boolean localSearch = resourceManagerIF.isCheckStatusTaskStatus();
		int localSearchTime = resourceManagerIF.getCheckStatusPollingTime();
		// 初始化界面中的组件
		setCheckStatusEnable(localSearch);
		setCheckStatusPollingInterval(localSearchTime);
	}

	/**
	 * 功能描述: 构造用户界面.
	 */

	private void buildUI() {
		NPanel panel = new NPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(buildCheckStatusPanel());
		this.setViewportView(panel);
	}

	/**
	 * 构造设备状态检测设置界面面板
	 */

	private NPanel buildCheckStatusPanel() {
		NPanel pane = new NPanel();
		// A null layout places each component only by its bounds, so the check box sits at y = 50
		// and the label, number field and unit text line up at y = 100 from x = 55 to 290.
		pane.setLayout(null);
		// 自动检测设备状态状态使能
		jcbCheckStatusEnable = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Auto Check Status Enable"));
		jcbCheckStatusEnable.setBounds(50, 50, 200, 20);
		pane.add(jcbCheckStatusEnable);

		NLabel jlbLocalSearchEnable = new NLabel(LanguageProSet.getInstance().getLanProperty("Polling Interval"));
		jlbLocalSearchEnable.setBounds(55, 100, 115, 20);
		pane.add(jlbLocalSearchEnable);
		jnfCheckDevicesStatusInterval = new NNumberField(5, 5, 9999);
		jnfCheckDevicesStatusInterval.setBounds(175, 100, 55, 20);
		pane.add(jnfCheckDevicesStatusInterval);

		NLabel jlbLocalSeconds = new NLabel(LanguageProSet.getInstance().getLanProperty("Second"));
		jlbLocalSeconds.setBounds(235, 100, 55, 20);
		pane.add(jlbLocalSeconds);

		pane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.black),
				LanguageProSet.getInstance().getLanProperty("Check Status Setting")));
		return pane;
	}

	@Override
	public void save() {
		boolean localSerachEnable = isCheckStatusEnable();
		int localSearchTime = getCheckDevicesStatusInterval();
		ResourceManagerIF resourceManagerIF = ServiceFactory.getInstance().getResourceManagerIF();
		// The resource manager is updated before the properties are saved, so if the save call
		// throws, the new values are still applied to the resource manager.
		resourceManagerIF.setCheckStatusTaskStatus(localSerachEnable);
		resourceManagerIF.setCheckStatusPollingTime(localSearchTime);

		// 保存设备状态检测相关参数.
		String statusPerios = String.valueOf(localSearchTime);
		// This gives the same text as String.valueOf on the flag; an interval of 30 with a cleared
		// box is saved as "30" and "false".
		String statusEnable = "true";
		if (!localSerachEnable) {
			statusEnable = "false";
		}
		SystemProSet.getInstance().saveCheckStatusProperties(statusPerios, statusEnable);
	}

	public boolean isCheckStatusEnable() {
		return jcbCheckStatusEnable.isSelected();
	}

	public void setCheckStatusEnable(boolean enable) {
		this.jcbCheckStatusEnable.setSelected(enable);
	}

	public int getCheckDevicesStatusInterval() {
		return jnfCheckDevicesStatusInterval.getValue();
	}

	public void setCheckStatusPollingInterval(int value) {
		this.jnfCheckDevicesStatusInterval.setValue(value);
	}
}
