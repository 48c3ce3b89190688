package com.cysavo.content.ci.model;

/**
 * User object of a CI menu tree node: its text and the type of the screen it came from
 * (48 '0' menu entry, 49 '1' list line, 50 '2' enquiry; -1 for the root and title nodes).
 */
public class CiTreeNode {

	private String text;

	private int enqFlag;

	public CiTreeNode(String text, int enqFlag) {
		this.text = text;
		this.enqFlag = enqFlag;
	}

	public String getText() {
		return text;
	}

	public int getEnqFlag() {
		return enqFlag;
	}

	@Override
	public String toString() {
		return text;
	}
}
