package com.cysavo.si.ui.model;

import com.cysavo.tsDispose.table.descriptor.ServiceMapping;

/**
 * Carries the service ids on offer into ServiceMappingViewPane and the chosen mapping back out;
 * a null mapping after the dialog closes means it was cancelled.
 */
public class DataTransferBean
{
	/**
	 * The array is stored and returned without copying, so changes made by the caller show up here
	 * too.
	 */
	private int[] programIds;
	private ServiceMapping serviceMapping;

	public int[] getProgramIds()
	{
		return programIds;
	}

	public void setProgramIds(int[] programIds)
	{
		this.programIds = programIds;
	}

	public ServiceMapping getServiceMapping()
	{
		return serviceMapping;
	}

	public void setServiceMapping(ServiceMapping serviceMapping)
	{
		this.serviceMapping = serviceMapping;
	}
}
