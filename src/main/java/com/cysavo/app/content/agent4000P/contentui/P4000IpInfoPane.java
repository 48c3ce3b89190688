/*
 * Swing pane that shows and edits the TS-over-IP settings of a board, choosing its center layout,
 * its listeners and which values to display from bit fields of the bean's external board type. The
 * full constructor stores the bean and service, builds the UI, registers listeners and then shows
 * the bean's current values. Later updates reach the pane as bean property changes named
 * "tsOverIpInputInfo" or "tsOverIpOutputInfos", and each display method re-posts itself onto the
 * Swing event thread before touching components. Button and combo events go to an IpInfoHandle.
 * getCADescriptor maps the chosen output source to CA descriptors held by the agent's mux info.
 */
package com.cysavo.app.content.agent4000P.contentui;

import com.cysavo.app.content.agent4000P.P4000AgentDelegate;
import com.cysavo.app.content.agent4000P.contentmodel.P4000IpInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000MuxInfoBean;
import com.cysavo.app.content.agent4000P.contentui.listener.IpInfoHandle;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000IpServiceIF;
import com.cysavo.content.beans.params.IpInputInfo;
import com.cysavo.content.beans.params.IpOutputInfo;
import com.cysavo.content.device.service.tools.PServiceDispose;
import com.cysavo.content.device.ui.IpInfoPane;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.pc.common.ui.NPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class P4000IpInfoPane extends IpInfoPane {

	private static final long serialVersionUID = 1L;
	
    /**
     * Created in initListener; every action and item event is forwarded to it, so events before
     * initListener runs would find it null.
     */
    private IpInfoHandle ipInfoHandle = null;
    /**
     * Source of the board type, input type, function selection and IP input/output records; this
     * pane also listens to it for property changes.
     */
    private P4000IpInfoBean ipInfoBean = null;
    private P4000IpServiceIF ipServiceIF;
	
	//////////////////////////class constructor//////////////////////////
	public P4000IpInfoPane() {
		super();
	}

	/**
	 * The fields are assigned before the three calls because initListener and displayValues read
	 * the board type from the bean. The no-arg constructor builds nothing and leaves the bean
	 * null.
	 */
	public P4000IpInfoPane(P4000IpInfoBean ipInfoBean, P4000IpServiceIF ipServiceIF) {
		this();
		this.ipInfoBean = ipInfoBean;
		this.ipServiceIF = ipServiceIF;
		this.buildUI();
		this.initListener();
		this.displayValues();
	}
	//////////////////////////class constructor//////////////////////////
	
	private void initListener() {
		// Without this registration, propertyChange would never see later input or output updates
		// from the bean.
		this.ipInfoBean.addPropertyChangeListener(this);
		this.ipInfoHandle = new IpInfoHandle(this);

		int externalBoardTypeFlag = this.getExternalBoardTypeFlag();
		int defineTypeFlag = 0;
		
		// Only controls that exist in the chosen layout get listeners. Flag 2 (IP input) adds none
		// here, and a negative board type makes every flag -1, so only Apply and Refresh are
		// wired.
		switch(externalBoardTypeFlag) {
		case 1:
			this.jcbIpOutSource.addItemListener(this);
			this.jbStreamCastSet.addActionListener(this);
			break;
		case 5:
			defineTypeFlag = this.getExternalBoardDefineTypeFlag();
			if(defineTypeFlag == 1) {
				int ipOutPortType = this.getIpOutPortType();
				
				switch(ipOutPortType) {
				case 0:
					this.jcbIpOutSource.addItemListener(this);
					this.jbStreamCastSet.addActionListener(this);
					break;
				case 2:
					// The dual-differ pane wires its own buttons and combo to this pane, which
					// acts as both action and item listener.
					this.ipDualOutDifferPane.initListener(this, this);
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}		
		
		this.jbApply.addActionListener(this);
		this.jbRefresh.addActionListener(this);
	}
	
	private void displayValues() {
		if(this.ipInfoBean == null) {
			return;
		}
		
        try {
    		int externalBoardTypeFlag = this.getExternalBoardTypeFlag();
    		int defineTypeFlag = 0;
    		
    		switch(externalBoardTypeFlag) {
    		case 1:
    		{
    			// A single-output board shows only the output record with id 1001 from the bean's
    			// list.
    			IpOutputInfo ipOutputInfo = PServiceDispose.getInstance()
    					.getIpOutputInfoBy(this.ipInfoBean.getIpOutputInfos(), 1001);
    			this.displayIpOutValues(ipOutputInfo);
    			break;
    		}
    		case 2:
    		{
    			IpInputInfo ipInputInfo = this.ipInfoBean.getIpInputInfo();
    			this.displayIpInValues(ipInputInfo);
    			break;
    		}
    		case 5:
    			defineTypeFlag = this.getExternalBoardDefineTypeFlag();
    			if(defineTypeFlag == 1) {
    				List<IpOutputInfo> ipOutputInfos = this.ipInfoBean.getIpOutputInfos();
    				// Dual output passes the whole list; setIpDualOutInfos later picks records by
    				// port type.
    				this.displayIpDualOutValues(ipOutputInfos);
    			}
    			break;
    		default:
    			break;
    		}		
        }
        catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected NPanel buildCenterPane() {
		NPanel centerPane = null;
		
		// Example: board type 0x10205 gives flag 5, define bit 1 and port type 2, so the
		// dual-differ pane is built. Any undecodable combination yields an empty NPanel.
		int externalBoardTypeFlag = this.getExternalBoardTypeFlag();
		int defineTypeFlag = 0;
		
		switch(externalBoardTypeFlag) {
		case 1:
        	centerPane = this.buildIpOutSinglePane();
        	break;
		case 2:
        	centerPane = this.buildIpInPane();
        	break;
		case 5:
			defineTypeFlag = this.getExternalBoardDefineTypeFlag();
			if(defineTypeFlag == 1) {
				int ipOutPortType = this.getIpOutPortType();
				
				switch(ipOutPortType) {
				case 0:
		        	centerPane = buildIpOutDualSamePane();
					break;
				case 2:
					centerPane = buildIpOutDualDifferPane();
					break;
				default:
		        	centerPane = new NPanel();
		        	break;
				}
			}
			else {
				centerPane = new NPanel();
			}
        	break;
		default:
			centerPane = new NPanel();
			break;
		}

		return centerPane;
	}
	//////////////////////////implement interface methods//////////////////////////
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		
		if(o == this.jbApply) {
			// Apply passes 1 to the handle; Refresh and the multicast buttons take no argument.
			this.ipInfoHandle.applyAction(1);
		}
		else if(o == this.jbRefresh) {
			this.ipInfoHandle.refreshAction();
		}
		else if(o == this.jbStreamCastSet) {
			this.ipInfoHandle.setMulticastAction();
		}
		else if(o == this.ipDualOutDifferPane.getIpDualOutSelDvbComp()) {
			this.ipInfoHandle.displayIpDualOutDvbModeInfos();
		}
		else if(o == this.ipDualOutDifferPane.getIpDualOutSelIptvComp()) {
			this.ipInfoHandle.displayIpDualOutIptvModeInfos();
		}
		else if(o == this.ipDualOutDifferPane.getIpDualOutIptvModePane().getStreamCastSetComp()) {
			this.ipInfoHandle.setIpDualOutStreamCastAction();
		}
	}

	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		int stateChange = e.getStateChange();
		
		if(o == this.jcbIpOutSource) {
			// Only SELECTED events count, so the DESELECTED event of the old item does not trigger
			// a second source change.
			if(stateChange == ItemEvent.SELECTED) {
				this.ipInfoHandle.ipOutSourceChange();
			}
		}
		else if (o == this.ipDualOutDifferPane.getIpDualOutIptvModePane().getIpOutSourceComp()) {
			if(stateChange == ItemEvent.SELECTED) {
				this.ipInfoHandle.ipDualOutIptvSourceChange();
			}
		}
	}

	public void propertyChange(PropertyChangeEvent event) {
		Object o = event.getSource();
		String propertyName = event.getPropertyName();
		Object newValue = event.getNewValue();

		// Events without a source or property name are ignored.
		if(o == null || propertyName == null) {
			return;
		}
		
		if(o instanceof P4000IpInfoBean) {
			if("tsOverIpInputInfo".equals(propertyName)) {
				IpInputInfo ipInputInfo = (IpInputInfo) newValue;
				// Input values are redisplayed whatever the board type is.
				this.displayIpInValues(ipInputInfo);
			}
			else if("tsOverIpOutputInfos".equals(propertyName)) {
				List<IpOutputInfo> ipOutputInfos = (List<IpOutputInfo>) newValue;
	    		// The output list is routed exactly as in displayValues: record 1001 for a single
	    		// output, the whole list for dual output, nothing for other boards.
	    		int externalBoardTypeFlag = this.getExternalBoardTypeFlag();
	    		int defineTypeFlag = 0;
	    		
	    		switch(externalBoardTypeFlag) {
	    		case 1:
	    		{
					IpOutputInfo ipOutputInfo = PServiceDispose.getInstance()
							.getIpOutputInfoBy(ipOutputInfos, 1001);
					this.displayIpOutValues(ipOutputInfo);
	    			break;
	    		}
	    		case 5:
	    			defineTypeFlag = this.getExternalBoardDefineTypeFlag();
	    			if(defineTypeFlag == 1) {
	    				this.displayIpDualOutValues(ipOutputInfos);
	    			}
	    			break;
	    		default:
	    			break;
	    		}		
			}
		}
	}
	//////////////////////////implement interface methods//////////////////////////
	
	private void displayIpOutValues(final IpOutputInfo ipOutputInfo) {
        try {
        	// Called off the event thread, the method queues itself with invokeLater and returns,
        	// so the fields are filled later. updateIpOutSource runs first so the combo holds the
        	// right labels before setIpOutSource selects one.
        	if(SwingUtilities.isEventDispatchThread()) {
				this.updateIpOutSource();
	        	this.setIpOutputInfos(ipOutputInfo);
        	}
        	else {
            	Runnable runnable = new Runnable() {
    				public void run() {
    					P4000IpInfoPane.this.displayIpOutValues(ipOutputInfo);
    				}
    			};
    			SwingUtilities.invokeLater(runnable);
        	}
		}
        catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setIpOutputInfos(IpOutputInfo ipOutputInfo) {
    	// A negative source disables the combo instead of selecting an item.
    	int ipOutputSource = ipOutputInfo.getIpOutputSource();
    	this.setIpOutSource(ipOutputSource);
    	this.setIpOutStreamIp1(ipOutputInfo.getStreamIp());
    	this.setIpOutTsPktsPerUdp(ipOutputInfo.getTsPktsPerUdp());
    	this.setIpOutStreamSubnetMask1(ipOutputInfo.getStreamSubnetMask());
    	this.setIpOutProtocol(ipOutputInfo.getProtocol());
    	this.setIpOutStreamGateway1(ipOutputInfo.getStreamGateway());
    	this.setIpOutTimeToLive(ipOutputInfo.getTimeToLive(), 0xff);
    	this.setIpOutStreamMac1(ipOutputInfo.getStreamMac());
    	this.setIpOutTypeOfService(ipOutputInfo.getTypeOfService());
    	this.setIpOutGatewayMac1(ipOutputInfo.getGatewayMac());
    	this.setIpOutMode(ipOutputInfo.getIpOutMode());
	}

	private void displayIpInValues(final IpInputInfo ipInputInfo) {
        try {
        	// Same event-thread hand-off as displayIpOutValues, but no source list needs
        	// rebuilding for input.
        	if(SwingUtilities.isEventDispatchThread()) {
        		this.setIpInputInfo(ipInputInfo);
        	}
        	else {
            	Runnable runnable = new Runnable() {
    				public void run() {
    					P4000IpInfoPane.this.displayIpInValues(ipInputInfo);
    				}
    			};
    			SwingUtilities.invokeLater(runnable);
        	}
		}
        catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setIpInputInfo(IpInputInfo ipInputInfo) {
    	this.setIpInUniMulticastIp(ipInputInfo.getUniMulticastIp());
    	this.setIpInUniMulticastUdpPort(ipInputInfo.getUniMulticastUdpPort(), 0xffff);
    	this.setIpInStreamIp(ipInputInfo.getStreamIp());
    	this.setIpInProtocol(ipInputInfo.getProtocol());
    	this.setIpInStreamSubnetMask(ipInputInfo.getStreamSubnetMask());
    	this.setIpInOutputSmoothing(ipInputInfo.getOutputSmoothing());
    	this.setIpInStreamGateway(ipInputInfo.getStreamGateway());
    	this.setIpInTsBitRate(ipInputInfo.getTsBitRate(), 99999);
    	this.setIpInStreamMac(ipInputInfo.getStreamMac());
	}

	private void displayIpDualOutValues(final List<IpOutputInfo> ipOutputInfos) {
        try {
        	// The source combo is rebuilt only for the dual-same layout; the dual-differ pane gets
        	// its labels from fillIpOutSource4DualDiffer.
        	if(SwingUtilities.isEventDispatchThread()) {
				this.updateIpOutSource();
	        	this.setIpDualOutInfos(ipOutputInfos);
        	}
        	else {
            	Runnable runnable = new Runnable() {
    				public void run() {
    					P4000IpInfoPane.this.displayIpDualOutValues(ipOutputInfos);
    				}
    			};
    			SwingUtilities.invokeLater(runnable);
        	}
		}
        catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setIpDualOutInfos(List<IpOutputInfo> ipOutputInfos) {
		// Port type 0 fills the shared single-style fields, 2 hands off to the dual-differ pane,
		// and other values leave the display unchanged.
		int ipOutPortType = this.getIpOutPortType();
		
		switch(ipOutPortType) {
		case 0:
			this.setIpDualOutInfos4Same(ipOutputInfos);
			break;
		case 2:
			this.displayIpDualOutDifferInfos(ipOutputInfos);
			break;
		default:
			break;
		}
	}
	
	private void setIpDualOutInfos4Same(List<IpOutputInfo> ipOutputInfos) {
		// Record 1001 supplies the shared settings and the first port's addresses; record 1002
		// supplies only the second port's IP, mask, gateway and MAC values.
		IpOutputInfo ipOutputInfo = PServiceDispose
				.getInstance().getIpOutputInfoBy(ipOutputInfos, 1001);
    	this.setIpOutSource(ipOutputInfo.getIpOutputSource());
    	this.setIpOutStreamIp1(ipOutputInfo.getStreamIp());
    	this.setIpOutTsPktsPerUdp(ipOutputInfo.getTsPktsPerUdp());
    	this.setIpOutStreamSubnetMask1(ipOutputInfo.getStreamSubnetMask());
    	this.setIpOutProtocol(ipOutputInfo.getProtocol());
    	this.setIpOutStreamGateway1(ipOutputInfo.getStreamGateway());
    	this.setIpOutTimeToLive(ipOutputInfo.getTimeToLive(), 0xff);
    	this.setIpOutStreamMac1(ipOutputInfo.getStreamMac());
    	this.setIpOutTypeOfService(ipOutputInfo.getTypeOfService());
    	this.setIpOutGatewayMac1(ipOutputInfo.getGatewayMac());
    	this.setIpOutMode(ipOutputInfo.getIpOutMode());

    	ipOutputInfo = PServiceDispose.getInstance()
				.getIpOutputInfoBy(ipOutputInfos, 1002);
    	this.setIpOutStreamIp2(ipOutputInfo.getStreamIp());
    	this.setIpOutStreamSubnetMask2(ipOutputInfo.getStreamSubnetMask());
    	this.setIpOutStreamGateway2(ipOutputInfo.getStreamGateway());
    	this.setIpOutStreamMac2(ipOutputInfo.getStreamMac());
    	this.setIpOutGatewayMac2(ipOutputInfo.getGatewayMac());
	}

	private void displayIpDualOutDifferInfos(List<IpOutputInfo> ipOutputInfos) {
		// The source labels are worked out here, from the current input type and function
		// selection, and passed along with the bean and list.
		Map<String, String> sourcesMap = this.fillIpOutSource4DualDiffer();
		this.ipDualOutDifferPane.displayIpDualOutDifferInfos(
				this.ipInfoBean, ipOutputInfos, sourcesMap);
	}
	
	public int getIpOutSource() {
		// Returns -1 when the combo is disabled, for example after setIpOutSource got a negative
		// code. Labels map back to codes as the inverse of getSelectedString: ASI 0, Tuner or DS3
		// 1, Remux 4, and anything else, which here is CI, 3.
		int selIpOutSource = -1;
		if(this.jcbIpOutSource.isEnabled()) {
			String selItem = (String) this.jcbIpOutSource.getSelectedItem();
			
			if(selItem.equals("ASI Input")) {
				selIpOutSource = 0;
			}
			else if(selItem.equals("Tuner Input") || selItem.equals("DS3 Input")) {
				selIpOutSource = 1;
			}
			else if(selItem.equals("Remux Input")) {
				selIpOutSource = 4;
			}
			else {
				selIpOutSource = 3;
			}
		}
		return selIpOutSource;
	}
	
	public void setIpOutSource(int outIpSource) {
		// A negative code leaves curIpOutputSource as it was.
		if(outIpSource < 0) {
			this.jcbIpOutSource.setEnabled(false);
		}
		else {
			this.curIpOutputSource = outIpSource;
			
			// getSelectedString may return an empty string when the code has no label for the
			// current input type or function selection.
			this.jcbIpOutSource.setSelectedItem(this.getSelectedString(outIpSource));
			this.jcbIpOutSource.setEnabled(true);
		}
	}
	
	private void updateIpOutSource() {
		int externalBoardTypeFlag = this.getExternalBoardTypeFlag();
		int externalBoardDefineTypeFlag = this.getExternalBoardDefineTypeFlag();
		
		// Only single-output and dual-same boards use this combo, so other layouts keep their
		// items.
		switch(externalBoardTypeFlag) {
		case 1:
			this.updateIpOutSource4Single();
			break;
		case 5:
			if(externalBoardDefineTypeFlag == 1) {
				int ipOutPortType = this.getIpOutPortType();
				
				switch(ipOutPortType) {
				case 0:
					this.updateIpOutSource4DualSame();
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
	}
	
	private void updateIpOutSource4Single() {
		// The combo is cleared and refilled in a fixed order: Tuner or DS3 when the input type
		// calls for it, then ASI, CI, and Remux when function selection is 1 or 2.
		// curIpOutputSource is set to the code of the first item, 1 if a tuner or DS3 entry
		// exists, otherwise 0. Example: input type 4 with function selection 2 gives DS3, ASI, CI,
		// Remux and code 1.
		int inputType = this.getInputType();
		int functionSelection = this.getFunctionSelection();
		
		this.jcbIpOutSource.removeAllItems();
		this.curIpOutputSource = 1;
		switch(inputType) {
		case 1:
		case 2:
		case 3:
		case 5:
		case 6:
		case 65541:
			this.jcbIpOutSource.addItem("Tuner Input");
			break;
		case 4:
			this.jcbIpOutSource.addItem("DS3 Input");
			break;
		default:
			this.curIpOutputSource = 0;
			break;
		}
		this.jcbIpOutSource.addItem("ASI Input");
		
		this.jcbIpOutSource.addItem("CI Input");
		switch(functionSelection) {
		case 1:
		case 2:
			this.jcbIpOutSource.addItem("Remux Input");
			break;
		default:
			break;
		}
	}

	private void updateIpOutSource4DualSame() {
		this.updateIpOutSource4Single();
	}

	public Map<String, String> fillIpOutSource4DualDiffer() {
		// Applies the same rules as updateIpOutSource4Single, keyed by source code as a string.
		// The LinkedHashMap keeps insertion order, so labels appear in the same order as in the
		// single-output combo, e.g. {"1":"Tuner Input","0":"ASI Input","3":"CI Input"}.
		Map<String, String> sourcesMap = new LinkedHashMap<String, String>();
		
		int inputType = this.getInputType();
		int functionSelection = this.getFunctionSelection();
		
		switch(inputType) {
		case 1:
		case 2:
		case 3:
		case 5:
		case 6:
		case 65541:
			sourcesMap.put(String.valueOf(1), "Tuner Input");
			break;
		case 4:
			sourcesMap.put(String.valueOf(1), "DS3 Input");
			break;
		default:
			break;
		}
		sourcesMap.put(String.valueOf(0), "ASI Input");
		sourcesMap.put(String.valueOf(3), "CI Input");
		switch(functionSelection) {
		case 1:
		case 2:
			sourcesMap.put(String.valueOf(4), "Remux Input");
			break;
		default:
			break;
		}
		return sourcesMap;
	}
	
	public String getSelectedString(int outIpSource) {
		// The empty default covers codes with no label, such as 1 for an input type without a
		// tuner or DS3, or 4 when function selection is neither 1 nor 2.
		String ipOutSourceStr = "";
		
		switch(outIpSource) {
		case 0:
			ipOutSourceStr = "ASI Input";
			break;
		case 1:
			int inputType = this.getInputType();
			switch(inputType) {
			case 1:
			case 2:
			case 3:
			case 5:
			case 6:
			case 65541:
				ipOutSourceStr = "Tuner Input";
				break;
			case 4:
				ipOutSourceStr = "DS3 Input";
				break;
			default:
				break;
			}
			break;
		case 3:
			ipOutSourceStr = "CI Input";
			break;
		case 4:
			int functionSelection = this.getFunctionSelection();
			switch(functionSelection) {
			case 1:
			case 2:
				ipOutSourceStr = "Remux Input";
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		
		return ipOutSourceStr;
	}
	
	public P4000IpInfoBean getIpInfoBean() {
		return this.ipInfoBean;
	}

	public P4000IpServiceIF getIpServiceIF() {
		return ipServiceIF;
	}

	private int getInputType() {
		return this.ipInfoBean.getInputType();
	}
	
	private int getExternalBoardType() {
		return this.ipInfoBean.getExternalBoardType();
	}
	
	private int getFunctionSelection() {
		return this.ipInfoBean.getFunctionSelection();
	}
	
	// low byte of the external board type
	private int getExternalBoardTypeFlag() {
		// Example: 0x10205 & 0xff gives 5. A negative board type yields -1, which no switch in
		// this class matches.
		int externalBoardTypeFlag = -1;
		int externalBoardType = this.getExternalBoardType();
		
		if(externalBoardType >= 0) {
			externalBoardTypeFlag = (externalBoardType & 0xff);
		}
		
		return externalBoardTypeFlag;
	}
	
	// bit 16 of the external board type
	private int getExternalBoardDefineTypeFlag() {
		// Example: (0x10205 & 0x10000) >> 16 gives 1. The result is 0 or 1, or -1 for a negative
		// board type.
		int externalBoardDefineTypeFlag = -1;
		int externalBoardType = this.getExternalBoardType();
		
		if(externalBoardType >= 0) {
			externalBoardDefineTypeFlag = ((externalBoardType & 0x10000) >> 16);
		}
		
		return externalBoardDefineTypeFlag;
	}
	
	// bits 8-11 of the external board type
	private int getIpOutPortType() {
		// Example: (0x10205 & 0xf00) >> 8 gives 2. The result lies between 0 and 15, or is -1 for
		// a negative board type.
		int ipOutPortType = -1;
		int externalBoardType = this.getExternalBoardType();
		
		if(externalBoardType >= 0) {
			ipOutPortType = ((externalBoardType & 0xf00) >> 8);
		}
		
		return ipOutPortType;
	}
	
	public List<Descriptor> getCADescriptor() {
		P4000IpServiceIF ipServiceIF = this.getIpServiceIF();
		P4000AgentDelegate agent = (P4000AgentDelegate) ipServiceIF.getAgentDelegateIF();
		P4000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<Descriptor> caDescriptors = null;
		
		// The channel is the code from the source combo, so a disabled combo passes -1 to the
		// input lookup.
		int channel = this.getIpOutSource();
		
		// Remux output (4) reads the first mux output's CAT descriptors. Every other code looks up
		// the mux input with that channel, and the result stays null when none matches.
		if(channel != 4) {
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			MuxInputInfo muxInputInfo = PServiceDispose
					.getInstance().getMuxInputInfoBy(muxInputInfos, channel);
			if (muxInputInfo != null) {
				caDescriptors = muxInputInfo.getDescriptors2CAT();
			}
		}
		else {
			MuxOutputInfo muxOutputInfo = muxInfoBean.getMuxOutputInfos().get(0);
			caDescriptors = muxOutputInfo.getDescriptors2CAT();
		}
		return caDescriptors;
	}
	
}
