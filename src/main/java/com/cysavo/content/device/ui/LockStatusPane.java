/*
 * Shows a check box that acts as a lock indicator, where checked means locked with the lock icon
 * and unchecked means unlocked with the unlock icon.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.tools.ImageTools;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NPanel;

import java.awt.Dimension;

public class LockStatusPane extends NPanel
{

	private static final long serialVersionUID = -5600958932638941043L;
	private NCheckBox jcbStatus;

	public LockStatusPane(String name)
	{
		// call another constructor
		this(name, 78, 40);
	}

	public LockStatusPane(String name, int width, int height)
	{
		buildUI(name, width, height);
	}

	private void buildUI(String name, int width, int height)
	{
		jcbStatus = new NCheckBox(name);
		jcbStatus.setPreferredSize(new Dimension(width, height));
		jcbStatus.setBorderPainted(false);
		jcbStatus.setFocusPainted(false);
		// The initial unchecked state with the unlock icon matches setStatus(false).
		jcbStatus.setIcon(ImageTools.UNLOCK_ICON);
		jcbStatus.setSelected(false);

		setStatusName(name);
		add(jcbStatus);
	}

	public void setStatusName(String name)
	{
		jcbStatus.setText(name);
	}

	/**
	 * Always sets the selection and the icon together, so the check mark and the picture cannot
	 * disagree.
	 */
	public void setStatus(boolean lock)
	{
		if (lock)
		{
			jcbStatus.setSelected(true);
			jcbStatus.setIcon(ImageTools.LOCK_ICON);
			return;
		}
		jcbStatus.setSelected(false);
		jcbStatus.setIcon(ImageTools.UNLOCK_ICON);
	}

	public NCheckBox getJcbStatus()
	{
		return jcbStatus;
	}
}
