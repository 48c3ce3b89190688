/*
 * A CiInfoBean with nothing added; PM4100CiInfoPane accepts change events only from this type.
 */
package com.cysavo.app.content.agent4100PM.contentmodel;

import com.cysavo.content.beans.CiInfoBean;

/**
 * 4100PM CI model 层
 */
public class PM4100CiInfoBean extends CiInfoBean 
{
	private static final long serialVersionUID = 1L;

	public PM4100CiInfoBean()
	{
		super();
	}
}
