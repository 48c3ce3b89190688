/*
 * Fetches device status for the status pane through the base class's status handling.
 * getStatusAction checks that the pane has a bean and that the status service's agent delegate is
 * a TM1300StillPictureAgentDelegate. If both hold, it passes the pane and the delegate to the
 * inherited routine; otherwise it returns -1. getStatusInfo and setResult are the overrides that
 * send the request and display the result.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentui.listener;

import com.cysavo.app.content.agent1300TMStillPicture.TM1300StillPictureAgentDelegate;
import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureStatusInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.contentui.TM1300StillPictureStatusInfoPane;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureAgentDelegateServiceIF;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureOutputServiceIF;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureStatusServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.listener.StatusInfoDispose;

public class StatusInfoHandle extends StatusInfoDispose {

    private TM1300StillPictureStatusInfoPane pane = null;

    public StatusInfoHandle(TM1300StillPictureStatusInfoPane pane) {
        this.pane = pane;
    }

    /**
     * 获取设备状态信息，返回结果码。
     */
    public int getStatusAction() {
        int result = -1;
        TM1300StillPictureStatusInfoBean bean = pane.getStatusInfoBean();
        if (bean != null) {
            TM1300StillPictureAgentDelegateServiceIF agentServiceIF = pane.getAgentServiceIF();
            AgentDelegateIF agentIF = agentServiceIF.getStatusServiceIF().getAgentDelegateIF();
            if (agentIF instanceof TM1300StillPictureAgentDelegate) {
                result = getStatusAction(pane, agentIF);
            }
        }
        return result;
    }

    /**
     * 实际发送获取Status的请求，并等待返回结果。
     * 
     * @return int
     */
    protected int getStatusInfo() {
        // Status is refreshed first, and output data is refreshed only when that returns 0; the
        // output code then becomes the result. For example, a status code of 3 is returned as is
        // and no output request is sent, while 0 followed by an output code of 2 returns 2.
        TM1300StillPictureAgentDelegateServiceIF agentServiceIF = pane.getAgentServiceIF();
        TM1300StillPictureStatusServiceIF statusServiceIF = (TM1300StillPictureStatusServiceIF) agentServiceIF
                .getStatusServiceIF();
        int result = statusServiceIF.refreshStatusInfo();
        switch (result) {
        case 0:
            TM1300StillPictureOutputServiceIF outputServiceIF = (TM1300StillPictureOutputServiceIF) agentServiceIF
                    .getOutputServiceIF();
            result = outputServiceIF.refreshOutputInfo();
            break;
        }
        return result;
    }

    /**
     * 根据实际的返回结果来格式化界面效果。
     * 
     * @param result
     *            int 返回的结果码
     */
    protected void setResult(int result) {
        // Showing the code is left to the base class's routine, which is given this pane.
        setResult(pane, result);
    }

}
