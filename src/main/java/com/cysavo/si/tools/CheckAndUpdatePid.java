/*
 * Keeps the PID and program-number bookkeeping of one multiplexer output consistent when a program
 * number, a PID or an input channel is changed, and rebuilds that bookkeeping from the output
 * programs' PMT sections and CAT descriptors. All state lives in the passed MuxOutputInfo: its
 * output programs, the filter and used PID lists, the filter and used PN lists, and the CAT
 * descriptor list. The public update methods cascade one change across the programs, the CAT CA
 * descriptors, the used list and the filter list. updateMuxOutInfo first rebuilds each program's
 * elementary and ECM mappings and then rebuilds the filter and used lists from them. Lookups are
 * linear scans that return the first match.
 */
package com.cysavo.si.tools;

import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.PmtStream;
import com.cysavo.tsDispose.table.SdtSection;
import com.cysavo.tsDispose.table.SdtService;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * Holds no fields besides the singleton, so every method works only on its arguments; callers must
 * serialise changes to a shared MuxOutputInfo themselves.
 */
public class CheckAndUpdatePid {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null and needs no
	 * locking.
	 */
	private static final CheckAndUpdatePid instance = new CheckAndUpdatePid();

	public static CheckAndUpdatePid getInstance() {
		return instance;
	}

	private CheckAndUpdatePid() {

	}

	/**
	 * True when some used PN entry already outputs newPn; use it before updatePnInfos to avoid
	 * giving two programs the same output number.
	 */
	public boolean isPnInUsedPnInfos(int newPn, MuxOutputInfo muxOutputInfo) {
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<AgentPNInfoMapping> usedPnInfos = muxOutChnProgramInfo.getUsedPnInfos();
		return isPnInUsedPnInfos(newPn, usedPnInfos);
	}

	/**
	 * True when any filter entry already outputs newPid, whatever its channel or input PID, so a
	 * new output PID can be checked for collisions.
	 */
	public boolean isPidInFilterPidInfos(int newPid, MuxOutputInfo muxOutputInfo) {
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
		return isPidInFilterPidInfos(newPid, filterPidInfos);
	}

	/**
	 * Returns the first filter entry whose channel and input PID both match, or null; its output
	 * PID is not compared.
	 */
	public AgentPIDInfoMapping isPidInFilterPidInfos(int channel, int oldPid, MuxOutputInfo muxOutputInfo) {
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
		return isPidInFilterPidInfos(channel, oldPid, filterPidInfos);
	}

	/**
	 * Returns the first filter entry with this channel and input PID whose output PID differs from
	 * newPid, i.e. an input PID already mapped to some other output PID; null if none.
	 */
	public AgentPIDInfoMapping isPidOldFilterPidInfos(int channel, int newPid, int oldPid, MuxOutputInfo muxOutputInfo) {
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
		return isPidOldFilterPidInfos(channel, newPid, oldPid, filterPidInfos);
	}

	/**
	 * Same collision test as isPidInFilterPidInfos, but against the used list.
	 */
	public boolean isPidInUsedPidInfos(int newPid, MuxOutputInfo muxOutputInfo) {
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<AgentPIDInfoMapping> usedPidInfos = muxOutChnProgramInfo.getUsedPidInfos();
		return isPidInUsedPidInfos(newPid, usedPidInfos);
	}

	/**
	 * Used-list twin of isPidOldFilterPidInfos: same channel and input PID, different output PID.
	 */
	public AgentPIDInfoMapping isPidOldUsedPidInfos(int channel, int newPid, int oldPid, MuxOutputInfo muxOutputInfo) {
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<AgentPIDInfoMapping> usedPidInfos = muxOutChnProgramInfo.getUsedPidInfos();
		return isPidInUsedPidInfos(channel, newPid, oldPid, usedPidInfos);
	}

	/**
	 * First used entry matching channel and input PID, or null.
	 */
	public AgentPIDInfoMapping isPidInUsedPidInfos(int channel, int oldPid, MuxOutputInfo muxOutputInfo) {
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<AgentPIDInfoMapping> usedPidInfos = muxOutChnProgramInfo.getUsedPidInfos();
		return isPidInUsedPidInfos(channel, oldPid, usedPidInfos);
	}

	/**
	 * Order matters: updateFilterPns and updateUsedPns find their entries by the program's current
	 * output number, which updateOutProgramPns then overwrites; run it first and both would search
	 * for newPn and miss the old entries.
	 */
	public void updatePnInfos(ProgramInfo selectedProgramInfo, int newPn, MuxOutputInfo muxOutputInfo) {
		updateFilterPns(selectedProgramInfo, newPn, muxOutputInfo);
		updateUsedPns(selectedProgramInfo, newPn, muxOutputInfo);
		updateOutProgramPns(selectedProgramInfo, newPn);
	}

	/**
	 * The program, ECM and CAT mappings are remapped first, then the used entry for (inChannel,
	 * oldPid) gets newPid, and the filter entry is updated or, if absent, added with type 0.
	 */
	public void updatePidInfos(int inChannel, int oldPid, int newPid, MuxOutputInfo muxOutputInfo) {
		updateOutProgramPids(inChannel, oldPid, newPid, muxOutputInfo);
		updateUsedPids(inChannel, oldPid, newPid, muxOutputInfo);
		updateFilterPids(inChannel, oldPid, newPid, muxOutputInfo);
	}

	/**
	 * Moves an existing (oldPid, newPid) mapping to inChannel in the CAT descriptors, the used
	 * list and the filter list; only the channel changes, the PIDs are kept.
	 */
	public void updateChannelInfos(int inChannel, int oldPid, int newPid, MuxOutputInfo muxOutputInfo) {
		updateOutProgramChannel(inChannel, oldPid, newPid, muxOutputInfo);
		updateUsedChannel(inChannel, oldPid, newPid, muxOutputInfo);
		updateFilterChannel(inChannel, oldPid, newPid, muxOutputInfo);
	}

