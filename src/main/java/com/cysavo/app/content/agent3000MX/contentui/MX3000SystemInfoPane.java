/*
 * Shows an MX device's system information as version rows, network info panes and six action
 * buttons, by overriding the inherited SystemInfoPane builders. The device type from
 * MX3000SystemInfoBean decides which rows appear, the pane sizes, and whether the FPGA version is
 * converted between decimal and hex. Button clicks reach actionPerformed, which passes them to a
 * SystemInfoHandle built around this pane or to LoadAndSaveTools. Only the two-argument
 * constructor sets up the bean, listeners and first values.
 */
package com.cysavo.app.content.agent3000MX.contentui;

import com.cysavo.app.content.agent3000MX.contentmodel.MX3000SystemInfoBean;
import com.cysavo.app.content.agent3000MX.contentui.listener.SystemInfoHandle;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX3000SystemServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.SystemInfo;
import com.cysavo.content.device.loadAndSave.LoadAndSaveTools;
import com.cysavo.content.device.ui.SystemInfoPane;
import com.cysavo.content.device.ui.interfaces.SystemInfoDisposeIF;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
* The class <code>MX3000SystemInfoPane</code> defines some UI for showing MX system information.
*/
public class MX3000SystemInfoPane extends SystemInfoPane {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Read again on every helper call rather than cached; the pane also listens to it for property
	 * changes.
	 */
	private MX3000SystemInfoBean systemInfoBean;
	
	private MX3000SystemServiceIF systemServiceIF;
	
	/**
	 * Constructs an instance <code>MX3000SystemInfoPane</code>.
	 * @param systemInfoBean The system info bean.
	 * @param systemServiceIF The system service delegate interface.
	 */
	public MX3000SystemInfoPane(MX3000SystemInfoBean systemInfoBean, MX3000SystemServiceIF systemServiceIF) {
		// The bean and service are assigned before building and the calls that follow, because
		// getDeviceType, initListener and displayValue all read systemInfoBean.
		this();
		this.systemInfoBean = systemInfoBean;
		this.systemServiceIF = systemServiceIF;
		buildUI();
		
		initListener();
		displayValue();
	}
	
	
	/**
	 *  Constructs an instance <code>MX3000SystemInfoPane</code>, and do nothing else.
	 */
	public MX3000SystemInfoPane() {
		
	}
	
	/**
	 * Makes this pane the property-change listener of the bean and the item or action listener of
	 * the inherited checkbox and buttons; the handle created here is where actionPerformed sends
	 * apply, refresh, default and reboot.
	 */
	private void initListener() {
		systemInfoBean.addPropertyChangeListener(this);
		
		systemInfoHandleIF = new SystemInfoHandle(this);
		
		jcbEnable.addItemListener(this);
		
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
		jbLoad.addActionListener(this);
		jbSave.addActionListener(this);
		jbDefault.addActionListener(this);
		jbReboot.addActionListener(this);
	}
	
	private void displayValue() {
		// A pane made with the no-argument constructor has no bean, so nothing is shown.
		if (systemInfoBean == null)
			return;
		
		// A failure while reading or showing values is printed and swallowed, so construction
		// still completes.
		try {
			
			SystemInfo systemInfo = systemInfoBean.getSystemInfo();
			displaySystemInfo(systemInfo);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stacks label and field pairs in a two-column grid. Device type 2222 gets FPGA, MCU and
	 * hardware rows in a 430x140 pane. Type 2301 adds a main version row on top when one is
	 * reported, which grows the pane to 430x200. Other types get no preferred size.
	 */
	protected NPanel buildVersionInfoPane() {
		NPanel pane = new NPanel();
		
		pane.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
		
        NLabel jlMainVersion;
		// Next free row: with a main version row, FPGA, MCU and hardware fall on rows 1, 2 and 3;
		// otherwise they fall on 0, 1 and 2.
		int gridy = 0;
				
		int deviceType = getDeviceType();
		switch (deviceType) {
		case 2222:
			pane.setPreferredSize(new Dimension(430, 140));
			break;
		case 2301:
			SystemInfo systemInfo = getSystemInfo();
			String mainVersion = systemInfo.getMainVersion();
			// the main version row is only shown when the device reports one
			if (mainVersion != null  &&  !"".equals(mainVersion)) {
				jlMainVersion = new NLabel(
						LanguageProSet.getInstance().getLanProperty("Main Version"),
						SwingConstants.LEFT);
				jlMainVersion.setPreferredSize(new Dimension(120, 20));
				c.gridwidth = 1;
				c.gridx = 0;
				c.gridy = gridy;
				pane.add(jlMainVersion, c);
				
				// gridy moves on before the field is added, but c.gridy still holds the current
				// row, so each field sits beside its label.
				gridy++;
				jtfMainVersion = new NTextField();
				jtfMainVersion.setPreferredSize(new Dimension(160, 20));
				jtfMainVersion.setEditable(false);
				c.gridx = 1;
				pane.add(jtfMainVersion, c);
				
				pane.setPreferredSize(new Dimension(430, 200));
			}
			break;
		}
		
		NLabel jlFpgaVn = new NLabel(
				LanguageProSet.getInstance().getLanProperty("FPGA Version"), SwingConstants.LEFT);
		jlFpgaVn.setPreferredSize(new Dimension(120, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlFpgaVn, c);
		gridy++;
		jtfFpgaVn = new NTextField();
		jtfFpgaVn.setPreferredSize(new Dimension(160, 20));
		jtfFpgaVn.setEditable(false);
		c.gridx = 1;
		pane.add(jtfFpgaVn, c);
		
		
		NLabel jlMcuVn = new NLabel(
				LanguageProSet.getInstance().getLanProperty("MCU Version"), SwingConstants.LEFT);
		jlMcuVn.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlMcuVn, c);
		gridy++;
		jtfMcuVn = new NTextField();
		jtfMcuVn.setPreferredSize(new Dimension(160, 20));
		jtfMcuVn.setEditable(false);
		c.gridx = 1;
		pane.add(jtfMcuVn, c);
		
		NLabel jlHardwareVn = new NLabel(
				LanguageProSet.getInstance().getLanProperty("Hardware Version"), SwingConstants.LEFT);
		jlHardwareVn.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlHardwareVn, c);
		gridy++;
		jtfHardwareVn = new NTextField();
		jtfHardwareVn.setPreferredSize(new Dimension(160, 20));
		jtfHardwareVn.setEditable(false);
		c.gridx = 1;
		pane.add(jtfHardwareVn, c);
		
		// Title border on the outside, 10-pixel padding inside.
		Border emptyBorder = BorderFactory.createEmptyBorder(10, 10, 10, 10);
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Version Information"));
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);
		
		return pane;
	}
	
