/*
 * Shows ServiceMapping entries in a read-only four-column table: a 1-based position, the visible
 * flag, the service ID and the logical channel number, in that order. Each row is one
 * ServiceMapping in the inherited data vector. A column index is turned into a name through
 * columnNames, and that name into a getter. Rows come in through fillTableModel, insertRow and
 * upDataRow, and go back out as an array from getAllService.
 */
package com.cysavo.si.ui.model;

import com.cysavo.tsDispose.table.descriptor.ServiceMapping;

import javax.swing.table.DefaultTableModel;

public class ServicesTableModel extends DefaultTableModel
{
	private static final long serialVersionUID = 1L;

	private String index = "Index";
	private String serviceID = "S-ID";
	private String visibleFlag = "VisibleFlag";
	private String logicChannelNumber = "LCN";
	private String[] columnNames =
		{
			index, visibleFlag, serviceID, logicChannelNumber
		};

	public String getColumnName(int column)
	{
		return columnNames[column];
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public Object getValueAt(int row, int column)
	{
		ServiceMapping service = (ServiceMapping)dataVector.get(row);
		String stringColum = columnNames[column];
		if (stringColum.equals(index))
		{
			// The index column is computed, not stored, so after row 0 is removed every later row
			// shows a number one lower.
			return row + 1;
		}
		if (stringColum.equals(serviceID))
		{
			return service.getServiceId();
		}
		if (stringColum.equals(visibleFlag))
		{
			return service.getVisibleServideFlag();
		}
		if (stringColum.equals(logicChannelNumber))
		{
			return service.getLogicalChannelNumber();
		}
		return service;
	}

	public boolean isCellEditable(int row, int column)
	{
		return false;
	}

	public void fillTableModel(ServiceMapping[] serviceMappings)
	{
		if (serviceMappings == null)
		{
			return;
		}
		for (ServiceMapping serviceMapping : serviceMappings)
		{
			dataVector.add(serviceMapping);
		}
		fireTableDataChanged();
	}

	public void clear()
	{
		dataVector.clear();
		fireTableDataChanged();
	}

	public void insertRow(ServiceMapping servicesMapping)
	{
		dataVector.add(servicesMapping);
		fireTableDataChanged();
	}

	public void upDataRow(ServiceMapping servicesMapping, int row)
	{
		// removeRow fires a row-deleted event, and the new mapping then goes back in at the same
		// index, so its position is kept.
		removeRow(row);
		dataVector.add(row, servicesMapping);
		fireTableDataChanged();
	}

	public void removeRow(int row)
	{
		super.removeRow(row);
	}

	public ServiceMapping getRowData(int row)
	{
		return (ServiceMapping)dataVector.get(row);
	}

	public ServiceMapping[] getAllService()
	{
		// The array is sized to the row count, so toArray fills it in table order with the same
		// mapping objects.
		ServiceMapping[] services = new ServiceMapping[dataVector.size()];
		dataVector.toArray(services);
		return services;
	}
}