	/**
	 * Like updateChannelInfos, but also rewrites the output PID: mappings of oldPid on another
	 * channel with a different output PID move to inChannel and take newPid.
	 */
	public void updateChannelPidInfos(int inChannel, int oldPid, int newPid, MuxOutputInfo muxOutputInfo) {
		updateOutProgramChannelPids(inChannel, oldPid, newPid, muxOutputInfo);
		updateUsedChannelPids(inChannel, oldPid, newPid, muxOutputInfo);
		updateFilterChannelPids(inChannel, oldPid, newPid, muxOutputInfo);
	}

	/**
	 * Only CA descriptors on another channel whose input and output PIDs both equal oldPid and
	 * newPid are moved; descriptors already on inChannel are left alone, and every match is
	 * changed, not just the first.
	 */
	private void updateOutProgramChannel(int inChannel, int oldPid, int newPid, MuxOutputInfo muxOutputInfo) {
		List<Descriptor> descriptors2CAT = muxOutputInfo.getDescriptors2CAT();
		if (descriptors2CAT != null) {
			for (Descriptor descriptor2CAT : descriptors2CAT) {
				if (descriptor2CAT instanceof CADescriptor) {
					CADescriptor caDescriptor = (CADescriptor) descriptor2CAT;
					int source = caDescriptor.getChannel();
					int inEmmPid = caDescriptor.getCaPid();
					int outEmmPid = caDescriptor.getNewCaPid();
					if (inChannel != source) {
						if (oldPid == inEmmPid && newPid == outEmmPid) {
							caDescriptor.setChannel(inChannel);
						}
					}
					caDescriptor = null;
				}
				descriptor2CAT = null;
			}
			descriptors2CAT = null;
		}
	}

	/**
	 * Example: a CA descriptor on channel 1 with input 100 and output 200, called with inChannel
	 * 2, oldPid 100, newPid 300, becomes channel 2 with output 300; one already outputting 300 is
	 * skipped.
	 */
	private void updateOutProgramChannelPids(int inChannel, int oldPid, int newPid, MuxOutputInfo muxOutputInfo) {
		List<Descriptor> descriptors2CAT = muxOutputInfo.getDescriptors2CAT();
		if (descriptors2CAT != null) {
			for (Descriptor descriptor2CAT : descriptors2CAT) {
				if (descriptor2CAT instanceof CADescriptor) {
					CADescriptor caDescriptor = (CADescriptor) descriptor2CAT;
					int source = caDescriptor.getChannel();
					int inEmmPid = caDescriptor.getCaPid();
					int outEmmPid = caDescriptor.getNewCaPid();
					if (inChannel != source) {
						if (oldPid == inEmmPid && newPid != outEmmPid) {
							caDescriptor.setChannel(inChannel);
							caDescriptor.setNewCaPid(newPid);
						}
					}
					caDescriptor = null;
				}
				descriptor2CAT = null;
			}
			descriptors2CAT = null;
		}
	}

	/**
	 * The filter entry is found by its PID pair regardless of channel; if none exists, a type 0
	 * entry is added, which updateFilterPidAndUsedPidInfos later keeps as user-defined.
	 */
	private void updateFilterChannel(int inChannel, int oldPid, int newPid, MuxOutputInfo muxOutputInfo) {
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
		AgentPIDInfoMapping filterPidInfo = isPidInChannelInfos(newPid, oldPid, filterPidInfos);
		if (filterPidInfo == null) {
			addToFilterPidInfos(inChannel, oldPid, newPid, filterPidInfos, 0);
		} else {
			filterPidInfo.setChannel(inChannel);
		}
	}

	/**
	 * The lookup only returns an entry on another channel whose output PID differs, so an entry
	 * already equal to the target is not found and a second type 0 entry is added instead.
	 */
	private void updateFilterChannelPids(int inChannel, int oldPid, int newPid, MuxOutputInfo muxOutputInfo) {
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
		AgentPIDInfoMapping filterPidInfo = isPidInChannelPidsInfos(inChannel, newPid, oldPid, filterPidInfos);
		if (filterPidInfo == null) {
			addToFilterPidInfos(inChannel, oldPid, newPid, filterPidInfos, 0);
		} else {
			filterPidInfo.setChannel(inChannel);
			filterPidInfo.setNewPid(newPid);
		}
	}

	/**
	 * Unlike the filter variant, nothing is added when no used entry matches.
	 */
	private void updateUsedChannel(int inChannel, int oldPid, int newPid, MuxOutputInfo muxOutputInfo) {
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<AgentPIDInfoMapping> usedPidInfos = muxOutChnProgramInfo.getUsedPidInfos();
		AgentPIDInfoMapping usedPidInfo = isPidInChannelInfos(newPid, oldPid, usedPidInfos);
		if (usedPidInfo != null) {
			usedPidInfo.setChannel(inChannel);
		}
		usedPidInfos = null;
		muxOutChnProgramInfo = null;
	}

	/**
	 * Used-list twin of updateFilterChannelPids, again without adding when nothing matches.
	 */
	private void updateUsedChannelPids(int inChannel, int oldPid, int newPid, MuxOutputInfo muxOutputInfo) {
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<AgentPIDInfoMapping> usedPidInfos = muxOutChnProgramInfo.getUsedPidInfos();
		AgentPIDInfoMapping usedPidInfo = isPidInChannelPidsInfos(inChannel, newPid, oldPid, usedPidInfos);
		if (usedPidInfo != null) {
			usedPidInfo.setChannel(inChannel);
			usedPidInfo.setNewPid(newPid);
		}
		usedPidInfos = null;
		muxOutChnProgramInfo = null;
	}

