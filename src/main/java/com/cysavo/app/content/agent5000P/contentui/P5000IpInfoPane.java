/*
 * Swing panel that shows and edits a device's IP input and output settings, choosing its layout,
 * listeners and display routines from bit fields packed in the bean's external board type. The
 * constructor builds the UI, registers listeners, then pushes the bean's current values into the
 * widgets. Later updates arrive as property-change events from the bean or, on gigabit boards,
 * from its local, IP-in and IP-out info objects, and each is handed to the Swing event thread
 * before widgets are touched. Button presses and output-source changes go to an IpInfoHandle,
 * while the gigabit combos reconfigure the panel directly. Output-source combos are rebuilt from
 * device type, input type, BISS mode and mux state, and translated between display strings and
 * integer source codes in both directions.
 */
package com.cysavo.app.content.agent5000P.contentui;

import com.cysavo.app.content.agent5000P.P5000AgentDelegate;
import com.cysavo.app.content.agent5000P.contentmodel.P5000IpInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000MuxInfoBean;
import com.cysavo.app.content.agent5000P.contentui.listener.IpInfoHandle;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000IpServiceIF;
import com.cysavo.common.base.log.LogManager;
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
import com.cysavo.content.beans.params.IpInputInfo;
import com.cysavo.content.beans.params.IpOutputInfo;
import com.cysavo.content.device.service.tools.PServiceDispose;
import com.cysavo.content.device.ui.IpInfoPane;
import com.cysavo.content.device.ui.LockStatusPane;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Extends IpInfoPane, whose widgets (the j* combos, buttons and fields) and cur* tracking fields
 * this class reads and writes directly.
 */
public class P5000IpInfoPane extends IpInfoPane {

	private static final long serialVersionUID = 1L;
	/**
	 * Created in initListener before any listener is attached; receives the apply, refresh,
	 * multicast and output-source-change requests.
	 */
	private IpInfoHandle ipInfoHandle = null;
	/**
	 * Source of every device value and one of the event sources this pane listens to; stays null
	 * with the no-argument constructor, which calls neither buildUI, initListener nor
	 * displayValues.
	 */
	private P5000IpInfoBean ipInfoBean = null;
	private P5000IpServiceIF ipServiceIF = null;
	/**
	 * Created only in buildGigabitLocalStatusPane; setGigabitIPInfo and setGigabitLocalStatus
	 * write the startup message to it, so that pane must exist before gigabit values are shown.
	 */
	private NLabel jlGigabitStartUpStatus;
	
	public P5000IpInfoPane() {
		super();
	}
	
	/**
	 * buildUI must run first because initListener attaches to widgets it creates; displayValues
	 * runs last, so the first values shown come after every listener is registered.
	 */
	public P5000IpInfoPane(P5000IpInfoBean ipInfoBean,P5000IpServiceIF ipServiceIF) {
		super();
		this.ipInfoBean = ipInfoBean;
		this.ipServiceIF = ipServiceIF;
		buildUI();
		initListener();
		displayValues();
	}

	/**
	 * Registers listeners by board flags. Type 1 with define flag 0, or with define flag 1 and
	 * port type 0 or 1, listens to the output source combo and multicast button. Type 3 with
	 * define flag 1 listens to four gigabit combos and to the three gigabit sub-info objects.
	 * Example: an external board type of 0x10103 gives type 3 and define flag 1, which takes the
	 * gigabit branch.
	 */
	private void initListener() {
		// The bean reports whole-section changes (IP input, IP output list, gigabit info) through
		// propertyChange.
		ipInfoBean.addPropertyChangeListener(this);
		ipInfoHandle = new IpInfoHandle(this);
		
		int externalBoardTypeFlag = getExternalBoardTypeFlag();
		int externalBoardDefineTypeFlag = getExternalBoardDefineTypeFlag();
		
		switch (externalBoardTypeFlag) {
			case 1: {
				
				switch (externalBoardDefineTypeFlag) {
					case 0: {
						jcbIpOutSource.addItemListener(this);
						jbStreamCastSet.addActionListener(this);
					}
					break;
					case 1: {
						int ipOutPortType = getIpOutPortType();
						
						if (ipOutPortType == 0) {
							jcbIpOutSource.addItemListener(this);
							jbStreamCastSet.addActionListener(this);
						} else if (ipOutPortType == 1) {
							jcbIpOutSource.addItemListener(this);
							jbStreamCastSet.addActionListener(this);
						}
					}
					
					break;
				}
				
			}
				break;
			case 3:{
				
				switch (externalBoardDefineTypeFlag) {
					case 1:
					{
						jcbGigabitIpOutEnable.addItemListener(this);
						jcbGigabitIpOutProtocol.addItemListener(this);
						jcbGigabitIpOutProMpegFecEnable.addItemListener(this);
						jcbGigabitIpInTsClockRecovery.addItemListener(this);
						
						// Local, IP-in and IP-out status changes come from these nested objects
						// rather than from the bean, so each needs its own registration, made on
						// the instances held at construction time.
						GigabitInfo gigabitInfo = ipInfoBean.getGigabitInfo();
						GigabitLocalInfo gigabitLocalInfo = gigabitInfo.getGigabitLocalInfo();
						gigabitLocalInfo.addPropertyChangeListener(this);
						GigabitIpInInfo gigabitIpInInfo = gigabitInfo.getGigabitIpInInfo();
						gigabitIpInInfo.addPropertyChangeListener(this);
						GigabitIpOutInfo gigabitIpOutInfo = gigabitInfo.getGigabitIpOutInfo();
						gigabitIpOutInfo.addPropertyChangeListener(this);
					}
					break;
				}
				
			}
			break;
		}
		
		// Wired for every board type, including combinations with no matching branch above.
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
	}

