/*
 * Maps programs taken from input channels onto one output multiplex. It gives each program an
 * output program number and output PMT, PCR, elementary, ECM and EMM PIDs, and records each choice
 * in the filter, used-PID and used-PN lists reached through
 * MuxOutputInfo.getMuxOutChnProgramInfo(). It then writes the results into the program's PMT
 * section and SDT service and appends the program to the output list. Removal is done in steps:
 * entries are marked with 8191 or -159, entries still used by remaining programs with PMT status 1
 * are restored, and then the marked entries are swept out. Other methods copy or drop the "negra"
 * PID entries kept on inputs, outputs and programs.
 */
package com.cysavo.content.device.content;

import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.service.tools.TMServiceDispose;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.SdtService;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * All allocation state lives in the lists reached through the MuxOutputInfo argument, except
 * pidDefault. That counter is shared by every output this instance handles and keeps growing
 * across calls.
 */
public class ProgramChooseInfo implements ProgramChooseInfoIF {

	/**
	 * Next PID that buildNewPid hands out when a wanted PID clashes. It is read and then
	 * incremented on each clash and is never reset, so the values it gives only rise over the
	 * instance's life.
	 */
	private int pidDefault = 100;

	/**
	 * Selector for checkNewPidInFilterAndUsed. Only the value 1 triggers that method's reset to
	 * 100.
	 */
	private int filterPidList = 1;

	/**
	 * Selector for checkNewPidInFilterAndUsed. Value 2 falls into the default branch there, so a
	 * clash only increments the candidate and never resets it.
	 */
	private int usedPidList = 2;

	/**
	 * Tag compared with equals in createPid and createPID to choose setNewPmtPid and type code 101
	 * rather than the PCR branch.
	 */
	protected String PID_TYPE_IS_PMT_PID = "PMT_PID";

	/**
	 * Tag that selects setNewPcrPid and type code 102 in the PID allocation paths.
	 */
	protected String PID_TYPE_IS_PCR_PID = "PCR_PID";

	/**
	 * The order of calls matters. createPn runs first, so the new program number exists before
	 * updatePmtTableInfo and updateSdtInfo read it. All PIDs are allocated before
	 * updatePmtTableInfo copies them into the PMT section. The PMT PID is allocated before the PCR
	 * PID. So when both share an old PID on one channel, the PCR call finds the PMT's used entry
	 * and reuses the same new PID.
	 */
	@Override
	public void createNewValues(int deviceType, MuxOutputInfo muxOutputInfo, ProgramInfo selectedProgramInfo, boolean isRemoveCA) {
		int inChannel = selectedProgramInfo.getChannel();
		int inPmtPid = selectedProgramInfo.getOldPmtPid();
		int inPcrPid = selectedProgramInfo.getOldPcrPid();
		this.createPn(deviceType, muxOutputInfo, selectedProgramInfo);
		// An old PID of -1 means the program has no such PID, and that allocation step is skipped.
		if (inPmtPid != -1)
			this.createPid(deviceType, muxOutputInfo, inChannel, inPmtPid, selectedProgramInfo, PID_TYPE_IS_PMT_PID);
		if (inPcrPid != -1)
			this.createPid(deviceType, muxOutputInfo, inChannel, inPcrPid, selectedProgramInfo, PID_TYPE_IS_PCR_PID);
		this.createElementaryPids(deviceType, muxOutputInfo, selectedProgramInfo);
		this.createEcmPids(deviceType, muxOutputInfo, selectedProgramInfo, isRemoveCA);
		this.createPmtVersionNumber(selectedProgramInfo);
		this.updatePmtTableInfo(selectedProgramInfo);
		this.updateSdtInfo(selectedProgramInfo);
		this.addProgramInfo(muxOutputInfo, selectedProgramInfo);
	}

	/**
	 * Marks every filter and used entry of the selected program with 8191. It then restores the
	 * entries that output programs with PMT status 1 still use, sweeps out the marked entries, and
	 * finally drops CAT descriptors. If the selected program is still in the output list with PMT
	 * status 1, its own entries are restored as well. removeEmmPidInfo also finds it by channel
	 * and keeps its EMM entries.
	 */
	@Override
	public void removePid4FilterAndUsedPids(MuxOutputInfo muxOutputInfo, ProgramInfo selectedProgramInfo) {
		this.changeProgramPids4FilterAndUsed(muxOutputInfo, selectedProgramInfo);
		this.changeFilterAndUsedPids4OutProgramInfos(muxOutputInfo);
		this.removePidFilter(muxOutputInfo);
		this.removePid4Used(muxOutputInfo);
		this.removeEmmPidInfo(muxOutputInfo, selectedProgramInfo);
	}

	/**
	 * Marks the used-PN entry that carries the program's new number, then removes marked entries
	 * and entries whose old PN is -1.
	 */
	@Override
	public void removeSid4UsedSids(MuxOutputInfo muxOutputInfo, ProgramInfo selectedProgramInfo) {
		this.changeProgramSids4Used(muxOutputInfo, selectedProgramInfo);
		this.removeSid4Used(muxOutputInfo);
	}

	/**
	 * Matches on the new program number only, not the channel. Scanning from the end removes the
	 * last matching entry, and the break stops after that one removal.
	 */
	@Override
	public void removeProgramInfo(MuxOutputInfo muxOutputInfo, ProgramInfo selectedProgramInfo) {
		List<ProgramInfo> outputProgramInfos = muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();
		for (int i = outputProgramInfos.size() - 1; i >= 0; i--) {
			ProgramInfo outProgramInfo = outputProgramInfos.get(i);
			int newPn = outProgramInfo.getNewProgramNumber();
			int selPn = selectedProgramInfo.getNewProgramNumber();
			if (newPn != selPn)
				continue;
			outputProgramInfos.remove(i);
			// trimToSize only shrinks the ArrayList's spare capacity and does not change its
			// contents. Any other List type is left as it is.
			if (outputProgramInfos instanceof ArrayList)
				((ArrayList<ProgramInfo>) outputProgramInfos).trimToSize();
			break;
		}
	}

	/**
	 * Matches each negra entry of the program against filter and used entries by new PID only. The
	 * first filter entry and the first used entry that match are removed, unless some output
	 * program still carries that new PID as a PCR, negra, elementary or ECM PID. Then the entry
	 * stays.
	 */
	public void removeNegraPid4PMT(MuxOutputInfo muxOutputInfo, ProgramInfo selectedProgramInfo) {
		List<AgentPIDInfoMapping> negraPidInfos = selectedProgramInfo.getNegraPidInfos();
		List<AgentPIDInfoMapping> filterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
		List<AgentPIDInfoMapping> usedPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getUsedPidInfos();
		boolean isInOutOtherList = false;
		boolean isInFilter = false;
		boolean isInUsed = false;
		for (AgentPIDInfoMapping negraPidInfo : negraPidInfos) {
			for (AgentPIDInfoMapping filterPidInfo : filterPidInfos) {
				isInFilter = checkNegraInOtherList(negraPidInfo, filterPidInfo);
				if (isInFilter) {
					isInOutOtherList = checkNegraInOtherList(negraPidInfo, muxOutputInfo);
					if (!isInOutOtherList) {
						// The removal inside the for-each is followed at once by break, so the
						// iterator is never advanced after the list has changed.
						filterPidInfos.remove(filterPidInfo);
						if (filterPidInfos instanceof ArrayList)
							((ArrayList<AgentPIDInfoMapping>) filterPidInfos).trimToSize();
					}
					break;
				}
			}
			for (AgentPIDInfoMapping usedPidInfo : usedPidInfos) {
				isInUsed = checkNegraInOtherList(negraPidInfo, usedPidInfo);
				if (isInUsed) {
					isInOutOtherList = checkNegraInOtherList(negraPidInfo, muxOutputInfo);
					if (!isInOutOtherList) {
						usedPidInfos.remove(usedPidInfo);
						if (usedPidInfos instanceof ArrayList)
							((ArrayList<AgentPIDInfoMapping>) usedPidInfos).trimToSize();
					}
					break;
				}
			}
		}
	}

