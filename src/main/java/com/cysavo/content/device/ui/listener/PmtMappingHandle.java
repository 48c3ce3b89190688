/*
 * Drives the PMT mapping pane. Source and program changes refill the pane's program choices, and
 * add, edit and delete maintain a table of programs carrying a chosen PMT PID and service fields.
 * Adds are validated by ValidatePmtMappingInfo and refused with a warning when the selected
 * program's old program number already appears in the output list or the table. okAction merges
 * the table into the mux output's output program list. It drops output programs with PMT status 0,
 * asks the program chooser to create a program number for entries absent from the used PN list,
 * and appends the whole table.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.content.ValidatePmtMappingInfo;
import com.cysavo.content.device.ui.PMTMappingInfoPane;
import com.cysavo.content.device.ui.model.PMTMappingTableModel;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NTable;

import java.util.List;

import javax.swing.JOptionPane;

public class PmtMappingHandle {

	private PMTMappingInfoPane pane = null;

	public PmtMappingHandle(PMTMappingInfoPane pane) {
		this.pane = pane;
	}

	/**
	 * Refills only when the pane's source differs from the one recorded last time, then records
	 * it, so reselecting the same source keeps the current list.
	 */
	public void sourceChange() {
		int source = pane.getSource();
		int curSource = pane.getCurSource();
		if (source != curSource) {
			pane.fillProgramInfosBy();
			pane.setCurSource(source);
		}
	}

	/**
	 * A null selection does nothing and keeps the recorded program. Otherwise the pane is refilled
	 * unless the selection equals the recorded one, and the selection is recorded either way.
	 */
	public void programChange() {
		ProgramInfo programInfo = pane.getSelectedProgramInfo();
		ProgramInfo curProgramInfo = pane.getCurProgramInfo();
		if (programInfo != null) {
			if (curProgramInfo != null) {
				if (!curProgramInfo.equals(programInfo)) {
					pane.fillProgramInfos(programInfo);
				}
			} else {
				pane.fillProgramInfos(programInfo);
			}
			pane.setCurProgramInfo(programInfo);
		}
	}

	public void addAction() {
		String pmtPid = pane.getPmtPid();
		String serviceName = pane.getServiceName();
		String serviceProviderName = pane.getServiceProviderName();
		int serviceType = pane.getServiceType();
		ProgramInfo programInfo = pane.getSelectedProgramInfo();

		int result = ValidatePmtMappingInfo.getInstance().validatePmtMappingInfo(pmtPid);
		// A nonzero validation result ends the action here; nothing is added and this method shows
		// nothing.
		if (result == 0) {
			boolean isNewProgram = this.checkIsNewProgram();
			if (isNewProgram) {
				// Fields are written on the object returned by clone() rather than on the selected
				// program, and that object is what enters the table.
				programInfo = (ProgramInfo) programInfo.clone();
				int oldProgramNumber = programInfo.getOldProgramNumber();
				int pmt_pid = DataTransform.getInstance().stringToInt(pmtPid);
				// The new program number is copied from the old one, so the program keeps its
				// number and only the PMT PID, service fields and status are set here.
				programInfo.setNewProgramNumber(oldProgramNumber);
				programInfo.setNewPmtPid(pmt_pid);
				programInfo.setServiceName(serviceName);
				programInfo.setServiceProviderName(serviceProviderName);
				programInfo.setServiceType(serviceType);
				programInfo.setPmtStatus(0);// 设置为已编辑

				pane.addProgramInfo(programInfo);
			}
		}
	}

	public void deleteAction() {
		int selectedRow = pane.getSelectedRow();
		if (selectedRow < 0) {
			// With no row selected, a yes/no dialog is shown, but its answer is ignored and the
			// method returns.
			MyOptionPane.showConfirmDialog(pane, "You have no choice program",
					"Question", JOptionPane.YES_NO_OPTION);
			return;
		}
		int n = MyOptionPane.showConfirmDialog(pane,
				"Would you really like to delete this item?", "Question",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (n == JOptionPane.YES_OPTION) {
			// The program's service ID is released from the used list before the row goes, using
			// the program of the selected table row.
			pane.getMuxInfoPane().getProgramChooseInfoIF().removeSid4UsedSids(
					pane.getMuxInfoPane().getMuxOutputInfo(),
					pane.getTableSelectedProgramInfo(selectedRow));
			pane.removeProgramInfo(selectedRow);
		}
	}

	/**
	 * Edits the selected row's program object in place with the typed PMT PID and service fields.
	 * Unlike addAction, it runs no duplicate-program check and leaves the program number and PMT
	 * status as they were.
	 */
	public void editAction() {
		int selectedRow = pane.getSelectedRow();
		if (selectedRow < 0) {
			MyOptionPane.showMessageDialog(pane, "You have no choice program",
					"Question", JOptionPane.ERROR_MESSAGE);
			return;
		}
		int n = MyOptionPane.showConfirmDialog(pane, "Would you really like to edit this item?", "Question",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (n == JOptionPane.YES_OPTION) {
			ProgramInfo programInfo = pane.getTableSelectedProgramInfo(pane
					.getSelectedRow());
			String pmtPid = pane.getPmtPid();
			String serviceName = pane.getServiceName();
			String serviceProviderName = pane.getServiceProviderName();
			int serviceType = pane.getServiceType();
			int result = ValidatePmtMappingInfo.getInstance()
					.validatePmtMappingInfo(pmtPid);
			if (result == 0) {
				programInfo.setNewPmtPid(Integer.parseInt(pmtPid));
				programInfo.setServiceName(serviceName);
				programInfo.setServiceProviderName(serviceProviderName);
				programInfo.setServiceType(serviceType);

				pane.updatePmtTable(selectedRow, programInfo);
			}
		}
	}

	public void okAction() {
		fillOutProgramInfos();
	}

	public void tableRowSelectionChange() {
		pane.tableRowSelectionChange();
	}

	@SuppressWarnings(value = { "unchecked" })
	public void fillOutProgramInfos() {
		List<ProgramInfo> outputProgramInfos = pane.getMuxInfoPane()
				.getMuxOutputInfo().getMuxOutChnProgramInfo()
				.getOutputProgramInfos();
		// 当前PMT映射节目
		NTable pmtTable = pane.getPmtMappingTable();
		PMTMappingTableModel tableModel = (PMTMappingTableModel) pmtTable
				.getModel();
		List<ProgramInfo> pmtMappingPrograms = tableModel.getPmtMappingPrograms();

		// 将outputProgramInfos中已编辑过的移除
		for (int i = (outputProgramInfos.size() - 1); i >= 0; i--) {
			if (outputProgramInfos.get(i).getPmtStatus() == 0) {
				outputProgramInfos.remove(i);
			}
		}
		for (ProgramInfo programInfo : pmtMappingPrograms) {
			boolean pnUnused = isPnUnused(programInfo);
			// createPn runs only for programs whose channel and old program number are absent from
			// the used PN list; every table program is still appended below.
			if (pnUnused) {
				pane.getMuxInfoPane().getProgramChooseInfoIF()
						.createPn(pane.getMuxInfoPane().getDeviceType(),
								pane.getMuxInfoPane().getMuxOutputInfo(),
								programInfo);
			}
		}
		outputProgramInfos.addAll(pmtMappingPrograms);
	}

	/**
	 * 判断pn是否重复
	 */
	private boolean isPnUnused(ProgramInfo programInfo) {
		List<AgentPNInfoMapping> usedPns = pane.getMuxInfoPane()
				.getMuxOutputInfo().getMuxOutChnProgramInfo().getUsedPnInfos();
		// A null used list counts every program as unused; a match needs both the channel and the
		// old program number to be equal.
		if (usedPns != null) {
			for (AgentPNInfoMapping pnInfo : usedPns) {
				if (pnInfo.getChannel() == programInfo.getChannel()
						&& pnInfo.getOldPn() == programInfo
								.getOldProgramNumber()) {
					return false;
				}
			}
		}
		return true;
	}

	@SuppressWarnings(value = { "unchecked" })
	public boolean checkIsNewProgram() {
		boolean isNewProgram = false;
		MuxOutChnProgramInfo muxOutChnProgramInfo = pane.getMuxInfoPane()
				.getMuxOutputInfo().getMuxOutChnProgramInfo();
		NTable pmtTable = pane.getPmtMappingTable();
		PMTMappingTableModel tableModel = (PMTMappingTableModel) pmtTable
				.getModel();
		// The output list is checked first; if the program is found there, only the "in
		// outProgram" warning appears and the table is not checked.
		if (!isExistProgramInfo(muxOutChnProgramInfo.getOutputProgramInfos())) {
			if (!isExistProgramInfo(tableModel.getPmtMappingPrograms())) {
				isNewProgram = true;
			} else {
				MyOptionPane.showMessageDialog(pane, "program is in table",
						"Warning", JOptionPane.WARNING_MESSAGE);
			}
		} else {
			MyOptionPane.showMessageDialog(pane, "program is in outProgram",
					"Warning", JOptionPane.WARNING_MESSAGE);
		}
		return isNewProgram;
	}

	/**
	 * Compares only old program numbers against the pane's current selection, not channels, so an
	 * equal number from any channel counts as existing; an empty list gives false.
	 */
	public boolean isExistProgramInfo(List<ProgramInfo> outProgramInfos) {
		ProgramInfo selProgramInfo = pane.getSelectedProgramInfo();
		for (int i = 0; i < outProgramInfos.size(); i++) {
			ProgramInfo programInfo = outProgramInfos.get(i);
			int oldProgramInfo = programInfo.getOldProgramNumber();
			if (selProgramInfo.getOldProgramNumber() == oldProgramInfo) {
				return true;
			}
		}
		return false;
	}
}
