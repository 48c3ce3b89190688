/*
 * Modal dialog for searching devices over an address range. The start address is typed or picked
 * in an editable combo whose list holds recorded start addresses, trimmed to ten by addRecord. The
 * end field's first three octet boxes are disabled; key listeners on the start editor copy the
 * start address into it while the user types, and picking a recorded entry copies that entry.
 * Apply, Cancel and window closing go to a SearchDeviceByIntervalListener, which reads the range
 * through getBeginIp/getEndIp and manages records through addRecord and getRecordIps.
 */
package com.cysavo.main.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.JIpComboBox;
import com.cysavo.main.ui.listener.SearchDeviceByIntervalListener;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NIpAddressField;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.resource.ImagesResource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.SwingConstants;

/**
 * This class is search device by interval pane.
 */
public class SearchDeviceByIntervalPane extends NDialog 
{

	/**
	 * SerialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Editable start-address combo; its model holds the recorded start addresses.
	 */
	private JIpComboBox beginIpBox;
	/**
	 * End-address field; only its fourth octet box is editable, and the first three follow the
	 * start address.
	 */
	private NIpAddressField endIpField;
	private NButton jbtApply;
	private NButton jbtCancel;
	/**
	 * Items used to seed the combo and the end field when the input pane is built.
	 */
	private Object[] ips;
	/**
	 * Assigned in initListener; initValue's load depends on it.
	 */
	private SearchDeviceByIntervalListener searchDeviceByIntervalListener;
	
	/**
	 * Constructor.
	 */
	public SearchDeviceByIntervalPane() 
	{
		super(MainFrame.getInstance(), true);
		
		//创建界面
		buildUI();
		
		this.setTitle(LanguageProSet.getInstance().getLanProperty("Search Device According To The IP Range"));
		this.setIconImage(ImagesResource.appTitleIcon.getImage());
		
		initListener();
		initValue();
	}
	
	@Override
	protected void initListener() 
	{
		super.initListener();
		
		searchDeviceByIntervalListener = new SearchDeviceByIntervalListener(this);
		
		jbtApply.addActionListener(this);
		jbtCancel.addActionListener(this);
	}
	
	/**
	 * Init value.
	 */
	private void initValue()
	{
		searchDeviceByIntervalListener.load();
	}
	
	@Override
	protected NPanel buildCenterPane() 
	{
		NPanel pane = super.buildCenterPane();
		// Three rows: address inputs, a 250-pixel blank spacer, then the buttons.
		pane.setLayout(new GridBagLayout() );
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		NPanel ipInputPane = buildIpInputPane();
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(ipInputPane, c);
		
		NLabel tem = new NLabel("  ");
		tem.setPreferredSize(new Dimension(250, 20) );
		c.gridx = 0;
		c.gridy = 1;
		pane.add(tem, c);
		
		NPanel applyPane = buildButtonPane();
		c.gridx = 0;
		c.gridy = 2;
		pane.add(applyPane, c);
		
		return pane;
	}
	
