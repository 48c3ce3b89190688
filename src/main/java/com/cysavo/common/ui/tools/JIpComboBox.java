/*
 * Combines a Swing combo box with an NIpAddressField editor, so typed and read values go through
 * the address field instead of a plain text editor. The constructor builds the inner editor, seeds
 * it with the last element of the given array, installs it and caches its field. The IP getters
 * and setter all go through that cached field. main shows a demo frame with six addresses.
 */
package com.cysavo.common.ui.tools;

import com.pc.common.ui.NIpAddressField;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JFrame;

 public class JIpComboBox extends JComboBox
{
 	private static final long serialVersionUID = 1L;
	/**
	 * Hides the inherited JComboBox editor field; getEditor returns this typed instance.
	 */
	private IPComboBoxEditor editor = null;
 	private NIpAddressField editorField = null;
	class IPComboBoxEditor implements ComboBoxEditor
	{
		private NIpAddressField editor = null;	
		public IPComboBoxEditor(String strIp)
		{
			if (strIp != null)
			{
				editor = new NIpAddressField(strIp);
			}
			else
			{
				editor = new NIpAddressField();
			}
			editor.setBorder(BorderFactory.createEmptyBorder());
		}
		public void addActionListener(ActionListener arg0)
		{
			
		}

		public Component getEditorComponent()
		{
			return editor;
		}

		public Object getItem()
		{
			// The combo box's current value is whatever address the field holds, not the selected
			// list entry.
			return editor.getIpAddress();
		}

		public void removeActionListener(ActionListener l)
		{
		}

		public void selectAll()
		{
		}

		/**
		 * Ignores its argument, so picking a list entry leaves the field's text unchanged.
		 */
		public void setItem(Object anObject)
		{
		}
	    protected void fireActionEvent(String textIP) 
	    {
	    	
	    }	
	}
	
	public JIpComboBox(Object[] array)
	{
		super(array);
		setSelectedItem(null);
		setMaximumRowCount(10);
		if (array.length == 0)
		{
			editor = new IPComboBoxEditor(null);
		}
		else
		{
			editor = new IPComboBoxEditor((String)array[array.length - 1]);
		}
		setEditor(editor);
		// Cached only after setEditor, so every IP accessor below depends on the constructor
		// having run to here.
		editorField = (NIpAddressField)editor.getEditorComponent();
	}

	public IPComboBoxEditor getEditor() 
	{
		return editor;
	}
	
	public void setIpAddress(String strIpAddress)
	{
		editorField.setIpAddress(strIpAddress);
	}
	public NIpAddressField getEditorField()
	{
		return editorField;
	}
	public String getIpAddress()
	{
		return editorField.getIpAddress();
	}
	public String getIp1()
	{
		return editorField.getIp1().getText();
	}
	
	public String getIp2()
	{
		return editorField.getIp2().getText();
	}
	public String getIp3()
	{
		return editorField.getIp3().getText();
	}
	public String getIp4()
	{
		return editorField.getIp4().getText();
	}

	public static void main(String[] args)
	{
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();  
		ge.getAvailableFontFamilyNames();  
		
		JFrame frame = new JFrame("KK");
		Object[] obj = new Object[1];
		Arrays.fill(obj,"10.10.10.10");
		JIpComboBox comboBox = new JIpComboBox(obj);
		comboBox.setEditable(true);
		comboBox.setFocusable(false);
		comboBox.addItem("10.10.10.11");
		comboBox.addItem("10.10.10.12");
		comboBox.addItem("10.10.10.13");
		comboBox.addItem("10.10.10.14");
		comboBox.addItem("10.10.10.15");
		
		frame.getContentPane().add(comboBox);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setSize(500, 500);
		frame.setVisible(true);
		
	}
}
