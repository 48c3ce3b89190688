/*
 * Builds and prunes channel-keyed PN and PID filter tables for an output, changing the lists in
 * place. fillOutProgramInfosPidsFromInProgramInfos copies PMT, PCR, elementary and ECM data from
 * matching input programs into the output programs, setting each new pid equal to the old one.
 * addFilterPidsFromOutProgramInfos reads those output programs' PCR, elementary and ECM pids and
 * turns them into PID filter entries without duplicates. clearUpFilterTables prunes PN and PID
 * entries by value range. One eagerly created instance is shared through getInstance.
 */
package com.cysavo.content.device.service.tools;

import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

public class TMServiceDispose extends AgentServiceDispose {

    private static final TMServiceDispose instance = new TMServiceDispose();

    public static TMServiceDispose getInstance_2() {
        return instance;
    }

    private TMServiceDispose() {}

    /**
     * Walks each list from the end so that remove(index) does not skip the following entry. A PN
     * entry is removed if either number is 0 or at least 0xFFFF. A PID entry is removed if oldPid
     * is 0 or at least 0x1FFF, or if newPid is 0 or above 0x1FFF, so an old 0x1FFF is dropped but
     * a new 0x1FFF is kept.
     */
    public void clearUpFilterTables(List<AgentPNInfoMapping> filterPnInfos, List<AgentPIDInfoMapping> filterPidInfos) {
        int oldPn;
        int newPn;
        for(int pnIndex = filterPnInfos.size() - 1; pnIndex >= 0; pnIndex--) {
            AgentPNInfoMapping info = filterPnInfos.get(pnIndex);
            oldPn = info.getOldPn();
            newPn = info.getNewPn();
            if(oldPn == 0 || oldPn >= 0xFFFF ||
                    newPn == 0 || newPn >= 0xFFFF) {
                filterPnInfos.remove(pnIndex);
                continue;
            }
        }

        int oldPid;
        int newPid;
        for(int pidIndex = filterPidInfos.size() - 1; pidIndex >= 0; pidIndex--) {
            AgentPIDInfoMapping info = filterPidInfos.get(pidIndex);
            oldPid = info.getOldPid();
            newPid = info.getNewPid();
            if(oldPid == 0 || oldPid >= 0x1FFF || newPid == 0 || newPid > 0x1FFF) {
                filterPidInfos.remove(pidIndex);
            }
        }
    }

    /**
     * Copies PMT, PCR, elementary and ECM pids of the first input program with the same
     * channel and old program number into each output program.
     */
    public void fillOutProgramInfosPidsFromInProgramInfos(final MuxOutputInfo muxOutInfo,
                                                          final List<MuxInputInfo> muxInputInfos) {
        final MuxOutChnProgramInfo muxChnInfo = muxOutInfo.getMuxOutChnProgramInfo();
        final List<ProgramInfo> outPgrmInfos  = muxChnInfo.getOutputProgramInfos();

        int outChnl;
        int outOldPn;
        for(ProgramInfo outPgrmInfo : outPgrmInfos) {
            outChnl     = outPgrmInfo.getChannel();
            outOldPn    = outPgrmInfo.getOldProgramNumber();

            for(MuxInputInfo muxInfo : muxInputInfos) {

                final int chnl = muxInfo.getChannel();
                // Matching is by channel first, then by old program number. The break below leaves
                // only the program loop, so a later input entry with the same channel is still
                // scanned, and a match there overwrites what was already copied.
                if(outChnl == chnl) {
                    final List<ProgramInfo> pgrmInfos = muxInfo.getInputProgramInfos();
                    for(ProgramInfo pgrmInfo : pgrmInfos) {
                        final int oldPn = pgrmInfo.getOldProgramNumber();
                        if(oldPn != outOldPn) continue;

                        outPgrmInfo.setOldPmtPid(pgrmInfo.getOldPmtPid());
                        // New PMT, PCR and version values are set equal to the old ones, so the
                        // output keeps the input's values unchanged.
                        outPgrmInfo.setNewPmtPid(pgrmInfo.getOldPmtPid());
                        outPgrmInfo.setScrambleTag(pgrmInfo.getScrambleTag());
                        outPgrmInfo.setOldPcrPid(pgrmInfo.getOldPcrPid());
                        outPgrmInfo.setNewPcrPid(pgrmInfo.getOldPcrPid());
                        outPgrmInfo.setOldPmtVersionNumber(pgrmInfo.getOldPmtVersionNumber());
                        outPgrmInfo.setNewPmtVersionNumber(pgrmInfo.getOldPmtVersionNumber());

                        // An existing output list is cleared and refilled, so if the input has no
                        // elementary pids the output ends with an empty list instead of its old
                        // contents.
                        List<ElementaryPidMapping> elementaryPidInfos = outPgrmInfo.getElementaryPidInfos();
                        if(elementaryPidInfos == null) {
                            elementaryPidInfos = new ArrayList<ElementaryPidMapping>();
                        }
                        else {
                            elementaryPidInfos.clear();
                        }

                        final List<ElementaryPidMapping> inputElementaryPids = pgrmInfo.getElementaryPidInfos();
                        if(inputElementaryPids != null) {

                            for(ElementaryPidMapping inputElementaryPid : inputElementaryPids) {

                                // Each output entry is a clone of the input entry, with its new
                                // pid set to the input's old pid.
                                ElementaryPidMapping outputElementaryPid =
                                    (ElementaryPidMapping) inputElementaryPid.clone();
                                outputElementaryPid.setNewElementaryPid(inputElementaryPid.getOldElementaryPid());

                                elementaryPidInfos.add(outputElementaryPid);
                            }
                        }

                        if(elementaryPidInfos instanceof ArrayList<?>) {
                            ((ArrayList<?>)elementaryPidInfos).trimToSize();
                        }
                        // Setting the list back is needed when a new ArrayList was created above;
                        // for a reused list it reattaches the same object.
                        outPgrmInfo.setElementaryPidInfos(elementaryPidInfos);

                        // ECM pids go through the same clear, clone and copy steps as the
                        // elementary pids.
                        List<ECMPIDMapping> ecmPidInfos = outPgrmInfo.getEcmPidInfos();
                        if(ecmPidInfos == null) {
                            ecmPidInfos = new ArrayList<ECMPIDMapping>();
                        }
                        else {
                            ecmPidInfos.clear();
                        }

                        final List<ECMPIDMapping> inputEcmPids = pgrmInfo.getEcmPidInfos();
                        if(inputEcmPids != null) {

                            for(ECMPIDMapping inputEcmPid : inputEcmPids) {

                                ECMPIDMapping outputEcmPid = (ECMPIDMapping) inputEcmPid.clone();
                                outputEcmPid.setNewEcmPid(inputEcmPid.getOldEcmPid());

                                ecmPidInfos.add(outputEcmPid);
                            }
                        }

                        if(ecmPidInfos instanceof ArrayList<?>) {
                            ((ArrayList<?>)ecmPidInfos).trimToSize();
                        }
                        outPgrmInfo.setEcmPidInfos(ecmPidInfos);
                        break;
                    }
                }
                else continue;
            }
        }
    }

