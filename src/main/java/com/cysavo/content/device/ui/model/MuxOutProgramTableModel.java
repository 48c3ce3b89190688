/*
 * Builds an editable Swing table of one program's PID remappings. Each row is a four-element
 * vector: a key, the input PID, the output PID and a Boolean pass flag. The key is 0 for the PCR
 * row and the elementary or ECM mapping object otherwise. addEditPidInfo adds the PCR row, then
 * the elementary rows, then the ECM rows. Edits to the output PID or the pass flag are copied to
 * every row with the same input PID. The output PID can be edited only while its row's pass flag
 * is true.
 */
package com.cysavo.content.device.ui.model;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * 表示程序的表格模型.
 */
public class MuxOutProgramTableModel
    extends DefaultTableModel
{

	private static final long serialVersionUID = 1L;

	/**
	 * Header texts supplied to the constructor. Their count sets the number of columns.
	 */
	private String[] columnNames;
    public MuxOutProgramTableModel(String[] columnNames) {
		super(0, columnNames.length);
		this.columnNames = columnNames;
	}
    
    /* (non-Javadoc)
     * @see javax.swing.table.DefaultTableModel#getColumnName(int)
     */
    public String getColumnName(int column) {
    	
		return columnNames[column];
	}
	
    public boolean isCellEditable(int row, int col) {
        //Note that the data/cell address is constant,
        //no matter where the cell appears onscreen.
        if (col == 2) { 
        	// Reads the pass flag from element 3 of the row vector. That Boolean changes when the
        	// user ticks the column 3 box.
        	Vector selRowData = (Vector)dataVector.elementAt(row);
        	if (selRowData.elementAt(3).equals(true)) {
        		return true;//只有 pass 列选中时才可以编辑.
			}else {
				return false;
			}
        } else if(col == 3){
        	return true;
        } else {
            return false;
        }
    }

    public Class getColumnClass(int columnIndex) {
    	// Columns other than 2 take their class from row 0, so at least one row must exist. The
    	// Boolean pass flag then renders as a checkbox.
    	return columnIndex == 2?Integer.class:getValueAt(0,columnIndex).getClass();
    }
    
    public void setValueAt(Object aValue, int row, int column) {
    	if (column == 2 || column == 3) {
    		// A blank entry falls back to the row's current output PID text, or to "0" if that
    		// text is empty. For example, clearing a cell that holds 256 keeps 256.
    		if (aValue == null || aValue.toString().equals("")) {
				aValue = ((Vector) getDataVector().elementAt(row)).get(2)
						.toString();
				if (aValue.equals("")||aValue==null) {
					aValue = "0";
				}
			}
    		Vector selRowData = (Vector)dataVector.elementAt(row);
    		int selOldValue = (Integer)selRowData.elementAt(1);
    		// Example: two rows both have input PID 100. Editing either one to output 200 writes
    		// 200 into both, matching on element 1 of each vector.
    		for (int i = 0; i < dataVector.size(); i++) {
    			Vector rowData = (Vector)dataVector.elementAt(i);
    			int oldPid = (Integer)rowData.elementAt(1);
    			if (selOldValue == oldPid) {
    				rowData.setElementAt(aValue, column);
				}
    		}
    		super.setValueAt(aValue, row, column);
        }
        updateTableModel();
    }
    
    /**
     * An output PID of 8191 starts the row unpassed, which also locks its output PID cell. Any
     * other value starts the row passed.
     */
    protected void setPassColumn(int pid, Vector<Object> rowData){
    	if (pid == 8191) {
			rowData.addElement(new Boolean(false));
		} else {
			rowData.addElement(new Boolean(true));
		}
    }
    
    /**
     * Adds rows after the existing ones without clearing them and without firing a refresh.
     */
    public void addEditPidInfo(ProgramInfo programInfo) {
        if (programInfo != null) {
        	addPcrPid(programInfo);
        	addElementaryPidMapping(programInfo);
        	addECMPIDMapping(programInfo);
		}
    }
    
    public int getNewValue(int row) {
    	try {
    		// Column 2 may hold an Integer or edited text, so it is parsed from its string form.
    		// Text that is not a number is logged and gives -2.
    		return Integer.parseInt(getValueAt(row, 2).toString().trim());
		} catch (NumberFormatException e) {
			LogManager.getInstance().getLog(MuxOutProgramTableModel.class).error(e);
			return -2;
		}
    }
    
    public int getOldValue(int row) {
		// Throws NumberFormatException if the input PID text is not a number.
		return Integer.parseInt(getValueAt(row, 1).toString());
	}
    
    public Object getRowkey(int row) {
		return getValueAt(row, 0);
	}
    
    public boolean isPass(int row) {
		return (Boolean) getValueAt(row, 3);
    }
	
	public void updateTableModel() {
		Runnable run = new Runnable() {
			public void run() {
				fireTableDataChanged();
			}
		};
		SwingUtilities.invokeLater(run);
	}
    
	public void clearDataVector() {
		dataVector.clear();
		updateTableModel();
	}
	
	public void addProgramInfoList(List<ProgramInfo> programInfoList) {
		if (programInfoList != null) {
        	dataVector.clear();
        	// Adds the ProgramInfo objects themselves as rows, not the four-element vectors that
        	// the other methods build.
        	dataVector.addAll(programInfoList);
        	dataVector.trimToSize();
        	updateTableModel();
		}
	}
	
	private void addPcrPid(ProgramInfo programInfo) {
		int inPcrPid = programInfo.getOldPcrPid();
		// The PCR row is added only when neither the input nor the output PCR PID is -1.
		if (inPcrPid != -1) {
			int outPcrPid = programInfo.getNewPcrPid();
			if (outPcrPid != -1) {
				Vector<Object> rowData = new Vector<Object>();
				rowData.addElement(0);
				rowData.addElement(inPcrPid);
				rowData.addElement(outPcrPid);
				//判断pass
				setPassColumn(outPcrPid, rowData);
				dataVector.addElement(rowData);
			}
		}
		
	}
	
	private void addElementaryPidMapping(ProgramInfo programInfo) {
		List<ElementaryPidMapping> elementaryPidInfos = programInfo
				.getElementaryPidInfos();
		if (elementaryPidInfos != null) {
			// Every elementary mapping gets a row with no -1 check, unlike the PCR and ECM rows.
			for (ElementaryPidMapping elementaryPidInfo : elementaryPidInfos) {
				int oldElementaryPid = elementaryPidInfo.getOldElementaryPid();
				int newElementaryPid = elementaryPidInfo.getNewElementaryPid();
				Vector<Object> rowData = new Vector<Object>();
				rowData.addElement(elementaryPidInfo);
				rowData.addElement(oldElementaryPid);
				rowData.addElement(newElementaryPid);
				//判断pass
				setPassColumn(newElementaryPid, rowData);
				dataVector.addElement(rowData);
			}
		}
	}

	private void addECMPIDMapping(ProgramInfo programInfo) {
		List<ECMPIDMapping> ecmPidInfos = programInfo.getEcmPidInfos();
		if (ecmPidInfos != null) {
			for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
				int inEcmPid = ecmPidInfo.getOldEcmPid();
				// An ECM row needs only an input PID other than -1. An output of -1 is kept as it
				// is.
				if (inEcmPid != -1) {
					int outEcmPid = ecmPidInfo.getNewEcmPid();
					Vector<Object> rowData = new Vector<Object>();
					rowData.addElement(ecmPidInfo);
					rowData.addElement(inEcmPid);
					rowData.addElement(outEcmPid);
					//判断pass
					setPassColumn(outEcmPid, rowData);
					dataVector.addElement(rowData);
				}
			}
		}
	
	}
}
