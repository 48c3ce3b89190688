/*
 * Shows live input status for two tuners and lets the user request a fresh reading. The
 * constructor builds the grid, registers the pane as a listener on the status bean and the query
 * button, and then paints the bean's current list. Later updates come either as a
 * "tunerInputStatusInfo" property change from the bean or through the StatusInfoHandle when the
 * query button is pressed. Bean updates and the initial display both pass through
 * displayTunerParameters2UI, which moves the work onto the Swing event thread before
 * setTunerParameters writes into the two InputStatusPane rows. destroy undoes the listener wiring.
 */
package com.cysavo.app.content.agent2008DPM.contentui;

import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008StatusInfoBean;
import com.cysavo.app.content.agent2008DPM.contentui.listener.StatusInfoHandle;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008AgentDelegateServiceIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.cysavo.content.device.ui.InputStatusPane;
import com.cysavo.content.device.ui.PStatusInfoPane;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NPanel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

public class DPM2008StatusInfoPane extends PStatusInfoPane{
	private static final long serialVersionUID = 1L;
	
	/**
	 * One status pane per tuner: index 0 is Tuner-A and index 1 is Tuner-B. setTunerParameters
	 * walks exactly these two entries.
	 */
	private InputStatusPane[] tunerPane = new InputStatusPane[2];
	private DPM2008StatusInfoBean statusInfoBean = null;
	private DPM2008AgentDelegateServiceIF agentServiceIF;
	private StatusInfoHandle stateInfoHandle;
	
	public DPM2008StatusInfoPane(DPM2008StatusInfoBean statusInfoBean,DPM2008AgentDelegateServiceIF agentServiceIF) {
		this.statusInfoBean = statusInfoBean;
		this.agentServiceIF = agentServiceIF;
		// Fills the inherited service reference from the agent service, so the agent service must
		// not be null here.
		this.baseServiceIF = agentServiceIF.getBaseServiceIF();
		// The order matters: buildUI creates jbQuery and the tuner panes, and initListener and
		// displayValues then use them.
		buildUI();
		initListener();
		displayValues();
	}
	
	private void initListener() {
		statusInfoBean.addPropertyChangeListener(this);
		stateInfoHandle = new StatusInfoHandle(this);
		jbQuery.addActionListener(this);
	}

	private void displayValues() {
		if (statusInfoBean == null)
			return;
		try {
			List<TunerInputStatusInfo> tunerInStateInfos = statusInfoBean
					.getTunerInputStatusInfos();
			displayTunerParameters(tunerInStateInfos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The query button pane is added first, then Tuner-A on row 1 and Tuner-B on row 2 of a single
	 * column. All of them stretch horizontally.
	 */
	protected void buildUI() {
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);
		c.fill = GridBagConstraints.HORIZONTAL;
		NPanel momentQueryPane = buildMomentQueryPane();
		add(momentQueryPane,c);
		c.gridx = 0;
		c.gridy = 0;
		tunerPane[0] = new InputStatusPane("Tuner-A",
				69905);
		c.gridx = 0;
		c.gridy = 1;
		add(tunerPane[0], c);
		tunerPane[1] = new InputStatusPane("Tuner-B",
				69905);
		c.gridx = 0;
		c.gridy = 2;
		add(tunerPane[1], c);
		this.setBorder(BorderFactory
				.createTitledBorder(LanguageProSet.getInstance().getLanProperty(
						"Input Status")));
	}
	
	private NPanel buildMomentQueryPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		jbQuery = new NButton(LanguageProSet.getInstance().getLanProperty("Query Manually"));
		jbQuery.setPreferredSize(new Dimension(180, 30));
		jbQuery.setActionCommand("moment");
		pane.add(jbQuery);
		pane.setBorder(BorderFactory
				.createTitledBorder(LanguageProSet.getInstance().getLanProperty(
						"")));
		return pane;
	}
	
	/**
	 * Only clicks whose source is the query button are acted on; any other source is ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if(o == jbQuery){
			stateInfoHandle.getStatusAction();
		}
	}

	/**
	 * Events from other sources or with other property names are ignored. The cast is unchecked,
	 * so the bean must fire a List of TunerInputStatusInfo under this name.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		Object o = e.getSource();
		String propertyName = e.getPropertyName();
		Object newValue = e.getNewValue();
		if (o instanceof DPM2008StatusInfoBean) {
			if ("tunerInputStatusInfo".equals(propertyName)) {
				@SuppressWarnings("unchecked")
				List<TunerInputStatusInfo> tunerInputStatusInfos = (List<TunerInputStatusInfo>) newValue;
				displayTunerParameters(tunerInputStatusInfos);
			}
		} 
	}

	
	private void displayTunerParameters(
			List<TunerInputStatusInfo> tunerInputStatusInfos) {
		displayTunerParameters2UI(tunerInputStatusInfos);
	}
	

	/**
	 * Can be called from any thread. Off the event thread it posts a Runnable that calls this same
	 * method again, and that call takes the first branch on the event thread. Exceptions thrown by
	 * setTunerParameters on the event thread are printed and logged here, not rethrown.
	 */
	private void displayTunerParameters2UI(
			final List<TunerInputStatusInfo> tunerInStateInfos) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setTunerParameters(tunerInStateInfos);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayTunerParameters2UI(tunerInStateInfos);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}
	
