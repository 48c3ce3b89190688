/*
 * Shows system and version information for the device and forwards button actions to a handler and
 * to load/save tools. The constructor builds the UI, registers listeners, then paints the bean's
 * current SystemInfo. A third version row exists only for certain modulation output modes, read
 * from the agent's output bean. setDeviceSystemInfo re-reads that mode, so it writes the
 * modulation version only where buildVersionInfoPane created the text field.
 */
package com.cysavo.app.content.agent3000TM.contentui;

import com.cysavo.app.content.agent3000TM.TM3000AgentDelegate;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000OutputInfoBean;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000SystemInfoBean;
import com.cysavo.app.content.agent3000TM.contentui.listener.SystemInfoHandle;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000SystemServiceIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.SystemInfo;
import com.cysavo.content.device.loadAndSave.LoadAndSaveTools;
import com.cysavo.content.device.ui.SystemInfoPane;
import com.pc.common.ui.NButton;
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
import javax.swing.SwingUtilities;

public class TM3000SystemInfoPane extends SystemInfoPane {
    

	private static final long serialVersionUID = 1L;
	private TM3000SystemInfoBean systemInfoBean;
	private TM3000SystemServiceIF systemServiceIF;
	
	private NTextField jtfModulationOutputVersion;
	
	public TM3000SystemInfoPane() {
		super();
	}
	
	
   /**
    * initListener hooks buttons and a checkbox that must already exist, so it runs after buildUI;
    * the system bean must be non-null because initListener subscribes to it.
    */
   public TM3000SystemInfoPane(TM3000SystemInfoBean systemInfoBean, TM3000SystemServiceIF systemServiceIF) {
		
		this();
		this.systemInfoBean = systemInfoBean;
		this.systemServiceIF = systemServiceIF;
		buildUI();
		initListener();
		 
		displayValues();
   }

	/**
	 * systemInfoHandleIF is an inherited field; actionPerformed routes Apply, Refresh and Default
	 * through it.
	 */
	private void initListener() {
		systemInfoBean.addPropertyChangeListener(this);
		systemInfoHandleIF = new SystemInfoHandle(this);
		
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
		jbLoad.addActionListener(this);
		jbSave.addActionListener(this);
		jbDefault.addActionListener(this);
		jcbEnable.addItemListener(this);
	
	}
	/**
	 * Returns quietly for a null bean; any exception while painting is logged rather than
	 * propagated.
	 */
	private void displayValues() {
		
		if(systemInfoBean==null)
		{
			return;
		}
		
		try {
			
			SystemInfo systemInfo = systemInfoBean.getSystemInfo();
			displaySystemInfo(systemInfo);
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
		
	}
	
	/**
	 * FPGA and MCU rows are always built. A third row appears only for modulation output modes 1
	 * and 2, labelled QAM or COFDM respectively; for any other mode jtfModulationOutputVersion
	 * stays null.
	 */
	protected NPanel buildVersionInfoPane()
	{
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);
		
		
		
		NLabel jlFpgaVn = new NLabel(LanguageProSet.getInstance().getLanProperty("FPGA Version"),NLabel.LEFT);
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
		
		
		NLabel jlMcuVn = new NLabel(LanguageProSet.getInstance().getLanProperty("MCU Version"),NLabel.LEFT);
		jlMcuVn.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlMcuVn, c);
		
		jtfMcuVn = new NTextField();
		jtfMcuVn.setPreferredSize(new Dimension(160, 20));
		jtfMcuVn.setEditable(false);
		c.gridx = 1;
		pane.add(jtfMcuVn, c);
		
		
		int modulationOutputMode = getModulationOutputMode();
		switch (modulationOutputMode) {
		case 1:
		case 2:
			
			NLabel jlModulationOutputVersion  = null;
			switch (modulationOutputMode) {
			case 1:
				jlModulationOutputVersion = new NLabel(LanguageProSet.getInstance().getLanProperty("QAM Version"),NLabel.LEFT);
				break;
			case 2:
				jlModulationOutputVersion = new NLabel(LanguageProSet.getInstance().getLanProperty("COFDM Version"),NLabel.LEFT);
				break;

			default:
				jlModulationOutputVersion = new NLabel(LanguageProSet.getInstance().getLanProperty("QAM Version"),NLabel.LEFT);
				break;	
			}
			
			jlModulationOutputVersion.setPreferredSize(new Dimension(140, 20));
			c.gridx = 0;
			c.gridy = 2;
			pane.add(jlModulationOutputVersion,c);
			
			jtfModulationOutputVersion = new NTextField();
			jtfModulationOutputVersion.setPreferredSize(new Dimension(160, 20));
			jtfModulationOutputVersion.setEditable(false);
			c.gridx = 1;
			pane.add(jtfModulationOutputVersion, c);
			
			break;

		default:
			break;
		}
		
		

		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Version Information")));
		
