/*
 * Lists programs in a four-column Swing table whose last column is a checkbox. The checkbox shows
 * whether each program is in a shared filter list. Its state is not stored in the rows: every read
 * searches that list for the program's old program number. Ticking or clearing the box adds or
 * removes a mapping in that list. setAllFilterPns must supply the list before the Selection column
 * is read or edited. Headers are looked up through the language settings once, in the constructor.
 */
package com.cysavo.content.device.ui.model;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class FilterTableInfoModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;
	/**
	 * Filled once in the constructor with localized headers, so later language changes do not
	 * reach them.
	 */
	protected String[] columnNames = null;
	protected List<AgentPNInfoMapping> allFilterPns = null;
	public FilterTableInfoModel() {
		columnNames = new String[]{
				LanguageProSet.getInstance().getLanProperty("Index"),
				LanguageProSet.getInstance().getLanProperty("Service Name"),
				LanguageProSet.getInstance().getLanProperty("Service ID"),
				LanguageProSet.getInstance().getLanProperty("Selection")
		};
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.DefaultTableModel#getColumnCount()
	 */
	@Override
	public int getColumnCount() {
		
		return 4;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.table.DefaultTableModel#getColumnName(int)
	 */
	@Override
	public String getColumnName(int column) {

		return columnNames[column].toString();
	}
	
	@Override
	public boolean isCellEditable(int row, int column) {
		if (column < 3) {
			return false;
		}
		return true;
	}

	public void clear() {
		dataVector.removeAllElements();
		updateTableModel();
	}
	
	@Override
	public Object getValueAt(int row, int column)
    {
        // An empty table returns null for every cell instead of reading the rows.
        if(dataVector.size() != 0){
        	ProgramInfo property = (ProgramInfo) this.dataVector.elementAt(row);
        	if (column == 0) {
				return row;
			} else if (column == 1) {
				return getProgramName(property);
			} else if (column == 2) {
				return property.getOldProgramNumber();
			}
			else if (column == 3) {
				return isExistPn(property.getOldProgramNumber());
			}
        }
        return null;
    }

	/**
	 * A scramble tag of 1 adds a "$" prefix. Name "News" with tag 1 shows "$News", and a null name
	 * with tag 1 shows "$". A null name with any other tag shows an empty string.
	 */
	private String getProgramName(ProgramInfo property) {
		
		String serviceName = property.getServiceName();
		int tag = property.getScrambleTag();
		String str = "";
		StringBuffer sb = new StringBuffer();
		if(tag == 1)
			str = "$";
		if(serviceName != null){
			sb.delete(0, sb.length());
			sb.append(str);
			sb.append(serviceName);
			sb.trimToSize();
		}else{
			sb.delete(0, sb.length());
			sb.append(str);
		}
		return sb.toString();
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		ProgramInfo property = (ProgramInfo)this.dataVector.elementAt(row);
		if (column == 3) {
			// Only the Selection column is handled here. value must be a Boolean, as the checkbox
			// editor supplies.
			boolean valueBoolean = (Boolean)value;
			moidfyFilterPns(property, valueBoolean);
		}
		updateTableModel();
	}

	public void addProgramInfo(List<ProgramInfo> filterProgramInfos) {
		if(filterProgramInfos != null){
			// Rows are added after any existing ones, and no refresh is fired here. Calling
			// updateTableModel makes them visible.
			dataVector.addAll(filterProgramInfos);
		}
		
	}
	
	//is exist pn
    private boolean isExistPn(int pn) {
    	// Linear scan by old program number that stops at the first match.
    	for (int i = 0; i < allFilterPns.size(); i++) {
    		AgentPNInfoMapping pnInfo = allFilterPns.get(i);
    		int existPn = pnInfo.getOldPn();
    		if (pn == existPn) {
				return true;
			}
		}
		return false;
	}
    
    private void moidfyFilterPns(ProgramInfo programInfo, boolean valueBoolean) {
    	boolean flag = false;
    	AgentPNInfoMapping pnInfo = null;
    	int pn = programInfo.getOldProgramNumber();
    	for (int i = 0; i < allFilterPns.size(); i++) {
    		pnInfo = allFilterPns.get(i);
    		int existPn = pnInfo.getOldPn();
    		if (pn == existPn) {
    			flag = true;
    			break;
			}
		}
    	
    	// Only two cases change the list. Present but unticked removes the found mapping, and
    	// absent but ticked adds a new one, so this method never adds a duplicate program number.
    	if (flag&&!valueBoolean) {
			allFilterPns.remove(pnInfo);
		}else if (!flag&&valueBoolean) {
			pnInfo = new AgentPNInfoMapping();
			pnInfo.setChannel(programInfo.getChannel());
			pnInfo.setNewPn(programInfo.getNewProgramNumber());
			pnInfo.setOldPn(programInfo.getOldProgramNumber());
			allFilterPns.add(pnInfo);
		}
    	
	}
    
    public boolean isSelect(int row) {
		return (Boolean) getValueAt(row, 3);
    }
    
    /**
     * The class is taken from row 0, so the Selection column reports Boolean and JTable draws it
     * as a checkbox. With no rows the default class is used.
     */
    public Class getColumnClass(int col) {
		if(dataVector.size() != 0)
			return getValueAt(0,col).getClass();
		else
			return super.getColumnClass(col);
	}
    
	/**
	 * @param allFilterPns the allFilterPns to set
	 */
	public void setAllFilterPns(List<AgentPNInfoMapping> allFilterPns) {
		this.allFilterPns = allFilterPns;
	}
	
	public void updateTableModel() {
		Runnable run = new Runnable() {
			public void run() {
				fireTableDataChanged();
			}
		};
		SwingUtilities.invokeLater(run);
	}

	public List<AgentPNInfoMapping> getAllFilterPns() {
		return allFilterPns;
	}
}
