/*
 * Builds a read-only Swing status panel for one modulator output and fills it from device data.
 * The constructor calls buildUI, which picks a QAM or COFDM sub-panel from the output bean's
 * device type and, for type 1811, from the first modulation output's mode. The build methods
 * create the text fields and status check boxes held in instance fields, and the setters later
 * write into those same fields, so building must come first. displayValues and
 * displayModulationOuputInfo move data from the beans onto the Event Dispatch Thread, where
 * numeric codes become display strings, bit rates become Mbps and the status becomes an icon with
 * a caption.
 */
package com.cysavo.app.content.agent3000TM.contentui;

import com.cysavo.app.content.agent3000TM.contentmodel.TM3000MuxInfoBean;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000OutputInfoBean;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.resource.BaseImagesResource;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.CofdmOutputInfo;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.QamOutputInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class TM3000StatusOutputInfoPane extends NPanel 
{
	private static final long serialVersionUID = 1L;

	/**
	 * Supplies the device type and the list of modulation outputs; buildUI reads it at once, so it
	 * must be non-null when the constructor runs.
	 */
	private TM3000OutputInfoBean outputInfoBean;
	
	/**
	 * Read only by displayValues for device type 1811, where the TS id comes from its first mux
	 * output's table header; the one-argument constructor leaves it null.
	 */
	private TM3000MuxInfoBean muxInfoBean;
	
	/**
	 * Only the check box of the pane that was built is created, so jcbQOutStatus exists for a QAM
	 * pane and jcbTOutStatus for a COFDM pane.
	 */
	private NCheckBox jcbQOutStatus;
	private NCheckBox jcbTOutStatus;
	private NTextField jtfTValidBitRate;
	private NTextField jtfTotablBitRate;
	private NTextField jtfTConstellation;
	private NTextField jtfTIqInversion;
	private NTextField jtfTModulation;
	private NTextField jtfTSymbolRate;
	private NTextField jtfTRfFrequency;
	private NTextField jtfTRfAttenuation;
	
	private NTextField jtfCmRfAttenuation;
	private NTextField jtfCmRfFrequency;
	private NTextField jtfCmFec;
	private NTextField jtfCmQamOrder;
	/**
	 * Shared by both panes: the COFDM pane always creates it, and the QAM pane creates it only for
	 * device type 1811, where setDs3Protocol also writes into it.
	 */
	private NTextField jtfCmDs3Protocol;
	private NTextField jtfCmGuardInterval;
	private NTextField jtfCmValidBitRate;
	private NTextField jtfCmTotalBitRate;
	
	/**
	 * Created by the COFDM pane and by the QAM pane only for device type 1811; setTsId writes here
	 * whichever pane built it.
	 */
	private NTextField jtfQamTSID;
	
	// status icons
	protected ImageIcon lockImage = BaseImagesResource.getInstance().getImageIcon("green.gif");
	/**
	 * Green marks normal output, red marks overflow or no output, and yellow marks no support;
	 * which status code gives which icon differs between the QAM and COFDM setters.
	 */
	protected ImageIcon unlockImage = BaseImagesResource.getInstance().getImageIcon("red.gif");
	protected ImageIcon noSupportImage = BaseImagesResource.getInstance().getImageIcon("yellow.gif");
	
	public TM3000StatusOutputInfoPane(TM3000OutputInfoBean outputInfoBean ,TM3000MuxInfoBean muxInfoBean)
	{
		this.outputInfoBean = outputInfoBean;
		this.muxInfoBean = muxInfoBean;
		buildUI();
	}
	/**
	 * Leaves muxInfoBean null, so the TS id lookup in displayValues cannot succeed for this
	 * instance.
	 */
	public TM3000StatusOutputInfoPane(TM3000OutputInfoBean outputInfoBean )
    {
        this.outputInfoBean = outputInfoBean;
        buildUI();
    }

	/**
	 * Chooses the sub-panel once and adds it to the centre of a BorderLayout; the fields the
	 * setters use exist only after this has run.
	 */
	public void buildUI() 
	{
		int deviceType = outputInfoBean.getDeviceType();
		
		NPanel pane = null;
		
		setLayout(new BorderLayout());
		
		// Types 1120, 1121 and 1122 always get the QAM pane; for 1811 the mode of the first
		// modulation output decides, e.g. mode 2 gives the COFDM pane, mode 1 the QAM pane, and
		// any other mode an empty panel.
		switch (deviceType) 
			{
			case 1120:
			case 1121:
			case 1122:
				pane = buildQamPane();
				break;
			case 1811:
				// this device outputs either COFDM (mode 2) or QAM (mode 1)
				if(outputInfoBean.getModulationOutputInfos().get(0).getOutputMode() == 2)
				{
					pane = buildCofdmPane();
				}else if(outputInfoBean.getModulationOutputInfos().get(0).getOutputMode() == 1)
				{
					pane = buildQamPane();
				}else
				{
					pane = new NPanel();
				}
				break;
			default:
				break;
			}
		
		add(pane, BorderLayout.CENTER);
	}

	/**
	 * Lays out a GridBagLayout with the status box in column 0 and label/value pairs in columns
	 * 1-2 and 3-4, with 5-pixel insets and every cell filled, over three rows and a fourth row for
	 * device type 1811.
	 */
	public NPanel buildQamPane() 
	{
		NPanel pane = new NPanel();

		pane.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		c.fill = GridBagConstraints.BOTH;

		int y = 0;
		int x = 0;

		// output status icon
		c.gridx = 0;
		c.gridy = 1;
		c.gridheight = 1;
		jcbQOutStatus = new NCheckBox();
		jcbQOutStatus.setPreferredSize(new Dimension(90, 25));
		pane.add(jcbQOutStatus,c);

		// Row 0
		x = 1;
		y = 0;
		c.gridx = x;
		c.gridy = y;
		// Labels in this pane are fixed English text; only the border title goes through the
		// language lookup.
		NLabel jlValidBitRate = new NLabel("Valid Bit Rate(Mbps)", SwingConstants.LEFT);
		jlValidBitRate.setPreferredSize(new Dimension(150, 20));
		pane.add(jlValidBitRate, c);

		x = 2;
		y = 0;
		c.gridx = x;
		c.gridy = y;
		jtfTValidBitRate = new NTextField();
		jtfTValidBitRate.setPreferredSize(new Dimension(120, 20));
		jtfTValidBitRate.setEditable(false);
		jtfTValidBitRate.setHorizontalAlignment(SwingConstants.RIGHT);
		pane.add(jtfTValidBitRate, c);
		
		
		x = 3;
		y = 0;
		c.gridx = x;
		c.gridy = y;
		NLabel jlTotalBitRate = new NLabel("Max Bit Rate(Mbps)", SwingConstants.LEFT);
		jlTotalBitRate.setPreferredSize(new Dimension(150, 20));
		pane.add(jlTotalBitRate, c);

		x = 4;
		y = 0;
		c.gridx = x;
		c.gridy = y;
		jtfTotablBitRate = new NTextField();
		jtfTotablBitRate.setEditable(false);
		jtfTotablBitRate.setPreferredSize(new Dimension(120, 20));
		jtfTotablBitRate.setHorizontalAlignment(SwingConstants.RIGHT);
		pane.add(jtfTotablBitRate, c);

		// Row 1
		x = 1;
		y = 1;
		c.gridx = x;
		c.gridy = y;
		NLabel jlConstellation = new NLabel("QAM Constellation", SwingConstants.LEFT);
		jlConstellation.setPreferredSize(new Dimension(150, 20));
		pane.add(jlConstellation, c);

		x = 2;
		y = 1;
		c.gridx = x;
		c.gridy = y;
		jtfTConstellation = new NTextField();
		jtfTConstellation.setPreferredSize(new Dimension(120, 20));
		jtfTConstellation.setEditable(false);
		jtfTConstellation.setHorizontalAlignment(SwingConstants.RIGHT);
		pane.add(jtfTConstellation, c);

		x =3;
		y =1;
		c.gridx = x;
		c.gridy = y;
		NLabel jlRfFrequency = new NLabel("RF Frequency(KHz)", SwingConstants.LEFT);
		jlRfFrequency.setPreferredSize(new Dimension(150, 20));
		pane.add(jlRfFrequency, c);

		x =4;
		y =1;
		c.gridx = x;
		c.gridy = y;
		jtfTRfFrequency = new NTextField();
		jtfTRfFrequency.setEditable(false);
		jtfTRfFrequency.setPreferredSize(new Dimension(120, 20));
		jtfTRfFrequency.setHorizontalAlignment(SwingConstants.RIGHT);
		pane.add(jtfTRfFrequency, c);

		// Row 2
		x = 1;
		y = 2;
		c.gridx = x;
		c.gridy = y;
		NLabel jlSymbolRate = new NLabel("Symbol Rate(KBaud)", SwingConstants.LEFT);
		jlSymbolRate.setPreferredSize(new Dimension(150, 20));
		pane.add(jlSymbolRate, c);

		x = 2;
		y = 2;
		c.gridx = x;
		c.gridy = y;
		jtfTSymbolRate = new NTextField();
		jtfTSymbolRate.setPreferredSize(new Dimension(120, 20));
		jtfTSymbolRate.setEditable(false);
		jtfTSymbolRate.setHorizontalAlignment(SwingConstants.RIGHT);
		pane.add(jtfTSymbolRate, c);
		
		x = 3;
		y = 2;
		c.gridx = x;
		c.gridy = y;
		NLabel jlRfAttenuation = new NLabel("RF Level(dBuv)", SwingConstants.LEFT);
		jlRfAttenuation.setPreferredSize(new Dimension(150, 20));
		pane.add(jlRfAttenuation, c);
		
		x = 4;
		y = 2;
		c.gridx = x;
		c.gridy = y;
		jtfTRfAttenuation = new NTextField();
		jtfTRfAttenuation.setEditable(false);
		jtfTRfAttenuation.setPreferredSize(new Dimension(120, 20));
		jtfTRfAttenuation.setHorizontalAlignment(SwingConstants.RIGHT);
		pane.add(jtfTRfAttenuation, c);
		
		// The TS ID and DS3 Protocol row is added only here, which is why setQamOutputInfo reads
		// the DS3 protocol only for type 1811.
		if (outputInfoBean.getDeviceType() == 1811) {

			x = 1;
			y = 3;
			c.gridx = x;
			c.gridy = y;
			NLabel jlTSID = new NLabel("TS ID", SwingConstants.LEFT);
			jlTSID.setPreferredSize(new Dimension(150, 20));
			pane.add(jlTSID, c);

			x = 2;
			y = 3;
			c.gridx = x;
			c.gridy = y;
			jtfQamTSID = new NTextField();
			jtfQamTSID.setPreferredSize(new Dimension(120, 20));
			jtfQamTSID.setEditable(false);
			jtfQamTSID.setHorizontalAlignment(SwingConstants.RIGHT);
			pane.add(jtfQamTSID, c);

			// DS3 Protocol
			NLabel jlDs3Protocol = new NLabel("DS3 Protocol", SwingConstants.LEFT);
			jlDs3Protocol.setPreferredSize(new Dimension(150, 20));
			x = 3;
			y = 3;
			c.gridx = x;
			c.gridy = y;
			pane.add(jlDs3Protocol, c);

			jtfCmDs3Protocol = new NTextField();
			jtfCmDs3Protocol.setPreferredSize(new Dimension(120, 20));
			jtfCmDs3Protocol.setEditable(false);
			jtfCmDs3Protocol.setHorizontalAlignment(SwingConstants.RIGHT);
			x = 4;
			y = 3;
			c.gridx = x;
			c.gridy = y;
			pane.add(jtfCmDs3Protocol, c);
		}
		
		// The titled border wraps a 20-pixel empty border, so the title line sits outside the
		// padding around the grid.
		Border border = BorderFactory.createEmptyBorder(20,20,20,20);
		pane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createTitledBorder(LanguageProSet.getInstance()
						.getLanProperty("Status 4 QAM")),border));
  

		return pane;

	}

	/**
	 * Same grid scheme as the QAM pane, but with five rows, and every label is fetched through the
	 * language lookup, with the unit suffix appended after translation.
	 */
	private NPanel buildCofdmPane() 
	{
		NPanel pane = new NPanel();

		pane.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		c.fill = GridBagConstraints.BOTH;

		int y = 0;
		int x = 0;

		// output status icon
		c.gridx = 0;
		c.gridy = 2;
		c.gridheight = 1;
		
		jcbTOutStatus = new NCheckBox();
		jcbTOutStatus.setPreferredSize(new Dimension(90, 25));
		pane.add(jcbTOutStatus,c);

		// Row 0
		x = 1;
		y = 0;
		c.gridx = x;
		c.gridy = y;
		NLabel jlCmalidBitRate = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Valid Bit Rate") + "(Mbps)", SwingConstants.LEFT);
		jlCmalidBitRate.setPreferredSize(new Dimension(150, 20));
		pane.add(jlCmalidBitRate, c);

		x = 2;
		y = 0;
		c.gridx = x;
		c.gridy = y;
		jtfCmValidBitRate = new NTextField();
		jtfCmValidBitRate.setPreferredSize(new Dimension(120, 20));
		jtfCmValidBitRate.setEditable(false);
		jtfCmValidBitRate.setHorizontalAlignment(SwingConstants.RIGHT);
		pane.add(jtfCmValidBitRate, c);
		
		
		x = 3;
		y = 0;
		c.gridx = x;
		c.gridy = y;
		NLabel jlTotalBitRate = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Max Bit Rate") + "(Mbps)", SwingConstants.LEFT);
		jlTotalBitRate.setPreferredSize(new Dimension(150, 20));
		pane.add(jlTotalBitRate, c);

		x = 4;
		y = 0;
		c.gridx = x;
		c.gridy = y;
		jtfCmTotalBitRate = new NTextField();
		jtfCmTotalBitRate.setEditable(false);
		jtfCmTotalBitRate.setPreferredSize(new Dimension(120, 20));
		jtfCmTotalBitRate.setHorizontalAlignment(SwingConstants.RIGHT);
		pane.add(jtfCmTotalBitRate, c);

		// ROW 1
		x = 1;
		y = 1;
		c.gridx = x;
		c.gridy = y;
		NLabel jlQamOrder = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("QAM Order"), SwingConstants.LEFT);
		jlQamOrder.setPreferredSize(new Dimension(150, 20));
		pane.add(jlQamOrder, c);

		x = 2;
		y = 1;
		c.gridx = x;
		c.gridy = y;
		jtfCmQamOrder = new NTextField();
		jtfCmQamOrder.setPreferredSize(new Dimension(120, 20));
		jtfCmQamOrder.setEditable(false);
		jtfCmQamOrder.setHorizontalAlignment(SwingConstants.RIGHT);
		pane.add(jtfCmQamOrder, c);
		
		x = 3;
		y = 1;
		c.gridx = x;
		c.gridy = y;
		NLabel jlRfFrequency = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("RF Frequency") + "(KHz)", SwingConstants.LEFT);
		jlRfFrequency.setPreferredSize(new Dimension(150, 20));
		pane.add(jlRfFrequency, c);

		x = 4;
		y = 1;
		c.gridx = x;
		c.gridy = y;
		jtfCmRfFrequency = new NTextField();
		jtfCmRfFrequency.setEditable(false);
		jtfCmRfFrequency.setPreferredSize(new Dimension(120, 20));
		jtfCmRfFrequency.setHorizontalAlignment(SwingConstants.RIGHT);
		pane.add(jtfCmRfFrequency, c);

		// ROW 2
		x = 1;
		y = 2;
		c.gridx = x;
		c.gridy = y;
		NLabel jlFec = new NLabel(LanguageProSet.getInstance().getLanProperty(
				"FEC"), SwingConstants.LEFT);
		jlFec.setPreferredSize(new Dimension(150, 20));
		pane.add(jlFec, c);

		x = 2;
		y = 2;
		c.gridx = x;
		c.gridy = y;
		jtfCmFec = new NTextField();
		jtfCmFec.setPreferredSize(new Dimension(120, 20));
		jtfCmFec.setEditable(false);
		jtfCmFec.setHorizontalAlignment(SwingConstants.RIGHT);
		pane.add(jtfCmFec, c);

		x = 3;
		y = 2;
		c.gridx = x;
		c.gridy = y;
		NLabel jlRfAttenuation = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("RF Level") + "(dBuv)", SwingConstants.LEFT);
		jlRfAttenuation.setPreferredSize(new Dimension(150, 20));
		pane.add(jlRfAttenuation, c);

		x = 4;
		y = 2;
		c.gridx = x;
		c.gridy = y;
		jtfCmRfAttenuation = new NTextField();
		jtfCmRfAttenuation.setEditable(false);
		jtfCmRfAttenuation.setPreferredSize(new Dimension(120, 20));
		jtfCmRfAttenuation.setHorizontalAlignment(SwingConstants.RIGHT);
		pane.add(jtfCmRfAttenuation, c);

		// ROW 3
		x = 1;
		y = 3;
		c.gridx = x;
		c.gridy = y;
		NLabel jlDs3Protocol = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("DS3 Protocol"), SwingConstants.LEFT);
		jlDs3Protocol.setPreferredSize(new Dimension(150, 20));
		pane.add(jlDs3Protocol, c);

		x = 2;
		y = 3;
		c.gridx = x;
		c.gridy = y;
		jtfCmDs3Protocol = new NTextField();
		jtfCmDs3Protocol.setEditable(false);
		jtfCmDs3Protocol.setPreferredSize(new Dimension(120, 20));
		jtfCmDs3Protocol.setHorizontalAlignment(SwingConstants.RIGHT);

		pane.add(jtfCmDs3Protocol, c);

		x = 3;
		y = 3;
		c.gridx = x;
		c.gridy = y;

		NLabel jlCmGuardInterval = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Guard Interval"), SwingConstants.LEFT);
		jlCmGuardInterval.setPreferredSize(new Dimension(150, 20));
		pane.add(jlCmGuardInterval, c);

		x = 4;
		y = 3;
		c.gridx = x;
		c.gridy = y;
		jtfCmGuardInterval = new NTextField();
		jtfCmGuardInterval.setEditable(false);
		jtfCmGuardInterval.setPreferredSize(new Dimension(120, 20));
		jtfCmGuardInterval.setHorizontalAlignment(SwingConstants.RIGHT);
		pane.add(jtfCmGuardInterval, c);

		// TS ID
		x = 1;
		y = 4;
		c.gridx = x;
		c.gridy = y;
		NLabel jlTSID = new NLabel(LanguageProSet.getInstance().getLanProperty(
				"TS ID"), SwingConstants.LEFT);
		jlTSID.setPreferredSize(new Dimension(150, 20));
		pane.add(jlTSID, c);

		x = 2;
		y = 4;
		c.gridx = x;
		c.gridy = y;
		jtfQamTSID = new NTextField();
		jtfQamTSID.setEditable(false);
		jtfQamTSID.setPreferredSize(new Dimension(120, 20));
		jtfQamTSID.setHorizontalAlignment(SwingConstants.RIGHT);
		pane.add(jtfQamTSID, c);
		
		Border emptyBorder = BorderFactory.createEmptyBorder(20,20,20,20);
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("COFDM Status"));
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBorder);
		
		pane.setBorder(compoundBorder);
		return pane;
	}

	/**
	 * Does nothing when there is no output bean; otherwise it shows the first modulation output
	 * and, for type 1811, the TS id, and any exception thrown on this path is caught instead of
	 * reaching the caller.
	 */
	public void displayValues() 
	{
		if (outputInfoBean == null)
		{
			return;
		}
		try
		{		
			displayModulationOuputInfo(outputInfoBean.getModulationOutputInfos().get(0));
			if (outputInfoBean.getDeviceType() == 1811) 
			{
				// Each step in this chain takes the first entry or header, so an empty list or a
				// missing bean ends in the catch block below.
				MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxInfoBean.getMuxOutputInfos().get(0).getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo();
				int tsId = muxOutTableHeaderInfo.getTsId();          
				// Unlike the modulation values, this runs on whatever thread called displayValues;
				// it is not passed through invokeLater.
				setTsId(tsId);
			}
			
		}
		catch(Exception e)
		{
			LogManager.getInstance().getLog(getClass()).equals(e);
		}
	}
	
	/**
	 * A negative id disables the field and leaves its old text; otherwise values are capped at
	 * 65535, e.g. 70000 is shown as "65535", and the field is enabled.
	 */
	protected void setTsId(int tsId)
	{
		if (tsId < 0) 
		{
			jtfQamTSID.setEnabled(false);
		}
		else 
		{
			if(tsId>=65535)
			{
				tsId=65535;
			}
		    jtfQamTSID.setText(String.valueOf(tsId));
			jtfQamTSID.setEnabled(true);
		}
	}
	
	/**
	 * Called off the Event Dispatch Thread, it queues a Runnable that calls this same method
	 * again, and that second call, now on the dispatch thread, takes the direct branch, so the
	 * fields are only changed from the dispatch thread.
	 */
	public void displayModulationOuputInfo(final ModulationOutputInfo outputInfo) 
	{
		try
		{
			if (SwingUtilities.isEventDispatchThread()) 
			{
				setModulationOutputInfo(outputInfo);
			}
			else
			{
				Runnable runnable = new Runnable() 
				{
					public void run() 
					{
						displayModulationOuputInfo(outputInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
			
		}
		catch(Exception e)
		{
			LogManager.getInstance().getLog(getClass()).equals(e);
		}
		
	}
	
	/**
	 * Mode 1 fills the QAM fields and mode 2 the COFDM fields; any other mode changes nothing. The
	 * mode has to match the pane built, because each branch writes to fields that only that pane
	 * creates.
	 */
	public void setModulationOutputInfo(ModulationOutputInfo modulationOutputInfo) 
	{
		int outputMode = modulationOutputInfo.getOutputMode();
		if (outputMode == 1) 
		{
			QamOutputInfo qamOutputInfo = modulationOutputInfo
					.getQamOutputInfo();
			setQamOutputInfo(qamOutputInfo);
		} 
		else if(outputMode==2)
		{
			CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo
					.getCofdmOutputInfo();
			setCofdmOutputInfo(cofdmOutputInfo);
		}
	}

	/**
	 * The status is set last, after all text fields; every value goes through its own setter,
	 * which maps codes to text.
	 */
	private void setCofdmOutputInfo(CofdmOutputInfo cofdmOutputInfo) 
	{
		setCmRfAttenuation(cofdmOutputInfo.getRfLevel());
		setCmRfFrequency(cofdmOutputInfo.getRfFrequency());
		setCmFec(cofdmOutputInfo.getFec());
		setCmDs3Protocol(cofdmOutputInfo.getDs3Protocol());
		setCmGuardInterval(cofdmOutputInfo.getGuardInterval());
		setCmQamOrder(cofdmOutputInfo.getQamOrder());

		setCmValidBitRate(cofdmOutputInfo.getValidBitRate());
		setCmTotalBitRate(cofdmOutputInfo.getTotalBitRate());
		setCofdmOutStatus(cofdmOutputInfo.getStatus());
		
	}

	/**
	 * Divides the bits per second by one million as a double and keeps six decimals, e.g. 19392658
	 * becomes "19.392658" and 5000000 becomes "5.000000".
	 */
	private void setCmTotalBitRate(int totalBitRate) 
	{
		DecimalFormat df2 = new DecimalFormat("0.000000");
		double mbps = totalBitRate / 1E06;
		String validBitRate = String.valueOf(df2.format(mbps));
		jtfCmTotalBitRate.setText(validBitRate);		
	}

	private void setCmValidBitRate(int validBitRate) 
	{
		DecimalFormat df2 = new DecimalFormat("0.000000");
		double mbps = validBitRate / 1E06;
		String strValidBitRate = String.valueOf(df2.format(mbps));
		jtfCmValidBitRate.setText(strValidBitRate);		
	}

	/**
	 * Code 0 is QPSK, 1 is QAM16 and 2 is QAM64; negative codes and codes above 2 both give an
	 * empty field.
	 */
	private void setCmQamOrder(int qamOrder) 
	{
		String strCmQamOrder="";
		if (qamOrder < 0) 
		{
			strCmQamOrder = "";
		}
		else if (qamOrder == 0) 
		{
			strCmQamOrder = "QPSK";
		}
		else if (qamOrder == 1) 
		{
			strCmQamOrder = "QAM16";
		}
		else if (qamOrder == 2) 
		{
			strCmQamOrder = "QAM64";
		}
		else 
		{
			strCmQamOrder = "";
		}
		jtfCmQamOrder.setText(strCmQamOrder);
	}

	/**
	 * The codes do not run in size order: 0 is 1/32, 1 is 1/16, 2 is 1/8 and 3 is 1/4; anything
	 * else clears the field.
	 */
	private void setCmGuardInterval(int guardInterval) 
	{
		String strCmGuardInterval="";
		if (guardInterval < 0) 
		{
			strCmGuardInterval = "";
		}
		else if(guardInterval==1)
		{
			strCmGuardInterval = "1/16";
		}
		else if(guardInterval == 0)
		{
			strCmGuardInterval="1/32";
		}
		else if(guardInterval == 3)
		{
			strCmGuardInterval="1/4";
		}
		else if(guardInterval == 2)
		{
			strCmGuardInterval = "1/8";
		}
		else
		{
			strCmGuardInterval = "";
		}
		jtfCmGuardInterval.setText(strCmGuardInterval);
		
	}

	/**
	 * Codes 0-3 pick Framer or Unframer with MSB or LSB, and 4 is loop mode; negative or larger
	 * codes clear the field.
	 */
	private void setCmDs3Protocol(int ds3Protocol) 
	{
		String strCmDs3Protocol = "";
		if (ds3Protocol < 0)
		{
			strCmDs3Protocol = "";
		}
		else if(ds3Protocol==4)
		{
			strCmDs3Protocol="DS3 Loop";
		}else if(ds3Protocol==1)
		{
			strCmDs3Protocol = "Framer LSB";
		}
		else if(ds3Protocol == 0)
		{
			strCmDs3Protocol="Framer MSB";
		}
		else if(ds3Protocol == 3)
		{
			strCmDs3Protocol="Unframer LSB";
		}
		else if(ds3Protocol == 2)
		{
			strCmDs3Protocol = "Unframer MSB";
		}
		else
		{
			strCmDs3Protocol = "";
		}
		jtfCmDs3Protocol.setText(strCmDs3Protocol);		
	}

	/**
	 * Codes 0 to 4 give rates 1/2, 2/3, 3/4, 5/6 and 7/8 in that order; any other code clears the
	 * field.
	 */
	private void setCmFec(int fec) 
	{
		String strCmFec = "";
		if (fec < 0) 
		{
			strCmFec = "";
		}
		else if(fec==0)
		{
			strCmFec = "1/2";
		}
		else if(fec == 1)
		{
			strCmFec ="2/3";
		}
		else if(fec == 2)
		{
			strCmFec = "3/4";
		}
		else if(fec == 3)
		{
			strCmFec = "5/6";
		}
		else if(fec == 4)
		{
			strCmFec = "7/8";
		}
		else 
		{
			strCmFec = "";
		}
		jtfCmFec.setText(strCmFec);
		
	}

	/**
	 * Shows the raw value with no negative check, unlike the RF level setter below.
	 */
	private void setCmRfFrequency(int rfFrequency) 
	{
		String strTRfFrequency = "";		
		strTRfFrequency = String.valueOf(rfFrequency);
		jtfCmRfFrequency.setText(strTRfFrequency);	
	}

	/**
	 * Negative levels are shown as an empty field; zero and above appear as plain integers.
	 */
	private void setCmRfAttenuation(int rfLevel) 
	{
		String strCmRfAttenuation = "";
		if (rfLevel < 0) 
		{
			strCmRfAttenuation = "";
		}
		else 
		{
			strCmRfAttenuation  = String.valueOf(rfLevel);
		}
		jtfCmRfAttenuation.setText(strCmRfAttenuation);
		
	}

	/**
	 * Reads every value before writing any field; the DS3 protocol is read only for type 1811, the
	 * one case in which the QAM pane has a field for it.
	 */
	private void setQamOutputInfo(QamOutputInfo qamOutputInfo) 
	{
		int constellation = qamOutputInfo.getConstellation();
		int symbolRate = qamOutputInfo.getSymbolRate();
		int rfFrequency = qamOutputInfo.getRfFrequency();
		int rfAttenuation = qamOutputInfo.getRfLevel();
		int validBitRate = qamOutputInfo.getValidBitRate();
		int totalBitRate = qamOutputInfo.getTotalBitRate();
		int outStatus = qamOutputInfo.getStatus();
		if (outputInfoBean.getDeviceType() == 1811) 
		{
			int ds3Protocol = qamOutputInfo.getDs3Protocol();
			setDs3Protocol(ds3Protocol);
    	}
		
		setTvalidBitRate(validBitRate);
		setTtotalBitRate(totalBitRate);
		setTConstellation(constellation);
		setTSymbolRate(symbolRate);
		setTRfFrequency(rfFrequency);
		setTRfAttenuation(rfAttenuation);
		
		setQamOutStatus(outStatus);
	}

	/**
	 * Uses the same code table as setCmDs3Protocol and writes the same shared field, but code 4 is
	 * spelled "Ds3 Loop" here and "DS3 Loop" there.
	 */
	private void setDs3Protocol(int ds3Protocol) 
	{
		String strDs3Protocol="";
		if (ds3Protocol < 0) 
		{
			strDs3Protocol = "";
		}
		else if(ds3Protocol==4)
		{
			strDs3Protocol = "Ds3 Loop";
		}
		else if(ds3Protocol==1)
		{
			strDs3Protocol = "Framer LSB";
		}
		else if(ds3Protocol==0)
		{
			strDs3Protocol = "Framer MSB";
		}
		else if(ds3Protocol==3)
		{
			strDs3Protocol = "Unframer LSB";
		}
		else if(ds3Protocol==2)
		{
			strDs3Protocol = "Unframer MSB";
		}
		else
		{
			strDs3Protocol = "";
		}
		jtfCmDs3Protocol.setText(strDs3Protocol);
	}

	/**
	 * Negative values clear the field; any other value is shown unchanged as an integer.
	 */
	public void setTRfAttenuation(int rfAttenuation) 
	{
		String strTRfAttenuation = "";
		if (rfAttenuation < 0) 
		{
			strTRfAttenuation = "";
		}
		else
		{
			strTRfAttenuation  = String.valueOf(rfAttenuation);
		}
		jtfTRfAttenuation.setText(strTRfAttenuation);		
	}

	public void setTRfFrequency(int rfFrequency) 
	{
		String strTRfFrequency = "";		
		strTRfFrequency = String.valueOf(rfFrequency);
		jtfTRfFrequency.setText(strTRfFrequency);	
	}

	/**
	 * The int is divided by 1E06 as a double, so there is no integer truncation, e.g. 38000000
	 * gives "38.000000".
	 */
	public void setTvalidBitRate(int tValidBitRate) 
	{
		
		DecimalFormat df2 = new DecimalFormat("0.000000");
		double mbps = tValidBitRate / 1E06;

		String validBitRate = String.valueOf(df2.format(mbps));
		
		jtfTValidBitRate.setText(validBitRate);		
	}
	
	public void setTtotalBitRate(int tTotalBitRate) 
	{
		
		DecimalFormat df2 = new DecimalFormat("0.000000");
		double mbps = tTotalBitRate / 1E06;

		String strValidBitRate = String.valueOf(df2.format(mbps));
		
		jtfTotablBitRate.setText(strValidBitRate);		
	}

	/**
	 * Codes 0 to 4 run from 16 QAM up to 256 QAM, and 5 and 6 are the "B" variants of 64 and 256;
	 * a code above 6 writes an empty string, while a negative code leaves the field as it was.
	 */
	private void setTConstellation(int tConstellation) 
	{
		String strTConstellation = "";
		if (tConstellation < 0) 
		{
			strTConstellation = "";
		}
		else
		{
			switch (tConstellation)
			{
			case 0:
				strTConstellation = "16 QAM";
				break;

			case 1:
				strTConstellation = "32 QAM";
				break;

			case 2:
				strTConstellation = "64 QAM";
				break;

			case 3:
				strTConstellation = "128 QAM";
				break;

			case 4:
				strTConstellation = "256 QAM";
				break;
			case 5:
				strTConstellation = "64B QAM";
				break;
			case 6:
				strTConstellation = "256B QAM";
				break;
			default:
				break;
			}
			jtfTConstellation.setText(strTConstellation);
		}
		
	}

	/**
	 * Maps 0 to "Yes" and 1 to "No" and clears the field for other values; this is the same
	 * mapping as setTIqInversion.
	 */
	public void getTIqInversion(int iqInversion) 
	{
		String strTIqInversion = "";
		if (iqInversion < 0) 
		{
			strTIqInversion = "";
		}
		else if(iqInversion == 0)
		{
			strTIqInversion = "Yes";
		}else if(iqInversion == 1)
		{
			strTIqInversion = "No";
		}				
		jtfTIqInversion.setText(strTIqInversion);		
	}

	/**
	 * 0 shows "Off", 1 shows "On", and any other value clears the field.
	 */
	public void setTModulation(int modulation) 
	{
		String strTModulation = "";
		switch (modulation) 
		{
		case 0:
			strTModulation = "Off";
			break;

		case 1:
			strTModulation = "On";
			break;
		default:
			strTModulation = "";
			break;
		}
		jtfTModulation.setText(strTModulation);		
	}

	public void setTIqInversion(int iqInversion) 
	{
		String strTIqInversion = "";
		if (iqInversion < 0) 
		{
			strTIqInversion = "";
		}
		else if(iqInversion == 0)
		{
			strTIqInversion = "Yes";
		}
		else if(iqInversion == 1)
		{
			strTIqInversion = "No";
		}
		jtfTIqInversion.setText(strTIqInversion);		
	}
	
	/**
	 * Negative rates give an empty field; other values are shown as whole numbers.
	 */
	private void setTSymbolRate(int symbolRate) 
	{
		String strTSymbolRate = "";
		if (symbolRate < 0) 
		{
			strTSymbolRate = "";
		}
		else 
		{
			strTSymbolRate  = String.valueOf(symbolRate);
		}
		jtfTSymbolRate.setText(strTSymbolRate);		
	}

	/**
	 * The event's source type picks the setter, and the new value is cast to that same type, so a
	 * new value of a different type throws ClassCastException. An event with no name or no source
	 * is ignored, and this path does not go through invokeLater.
	 */
	public void propertyChange(PropertyChangeEvent evt) 
	{
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();

		if ((propertyName == null) || (o == null))
		{
			return;
		}

		if (o instanceof QamOutputInfo) 
		{
			QamOutputInfo qamOutputInfo = (QamOutputInfo) newValue;
			setQamOutputInfo(qamOutputInfo);
		}
		if (o instanceof CofdmOutputInfo) 
		{
			CofdmOutputInfo cofdmOutputInfo = (CofdmOutputInfo) newValue;
			setCofdmOutputInfo(cofdmOutputInfo);
		}
	}
	/**
	 * 0 gives "Normal", 1 gives "Overflow", any negative code gives "No support" and 27 gives "No
	 * output"; every other code leaves the previous icon and text in place.
	 */
	private void setCofdmOutStatus(int outStatus) 
	{
		 if( outStatus == 0 )
         {
			 jcbTOutStatus.setIcon(lockImage);
			 jcbTOutStatus.setText("Normal");
         }
         else if( outStatus == 1 )
         {
        	 jcbTOutStatus.setIcon(unlockImage);
        	 jcbTOutStatus.setText("Overflow");
         }
         else if( outStatus < 0 )
         {
        	 jcbTOutStatus.setIcon(noSupportImage);
        	 jcbTOutStatus.setText("No support");
         }
		 else if(outStatus==27)
		 {
			 jcbTOutStatus.setIcon(unlockImage);
        	 jcbTOutStatus.setText("No output");
		 }

	}

	/**
	 * In QAM status, 1 means "No support" and 2 means "Overflow", while COFDM status uses 1 for
	 * overflow and negatives for no support; codes outside 0-2 leave the box unchanged.
	 */
	private void setQamOutStatus(int outStatus) 
	{
		if( outStatus == 0 )
		{
			jcbQOutStatus.setIcon(lockImage);
			jcbQOutStatus.setText("Normal");
		}
		else if( outStatus == 1 )
		{
			jcbQOutStatus.setIcon(noSupportImage);
			jcbQOutStatus.setText("No support");
		}
		else if(outStatus == 2)
		{
			jcbQOutStatus.setIcon(unlockImage);
			jcbQOutStatus.setText("Overflow");
		} 
	}
}
