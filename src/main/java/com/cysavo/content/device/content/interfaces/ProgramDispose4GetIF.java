package com.cysavo.content.device.content.interfaces;

import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.util.List;

public interface ProgramDispose4GetIF
{
    
    public final static int GET_PROGRAM_FROM_INPUT = 1;
    
    /**
     * The two source flags are distinct bits (1 and 2), so they can be combined in getFrom.
     */
    public final static int GET_PROGRAM_FROM_OUTPUT = GET_PROGRAM_FROM_INPUT << 1;
    
    /**
     * 填充节目信息
     *
     * @param getFrom
     * @param siModel
     * @param programInfos
     * @param index
     * @return int
     */
    int fillProgramInfos(int getFrom, SIModel siModel, List<ProgramInfo> programInfos, int index);
    /**
     * 为CAT表添加描述符
     *
     * @param index
     * @param descriptors
     * @param siModel
     * @param i
     * @return AgentPIDInfoMapping
     */
    List<AgentPIDInfoMapping> fillDescriptors2CAT(int index, List<Descriptor> descriptors, SIModel siModel, int i);
    
    /**
     * 填充过滤PN
     *
     * @param nameBeans
     */
    void fillFilterPns(List<AgentPNInfoMapping> nameBeans);
    
    /**
     *
     * 根据PAT包填充过滤PN
     *
     * @param nameBeans
     * @param patPackage
     */
    void fillFilterPns(List<AgentPNInfoMapping> nameBeans, byte[] patPackage);
    
    /**
     *
     * 填充过滤PID
     *
     * @param filterPids
     */
    void fillFilterPids(List<AgentPIDInfoMapping> filterPids);
    
    /**
     * Fills filter PIDs from a raw CA table, in the same way as the PAT-based fillFilterPns
     * overload.
     */
    void fillFilterPids(List<AgentPIDInfoMapping> filterPids, byte[] caTable);
    
    /**
     * Collects existing PN values from the filter into the output programs.
     */
    void getOldPnFromFilter(List<ProgramInfo> outProgramInfos, List<AgentPNInfoMapping> filterPNPid);
    
    /**
     * Collects the existing filter PIDs into the given mux output.
     */
    void getOldPidFromFilter(MuxOutputInfo muxOutputInfo, List<AgentPIDInfoMapping> filterPIDs);
    
    /**
     * Collects existing PIDs for the output programs from the input programs.
     */
    void getOldPidFromInProgramInfos(List<ProgramInfo> outProgramInfos, List<MuxInputInfo> muxInputInfos);
    
    /**
     * Adds the used PNs and PIDs to the given mux output.
     */
    void addUsedPnsAndPids(MuxOutputInfo muxOutputInfo, List<AgentPNInfoMapping> usedPNPIDs,
            List<AgentPIDInfoMapping> usedPIDs);
    /**
     * get specify inputs
     *
     * @param chnId
     * @param muxInputInfos
     * @param inProgramInfos
     */
    void fillSpecifyInChnProgramInfos(int chnId, List<MuxInputInfo> muxInputInfos, List<ProgramInfo> inProgramInfos);
    /**
     * 获取复用的 tsId
     *
     * @param beans
     * @param i
     * @return int
     */
    int getMuxTsId(SIModel beans, int i);
    /**
     * Gets the mux original network id.
     *
     * @param beans
     *            the beans
     * @param i
     *            the i
     * @return the mux original network id
     */
    int getMuxOriginalNetworkId(SIModel beans, int i);
    /**
     * 填充编码器业务名
     *
     * @param serviceName
     * @param outProgramInfos
     */
    void fillEncoderServiceName(String serviceName, List<ProgramInfo> outProgramInfos);
    /**
     * 填充PMT表的旧值
     *
     * @param outProgramInfos
     */
    void fillOldValue4PmtTable(List<ProgramInfo> outProgramInfos);
}
