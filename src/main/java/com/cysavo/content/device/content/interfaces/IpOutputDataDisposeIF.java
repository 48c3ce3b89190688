package com.cysavo.content.device.content.interfaces;

import com.cysavo.content.beans.params.IpOutDvbInfo;
import com.cysavo.content.beans.params.IpOutputInfo;
import com.cysavo.content.beans.params.IptvChannelInfo;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.util.List;

public interface IpOutputDataDisposeIF
{
    /**
     * String转换为int
     *
     * @param str
     * @return int
     */
    int stringToInt(String str);
    /**
     * byte数组转换成为int数组
     *
     * @param data
     * @return int数组
     */
    int[] byteArrayToIntArray(byte[] data);
    
    /**
     * int转换为逆序的byte数组
     *
     * @param value
     * @param length
     * @return byte数组
     */
    byte[] intToByteArray4Reverse(int value, int length);
    
    /**
     * IP地址转换为byte数组
     *
     * @param ip
     * @return byte数组
     */
    byte[] ipToByteArray(String ip);
    
    /**
     * MAC地址转换为byte数组
     *
     * @param mac
     * @return byte数组
     */
    byte[] macToByteArray(String mac);
    
    /**
     * 根据索引获取int类型的属性
     *
     * @param index
     * @param num
     * @param buffer
     * @return int
     */
    int getIntFromIntArray(int index, int num, int[] buffer);
    
    /**
     * 根据索引获取IP地址的String
     *
     * @param index
     * @param offset
     * @param buffer
     * @return String
     */
    String getIpFromIntArray(int index, int offset, int[] buffer);
    
    /**
     * 获取一个mac地址
     *
     * @param offset
     * @param buffer
     * return String
     */
    String getMacFromIntArray(int offset, int[] buffer);
    
    /**
     * 获取一个mac地址
     *
     * @param macHighAddress
     * @param macLowAddress
     * @param offset
     * return String
     */
    String getMacFromIntArray(int[] macHighAddress, int[] macLowAddress, int offset);
    
    /**
     * 获取target mac，以高位数组形式存放
     *
     * @param targetMac
     * @return byte数组
     */
    byte[] getMacHighBuffer(String targetMac);
    
    /**
     * 获取target mac，以低位数组形式存放
     *
     * @param targetMac
     * @return byte数组
     */
    byte[] getMacLowBuffer(String targetMac);
    
