/*
 * Shows a dialog for the IPTV channel setup of an IP output, and picks one of two layouts from the
 * device type code in the IpInfoPane's bean. For the first group of codes, a combo box sets how
 * many channels are output and a list shows those channels. For the second group, the list alone
 * is filled up to the stored maximum. The left-hand IpOutPortInfoPane shows programs and the
 * selected channel's parameters. IpOutIptvHandle receives button, combo and list events and calls
 * back into the public setters here; listeners are attached before values are loaded, so
 * selections made while loading reach the same handlers as user actions.
 */
package com.cysavo.content.device.ui;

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
import com.pc.common.ui.resource.ImagesResource;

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
	// 輸出到IPTV中的频道列表
	private NList channelList;
	/**
	 * Once values are loaded it holds Integer channel counts from 0 to sMaxChannel; it is only
	 * built for the first group of device codes.
	 */
	private NComboBox jcbChannel;
	private NButton jbOk;
	private NButton jbClose;
	/**
	 * OK button for the second group of device codes; jbOk serves the first group, so each dialog
	 * creates only one of the two.
	 */
	private NButton jbSet;
	// 端口参数面板
	private IpOutPortInfoPane ipOutPortInfoPane;
	// 事件监听处理
	private IpOutIptvHandle ipOutIptvHandle;
	
	/**
	 * Assigned in buildCenterPane and again in displayParameters; every switch in this class
	 * branches on it, and codes outside both groups fall to the default branches.
	 */
	private int deviceType;
	// 频道内容标志
	private boolean selFlag = false;
	private IpInfoPane ipInfoPane;
	
	/**
	 * Order matters: buildUI must produce the center pane, because initModel then configures
	 * channelList, initListener wires the events, and displayParameters loads the stored values
	 * last.
	 */
	public MulticastInfoPane(IpInfoPane ipInfoPane) {
		super(SwingUtilities.windowForComponent(ipInfoPane), true);
		this.ipInfoPane = ipInfoPane;
		super.buildUI();
		setTitle(LanguageProSet.getInstance().getLanProperty("StreamCast Setup"));
		setIconImage(ImagesResource.appTitleIcon.getImage());
		initModel();
		initListener();
		displayParameters();
	}

	private void initModel() {
		DefaultListModel listModel = new DefaultListModel();
		channelList.setModel(listModel);
		channelList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// deviceType was already assigned while the center pane was built, so the renderer
		// receives the real code.
		channelList.setCellRenderer(new IpOutIptvChnListRenderer(deviceType));
	}

	@Override
	public void initListener() {
		super.initListener();
		ipOutIptvHandle = new IpOutIptvHandle(this);
		// The first group listens to the combo box and jbOk, and the second to jbSet; both groups
		// listen to the list and the close button below.
		switch (deviceType) {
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

		default:
			break;
		}
		channelList.addListSelectionListener(this);
		jbClose.addActionListener(this);
	}

	private void displayParameters() {
		deviceType = ipInfoPane.getIpInfoBean().getDeviceType();
		IpOutputInfo ipOutputInfo = null;
		switch (deviceType) {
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
			// Looks up the output entry matching 1001 in the bean's output list, using the service
			// class for this device group.
			ipOutputInfo = PServiceDispose.getInstance_2().getIpOutputInfoBy(ipInfoPane.getIpInfoBean().getIpOutputInfos(),1001);
			break;
		case 5551:
		case 5552:
		case 7771:
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
			ipOutputInfo = ECServiceDispose.getInstance_2().getIpOutputInfoBy(ipInfoPane.getIpInfoBean().getIpOutputInfos(),1001);
			break;

		default:
			break;
		}
		setIpOutputInfo(ipOutputInfo);
	}

	@Override
	public NPanel buildCenterPane() {
		NPanel superCenterPane = super.buildCenterPane();
		NPanel centerPane = new NPanel();
		// Read here because buildButtonPane below also switches on deviceType, and this runs
		// before displayParameters assigns it.
		deviceType = ipInfoPane.getIpInfoBean().getDeviceType();
		switch (deviceType) {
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
			centerPane = buildChannelInfoPane();
			break;
		case 5551:
		case 5552:
		case 7771:
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
			centerPane = buildContentPane();
			break;
		}

		// For codes outside both groups, centerPane stays an empty panel and only the close button
		// gets a listener.
		NPanel buttonPane = buildButtonPane();
		superCenterPane.add(centerPane, BorderLayout.CENTER);
		superCenterPane.add(buttonPane, BorderLayout.SOUTH);
		return superCenterPane;
	}

	private NPanel buildChannelInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.LINE_AXIS));
		ipOutPortInfoPane = new IpOutPortInfoPane(ipInfoPane);
		NPanel channelSetPane = buildChannelDisplay();
		pane.add(ipOutPortInfoPane);
		pane.add(channelSetPane);
		return pane;
	}

	private NPanel buildChannelDisplay() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());
		NPanel channelSetPane = buildChannelSetPane();
		pane.add(new JSeparator(JSeparator.VERTICAL), BorderLayout.LINE_START);
		pane.add(channelSetPane, BorderLayout.CENTER);
		pane.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
		return pane;
	}

	private NPanel buildChannelSetPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());

		// Layout: the label sits at column 0 and the combo at column 1 on row 0, and the list
		// spans both columns and ten rows from row 1.
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		NLabel jlChannel = new NLabel(LanguageProSet.getInstance().getLanProperty("Outputs"), SwingConstants.LEFT);
		jlChannel.setPreferredSize(new Dimension(55, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlChannel, c);

		jcbChannel = new NComboBox();
		jcbChannel.setPreferredSize(new Dimension(55, 20));
		// Placeholder until setSMaxChannel2SelBox replaces every item with an Integer;
		// getCMaxChannel casts the selection to Integer.
		jcbChannel.addItem("0");
		c.gridx = 1;
		pane.add(jcbChannel, c);
		NScrollPane jspList = buildChannelListPane();
		jspList.setPreferredSize(new Dimension(120, 400));
		c.gridwidth = 2;
		c.gridheight = 10;
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jspList, c);
		return pane;
	}

	private NScrollPane buildChannelListPane() {
		channelList = new NList();
		// 创建频道列表的滚动条
		NScrollPane jspList = new NScrollPane(channelList);
		return jspList;
	}

	private NPanel buildContentPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.LINE_AXIS));
		ipOutPortInfoPane = new IpOutPortInfoPane(ipInfoPane);
		NPanel channelPane = buildChannelShowPane();
		pane.add(ipOutPortInfoPane);
		pane.add(channelPane);
		return pane;
	}

	private NPanel buildChannelSetListPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		// The second group gets the list without any combo box, since its channel count comes only
		// from the stored maximum.
		channelList = new NList();
		NScrollPane jspList = new NScrollPane(channelList);
		jspList.setPreferredSize(new Dimension(120, 400));
		pane.add(jspList);
		return pane;
	}

	private NPanel buildChannelShowPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());
		NPanel channelShowPane = buildChannelSetListPane();
		pane.add(new JSeparator(JSeparator.VERTICAL), BorderLayout.LINE_START);
		pane.add(channelShowPane, BorderLayout.CENTER);
		pane.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
		return pane;
	}

	private NPanel buildButtonPane() {
		NPanel pane = new NPanel();
		// Blank fixed-width label that pushes the buttons to the right.
		NLabel temp = new NLabel("   ");
		temp.setPreferredSize(new Dimension(150, 20));
		pane.add(temp);
		switch (deviceType) {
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
			jbOk = new NButton(LanguageProSet.getInstance().getLanProperty("OK"));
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
			jbSet = new NButton(LanguageProSet.getInstance().getLanProperty("OK"));
			jbSet.setActionCommand("ok");
			pane.add(jbSet);
			break;
		default:
			break;
		}
		// Close exists for every device type and only disposes the dialog.
		jbClose = new NButton(LanguageProSet.getInstance().getLanProperty("Close"));
		jbClose.setActionCommand("close");
		pane.add(jbClose);
		return pane;
	}

	//---------------------事件处理-------------------------
	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		Object o = e.getSource();
		// jbOk is only created for the first group, so for the second group this branch never
		// matches and jbSet is handled below.
		if (jbOk==o) {
			switch (deviceType) {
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

			default:
				break;
			}
		}
		else if(jbSet==o){
			switch (deviceType) {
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

			default:
				break;
			}

		}
		else if(jbClose==o){
			dispose();
		}
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		int stateChange = e.getStateChange();
		// A combo box also fires DESELECTED for the previous item; only SELECTED is handled, so
		// each change runs once.
		if(o==jcbChannel && stateChange==ItemEvent.SELECTED){
			// Index 0 is the count 0, meaning no channels, so the list and port panel are reset
			// here without calling the handler; any other count is left to IpOutIptvHandle.
			if (jcbChannel.getSelectedIndex()==0) {
				((DefaultListModel)channelList.getModel()).removeAllElements();
				clearIpOutPortInfoUi();
			}
			else{
				ipOutIptvHandle.channelItemStateChanged();
			}
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		Object o = e.getSource();
		// The handler runs on the final event of a selection change, including setSelectedIndex
		// and keyboard moves; events fired while a mouse press or drag is adjusting do not reach it.
		if (o==channelList && !e.getValueIsAdjusting()) {
			ipOutIptvHandle.channelListValueChanged();
		}
	}

	public void setVisible() {
		// Closing the window disposes the dialog instead of hiding it, so a new instance is needed
		// for each showing.
		int option = javax.swing.JDialog.DISPOSE_ON_CLOSE;
		setDefaultCloseOperation(option);
		setSize(1000, 600);
		setLocationRelativeTo(ipInfoPane);//外部窗口居中
		setResizable(false);
		setVisible(true);
	}

	

	private void setIpOutputInfo(IpOutputInfo ipOutputInfo) {
		// The output's input programs go to the port panel, and its IPTV info drives the channel
		// list or combo box.
		List<ProgramInfo> ipOutInProgramInfos = ipOutputInfo.getIpOutInProgramInfos();
		IpOutIptvInfo ipOutIptvInfo = ipOutputInfo.getIpOutIptvInfo();
		//------------设置端口节目参数-------------------
		setIptvInProgramInfos(ipOutInProgramInfos);
		//------------设置频道参数---------------------
		setIpOutIptvInfo(ipOutIptvInfo);
	}

	private void setIptvInProgramInfos(List<ProgramInfo> inProgramInfos) {
		ipOutPortInfoPane.setIptvInProgramInfos(inProgramInfos);
	}

	private void setIpOutIptvInfo(IpOutIptvInfo ipOutIptvInfo) {
		switch (deviceType) {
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

		default:
			break;
		}
	}

	private void setIpOutChnInfo4PSeries(IpOutIptvInfo ipOutIptvInfo) {
		// The first group uses two values: sMaxChannel bounds the combo items, and cMaxChannel is
		// the count currently selected.
		int sMaxChannel = ipOutIptvInfo.getSMaxChannel();
		int cMaxChannel = ipOutIptvInfo.getCMaxChannel();
		setSMaxChannel2SelBox(sMaxChannel);
		setCMaxChannel2SelBox(cMaxChannel);
	}

	private void setIpOutChnInfo4ECSeries(IpOutIptvInfo ipOutIptvInfo) {
		// The second group uses only sMaxChannel, which becomes the number of list rows.
		int sMaxChannel = ipOutIptvInfo.getSMaxChannel();
		setSMaxChannel2List(sMaxChannel);
	}

	private IptvChannelInfo getIptvChannelInfo(int i) {
		//获取第一个输出端口
		IpOutIptvInfo ipOutIptvInfo = ((IpOutputInfo) ipInfoPane.getIpInfoBean().getIpOutputInfos().get(0)).getIpOutIptvInfo();
		List<IptvChannelInfo> iptvChannelInfos = ipOutIptvInfo.getIptvChannelInfos();
		return iptvChannelInfos.get(i);
	}

	public void setSelectedChnInfo(IptvChannelInfo iptvChnInfos) {
		ipOutPortInfoPane.setSelectedChnInfo(iptvChnInfos);
	}

	public void changeButtonState(boolean isSelected){
		ipOutPortInfoPane.changeButtonState(isSelected);
	}

	public void clearIpOutPortInfoUi() {
		selFlag = false;
		ipOutPortInfoPane.clearIpOutPortInfoUi();
	}

	public Object getSelValue4ChannelList() {
		return channelList.getSelectedValue();
	}

	private void setSMaxChannel2SelBox(int sMaxChannel) {
		jcbChannel.removeAllItems();
		// The upper bound is inclusive, so sMaxChannel 4 gives five items, 0 to 4, with 0 meaning
		// no channels.
		for(int i = 0;i<=sMaxChannel;i++){
			jcbChannel.addItem(i);
		}
	}

	private void setSMaxChannel2List(int sMaxChannel) {
		((DefaultListModel)channelList.getModel()).clear();
		// For example, sMaxChannel 3 adds channel infos 0, 1 and 2 in stored order.
		for (int i = 0; i < sMaxChannel; i++) {
			IptvChannelInfo iptvChannelInfo = getIptvChannelInfo(i);
			((DefaultListModel)channelList.getModel()).addElement(iptvChannelInfo);
		}
		// setSelectedIndex produces a non-adjusting selection event, so valueChanged calls the
		// handler here too; the port panel is also filled directly below.
		channelList.setSelectedIndex(0);
		// Entry 0 is read regardless of sMaxChannel, so the first output's channel list must hold
		// at least one entry.
		IptvChannelInfo iptvChnInfos = getIptvChannelInfo(0);
		setSelectedChnInfo(iptvChnInfos);
		selFlag = true;
	}

	private void setCMaxChannel2SelBox(int cMaxChannel) {
		// The int is boxed to an Integer, which matches the Integer items added above; with the
		// listener attached, this selection runs itemStateChanged.
		jcbChannel.setSelectedItem(cMaxChannel);
	}

	/**
	 * Public so the handler can rebuild the list for a new count: cMaxChannel 2 shows channels 0
	 * and 1, selects 0, and enables the port panel's buttons.
	 */
	public void setCMaxChannel2List(int cMaxChannel) {
		((DefaultListModel)channelList.getModel()).clear();
		for (int i = 0; i < cMaxChannel; i++) {
			IptvChannelInfo iptvChannelInfo = getIptvChannelInfo(i);
			((DefaultListModel)channelList.getModel()).addElement(iptvChannelInfo);
		}
		channelList.setSelectedIndex(0);
		IptvChannelInfo iptvChnInfos = getIptvChannelInfo(0);
		setSelectedChnInfo(iptvChnInfos);
		changeButtonState(true);
		selFlag = true;
	}

	public int getCMaxChannel() {
		// Casts the selected item to Integer, so it relies on setSMaxChannel2SelBox having
		// replaced the placeholder item.
		return (Integer) jcbChannel.getSelectedItem();
	}

	public IpOutPortInfoPane getIpOutPortInfoPane() {
		return ipOutPortInfoPane;
	}

	/**
	 * True once a list has been filled and its first channel shown, and false again after
	 * clearIpOutPortInfoUi.
	 */
	public boolean isSelFlag() {
		return selFlag;
	}

	public IpInfoPane getIpInfoPane() {
		return ipInfoPane;
	}

}
