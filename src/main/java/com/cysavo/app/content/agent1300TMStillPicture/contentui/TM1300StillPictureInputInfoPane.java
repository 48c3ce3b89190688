/*
 * Shows and edits the tuner input settings of a still-picture device. The constructor builds the
 * widgets, subscribes to the input info bean and fills the fields from it. Only the first
 * TunerInputInfo of the bean is used, and its input type (1, 2, 3 or 101) picks both the tuner
 * panel that is built and the setter that fills it. Bean changes arrive through propertyChange and
 * are moved onto the Swing event thread before any widget is touched. Apply and Refresh clicks go
 * to an InputInfoHandle that holds this pane, and the getters return the edited S-tuner values,
 * with null or -1 for disabled fields.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentui;

import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureInputInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.contentui.listener.InputInfoHandle;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureInputServiceIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.content.beans.params.TunerCInputInfo;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.content.beans.params.TunerS2InputInfo;
import com.cysavo.content.beans.params.TunerSInputInfo;
import com.cysavo.content.beans.params.TunerTInputInfo;
import com.cysavo.content.device.ui.InputInfoPane;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

public class TM1300StillPictureInputInfoPane extends InputInfoPane {
	private static final long serialVersionUID = 1L;

	private InputInfoHandle			inputInfoHandle;

	/**
	 * Stays null after the no-argument constructor; displayValues then does nothing and
	 * buildInputPane returns null.
	 */
	private TM1300StillPictureInputInfoBean			inputInfoBean = null;
	private TM1300StillPictureInputServiceIF			inputServiceIF = null;
	
	/**
	 * Holds one fixed entry and is disabled, so it only shows the source and is never read back.
	 */
	private NComboBox						jcbInputSource;

	/**
	 * create a new instance of this class. 
	 */
	public TM1300StillPictureInputInfoPane() {
		super();
	}

	/**
	 * @param tmInputInfoBean the input info bean shown by this pane
	 * @param tmInputServiceIF the input service
	 */
	public TM1300StillPictureInputInfoPane(TM1300StillPictureInputInfoBean tmInputInfoBean,
			TM1300StillPictureInputServiceIF tmInputServiceIF) {
		// Order matters here: displayValues writes into the fields made by buildUI, and the bean
		// and button listeners are attached before the first display. The bean must be non-null,
		// because initListener subscribes to it without a check.
		this();

		this.inputInfoBean = tmInputInfoBean;
		this.inputServiceIF = tmInputServiceIF;

		buildUI();
		initListener();
		displayValues();
		
	}

	/**
	 * init all listener.
	 */
	private void initListener() {
		inputInfoBean.addPropertyChangeListener(this);

		//create an new InputInfoHandle instance.
		inputInfoHandle = new InputInfoHandle(this);

		//register this pane as the action listener of the buttons.
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
	}

	/**
	 * display all the values that the users can set on this panel.
	 */
	private void displayValues() {
		if(inputInfoBean == null) {
			return;
		}
		// Failures while reading the bean, such as an empty tuner list, are logged rather than
		// thrown, so construction still completes.
		try {
			getInputInfo();
		} catch(Exception exp) {
			LogManager.getInstance().getLog(this.getClass()).error(exp);
		}
	}

	/**
	 * build the UI of this class.
	 * 
	 * @return the NPanel instance, which is build by this function.
	 */
	public NPanel buildInputInfoPane() {
		NPanel panel = new NPanel();

		panel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(5,5,5,5);
		gbc.fill = GridBagConstraints.BOTH;

		NPanel topOptionPane = new NPanel();
		topOptionPane = buildTopOptionPane();
		// The source row sits at the top (gridy 0) and the tuner-specific panel sits below it
		// (gridy 1), both in column 0.
		gbc.gridx = 0;
		gbc.gridy = 0;
		panel.add(topOptionPane,gbc);
		
		NPanel inputSourceOptionPane = buildInputPane();
		gbc.gridy = 1;
		panel.add(inputSourceOptionPane,gbc);

		return panel;
	}

	/**
	 * build the top option pane contained by this instance.
	 * @return the NPanel instance, which is build by this function.
	 */
	private NPanel buildTopOptionPane() {
		NPanel panel = new NPanel();

		panel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(5,5,5,5);
		gbc.fill = GridBagConstraints.BOTH;

		NLabel jlInputSource = new NLabel("Input Source",NLabel.LEFT);
		jlInputSource.setPreferredSize(new Dimension(150,20));
		gbc.gridx = 0;
		gbc.gridy = 0;
		panel.add(jlInputSource,gbc);

		jcbInputSource = new NComboBox();
		jcbInputSource.setPreferredSize(new Dimension(190,20));
		jcbInputSource.addItem("ASI Input + Tuner Input");
		//User cann't change input source,disabled the jcbInputSource.
		jcbInputSource.setEnabled(false);
		gbc.gridx = 1;
		panel.add(jcbInputSource,gbc);
		panel.setBorder(BorderFactory.createTitledBorder("Source"));

		return panel;
	}

	/**
	 * build the type of the panel by check out the value of the 
	 * "inputType" property.
	 */
	private NPanel buildInputPane() {
		NPanel tmpPane = null;
		if(inputInfoBean != null) {
			int inputType = -1;
			// Only the first tuner entry decides the layout, and an empty list throws
			// IndexOutOfBoundsException here. For example, type 2 builds the C panel and type 101
			// builds the S2 panel.
			inputType = inputInfoBean.getTunerInputInfos().get(0).getInputType();
			switch(inputType) {
				case 1:
					tmpPane = buildTunerSPane();
					break;
				case 2:
					tmpPane = buildTunerCPane();
					break;
				case 3:
					tmpPane = buildTunerTPane();
					break;
				case 101:
					tmpPane = buildTunerS24SamsungPane();
					break;
				// Unknown types get an empty panel, so that row still holds a component.
				default:
					tmpPane = new NPanel();
				break;
			}
		}
		return tmpPane;
	}



	@Override
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if(obj == jbApply) {  
			inputInfoHandle.applyInputInfo();
		}
		else if(obj == jbRefresh) {
			inputInfoHandle.refreshAction();
		}
	}

	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String propertyName = evt.getPropertyName();
		Object obj = evt.getNewValue();
		// Every named property is handled the same way. Its new value is cast unchecked to a
		// TunerInputInfo list and only element 0 is shown, so a value that is not a list throws
		// ClassCastException and an empty list throws at get(0).
		if(propertyName != null) {
			List<TunerInputInfo> tunerInputInfos = (List<TunerInputInfo>)obj;
			displayTunerInputInfo(tunerInputInfos.get(0));
		}
	}
	
	
	/**
	 * check out the inputType.
	 */
	private void getInputInfo() {
		int inputType = inputInfoBean.getTunerInputInfos().get(0).getInputType();
		// Types other than 1, 2, 3 and 101 leave the fields untouched, which matches the empty
		// panel built for them.
		switch(inputType) {
			case 1:
			case 2:
			case 3:
			case 101:
				List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
				TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
				displayTunerInputInfo(tunerInputInfo);
				break;
			default:
				break;
		}
	}

	/**
	 * display the values of specific input type.
	 * @param tunerInputInfo
	 */
	private void displayTunerInputInfo(final TunerInputInfo tunerInputInfo) {
		try {
			// Widgets are written only on the event dispatch thread. From any other thread the
			// same call is queued with invokeLater, and when it runs there it takes the first
			// branch.
			if(SwingUtilities.isEventDispatchThread()) {
				setTunerInputInfo(tunerInputInfo);
			} else {
				Runnable tunerInputInfoUI = new Runnable() {
					@Override
					public void run() {
						displayTunerInputInfo(tunerInputInfo);
					}
				};
				SwingUtilities.invokeLater(tunerInputInfoUI);
			}
		} catch(Exception exp) {
			LogManager.getInstance().getLog(this.getClass()).error(exp);
		}
	}

	/**
	 * set the tunerInputInfo on UI.
	 * @param tunerInputInfo
	 */
	private void setTunerInputInfo(TunerInputInfo tunerInputInfo) {
		// Each type reads its own sub-object of the TunerInputInfo. S2 (type 101) reuses the
		// S-tuner widgets through setTunerS2Infos.
		int tunerType = tunerInputInfo.getInputType();
		switch(tunerType) {
			case 1:
				setTunerSInputInfo(tunerInputInfo.getTunerSInputInfo());
				break;
			case 2:
				setTunerCInputInfo(tunerInputInfo.getTunerCInputInfo());
				break; 
			case 3:
				setTunerTInputInfo(tunerInputInfo.getTunerTInputInfo());
				break; 
			case 101:
				setTunerS2Infos(tunerInputInfo.getTunerS2InputInfo());
				break;
			default:
				break;	
		}
	}

	
	/**
	 * get the input source.
	 */
	public int getInputSource() {
		return inputInfoBean.getInputSource();
	}

	
	/**
	 * set the tuner S2 infos.
	 */
	public void setTunerS2Infos(TunerS2InputInfo tunerS24InputInfo) {
		int lnbFrequency = tunerS24InputInfo.getLnbFrequency();
		int satelliteFrequency = tunerS24InputInfo.getSatelliteFrequency();
		int symbolRate = tunerS24InputInfo.getSymbolRate();
		int lnbVoltage = tunerS24InputInfo.getLnbVoltage();
		int lnb22k = tunerS24InputInfo.getLnb22KHz();

		// Uses the same fields and the same second arguments as setTunerSInputInfo, so S and S2
		// data fill identical widgets.
		setSLnbFrequency(lnbFrequency,26500);
		setSSatelliteFrequency(satelliteFrequency,26500);
		setSSymbolRate(symbolRate,45000);
		setSLnbVoltage(lnbVoltage);
		setSLnb22KHz(lnb22k);
		
	}

	/**
	 * set the showing of the S lnb voltage; a negative value disables
	 * the combo box.
	 * 
	 * @param lnbVoltage
	 */
	protected void setSLnbVoltage(int lnbVoltage) {
		// A negative value means the voltage is not available: the combo is disabled and keeps its
		// selection. Values 1 to 3 map to indexes 0 to 2, so 2 selects index 1. Any other
		// non-negative value keeps the current selection but still enables the combo.
		if(lnbVoltage < 0) {
			jcbSLnbVoltage.setEnabled(false);
		} else {
			switch(lnbVoltage) {
				case 1:
					jcbSLnbVoltage.setSelectedIndex(0);
					break;
				case 2:
					jcbSLnbVoltage.setSelectedIndex(1);
					break;
				case 3:
					jcbSLnbVoltage.setSelectedIndex(2);
					break;
				default:
					break;	
			}
			jcbSLnbVoltage.setEnabled(true);
		}
	}
	
	/**
	 * get the lnb voltage form the UI, -1 if it is disabled.
	 */
	public int getSLnbVoltage() {
		int selLnbVoltage = -1;
		// Reverses setSLnbVoltage: index 0 gives 1, index 1 gives 2, and every other index gives
		// 3, including -1 when nothing is selected.
		if(jcbSLnbVoltage.isEnabled()) {
			int selIndex = jcbSLnbVoltage.getSelectedIndex();
			if(selIndex == 0)  {
				selLnbVoltage = 1;
			}
			else if(selIndex == 1) {
				selLnbVoltage = 2;
			}
			else {
				selLnbVoltage = 3;
			}
		}
		return selLnbVoltage;
	}
	
	
	/**
	 * get the symbol rate, null if the field is disabled.
	 */
	public String getSSymbolRate() {
		// A disabled field yields null, so callers can tell an unavailable value from typed text.
		// Enabled text is trimmed but not parsed or range-checked.
		if(jnfSSymbolRate.isEnabled()) {
			return jnfSSymbolRate.getText().trim();
		} 
		else {
			return null;
		}
	}

	/**
	 * get the LnbFrequency.
	 */
	public String getSLnbFrequency() {
		// Follows the same rule as getSSymbolRate: trimmed text when enabled, otherwise null.
		if(jnfSLnbFreq.isEnabled()) {
			return jnfSLnbFreq.getText().trim();
		}
		else {
			return null;
		}
	}

	/**
	 * get the SSatelliteFrequency.
	 */
	public String getSSatelliteFrequency() {
		// Follows the same rule as getSSymbolRate: trimmed text when enabled, otherwise null.
		if(jnfSSatelliteFreq.isEnabled()) {
			return jnfSSatelliteFreq.getText().trim();
		}
		else {
			return null;
		}
	}


	/**
	 * set the tunerS2 info on the UI.
	 * @param tunerS2InputInfo
	 */
	protected void displayTunerS2Values(final TunerS2InputInfo tunerS2InputInfo) {
		try {
			// Uses the same thread hand-off as displayTunerInputInfo, but fills only the S2
			// values.
			if(SwingUtilities.isEventDispatchThread()) {
				setTunerS2Infos(tunerS2InputInfo);
			} else {
				Runnable tunerS2InputInfoUI = new Runnable() {
					@Override
					public void run() {
						displayTunerS2Values(tunerS2InputInfo);
					}
				};
				SwingUtilities.invokeLater(tunerS2InputInfoUI);
			}
		} catch(Exception exp) {
			LogManager.getInstance().getLog(this.getClass()).error(exp);
		}
	}


	/**
	 * set the Tuner S input Info.
	 * @param tunerSInputInfo
	 */
	protected void setTunerSInputInfo(TunerSInputInfo tunerSInputInfo) {
		int lnbFrequency = tunerSInputInfo.getLnbFrequency();
		int satelliteFrequency = tunerSInputInfo.getSatelliteFrequency();
		int symbolRate = tunerSInputInfo.getSymbolRate();
		int lnbVoltage = tunerSInputInfo.getLnbVoltage();
		int lnb22k = tunerSInputInfo.getLnb22KHz();

		setSLnbFrequency(lnbFrequency,26500);
		setSSatelliteFrequency(satelliteFrequency,26500);
		setSSymbolRate(symbolRate,45000);
		setSLnbVoltage(lnbVoltage);
		setSLnb22KHz(lnb22k);
	}

	/**
	 * Cable tuner: constellation, frequency and symbol rate go to the C widgets, with the same
	 * symbol-rate second argument as the S tuner.
	 */
	protected void setTunerCInputInfo(TunerCInputInfo tunerCInputInfo) {
		int constellation = tunerCInputInfo.getConstellation();
		int frequency = tunerCInputInfo.getCableFrequency();
		int symbolRate = tunerCInputInfo.getSymbolRate();

		setCConstellation(constellation);
		setCFrequency(frequency,26500);
		setCSymbolRate(symbolRate,45000);

	}

	/**
	 * Terrestrial tuner: only frequency and bandwidth are shown.
	 */
	protected void setTunerTInputInfo(TunerTInputInfo tunerTInputInfo) {
		int frequency = tunerTInputInfo.getFrequency();
		int bandWidth = tunerTInputInfo.getBandwidth();

		setTFrequency(frequency,895000);
		setTBandwidth(bandWidth);

	}
		
	protected void setTunerS2SamsungInputInfo(TunerS2InputInfo tunerS2InputInfo) {
	}

	/**
	 * Return the bean and the service given to the constructor; both are null after the
	 * no-argument constructor.
	 */
	public TM1300StillPictureInputInfoBean getInputInfoBean() {
		return inputInfoBean;
	}

	public TM1300StillPictureInputServiceIF getInputServiceIF() {
		return inputServiceIF;
	}
	

}
