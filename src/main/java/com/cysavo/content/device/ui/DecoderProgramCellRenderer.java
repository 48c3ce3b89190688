package com.cysavo.content.device.ui;

/**
 * 解码节目选择框的显示: 节目名 (加扰节目前加"$"), 无节目名时显示节目号 — the same format as ProgramCboRenderer.
 */
public class DecoderProgramCellRenderer extends ProgramCboRenderer {

	private static final long serialVersionUID = 1L;

	/**
	 * Adds no state or behaviour. Rendering comes wholly from ProgramCboRenderer.
	 */
	public DecoderProgramCellRenderer() {
		super();
	}
}
