/*
 * Builds and drives a Swing panel for one modulator output. Output mode 1 shows QAM settings, mode
 * 2 COFDM and mode 5 ATSC, taken from entry 0 of the bean's ModulationOutputInfo list; any other
 * mode gets an empty panel. The two-argument constructor lays out the widgets, registers this
 * panel as a listener on the bean, on the info object for the current mode and on the two buttons,
 * then copies the bean's values into the widgets. Later device values arrive through
 * propertyChange, and Apply and Refresh clicks are forwarded to an OutputInfoHandle. Several
 * packed integers from the bean hold both a selected code and an item count, and those counts
 * decide which combo entries get built. destroy undoes the registrations made in initListener.
 */
package com.cysavo.app.content.agent1300TM.contentui;

import com.cysavo.app.content.agent1300TM.contentmodel.TM1300OutputInfoBean;
import com.cysavo.app.content.agent1300TM.contentui.listener.OutputInfoHandle;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300OutputServiceIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.ATSCOutputInfo;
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Widget fields such as jcbQAMConstellation, jtfRFFrequency, jbApply and jcbOutputStatus are
 * inherited. The build methods here create most of the combos and fields, and the getters and
 * setters convert between their selected items and the integer codes the bean holds.
 */
public class TM1300OutputInfoPane extends ModulationOutInfoPane
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Source of every displayed value. initListener, the build methods, the packed-value getters
	 * and destroy all dereference it without a null check.
	 */
	private TM1300OutputInfoBean outputInfoBean;
	
	/**
	 * Only handed out by getOutputServiceIF; no method in this class calls it.
	 */
	private TM1300OutputServiceIF outputServiceIF;
	/**
	 * Created in initListener and set to null in destroy. actionPerformed forwards Apply and
	 * Refresh clicks to it.
	 */
	private OutputInfoHandle outputInfoHandle;
	
	/**
	 * Leaves the bean and service unset and builds nothing. The two-argument constructor calls it
	 * first.
	 */
	public TM1300OutputInfoPane()
	{
	}
	
	public TM1300OutputInfoPane(TM1300OutputInfoBean outputInfoBean, TM1300OutputServiceIF outputServiceIF)
	{
		this();
		
		this.outputInfoBean = outputInfoBean;
		this.outputServiceIF = outputServiceIF;
		
		// Order matters here. buildUI must create the widgets before initListener attaches
		// listeners to jcbQAMConstellation, jbApply and jbRefresh. displayValues runs last so that
		// the values land in widgets that already exist.
		buildUI();
		
		initListener();
		
		displayValues();
	}
	
	/**
	 * Registers on the bean and on only the info object that matches the current output mode, so
	 * propertyChange receives events from only that mode. Throws if the bean's list is empty,
	 * because entry 0 is read directly.
	 */
	private void initListener()
	{
		outputInfoBean.addPropertyChangeListener(this);
		List<ModulationOutputInfo> modulationOutputInfos = outputInfoBean.getModulationOutputInfos();
		ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
		int outputMode = modulationOutputInfo.getOutputMode();
		switch (outputMode)
		{
			case 1 :
				QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
				qamOutputInfo.addPropertyChangeListener(this);
				
				// jcbQAMConstellation is created here only by the QAM build path, so the item
				// listener is attached only in mode 1. destroy removes it under the same
				// condition.
				jcbQAMConstellation.addItemListener(this);
				break;
			case 2 :
				CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
				cofdmOutputInfo.addPropertyChangeListener(this);
				
				break;
			case 5 :
				ATSCOutputInfo atscOutputInfo = modulationOutputInfo.getAtscOutputInfo();
				atscOutputInfo.addPropertyChangeListener(this);
				
				break;
			default :
				break;
		}
		
		outputInfoHandle = new OutputInfoHandle(this);
		
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
	}
	
	/**
	 * Pushes the bean's current values into the widgets once, during construction. A null bean
	 * leaves the widgets as built. Any exception, such as an empty list, is only printed.
	 */
	private void displayValues()
	{
		if (outputInfoBean == null)
		{
			return;
		}
		
		try
		{
			List<ModulationOutputInfo> modulationOutputInfos = outputInfoBean.getModulationOutputInfos();
			displayModulationOutputInfos(modulationOutputInfos);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The mode numbers match the getter used for each mode in setModulationOutputInfo: 1 reads the
	 * QAM info, 2 the COFDM info and 5 the ATSC info.
	 */
	protected NPanel buildModulationInfoPane()
	{
		NPanel pane = null;
		
		switch (getModulationOutputMode())
		{
			case 1 :
				pane = buildQAMOutputInfoPane();
				break;
			case 2 :
				pane = buildCOFDMOutputInfoPane();
				break;
			case 5 :
				pane = buildATSCOutputInfoPane();
				break;
			default :
				pane = new NPanel();
				
				break;
		}
		
		return pane;
	}
	
	/**
	 * The value panel fills column 0 across two rows, and the status and ASI panels stack in
	 * column 1. The status panel is placed at row 0 because only gridx changes before it is added.
	 * The ASI panel then changes only gridy, so it stays in column 1.
	 */
	protected NPanel buildQAMOutputInfoPane()
	{
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		
		NPanel qamOutputValuePane = buildQAMOutputValuePane();
		c.gridheight = 2;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(qamOutputValuePane, c);
		
		NPanel qamOutputStatusPane = buildQAMOutputStatusPane();
		c.gridheight = 1;
		c.gridx = 1;
		pane.add(qamOutputStatusPane, c);
		
		NPanel qamASIOutputInfoPane = buildQAMASIOutputInfoPane();
		c.gridheight = 1;
		c.gridy = 1;
		pane.add(qamASIOutputInfoPane, c);

		return pane;
	}

	/**
	 * Builds the QAM settings column one row at a time. gridy counts rows, so each optional row
	 * pushes the rows after it down by one. The modulation source row is added only when the bean
	 * reports a source item count of 3. The Cw entry is added only under the modulation flag. The
	 * DS3 protocol row is added only for input type 10.
	 */
	protected NPanel buildQAMOutputValuePane()
	{
		int inputType = getInputType();
		
		StringBuilder stringBuilder = new StringBuilder();
		
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(6, 5, 6, 5);
		c.fill = GridBagConstraints.BOTH;
		
		int gridy = 0;
		
		// modulation Output source.
		if(getModulationSourceItemCount() == 3)
		{
			// Rows start at 0 when this block is skipped. When it runs, every later row shifts
			// down by one because gridy is incremented at the end.
			NLabel jlModulationOutSource = new NLabel(LanguageProSet.getInstance().getLanProperty("Modulation Output Source"), SwingConstants.LEFT);
			jlModulationOutSource.setPreferredSize(new Dimension(170, 20));
			c.gridx = 0;
			c.gridy = gridy ;
			pane.add(jlModulationOutSource, c);
			
			jcbModulationOutputSource = new NComboBox();
			jcbModulationOutputSource.setPreferredSize(new Dimension(120, 20));
			jcbModulationOutputSource.addItem("Remux Input");
			jcbModulationOutputSource.addItem("ASI Input");
			// The third entry depends on the input type: the listed group of types adds Tuner
			// Input, type 10 adds DS3 Input, and any other type leaves only two entries.
			// setSelectedModulationOutSource relies on the same split when it maps code 2 back to
			// an item.
			switch (inputType)
			{
				case 1 :
				case 2 :
				case 3 :
				case 6 :
				case 101 :
				case 65541 :
					jcbModulationOutputSource.addItem("Tuner Input");
					break;
				case 10 :
					jcbModulationOutputSource.addItem("DS3 Input");
					break;
				default :
					break;
			}
			c.gridx = 1;
			pane.add(jcbModulationOutputSource, c);
			
			gridy ++;
		}
		
		stringBuilder.append(LanguageProSet.getInstance().getLanProperty("RF Frequency"));
		stringBuilder.append("(KHz)");
		stringBuilder.trimToSize();
		NLabel jlRfFrequency = new NLabel(stringBuilder.toString(), SwingConstants.LEFT);
		jlRfFrequency.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlRfFrequency, c);
		
		// Empties the shared builder so the next unit-suffixed label does not start with this
		// one's text.
		stringBuilder.delete(0, stringBuilder.length());

		jtfRFFrequency = new NNumberField(6, 0, 862000);
		jtfRFFrequency.setPreferredSize(new Dimension(120, 20));
		jtfRFFrequency.setToolTipText("48000 KHz ~ 862000 KHz");
		jtfRFFrequency.setHorizontalAlignment(SwingConstants.LEFT);
		c.gridx = 1;
		pane.add(jtfRFFrequency, c);
		
		gridy ++;
		stringBuilder.append(LanguageProSet.getInstance().getLanProperty("Symbol Rate"));
		stringBuilder.append("(KBaud)");
		stringBuilder.trimToSize();
		NLabel jlSymbolRate = new NLabel(stringBuilder.toString(), SwingConstants.LEFT);
		jlSymbolRate.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlSymbolRate, c);
		
		stringBuilder.delete(0, stringBuilder.length());
		
		// No tooltip is set here. setQAMSymbolRateToolTipBy sets it from the constellation code
		// when values are displayed and whenever the user selects another constellation.
		jnfQAMSymbolRate = new NNumberField(4, 0, 7200);
		jnfQAMSymbolRate.setPreferredSize(new Dimension(120, 20));
		jnfQAMSymbolRate.setHorizontalAlignment(SwingConstants.LEFT);
		c.gridx = 1;
		pane.add(jnfQAMSymbolRate, c);
		
		gridy ++;
		NLabel jlConstellation = new NLabel(LanguageProSet.getInstance().getLanProperty("QAM Constellation"), SwingConstants.LEFT);
		jlConstellation.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlConstellation, c);
		
		// Seven entries, in this order. setQAMSymbolRateToolTipBy gives codes 0 to 4 one
		// symbol-rate range and codes 5 and 6 another.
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
		
		gridy ++;
		stringBuilder.append(LanguageProSet.getInstance().getLanProperty("RF Level"));
		stringBuilder.append("(dBuv)");
		stringBuilder.trimToSize();
		NLabel jlRfLevel = new NLabel(stringBuilder.toString(), SwingConstants.LEFT);
		jlRfLevel.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlRfLevel, c);
		
		stringBuilder.delete(0, stringBuilder.length());
		
		jtfRFLevel = new NNumberField(3, 0, 110);
		jtfRFLevel.setPreferredSize(new Dimension(120, 20));
		jtfRFLevel.setToolTipText("97 dBuv ~ 110 dBuv");
		jtfRFLevel.setHorizontalAlignment(SwingConstants.LEFT);
		c.gridx = 1;
		pane.add(jtfRFLevel, c);
		
		gridy ++;
		NLabel jlIqInversion = new NLabel(LanguageProSet.getInstance().getLanProperty("I/Q Inversion"), SwingConstants.LEFT);
		jlIqInversion.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlIqInversion, c);
		
		// Index 0 (Yes) and index 1 (No) correspond to codes 0 and 1 in getCIqInversion and
		// setCIqInversion, so swapping the items would invert the stored value.
		jcbQAMIqInversion = new NComboBox();
		jcbQAMIqInversion.setPreferredSize(new Dimension(120, 20));
		jcbQAMIqInversion.addItem("Yes");
		jcbQAMIqInversion.addItem("No");
		c.gridx = 1;
		pane.add(jcbQAMIqInversion, c);
		
		// modulation on/off/CW
		gridy ++;
		NLabel jlModulation = new NLabel(LanguageProSet.getInstance().getLanProperty("Modulation"), SwingConstants.LEFT);
		jlModulation.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlModulation, c);
		
		// Index 0 On, 1 Off and 2 Cw map to codes 1, 0 and 2 in getCModulation and setCModulation,
		// so reordering these items would change the codes.
		jcbQAMModulation = new NComboBox();
		jcbQAMModulation.setPreferredSize(new Dimension(120, 20));
		jcbQAMModulation.addItem("On");
		jcbQAMModulation.addItem("Off");
		
		// Cw is offered only when bit 16 of the raw modulation value is set and bits 8 to 15 equal
		// 3. For example, 0x10301 gives flag 1 and count 3, so the combo gets three items. 0x00201
		// gives flag 0, so only On and Off are offered.
		if (getModulationFlag() == 1 && getModulationItemCount() == 3)
		{
			jcbQAMModulation.addItem("Cw");
		}

		c.gridx = 1;
		pane.add(jcbQAMModulation, c);
		
		gridy ++;
		// DS3 Protocol, only for DS3 input
		switch (inputType)
		{
			case 10 :
			{
				NLabel jlDS3Protocol = new NLabel(LanguageProSet.getInstance().getLanProperty("DS3 Output Protocol"), SwingConstants.LEFT);
				jlDS3Protocol.setPreferredSize(new Dimension(170, 20));
				c.gridx = 0;
				c.gridy = gridy;
				pane.add(jlDS3Protocol, c);
				
				jcbDS3Protocol = new NComboBox();
				jcbDS3Protocol.setPreferredSize(new Dimension(120, 20));
				jcbDS3Protocol.addItem("Framer MSB");
				jcbDS3Protocol.addItem("Framer LSB");
				jcbDS3Protocol.addItem("Unframer MSB");
				jcbDS3Protocol.addItem("Unframer LSB");
				jcbDS3Protocol.addItem("DS3 Loop");
				c.gridx = 1;
				pane.add(jcbDS3Protocol, c);
				
				gridy ++;
				break;
			}
			default :
				break;
		}
		
		// The titled border is the outer one, and the 2-pixel empty border inside it pads the rows
		// away from the title frame.
		Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("QAM Setting"));
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);
		
		return pane;
	}

	/**
	 * Builds the one-row ASI output source panel. Its items come from bits 4 to 7 of asiOutMode's
	 * low byte. A count of 3 gives Remux Input, ASI Input and a third entry chosen by input type.
	 * A count of 0 gives only the first two. Any other count leaves the combo empty. For example,
	 * a low byte of 0x31 gives count 3. setSelectedAsiOutSource depends on Remux and ASI being at
	 * indexes 0 and 1.
	 */
	private NPanel buildQAMASIOutputInfoPane()
	{
		int inputType = getInputType();
		
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		NLabel jlAsiOutSource = new NLabel(LanguageProSet.getInstance().getLanProperty("ASI Output Source"), SwingConstants.LEFT);
		jlAsiOutSource.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlAsiOutSource, c);
		
		jcbASIOutputSource = new NComboBox();
		jcbASIOutputSource.setPreferredSize(new Dimension(120, 20));
		
		int asiOutItemCount = getASIOutSourceItemCount();
		switch (asiOutItemCount)
		{
			case 0x3 :
				jcbASIOutputSource.addItem("Remux Input");
				jcbASIOutputSource.addItem("ASI Input");
				
				switch (inputType)
				{
					case 1 :
					case 2 :
					case 3 :
					case 6 :
					case 101 :
					case 65541 :
						jcbASIOutputSource.addItem("Tuner Input");
						
						break;
					case 10 :
						jcbASIOutputSource.addItem("DS3 Input");
						
						break;
					default :
						break;
				}
				break;
			case 0 :
				jcbASIOutputSource.addItem("Remux Input");
				jcbASIOutputSource.addItem("ASI Input");
				break;
			default :
				break;
		}
		
		c.gridx = 1;
		pane.add(jcbASIOutputSource, c);
		
		Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("ASI Output"));
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);
		
		return pane;
	}

	/**
	 * Same grid arrangement as the QAM version: the value panel fills column 0 across two rows,
	 * and the status and ASI panels stack in column 1.
	 */
	protected NPanel buildCOFDMOutputInfoPane()
	{
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		
		NPanel cofdmOutputValuePane = buildCOFDMOutputValuePane();
		c.gridheight = 2;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(cofdmOutputValuePane, c);
		
		NPanel cofdmOutputStatusPane = buildCOFDMOutputStatusPane();
		c.gridheight = 1;
		c.gridx = 1;
		pane.add(cofdmOutputStatusPane, c);
		
		NPanel cofdmASIOutputInfoPane = buildCOFDMASIOutputInfoPane();
		c.gridheight = 1;
		c.gridy = 1;
		pane.add(cofdmASIOutputInfoPane, c);
		
		return pane;
	}

	/**
	 * Builds the COFDM settings column, counting rows with gridy the same way as the QAM version.
	 * Here the constraints leave fill at its default, and the modulation source and DS3 rows
	 * follow the same rules as in the QAM column.
	 */
	protected NPanel buildCOFDMOutputValuePane()
	{
		int inputType = getInputType();
		
		StringBuilder stringBuilder = new StringBuilder();

		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
	
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		int gridy = 0;

		// Modulation Output Source
		if(getModulationSourceItemCount() == 3)
		{
			NLabel jlModulationOutSource = new NLabel(LanguageProSet.getInstance().getLanProperty("Modulation Output Source"), SwingConstants.LEFT);
			jlModulationOutSource.setPreferredSize(new Dimension(170, 20));
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlModulationOutSource, c);
			
			jcbModulationOutputSource = new NComboBox();
			jcbModulationOutputSource.setPreferredSize(new Dimension(120, 20));
			jcbModulationOutputSource.addItem("Remux Input");
			jcbModulationOutputSource.addItem("ASI Input");
			switch (inputType)
			{
				case 1 :
				case 2 :
				case 3 :
				case 6 :
				case 101 :
				case 65541 :
					jcbModulationOutputSource.addItem("Tuner Input");
					break;
				case 10 :
					jcbModulationOutputSource.addItem("DS3 Input");
					break;
				default :
					break;
			}
			c.gridx = 1;
			pane.add(jcbModulationOutputSource, c);
			
			gridy ++;
		}

		// QAM Order
		NLabel jlQamOrder = new NLabel(LanguageProSet.getInstance().getLanProperty("QAM Constellation"), SwingConstants.LEFT);
		jlQamOrder.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlQamOrder, c);
		
		
		
		// Labelled as a constellation but filled with carrier modulations. Its selection is set
		// from getQamOrder in setCofdmOutputInfo.
		jcbCOFDMQamOrder = new NComboBox();
		jcbCOFDMQamOrder.setPreferredSize(new Dimension(120, 20));
		jcbCOFDMQamOrder.addItem("QPSK");
		jcbCOFDMQamOrder.addItem("16 QAM");
		jcbCOFDMQamOrder.addItem("64 QAM");
		c.gridx = 1;
		pane.add(jcbCOFDMQamOrder, c);

		// Bandwidth
		gridy ++;
		NLabel jlBandwidth = new NLabel(LanguageProSet.getInstance().getLanProperty("Bandwidth"), SwingConstants.LEFT);
		jlBandwidth.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlBandwidth, c);

		jcbCOFDMBandwidth = new NComboBox();
		jcbCOFDMBandwidth.setPreferredSize(new Dimension(120, 20));
		// 5M is offered only when bit 16 of the raw bandwidth is set and bits 8 to 15 give 4. For
		// example, 0x10401 yields 5M, 6M, 7M and 8M, while 0x00301 yields just the last three.
		// getTBandwidth and setTBandwidth match by text, so the optional leading item does not
		// shift their codes.
		int flag = getTBandwidthFlag();
		if (flag == 1)
		{
			int itemCount = getTBandwidthItemCount();
			if (itemCount == 4)
			{
				jcbCOFDMBandwidth.addItem("5M");
			}
		}
		jcbCOFDMBandwidth.addItem("6M");
		jcbCOFDMBandwidth.addItem("7M");
		jcbCOFDMBandwidth.addItem("8M");
		c.gridx = 1;
		pane.add(jcbCOFDMBandwidth, c);

		// FEC
		gridy ++;
		NLabel jlFec = new NLabel(LanguageProSet.getInstance().getLanProperty("FEC"), SwingConstants.LEFT);
		jlFec.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = gridy;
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
		gridy ++;
		NLabel jlGuardInterval = new NLabel(LanguageProSet.getInstance().getLanProperty("Guard Interval"), SwingConstants.LEFT);
		jlGuardInterval.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlGuardInterval, c);
		
		jcbCOFDMGuardInterval = new NComboBox();
		jcbCOFDMGuardInterval.setPreferredSize(new Dimension(120, 20));
		jcbCOFDMGuardInterval.addItem("1/32");
		jcbCOFDMGuardInterval.addItem("1/16");
		jcbCOFDMGuardInterval.addItem("1/8");
		jcbCOFDMGuardInterval.addItem("1/4");
		c.gridx = 1;
		pane.add(jcbCOFDMGuardInterval, c);

		// Spec
		gridy ++;
		NLabel jlSpec = new NLabel(LanguageProSet.getInstance().getLanProperty("SPEC"), SwingConstants.LEFT);
		jlSpec.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlSpec, c);
		
		jcbCOFDMSpec = new NComboBox();
		jcbCOFDMSpec.setPreferredSize(new Dimension(120, 20));
		jcbCOFDMSpec.addItem("Yes");
		jcbCOFDMSpec.addItem("No");
		c.gridx = 1;
		pane.add(jcbCOFDMSpec, c);

		// Modulation On/Off
		gridy ++;
		NLabel jlModulation = new NLabel(LanguageProSet.getInstance().getLanProperty("Modulation"), SwingConstants.LEFT);
		jlModulation.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlModulation, c);
		
		// Off comes before On here, which is the reverse of the QAM modulation combo.
		jcbCOFDMModulation = new NComboBox();
		jcbCOFDMModulation.setPreferredSize(new Dimension(120, 20));
		jcbCOFDMModulation.addItem("Off");
		jcbCOFDMModulation.addItem("On");
		c.gridx = 1;
		pane.add(jcbCOFDMModulation, c);

		// RF Frequency
		gridy ++;
		stringBuilder.append(LanguageProSet.getInstance().getLanProperty("RF Frequency"));
		stringBuilder.append("(KHz)");
		stringBuilder.trimToSize();
		NLabel jlRfFrequency = new NLabel(stringBuilder.toString(), SwingConstants.LEFT);
		jlRfFrequency.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlRfFrequency, c);
		
		stringBuilder.delete(0, stringBuilder.length());

		jtfRFFrequency = new NNumberField(6, 0, 860000);
		jtfRFFrequency.setPreferredSize(new Dimension(120, 20));
		jtfRFFrequency.setToolTipText("48000 KHz ~ 860000 KHz");
		jtfRFFrequency.setHorizontalAlignment(SwingConstants.LEFT);
		c.gridx = 1;
		pane.add(jtfRFFrequency, c);

		// RF Level
		gridy ++;
		stringBuilder.append(LanguageProSet.getInstance().getLanProperty("RF Level"));
		stringBuilder.append("(dBuv)");
		stringBuilder.trimToSize();
		NLabel jlRFLevel = new NLabel(stringBuilder.toString(), SwingConstants.LEFT);
		jlRFLevel.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlRFLevel, c);
		
		stringBuilder.delete(0, stringBuilder.length());

		jtfRFLevel = new NNumberField(3, 0, 110);
		jtfRFLevel.setPreferredSize(new Dimension(120, 20));
		jtfRFLevel.setToolTipText("97 dBuv ~ 110 dBuv");
		jtfRFLevel.setHorizontalAlignment(SwingConstants.LEFT);
		c.gridx = 1;
		pane.add(jtfRFLevel, c);
		
		gridy ++;
		// DS3 Protocol, only for DS3 input
		switch (inputType)
		{
			// Builds the same five-item DS3 protocol row as the QAM column, and also only for
			// input type 10.
			case 10 :
			{
				NLabel jlDS3Protocol = new NLabel(LanguageProSet.getInstance().getLanProperty("DS3 Output Protocol"), SwingConstants.LEFT);
				jlDS3Protocol.setPreferredSize(new Dimension(170, 20));
				c.gridx = 0;
				c.gridy = gridy;
				pane.add(jlDS3Protocol, c);
				
				jcbDS3Protocol = new NComboBox();
				jcbDS3Protocol.addItem("Framer MSB");
				jcbDS3Protocol.addItem("Framer LSB");
				jcbDS3Protocol.addItem("Unframer MSB");
				jcbDS3Protocol.addItem("Unframer LSB");
				jcbDS3Protocol.addItem("DS3 Loop");
				jcbDS3Protocol.setPreferredSize(new Dimension(120, 20));
				c.gridx = 1;
				pane.add(jcbDS3Protocol, c);
				
				gridy ++ ;
				break;
			}
			default :
				break ;
		}

		Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("COFDM Setting"));
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);

		return pane;
	}

	/**
	 * Identical to buildQAMASIOutputInfoPane except for the explicit gridwidth of 1, which is
	 * already the GridBagConstraints default.
	 */
	private NPanel buildCOFDMASIOutputInfoPane()
	{
		int inputType = getInputType();
		
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		NLabel jlAsiOutSource = new NLabel(LanguageProSet.getInstance().getLanProperty("ASI Output Source"), SwingConstants.LEFT);
		jlAsiOutSource.setPreferredSize(new Dimension(150, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlAsiOutSource, c);
		
		jcbASIOutputSource = new NComboBox();
		jcbASIOutputSource.setPreferredSize(new Dimension(120, 20));
		
		int asiOutItemCount = getASIOutSourceItemCount();
		switch (asiOutItemCount)
		{
			case 0x3 :
				jcbASIOutputSource.addItem("Remux Input");
				jcbASIOutputSource.addItem("ASI Input");
				
				switch (inputType)
				{
					case 1 :
					case 2 :
					case 3 :
					case 6 :
					case 101 :
					case 65541 :
						jcbASIOutputSource.addItem("Tuner Input");
						
						break;
					case 10 :
						jcbASIOutputSource.addItem("DS3 Input");
						
						break;
					default :
						break;
				}
				break;
			case 0 :
				jcbASIOutputSource.addItem("Remux Input");
				jcbASIOutputSource.addItem("ASI Input");
				break;
			default :
				break;
		}
		
		c.gridx = 1;
		pane.add(jcbASIOutputSource, c);
		
		Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("ASI Output"));
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);
		
		return pane;
	}

	/**
	 * Compares the source against the button fields by identity. Events from any other source are
	 * ignored.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		Object o = e.getSource();
		
		if (o == jbApply)
		{
			outputInfoHandle.applyAction(1);
		}
		else if (o == jbRefresh)
		{
			outputInfoHandle.refreshAction();
		}
	}

	/**
	 * Dispatches on source type and property name. A new output info list redisplays everything,
	 * while a status or bit-rate change on the QAM or COFDM info updates only that one field. The
	 * numeric values are unboxed from Integer, so a non-Integer new value throws
	 * ClassCastException and a null one throws NullPointerException.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e)
	{
		Object o = e.getSource();
		String propertyName = e.getPropertyName();
		Object newValue = e.getNewValue();
		
		if ((o != null) && (propertyName != null))
		{
			if (o instanceof TM1300OutputInfoBean)
			{
				if ("modulationOutputInfos".equals(propertyName))
				{
					// Unchecked cast. displayModulationOutputInfos shows only entry 0 of this
					// list.
					List<ModulationOutputInfo> modulationOutputInfos = (List<ModulationOutputInfo>) newValue;
					
					displayModulationOutputInfos(modulationOutputInfos);
				}
			}
			else if (o instanceof QamOutputInfo)
			{
				if ("qamOutputStatus".equals(propertyName))
				{
					// Unlike the list case above, these status and bit-rate updates run on
					// whichever thread fired the event.
					int outputStatus = ((Integer) newValue).intValue();
					
					displayQAMOutputStatus(outputStatus);
				}
				else if ("qamOutputTotalBitRate".equals(propertyName))
				{
					int outputTotalBitRate = ((Integer) newValue).intValue();
					
					displayQAMOutputTotalBitRate(outputTotalBitRate);
				}
				else if ("qamOutputValidBitRate".equals(propertyName))
				{
					int outputValidBitRate = ((Integer) newValue).intValue();
					
					displayQAMOutputValidBitRate(outputValidBitRate);
				}
			}
			else if (o instanceof CofdmOutputInfo)
			{
				if ("cofdmOutputStatus".equals(propertyName))
				{
					int outputStatus = ((Integer) newValue).intValue();
					
					displayCOFDMOutputStatus(outputStatus);
				}
				else if ("cofdmOutputTotalBitRate".equals(propertyName))
				{
					int outputTotalBitRate = ((Integer) newValue).intValue();
					
					displayCOFDMOutputTotalBitRate(outputTotalBitRate);
				} 
				else if ("cofdmOutputValidBitRate".equals(propertyName))
				{
					int outputValidBitRate = ((Integer) newValue).intValue();
					
					displayCOFDMOutputValidBitRate(outputValidBitRate);
				}
			}
			else if (o instanceof ATSCOutputInfo)
			{
				
			}
		}
	}

	/**
	 * Reacts only to SELECTED events. A selection change fires a DESELECTED event and then a
	 * SELECTED one, so the check keeps the tooltip from being set twice.
	 */
	@Override
	public void itemStateChanged(ItemEvent e)
	{
		Object o = e.getSource();
		int stateChange = e.getStateChange();
		
		if ((o == jcbQAMConstellation) && (stateChange == ItemEvent.SELECTED))
		{
			int constellation = getCConstellation();
			setQAMSymbolRateToolTipBy(constellation);
		}
	}

	/**
	 * Applies entry 0 of the list to the widgets. Swing widgets must be changed on the event
	 * dispatch thread, so a call from any other thread wraps the same call in a Runnable and
	 * queues it with invokeLater, where the thread check then passes. Failures are printed and
	 * logged, not rethrown, including an empty list's IndexOutOfBoundsException inside the queued
	 * call.
	 */
	private void displayModulationOutputInfos(final List<ModulationOutputInfo> modulationOutputInfos)
	{
		try
		{
			if (SwingUtilities.isEventDispatchThread()) // On the event dispatching thread
			{
				ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
				setModulationOutputInfo(modulationOutputInfo);
			}
			else
			{
				Runnable runnable = new Runnable()
				{
					@Override
					public void run()
					{
						displayModulationOutputInfos(modulationOutputInfos);
					}
				};// end runnable.

				SwingUtilities.invokeLater(runnable);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();

			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
	
	/**
	 * Hands the mode-specific info object to its setter. Modes other than 1, 2 and 5 leave the
	 * widgets untouched.
	 */
	private void setModulationOutputInfo(ModulationOutputInfo modulationOutputInfo)
	{
		int outputMode = modulationOutputInfo.getOutputMode();
		switch (outputMode)
		{
			case 1 :
				QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
				setQamOutputInfo(qamOutputInfo);
				break;
			case 2 :
				CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
				setCofdmOutputInfo(cofdmOutputInfo);
				break;
			case 5 :
				ATSCOutputInfo atscOutputInfo = modulationOutputInfo.getAtscOutputInfo();
				setAtscOutputInfo(atscOutputInfo);
				break;
			default :
				break;
		}
	}
	
	/**
	 * Fills the QAM widgets from the device values. asiOutMode packs two sources: bits 8 to 15
	 * describe the modulation source and bits 0 to 7 the ASI source, each with its selected code
	 * in the low nibble and its item count in the high nibble. For example, 0x3231 selects
	 * modulation source 2 of 3 and ASI source 1 of 3.
	 */
	private void setQamOutputInfo(QamOutputInfo qamOutputInfo)
	{
		int asiOutMode = qamOutputInfo.getAsiOutMode();
		// The modulation source combo is built only when this count is 3, so it is set only then.
		if(getModulationSourceItemCount() == 0x3)
		{
			int modulationSourcePara = (asiOutMode & 0xff00) >> 8;
			int modulationSource = modulationSourcePara & 0xf;
			setModulationOutSource(modulationSource);
		}
		
		int rfFrequency = qamOutputInfo.getRfFrequency();
		setCRFFrequency(rfFrequency, 862000);
		
		int symbolRate = qamOutputInfo.getSymbolRate();
		setCSymbolRate(symbolRate, 7200);
		
		int constellation = qamOutputInfo.getConstellation();
		setCConstellation(constellation);
		
		int rfLevel = qamOutputInfo.getRfLevel();
		setCRFLevel(rfLevel, 110);
		
		int iqInversion = qamOutputInfo.getIqInversion();
		setCIqInversion(iqInversion);
		
		// The raw value also carries the Cw flag in bit 16 and the item count in bits 8 to 15,
		// which setCModulation must not see. For example, 0x10302 becomes 2, which selects Cw.
		int modulation = qamOutputInfo.getModulation();
		modulation &= 0xff;	//	低八位
		setCModulation(modulation);
		
		// A DS3 protocol combo exists only for input type 10, matching the row built in the value
		// panel.
		int inputType = getInputType();
		switch (inputType)
		{
			case 10 :
				int ds3Protocol = qamOutputInfo.getDs3Protocol();
				setCDS3Protocol(ds3Protocol);
				break;
			default :
				break ;
		}
		
		int asiOutSourcePara = asiOutMode & 0xff;
		int asiOutSource = asiOutSourcePara & 0xf; 
		setASIOutputSource(asiOutSource);
		
		// Set explicitly because setting an unchanged selection fires no item event, so
		// itemStateChanged would not refresh the tooltip.
		setQAMSymbolRateToolTipBy(constellation);
		
		int status = qamOutputInfo.getStatus();
		displayQAMOutputStatus(status);
		
		int validBitRate = qamOutputInfo.getValidBitRate();
		displayQAMOutputValidBitRate(validBitRate);
		
		int totalBitRate = qamOutputInfo.getTotalBitRate();
		displayQAMOutputTotalBitRate(totalBitRate);
	}
	
	/**
	 * Code 0 shows Normal with the lock icon, and code 2 shows Overflow with the unlock icon.
	 * Every other value, 1 included, shows No support with the yellow icon.
	 */
	protected void setCOutputStatus(int outStatus)
	{
		switch (outStatus)
		{
			case 0 :
				jcbOutputStatus.setIcon(ImageTools.LOCK_ICON);
				jcbOutputStatus.setText("Normal");
				
				break;
			case 2 :
				jcbOutputStatus.setIcon(ImageTools.UNLOCK_ICON);
				jcbOutputStatus.setText("Overflow");
				
				break;
			default :
				jcbOutputStatus.setIcon(ImageTools.YELLOW_ICON);
				jcbOutputStatus.setText("No support");
				
				break;
		}
	}
	
	/**
	 * Returns -1 while the combo is disabled, which setCIqInversion does for a negative device
	 * value. Otherwise index 0 gives 0 and any other index gives 1.
	 */
	@Override
	public int getCIqInversion()
	{
		int selIqInversion = -1;
		
		if (jcbQAMIqInversion.isEnabled())
		{
			int selIndex = jcbQAMIqInversion.getSelectedIndex();
			
			switch (selIndex)
			{
				case 0x0 :
					selIqInversion = 0;
					break;
				default :
					selIqInversion = 1;
					break;
			}
		}
		
		return selIqInversion;
	}
	
	/**
	 * A negative value disables the combo and keeps its selection. Codes 0 and 1 select Yes and
	 * No. Any larger code keeps the previous selection but still re-enables the combo.
	 */
	@Override
	protected void setCIqInversion(int iqInversion)
	{
		if(iqInversion<0)
		{
			jcbQAMIqInversion.setEnabled(false);
		}
		else
		{
			switch (iqInversion)
			{
				case 0 :
					jcbQAMIqInversion.setSelectedIndex(0x0);
					break;
				case 1 :
					jcbQAMIqInversion.setSelectedIndex(0x1);
					break;
				default :
					break;
			}
			jcbQAMIqInversion.setEnabled(true);
		}
	}
	
	/**
	 * Returns -1 while disabled. Index 0 (On) gives 1 and index 1 (Off) gives 0. Any other index,
	 * including Cw at 2 or -1 when nothing is selected, gives 2.
	 */
	@Override
	public int getCModulation()
	{
		int selModulation = -1;
		
		if (jcbQAMModulation.isEnabled())
		{
			int selIndex = jcbQAMModulation.getSelectedIndex();
			
			switch (selIndex)
			{
				case 0x0 :
					selModulation = 1;
					break;
				case 0x1 :
					selModulation = 0;
					break;
				default :
					selModulation = 2;
					break;
			}
		}
		
		return selModulation;
	}
	
	/**
	 * Code 2 selects Cw only when the flag and a count of 3 show that the Cw item was built.
	 * Calling setSelectedIndex(2) on a two-item JComboBox would throw IllegalArgumentException.
	 * Without the item, the selection stays as it was.
	 */
	@Override
	protected void setCModulation(int modulation)
	{
		if(modulation<0)
		{
			jcbQAMModulation.setEnabled(false);
		}
		else
		{
			switch (modulation)
			{
				case 0 :
					jcbQAMModulation.setSelectedIndex(0x1);
					break;
				case 1 :
					jcbQAMModulation.setSelectedIndex(0x0);
					break;
				case 2 :
					int modulationFlag = getModulationFlag(); 
					if (modulationFlag == 1)
					{
						int modulationItemCount = getModulationItemCount();
						if(modulationItemCount == 3)
						{
							jcbQAMModulation.setSelectedIndex(0x2);
						}
					}
					break;
				default :
					break;
			}
			jcbQAMModulation.setEnabled(true);
		}
	}
	
	/**
	 * Decodes the selected text rather than the index, so Tuner Input and DS3 Input both give 2.
	 * Returns -1 for modes other than 1, 2 and 5, for a disabled combo, or when no String item is
	 * selected.
	 */
	public int getASIOutputSource()
	{
		int selAsiOutSource = -1;
		
		int outputMode = getModulationOutputMode();
		switch (outputMode)
		{
			case 1 :
			case 2 :
			case 5 :
				if (jcbASIOutputSource.isEnabled())
				{
					Object selItem = jcbASIOutputSource.getSelectedItem();
					if (selItem instanceof String)
					{
						String str = (String) selItem;
						selAsiOutSource = getSelectedAsiOutSource(str);
					}
				}
				break;
			default :
				break;
		}
		
		return selAsiOutSource;
	}
	
	/**
	 * Only modes 1, 2 and 5 update the combo. The code-to-item mapping lives in
	 * setSelectedAsiOutSource.
	 */
	protected void setASIOutputSource(int asiOutSource)
	{
		int outputMode = getModulationOutputMode();
		switch (outputMode)
		{
			case 1 :
			case 2 :
			case 5 :
				setSelectedAsiOutSource(asiOutSource, jcbASIOutputSource);
				break;
			default :
				break;
		}
	}
	
	/**
	 * Same rules as getASIOutputSource, applied to the modulation source combo. That combo is
	 * built only when the source item count is 3.
	 */
	public int getModulatinOutSource()
	{
		int selModulationOutSource = -1;
		
		int outputMode = getModulationOutputMode();
		switch (outputMode)
		{
			case 1 :
			case 2 :
			case 5 :
				if (jcbModulationOutputSource.isEnabled())
				{
					Object selItem = jcbModulationOutputSource.getSelectedItem();
					if (selItem instanceof String)
					{
						selModulationOutSource = getSelectedModulationOutSource((String) selItem);
					}
				}
				break;
			default :
				break;
		}
		
		return selModulationOutSource;
	}
	
	private void setModulationOutSource(int modulationOutSource)
	{
		int outputMode = getModulationOutputMode();
		switch (outputMode)
		{
			case 1 :
			case 2 :
			case 5 :
				setSelectedModulationOutSource(modulationOutSource, jcbModulationOutputSource);
				break;
			default :
				break;
		}
	}
	
	/**
	 * Constellation codes 0 to 4 show a ceiling of 7200 KBaud, which matches the field's upper
	 * bound. Codes 5 and 6 show 6000. Any other code keeps whatever tooltip was there before.
	 */
	private void setQAMSymbolRateToolTipBy(int constellation)
	{
		switch (constellation)
		{
			case 0 :
			case 1 :
			case 2 :
			case 3 :
			case 4 :
				jnfQAMSymbolRate.setToolTipText("2000KBaud ~ 7200KBaud");
				break;
			case 5 :
			case 6 :
				jnfQAMSymbolRate.setToolTipText("2000KBaud ~ 6000KBaud");
				break;
			default :
				break;
		}
	}
	
	/**
	 * COFDM counterpart of setQamOutputInfo, using the same asiOutMode packing. The raw bandwidth
	 * carries the 5M flag and item count above its low byte, so only the low byte reaches
	 * setTBandwidth. For example, 0x10403 becomes 3, which selects 5M.
	 */
	private void setCofdmOutputInfo(CofdmOutputInfo cofdmOutputInfo)
	{
		int asiOutMode = cofdmOutputInfo.getAsiOutMode();
		if(getModulationSourceItemCount() == 0x3)
		{
			int modulationSourcePara = (asiOutMode & 0xff00) >> 8;
			int modulationSource = modulationSourcePara & 0xf;
			setModulationOutSource(modulationSource);
		}
		
		int qamOrder = cofdmOutputInfo.getQamOrder();
		setTQAMOrder(qamOrder);
		
		int bandwidth = cofdmOutputInfo.getBandwidth();
		bandwidth &= 0xff;
		setTBandwidth(bandwidth);
		
		int fec = cofdmOutputInfo.getFec();
		setTFec(fec);
		
		int guardInterval = cofdmOutputInfo.getGuardInterval();
		setTGuardInterval(guardInterval);
		
		int spec = cofdmOutputInfo.getSpec();
		setTSpec(spec);
		
		int modulation = cofdmOutputInfo.getModulation();
		setTModulation(modulation);
		
		int rfFrequency = cofdmOutputInfo.getRfFrequency();
		setTRFFrequency(rfFrequency, 860000);
		
		int rfLevel = cofdmOutputInfo.getRfLevel();
		setTRFLevel(rfLevel, 110);
		
		// Masking with 0xf alone yields the same low nibble as the two-step mask in
		// setQamOutputInfo.
		int asiOutSource = asiOutMode & 0xf;
		setASIOutputSource(asiOutSource);
		
		displayCOFDMOutputStatus(cofdmOutputInfo.getStatus());
		
		displayCOFDMOutputValidBitRate(cofdmOutputInfo.getValidBitRate());
		
		displayCOFDMOutputTotalBitRate(cofdmOutputInfo.getTotalBitRate());
	}
	
	/**
	 * Same code-to-display mapping as setCOutputStatus: 0 Normal, 2 Overflow, anything else No
	 * support.
	 */
	protected void setTOutputStatus(int outStatus)
	{
		switch (outStatus)
		{
			case 0 :
				jcbOutputStatus.setIcon(ImageTools.LOCK_ICON);
				jcbOutputStatus.setText("Normal");
				
				break;
			case 2 :
				jcbOutputStatus.setIcon(ImageTools.UNLOCK_ICON);
				jcbOutputStatus.setText("Overflow");
				
				break;
			default :
				jcbOutputStatus.setIcon(ImageTools.YELLOW_ICON);
				jcbOutputStatus.setText("No support");
				
				break;
		}
	}
	
	/**
	 * Maps the selected text to the device code: 7M is 0, 8M is 1, 6M is 2 and 5M is 3. Matching
	 * by text keeps the codes stable whether or not the optional 5M item exists. A disabled combo
	 * or unknown text gives -1.
	 */
	@Override
	public int getTBandwidth()
	{
		int selBandWidth = -1;
		
		if (jcbCOFDMBandwidth.isEnabled())
		{
			Object selItem = jcbCOFDMBandwidth.getSelectedItem();
			if(selItem instanceof String)
			{
				String str = (String) selItem;
				if ("5M".equals(str))
				{
					selBandWidth = 3;
				}
				else if ("6M".equals(str))
				{
					selBandWidth = 0x2;
				}
				else if ("7M".equals(str))
				{
					selBandWidth = 0x0;
				}
				else if ("8M".equals(str))
				{
					selBandWidth = 0x1;
				}
			}
			
		}
		
		return selBandWidth;
	}
	
	/**
	 * Negative codes disable the combo. Codes 0 to 3 select by text, the inverse of getTBandwidth.
	 * Larger codes leave the selection alone but still re-enable the combo.
	 */
	@Override
	protected void setTBandwidth(int bandwidth)
	{
		if(bandwidth < 0)
		{
			jcbCOFDMBandwidth.setEnabled(false);
		}
		else
		{
			switch (bandwidth)
			{
				case 0x0 :
					jcbCOFDMBandwidth.setSelectedItem("7M");
					break;
				case 0x1 :
					jcbCOFDMBandwidth.setSelectedItem("8M");
					break;
				case 0x2 :
					jcbCOFDMBandwidth.setSelectedItem("6M");
					break;
				case 3 :
					jcbCOFDMBandwidth.setSelectedItem("5M");
					break;
				default :
					break;
			}
			jcbCOFDMBandwidth.setEnabled(true);
		}
	}
	
	/**
	 * Index 0 (Yes) gives 0 and any other index gives 1. A disabled combo gives -1.
	 */
	public int getTSpec()
	{
		int selSpec = -1;
		
		if (jcbCOFDMSpec.isEnabled())
		{
			int selIndex = jcbCOFDMSpec.getSelectedIndex();
			
			switch (selIndex)
			{
				case 0x0 :
					selSpec = 0;
					break;
				default :
					selSpec = 1;
					break;
			}
		}
		
		return selSpec;
	}
	
	/**
	 * A negative value disables the combo. Codes 0 and 1 select Yes and No, and other codes keep
	 * the selection but re-enable the combo.
	 */
	protected void setTSpec(int spec)
	{
		if(spec<0)
		{
			jcbCOFDMSpec.setEnabled(false);
		}
		else
		{
			switch (spec)
			{
				case 0 :
					jcbCOFDMSpec.setSelectedIndex(0x0);
					break;
				case 1 :
					jcbCOFDMSpec.setSelectedIndex(0x1);
					break;
				default :
					break;
			}
			jcbCOFDMSpec.setEnabled(true);
		}
	}
	
	/**
	 * ATSC counterpart, using the same asiOutMode packing. getModulationSourceItemCount reads
	 * asiOutMode only in modes 1 and 2, so in mode 5 it returns 0 and this block does not run.
	 */
	private void setAtscOutputInfo(ATSCOutputInfo atscOutputInfo)
	{
		int asiOutMode = atscOutputInfo.getAsiOutMode();
		if(getModulationSourceItemCount() == 0x3)
		{
			int modulationSourcePara = (asiOutMode & 0xff00) >> 8;
			int modulationSource = modulationSourcePara & 0xf;
			setModulationOutSource(modulationSource);
		}
		
		int rfFrequency = atscOutputInfo.getRfFrequency();
		setATSCRFFrequency(rfFrequency);
		
		int rfAttenuation = atscOutputInfo.getRfAttenuation();
		setATSCRFAttenuation(rfAttenuation, 0x12);
		
		int modulation = atscOutputInfo.getModulation();
		setATSCModulation(modulation);
		
		int asiOutSourcePara = asiOutMode & 0xff;
		int asiOutSource = asiOutSourcePara & 0xf;
		setASIOutputSource(asiOutSource);
		
		int status = atscOutputInfo.getStatus();
		displayATSCOutputStatus(status);
		
		int validBitRate = atscOutputInfo.getValidBitRate();
		displayATSCOutputValidBitRate(validBitRate);
		
		setATSCTotalBitRate();
	}
	
	/**
	 * Same mapping as setCOutputStatus: 0 Normal, 2 Overflow, anything else No support.
	 */
	protected void setATSCOutputStatus(int outputStatus)
	{
		switch (outputStatus)
		{
			case 0 :
				jcbOutputStatus.setIcon(ImageTools.LOCK_ICON);
				jcbOutputStatus.setText("Normal");
				
				break;
			case 2 :
				jcbOutputStatus.setIcon(ImageTools.UNLOCK_ICON);
				jcbOutputStatus.setText("Overflow");
				
				break;
			default :
				jcbOutputStatus.setIcon(ImageTools.YELLOW_ICON);
				jcbOutputStatus.setText("No support");
				
				break;
		}
	}
	
	// ATSC total bit rate is fixed
	private void setATSCTotalBitRate()
	{
		jtfTotalBitRate.setText("19.280000");
	}
	
	/**
	 * Tuner Input and DS3 Input share code 2 because a combo holds at most one of them, chosen by
	 * input type when it was built. Any other text gives -1.
	 */
	private int getSelectedAsiOutSource(String str)
	{
		int selAsiOutSource = -1;
		
		if ("Remux Input".equals(str))
		{
			selAsiOutSource = 0;
		}
		else if ("ASI Input".equals(str))
		{
			selAsiOutSource = 1;
		}
		else if ("Tuner Input".equals(str) || "DS3 Input".equals(str))
		{
			selAsiOutSource = 2;
		}
		
		return selAsiOutSource;
	}
	
	/**
	 * Reverse of getSelectedAsiOutSource. Codes 0 and 1 select by index, relying on Remux and ASI
	 * being built first. Code 2 selects the third entry by its text for the current input type.
	 * Negative codes disable the combo. Other codes or input types leave the selection unchanged
	 * but re-enable it.
	 */
	private void setSelectedAsiOutSource(int asiOutSource, NComboBox jcbAsiOutSource)
	{
		if(asiOutSource<0)
		{
			jcbAsiOutSource.setEnabled(false);
		}
		else
		{
			switch (asiOutSource)
			{
				case 0 :
					jcbAsiOutSource.setSelectedIndex(0x0);
					break;
				case 1 :
					jcbAsiOutSource.setSelectedIndex(0x1);
					break;
				case 2 :
					int inputType = getInputType();
					
					switch (inputType)
					{
						case 1 :
						case 2 :
						case 3 :
						case 6 :
						case 101 :
						case 65541 :
							jcbAsiOutSource.setSelectedItem("Tuner Input");
							break;
						case 10 :
							jcbAsiOutSource.setSelectedItem("DS3 Input");
							break;
						default :
							break;
					}
					break;
				default :
					break;
			}
			jcbAsiOutSource.setEnabled(true);
		}
	}
	
	/**
	 * Same text-to-code mapping as getSelectedAsiOutSource, applied to the modulation source
	 * combo.
	 */
	private int getSelectedModulationOutSource(String str)
	{
		int selModulationOutSource = -1;
		
		if ("Remux Input".equals(str))
		{
			selModulationOutSource = 0;
		}
		else if ("ASI Input".equals(str))
		{
			selModulationOutSource = 1;
		}
		else if ("Tuner Input".equals(str) || "DS3 Input".equals(str))
		{
			selModulationOutSource = 2;
		}
		
		return selModulationOutSource;
	}
	
	/**
	 * Same mapping as setSelectedAsiOutSource, except that this method only ever disables the
	 * combo and never re-enables it.
	 */
	private void setSelectedModulationOutSource(int modulationOutSource, NComboBox jcbModulationOutSource)
	{
		if(modulationOutSource<0)
		{
			jcbModulationOutSource.setEnabled(false);
		}
		else
		{
			switch (modulationOutSource)
			{
				case 0 :
					jcbModulationOutSource.setSelectedIndex(0x0);
					break;
				case 1 :
					jcbModulationOutSource.setSelectedIndex(0x1);
					break;
				case 2 :
					int inputType = getInputType();
					
					switch (inputType)
					{
						case 1 :
						case 2 :
						case 3 :
						case 6 :
						case 101 :
						case 65541 :
							jcbModulationOutSource.setSelectedItem("Tuner Input");
							break;
						case 10 :
							jcbModulationOutSource.setSelectedItem("DS3 Input");
							break;
						default :
							break;
					}
					break;
				default :
					break;
			}
		}
	}
	
	/**
	 * Bit 16 of the current mode's raw modulation value. It is checked together with the item
	 * count before Cw is offered. For example, 0x10301 gives 1.
	 */
	public int getModulationFlag()
	{
		int modulation = getModulation4Bean();
		
		return (modulation & 0x10000) >> 16;
	}
	
	/**
	 * Bits 8 to 15 of the same raw value. For example, 0x10301 gives 3.
	 */
	public int getModulationItemCount()
	{
		int modulation = getModulation4Bean();

		return (modulation & 0xff00) >> 8;
	}

	/**
	 * Reads the raw modulation value of the QAM info in mode 1 or the COFDM info in mode 2. Every
	 * other mode, ATSC included, yields 0, so the flag and the item count are both 0.
	 */
	private int getModulation4Bean()
	{
		ModulationOutputInfo modulationOutputInfo = getModulationOutputInfo();

		int modulationOutputMode = getModulationOutputMode();
		
		int modulation = 0;

		switch (modulationOutputMode)
		{
			case 1 :
			{
				QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
				
				modulation = qamOutputInfo.getModulation();
				break;
			}
			case 2 :
			{
				CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
				
				modulation = cofdmOutputInfo.getModulation();
				break;
			}
			default :
				break;
		}

		return modulation;
	}
	
	/**
	 * High nibble of asiOutMode's low byte. A low byte of 0x31 gives 3, which adds the
	 * input-dependent third entry.
	 */
	public int getASIOutSourceItemCount()
	{
		int asiOutMode = getAsiOutMode4Bean();

		int asiOutSourcePara = asiOutMode & 0xff;
		
		return (asiOutSourcePara & 0xf0) >> 4;
	}
	
	/**
	 * High nibble of bits 8 to 15. For example, 0x3200 gives 3, which adds the modulation source
	 * row.
	 */
	public int getModulationSourceItemCount()
	{
		int asiOutMode = getAsiOutMode4Bean();

		int modulationSourcePara = (asiOutMode & 0xff00) >> 8;
		
		return (modulationSourcePara & 0xf0) >> 4;
	}

	/**
	 * As in getModulation4Bean, only modes 1 and 2 are read. Other modes give 0, so both item
	 * counts are 0 and the ASI combo offers just Remux and ASI.
	 */
	private int getAsiOutMode4Bean()
	{
		ModulationOutputInfo modulationOutputInfo = getModulationOutputInfo();

		int modulationOutputMode = getModulationOutputMode();
		
		int asiOutMode = 0;

		switch (modulationOutputMode)
		{
			case 1 :
			{
				QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
				
				asiOutMode = qamOutputInfo.getAsiOutMode();
				break;
			}
			case 2 :
			{
				CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
				
				asiOutMode = cofdmOutputInfo.getAsiOutMode();
				break;
			}
			default :
				break;
		}

		return asiOutMode;
	}
	
	/**
	 * Reads the COFDM info whatever the current mode is. Its one caller is
	 * buildCOFDMOutputValuePane. Returns bit 16 of the raw bandwidth.
	 */
	public int getTBandwidthFlag()
	{
		ModulationOutputInfo modulationOutputInfo = getModulationOutputInfo();
		
		CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
		int bandwidth = cofdmOutputInfo.getBandwidth();
		
		return (bandwidth & 0x10000) >> 16;
	}
	
	/**
	 * Bits 8 to 15 of the raw bandwidth. A value of 4 adds the 5M item when the flag is set.
	 */
	public int getTBandwidthItemCount()
	{
		ModulationOutputInfo modulationOutputInfo = getModulationOutputInfo();
		
		CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
		int bandwidth = cofdmOutputInfo.getBandwidth();
		
		return (bandwidth & 0xff00) >> 8;
	}
	
	/**
	 * Read fresh from entry 0 on every call, so a bean that replaces its list changes later
	 * answers.
	 */
	public int getModulationOutputMode()
	{
		ModulationOutputInfo modulationOutputInfo = getModulationOutputInfo();
		
		return modulationOutputInfo.getOutputMode();
	}
	
	/**
	 * Every lookup in the class goes through entry 0. An empty list throws
	 * IndexOutOfBoundsException.
	 */
	private ModulationOutputInfo getModulationOutputInfo()
	{
		List<ModulationOutputInfo> modulationOutputInfos = outputInfoBean.getModulationOutputInfos();
		return modulationOutputInfos.get(0);
	}

	/**
	 * @return the outputInfoBean
	 */
	public TM1300OutputInfoBean getOutputInfoBean()
	{
		return outputInfoBean;
	}
	
	/**
	 * @return the outputServiceIF
	 */
	public TM1300OutputServiceIF getOutputServiceIF()
	{
		return outputServiceIF;
	}

	/**
	 * Comes from the bean rather than the output info. It decides the third source entry and
	 * whether the DS3 rows appear.
	 */
	public int getInputType()
	{
		return outputInfoBean.getInputType();
	}

	/**
	 * Undoes initListener. The superclass cleanup runs first, then removeAllListener is called on
	 * the bean, the info object for the current mode drops this panel, and the button listeners
	 * are removed. It switches on the mode it reads now, so it detaches the right object only if
	 * that mode matches the one seen in initListener.
	 */
	@Override
	public void destroy()
	{
		super.destroy();
		
		outputInfoBean.removeAllListener();
		List<ModulationOutputInfo> modulationOutputInfos = outputInfoBean.getModulationOutputInfos();
		ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
		int outputMode = modulationOutputInfo.getOutputMode();
		switch (outputMode)
		{
			case 1 :
				QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
				qamOutputInfo.removePropertyChangeListener(this);
				
				jcbQAMConstellation.removeItemListener(this);
				
				break;
			case 2 :
				CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
				cofdmOutputInfo.removePropertyChangeListener(this);
				break;
			case 5 :
				ATSCOutputInfo atscOutputInfo = modulationOutputInfo.getAtscOutputInfo();
				atscOutputInfo.removePropertyChangeListener(this);
				break;
			default :
				break;
		}
		
		outputInfoHandle = null;
		jbApply.removeActionListener(this);
		jbRefresh.removeActionListener(this);
	}
}
