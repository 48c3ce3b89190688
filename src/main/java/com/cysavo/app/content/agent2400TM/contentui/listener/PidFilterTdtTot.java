/*
 * Applies the PID filter choices from a remapping pane to a mux output's state, and clears the
 * TDT/TOT input channel when no filtered PID comes from that channel. okAction replaces the
 * output's filter list with the pane's current entries, then calls updatePids for each entry.
 * updatePids rewrites the matching used-PID record and, for every output program on that channel,
 * the PCR, elementary, ECM and CAT CA PIDs. An output PID of -1 marks a PID being dropped: it is
 * removed from the filter and used lists and mapped to 8191 in the program mappings.
 */
package com.cysavo.app.content.agent2400TM.contentui.listener;

import com.cysavo.app.content.agent2400TM.contentui.TM2400MuxInfoPane;
import com.cysavo.content.device.ui.PidRemappingPane;
import com.cysavo.content.device.ui.listener.PidFilterDisposeTest;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.util.ArrayList;
import java.util.List;

public class PidFilterTdtTot extends PidFilterDisposeTest {
	
	/**
	 * TM2400 pane whose TDT/TOT input channel okAction reads and may reset to 0.
	 */
	private TM2400MuxInfoPane pane;
	/**
	 * Kept here as well as passed to the superclass, so this class can reach the mux output info
	 * and the current filter entries.
	 */
	private PidRemappingPane pidRemappingPane;
	
	public PidFilterTdtTot(PidRemappingPane pidRemappingPane, TM2400MuxInfoPane pane) {
		super(pidRemappingPane);
		this.pidRemappingPane = pidRemappingPane;
		this.pane = pane;
	}
	
	public void okAction() {
		MuxOutputInfo muxOutputInfo = pidRemappingPane.getMuxInfoPane().getMuxOutputInfo();
		List<AgentPIDInfoMapping> filterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
		List<Integer> channels = new ArrayList<Integer>();
		int tdtTotChannel = pane.getTdtTotInput();
		// The output's filter list is emptied and refilled from the pane, so entries left over
		// from an earlier apply don't survive; the list object itself is kept.
		filterPidInfos.clear();
		filterPidInfos.addAll(pidRemappingPane.getCurFilterPidInfos());
		// Walking from the end lets entries with output PID -1 be removed by index without
		// shifting entries not yet visited.
		for (int index = filterPidInfos.size() - 1; index >= 0; index--) {
			AgentPIDInfoMapping pidInfo = filterPidInfos.get(index);
			int channel = pidInfo.getChannel();
			int inPid = pidInfo.getOldPid();
			int outPid = pidInfo.getNewPid();
			updatePids(channel, inPid, outPid);
			// Channels of dropped entries are recorded too, so a channel counts as filtered even
			// if all of its PIDs map to -1.
			channels.add(channel);
			if (outPid == -1) {
				filterPidInfos.remove(index);
			}
		}
		// For example, with entries on channels 1 and 2 and TDT/TOT on channel 3, no channel
		// matches and the input is reset; with no entries at all it is reset as well.
		if (linkageTdtTptByPass(channels, tdtTotChannel)) {
			// TDT/TOT所在通道不在过滤列表中，复位为0
			pane.setTdtTotInput(0);
		}
		// Called only after every entry has been applied and the TDT/TOT check is done.
		cancelAction();
	}
	
