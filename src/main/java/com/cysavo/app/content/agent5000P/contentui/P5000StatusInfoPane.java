/*
 * Builds and refreshes a Swing status panel for one agent device. The constructor stores the
 * status, IP and mux beans. buildUI then lays out a manual-query button plus only the sections
 * that the device type, input type, external-board flags and function selection call for.
 * initListener subscribes this pane to those beans, and displayValues paints their current values.
 * Later bean changes arrive at propertyChange, which routes them by source class and property name
 * to display methods that move onto the event dispatch thread before writing. destroy detaches the
 * listeners using the same flag tests that attached them.
 */
package com.cysavo.app.content.agent5000P.contentui;

import com.cysavo.app.content.agent5000P.contentmodel.P5000IpInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000MuxInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000StatusInfoBean;
import com.cysavo.app.content.agent5000P.contentui.listener.StatusInfoHandle;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000AgentDelegateServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.ASIInputStatusInfo;
import com.cysavo.content.beans.params.E3InputStatusInfo;
import com.cysavo.content.beans.params.GigabitInfo;
import com.cysavo.content.beans.params.GigabitIpInInfo;
import com.cysavo.content.beans.params.GigabitIpInStatus;
import com.cysavo.content.beans.params.GigabitIpOutInfo;
import com.cysavo.content.beans.params.GigabitIpOutStatus;
import com.cysavo.content.beans.params.GigabitLocalInfo;
import com.cysavo.content.beans.params.GigabitLocalStatus;
import com.cysavo.content.beans.params.IPInputStatusInfo;
import com.cysavo.content.beans.params.TransEncodeInfo;
import com.cysavo.content.beans.params.TransEncodeStatusInfo;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.cysavo.content.device.ui.InputStatusPane;
import com.cysavo.content.device.ui.PStatusInfoPane;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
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

public class P5000StatusInfoPane extends PStatusInfoPane {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the device type, input type and external-board type that decide which sections exist.
	 * Every private getter below reads through it, so it must be set before buildUI runs.
	 */
	private P5000StatusInfoBean statusInfoBean;
	/**
	 * Supplies the GigabitInfo whose three sub-beans are listened to and painted when the board
	 * flag is 3 and the define flag is 1.
	 */
	private P5000IpInfoBean ipInfoBean;
	/**
	 * Supplies the function selection. When that selection is 1, it also supplies the first mux
	 * output, whose valid bit rate is shown and listened to.
	 */
	private P5000MuxInfoBean muxInfoBean;

	/**
	 * Created in buildUI only when the board flag is 3 and the define flag is 1. The gigabit
	 * display methods write to it directly, so they are reached only under that same condition.
	 */
	private GigabitIpStatusPane gigabitIpStatusPane;
	/**
	 * Created only by buildRemuxStatusPane, so it exists only when function selection is 1. It is
	 * read-only and written by setRemuxOutputValidBitRate.
	 */
	private NTextField jtfOutValidBitRate;// remux 芯片输出的码率

	// 手工获取状态
	private StatusInfoHandle statusInfoHandle;

	/**
	 * Returned by getAgentServiceIF. The constructor also uses it to fill the inherited
	 * baseServiceIF.
	 */
	private P5000AgentDelegateServiceIF agentServiceIF;

	public P5000StatusInfoPane(P5000StatusInfoBean statusInfoBean,
			P5000IpInfoBean ipInfoBean, P5000MuxInfoBean muxInfoBean,
			P5000AgentDelegateServiceIF agentServiceIF) {
		// The order below matters. The beans must be stored before buildUI, because layout reads
		// them. buildUI must come before initListener, because jbQuery is created there.
		// displayValues runs last so that the panes it writes already exist.
		this();
		this.statusInfoBean = statusInfoBean;
		this.ipInfoBean = ipInfoBean;
		this.muxInfoBean = muxInfoBean;
		this.agentServiceIF = agentServiceIF;
		// baseServiceIF is inherited from PStatusInfoPane, and agentServiceIF must be non-null
		// here.
		this.baseServiceIF = agentServiceIF.getBaseServiceIF();
		buildUI();
		initListener();
		displayValues();
	}

	public P5000StatusInfoPane() {
		// Builds no UI and sets no beans; the four-argument constructor chains here first.
		super();
	}

