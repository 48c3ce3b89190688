/*
 * Shows disaster alert parameters as a read-only, five-column Swing table. Each parameter is kept
 * twice: as a row in the inherited vector and as an entry in a side list. Add, delete and modify
 * change both at the same index, so the list handed to callers stays in table order. Numeric codes
 * are turned into display text only when a cell is read.
 */
package com.cysavo.content.device.ui.model;

import com.cysavo.content.beans.params.EmergencyParameter;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class EmergencyDataModel extends DefaultTableModel {

	private String[] columnNames = {"Index", "Location Code", "Disaster Code", "Disaster Level", "Disaster Date"};
	
	/**
	 * Kept at the same indices as the table rows. getEmergencyParameters hands out this live list.
	 */
	private List<EmergencyParameter> emergencyParameters = new ArrayList<EmergencyParameter>();
	
	public int getColumnCount()
    {
        return columnNames.length;
    }
	
	public String getColumnName(int col) {
		return columnNames[col].toString();
	}
	
	public boolean isCellEditable(int row, int col) {
		return false;
	}
	
	public void updateTableModel() {
		Runnable run = new Runnable() {
			public void run() {
				fireTableDataChanged();
			}
		};
		SwingUtilities.invokeLater(run);
	}
	
	public Object getValueAt(int row, int column)
    {
        EmergencyParameter property = (EmergencyParameter) this.dataVector.elementAt(row);
        switch (column)
        {
            case (0):
                // The Index cell is the zero-based row position rather than a stored field, so it
                // renumbers after a delete.
                return row;
	        case (1):
	        	return getLocationCodeString(property.getLocationCode());
	        case (2):
	        	return getDisasterCodeString(property.getDisasterCode());
	        case (3):
	        	return getDisasterLevelString(property.getDisasterLevel());
	        case (4):
	        	return property.getDisasterDate();
            default:
                return property;
        }
    }
	
	/**
	 * Codes 1 to 3 give a level name. Any other value returns the Integer -1, which the table
	 * shows as "-1".
	 */
	private Object getDisasterLevelString(int disasterLevel) {
		
		switch (disasterLevel) {
		case 1:
			return "AWAS";
		case 2:
			return "WASPADA";
		case 3:
			return "SIAGA";
		default:
			break;
		}
		return -1;
	}

	/**
	 * Codes 0x01 to 0x0F each have a name. Other codes return the Integer -1.
	 */
	private Object getDisasterCodeString(int disasterCode) {

		switch (disasterCode) {
		case 0x01:
			return "Earthquake";
		case 0x02:
			return "Flood";
		case 0x03:
			return "Fire";
		case 0x04:
			return "Snowstorm";
		case 0x05:
			return "Typhoon";
		case 0x06:
			return "Hail";
		case 0x07:
			return "Rainstorm";
		case 0x08:
			return "Sandstorm";
		case 0x09:
			return "High temperature";
		case 0x0A:
			return "Tsunami";
		case 0x0B:
			return "Volcanic eruption";
		case 0x0C:
			return "Nuclear leak";
		case 0x0D:
			return "Air defense";
		case 0x0E:
			return "Tornado";
		case 0x0F:
			return "Mudslides";
		default:
			break;
		}
		return -1;
	}

	/**
	 * Only codes 1 and 2 have names. Any other code shows as an empty cell.
	 */
	private Object getLocationCodeString(int locationCode) {
		
		switch (locationCode) {
		case 1:
			return "daxing";
		case 2:
			return "haidian";
		default:
			return "";
		}
	}
	
	public void addEmergencyParameter(EmergencyParameter emergencyParameter) {
		dataVector.add(emergencyParameter);
		emergencyParameters.add(emergencyParameter);
		updateTableModel();
	}
	
	/**
	 * row is a model index. An index out of range throws from dataVector before the side list is
	 * touched.
	 */
	public void deleteEmergencyParameter(int row) {
		dataVector.remove(row);
		emergencyParameters.remove(row);
		updateTableModel();
	}

	public EmergencyParameter getModifyParameter(int row) {
		return (EmergencyParameter) dataVector.get(row);
	}

	public void setModifyParameter(int row, EmergencyParameter emergencyParameter) {
		dataVector.set(row, emergencyParameter);
		emergencyParameters.set(row, emergencyParameter);
		updateTableModel();
	}
	

	/**
	 * @return the emergencyParameters
	 */
	public List<EmergencyParameter> getEmergencyParameters() {
		return emergencyParameters;
	}

	/**
	 * @param emergencyParameters the emergencyParameters to set
	 */
	public void setEmergencyParameters(List<EmergencyParameter> emergencyParameters) {
		// Replaces only the side list and leaves the table rows as they were.
		this.emergencyParameters = emergencyParameters;
	}
}
