/*
 * Builds and drives one channel's column in a modulation output screen. The layout is QAM or
 * COFDM, chosen by the output mode stored for this channel in the owning pane's bean. The
 * constructor lays out the widgets once. setModulationOutputInfo then refills the COFDM choice
 * lists and sends a device reading down the QAM or COFDM display path, where each status update is
 * applied on the Swing event thread. Getters turn widget state back into device codes. For device
 * type 6531, the listeners added by initListener copy a change in RF frequency, symbol rate,
 * constellation or I/Q inversion to the panes in the shared sibling list. Layout, item lists and
 * code mappings all branch on the device type and the channel index.
 */
package com.cysavo.app.content.agent2008DTM.contentui;

import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.JFractionField;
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

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Pane for a single output channel. Several instances share one owner and one sibling list, and
 * each instance also serves as the focus listener for its own QAM fields.
 */
public class ModulationOutputInfoPane extends ModulationOutInfoPane implements FocusListener {
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Owner given to the constructor. It supplies the bean read by getDeviceType and
	 * getModulationOutputMode, and the sibling list, so it must be stored before buildUI runs.
	 */
	private DTM2008ModulationOutInfoPane modulationOutputInfoPane = null;
	/**
	 * RF frequency field of the QAM layout. getCRFFrequency reads it as the first part times 1000
	 * plus the second part times 100, and setCRFFrequency writes it back divided by 1000.
	 */
	private JFractionField dtmCRfFrequency;
	/**
	 * RF frequency field of the COFDM layout. Only buildCOFDMOutputValuePane creates it;
	 * setTRFFrequency and getTRFFrequency use the same scaling as the QAM field.
	 */
	private JFractionField dtmTRfFrequency;
	/**
	 * Kept so the owner can reach the title row, status panel and parameter panel through the
	 * getters at the end of the class.
	 */
	private NPanel channelPanel;
	private NPanel modulationOutputStatusInfoPane;
	private NPanel modulationOutputParameterInfoPane;
	
	/**
	 * Sibling panes taken from the owner. focusLost reads indexes 0 to 3 from this list, so it
	 * must hold at least four panes by the time an RF frequency field loses focus.
	 */
	private List<ModulationOutputInfoPane> modulationOutputInfoPanes;
	
	/**
	 * Item counts decoded from the high byte of each COFDM parameter. They start at zero and only
	 * fillModulationOutputItems sets them, for device types 6521 and 6522 in COFDM mode.
	 */
	private int qamOrderItemCount;
	private int bandwidthItemCount;
	private int fecItemCount;
	private int guardIntervalItemCount;
	private int modulationItemCount;
	private int specItemCount;
	
	/**
	 * Index of this channel. It selects this channel's entry in the bean's output list and picks
	 * the layout column, item texts and source codes; the branches below handle 0 to 3.
	 */
	private int channel;
	/**
	 * Device type as passed to the constructor. Only initListener reads this field; the other
	 * methods declare a local copy taken from the bean through getDeviceType.
	 */
	private int deviceType;
	
	
	/**
	 * Every field the layout needs is assigned before buildUI is called. The layout reads the
	 * bean's mode at index channel and reads the sibling list, so both must already be in place.
	 */
	public ModulationOutputInfoPane(DTM2008ModulationOutInfoPane modulationOutputInfoPane, int channel, int deviceType){	
		this.modulationOutputInfoPane = modulationOutputInfoPane;
		this.modulationOutputInfoPanes = this.modulationOutputInfoPane.getModulationOutputInfoPanes();
		this.channel = channel;
		this.deviceType = deviceType;
		
		buildUI();
	}

