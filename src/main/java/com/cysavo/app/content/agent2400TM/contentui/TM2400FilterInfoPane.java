/*
 * Shows one mux in a Swing filter pane. A combo box picks one input source channel, whose programs
 * and PSI/SI tables are drawn in two trees, and one output channel's bit rates and programs are
 * shown beside them. The constructor stores the bean and service, then builds the UI, renderers
 * and listeners. Changes to the bean and to channel parameter objects arrive in propertyChange,
 * and choosing a source in the combo runs displayValues, which first rebuilds the channel node and
 * then fills its programs. The display methods re-post themselves onto the event dispatch thread,
 * and destroy detaches every listener this pane added.
 */
package com.cysavo.app.content.agent2400TM.contentui;

import com.cysavo.app.content.agent2400TM.contentmodel.TM2400MuxInfoBean;
import com.cysavo.app.content.agent2400TM.contentui.listener.AddProgram4FilterOut;
import com.cysavo.app.content.agent2400TM.contentui.listener.MuxInfoHandle;
import com.cysavo.app.content.agent2400TM.contentui.listener.RemoveProgram4FilterOut;
import com.cysavo.app.content.agent2400TM.service.interfaces.TM2400AgentDelegateServiceIF;
import com.cysavo.app.content.agent2400TM.service.interfaces.TM2400MuxServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.service.tools.TMServiceDispose;
import com.cysavo.content.device.ui.MuxInfoPane4Web;
import com.cysavo.content.device.ui.PidFilterChannelListCellRenderer;
import com.cysavo.content.device.ui.listener.ProgramTreeEvent;
import com.cysavo.content.device.ui.listener.ProgramTreeSelectionEventTest;
import com.cysavo.content.device.ui.model.TsInTreeModel;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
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
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;

public class TM2400FilterInfoPane extends MuxInfoPane4Web {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Shared model for the input and output lists. fillSelectSource reads it while the combo is
	 * built, so the constructor assigns it before buildUI runs.
	 */
	private TM2400MuxInfoBean muxInfoBean;
	
	/**
	 * Created in initListener and cleared in destroy; no other method in this class reads it.
	 */
	private MuxInfoHandle muxInfoHandle;
	
	/**
	 * Holds each input's MuxInChnParameterInfo in the bean's list order, so the selected index is
	 * also an index into getMuxInputInfos().
	 */
	private NComboBox jcbSelectSource;
	
	/**
	 * Last non-negative source channel applied by setSelectSource; stays -1 until one arrives.
	 */
	private int curSelectSource = -1;
	
	/**
	 * Leaves muxInfoBean null. displayFilterStaticValue checks for that, but most other methods
	 * use the bean directly.
	 */
	public TM2400FilterInfoPane(){}
	
	public TM2400FilterInfoPane(TM2400MuxInfoBean muxInfoBean,
			TM2400AgentDelegateServiceIF agentDelegateServiceIF) {
		this();
		this.muxInfoBean = muxInfoBean;
		agentServiceIF = agentDelegateServiceIF;
		buildUI();
		// initListener runs last because it attaches to jcbSelectSource and the trees, which must
		// already exist.
		initRendererBean();
		initListener();
	}

