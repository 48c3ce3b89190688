/*
 * Builds a dialog that shows a device module's data as a tree for one agent and slot, and lets the
 * user ask the agent for more data by double-clicking rows. Each request is encoded into a packet
 * and sent as a byte array to the agent's IP at a fixed OID. After each request a wait dialog
 * appears and closes after a timer. Closing the window by the Cancel button or by the frame
 * records the same cancel status, which the caller can read back.
 */
package com.cysavo.content.ci.ui;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.ci.Encoder;
import com.cysavo.content.ci.listener.CiTreeCellRenderer;
import com.cysavo.content.ci.model.CiTreeModel;
import com.cysavo.content.ci.model.CiTreeNode;
import com.cysavo.content.ci.model.OutCIPacket;
import com.cysavo.content.ci.model.OutPinPacket;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTree;
import com.pc.common.ui.resource.ImagesResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class CiModuleUI extends NDialog implements ActionListener {
	/**
	 * constant of cancel button status press.
	 */
	public static int CANCEL_BUTTON_STATUS_PRESS = 1;
	
	private static final long serialVersionUID = 1L;
	private NTree jtree;
	private AgentDelegate agent;
	private int slot = -1;
	/**
	 * Replaced on every showWaitDialog call, so getWaitDialog returns only the most recent one.
	 */
	private WaitDialog waitDialog;
	private NButton jbtCancel;
	/**
	 * Copied from the constructor flag that is also passed to NDialog; when true, initData sends
	 * the first request at once.
	 */
	protected boolean model = false;
	private Window window;
	/**
	 * variable of cancel button status.
	 */
	private int buttonStatus = -1;

	/**
	 * initListener attaches to jtree and jbtCancel, which are assigned only in buildContentPane
	 * and buildSourthPane, so the UI must be built before initListener is called.
	 */
	public CiModuleUI(Window window, AgentDelegate agent, int slot, boolean model) {
		super(window, model);
		this.window = window;
		this.agent = agent;
		this.slot = slot;
		this.model = model;
		super.buildUI();
		setTitle(LanguageProSet.getInstance().getLanProperty("CAM Info"));
		this.setIconImage(ImagesResource.appTitleIcon.getImage());
		initListener();
		initData();
	}

	@Override
	public void initListener() {
		super.initListener();
		jbtCancel.addActionListener(this);
		jtree.setCellRenderer(new CiTreeCellRenderer());
		jtree.addTreeExpansionListener(new TreeExpansionListener() {

			@Override
			public void treeCollapsed(TreeExpansionEvent e) {
				// Any collapse is undone at once by re-expanding the same path, so the tree always
				// stays open.
				jtree.expandPath(e.getPath());
			}

			@Override
			public void treeExpanded(TreeExpansionEvent e) {
			}

		});
		jtree.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
				int x = e.getX();
				int y = e.getY();
				TreePath path = jtree.getPathForLocation(x, y);
				try {
					// Only double-clicks act; single clicks keep normal selection.
					if (e.getClickCount() != 2)
						return;
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
					if (node == null)
						return;
					if (node.getUserObject() instanceof CiTreeNode) {
						CiTreeNode ctn = (CiTreeNode) node.getUserObject();
						// The root row requests CI type '1' at level 1.
						if (node.getLevel() == 0)
							sendCI('1');
						// Level-2 rows act by their enquiry flag: 50 asks for a password and sends
						// it as a PIN, 49 sends nothing, 48 requests type '2', and any other flag
						// returns; the level sent is the row's 1-based position under its parent,
						// e.g. the third child sends 3.
						if (node.getLevel() == 2) {
							if (ctn.getEnqFlag() == 50) {
								String inputValue = JOptionPane.showInputDialog("Input Password");
								// Cancelling the prompt or entering only blanks sends nothing.
								if (inputValue == null || inputValue.trim().equals(""))
									return;
								sendPin(inputValue);
								return;
							} else if (ctn.getEnqFlag() == 49) {
								// nothing is sent for this flag
							} else if (ctn.getEnqFlag() == 48)
								sendCI('2', node.getParent().getIndex(node) + 1);
							else
								return;
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	/**
	 * Sends type '0' only when the flag is set; otherwise nothing is sent when the dialog opens.
	 */
	private void initData() {
		if (model)
			sendCI('0');
	}

	/**
	 * Puts the tree's scroll pane in the center and the Cancel button row below it, on the panel
	 * from NDialog.
	 */
	public NPanel buildCenterPane() {
		NPanel centerPanel = super.buildCenterPane();
		centerPanel.add(buildContentPane(), BorderLayout.CENTER);
		centerPanel.add(buildSourthPane(), BorderLayout.SOUTH);
		return centerPanel;
	}

	private NScrollPane buildContentPane() {
		CiTreeModel ciTreeModel = new CiTreeModel();
		jtree = new NTree(ciTreeModel);
		jtree.setRootVisible(true);
		jtree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// The titled border shows which agent and slot the requests go to.
		jtree.setBorder(BorderFactory.createTitledBorder(agent.toString() + "  Slot:" + slot));
		return new NScrollPane(jtree);
	}

	private NPanel buildSourthPane() {
		NPanel pane = new NPanel();
		jbtCancel = new NButton(LanguageProSet.getInstance().getLanProperty("Cancel"));
		pane.add(jbtCancel);
		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		Object o = e.getSource();
		if (o == jbtCancel) {
			windowsExit();
		}
	}

	@Override
	protected void processWindowEvent(WindowEvent e) {
		// Closing from the frame goes through windowsExit, so it records the same cancel status as
		// the button; all other window events keep their default handling.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			windowsExit();
		} else {
			super.processWindowEvent(e);
		}
	}

	public void setVisible() {
		// Fixed at 500 by 400, centred on the owner window and not resizable.
		setSize(new Dimension(500, 400));
		setLocationRelativeTo(window);
		setResizable(false);
		setVisible(true);
	}

	/**
	 * Same as sendCI(type, 1): encodes the packet, sends it to the agent's IP, then shows the wait
	 * dialog.
	 */
	public void sendCI(char type) {
		OutCIPacket out = new OutCIPacket(slot, type, 1);
		agent.getBaseServiceIF().getSnmpManagerIF().sendByteArrayToAgent(Encoder.EncodeOutCIPacket(out),
				"1.3.6.1.4.1.1070.3.1.1.104.11.7.0", agent.getIp());
		showWaitDialog();
	}

	public void sendCI(char type, int level) {
		OutCIPacket out = new OutCIPacket(slot, type, level);
		agent.getBaseServiceIF().getSnmpManagerIF().sendByteArrayToAgent(Encoder.EncodeOutCIPacket(out),
				"1.3.6.1.4.1.1070.3.1.1.104.11.7.0", agent.getIp());
		showWaitDialog();
	}

	/**
	 * Unlike sendCI, no wait dialog is shown after a PIN is sent.
	 */
	public void sendPin(String value) {
		OutPinPacket out = new OutPinPacket(value, slot);
		agent.getBaseServiceIF().getSnmpManagerIF().sendByteArrayToAgent(Encoder.EncodeOutPINPacket(out),
				"1.3.6.1.4.1.1070.3.1.1.104.11.7.0", agent.getIp());
	}

	/**
	 * The dialog is shown later on the event thread while a background worker sleeps three
	 * seconds; done() then disposes it on the event thread, so it closes on that timer and not on
	 * any reply.
	 */
	private void showWaitDialog() {
		waitDialog = new WaitDialog(SwingUtilities.windowForComponent(this));
		waitDialog.setLocationRelativeTo(SwingUtilities.windowForComponent(this));
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				waitDialog.showGUI();
			}
		});

		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			protected Void doInBackground() throws Exception {
				Thread.currentThread().sleep(3000);
				return null;
			}

			protected void done() {
				super.done();
				waitDialog.dispose();
			}
		};
		worker.execute();
	}

	/**
	 * Runs on the event thread and starts at the root only when the root is a
	 * DefaultMutableTreeNode.
	 */
	public void expandAllTreeNode() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Object o = jtree.getModel().getRoot();
				if (o instanceof DefaultMutableTreeNode)
					expandNode((DefaultMutableTreeNode) o);
			}
		});
	}

	/**
	 * Depth-first: expands each non-leaf node's path, then recurses into its children; leaves need
	 * no expansion.
	 */
	private void expandNode(DefaultMutableTreeNode node) {
		if (!node.isLeaf()) {
			jtree.expandPath(new TreePath(node.getPath()));
			Enumeration<?> e = node.children();
			while (e.hasMoreElements()) {
				DefaultMutableTreeNode child = (DefaultMutableTreeNode) e.nextElement();
				expandNode(child);
			}
		} else
			return;
	}

	/**
	 * updateUI is queued on the event thread, so this method can be called from any thread.
	 */
	public void updateTreeUI() {
		Runnable run = new Runnable() {

			public void run() {
				jtree.updateUI();
			}
		};
		SwingUtilities.invokeLater(run);
	}

	/**
	 * Marks the cancel status and closes the dialog.
	 */
	public void windowsExit() {
		// The status is set before dispose, so callers that check after the dialog closes see the
		// cancel.
		buttonStatus = CANCEL_BUTTON_STATUS_PRESS;
		this.dispose();
	}

	public CiTreeModel getCiTreeModel() {
		// The cast holds because buildContentPane creates the tree on a CiTreeModel.
		return (CiTreeModel) jtree.getModel();
	}

	public WaitDialog getWaitDialog() {
		return waitDialog;
	}

	/**
	 * getter method.
	 * 
	 * @return the buttonStatus
	 */
	public int getButtonStatus() {
		// Stays -1 until windowsExit runs, either from the button or from closing the window.
		return buttonStatus;
	}
}
