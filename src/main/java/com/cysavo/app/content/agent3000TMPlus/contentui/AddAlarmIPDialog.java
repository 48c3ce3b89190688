/*
 * Modal dialog for editing the alarm (trap) IP list of one device: it shows the device's existing
 * trap IPs, lets the user add, remove or clear entries, and on Apply writes the result back. The
 * constructor runs the steps in order: build the UI, fetch the shared IP map from the parent pane,
 * fill the list from the bean, then attach listeners. All button clicks and Enter in the last
 * octet field go through one actionPerformed, which branches on the event source. Apply stores the
 * edited list both in the bean's device bean and in the parent pane's map under the device IP;
 * Cancel and window close discard the edits.
 */
package com.cysavo.app.content.agent3000TMPlus.contentui;

import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusSystemInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TrapIpDeviceBean;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NIpAddressField;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NList;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * 告警IP界面
 */
public class AddAlarmIPDialog extends NDialog implements ActionListener {

	// ~ Instance fields
	// =========================================================================================================================

	private static final long serialVersionUID = 1L;

	/**
	 * Parent pane that supplies the shared IP map and the device IP, and receives the updated map
	 * on Apply; its window also becomes the dialog owner.
	 */
	private TM3000PlusSystemInfoPane systemInfoPane;

	/**
	 * Its device bean holds the trap IP list that is read when the dialog opens and replaced on
	 * Apply.
	 */
	private TM3000PlusSystemInfoBean systemInfoBean;
	// ~ private field
	// =========================================================================================================================

	private NButton jbtApply;

	private NButton jbtCancel;
	
	// ip添加
	private NButton jbtAdd;

	// ip移除
	private NButton jbtRemove;

	// ip删除所有
	private NButton jbtRemoveAll;

	// IP地址输入框
	private NIpAddressField searchIpField;

	// IP列表控制面板
	private NPanel controlPane;

	private NPanel buttonPane;

	private NPanel ipPane;

	/**
	 * Its model is set to a DefaultListModel in initListModel, and every action branch casts the
	 * model back to that type.
	 */
	private NList jIpList;

	/**
	 * Reused on every Apply: it is cleared and refilled, and the same instance is handed to both
	 * the bean and the map, so both hold one shared list.
	 */
	private List<String> list = new ArrayList<String>();

	/**
	 * Maps a device IP to its trap IP list; fetched from the parent pane in init and written back
	 * on Apply.
	 */
	private HashMap<String, List<String>> ips;

	// ~ Constructors
	// =========================================================================================================================

	public AddAlarmIPDialog(TM3000PlusSystemInfoPane systemInfoPane, TM3000PlusSystemInfoBean systemInfoBean) {
		super(SwingUtilities.windowForComponent(systemInfoPane), true);
		setModal(true);
		this.systemInfoPane = systemInfoPane;
		this.systemInfoBean = systemInfoBean;
		// initListModel and initListener dereference jIpList, searchIpField and the buttons, which
		// are assigned only in the build methods, so the UI must be built before those two calls.
		super.buildUI();
		init();
		initListModel();
		initListener();
	}

	/**
	 * 添加的数据赋值初始化
	 */
	public void init() {
		ips = systemInfoPane.getIps();
	}

	/**
	 * 内容组件构建
	 * 
	 * @return 内容组件
	 */
	@Override
	public NPanel buildCenterPane() {
		NPanel centerPane = super.buildCenterPane();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		c.gridx = 0;
		c.gridy = 1;
		pane.add(buildIPInputAddress(), c);

		// GridBagLayout collapses rows that hold no component, so only the order of gridy values
		// matters and the buttons end up directly below the IP section.
		c.gridy = 4;
		pane.add(buildButtonPane(), c);

		centerPane.add(pane);

		return centerPane;
	}

	/**
	 * 构建 告警Ip控制显示面板
	 * 
	 * @return 控制告警Ip的容器面板
	 */
	private NPanel buildIPInputAddress() {
		NPanel pane = new NPanel();
		BorderLayout borderLayout = new BorderLayout();
		// Puts a 40-pixel vertical gap between the input row and the list section.
		borderLayout.setVgap(40);
		pane.setLayout(borderLayout);

		// IP地址添加面板
		pane.add(buildAddIPAddress(), BorderLayout.NORTH);

		// IP显示列表面板
		pane.add(buildDisplayIPList(), BorderLayout.CENTER);

		return pane;
	}

