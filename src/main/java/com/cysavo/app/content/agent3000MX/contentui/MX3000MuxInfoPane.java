/*
 * Swing pane that shows and edits one multiplexer's settings held in an MX3000MuxInfoBean, with
 * both input trees filled from the bean's input channels. The constructor builds the components,
 * fills the trees, registers the pane as a property listener on the bean and its channel parameter
 * objects, and then shows the current values. Bean events refresh the displayed input info, output
 * info or channel trees. Button presses go to a MuxInfoHandle or open a SiEditPane. The device
 * type read from the bean (2222 or 2301) decides which widgets exist, the bit-rate limits and how
 * the Remove CA flag is read; destroy detaches listeners and drops the bean.
 */
package com.cysavo.app.content.agent3000MX.contentui;

import com.cysavo.app.content.agent3000MX.contentmodel.MX3000MuxInfoBean;
import com.cysavo.app.content.agent3000MX.contentui.listener.AddProgram4Mux;
import com.cysavo.app.content.agent3000MX.contentui.listener.MuxInfoHandle;
import com.cysavo.app.content.agent3000MX.contentui.listener.RemoveProgram4Mux;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX3000AgentDelegateServiceIF;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX3000MuxServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.MuxInfoPane4Web;
import com.cysavo.content.device.ui.listener.ProgramTreeEvent;
import com.cysavo.content.device.ui.listener.ProgramTreeSelectionEventTest;
import com.cysavo.content.device.ui.model.TsInTreeModel;
import com.cysavo.si.ui.SiEditPane;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;
import com.pc.common.ui.NTree;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;

public class MX3000MuxInfoPane extends MuxInfoPane4Web
{
	private static final long serialVersionUID = 1L;
	
	private MX3000MuxInfoBean muxInfoBean;
	private MuxInfoHandle muxInfoHandle;
	
	
	public MX3000MuxInfoPane(
			MX3000MuxInfoBean muxInfoBean,
			MX3000AgentDelegateServiceIF agentServiceIF)
	{
		// Both fields are set before any UI step because getDeviceType dereferences muxInfoBean
		// and buildMuxOutParaPane calls it; the later steps also use tsInTree, inputPsiSiPane and
		// the button fields, so buildUI must run first.
		this.muxInfoBean = muxInfoBean;
		this.agentServiceIF = agentServiceIF;
		
		buildUI();
		initRendererBean();
		fillTreeChannelNodes();
		initListener();
		displayValues();
	}

	private void initListener()
	{
		muxInfoBean.addPropertyChangeListener(this);
		
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		for(MuxInputInfo muxInputInfo: muxInputInfos)
		{
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo
				.getMuxInChnParameterInfo();
			
			// All listeners on each input channel info are cleared before this pane is added, so a
			// rebuilt pane never sits beside an earlier listener on the same object; output
			// parameter infos are only appended to.
			muxInChnParameterInfo.removeAllPropertyChangeListener();
			muxInChnParameterInfo.addPropertyChangeListener(this);
		}
		
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for(MuxOutputInfo muxOutputInfo: muxOutputInfos)
		{
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo
				.getMuxOutChnParameterInfo();
			muxOutChnParameterInfo.addPropertyChangeListener(this);
		}
		
		// One ProgramTreeEvent instance serves mouse clicks on both the input and the output tree.
		ProgramTreeEvent treeEvent =  new ProgramTreeEvent(this);
		tsInTree.addMouseListener(treeEvent);
		
		ProgramTreeSelectionEventTest tsOutTreeEvent = 
			new ProgramTreeSelectionEventTest();
		tsOutTree.addTreeSelectionListener(tsOutTreeEvent);
		tsOutTree.addTreeExpansionListener(tsOutTreeEvent);
		tsOutTree.addMouseListener(treeEvent);
		
		
		addProgramInfo = new AddProgram4Mux(this);
		jbAdd.addActionListener(addProgramInfo);
		
		RemoveProgram4Mux removeProgram4Mux = new RemoveProgram4Mux(this);
		jbRemove.addActionListener(removeProgram4Mux);
		
		// Apply, Refresh, Remove CA and Edit PSI SI have branches in this class's actionPerformed;
		// PID Remapping and Advanced Settings reach only super.actionPerformed.
		muxInfoHandle = new MuxInfoHandle(this);
		jcbRemoveCA.addActionListener(this);
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
		jbEditPsiSi.addActionListener(this);
		jbPidRemapping.addActionListener(this);
		jbAdvancedConfig.addActionListener(this);
		
	}
	
