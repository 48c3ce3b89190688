/*
 * A menu class that adds nothing to JMenu beyond forwarding its two constructors.
 */
package com.pc.common.ui;

import javax.swing.JMenu;

public class NMenu extends JMenu{

	private static final long serialVersionUID = 1L;
	
	public NMenu(){
		super();
	}
	
	public NMenu(String text){
		super(text);
	}

}
