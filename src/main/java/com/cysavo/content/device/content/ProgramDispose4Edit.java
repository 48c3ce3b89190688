/*
 * Keeps the PID and program-number remapping of one mux output consistent when a program is
 * edited. Each change is pushed into the output ProgramInfo objects and their PMT or SDT copies,
 * the CAT's CA descriptors, and the used-PID, filter-PID and used-PN lists held in the output's
 * channel program info. The public isPid and isPn methods check a proposed new value against those
 * lists before an edit, and the public update methods then call the private helpers in a fixed
 * order. The list helpers change only the first matching entry and stop there, while the
 * output-program pass visits every program and stream.
 */
package com.cysavo.content.device.content;

import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.SdtService;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.util.List;

public class ProgramDispose4Edit {
	private static final ProgramDispose4Edit instance = new ProgramDispose4Edit();
	
	private ProgramDispose4Edit() {}
	
	public static ProgramDispose4Edit getInstance() {
		return instance;
	}
	
	/**
	 * 在过滤Pid中查找新Pid相等的信息
	 * @param muxOutputInfo 
	 * @param newPid 新Pid
	 * @return 若不存在相同则为null
	 */
	public AgentPIDInfoMapping isPidInFilterPids(
			final MuxOutputInfo muxOutputInfo, final int newPid) {
		
		// 8191 is the MPEG-TS null-packet PID; it is never reported as a clash, so any number of
		// entries may be mapped to it.
		if (newPid == 8191) {
			return null;
		}
		
		final List<AgentPIDInfoMapping> filterPidInfos = 
				muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
		// Matches on the output (new) PID only, ignoring the channel, and returns the first entry
		// found; an empty list yields null.
		for (final AgentPIDInfoMapping agentPidInfo: filterPidInfos) {
			final int filterNewPid = agentPidInfo.getNewPid();
			if (newPid == filterNewPid) {
				return agentPidInfo;
			}
		}
		return null;
	}
	
	
	public AgentPIDInfoMapping isPidInUsedPids(
			final MuxOutputInfo muxOutputInfo, final int newPid) {
		
		if (newPid == 8191) {
			return null;
		}
		
		final List<AgentPIDInfoMapping> usedPidInfos = 
				muxOutputInfo.getMuxOutChnProgramInfo().getUsedPidInfos();
		for (final AgentPIDInfoMapping agentPidInfo: usedPidInfos) {
			final int usedNewPid = agentPidInfo.getNewPid();
			if (newPid == usedNewPid) {
				return agentPidInfo;
			}
		}
		return null;
	}
	
