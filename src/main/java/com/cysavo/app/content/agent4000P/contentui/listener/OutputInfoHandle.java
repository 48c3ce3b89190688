/*
 * Connects the output settings pane to its output service: it switches the pane's visible
 * sub-panel when the output mode changes, and turns apply and refresh clicks into service calls.
 * applyAction and refreshAction go ahead only when the pane holds an output bean and the service's
 * delegate is a P4000AgentDelegate; they then hand the pane and delegate to the inherited
 * two-argument overloads, and otherwise return -1. applyInfo and refreshInfo are protected and not
 * called within this class. applyInfo gathers the pane's fields for the current mode and input
 * type and sends them to the service, while refreshInfo asks the service to reload.
 */
package com.cysavo.app.content.agent4000P.contentui.listener;

import com.cysavo.app.content.agent4000P.P4000AgentDelegate;
import com.cysavo.app.content.agent4000P.contentmodel.P4000OutputInfoBean;
import com.cysavo.app.content.agent4000P.contentui.P4000OutputInfoPane;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000OutputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.listener.OutputInfoDispose;

/**
 * 功能：output info 具体动作操作
 */
public class OutputInfoHandle extends OutputInfoDispose {

    /**界面对象*/
    private P4000OutputInfoPane pane = null;

    /**
     * The pane is the only state, and every method reads from it, so it must not be null.
     */
    public OutputInfoHandle(P4000OutputInfoPane pane) {
        this.pane = pane;
    }

    public void outModeChange(int curMode) {
        // Mode 1 shows the ASI2 panel and mode 2 the SDI panel; any other value leaves the pane as
        // it is.
        switch (curMode) {
            //ASI2输出
            case 1:
                pane.showOutSelInfoUi("card with asi2 pane");
                break;

            //SDI输出
            case 2:
                pane.showOutSelInfoUi("card with sdi pane");
                break;

            default:
                break;
        }
    }

    public int applyAction(int type) {
        // Stays -1 when no bean is loaded or when the delegate is of another type.
        int result = -1;
        P4000OutputInfoBean outputInfoBean = pane.getOutputInfoBean();
        if(outputInfoBean != null) {
            //agent
            P4000OutputServiceIF outputServiceIF = pane.getOutputServiceIF();
            AgentDelegateIF delegateIF = outputServiceIF.getAgentDelegateIF();
            if(delegateIF instanceof P4000AgentDelegate) {
                result = applyAction(pane, delegateIF);
            }
        }
        return result;
    }

    public int refreshAction() {
        int result = -1;
        P4000OutputInfoBean outputInfoBean = pane.getOutputInfoBean();
        if(outputInfoBean != null) {
            //agent
            P4000OutputServiceIF outputServiceIF = pane.getOutputServiceIF();
            AgentDelegateIF delegateIF = outputServiceIF.getAgentDelegateIF();
            if(delegateIF instanceof P4000AgentDelegate) {
                result = refreshAction(pane, delegateIF);
            }
        }
        return result;
    }

    protected int applyInfo() {
        //asi
        int asi2OutSource = -1;
        int asi2OutPackageLength = -1;
        //sdi
        int audioDid = -1;
        int embAudios = -1;
        //ds3
        int ds3Source = -1;
        int ds3Protocol = -1;

        //获取当前输出信息
        P4000OutputInfoBean outputInfoBean = pane.getOutputInfoBean();
        int asi1OutSource = pane.getAsi1OutSource();
        int asi1OutPackageLength = pane.getAsi1OutPackageLength();
        int outMode = pane.getModeSelect();
        switch (outMode) {
            //ASI2输出
            case 1:
                asi2OutSource = pane.getAsi2OutSource();
                asi2OutPackageLength = pane.getAsi2OutPackageLength();
                break;

            //SDI输出
            case 2:
                audioDid = pane.getAudioDid();
                embAudios = pane.getEmbAudios();
                break;

            default:
                break;
        }

        // The bean is read here without a null check, so it must be set before this method runs.
        int inputType = outputInfoBean.getInputType();
        switch (inputType) {
            //DS3输入
            case 4:
                ds3Source = pane.getDs3Source();
                ds3Protocol = pane.getDs3Protocol();
                // The chosen DS3 source is also stored back on the pane as the current one.
                pane.setCurDS3Source(ds3Source);
                break;

            default:
                break;
        }

        //中间层处理对象
        P4000OutputServiceIF outputServiceIF = pane.getOutputServiceIF();
        // The arguments go in a fixed order, and the service's int result is returned unchanged.
        return outputServiceIF.
                applyOutputInfo(
                        asi1OutSource,
                        asi1OutPackageLength,
                        outMode,
                        asi2OutSource,
                        asi2OutPackageLength,
                        audioDid,
                        embAudios,
                        ds3Source,
                        ds3Protocol);
    }

    protected int refreshInfo() {
        //中间层处理对象
        P4000OutputServiceIF outputServiceIF = pane.getOutputServiceIF();
        return outputServiceIF.refreshOutputInfo();
    }

    protected void setResult(int result) {
        super.setResult(pane, result);
    }
}
