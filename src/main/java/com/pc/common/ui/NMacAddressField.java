/*
 * Edits a MAC address as six JMacNumberField segments separated by colon labels, inside a 218x25
 * panel with a null layout and fixed pixel positions. setMacAddress splits a colon-separated
 * string across the segments, and getMacAddress joins them back. Focus moves between segments in
 * two steps: LeftRightKeyListener fires a custom property change on a segment whose caret is at an
 * edge, and that segment's LRTransListener moves the focus to its neighbour.
 */
package com.pc.common.ui;

import com.cysavo.common.base.log.LogManager;
import com.pc.common.ui.tools.JMacNumberField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

public class NMacAddressField extends JPanel
{
	private static final long serialVersionUID = 1L;
	/**
	 * The minimum, maximum and preferred size is 220x25, while setSize and setBounds use 218x25.
	 */
	private Dimension fixedDimension = new Dimension(220,25);
	private int fixedWidth = 218;
	private int fixedHeight = 25;
	private JMacNumberField mac1 = new JMacNumberField();
	private JMacNumberField mac2 = new JMacNumberField();
	private JMacNumberField mac3 = new JMacNumberField();
	private JMacNumberField mac4 = new JMacNumberField();
	private JMacNumberField mac5 = new JMacNumberField();
	private JMacNumberField mac6 = new JMacNumberField();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabel3 = new JLabel();
	private JLabel jLabel4 = new JLabel();
	private JLabel jLabel5 = new JLabel();

	/**
	 * Attached only to text fields, which makes the cast safe. Left at caret 0 signals a move to
	 * the previous segment; Right, or '.', with the caret after the last character signals a move
	 * to the next.
	 */
	class LeftRightKeyListener extends KeyAdapter
	{
		public static final String LEFT_TRAN = "LEFT_TRAN";
		public static final String RIGHT_TRAN = "RIGHT_TRAN";
		public void keyPressed(KeyEvent e)
		{
			JTextComponent txt = (JTextComponent)e.getComponent();
			if (e.getKeyCode() == KeyEvent.VK_LEFT)
			{
				if (txt.getCaretPosition() == 0)
				{
					// The int form of firePropertyChange delivers an event only when the old and
					// new values differ, hence 0 and 1.
					txt.firePropertyChange(LEFT_TRAN,0,1);
				}
			}
			else if (e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyChar() == '.')
			{
				if (txt.getCaretPosition() == txt.getText().length())
				{
					txt.firePropertyChange(RIGHT_TRAN,0,1);
				}
			}
		}
	}
	/**
	 * Names are compared by identity, so only the constant strings fired by LeftRightKeyListener
	 * match.
	 */
	class LRTransListener implements PropertyChangeListener
	{
		private Component leftComponent;
		private Component rightComponent;
		public LRTransListener(Component left,Component right)
		{
			leftComponent = left;
			rightComponent = right;
		}
		public void propertyChange(PropertyChangeEvent evt)
		{
			if (evt.getPropertyName() == LeftRightKeyListener.LEFT_TRAN)
			{
				if (leftComponent != null)
				{
					leftComponent.requestFocus();
				}
			}
			else if (evt.getPropertyName() == LeftRightKeyListener.RIGHT_TRAN)
			{
				if (rightComponent != null)
				{
					rightComponent.requestFocus();
				}
			}
		}
		
	}
	
	public NMacAddressField()
	{
	    Border border = BorderFactory.createEmptyBorder();
			this.setLayout(null);
			// With a null layout every child needs explicit bounds: 2+29=31, 31+9=40, 40+28=68,
			// and so on up to 188+28=216, which fits inside the 218-pixel width.
			this.setBorder(BorderFactory.createEtchedBorder());
			
			this.setSize(fixedWidth,fixedHeight);
			this.setMaximumSize(fixedDimension);
			this.setMinimumSize(fixedDimension);
			this.setPreferredSize(fixedDimension);
			
			mac1.setBorder(border);
			mac1.setHorizontalAlignment(SwingConstants.CENTER);
			mac1.setBounds(new Rectangle(2,2,29,20));
			jLabel1.setBackground(Color.white);
			jLabel1.setFont(new Font("Dialog",Font.BOLD,14));
			jLabel1.setForeground(Color.blue);
			jLabel1.setOpaque(true);
			jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel1.setText(":");
			jLabel1.setBounds(new Rectangle(31,2,9,20));
			mac2.setBorder(border);
			mac2.setHorizontalAlignment(SwingConstants.CENTER);
			mac2.setBounds(new Rectangle(40,2,28,20));
			jLabel2.setBackground(Color.white);
			jLabel2.setFont(new Font("Dialog",Font.BOLD,14));
			jLabel2.setForeground(Color.blue);
			jLabel2.setOpaque(true);
			jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel2.setText(":");
			jLabel2.setBounds(new Rectangle(68,2,9,20));
			mac3.setBorder(border);
			mac3.setHorizontalAlignment(SwingConstants.CENTER);
			mac3.setBounds(new Rectangle(77,2,28,20));
			jLabel3.setBackground(Color.white);
			jLabel3.setFont(new Font("Dialog",Font.BOLD,14));
			jLabel3.setForeground(Color.blue);
			jLabel3.setOpaque(true);
			jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel3.setText(":");
			jLabel3.setBounds(new Rectangle(105,2,9,20));
			mac4.setBorder(border);
			mac4.setHorizontalAlignment(SwingConstants.CENTER);
			mac4.setBounds(new Rectangle(114,2,28,20));
			jLabel4.setBackground(Color.white);
			jLabel4.setFont(new Font("Dialog",Font.BOLD,14));
			jLabel4.setForeground(Color.blue);
			jLabel4.setOpaque(true);
			jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel4.setText(":");
			jLabel4.setBounds(new Rectangle(142,2,9,20));
			mac5.setBorder(border);
			mac5.setHorizontalAlignment(SwingConstants.CENTER);
			mac5.setBounds(new Rectangle(151,2,28,20));
			jLabel5.setBackground(Color.white);
			jLabel5.setFont(new Font("Dialog",Font.BOLD,14));
			jLabel5.setForeground(Color.blue);
			jLabel5.setOpaque(true);
			jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel5.setText(":");
			jLabel5.setBounds(new Rectangle(179,2,9,20));
			mac6.setBorder(border);
			mac6.setHorizontalAlignment(SwingConstants.CENTER);
			mac6.setBounds(new Rectangle(188,2,28,20));
			
			this.add(mac1, null);
			this.add(jLabel1, null);
			this.add(mac2, null);
			this.add(jLabel2, null);
			this.add(mac3, null);
			this.add(jLabel3, null);
			this.add(mac4, null);
			this.add(jLabel4, null);
			this.add(mac5, null);
			this.add(jLabel5, null);
			this.add(mac6, null);
			// A single listener instance serves all six segments, because it takes the source
			// component from each event.
			LeftRightKeyListener lrKeyl = new LeftRightKeyListener();
			mac1.addKeyListener(lrKeyl);
			mac2.addKeyListener(lrKeyl);
			mac3.addKeyListener(lrKeyl);
			mac4.addKeyListener(lrKeyl);
			mac5.addKeyListener(lrKeyl);
			mac6.addKeyListener(lrKeyl);
			// mac1 has no left neighbour and mac6 no right one, so focus stops at either end.
			mac1.addPropertyChangeListener(new LRTransListener(null,mac2));
			mac2.addPropertyChangeListener(new LRTransListener(mac1,mac3));
			mac3.addPropertyChangeListener(new LRTransListener(mac2,mac4));
			mac4.addPropertyChangeListener(new LRTransListener(mac3,mac5));
			mac5.addPropertyChangeListener(new LRTransListener(mac4,mac6));
			mac6.addPropertyChangeListener(new LRTransListener(mac5,null));
    }
	@Override
	public void setBounds(int x,int y,int width,int height)
	{
		// Width and height are ignored, so the panel keeps its fixed size.
		super.setBounds(x, y, fixedWidth, fixedHeight);
	}
	
