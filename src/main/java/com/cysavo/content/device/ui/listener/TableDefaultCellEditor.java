/*
 * Supplies a table cell editor whose combo box choices depend on the edited row. Each time an edit
 * starts, the row's CiTableInfo scramble tag picks the list of choices. The single combo box is
 * then refilled and the cell's current value is selected.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.content.beans.params.CiTableInfo;
import com.cysavo.content.device.ui.model.PCiOutputTableModel;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

public class TableDefaultCellEditor extends DefaultCellEditor {
	
	private static final long serialVersionUID = 1L;
	
	private JComboBox comboBox;

	public TableDefaultCellEditor(JComboBox comboBox){
	    super(comboBox);
	    
	    this.comboBox = comboBox;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		
		// The cast throws ClassCastException if the table uses any other model type.
		PCiOutputTableModel ciTableModel = (PCiOutputTableModel)table.getModel();
		CiTableInfo ciTableInfo = ciTableModel.getSelectedInfo(row);
		
		int tag = ciTableInfo.getScrambleTag();
		
		String[] data = null;
		// A tag of 0 offers Free Bypass as the third choice; any other tag offers Bypass.
		if(tag == 0){
			data = new String[]{
				"Slot1",
				"Slot2",
				"Free Bypass"
			};
		}else{
			data = new String[]{
				"Slot1",
				"Slot2",
				"Bypass"
			};
		}
		
		setItemValues(comboBox, data, value);
		
		return comboBox;
	}
	
	private void setItemValues(JComboBox comboBox,String[] data,Object value){
		// Items are cleared first so choices from the previously edited row do not carry over.
		comboBox.removeAllItems();
		for(String item : data){
			comboBox.addItem(item);
		}
		comboBox.setSelectedItem(value);
	}

}
