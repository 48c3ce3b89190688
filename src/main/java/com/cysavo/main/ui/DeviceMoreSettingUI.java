/*
 * Modal dialog offering three toolbars: device search types, device tree sorting and expanding,
 * and loading or saving devices, with a Cancel button in the status bar. The constructor builds
 * the UI before initListener, because the listeners attach to buttons that the build steps create.
 * Every button reports to actionPerformed, which dispatches by source. Search, load and save go to
 * a DeviceMoreSettingListener made in initListener. Sorting and expand/collapse go to the toolbar
 * listener of the DevicePane given to the constructor, so they act on that pane's tree.
 */
package com.cysavo.main.ui;

import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.main.ui.listener.DeviceMoreSettingListener;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JToolBar;

/**
 * <p>
 * {@link DeviceMoreSettingUI}实现了设备更多设置的用户界面。
 * <p>
 * 该界面提供了各个设备的添加方式，数据导入导出，节点数的展开和折叠，进行设备节点的排序等功能
 */
public class DeviceMoreSettingUI extends NDialog {

	private static final long serialVersionUID = 1L;
	private DeviceMoreSettingListener toolbarUI4MenuListener;
	private NButton jbtSearchLocal, jbSearchByInterval, jbSearchBySpecifiedIp, jbSearchByGateway;
	private NButton jbtLoad, jbtSave, jbtSortIp, jbtSortName, jbtSortStatus, jbtExpandAndCollapse, jbtSortType, jbtCancel;
	/**
	 * Target of the sort and expand/collapse actions; it must be non-null before any of those
	 * buttons is pressed.
	 */
	private DevicePane devicePane;

	public DeviceMoreSettingUI(Window window, DevicePane devicePane) {
		super(window, true);
		this.devicePane = devicePane;
		buildUI();
		setTitle("Device More Setting");
		this.setIconImage(ImageTools.appTitleIcon.getImage());
		this.setStatusHeight(30);
		initListener();
	}

	/**
	 * 参看{@link NDialog#initListener()},将具体设备所需要用到的监听器置入
	 */
	@Override
	public void initListener() {
		super.initListener();
		// The listener is created with this dialog, so it can reach the dialog and, through
		// getDevicePane, the device pane.
		toolbarUI4MenuListener = new DeviceMoreSettingListener(this);
		jbSearchByGateway.addActionListener(this);
		jbSearchBySpecifiedIp.addActionListener(this);
		jbSearchByInterval.addActionListener(this);
		jbtSearchLocal.addActionListener(this);
		jbtLoad.addActionListener(this);
		jbtSave.addActionListener(this);
		jbtSortIp.addActionListener(this);
		jbtSortName.addActionListener(this);
		jbtSortStatus.addActionListener(this);
		jbtExpandAndCollapse.addActionListener(this);
		jbtSortType.addActionListener(this);
		// jbtCancel lives in the status pane, so that pane must already be built for this call to
		// find the button.
		jbtCancel.addActionListener(this);
	}

	/**
	 * 参看{@link NDialog#buildCenterPane()},创建具体的设备界面元素
	 */
	@Override
	public NPanel buildCenterPane() {
		NPanel pane = super.buildCenterPane();
		// A page-axis BoxLayout stacks the search, sort and load/save groups top to bottom.
		pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
		pane.add(buildSearchTypePane());
		pane.add(buildSortTypePane());
		pane.add(buildSaveAndLoadTypePane());
		return pane;
	}

