/*
 * A panel holding the PID filter table with Add, Delete and Edit buttons; clicks go to
 * PIDRemappingTableHandle, and the table selection enables or disables Delete and Edit. Its
 * working list curFilterPidInfos holds the clone() of each entry given to displayFilterPidInfos,
 * and updateFilterPid2UI redraws the table model from that list. Deleting removes the matching
 * entries from the list first, then the rows from the model, so the two stay aligned. The model is
 * built from the parent pane's filtered input list, so that pane must be passed in before buildUI
 * runs.
 */
package com.cysavo.app.content.agent3800EC.contentui;

import com.cysavo.app.content.agent3800EC.contentui.listener.PIDRemappingTableHandle;
import com.cysavo.app.content.agent3800EC.contentui.model.IM3000PIDRemappingTableModel;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.MuxInputInfo;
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
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class IM3000PIDRemappingTablePane extends NPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	private NButton jbAdd;
	private NButton jbDelete;
	private NButton jbEdit;
	private NTable pidTable;
	private PIDRemappingTableHandle pidRemappingTableHandle = null;

	/**
	 * Replaced once in initModel, then only cleared, refilled or shrunk; getCurFilterPidInfos
	 * hands out this same instance.
	 */
	private List<AgentPIDInfoMapping> curFilterPidInfos = null;
	private IM3000PIDRemappingPane pidRemappingPane;

	public IM3000PIDRemappingTablePane(IM3000PIDRemappingPane pidRemappingPane) {
		// Stored before buildUI because initModel asks the parent pane for its input list.
		this.pidRemappingPane = pidRemappingPane;
		buildUI();
		initListener();
	}

	private void buildUI() {
		setLayout(new BorderLayout());

		pidTable = new NTable();
		initModel();
		NScrollPane jsp = new NScrollPane(pidTable);

		NPanel buttonPane = buildButtonPane();

		add(jsp, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Pid Filter")));
	}

	private void initListener() {
		// The handle is created before the buttons get their listener, so actionPerformed never
		// finds it null.
		pidRemappingTableHandle = new PIDRemappingTableHandle(this);
		jbAdd.addActionListener(this);
		jbDelete.addActionListener(this);
		jbEdit.addActionListener(this);

		pidTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Buttons are updated once the selection has settled: several rows
				// allow Delete only, one row allows both, none allows neither.
				if (!e.getValueIsAdjusting()) {
					int rowCount = pidTable.getSelectedRowCount();
					if (rowCount > 1) {
						jbDelete.setEnabled(true);
						jbEdit.setEnabled(false);
					} else if (rowCount == 1) {
						jbDelete.setEnabled(true);
						jbEdit.setEnabled(true);
					} else if (rowCount == 0) {
						jbDelete.setEnabled(false);
						jbEdit.setEnabled(false);
					}
				}
			}
		});
	}

	private void initModel() {
		curFilterPidInfos = new ArrayList<AgentPIDInfoMapping>();
		List<MuxInputInfo> muxInputInfos = pidRemappingPane.getMuxInputInfos();
		pidTable.setModel(new IM3000PIDRemappingTableModel(muxInputInfos));
		// The first three columns get a preferred and minimum width of 50; getColumn throws if the
		// model has fewer columns.
		initColumnSize(0, 50, 50);
		initColumnSize(1, 50, 50);
		initColumnSize(2, 50, 50);
		// Multiple interval selection lets Delete act on several rows at once, while Edit is
		// enabled only for a single row.
		pidTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	}

	private void initColumnSize(int colIndex, int firstSize, int minSize) {
		TableColumnModel columnModel = pidTable.getColumnModel();
		TableColumn col = columnModel.getColumn(colIndex);
		col.setPreferredWidth(firstSize);
		col.setMinWidth(minSize);
	}

	private NPanel buildButtonPane() {
		NPanel buttonPane = new NPanel();
		jbAdd = new NButton(LanguageProSet.getInstance().getLanProperty("Add"));
		jbAdd.setActionCommand("Add");
		buttonPane.add(jbAdd);
		jbDelete = new NButton(LanguageProSet.getInstance().getLanProperty("Delete"));
		jbDelete.setActionCommand("Delete");
		// Delete and Edit start disabled because no row is selected yet.
		jbDelete.setEnabled(false);
		buttonPane.add(jbDelete);
		jbEdit = new NButton(LanguageProSet.getInstance().getLanProperty("Edit"));
		jbEdit.setActionCommand("Edit");
		jbEdit.setEnabled(false);
		buttonPane.add(jbEdit);
		return buttonPane;
	}

	public void actionPerformed(ActionEvent e) {
		// The button is identified by object identity; the action commands set in buildButtonPane
		// are not read here.
		Object o = e.getSource();
		if (o == jbAdd) {
			pidRemappingTableHandle.addAction();
		} else if (o == jbDelete) {
			pidRemappingTableHandle.deleteAction();
		} else if (o == jbEdit) {
			pidRemappingTableHandle.editAction();
		}
	}

	public void displayFilterPidInfos(final List<AgentPIDInfoMapping> filterPidInfos) {
		try {
			if (SwingUtilities.isEventDispatchThread())
				setFilterPidInfos(filterPidInfos);
			else {
				Runnable runnable = new Runnable() {
					public void run() {
						// This re-entry runs on the event dispatch thread and takes the direct
						// branch; exceptions are printed, not rethrown.
						displayFilterPidInfos(filterPidInfos);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setFilterPidInfos(List<AgentPIDInfoMapping> filterPidInfos) {
		// Each entry is stored as its clone(), not the caller's object.
		curFilterPidInfos.clear();
		for (AgentPIDInfoMapping pidInfo : filterPidInfos) {
			pidInfo = (AgentPIDInfoMapping) pidInfo.clone();
			curFilterPidInfos.add(pidInfo);
		}
		updateFilterPid2UI();
	}

	public void updateFilterPid2UI() {
		IM3000PIDRemappingTableModel tableModel = (IM3000PIDRemappingTableModel) pidTable.getModel();
		// Clears the model and re-adds the whole list, so the table reflects any change made to
		// the list returned by getCurFilterPidInfos.
		tableModel.clear();
		tableModel.addPidFilterInfos(curFilterPidInfos);
	}

	public AgentPIDInfoMapping getSelectedFilterPidInfo() {
		// JTable.getSelectedRow gives the lowest selected row, so with several rows selected only
		// the first is returned; -1 gives null.
		int selectedRow = getSelectedRow();
		if (selectedRow < 0) {
			return null;
		}
		IM3000PIDRemappingTableModel tableModel = (IM3000PIDRemappingTableModel) pidTable.getModel();
		return tableModel.getSelectedPidInfo(selectedRow);
	}

	public void deleteSelectedFilterPidInfos(int[] selectedRows) {
		// The entries are read from the model rows before those rows are removed; the other order
		// would resolve indexes against an already shortened model.
		deletePid4FilterPids(selectedRows);
		deletePid4UIBy(selectedRows);
	}

	private void deletePid4FilterPids(int[] selectedRows) {
		if (selectedRows.length < 0) {
			return;
		}
		List<AgentPIDInfoMapping> selectedFilterPidInfos = getSelectedFilterPidInfos(selectedRows);
		for (AgentPIDInfoMapping selectedFilterPidInfo : selectedFilterPidInfos) {
			deletePid4FilterPids(selectedFilterPidInfo);
		}
	}

	private void deletePid4UIBy(int[] selectedRows) {
		if (selectedRows.length < 0) {
			return;
		}
		// Rows are removed from last to first so that earlier indexes stay valid. With ascending
		// rows {1, 3}, row 3 goes first; ascending order would remove row 1 and then delete the
		// row that was originally at index 4.
		for (int i = selectedRows.length - 1; i > -1; i--) {
			deletePid4UI(selectedRows[i]);
		}
	}

	private List<AgentPIDInfoMapping> getSelectedFilterPidInfos(int[] selectedRows) {
		IM3000PIDRemappingTableModel tableModel = (IM3000PIDRemappingTableModel) pidTable.getModel();
		return tableModel.getSelectedPidInfos(selectedRows);
	}

	private void deletePid4FilterPids(AgentPIDInfoMapping selectedFilterPidInfo) {
		if (selectedFilterPidInfo == null) {
			return;
		}
		int selChannel = selectedFilterPidInfo.getChannel();
		int selOldPid = selectedFilterPidInfo.getOldPid();
		// Entries are matched by channel and old PID, and the backward scan removes only the last
		// match.
		for (int i = curFilterPidInfos.size() - 1; i >= 0; i--) {
			AgentPIDInfoMapping filterPidInfo = curFilterPidInfos.get(i);
			int filterChannel = filterPidInfo.getChannel();
			int filterOldPid = filterPidInfo.getOldPid();
			if (selChannel == filterChannel && selOldPid == filterOldPid) {
				curFilterPidInfos.remove(i);
				break;
			}
		}
		if (curFilterPidInfos instanceof ArrayList)
			((ArrayList<?>) curFilterPidInfos).trimToSize();
	}

	private void deletePid4UI(int selectedRow) {
		IM3000PIDRemappingTableModel tableModel = (IM3000PIDRemappingTableModel) pidTable.getModel();
		tableModel.removeRow(selectedRow);

		// After a removal, the row at the same index is selected if it still exists; otherwise the
		// row before it. Removing row 2 of three selects row 1, and an empty table selects
		// nothing. The new selection fires the listener, which updates the buttons.
		if (selectedRow <= (tableModel.getRowCount() - 1))
			pidTable.setRowSelectionInterval(selectedRow, selectedRow);
		else if (selectedRow != 0)
			pidTable.setRowSelectionInterval(selectedRow - 1, selectedRow - 1);
	}

	public int getSelectedRow() {
		return pidTable.getSelectedRow();
	}

	public int[] getSelectedRows() {
		return pidTable.getSelectedRows();
	}

	public List<MuxInputInfo> getMuxInputInfos() {
		return pidRemappingPane.getMuxInputInfos();
	}

	public List<AgentPIDInfoMapping> getCurFilterPidInfos() {
		return curFilterPidInfos;
	}

}
