/*
 * Handles apply and refresh for the PM4100 backup pane by plugging into the OutputInfoDispose
 * base. The public actions first check that the pane has a bean and that the backup service's
 * agent is a PM4100AgentDelegate, then call the inherited pane-based action. The overridden
 * applyInfo, refreshInfo and setResult supply the device calls and the result handling. Both
 * public actions return -1 when either check fails.
 */
package com.cysavo.app.content.agent4100PM.contentui.listener;

import com.cysavo.app.content.agent4100PM.PM4100AgentDelegate;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100BackupInfoBean;
import com.cysavo.app.content.agent4100PM.contentui.PM4100BackupInfoPane;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100BackupServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.listener.OutputInfoDispose;

import javax.swing.JOptionPane;

/**
 * <p>Title: PM4100 备份设置面板事件处理 </p>
 */
public class BackupInfoHandle extends OutputInfoDispose {
    
    public BackupInfoHandle(PM4100BackupInfoPane pane) {
        this.pane = pane;
    }
    
    /** 备份面板 */
    private PM4100BackupInfoPane pane = null;

    /**
     * type is never read. The result is -1, or whatever the inherited applyAction(pane, agentIF)
     * returns.
     */
    public int applyAction(int type) {
        int result = -1;
        
        PM4100BackupInfoBean bean = pane.getBackupInfoBean();
        if (bean != null) {
            PM4100BackupServiceIF backupServiceIF = pane.getBackupServiceIF();
            AgentDelegateIF agentIF = backupServiceIF.getAgentDelegateIF();
            if (agentIF instanceof PM4100AgentDelegate) {
                result = applyAction(pane, agentIF);
            }
        }
        
        return result;
    }

    public int refreshAction() {
        // This mirrors applyAction with the same two guards, delegating to the inherited
        // refreshAction(pane, agentIF).
        int result = -1;
        
        PM4100BackupInfoBean bean = pane.getBackupInfoBean();
        if (bean != null) {
            PM4100BackupServiceIF backupServiceIF = pane.getBackupServiceIF();
            AgentDelegateIF agentIF = backupServiceIF.getAgentDelegateIF();
            if (agentIF instanceof PM4100AgentDelegate) {
                result = refreshAction(pane, agentIF);
            }
        }
        
        return result;
    }

    @Override
    protected int applyInfo() {
        String tsId = pane.getTsId();
        int[] bitRate = pane.getBitRate();
        int mainInput = pane.getMainInput();
        int backupInput1 = pane.getBackupInput1();
        int backupInput2 = pane.getBackupInput2();
        // Both backup inputs travel in one int, with the first in bits 8 to 15 and the second in
        // the low bits. For example, 3 and 4 give 0x0304 (772), the same high and low byte layout
        // that AddProgram4MuxOut's channel check unpacks.
        int backupInput = (backupInput1 << 8) | backupInput2;
        
        PM4100BackupServiceIF backupServiceIF = pane.getBackupServiceIF();
        // The service's result code is returned unchanged; codes 61 to 63 are turned into warnings
        // in setResult.
        return backupServiceIF.applyBackupInfo(tsId, bitRate, mainInput, backupInput);
    }

    @Override
    protected int refreshInfo() {
        PM4100BackupServiceIF backupServiceIF = pane.getBackupServiceIF();
        return backupServiceIF.refreshBackupInfo();
    }

    @Override
    protected void setResult(int result) {
        // The base handling runs first for every code. The switch only adds the extra warnings for
        // 61, 62 and 63, which report a TS ID, bitrate or input error respectively.
        setResult(pane, result);
        switch (result) {
            case 61:{
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty(
                    "TsId Error"), LanguageProSet.getInstance().getLanProperty("Warning"),
                    JOptionPane.WARNING_MESSAGE);
                break;
            }
            case 62:{
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty(
                    "The Bitrate Error"), LanguageProSet.getInstance().getLanProperty("Warning"),
                    JOptionPane.WARNING_MESSAGE);
                break;
            }
            case 63:{
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty(
                    "The Input Error"), LanguageProSet.getInstance().getLanProperty("Warning"),
                    JOptionPane.WARNING_MESSAGE);
                break;
            }
            default:
                break;
        }
    }
}
