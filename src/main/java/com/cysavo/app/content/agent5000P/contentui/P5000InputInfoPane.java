/*
 * A Swing pane that shows and edits one device input's settings, plus a lock and bit-rate status
 * panel, with its layout chosen from the input type held in the input-info bean. The constructor
 * takes the status bean from the service's agent delegate, builds the UI, wires listeners and then
 * fills the fields. Later updates arrive as property-change events from either bean and are
 * replayed onto the Swing event dispatch thread before any component is touched. Apply, Refresh
 * and the two watched combo boxes hand their work to an InputInfoHandle built around this pane.
 */
package com.cysavo.app.content.agent5000P.contentui;

import com.cysavo.app.content.agent5000P.P5000AgentDelegate;
import com.cysavo.app.content.agent5000P.contentmodel.P5000InputInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000StatusInfoBean;
import com.cysavo.app.content.agent5000P.contentui.listener.InputInfoHandle;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000InputServiceIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.JNegativeField;
import com.cysavo.content.beans.params.DS3InputInfo;
import com.cysavo.content.beans.params.E3InputInfo;
import com.cysavo.content.beans.params.E3InputStatusInfo;
import com.cysavo.content.beans.params.TunerCInputInfo;
import com.cysavo.content.beans.params.TunerDTMBInputInfo;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.cysavo.content.beans.params.TunerS2InputInfo;
import com.cysavo.content.beans.params.TunerSInputInfo;
import com.cysavo.content.beans.params.TunerTInputInfo;
import com.cysavo.content.device.ui.InputInfoPane;
import com.cysavo.content.device.ui.InputStatusPane;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Extends the shared input pane, overriding the DVB-S2 and DS3 builders and the DS3 code mapping,
 * and adding bean-driven display of values and status.
 */
public class P5000InputInfoPane extends InputInfoPane {
	private static final long serialVersionUID = 1L;

	/**
	 * Created in initListener; action and item events route through it, so events before that
	 * point would hit a null handle.
	 */
	private InputInfoHandle inputInfoHandle = null;
	private P5000InputInfoBean inputInfoBean = null;
	/**
	 * Obtained from the agent delegate rather than passed in, and listened to for lock and
	 * bit-rate updates.
	 */
	private P5000StatusInfoBean statusInfoBean = null;
	private P5000InputServiceIF inputServiceIF = null;

	/**
	 * Created only for tuner types and type 7 in buildConentPane; the status setters write to it.
	 */
	private InputStatusPane statusPane;

	public P5000InputInfoPane() {
	}

	/**
	 * The service's agent delegate is cast to P5000AgentDelegate, so any other delegate type fails
	 * here with a ClassCastException. statusInfoBean is fetched before initListener, which
	 * registers on it. displayValues runs last so the built fields receive the beans' current
	 * values.
	 */
	public P5000InputInfoPane(P5000InputInfoBean inputInfoBean,
			P5000InputServiceIF inputServiceIF) {
		this.inputInfoBean = inputInfoBean;
		this.inputServiceIF = inputServiceIF;
		P5000AgentDelegate agent = (P5000AgentDelegate) inputServiceIF
				.getAgentDelegateIF();
		statusInfoBean = agent.getStatusInfoBean();
		buildUI();
		initListener();
		displayValues();
	}

	/**
	 * Registers this pane on both beans and on the Apply and Refresh buttons.
	 */
	private void initListener() {
		statusInfoBean.addPropertyChangeListener(this);
		inputInfoBean.addPropertyChangeListener(this);
		inputInfoHandle = new InputInfoHandle(this);

		int inputType = getInputType();
		// Only type 5 gets the demodulator-mode listener and only type 9 the DTMB signal-type
		// listener, so itemStateChanged reacts to no combo for any other type.
		switch (inputType) {
		case 5:
			jcbS2DemodulatorMode
			.addItemListener(this);
			break;
		case 9:
			jcbDTMBSignalType.addItemListener(this);
			break;
		}

		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
	}

