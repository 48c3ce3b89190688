/*
 * Applies and refreshes the input channel setting of an MX1400 input pane through the inherited
 * OutputInfoDispose flow. The public applyAction and refreshAction return -1 and do nothing unless
 * the pane has an input info bean and its service's agent delegate is an MX3000AgentDelegate;
 * otherwise they pass the pane and agent to the base class. The protected methods override the
 * base class's hooks: applyInfo sends the setting, setSleep4ApplySuccess and updateInfo act on the
 * inherited result, refreshInfo reloads from the agent, and setResult reports to the pane.
 */
package com.cysavo.app.content.agent3000MX.contentui.listener;

import com.cysavo.app.content.agent3000MX.MX3000AgentDelegate;
import com.cysavo.app.content.agent3000MX.contentmodel.MX1400InputInfoBean;
import com.cysavo.app.content.agent3000MX.contentui.MX1400InputInfoPane;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX1400InputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.ui.listener.OutputInfoDispose;

public class InputInfoHandle extends OutputInfoDispose {
    private MX1400InputInfoPane pane;
    
    public InputInfoHandle(MX1400InputInfoPane pane) {
	//初始化
        this.pane = pane;
    }

    public int applyAction(int tabbedIndex) {
        // Stays -1 when there is no bean or the agent is another delegate type, so callers can
        // tell that no apply took place.
        int result = -1;
        
	//MX1400InputInfoBean
        MX1400InputInfoBean bean = this.pane.getInputInfoBean();
        if (bean != null) {
	    //获取MX1400InputService
            MX1400InputServiceIF inputServiceIF = this.pane.getInputServiceIF();
	    //获取AgentDelegate
            AgentDelegateIF agentIF = inputServiceIF.getAgentDelegateIF();
            if (agentIF instanceof MX3000AgentDelegate) {
                result = this.applyAction(this.pane, agentIF);
            }
        }
        return result;
    }

    public int refreshAction() {
        int result = -1;
        
	//MX1400InputInfoBean
        MX1400InputInfoBean bean = this.pane.getInputInfoBean();
        if (bean != null) {
	    //获取MX1400InputService
            MX1400InputServiceIF inputServiceIF = this.pane.getInputServiceIF();
	    //获取AgentDelegate
            AgentDelegateIF agentIF = inputServiceIF.getAgentDelegateIF();
            if (agentIF instanceof MX3000AgentDelegate) {
                result = this.refreshAction(this.pane, agentIF);
            }
        }
        return result;
    }
    
    protected int applyInfo() {
	//获取输入通道设置
        int selectedIndex = this.pane.getInputChannelSetting();
        MX1400InputServiceIF inputServiceIF = this.pane.getInputServiceIF();
        // The setting is passed as the pane's selected index, and the service's code is returned
        // unchanged.
        return inputServiceIF.applyInputInfo(selectedIndex);
    }

    protected void setSleep4ApplySuccess() {
        // On result 0 the handler waits 10 seconds (10000 ms); on any other code it waits half a
        // second, so a failed apply with code 5 waits 500 ms.
        switch (this.result) {
        case 0:
            this.sleep(10000L);
            break;
        default:
            this.sleep(500L);
        }
    }
    
    protected void updateInfo() {
        MX1400InputServiceIF inputServiceIF = this.pane.getInputServiceIF();
        int selectedIndex = this.pane.getInputChannelSetting();

        // The bean takes the pane's selected setting only after a successful apply (result 0), so
        // a failed apply leaves the bean at its earlier value.
        switch (this.result) {
        case 0:
	    //将输入通道设置更新到Bean
            inputServiceIF.updateBeanInfo(selectedIndex);
            break;
        default:
        }
    }
    
    protected int refreshInfo() {
	//MX1400InputService
        MX1400InputServiceIF inputServiceIF = this.pane.getInputServiceIF();
	//MX1400InputService获取Agent的输入数据
        return inputServiceIF.refreshInputInfo();
    }
    
    protected void setResult(int result) {
        this.setResult(this.pane, result);
    }

    
    
}
