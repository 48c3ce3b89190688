/*
 * A collapsible, resizable navigation column places a group panel in the center and a narrow strip
 * on the east holding a toggle button. Clicking the button shows or hides the group panel and
 * swaps the button icon. Mouse events on the strip drive a drag-resize, where isBorder marks that
 * the pointer is over the strip and isDragged marks a pressed button, and only both together let a
 * drag change the group panel width.
 */
package com.cysavo.main.ui;

import com.cysavo.common.base.resource.BaseImagesResource;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NGroupPanel;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.Icon;

public class NManagerPanel extends NPanel implements ActionListener,MouseListener,MouseMotionListener{
	private static final long serialVersionUID = 1L;
	private NButton jbtExpandedAndCollapsed;
	private NGroupPanel groupPanel;
	private NPanel groupHidePanel;
	public NGroupPanel getGroupPanel(){
		return groupPanel;
	}
	
	/**
	 * This flag starts true and always matches whether the group panel is shown. Resizing is
	 * allowed only while it is true.
	 */
	private boolean groupPanelVisible = true;
	
	private boolean isBorder = false;
	private boolean isDragged = false;
	public NManagerPanel(){
		buildUI();
		initListener();
	}
	
	private void initListener(){
		jbtExpandedAndCollapsed.addActionListener(this);
		groupHidePanel.addMouseListener(this);
		groupHidePanel.addMouseMotionListener(this);
	}
	
	private void buildUI(){
		setLayout(new BorderLayout());
		groupPanel = new NGroupPanel();
		add(groupPanel,BorderLayout.CENTER);
		groupHidePanel = new NPanel();
		groupHidePanel.setLayout(null);
		Icon ceIcon = BaseImagesResource.getInstance().getImageIcon("n_manager_collapsed.png");
		// The strip is exactly as wide as the collapse icon, which keeps the toggle button flush
		// inside it.
		groupHidePanel.setPreferredSize(new Dimension(ceIcon.getIconWidth(),20));
		jbtExpandedAndCollapsed = new NButton(ceIcon,0);
		jbtExpandedAndCollapsed.setOpaque(true);
		jbtExpandedAndCollapsed.setBackgrounpChange(true);
		jbtExpandedAndCollapsed.updateUI();
		groupHidePanel.add(jbtExpandedAndCollapsed);
		add(groupHidePanel,BorderLayout.EAST);
		
	}
	
	/**
	 * The group panel gets the requested width minus the toggle button width. The limits of 200
	 * and 750 set here are the bounds that mouseDragged checks against.
	 */
	public void changeSize(int width,int height){
		setSize(new Dimension(width,height));
		setMinimumSize(new Dimension(200,0));
		setMaximumSize(new Dimension(750,0));		
		if(groupPanel != null){
			groupPanel.changeSize(width-jbtExpandedAndCollapsed.getWidth(), height);
		}
	}

	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if(o == jbtExpandedAndCollapsed){
			Icon ceIcon = null;
			// The icon is chosen from the state before the toggle, so hiding the panel loads the
			// expanded image and showing it loads the collapsed image.
			if(groupPanelVisible){
				ceIcon = BaseImagesResource.getInstance().getImageIcon("n_manager_expanded.png");			
			}else{
				ceIcon = BaseImagesResource.getInstance().getImageIcon("n_manager_collapsed.png");			
			}
			groupPanelVisible = !groupPanelVisible;
			groupPanel.setVisible(groupPanelVisible);
			jbtExpandedAndCollapsed.setCompositeImages(ceIcon, 0);
		}
	}
	
	public void mouseClicked(MouseEvent e) {
		
	}

	public void mouseEntered(MouseEvent e) {
	
	}

	public void mouseExited(MouseEvent e) {
		// While a drag is in progress, leaving the strip keeps the resize cursor and border state
		// so the drag can go on.
		if(!isDragged){
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			isBorder = false;
		}
	}


	public void mousePressed(MouseEvent e) {
		isDragged=true;
	}

	public void mouseReleased(MouseEvent e) {
		isBorder = false;
		isDragged = false;
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	public void mouseDragged(MouseEvent e) {
		if(isBorder &&isDragged){
			setCursor(new Cursor(Cursor.W_RESIZE_CURSOR));
			Point po = e.getPoint();
			Dimension di = groupPanel.getPreferredSize();
			// The new width is the current preferred width plus the pointer x relative to the
			// strip. For example, 240 plus 10 gives 250, which is applied, while 240 minus 50
			// gives 190, which is not above the 200 minimum and is ignored.
			int temp_width = po.x + di.width;
			Dimension mindi = getMinimumSize();
			Dimension maxdi = getMaximumSize();
			if(mindi.width < temp_width && temp_width < maxdi.getWidth()){
				groupPanel.changeSize(temp_width,di.height);
				updateUI();
			}			
		}
	}

	protected void paintComponent(Graphics g){
		super.paintComponent(g);
		if(jbtExpandedAndCollapsed != null){
			// The button is re-centered vertically on every paint, so a 600-high panel and a
			// 40-high icon place it at y = 280.
			jbtExpandedAndCollapsed.setBounds(0, this.getHeight()/2-jbtExpandedAndCollapsed.getIconHeight()/2, jbtExpandedAndCollapsed.getIconWidth(), jbtExpandedAndCollapsed.getIconHeight());
		}
	}

	public void mouseMoved(MouseEvent e) {
		Point point = e.getPoint();
		// The pointer position is relative to the strip, and the resize cursor is offered only
		// while the group panel is visible.
		if(groupHidePanel.contains(point.x,point.y) && groupPanelVisible){
			setCursor(new Cursor(Cursor.W_RESIZE_CURSOR));
			isBorder = true;
		}else{
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			isBorder = false;
		}
	}
}
