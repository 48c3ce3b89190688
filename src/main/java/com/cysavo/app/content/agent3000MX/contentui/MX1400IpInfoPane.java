/*
 * Builds and drives a Swing settings pane for a gigabit IP board: a local network column, an
 * optional IP input section and an IP output section, all filled from the MX1400IpInfoBean given
 * to the constructor. The constructor builds the widgets, registers this pane as a property
 * listener on the bean and its local, IP output and (when the input channel setting is 1) IP input
 * info objects, then shows current values. Property changes are routed by source type to display
 * methods that move onto the Swing event thread before touching widgets. Most setters check that
 * the board up status is 1; otherwise fields are cleared with null or -1, a red notice appears and
 * Apply is disabled.
 */
package com.cysavo.app.content.agent3000MX.contentui;

import com.cysavo.app.content.agent3000MX.contentmodel.MX1400IpInfoBean;
import com.cysavo.app.content.agent3000MX.contentui.listener.IpInfoHandle;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX1400IpServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.GigabitInfo;
import com.cysavo.content.beans.params.GigabitIpInInfo;
import com.cysavo.content.beans.params.GigabitIpInParameter;
import com.cysavo.content.beans.params.GigabitIpInStatus;
import com.cysavo.content.beans.params.GigabitIpOutInfo;
import com.cysavo.content.beans.params.GigabitIpOutParameter;
import com.cysavo.content.beans.params.GigabitIpOutStatus;
import com.cysavo.content.beans.params.GigabitLocalInfo;
import com.cysavo.content.beans.params.GigabitLocalParameter;
import com.cysavo.content.beans.params.GigabitLocalStatus;
import com.cysavo.content.device.ui.IpInfoPane;
import com.cysavo.content.device.ui.LockStatusPane;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NIpAddressField;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class MX1400IpInfoPane extends IpInfoPane{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Red notice built in buildGigabitLocalStatusPane; updateUiCompStatus replaces its initial
	 * text, hiding it when the board up status is 1 and showing a "not startup" message otherwise.
	 */
	private NLabel jlGigabitStartUpStatus;
        
    /**
     * Vertical container holding the local pane at index 0 and, only while the input channel
     * setting is 1, the IP input pane at index 1. updateUICompBy uses its component count to tell
     * whether the IP input pane is present.
     */
    private NPanel gigabitLocalAndIpInPane;

	
	/**
	 * Single data source for the pane; every getter below reads through it on each call rather
	 * than caching the info objects. It stays null with the no-argument constructor, and
	 * displayValues checks for that.
	 */
	private MX1400IpInfoBean ipInfoBean = null;
	/**
	 * Stored for callers of getIpServiceIF; this class does not call it itself.
	 */
	private MX1400IpServiceIF ipServiceIF;
	/**
	 * Created in initListener and set to null in destroy; the Apply and Refresh buttons delegate
	 * to it.
	 */
	private IpInfoHandle ipInfoHandle = null;

	/**
	 * Builds no widgets and registers no listeners; only the two-argument constructor produces a
	 * working pane.
	 */
	public MX1400IpInfoPane() {
		
	}
	
	public  MX1400IpInfoPane(MX1400IpInfoBean ipInfoBean,
			MX1400IpServiceIF ipServiceIF)  {
		// The order matters: buildUI must create the combo boxes and buttons before initListener
		// attaches listeners to them, and displayValues writes into those widgets last.
		this();
		this.ipInfoBean = ipInfoBean;
		this.ipServiceIF = ipServiceIF;
		buildUI();
		initListener();
		displayValues();
	}
	
	/**
	 * Registers this pane on the bean, the local info and the IP output info for property changes,
	 * and on the combo boxes and buttons for user events. Each registration here has a matching
	 * removal in destroy, which reads the input channel setting again to decide whether the IP
	 * input registrations need undoing.
	 */
	private void initListener(){
		ipInfoBean.addPropertyChangeListener(this);
		
		GigabitLocalInfo gigabitLocalInfo = getGigabitLocalInfo();
		GigabitIpOutInfo gigabitIpOutInfo = getGigabitIpOutputInfo();
                
		gigabitLocalInfo.addPropertyChangeListener(this);
		gigabitIpOutInfo.addPropertyChangeListener(this);
		
		// Built before the buttons are wired below, so actionPerformed never sees a null handle
		// while the pane is live.
		ipInfoHandle = new IpInfoHandle(this);
		
		jcbGigabitIpOutEnable.addItemListener(this);
		jcbGigabitIpOutProtocol.addItemListener(this);
		jcbGigabitIpOutProMpegFecEnable.addItemListener(this);
		
		int inputChannelSetting = getInputChannelSetting();
		// Only setting 1 has an IP input section, so only then are the IP input info and the clock
		// recovery combo box listened to.
		switch(inputChannelSetting){
		case 1:
			GigabitIpInInfo gigabitIpInfo = getGigabitIpInputInfo();
			// Removing before adding keeps this pane from being registered twice on the same info
			// object if it already was.
			gigabitIpInfo.removePropertyChangeListener(this);
			gigabitIpInfo.addPropertyChangeListener(this);
			
			jcbGigabitIpInTsClockRecovery.addItemListener(this);
			break;
		}
		
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
	}
	

	/**
	 * Pushes the bean's current gigabit info into the widgets once at construction; later
	 * refreshes arrive through propertyChange. Exceptions are printed and swallowed so a bad
	 * initial value does not abort the constructor.
	 */
	private void displayValues(){
		if(ipInfoBean == null) return;
		
		try{
			GigabitInfo gigabitInfo = getGigabitInfo();
			displayGigabitInfo(gigabitInfo);

		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * BorderLayout.CENTER lets the gigabit pane take all space the parent gives this centre pane.
	 */
	protected NPanel buildCenterPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());
		
		NPanel gigabitInfoPane = buildGigabitInfoPane();
		pane.add(gigabitInfoPane, BorderLayout.CENTER);
		return pane;
	}

	/**
	 * Lays the local-plus-IP-input column and the IP output pane side by side along the line axis.
	 */
	private NPanel buildGigabitInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.LINE_AXIS));
		
		int inputChannelSetting = getInputChannelSetting();
		// The local pane is always wrapped in gigabitLocalAndIpInPane so an IP input pane can be
		// appended or removed at runtime when the setting later turns to 0 or 1.
		switch(inputChannelSetting){
			// Both branches build the same wrapper; the setting only matters inside
			// buildGigabitLocalAndIpInPane, which decides whether the IP input pane goes in at
			// build time.
			case 0:
			case 1:
				gigabitLocalAndIpInPane = buildGigabitLocalAndIpInPane();
				pane.add(gigabitLocalAndIpInPane);
			break;
			
			default:
				gigabitLocalAndIpInPane = buildGigabitLocalAndIpInPane();
				pane.add(gigabitLocalAndIpInPane);
			break;
		}
		
		NPanel gigabitIpOutInfoPane = buildGigabitIpOutPane();
		pane.add(gigabitIpOutInfoPane);

		return pane;
	}
	
	/**
	 * Lays out a two-column grid: the start-up notice at row 0 column 1, then link status at row 1
	 * and link speed at row 2. The shared constraints object keeps gridy from the label line, so
	 * each value widget lands in the same row as its label.
	 */
	protected NPanel buildGigabitLocalStatusPane() {
		NPanel pane = new NPanel();
		
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		jlGigabitStartUpStatus = new NLabel("11111",
				SwingConstants.LEFT);
		jlGigabitStartUpStatus.setFont(new Font(null, Font.PLAIN, 12));
		jlGigabitStartUpStatus.setForeground(Color.red);
		c.gridx = 1;
		c.gridy = 0;
		pane.add(jlGigabitStartUpStatus, c);
		
		NLabel jlGigabitEthernetLinkStatus = new NLabel(LanguageProSet.getInstance().getLanProperty("Link Status"),
				SwingConstants.LEFT);
		jlGigabitEthernetLinkStatus.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlGigabitEthernetLinkStatus, c);
		
		// Starts in the disconnected state with status false; setGigabitLocalLinkStatus changes it
		// once status data arrives.
		gigabitLocalLinkStatusPane = new LockStatusPane(LanguageProSet.getInstance().getLanProperty("Local Status Disconnected"), 120, 40);
		gigabitLocalLinkStatusPane.setStatus(false);
		gigabitLocalLinkStatusPane.setFont(new Font(null, Font.PLAIN, 15));
		c.gridx = 1;
		pane.add(gigabitLocalLinkStatusPane, c);
		
		NLabel jlGigabitEthernetLinkSpeed = new NLabel(LanguageProSet.getInstance().getLanProperty("Link Speed"),
				SwingConstants.LEFT);
		jlGigabitEthernetLinkSpeed.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlGigabitEthernetLinkSpeed, c);
		
		jtfGigabitLocalLinkSpeed = new NTextField();
		jtfGigabitLocalLinkSpeed.setPreferredSize(new Dimension(110, 20));
		// Read-only because link speed is reported by the board, not entered by the user.
		jtfGigabitLocalLinkSpeed.setEditable(false);
		c.gridx = 1;
		pane.add(jtfGigabitLocalLinkSpeed, c);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Local Status")));
		
		return pane;
	}
	

	
	/**
	 * Stacks the local pane over the IP input pane top to bottom; the local pane is added first so
	 * it always sits at index 0 and the IP input pane, when present, at index 1.
	 */
	protected NPanel buildGigabitLocalAndIpInPane(){
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
		
		NPanel localPane = buildGigabitLocalPane();
		pane.add(localPane);
		
		int inputChannelSetting = getInputChannelSetting();
		switch(inputChannelSetting){
		case 1:
			
			NPanel gigabitIpInPane = buildGigabitIpInPane();
			pane.add(gigabitIpInPane);
			
			break;
		}
		
		return pane;
	}

	/**
	 * Each row's y position comes from the running gridy counter, so the optional switch row
	 * pushes every later row down by one. For example, with a parameter buffer of length 30 the
	 * switch is row 0 and TS Clock Recovery row 5; with length 24 or less, or a null buffer, the
	 * switch is never created and TS Clock Recovery is row 4.
	 */
	protected NPanel buildGigabitIpInCommonSettingPane() {
		NPanel pane = new NPanel();
		
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		int gridy = 0;

		byte[] gigabitIpInParameterBuffer = getGigabitIpInParameterBuffer();
		// The null check comes first so a missing buffer simply skips the optional row instead of
		// throwing.
		if(gigabitIpInParameterBuffer != null && gigabitIpInParameterBuffer.length > 24){
			NLabel jlGigabitIpInUniMulticastSwitch = new NLabel(LanguageProSet.getInstance().getLanProperty("Uni/Multicast Switch"),
					SwingConstants.LEFT);
			jlGigabitIpInUniMulticastSwitch.setPreferredSize( new Dimension(210, 20));
			c.gridwidth = 1;
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlGigabitIpInUniMulticastSwitch, c);

			// This combo box is only assigned when the row is built, so it keeps whatever value it
			// had otherwise.
			jcbGigabitIpInUniMulticastSwitch = new NComboBox();
			jcbGigabitIpInUniMulticastSwitch.setPreferredSize( new Dimension(220, 20));
			c.gridx = 1;
			jcbGigabitIpInUniMulticastSwitch.addItem("Unicast");
			jcbGigabitIpInUniMulticastSwitch.addItem("Multicast");
			pane.add(jcbGigabitIpInUniMulticastSwitch, c);
			
			gridy++;
		}
		
		NLabel jlGigabitIpInUniMulticastIp = new NLabel(LanguageProSet.getInstance().getLanProperty("Uni/Multicast IP"),
				SwingConstants.LEFT);
		jlGigabitIpInUniMulticastIp.setPreferredSize( new Dimension(210, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlGigabitIpInUniMulticastIp, c);

		jifGigabitIpInUniMulticastIp = new NIpAddressField();
		jifGigabitIpInUniMulticastIp.setPreferredSize( new Dimension(220, 20));
		c.gridx = 1;
		pane.add(jifGigabitIpInUniMulticastIp, c);

		gridy++;
		
		NLabel jlGigabitIpInUniMulticastUdpPort = new NLabel(LanguageProSet.getInstance().getLanProperty("Uni/Multicast UDP Port"),
				SwingConstants.LEFT);
		jlGigabitIpInUniMulticastUdpPort.setPreferredSize( new Dimension(210, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlGigabitIpInUniMulticastUdpPort, c);

		jnfGigabitIpInUniMulticastUdpPort = new NNumberField(5, 0, 65531);
		jnfGigabitIpInUniMulticastUdpPort.setPreferredSize( new Dimension(220, 20));
		jnfGigabitIpInUniMulticastUdpPort.setToolTipText("1000 ~ 65531");
		c.gridx = 1;
		pane.add(jnfGigabitIpInUniMulticastUdpPort, c);
		
		gridy++;
		
		NLabel jlGigabitIpInColumnFecUdpPort = new NLabel(LanguageProSet.getInstance().getLanProperty("Column FEC UDP Port"),
				SwingConstants.LEFT);
		jlGigabitIpInColumnFecUdpPort.setPreferredSize( new Dimension(210, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlGigabitIpInColumnFecUdpPort, c);

		jnfGigabitIpInColumnFecUdpPort = new NNumberField(5, 0, 65531);
		jnfGigabitIpInColumnFecUdpPort.setPreferredSize( new Dimension(220, 20));
		jnfGigabitIpInColumnFecUdpPort.setToolTipText("1000 ~ 65531");
		c.gridx = 1;
		pane.add(jnfGigabitIpInColumnFecUdpPort, c);
		
		gridy++;
		
		NLabel jlGigabitIpInRowFecUdpPort = new NLabel(LanguageProSet.getInstance().getLanProperty("Row FEC UDP Port"),
				SwingConstants.LEFT);
		jlGigabitIpInRowFecUdpPort.setPreferredSize( new Dimension(210, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlGigabitIpInRowFecUdpPort, c);

		jnfGigabitIpInRowFecUdpPort = new NNumberField(5, 0, 65531);
		jnfGigabitIpInRowFecUdpPort.setPreferredSize( new Dimension(220, 20));
		jnfGigabitIpInRowFecUdpPort.setToolTipText("1000 ~ 65531");
		c.gridx = 1;
		pane.add(jnfGigabitIpInRowFecUdpPort, c);
		
		gridy++;

		NLabel jlGigabitIpInTsClockRecovery = new NLabel(LanguageProSet.getInstance().getLanProperty("TS Clock Recovery"),
				SwingConstants.LEFT);
		jlGigabitIpInTsClockRecovery.setPreferredSize( new Dimension(210, 20));
		
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlGigabitIpInTsClockRecovery, c);

		// Recreated every time this pane is built, so the item listener must be attached to the
		// new instance; updateUICompBy and initListener do that after building.
		jcbGigabitIpInTsClockRecovery = new NComboBox();
		jcbGigabitIpInTsClockRecovery.setPreferredSize(new Dimension(220, 20));
		c.gridx = 1;
		jcbGigabitIpInTsClockRecovery.addItem("Auto");
		jcbGigabitIpInTsClockRecovery.addItem("Fixed Rate");
		pane.add(jcbGigabitIpInTsClockRecovery, c);
		
		// The counter is not read after this point.
		gridy++;
		
		return pane;
	}

	/**
	 * Reads the output parameter buffer length once and uses it to decide whether the source row
	 * exists. With a length above 48 the source is row 0 and the port row is 6; otherwise protocol
	 * starts at row 0 and the port row is 5.
	 */
	protected NPanel buildGigabitIpOutCommonSettingPane() {
		int gigabitIpOutputParametersLength = getGigabitIpOutputParametersLength();
		NPanel pane = new NPanel();
		
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		// BOTH makes each widget fill its whole grid cell, unlike the input settings pane, which
		// leaves fill at its default.
		c.fill = GridBagConstraints.BOTH;
		
		int gridy = 0;
		
		if(gigabitIpOutputParametersLength > 48){
			NLabel jlbGigabitIpOutSource = new NLabel(LanguageProSet.getInstance().getLanProperty("IP Output Source 4 Gigabit"),
					SwingConstants.LEFT);
			jlbGigabitIpOutSource.setPreferredSize(new Dimension(220, 20));
			c.gridwidth = 1;
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlbGigabitIpOutSource, c);

			jcbGigabitIpOutSource = new NComboBox();
			jcbGigabitIpOutSource.setPreferredSize(new Dimension(220, 20));
			// Only a placeholder entry; updateSource clears and refills the full list of nine
			// sources whenever parameters or the input channel setting are shown.
			jcbGigabitIpOutSource.addItem("ASI-1 Input");
			
			c.gridx = 1;
			pane.add(jcbGigabitIpOutSource, c);

			gridy++;
		}

		NLabel jlGigabitIpOutProtocol = new NLabel(LanguageProSet.getInstance().getLanProperty("Protocol"),
				SwingConstants.LEFT);
		jlGigabitIpOutProtocol.setPreferredSize(new Dimension(220, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlGigabitIpOutProtocol, c);

		jcbGigabitIpOutProtocol = new NComboBox();
		jcbGigabitIpOutProtocol.setPreferredSize(new Dimension(220, 20));
		jcbGigabitIpOutProtocol.addItem("UDP");
		jcbGigabitIpOutProtocol.addItem("RTP");
		c.gridx = 1;
		pane.add(jcbGigabitIpOutProtocol, c);

		gridy++;
		
		NLabel jlGigabitIpOutPktsPerUdp = new NLabel(LanguageProSet.getInstance().getLanProperty("TS Pkts Per UDP"),
				SwingConstants.LEFT);
		jlGigabitIpOutPktsPerUdp.setPreferredSize(new Dimension(220, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlGigabitIpOutPktsPerUdp, c);

		jcbGigabitIpOutTsPktsPerUdp = new NComboBox();
		jcbGigabitIpOutTsPktsPerUdp.setPreferredSize(new Dimension(220, 20));
		jcbGigabitIpOutTsPktsPerUdp.addItem("1");
		jcbGigabitIpOutTsPktsPerUdp.addItem("2");
		jcbGigabitIpOutTsPktsPerUdp.addItem("3");
		jcbGigabitIpOutTsPktsPerUdp.addItem("4");
		jcbGigabitIpOutTsPktsPerUdp.addItem("5");
		jcbGigabitIpOutTsPktsPerUdp.addItem("6");
		jcbGigabitIpOutTsPktsPerUdp.addItem("7");
		c.gridx = 1;
		pane.add(jcbGigabitIpOutTsPktsPerUdp, c);

		gridy++;
		
		NLabel jlGigabitIpOutTimeToLive = new NLabel(LanguageProSet.getInstance().getLanProperty("Time To Live"),
				SwingConstants.LEFT);
		jlGigabitIpOutTimeToLive.setPreferredSize(new Dimension(220, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlGigabitIpOutTimeToLive, c);

		jnfGigabitIpOutTimeToLive = new NNumberField(3, 0, 255);
		jnfGigabitIpOutTimeToLive.setPreferredSize(new Dimension(220, 20));
		jnfGigabitIpOutTimeToLive.setToolTipText("1 ~ 255");
		c.gridx = 1;
		pane.add(jnfGigabitIpOutTimeToLive, c);

		gridy++;
		
		NLabel jlGigabitIpOutTypeOfService = new NLabel(LanguageProSet.getInstance().getLanProperty("Type Of Service"),
				SwingConstants.LEFT);
		jlGigabitIpOutTypeOfService.setPreferredSize(new Dimension(220, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlGigabitIpOutTypeOfService, c);

		jcbGigabitIpOutTypeOfService = new NComboBox();
		jcbGigabitIpOutTypeOfService.setPreferredSize(new Dimension(220, 20));
		jcbGigabitIpOutTypeOfService.addItem("Normal");
		jcbGigabitIpOutTypeOfService.addItem("Min Delay");
		jcbGigabitIpOutTypeOfService.addItem("Max Throughput");
		jcbGigabitIpOutTypeOfService.addItem("Max Reliability");
		jcbGigabitIpOutTypeOfService.addItem("Min Monetary Cost");
		c.gridx = 1;
		pane.add(jcbGigabitIpOutTypeOfService, c);

		gridy++;
		
		NLabel jlGigabitUniMulticastIpAddress = new NLabel(LanguageProSet.getInstance().getLanProperty("Uni/Multicast IP"),
				SwingConstants.LEFT);
		jlGigabitUniMulticastIpAddress.setPreferredSize(new Dimension(220, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlGigabitUniMulticastIpAddress, c);

		jifGigabitIpOutUniMulticastIp = new NIpAddressField();
		jifGigabitIpOutUniMulticastIp.setPreferredSize(new Dimension(220, 20));
		c.gridx = 1;
		pane.add(jifGigabitIpOutUniMulticastIp, c);

		gridy++;
		
		NLabel jlGigabitUniMulticastUdpPort = new NLabel(LanguageProSet.getInstance().getLanProperty("Uni/Multicast UDP Port"),
				SwingConstants.LEFT);
		jlGigabitUniMulticastUdpPort.setPreferredSize(new Dimension(220, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlGigabitUniMulticastUdpPort, c);

		jnfGigabitIpOutUniMulticastUdpPort = new NNumberField(5, 0, 65531);
		jnfGigabitIpOutUniMulticastUdpPort.setPreferredSize(new Dimension(220, 20));
		jnfGigabitIpOutUniMulticastUdpPort.setToolTipText("1000 ~ 65531");
		c.gridx = 1;
		pane.add(jnfGigabitIpOutUniMulticastUdpPort, c);

		gridy++;
		
		return pane;
	}

	/**
	 * Four fixed rows, 0 to 3: column FEC port, row FEC port, FEC mode and FEC alignment. Unlike
	 * the other builders, gridy is set to constants, so inserting a row means renumbering the ones
	 * below.
	 */
	protected NPanel buildGigabitIpOutProMpegFecEnablePane() {
		NPanel pane = new NPanel();
		
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		
		
		NLabel jlbGigabitIpOutColumnFecUdpPort = new NLabel(LanguageProSet.getInstance().getLanProperty("Column FEC UDP Port"),
				SwingConstants.LEFT);
		jlbGigabitIpOutColumnFecUdpPort.setPreferredSize(new Dimension(220, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlbGigabitIpOutColumnFecUdpPort, c);
		
		jnfGigabitIpOutColumnFecUdpPort = new NNumberField(5, 0, 65531);
		jnfGigabitIpOutColumnFecUdpPort.setPreferredSize(new Dimension(220, 20));
		jnfGigabitIpOutColumnFecUdpPort.setToolTipText("1000 ~ 65531");
		c.gridx = 1;
		pane.add(jnfGigabitIpOutColumnFecUdpPort, c);
		
		NLabel jlGigabitIpOutRowFecUdpPort = new NLabel(LanguageProSet.getInstance().getLanProperty("Row FEC UDP Port"),
				SwingConstants.LEFT);
		jlGigabitIpOutRowFecUdpPort.setPreferredSize(new Dimension(220, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlGigabitIpOutRowFecUdpPort, c);

		jnfGigabitIpOutRowFecUdpPort = new NNumberField(5, 0, 65531);
		jnfGigabitIpOutRowFecUdpPort.setPreferredSize(new Dimension(220, 20));
		jnfGigabitIpOutRowFecUdpPort.setToolTipText("1000 ~ 65531");
		c.gridx = 1;
		pane.add(jnfGigabitIpOutRowFecUdpPort, c);

		NLabel jlGigabitIpOutProMpegFecMode = new NLabel(LanguageProSet.getInstance().getLanProperty("ProMPEG FEC Mode"),
				SwingConstants.LEFT);
		jlGigabitIpOutProMpegFecMode.setPreferredSize(new Dimension(220, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlGigabitIpOutProMpegFecMode, c);

		jcbGigabitIpOutProMpegFecMode = new NComboBox();
		jcbGigabitIpOutProMpegFecMode.setPreferredSize(new Dimension(220, 20));
		jcbGigabitIpOutProMpegFecMode.addItem("1D,5X5");
		jcbGigabitIpOutProMpegFecMode.addItem("1D,5X20");
		jcbGigabitIpOutProMpegFecMode.addItem("1D,10X10");
		jcbGigabitIpOutProMpegFecMode.addItem("2D,5X5");
		jcbGigabitIpOutProMpegFecMode.addItem("2D,5X20");
		jcbGigabitIpOutProMpegFecMode.addItem("2D,10X10");
		c.gridx = 1;
		pane.add(jcbGigabitIpOutProMpegFecMode, c);
		
		NLabel jlGigabitIpOutProMpegFecAlignment = new NLabel(LanguageProSet.getInstance().getLanProperty("FEC Alignment"),
				SwingConstants.LEFT);
		jlGigabitIpOutProMpegFecAlignment.setPreferredSize(new Dimension(220, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlGigabitIpOutProMpegFecAlignment, c);

		jcbGigabitIpOutProMpegFecAlignment = new NComboBox();
		jcbGigabitIpOutProMpegFecAlignment.setPreferredSize(new Dimension(220, 20));
		jcbGigabitIpOutProMpegFecAlignment.addItem("Annex A");
		jcbGigabitIpOutProMpegFecAlignment.addItem("Annex B");
		c.gridx = 1;
		pane.add(jcbGigabitIpOutProMpegFecAlignment, c);
		
		return pane;
	}
	

	
	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if(o == jbApply){
			ipInfoHandle.applyAction(1);
		}else if(o == jbRefresh){
			ipInfoHandle.refreshAction();
		}
		
	}

	
	@Override
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		int stateChange = e.getStateChange();
		if(o == jcbGigabitIpOutEnable){
			if(stateChange == ItemEvent.SELECTED){
				int gigabitIpOutEnable = getGigabitIpOutEnable();
				if(gigabitIpOutEnable != curGigabitIpOutEnable){
					showGigabitTSToIPEnableUIBy(gigabitIpOutEnable);
					curGigabitIpOutEnable = gigabitIpOutEnable;
				}
			}
		}else if(o == jcbGigabitIpOutProtocol){
			if(stateChange == ItemEvent.SELECTED){
				int gigabitIpOutProtocol = getGigabitIpOutProtocol();

				// Updating the cached value after the call keeps the next comparison against the
				// layout actually shown.
				if(gigabitIpOutProtocol != curGigabitIpOutProtocol){
					showGigabitTSToIPProtocolChangedUIBy(gigabitIpOutProtocol);
					curGigabitIpOutProtocol = gigabitIpOutProtocol;
				}
			}
		}else if(o == jcbGigabitIpOutProMpegFecEnable){
			if(stateChange == ItemEvent.SELECTED){
				int gigabitIpOutFecEnable = getGigabitIpOutProMpegFecEnable();
				
				if(gigabitIpOutFecEnable != curGigabitIpOutFecEnable){
					showGigabitTSToIPFecEnableUIBy(gigabitIpOutFecEnable);
					curGigabitIpOutFecEnable = gigabitIpOutFecEnable;
				}
			}
		}else if(o == jcbGigabitIpInTsClockRecovery){
			if(stateChange == ItemEvent.SELECTED){
				int gigabitIpInTsClockRecovery = getGigabitIpInTsClockRecovery();
				
				// This combo box only has this listener while the input channel setting is 1, so
				// this branch is idle otherwise.
				if(curGigabitIpInTsClockRecovery != gigabitIpInTsClockRecovery){
					showGigabitIPToTSClockRecoveryUIBy(gigabitIpInTsClockRecovery);
					curGigabitIpInTsClockRecovery = gigabitIpInTsClockRecovery;
				}
			}
		}
	}
	

	@Override
	public void propertyChange(PropertyChangeEvent arg0) {
		Object o = arg0.getSource();
		String propertyName = arg0.getPropertyName();
		Object newValue = arg0.getNewValue();
		if((o instanceof MX1400IpInfoBean)){
			if("gigabitIPInfo".equals(propertyName)){
				GigabitInfo gigabitInfo = (GigabitInfo)newValue;
				displayGigabitInfo(gigabitInfo);
				
			}else if("inputChannelSetting".equals(propertyName)){
				Integer inputChannelSetting = (Integer)newValue;
				// Switches the layout only; the values for a newly added IP input pane come from a
				// later gigabitIPInfo event or refresh.
				displayUICompBy(inputChannelSetting);
			}
		}else if(o instanceof GigabitLocalInfo){
			if("gigabitLocalStatusInfo".equals(propertyName)){
				GigabitLocalStatus localStatusInfo = (GigabitLocalStatus)newValue;
				displayGigabitLocalStatus(localStatusInfo);
			}
		}else if(o instanceof GigabitIpOutInfo){
			if("gigabitIpOutStatusInfo".equals(propertyName)){
				GigabitIpOutStatus ipOutStatusInfo = (GigabitIpOutStatus)newValue;
				displayGigabitIpOutStatus(ipOutStatusInfo);
			}
		}else if(o instanceof GigabitIpInInfo){
			if("gigabitIpInStatusInfo".equals(propertyName)){
				GigabitIpInStatus gigabitIpInputStatus = 
					(GigabitIpInStatus)newValue;
				displayGigabitIpInputStatus(gigabitIpInputStatus);
			}
		}
		
	}

	/**
	 * Safe to call from any thread: off the event thread it reschedules itself with invokeLater,
	 * and the rescheduled call finds itself on the event thread and takes the first branch. The
	 * other display methods below follow the same pattern.
	 */
	private void displayGigabitInfo(final GigabitInfo gigabitInfo){
		try{
			if(SwingUtilities.isEventDispatchThread()){
				setGigabitInfo(gigabitInfo);
				
			}else{
				Runnable runnable = new Runnable(){

					@Override
					public void run() {
						displayGigabitInfo(gigabitInfo);
					}
					
				};
				SwingUtilities.invokeLater(runnable);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Parameter fields are written only when the board up status is 1, so user edits are not
	 * overwritten with blanks while the board is down. Status readouts are always passed on,
	 * because their setters apply the same check and setGigabitLocalStatus also refreshes the
	 * Apply button and notice.
	 */
	private void setGigabitInfo(GigabitInfo gigabitInfo){
		GigabitLocalInfo gigabitLocalInfo = getGigabitLocalInfo();
		GigabitIpOutInfo gigabitIpOutInfo = getGigabitIpOutputInfo();
		
		GigabitLocalStatus gigabitLocalStatus = gigabitLocalInfo.getGigabitLocalStatus();
		GigabitLocalParameter gigabitLocalParameter = gigabitLocalInfo.getGigabitLocalParameter();
		GigabitIpOutStatus gigabitIpOutStatus = gigabitIpOutInfo.getGigabitIpOutStatus();
		GigabitIpOutParameter gigabitIpOutParameter = gigabitIpOutInfo.getGigabitIpOutParameter();
		
		GigabitIpInInfo gigabitIpInputInfo = getGigabitIpInputInfo();
		
		int inputChannelSetting = getInputChannelSetting();
		
		int gigabitBoardUpStatus = getGigabitBoardUpStatus();
		
		if(gigabitBoardUpStatus == 1){
			setGigabitLocalParameter(gigabitLocalParameter);
			setGigabitIpOutParameter(gigabitIpOutParameter);

			// IP input parameters exist in the UI only for setting 1, matching the panes built by
			// buildGigabitLocalAndIpInPane.
			switch(inputChannelSetting){
			case 1:
				GigabitIpInParameter gigabitIpInputParameter = 
					gigabitIpInputInfo.getGigabitIpInParameter();
				setGigabitIpInputParameter(gigabitIpInputParameter);
				break;
			}
		}
		
		displayGigabitLocalStatus(gigabitLocalStatus);
		displayGigabitIpOutStatus(gigabitIpOutStatus);
		
		switch(inputChannelSetting){
		case 1:
			GigabitIpInStatus gigabitIpInputStatus = gigabitIpInputInfo.getGigabitIpInStatus();
			displayGigabitIpInputStatus(gigabitIpInputStatus);
			break;
		}
	}

	
	/**
	 * Rebuilds nine entries so each index matches a source code read by getGigabitIpOutSource.
	 * Index 7 is "IP Input" when the setting is 1 and "ASI-8 Input" otherwise, and "Remux Input"
	 * is always index 8; for example, code 7 under setting 1 selects "IP Input".
	 */
	private void updateSource(NComboBox jcbIpOutSource){
		// Clearing first keeps repeated calls from appending duplicate entries.
		jcbIpOutSource.removeAllItems();
		
		int inputChannelSetting = getInputChannelSetting();
		
		jcbIpOutSource.addItem("ASI-1 Input");
		jcbIpOutSource.addItem("ASI-2 Input");
		jcbIpOutSource.addItem("ASI-3 Input");
		jcbIpOutSource.addItem("ASI-4 Input");
		jcbIpOutSource.addItem("ASI-5 Input");
		jcbIpOutSource.addItem("ASI-6 Input");
		jcbIpOutSource.addItem("ASI-7 Input");
		
		switch(inputChannelSetting){
		case 1:
			jcbIpOutSource.addItem("IP Input");
			break;
			
		default:
			jcbIpOutSource.addItem("ASI-8 Input");
			break;
		}
		
		jcbIpOutSource.addItem("Remux Input");
	}
	
	/**
	 * Same event-thread routing as displayGigabitInfo, for layout changes caused by an
	 * inputChannelSetting event.
	 */
	private void displayUICompBy(final int inputChannelSetting){
		try{
			if(SwingUtilities.isEventDispatchThread()){
				updateUICompBy(inputChannelSetting);
				
			}else{
				Runnable runnable = new Runnable(){

					@Override
					public void run() {
						displayUICompBy(inputChannelSetting);
					}
					
				};
				SwingUtilities.invokeLater(runnable);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds or removes the IP input pane according to the input channel setting.
	 */
	private void updateUICompBy(int inputChannelSetting){
		int gigabitIpOutputParametersLength = getGigabitIpOutputParametersLength();
		
		// The source list depends on the setting, so it is rebuilt and the stored source is
		// selected again; without this, index 7 would keep the old ASI-8 or IP Input label.
		if(gigabitIpOutputParametersLength > 48){
			updateSource(jcbGigabitIpOutSource);
			
			GigabitIpOutInfo gigabitIpOutInfo = getGigabitIpOutputInfo();
			GigabitIpOutParameter gigabitIpOutParameter = gigabitIpOutInfo.getGigabitIpOutParameter();
			int ipOutSource = gigabitIpOutParameter.getIpOutSource();
			
			setGigabitIpOutSource(ipOutSource);
		}
		
		// Settings other than 0 and 1 leave the layout and listeners unchanged.
		switch(inputChannelSetting){
		case 1:
		case 0:
			GigabitIpInInfo gigabitIpInputInfo = getGigabitIpInputInfo();
			// Unregistered first so the setting-1 branch below can register again without adding
			// this pane twice, and so setting 0 leaves no IP input events arriving.
			gigabitIpInputInfo.removePropertyChangeListener(this);
			
			int count = gigabitLocalAndIpInPane.getComponentCount();
			if(inputChannelSetting == 1){
				// A count of 1 means only the local pane is present; if the IP input pane already
				// exists, neither it nor its item listener is added again.
				if(count == 1){
					NPanel gigabitIpInPane = buildGigabitIpInPane();
					gigabitLocalAndIpInPane.add(gigabitIpInPane);
					
					jcbGigabitIpInTsClockRecovery.addItemListener(this);
				}
					
				gigabitIpInputInfo.addPropertyChangeListener(this);
			}else{
				if(count > 1){
					// The listener comes off before the pane is dropped so the combo box no longer
					// reports to this pane after it leaves the screen.
					jcbGigabitIpInTsClockRecovery.removeItemListener(this);
					
					// Index 1 is the IP input pane because the local pane is always added first.
					Component gigabitIpInPane = gigabitLocalAndIpInPane.getComponent(1);
					gigabitLocalAndIpInPane.remove(gigabitIpInPane);
				}
			}

			// Lays the container out again so the added or removed pane appears without waiting
			// for another layout pass.
			gigabitLocalAndIpInPane.validate();
			
			break;
		}
	}

	
	private void displayGigabitLocalStatus(final GigabitLocalStatus gigabitLocalStatus){
		
		try{
			if(SwingUtilities.isEventDispatchThread()){
				setGigabitLocalStatus(gigabitLocalStatus);
				
			}else{
				Runnable runnable = new Runnable(){

					@Override
					public void run() {
						displayGigabitLocalStatus(gigabitLocalStatus);
					}
					
				};
				SwingUtilities.invokeLater(runnable);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Link readouts change only when the board up status is 1. updateUiCompStatus runs on every
	 * local status event, so each status update from the board also refreshes the Apply button and
	 * the start-up notice.
	 */
	private void setGigabitLocalStatus(GigabitLocalStatus gigabitLocalStatus){
		int linkStatus = gigabitLocalStatus.getLinkStatus();
		int linkSpeed = gigabitLocalStatus.getLinkSpeed();
		
		int gigabitBoardUpStatus = getGigabitBoardUpStatus();
		if(gigabitBoardUpStatus == 1){			
			setGigabitLocalLinkStatus(linkStatus);
			setGigabitLocalLinkSpeed(linkSpeed);
		}

		updateUiCompStatus();
	}
	
	/**
	 * When the board is not up all five values are null, so the setters receive null instead of
	 * stale addresses.
	 */
	private void setGigabitLocalParameter(GigabitLocalParameter gigabitLocalParameter){
		String streamIp;
		String streamSubnetMask;
		String streamGateway;
		String streamMac;
		String gatewayMac;

		int gigabitBoardUpStatus = getGigabitBoardUpStatus();
		if(gigabitBoardUpStatus == 1){
			streamIp = gigabitLocalParameter.getIpAddress();
			streamSubnetMask = gigabitLocalParameter.getSubnetMask();
			streamGateway = gigabitLocalParameter.getGateway();
			streamMac = gigabitLocalParameter.getMacAddress();
			gatewayMac = gigabitLocalParameter.getGatewayMacAddress();
			
		}else{
			streamIp = null;
			streamSubnetMask = null;
			streamGateway = null;
			streamMac = null;
			gatewayMac = null;
		}

		setGigabitLocalIp(streamIp);
		setGigabitLocalSubnetMask(streamSubnetMask);
		setGigabitLocalGateway(streamGateway);
		setGigabitLocalMac(streamMac);
		setGigabitLocalGatewayMac(gatewayMac);
	}
	
	/**
	 * Same event-thread routing as displayGigabitInfo, for IP output status events.
	 */
	private void displayGigabitIpOutStatus(final GigabitIpOutStatus gigabitIpOutStatus){
		try{
			if(SwingUtilities.isEventDispatchThread()){
				setGigabitIpOutStatus(gigabitIpOutStatus);
				
			}else{
				Runnable runnable = new Runnable(){

					@Override
					public void run() {
						displayGigabitIpOutStatus(gigabitIpOutStatus);
					}
					
				};
				SwingUtilities.invokeLater(runnable);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Packet-rate readouts are left unchanged when the board is not up;
	 * updateGigabitIpOutParameterStatus sets them to 0 in that case.
	 */
	private void setGigabitIpOutStatus(GigabitIpOutStatus gigabitIpOutStatus){

		int gigabitBoardUpStatus = getGigabitBoardUpStatus();
		if(gigabitBoardUpStatus == 1){
			int ipPktsPerSec = gigabitIpOutStatus.getIpPacketsPerSec();
			int columnFecPktsPerSec = gigabitIpOutStatus.getColumnFecPktsPerSec();
			int rowFecPktsPerSec = gigabitIpOutStatus.getRowFecPktsPerSec();
			
			setGigabitIpOutUdpPktsPerSec(ipPktsPerSec);
			setGigabitIpOutColumnFecPktsPerSec(columnFecPktsPerSec);
			setGigabitIpOutRowFecPktsPerSec(rowFecPktsPerSec);
		}

	}
	
	/**
	 * Collects every output field from the parameter object when the board up status is 1;
	 * otherwise every int becomes -1 and the IP becomes null. The setters below then receive
	 * either real values or these markers, and the port and rate setters also get an upper bound
	 * of 65531.
	 */
	private void setGigabitIpOutParameter(GigabitIpOutParameter gigabitIpOutParameter){
		int ipOutEnable;
		int ipOutSource;
		int protocol;
		int tsPktsPerUdp;
		int timeToLive;
		int typeOfService;
		String uniMulticastIp;
		int uniMulticastUdpPort;
		int proMpegFecEnable;
		int columnFecUdpPort;
		int rowFecUdpPort;
		int proMpegFecMode;
		int proMpegFecAlignment;
		
		int gigabitBoardUpStatus = getGigabitBoardUpStatus();
		int gigabitIpOutputParametersLength = getGigabitIpOutputParametersLength();		
		
		switch (gigabitBoardUpStatus) {
		case 1:
			ipOutEnable = gigabitIpOutParameter.getIpOutSwitch();
			
			// The source value is read only when the buffer is longer than 48; otherwise -1 is
			// used.
			if(gigabitIpOutputParametersLength > 48){
				ipOutSource = gigabitIpOutParameter.getIpOutSource();
			}else{
				ipOutSource = -1;
			}
			
			protocol = gigabitIpOutParameter.getProtocol();
			
			tsPktsPerUdp = gigabitIpOutParameter.getTsPktsPerUdp();
			timeToLive = gigabitIpOutParameter.getTimeToLive();
			typeOfService  = gigabitIpOutParameter.getTypeOfService();
			uniMulticastIp = gigabitIpOutParameter.getUniMulticastIp();
			uniMulticastUdpPort = gigabitIpOutParameter.getUniMulticastUdpPort();
			proMpegFecEnable = gigabitIpOutParameter.getProMpegFecSwitch();
			columnFecUdpPort = gigabitIpOutParameter.getColumnFecUdpPort();
			rowFecUdpPort = gigabitIpOutParameter.getRowFecUdpPort();
			proMpegFecMode = gigabitIpOutParameter.getProMpegFecMode();
			proMpegFecAlignment = gigabitIpOutParameter.getFecAlignment();
			
			break;
		default:
			ipOutEnable = -1;
			ipOutSource = -1;
			
			protocol = -1;
			
			tsPktsPerUdp = -1;
			timeToLive = -1;
			typeOfService  = -1;
			uniMulticastIp = null;
			uniMulticastUdpPort = -1;
			proMpegFecEnable = -1;
			columnFecUdpPort = -1;
			rowFecUdpPort = -1;
			proMpegFecMode = -1;
			proMpegFecAlignment = -1;
			break;
		}
	
		setGigabitIpOutEnable(ipOutEnable);
		
		// The source combo box is only created for buffers longer than 48, so it is only touched
		// in that case; a -1 source disables it through setGigabitIpOutSource.
		if(gigabitIpOutputParametersLength > 48){
			updateSource(jcbGigabitIpOutSource);

			setGigabitIpOutSource(ipOutSource);
		}
		
		setGigabitIpOutProtocol(protocol);
		setGigabitIpOutTsPktsPerUdp(tsPktsPerUdp);
		setGigabitIpOutTimeToLive(timeToLive);
		setGigabitIpOutTypeOfService(typeOfService);
		setGigabitIpOutUniMulticastIp(uniMulticastIp);
		setGigabitIpOutUniMulticastUdpPort(uniMulticastUdpPort, 
				65531);
		setGigabitIpOutProMpegFecEnable(proMpegFecEnable);
		setGigabitIpOutColumnFecUdpPort(columnFecUdpPort, 
				65531);
		setGigabitIpOutRowFecUdpPort(rowFecUdpPort, 
				65531);
		
		setGigabitIpOutProMpegFecMode(proMpegFecMode);
		setGigabitIpOutProMpegFecAlignment(proMpegFecAlignment);
	}
	
	/**
	 * Same event-thread routing as displayGigabitInfo, for IP input status events.
	 */
	private void displayGigabitIpInputStatus(final GigabitIpInStatus gigabitIpInputStatus){
		try{
			if(SwingUtilities.isEventDispatchThread()){
				setGigabitIpInputStatus(gigabitIpInputStatus);
				
			}else{
				Runnable runnable = new Runnable(){

					@Override
					public void run() {
						displayGigabitIpInputStatus(gigabitIpInputStatus);
					}
					
				};
				SwingUtilities.invokeLater(runnable);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * All eight readouts are updated only while the board up status is 1; otherwise they keep
	 * their last values.
	 */
	private void setGigabitIpInputStatus(GigabitIpInStatus gigabitIpInputStatus){
		
		int gigabitBoardUpStatus = getGigabitBoardUpStatus();
		if(gigabitBoardUpStatus == 1){
			int lockStatus = gigabitIpInputStatus.getLockStatus();
			int bitRate = gigabitIpInputStatus.getBitRate();
			int protocol = gigabitIpInputStatus.getProtocol();
			int columnFec = gigabitIpInputStatus.getColumnFec();
			int rowFec = gigabitIpInputStatus.getRowFec();
			int pktsPerUdpFrames = gigabitIpInputStatus.getPktsPerUdpFrames();
			int receivedTsFrames = gigabitIpInputStatus.getReceivedTsFrames();
			int fixedRtpFrames = gigabitIpInputStatus.getFixedRtpFrames();
			setGigabitIpInStatus(lockStatus, bitRate);
			
			setGigabitIpInProtocol(protocol);
			setGigabitIpInColumnFec(columnFec);
			setGigabitIpInRowFec(rowFec);
			
			setGigabitIpInPktsPerUdpFrames(pktsPerUdpFrames);
			setGigabitIpInTotalReceivedTsFrames(receivedTsFrames);
			setGigabitIpInFixedRtpFrames(fixedRtpFrames);
		}
	}
	
	/**
	 * Mirrors setGigabitIpOutParameter for the input side: real values when the board up status is
	 * 1, otherwise null and -1. The ports are passed with a bound of 65531 and the fixed TS bit
	 * rate with a bound of 99999.
	 */
	private void setGigabitIpInputParameter(GigabitIpInParameter gigabitIpInputParameter){
		
		String uniMulticastIp;
		int uniMulticastUdpPort;
		int columnFecUdpPort;
		int rowFecUdpPort;
		int tsClockRecovery;
		int fixedTsBitRate;
		
		int gigabitBoardUpStatus = getGigabitBoardUpStatus();
		if(gigabitBoardUpStatus == 1){
			uniMulticastIp = gigabitIpInputParameter.getUniMulticastIp();
			uniMulticastUdpPort = gigabitIpInputParameter.getUniMulticastUdpPort();
			columnFecUdpPort = gigabitIpInputParameter.getColumnFecUdpPort();
			rowFecUdpPort = gigabitIpInputParameter.getRowFecUdpPort();
			tsClockRecovery = gigabitIpInputParameter.getTsClockRecovery();
			fixedTsBitRate = gigabitIpInputParameter.getTsBitRate();
		}else{
			uniMulticastIp = null;
			uniMulticastUdpPort = -1;
			columnFecUdpPort = -1;
			rowFecUdpPort = -1;
			tsClockRecovery = -1;
			fixedTsBitRate = -1;
		}
		
		setGigabitIpInUniMulticastIp(uniMulticastIp);

		setGigabitIpInUniMulticastUdpPort(uniMulticastUdpPort, 
				65531);

		setGigabitIpInColumnFecUdpPort(columnFecUdpPort, 
				65531);

		setGigabitIpInRowFecUdpPort(rowFecUdpPort, 
				65531);

		setGigabitIpInTsClockRecovery(tsClockRecovery);
		setGigabitIpInFixedTsBitRate(fixedTsBitRate, 
				99999);
	}
	
	/**
	 * Maps the selected source item to its index; "ASI-8 Input" and "IP Input" share index 7.
	 * 
	 * @return the source index, or -1 if the combo box is disabled or nothing matches
	 */
	public int getGigabitIpOutSource(){
		// Defaults to -1, which is also what setGigabitIpOutSource leaves behind when it disables
		// the box for a negative source, so a board that is not up reads back as -1.
		int selGigabitIpOutSource = -1;
		if(jcbGigabitIpOutSource.isEnabled()){
			Object selectedItem = jcbGigabitIpOutSource.getSelectedItem();
			if(selectedItem instanceof String){
				String selStr = (String)selectedItem;

				if("ASI-1 Input".equals(selStr)){
					selGigabitIpOutSource = 0;
				}else if("ASI-2 Input".equals(selStr)){
					selGigabitIpOutSource = 1;
				}else if("ASI-3 Input".equals(selStr)){
					selGigabitIpOutSource = 2;
				}else if("ASI-4 Input".equals(selStr)){
					selGigabitIpOutSource = 3;
				}else if("ASI-5 Input".equals(selStr)){
					selGigabitIpOutSource = 4;
				}else if("ASI-6 Input".equals(selStr)){
					selGigabitIpOutSource = 5;
				}else if("ASI-7 Input".equals(selStr)){
					selGigabitIpOutSource = 6;
				}else if("ASI-8 Input".equals(selStr) || 
						"IP Input".equals(selStr)){
					selGigabitIpOutSource = 7;
				}else if("Remux Input".equals(selStr)){
					selGigabitIpOutSource = 8;
				}
			}
		}
		
		return selGigabitIpOutSource;
	}
	
	public String getSelectedString(int outIpSource) {
			return null;

	}
	
	/**
	 * A negative source disables the box and leaves its selection as it was. Codes 0 to 8 select
	 * the same index, which matches the order updateSource builds; any code above 8 changes
	 * nothing but still enables the box.
	 */
	protected void setGigabitIpOutSource(int gigabitIpOutSource){
		if(gigabitIpOutSource < 0){
			jcbGigabitIpOutSource.setEnabled(false);
			
		}else{
			switch(gigabitIpOutSource){
			case 0:
				jcbGigabitIpOutSource.setSelectedIndex(0);
				break;
			case 1:
				jcbGigabitIpOutSource.setSelectedIndex(1);
				break;
			case 2:
				jcbGigabitIpOutSource.setSelectedIndex(2);
				break;
			case 3:
				jcbGigabitIpOutSource.setSelectedIndex(3);
				break;
			case 4:
				jcbGigabitIpOutSource.setSelectedIndex(4);
				break;
			case 5:
				jcbGigabitIpOutSource.setSelectedIndex(5);
				break;
			case 6:
				jcbGigabitIpOutSource.setSelectedIndex(6);
				break;
			case 7:
				jcbGigabitIpOutSource.setSelectedIndex(7);
				break;
			case 8:
				jcbGigabitIpOutSource.setSelectedIndex(8);
				break;
			}
			jcbGigabitIpOutSource.setEnabled(true);
		}
	}
  
	/**
	 * Each helper below goes through the bean on every call, so they always see the bean's current
	 * GigabitInfo.
	 */
	private GigabitInfo getGigabitInfo(){
		return ipInfoBean.getGigabitInfo();
	}
	
	private GigabitLocalInfo getGigabitLocalInfo(){
		GigabitInfo gigabitInfo = getGigabitInfo();
		return gigabitInfo.getGigabitLocalInfo();
	}
	
	private GigabitIpOutInfo getGigabitIpOutputInfo(){
		GigabitInfo gigabitInfo = getGigabitInfo();
		return gigabitInfo.getGigabitIpOutInfo();
	}
	
	private GigabitIpInInfo getGigabitIpInputInfo(){
		GigabitInfo gigabitInfo = getGigabitInfo();
		return gigabitInfo.getGigabitIpInInfo();
	}
	
	/**
	 * Returns 0 for a null buffer, so the "> 48" checks then skip the source row and source
	 * handling.
	 */
	public int getGigabitIpOutputParametersLength(){
		GigabitIpOutInfo gigabitIpOutInfo = getGigabitIpOutputInfo();
		GigabitIpOutParameter gigabitIpOutParameter = gigabitIpOutInfo.getGigabitIpOutParameter();
		byte[] gigabitIpOutParametersBuffer = gigabitIpOutParameter.getGigabitIpOutParametersBuffer();
		if(gigabitIpOutParametersBuffer != null)
			return gigabitIpOutParametersBuffer.length;
		return 0;
	}

	
	/**
	 * The value every gate in this class compares with 1; it is read from the local status on each
	 * call, so gates see the latest status event.
	 */
	private int getGigabitBoardUpStatus(){
		GigabitLocalInfo gigabitLocalInfo = getGigabitLocalInfo();
		GigabitLocalStatus localStatusInfo = gigabitLocalInfo.getGigabitLocalStatus();
		return localStatusInfo.getUpStatus();
	}
	

	/**
	 * Update the UI component status by the gigabit board start up status.
	 */
	private void updateUiCompStatus(){
		int gigabitBoardUpStatus = getGigabitBoardUpStatus();
		if(gigabitBoardUpStatus == 1){
			jlGigabitStartUpStatus.setText("");
			jlGigabitStartUpStatus.setVisible(false);
			
			jbApply.setEnabled(true);
			
		}else{
			jlGigabitStartUpStatus.setText("Gigabit IP Board have not startup");
			jlGigabitStartUpStatus.setVisible(true);
			
			updateGigabitParameterStatus();
			
			jbApply.setEnabled(false);
		}
	}
	
	/**
	 * Resets the local side first, then the output side; IP input fields are not reset here.
	 */
	private void updateGigabitParameterStatus(){
		updateGigabitLocalParameterStatus();
		updateGigabitIpOutParameterStatus();
	}
	
	/**
	 * Sets the link readouts to 0 and then calls setGigabitLocalParameter, which finds the board
	 * not up and passes nulls to every field.
	 */
	private void updateGigabitLocalParameterStatus(){
		int gigabitBoardUpStatus = getGigabitBoardUpStatus();
		
		if(gigabitBoardUpStatus != 1){
			setGigabitLocalLinkStatus(0);
			setGigabitLocalLinkSpeed(0);
			
			GigabitLocalInfo gigabitLocalInfo = getGigabitLocalInfo();
			GigabitLocalParameter gigabitLocalParameter = gigabitLocalInfo.getGigabitLocalParameter();
			setGigabitLocalParameter(gigabitLocalParameter);
		}
	}
	
	/**
	 * Sets the packet-rate readouts to 0, then calls setGigabitIpOutParameter, which finds the
	 * board not up and passes -1 and null, also disabling the source box when it exists.
	 */
	private void updateGigabitIpOutParameterStatus(){
		int gigabitBoardUpStatus = getGigabitBoardUpStatus();
		
		if(gigabitBoardUpStatus != 1){
			setGigabitIpOutUdpPktsPerSec(0);
			setGigabitIpOutColumnFecPktsPerSec(0);
			setGigabitIpOutRowFecPktsPerSec(0);
			
			GigabitIpOutInfo gigabitIpOutInfo = getGigabitIpOutputInfo();
			GigabitIpOutParameter gigabitIpOutParameter = gigabitIpOutInfo.getGigabitIpOutParameter();

			setGigabitIpOutParameter(gigabitIpOutParameter);
		}
	}

	@Override
	public MX1400IpInfoBean getIpInfoBean() {
		return ipInfoBean;
	}
	
	public MX1400IpServiceIF getIpServiceIF(){
		return this.ipServiceIF;
	}
        
	/**
	 * Read from the bean on every call, so the build methods, listener setup and destroy all act
	 * on the setting current at that moment.
	 */
	private int getInputChannelSetting(){
		return ipInfoBean.getInputChannelSetting();
    }
	@Override
	public void destroy(){
		// The superclass cleanup runs before this class unregisters its own listeners.
		super.destroy();
		
		// Removes all bean listeners at once, not just this pane.
		ipInfoBean.removeAllListener();
		GigabitLocalInfo gigabitLocalInfo = getGigabitLocalInfo();
		GigabitIpOutInfo gigabitIpOutInfo = getGigabitIpOutputInfo();
        
		gigabitLocalInfo.removePropertyChangeListener(this);
		gigabitIpOutInfo.removePropertyChangeListener(this);
		
		int inputChannelSetting = getInputChannelSetting();
		// The IP input listeners are only removed for setting 1, matching where initListener and
		// updateUICompBy register them; the setting must still match the registered state at this
		// point.
		switch(inputChannelSetting){
		case 1:
			GigabitIpInInfo gigabitIpInInfo = getGigabitIpInputInfo();
			gigabitIpInInfo.removePropertyChangeListener(this);
			
			jcbGigabitIpInTsClockRecovery.removeItemListener(this);
			break;
		}
		
		jcbGigabitIpOutEnable.removeItemListener(this);
		jcbGigabitIpOutProtocol.removeItemListener(this);
		jcbGigabitIpOutProMpegFecEnable.removeItemListener(this);
		
		jbApply.removeActionListener(this);
		jbRefresh.removeActionListener(this);
		
		// Dropping the handle after the buttons are unwired means no further action can reach it
		// through this pane.
		ipInfoHandle = null;
	}
	
}
