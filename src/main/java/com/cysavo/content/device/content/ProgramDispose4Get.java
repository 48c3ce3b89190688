/*
 * Builds and reconciles program mapping data for a multiplexer: parsed PAT, PMT, SDT and CAT
 * tables from an SIModel become ProgramInfo objects carrying PIDs, CA, audio and subtitle details.
 * Each ProgramInfo pairs old and new values; a type of 1 fills the old fields together with the
 * channel, and 2 fills the new fields. Filter PN and PID mappings decoded from byte buffers tie a
 * new output value to a channel and an old value, and lookups by new value write those back into
 * output programs. The shared instance has no other fields, so all state lives in the caller's
 * lists, many of which are cleared and refilled in place.
 */
package com.cysavo.content.device.content;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.content.interfaces.ProgramDispose4GetIF;
import com.cysavo.content.device.service.tools.AgentServiceDispose;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.AudioInfo;
import com.cysavo.tsDispose.program.AudioLanguage;
import com.cysavo.tsDispose.program.DvbSubtitleInfo;
import com.cysavo.tsDispose.program.DvbSubtitleLanguage;
import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.EbuSubtitleInfo;
import com.cysavo.tsDispose.program.EbuSubtitleLanguage;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.CatSection;
import com.cysavo.tsDispose.table.Pat;
import com.cysavo.tsDispose.table.PatSection;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.PmtStream;
import com.cysavo.tsDispose.table.SdtSection;
import com.cysavo.tsDispose.table.SdtService;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.table.descriptor.ISO639LanguageDescriptor;
import com.cysavo.tsDispose.table.descriptor.ISO639LanguageInfo;
import com.cysavo.tsDispose.table.descriptor.ServiceDescriptor;
import com.cysavo.tsDispose.table.descriptor.Subtitles;
import com.cysavo.tsDispose.table.descriptor.SubtitlingDescriptor;
import com.cysavo.tsDispose.table.descriptor.TeletextDescriptor;
import com.cysavo.tsDispose.table.descriptor.Teletexts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProgramDispose4Get implements ProgramDispose4GetIF {
    /**
     * Created eagerly when the class loads; getInstance returns this same object every time, and
     * since the class declares no other fields, every call works only on the arguments it is
     * given.
     */
    private static final ProgramDispose4Get instance = new ProgramDispose4Get();

    public static ProgramDispose4Get getInstance() {
        return instance;
    }

    /**
     * Protected rather than private, so a subclass can be constructed and can override members
     * such as fillProgramChn.
     */
    protected ProgramDispose4Get() {

    }

    /**
     * Rebuilds programInfos from the SIModel. The list is emptied first. Then every PAT entry with
     * a non-zero program number gets one ProgramInfo, filled from the PAT, the matching PMT and
     * the matching SDT service, and appended in PAT order. Returns 1 when all entries are
     * processed, and -1 when the model or its PAT section is null or any step throws. A -1 caused
     * by an exception can leave the list holding the programs built before the failure.
     */
    @Override
    public int fillProgramInfos(int channel, SIModel siModel,
            List<ProgramInfo> programInfos, int type) {
        // 清除节目信息
        this.clearProgramInfos(programInfos);

        List<SdtService> sdtServices = null;
        try {
            // The list has already been cleared, so a null model or PAT returns -1 with an empty
            // programInfos.
            if (null == siModel) {
                return -1;
            }

            PatSection patSection = siModel.getPatSection();
            if (null == patSection) {
                return -1;
            }

            List<Pat> pats = patSection.getPats();
            // The merged SDT actual section may be absent. sdtServices then stays null, and
            // fillProgram4SDT skips the service lookup because it tests the section before
            // touching the list.
            SdtSection sdtSection = siModel.getMergeSdtActualSection();
            if (null != sdtSection) {
                sdtServices = sdtSection.getSdtServices();
            }

            for (Pat pat : pats) {
                int programNumber = pat.getProgramNumber();
                // Program number 0 is skipped and gets no ProgramInfo; for example, a PAT listing
                // 0, 1 and 2 yields two entries.
                if (programNumber == 0) {// 无效pn
                    continue;
                }

                ProgramInfo programInfo = new ProgramInfo();
                // The PAT step runs before the PMT step because, for type 1, fillProgram4PMT
                // copies programInfo's channel into descriptors, streams and PID mappings, and
                // that channel is set here.
                fillProgram4PAT(pat, programInfo, channel, type);

                // The same PMT list is searched for every program. fillProgram4PMT picks the
                // section whose program number (type 1) or new program number (type 2) equals the
                // PAT entry's.
                List<PmtSection> pmtSections = siModel.getAllPmtSections();
                fillProgram4PMT(pmtSections, pat, programInfo, type);

                fillProgram4SDT(sdtSection, pat, sdtServices, programInfo, type);
                programInfos.add(programInfo);
            }

            // 释放多余的空间
            if (programInfos instanceof ArrayList<?>) {
                ((ArrayList<?>) programInfos).trimToSize();
            }

            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().getLog(getClass()).error(e);
            return -1;
        }
    }

    /**
     * Copies every non-null CAT descriptor from the SIModel into descriptors2CAT as clones, in CAT
     * order, and returns PID mappings parsed from CA private data. Only type 1 prepares CA
     * descriptors for remapping: each gets the channel and a new CA PID equal to its old one, and
     * a CA system id of 0x0100 additionally has its private data read by analysisNegraPidInfo4CAT.
     * For other types, CA descriptors are copied unchanged and the returned list stays empty.
     */
    @Override
    public List<AgentPIDInfoMapping> fillDescriptors2CAT(int channel,
            List<Descriptor> descriptors2CAT, SIModel siModel, int type) {
        // The output list is cleared up front. With a null model, CAT section or descriptor list,
        // the method therefore leaves descriptors2CAT empty and returns an empty mapping list.
        descriptors2CAT.clear();

        List<AgentPIDInfoMapping> negraPidInfos = new ArrayList<AgentPIDInfoMapping>();
        if (null != siModel) {
            CatSection catSection = siModel.getCatSection();
            if (null != catSection) {
                List<Descriptor> descriptors = catSection.getDescriptors();
                if (null != descriptors) {
                    for (Descriptor descriptor : descriptors) {
                        if (null == descriptor) {
                            continue;
                        }

                        if (descriptor instanceof CADescriptor) {
                            CADescriptor caDescriptor = (CADescriptor) descriptor;
                            // The clone, not the SIModel's descriptor, receives the channel and
                            // new CA PID below, and the clone is what ends up in descriptors2CAT.
                            caDescriptor = (CADescriptor) caDescriptor.clone();

                            switch (type) {
                            case 1:
                                int caPid = caDescriptor.getCaPid();
                                caDescriptor.setChannel(channel);
                                // The new CA PID starts at the old value, so the pair is unmapped
                                // until something else changes it. addUsedPnsAndPids later reads
                                // both values as the old/new pair.
                                caDescriptor.setNewCaPid(caPid);

                                int caSystemId = caDescriptor.getCaSystemId();
                                switch (caSystemId) {
                                case 0x0100:
                                    analysisNegraPidInfo4CAT(negraPidInfos, caDescriptor,
                                            channel);
                                    break;

                                default:
                                    break;
                                }

                                break;

                            default:
                                break;
                            }

                            descriptors2CAT.add(caDescriptor);
                        } else {
                            // Non-CA descriptors are cloned as they are, with no channel or PID
                            // changes for any type.
                            descriptors2CAT.add((Descriptor) descriptor.clone());
                        }
                    }
                }
            }
        }

        // 释放多余的空间
        if (descriptors2CAT instanceof ArrayList<?>) {
            ((ArrayList<?>) descriptors2CAT).trimToSize();
        }

        return negraPidInfos;
    }

    /**
     * Variant without a buffer: it only empties the list, leaving no PN mappings.
     */
    @Override
    public void fillFilterPns(List<AgentPNInfoMapping> filterPnInfos) {
        filterPnInfos.clear();

        // 释放多余的空间
        if (filterPnInfos instanceof ArrayList<?>) {
            ((ArrayList<?>) filterPnInfos).trimToSize();
        }
    }

    /**
     * Decodes PN mappings from buffer after clearing the list. The converted int array is read as
     * consecutive 6-value records of channel, old PN and new PN, each being a low value plus a
     * high value times 256. Records with an old PN of 0, or of 0xFFFF and above, are dropped.
     * Trailing values fewer than six are ignored by the integer division.
     */
    @Override
    public void fillFilterPns(List<AgentPNInfoMapping> filterPnInfos,
            byte[] buffer) {
        filterPnInfos.clear();

        int[] pnContrast = DataTransform.getInstance().byteArrayToIntArray(
                buffer);

        int length = pnContrast.length;
        for (int i = 0; i < (length / 6); i++) {
            // Example: values 2, 0, 0x34, 0x12, 0x01, 0x00 decode to channel 2, old PN 0x1234
            // (4660) and new PN 1.
            int channel = pnContrast[6 * i] + pnContrast[6 * i + 1] * 256;
            int oldPn = pnContrast[6 * i + 2] + pnContrast[6 * i + 3] * 256;
            int newPn = pnContrast[6 * i + 4] + pnContrast[6 * i + 5] * 256;

            // A record such as channel 3 with old PN 0 is skipped, so no mapping carries old PN 0
            // or 0xFFFF. The new PN is not checked.
            if (0 != oldPn && oldPn < 0xFFFF) {
                AgentPNInfoMapping pnInfo = new AgentPNInfoMapping();
                pnInfo.setChannel(channel);
                pnInfo.setOldPn(oldPn);
                pnInfo.setNewPn(newPn);
                filterPnInfos.add(pnInfo);
                pnInfo = null;
            }
        }

        pnContrast = null;

        // 释放多余的空间
        if (filterPnInfos instanceof ArrayList<?>) {
            ((ArrayList<?>) filterPnInfos).trimToSize();
        }
    }

    /**
     * Variant without a buffer: it only empties filterPidInfos.
     */
    @Override
    public void fillFilterPids(List<AgentPIDInfoMapping> filterPidInfos) {
        filterPidInfos.clear();
    }

    /**
     * Decodes PID mappings the same way as the PN variant: six values per record give channel, old
     * PID and new PID as a low value plus a high value times 256. Old PIDs of 0 or of 0xFFFF and
     * up are skipped, and a trailing partial record is ignored. setType is not called here;
     * getOldPidFromFilter and handleFilterPidType set types later.
     */
    @Override
    public void fillFilterPids(List<AgentPIDInfoMapping> filterPidInfos,
            byte[] buffer) {
        filterPidInfos.clear();

        int[] pidContrast = DataTransform.getInstance().byteArrayToIntArray(
                buffer);

        int length = pidContrast.length;
        for (int i = 0; i < (length / 6); i++) {
            int channel = pidContrast[6 * i] + pidContrast[6 * i + 1] * 256;
            int oldPid = pidContrast[6 * i + 2] + pidContrast[6 * i + 3] * 256;
            int newPid = pidContrast[6 * i + 4] + pidContrast[6 * i + 5] * 256;

            if (0 != oldPid && oldPid < 0xFFFF) {
                AgentPIDInfoMapping pidInfo = new AgentPIDInfoMapping();
                pidInfo.setChannel(channel);
                pidInfo.setOldPid(oldPid);
                pidInfo.setNewPid(newPid);
                filterPidInfos.add(pidInfo);
                pidInfo = null;
            }
        }
        pidContrast = null;

        // 释放多余的空间
        if (filterPidInfos instanceof ArrayList<?>) {
            ((ArrayList<?>) filterPidInfos).trimToSize();
        }
    }

    /**
     * Decodes PID mappings from 8-value records: channel, old PID, new PID and type. Each is 16
     * bits taken low value first, with every value masked to its low 8 bits. Unlike
     * fillFilterPids, the type comes from the buffer. The same old-PID test drops 0 and 0xFFFF and
     * up.
     */
    public void fillFilterPidInfos41400PM(
            List<AgentPIDInfoMapping> filterPidInfos, byte[] buffer) {
        filterPidInfos.clear();

        int[] pidContrast = DataTransform.getInstance().byteArrayToIntArray(
                buffer);

        int channel = 0;
        int oldPid = 0;
        int newPid = 0;
        int type = 0;

        int length = pidContrast.length;
        try {
            // Example: record 1, 0, 0x00, 0x01, 0x10, 0x01, 0x66, 0x00 gives channel 1, old PID
            // 0x100 (256), new PID 0x110 (272) and type 0x66 (102). The index advances by 8 only
            // after all reads, so a trailing partial record reads past the array. That exception
            // is caught and printed; mappings already added stay in the list and are still
            // trimmed.
            for (int i = 0; i < length;) {
                channel = ((pidContrast[i + 1] & 0xFF) << 8)
                        | (pidContrast[i + 0] & 0xFF);
                oldPid = ((pidContrast[i + 3] & 0xFF) << 8)
                        | (pidContrast[i + 2] & 0xFF);
                newPid = ((pidContrast[i + 5] & 0xFF) << 8)
                        | (pidContrast[i + 4] & 0xFF);
                type = ((pidContrast[i + 7] & 0xFF) << 8)
                        | (pidContrast[i + 6] & 0xFF);
                i = i + 8;

                if (0 != oldPid && oldPid < 0xFFFF) {
                    AgentPIDInfoMapping pidInfo = new AgentPIDInfoMapping();
                    pidInfo.setChannel(channel);
                    pidInfo.setOldPid(oldPid);
                    pidInfo.setNewPid(newPid);
                    pidInfo.setType(type);
                    filterPidInfos.add(pidInfo);
                    pidInfo = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        pidContrast = null;

        // 释放多余的空间
        if (filterPidInfos instanceof ArrayList<?>) {
            ((ArrayList<?>) filterPidInfos).trimToSize();
        }
    }

    /**
     * Handles each output program whose PMT status is 0 and whose channel is known. When its
     * program number is unchanged, its PIDs are filled from the input program: that program is
     * found by channel and old program number, and copyInProgramToOut copies its old PCR, ES and
     * ECM PIDs over as the new ones. Programs with status other than 0, channel -1 or a changed
     * number are left as they are.
     */
    public void handlePMTMappingInfo(List<ProgramInfo> outputProgramInfos,
            List<MuxInputInfo> muxInputInfos) {
        for (ProgramInfo outputProgramInfo : outputProgramInfos) {
            int pmtStatus = outputProgramInfo.getPmtStatus();
            if (pmtStatus != 0) {
                continue;
            }

            int channel = outputProgramInfo.getChannel();
            int oldPn = -1;
            int newPn = -1;

            if (channel == -1) {
                continue;
            }

            oldPn = outputProgramInfo.getOldProgramNumber();
            newPn = outputProgramInfo.getNewProgramNumber();

            if (oldPn == newPn) {
                ProgramInfo inputProgramInfo = searchByInProgramInfos(channel,
                        oldPn, muxInputInfos);
                // copyInProgramToOut returns at once when searchByInProgramInfos finds nothing, so
                // an input program missing from muxInputInfos leaves the output untouched.
                copyInProgramToOut(inputProgramInfo, outputProgramInfo);
            }
        }
    }

    /**
     * Resolves each output program's channel and old program number from filterPnInfos by matching
     * its new program number, taking the first mapping in list order. Example: an output program
     * with new PN 5 and a mapping of channel 2, old 101, new 5 ends with channel 2 and old PN 101.
     * With no match, the channel becomes -1 and the old PN is left unchanged; handlePMTMappingInfo
     * and addUsedPnsAndPids skip channel -1.
     */
    @Override
    public void getOldPnFromFilter(List<ProgramInfo> outputProgramInfos,
            List<AgentPNInfoMapping> filterPnInfos) {
        for (ProgramInfo outputProgramInfo : outputProgramInfos) {
            int channel = -1;
            int oldPn = -1;
            int newPn = -1;
            boolean unknownChannel = false;
            unknownChannel = true;

            newPn = outputProgramInfo.getNewProgramNumber();
            for (AgentPNInfoMapping pnInfo : filterPnInfos) {
                int filterChannel = pnInfo.getChannel();
                int filterOldPn = pnInfo.getOldPn();
                int filterNewPn = pnInfo.getNewPn();
                if (newPn == filterNewPn) {
                    channel = filterChannel;
                    oldPn = filterOldPn;
                    unknownChannel = false;
                    break;
                }
            }

            if (unknownChannel) {
                channel = -1;
                outputProgramInfo.setChannel(channel);
            } else {
                outputProgramInfo.setChannel(channel);
                outputProgramInfo.setOldProgramNumber(oldPn);
            }
        }
    }

    /**
     * Fills the old PIDs and channels of an output multiplex from filterPidInfos by looking up
     * each new PID. It also writes a type back into each matched mapping: 102 for a PCR match, the
     * stream's elementary PID type for an ES match, 103 for an ECM match and 104 for a CAT CA
     * match. Lookups match on new PID alone and take the first hit. Types still -1 at the end
     * become 0. The mux output, its program info and its CAT descriptor list must be non-null.
     */
    @Override
    public void getOldPidFromFilter(MuxOutputInfo muxOutputInfo,
            List<AgentPIDInfoMapping> filterPidInfos) {
        MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo
                .getMuxOutChnProgramInfo();
        List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo
                .getOutputProgramInfos();

        for (ProgramInfo outputProgramInfo : outputProgramInfos) {
            int newPcrPid = outputProgramInfo.getNewPcrPid();
            // 8191: 空包PID
            int oldPcrPid = 8191;
            // Without a matching mapping, the old PCR PID stays 8191, the code's null-packet
            // value. getOldPidFromInProgramInfos treats that value as unresolved and then takes
            // the PCR PID from the input program. A match both supplies the old PID and tags the
            // mapping as a PCR.
            AgentPIDInfoMapping filterPidInfo = getFilterPidInfoBy(newPcrPid,
                    filterPidInfos);
            if (null != filterPidInfo) {
                oldPcrPid = filterPidInfo.getOldPid();
                // PCR 类型
                filterPidInfo.setType(102);
            } else if (newPcrPid >= 8191) {
                oldPcrPid = 8191;
            }
            outputProgramInfo.setOldPcrPid(oldPcrPid);

            List<ElementaryPidMapping> elementaryPidInfos = outputProgramInfo
                    .getElementaryPidInfos();
            if (null != elementaryPidInfos) {
                for (ElementaryPidMapping elementaryPidInfo : elementaryPidInfos) {
                    int newElementaryPid = elementaryPidInfo
                            .getNewElementaryPid();
                    filterPidInfo = getFilterPidInfoBy(newElementaryPid,
                            filterPidInfos);
                    // An ES match also gives the stream its input channel. A stream whose new PID
                    // has no mapping keeps its current channel and old PID.
                    if (null != filterPidInfo) {
                        int inChannel = filterPidInfo.getChannel();
                        int oldFilterPid = filterPidInfo.getOldPid();
                        filterPidInfo.setType(elementaryPidInfo
                                .getElementaryPidType());

                        elementaryPidInfo.setChannel(inChannel);
                        elementaryPidInfo.setOldElementaryPid(oldFilterPid);
                    }
                }

                elementaryPidInfos = null;
            }

            List<ECMPIDMapping> ecmPidInfos = outputProgramInfo
                    .getEcmPidInfos();
            if (null != ecmPidInfos) {
                for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
                    int newEcmPid = ecmPidInfo.getNewEcmPid();
                    filterPidInfo = getFilterPidInfoBy(newEcmPid,
                            filterPidInfos);
                    // ECM mappings receive the channel and old PID the same way. When a PCR, an ES
                    // and an ECM share a new PID, every lookup returns the same first mapping, so
                    // the last assignment decides its type.
                    if (null != filterPidInfo) {
                        int inChannel = filterPidInfo.getChannel();
                        int oldFilterPid = filterPidInfo.getOldPid();

                        ecmPidInfo.setChannel(inChannel);
                        ecmPidInfo.setOldEcmPid(oldFilterPid);
                        // ECM 类型
                        filterPidInfo.setType(103);
                    }
                }

                ecmPidInfos = null;
            }
        }

        List<Descriptor> descriptors2CAT = muxOutputInfo.getDescriptors2CAT();
        // CA descriptors in the output CAT get their channel, and an old CA PID written into
        // caPid, from the mapping found by new CA PID. Non-CA descriptors are ignored.
        for (Descriptor descriptor2CAT : descriptors2CAT) {
            if (descriptor2CAT instanceof CADescriptor) {
                CADescriptor caDescriptor = (CADescriptor) descriptor2CAT;
                int newCaPid = caDescriptor.getNewCaPid();
                AgentPIDInfoMapping filterPidInfo = getFilterPidInfoBy(
                        newCaPid, filterPidInfos);
                if (null != filterPidInfo) {
                    int filterChannel = filterPidInfo.getChannel();
                    int oldFilterPid = filterPidInfo.getOldPid();

                    caDescriptor.setChannel(filterChannel);
                    caDescriptor.setCaPid(oldFilterPid);
                    // EMM 类型
                    filterPidInfo.setType(104);
                }
            }
        }

        // 解决类型暂未知的Pid
        handleFilterPidType(filterPidInfos);
    }

    /**
     * Runs after all matching, so the types assigned above are not overwritten. Any mapping whose
     * type is still -1 becomes 0; other values stay.
     */
    private void handleFilterPidType(List<AgentPIDInfoMapping> filterPidInfos) {
        for (AgentPIDInfoMapping filterPidInfo : filterPidInfos) {
            int type = filterPidInfo.getType();
            if (type == -1) {
                filterPidInfo.setType(0);
            }
        }
    }

    /**
     * Copies the old PMT PID, and where needed the old PCR PID, from the input program that
     * matches each output program's channel and old program number. The input is found through
     * AgentServiceDispose by channel, and within it the first program with the same old number is
     * used. An output program with no such input keeps its values. The method reads channel and
     * old program number, so these must already be set, as getOldPnFromFilter does.
     */
    @Override
    public void getOldPidFromInProgramInfos(
            List<ProgramInfo> outputProgramInfos,
            List<MuxInputInfo> muxInputInfos) {
        for (ProgramInfo outputProgramInfo : outputProgramInfos) {
            int outChannel = outputProgramInfo.getChannel();
            int outOldPn = outputProgramInfo.getOldProgramNumber();
            MuxInputInfo muxInputInfo = AgentServiceDispose.getInstance()
                    .getMuxInputInfoBy(muxInputInfos, outChannel);
            if (null != muxInputInfo) {
                List<ProgramInfo> inputProgramInfos = muxInputInfo
                        .getInputProgramInfos();

                for (ProgramInfo inputProgramInfo : inputProgramInfos) {
                    int inOldPn = inputProgramInfo.getOldProgramNumber();

                    if (outOldPn == inOldPn) {
                        int inOldPmtPid = inputProgramInfo.getOldPmtPid();
                        outputProgramInfo.setOldPmtPid(inOldPmtPid);

                        int outOldPcrPid = outputProgramInfo.getOldPcrPid();
                        // 8191 is the value getOldPidFromFilter leaves when no filter mapping
                        // matched the PCR, so only then is the input program's PCR PID used; a PCR
                        // found in the filter is kept.
                        if (outOldPcrPid == 8191) {
                            int inOldPcrPid = inputProgramInfo.getOldPcrPid();
                            outputProgramInfo.setOldPcrPid(inOldPcrPid);
                        }
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * Rebuilds the used PN and used PID lists from an output multiplex. Every output program with
     * a known channel contributes its old/new program number. Programs with PMT status 1 also
     * contribute their PMT, PCR, ES and ECM PIDs. Every CA descriptor in the output CAT with a
     * non-negative channel contributes its CA PID. Both lists are de-duplicated by new value only,
     * so the first entry seen for a new PN or PID wins, in program order and then CAT order.
     */
    @Override
    public void addUsedPnsAndPids(MuxOutputInfo muxOutputInfo,
            List<AgentPNInfoMapping> usedPnInfos,
            List<AgentPIDInfoMapping> usedPidInfos) {
        usedPnInfos.clear();
        usedPidInfos.clear();

        int channel = -1;
        int oldPn = -1;
        int newPn = -1;
        int oldPmtPid = -1;
        int newPmtPid = -1;
        int oldPcrPid = -1;
        int newPcrPid = -1;
        int oldCaPid = -1;
        int newCaPid = -1;
        int oldElementaryPid = -1;
        int newElementaryPid = -1;
        int oldEcmPid = -1;
        int newEcmPid = -1;
        boolean exist = false;
        int pmtStatus = -1;

        List<ProgramInfo> outputProgramInfos = null;

        // 获取online的程序信息
        MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo
                .getMuxOutChnProgramInfo();
        outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
        for (ProgramInfo outputProgramInfo : outputProgramInfos) {
            channel = outputProgramInfo.getChannel();
            if (channel == -1) {
                continue;
            }

            oldPn = outputProgramInfo.getOldProgramNumber();
            newPn = outputProgramInfo.getNewProgramNumber();

            // Example: two programs mapped to new PN 10 from channels 1 and 2 produce one entry,
            // for channel 1, because isInUsedPns finds the second.
            exist = isInUsedPns(newPn, usedPnInfos);
            if (!exist) {
                addToUsedPns(channel, oldPn, newPn, usedPnInfos);
            }

            pmtStatus = outputProgramInfo.getPmtStatus();
            // A program whose PMT status is not 1 adds only its program number, never any PIDs.
            if (pmtStatus != 1) {
                continue;
            }

            // pmt mapping
            oldPmtPid = outputProgramInfo.getOldPmtPid();
            newPmtPid = outputProgramInfo.getNewPmtPid();
            // PMT, PCR, ES and ECM PIDs share one list, so a PCR whose new PID equals the PMT's is
            // not added a second time.
            exist = isInUsedPids(newPmtPid, usedPidInfos);
            if (!exist) {
                addToUsedPids(channel, oldPmtPid, newPmtPid, usedPidInfos);
            }

            oldPcrPid = outputProgramInfo.getOldPcrPid();
            newPcrPid = outputProgramInfo.getNewPcrPid();
            exist = isInUsedPids(newPcrPid, usedPidInfos);
            if (!exist) {
                addToUsedPids(channel, oldPcrPid, newPcrPid, usedPidInfos);
            }

            // es pids
            List<ElementaryPidMapping> elementaryPidInfos = outputProgramInfo
                    .getElementaryPidInfos();
            if (null != elementaryPidInfos) {
                for (ElementaryPidMapping elementaryPidInfo : elementaryPidInfos) {
                    // ES and ECM entries use the channel stored in their own mapping, which
                    // getOldPidFromFilter may have set from a filter. The shared channel variable
                    // is overwritten here and reassigned at the next program.
                    channel = elementaryPidInfo.getChannel();
                    oldElementaryPid = elementaryPidInfo.getOldElementaryPid();
                    newElementaryPid = elementaryPidInfo.getNewElementaryPid();

                    exist = isInUsedPids(newElementaryPid, usedPidInfos);
                    if (!exist) {
                        addToUsedPids(channel, oldElementaryPid,
                                newElementaryPid, usedPidInfos);
                    }

                    elementaryPidInfo = null;
                }

                elementaryPidInfos = null;
            }

            // ecm pids
            List<ECMPIDMapping> ecmPidInfos = outputProgramInfo
                    .getEcmPidInfos();
            if (null != ecmPidInfos) {
                for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
                    channel = ecmPidInfo.getChannel();
                    oldEcmPid = ecmPidInfo.getOldEcmPid();
                    newEcmPid = ecmPidInfo.getNewEcmPid();

                    exist = isInUsedPids(newEcmPid, usedPidInfos);
                    if (!exist) {
                        addToUsedPids(channel, oldEcmPid, newEcmPid,
                                usedPidInfos);
                    }

                    ecmPidInfo = null;
                }

                ecmPidInfos = null;
            }
        }

        List<Descriptor> descriptors2CAT = muxOutputInfo.getDescriptors2CAT();
        // emm pid
        for (Descriptor descriptor2CAT : descriptors2CAT) {
            if (descriptor2CAT instanceof CADescriptor) {
                CADescriptor caDescriptor = (CADescriptor) descriptor2CAT;

                channel = caDescriptor.getChannel();
                // CA descriptors with a negative channel contribute nothing. The old CA PID is
                // read from getCaPid, the value that getOldPidFromFilter overwrites with the
                // filter's old PID.
                if (channel < 0) {
                    continue;
                }

                oldCaPid = caDescriptor.getCaPid();
                newCaPid = caDescriptor.getNewCaPid();

                exist = isInUsedPids(newCaPid, usedPidInfos);
                if (!exist) {
                    addToUsedPids(channel, oldCaPid, newCaPid, usedPidInfos);
                }
            }
        }

        // 释放多余的空间
        if (usedPnInfos instanceof ArrayList<?>) {
            ((ArrayList<?>) usedPnInfos).trimToSize();
        }
        // 释放多余的空间
        if (usedPidInfos instanceof ArrayList<?>) {
            ((ArrayList<?>) usedPidInfos).trimToSize();
        }
    }

    /**
     * Replaces programInfos with the input programs of every MuxInputInfo whose channel equals
     * source. If several inputs share that channel, their programs are appended in list order. The
     * added ProgramInfo objects are the same ones the inputs hold, so changes made through this
     * list show up there too.
     */
    @Override
    public void fillSpecifyInChnProgramInfos(int source,
            List<MuxInputInfo> muxInputInfos, List<ProgramInfo> programInfos) {
        programInfos.clear();
        for (MuxInputInfo muxInputInfo : muxInputInfos) {
            int channel = muxInputInfo.getChannel();
            if (channel == source) {
                List<ProgramInfo> inputProgramInfos = muxInputInfo
                        .getInputProgramInfos();
                programInfos.addAll(inputProgramInfos);
            }
        }

        if (programInfos instanceof ArrayList<?>) {
            ((ArrayList<?>) programInfos).trimToSize();
        }
    }

    /**
     * For types 1 and 2, returns the transport stream id from the SIModel's PAT section, falling
     * back to 1 when the model or PAT is missing. Any other type always gives 1.
     */
    @Override
    public int getMuxTsId(SIModel siModel, int type) {
        int tsId = 1;

        switch (type) {
        case 1:
        case 2:
            if (null == siModel) {
                tsId = 1;
                break;
            }

            PatSection patSection = siModel.getPatSection();
            if (null == patSection) {
                tsId = 1;
                break;
            }
            tsId = patSection.getTransportStreamId();
            break;

        default:
            break;
        }

        return tsId;
    }

    /**
     * Same pattern as getMuxTsId, but reads the original network id from the merged SDT actual
     * section. Types 1 and 2 use it when present; every other case gives 1.
     */
    @Override
    public int getMuxOriginalNetworkId(SIModel siModel, int type) {
        int originalNetworkId = 1;

        switch (type) {
        case 1:
        case 2:
            if (null == siModel) {
                originalNetworkId = 1;
                break;
            }

            SdtSection sdtSection = siModel.getMergeSdtActualSection();
            if (null == sdtSection) {
                originalNetworkId = 1;
                break;
            }

            originalNetworkId = sdtSection.getOriginalNetworkId();
            break;

        default:
            break;
        }

        return originalNetworkId;
    }

    /**
     * For each output program that holds a PMT section, copies the program's channel into the
     * section before letting the section fill its old values from the program. This puts the
     * channel in place before the section's own fill runs. Programs without a section are skipped.
     */
    @Override
    public void fillOldValue4PmtTable(List<ProgramInfo> outputProgramInfos) {
        for (ProgramInfo outputProgramInfo : outputProgramInfos) {
            PmtSection pmtSection = outputProgramInfo.getPmtSection();
            if (null != pmtSection) {
                int channel = outputProgramInfo.getChannel();
                pmtSection.setChannel(channel);
                pmtSection.fillOldValue4PmtTable(outputProgramInfo);
                pmtSection = null;
            }
            outputProgramInfo = null;
        }
    }

    @Override
    public void fillEncoderServiceName(String serviceName,
            List<ProgramInfo> programInfos) {
    }

    /**
     * Empties the list and shrinks an ArrayList's backing array. fillProgramInfos calls it so that
     * every rebuild starts from an empty list.
     */
    public void clearProgramInfos(List<ProgramInfo> programInfos) {
        programInfos.clear();

        // 释放多余的空间
        if (programInfos instanceof ArrayList<?>) {
            ((ArrayList<?>) programInfos).trimToSize();
        }
    }

    /**
     * Sets the program's channel only for type 1; any other type leaves the channel as it was.
     */
    protected void fillProgramChn(int channel, ProgramInfo programInfo, int type) {
        switch (type) {
        case 1:
            programInfo.setChannel(channel);
            break;

        default:
            break;
        }
    }

    /**
     * Copies the PAT entry into the program. Type 1 sets the channel from source together with the
     * old program number and old PMT PID. Type 2 sets the new program number and new PMT PID and
     * leaves the channel alone. Other types change nothing.
     */
    public void fillProgram4PAT(Pat pat, ProgramInfo programInfo, int source,
            int type) {
        int programNumber = pat.getProgramNumber();
        int pmtPid = pat.getPmtPid();

        switch (type) {
        case 1:
            programInfo.setChannel(source);
            programInfo.setOldProgramNumber(programNumber);
            programInfo.setOldPmtPid(pmtPid);
            break;

        case 2:
            programInfo.setNewProgramNumber(programNumber);
            programInfo.setNewPmtPid(pmtPid);
            break;

        default:
            break;
        }
    }

    /**
     * Finds the SDT service whose service id equals the PAT program number and stores a clone of
     * it on the program. Service type, name and provider name are copied from that service's first
     * ServiceDescriptor. With a null section nothing is done; with a section, sdtServices must be
     * non-null because the loop starts outside the try. An exception for one service is logged,
     * and the loop moves to the next.
     */
    public void fillProgram4SDT(SdtSection sdtSection, Pat pat,
            List<SdtService> sdtServices, ProgramInfo programInfo, int type) {
        if (null != sdtSection) {
            for (SdtService sdtService : sdtServices) {
                int pn = -1;
                int serviceId = -1;

                try {
                    pn = pat.getProgramNumber();
                    if (null == sdtService) {
                        continue;
                    }

                    serviceId = sdtService.getServiceId();
                    if (pn != serviceId) {
                        continue;
                    }

                    if (null != sdtService) {
                        SdtService tmpSdtService = (SdtService) sdtService
                                .clone();
                        programInfo.setSdtService(tmpSdtService);

                        List<Descriptor> descriptors = sdtService
                                .getDescriptors();
                        // A matched service without descriptors keeps its clone but skips the
                        // break below, so a later service with the same id can still replace it.
                        if (null == descriptors) {
                            continue;
                        }

                        for (Descriptor descriptor : descriptors) {
                            if (descriptor instanceof ServiceDescriptor) {
                                ServiceDescriptor serviceDescriptor = (ServiceDescriptor) descriptor;
                                int serviceType = serviceDescriptor
                                        .getServiceType();

                                String serviceName = serviceDescriptor
                                        .getServiceName();
                                String serviceProviderName = serviceDescriptor
                                        .getServiceProviderName();

                                programInfo.setServiceType(serviceType);
                                programInfo.setServiceName(serviceName);
                                programInfo
                                        .setServiceProviderName(serviceProviderName);
                                // Only the first ServiceDescriptor counts. A matched service
                                // lacking one leaves the program's service type and names unset,
                                // and the search still stops at it.
                                break;
                            }
                        }
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogManager.getInstance().getLog(getClass()).error(e);
                }
            }
        }
    }

    /**
     * Picks the first non-null section whose program number matches the PAT entry and copies it
     * into the program. The program gets a clone, PMT status 1, version and PCR PID, an ECM
     * mapping per CA descriptor at program and stream level, an ES mapping per stream, and audio
     * and subtitle entries. Type 1 fills old values and stamps the program's channel; type 2 fills
     * new values. If a compared section does not match, or the list is null or empty, the status
     * is 0.
     */
    public void fillProgram4PMT(List<PmtSection> pmtSections, Pat pat,
            ProgramInfo programInfo, int type) {
        if (null != pmtSections) {
            int length = pmtSections.size();
            if (0 == length) {
                programInfo.setPmtStatus(0);
                return;
            }

            for (PmtSection pmtSection : pmtSections) {

                if (null == pmtSection) {
                    continue;
                }

                try {
                    int pn1 = -1;
                    int pn2 = -1;
                    // For type 1, the PAT number is compared with the section's program number;
                    // for type 2, with its new program number. Any other type leaves both at -1,
                    // which are equal, so the first non-null section is taken.
                    switch (type) {
                    case 1:
                        pn1 = pat.getProgramNumber();
                        pn2 = pmtSection.getProgramNumber();
                        break;

                    case 2:
                        pn1 = pat.getProgramNumber();
                        pn2 = pmtSection.getNewProgramNumber();
                        break;

                    default:
                        break;
                    }
                    // Each mismatch sets status 0 before moving on, so status 1 survives only from
                    // the match that returns below.
                    if (pn1 != pn2) {
                        programInfo.setPmtStatus(0);
                        continue;
                    }

                    // The program keeps a clone. The scramble tag starts at 0, so only CA
                    // descriptors found below turn it to 1.
                    pmtSection = (PmtSection) pmtSection.clone();
                    programInfo.setPmtSection(pmtSection);
                    programInfo.setPmtStatus(1);
                    programInfo.setScrambleTag(0);

                    int pmtVersionNumber = pmtSection.getVersionNumber();
                    int pcrPid = pmtSection.getPcrPid();
                    switch (type) {
                    case 1:
                        programInfo.setOldPmtVersionNumber(pmtVersionNumber);
                        programInfo.setOldPcrPid(pcrPid);
                        break;

                    case 2:
                        programInfo.setNewPmtVersionNumber(pmtVersionNumber);
                        programInfo.setNewPcrPid(pcrPid);
                        break;

                    default:
                        break;
                    }

                    List<Descriptor> programDescriptors = pmtSection
                            .getProgramDescriptors();
                    // Program-level CA descriptors each add one ECM mapping. Stream-level ones are
                    // appended to the same list further down, so program-level entries come first.
                    List<ECMPIDMapping> ecmPidInfos = new ArrayList<ECMPIDMapping>();
                    if (null != programDescriptors) {
                        for (Descriptor programDescriptor : programDescriptors) {
                            if (null == programDescriptor) {
                                continue;
                            }

                            switch (type) {
                            case 1:
                                programDescriptor.setChannel(programInfo
                                        .getChannel());
                                break;

                            default:
                                break;
                            }

                            if (programDescriptor instanceof CADescriptor) {
                                CADescriptor caDescriptor = (CADescriptor) programDescriptor;

                                if (programInfo.getScrambleTag() != 1) {
                                    programInfo.setScrambleTag(1);
                                }

                                ECMPIDMapping ecmPidInfo = new ECMPIDMapping();
                                int ecmPid = -1;
                                switch (type) {
                                case 1:
                                    ecmPid = caDescriptor.getCaPid();
                                    ecmPidInfo.setChannel(programInfo
                                            .getChannel());
                                    ecmPidInfo.setOldEcmPid(ecmPid);
                                    break;

                                case 2:
                                    ecmPid = caDescriptor.getNewCaPid();
                                    ecmPidInfo.setNewEcmPid(ecmPid);
                                    break;

                                default:
                                    break;
                                }
                                ecmPidInfos.add(ecmPidInfo);

                                // A CA system id of 0x2600 sets the program's bissTag to 1. 0x0100
                                // leaves everything as it is for both types, and other ids do
                                // nothing.
                                int caSystemId = caDescriptor.getCaSystemId();
                                switch (caSystemId) {
                                case 0x0100:
                                    switch (type) {
                                    case 1:
                                        break;

                                    case 2:
                                        break;

                                    default:
                                        break;
                                    }
                                    break;

                                case 0x2600:
                                    programInfo.setBissTag(1);
                                    break;

                                default:
                                    break;
                                }
                            }
                        }
                        programDescriptors = null;
                    }

                    List<PmtStream> pmtStreams = pmtSection.getPmtStreams();
                    List<ElementaryPidMapping> elementaryPidInfos = new ArrayList<ElementaryPidMapping>();
                    List<AudioInfo> audioInfos = new ArrayList<AudioInfo>();

                    if (null != pmtStreams) {
                        for (PmtStream pmtStream : pmtStreams) {
                            if (null == pmtStream) {
                                continue;
                            }

                            switch (type) {
                            case 1:
                                pmtStream.setChannel(programInfo.getChannel());
                                break;

                            default:
                                break;
                            }

                            // Every non-null stream yields one ES mapping with its stream type.
                            // The mapping is added before the helpers run, so it is kept even when
                            // a helper throws; its elementary PID type then stays as the mapping
                            // was constructed.
                            ElementaryPidMapping elementaryPidInfo = new ElementaryPidMapping();
                            int streamType = pmtStream.getStreamType();
                            elementaryPidInfo.setStreamType(streamType);

                            int elementaryPid = -1;
                            switch (type) {
                            case 1:
                                elementaryPid = pmtStream.getElementaryPid();
                                elementaryPidInfo.setChannel(programInfo
                                        .getChannel());
                                elementaryPidInfo
                                        .setOldElementaryPid(elementaryPid);
                                break;

                            case 2:
                                elementaryPid = pmtStream
                                        .getNewElementaryPid();
                                elementaryPidInfo
                                        .setNewElementaryPid(elementaryPid);
                                break;

                            default:
                                break;
                            }
                            elementaryPidInfos.add(elementaryPidInfo);

                            // The three helpers share one try block. An exception in the subtitle
                            // helper skips audio and PID-type handling for that stream only, and
                            // the stream's ES mapping gets no type.
                            try {
                                fillDvbAndEbuSubtitleInPmt(programInfo,
                                        pmtStream, elementaryPid);
                                fillAudioInfoInPmt(programInfo, pmtStream, type,
                                        audioInfos);
                                fillElementaryPidType(pmtStream);
                                int elementaryPidType = pmtStream
                                        .getElementaryPidType();
                                elementaryPidInfo
                                        .setElementaryPidType(elementaryPidType);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            List<Descriptor> esDescriptors = pmtStream
                                    .getEsDescriptors();
                            // A stream without ES descriptors adds no ECM mapping, as the
                            // helpers above also treat a null list as empty.
                            if (null == esDescriptors) {
                                continue;
                            }
                            for (Descriptor esDescriptor : esDescriptors) {
                                if (null == esDescriptor) {
                                    continue;
                                }

                                // Stream-level CA descriptors set the scramble tag and add ECM
                                // mappings just like program-level ones, but only CA system id
                                // 0x2600 is checked here.
                                if (esDescriptor instanceof CADescriptor) {
                                    CADescriptor caDescriptor = (CADescriptor) esDescriptor;
                                    if (programInfo.getScrambleTag() != 1) {
                                        programInfo.setScrambleTag(1);
                                    }
                                    ECMPIDMapping ecmPidInfo = new ECMPIDMapping();

                                    int ecmPid = -1;
                                    switch (type) {
                                    case 1:
                                        ecmPid = caDescriptor.getCaPid();
                                        ecmPidInfo.setChannel(programInfo
                                                .getChannel());
                                        ecmPidInfo.setOldEcmPid(ecmPid);
                                        break;

                                    case 2:
                                        ecmPid = caDescriptor.getNewCaPid();
                                        ecmPidInfo.setNewEcmPid(ecmPid);
                                        break;

                                    default:
                                        break;
                                    }

                                    ecmPidInfos.add(ecmPidInfo);

                                    int caSyetemId = caDescriptor
                                            .getCaSystemId();
                                    switch (caSyetemId) {
                                    case 0x2600:
                                        programInfo.setBissTag(1);
                                        break;

                                    default:
                                        break;
                                    }
                                }
                            }
                            esDescriptors = null;
                        }
                        pmtStreams = null;
                    }

                    // 释放多余的空间
                    if (elementaryPidInfos instanceof ArrayList<?>) {
                        ((ArrayList<?>) elementaryPidInfos).trimToSize();
                    }
                    // 释放多余的空间
                    if (ecmPidInfos instanceof ArrayList<?>) {
                        ((ArrayList<?>) ecmPidInfos).trimToSize();
                    }
                    // 释放多余的空间
                    if (audioInfos instanceof ArrayList<?>) {
                        ((ArrayList<?>) audioInfos).trimToSize();
                    }

                    // All three lists replace the program's lists rather than being appended, so a
                    // repeated call discards earlier ES, ECM and audio entries. Subtitle entries
                    // are added directly to the program's own lists by the helper, so they
                    // accumulate instead.
                    programInfo.setElementaryPidInfos(elementaryPidInfos);
                    programInfo.setEcmPidInfos(ecmPidInfos);
                    programInfo.setAudioInfos(audioInfos);

                    // Returning here means the first matching section is the only one used, even
                    // if a later section carries the same program number.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    LogManager.getInstance().getLog(getClass()).error(e);
                }
            }
            pmtSections = null;
        } else {
            programInfo.setPmtStatus(0);
        }
    }

    /**
     * For output programs with PMT status 0, copies everything from the input program on the same
     * channel whose old program number equals the output's new one, setting new values equal to
     * old ones at every level. Outputs in other states, with no input on their channel or with no
     * matching input program are skipped. Afterwards, for the device types listed below, programs
     * on certain channels get their old PCR, ES and ECM PIDs from their new ones.
     */
    public void fillOutProgramInfosFromInProgramInfos(int deviceType,
            List<ProgramInfo> outputProgramInfos,
            List<MuxInputInfo> muxInputInfos) {
        int pmtStatus = -1;
        for (ProgramInfo outputProgramInfo : outputProgramInfos) {
            pmtStatus = outputProgramInfo.getPmtStatus();
            switch (pmtStatus) {
            case 0:
                int channel = outputProgramInfo.getChannel();
                MuxInputInfo muxInputInfo = AgentServiceDispose.getInstance()
                        .getMuxInputInfoBy(muxInputInfos, channel);
                if (null == muxInputInfo) {
                    continue;
                }
                int newPn = outputProgramInfo.getNewProgramNumber();

                List<ProgramInfo> inputProgramInfos = muxInputInfo
                        .getInputProgramInfos();
                for (ProgramInfo inputProgramInfo : inputProgramInfos) {
                    int oldPn = inputProgramInfo.getOldProgramNumber();
                    // Matching compares the input's old number with the output's new number; for
                    // example, output new PN 7 pairs with input old PN 7 on the same channel. Only
                    // the first such input is copied.
                    if (oldPn == newPn) {
                        outputProgramInfo.setOldPmtPid(inputProgramInfo
                                .getOldPmtPid());
                        outputProgramInfo.setNewPmtPid(inputProgramInfo
                                .getOldPmtPid());

                        outputProgramInfo.setOldPcrPid(inputProgramInfo
                                .getOldPcrPid());
                        outputProgramInfo.setNewPcrPid(inputProgramInfo
                                .getOldPcrPid());

                        outputProgramInfo.setOldPmtVersionNumber(inputProgramInfo
                                .getOldPmtVersionNumber());
                        outputProgramInfo.setNewPmtVersionNumber(inputProgramInfo
                                .getOldPmtVersionNumber());

                        outputProgramInfo.setScrambleTag(inputProgramInfo
                                .getScrambleTag());
                        outputProgramInfo.setBissTag(inputProgramInfo
                                .getBissTag());

                        List<ElementaryPidMapping> elementaryPidInfos = outputProgramInfo
                                .getElementaryPidInfos();
                        // The output's own ES, ECM, audio and subtitle lists are cleared and
                        // refilled in place, so they must already exist. Each copied ES or ECM
                        // element is a clone whose new PID is set to its old PID; for example, old
                        // PID 0x101 gives new PID 0x101.
                        elementaryPidInfos.clear();
                        List<ElementaryPidMapping> inElementaryPidInfos = inputProgramInfo
                                .getElementaryPidInfos();
                        for (ElementaryPidMapping inElementaryPidInfo : inElementaryPidInfos) {
                            int oldElementaryPid = inElementaryPidInfo
                                    .getOldElementaryPid();
                            inElementaryPidInfo = (ElementaryPidMapping) inElementaryPidInfo
                                    .clone();
                            inElementaryPidInfo
                                    .setNewElementaryPid(oldElementaryPid);
                            elementaryPidInfos.add(inElementaryPidInfo);
                        }
                        // 释放多余的空间
                        if (elementaryPidInfos instanceof ArrayList<?>) {
                            ((ArrayList<?>) elementaryPidInfos).trimToSize();
                        }

                        List<ECMPIDMapping> ecmPidInfos = outputProgramInfo
                                .getEcmPidInfos();
                        ecmPidInfos.clear();
                        List<ECMPIDMapping> inEcmPidInfos = inputProgramInfo
                                .getEcmPidInfos();
                        for (ECMPIDMapping inEcmPidInfo : inEcmPidInfos) {
                            int oldEcmPid = inEcmPidInfo.getOldEcmPid();
                            inEcmPidInfo = (ECMPIDMapping) inEcmPidInfo.clone();
                            inEcmPidInfo.setNewEcmPid(oldEcmPid);
                            ecmPidInfos.add(inEcmPidInfo);
                        }
                        // 释放多余的空间
                        if (ecmPidInfos instanceof ArrayList<?>) {
                            ((ArrayList<?>) ecmPidInfos).trimToSize();
                        }

                        List<AudioInfo> audioInfos = outputProgramInfo
                                .getAudioInfos();
                        audioInfos.clear();
                        List<AudioInfo> inAudioInfos = inputProgramInfo
                                .getAudioInfos();
                        for (AudioInfo audioInfo : inAudioInfos) {
                            audioInfo = (AudioInfo) audioInfo.clone();
                            audioInfos.add(audioInfo);
                        }

                        List<DvbSubtitleInfo> dvbSubtitleInfos = outputProgramInfo
                                .getDvbSubtitleInfos();
                        dvbSubtitleInfos.clear();
                        List<DvbSubtitleInfo> inDvbSubtitleInfos = inputProgramInfo
                                .getDvbSubtitleInfos();
                        for (DvbSubtitleInfo dvbSubtitleInfo : inDvbSubtitleInfos) {
                            dvbSubtitleInfo = (DvbSubtitleInfo) dvbSubtitleInfo
                                    .clone();
                            dvbSubtitleInfos.add(dvbSubtitleInfo);
                        }

                        List<EbuSubtitleInfo> ebuSubtitleInfos = outputProgramInfo
                                .getEbuSubtitleInfos();
                        ebuSubtitleInfos.clear();
                        List<EbuSubtitleInfo> inEbuSubtitleInfos = inputProgramInfo
                                .getEbuSubtitleInfos();
                        for (EbuSubtitleInfo ebuSubtitleInfo : inEbuSubtitleInfos) {
                            ebuSubtitleInfo = (EbuSubtitleInfo) ebuSubtitleInfo
                                    .clone();
                            ebuSubtitleInfos.add(ebuSubtitleInfo);
                        }

                        // The input's PMT section is cloned too. The clone gets flag 1, and new
                        // values equal to old ones at program, CA descriptor, stream and stream CA
                        // descriptor level. Its descriptor, stream and ES descriptor lists are
                        // looped over without null checks, so they must exist.
                        PmtSection pmtSection = inputProgramInfo
                                .getPmtSection();
                        if (null != pmtSection) {
                            pmtSection = (PmtSection) pmtSection.clone();
                            outputProgramInfo.setPmtSection(pmtSection);

                            pmtSection.setFlag(1);

                            int oldProgramNumber = pmtSection
                                    .getProgramNumber();
                            pmtSection.setNewProgramNumber(oldProgramNumber);

                            List<Descriptor> programDescriptors = pmtSection
                                    .getProgramDescriptors();
                            for (Descriptor programDescriptor : programDescriptors) {
                                if (programDescriptor instanceof CADescriptor) {
                                    CADescriptor caDescriptor = (CADescriptor) programDescriptor;

                                    int oldCaPid = caDescriptor.getCaPid();
                                    caDescriptor.setNewCaPid(oldCaPid);
                                }
                            }
                            programDescriptors = null;

                            List<PmtStream> pmtStreams = pmtSection
                                    .getPmtStreams();
                            for (PmtStream pmtStream : pmtStreams) {
                                int oldElementaryPid = pmtStream
                                        .getElementaryPid();
                                pmtStream.setNewElementaryPid(oldElementaryPid);

                                List<Descriptor> esDescriptors = pmtStream
                                        .getEsDescriptors();
                                for (Descriptor esDescriptor : esDescriptors) {
                                    if (esDescriptor instanceof CADescriptor) {
                                        CADescriptor caDescriptor = (CADescriptor) esDescriptor;

                                        int oldCaPid = caDescriptor.getCaPid();
                                        caDescriptor.setNewCaPid(oldCaPid);
                                    }
                                }
                            }
                        }

                        // The output then takes the input's PMT status; if that status is
                        // non-zero, later calls skip this program in the first pass.
                        outputProgramInfo.setPmtStatus(inputProgramInfo
                                .getPmtStatus());
                        break;
                    }
                }
                break;

            default:
                continue;
            }
        }

        // Channels 1 to 8 apply for device types 38005, 38006 and 38018; channels 1 to 4 for 28,
        // 38015 and 38016; none otherwise. Example: with device type 28, programs on channels 1 to
        // 4 get old values from new ones, and a program on channel 5 is untouched.
        List<Integer> filterChannels = new ArrayList<Integer>();
        switch (deviceType) {
        case 38005:
        case 38006:
        case 38018:
            for (int i = 1; i < 9; i++) {
                filterChannels.add(i);
            }
            break;

        case 28:
        case 38015:
        case 38016:
            for (int i = 1; i < 5; i++) {
                filterChannels.add(i);
            }
            break;

        default:
            break;
        }
        for (ProgramInfo outputProgramInfo : outputProgramInfos) {
            int channel = outputProgramInfo.getChannel();
            if (filterChannels.contains(channel)) {
                fillOldValue4EncodeOutProgramInfo(outputProgramInfo);
            }
        }
    }

    /**
     * Makes the program's old PCR, ES and ECM PIDs equal to its new ones and stamps the program's
     * channel on every ES and ECM mapping. Both lists are looped over without null checks, so they
     * must exist. Example: a new PCR PID of 0x200 becomes old PCR PID 0x200.
     */
    private void fillOldValue4EncodeOutProgramInfo(
            ProgramInfo outputProgramInfo) {
        int channel = outputProgramInfo.getChannel();

        int newPcrPid = outputProgramInfo.getNewPcrPid();
        outputProgramInfo.setOldPcrPid(newPcrPid);

        List<ElementaryPidMapping> elementaryPidInfos = outputProgramInfo
                .getElementaryPidInfos();
        for (ElementaryPidMapping elementaryPidInfo : elementaryPidInfos) {
            int newElementaryPid = elementaryPidInfo.getNewElementaryPid();
            elementaryPidInfo.setChannel(channel);
            elementaryPidInfo.setOldElementaryPid(newElementaryPid);
        }

        List<ECMPIDMapping> ecmPidInfos = outputProgramInfo.getEcmPidInfos();
        for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
            int newEcmPid = ecmPidInfo.getNewEcmPid();
            ecmPidInfo.setChannel(channel);
            ecmPidInfo.setOldEcmPid(newEcmPid);
        }
    }

    /**
     * Appends filter PID mappings for the PCR, ES and ECM PIDs of every output program whose
     * channel is in filterSources, and for every CA descriptor in the output CAT. A pair already
     * present by channel and old PID is skipped. Types are 102 for PCR, the ES mapping's own type,
     * 103 for ECM and 104 for CAT CA. Only the program's channel is checked against filterSources:
     * ES and ECM use their own mapping's channel, and CAT descriptors are not checked at all.
     */
    public void addFilterPidsFromOutProgramInfos(
            List<AgentPIDInfoMapping> filterPidInfos,
            MuxOutputInfo muxOutputInfo, List<Integer> filterSources) {
        int channel = -1;
        List<ProgramInfo> outputProgramInfos = muxOutputInfo
                .getMuxOutChnProgramInfo().getOutputProgramInfos();
        for (ProgramInfo outputProgramInfo : outputProgramInfos) {
            channel = outputProgramInfo.getChannel();
            boolean exist = isExistSource(channel, filterSources);
            if (!exist) {
                continue;
            }

            int oldPcrPid = outputProgramInfo.getOldPcrPid();
            // A PCR with old PID -1 is not added. ES, ECM and CA PIDs have no such check and are
            // added whatever their old value, unless already present.
            if (oldPcrPid != -1
                    && !isExistFilterPid(channel, oldPcrPid, filterPidInfos, 1)) {
                int newPcrPid = outputProgramInfo.getNewPcrPid();
                addFilterPid(channel, oldPcrPid, newPcrPid, 102,
                        filterPidInfos);
            }

            List<ElementaryPidMapping> elementaryPidInfos = outputProgramInfo
                    .getElementaryPidInfos();
            if (null != elementaryPidInfos) {
                for (ElementaryPidMapping elementaryPidInfo : elementaryPidInfos) {
                    channel = elementaryPidInfo.getChannel();
                    int oldElementaryPid = elementaryPidInfo
                            .getOldElementaryPid();
                    if (!isExistFilterPid(channel, oldElementaryPid,
                            filterPidInfos, 1)) {
                        int newElementaryPid = elementaryPidInfo
                                .getNewElementaryPid();
                        int elementaryPidType = elementaryPidInfo
                                .getElementaryPidType();
                        addFilterPid(channel, oldElementaryPid,
                                newElementaryPid, elementaryPidType,
                                filterPidInfos);
                    }
                }

                elementaryPidInfos = null;
            }

            List<ECMPIDMapping> ecmPidInfos = outputProgramInfo
                    .getEcmPidInfos();
            if (null != ecmPidInfos) {
                for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
                    channel = ecmPidInfo.getChannel();
                    int oldEcmPid = ecmPidInfo.getOldEcmPid();
                    if (!isExistFilterPid(channel, oldEcmPid, filterPidInfos, 1)) {
                        int newEcmPid = ecmPidInfo.getNewEcmPid();
                        addFilterPid(channel, oldEcmPid, newEcmPid,
                                103, filterPidInfos);
                    }
                }

                ecmPidInfos = null;
            }
        }

        List<Descriptor> descriptors2CAT = muxOutputInfo.getDescriptors2CAT();
        if (null != descriptors2CAT) {
            for (Descriptor descriptor : descriptors2CAT) {
                if (descriptor instanceof CADescriptor) {
                    CADescriptor caDescriptor = (CADescriptor) descriptor;
                    channel = caDescriptor.getChannel();
                    int oldEmmPid = caDescriptor.getCaPid();
                    if (!isExistFilterPid(channel, oldEmmPid, filterPidInfos, 1)) {
                        int newEmmPid = caDescriptor.getNewCaPid();
                        addFilterPid(channel, oldEmmPid, newEmmPid,
                                104, filterPidInfos);
                    }
                }
            }
        }
    }

    /**
     * Linear search. A null sources list counts as no match, so addFilterPidsFromOutProgramInfos
     * then skips every program.
     */
    public boolean isExistSource(int channel, List<Integer> sources) {
        boolean isExist = false;

        if (null == sources) {
            return false;
        }

        for (int source : sources) {
            if (source == channel) {
                isExist = true;
                break;
            }
        }

        return isExist;
    }

    /**
     * With type 1, a mapping matches when both its channel and its old PID equal the arguments.
     * With any other type, only the new PID is compared and the channel is ignored. Example:
     * channel 2, PID 100, type 1 does not match a mapping for channel 3, old PID 100.
     */
    public boolean isExistFilterPid(int channel, int pid,
            List<AgentPIDInfoMapping> filterPidInfos, int type) {
        boolean isExist = false;

        for (AgentPIDInfoMapping filterPidInfo : filterPidInfos) {
            int filterChannel = filterPidInfo.getChannel();
            int filterPid = (type == 1) ? filterPidInfo.getOldPid()
                    : filterPidInfo.getNewPid();

            if (type == 1) {
                if (filterChannel == channel && filterPid == pid) {
                    isExist = true;
                    break;
                }
            } else {
                if (filterPid == pid) {
                    isExist = true;
                    break;
                }
            }
        }

        return isExist;
    }

    /**
     * Appends unconditionally; addFilterPidsFromOutProgramInfos calls isExistFilterPid first to
     * avoid duplicates.
     */
    public void addFilterPid(int channel, int oldPid, int newPid, int type,
            List<AgentPIDInfoMapping> filterPidInfos) {
        AgentPIDInfoMapping filterPidInfo = new AgentPIDInfoMapping();
        filterPidInfo.setChannel(channel);
        filterPidInfo.setOldPid(oldPid);
        filterPidInfo.setNewPid(newPid);
        filterPidInfo.setType(type);
        filterPidInfos.add(filterPidInfo);
    }

    /**
     * Scans inputs in list order and returns the first program with the given old program number
     * found on any input whose channel matches, or null when there is none.
     */
    private ProgramInfo searchByInProgramInfos(int channel, int oldPn,
            List<MuxInputInfo> muxInputInfos) {
        MuxInputInfo muxInputInfo = null;
        for (int j = 0; j < muxInputInfos.size(); j++) {
            muxInputInfo = muxInputInfos.get(j);
            int inChannel = muxInputInfo.getChannel();
            if (channel == inChannel) {
                List<ProgramInfo> inputProgramInfos = muxInputInfo
                        .getInputProgramInfos();
                for (ProgramInfo inputProgramInfo : inputProgramInfos) {
                    int inPn = inputProgramInfo.getOldProgramNumber();
                    if (oldPn == inPn) {
                        return inputProgramInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Sets up a pass-through mapping. The input's old PCR PID becomes the output's new PCR PID,
     * and the output's ES, ECM and audio lists are replaced by clones of the input's, with new
     * PIDs equal to old ones; the scramble tag is copied too. Nothing happens when either program
     * is null or the input's old PCR PID is -1. A null input list leaves the output's list as it
     * was. PMT PID, bissTag and subtitles are not copied.
     */
    private void copyInProgramToOut(ProgramInfo inputProgramInfo,
            ProgramInfo outputProgramInfo) {
        if (null == inputProgramInfo || null == outputProgramInfo) {
            return;
        }

        int inPcrPid = inputProgramInfo.getOldPcrPid();
        if (inPcrPid != -1) {
            outputProgramInfo.setNewPcrPid(inPcrPid);

            List<ElementaryPidMapping> inElementaryPidInfos = inputProgramInfo
                    .getElementaryPidInfos();
            if (null != inElementaryPidInfos) {
                List<ElementaryPidMapping> outElementaryPidInfos = new ArrayList<ElementaryPidMapping>();
                for (ElementaryPidMapping elementaryPidInfo : inElementaryPidInfos) {
                    int oldElementaryPid = elementaryPidInfo
                            .getOldElementaryPid();
                    elementaryPidInfo = (ElementaryPidMapping) elementaryPidInfo
                            .clone();
                    elementaryPidInfo.setNewElementaryPid(oldElementaryPid);
                    outElementaryPidInfos.add(elementaryPidInfo);
                }

                // 释放多余的空间
                if (outElementaryPidInfos instanceof ArrayList<?>) {
                    ((ArrayList<?>) outElementaryPidInfos).trimToSize();
                }
                outputProgramInfo.setElementaryPidInfos(outElementaryPidInfos);
            }

            List<ECMPIDMapping> inEcmPidInfos = inputProgramInfo
                    .getEcmPidInfos();
            if (null != inEcmPidInfos) {
                List<ECMPIDMapping> outEcmPidInfos = new ArrayList<ECMPIDMapping>();
                for (ECMPIDMapping ecmPidInfo : inEcmPidInfos) {
                    int oldEcmPid = ecmPidInfo.getOldEcmPid();
                    ecmPidInfo = (ECMPIDMapping) ecmPidInfo.clone();
                    ecmPidInfo.setNewEcmPid(oldEcmPid);
                    outEcmPidInfos.add(ecmPidInfo);
                }

                // 释放多余的空间
                if (outEcmPidInfos instanceof ArrayList<?>) {
                    ((ArrayList<?>) outEcmPidInfos).trimToSize();
                }

                outputProgramInfo.setEcmPidInfos(outEcmPidInfos);
            }

            int scrambleTag = inputProgramInfo.getScrambleTag();
            outputProgramInfo.setScrambleTag(scrambleTag);

            List<AudioInfo> inAudioInfos = inputProgramInfo.getAudioInfos();
            if (null != inAudioInfos) {
                List<AudioInfo> outAudioInfos = new ArrayList<AudioInfo>();
                for (AudioInfo audioInfo : inAudioInfos) {
                    audioInfo = (AudioInfo) audioInfo.clone();
                    outAudioInfos.add(audioInfo);
                }
                // 释放多余的空间
                if (outAudioInfos instanceof ArrayList<?>) {
                    ((ArrayList<?>) outAudioInfos).trimToSize();
                }
                outputProgramInfo.setAudioInfos(outAudioInfos);
            }
        }
    }

    /**
     * Adds subtitle information for a stream whose stream type has low byte 6. Teletext
     * descriptors (tag 0x56) add one EbuSubtitleLanguage per entry of teletext type 2 or 5, and
     * subtitling descriptors (tag 0x59) add one DvbSubtitleLanguage per entry. All entries for the
     * stream collect under at most one EbuSubtitleInfo and one DvbSubtitleInfo keyed by pid,
     * appended to the program's own lists, which must exist.
     */
    private void fillDvbAndEbuSubtitleInPmt(ProgramInfo programInfo,
            PmtStream pmtStream, int pid) {
        EbuSubtitleInfo ebuSubtitleInfo = null;
        DvbSubtitleInfo dvbSubtitleInfo = null;

        int streamType = pmtStream.getStreamType();
        // Only the low byte is compared here, whereas fillAudioInfoInPmt and fillElementaryPidType
        // compare the full stream type value.
        if ((streamType & 0xFF) == 6) {
            List<Descriptor> esDescriptors = pmtStream.getEsDescriptors();
            if (null == esDescriptors) {
                return;
            }

            List<EbuSubtitleInfo> ebuSubtitleInfos = programInfo
                    .getEbuSubtitleInfos();
            List<DvbSubtitleInfo> dvbSubtitleInfos = programInfo
                    .getDvbSubtitleInfos();
            for (Descriptor esDescriptor : esDescriptors) {
                if (null == esDescriptor) {
                    continue;
                }

                int descriptorTag = esDescriptor.getDescriptorTag();
                switch (descriptorTag) {
                case 0x56: // teletext 描述符
                    // The cast relies on a descriptor with tag 0x56 being a TeletextDescriptor,
                    // and the 0x59 cast below on a SubtitlingDescriptor. A mismatch throws
                    // ClassCastException into the caller's try, which skips the rest of that
                    // stream's helpers.
                    TeletextDescriptor teletextDescriptor = (TeletextDescriptor) esDescriptor;
                    Teletexts[] teletexts = teletextDescriptor
                            .getTeletextInfos();
                    int teletextLength = teletexts.length;

                    for (int k = 0; k < teletextLength; k++) {
                        int teletextType = teletexts[k].getTeletextType();
                        // Only teletext types 2 and 5 are recorded. A descriptor listing types 1,
                        // 2 and 5 adds two languages; one listing only type 1 creates no
                        // EbuSubtitleInfo at all.
                        if (teletextType != 2
                                && teletextType != 5) {
                            continue;
                        }
                        // The info is created on the first qualifying entry and reused for later
                        // entries and later teletext descriptors of the same stream, since the
                        // local variable lives for the whole call.
                        if (null == ebuSubtitleInfo) {
                            ebuSubtitleInfo = new EbuSubtitleInfo();
                            ebuSubtitleInfo.setEbuPid(pid);
                            ebuSubtitleInfos.add(ebuSubtitleInfo);

                            // 释放多余的空间
                            if (ebuSubtitleInfos instanceof ArrayList<?>) {
                                ((ArrayList<?>) ebuSubtitleInfos).trimToSize();
                            }
                        }
                        EbuSubtitleLanguage ebuSubtitleLanguage = new EbuSubtitleLanguage();
                        ebuSubtitleLanguage.setEbuPid(pid);
                        ebuSubtitleLanguage.setTeletextType(teletextType);
                        ebuSubtitleLanguage.setPageNumber(teletexts[k]
                                .getTeletextPageNumber());
                        ebuSubtitleLanguage.setMagazineNumber(teletexts[k]
                                .getTeletextMagazineNumber());
                        ebuSubtitleLanguage.setSubtitleLanguage(teletexts[k]
                                .getIso639LanguageCode());

                        List<EbuSubtitleLanguage> ebuSubtitleLanguages = ebuSubtitleInfo
                                .getEbuSubtitleLanguages();
                        ebuSubtitleLanguages.add(ebuSubtitleLanguage);

                        // 释放多余的空间
                        if (ebuSubtitleLanguages instanceof ArrayList<?>) {
                            ((ArrayList<?>) ebuSubtitleLanguages)
                                    .trimToSize();
                        }
                    }

                    break;

                case 0x59: // subtitling 描述符
                    SubtitlingDescriptor subtitlingDescriptor = (SubtitlingDescriptor) esDescriptor;
                    Subtitles[] subtitles = subtitlingDescriptor.getSubtitles();
                    int subtitleLength = subtitles.length;

                    for (int k = 0; k < subtitleLength; k++) {
                        // The DVB info is created lazily in the same way, so a subtitling
                        // descriptor with no entries adds nothing.
                        if (null == dvbSubtitleInfo) {
                            dvbSubtitleInfo = new DvbSubtitleInfo();
                            dvbSubtitleInfo.setDvbPid(pid);
                            dvbSubtitleInfos.add(dvbSubtitleInfo);
                        }

                        DvbSubtitleLanguage dvbSubtitleLanguage = new DvbSubtitleLanguage();
                        dvbSubtitleLanguage.setDvbPid(pid);
                        dvbSubtitleLanguage.setSubtitleLanguage(subtitles[k]
                                .getIso639LanguageCode());
                        dvbSubtitleLanguage.setSubtitlingType(subtitles[k]
                                .getSubtitlingType());
                        dvbSubtitleLanguage.setCompositionPageId(subtitles[k]
                                .getCompositionPageId());
                        dvbSubtitleLanguage.setAncillaryPageId(subtitles[k]
                                .getAncillaryPageId());
                        List<DvbSubtitleLanguage> dvbSubtitleLanguages = dvbSubtitleInfo
                                .getDvbSubtitleLanguages();
                        dvbSubtitleLanguages.add(dvbSubtitleLanguage);

                        // 释放多余的空间
                        if (dvbSubtitleLanguages instanceof ArrayList<?>) {
                            ((ArrayList<?>) dvbSubtitleLanguages).trimToSize();
                        }
                    }

                    break;

                default:
                    break;
                }
            }
        }
    }

    /**
     * Adds one AudioInfo with a format code and a language list for each listed audio stream type
     * and for private data streams (0x06); other stream types add nothing. The PID is the old
     * elementary PID for type 1, the new one for type 2 and -1 otherwise. When no language is
     * found, a default name is built from the program's iso639Language array and langFirstChar.
     * langFirstChar advances on each use, so language-less streams in one program get different
     * names.
     */
    private void fillAudioInfoInPmt(ProgramInfo programInfo,
            PmtStream pmtStream, int type, List<AudioInfo> audioInfos) {
        int audioLangFindFlag = 0; // 标志
        int elementaryPid = -1;

        int streamType = pmtStream.getStreamType();
        if (type == 1) {
            elementaryPid = pmtStream.getElementaryPid();
        } else if (type == 2) {
            elementaryPid = pmtStream.getNewElementaryPid();
        }

        switch (streamType) {
        case 0x0003: // MPEG1 音频
        case 0x0004: // MPEG2 音频
        case 0x000F: // AAC 音频
        case 0x0011: // LATM AAC 音频
        case 0x0081: // AC3 音频
            AudioInfo audioInfo = new AudioInfo();
            List<AudioLanguage> audioLanguages = new ArrayList<AudioLanguage>();
            audioLangFindFlag = 0;

            // Format codes: 0x81 gives 2, 0x04 gives 1, 0x0F gives 4, 0x11 gives 3, and the
            // remaining listed type, 0x03, gives 0.
            if (streamType == 0x0081) {
                audioInfo.setAudioFormat(2);
            } else if (streamType == 0x0004) {
                audioInfo.setAudioFormat(1);
            } else if (streamType == 0x000F) {
                audioInfo.setAudioFormat(4);
            } else if (streamType == 0x0011) {
                audioInfo.setAudioFormat(3);
            } else {
                audioInfo.setAudioFormat(0);
            }
            audioInfo.setAudioPid(elementaryPid);

            List<Descriptor> esDescriptors = pmtStream.getEsDescriptors();
            if (null != esDescriptors) {
                for (Descriptor esDescriptor : esDescriptors) {
                    if (null == esDescriptor) {
                        continue;
                    }

                    // Languages are taken from ISO639LanguageDescriptor instances by class here,
                    // while the 0x06 branch below selects them by tag 0x0A. Every non-null entry
                    // adds one AudioLanguage.
                    if (esDescriptor instanceof ISO639LanguageDescriptor) {
                        ISO639LanguageDescriptor iso639LanguageDescriptor = (ISO639LanguageDescriptor) esDescriptor;
                        List<ISO639LanguageInfo> iso639LanguageInfos = iso639LanguageDescriptor
                                .getIso639LanguageInfos();
                        for (ISO639LanguageInfo iso639LanguageInfo : iso639LanguageInfos) {
                            if (null != iso639LanguageInfo) {
                                AudioLanguage audioLanguage = new AudioLanguage();
                                audioLanguage.setAvailableLanguage(iso639LanguageInfo
                                        .getIso639LanguageCode());
                                audioLanguages.add(audioLanguage);
                                audioLangFindFlag = 1;
                            }
                        }
                        // 检测是否包含了语种
                        if (iso639LanguageInfos.size() == 0) {
                            // An empty language descriptor resets the flag even after an earlier
                            // descriptor supplied languages, so the default name is then appended
                            // after them.
                            audioLangFindFlag = 0;
                        }
                    }
                }

                esDescriptors = null;
            }

            if (audioLangFindFlag == 0) // 需要填充默认的语种
            {
                // Example: with langFirstChar 'a', 'a' is written at index 2 of the array returned
                // by getIso639Language and 'b' is stored back. The next language-less stream in
                // this program then writes 'b' there.
                char langFirstChar = programInfo.getLangFirstChar();
                char[] iso639Language = programInfo.getIso639Language();
                iso639Language[2] = langFirstChar++;
                programInfo.setLangFirstChar(langFirstChar);
                String audioLang = String.valueOf(programInfo
                        .getIso639Language());
                AudioLanguage audioLanguage = new AudioLanguage();
                audioLanguage.setAvailableLanguage(audioLang);
                audioLanguages.add(audioLanguage);
            }

            // 释放多余的空间
            if (audioLanguages instanceof ArrayList<?>) {
                ((ArrayList<?>) audioLanguages).trimToSize();
            }

            audioInfo.setAudioLanguages(audioLanguages);
            audioInfos.add(audioInfo);
            break;

        // For private data streams, bit 0 of the flag records a language descriptor (tag 0x0A) and
        // bit 1 a descriptor with tag 0x6A. Only the 0x6A descriptor sets the PID and format 2,
        // and languages are added only when bit 1 is set.
        case 0x0006: // PES 私有数据
            audioInfo = new AudioInfo();
            audioLanguages = new ArrayList<AudioLanguage>();
            List<String> tempLanguages = new ArrayList<String>();

            audioLangFindFlag = 0;

            esDescriptors = pmtStream.getEsDescriptors();
            if (null != esDescriptors) {
                for (Descriptor esDescriptor : esDescriptors) {
                    if (null == esDescriptor) {
                        continue;
                    }

                    int descriptorTag = esDescriptor.getDescriptorTag();
                    switch (descriptorTag) {
                    case 0x0A: // ISO639 语种描述符
                        ISO639LanguageDescriptor iso639LanguageDescriptor = (ISO639LanguageDescriptor) esDescriptor;
                        List<ISO639LanguageInfo> iso639LanguageInfos = iso639LanguageDescriptor
                                .getIso639LanguageInfos();

                        for (ISO639LanguageInfo iso639LanguageInfo : iso639LanguageInfos) {
                            tempLanguages.add(iso639LanguageInfo
                                    .getIso639LanguageCode());
                        }

                        audioLangFindFlag |= 0x01;

                        break;

                    case 0x6A:
                        audioInfo.setAudioPid(elementaryPid);
                        audioInfo.setAudioFormat(2);
                        audioLangFindFlag |= 0x02;
                        break;

                    default:
                        break;
                    }
                }
                esDescriptors = null;
            }

            if (((audioLangFindFlag & 0x02) >> 1) == 1) // 需要识别
            {
                // Flag 3 (both descriptors) copies the collected languages. Flag 2 (0x6A only)
                // uses the generated default name, advancing langFirstChar as in the branch above.
                // Flag 1 alone adds no language.
                if (audioLangFindFlag == 3) {
                    for (String str : tempLanguages) {
                        AudioLanguage audioLanguage = new AudioLanguage();
                        audioLanguage.setAvailableLanguage(str);
                        audioLanguages.add(audioLanguage);
                    }
                } else if (audioLangFindFlag == 2) {
                    char langFirstChar = programInfo.getLangFirstChar();
                    char[] iso639Language = programInfo.getIso639Language();
                    iso639Language[2] = langFirstChar++;
                    programInfo.setLangFirstChar(langFirstChar);
                    String audioLan = String.valueOf(programInfo
                            .getIso639Language());

                    AudioLanguage audioLanguage = new AudioLanguage();
                    audioLanguage.setAvailableLanguage(audioLan);
                    audioLanguages.add(audioLanguage);
                }
            }
            // 释放多余的空间
            if (audioLanguages instanceof ArrayList<?>) {
                ((ArrayList<?>) audioLanguages).trimToSize();
            }

            audioInfo.setAudioLanguages(audioLanguages);
            // An AudioInfo is appended for every 0x06 stream, even one without a 0x6A descriptor.
            // That one keeps the PID and format it was constructed with, and an empty language
            // list.
            audioInfos.add(audioInfo);
            break;

        default:
            break;
        }
    }

    /**
     * Sets the stream's elementary PID type from its stream type, using code values 202 to 215 for
     * recognised types and 201 for everything else; a null stream is ignored. Example: stream type
     * 0x1B gives 206, and an unlisted type such as 0x24 gives 201.
     */
    private void fillElementaryPidType(PmtStream pmtStream) {
        int elementaryPidType = 201;
        if (null != pmtStream) {
            int streamType = pmtStream.getStreamType();
            switch (streamType) {
            case 0x01:
                // MPEG1 视频
                elementaryPidType = 202;
                break;

            case 0x02:
                // MPEG2 视频
                elementaryPidType = 203;
                break;

            case 0x03:
                // MPEG1 音频
                elementaryPidType = 204;
                break;

            case 0x04:
                // MPEG2 音频
                elementaryPidType = 205;
                break;

            case 0x10:
                elementaryPidType = 214;
                break;

            case 0x1B:
                // 264视频
                elementaryPidType = 206;
                break;

            case 0x0081: // AC3 音频
                elementaryPidType = 208;
                break;

            case 0x000F: // AAC 音频
                elementaryPidType = 209;
                break;

            case 0x0042:
                // AVS 视频
                elementaryPidType = 207;
                break;

            case 0x0011: // LATM AAC 音频
                elementaryPidType = 210;
                break;

            case 0x82: // DTS 音频
                elementaryPidType = 213;
                break;

            case 0x0006: // PES 私有数据
                // For private data, the type comes from the ES descriptors. The inner break leaves
                // only the switch, so every descriptor is examined and the last recognised tag
                // wins. Example: tags 0x59 then 0x56 give 212, while a null list or no recognised
                // tag keeps 201.
                List<Descriptor> esDescriptors = pmtStream.getEsDescriptors();
                if (null == esDescriptors) {
                    break;
                }

                for (Descriptor esDescriptor : esDescriptors) {
                    int descriptorTag = esDescriptor.getDescriptorTag();
                    switch (descriptorTag) {
                    case 0x6A:
                        elementaryPidType = 208;
                        break;

                    case 0x7A:
                        elementaryPidType = 215;
                        break;

                    case 0x59: // subtitling 描述符
                        elementaryPidType = 211;
                        break;

                    case 0x56: // teletext 描述符
                        elementaryPidType = 212;
                        break;

                    default:
                        break;
                    }
                }
                esDescriptors = null;
                break;

            default:
                // 其他类型表
                elementaryPidType = 201;
                break;
            }

            pmtStream.setElementaryPidType(elementaryPidType);
        }
    }

    /**
     * Reads PID entries from a CA descriptor's private data. The first value is the entry count,
     * and each entry occupies four values starting at index 1; the first two of these form a
     * 13-bit PID. Each PID becomes a mapping with the given channel, that old PID and type 0, and
     * no new PID is set. The data must hold at least 4 × count − 1 values.
     */
    private void analysisNegraPidInfo4CAT(
            List<AgentPIDInfoMapping> negraPidInfos, CADescriptor caDescriptor,
            int channel) {
        byte[] caPrivateDataByte = caDescriptor.getPrivateDataByte();
        int[] caPrivateDatas = DataTransform.getInstance()
                .byteArrayToIntArray(caPrivateDataByte);

        int count = caPrivateDatas[0];
        int point = 1;

        for (int i = 0; i < count; i++) {
            AgentPIDInfoMapping negraPidInfo = new AgentPIDInfoMapping();
            // Example: values 0xE1 and 0x00 combine to 0xE100, and masking with 0x1FFF keeps the
            // low 13 bits, giving PID 0x100 (256).
            int pid = (((caPrivateDatas[point] & 0xFF) << 8) | (caPrivateDatas[point + 1] & 0xFF)) & 0x1FFF;
            negraPidInfo.setChannel(channel);
            negraPidInfo.setOldPid(pid);
            negraPidInfo.setType(0);
            negraPidInfos.add(negraPidInfo);

            point += 4;
        }
    }

    /**
     * Returns the first mapping whose new PID equals newPid, ignoring channel, or null.
     * getOldPidFromFilter relies on it both to read old values and to tag mapping types.
     */
    private AgentPIDInfoMapping getFilterPidInfoBy(int newPid,
            List<AgentPIDInfoMapping> filterPidInfos) {
        for (AgentPIDInfoMapping filterPidInfo : filterPidInfos) {
            int filterNewPid = filterPidInfo.getNewPid();
            if (newPid == filterNewPid) {
                return filterPidInfo;
            }
        }
        return null;
    }

    /**
     * Compares the new program number only, so entries from different channels with the same new
     * PN count as duplicates.
     */
    private boolean isInUsedPns(int newPn, List<AgentPNInfoMapping> usedPnInfos) {
        for (AgentPNInfoMapping pnInfo : usedPnInfos) {
            int usedNewPn = pnInfo.getNewPn();
            if (newPn == usedNewPn) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the new PID is compared, so PMT, PCR, ES, ECM and CA PIDs all share one namespace in
     * usedPidInfos.
     */
    private boolean isInUsedPids(int newPid,
            List<AgentPIDInfoMapping> usedPidInfos) {
        for (AgentPIDInfoMapping pidInfo : usedPidInfos) {
            int usedNewPid = pidInfo.getNewPid();
            if (newPid == usedNewPid) {
                return true;
            }
        }

        return false;
    }

    /**
     * Appends without checking; addUsedPnsAndPids calls isInUsedPns first.
     */
    private void addToUsedPns(int channel, int oldPn, int newPn,
            List<AgentPNInfoMapping> usedPnInfos) {
        AgentPNInfoMapping pnInfo = new AgentPNInfoMapping();
        pnInfo.setChannel(channel);
        pnInfo.setOldPn(oldPn);
        pnInfo.setNewPn(newPn);
        usedPnInfos.add(pnInfo);
        pnInfo = null;
    }

    /**
     * Appends without checking; addUsedPnsAndPids calls isInUsedPids first.
     */
    private void addToUsedPids(int channel, int oldPid, int newPid,
            List<AgentPIDInfoMapping> usedPidInfos) {
        AgentPIDInfoMapping pidInfo = new AgentPIDInfoMapping();
        pidInfo.setChannel(channel);
        pidInfo.setOldPid(oldPid);
        pidInfo.setNewPid(newPid);
        usedPidInfos.add(pidInfo);
        pidInfo = null;
    }
}
