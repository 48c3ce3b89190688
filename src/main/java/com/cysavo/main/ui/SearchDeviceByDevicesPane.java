/*
 * Dialog for building a list of IP addresses to search for devices, next to a history list. It
 * lays out an input field, the search list, the history list and the buttons. Every button press
 * and the window-close event is handed to a SearchDeviceByDevicesListener, and public methods read
 * and change the two lists. Both lists keep their entries in DefaultListModel instances, which the
 * helper methods cast back from the NList models.
 */
package com.cysavo.main.ui;

import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.main.ui.listener.SearchDeviceByDevicesListener;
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
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

public class SearchDeviceByDevicesPane extends NDialog {

	private static final long serialVersionUID = 1L;
	/** 搜索IP地址 */
	private NIpAddressField jpfSearchIp;
	/** 搜索IP地址列表 */
	private NList ipList;
	/** 历史记录列表 */
	private NList oldIpList;
	/** 添加搜索IP地址按钮 */
	private NButton jbtAdd;
	/** 删除选中搜索IP地址按钮 */
	private NButton jbtRemove;
	/** 应用按钮 */
	private NButton jbtApply;
	/** 取消按钮 */
	private NButton jbtCancel;
	/** 全部删除按钮 */
	private NButton jbtRemoveAll;
	/** 指向按钮 */
	private NButton jbtPointer;
	/**
	 * 监听器
	 */
	private SearchDeviceByDevicesListener searchDeviceByDevicesListener;

	/**
	 * The owner is the main frame, and true is passed on to NDialog. initListener dereferences the
	 * buttons, so it must run after buildUI has built the panes. initValue must come last, because
	 * it calls load() on the listener that initListener creates.
	 */
	public SearchDeviceByDevicesPane() {
		super(MainFrame.getInstance(), true);
		buildUI();
		setTitle(LanguageProSet.getInstance().getLanProperty("Search Device According To The Specified IP"));
		setIconImage(ImageTools.appTitleIcon.getImage());
		initListener();
		initValue();
	}

	@Override
	protected void initListener() {
		super.initListener();
		searchDeviceByDevicesListener = new SearchDeviceByDevicesListener(this);
		jbtAdd.addActionListener(this);
		jbtRemove.addActionListener(this);
		jbtRemoveAll.addActionListener(this);
		jbtPointer.addActionListener(this);
		jbtApply.addActionListener(this);
		jbtCancel.addActionListener(this);
	}

	/**
	 * 
	 * 初始化值
	 * 
	 */
	private void initValue() {
		searchDeviceByDevicesListener.load();
	}

	@Override
	protected NPanel buildCenterPane() {
		NPanel pane = super.buildCenterPane();
		pane.setLayout(new BorderLayout());
		NPanel ipInputPane = buildIpInputPane();
		pane.add(ipInputPane, BorderLayout.CENTER);
		NPanel applyPane = buildButtonPane();
		pane.add(applyPane, BorderLayout.SOUTH);
		return pane;
	}

