/*
 * Builds the PMT mapping form for a DTM2008 mux output: a four-column grid holding input source
 * and program combo boxes, service ID and PMT PID fields, service and provider names, and a
 * service type list. The constructor runs the superclass setup, builds the widgets, attaches
 * listeners, then fills the combos, so every component exists before listeners and data reach it.
 * Source entries come from the parent mux pane's tree channel map, and service types from
 * serviceTypeItems.
 */
package com.cysavo.app.content.agent2008DTM.contentui;

import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.MuxInfoPane;
import com.cysavo.content.device.ui.PMTMappingInfoPane;
import com.cysavo.content.device.ui.ProgramCboRenderer;
import com.cysavo.content.device.ui.listener.PmtMappingHandle;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.SwingConstants;

public class DTM2008PMTMappingInfoPane extends PMTMappingInfoPane 
{
	private static final long serialVersionUID = 1L;
	protected ProgramChooseInfoIF programChooseIF = null;
	/** 当前JComboBox source 选中的源 */
	private int curSource = -1;
	/** 点击OK按钮 */
	public static final int OK_BUTTON_IS_PRESS = 1;
	/** 点击“关闭”按钮 */
	public static final int CLOSE_BUTTON_IS_PRESS = 2;	
	
	protected PmtMappingHandle pmtMappingDispose = null;
	protected String[] columnNames = {"Service ID", "PMT PID", "Service Name"};
	
	/**
	 * @see	PMTMappingInfoPane#PMTMappingInfoPane(MuxInfoPane)
	 */
	public DTM2008PMTMappingInfoPane(MuxInfoPane muxInfoPane)
	{
		super(muxInfoPane);
		
		//动态创建界面
		buildUI();
		// The order matters: the combo boxes created in buildTopInfoPane must exist before
		// listeners attach and before displayParameters fills them, or those calls would meet null
		// fields.
		initListener();//监听开始启用.....	
		displayParameters();//显示已经存在的参数  				
	}
	///////////////////// 创建GUI界面  ///////////////////////////////////////////////////////////////////////////
	
	protected NPanel buildTopInfoPane()
	{	
		NPanel	pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints	c = new GridBagConstraints();
		// Label and field pairs fill four columns over rows 0 to 3; gridwidth stays 1 until the
		// service type combo, which spans columns 1 and 2.
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
	
	//line one
		//source 1,row 0
		final NLabel  jlSource = new NLabel("Input Source",SwingConstants.LEFT);
		jlSource.setPreferredSize(new Dimension(150,20));  
		c.gridwidth = 1;
		c.gridx = 0; c.gridy = 0;
	    pane.add(jlSource, c);
	    //Input Source
	    jcbSource = new NComboBox();
	    jcbSource.setPreferredSize(new Dimension(150,20)); 
		c.gridx = 1;
		pane.add(jcbSource, c);
		
		//Program 2,row 0
		final NLabel  jlProgram = new NLabel("Program",SwingConstants.LEFT);
		jlProgram.setPreferredSize(new Dimension(150,20));  
		c.gridx = 2;
	    pane.add(jlProgram, c);
	    //Available Program
	    jcbProgram = new NComboBox();
	    jcbProgram.setPreferredSize(new Dimension(150,20)); 
	    jcbProgram.setRenderer(new ProgramCboRenderer());
		c.gridx = 3;
		pane.add(jcbProgram, c);
			
	//line two
		//Service ID,1,1
	    final NLabel  jlSid = new NLabel("Service ID",SwingConstants.LEFT);
	    jlSid.setPreferredSize(new Dimension(150,20));  
		c.gridx = 0; c.gridy = 1;
	    pane.add(jlSid, c);
	    jtfSid = new NTextField();
	    jtfSid.setPreferredSize(new Dimension(150,20)); 
	    // Service ID is shown but disabled, so it cannot be typed into.
	    jtfSid.setEnabled(false);
		c.gridx = 1;
		pane.add(jtfSid, c);
		
		//pmt pid,2		
		final NLabel  jlPmtPid = new NLabel("PMT PID",SwingConstants.LEFT);
		jlPmtPid.setPreferredSize(new Dimension(150,20));  
		c.gridx = 2;
	    pane.add(jlPmtPid, c);
	    jtfPmtPid = new NTextField();
	    jtfPmtPid.setPreferredSize(new Dimension(150,20)); 
		c.gridx = 3;
		pane.add(jtfPmtPid, c);
	//line 3
		//service name 1,2
		final NLabel  jlSn = new NLabel("Service Name", SwingConstants.LEFT);
		jlSn.setPreferredSize(new Dimension(150,20));  
		c.gridx = 0; c.gridy = 2;
	    pane.add(jlSn, c);
	    jtfSn = new NTextField();
	    jtfSn.setPreferredSize(new Dimension(150,20)); 
		c.gridx = 1;
		pane.add(jtfSn, c);
		
		//ser prover name,2
		final NLabel  jlSpn = new NLabel("Service Provider Name", SwingConstants.LEFT);
		jlSpn.setPreferredSize(new Dimension(150,20));  
		c.gridx = 2;
	    pane.add(jlSpn, c);
	    jtfSpn = new NTextField();
	    jtfSpn.setPreferredSize(new Dimension(150,20)); 
		c.gridx = 3;
		pane.add(jtfSpn, c);	
			
	//line ser type
		//0,3
		final NLabel  jlSType = new NLabel("Service Type", SwingConstants.LEFT);
		jlSType.setPreferredSize(new Dimension(150,20));  
		c.gridx = 0; c.gridy = 3;
	    pane.add(jlSType, c);
	    
	    jcbSType = new NComboBox();
	    c.gridwidth = 2;
		c.gridx = 1;
		pane.add(jcbSType, c);
			
		return pane;
	}

	protected  void displayParameters()
	{			
		fillServiceType();
		fillSource();
		// Programs are filled after fillSource, so curSource is already chosen when this step
		// runs.
		fillProgramInfosBy();
	}
	/** 初始化下拉序列项{@link #serviceTypeItems} */
	private void fillServiceType()
	{
		String[] sType;
		
		String[][] serviceType = serviceTypeItems;
		
		// Only row 1 of serviceTypeItems is listed. Items are appended without clearing, so a
		// second call would list each type twice.
		sType = serviceType[1];
		
		for(String type : sType)
		{
			jcbSType.addItem(type);
		}
	}
	/** 填写输入源下拉项 */
	protected void fillSource()
	{
		boolean  flag = true;
		
		// Cleared first, so a repeated call rebuilds the list rather than adding to it.
		jcbSource.removeAllItems();
		
		//option, Set集合包含不重复元素,这些元素在创建时即决定,
		//set里是没有顺序的---即使对于同一个set的多次遍历	
		//MAP .keySet()
		for(String source : muxInfoPane.getTreeChannelNodes().keySet())
		{	
			//寻找第一个有效的选择树节点
			Object channelValue = muxInfoPane.getTreeChannelNodes().get(source);
			// curSource takes the first key, in map iteration order, whose value is a String;
			// later String entries do not change it, and if no value is a String curSource keeps
			// its earlier value, -1 at first. new Integer(source) throws NumberFormatException for
			// a non-numeric key.
			if(flag && (channelValue instanceof String))
			{
				curSource = new Integer(source);
				flag = false;
			}
			// Every key is listed, whatever the type of its value.
			jcbSource.addItem(source);
		}
	}
}
