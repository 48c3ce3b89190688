package com.cysavo.app.content.agent5000TM.service.interfaces;

import com.cysavo.common.base.devices.agent.service.MuxServiceIF;

/**
  *
  * <p>标题: TM复用实现接口 </p>
  * <p>描述: TM复用实现接口 </p>
  */
public interface TM5000MuxServiceIF extends MuxServiceIF
{
  /**
   * 应用新的复用配置信息
   * 
   * @param outChannel 复用输出通道
   * @param muxSwitch  复用开关
   * @param tsId       TS ID
   * @param outTotalBitRate 输出总码率
   * @return  0:未找到合适的资源，err:错误，0：成功，-1:snmp超时，-2:agent错误，-3:循环阻塞
   */
  public int applyMuxInfo(int outChannel, int muxSwitch, String tsId, String outTotalBitRate, boolean isRemoveCA, boolean isInsertSDTActual, boolean isInsertNITActual, boolean isInsertBAT, int bypassSwitch, int bypassSource);
  /**
   * Declared without a description; the shown code gives no contract for its return value, so
   * callers should not assume the codes listed for applyMuxInfo.
   */
  public int checkApplyMuxData();
  /**
   * 刷新指定复用实例的复用配置信息
   * 
   * @param channel 复用实例编号
   * @return  0:未找到合适的资源，err:错误，0：成功，-1:snmp超时，-2:agent错误，-3:循环阻塞
   */
  public int refreshMuxInfo(int channel);
  /**
   * 刷新所有复用实例的复用配置信息
   * 
   * @return  0:未找到合适的资源，err:错误，0：成功，-1:snmp超时，-2:agent错误，-3:循环阻塞
   */
  public int refreshAllMuxInfo();
  
  /**
   * 根据输出通道获取对应的输出通道端口情况
   */
  public int getMuxoutputByChannel(int outputChannel);
}
