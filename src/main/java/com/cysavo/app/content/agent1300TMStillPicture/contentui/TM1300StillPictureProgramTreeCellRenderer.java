/*
 * Renders this device's program tree with the inherited ProgramTreeCellRenderer behaviour
 * unchanged, bound to the given MuxInfoPane.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentui;

import com.cysavo.content.device.ui.MuxInfoPane;
import com.cysavo.content.device.ui.ProgramTreeCellRenderer;

public class TM1300StillPictureProgramTreeCellRenderer extends ProgramTreeCellRenderer {
	private static final long serialVersionUID = 1L;

	public TM1300StillPictureProgramTreeCellRenderer(MuxInfoPane muxInfoPane) {
		super(muxInfoPane);
	}
}