	/**
	 * A catInput of 0 makes catPriority the selector; any other value is passed on directly.
	 * removeNegraPid4CAT(int, int, MuxOutputInfo) makes the same choice for the channel it clears.
	 */
	@Override
	public void creatNegraPid4CAT(int catInput, int catPriority, MuxOutputInfo muxOutputInfo, List<MuxInputInfo> muxInputInfos) {
		List<AgentPIDInfoMapping> negraPidInfos = null;
		switch (catInput) {
		case 0:
			MuxInputInfo muxInputInfo = TMServiceDispose.getInstance_2().getMuxInputInfoBy(muxInputInfos, catPriority);
			negraPidInfos = muxInputInfo.getNegraPidInfos();
			break;
		default:
			muxInputInfo = TMServiceDispose.getInstance_2().getMuxInputInfoBy(muxInputInfos, catInput);
			negraPidInfos = muxInputInfo.getNegraPidInfos();
			break;
		}
		createNegraPid4PMTorCAT(negraPidInfos, muxOutputInfo);
	}

	/**
	 * For each negra entry, checkInFilterAndUsed first copies the new PID of any filter entry with
	 * the same channel and old PID. Without such an entry, the old PID is moved to a value free in
	 * the filter list, and the negra object itself is appended. The same test then runs against
	 * the used list, starting from the current new PID. Example: old PID 200, filter new PIDs
	 * [150] and used new PIDs [200]. The filter check gives 200 and appends the object. The used
	 * check bumps it to 201, and since the same object now sits in the filter list, that entry
	 * reads 201 too.
	 */
	private void createNegraPid4PMTorCAT(List<AgentPIDInfoMapping> negraPidInfos, MuxOutputInfo muxOutputInfo) {
		List<AgentPIDInfoMapping> filterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
		List<AgentPIDInfoMapping> usedPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getUsedPidInfos();
		int negraNewPid = -1;
		boolean isInFilter = false;
		boolean isInUsed = false;
		for (AgentPIDInfoMapping negraPidInfo : negraPidInfos) {
			negraNewPid = negraPidInfo.getNewPid();
			isInFilter = checkInFilterAndUsed(negraPidInfo, filterPidInfos);
			if (!isInFilter) {
				negraNewPid = negraPidInfo.getOldPid();
				negraNewPid = checkNewPidInFilterAndUsed(negraNewPid, filterPidInfos, filterPidList);
				negraPidInfo.setNewPid(negraNewPid);
				filterPidInfos.add(negraPidInfo);
			}
			isInUsed = checkInFilterAndUsed(negraPidInfo, usedPidInfos);
			if (!isInUsed) {
				negraNewPid = checkNewPidInFilterAndUsed(negraPidInfo.getNewPid(), usedPidInfos, usedPidList);
				negraPidInfo.setNewPid(negraNewPid);
				usedPidInfos.add(negraPidInfo);
			}
			if (filterPidInfos instanceof ArrayList)
				((ArrayList<AgentPIDInfoMapping>) filterPidInfos).trimToSize();
			if (usedPidInfos instanceof ArrayList)
				((ArrayList<AgentPIDInfoMapping>) usedPidInfos).trimToSize();
		}
	}

	/**
	 * Compares the negra entry's new PID with the source's new PID. For an AgentPIDInfoMapping
	 * that is its new PID. For a ProgramInfo it is the new PCR PID. For ElementaryPidMapping and
	 * ECMPIDMapping it is the new elementary or ECM PID. For a MuxOutputInfo, every output program
	 * is searched through all of these. With any other source type, otherNewPid stays -1, so the
	 * result is true only when the negra new PID is itself -1.
	 */
	private boolean checkNegraInOtherList(AgentPIDInfoMapping negraPidInfo, Object source) {
		boolean isInOtherList = false;
		int negraNewPid = negraPidInfo.getNewPid();
		int otherNewPid = -1;
		if (source instanceof AgentPIDInfoMapping) {
			AgentPIDInfoMapping otherPidInfo = (AgentPIDInfoMapping) source;
			otherNewPid = otherPidInfo.getNewPid();

		} else if (source instanceof ProgramInfo) {
			ProgramInfo programInfo = (ProgramInfo) source;
			otherNewPid = programInfo.getNewPcrPid();

		} else if (source instanceof ElementaryPidMapping) {
			ElementaryPidMapping elementaryInfo = (ElementaryPidMapping) source;
			otherNewPid = elementaryInfo.getNewElementaryPid();

		} else if (source instanceof ECMPIDMapping) {
			ECMPIDMapping ecmPidInfo = (ECMPIDMapping) source;
			otherNewPid = ecmPidInfo.getNewEcmPid();

		} else if (source instanceof MuxOutputInfo) {
			MuxOutputInfo muxOutputInfo = (MuxOutputInfo) source;
			List<ProgramInfo> outProgramInfos = muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();
			for (ProgramInfo outProgramInfo : outProgramInfos) {
				// The ProgramInfo branch compares only the PCR PID. Negra, elementary and ECM PIDs
				// are checked by the helpers called below.
				boolean isInOutProgramPcrPid = checkNegraInOtherList(negraPidInfo, outProgramInfo);
				if (isInOutProgramPcrPid) {
					isInOtherList = true;
					break;
				}
			}
			if (!isInOtherList) {
				isInOtherList = checkInOutProgramNegraList(negraPidInfo, outProgramInfos);
				if (!isInOtherList) {
					isInOtherList = checkInOutProgramElementary(negraPidInfo, outProgramInfos);
					if (!isInOtherList)
						isInOtherList = checkInOutProgramECM(negraPidInfo, outProgramInfos);
				}
			}
			// A match forces the final equality test to pass. If nothing matched, otherNewPid
			// stays -1, so a negra new PID of -1 still reports true.
			if (isInOtherList) {
				otherNewPid = negraNewPid;
			}
		}
		if (negraNewPid == otherNewPid) {
			isInOtherList = true;
		}
		return isInOtherList;
	}

	/**
	 * Accumulates with |= across every ECM entry of every output program instead of stopping at
	 * the first hit. The result is true if any one matches.
	 */
	private boolean checkInOutProgramECM(AgentPIDInfoMapping negraPidInfo, List<ProgramInfo> outProgramInfos) {
		boolean isInECM = false;
		for (ProgramInfo outProgramInfo : outProgramInfos) {
			List<ECMPIDMapping> ecmInfos = outProgramInfo.getEcmPidInfos();
			for (ECMPIDMapping ecmInfo : ecmInfos) {
				isInECM |= checkNegraInOtherList(negraPidInfo, ecmInfo);
			}
		}
		return isInECM;
	}

	/**
	 * Same accumulation over every elementary entry of every output program, comparing new PIDs.
	 */
	private boolean checkInOutProgramElementary(AgentPIDInfoMapping negraPidInfo, List<ProgramInfo> outProgramInfos) {
		boolean isInElementary = false;
		for (ProgramInfo outProgramInfo : outProgramInfos) {
			List<ElementaryPidMapping> elementaryInfos = outProgramInfo.getElementaryPidInfos();
			for (ElementaryPidMapping elementaryInfo : elementaryInfos) {
				isInElementary |= checkNegraInOtherList(negraPidInfo, elementaryInfo);
			}
		}
		return isInElementary;
	}

	/**
	 * Same accumulation over the negra lists held by the output programs themselves.
	 */
	private boolean checkInOutProgramNegraList(AgentPIDInfoMapping negraPidInfo, List<ProgramInfo> outProgramInfos) {
		boolean isInOutProgramNegraList = false;
		for (ProgramInfo outProgramInfo : outProgramInfos) {
			List<AgentPIDInfoMapping> outNegraPidInfos = outProgramInfo.getNegraPidInfos();
			for (AgentPIDInfoMapping outNegraPidInfo : outNegraPidInfos) {
				isInOutProgramNegraList |= checkNegraInOtherList(negraPidInfo, outNegraPidInfo);
			}
		}
		return isInOutProgramNegraList;
	}

