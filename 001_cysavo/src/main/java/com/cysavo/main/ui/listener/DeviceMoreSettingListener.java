/*
 * Opens the device search panes, runs a background gateway search on the local network, and loads
 * or saves the device list through a file chooser. searchLocal looks up the selected interface's
 * default gateway and passes it, the owning settings UI and a progress dialog to
 * SearchGatewaysTask on the cached thread pool. load and save share one private helper. Loading
 * clears both the device manager and the device tree before it reads the chosen file.
 */
package com.cysavo.main.ui.listener;

import com.cysavo.common.tools.NetworkInterfaceTools;
import com.cysavo.common.ui.tools.ProgressDialog;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.task.SearchGatewaysTask;
import com.cysavo.main.tools.DeviceLoadAndSaveTools;
import com.cysavo.content.device.loadAndSave.XMLFileFilter;
import com.cysavo.main.ui.DeviceMoreSettingUI;
import com.cysavo.main.ui.MainFrame;
import com.cysavo.main.ui.SearchDeviceByDevicesPane;
import com.cysavo.main.ui.SearchDeviceByGatewaysPane;
import com.cysavo.main.ui.SearchDeviceByIntervalPane;
import com.cysavo.main.ui.model.DeviceTreeModel;

import java.io.File;

import javax.swing.JFileChooser;

public class DeviceMoreSettingListener {

	/**
	 * Settings UI handed to SearchGatewaysTask so the task can report its results back to it.
	 */
	private DeviceMoreSettingUI deviceMoreSettingUI;
	
	/**************************************
	 * 构造函数
	 * 
	 *************************************/
	public DeviceMoreSettingListener(DeviceMoreSettingUI deviceMoreSettingUI) {
		super();
		this.deviceMoreSettingUI = deviceMoreSettingUI;
	}

	public void searchDevices() {
		SearchDeviceByDevicesPane searchDeviceByDevicesPane = new SearchDeviceByDevicesPane();
		searchDeviceByDevicesPane.setVisible();
	}

	public void searchInterval() {
		SearchDeviceByIntervalPane searchDeviceByIntervalPane = new SearchDeviceByIntervalPane();
		searchDeviceByIntervalPane.setVisible();
	}

	public void searchGateways() {
		SearchDeviceByGatewaysPane searchDeviceByGatewaysPane = new SearchDeviceByGatewaysPane();
		searchDeviceByGatewaysPane.setVisible();
	}

	public void searchLocal() {
		// 获取本地网关
		String local_gateway = NetworkInterfaceTools.getInstance()
				.getSelectedNetworkInterfaceDefaultGateway();
		// Without a default gateway nothing happens: no dialog is shown and no task is started.
		if (local_gateway == null) {
			return;
		}
		
		ProgressDialog progressDialog = new ProgressDialog(MainFrame.getInstance());
		progressDialog.setString("Searching...");
		// 执行Task
		ServiceFactory.getInstance()
				.getBaseServiceIF()
				.getThreadPoolManagerIF()
				.getCachedThreadPool()
				.execute(new SearchGatewaysTask(deviceMoreSettingUI, progressDialog, new Object[] { local_gateway }));
		
		// The task is submitted before the dialog is shown, and it holds a reference to this same
		// dialog.
		progressDialog.setVisible();
	}

	/**
	 * 加载设备列表
	 */
	public void load() {
		loadAndSave(false);
	}

	/**
	 * @param isSave true save,false load
	 */
	private boolean loadAndSave(boolean isSave) {
		// The chooser starts in the conf folder relative to the working directory and offers a
		// filter for files ending in "dev".
		JFileChooser fc = new JFileChooser(new File("./conf"));
		fc.addChoosableFileFilter(new XMLFileFilter("dev"));
		// The open dialog is used for both loading and saving.
		int returnVal = fc.showOpenDialog(MainFrame.getInstance());
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			String path = file.getPath();
			if (isSave) {
				// A chosen name such as "site1" is saved as "site1.dev", while "site1.dev" is kept
				// as it is.
				if (!path.endsWith(".dev")) {// 检测不是以*.dev结尾
					file = new File(path + ".dev");
					path = file.getPath();
					fc.setSelectedFile(file);
				}
				DeviceLoadAndSaveTools.getInstance().save(path);
				return true;
			} else {
				// 1、清空当前设备管理器的设备
				ServiceFactory.getInstance().getBaseServiceIF()
						.getDevicesManagerIF().clear();
				// 2、清空所有的树节点
				DeviceTreeModel.getInstance().getTreeRootNode()
						.removeAllChildren();
				// 3、加载文件
				DeviceLoadAndSaveTools.getInstance().loadFilea(
						file.getPath());
				return true;
			}
		}
		// The chooser was cancelled or closed, so nothing is cleared or written; load and save
		// ignore this result.
		return false;
	}

	/**
	 * 保存设备列表
	 */
	public void save() {
		loadAndSave(true);
	}

}
