/*
 * Handles the add, edit and delete actions of the mux PID filter table shown in a MuxInfoPane. Add
 * and edit open a PidInfoPane and redraw the table when it reports success. Delete asks for
 * confirmation, then removes the selected row's channel and input PID from the mux output's filter
 * and used lists, sets every output program PID fed by it to 0x1FFF, and finally drops the table
 * row. Every step reads its data through the same MuxInfoPane, which holds both the table and the
 * model objects.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.MuxInfoPane;
import com.cysavo.content.device.ui.PidInfoPane;
import com.cysavo.content.device.ui.model.PidFilterInfoTableModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.pc.common.ui.NTable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class PidFilterDispose {
	private MuxInfoPane muxInfoPane;

	protected LanguageProSet languageProSet = LanguageProSet.getInstance();
	/**
	 * Value of PidInfoPane.getResult that triggers a table refresh; any other result leaves the
	 * table as it is.
	 */
	private int SUCCESS = 0;

	public PidFilterDispose(MuxInfoPane muxInfoPane) {
		this.muxInfoPane = muxInfoPane;
	}

	/**
	 * getResult is read as soon as the constructor returns, and the filter table is redrawn only
	 * when it equals SUCCESS.
	 */
	public void addAction() {
		JFrame frame = new JFrame();
		PidInfoPane pidInfoPane = new PidInfoPane(frame, true, 400, 200, "Add PID Info", ImageTools.appTitleIcon,
				muxInfoPane);
		if (pidInfoPane.getResult() == SUCCESS) {
			muxInfoPane.updateFilterPid2UI();
		}
	}

	public void deleteAction() {
		// A negative index means no row is selected; delete then returns silently, whereas
		// editAction shows a warning.
		int selectedRow = muxInfoPane.getFilterTable().getSelectedRow();
		if (selectedRow < 0) {
			return;
		}
		int n = MyOptionPane.showConfirmDialog(muxInfoPane, "Would you really like to delete this item?", "Question",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		// OK_OPTION and YES_OPTION share the value 0 in JOptionPane, so pressing Yes passes this
		// test; No or closing the dialog keeps the row.
		if (n == JOptionPane.OK_OPTION) {
			deleteFilterPid(selectedRow);
		}
	}

	public void editAction() {
		int selectedRow = muxInfoPane.getFilterTable().getSelectedRow();
		if (selectedRow < 0) {
			MyOptionPane.showMessageDialog(muxInfoPane,
					languageProSet.getLanProperty("Please select a PID information"),
					languageProSet.getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		JFrame frame = new JFrame();
		PidInfoPane pidInfoPane = new PidInfoPane(frame, true, 400, 200,
				LanguageProSet.getInstance().getLanProperty("Alter PID Info"), ImageTools.appTitleIcon, muxInfoPane);
		if (pidInfoPane.getResult() == SUCCESS) {
			muxInfoPane.updateFilterPid2UI();
		}
	}

	/**
	 * The order matters: the first three steps each look the mapping up from the table row again,
	 * so the row must stay in the model until step 4 removes it.
	 */
	private void deleteFilterPid(int selectedRow) {
		// step 1: 删除过滤PID表格的信息
		deletePid4FilterPids(selectedRow);
		// step 2: 删除MuxOutChnProgramInfo中与选中行对应的PidInfos。
		deletePid4UsedPids(selectedRow);
		// step 3: 更新输出节目中与选中行对应的PID值为0x1FFF。
		updateOutProgramPidsBy(selectedRow);
		// step 4: 删除界面上对应的过滤PID信息。
		deletePid4UIBy(selectedRow);
	}

	/**
	 * Matching is by channel and old PID, not object identity; the loop runs from the end and
	 * stops at the first match, so only one entry goes even if duplicates exist. A null mapping
	 * for the row leaves the list unchanged.
	 */
	protected void deletePid4FilterPids(final int row) {
		NTable filterTable = muxInfoPane.getFilterTable();
		PidFilterInfoTableModel model = (PidFilterInfoTableModel) filterTable.getModel();
		AgentPIDInfoMapping selectedPidInfo = model.getSelectedPidInfo(row, 3);
		if (selectedPidInfo == null) {
			return;
		}
		List<AgentPIDInfoMapping> filterPidInfos = muxInfoPane.getMuxOutputInfo().getMuxOutChnProgramInfo()
				.getFilterPidInfos();
		int selChannel = selectedPidInfo.getChannel();
		int selOldPid = selectedPidInfo.getOldPid();

		int filterChannel, filterOldPid;
		AgentPIDInfoMapping filterPidInfo;
		for (int i = filterPidInfos.size() - 1; i >= 0; i--) {
			filterPidInfo = filterPidInfos.get(i);
			filterChannel = filterPidInfo.getChannel();
			filterOldPid = filterPidInfo.getOldPid();
			if (selChannel == filterChannel && selOldPid == filterOldPid) {
				filterPidInfos.remove(filterPidInfo);
				break;
			}
		}
		// Only an ArrayList can release spare capacity; other List types are left as they are.
		if (filterPidInfos instanceof ArrayList<?>) {
			((ArrayList<?>) filterPidInfos).trimToSize();
		}
	}

	/**
	 * Same search as deletePid4FilterPids, applied to the used-PID list.
	 */
	private void deletePid4UsedPids(final int row) {
		NTable filterTable = muxInfoPane.getFilterTable();
		PidFilterInfoTableModel tableModel = (PidFilterInfoTableModel) filterTable.getModel();
		AgentPIDInfoMapping selectedPidInfo = tableModel.getSelectedPidInfo(row, 3);
		if (selectedPidInfo == null) {
			return;
		}
		List<AgentPIDInfoMapping> usedPidInfos = muxInfoPane.getMuxOutputInfo().getMuxOutChnProgramInfo()
				.getUsedPidInfos();
		int selChannel = selectedPidInfo.getChannel();
		int selOldPid = selectedPidInfo.getOldPid();

		int usedChannel, usedOldPid;
		AgentPIDInfoMapping usedPidInfo;
		for (int i = usedPidInfos.size() - 1; i >= 0; i--) {
			usedPidInfo = usedPidInfos.get(i);
			usedChannel = usedPidInfo.getChannel();
			usedOldPid = usedPidInfo.getOldPid();
			if (selChannel == usedChannel && selOldPid == usedOldPid) {
				usedPidInfos.remove(usedPidInfo);
				break;
			}
		}
		if (usedPidInfos instanceof ArrayList<?>) {
			((ArrayList<?>) usedPidInfos).trimToSize();
		}
	}

	/**
	 * Nothing is removed from the programs; each output PID that came from the selected channel
	 * and input PID is set to 0x1FFF, the transport stream null PID. E.g. a row for channel 2, PID
	 * 0x101 changes every elementary or ECM mapping on channel 2 with old PID 0x101.
	 */
	protected void updateOutProgramPidsBy(final int row) {
		NTable filterTable = muxInfoPane.getFilterTable();
		PidFilterInfoTableModel tableModel = (PidFilterInfoTableModel) filterTable.getModel();
		AgentPIDInfoMapping selectedPidInfo = tableModel.getSelectedPidInfo(row, 3);
		if (selectedPidInfo == null) {
			return;
		}
		int selChannel = selectedPidInfo.getChannel();
		int selPidIn = selectedPidInfo.getOldPid();

		MuxOutputInfo muxOutputInfo = muxInfoPane.getMuxOutputInfo();
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		int inChannel, inPcrPid, inElementaryPid, inEcmPid, inEmmPid;
		List<ElementaryPidMapping> elementaryPidInfos = null;
		List<ECMPIDMapping> ecmPidInfos = null;
		List<Descriptor> emmPidInfos = null;
		for (ProgramInfo outputProgramInfo : outputProgramInfos) {
			/* 更新PCR Pid */
			inChannel = outputProgramInfo.getChannel();
			inPcrPid = outputProgramInfo.getOldPcrPid();
			// A program whose old PCR PID is -1 never matches here, so its new PCR PID is kept.
			if (inPcrPid != -1 && selChannel == inChannel && selPidIn == inPcrPid) {
				outputProgramInfo.setNewPcrPid(0x1FFF);
			}
			/* 更新Elementary PID */
			elementaryPidInfos = outputProgramInfo.getElementaryPidInfos();
			if (elementaryPidInfos != null) {
				for (ElementaryPidMapping elementaryPidInfo : elementaryPidInfos) {
					inChannel = elementaryPidInfo.getChannel();
					inElementaryPid = elementaryPidInfo.getOldElementaryPid();
					if (selChannel == inChannel && selPidIn == inElementaryPid) {
						elementaryPidInfo.setNewElementaryPid(0x1FFF);
					}
				}
			}
			/* 更新ECM PID */
			ecmPidInfos = outputProgramInfo.getEcmPidInfos();
			if (ecmPidInfos != null) {
				for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
					inChannel = ecmPidInfo.getChannel();
					inEcmPid = ecmPidInfo.getOldEcmPid();
					if (selChannel == inChannel && selPidIn == inEcmPid) {
						ecmPidInfo.setNewEcmPid(0x1FFF);
					}
				}
			}
			/* 更新EMM PID */
			emmPidInfos = muxOutputInfo.getDescriptors2CAT();
			// CA descriptors come from the mux-wide CAT list, not the program, and are matched
			// against this program's channel; as the list is rescanned per program, a descriptor
			// changes if any output program is on the selected channel.
			if (emmPidInfos != null) {
				for (Descriptor emmPidInfo : emmPidInfos) {
					if (emmPidInfo instanceof CADescriptor) {
						CADescriptor caDescriptor = (CADescriptor) emmPidInfo;
						inChannel = outputProgramInfo.getChannel();
						inEmmPid = caDescriptor.getCaPid();
						if (selChannel == inChannel && selPidIn == inEmmPid) {
							caDescriptor.setNewCaPid(0x1FFF);
						}
					}
				}
			}
		}
	}

	/**
	 * After removal the row that moved into the old index is selected; if the last row was deleted
	 * the one above is selected, and an emptied table gets no selection. E.g. 3 rows, delete row
	 * 2: 2 remain, row 1 is selected; delete row 0 of 1: nothing selected.
	 */
	private void deletePid4UIBy(final int selectedRow) {
		NTable filterTable = muxInfoPane.getFilterTable();
		PidFilterInfoTableModel tableModel = (PidFilterInfoTableModel) filterTable.getModel();
		tableModel.removeRow(selectedRow);
		if (selectedRow <= tableModel.getRowCount() - 1) {
			filterTable.setRowSelectionInterval(selectedRow, selectedRow);
		} else {
			if (selectedRow != 0) {
				filterTable.setRowSelectionInterval(selectedRow - 1, selectedRow - 1);
			}
		}
	}
}
