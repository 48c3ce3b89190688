/*
 * Swing pane that shows and edits one IP output's streaming settings, with a layout chosen by the
 * bean's external board type. The constructor sets the bean and service, then builds the UI, wires
 * listeners and fills the fields, in that order. When the bean fires "tsOverIpOutputInfos",
 * propertyChange passes the new list to displayIpOutputValues. That method moves to the event
 * dispatch thread, picks the entry for 1001 and pushes each value into the widgets. The Apply,
 * Refresh and Uni/Multicast buttons are handed to an IpInfoHandle, which is built around this
 * pane.
 */
package com.cysavo.app.content.agent3000ECMX.contentui;

import com.cysavo.app.content.agent3000ECMX.ECMX3000AgentDelegate;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000IpInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000MuxInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentui.listener.IpInfoHandle;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000IpServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.IpOutputInfo;
import com.cysavo.content.device.service.tools.PServiceDispose;
import com.cysavo.content.device.ui.IpInfoPane;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NIpAddressField;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NMacAddressField;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Only board type 1 gets real content: an output grid plus a Uni/Multicast row; any other type
 * gets an empty centre panel.
 */
public class ECMX3000IpInfoPane extends IpInfoPane {

	private static final long serialVersionUID = 1L;

	/**
	 * Source of the board type and the output infos; getExternalBoardType reads it without a null
	 * check, so it must be set before building or wiring.
	 */
	private ECMX3000IpInfoBean ipInfoBean = null;
	/**
	 * Created in initListener; actionPerformed calls it for every button, so clicks before wiring
	 * would have nothing to call.
	 */
	private IpInfoHandle ipInfoHandle = null;
    private ECMX3000IpServiceIF ipServiceIF;

	/**
	 * The fields are assigned before buildUI because building and initListener both read the board
	 * type from the bean. initListener runs after building because jbStreamCastSet is only
	 * assigned while the panes are built. displayValues runs last so the new widgets get the
	 * bean's current list.
	 */
	public ECMX3000IpInfoPane(ECMX3000IpInfoBean ipInfoBean, ECMX3000IpServiceIF ipServiceIF) {
		this();
		this.ipInfoBean = ipInfoBean;
		this.ipServiceIF = ipServiceIF;
		// building ui.
		buildUI();
		initListener();
		displayValues();
	}

	/**
	 * Leaves bean and service null and wires nothing; only displayValues guards against the null
	 * bean.
	 */
	public ECMX3000IpInfoPane() {
	}

	/**
	 * Registering this pane on the bean is what routes later bean changes to propertyChange. The
	 * cast button is wired only for board type 1, the one layout whose mode row creates it.
	 */
	private void initListener() {
		this.ipInfoBean.addPropertyChangeListener(this);
		int externalBoardType = getExternalBoardType();
		if (externalBoardType == 1) {
			jbStreamCastSet.addActionListener(this);
		}
		ipInfoHandle = new IpInfoHandle(this);
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
	}

