/*
 * Builds the Swing forms used to edit tuner input parameters and copies values between parameter
 * beans and those forms. The forms cover satellite S and S2, cable C, terrestrial T, DTMB, ISDB-T,
 * DS3 and E3. A subclass implements buildInputInfoPane and picks which builders to call, and
 * buildConentPane wraps the result in a scroll pane. Every builder assigns the protected widget
 * fields, so builders must run before any setter or getter. Loaders read int values from a bean
 * and pass them to per-field setters: a negative value disables the widget, any other value is
 * clamped or mapped to a combo index, and the widget is enabled. Getters return trimmed text or a
 * mapped index, or null or -1 when the widget is disabled. The DTMB form keeps its bean in
 * curTunerDTMBInputInfo and uses a CardLayout to switch between DTMB and DVB-C content. The S2
 * demodulator mode shows or hides the S2-only sub-panel.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.JNegativeField;
import com.cysavo.content.beans.params.TunerCInputInfo;
import com.cysavo.content.beans.params.TunerDTMBInputInfo;
import com.cysavo.content.beans.params.TunerS2InputInfo;
import com.cysavo.content.beans.params.TunerSInputInfo;
import com.cysavo.content.beans.params.TunerTInputInfo;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * 参数设置面板（输入参数）类。
 * 具体调谐器参数的设置，都是在此类的基础之上根据需求进行相应的扩建。
 */