    /**
     * 填充目标mac，到两个byte数组中
     *
     * @param iptvChannelInfo
     * @param macHighBuffer
     * @param macLowBuffer
     * @param offset
     */
    void fillTargetMacHighAndLow(IptvChannelInfo iptvChannelInfo, byte[] macHighBuffer, byte[] macLowBuffer,
            int offset);
    /**
     * 获取所有的Target mac
     *
     * @param macHighAddress
     * @param macLowAddress
     * @param num
     * @return List
     */
    List<String> getAllTargetMacs(int[] macHighAddress, int[] macLowAddress, int num);
    /**
     * 获取IpTVInTsId，根据program中的tsId
     *
     * @param siModel
     * @return int
     */
    int getIptvInTsIdBy(SIModel siModel);
    /**
     * 获取BP双输出信息
     *
     * @param ipOutDvbInfo 对象
     * @return byte数组
     */
    byte[] getIpOutDvbInfo4Dual(IpOutDvbInfo ipOutDvbInfo);// bp 双输出信息
    /**
     * 获取BP双输出信息
     *
     * @param ipOutDvbInfo 对象
     * @param ipOutDvbInfo1 对象
     * @return byte数组
     */
    byte[] getIpOutDvbInfo4Dual(IpOutDvbInfo ipOutDvbInfo, IpOutDvbInfo ipOutDvbInfo1);
    /**
     * 获取IPTV的多播信息
     *
     * @param channelInfo
     * @param muxId
     * @param descriptors
     * @return byte数组
     */
    byte[] getIptvMulticastInfo(IptvChannelInfo channelInfo, int muxId, List<Descriptor> descriptors);
    /**
     * 获取IPTV的单播与多播双输出信息
     * 
     * @param channelInfo
     * @param muxId
     * @param descriptors
     * @return byte数组
     */
    byte[] getIptvStreamCastInfo4Dual(IptvChannelInfo channelInfo, int muxId, List<Descriptor> descriptors);
    /**
     * 获取IPTV节目信息列表
     * 
     * @param ipOutputInfo
     * @param programNamelist
     * @param iptvChannelInfo
     * @param serviceIds
     * @param tablePidbyte
     * @param muxId
     * @return List列表
     */
    List<ProgramInfo> getIptvOutProgramInfos(IpOutputInfo ipOutputInfo, List<AgentPNInfoMapping> programNamelist,
            IptvChannelInfo iptvChannelInfo, int[] serviceIds, byte[] tablePidbyte, int muxId);
    /**
     * 处理Pids
     * 
     * @param pids
     * @param iptvChannelInfo
     * @param filterPids
     * @param ipOutputInfo
     */
    void disposePids(int[] pids, IptvChannelInfo iptvChannelInfo, List<AgentPIDInfoMapping> filterPids,
            IpOutputInfo ipOutputInfo);
    /**
     * 获取到TablePid Byte
     * 
     * @param iptvChannelInfo
     * @return byte数组
     */
    byte[] getTablePidByte(IptvChannelInfo iptvChannelInfo);
    /**
     * 获取到ProgramId Byte
     * 
     * @param programIds
     * @return byte数组
     */
    byte[] getProgramIdBuffer(List<Integer> programIds);
    /**
     * 处理ServiceIds
     * 
     * @param nameBeans
     * @param serviceIds
     */
    void disposeServiceIds(List<AgentPNInfoMapping> nameBeans, int[] serviceIds);
    /**
     * 增加通道业务Ids
     * 
     * @param serivceIds
     * @param esProInfo
     * @param names2Ids
     */
    void addChnServiceIds(List<Integer> serivceIds, ProgramInfo esProInfo, int[] names2Ids);
    /**
     * 增加通道Pid
     * 
     * @param pnPidbility2
     * @param esProInfo
     * @param namelist
     */
    void addChnPids(List<Integer> pnPidbility2, ProgramInfo esProInfo, List<Descriptor> namelist);
    /**
     * 增加TablePid到通道PN Pid集合中
     * 
     * @param chnPnPids
     * @param channelInfo
     */
    void addTablePidToChnPids(List<Integer> chnPnPids, IptvChannelInfo channelInfo);
    
    /**
     * Counterpart of addTablePidToChnPids: adds the channel's filter PIDs to chnPnPids.
     */
    void addFilterPidToChnPids(List<Integer> chnPnPids, IptvChannelInfo channelInfo);
    /**
     * 根据输出节目信息清理过滤Pid信息
     * 
     * @param filterPids
     * @param outProgramInfos
     * @param muxid
     * @return 清理后的过滤Pid信息列表
     */
    List<AgentPIDInfoMapping> cleanUpFilterPidInfos4OutProgramInfos(List<AgentPIDInfoMapping> filterPids,
            List<ProgramInfo> outProgramInfos, int muxid);
    /**
     * 清理过滤Pid信息
     * 
     * @param programInfos
     * @param filterPIDs
     * @param muxId
     * @return 清理后的过滤Pid信息列表
     */
    List<AgentPIDInfoMapping> cleanUpFilterPidInfos(List<ProgramInfo> programInfos,
            List<AgentPIDInfoMapping> filterPIDs, int muxId);
    /**
     * 获取PAT的字节码
     * 
     * @param tsIdIn
     * @param programInfos
     * @param muxid
     * @return byte数组
     */
    byte[] getPatPackage(int tsIdIn, List<ProgramInfo> programInfos, int muxid);
    /**
     * 填充到Emm Pid to FilterPid
     * 
     * @param namelist
     * @param filterPids
     * @param muxid
     */
    void fillEmmPidToFilterPid(List<Descriptor> namelist, List<AgentPIDInfoMapping> filterPids, int muxid);
    
}