	/**
	 * Exceptions are printed and swallowed, so a bad list does not abort construction; a null bean
	 * just skips the display.
	 */
	private void displayValues() {
		if (this.ipInfoBean == null) {
			return;
		}
		try {
			int externalBoardType = getExternalBoardType();
			switch (externalBoardType) {
			case 1:
				List<IpOutputInfo> ipOutputInfos = this.ipInfoBean.getIpOutputInfos();
				displayIpOutputValues(ipOutputInfos);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks the centre layout from the board type: 1 builds the single-output pane; any other
	 * value, such as 0, gives an empty NPanel.
	 */
	protected NPanel buildCenterPane() {
		NPanel pane = null;
		int externalBoardType = getExternalBoardType();
		switch (externalBoardType) {
		case 1:
			pane = buildIpOutSinglePane();
			break;
		default:
			pane = new NPanel();
			break;
		}
		return pane;
	}

	/**
	 * Labels sit in columns 0 and 2 and fields in columns 1 and 3, with right-hand fields spanning
	 * two cells, over rows 0 to 4. The one constraints object is reused, so gridwidth must be
	 * reset to 1 before each left-hand label or it would inherit the previous span of 2.
	 */
	protected NPanel buildIpOutSingleCommonPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		NLabel jlOutProtocol = new NLabel(LanguageProSet.getInstance().getLanProperty("Protocol"), SwingConstants.LEFT);
		jlOutProtocol.setPreferredSize(new Dimension(160, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlOutProtocol, c);

		jcbIpOutProtocol = new NComboBox();
		jcbIpOutProtocol.setPreferredSize(new Dimension(200, 20));
		jcbIpOutProtocol.addItem("UDP");//0
		jcbIpOutProtocol.addItem("RTP");//1
		c.gridx = 1;
		pane.add(jcbIpOutProtocol, c);

		NLabel jlOutStreamIp = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream IP"), SwingConstants.LEFT);
		jlOutStreamIp.setPreferredSize(new Dimension(160, 20));
		c.gridx = 2;
		pane.add(jlOutStreamIp, c);

		jifIpOutStreamIp1 = new NIpAddressField();
		jifIpOutStreamIp1.setPreferredSize(new Dimension(220, 20));
		c.gridwidth = 2;
		c.gridx = 3;
		pane.add(jifIpOutStreamIp1, c);

		NLabel jlOutTsPktsPerUdp = new NLabel(LanguageProSet.getInstance().getLanProperty("TS Pkts Per UDP"), SwingConstants.LEFT);
		jlOutTsPktsPerUdp.setPreferredSize(new Dimension(160, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlOutTsPktsPerUdp, c);

		jcbIpOutTsPktsPerUdp = new NComboBox();
		jcbIpOutTsPktsPerUdp.setPreferredSize(new Dimension(200, 20));
		jcbIpOutTsPktsPerUdp.addItem("1");//1
		jcbIpOutTsPktsPerUdp.addItem("2");//2
		jcbIpOutTsPktsPerUdp.addItem("3");//3
		jcbIpOutTsPktsPerUdp.addItem("4");//4
		jcbIpOutTsPktsPerUdp.addItem("5");//5
		jcbIpOutTsPktsPerUdp.addItem("6");//6
		jcbIpOutTsPktsPerUdp.addItem("7");//7
		c.gridx = 1;
		pane.add(jcbIpOutTsPktsPerUdp, c);

		NLabel jlOutStreamSubnetMask = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream Subnet Mask"), SwingConstants.LEFT);
		jlOutStreamSubnetMask.setPreferredSize(new Dimension(160, 20));
		c.gridx = 2;
		pane.add(jlOutStreamSubnetMask, c);

		jifIpOutStreamSubnetMask1 = new NIpAddressField();
		jifIpOutStreamSubnetMask1.setPreferredSize(new Dimension(220, 20));
		c.gridwidth = 2;
		c.gridx = 3;
		pane.add(jifIpOutStreamSubnetMask1, c);

		NLabel jlOutTimeToLive = new NLabel(LanguageProSet.getInstance().getLanProperty("Time To Live"), SwingConstants.LEFT);
		jlOutTimeToLive.setPreferredSize(new Dimension(160, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlOutTimeToLive, c);

		jnfIpOutTimeToLive = new NNumberField(3, 0, 255);
		jnfIpOutTimeToLive.setPreferredSize(new Dimension(200, 20));
		jnfIpOutTimeToLive.setToolTipText("1 ~ 255");
		c.gridx = 1;
		pane.add(jnfIpOutTimeToLive, c);

		NLabel jlOutStreamGateway = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream Gateway"), SwingConstants.LEFT);
		jlOutStreamGateway.setPreferredSize(new Dimension(160, 20));
		c.gridx = 2;
		pane.add(jlOutStreamGateway, c);

		jifIpOutStreamGateway1 = new NIpAddressField();
		jifIpOutStreamGateway1.setPreferredSize(new Dimension(220, 20));
		c.gridwidth = 2;
		c.gridx = 3;
		pane.add(jifIpOutStreamGateway1, c);

		NLabel jlOutTypeOfService = new NLabel(LanguageProSet.getInstance().getLanProperty("Type Of Service"), SwingConstants.LEFT);
		jlOutTypeOfService.setPreferredSize(new Dimension(160, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlOutTypeOfService, c);

		jcbIpOutTypeOfService = new NComboBox();
		jcbIpOutTypeOfService.setPreferredSize(new Dimension(200, 20));
		// The item order gives indexes 0 to 4, which getIpOutTypeOfService and
		// setIpOutTypeOfService use directly as the service codes.
		jcbIpOutTypeOfService.addItem("Normal");
		jcbIpOutTypeOfService.addItem("Min Delay");
		jcbIpOutTypeOfService.addItem("Max Reliability");
		jcbIpOutTypeOfService.addItem("Max Throughput");
		jcbIpOutTypeOfService.addItem("Min Monetary Cost");
		c.gridx = 1;
		pane.add(jcbIpOutTypeOfService, c);

		NLabel jlOutStreamMac = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream MAC Address"), SwingConstants.LEFT);
		jlOutStreamMac.setPreferredSize(new Dimension(160, 20));
		c.gridx = 2;
		pane.add(jlOutStreamMac, c);
		jmfIpOutStreamMac1 = new NMacAddressField();
		jmfIpOutStreamMac1.setPreferredSize(new Dimension(220, 20));
		// The stream MAC is display-only, while the gateway MAC field below stays editable.
		jmfIpOutStreamMac1.setEditable(false);
		c.gridwidth = 2;
		c.gridx = 3;
		pane.add(jmfIpOutStreamMac1, c);

		NLabel jlOutGatewayMac = new NLabel(LanguageProSet.getInstance().getLanProperty("Gateway MAC Address"), SwingConstants.LEFT);
		jlOutGatewayMac.setPreferredSize(new Dimension(160, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 4;
		pane.add(jlOutGatewayMac, c);

		jmfIpOutGatewayMac1 = new NMacAddressField();
		jmfIpOutGatewayMac1.setPreferredSize(new Dimension(200, 20));
		c.gridx = 1;
		pane.add(jmfIpOutGatewayMac1, c);
		// An empty-titled border draws a frame around the grid with no caption text.
		pane.setBorder(BorderFactory.createTitledBorder(""));
		return pane;
	}

	protected NPanel buildIpOutSingleModeInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new FlowLayout(FlowLayout.LEFT));
		NLabel jlStreamCastSet = new NLabel(LanguageProSet.getInstance().getLanProperty("Uni/Multicast"), SwingConstants.LEFT);
		jlStreamCastSet.setPreferredSize(new Dimension(110, 20));
		pane.add(jlStreamCastSet);
		jbStreamCastSet = new NButton(LanguageProSet.getInstance().getLanProperty("Settings"));
		pane.add(jbStreamCastSet);

		Border emptyBorder = BorderFactory.createEmptyBorder(0, 0, 0, 0);
		TitledBorder titleBorder = BorderFactory.createTitledBorder("");
		// Pairing the titled border with a zero-width empty border adds no padding, so the row
		// gets the same bare frame as the grid.
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);
		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Buttons are matched by identity against the source; a source that matches none is
		// ignored.
		Object o = e.getSource();
		if (o == jbApply) {
			// The argument 1 is passed through to the handle unchanged.
			ipInfoHandle.applyAction(1);
		} else if(o == jbRefresh) {
			ipInfoHandle.refreshAction();
		} else if (o == jbStreamCastSet) {
			ipInfoHandle.setStreamCastAction();
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		Object o = e.getSource();
		String propertyName = e.getPropertyName();
		Object newValue = e.getNewValue();
		// Events without a source or property name are dropped before any cast is tried.
		if (o == null || propertyName == null) {
			return;
		}
		if ("tsOverIpOutputInfos".equals(propertyName)) {
			// Unchecked cast: this assumes the bean always puts a List of IpOutputInfo in this
			// property.
			List<IpOutputInfo> ipOutputInfos = (List<IpOutputInfo>) newValue;
			displayIpOutputValues(ipOutputInfos);
		}
	}

	/**
	 * Called off the EDT, it posts itself with invokeLater and returns at once, so widgets are
	 * only touched on the EDT. On the EDT it asks PServiceDispose for the list entry identified by
	 * 1001, and setIpOutputInfo fills the fields from it.
	 */
	private void displayIpOutputValues(final List<IpOutputInfo> ipOutputInfos) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				IpOutputInfo ipOutputInfo = PServiceDispose.getInstance().getIpOutputInfoBy(ipOutputInfos, 1001);
				setIpOutputInfo(ipOutputInfo);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayIpOutputValues(ipOutputInfos);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dereferences its argument at once, so a lookup that found no entry ends in an exception that
	 * the caller prints. The TTL setter also gets 255, matching the field's upper bound.
	 */
	private void setIpOutputInfo(IpOutputInfo ipOutputInfo) {
		setIpOutProtocol(ipOutputInfo.getProtocol());
		setIpOutStreamIp1(ipOutputInfo.getStreamIp());
		setIpOutTsPktsPerUdp(ipOutputInfo.getTsPktsPerUdp());
		setIpOutStreamSubnetMask1(ipOutputInfo.getStreamSubnetMask());
		setIpOutTimeToLive(ipOutputInfo.getTimeToLive(), 255);
		setIpOutStreamGateway1(ipOutputInfo.getStreamGateway());
		setIpOutTypeOfService(ipOutputInfo.getTypeOfService());
		setIpOutStreamMac1(ipOutputInfo.getStreamMac());
		setIpOutGatewayMac1(ipOutputInfo.getGatewayMac());
	}

	/**
	 * The result is -1 when the combo is disabled, which happens after a negative code was set. It
	 * is also -1 when nothing is selected (index -1). Otherwise it is the index itself, for
	 * example 3 for "Max Throughput".
	 */
	public int getIpOutTypeOfService() {
		int selTypeOfService = -1;
		if (jcbIpOutTypeOfService.isEnabled()) {
			int selIndex = jcbIpOutTypeOfService.getSelectedIndex();
			switch(selIndex) {
			case 0:
		        selTypeOfService = 0;
				break;
			case 1:
		        selTypeOfService = 1;
				break;
			case 2:
		        selTypeOfService = 2;
				break;
			case 3:
		        selTypeOfService = 3;
				break;
			case 4:
		        selTypeOfService = 4;
				break;
			}
		}
		return selTypeOfService;
	}

	/**
	 * A negative code disables the combo and keeps the old selection. Codes 0 to 4 select that
	 * index and enable it. A code above 4 changes nothing but still enables the combo, leaving the
	 * previous choice showing.
	 */
	protected void setIpOutTypeOfService(int typeOfService) {
		if (typeOfService < 0) {
			jcbIpOutTypeOfService.setEnabled(false);
		} else {
			switch(typeOfService) {
			case 0:
				jcbIpOutTypeOfService.setSelectedIndex(0);
				break;
			case 1:
				jcbIpOutTypeOfService.setSelectedIndex(1);
				break;
			case 2:
				jcbIpOutTypeOfService.setSelectedIndex(2);
				break;
			case 3:
				jcbIpOutTypeOfService.setSelectedIndex(3);
				break;
			case 4:
				jcbIpOutTypeOfService.setSelectedIndex(4);
				break;
			}
			jcbIpOutTypeOfService.setEnabled(true);
		}
	}

	@Override
	public ECMX3000IpInfoBean getIpInfoBean() {
		return ipInfoBean;
	}

	public ECMX3000IpServiceIF getIpServiceIF() {
		return ipServiceIF;
	}

    /**
     * Ignores its argument and always returns the same label.
     */
    public String getSelectedString(int outIpSource) {
        return "Remux Input";
    }

	/**
	 * Throws on a null bean, which is why the constructor must assign the bean before building.
	 */
	private int getExternalBoardType() {
		return ipInfoBean.getExternalBoardType();
	}
	
    /**
     * Walks from the service to its agent delegate, which must be an ECMX3000AgentDelegate for the
     * cast to work. From there it goes to the mux info and reads the CAT descriptors of the first
     * mux output only. With a standard list, an empty output list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    public List<Descriptor> getCADescriptor() {
        ECMX3000IpServiceIF ipServiceIF = getIpServiceIF();
        ECMX3000AgentDelegate agent = (ECMX3000AgentDelegate) ipServiceIF.getAgentDelegateIF();
        ECMX3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
        MuxOutputInfo muxOutputInfo = muxInfoBean.getMuxOutputInfos().get(0);
        return muxOutputInfo.getDescriptors2CAT();
    }
}
