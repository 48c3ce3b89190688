package com.cysavo.app.content.agent3000MX.contentui;

import com.cysavo.app.content.agent3000MX.contentmodel.MX1400IpInfoBean;
import com.cysavo.app.content.agent3000MX.contentmodel.MX3000MuxInfoBean;
import com.cysavo.app.content.agent3000MX.contentmodel.MX3000StatusInfoBean;
import com.cysavo.app.content.agent3000MX.contentui.listener.StatusInfoHandle;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX3000AgentDelegateServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.ASIInputStatusInfo;
import com.cysavo.content.beans.params.GigabitInfo;
import com.cysavo.content.beans.params.GigabitIpInInfo;
import com.cysavo.content.beans.params.GigabitIpInStatus;
import com.cysavo.content.beans.params.GigabitIpOutInfo;
import com.cysavo.content.beans.params.GigabitIpOutStatus;
import com.cysavo.content.beans.params.GigabitLocalInfo;
import com.cysavo.content.beans.params.GigabitLocalStatus;
import com.cysavo.content.device.ui.InputStatusPane;
import com.cysavo.content.device.ui.MXStatusInfoPane;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * UI containing the information about the status of the MX3000.
 * This contains these main divisions:
 * <ul>
 * <li>A toolbar for updating the status manually.</li>
 * <li>UI for displaying the status of the ASI inputs</li>
 * <li>UI for displaying the status of the Gigabit IP ports, depending on the device type</li>
 * <li>UI for displaying the status of the Remux.</li>
 * </ul>
 * This also uses an instance of the {@link MX3000StatusInfoBean} class
 * to read from and update the display.
 */
public class MX3000StatusInfoPane extends MXStatusInfoPane {
	/**
	 * Keeps the compiler happy!
	 */
	private static final long serialVersionUID = 1L;
	
	//text fields
	/**
	 * Text field for displaying the valid bit rate for the Remux.
	 */
	private NTextField jtfOutValidBitRate;
	
	/**
	 * UI for displaying the status for the Gigabit IP IO ports if any.
	 * Initialized based on the input channel setting of the MX3000.
	 */
	private GigabitIpStatusInfoPane gigabitIpStatusInfoPane;

	/**
	 * The reference to the {@link com.pc.common.ui.NPanel} that holds 
	 * the UI representing the real time statuses for the ASI input
	 * streams.
	 */
	 private NPanel asiInputStatusPane;
	// end Components
	
	private MX3000StatusInfoBean statusInfoBean;
	
	private MX1400IpInfoBean ipInfoBean;
	
	private MX3000MuxInfoBean muxInfoBean;
	
	/**
	 * The reference to the {@link MX3000AgentDelegateServiceIF} for handling server side calls.
	 */
	private MX3000AgentDelegateServiceIF agentServiceIF;
	
	private StatusInfoHandle statusInfoHandle;

	/**
	 * Constructor.
	 */
	public MX3000StatusInfoPane() {
	}
	
	/**
	 * Convenience constructor taking references to the 
	 * {@link MX3000StatusInfoBean},
	 * {@link MX1400IpInfoBean},
	 * {@link MX3000MuxInfoBean} and the
	 * {@link com.cysavo.app.content.agent3000MX.service.interfaces.MX3000AgentDelegateServiceIF} beans.
	 * 
	 * @param	agent3000MXStatusInfoBean	Reference to the  {@link MX3000StatusInfoBean}
	 * 										that this UI represents.
	 * @param	agent3000MXIpInfoBean	Reference to the  {@link MX1400IpInfoBean}
	 * 										that this UI represents.
	 * @param	agent3000MXMuxInfoBean	Reference to the  {@link MX3000MuxInfoBean}
	 * 										that this UI represents.
	 * @param 	agentServiceIF			Reference to the {@link com.cysavo.app.content.agent3000MX.service.interfaces.MX3000AgentDelegateServiceIF}
	 * 										for handling actual server side execution.
	 */
	public MX3000StatusInfoPane(MX3000StatusInfoBean agent3000MXStatusInfoBean, MX1400IpInfoBean agent3000MXIpInfoBean,
			MX3000MuxInfoBean agent3000MXMuxInfoBean, MX3000AgentDelegateServiceIF agentServiceIF) {
		// The beans must be assigned before buildUI, because buildUI reads the device type and
		// channel setting from statusInfoBean. Listeners are added before the first display so
		// that no later bean change is missed.
		this();
		this.statusInfoBean = agent3000MXStatusInfoBean;
		this.ipInfoBean = agent3000MXIpInfoBean;
		this.muxInfoBean = agent3000MXMuxInfoBean;
		this.agentServiceIF = agentServiceIF;
		// agentServiceIF must not be null, since its base service is read here at once.
		this.baseServiceIF = agentServiceIF.getBaseServiceIF();
		this.buildUI();
		this.initListener();
		this.displayValues();
	}
	
