/*
 * Edits the PSI/SI tables of a single program. removeCADescriptor strips CA descriptors from a PMT
 * and recomputes every length field from what remains. hdDescriptionConvert rewrites subtitling
 * types and one descriptor tag in place on stream type 0x06 entries. The make methods build a
 * one-entry PAT, a cloned PMT and a one-service SDT, and store them on the given SIModel,
 * replacing any PAT or SDT already there. All callers share one instance, which keeps no per-call
 * state.
 */
package com.cysavo.tsDispose.table.dispose;

import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.Pat;
import com.cysavo.tsDispose.table.PatSection;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.PmtStream;
import com.cysavo.tsDispose.table.SdtSection;
import com.cysavo.tsDispose.table.SdtService;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.table.descriptor.Subtitles;
import com.cysavo.tsDispose.table.descriptor.SubtitlingDescriptor;

import java.util.ArrayList;
import java.util.List;

public class PsiSiDispose {

    /**
     * The class keeps no per-call state, so this one instance can serve every caller.
     */
    private static final PsiSiDispose instance = new PsiSiDispose();

    public static PsiSiDispose getInstance() {
        return instance;
    }

    private PsiSiDispose() {
    }

    /**
     * @description 去除CA描述符
     * @param pmtSection
     */
    public void removeCADescriptor(PmtSection pmtSection) {
        try {
            // Matches are collected first and removed after the loop. Removing from a standard
            // list while iterating it with for-each would throw ConcurrentModificationException.
            List<Descriptor> removeDescriptors = new ArrayList<Descriptor>();
            
            int programDescriptorsLength = pmtSection.getProgramDescriptorsLength();
            List<Descriptor> programDescriptors = pmtSection.getProgramDescriptors();
            for(Descriptor programDescriptor : programDescriptors) {
                if(programDescriptor != null) {
                    if(programDescriptor instanceof CADescriptor) {
                        CADescriptor caDescriptor = (CADescriptor)programDescriptor;
                        removeDescriptors.add(caDescriptor);
                        
                        // Each descriptor takes its payload plus 2 bytes for tag and length. A CA
                        // descriptor with descriptor_length 4 therefore takes 6 bytes off
                        // program_info_length, so 10 becomes 4.
                        int desLength = caDescriptor.getDescriptorLength() + 2;
                        programDescriptorsLength -= desLength;
                    }
                }
            }
            programDescriptors.removeAll(removeDescriptors);
            if (programDescriptors instanceof ArrayList) {
                ((ArrayList<Descriptor>)programDescriptors).trimToSize();
            }
            pmtSection.setProgramDescriptorsLength(programDescriptorsLength);
            
            // The same list is reused for the streams and is cleared again for each stream, so
            // descriptors found in one stream are never removed from another.
            removeDescriptors.clear();
            
            // Rebuilt from zero, because removing descriptors can change the entry size of any
            // stream.
            int pmtStreamsLength = 0;
            List<PmtStream> pmtStreams = pmtSection.getPmtStreams();
            for(PmtStream pmtStream : pmtStreams) {
                if(pmtStream != null) {
                    removeDescriptors.clear();
                    
                    int esDescriptorsLength = pmtStream.getEsDescriptorsLength();
                    List<Descriptor> esDescriptors = pmtStream.getEsDescriptors();
                    for(Descriptor esDescriptor : esDescriptors) {
                        if(esDescriptor != null) {
                            if(esDescriptor instanceof CADescriptor) {
                                CADescriptor caDescriptor = (CADescriptor)esDescriptor;
                                removeDescriptors.add(caDescriptor);
                                
                                int desLength = caDescriptor.getDescriptorLength() + 2;
                                esDescriptorsLength -= desLength;
                            } 
                        }
                    }
                    esDescriptors.removeAll(removeDescriptors);
                    if (esDescriptors instanceof ArrayList) {
                        ((ArrayList<Descriptor>)esDescriptors).trimToSize();
                    }
                    pmtStream.setEsDescriptorsLength(esDescriptorsLength);
                    
                    // A stream entry is 5 fixed bytes (stream type 1, elementary PID 2, ES info
                    // length 2) plus its descriptors, so an ES info length of 6 gives an 11-byte
                    // entry.
                    int pmtStreamLength = esDescriptorsLength + 5;
                    pmtStreamsLength += pmtStreamLength;
                }
            }
            
            // 13 is the 9 header bytes after section_length up to and including
            // program_info_length, plus the 4-byte CRC. With program info 4 and one 11-byte stream
            // the result is 13 + 4 + 11 = 28; null streams add nothing.
            int sectionLength = 13 + programDescriptorsLength + pmtStreamsLength;
            pmtSection.setSectionLength(sectionLength);
            
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @description HD板字幕类型转换，ENHANCED_AC3转换为AC3
     * @param pmtSection
     */
    public void hdDescriptionConvert(PmtSection pmtSection) {
        List<PmtStream> pmtStreams = pmtSection.getPmtStreams();
        for(PmtStream pmtStream : pmtStreams) {
            // pmtStreams and each stream are not null-checked, so a null there throws out of this
            // method, which has no catch. Both conversions only change field values and never
            // change descriptor_length, so no PMT length is recomputed.
            int streamType = pmtStream.getStreamType();
            List<Descriptor> esDescriptors = pmtStream.getEsDescriptors();
            switch(streamType) {
            case 0x06:// DataStream
                if(esDescriptors != null) {
                    for(Descriptor esDescriptor : esDescriptors) {
                        // Both converters run on every descriptor, and each ignores descriptors it
                        // does not apply to.
                        convertSubtitlingType(esDescriptor);
                        convertEnhancedAC3ToAC3(esDescriptor);
                    }
                }
                break;
            default:
                break;
            }
        }
    }
    
    /**
     * @description 生成PAT表，只包含一个PAT
     * @param channel
     * @param programInfo
     * @param siModel
     */
    public void makePATSection(int channel, ProgramInfo programInfo, SIModel siModel) {
        // Every header field is a constant; only the single program entry comes from programInfo.
        PatSection patSection = new PatSection();
        // 固定的表信息
        patSection.setTableId(0); // Table id
        patSection.setSectionSyntaxIndicator(1);
        patSection.setTransportStreamId(1);
        patSection.setVersionNumber(1); // Version Number
        patSection.setCurrentNextIndicator(1); // Current Next Indicator
        patSection.setSectionNumber(0); // Section Number
        patSection.setLastSectionNumber(0); // Last Setion Number
        
        // Pat
        List<Pat> pats = patSection.getPats();
        pats.clear();
        
        Pat pat = new Pat();
        
        // Uses the program's original number and PMT PID, whereas SiMerger.generatePATSection
        // writes the new ones.
        int programNumber = programInfo.getOldProgramNumber();
        int pmtPid = programInfo.getOldPmtPid();
        pat.setSource(channel);
        pat.setProgramNumber(programNumber);
        pat.setPmtPid(pmtPid);
        pats.add(pat);
        
        // Section Length
        int sectionLength = 13 ;
        // 5 header bytes after section_length, one 4-byte program entry and the 4-byte CRC give 5
        // + 4 + 4 = 13. Each extra entry would add 4.
        patSection.setSectionLength(sectionLength);
        
        siModel.setPatSection(patSection);
    }
    
    /**
     * @description 生成PMT表，可能有多个PMT
     * @param channel
     * @param programInfo
     * @param siModel
     */
    public void makePMTSection(int channel, ProgramInfo programInfo, SIModel siModel) {
        PmtSection pmtSection = programInfo.getPmtSection();
        if(pmtSection != null) {
            // Cloned so that setting the output channel does not change the PMT held by
            // programInfo. A program without a PMT adds nothing to siModel.
            pmtSection = (PmtSection)pmtSection.clone();
            pmtSection.setChannel(channel);
            siModel.addPmtSection(pmtSection);
        }
    }

    /**
     * @description 生成SDT，只包含一个SDT
     * @param channel
     * @param programInfo
     * @param siModel
     */
    public void makeSDTSection(int channel, ProgramInfo programInfo, SIModel siModel) {
        SdtSection sdtSection = new SdtSection();
        // 固定的表信息
        sdtSection.setTableId(0x42); // SdtActual
        sdtSection.setSectionSyntaxIndicator(1);
        sdtSection.setTransportStreamId(1);
        sdtSection.setVersionNumber(1); // Version Number
        sdtSection.setCurrentNextIndicator(1); // Current Next Indicator
        sdtSection.setSectionNumber(0); // Section Number
        sdtSection.setLastSectionNumber(0); // Last Setion Number
        sdtSection.setOriginalNetworkId(1); // Original Network Id
        sdtSection.setSdtServiceScalar(1); // Service Scalar
        
        List<SdtService> sdtServices = sdtSection.getSdtServices();
        sdtServices.clear();
        
        // There is no null check and no catch here, so a program without an SDT service throws to
        // the caller.
        SdtService sdtService = programInfo.getSdtService();
        // Cloned for the same reason as the PMT: only the copy gets the new channel.
        sdtService = (SdtService) sdtService.clone();
        sdtService.setSource(channel);
        sdtServices.add(sdtService);
        // Service Loop Length
        int sdtServiceLoopLength = 5 + sdtService.getDescriptorLoopLength();
        
        // Section Length
        // Header长度为8（SectionLength之后算起），加上Service Loop长度，再加CRC32 4个字节
        int sectionLength = 8 + sdtServiceLoopLength + 4;
        // The service entry is 5 fixed bytes (service id 2, flag byte 1, status and descriptor
        // loop length 2) plus its descriptors. A 20-byte descriptor loop gives a 25-byte entry and
        // a section length of 8 + 25 + 4 = 37.
        sdtSection.setSectionLength(sectionLength);
        
        // The same section object is stored both as the only actual SDT section and as the merge
        // section, so a change made through one is seen through the other.
        List<SdtSection> sdtActualSections = new ArrayList<SdtSection>();
        sdtActualSections.add(sdtSection);
        siModel.setSdtActualSections(sdtActualSections);
        siModel.setMergeSdtActualSection(sdtSection);
    }
    
    /**
     * @description 转换字幕类型
     * @param esDescriptor
     */
    private void convertSubtitlingType(Descriptor esDescriptor) {
        try {
            if(esDescriptor != null) {
                if(esDescriptor instanceof SubtitlingDescriptor) {
                    SubtitlingDescriptor subtitlingDescriptor = (SubtitlingDescriptor)esDescriptor;
                    // Subtitle entries are changed in place inside the descriptor. A null array
                    // throws, and the catch below prints it.
                    Subtitles[] subtitles = subtitlingDescriptor.getSubtitles();
                    for(Subtitles subtitle : subtitles) {
                        int subtitlingType = subtitle.getSubtitlingType();
                        // Only the two HD types are mapped to their counterparts; every other type
                        // stays as parsed.
                        switch(subtitlingType) {
                        case 0x14:// High Definition normal subtitles
                            subtitle.setSubtitlingType(0x10);
                            break;
    
                        case 0x24: // High Definition for the hard of hearing subtitles
                            subtitle.setSubtitlingType(0x20);
                            break;
                        default :
                            break;
                        }
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @description 将EnhancedAC3转换为AC3，现阶段只是修改tag
     * @param esDescriptor
     */
    private void convertEnhancedAC3ToAC3(Descriptor esDescriptor) {
        try {
            if(esDescriptor != null) {
                // Tag 0x7A becomes 0x6A and every other tag is left alone. The length is
                // untouched, so no enclosing length field needs updating.
                int descriptorTag = esDescriptor.getDescriptorTag();
                switch(descriptorTag) {
                case 0x7A:
                    esDescriptor.setDescriptorTag(0x6A);
                    break;
                default :
                    break;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
