/*
 * Builds and drives a Swing pane that shows and edits a device's modulation output. The QAM or
 * COFDM layout is chosen from the output mode of the first entry in the bean's modulation output
 * list. The constructor stores the bean and service, builds the UI, registers listeners and then
 * pushes the bean's current values into the widgets. Bean property changes go through
 * propertyChange to display methods, and full refreshes are moved onto the event dispatch thread.
 * Apply and Refresh clicks go to a ModulationOutputInfoHandle, and setters and getters translate
 * device codes to and from combo indexes according to device type and input type.
 */
package com.cysavo.app.content.agent3000TMPlus.contentui;

import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusModulationOutInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentui.listener.ModulationOutputInfoHandle;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusOutputServiceIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.user.bean.UserInfo;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.JFractionField;
import com.cysavo.common.ui.tools.MyOptionPane;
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
import java.beans.PropertyChangeEvent;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * 
 * class:TM3000PlusOutputInfoPane <br>
 * description:显示TM3000的调制输出 QAM或COFDM
 */
public class TM3000PlusOutputInfoPane extends ModulationOutInfoPane {
	
	private static final long serialVersionUID = 1L;
	/**
	 * modulationOutInfoBean:调制输出的bean，显示的所有数据也从此取
	 */
	private TM3000PlusModulationOutInfoBean modulationOutInfoBean;
	/**
	 * outputServiceIF:输出信息界面和真正可以访问服务器的类和对象相连接的IF
	 */
	private TM3000PlusOutputServiceIF outputServiceIF;
	/**
	 * modulationOutputInfoHandle:输出界面的控制
	 */
	private ModulationOutputInfoHandle modulationOutputInfoHandle;
	/**
	 * jnfCRfAttenuation:QAM的输出电频衰减值
	 */
	private JFractionField jnfCRfAttenuation;
	
	/**
	 * jnfTRfAttenuation:COFDM的输出电频衰减值(or Power Value)
	 */
	private JFractionField jnfTRfAttenuation;
	/**
	 * 输入类型
	 */
	private int inputType;
	
	/**
	 * 设备类型
	 */
	private int deviceType;
	/**
	 * TM3000PlusOutputInfoPane:无参数构造
	 */
	public TM3000PlusOutputInfoPane() {

		// Only superclass setup runs here, so a pane made this way has a null bean and service.
		super();

	}

	/**
	 * TM3000PlusOutputInfoPane:有参数的构造
	 * 
	 * @param modulationOutInfoBean  用于创建此对象的modulationOutInfo
	 * @param outputServiceIF 访问实际服务器的对象
	 */
	public TM3000PlusOutputInfoPane(TM3000PlusModulationOutInfoBean modulationOutInfoBean,
			TM3000PlusOutputServiceIF outputServiceIF) {

		// Runs the superclass construction before this class stores its bean and service.
		this();

		// The bean must be stored before the next three calls: initListener registers on it,
		// displayValues reads it, and the builders in this class read device type, input type and
		// output mode from it.
		this.modulationOutInfoBean = modulationOutInfoBean;
		this.outputServiceIF = outputServiceIF;

		// 创建UI界面
		buildUI();

		// 初始化监听器
		initListener();
		// 显示值
		displayValues();

	}

	/**
	 * initListener:初始化监听器
	 */
	private void initListener() {
		
		// 注册监听器:调制输出的bean
		modulationOutInfoBean.addPropertyChangeListener(this);

		// 创建处理观察者
		modulationOutputInfoHandle = new ModulationOutputInfoHandle(this);

		// apply按钮
		jbApply.addActionListener(this);
		// refresh按钮
		jbRefresh.addActionListener(this);

	}

	/**
	 * displayValues:显示调制输出bean中的数据
	 */
	private void displayValues() {
		
		// Returns without touching any widget when no bean was supplied.
		if (modulationOutInfoBean == null) {
			return;
		}
		// 调制输出bean中的调制输出信息
		ModulationOutputInfo modulationOutputInfo = getModulationOutputInfo();

		// This runs on the constructing thread; displayModulationOutputInfo re-posts to the event
		// dispatch thread when that is a different thread.
		displayModulationOutputInfo(modulationOutputInfo);
	}
	
	/**
	 * buildModulationInfoPane:创建modulationInfoPane
	 * 子类继承时盖掉,采用样板设计模式
	 * @return modulationInfoPane
	 */
	protected NPanel buildModulationInfoPane() {

		NPanel pane = null;
		// Mode 1 builds the QAM layout and mode 2 the COFDM layout. The mode is read from entry 0
		// of the bean's list, so an empty list throws here.
		switch (getModulationOutputMode()) {
		case 1:
			pane = buildQAMOutputInfoPane();
			break;
		case 2:
			pane = buildCOFDMOutputInfoPane();
			break;
		default:
			// Unknown modes still return a non-null, empty panel.
			pane = new NPanel();
			break;
		}

		return pane;
	}

	/**
	 * buildQAMOutputInfoPane: 构建显示QAM输出的Pane
	 * @return QAMOutPutInfoPane
	 */
	protected NPanel buildQAMOutputInfoPane() {

		// 总的QAMOutputInfopane
		NPanel pane = new NPanel();
		// The parameter panel spans two rows on the left, with the status panel above the ASI
		// panel on the right.
		pane.setLayout(new GridBagLayout());
		// GridBagConstraints
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		// QAM参数设置pane
		NPanel QAMParameterSettingPane = buildQAMOutputValuePane();
		// A gridheight of 2 lets the settings panel at column 0 cover both right-hand rows.
		c.gridheight = 2;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(QAMParameterSettingPane, c);

		// QAM状态
		NPanel QAMstatusPane = buildQAMOutputStatusPane();
		c.gridheight = 1;
		// gridy stays 0 from the previous placement, so the status panel lands at column 1, row 0.
		c.gridx = 1;
		pane.add(QAMstatusPane, c);

		// QAM ASI设置
		NPanel QAMASISettingInfoPane = buildQAMASISettingPane();
		c.gridheight = 1;
		// gridx stays 1, so the ASI panel sits under the status panel at column 1, row 1.
		c.gridy = 1;
		pane.add(QAMASISettingInfoPane, c);

		return pane;

	}

