/*
 * Renders a centred, raised header cell for a boolean column and lets a double left-click on that
 * header set every row of the column to one value. The renderer keeps a flag saying whether every
 * row is checked, and a double-click writes the opposite of that flag to all rows. So an all-true
 * column becomes all false, and any other column becomes all true.
 */
package com.cysavo.alarm.ui.listener;

import com.pc.common.ui.NTable;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class TrapFilterHeaderCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private JTableHeader tableHeader;

	private boolean isSelect;

	public TrapFilterHeaderCellRenderer(final NTable table, final int columnIndex) {
		super();
		tableHeader = table.getTableHeader();
		setSelectStatus(table, columnIndex);
		tableHeader.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int mouseClick = e.getClickCount();
				if (e.getButton() == MouseEvent.BUTTON1 && mouseClick == 2) {
					int selectColumn = tableHeader.columnAtPoint(e.getPoint());
					if (selectColumn == columnIndex) {
						boolean value = !isSelect;
						int rowCount = table.getRowCount();
						for (int i = 0; i < rowCount; i++) {
							table.getModel().setValueAt(value,
									i, selectColumn);
						}
					}
				}
			}
		});
	}

	/**
	 * The loop stops at the first false value, so isSelect ends true only when the table has rows
	 * and each value is true; an empty table gives false. Values are unboxed, so a null cell
	 * throws.
	 */
	public void setSelectStatus(NTable table, int columnIndex) {
		boolean curStatus = false;
		int rowCount = table.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			boolean status = (Boolean) table.getModel().getValueAt(i,
					columnIndex);
			if (!status) {
				curStatus = true;
				break;
			} else {
				curStatus = false;
			}
		}
		if (rowCount == 0) {
			isSelect = false;
		} else {
			isSelect = curStatus ? !curStatus : !curStatus;
		}
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);
		setSelectStatus((NTable) table, column);
		setBackground(tableHeader.getBackground());
		setHorizontalAlignment(SwingConstants.CENTER);
		setBorder(BorderFactory.createRaisedBevelBorder());
		return this;

	}

}
