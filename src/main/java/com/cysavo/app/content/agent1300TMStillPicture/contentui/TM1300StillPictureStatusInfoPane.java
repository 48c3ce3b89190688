/*
 * Displays the live input and output status of a still-picture device: lock and chart panels for
 * the tuner and ASI inputs, an output summary pane and a manual query button. The constructor
 * stores the beans, builds the layout, subscribes to the status and output beans and shows their
 * current values. Later updates arrive as property changes, are routed by source bean and property
 * name, and are applied on the Swing event thread. Only the first entry of each status list is
 * shown. The query button hands off to a StatusInfoHandle, and destroy detaches what initListener
 * attached.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentui;

import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureMuxInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureOutputInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureStatusInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.contentui.listener.StatusInfoHandle;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureAgentDelegateServiceIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.ASIInputStatusInfo;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.cysavo.content.device.ui.InputStatusPane;
import com.cysavo.content.device.ui.TMStatusPane;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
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
import javax.swing.border.Border;

public class TM1300StillPictureStatusInfoPane extends TMStatusPane {
	private static final long serialVersionUID = 1L;

	private TM1300StillPictureStatusInfoBean statusInfoBean = null;
	/**
	 * Not listened to here; it is only passed to the output pane built in buildUI.
	 */
	private TM1300StillPictureMuxInfoBean muxInfoBean;
	private TM1300StillPictureOutputInfoBean outputInfoBean;
	private TM1300StillPictureAgentDelegateServiceIF agentServiceIF;

	private TM1300StillPictureStatusOutputInfoPane statusOutputInfoPane;
	private StatusInfoHandle statusInfoHandle = null;

	/**
	 * Create a new instance of this class.
	 */
	public TM1300StillPictureStatusInfoPane(
			TM1300StillPictureStatusInfoBean statusInfoBean,
			TM1300StillPictureMuxInfoBean muxInfoBean,
			TM1300StillPictureOutputInfoBean outputInfoBean,
			TM1300StillPictureAgentDelegateServiceIF agentServiceIF) {
		// Order matters here: buildUI creates statusOutputInfoPane and jbQuery, which initListener
		// and displayValues then use. agentServiceIF must be non-null, since its base service is
		// read at once.
		this.statusInfoBean = statusInfoBean;
		this.muxInfoBean = muxInfoBean;
		this.outputInfoBean = outputInfoBean;
		this.agentServiceIF = agentServiceIF;
		this.baseServiceIF = agentServiceIF.getBaseServiceIF();
		buildUI();
		initListener();
		displayValues();
	}

	/**
	 * init all listener.
	 */
	private void initListener() {
		statusInfoBean.addPropertyChangeListener(this);
		outputInfoBean.addPropertyChangeListener(this);

		// add the StatusInfoHandle instance.
		statusInfoHandle = new StatusInfoHandle(this);

		// register the action listener.
		jbQuery.addActionListener(this);

	}

	/**
	 * display all the values at the first time.
	 */
	private void displayValues() {
		// Returns quietly if any bean is missing. A failure in any step, such as an empty status
		// list, is printed and logged and skips the remaining steps.
		if (statusInfoBean == null || muxInfoBean == null
				|| outputInfoBean == null) {
			return;
		}
		try {
			List<ASIInputStatusInfo> asiInputStatusInfos;
			asiInputStatusInfos = statusInfoBean.getAsiInputStatusInfos();
			displayASIInputStatusInfo(asiInputStatusInfos);

			List<TunerInputStatusInfo> tunerInputStatusInfos;
			tunerInputStatusInfos = statusInfoBean.getTunerInputStatusInfos();
			displayTunerInputStatusInfo(tunerInputStatusInfos);

			statusOutputInfoPane.displayValues();

		} catch (Exception exp) {
			exp.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(exp);
		}
	}

	/**
	 * build the UI.
	 */
	protected void buildUI() {
		setLayout(new BorderLayout());
		NPanel inputStatusPane = new NPanel();
		inputStatusPane.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.fill = GridBagConstraints.BOTH;
		// Weights of 1 let every cell grow with the pane. Tuner (row 0) and ASI (row 1) span both
		// columns; row 2 puts the output pane in column 0 and the query button in column 1.
		gbc.weightx = 1;
		gbc.weighty = 1;
		tunerPane = new InputStatusPane("Tuner", 0);
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 2;
		inputStatusPane.add(tunerPane, gbc);

		asiPane = new InputStatusPane("ASI", 0);
		gbc.gridy = 1;
		inputStatusPane.add(asiPane, gbc);

		// build the output status pane.
		statusOutputInfoPane = new TM1300StillPictureStatusOutputInfoPane(outputInfoBean, muxInfoBean);
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		inputStatusPane.add(statusOutputInfoPane, gbc);

		NPanel momentQueryPane = buildMomentQueryPane();
		gbc.gridx = 1;
		inputStatusPane.add(momentQueryPane, gbc);

		add(inputStatusPane, BorderLayout.CENTER);
		// The title is looked up through LanguageProSet, so it follows the chosen language.
		this.setBorder(BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("Input Status")));
	}

	/**
	 * build the moment query pane.
	 * 
	 * @return the pane holding the manual query button.
	 */
	private NPanel buildMomentQueryPane() {
		NPanel panel = new NPanel();
		panel.setLayout(new FlowLayout(FlowLayout.RIGHT));

		jbQuery = new NButton(LanguageProSet.getInstance().getLanProperty(
				"Query Manually"));
		jbQuery.setPreferredSize(new Dimension(180, 30));
		// actionPerformed matches the button by its source, not by this action command.
		jbQuery.setActionCommand("moment");

		panel.add(jbQuery);
		// An empty titled border around a 1-pixel empty border draws a frame with no title text.
		Border titledB = BorderFactory.createTitledBorder("");
		Border emptyB = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		Border rightB = BorderFactory.createCompoundBorder(titledB, emptyB);
		panel.setBorder(rightB);

		return panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if (obj == jbQuery) {
			statusInfoHandle.getStatusAction();
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		Object objSource = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object obj = evt.getNewValue();
		// Events are routed by source type and property name, and any other name or source is
		// ignored. Each list value is cast unchecked and only element 0 is used, so an empty list
		// throws IndexOutOfBoundsException.
		if (objSource != null && propertyName != null) {
			if (objSource instanceof TM1300StillPictureStatusInfoBean) {
				if ("asiInputStatusInfo".equals(propertyName)) {
					List<ASIInputStatusInfo> asiInputStatusInfos = (List<ASIInputStatusInfo>) obj;
					displayASIInputStatusInfo(asiInputStatusInfos);
				} else if ("tunerInputStatusInfo".equals(propertyName)) {
					List<TunerInputStatusInfo> tunerInputStatusInfos = (List<TunerInputStatusInfo>) obj;
					displayTunerInputStatusInfo(tunerInputStatusInfos);
				}
			} else if (objSource instanceof TM1300StillPictureOutputInfoBean) {
				if ("modulationOutputInfos".equals(propertyName)) {
					List<ModulationOutputInfo> modulationOutputInfos = (List<ModulationOutputInfo>) obj;
					// Only the first modulation output is passed on to the output pane.
					ModulationOutputInfo modulationOutputInfo = modulationOutputInfos
							.get(0);
					statusOutputInfoPane
							.displayModulationOutputInfo(modulationOutputInfo);
				}
			}
		}
	}

	/**
	 *display the input status info on UI. 
	 */
	
	private void displayASIInputStatusInfo(List<ASIInputStatusInfo> asiInputStatusInfos) {
		// Needs at least one entry; any further ASI entries are not shown.
		ASIInputStatusInfo asiInputStatusInfo = asiInputStatusInfos.get(0);
		displayASIInputStatus2UI(asiInputStatusInfo);
	}

	/**
	 * display the input status info on UI. 
	 */
	private void displayTunerInputStatusInfo(List<TunerInputStatusInfo> tunerInputStatusInfos) {
		TunerInputStatusInfo tunerInputStatusInfo = tunerInputStatusInfos.get(0);
		displayTunerInputStatus2UI(tunerInputStatusInfo);
	}
	
	

	/**
	 * set the asiInput status info on UI.
	 * 
	 * @param asiInputStatusInfo
	 */
	private void displayASIInputStatus2UI(final ASIInputStatusInfo asiInputStatusInfo) {
		try {
			// UI writes happen only on the event dispatch thread. Other threads queue this same
			// call with invokeLater, which then runs the first branch.
			if (SwingUtilities.isEventDispatchThread()) {
				setASIInputStatus2UI(asiInputStatusInfo);
			} else {
				Runnable displayASIInputStatus2UIDog = new Runnable() {
					@Override
					public void run() {
						displayASIInputStatus2UI(asiInputStatusInfo);
					}
				};
				SwingUtilities.invokeLater(displayASIInputStatus2UIDog);
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(exp);
		}
	}

	/**
	 * set the asi status info on the UI.
	 * @param asiInputStatusInfo
	 */
	private void setASIInputStatus2UI(ASIInputStatusInfo asiInputStatusInfo) {
		int lock = asiInputStatusInfo.getLock();
		// The lock is set before the chart, and chart errors are caught on their own, so the lock
		// indicator still updates when the chart fails.
		setLock(lock, asiPane);

		try {
			setASIChart(asiInputStatusInfo, asiPane);
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
		
	}

	/**
	 * set the tuner input status info.
	 * 
	 * @param tunerInputStatusInfo
	 */
	private void displayTunerInputStatus2UI(final TunerInputStatusInfo tunerInputStatusInfo) {
		try {
			// Uses the same thread hand-off as displayASIInputStatus2UI, for the tuner panel.
			if (SwingUtilities.isEventDispatchThread()) {
				setTunerInputStatus2UI(tunerInputStatusInfo);
			} else {
				Runnable displayTunerInputStatus2UIDog = new Runnable() {
					@Override
					public void run() {
						displayTunerInputStatus2UI(tunerInputStatusInfo);
					}
				};
				SwingUtilities.invokeLater(displayTunerInputStatus2UIDog);
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(exp);
		}
	}

	/**
	 * set the tuner status info on UI.
	 * @param tunerInputStatusInfo
	 */
	private void setTunerInputStatus2UI(TunerInputStatusInfo tunerInputStatusInfo) {
		int lock = tunerInputStatusInfo.getLock();
		// Follows the same order as the ASI case: lock first, then the chart inside its own try.
		setLock(lock, tunerPane);

		try {
			setTunerChart(tunerInputStatusInfo, tunerPane);
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	public TM1300StillPictureStatusInfoBean getStatusInfoBean() {
		return statusInfoBean;
	}

	public TM1300StillPictureAgentDelegateServiceIF getAgentServiceIF() {
		return agentServiceIF;
	}

	@Override
	public void destroy() {
		// Undoes initListener: both beans drop their listeners, the handle is released and this
		// pane stops listening to the query button. Assumes the full constructor ran, since these
		// fields are used without null checks.
		super.destroy();
		statusInfoBean.removeAllListener();
		outputInfoBean.removeAllListener();
		statusInfoHandle = null;
		jbQuery.removeActionListener(this);
	}
}
