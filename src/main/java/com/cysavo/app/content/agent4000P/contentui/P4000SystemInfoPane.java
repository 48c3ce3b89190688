/*
 * Shows and edits one device's system information in a Swing pane built on the shared
 * SystemInfoPane. It lays out device, version, optional-function, network and time panels, fills
 * them from a P4000SystemInfoBean, and sends button presses to a SystemInfoHandle or to the
 * load/save tools. The constructor stores the bean and service, builds the UI, wires listeners and
 * then shows values, in that order. The serial and version setters turn colon-separated device
 * text into display text, and the version getters join dotted field text back into one string.
 */
package com.cysavo.app.content.agent4000P.contentui;

import com.cysavo.app.content.agent4000P.contentmodel.P4000SystemInfoBean;
import com.cysavo.app.content.agent4000P.contentui.listener.SystemInfoHandle;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000SystemServiceIF;
import com.cysavo.common.base.user.bean.UserInfo;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.beans.params.SystemInfo;
import com.cysavo.content.device.loadAndSave.LoadAndSaveTools;
import com.cysavo.content.device.ui.SystemInfoPane;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class P4000SystemInfoPane extends SystemInfoPane {

	private static final long serialVersionUID = 1L;
	/**
	 * Source of the shown values. This pane listens to it for property changes and reads it when
	 * the mux combo changes, so most methods need it to be non-null.
	 */
	private P4000SystemInfoBean systemInfoBean;
	/**
	 * Gives access to the agent delegate, which is used to find the current user on every button
	 * press and to load or save settings.
	 */
	private P4000SystemServiceIF systemServiceIF;

	public P4000SystemInfoPane(P4000SystemInfoBean systemInfoBean,
			P4000SystemServiceIF systemServiceIF) {
		// The no-arg constructor does nothing, so the fields are only set by the assignments that
		// follow.
		this();
		this.systemInfoBean = systemInfoBean;
		this.systemServiceIF = systemServiceIF;
		// The bean and service are stored before buildUI because the pane builders and handlers
		// here read systemInfoBean and systemServiceIF. displayValues runs last so the finished
		// fields get the bean's current data.
		buildUI();
		initListener();
		displayValues();
	}

	public P4000SystemInfoPane() {

	}

	private void initListener() {
		// This pane is registered for the bean's property changes, for jcbEnable item events and
		// for six button actions. The SystemInfoHandle wraps this pane and carries out the apply,
		// refresh, default and reboot actions.
		systemInfoBean.addPropertyChangeListener(this);
		systemInfoHandleIF = new SystemInfoHandle(this);
		jcbEnable.addItemListener(this);
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
		jbDefault.addActionListener(this);
		jbReboot.addActionListener(this);
		jbLoad.addActionListener(this);
		jbSave.addActionListener(this);
	}

	private void displayValues() {
		// A pane made with the no-arg constructor has no bean, so nothing is shown.
		if (systemInfoBean == null)
			return;
		SystemInfo systemInfo;
		try {
			systemInfo = systemInfoBean.getSystemInfo();
			displaySystemInfo(systemInfo);
		} catch (Exception e) {
			// Any failure while reading or showing the data is printed and swallowed, so
			// construction still finishes with empty fields.
			e.printStackTrace();
		}
	}

	@Override
	protected NPanel buildCenterPane() {
		NPanel pane = new NPanel();

		pane.setLayout(new GridBagLayout());
		// One constraints object is reused, so gridwidth, gridheight, gridx and gridy are set
		// again before each add.
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		// The left column holds the device, version and optional-function panels in rows 0 to 2.
		// The network panel sits in column 1 across rows 0 and 1 (gridheight 2), and the time
		// panel takes column 1, row 2.
		NPanel deviceInfoPane = buildDeviceInfoPane();
		c.gridwidth = 1;
		c.gridheight = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(deviceInfoPane, c);

		NPanel versionInfoPane = buildVersionInfoPane();
		c.gridwidth = 1;
		c.gridheight = 1;
		c.gridx = 0;
		c.gridy = 1;
		pane.add(versionInfoPane, c);

		NPanel optionalFunctionPane = buildOptionalFunctionPane();
		c.gridwidth = 1;
		c.gridheight = 1;
		c.gridx = 0;
		c.gridy = 2;
		pane.add(optionalFunctionPane, c);

		NPanel networkInfoPane = buildNetworkInfoPane();
		c.gridwidth = 1;
		c.gridheight = 2;
		c.gridx = 1;
		c.gridy = 0;
		pane.add(networkInfoPane, c);

		NPanel controlTimePane = buildControlTimePane();
		c.gridwidth = 1;
		c.gridheight = 1;
		c.gridx = 1;
		c.gridy = 2;
		pane.add(controlTimePane, c);

		return pane;
	}

	/**
	 * 设备的版本信息属性panel
	 */
	protected NPanel buildVersionInfoPane() {
		// These labels are local. Only the text fields are kept in inherited fields, for later
		// display.
		NLabel jlMainVersion;
		NLabel jlFpgaVn;
		NLabel jlMcuVn;

		SystemInfo systemInfo = getSystemInfo();

		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		// gridy is increased between adding a label and adding its field, but c.gridy is not
		// updated for the field, so each label shares a row with its field and the next label
		// starts one row lower. With a main version the rows are 0, 1 and 2; without one, FPGA
		// takes row 0 and MCU takes row 1.
		int gridy  = 0;
		// The main version row is added only when the bean reports a non-null, non-empty main
		// version.
		if (systemInfo.getMainVersion() != null
				&& !"".equals(systemInfo.getMainVersion())) {
			jlMainVersion = new NLabel(LanguageProSet.getInstance()
					.getLanProperty("Main Version"), SwingConstants.LEFT);
			jlMainVersion.setPreferredSize(new Dimension(140, 20));
			c.gridwidth = 1;
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlMainVersion, c);

			gridy++;
			jtfMainVersion = new NTextField();
			jtfMainVersion.setPreferredSize(new Dimension(160, 20));
			jtfMainVersion.setEditable(false);
			c.gridx = 1;
			pane.add(jtfMainVersion, c);
		}

		jlFpgaVn = new NLabel(LanguageProSet.getInstance().getLanProperty(
				"FPGA Version"), SwingConstants.LEFT);
		jlFpgaVn.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlFpgaVn, c);

		gridy++;
		jtfFpgaVn = new NTextField();
		jtfFpgaVn.setPreferredSize(new Dimension(160, 20));
		jtfFpgaVn.setEditable(false);
		c.gridx = 1;
		pane.add(jtfFpgaVn, c);

		jlMcuVn = new NLabel(LanguageProSet.getInstance().getLanProperty(
				"MCU Version"), SwingConstants.LEFT);
		jlMcuVn.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlMcuVn, c);

		gridy++;
		jtfMcuVn = new NTextField();
		jtfMcuVn.setPreferredSize(new Dimension(160, 20));
		jtfMcuVn.setEditable(false);
		c.gridx = 1;
		pane.add(jtfMcuVn, c);

		Border emptyBorder = BorderFactory.createEmptyBorder(5, 2, 5, 2);
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("Version Information"));
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBorder);
		pane.setBorder(compoundBorder);
		
		
		
		return pane;
	}

	
	/**
	 * 可选功能panel
	 */
	private NPanel buildOptionalFunctionPane() {
		
			NLabel jlMuxFunction;
		
			NPanel pane = new NPanel();
			pane.setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.insets = new Insets(5, 5, 5, 5);
		
			jlMuxFunction = new NLabel(LanguageProSet.getInstance().getLanProperty(
					"Remux Function"), SwingConstants.LEFT);
			jlMuxFunction.setPreferredSize(new Dimension(140, 20));
		
			c.gridx = 0;
			c.gridy = 0;
			pane.add(jlMuxFunction, c);
		
			// The items are added in the order Disable, Filter, Remux.
			jcbMuxFunctionEnable = new NComboBox();
			jcbMuxFunctionEnable.addItem("Disable");
			jcbMuxFunctionEnable.addItem("Filter");
			jcbMuxFunctionEnable.addItem("Remux");
			jcbMuxFunctionEnable.setPreferredSize(new Dimension(160, 20));
			c.gridx = 1;
			c.gridy = 0;
			pane.add(jcbMuxFunctionEnable, c);
		
			// The warning spans both columns under the combo and starts hidden.
			final NLabel jlExternalBoardTypeTip = new NLabel(LanguageProSet
					.getInstance().getLanProperty(
							"Maybe you need to reload the agent"));
			jlExternalBoardTypeTip.setForeground(Color.RED);
			jlExternalBoardTypeTip.setPreferredSize(new Dimension(325, 20));
			jlExternalBoardTypeTip.setVisible(false);
		
			c.gridwidth = 2;
			c.gridx = 0;
			c.gridy = 1;
			pane.add(jlExternalBoardTypeTip, c);
		
			jcbMuxFunctionEnable.addActionListener(new ActionListener() {
		
				@Override
				public void actionPerformed(ActionEvent e) {
					// The check runs only while the combo has focus, so a change made from code
					// without focus on the combo leaves the warning hidden. Once shown, the
					// warning is not hidden again here.
					if (jcbMuxFunctionEnable.isFocusOwner()) {
						if (systemInfoBean.getSystemInfo().getMuxFunctionEnable() != getMuxFunctionEnable()) {
							jlExternalBoardTypeTip.setVisible(true);
						}
					}
				}
			});
		
			Border emptyBorder = BorderFactory.createEmptyBorder(5, 2, 5, 2);
			Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet
					.getInstance().getLanProperty("Optional Function"));
			Border compoundBorder = BorderFactory.createCompoundBorder(
					titleBorder, emptyBorder);
			pane.setBorder(compoundBorder);
		
			return pane;
		}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		// The current user is looked up on every event, before the source button is checked.
		UserInfo currentUser = systemServiceIF.getAgentDelegateIF()
				.getBaseServiceIF().getUserIF().getCurrentUser();
		// When the user's role is 2, apply, defaults, reboot, load and save show a No Permissions
		// warning instead of acting. Refresh runs for every role.
		if (o == jbApply) {
			if (currentUser.getRole() != 2) {
				systemInfoHandleIF.applyAction(1);
			} else {
				MyOptionPane
						.showMessageDialog(
								this,
								LanguageProSet.getInstance().getLanProperty(
										"No Permissions"),
								LanguageProSet.getInstance().getLanProperty(
										"Warning"),
								JOptionPane.WARNING_MESSAGE);
			}
		} else if (o == jbRefresh) {
			systemInfoHandleIF.refreshAction();
		} else if (o == jbDefault) {
			if (currentUser.getRole() != 2) {
				systemInfoHandleIF.defaultAction();
			} else {
				MyOptionPane
						.showMessageDialog(
								this,
								LanguageProSet.getInstance().getLanProperty(
										"No Permissions"),
								LanguageProSet.getInstance().getLanProperty(
										"Warning"),
								JOptionPane.WARNING_MESSAGE);
			}
		} else if (o == jbReboot) {
			if (currentUser.getRole() != 2) {
				systemInfoHandleIF.rebootAction();
			} else {
				MyOptionPane
						.showMessageDialog(
								this,
								LanguageProSet.getInstance().getLanProperty(
										"No Permissions"),
								LanguageProSet.getInstance().getLanProperty(
										"Warning"),
								JOptionPane.WARNING_MESSAGE);
			}
		} else if (o == jbLoad) {
			if (currentUser.getRole() != 2) {
				// The window that contains this pane is passed as the parent for the load dialog.
				LoadAndSaveTools.load(
						SwingUtilities.windowForComponent(this),
						systemServiceIF.getAgentDelegateIF());
			} else {
				MyOptionPane
						.showMessageDialog(
								this,
								LanguageProSet.getInstance().getLanProperty(
										"No Permissions"),
								LanguageProSet.getInstance().getLanProperty(
										"Warning"),
								JOptionPane.WARNING_MESSAGE);
			}
		} else if (o == jbSave) {
			if (currentUser.getRole() != 2) {
				LoadAndSaveTools.save(
						SwingUtilities.windowForComponent(this),
						systemServiceIF.getAgentDelegateIF());
			} else {
				MyOptionPane
						.showMessageDialog(
								this,
								LanguageProSet.getInstance().getLanProperty(
										"No Permissions"),
								LanguageProSet.getInstance().getLanProperty(
										"Warning"),
								JOptionPane.WARNING_MESSAGE);
			}
		}
	}

	@Override
	public void setSystemInfo(SystemInfo systemInfo) {
		// The superclass fills the common fields first; then the main version and mux setting are
		// copied. systemInfo must be non-null.
		super.setSystemInfo(systemInfo);
		setMainVersion(systemInfo.getMainVersion());
		setMuxFunctionEnable(systemInfo.getMuxFunctionEnable());
	}
	
	/**
	 * A colon-separated serial is reversed part by part, joined, and read as hexadecimal. For
	 * example, "34:12" becomes "1234" hex, which is 4660. Text that is not hex, or a value above
	 * 7FFFFFFFFFFFFFFF, throws NumberFormatException. A value with no colon goes to the superclass
	 * unchanged.
	 */
	@Override
	public void setSerialNumber(String serialNumber) {
		String regEx = ":";
		String[] parts = serialNumber.trim().split(regEx);
		int strLength = parts.length;
		if (strLength != 1){
			String[] reversed = new String[strLength];
			for (int i = 0; i < strLength; i++) {
				reversed[i] = parts[strLength -(i + 1)];
			}
			StringBuffer sNumber = new StringBuffer();
			for (int i = 0; i < strLength; i++) {
				sNumber.append(reversed[i]);
			}
			String hex = sNumber.toString();
			long serial =Long.parseLong(hex, 16);
			// The decimal text of the parsed value is written directly into the field without
			// calling the superclass setter.
			jtfSerialNumber.setText(String.valueOf(serial));
		} else {
			super.setSerialNumber(serialNumber);
		}
	}

	public String getFpgaVersion() {
		// The dot-separated field text is reversed part by part and joined with no separator, so
		// "b.a" gives "ab". Text with no dot gives an empty string.
		StringBuffer fVersion = new StringBuffer();		
		String fpga = jtfFpgaVn.getText().trim();
		String regEx = "\\.";
		String[] parts = fpga.split(regEx);
		int strLength = parts.length;
		if (strLength != 1){
			String[] reversed = new String[strLength];
			for (int i = 0; i < strLength; i++) {
				reversed[i] = parts[strLength - (i + 1)];
			}
			for (int i = 0; i < strLength; i++) {
				fVersion.append(reversed[i]);
			}
		} 
		return fVersion.toString();	
	}
	
	public void setFpgaVersion(String fpgaVersion) {
		String regEx = ":";
		// The last colon part is dropped, and the remaining parts are reversed and joined with
		// dots. For "a:b:c", strLength is 3 and versionParts gets parts[1] and then parts[0],
		// which shows "b.a". Text with no colon leaves the field unchanged.
		String[] parts = fpgaVersion.split(regEx);
		int strLength = parts.length;
		if (strLength != 1){
			String[] versionParts = new String[strLength  - 1];
			int fvLength = versionParts.length;
			for (int i = 0; i < fvLength; i++) {
				versionParts[i] = parts[strLength - ( i + 2)];
			}
			StringBuffer fVersion = new StringBuffer();
			for (int i = 0; i < fvLength; i++) {
				fVersion.append(versionParts[i]);
				if (i < fvLength -1){
					fVersion.append(".");
				}
			}
			jtfFpgaVn.setText(fVersion.toString());
		} 
		
	}
	
	public String getMcuVersion() {
		// Same rule as getFpgaVersion, applied to the MCU field.
		StringBuffer mVersion = new StringBuffer();
		String mcu = jtfMcuVn.getText().trim();
		String regEx = "\\.";
		String[] parts = mcu.split(regEx);
		int strLength = parts.length;
		if (strLength != 1){
			String[] reversed = new String[strLength];
			for (int i = 0; i < strLength; i++) {
				reversed[i] = parts[strLength - (i + 1)];
			}
			for (int i = 0; i < strLength; i++) {
				mVersion.append(reversed[i]);
			}
		} 
		return mVersion.toString();	
	}
	
	public void setMcuVersion(String mcuVersion) {
		String regEx = ":";
		// Same rule as setFpgaVersion. For "1:2:3:4" the field shows "3.2.1", and getMcuVersion
		// then returns "321".
		String[] parts = mcuVersion.split(regEx);
		int strLength = parts.length;
		if (strLength != 1){
			String[] versionParts = new String[strLength  - 1];
			int mvLength = versionParts.length;
			for (int i = 0; i < mvLength; i++) {
				versionParts[i] = parts[strLength - ( i + 2)];
			}
			StringBuffer mVersion = new StringBuffer();
			for (int i = 0; i < mvLength; i++) {
				mVersion.append(versionParts[i]);
				if (i < mvLength -1){
					mVersion.append(".");
				}
			}
			jtfMcuVn.setText(mVersion.toString());
		} 
	}

	public P4000SystemInfoBean getSystemInfoBean() {
		return systemInfoBean;
	}

	public P4000SystemServiceIF getSystemServiceIF() {
		return systemServiceIF;
	}

	private SystemInfo getSystemInfo() {
		// The bean must already be set, because this is called while the version panel is being
		// built.
		return systemInfoBean.getSystemInfo();
	}

	@Override
	public void destroy() {
		super.destroy();
		// After the superclass cleanup, this pane detaches from the bean's notifications and
		// removes itself from jcbEnable, jbDefault and jbReboot.
		systemInfoBean.removeAllListener();
		jcbEnable.removeItemListener(this);
		jbDefault.removeActionListener(this);
		jbReboot.removeActionListener(this);
	}

}