	/**
	 * Pushes the bean's current values into the widgets using the same flag switch as
	 * buildCenterPane. Type 1 shows the output list in single or dual form, type 2 shows the IP
	 * input, and type 3 with define flag 1 shows the gigabit info. Other combinations show
	 * nothing. An exception is printed and logged instead of escaping the constructor.
	 */
	private void displayValues() {
		
		if (ipInfoBean == null) {
			return;
		}
		
		try {
		
			int externalBoardTypeFlag = getExternalBoardTypeFlag();
			int externalBoardDefineTypeFlag = getExternalBoardDefineTypeFlag();
			
			switch (externalBoardTypeFlag) {
				case 1: {
					List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
					
					switch (externalBoardDefineTypeFlag) {
						case 0: {
							displayIpOutValues4Single(ipOutputInfos);
						}
						break;
						case 1: {
							// Port type 0 gives the single form and 1 the dual form; for example,
							// 0x10101 has port type (0x0100)>>8 = 1 and uses
							// displayIpOutValues4Dual.
							int ipOutPortType = getIpOutPortType();
							
							if (ipOutPortType == 0) {
								displayIpOutValues4Single(ipOutputInfos);
							} else if (ipOutPortType == 1) {
								displayIpOutValues4Dual(ipOutputInfos);
							}
						}
						
						break;
					}
					
				}
				
				break;
				
				case 2: {
					
					IpInputInfo ipInputInfo = ipInfoBean.getIpInputInfo();
					displayIpInValues4Single(ipInputInfo);
				}
				
				break;
				
				case 3:{
					
					switch (externalBoardDefineTypeFlag) {
						case 1:
						{
							GigabitInfo gigabitInfo = ipInfoBean.getGigabitInfo();
							displayGigabitIPInfo(gigabitInfo);
						}
						break;
					}
					
				}
				break;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		
	}
	
	/**
	 * Chooses the center panel from the board flags. Each combination without a dedicated layout,
	 * including a negative board type whose flags are all -1, gets an empty NPanel. Keep these
	 * choices in step with initListener and displayValues, which reference the widgets of the
	 * chosen layout.
	 */
	protected NPanel buildCenterPane() {
		
		NPanel pane = null;
		int externalBoardTypeFlag = getExternalBoardTypeFlag();
		int externalBoardDefineTypeFlag = getExternalBoardDefineTypeFlag();
		
		switch (externalBoardTypeFlag) {
			case 1: {
				
				switch (externalBoardDefineTypeFlag) {
					case 0: {
						pane = buildIpOutSinglePane();
					}
					break;
					case 1: {
						int ipOutPortType = getIpOutPortType();
						
						if (ipOutPortType == 0) {
							pane = buildIpOutSinglePane();
						} else if (ipOutPortType == 1) {
							pane = buildIpOutDualSamePane();
						} else {
							pane = new NPanel();
						}
					}
					
					break;
					default:{
						pane = new NPanel();
					}
				}
				
			}
			
			break;
			case 2: {
				pane = buildIpInPane();
			}
			break;
			case 3:{
				
				switch (externalBoardDefineTypeFlag) {
					case 1:
					{
						pane = buildGigabitCenterPane();
					}
					break;
					default:{
						pane = new NPanel();
					}
				}
				
			}
			break;
		default:{
			pane = new NPanel();
		}
		}
		
		return pane;
	}

	/**
	 * Lays out a three-row grid. Row 0 holds the red startup message in column 1. Rows 1 and 2
	 * hold link status and link speed, with labels in column 0 and values in column 1. Also
	 * assigns the inherited link status pane and speed field as well as jlGigabitStartUpStatus.
	 */
	protected NPanel buildGigabitLocalStatusPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		jlGigabitStartUpStatus = new NLabel("", SwingConstants.LEFT);
		jlGigabitStartUpStatus.setFont(new Font(null, Font.BOLD, 12));
		jlGigabitStartUpStatus.setForeground(Color.red);
		c.gridx = 1;
		c.gridy = 0;
		pane.add(jlGigabitStartUpStatus, c);
		
		NLabel jlGigabitLocalLinkStatus = new NLabel(
				LanguageProSet.getInstance().getLanProperty("Link Status"),
				SwingConstants.LEFT);
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlGigabitLocalLinkStatus, c);
		
		gigabitLocalLinkStatusPane = new LockStatusPane(LanguageProSet.getInstance().getLanProperty("Local Status Disconnected"), 200, 40);
		// Starts in the disconnected state until the first local status arrives.
		gigabitLocalLinkStatusPane.setStatus(false);
		gigabitLocalLinkStatusPane.setFont(new Font(null, Font.PLAIN, 15));
		c.gridx = 1;
		
		pane.add(gigabitLocalLinkStatusPane, c);
		
		NLabel jlGigabitLocalLinkSpeed = new NLabel(
				LanguageProSet.getInstance().getLanProperty("Link Speed"),
				SwingConstants.LEFT);
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlGigabitLocalLinkSpeed, c);
		
		jtfGigabitLocalLinkSpeed = new NTextField();
		jtfGigabitLocalLinkSpeed.setHorizontalAlignment(NTextField.CENTER);
		jtfGigabitLocalLinkSpeed.setPreferredSize(new Dimension(85, 20));
		// Display only; the user cannot type into the speed field.
		jtfGigabitLocalLinkSpeed.setEditable(false);
		c.gridx = 1;
		
		pane.add(jtfGigabitLocalLinkSpeed, c);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Local Status")));
		