		return pane;
	
	}
	
	/**
	 * Creates the inherited button fields; actionPerformed matches on source, so the action
	 * command strings do not select the action here.
	 */
	protected NPanel buildButtonPane()
	{
		NPanel pane = new NPanel();
		
		jbApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
		jbApply.setActionCommand("apply");
		pane.add(jbApply);
		
		jbRefresh = new NButton(LanguageProSet.getInstance().getLanProperty("Refresh"));
		jbRefresh.setActionCommand("refresh");
		pane.add(jbRefresh);
		
		jbLoad = new NButton(LanguageProSet.getInstance().getLanProperty("Load"));
		jbLoad.setActionCommand("Load");
		pane.add(jbLoad);
		
		jbSave = new NButton(LanguageProSet.getInstance().getLanProperty("Save"));
		jbSave.setActionCommand("Save");
		pane.add(jbSave);
		
		jbDefault = new NButton(LanguageProSet.getInstance().getLanProperty("Default"));
		jbDefault.setActionCommand("default");
		pane.add(jbDefault);
		return pane;
	}
	

	/**
	 * Apply, Refresh and Default go to the handler, with Apply passing 1. Load and Save hand the
	 * enclosing window and the agent delegate to LoadAndSaveTools.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if(o==jbApply)
		{
			systemInfoHandleIF.applyAction(1);
		}
		else if (o==jbRefresh) {
			systemInfoHandleIF.refreshAction();
		}
		else if(o==jbDefault)
		{
			systemInfoHandleIF.defaultAction();
		}
		else if (o==jbLoad) 
		{
			LoadAndSaveTools.load(SwingUtilities.windowForComponent(this),systemServiceIF
						.getAgentDelegateIF());
		}
		else if (o==jbSave) 
		{
			LoadAndSaveTools.save(SwingUtilities.windowForComponent(this),systemServiceIF
						.getAgentDelegateIF());
		}
		
	}
	
	/**
	 * The base class fills the common fields first. The modulation version is then written only in
	 * modes 1 and 2, the same modes for which buildVersionInfoPane created the field.
	 */
	@Override
	protected void setDeviceSystemInfo(SystemInfo systemInfo) {
		super.setDeviceSystemInfo(systemInfo);
		int modulationOutputMode = getModulationOutputMode();
		switch (modulationOutputMode) {
		case 1:
		case 2:
			setModulationOutputVersion(systemInfo.getModulationOutputVersion());
			break;

		default:
			break;
		}
	}

	/**
	 * A null version leaves the field's previous text unchanged.
	 */
	private void setModulationOutputVersion(String modulitionOutputVersion) {
		if(modulitionOutputVersion!=null)
		{
			jtfModulationOutputVersion.setText(modulitionOutputVersion);
		}
	}

	/**
	 * Reads the output mode of the first modulation output in the agent's output bean. The agent
	 * delegate must be a TM3000AgentDelegate or the cast fails. The mode is read afresh on each
	 * call, both at build time and on every setDeviceSystemInfo.
	 */
	private int getModulationOutputMode() {
		TM3000AgentDelegate agent = (TM3000AgentDelegate) systemServiceIF.getAgentDelegateIF();
		TM3000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		List<ModulationOutputInfo> modulationOutputInfos = outputInfoBean.getModulationOutputInfos();
		ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
		return modulationOutputInfo.getOutputMode();
	}


	public TM3000SystemInfoBean getSystemInfoBean() {
		return systemInfoBean;
	}
	
	public TM3000SystemServiceIF getSystemServiceIF() {
		return systemServiceIF;
	}

	

}
