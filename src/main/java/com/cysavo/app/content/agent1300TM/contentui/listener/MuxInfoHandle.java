/*
 * Connects the inherited mux apply and refresh flow to a TM1300 mux pane. applyAction and
 * refreshAction pass the pane to the base versions, and the protected hooks answer from that pane.
 * isMuxFlag checks the output programs. sendMuxInfo sends the output channel, TS id and the CA,
 * BAT, SDT and NIT flags through the pane's mux service. refreshMuxInfo reloads that same channel.
 * clearTsInTreeNode and setResult forward to the pane and the base class.
 */
package com.cysavo.app.content.agent1300TM.contentui.listener;

import com.cysavo.app.content.agent1300TM.contentui.TM1300MuxInfoPane;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300MuxServiceIF;
import com.cysavo.content.device.ui.listener.MuxInfoDispose;

/**
 * 一路ts复用操作类。
 * 
 */
public class MuxInfoHandle extends MuxInfoDispose {
	/** Mux Info Pane */
	private TM1300MuxInfoPane pane;

	/**
	 * 构造方法。
	 * 
	 * @param pane {@link TM1300MuxInfoPane}
	 */
	public MuxInfoHandle(TM1300MuxInfoPane pane) {
		this.pane = pane;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.cysavo.content.device.ui.listener.MuxInfoDispose#applyAction(int)
	 */
	public int applyAction(int type) {
		return applyAction(pane);
	}

	/*
	 * (non-Javadoc)
	 * @see com.cysavo.content.device.ui.listener.MuxInfoDispose#refreshAction()
	 */
	public int refreshAction() {
		return refreshAction(pane);
	}

	/*
	 * (non-Javadoc)
	 * @see com.cysavo.content.device.ui.listener.MuxInfoDispose#isMuxFlag()
	 */
	protected boolean isMuxFlag() {
		// The base checkOutputProgram decides the mux flag from the pane's output programs.
		return checkOutputProgram(pane);
	}

	/*
	 * (non-Javadoc)
	 * @see com.cysavo.content.device.ui.listener.MuxInfoDispose#sendMuxInfo()
	 */
	protected int sendMuxInfo() {
		// The channel comes from the pane's current MuxOutputInfo. All flags are read from the
		// pane at send time, so the service gets what the controls hold now.
		int outChannel = pane.getMuxOutputInfo().getChannel();
		String tsId = pane.getTsId();
		boolean isRemoveCA = pane.isRemoveCA();
		boolean isInsertBAT = pane.isInsertBAT();
		boolean isInsertSDTActual = pane.isInsertSDTActual();
		boolean isInsertNITActual = pane.isInsertNITActual();

		TM1300MuxServiceIF muxServiceIF = pane.getMuxServiceIF();
		return muxServiceIF.applyMuxInfo(outChannel, tsId, isRemoveCA, isInsertBAT,
				isInsertSDTActual, isInsertNITActual);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.cysavo.content.device.ui.listener.MuxInfoDispose#clearTsInTreeNode()
	 */
	protected void clearTsInTreeNode() {
		pane.clearTsInTreeNode();
	}

	/*
	 * (non-Javadoc)
	 * @see com.cysavo.content.device.ui.listener.MuxInfoDispose#refreshMuxInfo()
	 */
	protected int refreshMuxInfo() {
		TM1300MuxServiceIF muxServiceIF = pane.getMuxServiceIF();

		// Uses the same channel source as sendMuxInfo, so a refresh reloads the channel that apply
		// would write.
		int outChannel = pane.getMuxOutputInfo().getChannel();
		return muxServiceIF.refreshMuxInfo(outChannel);
	}

	/*
	 * (non-Javadoc)
	 * @see com.cysavo.content.device.ui.listener.MuxInfoDispose#setResult(int)
	 */
	protected void setResult(int result) {
		super.setResult(pane, result);
	}

}
