/*
 * Handles the PM4100 CI pane. Changing the CI source reloads that source's program list from the
 * CI service. Apply and refresh follow the OutputInfoDispose pattern, guarded by a non-null bean
 * and a PM4100AgentDelegate behind the service. After a result of 0, the pane's current CI program
 * list is copied into the bean's first CiOutputInfo, so the bean matches what the pane shows.
 */
package com.cysavo.app.content.agent4100PM.contentui.listener;

import com.cysavo.app.content.agent4100PM.PM4100AgentDelegate;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100CiInfoBean;
import com.cysavo.app.content.agent4100PM.contentui.PM4100CiInfoPane;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100CiServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.beans.params.CiOutputInfo;
import com.cysavo.content.device.ui.listener.OutputInfoDispose;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;

/**
 * <p>Title:4100PM CI控制接口事件处理 </p>
 */
public class CiInfoHandle extends OutputInfoDispose{
    
    private PM4100CiInfoPane pane = null;
    
    public CiInfoHandle(PM4100CiInfoPane pane) {
        this.pane = pane;
    }

    /**
     * <p>Title: CI源选择箱状态改变响应函数</p>
     * <p>Description: CI源改变时更新CI节目列表</p>
     */
    public void sourceStateChanged() {
        PM4100CiInfoBean bean = pane.getCiInfoBean();
        if (bean != null) {
            // A reload happens only when the selected source differs from the one last stored.
            // Storing ciSource afterwards means that repeating the same selection fetches nothing.
            int ciSource = pane.getCiSource();
            int curCiSource = pane.getCurCiSource();
            if (ciSource != curCiSource) {
                // 获取节目信息
                PM4100CiServiceIF ciServiceIF = pane.getCiServiceIF();
                List<ProgramInfo> ciProgramInfos = ciServiceIF.getCiProgramInfos(ciSource);
                pane.updateCiProgramInfos(ciProgramInfos);
                // 将CI源设置进去
                pane.setCurCiSource(ciSource);
            }
        }
    }

    /**
     * type is never read. The method returns -1 when there is no bean or the service's agent is
     * not a PM4100AgentDelegate.
     */
    public int applyAction(int type) {
        int result = -1;
        
        PM4100CiInfoBean bean = pane.getCiInfoBean();
        if (bean != null) {
            PM4100CiServiceIF ciServiceIF = pane.getCiServiceIF();
            AgentDelegateIF agentIF = ciServiceIF.getAgentDelegateIF();
            if (agentIF instanceof PM4100AgentDelegate) {
                result = applyAction(pane, agentIF);
            }
        }
        
        return result;
	}

    public int refreshAction() {
        int result = -1;
        
        PM4100CiInfoBean bean = pane.getCiInfoBean();
        if (bean != null) {
            PM4100CiServiceIF ciServiceIF = pane.getCiServiceIF();
            AgentDelegateIF agentIF = ciServiceIF.getAgentDelegateIF();
            if (agentIF instanceof PM4100AgentDelegate) {
                result = refreshAction(pane, agentIF);
            }
        }
        
        return result;
    }

    @Override
    protected int applyInfo() {
        int ciSource = pane.getCiSource();
        // Program numbers are read per slot by the names "Slot1" and "Slot2" and sent with the
        // source in one apply call.
        int[] slot1Pns = pane.getSlotPn("Slot1");
        int[] slot2Pns = pane.getSlotPn("Slot2");
        
        PM4100CiServiceIF ciServiceIF = pane.getCiServiceIF();
        return ciServiceIF.applyCiInfo(ciSource, slot1Pns, slot2Pns);
    }

    @Override
    protected int refreshInfo() {
        PM4100CiServiceIF ciServiceIF = pane.getCiServiceIF();
        return ciServiceIF.refreshCiInfo();
    }

    @Override
    protected void setResult(int result) {
        setResult(pane, result);
        switch (result) {
            // Only the success code 0 writes the pane's list back into the bean; any other result
            // leaves the bean's list as it was.
            case 0:{
                updateCiProgramList();
                break;
            }
            default:
                break;
        }
    }
    
    /**
     * <p>Title: 刷新当前CI节目列表</p>
     * <p>Description: 将当前CI节目列表刷写到后台数据对象中</p>
     */
    private void updateCiProgramList() {
        PM4100CiInfoBean bean = pane.getCiInfoBean();
        if (bean != null) {
            List<CiOutputInfo> ciOutputInfos = bean.getCiOutputInfos();
            // At least one CiOutputInfo must exist, because get(0) throws
            // IndexOutOfBoundsException on an empty list.
            CiOutputInfo ciOutputInfo = ciOutputInfos.get(0);
            List<ProgramInfo> ciProgramInfos = ciOutputInfo.getCiProgramInfos();
            List<ProgramInfo> curCiProgramList = pane.getCurCiProgramList();
            // The bean's list is cleared and refilled in place rather than replaced, so anything
            // holding that list object sees the new programs.
            ciProgramInfos.clear();
            for (ProgramInfo curCiProgramInfo : curCiProgramList) {
                ciProgramInfos.add(curCiProgramInfo);
            }
        }
    }
}
