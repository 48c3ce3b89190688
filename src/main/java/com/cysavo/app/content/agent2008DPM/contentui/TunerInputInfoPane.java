/*
 * Builds a Swing panel that shows tuner input settings for one channel of an InputInfoBean, and
 * fills that panel from a TunerInputInfo. The constructor stores the bean and the channel index,
 * then stacks a channel title pane above a form chosen by the channel's input type (1, 2, 3, 5 or
 * 65541). Each form lays out label and control rows on a GridBagLayout and assigns its controls to
 * fields inherited from InputInfoPane. setInputInfo later dispatches on the given info's own input
 * type and pushes its integer values into those same controls through inherited setters. This
 * class creates only the controls of the form it built, so values should be pushed for the type
 * the pane was built with. For both S2 forms, LNB voltage is mapped here between combo indexes and
 * integers, with -1 meaning the combo is disabled.
 */
package com.cysavo.app.content.agent2008DPM.contentui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.InputInfoBean;
import com.cysavo.content.beans.params.TunerCInputInfo;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.content.beans.params.TunerS2InputInfo;
import com.cysavo.content.beans.params.TunerSInputInfo;
import com.cysavo.content.beans.params.TunerTInputInfo;
import com.cysavo.content.device.ui.InputInfoPane;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

/**
 * The form is chosen once, in the constructor, from the bean's entry for this channel, so one
 * instance shows one input type for its whole life.
 */
public class TunerInputInfoPane extends InputInfoPane {
	
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Must be set before buildUI runs, because getInputType reads the channel's entry from this
	 * bean.
	 */
	private InputInfoBean inputInfoBean = null;
	/**
	 * Index into the bean's tuner info list, not a channel number looked up by value.
	 */
	private int channel = 0;
	
	public TunerInputInfoPane(InputInfoBean bean, int channel) {
		// Both fields are assigned before buildUI because buildInputInfoPane calls getInputType,
		// which dereferences them; a null bean throws NullPointerException during construction.
		this.inputInfoBean= bean;
		this.channel = channel;
		buildUI();
		initListener();

	}

	@Override
	protected void buildUI() {
		// PAGE_AXIS stacks the children top to bottom in the order they are added, so the title
		// pane sits above the tuner form.
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

		NPanel channelPane = buildChannelTitleInfoPane();
		NPanel inputPane = buildInputInfoPane();
		this.add(channelPane);
		this.add(inputPane);
	}

	private void initListener() {

	}
	
	/**
	 * Picks the form for the channel's input type. Only types 1, 2, 3, 5 and 65541 get a form. Any
	 * other value gets an empty NPanel with no controls.
	 */
	protected NPanel buildInputInfoPane() {
		
		NPanel comp;
		int inputType = getInputType();
		
		switch(inputType) {
		case 2:
			comp = buildTunerCPane();
			break;
		case 1:
			comp = buildTunerSPane();
			break;
		case 3:
			comp = buildTunerTPane();
			break;
		case 5:
			comp = buildTunerS24BaiYiPane();
			break;
		case 65541:
			comp = buildTunerS24SamsungPane();
			break;
		default:
			// An empty panel still gives buildUI a component to add, but creates none of the
			// inherited tuner controls.
			comp = new NPanel();
			break;			
		}
		return comp;
		
	}

