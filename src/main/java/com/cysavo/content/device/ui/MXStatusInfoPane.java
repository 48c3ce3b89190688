/*
 * Replaces the inherited buildUI so that it only sets an "Input Status" titled border.
 */
package com.cysavo.content.device.ui;

import com.pc.common.ui.NButton;

import javax.swing.BorderFactory;

public class MXStatusInfoPane extends StatusInfoPane
{
	private static final long serialVersionUID = 1L;

	protected NButton jbQuery;

	@Override
	protected void buildUI()
	{
		setBorder(BorderFactory.createTitledBorder("Input Status"));
	}
}
