/*
 * Panel that lists PID filter mappings in a single-selection table above Add, Delete and Edit
 * buttons, and keeps both the caller's list and a cloned working copy of it. The constructor must
 * build the components, then install the table model, then attach listeners, because each step
 * uses objects made by the step before. Loading data through addFilterPids replaces the table
 * contents. Table selection and buttonChangeMapping both set which buttons are enabled, and a
 * Delete click is passed on to the shared handler.
 */
package com.cysavo.app.content.agent2400TM.contentui;

import com.cysavo.app.content.agent3000TMPlus.contentui.listener.PlusPidFilterInfoHandle;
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

public class ProgramFilterTablePane extends NPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	private NButton jbAdd, jbDelete, jbEdit;

	private NTable pidTable;

	private LanguageProSet languageSet = null;
	
	private PlusPidFilterInfoHandle handle = null;
	
	/**
	 * The caller's list as last passed to addFilterPids, stored as the same reference.
	 */
	private List<AgentPIDInfoMapping> filterPids = null;
	
	/**
	 * Holds a clone of each loaded mapping rather than the originals; it is rebuilt on every load.
	 */
	private List<AgentPIDInfoMapping> tempFilterPids = null;

	private int inputsource;
	
	private int inputType;
	
	private TM2400FilterInfoPane filterInfoPane;
	
	public ProgramFilterTablePane(TM2400FilterInfoPane filterInfoPane,int inputType) {
		super();
		this.filterInfoPane = filterInfoPane;
		languageSet = LanguageProSet.getInstance();
		buildUI();
		initModel(inputType);
		initListener();
	}

	private void buildUI() {
		setLayout(new BorderLayout());
		
		pidTable = new NTable();
		
		final NScrollPane jsp = new NScrollPane(pidTable);
		final NPanel buttonPane = buildButtonPane();
		
		add(jsp, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		setBorder(BorderFactory.createTitledBorder(languageSet.getLanProperty("Pid Filter")));
	}

	/**
	 * Creates the empty working list before any data arrives, so addFilterPids can clear it; only
	 * the three visible columns are sized.
	 */
	private void initModel(int inputType) {
		tempFilterPids = new Vector<AgentPIDInfoMapping>();
		pidTable.setModel(new ProgramFilterTableModel(inputType));
		initColumnSize(0, 50, 50);
		initColumnSize(1, 50, 50);
		initColumnSize(2, 50, 50);
		pidTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	
	private void initListener(){
		jbAdd.addActionListener(this);
		jbDelete.addActionListener(this);
		jbEdit.addActionListener(this);
		pidTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Delete stays enabled for any non-empty selection, while Edit needs exactly one
				// selected row; an empty selection disables both.
				final int rowCount = pidTable.getSelectedRowCount();
				if (rowCount > 1) {
					jbDelete.setEnabled(true);
					jbEdit.setEnabled(false);
				} else if (rowCount == 0){
					jbDelete.setEnabled(false);
					jbEdit.setEnabled(false);
				} else if (rowCount == 1){
					jbDelete.setEnabled(true);
					jbEdit.setEnabled(true);
				}
			}
        });
	}

	private void initColumnSize(int colIndex, int firstSize, int minSize) {
		final TableColumnModel columnModel = pidTable.getColumnModel();
		final TableColumn col = columnModel.getColumn(colIndex);
		col.setPreferredWidth(firstSize);
		col.setMinWidth(minSize);
	}

	private NPanel buildButtonPane() {
		final NPanel buttonPane = new NPanel();
		
		jbAdd = new NButton(languageSet.getLanProperty("Add"));
		jbAdd.setActionCommand("Add");
		buttonPane.add(jbAdd);
		
		jbDelete = new NButton(languageSet.getLanProperty("Delete"));
		jbDelete.setActionCommand("Delete");
		// Delete and Edit start disabled until a row is selected.
		jbDelete.setEnabled(false);
		buttonPane.add(jbDelete);
		jbEdit = new NButton(languageSet.getLanProperty("Edit"));
		jbEdit.setActionCommand("Edit");
		jbEdit.setEnabled(false);
		buttonPane.add(jbEdit);
		return buttonPane;
	}

	public void actionPerformed(ActionEvent arg0) {
		final Object o = arg0.getSource();
		if (o == jbAdd){
			
			
		} else if (o == jbDelete){
			handle.delPidInfo();
		}
	}
	
	public NTable getPidTable() {
		return pidTable;
	}

	public List<AgentPIDInfoMapping> getFilterPids() {
		return filterPids;
	}

	/**
	 * Keeps the given list, rebuilds the working copies from clones, then clears the model and
	 * refills it from the originals, so the table rows hold the caller's objects while
	 * getTempFilterPids returns the clones.
	 */
	public void addFilterPids(List<AgentPIDInfoMapping> filterPidInfos) {
		this.filterPids = filterPidInfos;
		tempFilterPids.clear();
		for (AgentPIDInfoMapping pidInfo : filterPidInfos) {
			pidInfo = (AgentPIDInfoMapping) pidInfo.clone();
			tempFilterPids.add(pidInfo);
		}
		ProgramFilterTableModel tableModel= (ProgramFilterTableModel) pidTable.getModel();
		tableModel.clear();
		tableModel.addPidFilterInfos(filterPidInfos);
	}

	public List<AgentPIDInfoMapping> getTempFilterPids() {
		return tempFilterPids;
	}

	/**
	 * flag sets Delete and Edit together and flagAdd sets Add alone; a later selection change can
	 * enable or disable Delete and Edit again.
	 */
	public void buttonChangeMapping(boolean flag, boolean flagAdd) {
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
