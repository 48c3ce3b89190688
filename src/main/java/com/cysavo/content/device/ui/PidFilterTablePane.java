/*
 * Panel holding the PID filter table and its Add, Delete and Edit buttons. Each button hands its
 * click to a PidFilterDispose created for the same MuxInfoPane. The table model is built from the
 * column names and the channel tree nodes of that MuxInfoPane. Getters expose the table, its model
 * and the buttons to other code.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.listener.PidFilterDispose;
import com.cysavo.content.device.ui.model.PidFilterInfoTableModel;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.table.TableModel;

/**
 * This Panel contains three button of Add, Delete, Edit
 * and a filter table
 *
 */

public class PidFilterTablePane extends NPanel implements ActionListener{
	
	private static final long serialVersionUID = 1L;
	
	protected LanguageProSet languageSet = null;
	
	protected MuxInfoPane muxInfoPane;

	protected NTable filterTable;

	protected NButton jbAdd;

	protected NButton jbDelete;

	protected NButton jbEdit;

	private PidFilterDispose disposeFilter;
	
	/**
	 * Header keys passed to the table model as plain strings, unlike the button and border labels,
	 * which go through languageSet.
	 */
	protected String[] columnNames = {"Channel", "PID In", "PID Out"};

	/**
	 * buildUI has to run before initModel, which sets the model on filterTable, and before
	 * initListener, which attaches listeners to the buttons; the reverse order would dereference
	 * null fields.
	 */
	public PidFilterTablePane(MuxInfoPane muxInfoPane) {
		this.muxInfoPane = muxInfoPane;
		languageSet = LanguageProSet.getInstance();
		buildUI();
		initModel();
		initListener();
	}

	protected void buildUI() {
		this.setLayout(new BorderLayout());
		filterTable = new NTable();
		NScrollPane jsp = new NScrollPane(filterTable);
		NPanel buttonPane = buildButtonPane();
		this.add(jsp, BorderLayout.CENTER);
		this.add(buttonPane, BorderLayout.SOUTH);
		this.setBorder(BorderFactory.createTitledBorder(languageSet.getLanProperty("Pid Filter")));
	}

	protected NPanel buildButtonPane() {
		NPanel buttonPane = new NPanel();
		jbAdd = new NButton(languageSet.getLanProperty("Add"));
		buttonPane.add(jbAdd);
		jbDelete = new NButton(languageSet.getLanProperty("Delete"));
		buttonPane.add(jbDelete);
		jbEdit = new NButton(languageSet.getLanProperty("Edit"));
		buttonPane.add(jbEdit);

		return buttonPane;
	}
	
	protected void initModel() {
		PidFilterInfoTableModel filterTableModel = new PidFilterInfoTableModel(
				columnNames, muxInfoPane.getTreeChannelNodes());
		filterTable.setModel(filterTableModel);
	}
	
	protected void initListener() {
		// The handler gets the same MuxInfoPane that the table model was built from.
		disposeFilter = new PidFilterDispose(muxInfoPane);
		jbAdd.addActionListener(this);
		jbEdit.addActionListener(this);
		jbDelete.addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object eventSource = event.getSource();
		if (eventSource == jbAdd) {
			disposeFilter.addAction();
		} else if (eventSource == jbEdit) {
			disposeFilter.editAction();
		} else if (eventSource == jbDelete) {
			disposeFilter.deleteAction();
		} else {
			// Do nothing.
		}
	}
	
	/**
	 * The cast holds only while the model set in initModel has not been replaced by another type.
	 */
	public PidFilterInfoTableModel getFilterTableModel() {
		TableModel model = filterTable.getModel();
		return (PidFilterInfoTableModel) model;
	}

	public NTable getFilterTable() {
		return filterTable;
	}

	public NButton getJbAdd() {
		return jbAdd;
	}

	public NButton getJbDelete() {
		return jbDelete;
	}

	public NButton getJbEdit() {
		return jbEdit;
	}
}
