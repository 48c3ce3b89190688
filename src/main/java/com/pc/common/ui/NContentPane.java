package com.pc.common.ui;

/**
 * Content pane for a library window: an NPanel that callers lay out and hand to setContentPane.
 */
public class NContentPane extends NPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Same as new NPanel(); any styling comes from NPanel's no-argument constructor.
	 */
	public NContentPane() {
		super();
	}
}
