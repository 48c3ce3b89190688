/*
 * Holds one shared font setting for the Swing UI and pushes a font down a window's component tree.
 * changeFont starts from a JFrame or JDialog and recurses into each child, setting the font on the
 * child before descending into it and updating titled borders along the way. Objects of any other
 * type are ignored. useFont is only stored and returned here, and nothing in this class applies
 * it.
 */
package com.cysavo.common.tools;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class FontChangeTools {
	
	/**
	 * Eager single instance returned by getInstance; the implicit constructor is public, so other
	 * instances can still be made.
	 */
	private static final FontChangeTools fontChangeTools = new FontChangeTools();
	
	private Font defaultFont = new Font("\ufffd\ufffd\ufffd\ufffd",Font.PLAIN, 13);
	
	/**
	 * Starts as the very same object as defaultFont until setUseFont replaces it.
	 */
	private Font useFont = defaultFont;
	
	/**
	 * 实例获取 
	 * @return
	 */
	public static FontChangeTools getInstance() {
		return fontChangeTools ;
	}
	
	public Font getDefaultFont() {
		return this.defaultFont ;
	}
	
	/**
	 * 改变字体
	 * @param o
	 * @param font
	 */
	public void changeFont(Object o, Font font){
		
		if (o instanceof JFrame) {
			JFrame frame = (JFrame) o;
			frame.setFont(font);
			Component[] components = frame.getComponents();
			for (Component component : components) {
				component.setFont(font);
				changeFont(component, font);
			}
			components = frame.getContentPane().getComponents();
			for (Component component : components) {
				component.setFont(font);
				changeFont(component, font);
			}
			if (frame.getJMenuBar() != null) {
				components = frame.getJMenuBar().getComponents();
				for (Component component : components) {
					component.setFont(font);
					changeFont(component, font);
				}
			}
			return;
		}
		if (o instanceof JDialog) {
			JDialog jd = (JDialog) o;
			jd.setFont(font);
			Component[] components = jd.getComponents();
			for (Component component : components) {
				component.setFont(font);
				changeFont(component, font);
			}
			components = jd.getContentPane().getComponents();
			for (Component component : components) {
				component.setFont(font);
				changeFont(component, font);
			}
			if (jd.getJMenuBar() != null) {
				components = jd.getJMenuBar().getComponents();
				for (Component component : components) {
					component.setFont(font);
					changeFont(component, font);
				}
			}
			return;
		}
		// A JComponent's own font is set by the caller's loop, not here, so calling changeFont
		// directly on a panel changes only its children and its titled border.
		if (o instanceof JComponent) {
			JComponent jc = (JComponent) o;
			Component[] components = jc.getComponents();
			for (Component component : components) {
				component.setFont(font);
				changeFont(component, font);
			}
			Border border = jc.getBorder();
			if (border instanceof TitledBorder) {
				TitledBorder tb = (TitledBorder) border;
				tb.setTitleFont(font);
			}
			return;
		}
	}
	
	public Font getUseFont() {
		return useFont;
	}

	public void setUseFont(Font useFont) {
		this.useFont = useFont;
	}
	
}
