/*
 * Panel that can follow skin colours from the UIManager. updateUI sets the background from
 * "NColorPanel.background" and sends the border back through setBorder, which hands it to
 * SkinTools with "NColorPanel.borderColor". paintComponent can overlay a translucent gradient from
 * the skin colour to white, or draw a background image at its own size. Changing a flag takes
 * effect only on the next updateUI or paint.
 */
package com.pc.common.ui;

import com.pc.common.ui.tools.SkinTools;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class NPanel extends JPanel{
	private static final long serialVersionUID = 1L;
	private boolean colorShallow=false;
	private ImageIcon backgrounpIcon;
	private boolean backgrounpChange=false;
	private boolean borderColorChange=true;
	/**
	 * This is the opacity of the gradient overlay, 0.5 by default; AlphaComposite.getInstance
	 * accepts only values from 0 to 1.
	 */
	private float shallow=0.5f;
	
	public NPanel(){
		// JPanel's constructor already ran updateUI before the field initialisers, with every flag
		// false; this second call applies the skin with the real values.
		this.updateUI();
	}

	public NPanel(ImageIcon backgrounpIcon){
		super(true);
		this.backgrounpIcon=backgrounpIcon;
		// The panel prefers exactly the image's pixel size, so it lays out to fit the picture.
		this.setPreferredSize(new Dimension(backgrounpIcon.getIconWidth(),backgrounpIcon.getIconHeight()));
		this.updateUI();
	}
	public NPanel(boolean colorShallow,boolean backgrounpChange,boolean borderColorChange){
		super(true);
		this.colorShallow=colorShallow;
		this.backgrounpChange=backgrounpChange;
		this.borderColorChange=borderColorChange;
		this.updateUI();
	}
	
	public NPanel(boolean colorShallow,boolean backgrounpChange,boolean borderColorChange,float shallow){
		super(true);
		this.colorShallow=colorShallow;
		this.backgrounpChange=backgrounpChange;
		this.borderColorChange=borderColorChange;
		this.shallow=shallow;
		this.updateUI();
	}
	
	public NPanel(boolean isDoubleBuffered){
		// There is no second updateUI call here, so the skin waits for the next UI update.
		super(isDoubleBuffered);
	}

	
    @Override   
    protected void paintComponent(Graphics g) {  
        super.paintComponent(g);  
        // The gradient runs across at mid-height, from the skin colour at the right edge to white
        // at the left. It is drawn SRC_ATOP on a copy of the Graphics, leaving the original's
        // composite and paint as they were, and is skipped when a background image is set.
        if(colorShallow && backgrounpIcon==null){
        	Color c=UIManager.getColor("NColorPanel.background");
	        Graphics2D g2 = (Graphics2D) g.create();  
	        int w = getWidth();  
	        int h = getHeight();  
	        //设置渐变的透明度 中间的参数指定透明度，最大值为1  
	        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP,shallow));  
	        //设置渐变颜色 参数说明：开始处、起始颜色值（背景色）、终点处、终点颜色值（Color.white）  
	        g2.setPaint(new GradientPaint(w, h/2, c, 0, h/2, Color.WHITE));  
	  
	        g2.fillRect(0, 0, w, h);  
	        g2.dispose();  
        }
        if(backgrounpIcon!=null){
        	g.drawImage(backgrounpIcon.getImage(), 0, 0,backgrounpIcon.getIconWidth(),backgrounpIcon.getIconHeight(),this);
        }
    }   
  
    public void updateUI(){
    	super.updateUI();
    	if(backgrounpChange){
    		this.setBackground(UIManager.getColor("NColorPanel.background"));
    	}
    	if(borderColorChange){
    		// Sending the current border back through setBorder is what applies the skin border
    		// colour.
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
    public boolean isColorShallow() {
		return colorShallow;
	}

	public void setColorShallow(boolean colorShallow) {
		this.colorShallow = colorShallow;
	}

	public boolean isBackgrounpChange() {
		return backgrounpChange;
	}

	public void setBackgrounpChange(boolean backgrounpChange) {
		// Unlike NLabel, this setter does not call updateUI, so the change shows only after the
		// next UI update.
		this.backgrounpChange = backgrounpChange;
	}

	public boolean isBorderColorChange() {
		return borderColorChange;
	}

	public void setBorderColorChange(boolean borderColorChange) {
		this.borderColorChange = borderColorChange;
	}

	public ImageIcon getBackgrounpIcon() {
		return backgrounpIcon;
	}

	public void setBackgrounpIcon(ImageIcon backgrounpIcon) {
		this.backgrounpIcon = backgrounpIcon;
	}

	public static void main(String[] args) {
		UIManager.put("NColorPanel.background", Color.BLUE);
		UIManager.put("NColorPanel.borderColor", Color.BLUE);
		JFrame frame=new JFrame();
		NPanel nPanel=new NPanel();
		JButton jbt=new JButton();
		jbt.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				UIManager.put("NColorPanel.background", Color.RED);
				SwingUtilities.updateComponentTreeUI(frame);
			}
		});
		nPanel.setBorder(BorderFactory.createTitledBorder("aa"));
		nPanel.add(jbt);
		frame.add(nPanel);
		frame.setSize(new Dimension(500, 500));
		frame.setVisible(true);
	}
}
