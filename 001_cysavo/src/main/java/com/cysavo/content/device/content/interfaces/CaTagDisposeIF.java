package com.cysavo.content.device.content.interfaces;

import com.cysavo.tsDispose.program.MuxOutputInfo;

public interface CaTagDisposeIF
{
    /**
     * 处理工作参数填充CA_tag
     *
     * @param muxOutputInfo
     * @param isFilterPID
     */
    public void caDesHandleBy(MuxOutputInfo muxOutputInfo, boolean isFilterPID);
    /**
     * 如果抽取PID全部删除，则删除CA_IS_TABLE中配置的PID
     *
     * @param pid
     * @param isFilterPID
     */
    public void delCaIs(int pid, boolean isFilterPID);
}
