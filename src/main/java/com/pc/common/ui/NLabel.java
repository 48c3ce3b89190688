/*
 * A label that takes its background and border colour from look-and-feel keys, applied again each
 * time updateUI runs.
 */
package com.pc.common.ui;

import com.pc.common.ui.tools.SkinTools;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class NLabel extends JLabel{
	private static final long serialVersionUID = 1L;
	/**
	 * During JLabel's constructor both flags still hold false, because field initialisers run only
	 * after it returns; that constructor's updateUI call therefore applies neither the background
	 * nor the skinned border.
	 */
	private boolean backgrounpChange=false;
	private boolean borderColorChange=true;
	public NLabel(boolean flag){
		// The flag is set after construction, so it takes effect at the next updateUI call.
		this.backgrounpChange=flag;
	}
	
	
	public NLabel() {
		super();
	}

	public NLabel(String name) {
		super(name);
	}

	public NLabel(Icon image) {
		super(image);
	}

	public NLabel(Icon image, int horizontalAlignment) {
		super(image,horizontalAlignment);
	}

	public NLabel(String text, Icon icon, int horizontalAlignment) {
		super(text,icon,horizontalAlignment);
	}

	public NLabel(String text, int horizontalAlignment) {
		super(text,horizontalAlignment);
	}
	

	public boolean isBackgrounpChange() {
		return backgrounpChange;
	}
	public void setBackgrounpChange(boolean backgrounpChange) {
		this.backgrounpChange = backgrounpChange;
		// Calls updateUI so the change shows at once; setBorderColorChange does not, and takes
		// effect only at the next setBorder or updateUI.
		this.updateUI();
	}
	public boolean isBorderColorChange() {
		return borderColorChange;
	}


	public void setBorderColorChange(boolean borderColorChange) {
		this.borderColorChange = borderColorChange;
	}


	public void updateUI(){
		super.updateUI();
		if(backgrounpChange){
	        this.setBackground(UIManager.getColor("NLable.background"));
		}
		if(borderColorChange){
			// Passes the current border back through setBorder so that it is rebuilt with the
			// current skin colour.
			this.setBorder(this.getBorder());
		}
	}
	public void setBorder(Border border){
		if(borderColorChange){
			Color borderColor=UIManager.getColor("NLable.borderColor");
			super.setBorder(SkinTools.getInstance().generationSkinBorder(border, borderColor));
		}else{
			super.setBorder(border);
		}
	}
}