	public void setMacAddress(String newIpAddress)
	{
			// Anything other than exactly six ':' tokens leaves every segment unchanged.
			// StringTokenizer skips empty tokens, so "01:02:03:04:05" is ignored, while
			// "01::02:03:04:05:06" still counts six.
			StringTokenizer strToken = new StringTokenizer(newIpAddress,":");
			String[] strIPAddress = new String[strToken.countTokens()];
			if (strToken.countTokens() != 6)
			{
				return;
			}
			int k=0;
			while(strToken.hasMoreTokens())
			{
				strIPAddress[k] = strToken.nextToken();
				k++;
			}
			try
			{
				// A failing setText is logged, and segments set before it keep their new text.
				mac1.setText((strIPAddress[0]));
				mac2.setText((strIPAddress[1]));
				mac3.setText((strIPAddress[2]));
				mac4.setText((strIPAddress[3]));
				mac5.setText((strIPAddress[4]));
				mac6.setText((strIPAddress[5]));	
			}
			catch(Exception e)
			{
				LogManager.getInstance().getLog(getClass()).error(e);
			}
	}
	public String getMacAddress()
	{
		// The segment texts are joined unchecked, so empty segments show as adjacent colons.
		return mac1.getText().toString()+":"+mac2.getText().toString()+":"+mac3.getText().toString()+":"+mac4.getText().toString()+":"+mac5.getText().toString()+":"+mac6.getText().toString();		
	}

	public String getText()
	{
		return getMacAddress();
	}
	
	
	public void setEditable(boolean isEditable)
	{
		// The panel background is read before any change, so the colon labels blend with the panel
		// when read-only and turn white when editable.
		Color c = this.getBackground();
		if (mac1 == null || mac2 == null || mac3 == null ||mac4 == null || mac5  == null ||  mac6 == null)
		{
			return ;
		}
			mac1.setEditable(isEditable);
			mac2.setEditable(isEditable);
			mac3.setEditable(isEditable);
			mac4.setEditable(isEditable);
			mac5.setEditable(isEditable);
			mac6.setEditable(isEditable);
			if (!isEditable)
			{
				jLabel1.setBackground(c);
				jLabel2.setBackground(c);
				jLabel3.setBackground(c);
				jLabel4.setBackground(c);
				jLabel5.setBackground(c);
			}
			else
			{
				c = Color.white;
				jLabel1.setBackground(c);
				jLabel2.setBackground(c);
				jLabel3.setBackground(c);
				jLabel4.setBackground(c);
				jLabel5.setBackground(c);
			}
	}
	
	public boolean isEditable()
	{
		// True only if all six segments are editable; setEditable always changes all six together.
		if (mac1.isEditable() && mac2.isEditable() && mac3.isEditable() && mac4.isEditable() &&  mac5.isEditable() && mac6.isEditable())
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Demo entry point: it builds and fills a field, then opens a frame holding a plain text
	 * field.
	 */
	public static void main(String[] args)
	{
		NMacAddressField macField = new NMacAddressField();
		macField.setEditable(true);
		macField.setSize(new Dimension(650,650));
		macField.isEditable();
		macField.setMacAddress("01:02:03:04:05:06");
		
		JTextField textField = new JTextField();
		textField.setText("dsfs");		
		textField.setPreferredSize(new Dimension(120,20));		
		
		JFrame frame = new JFrame();
		frame.add(textField);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(new Dimension(650,650));
		frame.setVisible(true);
	}
	
}
