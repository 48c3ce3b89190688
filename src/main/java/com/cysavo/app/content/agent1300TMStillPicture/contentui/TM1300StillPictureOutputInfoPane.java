/*
 * Shows and edits the settings of a modulator output, taking its values from element 0 of the
 * bean's modulation output list and building a QAM or a COFDM layout from that element's output
 * mode (1 or 2). The constructor stores the bean and service, builds the widgets, registers
 * listeners and then fills the widgets from the bean. Bean and QAM bit-rate property changes are
 * moved onto the Swing event thread before they touch widgets, and the Apply and Refresh buttons
 * are handed to an OutputInfoHandle. Setters turn device codes into combo indexes and getters turn
 * them back, including a packed ASI mode word whose bits 0–3 hold the ASI output source and bits
 * 8–11 the modulation output source. The QAM and COFDM builders both assign the same inherited
 * fields for the modulation source combo, the RF frequency and level fields, the status check box
 * and the rate fields, so getters with either prefix read whichever layout built them.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentui;

import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureOutputInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.contentui.listener.OutputInfoHandle;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureOutputServiceIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.CofdmOutputInfo;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.QamOutputInfo;
import com.cysavo.content.device.ui.ModulationOutInfoPane;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * modulation output info pane.
 */
public class TM1300StillPictureOutputInfoPane extends ModulationOutInfoPane {
	private static final long serialVersionUID = 1L;
	/**
	 * Supplies every displayed value: getModulationMode, getModulationOutputInfo and displayValues
	 * read element 0 of its modulation output list, and buildCofdmASISettingPane reads its tuner
	 * type. It is null only after the no-argument constructor.
	 */
	private TM1300StillPictureOutputInfoBean outputInfoBean;
	/**
	 * Created in initListener with this pane. actionPerformed forwards Apply and Refresh to it, so
	 * it stays null if initListener never ran.
	 */
	private OutputInfoHandle outputInfoHandle = null;
	/**
	 * Held only so getOutputServiceIF can return it; this class makes no calls on it.
	 */
	private TM1300StillPictureOutputServiceIF outputServiceIF;

	/**
	 * Leaves the bean, handle and service null and builds nothing; the two-argument constructor
	 * calls it first.
	 */
	public TM1300StillPictureOutputInfoPane() {
		
	}
	/**
	 * The fields are assigned before buildUI because the builders in this class read
	 * outputInfoBean, directly or through getModulationMode. displayValues runs last because it
	 * writes into widgets that exist only once the builders have run.
	 */
	public TM1300StillPictureOutputInfoPane(TM1300StillPictureOutputInfoBean outputInfoBean,TM1300StillPictureOutputServiceIF outputServiceIF) {
		this();
		this.outputInfoBean = outputInfoBean;
		this.outputServiceIF = outputServiceIF;
		buildUI();
		initListener();
		displayValues();
	}
	
