/*
 * Builds a Swing panel that shows the tuner input settings for one input type, chosen by a numeric
 * type code, and turns the user's combo box choices back into integer codes. The constructor
 * stores the info object, lays out a card area beside a column of two buttons, and then fills the
 * widgets of the card that matches the type. All four tuner panes are built each time, and each
 * one assigns its widgets to fields, so the setters and getters always act on the widgets of the
 * last pane built. In the getters, -1 means the combo box is disabled; in the setters, a negative
 * code disables it.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.TunerCInputInfo;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.content.beans.params.TunerS2InputInfo;
import com.cysavo.content.beans.params.TunerSInputInfo;
import com.cysavo.content.beans.params.TunerTInputInfo;
import com.cysavo.content.device.ui.InputInfoPane;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.SwingConstants;

/**
 * Type codes handled here: 1 picks the S pane, 2 and 10002 the C pane, 3 the T pane and 101 the S2
 * pane; any other code gets the blank card and no values are written.
 */
public class TunerInputInfoPane extends InputInfoPane
{
	private static final long serialVersionUID = 1L;
	/**
	 * Card container that holds every tuner pane plus the blank card; showTunerUi switches cards
	 * inside it, so it is only usable after buildUI has run.
	 */
	private NPanel inputPane;
	/**
	 * Read by buildInputInfoPane during buildUI to pick the starting card, so it must be assigned
	 * before buildUI is called.
	 */
	private TunerInputInfo tunerInputInfo;
	/**
	 * Created in buildButtonPane; separate from the jbApply and jbRefresh buttons returned by
	 * getApply and getRefresh.
	 */
	private NButton DVBApply;
	private NButton DVBRefresh;
	
	public NButton getDVBApply() {
		return DVBApply;
	}

	public NButton getDVBRefresh() {
		return DVBRefresh;
	}
	public TunerInputInfoPane(TunerInputInfo tunerInputInfo)
	{
		// The field is set first because buildUI reads it to pick the card; displayValues runs
		// last because its setters write into widgets that only exist once buildUI has built the
		// panes.
		this.tunerInputInfo=tunerInputInfo;
		buildUI();
		displayValues(tunerInputInfo);
	}

	/**
	 * Branches on the same codes as buildInputInfoPane, so only the widgets of the visible card
	 * get values; for an unknown code no setter runs and every widget keeps its built state.
	 */
	private void displayValues(TunerInputInfo tunerInputInfo)
	{
		
		int tunerType= tunerInputInfo.getInputType();		
		switch(tunerType)
		{
		case 1:
			setTunerSInputInfo(tunerInputInfo.getTunerSInputInfo());
			break;
		case 2:
		case 10002:
			setTunerCInputInfo (tunerInputInfo.getTunerCInputInfo());
			break;
		case 3:
			setTunerTInputInfo(tunerInputInfo.getTunerTInputInfo());
			break;
		case 101:
			setTunerS2SamsungInputInfo(tunerInputInfo.getTunerS2InputInfo());
			break;
		default:
			break;
		}// end switch(tunerType)
	}
	
	@Override
	protected void buildUI()
	{
		// LINE_AXIS places the card area and the button column side by side, in the order they are
		// added below.
		setLayout(new BoxLayout(this,BoxLayout.LINE_AXIS));

		inputPane = buildInputInfoPane();
		NPanel buttonPane = buildButtonPane();
		add(inputPane);
		add(buttonPane);
	}


