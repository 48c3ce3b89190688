/*
 * Handles right-clicks on the input and output transport stream trees of a MuxInfoPane. A single
 * right-click with exactly one selected node opens a popup menu built from that node's user
 * object, and the chosen item comes back through actionPerformed. Menu items are recreated on
 * every popup and kept in fields, so actionPerformed can tell them apart by identity. Loading a
 * channel stops the agent's auto-query task, runs the load on a SwingWorker behind a progress
 * dialog, and restarts the task in done(). Editing opens an edit dialog and writes its result back
 * to the output tree.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.common.base.devices.agent.service.AgentDelegateServiceIF;
import com.cysavo.common.base.devices.agent.service.MuxServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.common.ui.tools.ProgressDialog;
import com.cysavo.content.beans.MuxInfoBean;
import com.cysavo.content.device.service.tools.AgentServiceDispose;
import com.cysavo.content.device.ui.EditProgramInfoUI;
import com.cysavo.content.device.ui.MuxInfoPane;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NMenuItem;
import com.pc.common.ui.NPopupMenu;
import com.pc.common.ui.NTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * 树右键事件处理
 */
public class ProgramTreeEvent extends MouseAdapter implements ActionListener
{
	private MuxInfoPane pane;
	/**
	 * Rebuilt each time a popup is built; actionPerformed compares the event source with the
	 * latest instance only, so items from an older popup are ignored.
	 */
	private NMenuItem jmiLoadChannel;
	private NMenuItem jmiEditProgram;
	
	public ProgramTreeEvent(MuxInfoPane pane)
	{
		this.pane = pane;
	}
	
	
	/**
	 * Dispatches by object identity against the two item fields; events from any other source fall
	 * through with no action.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		
		if(source == jmiLoadChannel)
		{
			loadProgramInfoBySelectedChannel();
		}
		else if(source == jmiEditProgram)
		{
			editProgramAction();
		}
	}
	
	public void mouseClicked(MouseEvent e)
	{
		if(SwingUtilities.isRightMouseButton(e))
		{
			rightMouseEvent(e);
		}
	}

	
	private void rightMouseEvent(MouseEvent e)
	{
		Object source = e.getSource();
		
		NTree tsInTree = pane.getTsInTree();
		NTree tsOutTree = pane.getTsOutTree();
		
		// Clearing the other tree's selection leaves only the clicked tree with a selection, which
		// the menu actions later read.
		if(source == tsInTree)
		{
			tsOutTree.clearSelection();
			rightMouseEvent4TsInTree(e, tsInTree);
		}
		else if(source == tsOutTree)
		{
			tsInTree.clearSelection();
			rightMouseEvent4TsOutTree(e, tsOutTree);
		}
	}
	
	/**
	 * A menu opens only on a single right-click (metaDown, click count 1) while exactly one path
	 * is selected; multi-selection, double clicks, and clicks away from any node (no path at the
	 * location) do nothing.
	 */
	private void rightMouseEvent4TsInTree(MouseEvent e, NTree tree)
	{
		int x = e.getX();
		int y = e.getY();
		
		boolean metaDown = e.isMetaDown();
		
		if(metaDown)
		{
			int clickCount = e.getClickCount();
			
			switch(clickCount)
			{
				case 1:
					TreePath[] selectedPaths = tree.getSelectionPaths();
					
					if(selectedPaths != null)
					{
						switch(selectedPaths.length)
						{
							case 1:
								TreePath locationPath = tree.getPathForLocation(x, y);
								TreePath selectedPath = selectedPaths[0];
								
								if(locationPath == null || selectedPath == null)
								{
									return;
								}
									
								// The menu follows the selected node, not the node under the
								// cursor: whenever the two path objects differ by identity, the
								// selection wins. The click location only decides whether to go on
								// and where the popup appears.
								if(locationPath != selectedPath) {
									locationPath = selectedPath;
								}

								Object pathComponent = locationPath.getLastPathComponent();
								if(pathComponent instanceof DefaultMutableTreeNode)
								{
									DefaultMutableTreeNode node = (DefaultMutableTreeNode)pathComponent;
									Object userObject = node.getUserObject();
									
									showPopupMenu(tree, x, y, userObject);
								}
							
								break;
						}
					}
					
					break;
			}
		}
	}
	
	/**
	 * Same steps as the input tree; only the tree passed to showPopupMenu differs, and that
	 * decides whether Edit Program can appear.
	 */
	private void rightMouseEvent4TsOutTree(MouseEvent e, NTree tree)
	{
		int x = e.getX();
		int y = e.getY();
		
		boolean metaDown = e.isMetaDown();
		
		if(metaDown)
		{
			int clickCount = e.getClickCount();
			
			switch(clickCount)
			{
				case 1:
					TreePath[] selectedPaths = tree.getSelectionPaths();
					
					if(selectedPaths != null)
					{
						switch(selectedPaths.length)
						{
							case 1:
								TreePath locationPath = tree.getPathForLocation(x, y);
								TreePath selectedPath = selectedPaths[0];
								
								if(locationPath == null || selectedPath == null)
									return;

								if(locationPath != selectedPath)
								{
									locationPath = selectedPath;
								}

								Object pathComponent = locationPath.getLastPathComponent();
								
								if(pathComponent instanceof DefaultMutableTreeNode)
								{
									DefaultMutableTreeNode node = (DefaultMutableTreeNode)pathComponent;
									Object userObject = node.getUserObject();
									
									showPopupMenu(tree, x, y, userObject);
								}
							
								break;
						}
					}
					
					break;
			}
		}
	}
	
