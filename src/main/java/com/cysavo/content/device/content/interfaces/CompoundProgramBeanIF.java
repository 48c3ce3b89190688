package com.cysavo.content.device.content.interfaces;

import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.PmtStream;

import java.util.List;

/**
 * 综合节目通用接口
 * 
 *
 */
public interface CompoundProgramBeanIF
{
    /**
     * 在综合节目中加入components
     * 
     *
     * @param beans
     */
    void addComponent2Pmts(PmtStream beans);
    
    /**
     * 在综合节目或备选综合节目中删除单个的component.
     * 
     *
     * @param pid
     */
    void removeComponent4Pmts(int pid);
    
    /**
     * 生成相关的program
     * 
     * @return
     */
    public ProgramInfo createProgramInfo();
    
    /**
     * 判断component是否存在于综合节目中
     *
     * @param bean
     * @return true存在，false不存在
     */
    boolean isExistComponent(PmtStream bean);
    
    /** 
     * 设置业务名
     * 
     *
     * @param serviceName
     */
    void setServiceName(String serviceName);
    
    /** 
     * 获取业务名
     * 
     *
     * @return
     */
    String getServiceName();
    
    /** 
     * 设置业务提供商名
     * 
     *
     * @param serviceProviderName
     */
    void setServiceProviderName(String serviceProviderName);
    
    /** 
     * 获取业务提供商名
     * 
     *
     * @return
     */
    String getSeviceProviderName();
    
    /** 
     * 获取业务类型
     * 
     *
     * @return
     */
    int getServiceType();
    
    /** 
     * 设置业务类型
     * 
     *
     * @param serviceType
     */
    void setServiceType(int serviceType);
    /**
     * 添加节目属性
     *
     * @param key
     * @param value
     * @param programInfo 属于哪一个节目
     * @return 添加结果
     */
    int addProgramProperty(Object key, Object value, ProgramInfo programInfo);
    /**
     * 移除节目属性
     *
     * @param key
     * @param programInfo 单个节目信息
     */
    void removeProgramProperty(Object key, ProgramInfo programInfo);
    /**
     * 添加合成节目
     *
     * @param programInfo 单个节目信息
     */
    void addOneCombinedProgram(ProgramInfo programInfo);
    /**
     * 移除合成节目
     *
     * @param combinedProgramInfo 单个合成节目信息
     */
    void removeOneCombinedProgram(ProgramInfo combinedProgramInfo);
    /**
     * 生成合成节目集合
     *
     */
    List<ProgramInfo> createCombinedProgramInfos();
}
