/*
 * Shows and edits one device's TS-over-IP input settings: an Ethernet and stream address form, a
 * read-only input status block, a TS ID preference field, PID and program filter tables, and a row
 * of buttons. Values come from a UDI4000MXIpInfoBean. The constructor draws every section once,
 * and after that each bean property change event redraws only the matching section. Every display
 * method moves onto the Swing event thread before it touches a component, so the bean may fire
 * from any thread. The public getters read the edited values back; a disabled field reports null
 * or -1, meaning no value was delivered for it. The smoothing combo box decides whether the TS bit
 * rate row is shown, and curInOutputSmoothing records the last mode applied to that row.
 */
package com.cysavo.app.content.agentUDI4000MX.contentui;

import com.cysavo.app.content.agentUDI4000MX.content.ProgramFilterInfo;
import com.cysavo.app.content.agentUDI4000MX.contentmodel.UDI4000MXIpInfoBean;
import com.cysavo.app.content.agentUDI4000MX.contentui.listener.IpInfoHandle;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.IPInputStatusInfo;
import com.cysavo.content.beans.params.IpInputInfo;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NIpAddressField;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NMacAddressField;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Acts as its own listener for button clicks, bean property changes and smoothing-combo
 * selections, which arrive through the three overridden methods below.
 */
public class UDI4000MXIpInfoPane extends NPanel implements ActionListener,PropertyChangeListener,ItemListener {
	
	private static final long serialVersionUID = 1L;
	
	//Buttons
	private NButton jbApply = null;
	private NButton jbRefresh = null;
	private NButton jbLoad = null;
	private NButton jbSave = null;
	
	//Parameter associated components
	private NTextField jtfStatusLock = null;
	private NTextField jtfInTotalBitRate = null;
	private NTextField jtfInTsId = null;
	private NNumberField jnfMultiUp = null;
	/**
	 * Sits inside inTsBitRatePane, so it is visible only while smoothing mode 1 (Fixed Rate) is
	 * applied.
	 */
	private NNumberField jnfInTsBitRate = null;
	private NNumberField jnfTsIdPref = null;
	private NComboBox jcbProtocol = null;
	private NComboBox jcbInOutputSmoothing = null;
	private NIpAddressField jifMultiIp = null;
	private NIpAddressField jifStreamIp = null;
	private NIpAddressField jifStreamNetMask = null;
	private NIpAddressField jifStreamGateway = null;
	/**
	 * Built non-editable and only written by setInStreamMac.
	 */
	private NMacAddressField jmfStreamMac = null;
	
	//this pane is depending on "jcbInOutputSmoothing"
	private NPanel inTsBitRatePane = null;
	
	//PID filter pane
	private PIDFilterTablePane pidFilterPane = null;
	//Program filter Configuration pane
	private ProgramFilterTablePane programFilterPane = null;
	
	/**
	 * Source of every displayed value; setInTsBitRateBy and getFilterPidInfos read it again later,
	 * so it must stay set after construction.
	 */
	private UDI4000MXIpInfoBean ipInfoBean = null;
	/**
	 * Created in initListener, so it stays null if only the no-arg constructor ran.
	 */
	private IpInfoHandle ipInfoHandle = null;
	
	/**
	 * Smoothing mode last applied to the bit rate row; -1 means none yet, so the first SELECTED
	 * event always triggers a redisplay.
	 */
	private int curInOutputSmoothing = -1;
	
	/**
	 * ipInfoBean must not be null, because initListener registers on it without a check. buildUI
	 * has to run before initListener and displayValue, since both dereference the components it
	 * creates.
	 */
	public UDI4000MXIpInfoPane(UDI4000MXIpInfoBean ipInfoBean){
		this();
		
		this.ipInfoBean = ipInfoBean;
		buildUI();
		initListener();
		
		// Draws the bean's current state once; later changes arrive through propertyChange.
		displayValue();
	}
	
	/**
	 * Leaves every component, the bean and the handle null; only the bean constructor produces a
	 * usable pane.
	 */
	public UDI4000MXIpInfoPane(){
		
	}
	
	/**
	 * Attaches this pane to the bean, the smoothing combo box and all four buttons, and creates
	 * the handle that actionPerformed delegates to.
	 */
	private void initListener(){
		ipInfoBean.addPropertyChangeListener(this);
		ipInfoHandle = new IpInfoHandle(this);
		
		jcbInOutputSmoothing.addItemListener(this);
		
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
		jbLoad.addActionListener(this);
		jbSave.addActionListener(this);
	}
	
