/*
 * Builds a Swing status panel for a device and keeps it current. It picks which input sub-panes
 * (tuner or DS3, ASI, IP) and whether a remux bit-rate field to show, using values read from the
 * status and mux beans. The constructor stores the beans, lays out the panel, and registers this
 * pane as a property-change listener on the status bean. Depending on input type and function
 * selection, it also registers on the DTMB tuner info or on every mux output channel, then paints
 * the current values once. Later updates arrive through propertyChange, and each display method
 * moves itself onto the event dispatch thread before touching components. destroy removes
 * listeners on the same objects that initListener chose.
 */
package com.cysavo.app.content.agent4000P.contentui;

import com.cysavo.app.content.agent4000P.contentmodel.P4000InputInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000MuxInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000StatusInfoBean;
import com.cysavo.app.content.agent4000P.contentui.listener.StatusInfoHandle;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000AgentDelegateServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.ASIInputStatusInfo;
import com.cysavo.content.beans.params.DS3InputStatusInfo;
import com.cysavo.content.beans.params.IPInputStatusInfo;
import com.cysavo.content.beans.params.TunerDTMBInputInfo;
import com.cysavo.content.beans.params.TunerInputInfo;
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

/**
 * The pane fields, jbQuery and baseServiceIF are inherited from PStatusInfoPane; buildUI and the
 * constructor fill them, and the set*2UI methods write into whichever of them buildUI created.
 */
public class P4000StatusInfoPane extends PStatusInfoPane {
	private static final long serialVersionUID = 1L;

	private P4000StatusInfoBean statusInfoBean;
	private P4000InputInfoBean inputInfoBean;
	private P4000MuxInfoBean muxInfoBean;

	/**
	 * Created only by buildRemuxStatusPane, so it stays null unless function selection is 2; the
	 * display paths write to it only under that same selection.
	 */
	private NTextField jtfOutValidBitRate;

	/**
	 * Created in initListener and cleared in destroy; actionPerformed hands the manual query to
	 * it.
	 */
	private StatusInfoHandle statusInfoHandle;

	private P4000AgentDelegateServiceIF agentServiceIF;

	/**
	 * Assigns no beans and builds no UI; displayValues returns early if it ever runs with a null
	 * status bean.
	 */
	public P4000StatusInfoPane() {
	}

	public P4000StatusInfoPane(P4000StatusInfoBean statusInfoBean,
			P4000InputInfoBean inputInfoBean, P4000MuxInfoBean muxInfoBean,
			P4000AgentDelegateServiceIF agentServiceIF) {
		// The beans must be assigned before buildUI, because buildUI reads input type, board type
		// and function selection from them. initListener must follow buildUI because it attaches
		// to jbQuery, which buildUI creates. displayValues runs last so its target panes already
		// exist.
		this();
		this.statusInfoBean = statusInfoBean;
		this.inputInfoBean = inputInfoBean;
		this.muxInfoBean = muxInfoBean;

		this.agentServiceIF = agentServiceIF;

		// Calls a method on agentServiceIF, so a null service argument throws here, before any UI
		// is built.
		this.baseServiceIF = agentServiceIF.getBaseServiceIF();

		buildUI();

		initListener();
		displayValues();
	}

