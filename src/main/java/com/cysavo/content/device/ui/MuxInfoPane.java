/*
 * Builds an abstract Swing pane for editing a transport-stream remux. It has a top row of output
 * settings (remux on/off, maximum bit rate, TS ID, CA removal) and a row holding an input program
 * tree, two arrow buttons, an output program tree and a PID filter table. Data arrives through the
 * public display* methods, which may be called from any thread: each one re-posts itself onto the
 * event dispatch thread and then calls the matching set* method. The set* methods rewrite tree
 * nodes directly and repaint through updateInTreeUi or updateOutTreeUi. Property change events
 * from channel parameter objects prune input programs or refresh the valid bit rate. The current
 * output, muxOutputInfo, must be stored by setMuxOutputInfo before propertyChange or
 * updateFilterPid2UI read it.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.MuxInfoBean;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.listener.AddProgramInfo;
import com.cysavo.content.device.ui.model.PidFilterInfoTableModel;
import com.cysavo.content.device.ui.model.TsInTreeModel;
import com.cysavo.content.device.ui.model.TsOutTreeModel;
import com.cysavo.content.tools.TreeNodeComparator;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;
import com.pc.common.ui.NTextField;
import com.pc.common.ui.NTree;

import java.awt.BorderLayout;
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
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Registers as four kinds of listener, but only actionPerformed and propertyChange do anything
 * here; itemStateChanged and valueChanged have empty bodies that subclasses may override.
 */
public abstract class MuxInfoPane extends AbstractContentPane implements ActionListener, ItemListener, PropertyChangeListener, ListSelectionListener {

	private static final long serialVersionUID = 1L;
	protected NCheckBox jcbRemoveCA;
	protected NCheckBox jcbInsertSDTActual;
	protected NCheckBox jcbInsertNITActual;
	protected NCheckBox jcbInsertBAT;
	protected NCheckBox jcbInsertEIT;
	protected NComboBox jcbRemuxEnable;
	protected NComboBox jcbPacketLength;
	protected NTextField jtfOutTotalBitRate;
	protected NTextField jtfOutValidBitRate;
	protected NNumberField jnfTsId;
	protected NButton jbEditPsiSi;
	protected NButton jbEditProgram;
	protected NButton jbAdd;
	protected NButton jbRemove;
	protected NButton jbAddProgram;
	protected NButton jbPmtMapping;
	protected NButton jbPidFilter;
	protected NButton jbPidRemapping;
	
	protected NTree tsInTree;
	protected NTree tsOutTree;
	
	protected PidFilterTablePane pidFilterTablePane;
	
	/**
	 * Both maps are ordered by TreeNodeComparator rather than natural String order, so iteration
	 * follows that comparator; getTreeChannelNodes hands out the live map.
	 */
	protected Map<String, Object> treeChannelNodes = new TreeMap<String, Object>(new TreeNodeComparator());
	protected Map<String, Object> pidChannelNodes = new TreeMap<String, Object>(new TreeNodeComparator());
	
