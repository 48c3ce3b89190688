/*
 * Shows and edits the tuner input settings of one device, together with its lock status and valid
 * bit rate. The constructor stores an input bean and a status bean, builds the panels, registers
 * listeners and fills the fields. The input bean's input type decides which tuner panel is built
 * and which listeners are added. Both beans report changes through propertyChange, and each
 * display path moves onto the Swing event thread before touching components. Button and combo
 * events are forwarded to an InputInfoHandle that holds this pane.
 */
package com.cysavo.app.content.agent4100PM.contentui;

import com.cysavo.app.content.agent4100PM.PM4100AgentDelegate;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100InputInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100StatusInfoBean;
import com.cysavo.app.content.agent4100PM.contentui.listener.InputInfoHandle;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100InputServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.TunerCInputInfo;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.cysavo.content.beans.params.TunerS2InputInfo;
import com.cysavo.content.beans.params.TunerSInputInfo;
import com.cysavo.content.beans.params.TunerTInputInfo;
import com.cysavo.content.device.ui.InputInfoPane;
import com.cysavo.content.device.ui.InputStatusPane;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.SwingUtilities;

public class PM4100InputInfoPane extends InputInfoPane {

	private static final long serialVersionUID = 1L;

	private PM4100InputInfoBean inputInfoBean = null;

	private InputInfoHandle inputInfoHandle = null;

	private PM4100InputServiceIF inputServiceIF;

	private PM4100StatusInfoBean statusInfoBean = null;

	private InputStatusPane statusPane;

	/**
	 * Order matters: the beans must be set before buildUI because the build methods here read the
	 * input type from inputInfoBean. Components must exist before initListener attaches to them
	 * and displayValues fills them.
	 */
	public PM4100InputInfoPane(PM4100InputInfoBean inputInfoBean,
			PM4100InputServiceIF inputServiceIF) {
		this();

		this.inputInfoBean = inputInfoBean;
		this.inputServiceIF = inputServiceIF;

		// The service's agent delegate is cast to PM4100AgentDelegate to reach the status bean;
		// any other delegate type throws ClassCastException here.
		PM4100AgentDelegate agent = (PM4100AgentDelegate) inputServiceIF
				.getAgentDelegateIF();
		statusInfoBean = agent.getStatusInfoBean();

		buildUI();

		initListener();

		displayValues();
	}

	public PM4100InputInfoPane() {

	}

	/**
	 * Registers this pane on both beans, so later changes arrive in propertyChange, and then wires
	 * the UI components.
	 */
	private void initListener() {
		inputInfoBean.addPropertyChangeListener(this);
		statusInfoBean.addPropertyChangeListener(this);
		inputInfoHandle = new InputInfoHandle(this);
		int inputType = getInputType();
		// Only input type 5 registers the demodulator mode combo listener; other types leave it
		// unregistered.
		switch (inputType) {
		case 5:
			jcbS2DemodulatorMode.addItemListener(this);
			break;
		}

		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
	}

	private void displayValues() {
		if (inputInfoBean == null) {
			return;
		}
		try {
			// The five supported input types share one path that shows status first, then
			// settings, and any other type shows nothing. Exceptions, including one from an empty
			// list, are printed rather than thrown, so the constructor still returns.
			int inputType = getInputType();
			switch (inputType) {
			case 1:
			case 2:
			case 3:
			case 5:
			case 65541:
				List<TunerInputStatusInfo> tunerInputStatusInfos = statusInfoBean
						.getTunerInputStatusInfos();
				displayTunerInputStatusInfos(tunerInputStatusInfos);

				List<TunerInputInfo> tunerInputInfos = inputInfoBean
						.getTunerInputInfos();
				displayTunerInputInfos(tunerInputInfos);

				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected NScrollPane buildConentPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
		statusPane = new InputStatusPane(LanguageProSet.getInstance()
				.getLanProperty("Status 4 Tuner"),
				0);

		NPanel inputPane = buildInputInfoPane();

		pane.add(statusPane);
		pane.add(inputPane);

		return new NScrollPane(pane);
	}

	protected NPanel buildInputInfoPane() {
		NPanel pane;
		// Input types 5 and 65541 both carry TunerS2InputInfo data but get separate panels; any
		// unknown type gets an empty NPanel.
		int inputType = getInputType();
		switch (inputType) {
		case 1:
			pane = buildTunerSPane();
			break;
		case 2:
			pane = buildTunerCPane();
			break;
		case 3:
			pane = buildTunerTPane();
			break;
		case 5:
			pane = buildTunerS24BaiYiPane();
			break;
		case 65541:
			pane = buildTunerS24SamsungPane();
			break;
		default:
			pane = new NPanel();
		}
		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o == jbApply) {
			inputInfoHandle.applyAction(1);
		} else if (o == jbRefresh) {
			inputInfoHandle.refreshAction();
		}
	}

	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		int stateChange = e.getStateChange();
		// JComboBox fires DESELECTED for the old item and SELECTED for the new one, so filtering
		// on SELECTED calls demodulatorModeChange once per choice.
		if (jcbS2DemodulatorMode == o && stateChange == ItemEvent.SELECTED) {
			inputInfoHandle.demodulatorModeChange();
		}

	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();
		
		if(o == null || propertyName == null) {
			return;
		}
		// Only the input bean's "tunerInputInfos" property and the status bean's
		// "tunerInputStatusInfo" property are handled. The new value is cast unchecked to a list,
		// and other names are ignored.
		if(o instanceof PM4100InputInfoBean) {
			if("tunerInputInfos".equals(propertyName)) {
				List<TunerInputInfo> tunerInputInfos = (List<TunerInputInfo>) newValue;
				displayTunerInputInfos(tunerInputInfos);
			}
		} else if(o instanceof PM4100StatusInfoBean) {
			if("tunerInputStatusInfo".equals(propertyName)) {
				List<TunerInputStatusInfo> tunerInputStatusInfos = (List<TunerInputStatusInfo>) newValue;
				displayTunerInputStatusInfos(tunerInputStatusInfos);
			}
		}

	}

