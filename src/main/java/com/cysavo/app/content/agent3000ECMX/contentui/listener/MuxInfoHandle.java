/*
 * Applies and refreshes the mux pane's mux output settings through the inherited MuxInfoDispose
 * methods. isMuxFlag checks that every program in the output list still exists among the inputs.
 * sendMuxInfo sends the TS ID, package length and total bit rate for the output channel, and
 * refreshMuxInfo reloads the mux data through the service. setResult adds warnings for mux error
 * codes.
 */
package com.cysavo.app.content.agent3000ECMX.contentui.listener;

import com.cysavo.app.content.agent3000ECMX.contentui.ECMX3000MuxInfoPane;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000MuxServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.service.tools.ECServiceDispose;
import com.cysavo.content.device.ui.listener.MuxInfoDispose;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;

import javax.swing.JOptionPane;

public class MuxInfoHandle extends MuxInfoDispose {
	private ECMX3000MuxInfoPane pane = null;
	
	public MuxInfoHandle(ECMX3000MuxInfoPane pane) {
		this.pane = pane;
	}
	
	/*
	 * Apply Information
	 * */
	public void applyAction(int type) {
		// The type argument is not read and nothing is returned.
		super.applyAction( pane);
	}
	
	/*
	 * Refresh Information
	 * */
	public void refreshAction() {
		super.refreshAction(pane);
	}
	
	/*Warn about the first output program that no longer exists among the inputs*/
	protected boolean isMuxFlag() {
		// Each output program is looked for only in the input list of its own channel, matched by
		// channel and old program number. For example, outputs (0, 5) and (1, 7), with channel 1
		// lacking 7, warn about (1, 7) and return false. An empty output list returns true.
		List<MuxInputInfo> muxInputInfos = pane.getMuxInputInfos();
		MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
		//Out tree 
		List<ProgramInfo> outProgramInfos = muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();
		boolean flag = true;
		for (ProgramInfo outProgramInfo : outProgramInfos) {
			int outChannel = outProgramInfo.getChannel();
			int outPn = outProgramInfo.getOldProgramNumber();
			MuxInputInfo muxInputInfo = ECServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, outChannel);
			// The input info found for the channel must exist, since its program list is read
			// without a check.
			List<ProgramInfo> inProgramInfos = muxInputInfo.getInputProgramInfos();
			for (ProgramInfo inProgramInfo : inProgramInfos) {
				int inChannel = inProgramInfo.getChannel();
				int inOldPn = inProgramInfo.getOldProgramNumber();
				
				if (inChannel == outChannel && inOldPn == outPn) {
					flag = false;
					break;
				}
			}
			if (flag) {
				showWarningDialog(pane, outProgramInfo);
				return false;
			}
			// Resetting the flag makes the next output program need its own match.
			flag = true;
		}
		return flag;
	}
	
	protected int sendMuxInfo() {
		String outputTsId = pane.getTsId();
		int packageLength = pane.getPackageLength();
		String outTotalBitRate = pane.getOutTotalBitRate();
		// The output channel comes from the mux output info, not from a pane field.
		int outChannel = pane.getMuxOutputInfo().getChannel();
		// The pane's mux service must be an ECMX3000MuxServiceIF, or the cast throws
		// ClassCastException.
		ECMX3000MuxServiceIF muxServiceIF = (ECMX3000MuxServiceIF) pane.getAgentServiceIF().getMuxServiceIF();
		return muxServiceIF.applyMuxOutputInfo(outChannel, outputTsId, packageLength, outTotalBitRate);
	}
	
	protected int refreshMuxInfo() {
		ECMX3000MuxServiceIF muxServiceIF = (ECMX3000MuxServiceIF) pane.getAgentServiceIF().getMuxServiceIF();
		return muxServiceIF.refreshMuxInfo();
	}
	
	protected void setResult (int result) {	
		// The base class handles the shared codes first; codes 0x24 to 0x26 (36 to 38) add
		// warnings here.
		super.setResult(pane, result);
		switch (result) {
		case 0x24 :
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Mux Out Bit Rate Range Error 4 3000ECMX"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 0x25 :
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Out TS ID Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 0x26 :
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Out Original Network ID Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		default : 
			break;
		}
	}
}