	private void initListener() {
		try {
			// The status bean is always subscribed, whatever the device or board.
			statusInfoBean.addPropertyChangeListener(this);

			int deviceType = getDeviceType();
			// This switch has only a default branch, so the board and function checks below run
			// for every device type.
			switch (deviceType) {
			default:// 加黑板卡等
			{
				int externalBoardTypeFlag = getExternalBoardTypeFlag();
				switch (externalBoardTypeFlag) {
				case 3:// 千兆板卡
				{
					int externalBoardDefineTypeFlag = getExternalBoardDefineTypeFlag();
					switch (externalBoardDefineTypeFlag) {
					// 定制型千兆板卡
					case 1: {
						GigabitInfo gigabitInfo = ipInfoBean.getGigabitInfo();

						// 加SNMP Listener
						GigabitLocalInfo gigabitLocalInfo = gigabitInfo
								.getGigabitLocalInfo();
						// Clearing the listeners before adding this one keeps a rebuilt pane from
						// receiving each event twice. It also removes any other listener on these
						// gigabit beans.
						gigabitLocalInfo.removeAllPropertyChangeListeners();
						gigabitLocalInfo.addPropertyChangeListener(this);

						// 加Local IP匹配成功后Listener
						GigabitIpInInfo gigabitIpInInfo = gigabitInfo
								.getGigabitIpInInfo();
						gigabitIpInInfo.removeAllPropertyChangeListeners();
						gigabitIpInInfo.addPropertyChangeListener(this);

						// 加输出连接状态Listener
						GigabitIpOutInfo gigabitIpOutInfo = gigabitInfo
								.getGigabitIpOutInfo();
						gigabitIpOutInfo.removeAllPropertyChangeListeners();
						gigabitIpOutInfo.addPropertyChangeListener(this);
					}
						break;
					default:
						break;
					}
				}
					break;
				default:
					break;
				}

				int functionSelection = getFunctionSelection();
				switch (functionSelection) {
				case 1:// remux 功能
				{
					List<MuxOutputInfo> muxOutputInfos = muxInfoBean
							.getMuxOutputInfos();
					// This assumes at least one mux output exists. get(0) on an empty list throws,
					// and the catch below then only prints the trace. The query button listener
					// would not be added, because that step comes later.
					MuxOutputInfo muxOutputInfo = muxOutputInfos.get(0);
					MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo
							.getMuxOutChnParameterInfo();
					muxOutChnParameterInfo.removeAllPropertyChangeListener();
					muxOutChnParameterInfo.addPropertyChangeListener(this);
				}
					break;
				default:
					break;
				}
			}
				break;
			}

			statusInfoHandle = new StatusInfoHandle(this);
			// Clicks on the query button come back to actionPerformed.
			jbQuery.addActionListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示UI上各控件的值
	 */
	private void displayValues() {
		// Paints nothing if either bean is missing; muxInfoBean is read below only when function
		// selection is 1.
		if (statusInfoBean == null || ipInfoBean == null) {
			return;
		}

		try {
			int deviceType = getDeviceType();
			switch (deviceType) {
			// ASI is painted only for these four device types, which are the ones buildUI gives
			// ASI panes. Device 3500 gets no ASI section in either place.
			case 5000:
			case 5002:
			case 5003:
			case 5004:
				List<ASIInputStatusInfo> asiInputStatusInfos = statusInfoBean
						.getAsiInputStatusInfos();
				displayASIInputStatusInfo(asiInputStatusInfos);
				break;
			default:
				break;
			}

			int inputType = getInputType();
			switch (inputType) {
			case 1:
			case 2:
			case 3:
			case 5:
			case 8:
			case 9:
			// All of these input types share the single tuner pane that buildUI creates for the
			// same values.
			case 65541:
				List<TunerInputStatusInfo> tunerInputStatusInfos = statusInfoBean
						.getTunerInputStatusInfos();
				displayTunerInputStatusInfo(tunerInputStatusInfos);
				break;
			case 7:// P5000 E3
				List<E3InputStatusInfo> e3InputStateInfos = statusInfoBean
						.getE3InputStatusInfos();
				displayE3InputStatusInfo(e3InputStateInfos);

			default:
				break;
			}

			// Board flag 2 selects the plain IP section. Flag 3 needs the define flag as well: 1
			// selects the gigabit section, and 0 adds nothing.
			int externalBoardTypeFlag = getExternalBoardTypeFlag();
			switch (externalBoardTypeFlag) {
			case 2:
				IPInputStatusInfo ipInputStatusInfo = statusInfoBean
						.getIpInputStatusInfo();
				displayIpInputStatusInfo(ipInputStatusInfo);
				break;
			case 3: {
				int externalBoardDefineTypeFlag = getExternalBoardDefineTypeFlag();
				switch (externalBoardDefineTypeFlag) {
				case 1:
					// 千兆板卡
					GigabitInfo gigabitIPInfo = ipInfoBean.getGigabitInfo();
					displayGigabitIpStatus(gigabitIPInfo);
					break;
				default:
					break;
				}
			}
				break;
			default:
				break;
			}

			// Again only a default branch, so the remux bit rate check applies to every device
			// type.
			switch (deviceType) {
			default:// 加黑板卡等
			{
				int functionSelection = getFunctionSelection();
				switch (functionSelection) {
				case 1:// remux 功能
				{
					List<MuxOutputInfo> muxOutputInfos = muxInfoBean
							.getMuxOutputInfos();
					MuxOutputInfo muxOutputInfo = muxOutputInfos.get(0);
					MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo
							.getMuxOutChnParameterInfo();
					// The value is passed on as read; setRemuxOutputValidBitRate decides whether
					// it is shown.
					int validBitRate = muxOutChnParameterInfo
							.getValidBitRate();
					displayRemuxOutputValidBitRate(validBitRate);
				}
					break;
				default:
					break;
				}
			}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Stacks the sections in one GridBagLayout column, each at the next gridy. The on-screen order
	 * is query bar, tuner or E3, ASI, IP or gigabit, encode, then remux. The pane fields assigned
	 * here are written later by the display methods without null checks, so these conditions and
	 * those in displayValues, initListener and destroy must stay aligned.
	 */
	protected void buildUI() {
		NPanel pane = new NPanel();

		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.HORIZONTAL;

		// Example: device 5000, input type 1, board flag 2 and function 1 give rows 0 query, 1
		// Tuner, 2 ASI, 3 IP and 4 Remux. No encode row appears, because that needs 5004.
		int gridy = 0;
		NPanel queryPane = buildManualQueryPane();
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(queryPane, c);
		gridy++;

		int deviceType = getDeviceType();
		int inputType = getInputType();
		// The tuner and E3 sections need both a device type listed here and a matching input type;
		// 3500 qualifies here even though it gets no ASI pane.
		switch (deviceType) {
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 3500:
			switch (inputType) {
			case 1:
			case 2:
			case 3:
			case 5:
			case 8:
			case 9:
			case 65541:
				tunerPane = new InputStatusPane("Tuner", 69905);
				c.gridx = 0;
				c.gridy = gridy;
				pane.add(tunerPane, c);
				gridy++;
				break;

			case 7:// P5000 E3
				e3Pane = new InputStatusPane("E3", 65536);
				c.gridx = 0;
				c.gridy = gridy;
				pane.add(e3Pane, c);
				gridy++;
				break;

			default:
				break;
			}
			break;
		}

		// Devices 5000 and 5003 get two ASI panes side by side with a 30 pixel gap. Devices 5002
		// and 5004 get one pane labelled ASI, stored in asi1Pane, so channel 0 data lands there
		// and asi2Pane stays unset.
		switch (deviceType) {
		case 5000:
		case 5003:
			NPanel asiInputStatusPane = new NPanel();
			FlowLayout f = new FlowLayout();
			f.setHgap(30);
			asiInputStatusPane.setLayout(f);
			asi1Pane = new InputStatusPane("ASI-1", 65536);
			asiInputStatusPane.add(asi1Pane);
			asi2Pane = new InputStatusPane("ASI-2", 65536);
			asiInputStatusPane.add(asi2Pane);
			asiInputStatusPane.setBorder(BorderFactory
					.createTitledBorder("ASI"));

			c.gridx = 0;
			c.gridy = gridy;
			pane.add(asiInputStatusPane, c);
			gridy++;
			break;

		case 5002:
		case 5004:
			asiInputStatusPane = new NPanel();
			asiInputStatusPane.setLayout(new BorderLayout());

			asi1Pane = new InputStatusPane("ASI", 65536);
			asiInputStatusPane.add(asi1Pane, BorderLayout.CENTER);

			c.gridx = 0;
			c.gridy = gridy;
			pane.add(asiInputStatusPane, c);
			gridy++;
			break;

		default:
			break;
		}

		// Read once here and tested only for the device types listed below; other device types get
		// neither IP nor gigabit section.
		int externalBoardTypeFlag = getExternalBoardTypeFlag();
		switch (deviceType) {
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 3500:
			switch (externalBoardTypeFlag) {
			case 2:
				ipPane = new InputStatusPane("IP", 0);
				c.gridx = 0;
				c.gridy = gridy;
				pane.add(ipPane, c);
				gridy++;
				break;
			case 3:// 千兆板卡
			{
				int externalBoardDefineTypeFlag = getExternalBoardDefineTypeFlag();
				switch (externalBoardDefineTypeFlag) {
				// 定制型千兆板卡
				case 1:
					gigabitIpStatusPane = new GigabitIpStatusPane();
					c.gridx = 0;
					c.gridy = gridy;
					pane.add(gigabitIpStatusPane, c);
					gridy++;
					break;
				default:
					break;
				}
			}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

		switch (deviceType) {
		// 5004 编码板卡
		case 5004:
			// Only device 5004 gets this pane. It is painted when propertyChange receives an event
			// from a TransEncodeInfo.
			transEncodePane = new InputStatusPane("Encode", 65536);
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(transEncodePane, c);
			gridy++;
			break;
		default:
			break;
		}

		// Function 1 adds the remux row. Any other value leaves jtfOutValidBitRate unset.
		int functionSelection = getFunctionSelection();
		switch (functionSelection) {
		case 1:// remux 功能
		{
			NPanel remuxStatusPane = buildRemuxStatusPane();
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(remuxStatusPane, c);
			gridy++;
		}
			break;

		default:
			break;
		}

		// The grid sits in the center of a BorderLayout, so it stretches with the pane. The outer
		// title is looked up through LanguageProSet by key.
		this.setLayout(new BorderLayout());
		add(pane, BorderLayout.CENTER);

		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("Status Info"));
		Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBorder);
		this.setBorder(compoundBorder);
	}

	/**
	 * Creates jbQuery, which is why initListener, where its listener is added, must run after
	 * buildUI. The button is right-aligned and sized 180 by 30 pixels.
	 */
	private NPanel buildManualQueryPane() {
		NPanel pane = new NPanel();
		FlowLayout f = new FlowLayout(FlowLayout.RIGHT);
		pane.setLayout(f);

		jbQuery = new NButton(LanguageProSet.getInstance().getLanProperty(
				"Query Manually"));
		jbQuery.setPreferredSize(new Dimension(180, 30));
		// actionPerformed identifies the button by event source, not by this command string.
		jbQuery.setActionCommand("moment");
		pane.add(jbQuery);

		Border titleBorder = BorderFactory.createTitledBorder("");
		Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBorder);
		pane.setBorder(compoundBorder);
		return pane;
	}

	private NPanel buildRemuxStatusPane() {
		// The label text becomes "Valid Bit Rate(Kb/s)". Unlike the section title, it is not
		// looked up through LanguageProSet.
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();

		sb.append("Valid Bit Rate");
		sb.append("(Kb/s)");
		sb.trimToSize();
		NLabel jlOutValidBitRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlOutValidBitRate.setPreferredSize(new Dimension(230, 20));
		pane.add(jlOutValidBitRate);
		sb.delete(0, sb.length());

		jtfOutValidBitRate = new NTextField();
		jtfOutValidBitRate.setPreferredSize(new Dimension(110, 20));
		// Display only; the value comes from the mux bean, never from the user.
		jtfOutValidBitRate.setEditable(false);
		pane.add(jtfOutValidBitRate);

		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("Remux Status"));
		Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBorder);
		pane.setBorder(compoundBorder);
		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		// Only jbQuery starts a query, which goes through the handle created in initListener.
		if (o == jbQuery) {
			statusInfoHandle.getStatusAction();
		}
	}

	/**
	 * Routes each event first by the class of its source, then by property name; unmatched names
	 * are ignored. Each cast relies on the bean firing the matching value type, and a different
	 * type would throw ClassCastException out of this listener.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		Object o = e.getSource();
		String propertyName = e.getPropertyName();
		Object newValue = e.getNewValue();

		// Events with no source or no property name are dropped before any cast.
		if (o == null || propertyName == null) {
			return;
		}

		if (o instanceof P5000StatusInfoBean) {
			// asiInputStatusInfo
			// tunerInputStatusInfo
			// e3InputStatusInfo
			// ipInputStatusInfo
			if ("asiInputStatusInfo".equals(propertyName)) {
				List<ASIInputStatusInfo> asiInputStatusInfos = (List<ASIInputStatusInfo>) newValue;
				displayASIInputStatusInfo(asiInputStatusInfos);
			} else if ("tunerInputStatusInfo".equals(propertyName)) {
				List<TunerInputStatusInfo> tunerInputStatusInfos = (List<TunerInputStatusInfo>) newValue;
				displayTunerInputStatusInfo(tunerInputStatusInfos);
			} else if ("e3InputStatusInfo".equals(propertyName)) {
				List<E3InputStatusInfo> e3InputStateInfos = (List<E3InputStatusInfo>) newValue;
				displayE3InputStatusInfo(e3InputStateInfos);
			} else if ("ipInputStatusInfo".equals(propertyName)) {
				IPInputStatusInfo ipInputStatusInfo = (IPInputStatusInfo) newValue;
				displayIpInputStatusInfo(ipInputStatusInfo);
			}
		} else if (o instanceof GigabitLocalInfo) {
			// gigabitLocalStatusInfo
			if ("gigabitLocalStatusInfo".equals(propertyName)) {
				GigabitLocalStatus gigabitLocalStatus = (GigabitLocalStatus) newValue;
				displayGigabitLocalStatus(gigabitLocalStatus);
			}
		} else if (o instanceof GigabitIpInInfo) {
			if ("gigabitIpInStatusInfo".equals(propertyName)) {
				GigabitIpInStatus gigabitIpInStatus = (GigabitIpInStatus) newValue;
				displayGigabitIpInputStatus(gigabitIpInStatus);
			}
		} else if (o instanceof GigabitIpOutInfo) {
			if ("gigabitIpOutStatusInfo".equals(propertyName)) {
				GigabitIpOutStatus gigabitIpOutStatus = (GigabitIpOutStatus) newValue;
				displayGigabitIpOutputStatus(gigabitIpOutStatus);
			}
		} else if (o instanceof TransEncodeInfo) {
			if ("transEncodeStateInfo".equals(propertyName)) {
				TransEncodeStatusInfo transEncodeStatusInfo = (TransEncodeStatusInfo) newValue;
				displayTransEncodeStatusInfo(transEncodeStatusInfo);
			}
		} else if (o instanceof MuxOutChnParameterInfo) {
			if ("muxOutputValidBitRate".equals(propertyName)) {
				// The Integer is unboxed for the display call, and negative rates are then
				// ignored.
				Integer validBitRate = (Integer) newValue;
				displayRemuxOutputValidBitRate(validBitRate);
			}
		}
	}

	/**
	 * Paints all three gigabit parts from the current bean values. propertyChange later refreshes
	 * these same parts one at a time.
	 */
	private void displayGigabitIpStatus(GigabitInfo gigabitInfo) {
		displayGigabitLocalStatus(gigabitInfo.getGigabitLocalInfo()
				.getGigabitLocalStatus());
		displayGigabitIpInputStatus(gigabitInfo.getGigabitIpInInfo()
				.getGigabitIpInStatus());
		displayGigabitIpOutputStatus(gigabitInfo.getGigabitIpOutInfo()
				.getGigabitIpOutStatus());
	}

	private void displayGigabitLocalStatus(GigabitLocalStatus gigabitLocalStatus) {
		// Requires gigabitIpStatusPane, which exists only under board flag 3 with define flag 1.
		gigabitIpStatusPane.displayGigabitLocalStatus(gigabitLocalStatus);
	}

	private void displayGigabitIpInputStatus(GigabitIpInStatus gigabitIpInStatus) {
		gigabitIpStatusPane.displayGigabitIpInputStatus(gigabitIpInStatus);
	}

	private void displayGigabitIpOutputStatus(
			GigabitIpOutStatus gigabitIpOutStatus) {
		gigabitIpStatusPane.displayGigabitIpOutputStatus(gigabitIpOutStatus);
	}

	private void displayASIInputStatusInfo(
			List<ASIInputStatusInfo> asiInputStatusInfos) {
		// Index 0 is always painted, and index 1 only for 5000 and 5003, so those lists need two
		// entries. Each entry's own channel field, not its list position, picks the target pane.
		ASIInputStatusInfo asiInputStatusInfo = asiInputStatusInfos.get(0);
		displayASIInputStatus2UI(asiInputStatusInfo);

		// 5000/5003 有两路ASI
		int deviceType = getDeviceType();
		switch (deviceType) {
		case 5000:
		case 5003:
			asiInputStatusInfo = asiInputStatusInfos.get(1);
			displayASIInputStatus2UI(asiInputStatusInfo);
			break;
		default:
			break;
		}
	}

	private void displayTunerInputStatusInfo(
			List<TunerInputStatusInfo> tunerInputStatusInfos) {
		// Only the first tuner entry is shown, since there is a single tuner pane.
		TunerInputStatusInfo tunerInputStatusInfo = tunerInputStatusInfos
				.get(0);
		displayTunerInputStatus2UI(tunerInputStatusInfo);
	}

	private void displayE3InputStatusInfo(
			List<E3InputStatusInfo> e3InputStateInfos) {
		// Only the first E3 entry is shown.
		E3InputStatusInfo e3InputStateInfo = e3InputStateInfos.get(0);
		displayE3InputStatus2UI(e3InputStateInfo);
	}

	private void displayIpInputStatusInfo(IPInputStatusInfo ipInputStatusInfo) {
		displayIPInputStatus2UI(ipInputStatusInfo);
	}

	private void displayTransEncodeStatusInfo(
			TransEncodeStatusInfo transEncodeStatusInfo) {
		displayTransEncodeStatus2UI(transEncodeStatusInfo);
	}

	/**
	 * 显示ASI状态
	 * 
	 * @param asiInputStatusInfo
	 */
	private void displayASIInputStatus2UI(
			final ASIInputStatusInfo asiInputStatusInfo) {
		try {
			// On the event dispatch thread it writes directly. From any other thread it reposts
			// itself with invokeLater, and that re-entry then takes the first branch. Each of the
			// other display ...2UI methods and displayRemuxOutputValidBitRate follow the same
			// pattern.
			if (SwingUtilities.isEventDispatchThread()) {
				setASIInputStatus2UI(asiInputStatusInfo);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayASIInputStatus2UI(asiInputStatusInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Channel 0 goes to asi1Pane and channel 1 to asi2Pane; other channels are dropped. Example:
	 * device 5000, channel 1, lock 1 and package length 188 set the lock, chart and length 188 on
	 * asi2Pane. The same entry with lock 0 shows length 0.
	 */
	private void setASIInputStatus2UI(ASIInputStatusInfo asiInputStatusInfo) {
		try {
			int deviceType = getDeviceType();
			int channel = asiInputStatusInfo.getChannel();
			int lock = asiInputStatusInfo.getLock();
			int packageLength = 0;

			// Lock is set only for the four listed device types, but the chart below is set for
			// any device type.
			switch (deviceType) {
			case 5000:
			case 5002:
			case 5003:
			case 5004:
				// lock
				switch (channel) {
				case 0:
					setLock(lock, asi1Pane);
					break;
				case 1:
					setLock(lock, asi2Pane);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}

			// Graphic
			switch (channel) {
			case 0:
				setASIChart(asiInputStatusInfo, asi1Pane);
				break;
			case 1:
				setASIChart(asiInputStatusInfo, asi2Pane);
				break;
			default:
				break;
			}

			// Package length is read only when locked, so an unlocked ASI input shows 0.
			switch (lock) {
			case 1:
				packageLength = asiInputStatusInfo.getPackageLength();
				break;

			default:
				break;
			}

			switch (deviceType) {
			case 5000:
			case 5002:
			case 5003:
			case 5004:
				switch (channel) {
				case 0:
					setInputPackageLength(String.valueOf(packageLength),
							asi1Pane);
					break;
				case 1:
					setInputPackageLength(String.valueOf(packageLength),
							asi2Pane);
					break;
				default:
					break;
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示Tuner状态
	 * 
	 * @param tunerInputStatusInfo
	 */
	private void displayTunerInputStatus2UI(
			final TunerInputStatusInfo tunerInputStatusInfo) {
		// tunerPane
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setTunerInputStatus2UI(tunerInputStatusInfo);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayTunerInputStatus2UI(tunerInputStatusInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Package length, CN, BER and Eb/No fall back to 0 and "0" unless lock is 1. Strength is
	 * always read and shown. The strength unit comes from the inherited setTunerStrengthUnitBy,
	 * which is given the input type and device type.
	 */
	private void setTunerInputStatus2UI(TunerInputStatusInfo tunerInputStatusInfo) {
		// lock
		int lock = tunerInputStatusInfo.getLock();
		// This runs outside the try, so an exception here propagates to the caller instead of
		// being printed.
		setLock(lock, tunerPane);

		int packageLength = 0;
		String cn = "0";
		String ber = "0";
		String ebNo = "0";
		try {
			// Graphic
			setTunerChart(tunerInputStatusInfo, tunerPane);

			switch (lock) {
			case 1:
				packageLength = tunerInputStatusInfo.getPackageLength();
				cn = tunerInputStatusInfo.getCn();
				ber = tunerInputStatusInfo.getBer();
				ebNo = tunerInputStatusInfo.getEbNo();
				break;
			}

			String strength = tunerInputStatusInfo.getStrength();

			setInputPackageLength(String.valueOf(packageLength), tunerPane);
			setInputCN(cn, tunerPane);
			setInputBer(ber, tunerPane);
			setInputEbNo(ebNo, tunerPane);
			setInputStrength(strength, tunerPane);
			int inputType = getInputType();
			int deviceType = getDeviceType();
			setTunerStrengthUnitBy(inputType, tunerPane, deviceType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示E3状态
	 * 
	 * @param e3InputStateInfo
	 */
	private void displayE3InputStatus2UI(final E3InputStatusInfo e3InputStateInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setE3InputStatus2UI(e3InputStateInfo);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayE3InputStatus2UI(e3InputStateInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the tuner and IP paths, package length is written only when locked. An unlocked E3
	 * pane therefore keeps its previous length text.
	 */
	private void setE3InputStatus2UI(E3InputStatusInfo e3InputStateInfo) {
		// lock
		int lock = e3InputStateInfo.getLock();
		setLock(lock, e3Pane);

		try {
			// Graphic
			int packageLength = 0;
			setE3Chart(e3InputStateInfo, e3Pane);

			switch (lock) {
			case 1:
				packageLength = e3InputStateInfo.getPackageLength();
				setInputPackageLength(String.valueOf(packageLength), e3Pane);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示IP状态
	 * 
	 * @param ipInputStatusInfo
	 */
	private void displayIPInputStatus2UI(
			final IPInputStatusInfo ipInputStatusInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setIPInputStatus2UI(ipInputStatusInfo);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayIPInputStatus2UI(ipInputStatusInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Link status is shown whatever the lock state. Package length shows 0 while unlocked.
	 */
	private void setIPInputStatus2UI(IPInputStatusInfo ipInputStatusInfo) {
		// lock
		int lock = ipInputStatusInfo.getLock();
		setLock(lock, ipPane);

		int packageLength = 0;
		try {
			// Graphic
			setIPChart(ipInputStatusInfo, ipPane);

			switch (lock) {
			case 1:
				packageLength = ipInputStatusInfo.getPackageLength();
				break;
			}

			// 链路状态
			int linkStatus = ipInputStatusInfo.getLinkStatus();

			setInputPackageLength(String.valueOf(packageLength), ipPane);
			setIpInputLinkStatus(linkStatus, ipPane);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示Encode状态
	 * 
	 * @param transEncodeStatusInfo
	 */
	private void displayTransEncodeStatus2UI(
			final TransEncodeStatusInfo transEncodeStatusInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setTransEncodeStatus2UI(transEncodeStatusInfo);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayTransEncodeStatus2UI(transEncodeStatusInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like E3, the length is written only when lock is 1. There is no try here, so errors go to
	 * the caller's catch.
	 */
	private void setTransEncodeStatus2UI(
			TransEncodeStatusInfo transEncodeStatusInfo) {
		int lock = transEncodeStatusInfo.getLock();
		setLock(lock, transEncodePane);

		switch (lock) {
		case 1:
			int packageLength = transEncodeStatusInfo.getPackageLength();
			setInputPackageLength(String.valueOf(packageLength), transEncodePane);
			break;
		}
	}

	private void displayRemuxOutputValidBitRate(final int validBitRate) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setRemuxOutputValidBitRate(validBitRate);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayRemuxOutputValidBitRate(validBitRate);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Negative rates leave the field's last text in place. For example, 38000 is shown as "38000",
	 * while -1 changes nothing.
	 */
	private void setRemuxOutputValidBitRate(int validBitRate) {
		if (validBitRate < 0) {
			return;
		}
		jtfOutValidBitRate.setText(String.valueOf(validBitRate));
	}

	// getter setter

	public P5000StatusInfoBean getStatusInfoBean() {
		return this.statusInfoBean;
	}

	public P5000MuxInfoBean getMuxInfoBean() {
		return this.muxInfoBean;
	}

	public P5000AgentDelegateServiceIF getAgentServiceIF() {
		return this.agentServiceIF;
	}

	// 设备类型
	private int getDeviceType() {
		// Read from the bean on each call, so layout, listeners and display each see the bean's
		// value at that moment.
		return statusInfoBean.getDeviceType();
	}

	// 输入类型
	private int getInputType() {
		return statusInfoBean.getInputType();
	}

	// 外插板卡类型
	private int getExternalBoardType() {
		return statusInfoBean.getExternalBoardType();
	}

	/**
	 * 外插板卡类型字段值 00-无板卡 01-普通RJ45 02-专业IP板卡 03-千兆IP板卡 04-ASI板卡 ……
	 * 
	 * @return
	 */
	private int getExternalBoardTypeFlag() {
		// A negative board type yields -1, which matches no case anywhere. Otherwise only the low
		// byte is kept. Example: 0x00010003 gives flag 3.
		int externalBoardTypeFlag = -1;
		int externalBoardType = getExternalBoardType();
		if (externalBoardType >= 0) {
			externalBoardTypeFlag = externalBoardType & 0x000000FF;// boardType低1字节
		}
		return externalBoardTypeFlag;
	}

	// 获取外插板卡定制类型字段(区分为标准和定制千兆板卡)
	private int getExternalBoardDefineTypeFlag() {
		// Isolates bit 16 and shifts it down, giving 0 or 1, or -1 for a negative board type.
		// Example: 0x00010003 gives 1, which together with flag 3 selects the gigabit section;
		// 0x00000003 gives 0 and no gigabit section.
		int defineTypeFlag = -1;
		int externalBoardType = getExternalBoardType();
		if (externalBoardType >= 0) {
			defineTypeFlag = (externalBoardType & 0x00010000) >> 16;
		}
		return defineTypeFlag;
	}

	// remux输出内外插选择
	private int getFunctionSelection() {
		// muxInfoBean must be non-null whenever this is called, including from buildUI and
		// destroy.
		return muxInfoBean.getFunctionSelection();
	}

	@Override
	public void destroy() {
		super.destroy();

		statusInfoBean.removeAllListener();

		int externalBoardTypeFlag = getExternalBoardTypeFlag();
		switch (externalBoardTypeFlag) {
		case 3:// 千兆板卡
		{
			int externalBoardDefineTypeFlag = getExternalBoardDefineTypeFlag();
			switch (externalBoardDefineTypeFlag) {
			// 定制型千兆板卡
			case 1: {
				GigabitInfo gigabitInfo = ipInfoBean.getGigabitInfo();

				GigabitLocalInfo gigabitLocalInfo = gigabitInfo
						.getGigabitLocalInfo();
				GigabitIpOutInfo gigabitIpOutInfo = gigabitInfo
						.getGigabitIpOutInfo();
				GigabitIpInInfo gigabitIpInInfo = gigabitInfo.getGigabitIpInInfo();
				gigabitLocalInfo.removeAllPropertyChangeListeners();
				gigabitIpOutInfo.removeAllPropertyChangeListeners();
				gigabitIpInInfo.removeAllPropertyChangeListeners();
			}
				break;
			default:
				break;
			}
		}
			break;
		default:
			break;
		}

		int functionSelection = getFunctionSelection();
		switch (functionSelection) {
		case 1:// remux 功能
		{
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean
					.getMuxOutputInfos();
			MuxOutputInfo muxOutputInfo = muxOutputInfos.get(0);
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo
					.getMuxOutChnParameterInfo();
			muxOutChnParameterInfo.removeAllPropertyChangeListener();
		}
			break;
		default:
			break;
		}

		// The handle is dropped and the button listener removed last, after all bean listeners are
		// gone.
		statusInfoHandle = null;
		jbQuery.removeActionListener(this);
	}

}