	/**
	 * Needs a list with at least two entries, read by index in step with tunerPane. The get and
	 * getLock calls run outside the inner try, so a short list ends the loop and the exception
	 * goes to the caller. For each tuner, the lock state, chart and strength are always set.
	 * Package length, cn, ber and ebNo show device values only when lock is 1; for example, lock 0
	 * shows "0" in all four fields.
	 */
	private void setTunerParameters(List<TunerInputStatusInfo> tunerInputStateInfo) {
		for (int i = 0; i < 2; i++) {
			int packageLength = 0;
			String cn = "0";
			String ber = "0";
			String ebNo = "0";
			InputStatusPane inputStatusPane = tunerPane[i];
			TunerInputStatusInfo tunerInputStatusInfo = tunerInputStateInfo
					.get(i);
			int lock = tunerInputStatusInfo.getLock();
			setLock(lock, inputStatusPane);
			try {
				setTunerChart(tunerInputStatusInfo,inputStatusPane);
				switch (lock) {
				case 1:
					packageLength = tunerInputStatusInfo.getPackageLength();
					cn = tunerInputStatusInfo.getCn();
					ber = tunerInputStatusInfo.getBer();
					ebNo = tunerInputStatusInfo.getEbNo();
					break;
				default:
						break;
				}
				setInputPackageLength(String.valueOf(packageLength),inputStatusPane);
				setInputCN(cn, inputStatusPane);
				setInputBer(ber, inputStatusPane);
				setInputEbNo(ebNo, inputStatusPane);
				String strength = tunerInputStatusInfo.getStrength();
				setInputStrength(strength, inputStatusPane);

				int inputType = tunerInputStatusInfo.getInputType();
				int deviceType = getDeviceType();
				// The strength unit depends on both the tuner's input type and the device type
				// read from the bean.
				setTunerStrengthUnitBy(inputType, inputStatusPane, deviceType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public DPM2008StatusInfoBean getStatusInfoBean() {
		return statusInfoBean;
	}
	
	private int getDeviceType() {
		return statusInfoBean.getDeviceType();
	}
	
	public DPM2008AgentDelegateServiceIF getAgentServiceIF() {
		return agentServiceIF;
	}
	
	/**
	 * Calls super first, then clears every listener on the status bean, not only this pane. The
	 * button is detached so no click reaches the handle after it is set to null.
	 */
	@Override
	public void destroy() {
		super.destroy();
		statusInfoBean.removeAllListener();
		stateInfoHandle = null;
		jbQuery.removeActionListener(this);
	}
}