	/**
	 * Pulls each section from the bean in turn. A single try covers all five steps, so an
	 * exception from a bean getter skips the sections after it.
	 */
	private void displayValue(){
		if(ipInfoBean == null){
			return;
		}
		
		try{
			IPInputStatusInfo ipInStateInfo = ipInfoBean.getIpInputStatusInfo();
			displayIpInStatusParameter(ipInStateInfo);
			
			IpInputInfo ipInInfo = ipInfoBean.getIpInputInfo();
			displayIpInInfo(ipInInfo);
			
			// This is the bean's int value, not this pane's String getter of the same name.
			int tsIdPreference = ipInfoBean.getTsIdPreference();
			displayTsIdPreference(tsIdPreference);
			
			List<AgentPIDInfoMapping> filterPidInfos = ipInfoBean.getFilterPidInfos();
			displayFilterPidInfos(filterPidInfos);
			
			List<ProgramFilterInfo> programFilterInfos = ipInfoBean.getProgramFilterInfos();
			displayProgramFilterInfos(programFilterInfos);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/****************************BUILD UI************************/
	private void buildUI(){
		this.setLayout(new BorderLayout());
		
		// The center holds all parameter sections, and the buttons sit along the bottom.
		NPanel mainPane = buildCenterPane();
		NPanel buttonPane = buildButtonPane();
		
		this.add(mainPane,BorderLayout.CENTER);
		this.add(buttonPane,BorderLayout.SOUTH);
	}
	
	/**
	 * Lays the sections on a two-column grid. The Ethernet form spans rows 0 and 1 on the left,
	 * status and TS ID preference stack in rows 0 and 1 on the right, and both filter tables share
	 * row 2.
	 */
	private NPanel buildCenterPane(){
		NPanel pane = new NPanel();
		
		pane.setLayout(new GridBagLayout());
		
		// One constraints object is reused for every cell, so settings such as anchor, gridheight
		// and fill carry over until they are reassigned.
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);
		
		NPanel ethSettingPane = buildEthernetSetPane();
		c.gridx = 0;
		c.gridy = 0;
		// gridheight 2 lets the Ethernet form take the height of both right-hand boxes.
		c.gridheight = 2;
		c.anchor = GridBagConstraints.FIRST_LINE_START;
		pane.add(ethSettingPane,c);
		
		NPanel statusPane = buildStatusPane();
		c.gridx = 1;
		c.gridy = 0;
		// gridheight must go back to 1 for the single-row boxes.
		c.gridheight = 1;
		pane.add(statusPane,c);
		
		NPanel TSIdPane = buildTsIdPrefPane();
		c.gridx = 1;
		c.gridy = 1;
		c.gridheight = 1;
		pane.add(TSIdPane,c);
		
		pidFilterPane = new PIDFilterTablePane();
		pidFilterPane.setPreferredSize(new Dimension(240,300));
		c.gridx = 0;
		c.gridy = 2;
		c.gridheight = 2;
		// fill stays HORIZONTAL for the program filter table as well, because c is not reset.
		c.fill = GridBagConstraints.HORIZONTAL;
		pane.add(pidFilterPane,c);

		programFilterPane = new ProgramFilterTablePane();
		programFilterPane.setPreferredSize(new Dimension(600,300));
		c.gridx = 1;
		c.gridy = 2;
		c.gridheight = 2;
		pane.add(programFilterPane,c);
		
		return pane;
	}
	
	/**
	 * Builds the titled input form row by row, with the label in column 0 and the editor in column
	 * 1; the getters and setters use the field references stored here.
	 */
	private NPanel buildEthernetSetPane(){
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);
		
		// Most labels are looked up through LanguageProSet by key; a few labels elsewhere in this
		// pane are plain literals.
		NLabel jlMultiIp = new NLabel(LanguageProSet.getInstance().getLanProperty("Uni/Multicast IP"),SwingConstants.LEFT);
		jlMultiIp.setPreferredSize(new Dimension(170,20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlMultiIp,c);
		
		jifMultiIp = new NIpAddressField();
		jifMultiIp.setPreferredSize(new Dimension(220,20));
		c.gridx = 1;
		pane.add(jifMultiIp,c);
		
		NLabel jlMultiUp = new NLabel(LanguageProSet.getInstance().getLanProperty("Uni/Multicast UDP Port"),SwingConstants.LEFT);
		jlMultiUp.setPreferredSize(new Dimension(170,20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlMultiUp,c);
		
		// setInMulticastUdpPort clamps bean values above 65535 before writing them into this
		// field.
		jnfMultiUp = new NNumberField(5,0,65535);
		jnfMultiUp.setPreferredSize(new Dimension(220,20));
		jnfMultiUp.setToolTipText("1 ~ 65535");
		c.gridx = 1;
		pane.add(jnfMultiUp,c);
		
		NLabel jlProtocol = new NLabel(LanguageProSet.getInstance().getLanProperty("Protocol"),SwingConstants.LEFT);
		jlProtocol.setPreferredSize(new Dimension(170,20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlProtocol,c);
		
		jcbProtocol = new NComboBox();
		jcbProtocol.setPreferredSize(new Dimension(220,20));
		// Item order matters: getInProtocol and setInProtocol map index 0 to protocol code 0 and
		// index 1 to code 1.
		jcbProtocol.addItem("UDP");
		jcbProtocol.addItem("RTP");
		c.gridx = 1;
		pane.add(jcbProtocol,c);
		
		NLabel jlInOutputSmoothing = new NLabel(LanguageProSet.getInstance().getLanProperty("In_smoothing"),SwingConstants.LEFT);
		jlInOutputSmoothing.setPreferredSize(new Dimension(170,20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlInOutputSmoothing,c);
		
		jcbInOutputSmoothing = new NComboBox();
		jcbInOutputSmoothing.setPreferredSize(new Dimension(220,20));
		// Indices 0, 1 and 2 are the smoothing codes used by getInOutputSmoothing,
		// setInOutputSmoothing and setInTsBitRateBy; only index 1 shows the bit rate row.
		jcbInOutputSmoothing.addItem("Auto");
		jcbInOutputSmoothing.addItem("Fixed Rate");
		jcbInOutputSmoothing.addItem("Disable");
		c.gridx = 1;
		pane.add(jcbInOutputSmoothing,c);
		
		inTsBitRatePane = buildTsBitRatePane();
		// The bit rate sub-pane spans both columns. gridwidth is reset to 1 for the next row, or
		// every later label and field would span two columns.
		c.gridwidth = 2;
		c.gridx = 0;
		c.gridy = 4;
		pane.add(inTsBitRatePane,c);
		
		NLabel jlStreamIp = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream IP"),SwingConstants.LEFT);
		jlStreamIp.setPreferredSize(new Dimension(170,20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 5;
		pane.add(jlStreamIp,c);
		
		jifStreamIp = new NIpAddressField();
		jifStreamIp.setPreferredSize(new Dimension(220,20));
		c.gridx = 1;
		pane.add(jifStreamIp,c);
		
		NLabel jlStreamNetMask = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream Subnet Mask"),SwingConstants.LEFT);
		jlStreamNetMask.setPreferredSize(new Dimension(170,20));
		c.gridx = 0;
		c.gridy = 6;
		pane.add(jlStreamNetMask,c);
		
		jifStreamNetMask = new NIpAddressField();
		jifStreamNetMask.setPreferredSize(new Dimension(220,20));
		c.gridx = 1;
		pane.add(jifStreamNetMask,c);
		
		NLabel jlStreamGateway = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream Gateway"),SwingConstants.LEFT);
		jlStreamGateway.setPreferredSize(new Dimension(170,20));
		c.gridx = 0;
		c.gridy = 7;
		pane.add(jlStreamGateway,c);
		
		jifStreamGateway = new NIpAddressField();
		jifStreamGateway.setPreferredSize(new Dimension(220,20));
		c.gridx = 1;
		pane.add(jifStreamGateway,c);
		
		NLabel jlStreamMac = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream MAC Address"),SwingConstants.LEFT);
		jlStreamMac.setPreferredSize(new Dimension(170,20));
		c.gridx = 0;
		c.gridy = 8;
		pane.add(jlStreamMac,c);
		
		jmfStreamMac = new NMacAddressField();
		jmfStreamMac.setPreferredSize(new Dimension(220,20));
		jmfStreamMac.setEditable(false);
		c.gridx = 1;
		pane.add(jmfStreamMac,c);
		
		pane.setBorder(BorderFactory.createTitledBorder(
				LanguageProSet.getInstance().getLanProperty("TS Over IP Input")));
		return pane;
	}
	
	/**
	 * A separate pane, so that the whole label-and-field row can be hidden or shown at once.
	 */
	private NPanel buildTsBitRatePane(){
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);

		StringBuilder sb = new StringBuilder();
		sb.delete(0,sb.length());
		// The label reads the localized TS Bit Rate text with (Kbps) appended.
		sb.append(LanguageProSet.getInstance().getLanProperty("TS Bit Rate"));sb.append("(Kbps)");sb.trimToSize();
		NLabel jlTsBitRate = new NLabel(sb.toString(),SwingConstants.LEFT);
		jlTsBitRate.setPreferredSize(new Dimension(170,20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlTsBitRate,c);
		
		// Holds the fixed rate; bean values above 99000 are clamped in setInTsBitRate.
		jnfInTsBitRate = new NNumberField(5,0,99000);
		jnfInTsBitRate.setPreferredSize(new Dimension(220,20));
		jnfInTsBitRate.setToolTipText("0 ~ 99000 Kbps");
		c.gridx = 1;
		pane.add(jnfInTsBitRate,c);
		
		return pane;
	}
	
	private NPanel buildTsIdPrefPane(){
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);
		
		NLabel jlTsIdPref = new NLabel("TS ID Pref. ",SwingConstants.LEFT);
		jlTsIdPref.setPreferredSize(new Dimension(110,20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlTsIdPref,c);
		
		jnfTsIdPref = new NNumberField(5,0,65535);
		jnfTsIdPref.setPreferredSize(new Dimension(110,20));
		jnfTsIdPref.setToolTipText("0 ~ 65535");
		c.gridx = 1;
		pane.add(jnfTsIdPref,c);
		
		pane.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		return pane;
	}
	
	/**
	 * Read-only status block: its three text fields are disabled and are written only by
	 * setStatusLock, setTotalBitRate and setTsId.
	 */
	private NPanel buildStatusPane(){
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);
		
		NLabel jlStatusLock = new NLabel("Lock",SwingConstants.LEFT);
		jlStatusLock.setPreferredSize(new Dimension(140,20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlStatusLock,c);
		
		jtfStatusLock = new NTextField();
		jtfStatusLock.setPreferredSize(new Dimension(110,20));
		jtfStatusLock.setEnabled(false);
		c.gridx = 1;
		pane.add(jtfStatusLock,c);

		StringBuilder sb = new StringBuilder();
		// The unit is Mbps because getTotalBitRateString divides the raw value by one million.
		sb.append(LanguageProSet.getInstance().getLanProperty("Total Bit Rate"));sb.append("(Mbps)");sb.trimToSize();
		NLabel jlTotalBitRate = new NLabel(sb.toString(),SwingConstants.LEFT);
		jlTotalBitRate.setPreferredSize(new Dimension(140,20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlTotalBitRate,c);
		
		jtfInTotalBitRate = new NTextField();
		jtfInTotalBitRate.setPreferredSize(new Dimension(110,20));
		jtfInTotalBitRate.setEnabled(false);
		c.gridx = 1;
		pane.add(jtfInTotalBitRate,c);
		
		NLabel jlInTsId = new NLabel("TS ID",SwingConstants.LEFT);
		jlInTsId.setPreferredSize(new Dimension(140,20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlInTsId,c);
		
		jtfInTsId = new NTextField();
		jtfInTsId.setPreferredSize(new Dimension(110,20));
		jtfInTsId.setEnabled(false);
		c.gridx = 1;
		pane.add(jtfInTsId,c);
		
		pane.setBorder(BorderFactory.createTitledBorder(
				"IP Input Status"));
		return pane;
	}
	
	/**
	 * gain button pane
	 * @return
	 */
	private NPanel buildButtonPane(){
		NPanel pane = new NPanel();
		
		jbApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
		// Action commands are set, but actionPerformed matches buttons by source object, not by
		// command.
		jbApply.setActionCommand("Apply");
		jbApply.setToolTipText("set data to device");
		pane.add(jbApply);
		
		jbRefresh = new NButton(LanguageProSet.getInstance().getLanProperty("Refresh"));
		jbRefresh.setActionCommand("Refresh");
		jbRefresh.setToolTipText("gain device's current data");
		pane.add(jbRefresh);
		
		jbLoad = new NButton(LanguageProSet.getInstance().getLanProperty("Load"));
		jbLoad.setActionCommand("Load");
		jbLoad.setToolTipText("load data from localfile");
		pane.add(jbLoad);
		
		jbSave = new NButton(LanguageProSet.getInstance().getLanProperty("Save"));
		jbSave.setActionCommand("Save");
		jbSave.setToolTipText("save data to localfile");
		pane.add(jbSave);
		
		return pane;
	}
	
	/***********************ACTION PERFORMED*******************/
	@Override
	public void actionPerformed(ActionEvent arg0) {
		// Buttons are matched by identity with the stored fields, and the work itself is handed to
		// ipInfoHandle.
		Object o = arg0.getSource();
		
		if(jbApply == o){
			ipInfoHandle.applyAction(1);
		}else if(jbRefresh == o){
			ipInfoHandle.refreshAction();
		}
	}
	
	/**********************PROPERTY CHANGE********************/
	@Override
	public void propertyChange(PropertyChangeEvent arg0) {
		// Only events from a UDI4000MXIpInfoBean are handled. The property name picks the one
		// section to redraw, and any other name is ignored.
		Object o = arg0.getSource();
		String propertyName = arg0.getPropertyName();
		Object newValue = arg0.getNewValue();
		
		if(o instanceof UDI4000MXIpInfoBean){
			if("ipInputStatusInfo".equals(propertyName)){
				// Each cast assumes the new value has the matching type; any other type throws
				// ClassCastException inside this listener call.
				IPInputStatusInfo ipInStateInfo = (IPInputStatusInfo)newValue;
				displayIpInStatusParameter(ipInStateInfo);
			}else if("tsOverIpInputInfo".equals(propertyName)){
				IpInputInfo ipInInfo = (IpInputInfo)newValue;
				displayIpInInfo(ipInInfo);
			}else if("tsIdPreference".equals(propertyName)){
				// A null value here would throw when it is unboxed for displayTsIdPreference.
				Integer tsIdPreference = (Integer)newValue;
				displayTsIdPreference(tsIdPreference);
			}else if("filterPidInfos".equals(propertyName)){
				List<AgentPIDInfoMapping> filterPidInfos = (List<AgentPIDInfoMapping>)newValue;
				displayFilterPidInfos(filterPidInfos);
			}else if("programFilterInfos".equals(propertyName)){
				List<ProgramFilterInfo> programFilterInfos = (List<ProgramFilterInfo>)newValue;
				displayProgramFilterInfos(programFilterInfos);
			}
		}
	}
	
	/*****************ITEM STATE CHANGE**********************/
	@Override
	public void itemStateChanged(ItemEvent arg0) {
		Object o = arg0.getSource();
		int stateChange = arg0.getStateChange();

		if(jcbInOutputSmoothing == o){
			// Only SELECTED events are acted on, so a DESELECTED event for the old item triggers
			// nothing.
			if(stateChange == ItemEvent.SELECTED){
				int inOutputSmoothing = getInOutputSmoothing();
				
				// Skips the redisplay when setInOutputSmoothing already applied this mode. For
				// example, the bean sets 1, curInOutputSmoothing becomes 1, and the selection
				// event then sees 1 equal to 1 and does nothing.
				if(inOutputSmoothing != curInOutputSmoothing){
					displayInTsBitRateBy(inOutputSmoothing);
					
					curInOutputSmoothing = inOutputSmoothing;
				}
			}
		}	
	}
	
	/*********************SET GAIN/CONTENT METHODS***********************/
	/**
	 * display "ipInputStatusPanel" parameter
	 * @param ipInStateInfo
	 */
	private void displayIpInStatusParameter(final IPInputStatusInfo ipInStateInfo){
		try{
			// On the event dispatch thread the fields are written at once. From any other thread
			// this method queues itself with invokeLater, and the re-run then takes the first
			// branch inside the same try block.
			if(SwingUtilities.isEventDispatchThread()){
				setIpInStatusParameter(ipInStateInfo);
			}else{
				Runnable runnable = new Runnable(){
					public void run(){
						displayIpInStatusParameter(ipInStateInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * set "ipInputStatusPanel" parameter
	 * @param ipInStateInfo
	 */
	private void setIpInStatusParameter(IPInputStatusInfo ipInStateInfo){
		// ipInStateInfo must not be null. Its lock value decides whether the rate and TS ID are
		// filled in.
		int lock = ipInStateInfo.getLock();
		// setStatusLock blanks total bit rate and TS ID first, so when the lock is not 1 those
		// fields stay empty instead of showing stale values; for example, lock 0 shows OFF and two
		// blank fields.
		setStatusLock(lock);
		
		if(lock == 1){
			int totalBitRate = ipInStateInfo.getTotalBitRate();
			int tsId = ipInStateInfo.getTsId();
			
			setTotalBitRate(totalBitRate);
			setTsId(tsId);
		}
	}
	
	/**
	 * display "tsOverIpInputPanel" parameter
	 * @param ipInInfo
	 */
	private void displayIpInInfo(final IpInputInfo ipInInfo){
		try{
			if(SwingUtilities.isEventDispatchThread()){
				setIpInInfo(ipInInfo);
			}else{
				Runnable runnable = new Runnable(){
					public void run(){
						displayIpInInfo(ipInInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies each field of ipInInfo into its editor. The IP and number setters treat null or
	 * negative as no value and lock or disable that editor instead of writing it.
	 */
	private void setIpInInfo(IpInputInfo ipInInfo){
		String multicastIp = ipInInfo.getUniMulticastIp();
		int multicastUdpPort = ipInInfo.getUniMulticastUdpPort();
		int protocol = ipInInfo.getProtocol();
		int outputSmoothing = ipInInfo.getOutputSmoothing();
		String streamIp = ipInInfo.getStreamIp();
		String streamNetMask = ipInInfo.getStreamSubnetMask();
		String streamGateway = ipInInfo.getStreamGateway();
		String streamMac = ipInInfo.getStreamMac();
		
		setInMulticastIp(multicastIp);
		setInMulticastUdpPort(multicastUdpPort);
		setInProtocol(protocol);
		// Besides selecting the mode, this shows or hides the bit rate row, and it reads the rate
		// from the bean rather than from ipInInfo.
		setInOutputSmoothing(outputSmoothing);
		setInStreamIp(streamIp);
		setInStreamNetMask(streamNetMask);
		setInStreamGateway(streamGateway);
		setInStreamMac(streamMac);
	}
	
	/**
	 * display "TS ID preference" parameter
	 * @param tsIdPreference
	 */
	private void displayTsIdPreference(final int tsIdPreference){
		try{
			if(SwingUtilities.isEventDispatchThread()){
				setTsIdPreference(tsIdPreference);
			}else{
				Runnable runnable = new Runnable(){
					public void run(){
						// Unlike the other display methods, the deferred runnable calls the setter
						// directly, so an exception there is not caught by this try block.
						setTsIdPreference(tsIdPreference);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * gain TS ID preference parameter in input editor
	 * @return
	 */
	public String getTsIdPreference(){
		// Returns null when the field is disabled, which setTsIdPreference does for a negative
		// value; otherwise it returns the trimmed text, which may be empty.
		String s = null;
		if(jnfTsIdPref.isEnabled()){
			s = jnfTsIdPref.getText().trim();
		}
		
		return s;
	}
	
	/**
	 * set "TS ID preference" parameter in parameter editor
	 * @param tsIdPreference
	 */
	private void setTsIdPreference(int tsIdPreference){
		// A negative value disables the field and keeps its old text. Larger values are clamped,
		// so 70000 is shown as 65535.
		if(tsIdPreference < 0){
			jnfTsIdPref.setEnabled(false);
		}else{
			if(tsIdPreference >= 65535){
				tsIdPreference = 65535;
			}
			
			jnfTsIdPref.setText(String.valueOf(tsIdPreference));
			jnfTsIdPref.setEnabled(true);
		}
	}
	
	/**
	 * display "Filter PID Configuration" parameter
	 * @param filterPidInfos
	 */
	private void displayFilterPidInfos(final List<AgentPIDInfoMapping> filterPidInfos){
		try{
			if(SwingUtilities.isEventDispatchThread()){
				setFilterPidInfos(filterPidInfos);
			}else{
				Runnable runnable = new Runnable(){
					public void run(){
						displayFilterPidInfos(filterPidInfos);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * set filter Pid Configuration filter editor table
	 * @param filterPidInfos
	 */
	private void setFilterPidInfos(List<AgentPIDInfoMapping> filterPidInfos){
		// Hands the list on with the same constant 2 that setProgramFilterInfos uses.
		pidFilterPane.setFilterPidInfos(2, filterPidInfos);
	}
	
	/**
	 * display "Program Filter Configuration" parameter
	 * @param programFilterInfos
	 */
	private void displayProgramFilterInfos(final List<ProgramFilterInfo> programFilterInfos){
		try{
			if(SwingUtilities.isEventDispatchThread()){
				setProgramFilterInfos(programFilterInfos);
			}else{
				Runnable runnable = new Runnable(){
					public void run(){
						displayProgramFilterInfos(programFilterInfos);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * set Program Filter Configuration filter editor table
	 * @param programFilterInfos
	 */
	private void setProgramFilterInfos(List<ProgramFilterInfo> programFilterInfos){
		programFilterPane.setProgramFilterInfos(2, programFilterInfos);
	}
	
	/**
	 * gain multicast Ip in editor
	 * @return
	 */
	public String getInMulticastIp(){
		// Returns the field's address even when the field was locked because no value arrived,
		// unlike the number getters, which return null when disabled.
		return jifMultiIp.getIpAddress();
	}
	
	/**
	 * set multicast Ip parameter in editor
	 * @param multicastIp
	 */
	private void setInMulticastIp(String multicastIp){
		// A null address locks the field without clearing it, so the last address shown stays
		// visible.
		if(multicastIp == null){
			jifMultiIp.setEditable(false);
		}else{
			jifMultiIp.setIpAddress(multicastIp);
			jifMultiIp.setEditable(true);
		}
	}
	
	/**
	 * gain multicast UDP Port parameter in editor
	 * @return
	 */
	public String getInMulticastUdpPort(){
		String s = null;
		// Null when the field is disabled, that is, when the last port from the bean was negative.
		if(jnfMultiUp.isEnabled()){
			s = jnfMultiUp.getText().trim();
		}
		return s;
	}
	
	/**
	 * set multicast UDP Port parameter in editor
	 * @param multicastUdpPort
	 */
	private void setInMulticastUdpPort(int multicastUdpPort){
		// For example, -1 disables the field and keeps its text, while 70000 is written as 65535.
		if(multicastUdpPort < 0){
			jnfMultiUp.setEnabled(false);
		}else{
			if(multicastUdpPort >= 65535){
				multicastUdpPort = 65535;
			}
			jnfMultiUp.setText(String.valueOf(multicastUdpPort));
			jnfMultiUp.setEnabled(true);
		}
	}
	
	/**
	 * gain in protocol parameter
	 * @return 
	 */
	public int getInProtocol(){
		// Disabled means no protocol was received and is reported as -1. Any enabled index other
		// than 0, including -1 for no selection, reports 1.
		if(jcbProtocol.isEnabled()){
			int selIndex = jcbProtocol.getSelectedIndex();
			if(selIndex == 0){
				return 0;
			}else{
				return 1;
			}
		}
		
		return -1;
	}
	
	/**
	 * set protocol parameter
	 * @param protocol
	 */
	private void setInProtocol(int protocol){
		// Codes above 1 leave the current selection unchanged but still enable the box.
		if(protocol < 0){
			jcbProtocol.setEnabled(false);
		}else{
			switch(protocol){
			case 0:
				jcbProtocol.setSelectedIndex(0);
				break;
			case 1:
				jcbProtocol.setSelectedIndex(1);
				break;
			}
			
			jcbProtocol.setEnabled(true);
		}
	}
	
	/**
	 * gain output smoothing parameter
	 * @return
	 */
	public int getInOutputSmoothing(){
		// Disabled reports -1. Indices 0 and 1 map to themselves, and anything else, including no
		// selection, maps to 2.
		if(jcbInOutputSmoothing.isEnabled()){
			int selIndex = jcbInOutputSmoothing.getSelectedIndex();
			
			if(selIndex == 0){
				return 0;
			}else if(selIndex == 1){
				return 1;
			}else{
				return 2;
			}
		}		
		return -1;
	}
	
	/**
	 * set output smoothing parameter
	 * @param inOutputSmoothing
	 */
	private void setInOutputSmoothing(int inOutputSmoothing){
		if(inOutputSmoothing < 0){
			// Disabling keeps the last selection and leaves the bit rate row as it was.
			jcbInOutputSmoothing.setEnabled(false);
		}else{
			// Recorded before setSelectedIndex, so any item event the selection fires sees the
			// same value and skips its own redisplay; the explicit call below then runs it once.
			curInOutputSmoothing = inOutputSmoothing;
			
			// Codes above 2 match no case: the selection stays put and curInOutputSmoothing still
			// takes the code. setInTsBitRateBy has no case for such a code, so the row is left as
			// it was.
			switch(inOutputSmoothing){
			case 0:
				jcbInOutputSmoothing.setSelectedIndex(0);
				break;
			case 1:
				jcbInOutputSmoothing.setSelectedIndex(1);
				break;
			case 2:
				jcbInOutputSmoothing.setSelectedIndex(2);
				break;
			}
			
			displayInTsBitRateBy(inOutputSmoothing);
			
			jcbInOutputSmoothing.setEnabled(true);
		}
	}
	
	/**
	 * gain TS bit rate parameter
	 * @return
	 */
	public String getInTsBitRate(){
		String s = null;
		// Null when a negative bit rate from the bean has disabled the field.
		if(jnfInTsBitRate.isEnabled()){
			s = jnfInTsBitRate.getText().trim();
		}
		
		return s;
	}
	
	/**
	 * set TS bit rate parameter
	 * @param inTsBitRate
	 */
	private void setInTsBitRate(int inTsBitRate){
		// For example, 120000 is shown as 99000, and -5 disables the field and keeps its text.
		if(inTsBitRate < 0){
			jnfInTsBitRate.setEnabled(false);
		}else{
			if(inTsBitRate >= 99000){
				inTsBitRate = 99000;
			}
			
			jnfInTsBitRate.setText(String.valueOf(inTsBitRate));
			jnfInTsBitRate.setEnabled(true);
		}
	}
	
	/**
	 * gain stream Ip parameter
	 * @return
	 */
	public String getInStreamIp(){
		// Like getInMulticastIp, this returns the address even when the field is locked.
		return jifStreamIp.getIpAddress();
	}
	
	/**
	 * set stream Ip parameter
	 * @param streamIp
	 */
	private void setInStreamIp(String streamIp){
		// Same null rule as setInMulticastIp: null locks the field and keeps the old address.
		if(streamIp == null){
			jifStreamIp.setEditable(false);
		}else{
			jifStreamIp.setIpAddress(streamIp);
			jifStreamIp.setEditable(true);
		}
	}
	
	/**
	 * gain stream net mask parameter
	 * @return
	 */
	public String getInStreamNetMask(){
		// Returned whether or not the field is locked.
		return jifStreamNetMask.getIpAddress();
	}
	
	/**
	 * set stream net mask parameter
	 * @param streamNetMask
	 */
	private void setInStreamNetMask(String streamNetMask){
		// Null locks the field and keeps the old mask visible.
		if(streamNetMask == null){
			jifStreamNetMask.setEditable(false);
		}else{
			jifStreamNetMask.setIpAddress(streamNetMask);
			jifStreamNetMask.setEditable(true);
		}
	}
	
	/**
	 * gain stream gateway parameter
	 * @return
	 */
	public String getInStreamGateway(){
		// Returned whether or not the field is locked.
		return jifStreamGateway.getIpAddress();
	}
	
	/**
	 * set stream gateway parameter
	 * @param streamGateway
	 */
	private void setInStreamGateway(String streamGateway){
		// Null locks the field and keeps the old gateway visible.
		if(streamGateway == null){
			jifStreamGateway.setEditable(false);
		}else{
			jifStreamGateway.setIpAddress(streamGateway);
			jifStreamGateway.setEditable(true);
		}
	}
	
	/**
	 * set stream MAC parameter
	 * @param streamMac
	 */
	private void setInStreamMac(String streamMac){
		// A null MAC leaves the previous address in place, and the field is never made editable.
		if(streamMac != null){
			jmfStreamMac.setMacAddress(streamMac);
		}
	}	
	
	/**
	 * set parameter for IP input lock
	 * @param statusLock
	 */
	private void setStatusLock(int statusLock){
		// Clears the dependent fields on every status update, before the lock text is written.
		clearStatusParameter();
		
		// Only 1 counts as locked; 0, negative values or any other value show OFF.
		if(statusLock == 1){
			jtfStatusLock.setText("ON");
		}else{
			jtfStatusLock.setText("OFF");
		}
	}
	
	/**
	 * clear IP input status parameter
	 */
	private void clearStatusParameter(){
		jtfInTotalBitRate.setText("");
		jtfInTsId.setText("");
	}
	
	/**
	 * set parameter for total bit rate attribute
	 * @param totalBitRate
	 */
	private void setTotalBitRate(int totalBitRate){
		// For example, a raw value of 38015000 is shown as 38.015000 in a locale that uses a dot
		// as the decimal separator.
		String bitRate = getTotalBitRateString(totalBitRate);
		
		jtfInTotalBitRate.setText(bitRate);
	}
	
	/**
	 * set parameter for TS ID attribute
	 * @param tsId
	 */
	private void setTsId(int tsId){
		// The TS ID is shown in decimal exactly as received.
		jtfInTsId.setText(String.valueOf(tsId));
	}
	
	/**
	 * display "inTsBitRate" parameter
	 */
	private void displayInTsBitRateBy(final int inOutputSmoothing){
		try{
			// Called both from itemStateChanged and from setInOutputSmoothing, so it uses the same
			// thread hop as the other display methods.
			if(SwingUtilities.isEventDispatchThread()){
				setInTsBitRateBy(inOutputSmoothing);
			}else{
				Runnable runnable = new Runnable(){
					public void run(){
						displayInTsBitRateBy(inOutputSmoothing);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * set "inTsBitRate" parameter
	 * @param inOutputSmoothing
	 */
	private void setInTsBitRateBy(int inOutputSmoothing){
		// Modes 0 and 2 hide the row without touching the field. Mode 1 refills the field from the
		// bean's stored rate before showing it, so a rate typed earlier is replaced. Any other
		// mode changes nothing.
		switch(inOutputSmoothing){
		case 0:
		case 2:
			inTsBitRatePane.setVisible(false);
			break;
		case 1:
		{
			// Assumes ipInfoBean and its IpInputInfo are non-null.
			IpInputInfo ipInInfo = ipInfoBean.getIpInputInfo();
			int tsBitRate = ipInInfo.getTsBitRate();
			
			setInTsBitRate(tsBitRate);				
			inTsBitRatePane.setVisible(true);
		}
			break;
		}
	}
	
	/**
	 * get total bit rate with common string format
	 * @param totalBitRate
	 * @return
	 */
	private String getTotalBitRateString(int totalBitRate){
		// The raw value is divided by one million, so 38015000 gives 38.015.
		double mbps = totalBitRate/(1000.0*1000);
		// The default-locale format means separators follow the user's locale.
		NumberFormat format = NumberFormat.getInstance();
		// Raising the minimum to 6 also raises the maximum, so exactly six decimals appear; with
		// comma grouping and a dot decimal, 1234567890 formats as 1,234.567890.
		format.setMinimumFractionDigits(6);
		
		return format.format(mbps);
	}
	
	/**
	 * get Filter PID Configuration parameter
	 * @return
	 */
	public List<AgentPIDInfoMapping> getFilterPidInfos(){
		// Reads the list held by the bean, not the rows of pidFilterPane; returns null when there
		// is no bean.
		if(ipInfoBean != null){
			return ipInfoBean.getFilterPidInfos();
		}
		
		return null;
	}
	
	/**
	 * gain Program Filter Configuration select Pn infos parameter
	 * @return
	 */
	public List<AgentPNInfoMapping> getSelectedPnInfos(){
		// This and the two ECM getters delegate to the program filter table, so buildUI must have
		// run before they are called.
		return programFilterPane.getSelectedPnInfos();
	}
	
	/**
	 * gain ECM PID minimum range
	 * @return
	 */
	public int getEcmMinPid(){
		return programFilterPane.getEcmMinPid();
	}
	
	/**
	 * gain ECM PID maximum range
	 * @return
	 */
	public int getEcmMaxPid(){
		return programFilterPane.getEcmMaxPid();
	}

	/**
	 * get ipInfoBean
	 * @return
	 */
	public UDI4000MXIpInfoBean getIpInfoBean() {
		return ipInfoBean;
	}

	/**
	 * get ipInfoHandle
	 * @return
	 */
	public IpInfoHandle getIpInfoHandle() {
		// Null until initListener has run.
		return ipInfoHandle;
	}
}