	/**
	 * 构建Ip地址的输入添加组件
	 * 
	 * @return 存放添加告警Ip组件面板
	 */
	private NPanel buildAddIPAddress() {
		ipPane = new NPanel();
		ipPane.setLayout(new BorderLayout());
		NLabel jlAddIP = new NLabel(LanguageProSet.getInstance().getLanProperty("Add IP"), NLabel.LEFT);
		jlAddIP.setPreferredSize(new Dimension(85, 20));
		ipPane.add(jlAddIP, BorderLayout.WEST);

		searchIpField = new NIpAddressField();
		searchIpField.setPreferredSize(new Dimension(210, 25));
		ipPane.add(searchIpField, BorderLayout.CENTER);

		return ipPane;
	}

	/**
	 * 构建添加Ip地址的列表显示面板
	 * 
	 * @return 显示ip列表的面板
	 */
	private NPanel buildDisplayIPList() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 5, 3, 5);

		c.gridx = 0;
		c.gridy = 1;
		NLabel jlIpList = new NLabel(LanguageProSet.getInstance().getLanProperty("IP List"));
		jlIpList.setPreferredSize(new Dimension(70, 20));
		pane.add(jlIpList, c);

		c.gridx = 1;
		c.gridwidth = 2;
		c.gridheight = 2;
		jIpList = new NList();
		NScrollPane scrollPane = new NScrollPane(jIpList);
		scrollPane.setPreferredSize(new Dimension(135, 135));
		pane.add(scrollPane, c);

		c.gridx = 3;
		// The constraints are not reset, so the control pane inherits gridwidth 2 and gridheight 2
		// from the scroll pane.
		pane.add(buildControlPane(), c);

		return pane;
	}

	/**
	 * 构建IP地址列表的控制面板
	 * 
	 * @return ＩＰ地址列表控制面板
	 */
	private NPanel buildControlPane() {

		controlPane = new NPanel();
		// Four rows hold only three buttons, leaving the last row empty, with 18 pixels between
		// rows.
		GridLayout gridLayout = new GridLayout(4, 1, 5, 18);
		controlPane.setLayout(gridLayout);

		// ip移除按钮
		jbtRemove = new NButton(LanguageProSet.getInstance().getLanProperty("Remove"));
		jbtRemove.setPreferredSize(new Dimension(78, 22));
		controlPane.add(jbtRemove);

		// ip删除所有按钮
		jbtRemoveAll = new NButton(LanguageProSet.getInstance().getLanProperty("Clear"));
		jbtRemoveAll.setPreferredSize(new Dimension(78, 22));
		controlPane.add(jbtRemoveAll);

		// ip添加按钮
		jbtAdd = new NButton(LanguageProSet.getInstance().getLanProperty("Add"));
		jbtAdd.setPreferredSize(new Dimension(68, 22));
		controlPane.add(jbtAdd);

		return controlPane;
	}

	/**
	 * 构建ip地址输入界面的按钮
	 * 
	 * @return ip地址输入界面的按钮
	 */
	private NPanel buildButtonPane() {
		buttonPane = new NPanel();

		// 确认按钮
		jbtApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
		buttonPane.add(jbtApply);

		// 取消按钮
		jbtCancel = new NButton(LanguageProSet.getInstance().getLanProperty("Cancel"));
		buttonPane.add(jbtCancel);

		return buttonPane;
	}

	/**
	 * 用设备已有的告警IP列表初始化显示
	 */
	private void initListModel() {
		DefaultListModel listModel = new DefaultListModel();

		TrapIpDeviceBean trapIpDeviceBean = systemInfoBean.getDeviceBean();

		List<String> trapIpList = trapIpDeviceBean.getTrapIpList();
		// A null list leaves the model empty, so the dialog opens with no entries.
		if (trapIpList != null) {
			for (int i = 0; i < trapIpList.size(); i++) {
				listModel.addElement(trapIpList.get(i));
			}
		}
		jIpList.setModel(listModel);
	}

	/**
	 * 监听初始化
	 */
	public void initListener() {
		super.initListener();

		// 按钮监听
		jbtAdd.addActionListener(this);
		jbtRemove.addActionListener(this);
		jbtRemoveAll.addActionListener(this);
		jbtApply.addActionListener(this);
		jbtCancel.addActionListener(this);

		// 在最后一段IP输入框回车时直接添加
		searchIpField.getIp4().addActionListener(this);
	}

	/**
	 * 按钮操作事件监听
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.
	 *      ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		Object o = e.getSource();
		if (o == jbtRemove) {
			// The selection count is shown in the confirmation text.
			int n = jIpList.getSelectedValues().length;
			if (!jIpList.isSelectionEmpty()) {
				int select = MyOptionPane.showConfirmDialog(controlPane, LanguageProSet.getInstance().getLanProperty("Are you sure to delete this") + "\r\n" + LanguageProSet.getInstance().getLanProperty("Sum") + ": "
						+ n, "Delete", JOptionPane.YES_NO_OPTION);
				if (select == JOptionPane.YES_OPTION) {
					DefaultListModel listModel = (DefaultListModel) jIpList.getModel();
					int[] indexs = jIpList.getSelectedIndices();
					// Indices are removed from highest to lowest so that each removal does not
					// shift the entries still pending. For example, with selection [1, 3],
					// removing 1 first would move the item at 3 to index 2.
					for (int i = indexs.length - 1; i >= 0; i--) {
						listModel.remove(indexs[i]);
					}
				}
			}
		} else if (o == jbtRemoveAll) {
			int select = MyOptionPane.showConfirmDialog(controlPane, LanguageProSet.getInstance().getLanProperty("Are You Sure To Delete All The Items"), LanguageProSet.getInstance().getLanProperty("Question"), JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			if (select == JOptionPane.YES_OPTION) {
				DefaultListModel listModel = (DefaultListModel) jIpList.getModel();
				listModel.removeAllElements();
			}
		} else if (o == jbtAdd) {
			if (searchIpField.getIp1().getText().equals("") || searchIpField.getIp2().getText().equals("") || searchIpField.getIp3().getText().equals("") || searchIpField.getIp4().getText().equals("")
					|| Integer.parseInt(searchIpField.getIp1().getText().toString()) <= 0 || Integer.parseInt(searchIpField.getIp2().getText().toString()) < 0 || Integer.parseInt(searchIpField.getIp3().getText().toString()) < 0
					|| Integer.parseInt(searchIpField.getIp4().getText().toString()) <= 0) {
				MyOptionPane.showMessageDialog(this, LanguageProSet.getInstance().getLanProperty("IP Format Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
				return;
			}
			DefaultListModel listModel = (DefaultListModel) jIpList.getModel();
			// A duplicate shows the IP Exist warning. Otherwise the list holds at most 10 entries:
			// new IPs are inserted at the top, and an 11th is refused with a warning.
			if (!listModel.contains(searchIpField.getIpAddress())) {
				if (listModel.size() < 10) {
					listModel.add(0, searchIpField.getText());
				} else {
					MyOptionPane.showMessageDialog(controlPane, LanguageProSet.getInstance().getLanProperty("IP Number Cross-border"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
				}
			} else {
				MyOptionPane.showMessageDialog(controlPane, LanguageProSet.getInstance().getLanProperty("IP Exist"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			}
		} else if (o == jbtApply) {
			DefaultListModel listModel = (DefaultListModel) jIpList.getModel();
			list.clear();
			// 需配置的设备IP地址
			String str = systemInfoPane.getDeviceIp();
			// An empty model saves an empty list, which clears the device's trap IPs.
			if (listModel.size() > 0) {
				for (int i = 0; i < listModel.size(); i++) {
					list.add((String) listModel.getElementAt(i));
				}
			}
			// The bean and the map receive the same list instance.
			systemInfoBean.getDeviceBean().setTrapIpList(list);

			// Replaces any earlier entry for this device IP.
			ips.put(str, list);
			systemInfoPane.setIps(ips);

			MyOptionPane.showMessageDialog(buttonPane, LanguageProSet.getInstance().getLanProperty("Save Success"), LanguageProSet.getInstance().getLanProperty("Add IP Info"), JOptionPane.INFORMATION_MESSAGE);
			dispose();
		} else if (o == jbtCancel) {
			dispose();
		} else {
			if (searchIpField.getText().equals("0.0.0.0") || searchIpField.getText().contains(" ")) {
				return;
			}
			DefaultListModel listModel = (DefaultListModel) jIpList.getModel();
			if (!listModel.contains(searchIpField.getText())) {
				// Unlike the Add button, this path appends the IP at the end of the list.
				listModel.addElement(searchIpField.getText());
			} else {
				MyOptionPane.showMessageDialog(ipPane, LanguageProSet.getInstance().getLanProperty("IP Exist"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			}
		}
	}

	/**
	 * 显示对话框
	 */
	public void showDialog() {
		setTitle(LanguageProSet.getInstance().getLanProperty("Add Alarm IP"));
		// The dialog has a fixed size of 450 by 380 pixels because resizing is turned off.
		setSize(new Dimension(450, 380));
		setLocationRelativeTo(systemInfoPane);
		setResizable(false);
		// 关闭时释放窗口
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setVisible(true);
	}
}