	@Override
	protected void buildUI() {
		// The returned grid holds the whole column and is added to this pane as its only child in
		// the shown code.
		NPanel modulationOutputpane = buildModulationOutputPane();
		add(modulationOutputpane);
	}
	private NPanel buildModulationOutputPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(5, 5, 5, 5);
		// Mode 0 builds the QAM panes and mode 1 the COFDM panes; only these two modes are
		// handled. The choice is made once here and is not revisited when later data arrives.
		int modulationOutputMode = getModulationOutputMode();
		switch (modulationOutputMode) {
		case 0:
			modulationOutputStatusInfoPane = this.buildQAMOutputStatusPane();
			modulationOutputParameterInfoPane = this.buildQAMOutputValuePane();
			break;
		case 1:
			modulationOutputStatusInfoPane = this.buildCOFDMOutputStatusPane();
			modulationOutputParameterInfoPane = this.buildCOFDMOutputValuePane();
			break;
		}
		// The column stacks three rows in one grid column: the channel title at row 0, the status
		// panel at row 1 and the parameter panel at row 2.
		constraints.gridx = 0;
		constraints.gridy = 0;
		channelPanel = buildChannelTitleInfoPane();
		pane.add(channelPanel, constraints);
		constraints.gridy = 1;
		pane.add(modulationOutputStatusInfoPane, constraints);
		constraints.gridy = 2;
		pane.add(modulationOutputParameterInfoPane, constraints);
		return pane;
	}
	
	/**
	 * For device 6531, channel 0 has a label column at gridx 0 with its controls at gridx 1.
	 * Channels 1 to 3 add no labels and put the same controls at gridx 0, while gridy keeps the
	 * rows in step across channels. Types 6521 and 6522 stack a startup and a transducer checkbox;
	 * any other type gets only the startup checkbox.
	 */
	protected NPanel buildQAMOutputStatusPane() {
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(5, 5, 5, 5);
		int deviceType = getDeviceType();
		int gridy = 0;
		switch (deviceType) {
		// The 6531 startup label sits on row 0, and the startup checkbox added below also uses row
		// 0 because gridy is not advanced between them.
		case 6531:
			if (channel == 0) {
				NLabel label = new NLabel("QAM Board Ready", JLabel.LEFT);
				label.setPreferredSize(new Dimension(165, 20));
				constraints.gridx = 0;
				constraints.gridy = gridy;
				pane.add(label, constraints);
			}
			break;
		}
		
		switch (deviceType) {
		case 6521:
		case 6522:
		    // For 6521 and 6522 only the column is set here. The row comes from the shared
		    // assignment that follows the switch.
		    constraints.gridx = 0;
			this.jcbStartupStatus = new NCheckBox();
			this.jcbStartupStatus.setPreferredSize(new Dimension(185, 20));
			this.jcbStartupStatus.setFocusPainted(false);
			this.jcbStartupStatus.setHorizontalAlignment(SwingConstants.LEFT);
			break;
		case 6531:
			this.jcbStartupStatus = new NCheckBox();
			this.jcbStartupStatus.setPreferredSize(new Dimension(125, 20));
			this.jcbStartupStatus.setBorderPainted(false);
			this.jcbStartupStatus.setFocusPainted(false);
			this.jcbStartupStatus.setContentAreaFilled(false);
			this.jcbStartupStatus.setHorizontalAlignment(SwingConstants.CENTER);
			
			// Example: channel 0 puts the checkbox at gridx 1 beside its label, and channel 2 puts
			// it at gridx 0 because that channel has no label column.
			if (channel == 0) {
				constraints.gridx = 1;
			} else if (channel == 1 || channel == 2 || channel == 3) {
				constraints.gridx = 0;
			}
			break;
		// Other device types never assign gridx, so it keeps the value already held by the
		// constraints object, which is RELATIVE for a new GridBagConstraints.
		default:
			this.jcbStartupStatus = new NCheckBox();
			this.jcbStartupStatus.setPreferredSize(new Dimension(185, 20));
			this.jcbStartupStatus.setFocusPainted(false);
			this.jcbStartupStatus.setHorizontalAlignment(SwingConstants.CENTER);
			break;
		}
		constraints.gridy = gridy;
		pane.add(this.jcbStartupStatus, constraints);
		
		// From row 1 on, 6521 and 6522 get the transducer checkbox. Device 6531 instead gets four
		// rows: TS sync, TS overflow, valid bit rate and max bit rate.
		gridy++;
		switch (deviceType) {
		case 6521:
		case 6522:
		this.jcbTransducerStatus = new NCheckBox();
		this.jcbTransducerStatus.setPreferredSize(new Dimension(185, 20));
		this.jcbTransducerStatus.setFocusPainted(false);
		this.jcbTransducerStatus.setHorizontalAlignment(SwingConstants.LEFT);
		constraints.gridy = gridy;
		pane.add(this.jcbTransducerStatus, constraints);
		
		gridy++;
		break;
		case 6531:
			if (channel == 0) {
				NLabel label = new NLabel("TS Sync", JLabel.LEFT);
				label.setPreferredSize(new Dimension(165, 20));
				constraints.gridx = 0;
				constraints.gridy = gridy;
				pane.add(label, constraints);
			}
			
			jcbTsSyncStatus = new NCheckBox();
			jcbTsSyncStatus.setPreferredSize(new Dimension(125, 20));
			jcbTsSyncStatus.setBorderPainted(false);
			jcbTsSyncStatus.setFocusPainted(false);
			jcbTsSyncStatus.setContentAreaFilled(false);
			jcbTsSyncStatus.setHorizontalAlignment(SwingConstants.CENTER);
			
			if (channel == 0) {
				constraints.gridx = 1;
			} else if (channel == 1 || channel == 2 || channel == 3) {
				constraints.gridx = 0;
			}
			constraints.gridy = gridy;
			pane.add(jcbTsSyncStatus, constraints);
			gridy++;
			
			if (channel == 0) {
				NLabel label = new NLabel("TS Overflow", JLabel.LEFT);
				label.setPreferredSize(new Dimension(165, 20));
				constraints.gridx = 0;
				constraints.gridy = gridy;
				pane.add(label, constraints);
			}
			
			jcbTsBitRateStatus = new NCheckBox();
			jcbTsBitRateStatus.setPreferredSize(new Dimension(125, 20));
			jcbTsBitRateStatus.setBorderPainted(false);
			jcbTsBitRateStatus.setFocusPainted(false);
			jcbTsBitRateStatus.setContentAreaFilled(false);
			jcbTsBitRateStatus.setHorizontalAlignment(SwingConstants.CENTER);
			
			if (channel == 0) {
				constraints.gridx = 1;
			} else if (channel == 1 || channel == 2 || channel == 3) {
				constraints.gridx = 0;
			}
			constraints.gridy = gridy;
			pane.add(jcbTsBitRateStatus, constraints);
			gridy++;
			
			if (channel == 0) {
				// The label text is the localized name followed by the unit. The builder is
				// cleared after each label so the next label starts from an empty buffer.
				sb.append(LanguageProSet.getInstance().getLanProperty("Valid Bit Rate"));
				sb.append("(Mbps)");
				sb.trimToSize();
				
				NLabel label = new NLabel(sb.toString(), JLabel.LEFT);
				label.setPreferredSize(new Dimension(165, 20));
				constraints.gridx = 0;
				constraints.gridy = gridy;
				pane.add(label, constraints);
				sb.delete(0, sb.length());
			}
			
			// Read-only bit-rate fields. They are disabled and not editable, so only the display
			// methods put values into them.
			jtfValidBitRate = new NTextField();
			jtfValidBitRate.setPreferredSize(new Dimension(125, 20));
			jtfValidBitRate.setHorizontalAlignment(SwingConstants.RIGHT);
			jtfValidBitRate.setEditable(false);
			jtfValidBitRate.setEnabled(false);
			if (channel == 0) {
				constraints.gridx = 1;
			} else if (channel == 1 || channel == 2 || channel == 3) {
				constraints.gridx = 0;
			}
			constraints.gridy = gridy;
			pane.add(jtfValidBitRate, constraints);
			
			gridy++;
			if (channel == 0) {
				sb.append(LanguageProSet.getInstance().getLanProperty("Max Bit Rate"));
				sb.append("(Mbps)");
				sb.trimToSize();
				
				NLabel label = new NLabel(sb.toString(), JLabel.LEFT);
				label.setPreferredSize(new Dimension(165, 20));
				constraints.gridx = 0;
				constraints.gridy = gridy;
				pane.add(label, constraints);
				sb.delete(0, sb.length());
			}
			
			jtfTotalBitRate = new NTextField();
			jtfTotalBitRate.setPreferredSize(new Dimension(125, 20));
			jtfTotalBitRate.setHorizontalAlignment(SwingConstants.RIGHT);
			jtfTotalBitRate.setEditable(false);
			jtfTotalBitRate.setEnabled(false);
			if (channel == 0) {
				constraints.gridx = 1;
			} else if (channel == 1 || channel == 2 || channel == 3) {
				constraints.gridx = 0;
			}
			constraints.gridy = gridy;
			pane.add(jtfTotalBitRate, constraints);
			gridy++;
			break;
		}
		
		// Only 6521 gets a titled border and a fixed 400 by 150 size. The empty border adds 100
		// pixels of right padding inside the title.
		switch (deviceType) {
		case 6521:
			Border border = BorderFactory.createEmptyBorder(0, 0, 0, 100);
			pane.setBorder(BorderFactory.createCompoundBorder(BorderFactory
					.createTitledBorder(LanguageProSet.getInstance().getLanProperty(
							"Status 4 QAM")), border));
			pane.setPreferredSize(new Dimension(400, 150));
			break;
		}
		return pane;
	}
	
	/**
	 * The bit-rate panel is placed at the SOUTH of an inner BorderLayout panel. That panel spans
	 * two grid rows with fill BOTH, and the outer border adds 140 pixels of right padding inside
	 * the "COFDM Status" title.
	 */
	protected NPanel buildCOFDMOutputStatusPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(5, 5, 5, 5);
		constraints.fill = GridBagConstraints.BOTH;
		constraints.gridheight = 2;
		
		BorderLayout borderLayout = new BorderLayout();
		borderLayout.setVgap(5);
		
		NPanel pane2 = new NPanel();
		pane2.setLayout(borderLayout);
		NPanel bitRatePane = buildCmBitRatePane();
		pane2.add(bitRatePane, BorderLayout.SOUTH);
		
		pane.add(pane2, constraints);
		
		Border emptyBorder = BorderFactory.createEmptyBorder(0, 0, 0, 140);
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("COFDM Status"));
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);
		return pane;
	}
	
	/**
	 * Creates the startup and transducer checkboxes one above the other. setTOutputStartupStatus
	 * and setTOutputTransducerStatus later write icons and text straight into these same fields.
	 */
	private NPanel buildCmBitRatePane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(5, 5, 5, 5);
		
		jcbStartupStatus = new NCheckBox();
		jcbStartupStatus.setPreferredSize(new Dimension(150, 25));
		constraints.gridwidth = 1;
		constraints.gridx = 0;
		constraints.gridy = 0;
		pane.add(jcbStartupStatus, constraints);

		jcbTransducerStatus = new NCheckBox();
		jcbTransducerStatus.setPreferredSize(new Dimension(150, 25));
		constraints.gridwidth = 1;
		constraints.gridx = 0;
		constraints.gridy = 1;
		pane.add(jcbTransducerStatus, constraints);
		return pane;
	}
	
	/**
	 * Builds eight label and control rows, numbered 0 to 7. The six COFDM combo boxes start empty
	 * and get their items from fillModulationOutputItems once the item counts are decoded.
	 */
	protected NPanel buildCOFDMOutputValuePane() {
		StringBuilder stringBuilder = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(5, 5, 5, 5);
		
		stringBuilder.append(LanguageProSet.getInstance().getLanProperty("RF Frequency"));
		stringBuilder.append("(MHz)");
		stringBuilder.trimToSize();
		NLabel jlRFFreq = new NLabel(stringBuilder.toString(), JLabel.LEFT);
		jlRFFreq.setPreferredSize(new Dimension(165, 20));
		constraints.gridx = 0;
		constraints.gridy = 0;
		pane.add(jlRFFreq, constraints);
		// Clearing the builder here keeps the attenuation label from starting with the frequency
		// text.
		stringBuilder.delete(0, stringBuilder.length());
		
		dtmTRfFrequency = new JFractionField("", 3, 0, 860, 1, 0, 9, "0");
		dtmTRfFrequency.setPreferredSize(new Dimension(120, 22));
		dtmTRfFrequency.setToolTipText("100.0MHz ~ 860.0MHz");
		constraints.gridx = 1;
		pane.add(dtmTRfFrequency, constraints);
		
		stringBuilder.append(LanguageProSet.getInstance().getLanProperty("RF Attenuation")).append("(dB)");
		stringBuilder.trimToSize();
		NLabel jlRFAttenuation = new NLabel(stringBuilder.toString(), JLabel.LEFT);
		jlRFAttenuation.setPreferredSize(new Dimension(165, 20));
		constraints.gridx = 0;
		constraints.gridy = 1;
		pane.add(jlRFAttenuation, constraints);
		stringBuilder.delete(0, stringBuilder.length());
		
		// The attenuation field's tooltip gives a range of 0 dB to 9 dB, and
		// displayCOFDMOutputParameters passes 9 as the limit when it fills this field.
		jtfRFAttenuation = new NNumberField(1, 0, 9);
		jtfRFAttenuation.setPreferredSize(new Dimension(120, 20));
		jtfRFAttenuation.setToolTipText("0dB ~ 9dB");
		constraints.gridx = 1;
		pane.add(jtfRFAttenuation, constraints);
		
		
		NLabel jlQamModel = new NLabel(
				LanguageProSet.getInstance().getLanProperty("QAM Order"),
				JLabel.LEFT);
		jlQamModel.setPreferredSize(new Dimension(165, 20));
		constraints.gridx = 0;
		constraints.gridy = 2;
		pane.add(jlQamModel, constraints);
		
		jcbCOFDMQamOrder = new NComboBox();
		jcbCOFDMQamOrder.setPreferredSize(new Dimension(120, 20));
		constraints.gridx = 1;
		pane.add(jcbCOFDMQamOrder, constraints);
		
		NLabel jlBandWidth = new NLabel(LanguageProSet.getInstance().getLanProperty("Bandwidth"), JLabel.LEFT);
		jlBandWidth.setPreferredSize(new Dimension(165, 20));
		constraints.gridx = 0;
		constraints.gridy = 3;
		pane.add(jlBandWidth, constraints);
		
		jcbCOFDMBandwidth = new NComboBox();
		jcbCOFDMBandwidth.setPreferredSize(new Dimension(120, 20));
		constraints.gridx = 1;
		pane.add(jcbCOFDMBandwidth, constraints);
		
		NLabel jlFec = new NLabel(LanguageProSet.getInstance().getLanProperty("FEC"), JLabel.LEFT);
		jlFec.setPreferredSize(new Dimension(165, 20));
		constraints.gridx = 0;
		constraints.gridy = 4;
		pane.add(jlFec, constraints);
		
		jcbCOFDMFec = new NComboBox();
		jcbCOFDMFec.setPreferredSize(new Dimension(120, 20));
		constraints.gridx = 1;
		pane.add(jcbCOFDMFec, constraints);
		
		NLabel jlGuardInterval = new NLabel(LanguageProSet.getInstance().getLanProperty("Guard Interval"), JLabel.LEFT);
		jlGuardInterval.setPreferredSize(new Dimension(165, 20));
		constraints.gridx = 0;
		constraints.gridy = 5;
		pane.add(jlGuardInterval, constraints);
		
		jcbCOFDMGuardInterval = new NComboBox();
		jcbCOFDMGuardInterval.setPreferredSize(new Dimension(120, 20));
		constraints.gridx = 1;
		pane.add(jcbCOFDMGuardInterval, constraints);
		
		NLabel jlModulation = new NLabel(LanguageProSet.getInstance().getLanProperty("Modulation"), JLabel.LEFT);
		jlModulation.setPreferredSize(new Dimension(165, 20));
		constraints.gridx = 0;
		constraints.gridy = 6;
		pane.add(jlModulation, constraints);
		
		jcbCOFDMModulation = new NComboBox();
		jcbCOFDMModulation.setPreferredSize(new Dimension(120, 20));
		constraints.gridx = 1;
		pane.add(jcbCOFDMModulation, constraints);
		
		NLabel jlSpec = new NLabel(LanguageProSet.getInstance().getLanProperty("SPEC"), JLabel.LEFT);
		jlSpec.setPreferredSize(new Dimension(165, 20));
		constraints.gridx = 0;
		constraints.gridy = 7;
		pane.add(jlSpec, constraints);
		
		jcbCOFDMSpec = new NComboBox();
		jcbCOFDMSpec.setPreferredSize(new Dimension(120, 20));
		constraints.gridx = 1;
		pane.add(jcbCOFDMSpec, constraints);
		
		// An empty title draws a plain frame around the parameter block without any caption.
		pane.setBorder(BorderFactory.createTitledBorder(""));
		stringBuilder = null;
		return pane;
	}
	
	/**
	 * Returns the mode of the bean entry at this channel. An index outside the list makes List.get
	 * throw. This method is called during construction and again on every fill and status update.
	 */
	public int getModulationOutputMode(){
		List<ModulationOutputInfo> modulationOutputInfos = this.modulationOutputInfoPane.getModulationOutInfoBean().getModulationOutputInfos();
		ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(this.channel);
		return modulationOutputInfo.getOutputMode();
	}
	
	/**
	 * The items are filled first so the COFDM combo boxes have entries before the COFDM setters
	 * run. The branch follows the mode in the supplied info, while the layout followed the bean's
	 * mode when this pane was built.
	 */
	public void setModulationOutputInfo(ModulationOutputInfo modulationOutputInfo){
		this.fillModulationOutputItems(modulationOutputInfo);
		int modulationMode = modulationOutputInfo.getOutputMode();
		switch (modulationMode) {
		
		case 0:
			QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
			this.setQamOutputInfo(qamOutputInfo);
			break;
			
		case 1:
			CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
			this.setCofdmOutputInfo(cofdmOutputInfo);
			break;
		}
	}
	
	/**
	 * Counts are refreshed only for 6521 and 6522 in mode 1. After that, each combo box is rebuilt
	 * only when its count equals the number of labels listed here; for example, a FEC value of
	 * 0x0502 gives count 5 and the five code rates. Any other count leaves that combo box as it
	 * was.
	 */
	public void fillModulationOutputItems(ModulationOutputInfo modulationOutputInfo){
		int deviceType = getDeviceType();
		int modulationOutputMode = this.getModulationOutputMode();
		switch (deviceType) {
		case 6521:
		case 6522:
			if (modulationOutputMode == 1) {
				CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
				int qamOrder = cofdmOutputInfo.getQamOrder();
				this.qamOrderItemCount = getItemCount(qamOrder);
				
				int bandwidth = cofdmOutputInfo.getBandwidth();
				this.bandwidthItemCount = getItemCount(bandwidth);
				
				int fec = cofdmOutputInfo.getFec();
				this.fecItemCount = getItemCount(fec);
				
				int guardInterval = cofdmOutputInfo.getGuardInterval();
				this.guardIntervalItemCount = getItemCount(guardInterval);
				
				int modulation = cofdmOutputInfo.getModulation();
				this.modulationItemCount = getItemCount(modulation);
				
				int spec = cofdmOutputInfo.getSpec();
				this.specItemCount = getItemCount(spec);
			}
			break;
		}
		
		// Calling removeAllItems before adding means repeated fills replace the list instead of
		// appending duplicate entries.
		if (qamOrderItemCount == 3) {
			this.jcbCOFDMQamOrder.removeAllItems();
			this.jcbCOFDMQamOrder.addItem("QPSK");
			this.jcbCOFDMQamOrder.addItem("16QAM");
			this.jcbCOFDMQamOrder.addItem("64QAM");
		}

		if (bandwidthItemCount == 3) {
			this.jcbCOFDMBandwidth.removeAllItems();
			this.jcbCOFDMBandwidth.addItem("6M");
			this.jcbCOFDMBandwidth.addItem("7M");
			this.jcbCOFDMBandwidth.addItem("8M");
		}

		if (fecItemCount == 5) {
			this.jcbCOFDMFec.removeAllItems();
			this.jcbCOFDMFec.addItem("1/2");
			this.jcbCOFDMFec.addItem("2/3");
			this.jcbCOFDMFec.addItem("3/4");
			this.jcbCOFDMFec.addItem("5/6");
			this.jcbCOFDMFec.addItem("7/8");
		}

		if (guardIntervalItemCount == 4) {
			this.jcbCOFDMGuardInterval.removeAllItems();
			this.jcbCOFDMGuardInterval.addItem("1/32");
			this.jcbCOFDMGuardInterval.addItem("1/16");
			this.jcbCOFDMGuardInterval.addItem("1/8");
			this.jcbCOFDMGuardInterval.addItem("1/4");
		}

		if (modulationItemCount == 2) {
			this.jcbCOFDMModulation.removeAllItems();
			this.jcbCOFDMModulation.addItem("ON");
			this.jcbCOFDMModulation.addItem("OFF");
		}

		if (specItemCount == 2) {
			this.jcbCOFDMSpec.removeAllItems();
			this.jcbCOFDMSpec.addItem("Invert");
			this.jcbCOFDMSpec.addItem("Normal");
		}
	}
	
	/**
	 * Rows appear in this order: source, RF frequency, symbol rate, constellation, RF attenuation,
	 * RF level (6531 only), I/Q inversion and modulation. The same label-column rule as the status
	 * pane applies: 6521 shows labels on every channel, and 6531 shows them only on channel 0.
	 */
	protected NPanel buildQAMOutputValuePane() {
		int deviceType = getDeviceType();
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(5, 5, 5, 5);
		int gridy = 0;
		NLabel label;
		switch (deviceType) {
		case 6521:
			label = new NLabel(LanguageProSet.getInstance().getLanProperty("QAM Output Source"), JLabel.LEFT);
			label.setPreferredSize(new Dimension(165, 20));
			constraints.gridx = 0;
			constraints.gridy = gridy;
			pane.add(label, constraints);
			break;
			
		case 6531:
			if (channel == 0) {
				label = new NLabel(LanguageProSet.getInstance().getLanProperty("QAM Output Source"), JLabel.LEFT);
				label.setPreferredSize(new Dimension(165, 20));
				constraints.gridx = 0;
				constraints.gridy = gridy;
				pane.add(label, constraints);
			}
			break;
		}

		// For 6521, channel 0 lists the A inputs, channel 1 lists the B inputs, and any other
		// channel gets an empty list. For 6531, each channel lists a single tuner input and the
		// box is disabled.
		jcbModulationOutputSource = new NComboBox();
		jcbModulationOutputSource.setPreferredSize(new Dimension(125, 20));
		
		switch (deviceType) {
		case 6521:
			if (channel == 0) {
				jcbModulationOutputSource.addItem("Tuner-A Input");
				jcbModulationOutputSource.addItem("CI-A Input");
				jcbModulationOutputSource.addItem("Remux-A Input");
			} else if (channel == 1) {
				jcbModulationOutputSource.addItem("Tuner-B Input");
				jcbModulationOutputSource.addItem("CI-B Input");
				jcbModulationOutputSource.addItem("Remux-B Input");
			}
			// Device 6521 always puts the control in column 1, because every 6521 channel has its
			// own label column.
			constraints.gridx = 1;
			break;
			
		case 6531:
			if (channel == 0) {
				jcbModulationOutputSource.addItem("Tuner-A Input");
				constraints.gridx = 1;
			} else if (channel == 1) {
				jcbModulationOutputSource.addItem("Tuner-B Input");
				constraints.gridx = 0;
			} else if(channel == 2){
				jcbModulationOutputSource.addItem("Tuner-C Input");
				constraints.gridx = 0;
			} else if(channel == 3){
				jcbModulationOutputSource.addItem("Tuner-D Input");
				constraints.gridx = 0;
			}
			jcbModulationOutputSource.setEnabled(false);
			break;
		}
		
		constraints.gridy = gridy;
		pane.add(jcbModulationOutputSource, constraints);
		gridy++;

		switch (deviceType) {
		case 6521:
			sb.append(LanguageProSet.getInstance().getLanProperty("RF Frequency"));
			sb.append("(MHz)");
			sb.trimToSize();
			label = new NLabel(sb.toString(), JLabel.LEFT);
			label.setPreferredSize(new Dimension(165, 20));
			constraints.gridx = 0;
			constraints.gridy = gridy;
			pane.add(label, constraints);
			sb.delete(0, sb.length());
			
			// On 6521 the field is editable on every channel, and its tooltip gives a range of
			// 100.0 MHz to 860.0 MHz.
			dtmCRfFrequency = new JFractionField(
					"",
					3, 
					0,
					860, 
					1, 
					0, 
					9, 
					"0");
			dtmCRfFrequency.setToolTipText("100.0MHz ~ 860.0MHz");
			dtmCRfFrequency.setEditable(true);
			constraints.gridx = 1;
			break;
			
		case 6531:
			if (channel == 0) {
				sb.append(LanguageProSet.getInstance().getLanProperty("RF Frequency"));
				sb.append("(MHz)");
				sb.trimToSize();
				label = new NLabel(sb.toString(), JLabel.LEFT);
				label.setPreferredSize(new Dimension(165, 20));
				constraints.gridx = 0;
				constraints.gridy = gridy;
				pane.add(label, constraints);
				sb.delete(0, sb.length());
				
				dtmCRfFrequency = new JFractionField(
						"",
						3, 
						0, 
						858, 
						1, 
						0, 
						9, 
						"0");
				dtmCRfFrequency.setToolTipText("100.0MHz ~ 858.0MHz");
				dtmCRfFrequency.setEditable(true);
				constraints.gridx = 1;
			}else if(channel == 1){
				dtmCRfFrequency = new JFractionField(
						"",
						3, 
						0,	
						866,
						1, 
						0, 
						9, 
						"0");
				dtmCRfFrequency.setEditable(false);
				dtmCRfFrequency.setEnable(false);
				constraints.gridx = 0;
			} else if(channel == 2){
				dtmCRfFrequency = new JFractionField(
						"",
						3, 
						0,
						874,
						1,  
						0,
						9,
						"0");
				dtmCRfFrequency.setEditable(false);
				dtmCRfFrequency.setEnable(false);
				constraints.gridx = 0;
			} else if(channel == 3){
				dtmCRfFrequency = new JFractionField(
						"",
						3, 
						0,
						882,
						1,  
						0,
						9,
						"0");
				dtmCRfFrequency.setEditable(false);
				dtmCRfFrequency.setEnable(false);
				constraints.gridx = 0;
			}
			break;
			
		// Any other device type gets a disabled, read-only frequency field in column 0 with no
		// label.
		default:
			dtmCRfFrequency = new JFractionField("",
					3, 
					0, 
					860, 
					1, 
					0, 
					9, 
					"0");
			dtmCRfFrequency.setEditable(false);
			dtmCRfFrequency.setEnabled(false);
			constraints.gridx = 0;
			break;
		}
		// Size and row are applied after the switch so every branch shares them. gridy is advanced
		// before the add call, but the constraints already hold the old row.
		dtmCRfFrequency.setPreferredSize(new Dimension(125, 20));
		constraints.gridy = gridy;
		gridy ++;
		pane.add(dtmCRfFrequency, constraints);

		switch (deviceType) {
		case 6521:
			sb.append(LanguageProSet.getInstance().getLanProperty("Symbol Rate"));
			sb.append("(KBaud)");
			sb.trimToSize();
			label = new NLabel(sb.toString(), JLabel.LEFT);
			label.setPreferredSize(new Dimension(165, 20));
			constraints.gridx = 0;
			constraints.gridy = gridy;
			pane.add(label, constraints);
			sb.delete(0, sb.length());
			break;
		case 6531:
			if (channel == 0) {
				sb.append(LanguageProSet.getInstance().getLanProperty("Symbol Rate"));
				sb.append("(KBaud)");
				sb.trimToSize();
				label = new NLabel(sb.toString(), JLabel.LEFT);
				label.setPreferredSize(new Dimension(165, 20));
				constraints.gridx = 0;
				constraints.gridy = gridy;
				pane.add(label, constraints);
				sb.delete(0, sb.length());
			}
			break;
		}
		
		// On 6531, channels 1 to 3 get a symbol rate field that cannot be edited. The value
		// arrives only through setCSymbolRate, either from the device or from channel 0's
		// focusLost.
		jnfQAMSymbolRate = new NNumberField(4, 0, 7200);
		jnfQAMSymbolRate.setPreferredSize(new Dimension(125, 20));
		jnfQAMSymbolRate.setToolTipText("2000KBaud ~ 7200KBaud");
		jnfQAMSymbolRate.setHorizontalAlignment(SwingConstants.LEFT);
		
		switch (deviceType) {
		case 6521:
			constraints.gridx = 1;
			break;
			
		case 6531:
			if (channel == 0) {
				constraints.gridx = 1;
			} else if (channel == 1 || channel == 2 || channel == 3) {
				jnfQAMSymbolRate.setEditable(false);
				constraints.gridx = 0;
			}
			break;
		}
		constraints.gridy = gridy;
		pane.add(jnfQAMSymbolRate, constraints);
		
		gridy++;
		switch (deviceType) {
		case 6521:
			label = new NLabel(LanguageProSet.getInstance().getLanProperty("Constellation"), JLabel.LEFT);
			label.setPreferredSize(new Dimension(165, 20));
			constraints.gridx = 0;
			constraints.gridy = gridy;
			pane.add(label, constraints);
			break;
			
		case 6531:
			if (channel == 0) {
				label = new NLabel(LanguageProSet.getInstance().getLanProperty("Constellation"), JLabel.LEFT);
				label.setPreferredSize(new Dimension(165, 20));
				constraints.gridx = 0;
				constraints.gridy = gridy;
				pane.add(label, constraints);
			}
			break;
		}
		
		// The items are listed in index order 0 to 4. setConstellation and getConstellation treat
		// each index as the device code itself.
		jcbQAMConstellation = new NComboBox();
		jcbQAMConstellation.setPreferredSize(new Dimension(125, 20));
		jcbQAMConstellation.addItem("16 QAM");
		jcbQAMConstellation.addItem("32 QAM");
		jcbQAMConstellation.addItem("64 QAM");
		jcbQAMConstellation.addItem("128 QAM");
		jcbQAMConstellation.addItem("256 QAM");
		
		switch (deviceType) {
		case 6521:
			constraints.gridx = 1;
			break;
		case 6531:
			if (channel == 0) {
				constraints.gridx = 1;
			} else if (channel == 1 || channel == 2 || channel == 3) {
				jcbQAMConstellation.setEnabled(false);
				constraints.gridx = 0;
			}
			break;
		}
		constraints.gridy = gridy;
		pane.add(jcbQAMConstellation, constraints);
		
		gridy++;
		
		switch (deviceType) {
		case 6521:
			sb.append(LanguageProSet.getInstance().getLanProperty("RF Attenuation"));
			sb.append("(dB)");
			sb.trimToSize();
			label = new NLabel(sb.toString(), JLabel.LEFT);
			label.setPreferredSize(new Dimension(165, 20));
			constraints.gridx = 0;
			constraints.gridy = gridy;
			pane.add(label, constraints);
			sb.delete(0, sb.length());
			break;
		case 6531:
			// On 6531 the attenuation text is built for every channel but used and cleared only on
			// channel 0. On channels 1 to 3 the leftover text is never shown, because the next
			// append to the builder, for RF level, also happens only on channel 0.
			sb.append(LanguageProSet.getInstance().getLanProperty("RF Attenuation"));
			sb.append("(dB)");
			sb.trimToSize();
			if (channel == 0) {
				label = new NLabel(sb.toString(), JLabel.LEFT);
				label.setPreferredSize(new Dimension(165, 20));
				constraints.gridx = 0;
				constraints.gridy = gridy;
				pane.add(label, constraints);
				sb.delete(0, sb.length());
			}
			break;
		}
		jtfRFAttenuation = new NNumberField(1, 0, 9);
		jtfRFAttenuation.setPreferredSize(new Dimension(125, 20));
		jtfRFAttenuation.setToolTipText("0dB ~ 9dB");
		jtfRFAttenuation.setHorizontalAlignment(SwingConstants.LEFT);
		
		switch (deviceType) {
		case 6521:
			constraints.gridx = 1;
			break;
		case 6531:
			if (channel == 0) {
				constraints.gridx = 1;
			} else if (channel == 1 || channel == 2 || channel == 3) {
				constraints.gridx = 0;
			}
			break;
		}
		constraints.gridy = gridy;
		pane.add(jtfRFAttenuation, constraints);
		gridy++;
		
		switch(deviceType){
		case 6531:
			if(channel == 0){
				sb.append(LanguageProSet.getInstance().getLanProperty("RF Level"));
				sb.append("(dBuv)");
				sb.trimToSize();
				NLabel jlRFLevel = new NLabel(sb.toString(), JLabel.LEFT);
				jlRFLevel.setPreferredSize(new Dimension(165, 20));
				constraints.gridx = 0;
				constraints.gridy = gridy;
				pane.add(jlRFLevel, constraints);
				sb.delete(0, sb.length());
			}
			
			// The RF level field exists only on 6531. displayQAMOutputParameters calls setCRFLevel
			// only for that device type, so the field is always present when it is written.
			jtfRFLevel = new NTextField();
			jtfRFLevel.setPreferredSize(new Dimension(125, 20));
			jtfRFLevel.setHorizontalAlignment(SwingConstants.LEFT);
			jtfRFLevel.setEditable(false);
			jtfRFLevel.setEnabled(false);
			if(channel == 0){
				constraints.gridx = 1;
			}else if(channel == 1 || channel ==2 || channel == 3){
				constraints.gridx = 0;
			}
			constraints.gridy = gridy;
			gridy ++;
			pane.add(jtfRFLevel, constraints);
			break;
		}
		
		switch (deviceType) {
		case 6521:
			label = new NLabel(LanguageProSet.getInstance().getLanProperty("I/Q Inversion"), JLabel.LEFT);
			label.setPreferredSize(new Dimension(165, 20));
			constraints.gridx = 0;
			constraints.gridy = gridy;
			pane.add(label, constraints);
			break;
		case 6531:
			if (channel == 0) {
				label = new NLabel(LanguageProSet.getInstance().getLanProperty("I/Q Inversion"), JLabel.LEFT);
				label.setPreferredSize(new Dimension(165, 20));
				constraints.gridx = 0;
				constraints.gridy = gridy;
				pane.add(label, constraints);
			}
			break;
		}
		
		// "Yes" is index 0 and "No" is index 1. setCIqInversion and getCIqInversion in the
		// superclass work with this index.
		jcbQAMIqInversion = new NComboBox();
		jcbQAMIqInversion.setPreferredSize(new Dimension(125, 20));
		jcbQAMIqInversion.addItem("Yes");
		jcbQAMIqInversion.addItem("No");

		switch (deviceType) {
		case 6521:
			constraints.gridx = 1;
			break;
		case 6531:
			if (channel == 0) {
				constraints.gridx = 1;
			}else if(channel == 1 || channel == 2 || channel == 3){
				jcbQAMIqInversion.setEnabled(false);
				constraints.gridx = 0;
			}
			break;
		}
		constraints.gridy = gridy;
		pane.add(jcbQAMIqInversion, constraints);
		gridy++;
		
		switch (deviceType) {
		case 6521:
			label = new NLabel(LanguageProSet.getInstance().getLanProperty("Modulation"), JLabel.LEFT);
			label.setPreferredSize(new Dimension(165, 20));
			constraints.gridx = 0;
			constraints.gridy = gridy;
			pane.add(label, constraints);
			break;
		case 6531:
			if (channel == 0) {
				label = new NLabel(LanguageProSet.getInstance().getLanProperty("Modulation"), JLabel.LEFT);
				label.setPreferredSize(new Dimension(165, 20));
				constraints.gridx = 0;
				constraints.gridy = gridy;
				pane.add(label, constraints);
			}
			break;
		}
		
		// The same "Yes" and "No" items are used for modulation, but setCModulation and
		// getCModulation map device codes onto them differently for 6521 and 6531.
		jcbQAMModulation = new NComboBox();
		jcbQAMModulation.setPreferredSize(new Dimension(125, 20));
		jcbQAMModulation.addItem("Yes");
		jcbQAMModulation.addItem("No");

		switch (deviceType) {
		case 6521:
			constraints.gridx = 1;
			break;
		case 6531:
			if (channel == 0) {
				constraints.gridx = 1;
			}else if(channel == 1 || channel == 2 || channel == 3){
				constraints.gridx = 0;
			}
			break;
		}
		constraints.gridy = gridy;
		pane.add(jcbQAMModulation, constraints);
		gridy++;
		
		// Only 6521 gets the "QAM Setting" title, 5 pixels of inner padding and a fixed 400 by 350
		// size.
		switch (deviceType) {
		case 6521:
			Border emptyBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
			Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("QAM Setting"));
			Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
			pane.setBorder(compoundBorder);
			pane.setPreferredSize(new Dimension(400,350));
			break;
		}
		return pane;
	}
	
	/**
	 * Reads the device type from the bean on every call, so it follows the bean's current value
	 * rather than the constructor argument.
	 */
	private int getDeviceType(){
		return this.modulationOutputInfoPane.getModulationOutInfoBean().getDeviceType();
	}
	
	// The high byte of a COFDM parameter holds the number of selectable items
	private int getItemCount(int value){
		// Example: 0x0302 masks to 0x0300 and shifts to 3. A negative value gives 0, so no combo
		// box is rebuilt for it.
		int itemCount = 0;
		if(value >= 0){
			itemCount = (value & 0xff00) >> 8;
		}
		return itemCount;
	}

	/**
	 * The selected index is passed to every pane in the sibling list. On 6531, each sibling's
	 * setter then disables the box again on channels 1 to 3. Events from any other source return
	 * with no change.
	 */
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		int index;
		
		if(obj == this.jcbQAMIqInversion){
			index = this.jcbQAMIqInversion.getSelectedIndex();	
			for(ModulationOutputInfoPane panes : modulationOutputInfoPanes){
				panes.setCIqInversion(index);
			}
			return;
		}

		if(obj == this.jcbQAMConstellation){
			index = this.jcbQAMConstellation.getSelectedIndex();	
			for(ModulationOutputInfoPane panes : modulationOutputInfoPanes){
				panes.setCConstellation(index);
			}
			return;
		}
	}

	public void focusGained(FocusEvent arg0) {
		
	}

	/**
	 * Example: channel 0's field reads 474 and 0, so frequency is "474000". The pane whose own
	 * text matches is index 0, and case 0 writes 474000, 482000, 490000 and 498000 to the four
	 * panes. If the edit comes from index 2 with 490000, case 2 writes the same four values.
	 */
	public void focusLost(FocusEvent e) {
		Object object = e.getSource();
		
		if (object == dtmCRfFrequency.getJnfFirst()
				|| object == dtmCRfFrequency.getJnfSecond()) {// RF Frequency
			String frequency = this.getCRFFrequency();
			int freq = Integer.valueOf(frequency);
			// The four channels are kept 8 MHz (8000 kHz) apart from each other
			for (int i = 0; i < 4; i++) {
				// The base index is found by comparing text values, not pane identity. It is
				// whichever pane's current frequency string equals the edited value, and the loop
				// goes on checking the remaining panes after a match.
				if(modulationOutputInfoPanes.get(i).getCRFFrequency().equals(frequency)){
					switch (i) {
					case 0:
						modulationOutputInfoPanes.get(i).setCRFFrequency(freq);
						modulationOutputInfoPanes.get(i + 1).setCRFFrequency(freq + 8000);
						modulationOutputInfoPanes.get(i + 2).setCRFFrequency(freq + 16000);
						modulationOutputInfoPanes.get(i + 3).setCRFFrequency(freq + 24000);
						break;
					case 1:
						modulationOutputInfoPanes.get(i - 1).setCRFFrequency(freq - 8000);
						modulationOutputInfoPanes.get(i).setCRFFrequency(freq);
						modulationOutputInfoPanes.get(i + 1).setCRFFrequency(freq + 8000);
						modulationOutputInfoPanes.get(i + 2).setCRFFrequency(freq + 16000);
						break;
					case 2:
						modulationOutputInfoPanes.get(i - 2).setCRFFrequency(freq - 16000);
						modulationOutputInfoPanes.get(i - 1).setCRFFrequency(freq - 8000);
						modulationOutputInfoPanes.get(i).setCRFFrequency(freq);
						modulationOutputInfoPanes.get(i + 1).setCRFFrequency(freq + 8000);
						break;
					case 3:
						modulationOutputInfoPanes.get(i - 3).setCRFFrequency(freq - 24000);
						modulationOutputInfoPanes.get(i - 2).setCRFFrequency(freq - 16000);
						modulationOutputInfoPanes.get(i - 1).setCRFFrequency(freq - 8000);
						modulationOutputInfoPanes.get(i).setCRFFrequency(freq);
						break;
					}
				}
			}
			return;
		}
		// The edited symbol rate is copied unchanged to every sibling, with 7200 passed as the
		// limit.
		if(object == jnfQAMSymbolRate){
			String symbolRate = this.getCSymbolRate();
			int rate = Integer.valueOf(symbolRate);
			for(ModulationOutputInfoPane panes : this.modulationOutputInfoPanes){
				panes.setCSymbolRate(rate, 7200);
			}
			return;
		}
	}
	
	/**
	 * Status is shown first and the parameters second. displayQAMOutputParameters reads the
	 * startup status again and fills the parameters only when it is 1.
	 */
	private void setQamOutputInfo(QamOutputInfo qamOutputInfo) {
		this.displayQAMOutputStatus(qamOutputInfo);
		this.displayQAMOutputParameters(qamOutputInfo);
	}
	
	/**
	 * Parameters are applied only when the startup status is 1; otherwise every widget keeps its
	 * previous contents. A negative value disables the matching widget through each setter. The
	 * passed limits are 7200 for symbol rate, 9 for attenuation and 200 for RF level.
	 */
	public void displayQAMOutputParameters(QamOutputInfo qamOutputInfo){
		int startupStatus = qamOutputInfo.getStartupStatus();
		if(startupStatus == 1){
			int deviceType = this.getDeviceType();
			int source = qamOutputInfo.getSource();
			int rfFrequency = qamOutputInfo.getRfFrequency();
			int symbolRate = qamOutputInfo.getSymbolRate();
			int rfAttenuation = qamOutputInfo.getRfAttenuation();
			int constellation = qamOutputInfo.getConstellation();
			int iqInversion = qamOutputInfo.getIqInversion();
			int modulation = qamOutputInfo.getModulation();
			
			this.setCModulationOutputSource(source);		
			this.setCRFFrequency(rfFrequency);
			this.setCSymbolRate(symbolRate, 7200);
			this.setCRFAttenuation(rfAttenuation, 9);
			this.setCConstellation(constellation);
			this.setCIqInversion(iqInversion);
			this.setCModulation(modulation);
			
			switch(deviceType){
			case 6531:
				int rfLevel = qamOutputInfo.getRfLevel();
				this.setCRFLevel(rfLevel, 200);
				break;
			}
		}
	}

	/**
	 * The startup status is shown for every device type. 6521 also shows the transducer status,
	 * but only in mode 0. 6531 shows TS sync, TS overflow, and the valid and total bit rates.
	 * Other types show nothing more.
	 */
	public void displayQAMOutputStatus(QamOutputInfo qamOutputInfo){
		int deviceType = getDeviceType();
		int startupStatus = qamOutputInfo.getStartupStatus();
		int modulationOutputMode = getModulationOutputMode();
		this.displayCOutStartupStatus(startupStatus);
		switch(deviceType){
		case 6521:
			if(modulationOutputMode == 0){
				int transducerStatus = qamOutputInfo.getTransducerStatus();
				this.displayCOutTransducerStatus(transducerStatus);
			}
			break;
		case 6531:
			int tsSyncStatus = qamOutputInfo.getTsSyncStatus();
			int tsBitRateStatus = qamOutputInfo.getTsBitRateStatus();
			int validBitRate = qamOutputInfo.getValidBitRate();
			int totalBitRate = qamOutputInfo.getTotalBitRate();
			displayModulationOutputTsSyncStatus(tsSyncStatus);
			displayModulationOutputTsBitRateStatus(tsBitRateStatus);
			displayQAMOutputValidBitRate(validBitRate);
			displayQAMOutputTotalBitRate(totalBitRate);
			break;
		}
	}
	
	/**
	 * When called off the event thread, this method posts itself through invokeLater. The posted
	 * call then runs on the event thread and takes the first branch, so the setter always runs
	 * there. Any exception in either pass is printed and not rethrown.
	 */
	private void displayModulationOutputTsBitRateStatus(final int tsBitRateStatus) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setModulationOutputTsBitRateStatus(tsBitRateStatus);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayModulationOutputTsBitRateStatus(tsBitRateStatus);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Maps 0 to the unlock icon, 1 to the lock icon and any other value to the yellow icon. The
	 * text stays empty in every case.
	 */
	private void setModulationOutputTsBitRateStatus(int tsBitRateStatus){
		String text = "";
		switch(tsBitRateStatus){
		case 0:
			fireModulationOutputTsBitRateStatus(ImageTools.UNLOCK_ICON, text);
			break;
		case 1:
			fireModulationOutputTsBitRateStatus(ImageTools.LOCK_ICON, text);
			break;
		default:
			fireModulationOutputTsBitRateStatus(ImageTools.YELLOW_ICON, text);
			break;
		}
	}
	
	/**
	 * Uses the same event-thread pattern as the bit-rate status, applied to TS sync.
	 */
	private void displayModulationOutputTsSyncStatus(final int tsSyncStatus) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setModulationOutputTsSyncStatus(tsSyncStatus);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayModulationOutputTsSyncStatus(tsSyncStatus);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Uses the same mapping as the bit-rate status: 0 unlock, 1 lock and anything else yellow,
	 * always with empty text.
	 */
	private void setModulationOutputTsSyncStatus(int tsSyncStatus){
		String text = "";
		switch(tsSyncStatus){
		case 0:
			fireModulationOutputTsSyncStatus(ImageTools.UNLOCK_ICON, text);
			break;
		case 1:
			fireModulationOutputTsSyncStatus(ImageTools.LOCK_ICON, text);
			break;
		default:
			fireModulationOutputTsSyncStatus(ImageTools.YELLOW_ICON, text);
			break;
		}
	}
	
	/**
	 * Uses the same event-thread pattern; the transducer status is shown only for 6521 in mode 0.
	 */
	private void displayCOutTransducerStatus(final int transducerStatus) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setCOutTransducerStatus(transducerStatus);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayCOutTransducerStatus(transducerStatus);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Here 0 means lock and 1 means unlock, the reverse of the startup status, where 1 shows the
	 * lock icon. Example: a transducer status of 1 shows the unlock icon with "UC UnLock".
	 */
	private void setCOutTransducerStatus(int transducerStatus){
		switch(transducerStatus){
		case 0:
			fireCOutputTransducerStatus(ImageTools.LOCK_ICON, "UC Lock");
			break;
		case 1:
			fireCOutputTransducerStatus(ImageTools.UNLOCK_ICON, "UC UnLock");
			break;
		default:
			fireCOutputTransducerStatus(ImageTools.YELLOW_ICON, "No Support");
			break;
		}
	}
	
	/**
	 * Uses the same event-thread pattern for the QAM startup status.
	 */
	private void displayCOutStartupStatus(final int startupStatus) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setCOutStartupStatus(startupStatus);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayCOutStartupStatus(startupStatus);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * The icon follows the status: 0 unlock, 1 lock, anything else yellow. 6521 fires the icon
	 * with its text. 6531 fires it with empty text, since channel 0 already has a "QAM Board
	 * Ready" label. Any other type fires nothing.
	 */
	private void setCOutStartupStatus(int startupStatus){
		int deviceType = getDeviceType();
		String text = "";
		ImageIcon icon;
		switch(startupStatus){
		case 0:
			text = "QAM Board Ready";
			icon = ImageTools.UNLOCK_ICON;
			break;
		case 1:
			text = "QAM Board Ready";
			icon = ImageTools.LOCK_ICON;
			break;
		default:
			text = "No Support";
			icon = ImageTools.YELLOW_ICON;
			break;
		}
		switch(deviceType){
		case 6521:
			fireCOutputStartupStatus(icon, text);
			break;
		case 6531:
			fireCOutputStartupStatus(icon, "");
			break;
		}
	}
	
	/**
	 * Example: 474500 becomes "474.5" through the division by 1000. A negative value only disables
	 * the field and leaves its old contents in place.
	 */
	private void setCRFFrequency(int rfFrequency) {
		if (rfFrequency < 0) {
			dtmCRfFrequency.setEnabled(false);
		} else {
			dtmCRfFrequency.setFraction(String.valueOf((double)rfFrequency / 1000));
			dtmCRfFrequency.setEnabled(true);
		}
	}

	/**
	 * Uses the same scaling and negative-value rule as setCRFFrequency, applied to the COFDM
	 * frequency field.
	 */
	private void setTRFFrequency(int rfFrequency) {
		if (rfFrequency < 0) {
			dtmTRfFrequency.setEnabled(false);
		} else {
			dtmTRfFrequency.setFraction(String.valueOf((double)rfFrequency / 1000));
			dtmTRfFrequency.setEnabled(true);
		}
	}

	/**
	 * On 6521, channel 0 uses the even codes 0, 2 and 4 for tuner, CI and remux, and channel 1
	 * uses the odd codes 1, 3 and 5. A code that belongs to the other channel leaves the selection
	 * unchanged, but the box is still enabled. On 6531 only code 0 selects anything, and this
	 * branch never enables the box.
	 */
	protected void setCModulationOutputSource(int source){
		if (source < 0) {
			this.jcbModulationOutputSource.setEnabled(false);
		} else {
			int deviceType = getDeviceType();
			switch(deviceType){
			case 6521:
				if(channel == 0){
					if(source == 0){
						jcbModulationOutputSource.setSelectedItem("Tuner-A Input");
					}else if(source == 2){
						jcbModulationOutputSource.setSelectedItem("CI-A Input");
					}else if(source == 4){
						jcbModulationOutputSource.setSelectedItem("Remux-A Input");
					}
				}else if(channel == 1){
					if(source == 1){
						jcbModulationOutputSource.setSelectedItem("Tuner-B Input");
					}else if(source == 3){
						jcbModulationOutputSource.setSelectedItem("CI-B Input");
					}else if(source == 5){
						jcbModulationOutputSource.setSelectedItem("Remux-B Input");
					}
				}
				this.jcbModulationOutputSource.setEnabled(true);
				break;
			case 6531:
				if(channel == 0){
					if(source == 0){
						jcbModulationOutputSource.setSelectedItem("Tuner-A Input");
					}
				}else if(channel == 1){
					if(source == 0){
						jcbModulationOutputSource.setSelectedItem("Tuner-B Input");
					}
				}else if(channel == 2){
					if(source == 0){
						jcbModulationOutputSource.setSelectedItem("Tuner-C Input");
					}
				}else if(channel == 3){
					if(source == 0){
						jcbModulationOutputSource.setSelectedItem("Tuner-D Input");
					}	
				}
				break;
			}
		}
	}

	/**
	 * On 6531, channels 1 to 3 store the value and then disable the box again, because
	 * setConstellation enables it for any non-negative code.
	 */
	public void setCConstellation(int constellation) {
		int deviceType = getDeviceType();
		switch(deviceType){
		case 6521:
			this.setConstellation(constellation);
			break;
		case 6531:
			if (channel == 0) {
				this.setConstellation(constellation);
			} else if (channel == 1 || channel == 2 || channel == 3) {
				this.setConstellation(constellation);
				this.jcbQAMConstellation.setEnabled(false);
			}
			break;
		}
	}
	
	/**
	 * A negative code disables the box. Codes 0 to 4 select the same index. A larger code leaves
	 * the selection as it was, but the box is still enabled.
	 */
	private void setConstellation(int constellation){
		if (constellation < 0) {
			this.jcbQAMConstellation.setEnabled(false);
		} else {
			switch (constellation) {
			case 0:
				this.jcbQAMConstellation.setSelectedIndex(0);
				break;
			case 1:
				this.jcbQAMConstellation.setSelectedIndex(1);
				break;
			case 2:
				this.jcbQAMConstellation.setSelectedIndex(2);
				break;
			case 3:
				this.jcbQAMConstellation.setSelectedIndex(3);
				break;
			case 4:
				this.jcbQAMConstellation.setSelectedIndex(4);
				break;
			}
			jcbQAMConstellation.setEnabled(true);
		}
	}

	/**
	 * The value itself is stored by the superclass. On 6531, channels 1 to 3 then have the box
	 * disabled so it cannot be edited there.
	 */
	public void setCIqInversion(int iqInversion) {
		int deviceType = getDeviceType();
		switch(deviceType){
		case 6521:
			super.setCIqInversion(iqInversion);
			break;
		case 6531:
			if (channel == 0) {
				super.setCIqInversion(iqInversion);
			}else if(channel == 1 || channel == 2 || channel == 3){
				super.setCIqInversion(iqInversion);
				jcbQAMIqInversion.setEnabled(false);
			}
			break;
		}
	}

	/**
	 * Example: on 6531, code 1 selects index 0 ("Yes") and code 0 selects index 1 ("No"). On 6521,
	 * code 1 selects "No". Any non-negative code enables the box, even when the device type or the
	 * code leaves the selection untouched.
	 */
	public void setCModulation(int modulation) {
		if (modulation < 0) {
			this.jcbQAMModulation.setEnabled(false);
		} else {
			int deviceType = getDeviceType();
			switch(deviceType){
			case 6521:
				switch (modulation) {
				case 0:
					this.jcbQAMModulation.setSelectedIndex(0);
					break;
				case 1:
					this.jcbQAMModulation.setSelectedIndex(1);
					break;
				}
				break;
			case 6531:
				switch(modulation){
				case 0:
					this.jcbQAMModulation.setSelectedIndex(1);
					break;
				case 1:
					this.jcbQAMModulation.setSelectedIndex(0);
					break;
				}
				break;
			}
			jcbQAMModulation.setEnabled(true);
		}
	}
	
	/**
	 * Example: a first part of 474 and a second part of 5 give 474000 + 500 = "474500". A disabled
	 * field returns null.
	 */
	public String getCRFFrequency(){
		String rfFrequency = null;
		if (this.dtmCRfFrequency.isEnabled()) {
			int frequency = this.dtmCRfFrequency.getFirst() * 1000
					+ this.dtmCRfFrequency.getSecond() * 100;
			rfFrequency = String.valueOf(frequency);
		}
		return rfFrequency;
	}
	
	/**
	 * Reverses setCModulationOutputSource. On 6521, any selection other than the tuner or remux
	 * item maps to the CI code, including an empty selection. A disabled 6521 box returns -1, and
	 * 6531 ignores the enabled state. Unknown device types return -1.
	 */
	public int getCModulationOutputSource() {
		int deviceType = getDeviceType();
		int selModulationOutputSource = -1;
		String selItem = (String)jcbModulationOutputSource.getSelectedItem();
		switch(deviceType){
		case 6521:
			if(jcbModulationOutputSource.isEnabled()){
				if(channel == 0){
					if("Tuner-A Input".equals(selItem)){
						selModulationOutputSource = 0;
					}else if("Remux-A Input".equals(selItem)){
						selModulationOutputSource = 4;
					}else{
						selModulationOutputSource = 2;
					}
				}else if(channel == 1){
					if("Tuner-B Input".equals(selItem)){
						selModulationOutputSource = 1;
					}else if("Remux-B Input".equals(selItem)){
						selModulationOutputSource = 5;
					}else{
						selModulationOutputSource = 3;
					}
				}
			}
			break;
		case 6531:
			if(channel == 0){
				if("Tuner-A Input".equals(selItem)){
					selModulationOutputSource = 0;
				}
			}else if(channel == 1){
				if("Tuner-B Input".equals(selItem)){
					selModulationOutputSource = 0;
				}
			}else if(channel == 2){
				if("Tuner-C Input".equals(selItem)){
					selModulationOutputSource = 0;
				}
			}else if(channel == 3){
				if("Tuner-D Input".equals(selItem)){
					selModulationOutputSource = 0;
				}
			}
			break;
		}
		return selModulationOutputSource;
	}
	
	/**
	 * On 6531, channels 1 to 3 read the value even though their box is disabled. Everywhere else,
	 * a disabled box yields -1.
	 */
	public int getCConstellation() {
		int selConstellation = -1;
		int deviceType = getDeviceType();
		switch(deviceType){
		case 6521:
			selConstellation = this.getConstellation(1);
			break;
		case 6531:
			if(channel == 0){
				selConstellation = this.getConstellation(1);
			}else if(channel == 1 || channel == 2 || channel == 3){
				selConstellation = this.getConstellation(0);
			}
			break;
		}
		return selConstellation;
	}

	/**
	 * Follows the same rule as getCConstellation: on 6531, channels 1 to 3 bypass the enabled
	 * state, and all other cases honour it.
	 */
	public int getCIqInversion() {
		int selIqInversion = -1;
		int deviceType = getDeviceType();
		switch(deviceType){
		case 6521:
			selIqInversion = this.getIqInversion(1);
			break;
		case 6531:
			if(channel == 0){
				selIqInversion = this.getIqInversion(1);
			}else if(channel == 1 || channel == 2 || channel == 3){
				selIqInversion = this.getIqInversion(0);
			}
			break;
		}
		return selIqInversion;
	}

	/**
	 * Mirrors setCModulation. A disabled box gives -1. On 6531, index 0 gives code 1. Unknown
	 * device types use the 6521 mapping.
	 */
	public int getCModulation() {
		int deviceType = getDeviceType();
		int selModulation = -1;
		if(this.jcbQAMModulation.isEnabled()){
			int selIndex = this.jcbQAMModulation.getSelectedIndex();
			if (selIndex == 0) {
				switch(deviceType){
				case 6521:
					selModulation = 0;
					break;
				case 6531:
					selModulation = 1;
					break;
				default:
					selModulation = 0;
					break;
				}
			} else {
				switch(deviceType){
				case 6521:
					selModulation = 1;
					break;
				case 6531:
					selModulation = 0;
					break;
				default:
					selModulation = 1;
					break;
				}
			}
		}
		return selModulation;
	}
	
	/**
	 * Uses the same scaling as getCRFFrequency. A disabled field returns null.
	 */
	public String getTRFFrequency(){
		if(this.dtmTRfFrequency.isEnabled()){
			return new StringBuilder(String.valueOf(this.dtmTRfFrequency.getFirst() * 1000 + this.dtmTRfFrequency.getSecond() * 100)).toString();
		}
		return null;
	}
	
	/**
	 * A negative rate disables the field. Any other rate is written as plain text.
	 */
	protected void setCSymbolRate(int symbolRate, int maxValue) {
		if (symbolRate < 0) {
			jnfQAMSymbolRate.setEnabled(false);
		} else {
			jnfQAMSymbolRate.setText(String.valueOf(symbolRate));
		}
	}
	
	/**
	 * Example: with maxValue 200, a level of 250 is shown as 200. A negative level disables the
	 * field.
	 */
	protected void setCRFLevel(int rfLevel, int maxValue){
		if(rfLevel < 0){
			jtfRFLevel.setEnabled(false);
		}else{
			if(rfLevel >= maxValue){
				rfLevel = maxValue;
			}
			jtfRFLevel.setText(String.valueOf(rfLevel));
		}
	}
	
	/**
	 * Type 1 honours the box's enabled state, and any other type reads it regardless. Indexes 0 to
	 * 3 map to the same code, and every other index, including -1 for no selection, maps to 4.
	 */
	private int getConstellation(int type){
		int selConstellation = -1;
		boolean enable = true;
		if(type == 1){
			enable = this.jcbQAMConstellation.isEnabled();
		}
		if(enable){
			int selIndex = this.jcbQAMConstellation.getSelectedIndex();
			if (selIndex == 0) {
				selConstellation = 0;
			} else if (selIndex == 1) {
				selConstellation = 1;
			} else if (selIndex == 2) {
				selConstellation = 2;
			} else if (selIndex == 3) {
				selConstellation = 3;
			} else {
				selConstellation = 4;
			}
		}
		return selConstellation;
	}
	
	/**
	 * For type 0 the box is enabled only around the superclass read and disabled again afterwards.
	 * The read therefore sees an enabled box, and the box ends up disabled.
	 */
	private int getIqInversion(int type){
		int selIqInversion = -1;
		if(type == 0){
			this.jcbQAMIqInversion.setEnabled(true);
		}
		selIqInversion = super.getCIqInversion();
		if(type == 0){
			this.jcbQAMIqInversion.setEnabled(false);
		}
		return selIqInversion;
	}
	
	/**
	 * The count getters return the values from the last fillModulationOutputItems call, or zero if
	 * no count was ever decoded.
	 */
	public int getQamOrderItemCount() {
		return qamOrderItemCount;
	}

	public int getSpecItemCount() {
		return specItemCount;
	}

	public int getFecItemCount() {
		return fecItemCount;
	}

	public int getGuardIntervalItemCount() {
		return guardIntervalItemCount;
	}

	public int getModulationItemCount() {
		return modulationItemCount;
	}

	public int getBandwidthItemCount() {
		return bandwidthItemCount;
	}

	public NPanel getChannelPanel() {
		return channelPanel;
	}

	public NPanel getModulationOutputParameterInfoPane() {
		return modulationOutputParameterInfoPane;
	}

	public NPanel getModulationOutputStatusInfoPane() {
		return modulationOutputStatusInfoPane;
	}
	/**
	 * Both status checkboxes are updated before the parameters. displayCOFDMOutputParameters reads
	 * the startup status again and fills the parameters only when it is 1.
	 */
	private void setCofdmOutputInfo(CofdmOutputInfo cofdmOutputInfo) {
		int startupStatus = cofdmOutputInfo.getStartupStatus();
		int transducerStatus = cofdmOutputInfo.getTransducerStatus();
		this.displayTOutStartupStatus(startupStatus);
		this.displayTOutTransducerStatus(transducerStatus);
		this.displayCOFDMOutputParameters(cofdmOutputInfo);
	}

	/**
	 * Indexes 0 to 2 return the same code. Any other index, including -1 for no selection, returns
	 * -1.
	 */
	public int getTBandwidth() {
		int selIndex = this.jcbCOFDMBandwidth.getSelectedIndex();
		int result = -1;
		switch (selIndex) {
		case 0:
			result = 0;
			break;
		case 1:
			result = 1;
			break;
		case 2:
			result = 2;
			break;
		}
		return result;
	}

	/**
	 * Codes 0 to 2 select the same index. Any other code leaves the current selection unchanged.
	 */
	protected void setTBandwidth(int bandWidths) {
		switch (bandWidths) {
		case 0:
			this.jcbCOFDMBandwidth.setSelectedIndex(0);
			break;
		case 1:
			this.jcbCOFDMBandwidth.setSelectedIndex(1);
			break;
		case 2:
			this.jcbCOFDMBandwidth.setSelectedIndex(2);
			break;
		}
	}
	/**
	 * Uses the same event-thread pattern as the QAM status methods, here for the COFDM startup
	 * checkbox.
	 */
	private void displayTOutStartupStatus(final int startupStatus) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setTOutputStartupStatus(startupStatus);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayTOutStartupStatus(startupStatus);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Writes the icon and text straight onto the startup checkbox created in buildCmBitRatePane: 0
	 * unlock, 1 lock, anything else yellow with "No Support".
	 */
	protected void setTOutputStartupStatus(int startupStatus) {
		ImageIcon icon;
		String text;
		switch (startupStatus) {
		case 0:
			icon = ImageTools.UNLOCK_ICON;
			text = "COFDM Board Ready";
			break;
		case 1:
			icon = ImageTools.LOCK_ICON;
			text = "COFDM Board Ready";
			break;
		default:
			icon = ImageTools.YELLOW_ICON;
			text = "No Support";
			break;
		}
		this.jcbStartupStatus.setIcon(icon);
		this.jcbStartupStatus.setText(text);
	}

	/**
	 * Uses the same event-thread pattern, applied to the COFDM transducer checkbox.
	 */
	private void displayTOutTransducerStatus(final int transducerStatus) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setTOutputTransducerStatus(transducerStatus);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayTOutTransducerStatus(transducerStatus);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Each choice parameter has its high byte stripped before it reaches its setter. For example,
	 * a FEC value of 0x0502 selects code 2. Frequency and attenuation are passed through
	 * unchanged, and nothing is applied unless the startup status is 1.
	 */
	public void displayCOFDMOutputParameters(CofdmOutputInfo cofdmOutputInfo){
		int startupStatus = cofdmOutputInfo.getStartupStatus();
		if(startupStatus == 1){
			int qamOrder = cofdmOutputInfo.getQamOrder();
			qamOrder = this.getSelectedValue(qamOrder);
			int bandwidth = cofdmOutputInfo.getBandwidth();
			bandwidth = this.getSelectedValue(bandwidth);
			int guardInterval = cofdmOutputInfo.getGuardInterval();
			guardInterval = this.getSelectedValue(guardInterval);
			int fec = cofdmOutputInfo.getFec();
			fec = this.getSelectedValue(fec);
			int modulation = cofdmOutputInfo.getModulation();
			modulation = this.getSelectedValue(modulation);
			int spec = cofdmOutputInfo.getSpec();
			spec = this.getSelectedValue(spec);
			int rfFrequency = cofdmOutputInfo.getRfFrequency();
			int rfAttenuation = cofdmOutputInfo.getRfAttenuation();
			this.setTRFFrequency(rfFrequency);
			this.setTRFAttenuation(rfAttenuation, 9);
			this.setTQAMOrder(qamOrder);
			this.setTBandwidth(bandwidth);
			this.setTFec(fec);
			this.setTGuardInterval(guardInterval);
			this.setTModulation(modulation);
			this.setTSpec(spec);
		}
	}
	
	// The low byte of a COFDM parameter holds the selected value
	private int getSelectedValue(int value){
		// Example: 0x0302 masks to 2. A negative value gives -1.
		int selValue = -1;
		if(value >= 0){
			selValue =  value & 0x00ff;
		}
		return selValue;
	}

	/**
	 * Uses the same mapping as the QAM transducer status: 0 lock, 1 unlock and anything else "No
	 * Support". The icon and text are written straight onto the COFDM transducer checkbox.
	 */
	protected void setTOutputTransducerStatus(int transducerStatus) {
		ImageIcon icon;
		String text;
		switch (transducerStatus) {
		case 0:
			icon = ImageTools.LOCK_ICON;
			text = "UC Lock";
			break;
		case 1:
			icon = ImageTools.UNLOCK_ICON;
			text = "UC UnLock";
			break;
		default:
			icon = ImageTools.YELLOW_ICON;
			text = "No Support";
			break;
		}
		this.jcbTransducerStatus.setIcon(icon);
		this.jcbTransducerStatus.setText(text);
	}
	
	/**
	 * Reads the deviceType field given to the constructor, and only 6531 registers listeners. It
	 * must be called after construction on a pane built with the QAM layout, because the combo
	 * boxes and frequency fields it registers on are created only there. The argument is not read.
	 */
	public void initListener(ModulationOutputInfo modulationOutputInfo) {

		switch (deviceType) {
		case 6531:
			this.jcbQAMIqInversion.addActionListener(this);
			this.jcbQAMModulation.addActionListener(this);
			this.jcbQAMConstellation.addActionListener(this);
			this.jnfQAMSymbolRate.addFocusListener(this);
			this.dtmCRfFrequency.getJnfFirst().addFocusListener(this);
			this.dtmCRfFrequency.getJnfSecond().addFocusListener(this);
			break;
		}
	}

}
