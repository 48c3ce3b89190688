/*
 * Shows the PID filter list of one output channel in a single-selection table with Add, Delete and
 * Edit buttons. setMuxOutChnProgramInfo keeps the channel's program info and refills the table
 * from its filter-PID list. Deleting a row removes the entry with the same channel and input PID
 * from the filter and used-PID lists. It then sets any output PCR, elementary or ECM PID that took
 * that input PID to 8191, and finally removes the table row and moves the selection. The delete
 * helpers work on the program info last passed to setMuxOutChnProgramInfo, so that call has to
 * come first.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.model.PidFilterInfoTableModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class PidFilterTableInfoPane extends NPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	protected NTable pidTable = null;
	
	protected NButton jbAdd;
	
	protected NButton jbDelete;
	
	protected NButton jbEdit;
	
	protected LanguageProSet languageSet = null;
	
	protected PidFilterInfoTableModel tableModel = null;
	
	/**
	 * Program info whose filter, used-PID and output-program lists the delete methods edit; a null
	 * argument to setMuxOutChnProgramInfo leaves the previous value in place.
	 */
	protected MuxOutChnProgramInfo muxOutChnProgramInfo = null;
	
	protected String[][] source = null;
	
	protected String flag = "";
	
	/**
	 * initModel runs before buildUI so that a subclass overriding it can set tableModel before
	 * setTableProperty installs it on the new table; initListener runs last, once the buttons
	 * exist.
	 */
	public PidFilterTableInfoPane() {
		languageSet = LanguageProSet.getInstance();
		initModel();
		buildUI();
		initListener();
	}
	
	protected void initModel() {
		// Do nothing.
	}
	
	protected void buildUI() {
		this.setLayout(new BorderLayout());
		pidTable = new NTable();
		setTableProperty();
		NScrollPane jsp = new NScrollPane(pidTable);
		NPanel buttonPane = buildButtonPane();
		this.add(jsp, BorderLayout.CENTER);
		this.add(buttonPane, BorderLayout.SOUTH);
		this.setBorder(BorderFactory.createTitledBorder(languageSet.getLanProperty("Pid Filter")));
	}
	
	protected void initListener() {
		// Do nothing.
	}

	/**
	 * The sizing calls need the model to already expose columns 0 to 2, because initColumnSize
	 * fetches each column by index.
	 */
	protected void setTableProperty() {
		pidTable.setModel(this.tableModel);
		initColumnSize(0, 50, 50);
		initColumnSize(1, 50, 50);
		initColumnSize(2, 50, 50);
		pidTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
     * 初始化表格指定列的宽度
     * @param colIndex 要初始化的列
     * @param firstSize 默认列宽
     * @param minSize 最小列宽
     */
    protected void initColumnSize(int colIndex, int firstSize, int minSize) {
    	TableColumnModel columnModel = pidTable.getColumnModel();
		TableColumn col = columnModel.getColumn(colIndex);
		// The preferred width is only the starting size, while the minimum width stops the column
		// from being dragged narrower than minSize.
		col.setPreferredWidth(firstSize);
		col.setMinWidth(minSize);
    }

    /**
     * Each button gets an action command of "add", "delete" or "edit" that a listener can read
     * instead of comparing event sources; no listener is attached here.
     */
    protected NPanel buildButtonPane() {
		NPanel buttonPane = new NPanel();
		jbAdd = new NButton(languageSet.getLanProperty("Add"));
		jbAdd.setActionCommand("add");
		buttonPane.add(jbAdd);
		jbDelete = new NButton(languageSet.getLanProperty("Delete"));
		jbDelete.setActionCommand("delete");
		buttonPane.add(jbDelete);
		jbEdit = new NButton(languageSet.getLanProperty("Edit"));
		jbEdit.setActionCommand("edit");
		buttonPane.add(jbEdit);

		return buttonPane;
	}
	
	public NTable getPidTable() {
		return pidTable;
	}

	/**
	 * Returns -1 when no row is selected, and the row < 0 checks in the delete methods turn that
	 * into a no-op.
	 */
	public int getSelectedRow() {
		return pidTable.getSelectedRow();
	}

	
	public int[] getSelectedRows() {
		return pidTable.getSelectedRows();
	}

	public AgentPIDInfoMapping getSelectedFilterPidInfo(int row) {
		PidFilterInfoTableModel tableModel = (PidFilterInfoTableModel) pidTable.getModel();
		return null;
	}
	
	/**
	 * Builds one entry per row in the given order, so the result lines up index by index with
	 * rows.
	 */
	private List<AgentPIDInfoMapping> getSelectedFilterPidInfos(int[] rows) {
		PidFilterInfoTableModel tableModel = (PidFilterInfoTableModel) pidTable.getModel();
		List<AgentPIDInfoMapping> selectedPids = new ArrayList<AgentPIDInfoMapping>();
		for (int row : rows) {
			selectedPids.add(getSelectedFilterPidInfo(row));
		}
		return selectedPids;
	}

	
	/**
	 * A null argument is ignored, leaving both the stored program info and the table as they were.
	 */
	public void setMuxOutChnProgramInfo(
			MuxOutChnProgramInfo muxOutChnProgramInfo) {
		if (muxOutChnProgramInfo != null) {
			this.muxOutChnProgramInfo = muxOutChnProgramInfo;
			setFilterPids(muxOutChnProgramInfo.getFilterPidInfos());
		}
	}

	public void clearSelection() {
		pidTable.clearSelection();
	}
	
	/**
	 * The table is cleared before the new list is added, so rows from a previously shown channel
	 * never remain.
	 */
	private void setFilterPids(List<AgentPIDInfoMapping> filterPidInfos) {
		PidFilterInfoTableModel tableModel = (PidFilterInfoTableModel) pidTable.getModel();
		tableModel.clear();
		tableModel.addFilterPidInfos(filterPidInfos);
	}
	
	public void addFilterPid(AgentPIDInfoMapping pidInfo) {
		PidFilterInfoTableModel tableModel = (PidFilterInfoTableModel) pidTable.getModel();
	}

	public void updateFilterPid(int row, AgentPIDInfoMapping pidInfo) {
		if (row < 0) {
			return;
		}
		PidFilterInfoTableModel tableModel = (PidFilterInfoTableModel) pidTable.getModel();
	}

	/**
	 * The data lists are updated before the table row is removed because each step looks up the
	 * PID by row index; removing the row first would make the later lookups read a different
	 * entry.
	 */
	public void deleteFilterPid(int row) {
		deletePid4FilterPids(row);
		deletePid4UsedPids(row);
		updateOutProgramPidsBy(row);
		deletePid4UIBy(row);
	}

	/**
	 * Follows the same order as deleteFilterPid, applied to every selected row.
	 */
	public void deleteFilterPids(int[] rows) {
		deletePid4FilterPidsBy(rows);
		deletePid4UsedPidsBy(rows);
		updateOutProgramPidsBy(rows);
		deletePid4UIBy(rows);
	}

	protected void deletePid4FilterPids(int row) {
		if (row < 0) {
			return;
		}
		AgentPIDInfoMapping selectedPid = getSelectedFilterPidInfo(row);
		deletePid4FilterPids(selectedPid);
	}
	
	protected void deletePid4FilterPidsBy(int[] rows) {
		if (rows.length < 0) {
			return;
		}
		List<AgentPIDInfoMapping> selectedPids = getSelectedFilterPidInfos(rows);
		for (AgentPIDInfoMapping selectedPid : selectedPids) {
			deletePid4FilterPids(selectedPid);
		}
	}

	protected void deletePid4UsedPids(int row) {
		if (row < 0) {
			return;
		}
		AgentPIDInfoMapping selectedPid = getSelectedFilterPidInfo(row);
		deletePid4UsedPids(selectedPid);
	}
	
	protected void deletePid4UsedPidsBy(int[] rows) {
		if (rows.length < 0) {
			return;
		}
		List<AgentPIDInfoMapping> selectedPids = getSelectedFilterPidInfos(rows);
		for (AgentPIDInfoMapping selectedPid : selectedPids) {
			deletePid4UsedPids(selectedPid);
		}
	}

	protected void updateOutProgramPidsBy(int row) {
		if (row < 0) {
			return;
		}
		AgentPIDInfoMapping selectedPid = getSelectedFilterPidInfo(row);
		updateOutProgramPids(selectedPid);
	}
	
	protected void updateOutProgramPidsBy(int[] rows) {
		if (rows.length < 0) {
			return;
		}
		List<AgentPIDInfoMapping> selectedPids = getSelectedFilterPidInfos(rows);
		for (AgentPIDInfoMapping selectedPid : selectedPids) {
			updateOutProgramPids(selectedPid);
		}
	}

	protected void deletePid4UIBy(int row) {
		deletePid4UI(row);
	}
	
	protected void deletePid4UIBy(int[] rows) {
		if (rows.length < 0) {
			return;
		}
		// Rows are removed from the last index down so that each removal does not shift the rows
		// still waiting. With rows {1, 3}, removing 3 and then 1 deletes both intended rows,
		// whereas removing 1 first would turn the old row 3 into row 2. This relies on ascending
		// order, as JTable.getSelectedRows returns it.
		for (int i = rows.length - 1; i > -1; i--) {
			deletePid4UI(rows[i]);
		}
	}

	private void deletePid4FilterPids(AgentPIDInfoMapping selectedPid) {
		if (selectedPid == null) {
			return;
		}
		List<AgentPIDInfoMapping> filterPids = muxOutChnProgramInfo.getFilterPidInfos();
		int selChannel = selectedPid.getChannel();
		int selOldPid = selectedPid.getOldPid();
		// The scan runs from the end and stops at the first match, so when several entries share
		// the same channel and input PID only the last one is removed.
		for (int i = filterPids.size() - 1; i >= 0; i--) {
			AgentPIDInfoMapping filterPid = filterPids.get(i);
			int filterChannel = filterPid.getChannel();
			int filterOldPid = filterPid.getOldPid();
			if (selChannel == filterChannel && selOldPid == filterOldPid) {
				filterPids.remove(filterPid);
				break;
			}
		}
		// trimToSize only drops spare ArrayList capacity; other List types are left as they are.
		if (filterPids instanceof ArrayList) {
			((ArrayList<AgentPIDInfoMapping>) filterPids).trimToSize();
		}
	}

	private void deletePid4UsedPids(AgentPIDInfoMapping selectedPid) {
		if (selectedPid == null) {
			return;
		}
		List<AgentPIDInfoMapping> usedPidInfos = muxOutChnProgramInfo.getUsedPidInfos();
		int selChannel = selectedPid.getChannel();
		int selOldPid = selectedPid.getOldPid();
		// Uses the same match rule as the filter list: channel and input PID must both equal the
		// selected entry, and only the last match is removed.
		for (int i = usedPidInfos.size() - 1; i >= 0; i--) {
			AgentPIDInfoMapping usedPidInfo = usedPidInfos.get(i);
			int usedChannel = usedPidInfo.getChannel();
			int usedOldPid = usedPidInfo.getOldPid();
			if (selChannel == usedChannel && selOldPid == usedOldPid) {
				usedPidInfos.remove(usedPidInfo);
				break;
			}
		}
		if (usedPidInfos instanceof ArrayList) {
			((ArrayList<AgentPIDInfoMapping>) usedPidInfos).trimToSize();
		}
		
	}
	
	// Output PIDs that referenced the removed input PID are reset to 8191 (0x1FFF, the null PID).
	private void updateOutProgramPids(AgentPIDInfoMapping selectedPid) {
		if (selectedPid == null) {
			return;
		}
		int selChannel = selectedPid.getChannel();
		int selPidIn = selectedPid.getOldPid();
		List<ProgramInfo> outProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		for (ProgramInfo outProgramInfo : outProgramInfos) {
			int inChannel = outProgramInfo.getChannel();
			int inPcrPid = outProgramInfo.getOldPcrPid();
			// An old PCR PID of -1 is never matched, so a selected entry whose input PID is -1
			// cannot reset a program's PCR.
			if (inPcrPid != -1 && selChannel == inChannel && selPidIn == inPcrPid) {
				outProgramInfo.setNewPcrPid(8191);
			}
			
			List<ElementaryPidMapping> elementaryPidInfos = outProgramInfo.getElementaryPidInfos();
			// Null elementary or ECM lists are skipped. Every match in them is reset, not just the
			// first, and the channel is read from each mapping rather than from the program.
			if (elementaryPidInfos != null) {
				for (ElementaryPidMapping elementaryPidInfo : elementaryPidInfos) {
					inChannel = elementaryPidInfo.getChannel();
					int inElementaryPid = elementaryPidInfo.getOldElementaryPid();
					if (selChannel == inChannel && selPidIn == inElementaryPid) {
						elementaryPidInfo.setNewElementaryPid(8191);
					}
				}
			}
			
			List<ECMPIDMapping> ecmPidInfos = outProgramInfo.getEcmPidInfos();
			if (ecmPidInfos != null) {
				for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
					inChannel = ecmPidInfo.getChannel();
					int inEcmPid = ecmPidInfo.getOldEcmPid();
					if (selChannel == inChannel && selPidIn == inEcmPid) {
						ecmPidInfo.setNewEcmPid(8191);
					}
				}
			}
		}
	}

	private void deletePid4UI(int row) {
		if (row < 0) {
			return;
		}
		PidFilterInfoTableModel tableModel = (PidFilterInfoTableModel) pidTable.getModel();
		tableModel.removeRow(row);
		// After removal the following row moves up into the same index, so that index is selected
		// if it still exists; otherwise the new last row is selected. With 5 rows, deleting row 4
		// leaves 4 rows and selects row 3. Deleting the only row (row 0) leaves the table empty
		// and selects nothing.
		if (row <= tableModel.getRowCount() - 1) {
			setTableRowSelection(row);
		} else {
			if (row != 0) {
				setTableRowSelection(row - 1);
			}
		}
	}

	private void setTableRowSelection(int row) {
		pidTable.setRowSelectionInterval(row, row);
	}
	
	@Override
    public void actionPerformed(ActionEvent event) {
		Object eventSource = event.getSource();
		if (eventSource == jbAdd) {

		} else if (eventSource == jbDelete) {

		} else {

		}
    }

	public String[][] getSource() {
		return source;
	}

	public void setSource(String[][] source) {
		this.source = source;
		PidFilterInfoTableModel tableModel = (PidFilterInfoTableModel) pidTable.getModel();
	}
	
	public MuxOutChnProgramInfo getMuxOutChnProgramInfo() {
		return muxOutChnProgramInfo;
	}
	
	/**
	 * Enables or disables all three buttons together with the same value.
	 */
	public void buttonStateChange(boolean flag) {
		jbAdd.setEnabled(flag);
		jbDelete.setEnabled(flag);
		jbEdit.setEnabled(flag);
	}
}
