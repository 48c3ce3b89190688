/*
 * Adds TM1300 behaviour to the shared system info pane: a version row for the modulation output,
 * chosen by the output mode of the first modulation output entry, which is read through the agent
 * delegate. The constructor stores the bean and the service, builds the UI, attaches listeners,
 * then shows the bean's current system info. Button clicks go either to a SystemInfoHandle (apply,
 * refresh, default, reboot) or to LoadAndSaveTools (load, save).
 */
package com.cysavo.app.content.agent1300TM.contentui;

import com.cysavo.app.content.agent1300TM.TM1300AgentDelegate;
import com.cysavo.app.content.agent1300TM.contentmodel.TM1300SystemInfoBean;
import com.cysavo.app.content.agent1300TM.contentui.listener.SystemInfoHandle;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300SystemServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.SystemInfo;
import com.cysavo.content.device.loadAndSave.LoadAndSaveTools;
import com.cysavo.content.device.ui.SystemInfoPane;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class TM1300SystemInfoPane extends SystemInfoPane{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Registered with this pane as a property change listener in initListener.
	 */
	private TM1300SystemInfoBean systemInfoBean;
	
	private TM1300SystemServiceIF systemServiceIF;
	
	/**
	 * Created only when the output mode is 1, 2 or 5, so it stays null in every other mode.
	 */
	private NTextField jtfModulationOutputVersion;
	
	public TM1300SystemInfoPane(
			TM1300SystemInfoBean systemInfoBean,
			TM1300SystemServiceIF systemServiceIF){
		super ();
		this.systemInfoBean = systemInfoBean;
		this.systemServiceIF = systemServiceIF;
		buildUI ();
		initListener ();
		displayValue ();
	}	
	
	/**
	 * Creates the inherited systemInfoHandleIF. actionPerformed needs it before apply, refresh,
	 * default or reboot can be clicked.
	 */
	private void initListener() {
		systemInfoBean.addPropertyChangeListener (this);
		systemInfoHandleIF = new SystemInfoHandle (this);
		jbApply.addActionListener (this);
		jbRefresh.addActionListener (this);
		jbLoad.addActionListener (this);
		jbSave.addActionListener (this);
		jbDefault.addActionListener (this);
		jbReboot.addActionListener (this);
		jcbEnable.addItemListener(this);
	}

	/**
	 * Any exception while showing values is printed and swallowed, so construction still finishes.
	 */
	private void displayValue() {
		if (systemInfoBean == null){
			return ;
		}
		try {
			SystemInfo systemInfo = systemInfoBean.getSystemInfo ();
			displaySystemInfo (systemInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Two columns of label and read-only field: FPGA in row 0 and MCU in row 1. For modes 1, 2 and
	 * 5 a third row is added, labelled QAM, COFDM or ATSC Version respectively. For any other mode
	 * the pane has two rows.
	 */
	protected NPanel buildVersionInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		NLabel jlFpgaVn = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("FPGA Version"), SwingConstants.LEFT);
		jlFpgaVn.setPreferredSize(new Dimension(140, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlFpgaVn, c);
		jtfFpgaVn = new NTextField();
		jtfFpgaVn.setPreferredSize(new Dimension(160, 20));
		jtfFpgaVn.setEditable(false);
		c.gridx = 1;
		pane.add(jtfFpgaVn, c);
		NLabel jlMcuVn = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("MCU Version"), SwingConstants.LEFT);
		jlMcuVn.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlMcuVn, c);
		jtfMcuVn = new NTextField();
		jtfMcuVn.setPreferredSize(new Dimension(160, 20));
		jtfMcuVn.setEditable(false);
		c.gridx = 1;
		pane.add(jtfMcuVn, c);
		
		// Also read in setDeviceSystemInfo. Both places must accept the same set of modes, because
		// only these modes create jtfModulationOutputVersion.
		int modulationOutputMode = getModulationOutputMode ();
		switch (modulationOutputMode) {
		case 1:
		case 2:
		case 5:
			NLabel jlModulationOutputVersion = null;
			switch (modulationOutputMode) {
			case 1:
				jlModulationOutputVersion = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("QAM Version"), SwingConstants.LEFT);
				break;
			case 2:
				jlModulationOutputVersion = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("COFDM Version"), SwingConstants.LEFT);
				break;
			case 5:
				jlModulationOutputVersion = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("ATSC Version"), SwingConstants.LEFT);
				break;
			default:
				break;
			}
			jlModulationOutputVersion.setPreferredSize(new Dimension(140, 20));
			c.gridx = 0;
			c.gridy = 2;
			pane.add(jlModulationOutputVersion, c);
			jtfModulationOutputVersion = new NTextField();
			jtfModulationOutputVersion.setPreferredSize(new Dimension(160, 20));
			jtfModulationOutputVersion.setEditable(false);
			c.gridx = 1;
			pane.add(jtfModulationOutputVersion, c);
			break;
		default:
			break;
		}
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("Version Information")));
		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o == jbApply) {
			// The value 1 is passed to the handler as given.
			systemInfoHandleIF.applyAction(1);
		} else if (o == jbRefresh) {
			systemInfoHandleIF.refreshAction();
		} else if (o == jbDefault) {
			systemInfoHandleIF.defaultAction();
		} else if (o == jbReboot){
			systemInfoHandleIF.rebootAction();
		} else if (o == jbLoad) {
			// Load and save use the window that contains this pane as their parent, together with
			// the agent delegate taken from the system service.
			LoadAndSaveTools.load(
					SwingUtilities.windowForComponent(TM1300SystemInfoPane.this),
					systemServiceIF.getAgentDelegateIF());
		} else if (o == jbSave) {
			LoadAndSaveTools.save(
					SwingUtilities.windowForComponent (TM1300SystemInfoPane.this),
					systemServiceIF.getAgentDelegateIF());
		}
	}
	
	/**
	 * The superclass fills the shared fields first. The version field is then written only for the
	 * modes that built it.
	 */
	@Override
	protected void setDeviceSystemInfo(SystemInfo systemInfo){
		super.setDeviceSystemInfo (systemInfo);
		
		int modulationOutputMode = getModulationOutputMode ();
		switch (modulationOutputMode) {
		// Modes 1, 2 and 5 fill the field shown in the version row.
		case 1:
		case 2:
		case 5:
			setModulationOutputVersion (systemInfo.getModulationOutputVersion ());
			break;
		default:
			break;
		}
	}
	
	/**
	 * A null version leaves whatever text the field already shows.
	 */
	private void setModulationOutputVersion(String modulitionQAMVersion){
		if (modulitionQAMVersion != null) {
			jtfModulationOutputVersion.setText(modulitionQAMVersion);
		}
	}
	
	/**
	 * Casts the delegate to TM1300AgentDelegate and returns the output mode of element 0. It needs
	 * a non-empty modulation output list, and each call reads the mode again.
	 */
	private int getModulationOutputMode() {
		TM1300AgentDelegate agentDelegate = 
				(TM1300AgentDelegate)systemServiceIF.getAgentDelegateIF ();
		List<ModulationOutputInfo> modulationOutputInfos = 
				agentDelegate.getOutputInfoBean ().getModulationOutputInfos ();
		ModulationOutputInfo outputInfo = modulationOutputInfos.get (0);
		return outputInfo.getOutputMode ();
	}

	public TM1300SystemInfoBean getSystemInfoBean() {
		return systemInfoBean;
	}

	public TM1300SystemServiceIF getSystemServiceIF() {
		return systemServiceIF;
	}


}