	/**
	 * Returns true when no channel in the list equals tdtTotChannel, including when the list is
	 * empty; each Integer is unboxed for the comparison.
	 */
	private boolean linkageTdtTptByPass(List<Integer> channels, int tdtTotChannel) {
		for (Integer channel : channels) {
			if (channel == tdtTotChannel) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Updates the used-PID record first, then the program-level mappings, both keyed on the same
	 * channel and input PID.
	 */
	private void updatePids(int channel, int inPid, int outPid) {
		updateUsedPids(channel, inPid, outPid);
		updateOutProgramPids(channel, inPid, outPid);
	}
	
	/**
	 * 更新UsedPids中对应的pid，输出pid为-1时移除
	 * 
	 * @param channel
	 * @param inPid
	 * @param outPid
	 */
	private void updateUsedPids(int channel, int inPid, int outPid) {
		List<AgentPIDInfoMapping> usedPidInfos = pidRemappingPane.getMuxInfoPane().getMuxOutputInfo().getMuxOutChnProgramInfo().getUsedPidInfos();
		// Only the first match found from the end is changed, because of the break; removing by
		// object is fine since the loop stops right after.
		for (int index = usedPidInfos.size() - 1; index >= 0; index--) {
			AgentPIDInfoMapping pidInfo = usedPidInfos.get(index);
			int usedChannel = pidInfo.getChannel();
			int usedOldPid = pidInfo.getOldPid();
			if (channel == usedChannel && inPid == usedOldPid) {
				if (outPid == -1) {
					usedPidInfos.remove(pidInfo);
				} else {
					pidInfo.setNewPid(outPid);
				}
				break;
			}
		}
	}
	
	private void updateOutProgramPids(int channel, int inPid, int outPid) {
		MuxOutputInfo muxOutputInfo = pidRemappingPane.getMuxInfoPane().getMuxOutputInfo();
		List<ProgramInfo> outProgramInfos = muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();
		for (ProgramInfo outProgramInfo : outProgramInfos) {
			int inChannel = outProgramInfo.getChannel();
			PmtSection pmtTable = outProgramInfo.getPmtSection();
            int inPcrPid = outProgramInfo.getOldPcrPid();
            // An old PCR PID of -1 means the program has no PCR to remap, so it is skipped;
            // nothing is written when the output PID already equals the current new PCR PID.
            if (inPcrPid != -1 && channel == inChannel && inPid == inPcrPid) {
                int outPcrPid = outProgramInfo.getNewPcrPid();
                if (outPid != outPcrPid) {
                	if (outPid == -1) {
                        // A dropped PCR gets 8191 rather than -1, and the PMT's PCR PID is left as
                        // it was.
                        outProgramInfo.setNewPcrPid(8191);
                    } else {
                    	outProgramInfo.setNewPcrPid(outPid);
                    	if (pmtTable != null) {
                    		pmtTable.setPcrPid(outPid);
                    	}
                    }
                }
            }
            List<ElementaryPidMapping> elementaryPidMappings = outProgramInfo.getElementaryPidInfos();
            if (elementaryPidMappings != null) {
            	for (ElementaryPidMapping elementaryPidMapping : elementaryPidMappings) {
            		inChannel = elementaryPidMapping.getChannel();
            		int inElementaryPid = elementaryPidMapping.getOldElementaryPid();
            		// Each elementary mapping carries its own channel, which replaces the
            		// program's channel in inChannel for this match.
            		if (channel == inChannel && inPid == inElementaryPid) {
            			int outElementaryPid = elementaryPidMapping.getNewElementaryPid();
            			if (outPid != outElementaryPid) {
            				if (outPid == -1) {
                                elementaryPidMapping.setNewElementaryPid(8191);
                            } else {
                            	elementaryPidMapping.setNewElementaryPid(outPid);
                            	if (pmtTable != null) {
                            		// The PMT is updated only for a real output PID, not for a
                            		// drop.
                            		pmtTable.updateNewElementaryPid4PmtTable(elementaryPidMapping);
                            	}
                            }
            			}
            		}
            	}
            }
            List<ECMPIDMapping> ecmPidInfos = outProgramInfo.getEcmPidInfos();
            if (ecmPidInfos != null) {
            	for (ECMPIDMapping ecmPIDMapping : ecmPidInfos) {
            		inChannel = ecmPIDMapping.getChannel();
            		int inEcmPid = ecmPIDMapping.getOldEcmPid();
            		if (channel == inChannel && inPid == inEcmPid) {
            			int outEcmPid = ecmPIDMapping.getNewEcmPid();
            			if (outPid != outEcmPid) {
            				if (outPid == -1) {
            					ecmPIDMapping.setNewEcmPid(8191);
                            } else {
                            	ecmPIDMapping.setNewEcmPid(outPid);
                            	if (pmtTable != null) {
                            		pmtTable.updateNewEcmPid4PmtTable(ecmPIDMapping);
                            	}
                            }
            			}
            		}
            	}
            }
            // CAT descriptors belong to the mux output, not the program, yet they are scanned once
            // per program and matched against that program's channel; here -1 is written through
            // as the new CA PID unchanged.
            List<Descriptor> descriptors2CAT = muxOutputInfo.getDescriptors2CAT();
            if (descriptors2CAT != null) {
            	for (Descriptor descriptor2CAT : descriptors2CAT) {
            		inChannel = outProgramInfo.getChannel();
            		if (descriptor2CAT instanceof CADescriptor) {
            			CADescriptor caDescriptor = (CADescriptor)descriptor2CAT;
            			int inEmmPid = caDescriptor.getCaPid();
            			if (channel == inChannel && inPid == inEmmPid) {
            				int outEmmPid = caDescriptor.getNewCaPid();
            				if (outPid != outEmmPid) {
            					caDescriptor.setNewCaPid(outPid);
            				}
            			}
            		}
            	}
            }
		}
	}

}
