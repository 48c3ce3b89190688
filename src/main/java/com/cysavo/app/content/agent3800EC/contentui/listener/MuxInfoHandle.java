/*
 * Adapts the shared MuxInfoDispose apply and refresh flow to an EC3800MuxInfoPane by filling its
 * hooks with pane data and calls on the pane's EC3800MuxServiceIF. applyAction and refreshAction
 * pass the pane to the inherited versions, which drive the protected overrides here. Those
 * overrides send the mux settings for the pane's output channel, check the result for that
 * channel, refresh, clear the input tree and report a result code.
 */
package com.cysavo.app.content.agent3800EC.contentui.listener;

import com.cysavo.app.content.agent3800EC.contentui.EC3800MuxInfoPane;
import com.cysavo.app.content.agent3800EC.service.interfaces.EC3800MuxServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.listener.MuxInfoDispose;

import javax.swing.JOptionPane;

public class MuxInfoHandle extends MuxInfoDispose {
	private EC3800MuxInfoPane pane;
	public MuxInfoHandle(EC3800MuxInfoPane pane){
		this.pane = pane;
	}
	/**
	 * The type argument is ignored, so every call applies the same pane.
	 */
	public int applyAction(int type) {
		return applyAction(pane);
	}

	public int refreshAction() {
		return refreshAction(pane);
	}

	@Override
	protected boolean isMuxFlag() {
		return checkOutputProgram(pane);
	}
	@Override
	protected int sendMuxInfo() {
		EC3800MuxServiceIF muxServiceIF = pane.getMuxServiceIF();
		int outChannel = pane.getMuxOutputInfo().getChannel();
		String tsId = pane.getTsId();
		String outTotalBitRate = pane.getOutTotalBitRate();
		boolean isRemoveCA = pane.isRemoveCA();
		boolean isInsertSDTActual = pane.isInsertSDTActual();
		boolean isInsertNITActual = pane.isInsertNITActual();
		int packageLength = pane.getPacketLength();
		// muxSwitch stays 0 and EIT insertion stays off unless the device type below enables them.
		int muxSwitch = 0;
		boolean isInsertEIT = false;
		int deviceType = pane.getDeviceType();
		// device type codes
		switch(deviceType){
		case 67:
		case 68:
		case 69:
			muxSwitch = pane.getMuxSwitch();
			break;
		case 38005:
		case 38006:
		case 38007:
		case 38008:
		case 38010:
		case 38011:
		case 38012:
		case 38013:
		case 38017:
		case 38018:
		case 38019:
			isInsertEIT = pane.isInsertEIT();
			break;
		}
		// The last two arguments are always 0 and false.
		return muxServiceIF.applyMuxInfo(outChannel,muxSwitch,tsId,outTotalBitRate, 
				isRemoveCA,isInsertSDTActual,isInsertNITActual,packageLength, isInsertEIT,0,false);
	}
	@Override
	protected int checkMuxResult() {
		EC3800MuxServiceIF muxServiceIF = pane.getMuxServiceIF();
		int outChannel = pane.getMuxOutputInfo().getChannel();
		return muxServiceIF.checkMuxResult(outChannel);
	}
	@Override
	protected void clearTsInTreeNode() {
		pane.clearTsInTreeNode();
	}
	@Override
	protected int refreshMuxInfo() {
		EC3800MuxServiceIF muxServiceIF = pane.getMuxServiceIF();
		return muxServiceIF.refreshMuxInfo();
	}
	@Override
	protected void setResult(int result) {
		// The inherited handling runs first. Codes 11 and 12 then add a localized warning dialog,
		// and other codes show nothing more here.
		super.setResult(pane, result);
		StringBuilder sb = new StringBuilder();
		// result codes: 11 TS ID range error, 12 total bit rate range error
		switch(result){
		case 11:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Output TS ID Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"),JOptionPane.WARNING_MESSAGE);
			break;
		case 12:
			int maxBitRate = pane.getMuxOutputInfo().getMuxOutChnParameterInfo().getMaxBitRate();
			sb.append(LanguageProSet.getInstance().getLanProperty("Remux Output Total Bit Rate Range Error"));
			// The message ends with the allowed range, e.g. a max bit rate of 10000 gives "...
			// 0KHz ~ 10000KHz".
			sb.append(" 0KHz ~ ");
			sb.append(maxBitRate);
			sb.append("KHz");
			sb.trimToSize();
			MyOptionPane.showMessageDialog(pane, sb.toString(), LanguageProSet.getInstance().getLanProperty("Warning"),JOptionPane.WARNING_MESSAGE);
			break;
		}
	}

}
