/*
 * Shows a modal dialog with two trees for putting together combined programs. The left tree lists
 * input channels, each holding its programs, and each program node holds its program descriptors
 * and then its PMT streams. The right tree holds the combined programs being built. Button clicks
 * go to a CombineProgramPaneHandle, which calls back into the public methods here to change the
 * output tree. Those methods keep the compound program bean reached through MuxInfoPane in step
 * with the tree. The constructor builds the UI first, because initListener and init dereference
 * the trees and buttons that buildCenterPane creates.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.listener.CombineProgramPaneHandle;
import com.cysavo.content.device.ui.listener.CompuondProgramTreeSelectionEvent;
import com.cysavo.content.device.ui.model.TsInTreeModel;
import com.cysavo.content.device.ui.model.TsOutTreeModel;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.PmtStream;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTree;
import com.pc.common.ui.resource.ImagesResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class CompoundProgramPane extends NDialog implements ActionListener {
	private static final long serialVersionUID = 223234252532453453l;
	private NButton jbAdd, jbRemove, jbAddProgram, jbOk, jbCancel;
	private NTree tsInTree, tsOutTree;
	/**
	 * No code shown here assigns this field, so getProgram returns whatever it holds, null by
	 * default.
	 */
	private ProgramInfo programInfo = null;
	private List<ProgramInfo> combinedProgramInfos;
	private CombineProgramPaneHandle combineProgramPaneHandle;
	private MuxInfoPane muxInfoPane;
	/**
	 * Starts at -1. Pressing OK sets it to OK_BUTTON_IS_PRESS, and createCombinedProgramInfos may
	 * then lower it to CANCEL_BUTTON_IS_PRESS when it finds a conflict.
	 */
	private int buttonStatus = -1;


	public static final int OK_BUTTON_IS_PRESS = 1;
	public static final int CANCEL_BUTTON_IS_PRESS = 2;

	/**
	 * The dialog is modal and owned by the window that contains muxInfoPane. That window may be
	 * null if the pane is not yet in a window.
	 */
	public CompoundProgramPane(MuxInfoPane muxInfoPane) {
		super(SwingUtilities.windowForComponent(muxInfoPane), true);
		this.muxInfoPane = muxInfoPane;
		buildUI();
		setTitle("Program Assembler");
		setIconImage(ImagesResource.appTitleIcon.getImage());
		initListener();
		init();
	}

	protected void initListener() {
		super.initListener();
		// The handle is created here, before any button listener is added, so actionPerformed
		// always finds it set.
		combineProgramPaneHandle = new CombineProgramPaneHandle(this);
		// program selection 
		CompuondProgramTreeSelectionEvent selectionEvent = new CompuondProgramTreeSelectionEvent(this);
		tsInTree.addTreeSelectionListener(selectionEvent);
		tsOutTree.addTreeSelectionListener(selectionEvent);
		// button action 
		jbAdd.addActionListener(this);
		jbRemove.addActionListener(this);
		jbAddProgram.addActionListener(this);
		jbOk.addActionListener(this);
		jbCancel.addActionListener(this);
	}

	/**
	 * Channel nodes must be added before displayValues runs. getChannelNode searches only the
	 * root's existing children, so a program whose channel has no node is silently skipped.
	 */
	protected void init() {
		super.init();
		buildChannelNode( muxInfoPane.getTreeChannelNodes());
		initCellRenderer();
		displayValues(muxInfoPane.getMuxInputInfos());
	}

	// add a channel node for every entry whose value is a channel name
	private void buildChannelNode(Map<String, Object> treeChannleNodes) {
		// Only entries whose value is a String produce a node, and the node shows that value.
		// getChannelNode later looks the node text up in the same map and expects an Integer
		// channel number there. A channel is therefore matched only if its name also maps to its
		// number, e.g. "Ch1" -> 3.
		TsInTreeModel tsInTreeModel = (TsInTreeModel) tsInTree.getModel();
		for ( String source : treeChannleNodes.keySet() ) {
			Object object = treeChannleNodes.get(source);
			if ( object instanceof String ) {
				tsInTreeModel.addInChannelNode(object.toString());
			}
		}
	}

	private void initCellRenderer() {
		CompoundProgramTreeCellRenderer cellRenderer = new CompoundProgramTreeCellRenderer();
		tsInTree.setCellRenderer(cellRenderer);
		tsOutTree.setCellRenderer(cellRenderer);
	}

	private void displayValues(List<MuxInputInfo> muxInputInfos) {
		setInProgramInfos(muxInputInfos);
	}

	public NPanel buildCenterPane() {
		NPanel pane = super.buildCenterPane();
		// program info
		NPanel programInfoPane = buildCenterProgramInfoPane();
		NPanel buttonPane = buildButtonPane();
		pane.add(programInfoPane, BorderLayout.CENTER);
		pane.add(buttonPane, BorderLayout.SOUTH);
		return pane;
	}

	/**
	 * The three panes sit side by side in one row at gridx 0, 1 and 2. They all use the same
	 * constraints object, which is reused with only the coordinates changed.
	 */
	private NPanel buildCenterProgramInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		// put program info components
		NPanel tsInPane = buildTsInPane();
		c.gridx = 0;
		c.gridy = 0;
		pane.add(tsInPane, c);

		NPanel optionPane = buildOptionPane();
		c.gridx = 1;
		c.gridy = 0;
		pane.add(optionPane, c);

		NPanel tsOutPane = buildTsOutPane();
		c.gridx = 2;
		c.gridy = 0;
		pane.add(tsOutPane, c);

		return pane;
	}

	private NPanel buildTsInPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());

		TsInTreeModel tsInTreeModel = new TsInTreeModel();
		tsInTree = new NTree(tsInTreeModel);
		tsInTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		NScrollPane jspTsInTree = new NScrollPane(tsInTree);
		pane.add(jspTsInTree, BorderLayout.CENTER);
		pane.setPreferredSize(new Dimension(350, 400));
		pane.setBorder(BorderFactory.createTitledBorder("TS Input"));
		return pane;
	}

	private NPanel buildOptionPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		// The arrow buttons start disabled. They are switched on from outside through
		// setJbAddEnable and setJbRemoveEnable, typically when a tree selection makes them usable.
		jbAdd = new NButton(">");
		jbAdd.setPreferredSize(new Dimension(47, 28));
		jbAdd.setEnabled(false);
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jbAdd, c);

		jbRemove = new NButton("<");
		jbRemove.setPreferredSize(new Dimension(47, 28));
		jbRemove.setEnabled(false);
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jbRemove, c);
		
		return pane;
	}

	private NPanel buildTsOutPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());

		TsOutTreeModel tsOutTreeModel = new TsOutTreeModel();
		tsOutTree = new NTree(tsOutTreeModel);
		tsOutTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		NScrollPane jspTsOutTree = new NScrollPane(tsOutTree);
		pane.add(jspTsOutTree, BorderLayout.CENTER);
		pane.setPreferredSize(new Dimension(350, 400));
		pane.setBorder(BorderFactory.createTitledBorder("TS Output"));
		return pane;
	}

	public NPanel buildButtonPane() {
		NPanel topButtonPane = new NPanel();
		topButtonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		// Adds a new combined program. It starts disabled and is toggled through setJbAddProgram.
		jbAddProgram = new NButton("Add");
		jbAddProgram.setEnabled(false);
		topButtonPane.add(jbAddProgram);

		NPanel bottomButtonPane = new NPanel();
		bottomButtonPane.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
		jbOk = new NButton("OK");
		bottomButtonPane.add(jbOk);
		// The label reads Close, but the action command stays "Cancel".
		jbCancel = new NButton("Close");
		jbCancel.setActionCommand("Cancel");
		bottomButtonPane.add(jbCancel);
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
		pane.add(topButtonPane);
		pane.add(new JSeparator());
		pane.add(bottomButtonPane);
		return pane;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The superclass sees every event first. This method then dispatches by comparing the
		// event source with each button reference.
		super.actionPerformed(e);
		Object o = e.getSource();
		if (o == jbAdd) {
			combineProgramPaneHandle.addComponentAction();
		} else if ( o == jbRemove ) {
			combineProgramPaneHandle.removeAction();
		} else if ( o == jbAddProgram ){
			combineProgramPaneHandle.addOneCombinedProgram();
		} else if ( o == jbOk ){
			// The status must be set before okAction runs, because createCombinedProgramInfos
			// disposes the dialog only while the status is still OK_BUTTON_IS_PRESS.
			buttonStatus = OK_BUTTON_IS_PRESS;
			combineProgramPaneHandle.okAction();
		} else if ( o == jbCancel ){
			combineProgramPaneHandle.cancelAction();
		}
	}

	/**
	 * Overloads the inherited setVisible(boolean). It fixes the size at 690x380, centres the
	 * dialog on muxInfoPane and shows it without allowing resizing.
	 */
	public void setVisible() {
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setSize(690, 380);
		this.setLocationRelativeTo(muxInfoPane);
		this.setResizable(false);
		this.setVisible(true);
	}

	/**
	 * Each input program is attached under the channel node whose number equals the program's
	 * channel. Programs from every MuxInputInfo are merged under the same channel nodes.
	 */
	private void setInProgramInfos( List<MuxInputInfo> muxInputInfos ) {
		for ( MuxInputInfo muxInputInfo : muxInputInfos ) {
			List<ProgramInfo> inProgramInfos = muxInputInfo.getInputProgramInfos();
			for ( ProgramInfo inProgramInfo : inProgramInfos ) {
				int channel = inProgramInfo.getChannel();
				DefaultMutableTreeNode channelNode = getChannelNode(channel);
				if ( channelNode != null ) {
					DefaultMutableTreeNode programInfoNode = createProgramInfoNode(inProgramInfo);
					channelNode.add(programInfoNode);
				}
			}
		}
		// Row 0 is the root, so only the channel level is revealed and the program nodes stay
		// collapsed.
		tsInTree.expandRow(0);
	}

	// get the channel node in tsInTree according to channel number
	protected DefaultMutableTreeNode getChannelNode(int channel) {
		TsInTreeModel model = (TsInTreeModel) tsInTree.getModel();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
		for ( int j = 0; j < root.getChildCount(); j++ ) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(j);
			Object channelValue = muxInfoPane.getTreeChannelNodes().get(node.toString());
			if ( channelValue instanceof Integer ) {
				Integer source = (Integer) channelValue;
				if ( source.intValue() == channel ) {
					return node;
				}
			}
		}
		return null;
	}
	
	// create program info node, it's child is descriptor node and then pmt stream node
	private DefaultMutableTreeNode createProgramInfoNode(ProgramInfo programInfo) {
		DefaultMutableTreeNode programNode = new DefaultMutableTreeNode(programInfo);
		PmtSection pmtSection = programInfo.getPmtSection();
		if ( pmtSection != null ) {
			// The cloned section supplies the descriptor and stream children, and the streams are
			// then stamped with their program's values.
			pmtSection = (PmtSection) pmtSection.clone();
			int channel = programInfo.getChannel();
			int programNumber = programInfo.getOldProgramNumber(); 
			int pmtPid = programInfo.getOldPmtPid();
			int pcrPid = programInfo.getOldPcrPid();
			// add program descriptor
			List<Descriptor> programDescriptors = pmtSection.getProgramDescriptors();
			if ( programDescriptors != null ) {
				for ( Descriptor programDescriptor : programDescriptors ) {
					if ( programDescriptor != null ) {
						DefaultMutableTreeNode desNode = new DefaultMutableTreeNode(programDescriptor);
						programNode.add(desNode);
					}
				}
			}
			// add pmt stream
			List<PmtStream> pmtStreams = pmtSection.getPmtStreams();
			if ( pmtStreams != null ) {
				for ( PmtStream pmtStream : pmtStreams ) {
					if ( pmtStream != null ) {
						// set some property
						pmtStream.setChannel(channel);
						pmtStream.setProgramNumber(programNumber);
						pmtStream.setPmtPid(pmtPid);
						pmtStream.setPcrPid(pcrPid);
						DefaultMutableTreeNode pmtStreamNode = new DefaultMutableTreeNode(pmtStream);
						programNode.add(pmtStreamNode);
					}
				}
				return programNode;
			}
		}
		return programNode;
	}

	// add a combined program under the root of tsOutTree
	public void addOneCombinedProgram2TsOutTree(ProgramInfo programInfo) {
		// add program info into compound program bean
		muxInfoPane.getCompoundProgramBeanIF().addOneCombinedProgram(programInfo);
		
		TsOutTreeModel tsOutTreeModel = (TsOutTreeModel) tsOutTree.getModel();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tsOutTreeModel.getRoot();
		tsOutTreeModel.insertNode(root, programInfo);
		tsOutTree.expandRow(0);
	}

	/**
	 * Needs a selected node in the output tree whose user object is a ProgramInfo, because the
	 * cast assumes a program node. Result 1 from the bean inserts the component and scrolls to the
	 * parent's last child. Result 2 shows a warning that a video already exists. Any other result
	 * changes nothing.
	 */
	public void addComponentNode2TsOutTree(Object insertObj, Object selectedParentObj) {
		TreePath path = tsOutTree.getSelectionPath();
		if ( path != null ) {
			Object obj = path.getLastPathComponent();
			if ( obj instanceof DefaultMutableTreeNode ) {
				DefaultMutableTreeNode insertParentNode = (DefaultMutableTreeNode) obj;
				ProgramInfo programInfo = (ProgramInfo) insertParentNode.getUserObject();

				int result = muxInfoPane.getCompoundProgramBeanIF().addProgramProperty(insertObj, selectedParentObj, programInfo);
				if ( result == 1 ) {
					TsOutTreeModel tsOutTreeModel = (TsOutTreeModel) tsOutTree.getModel();
					tsOutTreeModel.insertNode(insertParentNode, insertObj);

					expandOutTree(insertParentNode);
					updateOutTreeUi();
				} else if ( result == 2 ) {
					MyOptionPane.showMessageDialog(this, "a video has existed!", "Warning", JOptionPane.WARNING_MESSAGE);
				}
			}
		}
	}

	/**
	 * The selected node must have a parent. Removing a program node drops the whole program from
	 * the bean and the tree. Removing a component drops only that component. If the parent program
	 * is then empty, the program is removed as well. For example, removing the only stream of a
	 * program leaves 0 children, so the program goes too.
	 */
	public void removeNode4TsOutTree(DefaultMutableTreeNode selectedNode) {
		TsOutTreeModel tsOutTreeModel = (TsOutTreeModel) tsOutTree.getModel();
		DefaultMutableTreeNode selectedParentNode = (DefaultMutableTreeNode) selectedNode.getParent();
		Object selectedParentNodeObj = selectedParentNode.getUserObject();
		Object selectedObj = selectedNode.getUserObject();
		// if a program info is removed, remove it from TsOutTree and compound program bean
		if ( selectedObj instanceof ProgramInfo ) {
			ProgramInfo programInfo = (ProgramInfo) selectedObj;
			// remove from compound program
			muxInfoPane.getCompoundProgramBeanIF().removeOneCombinedProgram(programInfo);
			// remove from tsout tree
			tsOutTreeModel.removeNodeFromParent(selectedNode);
		} else {
			ProgramInfo programInfo = (ProgramInfo) selectedParentNodeObj;
			// remove from compound program
			muxInfoPane.getCompoundProgramBeanIF().removeProgramProperty( selectedObj, programInfo);
			// remove from tsout tree
			tsOutTreeModel.removeNodeFromParent(selectedNode);
			// if a program has no properties, it will be deleted.
			if ( selectedParentNode.getChildCount() == 0 ) {
				// remove from compound program
				muxInfoPane.getCompoundProgramBeanIF().removeOneCombinedProgram(programInfo);
				// remove from tsout tree 
				tsOutTreeModel.removeNodeFromParent(selectedParentNode);
			}
		}
		updateOutTreeUi();
	}

	/**
	 * Asks the bean to build the final program list, then checks each program against the current
	 * output programs. A conflict is a program with the same channel, the same old program number
	 * and a PMT status of 0. For example, combined channel 2, PN 5 against an output program on
	 * channel 2, PN 5 with status 0 conflicts. Only the first conflict is reported.
	 */
	public void createCombinedProgramInfos() {
		combinedProgramInfos = muxInfoPane.getCompoundProgramBeanIF().createCombinedProgramInfos();
		// warn if a combined program matches an output program of the same channel and program number with pmt status 0
		for ( ProgramInfo combinedProgramInfo : combinedProgramInfos ) {
			int oldPn = combinedProgramInfo.getOldProgramNumber();
			int combineChannel = combinedProgramInfo.getChannel();
			// The same output list is fetched again for each combined program.
			List<ProgramInfo> outputProgramInfos = muxInfoPane.getMuxOutputInfo().getMuxOutChnProgramInfo().getOutputProgramInfos();
			boolean flag = true;
			for ( ProgramInfo outputProgramInfo : outputProgramInfos ) {
				int pn = outputProgramInfo.getOldProgramNumber();
				int channel = outputProgramInfo.getChannel();
				int pmtStatus = outputProgramInfo.getPmtStatus();
				if ( oldPn == pn && combineChannel ==channel && pmtStatus == 0) {
					flag = false;
					break;
				}
			}
			if ( !flag ) {
				// Finding a conflict marks the dialog as cancelled, so the dispose below is
				// skipped and the dialog stays open. The OK button sets OK_BUTTON_IS_PRESS
				// before calling this.
				buttonStatus = CANCEL_BUTTON_IS_PRESS;
				showWarningDialog( muxInfoPane, combinedProgramInfo);
				break;
			}
		}
		// The dialog closes only when no conflict was found and OK started the call. A call made
		// with any other status leaves the dialog open.
		if ( buttonStatus == OK_BUTTON_IS_PRESS ) {
			this.dispose();
		}
	}
	
	/**
	 * Off the event dispatch thread, the method reposts itself there with invokeLater, so the tree
	 * is always refreshed on the Swing thread. Any exception is logged, not thrown.
	 */
	private void updateOutTreeUi() {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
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
			LogManager.getInstance().getLog(CompoundProgramPane.class).error(e);
		}
	}
	
	/**
	 * The message text is fixed, and only the title is read from the language properties.
	 */
	protected void showWarningDialog(MuxInfoPane pane, ProgramInfo programInfo) {
		MyOptionPane.showMessageDialog(pane, "PID is repeat in output program",
				LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * The node must have at least one child. With zero children the index becomes -1 and
	 * getChildAt fails.
	 */
	private void expandOutTree(DefaultMutableTreeNode programNode) {
		TsOutTreeModel tsOutTreeModel = (TsOutTreeModel) tsOutTree.getModel();
		// scroll to the last child
		int index = programNode.getChildCount();
		TreePath path = new TreePath(tsOutTreeModel.getPathToRoot(programNode.getChildAt(index - 1)));
		tsOutTree.scrollPathToVisible(path);
	}

	@Override
	public void dispose() {
		// The OK and Cancel references are cleared before the window itself is released.
		destroy();
		super.dispose();
	}

	protected void destroy() {
		jbOk = null;
		jbCancel = null;
	}

	public void cancelPane() {
		this.dispose();
	}

	public ProgramInfo getProgram() {
		return programInfo;
	}

	public List<ProgramInfo> getCombinedProgramInfos() {
		return combinedProgramInfos;
	}

	public NTree getTsInTree() {
		return tsInTree;
	}

	public NTree getTsOutTree() {
		return tsOutTree;
	}

	public void setJbAddEnable(boolean b) {
		jbAdd.setEnabled(b);
	}
	
	public void setJbRemoveEnable(boolean b){
		jbRemove.setEnabled(b);
	}

	public void setJbAddProgram(boolean b) {
		jbAddProgram .setEnabled(b);
	}
	
	public int getButtonStatus() {
		return buttonStatus;
	}
}
