/*
 * Shows a checkbox only for open alarms of warning, major or critical level. Completed alarms and
 * other levels get a blank label coloured for the row's selection state. The checkbox is the
 * component of the table's default Boolean renderer, which is set up before this renderer changes
 * it.
 */
package com.cysavo.alarm.ui.listener;

import com.cysavo.alarm.ui.model.AlarmTableModel;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class AlarmTableJCheckBoxCellRenderer implements TableCellRenderer
{
	private JLabel	jlb	= null;

	public AlarmTableJCheckBoxCellRenderer()
	{
		jlb = new JLabel();
		jlb.setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		JCheckBox jcb1 = null;
		// The default Boolean renderer is called first, so its component already reflects the
		// value and selection state before it is returned.
		Component obj1 = table.getDefaultRenderer(Boolean.class).getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (isSelected)
		{
			// The blank label follows the look-and-feel colours, so rows without a checkbox still
			// match selected and unselected rows.
			jlb.setBackground(UIManager.getColor("Table.selectionBackground"));
		}
		else
		{
			jlb.setBackground(UIManager.getColor("Table.background"));
		}
		if (obj1 instanceof JCheckBox)
		{
			AlarmInfo alarmInfo = ((AlarmTableModel) table.getModel()).getAlarmInfoByRow(row);
			if (alarmInfo == null)
			{
				// A row with no alarm renders as null.
				return null;
			}
			if (alarmInfo.isComplete())
			{
				return jlb;
			}
			else
			{
				// only warning, major and critical alarms show a checkbox
				switch (alarmInfo.getTrapLevel())
				{
				case AlarmInfo.TRAP_LEVEL_IS_WARNING:
				case AlarmInfo.TRAP_LEVEL_IS_MAJOR:
				case AlarmInfo.TRAP_LEVEL_IS_CRITICAL:
					jcb1 = (JCheckBox) (obj1);

					// The cell value must be a non-null Boolean, because it is unboxed here.
					jcb1.setSelected((Boolean) value);
					jcb1.setOpaque(true);
					return jcb1;
				default:
					return jlb;
				}
			}
		}

		return null;
	}
}