	/**
	 * Registers this pane for every model event it renders, using the same type checks as buildUI
	 * so events arrive only for panes that exist.
	 */
	private void initListener() {
		try {
			this.statusInfoBean.addPropertyChangeListener(this);
			int inputType = getInputType();
			switch (inputType) {
			// For input type 6, only the first tuner input's DTMB info is watched; an empty tuner
			// list throws here and is caught below.
			case 6:
				List<TunerInputInfo> tunerInputInfos = this.inputInfoBean
						.getTunerInputInfos();
				TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
				TunerDTMBInputInfo tunerDTMBInputInfo = tunerInputInfo
						.getTunerDTMBInputInfo();
				// removeAllListener drops every listener on this object, not only an earlier
				// registration of this pane, so the next line leaves exactly one.
				tunerDTMBInputInfo.removeAllListener();
				tunerDTMBInputInfo.addPropertyChangeListener(this);
				break;
			default:
				break;
			}
			int functionSelection = getFunctionSelection();
			switch (functionSelection) {
			case 2:
				List<MuxOutputInfo> muxOutputInfos = this.muxInfoBean
						.getMuxOutputInfos();
				// Every mux output channel is watched, though displayValues paints only the first
				// channel's rate at startup.
				for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
					MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo
							.getMuxOutChnParameterInfo();
					muxOutChnParameterInfo.removeAllPropertyChangeListener();
					muxOutChnParameterInfo.addPropertyChangeListener(this);
				}
				break;
			default:
				break;
			}
			this.statusInfoHandle = new StatusInfoHandle(this);
			this.jbQuery.addActionListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Paints the values the beans hold at construction; afterwards, updates arrive only through
	 * propertyChange.
	 */
	private void displayValues() {
		if (this.statusInfoBean == null)
			return;
		try {
			List<ASIInputStatusInfo> asiInputStatusInfos = this.statusInfoBean
					.getAsiInputStatusInfos();
			// Always runs, because buildUI always creates asi1Pane.
			displayASIInputStatusInfo(asiInputStatusInfos);
			asiInputStatusInfos = null;
			int inputType = getInputType();
			switch (inputType) {
			// This case list matches the one that creates tunerPane in buildUI, and case 4 matches
			// ds3Pane, so each write has a target pane.
			case 1:
			case 2:
			case 3:
			case 5:
			case 6:
			case 65541:
				List<TunerInputStatusInfo> tunerInputStatusInfos = this.statusInfoBean
						.getTunerInputStatusInfos();
				displayTunerInputStatusInfo(tunerInputStatusInfos);
				tunerInputStatusInfos = null;
				break;
			case 4:
				DS3InputStatusInfo ds3InputStatusInfo = this.statusInfoBean
						.getDs3InputStatusInfo();
				displayDS3InputStatusInfo(ds3InputStatusInfo);
				ds3InputStatusInfo = null;
				break;
			default:
				break;
			}
			// Flag 2 is the same condition under which buildUI creates ipPane.
			int externalBoardTypeFlag = getExternalBoardTypeFlag();
			switch (externalBoardTypeFlag) {
			case 2:
				IPInputStatusInfo ipInputStatusInfo = this.statusInfoBean
						.getIpInputStatusInfo();
				displayIpInputStatusInfo(ipInputStatusInfo);
				ipInputStatusInfo = null;
				break;
			default:
				break;
			}

			int functionSelection = getFunctionSelection();
			switch (functionSelection) {
			case 2:
				List<MuxOutputInfo> muxOutputInfos = this.muxInfoBean
						.getMuxOutputInfos();
				// Only the first mux output's valid bit rate is shown; an empty list throws and is
				// caught below.
				MuxOutputInfo muxOutputInfo = muxOutputInfos.get(0);
				MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo
						.getMuxOutChnParameterInfo();
				int validBitRate = muxOutChnParameterInfo.getValidBitRate();
				displayRemuxOutputValidBitRate(validBitRate);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stacks the sub-panes in one GridBag column. gridy advances after each added pane, so the
	 * rows run: query button, tuner or DS3, ASI, IP, remux. Any row whose condition fails leaves
	 * no gap.
	 */
	protected void buildUI() {
		// real content
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.HORIZONTAL;

		int gridy = 0;
		NPanel queryPane = buildManualQueryPane();
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(queryPane, c);
		gridy++;
		int inputType = getInputType();
		switch (inputType) {
		case 1:
		case 2:
		case 3:
		case 5:
		case 6:
		case 65541:
			// Input types 1, 2, 3, 5, 6 and 65541 share one tuner pane; type 4 gets a DS3 pane
			// instead; any other type gets neither.
			this.tunerPane = new InputStatusPane("Tuner", 69905);
			c.gridy = gridy;
			pane.add(this.tunerPane, c);
			gridy++;
			break;
		case 4:
			this.ds3Pane = new InputStatusPane("DS3", 65536);
			c.gridy = gridy;
			pane.add(this.ds3Pane, c);
			gridy++;
			break;
		default:
			break;
		}
		this.asi1Pane = new InputStatusPane("ASI", 65536);
		c.gridy = gridy;
		pane.add(this.asi1Pane, c);
		gridy++;
		int externalBoardTypeFlag = getExternalBoardTypeFlag();
		switch (externalBoardTypeFlag) {
		case 2:
			this.ipPane = new InputStatusPane("IP", 0);
			c.gridy = gridy;
			pane.add(ipPane, c);
			gridy++;
			break;
		default:
			break;
		}

		int functionSelection = getFunctionSelection();
		switch (functionSelection) {
		case 2:
			NPanel remuxStatusPane = buildRemuxStatusPane();
			c.gridy = gridy;
			pane.add(remuxStatusPane, c);
			gridy++;
			break;
		default:
			break;
		}

		// The stacked panel fills the centre, with a localized "Status Info" title border around
		// the whole pane.
		this.setLayout(new BorderLayout());
		this.add(pane, BorderLayout.CENTER);

		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("Status Info"));
		Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBorder);
		this.setBorder(compoundBorder);
	}


	/**
	 * Builds the right-aligned row holding the manual query button. The button's action command is
	 * set, but actionPerformed matches on the event source, not the command.
	 */
	private NPanel buildManualQueryPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new FlowLayout(FlowLayout.RIGHT));

		this.jbQuery = new NButton(LanguageProSet.getInstance().getLanProperty(
				"Query Manually"));
		this.jbQuery.setPreferredSize(new Dimension(180, 30));
		this.jbQuery.setActionCommand("moment");
		pane.add(jbQuery);

		Border titleBorder = BorderFactory.createTitledBorder("");
		Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBorder);
		pane.setBorder(compoundBorder);
		return pane;
	}

	/**
	 * Builds the read-only remux row: a label such as the localized "Valid Bit Rate" followed by
	 * "(Kb/s)", then a non-editable field that setRemuxOutputValidBitRate fills.
	 */
	private NPanel buildRemuxStatusPane() {
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();

		sb.append(LanguageProSet.getInstance().getLanProperty(
				"Valid Bit Rate"));
		sb.append("(Kb/s)");
		sb.trimToSize();
		NLabel jlOutValidBitRate = new NLabel(sb.toString(),
				SwingConstants.LEFT);
		jlOutValidBitRate.setPreferredSize(new Dimension(230, 20));
		pane.add(jlOutValidBitRate);

		sb.delete(0, sb.length());

		this.jtfOutValidBitRate = new NTextField();
		this.jtfOutValidBitRate.setPreferredSize(new Dimension(110, 20));
		this.jtfOutValidBitRate.setEditable(false);
		pane.add(this.jtfOutValidBitRate);

		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("Remux Status"));
		Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBorder);
		pane.setBorder(compoundBorder);
		return pane;
	}

	/**
	 * Only the query button is handled; the click is delegated to statusInfoHandle, which
	 * initListener creates and destroy clears.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o == this.jbQuery) {
			this.statusInfoHandle.getStatusAction();
		}
	}

	/**
	 * Dispatches on the event's source type first, then on the property name. The casts assume
	 * each publisher sends the value type shown: a List for ASI and tuner status, a single object
	 * for DS3 and IP, and an Integer for bit rate and signal type.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		Object o = e.getSource();
		String propertyName = e.getPropertyName();
		Object newValue = e.getNewValue();
		if (o == null || propertyName == null)
			return;
		// Only these four names from the status bean are rendered; any other property name is
		// ignored.
		if (o instanceof P4000StatusInfoBean) {
			if ("asiInputStatusInfo".equals(propertyName)) {
				List<ASIInputStatusInfo> asiInputStatusInfos = (List<ASIInputStatusInfo>) newValue;
				displayASIInputStatusInfo(asiInputStatusInfos);
				asiInputStatusInfos = null;
			} else if ("tunerInputStatusInfo".equals(propertyName)) {
				List<TunerInputStatusInfo> tunerInputStatusInfos = (List<TunerInputStatusInfo>) newValue;
				displayTunerInputStatusInfo(tunerInputStatusInfos);
				tunerInputStatusInfos = null;
			} else if ("ds3InputStatusInfo".equals(propertyName)) {
				DS3InputStatusInfo ds3InputStatusInfo = (DS3InputStatusInfo) newValue;
				displayDS3InputStatusInfo(ds3InputStatusInfo);
				ds3InputStatusInfo = null;
			} else if ("ipInputStatusInfo".equals(propertyName)) {
				IPInputStatusInfo ipInputStatusInfo = (IPInputStatusInfo) newValue;
				displayIpInputStatusInfo(ipInputStatusInfo);
				ipInputStatusInfo = null;
			}
		} else if (o instanceof MuxOutChnParameterInfo) {
			if ("muxOutputValidBitRate".equals(propertyName)) {
				Integer validBitRate = (Integer) newValue;
				displayRemuxOutputValidBitRate(validBitRate);
			}
		} else if (o instanceof TunerDTMBInputInfo) {
			// A DTMB signal-type change relabels the tuner BER field without waiting for a new
			// tuner status.
			if ("tunerDTMBSignalType".equals(propertyName)) {
				Integer signalType = (Integer) newValue;
				displayTunerBERLabelBy(signalType);
			}
		}

		newValue = null;
		propertyName = null;
		o = null;
	}

	/**
	 * Shows only the first ASI entry; an empty list throws IndexOutOfBoundsException to the
	 * caller.
	 */
	private void displayASIInputStatusInfo(
			List<ASIInputStatusInfo> asiInputStatusInfos) {
		ASIInputStatusInfo asiInputStatusInfo = asiInputStatusInfos.get(0);
		displayASIInputStatus2UI(asiInputStatusInfo);
	}

	private void displayTunerInputStatusInfo(
			List<TunerInputStatusInfo> tunerInputStatusInfos) {
		TunerInputStatusInfo tunerInputStatusInfo = tunerInputStatusInfos.get(0);
		displayTunerInputStatus2UI(tunerInputStatusInfo);
	}

	private void displayDS3InputStatusInfo(DS3InputStatusInfo ds3InputStatusInfo) {
		displayDS3InputStatus2UI(ds3InputStatusInfo);
	}

	private void displayIpInputStatusInfo(IPInputStatusInfo ipInputStatusInfo) {
		displayIPInputStatus2UI(ipInputStatusInfo);
	}

	/**
	 * Runs the setter directly on the event dispatch thread. From any other thread, it posts a
	 * Runnable that calls this same method again; that call then runs on the dispatch thread and
	 * takes the first branch. Every display*2UI method below uses this pattern.
	 */
	private void displayASIInputStatus2UI(
			final ASIInputStatusInfo asiInputStatusInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setASIInputStatus2UI(asiInputStatusInfo);
			} else {
				Runnable runnable = new Runnable() {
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
	 * Lock state is written before the try block, so a failure in getLock or setLock propagates to
	 * the caller instead of being printed.
	 */
	private void setASIInputStatus2UI(ASIInputStatusInfo asiInputStatusInfo) {
		int lock = asiInputStatusInfo.getLock();
		setLock(lock, this.asi1Pane);

		int packageLength = 0;
		try {
			setASIChart(asiInputStatusInfo, this.asi1Pane);
			// Package length is read only when lock is 1. Any other lock value shows "0"; for
			// example, lock 0 with a stored length displays "0".
			switch (lock) {
			case 1:
				packageLength = asiInputStatusInfo.getPackageLength();
				break;
			default:
				break;
			}

			setInputPackageLength(String.valueOf(packageLength), this.asi1Pane);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void displayTunerInputStatus2UI(
			final TunerInputStatusInfo tunerInputStatusInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setTunerInputStatus2UI(tunerInputStatusInfo);
			} else {
				Runnable runnable = new Runnable() {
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
	 * When unlocked, package length, C/N, BER and Eb/No all show "0", while strength is always
	 * taken from the status object.
	 */
	private void setTunerInputStatus2UI(TunerInputStatusInfo tunerInputStatusInfo) {
		int lock = tunerInputStatusInfo.getLock();
		setLock(lock, this.tunerPane);

		int packageLength = 0;
		String cn = "0";
		String ber = "0";
		String ebNo = "0";

		try {
			setTunerChart(tunerInputStatusInfo, this.tunerPane);
			switch (lock) {
			case 1:
				packageLength = tunerInputStatusInfo.getPackageLength();
				cn = tunerInputStatusInfo.getCn();
				ber = tunerInputStatusInfo.getBer();
				ebNo = tunerInputStatusInfo.getEbNo();
				break;
			default:
				break;
			}

			String strength = tunerInputStatusInfo.getStrength();

			setInputPackageLength(String.valueOf(packageLength), this.tunerPane);
			setInputCN(cn, this.tunerPane);
			setInputBer(ber, this.tunerPane);
			setInputEbNo(ebNo, this.tunerPane);
			setInputStrength(strength, this.tunerPane);

			// After the values are written, the BER label is refreshed for DTMB input and the
			// strength unit is set, using the current input and device types.
			int inputType = getInputType();

			updateTunerBERLabel(inputType);

			int deviceType = getDeviceType();
			setTunerStrengthUnitBy(inputType, this.tunerPane, deviceType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For input type 6, reads the current signal type from the first tuner's DTMB info, so the BER
	 * label is re-derived on every tuner refresh as well as on signal-type events.
	 */
	private void updateTunerBERLabel(int inputType) {
		switch (inputType) {
		case 6:
			List<TunerInputInfo> tunerInputInfos = inputInfoBean
					.getTunerInputInfos();
			TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
			TunerDTMBInputInfo tunerDTMBInputInfo = tunerInputInfo
					.getTunerDTMBInputInfo();
			int signalType = tunerDTMBInputInfo.getSignalType();
			displayTunerBERLabelBy(signalType);
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the same dispatch-thread pattern; when called from setTunerInputStatus2UI it is already
	 * on that thread and sets the label directly.
	 */
	private void displayTunerBERLabelBy(final int signalType) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setTunerBERLabelBy(signalType);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayTunerBERLabelBy(signalType);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setTunerBERLabelBy(int signalType) {
		setTunerBERLabelTextBy(signalType, this.tunerPane);
	}

	/**
	 * The superclass sets its strength unit first. For input type 6 the label is then overwritten
	 * with the localized "Tuner Strength" plus "(dBm)", so this order must be kept.
	 */
	@Override
	protected void setTunerStrengthUnitBy(int inputType,
			InputStatusPane inputStatusPane, int deviceType) {
		super.setTunerStrengthUnitBy(inputType, inputStatusPane, deviceType);

		StringBuilder sb = new StringBuilder();
		switch (inputType) {
		case 6:
			sb.append(LanguageProSet.getInstance().getLanProperty("Tuner Strength"));
			sb.append("(dBm)");
			sb.trimToSize();
			setTunerStrengthLabelText(inputStatusPane, sb.toString());
			break;
		default:
			break;
		}
	}

	private void displayDS3InputStatus2UI(final DS3InputStatusInfo ds3InputStatusInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setDS3InputStatus2UI(ds3InputStatusInfo);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayDS3InputStatus2UI(ds3InputStatusInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same lock rule as ASI: the package length is shown only when lock is 1, otherwise "0".
	 */
	private void setDS3InputStatus2UI(DS3InputStatusInfo ds3InputStatusInfo) {
		int lock = ds3InputStatusInfo.getLock();
		setLock(lock, this.ds3Pane);

		int packageLength = 0;
		try {
			setDS3Chart(ds3InputStatusInfo, this.ds3Pane);
			switch (lock) {
			case 1:
				packageLength = ds3InputStatusInfo.getPackageLength();
				break;
			default:
				break;
			}

			setInputPackageLength(String.valueOf(packageLength), this.ds3Pane);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void displayIPInputStatus2UI(final IPInputStatusInfo ipInputStatusInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setIPInputStatus2UI(ipInputStatusInfo);
			} else {
				Runnable runnable = new Runnable() {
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
	 * The link status is shown whatever the lock value, unlike the package length, which needs
	 * lock 1.
	 */
	private void setIPInputStatus2UI(IPInputStatusInfo ipInputStatusInfo) {
		int lock = ipInputStatusInfo.getLock();
		setLock(lock, this.ipPane);

		int packageLength = 0;

		try {
			setIPChart(ipInputStatusInfo, this.ipPane);
			switch (lock) {
			case 1:
				packageLength = ipInputStatusInfo.getPackageLength();
				break;
			default:
				break;
			}

			int linkStatus = ipInputStatusInfo.getLinkStatus();
			
			setInputPackageLength(String.valueOf(packageLength), this.ipPane);
			setIpInputLinkStatus(linkStatus, this.ipPane);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void displayRemuxOutputValidBitRate(
			final int validBitRate) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setRemuxOutputValidBitRate(validBitRate);
			} else {
				Runnable runnable = new Runnable() {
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
	 * A negative rate is ignored and the field keeps its previous text. For example, -1 leaves it
	 * unchanged, while 0 displays "0".
	 */
	private void setRemuxOutputValidBitRate(int validBitRate) {
		if (validBitRate < 0)
			return;
		jtfOutValidBitRate.setText(String.valueOf(validBitRate));
	}

	public P4000StatusInfoBean getStatusInfoBean() {
		return statusInfoBean;
	}

	public P4000MuxInfoBean getMuxInfoBean() {
		return muxInfoBean;
	}

	public P4000AgentDelegateServiceIF getAgentServiceIF() {
		return agentServiceIF;
	}

	private int getDeviceType() {
		return this.statusInfoBean.getDeviceType();
	}

	private int getFunctionSelection() {
		return this.muxInfoBean.getFunctionSelection();
	}

	private int getInputType() {
		return this.statusInfoBean.getInputType();
	}

	private int getExternalBoardType() {
		return this.statusInfoBean.getExternalBoardType();
	}

	/**
	 * A negative board type yields -1, which matches no case in the switches. Otherwise the flag
	 * is the low 8 bits; for example, 0x0102 (258) gives 2 and shows the IP pane, while 0x0100
	 * gives 0.
	 */
	private int getExternalBoardTypeFlag() {
		int externalBoardTypeFlag = -1;
		int externalBoardType = getExternalBoardType();
		if (externalBoardType >= 0) {
			externalBoardTypeFlag = externalBoardType & 0x000000FF;
		}
		return externalBoardTypeFlag;
	}

	/**
	 * Mirrors initListener, re-reading input type and function selection from the beans to decide
	 * which objects to clear. The removeAll calls drop every listener on those objects, not just
	 * this pane.
	 */
	@Override
	public void destroy() {
		super.destroy();
		this.statusInfoBean.removeAllListener();
		int inputType = getInputType();
		switch (inputType) {
		case 6:
			List<TunerInputInfo> tunerInputInfos = this.inputInfoBean
					.getTunerInputInfos();
			TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
			TunerDTMBInputInfo tunerDTMBInputInfo = tunerInputInfo
					.getTunerDTMBInputInfo();
			tunerDTMBInputInfo.removeAllListener();
			break;
		default:
			break;
		}
		int functionSelection = getFunctionSelection();
		switch (functionSelection) {
		case 2:
			List<MuxOutputInfo> muxOutputInfos = this.muxInfoBean
					.getMuxOutputInfos();
			for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
				MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo
						.getMuxOutChnParameterInfo();
				muxOutChnParameterInfo.removeAllPropertyChangeListener();
			}
			break;
		default:
			break;
		}

		// The handle is cleared and the button listener removed last, after the model listeners
		// are gone.
		this.statusInfoHandle = null;
		this.jbQuery.removeActionListener(this);
	}
}