	/**
	 * Builds a IP input pane.
	 * 
	 * @return The IP input pane.
	 */
	private NPanel buildIpInputPane()
	{
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout() );
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		NLabel jlBeginIp = new NLabel(LanguageProSet.getInstance().getLanProperty("Start IP"), SwingConstants.LEFT);
		jlBeginIp.setPreferredSize(new Dimension(100, 20) );
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlBeginIp, c);
		
		// A null array is replaced by an empty one because JIpComboBox and initEndIpField both
		// receive it, and initEndIpField reads its length.
		if (ips == null) 
		{
			ips = new Object[0];
		}
		
		beginIpBox = new JIpComboBox(ips);
		// The combo accepts typing but takes no focus itself; input goes to the octet boxes of its
		// editor field.
		beginIpBox.setEditable(true);
		beginIpBox.setFocusable(false);
		registerIpBeginField();
		beginIpBox.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e) 
			{
				// Only SELECTED events are handled. The chosen entry is copied into the editor and
				// the selection is cleared, so choosing the same entry later is a new selection;
				// the end field then gets the start address through setIpAddressEnd.
				if (e.getStateChange() == ItemEvent.SELECTED) 
				{
					beginIpBox.setIpAddress((String) e.getItem());
					beginIpBox.setSelectedItem(null);
					endIpField.setIpAddressEnd(beginIpBox.getIpAddress());
				}
			}
		});
		beginIpBox.setPreferredSize(new Dimension(220, 20) );
		c.gridx = 1;
		c.gridy = 0;
		pane.add(beginIpBox);
		
		NLabel tem = new NLabel("  ");
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 1;
		pane.add(tem, c);
		
		NLabel jlEndIp = new NLabel(LanguageProSet.getInstance().getLanProperty("End IP"), SwingConstants.LEFT);
		jlEndIp.setPreferredSize(new Dimension(100, 20) );
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlEndIp, c);
		
		initEndIpField(ips);
		endIpField.setPreferredSize(new Dimension(220, 20) ); 
		c.gridx = 1;
		c.gridy = 2;
		pane.add(endIpField, c);
		
		return pane;
	}
	
	/**
	 * Init end IP field.
	 * 
	 * @param items The items, result of endIpField that will be set.
	 */
	private void initEndIpField(Object[] items) 
	{
		// A non-empty array seeds the end address from its last item; with three items, items[2]
		// is used.
		if (items.length != 0) 
		{
			endIpField = new NIpAddressField();
			endIpField.setIpAddressEnd((String) items[items.length - 1]);
		}
		else
		{
			endIpField = new NIpAddressField();
		}
		
		// First three octet boxes are disabled with a white background, so the user can set only
		// the last octet of the end address.
		endIpField.getIp1().setEnabled(false);
		endIpField.getIp1().setBackground(Color.WHITE);
		endIpField.getIp2().setEnabled(false);
		endIpField.getIp2().setBackground(Color.WHITE);
		endIpField.getIp3().setEnabled(false);
		endIpField.getIp3().setBackground(Color.WHITE);
		endIpField.setFocusable(false);
	}
	
	/**
	 * Register Ip begin field key listener.
	 */
	private void registerIpBeginField() 
	{
		// ip1
		beginIpBox.getEditorField().getIp1().addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyReleased(KeyEvent e) 
			{
				// Each key release in the first three start boxes passes the whole start address
				// to setIpAddress3; the fourth box uses setIpAddressEnd instead.
				endIpField.setIpAddress3(beginIpBox.getIpAddress());
			}
		});
		
		// ip2
		beginIpBox.getEditorField().getIp2().addKeyListener(new KeyAdapter() 
		{
			@Override
			public void keyReleased(KeyEvent e) 
			{
				endIpField.setIpAddress3(beginIpBox.getIpAddress());
			}
		});
		
		// ip3
		beginIpBox.getEditorField().getIp3().addKeyListener(new KeyAdapter() 
		{
			@Override
			public void keyReleased(KeyEvent e) 
			{
				endIpField.setIpAddress3(beginIpBox.getIpAddress());
			}
		});
		
		//ip4
		beginIpBox.getEditorField().getIp4().addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyReleased(KeyEvent e)
			{
				endIpField.setIpAddressEnd(beginIpBox.getIpAddress());
			}
		});
	}
	
	/**
	 * Builds a button pane.
	 * 
	 * @return The button pane.
	 */
	private NPanel buildButtonPane()
	{
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout() );
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		NLabel tem = new NLabel("  "); 
		// Blank labels here and below act as spacers around Apply and Cancel.
		tem.setPreferredSize(new Dimension(100, 20) );
		c.gridx = 0;
		c.gridy = 0;
		pane.add(tem, c);
		
		jbtApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
		jbtApply.setPreferredSize(new Dimension(75, 28) );
		c.gridx = 1;
		c.gridy = 0;
		pane.add(jbtApply);
		
		NLabel tem1 = new NLabel("  ");
		tem1.setPreferredSize(new Dimension(60, 20) );
		c.gridx = 2;
		c.gridy = 0;
		pane.add(tem1, c);
		
		jbtCancel = new NButton(LanguageProSet.getInstance().getLanProperty("Cancel"));
		jbtCancel.setPreferredSize(new Dimension(75, 28) );
		c.gridx = 3;
		c.gridy = 0;
		pane.add(jbtCancel);
		
		return pane;
	}
	
	@Override
	protected void processWindowEvent(WindowEvent e) 
	{
		// Closing from the window frame goes to the listener's cancel; other window events go to
		// super.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) 
		{
			searchDeviceByIntervalListener.cancel();
		} 
		else 
		{
			super.processWindowEvent(e);
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		super.actionPerformed(e);
		
		Object o = e.getSource();
		if (o == jbtApply) 
		{
			searchDeviceByIntervalListener.apply();
		} 
		else if (o == jbtCancel) 
		{
			// The Cancel button uses this dialog's own cancel, not the listener's.
			this.cancel();
		} 
	}
	
	/**
	 * Shows this pane.
	 */
	public void setVisible() 
	{
		// Fixed 500×300 size, centered on the main frame and not resizable.
		this.setSize(new Dimension(500, 300) );
		this.setLocationRelativeTo(MainFrame.getInstance());
		this.setResizable(false);
		
		this.setVisible(true);
	}
	
	/**
	 * Sets IPs.
	 */
	public void setIps(Object[] ips)
	{
		this.ips = ips;
	}
	
	/**
	 * Gets the record IPs.
	 * 
	 * @return The record IPs.
	 */
	public Object[] getRecordIps() 
	{
		ComboBoxModel cbm;
		List<String> ips = new ArrayList<String>();
		Object obj;
		
		// Copies each combo entry, in model order, as its toString value into the returned array.
		cbm = beginIpBox.getModel();
		int size = cbm.getSize();
		
		for (int i = 0; i < size; i++) 
		{
			obj = cbm.getElementAt(i);
			ips.add(obj.toString());
		}
		
		return ips.toArray();
	}
	
	/**
	 * Gets the begin IP.
	 * 
	 * @return The begin IP.
	 */
	public String getBeginIp() 
	{
		return beginIpBox.getIpAddress();
	}
	
	/**
	 * Gets end IP.
	 * 
	 * @return The end IP.
	 */
	public String getEndIp() 
	{
		return endIpField.getIpAddress();
	}
	
	/**
	 * Add a record.
	 */
	public void addRecord() 
	{ 
		// Appends the current start address only if no entry equals it. With fewer than ten
		// entries it is just added; otherwise it is added and index 0 is removed, so ten entries
		// stay ten. Either way the selection is cleared afterwards.
		boolean flag = false;
		ComboBoxModel cbm = beginIpBox.getModel();
		
		for (int i = 0; i < cbm.getSize(); i++) 
		{
			if (cbm.getElementAt(i).equals(beginIpBox.getIpAddress())) 
			{
				flag = true;
			}
		}
		
		if (!flag) 
		{
			if (beginIpBox.getItemCount() < 10) 
			{
				String strIp = beginIpBox.getIpAddress();
				beginIpBox.addItem(strIp);
				beginIpBox.setSelectedItem(null);
			}
			else 
			{
				String strIp = beginIpBox.getIpAddress();
				beginIpBox.addItem(strIp);
				beginIpBox.removeItemAt(0);
				beginIpBox.setSelectedItem(null);
			}
		}
	}
	
}