	/**
	 * Every pane is built whatever the type, so every widget field is non-null afterwards and any
	 * setter can be called without a null widget.
	 */
	protected NPanel buildInputInfoPane()
	{
		NPanel pane = new NPanel();
		pane.setLayout(new CardLayout());

		NPanel tunerSPane = buildTunerSPane();
		NPanel tunerCPane = buildTunerCPane();
		NPanel tunerTPane = buildTunerTPane();
		NPanel tunerS24SamsungPane = buildTunerS24SamsungPane();
		
		int tunerType=tunerInputInfo.getInputType();
		// Stays as the blank card's name for any code other than 1, 2, 3, 101 or 10002.
		String cardName = "no exist";
		switch(tunerType)
		{
		case 1:
			tunerCPane.setVisible(false);
			tunerSPane.setVisible(true);
			tunerTPane.setVisible(false);
			tunerS24SamsungPane.setVisible(false);
			cardName = "tunerSInputInfo";
			break;
		case 3:
			tunerCPane.setVisible(false);
			tunerSPane.setVisible(false);
			tunerTPane.setVisible(true);
			tunerS24SamsungPane.setVisible(false);
			cardName = "tunerTInputInfo";
			break;
		case 2:
		case 10002:
			tunerCPane.setVisible(true);
			tunerSPane.setVisible(false);
			tunerTPane.setVisible(false);
			tunerS24SamsungPane.setVisible(false);
			cardName = "tunerCInputInfo";
			break;
		case 101:
			tunerCPane.setVisible(false);
			tunerSPane.setVisible(false);
			tunerTPane.setVisible(false);
			tunerS24SamsungPane.setVisible(true);
			cardName = "tunerS2InputInfo";
			break;
		default:
			break;
		}// end switch(tunerType)

		// The blank card, named "no exist", is shown when the input type has no tuner pane. showTunerUi
		// compares against that same name, so the two strings must stay equal.
		pane.add(new NPanel(), "no exist");
		// The cards are added before show is called because CardLayout.show changes nothing for a
		// name it has not been given; the names here must match the cardName values above and the
		// strings in showUi.
		pane.add(tunerSPane, "tunerSInputInfo");
		pane.add(tunerCPane, "tunerCInputInfo");
		pane.add(tunerTPane, "tunerTInputInfo");
		pane.add(tunerS24SamsungPane, "tunerS2InputInfo");
		((CardLayout) pane.getLayout()).show(pane, cardName);
		return pane;
	}

	protected NPanel buildButtonPane()
	{
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());

		// One constraints object is reused because GridBagLayout copies the constraints on each
		// add, so changing gridy after adding DVBApply does not move it.
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		 // Apply goes in column 0, row 0 and Refresh in row 1 below it; fill BOTH makes both
		 // buttons stretch to the same cell size.
		 DVBApply= new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
		c.gridx = 0;
		c.gridy = 0;
		
