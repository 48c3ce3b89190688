/*
 * Removes the programs selected in the IP out tree of an IpOutPortInfoPane. The base class walks
 * the selection and calls removeOneProgram for each program node. This override first drops the
 * ProgramInfo from the pane's current out list and then, for the listed device codes, updates the
 * pane's filter PID mappings before refreshing the filter view. The filter update has three steps
 * in a fixed order: it marks the removed program's PIDs with the value 8192, restores any marked
 * PID that a remaining out program still uses, and then deletes the mappings that are still
 * marked. Type 1 device codes read the programs' old PIDs and type 2 codes read the new ones.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.content.device.ui.IpOutPortInfoPane;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

public class RemoveProgram4IpOutIptv extends RemoveProgramInfo {

	public RemoveProgram4IpOutIptv(IpOutPortInfoPane pane) {
		this.pane = pane;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		// The tree is fetched on every action and must be set before removeProgramFromOut reads
		// it.
		tsOutTree = pane.getTsOutTree();
		removeProgramFromOut();
	}
	
	@Override
	protected void removeOneProgram(DefaultMutableTreeNode selectedNode) {
		ProgramInfo selectedProgramInfo = (ProgramInfo)selectedNode.getUserObject();
		final int deviceType = pane.getDeviceType();
		// For any device code not listed, type stays -1 and nothing is removed, not even the
		// program; only the refresh at the end runs.
		int type = -1;
		switch (deviceType) {
		// type 1: filter pids are matched on the old pids
		case 3500:
		case 4001:
		case 4002:
		case 4444:
		case 4445:
		case 4510:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
			type = 1;
			removeOneProgram(selectedProgramInfo, deviceType, type);
			break;
		// type 2: filter pids are matched on the new pids
		case 5551:
		case 5552:
		case 7771:
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
			type = 2;
			removeOneProgram(selectedProgramInfo, deviceType, type);
			break;
		default:
			break;
		}
		// Runs for every device code, including unlisted ones.
		pane.setCurFilterPidInfos2UI();
	}
	private void removeOneProgram(ProgramInfo selectedProgramInfo,
			final int deviceType, int type) {
		removeProgramInfo(selectedProgramInfo);
		switch (deviceType) {
		case 3500:
		case 4001:
		case 4002:
		case 4444:
		case 4445:
		case 4510:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		// type 2 devices follow.
		case 5551:
		case 5552:
		case 7771:
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
			// removeProgramInfo has already run, so this list is read after the selected program
			// was taken out.
			List<ProgramInfo> curOutProgramInfos = pane.getCurOutProgramInfos();
			List<AgentPIDInfoMapping> curFilterPidInfos = pane.getCurFilterPidInfos();
			removePid4Filter(selectedProgramInfo,curOutProgramInfos, curFilterPidInfos, type);
		break;
		default:
		break;
		}
	}

	protected void removeProgramInfo(ProgramInfo selectedProgramInfo){
		List<ProgramInfo> curOutProgramInfos = pane.getCurOutProgramInfos();
		// Removes the first element that is equal to the selected program, and does nothing if it
		// is absent.
		curOutProgramInfos.remove(selectedProgramInfo);
	}
	
	private void removePid4Filter(ProgramInfo selectedProgramInfo,List<ProgramInfo> outProgramInfos,
			List<AgentPIDInfoMapping> filterPidInfos,int type) {
		// Order matters: marking first and restoring second keeps PIDs that are shared with
		// remaining programs, and cleanup then deletes only those still marked.
		changeProgramPids4Filter(selectedProgramInfo,filterPidInfos, type);
		changeFilterPids4OutProgramInfos(outProgramInfos,filterPidInfos, type);
		cleanUpPid4Filter(filterPidInfos);
	}
	/**
	 * Marks the filter entry for each PID of the program: PMT, PCR, every elementary PID, every
	 * ECM PID, and the CA PIDs from the pane's descriptors. The chosen PID is always compared with
	 * the mapping's old PID.
	 */
	private void changeProgramPids4Filter(ProgramInfo selectedProgramInfo,List<AgentPIDInfoMapping> filterPidInfos, int type){
		int pid = type == 1 ? selectedProgramInfo.getOldPmtPid() :
			selectedProgramInfo.getNewPmtPid();
		changePid4Filter(pid, filterPidInfos);
		pid = type == 1 ? selectedProgramInfo.getOldPcrPid() : 
			selectedProgramInfo.getNewPcrPid();
		changePid4Filter(pid, filterPidInfos);
		List<ElementaryPidMapping> elementaryPidInfos = selectedProgramInfo.getElementaryPidInfos();
		for(ElementaryPidMapping elementaryPidInfo : elementaryPidInfos){
			pid = type == 1 ? elementaryPidInfo.getOldElementaryPid() : 
				elementaryPidInfo.getNewElementaryPid();
			changePid4Filter(pid, filterPidInfos);
		}
		List<ECMPIDMapping> ecmPidInfos = selectedProgramInfo.getEcmPidInfos();
		for(ECMPIDMapping ecmPidInfo : ecmPidInfos){
			pid = type == 1 ? ecmPidInfo.getOldEcmPid() : 
				ecmPidInfo.getNewEcmPid();
			changePid4Filter(pid, filterPidInfos);
		}
		// CA PIDs come from the pane rather than the program, so they are marked on every removal
		// and survive only if some out program remains to restore them.
		List<Descriptor> descriptors = pane.getCaDescriptor();
		if(descriptors != null){
			for(Descriptor descriptor : descriptors){
				if(descriptor instanceof CADescriptor){
					CADescriptor caDescriptor = (CADescriptor)descriptor;
					pid = type == 1 ? caDescriptor.getCaPid() : 
						caDescriptor.getNewCaPid();
					changePid4Filter(pid, filterPidInfos);
				}
			}
		}
	}
	private void changeFilterPids4OutProgramInfos(List<ProgramInfo> outProgramInfos,
			List<AgentPIDInfoMapping> filterPidInfos, int type)
	{
		// Example: the removed program and a remaining one share PCR 200; step one sets the new
		// PID of the mapping whose old PID is 200 to 8192, this step sets it back to 200, and
		// cleanup keeps it.
		int pid = -1;
		for(ProgramInfo outProgramInfo : outProgramInfos){
			pid = type == 1 ? outProgramInfo.getOldPmtPid() : 
				outProgramInfo.getNewPmtPid();
			changeFilterPids(pid, filterPidInfos);
			pid = type == 1 ? outProgramInfo.getOldPcrPid() : 
				outProgramInfo.getNewPcrPid();
			changeFilterPids(pid, filterPidInfos);
			List<ElementaryPidMapping> elementaryPidInfos = outProgramInfo.getElementaryPidInfos();
			for(ElementaryPidMapping elementaryPidInfo : elementaryPidInfos){
				pid = type == 1 ? elementaryPidInfo.getOldElementaryPid() : 
					elementaryPidInfo.getNewElementaryPid();
				changeFilterPids(pid, filterPidInfos);
			}
			List<ECMPIDMapping> ecmPidInfos = outProgramInfo.getEcmPidInfos();
			for(ECMPIDMapping ecmPidInfo : ecmPidInfos){
				pid = type == 1 ? ecmPidInfo.getOldEcmPid() : 
					ecmPidInfo.getNewEcmPid();
				changeFilterPids(pid, filterPidInfos);
			}
			List<Descriptor> descriptors = pane.getCaDescriptor();
			if(descriptors != null){
				for(Descriptor descriptor : descriptors){
					if(descriptor instanceof CADescriptor){
						CADescriptor caDescriptor = (CADescriptor)descriptor;
						pid = type == 1 ? caDescriptor.getCaPid() : 
							caDescriptor.getNewCaPid();
						changeFilterPids(pid, filterPidInfos);
					}
				}
			}
		}
	}
	private void cleanUpPid4Filter(List<AgentPIDInfoMapping> filterPidInfos){
		// Walking backwards means deleting an entry does not shift the entries still to be
		// visited.
		for(int i = filterPidInfos.size()-1; i>=0; i--) {
			AgentPIDInfoMapping filterPidInfo = filterPidInfos.get(i);
			int newFilterPid = filterPidInfo.getNewPid();
			if(newFilterPid == 8192){
				filterPidInfos.remove(filterPidInfo);
			}	
		}
		if(filterPidInfos instanceof ArrayList){
			((ArrayList<AgentPIDInfoMapping>)filterPidInfos).trimToSize();
		}
	}
	/**
	 * Only the first mapping with a matching old PID is marked.
	 */
	private void changePid4Filter(int pid,List<AgentPIDInfoMapping> filterPidInfos){
		for(AgentPIDInfoMapping filterPidInfo : filterPidInfos){
			int oldFilterPid = filterPidInfo.getOldPid();
			if(pid == oldFilterPid) {
				filterPidInfo.setNewPid(8192);
				break;
			}
		}
	}
	private void changeFilterPids(int pid,List<AgentPIDInfoMapping> filterPidInfos)
	{
		for(AgentPIDInfoMapping filterPidInfo : filterPidInfos){
			int newFilterPid = filterPidInfo.getNewPid();
			// Only marked mappings are considered; the first match gets its new PID set to the
			// looked-up PID, which need not be the value it had before marking.
			if(newFilterPid != 8192) continue;
			int oldFilterPid = filterPidInfo.getOldPid();
			if(pid == oldFilterPid) {
				filterPidInfo.setNewPid(pid);
				return;
			}
		}
	}
	private IpOutPortInfoPane pane = null;
}