	private void displayValues()
	{
		// Guard for a pane built without a bean; nothing is shown in that case.
		if(null == muxInfoBean)
		{
			return;
		}
		
		try
		{
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			displayMuxInputInfos(muxInputInfos);
			
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			// Only the first output entry is displayed; an empty list throws here, and the catch
			// below just prints the trace.
			MuxOutputInfo muxOutputInfo = muxOutputInfos.get(0);
			displayMuxOutputInfo(muxOutputInfo);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	
	protected NPanel buildMuxOutValuePane()
	{
		NPanel pane = new NPanel();
		pane.setLayout(new java.awt.BorderLayout());
		
		NPanel muxOutParaPane = buildMuxOutParaPane();
		pane.add(muxOutParaPane, BorderLayout.CENTER);
		
		return pane;
	}
	
	protected NPanel buildMuxOutParaPane()
	{
		// Device type 2301 adds an EIT check box in row 1 and gets a higher bit-rate limit; every
		// other type leaves jcbInsertEIT unassigned.
		int deviceType = getDeviceType();
		
		StringBuilder sb = new StringBuilder();
		
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);
		
		jcbRemoveCA = new NCheckBox(
			LanguageProSet.getInstance().getLanProperty("Remove CA"));
		jcbRemoveCA.setPreferredSize(new Dimension(150, 20));
		jcbRemoveCA.setBorderPainted(false);
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jcbRemoveCA, c);
		
		jcbInsertSDTActual = new NCheckBox(
			LanguageProSet.getInstance().getLanProperty("Insert SDT Actual"));
		jcbInsertSDTActual.setPreferredSize(new Dimension(150, 20));
		jcbInsertSDTActual.setBorderPainted(false);
		c.gridx = 1;
		pane.add(jcbInsertSDTActual, c);
		
		jcbInsertNITActual = new NCheckBox(
			LanguageProSet.getInstance().getLanProperty("Insert NIT Actual"));
		jcbInsertNITActual.setPreferredSize(new Dimension(150, 20));
		jcbInsertNITActual.setBorderPainted(false);
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jcbInsertNITActual, c);
		
		switch(deviceType)
		{
		case 2301:
			jcbInsertEIT = new NCheckBox(
					LanguageProSet.getInstance().getLanProperty("Insert EIT"));
			jcbInsertEIT.setPreferredSize(new Dimension(150, 20));
			jcbInsertEIT.setBorderPainted(false);
			c.gridx = 1;
			pane.add(jcbInsertEIT, c);
			break;
		default:
			
		}
		