		return pane;
	}
	
	/**
	 * Routes the three buttons to the handle, and applyAction always receives 1 from here. Events
	 * from any other source are ignored.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		
		if (o == jbApply) {
			ipInfoHandle.applyAction(1);
		} else if (o == jbRefresh) {
			ipInfoHandle.refreshAction();
		} else if (o == jbStreamCastSet) {
			ipInfoHandle.setMulticastAction();
		}

	}

	/**
	 * Dispatches by event source type and then by property name to the display routines, which
	 * move the work onto the Swing thread. Events with a null source or name are dropped, and
	 * unknown names are ignored.
	 */
	@Override
	public void propertyChange(final PropertyChangeEvent evt) {
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		IpInputInfo ipInInfo ;
		Object newValue = evt.getNewValue();
		
		if (o == null || propertyName == null) {
			return;
		}
		
		if (o instanceof P5000IpInfoBean) {
			
			// The IP input event always takes the single input display, whatever the board type.
			if ("tsOverIpInputInfo".equals(propertyName)) {
				ipInInfo = (IpInputInfo) newValue;
				displayIpInValues4Single(ipInInfo);
				
			} else if ("tsOverIpOutputInfos".equals(propertyName)) {
				
				int externalBoardType = getExternalBoardType();
				List<IpOutputInfo> ipOutputInfos = (List<IpOutputInfo>) newValue;
				
				// Derived here without the sign check in getIpOutPortType: a negative board type
				// such as -1 gives (0xFF00)>>8 = 255, so neither display runs. For 0x10101 it
				// gives 1 and the dual display.
				int ipOutPortType = (externalBoardType & 0xFF00) >> 8;
				if (ipOutPortType == 0) {
					displayIpOutValues4Single(ipOutputInfos);
				} else if (ipOutPortType == 1) {
					displayIpOutValues4Dual(ipOutputInfos);
				}
				
			} else if ("gigabitIPInfo".equals(propertyName)) {
				GigabitInfo gigabitInfo = (GigabitInfo) newValue;
				displayGigabitIPInfo(gigabitInfo);
			}
			
		} else if (o instanceof GigabitLocalInfo) {
			
			// Nested gigabit events carry only the status part, so only the matching status
			// readouts are refreshed, not the parameters.
			if ("gigabitLocalStatusInfo"
					.equals(propertyName)) {
				GigabitLocalStatus gigabitLocalStatus = (GigabitLocalStatus) newValue;
				displayGigabitLocalStatus(gigabitLocalStatus);
			}
			
		} else if (o instanceof GigabitIpInInfo) {
			
			if ("gigabitIpInStatusInfo".equals(propertyName)) {
				GigabitIpInStatus gigabitIpInStatus = (GigabitIpInStatus) newValue;
				displayGigabitIpInStatus(gigabitIpInStatus);
			}
			
		} else if (o instanceof GigabitIpOutInfo) {
			
			if ("gigabitIpOutStatusInfo".equals(propertyName)) {
				GigabitIpOutStatus gigabitIpOutStatus = (GigabitIpOutStatus) newValue;
				displayGigabitIpOutStatus(gigabitIpOutStatus);
			}
			
		}
		
	}

	/**
	 * For board type 3, each gigabit combo reacts only to SELECTED events, and only when the new
	 * code differs from the cur* value kept in the superclass, so reselecting the same entry does
	 * not repeat the show step. The cur* field is updated after the show method runs. For any
	 * other board type, every SELECTED event from a registered combo asks the handle for an output
	 * source change.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		
		Object o = e.getSource();
		int stateChange = e.getStateChange();
		
		int externalBoardTypeFlag = getExternalBoardTypeFlag();
		
		if (externalBoardTypeFlag == 3) {
			if (o == jcbGigabitIpOutEnable) {
				
				if(stateChange == ItemEvent.SELECTED) {
					int gigabitIpOutEnable = getGigabitIpOutEnable();
					
					if (curGigabitIpOutEnable != gigabitIpOutEnable) {
						showGigabitTSToIPEnableUIBy(gigabitIpOutEnable);
						
						curGigabitIpOutEnable = gigabitIpOutEnable;
					}
					
				}
				
			} else if (o == jcbGigabitIpOutProtocol) {
				
				if(stateChange == ItemEvent.SELECTED) {
					int gigabitIpOutProtocol = getGigabitIpOutProtocol();
					
					if (curGigabitIpOutProtocol != gigabitIpOutProtocol) {
						showGigabitTSToIPProtocolChangedUIBy(gigabitIpOutProtocol);
						
						curGigabitIpOutProtocol = gigabitIpOutProtocol;
					}
					
				}
				
			} else if (o == jcbGigabitIpOutProMpegFecEnable) {
				
				if(stateChange == ItemEvent.SELECTED) {
					
					int gigabitIpOutFecEnable = getGigabitIpOutProMpegFecEnable();
					
					if (curGigabitIpOutFecEnable != gigabitIpOutFecEnable) {
						showGigabitTSToIPFecEnableUIBy(gigabitIpOutFecEnable);
						
						curGigabitIpOutFecEnable = gigabitIpOutFecEnable;
					}
				}
				
			} else if (o == jcbGigabitIpInTsClockRecovery) {
				
				if (stateChange == ItemEvent.SELECTED) {
					int gigabitIpInTsClockRecovery = getGigabitIpInTsClockRecovery();
					
					if (curGigabitIpInTsClockRecovery != gigabitIpInTsClockRecovery) {
						showGigabitIPToTSClockRecoveryUIBy(gigabitIpInTsClockRecovery);
						
						curGigabitIpInTsClockRecovery = gigabitIpInTsClockRecovery;
					}
				}
				
			} 
			
		} else {
			
			if (stateChange == ItemEvent.SELECTED) {
				ipInfoHandle.ipOutSourceChange();
			}
		}
	}

	/**
	 * Refills the output source combo before applying the entry found under key 1001, so the
	 * source string that setIpOutInfo selects is among the items. ipOutputInfos must hold an entry
	 * for 1001, because setIpOutInfo reads it directly. Off the event thread the method
	 * reschedules itself with invokeLater; the rescheduled call has its own try block, so failures
	 * there are logged too.
	 */
	private void displayIpOutValues4Single(final List<IpOutputInfo> ipOutputInfos) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				updateSource(jcbIpOutSource);
				IpOutputInfo ipOutputInfo = PServiceDispose.getInstance()
						.getIpOutputInfoBy(ipOutputInfos, 1001);
				setIpOutInfo(ipOutputInfo);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayIpOutValues4Single(ipOutputInfos);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	/**
	 * Same event-thread hand-off as the output displays, but no combo is refilled.
	 */
	private void displayIpInValues4Single(final IpInputInfo ipInputInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setIpInInfo(ipInputInfo);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayIpInValues4Single(ipInputInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
	
	/**
	 * Refills the combo, then fills the shared fields and the per-address fields from up to two
	 * list entries.
	 */
	private void displayIpOutValues4Dual(final List<IpOutputInfo> ipOutputInfos) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				updateSource(jcbIpOutSource);
				setIpOutInfos(ipOutputInfos);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayIpOutValues4Dual(ipOutputInfos);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	/**
	 * Refills the gigabit output source combo before setGigabitIPInfo selects a source in it.
	 */
	private void displayGigabitIPInfo(final GigabitInfo gigabitInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				updateSource(jcbGigabitIpOutSource);
				setGigabitIPInfo(gigabitInfo);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayGigabitIPInfo(gigabitInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
	
	/**
	 * Copies one output entry into the single-port widgets. The source goes through
	 * setIpOutSource, so -1 disables the source combo.
	 */
	private void setIpOutInfo(IpOutputInfo ipOutputInfo) {
		
		setIpOutSource(ipOutputInfo.getIpOutputSource());
		setIpOutStreamIp1(ipOutputInfo.getStreamIp());
		setIpOutTsPktsPerUdp(ipOutputInfo.getTsPktsPerUdp());
		setIpOutStreamSubnetMask1(ipOutputInfo.getStreamSubnetMask());
		setIpOutProtocol(ipOutputInfo.getProtocol());
		setIpOutStreamGateway1(ipOutputInfo.getStreamGateway());
		setIpOutTimeToLive(ipOutputInfo.getTimeToLive(), 255);
		setIpOutStreamMac1(ipOutputInfo.getStreamMac());
		setIpOutTypeOfService(ipOutputInfo.getTypeOfService());
		setIpOutGatewayMac1(ipOutputInfo.getGatewayMac());
		setIpOutMode(ipOutputInfo.getIpOutMode());
		
	}
	
	/**
	 * Copies the IP input entry into the input widgets; the port and bit rate setters get 65535
	 * and 99999 as their second arguments.
	 */
	private void setIpInInfo(IpInputInfo ipInputInfo) {
		
		setIpInStreamGateway(ipInputInfo.getStreamGateway());
		setIpInStreamIp(ipInputInfo.getStreamIp());
		setIpInStreamMac(ipInputInfo.getStreamMac());
		setIpInStreamSubnetMask(ipInputInfo.getStreamSubnetMask());
		setIpInUniMulticastIp(ipInputInfo.getUniMulticastIp());
		setIpInUniMulticastUdpPort(ipInputInfo.getUniMulticastUdpPort(), 65535);
		setIpInProtocol(ipInputInfo.getProtocol());
		setIpInOutputSmoothing(ipInputInfo.getOutputSmoothing());
		setIpInTsBitRate(ipInputInfo.getTsBitRate(), 99999);
		
	}
	
	/**
	 * Source, packets per UDP, protocol, TTL, TOS, mode and the address fields ending in 1 come
	 * from the 1001 entry. The fields ending in 2 come from the 1002 entry, which is looked up
	 * only when the list has more than one element. A missing entry leaves its widgets unchanged,
	 * and a null list changes nothing.
	 */
	private void setIpOutInfos(List<IpOutputInfo> ipOutputInfos) {
		
		if (ipOutputInfos == null) {
			return;
		}
		
		IpOutputInfo ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos, 1001);
		if (ipOutputInfo != null) {
			setIpOutSource(ipOutputInfo.getIpOutputSource());
			setIpOutTsPktsPerUdp(ipOutputInfo.getTsPktsPerUdp());
			setIpOutProtocol(ipOutputInfo.getProtocol());
			setIpOutTimeToLive(ipOutputInfo.getTimeToLive(), 255);
			setIpOutTypeOfService(ipOutputInfo.getTypeOfService());
			setIpOutMode(ipOutputInfo.getIpOutMode());
			
			setIpOutStreamIp1(ipOutputInfo.getStreamIp());
			setIpOutStreamSubnetMask1(ipOutputInfo.getStreamSubnetMask());
			setIpOutStreamGateway1(ipOutputInfo.getStreamGateway());
			setIpOutStreamMac1(ipOutputInfo.getStreamMac());
			setIpOutGatewayMac1(ipOutputInfo.getGatewayMac());
		}
		
		if (ipOutputInfos.size() > 1) {
			ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos, 1002);
			
			if (ipOutputInfo != null) {
				
				setIpOutStreamIp2(ipOutputInfo.getStreamIp());
				setIpOutStreamSubnetMask2(ipOutputInfo.getStreamSubnetMask());
				setIpOutStreamGateway2(ipOutputInfo.getStreamGateway());
				setIpOutStreamMac2(ipOutputInfo.getStreamMac());
				setIpOutGatewayMac2(ipOutputInfo.getGatewayMac());
			}
		}
		
	}
	
	/**
	 * Fills the local, IP-in and IP-out widgets, status first and then parameters for each part,
	 * and applies the startup check last. This runs on the event thread, so the display calls here
	 * execute synchronously. Running the check last lets cleanGigabitIp overwrite the counters
	 * just written when the board has not started.
	 */
	private void setGigabitIPInfo(GigabitInfo gigabitInfo) {
		
		if (gigabitInfo == null) {
			return ;
		}
		
		GigabitLocalInfo gigabitLocalInfo = gigabitInfo.getGigabitLocalInfo();
		GigabitIpInInfo gigabitIpInInfo = gigabitInfo.getGigabitIpInInfo();
		GigabitIpOutInfo gigabitIpOutInfo = gigabitInfo.getGigabitIpOutInfo();
		
		GigabitLocalStatus gigabitLocalStatus = gigabitLocalInfo.getGigabitLocalStatus();
		GigabitLocalParameter gigabitLocalParameter = gigabitLocalInfo.getGigabitLocalParameter();
		
		// Set Local Info
		displayGigabitLocalStatus(gigabitLocalStatus);
		setGigabitLocalParameter(gigabitLocalParameter);
		
		// Get Ip In Info
		GigabitIpInStatus gigabitIpInStatus = gigabitIpInInfo.getGigabitIpInStatus();
		GigabitIpInParameter gigabitIpInParameter = gigabitIpInInfo.getGigabitIpInParameter();
		displayGigabitIpInStatus(gigabitIpInStatus);
		setGigabitIpInParameter(gigabitIpInParameter);
		
		// Get Ip Out Info
		GigabitIpOutStatus gigabitIpOutStatus = gigabitIpOutInfo.getGigabitIpOutStatus();
		GigabitIpOutParameter gigabitIpOutParameter = gigabitIpOutInfo.getGigabitIpOutParameter();
		displayGigabitIpOutStatus(gigabitIpOutStatus);
		setGigabitIpOutParameter(gigabitIpOutParameter);
		
		// Only 1 counts as started. Any other value, for example 0, shows the startup message,
		// disables Apply and zeroes the status readouts.
		int upStatus = gigabitLocalStatus.getUpStatus();
		switch (upStatus) {
			case 1:{
				
				jlGigabitStartUpStatus.setText("");
				jbApply.setEnabled(true);
				
			}
			break;
			default: {
				// Fixed English text, not looked up through LanguageProSet like the labels.
				jlGigabitStartUpStatus.setText("Gigabit IP Board have not startup");
				jbApply.setEnabled(false);
				cleanGigabitIp();
			}
		}
		
	}
	
	/**
	 * Zeroes only the link, IP-in and IP-out status readouts; the parameter widgets keep their
	 * values.
	 */
	private void cleanGigabitIp() {
		setGigabitLocalLinkStatus(0);
		setGigabitLocalLinkSpeed(0);
		
		setGigabitIpInStatus(0, 0);
		setGigabitIpInProtocol(0);
		setGigabitIpInColumnFec(0);
		setGigabitIpInRowFec(0);
		setGigabitIpInPktsPerUdpFrames(0);
		setGigabitIpInTotalReceivedTsFrames(0);;
		setGigabitIpInFixedRtpFrames(0);
		
		
		setGigabitIpOutUdpPktsPerSec(0);
		setGigabitIpOutColumnFecPktsPerSec(0);;
		setGigabitIpOutRowFecPktsPerSec(0);
	}
	
	/**
	 * Reached through displayGigabitLocalStatus, both from setGigabitIPInfo and from live local
	 * status events. With up status 1 it shows link status and speed and enables Apply; otherwise
	 * it shows the startup message, disables Apply and clears the readouts.
	 */
	private void setGigabitLocalStatus(GigabitLocalStatus gigabitLocalStatus) {
		
		try {
			
			int upStatus = gigabitLocalStatus.getUpStatus();
		
			switch (upStatus) {
				case 1:{
					int status = gigabitLocalStatus.getLinkStatus();
					int speed = gigabitLocalStatus.getLinkSpeed();
					setGigabitLocalLinkStatus(status);
					setGigabitLocalLinkSpeed(speed);
					
					jlGigabitStartUpStatus.setText("");
					jbApply.setEnabled(true);
				}
				break;
				default: {
					jlGigabitStartUpStatus.setText("Gigabit IP Board have not startup");
					jbApply.setEnabled(false);
					cleanGigabitIp();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		
	}
	
	/**
	 * Copies the five local address strings; an exception stops the copying at that point and is
	 * logged.
	 */
	private void setGigabitLocalParameter(GigabitLocalParameter gigabitLocalParameter) {
		
		try {
			String ipAddress = gigabitLocalParameter.getIpAddress();
			String subnetMask = gigabitLocalParameter.getSubnetMask();
			String mac = gigabitLocalParameter.getMacAddress();
			String gateway = gigabitLocalParameter.getGateway();
			String gatewayMacAddress = gigabitLocalParameter.getGatewayMacAddress();
			
			setGigabitLocalIp(ipAddress);
			setGigabitLocalSubnetMask(subnetMask);
			setGigabitLocalMac(mac);
			setGigabitLocalGateway(gateway);
			setGigabitLocalGatewayMac(gatewayMacAddress);
			
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		
	}
	
	/**
	 * Reads all eight status values before writing any, so an exception while reading leaves every
	 * widget unchanged. Lock status and bit rate go to one setter together.
	 */
	private void setGigabitIpInStatus(GigabitIpInStatus gigabitIpInStatus) {
		try {
			int status = gigabitIpInStatus.getLockStatus();
			int bitRate = gigabitIpInStatus.getBitRate();
			int protocal = gigabitIpInStatus.getProtocol();
			int columnFec = gigabitIpInStatus.getColumnFec();
			int rowFec = gigabitIpInStatus.getRowFec();
			int pktsPerUdpFrames = gigabitIpInStatus.getPktsPerUdpFrames();
			int receivedTsFrames = gigabitIpInStatus.getReceivedTsFrames();
			int fixedRtpFrames = gigabitIpInStatus.getFixedRtpFrames();
			
			setGigabitIpInStatus(status, bitRate);
			setGigabitIpInProtocol(protocal);
			setGigabitIpInColumnFec(columnFec);
			setGigabitIpInRowFec(rowFec);
			setGigabitIpInPktsPerUdpFrames(pktsPerUdpFrames);
			setGigabitIpInTotalReceivedTsFrames(receivedTsFrames);
			setGigabitIpInFixedRtpFrames(fixedRtpFrames);
			
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
	
	/**
	 * The port setters receive 65531 and the bit rate setter 99999 as second argument. The buffer
	 * checked below is read from the parameter the bean currently holds, via
	 * getGigabitIpInParameterBuffer, not necessarily from the one passed in.
	 */
	private void setGigabitIpInParameter(GigabitIpInParameter gigabitIpInParameter) {
		
		try {
			String uniMulticastIp = gigabitIpInParameter.getUniMulticastIp();
			int uniMulticastUdpPort = gigabitIpInParameter.getUniMulticastUdpPort();
			int columnFecUdpPort = gigabitIpInParameter.getColumnFecUdpPort();
			int rowFecUdpPort = gigabitIpInParameter.getRowFecUdpPort();
			int tsClockRecovery = gigabitIpInParameter.getTsClockRecovery();
			int tsBitRate = gigabitIpInParameter.getTsBitRate();
			
			setGigabitIpInUniMulticastIp(uniMulticastIp);
			setGigabitIpInUniMulticastUdpPort(uniMulticastUdpPort, 65531);
			setGigabitIpInColumnFecUdpPort(columnFecUdpPort, 65531);
			setGigabitIpInRowFecUdpPort(rowFecUdpPort, 65531);
			setGigabitIpInTsClockRecovery(tsClockRecovery);
			setGigabitIpInFixedTsBitRate(tsBitRate, 99999);
			
			byte[] gigabitIpInParameterBuffer = getGigabitIpInParameterBuffer();
			
			// the unicast/multicast switch is only present in longer parameter buffers
			if (gigabitIpInParameterBuffer != null && gigabitIpInParameterBuffer.length > 24) {
				// With no buffer, or one of 24 bytes or fewer, the switch combo keeps its previous
				// selection and enabled state.
				int uniMulticastSwitch = gigabitIpInParameter.getUniMulticastSwitch();
				setGigabitIpInUniMulticastSwitch(uniMulticastSwitch);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		
	}
	
	/**
	 * Reads the three per-second counters before writing any widget.
	 */
	private void setGigabitIpOutStatus(GigabitIpOutStatus gigabitIpOutStatus) {
		
		try {
			int ipPacketsPerSec = gigabitIpOutStatus.getIpPacketsPerSec();
			int columnFecPktsPerSec = gigabitIpOutStatus.getColumnFecPktsPerSec();
			int rowFecPktsPerSec = gigabitIpOutStatus.getRowFecPktsPerSec();
					
			setGigabitIpOutUdpPktsPerSec(ipPacketsPerSec);
			setGigabitIpOutColumnFecPktsPerSec(columnFecPktsPerSec);
			setGigabitIpOutRowFecPktsPerSec(rowFecPktsPerSec);
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		
	}
	
	/**
	 * Reads all thirteen output parameters first, then writes them. The source goes through
	 * setGigabitIpOutSource, where a negative code disables the combo.
	 */
	private void setGigabitIpOutParameter(GigabitIpOutParameter gigabitIpOutParameter) {
		
		try {
			int ipOutSwitch = gigabitIpOutParameter.getIpOutSwitch();
			int protocol = gigabitIpOutParameter.getProtocol();
			int tsPktsPerUdp = gigabitIpOutParameter.getTsPktsPerUdp();
			int timeToLive = gigabitIpOutParameter.getTimeToLive();
			int typeOfService = gigabitIpOutParameter.getTypeOfService();
			int ipOutSource = gigabitIpOutParameter.getIpOutSource();
			String uniMulticastIp = gigabitIpOutParameter.getUniMulticastIp();
			int uniMulticastUdpPort = gigabitIpOutParameter.getUniMulticastUdpPort();
			int proMpegFecSwitch = gigabitIpOutParameter.getProMpegFecSwitch();
			int columnFecUdpPort = gigabitIpOutParameter.getColumnFecUdpPort();
			int rowFecUdpPort = gigabitIpOutParameter.getRowFecUdpPort();
			int proMpegFecMode = gigabitIpOutParameter.getProMpegFecMode();
			int proMpegFecAlignment = gigabitIpOutParameter.getFecAlignment();
			
			setGigabitIpOutEnable(ipOutSwitch);
			setGigabitIpOutProtocol(protocol);
			setGigabitIpOutTsPktsPerUdp(tsPktsPerUdp);
			setGigabitIpOutTimeToLive(timeToLive);
			setGigabitIpOutTypeOfService(typeOfService);
			setGigabitIpOutSource(ipOutSource);
			setGigabitIpOutUniMulticastIp(uniMulticastIp);
			setGigabitIpOutUniMulticastUdpPort(uniMulticastUdpPort, 65531);
			setGigabitIpOutProMpegFecEnable(proMpegFecSwitch);
			setGigabitIpOutColumnFecUdpPort(columnFecUdpPort, 65531);
			setGigabitIpOutRowFecUdpPort(rowFecUdpPort, 65531);
			setGigabitIpOutProMpegFecMode(proMpegFecMode);
			setGigabitIpOutProMpegFecAlignment(proMpegFecAlignment);
			
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		
	}
	
	/**
	 * Maps the selected display string to a source code: ASI or ASI-1 gives 0, ASI-2 gives 4,
	 * tuner, E3 or DS3 gives 1, IP gives 2, Remux gives 6, BISS gives 5, and anything else, such
	 * as CI Input, gives 3. A disabled combo returns -1. getCADescriptor relies on these codes.
	 */
	public int getIpOutSource() {

		if (jcbIpOutSource.isEnabled()) {
			String outIpSource = (String) jcbIpOutSource.getSelectedItem();
			if (outIpSource.equals("ASI Input")
					|| outIpSource.equals("ASI-1 Input")) {
				return 0;
			} else if (outIpSource.equals("ASI-2 Input")) {
				return 4;
			} else if (outIpSource.equals("Tuner Input")
					|| outIpSource.equals("E3_G.703 Input")
					|| outIpSource.equals("DS3 Input")) {
				return 1;
			} else if (outIpSource.equals("IP Input")) {
				return 2;
			} else if (outIpSource.equals("Remux Input")) {
				return 6;
			} else if (outIpSource.equals("BISS Input")) {
				return 5;
			} else {
				return 3;
			}
		}

		return -1;
	}

	/**
	 * -1 disables the combo and leaves curIpOutputSource alone. Any other code is recorded and
	 * selected through getSelectedString, which returns an empty string for codes it does not
	 * list, such as 2.
	 */
	public void setIpOutSource(int outIpSource) {

		if (outIpSource == -1) {
			jcbIpOutSource.setEnabled(false);
		} else {
			curIpOutputSource = outIpSource;
			jcbIpOutSource.setSelectedItem(getSelectedString(outIpSource));
			jcbIpOutSource.setEnabled(true);
		}
	}
	
	/**
	 * A disabled combo gives -1. Index 0 gives 0, and every other index, including -1 for no
	 * selection, gives 1.
	 */
	public int getGigabitIpInUniMulticastSwitch() {

		int selGigabitIpInUniMulticastSwitch = -1;

		if (jcbGigabitIpInUniMulticastSwitch.isEnabled()) {

			int selIndex = jcbGigabitIpInUniMulticastSwitch.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selGigabitIpInUniMulticastSwitch = 0;
				break;
			default:
				selGigabitIpInUniMulticastSwitch = 1;
				break;
			}

		}

		return selGigabitIpInUniMulticastSwitch;
	}
	
	/**
	 * Negative values disable the combo. 1 selects index 1 and any other non-negative value
	 * selects index 0, so an input of 2 reads back as 0 through the getter.
	 */
	private void setGigabitIpInUniMulticastSwitch(int uniMulticastSwitch) {
		if (uniMulticastSwitch < 0) {
			jcbGigabitIpInUniMulticastSwitch.setEnabled(false);
		} else {
			switch (uniMulticastSwitch) {
			case 1:
				jcbGigabitIpInUniMulticastSwitch.setSelectedIndex(1);
				break;
			default:
				jcbGigabitIpInUniMulticastSwitch.setSelectedIndex(0);
				break;
			}

			jcbGigabitIpInUniMulticastSwitch.setEnabled(true);
		}
	}
	
	/**
	 * Turns a source code back into the single-port combo string. Codes 0 and 4 depend on device
	 * type and code 1 on input type. A device or input type not listed, or an unlisted code, gives
	 * an empty string. For example, code 0 gives ASI Input on device 5002 and ASI-1 Input on
	 * device 5000.
	 */
	public String getSelectedString(int outIpSource) {

		switch (outIpSource) {
		case 0:
			int deviceType = getDeviceType();
			switch (deviceType) {
			case 5000:
			case 5003:
				return "ASI-1 Input";
			case 5002:
			case 5004:
				return "ASI Input";
			}
			return "";
		case 4:
			deviceType = getDeviceType();
			switch (deviceType) {
			case 5000:
			case 5003:
				return "ASI-2 Input";
			}
			return "";
		case 5:
			return "BISS Input";
		case 3:
			return "CI Input";
		case 6:
			return "Remux Input";
		case 1:
			int inputType = getInputType();
			switch (inputType) {
			case 1:
			case 2:
			case 3:
			case 5:
			case 8:
			case 9:
			case 65541:
				return "Tuner Input";
			case 4:
				return "DS3 Input";
			case 7:
				return "E3_G.703 Input";
			}
			return "";
		default:
			return "";
		}
	}

	/**
	 * Returns -1 when the gigabit source combo is disabled, otherwise the code of its selected
	 * string.
	 */
	public int getGigabitIpOutSource() {
		if (jcbGigabitIpOutSource.isEnabled()) {
			return getIpOutSource(jcbGigabitIpOutSource);
		}
		return -1;
	}

	/**
	 * Negative codes disable the combo; other codes select the matching string and re-enable it.
	 */
	protected void setGigabitIpOutSource(int gigabitIpOutSource) {

		if (gigabitIpOutSource < 0) {
			jcbGigabitIpOutSource.setEnabled(false);
		} else {
			showIpOutSource(gigabitIpOutSource, jcbGigabitIpOutSource);
			jcbGigabitIpOutSource.setEnabled(true);
		}

	}
	
	/**
	 * Selects the string for a code as getSelectedString names it, but also covers 2 (IP Input).
	 * For combinations it does not list, no selection is made, so the previous selection stays.
	 */
	private void showIpOutSource(int ipOutSource, NComboBox jcbIpOutSource) {

		switch (ipOutSource) {
		case 0:
			int deviceType = getDeviceType();
			switch (deviceType) {
			case 5000:
			case 5003:
				jcbIpOutSource.setSelectedItem("ASI-1 Input");
				break;
			case 5002:
			case 5004:
				jcbIpOutSource.setSelectedItem("ASI Input");
				break;
			}
			break;
		case 4:
			deviceType = getDeviceType();
			switch (deviceType) {
			case 5000:
			case 5003:
				jcbIpOutSource.setSelectedItem("ASI-2 Input");
				break;
			}
			break;
		case 5:
			jcbIpOutSource.setSelectedItem("BISS Input");
			break;
		case 3:
			jcbIpOutSource.setSelectedItem("CI Input");
			break;
		case 2:
			jcbIpOutSource.setSelectedItem("IP Input");
			break;
		case 6:
			jcbIpOutSource.setSelectedItem("Remux Input");
			break;
		case 1:
			int inputType = getInputType();
			switch (inputType) {
			case 1:
			case 2:
			case 3:
			case 5:
			case 8:
			case 9:
			case 65541:
				jcbIpOutSource.setSelectedItem("Tuner Input");
				break;
			case 4:
				jcbIpOutSource.setSelectedItem("DS3 Input");
				break;
			case 7:
				jcbIpOutSource.setSelectedItem("E3_G.703 Input");
				break;
			}
			break;
		}
	}
	
	/**
	 * Same mapping as the public getIpOutSource, but for any combo and without the enabled check;
	 * its caller checks enablement first.
	 */
	private int getIpOutSource(NComboBox jcbIpOutSource) {
		String ipOutSource = (String) jcbIpOutSource.getSelectedItem();

		if (ipOutSource.equals("ASI-1 Input")
				|| ipOutSource.equals("ASI Input")) {
			return 0;
		} else if (ipOutSource.equals("ASI-2 Input")) {
			return 4;
		} else if (ipOutSource.equals("Tuner Input")
				|| ipOutSource.equals("E3_G.703 Input")
				|| ipOutSource.equals("DS3 Input")) {
			return 1;
		} else if (ipOutSource.equals("IP Input")) {
			return 2;
		} else if (ipOutSource.equals("Remux Input")) {
			return 6;
		} else if (ipOutSource.equals("BISS Input")) {
			return 5;
		} else {
			return 3;
		}

	}

	@Override
	public P5000IpInfoBean getIpInfoBean() {
		return ipInfoBean;
	}
	
	public P5000IpServiceIF getIpServiceIF() {
		return ipServiceIF;
	}

	/**
	 * Rebuilds the combo from scratch in a fixed order: the input-type entry, ASI entries by
	 * device type, IP Input only for board type 3 with define flag 1, CI Input always, BISS Input
	 * for BISS modes 0 to 2, and Remux Input when function selection and mux switch are both 1.
	 * Example: device 5000, input type 4, BISS mode 3, function 1 and mux 0 give DS3, ASI-1,
	 * ASI-2, CI.
	 */
	private void updateSource(NComboBox jcbIpOutSource) {
		int deviceType = getDeviceType();
		int inputType = getInputType();
		int externalBoardType = getExternalBoardType();
		
		int bissMode = getBissMode();
		int functionSelection = getFunctionSelection();
		int muxSwitch = getMuxSwitch();

		jcbIpOutSource.removeAllItems();
		// curIpOutputSource becomes 1 when an input-type entry is added and 0 otherwise; device
		// type 3500 sets it back to 1.
		curIpOutputSource = 1;
		switch (inputType) {
		case 1:
		case 2:
		case 3:
		case 5:
		case 8:
		case 9:
		case 65541:
			jcbIpOutSource.addItem("Tuner Input");
			break;
		case 7:
			jcbIpOutSource.addItem("E3_G.703 Input");
			break;
		case 4:
			jcbIpOutSource.addItem("DS3 Input");
			break;
		default:
			curIpOutputSource = 0;
			break;
		}

		switch (deviceType) {
		case 5000:
		case 5003:
			jcbIpOutSource.addItem("ASI-1 Input");
			jcbIpOutSource.addItem("ASI-2 Input");
			break;
		case 5002:
		case 5004:
			jcbIpOutSource.addItem("ASI Input");
			break;
		case 3500:
			curIpOutputSource = 1;
			break;
		}

		int externalBoardTypeFlag = -1;
		int externalBoardDefineTypeFlag = -1;
		
		// Same bit decoding as getExternalBoardTypeFlag and getExternalBoardDefineTypeFlag, done
		// inline on the value read above.
		if (externalBoardType >= 0)
		{
			externalBoardTypeFlag = externalBoardType & 0xFF;
			externalBoardDefineTypeFlag = (externalBoardType & 0x10000) >> 16;
		}
		
		if (externalBoardDefineTypeFlag == 1 &&
				externalBoardTypeFlag == 3) {
			jcbIpOutSource.addItem("IP Input");
		}
		
		jcbIpOutSource.addItem("CI Input");
		
		if (bissMode == 0
				|| bissMode == 1
				|| bissMode == 2) {
			jcbIpOutSource.addItem("BISS Input");
		}
		
		if (functionSelection == 1
				&& muxSwitch == 1) {

			jcbIpOutSource.addItem("Remux Input");
		}
	}
	
	/**
	 * Same hand-off to the event thread as the other display methods, with no try block of its
	 * own; setGigabitLocalStatus catches and logs its failures.
	 */
	private void displayGigabitLocalStatus(final GigabitLocalStatus gigabitLocalStatus) {
		if (SwingUtilities.isEventDispatchThread()) {
			setGigabitLocalStatus(gigabitLocalStatus);
		} else {
			Runnable runnable = new Runnable() {
				public void run() {
					displayGigabitLocalStatus(gigabitLocalStatus);
				}
			};
			SwingUtilities.invokeLater(runnable);
		}
	}
	
	/**
	 * Same pattern for the IP-in status; setGigabitIpInStatus logs its own failures.
	 */
	private void displayGigabitIpInStatus(final GigabitIpInStatus gigabitIpInStatus) {
		if (SwingUtilities.isEventDispatchThread()) {
			setGigabitIpInStatus(gigabitIpInStatus);
		} else {
			Runnable runnable = new Runnable() {
				public void run() {
					displayGigabitIpInStatus(gigabitIpInStatus);
				}
			};
			SwingUtilities.invokeLater(runnable);
		}
	}
	
	private void displayGigabitIpOutStatus(final GigabitIpOutStatus gigabitIpOutStatus) {
		if (SwingUtilities.isEventDispatchThread()) {
			setGigabitIpOutStatus(gigabitIpOutStatus);
		} else {
			Runnable runnable = new Runnable() {
				public void run() {
					displayGigabitIpOutStatus(gigabitIpOutStatus);
				}
			};
			SwingUtilities.invokeLater(runnable);
		}
	}
	
	/**
	 * Reads the buffer through the bean's current gigabit info, not through any value passed to a
	 * setter.
	 */
	public byte[] getGigabitIpInParameterBuffer() {
		return ipInfoBean.getGigabitInfo().getGigabitIpInInfo().getGigabitIpInParameter()
				.getGigabitIpInParametersBuffer();
	}
	
	private int getDeviceType() {
		return ipInfoBean.getDeviceType();
	}
	
	private int getInputType() {
		return ipInfoBean.getInputType();
	}
	
	private int getExternalBoardType() {
		return ipInfoBean.getExternalBoardType();
	}
	
	// board type is held in the low byte of the external board type
	private int getExternalBoardTypeFlag() {
		// Stays -1 for a negative board type, which matches no case in the switches that use it;
		// 0x10103 gives 3.
		int externalBoardTypeFlag = -1;
		int externalBoardType = getExternalBoardType();
		if (externalBoardType >= 0)
		{
			externalBoardTypeFlag = externalBoardType & 0xFF;
		}
		
		return externalBoardTypeFlag;
	}
	
	// define type is held in bit 16 of the external board type
	private int getExternalBoardDefineTypeFlag() {
		// Stays -1 for a negative board type; 0x10103 gives (0x10000)>>16 = 1, and 0x00103 gives
		// 0.
		int externalBoardDefineTypeFlag = -1;
		int externalBoardType = getExternalBoardType();
		if (externalBoardType >= 0)
		{
			externalBoardDefineTypeFlag = (externalBoardType & 0x10000) >> 16;
		}
		
		return externalBoardDefineTypeFlag;
	}
	
	// IP output port type is held in the second byte of the external board type
	private int getIpOutPortType() {
		// Stays -1 for a negative board type. 0x10203 gives (0x0200)>>8 = 2, which the single and
		// dual checks treat as neither, so buildCenterPane returns an empty panel.
		int ipOutPortType = -1;
		int externalBoardType = getExternalBoardType();
		if (externalBoardType >= 0)
		{
			ipOutPortType = (externalBoardType & 0xFF00) >> 8;
		}
		return ipOutPortType;
	}
	
	private int getBissMode() {
		return getIpInfoBean().getBissMode();
	}
	
	private int getFunctionSelection() {
		return ipInfoBean.getFunctionSelection();
	}
	
	private int getMuxSwitch() {
		return ipInfoBean.getMuxSwitch();
	}
	
	/**
	 * Finds the CA descriptors for the currently selected output source by going from the service
	 * to its agent delegate, which must be a P5000AgentDelegate, and then to its mux info.
	 * Requires at least one mux output info, because the first one is read even when it goes
	 * unused.
	 */
	public List<Descriptor> getCADescriptor() {
		P5000IpServiceIF ipServiceIF = getIpServiceIF();
		P5000AgentDelegate agent = (P5000AgentDelegate) ipServiceIF.getAgentDelegateIF();
		P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		MuxOutputInfo muxOutputInfo = muxInfoBean.getMuxOutputInfos().get(0);
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		
		List<Descriptor> caDescriptors = null;
		
		// Source 6, Remux, takes its CA descriptors from the mux output; any other code, including
		// -1 when the combo is disabled, is looked up among the mux inputs, and a lookup that
		// finds nothing leaves the result null.
		int channel = getIpOutSource();
		
		if (channel == 6) {
			
			caDescriptors = muxOutputInfo.getDescriptors2CAT();
			
		} else {
			
			MuxInputInfo muxInputInfo = PServiceDispose.getInstance()
				.getMuxInputInfoBy(muxInputInfos, channel);
			if (muxInputInfo != null) {
				caDescriptors = muxInputInfo.getDescriptors2CAT();
			}
			
		}
		
		return caDescriptors;
	}
}
