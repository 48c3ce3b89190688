/*
 * Shows and edits the TS-over-IP settings of one device. It builds an output panel for external
 * board type 1, an input panel for board type 2 and an empty panel otherwise. That same board-type
 * test decides which listeners are attached, which data is displayed and which listeners destroy
 * removes. Bean changes arrive through propertyChange and are applied on the Swing event thread.
 * The output-source combo maps between item strings and numeric source codes, and its items depend
 * on the bean's input type and function selection.
 */
package com.cysavo.app.content.agent4100PM.contentui;

import com.cysavo.app.content.agent4100PM.contentmodel.PM4100IpInfoBean;
import com.cysavo.app.content.agent4100PM.contentui.listener.IpInfoHandle;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100IpServiceIF;
import com.cysavo.content.beans.params.IpInputInfo;
import com.cysavo.content.beans.params.IpOutputInfo;
import com.cysavo.content.device.service.tools.PServiceDispose;
import com.cysavo.content.device.ui.IpInfoPane;
import com.pc.common.ui.NPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.SwingUtilities;

public class PM4100IpInfoPane extends IpInfoPane {

	private static final long serialVersionUID = 1L;

	private IpInfoHandle ipInfoHandle = null;

	private PM4100IpInfoBean ipInfoBean = null;

	private PM4100IpServiceIF ipServiceIF = null;

	/**
	 * buildCenterPane and initListener read the board type from ipInfoBean, so the bean is set
	 * before buildUI. Listeners and values follow once the components exist.
	 */
	public PM4100IpInfoPane(PM4100IpInfoBean ipInfoBean, PM4100IpServiceIF ipServiceIF) {
		this();

		this.ipInfoBean = ipInfoBean;

		this.ipServiceIF = ipServiceIF;

		buildUI();

		initListener();

		displayValues();
	}

	public PM4100IpInfoPane() {
		super();
	}

	private void initListener() {
		ipInfoBean.addPropertyChangeListener(this);

		ipInfoHandle = new IpInfoHandle(this);

		// Board type 1 listens to the output source combo and the multicast button. Board type 2
		// listens to the VLAN switch combo only when the switch flag is non-negative, and destroy
		// repeats these tests to remove exactly what was added here.
		int externalBoardType = getExternalBoardType();
		switch (externalBoardType) {
		case 1:
			jcbIpOutSource.addItemListener(this);
			jbStreamCastSet.addActionListener(this);
			break;
		case 2:
			int vlanSwitchFlag = getIpInVlanSwitchFlag();
			if(vlanSwitchFlag >= 0) {
				jcbIpInVlanSwitch.addItemListener(this);
			}
			break;
		}

		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
	}