	/**
	 * Adds listeners to the beans.
	 */
	private void initListener() {
		try {
			statusInfoBean.addPropertyChangeListener(this);
			
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			for(MuxOutputInfo muxOutputInfo : muxOutputInfos){
				MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
				/**
				 * Priori ensures that the listener added is the only listener.
				 */
				muxOutChnParameterInfo.removeAllPropertyChangeListener();
				muxOutChnParameterInfo.addPropertyChangeListener(this);
			}
			
			int deviceType = this.getDeviceType();
			//add listener for gigabit ip output and input port status info.
			switch (deviceType) {
			case 2301:
				GigabitInfo gigabitInfo = ipInfoBean.getGigabitInfo();
				GigabitLocalInfo gigabitLocalInfo = gigabitInfo.getGigabitLocalInfo();
				GigabitIpOutInfo gigabitIpOutInfo = gigabitInfo.getGigabitIpOutInfo();
				/**
				 * Priori ensures that the listener added is the only listener.
				 */
				gigabitLocalInfo.removeAllPropertyChangeListeners();
				gigabitIpOutInfo.removeAllPropertyChangeListeners();
				gigabitLocalInfo.addPropertyChangeListener(this);
				gigabitIpOutInfo.addPropertyChangeListener(this);
				
				int chSetting = this.getInputChannelSetting();
				switch (chSetting) {
				case 1:
					// The IP input status is only wired when the input channel setting is 1;
					// updateGigabitStatusUIBy rewires it when the setting changes later.
					GigabitIpInInfo gigabitIpInputInfo = gigabitInfo.getGigabitIpInInfo();
					gigabitIpInputInfo.removeAllPropertyChangeListeners();
					gigabitIpInputInfo.addPropertyChangeListener(this);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			// The handle is created after the listeners, and actionPerformed relies on it being
			// non-null until destroy clears it.
			statusInfoHandle = new StatusInfoHandle(this);
			jbQuery.addActionListener(this);
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Displays the initial values of the beans.
	 */
	private void displayValues() {
		if(statusInfoBean == null){
			return;
		}
		try {
			List<ASIInputStatusInfo> asiInputStatusInfos = statusInfoBean.getAsiInputStatusInfos();
			this.displayASIInputStatusInfo(asiInputStatusInfos);
			
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			// Only the first mux output is shown; an empty list throws here, and the exception is
			// caught below, so the gigabit status is then not displayed either.
			MuxOutputInfo muxOutputInfo = muxOutputInfos.get(0);
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			int validBitRate = muxOutChnParameterInfo.getValidBitRate();
			this.displayRemuxOutputValidBitRate(validBitRate);
			int deviceType = this.getDeviceType();
			
			switch (deviceType) {
			case 2301:
				GigabitInfo gigabitInfo = ipInfoBean.getGigabitInfo();
				this.displayGigabitStatusInfo(gigabitInfo);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*-------------UI Construction started------------ */
	/**
	 * Constructs the UI for this panel.
	 */
	protected void buildUI() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		c.insets = new Insets(1, 1, 1, 1);
		c.fill = GridBagConstraints.HORIZONTAL;
		int gridy = 0;
		
		NPanel queryPane = buildManualQueryPane();
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(queryPane, c);
		gridy++;
		
		asiInputStatusPane = this.buildASIInputStatusPane();
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(asiInputStatusPane, c);
		gridy++;

		int deviceType = this.getDeviceType();
		//add the gigabit ip port status display.
		switch (deviceType) {
		case 2301:
			int chSetting = this.getInputChannelSetting();
			// This pane exists only for device type 2301. Every gigabit display method
			// dereferences it, so gigabit events must only arrive for that device type.
			gigabitIpStatusInfoPane = new GigabitIpStatusInfoPane(chSetting);
			c.gridy = gridy;
			pane.add(gigabitIpStatusInfoPane, c);
			gridy++;
			break;
		default:
			break;
		}
		
		NPanel remuxStatusPane = buildRemuxStatusPane();
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(remuxStatusPane, c);
		gridy++;
		
		this.setLayout(new BorderLayout());
		this.add(pane, BorderLayout.CENTER);  
    	
    	Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Status Info"));
    	Border emptyBorder = BorderFactory.createEmptyBorder(2,2,2,2);
    	Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
    	this.setBorder(compoundBorder);
	}
	
	/**
	 * Builds the UI for allowing a manual update the status display.
	 * @return	{@link com.pc.common.ui.NPanel} with the UI for the
	 * 			manual query display.
	 */
	private NPanel buildManualQueryPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		jbQuery = new NButton(LanguageProSet.getInstance().getLanProperty("Query Manually"));
		jbQuery.setPreferredSize(new Dimension(180, 30));
		jbQuery.setActionCommand("moment");
		pane.add(jbQuery);
		
		Border titleBorder = BorderFactory.createTitledBorder("");
    	Border emptyBorder = BorderFactory.createEmptyBorder(1,1,1,1);
    	Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
    	pane.setBorder(compoundBorder);
		return pane;
	}
	
	/**
	 * Builds the UI for displaying the status of the ASI inputs.
	 * @return	{@link com.pc.common.ui.NPanel} with the UI for the
	 * 			status display.
	 */
	private NPanel buildASIInputStatusPane() {
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		// The grid holds 4 rows of 2, which is room for eight ASI inputs.
		pane.setLayout(new GridLayout(4, 2, 15, 0));
		int count = 0;	
		int deviceType = this.getDeviceType();
		switch (deviceType) {
		case 2301:
			// For type 2301, setting 1 gives 7 ASI inputs (ASI-1 to ASI-7) and any other setting
			// gives 8. Type 2222 always has 8, and any other type has none.
			int chSetting = statusInfoBean.getInputChannelSetting();
			switch (chSetting) {
			case 1:
				count = 7;
				break;
			default:
				count = 8;
				break;
			}
			break;
		case 2222:
			count = 8;
			break;
		default:
			break;
		}
		for (int i = 0; i < count; i++) {
			// The same builder is reused, so it is cleared before each label is built.
			sb.delete(0, sb.length());
			sb.append("ASI-");
			sb.append((i + 1));
			sb.trimToSize();
			// The flag is the zero-based index, while the label is one-based, so flag 0 is shown
			// as ASI-1. getASIInputStatusPane looks panes up by this flag.
			InputStatusPane inputStatusPane = new InputStatusPane(sb.toString(), 0, i);
			pane.add(inputStatusPane);
		}
		return pane;
	}
	
	private NPanel buildRemuxStatusPane() {
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		sb.append("Valid Bit Rate");
		sb.append("(Kb/s)");
		sb.trimToSize();
		NLabel jlOutValidBitRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlOutValidBitRate.setPreferredSize(new Dimension(230, 20));
		pane.add(jlOutValidBitRate);
		
		sb.delete(0, sb.length());
		jtfOutValidBitRate = new NTextField();
		jtfOutValidBitRate.setPreferredSize(new Dimension(110, 20));
		jtfOutValidBitRate.setEditable(false);
		pane.add(jtfOutValidBitRate);
		
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("Remux Status"));
		Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBorder);
		pane.setBorder(compoundBorder);
		return pane;
	}
	/*-------------UI Construction ended------------ */
	
	/**
	 * Implementation specific for the MX3000 for the clicking of the
	 * jbQuery button.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o == jbQuery) {
			statusInfoHandle.getStatusAction();
		}
	}
	
	/**
	 * Responds to changes in property bound components of the 
	 * beans. Called by the bean that has changed property to
	 * notify the listeners.
	 * @param	e The event that has been triggered. This contains
	 * 				the reference to the event and hence the bean. 
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e){
		Object o = e.getSource();
		String propertyName = e.getPropertyName();
		Object newValue = e.getNewValue();
		
		// Events that have no source or no property name are ignored.
		if (o == null || propertyName == null){
            return;
        }
		
		if (o instanceof MX3000StatusInfoBean) {
        	/**
        	 * Information related to the status of the MX3000 device changed.
        	 */
        	if ("asiInputStatusInfo".equals(propertyName)) {
        		// The cast is unchecked; the bean is expected to fire this property with a list of
        		// ASIInputStatusInfo.
        		List<ASIInputStatusInfo> asiInStateInfos = (List<ASIInputStatusInfo>)newValue;
				this.displayASIInputStatusInfo(asiInStateInfos);
			} else if("inputChannelSetting".equals(propertyName)) {
				Integer inputChannelSetting = (Integer)newValue;
				// The update is passed on to the ASI grid and the gigabit pane. A null new value
				// would throw on unboxing.
				this.updateStatusUIBy(inputChannelSetting.intValue());
			}
		} 
		else if(o instanceof MuxOutChnParameterInfo){
			/**
        	 * Bitrate of the output stream changes here.
        	 */
			if ("muxOutputValidBitRate".equals(propertyName)) {
				Integer outValidBitRate = (Integer)newValue;
				this.displayRemuxOutputValidBitRate(outValidBitRate.intValue());
			}
        } else if(o instanceof GigabitLocalInfo){
        	if("gigabitLocalStatusInfo".equals(propertyName)){
				GigabitLocalStatus localStatusInfo = (GigabitLocalStatus)newValue;
				this.displayGigabitLocalStatusInfo(localStatusInfo);
        	}
        } else if(o instanceof GigabitIpOutInfo){
        	if("gigabitIpOutStatusInfo".equals(propertyName)){
        		GigabitIpOutStatus ipOutStatusInfo = (GigabitIpOutStatus)newValue;
        		this.displayGigabitIpOutStatusInfo(ipOutStatusInfo);
        	}
        } else if(o instanceof GigabitIpInInfo){
        	if("gigabitIpInStatusInfo".equals(propertyName)){
        		GigabitIpInStatus gigabitIpInputStatus = (GigabitIpInStatus)newValue;
        		this.displayGigabitIpInputStatus(gigabitIpInputStatus);
        	}
        }
	}
	
	
	/**
	 * Displays the status of the input streams based on the ASI inputs
	 * collected from the server.
	 * @param asiInputStatusInfos List holding the collected {@link ASIInputStatusInfo} 
	 * 								instances for ASI inputs.
	 */
	private void displayASIInputStatusInfo(
			List<ASIInputStatusInfo> asiInputStatusInfos) {
		// The list size is not checked against the panes. An index with no pane is skipped in
		// setASIInputStatus2UI, because the lookup then returns null.
		int count = asiInputStatusInfos.size();
		for (int i = 0; i < count; i++) {
			ASIInputStatusInfo asiInputStatusInfo = asiInputStatusInfos.get(i);
			InputStatusPane inputStatusPane = this.getASIInputStatusPane(i);
			this.displayASIInputStatus2UI(asiInputStatusInfo, inputStatusPane);
		}
	}
	
	/**
	 * Template method for displaying of the status of the ASI
	 * inputs.
	 * @param	asiInputStatusInfo Bean holding the status of the particular 
	 * 								ASI input.
	 * @param	inputStatusPane	UI holding the components for displaying
	 * 							the ASI input status.
	 */
	private void displayASIInputStatus2UI(final ASIInputStatusInfo asiInputStatusInfo, final InputStatusPane inputStatusPane) {
		try {
			// Swing components must be changed on the event dispatch thread. Calls from any other
			// thread are re-posted there through invokeLater, and the same method then runs again
			// on that thread and takes the first branch.
			if (SwingUtilities.isEventDispatchThread()) {
				this.setASIInputStatus2UI(asiInputStatusInfo, inputStatusPane);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayASIInputStatus2UI(asiInputStatusInfo, inputStatusPane);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Calls the method in the UI component for displaying
	 * of detailed status of the input.
	 * @param	asiInputStatusInfo Bean holding the status of the particular 
	 * 								ASI input.
	 * @param	inputStatusPane	UI holding the components for displaying
	 * 							the ASI input status.
	 */
	private void setASIInputStatus2UI(ASIInputStatusInfo asiInputStatusInfo, InputStatusPane inputStatusPane) {
		if (inputStatusPane != null) {
			// The bean is read only when a pane exists, so the bean itself must not be null.
			int lock = asiInputStatusInfo.getLock();
			this.setLock(lock, inputStatusPane);
			//asi chart data is maintained within the ASIInputStatusInfo bean
			//hence no need for separate underlying bean for bitrate data
			this.setASIChart(asiInputStatusInfo, inputStatusPane);
		}
	}
	
	/**
	 * Delegates displaying of the Gigabit Ethernet ports statuses.
	 * @param gigabitInfo	Bean holding the Gigabit Ethernet ports statuses.
	 */
	private void displayGigabitStatusInfo(GigabitInfo gigabitInfo) {
		GigabitLocalInfo gigabitLocalInfo =  gigabitInfo.getGigabitLocalInfo();
		GigabitIpOutInfo gigabitIpOutInfo = gigabitInfo.getGigabitIpOutInfo();

		
		GigabitLocalStatus gigabitLocalStatus = gigabitLocalInfo.getGigabitLocalStatus();
		GigabitIpOutStatus gigabitIpOutStatus = gigabitIpOutInfo.getGigabitIpOutStatus();
		
		this.displayGigabitLocalStatusInfo(gigabitLocalStatus);
		this.displayGigabitIpOutStatusInfo(gigabitIpOutStatus);
		
		// The IP input status is displayed only when the input channel setting is 1, matching the
		// listener wiring in initListener.
		int chSetting = this.getInputChannelSetting();
		switch (chSetting) {
		case 1:
			GigabitIpInInfo gigabitIpInputInfo = gigabitInfo.getGigabitIpInInfo();
			GigabitIpInStatus gigabitIpInputStatus = gigabitIpInputInfo
					.getGigabitIpInStatus();
			this.displayGigabitIpInputStatus(gigabitIpInputStatus);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Delegates displaying of the Gigabit Ethernet IP IO port's local
	 * port status.
	 * @param localStatusInfo Bean holding the status of the local 
	 * 							port of the Gigabit Ethernet port.
	 */
	private void displayGigabitLocalStatusInfo(GigabitLocalStatus localStatusInfo) {
		gigabitIpStatusInfoPane.displayGigabitLocalStatus(localStatusInfo);
	}
	
	/**
	 * Delegates displaying of the Gigabit Ethernet IP IO port's IP output
	 * port status.
	 * @param ipOutStatusInfo Bean holding the status of the IP output  
	 * 							port of the Gigabit Ethernet port.
	 */
	private void displayGigabitIpOutStatusInfo(GigabitIpOutStatus ipOutStatusInfo) {
		gigabitIpStatusInfoPane.displayGigabitIpOutStatus(ipOutStatusInfo);
	}
	
	/**
	 * Delegates displaying of the Gigabit Ethernet IP IO port's IP input
	 * port status.
	 * @param gigabitIpInputStatus Bean holding the status of the IP input  
	 * 							port of the Gigabit Ethernet port.
	 */
	private void displayGigabitIpInputStatus(GigabitIpInStatus gigabitIpInputStatus) {
		gigabitIpStatusInfoPane.displayGigabitIpInputStatus(gigabitIpInputStatus);
	}
	
	/**
	 * Updates all the UI componenets pertaining to the channel settings
	 * for the input streams as well as the Gigabit Ethernet IP IO port.
	 * @param inputChannelSetting	The new channel setting value for the
	 * 								input streams. All other values can be 
	 * 								derived based on this.
	 */
	private void updateStatusUIBy(int inputChannelSetting) {
		this.updateASIInputStatusUIBy(inputChannelSetting);
		this.updateGigabitStatusUIBy(inputChannelSetting);
	}
	
	/**
	 * Updates the ASI input display components. This removes the unwanted
	 * components from the UI depending on the new channel setting value.
	 * @param inputChannelSetting	The new channel setting value for the
	 * 								input streams.
	 */
	private void updateASIInputStatusUIBy(final int inputChannelSetting) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				this.updateASIInputStatusCompBy(inputChannelSetting);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						updateASIInputStatusUIBy(inputChannelSetting);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Updates the ASI input display components. This removes the unwanted
	 * components from the UI depending on the new channel setting value.
	 * @param inputChannelSetting	The new channel setting value for the
	 * 								input streams.
	 */
	private void updateASIInputStatusCompBy(int inputChannelSetting) {
		switch (inputChannelSetting) {
		case 1:
		case 0:
			switch (inputChannelSetting) {
			case 1:
				InputStatusPane inputStatusPane = this.getASIInputStatusPane(7);
				if(inputStatusPane != null){
					// With setting 1 the eighth ASI input (flag 7) is taken off the grid, leaving
					// the seven panes that buildASIInputStatusPane creates for the same setting.
					asiInputStatusPane.remove(inputStatusPane);
				}
				break;
			default:
				inputStatusPane = this.getASIInputStatusPane(7);
				if(inputStatusPane == null){
					inputStatusPane = new InputStatusPane("ASI-8", 0, 7);
					// A pane is added for flag 7 only when none exists, so repeated
					// channel-setting events never produce a second ASI-8 pane.
					asiInputStatusPane.add(inputStatusPane);
				}
				break;
			}
			// Removing or adding a child does not relayout the grid by itself; validate makes the
			// change visible. Any setting other than 0 or 1 falls through here and changes
			// nothing.
			asiInputStatusPane.validate();
		default:
			break;
		}
		
	}
	
	/**
	 * Updates the Gigabit Ethernet IP IO port display components. This removes the unwanted
	 * components from the UI depending on the new channel setting value.
	 * @param inputChannelSetting	The new channel setting value for the
	 * 								input streams.
	 */
	private void updateGigabitStatusUIBy(int inputChannelSetting) {
		int deviceType = this.getDeviceType();
		switch (deviceType) {
		case 2301:
			switch (inputChannelSetting) {
			case 1:
			case 0:
				GigabitInfo gigabitInfo = ipInfoBean.getGigabitInfo();
				GigabitIpInInfo gigabitIpInputInfo = gigabitInfo
						.getGigabitIpInInfo();
				/**
				 * Priori ensures that only this listener is the only listener.
				 */
				gigabitIpInputInfo.removeAllPropertyChangeListeners();
				switch (inputChannelSetting) {
				case 1:
					gigabitIpInputInfo.addPropertyChangeListener(this);
					break;
				default:
					break;
				}
				// The gigabit pane switches its own components to match, in step with the listener
				// change above.
				gigabitIpStatusInfoPane.displayUICompBy(inputChannelSetting);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns a particular ASI input display component 
	 * based on the given flag.
	 * @param flag	Notifies the current ASI input 
	 * 					component which is to be returned.
	 * @return	{@link com.cysavo.content.device.ui.InputStatusPane}
	 * 				representing the ASI inputs status display.
	 */
	private InputStatusPane getASIInputStatusPane(int flag) {
		// Panes are matched by their flag rather than by position, so the lookup still works after
		// flag 7 has been removed and re-added at the end of the grid. Returns null when no pane
		// carries the flag.
		int count = asiInputStatusPane.getComponentCount();
		for (int i = 0; i < count; i++) {
			 Component comp = asiInputStatusPane.getComponent(i);
			 if (comp instanceof InputStatusPane) {
				 InputStatusPane inputStatusPane = (InputStatusPane)comp;
				 if (inputStatusPane.getFlag() == flag) {
					 return inputStatusPane;
				 }
			}
		}
		return null;
	}
	
	/**
	 * Delegates the task of displaying of the output of the Remux
	 * based on the given value. The method calls the
	 * {@link MX3000StatusInfoPane#setRemuxOutputValidBitRate(int)} method to update
	 * the underlying UI 
	 * component.
	 * @param validBitRate	Notifies the current value of output bitrate of the remux. 
	 */
	private void displayRemuxOutputValidBitRate(final int validBitRate) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				this.setRemuxOutputValidBitRate(validBitRate);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayRemuxOutputValidBitRate(validBitRate);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the value of output of the Remux.
	 * @param	validBitRate	Notifies the current value of the remux.
	 */
	private void setRemuxOutputValidBitRate(int validBitRate) {
		// Negative bit rates are ignored, so the field keeps its last value.
		if(validBitRate < 0){
			return;
		}
		jtfOutValidBitRate.setText(String.valueOf(validBitRate));
	}
	
	/**
	 * Converts bitrate from bps to Kbps.
	 * @param	bitRate	Bitrate to be converted (bps).
	 * @return	Converted bitrate in Kbps.
	 */
	protected double convertBitRate(int bitRate){
		// Example: 2500 bps gives 2.5 Kbps. Dividing by 1000.0 keeps the fraction, which integer
		// division would drop.
		return bitRate / 1000.0;
	}
	
	public MX3000StatusInfoBean getStatusInfoBean() {
		return this.statusInfoBean;
	}
	
	public MX3000AgentDelegateServiceIF getAgentServiceIF() {
		return this.agentServiceIF;
	}
	
	/**
	 * Calls the {@link MX3000StatusInfoBean#getDeviceType()}
	 * method of the StatusInfoBean to retrieve the type of the device.
	 * @return 	A int value representing the device type.
	 */
	private int getDeviceType() {
		return statusInfoBean.getDeviceType();
	}
	
	/**
	 * Calls the {@link MX3000StatusInfoBean#getInputChannelSetting()}
	 * method of the StatusInfoBean to retrieve the input channel setting.
	 * @return 	A int value representing the channel setting.
	 */
	private int getInputChannelSetting() {
		return statusInfoBean.getInputChannelSetting();
	}
	
	/**
	 * Cleans up references from this instance.
	 */
	@Override
	public void destroy() {
		super.destroy();
		// Listeners are detached before the references are dropped, so the shared beans no longer
		// call back into this disposed pane.
		statusInfoBean.removeAllListener();
		
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for(MuxOutputInfo muxOutputInfo : muxOutputInfos){
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			muxOutChnParameterInfo.removeAllPropertyChangeListener();
		}
		
		int deviceType = this.getDeviceType();
		//remove listeners for gigabit ip output and input port status info.
		switch (deviceType) {
		case 2301:
			GigabitInfo gigabitInfo = ipInfoBean.getGigabitInfo();
			GigabitLocalInfo gigabitLocalInfo = gigabitInfo.getGigabitLocalInfo();
			GigabitIpOutInfo gigabitIpOutInfo = gigabitInfo.getGigabitIpOutInfo();
			gigabitLocalInfo.removeAllPropertyChangeListeners();
			gigabitIpOutInfo.removeAllPropertyChangeListeners();
			
			int chSetting = this.getInputChannelSetting();
			switch (chSetting) {
			case 1:
				GigabitIpInInfo gigabitIpInInfo = gigabitInfo.getGigabitIpInInfo();
				gigabitIpInInfo.removeAllPropertyChangeListeners();
				// The button listener and the handle are released on every branch; only the IP
				// input listener depends on the channel setting.
				jbQuery.removeActionListener(this);
				statusInfoHandle = null;
				break;
			default:
				jbQuery.removeActionListener(this);
				statusInfoHandle = null;
				break;
			}
			break;
		default:
			jbQuery.removeActionListener(this);
			statusInfoHandle = null;
			break;
		}
	}
}