	/**
	 * Registers this pane as the bean's PropertyChangeListener, so propertyChange receives its
	 * updates. It also makes this pane the ActionListener of the Apply and Refresh buttons, which
	 * actionPerformed tells apart by event source.
	 */
	private void initListener()
	{
		outputInfoBean.addPropertyChangeListener(this);
		outputInfoHandle = new OutputInfoHandle(this);
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
	}
	/**
	 * Fills the widgets once from the bean. A failure, such as an empty list throwing
	 * IndexOutOfBoundsException, is printed and logged, and the widgets keep whatever the builders
	 * left in them.
	 */
	private void displayValues()
	{
		if(this.outputInfoBean == null)
		{
			return;
		}
		try
		{
			/**
			 * the first ModulationOutputInfo of the list holds the QamOutputInfo and the CofdmOutputInfo.
			 */
			setModulationOutputInfo(outputInfoBean.getModulationOutputInfos().get(0));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
	/**
	 * according to the modulation mode (1:QAM, 2:COFDM), create QAM param setting panel or
	 * cofdm param setting panel, otherwise an empty panel.
	 */
	protected NPanel buildModulationInfoPane() {
		NPanel pane;
		// getModulationMode yields -1 when the bean, its list or element 0 is missing, which lands
		// in the default branch and gives an empty panel. Mode 2, for example, gives the COFDM
		// layout.
		int modulationMode = getModulationMode();
		switch(modulationMode)
		{
		case 1:
			pane = buildQAMOutputInfoPane();
			break;
		case 2:
			pane = buildCofdmOutInfoPane();
			break;
		default:
			pane = new NPanel();
			break;
		}
		return pane;
	}
	/**
	 * Lays out the QAM view on a two-column grid: settings at column 0 spanning rows 0–1, rate
	 * status at column 1 row 0, and ASI source at column 1 row 1.
	 */
	protected NPanel buildQAMOutputInfoPane()
	{
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		
		NPanel qamParamsPane = buildQAMOutputValuePane();
		c.gridheight = 2;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(qamParamsPane, c);
		
		NPanel bitRatePane = buildQamOutStatusPane();
		// gridy is not reset here, so the status pane stays in row 0 beside the top of the
		// settings pane. gridheight drops to 1 so the status pane takes only that row.
		c.gridheight = 1;
		c.gridx = 1;
		pane.add(bitRatePane, c);
		
		// This ASI pane builder is shared with the COFDM layout. It reads the bean's tuner type to
		// decide whether Tuner Input is offered.
		NPanel outPackagePane = buildCofdmASISettingPane();
		c.gridy = 1;
		pane.add(outPackagePane, c);
		
		return pane;
	}
	/**
	 * qam param setting pane
	 */
	protected NPanel buildQAMOutputValuePane()
	{
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		NLabel jlModulationOutSource = new NLabel("Modulation Out Source",JLabel.LEFT);
		jlModulationOutSource.setPreferredSize(new Dimension(126,20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlModulationOutSource,c);
		
		// Assigns the inherited field that buildCofdmParamsPane also assigns. The item order
		// Tuner, ASI, Remux is what setCmModulationOutSource and getASIOutMode reverse-map to
		// source codes 2, 1 and 0.
		jcbModulationOutputSource = new NComboBox();
		jcbModulationOutputSource.setPreferredSize(new Dimension(120,20));
		jcbModulationOutputSource.addItem("Tuner Input");
		jcbModulationOutputSource.addItem("ASI Input");
		jcbModulationOutputSource.addItem("Remux Input");
		c.gridx = 1;
		pane.add(jcbModulationOutputSource,c);
		
		NLabel jlConstellation = new NLabel(LanguageProSet.getInstance().getLanProperty("QAM Constellation"),JLabel.LEFT);
		jlConstellation.setPreferredSize(new Dimension(126,20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlConstellation,c);
		
		// Each entry's index is the constellation code: setTConstellation and getQamCostellation
		// pass 0–6 straight through, so code 4 selects "256 QAM".
		jcbQAMConstellation = new NComboBox();
		jcbQAMConstellation.setPreferredSize(new Dimension(120,20));
		jcbQAMConstellation.addItem("16 QAM");
		jcbQAMConstellation.addItem("32 QAM");
		jcbQAMConstellation.addItem("64 QAM");
		jcbQAMConstellation.addItem("128 QAM");
		jcbQAMConstellation.addItem("256 QAM");
		jcbQAMConstellation.addItem("64B QAM");
		jcbQAMConstellation.addItem("256B QAM");
		c.gridx = 1;
		pane.add(jcbQAMConstellation,c);
		
		NLabel jlIqInversion = new NLabel(LanguageProSet.getInstance().getLanProperty("I/Q Inversion"),JLabel.LEFT);
		jlIqInversion.setPreferredSize(new Dimension(126,20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlIqInversion,c);
		
		// "Yes" comes first, so index 0 means code 1 (inverted) in setCIqInversion,
		// getCIqInversion and getQamIqInversion. The COFDM combo lists "No" first.
		jcbQAMIqInversion = new NComboBox();
		jcbQAMIqInversion.setPreferredSize(new Dimension(120,20));
		jcbQAMIqInversion.addItem("Yes");
		jcbQAMIqInversion.addItem("No");	
		c.gridx = 1;
		pane.add(jcbQAMIqInversion,c);
		
		NLabel jlModulation = new NLabel(LanguageProSet.getInstance().getLanProperty("Modulation"),JLabel.LEFT);
		jlModulation.setPreferredSize(new Dimension(126,20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlModulation,c);
		
		// setQamOutputInfo uses the raw modulation code as the index, so code 0 shows On and code
		// 1 shows Off. This is the reverse of the COFDM combo. getQamModulation returns the index
		// unchanged.
		jcbQAMModulation = new NComboBox();
		jcbQAMModulation.setPreferredSize(new Dimension(120,20));
		jcbQAMModulation.addItem("On");
		jcbQAMModulation.addItem("Off");	
		c.gridx = 1;
		pane.add(jcbQAMModulation,c);
		
		NLabel jlSymbolRate = new NLabel(LanguageProSet.getInstance().getLanProperty("Symbol Rate") + "(KBaud)",JLabel.LEFT);
		jlSymbolRate.setPreferredSize(new Dimension(126,20));
		c.gridx = 0;
		c.gridy = 4;
		pane.add(jlSymbolRate,c);
		
		// setTSymbolRate disables this field on a negative symbol rate and re-enables it when it
		// writes a value.
		jnfQAMSymbolRate = new NNumberField(4,0,7200);
		jnfQAMSymbolRate.setPreferredSize(new Dimension(120,20));
		jnfQAMSymbolRate.setToolTipText("2000 KBaud ~ 7200 KBaud");
		jnfQAMSymbolRate.setHorizontalAlignment(JTextField.LEFT);
		c.gridx = 1;
		pane.add(jnfQAMSymbolRate,c);
		
		NLabel jlRfFrequency = new NLabel("RF Frequency(KHz)",JLabel.LEFT);
		jlRfFrequency.setPreferredSize(new Dimension(126,20));
		c.gridx = 0;
		c.gridy = 5;
		pane.add(jlRfFrequency,c);
		
		// jtfRFFrequency and jtfRFLevel are also assigned by buildCofdmParamsPane. The QAM, Cm and
		// Cofdm getters for RF frequency and level all read these same fields.
		jtfRFFrequency = new NNumberField(6,0,862000);
		jtfRFFrequency.setPreferredSize(new Dimension(120,20));
		jtfRFFrequency.setToolTipText("48000 KHz ~ 862000 KHz");
		jtfRFFrequency.setHorizontalAlignment(JTextField.LEFT);
		c.gridx = 1;
		pane.add(jtfRFFrequency,c);
		
		NLabel jlRFLevel = new NLabel(LanguageProSet.getInstance().getLanProperty("RF Level") + "(dBuv)",JLabel.LEFT);
		jlRFLevel.setPreferredSize(new Dimension(126,20));
		c.gridx = 0;
		c.gridy = 6;
		pane.add(jlRFLevel,c);
		
		jtfRFLevel = new NNumberField(3,0,113);
		jtfRFLevel.setPreferredSize(new Dimension(120,20));
		jtfRFLevel.setToolTipText("100 dBuv ~ 113 dBuv");
		jtfRFLevel.setHorizontalAlignment(JTextField.LEFT);
		c.gridx = 1;
		pane.add(jtfRFLevel,c);

		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("QAM Setting")));
		return pane;
	}
	/**
	 * Builds the rate status box. jcbOutputStatus acts as an indicator whose icon and text
	 * setTOutputStatus sets. Both rate fields are read-only and are written through
	 * getBitRateString.
	 */
	private NPanel buildQamOutStatusPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);
		
		jcbOutputStatus = new NCheckBox();
		jcbOutputStatus.setPreferredSize(new Dimension(150,20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jcbOutputStatus,c);
		
		NLabel jlValidBitRate = new NLabel(LanguageProSet.getInstance().getLanProperty("Valid Bit Rate") + "(Kbps)",JLabel.LEFT);
		jlValidBitRate.setPreferredSize(new Dimension(168,25));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlValidBitRate,c);
		
		jtfValidBitRate = new NTextField();
		jtfValidBitRate.setPreferredSize(new Dimension(120,25));
		jtfValidBitRate.setHorizontalAlignment(NTextField.RIGHT);
		jtfValidBitRate.setEditable(false);
		c.gridx = 1;
		pane.add(jtfValidBitRate,c);
		
		NLabel jlTotalBitRate = new NLabel(LanguageProSet.getInstance().getLanProperty("Max Bit Rate") + "(Kbps)",JLabel.LEFT);
		jlTotalBitRate.setPreferredSize(new Dimension(168,25));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlTotalBitRate,c);
		
		jtfTotalBitRate = new NTextField();
		jtfTotalBitRate.setPreferredSize(new Dimension(120,25));
		jtfTotalBitRate.setHorizontalAlignment(NTextField.RIGHT);
		jtfTotalBitRate.setEditable(false);
		c.gridx = 1;
		pane.add(jtfTotalBitRate,c);
		
		
		pane.setBorder(BorderFactory.createTitledBorder("Out Rate"));
		return pane;
	}
	/**
	 * asi output param setting pane.
	 */
	protected NPanel buildCofdmASISettingPane() {
		// Read at build time, so the item list reflects the tuner type at that moment. A later
		// change in the bean does not add or remove Tuner Input.
		int inputType = outputInfoBean.getTunerType();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		NLabel jlTAsiOutMode = new NLabel(LanguageProSet.getInstance().getLanProperty("Source"),JLabel.LEFT);
		jlTAsiOutMode.setPreferredSize(new Dimension(140,20));
		c.gridwidth=1;
		c.gridx=0;
		c.gridy=0;
		pane.add(jlTAsiOutMode,c);
	
		jcbASIOutputSource = new NComboBox();
		jcbASIOutputSource.setPreferredSize(new Dimension(110,20));
		// tuner input is only offered for these tuner types
		if(inputType ==1||inputType ==2
			||inputType ==3||inputType ==101)
		{
			jcbASIOutputSource.addItem("Tuner Input");
		}
		// Without Tuner Input the combo has two items, ASI at index 0 and Remux at index 1.
		// setCmASIOutMode and getASIOutMode shift by 3 minus the item count, so one code mapping
		// serves both lengths.
		jcbASIOutputSource.addItem("ASI Input");
		jcbASIOutputSource.addItem("Remux Input");
		c.gridx = 1;
		pane.add(jcbASIOutputSource,c);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("ASI Output")));
		return pane;
	}
	/**
	 * Lays out the COFDM view: settings at column 0 spanning rows 0–2, status at column 1 spanning
	 * rows 0–1, and ASI source at column 1 row 2. The two right-hand panes get fixed preferred
	 * sizes.
	 */
	private NPanel buildCofdmOutInfoPane()
	{
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		
		NPanel cofdmParamsPane = buildCofdmParamsPane();
		c.gridheight = 3;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(cofdmParamsPane, c);
		
		NPanel bitRatePane = buildCofdmOutStatusPane();
		bitRatePane.setPreferredSize(new Dimension(400, 180));
		c.gridheight = 2;
		c.gridx = 1;
		pane.add(bitRatePane, c);
		
		NPanel outPackagePane = this.buildCofdmASISettingPane();
		outPackagePane.setPreferredSize(new Dimension(350, 30));
		c.gridheight = 1;
		c.gridy = 2;
		pane.add(outPackagePane, c);
		
		return pane;
	}
	/**
	 * cofdm param setting pane
	 */
	private NPanel buildCofdmParamsPane()
	{
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		

		NLabel jlModulationOutSource = new NLabel(LanguageProSet.getInstance().getLanProperty("Modulation Out Source"),JLabel.LEFT);
		jlModulationOutSource.setPreferredSize(new Dimension(150,20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlModulationOutSource,c);
		// Same inherited field and same item order as in buildQAMOutputValuePane, so
		// setCmModulationOutSource and getASIOutMode work unchanged in either layout.
		jcbModulationOutputSource = new NComboBox();
		jcbModulationOutputSource.setPreferredSize(new Dimension(120,20));
		jcbModulationOutputSource.addItem("Tuner Input");
		jcbModulationOutputSource.addItem("ASI Input");
		jcbModulationOutputSource.addItem("Remux Input");
		c.gridx = 1;
		pane.add(jcbModulationOutputSource,c);

		
		NLabel jlCmQamOrder = new NLabel(LanguageProSet.getInstance().getLanProperty("QAM Order"),JLabel.LEFT);
		jlCmQamOrder.setPreferredSize(new Dimension(150,20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlCmQamOrder,c);
		// Indexes 0–2 equal the QAM order codes. setCmQamOrder ignores other codes, and
		// getCmQamOrder returns -1 when nothing is selected.
		jcbCOFDMQamOrder = new NComboBox();
		jcbCOFDMQamOrder.setPreferredSize(new Dimension(120,20));
		jcbCOFDMQamOrder.addItem("QPSK");
		jcbCOFDMQamOrder.addItem("16 QAM");
		jcbCOFDMQamOrder.addItem("64 QAM");
		c.gridx = 1;
		pane.add(jcbCOFDMQamOrder,c);

		
		NLabel jlCmBandwidth = new NLabel(LanguageProSet.getInstance().getLanProperty("Bandwidth"),JLabel.LEFT);
		jlCmBandwidth.setPreferredSize(new Dimension(150,20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlCmBandwidth,c);
		// Listed as 6M, 7M, 8M by index. setCmBandwidth and getCmBandwidth translate from and to
		// their own code order.
		jcbCOFDMBandwidth = new NComboBox();
		jcbCOFDMBandwidth.setPreferredSize(new Dimension(120,20));
		jcbCOFDMBandwidth.addItem("6M");
		jcbCOFDMBandwidth.addItem("7M");
		jcbCOFDMBandwidth.addItem("8M");		
		c.gridx = 1;
		pane.add(jcbCOFDMBandwidth,c);

		
		NLabel jlCmFec = new NLabel("FEC",JLabel.LEFT);
		jlCmFec.setPreferredSize(new Dimension(150,20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlCmFec,c);
		// FEC codes 0–4 equal the indexes in setCmFec, getCmFec and getCofdmFec, so code 3 shows
		// 5/6.
		jcbCOFDMFec = new NComboBox();
		jcbCOFDMFec.setPreferredSize(new Dimension(120,20));
		jcbCOFDMFec.addItem("1/2");
		jcbCOFDMFec.addItem("2/3");
		jcbCOFDMFec.addItem("3/4");
		jcbCOFDMFec.addItem("5/6");
		jcbCOFDMFec.addItem("7/8");		
		c.gridx = 1;
		pane.add(jcbCOFDMFec,c);


		NLabel jlCmGuardInterval = new NLabel(LanguageProSet.getInstance().getLanProperty("Guard Interval"),JLabel.LEFT);
		jlCmGuardInterval.setPreferredSize(new Dimension(150,20));
		c.gridx = 0;
		c.gridy = 4;
		pane.add(jlCmGuardInterval,c);
		// Guard interval codes 0–3 equal the indexes, so code 2 shows 1/8.
		jcbCOFDMGuardInterval = new NComboBox();
		jcbCOFDMGuardInterval.setPreferredSize(new Dimension(120,20));
		jcbCOFDMGuardInterval.addItem("1/32");
		jcbCOFDMGuardInterval.addItem("1/16");
		jcbCOFDMGuardInterval.addItem("1/8");
		jcbCOFDMGuardInterval.addItem("1/4");		
		c.gridx=1;
		pane.add(jcbCOFDMGuardInterval,c);

		
		NLabel jlCmModulation = new NLabel("Modulation",JLabel.LEFT);
		jlCmModulation.setPreferredSize(new Dimension(150,20));
		c.gridx = 0;
		c.gridy = 5;
		pane.add(jlCmModulation,c);
		// Off is listed first here, so code 0 selects Off. In the QAM combo, index 0 is On.
		jcbCOFDMModulation = new NComboBox();
		jcbCOFDMModulation.setPreferredSize(new Dimension(120,20));
		jcbCOFDMModulation.addItem("Off");
		jcbCOFDMModulation.addItem("On");
		c.gridx = 1;
		pane.add(jcbCOFDMModulation,c);
		
		NLabel jlCmRfFrequency = new NLabel("RF Frequency(KHz)",JLabel.LEFT);
		jlCmRfFrequency.setPreferredSize(new Dimension(150,20));
		c.gridx = 0;
		c.gridy = 6;
		pane.add(jlCmRfFrequency,c);
		jtfRFFrequency = new NNumberField(6,0,862000);
		jtfRFFrequency.setPreferredSize(new Dimension(120,20));
		jtfRFFrequency.setToolTipText("48000 KHz ~ 850000 KHz");
		jtfRFFrequency.setHorizontalAlignment(JTextField.LEFT);
		c.gridx = 1;
		pane.add(jtfRFFrequency,c);
		
		NLabel jlRfAttenuation = new NLabel(LanguageProSet.getInstance().getLanProperty("RF Level") + "(dBuv)",JLabel.LEFT);
		jlRfAttenuation.setPreferredSize(new Dimension(150,20));
		c.gridx = 0;
		c.gridy = 7;
		pane.add(jlRfAttenuation,c);
		jtfRFLevel = new NNumberField(3,0,120);
		jtfRFLevel.setPreferredSize(new Dimension(120,20));
		jtfRFLevel.setToolTipText("97 dBuv ~ 110 dBuv");
		jtfRFLevel.setHorizontalAlignment(JTextField.LEFT);
		c.gridx = 1;
		pane.add(jtfRFLevel,c);
		
		NLabel jlCmIqInversion = new NLabel("IQ Inversion",JLabel.LEFT);
		jlCmIqInversion.setPreferredSize(new Dimension(150,20));
		c.gridx = 0;
		c.gridy = 8;
		pane.add(jlCmIqInversion,c);
		// "No" comes first, so codes equal indexes: 0 selects No and 1 selects Yes in
		// setCmIqInversion, getCmIqInversion and getCofdmIqInversion.
		jcbCOFDMIqInversion = new NComboBox();
		jcbCOFDMIqInversion.setPreferredSize(new Dimension(120,20));
		jcbCOFDMIqInversion.addItem("No");
		jcbCOFDMIqInversion.addItem("Yes");
		c.gridx = 1;
		pane.add(jcbCOFDMIqInversion,c);
		
		pane.setBorder(BorderFactory.createTitledBorder("COFDM Setting"));
		return pane;
	
	}
	/**
	 * cofdm out status pane
	 */
	private NPanel buildCofdmOutStatusPane()
	{
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);
		
		jcbOutputStatus = new NCheckBox();
		jcbOutputStatus.setPreferredSize(new Dimension(150,20));
		c.gridwidth=1;
		c.gridx=0;
		c.gridy=0;
		pane.add(jcbOutputStatus,c);
		
		NLabel jlValidBitRate = new NLabel(LanguageProSet.getInstance().getLanProperty("Valid Bit Rate") + "(Kbps)",JLabel.LEFT);
		jlValidBitRate.setPreferredSize(new Dimension(168,25));
		c.gridx=0;
		c.gridy=1;
		pane.add(jlValidBitRate,c);
		
		jtfValidBitRate = new NTextField();
		jtfValidBitRate.setPreferredSize(new Dimension(126,25));
		jtfValidBitRate.setHorizontalAlignment(NTextField.RIGHT);
		jtfValidBitRate.setEditable(false);			
		c.gridx=1;
		pane.add(jtfValidBitRate,c);
		
		NLabel jlTotalBitRate = new NLabel(LanguageProSet.getInstance().getLanProperty("Max Bit Rate") + "(Kbps)",JLabel.LEFT);
		jlTotalBitRate.setPreferredSize(new Dimension(168,25));
		c.gridx=0;
		c.gridy=2;
		pane.add(jlTotalBitRate,c);
		
		jtfTotalBitRate = new NTextField();
		jtfTotalBitRate.setPreferredSize(new Dimension(126,25));
		jtfTotalBitRate.setHorizontalAlignment(NTextField.RIGHT);
		jtfTotalBitRate.setEditable(false);
		c.gridx=1;
		pane.add(jtfTotalBitRate,c);
		
		Border border = BorderFactory.createEmptyBorder(10, 15, 10, 15);
		pane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder("COFDM Status"), 
				border));
		return pane;
	}
	/**
	 * set t modulation.
	 * @param modulation
	 */
	public void setTModulation(int modulation)
	{
		switch(modulation)
		{
		case 0:
			this.jcbCOFDMModulation.setSelectedIndex(0);
			break;
		case 1:
			this.jcbCOFDMModulation.setSelectedIndex(1);
			break;
		}
	}
	/**
	 * Extracts bits 4–7 of the current ASI mode word: it keeps the low byte first, then takes that
	 * byte's upper nibble. For example, 0x0213 gives 0x13, then 0x10 >> 4 = 1. It returns 0 when
	 * the output mode is neither 1 nor 2.
	 */
	public int getIsAsiOut()
	{
		int asiOutMode = getAsiMode();
		int asiOut = asiOutMode & 0xff;
		int isAsiOut = ( asiOut & 0xf0) >> 4;
		
		return isAsiOut;
	}
	/**
	 * Unlike getModulationMode, this catches nothing. An empty list throws
	 * IndexOutOfBoundsException to the caller, and a null bean or list throws
	 * NullPointerException.
	 */
	private ModulationOutputInfo getModulationOutputInfo()
	{
		List<ModulationOutputInfo> modulationOutputInfos = outputInfoBean.getModulationOutputInfos();
		return modulationOutputInfos.get(0);
	}
	/**
	 * Reads element 0's output mode directly, so it throws in the cases where getModulationMode
	 * would return -1.
	 */
	public int getModulationOutputMode()
	{
		ModulationOutputInfo modulationOutputInfo = getModulationOutputInfo();
		return modulationOutputInfo.getOutputMode();
	}
	/**
	 * Returns the ASI mode word of the QAM part for mode 1, of the COFDM part for mode 2, and 0
	 * for any other mode. Element 0 is read twice, once here and once inside
	 * getModulationOutputMode.
	 */
	private int getAsiMode()
	{
		ModulationOutputInfo modulationOutputInfo = getModulationOutputInfo();
		int outputMode = getModulationOutputMode();
		int asiOutMode = 0;
		if(outputMode == 1)
		{
			QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
			asiOutMode = qamOutputInfo.getAsiOutMode();
		}
		else if(outputMode == 2)
		{
			CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
			asiOutMode = cofdmOutputInfo.getAsiOutMode();
		}
		return asiOutMode;
	}
	/**
	 * Extracts bits 12–15: it shifts bits 8–15 down to a byte, then takes that byte's upper
	 * nibble. For example, 0x1201 gives 0x12, then 0x10 >> 4 = 1. The source nibbles in bits 0–3
	 * and 8–11 affect neither this flag nor getIsAsiOut.
	 */
	public int getIsModulation()
	{
		int asiOutMode = getAsiMode();
		//asi output mode
		int modulation = ( asiOutMode & 0xff00) >> 8;
		int isModulation = (modulation & 0xf0) >> 4;
		
		return isModulation;
	}
	/**
	 * Routes the two buttons registered in initListener. Events from any other source are ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if(o== jbApply)
		{
			outputInfoHandle.applyAction(1);
		}
		else if(o==jbRefresh)
		{
			outputInfoHandle.refreshAction();
		}
	}
	/**
	 * Handles two kinds of source. From the bean, a new modulationOutputInfos list is shown
	 * through its element 0. From a QamOutputInfo, the total and valid bit rates go to their
	 * fields. Other property names and sources are ignored, and both paths move onto the Swing
	 * event thread before writing widgets.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();
		if(o instanceof TM1300StillPictureOutputInfoBean)
		{
			if((propertyName != null ) && (propertyName.equals("modulationOutputInfos")))
			{
				@SuppressWarnings("unchecked")
				List<ModulationOutputInfo> modulationOutputInfos = (List<ModulationOutputInfo>)newValue;
				
				// An empty new list throws here, outside any try, so the exception reaches whoever
				// fired the event.
				ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
				
				displayModulationOutputValue(modulationOutputInfo);//set the display of real-time info
			}
		}
		else if(o instanceof QamOutputInfo)
		{
			if(propertyName != null)
			{
				if(propertyName.equals("qamOutputTotalBitRate"))
				{
					// The Integer is unboxed when it is passed to the int parameter of
					// displayQamOutTotalBitRate.
					Integer outTotalBitRate = (Integer)newValue;
					displayQamOutTotalBitRate(outTotalBitRate);
				}
				else if(propertyName.equals("qamOutputValidBitRate"))
				{
					Integer outValidBitRate = (Integer)newValue;
					displayQamOutValidBitRate(outValidBitRate);
				}
			}
		}
	}
	/**
	 * Runs setModulationOutputInfo on the event thread. When called from another thread, it posts
	 * a Runnable that calls this method again. That second call is on the event thread, takes the
	 * direct branch, and its own try logs any failure.
	 */
	private void displayModulationOutputValue(final ModulationOutputInfo modulationOutputInfo)
	{
		try
		{
			if(SwingUtilities.isEventDispatchThread())//如果所进行的工作是比较耗时的，可以考虑将其交到工作线程中，以避免UI停顿
			{
				setModulationOutputInfo(modulationOutputInfo);
			}
			else
			{
				Runnable runnable = new Runnable(){
					public void run()
					{
						displayModulationOutputValue(modulationOutputInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}
		catch(Exception e)
		{
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
	
	/**
	 * 设置调制输出模式，qam ,cofdm
	 * @param modulationOutputInfo
	 */
	public void setModulationOutputInfo(ModulationOutputInfo modulationOutputInfo) {
		// Picks the QAM or COFDM part of the given info by the mode of the bean's element 0, not
		// by the argument's own output mode. Modes other than 1 and 2, including the -1 from a
		// failed lookup, leave the widgets unchanged.
		int outputMode = getModulationMode();
		QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
		if(outputMode == 1)
		{
			qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
			setQamOutputInfo(qamOutputInfo);
		}
		else if(outputMode == 2)
		{
			CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
			setCofdmOutputInfo(cofdmOutputInfo);
		}
		
	}
	/**
	 * Writes each COFDM value into its widget, then splits the ASI mode word: bits 0–3 select the
	 * ASI output source and bits 8–11 the modulation output source. For example, 0x0102 gives ASI
	 * code 2 and modulation source code 1. The flag bits read by getIsAsiOut and getIsModulation
	 * are not displayed.
	 */
	private void setCofdmOutputInfo(CofdmOutputInfo cofdmOutputInfo) {
		int validBitRate = cofdmOutputInfo.getValidBitRate();
		int totalBitRate = cofdmOutputInfo.getTotalBitRate();
		int asiOutMode = cofdmOutputInfo.getAsiOutMode();
		int bandwidth = cofdmOutputInfo.getBandwidth();
		int fec = cofdmOutputInfo.getFec();
		int guardInterval = cofdmOutputInfo.getGuardInterval();
		int iqInversion = cofdmOutputInfo.getIqInversion();
		int modulation = cofdmOutputInfo.getModulation();
		int qamOrder = cofdmOutputInfo.getQamOrder();
		int rfAttenuation = cofdmOutputInfo.getRfLevel();
		int rfFrequency = cofdmOutputInfo.getRfFrequency();
		int outStatus = cofdmOutputInfo.getStatus();
		
		setCmValidBitRate(validBitRate);
		setCmTotalBitRate(totalBitRate);
		setCmBandwidth(bandwidth);
		setCmFec(fec);
		setCmGuardInverval(guardInterval);
		setCmIqInversion(iqInversion);
		setCmModulation(modulation);
		setCmQamOrder(qamOrder);
		setCmRfAttenuation(rfAttenuation);
		setCmRfFrequency(rfFrequency);
		
		displayCOFDMOutputStatus(outStatus);

		int asiOutSource = asiOutMode & 0xf;
		setCmASIOutMode(asiOutSource);
		/**
		 * modulation output source:
		 * 0,remux input source
		 * 1,asi input source
		 * 2,tuner input source
		 */
		int modulationOutSource	= ((asiOutMode & 0xf00) >> 8) & 0xf;
		// The masked value is always 0–15. setCmModulationOutSource acts only on 0–2 and leaves
		// the selection unchanged for other values.
		setCmModulationOutSource(modulationOutSource);
	}
	/**
	 * Sets the status indicator: 0 shows Normal with the lock icon, 2 shows Overflow with the
	 * unlock icon, and 1 or any other code shows No support with the yellow icon. setTOutputStatus
	 * uses the same mapping.
	 */
	public void setCOutputStatus( int outStatus)
	{
		if(outStatus == 1) {
			jcbOutputStatus.setIcon(ImageTools.YELLOW_ICON);
			jcbOutputStatus.setText("No support");
			
		} else if (outStatus == 0) {
			jcbOutputStatus.setIcon(ImageTools.LOCK_ICON);
			jcbOutputStatus.setText("Normal");
			
		} else if (outStatus == 2) {
			jcbOutputStatus.setIcon(ImageTools.UNLOCK_ICON);
			jcbOutputStatus.setText("Overflow");
		} else {
			jcbOutputStatus.setIcon(ImageTools.YELLOW_ICON);
			jcbOutputStatus.setText("No support");
			
		}
	}
	/**
	 * Called from setQamOutputInfo. It uses the same mapping as setCOutputStatus and writes to the
	 * same shared check box.
	 */
	public void setTOutputStatus( int outStatus)
	{
		if(outStatus == 1) {
			jcbOutputStatus.setIcon(ImageTools.YELLOW_ICON);
			jcbOutputStatus.setText("No support");
			
		} else if (outStatus == 0) {
			jcbOutputStatus.setIcon(ImageTools.LOCK_ICON);
			jcbOutputStatus.setText("Normal");
			
		} else if (outStatus == 2) {
			jcbOutputStatus.setIcon(ImageTools.UNLOCK_ICON);
			jcbOutputStatus.setText("Overflow");
		} else {
			jcbOutputStatus.setIcon(ImageTools.YELLOW_ICON);
			jcbOutputStatus.setText("No support");
			
		}
	}
	/**
	 * Reverses code and index because the combo lists Tuner, ASI, Remux: 0 (remux) selects index
	 * 2, 1 (ASI) selects index 1, and 2 (tuner) selects index 0. Other codes keep the current
	 * selection.
	 */
	private void setCmModulationOutSource(int modulationOutSource)
	{
		switch(modulationOutSource)
		{
		case 0:
			jcbModulationOutputSource.setSelectedIndex(2);
			break;
		case 1:
			jcbModulationOutputSource.setSelectedIndex(1);
			break;
		case 2:
			jcbModulationOutputSource.setSelectedIndex(0);
			break;
		}
	}
	private void setCmRfFrequency(int rfFrequency)
	{
		jtfRFFrequency.setText(String.valueOf(rfFrequency));
	}
	/**
	 * Returns the raw trimmed text of the shared RF frequency field. Parsing and range checks are
	 * left to the caller.
	 */
	public String getCmRfFrequency()
	{
		return jtfRFFrequency.getText().trim();
	}
	/**
	 * display cmRfAtten
	 * @param rfAttenuation
	 */
	private void setCmRfAttenuation(int rfAttenuation)
	{
		jtfRFLevel.setText(String.valueOf(rfAttenuation));
	}
	public String getCmRfAttenuation()
	{
		return jtfRFLevel.getText().trim();
	}
	/**
	 * display cmQamOrder
	 * @param qamOrder
	 */
	private void setCmQamOrder( int qamOrder)
	{
		// Codes 0–2 select the matching index. Any other code keeps the current selection.
		switch(qamOrder)
		{
		case 0:
			this.jcbCOFDMQamOrder.setSelectedIndex(0);
			break;
		case 1:
			this.jcbCOFDMQamOrder.setSelectedIndex(1);
			break;
		case 2:
			this.jcbCOFDMQamOrder.setSelectedIndex(2);
			break;
		}
	}
	/**
	 * Returns the selected index 0–2, or -1 when nothing is selected; 64 QAM, for example, gives
	 * 2.
	 */
	public int getCmQamOrder()
	{
		int qamOrder = jcbCOFDMQamOrder.getSelectedIndex();
		if( qamOrder == 0)
		{
			return 0;
		}
		else if( qamOrder == 1)
		{
			return 1;
		}
		else if( qamOrder == 2)
		{
			return 2;
		}
		return -1;
	}
	/**
	 * display cmModulation
	 * @param modulation
	 */
	private void setCmModulation(int modulation)
	{
		switch(modulation)
		{
		case 0:
			this.jcbCOFDMModulation.setSelectedIndex(0);
			break;
		case 1:
			this.jcbCOFDMModulation.setSelectedIndex(1);
			break;
		}
	}
	/**
	 * Index 0 (Off) gives 0 and index 1 (On) gives 1. With no selection it returns -1.
	 */
	public int getCmModulation() 
	{
		int modulation = jcbCOFDMModulation.getSelectedIndex();
		if( modulation == 0)
		{
			return 0;
		}
		else if( modulation == 1)
		{
			return 1;
		}
		return -1;
	}
	/**
	 * display cmIqInversion
	 * @param iqInversion
	 */
	private void setCmIqInversion(int iqInversion)
	{
		switch(iqInversion)
		{
		case 0:
			this.jcbCOFDMIqInversion.setSelectedIndex(0);
			break;
		case 1:
			this.jcbCOFDMIqInversion.setSelectedIndex(1);
			break;
		}
	}
	/**
	 * The index equals the code because No comes first. With no selection it returns -1.
	 */
	public int getCmIqInversion()
	{
		int iqInversion = jcbCOFDMIqInversion.getSelectedIndex();
		if(iqInversion == 1)
		{
			return 1;
		}
		else if(iqInversion == 0)
		{
			return 0;
		}
		return -1;
	}
	/**
	 * display cmGuardInterval
	 * @param guardInterval
	 */
	private void setCmGuardInverval(int guardInterval)
	{
		// Codes 0–3 select the same index. Other codes keep the current selection.
		switch(guardInterval)
		{
		case 0:
			this.jcbCOFDMGuardInterval.setSelectedIndex(0);
			break;
		case 1:
			this.jcbCOFDMGuardInterval.setSelectedIndex(1);
			break;
		case 2:
			this.jcbCOFDMGuardInterval.setSelectedIndex(2);
			break;
		case 3:
			this.jcbCOFDMGuardInterval.setSelectedIndex(3);
			break;
		}
	}
	/**
	 * Returns the index 0–3, or -1 when nothing is selected. The order of the branches does not
	 * change the result.
	 */
	public int getCmGuardInterval()
	{
		int guardInterval = jcbCOFDMGuardInterval.getSelectedIndex();
		if(guardInterval == 2)
		{
			return 2;
		}
		else if(guardInterval == 3)
		{
			return 3;
		}
		else if(guardInterval == 0)
		{
			return 0;
		}
		else if(guardInterval == 1)
		{
			return 1;
		}
		return -1;
	}
	/**
	 * display cmFec
	 * @param fec
	 */
	private void setCmFec(int fec)
	{
		// Codes 0–4 select the same index. Other codes are ignored.
		switch(fec)
		{
			case 0:
				this.jcbCOFDMFec.setSelectedIndex(0);
				break;
			case 1:
				this.jcbCOFDMFec.setSelectedIndex(1);
				break;
			case 2:
				this.jcbCOFDMFec.setSelectedIndex(2);
				break;
			case 3:
				this.jcbCOFDMFec.setSelectedIndex(3);
				break;
			case 4:
				this.jcbCOFDMFec.setSelectedIndex(4);
				break;
		}
	}
	/**
	 * Returns the index 0–4 unchanged, or -1 with no selection.
	 */
	public int getCmFec()
	{
		int fec = jcbCOFDMFec.getSelectedIndex();
		if(fec == 0)
		{
			return 0;
		}
		else if(fec == 1)
		{
			return 1;
		}
		else if(fec == 2)
		{
			return 2;
		}
		else if(fec == 3)
		{
			return 3;
		}
		else if(fec == 4)
		{
			return 4;
		}
		return -1;
	}
	/**
	 * display cmBandwidth
	 * @param bandwidth
	 */
	private void setCmBandwidth(int bandwidth)
	{
		// Bandwidth codes do not follow combo order (6M, 7M, 8M): 0 is 7M, 1 is 8M and 2 is 6M.
		switch(bandwidth)
		{
		case 0:
			this.jcbCOFDMBandwidth.setSelectedIndex(1);
			break;
		case 1:
			this.jcbCOFDMBandwidth.setSelectedIndex(2);
			break;
		case 2:
			this.jcbCOFDMBandwidth.setSelectedIndex(0);
			break;
		}
	}
	public int getCmBandwidth()
	{
		// This is the inverse of setCmBandwidth. Combo index 2 (8M) returns 1 here and
		// index 0 (6M) returns 2, while getCofdmBandwidth returns the raw index.
		int bandwidth = jcbCOFDMBandwidth.getSelectedIndex();
		if(bandwidth == 2)
		{
			return 1;
		}
		else if(bandwidth == 0)
		{
			return 2;
		}
		else if(bandwidth == 1)
		{
			return 0;
		}
		// Returns -1 only when the combo has no selection.
		return -1;
	}
	/**
	 * display cmASIOutMode
	 * @param asiOutMode
	 */
	private void setCmASIOutMode(int asiOutMode)
	{
		// This uses the same reversed mapping as setCmModulationOutSource. The combo has only two
		// items when "Tuner Input" was not added, so the code is shifted by one to skip it.
		switch(asiOutMode + 3 - jcbASIOutputSource.getItemCount())
		{
		// With two items, code 1 gives 1+3-2=2 and selects index 0 (ASI Input), and code 0 gives 1
		// and selects index 1 (Remux Input). Code 2 gives 3, which matches no case, so the
		// selection is kept. With three items, code 2 gives 2 and selects Tuner Input.
		case 0:
			jcbASIOutputSource.setSelectedIndex(2);
			break;
		case 1:
			jcbASIOutputSource.setSelectedIndex(1);
			break;
		case 2:
			jcbASIOutputSource.setSelectedIndex(0);
			break;
		}
	}
	/**
	 * getBitRateString decides the text format, and getCmTotalBitRate parses that text back.
	 */
	private void setCmTotalBitRate(int totalBitRate)
	{
		jtfTotalBitRate.setText(this.getBitRateString(totalBitRate));
	}
	/**
	 * Integer.parseInt throws NumberFormatException when the field text is not a plain decimal
	 * integer, for example when it is empty.
	 */
	public int getCmTotalBitRate()
	{
		return Integer.parseInt(jtfTotalBitRate.getText().trim());
	}
	private void setCmValidBitRate(int validBitRate)
	{
		jtfValidBitRate.setText(this.getBitRateString(validBitRate));
	}
	/**
	 * Parses the valid-rate field the same way getCmTotalBitRate parses the total-rate field.
	 */
	public int getCmValidBitRate()
	{
		return Integer.parseInt(jtfValidBitRate.getText().trim());
	}
	
	
//set QamOutputInfo for displaying 
	private void setQamOutputInfo(QamOutputInfo qamOutputInfo) {
		int validBitRate = qamOutputInfo.getValidBitRate();
		int totalBitRate = qamOutputInfo.getTotalBitRate();
		int constellation = qamOutputInfo.getConstellation();
		int iqInversion = qamOutputInfo.getIqInversion();
		int modulation = qamOutputInfo.getModulation();
		int symbolRate = qamOutputInfo.getSymbolRate();
		int rfFrequency = qamOutputInfo.getRfFrequency();
		int rfAttenuation = qamOutputInfo.getRfLevel();
		int outStatus = qamOutputInfo.getStatus();
		
		displayQamOutValidBitRate(validBitRate);
		displayQamOutTotalBitRate(totalBitRate);
		setTConstellation(constellation);
		setCIqInversion(iqInversion);
		// The modulation code is passed straight through as the combo index: 0 selects On and 1
		// selects Off.
		jcbQAMModulation.setSelectedIndex(modulation);
		setTSymbolRate(symbolRate);
		setTRFFrequency(rfFrequency, 862000);
		setCRFLevel(rfAttenuation, 110);
		setTOutputStatus(outStatus);
		
		//asi output mode
		int asiOutMode = qamOutputInfo.getAsiOutMode();
		int asiOutSource = asiOutMode & 0xf;
		setCmASIOutMode(asiOutSource);
		/**
		 * modulation output source:
		 * 0,remux input source
		 * 1,asi input source
		 * 2,tuner input source
		 */
		int modulationOutSource = ((asiOutMode & 0xf00) >> 8) & 0xf;
		setCmModulationOutSource(modulationOutSource);
	}
	/**
	 * A negative symbol rate disables the field and keeps its old text. Zero or more writes the
	 * number and re-enables the field.
	 */
	private void setTSymbolRate( int symbolRate)
	{
		if(symbolRate < 0 ) {
			jnfQAMSymbolRate.setEnabled(false);
		} else {
			jnfQAMSymbolRate.setText(String.valueOf(symbolRate));
			jnfQAMSymbolRate.setEnabled(true);
		}
	}
	public String getTSymbolRate()
	{
		return jnfQAMSymbolRate.getText().trim();
	}
	
	/**
	 * Returns the raw index 0–6, or -1 with no selection. Unlike getCConstellation, it does not
	 * check whether the combo is disabled.
	 */
	public int getTConstellation()
	{
		return jcbQAMConstellation.getSelectedIndex();
	}
	/**
	 * 显示从硬件中获取的constellation
	 * @param constellation
	 */
	private void setTConstellation(int constellation)
	{
		// A negative code disables the combo. Codes 0–6 select that index, and a larger code keeps
		// the old selection but still re-enables the combo.
		if( constellation < 0) {
			jcbQAMConstellation.setEnabled(false);
		} else {
			switch( constellation) {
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
			}
			jcbQAMConstellation.setEnabled(true);
		}
	}
	/**
	 * 显示QAM输出数据量
	 * @param outValidBitRate
	 */
	private void displayQamOutValidBitRate(final int outValidBitRate)
	{
		// Same event-thread pattern as displayModulationOutputValue: off the event thread it
		// reposts itself with the same value, and the posted call writes the field.
		try
		{
			if(SwingUtilities.isEventDispatchThread())//如果所进行的工作是比较耗时的，可以考虑将其交到工作线程中，以避免UI停顿
			{
				this.setTvalidBitRate(outValidBitRate);
			}
			else
			{
				Runnable runnable = new Runnable(){
					public void run()
					{
						displayQamOutValidBitRate(outValidBitRate);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}
		catch(Exception e)
		{
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
	/**
	 * 显示QAM输出数据总量
	 * @param outTotalBitRate
	 */
	private void displayQamOutTotalBitRate(final int outTotalBitRate)
	{
		// Does for the total-rate field what displayQamOutValidBitRate does for the valid-rate
		// field.
		try
		{
			if(SwingUtilities.isEventDispatchThread())//如果所进行的工作是比较耗时的，可以考虑将其交到工作线程中，以避免UI停顿
			{
				this.setTtotalBitRate(outTotalBitRate);
			}
			else
			{
				Runnable runnable = new Runnable(){
					public void run()
					{
						displayQamOutTotalBitRate(outTotalBitRate);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}
		catch(Exception e)
		{
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
	/**
	 * Writes on the calling thread. displayQamOutValidBitRate is the route that moves to the event
	 * thread first.
	 */
	public void setTvalidBitRate(int TvalidBitRate)
	{
		jtfValidBitRate.setText(this.getBitRateString(TvalidBitRate));
	}	
	public void setTtotalBitRate(int TtotalBitRate)
	{
		jtfTotalBitRate.setText(this.getBitRateString(TtotalBitRate));
	}	
	
	
	/**
	 * When output mode is QAM,get the constellation selected.
	 * @return
	 */
	public int getCConstellation() {
		// Returns -1 while the combo is disabled. Indexes 0–3 come back unchanged, and every other
		// index, including 5, 6 and -1 for no selection, gives 4; 256B QAM at index 6, for
		// example, yields 4.
		int selConstellation = -1;
		if( jcbQAMConstellation.isEnabled()) {
			int selIndex = jcbQAMConstellation.getSelectedIndex();
			if( selIndex == 0) {
				selConstellation = 0;
			} else if( selIndex == 1) {
				selConstellation = 1;
			} else if( selIndex == 2) {
				selConstellation = 2;
			} else if( selIndex == 3) {
				selConstellation = 3;
			} else {
				selConstellation = 4;
			}
		}
		
		return selConstellation;
	}//public int getCConstellation()
	
	
	/**
	 * When output mode is QAM,select the specified constellation in setting panel.
	 * @param constellation
	 */
	public void setCConstellation(int constellation) {
		// Only codes 0–4 select an index here, whereas setTConstellation also takes 5 and 6. A
		// negative code disables the combo, and any other code re-enables it with the selection
		// unchanged.
		if( constellation < 0) {
			jcbQAMConstellation.setEnabled(false);
		} else {
			switch( constellation) {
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
			}
			jcbQAMConstellation.setEnabled(true);
		}
	}//public void setCConstellation(int constellation)

	
	/**
	 * When output mode is QAM,get the iqInversion selected.
	 * @return
	 */
	public int getCIqInversion() {
		// Returns -1 while the combo is disabled. Otherwise index 0 (Yes) gives 1, and any other
		// index, including -1 for no selection, gives 0.
		int selIqInversion = -1;
		if( this.jcbQAMIqInversion.isEnabled()) {
			int selIndex = jcbQAMIqInversion.getSelectedIndex();
			if( selIndex == 0) {
				selIqInversion = 1;
			} else {
				selIqInversion = 0;
			}
		}
		
		return selIqInversion;
	}//public int getCIqInversion()
	
	
	
	/**
	 * When output mode is QAM,select the specified iqInversion in setting panel.
	 * @param iqInversion
	 */
	public void setCIqInversion(int iqInversion) {
		// A negative value disables the combo. 1 selects Yes at index 0, 0 selects No at index 1,
		// and any other value only re-enables the combo.
		if( iqInversion < 0) {
			jcbQAMIqInversion.setEnabled(false);
		} else {
			if( iqInversion == 1) {
				jcbQAMIqInversion.setSelectedIndex(0);
			} else if( iqInversion == 0) {
				jcbQAMIqInversion.setSelectedIndex(1);
			}
			
			jcbQAMIqInversion.setEnabled(true);
		}
	}//public void setCIqInversion(int iqInversion)
	/**
	 * Returns element 0's output mode. It logs and returns -1 when the bean is null, the list is
	 * null or empty, or any other exception occurs, and callers treat -1 as neither QAM nor COFDM.
	 */
	public int getModulationMode()
	{
		int modulationMode = -1;
		try
		{
			List<ModulationOutputInfo> modulationOutputInfos = outputInfoBean.getModulationOutputInfos();
			ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
			modulationMode = modulationOutputInfo.getOutputMode();
		}
		catch(Exception e)
		{
			LogManager.getInstance().getLog(TM1300StillPictureOutputInfoPane.class).error(e);
		}
		return modulationMode;
	}
	public TM1300StillPictureOutputInfoBean getOutputInfoBean() {
		return outputInfoBean;
	}
	public TM1300StillPictureOutputServiceIF getOutputServiceIF() {
		return outputServiceIF;
	}
	/**
	 * Index 0 (On) gives 0 and index 1 (Off) gives 1, matching the code-as-index write in
	 * setQamOutputInfo.
	 */
	public int getQamModulation() {
		int modulation = jcbQAMModulation.getSelectedIndex();
		if( modulation == 0)
		{
			return 0;
		}
		else if( modulation == 1)
		{
			return 1;
		}
		return -1;
	}
	/**
	 * Returns the selected index 0–6 unchanged, or -1 when nothing is selected; the order of the
	 * branches does not change the result. getCConstellation, by contrast, folds indexes 4–6 into
	 * 4.
	 */
	public int getQamCostellation() {
		int constellation = jcbQAMConstellation.getSelectedIndex();
		if( constellation == 3) {
			return 3;
		}else if(constellation == 0) {
			return 0;
		}else if(constellation == 4) {
			return 4;
		}else if(constellation == 1) {
			return 1;
		}else if(constellation == 2) {
			return 2;
		}else if(constellation == 6) {
			return 6;
		}else if(constellation == 5) {
			return 5;
		}
		return -1;
	}
	public int getQamIqInversion() {
		// The combo lists "Yes" first, so index 0 gives 1 (inverted), as in getCIqInversion.
		int iqInversion = jcbQAMIqInversion.getSelectedIndex();
		if(iqInversion == 0)
		{
			return 1;
		}
		else if(iqInversion == 1)
		{
			return 0;
		}
		return -1;
	}
	/**
	 * Reads the same field as getTSymbolRate, and both return the raw trimmed text.
	 */
	public String getQamSymbolRate() {
		return jnfQAMSymbolRate.getText().trim();
	}
	/**
	 * Reads the RF field shared with the COFDM layout, as do getCofdmRfFrequency and
	 * getCmRfFrequency.
	 */
	public String getQamRfFrequency() {
		return jtfRFFrequency.getText().trim();
	}
	public String getQamRFLevel() {
		return jtfRFLevel.getText().trim();
	}
	/**
	 * Encodes both source combos into one word, the inverse of the decoding in setQamOutputInfo
	 * and setCofdmOutputInfo: the modulation source goes to bits 8–11 and the ASI source to bits
	 * 0–3. For example, Tuner Input as modulation source (code 2) with ASI Input as ASI source
	 * (code 1) gives (2 << 8) | 1 = 0x201 = 513. The flag bits read by getIsAsiOut and
	 * getIsModulation are always 0 in the result.
	 */
	public int getASIOutMode() {
		int asiOutMode = jcbASIOutputSource.getSelectedIndex();
		// A value of -1 means no selection. It is left unshifted, matches none of the branches
		// below, and so gives tempASI 0.
		if(asiOutMode >= 0)
		{
			// without "Tuner Input" the combo starts at ASI Input, so align with the three-item layout
			asiOutMode += 3 - jcbASIOutputSource.getItemCount();
		}
		/**
		 * asi output source:
		 *  0,remux input source
		 *	1,asi input source
		 *	2,tuner input source
		 */
		int tempASI = 0;
		// After alignment, 1 is ASI Input, 0 is Tuner Input and 2 is Remux Input. With two items,
		// for example, Remux at raw index 1 becomes 2 and yields code 0.
		if( asiOutMode ==1) {
			tempASI = 1;
		} else if(asiOutMode == 0) {
			tempASI = 2;
		} else if(asiOutMode == 2) {
			tempASI = 0;
		} 
		int modulationOutSource = jcbModulationOutputSource.getSelectedIndex();
		/**
		 * modulation output source:
		 * 0,remux input source
		 * 1,asi input source
		 * 2,tuner input source
		 */
		int tempModulationOutSurce = 0;
		// Uses the same reversal as setCmModulationOutSource. No selection also yields 0, the
		// remux code.
		if( modulationOutSource == 2) {
			tempModulationOutSurce = 0;
		} else if( modulationOutSource == 1) {
			tempModulationOutSurce = 1;
		} else if( modulationOutSource == 0) {
			tempModulationOutSurce = 2;
		}
		return (tempModulationOutSurce << 8) |tempASI;
	}
	/**
	 * The index equals the code: 0 for Off and 1 for On, or -1 with no selection.
	 */
	public int getCofdmModulation() {
		int modulation = jcbCOFDMModulation.getSelectedIndex();
		if( modulation == 0)
		{
			return 0;
		}
		else if( modulation == 1)
		{
			return 1;
		}
		return -1;
	}
	/**
	 * Reads the COFDM QAM order combo, which has three items, so only 0–2 or -1 can come back even
	 * though the checks go up to 6.
	 */
	public int getCofdmCostellation() {
		int constellation = jcbCOFDMQamOrder.getSelectedIndex();
		if( constellation == 3) {
			return 3;
		}else if(constellation == 0) {
			return 0;
		}else if(constellation == 4) {
			return 4;
		}else if(constellation == 1) {
			return 1;
		}else if(constellation == 2) {
			return 2;
		}else if(constellation == 6) {
			return 6;
		}else if(constellation == 5) {
			return 5;
		}
		return -1;
	}
	/**
	 * The index equals the code because No is listed first. With no selection it returns -1.
	 */
	public int getCofdmIqInversion() {
		int iqInversion = jcbCOFDMIqInversion.getSelectedIndex();
		if(iqInversion == 0)
		{
			return 0;
		}
		else if(iqInversion == 1)
		{
			return 1;
		}
		return -1;
	}
	
	/**
	 * Returns the raw trimmed text of the RF field shared with the QAM and Cm getters.
	 */
	public String getCofdmRfFrequency() {
		return jtfRFFrequency.getText().trim();
	}
	public String getCofdmRFLevel() {
		return jtfRFLevel.getText().trim();
	}
	/**
	 * Returns the raw index: 0 for 6M, 1 for 7M, 2 for 8M. So 8M gives 2 here but 1 from
	 * getCmBandwidth.
	 */
	public int getCofdmBandwidth() {
		int bandwidth = jcbCOFDMBandwidth.getSelectedIndex();
		if(bandwidth == 2)
		{
			return 2;
		}
		else if(bandwidth == 0)
		{
			return 0;
		}
		else if(bandwidth == 1)
		{
			return 1;
		}
		return -1;
	}
	/**
	 * Returns the index 0–4 unchanged, or -1 with no selection, the same result as getCmFec.
	 */
	public int getCofdmFec() {
		int fec = jcbCOFDMFec.getSelectedIndex();
		if(fec == 0)
		{
			return 0;
		}
		else if(fec == 1)
		{
			return 1;
		}
		else if(fec == 2)
		{
			return 2;
		}
		else if(fec == 3)
		{
			return 3;
		}
		else if(fec == 4)
		{
			return 4;
		}
		return -1;
	}
	/**
	 * Returns the index 0–3 unchanged, or -1 with no selection, the same result as
	 * getCmGuardInterval.
	 */
	public int getCofdmGuardInterval() {
		int guardInterval = jcbCOFDMGuardInterval.getSelectedIndex();
		if(guardInterval == 1)
		{
			return 1;
		}
		else if(guardInterval == 0)
		{
			return 0;
		}
		else if(guardInterval == 3)
		{
			return 3;
		}
		else if(guardInterval == 2)
		{
			return 2;
		}
		return -1;
	}
}
