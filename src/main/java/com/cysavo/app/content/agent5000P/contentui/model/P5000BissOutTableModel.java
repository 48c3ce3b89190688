/*
 * Table model that lists programs for descramble selection. setBissProgramInfos appends one row
 * per program. Each row holds a 1-based index, the service name with a "$" prefix when scrambleTag
 * is 1, the program number, a selection string, and the ProgramInfo itself. getColumnCount reports
 * four columns, so the fifth value stays hidden and getSelectedInfo reads it. The descramble list
 * from setDescramblePns is read while rows are built, so it must be set first whenever a scrambled
 * program's bissTag is not -1.
 */
package com.cysavo.app.content.agent5000P.contentui.model;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class P5000BissOutTableModel extends DefaultTableModel 
{
    private static final long serialVersionUID = 1L;
    /**
     * Holds five headings, although only the first four are displayed.
     */
    private String[] columnNames = null;
    private List<AgentPNInfoMapping> descramblePns;

    public P5000BissOutTableModel() {
        super();
        // Headings are looked up once, in the language active at construction.
        columnNames = new String[]{LanguageProSet.getInstance().getLanProperty("Index"),
                LanguageProSet.getInstance().getLanProperty("Service Name"),
                LanguageProSet.getInstance().getLanProperty("Service ID"),                
                LanguageProSet.getInstance().getLanProperty("Selection"),
                LanguageProSet.getInstance().getLanProperty("Key")};
    }

    // the fifth column holds the ProgramInfo and is not shown
    @Override
    public int getColumnCount() {
        return 4;
    }

    public String getDescramblePrograms(int row) {
        // Returns the selection text of the row, such as "Descramble" or "Free".
        return ((Vector) dataVector.get(row)).get(3).toString();
    }

    @Override
    public String getColumnName(int column) {
        // The column must be 0 to 4, or the array lookup throws.
        return columnNames[column].toString();
    }

    // only the selection of scrambled programs can be edited
    @Override
    public boolean isCellEditable(int row, int column) {
        // Only Selection cells of rows marked Scramble or Descramble can be edited.
        if (column == 3) {
            Vector<Object> rowData = (Vector) dataVector.get(row);
            String selection = (String) rowData.get(3);
            if (selection.equals("Free") || selection.equals("Unknown")) {
                return false;
            }
            return true;
        }
        return false;
    }

    public void clear() {
        // Rows are only removed here: setBissProgramInfos appends and restarts its index at 1, so
        // calling it twice without clear() repeats index numbers.
        dataVector.removeAllElements();
        fireTableDataChanged();
    }

    public void setBissProgramInfos(List<ProgramInfo> bissProgramInfos) {
        int index = 0;
        // A null list leaves the rows unchanged and fires no event.
        if (bissProgramInfos == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        Iterator iterator = bissProgramInfos.iterator();
        while (iterator.hasNext()) {
            // A single builder is reused, emptied for each program.
            sb.delete(0, sb.length());
            ProgramInfo programInfo = (ProgramInfo) iterator.next();
            int pn = programInfo.getOldProgramNumber();
            String serviceName = programInfo.getServiceName();
            int tag = programInfo.getScrambleTag();
            String str = "";
            // Only tag 1 gets the "$" prefix, but any nonzero tag takes the bissTag branch below.
            if (tag == 1) {
                str = "$";
            }
            index++;
            Vector<Object> rowData = new Vector(5);
            rowData.addElement(index);
            if (serviceName != null) {
                sb.append(str).append(serviceName);
                sb.trimToSize();
                rowData.addElement(sb.toString());
            } else {
                rowData.addElement("");
            }
            rowData.addElement(pn);
            // Example: tag 0 gives Free. Tag 1 with bissTag 2 and program number 101 gives
            // Descramble if some mapping has oldPn 101, otherwise Scramble. bissTag -1 gives
            // Unknown.
            if (tag == 0) {
                rowData.addElement("Free");
            } else if (programInfo.getBissTag() != -1) {
                if (isExistPns(pn, descramblePns)) {
                    rowData.addElement("Descramble");
                } else {
                    rowData.addElement("Scramble");
                }
            } else {
                rowData.addElement("Unknown");
            }

            rowData.addElement(programInfo);

            // Rows go straight into dataVector, and this method fires no change event, unlike
            // clear().
            dataVector.addElement(rowData);
        }
        sb = null;
        dataVector.trimToSize();
    }

    private boolean isExistPns(int pn, List<AgentPNInfoMapping> pnInfos) {
        // A linear scan that returns true at the first mapping whose oldPn equals the program
        // number.
        Iterator iterator = pnInfos.iterator();
        while (iterator.hasNext()) {
            AgentPNInfoMapping pnInfo = (AgentPNInfoMapping) iterator.next();
            int slotPn = pnInfo.getOldPn();
            if (pn == slotPn) {
                return true;
            }
        }
        return false;
    }

    public ProgramInfo getSelectedInfo(int row) {
        // Column 4 is read through getValueAt even though getColumnCount reports four columns.
        return (ProgramInfo) getValueAt(row, 4);
    }

    public void setDescramblePns(List<AgentPNInfoMapping> descramblePns) {
        // Only the reference is kept, and existing rows keep their selection until
        // setBissProgramInfos runs again.
        this.descramblePns = descramblePns;
    }
}
