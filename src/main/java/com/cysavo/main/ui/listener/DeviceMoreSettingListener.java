/*
 * Handles the device settings window's actions: three methods open search panes, and searchLocal
 * searches the selected interface's default gateway on a pooled thread. load and save exchange the
 * device list with a .dev file through loadAndSave, whose flag picks the save or open dialog.
 * Loading first empties the device manager, the status map and the tree. It then reads the file on
 * a SwingWorker and rebuilds the tree from the device manager on the event thread.
 */
package com.cysavo.main.ui.listener;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.tools.LanguageProSet;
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
import java.util.Iterator;

import javax.swing.JFileChooser;
import javax.swing.SwingWorker;

public class DeviceMoreSettingListener {
	private DeviceMoreSettingUI deviceMoreSettingUI;
	public DeviceMoreSettingListener(DeviceMoreSettingUI deviceMoreSettingUI) {
		this.deviceMoreSettingUI = deviceMoreSettingUI;
	}

	public void searchDevices() {
		new SearchDeviceByDevicesPane().setVisible();
	}
	public void searchInterval() {
		new SearchDeviceByIntervalPane().setVisible();
		
	}
	public void searchGateways() {
		new SearchDeviceByGatewaysPane().setVisible();		
	}
	/**
	 * Returns silently when the selected interface has no default gateway. Otherwise the gateway
	 * is passed, as the only element of the argument array, to SearchGatewaysTask together with
	 * the dialog and the settings UI.
	 */
	public void searchLocal() {
		String local_gateway = NetworkInterfaceTools.getInstance()
		.getSelectedNetworkInterfaceDefaultGateway();
		if (local_gateway == null) {
			return;
		}
		ProgressDialog progressDialog = new ProgressDialog(MainFrame
		.getInstance());
		progressDialog.setString(LanguageProSet.getInstance()
		.getLanProperty("Searching..."));
		Object[] objs = new Object[1];
		objs[0] = local_gateway;
		ServiceFactory.getInstance().getBaseServiceIF()
		.getThreadPoolManagerIF().getCachedThreadPool().execute(
		new SearchGatewaysTask(deviceMoreSettingUI, progressDialog,
		objs));
		progressDialog.setVisible();		
		
	}


	public void load() {
		loadAndSave(false);
	}

	/**
	 * A true flag saves and false loads. The chooser opens in the conf folder under the working
	 * directory with a dev file filter, and the method returns true only when the user approves
	 * the dialog.
	 */
	private boolean loadAndSave(boolean flag) {
		JFileChooser fc = new JFileChooser(new File("./conf"));
		fc.addChoosableFileFilter(new XMLFileFilter("dev"));
		if (flag) {
			int returnVal = fc.showSaveDialog(MainFrame.getInstance());
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = fc.getSelectedFile();
				String path = file.getPath();
				// The extension is added when missing, so choosing site saves to site.dev.
				if (!path.endsWith(".dev")) {
					file = new File(path.concat(".dev"));
					path = file.getPath();
					fc.setSelectedFile(file);
				}
				// Saving runs on the calling thread before the dialog appears; the worker only
				// sleeps 3.5 seconds to keep the dialog on screen.
				DeviceLoadAndSaveTools.getInstance().save(path);
				final ProgressDialog progressDialog = new ProgressDialog(
						MainFrame.getInstance());
				progressDialog.setString(LanguageProSet.getInstance()
						.getLanProperty("Saving..."));
				progressDialog.setIndeterminate(true);
				progressDialog.setVisible();
				SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
					@Override
					protected Void doInBackground() throws Exception {
						sleep(3500);
						return null;
					}

					@Override
					protected void done() {
						super.done();
						progressDialog.dispose();
					}
				};
				worker.execute();
				return true;
			}
		} else {
			int returnVal = fc.showOpenDialog(MainFrame.getInstance());
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				final File file = fc.getSelectedFile();
				// The devices, the ping status map, the tree children and the local task flag are
				// reset before the file is read, so earlier devices are gone before the loaded
				// ones are added. Group info is then reloaded into the emptied tree.
				ServiceFactory.getInstance().getResourceManagerIF()
						.setLocalDevicesTaskStatus(false);
				ServiceFactory.getInstance().getResourceManagerIF()
						.clearCheckAndPingAgentStatusMap();
				ServiceFactory.getInstance().getBaseServiceIF()
						.getDevicesManagerIF().clear();
				DeviceTreeModel.getInstance().getTreeRootNode()
						.removeAllChildren();
				DeviceTreeModel.getInstance().loadGroupInfo();
				final ProgressDialog progressDialog = new ProgressDialog(
						MainFrame.getInstance());
				progressDialog.setString(LanguageProSet.getInstance()
						.getLanProperty("Loading..."));
				progressDialog.setIndeterminate(true);
				progressDialog.setVisible();
				SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
					@Override
					protected Void doInBackground() throws Exception {
						// The file is read, and the local devices flag set back to true, on the
						// worker thread. The 10 second sleep then keeps the dialog up before done
						// runs.
						DeviceLoadAndSaveTools.getInstance().loadFilea(
								file.getPath());
						ServiceFactory.getInstance().getResourceManagerIF()
								.setLocalDevicesTaskStatus(true);
						sleep(10000);
						return null;
					}

					@Override
					protected void done() {
						super.done();
						// On the event thread, every agent delegate now in the device manager is
						// added to the tree; each must be an AgentDelegate or the cast throws.
						Iterator<AgentDelegateIF> abstractAgentDelegate = ServiceFactory
								.getInstance().getBaseServiceIF()
								.getDevicesManagerIF().getAgentDelegates();
						while (abstractAgentDelegate.hasNext()) {
							AgentDelegate agent = (AgentDelegate) abstractAgentDelegate
									.next();
							DeviceTreeModel.getInstance().addAgent(agent);
						}
						DeviceTreeModel.getInstance().updateTreeUI();
						progressDialog.dispose();
					}

				};
				worker.execute();
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Blocks the calling worker thread; an interrupt is printed and ends the wait early.
	 */
	protected void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void save() {
		loadAndSave(true);
	}



}
