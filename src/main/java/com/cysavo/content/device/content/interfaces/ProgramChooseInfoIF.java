package com.cysavo.content.device.content.interfaces;

import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;

public interface ProgramChooseInfoIF
{
    /**
     * 为复用输出信息创建新的值
     *
     * @param index
     * @param muxOutputInfo
     * @param programInfo
     * @param isPr
     */
    void createNewValues(int index, MuxOutputInfo muxOutputInfo, ProgramInfo programInfo, boolean isPr);
    /**
     * 删除程序节目(对应备选节目)
     *
     * @param muxOutputInfo 复用通道信息
     * @param programInfo 程序信息
     */
    void removeProgramInfo(MuxOutputInfo muxOutputInfo, ProgramInfo programInfo);
    /**
     * 删除一个sid(用于不同的资源池中)
     *
     * @param muxOutputInfo 复用输出信息
     * @param programInfo 程序信息
     */
    void removeSid4UsedSids(MuxOutputInfo muxOutputInfo, ProgramInfo programInfo);
    /**
     * 删除一个pid(用于不同的资源池中)
     *
     * @param muxOutputInfo 复用输出信息
     * @param programInfo 程序信息
     */
    void removePid4FilterAndUsedPids(MuxOutputInfo muxOutputInfo, ProgramInfo programInfo);
    /**
     * 创建一个pn(对应备选节目)
     *
     * @param index 备选节目在集合中所对应的索引值
     * @param muxOutputInfo 复用输出信息
     * @param programInfo 程序信息
     */
    void createPn(int index, MuxOutputInfo muxOutputInfo, ProgramInfo programInfo);
    /**
     * 创建EMM PID
     *
     * @param muxInputInfo
     * @param muxOutputInfo
     * @param index
     * @param isCreate
     */
    void createEmmPids(MuxInputInfo muxInputInfo, MuxOutputInfo muxOutputInfo, int index, boolean isCreate);
    /**
     * 创建一个加扰pid,用于cat表的添加
     *
     * @param index 复用输出在集合中所对应的索引值
     * @param chnId
     * @param muxOutputInfo 复用输出信息
     * @param muxInputInfos 复用输入信息
     */
    void creatNegraPid4CAT(int index, int chnId, MuxOutputInfo muxOutputInfo, List<MuxInputInfo> muxInputInfos);
    /**
     * 删除cat表中的加扰pid
     *
     * @param index
     * @param programId
     * @param muxOutputInfo
     */
    void removeNegraPid4CAT(int index, int programId, MuxOutputInfo muxOutputInfo);
    /**
     * 从复用输出信息中过滤和使用的pids删除所有的加扰pid
     *
     * @param muxOutputInfo
     */
    void removeAllNegra4FilterandUsed(MuxOutputInfo muxOutputInfo);
}