	/**
	 * Matches on the input and output PID pair only; the channel is ignored, so the first entry
	 * with that pair on any channel is returned.
	 */
	private AgentPIDInfoMapping isPidInChannelInfos(int newPid, int oldPid, List<AgentPIDInfoMapping> pidInfos) {
		AgentPIDInfoMapping usedPidInfo = null;
		for (AgentPIDInfoMapping pidInfo : pidInfos) {
			int usedNewPid = pidInfo.getNewPid();
			int usedOldPid = pidInfo.getOldPid();
			if (newPid == usedNewPid && oldPid == usedOldPid) {
				usedPidInfo = pidInfo;
				break;
			}
		}
		return usedPidInfo;
	}

	/**
	 * Returns the first entry on a different channel with the same input PID but a different
	 * output PID. Example: entries (1, 100→200) and (2, 100→300), called with channel 2, newPid
	 * 300, oldPid 100, return the first entry.
	 */
	private AgentPIDInfoMapping isPidInChannelPidsInfos(int channel, int newPid, int oldPid, List<AgentPIDInfoMapping> pidInfos) {
		AgentPIDInfoMapping usedPidInfo = null;
		for (AgentPIDInfoMapping pidInfo : pidInfos) {
			int usedChannel = pidInfo.getChannel();
			int usedNewPid = pidInfo.getNewPid();
			int usedOldPid = pidInfo.getOldPid();
			if (channel != usedChannel) {
				if (newPid != usedNewPid) {
					if (oldPid == usedOldPid) {
						usedPidInfo = pidInfo;
						break;
					}
				}
			}
		}
		return usedPidInfo;
	}

	/**
	 * Copies the SDT section's original network id into the output table header; no other header
	 * field is touched.
	 */
	public void updateMuxOutTableHeaderInfo(MuxOutputInfo muxOutputInfo, SdtSection sdtSection) {
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		int originalNetworkId = sdtSection.getOriginalNetworkId();
		muxOutTableHeaderInfo.setOriginalNetworkId(originalNetworkId);
	}

	/**
	 * updateOutputProgramInfos must run first because updateFilterPidAndUsedPidInfos builds the
	 * filter and used lists from the elementary and ECM mappings it produces.
	 */
	public void updateMuxOutInfo(MuxOutputInfo muxOutputInfo, boolean isRemoveCA) {
		updateOutputProgramInfos(muxOutputInfo);
		updateFilterPidAndUsedPidInfos(muxOutputInfo, isRemoveCA);
	}

	/**
	 * Programs without a PMT section keep their existing elementary and ECM mappings and their
	 * filter entries are not retyped.
	 */
	private void updateOutputProgramInfos(MuxOutputInfo muxOutputInfo) {
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		for (ProgramInfo outputProgramInfo : outputProgramInfos) {
			int channel = outputProgramInfo.getChannel();
			PmtSection pmtSection = outputProgramInfo.getPmtSection();
			if (null != pmtSection) {
				// Runs before the lists are cleared, so filter entries are retyped from the
				// previous elementary and ECM mappings, not from the ones rebuilt below.
				handleFilterPidInfos(muxOutputInfo, outputProgramInfo);
				List<ElementaryPidMapping> elementaryPidInfos = outputProgramInfo.getElementaryPidInfos();
				List<ECMPIDMapping> ecmPidInfos = outputProgramInfo.getEcmPidInfos();
				List<Descriptor> descriptors = pmtSection.getProgramDescriptors();
				// Both lists are rebuilt in place, so anyone holding these list objects sees the
				// new content.
				elementaryPidInfos.clear();
				ecmPidInfos.clear();
				if (null != descriptors) {
					for (Descriptor descriptor : descriptors) {
						if (descriptor != null && descriptor instanceof CADescriptor) {
							CADescriptor caDescriptor = (CADescriptor) descriptor;
							// Program-level ECM mappings take each CA descriptor's own channel,
							// which may differ from the program's channel.
							channel = caDescriptor.getChannel();
							int inCaPid = caDescriptor.getCaPid();
							int outCaPid = caDescriptor.getNewCaPid();

							ECMPIDMapping ecmPidInfo = new ECMPIDMapping();
							ecmPidInfo.setChannel(channel);
							ecmPidInfo.setOldEcmPid(inCaPid);
							ecmPidInfo.setNewEcmPid(outCaPid);
							ecmPidInfos.add(ecmPidInfo);

							ecmPidInfo = null;
							caDescriptor = null;
						}
						descriptor = null;
					}
				}
				descriptors = null;
				List<PmtStream> pmtStreams = pmtSection.getPmtStreams();
				if (null != pmtStreams) {
					for (PmtStream pmtStream : pmtStreams) {
						if (pmtStream != null) {
							// Computes the stream's type code first so the getElementaryPidType
							// call below reads the fresh value.
							fillElementaryPidType(pmtStream);
							channel = pmtStream.getChannel();
							int streamType = pmtStream.getStreamType();
							int inElementaryPid = pmtStream.getElementaryPid();
							int outElementaryPid = pmtStream.getNewElementaryPid();
							int elementaryPidType = pmtStream.getElementaryPidType();

							ElementaryPidMapping elementaryPidInfo = new ElementaryPidMapping();
							elementaryPidInfo.setChannel(channel);
							elementaryPidInfo.setStreamType(streamType);
							elementaryPidInfo.setOldElementaryPid(inElementaryPid);
							elementaryPidInfo.setNewElementaryPid(outElementaryPid);
							elementaryPidInfo.setElementaryPidType(elementaryPidType);
							elementaryPidInfos.add(elementaryPidInfo);

							elementaryPidInfo = null;
							// ES-level CA descriptors inherit the stream's channel read above, not
							// the descriptor's own channel as at program level.
							descriptors = pmtStream.getEsDescriptors();
							if (null != descriptors) {
								for (Descriptor descriptor : descriptors) {
									if (descriptor != null && descriptor instanceof CADescriptor) {
										CADescriptor caDescriptor = (CADescriptor) descriptor;
										int inCaPid = caDescriptor.getCaPid();
										int outCaPid = caDescriptor.getNewCaPid();

										ECMPIDMapping ecmPidInfo = new ECMPIDMapping();
										ecmPidInfo.setChannel(channel);
										ecmPidInfo.setOldEcmPid(inCaPid);
										ecmPidInfo.setNewEcmPid(outCaPid);
										ecmPidInfos.add(ecmPidInfo);

										ecmPidInfo = null;
										caDescriptor = null;
									}
									descriptor = null;
								}
							}
							descriptors = null;
						}
						pmtStream = null;
					}
				}
				// Trimming applies only to ArrayList instances; other List kinds are left
				// unchanged.
				if (elementaryPidInfos instanceof ArrayList) {
					ArrayList<?> arrayList = (ArrayList<?>) elementaryPidInfos;
					arrayList.trimToSize();
				}
				if (ecmPidInfos instanceof ArrayList) {
					ArrayList<?> arrayList = (ArrayList<?>) ecmPidInfos;
					arrayList.trimToSize();
				}
			}
		}
	}

