/*
 * A table header whose default cell renderer is whatever object sits under the UIManager key that
 * SkinTools.changeColor fills with a fresh NTableHeaderTableCellRenderer.
 */
package com.pc.common.ui;

import com.pc.common.ui.listener.NTableHeaderTableCellRenderer;

import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class NTableHeader extends JTableHeader {

	private static final long serialVersionUID = 1L;

	public NTableHeader(TableColumnModel cm) {
		super(cm);
	}

	@Override
	protected TableCellRenderer createDefaultRenderer() {
		// The JTableHeader constructor calls this, so a header built before that key is put gets
		// null from the cast.
		return (TableCellRenderer) UIManager.get("NTableHeader.headerTableCellRenderer");
	}

	@Override
	public void updateUI() {
		super.updateUI();
		final TableCellRenderer t = this.getDefaultRenderer();
		// An existing NTableHeaderTableCellRenderer is kept because it reads the header colours
		// from UIManager on each paint. Any other renderer, null included, is replaced by the one
		// stored under the key.
		if (!(t instanceof NTableHeaderTableCellRenderer)) {
			this.setDefaultRenderer((TableCellRenderer) UIManager.get("NTableHeader.headerTableCellRenderer"));
		}
	}

}
