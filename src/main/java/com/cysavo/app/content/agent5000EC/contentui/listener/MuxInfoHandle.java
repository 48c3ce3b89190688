/*
 * Connects the EC5000 multiplex pane to its mux service through the inherited MuxInfoDispose
 * logic. Apply and refresh pass the pane straight to the base class with no bean or agent check.
 * The protected hooks check the chosen output programs and send the output channel, TS ID, total
 * bit rate and CA/NIT flags. They also refresh from the service and turn four mux result codes
 * into warnings.
 */
package com.cysavo.app.content.agent5000EC.contentui.listener;

import com.cysavo.app.content.agent5000EC.contentui.EC5000MuxInfoPane;
import com.cysavo.app.content.agent5000EC.service.interfaces.EC5000MuxServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.listener.MuxInfoDispose;
import com.cysavo.tsDispose.program.MuxOutputInfo;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class MuxInfoHandle extends MuxInfoDispose {
	private EC5000MuxInfoPane pane = null;

	public MuxInfoHandle(EC5000MuxInfoPane pane) {
		this.pane = pane;
	}

	public int applyAction(int type) {
		// Every call goes to the base regardless of device type, unlike the IP and output
		// handlers.
		return applyAction(pane);
	}
	
	public int refreshAction() {
		return refreshAction(pane);
	}
	
	public void outTreeSelectAction(TreePath outTreePath) {
		if (outTreePath != null) {
			DefaultMutableTreeNode outTreeNode = (DefaultMutableTreeNode) outTreePath.getLastPathComponent();
			if (outTreePath.getPathCount() == 3) {
				outTreeNode.getChildCount();
			}
		}
	}
	
	/**
	 * 进行产生复用重要判断处理 
	 */
	protected boolean isMuxFlag() {
		return checkOutputProgram(pane);
	}
	
	protected int sendMuxInfo() {
		EC5000MuxServiceIF muxServiceIF = pane.getMuxServiceIF();
		String tsId = pane.getTsId();
		String outTotalBitRate = pane.getOutTotalBitRate();
		boolean isRemoveCA = pane.isRemoveCA();
		boolean isInsertNIT = pane.isInsertNITActual();
		MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
		// The output channel comes from the pane's current MuxOutputInfo, so one must be present;
		// a null here throws before the service is called.
		int outChannel = muxOutputInfo.getChannel();
		return muxServiceIF.applyMuxOutInfo(outChannel, tsId, outTotalBitRate, isRemoveCA, isInsertNIT);
	}
	
	protected void clearTsInTreeNode() {
		
	}
	
	protected int refreshMuxInfo() {
		EC5000MuxServiceIF muxServiceIF = pane.getMuxServiceIF();
		return muxServiceIF.refreshMuxInfo();
	}
	
	/**
	 * 根据接收的值进行界面刷新
	 */
	protected void setResult(int result) {
		// Base result handling runs before the switch; codes 50, 37, 38 and 51 each add one
		// warning, and any other code adds nothing.
		setResult(pane, result);
		switch(result) {
		    case 50:
		    	MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Out BitRate Error For 5000EC"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
		    	break;
    		case 37:
    			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Video Bit Rate Is Bigger Than Out Bit Rate Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
    		case 38:
    			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Video Bit Rate Is Less 300K Than Out Bit Rate Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 51:
		        MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Out TS ID Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
		        break;
		}
	}
	
}
