/*
 * A list whose selection background and border colour come from look-and-feel keys, applied again
 * on every updateUI call.
 */
package com.pc.common.ui;

import com.pc.common.ui.tools.SkinTools;

import java.awt.Color;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class NList extends JList{

	private static final long serialVersionUID = 1L;
	
	private boolean borderColorChange=true;
	
	public NList(){
		// JList's constructor runs updateUI while borderColorChange is still false, before field
		// initialisers run; calling it again here lets the skinned border apply.
		this.updateUI();
	}

	public NList(ListModel dataModel){
		super(dataModel);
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
		this.setSelectionBackground(UIManager.getColor("List.selectionBackground"));
		if(this.borderColorChange){
			this.setBorder(this.getBorder());
		}
	}
	public void setBorder(Border border){
		if(borderColorChange){
			Color borderColor=UIManager.getColor("NColorPanel.borderColor");
			super.setBorder(SkinTools.getInstance().generationSkinBorder(border, borderColor));
		}else{
			super.setBorder(border);
		}
	}
}