public abstract class InputInfoPane extends AbstractContentPane 
	implements ActionListener, PropertyChangeListener, ItemListener {
	/**
	 * 序列化。
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * S2运营商的demodulatorMode是S2时的面板。
	 */
	protected NPanel demodulatorModeIsS2Pane;
	/**
	 * DTMB运营商dtmbSignalType的内容面板，dtmbSignalType分别为DTMB时内容、DVB-C时内容。
	 */
	protected NPanel dtmbSignalTypeContentPane;
	/**
	 * S运营商的数字文本框组件，依次为LNB频率、Satellite频率、符号率、中频。
	 */
	protected NNumberField jnfSLnbFreq, jnfSSatelliteFreq, jnfSSymbolRate, jnfSIntermediateFrequency;
	/**
	 * C运营商的数字文本框组件，依次为频率、符号率。
	 */
	protected NNumberField jnfCFreq, jnfCSymbolRate;
	/**
	 * T运营商的数字文本框组件，依次为频率。
	 */
	protected NNumberField jnfTFreq;
	/**
	 * S2运营商的数字文本框组件，依次为LNB频率、Satellite频率、符号率、PLS Gold Code、AutoFrequency Offset High。
	 */
	protected NNumberField jnfS2LnbFreq, jnfS2SatelliteFreq, 
		jnfS2SymbolRate, jnfS2PlsGoldCode, jnfS2FrequencyOffsetHigh;
	/**
	 * DTMB运营商的数字文本框组件，依次为DTMB类型时信号频率、DVB-C类型时信号频率和符号率。
	 */
	protected NNumberField jnfDTMBDTMBTypeFrequency, jnfDTMBDVBCTypeFrequency, jnfDTMBDVBCTypeSymbolRate;
	/**
	 * S运营商的下拉组件，依次为LNB电压、22KHz、DiSEqC。
	 */
	protected NComboBox jcbSLnbVoltage, jcbSLnb22KHz, jcbSDisEqc;	
	/**
	 * C运营商的下拉组件，为Constellation。
	 */
	protected NComboBox jcbCConstellation;
	/**
	 * T运营商的下拉组件，为Bandwidth。
	 */
	protected NComboBox jcbTBandwidth;
	/**
	 * S2运营商的下拉组件依次为：LNB电压、22KHz、DiSEqC、Demodulator Mode、Operation Mode、Pilot、ROff。
	 */
	protected NComboBox jcbS2LnbVoltage, jcbS2Lnb22KHz, 
		jcbS2DisEqc, jcbS2DemodulatorMode, jcbS2OperationMode,
		jcbS2Pilot, jcbS2RollOff;
	/**
	 * DTMB运营商的下拉组件，为Signal Type选择。
	 */
	protected NComboBox jcbDTMBSignalType;
	/**
	 * DTMB运营商Signal Type时为DTMB类型的相关组件，依次为Spectrum Invert。
	 */
	protected NComboBox jcbDTMBDTMBTypeSpectrumInvert;
	/**
	 * 输入参数中的E3(G.703)的下拉组件，为Input Type选择。
	 */
	protected NComboBox jcbE3InputType;
	/**
	 * 输入参数中的DS3的下拉组件，为Input Type选择。
	 */
	protected NComboBox jcbDS3InputType;
	/**
	 * DS3输入流程中的下拉组件，为De-Interleaved。
	 */
	protected NComboBox jcbDS3Deinterleave;
	/**
	 * DS3输入流程中的下拉组件，为De-Scramble。
	 */
	protected NComboBox jcbDS3Descramble;
	
	/**
	 * S2运营商的可输入负数的文本框组件，为AutoFrequency Offset Low。
	 */
	protected JNegativeField jnfS2FrequencyOffsetLow;
	/**
	 * DTMB调谐器输入参数配置信息。
	 */
	protected TunerDTMBInputInfo curTunerDTMBInputInfo;
	/**
	 * 临时记录S2可切换的运营商时，当前是S2还是S模式，以方便隐藏相关配置组件。
	 */
	protected int curS2DemodulatorMode = -1;
	/**
	 * 临时记录DTMB可切换的运营商时，当前是DVBC还是DTMB模式，以方便隐藏相关配置组件。
	 */
	protected int curDTMBSignalType = -1;
	
	/**
	 * This is the single entry point that creates every widget: it asks the subclass for its form
	 * through buildInputInfoPane and wraps it in an NScrollPane so a tall form can scroll. Each
	 * setter and getter below dereferences widget fields, so all of them depend on this having run
	 * first.
	 */
	@Override
	protected NScrollPane buildConentPane() {
		NPanel inputPane = buildInputInfoPane();		
		return new NScrollPane(inputPane);
	}	
	
	/**
	 * 构建输入参数标配置面板。
	 * 
	 * @return 返回参数配置面板。
	 */
	protected abstract NPanel buildInputInfoPane();
	
	/**
	 * 构建S的输入参数配置界面，将所有的组件加入此面板。
	 * 
	 * @return 返回已设置好组件的面板。
	 */
	protected NPanel buildTunerSPane() {		
		// One StringBuilder is reused for every label that carries a unit. Each time it is filled
		// with the localized text and the unit suffix, turned into a String, and then emptied with
		// delete(0, length). Without that delete the next label would begin with the previous
		// label's text.
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();		
		pane.setLayout(new GridBagLayout());
		// One GridBagConstraints object is reused for every cell. GridBagLayout copies the
		// constraints when a component is added, so changing gridx and gridy afterwards does not
		// move cells already placed. Labels go in column 0, inputs go in column 1, and gridy
		// advances one row per parameter.
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		// Lnb Frequency
		sb.append(LanguageProSet.getInstance().getLanProperty("LNB LO Frequency"));
		sb.append("(MHz)");
		sb.trimToSize();
		NLabel jlSLnbFreq = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlSLnbFreq.setPreferredSize(new Dimension(170, 20));
		c.gridwidth  = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlSLnbFreq, c);
		sb.delete(0, sb.length());
		
		// The upper bound of 26500 here is the same value that setTunerSInputInfo passes as
		// maxValue to setSLnbFrequency, so a value loaded from a bean is clamped to the same
		// ceiling this field was built with.
		jnfSLnbFreq = new NNumberField(5, 0, 26500);
		jnfSLnbFreq.setPreferredSize(new Dimension(120, 20));
		// The tooltip is display text only; the range the field accepts is set by the constructor
		// arguments above.
		jnfSLnbFreq.setToolTipText("1MHz ~ 26500MHz");
		c.gridx = 1;
		pane.add(jnfSLnbFreq, c);
		
		// Satellite Frequency
		sb.append(LanguageProSet.getInstance().getLanProperty("Satellite Frequency"));
		sb.append("(MHz)");
		sb.trimToSize();
		NLabel jlSSatFreq = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlSSatFreq.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlSSatFreq, c);
		sb.delete(0, sb.length());
		
		// The satellite frequency field uses the same 26500 ceiling as the LNB field, matching the
		// clamp in setTunerSInputInfo.
		jnfSSatelliteFreq = new NNumberField(5, 0, 26500);
		jnfSSatelliteFreq.setPreferredSize(new Dimension(120, 20));
		jnfSSatelliteFreq.setToolTipText("1000MHz ~ 26500MHz");		
		c.gridx = 1;
		pane.add(jnfSSatelliteFreq, c);
		
		// Symbol Rate
		sb.append(LanguageProSet.getInstance().getLanProperty("Symbol Rate"));
		sb.append("(KBaud)");
		sb.trimToSize();
		NLabel jlSSymbolRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlSSymbolRate.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlSSymbolRate, c);
		sb.delete(0, sb.length());
		
		// The symbol rate ceiling of 45000 matches the maxValue that setTunerSInputInfo passes to
		// setSSymbolRate.
		jnfSSymbolRate = new NNumberField(5, 0, 45000);
		jnfSSymbolRate.setPreferredSize(new Dimension(120, 20));
		jnfSSymbolRate.setToolTipText("1000KBaud ~ 45000KBaud");
		c.gridx = 1;
		pane.add(jnfSSymbolRate, c);
		
		// Lnb Voltage
		NLabel jlSLnbVoltage = new NLabel(
				LanguageProSet.getInstance().getLanProperty("LNB Voltage"), SwingConstants.LEFT);
		jlSLnbVoltage.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlSLnbVoltage, c);		
		
		// Item order defines the stored value: index 0 is OFF, 1 is 13V and 2 is 18V.
		// setSLnbVoltage and getSLnbVoltage treat value and index as equal, so reordering or
		// inserting items changes what gets saved.
		jcbSLnbVoltage = new NComboBox();
		jcbSLnbVoltage.setPreferredSize(new Dimension(120, 20));
		jcbSLnbVoltage.addItem("OFF");
		jcbSLnbVoltage.addItem("13V");
		jcbSLnbVoltage.addItem("18V");
		c.gridx = 1;
		pane.add(jcbSLnbVoltage, c);
		
		// Lnb 22KHz
		NLabel jlSLnb22KHz = new NLabel(
				LanguageProSet.getInstance().getLanProperty("LNB 22KHz"), SwingConstants.LEFT);
		jlSLnb22KHz.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 4;
		pane.add(jlSLnb22KHz, c);		
		
		// OFF is index 0 and ON is index 1, which are the two values setSLnb22KHz and getSLnb22KHz
		// accept and return.
		jcbSLnb22KHz = new NComboBox();
		jcbSLnb22KHz.setPreferredSize(new Dimension(120, 20));
		jcbSLnb22KHz.addItem("OFF");
		jcbSLnb22KHz.addItem("ON");
		c.gridx = 1;
		pane.add(jcbSLnb22KHz, c);		
		
		NLabel jlSDisEqc = new NLabel(
				LanguageProSet.getInstance().getLanProperty("Satellite DisEqc"), SwingConstants.LEFT);
		jlSDisEqc.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 5;
		pane.add(jlSDisEqc, c);		
		
		// The five DiSEqC entries map to indices 0 to 4. getSDisEqc returns the selected index
		// directly, so the stored value is the item position.
		jcbSDisEqc = new NComboBox();
		jcbSDisEqc.setPreferredSize(new Dimension(120, 20));
		jcbSDisEqc.addItem("OFF");
		jcbSDisEqc.addItem("Port A");
		jcbSDisEqc.addItem("Port B");
		jcbSDisEqc.addItem("Port C");
		jcbSDisEqc.addItem("Port D");
		c.gridx = 1;
		pane.add(jcbSDisEqc, c);
		
		// The panel title comes from the language lookup with the key DVBS, so it follows the
		// active language.
		pane.setBorder(BorderFactory.createTitledBorder(
				LanguageProSet.getInstance().getLanProperty("DVBS")));

		return pane;
	}
	
	/**
	 * 构建C的输入参数标准界面，将所有的组件加入此面板。
	 * 
	 * @return 返回已经设置好组件的面板。
	 */
	protected NPanel buildTunerCPane() {
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		// Constellation
		NLabel jlCConstellation = new NLabel(
				LanguageProSet.getInstance().getLanProperty("QAM Constellation"), SwingConstants.LEFT);
		jlCConstellation.setPreferredSize(new Dimension(170, 20));
		c.gridwidth  = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlCConstellation, c);			
		
		// The constellations are listed from 16QAM at index 0 to 256QAM at index 4.
		// setCConstellation and getCConstellation use these indices as the stored values.
		jcbCConstellation = new NComboBox();
		jcbCConstellation.setPreferredSize(new Dimension(120, 20));
		jcbCConstellation.addItem("16QAM");
		jcbCConstellation.addItem("32QAM");
		jcbCConstellation.addItem("64QAM");
		jcbCConstellation.addItem("128QAM");
		jcbCConstellation.addItem("256QAM");
		c.gridx = 1;
		pane.add(jcbCConstellation, c);
		
		// Cable Frequency
		sb.append(LanguageProSet.getInstance().getLanProperty("Cable Frequency"));
		sb.append("(KHz)");
		sb.trimToSize();
		NLabel jlCCableFreq = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlCCableFreq.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlCCableFreq, c);
		sb.delete(0, sb.length());		
		
		// The 858000 ceiling matches the maxValue that setTunerCInputInfo passes to setCFrequency.
		jnfCFreq = new NNumberField(6, 0, 858000);
		jnfCFreq.setPreferredSize(new Dimension(120, 20));
		jnfCFreq.setToolTipText("51000KHz ~ 858000KHz");
		c.gridx = 1;
		pane.add(jnfCFreq, c);
		
		// Symbol Rate
		sb.append(LanguageProSet.getInstance().getLanProperty("Cable Symbol Rate"));
		sb.append("(KBaud)");
		sb.trimToSize();
		NLabel jlCSymbolRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlCSymbolRate.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlCSymbolRate, c);
		sb.delete(0, sb.length());
		
		// The cable symbol rate ceiling of 7000 matches the clamp applied in setTunerCInputInfo.
		jnfCSymbolRate = new NNumberField(4, 0, 7000);
		jnfCSymbolRate.setPreferredSize(new Dimension(120, 20));
		jnfCSymbolRate.setToolTipText("1000KBaud ~ 7000KBaud");
		c.gridx = 1;
		pane.add(jnfCSymbolRate, c);
		
		Border titleBorder = 
			BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("DVBC"));
		pane.setBorder(titleBorder);
		
		return pane;
	}
	
	/**
	 * 构建T的输入参数标准界面，将所有的组件加入此面板。
	 * 
	 * @return 返回已经设置好组件的面板。
	 */
	protected NPanel buildTunerTPane() {
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		// Frequency
		sb.append(LanguageProSet.getInstance().getLanProperty("Frequency"));
		sb.append("(KHz)");
		sb.trimToSize();
		NLabel jlFrequency = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlFrequency.setPreferredSize(new Dimension(170, 20));
		c.gridwidth  = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlFrequency, c);
		sb.delete(0, sb.length());
		
		// jnfTFreq is built here with a ceiling of 870000 and rebuilt in the ISDB-T builder with
		// 999000. Whichever builder runs last owns the field that getTFrequency and setTFrequency
		// use.
		jnfTFreq = new NNumberField(6, 0, 870000);
		jnfTFreq.setPreferredSize(new Dimension(110, 20));
		jnfTFreq.setToolTipText("0KHz ~ 870000KHz");
		c.gridx = 1;
		pane.add(jnfTFreq, c);
		
		// Bandwidth
		NLabel jlBandwidth = new NLabel(
				LanguageProSet.getInstance().getLanProperty("Bandwidth"), SwingConstants.LEFT);
		jlBandwidth.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlBandwidth, c);			
		
		// The bandwidth items 6MHz, 7MHz and 8MHz are indices 0, 1 and 2. getTBandwidth returns
		// that index as the stored value.
		jcbTBandwidth = new NComboBox();
		jcbTBandwidth.setPreferredSize(new Dimension(110, 20));
		jcbTBandwidth.addItem("6MHz");
		jcbTBandwidth.addItem("7MHz");
		jcbTBandwidth.addItem("8MHz");
		c.gridx = 1;
		pane.add(jcbTBandwidth, c);
		
		Border titleBorder = 
			BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("DVBT"));
		pane.setBorder(titleBorder);		
		
		return pane;
	}
	
	/**
	 * 构建S24Bai Yi的输入参数标准界面，将所有的组件加入此面板。
	 * 
	 * @return 返回已经设置好组件的面板。
	 */
	protected NPanel buildTunerS24BaiYiPane() {
		// This S2 builder and the shorter S2 builder below assign the same jnfS2 and jcbS2 fields.
		// If both run, every S2 getter and setter acts on the widgets created by the later call.
		// Only this builder adds the Demodulator Mode row and the S2-only sub-panel.
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();		
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		// Lnb Frequency
		sb.append(LanguageProSet.getInstance().getLanProperty("LNB LO Frequency"));
		sb.append("(MHz)");
		sb.trimToSize();
		NLabel jlS2LnbFrequency = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlS2LnbFrequency.setPreferredSize(new Dimension(170, 20));
		c.gridwidth  = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlS2LnbFrequency, c);
		sb.delete(0, sb.length());
		
		// The S2 frequency and symbol rate fields reuse the S ceilings (26500, 26500, 45000), and
		// both S2 loaders clamp to these same numbers.
		jnfS2LnbFreq = new NNumberField(5, 0, 26500);
		jnfS2LnbFreq.setPreferredSize(new Dimension(110, 20));
		jnfS2LnbFreq.setToolTipText("1MHz ~ 26500MHz");
		c.gridx = 1;
		pane.add(jnfS2LnbFreq, c);
		
		// Satellite Frequency
		sb.append(LanguageProSet.getInstance().getLanProperty("Satellite Frequency"));
		sb.append("(MHz)");
		sb.trimToSize();
		NLabel jlS2SatelliteFrequency = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlS2SatelliteFrequency.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlS2SatelliteFrequency, c);
		sb.delete(0, sb.length());
		
		jnfS2SatelliteFreq = new NNumberField(5, 0, 26500);
		jnfS2SatelliteFreq.setPreferredSize(new Dimension(110, 20));
		jnfS2SatelliteFreq.setToolTipText("1000MHz ~ 26500MHz");
		c.gridx = 1;
		pane.add(jnfS2SatelliteFreq, c);
		
		// Symbol Rate
		sb.append(LanguageProSet.getInstance().getLanProperty("Symbol Rate"));
		sb.append("(KBaud)");
		sb.trimToSize();
		NLabel jlS2SymbolRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlS2SymbolRate.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlS2SymbolRate, c);
		sb.delete(0, sb.length());
		
		jnfS2SymbolRate = new NNumberField(5, 0, 45000);
		jnfS2SymbolRate.setPreferredSize(new Dimension(110, 20));
		jnfS2SymbolRate.setToolTipText("1000KBaud ~ 45000KBaud");
		c.gridx = 1;
		pane.add(jnfS2SymbolRate, c);
		
		// Lnb Voltage
		NLabel jlS2LnbVoltage = new NLabel(
				LanguageProSet.getInstance().getLanProperty("LNB Voltage"), SwingConstants.LEFT);
		jlS2LnbVoltage.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlS2LnbVoltage, c);		
		
		jcbS2LnbVoltage = new NComboBox();
		jcbS2LnbVoltage.setPreferredSize(new Dimension(110, 20));
		jcbS2LnbVoltage.addItem("OFF");
		jcbS2LnbVoltage.addItem("13V");
		jcbS2LnbVoltage.addItem("18V");
		c.gridx = 1;
		pane.add(jcbS2LnbVoltage, c);
		
		// Lnb 22KHz
		NLabel jlS2Lnb22KHz = new NLabel(
				LanguageProSet.getInstance().getLanProperty("LNB 22KHz"), SwingConstants.LEFT);
		jlS2Lnb22KHz.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 4;
		pane.add(jlS2Lnb22KHz, c);		
		
		jcbS2Lnb22KHz = new NComboBox();
		jcbS2Lnb22KHz.setPreferredSize(new Dimension(110, 20));
		jcbS2Lnb22KHz.addItem("OFF");
		jcbS2Lnb22KHz.addItem("ON");
		c.gridx = 1;
		pane.add(jcbS2Lnb22KHz, c);				
		
		NLabel jlS2DisEqc = new NLabel(
				LanguageProSet.getInstance().getLanProperty("Satellite DisEqc"), SwingConstants.LEFT);
		jlS2DisEqc.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 5;
		pane.add(jlS2DisEqc, c);		
		
		jcbS2DisEqc = new NComboBox();
		jcbS2DisEqc.setPreferredSize(new Dimension(110, 20));
		jcbS2DisEqc.addItem("OFF");
		jcbS2DisEqc.addItem("Port A");
		jcbS2DisEqc.addItem("Port B");
		jcbS2DisEqc.addItem("Port C");
		jcbS2DisEqc.addItem("Port D");
		c.gridx = 1;
		pane.add(jcbS2DisEqc, c);
		
		NLabel jlS2DemodulatorMode = new NLabel(
				LanguageProSet.getInstance().getLanProperty("Demodulator Mode"), SwingConstants.LEFT);
		jlS2DemodulatorMode.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 6;
		pane.add(jlS2DemodulatorMode, c);		
		
		// DVB-S is index 0 and DVB-S2 is index 1. setS2DemodulatorMode selects by item text rather
		// than by index, so these two strings must stay exactly as written or selection silently
		// fails.
		jcbS2DemodulatorMode = new NComboBox();
		jcbS2DemodulatorMode.setPreferredSize(new Dimension(110, 20));
		jcbS2DemodulatorMode.addItem("DVB-S");
		jcbS2DemodulatorMode.addItem("DVB-S2");
		c.gridx = 1;
		pane.add(jcbS2DemodulatorMode, c);			
		
		// The operation mode, pilot and roll-off controls live in their own panel, which spans
		// both columns starting at row 7. Keeping them in one container lets demodulatorModeChange
		// hide or show all three with a single setVisible call.
		demodulatorModeIsS2Pane = buildDemodulatorModeIsS2Pane();
		c.gridwidth = 2;
		c.gridheight = 3;
		c.gridx = 0;
		c.gridy = 7;
		pane.add(demodulatorModeIsS2Pane, c);
		
		// This title is a literal rather than a language lookup, so it does not change with the
		// active language.
		pane.setBorder(BorderFactory.createTitledBorder("DVB-S2"));
		
		return pane;
	}
	
	/**
	 * 构建S24Samsung的输入参数标准界面，将所有的组件加入此面板。
	 * 
	 * @return 返回已经设置好组件的面板。
	 */
	protected NPanel buildTunerS24SamsungPane() {
		// This variant builds only the six shared satellite rows. It creates neither
		// jcbS2DemodulatorMode nor the S2-only sub-panel, so demodulatorModeIsS2Pane stays null
		// and demodulatorModeChange returns early. Only the loader that sets the six shared fields
		// is usable with this form.
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		// Lnb Frequency
		sb.append(LanguageProSet.getInstance().getLanProperty("LNB LO Frequency"));
		sb.append("(MHz)");
		sb.trimToSize();
		NLabel jlS2LnbFrequency = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlS2LnbFrequency.setPreferredSize(new Dimension(170, 20));
		c.gridwidth  = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlS2LnbFrequency, c);
		sb.delete(0, sb.length());
		
		jnfS2LnbFreq = new NNumberField(5, 0, 26500);
		jnfS2LnbFreq.setPreferredSize(new Dimension(120, 20));
		jnfS2LnbFreq.setToolTipText("1MHz ~ 26500MHz");
		c.gridx = 1;
		pane.add(jnfS2LnbFreq, c);
		
		// Satellite Frequency
		sb.append(LanguageProSet.getInstance().getLanProperty("Satellite Frequency"));
		sb.append("(MHz)");
		sb.trimToSize();
		NLabel jlS2SatelliteFrequency = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlS2SatelliteFrequency.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlS2SatelliteFrequency, c);
		sb.delete(0, sb.length());
		
		jnfS2SatelliteFreq = new NNumberField(5, 0, 26500);
		jnfS2SatelliteFreq.setPreferredSize(new Dimension(120, 20));
		jnfS2SatelliteFreq.setToolTipText("1000MHz ~ 26500MHz");
		c.gridx = 1;
		pane.add(jnfS2SatelliteFreq, c);
		
		// Symbol Rate
		sb.append(LanguageProSet.getInstance().getLanProperty("Symbol Rate"));
		sb.append("(KBaud)");
		sb.trimToSize();
		NLabel jlS2SymbolRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlS2SymbolRate.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlS2SymbolRate, c);
		sb.delete(0, sb.length());
		
		jnfS2SymbolRate = new NNumberField(5, 0, 45000);
		jnfS2SymbolRate.setPreferredSize(new Dimension(120, 20));
		jnfS2SymbolRate.setToolTipText("1000KBaud ~ 45000KBaud");
		c.gridx = 1;
		pane.add(jnfS2SymbolRate, c);
		
		// Lnb Voltage
		NLabel jlS2LnbVoltage = new NLabel(
				LanguageProSet.getInstance().getLanProperty("LNB Voltage"), SwingConstants.LEFT);
		jlS2LnbVoltage.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlS2LnbVoltage, c);		
		
		jcbS2LnbVoltage = new NComboBox();
		jcbS2LnbVoltage.setPreferredSize(new Dimension(120, 20));
		jcbS2LnbVoltage.addItem("OFF");
		jcbS2LnbVoltage.addItem("13V");
		jcbS2LnbVoltage.addItem("18V");
		c.gridx = 1;
		pane.add(jcbS2LnbVoltage, c);
		
		// Lnb 22KHz
		NLabel jlS2Lnb22KHz = new NLabel(
				LanguageProSet.getInstance().getLanProperty("LNB 22KHz"), SwingConstants.LEFT);
		jlS2Lnb22KHz.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 4;
		pane.add(jlS2Lnb22KHz, c);		
		
		jcbS2Lnb22KHz = new NComboBox();
		jcbS2Lnb22KHz.setPreferredSize(new Dimension(120, 20));
		jcbS2Lnb22KHz.addItem("OFF");
		jcbS2Lnb22KHz.addItem("ON");
		c.gridx = 1;
		pane.add(jcbS2Lnb22KHz, c);				
		
		NLabel jlS2DisEqc = new NLabel(
				LanguageProSet.getInstance().getLanProperty("Satellite DisEqc"), SwingConstants.LEFT);
		jlS2DisEqc.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 5;
		pane.add(jlS2DisEqc, c);		
		
		jcbS2DisEqc = new NComboBox();
		jcbS2DisEqc.setPreferredSize(new Dimension(120, 20));
		jcbS2DisEqc.addItem("OFF");
		jcbS2DisEqc.addItem("Port A");
		jcbS2DisEqc.addItem("Port B");
		jcbS2DisEqc.addItem("Port C");
		jcbS2DisEqc.addItem("Port D");
		c.gridx = 1;
		pane.add(jcbS2DisEqc, c);
		
		pane.setBorder(BorderFactory.createTitledBorder("DVB-S2"));
		
		return pane;
	}
	
	/**
	 * 构建DTMB的输入参数标准界面，将所有的组件加入此面板。
	 * 
	 * @return 返回已经设置好组件的面板。
	 */
	protected NPanel buildTunerDTMBInputPane() {
		// The signal type selector sits in the NORTH region and the switchable content in CENTER.
		// The content panel is kept in dtmbSignalTypeContentPane because showDTMBConfigPaneBy
		// later needs that exact container to flip its cards.
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());
		
		NPanel dtmbSignalTypePane = buildDTMBSignalTypePane();
		dtmbSignalTypeContentPane = buildDTMBSignalTypeContentPane();
		pane.add(dtmbSignalTypePane, BorderLayout.NORTH);
		pane.add(dtmbSignalTypeContentPane, BorderLayout.CENTER);
		
		Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		// The titled border has an empty title, so it draws only a frame. The 1-pixel empty border
		// inside it pads the content away from that frame.
		Border titleBorder = BorderFactory.createTitledBorder("");
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);		
		
		return pane;
	}

	/**
	 * 构建ISDB-T的输入参数标准界面，将所有的组件加入此面板。
	 * 
	 * @return 返回已经设置好组件的面板。
	 */
	protected NPanel buildTunerISDB_TInputPane() {
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		
		// Frequency
		sb.append(LanguageProSet.getInstance().getLanProperty("Frequency"));
		sb.append("(KHz)");
		sb.trimToSize();
		NLabel jlFrequency = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlFrequency.setPreferredSize(new Dimension(170, 20));
		c.gridwidth  = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlFrequency, c);
		sb.delete(0, sb.length());
		
		// The ISDB-T form reuses jnfTFreq with a 999000 ceiling. setTunerISDB_TInputInfo clamps to
		// the same 999000, while setTunerTInputInfo clamps to 870000.
		jnfTFreq = new NNumberField(6, 0, 999000);
		jnfTFreq.setPreferredSize(new Dimension(110, 20));
		jnfTFreq.setToolTipText("0KHz ~ 999000KHz");
		c.gridx = 1;
		pane.add(jnfTFreq, c);
		
		Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
		Border titleBorder = BorderFactory.createTitledBorder("ISDB-T");
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);		
		
		return pane;
	}

	/**
	 * 构建DTMB调谐器Signal Type的类型Pane。
	 * 
	 * @return
	 */
	private NPanel buildDTMBSignalTypePane() {
		NPanel pane = new NPanel();
		NLabel jlSignalType = new NLabel(
				LanguageProSet.getInstance().getLanProperty("Signal Type"), SwingConstants.LEFT);
		jlSignalType.setPreferredSize(new Dimension(170, 20));
		
		pane.add(jlSignalType);
		
		// DTMB is index 0 and DVB-C is index 1. These match the signalType values 0 and 1 handled
		// by setDTMBSignalType.
		jcbDTMBSignalType = new NComboBox();
		jcbDTMBSignalType.setPreferredSize(new Dimension(120, 20));
		jcbDTMBSignalType.addItem("DTMB");
		jcbDTMBSignalType.addItem("DVB-C");
		pane.add(jcbDTMBSignalType);		
		
		return pane;
	}
	
	/**
	 * 构建DTMB调谐器Signal Type的内容Pane。
	 * 
	 * @return
	 */
	protected NPanel buildDTMBSignalTypeContentPane() {
		NPanel pane = new NPanel();
		// Both content panels are stacked in one CardLayout container. CardLayout shows the first
		// card added, so the DTMB card is visible until setDTMBSignalType picks a card.
		pane.setLayout(new CardLayout());
		
		NPanel dtmbSignalTypeIsDTMBPane = buildDTMBSignalTypeIsDTMBPane();
		NPanel dtmbSignalTypeIsDVBCPane = buildDTMBSignalTypeIsDVBCPane();
		
		// These card names are the strings passed to showDTMBConfigPaneBy. CardLayout.show does
		// nothing for a name that was not added, so the two strings must match exactly.
		pane.add(dtmbSignalTypeIsDTMBPane, "card with dtmb type");
		pane.add(dtmbSignalTypeIsDVBCPane, "card with dvbc type");
		
		return pane;
	}
	
	/**
	 * 构建DTMB调谐器类型为DTMB时内容Pane的所有组件。
	 * 
	 * @return
	 */
	protected NPanel buildDTMBSignalTypeIsDTMBPane() {
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		// Frequency
		sb.append(LanguageProSet.getInstance().getLanProperty("Frequency"));
		sb.append("(KHz)");
		sb.trimToSize();
		NLabel jlDTMBFrequency = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlDTMBFrequency.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlDTMBFrequency, c);
		sb.delete(0, sb.length());
		
		// The 862000 ceiling is the maxValue that setDTMBConfig4SignalTypeDTMB passes when it
		// loads this field.
		jnfDTMBDTMBTypeFrequency = new NNumberField(6, 0, 862000);
		jnfDTMBDTMBTypeFrequency.setPreferredSize(new Dimension(120, 20));
		jnfDTMBDTMBTypeFrequency.setToolTipText("48000KHz ~ 862000KHz");
		c.gridx = 1;
		pane.add(jnfDTMBDTMBTypeFrequency, c);
		
		// Spectrum Invert
		NLabel jlDTMBSpectrumInvert = new NLabel(
				LanguageProSet.getInstance().getLanProperty("Spectrum Invert"), SwingConstants.LEFT);
		jlDTMBSpectrumInvert.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlDTMBSpectrumInvert, c);		
		
		// Yes is index 0 and No is index 1. The spectrum invert setter and getter invert this
		// order, so value 1 selects Yes and value 0 selects No.
		jcbDTMBDTMBTypeSpectrumInvert = new NComboBox();
		jcbDTMBDTMBTypeSpectrumInvert.setPreferredSize(new Dimension(120, 20));
		jcbDTMBDTMBTypeSpectrumInvert.addItem("Yes");
		jcbDTMBDTMBTypeSpectrumInvert.addItem("No");
		c.gridx = 1;
		pane.add(jcbDTMBDTMBTypeSpectrumInvert, c);
		
		Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		Border titleBorder = BorderFactory.createTitledBorder("DTMB");
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);		
		
		return pane;
	}
	
	/**
	 * 构建DTMB调谐器类型为DVB-C时内容Pane的所有组件。
	 * 
	 * @return
	 */
	protected NPanel buildDTMBSignalTypeIsDVBCPane() {
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);		
		
		// Frequency
		sb.append(LanguageProSet.getInstance().getLanProperty("Frequency"));
		sb.append("(KHz)");
		sb.trimToSize();
		NLabel jlDVBCFrequency = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlDVBCFrequency.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlDVBCFrequency, c);
		sb.delete(0, sb.length());
		
		jnfDTMBDVBCTypeFrequency = new NNumberField(6, 0, 862000);
		jnfDTMBDVBCTypeFrequency.setPreferredSize(new Dimension(120, 20));
		jnfDTMBDVBCTypeFrequency.setToolTipText("48000KHz ~ 862000KHz");
		c.gridx = 1;
		pane.add(jnfDTMBDVBCTypeFrequency, c);
		
		// Symbol Rate
		sb.append(LanguageProSet.getInstance().getLanProperty("Symbol Rate"));
		sb.append("(KBaud)");
		sb.trimToSize();
		NLabel jlDVBCSymbolRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlDVBCSymbolRate.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlDVBCSymbolRate, c);	
		
		// The 9000 ceiling matches the maxValue used in setDTMBConfig4SignalTypeDVBC.
		jnfDTMBDVBCTypeSymbolRate = new NNumberField(4, 0, 9000);
		jnfDTMBDVBCTypeSymbolRate.setPreferredSize(new Dimension(120, 20));
		jnfDTMBDVBCTypeSymbolRate.setToolTipText("870KBaud ~ 9000KBaud");
		c.gridx = 1;
		pane.add(jnfDTMBDVBCTypeSymbolRate, c);
		
		Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		Border titleBorder = BorderFactory.createTitledBorder("DVB-C");
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);		
		
		return pane;
	}
	
	/**
	 * 构建调谐器DS3输入参数配置界面，将所有的组件加入此面板。
	 * 
	 * @return 返回已设置好组件的面板。
	 */
	protected NPanel buildDS3InputPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);		
		
		// Input Type
		NLabel jlInputType = new NLabel(
				LanguageProSet.getInstance().getLanProperty("DS3 Input Type"), SwingConstants.LEFT);
		jlInputType.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlInputType, c);		
		
		// Normal is index 0 and Deinterleave is index 1. getDS3InputType and setDS3InputType swap
		// them, so Normal is stored as 1 and Deinterleave as 0.
		jcbDS3InputType = new NComboBox();
		jcbDS3InputType.setPreferredSize(new Dimension(140, 20));
		jcbDS3InputType.addItem("Normal");
		jcbDS3InputType.addItem("Deinterleave");
		c.gridx = 1;
		pane.add(jcbDS3InputType, c);		
		
		pane.setBorder(BorderFactory.createTitledBorder("DS3"));
		return pane;
	}
	
	/**
	 * 构建调谐器E3输入参数配置界面，将所有的组件加入此面板。
	 * @return 返回已设置好组件的面板。
	 */
	protected NPanel buildE3InputPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		// Input Type
		NLabel jlInputType = new NLabel(
				LanguageProSet.getInstance().getLanProperty("E3G703 Input Type"), SwingConstants.LEFT);
		jlInputType.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlInputType, c);
		
		// The E3 mapping is not the identity: Normal at index 0 is stored as 1, HW Deinterleave at
		// index 1 as 0, and SM Deinterleave at index 2 as 2.
		jcbE3InputType = new NComboBox();
		jcbE3InputType.setPreferredSize(new Dimension(140, 20));
		jcbE3InputType.addItem("Normal");
		jcbE3InputType.addItem("HW Deinterleave");
		jcbE3InputType.addItem("SM Deinterleave");
		c.gridx = 1;
		pane.add(jcbE3InputType, c);		
		
		pane.setBorder(BorderFactory.createTitledBorder("E3_G.703"));		
		return pane;
	}
	
	/**
	 * 构建DVB-S2内的Demodulator Mode为DVB-S2才有的配置面板。
	 * 
	 * @return
	 */
	private NPanel buildDemodulatorModeIsS2Pane() {
		NPanel pane = new NPanel();
		// With rows fixed at 3, GridLayout ignores the column argument and computes (6 + 3 - 1) /
		// 3 = 2 columns for the six components added below. That yields three label and combo
		// rows, with 15 pixels between columns and 10 between rows.
		pane.setLayout(new GridLayout(3, 3, 15, 10));
		NLabel jlS2BaiYiOperationMode = new NLabel(
				LanguageProSet.getInstance().getLanProperty("Operation Mode"), SwingConstants.LEFT);
		jlS2BaiYiOperationMode.setPreferredSize(new Dimension(170, 20));				
		pane.add(jlS2BaiYiOperationMode);		
		
		// The fourteen operation modes occupy indices 0 to 13. Unlike the other combos,
		// setS2OperationMode passes its argument straight to setSelectedIndex with no switch, so
		// the stored value is the raw item position.
		jcbS2OperationMode = new NComboBox();
		jcbS2OperationMode.setPreferredSize(new Dimension(110, 20));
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
		pane.add(jcbS2OperationMode);
	
		NLabel jlS2BaiYiPilot = new NLabel(
				"Pilot", SwingConstants.LEFT);
		jlS2BaiYiPilot.setPreferredSize(new Dimension(170, 20));		
		pane.add(jlS2BaiYiPilot);	
		
		jcbS2Pilot = new NComboBox();
		jcbS2Pilot.setPreferredSize(new Dimension(110, 20));
		jcbS2Pilot.addItem("OFF");
		jcbS2Pilot.addItem("ON");
		pane.add(jcbS2Pilot);
		
		NLabel jlS2BaiYiRollOff = new NLabel(
				LanguageProSet.getInstance().getLanProperty("Roll-Off Factor"), SwingConstants.LEFT);
		jlS2BaiYiRollOff.setPreferredSize(new Dimension(170, 20));					
		pane.add(jlS2BaiYiRollOff);
		
		// The roll-off factors 0.2, 0.25 and 0.35 are indices 0, 1 and 2. These indices are the
		// stored values, not the factors themselves.
		jcbS2RollOff = new NComboBox();
		jcbS2RollOff.setPreferredSize(new Dimension(110, 20));
		jcbS2RollOff.addItem("0.2");
		jcbS2RollOff.addItem("0.25");
		jcbS2RollOff.addItem("0.35");
		pane.add(jcbS2RollOff);		

		return pane;
	}		
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
	
	@Override
	public void itemStateChanged(ItemEvent e) {

	}
	
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		
	}
	
	/**
	 * Copies the six satellite values from the bean into the S form through the matching setters.
	 * The ceilings passed here equal the field ceilings, so a bean LNB frequency of 30000 is shown
	 * as 26500. A negative bean value disables that one widget and leaves its old content in
	 * place.
	 */
	protected void setTunerSInputInfo(TunerSInputInfo tunerSInputInfo) {
		int lnbFrequency = tunerSInputInfo.getLnbFrequency();
	    int satelliteFrequency = tunerSInputInfo.getSatelliteFrequency();
	    int symbolRate = tunerSInputInfo.getSymbolRate();
	    int lnbVoltage = tunerSInputInfo.getLnbVoltage();
	    int lnb22KHz = tunerSInputInfo.getLnb22KHz();
	    int disEqc = tunerSInputInfo.getDisEqc();	      
	      
		setSLnbFrequency(lnbFrequency, 26500);
		setSSatelliteFrequency(satelliteFrequency, 26500);
		setSSymbolRate(symbolRate, 45000);
		setSLnbVoltage(lnbVoltage);
		setSLnb22KHz(lnb22KHz);
		setSDisEqc(disEqc);
	}
	
	/**
	 * Loads the cable form. Constellation goes through the index mapping, while frequency and
	 * symbol rate are clamped to 858000 and 7000.
	 */
	protected void setTunerCInputInfo(TunerCInputInfo tunerCInputInfo) {
	    int constellation = tunerCInputInfo.getConstellation();
	    int cableFrequency = tunerCInputInfo.getCableFrequency();
	    int symbolRate = tunerCInputInfo.getSymbolRate();		     
	      
		setCConstellation(constellation);
		setCFrequency(cableFrequency, 858000);
		setCSymbolRate(symbolRate, 7000);
	}
	
	/**
	 * Loads the terrestrial form, clamping frequency to 870000 and mapping bandwidth to its combo
	 * index.
	 */
	protected void setTunerTInputInfo(TunerTInputInfo tunerTInputInfo) {
		int frequency = tunerTInputInfo.getFrequency();
	    int bandwidth = tunerTInputInfo.getBandwidth();
	      
		setTFrequency(frequency, 870000);
		setTBandwidth(bandwidth);
	}
	
	/**
	 * Loads all ten S2 values and needs the builder that has the Demodulator Mode row, because it
	 * touches jcbS2DemodulatorMode and the sub-panel combos. Setting the demodulator mode before
	 * the sub-panel values also fixes whether the sub-panel is visible before its combos are
	 * filled.
	 */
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
	      
		setS2LnbFrequency(lnbFrequency, 26500);
		setS2SatelliteFrequency(satelliteFrequency, 26500);
		setS2SymbolRate(symbolRate, 45000);
		setS2LnbVoltage(lnbVoltage);
		setS2Lnb22KHz(lnb22KHz);
		setS2DisEqc(disEqc);
		setS2DemodulatorMode(demodulatorMode);
		setS2OperationMode(operationMode);
		setS2Pilot(pilot);
		setS2RollOffFactor(rollOffFactor);
	}
	
	/**
	 * Loads only the six values shared by both S2 builders, so it works with the shorter S2 form.
	 * That form has no demodulator or sub-panel widgets to fill.
	 */
	protected void setTunerS2SamsungInputInfo(TunerS2InputInfo tunerS2InputInfo) {
	    int lnbFrequency = tunerS2InputInfo.getLnbFrequency();
	    int satelliteFrequency = tunerS2InputInfo.getSatelliteFrequency();
	    int symbolRate = tunerS2InputInfo.getSymbolRate();
	    int lnbVoltage = tunerS2InputInfo.getLnbVoltage();
	    int lnb22KHz = tunerS2InputInfo.getLnb22KHz();
	    int disEqc = tunerS2InputInfo.getDisEqc();
	      
		setS2LnbFrequency(lnbFrequency, 26500);
		setS2SatelliteFrequency(satelliteFrequency, 26500);
		setS2SymbolRate(symbolRate, 45000);
		setS2LnbVoltage(lnbVoltage);
		setS2Lnb22KHz(lnb22KHz);
		setS2DisEqc(disEqc);
	}
	
	/**
	 * The bean must be stored before setDTMBSignalType runs, because the per-type config methods
	 * it calls read frequency, symbol rate and spectrum invert from curTunerDTMBInputInfo.
	 * Reversing these two steps would read a null or stale bean.
	 */
	protected void setTunerDTMBInputInfo(TunerDTMBInputInfo tunerDTMBInputInfo) {
		this.curTunerDTMBInputInfo = tunerDTMBInputInfo;
		int signalType = tunerDTMBInputInfo.getSignalType();
		
		setDTMBSignalType(signalType);
	}

	/**
	 * Reuses setTFrequency with the ISDB-T ceiling of 999000, so a value of 1000000 is shown as
	 * 999000.
	 */
	protected void setTunerISDB_TInputInfo(TunerTInputInfo tunerTInputInfo) {
		int frequency = tunerTInputInfo.getFrequency();
		
		setTFrequency(frequency, 999000);
	}
	
	/**
	 * 获取中频值。
	 * @return
	 */
	public String getSIntermediateFrequency() {
		// Like every text getter here, this returns the trimmed field text while the field is
		// enabled and null once a negative value has disabled it. Callers can therefore read null
		// as "not applicable" rather than as an empty entry.
		if(jnfSIntermediateFrequency.isEnabled()) {
			return jnfSIntermediateFrequency.getText().trim();
		}
		return null;
	}
	
	/**
	 * Shared setter pattern: a negative value only disables the field and leaves its previous
	 * text. Otherwise any value at or above maxValue is replaced by maxValue, written as text, and
	 * the field is re-enabled. For example, 500 with max 26500 stays 500, and 26500 or more
	 * becomes 26500.
	 */
	protected void setSIntermediateFrequency(int intermediateFrequency, int maxValue) {
		if (intermediateFrequency < 0) {
			jnfSIntermediateFrequency.setEnabled(false);
		} else {
			intermediateFrequency = (intermediateFrequency >= maxValue) ? maxValue : intermediateFrequency;
			jnfSIntermediateFrequency.setText(String.valueOf(intermediateFrequency));
			jnfSIntermediateFrequency.setEnabled(true);
		}
	}
	
	/**
	 * 获取LNB频率。
	 * @return
	 */
	public String getSLnbFrequency() {
		if(jnfSLnbFreq.isEnabled()) {
			return jnfSLnbFreq.getText().trim();
		}
		return null;
	}
	
	/**
	 * Same pattern for the S LNB field: for example, -1 disables it so getSLnbFrequency returns
	 * null, and 12000 is written as "12000" and enables it.
	 */
	protected void setSLnbFrequency(int lnbFrequency, int maxValue) {
		if (lnbFrequency < 0) {
			jnfSLnbFreq.setEnabled(false);
		} else {
			lnbFrequency = (lnbFrequency >= maxValue) ? maxValue : lnbFrequency;
			jnfSLnbFreq.setText(String.valueOf(lnbFrequency));
			jnfSLnbFreq.setEnabled(true);
		}
	}	
	
	/**
	 * 获取Satellite频率。
	 * @return
	 */
	public String getSSatelliteFrequency() {
		if(jnfSSatelliteFreq.isEnabled()) {
			return jnfSSatelliteFreq.getText().trim();
		}
		return null;
	}
	
	protected void setSSatelliteFrequency(int satelliteFrequency, int maxValue) {
		if (satelliteFrequency < 0) {
			jnfSSatelliteFreq.setEnabled(false);
		} else {
			satelliteFrequency = (satelliteFrequency >= maxValue) ? maxValue : satelliteFrequency;
			jnfSSatelliteFreq.setText(String.valueOf(satelliteFrequency));
			jnfSSatelliteFreq.setEnabled(true);
		}
	}
	
	/**
	 * 获取Symbol Rate。
	 * @return
	 */
	public String getSSymbolRate() {
		if(jnfSSymbolRate.isEnabled()) {
			return jnfSSymbolRate.getText().trim();
		}
		return null;
	}
	
	protected void setSSymbolRate(int symbolRate, int maxValue) {
		if (symbolRate < 0) {
			jnfSSymbolRate.setEnabled(false);
		} else {
			symbolRate = (symbolRate >= maxValue) ? maxValue : symbolRate;
			jnfSSymbolRate.setText(String.valueOf(symbolRate));
			jnfSSymbolRate.setEnabled(true);
		}
	}
	
	/**
	 * 获取LNB Voltage。
	 * @return
	 */
	public int getSLnbVoltage() {
		// Returns the selected index 0 to 2 as the voltage value. Any other index, including -1
		// when nothing is selected, falls through the switch and leaves -1, the same result as a
		// disabled combo.
		int selLnbVoltage = -1;
		if(jcbSLnbVoltage.isEnabled()) {
			int selIndex = jcbSLnbVoltage.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selLnbVoltage = 0;
				break;
			case 1:
				selLnbVoltage = 1;
				break;
			case 2:
				selLnbVoltage = 2;
				break;
			}			
		}
		
		return selLnbVoltage;
	}
	
	/**
	 * Values 0 to 2 select the matching item. A non-negative value outside that range changes
	 * nothing in the selection but still enables the combo, so the previous selection stays and is
	 * what getSLnbVoltage will return.
	 */
	protected void setSLnbVoltage(int lnbVoltage) {
		if (lnbVoltage < 0) {
			jcbSLnbVoltage.setEnabled(false);
		} else {
			switch (lnbVoltage) {
			case 0:
				jcbSLnbVoltage.setSelectedIndex(0);
				break;
			case 1:
				jcbSLnbVoltage.setSelectedIndex(1);
				break;
			case 2:
				jcbSLnbVoltage.setSelectedIndex(2);
				break;
			}
			
			jcbSLnbVoltage.setEnabled(true);
		}
	}
	
	/**
	 * 获取Lnb 22KHz。
	 * @return
	 */
	public int getSLnb22KHz() {
		// Only indices 0 and 1 are translated. Anything else yields -1, as does a disabled combo.
		int selLnb22KHz = -1;
		if(jcbSLnb22KHz.isEnabled()) {
			int selIndex = jcbSLnb22KHz.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selLnb22KHz = 0;
				break;
			case 1:
				selLnb22KHz = 1;
				break;
			}			
		}
		
		return selLnb22KHz;
	}	
	
	protected void setSLnb22KHz(int lnb22KHz) {
		if (lnb22KHz < 0) {
			jcbSLnb22KHz.setEnabled(false);
		} else {
			switch (lnb22KHz) {
			case 0:
				jcbSLnb22KHz.setSelectedIndex(0);
				break;
			case 1:
				jcbSLnb22KHz.setSelectedIndex(1);
				break;
			}
			
			jcbSLnb22KHz.setEnabled(true);
		}
	}	
	
	/**
	 * 获取DiSEqc。
	 * @return
	 */
	public int getSDisEqc() {
		// Returns the raw selected index without a switch, so -1 here means either disabled or no
		// selection.
		int selDisEqc = -1;
		if(jcbSDisEqc.isEnabled()) {
			selDisEqc = jcbSDisEqc.getSelectedIndex();			
		}
		
		return selDisEqc;
	}	
	
	/**
	 * Values 0 to 4 select the matching port. Larger values keep the current selection but
	 * re-enable the combo.
	 */
	protected void setSDisEqc(int disEqc) {
		if (disEqc < 0) {
			jcbSDisEqc.setEnabled(false);
		} else {
			switch (disEqc) {
			case 0:
				jcbSDisEqc.setSelectedIndex(0);
				break;
			case 1:
				jcbSDisEqc.setSelectedIndex(1);
				break;
			case 2:
				jcbSDisEqc.setSelectedIndex(2);
				break;
			case 3:
				jcbSDisEqc.setSelectedIndex(3);
				break;
			case 4:
				jcbSDisEqc.setSelectedIndex(4);
				break;
			}
			
			jcbSDisEqc.setEnabled(true);
		}
	}	
	
	/**
	 * 获取Constellation。
	 * @return
	 */
	public int getCConstellation() {
		// Indices 0 to 4 map to themselves. Both a disabled combo and an empty selection give -1.
		int selConstellation = -1;
		if(jcbCConstellation.isEnabled()) {
			int selIndex = jcbCConstellation.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selConstellation = 0;
				break;
			case 1:
				selConstellation = 1;
				break;
			case 2:
				selConstellation = 2;
				break;
			case 3:
				selConstellation = 3;
				break;
			case 4:
				selConstellation = 4;
				break;
			}			
		}
		
		return selConstellation;
	}		
	
	/**
	 * The switch limits selection to 0 to 4. A value such as 7 leaves the existing constellation
	 * selected and enables the combo.
	 */
	protected void setCConstellation(int constellation) {
		if (constellation < 0) {
			jcbCConstellation.setEnabled(false);
		} else {
			switch (constellation) {
			case 0:
				jcbCConstellation.setSelectedIndex(0);
				break;
			case 1:
				jcbCConstellation.setSelectedIndex(1);
				break;
			case 2:
				jcbCConstellation.setSelectedIndex(2);
				break;
			case 3:
				jcbCConstellation.setSelectedIndex(3);
				break;
			case 4:
				jcbCConstellation.setSelectedIndex(4);
				break;
			}
			
			jcbCConstellation.setEnabled(true);
		}
	}	
	
	/**
	 * 获取Cable Frequency。
	 * @return
	 */
	public String getCFrequency() {
		// Returns the trimmed cable frequency text, or null while disabled.
		if(jnfCFreq.isEnabled()) {
			return jnfCFreq.getText().trim();
		}
		return null;
	}
	
	/**
	 * Clamps at maxValue, which setTunerCInputInfo passes as 858000.
	 */
	protected void setCFrequency(int frequency, int maxValue) {
		if (frequency < 0) {
			jnfCFreq.setEnabled(false);
		} else {
			frequency = (frequency >= maxValue) ? maxValue : frequency;
			jnfCFreq.setText(String.valueOf(frequency));
			jnfCFreq.setEnabled(true);
		}
	}
	
	/**
	 * 获取C的Symbol Rate。
	 * @return
	 */
	public String getCSymbolRate() {
		if(jnfCSymbolRate.isEnabled()) {
			return jnfCSymbolRate.getText().trim();
		}
		return null;
	}
	
	/**
	 * Clamps at maxValue, 7000 from setTunerCInputInfo: for example, 6900 stays 6900 and 8000
	 * becomes 7000.
	 */
	protected void setCSymbolRate(int symbolRate, int maxValue) {
		if (symbolRate < 0) {
			jnfCSymbolRate.setEnabled(false);
		} else {
			symbolRate = (symbolRate >= maxValue) ? maxValue : symbolRate;
			jnfCSymbolRate.setText(String.valueOf(symbolRate));
			jnfCSymbolRate.setEnabled(true);
		}
	}	
	
	/**
	 * 获取T的Frequency。
	 * @return
	 */
	public String getTFrequency() {
		// This getter serves both the T and ISDB-T forms because both builders assign jnfTFreq.
		if(jnfTFreq.isEnabled()) {
			return jnfTFreq.getText().trim();
		}
		return null;
	}
	
	/**
	 * The caller chooses the ceiling: 870000 for T and 999000 for ISDB-T. The same bean value of
	 * 900000 is therefore shown as 870000 on a T form and 900000 on an ISDB-T form.
	 */
	protected void setTFrequency(int frequency, int maxValue) {
		if (frequency < 0) {
			jnfTFreq.setEnabled(false);
		} else {
			frequency = (frequency >= maxValue) ? maxValue : frequency;
			jnfTFreq.setText(String.valueOf(frequency));
			jnfTFreq.setEnabled(true);
		}
	}	
	
	/**
	 * 获取Bandwidth。
	 * @return
	 */
	public int getTBandwidth() {
		// Returns the raw bandwidth index; -1 means disabled or no selection.
		int selBandwidth = -1;
		if(jcbTBandwidth.isEnabled()) {
			selBandwidth = jcbTBandwidth.getSelectedIndex();			
		}
		
		return selBandwidth;
	}	
	
	/**
	 * Values 0 to 2 select 6, 7 or 8 MHz. Other non-negative values keep the current choice and
	 * enable the combo.
	 */
	protected void setTBandwidth(int bandwidth) {
		if (bandwidth < 0) {
			jcbTBandwidth.setEnabled(false);
		} else {
			switch (bandwidth) {
			case 0:
				jcbTBandwidth.setSelectedIndex(0);
				break;
			case 1:
				jcbTBandwidth.setSelectedIndex(1);
				break;
			case 2:
				jcbTBandwidth.setSelectedIndex(2);
				break;
			}
			
			jcbTBandwidth.setEnabled(true);
		}
	}		
	
	/**
	 * 获取S2Baiyi LNB频率。
	 * @return
	 */
	public String getS2LnbFrequency() {
		// Reads whichever jnfS2LnbFreq the last S2 builder created, and returns null while it is
		// disabled.
		if(jnfS2LnbFreq.isEnabled()) {
			return jnfS2LnbFreq.getText().trim();
		}
		return null;
	}
	
	/**
	 * Both S2 loaders pass 26500 as maxValue.
	 */
	protected void setS2LnbFrequency(int lnbFrequency, int maxValue) {
		if (lnbFrequency < 0) {
			jnfS2LnbFreq.setEnabled(false);
		} else {
			lnbFrequency = (lnbFrequency >= maxValue) ? maxValue : lnbFrequency;
			jnfS2LnbFreq.setText(String.valueOf(lnbFrequency));
			jnfS2LnbFreq.setEnabled(true);
		}
	}	
	
	/**
	 * 获取S2Baiyi Satellite频率。
	 * @return
	 */
	public String getS2SatelliteFrequency() {
		if(jnfS2SatelliteFreq.isEnabled()) {
			return jnfS2SatelliteFreq.getText().trim();
		}
		return null;
	}
	
	protected void setS2SatelliteFrequency(int satelliteFrequency, int maxValue) {
		if (satelliteFrequency < 0) {
			jnfS2SatelliteFreq.setEnabled(false);
		} else {
			satelliteFrequency = (satelliteFrequency >= maxValue) ? maxValue : satelliteFrequency;
			jnfS2SatelliteFreq.setText(String.valueOf(satelliteFrequency));
			jnfS2SatelliteFreq.setEnabled(true);
		}
	}
	
	/**
	 * 获取S2Baiyi Symbol Rate。
	 * @return
	 */
	public String getS2SymbolRate() {
		if(jnfS2SymbolRate.isEnabled()) {
			return jnfS2SymbolRate.getText().trim();
		}
		return null;
	}
	
	/**
	 * Both S2 loaders pass 45000 as maxValue.
	 */
	protected void setS2SymbolRate(int symbolRate, int maxValue) {
		if (symbolRate < 0) {
			jnfS2SymbolRate.setEnabled(false);
		} else {
			symbolRate = (symbolRate >= maxValue) ? maxValue : symbolRate;
			jnfS2SymbolRate.setText(String.valueOf(symbolRate));
			jnfS2SymbolRate.setEnabled(true);
		}
	}
	
	/**
	 * 获取S2Baiyi LNB Voltage。
	 * @return
	 */
	public int getS2LnbVoltage() {
		// Indices 0 to 2 pass through unchanged. Anything else gives -1.
		int selLnbVoltage = -1;
		if(jcbS2LnbVoltage.isEnabled()) {
			int selIndex = jcbS2LnbVoltage.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selLnbVoltage = 0;
				break;
			case 1:
				selLnbVoltage = 1;
				break;
			case 2:
				selLnbVoltage = 2;
				break;
			}			
		}
		
		return selLnbVoltage;
	}
	
	/**
	 * Same selection rules as the S voltage setter, applied to the S2 combo.
	 */
	protected void setS2LnbVoltage(int lnbVoltage) {
		if (lnbVoltage < 0) {
			jcbS2LnbVoltage.setEnabled(false);
		} else {
			switch (lnbVoltage) {
			case 0:
				jcbS2LnbVoltage.setSelectedIndex(0);
				break;
			case 1:
				jcbS2LnbVoltage.setSelectedIndex(1);
				break;
			case 2:
				jcbS2LnbVoltage.setSelectedIndex(2);
				break;
			}
			
			jcbS2LnbVoltage.setEnabled(true);
		}
	}			
	
	/**
	 * 获取S2Baiyi Lnb 22KHz。
	 * @return
	 */
	public int getS2Lnb22KHz() {
		int selLnb22KHz = -1;
		if(jcbS2Lnb22KHz.isEnabled()) {
			int selIndex = jcbS2Lnb22KHz.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selLnb22KHz = 0;
				break;
			case 1:
				selLnb22KHz = 1;
				break;
			}			
		}
		
		return selLnb22KHz;
	}		
	
	protected void setS2Lnb22KHz(int lnb22KHz) {
		if (lnb22KHz < 0) {
			jcbS2Lnb22KHz.setEnabled(false);
		} else {
			switch (lnb22KHz) {
			case 0:
				jcbS2Lnb22KHz.setSelectedIndex(0);
				break;
			case 1:
				jcbS2Lnb22KHz.setSelectedIndex(1);
				break;
			}
			
			jcbS2Lnb22KHz.setEnabled(true);
		}
	}	
	
	/**
	 * 获取S2Baiyi Demodulator Mode。
	 * @return
	 */
	public int getS2DemodulatorMode() {
		// Returns 0 for DVB-S or 1 for DVB-S2. This reads the live combo, while
		// getCurS2DemodulatorMode returns the value last recorded by the setters.
		int selDemodulatorMode = -1;
		if(jcbS2DemodulatorMode.isEnabled()) {
			int selIndex = jcbS2DemodulatorMode.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selDemodulatorMode = 0;
				break;
			case 1:
				selDemodulatorMode = 1;
				break;
			}			
		}
		
		return selDemodulatorMode;
	}		
	
	/**
	 * Records the mode in curS2DemodulatorMode, selects by item text, then calls
	 * demodulatorModeChange to show or hide the S2-only sub-panel. A value such as 2 is still
	 * recorded and the combo enabled, but neither the selection nor the sub-panel visibility
	 * changes.
	 */
	protected void setS2DemodulatorMode(int demodulatorMode) {
		if (demodulatorMode < 0) {
			jcbS2DemodulatorMode.setEnabled(false);
		} else {
			curS2DemodulatorMode = demodulatorMode;
			switch (demodulatorMode) {
			case 0:
				jcbS2DemodulatorMode.setSelectedItem("DVB-S");
				break;
			case 1:
				jcbS2DemodulatorMode.setSelectedItem("DVB-S2");
				break;
			}
			
			this.demodulatorModeChange(demodulatorMode);
			jcbS2DemodulatorMode.setEnabled(true);
		}
	}	
	
	/**
	 * 获取S2Baiyi OperationMode。
	 * @return
	 */
	public int getS2OperationMode() {
		// Returns the raw index 0 to 13, or -1 when disabled or nothing is selected.
		int selOperationMode = -1;
		if(jcbS2OperationMode.isEnabled()) {
			selOperationMode = jcbS2OperationMode.getSelectedIndex();
		}
		return selOperationMode;
	}		
	
	protected void setS2OperationMode(int operationMode) {
		if (operationMode < 0) {
			jcbS2OperationMode.setEnabled(false);
		} else {
			jcbS2OperationMode.setSelectedIndex(operationMode);
			jcbS2OperationMode.setEnabled(true);
		}
	}	
	
	/**
	 * 获取S2Baiyi Pilot。
	 * @return
	 */
	public int getS2Pilot() {
		// Indices 0 (OFF) and 1 (ON) map to themselves. Anything else returns -1.
		int selPilot = -1;
		if(jcbS2Pilot.isEnabled()) {
			int selIndex = jcbS2Pilot.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selPilot = 0;
				break;
			case 1:
				selPilot = 1;
				break;
			}			
		}
		
		return selPilot;
	}	
	
	protected void setS2Pilot(int pilot) {
		if (pilot < 0) {
			jcbS2Pilot.setEnabled(false);
		} else {
			switch (pilot) {
			case 0:
				jcbS2Pilot.setSelectedIndex(0);
				break;
			case 1:
				jcbS2Pilot.setSelectedIndex(1);
				break;
			}
			
			jcbS2Pilot.setEnabled(true);
		}
	}		
	
	/**
	 * 获取S2Baiyi RollOffFactor。
	 * @return
	 */
	public int getS2RollOffFactor() {
		// Returns the roll-off index 0 to 2, not the factor value. For example, 0.35 is returned
		// as 2.
		int selRollOffFactor = -1;
		if(jcbS2RollOff.isEnabled()) {
			int selIndex = jcbS2RollOff.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selRollOffFactor = 0;
				break;
			case 1:
				selRollOffFactor = 1;
				break;
			case 2:
				selRollOffFactor = 2;
				break;
			}			
		}
		
		return selRollOffFactor;
	}	
	
	/**
	 * Values 0 to 2 select 0.2, 0.25 or 0.35. Other non-negative values keep the current
	 * selection.
	 */
	protected void setS2RollOffFactor(int rollOffFactor) {
		if (rollOffFactor < 0) {
			jcbS2RollOff.setEnabled(false);
		} else {
			switch (rollOffFactor) {
			case 0:
				jcbS2RollOff.setSelectedIndex(0);
				break;
			case 1:
				jcbS2RollOff.setSelectedIndex(1);
				break;
			case 2:
				jcbS2RollOff.setSelectedIndex(2);
				break;
			}
			
			jcbS2RollOff.setEnabled(true);
		}
	}		
	
	/**
	 * 获取S2Baiyi DisEqc。
	 * @return
	 */
	public int getS2DisEqc() {
		// Returns the raw DiSEqC index of the S2 combo.
		int selDisEqc = -1;
		if(jcbS2DisEqc.isEnabled()) {
			selDisEqc = jcbS2DisEqc.getSelectedIndex();			
		}
		
		return selDisEqc;
	}	
	
	protected void setS2DisEqc(int disEqc) {
		if (disEqc < 0) {
			jcbS2DisEqc.setEnabled(false);
		} else {
			switch (disEqc) {
			case 0:
				jcbS2DisEqc.setSelectedIndex(0);
				break;
			case 1:
				jcbS2DisEqc.setSelectedIndex(1);
				break;
			case 2:
				jcbS2DisEqc.setSelectedIndex(2);
				break;
			case 3:
				jcbS2DisEqc.setSelectedIndex(3);
				break;
			case 4:
				jcbS2DisEqc.setSelectedIndex(4);
				break;
			}
			
			jcbS2DisEqc.setEnabled(true);
		}
	}	
	
	/**
	 * 获取S2Samsung PlsGoldCode。
	 * @return
	 */
	public String getS2PlsGoldCode() {
		// Same enabled-or-null rule as the other text getters, applied to jnfS2PlsGoldCode.
		if(jnfS2PlsGoldCode.isEnabled()) {
			return jnfS2PlsGoldCode.getText().trim();
		}
		return null;
	}
	
	/**
	 * Clamps at the caller's maxValue before writing the text. A negative value only disables the
	 * field.
	 */
	protected void setS2PlsGoldCode(int plsGoldCode, int maxValue) {
		if (plsGoldCode < 0) {
			jnfS2PlsGoldCode.setEnabled(false);
		} else {
			plsGoldCode = (plsGoldCode >= maxValue) ? maxValue : plsGoldCode;
			jnfS2PlsGoldCode.setText(String.valueOf(plsGoldCode));
			jnfS2PlsGoldCode.setEnabled(true);
		}
	}		
	
	/**
	 * 获取S2Samsung AutoFrequency Offset High。
	 * @return
	 */
	public String getS2FrequencyOffsetHigh() {
		if(jnfS2FrequencyOffsetHigh.isEnabled()) {
			return jnfS2FrequencyOffsetHigh.getText().trim();
		}
		return null;
	}
	
	/**
	 * Same clamp-and-enable pattern for jnfS2FrequencyOffsetHigh.
	 */
	protected void setS2FrequencyOffsetHigh(int frequencyOffsetHigh, int maxValue) {
		if (frequencyOffsetHigh < 0) {
			jnfS2FrequencyOffsetHigh.setEnabled(false);
		} else {
			frequencyOffsetHigh = (frequencyOffsetHigh >= maxValue) ? maxValue : frequencyOffsetHigh;
			jnfS2FrequencyOffsetHigh.setText(String.valueOf(frequencyOffsetHigh));
			jnfS2FrequencyOffsetHigh.setEnabled(true);
		}
	}			
	
	/**
	 * 获取S2 AutoFrequency Offset Low值。
	 * @return
	 */
	public String getS2FrequencyOffsetLow() {
		// Reads through getValues of JNegativeField instead of getText, and does not trim the
		// result here, unlike the other text getters.
		if(jnfS2FrequencyOffsetLow.isEnabled()) {
			return jnfS2FrequencyOffsetLow.getValues();
		}
		return null;
	}
	
	/**
	 * Writes through setValues. As in the other setters, any negative argument disables the field
	 * and keeps its old value instead of being written.
	 */
	protected void setS2FrequencyOffsetLow(int frequencyOffsetLow, int maxValue) {
		if (frequencyOffsetLow < 0) {
			jnfS2FrequencyOffsetLow.setEnabled(false);
		} else {
			frequencyOffsetLow = (frequencyOffsetLow >= maxValue) ? maxValue : frequencyOffsetLow;
			jnfS2FrequencyOffsetLow.setValues(String.valueOf(frequencyOffsetLow));
			jnfS2FrequencyOffsetLow.setEnabled(true);
		}
	}			
	
	/**
	 * 获取DTMB Signal Type。
	 * @return
	 */
	public int getDTMBSignalType() {
		// Any index other than 0 is reported as 1, so an empty selection (-1) reads as DVB-C
		// rather than -1. Only a disabled combo yields -1.
		int selSignalType = -1;
		if(jcbDTMBSignalType.isEnabled()) {
			int selIndex = jcbDTMBSignalType.getSelectedIndex();
			if(selIndex == 0) {
				selSignalType = 0;
			} else {
				selSignalType = 1;
			}
		}
		
		return selSignalType;
	}	
	
	/**
	 * Records curDTMBSignalType, selects the combo item, then loads the matching values from
	 * curTunerDTMBInputInfo and shows the matching card. Unlike the other setters, this one never
	 * calls setEnabled(true), so the enabled state is whatever it was before. A value other than 0
	 * or 1 is recorded but changes neither selection nor card.
	 */
	protected void setDTMBSignalType(int signalType) {
		if (signalType < 0) {
			jcbDTMBSignalType.setEnabled(false);
		} else {
			curDTMBSignalType = signalType;
			switch (signalType) {
			case 0:
				jcbDTMBSignalType.setSelectedIndex(0);
				setDTMBConfig4SignalTypeDTMB();
				break;
			case 1:
				jcbDTMBSignalType.setSelectedIndex(1);
				setDTMBConfig4SignalTypeDVBC();
				break;
			}
		}
	}	
	
	/**
	 * 设置Signal Type为DTMB时组件状态。
	 */
	protected void setDTMBConfig4SignalTypeDTMB() {
		// Dereferences curTunerDTMBInputInfo, so it relies on setTunerDTMBInputInfo having stored
		// a bean. It fills the DTMB-card widgets before switching to that card.
		int frequency = curTunerDTMBInputInfo.getDtmbTypeFrequency();
		int spectrumInvert = curTunerDTMBInputInfo.getDtmbTypeSpectrumInvert();
		
		setDTMBFrequency4DTMBSignalType(frequency, 862000);
		setDTMBSpectrumInvert4DTMBSignalType(spectrumInvert);
		
		this.showDTMBConfigPaneBy("card with dtmb type");
	}
	
	/**
	 * 设置Signal Type为DVB-C时组件状态。
	 */
	protected void setDTMBConfig4SignalTypeDVBC() {
		// Mirrors the DTMB case for the DVB-C card: frequency is clamped to 862000 and symbol rate
		// to 9000, then the card is shown.
		int frequency = curTunerDTMBInputInfo.getDvbcTypeFrequency();
		int symbolRate = curTunerDTMBInputInfo.getDvbcTypeSymbolRate();
		
		this.setDTMBFrequency4DVBCSignalType(frequency, 862000);
		this.setDTMBSymbolRate4DVBCSignalType(symbolRate, 9000);
		
		this.showDTMBConfigPaneBy("card with dvbc type");
	}
	
	/**
	 * 显示dtmbSignalTypeContentPane上不同类型的Pane。
	 * @param str
	 */
	private void showDTMBConfigPaneBy(String str) {
		// The instanceof check makes this a no-op if the content panel's layout has been replaced
		// by something other than CardLayout.
		LayoutManager layoutManager = dtmbSignalTypeContentPane.getLayout();
		if (layoutManager instanceof CardLayout) {
        	CardLayout cardLayout = (CardLayout) layoutManager;
        	cardLayout.show(dtmbSignalTypeContentPane, str);
        }
	}
	
	/**
	 * 获取DTMB类型时的频率值。
	 * @return
	 */
	public String getDTMBFrequency4DTMBSignalType() {
		if(jnfDTMBDTMBTypeFrequency.isEnabled()) {
			return jnfDTMBDTMBTypeFrequency.getText().trim();
		}
		return null;
	}
	
	protected void setDTMBFrequency4DTMBSignalType(int frequency, int maxValue) {
		if (frequency < 0) {
			jnfDTMBDTMBTypeFrequency.setEnabled(false);
		} else {
			frequency = (frequency >= maxValue) ? maxValue : frequency;
			jnfDTMBDTMBTypeFrequency.setText(String.valueOf(frequency));
			jnfDTMBDTMBTypeFrequency.setEnabled(true);
		}
	}		
	
	/**
	 * 获取DTMB Spectrum Invert。
	 * @return
	 */
	public int getDTMBSpectrumInvert4DTMBSignalType() {
		// The mapping is inverted against item order: index 0 (Yes) returns 1, and every other
		// index returns 0. For example, selecting No gives 0, and an empty selection also falls
		// into the else branch and gives 0 rather than -1.
		int selSpectrumInvert = -1;
		if(jcbDTMBDTMBTypeSpectrumInvert.isEnabled()) {
			int selIndex = jcbDTMBDTMBTypeSpectrumInvert.getSelectedIndex();
			if(selIndex == 0) {
				selSpectrumInvert = 1;
			} else {
				selSpectrumInvert = 0;
			}
		}
		
		return selSpectrumInvert;
	}	
	
	/**
	 * Value 0 selects No at index 1 and value 1 selects Yes at index 0, the reverse of the
	 * getter's walk. Other non-negative values keep the current selection and enable the combo.
	 */
	protected void setDTMBSpectrumInvert4DTMBSignalType(int spectrumInvert) {
		if (spectrumInvert < 0) {
			jcbDTMBDTMBTypeSpectrumInvert.setEnabled(false);
		} else {
			switch (spectrumInvert) {
			case 0:
				jcbDTMBDTMBTypeSpectrumInvert.setSelectedIndex(1);
				break;
			case 1:
				jcbDTMBDTMBTypeSpectrumInvert.setSelectedIndex(0);
				break;
			}
			
			jcbDTMBDTMBTypeSpectrumInvert.setEnabled(true);
		}
	}	
	
	/**
	 * 获取DVB-C类型时的频率值。
	 * @return
	 */
	public String getDTMBFrequency4DVBCSignalType() {
		// Reads the frequency on the DVB-C card, or null while it is disabled.
		if(jnfDTMBDVBCTypeFrequency.isEnabled()) {
			return jnfDTMBDVBCTypeFrequency.getText().trim();
		}
		return null;
	}
	
	/**
	 * setDTMBConfig4SignalTypeDVBC passes 862000 as maxValue.
	 */
	protected void setDTMBFrequency4DVBCSignalType(int frequency, int maxValue) {
		if (frequency < 0) {
			jnfDTMBDVBCTypeFrequency.setEnabled(false);
		} else {
			frequency = (frequency >= maxValue) ? maxValue : frequency;
			jnfDTMBDVBCTypeFrequency.setText(String.valueOf(frequency));
			jnfDTMBDVBCTypeFrequency.setEnabled(true);
		}
	}
	
	/**
	 * 获取DVB-C类型时的符号率值。
	 * @return
	 */
	public String getDTMBSymbolRate4DVBCSignalType() {
		if(jnfDTMBDVBCTypeSymbolRate.isEnabled()) {
			return jnfDTMBDVBCTypeSymbolRate.getText().trim();
		}
		return null;
	}
	
	/**
	 * setDTMBConfig4SignalTypeDVBC passes 9000 as maxValue, so 9500 is written as "9000".
	 */
	protected void setDTMBSymbolRate4DVBCSignalType(int symbolRate, int maxValue) {
		if (symbolRate < 0) {
			jnfDTMBDVBCTypeSymbolRate.setEnabled(false);
		} else {
			symbolRate = (symbolRate >= maxValue) ? maxValue : symbolRate;
			jnfDTMBDVBCTypeSymbolRate.setText(String.valueOf(symbolRate));
			jnfDTMBDVBCTypeSymbolRate.setEnabled(true);
		}
	}
	
	/**
	 * The stored DS3 value is swapped against the item order: Normal at index 0 returns 1, and
	 * Deinterleave at index 1 returns 0. Any other index returns -1.
	 */
	public int getDS3InputType() {
		int selInputType = -1;
		if(jcbDS3InputType.isEnabled()) {
			int selIndex = jcbDS3InputType.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selInputType = 1;
				break;
			case 1:
				selInputType = 0;
				break;
			}			
		}
		
		return selInputType;		
	}
	
	/**
	 * The reverse of getDS3InputType: value 0 selects index 1 and value 1 selects index 0. Any
	 * exception raised while selecting is logged through LogManager and not rethrown, so the
	 * caller sees no failure.
	 */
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
				}			
			
				jcbDS3InputType.setEnabled(true);
			}
		} catch (Exception e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}		
	
	/**
	 * Indices 0 and 1 are swapped while index 2 maps to itself. For example, HW Deinterleave
	 * returns 0, Normal returns 1 and SM Deinterleave returns 2.
	 */
	public int getE3InputType() {
		int selInputType = -1;
		if (jcbE3InputType.isEnabled()) {
			int selIndex = jcbE3InputType.getSelectedIndex();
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

	/**
	 * The reverse of getE3InputType: value 0 selects index 1, value 1 selects index 0 and value 2
	 * selects index 2. Exceptions are logged and swallowed, as in the DS3 setter.
	 */
	protected void setE3InputType(int inputType) {
		try {
			if (inputType < 0) {
				jcbE3InputType.setEnabled(false);
			} else {
				switch (inputType) {
				case 0:
					jcbE3InputType.setSelectedIndex(1);
					break;
				case 1:
					jcbE3InputType.setSelectedIndex(0);
					break;
				case 2:
					jcbE3InputType.setSelectedIndex(2);
					break;
				}
				jcbE3InputType.setEnabled(true);
			}
		} catch (Exception e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
	
	/**
	 * Returns early when the S2-only sub-panel was never built, which is the case for the shorter
	 * S2 form. Otherwise 0 hides the sub-panel and 1 shows it. The mode is recorded in every case
	 * past the null check, including values the switch ignores.
	 */
	public void demodulatorModeChange(int demodulatorMode) {
		if (demodulatorModeIsS2Pane == null) {
			return ;
		}
		
		switch (demodulatorMode) {
		case 0:
			demodulatorModeIsS2Pane.setVisible(false);
			break;
		case 1:
			demodulatorModeIsS2Pane.setVisible(true);
			break;
		}
		
		curS2DemodulatorMode = demodulatorMode;
	}
	
	/**
	 * Toggles only the apply and refresh buttons inherited from the parent pane, and leaves the
	 * parameter widgets' own enabled state untouched. That state is what the getters use to tell
	 * disabled from real values.
	 */
	@Override
	public void setComponentEnableBy(boolean enable) {
		jbApply.setEnabled(enable);
		jbRefresh.setEnabled(enable);
	}
	
	@Override
	public void destroy() {
		
	}
	
	/**
	 * Holds -1 until setS2DemodulatorMode or demodulatorModeChange records a mode, and afterwards
	 * holds the last value passed to either.
	 */
	public int getCurS2DemodulatorMode() {
		return curS2DemodulatorMode;
	}

	/**
	 * Holds -1 until setDTMBSignalType receives a non-negative value, and afterwards the last such
	 * value, even if it was outside 0 and 1.
	 */
	public int getCurDTMBSignalType() {
		return curDTMBSignalType;
	}

}
