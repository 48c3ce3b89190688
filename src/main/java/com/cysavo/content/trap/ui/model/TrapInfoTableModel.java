/*
 * Swing table model that shows a list of TrapInfo records in six columns, storing each TrapInfo
 * object directly as a row element of the inherited data vector. getValueAt reads a record's
 * fields, and setValueAt turns edited text back into fields, mapping version and enable strings to
 * integer codes. isCellEditable uses the stored enable code to decide which cells may be edited.
 * setTrapInfos and clear change the rows and then schedule a data-changed event on the Swing event
 * thread.
 */
package com.cysavo.content.trap.ui.model;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.trap.beans.params.TrapInfo;

import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Trap table model
 * 
 */
public class TrapInfoTableModel extends DefaultTableModel
{
    private static final long serialVersionUID = 1L;

    /**
     * Header texts are localized once, in the constructor; their order must match the column cases
     * in getValueAt and setValueAt.
     */
    private String[] columnNames = null;

    /**
     * Constructor
     */
    public TrapInfoTableModel()
    {
        super();
        columnNames = new String[] {
                LanguageProSet.getInstance().getLanProperty("Index"), //$NON-NLS-1$
                LanguageProSet.getInstance().getLanProperty("Trap IP"), //$NON-NLS-1$
                LanguageProSet.getInstance().getLanProperty("Trap Port"), //$NON-NLS-1$
                LanguageProSet.getInstance().getLanProperty("Trap Community"), //$NON-NLS-1$
                LanguageProSet.getInstance().getLanProperty("Trap Version"), //$NON-NLS-1$
                LanguageProSet.getInstance().getLanProperty("Trap Enable"), }; //$NON-NLS-1$
    }

    @Override
    public int getColumnCount()
    {
        // Fixed at six to match columnNames rather than the superclass's column identifiers.
        return 6;
    }

    @Override
    public String getColumnName(int column)
    {
        return columnNames[column].toString();
    }

    @Override
    public Object getValueAt(int row, int column)
    {
        // With no rows, every cell reads as an empty string.
        if (this.dataVector.size() != 0)
        {
            TrapInfo property = (TrapInfo) this.dataVector.elementAt(row);
            switch (column)
            {
            case 0: // index
                // Shows the row position, not the index stored in the record.
                return row;
            case 1: // trap IP
                return property.getTrapIP();
            case 2: // trap port
                return property.getTrapPort();
            case 3: // trap community
                return property.getTrapCommunity();
            case 4:
                return property.getTrapVersion();
            case 5:
                return property.getTrapAction();
            default:
                break;
            }
        }
        return ""; //$NON-NLS-1$
    }

    @Override
    public boolean isCellEditable(int row, int column)
    {
        // Action codes other than 1 or 2 (for example 0) leave every cell editable.
        boolean flag = true;
        TrapInfo property = (TrapInfo) this.dataVector.elementAt(row);
        int trapEnabled = property.getTrapAction();
        switch (trapEnabled)
        {
        // Code 1 (disabled) allows only the enable column to be edited, so a disabled trap must be
        // enabled before its other fields can change.
        case 1: // disable
            if (column != 5)
                flag = false;
            break;
        case 2: // enable
            if (column == 0)
                flag = false;
            break;
        default:
            break;
        }

        return flag;
    }

    @Override
    public void setValueAt(Object value, int row, int column)
    {
        TrapInfo property = (TrapInfo) this.dataVector.elementAt(row);
        // Empty-string edits are ignored and leave the field unchanged.
        if (!value.equals("")) //$NON-NLS-1$
        {
            switch (column)
            {
            case 0:
                property.setIndex(Integer.valueOf(value.toString()));
                break;
            case 1:
                property.setTrapIP(value.toString());
                break;
            case 2:
                // Integer.valueOf throws NumberFormatException for non-numeric text such as "abc".
                property.setTrapPort(Integer.valueOf(value.toString()));
                break;
            case 3:
                property.setTrapCommunity(value.toString());
                break;
            case 4:
            {
                String version = value.toString();
                // Text other than the two known versions is stored as 0; for example,
                // "snmpv2-trap" gives 2 and "v3" gives 0.
                int trapVersion = 0;
                if (version.equals("snmpv1-trap")) //$NON-NLS-1$
                {
                    trapVersion = 1;
                }
                else if (version.equals("snmpv2-trap")) //$NON-NLS-1$
                {
                    trapVersion = 2;
                }
                property.setTrapVersion(trapVersion);
                break;
            }
            case 5:
            {
                String action = value.toString();
                // "disable" gives 1 and "enable" gives 2; isCellEditable reads these codes back.
                int trapAction = 0;
                if (action.equals("disable")) //$NON-NLS-1$
                {
                    trapAction = 1;
                }
                else if (action.equals("enable")) //$NON-NLS-1$
                {
                    trapAction = 2;
                }
                property.setTrapAction(trapAction);
                break;
            }
            default:
                break;
            }
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex)
    {
        if (this.dataVector.size() != 0)
        {
            // The column type is taken from the first row's value, so the renderer and editor
            // follow whatever type that row returns.
            return getValueAt(0, columnIndex).getClass();
        }
        else
        {
            return super.getColumnClass(columnIndex);
        }
    }

    /**
     * clear
     */
    public void clear()
    {
        this.dataVector.removeAllElements();
        // update table model
        updateTableModel();
    }

    /**
     * update table model
     */
    public void updateTableModel()
    {
        Runnable run = new Runnable()
        {
            @Override
            public void run()
            {
                TrapInfoTableModel.this.fireTableDataChanged();
            }
        };
        // invokeLater lets callers on any thread change rows; listeners are notified only after
        // this method returns.
        SwingUtilities.invokeLater(run);
    }

    /**
     * set Trap table infos
     * 
     * @param trapInfos List<TrapInfo>
     */
    public void setTrapInfos(List<TrapInfo> trapInfos)
    {
        if (trapInfos != null)
        {
            // Rows are appended, so callers replacing the list should call clear first; a null
            // list changes nothing and fires no event.
            this.dataVector.addAll(trapInfos);
            this.dataVector.trimToSize();
            updateTableModel();
        }
    }

    /**
     * get trap table infos
     * 
     * @return the trap infos held by this model
     */
    public List<TrapInfo> getTrapTableInfos()
    {
        // Returns the backing storage itself, so edits made through it change the model without
        // firing events.
        return this.dataVector;
    }
}
