/*
 * Appends to a caller's list of filter PID entries every PID a program uses, taking either its old
 * or its new values, and skips any PID already in the list. handleCurFilterPidInfos walks the PMT
 * PID, the PCR PID, the elementary PIDs, the ECM PIDs and then the CA PIDs from the given
 * descriptors, calling isExistPid and then addFilterPid for each. Entries added earlier in the
 * same call therefore also count as present. The singleton holds no state; only the passed list is
 * changed.
 */
package com.cysavo.content.tools;

import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.util.ArrayList;
import java.util.List;

public class HandleIpOutPortFilterPid {
	
	public static final HandleIpOutPortFilterPid instance = new HandleIpOutPortFilterPid();

	private HandleIpOutPortFilterPid() {
	}
	
	public static HandleIpOutPortFilterPid getInstance() {
		return instance;
	}
	
	public void handleCurFilterPidInfos(List<AgentPIDInfoMapping> curFilterPidInfos, List<Descriptor> descriptors2CAT, ProgramInfo programInfo, int type) {
		
		int channel = programInfo.getChannel();
		List<ElementaryPidMapping> elementaryPidInfos = programInfo.getElementaryPidInfos();
		List<ECMPIDMapping> ecmPidInfos = programInfo.getEcmPidInfos();
		
		int pid;
		
		// type 1 selects the old PIDs and any other value selects the new ones; the same choice
		// applies to every PID source below.
		pid = type == 1 ? programInfo.getOldPmtPid() : programInfo.getNewPmtPid();
		boolean isExistPid = isExistPid(curFilterPidInfos, pid);
		if(!isExistPid) {
			// Each source gets a fixed type code on its entries (101, 102, 103, 104), while
			// elementary entries take the stream type from their own mapping.
			addFilterPid(channel, pid, curFilterPidInfos, 101);
		}

		pid = type == 1 ? programInfo.getOldPcrPid() : programInfo.getNewPcrPid();
		isExistPid = isExistPid(curFilterPidInfos, pid);
		if(!isExistPid) {
			addFilterPid(channel, pid, curFilterPidInfos, 102);
		}
		
		// Earlier sources win: if the PCR PID and a video elementary PID are both 0x100, one entry
		// with type 102 is stored and the elementary one is skipped.
		for(ElementaryPidMapping elementaryPidInfo : elementaryPidInfos) {
			pid = type == 1 ? elementaryPidInfo.getOldElementaryPid() : elementaryPidInfo.getNewElementaryPid();
			isExistPid = isExistPid(curFilterPidInfos, pid);
			if(!isExistPid) {
				addFilterPid(channel, pid, curFilterPidInfos, elementaryPidInfo.getElementaryPidType());
			}
		}
		
		for(ECMPIDMapping ecmPidInfo : ecmPidInfos) {
			pid = type == 1 ? ecmPidInfo.getOldEcmPid() : ecmPidInfo.getNewEcmPid();
			isExistPid = isExistPid(curFilterPidInfos, pid);
			if(!isExistPid) {
				addFilterPid(channel, pid, curFilterPidInfos, 103);
			}
		}
		
		// A null descriptor list just skips the CA step, and only CADescriptor items contribute a
		// PID.
		if(descriptors2CAT != null) {
			for (Descriptor descriptor : descriptors2CAT) {
				if (descriptor instanceof CADescriptor) {
					CADescriptor caDescriptor = (CADescriptor)descriptor;
					pid = type == 1 ? caDescriptor.getCaPid() : caDescriptor.getNewCaPid();
					isExistPid = isExistPid(curFilterPidInfos, pid);
					if(!isExistPid) {
						addFilterPid(channel, pid, curFilterPidInfos, 104);
					}
				}
			}
		}
		
		
		if(curFilterPidInfos instanceof ArrayList<?>) {
			((ArrayList<?>)curFilterPidInfos).trimToSize();
		}

	}
	
	private boolean isExistPid(List<AgentPIDInfoMapping> filterPidInfos, int pid) {
		boolean isExist = false;
		if(filterPidInfos != null) {
			for(AgentPIDInfoMapping filterPidInfo : filterPidInfos) {
				// Matching is against each entry's new PID only; a null list counts as no match.
				int filterNewPid = filterPidInfo.getNewPid();
				if(filterNewPid == pid) {
					isExist = true;
					break;
				} 
			}
		}
		
		return isExist;
	}
	
	private void addFilterPid(int channel, int pid, List<AgentPIDInfoMapping> filterPidInfos, int type) {
		AgentPIDInfoMapping pidInfo = new AgentPIDInfoMapping();
		pidInfo.setChannel(channel);
		// Old and new PID are set to the same value, so the added entry maps the PID to itself.
		pidInfo.setOldPid(pid);
		pidInfo.setNewPid(pid);
		pidInfo.setType(type);
		filterPidInfos.add(pidInfo);
	}

}