	/**
	 * Matches on channel and old PID. On a match it also writes that entry's new PID into
	 * negraPidInfo. Callers rely on this side effect to reuse the existing mapping.
	 */
	private boolean checkInFilterAndUsed(AgentPIDInfoMapping negraPidInfo, List<AgentPIDInfoMapping> pidInfos) {
		boolean isInFilterOrUsed = false;
		for (AgentPIDInfoMapping pidInfo : pidInfos) {
			if (negraPidInfo.getChannel() == pidInfo.getChannel() && negraPidInfo.getOldPid() == pidInfo.getOldPid()) {
				int negraNewPid = pidInfo.getNewPid();
				negraPidInfo.setNewPid(negraNewPid);
				isInFilterOrUsed = true;
				break;
			}
		}
		return isInFilterOrUsed;
	}

	/**
	 * Returns the first free new PID at or above negraNewPid. Setting i to -1 restarts the scan
	 * after every bump, because a bumped value may clash with an entry that was already passed.
	 * For the filter list, the first clash with the first entry resets the value to 100. Example:
	 * filter new PIDs [100, 101] and a start of 100. The clash at index 0 sets it to 100 and then
	 * 101; the rescan hits 101 at index 1 and gives 102; that is free, so 102 is returned. The
	 * loop does not end if every value from the start point upward is taken.
	 */
	private int checkNewPidInFilterAndUsed(int negraNewPid, List<AgentPIDInfoMapping> pidInfos, int pidList) {
		boolean isReset = false;
		for (int i = 0; i < pidInfos.size(); i++) {
			int newPid = pidInfos.get(i).getNewPid();
			if (negraNewPid == newPid) {
				if (i == 0 && !isReset) {
					switch (pidList) {
					case 1:
						negraNewPid = 100;
						isReset = true;
						break;
					default:
						break;
					}
				}
				negraNewPid++;
				i = -1;
			}
		}
		return negraNewPid;
	}

	/**
	 * Builds the set of input channels whose PIDs pass through unchanged. Device types 28, 38015
	 * and 38016 give channels 1 to 4. Types 38005, 38006 and 38018 give channels 1 to 8. Any other
	 * type gives an empty list, so every channel takes the allocating path.
	 */
	private void createPid(int deviceType, MuxOutputInfo muxOutputInfo, int inChannel, int inPid, ProgramInfo selectedProgramInfo, String type) {
		List<Integer> filterChannels = new ArrayList<Integer>();
		switch (deviceType) {
		case 28:
		case 38015:
		case 38016:
			for (int i = 1; i < 5; i++) {
				filterChannels.add(i);
			}
			break;
		case 38005:
		case 38006:
		case 38018:
			for (int i = 1; i < 9; i++) {
				filterChannels.add(i);
			}
			break;
		default:
			break;
		}
		this.createPID(muxOutputInfo, inChannel, inPid, selectedProgramInfo, type, filterChannels);
	}

	/**
	 * On a pass-through channel, the new PID equals the old one. No clash check is made against
	 * the filter or used lists, and nothing is added to the filter list. Only a used entry is
	 * recorded, with type 101 for PMT or 102 for PCR, and none at all when the PID is 8191.
	 */
	private void createPID(MuxOutputInfo muxOutputInfo, int inChannel, int inPid, ProgramInfo selectedProgramInfo, String type,
			List<Integer> filterChannels) {
		if (filterChannels.contains(inChannel)) {
			int outPid = inPid;
			if (PID_TYPE_IS_PMT_PID.equals(type)) {
				selectedProgramInfo.setNewPmtPid(outPid);
			} else if (PID_TYPE_IS_PCR_PID.equals(type)) {
				selectedProgramInfo.setNewPcrPid(outPid);
			}
			if (outPid != 8191) {
				if (PID_TYPE_IS_PMT_PID.equals(type)) {
					this.addToUsedPids(muxOutputInfo, inChannel, inPid, outPid, 101);
				} else if (PID_TYPE_IS_PCR_PID.equals(type)) {
					this.addToUsedPids(muxOutputInfo, inChannel, inPid, outPid, 102);
				}
			}
		} else {
			this.createPid(muxOutputInfo, inChannel, inPid, selectedProgramInfo, type);
		}
	}

	/**
	 * Resolves the PID in three tiers. A filter entry with the same channel and old PID is reused
	 * as it is. Failing that, a used entry is reused, and for a PCR a filter entry is added as
	 * well. Otherwise buildNewPid allocates a PID, which is recorded as used, and for a PCR also
	 * as filter. Example: PMT and PCR both have old PID 256 on channel 3. The PMT call reaches
	 * tier three and records used entry (3, 256, x, 101). The PCR call then hits tier two, reuses
	 * x and adds filter entry (3, 256, x, 102).
	 */
	protected void createPid(MuxOutputInfo muxOutputInfo, int inChannel, int inPid, ProgramInfo selectedProgramInfo, String type) {
		if (inPid == -1)
			return;

		int outPid = -1;
		outPid = this.checkPidInFilterPids(muxOutputInfo, inChannel, inPid);
		if (outPid != -1) {
			if (PID_TYPE_IS_PMT_PID.equals(type)) {
				selectedProgramInfo.setNewPmtPid(outPid);
			} else if (PID_TYPE_IS_PCR_PID.equals(type)) {
				selectedProgramInfo.setNewPcrPid(outPid);
			}
		} else {
			outPid = this.checkPidInUsedPids(muxOutputInfo, inChannel, inPid);
			if (outPid != -1) {
				if (PID_TYPE_IS_PMT_PID.equals(type)) {
					selectedProgramInfo.setNewPmtPid(outPid);
				} else if (type.equals(PID_TYPE_IS_PCR_PID)) {
					selectedProgramInfo.setNewPcrPid(outPid);
				}
				if (PID_TYPE_IS_PCR_PID.equals(type))
					this.addToFilterPids(muxOutputInfo, inChannel, inPid, outPid, 102);
			} else {
				outPid = inPid;
				if (PID_TYPE_IS_PMT_PID.equals(type)) {
					// For a PMT, buildNewPid ignores used entries of type 101. A new PMT PID may
					// therefore equal the new PMT PID of another program.
					outPid = this.buildNewPid(muxOutputInfo, outPid, true);
				} else if (PID_TYPE_IS_PCR_PID.equals(type)) {
					outPid = this.buildNewPid(muxOutputInfo, outPid, false);
				}

				if (PID_TYPE_IS_PMT_PID.equals(type)) {
					selectedProgramInfo.setNewPmtPid(outPid);
				} else if (PID_TYPE_IS_PCR_PID.equals(type)) {
					selectedProgramInfo.setNewPcrPid(outPid);
				}

				// buildNewPid hands back 8191 unchanged when given it. Such a PID is set on the
				// program but never recorded in either list.
				if (outPid != 8191) {
					if (PID_TYPE_IS_PMT_PID.equals(type)) {
						this.addToUsedPids(muxOutputInfo, inChannel, inPid, outPid, 101);
					} else if (PID_TYPE_IS_PCR_PID.equals(type)) {
						this.addToUsedPids(muxOutputInfo, inChannel, inPid, outPid, 102);
						this.addToFilterPids(muxOutputInfo, inChannel, inPid, outPid, 102);
					}
				}
			}
		}
	}

