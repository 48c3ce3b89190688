/*
 * Connects the P5000 mux settings pane to its mux service. It reads the pane's mux fields and
 * sends them in one apply call, refreshes from the service, and triggers or fetches emergency
 * broadcast data. It also turns mux status codes 41 to 43 into warning dialogs. The apply and
 * refresh actions go through the inherited overloads with this pane.
 */
package com.cysavo.app.content.agent5000P.contentui.listener;

import com.cysavo.app.content.agent5000P.contentui.P5000MuxInfoPane;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000MuxServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.listener.MuxInfoDispose;

import javax.swing.JOptionPane;

public class MuxInfoHandle extends MuxInfoDispose {
	private P5000MuxInfoPane pane;
	
	public MuxInfoHandle(P5000MuxInfoPane pane) {
		this.pane = pane;
	}
	
	/**
	 * The type argument is ignored; only the pane is passed on.
	 */
	public int applyAction(int type) {
		return super.applyAction(pane);
	}
	
	public int refreshAction() {
		return super.refreshAction(pane);
	}
	
	/**
	 * Output programs are checked only when the mux switch is 1; any other switch value passes as
	 * true without a check.
	 */
	protected boolean isMuxFlag() {
		boolean flag = true;
		
		int muxSwitch = pane.getMuxSwitch();
		switch (muxSwitch) {
		case 1:
			flag = checkOutputProgram(pane);
			break;
		}
		return flag;
	}
	
	protected int sendMuxInfo() {
		P5000MuxServiceIF muxServiceIF = pane.getMuxServiceIF();
		int deviceType = pane.getDeviceType();
		int muxSwitch = pane.getMuxSwitch();
		String tsId = pane.getTsId();
		String outTotalBitRate = pane.getOutTotalBitRate();
		boolean isRemoveCA = pane.isRemoveCA();
		boolean isInsertSDTActual = pane.isInsertSDTActual();
		boolean isInsertNITActual = pane.isInsertNITActual();
		String avSyncOffset = null;
		// The AV sync offset is read only for device types 5004 and 5005; every other type sends
		// null to the service.
		switch (deviceType) {
		case 5004:
		case 5005:
			avSyncOffset = pane.getAvSyncOffset();
			break;
		}
		// The output channel comes from the pane's mux output info rather than from an edit field,
		// so that info must be present.
		int outChannel = pane.getMuxOutputInfo().getChannel();
		
		return muxServiceIF.applyMuxInfo(outChannel, muxSwitch, tsId, outTotalBitRate,
                                         isRemoveCA, isInsertSDTActual, isInsertNITActual, avSyncOffset);
	}
	
	protected void clearTsInTreeNode() {
		pane.clearTsInTreeNode();
	}

	protected int refreshMuxInfo() {
		P5000MuxServiceIF muxServiceIF = pane.getMuxServiceIF();
		return muxServiceIF.refreshMuxInfo();
	}
	
	/**
	 * 应急广播接通
	 */
	public void emergencyAction() {
		// The agent's mux service is cast to the P5000 interface, so any other implementation
		// throws ClassCastException here and in getEmergencyDataAction.
		P5000MuxServiceIF muxServiceIF = (P5000MuxServiceIF) pane.getAgentServiceIF().getMuxServiceIF();
		muxServiceIF.applyEmergencyData();
	}

	/**
	 * 获取应急广播数据
	 */
	public void getEmergencyDataAction() {
		P5000MuxServiceIF muxServiceIF = (P5000MuxServiceIF) pane.getAgentServiceIF().getMuxServiceIF();
		muxServiceIF.getEmergencyData();
	}	

	/**
	 * 根据返回的状态构造相应的提示信息
	 * @param result
	 */
	protected void setResult(int result) {
		// Inherited result handling runs first; the codes below add warnings for out bit rate, TS
		// ID and AV sync offset range errors.
		super.setResult(pane, result);
		
		switch (result) {
		case 41:           //Out BitRate超出范围
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Out BitRate Error For Mux Of 4000P"),
					LanguageProSet.getInstance().getLanProperty("Warning"),JOptionPane.WARNING_MESSAGE);
			break;
			
		case 42:           //Out TSID超出范围
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Out TS ID Error For Mux Of 4000P"),
					LanguageProSet.getInstance().getLanProperty("Warning"),JOptionPane.WARNING_MESSAGE);
			break;	
		case 43:           //Out AV Sync Offset超出范围
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Mux Out AV Sync Offset Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),JOptionPane.WARNING_MESSAGE);
			break;	
		}
	}
}