	/**
	 * Puts the target device pane above the local info pane under one titled border; only types
	 * 2222 and 2301 get a size, 450x360 and 450x420.
	 */
	protected NPanel buildNetworkInfoPane() {
		NPanel pane = new NPanel();
	
		pane.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        
        NPanel targetDeviceInfoPane = buildTargetDeviceInfoPane();
        c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
        pane.add(targetDeviceInfoPane, c);
        
        NPanel localInfoPane = buildLocalInfoPane();
        c.gridx = 0;
        c.gridy = 1;
        pane.add(localInfoPane, c);
        
        int deviceType = getDeviceType();
		switch (deviceType) {
		case 2222:
			pane.setPreferredSize(new Dimension(450, 360));
			break;
		case 2301:
			pane.setPreferredSize(new Dimension(450, 420));
			break;
		}
		
		pane.setBorder(BorderFactory.createTitledBorder(
				LanguageProSet.getInstance().getLanProperty("Network Info")));
		
		return pane;
	}
	
	/**
	 * Finds which inherited button fired by comparing references; load and save open dialogs owned
	 * by this pane's window and act on the service's agent delegate.
	 */
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if (obj == jbApply) {
			systemInfoHandleIF.applyAction(1);
		}
		else if (obj == jbRefresh) {
			systemInfoHandleIF.refreshAction();
		}
		else if (obj == jbLoad) {
			LoadAndSaveTools.load(SwingUtilities.windowForComponent(this), systemServiceIF.getAgentDelegateIF());
		}
		else if (obj == jbSave) {
			LoadAndSaveTools.save(SwingUtilities.windowForComponent(this), systemServiceIF.getAgentDelegateIF());
		}
		else if (obj == jbDefault) {
			systemInfoHandleIF.defaultAction();
		}
		else if (obj == jbReboot) {
			systemInfoHandleIF.rebootAction();
		}
	}
	

	/* (non-Javadoc)
	 * @see com.cysavo.content.device.ui.SystemInfoPane#setSystemInfo(com.cysavo.content.beans.params.SystemInfo)
	 */
	protected void setSystemInfo(SystemInfo systemInfo) {
		// The superclass fills its fields first; only type 2301, the one type with a main version
		// row, sets the main version.
		super.setSystemInfo(systemInfo);
		
		setHardwareVersion(systemInfo.getHardwareVersion());
		setStatusSettingInfo(systemInfo.getStatusSettingInfo());
		
		int deviceType = getDeviceType();
		switch (deviceType) {
		case 2301:
			setMainVersion(systemInfo.getMainVersion());
			break;
		}
	}
	
	/**
	 * Reads the field as hexadecimal and returns it in decimal, so "1a" becomes "26", which undoes
	 * the type 2222 display step. Empty or non-hex text makes Integer.parseInt throw
	 * NumberFormatException to the caller.
	 */
	public String getFpgaVersion() {
		String fv = jtfFpgaVn.getText().trim();
		int fpga = Integer.parseInt(fv, 16);
		return String.valueOf(fpga);
	}
	
	/**
	 * A null version leaves the field unchanged.
	 */
	protected void setFpgaVersion(String fpgaVersion) {
		if (fpgaVersion == null)
			return;
		
		// Stays empty for types other than 2222 and 2301, so the field is cleared.
		String fpgaVer = "";
		int deviceType = getDeviceType();
		int fv;
		switch (deviceType) {
		case 2222:
			// decimal version from the device is displayed in hex
			fv = -1;
			try {
				// For example "26" parses to 26 and shows as "1a"; non-decimal text prints the
				// trace and returns without touching the field.
				fv = Integer.parseInt(fpgaVersion, 10);
			}  
			catch (NumberFormatException nfe) {
				nfe.printStackTrace();
				return;
			}
			fpgaVer = Integer.toHexString(fv);
			break;
		case 2301:
			fpgaVer = fpgaVersion;
			break;
		}
		
		jtfFpgaVn.setText(fpgaVer);
	}
	
	public MX3000SystemInfoBean getSystemInfoBean() {
		return systemInfoBean;
	}
	
	public MX3000SystemServiceIF getSystemServiceIF() {
		return systemServiceIF;
	}
	
	public SystemInfoDisposeIF getSystemHandle() {
		return systemInfoHandleIF;
	}
	
	/**
	 * Both helpers read the bean on each call, so they need systemInfoBean to be set.
	 */
	private int getDeviceType() {
		return systemInfoBean.getDeviceType();
	}
	
	private SystemInfo getSystemInfo() {
		return systemInfoBean.getSystemInfo();
	}
	
	/**
	 * Drops the inherited ui reference and the bean, after which the bean-reading helpers have
	 * nothing to read.
	 */
	public void destroy() {
		ui = null;
		systemInfoBean = null;
	}
}
