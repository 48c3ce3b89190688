/*
 * Renders the header of one boolean column and lets a left double-click on that header set every
 * row of the column at once. isSelect is recomputed at construction and on each header render; it
 * is true only when the table has rows and all of them hold true. The double-click writes the
 * negation of isSelect into every row through the table model. The header is drawn centered with
 * the header's background and a raised bevel border.
 */
package com.cysavo.main.ui.listener;

import com.pc.common.ui.NTable;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class UpgradeTableCheckBoxHeaderCellRenderer extends DefaultTableCellRenderer{

	private static final long serialVersionUID = 1L;
	
	private JTableHeader tableHeader;
	/**
	 * True only when at least one row exists and every row in the column holds true.
	 */
	private boolean isSelect;
	
	public UpgradeTableCheckBoxHeaderCellRenderer(final NTable table, final int columnIndex){
		this.tableHeader = table.getTableHeader();
		setSelectStatus(table, columnIndex);
		this.tableHeader.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int mouseClick = e.getClickCount();
				// a left double click on the column header toggles every row
				if(e.getButton() == MouseEvent.BUTTON1 && mouseClick == 2){
					int selectColumn = tableHeader.columnAtPoint(e.getPoint());
					if(selectColumn == columnIndex){
						boolean value = !isSelect;
						int rowCount = table.getRowCount();
						for (int i = 0; i < rowCount; i++) {
							// Values are written through the model, and the next header render
							// recomputes isSelect from them.
							table.getModel().setValueAt(value, i, selectColumn);
						}
					}
				}
			}
		});
	}
	
	private void setSelectStatus(NTable table, int columnIndex){
		// true as soon as one row is not checked
		boolean curStatus = false;
		int rowCount = table.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			// Each cell in the column must hold a Boolean for this cast and unboxing.
			boolean status = (Boolean) table.getModel().getValueAt(i, columnIndex);
			if(!status){
				curStatus = true;
				break;
			}
			else{
				curStatus = false;		
			}
		}
		// For rows [true, false], curStatus becomes true, so isSelect is false and a double-click
		// sets both rows to true. An empty table always gives false.
		if(rowCount == 0){
			isSelect = false;
		}
		else{
			isSelect = !curStatus;
		}
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Recomputing on every render keeps isSelect in step with edits made to individual rows.
		setSelectStatus((NTable)table, column);
		this.setBackground(tableHeader.getBackground());
		setHorizontalAlignment(CENTER);
		setBorder(BorderFactory.createRaisedBevelBorder());
		return this;
	}
}
