/*
 * Connects either a mux panel or a mapping panel to the base mux-handling class. Whichever panel
 * the constructor receives is stored, and it is used for sending output settings, refreshing them
 * and reporting results. applyAction and refreshAction in the base class receive that panel.
 * sendMuxInfo, refreshMuxInfo and the setResult override read the stored panel back, and use the
 * mux panel first if both are set. Output settings reach the device through the panel's agent
 * service, cast to the TM3000 Plus mux service.
 */
package com.cysavo.app.content.agent3000TMPlus.contentui.listener;

import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusMuxInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentui.MappingPanel;
import com.cysavo.app.content.agent3000TMPlus.contentui.MuxPanel;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusMuxServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.listener.MuxInfoDispose;

import javax.swing.JOptionPane;

public class MuxInfo4PlusHandle extends MuxInfoDispose {

	/**
	 * Set by the MuxPanel constructor. When non-null, it is used ahead of mappingPane in
	 * sendMuxInfo, refreshMuxInfo, refreshAction and setResult.
	 */
	private MuxPanel muxPane;
	/**
	 * Set by the MappingPanel constructor, and used only when muxPane is null.
	 */
	private MappingPanel mappingPane;
	/**
	 * Read only by sendMappingPaneInfo, where the missing-channel warning appears only when both
	 * this and outServiceName are non-null.
	 */
	private String outServiceName;
	private String outChannelName;

	public MuxInfo4PlusHandle(MuxPanel pane) {
		this.muxPane = pane;
		this.setMuxPane(this.muxPane);
	}

	public MuxInfo4PlusHandle(MappingPanel pane) {
		this.mappingPane = pane;
		this.setMappingPane(this.mappingPane);
	}

	public void muxSwitchStateChange(int statusFlag) {
		this.muxPane.muxSwitchStateChange(statusFlag);
	}

	/**
	 * Work mode 1 applies the mux panel and 0 applies the mapping panel; any other value does
	 * nothing.
	 */
	public void muxAction(int workMode) {
		if (workMode == 1) {
			super.applyAction(this.muxPane);
		} else if (workMode == 0) {
			super.applyAction(this.mappingPane);
		}
	}

	/**
	 * Returns -1 when no panel is stored or the panel has no mux info bean; otherwise returns the
	 * service call's code.
	 */
	protected int sendMuxInfo() {
		int result = -1;
		TM3000PlusMuxInfoBean bean = null;
		if (this.muxPane != null) {
			bean = this.muxPane.getMuxInfoBean();
			result = this.sendMuxPaneInfo(bean);
		} else if (this.mappingPane != null) {
			bean = this.mappingPane.getMuxInfoBean();
			result = this.sendMappingPaneInfo(bean);
		}
		return result;
	}

	private int sendMuxPaneInfo(TM3000PlusMuxInfoBean bean) {
		int result = -1;
		if (bean != null) {
			// The bean only decides whether to send; every value sent is read fresh from the mux
			// panel's controls.
			String tsId = this.muxPane.getTsId();
			boolean removeCA = this.muxPane.isRemoveCA();
			boolean insertBAT = this.muxPane.isInsertBAT();
			boolean insertSDTActual = this.muxPane.isInsertSDTActual();
			boolean insertNITActual = this.muxPane.isInsertNITActual();
			int packetSize = this.muxPane.getPackageLength();
			TM3000PlusMuxServiceIF service = (TM3000PlusMuxServiceIF) this.muxPane.getAgentServiceIF().getMuxServiceIF();
			result = service.applyMuxOutInfos(tsId, removeCA, insertBAT, insertSDTActual, insertNITActual, packetSize);
		}
		return result;
	}

	private int sendMappingPaneInfo(TM3000PlusMuxInfoBean bean) {
		int result = -1;
		int deviceType = this.mappingPane.getDeviceType();
		if (bean != null) {
			// Only device types 1201 and 1211 send mapping output settings. For other types the
			// result stays -1, but the warning below can still appear.
			switch (deviceType) {
			case 1201:
			case 1211:
				int packetSize = this.mappingPane.getPacketSize();
				String tsId = this.mappingPane.getTsId();
				TM3000PlusMuxServiceIF service = (TM3000PlusMuxServiceIF) this.mappingPane.getAgentServiceIF()
						.getMuxServiceIF();
				result = service.applyMappingOutInfos(tsId, packetSize);
				break;
			default:
				break;
			}
			if (null != this.outChannelName && null != this.outServiceName) {
				MyOptionPane.showMessageDialog(this.mappingPane,
						LanguageProSet.getInstance().getLanProperty("In") + " " + this.outChannelName + " "
								+ LanguageProSet.getInstance().getLanProperty("In Channel Not Find") + " "
								+ this.outServiceName + " " + LanguageProSet.getInstance().getLanProperty("Program"),
						LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			}
		}
		return result;
	}

	public void refreshAction() {
		if (this.muxPane != null) {
			super.refreshAction(this.muxPane);
		} else if (this.mappingPane != null) {
			super.refreshAction(this.mappingPane);
		}
	}

	@Override
	protected int refreshMuxInfo() {
		TM3000PlusMuxServiceIF service = null;
		if (this.muxPane != null) {
			service = (TM3000PlusMuxServiceIF) this.muxPane.getAgentServiceIF().getMuxServiceIF();
		} else if (this.mappingPane != null) {
			service = (TM3000PlusMuxServiceIF) mappingPane.getAgentServiceIF().getMuxServiceIF();
		}
		// Uses the mux panel's service when a mux panel is stored, otherwise the mapping panel's
		// service.
		return service.refreshMuxOutInfo();
	}

	public void mappingAction(int workMode) {

	}

	public void getInputSource() {

	}

	public MappingPanel getMappingPane() {
		return mappingPane;
	}

	public void setMappingPane(MappingPanel mappingPane) {
		this.mappingPane = mappingPane;
	}

	public MuxPanel getMuxPane() {
		return muxPane;
	}

	public void setMuxPane(MuxPanel muxPane) {
		this.muxPane = muxPane;
	}

	@Override
	public void setResult(int result) {
		if (this.muxPane != null) {
			super.setResult(this.muxPane, result);
		} else if (this.mappingPane != null) {
			super.setResult(this.mappingPane, result);
		}
	}

}
