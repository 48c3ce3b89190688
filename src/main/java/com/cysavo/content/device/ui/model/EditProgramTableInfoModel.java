/*
 * Presents a list of PID mappings as a three-column Swing table of type, old PID and new PID, with
 * each row being one mapping object held directly in the inherited row vector. Reads turn the
 * numeric type into a label and writes turn the label back into the number, so the two lookup
 * methods must stay inverse. An edit to a new PID is copied to every row that shares the same old
 * PID. Each change schedules a full table refresh on the Swing event thread. Only the New PID
 * column can be edited, and only after setColumnEditable(true).
 */
package com.cysavo.content.device.ui.model;

import com.cysavo.tsDispose.program.AgentPIDInfoMapping;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class EditProgramTableInfoModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;
	
	/**
	 * getColumnName always reads these three fixed headers, even when the model was built with the
	 * String[] constructor.
	 */
	private String[] columnNames = {"Type", "Old PID", "New PID"};
	
	//列是否可以编辑
	private boolean isColumnEditable;
	public EditProgramTableInfoModel(String[] columnNames) {
		super(columnNames,0);
	}
	
	public EditProgramTableInfoModel() {

	}
	
	/**
	 * Column 0 turns the type code into its label, so 206 gives "H.264 Video". Any column past 2
	 * returns the mapping object itself, and getSelectedPidInf relies on that.
	 */
	public Object getValueAt(int row, int column)
    {
		AgentPIDInfoMapping property = (AgentPIDInfoMapping) this.dataVector.elementAt(row);
        switch (column)
        {
            case (0):
				return getPidTypeStr(property.getType());
            case (1):
				return property.getOldPid();
			case (2):
				return property.getNewPid();
            default:
                return property;
        }
    }

	public void setValueAt(Object value, int row, int column) {
		AgentPIDInfoMapping property = (AgentPIDInfoMapping) this.dataVector.elementAt(row);
		// value must not be null, because toString runs before any check. An empty string skips
		// the update but still triggers a refresh.
		String str = value.toString();
		if (!value.equals("")) {
			switch (column) {
			case 0:
				property.setType(getPidType(str));
				break;
			case 1:
				// Integer.valueOf throws NumberFormatException for non-numeric text, and the row
				// keeps its old PID.
				property.setOldPid(Integer.valueOf(value.toString()));
				break;
			case 2:
				property.setNewPid(Integer.valueOf(value.toString()));
				List<AgentPIDInfoMapping> tmpPidInfos = getAllPidInfos();
				int size = tmpPidInfos.size();
				// Example: rows A and B both have old PID 100, and A's new PID is set to 200. B is
				// set to 200 first and then the method recurses on B. On that pass every row with
				// old PID 100 already holds 200, so the recursion stops.
				for (int i = 0; i < size; i++) {
					AgentPIDInfoMapping pidInfo = tmpPidInfos.get(i);
					if (pidInfo.getOldPid() == property.getOldPid() && 
							pidInfo.getNewPid() != property.getNewPid()) {
						pidInfo.setNewPid(property.getNewPid());
						this.setValueAt(value, i, column);
					}
				}
				break;
			default:
			}
		}
		updateTableModel();
	}

	
	public int getColumnCount() {
		return 3;
	}
	
	
	/**
	 * Only column 2 can be edited, and only while the flag set by setColumnEditable is true. The
	 * flag starts false.
	 */
	public boolean isCellEditable(int row, int column) {
        boolean isEditable = false;
        switch (column)
        {
            case (2):
            {
            	isEditable = isColumnEditable;
                break;
            }
            default:
                break;
        }
        return isEditable;
    }
	
	public String getColumnName(int column) {
		return columnNames[column].toString();
	}

	/**
	 * Pass a column other than 0, 1 or 2. Those columns return a label or a PID number, and this
	 * cast cannot convert either one.
	 */
	public AgentPIDInfoMapping getSelectedPidInf(int row, int column) {
		return (AgentPIDInfoMapping)getValueAt(row, column);
	}
	
	/**
	 * The new list is separate from the rows, but its elements are the same mapping objects.
	 * Changing an element therefore changes the table.
	 */
	public List<AgentPIDInfoMapping> getAllPidInfos() {
		List<AgentPIDInfoMapping> allPidInfos = new ArrayList<AgentPIDInfoMapping>();
		allPidInfos.addAll(dataVector);
		return allPidInfos;
	}
	
	/**
	 * Replaces all rows and leaves out mappings whose new PID is -1. A null list leaves the table
	 * as it was.
	 */
	public void addPIDInfos(List<AgentPIDInfoMapping> pidInfos) {
		if(pidInfos != null){
			this.dataVector.removeAllElements();
			for (AgentPIDInfoMapping pidInfo : pidInfos) {
				if(pidInfo.getNewPid()!=-1){
					this.dataVector.add(pidInfo);
				}
			}
			this.dataVector.trimToSize();
			updateTableModel();
		}
	}
	
	/**
	 * fireTableDataChanged is posted with invokeLater, so listeners are told on the Swing event
	 * thread after the current call returns.
	 */
	public void updateTableModel() {
		Runnable run = new Runnable() {
			public void run() {
				fireTableDataChanged();
			}
		};
		SwingUtilities.invokeLater(run);
	}
	
	public void clear() {
			dataVector.removeAllElements();
			updateTableModel();
	}
	
	/**
	 * Unknown codes give an empty string, which shows as a blank Type cell.
	 */
	private String getPidTypeStr(int type) {
		String pidTypeStr = "";
		switch (type) {
		case 102:
			pidTypeStr = "PCR PID";
			break;
		case 103:
			pidTypeStr = "ECM PID";
			break;
		case 201:
			pidTypeStr = "PES Private";
			break;
		case 202:
			pidTypeStr = "MPEG-1 Video";
			break;
		case 203:
			pidTypeStr = "MPEG-2 Video";
			break;
		case 204:
			pidTypeStr = "MPEG-1 Audio";
			break;
		case 205:
			pidTypeStr = "MPEG-2 Audio";
			break;
		case 209:
			pidTypeStr = "MPEG AAC Audio";
			break;
		case 208:
			pidTypeStr = "AC-3 Audio";
			break;
		case 213:
			pidTypeStr = "DTS Audio";
			break;
		case 215:
			pidTypeStr = "Enhanced AC-3 Audio";
			break;
		case 210:
			pidTypeStr = "MPEG-4 Audio";
			break;
		case 214:
			pidTypeStr = "MPEG-4 Video";
			break;
		case 206:
			pidTypeStr = "H.264 Video";
			break;
		case 207:
			pidTypeStr = "AVS Video";
			break;
	
		case 211:
			pidTypeStr = "Subtitle";
			break;
		case 212:
			pidTypeStr = "Teletext";
			break;
		default:
			pidTypeStr = "";
		}
		return pidTypeStr;
	}
	
	/**
	 * Inverse of getPidTypeStr for each of its seventeen labels, so "H.264 Video" gives 206 again.
	 * Any other text gives -1.
	 */
	private int getPidType(String pidTypeStr) {
		int pidType = -1;
		if (pidTypeStr.equals("PCR PID")) {
			pidType = 102;
		}
		else if (pidTypeStr.equals("MPEG-1 Video")) {
			pidType = 202;
		}
		else if (pidTypeStr.equals("MPEG-2 Video")) {
			pidType = 203;
		}
		else if (pidTypeStr.equals("AVS Video")) {
			pidType = 207;
		}
		else if (pidTypeStr.equals("MPEG-4 Video")) {
			pidType = 214;
		}
		else if (pidTypeStr.equals("H.264 Video")) {
			pidType = 206;
		}
		else if (pidTypeStr.equals("MPEG-1 Audio")) {
			pidType = 204;
		}
		else if (pidTypeStr.equals("MPEG-2 Audio")) {
			pidType = 205;
		}
		else if (pidTypeStr.equals("MPEG AAC Audio")) {
			pidType = 209;
		}
		else if (pidTypeStr.equals("AC-3 Audio")) {
			pidType = 208;
		}
		else if (pidTypeStr.equals("DTS Audio")) {
			pidType = 213;
		}
		else if (pidTypeStr.equals("Enhanced AC-3 Audio")) {
			pidType = 215;
		}
		else if (pidTypeStr.equals("MPEG-4 Audio")) {
			pidType = 210;
		}
		else if (pidTypeStr.equals("Subtitle")) {
			pidType = 211;
		}
		else if (pidTypeStr.equals("Teletext")) {
			pidType = 212;
		}
		else if (pidTypeStr.equals("PES Private")) {
			pidType = 201;
		}
		else if (pidTypeStr.equals("ECM PID")) {
			pidType = 103;
		}
		return pidType;
	}

	/**
	 * @return the isColumnEditable
	 */
	public boolean isColumnEditable() {
		return isColumnEditable;
	}

	/**
	 * @param isColumnEditable the isColumnEditable to set
	 */
	public void setColumnEditable(boolean isColumnEditable) {
		this.isColumnEditable = isColumnEditable;
	}



}