	private void displayTunerInputStatusInfos(
			final List<TunerInputStatusInfo> tunerInputStatusInfos) {
		try {
			// Bean events may be fired off the event thread. In that case the same call is
			// reposted with invokeLater and runs again on the event thread, where the first branch
			// applies it.
			if (SwingUtilities.isEventDispatchThread()) {
				setTunerInputStatusInfos(tunerInputStatusInfos);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayTunerInputStatusInfos(tunerInputStatusInfos);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setTunerInputStatusInfos(
			List<TunerInputStatusInfo> tunerInputStatusInfos) {
		// Only the first status entry is shown, so the list must hold at least one element.
		TunerInputStatusInfo tunerInputStatusInfo = tunerInputStatusInfos.get(0);

		// set tuner input bit rate
		int validBitRate = tunerInputStatusInfo.getValidBitRate();
		// The bit rate is divided by one million and printed with six decimals; for example,
		// 38000000 becomes "38.000000".
		double doubleValidBitRate = (double)validBitRate / (1000 * 1000);
		String validBitRateString = new DecimalFormat("0.000000").format(doubleValidBitRate);

		// set lock status
		int lock = tunerInputStatusInfo.getLock();
		// A lock value of 1 shows locked; every other value, including 0 and negatives, shows
		// unlocked.
		switch (lock) {
		case 1:
			statusPane.setLockStatusPane(true);
			break;

		default:
			statusPane.setLockStatusPane(false);
			break;
		}
		statusPane.setValidBitRate(validBitRateString);
	}

	private void displayTunerInputInfos(List<TunerInputInfo> tunerInputInfos) {
		// Only the first entry is displayed. This line is outside any try, so an empty list throws
		// IndexOutOfBoundsException to whoever called propertyChange.
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(0);
		displayTunerInputInfo(tunerInputInfo);
	}

	private void displayTunerInputInfo(final TunerInputInfo tunerInputInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setTunerInputInfo(tunerInputInfo);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayTunerInputInfo(tunerInputInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setTunerInputInfo(TunerInputInfo tunerInputInfo) {
		int inputType = tunerInputInfo.getInputType();
		// Dispatches on the type stored in the info object, not on the bean's type, and reads the
		// matching sub-info. Types 5 and 65541 both read TunerS2InputInfo but fill different
		// panels, and unknown types change nothing.
		switch (inputType) {
		case 1:
			TunerSInputInfo tunerSInputInfo = tunerInputInfo
					.getTunerSInputInfo();
			setTunerSInputInfo(tunerSInputInfo);
			break;
		case 2:
			TunerCInputInfo tunerCInputInfo = tunerInputInfo
					.getTunerCInputInfo();
			setTunerCInputInfo(tunerCInputInfo);
			break;
		case 3:
			TunerTInputInfo tunerTInputInfo = tunerInputInfo
					.getTunerTInputInfo();
			setTunerTInputInfo(tunerTInputInfo);
			break;
		case 5:
			TunerS2InputInfo tunerS2BaiYiInputInfo = tunerInputInfo
					.getTunerS2InputInfo();
			setTunerS2BaiYiInputInfo(tunerS2BaiYiInputInfo);
			break;
		case 65541:
			TunerS2InputInfo tunerS2SamsungInputInfo = tunerInputInfo
					.getTunerS2InputInfo();
			setTunerS2SamsungInputInfo(tunerS2SamsungInputInfo);
			break;
		}
	}

	public PM4100InputInfoBean getInputInfoBean() {
		return inputInfoBean;
	}

	public PM4100InputServiceIF getInputServiceIF() {
		return inputServiceIF;
	}

	/**
	 * Reads the bean on every call, so inputInfoBean must already be set; the no-argument
	 * constructor leaves it null.
	 */
	private int getInputType() {
		return inputInfoBean.getInputType();
	}

}
