/*
 * Shows one titled panel for a single uni/multicast output: an enable box, a destination IP, a UDP
 * port and a target MAC. setIpOutDvbInfo copies one IpOutDvbInfo into these fields, and each
 * getter reads its field back. A negative or null value from the device marks a field as
 * unavailable: the field is disabled, or made non-editable for the MAC. The matching getter then
 * returns -1 or null instead of the field content.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.IpOutDvbInfo;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NIpAddressField;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NMacAddressField;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class IpDualOutDvbPane extends NPanel {

	private static final long serialVersionUID = 1L;

	private NCheckBox jcbEnable;
	private NIpAddressField jifUniMulticastIp;
	private NNumberField jnfUniMulticastUdpPort;
	private NMacAddressField jmfTargetMac;
	/**
	 * The title must be assigned before buildUI runs, because buildUI reads it to create the
	 * titled border.
	 */
	private String borderTitle = "";

	public IpDualOutDvbPane(String title) {
		borderTitle = title;
		buildUI();
	}

	private void buildUI() {
		setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		// enable
		jcbEnable = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Enable"));
		jcbEnable.setPreferredSize(new Dimension(160, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		add(jcbEnable, c);

		// multicast ip
		NLabel jlMulticastIp = new NLabel(LanguageProSet.getInstance().getLanProperty("Uni/Multicast IP"), SwingConstants.LEFT);
		jlMulticastIp.setPreferredSize(new Dimension(165, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 1;
		add(jlMulticastIp, c);

		jifUniMulticastIp = new NIpAddressField();
		jifUniMulticastIp.setPreferredSize(new Dimension(210, 20));
		// The IP and MAC fields span two grid columns, while the port field uses one.
		c.gridwidth = 2;
		c.gridx = 1;
		add(jifUniMulticastIp, c);

		// multicast udp port
		NLabel jlMulticastUp = new NLabel(LanguageProSet.getInstance().getLanProperty("Uni/Multicast UDP Port"), SwingConstants.LEFT);
		jlMulticastUp.setPreferredSize(new Dimension(165, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 2;
		add(jlMulticastUp, c);

		jnfUniMulticastUdpPort = new NNumberField(5, 0, 65535);
		jnfUniMulticastUdpPort.setPreferredSize(new Dimension(120, 20));
		jnfUniMulticastUdpPort.setToolTipText("1 ~ 65535");
		c.gridwidth = 1;
		c.gridx = 1;
		add(jnfUniMulticastUdpPort, c);

		// target mac
		NLabel jlTargetMac = new NLabel(LanguageProSet.getInstance().getLanProperty("Target MAC Address"), SwingConstants.LEFT);
		jlTargetMac.setPreferredSize(new Dimension(165, 20));
		c.gridx = 0;
		c.gridy = 3;
		add(jlTargetMac, c);

		jmfTargetMac = new NMacAddressField();
		jmfTargetMac.setPreferredSize(new Dimension(210, 20));
		c.gridwidth = 2;
		c.gridx = 1;
		add(jmfTargetMac, c);

		Border emptyBoder = BorderFactory.createEmptyBorder(1, 1, 5, 1);
		Border titleBorder = BorderFactory.createTitledBorder(borderTitle);
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBoder);
		setBorder(compoundBorder);
	}

	public void setIpOutDvbInfo(IpOutDvbInfo ipOutDvbInfo) {
		// ipOutDvbInfo must not be null, since its getters are called directly.
		int enable = ipOutDvbInfo.getEnable();
		String uniMulticastIp = ipOutDvbInfo.getUniMulticastIp();
		int uniMulticastUdpPort = ipOutDvbInfo.getUniMulticastUdpPort();
		String targetMac = ipOutDvbInfo.getTargetMac();

		setIpOutEnable(enable);
		setUniMulticastIp(uniMulticastIp);
		// 65535 is the highest UDP port number.
		setUniMulticastUdpPort(uniMulticastUdpPort, 65535);
		setTargetMac(targetMac);
	}

	public int getIpOutEnable() {
		// The result is -1 when the box is disabled, 1 when it is checked and 0 when it is
		// unchecked.
		int selEnable = -1;
		
		if (jcbEnable.isEnabled()) {
			if (jcbEnable.isSelected()) {
				selEnable = 1;
			} else {
				selEnable = 0;
			}
		}
		
		return selEnable;
	}

	private void setIpOutEnable(int enable) {
		if (enable < 0) {
			jcbEnable.setEnabled(false);
		} else {
			// Values above 1 keep the current check state but still enable the box. Example:
			// enable 2 leaves the tick unchanged.
			switch (enable) {
			case 0:
				jcbEnable.setSelected(false);
				
				break;

			case 1:
				jcbEnable.setSelected(true);
				
				break;

			default:
				break;
			}
			
			jcbEnable.setEnabled(true);
		}
	}

	public String getUniMulticastIp() {
		return jifUniMulticastIp.getIpAddress();
	}

	private void setUniMulticastIp(String uniMulticastIp) {
		// A null address keeps the previous text, and getUniMulticastIp has no availability check,
		// so it always returns the field content.
		if (uniMulticastIp != null) {
			jifUniMulticastIp.setIpAddress(uniMulticastIp);
		}
	}

	public String getUniMulticastUdpPort() {
		if (jnfUniMulticastUdpPort.isEnabled()) {
			return jnfUniMulticastUdpPort.getText().trim();
		}
		
		return null;
	}

	private void setUniMulticastUdpPort(int uniMulticastUdpPort, int maxValue) {		
		if (uniMulticastUdpPort < 0) {
			jnfUniMulticastUdpPort.setEnabled(false);
		} else {
			// Example: 70000 is shown as 65535, and 0 is shown as 0.
			if (uniMulticastUdpPort >= maxValue) {
				uniMulticastUdpPort = maxValue;
			}
			jnfUniMulticastUdpPort.setText(String.valueOf(uniMulticastUdpPort));
			jnfUniMulticastUdpPort.setEnabled(true);
		}
	}

	public String getTargetMac() {
		// Editability, not the enabled state, marks the MAC as available, to match setTargetMac.
		if (jmfTargetMac.isEditable()) {
			return jmfTargetMac.getMacAddress();
		}
		
		return null;
	}

	private void setTargetMac(String targetMac) {
		if (targetMac == null) {
			jmfTargetMac.setEditable(false);
		} else {
			jmfTargetMac.setMacAddress(targetMac);
			jmfTargetMac.setEditable(true);
		}
	}
}
