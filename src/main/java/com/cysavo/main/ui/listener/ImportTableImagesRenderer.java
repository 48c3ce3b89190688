/*
 * Shows each row's upgrade status as centered text on a colored background, taking the status from
 * the table's ImportTableModel by row rather than from the cell value: 0 green "Normal", 1 red
 * "Disconnect", and 2, 5 and 6 yellow with their own labels.
 */
package com.cysavo.main.ui.listener;

import com.cysavo.common.base.devices.bean.UpgradeInfo;
import com.cysavo.main.ui.model.ImportTableModel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ImportTableImagesRenderer extends JLabel implements TableCellRenderer{
	private static final long serialVersionUID = 1L;
		public ImportTableImagesRenderer() { 
			super(); 
			// Opaque, so the background color is painted.
			setOpaque(true); 
			setHorizontalAlignment(CENTER);  
		}  
		  
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,  int column) {
			// The table's model must be an ImportTableModel, and the row argument is passed
			// straight to getUpgradeInfoByRow.
			ImportTableModel importTableModel=(ImportTableModel) table.getModel();
			UpgradeInfo upgradeInfo = importTableModel.getUpgradeInfoByRow(row);
			// Text and background are reset first because one label draws every cell; a status
			// with no case, such as 4, renders blank on the table's background.
			setText("");
			setBackground(table.getBackground());
			setLableBackground(this, upgradeInfo.getStatus());
			setLableImage(this,upgradeInfo.getStatus());
			return this;  
		}
		 
		private void setLableImage(JLabel jlbImage, int level) {
			switch (level) {
				case 0:
					jlbImage.setText("Normal");
					break;
				case 1:
					jlbImage.setText("Disconnect");
					break;
				case 2:
					jlbImage.setText("Rebooting");
					break;
				case 5:
					jlbImage.setText("Upload Faild");
					break;
				case 6:
					jlbImage.setText("Upgrade Faild");
					break;
			}
		}
		
		private void setLableBackground(JLabel jlbImage, int level) {
			switch (level) {
				case 0:
					jlbImage.setBackground(Color.GREEN);
					break;
				case 1:
					jlbImage.setBackground(Color.RED);
					break;
				case 2:
					jlbImage.setBackground(Color.YELLOW);
					break;
				case 5:
					jlbImage.setBackground(Color.YELLOW);
					break;
				case 6:
					jlbImage.setBackground(Color.YELLOW);
					break;
			}
		}
}
