/*
 * A StatusInfoBean with no added state or behaviour, typed for 4100PM status data.
 */
package com.cysavo.app.content.agent4100PM.contentmodel;

import com.cysavo.content.beans.StatusInfoBean;

/**
 * 4100PM Status Info Bean
 */
public class PM4100StatusInfoBean extends StatusInfoBean
{
	private static final long serialVersionUID = 1L;

	public PM4100StatusInfoBean()
	{
		super();
	}
	
}