	/**
	 * Unlike the PID checks, no value is exempt here; any equal output program number counts as in
	 * use.
	 */
	public boolean isPnInUsedPns(
			final MuxOutputInfo muxOutputInfo, final int newPn) {
		final List<AgentPNInfoMapping> usedPnInfos = 
				muxOutputInfo.getMuxOutChnProgramInfo().getUsedPnInfos();
		for (final AgentPNInfoMapping agentPnInfo: usedPnInfos) {
			final int usedNewPn = agentPnInfo.getNewPn();
			if (newPn == usedNewPn) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * 当前节目Pmt Pid更改，更新节目及其PMT表中的Pmt Pid，
	 * 同时更新已用Pid列表
	 * @param muxOutputInfo
	 * @param selectedProgramInfo
	 * @param newPmtPid
	 */
	public void updatePmtPid(final MuxOutputInfo muxOutputInfo,
			final ProgramInfo selectedProgramInfo, final int newPmtPid) {
		// The old output PMT PID must be read before it is overwritten, because the matching
		// used-PID entry is found by its current new PID, not by channel and input PID. For
		// example, changing 0x100 to 0x200 renames the used entry whose new PID is 0x100.
		final int curNewPid = selectedProgramInfo.getNewPmtPid();
		selectedProgramInfo.setNewPmtPid(newPmtPid);
		final PmtSection pmtSection = selectedProgramInfo.getPmtSection();
		if (pmtSection != null) {
			pmtSection.setPmtPid(newPmtPid);
		}
		updateUsedPids(muxOutputInfo, curNewPid, newPmtPid);
	}
	
	/**
	 * 节目Pid更改，更新输出节目中的Pid及已用Pid列表，不更新过滤Pid
	 * @param muxOutputInfo
	 * @param inChannel 节目所在通道
	 * @param oldPid
	 * @param newPid 不用异常检测
	 */
	public void updatePidExFilter(final MuxOutputInfo muxOutputInfo,
			final int inChannel, final int oldPid, final int newPid) {

		updateOutputProgramPids(muxOutputInfo, inChannel, oldPid, newPid);

		// The filter list is not touched, so filter entries keep whatever new PID they had before.
		updateUsedPids(muxOutputInfo, inChannel, oldPid, newPid);
	}
	
	/**
	 * 节目Pid更改，更新输出节目中的Pid及已用Pid列表，
	 * 不删除CA时同时更新过滤Pid列表
	 * @param muxOutputInfo
	 * @param inChannel 节目所在通道
	 * @param oldPid
	 * @param newPid 不用异常检测
	 * @param isRemoveCA 是否删除CA
	 */
	public void updatePidIncludeFilter(final MuxOutputInfo muxOutputInfo, 
			final int inChannel, final int oldPid, final int newPid, final boolean isRemoveCA) {

		updateOutputProgramPids(muxOutputInfo, inChannel, oldPid, newPid);

		updateUsedPids(muxOutputInfo, inChannel, oldPid, newPid);
		
		// When CA is being removed, the filter entries keep their previous new PID; otherwise they
		// follow the same change as the program and used lists.
		if (!isRemoveCA) {
			updateFilterPids(muxOutputInfo, inChannel, oldPid, newPid);
		}
	}

	  /**
	   * 当前节目Pn更改，更新Pmt包中PN号、SDT表中PN号及已用PN列表
	   * @param muxOutputInfo
	   * @param selectedProgramInfo
	   * @param curNewPn
	   */
	  public void updatePn4Edit(final MuxOutputInfo muxOutputInfo,
	          final ProgramInfo selectedProgramInfo, final int curNewPn) {
	      //已用PN列表需按节目修改前的PN号查找，须先于节目PN号的更新
	      updateUsedPns(muxOutputInfo, selectedProgramInfo, curNewPn);

	      updateOutputProgramPns(selectedProgramInfo, curNewPn);
	  }
	
	  /**
	   * 更新Null包Pid
	   * @param inChannel
	   * @param oldPid
	   */
	  public void updateNullPackagePid(
	          final MuxOutputInfo muxOutputInfo, final int inChannel, 
	          final int oldPid) {
		  // The given input PID on this channel is remapped to 8191 in the output programs, the
		  // used list and the filter list alike, with no CA condition.
		  updateOutputProgramPids(muxOutputInfo, inChannel, oldPid, 8191);
	      
	      updateUsedPids(muxOutputInfo, inChannel, oldPid, 8191);
	      
	      updateFilterPids(muxOutputInfo, inChannel, oldPid, 8191);
	  }
	
	/**
	 * 当前节目Pn更改，更新Pmt包中PN号、SDT表中PN号
	 */
	private void updateOutputProgramPns(
			final ProgramInfo selectedProgramInfo, final int curNewPn) {
		
		//PN号有变化时才更新
		final int outPn = selectedProgramInfo.getNewProgramNumber();
		// Equal values skip all writes; otherwise the program, its PMT section and its SDT service
		// id all get the same number, each section only if it is present.
		if (curNewPn != outPn) {
			selectedProgramInfo.setNewProgramNumber(curNewPn);
			final PmtSection pmtSection = selectedProgramInfo.getPmtSection();
			if (pmtSection != null) {
				pmtSection.setNewProgramNumber(curNewPn);
			}
			final SdtService sdtService = selectedProgramInfo.getSdtService();
			if (sdtService != null) {
				sdtService.setServiceId(curNewPn);
			}
		}
	}
	
	/**
	 * 此处不用异常检测
	 * @param cbIndex
	 * @param oldPid
	 * @param newPid
	 */
	private void updateOutputProgramPids(
			final MuxOutputInfo muxOutputInfo, final int cbIndex, 
			final int oldPid, final int newPid) {
		final List<ProgramInfo> outputProgramInfos = 
				muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();
		for (final ProgramInfo programInfo: outputProgramInfos) {
			// source is reset for each program here and then overwritten by each elementary and
			// ECM mapping, because those streams carry their own input channel.
			int source = programInfo.getChannel();
			//	Pmt Pid
			int inPmtPid = programInfo.getOldPmtPid();
			PmtSection pmtSection = programInfo.getPmtSection();
			// An input PMT or PCR PID of -1 means the program has none, so it can never match.
			// Every program is scanned with no early exit, so an input PID used as both PCR and an
			// elementary stream is renamed in each place.
			if (inPmtPid != -1 && cbIndex == source && oldPid == inPmtPid) {
				int outPmtPid = programInfo.getNewPmtPid();
				// Writes happen only when the output PID actually differs, so repeating the same
				// edit leaves the program and its PMT section unchanged.
				if (newPid != outPmtPid) {
					programInfo.setNewPmtPid(newPid);
					if (pmtSection != null) {
						pmtSection.setPmtPid(newPid);
					}
				}
			}

			//	Pcr Pid
			int inPcrPid = programInfo.getOldPcrPid();
			if (inPcrPid != -1 && cbIndex == source && oldPid == inPcrPid) {
				int outPcrPid = programInfo.getNewPcrPid();
				if (newPid != outPcrPid) {
					programInfo.setNewPcrPid(newPid);
					if (pmtSection != null) {
						pmtSection.setPcrPid(newPid);
					}
				}
			}

			//	Elementary Pid
			List<ElementaryPidMapping> elementaryPidInfos = 
					programInfo.getElementaryPidInfos();
			if (elementaryPidInfos != null) {
				for (ElementaryPidMapping elementaryPidInfo: elementaryPidInfos) {
					source = elementaryPidInfo.getChannel();
					final int inElementaryPid = elementaryPidInfo.getOldElementaryPid();
					if (cbIndex == source && oldPid == inElementaryPid) {
						final int outElementaryPid = elementaryPidInfo.getNewElementaryPid();
						if (newPid != outElementaryPid) {
							elementaryPidInfo.setNewElementaryPid(newPid);
							if (pmtSection != null) {
								pmtSection.updateNewElementaryPid4PmtTable(elementaryPidInfo);
							}
						}
					}
				}
			}

			//	Ecm Pid
			final List<ECMPIDMapping> ecmPidInfos = 
					programInfo.getEcmPidInfos();
			if (ecmPidInfos != null) {
				for (ECMPIDMapping ecmPidInfo: ecmPidInfos) {
					source = ecmPidInfo.getChannel();
					final int inEcmPid = ecmPidInfo.getOldEcmPid();
					if (cbIndex == source && oldPid == inEcmPid) {
						final int outEcmPid = ecmPidInfo.getNewEcmPid();
						if (newPid != outEcmPid) {
							ecmPidInfo.setNewEcmPid(newPid);
							if (pmtSection != null) {
								pmtSection.updateNewEcmPid4PmtTable(ecmPidInfo);
							}
						}
					}
				}
			}
		}
		//	Emm Pid
		final List<Descriptor> descriptors2CAT = 
				muxOutputInfo.getDescriptors2CAT();
		// EMM PIDs live in the CA descriptors of the output's CAT list rather than in any program.
		// They are matched by channel and input CA PID, and only the descriptor's new CA PID
		// changes; there is no PMT section to update.
		if (descriptors2CAT != null) {
			for (final Descriptor descriptor: descriptors2CAT) {
				if (descriptor instanceof CADescriptor) {
					final CADescriptor caDescriptor = (CADescriptor) descriptor;
					final int source = caDescriptor.getChannel();
					final int inEmmPid = caDescriptor.getCaPid();
					if (cbIndex == source && oldPid == inEmmPid) {
						final int outEmmPid = caDescriptor.getNewCaPid();
						if (newPid != outEmmPid) {
							caDescriptor.setNewCaPid(newPid);
						}
					}
				}
			}
		}
	}

	/**
	 * Keyed by the current output PID alone, as the PMT PID edit needs; the next overload is keyed
	 * by input channel and input PID instead. Only the first matching entry is changed, and if
	 * none matches nothing happens.
	 */
	private void updateUsedPids(final MuxOutputInfo muxOutputInfo, 
			final int curNewPid, final int newPid) {
		final List<AgentPIDInfoMapping> usedPidInfos = 
				muxOutputInfo.getMuxOutChnProgramInfo().getUsedPidInfos();
		for (final AgentPIDInfoMapping usedPidInfo: usedPidInfos) {
			final int usedNewPid = usedPidInfo.getNewPid();
			if (curNewPid == usedNewPid) {
				usedPidInfo.setNewPid(newPid);
				return;
			}
		}
	}
	
	private void updateUsedPids(final MuxOutputInfo muxOutputInfo, 
			final int inChannel, final int oldPid, final int newPid) {
		final List<AgentPIDInfoMapping> usedPidInfos = 
				muxOutputInfo.getMuxOutChnProgramInfo().getUsedPidInfos();
		for (final AgentPIDInfoMapping pidInfo: usedPidInfos) {
			final int usedChannel = pidInfo.getChannel();
			final int usedOldPid = pidInfo.getOldPid();
			if (inChannel == usedChannel && oldPid == usedOldPid) {
				pidInfo.setNewPid(newPid);
				return;
			}
		}
	}
	
	/**
	 * Uses the same channel and input-PID match as the second used-PID overload, applied to the
	 * filter list.
	 */
	private void updateFilterPids(final MuxOutputInfo muxOutputInfo, 
			final int inChannel, final int oldPid, final int newPid) {
		final List<AgentPIDInfoMapping> filterPidInfos = 
				muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
		for (final AgentPIDInfoMapping pidInfo: filterPidInfos) {
			final int filterChannel = pidInfo.getChannel();
			final int filterOldPid = pidInfo.getOldPid();
			if (inChannel == filterChannel && oldPid == filterOldPid) {
				pidInfo.setNewPid(newPid);
				return;
			}
		}
	}
	
	private void updateUsedPns(final MuxOutputInfo muxOutputInfo, 
			final ProgramInfo selectedProgramInfo, final int curNewPn) {
		final List<AgentPNInfoMapping> usedPnInfos = 
				muxOutputInfo.getMuxOutChnProgramInfo().getUsedPnInfos();
		// For example, editing program 5 to 7 finds the used entry whose new number is 5 and sets
		// it to 7; only the first such entry changes.
		final int outPn = selectedProgramInfo.getNewProgramNumber();
		for (AgentPNInfoMapping pnInfo: usedPnInfos) {
			final int usedNewPn = pnInfo.getNewPn();
			if (outPn == usedNewPn) {
				pnInfo.setNewPn(curNewPn);
				return;
			}
		}
	}
}
