/*
 * Shows and edits a device's system settings in the inherited system-info layout, choosing which
 * rows to build from the bean's device type code. These settings are device name, serial number,
 * versions, trap destinations and alarm forwarding. The constructor builds the widgets, attaches
 * listeners, then copies the bean's SystemInfo into them; later bean property change events keep
 * the widgets in step. Check-box and radio-button item events rewrite neighbouring fields and the
 * pane's trap count. Button presses hand apply, refresh, default and reboot work to a
 * SystemInfoHandle built over this pane. Only device type 1211 gets a display mode choice that
 * swaps the device name field between two cards.
 */
package com.cysavo.app.content.agent3000TMPlus.contentui;

import com.cysavo.app.content.agent3000TMPlus.TM3000PlusAgentDelegate;
import com.cysavo.app.content.agent3000TMPlus.content.PlusUnitNamerField;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusSystemInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TrapIpDeviceBean;
import com.cysavo.app.content.agent3000TMPlus.contentui.listener.SystemInfoHandle;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusSystemServiceIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.user.bean.UserInfo;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.SystemInfo;
import com.cysavo.content.device.loadAndSave.LoadAndSaveTools;
import com.cysavo.content.device.ui.SystemInfoPane;
import com.cysavo.content.device.ui.interfaces.SystemInfoDisposeIF;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NIpAddressField;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNameField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NRadioButton;
import com.pc.common.ui.NTextField;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * 系统信息 separate Network Info from SystemPane
 */
public class TM3000PlusSystemInfoPane extends SystemInfoPane {

	private static final long serialVersionUID = 1L;

	/**
	 * Source of the device type and display mode that decide which widgets exist; this pane
	 * registers itself as its property change listener.
	 */
	private TM3000PlusSystemInfoBean systemInfoBean;
	/**
	 * Used to reach the current user for permission checks, the agent delegate for load/save, and
	 * the modulation output info.
	 */
	private TM3000PlusSystemServiceIF systemServiceIF;

	/** display mode */
	private NRadioButton jrbTradition;
	/**
	 * Both display mode radio buttons are created only for device type 1211 and stay null
	 * otherwise, which is why getSelectedDisplayMode checks for null.
	 */
	private NRadioButton jrbMonitor;
	/**
	 * Created disabled; itemStateChanged enables it only while jcbOpen is selected.
	 */
	private NButton jbtIPSetting;

	/**
	 * modulation output version (QAM / COFDM)
	 */
	private NTextField jtfModulationOutputVersion;
	//jtfchangeUnitName可输入
	private NTextField jtfchangeUnitName;
	/**
	 * Read-only tail of the monitor-mode name, filled either from frequency and attenuation or
	 * from the part of a stored name after the editable prefix.
	 */
	private NTextField jtffixedUnitName;

	/**
	 * CardLayout holder with the cards "character" and "monitor"; showUnitNameUI switches between
	 * them by those names.
	 */
	private NPanel deviceNameTextPane;
	/**
	 * The trap 2/3 check boxes and address fields are built only for types 1151 to 1156 and 1211,
	 * so they are null for other device types.
	 */
	private NCheckBox jcbOpenTrapIP2;
	private NCheckBox jcbOpenTrapIP3;
	private NCheckBox jcbOpen;
	private NIpAddressField jifTrapIp2;
	private NIpAddressField jifTrapIp3;
	/**
	 * Maps the device IP field's text to the trap IP list delivered by a "deviceBean" property
	 * change.
	 */
	private HashMap<String, List<String>> ips = new HashMap<String, List<String>>();
	/**
	 * Pane-side count of enabled trap destinations, 1 to 3; starts at 1 and is rewritten by trap
	 * check-box events and setSystemInfo.
	 */
	private int sum = 1;

	/**
	 * Bean and service are stored before buildUI because this class's build methods read the
	 * device type from the bean and the modulation mode through the service. The listeners and
	 * displayValues then act on the widgets those methods create.
	 */
	public TM3000PlusSystemInfoPane(TM3000PlusSystemInfoBean systemInfoBean,
			TM3000PlusSystemServiceIF systemServiceIF) {
		this.systemInfoBean = systemInfoBean;
		this.systemServiceIF = systemServiceIF;
		buildUI();
		initListener();
		displayValues();
	}

	protected NPanel buildCenterPane() {
		NPanel pane = new NPanel();

		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		// Device, version and control-time panes stack in column 0; the network pane sits in
		// column 2 and spans all three rows.
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		/*
		 * 设备信息
		 */
		c.gridx = 0;
		c.gridy = 0;

		NPanel deviceInfoPane = buildDeviceInfoPane();
		pane.add(deviceInfoPane, c);

		/*
		 * 版本信息
		 */
		c.gridx = 0;
		c.gridy = 1;

		NPanel versionInfoPane = buildVersionInfoPane();
		pane.add(versionInfoPane, c);

		/*
		 * 控制时间信息
		 */
		c.gridx = 0;
		c.gridy = 2;

		NPanel statusSettingPane = buildControlTimePane();
		pane.add(statusSettingPane, c);

		/*
		 * 网络信息
		 */
		c.gridheight = 3;
		c.gridx = 2;
		c.gridy = 0;

		NPanel networkInfoPane = buildNetworkInfoPane();

		pane.add(networkInfoPane, c);
		return pane;
	}

