/*
 * Modal dialog choosing how an agent is labeled: by its device name, shown read-only as the name,
 * an @ sign and the IP, or by an alternative name the user types. Two radio buttons share a
 * ButtonGroup so one mode is selected, and clicking Show Other Name enables the name field while
 * Show Device Name disables it. Save writes the name and mode to the agent and closes; Cancel
 * closes without changes.
 */
package com.cysavo.main.ui;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NRadioButton;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.WindowConstants;

public class AgentShowSettingUI extends NDialog implements ActionListener{

	private static final long serialVersionUID = 1L;

	private NRadioButton jrbShowDeviceName;
	private NRadioButton jrbShowOtherName;
	
	private NButton jbSave;
	private NButton jbCancel;
	
	private NTextField jtfDeviceName;
	private NTextField jtfOtherName;
	
	private AgentDelegate agent;
	/**
	 * Kept for centering in setVisible; the constructor also passes it to the superclass as owner.
	 */
	private Window owner;
	
	
	public AgentShowSettingUI(Window owner, AgentDelegate agent) {
		super(owner, true);
		
		this.owner = owner;
		this.agent = agent;
		buildUI();
		
		setTitle(LanguageProSet.getInstance().getLanProperty("Device Display Setting"));
		setIconImage(ImageTools.appTitleIcon.getImage());
		
		// buildUI must run first because initListener and initValues use the buttons and fields it
		// creates.
		initListener();
		initValues();
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		
		jbSave.addActionListener(this);
		jbCancel.addActionListener(this);
		
		jrbShowDeviceName.addActionListener(this);
		jrbShowOtherName.addActionListener(this);
	}
	
	private void initValues() {
		setDeviceOtherName(agent.getOtherName());
		// setSelected does not fire ActionEvents, so an agent already using its other name opens
		// with that radio selected but the text field still disabled until a radio is clicked.
		setShowMode(agent.isUseOtherName());
		setDeviceName(agent.getName()+"@"+agent.getIp());
	}
	
	@Override
	protected NPanel buildCenterPane() {
		NPanel panel = super.buildCenterPane();
		
		panel.add(buildTopPanel(), BorderLayout.CENTER);
		panel.add(buildSouthPane(), BorderLayout.SOUTH);
		
		return panel;
	}

	private NPanel buildTopPanel() {
		NPanel pane = new NPanel();
		
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		ButtonGroup butGroup = new ButtonGroup();
		
		jrbShowDeviceName = new NRadioButton(LanguageProSet.getInstance().getLanProperty("Show Device Name"));
		jrbShowDeviceName.setPreferredSize(new Dimension(145, 25));
		butGroup.add(jrbShowDeviceName);
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jrbShowDeviceName, c);

		jtfDeviceName = new NTextField();
		// Nothing in this dialog enables it; it only displays the name and IP string.
		jtfDeviceName.setEnabled(false);
		jtfDeviceName.setPreferredSize(new Dimension(205, 25));
	    c.gridx = 1;
	    pane.add(jtfDeviceName, c);
	    
	    jrbShowOtherName = new NRadioButton(LanguageProSet.getInstance().getLanProperty("Show Other Name"));
	    jrbShowOtherName.setPreferredSize(new Dimension(145, 25));
	    butGroup.add(jrbShowOtherName);
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jrbShowOtherName, c);
	    
	    jtfOtherName = new NTextField();
	    jtfOtherName.setEnabled(false);
	    jtfOtherName.setPreferredSize(new Dimension(205, 25));
	    c.gridx = 1;
	    pane.add(jtfOtherName, c);
	    
		return pane;
	}

	private NPanel buildSouthPane() {
		NPanel pane = new NPanel();
		
		jbSave = new NButton(LanguageProSet.getInstance().getLanProperty("Save"));
		pane.add(jbSave);
		
		jbCancel = new NButton(LanguageProSet.getInstance().getLanProperty("Cancel"));
		pane.add(jbCancel);
		
		pane.setBorder(BorderFactory.createMatteBorder(2, 0, 0, 0, Color.BLACK));
		
		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		
		Object o = e.getSource();
		if(o == jbSave){
			String otherName = getDeviceOtherName();
			// A blank or all-space name switches the agent back to the device name and leaves its
			// stored other name unchanged. Otherwise the text is stored untrimmed, so " Lab "
			// keeps its spaces, and the mode follows the radio buttons.
			if(otherName.trim().equals("")){
				agent.setUseOtherName(false);
			}else{
				agent.setOtherName(otherName);
				agent.setUseOtherName(isShowMode());
			}
			
			this.dispose();
		}else if(o == jbCancel){
			this.dispose();
		}else if(o == jrbShowOtherName){
			// Each radio reports its own clicks; the field is enabled only while Show Other Name
			// is selected.
			if(jrbShowOtherName.isSelected())
			jtfOtherName.setEnabled(true);
		}else if(o == jrbShowDeviceName){
			if(jrbShowDeviceName.isSelected())
			jtfOtherName.setEnabled(false);
		}
	}
	
	//set the otherName TextField text
	public void setDeviceOtherName(String deviceOtherName){
		jtfOtherName.setText(deviceOtherName);
	}
	//get the otherName TextField text
	public String getDeviceOtherName(){
		return jtfOtherName.getText().toString();
	}
	//set the deviceName TextField text
	public void setDeviceName(String deviceOtherName){
		jtfDeviceName.setText(deviceOtherName);
	}
	//set show device mode
	public void setShowMode(boolean flag){
		// Exactly one radio is selected after this, so isShowMode has a defined answer from the
		// start.
		if(flag){
			jrbShowOtherName.setSelected(true);//show other name
		}else{
			jrbShowDeviceName.setSelected(true);//show device name
		}
	}
	//get show device mode
	public boolean isShowMode(){
		// True only for the other-name radio; with the device-name radio selected, Save records
		// false.
		if(jrbShowOtherName.isSelected()){
			return true;
		}else{
			return false;
		}
	}

	public void setVisible() {
		// Closing the window disposes the dialog without saving, same as Cancel; the size is fixed
		// at 450 by 200 and centered on owner.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		setSize(new Dimension(450, 200));
		setLocationRelativeTo(owner);
		setResizable(false);
		setVisible(true);
	}

}