		NLabel jlTsId = new NLabel(
			LanguageProSet.getInstance().getLanProperty("TS ID"),
			SwingConstants.LEFT);
		jlTsId.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlTsId, c);
		
		// The tool tip states the accepted TS ID range of 0 to 65535.
		jnfTsId = new NNumberField(5, 0, 65535);
		jnfTsId.setPreferredSize(new Dimension(100, 20));
		jnfTsId.setToolTipText("0 ~ 65535");
		c.gridx = 1;
		pane.add(jnfTsId, c);
		
		NLabel jlPackageLength = new NLabel(
			LanguageProSet.getInstance().getLanProperty("Packet Length"),
							SwingConstants.LEFT);
		jlPackageLength.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlPackageLength, c);
		
		jcbPacketLength = new NComboBox();
		jcbPacketLength.setPreferredSize(new Dimension(100, 20));
		jcbPacketLength.addItem("188 Byte");
		jcbPacketLength.addItem("204 Byte");
		c.gridx = 1;
		pane.add(jcbPacketLength, c);
		
		// One StringBuilder is reused for both bit-rate captions, cleared with delete after each
		// label so the second caption does not carry the first.
		sb.append(LanguageProSet.getInstance().getLanProperty("Valid Bit Rate"));
		sb.append("(Kb/s)");
		sb.trimToSize();
		
		NLabel jlOutValidBitRate = new NLabel(
			sb.toString(),SwingConstants.LEFT);
		jlOutValidBitRate.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = 4;
		pane.add(jlOutValidBitRate, c);
		
		sb.delete(0, sb.length());
		
		jtfOutValidBitRate = new NTextField();
		jtfOutValidBitRate.setPreferredSize(new Dimension(100, 20));
		// The valid bit rate is display-only and is filled by displayOutValidBitRate.
		jtfOutValidBitRate.setEditable(false);
		jtfOutValidBitRate.setEnabled(false);
		c.gridx = 1;
		pane.add(jtfOutValidBitRate, c);
		
		sb.append(LanguageProSet.getInstance().getLanProperty("Max Bit Rate"));
		sb.append("(Kb/s)");
		sb.trimToSize();
		
		NLabel jlOutMaxBitRate = new NLabel(
			sb.toString(),SwingConstants.LEFT);
		jlOutMaxBitRate.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = 5;
		pane.add(jlOutMaxBitRate, c);
		
		sb.delete(0, sb.length());
		
		// Upper limit of the editable total bit rate depends on the device: 108000 for 2222,
		// 216000 for 2301 and 100000 with no tool tip otherwise.
		switch(deviceType)
		{
		case 2222:
			jtfOutTotalBitRate = new NNumberField(6, 0, 108_000);
			jtfOutTotalBitRate.setToolTipText("100 Kb/s ~ 108000 Kb/s");
			break;
		case 2301:
			jtfOutTotalBitRate = new NNumberField(6, 0, 216_000);
			jtfOutTotalBitRate.setToolTipText("500 Kb/s ~ 216000 Kb/s");
			break;
		default:
			jtfOutTotalBitRate = new NNumberField(6, 0, 100_000);
			break;
		}
		
		jtfOutTotalBitRate.setPreferredSize(new Dimension(100, 20));
		c.gridx = 1;
		pane.add(jtfOutTotalBitRate, c);
		
		Border titleBorder = 
			BorderFactory.createTitledBorder(
				LanguageProSet.getInstance().getLanProperty("Output Parameter"));
	
		pane.setBorder(titleBorder);
		
		return pane;
	}
	
	protected NPanel buildButtonPane()
	{
		// These buttons are the fields that initListener later wires to this pane.
		NPanel pane = new NPanel();
		
		jbApply = new NButton(
			LanguageProSet.getInstance().getLanProperty("Apply"));
		pane.add(jbApply);
		
		jbRefresh = new NButton(
			LanguageProSet.getInstance().getLanProperty("Refresh"));
		pane.add(jbRefresh);
		
		jbEditPsiSi = new NButton(
			LanguageProSet.getInstance().getLanProperty("Edit PSI SI"));
		pane.add(jbEditPsiSi);
		
		jbPidRemapping = new NButton(
			LanguageProSet.getInstance().getLanProperty("PID Remapping"));
		pane.add(jbPidRemapping);
		
		jbAdvancedConfig = new NButton(
			LanguageProSet.getInstance().getLanProperty("Advanced Settings"));
		pane.add(jbAdvancedConfig);
		
		return pane;
	}
	
	private void fillTreeChannelNodes()
	{
		// The same input channel list fills both the TS input tree and the tree inside the input
		// PSI/SI pane, so the two stay in step.
		TsInTreeModel tsInTreeModel = (TsInTreeModel)tsInTree.getModel();
		buildInTreeNode(tsInTree, tsInTreeModel);
		
		NTree inputPsiSiTree = inputPsiSiPane.getTree();
		tsInTreeModel = (TsInTreeModel)inputPsiSiTree.getModel();
		buildInTreeNode(inputPsiSiTree, tsInTreeModel);
	}
	
	public void buildInTreeNode(
			NTree tsInTree,
			TsInTreeModel tsInTreeModel)
	{
		DefaultMutableTreeNode rootNode = 
			(DefaultMutableTreeNode)tsInTreeModel.getRoot();
		
		// Children are cleared first so that repeated rebuilds, such as after an
		// inputChannelSetting event, do not duplicate channel nodes.
		rootNode.removeAllChildren();
		
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		for(MuxInputInfo muxInputInfo: muxInputInfos)
		{
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo
				.getMuxInChnParameterInfo();
			tsInTreeModel.insertInputChannelNode(muxInChnParameterInfo);
		}
		
		// Expanding row 0, the root, makes the inserted channel nodes visible.
		tsInTree.expandRow(0);
		
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The superclass handles its own sources first, then this class adds the branches specific
		// to this device.
		super.actionPerformed(e);
		
		Object o = e.getSource();
		if(o == jbApply)
		{
			muxInfoHandle.applyAction(1);
		}
		else if(o == jbRefresh)
		{
			muxInfoHandle.refreshAction();
		}
		else if(o == jcbRemoveCA)
		{
			muxInfoHandle.caItemChange(this);
		}
		else if(o == jbEditPsiSi)
		{
			SiEditPane siEditPane = new SiEditPane(this);
			int buttonId = siEditPane.getButtonStatus();
			// A button status of 1 from the SiEditPane makes the pane reload the program view from
			// the muxOutputInfo stored by setMuxOutputInfo; any other status leaves it unchanged.
			if(1 == buttonId)
			{
				setMuxOutChnProgramInfo(
					muxOutputInfo.getMuxOutChnProgramInfo());
			}
		}
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Events from channel parameter objects are handled only by the superclass; the checks
		// below accept only events whose source is the MX3000 bean.
		super.propertyChange(evt);
		
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();
		
		if(null == o || null == propertyName
				|| !(o instanceof MX3000MuxInfoBean))
		{
			return;
		}
		
		if("muxInputInfos".equals(propertyName))
		{
			List<MuxInputInfo> muxInputInfos = (List<MuxInputInfo>)newValue;
			displayMuxInputInfos(muxInputInfos);
		}
		else if("muxOutputInfos".equals(propertyName))
		{
			List<MuxOutputInfo> muxOutputInfos = (List<MuxOutputInfo>)newValue;
			// As in displayValues, only the first output entry is shown.
			MuxOutputInfo muxOutputInfo = muxOutputInfos.get(0);
			displayMuxOutputInfo(muxOutputInfo);
		}
		else if("inputChannelSetting".equals(propertyName))
		{
			updateTreeChannelNodes();
		}
	}
	
	private void updateTreeChannelNodes()
	{
		try
		{
			// Tree models must be changed on the event dispatch thread; from another thread the
			// method reposts itself with invokeLater, and that second call then takes this branch.
			if(SwingUtilities.isEventDispatchThread())
			{
				fillTreeChannelNodes();
			}
			else
			{
				Runnable runnable =new Runnable()
				{
					@Override
					public void run()
					{
						updateTreeChannelNodes();
					}
				};
				
				SwingUtilities.invokeLater(runnable);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	public void setMuxOutputInfo(MuxOutputInfo muxOutputInfo)
	{
		// Stored in the inherited field so the Edit PSI SI branch of actionPerformed can reload
		// the program info later.
		this.muxOutputInfo = muxOutputInfo;
		
		int deviceType = getDeviceType();
		
		MuxOutChnProgramInfo muxOutChnProgramInfo = 
			muxOutputInfo.getMuxOutChnProgramInfo();
		
		MuxOutChnParameterInfo muxOutChnParameterInfo = 
			muxOutputInfo.getMuxOutChnParameterInfo();
		
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = 
			muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		
		int removeCA = muxOutChnParameterInfo.getRemoveCA();
		setRemoveCA(removeCA);
		
		int packageLength = muxOutChnParameterInfo.getPackageLength();
		setPackageLength(packageLength);
		
		int tsId = muxOutTableHeaderInfo.getTsId();
		// The second argument is the largest TS ID, the same 65535 used by the field's range.
		setTsId(tsId, 65535);
		
		int insertSDTActual = muxOutTableHeaderInfo.getInsertSDTActual();
		setInsertSDTActual(insertSDTActual);
		
		int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
		setInsertNITActual(insertNITActual);
		
		switch(deviceType)
		{
		case 2301:
			// EIT is read only for 2301, the only type whose pane builds jcbInsertEIT.
			int insertEIT = muxOutTableHeaderInfo.getInsertEIT();
			setInsertEIT(insertEIT);
			break;
		default:
			
		}
		
		
		int outValidBitRate = muxOutChnParameterInfo.getValidBitRate();
		displayOutValidBitRate(outValidBitRate);
		
		int outTotalBitRate = muxOutChnParameterInfo.getTotalBitRate();
		
		// The total bit rate is set only for 2222 and 2301, with the same limits used when the
		// field was built; other device types leave the field as it was.
		switch(deviceType)
		{
		case 2222:
			setOutTotalBitRate(outTotalBitRate, 108_000);
			break;
		case 2301:
			setOutTotalBitRate(outTotalBitRate, 216_000);
			break;
		default:
		}
		
		setMuxOutChnProgramInfo(muxOutChnProgramInfo);
	}
	
	protected void setInsertEIT(int insertEIT)
	{
		// A value of 1 checks the box; any other value, including negatives, clears it.
		switch(insertEIT)
		{
		case 1:
			jcbInsertEIT.setSelected(true);
			break;
		default:
			jcbInsertEIT.setSelected(false);
		}
	}
	
	public void setRemoveCA(int removeCA)
	{
		int deviceType = getDeviceType();
		// The two device types encode "remove CA" with opposite values
		switch(deviceType)
		{
		// For example, a raw value of 0 checks the box on a 2222 device but clears it on a 2301;
		// device types other than these two leave the box untouched.
		case 2222:
			if(0 == removeCA)
			{
				jcbRemoveCA.setSelected(true);
			}
			else
			{
				jcbRemoveCA.setSelected(false);
			}
			
			break;
		case 2301:
			if(1 == removeCA)
			{
				jcbRemoveCA.setSelected(true);
			}
			else
			{
				jcbRemoveCA.setSelected(false);
			}
			break;
		default:
			
		}
	}
	
	
	
	/**
	 * @return 1 for 188 byte packets, 0 for 204 byte packets, -1 if disabled
	 */
	public int getPackageLength()
	{
		// Index 0 is the "188 Byte" entry; any other index, including -1 when nothing is selected,
		// maps to 0.
		int selPacketLength = -1;
		if(jcbPacketLength.isEnabled())
		{
			int selIndex = jcbPacketLength.getSelectedIndex();
			switch(selIndex)
			{
			case 0:
				selPacketLength = 1;
				break;
			default:
				selPacketLength = 0;
			}
		}
		
		return selPacketLength;
	}
	
	private void setPackageLength(int packageLength)
	{
		// A negative length disables the combo box, which then makes getPackageLength report -1.
		if(packageLength < 0)
		{
			jcbPacketLength.setEnabled(false);
		}
		else
		{
			// The mapping is the reverse of getPackageLength: 0 selects the "204 Byte" entry at
			// index 1 and 1 selects "188 Byte" at index 0; any other positive value keeps the
			// current selection but still enables the box.
			switch(packageLength)
			{
			case 0:
				jcbPacketLength.setSelectedIndex(1);
				break;
			case 1:
				jcbPacketLength.setSelectedIndex(0);
				break;
			}
			
			jcbPacketLength.setEnabled(true);
		}
	}
	
	
	
	public void clearTsInTreeNode()
	{
		int deviceType =getDeviceType();
		// For 2301 all nodes are removed from both trees; other types use the superclass clear
		// methods for the channel tree and PSI/SI tree.
		switch(deviceType)
		{
		case 2301:
			removeAllNodes4InTree();
			inputPsiSiPane.removeAllNodes4PsiSiTree();
			break;
		default:
			clearTsInTreeChannelNode();
			inputPsiSiPane.clearPsisiTreeNode();
		}
	}
	
	@Override
	public void destroy()
	{
		// Every listener is removed from each input and output parameter object, not just this
		// pane, and the bean reference is dropped; after this, getDeviceType and the other getters
		// that read muxInfoBean throw NullPointerException.
		super.destroy();
		
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		for(MuxInputInfo muxInputInfo: muxInputInfos)
		{
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo
				.getMuxInChnParameterInfo();
			
			muxInChnParameterInfo.removeAllPropertyChangeListener();
		}
		
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for(MuxOutputInfo muxOutputInfo: muxOutputInfos)
		{
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo
				.getMuxOutChnParameterInfo();
			
			muxOutChnParameterInfo.removeAllPropertyChangeListener();
		}
		
		jcbPacketLength = null;
		muxInfoBean = null;
		muxInfoHandle = null;
		
	}
	
	/**
	 * @return the inputChannelSetting
	 */
	public int getInputChannelSetting()
	{
		// Read straight from the bean on each call, so the value follows the latest bean state.
		return muxInfoBean.getInputChannelSetting();
	}
	
	public MX3000MuxServiceIF getMuxServiceIF()
	{
		MX3000AgentDelegateServiceIF agentDelegateServiceIF =
			getAgentServiceIF();
		
		// The delegate's mux service is cast to the MX3000 type, so a delegate returning another
		// implementation throws ClassCastException here.
		return (MX3000MuxServiceIF)agentDelegateServiceIF.getMuxServiceIF();
	}
	
	
	@Override
	public MX3000MuxInfoBean getMuxInfoBean()
	{
		return muxInfoBean;
	}
	
	public int getDeviceType()
	{
		return muxInfoBean.getDeviceType();
	}

	public List<MuxInputInfo> getMuxInputInfos()
	{
		return muxInfoBean.getMuxInputInfos();
	}

	@Override
	public MX3000AgentDelegateServiceIF getAgentServiceIF()
	{
		// The inherited field holds the MX3000 delegate assigned in the constructor, which makes
		// this cast hold for panes built through that constructor.
		return (MX3000AgentDelegateServiceIF)agentServiceIF;
	}

	public AgentChannelManager getAgentChannelManager()
	{
		// This getter and the two below forward to the agent delegate service, so they need the
		// delegate set in the constructor.
		return getAgentServiceIF().getAgentChannelManager();
	}

	public ProgramChooseInfoIF getProgramChooseInfoIF()
	{
		return getAgentServiceIF().getProgramChooseInfoIF();
	}

	public CompoundProgramBeanIF getCompoundProgramBeanIF()
	{
		return getAgentServiceIF().getCompoundProgramBeanIF();
	}

}
