/*
 * Fills in the output-side values for a program chosen into an output mux, then registers it
 * there. Programs from input channel 1 get fresh output values through the inherited create
 * helpers. Programs from any other channel keep their input program number and PIDs as the output
 * values. Both paths then set the PMT version, refresh the PMT and SDT data and add the program to
 * the mux, so those four steps always run after the output values are set.
 */
package com.cysavo.app.content.agent5000EC.content;

import com.cysavo.content.device.content.ProgramChooseInfo;
import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.util.List;

public class ProgramChoose extends ProgramChooseInfo {
	public void createNewValues(int deviceType, MuxOutputInfo muxOutputInfo, ProgramInfo selectedProgramInfo, boolean isRemoveCA) {
		int inChannel = selectedProgramInfo.getChannel();
		int inPn = selectedProgramInfo.getOldProgramNumber();
		int inPmtPid = selectedProgramInfo.getOldPmtPid();
		int inPcrPid = selectedProgramInfo.getOldPcrPid();
		List<ElementaryPidMapping> elementaryPidInfos = selectedProgramInfo.getElementaryPidInfos();
		List<ECMPIDMapping> ecmPidInfos = selectedProgramInfo.getEcmPidInfos();
		List<Descriptor> descriptors2CAT = muxOutputInfo.getDescriptors2CAT();
		// Only channel 1 goes through the allocating helpers; for example, a program on channel 2
		// with PMT PID 100 keeps 100 as its new PMT PID.
		if (inChannel == 1) {
			createPn(deviceType, muxOutputInfo, selectedProgramInfo);
	
			// A value of -1 marks a PID the program does not have, so no mapping is created for
			// it.
			if (inPmtPid != -1) {
				createPid(muxOutputInfo, inChannel, inPmtPid, selectedProgramInfo, PID_TYPE_IS_PMT_PID);
			}
			if (inPcrPid != -1) {
				createPid(muxOutputInfo, inChannel, inPcrPid, selectedProgramInfo, PID_TYPE_IS_PCR_PID);
			}
			if (elementaryPidInfos != null) {
				createElementaryPids(muxOutputInfo, selectedProgramInfo);
			}
			if (ecmPidInfos != null) {
				// On this path, the CA flag only reaches the ECM PID helper; the CAT descriptors
				// are not touched here.
				createEcmPids(muxOutputInfo, selectedProgramInfo, isRemoveCA);
			}
		} else {
			if (inPn != -1) {
				selectedProgramInfo.setNewProgramNumber(inPn);
			}
			if (inPmtPid != -1) {
				selectedProgramInfo.setNewPmtPid(inPmtPid);
			}
			if (inPcrPid != -1) {
				selectedProgramInfo.setNewPcrPid(inPcrPid);
			}
			if (elementaryPidInfos != null) {
				for (ElementaryPidMapping elementaryPidInfo : elementaryPidInfos) {
					elementaryPidInfo.setNewElementaryPid(elementaryPidInfo.getOldElementaryPid());
				}
			}
			if (ecmPidInfos != null) {
				for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
					ecmPidInfo.setNewEcmPid(ecmPidInfo.getOldEcmPid());
				}
			}
			// Copies each CA descriptor's PID to its new CA PID unchanged; other descriptor types
			// in the list are skipped.
			if (descriptors2CAT != null) {
				for (Descriptor descriptor : descriptors2CAT) {
					if (descriptor instanceof CADescriptor) {
						CADescriptor caDescriptor = (CADescriptor) descriptor;
						caDescriptor.setNewCaPid(caDescriptor.getCaPid());
					}
				}
			}
		}
		// These steps run after the new PIDs and program number are set, so they see the output
		// values.
		createPmtVersionNumber(selectedProgramInfo);
		updatePmtTableInfo(selectedProgramInfo);
		updateSdtInfo(selectedProgramInfo);
		addProgramInfo(muxOutputInfo, selectedProgramInfo);
	}

}