	/**
	 * 创建查询设备的方式界面，具体由关联的监听器来实现查询功能
	 * <li>本地搜索</li>
	 * <li>间隔搜索</li>
	 * <li>指定设备搜索</li>
	 * <li>网关搜索</li>
	 * 
	 * @return 返回已经创建的界面元素
	 */
	private NPanel buildSearchTypePane() {
		NPanel pane = new NPanel();
		JToolBar jtbTools1 = new JToolBar();
		jtbTools1.setFloatable(false);
		jbtSearchLocal = new NButton(ImageTools.SEARCH_BY_LOCAL_ICON);
		jbtSearchLocal.setToolTipText("Local Search");
		// The action commands set on the search buttons do not steer dispatch; actionPerformed
		// compares event sources instead.
		jbtSearchLocal.setActionCommand("TrapSet");
		jtbTools1.add(jbtSearchLocal);

		jbSearchByInterval = new NButton(ImageTools.SEARCH_DEVICE_BY_INTERVAL);
		jbSearchByInterval.setToolTipText("Search By Interval");
		jbSearchByInterval.setActionCommand("By Interval");
		jtbTools1.add(jbSearchByInterval);

		jbSearchBySpecifiedIp = new NButton(ImageTools.SEARCH_DEVICE_BY_SPECIFIED_IP);
		jbSearchBySpecifiedIp.setToolTipText("Search By Device");
		jbSearchBySpecifiedIp.setActionCommand("By Device");
		jtbTools1.add(jbSearchBySpecifiedIp);

		jbSearchByGateway = new NButton(ImageTools.SEARCH_DEVICE_BY_GATEWAY);
		jbSearchByGateway.setToolTipText("Search By Gateways");
		jbSearchByGateway.setActionCommand("By Gateways");
		jtbTools1.add(jbSearchByGateway);

		pane.add(jtbTools1);
		pane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLACK), "Search Type"));
		return pane;
	}

	/**
	 * 创建设备树节点排序方式菜单项,排序分为以下几种
	 * <li>IP地址排序</li>
	 * <li>设备名排序</li>
	 * <li>设备类型排序</li>
	 * <li>设备状态排序</li>
	 * <li>设备节点全展开或折叠</li>
	 *
	 * @return 返回已经创建的排序界面元素
	 */
	private NPanel buildSortTypePane() {
		NPanel pane = new NPanel();
		JToolBar deviceToolBar = new JToolBar();
		deviceToolBar.setFloatable(false);
		jbtSortIp = new NButton(ImageTools.SORT_IP_ICON);
		jbtSortIp.setToolTipText("Sort By Ip");
		deviceToolBar.add(jbtSortIp);

		jbtSortName = new NButton(ImageTools.SORT_TYPE_ICON);
		jbtSortName.setToolTipText("Sort By Name");
		deviceToolBar.add(jbtSortName);

		jbtSortType = new NButton(ImageTools.SORT_TYPE_ICON);
		jbtSortType.setToolTipText("Sort By Type");
		deviceToolBar.add(jbtSortType);

		jbtSortStatus = new NButton(ImageTools.SORT_STATUS_ICON);
		jbtSortStatus.setToolTipText("Sort By Status");
		deviceToolBar.add(jbtSortStatus);

		jbtExpandAndCollapse = new NButton(ImageTools.EXPAND_COLLAPSE_ICON);
		jbtExpandAndCollapse.setToolTipText("Expand/Collapse All Nodes");
		deviceToolBar.add(jbtExpandAndCollapse);

		pane.add(deviceToolBar);
		pane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLACK), "Sort Type"));
		return pane;
	}

	/**
	 * 存在设备导入导出功能
	 * 
	 * @return 返回已经创建的导入导出UI
	 */
	public NPanel buildSaveAndLoadTypePane() {
		NPanel pane = new NPanel();
		JToolBar jtbTools1 = new JToolBar();
		jtbTools1.setFloatable(false);
		jbtLoad = new NButton(ImageTools.LOAD_ICON);
		jbtLoad.setToolTipText("Load");
		jtbTools1.add(jbtLoad);

		jbtSave = new NButton(ImageTools.SAVE_ICON);
		jbtSave.setToolTipText("Save");
		jtbTools1.add(jbtSave);

		pane.add(jtbTools1);
		pane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLACK), "Load/Save Type"));
		return pane;
	}

	/**
	 * 参看{@link NDialog#buildStatusPane()},针对其状态栏进行定制
	 */
	@Override
	public NPanel buildStatusPane() {
		statusPane = new NPanel(false, false, true);
		statusPane.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 1));
		// The width is taken from the dialog at build time, and the height from statusHeight.
		statusPane.setPreferredSize(new Dimension(this.getWidth(), statusHeight));
		statusPane.setBorder(BorderFactory.createMatteBorder(1, 0, 3, 0, Color.BLACK));
		// Cancel is created here rather than in a center group, so it appears in the status bar
		// below the toolbars.
		jbtCancel = new NButton(LanguageProSet.getInstance().getLanProperty("Cancel"));
		statusPane.add(jbtCancel);

		return statusPane;
	}

	/**
	 * 参看{@link NDialog#actionPerformed(ActionEvent)},具体的动作由监听器来实现
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		Object o = e.getSource();
		if (o == jbSearchByGateway)
			toolbarUI4MenuListener.searchGateways();
		else if (o == jbSearchBySpecifiedIp)
			toolbarUI4MenuListener.searchDevices();
		else if (o == jbSearchByInterval)
			toolbarUI4MenuListener.searchInterval();
		else if (o == jbtSearchLocal)
			toolbarUI4MenuListener.searchLocal();
		else if (o == jbtLoad)
			toolbarUI4MenuListener.load();
		else if (o == jbtSave)
			toolbarUI4MenuListener.save();
		else if (o == jbtExpandAndCollapse)
			devicePane.getDeviceToolbarListener().expandAndCollapse();
		else if (o == jbtSortIp)
			devicePane.getDeviceToolbarListener().sortIp();
		else if (o == jbtSortName)
			devicePane.getDeviceToolbarListener().sortName();
		else if (o == jbtSortStatus)
			devicePane.getDeviceToolbarListener().sortStatus();
		else if (o == jbtSortType)
			devicePane.getDeviceToolbarListener().sortType();
		else if (o == jbtCancel)
			dispose();
	}

	/**
	 * Set visible
	 * <p>
	 * <li>设置关闭方式</li>
	 * <li>设置窗口大小</li>
	 * <li>设置窗口不可调节大小</li>
	 * <li>针对{@link Window}默认可见属性，重设定可见性</li>
	 */
	public void setVisible() {
		// The size is a fixed 240 by 260. No location is set, so the dialog is not centred on any
		// window, unlike the log dialog.
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setSize(new Dimension(240, 260));
		this.setResizable(false);
		this.setVisible(true);
	}

	public DevicePane getDevicePane() {
		return devicePane;
	}

}