	/**
	 * Uses the same device-type to pass-through-channel table as the PMT/PCR path.
	 */
	private void createElementaryPids(int deviceType, MuxOutputInfo muxOutputInfo, ProgramInfo selectedProgramInfo) {
		List<Integer> filterChannels = new ArrayList<Integer>();
		switch (deviceType) {
		case 28:
		case 38015:
		case 38016:
			for (int i = 1; i < 5; i++) {
				filterChannels.add(i);
			}
			break;
		case 38005:
		case 38006:
		case 38018:
			for (int i = 1; i < 9; i++) {
				filterChannels.add(i);
			}
			break;
		default:
			break;
		}
		this.createElementaryPID(muxOutputInfo, selectedProgramInfo, filterChannels);
	}

	/**
	 * The pass-through test uses the program's channel, while each used entry is recorded under
	 * the mapping's own channel. Each entry is recorded with the elementary type code from the
	 * mapping. A null elementary list ends the call with nothing recorded.
	 */
	private void createElementaryPID(MuxOutputInfo muxOutputInfo, ProgramInfo selectedProgramInfo, List<Integer> filterChannels) {
		int selChannel = selectedProgramInfo.getChannel();
		if (filterChannels.contains(selChannel)) {
			List<ElementaryPidMapping> elementaryPidInfos = selectedProgramInfo.getElementaryPidInfos();
			if (elementaryPidInfos == null)
				return;
			for (ElementaryPidMapping elementaryPidInfo : elementaryPidInfos) {
				int channel = elementaryPidInfo.getChannel();
				int inElementaryPid = elementaryPidInfo.getOldElementaryPid();
				int outElementaryPid = inElementaryPid;
				elementaryPidInfo.setNewElementaryPid(outElementaryPid);
				this.addToUsedPids(muxOutputInfo, channel, inElementaryPid, outElementaryPid, elementaryPidInfo.getElementaryPidType());
			}
		} else {
			this.createElementaryPids(muxOutputInfo, selectedProgramInfo);
		}
	}

	/**
	 * Uses the same three tiers as createPid. Reuse from the filter list adds nothing. Reuse from
	 * the used list adds a filter entry. A fresh PID from buildNewPid, never compared as a PMT, is
	 * added to both lists.
	 */
	protected void createElementaryPids(MuxOutputInfo muxOutputInfo, ProgramInfo selectedProgramInfo) {
		List<ElementaryPidMapping> elementaryPidInfos = selectedProgramInfo.getElementaryPidInfos();
		if (elementaryPidInfos == null)
			return;
		int outElementaryPid = -1;
		for (ElementaryPidMapping elementaryPidInfo : elementaryPidInfos) {
			int channel = elementaryPidInfo.getChannel();
			int inElementaryPid = elementaryPidInfo.getOldElementaryPid();
			outElementaryPid = this.checkPidInFilterPids(muxOutputInfo, channel, inElementaryPid);
			if (outElementaryPid != -1) {
				elementaryPidInfo.setNewElementaryPid(outElementaryPid);
			} else {
				outElementaryPid = this.checkPidInUsedPids(muxOutputInfo, channel, inElementaryPid);
				if (outElementaryPid != -1) {
					elementaryPidInfo.setNewElementaryPid(outElementaryPid);
					this.addToFilterPids(muxOutputInfo, channel, inElementaryPid, outElementaryPid, elementaryPidInfo.getElementaryPidType());
				} else {
					outElementaryPid = inElementaryPid;
					outElementaryPid = this.buildNewPid(muxOutputInfo, outElementaryPid, false);
					elementaryPidInfo.setNewElementaryPid(outElementaryPid);
					this.addToUsedPids(muxOutputInfo, channel, inElementaryPid, outElementaryPid, elementaryPidInfo.getElementaryPidType());
					this.addToFilterPids(muxOutputInfo, channel, inElementaryPid, outElementaryPid, elementaryPidInfo.getElementaryPidType());
				}
			}
		}
	}

	/**
	 * Uses the same device-type to pass-through-channel table as the PMT/PCR path.
	 */
	private void createEcmPids(int deviceType, MuxOutputInfo muxOutputInfo, ProgramInfo selectedProgramInfo, boolean isRemoveCA) {
		List<Integer> filterChannels = new ArrayList<Integer>();
		switch (deviceType) {
		case 28:
		case 38015:
		case 38016:
			for (int i = 1; i < 5; i++) {
				filterChannels.add(i);
			}
			break;
		case 38005:
		case 38006:
		case 38018:
			for (int i = 1; i < 9; i++) {
				filterChannels.add(i);
			}
			break;
		default:
			break;
		}
		this.createEcmPID(muxOutputInfo, selectedProgramInfo, isRemoveCA, filterChannels);
	}

	/**
	 * Removes every filter and used entry whose channel and old PID equal those of any negra entry
	 * on the output, whatever its new PID. remvoeAllNegraPidInfo, by contrast, also requires the
	 * new PID to match.
	 */
	public void removeNegraPid4CAT(MuxOutputInfo muxOutputInfo) {
		List<AgentPIDInfoMapping> negraPidInfos = muxOutputInfo.getNegraPidInfos();
		List<AgentPIDInfoMapping> filterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
		List<AgentPIDInfoMapping> usedPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getUsedPidInfos();
		for (AgentPIDInfoMapping negraPidInfo : negraPidInfos) {
			this.removePid4FilterOrUsed(negraPidInfo, filterPidInfos);
			this.removePid4FilterOrUsed(negraPidInfo, usedPidInfos);
		}
	}

	/**
	 * Iterating backwards lets remove(i) drop several matches without skipping the element that
	 * shifts into a freed slot.
	 */
	private void removePid4FilterOrUsed(AgentPIDInfoMapping negraPidInfo, List<AgentPIDInfoMapping> pidInfos) {
		for (int i = pidInfos.size() - 1; i >= 0; i--) {
			AgentPIDInfoMapping pidInfo = pidInfos.get(i);
			int negraChannel = negraPidInfo.getChannel();
			int negraOldPid = negraPidInfo.getOldPid();
			int channel = pidInfo.getChannel();
			int oldPid = pidInfo.getOldPid();
			if (negraChannel == channel && negraOldPid == oldPid) {
				pidInfos.remove(i);
			}
		}
		if (pidInfos instanceof ArrayList)
			((ArrayList<AgentPIDInfoMapping>) pidInfos).trimToSize();
	}

	/**
	 * Clears every filter and used entry of the chosen channel of every type, including PMT, PCR,
	 * elementary and ECM entries, not only the negra ones.
	 */
	@Override
	public void removeNegraPid4CAT(int catInput, int catPriority, MuxOutputInfo muxOutputInfo) {
		List<AgentPIDInfoMapping> filterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
		List<AgentPIDInfoMapping> usedPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getUsedPidInfos();
		int channel = -1;
		switch (catInput) {
		case 0:
			channel = catPriority;
			break;
		default:
			channel = catInput;
			break;
		}
		removePid4FilterOrUsed(channel, filterPidInfos);
		removePid4FilterOrUsed(channel, usedPidInfos);
	}

	private void removePid4FilterOrUsed(int channel, List<AgentPIDInfoMapping> pidInfos) {
		for (int i = pidInfos.size() - 1; i >= 0; i--) {
			if (channel == pidInfos.get(i).getChannel()) {
				pidInfos.remove(i);
			}
		}
		if (pidInfos instanceof ArrayList)
			((ArrayList<AgentPIDInfoMapping>) pidInfos).trimToSize();
	}

	/**
	 * Drops from both lists the entries equal to one of the output's negra entries in channel, old
	 * PID and new PID.
	 */
	@Override
	public void removeAllNegra4FilterandUsed(MuxOutputInfo muxOutputInfo) {
		List<AgentPIDInfoMapping> fillterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
		List<AgentPIDInfoMapping> usedPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getUsedPidInfos();
		this.remvoeAllNegraPidInfo(muxOutputInfo, fillterPidInfos);
		this.remvoeAllNegraPidInfo(muxOutputInfo, usedPidInfos);
	}