	// Maps the PMT stream type (and, for private PES data, the ES descriptor tags) to a PID type code
	private void fillElementaryPidType(PmtStream pmtStream) {
		// Starts at 201, which stays when the stream type is not listed or, for type 6, no listed
		// descriptor tag is present.
		int elementaryPidType = 201;
		if (null != pmtStream) {
			int streamType = pmtStream.getStreamType();
			switch (streamType) {
			case 1:
				elementaryPidType = 202;
				break;
			case 2:
				elementaryPidType = 203;
				break;
			case 3:
				elementaryPidType = 204;
				break;
			case 4:
				elementaryPidType = 205;
				break;
			case 6:
				// The loop does not stop at a match, so with several listed tags the last one
				// wins; tags 86 then 122 give 215, and the reverse order gives 212.
				List<Descriptor> esDescriptors = pmtStream.getEsDescriptors();
				if (null != esDescriptors) {
					for (Descriptor esDescriptor : esDescriptors) {
						int descriptorTag = esDescriptor.getDescriptorTag();
						switch (descriptorTag) {
						case 86:
							elementaryPidType = 212;
							break;
						case 89:
							elementaryPidType = 211;
							break;
						case 106:
							elementaryPidType = 208;
							break;
						case 122:
							elementaryPidType = 215;
							break;
						default:
							break;
						}
					}
				}
				break;
			case 15:
				elementaryPidType = 209;
				break;
			case 16:
				elementaryPidType = 214;
				break;
			case 17:
				elementaryPidType = 210;
				break;
			case 27:
				elementaryPidType = 206;
				break;
			case 66:
				elementaryPidType = 207;
				break;
			case 129:
				elementaryPidType = 208;
				break;
			case 130:
				elementaryPidType = 213;
				break;
			default:
				elementaryPidType = 201;
				break;
			}
			// The code is stored on the stream itself, so callers read it back through
			// getElementaryPidType.
			pmtStream.setElementaryPidType(elementaryPidType);
		}
	}

	/**
	 * Sets filter types by matching input and output PID pairs, ignoring channel, in the order PCR
	 * (102), elementary (its own code), ECM (103), CAT CA (104); when one pair appears in several
	 * groups the later step overwrites the earlier type.
	 */
	private void handleFilterPidInfos(MuxOutputInfo muxOutputInfo, ProgramInfo outputProgramInfo) {
		List<AgentPIDInfoMapping> filterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();

		int oldPcrPid = outputProgramInfo.getOldPcrPid();
		int newPcrPid = outputProgramInfo.getNewPcrPid();
		// Only the first filter entry with the PCR pair is retyped.
		for (AgentPIDInfoMapping filterPidInfo : filterPidInfos) {
			int oldFilterPid = filterPidInfo.getOldPid();
			int newFilterPid = filterPidInfo.getNewPid();
			if (oldFilterPid == oldPcrPid && newFilterPid == newPcrPid) {
				filterPidInfo.setType(102);
				break;
			}
		}

		List<ElementaryPidMapping> elementaryPidInfos = outputProgramInfo.getElementaryPidInfos();
		// For each elementary and ECM mapping, only the first filter entry with the same PID pair
		// is retyped.
		for (ElementaryPidMapping elementaryPidInfo : elementaryPidInfos) {
			int oldElementaryPid = elementaryPidInfo.getOldElementaryPid();
			int newElementaryPid = elementaryPidInfo.getNewElementaryPid();
			for (AgentPIDInfoMapping filterPidInfo : filterPidInfos) {
				int oldFilterPid = filterPidInfo.getOldPid();
				int newFilterPid = filterPidInfo.getNewPid();
				if (oldElementaryPid == oldFilterPid && newElementaryPid == newFilterPid) {
					filterPidInfo.setType(elementaryPidInfo.getElementaryPidType());
					break;
				}
			}
		}

		List<ECMPIDMapping> ecmPidInfos = outputProgramInfo.getEcmPidInfos();
		for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
			int oldEcmPid = ecmPidInfo.getOldEcmPid();
			int newEcmPid = ecmPidInfo.getNewEcmPid();
			for (AgentPIDInfoMapping filterPidInfo : filterPidInfos) {
				int oldFilterPid = filterPidInfo.getOldPid();
				int newFilterPid = filterPidInfo.getNewPid();
				if (oldEcmPid == oldFilterPid && newEcmPid == newFilterPid) {
					filterPidInfo.setType(103);
					break;
				}
			}
		}

