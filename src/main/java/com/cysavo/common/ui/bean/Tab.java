package com.cysavo.common.ui.bean;

import javax.swing.JComponent;

/**
 * One tab of an NTabbedPanel: its title (text, or the object the tab shows, e.g. an agent), tip,
 * position, whether it is the home page and selected, the content it shows and the NTabPanel
 * drawn for it.
 */
public class Tab {

	/**
	 * Typed Object, not String, so code reading the title must allow for non-text values such as
	 * the object the tab shows.
	 */
	private Object title;
	private String tip;
	/**
	 * Only a stored number; nothing here keeps it equal to the tab's real position when tabs move.
	 */
	private int index;
	private boolean homePage;
	private boolean selected;
	private JComponent contentComponent;
	private JComponent tabComponent;

	public Object getTitle() {
		return title;
	}

	public void setTitle(Object title) {
		this.title = title;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isHomePage() {
		return homePage;
	}

	public void setHomePage(boolean homePage) {
		this.homePage = homePage;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public JComponent getContentComponent() {
		return contentComponent;
	}

	public void setContentComponent(JComponent contentComponent) {
		this.contentComponent = contentComponent;
	}

	public JComponent getTabComponent() {
		return tabComponent;
	}

	public void setTabComponent(JComponent tabComponent) {
		this.tabComponent = tabComponent;
	}
}
