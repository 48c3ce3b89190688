package com.cysavo.common.ui;

import javax.swing.JMenu;

/**
 * JMenu subclass with no behaviour of its own.
 */
public class NMenuBak extends JMenu{

	private static final long serialVersionUID = 1L;
	
	public NMenuBak(){
		super();
	}
	
	public NMenuBak(String text){
		super(text);
	}

}
