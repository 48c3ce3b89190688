/*
 * Handles the 4000P multiplexer pane's apply and refresh actions for one output channel, taken
 * from the pane's mux output info. sendMuxInfo sends the switch, TS ID, total bit rate and the
 * three table/CA options to the pane's P4000MuxServiceIF, and refreshMuxInfo reloads the same
 * channel. When the mux switch is 1, isMuxFlag first requires checkOutputProgram to pass;
 * setResult adds warnings for codes 61 and 62 after the base handling.
 */
package com.cysavo.app.content.agent4000P.contentui.listener;

import com.cysavo.app.content.agent4000P.contentui.P4000MuxInfoPane;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000MuxServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.listener.MuxInfoDispose;

import javax.swing.JOptionPane;

/**
 * The Class MuxInfoHandle.
 */
public class MuxInfoHandle extends MuxInfoDispose {
	
	/** The pane. */
	private P4000MuxInfoPane pane = null;
	
	/**
	 * Instantiates a new mux info handle.
	 *
	 * @param pane the pane
	 */
	public MuxInfoHandle(P4000MuxInfoPane pane) {
		this.pane = pane;
	}

	/* (non-Javadoc)
	 * @see com.cysavo.content.device.ui.listener.MuxInfoDispose#applyAction(int)
	 */
	public int applyAction(int type) {
		return applyAction(pane);
	}

	/* (non-Javadoc)
	 * @see com.cysavo.content.device.ui.listener.MuxInfoDispose#refreshAction()
	 */
	public int refreshAction() {
		return refreshAction(pane);
	}

	/* (non-Javadoc)
	 * @see com.cysavo.content.device.ui.listener.MuxInfoDispose#isMuxFlag()
	 */
	protected boolean isMuxFlag() {
		boolean flag = true;
		
		int muxSwitch = pane.getMuxSwitch();
		
		// Only switch value 1 is checked against the selected output programs; any other value
		// passes without checking.
		switch (muxSwitch) {
		case 1:
			flag = checkOutputProgram(pane);
			
			break;
		default:
			flag = true;
			
			break;
		}
		
		return flag;
	}

	/* (non-Javadoc)
	 * @see com.cysavo.content.device.ui.listener.MuxInfoDispose#sendMuxInfo()
	 */
	protected int sendMuxInfo() {
		P4000MuxServiceIF muxServiceIF = pane.getMuxServiceIF();
		
		int muxSwitch = pane.getMuxSwitch();
		String tsId = pane.getTsId();
		String outTotalBitRate = pane.getOutTotalBitRate();
		
		boolean isRemoveCA = pane.isRemoveCA();
		boolean isInsertSDTActual = pane.isInsertSDTActual();
		boolean isInsertNITActual = pane.isInsertNITActual(); 
		
		// The channel comes from the pane's mux output info, which must be non-null;
		// refreshMuxInfo reads the same channel, so applying and refreshing act on one output.
		int outChannel = pane.getMuxOutputInfo().getChannel();
		
		return muxServiceIF.applyMuxInfo(
				outChannel
				, muxSwitch
				, tsId
				, outTotalBitRate
				, isRemoveCA
				, isInsertSDTActual
				, isInsertNITActual
			);
	}

	/* (non-Javadoc)
	 * @see com.cysavo.content.device.ui.listener.MuxInfoDispose#clearTsInTreeNode()
	 */
	protected void clearTsInTreeNode() {
		pane.clearTsInTreeNode();
	}

	/* (non-Javadoc)
	 * @see com.cysavo.content.device.ui.listener.MuxInfoDispose#refreshMuxInfo()
	 */
	protected int refreshMuxInfo() {
		P4000MuxServiceIF muxServiceIF = pane.getMuxServiceIF();
		
		int outChannel = pane.getMuxOutputInfo().getChannel();
		
		return muxServiceIF.refreshMuxInfo(outChannel);
	}
	
	/* (non-Javadoc)
	 * @see com.cysavo.content.device.ui.listener.MuxInfoDispose#setResult(int)
	 */
	protected void setResult(int result) {
		// The base class handles the result first; only codes 61 (output bit rate) and 62 (TS ID
		// range) add a warning here.
		super.setResult(pane, result);
		
		switch(result) {		
		case 61:
			MyOptionPane.showMessageDialog(pane
					, LanguageProSet.getInstance().getLanProperty("Out BitRate Error For Mux Of 4000P")
					, LanguageProSet.getInstance().getLanProperty("Warning")
					, JOptionPane.WARNING_MESSAGE);
			
			break;
		case 62:
			MyOptionPane.showMessageDialog(pane
					, LanguageProSet.getInstance().getLanProperty("Output TS ID Range Error")
					, LanguageProSet.getInstance().getLanProperty("Warning")
					, JOptionPane.WARNING_MESSAGE);
			
			break;
		}
	}
}