	private void remvoeAllNegraPidInfo(MuxOutputInfo muxOutputInfo, List<AgentPIDInfoMapping> pidInfos) {
		List<AgentPIDInfoMapping> negraPidInfos = muxOutputInfo.getNegraPidInfos();
		for (AgentPIDInfoMapping negraPidInfo : negraPidInfos) {
			for (int i = pidInfos.size() - 1; i >= 0; i--) {
				AgentPIDInfoMapping pidInfo = pidInfos.get(i);
				if (negraPidInfo.getChannel() == pidInfo.getChannel() && negraPidInfo.getOldPid() == pidInfo.getOldPid()
						&& negraPidInfo.getNewPid() == pidInfo.getNewPid()) {
					pidInfos.remove(i);
				}
			}
		}
		if (pidInfos instanceof ArrayList)
			((ArrayList<AgentPIDInfoMapping>) pidInfos).trimToSize();
	}

	/**
	 * On a pass-through channel, the ECM PID is kept and recorded only in the used list with type
	 * 103, whatever the value of isRemoveCA.
	 */
	private void createEcmPID(MuxOutputInfo muxOutputInfo, ProgramInfo selectedProgramInfo, boolean isRemoveCA, List<Integer> filterChannels) {
		int selChannel = selectedProgramInfo.getChannel();
		if (filterChannels.contains(selChannel)) {
			List<ECMPIDMapping> ecmPidInfos = selectedProgramInfo.getEcmPidInfos();
			if (ecmPidInfos == null)
				return;
			for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
				int channel = ecmPidInfo.getChannel();
				int inEcmPid = ecmPidInfo.getOldEcmPid();
				int outEcmPid = inEcmPid;
				ecmPidInfo.setNewEcmPid(outEcmPid);
				this.addToUsedPids(muxOutputInfo, channel, inEcmPid, outEcmPid, 103);
			}
		} else {
			this.createEcmPids(muxOutputInfo, selectedProgramInfo, isRemoveCA);
		}
	}

	/**
	 * Uses the same three tiers as the other PID kinds, with type 103. When isRemoveCA is true,
	 * the filter list is never touched. The ECM PIDs are still resolved and recorded as used, but
	 * no filter entry is added.
	 */
	protected void createEcmPids(MuxOutputInfo muxOutputInfo, ProgramInfo selectedProgramInfo, boolean isRemoveCA) {
		List<ECMPIDMapping> ecmPidInfos = selectedProgramInfo.getEcmPidInfos();
		if (ecmPidInfos == null)
			return;
		int outEcmPid = -1;
		for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
			int channel = ecmPidInfo.getChannel();
			int inEcmPid = ecmPidInfo.getOldEcmPid();
			outEcmPid = this.checkPidInFilterPids(muxOutputInfo, channel, inEcmPid);
			if (outEcmPid != -1) {
				ecmPidInfo.setNewEcmPid(outEcmPid);
			} else {
				outEcmPid = this.checkPidInUsedPids(muxOutputInfo, channel, inEcmPid);
				if (outEcmPid != -1) {
					ecmPidInfo.setNewEcmPid(outEcmPid);
					if (!isRemoveCA)
						this.addToFilterPids(muxOutputInfo, channel, inEcmPid, outEcmPid, 103);
				} else {
					outEcmPid = inEcmPid;
					outEcmPid = this.buildNewPid(muxOutputInfo, outEcmPid, false);
					ecmPidInfo.setNewEcmPid(outEcmPid);
					this.addToUsedPids(muxOutputInfo, channel, inEcmPid, outEcmPid, 103);
					if (!isRemoveCA)
						this.addToFilterPids(muxOutputInfo, channel, inEcmPid, outEcmPid, 103);
				}
			}
		}
	}

	/**
	 * Handles only CADescriptor entries of the input CAT list. Each one is cloned, its CA PID is
	 * resolved through the three tiers with type 104, and the clone is appended to the output CAT
	 * list. With isRemoveCA true, no filter entries are added. Nothing checks the output list for
	 * an existing descriptor, so repeated calls append again.
	 */
	@Override
	public void createEmmPids(MuxInputInfo muxInputInfo, MuxOutputInfo muxOutputInfo, int inChannel, boolean isRemoveCA) {
		int outEmmPid = -1;
		List<Descriptor> inDescriptors2CAT = muxInputInfo.getDescriptors2CAT();
		List<Descriptor> outDescriptors2CAT = muxOutputInfo.getDescriptors2CAT();
		for (Descriptor inDescriptor : inDescriptors2CAT) {
			if (inDescriptor instanceof CADescriptor) {
				CADescriptor inCaDescriptor = (CADescriptor) inDescriptor;
				CADescriptor outCaDescriptor = (CADescriptor) inCaDescriptor.clone();
				int inEmmPid = inCaDescriptor.getCaPid();
				outEmmPid = this.checkPidInFilterPids(muxOutputInfo, inChannel, inEmmPid);
				if (outEmmPid != -1) {
					outCaDescriptor.setNewCaPid(outEmmPid);
				} else {
					outEmmPid = this.checkPidInUsedPids(muxOutputInfo, inChannel, inEmmPid);
					if (outEmmPid != -1) {
						outCaDescriptor.setNewCaPid(outEmmPid);
						if (!isRemoveCA)
							this.addToFilterPids(muxOutputInfo, inChannel, inEmmPid, outEmmPid, 104);
					} else {
						outEmmPid = inEmmPid;
						outEmmPid = this.buildNewPid(muxOutputInfo, outEmmPid, false);
						outCaDescriptor.setNewCaPid(outEmmPid);
						this.addToUsedPids(muxOutputInfo, inChannel, inEmmPid, outEmmPid, 104);
						if (!isRemoveCA)
							this.addToFilterPids(muxOutputInfo, inChannel, inEmmPid, outEmmPid, 104);
					}
				}
				// The clone keeps the old EMM PID in caPid and the new one in newCaPid.
				// removeEmmPidInfo later reads getCaPid to find the matching old-PID entries in
				// the filter and used lists.
				outCaDescriptor.setChannel(inChannel);
				outCaDescriptor.setCaPid(inEmmPid);
				outDescriptors2CAT.add(outCaDescriptor);
			}
		}
	}

	/**
	 * Keeps the old program number on channels 1 to 4 for types 28, 38015 and 38016, and on
	 * channels 1 to 8 for type 38005. Every other case is bumped by buildNewPn. A used-PN entry
	 * recording the channel, old number and new number is always appended.
	 */
	@Override
	public void createPn(int deviceType, MuxOutputInfo muxOutputInfo, ProgramInfo selectedProgramInfo) {
		int inChannel = selectedProgramInfo.getChannel();
		int inPn = selectedProgramInfo.getOldProgramNumber();
		int outPn = selectedProgramInfo.getOldProgramNumber();
		List<Integer> filterChannels = new ArrayList<Integer>();
		switch (deviceType) {
		case 28:
		case 38015:
		case 38016:
			for (int i = 1; i < 5; i++) {
				filterChannels.add(i);
			}
			break;
		case 38005:
			for (int i = 1; i < 9; i++) {
				filterChannels.add(i);
			}
			break;
		default:
			break;
		}
		outPn = this.createPn(muxOutputInfo, inChannel, outPn, filterChannels);
		selectedProgramInfo.setNewProgramNumber(outPn);
		this.addToUsedPns(muxOutputInfo, inChannel, inPn, outPn);
	}

	/**
	 * A kept number is not checked against the used-PN list, so the same new number can be
	 * recorded for two channels.
	 */
	private int createPn(MuxOutputInfo muxOutputInfo, int inChannel, int outPn, List<Integer> filterChannels) {
		if (!filterChannels.contains(inChannel)) {
			outPn = this.buildNewPn(muxOutputInfo, outPn);
		}
		return outPn;
	}

	/**
	 * A version of -1 means there is none, and the new version is then left as the ProgramInfo
	 * already holds it.
	 */
	protected void createPmtVersionNumber(ProgramInfo selectedProgramInfo) {
		int oldPmtVn = selectedProgramInfo.getOldPmtVersionNumber();
		if (oldPmtVn != -1)
			selectedProgramInfo.setNewPmtVersionNumber(oldPmtVn);
	}

	/**
	 * Returns the new PID of the first used entry with this channel and old PID, or -1 when there
	 * is none. An entry whose new PID is -1 therefore looks the same as a missing one.
	 */
	protected int checkPidInUsedPids(MuxOutputInfo muxOutputInfo, int inChannel, int inPid) {
		List<AgentPIDInfoMapping> usedPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getUsedPidInfos();
		int value = -1;
		for (AgentPIDInfoMapping usedPidInfo : usedPidInfos) {
			int usedChannel = usedPidInfo.getChannel();
			int usedOldPid = usedPidInfo.getOldPid();
			if (inChannel == usedChannel && inPid == usedOldPid) {
				int usedNewPid = usedPidInfo.getNewPid();
				value = usedNewPid;
				break;
			}
		}
		return value;
	}

	/**
	 * Filter-list counterpart of checkPidInUsedPids, with the same -1 result when nothing matches.
	 */
	protected int checkPidInFilterPids(MuxOutputInfo muxOutputInfo, int inChannel, int inPid) {
		List<AgentPIDInfoMapping> filterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
		int value = -1;
		for (AgentPIDInfoMapping filterPidInfo : filterPidInfos) {
			int filterChannel = filterPidInfo.getChannel();
			int filterOldPid = filterPidInfo.getOldPid();
			if (inChannel == filterChannel && inPid == filterOldPid) {
				int filterNewPid = filterPidInfo.getNewPid();
				value = filterNewPid;
				break;
			}
		}
		return value;
	}

	/**
	 * Bumps pn by one on each clash and rescans from the start. pn only rises and each bump needs
	 * an equal entry, so the loop ends after at most size bumps. Example: used new PNs [5, 6] and
	 * pn 5. The clash gives 6, the rescan hits 6 and gives 7, and 7 is returned.
	 */
	private int buildNewPn(MuxOutputInfo muxOutputInfo, int pn) {
		List<AgentPNInfoMapping> usedPnInfos = muxOutputInfo.getMuxOutChnProgramInfo().getUsedPnInfos();
		int size = usedPnInfos.size();
		AgentPNInfoMapping pnInfo = null;
		for (int i = 0; i < size; i++) {
			pnInfo = usedPnInfos.get(i);
			int usedNewPn = pnInfo.getNewPn();
			if (pn == usedNewPn) {
				pn++;
				i = -1;
			}
		}
		return pn;
	}

	/**
	 * An input of 8191 comes back at once. Otherwise each clash in the filter list replaces pid
	 * with the next pidDefault value and restarts the scan. Then the used list is scanned the same
	 * way, skipping type 101 entries when isComparePMTPid is set. Example: pid 300, filter new
	 * PIDs [300] and pidDefault 100. The clash sets pid to 100 and pidDefault to 101. If no list
	 * holds 100, 100 is returned.
	 */
	private int buildNewPid(MuxOutputInfo muxOutputInfo, int pid, boolean isComparePMTPid) {
		List<AgentPIDInfoMapping> filterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
		List<AgentPIDInfoMapping> usedPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getUsedPidInfos();
		if (pid == 8191) {
			return pid;
		}
		AgentPIDInfoMapping pidInfo = null;
		int size = filterPidInfos.size();
		for (int i = 0; i < size; i++) {
			pidInfo = filterPidInfos.get(i);
			int filterNewPid = pidInfo.getNewPid();
			if (pid == filterNewPid) {
				pid = pidDefault++;
				i = -1;
			}
		}
		pidInfo = null;
		size = usedPidInfos.size();
		for (int i = 0; i < size; i++) {
			pidInfo = usedPidInfos.get(i);
			if (isComparePMTPid) {
				int type = pidInfo.getType();
				if (type == 101)
					continue;
			}
			int usedNewPid = pidInfo.getNewPid();
			if (pid == usedNewPid) {
				pid = pidDefault++;
				i = -1;
			}
		}
		if (pid == 8191) {
			pid = pidDefault++;
			this.buildNewPid(muxOutputInfo, pid, isComparePMTPid);
		}
		return pid;
	}

	/**
	 * Appends without a duplicate check. removeSid4Used later matches entries by their new PN.
	 */
	private void addToUsedPns(MuxOutputInfo muxOutputInfo, int inChannel, int inPn, int outPn) {
		List<AgentPNInfoMapping> usedPnInfos = muxOutputInfo.getMuxOutChnProgramInfo().getUsedPnInfos();
		AgentPNInfoMapping pnInfo = new AgentPNInfoMapping();
		pnInfo.setChannel(inChannel);
		pnInfo.setOldPn(inPn);
		pnInfo.setNewPn(outPn);
		usedPnInfos.add(pnInfo);
	}

	/**
	 * Appends a fresh entry without a duplicate check. Callers look up channel and old PID first,
	 * so that one pair is normally recorded once.
	 */
	protected void addToUsedPids(MuxOutputInfo muxOutputInfo, int inChannel, int inPid, int outPid, int type) {
		List<AgentPIDInfoMapping> usedPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getUsedPidInfos();
		AgentPIDInfoMapping pidInfo = new AgentPIDInfoMapping();
		pidInfo.setChannel(inChannel);
		pidInfo.setOldPid(inPid);
		pidInfo.setNewPid(outPid);
		pidInfo.setType(type);
		usedPidInfos.add(pidInfo);
	}

	/**
	 * Appends a fresh filter entry. The type code, 101 to 104 here or the elementary type, records
	 * which path created it.
	 */
	protected void addToFilterPids(MuxOutputInfo muxOutputInfo, int inChannel, int inPid, int outPid, int type) {
		List<AgentPIDInfoMapping> filterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
		AgentPIDInfoMapping pidInfo = new AgentPIDInfoMapping();
		pidInfo.setChannel(inChannel);
		pidInfo.setOldPid(inPid);
		pidInfo.setNewPid(outPid);
		pidInfo.setType(type);
		filterPidInfos.add(pidInfo);
	}

	/**
	 * An existing SDT service only gets the new program number as its service id. Otherwise a new
	 * service is built with the channel as source, running status 4 and a service descriptor from
	 * the program. It is attached to the program, and the program's service type is set to 1 with
	 * empty names.
	 */
	protected void updateSdtInfo(ProgramInfo selectedProgramInfo) {
		SdtService sdtService = selectedProgramInfo.getSdtService();
		if (sdtService != null) {
			int newProgramNumber = selectedProgramInfo.getNewProgramNumber();
			sdtService.setServiceId(newProgramNumber);
		} else {
			sdtService = new SdtService();
			int channel = selectedProgramInfo.getChannel();
			int newProgramNumber = selectedProgramInfo.getNewProgramNumber();
			sdtService.setSource(channel);
			sdtService.setServiceId(newProgramNumber);
			sdtService.setRunningStatus(4);
			sdtService.addServiceDescriptor(selectedProgramInfo);
			selectedProgramInfo.setSdtService(sdtService);
			selectedProgramInfo.setServiceType(1);
			selectedProgramInfo.setServiceName("");
			selectedProgramInfo.setServiceProviderName("");
		}
	}

	/**
	 * Works only when the program has a PMT section. It copies the new program number, version and
	 * PCR PID and lets the section update each elementary and ECM entry, so it must run after
	 * every PID has been allocated.
	 */
	protected void updatePmtTableInfo(ProgramInfo selectedProgramInfo) {
		PmtSection pmtTable = selectedProgramInfo.getPmtSection();
		if (pmtTable != null) {
			pmtTable.setFlag(1);
			int newProgramNumber = selectedProgramInfo.getNewProgramNumber();
			pmtTable.setNewProgramNumber(newProgramNumber);
			int newVersionNumber = selectedProgramInfo.getNewPmtVersionNumber();
			pmtTable.setVersionNumber(newVersionNumber);
			int newPcrPid = selectedProgramInfo.getNewPcrPid();
			pmtTable.setPcrPid(newPcrPid);
			List<ElementaryPidMapping> elementaryPidInfos = selectedProgramInfo.getElementaryPidInfos();
			if (elementaryPidInfos != null) {
				for (ElementaryPidMapping elementaryPidInfo : elementaryPidInfos) {
					this.updateNewElementaryPid4PmtTable(pmtTable, elementaryPidInfo);
				}
			}
			List<ECMPIDMapping> ecmPidInfos = selectedProgramInfo.getEcmPidInfos();
			if (ecmPidInfos != null) {
				for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
					this.updateNewEcmPid4PmtTable(pmtTable, ecmPidInfo);
				}
			}
		}
	}

	/**
	 * The entry is found by the new number. The old number of -1 only decides whether any marking
	 * happens.
	 */
	private void changeProgramSids4Used(MuxOutputInfo muxOutputInfo, ProgramInfo selectedProgramInfo) {
		int inSid = selectedProgramInfo.getOldProgramNumber();
		int outSid = selectedProgramInfo.getNewProgramNumber();
		if (inSid != -1)
			this.changeSid4Used(muxOutputInfo, outSid);
	}

	/**
	 * The PMT filter entry is marked only when the PMT status is 0, while its used entry is always
	 * marked. The PCR, elementary and ECM entries are marked in both lists. Elementary and ECM
	 * entries use their own channel.
	 */
	protected void changeProgramPids4FilterAndUsed(MuxOutputInfo muxOutputInfo, ProgramInfo selectedProgramInfo) {
		int inChannel = selectedProgramInfo.getChannel();
		int inPmtPid = selectedProgramInfo.getOldPmtPid();
		if (inPmtPid != -1) {
			if (selectedProgramInfo.getPmtStatus() == 0) {
				this.changePidFilter(muxOutputInfo, inChannel, inPmtPid);
			}
			this.changePid4Used(muxOutputInfo, inChannel, inPmtPid);
		}
		int inPcrPid = selectedProgramInfo.getOldPcrPid();
		if (inPcrPid != -1) {
			this.changePidFilter(muxOutputInfo, inChannel, inPcrPid);
			this.changePid4Used(muxOutputInfo, inChannel, inPcrPid);
			inChannel = selectedProgramInfo.getChannel();
		}
		List<ElementaryPidMapping> elementaryPidInfos = selectedProgramInfo.getElementaryPidInfos();
		if (elementaryPidInfos != null) {
			for (ElementaryPidMapping elementaryPidInfo : elementaryPidInfos) {
				inChannel = elementaryPidInfo.getChannel();
				int inElementaryPid = elementaryPidInfo.getOldElementaryPid();
				this.changePidFilter(muxOutputInfo, inChannel, inElementaryPid);
				this.changePid4Used(muxOutputInfo, inChannel, inElementaryPid);
			}
		}
		List<ECMPIDMapping> ecmPidInfos = selectedProgramInfo.getEcmPidInfos();
		if (ecmPidInfos != null) {
			for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
				inChannel = ecmPidInfo.getChannel();
				int inEcmPid = ecmPidInfo.getOldEcmPid();
				this.changePidFilter(muxOutputInfo, inChannel, inEcmPid);
				this.changePid4Used(muxOutputInfo, inChannel, inEcmPid);
			}
		}
	}

	// 8191 marks the entry for removal in removePidFilter
	private void changePidFilter(MuxOutputInfo muxOutputInfo, int inChannel, int inPid) {
		// Only the first entry with this channel and old PID is marked, so a second entry with the
		// same pair stays.
		List<AgentPIDInfoMapping> filterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
		for (AgentPIDInfoMapping pidInfo : filterPidInfos) {
			int filterChannel = pidInfo.getChannel();
			int filterOldPid = pidInfo.getOldPid();
			if (inChannel == filterChannel && inPid == filterOldPid) {
				pidInfo.setNewPid(8191);
				break;
			}
		}
	}

	// 8191 marks the entry for removal in removePid4Used
	private void changePid4Used(MuxOutputInfo muxOutputInfo, int inChannel, int inPid) {
		// Marks only the first matching used entry; the sweep in removePid4Used later removes it.
		List<AgentPIDInfoMapping> usedPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getUsedPidInfos();
		for (AgentPIDInfoMapping pidInfo : usedPidInfos) {
			int usedChannel = pidInfo.getChannel();
			int usedOldPid = pidInfo.getOldPid();
			if (inChannel == usedChannel && inPid == usedOldPid) {
				pidInfo.setNewPid(8191);
				break;
			}
		}
	}

	// -159 marks the entry for removal in removeSid4Used
	private void changeSid4Used(MuxOutputInfo muxOutputInfo, int outSid) {
		// Matches by new program number only, and stops at the first match.
		List<AgentPNInfoMapping> usedPnInfos = muxOutputInfo.getMuxOutChnProgramInfo().getUsedPnInfos();
		for (AgentPNInfoMapping pnInfo : usedPnInfos) {
			int usedNewSid = pnInfo.getNewPn();
			if (outSid == usedNewSid) {
				pnInfo.setNewPn(-159);
				break;
			}
		}
	}

	/**
	 * For each output program with PMT status 1, turns marked entries back to that program's new
	 * PIDs, so PIDs shared with the removed program survive the sweep. The PMT is restored in the
	 * used list only. Example: programs A and B on channel 2 share old PCR 500, which maps to 120.
	 * Removing A marks the entries 8191, B restores them to 120, and the sweep keeps them.
	 */
	protected void changeFilterAndUsedPids4OutProgramInfos(MuxOutputInfo muxOutputInfo) {
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		for (ProgramInfo outputProgramInfo : outputProgramInfos) {
			int pmtStatus = outputProgramInfo.getPmtStatus();
			if (pmtStatus == 1) {
				int inChannel = outputProgramInfo.getChannel();
				int inPmtPid = outputProgramInfo.getOldPmtPid();
				int outPmtPid = outputProgramInfo.getNewPmtPid();
				if (inPmtPid != -1) {
					this.changeUsedPids(muxOutputInfo, inChannel, inPmtPid, outPmtPid);
				}
				int inPcrPid = outputProgramInfo.getOldPcrPid();
				int outPcrPid = outputProgramInfo.getNewPcrPid();
				if (inPcrPid != -1) {
					this.changeFilterPids(muxOutputInfo, inChannel, inPcrPid, outPcrPid);
					this.changeUsedPids(muxOutputInfo, inChannel, inPcrPid, outPcrPid);
					inChannel = outputProgramInfo.getChannel();
				}
				List<ElementaryPidMapping> elementaryPidInfos = outputProgramInfo.getElementaryPidInfos();
				if (elementaryPidInfos != null) {
					for (ElementaryPidMapping elementaryPidInfo : elementaryPidInfos) {
						inChannel = elementaryPidInfo.getChannel();
						int inElementaryPid = elementaryPidInfo.getOldElementaryPid();
						int outElementaryPid = elementaryPidInfo.getNewElementaryPid();
						this.changeFilterPids(muxOutputInfo, inChannel, inElementaryPid, outElementaryPid);
						this.changeUsedPids(muxOutputInfo, inChannel, inElementaryPid, outElementaryPid);
					}
				}
				List<ECMPIDMapping> ecmPidInfos = outputProgramInfo.getEcmPidInfos();
				if (ecmPidInfos != null) {
					for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
						inChannel = ecmPidInfo.getChannel();
						int inEcmPid = ecmPidInfo.getOldEcmPid();
						int outEcmPid = ecmPidInfo.getNewEcmPid();
						this.changeFilterPids(muxOutputInfo, inChannel, inEcmPid, outEcmPid);
						this.changeUsedPids(muxOutputInfo, inChannel, inEcmPid, outEcmPid);
					}
				}
			}
		}
	}

	/**
	 * Restores every marked filter entry with this channel and old PID, with no break after the
	 * first match.
	 */
	private void changeFilterPids(MuxOutputInfo muxOutputInfo, int inChannel, int inPid, int outPid) {
		List<AgentPIDInfoMapping> filterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
		for (AgentPIDInfoMapping pidInfo : filterPidInfos) {
			int filterChannel = pidInfo.getChannel();
			int filterOldPid = pidInfo.getOldPid();
			int filterNewPid = pidInfo.getNewPid();
			if (filterNewPid == 8191 && inChannel == filterChannel && inPid == filterOldPid) {
				pidInfo.setNewPid(outPid);
			}
		}
	}

	/**
	 * Restores only the first marked used entry with this channel and old PID.
	 */
	private void changeUsedPids(MuxOutputInfo muxOutputInfo, int inChannel, int inPid, int outPid) {
		List<AgentPIDInfoMapping> usedPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getUsedPidInfos();
		for (AgentPIDInfoMapping pidInfo : usedPidInfos) {
			int usedChannel = pidInfo.getChannel();
			int usedOldPid = pidInfo.getOldPid();
			int usedNewPid = pidInfo.getNewPid();
			if (usedNewPid == 8191 && inChannel == usedChannel && inPid == usedOldPid) {
				pidInfo.setNewPid(outPid);
				break;
			}
		}
	}

	/**
	 * Sweeps from the end so that removals do not shift entries that are still to be visited.
	 */
	protected void removePidFilter(MuxOutputInfo muxOutputInfo) {
		List<AgentPIDInfoMapping> filterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
		for (int i = filterPidInfos.size() - 1; i >= 0; i--) {
			AgentPIDInfoMapping pidInfo = filterPidInfos.get(i);
			int filterNewPid = pidInfo.getNewPid();
			if (filterNewPid == 8191) {
				filterPidInfos.remove(pidInfo);
			}
		}
		if (filterPidInfos instanceof ArrayList)
			((ArrayList<AgentPIDInfoMapping>) filterPidInfos).trimToSize();
	}

	/**
	 * After the 8191 sweep, clearPid4Used also removes used entries whose old PID is -1 and trims
	 * the list.
	 */
	protected void removePid4Used(MuxOutputInfo muxOutputInfo) {
		List<AgentPIDInfoMapping> usedPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getUsedPidInfos();
		for (int i = usedPidInfos.size() - 1; i >= 0; i--) {
			AgentPIDInfoMapping pidInfo = usedPidInfos.get(i);
			int usedNewPid = pidInfo.getNewPid();
			if (usedNewPid == 8191)
				usedPidInfos.remove(pidInfo);
		}
		this.clearPid4Used(muxOutputInfo);
	}

	/**
	 * After the -159 sweep, clearSid4Used also removes entries whose old PN is -1 and trims the
	 * list.
	 */
	protected void removeSid4Used(MuxOutputInfo muxOutputInfo) {
		List<AgentPNInfoMapping> usedPnInfos = muxOutputInfo.getMuxOutChnProgramInfo().getUsedPnInfos();
		for (int i = usedPnInfos.size() - 1; i >= 0; i--) {
			AgentPNInfoMapping pnInfo = usedPnInfos.get(i);
			int usedNewSid = pnInfo.getNewPn();
			if (usedNewSid == -159)
				usedPnInfos.remove(pnInfo);
		}
		this.clearSid4Used(muxOutputInfo);
	}

	private void clearSid4Used(MuxOutputInfo muxOutputInfo) {
		List<AgentPNInfoMapping> usedPnInfos = muxOutputInfo.getMuxOutChnProgramInfo().getUsedPnInfos();
		for (int i = usedPnInfos.size() - 1; i >= 0; i--) {
			AgentPNInfoMapping pnInfo = usedPnInfos.get(i);
			int usedOldSid = pnInfo.getOldPn();
			if (usedOldSid == -1)
				usedPnInfos.remove(pnInfo);
		}
		if (usedPnInfos instanceof ArrayList)
			((ArrayList<AgentPNInfoMapping>) usedPnInfos).trimToSize();
	}

	private void clearPid4Used(MuxOutputInfo muxOutputInfo) {
		List<AgentPIDInfoMapping> usedPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getUsedPidInfos();
		for (int i = usedPidInfos.size() - 1; i >= 0; i--) {
			AgentPIDInfoMapping pidInfo = usedPidInfos.get(i);
			int usedOldPid = pidInfo.getOldPid();
			if (usedOldPid == -1)
				usedPidInfos.remove(pidInfo);
		}
		if (usedPidInfos instanceof ArrayList)
			((ArrayList<AgentPIDInfoMapping>) usedPidInfos).trimToSize();
	}

	/**
	 * Acts only when no program left in the output list is on the selected channel. Then each CA
	 * descriptor of that channel is dropped from the output CAT list. For each one, the first
	 * filter entry and the first used entry, scanning from the end, that carry its channel and old
	 * EMM PID are removed too.
	 */
	private void removeEmmPidInfo(MuxOutputInfo muxOutputInfo, ProgramInfo selectedProgramInfo) {
		List<ProgramInfo> outProgramInfos = muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();
		boolean flag = true;
		int channel = selectedProgramInfo.getChannel();
		List<Descriptor> descriptors2CAT = muxOutputInfo.getDescriptors2CAT();
		for (ProgramInfo programInfo : outProgramInfos) {
			if (programInfo.getChannel() == channel) {
				flag = false;
				break;
			}
		}
		if (flag) {
			for (int i = descriptors2CAT.size() - 1; i >= 0; i--) {
				Descriptor descriptor = descriptors2CAT.get(i);
				if (descriptor instanceof CADescriptor) {
					CADescriptor caDescriptor = (CADescriptor) descriptors2CAT.get(i);
					if (caDescriptor.getChannel() == channel) {
						int inEmmPid = caDescriptor.getCaPid();
						descriptors2CAT.remove(i);
						List<AgentPIDInfoMapping> filterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
						for (int j = filterPidInfos.size() - 1; j >= 0; j--) {
							AgentPIDInfoMapping pidInfo = filterPidInfos.get(j);
							int filterChannel = pidInfo.getChannel();
							int filterOldPid = pidInfo.getOldPid();
							if (channel == filterChannel && inEmmPid == filterOldPid) {
								filterPidInfos.remove(pidInfo);
								break;
							}
						}
						List<AgentPIDInfoMapping> usedPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getUsedPidInfos();
						for (int j = usedPidInfos.size() - 1; j >= 0; j--) {
							AgentPIDInfoMapping pidInfo = usedPidInfos.get(j);
							int usedChannel = pidInfo.getChannel();
							int usedOldPid = pidInfo.getOldPid();
							if (channel == usedChannel && inEmmPid == usedOldPid) {
								usedPidInfos.remove(pidInfo);
								break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns quietly on a null section or mapping; otherwise the section itself applies the
	 * mapping's new PID.
	 */
	private void updateNewElementaryPid4PmtTable(PmtSection pmtTable, ElementaryPidMapping elementaryPidInfo) {
		if (pmtTable == null || elementaryPidInfo == null)
			return;
		pmtTable.updateNewElementaryPid4PmtTable(elementaryPidInfo);
	}

	/**
	 * ECM counterpart of updateNewElementaryPid4PmtTable, with the same null guard.
	 */
	private void updateNewEcmPid4PmtTable(PmtSection pmtTable, ECMPIDMapping ecmPidInfo) {
		if (pmtTable == null || ecmPidInfo == null)
			return;
		pmtTable.updateNewEcmPid4PmtTable(ecmPidInfo);
	}

	/**
	 * Appends without checking for duplicates. removeProgramInfo later removes a program by its
	 * new program number.
	 */
	protected void addProgramInfo(MuxOutputInfo muxOutputInfo, ProgramInfo selectedProgramInfo) {
		muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos().add(selectedProgramInfo);
	}

}
