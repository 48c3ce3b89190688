/*
 * Shows trap destinations in a six-column table and lets the user edit port, community, version
 * and action in place. Data comes in from the bean: the constructor shows its current list, and
 * later bean changes arrive through propertyChange, with the rows replaced on the Swing event
 * thread either way. The Apply and Refresh buttons commit any open cell edit and then hand off to
 * the handle, which reads the edited rows back through getTrapInfos and calls the service. destroy
 * undoes the listener wiring.
 */
package com.cysavo.content.trap.ui;

import com.cysavo.content.device.ui.AbstractContentPane;
import com.cysavo.content.device.ui.MyDefaultTableCellRenderer;
import com.cysavo.content.trap.beans.TrapInfoBean;
import com.cysavo.content.trap.beans.params.TrapInfo;
import com.cysavo.content.trap.service.interfaces.TrapServiceIF;
import com.cysavo.content.trap.ui.listener.TrapInfoHandle;
import com.cysavo.content.trap.ui.model.TrapInfoTableModel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TrapInfoPane extends AbstractContentPane implements ActionListener,
		PropertyChangeListener {

	private static final long serialVersionUID = 1L;
	private TrapServiceIF trapServiceIF;
	private TrapInfoBean trapInfoBean;

	private TrapInfoHandle trapInfoHandle;

	private NTable trapTable;

	/**
	 * Leaves bean, service and handle null; only the two-argument constructor wires the pane up.
	 */
	public TrapInfoPane() {
		super();
	}

	public TrapInfoPane(TrapInfoBean trapInfoBean, TrapServiceIF trapServiceIF) {
		super();
		this.trapInfoBean = trapInfoBean;
		this.trapServiceIF = trapServiceIF;
		buildUI();
		// Listeners are attached before the first display, so bean changes from this point on
		// reach propertyChange.
		initListener();
		displayValues(trapInfoBean);
	}

	private void initListener() {
		trapInfoBean.addPropertyChangeListener(this);

		trapInfoHandle = new TrapInfoHandle(this);
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
	}

	/**
	 * A null bean leaves the table as it is; exceptions from reading or showing the list are
	 * printed, not thrown.
	 */
	private void displayValues(TrapInfoBean trapInfoBean) {
		if (trapInfoBean == null)
			return;
		try {
			List<TrapInfo> trapInfos = trapInfoBean.getTrapInfos();
			displayTrapInfo(trapInfos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected NScrollPane buildConentPane() {
		NScrollPane scrollPane = buildTrapTablePane();
		return new NScrollPane(scrollPane);
	}

	private NScrollPane buildTrapTablePane() {
		trapTable = new NTable();

		initTableProperty();

		return new NScrollPane(trapTable);
	}

	private void initTableProperty() {
		TrapInfoTableModel tableModel = new TrapInfoTableModel();
		trapTable.setModel(tableModel);

		// Preferred and minimum width are the same, so a column starts at that size and is never
		// narrower; for example, the IP column (1) stays at least 120 pixels wide.
		initColumnSize(0, 50, 50);
		initColumnSize(1, 120, 120);
		initColumnSize(2, 50, 50);
		initColumnSize(3, 120, 120);
		initColumnSize(4, 120, 120);
		initColumnSize(5, 80, 80);

		// initial index and trap ip column render
		trapTable.getColumnModel().getColumn(0).setCellRenderer(
				new MyDefaultTableCellRenderer());
		trapTable.getColumnModel().getColumn(1).setCellRenderer(
				new MyDefaultTableCellRenderer());

		// initial trap port render and editor
		trapTable.getColumnModel().getColumn(2).setCellRenderer(
				new MyDefaultTableCellRenderer());
		// Only column 2 gets the number field editor; each other editable column gets its own
		// combo box, which TrapTableCellEditor refills on every edit.
		trapTable.getColumnModel().getColumn(2).setCellEditor(
				new TrapTableCellEditor(new NNumberField(5)));

		// initial trap community render and editor
		trapTable.getColumnModel().getColumn(3).setCellRenderer(
				new TrapTableRenderer());
		trapTable.getColumnModel().getColumn(3).setCellEditor(
				new TrapTableCellEditor(new JComboBox()));

		// initial trap version render and editor
		trapTable.getColumnModel().getColumn(4).setCellRenderer(
				new TrapTableRenderer());
		trapTable.getColumnModel().getColumn(4).setCellEditor(
				new TrapTableCellEditor(new JComboBox()));

		// initial trap action render and editor
		trapTable.getColumnModel().getColumn(5).setCellRenderer(
				new TrapTableRenderer());
		trapTable.getColumnModel().getColumn(5).setCellEditor(
				new TrapTableCellEditor(new JComboBox()));
	}

	private void initColumnSize(int colIndex, int firstSize, int minSize) {
		TableColumnModel tableColumnModel = trapTable.getColumnModel();
		TableColumn col = tableColumnModel.getColumn(colIndex);
		col.setPreferredWidth(firstSize);
		col.setMinWidth(minSize);
	}

	public void actionPerformed(ActionEvent e) {
		// The open cell edit is committed first, so the value being typed is in the model before
		// the handle reads the rows.
		stopEditing();
		Object o = e.getSource();
		if (o == jbApply) {
			trapInfoHandle.applyAction();
		} else if (o == jbRefresh) {
			trapInfoHandle.refreshAction();
		}
	}

	public void propertyChange(PropertyChangeEvent e) {
		Object o = e.getSource();
		String propertyName = e.getPropertyName();
		Object newValue = e.getNewValue();
		// Only the bean's trapInfo property is handled, and its new value is taken to be the full
		// list of rows.
		if (o instanceof TrapInfoBean && "trapInfo".equals(propertyName)) {
			List<TrapInfo> trapInfos = (List<TrapInfo>) newValue;
			displayTrapInfo(trapInfos);
		}
	}

	/**
	 * Returns false when no cell is being edited or when the editor does not stop.
	 */
	private boolean stopEditing() {
		boolean result = false;
		if (trapTable.getCellEditor() != null) {
			result = trapTable.getCellEditor().stopCellEditing();
		}
		return result;
	}

	/**
	 * Bean events can arrive off the Swing thread; in that case the call re-posts itself with
	 * invokeLater, and the second pass, now on the event thread, updates the model.
	 */
	private void displayTrapInfo(final List<TrapInfo> trapInfos) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setTrapInfos(trapInfos);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayTrapInfo(trapInfos);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setTrapInfos(List<TrapInfo> trapInfos) {
		TrapInfoTableModel trapTableModel = (TrapInfoTableModel) trapTable.getModel();
		trapTableModel.clear();
		trapTableModel.setTrapInfos(trapInfos);
	}

	/**
	 * Returns the rows as the table model holds them, including in-place edits; the handle reads
	 * them when applying.
	 */
	public List<TrapInfo> getTrapInfos() {
		TrapInfoTableModel trapTableModel = (TrapInfoTableModel) trapTable.getModel();
		return trapTableModel.getTrapTableInfos();
	}

	public TrapInfoBean getTrapInfoBean() {
		return trapInfoBean;
	}

	public TrapServiceIF getTrapServiceIF() {
		return trapServiceIF;
	}

	public void setComponentEnableBy(boolean enable) {
		jbApply.setEnabled(enable);
		jbRefresh.setEnabled(enable);
	}

	/**
	 * Detaches the pane from the bean and from both buttons and drops the handle, so button clicks
	 * no longer reach this pane.
	 */
	public void destroy() {
		trapInfoBean.removeAllListener();
		trapInfoHandle = null;
		jbApply.removeActionListener(this);
		jbRefresh.removeActionListener(this);
	}
}