	/**
	 * Null until setMuxOutputInfo runs; propertyChange and updateFilterPid2UI dereference it, so
	 * output data must be displayed before those paths run.
	 */
	protected MuxOutputInfo muxOutputInfo = null;
	protected AgentDelegateServiceIF agentServiceIF;
	protected AddProgramInfo addProgramInfo;
	
	
	/**
	 * Stays -1 until setMuxSwitch receives a non-negative value, after which it holds that last
	 * device value (1 means enabled).
	 */
	protected int curMuxSwitch = -1;

	
	@Override
	protected NScrollPane buildConentPane() {
		// The whole mux panel is wrapped in a scroll pane, so the wide tree and table row can
		// still be reached when the window is narrower than it.
		NPanel muxPane = buildMuxPane();
		
		return new NScrollPane(muxPane);
	}
	
	
	private NPanel buildMuxPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());
		
		NPanel controlPane = buildTopPane();
		NPanel muxInfoPane = buildTSInfoPane();
		
		// The settings row sits at NORTH and keeps its preferred height, while CENTER gives any
		// extra space to the trees and the table.
		pane.add(controlPane, BorderLayout.NORTH);
		pane.add(muxInfoPane, BorderLayout.CENTER);
		
		return pane;
	}
	
	
	

	/**
	 * Lays out a two-row grid: row 0 holds the remux label and combo, the max bit rate label and
	 * field, and the valid bit rate label and read-only field in columns 0-5. Row 1 holds Remove
	 * CA and the TS ID label and field in columns 0-2. The same constraints object is reused
	 * because GridBagLayout copies the constraints on each add.
	 */
	protected NPanel buildTopPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		
		
		NLabel jlRemuxEnable = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Remux Enable"), SwingConstants.LEFT);
		jlRemuxEnable.setPreferredSize(new Dimension(105, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlRemuxEnable, c);
		
		jcbRemuxEnable = new NComboBox();
		jcbRemuxEnable.setPreferredSize(new Dimension(105, 20));
		// Item order is part of the contract: index 0 ("Enabled") maps to switch value 1 and index
		// 1 maps to 0 in getMuxSwitch and setMuxSwitch.
		jcbRemuxEnable.addItem("Enabled");
		jcbRemuxEnable.addItem("Disabled");
		c.gridx = 1;
		pane.add(jcbRemuxEnable, c);
		
		NLabel jlOutBitRate = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Max Bit Rate") + "(Kb/s)",
				SwingConstants.LEFT);
		jlOutBitRate.setPreferredSize(new Dimension(110, 20));
		c.gridx = 2;
		pane.add(jlOutBitRate, c);

		// The field is declared as NTextField but built as NNumberField; setOutTotalBitRate
		// further clamps any device value to the caller's maxValue.
		jtfOutTotalBitRate = new NNumberField(6, 0, 150000);
		jtfOutTotalBitRate.setPreferredSize(new Dimension(110, 20));
		c.gridx = 3;
		pane.add(jtfOutTotalBitRate, c);
		
		NLabel jlOutValidBitRate = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Valid Bit Rate") + "(Kb/s)", SwingConstants.LEFT);
		jlOutValidBitRate.setPreferredSize(new Dimension(150, 20));
		c.gridx = 4;
		pane.add(jlOutValidBitRate, c);
		
		jtfOutValidBitRate = new NTextField();
		jtfOutValidBitRate.setPreferredSize(new Dimension(110, 20));
		// Read-only, because this is a reported value that only setOutValidBitRate fills, driven
		// by muxOutputValidBitRate property events.
		jtfOutValidBitRate.setEditable(false);
		c.gridx = 5;
		pane.add(jtfOutValidBitRate, c);
		
		jcbRemoveCA = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Remove CA"));
		jcbRemoveCA.setPreferredSize(new Dimension(105, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jcbRemoveCA, c);
		
		NLabel jlTsId = new NLabel(LanguageProSet.getInstance().getLanProperty("TS ID"), SwingConstants.LEFT);
		jlTsId.setPreferredSize(new Dimension(110, 20));
		c.gridx = 1;
		pane.add(jlTsId, c);
		
		jnfTsId = new NNumberField(5, 0, 65535);
		jnfTsId.setPreferredSize(new Dimension(110, 20));
		c.gridx = 2;
		pane.add(jnfTsId, c);
		
		return pane;
	}

	
	/**
	 * Places everything in one grid row: the input tree spans columns 0-4, the arrow buttons take
	 * column 5, the output tree spans 6-10 and the filter table spans 11-16. The builders assign
	 * tsInTree, tsOutTree and pidFilterTablePane as a side effect, and later methods such as
	 * getFilterTable and initTreeCellRenderer depend on that.
	 */
	protected NPanel buildTSInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		
		
		NScrollPane jspTSInPane = buildTsInPane();
		jspTSInPane.setPreferredSize(new Dimension(300, 400));
		c.gridwidth = 5;
		c.gridheight = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jspTSInPane, c);


		NPanel optionPane = buildOptionPane();
		optionPane.setPreferredSize(new Dimension(60, 400));
		c.gridwidth = 1;
		c.gridheight = 1;
		c.gridx = 5;
		c.gridy = 0;
		pane.add(optionPane, c);


		NScrollPane outTSPane = buildTsOutPane();
		outTSPane.setPreferredSize(new Dimension(300, 400));
		c.gridwidth = 5;
		c.gridheight = 1;
		c.gridx = 6;
		c.gridy = 0;
		pane.add(outTSPane, c);
		
		
		// This local shadows the field, but both refer to the same object because
		// buildPidFilterTablePane assigns the field and returns it.
		NPanel pidFilterTablePane = buildPidFilterTablePane();
		pidFilterTablePane.setPreferredSize(new Dimension(340, 400));
		c.gridwidth = 6;
		c.gridheight = 1;
		c.gridx = 11;
		c.gridy = 0;
		pane.add(pidFilterTablePane, c);
		
		
		return pane;
	}
	
	
	
	protected NPanel buildPidFilterTablePane(){
		// The table pane receives this pane as its owner; the field must be set before
		// getFilterTable or updateFilterPid2UI is called.
		pidFilterTablePane = new PidFilterTablePane(this);
		return pidFilterTablePane;
	}

	
	/**
	 * Builds a narrow column with the ">" and "<" buttons. No listeners are attached here, and
	 * their enabled state is driven by muxSwitchStateChangeBy.
	 */
	protected NPanel buildOptionPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		jbAdd = new NButton(">");
		jbAdd.setPreferredSize(new Dimension(47, 28));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jbAdd, c);

		jbRemove = new NButton("<");
		jbRemove.setPreferredSize(new Dimension(47, 28));
		c.gridx = 0;
		c.gridy = 1;		
		pane.add(jbRemove, c);

		return pane;
	}

	
	
	/**
	 * Assigns the inherited jbApply and jbRefresh plus jbEditProgram. The action commands "Apply",
	 * "Refresh" and "Edit" let one listener tell the buttons apart by command string, but no
	 * listener is registered here.
	 */
	protected NPanel buildBottomPane() {
		NPanel pane = new NPanel();

		jbApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
		jbApply.setActionCommand("Apply");
		pane.add(jbApply);
		
		jbRefresh = new NButton(LanguageProSet.getInstance().getLanProperty("Refresh"));
		jbRefresh.setActionCommand("Refresh");
		pane.add(jbRefresh);
		
		jbEditProgram = new NButton(LanguageProSet.getInstance().getLanProperty("Edit"));
		jbEditProgram.setActionCommand("Edit");
		pane.add(jbEditProgram);
		
		return pane;
	}


	protected NScrollPane buildTsInPane() {
		TsInTreeModel tsInTreeModel = new TsInTreeModel();
		tsInTree = new NTree(tsInTreeModel);
		// Discontiguous selection lets the user pick several programs, even under different
		// channels, in a single selection.
		tsInTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		NScrollPane jspTSInPane = new NScrollPane(tsInTree);
		Border titleBorder = BorderFactory
				.createTitledBorder(LanguageProSet.getInstance()
						.getLanProperty("TS Input"));
		jspTSInPane.setBorder(titleBorder);
		return jspTSInPane;
	}


	protected NScrollPane buildTsOutPane() {
		TsOutTreeModel tsOutTreeModel = new TsOutTreeModel();
		tsOutTree = new NTree(tsOutTreeModel);
		tsOutTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		NScrollPane jspTSOutPane = new NScrollPane(tsOutTree);
		Border titleBorder = BorderFactory
				.createTitledBorder(LanguageProSet.getInstance()
						.getLanProperty("TS Output"));
		jspTSOutPane.setBorder(titleBorder);
		
		return jspTSOutPane;
	}
	
	
	protected void initTreeCellRenderer() {
		// One renderer instance serves both trees; this must run after buildTsInPane and
		// buildTsOutPane have assigned them.
		ProgramTreeCellRenderer treeCellRenderer = new ProgramTreeCellRenderer(this);
		tsInTree.setCellRenderer(treeCellRenderer);
		
		tsOutTree.setCellRenderer(treeCellRenderer);
	}

	
	public abstract void addCombinedProgramInfos(List<ProgramInfo> programInfos);
	

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the PID remapping button is handled, and each click opens a new PidRemappingPane
		// bound to this pane; sources that match no button fall through silently.
		Object o = e.getSource();
		if (jbPidRemapping == o) {
			PidRemappingPane pane = new PidRemappingPane(this);
			pane.setVisible();
		}

	}


	@Override
	public void itemStateChanged(ItemEvent e) {
		
	}
	
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();
		
		if(o instanceof MuxInChnParameterInfo){
			if("lockStatus".equals(propertyName)){
				MuxInChnParameterInfo muxInChnParameterInfo = (MuxInChnParameterInfo) o;
				updateTsInputTreeBy(muxInChnParameterInfo);
			}
		}
		else if(o instanceof MuxOutChnParameterInfo){
			if("muxOutputValidBitRate".equals(propertyName)){
				MuxOutChnParameterInfo muxOutChnParameterInfo = (MuxOutChnParameterInfo) o;
				int channel = muxOutChnParameterInfo.getChannel();
				int curOutChannel = muxOutputInfo.getChannel();
				// Events from other output channels are ignored: with output channel 1 displayed,
				// an event from channel 2 changes nothing on screen.
				if(channel == curOutChannel){
					Integer outValidBitRate = (Integer) newValue;
					displayOutValidBitRate(outValidBitRate);
					updateTsOutputTreeBy();
				}
			}
		}
		
	}
	

	@Override
	public void valueChanged(ListSelectionEvent e) {
	}
	
	
	/**
	 * Uses the same thread pattern as the other display* methods. On the event dispatch thread it
	 * applies the data at once; otherwise it queues a Runnable that calls this same method, which
	 * then takes the direct branch. Because of that re-entry, the try/catch also covers the
	 * deferred work, whose exceptions are only printed.
	 */
	public void displayMuxInputInfos(final List<MuxInputInfo> muxInputInfos) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setMuxInputInfos(muxInputInfos);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayMuxInputInfos(muxInputInfos);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Program nodes under every input channel are cleared first while the channel nodes themselves
	 * stay. Each info then refills its own channel, and the tree is expanded and repainted once at
	 * the end.
	 */
	protected void setMuxInputInfos(List<MuxInputInfo> muxInputInfos) {
		clearTsInTreeChannelNode();
		
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			setMuxInputInfo(muxInputInfo);
		}
		
		expandInputTree();
		
		updateInTreeUi();
	}

	
	/**
	 * When the model has no node for the info's channel, its programs are skipped, but
	 * setInputPsiSiInfos is still called for it.
	 */
	protected void setMuxInputInfo(MuxInputInfo muxInputInfo) {
		int channel = muxInputInfo.getChannel();
		TsInTreeModel tsInTreeModel = (TsInTreeModel) tsInTree.getModel();
		
		DefaultMutableTreeNode inputChannelNode = tsInTreeModel.findInputChannelNodeBy(channel);
		if(inputChannelNode != null){
			setMuxInputInfo(muxInputInfo, inputChannelNode);
		}
		
		setInputPsiSiInfos(muxInputInfo);
		
	}
	
	
	/**
	 * A variant for when the caller already holds the channel node, so no lookup by channel number
	 * is done.
	 */
	public void displaySelectedMuxInputInfoBy(final MuxInputInfo muxInputInfo, final DefaultMutableTreeNode channelNode) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setSelectedMuxInputInfoBy(muxInputInfo, channelNode);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displaySelectedMuxInputInfoBy(muxInputInfo, channelNode);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	protected void setSelectedMuxInputInfoBy(MuxInputInfo muxInputInfo, DefaultMutableTreeNode channelNode) {
		setMuxInputInfo(muxInputInfo, channelNode);
		
		setInputPsiSiInfos(muxInputInfo);
	}
	
	
	/**
	 * 设置channelNode的子节点树
	 * @param muxInputInfo
	 * @param channelNode
	 */
	protected void setMuxInputInfo(MuxInputInfo muxInputInfo, DefaultMutableTreeNode channelNode) {
		// Old children are removed first, so repeated refreshes of the same channel replace its
		// program nodes instead of appending duplicates.
		if(channelNode != null && channelNode.getChildCount() > 0){
			channelNode.removeAllChildren();
		}
		
		TsInTreeModel tsInTreeModel = (TsInTreeModel) tsInTree.getModel();
		List<ProgramInfo> inputProgramInfos = muxInputInfo.getInputProgramInfos();
		tsInTreeModel.insertInputProgramsNode(channelNode,
				inputProgramInfos, false);
		
		updateInTreeUi();
	}
	
	
	protected void expandInputTree() {
		TsInTreeModel tsInTreeModel = (TsInTreeModel) tsInTree.getModel();
		TreeNode root = (TreeNode) tsInTreeModel.getRoot();
		
		expandInputTree(new TreePath(root), true);
	}
	
	
	/**
	 * Makes two passes over the given node's direct children only. The first collapses every child
	 * that has children; the second expands just the first such child and returns. Example:
	 * channels A (3 programs), B (none) and C (2 programs) end with A expanded, C collapsed and B
	 * untouched.
	 */
	protected void expandInputTree(TreePath treePath, boolean expand) {
		Object lastPathComp = treePath.getLastPathComponent();
		if(lastPathComp instanceof DefaultMutableTreeNode){
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) lastPathComp;
			int childCount = treeNode.getChildCount();
			
			for(int i = 0; i < childCount; ++i){
				TreeNode childNode = treeNode.getChildAt(i);
				
				if(childNode.getChildCount() > 0 && childNode instanceof DefaultMutableTreeNode){
					DefaultMutableTreeNode channelNode = (DefaultMutableTreeNode) childNode;
					TreePath channelNodePath = treePath.pathByAddingChild(channelNode);
					if(channelNodePath != null){
						tsInTree.collapsePath(channelNodePath);
					}
				} 
			}
			
			for(int i = 0; i < childCount; ++i){
				TreeNode childNode = treeNode.getChildAt(i);
				
				if(childNode.getChildCount() > 0 && childNode instanceof DefaultMutableTreeNode){
					DefaultMutableTreeNode channelNode = (DefaultMutableTreeNode) childNode;
					TreePath channelNodePath = treePath.pathByAddingChild(channelNode);
					if(channelNodePath != null){
						tsInTree.expandPath(channelNodePath);
						return;
					}
				}
			}
			
		}
	}
	
	
	/**
	 * An empty hook that subclasses can override to show the input's PSI/SI data; both input set*
	 * paths call it.
	 */
	protected void setInputPsiSiInfos(MuxInputInfo muxInputInfo) {
		
	}
	
	
	public void displayMuxOutputInfo(final MuxOutputInfo muxOutputInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setMuxOutputInfo(muxOutputInfo);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayMuxOutputInfo(muxOutputInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	protected void setMuxOutputInfo(MuxOutputInfo muxOutputInfo) {
		// The field is stored before anything else because setMuxOutChnProgramInfo ends in
		// updateFilterPid2UI, which reads this field rather than its own argument.
		this.muxOutputInfo = muxOutputInfo;
		
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		setMuxOutChnParameterInfo(muxOutChnParameterInfo);
		
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		setMuxOutChnProgramInfo(muxOutChnProgramInfo);
	}
	
	
	/**
	 * An empty hook that subclasses can override to show output channel parameters.
	 */
	protected void setMuxOutChnParameterInfo(MuxOutChnParameterInfo muxOutChnParameterInfo) {
		
	}
	
	
	/**
	 * Rebuilds the output tree and then refreshes the filter table. The table is taken from the
	 * stored muxOutputInfo, not from this argument, so a direct call shows the filters of whatever
	 * output was last stored.
	 */
	public void setMuxOutChnProgramInfo(MuxOutChnProgramInfo muxOutChnProgramInfo) {
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		setOutputProgramInfos(outputProgramInfos);
		
		updateFilterPid2UI();
		
		
	}
	
	
	protected void setOutputProgramInfos(List<ProgramInfo> outputProgramInfos) {
		clearTsOutTree();
		
		// A null list leaves the output tree fully empty; an empty one keeps the "Remux" channel node,
		// so programs can be added to an empty output (the AddProgram listeners add under it).
		if(outputProgramInfos != null){
			TsOutTreeModel tsOutTreeModel = (TsOutTreeModel)tsOutTree.getModel();
			
			DefaultMutableTreeNode outRootNode = (DefaultMutableTreeNode)tsOutTreeModel.getRoot();
			
			int childCount = outRootNode.getChildCount();
			DefaultMutableTreeNode channelNode = null;
			if(childCount == 0){
				// The recreated output channel node is labelled "Remux" and becomes the root's
				// first child.
				channelNode = tsOutTreeModel.insertOutChannelNode("Remux");
			} else {
				channelNode = (DefaultMutableTreeNode)outRootNode.getFirstChild(); 
			}
			
			// The output programs are inserted under that channel node, and then the first
			// populated channel is expanded and the tree repainted.
			tsOutTreeModel.insertOutputProgramsNode(channelNode, outputProgramInfos, true);
			
			expandOutputTree(tsOutTreeModel);
			
			updateOutTreeUi();
		}
	}
	
	private void expandOutputTree(TsOutTreeModel tsOutTreeModel) {
		TreeNode root = (TreeNode) tsOutTreeModel.getRoot();
		
		expandOutputTree(new TreePath(root), true);
	}
	
	
	

	/**
	 * Unlike the input version there is no collapse pass, because the output tree has just been
	 * rebuilt. Only the first direct child that has children is expanded.
	 */
	private void expandOutputTree(TreePath treePath, boolean expand) {
		Object lastPathComp = treePath.getLastPathComponent();
		if(lastPathComp instanceof DefaultMutableTreeNode){
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) lastPathComp;
			int childCount = treeNode.getChildCount();
			
			for(int i = 0; i < childCount; ++i){
				TreeNode childNode = treeNode.getChildAt(i);
				
				if(childNode.getChildCount() > 0 && childNode instanceof DefaultMutableTreeNode){
					DefaultMutableTreeNode channelNode = (DefaultMutableTreeNode) childNode;
					TreePath channelNodePath = treePath.pathByAddingChild(channelNode);
					if(channelNodePath != null){
						tsOutTree.expandPath(channelNodePath);
						return;
					}
				}
			}
			
		}
	}


	/**
	 * Follows the same pattern as displayMuxInputInfos; property events may arrive off the event
	 * dispatch thread, so the tree is touched only after re-posting.
	 */
	protected void updateTsInputTreeBy(final MuxInChnParameterInfo muxInChnParameterInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				updateInputTreeBy(muxInChnParameterInfo);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						updateTsInputTreeBy(muxInChnParameterInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
			
	}


	/**
	 * A lock status of 0 drops all program nodes under that input channel but keeps the channel
	 * node; any other value leaves the tree as it is. The repaint happens only when a node exists
	 * for the channel.
	 */
	private void updateInputTreeBy(MuxInChnParameterInfo muxInChnParameterInfo) {
		int channel = muxInChnParameterInfo.getChannel();
		DefaultMutableTreeNode channelNode = getInputChannelNode(channel);
		if(channelNode != null){
			int lockStatus = muxInChnParameterInfo.getLockStatus();
			switch(lockStatus){
			case 0:
			{
				if(channelNode.getChildCount() > 0){
					channelNode.removeAllChildren();
				}
			}
			break;

			default:
				break;
			}
			
			updateInTreeUi();
		}
	}


	/**
	 * Follows the same thread pattern; the value is applied by setOutValidBitRate, which ignores
	 * negative values.
	 */
	protected void displayOutValidBitRate(final int outValidBitRate) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setOutValidBitRate(outValidBitRate);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayOutValidBitRate(outValidBitRate);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * The output tree's nodes are not changed here; the call only repaints it on the event
	 * dispatch thread.
	 */
	private void updateTsOutputTreeBy() {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				updateOutputTreeBy();
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						updateTsOutputTreeBy();
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void updateOutputTreeBy() {
		updateOutTreeUi();
	}
	
	
	public abstract AgentChannelManager getAgentChannelManager();
	
	
	/**
	 * Returns whatever the model finds for the channel number; callers in this class treat a null
	 * result as "no such channel" and skip it.
	 */
	public DefaultMutableTreeNode getInputChannelNode(int channel) {
		TsInTreeModel treeModel = (TsInTreeModel) tsInTree.getModel();
		return treeModel.findInputChannelNodeBy(channel);
	}
	
	
	
	/**
	 * Returns -1 when the combo is disabled, which setMuxSwitch does for a negative device value.
	 * Otherwise index 0 gives 1 and any other index gives 0; for example, choosing "Disabled"
	 * gives 0.
	 */
	public int getMuxSwitch() {
		int selMuxSwitch = -1;
		if(jcbRemuxEnable.isEnabled()){
			int selIndex = jcbRemuxEnable.getSelectedIndex();
			switch(selIndex){
			
			case 0:	// true: "Remux Enable"
				selMuxSwitch = 1;
				break;

			default:
				selMuxSwitch = 0;
				break;
			}
		}
		
		return selMuxSwitch;
	}
	
	
	/**
	 * A negative value only disables the combo and leaves its selection as it was. A non-negative
	 * value is recorded, selected (1 selects index 0, anything else index 1), applied to the arrow
	 * buttons and then the combo is enabled.
	 */
	protected void setMuxSwitch(int muxSwitch) {
		if (muxSwitch < 0) {
			jcbRemuxEnable.setEnabled(false);
		} else {
			// 保存当前的重用状态
			setCurMuxSwitch(muxSwitch);
			
			switch (muxSwitch) {
			case 1: // true: "Remux Enable"
				jcbRemuxEnable.setSelectedIndex(0);
				break;

			default:
				jcbRemuxEnable.setSelectedIndex(1);
				break;
			}
			
			muxSwitchStateChangeBy(muxSwitch);

			jcbRemuxEnable.setEnabled(true);
		}
	}
	

	/**
	 * Returns null for a disabled field so callers can tell "not supported" apart from a value;
	 * the text is trimmed but not parsed here.
	 */
	public String getOutTotalBitRate() {
		if (jtfOutTotalBitRate.isEnabled()) {
			return jtfOutTotalBitRate.getText().trim();
		}
		return null;
	}


	/**
	 * A negative value disables the field and keeps its old text. Otherwise the value is capped at
	 * maxValue: 200000 with a maxValue of 150000 shows "150000".
	 */
	protected void setOutTotalBitRate(int outTotalBitRate, int maxValue) {
		if (outTotalBitRate < 0) {
			jtfOutTotalBitRate.setEnabled(false);
		} else {
			if (outTotalBitRate >= maxValue) {
				outTotalBitRate = maxValue;
			}
			jtfOutTotalBitRate.setText(String.valueOf(outTotalBitRate));
			jtfOutTotalBitRate.setEnabled(true);
		}
	}
	
	
	/**
	 * Like getOutTotalBitRate, returns null when the field is disabled and otherwise the trimmed
	 * text.
	 */
	public String getTsId() {
		if (jnfTsId.isEnabled()) {
			return jnfTsId.getText().trim();
		}
		return null;
	}
	
	
	/**
	 * Uses the same clamp: a tsId of 70000 with a maxValue of 65535 is shown as 65535, and a
	 * negative tsId disables the field.
	 */
	protected void setTsId(int tsId, int maxValue) {
		if (tsId < 0) {
			jnfTsId.setEnabled(false);
		} else {
			if (tsId >= maxValue) {
				tsId = maxValue;
			}
			jnfTsId.setText(String.valueOf(tsId));
			jnfTsId.setEnabled(true);
		}
	}

	
	protected void setOutValidBitRate(int outValidBitRate) {
		// A negative value is ignored, so the field keeps its last shown value.
		if (outValidBitRate < 0) {
			return;
		}
		jtfOutValidBitRate.setText(String.valueOf(outValidBitRate));
	}

	
	public boolean isRemoveCA() {
		// Returns false when the check box has not been built, rather than failing.
		return jcbRemoveCA == null ? false : jcbRemoveCA.isSelected();
	}
	

	/**
	 * A negative value leaves the check box unchanged; 1 ticks it, and 0 or any other positive
	 * value clears it.
	 */
	protected void setRemoveCA(int removeCA) {
		if (removeCA < 0) {
			return;
		}
		switch (removeCA) {
		case 1:
			jcbRemoveCA.setSelected(true);
			break;
		default:
			jcbRemoveCA.setSelected(false);
			break;
		}
	}

	
	public boolean isInsertSDTActual() {
		return jcbInsertSDTActual.isSelected();
	}
	
	
	/**
	 * The default here is inverted: only 2 clears the box, and every other value, including 0 or a
	 * negative one, ticks it.
	 */
	protected void setInsertSDTActual(int insertSDTActual) {
		switch (insertSDTActual) {
		case 2:
			jcbInsertSDTActual.setSelected(false);
			break;
		default:
			jcbInsertSDTActual.setSelected(true);
			break;
		}
	}

	
	public boolean isInsertNITActual() {
		return jcbInsertNITActual.isSelected();
	}
	
	
	/**
	 * Follows the same rule as setInsertSDTActual: only 2 clears the box.
	 */
	protected void setInsertNITActual(int insertNITActual) {
		switch (insertNITActual) {
		case 2:
			jcbInsertNITActual.setSelected(false);
			break;
		default:
			jcbInsertNITActual.setSelected(true);
			break;
		}
	}
	
	public boolean isInsertEIT() {
		return jcbInsertEIT.isSelected();
	}
	

	/**
	 * Only 1 ticks the box; every other value, including a negative one, clears it.
	 */
	protected void setInsertEIT(int insertEIT) {
		switch (insertEIT) {
		case 1:
			jcbInsertEIT.setSelected(true);
			break;
		default:
			jcbInsertEIT.setSelected(false);
			break;
		}
	}

	
	public boolean isInsertBAT() {
		return jcbInsertBAT.isSelected();
	}
	
	
	/**
	 * Only 1 ticks the box; every other value clears it.
	 */
	protected void setInsertBAT(int insertBAT) {
		switch (insertBAT) {
		case 1:
			jcbInsertBAT.setSelected(true);
			break;
		default:
			jcbInsertBAT.setSelected(false);
			break;
		}
	}
	
	
	/**
	 * The arrow buttons are usable only when remuxing is on (1). Every other value, including the
	 * -1 default, disables both.
	 */
	public void muxSwitchStateChangeBy(int muxSwitch) {
		switch(muxSwitch){
		
		case 1:
			jbAdd.setEnabled(true);
			jbRemove.setEnabled(true);
			break;
	
		default:
			jbAdd.setEnabled(false);
			jbRemove.setEnabled(false);
			break;
		}
		
	}
	
	
	/**
	 * Searches the bean's input list linearly and returns "" when no input matches the channel. It
	 * uses getMuxInfoBean, which returns null in this class, so the call needs a subclass that
	 * overrides it.
	 */
	public String getChannelString(int channel) {
		String str = "";
		
		MuxInfoBean muxInfoBean = getMuxInfoBean();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		for(MuxInputInfo muxInputInfo : muxInputInfos){
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			int chn = muxInChnParameterInfo.getChannel();
			if(channel == chn){
				str = muxInChnParameterInfo.getChannelStr();
				break;
			}
		}
		
		return str;
	}
	

	@Override
	public void setComponentEnableBy(boolean enable) {
		// Only Apply and Refresh are toggled; every other control keeps its state.
		jbApply.setEnabled(enable);
		jbRefresh.setEnabled(enable);
	}
	

	@Override
	public void destroy() {
	}
	

	
	/**
	 * Keeps the channel nodes and removes only the program nodes under them, unlike
	 * removeAllNodes4InTree. Removing nodes directly from DefaultMutableTreeNode fires no model
	 * events, which is why updateInTreeUi is called afterwards.
	 */
	protected void clearTsInTreeChannelNode() {
		TsInTreeModel tsInTreeModel = (TsInTreeModel) tsInTree.getModel();
		DefaultMutableTreeNode inRoot = (DefaultMutableTreeNode)tsInTreeModel.getRoot();
		
		int childCount = inRoot.getChildCount();
		for(int i = 0; i < childCount; ++i){
			DefaultMutableTreeNode inChannelNode = (DefaultMutableTreeNode) inRoot.getChildAt(i);
			
			if(inChannelNode.getChildCount() > 0){
				inChannelNode.removeAllChildren();
			}
		}
		
		updateInTreeUi();
	}
	
	
	/**
	 * Removes the channel nodes too, leaving only the root.
	 */
	protected void removeAllNodes4InTree() {
		TsInTreeModel tsInTreeModel = (TsInTreeModel) tsInTree.getModel();
		DefaultMutableTreeNode inRoot = (DefaultMutableTreeNode)tsInTreeModel.getRoot();
		inRoot.removeAllChildren();
		
		updateInTreeUi();
	}
	
	
	/**
	 * Removes every channel and program node, so setOutputProgramInfos must recreate the channel
	 * node afterwards.
	 */
	protected void clearTsOutTree() {
		TsOutTreeModel tsOutTreeModel = (TsOutTreeModel) tsOutTree.getModel();
		DefaultMutableTreeNode outRoot = (DefaultMutableTreeNode)tsOutTreeModel.getRoot();
		outRoot.removeAllChildren();
		
		updateOutTreeUi();
	}
	
	
	/**
	 * Replaces the data of the selected output node only when it holds a ProgramInfo; with several
	 * nodes selected, getSelectionPath gives just the first path. The tree is repainted whether or
	 * not anything changed.
	 */
	public void updateOutputProgramNode(ProgramInfo selectedProgramInfo) {
		TreePath selectionPath = tsOutTree.getSelectionPath();
		if(selectionPath != null){
			
			Object pathComponent = selectionPath.getLastPathComponent();
			if(pathComponent instanceof DefaultMutableTreeNode){
				DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)pathComponent;
				Object userObject = selectedNode.getUserObject();
				if(userObject instanceof ProgramInfo){
					TsOutTreeModel tsOutTreeModel = (TsOutTreeModel) tsOutTree.getModel();
					tsOutTreeModel.updateOutputProgramNode(selectedProgramInfo, selectedNode);
				}
				
			}
		}
		
		updateOutTreeUi();
	}
	
	

	/**
	 * updateUI reinstalls the tree's look-and-feel delegate, which discards cached row sizes so
	 * that direct node edits become visible. Failures are both printed and logged.
	 */
	public void updateInTreeUi() {
		try {
			if(SwingUtilities.isEventDispatchThread()){
				tsInTree.updateUI();
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						updateInTreeUi();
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
	 * Works the same way for the output tree.
	 */
	public void updateOutTreeUi() {
		try {
			if(SwingUtilities.isEventDispatchThread()){
				tsOutTree.updateUI();
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						updateOutTreeUi();
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		
	}
	
	
	public void updateFilterPid2UI() {
		// Requires muxOutputInfo and pidFilterTablePane to be set. The stored output's filter PID
		// list goes to the table model's addFilterPidInfos.
		PidFilterInfoTableModel filterTableModel = (PidFilterInfoTableModel) getFilterTable().getModel();
		filterTableModel.addFilterPidInfos(muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos());
	}
	
	
	public NTree getTsInTree() {
		return tsInTree;
	}



	public NTree getTsOutTree() {
		return tsOutTree;
	}


	public MuxOutputInfo getMuxOutputInfo() {
		return muxOutputInfo;
	}
	
	
	public AddProgramInfo getAddProgramInfo() {
		return addProgramInfo;
	}
	
	
	public void outTreeValueChanged(TreePath treePath){
		
	}


	public NTable getFilterTable() {
		return pidFilterTablePane.getFilterTable();
	}
	
	
	public PidFilterTablePane getPidFilterTablePane() {
		return pidFilterTablePane;
	}

	


	public int getDeviceType() {
		// The base class reports 0.
		return 0;
	}


	public Map<String, Object> getTreeChannelNodes() {
		return treeChannelNodes;
	}


	public abstract List<MuxInputInfo> getMuxInputInfos();
	
	
	public MuxInfoBean getMuxInfoBean() {
		// The base class returns null; subclasses that use getChannelString must supply a bean.
		return null;
	}


	public abstract AgentDelegateServiceIF getAgentServiceIF();
	
	public AgentDelegateIF getAgentDelegateIF() {
		// Follows the service chain from the subclass's getAgentServiceIF, which must return a
		// non-null service with a mux service.
		return getAgentServiceIF().getMuxServiceIF().getAgentDelegateIF();
	}
	
	
	public abstract ProgramChooseInfoIF getProgramChooseInfoIF();
	
	public abstract CompoundProgramBeanIF getCompoundProgramBeanIF();
	

	public int getCurMuxSwitch() {
		return curMuxSwitch;
	}


	public void setCurMuxSwitch(int curMuxSwitch) {
		// Only records the value; unlike setMuxSwitch, it does not change the combo or the
		// buttons.
		this.curMuxSwitch = curMuxSwitch;
	}

}