	/**
	 * 
	 * 建立IP输入面板
	 * 
	 * @return
	 */
	private NPanel buildIpInputPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 10, 5);

		NPanel ipPane = buildIpPane();
		c.gridx = 0;
		c.gridy = 0;
		pane.add(ipPane, c);

		NPanel listPane = buildListPane();
		c.gridy = 1;
		pane.add(listPane, c);
		return pane;
	}

	/**
	 * 
	 * 建立输入框面板
	 * 
	 * @return
	 */
	private NPanel buildIpPane() {
		NPanel pane = new NPanel();
		BorderLayout borderLayout = new BorderLayout();
		borderLayout.setHgap(30);
		pane.setLayout(borderLayout);
		NLabel jlSearchIp = new NLabel(LanguageProSet.getInstance().getLanProperty("Search IP"), SwingConstants.LEFT);
		jlSearchIp.setPreferredSize(new Dimension(80, 20));
		pane.add(jlSearchIp, BorderLayout.WEST);
		jpfSearchIp = new NIpAddressField();
		jpfSearchIp.setPreferredSize(new Dimension(270, 25));
		// 监听输入的IP，当为回车键的时候，将IP添加到列表
		jpfSearchIp.getIp4().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (jpfSearchIp.getText().equals("0.0.0.0") || jpfSearchIp.getText().contains(" ")) {
					return;
				}
				String searchIp = jpfSearchIp.getText();
				int result = addSearchIp(searchIp);
				switch (result) {
				case 1:
					MyOptionPane.showMessageDialog(pane,
							LanguageProSet.getInstance().getLanProperty("The IP Has Already Existed In The Search List"),
							LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
					break;
				default:
					break;
				}
			}
		});
		pane.add(jpfSearchIp, BorderLayout.CENTER);
		jbtAdd = new NButton(LanguageProSet.getInstance().getLanProperty("Add"));
		jbtAdd.setPreferredSize(new Dimension(100, 22));
		pane.add(jbtAdd, BorderLayout.EAST);
		return pane;
	}

	/**
	 * 
	 * 建立列表面板
	 * 
	 * @return
	 */
	private NPanel buildListPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 8, 5, 8);
		c.fill = GridBagConstraints.VERTICAL;

		NPanel searchListPane = buildSearchListPane();
		// The search list spans grid columns 0 and 1, the remove buttons sit in column 2, and the
		// history list spans columns 3 and 4, all in row 0.
		c.gridwidth = 2;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(searchListPane, c);

		NPanel rmPane = buildRmPane();
		c.gridwidth = 1;
		c.gridx = 2;
		pane.add(rmPane, c);

		NPanel historyListPane = buildHistoryListPane();
		c.gridwidth = 2;
		c.gridx = 3;
		pane.add(historyListPane, c);

		return pane;
	}

	/**
	 * 
	 * 建立搜索IP地址列表
	 * 
	 * @return
	 */
	private NPanel buildSearchListPane() {
		NPanel pane = new NPanel();
		BorderLayout borderLayout = new BorderLayout();
		borderLayout.setVgap(15);
		pane.setLayout(borderLayout);
		NLabel jlSearchList = new NLabel(LanguageProSet.getInstance().getLanProperty("Search List"),
				SwingConstants.CENTER);
		jlSearchList.setPreferredSize(new Dimension(135, 20));
		pane.add(jlSearchList, BorderLayout.NORTH);
		DefaultListModel listModel = new DefaultListModel();
		ipList = new NList();
		ipList.setModel(listModel);
		NScrollPane scList = new NScrollPane(ipList);
		scList.setPreferredSize(new Dimension(125, 200));
		pane.add(scList, BorderLayout.CENTER);
		return pane;
	}

	/**
	 * 
	 * 建立删除按钮面板
	 * 
	 * @return
	 */
	private NPanel buildRmPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.HORIZONTAL;
		jbtRemove = new NButton(LanguageProSet.getInstance().getLanProperty("Remove"));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jbtRemove, c);
		jbtRemoveAll = new NButton(LanguageProSet.getInstance().getLanProperty("Clear"));
		c.gridy = 1;
		pane.add(jbtRemoveAll, c);
		// A press of the arrow button goes to the listener's pointer(). setHistoryListEnable turns
		// this button on and off.
		jbtPointer = new NButton("<----");
		c.gridy = 2;
		pane.add(jbtPointer, c);
		return pane;
	}

	/**
	 * 
	 * 建立历史记录列表
	 * 
	 * @return
	 */
	private NPanel buildHistoryListPane() {
		NPanel pane = new NPanel();
		BorderLayout borderLayout = new BorderLayout();
		borderLayout.setVgap(15);
		pane.setLayout(borderLayout);
		NLabel jlRecordList = new NLabel(LanguageProSet.getInstance().getLanProperty("History Record"),
				SwingConstants.CENTER);
		jlRecordList.setPreferredSize(new Dimension(135, 20));
		pane.add(jlRecordList, BorderLayout.NORTH);
		DefaultListModel oldListModel = new DefaultListModel();
		oldIpList = new NList();
		oldIpList.setModel(oldListModel);
		NScrollPane scListOld = new NScrollPane(oldIpList);
		scListOld.setPreferredSize(new Dimension(125, 200));
		pane.add(scListOld, BorderLayout.CENTER);
		return pane;
	}

	/**
	 * 
	 * 建立按钮面板
	 * 
	 * @return
	 */
	private NPanel buildButtonPane() {
		NPanel pane = new NPanel();
		// 应用
		jbtApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
		pane.add(jbtApply);
		// This blank label is 100 pixels wide and only spaces Apply apart from Cancel.
		NLabel tmpLabel = new NLabel("  ");
		tmpLabel.setPreferredSize(new Dimension(100, 20));
		pane.add(tmpLabel);
		// 取消
		jbtCancel = new NButton(LanguageProSet.getInstance().getLanProperty("Cancel"));
		pane.add(jbtCancel);
		return pane;
	}

	/**
	 * A closing event goes to the listener's cancel(), and super is skipped for it, so the default
	 * close handling does not run. Every other window event passes through as usual.
	 */
	@Override
	protected void processWindowEvent(WindowEvent e) {
		if (WindowEvent.WINDOW_CLOSING == e.getID()) {
			searchDeviceByDevicesListener.cancel();
		} else {
			super.processWindowEvent(e);
		}
	}

	/**
	 * Calls super first, then dispatches on the source. Cancel calls the dialog's own cancel()
	 * directly, while the other buttons go to the matching listener method.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		Object o = e.getSource();
		if (o == jbtAdd) {
			searchDeviceByDevicesListener.add();
		} else if (o == jbtRemove) {
			searchDeviceByDevicesListener.remove();
		} else if (o == jbtApply) {
			searchDeviceByDevicesListener.apply();
		} else if (o == jbtCancel) {
			cancel();
		} else if (o == jbtRemoveAll) {
			searchDeviceByDevicesListener.removeAll();
		} else if (o == jbtPointer) {
			searchDeviceByDevicesListener.pointer();
		}
	}

	/**
	 * 设置窗口可见
	 */
	public void setVisible() {
		// 设置窗口为可见
		setSize(new Dimension(600, 400));
		// Centring happens after the 600 by 400 size is set, so it uses the final size; resizing
		// is locked before the dialog is shown.
		setLocationRelativeTo(MainFrame.getInstance());
		setResizable(false);
		setVisible(true);
	}

	/**
	 * 
	 * 设置历史记录按钮可用
	 * 
	 * @param flag
	 */
	public void setHistoryListEnable(boolean flag) {
		// Only the arrow button changes; the history list itself stays usable.
		jbtPointer.setEnabled(flag);
	}

	/**
	 * 
	 * 添加搜索IP到列表中
	 * 
	 * @param searchIp
	 * @return 0 表示已添加，1 表示列表中已存在
	 */
	public int addSearchIp(String searchIp) {
		// Duplicates are found with DefaultListModel.contains, which compares with equals, so the
		// same address string is never listed twice.
		int result = 0;
		DefaultListModel listModel = (DefaultListModel) ipList.getModel();
		if (!listModel.contains(searchIp)) {
			listModel.addElement(searchIp);
		} else {
			result = 1;
		}
		return result;
	}

	/**
	 * 
	 * 将历史列表中选中的IP移到搜索列表
	 * 
	 */
	public void addSearchIp4History() {
		// The loop walks the selected indices from last to first, so removing an entry from the
		// history model does not shift positions still to be read. For example, with indices 1 and
		// 3 selected, index 3 is removed first and index 1 still points at the right entry. An
		// entry already in the search list stays in the history.
		int[] selectedIndices = oldIpList.getSelectedIndices();
		if (selectedIndices.length > 0) {
			DefaultListModel oldListModel = (DefaultListModel) oldIpList.getModel();
			DefaultListModel listModel = (DefaultListModel) ipList.getModel();
			for (int i = selectedIndices.length - 1; i >= 0; i--) {
				Object obj = oldListModel.getElementAt(selectedIndices[i]);
				if (!listModel.contains(obj)) {
					listModel.addElement(obj);
					oldListModel.removeElement(obj);
				}
			}
		}
	}

	/**
	 * 
	 * 删除选择的IP
	 * 
	 * @param searchIps
	 */
	public void removeSearchIps(Object[] searchIps) {
		DefaultListModel listModel = (DefaultListModel) ipList.getModel();
		// removeElement drops the first equal entry and does nothing for a value that is not
		// listed. An empty array leaves the list unchanged.
		for (Object searchIp : searchIps) {
			listModel.removeElement(searchIp);
		}
	}

	/**
	 * 
	 * 删除全部IP
	 * 
	 */
	public void removeAllSearchIps() {
		DefaultListModel listModel = (DefaultListModel) ipList.getModel();
		listModel.clear();
	}

	/**
	 * 
	 * 获得所有选择的IP
	 * 
	 * @return
	 */
	public Object[] getSelectedSearchIps() {
		// Returns the selected values in list order, or an empty array when nothing is selected.
		return ipList.getSelectedValues();
	}

	/**
	 * 
	 * 获得所有IP
	 * 
	 * @return
	 */
	public List<Object> getAllSearchIps() {
		// Copies the entries in display order into a new list, so later changes to the list model
		// do not alter the returned list. The result is empty when the search list is empty.
		List<Object> searchIps = new ArrayList<Object>();
		DefaultListModel listModel = (DefaultListModel) ipList.getModel();
		for (int i = 0, size = listModel.getSize(); i < size; i++) {
			searchIps.add(listModel.getElementAt(i));
		}
		return searchIps;
	}

	/**
	 * 
	 * 在历史记录中添加IP
	 * 
	 * @param searchIp
	 */
	public void fillHistorySearchIp(String searchIp) {
		DefaultListModel oldListModel = (DefaultListModel) oldIpList.getModel();
		// Appends without a duplicate check, unlike addSearchIp.
		oldListModel.addElement(searchIp);
	}

	/**
	 * 
	 * 获取当前搜索IP
	 * 
	 * @return
	 */
	public String getSearchIp() {
		// Reads the address from the input field, not from the search list.
		return jpfSearchIp.getIpAddress();
	}
}
