/*
 * Shows a single-selection table of PID mappings with Add and Remove buttons, and passes button
 * clicks to a PidFilterInfoHandle built around this pane, which works back through the pane's
 * public methods. setFilterPidInfos records a source number and the backing list, then reloads the
 * table from that list. removeFilterPid deletes the matching entry from the list and the row from
 * the table, so a non-null list must have been set first. The table model and the list are kept
 * separately: addFilterPidInfo changes only the table.
 */
package com.cysavo.app.content.agentUDI4000MX.contentui;

import com.cysavo.app.content.agentUDI4000MX.contentui.listener.PidFilterInfoHandle;
import com.cysavo.app.content.agentUDI4000MX.contentui.model.PIDFilterTableModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NScrollPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;

public class PIDFilterTablePane extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;
	private JTable pidTable = null;
	private NButton jbAdd;
	private NButton jbRemove;
	private List<AgentPIDInfoMapping> filterPidInfos = null;
	private PidFilterInfoHandle pidFilterInfoHandle;

	/**
	 * Stays -1 until setFilterPidInfos supplies a source.
	 */
	private int source = -1;

	public PIDFilterTablePane() {
		// buildUI must run first, since initListener attaches to the buttons that buildUI creates.
		buildUI();
		initListener();
	}

	private void initListener() {
		this.pidFilterInfoHandle = new PidFilterInfoHandle(this);
		jbAdd.addActionListener(this);
		jbRemove.addActionListener(this);

	}

	private void buildUI() {
		this.setLayout(new BorderLayout());
		PIDFilterTableModel model = new PIDFilterTableModel();

		pidTable = new JTable(model);
		// At most one row can be selected, so getSelectedRow names the single mapping that Remove
		// works on.
		pidTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		NScrollPane scrollPane = new NScrollPane(pidTable);
		this.add(scrollPane, BorderLayout.CENTER);

		JPanel buttonPane = buildButtonPane();
		this.add(buttonPane, BorderLayout.SOUTH);;

		this.setBorder(BorderFactory.createTitledBorder("PID Filter"));
	}

	private JPanel buildButtonPane() {
		JPanel pane = new JPanel();
		jbAdd = new NButton("Add");
		pane.add(jbAdd);
		jbRemove = new NButton("Remove");
		pane.add(jbRemove);
		return pane;
	}

	/**
	 * Standalone launcher that shows the pane, empty, in its own frame.
	 */
	public static void main(String[] args) {
		JFrame f = new JFrame();
		f.getContentPane().setLayout(new BorderLayout());
		f.getContentPane().add(new PIDFilterTablePane());
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		f.setVisible(true);
		f.pack();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		// Click "Add" button.
		if(jbAdd == o){
			pidFilterInfoHandle.addAction();
		}
		// Click "Remove" button.
		else if(jbRemove == o){
			pidFilterInfoHandle.removeAction();
		}
	}

	public int getSource() {
		return source;
	}

	public JTable getPidTable() {
		return pidTable;
	}
	
	public List<AgentPIDInfoMapping> getFilterPidInfos() {
		return filterPidInfos;
	}
	
	public int getSelectedRow() {
		return pidTable.getSelectedRow();
	}
	
	public void clearSelection() {
		pidTable.clearSelection();
	}

	/**
	 * Keeps the caller's list itself rather than a copy, then empties the model before adding
	 * every mapping so that rows from an earlier list do not remain.
	 */
	public void setFilterPidInfos(int source, List<AgentPIDInfoMapping> filterPidInfos){
		this.source = source;
		this.filterPidInfos = filterPidInfos;
        PIDFilterTableModel tableModel = (PIDFilterTableModel) pidTable.getModel();
        tableModel.clear();
        tableModel.addFilterPidInfos(filterPidInfos);
	}
	
	public void addFilterPidInfo( AgentPIDInfoMapping filterPidInfo ) {
		PIDFilterTableModel tableModel = (PIDFilterTableModel) pidTable.getModel();
		tableModel.addFilterPidInfo(filterPidInfo);
	}
	
	/**
	 * The list entry is found by reading the row's mapping from the model, so it must be deleted
	 * before the row is removed; otherwise the index would point at the next row or past the end.
	 */
	public void removeFilterPid(int selectedRow) {
		deletePid4FilterPidInfosBy(selectedRow);
		deletePid4UIBy(selectedRow);
	}
	
	private void deletePid4FilterPidInfosBy(int selectedRow) {
		if(selectedRow < 0){
			return;
		}
        AgentPIDInfoMapping selectedFilterPidInfo = getSelectedFilterPidInfo(selectedRow);
        deletePid4FilterPidInfos(selectedFilterPidInfo);
	}
	
	private void deletePid4UIBy(int selectedRow) {
		if (selectedRow < 0) {
			return;
		}
        PIDFilterTableModel tableModel = (PIDFilterTableModel) pidTable.getModel();
		tableModel.removeRow(selectedRow);
		// Reselects the row now at the same index, or else the new last row. With three rows,
		// removing row 1 selects row 1 and removing row 2 also selects row 1, while removing the
		// only row, row 0, selects nothing.
		if(selectedRow <= tableModel.getRowCount() - 1){
			this.setTableRowSelection(selectedRow);
		}
		else if(selectedRow != 0){
			this.setTableRowSelection(selectedRow - 1);
		}
	}
	
	private void deletePid4FilterPidInfos(AgentPIDInfoMapping selectedPidInfo) {
		// A null mapping from the model leaves the list unchanged.
		if(selectedPidInfo == null){
			return;
		}
		int selChannel = selectedPidInfo.getChannel();
		int selOldPid = selectedPidInfo.getOldPid();
		// Matches on channel and old PID only, ignoring the new PID, and walks from the end,
		// stopping at the first match. Only one entry is removed per call, even when several share
		// that pair.
		for(int i = filterPidInfos.size() - 1; i >= 0; i--){
			AgentPIDInfoMapping filterPidInfo = filterPidInfos.get(i);
			int filterChannel = filterPidInfo.getChannel();
			int filterOldPid = filterPidInfo.getOldPid();
			if (selChannel != filterChannel || selOldPid != filterOldPid) {
				continue;
			}
			filterPidInfos.remove(filterPidInfo);
			break;
		}
	}

	private AgentPIDInfoMapping getSelectedFilterPidInfo( int selectedRow ) {
		PIDFilterTableModel tableModel = (PIDFilterTableModel) pidTable.getModel();
		return tableModel.getPidInfo(selectedRow);
	}
	
	private void setTableRowSelection(int row) {
		pidTable.setRowSelectionInterval(row, row);
	}
}
