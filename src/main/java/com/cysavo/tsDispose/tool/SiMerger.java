/*
 * Rebuilds the SI tables of an output stream in place on a given SIModel. initSI empties the PAT,
 * PMT, SDT and CAT contents and applies the output transport stream id, then generateSI refills
 * them from the output program list in MuxOutputInfo. Each output program contributes a PAT entry
 * with its new number and PMT PID, a cloned PMT unless its status is 0, and an SDT service, either
 * its own or a default one. The SDT is then split into sections, and the CAT receives the
 * descriptors listed in MuxOutputInfo.
 */
package com.cysavo.tsDispose.tool;

import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.merger.SDTMerger;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.CatSection;
import com.cysavo.tsDispose.table.Pat;
import com.cysavo.tsDispose.table.PatSection;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.SdtSection;
import com.cysavo.tsDispose.table.SdtService;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.util.List;

public class SiMerger {
    
    private static final SiMerger instance = new SiMerger();

    public static SiMerger getInstance() {
        return instance;
    }

    private SiMerger() {
    }
    
    /**
     * @description 将TS内容按MuxOutputInfo进行重复使用，并将ts内节目按照MuxOutputInfo进行替换，生成新的SI表
     * @param siOut
     * @param muxOutputInfo
     * @return
     */
    public SIModel merge(SIModel siOut, MuxOutputInfo muxOutputInfo) {
        
        // Order matters here. Generation only appends, so without init the output programs would
        // be added on top of the input entries, and generateSDTSection relies on the merge SDT
        // that initSDTSection creates when none exists.
        initSI(siOut, muxOutputInfo);
        
        generateSI(siOut, muxOutputInfo);
        
        // The model passed in is itself modified and returned, so any other holder of that object
        // sees the rebuilt tables.
        return siOut;
    }
    
    /**
     * @description 初始化SI
     * @param siOut
     * @param muxOutputInfo
     */
    private void initSI(SIModel siOut, MuxOutputInfo muxOutputInfo) {
        // 获取信道表头信息
        MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutputInfo.getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo();
        // Of the channel header, only the transport stream id is used, and it is applied to both
        // the PAT and the SDT.
        int tsId = muxOutTableHeaderInfo.getTsId();
        
        initPATSection(siOut, tsId);
        
        initPMTSection(siOut);
        
        initSDTSection(siOut, tsId);
        
        initCATSection(siOut);
        
        initNITSection();
    }
    
    /**
     * @description 根据MuxOutputInfo生成相应的SI
     * @param siOut
     * @param muxOutputInfo
     */
    private void generateSI(SIModel siOut, MuxOutputInfo muxOutputInfo) {
        MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
        List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
        
        generatePATSection(siOut, outputProgramInfos);
        
        generatePMTSection(siOut, outputProgramInfos);
        
        generateSDTSection(siOut, outputProgramInfos);
        
        generateCATSection(siOut, muxOutputInfo);
        
        generateNITSection();
    }
    
    /**
     * @description 对PAT表初始化
     * @param siOut
     * @param tsId
     */
    private void initPATSection(SIModel siOut, int tsId) {
        // The model must already hold a PAT; unlike the SDT and CAT steps, there is no null check
        // here.
        PatSection patSection = siOut.getPatSection();
        patSection.clearPats();
        patSection.setTransportStreamId(tsId);
    }
    
    /**
     * @description 对PMT表初始化
     * @param siOut
     */
    private void initPMTSection(SIModel siOut) {
        siOut.clearPmts();
    }
    
    /**
     * @description 对SDT表初始化
     * @param siOut
     * @param tsId
     */
    private void initSDTSection(SIModel siOut, int tsId) {
        // If no merge SDT exists, one is created, so the generate step has a section to append
        // services to.
        SdtSection sdtSection = siOut.getMergeSdtActualSection();
        if (sdtSection!=null) {
            sdtSection.clearSdts();
        } else {
            sdtSection = new SdtSection();
            siOut.setMergeSdtActualSection(sdtSection);
        }
        
        // Applied whether the section was reused or newly created.
        sdtSection.setTransportStreamId(tsId);
    }
    