	/**
	 * Initial fill from the beans' current lists; any exception is printed and swallowed, so a
	 * failure leaves the remaining fields as built.
	 */
	private void displayValues() {
		if (inputInfoBean == null) {
			return;
		}

		try {
			int inputType = getInputType();
			// All tuner variants share the tuner config and status lists; type 4 has config only,
			// with no status display, and types without a case show nothing.
			switch (inputType) {
			case 1:
			case 2:
			case 3:
			case 5:
			case 8:
			case 9:
			case 65541:{
				List<TunerInputInfo> tunerInputInfos = inputInfoBean
						.getTunerInputInfos();
				displayTunerInputInfos(tunerInputInfos);
				List<TunerInputStatusInfo> tunerInputStatusInfos = statusInfoBean
						.getTunerInputStatusInfos();
				displayTunerInputStatusInfos(tunerInputStatusInfos);
				break;
			}
			case 4: {
				List<DS3InputInfo> ds3InputInfos = inputInfoBean
						.getDs3InputInfos();
				displayDS3InputInfos(ds3InputInfos);
				break;
			}
			case 7: {
				List<E3InputInfo> e3InputInfos = inputInfoBean.getE3InputInfos();
				displayE3InputInfos(e3InputInfos);
				List<E3InputStatusInfo> e3InputStatusInfos = statusInfoBean
						.getE3InputStatusInfos();
				displayE3InputStatusInfos(e3InputStatusInfos);
				break;
			}
			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stacks an optional status pane above the type-specific input pane in a vertical box, wrapped
	 * in a scroll pane.
	 */
	protected NScrollPane buildConentPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));

		int inputType = getInputType();
		// A status pane exists only for the tuner types and type 7; type 4 and unlisted types get
		// the input pane alone.
		switch (inputType) {
		case 1:
		case 2:
		case 3:
		case 8:
		case 9:
		case 5:
		case 65541: {
			statusPane = new InputStatusPane(LanguageProSet.getInstance()
					.getLanProperty("Status 4 Tuner"),
					0);
			pane.add(statusPane);
			break;
		}
		case 7: {
			statusPane = new InputStatusPane(LanguageProSet.getInstance()
					.getLanProperty("Status 4 E3"),
					0);
			pane.add(statusPane);
			break;
		}
		
		}

		NPanel inputPane = buildInputInfoPane();
		pane.add(inputPane);

		return new NScrollPane(pane);
	}

	/**
	 * Maps the input type to its builder; an unknown type yields an empty panel, so
	 * buildConentPane always has something to add.
	 */
	protected NPanel buildInputInfoPane() {
		NPanel pane = null;
		int inputType = getInputType();
		switch (inputType) {
		case 1:
			pane = buildTunerSPane();
			break;
		case 2:
			pane = buildTunerCPane();
			break;
		case 3:
			pane = buildTunerTPane();
			break;
		case 4:
			pane = buildDS3InputPane();
			break;
		case 5:
			pane = buildTunerS24BaiYiPane();
			break;
		case 7:
			pane = buildE3InputPane();
			break;
		case 8:
			pane = buildTunerISDB_TInputPane();
			break;
		case 9:
			pane = buildTunerDTMBInputPane();
			break;
		case 65541:
			pane = buildTunerS24SamsungPane();
			break;
		default:
			pane = new NPanel();
			break;
		}

		return pane;
	}

	/**
	 * Lays out label/field rows in a two-column grid, advancing gridy after each row. The three
	 * trailing rows are optional: each appears only when the matching value stored in the bean's
	 * first tuner entry is zero or more, so the tuner list must be non-empty when this runs.
	 */
	@Override
	protected NPanel buildTunerS24SamsungPane() {
		// One builder reused for every label; each use ends with delete(0, length) so the next
		// label starts empty.
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		int gridy = 0;
		{
			sb.append(LanguageProSet.getInstance()
			.getLanProperty("LNB LO Frequency"));
			sb.append("(MHz)");
			sb.trimToSize();
			NLabel jlS2SamsungLnbFreq = new NLabel(sb.toString(),
					SwingConstants.LEFT);
			jlS2SamsungLnbFreq.setPreferredSize(new Dimension(215, 20));
			// gridwidth is set once and carries over to every later row, since the same
			// constraints object is reused.
			c.gridwidth = 1;
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlS2SamsungLnbFreq, c);

			sb.delete(0, sb.length());
			jnfS2LnbFreq = new NNumberField(5, 0, 26500);
			jnfS2LnbFreq.setPreferredSize(new Dimension(120, 20));
			jnfS2LnbFreq.setToolTipText("1MHz ~ 26500MHz");
			c.gridx = 1;
			pane.add(jnfS2LnbFreq, c);
		}
		gridy++;
		{
			sb.append(LanguageProSet.getInstance()
					.getLanProperty("Satellite Frequency"));
			sb.append("(MHz)");
			sb.trimToSize();
			NLabel jlS2SamsungSatFreq = new NLabel(sb.toString(),
					SwingConstants.LEFT);
			jlS2SamsungSatFreq.setPreferredSize(new Dimension(215, 20));
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlS2SamsungSatFreq, c);

