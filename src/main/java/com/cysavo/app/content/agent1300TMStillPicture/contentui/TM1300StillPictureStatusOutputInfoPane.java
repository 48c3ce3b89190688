/*
 * Shows read-only status for one modulated output. The layout is either a COFDM panel or a QAM
 * panel, chosen once at construction from the output mode of the first ModulationOutputInfo in the
 * output bean. Each build method creates its own non-editable text fields plus the status check
 * box and TS ID field, so after construction only the chosen layout's fields are non-null. Values
 * come from displayValues, which reads the first entries of the output and mux beans, or from
 * property changes on the output bean. Setters turn raw integer codes into text, and the display
 * wrappers re-post themselves to the Swing event thread when called from another thread.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentui;

import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureMuxInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureOutputInfoBean;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.ImageTools;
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
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class TM1300StillPictureStatusOutputInfoPane extends NPanel implements PropertyChangeListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Supplies the modulation outputs. Only index 0 is read, both to pick the layout and to fill
	 * it, and this pane registers itself as the bean's listener.
	 */
	private TM1300StillPictureOutputInfoBean outputInfoBean;
	/**
	 * Read only in displayValues, to get the TS ID from the table header of its first mux output.
	 */
	private TM1300StillPictureMuxInfoBean muxInfoBean;
	
	private NTextField jtfTValidBitRate;             //有效码率
	private NTextField jtfTotablBitRate;          //系统总码率
	private NTextField jtfTConstellation;                //星座图
	private NTextField jtfTIqInversion;                //IQ转换
	private NTextField jtfTModulation;                 //调制
	private NTextField jtfTSymbolRate;                    //符号率
	private NTextField jtfTRfFrequency;                   //射频频率
	private NTextField jtfTRfAttenuation;                  //射频衰减
	/**
	 * The jtfCm* fields are created only by the COFDM layout and stay null when the QAM layout is
	 * built.
	 */
	private NTextField jtfCmRfAttenuation;
	private NTextField jtfCmRfFrequency;
	private NTextField jtfCmFec;
	private NTextField jtfCmQamOrder;
	private NTextField jtfCmGuardInterval;
	private NTextField jtfCmValidBitRate;
	private NTextField jtfCmTotalBitRate;
	/**
	 * Created by whichever layout is built, so both layouts share this TS ID field, which setTsId
	 * fills.
	 */
	private NTextField jtfQamTSID;
	private NTextField jtfCmBandwidth;
	/**
	 * Created by both layouts. Its icon and text carry the output status set by setCmStatus or
	 * setTStatus.
	 */
	private NCheckBox jcbOutStatus;
	
	/**
	 * Builds the layout before subscribing, so every field the chosen layout needs exists before a
	 * property change can reach the setters. Nothing is shown until displayValues runs or an event
	 * arrives.
	 */
	public TM1300StillPictureStatusOutputInfoPane(TM1300StillPictureOutputInfoBean outputInfoBean,TM1300StillPictureMuxInfoBean muxInfoBean) {
	
		this.outputInfoBean = outputInfoBean;
		this.muxInfoBean =muxInfoBean;
		this.buildUI();
		this.initListener();
	}
	
	public void buildUI() {
		this.setLayout(new BorderLayout());
		NPanel pane = null;
		
		// An empty modulation list makes get(0) throw here, so construction fails.
		ModulationOutputInfo modulationOutputInfo= outputInfoBean.getModulationOutputInfos().get(0);
		int outputMode = modulationOutputInfo.getOutputMode();
		// 2 = COFDM, 1 = QAM
		if(outputMode == 2) {
			pane = this.buildCofdmPane();
		} else if(outputMode == 1) {
			pane = this.buildQamPane();
		} else {
			pane = new NPanel();
		}
		this.add(pane,BorderLayout.CENTER);
	}
	
	private NPanel buildCofdmPane() {
	  	NPanel pane = new NPanel();
	  	pane.setLayout(new GridBagLayout());
	  	// One constraints object is reused for every cell. gridy is set only when a new row
	  	// starts, so each add stays on the last row until it changes.
	  	GridBagConstraints c = new GridBagConstraints();
		
	    c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		
		// The status box sits in column 0 beside the third row. Labels occupy columns 1 and 3, and
		// values columns 2 and 4.
		c.gridx = 0;
		c.gridy = 2;
		this.jcbOutStatus = new NCheckBox();
		this.jcbOutStatus.setPreferredSize(new Dimension(100, 20));
		pane.add(this.jcbOutStatus, c);
			
		c.gridx = 1;
		c.gridy = 0;
		NLabel jlCmalidBitRate = new NLabel("Valid Bit Rate(Mbps)",SwingConstants.LEFT);
		jlCmalidBitRate.setPreferredSize(new Dimension(150, 20));
		pane.add(jlCmalidBitRate,c);
		
		c.gridx = 2;
		this.jtfCmValidBitRate = new NTextField();
		this.jtfCmValidBitRate.setPreferredSize(new Dimension(120, 20));
		this.jtfCmValidBitRate.setEditable(false);
		this.jtfCmValidBitRate.setHorizontalAlignment(JTextField.RIGHT);
		pane.add(this.jtfCmValidBitRate, c);
		
		c.gridx = 3;
		NLabel jlTotalBitRate = new NLabel("Max Bit Rate(Mbps)",SwingConstants.LEFT);
		jlTotalBitRate.setPreferredSize(new Dimension(150, 20));
		pane.add(jlTotalBitRate,c);
		
		c.gridx = 4;
		this.jtfCmTotalBitRate = new NTextField();
		this.jtfCmTotalBitRate.setEditable(false);
		this.jtfCmTotalBitRate.setPreferredSize(new Dimension(120, 20));
		this.jtfCmTotalBitRate.setHorizontalAlignment(JTextField.RIGHT);
		pane.add(this.jtfCmTotalBitRate, c);
		
		c.gridx = 1;
		c.gridy = 1;
		NLabel jlQamOrder = new NLabel("QAM Order",SwingConstants.LEFT);
		jlQamOrder.setPreferredSize(new Dimension(150, 20));
		pane.add(jlQamOrder,c);
		
		c.gridx = 2;
		this.jtfCmQamOrder = new NTextField();
		this.jtfCmQamOrder.setPreferredSize(new Dimension(120, 20));
		this.jtfCmQamOrder.setEditable(false);
		this.jtfCmQamOrder.setHorizontalAlignment(JTextField.RIGHT);
		pane.add(this.jtfCmQamOrder, c);
		
		c.gridx = 3;
		NLabel jlRfFrequency = new NLabel("RF Frequency(KHz)",SwingConstants.LEFT);
		jlRfFrequency.setPreferredSize(new Dimension(150, 20));
		pane.add(jlRfFrequency,c);
		
		c.gridx = 4;
		this.jtfCmRfFrequency = new NTextField();
		this.jtfCmRfFrequency.setEditable(false);
		this.jtfCmRfFrequency.setPreferredSize(new Dimension(120, 20));
		this.jtfCmRfFrequency.setHorizontalAlignment(JTextField.RIGHT);
		pane.add(this.jtfCmRfFrequency, c);
		
		c.gridx = 1;
		c.gridy = 2;
		NLabel jlFec = new NLabel("FEC",SwingConstants.LEFT);
		jlFec.setPreferredSize(new Dimension(150, 20));
		pane.add(jlFec,c);
		
		c.gridx = 2;
		this.jtfCmFec = new NTextField();
		this.jtfCmFec.setPreferredSize(new Dimension(120, 20));
		this.jtfCmFec.setEditable(false);
		this.jtfCmFec.setHorizontalAlignment(JTextField.RIGHT);
		pane.add(this.jtfCmFec, c);
		
		c.gridx = 3;
		NLabel jlRfAttenuation = new NLabel("RF Level(dBuv)",SwingConstants.LEFT);
		jlRfAttenuation.setPreferredSize(new Dimension(150, 20));
		pane.add(jlRfAttenuation,c);
		
		c.gridx = 4;
		this.jtfCmRfAttenuation = new NTextField();
		this.jtfCmRfAttenuation.setEditable(false);
		this.jtfCmRfAttenuation.setPreferredSize(new Dimension(120, 20));
		this.jtfCmRfAttenuation.setHorizontalAlignment(JTextField.RIGHT);
		pane.add(this.jtfCmRfAttenuation, c);
	
		c.gridx = 1;
		c.gridy = 3;
		NLabel jlCmBandwidth = new NLabel("Band Width",SwingConstants.LEFT);
		jlCmBandwidth.setPreferredSize(new Dimension(150, 20));
		pane.add(jlCmBandwidth,c);
		
		c.gridx = 2;
		this.jtfCmBandwidth = new NTextField();
		this.jtfCmBandwidth.setPreferredSize(new Dimension(120, 20));
		this.jtfCmBandwidth.setEditable(false);
		this.jtfCmBandwidth.setHorizontalAlignment(JTextField.RIGHT);
		pane.add(this.jtfCmBandwidth, c);	
		
		c.gridx = 3;
		NLabel jlCmGuardInterval = new NLabel("Guard Interval",SwingConstants.LEFT);
		jlCmGuardInterval.setPreferredSize(new Dimension(150, 20));
		pane.add(jlCmGuardInterval,c);
		
		c.gridx = 4;
		this.jtfCmGuardInterval = new NTextField();
		this.jtfCmGuardInterval.setEditable(false);
		this.jtfCmGuardInterval.setPreferredSize(new Dimension(120, 20));
		this.jtfCmGuardInterval.setHorizontalAlignment(JTextField.RIGHT);
		pane.add(this.jtfCmGuardInterval, c);
		
		// This COFDM layout fills the jtfQamTSID field too, so setTsId works whichever layout was
		// built.
		c.gridx = 1;
		c.gridy = 4;
		NLabel jlTSID = new NLabel("TS ID",SwingConstants.LEFT);
		jlTSID.setPreferredSize(new Dimension(150, 20));
		pane.add(jlTSID,c);
		
		c.gridx = 2;
		this.jtfQamTSID = new NTextField();
		this.jtfQamTSID.setEditable(false);
		this.jtfQamTSID.setPreferredSize(new Dimension(120, 20));
		this.jtfQamTSID.setHorizontalAlignment(JTextField.RIGHT);
		pane.add(this.jtfQamTSID, c);
		
		// The border title is looked up through LanguageProSet, while the label and status texts
		// are used as written.
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("COFDM Status")));
		return pane;
	}
	
	/**
	 * Uses the same grid pattern as the COFDM layout but with four rows: labels 150 wide in
	 * columns 1 and 3, and read-only, right-aligned fields 120 wide in columns 2 and 4.
	 */
	public NPanel buildQamPane() {
		NPanel pane = new NPanel();
	  	pane.setLayout(new GridBagLayout());
	  	GridBagConstraints c = new GridBagConstraints();
		
	    c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		
		c.gridx = 0;
		c.gridy = 2;
		this.jcbOutStatus = new NCheckBox();
		this.jcbOutStatus.setPreferredSize(new Dimension(100, 20));
		pane.add(this.jcbOutStatus, c);
			
		c.gridx = 1;
		c.gridy=0;
		NLabel jlValidBitRate = new NLabel("Valid Bit Rate(Mbps)",SwingConstants.LEFT);
		jlValidBitRate.setPreferredSize(new Dimension(150, 20));
		pane.add(jlValidBitRate,c);
			
		c.gridx = 2;
		this.jtfTValidBitRate = new NTextField();
		this.jtfTValidBitRate.setPreferredSize(new Dimension(120, 20));
		this.jtfTValidBitRate.setEditable(false);
		this.jtfTValidBitRate.setHorizontalAlignment(JTextField.RIGHT);
		pane.add(this.jtfTValidBitRate, c);
		
		c.gridx = 3;
		c.gridy=0;
		NLabel jlTotalBitRate = new NLabel("Max Bit Rate(Mbps)",SwingConstants.LEFT);
		jlTotalBitRate.setPreferredSize(new Dimension(150, 20));
		pane.add(jlTotalBitRate,c);
		
		c.gridx = 4;
		this.jtfTotablBitRate = new NTextField();
		this.jtfTotablBitRate.setEditable(false);
		this.jtfTotablBitRate.setPreferredSize(new Dimension(120, 20));
		this.jtfTotablBitRate.setHorizontalAlignment(JTextField.RIGHT);
		pane.add(this.jtfTotablBitRate, c);
		
		c.gridx = 1;
		c.gridy=1;
		NLabel jlConstellation = new NLabel("QAM Constellation",SwingConstants.LEFT);
		jlConstellation.setPreferredSize(new Dimension(150, 20));
		pane.add(jlConstellation,c);
		
		c.gridx = 2;
		this.jtfTConstellation = new NTextField();
		this.jtfTConstellation.setPreferredSize(new Dimension(120, 20));
		this.jtfTConstellation.setEditable(false);
		this.jtfTConstellation.setHorizontalAlignment(JTextField.RIGHT);
		pane.add(this.jtfTConstellation, c);
		
		c.gridx = 3;
		NLabel jlRfFrequency = new NLabel("RF Frequency(KHz)",SwingConstants.LEFT);
		jlRfFrequency.setPreferredSize(new Dimension(150, 20));
		pane.add(jlRfFrequency,c);
		
		c.gridx = 4;
		this.jtfTRfFrequency = new NTextField();
		this.jtfTRfFrequency.setEditable(false);
		this.jtfTRfFrequency.setPreferredSize(new Dimension(120, 20));
		this.jtfTRfFrequency.setHorizontalAlignment(JTextField.RIGHT);
		pane.add(this.jtfTRfFrequency, c);
		
		c.gridx = 1;
		c.gridy=2;
		NLabel jlSymbolRate = new NLabel("Symbol Rate(KBaud)",SwingConstants.LEFT);
		jlSymbolRate.setPreferredSize(new Dimension(150, 20));
		pane.add(jlSymbolRate,c);
		
		c.gridx = 2;
		this.jtfTSymbolRate = new NTextField();
		this.jtfTSymbolRate.setPreferredSize(new Dimension(120, 20));
		this.jtfTSymbolRate.setEditable(false);
		this.jtfTSymbolRate.setHorizontalAlignment(JTextField.RIGHT);
		pane.add(this.jtfTSymbolRate, c);
		
		c.gridx = 3;
		NLabel jlRfAttenuation = new NLabel("RF Level(dBuv)",SwingConstants.LEFT);
		jlRfAttenuation.setPreferredSize(new Dimension(150, 20));
		pane.add(jlRfAttenuation,c);
		
		c.gridx = 4;
		this.jtfTRfAttenuation = new NTextField();
		this.jtfTRfAttenuation.setEditable(false);
		this.jtfTRfAttenuation.setPreferredSize(new Dimension(120, 20));
		this.jtfTRfAttenuation.setHorizontalAlignment(JTextField.RIGHT);
		pane.add(this.jtfTRfAttenuation, c);
	
		
		c.gridx = 1;
		c.gridy=3;
		NLabel jlTSID = new NLabel("TS ID",SwingConstants.LEFT);
		jlTSID.setPreferredSize(new Dimension(150, 20));
		pane.add(jlTSID,c);
		
		c.gridx = 2;
		this.jtfQamTSID = new NTextField();
		this.jtfQamTSID.setPreferredSize(new Dimension(120, 20));
		this.jtfQamTSID.setEditable(false);
		this.jtfQamTSID.setHorizontalAlignment(JTextField.RIGHT);
		pane.add(this.jtfQamTSID, c);
		
		// A null border makes TitledBorder fall back to the look and feel's default border, the
		// same result as the one-argument form in the COFDM layout.
		pane.setBorder(BorderFactory.createTitledBorder(null,LanguageProSet.getInstance().getLanProperty("Status 4 QAM")));
		return pane;
	}
	
	
	
	/**
	 * Fills the pane from the first modulation output and the first mux output. Any exception is
	 * logged, not thrown.
	 */
	public void displayValues() {
		if(this.outputInfoBean == null) {
			return;
		}
		try {
			// Modulation values go first, so if the mux lookup below throws on a missing or empty
			// mux bean, they are still shown.
			this.setModulationOutputInfo(this.outputInfoBean.getModulationOutputInfos().get(0));
			// Each step of this chain must return an object; a null at any step throws, and the
			// catch below logs it.
			MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxInfoBean.getMuxOutputInfos().get(0).getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo();
			int tsId = muxOutTableHeaderInfo.getTsId();
			this.setTsId(tsId);
		} catch(Exception ex) {
			LogManager.getInstance().getLog(this.getClass()).error(ex);
		}
	}
	
	/**
	 * Runs on the caller's thread, with no hand-off to the event thread. A negative id disables
	 * the field and keeps its previous text.
	 */
	protected void setTsId(int tsId) {
	
		
		if(tsId<0){
			this.jtfQamTSID.setEnabled(false);
		}else{
			// Ids at or above 65535 are shown as 65535, so 70000 displays as "65535".
			if(tsId >= 65535) {
				tsId = 65535;
				
			}
			this.jtfQamTSID.setText(String.valueOf(tsId));
			// Re-enables the field in case an earlier negative id disabled it.
			this.jtfQamTSID.setEnabled(true);
		}
	}
	

	/**
	 * The mode must match the one the layout was built with, because the other layout's fields are
	 * null. Modes other than 1 and 2 are ignored.
	 */
	public void setModulationOutputInfo(ModulationOutputInfo modulationOutputInfo) {
		int outputMode = modulationOutputInfo.getOutputMode();
		if(outputMode == 1) {
			QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
			this.displayQamOutputInfo(qamOutputInfo);
		} else if(outputMode == 2) {
			CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
			this.displayCofdmOutputInfo(cofdmOutputInfo);
		}
	}
	
	/**
	 * On the event thread it writes the fields directly. From any other thread it posts a runnable
	 * that calls this method again, and that call takes the direct branch. A failure inside the
	 * posted call is caught by that later call's own try.
	 */
	private void displayCofdmOutputInfo(final CofdmOutputInfo cofdmOutputInfo) {
		try {
			if(SwingUtilities.isEventDispatchThread()) {
				this.setCofdmOutputInfo(cofdmOutputInfo);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayCofdmOutputInfo(cofdmOutputInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch(Exception ex) {
			LogManager.getInstance().getLog(TM1300StillPictureStatusOutputInfoPane.class).error(ex);
		}
	}
	
	/**
	 * Uses the same event-thread hand-off as displayCofdmOutputInfo, for the QAM fields.
	 */
	private void displayQamOutputInfo(final QamOutputInfo qamOutputInfo) {
		try {
			if(SwingUtilities.isEventDispatchThread()) {
				this.setQamOutputInfo(qamOutputInfo);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayQamOutputInfo(qamOutputInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch(Exception ex) {
			LogManager.getInstance().getLog(TM1300StillPictureStatusOutputInfoPane.class).error(ex);
		}
	}
	
	/**
	 * When reached through displayCofdmOutputInfo this runs on the event thread, so the three
	 * display calls at the end write at once instead of queueing.
	 */
	private void setCofdmOutputInfo(CofdmOutputInfo cofdmOutputInfo) {
		this.setCmRfAttenuation(cofdmOutputInfo.getRfLevel());
		this.setCmRfFrequency(cofdmOutputInfo.getRfFrequency());
		this.setCmFec(cofdmOutputInfo.getFec());
		this.setCmGuardInterval(cofdmOutputInfo.getGuardInterval());
		this.setCmQamOrder(cofdmOutputInfo.getQamOrder());
		this.setCmBandwidth(cofdmOutputInfo.getBandwidth());
		this.displayCmStatus(cofdmOutputInfo.getStatus());
		this.displayCmValidBitRate(cofdmOutputInfo.getValidBitRate());
		this.displayCmTotalBitRate(cofdmOutputInfo.getTotalBitRate());

	}
	
	/**
	 * Uses the same hand-off pattern, for the status box alone.
	 */
	private void displayCmStatus(final int status) {
		try {
			if(SwingUtilities.isEventDispatchThread()) {
				this.setCmStatus(status);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayCmStatus(status);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch(Exception ex) {
			LogManager.getInstance().getLog(this.getClass()).error(ex);
		}
	}
	
	/**
	 * Uses the same hand-off pattern, for the valid bit rate alone.
	 */
	private void displayCmValidBitRate(final int validBitRate) {
		try {
			if(SwingUtilities.isEventDispatchThread()) {
				this.setCmValidBitRate(validBitRate);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayCmValidBitRate(validBitRate);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch(Exception ex) {
			LogManager.getInstance().getLog(this.getClass()).error(ex);
		}
	}
	
	/**
	 * Uses the same hand-off pattern, for the total bit rate alone.
	 */
	private void displayCmTotalBitRate(final int totalBitRate) {
		try {
			if(SwingUtilities.isEventDispatchThread()) {
				this.setCmTotalBitRate(totalBitRate);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayCmTotalBitRate(totalBitRate);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch(Exception ex) {
			LogManager.getInstance().getLog(this.getClass()).error(ex);
		}
	}
	
	/**
	 * Converts bits per second to Mbps with six decimals, so 31668449 becomes "31.668449".
	 * DecimalFormat rounds half-even and uses the default locale's decimal separator.
	 */
	private void setCmTotalBitRate(int totalBitRate) {
		DecimalFormat df2 = new DecimalFormat("0.000000");
		double rate = totalBitRate/1000000.0d;
		String strValidBitRate = String.valueOf(df2.format(rate));
		this.jtfCmTotalBitRate.setText(strValidBitRate);
	}
	
	/**
	 * Uses the same six-decimal Mbps conversion as setCmTotalBitRate, writing to the valid bit
	 * rate field.
	 */
	private void setCmValidBitRate(int validBitRate) {
		DecimalFormat df2 = new DecimalFormat("0.000000");
		double rate = validBitRate/1000000.0d;
		String strValidBitRate = String.valueOf(df2.format(rate));
		this.jtfCmValidBitRate.setText(strValidBitRate);
	}
	
	/**
	 * The codes are not in ascending MHz order: 0 shows 7 MHz, 1 shows 8 MHz and 2 shows 6 MHz. A
	 * negative code or any code above 2 leaves the text empty.
	 */
	private void setCmBandwidth(int bandwidth) {
		String strBandwidth = "";
		if(bandwidth < 0) {
			strBandwidth = "";
		} else if(bandwidth ==2) {
			strBandwidth = "6 " +"MHz";
		} else if(bandwidth ==0) {
			strBandwidth = "7 " + "MHz";
		} else if(bandwidth ==1) {
			strBandwidth = "8 "+"MHz";
		}

		this.jtfCmBandwidth.setText(strBandwidth);
	}
	
	/**
	 * Only 0 gives Normal with the lock icon, and only 2 gives Overflow with the unlock icon. 1
	 * and every other value show No support with the yellow icon.
	 */
	private void setCmStatus(int outStatus) {
		if (outStatus == 1){
			this.jcbOutStatus.setIcon(ImageTools.YELLOW_ICON);
		    this.jcbOutStatus.setText("No support");
		} else if (outStatus == 0) {
			this.jcbOutStatus.setIcon(ImageTools.LOCK_ICON);
			this.jcbOutStatus.setText("Normal");
		} else if(outStatus == 2){
			this.jcbOutStatus.setIcon(ImageTools.UNLOCK_ICON);
			this.jcbOutStatus.setText("Overflow");
		} else {
			this.jcbOutStatus.setIcon(ImageTools.YELLOW_ICON);
			this.jcbOutStatus.setText("No support");
		}
	}
	
	/**
	 * 0, 1 and 2 map to QPSK, 16 QAM and 64 QAM. Any other value clears the field.
	 */
	private void setCmQamOrder(int qamOrder) {
		String strCmQamOrder = "";
		if(qamOrder < 0) {
			strCmQamOrder = "";
		} else if(qamOrder == 0) {
			strCmQamOrder = "QPSK";
		} else if(qamOrder == 1) {
			strCmQamOrder = "16 QAM";
		} else if(qamOrder == 2) {
			strCmQamOrder = "64 QAM";
		} else {
			strCmQamOrder = "";
		}
		this.jtfCmQamOrder.setText(strCmQamOrder);
	}
	
	/**
	 * 0 to 3 map to 1/32, 1/16, 1/8 and 1/4, each step doubling the interval. Any other value
	 * clears the field.
	 */
	private void setCmGuardInterval(int guardInterval) {
		String strCmGuardInterval = "";
		if(guardInterval < 0) {
			strCmGuardInterval = "";
		} else if(guardInterval == 1) {
			strCmGuardInterval = "1/16";
		} else if(guardInterval == 0) {
			strCmGuardInterval = "1/32";
		} else if(guardInterval ==3) {
			strCmGuardInterval = "1/4";
		} else if(guardInterval == 2) {
			strCmGuardInterval = "1/8";
		} else {
			strCmGuardInterval = "";
		}
		this.jtfCmGuardInterval.setText(strCmGuardInterval);
	}
	
	/**
	 * 0 to 4 map to code rates 1/2, 2/3, 3/4, 5/6 and 7/8. Any other value clears the field.
	 */
	private void setCmFec(int fec) {
		String strCmFec = "";
		if(fec < 0) {
			strCmFec = "";
		} else if(fec == 0) {
			strCmFec = "1/2";
		} else if(fec == 1) {
			strCmFec = "2/3";
		} else if(fec == 2) {
			strCmFec = "3/4";
		} else if(fec == 3) {
			strCmFec = "5/6";
		} else if(fec == 4) {
			strCmFec = "7/8";
		} else {
			strCmFec = "";
		}
		this.jtfCmFec.setText(strCmFec);
	}
	
	/**
	 * The raw integer is shown with no range check, so a negative frequency appears as written,
	 * unlike the level field below.
	 */
	private void setCmRfFrequency(int rfFrequency) {
		String strTRfFrequency = "";
		strTRfFrequency = String.valueOf(rfFrequency);
		this.jtfCmRfFrequency.setText(strTRfFrequency);
	}
	/**
	 * A negative level clears the field. Zero and above are shown as the plain integer.
	 */
	private void setCmRfAttenuation(int rfLevel) {
		String strCmRfAttenuation = "";
		if(rfLevel < 0) {
			strCmRfAttenuation = "";
		} else {
			strCmRfAttenuation = String.valueOf(rfLevel);
		}
		this.jtfCmRfAttenuation.setText(strCmRfAttenuation);
	}
	
	/**
	 * The four text fields are written directly, while status and bit rates go through display
	 * wrappers. Reached through displayQamOutputInfo, this already runs on the event thread, so
	 * those wrappers act at once.
	 */
	private void setQamOutputInfo(QamOutputInfo qamOutputInfo) {
		int constellation = qamOutputInfo.getConstellation();
		int symbolRate = qamOutputInfo.getSymbolRate();
		int rfFrequency = qamOutputInfo.getRfFrequency();
		int rfAttenuation = qamOutputInfo.getRfLevel();
		int validBitRate = qamOutputInfo.getValidBitRate();
		int totalBitRate = qamOutputInfo.getTotalBitRate();
		int status = qamOutputInfo.getStatus();
		
		this.setTConstellation(constellation);
		this.setTSymbolRate(symbolRate);
		this.setTRfFrequency(rfFrequency);
		this.setTRfAttenuation(rfAttenuation);
		this.displayQamOutputStatus(status);
		this.displayQamOutputValidBitRate(validBitRate);
		this.displayQamOutputTotalBitRate(totalBitRate);
	}
	
	/**
	 * Uses the same hand-off pattern, for the status box on the QAM layout.
	 */
	private void displayQamOutputStatus(final int status) {
		try {
			if(SwingUtilities.isEventDispatchThread()) {
				this.setTStatus(status);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayQamOutputStatus(status);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch(Exception ex) {
			LogManager.getInstance().getLog(this.getClass()).error(ex);
		}
	}
	
	/**
	 * Uses the same hand-off pattern, for the QAM valid bit rate.
	 */
	private void displayQamOutputValidBitRate(final int validBitRate) {
		try {
			if(SwingUtilities.isEventDispatchThread()) {
				this.setTvalidBitRate(validBitRate);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayQamOutputValidBitRate(validBitRate);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch(Exception ex) {
			LogManager.getInstance().getLog(this.getClass()).error(ex);
		}
	}
	
	/**
	 * Uses the same hand-off pattern, for the QAM total bit rate.
	 */
	private void displayQamOutputTotalBitRate(final int totalBitRate) {
		try {
			if(SwingUtilities.isEventDispatchThread()) {
				this.setTtotalBitRate(totalBitRate);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayQamOutputTotalBitRate(totalBitRate);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch(Exception ex) {
			LogManager.getInstance().getLog(this.getClass()).error(ex);
		}
	}
	
	/**
	 * Uses the same rule as the COFDM level: a negative value clears the field, otherwise the
	 * plain integer is shown.
	 */
	public void setTRfAttenuation(int rfAttenuation) {
		String strTRfAttenuation = "";
		if(rfAttenuation < 0) {
			strTRfAttenuation = "";
		} else {
			strTRfAttenuation = String.valueOf(rfAttenuation);
		}
		this.jtfTRfAttenuation.setText(strTRfAttenuation);
	}
	
	/**
	 * The raw integer is shown with no range check, as in setCmRfFrequency.
	 */
	public void setTRfFrequency(int rfFrequency) {
		String strTRfFrequency = "";
		strTRfFrequency = String.valueOf(rfFrequency);
		this.jtfTRfFrequency.setText(strTRfFrequency);
	}
	
	/**
	 * Uses the same mapping as setCmStatus: 0 gives Normal, 2 gives Overflow, and anything else
	 * gives No support.
	 */
	private void setTStatus(int outStatus) {
		if (outStatus == 1){
			this.jcbOutStatus.setIcon(ImageTools.YELLOW_ICON);
		    this.jcbOutStatus.setText("No support");
		} else if (outStatus == 0) {
			this.jcbOutStatus.setIcon(ImageTools.LOCK_ICON);
			this.jcbOutStatus.setText("Normal");
		} else if(outStatus == 2){
			this.jcbOutStatus.setIcon(ImageTools.UNLOCK_ICON);
			this.jcbOutStatus.setText("Overflow");
		} else {
			this.jcbOutStatus.setIcon(ImageTools.YELLOW_ICON);
			this.jcbOutStatus.setText("No support");
		}
	}
	
	/**
	 * Uses the same six-decimal Mbps conversion as the COFDM rates, so 38014706 gives "38.014706".
	 */
	public void setTvalidBitRate(int tValidBitRate) {
		DecimalFormat df2 = new DecimalFormat("0.000000");
		double rate = tValidBitRate/1000000.0d;
		String strValidBitRate = String.valueOf(df2.format(rate));
		this.jtfTValidBitRate.setText(strValidBitRate);
	}
	
	/**
	 * Uses the same conversion, writing to the total bit rate field.
	 */
	public void setTtotalBitRate(int tTotalBitRate) {
		DecimalFormat df2 = new DecimalFormat("0.000000");
		double rate = tTotalBitRate/1000000.0d;
		String strValidBitRate = String.valueOf(df2.format(rate));
		this.jtfTotablBitRate.setText(strValidBitRate);
	}
	
	/**
	 * Codes 0 to 6 map to the listed constellations. There is no default case, so a non-negative
	 * code above 6 leaves the text empty, the same as a negative code.
	 */
	private void setTConstellation(int tConstellation) {
		String strTConstellation = "";
		if(tConstellation < 0) {
			strTConstellation = "";
		} else {
			switch (tConstellation) {
			case 0x00:
				strTConstellation = "16 QAM";
				break;
			case 0x01:
				strTConstellation = "32 QAM";
				break;
			case 0x02:
				strTConstellation = "64 QAM";
				break;
			case 0x03:
				strTConstellation = "128 QAM";
				break;
			case 0x04:
				strTConstellation = "256 QAM";
				break;
			case 0x05:
				strTConstellation = "64B QAM";
				break;
			case 0x06:
				strTConstellation = "256B QAM";
				break;
			}
		}
		this.jtfTConstellation.setText(strTConstellation);
	}
	
	/**
	 * Uses the same mapping as setTIqInversion: 0 shows Yes and 1 shows No. Any other value clears
	 * the field.
	 */
	public void getTIqInversion(int iqInversion) {
		String strTIqInversion = "";
		if(iqInversion < 0) {
			strTIqInversion = "";
		} else {
			if (iqInversion == 0){
				strTIqInversion = "Yes";
			} else if (iqInversion == 1) {
				strTIqInversion = "No";
			} 
		}
		this.jtfTIqInversion.setText(strTIqInversion);
	}
	
	/**
	 * 0 shows Off and 1 shows On. Any other value, including a negative one, clears the field.
	 */
	public void setTModulation(int modulation) {
		String strTModulation = "";
		switch (modulation) {
		case 0x00:
			strTModulation = "Off";
			break;
		case 0x01:
			strTModulation = "On";
			break;
		default:
			strTModulation = "";
			break;
		}
		this.jtfTModulation.setText(strTModulation);
	}
	
	/**
	 * The mapping is inverted relative to the numbers: 0 shows Yes and 1 shows No. Negative values
	 * and values above 1 clear the field.
	 */
	public void setTIqInversion(int iqInversion) {
		String strTIqInversion = "";
		if(iqInversion < 0) {
			strTIqInversion = "";
		} else {
			if (iqInversion == 0){
				strTIqInversion = "Yes";
			} else if (iqInversion == 1) {
				strTIqInversion = "No";
			} 
		}
		this.jtfTIqInversion.setText(strTIqInversion);
	}
	
	/**
	 * A negative value clears the field. Otherwise the integer is shown as it is, under the KBaud
	 * label.
	 */
	private void setTSymbolRate(int symbolRate) {
		String strTSymbolRate = "";
		if(symbolRate < 0) {
			strTSymbolRate = "";
		} else {
			strTSymbolRate = String.valueOf(symbolRate);
		}
		this.jtfTSymbolRate.setText(strTSymbolRate);
	}
	
	/**
	 * Only the output bean is watched, so mux changes reach the TS ID only when displayValues is
	 * called again.
	 */
	private void initListener() {
		this.outputInfoBean.addPropertyChangeListener(this);
	}
	

	/**
	 * Acts only when the event has a property name and its source is a ModulationOutputInfo. The
	 * event's new value is then shown as the ModulationOutputInfo, and the mode routing hands the
	 * writes to the event thread.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		Object o = evt.getSource();
		final String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();
		if(propertyName != null && o != null && o instanceof ModulationOutputInfo) {
			ModulationOutputInfo modulationOutputInfo = (ModulationOutputInfo)newValue;
			setModulationOutputInfo(modulationOutputInfo);
		}
	}
	
	/**
	 * Moves the whole routing onto the event thread before it starts, so the direct field writes
	 * in setCofdmOutputInfo and setQamOutputInfo also happen there.
	 */
	public void displayModulationOutputInfo(final ModulationOutputInfo outputInfo) {
		try {
			if(SwingUtilities.isEventDispatchThread()) {
				this.setModulationOutputInfo(outputInfo);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayModulationOutputInfo(outputInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch(Exception ex) {
			LogManager.getInstance().getLog(this.getClass()).error(ex);
		}
	}
}
