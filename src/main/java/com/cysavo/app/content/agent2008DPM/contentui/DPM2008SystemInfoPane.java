/*
 * Displays and edits device system information: device name, serial, module number, chassis
 * temperature, and MCU, FPGA and optional main versions. The two-argument constructor stores the
 * bean and service before buildUI. It then registers the pane on the bean, six buttons and the
 * enable checkbox, and copies the bean's SystemInfo into the widgets. Button clicks go to a
 * SystemInfoHandle for apply, refresh, reboot and default, or to LoadAndSaveTools for load and
 * save. The version setters turn a colon-separated value into a dotted display string, and the
 * getters turn the dotted text into a concatenated string.
 */
package com.cysavo.app.content.agent2008DPM.contentui;

import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008SystemInfoBean;
import com.cysavo.app.content.agent2008DPM.contentui.listener.SystemInfoHandle;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008SystemServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.SystemInfo;
import com.cysavo.content.device.loadAndSave.LoadAndSaveTools;
import com.cysavo.content.device.ui.SystemInfoPane;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNameField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

public class DPM2008SystemInfoPane extends SystemInfoPane {
	private static final long serialVersionUID = 1L;
	private DPM2008SystemInfoBean systemInfoBean = null;
	private DPM2008SystemServiceIF systemServiceIF;
	
	public DPM2008SystemInfoPane(DPM2008SystemInfoBean systemInfoBean,DPM2008SystemServiceIF systemServiceIF) {
		this.systemInfoBean = systemInfoBean;
		this.systemServiceIF = systemServiceIF;
		buildUI();
		initListener();
		displayValues();
	}
	
	/**
	 * Leaves the bean and service unset and wires no listeners. getSystemInfo and the load and
	 * save actions need both, so they cannot work on an instance built this way.
	 */
	public DPM2008SystemInfoPane() {
		super();
	}

	/**
	 * The handle is created with this pane and stored in the inherited field that actionPerformed
	 * calls. Every button routes back to this pane's actionPerformed.
	 */
	private void initListener() {
		systemInfoBean.addPropertyChangeListener(this);
		systemInfoHandleIF = new SystemInfoHandle(this);
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
		jbLoad.addActionListener(this);
		jbSave.addActionListener(this);
		jbReboot.addActionListener(this);
		jbDefault.addActionListener(this);
		jcbEnable.addItemListener(this);
	}

