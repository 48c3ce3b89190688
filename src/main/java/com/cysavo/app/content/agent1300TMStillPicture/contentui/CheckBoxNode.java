package com.cysavo.app.content.agent1300TMStillPicture.contentui;

/**
 * User object of a check box tree node: a label and whether it is checked. The tree shows the
 * label.
 */
public class CheckBoxNode {

	private String text;

	private boolean selected;

	public CheckBoxNode(String text, boolean selected) {
		this.text = text;
		this.selected = selected;
	}

	@Override
	public String toString() {
		// The tree draws this value, so a null label gives a null here.
		return text;
	}
}
