/*
 * Extends the Swing check box so that every constructor but one passes its arguments straight to
 * JCheckBox, while the (Icon, int) constructor keeps the icon and width in its own fields instead.
 * Painting is left to the default UI, and main shows the box in a frame with a separate image for
 * the normal, rollover, pressed, selected and rollover-selected states.
 */
package com.cysavo.common.ui;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class NCheckBoxBak extends JCheckBox {
	private static final long serialVersionUID = 1L;

	private Icon assembleIcon = null;

	private int m_image_width = 0;

	public NCheckBoxBak() {
		super();
	}

	public NCheckBoxBak(Icon icon) {
		super(icon);
	}

	/**
	 * Calls the no-argument super constructor, so the given icon is not installed on the button;
	 * it lives only in assembleIcon, and the box draws the look-and-feel check mark.
	 */
	public NCheckBoxBak(Icon icon, int m_image_width) {
		super();
		assembleIcon = icon;
		this.m_image_width = m_image_width;
	}

	public NCheckBoxBak(Icon icon, boolean selected) {
		super(icon, selected);
	}

	public NCheckBoxBak(String text) {
		super(text);
	}

	public NCheckBoxBak(String text, boolean selected) {
		super(text, selected);
	}

	public NCheckBoxBak(String text, Icon icon) {
		super(text, icon);
	}

	public NCheckBoxBak(String text, Icon icon, boolean selected) {
		super(text, icon, selected);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		// 只查询模型状态，图标仍由默认绘制完成
		getModel().isRollover();
		getModel().isPressed();
		getModel().isEnabled();
		getModel().isSelected();
	}

	public static void main(String[] args) {
		JFrame frame = new JFrame();
		JPanel pane = new JPanel();
		NCheckBoxBak ncheckBox = new NCheckBoxBak("Status");
		ncheckBox.setFocusPainted(false);
		ncheckBox.setIcon(new ImageIcon("C:\\Documents and Settings\\Administrator\\\ufffd\ufffd\ufffd\ufffd\\uncheck_down.png"));

		ncheckBox.setRolloverIcon(new ImageIcon("C:\\Documents and Settings\\Administrator\\\ufffd\ufffd\ufffd\ufffd\\uncheck_hover.png"));

		ncheckBox.setPressedIcon(new ImageIcon("C:\\Documents and Settings\\Administrator\\\ufffd\ufffd\ufffd\ufffd\\check_down.png"));
		// Pressed and selected share one image, so the box looks checked from the moment it is
		// pressed.
		ncheckBox.setSelectedIcon(new ImageIcon("C:\\Documents and Settings\\Administrator\\\ufffd\ufffd\ufffd\ufffd\\check_down.png"));
		ncheckBox.setRolloverSelectedIcon(new ImageIcon("C:\\Documents and Settings\\Administrator\\\ufffd\ufffd\ufffd\ufffd\\check_hover.png"));
		pane.add(ncheckBox);
		frame.add(pane);
		frame.setSize(new Dimension(500, 500));
		frame.setVisible(true);
	}

}
