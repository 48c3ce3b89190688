/*
 * Builds and drives a Swing settings panel for one modulation output, choosing a QAM or COFDM
 * layout from the output mode of the first entry in the bean's modulation output list. The
 * two-argument constructor assigns the bean and service, then builds the controls, registers
 * listeners and loads values, in that order. Property change events from the bean and from the QAM
 * or COFDM info objects are routed to display methods, and whole-list updates are moved onto the
 * event dispatch thread before any control is touched. Apply and Refresh clicks are delegated to
 * an OutputInfoHandle that receives this pane. Device type codes choose value caps, extra list
 * items and which side pane is shown.
 */
package com.cysavo.app.content.agent3000TM.contentui;

import com.cysavo.app.content.agent3000TM.contentmodel.TM3000OutputInfoBean;
import com.cysavo.app.content.agent3000TM.contentui.listener.OutputInfoHandle;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000OutputServiceIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.CofdmOutputInfo;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.QamOutputInfo;
import com.cysavo.content.device.ui.ModulationOutInfoPane;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class TM3000OutputInfoPane extends ModulationOutInfoPane {

	private static final long serialVersionUID = 1L;
	/**
	 * Source of the device type and of the modulation output list; only element 0 of that list is
	 * ever read.
	 */
	private TM3000OutputInfoBean outputInfoBean;
	private TM3000OutputServiceIF outputServiceIF;
	/**
	 * Created in initListener, so it is null until the two-argument constructor has run.
	 */
	private OutputInfoHandle outputInfoHandle = null;

	/**
	 * Only initializes the base pane; the bean and service stay null, so the controls are built
	 * and filled only through the two-argument constructor.
	 */
	public TM3000OutputInfoPane() {
		super();
	}

	public TM3000OutputInfoPane(TM3000OutputInfoBean outputInfoBean,
			TM3000OutputServiceIF outputServiceIF) {
		// The fields are assigned first because initListener and displayValues both read the bean.
		// Building comes before listening because initListener attaches listeners to controls that
		// must already exist, and displayValues comes last so it fills controls that are already
		// listened to.
		this();
		this.outputInfoBean = outputInfoBean;
		this.outputServiceIF = outputServiceIF;
		buildUI();
		initListener();
		displayValues();
	}

	/**
	 * Always listens to the bean. Mode 1 (QAM) also listens to the QAM info and the constellation
	 * combo, and mode 2 (COFDM) listens to the COFDM info; any other mode adds no mode-specific
	 * listener. The info objects listened to are the ones present at this call.
	 */
	private void initListener() {
		outputInfoBean.addPropertyChangeListener(this);
		ModulationOutputInfo modulationOutputInfo = getModulationOutputInfo();
		int modulationOutputMode = modulationOutputInfo.getOutputMode();
		switch (modulationOutputMode) {
		case 1:
			QamOutputInfo qamOutputInfo = modulationOutputInfo
					.getQamOutputInfo();
			qamOutputInfo.addPropertyChangeListener(this);
			// The constellation combo exists only in the QAM layout, so its item listener is added
			// only for mode 1.
			jcbQAMConstellation.addItemListener(this);
			break;
		case 2:
			CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo
					.getCofdmOutputInfo();
			cofdmOutputInfo.addPropertyChangeListener(this);
			break;
		}
		outputInfoHandle = new OutputInfoHandle(this);
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
	}

	/**
	 * Returns silently when there is no bean. Exceptions are printed and logged rather than
	 * thrown, so construction still completes if the list is empty or unreadable.
	 */
	private void displayValues() {
		if (outputInfoBean == null) {
			return;
		}
		try {
			List<ModulationOutputInfo> modulationOutputInfos = outputInfoBean
					.getModulationOutputInfos();
			displayModulationOutputInfos(modulationOutputInfos);
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	/**
	 * Output mode 1 gives the QAM layout, 2 the COFDM layout, and any other mode an empty panel
	 * with no setting controls.
	 */
	protected NPanel buildModulationInfoPane() {
		NPanel pModulationInfoPane;

		int modulationMode = getModulationOutputMode();
		switch (modulationMode) {
		case 1:
			pModulationInfoPane = buildQAMOutputInfoPane();
			break;
		case 2:
			pModulationInfoPane = buildCOFDMOutputInfoPane();
			break;
		default:
			pModulationInfoPane = new NPanel();
			break;
		}
		return pModulationInfoPane;
	}

	/**
	 * GridBag layout: the value pane sits in column 0 spanning two rows, the status pane at column
	 * 1 row 0, and a device-dependent side pane at column 1 row 1.
	 */
	protected NPanel buildQAMOutputInfoPane() {
		NPanel pInfoPane = new NPanel();
		pInfoPane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		NPanel pQAMOutputValuePane = buildQAMOutputValuePane();
		c.gridheight = 2;
		c.gridx = 0;
		c.gridy = 0;
		pInfoPane.add(pQAMOutputValuePane, c);

		NPanel pQAMOutputStatusPane = buildQAMOutputStatusPane();
		c.gridheight = 1;
		c.gridx = 1;
		// gridy is still 0 from the value pane, so the status pane lands at the top of column 1.
		pInfoPane.add(pQAMOutputStatusPane, c);

		NPanel pASIOutputInfoPane;
		int deviceType = outputInfoBean.getDeviceType();
		// Types 1120 to 1122 get the packet length pane and 1811 the ASI output pane; any other
		// type gets an empty panel, so neither combo is created for it.
		switch (deviceType) {
		case 1120:
		case 1121:
		case 1122:
			pASIOutputInfoPane = buildOutPackagePane();
			break;
		case 1811:
			pASIOutputInfoPane = buildASIOutputInfoPane();
			break;
		default:
			pASIOutputInfoPane = new NPanel();
			break;
		}
		c.gridheight = 1;
		// gridx is still 1, so this pane goes directly under the status pane.
		c.gridy = 1;
		pInfoPane.add(pASIOutputInfoPane, c);

		return pInfoPane;
	}

	/**
	 * Labels go in column 0 and inputs in column 1, rows 0 to 5, with a sixth DS3 row only for
	 * device 1811. Label text is translated through LanguageProSet, while the unit suffixes are
	 * appended untranslated.
	 */
	protected NPanel buildQAMOutputValuePane() {
		int deviceType = getDeviceType();
		NPanel pInfoPane;
		StringBuilder stringBuilder = new StringBuilder();
		NLabel jlTemp;
		pInfoPane = new NPanel();
		pInfoPane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		stringBuilder.append(LanguageProSet.getInstance().getLanProperty(
				"RF Frequency"));
		stringBuilder.append("(KHz)");
		stringBuilder.trimToSize();
		jlTemp = new NLabel(stringBuilder.toString(), SwingConstants.LEFT);
		jlTemp.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 0;
		pInfoPane.add(jlTemp, c);
		// The builder is emptied so it can be reused for the next label; without this the next
		// label would start with this one's text.
		stringBuilder.delete(0, stringBuilder.length());
		// The 862000 upper figure matches the cap passed to setCRFFrequency in setQamOutputInfo.
		jtfRFFrequency = new NNumberField(6, 0, 862000);
		jtfRFFrequency.setPreferredSize(new Dimension(120, 20));
		jtfRFFrequency.setToolTipText("48000 KHz ~ 862000 KHz");
		jtfRFFrequency.setHorizontalAlignment(JTextField.LEFT);
		c.gridx = 1;
		pInfoPane.add(jtfRFFrequency, c);

		stringBuilder.append(LanguageProSet.getInstance().getLanProperty(
				"Symbol Rate"));
		stringBuilder.append("(KBaud)");
		stringBuilder.trimToSize();
		jlTemp = new NLabel(stringBuilder.toString(), SwingConstants.LEFT);
		jlTemp.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 1;
		pInfoPane.add(jlTemp, c);
		stringBuilder.delete(0, stringBuilder.length());
		// The 7200 figure matches the cap passed to setCSymbolRate and the upper end of the symbol
		// rate tooltips.
		jnfQAMSymbolRate = new NNumberField(4, 0, 7200);
		jnfQAMSymbolRate.setPreferredSize(new Dimension(120, 20));
		jnfQAMSymbolRate.setHorizontalAlignment(JTextField.LEFT);
		c.gridx = 1;
		pInfoPane.add(jnfQAMSymbolRate, c);

		jlTemp = new NLabel(LanguageProSet.getInstance().getLanProperty(
				"QAM Constellation"), SwingConstants.LEFT);
		jlTemp.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 2;
		pInfoPane.add(jlTemp, c);
		jcbQAMConstellation = new NComboBox();
		jcbQAMConstellation.setPreferredSize(new Dimension(120, 20));
		// Item order is the index mapping used by setCConstellation: value 0 selects 16 QAM, and
		// so on up to value 4 for 256 QAM.
		jcbQAMConstellation.addItem("16 QAM");
		jcbQAMConstellation.addItem("32 QAM");
		jcbQAMConstellation.addItem("64 QAM");
		jcbQAMConstellation.addItem("128 QAM");
		jcbQAMConstellation.addItem("256 QAM");
		// Only device 1811 gets indices 5 and 6, which setCConstellation selects only for that
		// device.
		switch (deviceType) {
		case 1811:
			jcbQAMConstellation.addItem("64B QAM");
			jcbQAMConstellation.addItem("256B QAM");
			break;
		default:
			break;
		}
		c.gridx = 1;
		pInfoPane.add(jcbQAMConstellation, c);

		stringBuilder.append(LanguageProSet.getInstance().getLanProperty(
				"RF Level"));
		stringBuilder.append("(dBuv)");
		stringBuilder.trimToSize();
		jlTemp = new NLabel(stringBuilder.toString(), SwingConstants.LEFT);
		jlTemp.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 3;
		pInfoPane.add(jlTemp, c);
		stringBuilder.delete(0, stringBuilder.length());
		// Types 1120 to 1122 get a cap of 120, matching setCRFLevel(rfLevel, 120) in
		// setQamOutputInfo; every other type gets 113.
		switch (deviceType) {
		case 1120:
		case 1121:
		case 1122:
			jtfRFLevel = new NNumberField(3, 0, 120);
			jtfRFLevel.setToolTipText("107 dBuv ~ 120 dBuv");
			break;
		default:
			jtfRFLevel = new NNumberField(3, 0, 113);
			jtfRFLevel.setToolTipText("100 dBuv ~ 113 dBuv");
			break;
		}
		jtfRFLevel.setPreferredSize(new Dimension(120, 20));
		jtfRFLevel.setHorizontalAlignment(JTextField.LEFT);
		c.gridx = 1;
		pInfoPane.add(jtfRFLevel, c);

		jlTemp = new NLabel(LanguageProSet.getInstance().getLanProperty(
				"I/Q Inversion"), SwingConstants.LEFT);
		jlTemp.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 4;
		pInfoPane.add(jlTemp, c);
		jcbQAMIqInversion = new NComboBox();
		jcbQAMIqInversion.setPreferredSize(new Dimension(120, 20));
		jcbQAMIqInversion.addItem("Yes");
		jcbQAMIqInversion.addItem("No");
		c.gridx = 1;
		pInfoPane.add(jcbQAMIqInversion, c);

		jlTemp = new NLabel(LanguageProSet.getInstance().getLanProperty(
				"Modulation"), SwingConstants.LEFT);
		jlTemp.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 5;
		pInfoPane.add(jlTemp, c);
		jcbQAMModulation = new NComboBox();
		jcbQAMModulation.setPreferredSize(new Dimension(120, 20));
		jcbQAMModulation.addItem("On");
		jcbQAMModulation.addItem("Off");
		c.gridx = 1;
		pInfoPane.add(jcbQAMModulation, c);
		// The DS3 protocol combo is created here only for device 1811, which is also the only type
		// for which setQamOutputInfo calls setCDS3Protocol.
		switch (deviceType) {
		case 1811:
			jlTemp = new NLabel(LanguageProSet.getInstance().getLanProperty(
					"DS3 Output Protocol"), SwingConstants.LEFT);
			jlTemp.setPreferredSize(new Dimension(170, 20));
			c.gridx = 0;
			c.gridy = 6;
			pInfoPane.add(jlTemp, c);
			jcbDS3Protocol = new NComboBox();
			jcbDS3Protocol.setPreferredSize(new Dimension(120, 20));
			jcbDS3Protocol.addItem("Framer MSB");
			jcbDS3Protocol.addItem("Framer LSB");
			jcbDS3Protocol.addItem("Unframer MSB");
			jcbDS3Protocol.addItem("Unframer LSB");
			jcbDS3Protocol.addItem("DS3 Loop");
			c.gridx = 1;
			pInfoPane.add(jcbDS3Protocol, c);
			break;
		default:
			break;
		}

		// The titled border is outside and a 2-pixel empty padding sits inside it.
		Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
		Border titledBorder = BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("QAM Setting"));
		Border compoundBorder = BorderFactory.createCompoundBorder(
				titledBorder, emptyBorder);

		pInfoPane.setBorder(compoundBorder);
		return pInfoPane;
	}

	/**
	 * The source list is sized when the pane is built: a count of 3 from the bean's ASI mode adds
	 * Tuner Input, and any other count, including 0, gives the two-item list.
	 */
	private NPanel buildASIOutputInfoPane() {
		NPanel pInfoPane = new NPanel();
		pInfoPane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		NLabel jlTemp = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("ASI Output Source"), SwingConstants.LEFT);
		jlTemp.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 0;
		pInfoPane.add(jlTemp, c);
		jcbASIOutputSource = new NComboBox();
		jcbASIOutputSource.setPreferredSize(new Dimension(120, 20));
		int asiOutItemCount = getASIOutSourceItemCount();
		switch (asiOutItemCount) {
		case 3:
			jcbASIOutputSource.addItem("Remux Input");
			jcbASIOutputSource.addItem("ASI Input");
			jcbASIOutputSource.addItem("Tuner Input");
			break;
		default:
			jcbASIOutputSource.addItem("Remux Input");
			jcbASIOutputSource.addItem("ASI Input");
			break;
		}

		c.gridx = 1;
		pInfoPane.add(jcbASIOutputSource, c);

		Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
		Border titledBorder = BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("ASI Output"));
		Border compoundBorder = BorderFactory.createCompoundBorder(
				titledBorder, emptyBorder);
		pInfoPane.setBorder(compoundBorder);

		return pInfoPane;
	}

	/**
	 * Index 0 is 204 bytes and index 1 is 188 bytes; getOutPacketLength and setOutPacketLength
	 * both rely on this order. The label and title are not passed through LanguageProSet.
	 */
	private NPanel buildOutPackagePane() {
		NPanel pInfoPane = new NPanel();
		pInfoPane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		NLabel jlTemp = new NLabel("Packet Length");
		jlTemp.setPreferredSize(new Dimension(118, 20));
		c.gridx = 0;
		c.gridy = 0;
		pInfoPane.add(jlTemp, c);

		jcbPacketLength = new NComboBox();
		jcbPacketLength.setPreferredSize(new Dimension(120, 20));
		jcbPacketLength.addItem("204 Byte");
		jcbPacketLength.addItem("188 Byte");
		c.gridx = 1;
		pInfoPane.add(jcbPacketLength, c);

		pInfoPane.setBorder(BorderFactory
				.createTitledBorder("Packet Length"));

		return pInfoPane;
	}

	/**
	 * Uses the same grid as the QAM layout, but the side pane here is always the ASI output pane,
	 * whatever the device type.
	 */
	protected NPanel buildCOFDMOutputInfoPane() {
		NPanel pInfoPane = new NPanel();
		pInfoPane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		NPanel pCOFDMOutputValuePane = buildCOFDMOutputValuePane();
		c.gridheight = 2;
		c.gridx = 0;
		c.gridy = 0;
		pInfoPane.add(pCOFDMOutputValuePane, c);

		NPanel pCOFDMOutputStatusPane = buildCOFDMOutputStatusPane();
		c.gridheight = 1;
		c.gridx = 1;
		pInfoPane.add(pCOFDMOutputStatusPane, c);

		NPanel pASIOutputInfoPane = buildASIOutputInfoPane();
		c.gridheight = 1;
		c.gridy = 1;
		pInfoPane.add(pASIOutputInfoPane, c);

		return pInfoPane;
	}

	/**
	 * Nine rows, 0 to 8; unlike the QAM layout, the DS3 protocol row is present for every device
	 * type.
	 */
	protected NPanel buildCOFDMOutputValuePane() {
		NPanel pInfoPane;
		StringBuilder stringBuilder = new StringBuilder();

		pInfoPane = new NPanel();
		pInfoPane.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		// "QAM Order"
		NLabel jlQamOrder = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("QAM Order"), SwingConstants.LEFT);
		jlQamOrder.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 0;
		pInfoPane.add(jlQamOrder, c);
		jcbCOFDMQamOrder = new NComboBox();
		jcbCOFDMQamOrder.setPreferredSize(new Dimension(120, 20));
		jcbCOFDMQamOrder.addItem("QPSK");
		jcbCOFDMQamOrder.addItem("16 QAM");
		jcbCOFDMQamOrder.addItem("64 QAM");
		c.gridx = 1;
		pInfoPane.add(jcbCOFDMQamOrder, c);

		// BandWidth
		NLabel jlBandwidth = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Bandwidth"), SwingConstants.LEFT);
		jlBandwidth.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 1;
		pInfoPane.add(jlBandwidth, c);
		jcbCOFDMBandwidth = new NComboBox();
		jcbCOFDMBandwidth.setPreferredSize(new Dimension(120, 20));
		jcbCOFDMBandwidth.addItem("6M");
		jcbCOFDMBandwidth.addItem("7M");
		jcbCOFDMBandwidth.addItem("8M");
		c.gridx = 1;
		pInfoPane.add(jcbCOFDMBandwidth, c);

		// FEC
		NLabel jlFec = new NLabel(LanguageProSet.getInstance().getLanProperty(
				"FEC"), SwingConstants.LEFT);
		jlFec.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 2;
		pInfoPane.add(jlFec, c);
		jcbCOFDMFec = new NComboBox();
		jcbCOFDMFec.setPreferredSize(new Dimension(120, 20));
		jcbCOFDMFec.addItem("1/2");
		jcbCOFDMFec.addItem("2/3");
		jcbCOFDMFec.addItem("3/4");
		jcbCOFDMFec.addItem("5/6");
		jcbCOFDMFec.addItem("7/8");
		c.gridx = 1;
		pInfoPane.add(jcbCOFDMFec, c);

		// Guard Interval
		NLabel jlGuardInterval = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Guard Interval"), SwingConstants.LEFT);
		jlGuardInterval.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 3;
		pInfoPane.add(jlGuardInterval, c);
		jcbCOFDMGuardInterval = new NComboBox();
		jcbCOFDMGuardInterval.setPreferredSize(new Dimension(120, 20));
		jcbCOFDMGuardInterval.addItem("1/32");
		jcbCOFDMGuardInterval.addItem("1/16");
		jcbCOFDMGuardInterval.addItem("1/8");
		jcbCOFDMGuardInterval.addItem("1/4");
		c.gridx = 1;
		pInfoPane.add(jcbCOFDMGuardInterval, c);

		// spec
		NLabel jlSpec = new NLabel(LanguageProSet.getInstance().getLanProperty(
				"SPEC"), SwingConstants.LEFT);
		jlSpec.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 4;
		pInfoPane.add(jlSpec, c);
		jcbCOFDMSpec = new NComboBox();
		jcbCOFDMSpec.setPreferredSize(new Dimension(120, 20));
		jcbCOFDMSpec.addItem("Yes");
		jcbCOFDMSpec.addItem("No");
		c.gridx = 1;
		pInfoPane.add(jcbCOFDMSpec, c);

		// Modulation
		NLabel jlModulation = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Modulation"), SwingConstants.LEFT);
		jlModulation.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 5;
		pInfoPane.add(jlModulation, c);
		jcbCOFDMModulation = new NComboBox();
		jcbCOFDMModulation.setPreferredSize(new Dimension(120, 20));
		// Here "Off" is index 0 and "On" index 1, which is the reverse of the QAM modulation
		// combo.
		jcbCOFDMModulation.addItem("Off");
		jcbCOFDMModulation.addItem("On");

		c.gridx = 1;
		pInfoPane.add(jcbCOFDMModulation, c);

		// RF Frequency
		stringBuilder.append(LanguageProSet.getInstance().getLanProperty(
				"RF Frequency"));
		stringBuilder.append("(KHz)");
		stringBuilder.trimToSize();
		NLabel jlRfFrequency = new NLabel(stringBuilder.toString(), SwingConstants.LEFT);
		jlRfFrequency.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 6;
		pInfoPane.add(jlRfFrequency, c);
		stringBuilder.delete(0, stringBuilder.length());
		// The 860000 figure matches the cap passed to setTRFFrequency in setCofdmOutputInfo.
		jtfRFFrequency = new NNumberField(6, 0, 860000);
		jtfRFFrequency.setPreferredSize(new Dimension(120, 20));
		jtfRFFrequency.setToolTipText("48000 KHz ~ 860000 KHz");
		jtfRFFrequency.setHorizontalAlignment(JTextField.LEFT);
		c.gridx = 1;
		pInfoPane.add(jtfRFFrequency, c);

		// RF Level
		stringBuilder.append(LanguageProSet.getInstance().getLanProperty(
				"RF Level"));
		stringBuilder.append("(dBuv)");
		stringBuilder.trimToSize();
		NLabel jlRfLevel = new NLabel(stringBuilder.toString(), SwingConstants.LEFT);
		jlRfLevel.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 7;
		pInfoPane.add(jlRfLevel, c);
		stringBuilder.delete(0, stringBuilder.length());
		// The 110 figure matches the cap passed to setTRFLevel in setCofdmOutputInfo.
		jtfRFLevel = new NNumberField(3, 0, 110);
		jtfRFLevel.setPreferredSize(new Dimension(120, 20));
		jtfRFLevel.setToolTipText("97 dBuv ~ 110 dBuv");
		jtfRFLevel.setHorizontalAlignment(JTextField.LEFT);
		c.gridx = 1;
		pInfoPane.add(jtfRFLevel, c);

		// ds3 protocol
		NLabel jlDs3Protocol = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("DS3 Output Protocol"), SwingConstants.LEFT);
		jlDs3Protocol.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 8;
		pInfoPane.add(jlDs3Protocol, c);
		jcbDS3Protocol = new NComboBox();
		jcbDS3Protocol.setPreferredSize(new Dimension(120, 20));
		jcbDS3Protocol.addItem("Framer MSB");
		jcbDS3Protocol.addItem("Framer LSB");
		jcbDS3Protocol.addItem("Unframer MSB");
		jcbDS3Protocol.addItem("Unframer LSB");
		jcbDS3Protocol.addItem("DS3 Loop");
		c.gridx = 1;
		pInfoPane.add(jcbDS3Protocol, c);

		Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
		Border titledBorder = BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("COFDM Setting"));
		Border compoundBorder = BorderFactory.createCompoundBorder(
				titledBorder, emptyBorder);

		pInfoPane.setBorder(compoundBorder);

		return pInfoPane;
	}

	/**
	 * Apply passes 1 to the handle's apply action and Refresh triggers its refresh; events from
	 * any other source are ignored.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o == jbApply) {
			outputInfoHandle.applyAction(1);
		} else if (o == jbRefresh) {
			outputInfoHandle.refreshAction();
		}
	}

	/**
	 * Dispatches on the source type and the property name, and ignores events whose source or name
	 * is null. Only the bean's list property reloads every control; the QAM and COFDM names update
	 * a single status or bit rate readout. These single-readout updates run on whichever thread
	 * fired the event, while the list update is rerouted to the event dispatch thread by
	 * displayModulationOutputInfos.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void propertyChange(PropertyChangeEvent e) {
		Object o = e.getSource();
		String propertyName = e.getPropertyName();
		Object newValue = e.getNewValue();
		if ((o != null) && (propertyName != null)) {
			if (o instanceof TM3000OutputInfoBean) {
				if ("modulationOutputInfos".equals(propertyName)) {
					List<ModulationOutputInfo> modulationOutputInfos = (List<ModulationOutputInfo>) newValue;
					displayModulationOutputInfos(modulationOutputInfos);
				}
			} else if (o instanceof QamOutputInfo) {
				if ("qamOutputStatus".equals(propertyName)) {
					Integer outputStatus = (Integer) newValue;
					displayQAMOutputStatus(outputStatus);
				} else if ("qamOutputValidBitRate".equals(propertyName)) {
					Integer outputValidBitRate = (Integer) newValue;
					displayQAMOutputValidBitRate(outputValidBitRate);
				} else if ("qamOutputTotalBitRate".equals(propertyName)) {
					Integer outputTotalBitRate = (Integer) newValue;
					displayQAMOutputTotalBitRate(outputTotalBitRate);
				}
			} else if (o instanceof CofdmOutputInfo) {
				if ("cofdmOutputStatus".equals(propertyName)) {
					Integer outputStatus = (Integer) newValue;
					displayCOFDMOutputStatus(outputStatus);
				} else if ("cofdmOutputValidBitRate".equals(propertyName)) {
					Integer outputValidBitRate = (Integer) newValue;
					displayCOFDMOutputValidBitRate(outputValidBitRate);
				} else if ("cofdmOutputTotalBitRate".equals(propertyName)) {
					Integer outputTotalBitRate = (Integer) newValue;
					displayCOFDMOutputTotalBitRate(outputTotalBitRate);
				}
			}
		}
	}

	/**
	 * A selection change fires both DESELECTED and SELECTED; reacting only to SELECTED updates the
	 * symbol rate tooltip once, using the newly selected constellation.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		int stateChange = e.getStateChange();
		if (o == jcbQAMConstellation) {
			if (stateChange == ItemEvent.SELECTED) {
				int constellation = getCConstellation();
				setQAMSymbolRateToolTipBy(constellation);
			}
		}
	}

	/**
	 * On the event dispatch thread it applies element 0 right away. From any other thread it posts
	 * a Runnable that calls this method again, which then takes the first branch on the dispatch
	 * thread. An empty list makes get(0) throw IndexOutOfBoundsException, which is logged here
	 * rather than propagated.
	 */
	private void displayModulationOutputInfos(
			final List<ModulationOutputInfo> modulationOutputInfos) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				ModulationOutputInfo modulationOutputInfo = modulationOutputInfos
						.get(0);
				setModulationOutputInfo(modulationOutputInfo);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayModulationOutputInfos(modulationOutputInfos);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	/**
	 * Any mode other than 1 or 2 leaves every control unchanged.
	 */
	private void setModulationOutputInfo(
			ModulationOutputInfo modulationOutputInfo) {
		int outputMode = modulationOutputInfo.getOutputMode();
		switch (outputMode) {
		case 1:
			QamOutputInfo qamOutputInfo = modulationOutputInfo
					.getQamOutputInfo();
			setQamOutputInfo(qamOutputInfo);
			break;
		case 2:
			CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo
					.getCofdmOutputInfo();
			setCofdmOutputInfo(cofdmOutputInfo);
			break;
		}
	}

	/**
	 * Settings are filled first, then the tooltip and the status and bit rate readouts.
	 */
	private void setQamOutputInfo(QamOutputInfo qamOutputInfo) {
		int deviceType = getDeviceType();
		int rfFrequency = qamOutputInfo.getRfFrequency();
		setCRFFrequency(rfFrequency, 862000);
		int symbolRate = qamOutputInfo.getSymbolRate();
		setCSymbolRate(symbolRate, 7200);
		int constellation = qamOutputInfo.getConstellation();
		setCConstellation(constellation);
		int rfLevel = qamOutputInfo.getRfLevel();
		switch (deviceType) {
		case 1120:
		case 1121:
		case 1122:
			setCRFLevel(rfLevel, 120);
			break;
		default:
			setCRFLevel(rfLevel, 113);
			break;
		}
		int iqInversion = qamOutputInfo.getIqInversion();
		setCIqInversion(iqInversion);
		int modulation = qamOutputInfo.getModulation();
		setCModulation(modulation);
		switch (deviceType) {
		case 1120:
		case 1121:
		case 1122:
			// For these types the packet length is read from the bean, not from the QAM info.
			int packetLength = outputInfoBean.getPacketLength();
			setOutPacketLength(packetLength);
			break;
		case 1811:
			int ds3Protocol = qamOutputInfo.getDs3Protocol();
			setCDS3Protocol(ds3Protocol);
			// The low nibble of the low byte is the selected source. For example, asiOutMode 50
			// (0x32) gives 50 & 255 = 50 and 50 & 15 = 2, which selects Tuner Input only when the
			// upper nibble, here 3, reports three sources.
			int asiOutMode = qamOutputInfo.getAsiOutMode();
			int asiOutSourcePara = asiOutMode & 255;
			int asiOutSource = asiOutSourcePara & 15;
			setASIOutputSource(asiOutSource);
			break;
		default:
			break;
		}
		// Called directly because setCConstellation fires no item event when the index is already
		// selected, which would leave the tooltip out of step.
		setQAMSymbolRateToolTipBy(constellation);

		int outputStatus = qamOutputInfo.getStatus();
		displayQAMOutputStatus(outputStatus);
		int validBitRate = qamOutputInfo.getValidBitRate();
		displayQAMOutputValidBitRate(validBitRate);
		int totalBitRate = qamOutputInfo.getTotalBitRate();
		displayQAMOutputTotalBitRate(totalBitRate);
	}

	/**
	 * 0 shows Normal with the lock icon and 2 shows Overflow with the unlock icon; every other
	 * value, including 1 and negative values, shows No support.
	 */
	protected void setCOutputStatus(int outStatus) {
		switch (outStatus) {
		case 0:
			jcbOutputStatus.setIcon(ImageTools.LOCK_ICON);
			jcbOutputStatus.setText("Normal");
			break;
		case 2:
			jcbOutputStatus.setIcon(ImageTools.UNLOCK_ICON);
			jcbOutputStatus.setText("Overflow");
			break;
		default:
			jcbOutputStatus.setIcon(ImageTools.YELLOW_ICON);
			jcbOutputStatus.setText("No support");
			break;
		}
	}

	/**
	 * A negative value disables the combo. Values 0 to 4 select the matching index, and 5 and 6 do
	 * so only for device 1811, where those items exist. Any other non-negative value keeps the
	 * previous selection but still enables the combo.
	 */
	@Override
	protected void setCConstellation(int constellation) {
		if (constellation < 0) {
			jcbQAMConstellation.setEnabled(false);
		} else {
			int deviceType = getDeviceType();
			switch (constellation) {
			case 0:
				jcbQAMConstellation.setSelectedIndex(0);
				break;
			case 1:
				jcbQAMConstellation.setSelectedIndex(1);
				break;
			case 2:
				jcbQAMConstellation.setSelectedIndex(2);
				break;
			case 3:
				jcbQAMConstellation.setSelectedIndex(3);
				break;
			case 4:
				jcbQAMConstellation.setSelectedIndex(4);
				break;
			case 5:
				switch (deviceType) {
				case 1811:
					jcbQAMConstellation.setSelectedIndex(5);
					break;
				}
				break;
			case 6:
				switch (deviceType) {
				case 1811:
					jcbQAMConstellation.setSelectedIndex(6);
					break;
				}
				break;
			}
			jcbQAMConstellation.setEnabled(true);
		}
	}

	/**
	 * Returns -1 when the mode is neither 1 nor 2, when the combo is disabled, or when the
	 * selected text is not recognised. Because it maps by text rather than by index, it gives the
	 * same codes for the two-item and the three-item list.
	 */
	public int getASIOutputSource() {
		int selAsiOutSource = -1;
		int modulationOutputMode = getModulationOutputMode();
		switch (modulationOutputMode) {
		case 1:
		case 2:
			if (jcbASIOutputSource.isEnabled()) {
				Object selItem = jcbASIOutputSource.getSelectedItem();
				if (selItem instanceof String) {
					String str = (String) selItem;
					selAsiOutSource = getSelectedAsiOutSource(str);
				}
			}
			break;
		}
		return selAsiOutSource;
	}

	/**
	 * Acts only in modes 1 and 2, the modes whose layouts can include the ASI source combo.
	 */
	protected void setASIOutputSource(int asiOutputSource) {
		int modulationOutputMode = getModulationOutputMode();
		switch (modulationOutputMode) {
		case 1:
		case 2:
			setSelectedAsiOutSource(asiOutputSource, jcbASIOutputSource);
			break;
		}
	}

	/**
	 * Constellations 0 to 4 allow up to 7200 KBaud, and 5 and 6 (the device 1811 extras) up to
	 * 6000. Any other value leaves the current tooltip unchanged.
	 */
	private void setQAMSymbolRateToolTipBy(int constellation) {
		switch (constellation) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			jnfQAMSymbolRate.setToolTipText("2000KBaud ~ 7200KBaud");
			break;
		case 5:
		case 6:
			jnfQAMSymbolRate.setToolTipText("2000KBaud ~ 6000KBaud");
			break;
		}
	}

	/**
	 * Returns -1 when the combo is disabled; otherwise it returns the index, 0 for 204 bytes or 1
	 * for 188 bytes.
	 */
	public int getOutPacketLength() {
		int selPacketLength = -1;
		if (jcbPacketLength.isEnabled()) {
			selPacketLength = jcbPacketLength.getSelectedIndex();
		}
		return selPacketLength;
	}

	/**
	 * A negative value disables the combo; 1 selects 188 bytes and any other non-negative value
	 * selects 204 bytes.
	 */
	private void setOutPacketLength(int packetLength) {
		if (packetLength < 0) {
			jcbPacketLength.setEnabled(false);
		} else {
			switch (packetLength) {
			case 1:
				jcbPacketLength.setSelectedIndex(1);
				break;
			default:
				jcbPacketLength.setSelectedIndex(0);
				break;
			}
			jcbPacketLength.setEnabled(true);
		}
	}

	/**
	 * The readouts are updated first, then the settings. Masking with 15 directly gives the same
	 * source as the QAM path's & 255 then & 15, because the nibble lies within the low byte.
	 */
	private void setCofdmOutputInfo(CofdmOutputInfo cofdmOutputInfo) {
		int outputStatus = cofdmOutputInfo.getStatus();
		displayCOFDMOutputStatus(outputStatus);
		int validBitRate = cofdmOutputInfo.getValidBitRate();
		displayCOFDMOutputValidBitRate(validBitRate);
		int totalBitRate = cofdmOutputInfo.getTotalBitRate();
		displayCOFDMOutputTotalBitRate(totalBitRate);
		int qamOrder = cofdmOutputInfo.getQamOrder();
		setTQAMOrder(qamOrder);
		int bandwidth = cofdmOutputInfo.getBandwidth();
		setTBandwidth(bandwidth);
		int fec = cofdmOutputInfo.getFec();
		setTFec(fec);
		int guardInterval = cofdmOutputInfo.getGuardInterval();
		setTGuardInterval(guardInterval);
		int spec = cofdmOutputInfo.getSpec();
		setTSpec(spec);
		int rfFrequency = cofdmOutputInfo.getRfFrequency();
		setTRFFrequency(rfFrequency, 860000);
		int rfLevel = cofdmOutputInfo.getRfLevel();
		setTRFLevel(rfLevel, 110);
		int modulation = cofdmOutputInfo.getModulation();
		setTModulation(modulation);
		int ds3Protocol = cofdmOutputInfo.getDs3Protocol();
		setTDS3Protocol(ds3Protocol);
		int asiOutMode = cofdmOutputInfo.getAsiOutMode();
		int asiOutputSource = asiOutMode & 15;
		setASIOutputSource(asiOutputSource);
	}

	/**
	 * Returns -1 when the combo is disabled; index 0 maps to 0 and any other index maps to 1.
	 */
	public int getTSpec() {
		int selSpec = -1;
		if (jcbCOFDMSpec.isEnabled()) {
			int iqInversion = jcbCOFDMSpec.getSelectedIndex();
			switch (iqInversion) {
			case 0:
				selSpec = 0;
				break;
			default:
				selSpec = 1;
				break;
			}
		}
		return selSpec;
	}

	/**
	 * A negative value disables the combo; 0 and 1 select the matching index, and larger values
	 * keep the previous selection but still enable it.
	 */
	protected void setTSpec(int spec) {
		if (spec < 0) {
			jcbCOFDMSpec.setEnabled(false);
		} else {
			switch (spec) {
			case 0:
				jcbCOFDMSpec.setSelectedIndex(0);
				break;
			case 1:
				jcbCOFDMSpec.setSelectedIndex(1);
				break;
			}
			jcbCOFDMSpec.setEnabled(true);
		}
	}

	protected void setTOutputStatus(int outStatus) {
		switch (outStatus) {
		case 0:
			jcbOutputStatus.setIcon(ImageTools.LOCK_ICON);
			jcbOutputStatus.setText("Normal");
			break;
		case 2:
			jcbOutputStatus.setIcon(ImageTools.UNLOCK_ICON);
			jcbOutputStatus.setText("Overflow");
			break;
		default:
			jcbOutputStatus.setIcon(ImageTools.YELLOW_ICON);
			jcbOutputStatus.setText("No support");
			break;
		}
	}

	/**
	 * Inverse of the source combo labels: Remux Input is 0, ASI Input 1 and Tuner Input 2; any
	 * other text gives -1.
	 */
	private int getSelectedAsiOutSource(String str) {
		int selAsiOutSource = -1;
		if ("Remux Input".equals(str)) {
			selAsiOutSource = 0;
		} else if ("ASI Input".equals(str)) {
			selAsiOutSource = 1;
		} else if ("Tuner Input".equals(str)) {
			selAsiOutSource = 2;
		}
		return selAsiOutSource;
	}

	/**
	 * Source 2 is selected by its text, and only when the item count is 3, so it is never selected
	 * in the two-item list. In that case, as for values above 2, the previous selection stays and
	 * the combo is re-enabled.
	 */
	private void setSelectedAsiOutSource(int asiOutputSource,
			NComboBox jcbAsiOutSource) {
		if (asiOutputSource < 0) {
			jcbAsiOutSource.setEnabled(false);
		} else {
			switch (asiOutputSource) {
			case 0:
				jcbAsiOutSource.setSelectedIndex(0);
				break;
			case 1:
				jcbAsiOutSource.setSelectedIndex(1);
				break;
			case 2:
				int asiOutSourceItemCount = getASIOutSourceItemCount();
				switch (asiOutSourceItemCount) {
				case 3:
					jcbAsiOutSource.setSelectedItem("Tuner Input");
					break;
				}
				break;
			}
			jcbAsiOutSource.setEnabled(true);
		}
	}

	/**
	 * For example, asiOutMode 33 (0x21) gives 33 & 240 = 32 and 32 >> 4 = 2, so two sources are
	 * offered.
	 */
	public int getASIOutSourceItemCount() {
		int asiOutMode = getAsiOutMode4Bean();
		int asiOutSourcePara = asiOutMode & 255;
		// the upper nibble holds the number of selectable ASI output sources
		return (asiOutSourcePara & 240) >> 4;
	}

	/**
	 * Returns 0 for any mode other than 1 or 2, which makes the item count 0 and the source list
	 * the two-item default.
	 */
	private int getAsiOutMode4Bean() {
		ModulationOutputInfo modulationOutputInfo = getModulationOutputInfo();
		int modulationOutputMode = getModulationOutputMode();
		int asiOutMode = 0;
		switch (modulationOutputMode) {
		case 1:
			QamOutputInfo qamOutputInfo = modulationOutputInfo
					.getQamOutputInfo();
			asiOutMode = qamOutputInfo.getAsiOutMode();
			break;
		case 2:
			CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo
					.getCofdmOutputInfo();
			asiOutMode = cofdmOutputInfo.getAsiOutMode();
			break;
		}
		return asiOutMode;
	}

	/**
	 * Only the first output is shown; an empty list makes get(0) throw IndexOutOfBoundsException.
	 */
	private ModulationOutputInfo getModulationOutputInfo() {
		List<ModulationOutputInfo> modulationOutputInfos = outputInfoBean
				.getModulationOutputInfos();
		return modulationOutputInfos
				.get(0);
	}

	/**
	 * Reads through the bean on every call, so it reflects the bean's current first entry rather
	 * than a value cached at build time.
	 */
	public int getModulationOutputMode() {
		ModulationOutputInfo modulationOutputInfo = getModulationOutputInfo();
		return modulationOutputInfo.getOutputMode();
	}

	public TM3000OutputInfoBean getOutputInfoBean() {
		return outputInfoBean;
	}

	public TM3000OutputServiceIF getOutputServiceIF() {
		return outputServiceIF;
	}

	/**
	 * Also reads through the bean on each call; the layout, value caps and list items all depend
	 * on it.
	 */
	public int getDeviceType() {
		return outputInfoBean.getDeviceType();
	}
}
