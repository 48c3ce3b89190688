/*
 * A raw JComboBox subclass whose two constructors forward an empty or array-backed item list
 * unchanged.
 */
package com.pc.common.ui;

import javax.swing.JComboBox;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class NComboBox extends JComboBox {

	private static final long serialVersionUID = 1L;

	public NComboBox() {
		super();
	}

	public NComboBox(Object[] items) {
		super(items);
	}
}
