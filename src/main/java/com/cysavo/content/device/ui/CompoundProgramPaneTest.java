/*
 * Swing panel for putting together combined programs. The left tree lists each mux input channel
 * with its input programs, and under each program its descriptors and PMT streams. The right tree
 * holds the output programs and the items added to them. The ">", "<", "Add", "OK" and "Close"
 * buttons pass their clicks to a CombineProgramPaneHandleTest. The public tree-editing methods
 * change the compound program bean from muxInfoPane4Web and the output tree model together, so the
 * two stay in step. The constructor's order is required: components first, then channel nodes,
 * then renderers and listeners, and last the program nodes placed under those channels.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.listener.CombineProgramPaneHandleTest;
import com.cysavo.content.device.ui.listener.CompuondProgramTreeSelectionEventTest;
import com.cysavo.content.device.ui.model.TsInTreeModel;
import com.cysavo.content.device.ui.model.TsOutTreeModel;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.PmtStream;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Panel shown inside an AdvancedConfigPane; it also acts as the ActionListener for its own five
 * buttons.
 */
public class CompoundProgramPaneTest extends NPanel implements ActionListener{
	private static final long serialVersionUID = 1L;
	
	/**
	 * jbAdd and jbRemove are the ">" and "<" buttons between the trees; jbColse is the "Close"
	 * button.
	 */
	private NButton jbAdd, jbRemove, jbAddProgram, jbOk, jbColse;
	private NTree tsInTree, tsOutTree;
	private ProgramInfo programInfo = null;
	/**
	 * Null until createCombinedProgramInfos runs, so getCombinedProgramInfos returns null before
	 * that.
	 */
	private List<ProgramInfo> combinedProgramInfos;
	private CombineProgramPaneHandleTest combineProgramPaneHandle;
	private MuxInfoPane4Web muxInfoPane4Web;
	private AdvancedConfigPane advancedConfigPane;
	protected int buttonStatus = -1;
	public static final int OK_BUTTON_IS_PRESS = 1;
	public static final int CANCEL_BUTTON_IS_PRESS = 2;
	
	/**
	 * buildUI must run first because it creates both trees and all buttons that the later steps
	 * use. displayValues must come after buildInTreeNode, because setMuxInputInfos can only attach
	 * programs to channel nodes that already exist.
	 */
	public CompoundProgramPaneTest(AdvancedConfigPane advancedConfigPane) {
		this.advancedConfigPane = advancedConfigPane;
		this.muxInfoPane4Web = this.advancedConfigPane.getMuxInfoPane4Web();
		buildUI();
		buildInTreeNode();
		initCellRenderer();
		initListener();
		displayValues();
	}
	
	public void buildUI(){
		// set main layout
		setLayout(new BorderLayout());
		add(buildCenterProgramInfoPane(), BorderLayout.CENTER);
		add(buildButtonPane(), BorderLayout.SOUTH);
	}
	private void buildInTreeNode(){
		// The cast holds because buildTsInPane always builds tsInTree on a TsInTreeModel.
		TsInTreeModel tsInTreeModel = (TsInTreeModel)tsInTree.getModel();
		this.muxInfoPane4Web.buildInTreeNode(tsInTree, tsInTreeModel);
		
	}
	
	private void initCellRenderer(){
		CompoundProgramTreeCellRenderer cellRenderer = new CompoundProgramTreeCellRenderer();
		tsInTree.setCellRenderer(cellRenderer);
		tsOutTree.setCellRenderer(cellRenderer);
	}
	
	protected void initListener(){
		combineProgramPaneHandle = new CombineProgramPaneHandleTest(this);
		CompuondProgramTreeSelectionEventTest selectionEvent = new CompuondProgramTreeSelectionEventTest(this);
		tsInTree.addTreeSelectionListener(selectionEvent);
		tsOutTree.addTreeSelectionListener(selectionEvent);
		
		jbAdd.addActionListener(this);
		jbRemove.addActionListener(this);
		jbAddProgram.addActionListener(this);
		jbOk.addActionListener(this);
		jbColse.addActionListener(this);
	}
	
