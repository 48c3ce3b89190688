/*
 * A ModulationOutputInfoBean with no added state or behaviour, typed for the 4100PM modulation
 * settings.
 */
package com.cysavo.app.content.agent4100PM.contentmodel;

import com.cysavo.content.beans.ModulationOutputInfoBean;

/**
 * 4100PM Modulation model层
 */
public class PM4100ModulationInfoBean extends ModulationOutputInfoBean 
{

	private static final long serialVersionUID = 1L;

	public PM4100ModulationInfoBean()
	{
		super();
	}
}
