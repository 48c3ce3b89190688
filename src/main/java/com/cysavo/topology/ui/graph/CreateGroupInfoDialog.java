/*
 * Modal dialog that either creates a user-made group under a parent group or renames an existing
 * one, then reports the change through TopologyServiceIF. The constructor that takes a group
 * switches it into rename mode; the other leaves groupInfo null, which selects create mode in
 * actionPerformed. Callers set the parent through setpGroupInfo and the service through
 * setTopologyServiceIF before showing it with the no-argument setVisible, because creating a group
 * reads both.
 */
package com.cysavo.topology.ui.graph;

import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.tools.Tools;
import com.cysavo.topology.service.TopologyServiceIF;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.BoxLayout;
import javax.swing.SwingConstants;

/**
 * 编辑常用组名称对话框
 */
public class CreateGroupInfoDialog extends NDialog {
	private static final long serialVersionUID = 1L;

	private NTextField ntfGroupName;
	private NTextField ntfGroupOtherName;
	private NButton jbCreate;
	private NButton jbCancel;

	private TopologyServiceIF topologyServiceIF;
	/**
	 * Group being renamed; null means the dialog creates a new group.
	 */
	private GroupInfo groupInfo;
	/**
	 * Parent group: its id becomes the new group's pid, and it is passed along with every
	 * notification.
	 */
	private GroupInfo pGroupInfo;
	/**
	 * Owner window, kept so setVisible can center the dialog on it.
	 */
	private Window window;

	public CreateGroupInfoDialog(Window window, String title) {
		super(window,true); 
		this.window=window;
		buildUI();
		setTitle(title);
		setIconImage(ImageTools.appTitleIcon.getImage());
		initListener();
		init();
	}

	public CreateGroupInfoDialog(Window window, String title, GroupInfo groupInfo) {
		super(window,true); 
		this.window=window;
		this.groupInfo = groupInfo;
		buildUI();
		setTitle(title);
		setIconImage(ImageTools.appTitleIcon.getImage());
		initListener();
		init();

		// Prefills the current name and relabels the button to Update, so the same button triggers
		// a rename.
		setGroupName(groupInfo.getGroupName());
		jbCreate.setText(LanguageProSet.getInstance().getLanProperty("Update"));
	}

	protected void initListener() {
		super.initListener();
		jbCreate.addActionListener(this);
		jbCancel.addActionListener(this);
	}

	protected void init() {
		super.init();
	}

	protected NPanel buildCenterPane() {
		NPanel pane = super.buildCenterPane();
		pane.add(buildGroupInfoPanel(), BorderLayout.CENTER);
		pane.add(buildButtonPanel(), BorderLayout.SOUTH);
		return pane;
	}

	private NPanel buildGroupInfoPanel() {
		NPanel pane = new NPanel();
		// Stacks the two label-and-field rows vertically, each label 125 pixels and each field 150
		// pixels wide.
		pane.setLayout(new BoxLayout(pane,BoxLayout.PAGE_AXIS));


		/*********************Group Name***********************/
		NPanel groupNamePanel =  new NPanel();

		NLabel jlbGroupName = new NLabel(LanguageProSet.getInstance().getLanProperty("Group Name"), SwingConstants.LEFT);
		jlbGroupName.setPreferredSize(new Dimension(125, 25));
		groupNamePanel.add(jlbGroupName);

		ntfGroupName = new NTextField();
		ntfGroupName.setPreferredSize(new Dimension(150, 25));
		groupNamePanel.add(ntfGroupName);
		/*********************Group Name***********************/
		pane.add(groupNamePanel);

		/*********************Group OtherName***********************/
		NPanel groupOtherNamePanel =  new NPanel();

		NLabel jlbGroupOtherName = new NLabel(LanguageProSet.getInstance().getLanProperty("Group OtherName"), SwingConstants.LEFT);
		jlbGroupOtherName.setPreferredSize(new Dimension(125, 25));
		groupOtherNamePanel.add(jlbGroupOtherName);

		ntfGroupOtherName = new NTextField();
		ntfGroupOtherName.setPreferredSize(new Dimension(150, 25));
		groupOtherNamePanel.add(ntfGroupOtherName);
		/*********************Group OtherName***********************/
		pane.add(groupOtherNamePanel);

		return pane;
	}

	private NPanel buildButtonPanel() {
		NPanel pane = new NPanel();
		jbCreate = new NButton(LanguageProSet.getInstance().getLanProperty("Create"));
		pane.add(jbCreate);
		jbCancel = new NButton(LanguageProSet.getInstance().getLanProperty("Cancel"));
		pane.add(jbCancel);
		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The base handler runs first for every event, before this dialog's own buttons are
		// checked.
		super.actionPerformed(e);
		Object o = e.getSource();
		if (o == jbCreate) {
			if (groupInfo != null) {
				String groupName = getGroupName();
				// A rename is fired only when the typed text differs; keeping the name unchanged
				// just closes the dialog with no notification and no change to groupInfo.
				if (!groupInfo.getGroupName().equals(groupName)) {
					groupInfo.setGroupName(groupName);
					topologyServiceIF.fireTopologyListenerByGroup(groupInfo, pGroupInfo, 13);
				}
			} else {
				// This local shadows the field, which stays null. The new group gets a fresh id
				// from Tools.getID, the parent's id as pid, and the user-created type.
				GroupInfo groupInfo = new GroupInfo();
				groupInfo.setId(Tools.getID());
				groupInfo.setGroupName(getGroupName());
				groupInfo.setPid(pGroupInfo.getId());
				groupInfo.setType(GroupInfo.GROUPTYPE_INPUT);

				// Create passes 10 and rename passes 13 as the last argument to the same service
				// call.
				topologyServiceIF.fireTopologyListenerByGroup(groupInfo, pGroupInfo, 10);
			}
			// The dialog is disposed whether or not anything was sent.
			this.dispose();
		} else if (o == jbCancel) {
			this.dispose();
		}
	}

	/**
	 * No-argument overload: closing the window disposes the dialog, the size is fixed at 300 by
	 * 150 and not resizable, and it is centered on the owner window.
	 */
	public void setVisible() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setSize(300, 150);
		this.setLocationRelativeTo(window);
		this.setResizable(false);
		this.setVisible(true);
	}

	public String getGroupName() {
		return ntfGroupName.getText();
	}

	public void setGroupName(String groupName) {
		this.ntfGroupName.setText(groupName);
	}

	public GroupInfo getpGroupInfo() {
		return pGroupInfo;
	}

	public void setpGroupInfo(GroupInfo pGroupInfo) {
		this.pGroupInfo = pGroupInfo;
	}

	public TopologyServiceIF getTopologyServiceIF() {
		return topologyServiceIF;
	}

	public void setTopologyServiceIF(TopologyServiceIF topologyServiceIF) {
		this.topologyServiceIF = topologyServiceIF;
	}
}
