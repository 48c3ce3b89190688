/*
 * Builds the Swing panels for a modulator output view in four variants (plain RF, COFDM, QAM and
 * ATSC), and converts between widget selections and the integer codes the rest of the program
 * exchanges. buildConentPane wraps buildModulationInfoPane, which returns an empty panel here and
 * is protected so a subclass can supply its own layout from the protected builders. Each builder
 * assigns its widgets to shared protected fields, so fields such as jcbOutputStatus,
 * jtfRFFrequency and jtfRFAttenuation refer to whatever the last builder created. Getters return
 * -1 or null while a widget is disabled, and setters select an item, clamp a number, or disable
 * the widget for a negative code. Status and bit-rate updates arrive through display methods that
 * move onto the Swing event thread first, or through a "status" property change event.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.JFractionField;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTextField;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Three listener interfaces are implemented, but only propertyChange reacts. actionPerformed and
 * itemStateChanged have empty bodies, so registering this pane as an action or item listener
 * changes nothing unless a subclass overrides them.
 */
public class ModulationOutInfoPane extends AbstractContentPane implements
		ActionListener, PropertyChangeListener, ItemListener {

	private static final long serialVersionUID = 1L;
	/**
	 * 调制输出源<BR>
	 * 包括 ASI Input/Tuner等
	 */
	protected NComboBox jcbModulationOutputSource;
	/**
	 * ASI 输出源<BR>
	 * 包括 ASI Input/Tuner等
	 */
	protected NComboBox jcbASIOutputSource;
	/**
	 * DS3协议类型
	 */
	protected NComboBox jcbDS3Protocol;
	/**
	 * 包长的选择
	 */
	protected NComboBox jcbPacketLength;
	/**
	 * 选择音频模式<BR>
	 * 包括 Mono/Stereo/Dual等
	 */
	protected NComboBox jcbRFAudioMode;
	/**
	 * V/A的衰减<BR>
	 * 0代表12,1代表16
	 */
	protected NComboBox jcbRFVAAttenuation;

	/**
	 * QAM Order<BR>
	 * QPSK/16 QAM/64 QAM
	 */
	protected NComboBox jcbCOFDMQamOrder;
	/**
	 * 带宽的选择<BR>
	 * 6M/7M/8M
	 */
	protected NComboBox jcbCOFDMBandwidth;
	/**
	 * FEC的选择 <BR>
	 * 1/2,2/3,3/4,5/6,7/8
	 */
	protected NComboBox jcbCOFDMFec;
	/**
	 * guard Interval<BR>
	 * 1/32 1/16 1/8 1/4
	 */
	protected NComboBox jcbCOFDMGuardInterval;
	/**
	 * COFDM Modulation<br>
	 * 包括 Off和On
	 */
	protected NComboBox jcbCOFDMModulation;
	/**
	 * SPEC<BR>
	 * normal和invert
	 */
	protected NComboBox jcbCOFDMSpec;
	/**
	 * COFDM I/Q逆极性
	 */
	protected NComboBox jcbCOFDMIqInversion;

	/**
	 * 星座的选择<BR>
	 * 包括 16 QAM,32 QAM,64 QAM,128 QAM等
	 */
	protected NComboBox jcbQAMConstellation;
	/**
	 * 得到I/Q逆极性<BR>
	 * Yes和No
	 */
	protected NComboBox jcbQAMIqInversion;

	/**
	 * QAM Modulation属性<BR>
	 * On或Off
	 */
	protected NComboBox jcbQAMModulation;
	/**
	 * 有效码率
	 */
	protected NTextField jtfValidBitRate;
	/**
	 * 最大码率
	 */
	protected NTextField jtfTotalBitRate;
	/**
	 * RF 频率
	 */
	protected NTextField jtfRFFrequency;
	/**
	 * RF 电平
	 */
	protected NTextField jtfRFLevel;
	/**
	 * RF 衰减
	 */
	protected NTextField jtfRFAttenuation;
	/**
	 * QAM符号率
	 */
	protected NTextField jnfQAMSymbolRate;
	/**
	 * 输出状态
	 */
	protected NCheckBox jcbOutputStatus;
	/**
	 * 启动状态
	 */
	protected NCheckBox jcbStartupStatus;
	/**
	 * 故障状态
	 */
	protected NCheckBox jcbTransducerStatus;
	/**
	 * <p> TS同步状态
	 */
	protected NCheckBox jcbTsSyncStatus;
	/**
	 * <p> TS码率状态
	 */
	protected NCheckBox jcbTsBitRateStatus;

	/**
	 * <p>RF频点设置TextFiled
	 */
	protected JFractionField rfFrequencyField = null;

	/*
	 * (non-Javadoc) 实现 AbstractContentPane
	 * 
	 * @see com.cysavo.content.device.ui.AbstractContentPane#buildConentPane()
	 */
	@Override
	protected NScrollPane buildConentPane() {
		// The returned panel becomes the scroll pane's view, so a panel taller than the visible
		// area can be scrolled.
		NPanel modulationInfoPane = buildModulationInfoPane(); // 调制
		return new NScrollPane(modulationInfoPane);
	}

	/**
	 * <p> 产生调制窗格,这里返回空窗格,由子类具体设置
	 */
	protected NPanel buildModulationInfoPane() {
		// 设置调制的信息窗格
		NPanel pane = new NPanel();

		// A subclass that does not override this method gets a blank panel inside the scroll pane.
		return pane;
	}

	/**
	 * <p>
	 * 调用{@link #buildRFOutputStatusPane()}[输出状态窗格]<br>
	 * 调用{@link #buildRFOutputValuePane()}[输出窗格]
	 * @return 增加了输出状态窗格和输出窗格的RF信息显示面板
	 */
	protected NPanel buildRFOutputInfoPane() {
		// Places the status pane above the value pane in a single GridBag column. One constraints
		// object is reused for both adds, so only the fields changed between the adds differ.
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		// BOTH stretches each sub-pane to its cell, so the narrower pane widens to the width of
		// the shared column.
		c.fill = GridBagConstraints.BOTH;

		// 依次加入输出状态窗格
		NPanel rfOutputStatusPane = buildRFOutputStatusPane();
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(rfOutputStatusPane, c);

		// 依次加入输出参数窗格
		NPanel rfOutputValuePane = buildRFOutputValuePane();
		// gridx and gridwidth keep their values from the first add, so the value pane goes to
		// column 0, row 1, directly under the status pane.
		c.gridy = 1;
		pane.add(rfOutputValuePane, c);

		return pane;
	}

	/**
	 * 设置输出窗格,边框为:Status 设置输出状态为Unlock
	 * @return pane
	 */
	protected NPanel buildRFOutputStatusPane() {
		// Creates a new jcbOutputStatus and replaces any checkbox an earlier status builder stored
		// in that field. Later status setters only reach the checkbox built most recently.
		NPanel pane = new NPanel();

		// 设置默认输出状态为Unlock
		jcbOutputStatus = new NCheckBox(LanguageProSet.getInstance()
				.getLanProperty("Unlock"));
		// The 40-pixel height leaves room for the checkbox's own titled border around its icon and
		// text.
		jcbOutputStatus.setPreferredSize(new Dimension(150, 40));
		// Starts with the unlock icon to match the localized "Unlock" text, the same pair
		// setRFOutputStatus shows for code 0.
		jcbOutputStatus.setIcon(ImageTools.UNLOCK_ICON);
		jcbOutputStatus.setBorder(BorderFactory.createTitledBorder("Status"));
		jcbOutputStatus.setFont(new Font(null, Font.PLAIN, 15));
		pane.add(jcbOutputStatus);// OUTPUT STATUS

		// An empty label that serves only as a 100x40 spacer beside the checkbox.
		NLabel temp = new NLabel("");
		temp.setPreferredSize(new Dimension(100, 40));
		pane.add(temp);

		// The panel has its own "Status" title, so the checkbox's titled border is drawn nested
		// inside the panel's.
		pane.setBorder(BorderFactory.createTitledBorder("Status"));

		return pane;
	}

	/**
	 * <p>设置输出参数窗格
	 * <ul>
	 * <li>
	 * <p>RF Frequency
	 * <li>
	 * <p>RF Attenuation
	 * <li>
	 * <p>Audio Mode
	 * <li>
	 * <p>V/A
	 * </ul>
	 * @return pane
	 */
	protected NPanel buildRFOutputValuePane() {
		// One builder is reused for every label that combines a localized name with a unit suffix,
		// and it is cleared after each label is made.
		StringBuilder stringBuilder = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		stringBuilder.append(LanguageProSet.getInstance().getLanProperty(
				"RF Frequency"));
		// The unit is appended after translation, so only the bare name is looked up in the
		// language properties.
		stringBuilder.append("(MHz)");

		// trimToSize only shrinks the buffer's capacity; the text handed to the label is
		// unchanged.
		stringBuilder.trimToSize();
		NLabel jlRFFreq = new NLabel(stringBuilder.toString(),
				NLabel.LEFT);
		jlRFFreq.setPreferredSize(new Dimension(120, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		// This grid uses rows 1 to 4 and leaves row 0 empty.
		c.gridy = 1;
		pane.add(jlRFFreq, c);

		// Clearing is required because the next label is appended to the same builder; without it
		// the attenuation label would begin with the frequency text.
		stringBuilder.delete(0, stringBuilder.length());

		// Stored in rfFrequencyField, which getRFFreqency and setRFFrequency use. This builder
		// leaves jtfRFFrequency alone.
		rfFrequencyField = new JFractionField();
		// The tool tip gives the range in MHz, the same unit as the label.
		rfFrequencyField.setToolTipText("<html>48MHz-860MHz</html>");
		rfFrequencyField.setPreferredSize(new Dimension(110, 20));
		c.gridx = 1;
		pane.add(rfFrequencyField, c);

		stringBuilder.append(LanguageProSet.getInstance().getLanProperty(
				"RF Attenuation"));
		stringBuilder.append("(dB)");
		stringBuilder.trimToSize();
		NLabel jlRFAttenuation = new NLabel(stringBuilder.toString(),
				NLabel.LEFT);
		jlRFAttenuation.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlRFAttenuation, c);

		stringBuilder.delete(0, stringBuilder.length());

		// A plain NTextField. The COFDM and QAM builders put an NNumberField into this same field
		// instead. Here the 0-18dB range appears only in the tool tip.
		jtfRFAttenuation = new NTextField();
		jtfRFAttenuation.setToolTipText("<html>0-18dB</html>");
		jtfRFAttenuation.setPreferredSize(new Dimension(110, 20));
		c.gridx = 1;
		pane.add(jtfRFAttenuation, c);

		NLabel jlRFAudioMode = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Audio Mode"), NLabel.LEFT);
		jlRFAudioMode.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlRFAudioMode, c);
		// Item order sets the codes: Mono is 0, Stereo 1 and Dual 2, as read by getRFAudioMode and
		// written by setRFAudioMode.
		jcbRFAudioMode = new NComboBox();
		jcbRFAudioMode.setPreferredSize(new Dimension(110, 20));
		jcbRFAudioMode.addItem("Mono");
		jcbRFAudioMode.addItem("Stereo");
		jcbRFAudioMode.addItem("Dual");
		c.gridx = 1;
		pane.add(jcbRFAudioMode, c);

		NLabel jlRFVAAttenuation = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("V/A"), NLabel.LEFT);
		jlRFVAAttenuation.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 4;
		pane.add(jlRFVAAttenuation, c);

		// Index 0 ("12") and index 1 ("16") are codes 0 and 1 for getRFVAAttenuation and
		// setRFVAAttenuation.
		jcbRFVAAttenuation = new NComboBox();
		jcbRFVAAttenuation.setPreferredSize(new Dimension(110, 20));
		jcbRFVAAttenuation.addItem("12");
		jcbRFVAAttenuation.addItem("16");
		c.gridx = 1;
		pane.add(jcbRFVAAttenuation, c);

		// An empty title draws the titled border's frame with no caption.
		pane.setBorder(BorderFactory.createTitledBorder(""));
		return pane;
	}

	// COfdm 部分
	protected NPanel buildCOFDMOutputInfoPane() {
		// Stacks the COFDM status pane above the COFDM settings pane. jcbOutputStatus and the two
		// bit-rate fields come from the first builder, and the setting widgets come from the
		// second.
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		// HORIZONTAL fill, where the RF and QAM wrappers use BOTH. Each sub-pane stretches in
		// width but keeps its preferred height.
		c.fill = GridBagConstraints.HORIZONTAL;

		NPanel cofdmOutputStatusPane = buildCOFDMOutputStatusPane();
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(cofdmOutputStatusPane, c);

		NPanel cofdmOutputValuePane = buildCOFDMOutputValuePane();
		c.gridy = 1;
		pane.add(cofdmOutputValuePane, c);

		return pane;
	}

	/**
	 * <p>
	 * 功能设备面板产生
	 * <ul>
	 * <li>
	 * <ol>
	 * <li>
	 * <p>Output Status</li>
	 * <li>
	 * <p>Valid Bit Rate</li>
	 * <li>
	 * <p>Max Bit Rate</li>
	 * </ol>
	 * <li>
	 * <p>边框：COFDM Status
	 * @return 返回设置好的窗格
	 */
	protected NPanel buildCOFDMOutputStatusPane() {
		// Builds a label-value grid. Row 0 holds only the status checkbox, and rows 1 and 2 pair a
		// label in column 0 with a read-only value field in column 1.
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		// Created with no text or icon; setTOutputStatus or setCOutputStatus fill them in later.
		// This replaces any earlier jcbOutputStatus.
		jcbOutputStatus = new NCheckBox();
		jcbOutputStatus.setPreferredSize(new Dimension(150, 20));
		// With border and focus painting turned off, the checkbox appears as an icon and text,
		// with no focus outline.
		jcbOutputStatus.setBorderPainted(false);
		jcbOutputStatus.setFocusPainted(false);
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jcbOutputStatus, c); // 输出状态

		sb.append(LanguageProSet.getInstance()
				.getLanProperty("Valid Bit Rate"));
		sb.append("(Mbps)");
		sb.trimToSize();
		NLabel jlValidBitRate = new NLabel(sb.toString(), NLabel.LEFT);
		jlValidBitRate.setPreferredSize(new Dimension(150, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlValidBitRate, c);// 有效码率

		sb.delete(0, sb.length());

		jtfValidBitRate = new NTextField();
		jtfValidBitRate.setPreferredSize(new Dimension(100, 20));
		// Both value fields show strings with exactly six decimals, so right alignment lines up
		// their decimal points.
		jtfValidBitRate.setHorizontalAlignment(NTextField.RIGHT);
		// Read-only because it is a display filled by the valid-bit-rate setters through
		// getBitRateString.
		jtfValidBitRate.setEditable(false);
		c.gridx = 1;
		pane.add(jtfValidBitRate, c);// 有效码率值

		sb.append(LanguageProSet.getInstance().getLanProperty("Max Bit Rate"));
		sb.append("(Mbps)");
		sb.trimToSize();
		NLabel jlTotalBitRate = new NLabel(sb.toString(), NLabel.LEFT);
		jlTotalBitRate.setPreferredSize(new Dimension(150, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlTotalBitRate, c);// 最大码率

		sb.delete(0, sb.length());

		jtfTotalBitRate = new NTextField();
		jtfTotalBitRate.setPreferredSize(new Dimension(100, 20));
		jtfTotalBitRate.setHorizontalAlignment(NTextField.RIGHT);
		jtfTotalBitRate.setEditable(false);
		c.gridx = 1;
		c.gridy = 2;
		pane.add(jtfTotalBitRate, c);// 最大码率值

		// The compound border adds a 2-pixel empty margin inside the titled border, which keeps
		// the grid off the title line.
		Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
		Border titleBorder = BorderFactory
				.createTitledBorder(LanguageProSet.getInstance()
						.getLanProperty("COFDM Status"));
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBorder);
		pane.setBorder(compoundBorder);
		return pane;
	}

	/**
	 * <p>
	 * 参数设置窗格
	 * <ul>
	 * <li>
	 * <p>功能设备面板产生：
	 * <ol>
	 * <li>
	 * <p>Modulation Output Source</li>
	 * <li>
	 * <p>QAM Order</li>
	 * <li>
	 * <p>Bandwidth</li>
	 * <li>
	 * <p>FEC</li>
	 * <li>
	 * <p>Guard Interval</li>
	 * <li>
	 * <p>Modulation</li>
	 * <li>
	 * <p>RF Frequency</li>
	 * <li>
	 * <p>SPEC</li>
	 * <li>
	 * <p>RF Attenuation</li>
	 * </ol>
	 * <li>
	 * <p>边框：COFDM Setting
	 */
	protected NPanel buildCOFDMOutputValuePane() {
		// No fill is set on this grid, so each widget stays at its preferred size within its cell.
		StringBuilder stringBuilder = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		NLabel jlSource = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Modulation Output Source"), NLabel.LEFT);
		jlSource.setPreferredSize(new Dimension(170, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlSource, c);// Modulation Output Source

		// The item text matters. getTModulationOutputSource maps the selected text, not its index:
		// "ASI Input" gives 0, "Tuner" gives 1, and "CI Descramble" falls through to 3.
		jcbModulationOutputSource = new NComboBox();
		jcbModulationOutputSource.setPreferredSize(new Dimension(120, 20));
		jcbModulationOutputSource.addItem("ASI Input");
		jcbModulationOutputSource.addItem("Tuner");
		jcbModulationOutputSource.addItem("CI Descramble");
		c.gridx = 1;
		c.gridy = 0;
		pane.add(jcbModulationOutputSource, c);

		NLabel jlQamOrder = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("QAM Order"), NLabel.LEFT);
		jlQamOrder.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlQamOrder, c);// QAM Order

		// The index order QPSK, 16 QAM, 64 QAM gives codes 0, 1 and 2 in getTQAMOrder and
		// setTQAMOrder.
		jcbCOFDMQamOrder = new NComboBox();
		jcbCOFDMQamOrder.setPreferredSize(new Dimension(120, 20));
		jcbCOFDMQamOrder.addItem("QPSK");
		jcbCOFDMQamOrder.addItem("16 QAM");
		jcbCOFDMQamOrder.addItem("64 QAM");
		c.gridx = 1;
		c.gridy = 1;
		pane.add(jcbCOFDMQamOrder, c);

		NLabel jlBandWidths = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Bandwidth"), NLabel.LEFT);
		jlBandWidths.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlBandWidths, c);// 带宽

		/* 设置带宽下拉条 */
		jcbCOFDMBandwidth = new NComboBox();
		jcbCOFDMBandwidth.setPreferredSize(new Dimension(120, 20));
		// Index order does not match the codes. getTBandwidth returns 2 for 6M, 0 for 7M and 1 for
		// 8M, and setTBandwidth applies the reverse mapping.
		jcbCOFDMBandwidth.addItem("6M");
		jcbCOFDMBandwidth.addItem("7M");
		jcbCOFDMBandwidth.addItem("8M");
		c.gridx = 1;
		c.gridy = 2;
		pane.add(jcbCOFDMBandwidth, c);

		NLabel jlFec = new NLabel(LanguageProSet.getInstance().getLanProperty(
				"FEC"), NLabel.LEFT);
		jlFec.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlFec, c);// FEC

		// The index equals the code, 0 to 4 for 1/2 through 7/8, in getTFec and setTFec.
		jcbCOFDMFec = new NComboBox();
		jcbCOFDMFec.setPreferredSize(new Dimension(120, 20));
		jcbCOFDMFec.addItem("1/2");
		jcbCOFDMFec.addItem("2/3");
		jcbCOFDMFec.addItem("3/4");
		jcbCOFDMFec.addItem("5/6");
		jcbCOFDMFec.addItem("7/8");
		c.gridx = 1;
		c.gridy = 3;
		pane.add(jcbCOFDMFec, c);

		NLabel jlGuardInterval = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Guard Interval"), NLabel.LEFT);
		jlGuardInterval.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 4;
		pane.add(jlGuardInterval, c);// 间隔

		// The index equals the code, 0 to 3 for 1/32 through 1/4, in getTGuardInterval and
		// setTGuardInterval.
		jcbCOFDMGuardInterval = new NComboBox();
		jcbCOFDMGuardInterval.setPreferredSize(new Dimension(120, 20));
		jcbCOFDMGuardInterval.addItem("1/32");
		jcbCOFDMGuardInterval.addItem("1/16");
		jcbCOFDMGuardInterval.addItem("1/8");
		jcbCOFDMGuardInterval.addItem("1/4");
		c.gridx = 1;
		c.gridy = 4;
		pane.add(jcbCOFDMGuardInterval, c);

		NLabel jlModulation = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Modulation"), NLabel.LEFT);
		jlModulation.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 5;
		pane.add(jlModulation, c);// Modulation

		// Off is at index 0 and On at index 1, which gives codes 0 and 1 in getTModulation. The
		// QAM modulation combo lists the same two items in the opposite order.
		jcbCOFDMModulation = new NComboBox();
		jcbCOFDMModulation.setPreferredSize(new Dimension(120, 20));
		jcbCOFDMModulation.addItem("Off");
		jcbCOFDMModulation.addItem("On");
		c.gridx = 1;
		c.gridy = 5;
		pane.add(jcbCOFDMModulation, c);// Modulation

		stringBuilder.append(LanguageProSet.getInstance().getLanProperty(
				"RF Frequency"));
		// The COFDM frequency label uses KHz; the RF builder's label uses MHz.
		stringBuilder.append("(KHz)");
		stringBuilder.trimToSize();
		NLabel jlRfFrequency = new NLabel(stringBuilder.toString(),
				NLabel.LEFT);
		jlRfFrequency.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 6;
		pane.add(jlRfFrequency, c);// RF Frequency

		stringBuilder.delete(0, stringBuilder.length());

		// jtfRFFrequency now holds this numeric field. Its last two arguments are the same 48000
		// and 860000 that the tool tip shows.
		jtfRFFrequency = new NNumberField(6, 48000, 860000);
		jtfRFFrequency.setToolTipText("48000KHz ~ 860000KHz");
		jtfRFFrequency.setPreferredSize(new Dimension(120, 20));
		jtfRFFrequency.setHorizontalAlignment(NTextField.LEFT);
		c.gridx = 1;
		c.gridy = 6;
		pane.add(jtfRFFrequency, c);

		NLabel jlSpec = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("SPEC"), NLabel.LEFT);
		jlSpec.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 7;
		pane.add(jlSpec, c);// SPEC

		// Normal is code 0 and Invert is code 1 in getTSpec and setTSpec.
		jcbCOFDMSpec = new NComboBox();
		jcbCOFDMSpec.setPreferredSize(new Dimension(120, 20));
		jcbCOFDMSpec.addItem("Normal");
		jcbCOFDMSpec.addItem("Invert");
		c.gridx = 1;
		c.gridy = 7;
		pane.add(jcbCOFDMSpec, c);// SPEC

		stringBuilder.append(LanguageProSet.getInstance().getLanProperty(
				"RF Attenuation"));
		stringBuilder.append("(dB)");
		stringBuilder.trimToSize();
		NLabel jlRfAttenuation = new NLabel(stringBuilder.toString(),
				NLabel.LEFT);
		jlRfAttenuation.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 8;
		pane.add(jlRfAttenuation, c);// RF Attenuation

		stringBuilder.delete(0, stringBuilder.length());

		// jtfRFAttenuation now holds this numeric field. Its last two arguments match the 0-18 dB
		// tool tip.
		jtfRFAttenuation = new NNumberField(2, 0, 18);
		jtfRFAttenuation.setToolTipText("0dB ~ 18dB");
		jtfRFAttenuation.setPreferredSize(new Dimension(120, 20));
		jtfRFAttenuation.setHorizontalAlignment(NTextField.LEFT);
		c.gridx = 1;
		c.gridy = 8;
		pane.add(jtfRFAttenuation, c);

		Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
		Border titleBorder = BorderFactory
				.createTitledBorder(LanguageProSet.getInstance()
						.getLanProperty("COFDM Setting"));
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBorder);
		pane.setBorder(compoundBorder);

		return pane;
	}

	// Qam 部分

	protected NPanel buildQAMOutputInfoPane() {
		// Same stacking as the COFDM wrapper, but with BOTH fill, so the sub-panes also stretch
		// vertically.
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		NPanel qamOutputStatusPane = buildQAMOutputStatusPane();
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(qamOutputStatusPane, c);

		NPanel qamOutputValuePane = buildQAMOutputValuePane();
		c.gridy = 1;
		pane.add(qamOutputValuePane, c);

		return pane;
	}

	/**
	 * 展现设备状态显示面板
	 * 
	 * <ul>
	 * <li>包含功能：
	 * <ol>
	 * <li>
	 * <p> 输出状态显示</li>
	 * <li>
	 * <p> 有效码率显示</li>
	 * <li>
	 * <p> 最大码率显示</li>
	 * </ol>
	 * <li>
	 * <p> 边框：QAM Status
	 * </ul>
	 */
	protected NPanel buildQAMOutputStatusPane() {
		// Same layout as the COFDM status pane, titled "QAM Status". It also replaces
		// jcbOutputStatus, jtfValidBitRate and jtfTotalBitRate.
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		// 展示设备运行的状态
		jcbOutputStatus = new NCheckBox();
		jcbOutputStatus.setPreferredSize(new Dimension(150, 20));
		jcbOutputStatus.setBorderPainted(false);
		jcbOutputStatus.setFocusPainted(false);
		// gridwidth stays at its default of 1; the COFDM version sets this explicitly.
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jcbOutputStatus, c);

		sb.append(LanguageProSet.getInstance()
				.getLanProperty("Valid Bit Rate"));
		sb.append("(Mbps)");
		sb.trimToSize();
		NLabel jlValidBitRate = new NLabel(sb.toString(), NLabel.LEFT);
		jlValidBitRate.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlValidBitRate, c);

		// 初始化有效的码率
		sb.delete(0, sb.length());

		jtfValidBitRate = new NTextField();
		jtfValidBitRate.setPreferredSize(new Dimension(100, 20));
		jtfValidBitRate.setHorizontalAlignment(NTextField.RIGHT);
		jtfValidBitRate.setEditable(false);
		c.gridx = 1;
		pane.add(jtfValidBitRate, c);

		sb.append(LanguageProSet.getInstance().getLanProperty("Max Bit Rate"));
		sb.append("(Mbps)");
		sb.trimToSize();
		NLabel jlTotalBitRate = new NLabel(sb.toString(), NLabel.LEFT);
		jlTotalBitRate.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlTotalBitRate, c);

		sb.delete(0, sb.length());

		// 初始化最大码率
		jtfTotalBitRate = new NTextField();
		jtfTotalBitRate.setPreferredSize(new Dimension(100, 20));
		jtfTotalBitRate.setHorizontalAlignment(NTextField.RIGHT);
		jtfTotalBitRate.setEditable(false);
		c.gridx = 1;
		c.gridy = 2;
		pane.add(jtfTotalBitRate, c);

		// 标题边框加空白边框
		Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
		Border titleBorder = BorderFactory
				.createTitledBorder(LanguageProSet.getInstance()
						.getLanProperty("QAM Status"));
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBorder);
		pane.setBorder(compoundBorder);

		return pane;
	}

	/**
	 * 展现设备输出设置面板
	 * 
	 * <ul>
	 * <li>包含功能列表
	 * <ol>
	 * <li>
	 * <p> 显示Modulation Output Source</li>
	 * <li>
	 * <p> RF Frequency</li>
	 * <li>
	 * <p> Symbol Rate</li>
	 * <li>
	 * <p> QAM Constellation</li>
	 * <li>
	 * <p> RF Attenuation</li>
	 * <li>
	 * <p> I/Q Inversion</li>
	 * <li>
	 * <p> Modulation</li>
	 * </ol>
	 * <li>
	 * <p> 边框：QAM Setting
	 * 
	 * @return pane
	 */
	protected NPanel buildQAMOutputValuePane() {
		// Seven rows, each with a label in column 0 and its widget in column 1. The constraints
		// keep gridy between adds, so each row sets gridy only when adding its label.
		StringBuilder stringBuilder = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		// 调制信号的来源
		NLabel jlSource = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Modulation Output Source"), NLabel.LEFT);
		jlSource.setPreferredSize(new Dimension(170, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlSource, c);

		// Same three source names as the COFDM builder. getCModulationOutputSource maps them by
		// text.
		jcbModulationOutputSource = new NComboBox();
		jcbModulationOutputSource.setPreferredSize(new Dimension(120, 20));
		jcbModulationOutputSource.addItem("ASI Input");
		jcbModulationOutputSource.addItem("Tuner");
		jcbModulationOutputSource.addItem("CI Descramble");
		c.gridx = 1;
		pane.add(jcbModulationOutputSource, c);

		// 射频率
		stringBuilder.append(LanguageProSet.getInstance().getLanProperty(
				"RF Frequency"));
		stringBuilder.append("(KHz)");
		stringBuilder.trimToSize();
		NLabel jlRfFrequency = new NLabel(stringBuilder.toString(),
				NLabel.LEFT);
		jlRfFrequency.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlRfFrequency, c);

		stringBuilder.delete(0, stringBuilder.length());

		// 输入范围48000KHz-860900KHz
		jtfRFFrequency = new NNumberField(6, 48000, 860900);
		jtfRFFrequency.setPreferredSize(new Dimension(120, 20));
		jtfRFFrequency.setToolTipText("48000KHz ~ 860900KHz");
		jtfRFFrequency.setHorizontalAlignment(NTextField.LEFT);
		c.gridx = 1;
		pane.add(jtfRFFrequency, c);

		// 射频符号率
		stringBuilder.append(LanguageProSet.getInstance().getLanProperty(
				"Symbol Rate"));
		stringBuilder.append("(KBaud)");
		stringBuilder.trimToSize();
		NLabel jlSymbolRate = new NLabel(stringBuilder.toString(), NLabel.LEFT);
		jlSymbolRate.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlSymbolRate, c);

		stringBuilder.delete(0, stringBuilder.length());

		// 输入范围2000-7200KBaud
		jnfQAMSymbolRate = new NNumberField(4, 2000, 7200);
		jnfQAMSymbolRate.setPreferredSize(new Dimension(120, 20));
		jnfQAMSymbolRate.setToolTipText("2000KBaud ~ 7200KBaud");
		jnfQAMSymbolRate.setHorizontalAlignment(NTextField.LEFT);
		c.gridx = 1;
		pane.add(jnfQAMSymbolRate, c);

		// QAM星座结构
		NLabel jlConstellation = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("QAM Constellation"), NLabel.LEFT);
		jlConstellation.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlConstellation, c);

		// Seven entries. getCConstellation and setCConstellation use the index 0-6 as the code, so
		// 16 QAM is 0, 128 QAM is 3 and 256B QAM is 6.
		jcbQAMConstellation = new NComboBox();
		jcbQAMConstellation.setPreferredSize(new Dimension(120, 20));
		jcbQAMConstellation.addItem("16 QAM");
		jcbQAMConstellation.addItem("32 QAM");
		jcbQAMConstellation.addItem("64 QAM");
		jcbQAMConstellation.addItem("128 QAM");
		jcbQAMConstellation.addItem("256 QAM");
		jcbQAMConstellation.addItem("64B QAM");
		jcbQAMConstellation.addItem("256B QAM");
		c.gridx = 1;
		pane.add(jcbQAMConstellation, c);

		// 射频衰减
		stringBuilder.append(LanguageProSet.getInstance().getLanProperty(
				"RF Attenuation"));
		stringBuilder.append("(dB)");
		stringBuilder.trimToSize();
		NLabel jlRfAttenuation = new NLabel(stringBuilder.toString(),
				NLabel.LEFT);
		jlRfAttenuation.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 4;
		pane.add(jlRfAttenuation, c);

		stringBuilder.delete(0, stringBuilder.length());

		// 功率的调整
		jtfRFAttenuation = new NNumberField(2, 0, 18);
		jtfRFAttenuation.setPreferredSize(new Dimension(120, 20));
		jtfRFAttenuation.setToolTipText("0dB ~ 18dB");
		jtfRFAttenuation.setHorizontalAlignment(NTextField.LEFT);
		c.gridx = 1;
		pane.add(jtfRFAttenuation, c);

		// 得到I/Q
		NLabel jlIqInversion = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("I/Q Inversion"), NLabel.LEFT);
		jlIqInversion.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 5;
		pane.add(jlIqInversion, c);

		// Yes is listed first. In getCIqInversion and setCIqInversion, index 0 means code 1 and
		// index 1 ("No") means code 0.
		jcbQAMIqInversion = new NComboBox();
		jcbQAMIqInversion.setPreferredSize(new Dimension(120, 20));
		jcbQAMIqInversion.addItem("Yes");
		jcbQAMIqInversion.addItem("No");
		c.gridx = 1;
		pane.add(jcbQAMIqInversion, c);

		// 调制信息
		NLabel jlModulation = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Modulation"), NLabel.LEFT);
		jlModulation.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 6;
		pane.add(jlModulation, c);

		// On is listed before Off, the reverse of the COFDM modulation combo. getCModulation maps
		// index 1 to code 0 and index 0 to code 1.
		jcbQAMModulation = new NComboBox();
		jcbQAMModulation.setPreferredSize(new Dimension(120, 20));
		jcbQAMModulation.addItem("On");
		jcbQAMModulation.addItem("Off");
		c.gridx = 1;
		pane.add(jcbQAMModulation, c);

		Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
		Border titleBorder = BorderFactory
				.createTitledBorder(LanguageProSet.getInstance()
						.getLanProperty("QAM Setting"));
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBorder);
		pane.setBorder(compoundBorder);

		return pane;
	}

	// ATSC 部分
	protected NPanel buildATSCOutputInfoPane() {
		// Two columns: the value pane spans both rows on the left, the status pane sits top right
		// and the ASI output pane sits bottom right.
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		NPanel atscOutputValuePane = buildATSCOutputValuePane();
		// gridheight 2 makes the value pane cover both rows; the next add sets it back to 1.
		c.gridheight = 2;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(atscOutputValuePane, c);

		NPanel atscOutputStatusPane = buildATSCOutputStatusPane();
		c.gridheight = 1;
		// gridy is still 0 from the first add, so the status pane goes to column 1, row 0.
		c.gridx = 1;
		pane.add(atscOutputStatusPane, c);

		NPanel atscOutputASIOutputPane = buildATSCOutputASIOutputPane();
		c.gridheight = 1;
		// gridx is still 1, so this pane goes directly under the status pane.
		c.gridy = 1;
		pane.add(atscOutputASIOutputPane, c);

		return pane;
	}

	/**
	 * Same rows as buildRFOutputValuePane plus a Modulation Output Source row on top. The
	 * frequency is stored in jtfRFFrequency rather than rfFrequencyField, so setATSCRFFrequency,
	 * getTRFFrequency and getCRFFrequency act on it.
	 */
	protected NPanel buildATSCOutputValuePane() {
		StringBuilder stringBuilder = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		// Modulation Output Source
		NLabel jlModulationOutSource = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Modulation Output Source"), NLabel.LEFT);
		jlModulationOutSource.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlModulationOutSource, c);

		// 输出源下拉条,不添加条目
		jcbModulationOutputSource = new NComboBox();
		jcbModulationOutputSource.setPreferredSize(new Dimension(120, 20));
		// No items are added. setATSCModulation later selects index 0 or 1 in this combo.
		c.gridx = 1;
		pane.add(jcbModulationOutputSource, c);

		// 得到RF广播的频率
		stringBuilder.append(LanguageProSet.getInstance().getLanProperty(
				"RF Frequency"));
		stringBuilder.append("(MHz)");

		stringBuilder.trimToSize();
		NLabel jlRFFreq = new NLabel(stringBuilder.toString(),
				NLabel.LEFT);
		jlRFFreq.setPreferredSize(new Dimension(120, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlRFFreq, c);

		// 射频的范围0和860000
		stringBuilder.delete(0, stringBuilder.length());
		// jtfRFFrequency now holds this field. setATSCRFFrequency writes it without clamping and
		// without disabling it.
		jtfRFFrequency = new NNumberField(6, 0, 860000);
		jtfRFFrequency.setPreferredSize(new Dimension(110, 20));
		jtfRFFrequency.setToolTipText("<html>48MHz-860MHz</html>");
		c.gridx = 1;
		pane.add(jtfRFFrequency, c);

		// RF衰减值
		stringBuilder.append(LanguageProSet.getInstance().getLanProperty(
				"RF Attenuation"));
		stringBuilder.append("(dB)");
		stringBuilder.trimToSize();
		NLabel jlRFAttenuation = new NLabel(stringBuilder.toString(),
				NLabel.LEFT);
		jlRFAttenuation.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlRFAttenuation, c);

		stringBuilder.delete(0, stringBuilder.length());

		// A plain NTextField, so any text can be typed. setATSCRFAttenuation clamps only the
		// values it writes itself.
		jtfRFAttenuation = new NTextField();
		jtfRFAttenuation.setPreferredSize(new Dimension(110, 20));
		jtfRFAttenuation.setToolTipText("<html>0-18dB</html>");
		c.gridx = 1;
		pane.add(jtfRFAttenuation, c);

		// 音频模式:Mode条
		NLabel jlRFAudioMode = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Audio Mode"), NLabel.LEFT);
		jlRFAudioMode.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlRFAudioMode, c);

		jcbRFAudioMode = new NComboBox();
		jcbRFAudioMode.setPreferredSize(new Dimension(110, 20));
		jcbRFAudioMode.addItem("Mono");
		jcbRFAudioMode.addItem("Stereo");
		jcbRFAudioMode.addItem("Dual");
		c.gridx = 1;
		pane.add(jcbRFAudioMode, c);

		// V/A Attenuation调整：12和16
		NLabel jlRFVAAttenuation = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("V/A"), NLabel.LEFT);
		jlRFVAAttenuation.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 4;
		pane.add(jlRFVAAttenuation, c);

		jcbRFVAAttenuation = new NComboBox();
		jcbRFVAAttenuation.setPreferredSize(new Dimension(110, 20));
		jcbRFVAAttenuation.addItem("12");
		jcbRFVAAttenuation.addItem("16");
		c.gridx = 1;
		pane.add(jcbRFVAAttenuation, c);

		pane.setBorder(BorderFactory.createTitledBorder(""));
		return pane;
	}

	// ATSC输出状态版
	protected NPanel buildATSCOutputStatusPane() {
		// Like buildRFOutputStatusPane, but the checkbox has no icon and no inner titled border.
		// It shows the localized "Unlock" text until setATSCOutputStatus sets an icon and new
		// text.
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		// 设置输出状态
		jcbOutputStatus = new NCheckBox(LanguageProSet.getInstance()
				.getLanProperty("Unlock"));
		jcbOutputStatus.setPreferredSize(new Dimension(150, 40));
		jcbOutputStatus.setBorderPainted(false);
		jcbOutputStatus.setFocusPainted(false);
		jcbOutputStatus.setFont(new Font(null, Font.PLAIN, 15));
		pane.add(jcbOutputStatus);

		// An empty 100x40 label that keeps the status panel wide enough to match the ASI pane
		// below it.
		NLabel temp = new NLabel("");
		temp.setPreferredSize(new Dimension(100, 40));
		pane.add(temp);

		pane.setBorder(BorderFactory.createTitledBorder("Status"));
		return pane;
	}

	// ATSC ASI输出
	protected NPanel buildATSCOutputASIOutputPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		NLabel jlSource = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Source"), NLabel.LEFT);
		jlSource.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlSource, c); // Source

		// Uses the same three source names as the modulation combos. getASIOutputSource returns 0
		// without reading this combo, and setASIOutputSource does nothing.
		jcbASIOutputSource = new NComboBox();
		jcbASIOutputSource.setPreferredSize(new Dimension(120, 20));
		jcbASIOutputSource.addItem("ASI Input");
		jcbASIOutputSource.addItem("Tuner");
		jcbASIOutputSource.addItem("CI Descramble");
		c.gridx = 1;
		pane.add(jcbASIOutputSource, c);

		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("ASI Output")));
		return pane;
	}

	/*
	 * (non-Javadoc) ActionListener
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
	}

	/*
	 * (non-Javadoc) PropertyChangeListener
	 * 
	 * @see
	 * java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent
	 * )
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Only events named "status" are handled. The new value must be an Integer; it is unboxed
		// and applied straight away, without the event-thread hand-off the display methods
		// perform, so this relies on the event arriving on the Swing thread.
		if ("status".equals(evt.getPropertyName())) {
			// Values 0, 1 and 2 change the checkbox; setTOutputStatus ignores any other value.
			setTOutputStatus((Integer) evt.getNewValue());
		}
	}

	/*
	 * (non-Javadoc) ItemListener
	 * 
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	@Override
	public void itemStateChanged(ItemEvent evt) {

	}

	/**
	 * <p>设置输出状态<br>
	 * <p>通过int数据改变面板状态
	 * @param outputStatus 设置的状态
	 */
	protected void setRFOutputStatus(int outputStatus) {
		// 根据不同的输出状态，选择不同的显示文字
		switch (outputStatus) {
		// Code 0 shows the localized "Unlock" with the unlock icon, and 1 shows the localized
		// "Lock" with the lock icon. Any other code shows the untranslated "No Support" with the
		// yellow icon.
		case 0:
			jcbOutputStatus.setText(LanguageProSet.getInstance()
					.getLanProperty("Unlock"));
			jcbOutputStatus.setIcon(ImageTools.UNLOCK_ICON);
			break;
		case 1:
			jcbOutputStatus.setText(LanguageProSet.getInstance()
					.getLanProperty("Lock"));
			jcbOutputStatus.setIcon(ImageTools.LOCK_ICON);
			break;
		default:
			jcbOutputStatus.setText("No Support");
			jcbOutputStatus.setIcon(ImageTools.YELLOW_ICON);
			break;
		}
	}

	/**
	 * 返回RF广播频率的 文本显示值,输入框不可用时返回null
	 */
	public String getRFFreqency() {
		// setRFFrequency disables the field for a negative value. In that case this returns null
		// instead of the text left in the field; otherwise the value from getFirst is returned as
		// a string.
		if (rfFrequencyField.isEnabled()) {
			return String.valueOf(rfFrequencyField.getFirst());
		}
		return null;
	}

	/**
	 * 设置RF广播频率的值,负值时输入框不可用
	 * 
	 * @param frequency
	 */
	protected void setRFFrequency(int frequency) {
		// A negative value marks the setting as unavailable: the field is disabled and keeps its
		// previous text. For example, -1 disables it, and 474 enables it and shows 474.
		if (frequency < 0) {
			rfFrequencyField.setEnabled(false);
		} else {
			// 将获取到的频点数值设为输入框的值
			rfFrequencyField.setFirst(String.valueOf(frequency));
			rfFrequencyField.setEnabled(true);
		}
	}

	/**
	 * 得到RF广播衰减的 文本值,输入框不可用时返回null
	 */
	public String getRFAttenuation() {
		// Same null-while-disabled rule as getRFFreqency, applied to whichever field
		// jtfRFAttenuation currently holds.
		if (jtfRFAttenuation.isEnabled()) {
			return jtfRFAttenuation.getText().trim();
		}
		return null;
	}

	/**
	 * RF广播衰减的 设置值
	 * 
	 * @param attenuation
	 *            衰减值
	 */
	protected void setRFAttenuation(int attenuation) {
		// There is no upper clamp, unlike the two-argument attenuation setters: 25 is shown as 25,
		// and a negative value only disables the field.
		if (attenuation < 0) {
			jtfRFAttenuation.setEnabled(false);
		} else {
			jtfRFAttenuation.setText(String.valueOf(attenuation));
			jtfRFAttenuation.setEnabled(true);
		}
	}

	/**
	 * 返回当前RF广播的音频模式
	 * 
	 * @return 返回音频模式,下拉条不可用时返回-1
	 */
	public int getRFAudioMode() {
		// -1 marks the disabled state. Index 2 and any other index, including -1 when nothing is
		// selected, return 2.
		int selAudioMode = -1;
		if (jcbRFAudioMode.isEnabled()) {
			int selIndex = jcbRFAudioMode.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selAudioMode = 0;
				break;
			case 1:
				selAudioMode = 1;
				break;
			default:
				selAudioMode = 2;
				break;
			}
		}
		return selAudioMode;
	}

	/**
	 * <p>设置RF广播的音频模式
	 * 
	 * @param audioMode
	 *            RF广播的音频模式数值
	 */
	protected void setRFAudioMode(int audioMode) {
		// A negative value disables the combo, and 0 to 2 select the matching item. A value of 3
		// or more keeps the current selection but still enables the combo.
		if (audioMode < 0) {
			jcbRFAudioMode.setEnabled(false);
		} else {
			switch (audioMode) {
			case 0:
				jcbRFAudioMode.setSelectedIndex(0);
				break;
			case 1:
				jcbRFAudioMode.setSelectedIndex(1);
				break;
			case 2:
				jcbRFAudioMode.setSelectedIndex(2);
				break;
			default:
				break;
			}
			jcbRFAudioMode.setEnabled(true);
		}
	}

	/**
	 * 得到当前的V/A衰减
	 * 
	 * @return 0代表12,1代表16,下拉条不可用时返回-1
	 */
	public int getRFVAAttenuation() {
		// Index 0 ("12") gives 0. Every other index gives 1, including -1 when nothing is
		// selected.
		int selRFVAAttenuation = -1;
		if (jcbRFVAAttenuation.isEnabled()) {
			int selIndex = jcbRFVAAttenuation.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selRFVAAttenuation = 0;
				break;
			default:
				selRFVAAttenuation = 1;
				break;
			}
		}
		return selRFVAAttenuation;
	}

	/**
	 * 设置当前的V/A衰减
	 * 
	 * @param vAAttenuation
	 *            0代表12,1代表16
	 */
	protected void setRFVAAttenuation(int vAAttenuation) {
		// Same pattern as setRFAudioMode: negative disables, 0 and 1 select an item, and larger
		// values keep the selection but re-enable the combo.
		if (vAAttenuation < 0) {
			jcbRFVAAttenuation.setEnabled(false);
		} else {
			switch (vAAttenuation) {
			case 0:
				jcbRFVAAttenuation.setSelectedIndex(0);
				break;
			case 1:
				jcbRFVAAttenuation.setSelectedIndex(1);
				break;
			default:
				break;
			}
			jcbRFVAAttenuation.setEnabled(true);
		}
	}

	/**
	 * <p>显示COFDM输出状态<br>
	 * 
	 * @param outputStatus
	 */
	protected void displayCOFDMOutputStatus(final int outputStatus) {
		// 不在事件分发线程时,转到事件分发线程中执行
		try {
			// On the event thread the status is applied immediately. From any other thread,
			// invokeLater queues a Runnable that calls this method again; on that second call the
			// thread check succeeds, so setTOutputStatus runs only on the event thread.
			if (SwingUtilities.isEventDispatchThread()) {
				setTOutputStatus(outputStatus);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayCOFDMOutputStatus(outputStatus);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			// 打印并记录异常
			e.printStackTrace();
			// Setter exceptions are caught on both paths, because the queued Runnable re-enters
			// this same try block. Each exception is printed and also logged under this class.
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	/**
	 * 根据不同的状态,在显示面板上展示不同的图标和文字
	 */
	protected void setTOutputStatus(int outputStatus) { // 改变显示框内容
		// Code 0 shows the lock icon with "Normal", 1 the unlock icon with "Overflow", and 2 the
		// lock icon with "No Sync". Any other code leaves the checkbox unchanged, and the texts
		// are not translated.
		switch (outputStatus) {
		case 0: // Normal
			fireTStatusNormal();
			showTStatus("Normal");
			break;
		case 1: // 溢出
			fireTStatusAlarm();
			showTStatus("Overflow");
			break;
		case 2: //无同步
			fireTStatusNoSync();
			showTStatus("No Sync");
			break;
		default:
			break;
		}
	}

	/**
	 * 设置输出状态正常的图标
	 */
	protected void fireTStatusNormal() {
		// Shared with fireTStatusNoSync, so Normal and No Sync differ only in their text.
		jcbOutputStatus.setIcon(ImageTools.LOCK_ICON);
	}

	/**
	 * 设置输出状态告警的图标
	 */
	protected void fireTStatusAlarm() {
		// Overflow is the only setTOutputStatus case that shows the unlock icon.
		jcbOutputStatus.setIcon(ImageTools.UNLOCK_ICON);
	}

	/**
	 * 设置无同步的状态图标
	 */
	protected void fireTStatusNoSync() {
		jcbOutputStatus.setIcon(ImageTools.LOCK_ICON);
	}

	/**
	 * 显示框设定文本
	 * 
	 * @param s
	 *            文本内容
	 */
	protected void showTStatus(String s) {
		// The text is shown exactly as passed, with no lookup in the language properties.
		jcbOutputStatus.setText(s);
	}

	/**
	 * COFDM输出有效码率显示
	 * 
	 * @param outputValidBitRate
	 *            有效码率
	 */
	protected void displayCOFDMOutputValidBitRate(
			final int outputValidBitRate) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				// Same event-thread hand-off as displayCOFDMOutputStatus. The final parameter lets
				// the anonymous Runnable capture the value for the second call.
				setTOutputValidBitRate(outputValidBitRate);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayCOFDMOutputValidBitRate(outputValidBitRate);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			// 打印错误信息
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	/**
	 * 设置COFDM的有效码率,即写入到显示区域的文本域中
	 * 
	 * @param outputValidBitRate
	 *            有效码率
	 */
	protected void setTOutputValidBitRate(int outputValidBitRate) {
		// For example, 24128000 bps becomes "24.128000" in the valid bit rate field.
		String validBitRate = getBitRateString(outputValidBitRate);
		jtfValidBitRate.setText(validBitRate);
	}

	/**
	 * 展示COFDM的总码率
	 * 
	 * @param outputTotalBitRate
	 *            总码率
	 */
	protected void displayCOFDMOutputTotalBitRate(
			final int outputTotalBitRate) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				// Same hand-off as the other display methods, ending in setTOutputTotalBitRate on
				// the event thread.
				setTOutputTotalBitRate(outputTotalBitRate);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayCOFDMOutputTotalBitRate(outputTotalBitRate);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	/**
	 * 设置输出总码率,存放在输入框中
	 * 
	 * @param outputTotalBitRate
	 *            总码率
	 */
	protected void setTOutputTotalBitRate(int outputTotalBitRate) {
		// Writes the formatted Mbps string into whichever jtfTotalBitRate the last status builder
		// created.
		String totalBitRate = getBitRateString(outputTotalBitRate);
		jtfTotalBitRate.setText(totalBitRate);
	}

	/**
	 * 设置启动状态的显示
	 * 
	 * @param icon
	 *            状态图标
	 * @param msg
	 *            显示文本
	 */
	protected void fireTOutputStartupStatus(ImageIcon icon, String msg) {
		// The caller supplies both the icon and the text; no status code is mapped to them here.
		jcbStartupStatus.setIcon(icon);
		jcbStartupStatus.setText(msg);
	}

	/**
	 * 设置故障状态的显示
	 * 
	 * @param icon
	 *            状态图标
	 * @param msg
	 *            显示文本
	 */
	protected void fireTOutputTransducerStatus(ImageIcon icon, String msg) {
		jcbTransducerStatus.setIcon(icon);
		jcbTransducerStatus.setText(msg);
	}

	/**
	 * 设置启动状态,这里为空实现
	 * 
	 * @param startupStatus
	 *            状态
	 */
	protected void setTOutputStartupStatus(int startupStatus) {
	}

	/**
	 * 设置故障状态,这里为空实现
	 * 
	 * @param transducerStatus
	 */
	protected void setTOutputTransducerStatus(int transducerStatus) {
	}

	/**
	 * 得到带宽属性
	 * 
	 * @return 6M为2,7M为0,8M为1
	 */
	public int getTBandwidth() {
		// The result stays -1 only when nothing is selected, because cases 0 to 2 cover every
		// listed item. For example, selecting 8M (index 2) returns 1.
		int selBandwidth = -1;
		int selIndex = jcbCOFDMBandwidth.getSelectedIndex();
		switch (selIndex) {
		case 0:
			selBandwidth = 2;
			break;
		case 1:
			selBandwidth = 0;
			break;
		case 2:
			selBandwidth = 1;
			break;
		default:
			break;
		}
		return selBandwidth;
	}

	/**
	 * 设置带宽属性值:根据情况设置下拉条的下标位置
	 * 
	 * @param bandwidth
	 *            带宽值
	 */
	protected void setTBandwidth(int bandwidth) {
		// The reverse of getTBandwidth: code 0 selects 7M, 1 selects 8M and 2 selects 6M. Other
		// codes leave the selection unchanged, and the combo's enabled state is never touched.
		switch (bandwidth) {
		case 0:
			jcbCOFDMBandwidth.setSelectedIndex(1);
			break;
		case 1:
			jcbCOFDMBandwidth.setSelectedIndex(2);
			break;
		case 2:
			jcbCOFDMBandwidth.setSelectedIndex(0);
			break;
		default:
			break;
		}
	}

	/**
	 * 得到返回的FEC
	 * 
	 * @return fec 返回正确的Fec数字值
	 */
	public int getTFec() {
		// 默认为非法值
		int selFec = -1;
		// Every branch assigns a value, so -1 is never returned. Index 4 (7/8) and no selection
		// (-1) both give 4.
		int selIndex = jcbCOFDMFec.getSelectedIndex();
		switch (selIndex) {
		case 0:
			selFec = 0;
			break;
		case 1:
			selFec = 1;
			break;
		case 2:
			selFec = 2;
			break;
		case 3:
			selFec = 3;
			break;
		default:
			selFec = 4;
			break;
		}
		return selFec;
	}

	/**
	 * 设置当前下拉条的FEC数值
	 * 
	 * @param fec
	 *            输入值
	 */
	protected void setTFec(int fec) {
		// Codes outside 0 to 4 change nothing. There is no disable branch like the one in the RF
		// setters.
		switch (fec) {
		case 0:
			jcbCOFDMFec.setSelectedIndex(0);
			break;
		case 1:
			jcbCOFDMFec.setSelectedIndex(1);
			break;
		case 2:
			jcbCOFDMFec.setSelectedIndex(2);
			break;
		case 3:
			jcbCOFDMFec.setSelectedIndex(3);
			break;
		case 4:
			jcbCOFDMFec.setSelectedIndex(4);
			break;
		default:
			break;
		}
	}

	/**
	 * 得到当前的间隔
	 * 
	 * @return guardInterval 当前的数字值guardInterval
	 */
	public int getTGuardInterval() {
		int selGuardInterval = -1;
		// Index 3 (1/4) and no selection both fall through to 3, so -1 is never returned.
		int selIndex = jcbCOFDMGuardInterval.getSelectedIndex();
		switch (selIndex) {
		case 0:
			selGuardInterval = 0;
			break;
		case 1:
			selGuardInterval = 1;
			break;
		case 2:
			selGuardInterval = 2;
			break;
		default:
			selGuardInterval = 3;
			break;
		}
		return selGuardInterval;
	}

	/**
	 * 设置guardinterval间隔对象
	 * 
	 * @param guardInterval
	 *            间隔
	 */
	protected void setTGuardInterval(int guardInterval) {
		switch (guardInterval) {
		case 0:
			jcbCOFDMGuardInterval.setSelectedIndex(0);
			break;
		case 1:
			jcbCOFDMGuardInterval.setSelectedIndex(1);
			break;
		case 2:
			jcbCOFDMGuardInterval.setSelectedIndex(2);
			break;
		case 3:
			jcbCOFDMGuardInterval.setSelectedIndex(3);
			break;
		default:
			break;
		}
	}

	/**
	 * 得到调制状态
	 * 
	 * @return modulation 数字
	 */
	public int getTModulation() {
		int selModulation = -1;
		// Off (index 0) gives 0; any other index, including no selection, gives 1.
		int selIndex = jcbCOFDMModulation.getSelectedIndex();
		switch (selIndex) {
		case 0:
			selModulation = 0;
			break;
		default:
			selModulation = 1;
			break;
		}
		return selModulation;
	}

	/**
	 * 设置调制状态
	 * 
	 * @param modulation
	 *            输入数值
	 */
	protected void setTModulation(int modulation) {
		// Codes other than 0 and 1 leave the current selection in place.
		switch (modulation) {
		case 0:
			jcbCOFDMModulation.setSelectedIndex(0);
			break;
		case 1:
			jcbCOFDMModulation.setSelectedIndex(1);
			break;
		default:
			break;
		}
	}

	/**
	 * 得到当前COFDM的QAM Order
	 * 
	 * @return qamOrder 数值
	 */
	public int getTQAMOrder() {
		int selQamOrder = -1;
		// Returns -1 while setTQAMOrder has the combo disabled. Otherwise index 2 and no selection
		// both give 2.
		if (jcbCOFDMQamOrder.isEnabled()) {
			int selIndex = jcbCOFDMQamOrder.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selQamOrder = 0;
				break;
			case 1:
				selQamOrder = 1;
				break;
			default:
				selQamOrder = 2;
				break;
			}
		}
		return selQamOrder;
	}

	/**
	 * COFDM的QAM Order属性设置
	 * 
	 * @param qamOrder
	 *            QAM Order属性参数
	 */
	protected void setTQAMOrder(int qamOrder) {
		// A negative value disables the combo, which getTQAMOrder reports as -1. A value above 2
		// re-enables the combo without changing its item.
		if (qamOrder < 0) {
			jcbCOFDMQamOrder.setEnabled(false);
		} else {
			switch (qamOrder) {
			case 0:
				jcbCOFDMQamOrder.setSelectedIndex(0);
				break;
			case 1:
				jcbCOFDMQamOrder.setSelectedIndex(1);
				break;
			case 2:
				jcbCOFDMQamOrder.setSelectedIndex(2);
				break;
			default:
				break;
			}
			jcbCOFDMQamOrder.setEnabled(true);
		}
	}

	/**
	 * 得到DS3协议
	 * 
	 * @return ds3Protocol 数值
	 */
	public int getTDS3Protocol() {
		int selDS3Protocol = -1;
		// Indexes 0 to 3 map to themselves, and any other index gives 4. The result is -1 only
		// while the combo is disabled.
		if (jcbDS3Protocol.isEnabled()) {
			int selIndex = jcbDS3Protocol.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selDS3Protocol = 0;
				break;
			case 1:
				selDS3Protocol = 1;
				break;
			case 2:
				selDS3Protocol = 2;
				break;
			case 3:
				selDS3Protocol = 3;
				break;
			default:
				selDS3Protocol = 4;
				break;
			}
		}
		return selDS3Protocol;
	}

	/**
	 * DS3协议属性设置
	 * 
	 * @param ds3Protocol
	 *            通信协议类型
	 */
	protected void setTDS3Protocol(int ds3Protocol) {
		// Same shape as setTQAMOrder, with codes 0 to 4 selecting the matching index.
		if (ds3Protocol < 0) {
			jcbDS3Protocol.setEnabled(false);
		} else {
			switch (ds3Protocol) {
			case 0:
				jcbDS3Protocol.setSelectedIndex(0);
				break;
			case 1:
				jcbDS3Protocol.setSelectedIndex(1);
				break;
			case 2:
				jcbDS3Protocol.setSelectedIndex(2);
				break;
			case 3:
				jcbDS3Protocol.setSelectedIndex(3);
				break;
			case 4:
				jcbDS3Protocol.setSelectedIndex(4);
				break;
			default:
				break;
			}
			jcbDS3Protocol.setEnabled(true);
		}
	}

	/**
	 * 得到当前组件中显示的射频文本
	 * 
	 * @return rfFrequency RF的文本
	 */
	public String getTRFFrequency() {
		// The trimmed text is returned without parsing, so " 474000 " becomes "474000". Returns
		// null while the field is disabled.
		String rfFrequency = null;
		if (jtfRFFrequency.isEnabled()) {
			rfFrequency = jtfRFFrequency.getText().trim();
		}
		return rfFrequency;
	}

	/**
	 * RF频率设置<BR>
	 * 本方法会直接改变窗格中相关数据
	 * 
	 * @param rfFrequency
	 * @param maxValue
	 */
	protected void setTRFFrequency(int rfFrequency, int maxValue) {
		// Values at or above maxValue become maxValue; with maxValue 860000, 900000 is shown as
		// 860000. The only lower check is the negative test, so 100 is shown as 100.
		if (rfFrequency < 0) {
			jtfRFFrequency.setEnabled(false);
		} else {
			if (rfFrequency >= maxValue) {
				rfFrequency = maxValue;
			}
			jtfRFFrequency.setText(String.valueOf(rfFrequency));
			jtfRFFrequency.setEnabled(true);
		}
	}

	/**
	 * 得到RF电平
	 * 
	 * @return rfLevel
	 */
	public String getTRFLevel() {
		String rfLevel = null;
		if (jtfRFLevel.isEnabled()) {
			rfLevel = jtfRFLevel.getText().trim();
		}
		return rfLevel;
	}

	/**
	 * RF电平设置<br>
	 * 改变jtfRFLevel
	 * 
	 * @param rfLevel
	 * @param maxValue
	 */
	protected void setTRFLevel(int rfLevel, int maxValue) {
		// Same clamp-or-disable rule as setTRFFrequency, applied to jtfRFLevel.
		if (rfLevel < 0) {
			jtfRFLevel.setEnabled(false);
		} else {
			if (rfLevel >= maxValue) {
				rfLevel = maxValue;
			}
			jtfRFLevel.setText(String.valueOf(rfLevel));
			jtfRFLevel.setEnabled(true);
		}
	}

	/**
	 * 获取RF衰减文本
	 * 
	 * @return rfAttenuation 衰减值
	 */
	public String getTRFAttenuation() {
		// Reads the same shared field as getRFAttenuation and getCRFAttenuation, so all three
		// return the same text.
		String rfAttenuation = null;
		if (jtfRFAttenuation.isEnabled()) {
			rfAttenuation = jtfRFAttenuation.getText().trim();
		}
		return rfAttenuation;
	}

	/**
	 * RF衰减设置<BR>
	 * 直接改变衰减文本
	 * 
	 * @param rfAttenuation
	 * @param maxValue
	 */
	protected void setTRFAttenuation(int rfAttenuation, int maxValue) {
		// With maxValue 18, an input of 20 is written as 18 and 7 is written as 7; a negative
		// value disables the field.
		if (rfAttenuation < 0) {
			jtfRFAttenuation.setEnabled(false);
		} else {
			if (rfAttenuation >= maxValue) {
				rfAttenuation = maxValue;
			}
			jtfRFAttenuation.setText(String.valueOf(rfAttenuation));
			jtfRFAttenuation.setEnabled(true);
		}
	}

	/**
	 * 读取调制器输出源
	 * 
	 * @return modulation output source
	 */
	public int getTModulationOutputSource() {
		// Matches on the item text: "ASI Input" gives 0, "Tuner" 1, "IP" 2 and "Mux TS" 4. Any
		// other text, such as "CI Descramble", gives 3.
		int selModulationOutputSource = -1;
		if (jcbModulationOutputSource.isEnabled()) {
			// The cast requires String items, which holds for every item the builders here add.
			String selItem = (String) jcbModulationOutputSource
					.getSelectedItem();
			if (selItem.equals("ASI Input")) {
				selModulationOutputSource = 0;
			} // 如果当前的源信息是来自电视调谐
			else if (selItem.equals("Tuner")) {
				selModulationOutputSource = 1;
			} // 来自于IP
			else if (selItem.equals("IP")) {
				selModulationOutputSource = 2;
			} // 混合多路复用
			else if (selItem.equals("Mux TS")) {
				selModulationOutputSource = 4;
			} else {
				// 其余情况为CI
				selModulationOutputSource = 3;
			}
		}
		return selModulationOutputSource;
	}

	/**
	 * 设置调制输出源,这里为空实现
	 * 
	 * @param source
	 */
	protected void setTModulationOutputSource(int source) {
	}

	/**
	 * 得到SPEC下拉条的值
	 * 
	 * @return 0为Normal,1为Invert
	 */
	public int getTSpec() {
		int selSpec = -1;
		// Normal (index 0) gives 0; any other index, including no selection, gives 1.
		int selIndex = jcbCOFDMSpec.getSelectedIndex();
		switch (selIndex) {
		case 0:
			selSpec = 0;
			break;
		default:
			selSpec = 1;
			break;
		}
		return selSpec;
	}

	/**
	 * COFDM-SPEC(该选项为“Normal”“Invert”二选一)
	 * 
	 * @param spec
	 *            特性参数
	 */
	protected void setTSpec(int spec) {
		switch (spec) {
		case 0:
			jcbCOFDMSpec.setSelectedIndex(0);
			break;
		case 1:
			jcbCOFDMSpec.setSelectedIndex(1);
			break;
		default:
			break;
		}
	}

	/**
	 * 返回一个I|Q的属性
	 * 
	 * @return iqInversion返回数字
	 */
	public int getTIqInversion() {
		int selIqInversion = -1;
		// Reads jcbCOFDMIqInversion, a different combo from the QAM one. Here index 0 is code 0,
		// the reverse of getCIqInversion.
		if (jcbCOFDMIqInversion.isEnabled()) {
			int selIndex = jcbCOFDMIqInversion.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selIqInversion = 0;
				break;
			default:
				selIqInversion = 1;
				break;
			}
		}
		return selIqInversion;
	}

	/**
	 * 设置I/Q逆极性
	 * 
	 * @param iqInversion
	 *            属性值
	 */
	protected void setTIqInversion(int iqInversion) {
		// A negative value disables the combo, 0 and 1 select the same index, and other values
		// keep the selection but re-enable the combo.
		if (iqInversion < 0) {
			jcbCOFDMIqInversion.setEnabled(false);
		} else {
			switch (iqInversion) {
			case 0:
				jcbCOFDMIqInversion.setSelectedIndex(0);
				break;
			case 1:
				jcbCOFDMIqInversion.setSelectedIndex(1);
				break;
			default:
				break;
			}
			jcbCOFDMIqInversion.setEnabled(true);
		}
	}

	/**
	 * 展示QAM输出状态
	 * 
	 * @param outputStatus
	 *            调制器的当前输出状态
	 */
	protected void displayQAMOutputStatus(final int outputStatus) {
		try {
			// Same hand-off as the COFDM version, but it ends in setCOutputStatus, which has no No
			// Sync case.
			if (SwingUtilities.isEventDispatchThread()) {
				setCOutputStatus(outputStatus);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayQAMOutputStatus(outputStatus);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	/**
	 * 展现状态标志<br>
	 * 图标与文字显示
	 * 
	 * @param outputStatus
	 *            调制器的当前状态
	 */
	protected void setCOutputStatus(int outputStatus) {
		// Qam输出框,展现当前状态的图标与文字
		switch (outputStatus) {
		// Code 0 shows the lock icon with "Normal", 1 the unlock icon with "Overflow", and any
		// other code the yellow icon with "No support". Unlike setTOutputStatus, an unknown code
		// does change the display.
		case 0:
			jcbOutputStatus.setIcon(ImageTools.LOCK_ICON);
			jcbOutputStatus.setText("Normal");
			break;
		case 1:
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
	 * QAM的有效码率显示
	 * 
	 * @param outputValidBitRate
	 */
	protected void displayQAMOutputValidBitRate(
			final int outputValidBitRate) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setCOutputValidBitRate(outputValidBitRate);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayQAMOutputValidBitRate(outputValidBitRate);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			// 打印错误信息
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	/**
	 * QAM有效码率的设置,在窗格中展现
	 * 
	 * @param outputValidBitRate
	 *            有效码率
	 */
	protected void setCOutputValidBitRate(int outputValidBitRate) {

		// 使用转化方法来得到具体的数值
		String validBitRate = getBitRateString(outputValidBitRate);
		// Same field and format as setTOutputValidBitRate; both write the shared jtfValidBitRate.
		jtfValidBitRate.setText(validBitRate);
	}

	/**
	 * QAM总码率显示
	 * 
	 * @param outputTotalBitRate
	 *            总码率
	 */
	protected void displayQAMOutputTotalBitRate(
			final int outputTotalBitRate) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setCOutputTotalBitRate(outputTotalBitRate);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayQAMOutputTotalBitRate(outputTotalBitRate);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	/**
	 * 设置最大码率的显示
	 * 
	 * @param outputTotalBitRate
	 *            表示码率的最大值
	 */
	protected void setCOutputTotalBitRate(int outputTotalBitRate) {
		String totalBitRate = getBitRateString(outputTotalBitRate);
		jtfTotalBitRate.setText(totalBitRate);
	}

	/**
	 * 设置启动状态的显示
	 * 
	 * @param icon
	 *            状态图标
	 * @param msg
	 *            显示文本
	 */
	protected void fireCOutputStartupStatus(ImageIcon icon, String msg) {
		jcbStartupStatus.setIcon(icon);
		jcbStartupStatus.setText(msg);
	}

	/**
	 * 设置故障状态的显示
	 * 
	 * @param icon
	 *            状态图标
	 * @param msg
	 *            显示文本
	 */
	protected void fireCOutputTransducerStatus(ImageIcon icon, String msg) {
		jcbTransducerStatus.setIcon(icon);
		jcbTransducerStatus.setText(msg);
	}

	/**
	 * 设置TS同步状态的显示
	 * 
	 * @param icon
	 * @param msg
	 */
	protected void fireModulationOutputTsSyncStatus(ImageIcon icon, String msg) {
		// Like the other fire methods, it sets the icon first and then the text, both given by the
		// caller.
		jcbTsSyncStatus.setIcon(icon);
		jcbTsSyncStatus.setText(msg);
	}

	/**
	 * 设置TS码率状态的显示
	 * 
	 * @param icon
	 * @param msg
	 */
	protected void fireModulationOutputTsBitRateStatus(ImageIcon icon,
			String msg) {
		jcbTsBitRateStatus.setIcon(icon);
		jcbTsBitRateStatus.setText(msg);
	}

	/**
	 * QAM星座对象获取
	 * 
	 * @return constellation -1表示下拉条不可用
	 */
	public int getCConstellation() {
		// Indexes 0 to 5 map to themselves; index 6 and no selection both give 6. The result is -1
		// only while the combo is disabled.
		int selConstellation = -1;
		if (jcbQAMConstellation.isEnabled()) {
			int selIndex = jcbQAMConstellation.getSelectedIndex();
			// 得到不同下拉条目的值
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
			case 5:
				selConstellation = 5;
				break;
			default:
				selConstellation = 6;
				break;
			}
		}
		return selConstellation;
	}

	/**
	 * 根据星座值设置下拉条
	 * 
	 * @param constellation
	 *            星座值，根据该值设置当前选中项
	 */
	protected void setCConstellation(int constellation) {
		// Code 7 or more re-enables the combo but keeps the item already selected.
		if (constellation < 0) {
			jcbQAMConstellation.setEnabled(false);
		} else { // 获取的值大于等于０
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
				jcbQAMConstellation.setSelectedIndex(5);
				break;
			case 6:
				jcbQAMConstellation.setSelectedIndex(6);
				break;
			default:
				break;
			}
			jcbQAMConstellation.setEnabled(true);
		}
	}

	/**
	 * 得到QAM的I/Q逆极性
	 * 
	 * @return No为0,Yes为1,下拉条不可用时为-1
	 */
	public int getCIqInversion() {
		// Because Yes is listed first, index 1 ("No") gives 0 and index 0 ("Yes") gives 1. No
		// selection also gives 1.
		int selIqInversion = -1;
		if (jcbQAMIqInversion.isEnabled()) {
			int selIndex = jcbQAMIqInversion.getSelectedIndex();
			switch (selIndex) {
			case 1:
				selIqInversion = 0;
				break;
			default:
				selIqInversion = 1;
				break;
			}
		}
		return selIqInversion;
	}

	/**
	 * 设置QAM的I/Q逆极性
	 * 
	 * @param iqInversion
	 *            0为No,1为Yes
	 */
	protected void setCIqInversion(int iqInversion) {
		// Code 0 selects index 1 ("No") and code 1 selects index 0 ("Yes"), the reverse of
		// getCIqInversion.
		if (iqInversion < 0) {
			jcbQAMIqInversion.setEnabled(false);
		} else {
			switch (iqInversion) {
			case 0:
				jcbQAMIqInversion.setSelectedIndex(1);
				break;
			case 1:
				jcbQAMIqInversion.setSelectedIndex(0);
				break;
			default:
				break;
			}
			jcbQAMIqInversion.setEnabled(true); // 可用
		}
	}

	/**
	 * 调制值读取
	 * 
	 * @return Off为0,On为1,下拉条不可用时为-1
	 */
	public int getCModulation() {
		// Index 1 ("Off") gives 0. Index 0 ("On") and no selection give 1.
		int selModulation = -1;
		if (jcbQAMModulation.isEnabled()) {
			int selIndex = jcbQAMModulation.getSelectedIndex();
			switch (selIndex) {
			case 1:
				selModulation = 0;
				break;
			default:
				selModulation = 1;
				break;
			}
		}
		return selModulation;
	}

	/**
	 * 调制设置
	 * 
	 * @param modulation
	 *            0为Off,1为On
	 */
	protected void setCModulation(int modulation) {
		// Code 0 selects "Off" at index 1 and code 1 selects "On" at index 0, the reverse of
		// getCModulation.
		if (modulation < 0) {
			jcbQAMModulation.setEnabled(false);
		} else {
			switch (modulation) {
			case 0:
				jcbQAMModulation.setSelectedIndex(1);
				break;
			case 1:
				jcbQAMModulation.setSelectedIndex(0);
				break;
			default:
				break;
			}
			jcbQAMModulation.setEnabled(true);
		}
	}

	/**
	 * RF广播衰减
	 * 
	 * @return 返回衰减
	 */
	public String getCRFAttenuation() {
		// Same as getTRFAttenuation; both read the shared jtfRFAttenuation field.
		String rfAttenuation = null;
		if (jtfRFAttenuation.isEnabled()) {
			rfAttenuation = jtfRFAttenuation.getText().trim();
		}
		return rfAttenuation;
	}

	/**
	 * 设置RF衰减值
	 * 
	 * @param rfAttenuation
	 *            RF衰减
	 * @param maxValue
	 *            该衰减的大小上限,如果输入值大于该参数,那么会输入该参数最大值
	 */
	protected void setCRFAttenuation(int rfAttenuation, int maxValue) {
		// With maxValue 18, an input of 20 is shown as 18; a negative value disables the field and
		// keeps its old text.
		if (rfAttenuation < 0) {
			jtfRFAttenuation.setEnabled(false);
		} else {
			if (rfAttenuation >= maxValue) {
				rfAttenuation = maxValue;
			}
			jtfRFAttenuation.setText(String.valueOf(rfAttenuation));
			jtfRFAttenuation.setEnabled(true);
		}
	}

	/**
	 * RF级别RF Level
	 * 
	 * @return 返回Rf Level大小
	 */
	public String getCRFLevel() {
		// Returns the trimmed jtfRFLevel text, or null while setCRFLevel or setTRFLevel has
		// disabled it.
		String rfLevel = null;
		if (jtfRFLevel.isEnabled()) {
			rfLevel = jtfRFLevel.getText().trim();
		}
		return rfLevel;
	}

	/**
	 * QAM设置Rf级别
	 * 
	 * @param rfLevel
	 *            级别
	 * @param maxValue
	 *            最大值
	 */
	protected void setCRFLevel(int rfLevel, int maxValue) {
		if (rfLevel < 0) {
			jtfRFLevel.setEnabled(false);
		} else {
			if (rfLevel >= maxValue) {
				rfLevel = maxValue;
			}
			jtfRFLevel.setText(String.valueOf(rfLevel));
			jtfRFLevel.setEnabled(true);
		}
	}

	/**
	 * 得到当前设定好的QAM发射的频率
	 * 
	 * @return rfFrequency 否则为NULL
	 */
	public String getCRFFrequency() {
		// Reads the same jtfRFFrequency as getTRFFrequency; the QAM and COFDM names lead to one
		// shared field.
		String rfFrequency = null;
		if (jtfRFFrequency.isEnabled()) {
			rfFrequency = jtfRFFrequency.getText().trim();
		}
		return rfFrequency;
	}

	/**
	 * 射频率的设置
	 * 
	 * @param rfFrequency
	 *            发射的频率值
	 * @param maxValue
	 *            表示发射的最大频率 maxValue
	 */
	protected void setCRFFrequency(int rfFrequency, int maxValue) {
		// With maxValue 860900, 861000 is shown as 860900 and 474000 stays 474000; a negative
		// value disables the field.
		if (rfFrequency < 0) {
			jtfRFFrequency.setEnabled(false);
		} else {
			if (rfFrequency >= maxValue) {
				rfFrequency = maxValue;
			}
			jtfRFFrequency.setText(String.valueOf(rfFrequency));
			jtfRFFrequency.setEnabled(true);
		}
	}

	/**
	 * 读取调制输出源
	 * 
	 * @return modulation output source
	 */
	public int getCModulationOutputSource() {
		// Same text-to-code table as getTModulationOutputSource, with "CI Descramble" and any
		// other unmatched text giving 3.
		int selModulationOutputSource = -1;
		if (jcbModulationOutputSource.isEnabled()) {
			String selItem = (String) jcbModulationOutputSource
					.getSelectedItem();
			if (selItem.equals("ASI Input")) {
				selModulationOutputSource = 0;
			} else if (selItem.equals("Tuner")) {
				selModulationOutputSource = 1;
			} else if (selItem.equals("IP")) {
				selModulationOutputSource = 2;
			} else if (selItem.equals("Mux TS")) {
				selModulationOutputSource = 4;
			} else {
				selModulationOutputSource = 3;
			}
		}
		return selModulationOutputSource;
	}

	/**
	 * 设置当前调制源,这里为空实现
	 * 
	 * @param source
	 */
	protected void setCModulationOutputSource(int source) {

	}

	/**
	 * 当前得到的符号率
	 * 
	 * @return symbolRate 否则NULL
	 */
	public String getCSymbolRate() {
		String symbolRate = null;
		// Returns the trimmed symbol rate text without parsing, or null while setCSymbolRate has
		// disabled the field.
		if (jnfQAMSymbolRate.isEnabled()) {
			symbolRate = jnfQAMSymbolRate.getText().trim();
		}
		return symbolRate;
	}

	/**
	 * 设置符号率
	 * 
	 * @param symbolRate
	 *            符号率
	 * @param maxValue
	 */
	protected void setCSymbolRate(int symbolRate, int maxValue) {
		// With maxValue 7200, 6875 is shown as 6875 and 8000 as 7200; a negative value disables
		// the field.
		if (symbolRate < 0) {
			jnfQAMSymbolRate.setEnabled(false);
		} else {
			if (symbolRate >= maxValue) {
				symbolRate = maxValue;
			}
			jnfQAMSymbolRate.setText(String.valueOf(symbolRate));
			jnfQAMSymbolRate.setEnabled(true);
		}
	}

	/**
	 * Ds3 协议定义
	 * 
	 * @return ds3Protocol
	 */
	public int getCDS3Protocol() {
		int selDS3Protocol = -1;
		// Unlike getTDS3Protocol, this ignores the enabled state. Every branch assigns a value, so
		// it never returns -1, and no selection gives 4.
		int selIndex = jcbDS3Protocol.getSelectedIndex();
		switch (selIndex) {
		case 0:
			selDS3Protocol = 0;
			break;
		case 1:
			selDS3Protocol = 1;
			break;
		case 2:
			selDS3Protocol = 2;
			break;
		case 3:
			selDS3Protocol = 3;
			break;
		default:
			selDS3Protocol = 4;
			break;
		}
		return selDS3Protocol;
	}

	/**
	 * 设置当前的DS3协议
	 * 
	 * @param ds3Protocol
	 */
	protected void setCDS3Protocol(int ds3Protocol) {
		// Never enables or disables the combo, unlike setTDS3Protocol; codes outside 0 to 4 change
		// nothing.
		switch (ds3Protocol) {
		case 0:
			jcbDS3Protocol.setSelectedIndex(0);
			break;
		case 1:
			jcbDS3Protocol.setSelectedIndex(1);
			break;
		case 2:
			jcbDS3Protocol.setSelectedIndex(2);
			break;
		case 3:
			jcbDS3Protocol.setSelectedIndex(3);
			break;
		case 4:
			jcbDS3Protocol.setSelectedIndex(4);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置ATSC的RF频率<br>
	 * 改变显示框中的文本内容
	 * 
	 * @param rfFrequency
	 *            RF频率
	 */
	protected void setATSCRFFrequency(int rfFrequency) {
		// Writes the value as given: there is no clamp, and a negative number is shown instead of
		// disabling the field.
		jtfRFFrequency.setText(String.valueOf(rfFrequency));
	}

	/**
	 * 设置ATSC的RF衰减
	 * 
	 * @param rfAttenuation
	 *            RF衰减
	 * @param maxValue
	 *            最大值
	 */
	protected void setATSCRFAttenuation(int rfAttenuation, int maxValue) {
		// Same clamp-or-disable rule as setCRFAttenuation; with maxValue 18, 30 is shown as 18.
		if (rfAttenuation < 0) {
			jtfRFAttenuation.setEnabled(false);
		} else {
			if (rfAttenuation >= maxValue) {
				rfAttenuation = maxValue;
			}
			jtfRFAttenuation.setText(String.valueOf(rfAttenuation));
			jtfRFAttenuation.setEnabled(true);
		}
	}

	/**
	 * 设置ATSC调制,选中调制输出源下拉条
	 * 
	 * @param modulation
	 */
	protected void setATSCModulation(int modulation) {
		// Codes 0 and 1 select index 0 or 1 of jcbModulationOutputSource; any other code changes
		// nothing.
		switch (modulation) {
		case 0:
			jcbModulationOutputSource.setSelectedIndex(0);
			break;
		case 1:
			jcbModulationOutputSource.setSelectedIndex(1);
			break;
		default:
			break;
		}

	}

	/**
	 * 展示ATSC输出状态
	 * 
	 * @param outStatus
	 *            输出状态
	 */
	protected void displayATSCOutputStatus(final int outStatus) {
		try {
			// Same event-thread hand-off as the other display methods, ending in
			// setATSCOutputStatus.
			if (SwingUtilities.isEventDispatchThread()) {
				setATSCOutputStatus(outStatus);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayATSCOutputStatus(outStatus);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	/**
	 * ATSC输出状态
	 * 
	 * @param outStatus
	 *            输出状态参数
	 */
	protected void setATSCOutputStatus(int outStatus) {
		// Overflow is code 2 here, not 1 as in setCOutputStatus. Code 1 falls through to the
		// default and shows "No support" with the yellow icon.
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
	 * 展现ATSC有效码率
	 * 
	 * @param outputValidBitRate
	 */
	protected void displayATSCOutputValidBitRate(
			final int outputValidBitRate) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setATSCOutputValidBitRate(outputValidBitRate);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayATSCOutputValidBitRate(outputValidBitRate);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	/**
	 * 设置ATSC输出的有效码率
	 * 
	 * @param outputValidBitRate
	 *            数值大小
	 */
	protected void setATSCOutputValidBitRate(int outputValidBitRate) {
		// For example, 19392658 bps is written as "19.392658".
		String validBitRate = getBitRateString(outputValidBitRate);
		jtfValidBitRate.setText(validBitRate);
	}

	/**
	 * ATSC输出总码率显示
	 * 
	 * @param outputTotalBitRate
	 */
	protected void setATSCOutputTotalBitRate(int outputTotalBitRate) {
		// Writes directly, with no event-thread hand-off, so it must be called on the Swing
		// thread.
		String totalBitRate = getBitRateString(outputTotalBitRate);
		jtfTotalBitRate.setText(totalBitRate);
	}

	/**
	 * 获取ASI输出源,这里固定返回0
	 * 
	 * @return asi output source
	 */
	public int getASIOutputSource() {
		// Returns 0 whatever jcbASIOutputSource shows.
		return 0;
	}

	/**
	 * 设置ASI输出源,这里为空实现
	 * 
	 * @param asiOutputSource
	 */
	protected void setASIOutputSource(int asiOutputSource) {
	}

	/**
	 * 码率转换<br>
	 * 把以bps为单位的码率转为Mbps的字符串
	 * 
	 * @param bitRate
	 *            无修饰的码率值
	 * @return 转换后的码率值字符串型
	 */
	protected String getBitRateString(int bitRate) {
		// Dividing as a double keeps the fraction: 12345678 becomes 12.345678. The pattern always
		// prints six decimals and rounds anything finer, so 5 gives 0.000005. A new DecimalFormat
		// per call avoids sharing one, since DecimalFormat is not thread-safe.
		double mbps = (double) bitRate / 1000000;
		// 保留6位小数
		DecimalFormat df = new DecimalFormat("#.000000");
		// The "#" pattern alone allows zero integer digits, so 500000 would print as ".500000".
		// Requiring one digit makes it "0.500000".
		df.setMinimumIntegerDigits(1);
		return df.format(mbps);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cysavo.content.device.ui.AbstractContentPane#destroy()
	 */
	@Override
	public void destroy() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.cysavo.content.device.ui.AbstractContentPane#setComponentEnableBy(boolean)
	 */
	@Override
	public void setComponentEnableBy(boolean enable) {
		// Only the inherited jbApply and jbRefresh are toggled. The input widgets keep their own
		// enabled states, which the setters use to mark values as unavailable.
		jbApply.setEnabled(enable);
		jbRefresh.setEnabled(enable);
	}

}
