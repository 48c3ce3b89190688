/*
 * Presents ServiceList entries as a read-only table with a service ID column and a service type
 * column, storing one ServiceList object per row in the inherited data vector. Headers come from
 * whatever the constructor receives. getValueAt, however, picks the value through its own fixed
 * name array, so column 0 always shows the ID and column 1 the type.
 */
package com.cysavo.si.ui.model;

import com.cysavo.tsDispose.table.descriptor.ServiceList;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

public class ServiceListTableModel extends DefaultTableModel
{
	private static final long serialVersionUID = 1L;
	private String serviceID = "Service ID";
	private String serviceType = "Service Type";
	private String[] columnNames =
		{
			serviceID, serviceType
		};

	public ServiceListTableModel(Object[][] data, Object[] columnNames)
	{
		super(data, columnNames);
	}

	public ServiceListTableModel()
	{
		super();
	}

	public boolean isCellEditable(int row, int column)
	{
		return false;
	}

	public Object getValueAt(int row, int column)
	{
		ServiceList service = (ServiceList)dataVector.elementAt(row);
		String stringColum = columnNames[column];
		if (stringColum.equals(serviceID))
		{
			// For an ID of 255, Integer.toHexString gives "ff", so the cell reads "255(0xff)".
			String hexServicedID = "0x" + Integer.toHexString(service.getServiceId());
			return new Integer(service.getServiceId()).toString() + "(" + hexServicedID + ")";
		}
		if (stringColum.equals(serviceType))
		{
			return service.getServiceType();
		}
		return service;
	}

	public void fillTableModel(List<ServiceList> serviceList)
	{
		// A null list adds nothing but still fires the data-changed event. A non-null list is
		// appended after any existing rows.
		if (serviceList != null)
		{
			for (ServiceList service : serviceList)
			{
				dataVector.add(service);
			}
		}
		fireTableDataChanged();
	}

	public void clear()
	{
		dataVector.clear();
		fireTableDataChanged();
	}

	public void insertRow(ServiceList servicesList)
	{
		dataVector.add(servicesList);
		fireTableDataChanged();
	}

	public void upDataRow(ServiceList servicesMapping, int row)
	{
		removeRow(row);
		dataVector.add(row, servicesMapping);
		fireTableDataChanged();
	}

	public void removeRow(int row)
	{
		super.removeRow(row);
	}

	public ServiceList getRowData(int row)
	{
		return (ServiceList)dataVector.get(row);
	}

	public List<ServiceList> getAllService()
	{
		List<ServiceList> services = new ArrayList<ServiceList>();
		// Returns a new list of the same row objects in table order. Changing the list does not
		// change the table.
		services.addAll(dataVector);
		return services;
	}
}