	/**
	 * Any exception while reading the mux inputs is printed and swallowed, so the input tree then
	 * shows only the channel nodes from buildInTreeNode.
	 */
	private void displayValues() {
		try{
			List<MuxInputInfo> muxInputInfos = this.muxInfoPane4Web.getMuxInputInfos();
			displayMuxInputInfos(muxInputInfos);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	
	
	
	/* Start to build components UI */
	private NPanel buildCenterProgramInfoPane(){
		NPanel pane = new NPanel();
		// LINE_AXIS places the input tree, the button column and the output tree from left to
		// right in that order.
		pane.setLayout(new BoxLayout(pane, BoxLayout.LINE_AXIS)); 
		
		NPanel muxInputPane = buildTsInPane();
		NPanel optionPane = buildOptionPane();
		NPanel tsOutPane = buildTsOutPane();
		
		pane.add(muxInputPane);
		pane.add(optionPane);
		pane.add(tsOutPane);
		
		return pane;
	}
	
	private NPanel buildTsInPane(){
	    NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());
		
		// create the root node and the initial tree
	    TsInTreeModel tsInTreeModel = new TsInTreeModel();
	    tsInTree = new NTree(tsInTreeModel);
	    tsInTree.getSelectionModel().setSelectionMode(
                TreeSelectionModel.SINGLE_TREE_SELECTION);
        
        // put in panel
        NScrollPane jspTsInTree = new NScrollPane(tsInTree);
        pane.add(jspTsInTree, BorderLayout.CENTER);        
        
        // border
        Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
        Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("TS Input"));
        
        Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
        pane.setBorder(compoundBorder);
        
        // Both tree panes ask for 285x400, so the two sides start at equal size.
        pane.setPreferredSize(new Dimension(285, 400));
        return pane;
	}
	
	private NPanel buildOptionPane(){
		NPanel pane = new NPanel();
		GridBagLayout gbl = new GridBagLayout();
		pane.setLayout(gbl);
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		
		
		// Empty spacer that fills grid rows 0 and 1, so the ">" and "<" buttons sit lower, in rows
		// 2 and 3.
		NLabel jlTemp = new NLabel("");
		jlTemp.setPreferredSize(new Dimension(47,60));
		c.gridwidth = 1;
		c.gridheight = 2;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlTemp, c);
		
		jbAdd = new NButton(">");
		jbAdd.setPreferredSize(new Dimension(47,28));
		// Starts disabled and is switched only through setAddButtonEnabled; jbRemove below works
		// the same way through setRemoveButtonEnabled.
		jbAdd.setEnabled(false);
		c.gridheight = 1;
		c.gridy = 2;
		pane.add(jbAdd, c);
		
		jbRemove = new NButton("<");
		jbRemove.setPreferredSize(new Dimension(47,28));
		jbRemove.setEnabled(false);
		c.gridheight = 1;
		c.gridy = 3;
		pane.add(jbRemove, c);
		
		// Thin light-gray lines on the left and right edges only, separating the button column
		// from the two trees.
		Border matteBorder = BorderFactory.createMatteBorder(0, 1, 0, 1,
				Color.lightGray);
		pane.setBorder(matteBorder);

