/*
 * Applies the OK action of the PID filter pane to the mux output model. okAction reads the
 * channel, the input and output PID text and the mode from PidInfoPane, and validates them through
 * the ValidatePidFilterInfo singleton. On a zero result it either appends a new filter mapping or
 * changes the output PID mapped to an existing input PID wherever that PID appears: in the filter
 * list, the used list, and each output program's PCR, elementary, ECM and CAT CA entries. Every
 * list is reached through the pane's mux output, so changes land in that shared model, and
 * setErrorValue turns the result code into a warning dialog.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.PidInfoPane;
import com.cysavo.content.device.ui.model.PidFilterInfoTableModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.pc.common.ui.NTable;

import java.util.List;

import javax.swing.JOptionPane;

public class PidInfoDispose {

	private PidInfoPane pidInfoPane;

	public PidInfoDispose(PidInfoPane pidInfoPane) {
		super();
		this.pidInfoPane = pidInfoPane;

	}

	/**
	 * Appends a channel/inPid/outPid mapping to the end of the mux output's filter list and
	 * performs no duplicate or range check of its own, so callers other than okAction get none.
	 */
	public void addFilterPid(int channel, int inPid, int outPid) {
		AgentPIDInfoMapping newFilterPidInfo = new AgentPIDInfoMapping();
		newFilterPidInfo.setChannel(channel);
		newFilterPidInfo.setOldPid(inPid);
		newFilterPidInfo.setNewPid(outPid);

		List<AgentPIDInfoMapping> filterPids = pidInfoPane.getMuxInfoPane()
				.getMuxOutputInfo().getMuxOutChnProgramInfo()
				.getFilterPidInfos();
		filterPids.add(newFilterPidInfo);

	}

	/**
	 * Each of the three steps keys on the channel and the original input PID, never on the current
	 * output PID, so calling this twice with different outPid values leaves the last one
	 * everywhere.
	 */
	public void updatePids(int channel, int inPid, int outPid) {
		updateFilterPids(channel, inPid, outPid);
		updateUsedPids(channel, inPid, outPid);
		updateOutProgramPids(channel, inPid, outPid);
	}

	/**
	 * 筛选pid与转发pid更新pid
	 */
	protected void updateFilterPids(int channel, int inPid, int outPid) {
		List<AgentPIDInfoMapping> filterPids = pidInfoPane.getMuxInfoPane()
				.getMuxOutputInfo().getMuxOutChnProgramInfo()
				.getFilterPidInfos();
		// The break stops at the first entry with this channel and old PID; with no match, the
		// list is left as it was.
		for (AgentPIDInfoMapping pidInfo : filterPids) {
			int filterChannel = pidInfo.getChannel();
			int filterOldPid = pidInfo.getOldPid();
			if (channel == filterChannel && inPid == filterOldPid) {
				pidInfo.setNewPid(outPid);
				break;
			}
		}
	}

	/**
	 * 重映射pid与参考pid更新pid
	 */
	private void updateUsedPids(int channel, int inPid, int outPid) {
		List<AgentPIDInfoMapping> usedPids = pidInfoPane.getMuxInfoPane()
				.getMuxOutputInfo().getMuxOutChnProgramInfo().getUsedPidInfos();
		// Applies the same first-match rule as the filter list, here to the used list that
		// okAction also hands to the validator.
		for (AgentPIDInfoMapping pidInfo : usedPids) {
			int usedChannel = pidInfo.getChannel();
			int usedOldPid = pidInfo.getOldPid();
			if (channel == usedChannel && inPid == usedOldPid) {
				pidInfo.setNewPid(outPid);
				break;
			}
		}
	}

	/**
	 * 更新输出业务的pcr pid,se pid,ecm pid,emm pid
	 */
	@SuppressWarnings(value = { "unchecked" })
	private void updateOutProgramPids(int channel, int inPid, int outPid) {
		MuxOutputInfo muxOutputInfo = pidInfoPane.getMuxInfoPane()
				.getMuxOutputInfo();
		List<ProgramInfo> outProgramInfos = muxOutputInfo
				.getMuxOutChnProgramInfo().getOutputProgramInfos();
		// No loop below breaks, so every matching PCR, elementary and ECM entry of every output
		// program is rewritten.
		for (ProgramInfo outProgramInfo : outProgramInfos) {
			int inChannel = outProgramInfo.getChannel();
			PmtSection pmtTable = outProgramInfo.getPmtSection();

			// Pcr
			int inPcrPid = outProgramInfo.getOldPcrPid();
			// An old PCR PID of -1 is excluded from matching, so an inPid of -1 never rewrites a
			// PCR.
			if (inPcrPid != -1) {
				if (channel == inChannel && inPid == inPcrPid) {
					int outPcrPid = outProgramInfo.getNewPcrPid();
					// The program and its PMT section are written only when the value actually
					// differs, and the PCR is matched against the program's own channel.
					if (outPid != outPcrPid) {
						outProgramInfo.setNewPcrPid(outPid);
						if (pmtTable != null) {
							pmtTable.setPcrPid(outPid);
						}
					}
				}
			}
			// Se
			List<ElementaryPidMapping> elementaryPidInfos = outProgramInfo
					.getElementaryPidInfos();
			if (elementaryPidInfos != null) {
				for (ElementaryPidMapping elementaryPidInfo : elementaryPidInfos) {
					// From here, inChannel holds each elementary stream's own channel rather than
					// the program's; the ECM loop does the same with each ECM entry's channel.
					inChannel = elementaryPidInfo.getChannel();
					int inElementaryPid = elementaryPidInfo
							.getOldElementaryPid();
					if (channel == inChannel && inPid == inElementaryPid) {
						int outElementaryPid = elementaryPidInfo
								.getNewElementaryPid();
						if (outPid != outElementaryPid) {
							elementaryPidInfo.setNewElementaryPid(outPid);
							if (pmtTable != null) {
								pmtTable
										.updateNewElementaryPid4PmtTable(elementaryPidInfo);
							}
						}
					}
				}
			}
			// Ecm
			List<ECMPIDMapping> ecmPidInfos = outProgramInfo.getEcmPidInfos();
			if (ecmPidInfos != null) {
				for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
					inChannel = ecmPidInfo.getChannel();
					int inEcmPid = ecmPidInfo.getOldEcmPid();
					if (channel == inChannel && inPid == inEcmPid) {
						int outEcmPid = ecmPidInfo.getNewEcmPid();
						if (outPid != outEcmPid) {
							ecmPidInfo.setNewEcmPid(outPid);
							if (pmtTable != null) {
								pmtTable.updateNewEcmPid4PmtTable(ecmPidInfo);
							}
						}
					}
				}
			}
			// Emm
			List<Descriptor> descriptors2CAT = muxOutputInfo
					.getDescriptors2CAT();
			if (descriptors2CAT != null) {
				for (Descriptor descriptor : descriptors2CAT) {
					// inChannel is reset to the program's channel because the elementary and ECM
					// loops overwrote it. The CAT list belongs to the mux output, so it is scanned
					// once per output program. After the first write, newCaPid equals outPid and
					// later passes skip it: three programs on channel 1 with inPid 100 produce a
					// single setNewCaPid call.
					inChannel = outProgramInfo.getChannel();
					if (descriptor instanceof CADescriptor) {
						CADescriptor caDescriptor = (CADescriptor) descriptor;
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

	/**
	 * Returns 0 after the model was changed, -1 when uiType matches neither mode, and otherwise
	 * the validator's failure code. The pane is not disposed here in any case.
	 */
	public int okAction() {
		MuxOutputInfo muxOutputInfo = pidInfoPane.getMuxInfoPane()
				.getMuxOutputInfo();
		List<AgentPIDInfoMapping> filterPidInfos = muxOutputInfo
				.getMuxOutChnProgramInfo().getFilterPidInfos();
		List<AgentPIDInfoMapping> usedPidInfos = muxOutputInfo
				.getMuxOutChnProgramInfo().getUsedPidInfos();
		int curChannel = pidInfoPane.getJcbChannel();
		String curPidIn = pidInfoPane.getPidIn();
		String curPidOut = pidInfoPane.getPidOut();
		byte uiType = pidInfoPane.getUiType();

		int result = -1;
		ValidatePidFilterInfo validate = ValidatePidFilterInfo.getInstance();
		// A new filter entry is added, or the entry selected in the filter table is altered; any
		// other uiType leaves the result at -1 with no dialog.
		if (uiType == PidInfoPane.NEW_PIDFILTERINFO) {
			result = validate.validatePidFilterInfo4Add(filterPidInfos,
					usedPidInfos, curChannel, curPidIn, curPidOut);
			if (result == 0) {
				addFilterPid(curChannel, new Integer(curPidIn), new Integer(
						curPidOut));
			}
		} else if (uiType == PidInfoPane.ALTER_PIDFILTERINFO) {
			NTable filterTable = pidInfoPane.getMuxInfoPane().getFilterTable();
			PidFilterInfoTableModel filterTableMode = (PidFilterInfoTableModel) filterTable
					.getModel();
			// selFilterPidInfo is dereferenced directly, so this branch relies on
			// getSelectedPidInfo returning a mapping for the selected row.
			AgentPIDInfoMapping selFilterPidInfo = filterTableMode
					.getSelectedPidInfo(filterTable.getSelectedRow(), 3);
			// The typed input PID is discarded in favour of the selected row's old PID, so
			// updatePids looks up exactly the mapping being edited.
			curPidIn = String.valueOf(selFilterPidInfo.getOldPid());
			result = validate.validatePidFilterInfo4Alter(filterPidInfos,
					usedPidInfos, curChannel, curPidIn, curPidOut,
					selFilterPidInfo);
			if (result == 0) {
				updatePids(curChannel, new Integer(curPidIn), new Integer(
						curPidOut));
			}
		}
		setErrorValue(result);
		return result;
	}

	/**
	 * Closes the pane without touching any list, so nothing okAction already added or changed is
	 * undone.
	 */
	public void cancelAction() {
		pidInfoPane.dispose();
	}

	/**
	 * The two range errors show the same message; -1 and 0 show nothing.
	 */
	private void setErrorValue(int result) {
		switch (result) {
		case 1:
			MyOptionPane.showMessageDialog(pidInfoPane, LanguageProSet
					.getInstance().getLanProperty("Text Field Is Empty Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case 2:
			MyOptionPane.showMessageDialog(pidInfoPane, LanguageProSet
					.getInstance().getLanProperty("Number Format Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		// Codes 1 and 2 look their message up through LanguageProSet, while these four cases pass
		// fixed English strings; only the title is localized.
		case ValidatePidFilterInfo.PID_IN_4_MUX_OUT_RANGE_ERROR:
			MyOptionPane.showMessageDialog(pidInfoPane, "Pid Scope Error",
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case ValidatePidFilterInfo.PID_OUT_4_MUX_OUT_RANGE_ERROR:
			MyOptionPane.showMessageDialog(pidInfoPane, "Pid Scope Error",
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case ValidatePidFilterInfo.PID_IN_4_MUX_OUT_EXIST_ERROR:
			MyOptionPane.showMessageDialog(pidInfoPane, "Pid In Has Exist",
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case ValidatePidFilterInfo.PID_OUT_4_MUX_OUT_EXIST_ERROR:
			MyOptionPane.showMessageDialog(pidInfoPane, "Pid Out Has Exist",
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		default:
			break;
		}

	}
}
