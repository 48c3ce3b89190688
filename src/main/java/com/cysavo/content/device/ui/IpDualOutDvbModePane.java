/*
 * Builds the DVB-mode content: two stream columns, each pairing a local network block from the
 * superclass builders with an IpDualOutDvbPane, plus a shared block below.
 * displayIpDualOutDvbModeInfos stores the source map and refills the source combo box from it. It
 * fills the first column and the shared fields from the first list entry, and the second column
 * from the second entry when there is one. getIpOutSource maps the chosen combo text back to its
 * channel key through the same map, so a display call must come before it.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.IpOutDvbInfo;
import com.cysavo.content.beans.params.IpOutputInfo;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class IpDualOutDvbModePane extends IpInfoPane {

	private static final long serialVersionUID = 1L;

	private IpDualOutDvbPane[] ipDualOutDvbPanes;
	/**
	 * This map is null until the first display call, and both getIpOutSource and setIpOutSource
	 * dereference it.
	 */
	private Map<String, String> sourcesMap = null;

	public IpDualOutDvbModePane() {
		buildUI();
	}

	@Override
	protected void buildUI() {
		setLayout(new BorderLayout());

		NPanel centerPane = buildCenterPane();
		add(centerPane, BorderLayout.CENTER);

		// A titled border with an empty title draws only a frame, and the empty border adds 2
		// pixels of padding inside it.
		Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
		Border titleBorder = BorderFactory.createTitledBorder("");
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBorder);
		setBorder(compoundBorder);
	}

	@Override
	protected NPanel buildCenterPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		NPanel differPane = buildDifferPane();
		c.gridx = 0;
		c.gridy = 0;
		pane.add(differPane, c);

		// public pane
		NPanel publicPane = buildIpOutDualPublicPane();
		c.gridy = 1;
		pane.add(publicPane, c);

		return pane;
	}

	private NPanel buildDifferPane() {
		// Index 0 is the left column and 1 the right. Any other index passed to the index getters
		// throws ArrayIndexOutOfBoundsException.
		ipDualOutDvbPanes = new IpDualOutDvbPane[2];

		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2, 5, 2, 5);
		c.fill = GridBagConstraints.BOTH;

		NPanel firstLocalPane = buildIpOutDualFirstLocalPane();
		c.gridx = 0;
		c.gridy = 0;
		pane.add(firstLocalPane, c);

		ipDualOutDvbPanes[0] = new IpDualOutDvbPane(LanguageProSet.getInstance()
				.getLanProperty("Uni/Multicast-1 Setup"));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(ipDualOutDvbPanes[0], c);

		NPanel secondLocalPane = buildIpOutDualSecondLocalPane();
		c.gridx = 1;
		c.gridy = 0;
		pane.add(secondLocalPane, c);

		ipDualOutDvbPanes[1] = new IpDualOutDvbPane(LanguageProSet.getInstance()
				.getLanProperty("Uni/Multicast-2 Setup"));
		c.gridx = 1;
		c.gridy = 1;
		pane.add(ipDualOutDvbPanes[1], c);

		return pane;
	}

	public void displayIpDualOutDvbModeInfos(List<IpOutputInfo> ipOutputInfos, Map<String, String> sourcesMap) {
		this.sourcesMap = sourcesMap;

		// The combo has to be refilled first, because setIpOutSource selects by item text, and a
		// non-editable JComboBox ignores an item that is not in its list.
		fillIpOutSourceItems();

		IpOutputInfo ipOutputInfo = ipOutputInfos.get(0);
		String streamIp = ipOutputInfo.getStreamIp();
		String streamSubnetMask = ipOutputInfo.getStreamSubnetMask();
		String streamGateway = ipOutputInfo.getStreamGateway();
		String streamMac = ipOutputInfo.getStreamMac();
		String gatewayMac = ipOutputInfo.getGatewayMac();
		IpOutDvbInfo ipOutDvbInfo = ipOutputInfo.getIpOutDvbInfo();
		// Source, TS packets per UDP, protocol, TTL and type of service come only from the first
		// entry, since they belong to the shared block.
		int ipOutSource = ipOutputInfo.getIpOutputSource();
		int tsPktsPerUdp = ipOutputInfo.getTsPktsPerUdp();
		int protocol = ipOutputInfo.getProtocol();
		int timeToLive = ipOutputInfo.getTimeToLive();
		int typeOfService = ipOutputInfo.getTypeOfService();

		setIpOutStreamIp1(streamIp);
		setIpOutStreamSubnetMask1(streamSubnetMask);
		setIpOutStreamGateway1(streamGateway);
		setIpOutStreamMac1(streamMac);
		setIpOutGatewayMac1(gatewayMac);
		ipDualOutDvbPanes[0].setIpOutDvbInfo(ipOutDvbInfo);
		setIpOutSource(ipOutSource);
		setIpOutTsPktsPerUdp(tsPktsPerUdp);
		setIpOutProtocol(protocol);
		// 255 is the largest value an IPv4 time-to-live field can hold.
		setIpOutTimeToLive(timeToLive, 255);
		setIpOutTypeOfService(typeOfService);

		// With a single entry, the second column keeps whatever it showed before.
		if (ipOutputInfos.size() > 1) {
			ipOutputInfo = ipOutputInfos.get(1);
			streamIp = ipOutputInfo.getStreamIp();
			streamSubnetMask = ipOutputInfo.getStreamSubnetMask();
			streamGateway = ipOutputInfo.getStreamGateway();
			streamMac = ipOutputInfo.getStreamMac();
			gatewayMac = ipOutputInfo.getGatewayMac();
			ipOutDvbInfo = ipOutputInfo.getIpOutDvbInfo();

			setIpOutStreamIp2(streamIp);
			setIpOutStreamSubnetMask2(streamSubnetMask);
			setIpOutStreamGateway2(streamGateway);
			setIpOutStreamMac2(streamMac);
			setIpOutGatewayMac2(gatewayMac);
			ipDualOutDvbPanes[1].setIpOutDvbInfo(ipOutDvbInfo);
		}
	}

	@Override
	public int getIpOutSource() {
		int selIpOutSource = -1;

		if (jcbIpOutSource.isEnabled()) {
			String selItem = (String) jcbIpOutSource.getSelectedItem();
			int channel = -1;

			// This is a linear search by display text. If two channels share a text, the first one
			// in the map's iteration order wins. Example: with {"3":"ASI-1"} and "ASI-1" selected,
			// the result is 3. Keys must be decimal integers, or parseInt throws
			// NumberFormatException.
			Set<String> keys = sourcesMap.keySet();
			String[] channels = keys.toArray(new String[keys.size()]);

			for (String selChannel : channels) {
				String item = sourcesMap.get(selChannel);
				if (item.equals(selItem)) {
					channel = Integer.parseInt(selChannel);

					selIpOutSource = channel;
					break;
				}
			}
		}

		return selIpOutSource;
	}

	@Override
	protected void setIpOutSource(int outIpSource) {
		// A negative source disables the combo, after which getIpOutSource returns -1. A channel
		// missing from the map keeps the previous selection but still enables the combo.
		if (outIpSource < 0) {
			jcbIpOutSource.setEnabled(false);
		} else {
			String item = sourcesMap.get(String.valueOf(outIpSource));
			if (item != null) {
				jcbIpOutSource.setSelectedItem(item);
			}
			jcbIpOutSource.setEnabled(true);
		}
	}

	public int getIpDualOutDvbEnable(int index) {
		return ipDualOutDvbPanes[index].getIpOutEnable();
	}

	public String getIpDualOutDvbUniMulticastIp(int index) {
		return ipDualOutDvbPanes[index].getUniMulticastIp();
	}

	public String getIpDualOutDvbUniMulticastUdpPort(int index) {
		return ipDualOutDvbPanes[index].getUniMulticastUdpPort();
	}

	public String getIpDualOutDvbTargetMac(int index) {
		return ipDualOutDvbPanes[index].getTargetMac();
	}

	private void fillIpOutSourceItems() {
		jcbIpOutSource.removeAllItems();

		Set<String> keys = sourcesMap.keySet();
		String[] channels = keys.toArray(new String[keys.size()]);

		// Items are added in the map's iteration order, which decides their order in the list.
		for (String channel : channels) {
			String item = sourcesMap.get(channel);
			jcbIpOutSource.addItem(item);
		}
	}

	@Override
	public String getSelectedString(int outIpSource) {
		return null;
	}
}