		pane.add(DVBApply, c);
		 DVBRefresh = new NButton(LanguageProSet.getInstance().getLanProperty("Refresh"));
		c.gridy = 1;
		pane.add(DVBRefresh, c);
		return pane;
	}

	

	@Override
	protected NPanel buildTunerSPane()
	{
		StringBuilder stringBuilder = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		NLabel jlSLnbFreq = new NLabel(LanguageProSet.getInstance().getLanProperty("LNB LO Freq"), SwingConstants.LEFT);
		jlSLnbFreq.setPreferredSize(new Dimension(126, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlSLnbFreq, c);

		// The tooltip gives the range to the user; nothing in this class checks the value against
		// it.
		jnfSIntermediateFrequency = new NNumberField(4, 0, 2150);
		jnfSIntermediateFrequency.setPreferredSize(new Dimension(110, 20));
		jnfSIntermediateFrequency.setToolTipText("950MHz~2150MHz");
		c.gridx = 1;
		pane.add(jnfSIntermediateFrequency, c);

		stringBuilder.append(LanguageProSet.getInstance().getLanProperty("Symbol Rate"));
		stringBuilder.append("(KBaud)");
		stringBuilder.trimToSize();
		NLabel jlSSymbolRate = new NLabel(stringBuilder.toString(), SwingConstants.LEFT);
		jlSSymbolRate.setPreferredSize(new Dimension(126, 20));
		c.gridx = 2;
		c.gridy = 0;
		pane.add(jlSSymbolRate, c);
		// Emptied so the builder holds no text once the label is made, which is the same pattern
		// the other panes follow when they reuse their builders.
		stringBuilder.delete(0, stringBuilder.length());

		jnfSSymbolRate = new NNumberField(5, 0, 45000);
		jnfSSymbolRate.setPreferredSize(new Dimension(110, 20));
		jnfSSymbolRate.setToolTipText("2000KBaud ~ 45000KBaud");
		c.gridx = 3;
		pane.add(jnfSSymbolRate, c);

		NLabel jlSLnbVoltage = new NLabel(LanguageProSet.getInstance().getLanProperty("LNB Voltage"), SwingConstants.LEFT);
		jlSLnbVoltage.setPreferredSize(new Dimension(126, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlSLnbVoltage, c);

		// Item order OFF, 13V, 18V gives indexes 0, 1 and 2, and getSLnbVoltage and setSLnbVoltage
		// map codes to exactly those indexes, so reordering the items changes the codes.
		jcbSLnbVoltage = new NComboBox();
		jcbSLnbVoltage.setPreferredSize(new Dimension(110, 20));
		jcbSLnbVoltage.addItem("OFF");
		jcbSLnbVoltage.addItem("13V");
		jcbSLnbVoltage.addItem("18V");
		c.gridx = 1;
		pane.add(jcbSLnbVoltage, c);

		NLabel jlSLnb22KHz = new NLabel(LanguageProSet.getInstance().getLanProperty("LNB 22KHz"), SwingConstants.LEFT);
		jlSLnb22KHz.setPreferredSize(new Dimension(126, 20));
		c.gridx = 2;
		c.gridy = 1;
		pane.add(jlSLnb22KHz, c);

		// OFF is index 0 and ON is index 1, the two indexes the S 22KHz getter and setter rely on.
		jcbSLnb22KHz = new NComboBox();
		jcbSLnb22KHz.setPreferredSize(new Dimension(110, 20));
		jcbSLnb22KHz.addItem("OFF");
		jcbSLnb22KHz.addItem("ON");
		c.gridx = 3;
		pane.add(jcbSLnb22KHz, c);

		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("DVBS")));

		return pane;
	}

	@Override
	protected NPanel buildTunerCPane()
	{
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		NLabel jlCConstellation = new NLabel(LanguageProSet.getInstance().getLanProperty("QAM Constellation"), SwingConstants.LEFT);
		jlCConstellation.setPreferredSize(new Dimension(161, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlCConstellation, c);

		// Five items take indexes 0 to 4; adding or reordering items shifts the index of every
		// item after the change.
		jcbCConstellation = new NComboBox();
		jcbCConstellation.setPreferredSize(new Dimension(115, 20));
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
		jlCCableFreq.setPreferredSize(new Dimension(161, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlCCableFreq, c);
		// Clearing is needed because the same builder makes the symbol rate label next; without it
		// that label would start with the frequency text.
		sb.delete(0, sb.length());
		
		jnfCFreq = new NNumberField(6, 0, 862000);
		jnfCFreq.setPreferredSize(new Dimension(115, 20));
		jnfCFreq.setToolTipText("48000KHz~862000KHz");
		c.gridx = 1;
		pane.add(jnfCFreq, c);

		sb.append(LanguageProSet.getInstance().getLanProperty("Symbol Rate"));
		sb.append("(KBaud)");
		sb.trimToSize();
		NLabel jlCCableSymbolRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlCCableSymbolRate.setPreferredSize(new Dimension(161, 20));

		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlCCableSymbolRate, c);
		sb.delete(0, sb.length());

		jnfCSymbolRate = new NNumberField(4, 0, 7200);
		jnfCSymbolRate.setPreferredSize(new Dimension(115, 20));
		jnfCSymbolRate.setToolTipText("2000KBaud~7200KBaud");
		c.gridx = 1;
		pane.add(jnfCSymbolRate, c);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("DVBC")));

		return pane;
	}

	@Override
	protected NPanel buildTunerTPane()
	{
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		sb.append(LanguageProSet.getInstance().getLanProperty("Frequency"));
		sb.append("(KHz)");
		sb.trimToSize();
		NLabel jlTTerFreq = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlTTerFreq.setPreferredSize(new Dimension(126, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlTTerFreq, c);
		sb.delete(0, sb.length());

		jnfTFreq = new NNumberField(6, 0, 862000);
		jnfTFreq.setPreferredSize(new Dimension(100, 20));
		jnfTFreq.setToolTipText("174000KHz~230000KHz or 470000KHz~862000KHz");
		c.gridx = 1;
		pane.add(jnfTFreq, c);

		NLabel jlTBandWidth = new NLabel(LanguageProSet.getInstance().getLanProperty("Bandwidth"), SwingConstants.LEFT);
		jlTBandWidth.setPreferredSize(new Dimension(126, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlTBandWidth, c);

		// Items at indexes 0, 1 and 2 match codes 0, 1 and 2 in setTBandwidth.
		jcbTBandwidth = new NComboBox();
		jcbTBandwidth.setPreferredSize(new Dimension(100, 20));
		jcbTBandwidth.addItem("6MHz");
		jcbTBandwidth.addItem("7MHz");
		jcbTBandwidth.addItem("8MHz");
		c.gridx = 1;
		pane.add(jcbTBandwidth, c);

		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("DVBT")));

		return pane;
	}
	
	@Override
	protected NPanel buildTunerS24SamsungPane()
	{
		StringBuilder stringBuilder = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		//LNB Freq
		NLabel jlS2SamsungLnbFreq = new NLabel(LanguageProSet.getInstance().getLanProperty("LNB LO Freq"), SwingConstants.LEFT);
		jlS2SamsungLnbFreq.setPreferredSize(new Dimension(126, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlS2SamsungLnbFreq, c);

		jnfS2LnbFreq = new NNumberField(5, 0, 99999);
		jnfS2LnbFreq.setPreferredSize(new Dimension(110, 20));
		c.gridx = 1;
		pane.add(jnfS2LnbFreq, c);
		//Sat Freq
		
		NLabel jlS2SamsungSatFreq = new NLabel(LanguageProSet.getInstance().getLanProperty("Sat Freq"), SwingConstants.CENTER);
		jlS2SamsungSatFreq.setPreferredSize(new Dimension(126, 20));
		c.gridx = 2;
		c.gridy = 0;
		pane.add(jlS2SamsungSatFreq, c);

		jnfS2SatelliteFreq = new NNumberField(5, 0, 99999);
		jnfS2SatelliteFreq.setPreferredSize(new Dimension(110, 20));
		c.gridx = 3;
		pane.add(jnfS2SatelliteFreq, c);
		//Symbol Rate
		
		stringBuilder.append(LanguageProSet.getInstance().getLanProperty("Symbol Rate"));
		stringBuilder.append("(KBaud)");
		stringBuilder.trimToSize();
		NLabel jlS2SamsungSymbolRate = new NLabel(stringBuilder.toString(), SwingConstants.LEFT);
		jlS2SamsungSymbolRate.setPreferredSize(new Dimension(126, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlS2SamsungSymbolRate, c);
		stringBuilder.delete(0, stringBuilder.length());

		jnfS2SymbolRate = new NNumberField(5, 0, 45000);
		jnfS2SymbolRate.setPreferredSize(new Dimension(110, 20));
		jnfS2SymbolRate.setToolTipText("2000 KBaud ~ 45000 KBaud");
		c.gridx = 1;
		pane.add(jnfS2SymbolRate, c);
		//Lnb Voltage
		
		NLabel jlS2SamsungLnbVoltage = new NLabel(LanguageProSet.getInstance().getLanProperty("LNB Voltage"), SwingConstants.CENTER);
		jlS2SamsungLnbVoltage.setPreferredSize(new Dimension(126, 20));
		c.gridx = 2;
		c.gridy = 1;
		pane.add(jlS2SamsungLnbVoltage, c);

		// Order OFF, 13V, 18V matches codes 1, 2 and 3 in getS2LnbVoltage and setS2LnbVoltage.
		jcbS2LnbVoltage = new NComboBox();
		jcbS2LnbVoltage.setPreferredSize(new Dimension(110, 20));
		jcbS2LnbVoltage.addItem("OFF");
		jcbS2LnbVoltage.addItem("13V");
		jcbS2LnbVoltage.addItem("18V");
		c.gridx = 3;
		pane.add(jcbS2LnbVoltage, c);
		//Lnb 22KHz
		
		NLabel jlS2SamsungLnb22KHz = new NLabel(LanguageProSet.getInstance().getLanProperty("LNB 22KHz"), SwingConstants.LEFT);
		jlS2SamsungLnb22KHz.setPreferredSize(new Dimension(126, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlS2SamsungLnb22KHz, c);

		jcbS2Lnb22KHz = new NComboBox();
		jcbS2Lnb22KHz.setPreferredSize(new Dimension(110, 20));
		jcbS2Lnb22KHz.addItem("OFF");
		jcbS2Lnb22KHz.addItem("ON");
		c.gridx = 1;
		pane.add(jcbS2Lnb22KHz, c);

		// This title is fixed text, while the other panes get their titles from LanguageProSet.
		pane.setBorder(BorderFactory.createTitledBorder("DVB-S2"));

		return pane;
	}

	/**
	 * A null argument leaves every S widget as built.
	 */
	protected void setTunerSInputInfo(TunerSInputInfo tunerSInputInfo)
	{
		if(tunerSInputInfo != null)
		{
			setSIntermediateFrequency(tunerSInputInfo.getIntermediateFrequency());
			setSSymbolRate(tunerSInputInfo.getSymbolRate());
			setSLnbVoltage(tunerSInputInfo.getLnbVoltage());
			setSLnb22KHz(tunerSInputInfo.getLnb22KHz());
		}
	}

	/**
	 * The value is written as plain decimal text with no range check, so a rate outside the
	 * tooltip range is shown as it is.
	 */
	private void setSSymbolRate(int symbolRate)
	{ 
		jnfSSymbolRate.setText(String.valueOf(symbolRate));
	}

	private void setSIntermediateFrequency(int intermediateFrequency)
	{
		jnfSIntermediateFrequency.setText(String.valueOf(intermediateFrequency));
	}
	
	
	/**
	 * A null argument leaves every S2 widget as built.
	 */
	protected void setTunerS2SamsungInputInfo(TunerS2InputInfo tunerS2InputInfo)
	{
		if(tunerS2InputInfo != null){
			setS2LnbFrequency(tunerS2InputInfo.getLnbFrequency(), 26500);
			setS2SatelliteFrequency(tunerS2InputInfo.getSatelliteFrequency(), 26500);
			setS2SymbolRate(tunerS2InputInfo.getSymbolRate(), 45000);
			setS2LnbVoltage(tunerS2InputInfo.getLnbVoltage());
			setS2Lnb22KHz(tunerS2InputInfo.getLnb22KHz());
		}		
	}
	
	/**
	 * Returns -1 when disabled; otherwise index 0 gives 0, index 1 gives 1, and any other index,
	 * including -1 when nothing is selected, gives 2.
	 */
	@Override
	public int getSLnbVoltage()
	{
		if(jcbSLnbVoltage.isEnabled())
		{
			int index = jcbSLnbVoltage.getSelectedIndex();
			if(index == 0)
			{
				return 0;
			}//end if
			else if(index == 1)
			{
				return 1;
			}//end elseif
			else
			{
				return 2;
			}//end else
		}//end if
		return -1;
	}

	/**
	 * Only exactly -1 disables; codes 1, 2 and 3 select indexes 0, 1 and 2, and any other value
	 * keeps the current selection but still enables. Example: setSLnbVoltage(3) selects 18V, and
	 * getSLnbVoltage then returns 2.
	 */
	@Override
	public void setSLnbVoltage(int sLnbVoltage)
	{
		if(sLnbVoltage == -1)
		{
			jcbSLnbVoltage.setEnabled(false);
		}//end if
		else
		{
			switch(sLnbVoltage)
			{
				case 1:{
					jcbSLnbVoltage.setSelectedIndex(0);
					break;
				}//end case 1:
	
				case 2:
				{
					jcbSLnbVoltage.setSelectedIndex(1);
					break;
				}//end case 2:
	
				case 3:{
					jcbSLnbVoltage.setSelectedIndex(2);
					break;
				}//end case 3:
				
				default:
					break;
			}//end switch(sLnbVoltage)
			jcbSLnbVoltage.setEnabled(true);
		}//end else
	}

	
	/**
	 * Returns -1 when disabled or when the selected index is neither 0 nor 1.
	 */
	@Override
	public int getSLnb22KHz()
	{
		if(jcbSLnb22KHz.isEnabled())
		{
			int index = jcbSLnb22KHz.getSelectedIndex();
			if(index == 0)
			{
				return 0;
			}//end if
			else if(index == 1)
			{
				return 1;
			}//end elseif
		}//end if
		return -1;
	}
	
	/**
	 * -1 disables; 1 selects OFF and 2 selects ON, and other codes keep the selection and enable.
	 * Example: setSLnb22KHz(2) selects ON, and getSLnb22KHz then returns 1.
	 */
	@Override
	public void setSLnb22KHz(int sLnb22KHz)
	{
		if(sLnb22KHz == -1)
		{
			jcbSLnb22KHz.setEnabled(false);
		}//end if
		else
		{
			switch(sLnb22KHz)
			{
			case 1:
				jcbSLnb22KHz.setSelectedIndex(0);
				break;
			case 2:
				jcbSLnb22KHz.setSelectedIndex(1);
				break;
			default:
				break;
			}//end switch
			jcbSLnb22KHz.setEnabled(true);
		}//end else

	}

	/**
	 * Codes here start at 1: index 0 gives 1, index 1 gives 2 and any other index gives 3, and -1
	 * means disabled. Example: setS2LnbVoltage(2) selects 13V, and this then returns 2.
	 */
	public int getS2LnbVoltage()
	{
		if(jcbS2LnbVoltage.isEnabled())
		{
			int index = jcbS2LnbVoltage.getSelectedIndex();
			if(index == 0)
			{
				return 1;
			}//end if
			else if(index == 1)
			{
				return 2;
			}//end elseif
			else
			{
				return 3;
			}//end else
		}//end if
		return -1;
	}

	/**
	 * Any negative code disables; 0 or codes above 3 keep the current selection but enable the
	 * box.
	 */
	public void setS2LnbVoltage(int s2LnbVoltage)
	{
		if(s2LnbVoltage < 0)
		{
			jcbS2LnbVoltage.setEnabled(false);
		}//end if
		else
		{
			switch(s2LnbVoltage)
			{
			case 1:
				jcbS2LnbVoltage.setSelectedIndex(0);
				break;
			case 2:
				jcbS2LnbVoltage.setSelectedIndex(1);
				break;
			case 3:
				jcbS2LnbVoltage.setSelectedIndex(2);
				break;
			default:
				break;
			}//end switch
			jcbS2LnbVoltage.setEnabled(true);
		}//end else
	}
	
	/**
	 * Index 0 gives 1 and any other index, including -1 with nothing selected, gives 2; a disabled
	 * box gives -1.
	 */
	public int getS2Lnb22KHz()
	{
		if(jcbS2Lnb22KHz.isEnabled())
		{
			int index = jcbS2Lnb22KHz.getSelectedIndex();
			if(index == 0)
			{
				return 1;
			}//end if
			else 
			{
				return 2;
			}//end else
		}//end if
		return -1;
	}
	
	/**
	 * Any negative code disables; 1 selects OFF and 2 selects ON, and other codes keep the
	 * selection and enable the box.
	 */
	public void setS2Lnb22KHz(int s2Lnb22KHz)
	{
		if(s2Lnb22KHz < 0)
		{
			jcbS2Lnb22KHz.setEnabled(false);
		}//end if
		else
		{
			switch(s2Lnb22KHz)
			{
			case 1:
				jcbS2Lnb22KHz.setSelectedIndex(0);
				break;
			case 2:
				jcbS2Lnb22KHz.setSelectedIndex(1);
				break;
			default:
				break;
			}//end switch
			jcbS2Lnb22KHz.setEnabled(true);
		}//end else
	}

	/**
	 * Needs buildUI to have run so inputPane exists, and cardName must not be null because equals
	 * is called on it; the buttons hidden or shown are jbApply and jbRefresh, not the DVBApply and
	 * DVBRefresh built in buildButtonPane.
	 */
	protected void showTunerUi(String cardName)
	{
		((CardLayout) inputPane.getLayout()).show(inputPane, cardName);
		if (cardName.equals("no exist")) {
			jbApply.setVisible(false);
			jbRefresh.setVisible(false);
		}else {
			jbApply.setVisible(true);
			jbRefresh.setVisible(true);
		}
		
	}
	/**
	 * Returns a newly built pane for a known card name and an empty panel otherwise; because the
	 * build methods reassign the widget fields, a known name points those fields at the new pane's
	 * widgets instead of the ones shown in inputPane.
	 */
	private NPanel showUi(String cardName) {
		NPanel cardNPanel = new NPanel();
		if ("tunerSInputInfo".equals(cardName)) {
			cardNPanel=buildTunerSPane();
		}else if ("tunerTInputInfo".equals(cardName)) {
			cardNPanel=buildTunerTPane();
		}else if ("tunerCInputInfo".equals(cardName)) {
			cardNPanel=buildTunerCPane();
		}
		else if ("tunerS2InputInfo".equals(cardName)) {
			cardNPanel=buildTunerS24SamsungPane();
		}
		return cardNPanel;
	}
	
	/**
	 * Returns jbApply, which is a different object from DVBApply created by buildButtonPane.
	 */
	public NButton getApply()
	{
		return jbApply;
	}

	public NButton getRefresh()
	{
		return jbRefresh;
	}

	/**
	 * No null check, so a null argument throws NullPointerException; 862000 and 7200 are the same
	 * upper values given to the frequency and symbol rate fields in buildTunerCPane.
	 */
	protected void setTunerCInputInfo(TunerCInputInfo tunerCInputInfo)
	{
		setCFrequency(tunerCInputInfo.getCableFrequency(),862000);
		setCConstellation(tunerCInputInfo.getConstellation());
		setCSymbolRate(tunerCInputInfo.getSymbolRate(),7200);
	}
	
	/**
	 * No null check, so a null argument throws NullPointerException; 862000 becomes the highest
	 * value used by setTunerTFrequency.
	 */
	protected void setTunerTInputInfo(TunerTInputInfo tunerTInputInfo)
	{
		setTBandwidth(tunerTInputInfo.getBandwidth());
		setTunerTFrequency(tunerTInputInfo.getFrequency(),862000);
	}
	
	/**
	 * A negative code disables the box; codes 0, 1 and 2 select 6MHz, 7MHz and 8MHz, and any other
	 * code keeps the selection and enables the box.
	 */
	@Override
	protected void setTBandwidth(int bandwidth)
	{
		if(bandwidth < 0)
		{
			jcbTBandwidth.setEnabled(false);
		}//end if
		else
		{
			switch (bandwidth)
			{
			case 0:
				jcbTBandwidth.setSelectedIndex(0);
				break;
			case 1:
				jcbTBandwidth.setSelectedIndex(1);
				break;
			case 2:
				jcbTBandwidth.setSelectedIndex(2);
				break;
			default:
				break;
			}//end switch
			jcbTBandwidth.setEnabled(true);
		}//end else
	}
	
	/**
	 * A negative value disables the field and leaves its text unchanged. Other values are clamped
	 * only from above: 900000 with a highest of 862000 shows 862000, while 500000 and 0 are shown
	 * as they are.
	 */
	private void setTunerTFrequency(int frequency, int highest) 
	{
		if(frequency < 0)
		{
			jnfTFreq.setEnabled(false);
		}//end if
		else
		{
			if(frequency>= highest){
				frequency = highest;
			}
			jnfTFreq.setText(String.valueOf(frequency));
			jnfTFreq.setEnabled(true);
		}//end else
	}
}
