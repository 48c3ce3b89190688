/*
 * Edits a service descriptor that a selected tree node holds as its user object. show copies the
 * descriptor's service type, provider name, service name and the two names' character codes into a
 * form. changeToTree reads the form back, also writes the type and names into the node's
 * ProgramInfo, and re-encodes both names into byte buffers with their lengths. The
 * serviceNameCharsetItems table links the two charset combo boxes to numeric codes: the setters
 * find a code's column to pick a box index, and checkCharset turns the selected name back into its
 * code. show must run before changeToTree, because show sets selectedNode and changeToTree
 * dereferences it.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.CharsetDispose;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.CharsetCellRenderer;
import com.cysavo.si.ui.model.MyDefaultMutableTreeNode;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.descriptor.ServiceDescriptor;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNameField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.UnsupportedEncodingException;

import javax.swing.tree.TreeNode;

public class ServiceDescriptorPane extends DescriptorPane
{

	private static final long serialVersionUID = 1L;
	private ServiceTypeComboxBox type;
	private NTextField nameField;
	private NTextField providerField;
	private NComboBox jcbServiceNameCharset;
	private NComboBox jcbPServiceNameCharset;
	/**
	 * Node last passed to show; changeToTree writes into its ProgramInfo and into its
	 * ServiceDescriptor user object.
	 */
	private MyDefaultMutableTreeNode selectedNode;
	/**
	 * Owning edit pane, asked for the device type that decides which fields are editable and, for
	 * 5551, which class the name field uses.
	 */
	private SiEditPane siPane;
	// first row: character code values, second row: matching charset names
	protected Object[][] serviceNameCharsetItems =
	{
	{ 0x16, 0x17, 0x18, 0x19, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07,
			0x09, 0x0A, 0x0B, 0x11, 0x12, 0x13, 0x14, 0x15, 0x00 },
	{ "ISO8859-1","ISO8859-2","ISO8859-3","ISO8859-4","ISO8859-5","ISO8859-6","ISO8859-7",
	    "ISO8859-8","ISO8859-9","ISO8859-10","ISO8859-11","ISO8859-13",
		"ISO8859-14","ISO8859-15","ISO-10646-UCS-2","KSX1001-2004",
		"GBK","Big5","UTF-8","Default Charset" }, };

	public ServiceDescriptorPane(SiEditPane siPane)
	{
		// Stored before createMainPane runs, because building the form already asks this pane for
		// the device type.
		this.siPane = siPane;
		this.setLayout(new BorderLayout());
		this.add(this.createMainPane(), BorderLayout.CENTER);
	}

	private NPanel createMainPane()
	{
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(5, 5, 5, 5);
		c.gridx = 0;
		c.gridy = 0;
		NLabel nameLabel = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Service Name"));
		pane.add(nameLabel, c);

		c.gridx = 1;
		this.nameField = new NTextField(10);
		// Device types 1700, 1701 and 1702 keep the plain field; 5551 swaps in an NNameField built
		// with 100, which show later casts to set its length; every other type gets an editable
		// plain field.
		switch (this.siPane.getMuxInfoPane().getDeviceType())
		{
		case 1700:
		case 1701:
		case 1702:
			// service name is read-only for these device types
			this.nameField.setEditable(false);
			break;
		case 5551:
			this.nameField = new NNameField(100);
			break;
		default:;
		}
		// Added after the switch so that the field placed in the grid is the replacement, not the
		// discarded one.
		pane.add(this.nameField, c);

		c.gridy++;
		c.gridx = 0;
		NLabel label = new NLabel("Charset Type");
		pane.add(label, c);
		c.gridx = 1;
		// Both charset boxes list row 1 of the table, so a box index is also the column of the
		// matching code in row 0.
		this.jcbServiceNameCharset = new NComboBox(this.serviceNameCharsetItems[1]);
		this.jcbServiceNameCharset.setRenderer(new CharsetCellRenderer());
		pane.add(this.jcbServiceNameCharset, c);

		c.gridy++;
		c.gridx = 0;
		NLabel providerLable = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Service Provider"));
		providerLable.setPreferredSize(new Dimension(120, 20));
		pane.add(providerLable, c);
		this.providerField = new NTextField(10);
		// Same device rule as for the name field, except that 5551 keeps a plain text field here.
		switch (this.siPane.getMuxInfoPane().getDeviceType())
		{
		case 1700:
		case 1701:
		case 1702:
			this.providerField.setEditable(false);
			break;
		default:;
		}
		c.gridx = 1;
		this.providerField.setPreferredSize(new Dimension(150, 20));

		pane.add(this.providerField, c);

		c.gridy++;
		c.gridx = 0;
		label = new NLabel("Charset Type");
		pane.add(label, c);
		c.gridx = 1;
		this.jcbPServiceNameCharset = new NComboBox(this.serviceNameCharsetItems[1]);
		this.jcbPServiceNameCharset.setRenderer(new CharsetCellRenderer());
		pane.add(this.jcbPServiceNameCharset, c);
		c.gridx = 0;
		c.gridy++;
		NLabel typeLabel = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Service Type"));
		pane.add(typeLabel, c);
		c.gridx = 1;
		this.type = new ServiceTypeComboxBox();
		pane.add(this.type, c);
		return pane;
	}

	@Override
	public Object changeToTree()
	{
		// Names are read trimmed, so leading and trailing blanks never reach ProgramInfo, the
		// descriptor or its byte buffers.
		int serviceType = this.getServiceType();
		String serviceProviderName = this.getServiceProviderName();
		String serviceName = this.getServiceName();
		// Unknown names map to the code in row 0, column 0 (see checkCharset).
		// A disabled box keeps the code -1 it was shown with.
		int serviceNameCharacterCode = this.jcbServiceNameCharset.isEnabled() ? this.checkCharset(this.getJcbServiceNameCharset()) : -1;
		int providerNameCharacterCode = this.jcbPServiceNameCharset.isEnabled() ? this.checkCharset(this.getJcbPServiceNameCharset()) : -1;
		// ProgramInfo gets the type and names even when the user object turns out not to be a
		// ServiceDescriptor.
		ProgramInfo selectedProgramInfo = this.selectedNode.getProgramInfo();
		selectedProgramInfo.setServiceType(serviceType);
		selectedProgramInfo.setServiceName(serviceName);
		selectedProgramInfo.setServiceProviderName(serviceProviderName);

		ServiceDescriptor serviceDescriptor = null;
		Object userObject = this.selectedNode.getUserObject();
		if (userObject instanceof ServiceDescriptor)
		{
			serviceDescriptor = (ServiceDescriptor) userObject;
			serviceDescriptor.setServiceType(serviceType);
			serviceDescriptor.setServiceProviderName(serviceProviderName);
			serviceDescriptor.setServiceName(serviceName);
			serviceDescriptor.setServiceNameCharacterCode(serviceNameCharacterCode);
			serviceDescriptor.setProviderNameCharacterCode(providerNameCharacterCode);
			try
			{
				// Any non-zero code, including -1 from a disabled box, encodes with the charset
				// name CharsetDispose gives for that code and adds the count computeCharestLength
				// returns for it, so the stored length exceeds the buffer size by that count.
				if (serviceDescriptor.getProviderNameCharacterCode() != 0)
				{
					byte[] providerNameBuffer = serviceProviderName.getBytes(CharsetDispose.getInstance().getCodeBytes(serviceDescriptor.getProviderNameCharacterCode()));
					int serviceProviderNameLength = providerNameBuffer.length+CharsetDispose.getInstance().computeCharestLength(serviceDescriptor.getProviderNameCharacterCode());
					serviceDescriptor.setServiceProviderNameLength(serviceProviderNameLength);
					serviceDescriptor.setServiceProviderNameBuffer(providerNameBuffer);			
				}
				else
				{
					// Code 0, "Default Charset", encodes with the platform default and stores the
					// plain byte count as the length.
					byte[] providerNameBuffer = serviceProviderName.getBytes();
					serviceDescriptor.setServiceProviderNameLength(providerNameBuffer.length);
					serviceDescriptor.setServiceProviderNameBuffer(providerNameBuffer);		
				}
				if (serviceDescriptor.getServiceNameCharacterCode() != 0)
				{
					byte[] serviceNameBuffer = serviceName.getBytes(CharsetDispose.getInstance().getCodeBytes(serviceDescriptor.getServiceNameCharacterCode()));
					int serviceNameLength = serviceNameBuffer.length+CharsetDispose.getInstance().computeCharestLength(serviceDescriptor.getServiceNameCharacterCode());
					serviceDescriptor.setServiceNameLength(serviceNameLength);
					serviceDescriptor.setServiceNameBuffer(serviceNameBuffer);
				}
				else
				{
					byte[] serviceNameBuffer = serviceName.getBytes();
					serviceDescriptor.setServiceNameLength(serviceNameBuffer.length);
					serviceDescriptor.setServiceNameBuffer(serviceNameBuffer);
				}
			} 
			catch (UnsupportedEncodingException e)
			{
				// On an unknown encoding the trace is printed and the descriptor is still
				// returned, holding the new type, names and codes, with only the buffers and
				// lengths that were set before the failure.
				e.printStackTrace();
			}
		}
		// null when the node's user object is not a ServiceDescriptor.
		return serviceDescriptor;
	}

	@Override
	public void show(TreeNode node)
	{
		this.selectedNode = (MyDefaultMutableTreeNode) node;
		int deviceType = this.siPane.getMuxInfoPane().getDeviceType();
		// For 5551 the name limit depends on the program's channel: 24 for channel 0, 50
		// otherwise. The cast holds because createMainPane built an NNameField for that type.
		switch (deviceType)
		{
		case 5551:
			ProgramInfo programInfo = this.selectedNode.getProgramInfo();
			int channel = programInfo.getChannel();
			if (channel == 0)
				((NNameField) this.nameField).setLength(24);
			else
				((NNameField) this.nameField).setLength(50);
			break;
		default:;
		}
		// The cast expects every node shown here to carry a ServiceDescriptor; any other user
		// object throws ClassCastException before the form changes.
		ServiceDescriptor serviceDescriptor = (ServiceDescriptor) this.selectedNode.getUserObject();
		this.setServiceType(serviceDescriptor.getServiceType());
		this.setServiceProviderName(serviceDescriptor.getServiceProviderName());
		this.setJcbPServiceNameCharset(serviceDescriptor.getProviderNameCharacterCode());
		this.setServiceName(serviceDescriptor.getServiceName());
		this.setJcbServiceNameCharset(serviceDescriptor.getServiceNameCharacterCode());
	}

	private void setServiceType(int serviceType)
	{
		this.type.setServiceType(serviceType);
	}

	private int getServiceType()
	{

		return this.type.getServcieType();
	}

	private void setServiceProviderName(String serviceProviderName)
	{
		this.providerField.setText(serviceProviderName);
	}

	private String getServiceProviderName()
	{
		return this.providerField.getText().trim();
	}

	private void setServiceName(String serviceName)
	{
		this.nameField.setText(serviceName);
	}

	private String getServiceName()
	{
		return this.nameField.getText().trim();
	}
	/**
	 * @return the charset name selected for the provider name
	 */
	public String getJcbPServiceNameCharset()
	{
		int index = this.jcbPServiceNameCharset.getSelectedIndex();
		// The selected index is used directly as a column of row 1, which lines up because the box
		// was filled from that same row.
		return this.serviceNameCharsetItems[1][index].toString();
	}
	/**
	 * @param charsetType the provider name character code to select, -1 disables the box
	 */
	public void setJcbPServiceNameCharset(int charsetType)
	{
		if(charsetType==-1) 
		{
			this.jcbPServiceNameCharset.setEnabled(false);
			return;
		}
		// Searches row 0 for the code; the Integer is unboxed, so the comparison is numeric. For
		// example, 0x15 matches at column 18 and selects UTF-8, while a code missing from the
		// table, such as 0x08, ends the loop with i at 20 and selects column 19, Default Charset.
		int i = 0,length = this.serviceNameCharsetItems[0].length;
		for ( ; i < length; i++)
		{
			Integer value = (Integer)this.serviceNameCharsetItems[0][i];
			if(value == charsetType)
			{
				this.jcbPServiceNameCharset.setSelectedIndex(i);
				this.jcbPServiceNameCharset.setEnabled(true);
				return;
			}
		}
		this.jcbPServiceNameCharset.setSelectedIndex(i-1);
		this.jcbPServiceNameCharset.setEnabled(true);
	}
	/**
	 * @return the charset name selected for the service name
	 */
	public String getJcbServiceNameCharset()
	{
		int index = this.jcbServiceNameCharset.getSelectedIndex();
		return this.serviceNameCharsetItems[1][index].toString();
	}
	/**
	 * @param charsetType the service name character code to select, -1 disables the box
	 */
	public void setJcbServiceNameCharset(int charsetType)
	{
		if(charsetType==-1) 
		{
			this.jcbServiceNameCharset.setEnabled(false);
			return;
		}
		// Same lookup as the provider box: a found code selects its column, and an unknown code
		// falls through to the last column, Default Charset.
		int i = 0,length = this.serviceNameCharsetItems[0].length;
		for ( ; i < length; i++)
		{
			Integer value = (Integer)this.serviceNameCharsetItems[0][i];
			if(value == charsetType)
			{
				this.jcbServiceNameCharset.setSelectedIndex(i);
				this.jcbServiceNameCharset.setEnabled(true);
				return;
			}
		}
		this.jcbServiceNameCharset.setSelectedIndex(i-1);
		this.jcbServiceNameCharset.setEnabled(true);
	}
	private int checkCharset(String charset)
	{
		// Linear match of the name against row 1, returning row 0 of that column. For example,
		// "GBK" sits at column 16 and yields 0x13 (19), and "Default Charset" yields 0.
		for (int i = 0,length = this.serviceNameCharsetItems[0].length; i < length; i++)
		{
			String value = this.serviceNameCharsetItems[1][i].toString();
			if(value.equals(charset))
			{
				return Integer.parseInt(this.serviceNameCharsetItems[0][i].toString());
			}
		}
		return Integer.parseInt(this.serviceNameCharsetItems[0][0].toString());//default ISO8859-1
	}
}
