/*
 * Modal dialog for IPTV output channel setup of the parent IpInfoPane, laid out in one of two ways
 * chosen by the device type in the parent's bean. P-series codes get an output-count combo box, a
 * channel list and an OK button; EC-series codes get the list and an OK button kept in jbSet; both
 * embed an IpOutPortInfoPane for the selected channel. The constructor builds the UI, installs the
 * list model, registers listeners, then loads the output returned for key 1001. User events are
 * forwarded to an IpOutIptvHandle; public methods expose the selection, combo value and selFlag.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.IpOutIptvInfo;
import com.cysavo.content.beans.params.IpOutputInfo;
import com.cysavo.content.beans.params.IptvChannelInfo;
import com.cysavo.content.device.service.tools.ECServiceDispose;
import com.cysavo.content.device.service.tools.PServiceDispose;
import com.cysavo.content.device.ui.listener.IpOutIptvHandle;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NList;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MulticastInfoPane extends NDialog implements ListSelectionListener, ActionListener, ItemListener {
	private static final long serialVersionUID = 1L;
	
	private NList channelList;
	private NComboBox jcbChannel;
	/**
	 * jbOk is created only for the P-series codes and jbSet only for the EC-series codes; the
	 * other one stays null.
	 */
	private NButton jbOk,jbClose,jbSet;
	private IpOutPortInfoPane ipOutPortInfoPane;
	private IpOutIptvHandle ipOutIptvHandle;
	/**
	 * Copied from the parent bean in buildCenterPane and again in displayParameters; every switch
	 * in this class branches on it, and a code in neither group matches no case anywhere.
	 */
	private int deviceType;
	/**
	 * True once a channel list has been filled and its first entry shown; reset by
	 * clearIpOutPortInfoUi.
	 */
	private boolean selFlag = false;
	
	private IpInfoPane ipInfoPane;
	
	public MulticastInfoPane(IpInfoPane ipInfoPane) {
		super(SwingUtilities.windowForComponent(ipInfoPane),true);
		this.ipInfoPane = ipInfoPane;
		super.buildUI();
		this.setTitle(LanguageProSet.getInstance().getLanProperty("StreamCast Setup"));
		this.setIconImage(ImageTools.appTitleIcon.getImage());
		this.initModel();
		this.initListener();
		this.displayParameters();
	}
	
	private void initModel() {
		DefaultListModel<IptvChannelInfo> model = new DefaultListModel<IptvChannelInfo>();
		channelList.setModel(model);
		channelList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// deviceType is passed by value, so the renderer keeps what the field holds now;
		// displayParameters only reassigns it afterwards.
		channelList.setCellRenderer(new IpOutIptvChnListRenderer(deviceType));
	}

	@Override
	public void initListener() {
		super.initListener();
		ipOutIptvHandle = new IpOutIptvHandle(this);
		// Registration is split by family because each family builds different widgets: jcbChannel
		// and jbOk exist only for the P-series, jbSet only for the EC-series.
		switch(deviceType) {
			case 3500:
			case 4001:
			case 4002:
			case 4444:
			case 4445:
			case 4510:
			case 5000:
			case 5002:
			case 5003:
			case 5004:
			case 5005:
				jcbChannel.addItemListener(this);
				jbOk.addActionListener(this);
				break;
			case 5551:
			case 5552:
			case 7771:
			case 7772:
			case 7773:
			case 7774:
			case 7776:
			case 7779:
				jbSet.addActionListener(this);
				break;
		}
		// These listeners are in place before displayParameters runs, so the selections it makes
		// in code also reach itemStateChanged and valueChanged.
		channelList.addListSelectionListener(this);
		jbClose.addActionListener(this);
	}

	
	// 实例化回显
	private void displayParameters() {
		// Both families pass the same output list and the key 1001 to their own service helper; a
		// type in neither group leaves ipOutputInfo null, which setIpOutputInfo then dereferences.
		deviceType = ipInfoPane.getIpInfoBean().getDeviceType();
		IpOutputInfo ipOutputInfo = null;
		switch(deviceType) {
			case 3500:
			case 4001:
			case 4002:
			case 4444:
			case 4445:
			case 4510:
			case 5000:
			case 5002:
			case 5003:
			case 5004:
			case 5005:
				ipOutputInfo = PServiceDispose.getInstance_2().getIpOutputInfoBy(ipInfoPane.getIpInfoBean().getIpOutputInfos(), 1001);
				break;
			case 5551:
			case 5552:
			case 7771:
			case 7772:
			case 7773:
			case 7774:
			case 7776:
			case 7779:
				ipOutputInfo = ECServiceDispose.getInstance_2().getIpOutputInfoBy(ipInfoPane.getIpInfoBean().getIpOutputInfos(), 1001);
				break;
		}
		setIpOutputInfo(ipOutputInfo);
	}

	@Override
	public NPanel buildCenterPane() {
		NPanel superCenterPane=super.buildCenterPane();
		NPanel centerPane = new NPanel();
		// Set here, before buildButtonPane reads it below; an unlisted type leaves centerPane as
		// an empty panel.
		deviceType = ipInfoPane.getIpInfoBean().getDeviceType();
		switch(deviceType) {
			case 3500:
			case 4001:
			case 4002:
			case 4444:
			case 4445:
			case 4510:
			case 5000:
			case 5002:
			case 5003:
			case 5004:
			case 5005:
				centerPane=this.buildChannelInfoPane();
				break;
			case 5551:
			case 5552:
			case 7771:
			case 7772:
			case 7773:
			case 7774:
			case 7776:
			case 7779:
				centerPane=this.buildContentPane();
				break;
		}
		
		NPanel buttonPane=this.buildButtonPane();
		superCenterPane.add(centerPane,BorderLayout.CENTER);
		superCenterPane.add(buttonPane,BorderLayout.SOUTH);
		return superCenterPane;
	}
	
	private NPanel buildChannelInfoPane(){
		NPanel pane=new NPanel();
		pane.setLayout(new BoxLayout(
				pane, BoxLayout.LINE_AXIS));

		// Both layout paths create ipOutPortInfoPane, which the setters and delegating methods
		// below rely on.
		ipOutPortInfoPane = new IpOutPortInfoPane(ipInfoPane);
		NPanel channelSetPane=this.buildChannelDisplay();
		
		pane.add(ipOutPortInfoPane);
		pane.add(channelSetPane);
		
		return pane;
	}
	
	/**
	 * for build channelInfoPane
	 * @return the channelInfoPane
	 */
	private NPanel buildChannelDisplay(){
		NPanel pane=new NPanel();
		pane.setLayout(new BorderLayout());
		
		NPanel channelSetPane=this.buildChannelSetPane();
		pane.add(new JSeparator(SwingConstants.VERTICAL), BorderLayout.LINE_START);
		pane.add(channelSetPane, BorderLayout.CENTER);
		pane.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
		return pane;
	}

	private NPanel buildChannelSetPane(){
		NPanel pane=new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c=new GridBagConstraints();
		c.insets=new Insets(5, 5, 5, 5);
		
		NLabel jlChannel=new NLabel(LanguageProSet.getInstance().getLanProperty("Outputs"),SwingConstants.LEFT);
		jlChannel.setPreferredSize(new Dimension(55, 20));
		c.gridwidth=1; 
		c.gridx=0;   
		c.gridy=0;      
        pane.add(jlChannel,c);
         
        jcbChannel=new NComboBox();
        jcbChannel.setPreferredSize(new Dimension(55, 20));
        // Placeholder string; setSMaxChannel2SelBox replaces it with Integer items, which the cast
        // in getCMaxChannel needs.
        jcbChannel.addItem("0");
        c.gridx=1;             
        pane.add(jcbChannel,c);
	    
		//initialized the channelList
	    NScrollPane jspList= buildChannelListPane();
	    jspList.setPreferredSize(new Dimension(120, 400));
	    c.gridwidth=2; 
	    // The list spans both columns and ten grid rows below the label and combo box.
	    c.gridheight=10; 
	    c.gridx=0;   
	    c.gridy=1;   
	    pane.add(jspList,c);
	  
		return pane;
	}
	
	/**
	 * for build channelListPane
	 * @return channelListPane
	 */
	private NScrollPane buildChannelListPane(){
		channelList=new NList();
		return new NScrollPane(channelList);
	}
	
	private NPanel buildContentPane() {
		NPanel pane=new NPanel();
		pane.setLayout(new BoxLayout(
				pane, BoxLayout.LINE_AXIS));
		ipOutPortInfoPane = new IpOutPortInfoPane(ipInfoPane);
		NPanel channelPane=this.buildChannelShowPane();
		
		pane.add(ipOutPortInfoPane);
		pane.add(channelPane);
		return pane;
	}
	
	/**
	 * for build channelListPane
	 * @return channelListPane
	 */
	private NPanel buildChannelSetListPane(){
		NPanel pane=new NPanel();
		pane.setLayout(new GridBagLayout());
		
		// Same field as in buildChannelListPane; only one of the two builders runs for a given
		// device type.
		channelList=new NList();
		NScrollPane jspList=new NScrollPane(channelList);
		jspList.setPreferredSize(new Dimension(120, 400));
		pane.add(jspList);
		return pane;
	}
	
	private NPanel buildChannelShowPane(){
		NPanel pane=new NPanel();
		pane.setLayout(new BorderLayout());
		
		NPanel channelShowPane=this.buildChannelSetListPane();
		pane.add(new JSeparator(SwingConstants.VERTICAL), BorderLayout.LINE_START);
		pane.add(channelShowPane, BorderLayout.CENTER);
		pane.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
		return pane;
	}

	private NPanel buildButtonPane() {
		NPanel pane=new NPanel();
		
		// Blank 150-pixel label that pushes the buttons away from the left edge.
		NLabel temp=new NLabel("   ");
		temp.setPreferredSize(new Dimension(150, 20));
		pane.add(temp);
		
		switch(deviceType) {
			case 3500:
			case 4001:
			case 4002:
			case 4444:
			case 4445:
			case 4510:
			case 5000:
			case 5002:
			case 5003:
			case 5004:
			case 5005:
				jbOk=new NButton(LanguageProSet.getInstance().getLanProperty("OK"));
				jbOk.setActionCommand("ok");
				pane.add(jbOk);
				break;
			case 5551:
			case 5552:
			case 7771:
			case 7772:
			case 7773:
			case 7774:
			case 7776:
			case 7779:
				jbSet=new NButton(LanguageProSet.getInstance().getLanProperty("OK"));
				jbSet.setActionCommand("ok");
				pane.add(jbSet);
				break;
		}
		
		
		jbClose=new NButton(LanguageProSet.getInstance().getLanProperty("Close"));
		jbClose.setActionCommand("close");
		pane.add(jbClose);
		
		return pane;
	}

	
	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		Object o = e.getSource();
		// Dispatch is by source reference; the action commands set in buildButtonPane are not
		// consulted.
		if(jbOk == o) {
			switch(deviceType) {
				case 3500:
				case 4001:
				case 4002:
				case 4444:
				case 4445:
				case 4510:
				case 5000:
				case 5002:
				case 5003:
				case 5004:
				case 5005:
					ipOutIptvHandle.okAction();
					break;
				case 5551:
				case 5552:
				case 7771:
				case 7772:
				case 7773:
				case 7776:
					ipOutIptvHandle.okActionEC();
					break;
			}
		} else if(jbSet == o) {
			// jbSet is only built for the EC-series codes, each of which collects through the
			// handler's EC method.
			switch(deviceType) {
				case 5551:
				case 5552:
				case 7771:
				case 7772:
				case 7773:
				case 7774:
				case 7776:
				case 7779:
					ipOutIptvHandle.collectActionEC();
					break;
			}
		} else if(jbClose == o) {
			// Close disposes directly instead of going through the handler.
			this.dispose();
		}
	}
	
	@Override
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		int stateChange = e.getStateChange();
		// Only SELECTED events count, so the DESELECTED half of each change is ignored.
		if(o == jcbChannel && stateChange == ItemEvent.SELECTED){
			// Index 0 holds the value 0: the list and port details are cleared here without the
			// handler; any other choice goes to the handler.
			if(jcbChannel.getSelectedIndex() == 0) {
				((DefaultListModel<IptvChannelInfo>)channelList.getModel()).removeAllElements();
				clearIpOutPortInfoUi();
			} else {
				ipOutIptvHandle.channelItemStateChanged();
			}
		}
	}
	
	@Override
	public void valueChanged(ListSelectionEvent e) {
		Object o = e.getSource();
		// Only the final event of a selection change is forwarded, including programmatic changes
		// such as setSelectedIndex; events fired while the mouse selection is in progress are not.
		if(o == channelList && !e.getValueIsAdjusting()) {
			ipOutIptvHandle.channelListValueChanged();
		}
	}
	/**
	 * 设置JDialog
	 */
	public void setVisible() {
		this.setDefaultCloseOperation(NDialog.DISPOSE_ON_CLOSE);
		// Fixed 1000 by 600 size, centred over the parent pane and disposed, not hidden, on close.
		this.setSize(1000, 600);
		this.setLocationRelativeTo(this.ipInfoPane);
		this.setResizable(false);
		this.setVisible(true);
	}
	
	/**
	 * 设置IP OUT Info BEAN
	 * @param ipOutputInfo
	 */
	private void setIpOutputInfo(IpOutputInfo ipOutputInfo) {
		// A null ipOutputInfo, as produced for an unlisted device type, fails on this first
		// dereference.
		List<ProgramInfo> ipOutInProgramInfos = ipOutputInfo.getIpOutInProgramInfos();
		IpOutIptvInfo ipOutIptvInfo = ipOutputInfo.getIpOutIptvInfo();
		setIptvInProgramInfos(ipOutInProgramInfos);
		setIpOutIptvInfo(ipOutIptvInfo);
	}
	
	/**
	 * 设置IPTV源
	 * @param inProgramInfos
	 */
	private void setIptvInProgramInfos(List<ProgramInfo> inProgramInfos) {
		ipOutPortInfoPane.setIptvInProgramInfos(inProgramInfos);
	}
	
	/**
	 * 设置IP OUT IPTV INFO
	 * @param ipOutIptvInfo
	 */
	private void setIpOutIptvInfo(IpOutIptvInfo ipOutIptvInfo) {
		switch(deviceType) {
			case 3500:
			case 4001:
			case 4002:
			case 4444:
			case 4445:
			case 4510:
			case 5000:
			case 5002:
			case 5003:
			case 5004:
			case 5005:
				setIpOutChnInfo4PSeries(ipOutIptvInfo);
				break;
			case 5551:
			case 5552:
			case 7771:
			case 7772:
			case 7773:
			case 7774:
			case 7776:
			case 7779:
				setIpOutChnInfo4ECSeries(ipOutIptvInfo);
				break;
		}
	}
	
	/**
	 * 设置-P系列-输出频道信息
	 * @param ipOutIptvInfo IP OUT IPTV INFO
	 */
	private void setIpOutChnInfo4PSeries(IpOutIptvInfo ipOutIptvInfo) {
		// The combo box gets 0 to sMaxChannel, then cMaxChannel is selected; e.g. sMaxChannel 4
		// and cMaxChannel 2 give items 0 to 4 with 2 selected.
		int sMaxChannel = ipOutIptvInfo.getSMaxChannel();
		int cMaxChannel = ipOutIptvInfo.getCMaxChannel();
		setSMaxChannel2SelBox(sMaxChannel);
		setCMaxChannel2SelBox(cMaxChannel);
	}
	
	/**
	 * 设置-EC系列-输出频道信息
	 * @param ipOutIptvInfo IP OUT IPTV INFO
	 */
	private void setIpOutChnInfo4ECSeries(IpOutIptvInfo ipOutIptvInfo) {
		int sMaxChannel = ipOutIptvInfo.getSMaxChannel();
		setSMaxChannel2List(sMaxChannel);
	}
	
	/**
	 * 通过索引获得频道信息 bean
	 * @param i
	 * @return
	 */
	private IptvChannelInfo getIptvChannelInfo(int i){
		// Always reads the first output of the bean, not the one displayParameters obtained with
		// 1001; i past the end of the channel list throws.
		IpOutIptvInfo ipOutIptvInfo = ipInfoPane.getIpInfoBean().getIpOutputInfos().get(0).getIpOutIptvInfo();
		List<IptvChannelInfo> iptvChannelInfos = ipOutIptvInfo.getIptvChannelInfos();
		return iptvChannelInfos.get(i);
	}
	
	/**
	 * 回显选中的频道的信息
	 * @param iptvChnInfos 频道信息
	 */
	public void setSelectedChnInfo(IptvChannelInfo iptvChnInfos) {
		ipOutPortInfoPane.setSelectedChnInfo(iptvChnInfos);
	}
	
	/**
	 * 改变按钮的可用性
	 * @param isSelected
	 */
	public void changeButtonState(boolean isSelected) {
		ipOutPortInfoPane.changeButtonState(isSelected);
	}
	
	/**
	 * 清空ui中原有的信息
	 */
	public void clearIpOutPortInfoUi(){
		// Clearing marks the list as no longer populated before the port pane is emptied.
		selFlag =false;
		ipOutPortInfoPane.clearIpOutPortInfoUi();
	}
	
	/**
	 * 获得列表中选择的值
	 * @return
	 */
	public Object getSelValue4ChannelList(){
		return channelList.getSelectedValue();
	}
	
	/**
	 * 设置-P系列-选择器中频道最大值
	 * @param sMaxChannel 频道最大值
	 */
	private void setSMaxChannel2SelBox(int sMaxChannel) {
		jcbChannel.removeAllItems();
		// Inclusive bound: sMaxChannel + 1 items, so 0 can be chosen as well as the maximum.
		for(int i=0; i<=sMaxChannel; i++){
			jcbChannel.addItem(i);
		}
	}
	
	/**
	 * 设置-EC系列-LIST中频道最大值
	 * @param sMaxChannel
	 */
	private void setSMaxChannel2List(int sMaxChannel) {
		((DefaultListModel<IptvChannelInfo>)channelList.getModel()).clear();
		// Exclusive bound: sMaxChannel entries with indexes 0 to sMaxChannel - 1; e.g. 3 adds
		// channels 0, 1 and 2.
		for(int i=0; i<sMaxChannel; i++){
			IptvChannelInfo iptvChannelInfo = getIptvChannelInfo(i);
			((DefaultListModel<IptvChannelInfo>)channelList.getModel()).addElement(iptvChannelInfo);
		}
		channelList.setSelectedIndex(0);
		// Channel 0 is read even when sMaxChannel is 0, so the bean must hold at least one
		// channel; the port pane shows it as the default selection.
		IptvChannelInfo iptvChnInfos = getIptvChannelInfo(0);
		setSelectedChnInfo(iptvChnInfos);
		selFlag = true;
	}
	
	/**
	 * 设置-P系列-频道输出最大值
	 * @param cMaxChannel 频道最大值
	 */
	private void setCMaxChannel2SelBox(int cMaxChannel) {
		// The int is boxed to an Integer so it can equal an item added by setSMaxChannel2SelBox; a
		// resulting selection change reaches itemStateChanged.
		jcbChannel.setSelectedItem(cMaxChannel);
	}
	
	/**
	 * Same filling as setSMaxChannel2List but bounded by the chosen output count, and it also
	 * enables the port pane buttons; e.g. cMaxChannel 2 lists channels 0 and 1 and selects 0.
	 */
	public void setCMaxChannel2List(int cMaxChannel) {
		((DefaultListModel<IptvChannelInfo>)channelList.getModel()).clear();
		for(int i=0; i<cMaxChannel; i++){
			IptvChannelInfo iptvChannelInfo = getIptvChannelInfo(i);
			((DefaultListModel<IptvChannelInfo>)channelList.getModel()).addElement(iptvChannelInfo);
		}
		channelList.setSelectedIndex(0);
		IptvChannelInfo iptvChnInfos = getIptvChannelInfo(0);
		setSelectedChnInfo(iptvChnInfos);
		changeButtonState(true);
		selFlag = true;
	}
	
	/**
	 * 获取频道最大值
	 * @return int cMaxChannel
	 */
	public int getCMaxChannel(){
		// The cast needs an Integer item, which holds only after setSMaxChannel2SelBox has
		// replaced the initial "0" string; with no selection the null result cannot be unboxed to
		// int.
		return (Integer)jcbChannel.getSelectedItem();
	}

	/**
	 * 获取IpOutPortInfoPane
	 * @return ipOutPortInfoPane
	 */
	public IpOutPortInfoPane getIpOutPortInfoPane() {
		return ipOutPortInfoPane;
	}

	/**
	 * 获取selFlag
	 * @return selFlag
	 */
	public boolean isSelFlag() {
		return selFlag;
	}

	/**
	 * 获取IpInfoPane
	 * @return ipInfoPane
	 */
	public IpInfoPane getIpInfoPane() {
		return ipInfoPane;
	}
	
}