    /**
     * @description 对CAT表初始化
     * @param siOut
     */
    private void initCATSection(SIModel siOut) {
        CatSection catSection = siOut.getCatSection();
        // Without a CAT nothing is created, and generateCATSection then skips the CAT as well.
        if (catSection!=null) {
            catSection.clearCat();
        }
    }

    /**
     * @description 对NIT表初始化，目前为空
     */
    private void initNITSection() {
        
    }

    /**
     * @description 生成PAT表
     * @param siOut
     * @param outputProgramInfos
     */
    private void generatePATSection(SIModel siOut, List<ProgramInfo> outputProgramInfos) {
        PatSection patSection = siOut.getPatSection();
        for (ProgramInfo outputProgramInfo : outputProgramInfos) {
            int channel = outputProgramInfo.getChannel();
            // The new program number and PMT PID are used, so the PAT points at the remapped PMTs;
            // each entry keeps its source channel.
            int programNumber = outputProgramInfo.getNewProgramNumber();
            int pmtPid = outputProgramInfo.getNewPmtPid();
            Pat pat = new Pat();
            pat.setSource(channel);
            pat.setProgramNumber(programNumber);
            pat.setPmtPid(pmtPid);
            patSection.addPat(pat);
        }
    }

    /**
     * @description 生成PMT表
     * @param siOut
     * @param outputProgramInfos
     */
    private void generatePMTSection(SIModel siOut, List<ProgramInfo> outputProgramInfos) {
        for (ProgramInfo outputProgramInfo : outputProgramInfos) {
            // A status of 0 skips the program, and any other value is treated as having a PMT.
            int isPmt = outputProgramInfo.getPmtStatus();
            // 0 表示该节目没有PMT
            if (isPmt == 0) {
                continue;
            }
            PmtSection pmtSection = outputProgramInfo.getPmtSection();
            if (pmtSection != null) {
                // Cloned so the output model does not share PMT objects with the ProgramInfo; a
                // null clone is skipped.
                pmtSection = (PmtSection) pmtSection.clone();
                if(pmtSection != null) {
                    siOut.addPmtSection(pmtSection);
                }
            }
        }
    }

    /**
     * @description 生成SDT表
     * @param siOut
     * @param outputProgramInfos
     */
    private void generateSDTSection(SIModel siOut, List<ProgramInfo> outputProgramInfos) {
        // 重建SDT
        SdtSection mergeSdtActualSection = siOut.getMergeSdtActualSection();
        // Every program's service, its own or a default one, first goes into the single merge
        // section. SDTMerger splits that section after the loop.
        for (ProgramInfo outputProgramInfo : outputProgramInfos) {
            SdtService sdtService = outputProgramInfo.getSdtService();
            if (sdtService != null) {
                mergeSdtActualSection.addSdt(sdtService);
            } else {
                // 创建默认的子表
                sdtService = new SdtService();
                sdtService.setServiceId(outputProgramInfo.getNewProgramNumber());
                // 4 = running
                sdtService.setRunningStatus(4);
                // 服务名称和提供者名称
                sdtService.addServiceDescriptor(outputProgramInfo);
                mergeSdtActualSection.addSdt(sdtService);
            }
        }
        // 对SDT进行分表
        SDTMerger.getInstance().splitSDTSection(siOut);
    }

    /**
     * @description 生成CAT表
     * @param siOut
     * @param muxOutputInfo
     */
    private void generateCATSection(SIModel siOut, MuxOutputInfo muxOutputInfo) {
        CatSection catSection = siOut.getCatSection();
        if (catSection == null) {
            return;
        }
        // The descriptors are appended to the CAT that initCATSection emptied, in the order
        // MuxOutputInfo supplies them.
        List<Descriptor> descriptors2CAT = muxOutputInfo.getDescriptors2CAT();
        catSection.addDescriptors(descriptors2CAT);
    }

    /**
     * @description 生成NIT表，目前为空
     */
    private void generateNITSection() {
        
    }
}
