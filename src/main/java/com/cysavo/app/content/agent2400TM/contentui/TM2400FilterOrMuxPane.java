/*
 * Shows the remux settings of a TM2400 device's mux output channels. When the bean's function
 * selection is 2, it also lets the user switch each channel between a remux view and a filter
 * view, held as two cards. In that mode the channel selector, the Remux and Filter radio buttons
 * and the Apply and Refresh buttons all report to this pane. The stored work mode of the chosen
 * channel (0 remux, 1 filter) decides which card shows, and Apply writes the edited output info
 * back into the bean's output list before passing it to a MuxInfoHandle. With any other function
 * selection only the mux info pane is shown, and those controls get no listeners.
 */
package com.cysavo.app.content.agent2400TM.contentui;

import com.cysavo.app.content.agent2400TM.contentmodel.TM2400MuxInfoBean;
import com.cysavo.app.content.agent2400TM.contentui.listener.MuxInfoHandle;
import com.cysavo.app.content.agent2400TM.service.interfaces.TM2400AgentDelegateServiceIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.MuxInfoPane4Web;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NRadioButton;
import com.pc.common.ui.NScrollPane;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

public class TM2400FilterOrMuxPane extends MuxInfoPane4Web {

	private static final long serialVersionUID = 1L;
	
	private TM2400MuxInfoBean     muxInfoBean; 
	private TM2400AgentDelegateServiceIF agentServiceIF;
	private TM2400MuxInfoPane     tm2400MuxInfoPane;
	private TM2400FilterInfoPane 	  filterInfoPane;
	private MuxInfoHandle muxInfoHandle;
	private NPanel filterOrMuxPane;
	private NRadioButton jrbRemux;
	private NRadioButton jrbFilter;
	
	public TM2400FilterOrMuxPane() {
		
	}

	/**
	 * Order matters: initListener and displayValues use the radio buttons, buttons and card panes
	 * created while the content is built, so buildUI has to run before them.
	 */
	public TM2400FilterOrMuxPane(TM2400MuxInfoBean muxInfoBean, TM2400AgentDelegateServiceIF agentServiceIF) {

        this();
        this.muxInfoBean = muxInfoBean;
        this.agentServiceIF = agentServiceIF;
        buildUI() ;
        initListener();
        displayValues();

    }
	
	@Override
	protected NScrollPane buildConentPane() {
		
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout ());

		// Function selection 2 gives the work-mode bar above a card pane holding both the mux and
		// the filter view. Any other value gives just the mux view, leaving filterInfoPane,
		// filterOrMuxPane and the radio buttons null.
		int functionSelection = muxInfoBean.getFunctionSelection();
		if(functionSelection == 2){
			pane.add(buildWorkModelPane(), BorderLayout.NORTH);
			pane.add(buildRemappingOrMuxPane(), BorderLayout.CENTER);
		}else{
			tm2400MuxInfoPane = new TM2400MuxInfoPane(muxInfoBean,agentServiceIF);
			
			pane.add(tm2400MuxInfoPane, BorderLayout.CENTER);
		}
		
		NScrollPane scrollPane = new NScrollPane(pane);
		
