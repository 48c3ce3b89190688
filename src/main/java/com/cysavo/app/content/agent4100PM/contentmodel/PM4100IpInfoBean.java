/*
 * An IpInfoBean with no added state or behaviour, typed for the 4100PM IP settings.
 */
package com.cysavo.app.content.agent4100PM.contentmodel;

import com.cysavo.content.beans.IpInfoBean;

/**
 * 4100PM IPInfo Model层
 */
public class PM4100IpInfoBean extends IpInfoBean 
{
	private static final long serialVersionUID = 1L;

	public PM4100IpInfoBean()
	{
		super();
	}
}
