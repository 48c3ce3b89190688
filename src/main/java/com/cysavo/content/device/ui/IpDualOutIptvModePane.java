package com.cysavo.content.device.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.IpInfoBean;
import com.cysavo.content.beans.params.IpOutputInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * The IPTV mode of the dual IP output (the IPTV twin of IpDualOutDvbModePane): the stream settings of
 * both outputs, the shared output settings, and the Uni/Multicast Setup button that opens the IPTV
 * channel dialog (MulticastInfoPane) on the IP info bean shown last.
 */
public class IpDualOutIptvModePane extends IpInfoPane {

	private static final long serialVersionUID = 1L;

	/**
	 * This is null until displayIpDualOutIptvModeInfos first runs. getIpOutSource and
	 * getSelectedString check for null, while setIpOutSource and fillIpOutSourceItems need it set.
	 */
	private Map<String, String> sourcesMap = null;

	public IpDualOutIptvModePane() {
		buildUI();
	}

	@Override
	protected void buildUI() {
		setLayout(new BorderLayout());
		NPanel centerPane = buildCenterPane();
		add(centerPane, BorderLayout.CENTER);
		Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
		Border titleBorder = BorderFactory.createTitledBorder("");
		setBorder(BorderFactory.createCompoundBorder(titleBorder, emptyBorder));
	}

	@Override
	protected NPanel buildCenterPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		// BOTH makes the IP-1 and IP-2 panes fill their cells. It is reset to NONE for the rows
		// below.
		c.fill = GridBagConstraints.BOTH;

		c.gridx = 0;
		c.gridy = 0;
		pane.add(buildIpOutDualFirstLocalPane(), c);
		c.gridx = 1;
		pane.add(buildIpOutDualSecondLocalPane(), c);

		c.gridx = 0;
		c.gridy = 1;
		// gridwidth 2 spans both output columns and stays 2 for the button row.
		c.gridwidth = 2;
		c.fill = GridBagConstraints.NONE;
		// This builder creates jcbIpOutSource with three fixed labels. fillIpOutSourceItems
		// replaces them with the names from sourcesMap.
		pane.add(buildIpOutDualPublicPane(), c);

		c.gridy = 2;
		pane.add(buildStreamCastPane(), c);
		return pane;
	}

	private NPanel buildStreamCastPane() {
		NPanel pane = new NPanel();
		// This assigns the jbStreamCastSet field of IpInfoPane, so getStreamCastSetComp returns
		// this button.
		jbStreamCastSet = new NButton(LanguageProSet.getInstance().getLanProperty("Uni/Multicast Setup"));
		jbStreamCastSet.setPreferredSize(new Dimension(180, 24));
		pane.add(jbStreamCastSet);
		return pane;
	}

	/**
	 * The stream-cast button reports to the action listener, the output source box to the item
	 * listener (the IP pane of the device).
	 */
	public void initListener(ActionListener actionListener, ItemListener itemListener) {
		jbStreamCastSet.addActionListener(actionListener);
		jcbIpOutSource.addItemListener(itemListener);
	}

	public void displayIpDualOutIptvModeInfos(IpInfoBean ipInfoBean, List<IpOutputInfo> ipOutputInfos,
			Map<String, String> sourcesMap) {
		this.ipInfoBean = ipInfoBean;
		this.sourcesMap = sourcesMap;
		// Only the first entry supplies the shared settings. An empty list throws
		// IndexOutOfBoundsException here.
		IpOutputInfo ipOutputInfo = ipOutputInfos.get(0);
		int ipOutSource = ipOutputInfo.getIpOutputSource();
		// stored before the source box is refilled, so its item events see no change of source
		setCurIpOutputSource(ipOutSource);
		fillIpOutSourceItems();

		setIpOutStreamIp1(ipOutputInfo.getStreamIp());
		setIpOutStreamSubnetMask1(ipOutputInfo.getStreamSubnetMask());
		setIpOutStreamGateway1(ipOutputInfo.getStreamGateway());
		setIpOutStreamMac1(ipOutputInfo.getStreamMac());
		setIpOutGatewayMac1(ipOutputInfo.getGatewayMac());
		// source, packets per UDP, protocol, TTL and type of service are shared by both outputs
		setIpOutSource(ipOutSource);
		setIpOutTsPktsPerUdp(ipOutputInfo.getTsPktsPerUdp());
		setIpOutProtocol(ipOutputInfo.getProtocol());
		// A TTL above 255 is shown as 255.
		setIpOutTimeToLive(ipOutputInfo.getTimeToLive(), 255);
		setIpOutTypeOfService(ipOutputInfo.getTypeOfService());

		// With a single entry, the IP-2 fields keep their previous text.
		if (ipOutputInfos.size() > 1) {
			ipOutputInfo = ipOutputInfos.get(1);
			setIpOutStreamIp2(ipOutputInfo.getStreamIp());
			setIpOutStreamSubnetMask2(ipOutputInfo.getStreamSubnetMask());
			setIpOutStreamGateway2(ipOutputInfo.getStreamGateway());
			setIpOutStreamMac2(ipOutputInfo.getStreamMac());
			setIpOutGatewayMac2(ipOutputInfo.getGatewayMac());
		}
	}

	/**
	 * @return the channel key of the selected source name, -1 while the box is disabled or before
	 *         any source was shown
	 */
	@Override
	public int getIpOutSource() {
		// This looks up the key from the selected name. With duplicate names, the first key in the
		// map's iteration order wins. Keys must be decimal strings, since the match is parsed with
		// Integer.parseInt.
		if (jcbIpOutSource.isEnabled() && sourcesMap != null) {
			Object selItem = jcbIpOutSource.getSelectedItem();
			Set<String> keys = sourcesMap.keySet();
			for (String channel : keys) {
				if (sourcesMap.get(channel).equals(selItem)) {
					return Integer.parseInt(channel);
				}
			}
		}
		return -1;
	}

	@Override
	protected void setIpOutSource(int outIpSource) {
		if (outIpSource < 0) {
			jcbIpOutSource.setEnabled(false);
		} else {
			// An unknown code leaves the previous selection but still enables the box.
			String item = sourcesMap.get(String.valueOf(outIpSource));
			if (item != null) {
				jcbIpOutSource.setSelectedItem(item);
			}
			jcbIpOutSource.setEnabled(true);
		}
	}

	private void fillIpOutSourceItems() {
		jcbIpOutSource.removeAllItems();
		// Items follow the map's key iteration order, so the order on screen depends on the Map
		// implementation the caller passes.
		for (String channel : sourcesMap.keySet()) {
			jcbIpOutSource.addItem(sourcesMap.get(channel));
		}
	}

	/**
	 * @return the name shown for an output source, or null for one the device did not list
	 */
	@Override
	public String getSelectedString(int outIpSource) {
		return sourcesMap == null ? null : sourcesMap.get(String.valueOf(outIpSource));
	}
}
