package com.cysavo.content.device.content.interfaces;

import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;

public interface SiDisposeIF
{
    /** 
     * 获取PAT包
     * 
     *
     * @param tsIdOut
     * @param programInfos
     * @param originalNetId
     * @return
     */
    public byte[] getPatPackage(int tsIdOut, List<ProgramInfo> programInfos, int originalNetId);
}
