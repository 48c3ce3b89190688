/*
 * Adapts the shared MuxInfoDispose remux logic to one P2200MuxInfoPane held from construction.
 * applyAction and refreshAction hand that pane to the inherited versions of the same names. The
 * protected methods read output channel, TS id, bit rate and table flags from the pane and pass
 * them to the pane's P2200MuxServiceIF, returning its int codes. setResult adds warning dialogs
 * for two codes on top of the inherited handling.
 */
package com.cysavo.app.content.agent2200P.contentui.listener;

import com.cysavo.app.content.agent2200P.contentui.P2200MuxInfoPane;
import com.cysavo.app.content.agent2200P.service.interfaces.P2200MuxServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.listener.MuxInfoDispose;

import javax.swing.JOptionPane;

public class MuxInfoHandle extends MuxInfoDispose {
	private P2200MuxInfoPane pane = null;

	public MuxInfoHandle(P2200MuxInfoPane pane) {
		this.pane = pane;
	}

	/**
	 * The type argument is ignored; the result is whatever the inherited applyAction(pane)
	 * returns.
	 */
	public int applyAction(int type) {
		return applyAction(pane);
	}


	public int refreshAction() {
		return refreshAction(pane);
	}

	protected boolean isMuxFlag() {
		return checkOutputProgram(pane);
	}

	protected int sendMuxInfo() {
		P2200MuxServiceIF muxService = pane.getMuxServiceIF();
		int outChannel = pane.getMuxOutputInfo().getChannel();
		String tsId = pane.getTsId();
		String outTotalBitRate = pane.getOutTotalBitRate();

		boolean isRemoveCA = pane.isRemoveCA();
		boolean isInsertSDTActual = pane.isInsertSDTActual();
		boolean isInsertNITActual = pane.isInsertNITActual();

		// Settings a device type does not use are sent as 0 or false: type 29 sends muxSwitch 0
		// with the pane's EIT flag and packet length, type 23 sends only the packet length, and
		// unlisted types send none of the three.
		int muxSwitch = 0;
		int packageLength = 0;
		boolean isInsertEIT = false;

		// which optional settings are sent depends on the device type
		int deviceType = pane.getDeviceType();
		switch (deviceType) {
		case 17:
		case 20:
		case 41:
		case 42:
		case 43:
		case 45:
		case 49:
		case 50:
		case 2210:
			muxSwitch = pane.getMuxSwitch();
			break;
		case 21:
			muxSwitch = pane.getMuxSwitch();
			isInsertEIT = pane.isInsertEIT();
			break;
		case 29:
			isInsertEIT = pane.isInsertEIT();
			packageLength = pane.getPacketLength();
			break;
		case 23:
			packageLength = pane.getPacketLength();
			break;
		default:
			break;

		}

		// Argument order must follow applyMuxInfo's parameters; swapped ints or booleans would
		// still compile.
		return muxService.applyMuxInfo(outChannel, muxSwitch, tsId, outTotalBitRate, isRemoveCA, isInsertSDTActual,
				isInsertNITActual, packageLength, isInsertEIT);

	}

	protected int checkMuxResult() {
        P2200MuxServiceIF muxService=pane.getMuxServiceIF();
        int outChannel=pane.getMuxOutputInfo().getChannel();

        // Uses the same output channel that sendMuxInfo reads from the pane.
        return muxService.checkMuxResult(outChannel);
	}

	protected void clearTsInTreeNode() {
		pane.clearTsInTreeNode();
	}

	protected int refreshMuxInfo() {
		P2200MuxServiceIF muxService = pane.getMuxServiceIF();
		return muxService.refreshMuxInfo();
	}

	protected void setResult(int result) {
		// The inherited handling for the code runs before the extra warnings below.
		super.setResult(pane, result);
		StringBuilder sb = new StringBuilder();
		// 11: output TS id out of range, 12: output total bit rate out of range
		switch (result) {
		case 11:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Output TS ID Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 12:
			// The range shown runs from 0 to the channel's maximum bit rate; a maximum of 50000
			// gives " 0KHz ~ 50000KHz" after the translated message.
			int maxBitRate = pane.getMuxOutputInfo().getMuxOutChnParameterInfo().getMaxBitRate();
			sb.append(LanguageProSet.getInstance().getLanProperty("Remux Output Total Bit Rate Range Error")).append(" 0KHz ~ " + maxBitRate)
					.append("KHz");
			sb.trimToSize();
			MyOptionPane.showMessageDialog(pane, sb.toString(),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;

		default:
			break;

		}

	}

}
