/*
 * Handles right clicks on the mux pane's input and output trees: it builds a context menu from the
 * clicked node's user object and the device type, then runs the item that is picked. Menu items
 * are kept in fields when the menu is built, so actionPerformed can match the event source by
 * identity. The actions then read the current selection from the pane's trees again. Load and
 * Recapture send a channel command through the agent's mux service on a SwingWorker, behind a
 * progress dialog, and report the result in done(). Edit opens a dialog and, on OK, pushes the
 * edited program into the output tree.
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
 * 程序树监听
 *
 */
public class ProgramTreeEvent extends MouseAdapter implements ActionListener{
	
	/**
	 * Supplies both trees, the agent service, the device type and the mux data that every action
	 * here reads.
	 */
	private MuxInfoPane pane = null;
	/**
	 * These three items are created again each time a menu is built, so each field holds only the
	 * item from the latest menu; a field that is still null never matches a real event source.
	 */
	private NMenuItem jmiLoadChannel = null;
	private NMenuItem jmiEditProgram = null;
	private NMenuItem jmiRecapture = null;
	
	public ProgramTreeEvent(MuxInfoPane pane){
		this.pane = pane;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Reference comparison, so only items from the most recently built menu trigger an action.
		Object o = e.getSource();
		if (o== jmiLoadChannel) {
			this.loadProgramInfoBySelectedChannel();
		}else if (o== jmiEditProgram) {
			this.editProgramAction();
		}else if (o== jmiRecapture) {
			this.recaptureInfoBySelectedChannel();
		}
	}