	/**
	 * The superclass fills the shared fields first; module number, chassis temperature and status
	 * settings are then set separately. Any exception, including a null SystemInfo reaching the
	 * getters, is printed and the remaining steps are skipped.
	 */
	private void displayValues() {
		if(systemInfoBean != null){
			SystemInfo systemInfo = systemInfoBean.getSystemInfo();
			try {
				super.setSystemInfo(systemInfo);
				setModuleNumber(systemInfo.getModuleNumber());
				setChassisTemperature(systemInfo.getChassisTemperature());
				setStatusSettingInfo(systemInfo.getStatusSettingInfo());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Four label and field rows in a two-column grid. Only the device name is editable: serial is
	 * disabled, module number is read-only, and chassis temperature is a checkbox.
	 */
	@Override
	protected NPanel buildDeviceInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		NLabel jlUnitName = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Device Name"), NLabel.LEFT);
		jlUnitName.setPreferredSize(new Dimension(140, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlUnitName, c);
		jtfDeviceName = new NNameField(24);
		jtfDeviceName.setPreferredSize(new Dimension(160, 20));
		c.gridx = 1;
		pane.add(jtfDeviceName, c);

		NLabel jlSerialNumber = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Serial Number"), NLabel.LEFT);
		jlSerialNumber.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlSerialNumber, c);
		jtfSerialNumber = new NTextField();
		jtfSerialNumber.setPreferredSize(new Dimension(160, 20));
		jtfSerialNumber.setEnabled(false);
		c.gridx = 1;
		pane.add(jtfSerialNumber, c);

		NLabel jlModuleNumber = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Module Number"), NLabel.LEFT);
		jlModuleNumber.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlModuleNumber, c);
		jtfModuleNumber = new NTextField();
		jtfModuleNumber.setEditable(false);
		jtfModuleNumber.setPreferredSize(new Dimension(160, 20));
		c.gridx = 1;
		pane.add(jtfModuleNumber, c);

		NLabel jlChestTemperature = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Chest Temperature"), NLabel.LEFT);
		jlChestTemperature.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlChestTemperature, c);
		jcbChassisTemperature = new NCheckBox();
		jcbChassisTemperature.setPreferredSize(new Dimension(160, 20));
		c.gridx = 1;
		pane.add(jcbChassisTemperature, c);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("Device Info")));
		return pane;
	}
	
	/**
	 * Reads systemInfoBean, so the bean must be set whenever this runs. The gridy counter shifts
	 * rows. With a main version, the Main, MCU and FPGA rows take rows 0, 1 and 2. With a null or
	 * empty one, jtfMainVersion is not created here, and MCU and FPGA take rows 0 and 1.
	 */
	protected NPanel buildVersionInfoPane() {
		SystemInfo systemInfo = getSystemInfo();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		String mainVersion = systemInfo.getMainVersion();
			int gridy = 0;
			if(mainVersion != null && !"".equals(mainVersion)){
				NLabel jlMainVersion = new NLabel(LanguageProSet.getInstance()
						.getLanProperty("Main Version"), NLabel.LEFT);
				jlMainVersion.setPreferredSize(new Dimension(140, 20));
				c.gridwidth = 1;
				c.gridx = 0;
				c.gridy = gridy++;
				pane.add(jlMainVersion, c);
				jtfMainVersion = new NTextField();
				jtfMainVersion.setPreferredSize(new Dimension(160, 20));
				jtfMainVersion.setEditable(false);
				c.gridx = 1;
				pane.add(jtfMainVersion, c);
			}
			NLabel jlMcuVn = new NLabel(LanguageProSet.getInstance()
					.getLanProperty("MCU Version"), NLabel.LEFT);
			jlMcuVn.setPreferredSize(new Dimension(140, 20));
			c.gridx = 0;
			c.gridy = gridy++;
			pane.add(jlMcuVn, c);
			jtfMcuVn = new NTextField();
			jtfMcuVn.setPreferredSize(new Dimension(160, 20));
			jtfMcuVn.setEditable(false);
			c.gridx = 1;
			pane.add(jtfMcuVn, c);

			NLabel jlFpgaVn = new NLabel(LanguageProSet.getInstance()
					.getLanProperty("FPGA Version"), NLabel.LEFT);
			jlFpgaVn.setPreferredSize(new Dimension(140, 20));
			c.gridx = 0;
			c.gridy = gridy++;
			pane.add(jlFpgaVn, c);
			jtfFpgaVn = new NTextField();
			jtfFpgaVn.setPreferredSize(new Dimension(160, 20));
			jtfFpgaVn.setEditable(false);
			c.gridx = 1;
			pane.add(jtfFpgaVn, c);
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance()
				.getLanProperty("Version Information")));
		return pane;
	}
	
	/**
	 * Apply passes 0 to the handle. Load and save open relative to the window that holds this pane
	 * and act through the service's agent delegate.
	 */
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o == jbApply) {
			systemInfoHandleIF.applyAction(0);
		} else if (o == jbRefresh) {
			systemInfoHandleIF.refreshAction();
		} else if (o == jbReboot) {
			systemInfoHandleIF.rebootAction();
		}
 else if (o == jbDefault) {
			systemInfoHandleIF.defaultAction();
		} else if(o == jbLoad){
			LoadAndSaveTools.load(SwingUtilities.windowForComponent(this), 
					systemServiceIF.getAgentDelegateIF());
		}else if(o == jbSave){
			LoadAndSaveTools.save(SwingUtilities.windowForComponent(this), 
					systemServiceIF.getAgentDelegateIF());
		}
	}


	/**
	 * Splits on colons, drops the last segment, and joins the rest in reverse order with dots. For
	 * example, "1:2:3:x" gives s = [1,2,3,x], fv becomes [3,2,1], and the field shows "3.2.1".
	 * Input without a colon leaves the field unchanged. String.split discards trailing empty
	 * segments, so "1:2:" gives [1,2] and shows "1".
	 */
	public void setFpgaVersion(String fpgaVersion) {
		String[] s = fpgaVersion.split(":");
		if(s.length == 1){
			return;
		}
		String[] fv = new String[s.length - 1];
		for (int i = 0; i < s.length - 1; i++) {
			fv[i] = s[s.length - (i + 2)];
		}
		StringBuffer fVersion = new StringBuffer();
		for (int i = 0; i < fv.length; i++) {
			fVersion.append(fv[i]);
			if (i < fv.length - 1) {
				fVersion.append(".");
			}
		}
		jtfFpgaVn.setText(fVersion.toString());
	}

	/**
	 * Reverses the dot-separated segments and joins them with no separator. For example, "3.2.1"
	 * returns "123", so "1:2:3:x" passed to setFpgaVersion reads back as "123". A value with no
	 * dot, including an empty field, returns an empty string.
	 */
	public String getFPGAVersion() {
		StringBuffer fVersion = new StringBuffer();
		String fpga = jtfFpgaVn.getText().trim();
		String[] str = fpga.split("\\.");
		if(str.length == 1){
			return fVersion.toString();
		}
		String[] fv = new String[str.length];
		for (int i = 0; i < str.length; i++) {
			fv[i] = str[str.length - (i + 1)];
		}
		for (int i = 0; i < fv.length; i++) {
			fVersion.append(fv[i]);
		}
		return fVersion.toString();
	}

	/**
	 * Uses the same conversion as setFpgaVersion, but writes the result to the MCU field.
	 */
	public void setMcuVersion(String mcuVersion) {
		String[] s = mcuVersion.split(":");
		if(s.length == 1){
			return;
		}
		String[] mv = new String[s.length - 1];
		for (int i = 0; i < s.length - 1; i++) {
			mv[i] = s[s.length - (i + 2)];
		}
		StringBuffer mVersion = new StringBuffer();
		for (int i = 0; i < mv.length; i++) {
			mVersion.append(mv[i]);
			if (i < mv.length - 1) {
				mVersion.append(".");
			}
		}
		jtfMcuVn.setText(mVersion.toString());
	}
	
	/**
	 * Uses the same reverse-and-concatenate rule as getFPGAVersion, read from the MCU field. For
	 * example, "5.4" returns "45", and a dotless value returns an empty string.
	 */
	public String getMCUVersion() {
		StringBuffer mVersion = new StringBuffer();
		String mcu = jtfMcuVn.getText().trim();
		String[] str = mcu.split("\\.");
		if(str.length == 1){
			return mVersion.toString();
		}
		String[] mv = new String[str.length];
		for (int i = 0; i < str.length; i++) {
			mv[i] = str[str.length - (i + 1)];
		}
		for (int i = 0; i < mv.length; i++) {
			mVersion.append(mv[i]);
		}
		return mVersion.toString();
	}
	
	public DPM2008SystemInfoBean getSystemInfoBean() {
		return systemInfoBean;
	}
	
	/**
	 * Reads the bean on every call instead of caching, so it reflects the bean's current
	 * SystemInfo and needs a non-null bean.
	 */
	private SystemInfo getSystemInfo() {
		return systemInfoBean.getSystemInfo();
	}

	public DPM2008SystemServiceIF getSystemServiceIF() {
		return systemServiceIF;
	}
}