	/**
	 * Adds at most one item, yet the popup is shown even when no case adds one.
	 */
	private void showPopupMenu(NTree tree, int x, int y, Object userObject)
	{
		NPopupMenu.setDefaultLightWeightPopupEnabled(false);
		NPopupMenu popupMenu = new NPopupMenu();
		
		int deviceType = pane.getDeviceType();
		
		if(userObject instanceof MuxInChnParameterInfo)
		{
			MuxInChnParameterInfo muxInChnParameterInfo = (MuxInChnParameterInfo)userObject;
			
			int lockStatus = muxInChnParameterInfo.getLockStatus();
			int captureSectionFlag = muxInChnParameterInfo.getCaptureSectionFlag();
			
			// Load Channel is offered only for a channel with lock status 1; on device type 40 it
			// is still shown but disabled while the capture section flag is 0.
			switch(lockStatus)
			{
				case 1:
					jmiLoadChannel = new NMenuItem("Load Channel");
					jmiLoadChannel.addActionListener(this);
					popupMenu.add(jmiLoadChannel);
					
					switch(deviceType)
					{
						case 40:
							if(captureSectionFlag == 0)
							{
								jmiLoadChannel.setEnabled(false);
							}
					}
					
					break;
			}
		} else if(userObject instanceof ProgramInfo)
		{
			ProgramInfo programInfo = (ProgramInfo)userObject;
			
			int pmtStatus = programInfo.getPmtStatus();
			String source = pane.getChannelString(programInfo.getChannel());
			
			switch(pmtStatus)
			{
				case 1:
					// Edit Program appears only for an output tree program with PMT status 1 whose
					// channel source string is neither Transcoder nor Encoder.
					if(tree == pane.getTsOutTree() && !source.equals("Transcoder") && !source.equals("Encoder"))
					{
						jmiEditProgram = new NMenuItem(LanguageProSet.getInstance().getLanProperty("Edit Program"));
						jmiEditProgram.addActionListener(this);
						popupMenu.add(jmiEditProgram);
					}
					
					break;
			}
		}
		
		popupMenu.show(tree, x, y);
	}
	
	/*
	 * 根据所选通道加载节目信息
	 */
	private void loadProgramInfoBySelectedChannel()
	{
		// Reads the input tree's current selection rather than the clicked node; the instanceof
		// check ensures only a channel node starts a load.
		NTree tree = pane.getTsInTree();
		
		if(tree != null)
		{
			TreePath selectedPath = tree.getSelectionPath();
			
			if(selectedPath != null)
			{
				Object pathComponent = selectedPath.getLastPathComponent();
				
				if(pathComponent instanceof DefaultMutableTreeNode)
				{
					DefaultMutableTreeNode node = (DefaultMutableTreeNode)pathComponent;
					Object userObject = node.getUserObject();
					
					if(userObject instanceof MuxInChnParameterInfo)
					{
						MuxInChnParameterInfo muxInChnParameter = (MuxInChnParameterInfo)userObject;
						loadProgramInfo(muxInChnParameter, node);
					}
				}
			}
		}
	}
	
    private void loadProgramInfo(MuxInChnParameterInfo muxInChnParameterInfo, DefaultMutableTreeNode channelNode)
    {
    	final int channel = muxInChnParameterInfo.getChannel();
    	final AgentDelegateServiceIF agentServiceIF = pane.getAgentServiceIF();
		// Auto query is paused here and resumed at the end of done(), so it restarts whatever the
		// load result was.
		agentServiceIF.stopAutoQueryTask();
		
		final ProgressDialog progressDialog = new ProgressDialog(SwingUtilities.windowForComponent(pane));
		progressDialog.setString("Load...");
		progressDialog.setIndeterminate(true);
		progressDialog.setVisible();
		
		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>()
		{
			// Written on the worker thread and read in done(); it starts at 0, the success code.
			int result = 0;
			
        	@Override
			protected Void doInBackground() throws Exception
        	{
				MuxServiceIF muxServiceIF = agentServiceIF.getMuxServiceIF();
				result = muxServiceIF.loadProgramInfoBy(channel);

            	// Keeps the progress dialog up for 1.5 seconds more after the load call returns.
            	Thread.sleep(1500L);
            	
            	return null;
        	}
        	
        	@Override
        	protected void done()
        	{
        		super.done();

        		progressDialog.dispose();
        		
    			// Result 0 looks up this channel's MuxInputInfo in the pane's bean and shows it
    			// under the clicked channel node. Result 1 shows a warning, and any other value
    			// shows nothing.
    			switch(result)
    			{
    				case 0:
    					MuxInfoBean muxInfoBean = pane.getMuxInfoBean();
    					List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
    					MuxInputInfo muxInputInfo = AgentServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);
    					pane.displaySelectedMuxInputInfoBy(muxInputInfo, channelNode);
    					
    					break;
    					
    				case 1:
    					MyOptionPane.showMessageDialog(pane, "Program Get Failure", 
    							LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
    					
						break;
    			}
    		    	
		    	agentServiceIF.startAutoQueryTask();
        	}
		};

        worker.execute();
    }
    
    private void editProgramAction()
    {
		NTree outTree = pane.getTsOutTree();
		TreePath[] paths = outTree.getSelectionPaths();
		
		if(paths != null)
		{
			// The dialog gets only the pane, not the selected paths. The output node is updated
			// only when the dialog reports button status 1 after setVisible returns.
			EditProgramInfoUI editProgramInfoUI = new EditProgramInfoUI(pane);
			editProgramInfoUI.setVisible();
			
			if(editProgramInfoUI.getButtonStatus() == 1)
			{
				pane.updateOutputProgramNode(editProgramInfoUI.getSelectedProgramInfo());
			}
		}
		else
		{
			MyOptionPane.showMessageDialog(pane, "Have no choice program", 
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
		}
    }
}