	@Override
	protected NPanel buildTunerSPane() {
		
		StringBuilder stringBuilder = new StringBuilder();
			
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object is reused for every cell; GridBagLayout copies the constraints on
		// add, so later changes to gridx and gridy do not move components already placed.
		c.insets = new Insets(5, 5, 5, 5);

		//SLnbFrequency
		NLabel jlSLnbFreq = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("LNB LO Frequency"), NLabel.LEFT);
		// Labels get 170 pixels and controls 120, which keeps the two columns aligned from row to
		// row.
		jlSLnbFreq.setPreferredSize(new Dimension(170, 20));
		// Set only here; every later cell keeps a width of one column.
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlSLnbFreq, c);
		
		// Stored in an inherited field rather than a local, so other methods of the pane can reach
		// the control after the form is built.
		jnfSLnbFreq = new NNumberField(5, 0, 26500);
		jnfSLnbFreq.setPreferredSize(new Dimension(120, 20));
		jnfSLnbFreq.setToolTipText("1000MHz ~ 26500MHz");
		c.gridx = 1;
		pane.add(jnfSLnbFreq, c);
		
		//SSatelliteFrequency
		NLabel jlSSatFreq = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Satellite Frequency"), NLabel.LEFT);
		jlSSatFreq.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlSSatFreq, c);
		
		jnfSSatelliteFreq = new NNumberField(5, 0, 26500);
		jnfSSatelliteFreq.setPreferredSize(new Dimension(120, 20));
		jnfSSatelliteFreq.setToolTipText("1000MHz ~ 26500MHz");
		c.gridx = 1;
		c.gridy = 1;
		pane.add(jnfSSatelliteFreq, c);
		
		//SSymbolRate
		stringBuilder.append(LanguageProSet.getInstance()
				.getLanProperty("Symbol Rate"));
		// The unit suffix is literal text appended after the translated phrase, so only the base
		// phrase is looked up; a translation X becomes "X(KBaud)".
		stringBuilder.append("(KBaud)");
		stringBuilder.trimToSize();
		NLabel jlSSymbolRate = new NLabel(stringBuilder.toString(),
				NLabel.LEFT);
		jlSSymbolRate.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlSSymbolRate, c);
		// Empties the builder after its text has been copied into the label.
		stringBuilder.delete(0, stringBuilder.length());
		
		jnfSSymbolRate = new NNumberField(5, 0, 45000);
		jnfSSymbolRate.setPreferredSize(new Dimension(120, 20));
		jnfSSymbolRate.setToolTipText("2000KBaud ~ 45000KBaud");
		c.gridx = 1;
		c.gridy = 2;
		pane.add(jnfSSymbolRate, c);

		// SLnbVoltage
		NLabel jlSLnbVoltage = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("LNB Voltage"), NLabel.LEFT);
		jlSLnbVoltage.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlSLnbVoltage, c);
		jcbSLnbVoltage = new NComboBox();
		jcbSLnbVoltage.setPreferredSize(new Dimension(120, 20));
		// Item order fixes the combo indexes: OFF is 0, 13V is 1 and 18V is 2.
		jcbSLnbVoltage.addItem("OFF");
		jcbSLnbVoltage.addItem("13V");
		jcbSLnbVoltage.addItem("18V");
		c.gridx = 1;
		c.gridy = 3;
		pane.add(jcbSLnbVoltage, c);
		
		//SLnb22KHz
		NLabel jlSLnb22KHz = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("LNB 22KHz"), NLabel.LEFT);
		jlSLnb22KHz.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 4;
		pane.add(jlSLnb22KHz, c);
		jcbSLnb22KHz = new NComboBox();
		jcbSLnb22KHz.setPreferredSize(new Dimension(120, 20));
		jcbSLnb22KHz.addItem("OFF");
		jcbSLnb22KHz.addItem("ON");
		c.gridx = 1;
		c.gridy = 4;
		pane.add(jcbSLnb22KHz, c);

		//SDisEqc
		NLabel jlSDisEqc = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Satellite DisEqc"), NLabel.LEFT);
		jlSDisEqc.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 5;
		pane.add(jlSDisEqc, c);
		jcbSDisEqc = new NComboBox();
		jcbSDisEqc.setPreferredSize(new Dimension(120, 20));
		// Five entries give indexes 0 for OFF through 4 for Port D.
		jcbSDisEqc.addItem("OFF");
		jcbSDisEqc.addItem("Port A");
		jcbSDisEqc.addItem("Port B");
		jcbSDisEqc.addItem("Port C");
		jcbSDisEqc.addItem("Port D");
		c.gridx = 1;
		c.gridy = 5;
		pane.add(jcbSDisEqc, c);

		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("DVBS")));
		
		return pane;
	}

	@Override
	protected NPanel buildTunerCPane() {
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		//CConstellation
		NLabel jlCConstellation = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("QAM Constellation"), NLabel.LEFT);
		jlCConstellation.setPreferredSize(new Dimension(170, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlCConstellation, c);
		jcbCConstellation = new NComboBox();
		jcbCConstellation.setPreferredSize(new Dimension(120, 20));
		// Indexes run from 0 for 16QAM to 4 for 256QAM, and setCConstellation receives a plain int
		// for this combo.
		jcbCConstellation.addItem("16QAM");
		jcbCConstellation.addItem("32QAM");
		jcbCConstellation.addItem("64QAM");
		jcbCConstellation.addItem("128QAM");
		jcbCConstellation.addItem("256QAM");
		c.gridx = 1;
		c.gridy = 0;
		pane.add(jcbCConstellation, c);
		
		//CFreq
		sb.append(LanguageProSet.getInstance().getLanProperty(
				"Cable Frequency"));
		sb.append("(KHz)");
		sb.trimToSize();
		NLabel jlCCableFreq = new NLabel(sb.toString(), NLabel.LEFT);
		jlCCableFreq.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlCCableFreq, c);
		sb.delete(0, sb.length());
		
		jnfCFreq = new NNumberField(6, 0, 858000);
		jnfCFreq.setPreferredSize(new Dimension(120, 20));
		jnfCFreq.setToolTipText("51000KHz ~ 858000KHz");
		c.gridx = 1;
		c.gridy = 1;
		pane.add(jnfCFreq, c);

		//CSymbolRate
		NLabel jlCCableSymbolRate = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Cable Symbol Rate"), NLabel.LEFT);
		jlCCableSymbolRate.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlCCableSymbolRate, c);
		jnfCSymbolRate = new NNumberField(4, 0, 7000);
		jnfCSymbolRate.setPreferredSize(new Dimension(120, 20));
		jnfCSymbolRate.setToolTipText("1000KBaud ~ 7000KBaud");
		c.gridx = 1;
		c.gridy = 2;
		pane.add(jnfCSymbolRate, c);

		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("DVBC")));
		
		return pane;
	}

	@Override
	protected NPanel buildTunerTPane() {
		
		StringBuilder sb = new StringBuilder();
		
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		//TFrequency
		sb.append(LanguageProSet.getInstance().getLanProperty("Frequency"));
		sb.append("(KHz)");
		sb.trimToSize();
		NLabel jlTTerFreq = new NLabel(sb.toString(), NLabel.LEFT);
		jlTTerFreq.setPreferredSize(new Dimension(170, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlTTerFreq, c);
		sb.delete(0, sb.length());
		
		jnfTFreq = new NNumberField(6, 0, 870000);
		jnfTFreq.setPreferredSize(new Dimension(110, 20));
		jnfTFreq.setToolTipText("0KHz ~ 870000KHz");
		c.gridx = 1;
		c.gridy = 0;
		pane.add(jnfTFreq, c);
		
		//TBandwidth
		NLabel jlTBandWidth = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Bandwidth"), NLabel.LEFT);
		jlTBandWidth.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlTBandWidth, c);
		jcbTBandwidth = new NComboBox();
		jcbTBandwidth.setPreferredSize(new Dimension(110, 20));
		// Three entries, at indexes 0 to 2, for 6, 7 and 8 MHz.
		jcbTBandwidth.addItem("6MHz");
		jcbTBandwidth.addItem("7MHz");
		jcbTBandwidth.addItem("8MHz");
		c.gridx = 1;
		c.gridy = 1;
		pane.add(jcbTBandwidth, c);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("DVBT")));
		
		return pane;
	}

	@Override
	protected NPanel buildTunerS24BaiYiPane() {
		
		StringBuilder stringBuilder = new StringBuilder();
		
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		//S2LnbFrequency
		NLabel jlS2BaiYiLnbFreq = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("LNB LO Frequency"), NLabel.LEFT);
		jlS2BaiYiLnbFreq.setPreferredSize(new Dimension(170, 20));
		c.gridwidth = 1;
		c.gridx = 0;		
		c.gridy = 0;
		pane.add(jlS2BaiYiLnbFreq, c);
		
		// Uses the same S2 fields as the type 65541 form; the constructor builds only one of the
		// two forms, so they do not overwrite each other.
		jnfS2LnbFreq = new NNumberField(5, 0, 26500);
		jnfS2LnbFreq.setPreferredSize(new Dimension(110, 20));
		jnfS2LnbFreq.setToolTipText("1000MHz ~ 26500MHz");
		c.gridx = 1;
		c.gridy = 0;
		pane.add(jnfS2LnbFreq, c);

		//S2SatelliteFrequency
		NLabel jlS2BaiYiSatFreq = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Satellite Frequency"), NLabel.LEFT);
		jlS2BaiYiSatFreq.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlS2BaiYiSatFreq, c);
		
		jnfS2SatelliteFreq = new NNumberField(5, 0, 26500);
		jnfS2SatelliteFreq.setPreferredSize(new Dimension(110, 20));
		jnfS2SatelliteFreq.setToolTipText("1000MHz ~ 26500MHz");
		c.gridx = 1;
		c.gridy = 1;
		pane.add(jnfS2SatelliteFreq, c);
		
		//S2SymbolRate
		stringBuilder.append(LanguageProSet.getInstance()
				.getLanProperty("Symbol Rate"));
		stringBuilder.append("(KBaud)");
		stringBuilder.trimToSize();
		NLabel jlS2BaiYiSymbolRate = new NLabel(stringBuilder.toString(),
				NLabel.LEFT);
		jlS2BaiYiSymbolRate.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlS2BaiYiSymbolRate, c);
		stringBuilder.delete(0, stringBuilder.length());		
		
		
		jnfS2SymbolRate = new NNumberField(5, 0, 45000);
		jnfS2SymbolRate.setPreferredSize(new Dimension(110, 20));
		jnfS2SymbolRate.setToolTipText("2000KBaud ~ 45000KBaud");
		c.gridx = 1;
		c.gridy = 2;
		pane.add(jnfS2SymbolRate, c);

		//S2LnbVoltage
		NLabel jlS2BaiYiLnbVoltage = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("LNB Voltage"), NLabel.LEFT);
		jlS2BaiYiLnbVoltage.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlS2BaiYiLnbVoltage, c);
		jcbS2LnbVoltage = new NComboBox();
		jcbS2LnbVoltage.setPreferredSize(new Dimension(110, 20));
		// Three-item layout: OFF 0, 13V 1 and 18V 2, which matches what getLnbVoltage returns for
		// this form.
		jcbS2LnbVoltage.addItem("OFF");
		jcbS2LnbVoltage.addItem("13V");
		jcbS2LnbVoltage.addItem("18V");
		c.gridx = 1;
		c.gridy = 3;
		pane.add(jcbS2LnbVoltage, c);
		
		//S2Lnb22KHz
		NLabel jlS2BaiYiLnb22KHz = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("LNB 22KHz"), NLabel.LEFT);
		jlS2BaiYiLnb22KHz.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 4;
		pane.add(jlS2BaiYiLnb22KHz, c);
		jcbS2Lnb22KHz = new NComboBox();
		jcbS2Lnb22KHz.setPreferredSize(new Dimension(110, 20));
		jcbS2Lnb22KHz.addItem("OFF");
		jcbS2Lnb22KHz.addItem("ON");
		c.gridx = 1;
		c.gridy = 4;
		pane.add(jcbS2Lnb22KHz, c);

		//S2DisEqc
		NLabel jlS2BaiYiDisEqc = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Satellite DisEqc"), NLabel.LEFT);
		jlS2BaiYiDisEqc.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 5;
		pane.add(jlS2BaiYiDisEqc, c);
		jcbS2DisEqc = new NComboBox();
		jcbS2DisEqc.setPreferredSize(new Dimension(110, 20));
		jcbS2DisEqc.addItem("OFF");
		jcbS2DisEqc.addItem("Port A");
		jcbS2DisEqc.addItem("Port B");
		jcbS2DisEqc.addItem("Port C");
		jcbS2DisEqc.addItem("Port D");
		c.gridx = 1;
		c.gridy = 5;
		pane.add(jcbS2DisEqc, c);

		//S2DemodulatorMode
		NLabel jlS2BaiYiDemodulatorMode = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Demodulator Mode"), NLabel.LEFT);
		jlS2BaiYiDemodulatorMode.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 6;
		pane.add(jlS2BaiYiDemodulatorMode, c);
		jcbS2DemodulatorMode = new NComboBox();
		jcbS2DemodulatorMode.setPreferredSize(new Dimension(110, 20));
		// Index 0 is DVB-S and index 1 is DVB-S2.
		jcbS2DemodulatorMode.addItem("DVB-S");
		jcbS2DemodulatorMode.addItem("DVB-S2");
		c.gridx = 1;
		c.gridy = 6;
		pane.add(jcbS2DemodulatorMode, c);

		//S2OperationMode
		NLabel jlS2BaiYiOperationMode = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Operation Mode"), NLabel.LEFT);
		jlS2BaiYiOperationMode.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 7;
		pane.add(jlS2BaiYiOperationMode, c);
		jcbS2OperationMode = new NComboBox();
		jcbS2OperationMode.setPreferredSize(new Dimension(110, 20));
		// Fourteen entries: the QPSK rates sit at indexes 0 to 7 and the 8PSK rates at 8 to 13, in
		// the order added rather than sorted by rate.
		jcbS2OperationMode.addItem("QPSK 1/2");
		jcbS2OperationMode.addItem("QPSK 2/3");
		jcbS2OperationMode.addItem("QPSK 3/4");
		jcbS2OperationMode.addItem("QPSK 3/5");
		jcbS2OperationMode.addItem("QPSK 4/5");
		jcbS2OperationMode.addItem("QPSK 5/6");
		jcbS2OperationMode.addItem("QPSK 8/9");
		jcbS2OperationMode.addItem("QPSK 9/10");
		jcbS2OperationMode.addItem("8PSK 2/3");
		jcbS2OperationMode.addItem("8PSK 3/4");
		jcbS2OperationMode.addItem("8PSK 3/5");
		jcbS2OperationMode.addItem("8PSK 5/6");
		jcbS2OperationMode.addItem("8PSK 8/9");
		jcbS2OperationMode.addItem("8PSK 9/10");
		c.gridx = 1;
		c.gridy = 7;
		pane.add(jcbS2OperationMode, c);
		
		//S2Pilot
		NLabel jlS2BaiYiPilot = new NLabel("Pilot", NLabel.LEFT);
		jlS2BaiYiPilot.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 8;
		pane.add(jlS2BaiYiPilot, c);
		jcbS2Pilot = new NComboBox();
		jcbS2Pilot.setPreferredSize(new Dimension(110, 20));
		jcbS2Pilot.addItem("OFF");
		jcbS2Pilot.addItem("ON");
		c.gridx = 1;
		c.gridy = 8;
		pane.add(jcbS2Pilot, c);

		
		//S2RollOff
		NLabel jlS2BaiYiRollOff = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Roll-Off Factor"), NLabel.LEFT);
		jlS2BaiYiRollOff.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 9;
		pane.add(jlS2BaiYiRollOff, c);
		jcbS2RollOff = new NComboBox();
		jcbS2RollOff.setPreferredSize(new Dimension(110, 20));
		// Indexes 0, 1 and 2 for the three roll-off factors.
		jcbS2RollOff.addItem("0.2");
		jcbS2RollOff.addItem("0.25");
		jcbS2RollOff.addItem("0.35");
		c.gridx = 1;
		c.gridy = 9;
		pane.add(jcbS2RollOff, c);
		
		pane.setBorder(BorderFactory.createTitledBorder("DVB-S2"));
		
		return pane;
	}

	@Override
	protected NPanel buildTunerS24SamsungPane() {
		
		StringBuilder sb = new StringBuilder();
		
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		//S2LnbFrequency
		NLabel label= new NLabel(LanguageProSet.getInstance()
				.getLanProperty("LNB LO Frequency"), NLabel.LEFT);
		label.setPreferredSize(new Dimension(170, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(label, c);
		// This form has five rows, matching the five values its setter pushes; it has no DisEqc,
		// demodulator, operation mode, pilot or roll-off controls.
		jnfS2LnbFreq = new NNumberField(5, 0, 26500);
		jnfS2LnbFreq.setPreferredSize(new Dimension(120, 20));
		jnfS2LnbFreq.setToolTipText("1000MHz ~ 26500MHz");
		c.gridx = 1;
		c.gridy = 0;
		pane.add(jnfS2LnbFreq, c);
		//S2SatelliteFrequency
		label = new NLabel(LanguageProSet.getInstance().getLanProperty("Satellite Frequency"), NLabel.LEFT);
		label.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(label, c);
		jnfS2SatelliteFreq = new NNumberField(5, 0, 26500);
		jnfS2SatelliteFreq.setPreferredSize(new Dimension(120, 20));
		jnfS2SatelliteFreq.setToolTipText("1000MHz ~ 26500MHz");
		c.gridx = 1;
		c.gridy = 1;
		pane.add(jnfS2SatelliteFreq, c);
		//S2SymbolRate
		sb.append(LanguageProSet.getInstance().getLanProperty("Symbol Rate"));
		sb.append("(KBaud)");
		sb.trimToSize();
		label = new NLabel(sb.toString(), NLabel.LEFT);
		label.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(label, c);
		sb.delete(0, sb.length());
		jnfS2SymbolRate = new NNumberField(5, 0, 45000);
		jnfS2SymbolRate.setPreferredSize(new Dimension(120, 20));
		jnfS2SymbolRate.setToolTipText("2000KBaud ~ 45000KBaud");
		c.gridx = 1;
		c.gridy = 2;
		pane.add(jnfS2SymbolRate, c);

		//S2LnbVoltage
		label = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("LNB Voltage"), NLabel.LEFT);
		label.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(label, c);
		jcbS2LnbVoltage = new NComboBox();
		jcbS2LnbVoltage.setPreferredSize(new Dimension(120, 20));
		// There is no OFF entry here, so 13V is index 0 and 18V is index 1; getLnbVoltage and
		// setLnbVoltage handle both this layout and the three-item one.
		jcbS2LnbVoltage.addItem("13V");
		jcbS2LnbVoltage.addItem("18V");		
		c.gridx = 1;
		c.gridy = 3;
		pane.add(jcbS2LnbVoltage, c);
		
		//S2Lnb22KHz
		label = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("LNB 22KHz"), NLabel.LEFT);
		label.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 4;
		pane.add(label, c);
		jcbS2Lnb22KHz = new NComboBox();
		jcbS2Lnb22KHz.setPreferredSize(new Dimension(120, 20));
		jcbS2Lnb22KHz.addItem("OFF");
		jcbS2Lnb22KHz.addItem("ON");
		c.gridx = 1;
		c.gridy = 4;
		pane.add(jcbS2Lnb22KHz, c);

		pane.setBorder(BorderFactory.createTitledBorder("DVB-S2"));
		
		return pane;		
	}

	public void setInputInfo(TunerInputInfo tunerInputInfo) {
		
		// Dispatches on the argument's own type, not on the type the pane was built for; a type
		// outside the five cases leaves every control unchanged.
		int inputType = tunerInputInfo.getInputType();
		switch(inputType) {
		case 2:
			// The setter dereferences this entry directly, so the info must carry a non-null
			// sub-object for its type.
			TunerCInputInfo tunerCInputInfo= tunerInputInfo.getTunerCInputInfo();
			setTunerCInputInfo(tunerCInputInfo);
			break;
		case 1:
			TunerSInputInfo tunerSInputInfo= tunerInputInfo.getTunerSInputInfo();
			setTunerSInputInfo(tunerSInputInfo);
			break;
		case 3:
			TunerTInputInfo tunerTInputInfo= tunerInputInfo.getTunerTInputInfo();
			setTunerTInputInfo(tunerTInputInfo);
			break;
		case 5:
			// Types 5 and 65541 read the same getTunerS2InputInfo entry but go to different
			// setters, because their forms have different rows.
			TunerS2InputInfo tunerS2BaiYiInputInfo = tunerInputInfo.getTunerS2InputInfo();
			setTunerS2BaiYiInputInfo(tunerS2BaiYiInputInfo);
			break;
		case 65541:
			TunerS2InputInfo tunerS2SamsungInputInfo = tunerInputInfo.getTunerS2InputInfo();
			setTunerS2SamsungInputInfo(tunerS2SamsungInputInfo);
			break;		
		}
		
	}
	

	@Override
	protected void setTunerSInputInfo(TunerSInputInfo tunerSInputInfo) {
	
		int lnbFrequency = tunerSInputInfo.getLnbFrequency();
		int satelliteFrequency = tunerSInputInfo.getSatelliteFrequency();
		int symbolRate = tunerSInputInfo.getSymbolRate();
		int lnbVoltage = tunerSInputInfo.getLnbVoltage();
		int lnb22KHz = tunerSInputInfo.getLnb22KHz();
		int disEqc = tunerSInputInfo.getDisEqc();
		
		// Each numeric setter receives the same upper bound its NNumberField was built with:
		// 26500, 26500 and 45000.
		this.setSLnbFrequency(lnbFrequency, 26500);
		this.setSSatelliteFrequency(satelliteFrequency, 26500);
		this.setSSymbolRate(symbolRate, 45000);
		this.setSLnbVoltage(lnbVoltage);
		this.setSLnb22KHz(lnb22KHz);
		this.setSDisEqc(disEqc);
		
	}

	@Override
	protected void setTunerCInputInfo(TunerCInputInfo tunerCInputInfo) {
		
		int constellation = tunerCInputInfo.getConstellation();
		int frequency = tunerCInputInfo.getCableFrequency();
		int symbolRate = tunerCInputInfo.getSymbolRate();
		
		this.setCConstellation(constellation);
		// Upper bounds 858000 and 7000 match the fields built in buildTunerCPane.
		this.setCFrequency(frequency, 858000);
		this.setCSymbolRate(symbolRate, 7000);

	}

	@Override
	protected void setTunerTInputInfo(TunerTInputInfo tunerTInputInfo) {
		
		int frequency = tunerTInputInfo.getFrequency();
		int bandwidth = tunerTInputInfo.getBandwidth();
		// 870000 matches the upper bound of jnfTFreq.
		this.setTFrequency(frequency, 870000);
		this.setTBandwidth(bandwidth);
	
	}
	
	@Override
	protected void setTunerS2BaiYiInputInfo(TunerS2InputInfo tunerS2InputInfo) {
		
		int lnbFrequency = tunerS2InputInfo.getLnbFrequency();
		int satelliteFrequency = tunerS2InputInfo.getSatelliteFrequency();
		int symbolRate = tunerS2InputInfo.getSymbolRate();
		int lnbVoltage = tunerS2InputInfo.getLnbVoltage();
		int lnb22KHz = tunerS2InputInfo.getLnb22KHz();
		int disEqc = tunerS2InputInfo.getDisEqc();
		int demodulatorMode = tunerS2InputInfo.getDemodulatorMode();
		int operationMode = tunerS2InputInfo.getOperationMode();
		int pilot = tunerS2InputInfo.getPilot();
		int rollOffFactor = tunerS2InputInfo.getRollOffFactor();
		
		this.setS2LnbFrequency(lnbFrequency, 26500);
		this.setS2SatelliteFrequency(satelliteFrequency, 26500);
		this.setS2SymbolRate(symbolRate, 45000);
		this.setS2LnbVoltage(lnbVoltage);
		this.setS2Lnb22KHz(lnb22KHz);
		this.setS2DisEqc(disEqc);
		this.setS2DemodulatorMode(demodulatorMode);
		this.setS2OperationMode(operationMode);
		this.setS2Pilot(pilot);
		this.setS2RollOffFactor(rollOffFactor);
		
	}
	
	@Override
	protected void setTunerS2SamsungInputInfo(TunerS2InputInfo tunerS2InputInfo) {

		// Only the five values that have rows in the type 65541 form are read; the other S2 values
		// in the info are ignored.
		int lnbFrequency = tunerS2InputInfo.getLnbFrequency();
		int satelliteFrequency = tunerS2InputInfo.getSatelliteFrequency();
		int symbolRate = tunerS2InputInfo.getSymbolRate();
		int lnbVoltage = tunerS2InputInfo.getLnbVoltage();
		int lnb22KHz = tunerS2InputInfo.getLnb22KHz();
		
		this.setS2LnbFrequency(lnbFrequency, 26500);
		this.setS2SatelliteFrequency(satelliteFrequency, 26500);
		this.setS2SymbolRate(symbolRate, 45000);
		this.setS2LnbVoltage(lnbVoltage);
		this.setS2Lnb22KHz(lnb22KHz);

	}

	@Override
	public int getS2LnbVoltage() {
		
		// The -1 start value is always overwritten by getLnbVoltage, which itself returns -1 for a
		// disabled combo.
		int selLnbVoltage = -1;
		selLnbVoltage = getLnbVoltage();
		return selLnbVoltage;
	
	}
	
	/**
	 * Both S2 forms go through the private mapping, so they share one voltage convention whichever
	 * combo layout was built.
	 */
	protected void setS2LnbVoltage(int lnbVoltage) {
		setLnbVoltage(lnbVoltage);
	}

	
	/**
	 * These overrides only call the superclass, so 22 kHz handling is the inherited behavior.
	 */
	@Override
	public int getS2Lnb22KHz() {
		
		return super.getS2Lnb22KHz();
	}

	@Override
	protected void setS2Lnb22KHz(int lnb22KHz) {
		super.setS2Lnb22KHz(lnb22KHz);
	}

	/**
	 * With the three-item combo (OFF, 13V, 18V), OFF gives 0, 13V gives 1 and 18V gives 2. With
	 * the two-item combo (13V, 18V), 13V gives 0 and 18V gives 1.
	 */
	private int getLnbVoltage() {
	
		int selLnbVoltage = -1;
		// Needs jcbS2LnbVoltage to have been created by the type 5 or 65541 form. A disabled combo
		// reports -1 whatever its selection, which round-trips a negative value given to
		// setLnbVoltage.
		if(jcbS2LnbVoltage.isEnabled()) {
			int selIndex = jcbS2LnbVoltage.getSelectedIndex();
			
			if(selIndex == 0) {
				selLnbVoltage = 0;
			} else if(selIndex == 2) {
				selLnbVoltage = 2;
			} else {
				selLnbVoltage = 1;
			}
		
			
		}
		
		return selLnbVoltage;
		
	}

	private void setLnbVoltage(int lnbVoltage) {
		
		// A negative value disables the combo and leaves its selection as it was; getLnbVoltage
		// then reports -1.
		if(lnbVoltage < 0) {
			jcbS2LnbVoltage.setEnabled(false);
		} else {
			
			// Only 0, 1 and 2 (when the combo has a third entry) change the selection. Any other
			// non-negative value keeps the previous item but still enables the combo.
			switch(lnbVoltage) {
			case 0:			
				jcbS2LnbVoltage.setSelectedIndex(0);
				break;
			case 1:
				jcbS2LnbVoltage.setSelectedIndex(1);
				break;
			case 2:
				// Checked because the two-item combo has no index 2, and asking for it would
				// select past the last item.
				if(jcbS2LnbVoltage.getItemCount() > 2) {
					jcbS2LnbVoltage.setSelectedIndex(2);
				}
				break;
			}
			// Runs after any selection change, so every non-negative value re-enables a combo that
			// an earlier negative value disabled.
			jcbS2LnbVoltage.setEnabled(true);
		}
		
	}

	public int getInputType() {
		// The list is read on every call, so the result follows the bean's current entry; a
		// channel at or past the list size makes List.get throw IndexOutOfBoundsException.
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(channel);
		return tunerInputInfo.getInputType();
	}
	
}
