/*
 * Connects the mux pane to its PM4100 mux service. Apply and refresh go straight to the inherited
 * methods with the pane, without the bean and agent checks the other handlers use. The protected
 * methods read mux settings and the output channel from the pane and return the service's code.
 * setResult adds warnings for two mux-specific codes.
 */
package com.cysavo.app.content.agent4100PM.contentui.listener;

import com.cysavo.app.content.agent4100PM.contentui.PM4100MuxInfoPane;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100MuxServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.listener.MuxInfoDispose;

import javax.swing.JOptionPane;

public class MuxInfoHandle extends MuxInfoDispose {
	private PM4100MuxInfoPane pane = null;

	/**
	 * 构造器
	 * 
	 */
	public MuxInfoHandle(final PM4100MuxInfoPane pane) {
		this.pane = pane;
	}

	/**
	 * 应用复接信息。
	 * 
	 * @param type
	 */
	public int applyAction(final int type) {

		return super.applyAction(pane);

	}

	/**
	 * 刷新复接信息。
	 * 
	 */
	public int refreshAction() {

		return super.refreshAction(pane);

	}

	/**
	 * 复接开启时检查输出节目，否则无需检查。
	 * 
	 */
	protected boolean isMuxFlag() {

		// A switch value of 1 makes the result depend on checkOutputProgram. Any other value
		// returns true and skips the check; for example, 0 gives true whatever programs are
		// chosen.
		boolean flag = false;

		final int muxSwitch = pane.getMuxSwitch();
		switch (muxSwitch) {
		case 1:
			// 检查输出节目
			flag = this.checkOutputProgram(pane);
			break;
		default:
			// 无需检查
			flag = true;
			break;
		}

		return flag;

	}

	/**
	 * 复接信息写入设备业务处理。
	 * 
	 */
	protected int sendMuxInfo() {
		final PM4100MuxServiceIF muxServiceIF = pane.getMuxServiceIF();
		final int muxSwitch = pane.getMuxSwitch();
		final String tsId = pane.getTsId();
		final String outTotalBitRate = pane.getOutTotalBitRate();
		final boolean isRemoveCA = pane.isRemoveCA();
		final boolean isInsertNITActual = pane.isInsertNITActual();
		// Both apply and refresh take the channel from the pane's mux output info, so they address
		// whichever output that object currently holds.
		final int outChannel = pane.getMuxOutputInfo().getChannel();
		return muxServiceIF.applyMuxInfo(outChannel, muxSwitch, tsId,
				outTotalBitRate, isRemoveCA, isInsertNITActual);
	}

	/**
	 * 清除列表树中用户数据。
	 * 
	 */
	protected void clearTsInTreeNode() {
		pane.clearTsInTreeNode();
	}

	/**
	 * 刷新复接基本信息业务处理。
	 * 
	 */
	protected int refreshMuxInfo() {
		final int outChannel = pane.getMuxOutputInfo().getChannel();
		final PM4100MuxServiceIF muxServiceIF = pane.getMuxServiceIF();
		return muxServiceIF.refreshMuxInfo(outChannel);
	}

	/**
	 * 结果消息窗口显示处理。
	 * 
	 * @param result
	 */
	protected void setResult(final int result) {

		super.setResult(pane, result);

		// Code 71 warns about the output bit rate and 72 about the TS ID; other codes get only the
		// inherited handling above.
		switch (result) {
		case 71:
			MyOptionPane
					.showMessageDialog(
							pane,
							LanguageProSet
									.getInstance()
									.getLanProperty(
											"Out BitRate Error For Mux Of 4000P"),
							LanguageProSet.getInstance().getLanProperty(
									"Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 72:
			MyOptionPane
					.showMessageDialog(
							pane,
							LanguageProSet.getInstance().getLanProperty(
									"Out TS ID Error For Mux Of 4000P"),
							LanguageProSet.getInstance().getLanProperty(
									"Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		default:
			break;

		}

	}

}