	/**
	 * buildQAMOutputValuePane:QAM输出帧频的pane
	 * @return NPanel
	 */
	protected NPanel buildQAMOutputValuePane() {
		
		// 总的QAMValuePane
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		// 参数的设置
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(6, 25, 6, 25);
		c.fill = GridBagConstraints.BOTH;
		// RF频率标签
		c.gridx = 0;
		c.gridy = 0;
		// Each label is the translated name plus a unit suffix. The shared builder is cleared
		// after each use so that the next label does not inherit this text.
		sb.append(LanguageProSet.getInstance().getLanProperty("RF Frequency"));
		sb.append("(KHz)");
		sb.trimToSize();
		NLabel jlRfFrequency = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlRfFrequency.setPreferredSize(new Dimension(136, 20));
		pane.add(jlRfFrequency, c);
		sb.delete(0, sb.length());
		// jtfRFFrequency
		jtfRFFrequency = new NNumberField(6, 0, 862000);
		jtfRFFrequency.setPreferredSize(new Dimension(120, 20));
		jtfRFFrequency.setToolTipText("48000KHz ~ 862000KHz");
		jtfRFFrequency.setHorizontalAlignment(SwingConstants.LEFT);
		c.gridx = 1;
		pane.add(jtfRFFrequency, c);
		// QAM Symbol rate
		sb.append(LanguageProSet.getInstance().getLanProperty("Symbol Rate"));
		sb.append("(KBaud)");
		sb.trimToSize();
		NLabel jlSymbolRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlSymbolRate.setPreferredSize(new Dimension(136, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlSymbolRate, c);
		// 值域框
		sb.delete(0, sb.length());
		// The 7200 limit matches the maximum that setQamOutputInfo passes to setCSymbolRate.
		jnfQAMSymbolRate = new NNumberField(4, 0, 7200);
		jnfQAMSymbolRate.setPreferredSize(new Dimension(120, 20));
		jnfQAMSymbolRate.setToolTipText("2000KBaud ~ 7200KBaud");
		jnfQAMSymbolRate.setHorizontalAlignment(SwingConstants.LEFT);
		c.gridx = 1;
		pane.add(jnfQAMSymbolRate, c);
		// QAM星座
		NLabel jlConstellation = new NLabel(
				LanguageProSet.getInstance()
						.getLanProperty("QAM Constellation"), SwingConstants.LEFT);
		jlConstellation.setPreferredSize(new Dimension(136, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlConstellation, c);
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
		
		// QAM RF标签
		sb.append(LanguageProSet.getInstance().getLanProperty("RF Level"));
		sb.append("(dB)");
		sb.trimToSize();
		NLabel jlCRfAttenuation = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlCRfAttenuation.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		// gridy++ moves from row 2 to row 3, and again to row 4 for I/Q Inversion. The Modulation
		// row then uses the literal 5, so these increments and literals must stay aligned.
		c.gridy++;
		pane.add(jlCRfAttenuation, c);
		// QAM RFlevel
		sb.delete(0, sb.length());
		// Starts as "0.0". setCRFLevel later replaces the text through setFLDecimal, or disables
		// the field when the level is -1.
		jnfCRfAttenuation = new JFractionField("0.0", 2);
		jnfCRfAttenuation.setPreferredSize(new Dimension(120, 20));
		jnfCRfAttenuation.setToolTipText("90.0dB ~ 120.0dB");
		c.gridx = 1;
		pane.add(jnfCRfAttenuation, c);
		// IQ inversion
		NLabel jlCIqInversion = new NLabel(
				LanguageProSet.getInstance().getLanProperty("I/Q Inversion"),
				SwingConstants.LEFT);
		jlCIqInversion.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy++;
		pane.add(jlCIqInversion, c);
		// QAM IQ inversion jcb
		jcbQAMIqInversion = new NComboBox();
		jcbQAMIqInversion.setPreferredSize(new Dimension(120, 20));
		// Yes is index 0 and No is index 1. getCIqInversion and setCIqInversion treat the index
		// and the code as equal.
		jcbQAMIqInversion.addItem("Yes");
		jcbQAMIqInversion.addItem("No");
		c.gridx = 1;
		pane.add(jcbQAMIqInversion, c);
		// modulation
		NLabel jlModulation = new NLabel(
				LanguageProSet.getInstance().getLanProperty("Modulation"),
				SwingConstants.LEFT);
		jlModulation.setPreferredSize(new Dimension(136, 20));
		c.gridx = 0;
		c.gridy = 5;
		pane.add(jlModulation, c);

		jcbQAMModulation = new NComboBox();
		jcbQAMModulation.setPreferredSize(new Dimension(120, 20));
		// On is index 0 and Off is index 1 here, the reverse of the COFDM Modulation combo.
		jcbQAMModulation.addItem("On");
		jcbQAMModulation.addItem("Off");
		c.gridx = 1;
		pane.add(jcbQAMModulation, c);
		
		//DS3传输协议
		int gridy = 6;
		// Stores the input type in the field as a side effect. buildQAMASISettingPane,
		// setQamOutputInfo and getInputType read that field later, and buildQAMOutputInfoPane
		// calls this builder before the ASI builder.
		inputType = modulationOutInfoBean.getInputType();
		// This local shadows the deviceType field.
		int deviceType = modulationOutInfoBean.getDeviceType();
		// && binds tighter than ||, so the DS3 row appears only for device 1211 with input type 2,
		// device 1201 with input type 0, or device 1155. setQamOutputInfo repeats this test before
		// calling setCDS3Protocol, so jcbDS3Protocol exists whenever it is set.
		if(deviceType == 1211 && inputType == 2
				|| deviceType == 1201 && inputType == 0
				|| deviceType == 1155) {
			NLabel jlDS3Protocol = new NLabel(
					LanguageProSet.getInstance().getLanProperty("DS3 Output Protocol"),
					SwingConstants.LEFT);
			jlDS3Protocol.setPreferredSize(new Dimension(136, 20));
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlDS3Protocol, c);
			jcbDS3Protocol = new NComboBox();		
			// Positions 0 to 4 of these entries are the protocol codes that setCDS3Protocol
			// selects.
			jcbDS3Protocol.addItem("Framer MSB");
			jcbDS3Protocol.addItem("Framer LSB");
			jcbDS3Protocol.addItem("Unframer MSB");
			jcbDS3Protocol.addItem("Unframer LSB");
			jcbDS3Protocol.addItem("DS3 Loop");		
			jcbDS3Protocol.setPreferredSize(new Dimension(120, 20));
			c.gridx = 1;
			pane.add(jcbDS3Protocol, c);
			gridy ++;
		}

		// 边框
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("QAM Setting")));