		return pane;
		
	}
	
	private NPanel buildTsOutPane(){
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());
		
		TsOutTreeModel tsOutTreeModel = new TsOutTreeModel();
		tsOutTree = new NTree(tsOutTreeModel);
		tsOutTree.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		
		NScrollPane jspTSOutPane = new NScrollPane(tsOutTree);
		pane.add(jspTSOutPane, BorderLayout.CENTER);
		
		// Border
		Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		Border titleBorder = BorderFactory
				.createTitledBorder(LanguageProSet.getInstance().getLanProperty("TS Output"));
		
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBorder);
		pane.setBorder(compoundBorder);
		
		pane.setPreferredSize(new Dimension(285,400));
		return pane;
	}
	
	private NPanel buildButtonPane(){
		NPanel topButtonPane = new NPanel();
		topButtonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		jbAddProgram = new NButton("Add");
		// Stays disabled until setAddProgramButtonEnabled(true) is called.
		jbAddProgram.setEnabled(false);
		topButtonPane.add(jbAddProgram);
		
		NPanel bottomButtonPane = new NPanel();
		bottomButtonPane.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 0));
		jbOk = new NButton("OK");
		jbColse = new NButton("Close");
		bottomButtonPane.add(jbOk);
		bottomButtonPane.add(jbColse);
		
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
		pane.add(topButtonPane);
		pane.add(new JSeparator());
		pane.add(bottomButtonPane);
		
		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Buttons are matched by identity against the fields, so only these five sources are
		// handled.
		Object o = e.getSource();
		if(o == jbAdd){
			combineProgramPaneHandle.addComponentAction();
		}else if(o == jbRemove){
			combineProgramPaneHandle.removeAction();
		}else if(o == jbAddProgram){
			combineProgramPaneHandle.addOneCombinedProgram();
		}else if(o == jbOk){
			// OK first lets the handler commit, then closes the whole AdvancedConfigPane; Close
			// disposes without calling the handler.
			combineProgramPaneHandle.okAction();
			advancedConfigPane.dispose();
		}else if(o == jbColse){
			advancedConfigPane.dispose();
		}
		
	}
	
	   /**
     * fill the input tree with the mux input infos
     * @param muxInputInfos
     */
    private void displayMuxInputInfos(final List<MuxInputInfo> muxInputInfos) {
    	// Off the event thread the method posts itself with invokeLater; that second call then
    	// runs on the event thread and takes the first branch, so the tree is only changed there.
    	try {
			if (SwingUtilities.isEventDispatchThread()) {
				setMuxInputInfos(muxInputInfos);
			} else {
				Runnable runnable = new Runnable() {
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
    
    private void setMuxInputInfos(List<MuxInputInfo> muxInputInfos){
        // Each MuxInputInfo's programs are appended under the node for its channel. For example,
        // an input on channel 2 with three programs adds three program nodes under channel 2. An
        // input whose channel has no node gets a null here and is skipped without notice.
        for (MuxInputInfo muxInputInfo : muxInputInfos) {
			int channel = muxInputInfo.getChannel();
			DefaultMutableTreeNode channelNode = getChannelNode(channel);
			if (channelNode != null) {
				List<ProgramInfo> inputProgramInfos = muxInputInfo.getInputProgramInfos();
				for (ProgramInfo inputProgramInfo : inputProgramInfos) {
					DefaultMutableTreeNode programInfoNode = createProgramInfoNode(inputProgramInfo);
					channelNode.add(programInfoNode);
				}
			}
		}
        // Row 0 is the root, so only the root is expanded; the channel nodes are not.
        tsInTree.expandRow(0);
    }
    
	
	/**
	 * Looks up the channel node in the input model; setMuxInputInfos treats a null result as "no
	 * such channel".
	 */
	protected DefaultMutableTreeNode getChannelNode(int channel){
		TsInTreeModel tsInTreeModel = (TsInTreeModel)tsInTree.getModel();
		return tsInTreeModel.findInputChannelNodeBy(channel);		
	}

    
	/**
	 * The program node gets its program descriptors as children first, then its PMT streams; null
	 * entries are skipped. A program with no PMT section becomes a leaf with no children.
	 */
	private DefaultMutableTreeNode createProgramInfoNode(ProgramInfo programInfo){
		DefaultMutableTreeNode programNode = new DefaultMutableTreeNode(programInfo);
		PmtSection pmtSection = programInfo.getPmtSection();
		if (pmtSection != null){
			/**
			 * Clone the original pmt section, so that it will not be changed
			 */
			pmtSection = (PmtSection) pmtSection.clone();
			int channel = programInfo.getChannel();
			// The channel, old program number, old PMT PID and old PCR PID are read once from the
			// program, then copied onto every stream of the cloned section.
			int programNumber = programInfo.getOldProgramNumber();
			int pmtPid = programInfo.getOldPmtPid();
			int pcrPid = programInfo.getOldPcrPid();
			
			List<Descriptor> programDescriptors = pmtSection.getProgramDescriptors();
			if (programDescriptors != null){
				for (Descriptor programDescriptor : programDescriptors) {
					if (programDescriptor != null){
						DefaultMutableTreeNode desNode = new DefaultMutableTreeNode(programDescriptor);
						programNode.add(desNode);
					}
				}
			}
			
			List<PmtStream> pmtStreams = pmtSection.getPmtStreams();
			if (pmtStreams != null){
				for (PmtStream pmtStream : pmtStreams) {
					if (pmtStream != null){
						/**
						 * PmtSection does not contain this info, so the outside must set it before use it.
						 */
						pmtStream.setChannel(channel);
						pmtStream.setProgramNumber(programNumber);
						pmtStream.setPmtPid(pmtPid);
						pmtStream.setPcrPid(pcrPid);
						
						DefaultMutableTreeNode pmtStreamNode = new DefaultMutableTreeNode(pmtStream);
						programNode.add(pmtStreamNode);
					}
				}
			}
		}
		
		return programNode;
	}
	

	/**
	 * The program goes to the bean first, then is inserted under the output root, so the bean and
	 * the tree receive programs in the same order; the root row is then expanded.
	 */
	public void addOneCombinedProgram2TsOutTree(ProgramInfo programInfo){
		muxInfoPane4Web.getCompoundProgramBeanIF().addOneCombinedProgram(programInfo);
		TsOutTreeModel tsOutTreeModel = (TsOutTreeModel) tsOutTree.getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tsOutTreeModel.getRoot();
        tsOutTreeModel.insertNode(root, programInfo);
        tsOutTree.expandRow(0);
	}
	
	public void addComponentNode2TsOutTree(Object insertObj,Object selectedParentObj){
		 // Nothing happens unless the selected output node holds a ProgramInfo. With no selection,
		 // or with a property node selected, the call returns silently.
		 TreePath selectionPath = tsOutTree.getSelectionPath();
		 if (selectionPath != null) { // a node is selected
	            Object pathComponent = selectionPath.getLastPathComponent();
	            if (pathComponent instanceof DefaultMutableTreeNode) {
	                DefaultMutableTreeNode insertParentNode = (DefaultMutableTreeNode) pathComponent;
	                Object userObject = insertParentNode.getUserObject();
	                if(userObject instanceof ProgramInfo){
	                	ProgramInfo programInfo = (ProgramInfo)userObject;
	                	//add one Property to Program, 
	                	int result = muxInfoPane4Web.getCompoundProgramBeanIF().addProgramProperty(insertObj,selectedParentObj,programInfo);
	                	switch(result){
	                	case 1: // property added
	                		TsOutTreeModel tsOutTreeModel = (TsOutTreeModel) tsOutTree.getModel();
		                	tsOutTreeModel.insertNode(insertParentNode, insertObj);
		                	updateOutTreeUi();
		                	break;
	                	case 2: // program already has a video
	                		
	                		MyOptionPane.showMessageDialog(this, "a video has existed!", 
	                                "Warning", JOptionPane.WARNING_MESSAGE);
	                		break;
	                	}
	                }
	            }
	        }
	}
	
	/**
	 * 
	 * @param selectedNode
	 *            the node is the ProgramNode or ProgramProperty Node;
	 */
	public void removeNode4TsOutTree(DefaultMutableTreeNode selectedNode){
		// selectedNode must have a parent, and in the property branch that parent must hold a
		// ProgramInfo, because its user object is cast without a check. Removing a program node
		// also drops all of its property children, since the whole subtree goes.
		TsOutTreeModel tsOutTreeModel = (TsOutTreeModel) tsOutTree.getModel();
		DefaultMutableTreeNode selectedParentNode = (DefaultMutableTreeNode) selectedNode.getParent();
		Object selectedParentNodeObj = selectedParentNode.getUserObject();
	    Object selectedObj = selectedNode.getUserObject();
	    if(selectedObj instanceof ProgramInfo){
	    	ProgramInfo programInfo = (ProgramInfo)selectedObj;
	    	muxInfoPane4Web.getCompoundProgramBeanIF().removeOneCombinedProgram(programInfo);
	    	tsOutTreeModel.removeNodeFromParent(selectedNode);
	    }else{
	    	// remove the property from the Program
	    	ProgramInfo programInfo = (ProgramInfo)selectedParentNodeObj;
	    	muxInfoPane4Web.getCompoundProgramBeanIF().removeProgramProperty(selectedObj,programInfo);
	        tsOutTreeModel.removeNodeFromParent(selectedNode);
	        
	        // An output program never stays empty. For example, removing the only stream of a
	        // program leaves zero children, so the program is removed from the bean and from the
	        // tree as well.
	        if (selectedParentNode.getChildCount() == 0) {
	        	muxInfoPane4Web.getCompoundProgramBeanIF().removeOneCombinedProgram(programInfo);
	            tsOutTreeModel.removeNodeFromParent(selectedParentNode);
	        }
	    }
	    updateOutTreeUi();
	}
	

    
    /**
     * Uses the same invokeLater trick as displayMuxInputInfos, so updateUI always runs on the
     * event thread. Failures are both printed and logged.
     */
    protected void updateOutTreeUi() {
        try {
            if (SwingUtilities.isEventDispatchThread()){
                tsOutTree.updateUI();
            }else{
                Runnable runnable = new Runnable() {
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
    
    public void createCombinedProgramInfos(){
    	// The bean builds the final list from everything added so far. The list is kept here for
    	// getCombinedProgramInfos and also handed to muxInfoPane4Web.
    	combinedProgramInfos = muxInfoPane4Web.getCompoundProgramBeanIF().createCombinedProgramInfos();
    	//add it to the big class MuxInfoPane4Web
    	muxInfoPane4Web.addCombinedProgramInfos(combinedProgramInfos);
    }
	
	public ProgramInfo getProgram() {
		return programInfo;
	}
	
	public List<ProgramInfo> getCombinedProgramInfos(){
		return combinedProgramInfos;
	}
	
	public NTree getTsInTree() {
		return tsInTree;
	}
	
	public NTree getTsOutTree() {
		return tsOutTree;
	}
	
	/**
	 * These three setters let other classes, such as the selection listener given this panel,
	 * enable or disable the buttons.
	 */
	public void setAddButtonEnabled(boolean b) {
		jbAdd.setEnabled(b);
	}

	public void setRemoveButtonEnabled(boolean b) {
		jbRemove.setEnabled(b);
	}
	
	public void setAddProgramButtonEnabled(boolean b) {
		jbAddProgram.setEnabled(b);
	}
	
	public int getButtonStatus() {
		return buttonStatus;
	}

}