	private void displayValues() {
		if (ipInfoBean == null) {
			return;
		}
		try {
			int externalBoardType = getExternalBoardType();
			// Board type 1 shows the output list and board type 2 the single input entry;
			// exceptions are printed and swallowed.
			switch (externalBoardType) {
			case 1:
				List<IpOutputInfo> ipOutputInfos = ipInfoBean.getIpOutputInfos();
				displayIpOutputInfos(ipOutputInfos);
				break;
			case 2:
				IpInputInfo ipInputInfo = ipInfoBean.getIpInputInfo();
				displayIpInputInfo(ipInputInfo);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected NPanel buildCenterPane() {
		NPanel pane;
		int externalBoardType = getExternalBoardType();
		switch (externalBoardType) {
		case 1:
			pane = buildIpOutSinglePane();
			break;
		case 2:
			pane = buildIpInPane();
			break;
		default:
			pane = new NPanel();
		}
		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o == jbApply) {
			ipInfoHandle.applyAction(1);
		} else if (o == jbRefresh) {
			ipInfoHandle.refreshAction();
		} else if (o == jbStreamCastSet) {
			ipInfoHandle.setMulticastInfo();
		}
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		int stateChange = e.getStateChange();
		// Both combos act only on SELECTED events, so the DESELECTED event Swing fires for the
		// previous item causes no second handler call.
		if (o == jcbIpOutSource) {
			if (stateChange == ItemEvent.SELECTED) {
				ipInfoHandle.ipOutSourceChange();
			}
		} else if (o == jcbIpInVlanSwitch) {
			if(stateChange == ItemEvent.SELECTED) {
				ipInfoHandle.ipInVlanSwitchItemChanged();
			}
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();

		if (null == o || null == propertyName) {
			return;
		}

		// Only changes from PM4100IpInfoBean named "tsOverIpOutputInfos" or "tsOverIpInputInfo"
		// are shown, and the new value is cast unchecked to the expected type.
		if(o instanceof PM4100IpInfoBean) {
			if("tsOverIpOutputInfos".equals(propertyName)) {
				List<IpOutputInfo> ipOutputInfos = (List<IpOutputInfo>) newValue;
				displayIpOutputInfos(ipOutputInfos);
			} else if("tsOverIpInputInfo".equals(propertyName)) {
				IpInputInfo ipInputInfo = (IpInputInfo) newValue;
				displayIpInputInfo(ipInputInfo);
			}
		}
	}

	private void displayIpOutputInfos(final List<IpOutputInfo> ipOutputInfos) {
		try {
			// On the event thread, PServiceDispose picks one entry from the list by key 0x03e9.
			// Off the event thread, the whole call is reposted with invokeLater.
			if (SwingUtilities.isEventDispatchThread()) {
				IpOutputInfo ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos, 0x03e9);

				setIpOutputInfo(ipOutputInfo);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayIpOutputInfos(ipOutputInfos);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setIpOutputInfo(IpOutputInfo ipOutputInfo) {
		// The source combo is rebuilt first because setIpOutSource selects by item string, and the
		// right items exist only after the rebuild for the current input type and function
		// selection.
		updateIpOutSource();
		
		setIpOutSource(ipOutputInfo.getIpOutputSource());
		setIpOutStreamIp1(ipOutputInfo.getStreamIp());

		setIpOutTsPktsPerUdp(ipOutputInfo.getTsPktsPerUdp());
		
		setIpOutStreamSubnetMask1(ipOutputInfo.getStreamSubnetMask());
		
		setIpOutProtocol(ipOutputInfo.getProtocol());
		
		setIpOutStreamGateway1(ipOutputInfo.getStreamGateway());
		
		int defaultTimeToLive = 255;
		setIpOutTimeToLive(ipOutputInfo.getTimeToLive(), defaultTimeToLive);
		
		setIpOutStreamMac1(ipOutputInfo.getStreamMac());
	
		setIpOutTypeOfService(ipOutputInfo.getTypeOfService());
	
		setIpOutGatewayMac1(ipOutputInfo.getGatewayMac());
		
		setIpOutMode(ipOutputInfo.getIpOutMode());
	}

	private void displayIpInputInfo(final IpInputInfo ipInputInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setIpInputInfo(ipInputInfo);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayIpInputInfo(ipInputInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setIpInputInfo(IpInputInfo ipInputInfo) {
		setIpInUniMulticastIp(ipInputInfo.getUniMulticastIp());
		
		// 65535, the highest UDP port number, is passed as an upper limit along with the port
		// value; the TS bit rate uses 99999 and the VLAN IDs use 4094 in the same way.
		int maxUdpPort = 65535;
		setIpInUniMulticastUdpPort(ipInputInfo.getUniMulticastUdpPort(), maxUdpPort);
		
		setIpInStreamIp(ipInputInfo.getStreamIp());
		
		setIpInProtocol(ipInputInfo.getProtocol());
		
		setIpInStreamSubnetMask(ipInputInfo.getStreamSubnetMask());
		
		setIpInOutputSmoothing(ipInputInfo.getOutputSmoothing());
		
		setIpInStreamGateway(ipInputInfo.getStreamGateway());
		
		int maxTsBitRate = 99999;
		setIpInTsBitRate(ipInputInfo.getTsBitRate(), maxTsBitRate);
		
		setIpInStreamMac(ipInputInfo.getStreamMac());

		
		
		// VLAN fields are filled only when the switch flag is non-negative. The flag comes from
		// the bean's current input info, not from the ipInputInfo argument.
		int vlanSwitchFlag = getIpInVlanSwitchFlag();
		if(vlanSwitchFlag >= 0) {
			int maxVlanId = 4094;

			int vlanSwitch = ipInputInfo.getVlanSwitch();
			setIpInVlanSwitch(vlanSwitch);
			setIpInVlanID(ipInputInfo.getVlanId(), maxVlanId);
			
			int vlanIDBackupFlag = getIpInputVlanIdBackupFlag();
			// Backup VLAN ID and priority are shown only when the bean's backup value is
			// non-negative. changeIpInVlanIDEnabledBy then receives the switch value just shown,
			// after all VLAN fields are set.
			if(vlanIDBackupFlag >= 0) {
				setIpInVlanIDBackup(ipInputInfo.getVlanIdBackup(), maxVlanId);
				setIpInVlanPriority(ipInputInfo.getVlanPriority());
			}
			changeIpInVlanIDEnabledBy(vlanSwitch);
		}
		
	}

	public int getIpOutSource() {
		// Returns -1 while the combo is disabled. Otherwise it maps "ASI Input" to 0, "Tuner
		// Input" to 1, "Remux Input" to 4 and any other item to 3; in the list built by
		// updateIpOutSource, that other item is "CI Input". getSelectedString maps these codes
		// back.
		int selIpSource = -1;
		if(jcbIpOutSource.isEnabled()) {
			String selItem = (String)jcbIpOutSource.getSelectedItem();
			if(selItem.equals("ASI Input")) {
				selIpSource = 0;
			} else if(selItem.equals("Tuner Input")) {
				selIpSource = 1;
			} else if(selItem.equals("Remux Input")) {
				selIpSource = 4;
			} else {
				selIpSource = 3;
			}
		}

		return selIpSource;
	}

	public void setIpOutSource(int outIpSource) {
		// A negative source disables the combo and leaves curIpOutputSource and the selection
		// unchanged; otherwise the code is recorded and its string is selected.
		if (outIpSource < 0) {
			jcbIpOutSource.setEnabled(false);
		} else {
			curIpOutputSource = outIpSource;
			jcbIpOutSource.setSelectedItem(getSelectedString(outIpSource));
			jcbIpOutSource.setEnabled(true);
		}
	}
	
	private void updateIpOutSource() {
		int inputType = getInputType();
		// function selection
		int functionSelection = getFunctionSelection();
		
		// Items are cleared and rebuilt, and curIpOutputSource defaults to 1 when a tuner input
		// type is present and to 0 otherwise. For example, input type 2 with function selection 1
		// yields Tuner, ASI, CI and Remux, while input type 0 with selection 0 yields only ASI and
		// CI.
		jcbIpOutSource.removeAllItems();
		// default value
		curIpOutputSource = 1;
		
		switch (inputType) {
		case 1:
		case 2:
		case 3:
		case 5:
		case 65541:
			jcbIpOutSource.addItem("Tuner Input");
			break;
		default:
			curIpOutputSource = 0;
			break;
		}
		
		jcbIpOutSource.addItem("ASI Input");
		jcbIpOutSource.addItem("CI Input");
		switch (functionSelection) {
		case 1:
		case 2:
			jcbIpOutSource.addItem("Remux Input");
			break;
		}
	}
	
	public String getSelectedString(int outIpSource){
		// Returns an empty string for unknown codes, for 1 when the input type has no tuner, and
		// for 4 when the function selection is neither 1 nor 2. These are the same cases in which
		// updateIpOutSource leaves the item out.
		String ipOutSourceStr = "";
		switch (outIpSource) {
		case 0:
			ipOutSourceStr = "ASI Input";
			break;
		case 1:
			int inputType = getInputType();
			switch (inputType) {
			case 1:
			case 2:
			case 3:
			case 5:
			case 65541:
				ipOutSourceStr = "Tuner Input";
				break;
			}
			break;
		case 4:
			int functionSelection = getFunctionSelection();
			switch (functionSelection) {
			case 1:
			case 2:
				ipOutSourceStr = "Remux Input";
				break;
			}
			break;

		case 3:
			ipOutSourceStr = "CI Input";
			break;
		}
		return ipOutSourceStr;
	}
	
	
	public void destroy() {
		super.destroy();
		// After the superclass cleanup, all bean listeners are dropped. Each component listener
		// that initListener added is then removed under the same board-type and VLAN-flag tests.
		ipInfoBean.removeAllListener();

		int externalBoardType = getExternalBoardType();
		switch (externalBoardType) {
		case 1:
			jcbIpOutSource.removeItemListener(this);
			jbStreamCastSet.removeActionListener(this);
			break;
		case 2:
			int vlanSwitchFlag = getIpInVlanSwitchFlag();
			if(vlanSwitchFlag >= 0) {
				jcbIpInVlanSwitch.removeItemListener(this);
			}
			break;
		default:
		}
		jbApply.removeActionListener(this);
		jbRefresh.removeActionListener(this);
	}

	public PM4100IpInfoBean getIpInfoBean() {
		return ipInfoBean;
	}

	public PM4100IpServiceIF getIpServiceIF() {
		return ipServiceIF;
	}

	protected int getIpInVlanSwitchFlag() {
		// Reads the VLAN switch of the bean's current input info; callers skip all VLAN handling
		// when it is negative.
		return ipInfoBean.getIpInputInfo().getVlanSwitch();
	}

	public int getIpInputVlanIdBackupFlag() {
		return ipInfoBean.getIpInputInfo().getVlanIdBackup();
	}

	private int getInputType() {
		return ipInfoBean.getInputType();
	}

	private int getExternalBoardType() {
		return ipInfoBean.getExternalBoardType();
	}
	
	private int getFunctionSelection() {
		return ipInfoBean.getFunctionSelection();
	}
}
