/*
 * Each header cell is first drawn by the header's own default renderer, and that component's
 * colours, font, border and alignment are copied onto a private label, which then gets the title
 * and a sort arrow. The arrow reads the model's sequence value for the column each time the header
 * paints, so it follows whatever order the model last recorded. A model that is not an
 * AlarmTableModel gets no arrow.
 */
package com.cysavo.alarm.ui.listener;

import com.cysavo.alarm.ui.model.AlarmTableModel;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Header of the sortable alarm columns (level 1, IP 2, trap time 4): the column title with an
 * arrow for the order the panes last sorted it in (AlarmTableModel's sequence values:
 * 1 TRAP_LIST_SEQUENCE_INVERTORDER, 2 TRAP_LIST_SEQUENCE_ORDER, 0 none).
 */
public class AlarmTableSortHeaderCellRenderer implements TableCellRenderer {

	/**
	 * Used when the header has no default renderer, or when this renderer is itself the default,
	 * where delegating to it would recurse without end.
	 */
	private DefaultTableCellRenderer fallback = new DefaultTableCellRenderer();

	/** Own label, so the arrow never sticks to the shared header renderer of other columns. */
	private JLabel label = new JLabel();

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		TableCellRenderer base = table.getTableHeader() == null ? null : table.getTableHeader().getDefaultRenderer();
		if (base == null || base == this) {
			base = fallback;
		}
		Component c = base.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		label.setText(value == null ? "" : value.toString());
		label.setOpaque(c.isOpaque());
		label.setBackground(c.getBackground());
		label.setForeground(c.getForeground());
		label.setFont(c.getFont());
		if (c instanceof JComponent) {
			label.setBorder(((JComponent) c).getBorder());
		}
		// Components that are not labels give no alignment, so the title is centred.
		label.setHorizontalAlignment(c instanceof JLabel ? ((JLabel) c).getHorizontalAlignment() : SwingConstants.CENTER);
		// Puts the arrow to the right of the title text.
		label.setHorizontalTextPosition(SwingConstants.LEFT);
		// The view column is turned into the model column, so the arrow stays with its column
		// after the user drags columns around.
		label.setIcon(table.getModel() instanceof AlarmTableModel
				? getSequenceIcon((AlarmTableModel) table.getModel(), table.convertColumnIndexToModel(column))
				: null);
		return label;
	}

	private Icon getSequenceIcon(AlarmTableModel model, int modelColumn) {
		int sequence;
		switch (modelColumn) {
		case 1:
			sequence = model.getResoveSequence();
			break;
		case 2:
			sequence = model.getIpSequence();
			break;
		case 4:
			sequence = model.getTrapTimeSequence();
			break;
		// Any column other than level, IP and trap time gets no arrow.
		default:
			return null;
		}
		// For example, a trap time column with sequence 1 shows the look and feel's descending
		// icon, and 2 shows the ascending one. A value of 0, or any other value, shows none.
		if (sequence == AlarmTableModel.TRAP_LIST_SEQUENCE_INVERTORDER) {
			return UIManager.getIcon("Table.descendingSortIcon");
		} else if (sequence == AlarmTableModel.TRAP_LIST_SEQUENCE_ORDER) {
			return UIManager.getIcon("Table.ascendingSortIcon");
		}
		return null;
	}
}