	private void initListener() {
		// Bean events named muxInputInfos or muxOutputInfos are handled in propertyChange.
		muxInfoBean.addPropertyChangeListener(this);
		
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			// Every listener is removed before adding this pane, so the pane is registered once
			// per input parameter object; listeners belonging to other objects are dropped as
			// well.
			muxInChnParameterInfo.removeAllPropertyChangeListener();
			muxInChnParameterInfo.addPropertyChangeListener(this);
		}
		
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			// Output parameter objects are only stripped here; setMuxOutputInfo later attaches
			// this pane to the single output that is shown.
			muxOutChnParameterInfo.removeAllPropertyChangeListener();
		}
		
		muxInfoHandle = new MuxInfoHandle(this);
		
		jcbSelectSource.addItemListener(this);
		
		// One handler instance serves mouse events on both the input and output trees.
		ProgramTreeEvent treeEvent = new ProgramTreeEvent(this);
		tsInTree.addMouseListener(treeEvent);
		
		ProgramTreeSelectionEventTest tsOutTreeEvent = new ProgramTreeSelectionEventTest();
		tsOutTree.addTreeSelectionListener(tsOutTreeEvent);
		tsOutTree.addTreeExpansionListener(tsOutTreeEvent);
		tsOutTree.addMouseListener(treeEvent);
				
		// Kept in the inherited field because addCombinedProgramInfos forwards each program to it.
		addProgramInfo = new AddProgram4FilterOut(this);
		jbAdd.addActionListener(addProgramInfo);
		
		RemoveProgram4FilterOut removeProgram4Filter = new RemoveProgram4FilterOut(this);
		jbRemove.addActionListener(removeProgram4Filter);
		
	}
	
	/**
	 * Puts the parameter grid in the BorderLayout centre so it takes all the space of the wrapper.
	 */
	protected NPanel buildMuxOutValuePane() {
		
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());
		
		NPanel muxOutParaPane = buildMuxOutParaPane();
		pane.add(muxOutParaPane, BorderLayout.CENTER);
		
		return pane;
	}

	/**
	 * Lays out three label and field rows in a titled GridBag panel. The same StringBuilder is
	 * emptied after each label so the texts do not run together.
	 */
	protected NPanel buildMuxOutParaPane() {
		
		StringBuilder sb = new StringBuilder();
		
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		int gridy = 0; 
		// 输入来源
		sb.append(LanguageProSet.getInstance().getLanProperty("Select Source"));
		sb.trimToSize();
		NLabel jlSelectSource = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlSelectSource.setPreferredSize(new Dimension(165, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlSelectSource, c);
		sb.delete(0, sb.length());
		
		jcbSelectSource = new NComboBox();
		jcbSelectSource.setPreferredSize(new Dimension(100, 20));
		jcbSelectSource.setRenderer(new PidFilterChannelListCellRenderer());
		// Filled before initListener adds the item listener, so adding items here does not trigger
		// displayValues.
		fillSelectSource();
		
		c.gridx = 1;
		pane.add(jcbSelectSource, c);
		gridy++;
		
		// TS的有效码流
		sb.append(LanguageProSet.getInstance().getLanProperty("Valid Bit Rate"));
		sb.append("(Kb/s)");
		sb.trimToSize();
		NLabel jlOutValidBitRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlOutValidBitRate.setPreferredSize(new Dimension(165, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlOutValidBitRate, c);
		sb.delete(0, sb.length());
		
		jtfOutValidBitRate = new NTextField();
		jtfOutValidBitRate.setPreferredSize(new Dimension(100, 20));
		// Display only; displayOutValidBitRate writes the value from the output parameters.
		jtfOutValidBitRate.setEditable(false);
		jtfOutValidBitRate.setEnabled(false);
		
		c.gridx = 1;
		pane.add(jtfOutValidBitRate, c);
		gridy++;
		// 最大码率
		sb.append(LanguageProSet.getInstance().getLanProperty("Max Bit Rate"));
		sb.append("(Kb/s)");
		sb.trimToSize();
		NLabel jlOutMaxBitRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlOutMaxBitRate.setPreferredSize(new Dimension(165, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlOutMaxBitRate, c);
		sb.delete(0, sb.length());
		
		// The tooltip advertises the 0 to 216000 range passed here, and setMuxOutputInfo passes
		// the same 216000 limit.
		jtfOutTotalBitRate = new NNumberField(6, 0, 216000);
		jtfOutTotalBitRate.setPreferredSize(new Dimension(100, 20));
		jtfOutTotalBitRate.setToolTipText("0Kb/s ~ 216000Kb/s");
		
		c.gridx = 1;
		pane.add(jtfOutTotalBitRate, c);
		gridy++;
		
		Border titleBorder = BorderFactory.createTitledBorder(
				LanguageProSet.getInstance().getLanProperty("Output Parameter"));
		pane.setBorder(titleBorder);
		
		return pane;
	}
	
	public void fillTreeChannelNodes() {
		
		// -1 when nothing is selected, which makes the list lookups below throw;
		// displayFilterStaticValue catches and prints that exception.
		int index = jcbSelectSource.getSelectedIndex();
		
		TsInTreeModel tsInTreeModel = (TsInTreeModel) tsInTree.getModel();
		buildInTreeNode(index, tsInTree, tsInTreeModel);
		
		NTree inputPsiSiTree = inputPsiSiPane.getTree();
		tsInTreeModel = (TsInTreeModel) inputPsiSiTree.getModel();
		// The PSI/SI tree gets the same channel node from its own model, so both trees show the
		// same source.
		buildInPsiSiTreeNode(index, inputPsiSiTree, tsInTreeModel);
	}

	/**
	 * Inserts the selected input's channel node through the model and expands row 0 so that node
	 * is visible.
	 */
	protected void buildInTreeNode(int index, NTree tsInTree,
			TsInTreeModel tsInTreeModel) {
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		MuxInputInfo muxInputInfo = muxInputInfos.get(index);
		MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
		tsInTreeModel.filterInsertInputChannelNode(muxInChnParameterInfo);
		tsInTree.expandRow(0);
	}

	protected void buildInPsiSiTreeNode(int index, NTree tsInTree,
			TsInTreeModel tsInTreeModel) {
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		MuxInputInfo muxInputInfo = muxInputInfos.get(index);
		MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
		tsInTreeModel.filterInsertInputChannelNode(muxInChnParameterInfo);
		tsInTree.expandRow(0);
	}
	
	private void fillSelectSource() {
		// Cleared first so repeated calls do not add the same inputs twice.
		jcbSelectSource.removeAllItems();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			jcbSelectSource.addItem(muxInChnParameterInfo);
		}
	}

	/**
	 * Returns an empty panel, so this pane shows no extra buttons in that area.
	 */
	protected NPanel buildButtonPane() {
		return new NPanel();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// The superclass handles the event first; only bean events get the extra handling below.
		super.propertyChange(evt);
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();
		if(o instanceof TM2400MuxInfoBean) {
			if("muxInputInfos".equals(propertyName)) {
				// Relies on the new list having the same order as the combo items, because the
				// combo index picks the entry.
				List<MuxInputInfo> muxInputInfos = (List<MuxInputInfo>)newValue;
				int index = getCurSelectedSourceIndex();
				displayMuxInputInfo(muxInputInfos.get(index));
			} else if("muxOutputInfos".equals(propertyName)) {
				List<MuxOutputInfo> muxOutputInfos = (List<MuxOutputInfo>)newValue;
				// Uses the output channel index reported by the superclass to choose which output
				// to redisplay.
				int index = getCurSelectedMuxOutputIndex();
				displayMuxOutputInfo(muxOutputInfos.get(index));
			}
		}
	}

	private int getCurSelectedSourceIndex() {
		
		return jcbSelectSource.getSelectedIndex();
	}
	
	private int getCurSelectedMuxOutputIndex() {
		
		return getJcbMuxOutChannel();
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		int stateChange = e.getStateChange();
		// A combo change also fires DESELECTED for the old item; reacting only to SELECTED
		// redisplays once per change.
		if(jcbSelectSource == o && stateChange == ItemEvent.SELECTED) {
			displayValues();
		}
	}
	
	public void displayFilterDynamicValue() {
		
		TsInTreeModel tsInTreeModel = (TsInTreeModel)tsInTree.getModel();
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) tsInTreeModel.getRoot();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		int index = getSelectSource();
		
		// Fills only the root's first child, which is the channel node inserted by
		// fillTreeChannelNodes. Inputs are matched by channel number, not by index. Example: if
		// the selected item reports channel 3, the loop fills the node from the input whose
		// getChannel() is 3. If the combo is disabled, the index is -1.
		if(rootNode.getChildCount() != 0) {
			DefaultMutableTreeNode nextchannelNode = (DefaultMutableTreeNode) rootNode.getChildAt(0);
			for (MuxInputInfo muxInputInfo : muxInputInfos) {
				
				int channel = muxInputInfo.getChannel();
				if(channel == index) {
					displayMuxInputInfo(muxInputInfo, nextchannelNode);
				}
			}
		}
	}
	
	public void displayMuxInputInfo(final MuxInputInfo muxInputInfo, final DefaultMutableTreeNode channelNode) {
		
		try {
			// Runs directly on the event dispatch thread. Otherwise it re-posts itself with
			// invokeLater, and that later call takes this first branch.
			if(SwingUtilities.isEventDispatchThread()) {
				setMuxInputInfo(muxInputInfo, channelNode);
			} else {
				Runnable runnable 
						= new Runnable() {
					
					@Override
					public void run() {
						displayMuxInputInfo(muxInputInfo, channelNode);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void setMuxInputInfo(MuxInputInfo muxInputInfo, 
			DefaultMutableTreeNode channelNode) {
		
		// Old program nodes are removed so the new programs replace them instead of being
		// appended.
		if(channelNode != null && channelNode.getChildCount() > 0) {
			channelNode.removeAllChildren();
		}
		
		TsInTreeModel tsInTreeModel = (TsInTreeModel)tsInTree.getModel();
		List<ProgramInfo> inputProgramInfos = muxInputInfo.getInputProgramInfos();
		tsInTreeModel.insertInputProgramsNode(channelNode, inputProgramInfos, false);
		
		updateInTreeUi();
		setInputPsiSiInfos(muxInputInfo);
	}

	@Override
	public void displayMuxOutputInfo(final MuxOutputInfo pidMuxOutputInfo) {
		
		try {
			// Same thread hand-off as displayMuxInputInfo, applied to the output side.
			if(SwingUtilities.isEventDispatchThread()) {
				setMuxOutputInfo(pidMuxOutputInfo);
			} else {
				Runnable runnable 
						= new Runnable() {
					
					@Override
					public void run() {
						displayMuxOutputInfo(pidMuxOutputInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void displayFilterStaticValue() {
		
		if(muxInfoBean == null) return;
		try {
			fillTreeChannelNodes();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void displayValues() {
		
		// The static step inserts the channel node and the dynamic step then fills it, so this
		// order has to be kept.
		displayFilterStaticValue();
		displayFilterDynamicValue();
	}
	
	protected void setMuxOutputInfo(MuxOutputInfo muxOutputInfo) {
		
		// Detaches from the output shown before, so its parameter changes stop reaching this pane.
		if(this.muxOutputInfo != null) {
			MuxOutChnParameterInfo muxOutChnParameterInfo = this.muxOutputInfo.getMuxOutChnParameterInfo();
			muxOutChnParameterInfo.removeAllPropertyChangeListener();
		}
		
		this.muxOutputInfo = muxOutputInfo;
		
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		muxOutChnParameterInfo.addPropertyChangeListener(this);
		
		int outValidBitRate = muxOutChnParameterInfo.getValidBitRate();
		int outTotalBitRate = muxOutChnParameterInfo.getTotalBitRate();
		
		int selectSource = -1;
		selectSource = muxOutChnParameterInfo.getSelectSource();
		
		displayOutValidBitRate(outValidBitRate);
		setOutTotalBitRate(outTotalBitRate, 216000);
		// A negative source disables the combo; otherwise the matching item is selected.
		setSelectSource(selectSource);
		
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		setMuxOutChnProgramInfo(muxOutChnProgramInfo);
	}

	public int getSelectSource() {
		
		int selectSource = -1;
		// A disabled combo gives -1. A selected item that is not a MuxInChnParameterInfo, or no
		// selection, gives 0.
		if(jcbSelectSource.isEnabled()) {
			Object selItem = jcbSelectSource.getSelectedItem();
			if(selItem instanceof MuxInChnParameterInfo) {
				MuxInChnParameterInfo muxInChnParameterInfo = (MuxInChnParameterInfo)selItem;
				selectSource = muxInChnParameterInfo.getChannel();
			} else {
				selectSource =  0;
			}
		}
		
		return selectSource;
	}
	
	private void setSelectSource(int selectSource) {
		
		if(selectSource >= 0) {
			curSelectSource = selectSource;
			jcbSelectSource.setEnabled(true);
			int itemCount = jcbSelectSource.getItemCount();
			// Scans from the last item to the first and stops at the first match. Example: with
			// items for channels 0, 1 and 2, source 2 selects index 2. If the selection changes,
			// itemStateChanged then redisplays the input trees.
			for (int i = itemCount - 1; i >= 0; i--) {
				
				Object item = jcbSelectSource.getItemAt(i);
				if(item instanceof MuxInChnParameterInfo) {
					MuxInChnParameterInfo muxInChnParameterInfo = (MuxInChnParameterInfo)item;
					
					int channel = muxInChnParameterInfo.getChannel();
					if(selectSource == channel) {
						jcbSelectSource.setSelectedIndex(i);
						break;
					}
				} else if(item instanceof Object) {
					if(selectSource == 0) {
						jcbSelectSource.setSelectedIndex(i);
						break;
					}
				} else if(selectSource == -1) {
					jcbSelectSource.setSelectedIndex(0);
					selectSource = 0;
					break;
				}
			}
			
			jcbSelectSource.setEnabled(true);
		} else {
			jcbSelectSource.setEnabled(false);
		}
	}
	
	@Override
	public void destroy() {
		super.destroy();
		// The bean's own listeners go first, then the listeners on every input and output
		// parameter object.
		muxInfoBean.removeAllListener();
		
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			muxInChnParameterInfo.removeAllPropertyChangeListener();
		}
		
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			muxOutChnParameterInfo.removeAllPropertyChangeListener();
		}
		
		muxInfoHandle = null;
	}

	/**
	 * The CA descriptors are merged first, and then each program is handed to AddProgram4FilterOut
	 * in list order.
	 */
	public void addCombinedProgramInfos(List<ProgramInfo> combinedProgramInfos) {
		
		addCADescriptor(combinedProgramInfos);
		for (ProgramInfo combinedProgramInfo : combinedProgramInfos) {
			addProgramInfo.addCombinedProgramInfo(combinedProgramInfo);
		}
	}

	/**
	 * For each program, copies its input channel's CAT descriptors into the output's CAT list,
	 * unless the output already holds a descriptor with that channel. Example: programs from
	 * channels 1, 1 and 2, with the output already holding channel 2 descriptors, copy channel 1's
	 * descriptors; the second channel 1 program is skipped only if the copied descriptors report
	 * channel 1.
	 */
	private void addCADescriptor(List<ProgramInfo> combinedProgramInfos) {
		
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		// Uses the output most recently passed to setMuxOutputInfo, so an output must be displayed
		// before programs are added.
		List<Descriptor> outdescriptors2CAT = muxOutputInfo.getDescriptors2CAT();
		
		for (ProgramInfo programInfo : combinedProgramInfos) {
			
			int channel = programInfo.getChannel();
			
			boolean flag = true;
			for (Descriptor descriptor : outdescriptors2CAT) {
				if(channel == descriptor.getChannel()) {
					flag = false;
					break;
				}
			}
			
			if(flag) {
				// Looks the input up by channel number in the bean's input list.
				MuxInputInfo muxInputInfo = TMServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);
				List<Descriptor> indescriptors2CAT = muxInputInfo.getDescriptors2CAT();
				outdescriptors2CAT.addAll(indescriptors2CAT);
			}
		}
	}
	
	public List<MuxInputInfo> getMuxInputInfos() {
		return muxInfoBean.getMuxInputInfos();
	}

	@Override
	public TM2400MuxInfoBean getMuxInfoBean() {
		return muxInfoBean;
	}

	@Override
	public TM2400AgentDelegateServiceIF getAgentServiceIF() {
		// The cast holds when the field was set by the two-argument constructor, which only
		// accepts TM2400AgentDelegateServiceIF.
		return (TM2400AgentDelegateServiceIF) agentServiceIF;
	}
	
	@Override
	public AgentChannelManager getAgentChannelManager() {
		return getAgentServiceIF().getAgentChannelManager();
	}
	
	@Override
	public ProgramChooseInfoIF getProgramChooseInfoIF() {
		return getAgentServiceIF().getProgramChooseInfoIF();
	}

	public CompoundProgramBeanIF getCompoundProgramBeanIF() {
		return getAgentServiceIF().getCompoundProgramBeanIF();
	}
	
	public TM2400MuxServiceIF getMuxServiceIF() {
		TM2400AgentDelegateServiceIF agentServiceIF = getAgentServiceIF();
		return (TM2400MuxServiceIF)agentServiceIF.getMuxServiceIF();
	}
	
	/**
	 * Rebuilds only when the list does not hold exactly getMuxOutputCount() entries. Example: with
	 * a count of 2, the list becomes outputs 1001 and 1002.
	 */
	public void initMuxOutputTree() {
		
		int muxOutputCount = muxInfoBean.getMuxOutputCount();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		if(muxOutputInfos.size() != muxOutputCount) {
			muxOutputInfos.clear();
			for (int i = 1; i <= muxOutputCount; i++) {
				MuxOutputInfo muxOutputInfo = new MuxOutputInfo(1000 + i);
				muxOutputInfos.add(muxOutputInfo);
			}
			
			// Trims spare capacity only when the list really is an ArrayList; other list types are
			// left unchanged.
			if(muxOutputInfos instanceof ArrayList) {
				ArrayList<MuxOutputInfo> arrayList = (ArrayList<MuxOutputInfo>)muxOutputInfos;
				arrayList.trimToSize();
			}
		}
	}
}