	/**
	 * 根据选定的节点，进行重新捕获
	 */
	private void recaptureInfoBySelectedChannel(){
		// Works from the input tree's current selection, not the click point; the menu is only
		// shown when exactly one path is selected, so that path is the channel the user
		// right-clicked.
		NTree tree = pane.getTsInTree();
		if (tree != null) {
			TreePath selectedPath = tree.getSelectionPath();
			if (selectedPath != null) {
				Object pathComponent = selectedPath.getLastPathComponent();
				if (pathComponent instanceof DefaultMutableTreeNode) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) pathComponent;
					Object userObject = node.getUserObject();
					if (userObject instanceof MuxInChnParameterInfo) {
						MuxInChnParameterInfo muxInChnParameter = (MuxInChnParameterInfo) userObject;
						this.recaptureInfo(muxInChnParameter,node);
					}
				}
			}
		}
	}
	
	/**
	 * 重新捕获
	 * @param muxInChnParameterInfo
	 * @param node
	 */
	private void recaptureInfo(MuxInChnParameterInfo muxInChnParameterInfo,
			DefaultMutableTreeNode node) {
		// Copied into finals so the anonymous worker can capture them.
		final int channel = muxInChnParameterInfo.getChannel();
		final AgentDelegateServiceIF agentServiceIF = this.pane.getAgentServiceIF();
		
		//进度
		final ProgressDialog progressDialog = new ProgressDialog(SwingUtilities.windowForComponent(pane));
		progressDialog.setString("send command...");
		progressDialog.setIndeterminate(true);
		progressDialog.setVisible();
		
		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>(){
			
			// This defaults to 1. If recapture throws before setting it, done() reports
			// "Program Get Failure" instead of success.
			int result = 1;
			
			@Override
			protected Void doInBackground() throws Exception {
				MuxServiceIF muxServiceIF = agentServiceIF.getMuxServiceIF();
				// 0 means success and 1 means failure; any other value matches neither case in
				// done(), so the progress dialog just closes with no message.
				result = muxServiceIF.recapture(channel);
				// Keeps the progress dialog up for an extra 1.5 seconds after the command returns,
				// on the worker thread rather than the event thread.
				Thread.currentThread().sleep(1500);//等待界面提示。。。
				return null;
			}
			
			@Override
			protected void done() {
				super.done();
				// The progress dialog is disposed before the modal message is shown, so it does
				// not stay open behind it.
				progressDialog.dispose();
				switch (result) {
				case 0:
					MyOptionPane.showMessageDialog(pane, "Send Success!", LanguageProSet.getInstance().getLanProperty("Notice"), JOptionPane.WARNING_MESSAGE);
					break;
				case 1:
					MyOptionPane.showMessageDialog(pane, "Program Get Failure", LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
					break;
				}				
			}
		};
		worker.execute();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Only right-button clicks lead to a context menu; other clicks are ignored here.
		if (SwingUtilities.isRightMouseButton(e)) {
			this.rightMouseEvent(e);
		}
	}
	
	/**
	 * 鼠标右击事件
	 * @param e
	 */
	private void rightMouseEvent(MouseEvent e){
		Object o = e.getSource();
		NTree tsInTree = this.pane.getTsInTree();
		NTree tsOutTree = this.pane.getTsOutTree();
		// Clearing the other tree's selection means at most one tree holds a selection when a menu
		// item later reads it back.
		if (o == tsInTree) {
			tsOutTree.clearSelection();
			this.rightMouseEvent4TsInTree(e, tsInTree);
		}else if (o== tsOutTree) {
			tsInTree.clearSelection();
			this.rightMouseEvent4TsOutTree(e, tsOutTree);
		}
	}
	
	/**
	 * 鼠标右击事件for TsIn Tree
	 * @param e
	 * @param tree
	 */
	private void rightMouseEvent4TsInTree(MouseEvent e,NTree tree){
		int x = e.getX();
		int y = e.getY();
		// For right-button events isMetaDown is true, so this check repeats the button test made
		// in mouseClicked.
		boolean flag = e.isMetaDown();
		if (flag) {
			int clickCount = e.getClickCount();
			// Only a single click counts; a double right-click (click count 2) shows no menu.
			switch (clickCount) {
			case 1:
				TreePath[] selectedPaths = tree.getSelectionPaths();
				if (selectedPaths != null ) {
					// No menu appears when nothing is selected or when several paths are selected.
					switch (selectedPaths.length) {
					case 1:
						TreePath locationPath = tree.getPathForLocation(x, y);
						TreePath selectedPath = selectedPaths[0];
						if ((locationPath != null) && (selectedPath!= null)) {
							// The paths are compared by reference. The row under the pointer only
							// has to exist; the menu is always built from the selected path. If
							// row A is selected and row B is clicked, the menu describes A.
							if (locationPath != selectedPath) {
								locationPath = selectedPath;
							}
							Object pathComponent = locationPath.getLastPathComponent();
							if (pathComponent instanceof DefaultMutableTreeNode) {
								DefaultMutableTreeNode node = (DefaultMutableTreeNode)pathComponent;
								Object userObject = node.getUserObject();
								this.showPopupMenu(tree, x, y, userObject);
							}
						}
						break;
					}
				}
				break;
			}
		}
	}
	
	/**
	 * 鼠标右击事件for TsOut Tree
	 * @param e
	 * @param tree
	 */
	private void rightMouseEvent4TsOutTree(MouseEvent e,NTree tree){
		// Same rules as the input-tree handler: meta down, a single click, exactly one selected
		// path and a row under the pointer.
		int x = e.getX();
		int y = e.getY();
		boolean flag = e.isMetaDown();
		if (flag) {
			int clickCount = e.getClickCount();
			switch (clickCount) {
			case 1:
				TreePath[] selectedPaths = tree.getSelectionPaths();
				if (selectedPaths != null ) {
					switch (selectedPaths.length) {
					case 1:
						TreePath locationPath = tree.getPathForLocation(x, y);
						TreePath selectedPath = selectedPaths[0];
						if ((locationPath != null) && (selectedPath!= null)) {
							if (locationPath != selectedPath) {
								locationPath = selectedPath;
							}
							Object pathComponent = locationPath.getLastPathComponent();
							if (pathComponent instanceof DefaultMutableTreeNode) {
								DefaultMutableTreeNode node = (DefaultMutableTreeNode)pathComponent;
								Object userObject = node.getUserObject();
								this.showPopupMenu(tree, x, y, userObject);
							}
						}
						break;
					}
				}
				break;
			}
		}
	}
	
	
	/**
	 * 显示右键菜单
	 * @param tree
	 * @param x
	 * @param y
	 * @param userObject
	 */
	private void showPopupMenu(NTree tree,int x, int y, Object userObject) {
		NPopupMenu.setDefaultLightWeightPopupEnabled(false);
		NPopupMenu popupMenu = new NPopupMenu();
		
		// Decides which extra items a channel node gets and whether Edit Program is restricted for
		// program nodes.
		int deviceType = this.pane.getDeviceType();
		if (userObject instanceof MuxInChnParameterInfo) {
			MuxInChnParameterInfo muxInChnParameterInfo = (MuxInChnParameterInfo) userObject;
			final int lockStatus = muxInChnParameterInfo.getLockStatus();//通道锁定状态（0：未锁定；1：锁定），用来控制是否要显示菜单项Load Channel
			final int captureSectionFlag = muxInChnParameterInfo.getCaptureSectionFlag();//捕获标志（为0时禁用菜单项Load Channel）
			
			// Only a locked channel (status 1) gets items; status 0 or any other value leaves the
			// menu empty.
			switch (lockStatus) {
			case 1:
				jmiLoadChannel = new NMenuItem("Load Channel");
				jmiLoadChannel.addActionListener(this);
				popupMenu.add(jmiLoadChannel);
				
				switch (deviceType) {
				// Only device type 40 gets Recapture; only there can a capture flag of 0 disable
				// Load Channel, which otherwise stays enabled.
				case 40:
					jmiRecapture = new NMenuItem("Recapture");
					jmiRecapture.addActionListener(this);
					popupMenu.add(jmiRecapture);
					if (captureSectionFlag == 0) {
						jmiLoadChannel.setEnabled(false);
					}
					break;
				}
				break;
			case 0://未锁定时，鼠标右击时，不添加菜单项。
				break;
			}
			
		}else if (userObject instanceof ProgramInfo) {
			ProgramInfo programInfo = (ProgramInfo) userObject;
			final int pmtStatus = programInfo.getPmtStatus();
			String source = this.pane.getChannelString(programInfo.getChannel());
			
			switch (pmtStatus) {
			case 1:
				if (tree == this.pane.getTsOutTree()) {
					switch (deviceType) {
					case 7771:
					case 7772:
					case 7773:
					case 7774:
					case 7776:
					case 7779:
						// For these device types, programs whose source string is "Transcoder" or
						// "Encoder" cannot be edited.
						if (!(source.equals("Transcoder") || source.equals("Encoder"))) {
							jmiEditProgram = new NMenuItem(LanguageProSet.getInstance().getLanProperty("Edit Program"));
							jmiEditProgram.addActionListener(this);
							popupMenu.add(jmiEditProgram);
						}
						break;
					default:
						jmiEditProgram = new NMenuItem(LanguageProSet.getInstance().getLanProperty("Edit Program"));
						jmiEditProgram.addActionListener(this);
						popupMenu.add(jmiEditProgram);
						break;
					}
				}
				break;
			default:
				break;
			}
		}
		
		
		// The menu is shown even when no item was added, for example on an unlocked channel.
		popupMenu.show(tree, x, y);
	}
	
	/**
	 * 针对当前选定的Channel进行Program Load
	 */
	private void loadProgramInfoBySelectedChannel(){
		NTree tree = pane.getTsInTree();
		if (tree != null) {
			TreePath selectedPath = tree.getSelectionPath();
			if (selectedPath != null) {
				Object pathComponent = selectedPath.getLastPathComponent();
				if (pathComponent instanceof DefaultMutableTreeNode) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) pathComponent;
					Object userObject = node.getUserObject();
					if (userObject instanceof MuxInChnParameterInfo) {
						MuxInChnParameterInfo muxInChnParameter = (MuxInChnParameterInfo) userObject;
						this.loadProgramInfo(muxInChnParameter,node);
					}
				}
			}
		}
	}
	
	
	
	/**
	 * 加载Program
	 * @param muxInChnParameterInfo
	 */
	private void loadProgramInfo(MuxInChnParameterInfo muxInChnParameterInfo,final DefaultMutableTreeNode channelNode) {
		final int channel = muxInChnParameterInfo.getChannel();
		// Before the dialog opens, the agent's automatic query task is stopped. done() restarts it
		// after both success and failure, and done() also runs when doInBackground throws.
		final AgentDelegateServiceIF agentServiceIF = this.pane.getAgentServiceIF();
		
		//停止自动查询任务
		agentServiceIF.stopAutoQueryTask();
		
		//进度
		final ProgressDialog progressDialog = new ProgressDialog(SwingUtilities.windowForComponent(pane));
		progressDialog.setString("Load...");
		progressDialog.setIndeterminate(true);
		progressDialog.setVisible();
		
		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>(){
			
			// This defaults to 1. If the load throws before setting it, done() shows the failure
			// message instead of the input info already held for the channel.
			int result = 1;
			
			@Override
			protected Void doInBackground() throws Exception {
				MuxServiceIF muxServiceIF = agentServiceIF.getMuxServiceIF();
				result = muxServiceIF.loadProgramInfoBy(channel);
				Thread.currentThread().sleep(1500);//等待界面提示。。。
				return null;
			}
			
			@Override
			protected void done() {
				super.done();
				progressDialog.dispose();
				switch (result) {
				case 0:
					// On success, the input info for this channel is looked up in the pane's
					// MuxInfoBean and shown under the channel node that was right-clicked.
					MuxInfoBean muxInfoBean = pane.getMuxInfoBean();
					List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
					MuxInputInfo muxInputInfo = AgentServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);
					pane.displaySelectedMuxInputInfoBy(muxInputInfo,channelNode);
					break;
				case 1:
					MyOptionPane.showMessageDialog(pane, "Program Get Failure", LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
					break;
				}			
				
				//重新开启自动查询任务
				agentServiceIF.startAutoQueryTask();
			}
		};
		worker.execute();
	}
	
	/**
	 * 编辑Program 
	 */
	private void editProgramAction(){
		NTree outTree = this.pane.getTsOutTree();
		// The selected paths are only checked for null here; the dialog gets just the pane.
		TreePath[] paths = outTree.getSelectionPaths();
		if (paths != null) {
			EditProgramInfoUI editProgramInfoUI = new EditProgramInfoUI(pane);
			// setVisible is expected to block until the dialog closes. The button status is read
			// right after it, and OK triggers the output node update.
			editProgramInfoUI.setVisible();
			if (editProgramInfoUI.getButtonStatus() == EditProgramInfoUI.OK_BUTTON_IS_PRESS) {
				// The edited program is taken from the dialog and written into the output tree
				// only when OK was pressed; Cancel leaves the tree unchanged.
				this.pane.updateOutputProgramNode(editProgramInfoUI.getSelectedProgramInfo());
			}
		}else {
			// Shown when the output tree has no selection, for example after a right click on the
			// input tree cleared it.
			MyOptionPane.showMessageDialog(pane, "Have no choice program", LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
		}
		
	}

}
