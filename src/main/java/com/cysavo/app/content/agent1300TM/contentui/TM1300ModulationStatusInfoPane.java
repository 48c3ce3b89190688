/*
 * Shows the live output status of one modulation mode in a Swing panel: mode 1 gets a QAM layout,
 * mode 2 COFDM, mode 5 ATSC, and any other mode an empty panel. The constructor keeps the given
 * ModulationOutputInfo and builds the layout once from its output mode, and the builder for that
 * mode creates the status checkbox and the text fields that later updates write into. Values
 * arrive two ways: displayModulationStatusInfo pushes a whole snapshot, and propertyChange handles
 * single-field events once initListener has registered the pane on that mode's output info. Both
 * routes go through display methods that move the work onto the Swing event dispatch thread. There
 * a set method formats a number into a field or maps a status code to an icon and a text.
 */
package com.cysavo.app.content.agent1300TM.contentui;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.ATSCOutputInfo;
import com.cysavo.content.beans.params.CofdmOutputInfo;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.QamOutputInfo;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Property events reach this pane only after initListener has added it to the output info of the
 * current mode. Until then, only displayModulationStatusInfo changes the fields.
 */
public class TM1300ModulationStatusInfoPane extends NPanel implements PropertyChangeListener
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Kept from the constructor. The layout uses the mode read from it once, at construction,
	 * while initListener and removeListener read the mode again on each call through
	 * getModulationOutputMode.
	 */
	private ModulationOutputInfo modulationOutputInfo;

	/**
	 * to display output status, it can be Normal, noOutput etc.
	 */
	private NCheckBox jcbOutStatus;
	
	/**
	 * to display Valid bit rate, its value will be different according to different mux mode.
	 */
	private NTextField jtfValidBitRate;
	
	/**
	 * to display Total bit rate, its value will be different according to different mux mode.
	 */
	private NTextField jtfTotalBitRate;
	
	/**
	 * to display Rf Frequency,its value will be different according to different mux mode.
	 */
	private NTextField jtfRfFrequency;
	
	/**
	 * to display Symbol Rate,its value will be different according to different mux mode.
	 */
	private NTextField jtfSymbolRate;
	
	/**
	 * to display Constellation,its value will be different according to different mux mode.
	 */
	private NTextField jtfConstellation;
	
	/**
	 * to display Rf level,its value will be different according to different mux mode.
	 */
	private NTextField jtfRfLevel;
	
	
	/**
	 * The layout is built right away from the mode this object reports, so the mode must already
	 * be set; a null argument throws when buildUI reads the mode. The pane does not listen for
	 * changes until initListener is called.
	 */
	public TM1300ModulationStatusInfoPane(ModulationOutputInfo modulationOutputInfo)
	{
		this.modulationOutputInfo = modulationOutputInfo;
		buildUI();
	}
	
	/**
	 * To build ui according to different mux mode.
	 */
	private void buildUI()
	{
		// A single mode pane is added at CENTER, so it fills this panel.
		setLayout(new BorderLayout());
		
		NPanel modulationStatusPane = null;
		int modulationOutputMode = getModulationOutputMode();
		// mux mode: 1 = QAM, 2 = COFDM, 5 = ATSC
		switch(modulationOutputMode)
		{
			case 1 :
				modulationStatusPane = buildQAMStatusPane();
				break;
					
					
			case 2 :
				modulationStatusPane = buildCOFDMStatusPane();
				break;
				
			case 5 :
				modulationStatusPane = buildATSCStatusPane();
				break;
				
			// For an unknown mode no status checkbox or text field is created, and every field
			// reference stays unassigned.
			default :
				modulationStatusPane = new NPanel();
				break;
		}
		
		add(modulationStatusPane, BorderLayout.CENTER);
	}
	
	/**
	 * To build QAM out status pane.
	 * @return NPanel The QAM status Pane.
	 */
	private NPanel buildQAMStatusPane()
	{
		// One StringBuilder serves every label. Each label text is the looked-up name plus a unit
		// suffix, for example the lookup for "Valid Bit Rate" followed by "(Mbps)". The delete
		// after each add empties the builder, so the next label does not start with the previous
		// text.
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		// One constraints object is reused for every cell. GridBagLayout copies the constraints
		// when a component is added, so changing gridx or gridy afterwards affects only later
		// cells.
		GridBagConstraints c = new GridBagConstraints();
		
		c.insets = new Insets(5, 5, 5, 5);
		// The 5-pixel insets and BOTH fill hold for every cell in this pane, because no later step
		// resets them.
		c.fill   = GridBagConstraints.BOTH;
		
		// out status
		jcbOutStatus = new NCheckBox();
		jcbOutStatus.setPreferredSize(new Dimension(150, 25));
		jcbOutStatus.setBorderPainted(false);
		jcbOutStatus.setFocusPainted(false);
		// The status checkbox sits in column 0 and spans all three rows, so the label and field
		// pairs take columns 1 to 4 beside it.
		c.gridheight = 3;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jcbOutStatus, c);	
		
		//valid bit rate
		sb.append(LanguageProSet.getInstance().getLanProperty("Valid Bit Rate"));
		sb.append("(Mbps)");
		sb.trimToSize();
		NLabel jlValidBitRate = new NLabel(sb.toString(), NLabel.LEFT);
		jlValidBitRate.setPreferredSize(new Dimension(168, 25));
		// gridheight goes back to 1 here; without this, every following cell would also span three
		// rows.
		c.gridheight = 1;
		c.gridx = 1;
		c.gridy = 0;
		pane.add(jlValidBitRate, c);
		sb.delete(0, sb.length());
		
		jtfValidBitRate = new NTextField();
		jtfValidBitRate.setPreferredSize(new Dimension(90, 25));
		jtfValidBitRate.setHorizontalAlignment(NTextField.RIGHT);
		// The text fields are read-only and right aligned, and only the set methods change their
		// text.
		jtfValidBitRate.setEditable(false);
		c.gridx = 2;
		pane.add(jtfValidBitRate, c);
		
		//total bit rate.
		sb.append(LanguageProSet.getInstance().getLanProperty("Max Bit Rate"));
		sb.append("(Mbps)");
		sb.trimToSize();
		NLabel jlTotalBitRate = new NLabel(sb.toString(), NLabel.LEFT);
		jlTotalBitRate.setPreferredSize(new Dimension(168, 25));
		c.gridx = 3;
		pane.add(jlTotalBitRate, c);
		sb.delete(0, sb.length());
		
		jtfTotalBitRate = new NTextField();
		jtfTotalBitRate.setPreferredSize(new Dimension(90, 25));
		jtfTotalBitRate.setHorizontalAlignment(NTextField.RIGHT);
		jtfTotalBitRate.setEditable(false);
		c.gridx = 4;
		pane.add(jtfTotalBitRate, c);
		
		//RF frequency.
		sb.append(LanguageProSet.getInstance().getLanProperty("RF Frequency"));
		sb.append("(KHz)");
		sb.trimToSize();
		NLabel jlRfFrequency = new NLabel(sb.toString(), NLabel.LEFT);
		jlRfFrequency.setPreferredSize(new Dimension(170, 20));
		// Row 1 starts again at column 1: RF frequency takes columns 1 and 2, and symbol rate
		// takes columns 3 and 4.
		c.gridx = 1;
		c.gridy = 1;
		pane.add(jlRfFrequency, c);
		sb.delete(0, sb.length());
		
		jtfRfFrequency = new NTextField();
		jtfRfFrequency.setPreferredSize(new Dimension(90, 25));
		jtfRfFrequency.setHorizontalAlignment(NTextField.RIGHT);
		jtfRfFrequency.setEditable(false);
		c.gridx = 2;
		pane.add(jtfRfFrequency, c);
		
		//Symbol rate
		sb.append(LanguageProSet.getInstance().getLanProperty("Symbol Rate"));
		sb.append("(KBaud)");
		sb.trimToSize();
		NLabel jlSymbolRate = new NLabel(sb.toString(), NLabel.LEFT);
		jlSymbolRate.setPreferredSize(new Dimension(170, 20));
		
		c.gridx = 3;
		pane.add(jlSymbolRate, c);
		sb.delete(0, sb.length());
		
		jtfSymbolRate = new NTextField();
		jtfSymbolRate.setPreferredSize(new Dimension(90, 25));
		jtfSymbolRate.setHorizontalAlignment(NTextField.RIGHT);
		jtfSymbolRate.setEditable(false);
		c.gridx = 4;
		pane.add(jtfSymbolRate, c);
		
		//Constellation
		NLabel jlConstellation = new NLabel(LanguageProSet.getInstance().getLanProperty("QAM Constellation"), NLabel.LEFT);
		jlConstellation.setPreferredSize(new Dimension(170, 20));
		c.gridx = 1;
		// Row 2 holds the constellation pair and the RF level pair. The constellation label has no
		// unit suffix, so it is built without the StringBuilder.
		c.gridy = 2;
		pane.add(jlConstellation, c);
		
		// jtfSymbolRate and jtfConstellation are assigned only in this builder, so
		// displaySymbolRate and displayConstellation have a field to write into only when the pane
		// was built for mode 1.
		jtfConstellation = new NTextField();
		jtfConstellation.setPreferredSize(new Dimension(90, 25));
		jtfConstellation.setHorizontalAlignment(NTextField.RIGHT);
		jtfConstellation.setEditable(false);
		c.gridx = 2;
		pane.add(jtfConstellation, c);
		
		//Rf level
		sb.append(LanguageProSet.getInstance().getLanProperty("RF Level"));
		sb.append("(dBuv)");
		sb.trimToSize();
		NLabel jlRfLevel = new NLabel(sb.toString(), NLabel.LEFT);
		jlRfLevel.setPreferredSize(new Dimension(170, 20));
		c.gridx = 3;
		pane.add(jlRfLevel, c);
		sb.delete(0, sb.length());
		
		jtfRfLevel = new NTextField();
		jtfRfLevel.setPreferredSize(new Dimension(90, 25));
		jtfRfLevel.setHorizontalAlignment(NTextField.RIGHT);
		jtfRfLevel.setEditable(false);
		c.gridx = 4;
		pane.add(jtfRfLevel, c);
		
		Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Status 4 QAM"));
		// The titled border is the outer one, and the empty border adds 2 pixels of padding inside
		// it.
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);
		
		return pane;
	}
	
	/**
	 * To build cofdm status pane.
	 * @return NPanel.
	 */
	private NPanel buildCOFDMStatusPane()
	{
		// Uses the same grid scheme as the QAM pane but with two rows and smaller preferred sizes,
		// and without the symbol rate or constellation cells.
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		
		jcbOutStatus = new NCheckBox();
		jcbOutStatus.setPreferredSize(new Dimension(150, 20));
		jcbOutStatus.setBorderPainted(false);
		jcbOutStatus.setFocusPainted(false);
		// The checkbox spans only the two rows this pane uses.
		c.gridheight = 2;
		c.gridx = 0;
		c.gridy = 0;
		
		pane.add(jcbOutStatus, c);
		
		// valid bit rate
		sb.append(LanguageProSet.getInstance().getLanProperty("Valid Bit Rate"));
		sb.append("(Mbps)");
		sb.trimToSize();
		NLabel jlValidBitRate = new NLabel(sb.toString(), NLabel.LEFT);
		jlValidBitRate.setPreferredSize(new Dimension(146, 20));
		c.gridheight = 1;
		c.gridx = 1;
		c.gridy = 0;
		pane.add(jlValidBitRate, c);
		sb.delete(0, sb.length());
		
		jtfValidBitRate = new NTextField();
		jtfValidBitRate.setPreferredSize(new Dimension(84, 20));
		jtfValidBitRate.setHorizontalAlignment(NTextField.RIGHT);
		jtfValidBitRate.setEditable(false);
		c.gridx = 2;
		pane.add(jtfValidBitRate, c);
		
		//Total bit rate
		sb.append(LanguageProSet.getInstance().getLanProperty("Max Bit Rate"));
		sb.append("(Mbps)");
		sb.trimToSize();
		NLabel jlTotalBitRate = new NLabel(sb.toString(), NLabel.LEFT);
		jlTotalBitRate.setPreferredSize(new Dimension(146, 20));
		c.gridx = 3;
		pane.add(jlTotalBitRate, c);
		sb.delete(0, sb.length());
		
		jtfTotalBitRate = new NTextField();
		jtfTotalBitRate.setPreferredSize(new Dimension(84, 20));
		jtfTotalBitRate.setHorizontalAlignment(NTextField.RIGHT);
		jtfTotalBitRate.setEditable(false);
		c.gridx = 4;
		pane.add(jtfTotalBitRate, c);
		
		
		//Rf frequency.
		sb.append(LanguageProSet.getInstance().getLanProperty("RF Frequency"));
		sb.append("(KHz)");
		sb.trimToSize();
		NLabel jlRfFrequency = new NLabel(sb.toString(), NLabel.LEFT);
		jlRfFrequency.setPreferredSize(new Dimension(146, 20));
		c.gridx = 1;
		// Row 1 holds RF frequency in columns 1 and 2 and RF level in columns 3 and 4.
		c.gridy = 1;
		pane.add(jlRfFrequency, c);
		sb.delete(0, sb.length());
		
		jtfRfFrequency = new NTextField();
		jtfRfFrequency.setPreferredSize(new Dimension(84, 20));
		jtfRfFrequency.setHorizontalAlignment(NTextField.RIGHT);
		jtfRfFrequency.setEditable(false);
		c.gridx = 2;
		pane.add(jtfRfFrequency, c);
		
		//RF level
		sb.append(LanguageProSet.getInstance().getLanProperty("RF Level"));
		sb.append("(dBuv)");
		sb.trimToSize();
		NLabel jlRfLevel = new NLabel(sb.toString(), NLabel.LEFT);
		jlRfLevel.setPreferredSize(new Dimension(146, 20));
		c.gridx = 3;
		pane.add(jlRfLevel, c);
		sb.delete(0, sb.length());
		
		jtfRfLevel = new NTextField();
		jtfRfLevel.setPreferredSize(new Dimension(84, 20));
		jtfRfLevel.setHorizontalAlignment(NTextField.RIGHT);
		jtfRfLevel.setEditable(false);
		c.gridx = 4;
		pane.add(jtfRfLevel, c);
		
		Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("COFDM Status"));
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);
		return pane;
	}
	
	/**
	 * To build ATSC status pane.
	 * @return NPanel.
	 */
	private NPanel buildATSCStatusPane()
	{
		// Lays out the same cells as the COFDM pane in two rows. The StringBuilder is created only
		// after the checkbox has been placed.
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		
		jcbOutStatus = new NCheckBox();
		jcbOutStatus.setPreferredSize(new Dimension(150, 20));
		jcbOutStatus.setBorderPainted(false);
		c.gridheight = 2;
		c.gridx = 0;
		c.gridy = 0;
		
		pane.add(jcbOutStatus, c);
		
		// valid bit rate.
		StringBuilder sb = new StringBuilder();
		sb.append(LanguageProSet.getInstance().getLanProperty("Valid Bit Rate"));
		sb.append("(Mbps)");
		sb.trimToSize();
		NLabel jlValidBitRate = new NLabel(sb.toString(), NLabel.LEFT);
		jlValidBitRate.setPreferredSize(new Dimension(140, 20));
		// gridheight goes back to 1 after the two-row checkbox, so the label and field cells each
		// take one row.
		c.gridheight = 1;
		c.gridx = 1;
		c.gridy = 0;
		pane.add(jlValidBitRate, c);
		sb.delete(0, sb.length());
		
		jtfValidBitRate = new NTextField();
		jtfValidBitRate.setPreferredSize(new Dimension(84, 20));
		jtfValidBitRate.setEditable(false);
		c.gridx = 2;
		pane.add(jtfValidBitRate, c);
		
		//total bit rate
		sb.append(LanguageProSet.getInstance().getLanProperty("Max Bit Rate"));
		sb.append("(Mbps)");
		sb.trimToSize();
		NLabel jlAtscTotalBitRate = new NLabel(sb.toString(), NLabel.LEFT);
		jlAtscTotalBitRate.setPreferredSize(new Dimension(140, 20));
		c.gridx = 3;
		pane.add(jlAtscTotalBitRate, c);
		sb.delete(0, sb.length());
		
		jtfTotalBitRate = new NTextField();
		jtfTotalBitRate.setPreferredSize(new Dimension(84, 20));
		jtfTotalBitRate.setEditable(false);
		c.gridx = 4;
		pane.add(jtfTotalBitRate, c);
		
		//RF frequency.
		sb.append(LanguageProSet.getInstance().getLanProperty("RF Frequency"));
		sb.append("(KHz)");
		sb.trimToSize();
		NLabel jlRfFrequency = new NLabel(sb.toString(), NLabel.LEFT);
		jlRfFrequency.setPreferredSize(new Dimension(140, 20));
		c.gridx = 1;
		c.gridy = 1;
		pane.add(jlRfFrequency, c);
		sb.delete(0,  sb.length());
		
		jtfRfFrequency = new NTextField();
		jtfRfFrequency.setPreferredSize(new Dimension(84, 20));
		jtfRfFrequency.setEditable(false);
		c.gridx = 2;
		pane.add(jtfRfFrequency, c);
		
		sb.append(LanguageProSet.getInstance().getLanProperty("RF Level"));
		sb.append("(dBuv)");
		sb.trimToSize();
		NLabel jlRfLevel = new NLabel(sb.toString(), NLabel.LEFT);
		jlRfLevel.setPreferredSize(new Dimension(140, 20));
		c.gridx = 3;
		pane.add(jlRfLevel, c);
		sb.delete(0, sb.length());
		
		jtfRfLevel = new NTextField();
		jtfRfLevel.setPreferredSize(new Dimension(84, 20));
		jtfRfLevel.setEditable(false);
		c.gridx = 4;
		pane.add(jtfRfLevel, c);
		
		Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Status 4 ATSC"));
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);
	
		return pane;
	}
 
	
	/**
	 * this method will be invoked when model changed. the event source is the QAM, COFDM or ATSC output info.
	 */
	@Override
    public void propertyChange(PropertyChangeEvent ev)
    {
		// Events are sorted first by source type and then by property name. A source of another
		// type, or a name that is not listed, is ignored without error.
		Object source = ev.getSource();
		String propertyName = ev.getPropertyName();
		Object newValue = ev.getNewValue();
		
		if (source instanceof QamOutputInfo)
		{
			if ("qamOutputStatus".equals(propertyName))
			{
				// newValue is cast to Integer and then unboxed, so each listed property must carry
				// an Integer. A null value would throw on intValue, and nothing here catches it.
				Integer qamOutputStatus = (Integer) newValue;
				//displayStatus.
				displayQAMOutputStatus(qamOutputStatus.intValue());
			}
			else if ("qamOutputValidBitRate".equals(propertyName))
			{
				Integer qamOutputValidBitRate = (Integer) newValue;
				displayValidBitRate(qamOutputValidBitRate.intValue());
			}
			else if ("qamOutputTotalBitRate".equals(propertyName))
			{
				Integer qamOutputTotalBitRate = (Integer) newValue;
				displayTotalBitRate(qamOutputTotalBitRate.intValue());
			}
			else if ("qamOutputRfFrequency".equals(propertyName))
			{
				Integer qamOutputRfFrequency = (Integer) newValue;
				displayRfFrequency(qamOutputRfFrequency.intValue());
			}
			else if("qamOutputSymbolRate".equals(propertyName))
			{
				Integer qamOutputSymbolRate = (Integer) newValue;
				displaySymbolRate(qamOutputSymbolRate.intValue());
			}
			else if("qamOutputConstellation".equals(propertyName))
			{
				Integer qamOutputConstellation = (Integer) newValue;
				displayConstellation(qamOutputConstellation.intValue());
			}
			else if ("qamOutputRfLevel".equals(propertyName))
			{
				Integer qamOutputRfLevel = (Integer) newValue;
				displayRfLevel(qamOutputRfLevel.intValue());
			}
		}
		else if (source instanceof CofdmOutputInfo)
		{
			// COFDM events cover five properties: status, valid bit rate, total bit rate, RF
			// frequency and RF level.
			if ("cofdmOutputStatus".equals(propertyName))
			{
				Integer cofdmOutputStatus = (Integer) newValue;
				displayCOFDMOutputStatus(cofdmOutputStatus.intValue());
			}
			else if ("cofdmOutputValidBitRate".equals(propertyName))
			{
				Integer cofdmOutputValidBitRate = (Integer) newValue;
				displayValidBitRate(cofdmOutputValidBitRate.intValue());
			}
			else if ("cofdmOutputTotalBitRate".equals(propertyName))
			{
				Integer cofdmOutputTotalBitRate = (Integer) newValue;
				displayTotalBitRate(cofdmOutputTotalBitRate.intValue());
			}
			else if ("cofdmOutputRfFrequency".equals(propertyName))
			{
				Integer cofdmOutputRfFrequency = (Integer) newValue;
				displayRfFrequency(cofdmOutputRfFrequency.intValue());
			}
			else if ("cofdmOutputRfLevel".equals(propertyName))
			{
				Integer cofdmOutputRfLevel = (Integer) newValue;
				displayRfLevel(cofdmOutputRfLevel.intValue());
			}
		}
		else if (source instanceof ATSCOutputInfo)
		{
			// ATSC events cover status, valid bit rate, RF frequency and RF level. No total bit
			// rate name is handled here, so that field keeps what displayATSCStatusInfo last
			// wrote.
			if ("atscOutputStatus".equals(propertyName))
			{
				Integer outputStatus = (Integer) newValue;
				displayATSCOutputStatus(outputStatus.intValue());
			}
			else if ("atscOutputValidBitRate".equals(propertyName))
			{
				Integer validBitRate = (Integer) newValue;
				displayValidBitRate(validBitRate.intValue());
			}
			else if ("atscOutputRfFrequency".equals(propertyName))
			{
				Integer outputRfFrequency = (Integer) newValue;
				displayRfFrequency(outputRfFrequency.intValue());
			}
			else if ("atscOutputRfLevel".equals(propertyName))
			{
				Integer outputRfLevel = (Integer) newValue;
				displayRfLevel(outputRfLevel.intValue());
			}
		}
    }
	
	/**
	 * To display the ModulationOutputInfo object info.
	 * @param modulationOutputInfo
	 */
	public void displayModulationStatusInfo(final ModulationOutputInfo modulationOutputInfo)
	{
		// Public entry for a full snapshot. On the event dispatch thread it writes at once;
		// otherwise it queues a Runnable that calls this same method again, which then finds
		// itself on the event thread and takes the direct branch.
		try
		{
			if(SwingUtilities.isEventDispatchThread())
			{
				setModulationStatusInfo(modulationOutputInfo);
			}
			else
			{
				Runnable runnable = new Runnable()
				{
					@Override
					public void run()
					{
						// The Runnable re-enters through this method rather than calling
						// setModulationStatusInfo directly. That way the work on the event thread
						// also runs inside the try below, and its exceptions are logged.
						displayModulationStatusInfo(modulationOutputInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}
		catch(Exception e)
		{
			// Exceptions are logged, not rethrown, so a failure partway through leaves some fields
			// updated and some not, and the caller is not told.
			LogManager.getInstance().getLog(getClass()).error(e); 
		}
	}
	
	/**
	 * It will be invoked when we get new Modulation output info.
	 * @param modulationOutputInfo
	 */
	private void setModulationStatusInfo(ModulationOutputInfo modulationOutputInfo)
	{
		// Reads the mode of the argument, not of the object kept by the constructor. The fields
		// written here were created for the constructor's mode, so the two modes should agree. A
		// mode other than 1, 2 or 5 matches no case and changes nothing.
		int outputMode = modulationOutputInfo.getOutputMode();
		switch(outputMode)
		{
			case 1 :
			{
				QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
				displayQAMStatusInfo(qamOutputInfo);
			}
			break;
			
			case 2 :
			{
				CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
				displayCOFDMStatusInfo(cofdmOutputInfo);
			}
			break;
			
			case 5 :
			{
				ATSCOutputInfo atscOutputInfo = modulationOutputInfo.getAtscOutputInfo();
				displayATSCStatusInfo(atscOutputInfo);
			}
			break;
				
		}
	}
	
	/**
	 * To display the some information of QamOutputInfo object.
	 * @param qamOutputInfo
	 */
	private void displayQAMStatusInfo(QamOutputInfo qamOutputInfo)
	{
		// All seven values are read first, and then each goes to its own display method. On the
		// event thread each display call sets its field at once; elsewhere each one queues a
		// separate update.
		int qamOutputStatus = qamOutputInfo.getStatus();
		int qamValidBitRate = qamOutputInfo.getValidBitRate();
		int qamTotalBitRate = qamOutputInfo.getTotalBitRate();
		int qamRfFrequency = qamOutputInfo.getRfFrequency();
		int qamSymbolRate = qamOutputInfo.getSymbolRate();
		int qamConstellation = qamOutputInfo.getConstellation();
		int qamRfLevel = qamOutputInfo.getRfLevel();
		
		displayQAMOutputStatus(qamOutputStatus);
		displayValidBitRate(qamValidBitRate);
		displayTotalBitRate(qamTotalBitRate);
		displayRfFrequency(qamRfFrequency);
		displaySymbolRate(qamSymbolRate);
		displayConstellation(qamConstellation);
		displayRfLevel(qamRfLevel);
	}
	
	/**
	 * To display the some information of CofdmOutputInfo object.
	 * @param cofdmOutputInfo
	 */
	private void displayCOFDMStatusInfo(CofdmOutputInfo cofdmOutputInfo)
	{
		// Same pattern for the five COFDM values; the symbol rate and constellation fields are not
		// touched.
		int cofdmOutputStatus = cofdmOutputInfo.getStatus();
		int cofdmValidBitRate = cofdmOutputInfo.getValidBitRate();
		int cofdmTotalBitRate = cofdmOutputInfo.getTotalBitRate();
		int cofdmRfFrequency = cofdmOutputInfo.getRfFrequency();
		int cofdmRfLevel = cofdmOutputInfo.getRfLevel();
		
		displayCOFDMOutputStatus(cofdmOutputStatus);
		displayValidBitRate(cofdmValidBitRate);
		displayTotalBitRate(cofdmTotalBitRate);
		displayRfFrequency(cofdmRfFrequency);
		displayRfLevel(cofdmRfLevel);
	}
	
	/**
	 * To display the some information of ATSCOutputInfo object.
	 * @param atscOutputInfo
	 */
	private void displayATSCStatusInfo(ATSCOutputInfo atscOutputInfo)
	{
		int atscOutputStatus = atscOutputInfo.getStatus();
		int atscValidBitRate = atscOutputInfo.getValidBitRate();
		int atscRfFrequency = atscOutputInfo.getRfFrequency();
		int atscRfLevel = atscOutputInfo.getRfLevel();	
		displayATSCOutputStatus(atscOutputStatus);
		displayValidBitRate(atscValidBitRate);
		// The total bit rate is the fixed value 19280000 rather than one read from atscOutputInfo.
		// getBitRateString divides it by 1,000,000, giving 19.28, and shows it as "19.280000".
		displayTotalBitRate(19280000);
		displayRfFrequency(atscRfFrequency);
		displayRfLevel(atscRfLevel);
		
	}
	
	/**
	 * To display QAM output status.
	 * @param qamOutputStatus int to indicate the qam output status.
	 */
	private void displayQAMOutputStatus(final int qamOutputStatus)
	{
		// Each display method below follows this pattern: it sets the value directly on the event
		// thread, and otherwise it posts a Runnable through invokeLater that calls the display
		// method again. invokeLater only queues the call, so the field changes after this method
		// returns, and queued updates run in the order they were posted.
		try
		{
			if(SwingUtilities.isEventDispatchThread())
			{
				setQAMOutputStatus(qamOutputStatus);
			}
			else
			{
				Runnable runnable = new Runnable()
				{
					@Override
					public void run()
					{
						displayQAMOutputStatus(qamOutputStatus);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}
		catch(Exception e)
		{
			LogManager.getInstance().getLog(getClass()).error(e); 
		}
	}
	
	/**
	 * To display Valid bit rate.
	 * @param validBitRate Valid Bit Rate of MUX output.
	 */
	private void displayValidBitRate(final int validBitRate)
	{
		try
		{
			if(SwingUtilities.isEventDispatchThread())
			{
				setValidBitRate(validBitRate);
			}
			else
			{
				Runnable runnable = new Runnable()
				{
					
					@Override
					public void run()
					{
						displayValidBitRate(validBitRate);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}
		catch(Exception e)
		{
			LogManager.getInstance().getLog(getClass()).error(e); 
		}
	}
	
	/**
	 * To display Total bit rate.
	 * @param totalBitRate int the Total Bit Rate.
	 */
	private void displayTotalBitRate(final int totalBitRate)
	{
		// Shared by the QAM and COFDM values and by the fixed ATSC value.
		try
		{
			if(SwingUtilities.isEventDispatchThread())
			{
				setTotalBitRate(totalBitRate);
			}
			else
			{
				Runnable runnable = new Runnable()
				{
					
					@Override
					public void run()
					{
						displayTotalBitRate(totalBitRate);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}
		catch(Exception e)
		{
			LogManager.getInstance().getLog(getClass()).error(e); 
		}
	}
	
	/**
	 * To display Rf Frequency. 
	 * @param rfFrequency int the Rf Frequency.
	 */
	private void displayRfFrequency(final int rfFrequency)
	{ 
		try
		{
			if(SwingUtilities.isEventDispatchThread())
			{
				setRfFrequency(rfFrequency);
			}
			else
			{
				Runnable runnable = new Runnable()
				{
					
					@Override
					public void run()
					{
						displayRfFrequency(rfFrequency);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}
		catch(Exception e)
		{
			LogManager.getInstance().getLog(getClass()).error(e); 
		}
	}
	
	/**
	 * To display the Symbol Rate.
	 * @param symbolRate int the Symbol Rate.
	 */
	private void displaySymbolRate(final int symbolRate)
	{
		// Called only with QAM values, either from displayQAMStatusInfo or from a
		// qamOutputSymbolRate event.
		try
		{
			if(SwingUtilities.isEventDispatchThread())
			{
				setSymbolRate(symbolRate);
			}
			else
			{
				Runnable runnable = new Runnable()
				{
					@Override
					public void run()
					{
						displaySymbolRate(symbolRate);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}
		catch(Exception e)
		{
			LogManager.getInstance().getLog(getClass()).error(e); 
		}
	}
	
	/**
	 * To display the Constellation.
	 * @param constellation int the Constellation.
	 */
	private void displayConstellation(final int constellation)
	{ 
		// Called only with QAM values; the code it receives is turned into a name by
		// setConstellation.
		try
		{
			if(SwingUtilities.isEventDispatchThread())
			{
				setConstellation(constellation);
			}
			else
			{
				Runnable runnable = new Runnable()
				{
					@Override
					public void run()
					{
						displayConstellation(constellation);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}
		catch(Exception e)
		{
			LogManager.getInstance().getLog(getClass()).error(e); 
		}
	}
	
	/**
	 * To display Rf level.
	 * @param rfLevel int the Rf Level of Mux Output.
	 */
	private void displayRfLevel(final int rfLevel)
	{
		try
		{
			if(SwingUtilities.isEventDispatchThread())
			{
				setRfLevel(rfLevel);
			}
			else
			{
				Runnable runnable = new Runnable()
				{
					@Override
					public void run()
					{
						displayRfLevel(rfLevel);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}
		catch(Exception e)
		{
			LogManager.getInstance().getLog(getClass()).error(e); 
		}
	}
	
	/**
	 * To display Cofdm output status.
	 * @param status the Cofdm output status.
	 */
	private void displayCOFDMOutputStatus(final int status)
	{
		// Used for the COFDM status. Its set method maps codes 1 and 2 differently from the QAM
		// one.
		try
		{
			if(SwingUtilities.isEventDispatchThread())
			{
				setCOFDMOutputStatus(status);
			}
			else
			{
				Runnable runnable = new Runnable()
				{
					
					@Override
					public void run()
					{
						displayCOFDMOutputStatus(status);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}
		catch(Exception e)
		{
			LogManager.getInstance().getLog(getClass()).error(e); 
		}
		
	}
	
	/**
	 * To display ATSC output status.
	 * @param status the ATSC output status.
	 */
	private void displayATSCOutputStatus(final int status)
	{
		// Used for the ATSC status, which setATSCOutputStatus maps the same way as the COFDM
		// status.
		try
		{
			if(SwingUtilities.isEventDispatchThread())
			{
				setATSCOutputStatus(status);
			}
			else
			{
				Runnable runnable = new Runnable()
				{
					@Override
					public void run()
					{
						displayATSCOutputStatus(status);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}
		catch(Exception e)
		{
			LogManager.getInstance().getLog(getClass()).error(e); 
		}
	}
	
	/**
	 * to set QAM output status.
	 * @param outStatus the qamOutputStatus
	 */
	private void setQAMOutputStatus(int outStatus)
	{
		// Code 0 shows the lock icon with "Normal", and code 2 shows the unlock icon with
		// "Overflow". Every other code, 1 included, falls to "No Output"; for example, a status of
		// 1 shows the unlock icon and "No Output".
		switch(outStatus)
		{
			case 0: //Normal
				jcbOutStatus.setIcon(ImageTools.LOCK_ICON);
				jcbOutStatus.setText("Normal");
				break;
				
			case 2: //overflow
				jcbOutStatus.setIcon(ImageTools.UNLOCK_ICON);
				jcbOutStatus.setText("Overflow");
				break;
				
			default: //no output
				jcbOutStatus.setIcon(ImageTools.UNLOCK_ICON);
				jcbOutStatus.setText("No Output");
				break;
		}
	}
	
	/**
	 * To set Valid Bit Rate. It is shown in Mbps, formatted by the common method.
	 * @param validBitRate the bit rate.
	 */
	private void setValidBitRate(int validBitRate)
	{
		// The raw value is divided by 1,000,000 in getBitRateString, which matches the (Mbps)
		// suffix on the label.
		String bitRate = getBitRateString(validBitRate);
		jtfValidBitRate.setText(bitRate);
	}
	
	/**
	 * To set Total Bit Rate. It is shown in Mbps, formatted by the common method.
	 * @param totalBitRate the total Bit Rate.
	 */
	private void setTotalBitRate(int  totalBitRate)
	{
		String bitRate = getBitRateString(totalBitRate);
		jtfTotalBitRate.setText(bitRate);
	}
	
	/**
	 * To set Rf Frequency.
	 * @param rfFrequency the Rf Frequency.
	 */
	private void setRfFrequency(int rfFrequency)
	{
		// Shown as the plain integer with no scaling; the label gives its unit as KHz.
		jtfRfFrequency.setText(String.valueOf(rfFrequency));
	}
	
	/**
	 * To set Rf Level.
	 * @param rfLevel the Rf Level.
	 */
	private void setRfLevel(int rfLevel)
	{
		// Shown as the plain integer with no scaling; the label gives its unit as dBuv.
		jtfRfLevel.setText(String.valueOf(rfLevel));
	}
	
	/**
	 * To set the Symbol Rate.
	 * @param symbolRate the Symbol Rate.
	 */
	private void setSymbolRate(int symbolRate)
	{
		// Shown as the plain integer with no scaling, under a KBaud label. The field exists only
		// in the QAM pane.
		jtfSymbolRate.setText(String.valueOf(symbolRate));
	}
	
	/** 
	 * To set the Constellation.
	 * @param constellation the Constellation.
	 */
	private void setConstellation(int constellation)
	{
		// Codes 0 to 6 map to fixed names; for example, 2 shows "64 QAM" and 5 shows "64B QAM".
		// Any other code hits the default branch and leaves the field's previous text unchanged.
		switch(constellation)
		{
			case 0:
				jtfConstellation.setText("16 QAM");
				break;
				
			case 1:
				jtfConstellation.setText("32 QAM");
				break;
				
			case 2:
				jtfConstellation.setText("64 QAM");
				break;
				
			case 3:
				jtfConstellation.setText("128 QAM");
				break;
				
			case 4:
				jtfConstellation.setText("256 QAM");
				break;
				
		    case 5:
		    	jtfConstellation.setText("64B QAM");
		    	break;
		    	
		    case 6:
		    	jtfConstellation.setText("256B QAM");
		    	break;
		    	
		    default:
		    	break;
		}
	}
	
	/**
	 * To convert the int bit rate to a Mbps String with six decimals.
	 * @param bitRate the int Bit Rate.
	 * @return String the string format bit rate value.
	 */
	private String getBitRateString(int bitRate)
	{
		// Dividing by 1000 * 1000.0 makes this double arithmetic, so fractions survive: 38000000
		// gives 38.0, and 500000 gives 0.5.
		double mbps = bitRate / (1000 * 1000.0);
		DecimalFormat df = new DecimalFormat("#.000000");
		// The "#" pattern alone allows zero integer digits, so 0.5 would print as ".500000";
		// requiring at least one integer digit makes it "0.500000". Six fraction digits are always
		// printed, so a value of 1 becomes "0.000001".
		df.setMinimumIntegerDigits(1);
		return df.format(mbps);
	}
	
	/**
	 * To set Cofdm output status.
	 * @param status the Cofdm output status.
	 */
	private void setCOFDMOutputStatus(int status)
	{
		// Unlike the QAM mapping, code 1 has its own "No support" text and code 2 uses the yellow
		// icon. Any code below 0 or above 2 shows the unlock icon with "No output".
		switch(status)
		{
			case 0:
				jcbOutStatus.setIcon(ImageTools.LOCK_ICON);
				jcbOutStatus.setText("Normal");
				break;
					
			case 1:
				jcbOutStatus.setIcon(ImageTools.UNLOCK_ICON);
				jcbOutStatus.setText("No support");
				break;
					
			case 2:
				jcbOutStatus.setIcon(ImageTools.YELLOW_ICON);
				jcbOutStatus.setText("Overflow");
				break;
					
			default:
				jcbOutStatus.setIcon(ImageTools.UNLOCK_ICON);
				jcbOutStatus.setText("No output");
				break;
		}
	}
	
	/**
	 * To set ATSC output status.
	 * @param status the ATSC output status.
	 */
	private void setATSCOutputStatus(int status)
	{
		// Maps codes like the COFDM status: 0 is "Normal" with the lock icon, 1 is "No support",
		// and 2 is "Overflow" with the yellow icon. Anything else shows "No output".
		switch(status)
		{
			case 0:
				jcbOutStatus.setIcon(ImageTools.LOCK_ICON);
				jcbOutStatus.setText("Normal");
				break;
					
			case 1:
				jcbOutStatus.setIcon(ImageTools.UNLOCK_ICON);
				jcbOutStatus.setText("No support");
				break;
					
			case 2:
				jcbOutStatus.setIcon(ImageTools.YELLOW_ICON);
				jcbOutStatus.setText("Overflow");
				break;
					
			default:
				jcbOutStatus.setIcon(ImageTools.UNLOCK_ICON);
				jcbOutStatus.setText("No output");
				break;
		}
	}
	
	/**
	 * To get mux mode from the ModulationOutputInfo object.
	 * @return int the mux mode.
	 */
	private int getModulationOutputMode()
	{
		// Read from the constructor's object on every call, so each caller sees the mode that
		// object reports at that moment.
		return modulationOutputInfo.getOutputMode();
	}
	
	/**
	 * Removes all Property Change Listeners of the output info of the current mux mode.
	 */
	public void removeListener()
	{
		// Acts only on the output info of the current mode, and calls
		// removeAllPropertyChangeListeners on it rather than removing only this pane. For a mode
		// other than 1, 2 or 5 it does nothing.
		int modulationOutputMode = getModulationOutputMode();
		switch(modulationOutputMode)
		{
			case 1 :
			{
				QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
				qamOutputInfo.removeAllPropertyChangeListeners();
			}
			break;
			
			case 2 :
			{
				CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
				cofdmOutputInfo.removeAllPropertyChangeListeners();
			}
			break;
			
			case 5 :
			{
				ATSCOutputInfo atscOutputInfo = modulationOutputInfo.getAtscOutputInfo();
				atscOutputInfo.removeAllPropertyChangeListeners();
			}
			break;
		}
	}
	 
	/**
	 * Registers this pane as the only listener of the output info of the current mux mode.
	 */
	public void initListener()
	{
		// For the current mode, it clears that output info's listeners first and then adds this
		// pane. The reverse order would remove the pane just added. Call this after construction
		// so that changes reach propertyChange; removeListener undoes it.
		int modulationOutputMode = getModulationOutputMode();
		switch(modulationOutputMode)
		{
			case 1 :
			{
				QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
				qamOutputInfo.removeAllPropertyChangeListeners();
				qamOutputInfo.addPropertyChangeListener(this);
			}
			break;
			
			case 2 :
			{
				CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
				cofdmOutputInfo.removeAllPropertyChangeListeners();
				cofdmOutputInfo.addPropertyChangeListener(this);
			}
			break;
			
			case 5 :
			{
				ATSCOutputInfo atscOutputInfo = modulationOutputInfo.getAtscOutputInfo();
				atscOutputInfo.removeAllPropertyChangeListeners();
				atscOutputInfo.addPropertyChangeListener(this);
			}
			break;
		}
	}


}