    /**
     * Adds one filter entry for each distinct pair of channel and old pid taken from each
     * program's PCR, elementary and ECM pids, skipping an old pid of -1. Entries added here are
     * seen by later lookups, so the first source wins: a PCR pid 0x100 and an elementary pid 0x100
     * on channel 1 give one entry carrying the PCR's new pid. Entries already in the list are kept
     * and never updated.
     */
    public void addFilterPidsFromOutProgramInfos(final List<AgentPIDInfoMapping> filterPidInfos,
                                                 final List<ProgramInfo> outPgrmInfos) {
        int outChnl = -1;
        int oldPid;
        int newPid;
        for(ProgramInfo outPgrmInfo : outPgrmInfos) {
            outChnl = outPgrmInfo.getChannel();

            oldPid = outPgrmInfo.getOldPcrPid();
            if(oldPid != -1) {
                if( !isExistFilterPid(outChnl, oldPid, filterPidInfos) ) {
                    newPid = outPgrmInfo.getNewPcrPid();
                    addFilterPid(outChnl, oldPid,  newPid, filterPidInfos);
                }
            }

            List<ElementaryPidMapping> elementaryPidInfos = outPgrmInfo.getElementaryPidInfos();


            if(elementaryPidInfos != null) {
                for(ElementaryPidMapping elementaryPidInfo : elementaryPidInfos) {

                    // Elementary and ECM entries use their own channel rather than the program's
                    // channel.
                    outChnl = elementaryPidInfo.getChannel();
                    oldPid  = elementaryPidInfo.getOldElementaryPid();


                    if(oldPid != -1) {
                        if( !isExistFilterPid(outChnl, oldPid, filterPidInfos) ) {
                            newPid = elementaryPidInfo.getNewElementaryPid();
                            addFilterPid(outChnl, oldPid, newPid, filterPidInfos);
                        }
                    }

                }
            }

            final List<ECMPIDMapping> ecmPidInfos = outPgrmInfo.getEcmPidInfos();
            if(ecmPidInfos != null) {
                for(ECMPIDMapping ecmPidInfo : ecmPidInfos) {

                    outChnl = ecmPidInfo.getChannel();
                    oldPid  = ecmPidInfo.getOldEcmPid();

                    if(oldPid != -1) {
                        if( !isExistFilterPid(outChnl, oldPid, filterPidInfos) ) {
                            newPid = ecmPidInfo.getNewEcmPid();
                            addFilterPid(outChnl, oldPid, newPid, filterPidInfos);
                        }
                    }
                }
            }
        }
    }

    /**
     * A linear scan keyed on channel and old pid only; the new pid is not compared, and each call
     * takes time proportional to the list size.
     */
    private boolean isExistFilterPid(final int chnl, final int oldPid, final List<AgentPIDInfoMapping> filterPidInfos) {
        int inChnl;
        int inOldPid;

        for(AgentPIDInfoMapping pidInfo : filterPidInfos) {
            inChnl = pidInfo.getChannel();
            inOldPid = pidInfo.getOldPid();
            if( (chnl == inChnl) && (oldPid == inOldPid)) return true;
        }
        return false;
    }

    private void addFilterPid(int chnl, int oldPid, int newPid,
                              List<AgentPIDInfoMapping> filterPidInfos) {
        // Appends without any range checks, so out-of-range values are removed only if
        // clearUpFilterTables is later run on the list.
        AgentPIDInfoMapping pidInfo = new AgentPIDInfoMapping();

        pidInfo.setChannel(chnl);
        pidInfo.setOldPid(oldPid);
        pidInfo.setNewPid(newPid);

        filterPidInfos.add(pidInfo);
    }

    public static TMServiceDispose getInstance() {
        return getInstance_2();
    }
}