			sb.delete(0, sb.length());
			jnfS2SatelliteFreq = new NNumberField(5, 0, 26500);
			jnfS2SatelliteFreq.setPreferredSize(new Dimension(120, 20));
			jnfS2SatelliteFreq.setToolTipText("1000MHz ~ 26500MHz");
			c.gridx = 1;
			pane.add(jnfS2SatelliteFreq, c);
		}
		gridy++;
		{
			sb.append(LanguageProSet.getInstance().getLanProperty(
					"Symbol Rate"));
			sb.append("(KBaud)");
			sb.trimToSize();
			NLabel jlS2SamsungSymbolRate = new NLabel(sb.toString(),
					SwingConstants.LEFT);
			jlS2SamsungSymbolRate.setPreferredSize(new Dimension(215, 20));
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlS2SamsungSymbolRate, c);

			sb.delete(0, sb.length());
			jnfS2SymbolRate = new NNumberField(5, 0, 45000);
			jnfS2SymbolRate.setPreferredSize(new Dimension(120, 20));
			jnfS2SymbolRate.setToolTipText("1000KBaud ~ 45000KBaud");
			c.gridx = 1;
			pane.add(jnfS2SymbolRate, c);
		}
		gridy++;
		{
			NLabel jlS2SamsungLnbVoltage = new NLabel(LanguageProSet
					.getInstance().getLanProperty("LNB Voltage"),
					SwingConstants.LEFT);
			jlS2SamsungLnbVoltage.setPreferredSize(new Dimension(215, 20));
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlS2SamsungLnbVoltage, c);

			jcbS2LnbVoltage = new NComboBox();
			jcbS2LnbVoltage.setPreferredSize(new Dimension(120, 20));
			jcbS2LnbVoltage.addItem("OFF");
			jcbS2LnbVoltage.addItem("13V");
			jcbS2LnbVoltage.addItem("18V");
			c.gridx = 1;
			pane.add(jcbS2LnbVoltage, c);
		}
		gridy++;
		{
			NLabel jlS2SamsungLnb22KHz = new NLabel(LanguageProSet
					.getInstance().getLanProperty("LNB 22KHz"),
					SwingConstants.LEFT);
			jlS2SamsungLnb22KHz.setPreferredSize(new Dimension(215, 20));
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlS2SamsungLnb22KHz, c);

			jcbS2Lnb22KHz = new NComboBox();
			jcbS2Lnb22KHz.setPreferredSize(new Dimension(120, 20));
			jcbS2Lnb22KHz.addItem("OFF");
			jcbS2Lnb22KHz.addItem("ON");
			c.gridx = 1;
			pane.add(jcbS2Lnb22KHz, c);
		}
		gridy++;
		{
			NLabel jlS2SamsungDisEqc = new NLabel(LanguageProSet.getInstance()
					.getLanProperty("Satellite DisEqc"), SwingConstants.LEFT);
			jlS2SamsungDisEqc.setPreferredSize(new Dimension(215, 20));
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlS2SamsungDisEqc, c);

			jcbS2DisEqc = new NComboBox();
			jcbS2DisEqc.setPreferredSize(new Dimension(120, 20));
			jcbS2DisEqc.addItem("OFF");
			jcbS2DisEqc.addItem("Port A");
			jcbS2DisEqc.addItem("Port B");
			jcbS2DisEqc.addItem("Port C");
			jcbS2DisEqc.addItem("Port D");
			c.gridx = 1;
			pane.add(jcbS2DisEqc, c);
		}
		gridy++;

		// A negative stored PLS value means the row is skipped; with a value of -1 the
		// frequency-offset rows move up one grid row.
		int plsGoldCodeFlag = getS2PlsGoldCodeFlag();
		if (plsGoldCodeFlag >= 0) {
			NLabel nlPlsGoldCode = new NLabel("PLS Gold Code", SwingConstants.LEFT);
			nlPlsGoldCode.setPreferredSize(new Dimension(215, 20));
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(nlPlsGoldCode, c);

			// The field and the tooltip share the upper limit 262141 that
			// setTunerS2SamsungInputInfo later passes when filling it.
			jnfS2PlsGoldCode = new NNumberField(6, 0, 262141);
			jnfS2PlsGoldCode.setPreferredSize(new Dimension(120, 20));
			jnfS2PlsGoldCode.setToolTipText("0 ~ 262141");
			c.gridx = 1;
			pane.add(jnfS2PlsGoldCode, c);
			gridy++;
		}

		int frequencyOffsetHighFlag = getS2FrequencyOffsetHighFlag();
		if (frequencyOffsetHighFlag >= 0) {
			sb.append(LanguageProSet.getInstance().getLanProperty(
					"Frequency Offset High"));
			sb.append("(KHz)");
			sb.trimToSize();
			NLabel nlFrequencyOffsetHigh = new NLabel(sb.toString(),
					SwingConstants.LEFT);
			nlFrequencyOffsetHigh.setPreferredSize(new Dimension(215, 20));
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(nlFrequencyOffsetHigh, c);
			sb.delete(0, sb.length());

			jnfS2FrequencyOffsetHigh = new NNumberField(4, 0, 5000);
			jnfS2FrequencyOffsetHigh.setPreferredSize(new Dimension(120, 20));
			jnfS2FrequencyOffsetHigh.setToolTipText("1000 KHz ~ 5000 KHz");
			c.gridx = 1;
			pane.add(jnfS2FrequencyOffsetHigh, c);
			gridy++;
		}

		// Last optional row, so gridy is not advanced after it.
		int frequencyOffsetLowFlag = getS2FrequencyOffsetLowFlag();
		if (frequencyOffsetLowFlag >= 0) {
			sb.append(LanguageProSet.getInstance().getLanProperty(
					"Frequency Offset Low"));
			sb.append("(KHz)");
			sb.trimToSize();
			NLabel nlFrequencyOffsetLow = new NLabel(sb.toString(),
					SwingConstants.LEFT);
			nlFrequencyOffsetLow.setPreferredSize(new Dimension(215, 20));
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(nlFrequencyOffsetLow, c);
			sb.delete(0, sb.length());

			// Uses JNegativeField, unlike the other numeric fields, because its tooltip range runs
			// over negative values.
			jnfS2FrequencyOffsetLow = new JNegativeField(4, 0, 5000);
			jnfS2FrequencyOffsetLow.setPreferredSize(new Dimension(120, 25));
			jnfS2FrequencyOffsetLow.setToolTipText("-5000 KHz ~ -1000 KHz");
			c.gridx = 1;
			pane.add(jnfS2FrequencyOffsetLow, c);

		}

		pane.setBorder(BorderFactory.createTitledBorder("DVB-S2"));

		return pane;
	}

	/**
	 * Three choices whose order is tied to the device codes through getDS3InputType and
	 * setDS3InputType; reordering the items would break that mapping.
	 */
	@Override
	protected NPanel buildDS3InputPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		NLabel jlInputType = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("DS3 Input Type"), SwingConstants.LEFT);
		jlInputType.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlInputType, c);

		jcbDS3InputType = new NComboBox();
		jcbDS3InputType.setPreferredSize(new Dimension(140, 20));
		jcbDS3InputType.addItem("Normal");
		jcbDS3InputType.addItem("HW Deinterleave");
		jcbDS3InputType.addItem("SM Deinterleave");
		c.gridx = 1;
		pane.add(jcbDS3InputType, c);

		pane.setBorder(BorderFactory.createTitledBorder("DS3"));

		return pane;
	}

	/**
	 * Apply and Refresh are passed on to the handle; events from any other source are ignored.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();

		if (o == jbApply) {
			inputInfoHandle.applyAction(1);
		} else if (o == jbRefresh) {
			inputInfoHandle.refreshAction();
		}
	}

	/**
	 * JComboBox fires DESELECTED for the old item and then SELECTED for the new one; reacting only
	 * to SELECTED runs each handler once per change.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		int stateChange = e.getStateChange();

		if (jcbS2DemodulatorMode == o) {
			if (stateChange == ItemEvent.SELECTED) {
				inputInfoHandle.demodulatorModeChange();
			}
		} 
		else if (jcbDTMBSignalType == o) {
			if (stateChange == ItemEvent.SELECTED) {
				inputInfoHandle.changeTunerDTMBSignalType();
			}
		}
	}

	/**
	 * Routes bean updates by source class and property name; unknown names, a null source or a
	 * null name are ignored. The casts are unchecked, so the beans must fire lists of the named
	 * element types.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();
		if (o == null || propertyName == null) {
			return;
		}

		if (o instanceof P5000InputInfoBean) {
			if ("tunerInputInfos".equals(propertyName)) {
				List<TunerInputInfo> tunerInputInfos = (List<TunerInputInfo>) newValue;
				displayTunerInputInfos(tunerInputInfos);
			} else if ("e3InputInfos".equals(propertyName)) {
				List<E3InputInfo> e3InputInfos = (List<E3InputInfo>) newValue;
				displayE3InputInfos(e3InputInfos);
			}  else if ("ds3InputInfos".equals(propertyName)) {
				List<DS3InputInfo> ds3InputInfos = (List<DS3InputInfo>) newValue;
				displayDS3InputInfos(ds3InputInfos);
			}
		} else if (o instanceof P5000StatusInfoBean) {
			if ("tunerInputStatusInfo".equals(propertyName)) {
				List<TunerInputStatusInfo> tunerInputStatusInfos = (List<TunerInputStatusInfo>) newValue;
				displayTunerInputStatusInfos(tunerInputStatusInfos);
			} else if ("e3InputStatusInfo".equals(propertyName)) {
				List<E3InputStatusInfo> e3InputStatusInfos = (List<E3InputStatusInfo>) newValue;
				displayE3InputStatusInfos(e3InputStatusInfos);
			}
		}
	}

	/**
	 * Runs the setter directly on the event dispatch thread; from any other thread it reposts
	 * itself with invokeLater, and the repost then takes the direct branch. Exceptions in either
	 * run are caught and printed here.
	 */
	private void displayTunerInputStatusInfos(
			final List<TunerInputStatusInfo> tunerInputStatusInfos) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setTunerInputStatusInfos(tunerInputStatusInfos);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayTunerInputStatusInfos(tunerInputStatusInfos);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads only the first entry, so an empty list throws and is swallowed by the caller's catch.
	 * Lock 1 shows locked; any other value shows unlocked. The bit rate is divided by one million
	 * and shown with six decimals: 38014706 becomes 38.014706.
	 */
	private void setTunerInputStatusInfos(
			List<TunerInputStatusInfo> tunerInputStatusInfos) {
		TunerInputStatusInfo tunerInputStatusInfo = tunerInputStatusInfos
				.get(0);
		int lock = tunerInputStatusInfo.getLock();
		int validateBitRate = tunerInputStatusInfo.getValidBitRate();

		double doubleValidBitRate = validateBitRate / 1000000.0d;
		String validBitRateString = new DecimalFormat("0.000000")
				.format(doubleValidBitRate);

		switch (lock) {
		case 1:
			statusPane.setLockStatusPane(true);
			break;
		default:
			statusPane.setLockStatusPane(false);
			break;
		}

		statusPane.setValidBitRate(validBitRateString);
	}

	/**
	 * Same thread hand-off as the tuner status path, for the E3 status list.
	 */
	private void displayE3InputStatusInfos(
			final List<E3InputStatusInfo> e3InputStatusInfos) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setE3InputStatusInfos(e3InputStatusInfos);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayE3InputStatusInfos(e3InputStatusInfos);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same first-entry, lock and six-decimal formatting as the tuner status setter; 1500000 is
	 * shown as 1.500000.
	 */
	private void setE3InputStatusInfos(
			List<E3InputStatusInfo> e3InputStatusInfos) {
		E3InputStatusInfo e3InputStatusInfo = e3InputStatusInfos.get(0);
		int lock = e3InputStatusInfo.getLock();
		int validateBitRate = e3InputStatusInfo.getValidBitRate();

		double doubleValidBitRate = validateBitRate / 1000000.0d;
		String validBitRateString = new DecimalFormat("0.000000")
				.format(doubleValidBitRate);

		switch (lock) {
		case 1:
			statusPane.setLockStatusPane(true);
			break;
		default:
			statusPane.setLockStatusPane(false);
			break;
		}

		statusPane.setValidBitRate(validBitRateString);
	}

	/**
	 * Picks the first entry outside any try block, so a null or empty list throws to the caller;
	 * displayValues catches that, but propertyChange does not.
	 */
	private void displayTunerInputInfos(List<TunerInputInfo> tunerInputInfos) {
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		displayTunerInputInfo(tunerInputInfo);
	}

	private void displayTunerInputInfo(final TunerInputInfo tunerInputInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setTunerInputInfo(tunerInputInfo);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayTunerInputInfo(tunerInputInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Branches on the type stored in the entry itself, not the pane's type. Types 3 and 8 both
	 * read the T-tuner block, while 5 and 65541 read the same S2 block but use different setters.
	 * Unlisted types change nothing.
	 */
	private void setTunerInputInfo(TunerInputInfo tunerInputInfo) {
		int inputType = tunerInputInfo.getInputType();
		switch (inputType) {
		case 1: {
			TunerSInputInfo tunerSInputInfo = tunerInputInfo
					.getTunerSInputInfo();
			setTunerSInputInfo(tunerSInputInfo);
			break;
		}
		case 2: {
			TunerCInputInfo tunerCInputInfo = tunerInputInfo
					.getTunerCInputInfo();
			setTunerCInputInfo(tunerCInputInfo);
			break;
		}
		case 3: {
			TunerTInputInfo tunerTInputInfo = tunerInputInfo
					.getTunerTInputInfo();
			setTunerTInputInfo(tunerTInputInfo);
			break;
		}
		case 8: {
			TunerTInputInfo tunerISDBTInputInfo = tunerInputInfo.getTunerTInputInfo();
			setTunerISDB_TInputInfo(tunerISDBTInputInfo);
			break;
		}
		case 9: {
			TunerDTMBInputInfo tunerDTMBInputInfo = tunerInputInfo.getTunerDTMBInputInfo();
			setTunerDTMBInputInfo(tunerDTMBInputInfo);
			break;
		}
		case 5: {
			TunerS2InputInfo tunerS2BaiYiInputInfo = tunerInputInfo
					.getTunerS2InputInfo();
			setTunerS2BaiYiInputInfo(tunerS2BaiYiInputInfo);
			break;
		}
		case 65541: {
			TunerS2InputInfo tunerS2SamsungInputInfo = tunerInputInfo
					.getTunerS2InputInfo();
			setTunerS2SamsungInputInfo(tunerS2SamsungInputInfo);
			break;
		}
		}
	}

	/**
	 * The base setter fills the common fields first; each optional field is then written only
	 * under the same flag test the builder used, so only fields that were created get values. The
	 * flags are read from the bean's current first tuner entry, not from the argument.
	 */
	@Override
	protected void setTunerS2SamsungInputInfo(TunerS2InputInfo tunerS2InputInfo) {
		super.setTunerS2SamsungInputInfo(tunerS2InputInfo);

		int plsGoldCodeFlag = getS2PlsGoldCodeFlag();
		if (plsGoldCodeFlag >= 0) {
			int plsGoldCode = tunerS2InputInfo.getPlsGoldCode();
			setS2PlsGoldCode(plsGoldCode, 262141);
		}

		int frequencyOffsetHighFlag = getS2FrequencyOffsetHighFlag();
		if (frequencyOffsetHighFlag >= 0) {
			int frequencyOffsetHigh = tunerS2InputInfo.getFrequencyOffsetHigh();
			setS2FrequencyOffsetHigh(frequencyOffsetHigh, 5000);
		}

		int frequencyOffsetLowFlag = getS2FrequencyOffsetLowFlag();
		if (frequencyOffsetLowFlag >= 0) {
			int frequencyOffsetLow = tunerS2InputInfo.getFrequencyOffsetLow();
			setS2FrequencyOffsetLow(frequencyOffsetLow, 5000);
		}
	}

	/**
	 * First entry only; an empty list throws here, before the thread hand-off.
	 */
	private void displayE3InputInfos(List<E3InputInfo> e3InputInfos) {
		E3InputInfo e3InputInfo = e3InputInfos.get(0);
		displayE3InputInfo(e3InputInfo);
	}

	private void displayE3InputInfo(final E3InputInfo e3InputInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setE3InputInfo(e3InputInfo);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayE3InputInfo(e3InputInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setE3InputInfo(E3InputInfo e3InputInfo) {
		int inputType = e3InputInfo.getInputType();
		setE3InputType(inputType);
	}

	/**
	 * First entry only; an empty list throws here, before the thread hand-off.
	 */
	private void displayDS3InputInfos(List<DS3InputInfo> ds3InputInfos) {
		DS3InputInfo ds3InputInfo = ds3InputInfos.get(0);
		displayDS3InputInfo(ds3InputInfo);
	}

	private void displayDS3InputInfo(final DS3InputInfo ds3InputInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setDS3InputInfo(ds3InputInfo);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayDS3InputInfo(ds3InputInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * setDS3InputType is overridden below, so the code is translated into this pane's own combo
	 * order.
	 */
	private void setDS3InputInfo(DS3InputInfo ds3InputInfo) {
		int inputType = ds3InputInfo.getInputType();
		setDS3InputType(inputType);
	}
	
	/**
	 * Public entry for switching the DTMB configuration layout; codes other than 0 and 1 change no
	 * layout but are still recorded.
	 */
	public void setDTMBConfigPaneBy(int signalType) {
		switch (signalType) {
		case 0:	//DTMB signal type
			setDTMBConfig4SignalTypeDTMB();
			break;
		case 1: //DVBC signal type
			setDTMBConfig4SignalTypeDVBC();
			break;
		}
		
		// Recorded after the layout setters run, so while they run curDTMBSignalType still holds
		// the previous type.
		curDTMBSignalType = signalType;
	}
	
	@Override
	public int getDS3InputType() {
		// Stays -1 when the combo is disabled, the state setDS3InputType leaves after a negative
		// code, or when getSelectedIndex returns -1 because nothing is selected. Index 2 maps to
		// code 2 unchanged.
		int selInputType = -1;
		if (jcbDS3InputType.isEnabled()) {
			// combo indices 0 and 1 map to device input types 1 and 0
			int selIndex = jcbDS3InputType.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selInputType = 1;
				break;
			case 1:
				selInputType = 0;
				break;
			case 2:
				selInputType = 2;
				break;
			}
		}
		return selInputType;
	}

	@Override
	protected void setDS3InputType(int inputType) {
		try {
			if (inputType < 0) {
				jcbDS3InputType.setEnabled(false);
			} else {
				switch (inputType) {
				case 0:
					jcbDS3InputType.setSelectedIndex(1);
					break;
				case 1:
					jcbDS3InputType.setSelectedIndex(0);
					break;
				case 2:
					jcbDS3InputType.setSelectedIndex(2);
				}
				jcbDS3InputType.setEnabled(true);
			}
		} catch (Exception e) {
			// Failures are logged through LogManager rather than printed, unlike the display
			// helpers.
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	public P5000InputInfoBean getInputInfoBean() {
		return inputInfoBean;
	}

	public P5000InputServiceIF getInputServiceIF() {
		return inputServiceIF;
	}

	/**
	 * Read from the bean on every call, so every layout and dispatch decision needs inputInfoBean
	 * set by the two-argument constructor.
	 */
	private int getInputType() {
		return inputInfoBean.getInputType();
	}

	/**
	 * Always the first tuner entry; an empty tuner list throws IndexOutOfBoundsException.
	 */
	private TunerS2InputInfo getTunerS2InputInfo() {
		TunerInputInfo tunerInputInfo = inputInfoBean.getTunerInputInfos().get(
				0);
		return tunerInputInfo.getTunerS2InputInfo();
	}

	/**
	 * Returns the stored value itself, which doubles as a presence flag: any negative value hides
	 * the PLS row in the builder and skips it in the setter.
	 */
	public int getS2PlsGoldCodeFlag() {
		TunerS2InputInfo tunerS2InputInfo = getTunerS2InputInfo();
		return tunerS2InputInfo.getPlsGoldCode();
	}

	/**
	 * Same value-as-flag rule for the high frequency offset row.
	 */
	public int getS2FrequencyOffsetHighFlag() {
		TunerS2InputInfo tunerS2InputInfo = getTunerS2InputInfo();
		return tunerS2InputInfo.getFrequencyOffsetHigh();
	}

	/**
	 * Same value-as-flag rule for the low frequency offset row.
	 */
	public int getS2FrequencyOffsetLowFlag() {
		TunerS2InputInfo tunerS2InputInfo = getTunerS2InputInfo();
		return tunerS2InputInfo.getFrequencyOffsetLow();
	}
}
