/*
 * Builds and fills a Swing form for the tuner or DS3 input settings of one device. The form is
 * chosen from the bean's device type and, for device type 1211, from its input type. Each build
 * method lays out label and field rows in a GridBagLayout and stores the combo boxes and number
 * fields it creates in fields, most of them inherited, so setters and getters work on whichever
 * panel was built last. displayTunerParameter repeats the same dispatch to copy values from the
 * bean's first TunerInputInfo or DS3InputInfo into those widgets, and the getters turn widget
 * state back into integer codes, with -1 for a disabled widget.
 */
package com.cysavo.app.content.agent3000TMPlus.contentui;

import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusInputInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentui.listener.TunerInputInfoHandle;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.DS3InputInfo;
import com.cysavo.content.beans.params.TunerCInputInfo;
import com.cysavo.content.beans.params.TunerDTMBInputInfo;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.content.beans.params.TunerS2InputInfo;
import com.cysavo.content.beans.params.TunerSInputInfo;
import com.cysavo.content.beans.params.TunerTInputInfo;
import com.cysavo.content.device.ui.InputInfoPane;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class TM3000PlusInputTunerInfoPane extends InputInfoPane{

	private static final long serialVersionUID = 1L;
	/**
	 * Source of device type, input type, input source and the tuner and DS3 info lists; every
	 * build and display method reads it afresh through its getters.
	 */
	private TM3000PlusInputInfoBean inputInfoBean;
	/**
	 * Assigned only by buildTunerDS3InfoPane; the panels built through buildInputInfoPane are not
	 * kept here.
	 */
	private NPanel ds3InputInfoPane;
		
	/**
	 * Reassigned by every buildDS3InputInfoPane call, so the DS3 setters and getters act on the
	 * combo of the most recently built DS3 panel.
	 */
	private NComboBox jcbDeinterleave;
	private NComboBox jcbDescramble;
	
	/**
	 * Stays null until initListener runs; itemStateChanged dereferences it.
	 */
	private TunerInputInfoHandle tunerInputInfoHandle;
	/**
	 * The bean is stored before buildUI() is called, so the build methods that read inputInfoBean
	 * find it set.
	 */
	public TM3000PlusInputTunerInfoPane(TM3000PlusInputInfoBean inputInfoBean){
		this.inputInfoBean = inputInfoBean;	
		buildUI();
	}
	public void initListener() {
		// The handle is created before the listener is registered, so a selection event can never
		// reach itemStateChanged while tunerInputInfoHandle is still null.
		tunerInputInfoHandle = new TunerInputInfoHandle(this);        
		// jcbDTMBSignalType is an inherited field; this pane is its ItemListener, and
		// itemStateChanged filters the events.
		jcbDTMBSignalType.addItemListener(this);

	}
	/**
	 * Wraps the device-specific input panel in a borderless scroll pane so a tall form can scroll.
	 */
	protected NScrollPane buildConentPane() {
        NPanel inputPane = buildInputInfoPane();        
        NScrollPane scrollPane = new NScrollPane(inputPane);
        scrollPane.setBorder(null);
        
        return scrollPane;
    }
	/**
	 * Returns the panel for the bean's device type: 1152 to 1156 map straight to a builder, and
	 * 1211 is dispatched again on input type 2 to 7. For any other combination the empty
	 * GridBagLayout panel created here is returned. The constraints set up here are not used by
	 * the builders, which make their own. setTunerInputInfo and displayTunerParameter use the same
	 * mapping, so a new device or input type has to be added to all three switches.
	 */
	protected NPanel buildInputInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
	    GridBagConstraints c = new GridBagConstraints();
	    c.insets = new Insets(5, 5, 5, 5);
	    c.fill = GridBagConstraints.BOTH;
	    c.gridx = 0;
	    c.gridy = 0;
		
		int inputType = inputInfoBean.getInputType();
		int deviceType = inputInfoBean.getDeviceType();

		switch (deviceType) {
		case 1152:
			pane = this.buildTunerCPane();
			break;
		case 1153:
			pane = this.buildTunerTPane();
			break;
		case 1154:
			pane = this.buildTunerS24SamsungPane();
			break;
		case 1155:	//1155: ds3 device type
			pane = this.buildDS3InputInfoPane();
			break;
		case 1156:
			pane = this.buildTunerDTMBInputPane();
			break;
		case 1211:
			switch (inputType) {
			case 2:
				pane = this.buildDS3InputInfoPane();
				break;
			case 3:
				pane = this.buildTunerCPane();
				break;
			case 4:
				pane = this.buildTunerTPane();
				break;
			// Input type 5 on device 1211 is the only path that builds the plain DVB-S pane.
			case 5:
				pane = this.buildTunerSPane();
				break;
			case 6:
				pane = this.buildTunerS24SamsungPane();
				break;
			case 7:
				pane = this.buildTunerDTMBInputPane();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return pane;
	}
	/**
	 * Forces the bean's tuner list to hold exactly one TunerInputInfo: any other size, including
	 * empty, is cleared and replaced by a fresh instance, and the cast requires that list to be an
	 * ArrayList. Rows 0 and 1 hold frequency and spectrum invert. The bandwidth row is added at
	 * row 2 only when the stored DTMB signal type is above 1. For example, signal type 3 adds it,
	 * while 0 or 1 leave a two-row panel.
	 */
	protected NPanel buildDTMBSignalTypeIsDTMBPane() {
		List<TunerInputInfo> tunerInputInfos =  inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo;
		if(tunerInputInfos.size() != 1){
			tunerInputInfos.clear();
			tunerInputInfo = new TunerInputInfo();
			tunerInputInfos.add(tunerInputInfo);
			((ArrayList<TunerInputInfo>)tunerInputInfos).trimToSize();
		}else{
			tunerInputInfo = tunerInputInfos.get(0);
		}

		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
	    GridBagConstraints c = new GridBagConstraints();
	    c.insets = new Insets(5, 5, 5, 5);
		sb.append(LanguageProSet.getInstance().getLanProperty("Frequency"));
		sb.append("(KHz)");
		sb.trimToSize();
		NLabel jlDTMBFrequency = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlDTMBFrequency.setPreferredSize(new Dimension(170, 20));
	    c.gridx = 0 ; c.gridy = 0;
		pane.add(jlDTMBFrequency, c);
		// The builder is emptied after each use so it can assemble the next label text.
		sb.delete(0, sb.length());				
		jnfDTMBDTMBTypeFrequency = new NNumberField(6, 0, 862000);
		jnfDTMBDTMBTypeFrequency.setPreferredSize(new Dimension(120, 20));
		jnfDTMBDTMBTypeFrequency.setToolTipText("48000KHz ~ 862000KHz");
		c.gridx = 1;
		pane.add(jnfDTMBDTMBTypeFrequency, c);
		
		NLabel jlDTMBSpectrumInvert = new NLabel(LanguageProSet.getInstance().getLanProperty("Spectrum Invert"), SwingConstants.LEFT);
		jlDTMBSpectrumInvert.setPreferredSize(new Dimension(170, 20));					
		c.gridx = 0 ; c.gridy = 1;
		pane.add(jlDTMBSpectrumInvert, c);
		jcbDTMBDTMBTypeSpectrumInvert = new NComboBox();
		jcbDTMBDTMBTypeSpectrumInvert.setPreferredSize(new Dimension(120, 20));
		jcbDTMBDTMBTypeSpectrumInvert.addItem("Yes");
		jcbDTMBDTMBTypeSpectrumInvert.addItem("No");
		c.gridx = 1;
		pane.add(jcbDTMBDTMBTypeSpectrumInvert, c);
		
		
		
		
		int signalType = tunerInputInfo.getTunerDTMBInputInfo().getSignalType();		
		// Values above 1 carry a flag bit on top of the low signal-type bit; setTunerDTMBInputInfo
		// masks the same value with 0x1.
		if(signalType > 1){	
			NLabel jlTBandWidth = new NLabel(LanguageProSet.getInstance().getLanProperty("Bandwidth"), SwingConstants.LEFT);

			jlTBandWidth.setPreferredSize(new Dimension(170, 20));		
			c.gridx = 0 ; c.gridy = 2;
			pane.add(jlTBandWidth, c);
			// Reuses the inherited jcbTBandwidth field, so this combo replaces any one made by
			// buildTunerTPane, and setTBandwidth then acts on the DTMB panel.
			jcbTBandwidth = new NComboBox();
			jcbTBandwidth.setPreferredSize(new Dimension(120, 20));
			jcbTBandwidth.addItem("6MHz");
			jcbTBandwidth.addItem("7MHz");
			jcbTBandwidth.addItem("8MHz");
		    c.gridx = 1 ;  
			pane.add(jcbTBandwidth, c);			
					
		}
		Border emptyBorder = BorderFactory.createEmptyBorder(1,1, 1, 1);
		Border titleBorder = BorderFactory.createTitledBorder("DTMB");
		// The empty border adds a 1-pixel gap inside the titled border around the rows.
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);	
		return pane;
	}
	
	/**
	 * Unlike buildInputInfoPane, this keeps the DS3 panel in ds3InputInfoPane and fixes its
	 * preferred size at 355 by 256. Calling it also replaces jcbDeinterleave and jcbDescramble
	 * with new combos.
	 */
	public NPanel buildTunerDS3InfoPane(){
		ds3InputInfoPane = buildDS3InputInfoPane();
		ds3InputInfoPane.setPreferredSize(new Dimension(355, 256));
		return ds3InputInfoPane;
	}	
	
	@Override
	protected NPanel buildTunerSPane() {
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
	    GridBagConstraints c = new GridBagConstraints();
	    c.insets = new Insets(5, 5, 5, 5);
	    c.fill = GridBagConstraints.BOTH;
	    NLabel jlLnbFreq = new NLabel(LanguageProSet.getInstance().getLanProperty("LNB LO Frequency"), SwingConstants.LEFT);
	    jlLnbFreq.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0 ; c.gridy = 0;
		pane.add(jlLnbFreq, c);					
		// LNB and satellite frequency fields share one setup; the tooltips give the 1000 to 26500
		// MHz range shown to the user.
		jnfSLnbFreq = new NNumberField(5, 0, 26500);
		jnfSLnbFreq.setPreferredSize(new Dimension(120, 20));
		jnfSLnbFreq.setToolTipText("1000MHz ~ 26500MHz");
		c.gridx = 1;
		pane.add(jnfSLnbFreq, c);
		sb.append(LanguageProSet.getInstance().getLanProperty("Satellite Frequency"));
		sb.append("(MHz)");
		sb.trimToSize();
		NLabel jlSSatFreq = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlSSatFreq.setPreferredSize(new Dimension(170, 20));					
		c.gridx = 0 ; c.gridy = 1;
		pane.add(jlSSatFreq, c);
		sb.delete(0, sb.length());			
		jnfSSatelliteFreq = new NNumberField(5, 0, 26500);
		jnfSSatelliteFreq.setPreferredSize(new Dimension(120, 20));
		jnfSSatelliteFreq.setToolTipText("1000MHz ~ 26500MHz");
		c.gridx = 1;
		pane.add(jnfSSatelliteFreq, c);
		
		sb.append(LanguageProSet.getInstance().getLanProperty("Symbol Rate"));
		sb.append("(KBaud)");
		sb.trimToSize();
		NLabel jlSSymbolRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlSSymbolRate.setPreferredSize(new Dimension(170, 20));					
		c.gridx = 0 ; c.gridy = 2;
		pane.add(jlSSymbolRate, c);
		sb.delete(0, sb.length());						
		jnfSSymbolRate = new NNumberField(5, 0, 45000);
		jnfSSymbolRate.setPreferredSize(new Dimension(120, 20));
		jnfSSymbolRate.setToolTipText("2000KBaud~45000KBaud");
		c.gridx = 1;
		pane.add(jnfSSymbolRate, c);
		
		sb.append(LanguageProSet.getInstance().getLanProperty("LNB Voltage"));
		sb.append("(MHz)");
		sb.trimToSize();
		NLabel jlSLnbVoltage = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlSLnbVoltage.setPreferredSize(new Dimension(170, 20));					
		c.gridx = 0 ; c.gridy = 3;
		pane.add(jlSLnbVoltage, c);
		sb.delete(0, sb.length());			
		// Item order matters: index 0, 1 and 2 map to voltage codes 1, 2 and 3 in the voltage
		// getters and setters.
		jcbSLnbVoltage = new NComboBox();
		jcbSLnbVoltage.setPreferredSize(new Dimension(120, 20));
		jcbSLnbVoltage.addItem("OFF");
		jcbSLnbVoltage.addItem("13V");
		jcbSLnbVoltage.addItem("18V");
		c.gridx = 1 ;  
		pane.add(jcbSLnbVoltage, c);			
		
		NLabel jlSLnb22KHz = new NLabel(LanguageProSet.getInstance().getLanProperty("LNB 22KHz"), SwingConstants.LEFT);
		jlSLnb22KHz.setPreferredSize(new Dimension(170, 20));					
		c.gridx = 0 ; c.gridy = 4;
		pane.add(jlSLnb22KHz, c);					
		// Index 0 (OFF) and index 1 (ON) correspond to 22 kHz codes 1 and 2.
		jcbSLnb22KHz = new NComboBox();
		jcbSLnb22KHz.setPreferredSize(new Dimension(120, 20));
		jcbSLnb22KHz.addItem("OFF");
		jcbSLnb22KHz.addItem("ON");
		c.gridx = 1 ;  
		pane.add(jcbSLnb22KHz, c);
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("DVBS")));
		
		return pane;
	}
	@Override
	protected NPanel buildTunerTPane() {
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
	    GridBagConstraints c = new GridBagConstraints();
	    c.insets = new Insets(5, 5, 5, 5);
	    c.fill = GridBagConstraints.BOTH;
		sb.append(LanguageProSet.getInstance().getLanProperty("Frequency"));
		sb.append("(KHz)");
		sb.trimToSize();
		NLabel jlTTerFreq = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlTTerFreq.setPreferredSize(new Dimension(170, 20));
	    c.gridx = 0 ; c.gridy = 0;
		pane.add(jlTTerFreq, c);					
		sb.delete(0, sb.length());			
		jnfTFreq = new NNumberField(6, 0, 862000);
		jnfTFreq.setPreferredSize(new Dimension(120, 20));
		jnfTFreq.setToolTipText("174000KHz~230000KHz or 470000KHz~862000KHz");
		c.gridx = 1;
		pane.add(jnfTFreq, c);
		
		NLabel jlTBandWidth = new NLabel(LanguageProSet.getInstance().getLanProperty("Bandwidth"), SwingConstants.LEFT);
		jlTBandWidth.setPreferredSize(new Dimension(170, 20));					
		c.gridx = 0 ; c.gridy = 1;
		pane.add(jlTBandWidth, c);
		jcbTBandwidth = new NComboBox();
		jcbTBandwidth.setPreferredSize(new Dimension(120, 20));
		jcbTBandwidth.addItem("6MHz");
		jcbTBandwidth.addItem("7MHz");
		jcbTBandwidth.addItem("8MHz");
	    c.gridx = 1 ;  
		pane.add(jcbTBandwidth, c);			
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("DVBT")));
		return pane;
	}
	@Override
	protected NPanel buildTunerS24SamsungPane() {
		StringBuilder sb = new StringBuilder();
		
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
	    GridBagConstraints c = new GridBagConstraints();
	    c.insets = new Insets(5, 5, 5, 5);
	    c.fill = GridBagConstraints.BOTH;
		
		NLabel jlS2SamsungLnbFreq = new NLabel(LanguageProSet.getInstance().getLanProperty("LNB LO Frequency"), SwingConstants.LEFT);
		jlS2SamsungLnbFreq.setPreferredSize(new Dimension(170, 20));
	    c.gridx = 0 ; c.gridy = 0;
		pane.add(jlS2SamsungLnbFreq, c);					
		jnfS2LnbFreq = new NNumberField(5, 0, 26500);
		jnfS2LnbFreq.setPreferredSize(new Dimension(120, 20));
		jnfS2LnbFreq.setToolTipText("1000MHz ~ 26500MHz");					
		c.gridx = 1;
	    pane.add(jnfS2LnbFreq, c);
		sb.append(LanguageProSet.getInstance().getLanProperty("Satellite Frequency"));
		sb.append("(MHz)");
		sb.trimToSize();
		NLabel jlS2SamsungSatFreq = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlS2SamsungSatFreq.setPreferredSize(new Dimension(170, 20));					
		c.gridx = 0 ; c.gridy = 1;
		pane.add(jlS2SamsungSatFreq, c);
		sb.delete(0, sb.length());		
		jnfS2SatelliteFreq = new NNumberField(5, 0, 26500); 
		jnfS2SatelliteFreq.setPreferredSize(new Dimension(120, 20));
		jnfS2SatelliteFreq.setToolTipText("1000MHz ~ 26500MHz");
		c.gridx = 1;
	    pane.add(jnfS2SatelliteFreq, c);
		
		sb.append(LanguageProSet.getInstance().getLanProperty("Symbol Rate"));
		sb.append("(KBaud)");
		sb.trimToSize();
		NLabel jlS2SamsungSymbolRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlS2SamsungSymbolRate.setPreferredSize(new Dimension(170, 20));					
		c.gridx = 0 ; c.gridy = 2;
		pane.add(jlS2SamsungSymbolRate, c);
		sb.delete(0, sb.length());
		jnfS2SymbolRate = new NNumberField(5, 0, 45000);
		jnfS2SymbolRate.setPreferredSize(new Dimension(120, 20));
		jnfS2SymbolRate.setToolTipText("2000KBaud ~ 45000KBaud");					
		c.gridx = 1 ;  
		pane.add(jnfS2SymbolRate, c);
		
		sb.append(LanguageProSet.getInstance().getLanProperty("LNB Voltage"));
		sb.append("(MHz)");
		sb.trimToSize();
		NLabel jlS2SamsungLnbVoltage = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlS2SamsungLnbVoltage.setPreferredSize(new Dimension(170, 20));					
		c.gridx = 0 ; c.gridy = 3;
		pane.add(jlS2SamsungLnbVoltage, c);
		sb.delete(0, sb.length());			
		jcbS2LnbVoltage = new NComboBox();
		jcbS2LnbVoltage.setPreferredSize(new Dimension(120, 20));
		jcbS2LnbVoltage.addItem("OFF");
		jcbS2LnbVoltage.addItem("13V");
		jcbS2LnbVoltage.addItem("18V");
		c.gridx = 1;
		pane.add(jcbS2LnbVoltage, c);
		
		NLabel jlS2SamsungLnb22KHz = new NLabel(LanguageProSet.getInstance().getLanProperty("LNB 22KHz"), SwingConstants.LEFT);
		jlS2SamsungLnb22KHz.setPreferredSize(new Dimension(170, 20));					
		c.gridx = 0 ; c.gridy = 4;
		pane.add(jlS2SamsungLnb22KHz, c);
		jcbS2Lnb22KHz = new NComboBox();
		jcbS2Lnb22KHz.setPreferredSize(new Dimension(120, 20));
		jcbS2Lnb22KHz.addItem("OFF");
		jcbS2Lnb22KHz.addItem("ON");
		c.gridx = 1;
		pane.add(jcbS2Lnb22KHz, c);
	
		// Reads the first TunerInputInfo, so the bean's tuner list must not be empty when this
		// pane is built.
		boolean isExist = isExistDisEqC();
		if(isExist){
			NLabel jlS2DisEqc = new NLabel(LanguageProSet.getInstance().getLanProperty("Satellite DisEqc"), SwingConstants.LEFT);
			jlS2DisEqc.setPreferredSize(new Dimension(170, 20));					
			c.gridx = 0 ; c.gridy = 5;
			pane.add(jlS2DisEqc, c);
			jcbS2DisEqc = new NComboBox();
			jcbS2DisEqc.setPreferredSize(new Dimension(110, 20));
			jcbS2DisEqc.addItem("DiSEqC OFF");
			jcbS2DisEqc.addItem("Port A");
			jcbS2DisEqc.addItem("Port B");
			jcbS2DisEqc.addItem("Port C");
			jcbS2DisEqc.addItem("Port D");
			c.gridx = 1 ;  
			pane.add(jcbS2DisEqc, c);
		}
		pane.setBorder(BorderFactory.createTitledBorder("DVB-S2"));
		
		return pane;
		
	}

	@Override
	protected NPanel buildTunerCPane() {
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
	    GridBagConstraints c = new GridBagConstraints();
	    c.insets = new Insets(5, 5, 5, 5);
		
		NLabel jlCConstellation = new NLabel(LanguageProSet.getInstance().getLanProperty("QAM Constellation"), SwingConstants.LEFT);		
		jlCConstellation.setPreferredSize(new Dimension(170, 20));		
		c.gridwidth = 1 ;  		
	    c.gridx = 0 ; c.gridy = 0;
		pane.add(jlCConstellation, c);
		
		jcbCConstellation = new NComboBox();
		jcbCConstellation.setPreferredSize(new Dimension(120, 20));
		// The constellation codes passed to setCConstellation are resolved against this five-item
		// order.
		jcbCConstellation.addItem("16QAM");
		jcbCConstellation.addItem("32QAM");
		jcbCConstellation.addItem("64QAM");
		jcbCConstellation.addItem("128QAM");
		jcbCConstellation.addItem("256QAM");
	    c.gridx = 1 ; 
		pane.add(jcbCConstellation, c);
		
		sb.append(LanguageProSet.getInstance().getLanProperty("Cable Frequency"));
		sb.append("(KHz)");
		sb.trimToSize();
		NLabel jlCCableFreq = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlCCableFreq.setPreferredSize(new Dimension(170, 20));
	    c.gridx = 0 ; c.gridy = 1;
		pane.add(jlCCableFreq, c);					
		sb.delete(0, sb.length());			
		jnfCFreq = new NNumberField(6, 0, 862000);
		jnfCFreq.setPreferredSize(new Dimension(120, 20));
		jnfCFreq.setToolTipText("48000KHz ~ 862000KHz");					
		c.gridx = 1;
		pane.add(jnfCFreq, c);
		
		sb.append(LanguageProSet.getInstance().getLanProperty("Cable Symbol Rate"));
		sb.append("(KBaud)");
		sb.trimToSize();	
		NLabel jlCSymbolRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlCSymbolRate.setPreferredSize(new Dimension(170, 20));					
		c.gridx = 0 ; c.gridy = 2;
		pane.add(jlCSymbolRate, c);
		sb.delete(0, sb.length());	
		jnfCSymbolRate = new NNumberField(4, 0, 7000);
		jnfCSymbolRate.setPreferredSize(new Dimension(120, 20));
		jnfCSymbolRate.setToolTipText("1000KBaud ~ 7000KBaud");					
		c.gridx = 1 ;  
		pane.add(jnfCSymbolRate, c);
		
		
		
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("DVBC"));
		pane.setBorder(titleBorder);		
		
		return pane;
		
	}
	/**
	 * Both combos list ON at index 0 and OFF at index 1. Note that setJcbDeinterleave and
	 * setJcbDescramble map their codes onto these indexes in opposite ways.
	 */
	private NPanel buildDS3InputInfoPane(){
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
	    GridBagConstraints c = new GridBagConstraints();
	    c.insets = new Insets(5, 5, 5, 5);
	    c.fill = GridBagConstraints.BOTH;

		NLabel jlDeinterleave = new NLabel(LanguageProSet.getInstance().getLanProperty("DS3 Input Deinterleave"), SwingConstants.LEFT);
		jlDeinterleave.setPreferredSize(new Dimension(120, 20));
	    c.gridx = 0 ; c.gridy = 0;	
		pane.add(jlDeinterleave, c);
		jcbDeinterleave = new NComboBox();
		jcbDeinterleave.setPreferredSize(new Dimension(120, 20));
		jcbDeinterleave.addItem("ON");
		jcbDeinterleave.addItem("OFF");
	    c.gridx = 1 ;  
		pane.add(jcbDeinterleave, c);
		
		NLabel jlDescramble = new NLabel(LanguageProSet.getInstance().getLanProperty("DS3 Input Descramble"), SwingConstants.LEFT);
		jlDescramble.setPreferredSize(new Dimension(120, 20));		
	    c.gridx = 0 ; c.gridy = 1;
		pane.add(jlDescramble, c);		
		jcbDescramble = new NComboBox();
		jcbDescramble.setPreferredSize(new Dimension(120, 20));
		jcbDescramble.addItem("ON");
		jcbDescramble.addItem("OFF");
	    c.gridx = 1 ;  		
		pane.add(jcbDescramble, c);
		
		pane.setBorder(BorderFactory.createTitledBorder("DS3"));
		
		return pane;
	}
	
	/**
	 * Returns an empty panel, so this pane adds no buttons of its own.
	 */
	protected NPanel buildButtonPane(){
        
        NPanel pane = new NPanel();
        
        return pane;
    }
	
	/**
	 * Returns true when bit 16 of the first tuner's S2 22 kHz value is set. For example, 0x10002
	 * gives (0x10002 & 0x10000) >> 16 = 1, which is true, while 0x00002 gives 0, which is false.
	 * It calls get(0) without a size check, so an empty tuner list throws
	 * IndexOutOfBoundsException.
	 */
	public boolean isExistDisEqC(){
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		TunerS2InputInfo tunerS2InputInfo = tunerInputInfo.getTunerS2InputInfo();
		int lnb22KHz = tunerS2InputInfo.getLnb22KHz();
		int lnb = (lnb22KHz & 0x10000 ) >> 16;
		if(lnb == 1){
			return true;
		}
		
		return false;
	}
	@Override
	public void itemStateChanged (ItemEvent event) {
		Object source = event.getSource();
		int stateChange = event.getStateChange();
		if(source == jcbDTMBSignalType && stateChange == ItemEvent.SELECTED){
			tunerInputInfoHandle.changeDTMBTunerSignalType();
		}
	}
	/**
	 * Copies bean values into the widgets using the same device and input-type dispatch as
	 * buildInputInfoPane. For device 1211 with input types 3 to 7, values are shown only when the
	 * input source is 0 or 4; otherwise the widgets keep whatever they held.
	 */
	public void displayTunerParameter(){
		
		int deviceType = inputInfoBean.getDeviceType();
		int inputType = inputInfoBean.getInputType();
		
		switch (deviceType) {
		case 1152:
			this.setTunerInputInfo();
			break;
		case 1153:
			this.setTunerInputInfo();
			break;
		case 1154:
			this.setTunerInputInfo();
			break;
		case 1155:
			displayDS3TunerParameter();
			break;
		case 1156:
			this.setTunerInputInfo();
			break;
		case 1211:
			switch (inputType) {
			case 2:
				displayDS3TunerParameter();
				break;
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				int inputSource = inputInfoBean.getInputSource();
				if(inputSource == 0 || inputInfoBean.getInputSource() == 4){
					this.setTunerInputInfo();
				}
				break;
			default:
				break;
			}		
			break;
		default:
			break;
		}		
	}

	
	/**
	 * Shows the first DS3 entry only when the input source is 3 or 6. The get(0) runs before that
	 * test, so the DS3 list must be non-empty even when nothing is shown.
	 */
	private void displayDS3TunerParameter(){
		List<DS3InputInfo> ds3InputInfos = inputInfoBean.getDs3InputInfos();
		DS3InputInfo ds3InputInfo = ds3InputInfos.get(0);
		if(inputInfoBean.getInputSource() == 3 || inputInfoBean.getInputSource() == 6){
			setDS3InputInfo(ds3InputInfo);
		}
	}
		
	/**
	 * Picks the sub-info object matching the device or input type from the first TunerInputInfo
	 * and hands it to the matching setter. Device 1155 is absent because its values go through
	 * displayDS3TunerParameter.
	 */
	public void setTunerInputInfo(){
		List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		int inputType = inputInfoBean.getInputType();
		int deviceType = inputInfoBean.getDeviceType();
		switch (deviceType) {
		case 1152: {
			TunerCInputInfo tunerCInputInfo = tunerInputInfo.getTunerCInputInfo();
			this.setTunerCInputInfo(tunerCInputInfo);
			break;
		}
		case 1153: {
			TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
			this.setTunerTInputInfo(tunerTInputInfo);			
			break;
		}
		case 1154: {
			TunerS2InputInfo tunerS2SamsungInputInfo = tunerInputInfo.getTunerS2InputInfo();
			this.setTunerS2SamsungInputInfo(tunerS2SamsungInputInfo);
			break;
		}
		case 1156: {
			TunerDTMBInputInfo tunerDTMBInputInfo = tunerInputInfo.getTunerDTMBInputInfo();
			this.setTunerDTMBInputInfo(tunerDTMBInputInfo);
			
			break;
		}
		case 1211:
			switch (inputType) {
			case 3: {
				TunerCInputInfo tunerCInputInfo = tunerInputInfo.getTunerCInputInfo();
				this.setTunerCInputInfo(tunerCInputInfo);
				break;
			}
			case 4: {
				TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
				this.setTunerTInputInfo(tunerTInputInfo);			
				break;
			}
			case 5: {
				TunerSInputInfo tunerSInputInfo = tunerInputInfo.getTunerSInputInfo();
				this.setTunerSInputInfo(tunerSInputInfo);			
				break;
			}
			case 6: {
				TunerS2InputInfo tunerS2SamsungInputInfo = tunerInputInfo.getTunerS2InputInfo();
				this.setTunerS2SamsungInputInfo(tunerS2SamsungInputInfo);
				break;
			}
			case 7: {
				TunerDTMBInputInfo tunerDTMBInputInfo = tunerInputInfo.getTunerDTMBInputInfo();
				this.setTunerDTMBInputInfo(tunerDTMBInputInfo);
				
				break;
			}
			default:
				break;
			}		
			break;
		default:
			break;
		}
	}
	
	/**
	 * Copies cable frequency, QAM constellation and symbol rate into the DVB-C widgets; the second
	 * arguments are passed through unchanged to the inherited setters.
	 */
	protected void setTunerCInputInfo(TunerCInputInfo tunerCInputInfo){
		
		int cableFrequency = tunerCInputInfo.getCableFrequency();
		int constellation = tunerCInputInfo.getConstellation();
		int symbolRate = tunerCInputInfo.getSymbolRate();
		this.setCFrequency(cableFrequency, 862000);	
		this.setCConstellation(constellation);
		this.setCSymbolRate(symbolRate, 26500);
	}
	
	/**
	 * When the DiSEqC flag is set, bit 16 and everything above the low byte are stripped from the
	 * 22 kHz value before it is shown, and the DiSEqC port is shown as well. For example, 0x10002
	 * becomes 2, which selects ON. Without the mask, 0x10002 would match no case in setS2Lnb22KHz,
	 * which would still enable the combo but leave its selection unchanged.
	 */
	protected void setTunerS2SamsungInputInfo(TunerS2InputInfo tunerS2InputInfo){
		
		int lnbFrequency = tunerS2InputInfo.getLnbFrequency();
		int satelliteFrequency = tunerS2InputInfo.getSatelliteFrequency();
		int symbolRate = tunerS2InputInfo.getSymbolRate();
		int lnbVoltage = tunerS2InputInfo.getLnbVoltage();
		int lnb22KHz = tunerS2InputInfo.getLnb22KHz();
		
		this.setS2LnbFrequency(lnbFrequency, 26500);
		this.setS2SatelliteFrequency(satelliteFrequency, 26500);
		this.setS2SymbolRate(symbolRate, 45000);
		this.setS2LnbVoltage(lnbVoltage);		
		boolean isExist = this.isExistDisEqC();
		
		if(isExist){
			int disEqc = tunerS2InputInfo.getDisEqc();
			lnb22KHz = lnb22KHz & 0xff;
			this.setS2DisEqc(disEqc);
		}	
		this.setS2Lnb22KHz(lnb22KHz);
		
	}
	
	protected void setTunerSInputInfo(TunerSInputInfo tunerSInputInfo){
		
		int lnbFrequency = tunerSInputInfo.getLnbFrequency();
		int satelliteFrequency = tunerSInputInfo.getSatelliteFrequency();
		int symbolRate = tunerSInputInfo.getSymbolRate();
		int lnbVoltage = tunerSInputInfo.getLnbVoltage();
		int lnb22KHz = tunerSInputInfo.getLnb22KHz();
		
		this.setSLnbFrequency(lnbFrequency, 26500);
		this.setSSatelliteFrequency(satelliteFrequency, 26500);
		this.setSSymbolRate(symbolRate, 45000);
		this.setSLnbVoltage(lnbVoltage);
		this.setSLnb22KHz(lnb22KHz);		
	}
	
	protected void setTunerTInputInfo(TunerTInputInfo tunerTInputInfo){
		
		int frequency = tunerTInputInfo.getFrequency();
		int bandwidth =tunerTInputInfo.getBandwidth();
		this.setTFrequency(frequency, 862000);
		this.setTBandwidth(bandwidth);
		
	}
	/**
	 * Routes through displayDs3Values so the combos are updated on the Swing event thread
	 * whichever thread calls this.
	 */
	public void setDS3InputInfo(final DS3InputInfo ds3InputInfo){
		displayDs3Values(ds3InputInfo);
	
	}
	@Override
	protected void setTunerDTMBInputInfo(TunerDTMBInputInfo tunerDTMBInputInfo) {
		this.curTunerDTMBInputInfo = tunerDTMBInputInfo;
		int signalType = tunerDTMBInputInfo.getSignalType();		
		if(signalType > 1){
			signalType = signalType & 0x1;
			int bandwidth = tunerDTMBInputInfo.getDtmbBandwidth();				   
			this.setTBandwidth(bandwidth);
		}
		
		if(signalType == 1){
			int lnbFrequency = tunerDTMBInputInfo.getDvbcTypeFrequency();
			this.setDTMBFrequency4DVBCSignalType(lnbFrequency, 862000);	
		}else{
			int lnbFrequency = tunerDTMBInputInfo.getDtmbTypeFrequency();
			this.setDTMBFrequency4DTMBSignalType(lnbFrequency, 862000);			
		}		
		this.setDTMBSignalType(signalType);	
	}	
	
	/**
	 * On the event thread it updates the combos directly; from any other thread it queues a
	 * Runnable that calls this method again on the event thread, where the first branch runs.
	 * Exceptions from either path are printed and logged rather than rethrown.
	 */
	private void displayDs3Values(final DS3InputInfo ds3InputInfo){
		try {
            if (SwingUtilities.isEventDispatchThread()){
            	setDS3Infos(ds3InputInfo);
            }
            else{
            	Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                    	displayDs3Values(ds3InputInfo);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        } catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(InputInfoPane.class).error(e);
		}
	}
	public void setDS3Infos(DS3InputInfo ds3InputInfo){
		this.setJcbDeinterleave(ds3InputInfo.getDeinterleave());
		this.setJcbDescramble(ds3InputInfo.getDescramble());
	}
	
	/**
	 * Maps combo index 0, 1 and 2 back to codes 1, 2 and 3. A disabled combo, or an index outside
	 * 0 to 2 such as -1 for no selection, returns -1.
	 */
	public int getS2LnbVoltage(){
		int lnbVoltage = -1;
		if(jcbS2LnbVoltage.isEnabled()){
			int idx = jcbS2LnbVoltage.getSelectedIndex();
			
			switch (idx) {
			case 0:
				lnbVoltage = 1;
				break;

			case 1:
				lnbVoltage = 2;
				break;
			case 2:
				lnbVoltage = 3;
				break;
			}
		}
			
		return lnbVoltage;		
	}
	/**
	 * A negative code disables the combo. Codes 1 to 3 select index 0 to 2 and enable it. Any
	 * other non-negative code enables the combo without changing its selection. For example, 2
	 * selects index 1, which is 13V.
	 */
	protected void setS2LnbVoltage(int lnbVoltage){
		
		if(lnbVoltage < 0){
			jcbS2LnbVoltage.setEnabled(false);
		}else{
			switch (lnbVoltage) {
			case 1:
				jcbS2LnbVoltage.setSelectedIndex(0);
				break;
			case 2:
				jcbS2LnbVoltage.setSelectedIndex(1);
				break;
			case 3:
				jcbS2LnbVoltage.setSelectedIndex(2);
				break;
			}
			jcbS2LnbVoltage.setEnabled(true);
		}
	}
	
	/**
	 * Disabled gives -1; index 0 gives 1 and index 1 gives 2; the inverse of setS2Lnb22KHz.
	 */
	public int getS2Lnb22KHz(){	
		int lnb22KHz = -1;
		if(jcbS2Lnb22KHz.isEnabled()){
			int idx = jcbS2Lnb22KHz.getSelectedIndex();
			switch (idx) {
			case 0:
				lnb22KHz = 1;
				break;
			case 1:
				lnb22KHz = 2;
				break;
			}
		}
		return lnb22KHz;
	}
	/**
	 * Negative disables the combo; 1 selects OFF and 2 selects ON; other non-negative values only
	 * enable it.
	 */
	protected void setS2Lnb22KHz(int lnb22KHz){
		
		if(lnb22KHz < 0){
			jcbS2Lnb22KHz.setEnabled(false);
		}else{
			switch (lnb22KHz) {
			case 1:
				jcbS2Lnb22KHz.setSelectedIndex(0);
				break;
			
			case 2:
				jcbS2Lnb22KHz.setSelectedIndex(1);
				break;
			}
			jcbS2Lnb22KHz.setEnabled(true);
		}	
	}
	
		
	/**
	 * Only -1 disables the combo, while other negatives are treated as enabled. A code of 0
	 * selects index 0 (ON), and any other value selects index 1 (OFF). getJcbDeinterleave reads
	 * index 1 back as 1, so a code of 5 round-trips as 1.
	 */
	public void setJcbDeinterleave(int deinterleave){
		if(deinterleave == -1){
			jcbDeinterleave.setEnabled(false);
		}else{
			if(deinterleave == 0){
				jcbDeinterleave.setSelectedIndex(0);
			}else{
				jcbDeinterleave.setSelectedIndex(1);
			}
			jcbDeinterleave.setEnabled(true);
		}		
	}
	/**
	 * Mapped the opposite way from deinterleave: a code of 1 selects index 0 (ON), and every other
	 * value except -1 selects index 1 (OFF). getJcbDescramble therefore reads a stored 0 or 7 back
	 * as 0.
	 */
	public void setJcbDescramble(int descramble){				
		if(descramble == -1){
			jcbDescramble.setEnabled(false);	
		}else{
			if(descramble == 1){
				jcbDescramble.setSelectedIndex(0);
			}else{
				jcbDescramble.setSelectedIndex(1);
			}
			jcbDescramble.setEnabled(true);	
		}
	}
	
	/**
	 * Returns 0 for index 0, 1 for any other index, including -1 when nothing is selected, and -1
	 * when the combo is disabled.
	 */
	public int getJcbDeinterleave(){		
		if(jcbDeinterleave.isEnabled()){
			int deiindex = jcbDeinterleave.getSelectedIndex();
			if(deiindex == 0){
				return 0;
			}else{
				return 1;
			}			
		}
		return -1;
	}
	/**
	 * Only swaps the field reference; the new combo is not added to any panel, and later DS3
	 * setters and getters act on it.
	 */
	public void setJcbDeinterleave(NComboBox jcbDeinterleave) {
		this.jcbDeinterleave = jcbDeinterleave;
	}

	/**
	 * Inverse of setJcbDescramble: index 0 gives 1, any other index gives 0, and a disabled combo
	 * gives -1.
	 */
	public int getJcbDescramble() {
		if(jcbDescramble.isEnabled()){
			int desindex = jcbDescramble.getSelectedIndex();
			if(desindex == 0){
				return 1;
			}else{
				return 0;
			}
			
		}		
		return -1;
	}

	/**
	 * Switches the DTMB form for signal type 0 or 1 only, but any value, including one that
	 * matched neither branch, is stored as curDTMBSignalType.
	 */
	public void setDTMBConfigPaneBy(int signalType){
		if(signalType == 0){
			this.setDTMBConfig4SignalTypeDTMB();
		}else if(signalType == 1){
			this.setDTMBConfig4SignalTypeDVBC();
		}
		this.curDTMBSignalType = signalType;
	}
	public int getInputType(){
		return inputInfoBean.getInputType();			
	}
	
}
