/*
 * Applies one Font across a Swing window or component tree, and keeps a shared default font and a
 * settable current font. changeFont sets the font on a frame or dialog, then walks its direct
 * children, its content pane's children and its menu bar items, setting each child's font and
 * recursing into it. For a JComponent it walks the children and also updates a TitledBorder's
 * title font. The current-font field is only stored and returned; changeFont takes its font as an
 * argument.
 */
package com.cysavo.common.tools;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * <p>
 * 资源的字体转换类
 * </p>
 */
public class FontChangeTools {
	
	/**
	 * Shared instance returned by getInstance; the constructor is public, so separate instances
	 * with their own fonts can still be made.
	 */
	private static final FontChangeTools fontChangeTools = new FontChangeTools();
	
	private Font defaultFont;
	
	private Font useFont;
	
	public FontChangeTools() {
		// The default is plain at size 13; useFont starts as this same instance.
		defaultFont = new Font("宋体",Font.PLAIN,13);
		useFont = defaultFont;
	}
	
	public static FontChangeTools getInstance(){
		return fontChangeTools;
	}
	
	public Font getDefaultFont() {
		return defaultFont;
	}

	/**
	 * 将数据的字体转换成指定字体
	 * @param res	目标
	 * @param font	新字体
	 */
	public void changeFont(Object res,Font font){
		Component[] components;
		if(res instanceof JFrame){
			JFrame frame = (JFrame) res;
			frame.setFont(font);
			// For a JFrame this yields the root pane, whose recursion already reaches the content
			// pane and menu bar, so the next two loops visit those children again.
			components = frame.getComponents();
			for (Component component : components) {
				component.setFont(font);
				// Recursion only acts on JFrame, JDialog or JComponent children; any other
				// component gets only the setFont above.
				changeFont(component,font);
			}
			components = frame.getContentPane().getComponents();
			for (Component component : components) {
				component.setFont(font);
				changeFont(component,font);
			}
			// Null when no menu bar was set, so the loop is skipped.
			JMenuBar menuBar = frame.getJMenuBar();
			if(menuBar != null){
				components = menuBar.getComponents();
				for (Component component : components) {
					component.setFont(font);
					changeFont(component,font);
				}
			}
		} else if(res instanceof JDialog){
			JDialog frame = (JDialog) res;
			frame.setFont(font);
			components = frame.getComponents();
			for (Component component : components) {
				component.setFont(font);
				changeFont(component,font);
			}
			components = frame.getContentPane().getComponents();
			for (Component component : components) {
				component.setFont(font);
				changeFont(component,font);
			}
			JMenuBar menuBar = frame.getJMenuBar();
			if(menuBar != null){
				components = menuBar.getComponents();
				for (Component component : components) {
					component.setFont(font);
					changeFont(component,font);
				}
			}
		}else if(res instanceof JComponent){
			// The component itself is not given the font here; only the caller's loop does that,
			// so a JComponent passed in directly keeps its own font.
			JComponent comp = (JComponent) res;
			components = comp.getComponents();
			for (Component component : components) {
				component.setFont(font);
				changeFont(component,font);
			}			
			// A TitledBorder draws its title with its own font, so it must be set separately;
			// other border types are left unchanged.
			Border border = comp.getBorder();
			if(border instanceof TitledBorder){
				TitledBorder tb = (TitledBorder)border;
				tb.setTitleFont(font);
			}
		}
	}

	public Font getUseFont() {
		return useFont;
	}

	public void setUseFont(Font useFont) {
		this.useFont = useFont;
	}

}
