/*
 * Keeps a mux output's PID filter list in step with its conditional-access streams. These are ECM
 * PIDs taken from each output program and EMM PIDs taken from the CA descriptors of the output's
 * CAT. caDesHandleBy removes those PIDs from the filter list when isRemoveCA is true and adds the
 * missing ones otherwise, while the two EMM methods expose only the EMM half. Entries are matched
 * on channel plus old PID, and the filter list is changed in place, so callers see the update in
 * the list they passed. One shared instance is handed out through getInstance.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.content.device.content.interfaces.CaTagDisposeIF;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.util.List;

public class CaTagDispose implements CaTagDisposeIF {

	private static final CaTagDispose instance = new CaTagDispose();

	private CaTagDispose()
	{
	}

	public static CaTagDisposeIF getInstance()
	{
		return instance;
	}



	@Override
	public void delCaIs(int outChannel, boolean isSelected)
	{
	}

	/**
	 * Both lists are read through getMuxOutChnProgramInfo, so that object must be non-null. If
	 * either the program list or the filter list is missing, the call does nothing; otherwise only
	 * the filter list is modified.
	 */
	@Override
	public void caDesHandleBy(MuxOutputInfo muxOutputInfo, boolean isRemoveCA)
	{
		if (muxOutputInfo == null) {
			return;
		}
		java.util.List<ProgramInfo> outProgramInfos = muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();
		java.util.List<AgentPIDInfoMapping> filterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo()
				.getFilterPidInfos();
		if (outProgramInfos == null || filterPidInfos == null) {
			return;
		}
		if (isRemoveCA) {
			delCaSelected(muxOutputInfo, filterPidInfos);
		} else {
			delCaNoSelected(muxOutputInfo, filterPidInfos);
		}
	}

	/**
	 * muxOutputInfo must be non-null here, since it is read without a check. Only EMM entries are
	 * added; the per-program ECM step of caDesHandleBy is not run.
	 */
	@Override
	public void addEmmPid2FilterPidInfos(MuxOutputInfo muxOutputInfo, List<AgentPIDInfoMapping> filterPidInfos)
	{
		addEmmPid(muxOutputInfo, filterPidInfos);
	}

	/**
	 * muxOutputInfo must be non-null here as well. Only EMM entries are removed, and ECM entries
	 * from the programs stay in the list.
	 */
	@Override
	public void removeEmmPid4FilterPidInfos(MuxOutputInfo muxOutputInfo, List<AgentPIDInfoMapping> filterPidInfos)
	{
		removeEmmPid(muxOutputInfo, filterPidInfos);
	}

	/**
	 * Programs with channel -1 are skipped, so their ECM PIDs stay in the filter. EMM PIDs are
	 * removed once, after the program loop.
	 */
	protected void delCaSelected(MuxOutputInfo muxOutputInfo, List<AgentPIDInfoMapping> filterPidInfos)
	{
		java.util.List<ProgramInfo> outProgramInfos = muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();
		for (ProgramInfo outProgramInfo : outProgramInfos) {
			int channel = outProgramInfo.getChannel();
			if (channel != -1) {
				java.util.List<ECMPIDMapping> ecmPidInfos = outProgramInfo.getEcmPidInfos();
				removeEcmPid(ecmPidInfos, filterPidInfos);
			}
		}
		removeEmmPid(muxOutputInfo, filterPidInfos);
	}

	/**
	 * Despite the name, this adds rather than removes: the same program walk as delCaSelected only
	 * ever grows filterPidInfos. Missing ECM and EMM entries are appended for every program whose
	 * channel is not -1.
	 */
	protected void delCaNoSelected(MuxOutputInfo muxOutputInfo, List<AgentPIDInfoMapping> filterPidInfos)
	{
		java.util.List<ProgramInfo> outProgramInfos = muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();
		for (ProgramInfo outProgramInfo : outProgramInfos) {
			int channel = outProgramInfo.getChannel();
			if (channel != -1) {
				java.util.List<ECMPIDMapping> ecmPidInfos = outProgramInfo.getEcmPidInfos();
				addEcmPid(ecmPidInfos, filterPidInfos);
			}
		}
		addEmmPid(muxOutputInfo, filterPidInfos);
	}

	private void removeEcmPid(List<ECMPIDMapping> ecmPidInfos, List<AgentPIDInfoMapping> filterPidInfos)
	{
		if (ecmPidInfos == null) {
			return;
		}
		for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
			int channel = ecmPidInfo.getChannel();
			int oldEcmPid = ecmPidInfo.getOldEcmPid();
			if (oldEcmPid == -1) {
				continue;
			}
			// Removes at most one filter entry per ECM mapping, the first with the same channel
			// and old PID. The break right after remove ends the for-each before its iterator is
			// used again, which avoids a ConcurrentModificationException from a fail-fast list.
			for (AgentPIDInfoMapping pidInfo : filterPidInfos) {
				int filterChannel = pidInfo.getChannel();
				int filterOldPid = pidInfo.getOldPid();
				if (channel == filterChannel && oldEcmPid == filterOldPid) {
					filterPidInfos.remove(pidInfo);
					break;
				}
			}
		}
	}

	private void removeEmmPid(MuxOutputInfo muxOutputInfo, List<AgentPIDInfoMapping> filterPidInfos)
	{
		java.util.List<Descriptor> descriptors2CAT = muxOutputInfo.getDescriptors2CAT();
		if (descriptors2CAT == null) {
			return;
		}
		for (Descriptor descriptor2CAT : descriptors2CAT) {
			if (descriptor2CAT instanceof CADescriptor) {
				CADescriptor caDescriptor = (CADescriptor) descriptor2CAT;
				int channel = caDescriptor.getChannel();
				int oldEmmPid = caDescriptor.getCaPid();
				// A CA PID of -1 is skipped, so such descriptors never remove a filter entry. As
				// with ECM, only the first entry matching channel and PID is removed, and the
				// break prevents further iteration over the changed list.
				if (oldEmmPid == -1) {
					continue;
				}
				for (AgentPIDInfoMapping pidInfo : filterPidInfos) {
					int filterChannel = pidInfo.getChannel();
					int filterOldPid = pidInfo.getOldPid();
					if (channel == filterChannel && oldEmmPid == filterOldPid) {
						filterPidInfos.remove(pidInfo);
						break;
					}
				}
			}
		}
	}

	private void addEcmPid(List<ECMPIDMapping> ecmPidInfos, List<AgentPIDInfoMapping> filterPidInfos)
	{
		if (ecmPidInfos == null) {
			return;
		}
		for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
			int channel = ecmPidInfo.getChannel();
			int oldEcmPid = ecmPidInfo.getOldEcmPid();
			if (oldEcmPid == -1) {
				continue;
			}
			// Skipping existing matches means this path adds at most one entry per channel and old
			// PID. For example, channel 2 with old ECM PID 256 already present is left as is, even
			// if its new PID differs.
			boolean isExist = checkPidInFilterPids(channel, oldEcmPid, filterPidInfos);
			if (isExist) {
				continue;
			}
			int newEcmPid = ecmPidInfo.getNewEcmPid();
			// ECM entries are tagged with type 103; the EMM path below uses 104.
			addToPidFilter(channel, oldEcmPid, newEcmPid, filterPidInfos, 103);
		}
	}

	private void addEmmPid(MuxOutputInfo muxOutputInfo, List<AgentPIDInfoMapping> filterPidInfos)
	{
		java.util.List<Descriptor> descriptors2CAT = muxOutputInfo.getDescriptors2CAT();
		if (descriptors2CAT == null) {
			return;
		}
		for (Descriptor descriptor2CAT : descriptors2CAT) {
			if (descriptor2CAT instanceof CADescriptor) {
				CADescriptor caDescriptor = (CADescriptor) descriptor2CAT;
				int channel = caDescriptor.getChannel();
				int oldEmmPid = caDescriptor.getCaPid();
				if (oldEmmPid == -1) {
					continue;
				}
				// The same existence check applies to EMM, so repeated calls with an unchanged CAT
				// add nothing new.
				boolean isExist = checkPidInFilterPids(channel, oldEmmPid, filterPidInfos);
				if (isExist) {
					continue;
				}
				int newEmmPid = caDescriptor.getNewCaPid();
				addToPidFilter(channel, oldEmmPid, newEmmPid, filterPidInfos, 104);
			}
		}
	}

	/**
	 * A linear scan that compares only channel and old PID; new PID and type are ignored, so an
	 * entry counts as present whatever it maps to.
	 */
	private boolean checkPidInFilterPids(int channel, int inPid, List<AgentPIDInfoMapping> filterPidInfos)
	{
		for (AgentPIDInfoMapping pidInfo : filterPidInfos) {
			int filterChannel = pidInfo.getChannel();
			int filterOldPid = pidInfo.getOldPid();
			if (channel == filterChannel && inPid == filterOldPid) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Appends to the end of the caller's list. No de-duplication happens here, so both add paths
	 * call checkPidInFilterPids first.
	 */
	private void addToPidFilter(int channel, int oldPid, int newPid, List<AgentPIDInfoMapping> filterPidInfos, int type)
	{
		AgentPIDInfoMapping pidInfo = new AgentPIDInfoMapping();
		pidInfo.setChannel(channel);
		pidInfo.setOldPid(oldPid);
		pidInfo.setNewPid(newPid);
		pidInfo.setType(type);
		filterPidInfos.add(pidInfo);
	}

}
