/*
 * A FilterInfoBean with nothing added; PM4100FilterInfoPane ignores change events from any other
 * source type.
 */
package com.cysavo.app.content.agent4100PM.contentmodel;

import com.cysavo.content.beans.FilterInfoBean;

/**
 * 4100PM Filter model层
 */
public class PM4100FilterInfoBean extends FilterInfoBean 
{
	private static final long serialVersionUID = 1L;

	public PM4100FilterInfoBean()
	{
		super();
	}
}
