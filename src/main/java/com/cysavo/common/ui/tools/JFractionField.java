/*
 * Edits a decimal number as two NNumberField boxes, an integral part and a fractional part, shown
 * in a fixed-size panel with a dot label between them. Each constructor builds both boxes with its
 * own limits and listeners, lays them out with createUI or createUI1, and then calls setFraction
 * to split the initial "a.b" string into the boxes. That order is required because setFraction
 * writes into boxes that must already exist. A shared key listener fires LEFT_TRAN or RIGHT_TRAN
 * property changes when the caret reaches a box edge, and LRTransListener turns those events into
 * focus moves between the boxes.
 */
package com.cysavo.common.ui.tools;

import com.pc.common.ui.NNumberField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

/**
 * 实数(float)的输入，由整数部分和小数部分两个输入框组成
 * 
 */
public class JFractionField extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Used for the preferred, minimum and maximum sizes, while setSize and setBounds use
	 * fixedWidth and fixedHeight, so layout managers see a height of 25 but direct bounds get 22.
	 */
	private final Dimension fixedDimension = new Dimension(120, 25);
	private final int fixedWidth = 120;
	private final int fixedHeight = 22;

	private NNumberField jnfFirst = null; // 第一个实数
	private NNumberField jnfSecond = null; // 第二个实数

	private JLabel jLabel1 = new JLabel();

	public JFractionField() {
		// Gives a 3-digit integral box and a 1-digit fraction box; "0.0" splits into "0" and "0".
		this("0.0", 3, 1);
	}

	/**
	 * 
	 * @param fraction 小数
	 */
	public JFractionField(String fraction) {
		// Both boxes take 3 digits in 0..255, going by the size, min and max order documented on
		// the eight-argument constructor.
		jnfFirst = new NNumberField(3, 0, 255);
		jnfSecond = new NNumberField(3, 0, 255);
		createUI();
		setFraction(fraction);
	}

	/**
	 * 
	 * @param fraction 小数
	 * @param integral_length 整数可输入位数
	 * @param fraction_length 小数可输入位数
	 */
	public JFractionField(String fraction, int integral_length,
			int fraction_length) {
		jnfFirst = new NNumberField(integral_length);
		jnfSecond = new NNumberField(fraction_length);
		createUI();
		setFraction(fraction);
	}

	/**
	 * 
	 * @param value 示例 120.0
	 * @param firstSize 第一个小数框的大小，即可输入几个位数
	 * @param firstMin 最小值
	 * @param firstMax 最大值
	 * @param secondSize 第二个小数框的大小，即可输入几个位数
	 * @param secondMin 最小值
	 * @param secondMax 最大值
	 * @param emptySecond 第一个框为最大值时第二个框显示的内容
	 */
	public JFractionField(String value, int firstSize, int firstMin,
			int firstMax, final int secondSize, int secondMin, int secondMax,
			final String emptySecond) {
		jnfFirst = new NNumberField(firstSize, firstMin, firstMax);
		jnfFirst.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
			}

			// When the integral text equals firstMax written in decimal, for example "120" with
			// firstMax 120, the fraction box is overwritten with emptySecond.
			public void focusLost(FocusEvent e) {
				String value = jnfFirst.getText().toString();
				if (value.equals(firstMax + "")) {
					jnfSecond.setText(emptySecond);
				}
			}

		});
		jnfSecond = new NNumberField(secondSize, secondMin, secondMax);
		jnfSecond.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
			}

			// With secondSize 3 and text "5", size is 2 and the box becomes "500"; when the text
			// already has secondSize or more characters, the loop does not run and the text is
			// kept.
			public void focusLost(FocusEvent e) {
				// 右侧补0至secondSize位
				String value = jnfSecond.getText().toString();
				int length = value.length();
				int size = secondSize - length;
				String padding = "";
				for (int i = 0; i < size; i++) {
					padding += "0";
				}
				jnfSecond.setText(value + padding);
			}

		});
		jnfSecond.addKeyListener(new KeyListener() {

			public void keyTyped(KeyEvent e) {
			}

			// When the integral box holds firstMax, both backspace and any other key reset the
			// fraction to emptySecond on release, so the fraction cannot be edited while the
			// integral part is at its maximum.
			public void keyReleased(KeyEvent e) {
				if (e.getKeyChar() == '\b'
						&& jnfFirst.getText().toString().equals(firstMax + "")) {

					jnfSecond.setText(emptySecond);
					return;
				}
				String v = jnfSecond.getText().toString();
				if (v.equals("") || v == null) {
					v = emptySecond;
				}
				if (jnfFirst.getText().toString().equals(firstMax + "")) {

					jnfSecond.setText(emptySecond);

				}
			}

			public void keyPressed(KeyEvent e) {
			}

		});

		createUI();
		setFraction(value);
	}

	/**
	 * 创建一个实数对象，有两个实数框，一个上是000-120，一个是0-9
	 * 
	 * @param fraction
	 *            实数初值
	 * @param alignment
	 *            单位显示的对齐方式
	 */
	public JFractionField(String fraction, int alignment) {
		// Integral part is limited to 0..120 and the fraction to one digit, giving values up to
		// 120.0.
		jnfFirst = new NNumberField(3, 0, 120);
		jnfFirst.addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent e) {
			}

			// At the cap of 120, the fraction is forced to "0", so the value cannot go above
			// 120.0.
			public void focusLost(FocusEvent e) {
				if (jnfFirst.getText().equals("120")) {
					jnfSecond.setText("0");
				}

			}

		});
		jnfSecond = new NNumberField(1, 0, 9);
		jnfSecond.setToolTipText("0 and 5");
		jnfSecond.addKeyListener(new KeyListener() {

			public void keyTyped(KeyEvent e) {
			}

			// Backspace clears the box. Otherwise the digit is kept only if it is 0 or 5: typing 5
			// leaves "5" and typing 7 gives "0", so fractions step by .5. Empty text becomes "0".
			public void keyReleased(KeyEvent e) {

				if (e.getKeyChar() == '\b') {

					jnfSecond.setText("");
					return;
				}

				String v = jnfSecond.getText().toString();

				if (v.equals("") || v == null) {
					v = "0";
				}
				if (jnfFirst.getText().toString().equals("120")) {
					jnfSecond.setText("0");

				} else {
					int v1 = Integer.parseInt(v);

					if (v1 != 0 && v1 != 5) {
						jnfSecond.setText("0");

					} else {
						jnfSecond.setText(v1 + "");

					}

				}
				return;
			}

			public void keyPressed(KeyEvent e) {
			}

		});

		createUI1(alignment);
		setFraction(fraction);
	}

	/**
	 * Uses absolute positions in a 120-wide panel: integral box at 2..27, dot at 27..35, one-digit
	 * fraction at 35..49, and a non-focusable unit field at 49..118.
	 */
	private void createUI1(int alignment) {
		Border border = BorderFactory.createEmptyBorder();
		// 主体部分
		this.setLayout(null);
		this.setBorder(BorderFactory.createEtchedBorder());
		this.setSize(fixedWidth, fixedHeight);
		this.setMaximumSize(fixedDimension);
		this.setMinimumSize(fixedDimension);
		this.setPreferredSize(fixedDimension);

		// 第一个文本框
		jnfFirst.setBorder(border);
		jnfFirst.setTextStyleEnable(false);
		jnfFirst.setHorizontalAlignment(JLabel.CENTER);
		jnfFirst.setBounds(new Rectangle(2, 2, 25, 18));

		// 分隔 小数点
		jLabel1.setBackground(Color.white);
		jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
		jLabel1.setForeground(Color.blue);
		jLabel1.setOpaque(true);
		jLabel1.setHorizontalAlignment(JLabel.CENTER);
		jLabel1.setText(".");
		jLabel1.setBounds(new Rectangle(27, 2, 8, 18));

		// 第二个文本框
		jnfSecond.setBorder(border);
		jnfSecond.setTextStyleEnable(false);
		jnfSecond.setHorizontalAlignment(JLabel.CENTER);
		jnfSecond.setBounds(new Rectangle(35, 2, 14, 18));

		// 末端 单位显示
		NNumberField digitalText3 = new NNumberField(3);
		digitalText3.setBorder(border);
		digitalText3.setHorizontalAlignment(alignment);
		digitalText3.setBounds(new Rectangle(49, 2, 69, 18));
		digitalText3.setFocusable(false);
		digitalText3.setTextStyleEnable(false);

		// 添加至Panel
		this.add(jnfFirst, null);
		this.add(jLabel1, null);
		this.add(jnfSecond, null);
		this.add(digitalText3, null);

		// 加左右移动光标的支持
		LeftRightKeyListener lrKeyl = new LeftRightKeyListener();
		jnfFirst.addKeyListener(lrKeyl);
		jnfSecond.addKeyListener(lrKeyl);

		// 监听从其它Field切换到当前Field
		jnfFirst.addPropertyChangeListener(new LRTransListener(null, jnfSecond));
		jnfSecond.addPropertyChangeListener(new LRTransListener(jnfFirst,
				jnfSecond));
	}

	/**
	 * Uses the same frame as createUI1 but with two 54-pixel boxes on either side of the dot and
	 * no unit field.
	 */
	private void createUI() {
		Border border = BorderFactory.createEmptyBorder();
		// 主体部分
		this.setLayout(null);
		this.setBorder(BorderFactory.createEtchedBorder());
		this.setSize(fixedWidth, fixedHeight);
		this.setMaximumSize(fixedDimension);
		this.setMinimumSize(fixedDimension);
		this.setPreferredSize(fixedDimension);

		// 第一个实数
		jnfFirst.setBorder(border);
		jnfFirst.setTextStyleEnable(false);
		jnfFirst.setHorizontalAlignment(JLabel.CENTER);
		jnfFirst.setBounds(new Rectangle(2, 2, 54, 18));

		// 分隔
		jLabel1.setBackground(Color.white);
		jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
		jLabel1.setForeground(Color.blue);
		jLabel1.setOpaque(true);
		jLabel1.setHorizontalAlignment(JLabel.CENTER);
		jLabel1.setText(".");
		jLabel1.setBounds(new Rectangle(56, 2, 8, 18));

		// 第二个实数
		jnfSecond.setBorder(border);
		jnfSecond.setTextStyleEnable(false);
		jnfSecond.setHorizontalAlignment(JLabel.CENTER);
		jnfSecond.setBounds(new Rectangle(64, 2, 54, 18));

		// 添加至Panel
		this.add(jnfFirst, null);
		this.add(jLabel1, null);
		this.add(jnfSecond, null);

		// 加左右移动光标的支持
		LeftRightKeyListener lrKeyl = new LeftRightKeyListener();
		jnfFirst.addKeyListener(lrKeyl);
		jnfSecond.addKeyListener(lrKeyl);

		// 监听从其它Field切换到当前Field
		jnfFirst.addPropertyChangeListener(new LRTransListener(null, jnfSecond));
		jnfSecond.addPropertyChangeListener(new LRTransListener(jnfFirst,
				jnfSecond));
	}

	/**
	 * Ignores the requested width and height, so the panel stays 120x22 whatever a caller or
	 * layout asks for.
	 */
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, fixedWidth, fixedHeight);
	}

	/**
	 * Joins the two texts with no dot, so "12" and "5" give "125".
	 */
	public String getTextString() {
		return jnfFirst.getText().toString() + jnfSecond.getText().toString();
	}

	/**
	 * 
	 * @param value 实数(小数)初值
	 */
	public void setFLDecimal(String value) {
		// Takes the last character as the fraction: "125" gives "12" and "5". An empty value makes
		// substring throw StringIndexOutOfBoundsException.
		int length = value.length();
		String num1 = value.substring(0, length - 1);
		String num2 = value.substring(length - 1);

		jnfFirst.setText(num1);
		jnfSecond.setText(num2);
	}

	/**
	 * 
	 * @param isEditable 是否可以编辑
	 */
	public void setEditable(boolean isEditable) {
		// Returns without effect while either box is still unset.
		if (jnfFirst == null || jnfSecond == null) {
			return;
		}
		jnfFirst.setEditable(isEditable);
		jnfSecond.setEditable(isEditable);
	}

	/**
	 * 
	 * @param isEanble 是否可用
	 */
	public void setEnable(boolean isEanble) {
		if (jnfFirst == null || jnfSecond == null) {
			return;
		}
		jnfFirst.setEnabled(isEanble);
		jnfSecond.setEnabled(isEanble);
	}

	/**
	 * 
	 * @param integral_fraction
	 *            形如"整数.小数"的初值
	 */
	public void setFraction(String integral_fraction) {
		// An empty string fills "000" and "000000". "12.5" gives "12" and "5", and ".5" gives ""
		// and "5". Null, "12", "12." (split drops the trailing empty part) and "1.2.3" all throw
		// UnsupportedOperationException.
		if (integral_fraction != null && integral_fraction.equals("")) {
			jnfFirst.setText("000");
			jnfSecond.setText("000000");
		} else if (integral_fraction != null
				&& integral_fraction.indexOf(".") != -1
				&& integral_fraction.split("\\.").length == 2) {
			String[] temp = integral_fraction.split("\\.");
			jnfFirst.setText(temp[0]);
			jnfSecond.setText(temp[1]);
		} else {
			throw new UnsupportedOperationException("Invalid Decimal = "
					+ integral_fraction);
		}
	}

	/**
	 * Passes true, so this also makes the fraction box editable and enabled again.
	 */
	public void setFraction(String first, String second) {
		setFirst(first);
		setSecond(second, true);
	}

	/**
	 * 
	 * @param first 第一个实数(整数部分)
	 */
	public void setFirst(String first) {
		jnfFirst.setText(first);
	}

	/**
	 * 
	 * @param second 第二个实数(小数)
	 */
	public void setSecond(String second, boolean flag) {
		// The flag switches both editable and enabled, but only on the fraction box.
		jnfSecond.setText(second);
		jnfSecond.setEditable(flag);
		jnfSecond.setEnabled(flag);
	}

	/**
	 * 返回整数部分
	 */
	public int getFirst() {
		// A blank box reads as 0, and any non-numeric text makes Integer.parseInt throw
		// NumberFormatException.
		String sreIntegral = jnfFirst.getText().trim();
		return Integer.parseInt(sreIntegral.equals("") ? "0" : sreIntegral);
	}

	/**
	 * 返回小数部分
	 */
	public int getSecond() {
		// Leading zeros are lost, so "05" and "5" both return 5. Use getFraction when the decimal
		// digits matter.
		String strFraction = jnfSecond.getText().trim();
		return Integer.parseInt(strFraction.equals("") ? "0" : strFraction);
	}

	/**
	 * 返回组合的实数
	 */
	public String getFraction() {
		// Blank parts become "0", so an empty integral box with "5" gives "0.5".
		String sreIntegral = jnfFirst.getText().trim();
		String strFraction = jnfSecond.getText().trim();
		return (sreIntegral.equals("") ? "0" : sreIntegral) + "."
				+ (strFraction.equals("") ? "0" : strFraction);
	}

	/**
	 * Turns caret-edge key presses into property change events that LRTransListener handles. Old
	 * value 0 and new value 1 differ, so firePropertyChange does not suppress the event.
	 */
	class LeftRightKeyListener extends KeyAdapter {
		public static final String LEFT_TRAN = "LEFT_TRAN"; // 向左转移
		public static final String RIGHT_TRAN = "RIGHT_TRAN"; // 向右转移

		public void keyPressed(KeyEvent e) {
			// The cast needs a JTextComponent source; this listener is only added to jnfFirst and
			// jnfSecond.
			JTextComponent txt = (JTextComponent) e.getComponent();

			if (e.getKeyCode() == KeyEvent.VK_LEFT) {
				if (txt.getCaretPosition() == 0) {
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

	/**
	 * Compares property names with ==, which matches because LeftRightKeyListener fires the same
	 * constant String objects.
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
	 * 测试
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		JFractionField jfTRfAttenuation = new JFractionField("0.0", 2);

		// Replaces the 120x25 preferred size set by createUI1.
		jfTRfAttenuation.setPreferredSize(new Dimension(120, 20));
		JFrame f = new JFrame();
		f.add(jfTRfAttenuation);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(new Dimension(650, 650));
		f.setVisible(true);
	}

	/**
	 * Exposes the boxes so callers can attach their own listeners or read them directly.
	 */
	public NNumberField getJnfFirst() {
		return jnfFirst;
	}

	public NNumberField getJnfSecond() {
		return jnfSecond;
	}

}
