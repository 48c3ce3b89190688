package com.cysavo.app.content.agent3000TMPlus.contentui.listener;

import com.cysavo.app.content.agent3000TMPlus.contentui.MappingPanel;
import com.cysavo.app.content.agent3000TMPlus.contentui.PlusPidFilterInfoPane;
import com.cysavo.app.content.agent3000TMPlus.contentui.PlusPidFilterTablePane;
import com.cysavo.app.content.agent3000TMPlus.contentui.model.PidFilterTableModel;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.pc.common.ui.NTable;

import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Add, edit and delete buttons of the PID mapping table of the TM3000Plus PID mapping panel. The
 * table pane's filter PID list is the output's own list, so the changes made here are what the
 * next Apply sends.
 */
public class PlusPidFilterInfoHandle {

	private PlusPidFilterTablePane pane;

	/**
	 * Fetched once per handle and reused for every dialog text.
	 */
	private LanguageProSet languageSet = LanguageProSet.getInstance();

	public PlusPidFilterInfoHandle(PlusPidFilterTablePane pane) {
		this.pane = pane;
	}

	/**
	 * Opens the "Add PID Info" dialog; its OK button adds the mapping.
	 */
	public void addPidInfo(MappingPanel mappingPane) {
		PlusPidFilterInfoPane infoPane = createInfoPane(mappingPane, languageSet.getLanProperty("Add PID Info"));
		infoPane.setVisible();
	}

	/**
	 * Opens the "Alter PID Info" dialog for the selected row; only its output PID can be changed.
	 */
	public void EditPidInfo(MappingPanel mappingPane) {
		NTable pidTable = pane.getPidTable();
		int selectedRow = pidTable.getSelectedRow();
		if (selectedRow < 0) {
			MyOptionPane.showMessageDialog(pane, languageSet.getLanProperty("Please select a PID information"),
					languageSet.getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		AgentPIDInfoMapping selectedPidInfo = ((PidFilterTableModel) pidTable.getModel()).getPidFilterInfo(selectedRow);
		PlusPidFilterInfoPane infoPane = createInfoPane(mappingPane, languageSet.getLanProperty("Alter PID Info"));
		infoPane.setSelectedFilterPid(selectedPidInfo);
		infoPane.setChannel(selectedPidInfo.getChannel(), pane.getInputType());
		infoPane.setPidIn(selectedPidInfo.getOldPid());
		infoPane.setPidOut(selectedPidInfo.getNewPid());
		infoPane.setVisible();
	}

	/**
	 * Removes the selected mapping, after confirmation, from the filter PID list and the table.
	 */
	public void delPidInfo() {
		NTable pidTable = pane.getPidTable();
		int selectedRow = pidTable.getSelectedRow();
		// Unlike editing, deleting with no selection returns without a warning.
		if (selectedRow < 0) {
			return;
		}
		int n = MyOptionPane.showConfirmDialog(pane, "Would you really like to delete this item?", "Question",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		// JOptionPane.YES_OPTION and OK_OPTION are both 0, so a Yes answer passes. No, or closing
		// the dialog, leaves everything as is.
		if (n != JOptionPane.OK_OPTION) {
			return;
		}
		PidFilterTableModel tableModel = (PidFilterTableModel) pidTable.getModel();
		// The mapping is taken from the model before the row is removed, so the same object can
		// then be taken out of the list.
		AgentPIDInfoMapping selectedPidInfo = tableModel.getPidFilterInfo(selectedRow);
		List<AgentPIDInfoMapping> filterPids = pane.getFilterPids();
		if (filterPids != null) {
			// List.remove(Object) removes the first element equal to it, and does nothing if there
			// is none.
			filterPids.remove(selectedPidInfo);
		}
		tableModel.removeRow(selectedRow);
		// The selection moves to the row that took the deleted one's place, else to the new last
		// row. For example, deleting row 2 of 3 selects row 1, and deleting the only row leaves
		// nothing selected.
		if (selectedRow <= tableModel.getRowCount() - 1) {
			pidTable.setRowSelectionInterval(selectedRow, selectedRow);
		} else if (selectedRow != 0) {
			pidTable.setRowSelectionInterval(selectedRow - 1, selectedRow - 1);
		}
	}

	private PlusPidFilterInfoPane createInfoPane(MappingPanel mappingPane, String title) {
		PlusPidFilterInfoPane infoPane = new PlusPidFilterInfoPane(mappingPane, pane,
				SwingUtilities.getWindowAncestor(pane), true, 280, 200, title, pane.getInputsource(),
				ImageTools.appTitleIcon.getImage(), pane.getInputType());
		infoPane.setTable(pane.getPidTable());
		infoPane.setTemporaryFilterPids(pane.getFilterPids());
		return infoPane;
	}
}
