/*
 * Renders an alarm table cell as a centred, opaque label whose icon shows the alarm's trap level.
 * Its background shows the recovery level for completed alarms and the trap level otherwise. The
 * row's AlarmInfo comes from the table's model, so the table must use an AlarmTableModel. A single
 * label instance is returned for every cell, so each call overwrites the previous cell's look.
 */
package com.cysavo.alarm.ui.listener;

import com.cysavo.alarm.ui.model.AlarmTableModel;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.tools.ImageTools;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class AlarmTableImagesRenderer extends JLabel implements TableCellRenderer
{
	private static final long	serialVersionUID	= 1L;

	public AlarmTableImagesRenderer()
	{
		super();
		setOpaque(true); // MUST do this for background to show up.
		this.setHorizontalAlignment(JLabel.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// The row index is passed straight to the model, and a null alarm would fail here.
		AlarmInfo alarmInfo = ((AlarmTableModel) table.getModel()).getAlarmInfoByRow(row);

		if (alarmInfo.isComplete())
		{
			// A completed alarm keeps its original icon but takes the recovery colour; a critical
			// alarm that recovered at clear level shows the critical icon on green.
			setLableBackground(this, alarmInfo.getTrapRecoveryLevel());
		}
		else
		{
			setLableBackground(this, alarmInfo.getTrapLevel());
		}
		setLableImage(this, alarmInfo.getTrapLevel());

		return this;
	}

	/*******************************************************************************************************************
	 * dispaly different alarm level with corresponding image;
	 */
	private void setLableImage(JLabel jlbImage, int level)
	{
		// Info and clear share one icon. An unknown level sets no icon, so the shared label keeps
		// the icon of the last cell it rendered.
		switch (level)
		{
		case AlarmInfo.TRAP_LEVEL_IS_INFO:
		case AlarmInfo.TRAP_LEVEL_IS_CLEAR:
			jlbImage.setIcon(ImageTools.ALARM_LEVEL_IS_INFO_ICON);
			break;
		case AlarmInfo.TRAP_LEVEL_IS_WARNING:
			jlbImage.setIcon(ImageTools.ALARM_LEVEL_IS_WARNING_ICON);
			break;
		case AlarmInfo.TRAP_LEVEL_IS_MAJOR:
			jlbImage.setIcon(ImageTools.ALARM_LEVEL_IS_MAJOR_ICON);
			break;
		case AlarmInfo.TRAP_LEVEL_IS_CRITICAL:
			jlbImage.setIcon(ImageTools.ALARM_LEVEL_IS_CRITICAL_ICON);
			break;
		default:
			break;
		}
	}

	/*******************************************************************************************************************
	 * dispaly different alarm level with corresponding the background colour;
	 */
	private void setLableBackground(JLabel jlbImage, int level)
	{
		// Info and clear map to green, warning to yellow, major to red and critical to black;
		// unknown levels keep the last background set.
		switch (level)
		{
		case AlarmInfo.TRAP_LEVEL_IS_INFO:
		case AlarmInfo.TRAP_LEVEL_IS_CLEAR:
			jlbImage.setBackground(Color.green);
			break;
		case AlarmInfo.TRAP_LEVEL_IS_WARNING:
			jlbImage.setBackground(Color.YELLOW);
			break;
		case AlarmInfo.TRAP_LEVEL_IS_MAJOR:
			jlbImage.setBackground(Color.RED);
			break;
		case AlarmInfo.TRAP_LEVEL_IS_CRITICAL:
			jlbImage.setBackground(Color.BLACK);
			break;
		default:
			break;
		}
	}
}