	protected NPanel buildDeviceInfoPane() {
		NPanel pane = new NPanel();

		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		// Only type 1211 gets the display mode row at the top; for other types row 0 stays empty
		// and the name row starts the grid.
		int deviceType = getDeviceType();
		switch (deviceType) {
		case 1211: {
			/*
			 * 显示模式
			 */
			c.gridwidth = 2;
			c.gridx = 0;
			c.gridy = 0;

			NPanel displayModePane = buildDisplayModePane();
			pane.add(displayModePane, c);
		}
			break;
		default:
			break;
		}

		/*
		 * 设备名称 Device Name
		 */
		NLabel jlDeviceName = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Device Name"), SwingConstants.LEFT);
		jlDeviceName.setPreferredSize(new Dimension(120, 20));

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		pane.add(jlDeviceName, c);

		c.gridx = 1;

		NPanel deviceNameTextPane = buildDeviceNameTextPane();

		pane.add(deviceNameTextPane, c);

		/*
		 * Serial Number
		 */
		NLabel jlSerialNumber = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Serial Number"), SwingConstants.LEFT);
		jlSerialNumber.setPreferredSize(new Dimension(120, 20));

		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlSerialNumber, c);

		// jtfSerialNumber, jtfDeviceName, jifTrapIp and the buttons are not declared here, so they
		// are inherited fields assigned by these build methods.
		jtfSerialNumber = new NTextField();
		jtfSerialNumber.setPreferredSize(new Dimension(135, 20));
		jtfSerialNumber.setEditable(false);

		c.gridx = 1;
		pane.add(jtfSerialNumber, c);

