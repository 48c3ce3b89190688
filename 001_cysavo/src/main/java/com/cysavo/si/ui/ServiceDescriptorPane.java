/*
 * Edits a service descriptor held on a selected tree node: the service name, the provider name, a
 * charset for each name, and the service type. show copies the node's descriptor into the fields
 * and must run before changeToTree, which reads the selectedNode that show stores. changeToTree
 * writes the edited values back into the node's ProgramInfo and ServiceDescriptor, and re-encodes
 * both names into byte buffers with stored lengths. Charsets are numeric codes in the descriptor
 * and names in the combo boxes, converted through the two parallel rows of
 * serviceNameCharsetItems. The device type from siPane's mux info pane decides which fields are
 * editable and the class and length limit of the name field.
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

public class ServiceDescriptorPane extends DescriptorPane {
	private static final long serialVersionUID = 1L;
	private ServiceTypeComboxBox type;
	private NTextField nameField;
	private NTextField providerField;

	private NComboBox jcbServiceNameCharset;
	private NComboBox jcbPServiceNameCharset;
	
	/**
	 * Set by show and read by changeToTree; it stays null until show has run.
	 */
	private MyDefaultMutableTreeNode selectedNode;
	private SiEditPane siPane;
	/**
	 * Two parallel rows: row 0 is the numeric code stored in the descriptor, row 1 the name shown
	 * at the same index. Both combo boxes are built from row 1, so a combo index is also a column
	 * index here. The last column pairs code 0 with "Default Charset", the entry the set methods
	 * select for an unknown code.
	 */
	protected Object[][] serviceNameCharsetItems = {
			{ 22, 23, 24, 25, 1, 2, 3, 4, 5, 6, 7, 9, 10, 11, 17, 18, 19, 20,
					21, 0 },
			{ "ISO8859-1", "ISO8859-2", "ISO8859-3", "ISO8859-4", "ISO8859-5",
					"ISO8859-6", "ISO8859-7", "ISO8859-8", "ISO8859-9",
					"ISO8859-10", "ISO8859-11", "ISO8859-13", "ISO8859-14",
					"ISO8859-15", "ISO-10646-UCS-2", "KSX1001-2004", "GBK",
					"Big5", "UTF-8", "Default Charset" } };
	
	/**
	 * siPane must already supply a mux info pane, because createMainPane asks it for the device
	 * type during construction.
	 */
	public ServiceDescriptorPane(SiEditPane siPane) {
		this.siPane = siPane;
		setLayout(new BorderLayout());
		add(createMainPane(), BorderLayout.CENTER);
	}
	 
	private NPanel createMainPane() {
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
		nameField = new NTextField(10);
		// Device types 1700 to 1702 get a read-only name field, and 5551 replaces it with an
		// NNameField, which show later casts to set a length limit. Any other type keeps the plain
		// editable field. The swap happens before pane.add, so only the final field is laid out.
		switch (siPane.getMuxInfoPane().getDeviceType()) {
		case 1700:
		case 1701:
		case 1702:
			nameField.setEditable(false);
			break;
		case 5551:
			nameField = new NNameField(100);
			break;
		}
		pane.add(nameField, c);

		c.gridy++;
		c.gridx = 0;
		NLabel label = new NLabel("Charset Type");
		pane.add(label, c);
		c.gridx = 1;
		jcbServiceNameCharset = new NComboBox(serviceNameCharsetItems[1]);
		jcbServiceNameCharset.setRenderer(new CharsetCellRenderer());
		
		pane.add(jcbServiceNameCharset, c);
		c.gridy++;
		c.gridx = 0;
		NLabel providerLable = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Service Provider"));
		providerLable.setPreferredSize(new Dimension(120, 20));
		pane.add(providerLable, c);
		
		providerField = new NTextField(10);
		// Only the three listed device types make the provider read-only; unlike the name field,
		// no device type changes its class.
		switch (siPane.getMuxInfoPane().getDeviceType()) {
		case 1700:
		case 1701:
		case 1702:
			providerField.setEditable(false);
			break;
		default:
		}
		c.gridx = 1;
		providerField.setPreferredSize(new Dimension(150, 20));
		
		pane.add(providerField, c);
		c.gridy++;
		c.gridx = 0;
		label = new NLabel("Charset Type");
		pane.add(label, c);
		c.gridx = 1;
		jcbPServiceNameCharset = new NComboBox(serviceNameCharsetItems[1]);
		jcbPServiceNameCharset.setRenderer(new CharsetCellRenderer());
		pane.add(jcbPServiceNameCharset, c);
		c.gridx = 0;
		c.gridy++;
		NLabel typeLabel = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Service Type"));
		pane.add(typeLabel, c);
		c.gridx = 1;
		type = new ServiceTypeComboxBox();
		pane.add(type, c);
		return pane;
	}

	@Override
	public Object changeToTree() {
		// Names are trimmed, and each charset name is turned back into its code by checkCharset.
		int serviceType = getServiceType();
		String serviceProviderName = getServiceProviderName();
		String serviceName = getServiceName();
		int serviceNameCharacterCode = checkCharset(getJcbServiceNameCharset());
		int providerNameCharacterCode = checkCharset(getJcbPServiceNameCharset());
		 
		// ProgramInfo receives the type and both names but not the charset codes, and it is
		// updated even when the user object below is not a ServiceDescriptor, in which case null
		// is returned.
		ProgramInfo selectedProgramInfo = selectedNode.getProgramInfo();
		selectedProgramInfo.setServiceType(serviceType);
		selectedProgramInfo.setServiceName(serviceName);
		selectedProgramInfo.setServiceProviderName(serviceProviderName);
		 

		ServiceDescriptor serviceDescriptor = null;
		Object userObject = selectedNode.getUserObject();
		if (userObject instanceof ServiceDescriptor) {
			serviceDescriptor = (ServiceDescriptor) userObject;
			serviceDescriptor.setServiceType(serviceType);
			serviceDescriptor.setServiceProviderName(serviceProviderName);
			serviceDescriptor.setServiceName(serviceName);
			serviceDescriptor.setServiceNameCharacterCode(serviceNameCharacterCode);
			serviceDescriptor.setProviderNameCharacterCode(providerNameCharacterCode);
			try {
				// For a non-zero code, the name is encoded with the charset name CharsetDispose
				// gives for that code. The stored length is the encoded byte count plus
				// computeCharestLength for the code, but the buffer holds only the encoded bytes.
				// For example, 6 encoded bytes and an extra of k give a length of 6 + k.
				if (serviceDescriptor.getProviderNameCharacterCode() != 0) {
					byte[] providerNameBuffer = serviceProviderName
							.getBytes(CharsetDispose.getInstance()
									.getCodeBytes(
											serviceDescriptor
													.getProviderNameCharacterCode()));
					int serviceProviderNameLength = providerNameBuffer.length
							+ CharsetDispose
									.getInstance()
									.computeCharestLength(
											serviceDescriptor
													.getProviderNameCharacterCode());
					serviceDescriptor
							.setServiceProviderNameLength(serviceProviderNameLength);
					serviceDescriptor
							.setServiceProviderNameBuffer(providerNameBuffer);
				} else {
					// Code 0, the "Default Charset" entry, encodes with the platform default
					// charset and stores the plain byte count with nothing added.
					byte[] providerNameBuffer = serviceProviderName.getBytes();
					serviceDescriptor
							.setServiceProviderNameLength(providerNameBuffer.length);
					serviceDescriptor
							.setServiceProviderNameBuffer(providerNameBuffer);
				}

				// The service name follows the same two-way rule, chosen by its own code
				// independently of the provider branch.
				if (serviceDescriptor.getServiceNameCharacterCode() != 0) {
					byte[] serviceNameBuffer = serviceName
							.getBytes(CharsetDispose.getInstance()
									.getCodeBytes(
											serviceDescriptor
													.getServiceNameCharacterCode()));
					int serviceNameLength = serviceNameBuffer.length
							+ CharsetDispose
									.getInstance()
									.computeCharestLength(
											serviceDescriptor
													.getServiceNameCharacterCode());
					serviceDescriptor.setServiceNameLength(serviceNameLength);
					serviceDescriptor.setServiceNameBuffer(serviceNameBuffer);
				} else {
					byte[] serviceNameBuffer = serviceName.getBytes();
					serviceDescriptor.setServiceNameLength(serviceNameBuffer.length);
					serviceDescriptor.setServiceNameBuffer(serviceNameBuffer);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return serviceDescriptor;
	}

	
	@Override
	public void show(TreeNode node) {
		// Casts without checking: the node must be a MyDefaultMutableTreeNode whose user object is
		// a ServiceDescriptor.
		selectedNode = (MyDefaultMutableTreeNode) node;
		int deviceType = siPane.getMuxInfoPane().getDeviceType();
		switch (deviceType) {
		// Only device type 5551 has an NNameField here; channel 0 limits the name to 24, any other
		// channel to 50.
		case 5551:
			ProgramInfo programInfo = selectedNode.getProgramInfo();
			int channel = programInfo.getChannel();
			if (channel == 0) {
				((NNameField) nameField).setLength(24);
			} else {
				((NNameField) nameField).setLength(50);
			}
			break;
		}
		ServiceDescriptor serviceDescriptor = (ServiceDescriptor) selectedNode
				.getUserObject();
		setServiceType(serviceDescriptor.getServiceType());
		// Each charset selection is applied right after its name. A code of -1 disables that combo
		// box.
		setServiceProviderName(serviceDescriptor.getServiceProviderName());
		setJcbPServiceNameCharset(serviceDescriptor.getProviderNameCharacterCode());
		setServiceName(serviceDescriptor.getServiceName());
		setJcbServiceNameCharset(serviceDescriptor.getServiceNameCharacterCode());
	}

	
	private void setServiceType(int serviceType) {
		type.setServiceType(serviceType);
	}

	
	private int getServiceType() {
		return type.getServcieType();
	}

	private void setServiceProviderName(String serviceProviderName) {
		providerField.setText(serviceProviderName);
	}

	private String getServiceProviderName() {
		// Leading and trailing spaces are dropped, so the encoded name can be shorter than what
		// the user typed.
		return providerField.getText().trim();
	}

	private void setServiceName(String serviceName) {
		nameField.setText(serviceName);
	}

	private String getServiceName() {
		return nameField.getText().trim();
	}

	/**
	 * Returns the charset name rather than the code; changeToTree passes it through checkCharset
	 * to get the code back.
	 */
	public String getJcbPServiceNameCharset() {
		int index = jcbPServiceNameCharset.getSelectedIndex();
		return serviceNameCharsetItems[1][index].toString();
	}

	public void setJcbPServiceNameCharset(int charsetType) {
		// -1 disables the box and leaves its old selection, so changeToTree still reads whatever
		// entry was selected before.
		if (charsetType == -1) {
			jcbPServiceNameCharset.setEnabled(false);
			return;
		}
		int i = 0, length = serviceNameCharsetItems[0].length;
		// Linear search over the code row. An absent code such as 8 runs the loop to i = 20 and
		// selects index 19, "Default Charset".
		for (; i < length; i++) {
			Integer value = (Integer) serviceNameCharsetItems[0][i];
			if (value.intValue() == charsetType) {
				jcbPServiceNameCharset.setSelectedIndex(i);
				jcbPServiceNameCharset.setEnabled(true);
				return;
			}
		}
		jcbPServiceNameCharset.setSelectedIndex(i - 1);
		jcbPServiceNameCharset.setEnabled(true);
	}

	public String getJcbServiceNameCharset() {
		int index = jcbServiceNameCharset.getSelectedIndex();
		return serviceNameCharsetItems[1][index].toString();
	}

	/**
	 * Same rule as the provider version, applied to the service-name combo box.
	 */
	public void setJcbServiceNameCharset(int charsetType) {
		if (charsetType == -1) {
			jcbServiceNameCharset.setEnabled(false);
			return;
		}
		int i = 0, length = serviceNameCharsetItems[0].length;
		for (; i < length; i++) {
			Integer value = (Integer) serviceNameCharsetItems[0][i];
			if (value.intValue() == charsetType) {
				jcbServiceNameCharset.setSelectedIndex(i);
				jcbServiceNameCharset.setEnabled(true);
				return;
			}
		}
		jcbServiceNameCharset.setSelectedIndex(i - 1);
		jcbServiceNameCharset.setEnabled(true);
	}

	// maps a charset name to its code; unknown names fall back to the first entry
	private int checkCharset(String charset) {
		// Matches by string equality. The combo boxes show row 1 itself, so any selected name is
		// found.
		int length = this.serviceNameCharsetItems[0].length;
		for (int i = 0; i < length; i++) {
			String value = this.serviceNameCharsetItems[1][i].toString();
			if (value.equals(charset)) {
				return Integer.parseInt(this.serviceNameCharsetItems[0][i]
						.toString());
			}
		}
		return Integer.parseInt(this.serviceNameCharsetItems[0][0].toString());
	}
	
}