		List<Descriptor> descriptors2CAT = muxOutputInfo.getDescriptors2CAT();
		// As in the other CAT loops, a null descriptors2CAT means there is nothing to retype.
		if (descriptors2CAT == null) {
			return;
		}
		// Non-CA descriptors in the CAT list are skipped.
		for (Descriptor descriptor2CAT : descriptors2CAT) {
			if (descriptor2CAT instanceof CADescriptor) {
				CADescriptor caDescriptor = (CADescriptor) descriptor2CAT;
				int oldEmmPid = caDescriptor.getCaPid();
				int newEmmPid = caDescriptor.getNewCaPid();
				for (AgentPIDInfoMapping filterPidInfo : filterPidInfos) {
					int oldFilterPid = filterPidInfo.getOldPid();
					int newFilterPid = filterPidInfo.getNewPid();
					if (oldEmmPid == oldFilterPid && newEmmPid == newFilterPid) {
						filterPidInfo.setType(104);
						break;
					}
				}
			}
		}
	}

	/**
	 * Rebuilds both PID lists from scratch: PMT PIDs go only to the used list, PCR and elementary
	 * PIDs to both, and ECM and EMM PIDs to the used list always but to the filter list only when
	 * isRemoveCA is false.
	 */
	private void updateFilterPidAndUsedPidInfos(MuxOutputInfo muxOutputInfo, boolean isRemoveCA) {
		List<ProgramInfo> outputProgramInfos = muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();

		List<AgentPIDInfoMapping> filterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
		List<AgentPIDInfoMapping> usedPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getUsedPidInfos();
		// A copy of the old filter entries is taken before clearing so the user-added ones can be
		// put back at the end.
		List<AgentPIDInfoMapping> tmpFilterPidInfos = new ArrayList<AgentPIDInfoMapping>(filterPidInfos);
		filterPidInfos.clear();
		usedPidInfos.clear();

		for (ProgramInfo outputProgramInfo : outputProgramInfos) {
			int channel = outputProgramInfo.getChannel();
			// Programs with channel -1 add nothing to either list.
			if (channel != -1) {
				int oldPmtPid = outputProgramInfo.getOldPmtPid();
				// Entries are keyed by channel and input PID; a PID shared by several programs is
				// added once, with the output PID of the first program seen.
				AgentPIDInfoMapping pidInfo = isPidInUsedPidInfos(channel, oldPmtPid, usedPidInfos);
				if (pidInfo == null) {
					int newPmtPid = outputProgramInfo.getNewPmtPid();
					addToUsedPidInfos(channel, oldPmtPid, newPmtPid, usedPidInfos);
				}

				int oldPcrPid = outputProgramInfo.getOldPcrPid();
				pidInfo = isPidInFilterPidInfos(channel, oldPcrPid, filterPidInfos);
				if (pidInfo == null) {
					int newPcrPid = outputProgramInfo.getNewPcrPid();
					// Input PCR PIDs of 8191 and above are left out of both lists;
					// addToFilterPidInfos also drops entries whose output PID is 8191 or more.
					if (oldPcrPid < 8191) {
						addToFilterPidInfos(channel, oldPcrPid, newPcrPid, filterPidInfos, 102);
					}
				}
				pidInfo = isPidInUsedPidInfos(channel, oldPcrPid, usedPidInfos);
				if (pidInfo == null) {
					int newPcrPid = outputProgramInfo.getNewPcrPid();
					if (oldPcrPid < 8191) {
						addToUsedPidInfos(channel, oldPcrPid, newPcrPid, usedPidInfos);
					}
				}

				List<ElementaryPidMapping> elementaryPidInfos = outputProgramInfo.getElementaryPidInfos();
				if (elementaryPidInfos != null) {
					for (ElementaryPidMapping elementaryPidInfo : elementaryPidInfos) {
						// Each elementary and ECM mapping uses its own channel, which can differ
						// from the program's channel.
						channel = elementaryPidInfo.getChannel();
						int oldElementaryPid = elementaryPidInfo.getOldElementaryPid();
						pidInfo = isPidInFilterPidInfos(channel, oldElementaryPid, filterPidInfos);
						if (pidInfo == null) {
							int newElementaryPid = elementaryPidInfo.getNewElementaryPid();
							addToFilterPidInfos(channel, oldElementaryPid, newElementaryPid, filterPidInfos, elementaryPidInfo.getElementaryPidType());
						}

						pidInfo = isPidInUsedPidInfos(channel, oldElementaryPid, usedPidInfos);
						if (pidInfo == null) {
							int newElementaryPid = elementaryPidInfo.getNewElementaryPid();
							addToUsedPidInfos(channel, oldElementaryPid, newElementaryPid, usedPidInfos);
						}
						elementaryPidInfo = null;
					}
					elementaryPidInfos = null;
				}

				List<ECMPIDMapping> ecmPidInfos = outputProgramInfo.getEcmPidInfos();
				if (ecmPidInfos != null) {
					for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
						channel = ecmPidInfo.getChannel();
						int oldEcmPid = ecmPidInfo.getOldEcmPid();
						pidInfo = isPidInFilterPidInfos(channel, oldEcmPid, filterPidInfos);
						if (pidInfo == null) {
							int newEcmPid = ecmPidInfo.getNewEcmPid();
							// With isRemoveCA set, ECM PIDs stay in the used list so their output
							// PIDs still count as taken, but they are not put in the filter list.
							if (!isRemoveCA) {
								addToFilterPidInfos(channel, oldEcmPid, newEcmPid, filterPidInfos, 103);
							}
						}

						pidInfo = isPidInUsedPidInfos(channel, oldEcmPid, usedPidInfos);
						if (pidInfo == null) {
							int newEcmPid = ecmPidInfo.getNewEcmPid();
							addToUsedPidInfos(channel, oldEcmPid, newEcmPid, usedPidInfos);
						}
						ecmPidInfo = null;
					}
					ecmPidInfos = null;
				}
			}

			outputProgramInfo = null;
		}

		List<Descriptor> descriptors2CAT = muxOutputInfo.getDescriptors2CAT();
		if (descriptors2CAT != null) {
			for (Descriptor descriptor2CAT : descriptors2CAT) {
				// The channel is read from every CAT descriptor, but only CA descriptors with a
				// non-negative input PID are added.
				int channel = descriptor2CAT.getChannel();
				if (descriptor2CAT instanceof CADescriptor) {
					CADescriptor caDescriptor = (CADescriptor) descriptor2CAT;
					int oldEmmPid = caDescriptor.getCaPid();
					if (oldEmmPid >= 0) {
						AgentPIDInfoMapping pidInfo = isPidInFilterPidInfos(channel, oldEmmPid, filterPidInfos);
						if (pidInfo == null) {
							int newEmmPid = caDescriptor.getNewCaPid();
							if (!isRemoveCA) {
								addToFilterPidInfos(channel, oldEmmPid, newEmmPid, filterPidInfos, 104);
							}
						}

						pidInfo = isPidInUsedPidInfos(channel, oldEmmPid, usedPidInfos);
						if (pidInfo == null) {
							int newEmmPid = caDescriptor.getNewCaPid();
							addToUsedPidInfos(channel, oldEmmPid, newEmmPid, usedPidInfos);
						}
					}
					caDescriptor = null;
				}
				descriptor2CAT = null;
			}
			descriptors2CAT = null;
		}

		// keep previous untyped entries and entries mapped to the null packet PID
		for (AgentPIDInfoMapping tmpFilterPidInfo : tmpFilterPidInfos) {
			// Example: an old entry of type 103 is dropped and rebuilt from the ECM mappings,
			// while a type 0 entry from updateFilterPids, or any entry outputting 8191, is
			// appended after the rebuilt entries.
			if (tmpFilterPidInfo.getType() == 0 || tmpFilterPidInfo.getNewPid() == 8191) {
				filterPidInfos.add(tmpFilterPidInfo);
			}
		}

		if (filterPidInfos instanceof ArrayList) {
			ArrayList<?> arrayList = (ArrayList<?>) filterPidInfos;
			arrayList.trimToSize();
		}
		if (usedPidInfos instanceof ArrayList) {
			ArrayList<?> arrayList = (ArrayList<?>) usedPidInfos;
			arrayList.trimToSize();
		}
	}

	/**
	 * Nothing changes when the program already outputs newPn; otherwise the program, its PMT
	 * section and its SDT service all take newPn.
	 */
	private void updateOutProgramPns(ProgramInfo selectedProgramInfo, int newPn) {
		int outPn = selectedProgramInfo.getNewProgramNumber();
		if (newPn != outPn) {
			selectedProgramInfo.setNewProgramNumber(newPn);
			PmtSection pmtTable = selectedProgramInfo.getPmtSection();
			if (pmtTable != null) {
				pmtTable.setNewProgramNumber(newPn);
			}
			SdtService sdtService = selectedProgramInfo.getSdtService();
			if (sdtService != null) {
				sdtService.setServiceId(newPn);
			}
		}
	}

	/**
	 * Only the first filter PN entry whose output number equals the program's current one is
	 * changed.
	 */
	private void updateFilterPns(ProgramInfo selectedProgramInfo, int newPn, MuxOutputInfo muxOutputInfo) {
		int outPn = selectedProgramInfo.getNewProgramNumber();
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();
		for (AgentPNInfoMapping pnInfo : filterPnInfos) {
			int filterNewPn = pnInfo.getNewPn();
			if (outPn == filterNewPn) {
				pnInfo.setNewPn(newPn);
				pnInfo = null;
				break;
			}
			pnInfo = null;
		}
	}

	/**
	 * Same first-match rule as updateFilterPns, applied to the used PN list.
	 */
	private void updateUsedPns(ProgramInfo selectedProgramInfo, int newPn, MuxOutputInfo muxOutputInfo) {
		int outPn = selectedProgramInfo.getNewProgramNumber();
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<AgentPNInfoMapping> usedPnInfos = muxOutChnProgramInfo.getUsedPnInfos();
		for (AgentPNInfoMapping pnInfo : usedPnInfos) {
			int usedNewPn = pnInfo.getNewPn();
			if (outPn == usedNewPn) {
				pnInfo.setNewPn(newPn);
				pnInfo = null;
				break;
			}
			pnInfo = null;
		}
		usedPnInfos = null;
		muxOutChnProgramInfo = null;
	}

	/**
	 * Every program is scanned, so an input PID shared by several output programs on the same
	 * channel is remapped in each of them.
	 */
	private void updateOutProgramPids(int inChannel, int oldPid, int newPid, MuxOutputInfo muxOutputInfo) {
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		for (ProgramInfo outputProgramInfo : outputProgramInfos) {
			int source = outputProgramInfo.getChannel();

			int inPmtPid = outputProgramInfo.getOldPmtPid();
			PmtSection pmtTable = outputProgramInfo.getPmtSection();
			// A PMT or PCR PID of -1 is skipped; otherwise only the program's own channel is
			// compared.
			if (inPmtPid != -1) {
				if (inChannel == source) {
					if (oldPid == inPmtPid) {
						int outPmtPid = outputProgramInfo.getNewPmtPid();
						if (newPid != outPmtPid) {
							outputProgramInfo.setNewPmtPid(newPid);
						}
					}
				}
			}

			int inPcrPid = outputProgramInfo.getOldPcrPid();
			if (inPcrPid != -1) {
				if (inChannel == source) {
					if (oldPid == inPcrPid) {
						int outPcrPid = outputProgramInfo.getNewPcrPid();
						if (newPid != outPcrPid) {
							outputProgramInfo.setNewPcrPid(newPid);
							// The PCR change is also written into the PMT section so it matches
							// the new PCR PID.
							if (pmtTable != null) {
								pmtTable.setPcrPid(newPid);
							}
						}
					}
				}
			}

			List<ElementaryPidMapping> elementaryPidInfos = outputProgramInfo.getElementaryPidInfos();
			if (elementaryPidInfos != null) {
				for (ElementaryPidMapping elementaryPidInfo : elementaryPidInfos) {
					// Elementary and ECM mappings are matched on their own channel, replacing the
					// program channel held in source.
					source = elementaryPidInfo.getChannel();
					int inElementaryPid = elementaryPidInfo.getOldElementaryPid();
					if (inChannel == source) {
						if (oldPid == inElementaryPid) {
							int outElementaryPid = elementaryPidInfo.getNewElementaryPid();
							if (newPid != outElementaryPid) {
								elementaryPidInfo.setNewElementaryPid(newPid);
								if (pmtTable != null) {
									// The PMT section is told about each changed mapping so its
									// stream or CA entry follows the new PID.
									pmtTable.updateNewElementaryPid4PmtTable(elementaryPidInfo);
								}
							}
							elementaryPidInfo = null;
						}
					}
				}
				elementaryPidInfos = null;
			}

			List<ECMPIDMapping> ecmPidInfos = outputProgramInfo.getEcmPidInfos();
			if (ecmPidInfos != null) {
				for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
					source = ecmPidInfo.getChannel();
					int inEcmPid = ecmPidInfo.getOldEcmPid();
					if (inChannel == source) {
						if (oldPid == inEcmPid) {
							int outEcmPid = ecmPidInfo.getNewEcmPid();
							if (newPid != outEcmPid) {
								ecmPidInfo.setNewEcmPid(newPid);
								if (pmtTable != null) {
									pmtTable.updateNewEcmPid4PmtTable(ecmPidInfo);
								}
							}
							ecmPidInfo = null;
						}
					}
				}
				ecmPidInfos = null;
			}

			outputProgramInfo = null;
		}

		// CAT EMM descriptors are remapped the same way, keyed on their channel and input CA PID.
		List<Descriptor> descriptors2CAT = muxOutputInfo.getDescriptors2CAT();
		if (descriptors2CAT != null) {
			for (Descriptor descriptor2CAT : descriptors2CAT) {
				if (descriptor2CAT instanceof CADescriptor) {
					CADescriptor caDescriptor = (CADescriptor) descriptor2CAT;
					int source = caDescriptor.getChannel();
					int inEmmPid = caDescriptor.getCaPid();
					if (inChannel == source) {
						if (oldPid == inEmmPid) {
							int outEmmPid = caDescriptor.getNewCaPid();
							if (newPid != outEmmPid) {
								caDescriptor.setNewCaPid(newPid);
							}
						}
					}
					caDescriptor = null;
				}
				descriptor2CAT = null;
			}
			descriptors2CAT = null;
		}
		outputProgramInfos = null;
		muxOutChnProgramInfo = null;
	}

	/**
	 * Only the first used entry for (inChannel, oldPid) changes; nothing is added when there is
	 * none.
	 */
	private void updateUsedPids(int inChannel, int oldPid, int newPid, MuxOutputInfo muxOutputInfo) {
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<AgentPIDInfoMapping> usedPidInfos = muxOutChnProgramInfo.getUsedPidInfos();
		AgentPIDInfoMapping usedPidInfo = isPidInUsedPidInfos(inChannel, oldPid, usedPidInfos);
		if (usedPidInfo != null) {
			usedPidInfo.setNewPid(newPid);
		}
		usedPidInfos = null;
		muxOutChnProgramInfo = null;
	}

	/**
	 * Unlike addToFilterPidInfos, the update path here sets newPid without the 8191 limit, so an
	 * entry may end up outputting 8191.
	 */
	private void updateFilterPids(int inChannel, int oldPid, int newPid, MuxOutputInfo muxOutputInfo) {
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
		AgentPIDInfoMapping filterPidInfo = isPidInFilterPidInfos(inChannel, oldPid, filterPidInfos);
		if (filterPidInfo == null) {
			addToFilterPidInfos(inChannel, oldPid, newPid, filterPidInfos, 0);
		} else {
			filterPidInfo.setNewPid(newPid);
		}
	}

	/**
	 * Compares output numbers only and returns on the first hit; false for an empty list.
	 */
	private boolean isPnInUsedPnInfos(int newPn, List<AgentPNInfoMapping> usedPnInfos) {
		for (AgentPNInfoMapping pnInfo : usedPnInfos) {
			int usedNewPn = pnInfo.getNewPn();
			if (newPn == usedNewPn) {
				pnInfo = null;
				return true;
			}
			pnInfo = null;
		}
		return false;
	}

	/**
	 * Output-PID collision test ignoring channel and input PID; false for an empty list.
	 */
	private boolean isPidInFilterPidInfos(int newPid, List<AgentPIDInfoMapping> filterPidInfos) {
		for (AgentPIDInfoMapping pidInfo : filterPidInfos) {
			int filterNewPid = pidInfo.getNewPid();
			if (newPid == filterNewPid) {
				pidInfo = null;
				return true;
			}
			pidInfo = null;
		}
		return false;
	}

	/**
	 * Key lookup by channel and input PID, used both for updates and for the duplicate checks
	 * during the rebuild.
	 */
	private AgentPIDInfoMapping isPidInFilterPidInfos(int channel, int oldPid, List<AgentPIDInfoMapping> filterPidInfos) {
		AgentPIDInfoMapping filterPidInfo = null;
		for (AgentPIDInfoMapping pidInfo : filterPidInfos) {
			int filterChannel = pidInfo.getChannel();
			int filterOldPid = pidInfo.getOldPid();
			if (channel == filterChannel && oldPid == filterOldPid) {
				filterPidInfo = pidInfo;
				break;
			}
			pidInfo = null;
		}
		return filterPidInfo;
	}

	/**
	 * Finds an input PID already mapped on this channel to an output other than newPid.
	 */
	private AgentPIDInfoMapping isPidOldFilterPidInfos(int channel, int newPid, int oldPid, List<AgentPIDInfoMapping> filterPidInfos) {
		AgentPIDInfoMapping filterPidInfo = null;
		for (AgentPIDInfoMapping pidInfo : filterPidInfos) {
			int filterChannel = pidInfo.getChannel();
			int filterNewPid = pidInfo.getNewPid();
			int filterOldPid = pidInfo.getOldPid();
			if (channel == filterChannel && oldPid == filterOldPid && newPid != filterNewPid) {
				filterPidInfo = pidInfo;
				break;
			}
			pidInfo = null;
		}
		return filterPidInfo;
	}

	private boolean isPidInUsedPidInfos(int newPid, List<AgentPIDInfoMapping> usedPidInfos) {
		for (AgentPIDInfoMapping pidInfo : usedPidInfos) {
			int usedNewPid = pidInfo.getNewPid();
			if (newPid == usedNewPid) {
				pidInfo = null;
				return true;
			}
			pidInfo = null;
		}
		return false;
	}

	/**
	 * Same key as the filter lookup; the rebuild relies on it to keep one used entry per channel
	 * and input PID.
	 */
	private AgentPIDInfoMapping isPidInUsedPidInfos(int channel, int oldPid, List<AgentPIDInfoMapping> usedPidInfos) {
		AgentPIDInfoMapping usedPidInfo = null;
		for (AgentPIDInfoMapping pidInfo : usedPidInfos) {
			int usedChannel = pidInfo.getChannel();
			int usedOldPid = pidInfo.getOldPid();
			if (channel == usedChannel && oldPid == usedOldPid) {
				usedPidInfo = pidInfo;
				break;
			}
		}
		return usedPidInfo;
	}

	/**
	 * Example: with used entry (1, 100→200), channel 1, newPid 300, oldPid 100 returns it, while
	 * newPid 200 returns null.
	 */
	private AgentPIDInfoMapping isPidInUsedPidInfos(int channel, int newPid, int oldPid, List<AgentPIDInfoMapping> usedPidInfos) {
		AgentPIDInfoMapping usedPidInfo = null;
		for (AgentPIDInfoMapping pidInfo : usedPidInfos) {
			int usedChannel = pidInfo.getChannel();
			int usedNewPid = pidInfo.getNewPid();
			int usedOldPid = pidInfo.getOldPid();
			if (channel == usedChannel && oldPid == usedOldPid && newPid != usedNewPid) {
				usedPidInfo = pidInfo;
				break;
			}
		}
		return usedPidInfo;
	}

	/**
	 * Requests with an output PID of 8191 or more are dropped without notice.
	 */
	private void addToFilterPidInfos(int channel, int oldPid, int newPid, List<AgentPIDInfoMapping> filterPidInfos, int type) {
		// 8191 (0x1FFF) is the null packet PID
		if (newPid < 8191) {
			AgentPIDInfoMapping pidInfo = new AgentPIDInfoMapping();
			pidInfo.setChannel(channel);
			pidInfo.setOldPid(oldPid);
			pidInfo.setNewPid(newPid);
			pidInfo.setType(type);
			filterPidInfos.add(pidInfo);
		}
	}

	/**
	 * Adds without any range or duplicate check and leaves the type unset; callers check for an
	 * existing key first.
	 */
	private void addToUsedPidInfos(int channel, int oldPid, int newPid, List<AgentPIDInfoMapping> usedPidInfos) {
		AgentPIDInfoMapping pidInfo = new AgentPIDInfoMapping();
		pidInfo.setChannel(channel);
		pidInfo.setOldPid(oldPid);
		pidInfo.setNewPid(newPid);
		usedPidInfos.add(pidInfo);
	}

	/**
	 * Matches by simple class name only, so two descriptor classes with the same simple name in
	 * different packages count as equal.
	 */
	private boolean isExist(Object target, List<Descriptor> descriptors) {
		for (Descriptor descriptor : descriptors) {
			if (target.getClass().getSimpleName().equals(descriptor.getClass().getSimpleName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Walks the parent's children in order and returns the index of the first child whose user
	 * object's class is not among the descriptors' classes; if all match, or there are none, the
	 * child count is returned. Example: children of classes A, B, C with descriptors of classes A
	 * and B give 2.
	 */
	public int combine(TreeNode node, TreeNode parent, List<Descriptor> descriptors) {
		int index = 0;
		int count = parent.getChildCount();
		if (count != 0) {
			Enumeration<MyDefaultMutableTreeNode> children = parent.children();
			while (children.hasMoreElements()) {
				Object userObject = children.nextElement().getUserObject();
				if (!CheckAndUpdatePid.getInstance().isExist(userObject, descriptors)) {
					return index;
				}
				index += 1;
			}
		}
		return index;
	}
}
