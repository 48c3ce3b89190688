/*
 * Shows the PID filter mappings in a table with Add, Delete and Edit buttons, and passes each
 * button press to a PlusPidFilterInfoHandle built over this panel. addFilterPids keeps the
 * caller's list as filterPids, fills tempFilterPids with clones of each entry, and loads the table
 * model from the caller's list. The inputsource and inputType fields are only set and read through
 * their accessors; the constructor's inputType argument goes to the table model, not to the field.
 * The constructor must build the UI before the model and listeners, since both use components
 * built there.
 */
package com.cysavo.app.content.agent3000TMPlus.contentui;

import com.cysavo.app.content.agent3000TMPlus.contentui.listener.PlusPidFilterInfoHandle;
import com.cysavo.app.content.agent3000TMPlus.contentui.model.PidFilterTableModel;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Pid Filter table container
 * 
 * <P>
 * Including: <br>
 * {@link #jbAdd}- "ADD" button <br>
 * {@link #jbDelete}- "DELETE" button <br>
 * {@link #jbEdit}- "EDIT" button <br>
 * {@link #pidTable}- "PID list" table <br>
 * {@link #languageSet}- the properties of language <br>
 * {@link #handle}- handler of buttons <br>
 * {@link #filterPids}- outPut pid filter pids <br>
 * {@link #tempFilterPids}- copies of the PID elements shown in the pid filter table
 * 
 * 
 * 
 * 
 */
public class PlusPidFilterTablePane extends NPanel implements ActionListener {

	private static final long serialVersionUID = 1L;
	private NButton jbAdd;
	private NButton jbDelete;
	private NButton jbEdit;
	private NTable pidTable;

	private LanguageProSet languageSet = null;
	private PlusPidFilterInfoHandle handle = null;
	private List<AgentPIDInfoMapping> filterPids = null;
	private List<AgentPIDInfoMapping> tempFilterPids = null;
	
	private int inputsource;
	private int inputType ;
	
	private MappingPanel mappingPane;
	/**
	 * Constructor
	 */
	public PlusPidFilterTablePane(MappingPanel mappingPane,final int inputType) {
		this.mappingPane = mappingPane;
		languageSet = LanguageProSet.getInstance();
		// buildUI must run first: initModel sets the model on pidTable and initListener attaches
		// to the buttons, and buildUI creates both.
		buildUI();
		initModel(inputType);
		initListener();
	}

	/**
	 * UI view
	 */
	private void buildUI() {

		setLayout(new BorderLayout());

		pidTable = new NTable();

		NScrollPane jsp = new NScrollPane(pidTable);
		NPanel buttonPane = buildButtonPane();
		add(jsp, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		setBorder(BorderFactory.createTitledBorder(languageSet.getLanProperty("Pid Filter")));
	}

	private void initModel(final int inputType) {
		// Created here so that addFilterPids can clear it; until then getTempFilterPids returns
		// this empty list while getFilterPids returns null.
		tempFilterPids = new Vector<AgentPIDInfoMapping>();
		pidTable.setModel(new PidFilterTableModel(inputType));
		/* size of the table's columns */
		initColumnSize(0, 50, 50);
		initColumnSize(1, 50, 50);
		initColumnSize(2, 50, 50);
		pidTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	private void initListener() {
		handle = new PlusPidFilterInfoHandle(this);
		jbAdd.addActionListener(this);
		jbDelete.addActionListener(this);
		jbEdit.addActionListener(this);

		pidTable.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						// Delete is enabled for any non-empty selection, Edit only for exactly one
						// row: one selected row enables both, and none disables both.
						int rowCount = pidTable.getSelectedRowCount();
						if (rowCount > 1) {
							jbDelete.setEnabled(true);
							jbEdit.setEnabled(false);
						} else if (rowCount == 0) {
							jbDelete.setEnabled(false);
							jbEdit.setEnabled(false);
						} else if (rowCount == 1) {
							jbDelete.setEnabled(true);
							jbEdit.setEnabled(true);
						}
					}
				});
	}

	private void initColumnSize(final int colIndex, final int firstSize,
			final int minSize) {
		final TableColumnModel columnModel = pidTable.getColumnModel();
		final TableColumn col = columnModel.getColumn(colIndex);
		col.setPreferredWidth(firstSize);
		col.setMinWidth(minSize);
	}

	/**
	 * Building buttons' panel: "add" / "edit" / "delete"
	 * 
	 * @return Buttons' panel
	 */
	private NPanel buildButtonPane() {
		NPanel buttonPane = new NPanel();

		jbAdd = new NButton(languageSet.getLanProperty("Add"));
		jbAdd.setActionCommand("Add");
		buttonPane.add(jbAdd);

		jbDelete = new NButton((languageSet.getLanProperty("Delete")));
		jbDelete.setActionCommand("Delete");
		// Delete and Edit start disabled and stay so until the selection listener sees a selected
		// row.
		jbDelete.setEnabled(false);
		buttonPane.add(jbDelete);

		jbEdit = new NButton(languageSet.getLanProperty("Edit"));
		jbEdit.setActionCommand("Edit");
		jbEdit.setEnabled(false);
		buttonPane.add(jbEdit);
		return buttonPane;
	}

	/**
	 * Event handler
	 */
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		// Buttons are matched by source object; the action commands set in buildButtonPane are not
		// read here.
		if (o == jbAdd) {
			handle.addPidInfo(mappingPane);
		} else if (o == jbDelete) {
			handle.delPidInfo();
		} else if (o == jbEdit) {
			handle.EditPidInfo(mappingPane);
		}
	}

	/**
	 * @return the pidTable
	 */
	public NTable getPidTable() {
		return pidTable;
	}

	/**
	 * @return the filterPids
	 */
	public List<AgentPIDInfoMapping> getFilterPids() {
		return filterPids;
	}

	/**
	 * Adding pid filters into table of UI
	 * 
	 * @param filterPidInfos
	 */
	public void addFilterPids(final List<AgentPIDInfoMapping> filterPidInfos) {
		this.filterPids = filterPidInfos;
		this.tempFilterPids.clear();
		// Reassigning the loop variable changes only the local copy, so filterPids keeps the
		// caller's objects while tempFilterPids holds what clone returned. An empty list empties
		// both the table and the temporary copies. A null list sets filterPids to null, clears the
		// copies, then throws at this loop.
		for (AgentPIDInfoMapping pidInfo : filterPidInfos) {
			pidInfo = (AgentPIDInfoMapping) pidInfo.clone();
			this.tempFilterPids.add(pidInfo);
		}

		PidFilterTableModel tableModel = (PidFilterTableModel) pidTable
				.getModel();
		tableModel.clear();
		// The table shows the caller's objects, not the clones in tempFilterPids.
		tableModel.addPidFilterInfos(filterPidInfos);
	}

	/**
	 * @return the tempFilterPids
	 */
	public List<AgentPIDInfoMapping> getTempFilterPids() {
		return tempFilterPids;
	}

	/**
	 * flag enables or disables Delete and Edit together and flagAdd controls Add. The state stays
	 * until the next selection change, when the listener resets Delete and Edit.
	 */
	public void buttonChangeMapping(boolean flag,boolean flagAdd) {
		jbAdd.setEnabled(flagAdd);
		jbDelete.setEnabled(flag);
		jbEdit.setEnabled(flag);
	}

	public int getInputType() {
		return inputType;
	}

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	public int getInputsource() {
		return inputsource;
	}

	public void setInputsource(int inputsource) {
		this.inputsource = inputsource;
	}

}