		c.gridy = 1;

		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("Device Information")));

		return pane;
	}

	private NPanel buildDeviceNameTextPane() {
		deviceNameTextPane = new NPanel();
		deviceNameTextPane.setLayout(new CardLayout());

		// tab Tradition Pannel
		NPanel characterPane = buildCharacterPane();
		deviceNameTextPane.add(characterPane, "character");

		// tab Monitor Pannel
		NPanel monitorPane = buildMonitorPane();
		deviceNameTextPane.add(monitorPane, "monitor");

		return deviceNameTextPane;
	}

	private NPanel buildCharacterPane() {
		NPanel pane = new NPanel();

		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 0, 5, 0);
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 0;

		// The limit of 24 matches characterShow, which cuts a stored name to 24 characters before
		// showing it in this field.
		jtfDeviceName = new NNameField(24);
		jtfDeviceName.setPreferredSize(new Dimension(190, 20));
		pane.add(jtfDeviceName, c);
		return pane;
	}

	private NPanel buildMonitorPane() {
		NPanel pane = new NPanel();

		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 0, 5, 0);
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 0;

		// Editable monitor-mode prefix; getDeviceName2 pads it to five places and setDeviceName2
		// takes at most five characters for it.
		jtfchangeUnitName = new PlusUnitNamerField(10);
		jtfchangeUnitName.setPreferredSize(new Dimension(76, 20));
		pane.add(jtfchangeUnitName, c);

		c.gridx = 1;
		jtffixedUnitName = new NTextField();
		jtffixedUnitName.setPreferredSize(new Dimension(114, 20));
		jtffixedUnitName.setEditable(false);
		pane.add(jtffixedUnitName, c);

		return pane;
	}

	/**
	 * display mode
	 * 
	 * @return
	 */
	private NPanel buildDisplayModePane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		// The group keeps exactly one of the two modes selected, so selecting one fires a deselect
		// event on the other.
		ButtonGroup btnGroup = new ButtonGroup();

		c.gridx = 0;
		c.gridy = 0;
		jrbTradition = new NRadioButton(LanguageProSet.getInstance()
				.getLanProperty("Tradition"));
		btnGroup.add(jrbTradition);
		pane.add(jrbTradition, c);

		c.gridx = 1;
		jrbMonitor = new NRadioButton(LanguageProSet.getInstance()
				.getLanProperty("Monitor"));

		btnGroup.add(jrbMonitor);
		pane.add(jrbMonitor, c);

		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("Display Mode")));
		return pane;
	}

	protected NPanel buildVersionInfoPane() {
		NPanel pane = new NPanel();

		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		/*
		 * FPGA version
		 */
		NLabel jlFpgaVn = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("FPGA Version"), SwingConstants.LEFT);
		jlFpgaVn.setPreferredSize(new Dimension(120, 20));

		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlFpgaVn, c);

		jtfFpgaVn = new NTextField();
		jtfFpgaVn.setPreferredSize(new Dimension(190, 20));
		jtfFpgaVn.setEditable(false);

		c.gridx = 1;
		pane.add(jtfFpgaVn, c);

		/*
		 * MCU version
		 */
		NLabel jlMcuVn = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("MCU Version"), SwingConstants.LEFT);
		jlMcuVn.setPreferredSize(new Dimension(120, 20));

		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlMcuVn, c);

		jtfMcuVn = new NTextField();
		jtfMcuVn.setPreferredSize(new Dimension(190, 20));
		jtfMcuVn.setEditable(false);

		c.gridx = 1;
		pane.add(jtfMcuVn, c);

		/*
		 * QAM / COFDM version
		 */
		// 根据调制输出模式,来动态加载信息
		int modulationOutputMode = getModulationOutputMode();

		// Mode 1 labels the row QAM and mode 2 COFDM; any other mode builds no row and leaves
		// jtfModulationOutputVersion null.
		if (modulationOutputMode == 1
				|| modulationOutputMode == 2) {

			NLabel jlModulationOutputVersion = null;

			if (modulationOutputMode == 1) {
				jlModulationOutputVersion = new NLabel(LanguageProSet
						.getInstance().getLanProperty("QAM Version"),
						SwingConstants.LEFT);
			} else if (modulationOutputMode == 2) {
				jlModulationOutputVersion = new NLabel(LanguageProSet
						.getInstance().getLanProperty("COFDM Version"),
						SwingConstants.LEFT);
			}

			jlModulationOutputVersion.setPreferredSize(new Dimension(120, 20));

			c.gridx = 0;
			c.gridy = 2;

			pane.add(jlModulationOutputVersion, c);

			// setModulationOutputVersion re-reads the mode before writing, so this field is only
			// touched when it was created here.
			jtfModulationOutputVersion = new NTextField();
			jtfModulationOutputVersion.setPreferredSize(new Dimension(190, 20));
			jtfModulationOutputVersion.setEditable(false);

			c.gridx = 1;
			pane.add(jtfModulationOutputVersion, c);
		}

		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("Version Information")));

		return pane;
	}

	protected NPanel buildNetworkInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		/*
		 * 目标设备 TARGET DEVICE
		 */
		NPanel targetDeviceInfoPane = buildTargetDeviceInfoPane();
		c.gridx = 0;
		c.gridy = 0;
		pane.add(targetDeviceInfoPane, c);

		/*
		 * 本地网管信息 Local NMS
		 */
		NPanel localInfoPane = buildLocalInfoPane();
		c.gridx = 0;
		c.gridy = 1;
		pane.add(localInfoPane, c);

		// Only these types get the alarm-transmit row; the same list decides trap 2/3, the reboot
		// button and the extra listeners.
		if (getDeviceType() == 1151
				|| getDeviceType() == 1152
				|| getDeviceType() == 1155
				|| getDeviceType() == 1154
				|| getDeviceType() == 1153
				|| getDeviceType() == 1211
				|| getDeviceType() == 1156) {

			NPanel ipInfoPane = biuldIPInfoPane();
			c.gridx = 0;
			c.gridy = 2;
			pane.add(ipInfoPane, c);
		}
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("Network Info")));

		return pane;

	}

	protected NPanel buildLocalInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		NLabel jlTrapIP1 = null;
		// Type 1201 has a single trap destination, so its label drops the number.
		if (getDeviceType() == 1201) {
			jlTrapIP1 = new NLabel(LanguageProSet.getInstance().getLanProperty(
					"Trap Destination"), SwingConstants.LEFT);
		} else {
			jlTrapIP1 = new NLabel(LanguageProSet.getInstance().getLanProperty(
					"Trap1 Destination"), SwingConstants.LEFT);
		}
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		jlTrapIP1.setPreferredSize(new Dimension(80, 20));
		pane.add(jlTrapIP1, c);

		jifTrapIp = new NIpAddressField();
		jifTrapIp.setPreferredSize(new Dimension(210, 20));
		// Column 1 is skipped so the first address lines up with the trap 2/3 address fields,
		// whose column 1 holds the Enable check boxes.
		c.gridx = 2;
		pane.add(jifTrapIp, c);
		if (getDeviceType() == 1211
				|| getDeviceType() == 1151
				|| getDeviceType() == 1152
				|| getDeviceType() == 1155
				|| getDeviceType() == 1154
				|| getDeviceType() == 1153
				|| getDeviceType() == 1156) {

			NLabel jlTrap2 = new NLabel(LanguageProSet.getInstance()
					.getLanProperty("Trap2 Destination"), SwingConstants.LEFT);
			jlTrap2.setPreferredSize(new Dimension(30, 20));
			c.gridwidth = 1;
			c.gridx = 0;
			c.gridy = 1;
			pane.add(jlTrap2, c);
			c.gridx = 1;
			jcbOpenTrapIP2 = new NCheckBox(LanguageProSet.getInstance()
					.getLanProperty("Enable"));
			jcbOpenTrapIP2.setPreferredSize(new Dimension(72, 20));
			pane.add(jcbOpenTrapIP2, c);
			c.gridx = 2;
			jifTrapIp2 = new NIpAddressField();
			jifTrapIp2.setPreferredSize(new Dimension(210, 20));
			// Read-only until its Enable check box is selected; itemStateChanged and
			// propertyChange toggle editability together with the check box.
			jifTrapIp2.setEditable(false);
			pane.add(jifTrapIp2, c);

			c.gridx = 0;
			c.gridy = 2;
			NLabel jlTrapIp3 = new NLabel(LanguageProSet.getInstance()
					.getLanProperty("Trap3 Destination"), SwingConstants.LEFT);
			jlTrapIp3.setPreferredSize(new Dimension(30, 20));
			pane.add(jlTrapIp3, c);
			c.gridx = 1;
			jcbOpenTrapIP3 = new NCheckBox(LanguageProSet.getInstance()
					.getLanProperty("Enable"));
			jcbOpenTrapIP3.setPreferredSize(new Dimension(72, 20));
			pane.add(jcbOpenTrapIP3, c);
			c.gridx = 2;
			jifTrapIp3 = new NIpAddressField();
			jifTrapIp3.setPreferredSize(new Dimension(210, 20));
			jifTrapIp3.setEditable(false);
			pane.add(jifTrapIp3, c);

		}
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("Alarm Setting")));
		return pane;
	}

	private NPanel biuldIPInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		NLabel jlEnable = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Enable"), SwingConstants.LEFT);
		jlEnable.setPreferredSize(new Dimension(68, 20));
		c.gridx = 0;

		pane.add(jlEnable, c);

		jcbOpen = new NCheckBox();
		jcbOpen.setPreferredSize(new Dimension(68, 20));

		c.gridx = 1;
		pane.add(jcbOpen, c);

		// Disabled at start; the jcbOpen check box enables it, and pressing it opens
		// AddAlarmIPDialog on the bean.
		jbtIPSetting = new NButton(LanguageProSet.getInstance()
				.getLanProperty("IP Setting"));
		jbtIPSetting.setPreferredSize(new Dimension(106, 25));
		jbtIPSetting.setEnabled(false);
		c.gridx = 2;
		pane.add(jbtIPSetting, c);

		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("Alarm Transmit")));

		return pane;
	}

	protected NPanel buildButtonPane() {
		NPanel pane = new NPanel();

		jbApply = new NButton(LanguageProSet.getInstance().getLanProperty(
				"Apply"));
		jbApply.setActionCommand("apply");
		jbApply.setToolTipText("set data to device");
		pane.add(jbApply);

		jbRefresh = new NButton(LanguageProSet.getInstance().getLanProperty(
				"Refresh"));
		jbRefresh.setActionCommand("refresh");
		jbRefresh.setToolTipText("gain device's current data");
		pane.add(jbRefresh);

		jbLoad = new NButton(LanguageProSet.getInstance().getLanProperty("Load"));
		jbLoad.setActionCommand("Load");
		jbLoad.setToolTipText("get the config from the file");
		pane.add(jbLoad);

		jbSave = new NButton(LanguageProSet.getInstance().getLanProperty("Save"));
		jbSave.setActionCommand("Save");
		jbSave.setToolTipText("save the config to file");
		pane.add(jbSave);

		jbDefault = new NButton(LanguageProSet.getInstance().getLanProperty(
				"Default"));
		jbDefault.setActionCommand("default");
		pane.add(jbDefault);

		// Reboot
		if (getDeviceType() == 1211
				|| getDeviceType() == 1151
				|| getDeviceType() == 1152
				|| getDeviceType() == 1155
				|| getDeviceType() == 1154
				|| getDeviceType() == 1153
				|| getDeviceType() == 1156) {
			jbReboot = new NButton(LanguageProSet.getInstance()
					.getLanProperty("Device Reboot Unit"));
			jbReboot.setActionCommand("reboot");
			jbReboot.setToolTipText("reboot");
			pane.add(jbReboot);
		}

		return pane;
	}

	private void showUnitNameUI(String name) {
		// The name must be "character" or "monitor", the keys used when the cards were added.
		CardLayout card = (CardLayout) deviceNameTextPane.getLayout();
		card.show(deviceNameTextPane, name);
	}

	private void initListener() {
		systemInfoBean.addPropertyChangeListener(this);

		systemInfoHandleIF = new SystemInfoHandle(this);
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
		jbLoad.addActionListener(this);
		jbSave.addActionListener(this);
		jbDefault.addActionListener(this);
		jcbEnable.addItemListener(this);

		switch (getDeviceType()) {
		// No break: type 1211 falls through so it also registers the trap, alarm-transmit and
		// reboot listeners of types 1151 to 1156.
		case 1211: {
			jrbTradition.addItemListener(this);
			jrbMonitor.addItemListener(this);
		}
		case 1151:
		case 1152:
		case 1153:
		case 1154:
		case 1155:
		case 1156: {
			jbtIPSetting.addActionListener(this);
			jcbOpen.addItemListener(this);
			jcbOpenTrapIP2.addItemListener(this);
			jcbOpenTrapIP3.addItemListener(this);
			jbReboot.addActionListener(this);
		}
			break;
		default:
			break;
		}

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		if (source == jbApply) {
			UserInfo currentUser = systemServiceIF.getAgentDelegateIF()
					.getBaseServiceIF().getUserIF().getCurrentUser();
			// A user whose role value is 2 gets a "No Permissions" warning instead of the action;
			// Refresh is the only button without this check.
			if (currentUser.getRole() != 2) {
				systemInfoHandleIF.applyAction(1);
			} else {
				MyOptionPane
						.showMessageDialog(this, LanguageProSet.getInstance()
								.getLanProperty("No Permissions"),
								LanguageProSet.getInstance().getLanProperty(
										"Warning"),
								JOptionPane.WARNING_MESSAGE);
			}

		} else if (source == jbRefresh) {
			// Refresh runs for any role.
			systemInfoHandleIF.refreshAction();

		} else if (source == jbLoad) {
			UserInfo currentUser = systemServiceIF.getAgentDelegateIF()
					.getBaseServiceIF().getUserIF().getCurrentUser();
			if (currentUser.getRole() != 2) {
				LoadAndSaveTools.load(SwingUtilities.windowForComponent(this),
						systemServiceIF.getAgentDelegateIF());
			} else {
				MyOptionPane
						.showMessageDialog(this, LanguageProSet.getInstance()
								.getLanProperty("No Permissions"),
								LanguageProSet.getInstance().getLanProperty(
										"Warning"),
								JOptionPane.WARNING_MESSAGE);
			}
		} else if (source == jbSave) {
			UserInfo currentUser = systemServiceIF.getAgentDelegateIF()
					.getBaseServiceIF().getUserIF().getCurrentUser();
			if (currentUser.getRole() != 2) {
				LoadAndSaveTools.save(SwingUtilities.windowForComponent(this),
						systemServiceIF.getAgentDelegateIF());
			} else {
				MyOptionPane
						.showMessageDialog(this, LanguageProSet.getInstance()
								.getLanProperty("No Permissions"),
								LanguageProSet.getInstance().getLanProperty(
										"Warning"),
								JOptionPane.WARNING_MESSAGE);
			}

		} else if (source == jbDefault) {
			UserInfo currentUser = systemServiceIF.getAgentDelegateIF()
					.getBaseServiceIF().getUserIF().getCurrentUser();
			if (currentUser.getRole() != 2) {
				systemInfoHandleIF.defaultAction();
			} else {
				MyOptionPane
						.showMessageDialog(this, LanguageProSet.getInstance()
								.getLanProperty("No Permissions"),
								LanguageProSet.getInstance().getLanProperty(
										"Warning"),
								JOptionPane.WARNING_MESSAGE);
			}

		} else if (source == jbtIPSetting) {
			UserInfo currentUser = systemServiceIF.getAgentDelegateIF()
					.getBaseServiceIF().getUserIF().getCurrentUser();
			if (currentUser.getRole() != 2) {
				AddAlarmIPDialog ipDialog = new AddAlarmIPDialog(this,
						systemInfoBean);

				ipDialog.showDialog();
			} else {
				MyOptionPane
						.showMessageDialog(this, LanguageProSet.getInstance()
								.getLanProperty("No Permissions"),
								LanguageProSet.getInstance().getLanProperty(
										"Warning"),
								JOptionPane.WARNING_MESSAGE);
			}

		}

		else if (source == jbReboot) {
			UserInfo currentUser = systemServiceIF.getAgentDelegateIF()
					.getBaseServiceIF().getUserIF().getCurrentUser();
			if (currentUser.getRole() != 2) {
				systemInfoHandleIF.rebootAction();
			} else {
				MyOptionPane
						.showMessageDialog(this, LanguageProSet.getInstance()
								.getLanProperty("No Permissions"),
								LanguageProSet.getInstance().getLanProperty(
										"Warning"),
								JOptionPane.WARNING_MESSAGE);
			}

		}

	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// The superclass handler runs first, for its own widgets such as jcbEnable, before this
		// class looks at its own sources.
		super.itemStateChanged(e);

		Object source = e.getSource();

		/**
		 * Display Mode
		 */
		if (source == jrbTradition) {
			if (jrbTradition.isSelected()) {
				characterShow();
			}
		} else if (source == jrbMonitor) {
			if (jrbMonitor.isSelected()) {
				monitorShow();
			}
		}

		else if (source == jcbOpen) {
			if (jcbOpen.isSelected()) {
				jbtIPSetting.setEnabled(true);
			} else {
				jbtIPSetting.setEnabled(false);
			}
		}

		else {
			// Starts from the bean's trap count, so any source not handled below, such as
			// jcbEnable, leaves sum reset to the bean's value.
			int count = this.systemInfoBean.getSumTrapIp();
			if (source == jcbOpenTrapIP2) {
				if (jcbOpenTrapIP2.isSelected()) {
					String str = systemInfoBean.getTrapIp2();
					setTrapIp2(str);
					jifTrapIp2.setEditable(true);
					jcbOpenTrapIP3.setEnabled(true);
					count = 2;
				} else {
					// Unchecking trap 2 also clears and locks trap 3, because trap 3 is only
					// allowed while trap 2 is on.
					setTrapIp2("0.0.0.0");
					jifTrapIp2.setEditable(false);

					setTrapIp3("0.0.0.0");
					jifTrapIp3.setEditable(false);

					// If trap 3 was selected this fires its own item event, which lands in the
					// else branch below and sets the count to 1.
					jcbOpenTrapIP3.setSelected(false);
					count = 1;
				}
			} else if (source == jcbOpenTrapIP3) {
				// Trap 3 counts as enabled only when trap 2 is also checked; otherwise its address
				// is reset and the count is 2, or 1 when trap 2 is unchecked.
				if (jcbOpenTrapIP3.isSelected() && jcbOpenTrapIP2.isSelected()) {
					String str = systemInfoBean.getTrapIp3();
					setTrapIp3(str);
					jifTrapIp3.setEditable(true);
					count = 3;
				} else {
					setTrapIp3("0.0.0.0");
					jifTrapIp3.setEditable(false);
					count = jcbOpenTrapIP2.isSelected() ? 2 : 1;
				}
			}

			setSumTrapIp(count);

		}

	}

	private void characterShow() {
		int length = 0;
		String str = systemInfoBean.getSystemInfo().getDeviceName();
		// Cuts the stored name to the 24 characters the name field accepts, then trims surrounding
		// spaces.
		if (str.length() > 24) {
			length = 24;
		} else {
			length = str.length();
		}
		str = str.substring(0, length).trim();

		setDeviceName(str);

		showUnitNameUI("character");
	}

	private void monitorShow() {
		int length = 0;
		String str = systemInfoBean.getSystemInfo().getDeviceName();
		// Keeps at most the first five characters as the editable prefix; the fixed part is
		// rebuilt from the current frequency and attenuation rather than taken from the name.
		if (str.length() >= 5) {
			length = 5;
		} else {
			length = str.length();
		}
		String changeName = str.substring(0, length).trim();
		jtfchangeUnitName.setText(changeName);

		setFixedUnitName();

		showUnitNameUI("monitor");
	}

	private void setFixedUnitName() {
		String fixedName = getMonitorStr(systemInfoBean.getRfFrquency(),
				systemInfoBean.getRfAttenuation());
		jtffixedUnitName.setText(fixedName);
	}

	// 显示的样式: frequency in MHz and attenuation in dB, one decimal each
	private String getMonitorStr(int rfFrquency, int rfAttenuation) {
		NumberFormat format = NumberFormat.getInstance();
		format.setMinimumFractionDigits(1);
		format.setMaximumFractionDigits(1);

		// Example: rfFrquency 474000 and rfAttenuation 35 give 474.0 and 3.5, so the result is
		// "474.0M 3.5dB". The format uses the default locale, so separators follow it.
		double tmprfFrquency = rfFrquency / 1000.00;
		double tmprfAttenuation = rfAttenuation / 10.00;
		String rfFrquencyStr = format.format(tmprfFrquency);
		String rfAttenuationStr = format.format(tmprfAttenuation);

		return rfFrquencyStr + "M" + " " + rfAttenuationStr + "dB";
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();

		// Events with a null name or null value are ignored.
		if (propertyName != null && newValue != null) {
			if ("trapIp1".equals(propertyName)) {

				setTrapIp((String) newValue);

			} else if ("trapIp2".equals(propertyName)) {

				setTrapIp2((String) newValue);

			} else if ("trapIp3".equals(propertyName)) {

				setTrapIp3((String) newValue);

			} else if ("systemInfo".equals(propertyName)) {
				SystemInfo systemInfo = (SystemInfo) newValue;

				setSystemInfo(systemInfo);
				systemInfo = null;

			}

			else if ("trapIpSum".equals(propertyName)) {
				// A count of 1 clears and locks traps 2 and 3, and 2 clears trap 3. A count of 3
				// turns both on but keeps the shown addresses. Each setSelected that changes state
				// also fires itemStateChanged.
				int sum = (Integer) newValue;
				if (sum == 1) {
					jcbOpenTrapIP2.setSelected(false);
					jifTrapIp2.setEditable(false);
					setTrapIp2("0.0.0.0");
					jcbOpenTrapIP3.setSelected(false);
					jifTrapIp3.setEditable(false);
					setTrapIp3("0.0.0.0");
				}
				if (sum == 2) {
					jcbOpenTrapIP2.setSelected(true);
					jifTrapIp2.setEditable(true);
					jcbOpenTrapIP3.setSelected(false);
					jifTrapIp3.setEditable(false);
					setTrapIp3("0.0.0.0");
				}
				if (sum == 3) {

					jcbOpenTrapIP2.setSelected(true);
					jifTrapIp2.setEditable(true);
					jcbOpenTrapIP3.setSelected(true);
					jifTrapIp3.setEditable(true);
				}

			} else if ("flagtrapIp".equals(propertyName)){
				jcbOpen.setSelected((Boolean) newValue);

			} else if ("deviceBean".equals(propertyName)) {

				TrapIpDeviceBean trapIpDevice = (TrapIpDeviceBean) newValue;
				// The trap list is stored under whatever the device IP field shows when the event
				// arrives.
				ips.put(jifDeviceIp.getText(), trapIpDevice.getTrapIpList());
				setIps(ips);

			} else if ("displayMode".equals(propertyName)) {
				setDisplayMode((Integer) newValue);
			} else if ("deviceNameModulationPart".equals(propertyName)){
				setFixedUnitName();
			}

			newValue = null;
			propertyName = null;
		}

	}

	private void setDisplayMode(Integer displayMode) {
		// Mode 0 selects Tradition and 1 selects Monitor; the resulting item event makes
		// characterShow or monitorShow refill the name field and switch cards.
		switch (displayMode) {
		case 0: {
			jrbTradition.setSelected(true);
		}
			break;

		case 1: {
			jrbMonitor.setSelected(true);
		}
			break;
		default:
			break;
		}
	}

	public int getSelectedDisplayMode() {
		int selectedMode = 0;
		// Defaults to 0 when neither button exists or neither is selected.
		if (jrbTradition != null && jrbTradition.isSelected()) {
			selectedMode = 0;
		} else if (jrbMonitor != null && jrbMonitor.isSelected()) {
			selectedMode = 1;
		}
		return selectedMode;
	}

	private void displayValues() {
		if (this.systemInfoBean == null) {
			return;
		}

		// Any exception while filling the widgets is logged, so construction still completes.
		try {
			SystemInfo systemInfo = this.systemInfoBean.getSystemInfo();
			setSystemInfo(systemInfo);
		} catch (Exception e) {
			LogManager
					.getInstance()
					.getLog(TM3000PlusSystemInfoPane.class)
					.error(e);
		}

	}

	@Override
	protected void setSystemInfo(SystemInfo systemInfo) {

		// The superclass fills the shared fields first; this override then applies the
		// type-specific name, version and trap widgets.
		super.setSystemInfo(systemInfo);

		int displayMode = getDisplayMode();
		int deviceType = getDeviceType();

		// Type 1211 shows the card matching the bean's display mode; the other listed types always
		// use the single-field card. Remaining types keep whatever the superclass set.
		if (deviceType == 1211) {
			switch (displayMode) {
			case 0: {
				setDisplayMode(0);
				showUnitNameUI("character");
				setDeviceName2(systemInfo.getDeviceName());

			}
				break;
			case 1: {
				setDisplayMode(1);
				showUnitNameUI("monitor");
				setDeviceName2(systemInfo.getDeviceName());

			}
				break;
			default:
				break;
			}
		} else if (deviceType == 1151
				|| deviceType == 1155
				|| deviceType == 1152
				|| deviceType == 1153
				|| deviceType == 1154
				|| deviceType == 1156) {
			showUnitNameUI("character");
			setDeviceName2(systemInfo.getDeviceName());

		}

		setFpgaVersion(systemInfo.getFpgaVersion());

		if (getModulationOutputMode() == 1
				|| getModulationOutputMode() == 2) {
			setModulationOutputVersion(systemInfoBean.getModulationVersion());
		}
		setTrapIp(systemInfoBean.getTrapIp());

		// The bean's trap count also resets the pane's sum before the check boxes are set to match
		// it.
		setSumTrapIp(systemInfoBean.getSumTrapIp());
		int sumTrapIp = systemInfoBean.getSumTrapIp();
		switch (sumTrapIp) {
		case 2: {
			jcbOpenTrapIP2.setSelected(true);
			jifTrapIp2.setEditable(true);
			setTrapIp2(systemInfoBean.getTrapIp2());
			setTrapIp3("0.0.0.0");
		}
			break;
		case 3: {
			jcbOpenTrapIP2.setSelected(true);
			jifTrapIp2.setEditable(true);
			setTrapIp2(systemInfoBean.getTrapIp2());
			jcbOpenTrapIP3.setSelected(true);
			jifTrapIp3.setEditable(true);
			setTrapIp3(systemInfoBean.getTrapIp3());
		}
			break;
		// Counts other than 2 or 3 clear both extra addresses; the null check skips device types
		// without those fields.
		default: {
			if (jifTrapIp2 != null) {
				setTrapIp2("0.0.0.0");
				setTrapIp3("0.0.0.0");
			}
		}
			break;
		}

		// jcbOpen is only ever turned on here, never turned off.
		if (systemInfoBean.isFlagtrapIp()) {
			jcbOpen.setSelected(true);
		}

	}

	private void setDeviceName2(String deviceName) {
		if (getDisplayMode() == 0) {
			setDeviceName(deviceName);
		} else {

			// Names of five characters or fewer leave both monitor fields as they were.
			if (deviceName.length() > 5) {
				// CJK characters in the first four take two places of the five-place editable part
				int wideCount = 0;

				for (int i = 0; i < 4; i++) {
					char ch = deviceName.charAt(i);
					// Characters from U+4E00 to U+9FBF among the first four each take two of the
					// five editable places.
					if (ch >= 0x4e00 && ch <= 0x9fbf) {
						wideCount++;
					}
				}
				// Example: "ABCDE 474.0M 3.5dB" has no wide characters, giving "ABCDE" and "474.0M
				// 3.5dB". "中文X 474.0M 3.5dB" has two, so the prefix is its first three characters.
				// The fixed part then starts at index 4, skipping one separator.
				String changename = deviceName
						.substring(0, 5 - wideCount).trim();
				String fixedname = deviceName.substring(5 - wideCount + 1,
						deviceName.length()).trim();

				if (deviceName == null) {
					jtffixedUnitName.setEnabled(false);
					jtfchangeUnitName.setEnabled(false);
				} else {
					jtfchangeUnitName.setText(changename.toString());
					jtfchangeUnitName.setSelectionStart(0);
					jtfchangeUnitName.setSelectionEnd(0);
					jtfchangeUnitName.setEnabled(true);

					jtffixedUnitName.setText(fixedname.toString());
					jtffixedUnitName.setSelectionStart(0);
					jtffixedUnitName.setSelectionEnd(0);
				}
			}

		}
	}

	public String getDeviceName2() {
		// Returns null unless both monitor fields are enabled, and "" when the editable prefix is
		// empty.
		if (jtfchangeUnitName.isEnabled() && jtffixedUnitName.isEnabled()) {
			String changename = jtfchangeUnitName.getText();
			String unitName;
			if ("".equals(changename)) {
				unitName = "";
			} else {
				if (changename.length() < 5) {
					// Padding counts bytes in the platform default charset, so a multi-byte
					// character uses up more than one place, and a negative count adds nothing.
					// Example: "AB" is 2 bytes, gets 3 spaces and becomes "AB   ".
					int templength = 5 - changename.getBytes().length;
					for (int i = 0; i < templength; i++) {
						changename = changename + " ";
					}
				}
				String fixedname = jtffixedUnitName.getText();
				// The five-place prefix, one space, then the fixed part: the same layout
				// setDeviceName2 splits, with the fixed part at index 6 for an ASCII prefix.
				unitName = changename + " " + fixedname;
			}
			return unitName;
		}

		return null;
	}

	public int getDeviceType() {
		return systemInfoBean.getDeviceType();
	}

	private int getModulationOutputMode() {
		TM3000PlusAgentDelegate agentDelegateIF = (TM3000PlusAgentDelegate) systemServiceIF
				.getAgentDelegateIF();
		List<ModulationOutputInfo> modulationOutputInfos = agentDelegateIF
				.getModulationOutInfoBean().getModulationOutputInfos();
		// Only the first modulation output's mode is used; an empty list makes get(0) throw
		// IndexOutOfBoundsException.
		ModulationOutputInfo outputInfo = modulationOutputInfos.get(0);
		return outputInfo.getOutputMode();
	}

	private void setModulationOutputVersion(String modulationVersion) {
		int modulationOutputMode = getModulationOutputMode();
		switch (modulationOutputMode) {
		case 1:
		case 2:
			// A null version leaves the previous text in place.
			if (modulationVersion != null) {
				jtfModulationOutputVersion.setText(modulationVersion);
			}
			break;
		default:
			break;
		}
	}

	public int getDisplayMode() {
		return systemInfoBean.getDisplayMode();
	}

	public String getTrapIp2() {
		return jifTrapIp2.getIpAddress();
	}

	public void setTrapIp2(String trapIp2) {
		jifTrapIp2.setIpAddress(trapIp2);
	}

	public String getTrapIp3() {
		return jifTrapIp3.getIpAddress();
	}

	public void setTrapIp3(String trapIp3) {
		jifTrapIp3.setIpAddress(trapIp3);
	}

	public HashMap<String, List<String>> getIps() {
		return ips;
	}

	public void setIps(HashMap<String, List<String>> ips) {
		this.ips = ips;
	}

	public void setSumTrapIp(int sum) {
		this.sum = sum;
	}

	public int getSumTrapIp() {
		return sum;
	}

	public boolean getJcbOpen() {
		if (jcbOpen.isSelected()) {
			return true;
		}
		return false;
	}

	public TM3000PlusSystemInfoBean getSystemInfoBean() {
		return systemInfoBean;
	}

	public SystemInfoDisposeIF getSystemHandle() {
		return systemInfoHandleIF;
	}

	public TM3000PlusSystemServiceIF getSystemServiceIF() {
		return systemServiceIF;
	}

}
