/*
 * Reads and writes one SNMP integer, the MX1400 input channel setting, on the agent's IP, and
 * keeps the agent's cached beans in step with it. apply sends the setting held in a bean, and
 * applyInputInfo sends a raw value. refreshInputInfo and getData read the value back into the
 * agent's input bean. updateBeanInfo then reloads status, mux input programs, IP info and the
 * input bean, in that order. Every method casts the constructor's agent to MX3000AgentDelegate, so
 * that agent must be one.
 */
package com.cysavo.app.content.agent3000MX.service;

import com.cysavo.app.content.agent3000MX.MX3000AgentDelegate;
import com.cysavo.app.content.agent3000MX.contentmodel.MX1400InputInfoBean;
import com.cysavo.app.content.agent3000MX.contentmodel.MX1400IpInfoBean;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX1400InputServiceIF;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX1400IpServiceIF;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX3000AgentDelegateServiceIF;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX3000MuxServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;

/**
 * This class is the implementation of MX1400InputServiceIF.
 * 
 * @see MX1400InputServiceIF
 */
public class MX1400InputServiceImpl implements MX1400InputServiceIF {

  /**
   * AgentDelegateIF.
   */
  private AgentDelegateIF agentIF = null;

  /**
   * Construction method.
   * @param agentIF agent delegate
   */
  public MX1400InputServiceImpl(AgentDelegateIF agentIF) {
    this.agentIF = agentIF;
  }

  @Override
  public void apply(Object obj) {
    // Anything that is not an MX1400InputInfoBean, including null, is ignored without error.
    if (obj instanceof MX1400InputInfoBean) {
      System.out.println("copy 1400MX input info");
      MX1400InputInfoBean bean = (MX1400InputInfoBean) obj;
      this.applyInputInfo(bean);
    }
  }

  @Override
  public AgentDelegateIF getAgentDelegateIF() {
    return this.agentIF;
  }

  @Override
  public Object getData() {
    // The value read is stored in the agent's input bean, not returned, so callers read it from
    // that bean.
    this.getInputInfo();
    return null;
  }

  @Override
  public int applyInputInfo(int inputChannelSetting) {
    // sendInputInfo reports nothing back, so 0 is returned whenever the device is not marked
    // unreachable.
    int retStatus = 0;
    MX3000AgentDelegate agent = (MX3000AgentDelegate) agentIF;
    // status 3 means the device cannot be reached
    if (agent.getStatus() == 3) {
    return 3;
    }
    this.sendInputInfo(inputChannelSetting);
    return retStatus;
  }

  @Override
  public int refreshInputInfo() {
    int retStatus = 0;
    MX3000AgentDelegate agent = (MX3000AgentDelegate) agentIF;
    // status 3 means the device cannot be reached
    if (agent.getStatus() == 3) {
    return 3;
    }
    this.getInputInfo();
    return retStatus;
  }
  
  /**
   * Get input information.
   */
  private void getInputInfo() {
    try {
      MX3000AgentDelegate agent = (MX3000AgentDelegate) agentIF;
      int deviceType = agent.getDeviceType();
      // Only device type 2301 is queried; for any other type the input bean keeps its previous
      // value.
      switch (deviceType) {

      case 2301:
        String targetIp = agent.getIp();
        StringBuilder sb = new StringBuilder();
        sb.append("get ").append(targetIp).append(" input data");
        sb.trimToSize();
        LogManager.getInstance().getLog(this.getClass()).info(sb.toString());
        MX1400InputInfoBean bean = agent.getInputInfoBean();
        SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
        // Same OID that sendInputInfo writes, so a refresh reads back exactly what was last sent.
        int inputChannelSetting = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.111.2.8.0", targetIp);
        bean.setInputChannelSetting(inputChannelSetting);
        break;
      default:
        break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Send input information.
   * 
   * @param inputChannelSetting
   *          new input channel setting
   */
  private void sendInputInfo(int inputChannelSetting) {
    MX3000AgentDelegate agent = (MX3000AgentDelegate) agentIF;
    SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
    String targetIp = agent.getIp();
    // The value goes to the agent's current IP as an SNMP integer.
    snmpManagerIF.sendIntegerToAgent(inputChannelSetting, "1.3.6.1.4.1.1070.3.1.1.111.2.8.0", targetIp);
  }

  @Override
  public void updateBeanInfo(int inputChannelSetting) {
    // Status is reloaded first, then the mux input programs, and the new setting is then pushed
    // into the IP and input beans.
    this.updateStatusInfo();
    this.updateMuxInfo();
    this.updateIpInfo(inputChannelSetting);
    this.updateInputInfo(inputChannelSetting);
  }

  /**
   * Update status information.
   */
  private void updateStatusInfo() {
    MX3000AgentDelegate agent = (MX3000AgentDelegate) agentIF;
    MX3000AgentDelegateServiceIF agentServiceIF = (MX3000AgentDelegateServiceIF) agent.getAgentDelegateService();
    agentServiceIF.getStatusServiceIF().getData();
  }

  /**
   * Update mux information.
   */
  private void updateMuxInfo() {
    MX3000AgentDelegate agent = (MX3000AgentDelegate) agentIF;
    MX3000AgentDelegateServiceIF agentServiceIF = (MX3000AgentDelegateServiceIF) agent.getAgentDelegateService();
    MX3000MuxServiceIF muxServiceIF = (MX3000MuxServiceIF) agentServiceIF.getMuxServiceIF();
    muxServiceIF.initInProgramInfos();
  }

  /**
   * Update IP information.
   * 
   * @param inputChannelSetting
   *          new input channel setting
   */
  private void updateIpInfo(int inputChannelSetting) {
    MX3000AgentDelegate agent = (MX3000AgentDelegate) agentIF;
    MX1400IpInfoBean ipInfoBean = agent.getIpInfoBean();
    // The IP bean takes the new setting before the IP service's getData is called.
    ipInfoBean.setInputChannelSetting(inputChannelSetting);
    MX3000AgentDelegateServiceIF agentServiceIF = (MX3000AgentDelegateServiceIF) agent.getAgentDelegateService();
    MX1400IpServiceIF mx1400IpServiceIF = (MX1400IpServiceIF) agentServiceIF.getIpServiceIF();
    mx1400IpServiceIF.getData();
  }

  /**
   * Update input information.
   * 
   * @param inputChannelSetting
   *          new input channel setting
   */
  private void updateInputInfo(int inputChannelSetting) {
    MX3000AgentDelegate agent = (MX3000AgentDelegate) agentIF;
    MX1400InputInfoBean inputInfoBean = agent.getInputInfoBean();
    // Only the cached bean changes here; nothing is sent to the device.
    inputInfoBean.setInputChannelSetting(inputChannelSetting);
  }

  /**
   * Send channel info.
   * 
   * @param bean
   *          MX1400InputInfoBean
   */
  private void applyInputInfo(MX1400InputInfoBean bean) {
    // Uses the same send as applyInputInfo(int) but without its device-status check.
    int inputChannelSetting = bean.getInputChannelSetting();
    this.sendInputInfo(inputChannelSetting);
  }
}