		return pane;
	}

	/**
	 * buildQAMASISettingPane:QAM的ASI输出设置pane
	 * @return NPanel
	 */
	private NPanel buildQAMASISettingPane() {

		// 设备类型
		int deviceType = modulationOutInfoBean.getDeviceType();

		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());

		// 约束
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		// 输出源的标签
		NLabel jlAsiOutSource = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Source"), SwingConstants.LEFT);
		jlAsiOutSource.setPreferredSize(new Dimension(155, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlAsiOutSource, c);

		// 输出源的jcbasi
		jcbASIOutputSource = new NComboBox();
		// 默认不可用
		jcbASIOutputSource.setEnabled(false);
		// 设备类型为1201或1211时设置可用
		if (deviceType == 1201
				|| (deviceType == 1211)) {
			// Only devices 1201 and 1211 leave the combo enabled. On every other device it is
			// disabled and shows at most one fixed source.
			jcbASIOutputSource.setEnabled(true);
		}

		jcbASIOutputSource.setPreferredSize(new Dimension(110, 20));

		// Device 1151 lists ASI. Devices 1152, 1153, 1154 and 1156 list Tuner. Device 1155 lists
		// DS3. Device 1201 lists Remux only for input type 0, and device 1211 lists three entries
		// that depend on input type. An unlisted device or input type leaves the combo empty.
		switch (deviceType) {
		case 1151:
			jcbASIOutputSource.addItem("ASI Input");
			break;

		case 1152:
		case 1153:
		case 1154:
		case 1156:
			jcbASIOutputSource.addItem("Tuner Input");
			break;

		// DS3 加入
		case 1155:
			jcbASIOutputSource.addItem("DS3 Input");
			break;
		case 1201:
			// Reads the inputType field, which buildQAMOutputValuePane has already set during this
			// layout's construction.
			if (inputType == 0) {
				jcbASIOutputSource.addItem("Remux Input");
			}
			break;
		case 1211:
			switch (inputType) {
			case 1:
				// For input type 1 the order is ASI-2, ASI-1, Remux. setASIOutputSource relies on
				// Remux being at index 2 for every device 1211 list.
				jcbASIOutputSource.addItem("ASI-2 Input");
				jcbASIOutputSource.addItem("ASI-1 Input");
				jcbASIOutputSource.addItem("Remux Input");
				break;
			case 2:
				jcbASIOutputSource.addItem("DS3 Input");
				jcbASIOutputSource.addItem("ASI Input");// ASI加入
				jcbASIOutputSource.addItem("Remux Input");
				break;
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				jcbASIOutputSource.addItem("Tuner Input");
				jcbASIOutputSource.addItem("ASI Input");// ASI加入
				jcbASIOutputSource.addItem("Remux Input");
				break;
			}
			break;
		}
		c.gridx = 1;
		pane.add(jcbASIOutputSource, c);
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("ASI Output")));
		return pane;
	}

	/**
	 * buildCOFDMOutputInfoPane:构建显示COFDM输出的Pane
	 * @return NPanel
	 */
	protected NPanel buildCOFDMOutputInfoPane() {
		
		// 总的COFDMOutputInfopane
		NPanel pane = new NPanel();
		// Uses the same arrangement as the QAM layout: parameters on the left spanning two rows,
		// with status and ASI panels stacked on the right.
		pane.setLayout(new GridBagLayout());
		// GridBagConstraints
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		// COFDM参数设置pane
		NPanel cofdmParameterPane = buildCOFDMOutputValuePane();
		c.gridheight = 2;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(cofdmParameterPane, c);

		// COFDM状态
		NPanel cofdmStatusPane = buildCOFDMOutputStatusPane();
		c.gridheight = 1;
		c.gridx = 1;
		pane.add(cofdmStatusPane, c);

		// COFDM ASI设置
		NPanel valueInfoPane = buildCofdmASISettingPane();
		c.gridheight = 1;
		c.gridy = 1;
		pane.add(valueInfoPane, c);

		return pane;
	}

	/**
	 * buildCOFDMOutputValuePane:COFDM输出帧频的pane
	 * @return NPanel
	 */
	protected NPanel buildCOFDMOutputValuePane() {

		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		// 参数设置
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		// Qam order(QPSK,16QAM,64QAM)
		NLabel jlQamOrder = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("QAM Order"), SwingConstants.LEFT);
		jlQamOrder.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlQamOrder, c);

		jcbCOFDMQamOrder = new NComboBox();
		jcbCOFDMQamOrder.setPreferredSize(new Dimension(120, 20));
		// QPSK, 16 QAM and 64 QAM occupy indexes 0 to 2.
		jcbCOFDMQamOrder.addItem("QPSK");
		jcbCOFDMQamOrder.addItem("16 QAM");
		jcbCOFDMQamOrder.addItem("64 QAM");
		c.gridx = 1;
		pane.add(jcbCOFDMQamOrder, c);

		// Bandwidths
		NLabel jlBandWidths = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Bandwidth"), SwingConstants.LEFT);
		jlBandWidths.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlBandWidths, c);
		jcbCOFDMBandwidth = new NComboBox();
		jcbCOFDMBandwidth.setPreferredSize(new Dimension(120, 20));
		// The display order differs from the device codes. setTBandwidth maps code 3 to 5M, 2 to
		// 6M, 0 to 7M and 1 to 8M, and getTBandwidth reverses that mapping.
		jcbCOFDMBandwidth.addItem("5M");
		jcbCOFDMBandwidth.addItem("6M");
		jcbCOFDMBandwidth.addItem("7M");
		jcbCOFDMBandwidth.addItem("8M");
		c.gridx = 1;
		pane.add(jcbCOFDMBandwidth, c);
		// FEC(1/2,2/3,3/4,5/6,7/8)
		NLabel jlFec = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("FEC"), SwingConstants.LEFT);
		jlFec.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlFec, c);
		jcbCOFDMFec = new NComboBox();
		jcbCOFDMFec.setPreferredSize(new Dimension(120, 20));
		jcbCOFDMFec.addItem("1/2");
		jcbCOFDMFec.addItem("2/3");
		jcbCOFDMFec.addItem("3/4");
		jcbCOFDMFec.addItem("5/6");
		jcbCOFDMFec.addItem("7/8");
		c.gridx = 1;
		pane.add(jcbCOFDMFec, c);
		// Guard Interval
		NLabel jlGuardInterval = new NLabel(
				LanguageProSet.getInstance().getLanProperty("Guard Interval"),
				SwingConstants.LEFT);
		jlGuardInterval.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlGuardInterval, c);
		jcbCOFDMGuardInterval = new NComboBox();
		jcbCOFDMGuardInterval.setPreferredSize(new Dimension(120, 20));
		jcbCOFDMGuardInterval.addItem("1/32");
		jcbCOFDMGuardInterval.addItem("1/16");
		jcbCOFDMGuardInterval.addItem("1/8");
		jcbCOFDMGuardInterval.addItem("1/4");
		c.gridx = 1;
		pane.add(jcbCOFDMGuardInterval, c);
		// Modulation
		NLabel jlModulation = new NLabel(
				LanguageProSet.getInstance().getLanProperty("Modulation"),
				SwingConstants.LEFT);
		jlModulation.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 4;
		pane.add(jlModulation, c);
		jcbCOFDMModulation = new NComboBox();
		jcbCOFDMModulation.setPreferredSize(new Dimension(120, 20));
		// Off is index 0 and On is index 1, the opposite of the QAM Modulation combo.
		jcbCOFDMModulation.addItem("Off");
		jcbCOFDMModulation.addItem("On");
		c.gridx = 1;
		pane.add(jcbCOFDMModulation, c);
		// RF frequency
		StringBuilder sb = new StringBuilder();
		sb.append(LanguageProSet.getInstance().getLanProperty("RF Frequency"));
		sb.append("(KHz)");
		sb.trimToSize();
		NLabel jlRfFrequency = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlRfFrequency.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 5;
		pane.add(jlRfFrequency, c);
		sb.delete(0, sb.length());
		// Reassigns the inherited jtfRFFrequency for the COFDM layout, with the same arguments as
		// the QAM one.
		jtfRFFrequency = new NNumberField(6, 0, 862000);
		jtfRFFrequency.setToolTipText("48000KHz ~ 862000KHz");
		jtfRFFrequency.setPreferredSize(new Dimension(120, 20));
		jtfRFFrequency.setHorizontalAlignment(SwingConstants.LEFT);
		c.gridx = 1;
		pane.add(jtfRFFrequency, c);
		// SPEC
		NLabel jlSpec = new NLabel(LanguageProSet.getInstance().getLanProperty(
				"SPEC"), SwingConstants.LEFT);
		jlSpec.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 6;
		pane.add(jlSpec, c);
		jcbCOFDMSpec = new NComboBox();
		jcbCOFDMSpec.setPreferredSize(new Dimension(120, 20));
		// Yes is index 0 and No is index 1. getTSpec and setTSpec use the index as the code (0 or
		// 1).
		jcbCOFDMSpec.addItem("Yes");
		jcbCOFDMSpec.addItem("No");
		c.gridx = 1;
		pane.add(jcbCOFDMSpec, c);
		
		// RF/power
		sb.append(LanguageProSet.getInstance().getLanProperty("RF Level"));
		sb.append("(dBuv)");
		sb.trimToSize();
		NLabel jlRfAttenuation = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlRfAttenuation.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 7;
		pane.add(jlRfAttenuation, c);
		sb.delete(0, sb.length());
		// Starts as "0.0", like the QAM level field. setTRFAttenuation fills it or disables it.
		jnfTRfAttenuation = new JFractionField("0.0", 2);
		jnfTRfAttenuation.setToolTipText("90.0dB ~ 120.0dB");
		jnfTRfAttenuation.setPreferredSize(new Dimension(110, 20));
		c.gridx = 1;
		pane.add(jnfTRfAttenuation, c);
		
		//DS3传输协议
		inputType = modulationOutInfoBean.getInputType();
		int deviceType = modulationOutInfoBean.getDeviceType();
		// The COFDM condition differs from the QAM one: device 1211 with input type 2 or 0, or
		// device 1155, and device 1201 is not included. setCofdmOutputInfo repeats this exact test
		// before setting the protocol.
		if ((deviceType == 1211 && (inputType == 2  || inputType ==0))
				|| deviceType == 1155) {
			NLabel jlDS3Protocol = new NLabel(
					LanguageProSet.getInstance().getLanProperty(
							"DS3 Output Protocol"), SwingConstants.LEFT);
			jlDS3Protocol.setPreferredSize(new Dimension(120, 20));
			c.gridx = 0;
			// Fixed row 8 sits directly under the RF Level row at 7.
			c.gridy = 8;
			pane.add(jlDS3Protocol, c);
			jcbDS3Protocol = new NComboBox();
			jcbDS3Protocol.addItem("Framer MSB");
			jcbDS3Protocol.addItem("Framer LSB");
			jcbDS3Protocol.addItem("Unframer MSB");
			jcbDS3Protocol.addItem("Unframer LSB");
			jcbDS3Protocol.addItem("DS3 Loop");
			jcbDS3Protocol.setPreferredSize(new Dimension(120,20));
			c.gridx = 1;
			pane.add(jcbDS3Protocol,c);		
		}

		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("COFDM Setting")));
		return pane;
	}

	
	/**
	 * buildCofdmASISettingPane:COFDM的ASI输出设置pane
	 * @return NPanel
	 */
	private NPanel buildCofdmASISettingPane() {

		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		// 约束
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		// 根据输入类型填充ASI输出源
		jcbASIOutputSource = new NComboBox();
		jcbASIOutputSource.setPreferredSize(new Dimension(110, 20));
		// Input type 2 lists Remux, ASI and DS3. Types 3 to 7 list Tuner, preceded by Remux and
		// ASI on device 1211. Type 1 lists Remux, ASI-1 and ASI-2. Any other type leaves the combo
		// empty.
		if (inputType == 2) {
			jcbASIOutputSource.addItem("Remux Input");
			jcbASIOutputSource.addItem("ASI Input");
			jcbASIOutputSource.addItem("DS3 Input");
		} else if(inputType == 3 || inputType == 5  || inputType == 6
				|| inputType == 4 || inputType == 7){
			int deviceType = modulationOutInfoBean.getDeviceType();
			if(deviceType == 1211) {
				jcbASIOutputSource.addItem("Remux Input");
				jcbASIOutputSource.addItem("ASI Input");
			}
			jcbASIOutputSource.addItem("Tuner Input");
		} else if(inputType == 1) {
			jcbASIOutputSource.addItem("Remux Input");
			jcbASIOutputSource.addItem("ASI-1 Input");
			jcbASIOutputSource.addItem("ASI-2 Input");
		}

		c.gridx = 1;
		pane.add(jcbASIOutputSource, c);
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("ASI Output")));
		return pane;
	}


	// 实现ActionListener===============================================
	/**
	 * actionPreformed:对界面中的按钮发出的事件进行处理
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// Compares the source by identity against the two buttons that initListener registered.
		Object o = e.getSource();
		// 如果按的是应用按钮
		if (o == jbApply) {
			// Looks up the current user through the service chain on each click, so the role is
			// checked at click time, not when the pane is built.
			UserInfo currentUser = outputServiceIF.getAgentDelegateIF()
					.getBaseServiceIF().getUserIF().getCurrentUser();
			// Role 2 gets a warning dialog and nothing is applied. Every other role triggers
			// applyAction(1).
			if (currentUser.getRole() != 2) {
				modulationOutputInfoHandle
						.applyAction(1);
			} else {
				MyOptionPane.showMessageDialog(
						this,
						LanguageProSet.getInstance().getLanProperty(
								"No Permissions"), LanguageProSet.getInstance()
								.getLanProperty("Warning"),
						JOptionPane.WARNING_MESSAGE);
			}
		} 
		// 如果按的是更新按钮
		else if (o == jbRefresh) {
				// Refresh has no role check.
				modulationOutputInfoHandle.refreshAction();
		}

	}

	// 实现PropertyChangeListener=================================
	/**
	 * propertyChange:实现属性变化的监听
	 * 
	 * @param e
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		
		Object o = e.getSource();
		String propertyName = e.getPropertyName();
		Object newValue = e.getNewValue();

		// 如果是空的返回，什么也不做
		if (o == null || propertyName == null) {
			// Events without a source or a property name are ignored.
			return;
		}

		// 1。如果是调制属性的变化============================================
		if (o instanceof TM3000PlusModulationOutInfoBean) {
			// 调制输出状态改变
			if ("modulationOutputInfos".equals(propertyName)) {
				// Unchecked cast: the new value is treated as a list and only its first entry is
				// displayed. An empty list throws from get(0), and a null value throws a
				// NullPointerException.
				List<ModulationOutputInfo> modulationOutputInfos = (List<ModulationOutputInfo>) newValue;
				ModulationOutputInfo modulationOutputInfo = modulationOutputInfos
						.get(0);
				// 设置输入
				displayModulationOutputInfo(modulationOutputInfo);
			}
		}
		// 2.QAM属性变化
		else if (o instanceof QamOutputInfo) {
			// QAM输出的状态
			if ("qamOutputStatus".equals(propertyName)) {
				// Status and bit-rate values are unboxed from Integer, so a null new value throws.
				// These partial updates call the display methods on the event's own thread, unlike
				// full refreshes, which go through displayModulationOutputInfo.
				int outStatus = ((Integer) newValue).intValue();
				displayQAMOutputStatus(outStatus);
			}
			// QAM输出总的码率
			else if ("qamOutputTotalBitRate"
					.equals(propertyName)) {
				int outputTotalBitRate = ((Integer) newValue).intValue();
				// 显示
				displayQAMOutputTotalBitRate(outputTotalBitRate);
			}
			// QAM输出有效码率
			else if ("qamOutputValidBitRate"
					.equals(propertyName)) {
				int outputValidBitRate = ((Integer) newValue).intValue();
				// 显示
				displayQAMOutputValidBitRate(outputValidBitRate);
			}
		}
		// 3。COFDM的属性变化
		else if (o instanceof CofdmOutputInfo) {
			// COFDM输出的状态
			if ("cofdmOutputStatus".equals(propertyName)) {
				int outStatus = ((Integer) newValue).intValue();
				displayCOFDMOutputStatus(outStatus);
			}
			// COFDM输出有效的码率
			else if ("cofdmOutputValidBitRate"
					.equals(propertyName)) {
				int outputValidBitRate = ((Integer) newValue).intValue();
				// 显示实际码率
				displayCOFDMOutputValidBitRate(outputValidBitRate);
			}
			// COFDM输出总的码率
			else if ("cofdmOutputTotalBitRate"
					.equals(propertyName)) {
				int outputTotalBitRate = ((Integer) newValue).intValue();
				// 显示总的码率
				displayCOFDMOutputTotalBitRate(outputTotalBitRate);
			}
		}
	}

	/**
	 * displayModulationOutputInfo:呈现调制输出信息
	 */
	private void displayModulationOutputInfo(
			final ModulationOutputInfo modulationOutputInfo) {
		
		try {
			// Widgets are only touched on the event dispatch thread. From any other thread the
			// same call is re-posted with invokeLater and then takes this branch.
			if (SwingUtilities.isEventDispatchThread()) {
				// 设置调制输出
				setModulationOutputInfo(modulationOutputInfo);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayModulationOutputInfo(modulationOutputInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}

		} catch (Exception e) {
			// Exceptions from the setters are printed and logged, not rethrown. A failure inside
			// the posted runnable is caught by that nested call's own try block.
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}

	}

	/**
	 * setModulationOutputInfo:设置调制框架可显示的属性
	 * 
	 * @param modulationOutputInfo 调制输出数据
	 */
	private void setModulationOutputInfo(
			ModulationOutputInfo modulationOutputInfo) {
		
		// 调制模式：QAM/COFDM
		int outputMode = modulationOutputInfo.getOutputMode();
		// 如果是QAM
		if (outputMode == 1) {
			// Mode 1 fills the QAM widgets and mode 2 the COFDM widgets, and any other mode leaves
			// the widgets unchanged. The mode comes from the incoming info, while the layout was
			// chosen from the bean's mode at build time.
			QamOutputInfo qamOutputInfo = modulationOutputInfo
					.getQamOutputInfo();
			setQamOutputInfo(qamOutputInfo);
		} else if (outputMode == 2) {
			CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo
					.getCofdmOutputInfo();
			setCofdmOutputInfo(cofdmOutputInfo);
		}
	}

	/**
	 * setQamOutputInfo:设置QAM输出信息
	 * 
	 * @param qamOutputInfo QAM输出的信息
	 */
	private void setQamOutputInfo(QamOutputInfo qamOutputInfo) {
		
		// ASI输出源(remux, input 1, input 2)
		int asiOutMode = qamOutputInfo.getAsiOutMode();
		// 输出频率(48000KHz ~ 862000KHz)
		int rfFrequency = qamOutputInfo.getRfFrequency();
		// 符号率(2000 ~ 7200 KBaud)
		int symbolRate = qamOutputInfo.getSymbolRate();
		// QAM星座
		int constellation = qamOutputInfo.getConstellation();
		// RF 电平
		int rfAttenuation = qamOutputInfo.getRfAttenuation();
		// 同向信号反相
		int iqInversion = qamOutputInfo.getIqInversion();
		// Read on every QAM update, but applied only when the DS3 row was built.
		int ds3Protocol = qamOutputInfo.getDs3Protocol();
		// 输出状态(正常, 超出, 溢出, 没有输出)
		int status = qamOutputInfo.getStatus();
		// 实际输出速率
		int outputValidBitRate = qamOutputInfo.getValidBitRate();
		// 总输出的速率
		int outputTotalBitRate = qamOutputInfo.getTotalBitRate();
		// Modulation
		int modulation = qamOutputInfo.getModulation();
		// Only the low 8 bits are kept, so 257 (0x101) becomes 1 before setCModulation.
		modulation = modulation & 255;
		// The device type is read from the bean and the input type from the field set during the
		// build. This test must stay identical to the one in buildQAMOutputValuePane, or
		// jcbDS3Protocol could be null when used.
		int deviceType = this.getDeviceType();
		//显示ds3协议
		if ((deviceType == 1211 && inputType == 2)
				|| (deviceType == 1201 && inputType == 0)
				|| deviceType == 1155) {
			setCDS3Protocol(ds3Protocol);
		}

		// 设置 ASI 输出源
		setASIOutputSource(asiOutMode);
		// 设置 RF 频率
		setCRFFrequency(rfFrequency, 862000);

		// 符号率
		setCSymbolRate(symbolRate, 7200);

		// QAM星座
		setCConstellation(constellation);

		// 电频衰减值
		setCRFLevel(rfAttenuation);

		// iq inversion
		setCIqInversion(iqInversion);

		// modulation
		setCModulation(modulation);

		// 显示输出状态：正常，变化等
		displayQAMOutputStatus(status);
		// 显示实际输出的码率
		displayQAMOutputValidBitRate(outputValidBitRate);
		// 显示总输出的码率
		displayQAMOutputTotalBitRate(outputTotalBitRate);
	}

	/**
	 * setCofdmOutputInfo:设置COFDM输出信息
	 * 
	 * @param cofdmOutputInfo 要设置进输出Pane的COFDMOutputInfo
	 */
	private void setCofdmOutputInfo(CofdmOutputInfo cofdmOutputInfo) {
		
		// ASI输出源(Remux, input 1, input 2)
		int asiOutMode = cofdmOutputInfo.getAsiOutMode();
		// 输出频道(48000KHz ~ 862000KHz)
		int rfFrequency = cofdmOutputInfo.getRfFrequency();
		// 星座(QPSK,16QAM,64QAM)
		int constellation = cofdmOutputInfo.getQamOrder();
		// RF level::电频衰减值 (功率被取代)
		int rfAttenuation = cofdmOutputInfo.getRfAttenuation();
		// 带宽(5M,6M,7M,8M)
		int bandWidth = cofdmOutputInfo.getBandwidth();
		// 保护间隔(1/32,1/16,1/8,1/4)
		int guardInterval = cofdmOutputInfo.getGuardInterval();
		// FEC(1/2,2/3,3/4,5/6,7/8)
		int fec = cofdmOutputInfo.getFec();
		// spec
		int spec = cofdmOutputInfo.getIqInversion();
		// The spec combo above is filled from the info's IQ inversion value, not from a separate
		// spec value.
		int ds3Protocol = cofdmOutputInfo.getDs3Protocol();
		// 输出状态
		int status = cofdmOutputInfo.getStatus();
		// 输出实际码率
		int outputValidBitRate = cofdmOutputInfo.getValidBitRate();
		// 输出总的码率
		int outputTotalBitRate = cofdmOutputInfo.getTotalBitRate();
		// Modulation
		int modulation = cofdmOutputInfo.getModulation();
		// 设备类型
		int deviceType = this.getDeviceType();
		// Uses the same low-8-bit mask as the QAM path, for example 511 (0x1FF) becomes 255.
		modulation = modulation & 255;
		//显示ds3协议
		if ((deviceType == 1211 && (inputType == 2  || inputType ==0))
				|| deviceType == 1155) {
			// Mirrors the DS3 row condition in buildCOFDMOutputValuePane, so the combo exists when
			// this runs.
			setCDS3Protocol(ds3Protocol);
		}

		// asi outputsource
		setASIOutputSource(asiOutMode);

		// QAM order
		setTQAMOrder(constellation);
		// bandWidth
		setTBandwidth(bandWidth);
		// fec
		setTFec(fec);
		// guardInterval
		setTGuardInterval(guardInterval);
		// Modulation
		setTModulation(modulation);
		// RF frequency
		setTRFFrequency(rfFrequency, 862000);
		// spec
		setTSpec(spec);
		// RF level:电频衰减
		setTRFAttenuation(rfAttenuation, 113);
		// status
		displayCOFDMOutputStatus(status);
		// display validbitRate
		displayCOFDMOutputValidBitRate(outputValidBitRate);
		// display totalBitRate
		displayCOFDMOutputTotalBitRate(outputTotalBitRate);
	}

	// 对QAM相关的输出状态显示=================================================
	/**
	 * setCOutputStatus:设置输出状态
	 * 
	 * @param outStatus 输出状态
	 */
	protected void setCOutputStatus(int outStatus) {
		
		// Codes 0, 1 and 2 show Normal, Close to Overflow and Overflow with lock, yellow and
		// unlock icons. Any other code, including a negative one, shows No Output.
		switch (outStatus) {
		case 0:
			jcbOutputStatus.setIcon(ImageTools.LOCK_ICON);
			jcbOutputStatus.setText("Normal");
			break;
		case 1:
			jcbOutputStatus.setIcon(ImageTools.YELLOW_ICON);
			jcbOutputStatus.setText("Close to Overflow");
			break;
		case 2:
			jcbOutputStatus.setIcon(ImageTools.UNLOCK_ICON);
			jcbOutputStatus.setText("Overflow");
			break;
		default:
			jcbOutputStatus.setIcon(ImageTools.UNLOCK_ICON);
			jcbOutputStatus.setText("No Output");
			break;
		}

	}
	
	// QAM 相关属性变化=======================================================
	// QAM IQ inversion
	@Override
	public int getCIqInversion() {

		// A disabled combo means setCIqInversion received a negative code, and -1 is returned for
		// that case. Otherwise index 0 (Yes) gives 0 and any other index gives 1.
		if (jcbQAMIqInversion.isEnabled()) {
			int selIndex = jcbQAMIqInversion.getSelectedIndex();
			if (selIndex == 0) {
				return 0;
			} else {
				return 1;
			}
		} else {
			return -1;
		}
	}

	/**
	 * setCIqInversion:设置Q/I inversion
	 * 
	 * @param iqInversion QAM的IQ inversion
	 */
	@Override
	protected void setCIqInversion(int iqInversion) {
		
		// Negative codes disable the combo. Codes other than 0 and 1 re-enable it but keep the
		// previous selection.
		if (iqInversion < 0) {
			jcbQAMIqInversion.setEnabled(false);
			// 未知
		} else {
			if (iqInversion == 0) {
				jcbQAMIqInversion.setSelectedIndex(0);
			} else if (iqInversion == 1) {
				jcbQAMIqInversion.setSelectedIndex(1);
			}
			jcbQAMIqInversion.setEnabled(true);
		}
	}

	// QAM Rf等级
	@Override
	public String getCRFLevel() {
		// Returns the trimmed text while the field is enabled, and null once setCRFLevel has
		// disabled it for a -1 level.
		if (jnfCRfAttenuation.isEnabled()) {
			return jnfCRfAttenuation.getTextString().trim();
		} else {
			return null;
		}

	}

	/**
	 * setCRFLevel:设置调制的QAM的RF Level
	 * 
	 */
	protected void setCRFLevel(int rfLevel) {
		
		// Only -1 disables the field. Any other value, including other negatives, is passed as its
		// decimal string, so 1050 is sent as "1050" and JFractionField decides how it is
		// displayed.
		if (rfLevel == -1) {
			jnfCRfAttenuation.setEnabled(false);
		} else {
			// 设置带小数点的值
			jnfCRfAttenuation.setFLDecimal(String.valueOf(rfLevel));
			jnfCRfAttenuation.setEnabled(true);
		}

	}
	
	/**
	 * setCDS3Protocol:显示传输协议
	 * @param ds3Protocol
	 */
	@Override
	protected void setCDS3Protocol(int ds3Protocol) {
		
		// Codes 0 to 4 select the matching entry, and any other code keeps the current selection.
		switch(ds3Protocol) {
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
	 * getASIOutputSource:得到ASI输出源
	 */
	public int getASIOutputSource() {
		
		// 设备类型得到
		int deviceType = this.modulationOutInfoBean.getDeviceType();
		// 调制输出信息mode
		List<ModulationOutputInfo> modulationOutputInfos = modulationOutInfoBean.getModulationOutputInfos();
		// The mode comes from the bean's first entry, so an empty list throws here.
		ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
		int outputMode = modulationOutputInfo.getOutputMode();
		// index stays 0 and is returned as-is when the mode is neither 1 nor 2.
		int index = 0;
		if (outputMode == 1) {

			index = jcbASIOutputSource.getSelectedIndex();
			// 当为输入1时
			if (index == 0) {
				// QAM index 0 returns 2 for devices 1152 to 1156 and 1211, and 1 for the rest. For
				// example, device 1211 with input type 1 shows ASI-2 at index 0 and returns 2.
				if (deviceType == 1152
						|| deviceType == 1154
						|| deviceType == 1153
						|| deviceType == 1155
						|| deviceType == 1211
						|| deviceType == 1156) {
					return 2;
				} else {
					return 1;
				}
				// 当为输入2时
			} else if (index == 1) {
				return 1;
			}
			// 当为输入3时
			else {
				// Any other QAM index, including -1 from an empty combo, returns 0.
				return 0;
			}

			// COFDM
		} else if (outputMode == 2) {
			index = jcbASIOutputSource.getSelectedIndex();
			// index = 0;代表remux
			if (index == 0) {
				// COFDM index 0 returns 2 for devices 1152, 1153, 1154 and 1156, and 0 otherwise.
				if (deviceType == 1152
						|| deviceType == 1154
						|| deviceType == 1153
						|| deviceType == 1156) {
					return 2;
				} else {
					return 0;
				}
			} 
			// index = 1(代表 ASI 输入1）
			else if (index == 1) {
				return 1;
				// index = 2 =>(ASI input 2)
			} else {
				// Any other COFDM index returns 2, so -1 from an empty combo also yields 2.
				return 2;
			}

		}

		// 如果什么都不是
		return index;
	}

	/**
	 * setASIOutputSource:设置ASI输出源
	 * 
	 * @param asiOutSource asi输出的源 inputl,input2 ,remux
	 */
	protected void setASIOutputSource(int asiOutSource) {

		// The mode is read from the bean's current first entry, while asiOutSource comes from the
		// info being displayed.
		int deviceType = this.modulationOutInfoBean.getDeviceType();
		// 调制方式(QAM, COFDM)
		int modulationOutputMode = getModulationOutputMode();
		// The item-count check keeps the QAM branch from selecting index 0 in an empty combo.
		if (modulationOutputMode == 1 && jcbASIOutputSource.getItemCount() > 0) {
			if (deviceType == 1211) {
				// 显示RemuxInput
				if ((asiOutSource & 255) == 0) {
					// Only the low 8 bits of the source are compared. On device 1211 the list runs
					// opposite to the codes: code 0 picks index 2 (Remux in every 1211 list), code
					// 1 picks index 1, and anything else picks index 0. For example, 0x102 masks
					// to 2 and selects index 0.
					jcbASIOutputSource.setSelectedIndex(2);
				}
				// 显示ASI1 Input
				else if ((asiOutSource & 255) == 1) {
					jcbASIOutputSource.setSelectedIndex(1);
				}
				// 显示ASI2 Input
				else {
					jcbASIOutputSource.setSelectedIndex(0);
				}
			} else {
				// Other QAM devices show a single fixed source, so index 0 is always selected. An
				// empty combo, for example on 1201 with an input type other than 0, is left
				// without a selection.
				jcbASIOutputSource.setSelectedIndex(0);
			}

			// COFDM frame
		} else if (modulationOutputMode == 2) {
			// 输入为remux
			if ((asiOutSource & 255) == 0) {
				// For COFDM the source value is used directly as the combo index. Values of 2 or
				// more all select index 2, or the last item when the list is shorter.
				jcbASIOutputSource.setSelectedIndex(0);
			} else if ((asiOutSource & 255) == 1) {
				jcbASIOutputSource.setSelectedIndex(1);
			} else { 
				// Math.min keeps the fallback inside a list shorter than three items. For an empty
				// list it gives -1, which clears the selection.
				jcbASIOutputSource.setSelectedIndex(Math.min(2, jcbASIOutputSource.getItemCount() - 1));
			}
		}
	}
	
	// 对COFDM相关的输出状态显示=================================================

	/**
	 * setTOutputStatus
	 */
	protected void setTOutputStatus(int status) {
		
		// COFDM texts differ from the QAM ones: 1 shows No support and 27 shows No Support.
		// Unlisted codes leave the icon and text as they were.
		switch (status) {
		case 0:
			jcbOutputStatus.setIcon(ImageTools.LOCK_ICON);
			jcbOutputStatus.setText("Normal");
			break;
		case 1:
			jcbOutputStatus.setIcon(ImageTools.YELLOW_ICON);
			jcbOutputStatus.setText("No support");
			break;
		case 2:
			jcbOutputStatus.setIcon(ImageTools.UNLOCK_ICON);
			jcbOutputStatus.setText("Overflow");
			break;
		case 27:
			jcbOutputStatus.setIcon(ImageTools.UNLOCK_ICON);
			jcbOutputStatus.setText("No Support");
			break;
		}

	}

	// =====================================================================
	/**
	 * getTBandwidth:得到COFDM Bandwidth
	 */
	@Override
	public int getTBandwidth() {
		
		// This reverses setTBandwidth: index 0 (5M) returns 3, 1 (6M) returns 2 and 2 (7M) returns
		// 0. Any other index, including 3 (8M) and -1, returns 1.
		int selIndex = jcbCOFDMBandwidth.getSelectedIndex();
		if (selIndex == 0) {
			return 3;
		} else if (selIndex == 1) {
			return 2;
		} else if (selIndex == 2) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * setTBandwidth:设置COFDM Bandwidth
	 * 
	 */
	@Override
	protected void setTBandwidth(int bandWidths) {
		
		// Codes outside 0 to 3 keep the current selection.
		switch (bandWidths) {
		case 0:
			jcbCOFDMBandwidth.setSelectedIndex(2);
			break;
		case 1:
			jcbCOFDMBandwidth.setSelectedIndex(3);
			break;
		case 2:
			jcbCOFDMBandwidth.setSelectedIndex(1);
			break;
		case 3:
			jcbCOFDMBandwidth.setSelectedIndex(0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * getTRFAttenuation=COFDM对应contentProvider的Power上的值
	 */
	public String getTRFAttenuation() {
		
		// Null tells the caller that the field was disabled by a -1 attenuation.
		if (this.jnfTRfAttenuation.isEnabled()) {
			// 得到电频衰减
			return this.jnfTRfAttenuation.getTextString().trim();
		} else {
			return null;
		}
	}
	
	/**
	 * setTRFAttenuation:设置电频衰减值的显示
	 * 
	 */
	@Override
	protected void setTRFAttenuation(int rfAttenuation, int maxValue) {
		
		// Returns quietly when the COFDM layout was never built and the field is still null.
		if (this.jnfTRfAttenuation == null) {
			return;
		} else if (rfAttenuation == -1) {
			jnfTRfAttenuation.setEnabled(false);
		}
		// 设置值
		else {
			// 设置带小数点的值
			this.jnfTRfAttenuation.setFLDecimal(String.valueOf(rfAttenuation));
			this.jnfTRfAttenuation.setEnabled(true);
		}
	}

	/**
	 * getTSpec:得到spec
	 * @return spec
	 */
	public int getTSpec() {

		// Index 0 gives 0. Every other index, including -1 with no selection, gives 1.
		int selIndex = jcbCOFDMSpec.getSelectedIndex();
		if (selIndex == 0) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * setTSpec:设置Spec
	 * 
	 * @param spec Spec(Yes 或NO)
	 */
	protected void setTSpec(int spec) {
		
		// Only 0 and 1 change the selection.
		switch (spec) {
		case 0:
			jcbCOFDMSpec.setSelectedIndex(0);
			break;
		case 1:
			jcbCOFDMSpec.setSelectedIndex(1);
			break;
		}
	}

	/**
	 * getBitRateString:把比特率转化成以Mbps为单位的字符串
	 * 
	 * @param bitRate 原始总的比特率，以bps为单位
	 * @return bit rate String
	 */
	@Override
	protected String getBitRateString(int bitRate) {
		
		// Divides by one million and formats with six decimals and at least one integer digit,
		// using the default locale's separator. For example, 38015000 gives 38.015000 and 500
		// gives 0.000500.
		double bitRateInMillions = bitRate / 1E06;
		DecimalFormat df = new DecimalFormat("#.000000");
		df.setMinimumIntegerDigits(1);
		return df.format(bitRateInMillions);
	}

	/**
	 * 得到调制输出的模式
	 * 
	 * @return int 输出模式 1 = QAM, 2 = COFDM
	 */
	public int getModulationOutputMode() {
		
		//ModulationOutputInfo
		ModulationOutputInfo modulationOutputInfo = getModulationOutputInfo();
		// Reflects the bean's current first entry, which can differ from the mode the layout was
		// built with if the bean has changed since.
		return modulationOutputInfo.getOutputMode();
	}
	
	/**
	 * getModulationOutputInfo:得到调制输出bean中的第一个调制输出信息
	 * @return 调制输出信息
	 */
	private ModulationOutputInfo getModulationOutputInfo() {
		
		List<ModulationOutputInfo> modulationOutputInfos = modulationOutInfoBean.getModulationOutputInfos();
		// Requires a non-null list with at least one entry, otherwise the call throws.
		return modulationOutputInfos.get(0);
	}
	
	
	/**
	 * getModulationOutInfoBean:返回modulationOutInfoBean
	 * @return 调制信息
	 */
	public TM3000PlusModulationOutInfoBean getModulationOutInfoBean() {
		
		return modulationOutInfoBean;
	}

	/**
	 * getOutputServiceIF:得到服务器访问的OutputServiceIF
	 * @return OutputServiceIF
	 */
	public TM3000PlusOutputServiceIF getOutputServiceIF() {
		
		return outputServiceIF;
	}
	
	public int getInputType() {
		
		// Returns the value cached while the UI was built, not a fresh read from the bean.
		return inputType;
	}
	
	public int getDeviceType() {
		
		// Reads the bean on every call, unlike getInputType.
		return modulationOutInfoBean.getDeviceType();
	}
}
