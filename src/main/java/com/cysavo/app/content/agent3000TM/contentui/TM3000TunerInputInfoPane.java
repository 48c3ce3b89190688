/*
 * Builds a Swing form for one tuner input and fills it from device data. The constructor stores
 * the bean and then builds the UI. buildInputInfoPane uses the bean's input type to pick one of
 * four layouts: satellite (code 1), cable (2), terrestrial (3) or the extended satellite layout
 * (101). Each builder assigns the inherited widget fields that the shared setters and getters
 * later use. displayTunerInputInfos moves the update onto the event dispatch thread and then sends
 * the first list entry to the setter for its type. The LNB voltage and 22KHz getters and setters
 * convert between combo box indexes and numeric codes.
 */
package com.cysavo.app.content.agent3000TM.contentui;

import com.cysavo.app.content.agent3000TM.contentmodel.TM3000InputInfoBean;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.TunerCInputInfo;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.content.beans.params.TunerSInputInfo;
import com.cysavo.content.beans.params.TunerTInputInfo;
import com.cysavo.content.device.ui.InputInfoPane;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class TM3000TunerInputInfoPane extends InputInfoPane {
	private static final long serialVersionUID = 1L;

	/**
	 * Supplies the input type that fixes which layout is built; it is read once, during
	 * construction.
	 */
	private TM3000InputInfoBean inputInfoBean;
	
	public TM3000TunerInputInfoPane(TM3000InputInfoBean inputInfoBean) {
		super();
		
		// This assignment must come before buildUI, because buildInputInfoPane calls getInputType,
		// which dereferences this bean.
		this.inputInfoBean = inputInfoBean;
		
		buildUI();
	}
	
	@Override
	protected void buildUI() {
		// The chosen tuner panel fills the centre of this pane, so the pane holds exactly one
		// panel.
		setLayout(new BorderLayout());
		NPanel inputInfoPane = buildInputInfoPane();
		
		add(inputInfoPane, BorderLayout.CENTER);
	}
	
	public void displayTunerInputInfos(final List<TunerInputInfo> tunerInputInfos) {
		try {
			// Swing components must be changed on the event dispatch thread. If the caller is
			// already on it, the widgets are updated directly.
			if(SwingUtilities.isEventDispatchThread()) 
				setTunerInputInfos(tunerInputInfos);
			else {
				// When called from another thread, the method re-runs itself later on the dispatch
				// thread, where the check above passes. Errors there are then caught by that
				// call's own try block, not by this one.
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayTunerInputInfos(tunerInputInfos);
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
	 * Only the panel for the bean's type is built, so only that panel's widget fields get
	 * assigned. An unrecognised type yields an empty panel, and no widget fields are set.
	 */
	protected NPanel buildInputInfoPane() {
		NPanel pane = null;
		
		int inputType = getInputType();
		switch(inputType) {
			case 1: 
				pane = buildTunerSPane(); break;
			case 3: 
				pane = buildTunerTPane(); break;
			case 2: 
				pane = buildTunerCPane(); break;
			case 101: 
				pane = buildTunerSNewPane(); break;
			default: 
				pane = new NPanel();
		}
		
		return pane;
	}

	@Override
	protected NPanel buildTunerSPane() {
		// One builder is reused for each label that needs a unit suffix. It is cleared with delete
		// after each use; trimToSize does not change the text produced.
		StringBuilder sb = new StringBuilder();
		
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		// The same constraints object serves every cell. Insets and gridwidth carry over, and only
		// gridx and gridy change: labels go in column 0, inputs in column 1, one row per setting.
		c.insets = new Insets(5, 5, 5, 5);
		
		NLabel jlSIntermediateFrequency = new NLabel(LanguageProSet.getInstance().getLanProperty("Intermediate Frequency"), SwingConstants.LEFT);
		jlSIntermediateFrequency.setPreferredSize(new Dimension(170, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlSIntermediateFrequency, c);
		// The last argument, 2150, matches the upper bound in the tooltip and the limit passed by
		// setTunerSInputInfo. The tooltip's lower bound of 950 is not passed here.
		jnfSIntermediateFrequency = new NNumberField(4, 0, 2150);
		jnfSIntermediateFrequency.setPreferredSize(new Dimension(120, 20));
		jnfSIntermediateFrequency.setToolTipText("950MHz ~ 2150MHz");
		c.gridx = 1;
		pane.add(jnfSIntermediateFrequency, c);
		
		sb.append(LanguageProSet.getInstance().getLanProperty("Symbol Rate"));
		sb.append("(KBaud)");
		sb.trimToSize();
		NLabel jlSSymbolRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlSSymbolRate.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlSSymbolRate, c);
		sb.delete(0, sb.length());
		
		jnfSSymbolRate = new NNumberField(5, 0, 45000);
		jnfSSymbolRate.setPreferredSize(new Dimension(120, 20));
		jnfSSymbolRate.setToolTipText("1000 KBaud ~ 45000 KBaud");
		c.gridx = 1;
		pane.add(jnfSSymbolRate, c);
		
		NLabel jlSLnbVoltage = new NLabel(LanguageProSet.getInstance().getLanProperty("LNB Voltage"), SwingConstants.LEFT);
		jlSLnbVoltage.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlSLnbVoltage, c);
		
		// Item order matters. Indexes 0, 1 and 2 map to voltage codes 1, 2 and 3 in getSLnbVoltage
		// and setSLnbVoltage.
		jcbSLnbVoltage = new NComboBox();
		jcbSLnbVoltage.setPreferredSize(new Dimension(120, 20));
		jcbSLnbVoltage.addItem("OFF");
		jcbSLnbVoltage.addItem("13V");
		jcbSLnbVoltage.addItem("18V");
		c.gridx = 1;
		pane.add(jcbSLnbVoltage, c);

		NLabel jlSLnb22KHz = new NLabel(LanguageProSet.getInstance().getLanProperty("LNB 22KHz"), SwingConstants.LEFT);
		jlSLnb22KHz.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlSLnb22KHz, c);
		
		// For this box the index equals the code: 0 is OFF and 1 is ON.
		jcbSLnb22KHz = new NComboBox();
		jcbSLnb22KHz.setPreferredSize(new Dimension(120, 20));
		jcbSLnb22KHz.addItem("OFF");
		jcbSLnb22KHz.addItem("ON");
		c.gridx = 1;
		pane.add(jcbSLnb22KHz, c);
		
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("DVBS"));
		pane.setBorder(titleBorder);
		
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
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlCConstellation, c);
		// Items run from 16QAM at index 0 to 256QAM at index 4. Adding or reordering items changes
		// which index each position refers to.
		jcbCConstellation = new NComboBox();
		jcbCConstellation.setPreferredSize(new Dimension(120, 20));
		jcbCConstellation.addItem("16QAM");
		jcbCConstellation.addItem("32QAM");
		jcbCConstellation.addItem("64QAM");
		jcbCConstellation.addItem("128QAM");
		jcbCConstellation.addItem("256QAM");
		c.gridx = 1;
		pane.add(jcbCConstellation, c);
		
		sb.append(LanguageProSet.getInstance().getLanProperty("Cable Frequency"));
		sb.append("(KHz)");
		sb.trimToSize();
		NLabel jlCCableFreq = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlCCableFreq.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlCCableFreq, c);
		sb.delete(0, sb.length());
		
		// The limit 862000 is the same value setTunerCInputInfo passes when filling this field.
		jnfCFreq = new NNumberField(6, 0, 862000);
		jnfCFreq.setPreferredSize(new Dimension(120, 20));
		jnfCFreq.setToolTipText("48000KHz ~ 862000KHz");
		c.gridx = 1;
		pane.add(jnfCFreq, c);
		
		sb.append(LanguageProSet.getInstance().getLanProperty("Symbol Rate"));
		sb.append("(KBaud)");
		sb.trimToSize();
		NLabel jlCSymbolRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlCSymbolRate.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlCSymbolRate, c);
		sb.delete(0, sb.length());
		
		// The limit 7200 is the same value setTunerCInputInfo passes for the cable symbol rate.
		jnfCSymbolRate = new NNumberField(4, 0, 7200);
		jnfCSymbolRate.setPreferredSize(new Dimension(120, 20));
		jnfCSymbolRate.setToolTipText("2000KBaud ~ 7200KBaud");
		c.gridx = 1;
		pane.add(jnfCSymbolRate, c);
		
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("DVBC"));
		pane.setBorder(titleBorder);
		
		sb = null;
		return pane;
	}

	@Override
	protected NPanel buildTunerTPane() {
		StringBuilder sb = new StringBuilder();
		
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		sb.append(LanguageProSet.getInstance().getLanProperty("Frequency"));
		sb.append("(KHz)");
		sb.trimToSize();
		NLabel jlTFreq = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlTFreq.setPreferredSize(new Dimension(170, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlTFreq, c);
		sb.delete(0, sb.length());
		
		// The limit 861000 is the same value setTunerTInputInfo passes when filling the frequency.
		jnfTFreq = new NNumberField(6, 0, 861000);
		jnfTFreq.setPreferredSize(new Dimension(120, 20));
		jnfTFreq.setToolTipText("161000KHz ~ 861000KHz");
		c.gridx = 1;
		pane.add(jnfTFreq, c);
		
		NLabel jlTBandWidth = new NLabel(LanguageProSet.getInstance().getLanProperty("Bandwidth"), SwingConstants.LEFT);
		jlTBandWidth.setPreferredSize(new Dimension(170, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlTBandWidth, c);
		// Items run from 6MHz at index 0 to 8MHz at index 2; setTBandwidth is inherited and
		// selects among them.
		jcbTBandwidth = new NComboBox();
		jcbTBandwidth.setPreferredSize(new Dimension(120, 20));
		jcbTBandwidth.addItem("6MHz");
		jcbTBandwidth.addItem("7MHz");
		jcbTBandwidth.addItem("8MHz");
		c.gridx = 1;
		pane.add(jcbTBandwidth, c);
		
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("DVBT"));
		pane.setBorder(titleBorder);
		
		return pane;
	}

    /**
     * Builds the type 101 satellite layout in five rows. It adds an LO frequency and a satellite
     * frequency in place of the intermediate frequency, and its input columns are 110 pixels wide
     * instead of 120.
     */
    private NPanel buildTunerSNewPane() {
        StringBuilder sb = new StringBuilder();

        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);

        //LNB LO Frequency
        sb.append(LanguageProSet.getInstance().getLanProperty("LNB LO Frequency"));
        sb.append("(MHz)");
        sb.trimToSize();
        NLabel jlSLnbFreq = new NLabel(sb.toString(), SwingConstants.LEFT);
        jlSLnbFreq.setPreferredSize(new Dimension(170, 20));
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlSLnbFreq, c);
        sb.delete(0, sb.length());

        // Both frequency fields in this layout use 26500 as their limit, matching the values
        // setTunerSNewInfo passes.
        jnfSLnbFreq = new NNumberField(5, 0, 26500);
        jnfSLnbFreq.setPreferredSize(new Dimension(110, 20));
        jnfSLnbFreq.setToolTipText("1MHz ~ 26500MHz");
        c.gridx = 1;
        pane.add(jnfSLnbFreq, c);

        //Satellite Frequency
        sb.append(LanguageProSet.getInstance().getLanProperty("Satellite Frequency"));
        sb.append("(MHz)");
        sb.trimToSize();
        NLabel jlSSatelliteFrequency = new NLabel(sb.toString(), SwingConstants.LEFT);
        jlSSatelliteFrequency.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 1;
        pane.add(jlSSatelliteFrequency, c);
        sb.delete(0, sb.length());

        jnfSSatelliteFreq = new NNumberField(5, 0, 26500);
        jnfSSatelliteFreq.setPreferredSize(new Dimension(110, 20));
        jnfSSatelliteFreq.setToolTipText("1000MHz ~ 26500MHz");
        c.gridx = 1;
        pane.add(jnfSSatelliteFreq, c);

        //Symbol Rate
        sb.append(LanguageProSet.getInstance().getLanProperty("Symbol Rate"));
        sb.append("(KBaud)");
        sb.trimToSize();
        NLabel jlSSymbolRate = new NLabel(sb.toString(), SwingConstants.LEFT);
        jlSSymbolRate.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 2;
        pane.add(jlSSymbolRate, c);
        sb.delete(0, sb.length());

        // This assigns the same symbol rate, voltage and 22KHz fields as the type 1 layout. The
        // shared getters and setters therefore work for both satellite layouts.
        jnfSSymbolRate = new NNumberField(5, 0, 45000);
        jnfSSymbolRate.setPreferredSize(new Dimension(110, 20));
        jnfSSymbolRate.setToolTipText("1000 KBaud ~ 45000 KBaud");
        c.gridx = 1;
        pane.add(jnfSSymbolRate, c);

        //LNB Voltage
        NLabel jlSLnbVoltage = new NLabel(LanguageProSet.getInstance().getLanProperty("LNB Voltage"), SwingConstants.LEFT);
        jlSLnbVoltage.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 3;
        pane.add(jlSLnbVoltage, c);

        jcbSLnbVoltage = new NComboBox();
        jcbSLnbVoltage.setPreferredSize(new Dimension(110, 20));
        jcbSLnbVoltage.addItem("OFF");
        jcbSLnbVoltage.addItem("13V");
        jcbSLnbVoltage.addItem("18V");
        c.gridx = 1;
        pane.add(jcbSLnbVoltage, c);

        //LNB 22KHz
        NLabel jlSLnb22KHz = new NLabel(LanguageProSet.getInstance().getLanProperty("LNB 22KHz"), SwingConstants.LEFT);
        jlSLnb22KHz.setPreferredSize(new Dimension(170, 20));
        c.gridx = 0;
        c.gridy = 4;
        pane.add(jlSLnb22KHz, c);

        jcbSLnb22KHz = new NComboBox();
        jcbSLnb22KHz.setPreferredSize(new Dimension(110, 20));
        jcbSLnb22KHz.addItem("OFF");
        jcbSLnb22KHz.addItem("ON");
        c.gridx = 1;
        pane.add(jcbSLnb22KHz, c);

        Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("DVBS"));
        pane.setBorder(titleBorder);

        return pane;
    }
	
	private void setTunerInputInfos(final List<TunerInputInfo> tunerInputInfos) {
		// Only the first entry is used. An empty list throws here, and displayTunerInputInfos
		// catches the exception.
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		
		// The branch depends on the entry's own type, not the bean's. The two must match, or the
		// setters will target widgets that this pane never built.
		int inputType = tunerInputInfo.getInputType();
		switch(inputType) {
			case 1: 
				TunerSInputInfo tunerSInputInfo = tunerInputInfo.getTunerSInputInfo();
				setTunerSInputInfo(tunerSInputInfo);
				break;
			case 2: 
				TunerCInputInfo tunerCInputInfo = tunerInputInfo.getTunerCInputInfo();
				setTunerCInputInfo(tunerCInputInfo);
				break;
			case 3: 
				TunerTInputInfo tunerTInputInfo = tunerInputInfo.getTunerTInputInfo();
				setTunerTInputInfo(tunerTInputInfo);
				break;
            // Type 101 reads the same satellite info object as type 1 but fills the extended
            // fields. Unknown types leave the form unchanged.
            case 101:
                TunerSInputInfo tunerSInputInfo2 = tunerInputInfo.getTunerSInputInfo();
                setTunerSNewInfo(tunerSInputInfo2);
                break;
		}
	}

	protected void setTunerSInputInfo(TunerSInputInfo tunerSInputInfo) {
		int intermediateFrequency = tunerSInputInfo.getIntermediateFrequency();
		int	symbolRate = tunerSInputInfo.getSymbolRate();
		int lnbVoltage = tunerSInputInfo.getLnbVoltage();
		int lnb22KHz = tunerSInputInfo.getLnb22KHz();
		
		// Each numeric setter also receives the limit its field was built with. For example, 2150
		// here matches the field created in buildTunerSPane.
		setSIntermediateFrequency(intermediateFrequency, 2150);
		setSSymbolRate(symbolRate, 45000);
		setSLnbVoltage(lnbVoltage);
		setSLnb22KHz(lnb22KHz);
	}

	protected void setTunerCInputInfo(TunerCInputInfo tunerCInputInfo) {
		int constellation = tunerCInputInfo.getConstellation();
		int cableFrequency = tunerCInputInfo.getCableFrequency();
		int	symbolRate = tunerCInputInfo.getSymbolRate();
		
		// The constellation mapping is inherited. The frequency and symbol rate limits match the
		// ones used in buildTunerCPane.
		setCConstellation(constellation);
		setCFrequency(cableFrequency, 862000);
		setCSymbolRate(symbolRate, 7200);
	}

	protected void setTunerTInputInfo(TunerTInputInfo tunerTInputInfo) {
		int frequency = tunerTInputInfo.getFrequency();
		int bandwidth = tunerTInputInfo.getBandwidth();
		
		setTFrequency(frequency, 861000);
		setTBandwidth(bandwidth);
	}

    private void setTunerSNewInfo(TunerSInputInfo tunerSInputInfo) {
        int lnbFrequency = tunerSInputInfo.getLnbFrequency();
        int satelliteFrequency = tunerSInputInfo.getSatelliteFrequency();
        int	symbolRate = tunerSInputInfo.getSymbolRate();
        int lnbVoltage = tunerSInputInfo.getLnbVoltage();
        int lnb22KHz = tunerSInputInfo.getLnb22KHz();

        // The limits 26500 and 45000 repeat those given to the fields in buildTunerSNewPane.
        setSLnbFrequency(lnbFrequency, 26500);
        setSSatelliteFrequency(satelliteFrequency, 26500);
        setSSymbolRate(symbolRate, 45000);
        setSLnbVoltage(lnbVoltage);
        setSLnb22KHz(lnb22KHz);
    }

	@Override
	public int getSLnbVoltage() {
		// Returns -1 if the box is disabled or nothing is selected (index -1). Otherwise index 0,
		// 1 or 2 becomes code 1, 2 or 3; for example, selecting 18V at index 2 returns 3.
		int selLnbVoltage = -1;
		
		if(jcbSLnbVoltage.isEnabled()) {
			int selIndex = jcbSLnbVoltage.getSelectedIndex();
			switch(selIndex) {
				case 0: 
					selLnbVoltage = 1; break;
				case 1: 
					selLnbVoltage = 2; break;
				case 2: 
					selLnbVoltage = 3; break;
			}
		}
		
		return selLnbVoltage;
	}

	@Override
	protected void setSLnbVoltage(int lnbVoltage) {
		// A negative code means the device does not report this setting, so the box is disabled
		// and getSLnbVoltage will return -1.
		if(lnbVoltage < 0)
			jcbSLnbVoltage.setEnabled(false);
		else {
			// Codes outside 1 to 3, such as 0 or 4, keep the current selection but still enable
			// the box.
			switch(lnbVoltage) {
				case 1: 
					jcbSLnbVoltage.setSelectedIndex(0); break;
				case 2: 
					jcbSLnbVoltage.setSelectedIndex(1); break;
				case 3: 
					jcbSLnbVoltage.setSelectedIndex(2); break;
			}
			
			jcbSLnbVoltage.setEnabled(true);
		}
	}

	@Override
	public int getSLnb22KHz() {
		// Returns -1 when the box is disabled or nothing is selected; otherwise the selected index
		// is the code itself.
		int selLnb22KHz = -1;
		
		if(jcbSLnb22KHz.isEnabled()) {
			int selIndex = jcbSLnb22KHz.getSelectedIndex();
			switch(selIndex) {
				case 0: 
					selLnb22KHz = 0; break;
				case 1: 
					selLnb22KHz = 1; break;
			}
		}
		
		return selLnb22KHz;
	}

	@Override
	protected void setSLnb22KHz(int lnb22kHz) {
		// A negative value disables the box, so getSLnb22KHz reports -1 until a non-negative value
		// is set.
		if(lnb22kHz < 0)
			jcbSLnb22KHz.setEnabled(false);
		else {
			// Values other than 0 and 1 keep the current selection, but the box is still enabled
			// below.
			switch(lnb22kHz) {
				case 0: 
					jcbSLnb22KHz.setSelectedIndex(0); break;
				case 1: 
					jcbSLnb22KHz.setSelectedIndex(1); break;
			}
			
			jcbSLnb22KHz.setEnabled(true);
		}
	}

	/**
	 * Reads the bean on each call. A null bean throws during construction, because buildUI calls
	 * this method.
	 */
	private int getInputType() {
		return this.inputInfoBean.getInputType();
	}
}
