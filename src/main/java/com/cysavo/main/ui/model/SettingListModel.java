/*
 * List model whose add and remove overrides just call the DefaultListModel versions.
 */
package com.cysavo.main.ui.model;

import javax.swing.DefaultListModel;

public class SettingListModel extends DefaultListModel {
	private static final long serialVersionUID = 1L;
	
	@Override
	public void addElement(Object obj) {
		super.addElement(obj);
	}
	
	@Override
	public boolean removeElement(Object obj) {
		return super.removeElement(obj);
	}

}