		return scrollPane;
	}

	private NPanel buildWorkModelPane(){
		
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout ());
		
		// mux output channel pane
		NPanel muxOutChannelPane = buildMuxOutChannelPane(4);
		// The inherited helper builds this with the argument 4; every channel index in this pane
		// comes from getJcbMuxOutChannel.
		pane.add(muxOutChannelPane, BorderLayout.WEST);
		
		// model pane
		NPanel chooseWorkModelPanel = buildChooseWorkModelPane();
		pane.add(chooseWorkModelPanel, BorderLayout.CENTER);
		
		return pane;
	}
	
	private NPanel buildChooseWorkModelPane(){
		NPanel  pane = new com.pc.common.ui.NPanel();
		pane.setLayout(new GridBagLayout ());
		
		GridBagConstraints c = new GridBagConstraints ();
		c.insets = new Insets(5, 5, 5, 5);
		
		NLabel jlModel = new NLabel(LanguageProSet.getInstance().getLanProperty("Work Mode"),SwingConstants.LEFT);
		jlModel.setPreferredSize(new Dimension(100, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlModel,c);
		
		// The group keeps Remux and Filter exclusive, so selecting one also fires a deselect event
		// on the other; itemStateChanged skips those by checking isSelected.
		ButtonGroup btnGroup = new ButtonGroup();
	
		c.gridx = 1;
		c.gridy = 0;
		jrbRemux = new NRadioButton("Remux");
		jrbRemux.setPreferredSize(new Dimension(150,20));
		btnGroup.add(jrbRemux);
		pane.add(jrbRemux,c);
		
		c.gridx = 2;
		jrbFilter = new NRadioButton("Filter");
		jrbFilter.setPreferredSize(new Dimension(150,20));
		btnGroup.add(jrbFilter);
		pane.add(jrbFilter,c);
		
		c.gridx = 3;
		// jbApply and jbRefresh are inherited fields assigned only here, so they exist only for
		// function selection 2, the same case in which initListener wires them.
		jbApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
		jbApply.setSize(80, 20);
		pane.add(jbApply,c);
		
		c.gridx = 4;
		jbRefresh = new NButton(LanguageProSet.getInstance().getLanProperty("Refresh"));
		jbRefresh.setSize(80, 20);
		pane.add(jbRefresh);
		
		pane.setBorder(BorderFactory.createTitledBorder(""));
		
		return pane;
	}
	
	private NPanel buildRemappingOrMuxPane(){
		filterOrMuxPane = new NPanel();
		// The card names "Mux" and "Filter" must match the strings passed to showUI.
		filterOrMuxPane.setLayout(new CardLayout ());
		
		tm2400MuxInfoPane = new TM2400MuxInfoPane(muxInfoBean,agentServiceIF);
		filterOrMuxPane.add(tm2400MuxInfoPane,"Mux");
		
		filterInfoPane = new TM2400FilterInfoPane(muxInfoBean,agentServiceIF);			
		filterOrMuxPane.add(filterInfoPane,"Filter");
		
		return filterOrMuxPane;
	}

	protected NPanel buildButtonPane() {
		return new NPanel();
	}

	private void showUI(String cardName){
		// Valid only after buildRemappingOrMuxPane has run; otherwise filterOrMuxPane is null.
		CardLayout cl = (CardLayout)filterOrMuxPane.getLayout();
		cl.show(filterOrMuxPane, cardName);
	}
	
	private void initListener() {
		muxInfoBean.addPropertyChangeListener(this);
		int functionSelection = muxInfoBean.getFunctionSelection();
		if(functionSelection == 2){
			jbApply.addActionListener(this);
			jbRefresh.addActionListener(this);

			jcbMuxOutChannel.addItemListener(this);
			
			jrbRemux.addItemListener(this);
			jrbFilter.addItemListener(this);
		}
		
		muxInfoHandle = new MuxInfoHandle(this);
	}
	
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		// Apply always copies the filter pane's selected source into the mux pane's output info.
		// When Filter is chosen it sets work mode 1 and takes the filter pane's program info and
		// total bit rate; otherwise it sets work mode 0. It then stores that output info at the
		// current channel index and hands the mux pane to the handle.
		if (o == jbApply) {
			
			int index = getJcbMuxOutChannel();
			int source = filterInfoPane.getSelectSource();
			tm2400MuxInfoPane.getMuxOutputInfo().getMuxOutChnParameterInfo().setSelectSource(source);
			if(jrbFilter.isSelected()){
				tm2400MuxInfoPane.getMuxOutputInfo().getMuxOutChnParameterInfo().setWorkMode(1);
				tm2400MuxInfoPane.getMuxOutputInfo().setMuxOutChnProgramInfo(filterInfoPane.getMuxOutputInfo().getMuxOutChnProgramInfo());
				
				String maxBitRate = filterInfoPane.getOutTotalBitRate();
				// The filter pane gives the bit rate as text, so it is converted to an int before
				// being passed on together with the fixed value 216000.
				int bitRate = DataTransform.getInstance().stringToInt(maxBitRate);
				tm2400MuxInfoPane.setOutTotalBitRate(bitRate,216000);
				
			}else{
				tm2400MuxInfoPane.getMuxOutputInfo().getMuxOutChnParameterInfo().setWorkMode(0);
			}
			MuxOutputInfo muxOutputInfo = tm2400MuxInfoPane.getMuxOutputInfo();
			// This replaces rather than appends, so the channel index must lie within the bean's
			// output list.
			muxInfoBean.getMuxOutputInfos().set(index, muxOutputInfo);
			muxInfoHandle.applyActionForMuxOrFilter(tm2400MuxInfoPane);
			
		} else if (o == jbRefresh) {

			// Refresh goes through the handle first, then rereads the channel's output info from
			// the bean so the shown mode follows the refreshed work mode.
			muxInfoHandle.refreshActionForMuxOrFilter(tm2400MuxInfoPane);
			int index = getJcbMuxOutChannel();
			MuxOutputInfo muxOutputInfo = muxInfoBean.getMuxOutputInfos().get(index);
			setMuxMode(muxOutputInfo);
		} 
	}

	@SuppressWarnings("unused")
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		int stateChange = e.getStateChange();
		
		MuxOutputInfo tempMuxOutputInfo;
		
		// remux mode
		if( o == jrbRemux && jrbRemux.isSelected()){
			int index = getJcbMuxOutChannel();			
			MuxOutputInfo muxOutputInfo = muxInfoBean.getMuxOutputInfos().get(index);
			int workMode = muxOutputInfo.getMuxOutChnParameterInfo().getWorkMode();
			tempMuxOutputInfo = (MuxOutputInfo)muxOutputInfo.clone();
			if(workMode == 1){
				clearTempMuxOutputInfo(tempMuxOutputInfo);
				tempMuxOutputInfo.getMuxOutChnParameterInfo().setWorkMode(0);
				
				agentServiceIF.stopAutoQueryTask();
			}else{
				tempMuxOutputInfo = muxOutputInfo;
				
				agentServiceIF.startAutoQueryTask();
			}
			setMuxMode(tempMuxOutputInfo);
				
		}else if( o == jrbFilter && jrbFilter.isSelected()){
			//Filter Mode
			int index = getJcbMuxOutChannel();
			MuxOutputInfo muxOutputInfo = muxInfoBean.getMuxOutputInfos().get(index);
			int workMode = muxOutputInfo.getMuxOutChnParameterInfo().getWorkMode();
			tempMuxOutputInfo = (MuxOutputInfo)muxOutputInfo.clone();
			if(workMode == 0 ){	
				clearTempMuxOutputInfo(tempMuxOutputInfo);
				tempMuxOutputInfo.getMuxOutChnParameterInfo().setWorkMode(1);
				
				agentServiceIF.stopAutoQueryTask();
			} else{
				tempMuxOutputInfo = muxOutputInfo;
				
				agentServiceIF.startAutoQueryTask();
			}
			setMuxMode(tempMuxOutputInfo);
	
		} else if(jcbMuxOutChannel == o){	
			// Only the SELECTED event loads the newly chosen channel into the mux pane and updates
			// the mode view; deselect events for the old item are ignored.
			if(stateChange == ItemEvent.SELECTED){
				List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
				int index = getJcbMuxOutChannel();
				MuxOutputInfo muxOutputInfo = muxOutputInfos.get(index);
				tm2400MuxInfoPane.setMuxOutputInfo(muxOutputInfo);
		
				setMuxMode(muxOutputInfo);
			}
		}
	}
	/**
	 * Zeroes the valid bit rate and empties the three program lists so a mode switch starts blank;
	 * removeAll with the list itself as argument removes every element.
	 */
	private void clearTempMuxOutputInfo(MuxOutputInfo tempMuxOutputInfo){
		tempMuxOutputInfo.getMuxOutChnParameterInfo().setValidBitRate(0);
		
		List<ProgramInfo> tempPrograms  = tempMuxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();
		tempPrograms.removeAll(tempPrograms);
		
		List<AgentPNInfoMapping>  filterPnInfos  =tempMuxOutputInfo.getMuxOutChnProgramInfo().getFilterPnInfos();
		filterPnInfos .removeAll(filterPnInfos );
		List<AgentPIDInfoMapping> filterPidInfos = tempMuxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
		filterPidInfos.removeAll(filterPidInfos);
	}
	
	/**
	 * Work mode 1 shows the Filter card and fills the filter pane; 0 shows the Mux card with
	 * dynamic values and the given output info. Any other value falls back to the Mux card but
	 * only refreshes the dynamic values for the channel index.
	 */
	public void setMuxMode(MuxOutputInfo muxOutputInfo){
		int index = getJcbMuxOutChannel();
		int workMode = muxOutputInfo.getMuxOutChnParameterInfo().getWorkMode();
		if(workMode == 0){
			showUI("Mux");
			jrbRemux.setSelected(true);
			tm2400MuxInfoPane.displayMuxDynamicValue(index);
			tm2400MuxInfoPane.displayMuxOutputInfo(muxOutputInfo);
		} else if(workMode == 1){
			showUI("Filter");
			jrbFilter.setSelected(true);
			filterInfoPane.displayValues();
			filterInfoPane.displayMuxOutputInfo(muxOutputInfo);
		}else{
			showUI("Mux");
			jrbRemux.setSelected(true);
			tm2400MuxInfoPane.displayMuxDynamicValue(index);
		}
	}
	
	public void propertyChange(PropertyChangeEvent evt) {
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();

		if (o instanceof TM2400MuxInfoBean){
			if (propertyName.equals("workMode")) {
			}
		}
	}

	private void displayValues() {

		if (muxInfoBean == null)
			return;

		try {

			int functionSelection = muxInfoBean.getFunctionSelection();
			if(functionSelection == 2){
				// Only the first output channel's work mode picks the initial card; an empty
				// output list throws here, and the catch below prints and logs it.
				displayMuxMode(muxInfoBean.getMuxOutputInfos().get(0).getMuxOutChnParameterInfo().getWorkMode());
				tm2400MuxInfoPane.displayValues();
				filterInfoPane.displayValues();
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	private void displayMuxMode(int workMode){
		
		// The card and radio button are set only for device type 24; any work mode other than 1 is
		// shown as remux.
		if (24 == getDeviceType()) {
			if(workMode == 1){
				jrbFilter.setSelected(true);
				showUI("Filter");
			} else if(workMode == 0){
				jrbRemux.setSelected(true);
				showUI("Mux");
			}else{
				jrbRemux.setSelected(true);
				showUI("Mux");
			}
		}
		
	}
	
	private int getCurSelectedMuxOutputIndex() {
		return getJcbMuxOutChannel();
	}
	public boolean getJbtFilter(){
		return jrbFilter.isSelected();
	}
	public boolean getJbtRemux(){
		return jrbRemux.isSelected();
	}


	@Override
	public int getDeviceType() {
		return muxInfoBean.getDeviceType();
	}


	@Override
	public TM2400MuxInfoBean getMuxInfoBean() {
		return muxInfoBean;
	}


	@Override
	public TM2400AgentDelegateServiceIF getAgentServiceIF() {
		return agentServiceIF;
	}


	@Override
	public AgentChannelManager getAgentChannelManager() {
		return getAgentServiceIF().getAgentChannelManager();
	}


	@Override
	public ProgramChooseInfoIF getProgramChooseInfoIF() {
		return getAgentServiceIF().getProgramChooseInfoIF();
	}
	
	public CompoundProgramBeanIF getCompoundProgramBeanIF(){
		return getAgentServiceIF().getCompoundProgramBeanIF();
	}

	public List<MuxInputInfo> getMuxInputInfos() {
		return muxInfoBean.getMuxInputInfos();
	}
}
