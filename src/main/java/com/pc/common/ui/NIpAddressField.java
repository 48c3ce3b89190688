/*
 * Edits an IPv4 address as four NNumberField segments limited to 0-255, separated by dot labels
 * and placed at fixed pixel positions inside a panel of fixed size. The setters split a dotted
 * string across the segments and getIpAddress joins them back. Moving between segments by keyboard
 * takes two steps: LeftRightKeyListener fires a custom property change on a segment whose caret is
 * at an edge, and the LRTransListener on that segment moves the focus to its neighbour.
 */
package com.pc.common.ui;

import com.cysavo.common.base.log.LogManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

/**
 * 用于IpAddress的输入
 */
public class NIpAddressField extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * The minimum, maximum and preferred size is 220x25, while setSize and setBounds use the
	 * 218x25 held in the next two fields.
	 */
	private Dimension fixedDimension = new Dimension(220, 25);
	private int fixedWidth = 218;
	private int fixedHeight = 25;

	/**
	 * Each segment takes up to three digits, and its document refuses typed input that would
	 * exceed 255.
	 */
	private NNumberField digitalText1 = new NNumberField(3, 0, 255);
	private NNumberField digitalText2 = new NNumberField(3, 0, 255);
	private NNumberField digitalText3 = new NNumberField(3, 0, 255);
	private NNumberField digitalText4 = new NNumberField(3, 0, 255);

	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabel3 = new JLabel();

	public NIpAddressField() {
		this("0.0.0.0");
	}

	public NIpAddressField(String ip) {
		// A failure while building or filling the panel is logged rather than thrown, so the
		// constructor always returns.
		try {
			buildUI();
			setIpAddress(ip);
		} catch (Exception e) {
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	private void buildUI() throws Exception {

		Border emtBorder = BorderFactory.createEmptyBorder();

		// 主面板
		this.setLayout(null);
		this.setBorder(BorderFactory.createEtchedBorder());
		this.setSize(fixedWidth, fixedHeight);
		this.setMaximumSize(fixedDimension);
		this.setMinimumSize(fixedDimension);
		this.setPreferredSize(fixedDimension);

		// 第一个IP
		digitalText1.setBorder(emtBorder);
		digitalText1.setHorizontalAlignment(JLabel.CENTER);
		// With a null layout every child needs explicit bounds; the segments and dots are chained
		// left to right (2+46=48, 48+9=57, and so on), ending at 168+47=215 inside the 218-pixel
		// panel.
		digitalText1.setBounds(new Rectangle(2, 2, 46, 20));

		// 中间点分隔
		jLabel1.setBackground(Color.white);
		jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
		jLabel1.setForeground(Color.blue);
		jLabel1.setOpaque(true);
		jLabel1.setHorizontalAlignment(JLabel.CENTER);
		jLabel1.setText(".");
		jLabel1.setBounds(new Rectangle(48, 2, 9, 20));

		// 第二个IP
		digitalText2.setBounds(new Rectangle(57, 2, 46, 20));
		digitalText2.setBorder(emtBorder);
		digitalText2.setHorizontalAlignment(JLabel.CENTER);

		// 中间点分隔
		jLabel2.setBounds(new Rectangle(103, 2, 9, 20));
		jLabel2.setText(".");
		jLabel2.setForeground(Color.blue);
		jLabel2.setOpaque(true);
		jLabel2.setHorizontalAlignment(JLabel.CENTER);
		jLabel2.setHorizontalTextPosition(JLabel.CENTER);
		jLabel2.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
		jLabel2.setBackground(Color.white);

		// 第三个IP
		digitalText3.setBounds(new Rectangle(112, 2, 47, 20));
		digitalText3.setBorder(emtBorder);
		digitalText3.setHorizontalAlignment(JLabel.CENTER);

		// 中间点分隔
		jLabel3.setBounds(new Rectangle(159, 2, 9, 20));
		jLabel3.setText(".");
		jLabel3.setForeground(Color.blue);
		jLabel3.setOpaque(true);
		jLabel3.setHorizontalAlignment(JLabel.CENTER);
		jLabel3.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
		jLabel3.setBackground(Color.white);

		// 第四个IP
		digitalText4.setBounds(new Rectangle(168, 2, 47, 20));
		digitalText4.setBorder(emtBorder);
		digitalText4.setHorizontalAlignment(JLabel.CENTER);

		// 添加至Panel
		this.add(digitalText1, null);
		this.add(jLabel1, null);
		this.add(digitalText2, null);
		this.add(jLabel2, null);
		this.add(digitalText3, null);
		this.add(jLabel3, null);
		this.add(digitalText4, null);

		// 加左右移动光标的支持
		LeftRightKeyListener lrKeyl = new LeftRightKeyListener();
		digitalText1.addKeyListener(lrKeyl);
		digitalText2.addKeyListener(lrKeyl);
		digitalText3.addKeyListener(lrKeyl);
		digitalText4.addKeyListener(lrKeyl);

		// 监听从其它Field切换到当前Field
		digitalText1.addPropertyChangeListener(new LRTransListener(null,
				digitalText2));
		digitalText2.addPropertyChangeListener(new LRTransListener(
				digitalText1, digitalText3));
		digitalText3.addPropertyChangeListener(new LRTransListener(
				digitalText2, digitalText4));
		digitalText4.addPropertyChangeListener(new LRTransListener(
				digitalText3, null));

	}

	public void updateUI() {
		super.updateUI();
		super.doLayout();
	}

	/**
	 * Width and height are ignored, so a layout manager can move the panel but never resize it; x
	 * and y are honoured.
	 */
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, fixedWidth, fixedHeight);
	}

	public Rectangle getBounds() {
		return super.getBounds();
	}

	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				final NIpAddressField panel = new NIpAddressField();
				panel.repaint();

				JFrame f = new JFrame();
				f.add(panel);
				f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				f.setSize(new Dimension(650, 650));
				f.setVisible(true);
			}
		});
	}

	/**
	 * Get ipAddress
	 */
	public String getIpAddress() {
		// The segment texts are joined unchecked, so an empty segment yields something like
		// "192..1.1".
		return digitalText1.getText().toString() + "."
				+ digitalText2.getText().toString() + "."
				+ digitalText3.getText().toString() + "."
				+ digitalText4.getText().toString();
	}

	/**
	 * Null clears every segment. Otherwise the string must split into exactly four '.' tokens, or
	 * nothing changes. StringTokenizer skips empty tokens, so "1..2.3" gives three tokens and is
	 * ignored, while "1.2.3.4." gives four and is accepted.
	 */
	public void setIpAddress(String ipAddress) {
		if (ipAddress != null) {
			StringTokenizer strToken = new StringTokenizer(ipAddress, ".");
			String[] strIPAddress = new String[strToken.countTokens()];
			if (strToken.countTokens() != 4) {
				return;
			}
			int k = 0;
			while (strToken.hasMoreTokens()) {

				strIPAddress[k] = strToken.nextToken();

				k++;
			}
			try {
				// Each segment text passes through that segment's document, which decides whether
				// it is kept; an exception is logged, and segments set before it keep their new
				// text.
				digitalText1.setText(strIPAddress[0]);
				digitalText2.setText(strIPAddress[1]);
				digitalText3.setText(strIPAddress[2]);
				digitalText4.setText(strIPAddress[3]);
			} catch (Exception e) {
				LogManager.getInstance().getLog(getClass()).error(e);
			}

		} else {
			digitalText1.setText("");
			digitalText2.setText("");
			digitalText3.setText("");
			digitalText4.setText("");
		}

	}

	public void setIpAddressEnd(String strIpAddress) {
		if (strIpAddress != null && strIpAddress.equals("")) {
			digitalText1.setText("");
			digitalText2.setText("");
			digitalText3.setText("");
			digitalText4.setText("");
		} else if (strIpAddress != null && strIpAddress.indexOf(".") != -1
				&& strIpAddress.split("\\.").length == 4) {
			String[] strIp = strIpAddress.split("\\.");
			digitalText1.setText(strIp[0]);
			digitalText2.setText(strIp[1]);
			digitalText3.setText(strIp[2]);
			digitalText4.setText("255");
		}
	}

	public void setIpAddress3(String strIpAddress) {// 只设置前三段，第四段保持不变
		// As in setIpAddressEnd, the empty string clears all four segments, the fourth included.
		if (strIpAddress != null && strIpAddress.equals("")) {
			digitalText1.setText("");
			digitalText2.setText("");
			digitalText3.setText("");
			digitalText4.setText("");
		} else if (strIpAddress != null && strIpAddress.indexOf(".") != -1
				&& strIpAddress.split("\\.").length == 4) {
			String[] strIp = strIpAddress.split("\\.");
			digitalText1.setText(strIp[0]);
			digitalText2.setText(strIp[1]);
			digitalText3.setText(strIp[2]);
		}
	}

	public void setEditable(boolean flag) {
		// The panel background is read first so that, in read-only mode, the dot labels blend with
		// the panel; in editable mode they are white to match the segments.
		Color c = this.getBackground();
		if (digitalText1 == null || digitalText2 == null
				|| digitalText3 == null || digitalText4 == null) {
			return;
		}
		digitalText1.setEditable(flag);
		digitalText2.setEditable(flag);
		digitalText3.setEditable(flag);
		digitalText4.setEditable(flag);

		if (!flag) {
			jLabel1.setBackground(c);
			jLabel2.setBackground(c);
			jLabel3.setBackground(c);
		} else {
			c = Color.white;
			jLabel1.setBackground(c);
			jLabel2.setBackground(c);
			jLabel3.setBackground(c);
		}
	}

	public String getText() {
		return this.getIpAddress();
	}

	/**
	 * The getters return the live segment fields, so a caller's changes show directly in the
	 * panel.
	 */
	public NNumberField getIp1() {
		return digitalText1;
	}

	public NNumberField getIp2() {
		return digitalText2;
	}

	public NNumberField getIp3() {
		return digitalText3;
	}

	public NNumberField getIp4() {
		return digitalText4;
	}

	/**
	 * True only when all four octets are non-empty, the first and last are greater than 0 and the
	 * middle two are 0 or more. Non-numeric text makes parseInt throw.
	 */
	public boolean validateIp() {
		String ip1 = this.getIp1().getText();
		String ip2 = this.getIp2().getText();
		String ip3 = this.getIp3().getText();
		String ip4 = this.getIp4().getText();
		if (null != ip1 && null != ip2 && null != ip3 && null != ip4
				&& !ip1.equals("") && !ip2.equals("") && !ip3.equals("")
				&& !ip4.equals("")) {
			if (Integer.parseInt(ip1) > 0 && Integer.parseInt(ip2) >= 0
					&& Integer.parseInt(ip3) >= 0 && Integer.parseInt(ip4) > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Each instance moves focus from one segment to its neighbour. Property names are compared by
	 * identity, so they match only the constant strings that LeftRightKeyListener fires.
	 */
	class LRTransListener implements PropertyChangeListener {
		private Component leftComponent;
		private Component rightComponent;

		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getPropertyName() == LeftRightKeyListener.LEFT_TRAN) {
				if (leftComponent != null) {
					leftComponent.requestFocus();
				}
			} else if (evt.getPropertyName() == LeftRightKeyListener.RIGHT_TRAN) {
				if (rightComponent != null) {
					rightComponent.requestFocus();
				}
			}
		}

		public LRTransListener(Component left, Component right) {
			leftComponent = left;
			rightComponent = right;
		}

	}

	/**
	 * The listener is attached only to text fields, which makes the cast safe. Left at caret 0
	 * requests the previous segment; Right, or '.', at the end of the text requests the next.
	 */
	class LeftRightKeyListener extends KeyAdapter {
		public static final String LEFT_TRAN = "LEFT_TRAN"; // 向左转移
		public static final String RIGHT_TRAN = "RIGHT_TRAN"; // 向右转移

		public void keyPressed(KeyEvent e) {
			JTextComponent txt = (JTextComponent) e.getComponent();

			if (e.getKeyCode() == KeyEvent.VK_LEFT) {
				if (txt.getCaretPosition() == 0) {
					// The int form of firePropertyChange delivers an event only when the old and
					// new values differ, so 0 and 1 guarantee delivery.
					txt.firePropertyChange(LEFT_TRAN, 0, 1);
				}
			} else if (e.getKeyCode() == KeyEvent.VK_RIGHT
					|| e.getKeyChar() == '.') {
				if (txt.getCaretPosition() == txt.getText().length()) {
					txt.firePropertyChange(RIGHT_TRAN, 0, 1);
				}
			}

		}
	}

}
