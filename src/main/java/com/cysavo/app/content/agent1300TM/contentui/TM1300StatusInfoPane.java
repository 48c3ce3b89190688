/*
 * Shows live input and output status for the device as one vertical column: a manual query button,
 * then a tuner or DS3 input row chosen by the status bean's input type, then the ASI input row,
 * then a modulation pane for the first output entry. The constructor runs buildUI, initListener
 * and displayValues in that order, because the later two use the panes and the button that buildUI
 * creates. After that, property change events from the status bean refresh the ASI or tuner row.
 * Work started off the Swing event thread is passed to it through invokeLater. destroy undoes the
 * listener setup.
 */
package com.cysavo.app.content.agent1300TM.contentui;

import com.cysavo.app.content.agent1300TM.contentmodel.TM1300OutputInfoBean;
import com.cysavo.app.content.agent1300TM.contentmodel.TM1300StatusInfoBean;
import com.cysavo.app.content.agent1300TM.contentui.listener.StatusInfoHandle;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300AgentDelegateServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.ASIInputStatusInfo;
import com.cysavo.content.beans.params.DS3InputStatusInfo;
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

public class TM1300StatusInfoPane extends TMStatusPane{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Supplies the input type and the input status lists, and sends the property change events
	 * this pane listens to.
	 */
	private TM1300StatusInfoBean statusInfoBean;
	
	/**
	 * Read only while building and on the first display; in both cases just element 0 of its
	 * modulation output list is used.
	 */
	private TM1300OutputInfoBean outputInfoBean;
	
	private TM1300AgentDelegateServiceIF agentServiceIF;
	
	private TM1300ModulationStatusInfoPane modulationStatusInfoPane;
	
	/**
	 * Created in initListener and set to null in destroy, once the query button no longer calls
	 * this pane.
	 */
	private StatusInfoHandle statusInfoHandle;
	
	public TM1300StatusInfoPane(){
		super ();
	}
	
	/**
	 * agentServiceIF must not be null because getBaseServiceIF is called on it. statusInfoBean is
	 * also used inside buildUI through getInputType, so it is needed there even though
	 * displayValues checks it for null.
	 */
	public TM1300StatusInfoPane(
			TM1300StatusInfoBean statusInfoBean,
			TM1300OutputInfoBean outputInfoBean, 
			TM1300AgentDelegateServiceIF agentServiceIF){
		this ();
		this.statusInfoBean = statusInfoBean;
		this.outputInfoBean = outputInfoBean;
		this.agentServiceIF = agentServiceIF;
		baseServiceIF = agentServiceIF.getBaseServiceIF ();
		buildUI ();
		initListener ();
		displayValues ();
	}
	private void initListener() {
		statusInfoBean.addPropertyChangeListener (this);
		modulationStatusInfoPane.initListener ();
		statusInfoHandle = new StatusInfoHandle (this);
		jbQuery.addActionListener (this);
	}
	
	/**
	 * ASI is always displayed. Only the input row that buildUI created gets filled. Any exception
	 * is printed and swallowed, so a failure such as an empty list stops the rest of this first
	 * display without stopping construction.
	 */
	private void displayValues() {
		if (statusInfoBean == null){
			return ;
		}
		try {
			List<ASIInputStatusInfo> asiInputStatusInfos = 
					statusInfoBean.getAsiInputStatusInfos ();
			displayASIInputStatusInfo (asiInputStatusInfos);
			int inputType = getInputType ();
			// Keep these case labels the same as the ones in buildUI, since tunerPane and ds3Pane
			// exist only for the types listed there.
			switch (inputType) {
			case 10:
				DS3InputStatusInfo ds3InputStatusInfo = statusInfoBean.getDs3InputStatusInfo ();
				displayDS3InputStatusInfo (ds3InputStatusInfo);
				break;
			case 1:
			case 2:
			case 3:
			case 6:
			case 101:
			case 65541:
				List<TunerInputStatusInfo> tunerInputStatusInfos = 
				statusInfoBean.getTunerInputStatusInfos ();
				displayTunerInputStatusInfo (tunerInputStatusInfos);
				break;
			default:
				break;
			}
			List<ModulationOutputInfo> modulationOutputInfos = 
					outputInfoBean.getModulationOutputInfos();
			displayModulationStatusInfos (modulationOutputInfos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each row goes in column 0 and gridy goes up after each one. Input type 10 gives query 0, DS3
	 * 1, ASI 2, modulation 3. Type 1 gives the same layout with Tuner in row 1. A type not listed
	 * gives query 0, ASI 1, modulation 2.
	 */
	protected void buildUI() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		
		int gridy = 0;
		NPanel manualQueryPane = buildManualQueryPane();
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(manualQueryPane, c);
		gridy ++;
		
		int inputType = getInputType ();
		switch (inputType) {
		case 1:
		case 2:
		case 3:
		case 6:
		case 101:
		case 65541:
			tunerPane = new InputStatusPane ("Tuner", 0);
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(tunerPane, c);
			gridy ++;
			break;
		case 10:
			ds3Pane = new InputStatusPane ("DS3", 0, 1);
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(ds3Pane, c);
			gridy ++;
			break;
		default:
			break;
		}
		asiPane = new InputStatusPane ("ASI", 0);
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(asiPane, c);
		gridy ++;
		
		List<ModulationOutputInfo> modulationOutputInfos = 
				outputInfoBean.getModulationOutputInfos ();
		// The output bean must hold at least one modulation entry, otherwise get(0) throws and the
		// pane is never built.
		ModulationOutputInfo outputInfo = modulationOutputInfos.get (0);
		modulationStatusInfoPane = 
				new TM1300ModulationStatusInfoPane (outputInfo);
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(modulationStatusInfoPane, c);
		
		// The whole grid sits in the centre, with a titled border that has no text plus a 1-pixel
		// inner padding.
		setLayout(new BorderLayout());
		this.add(pane, BorderLayout.CENTER);
		Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		Border titleBorder = BorderFactory.createTitledBorder("");
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		this.setBorder(compoundBorder);
	}
	
	/**
	 * Creates the inherited jbQuery field. initListener and destroy depend on it existing before
	 * they run.
	 */
	private NPanel buildManualQueryPane() {
		NPanel pane = new NPanel ();
		pane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		// The button text is looked up by key through LanguageProSet, so the key string must match
		// the language resources.
		jbQuery = new NButton(
				LanguageProSet.getInstance().getLanProperty("Query Manually"));
		jbQuery.setPreferredSize(new Dimension(180, 30));
		jbQuery.setActionCommand("moment");
		pane.add(jbQuery);
		Border titleBorder = BorderFactory.createTitledBorder("");
		Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);
		return pane;
		
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		// Only the query button is handled here; the handler decides what the query does.
		if (o == jbQuery){
			statusInfoHandle.getStatusAction ();
		}
	}
	
	/**
	 * Only the "asiInputStatusInfo" and "tunerInputStatusInfo" property names are acted on. DS3
	 * and modulation values are not refreshed by events and only appear in the first display. The
	 * new value is cast without a check to the list type for that property.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		Object obj = event.getSource();
		String propertyName = event.getPropertyName ();
		Object newValue = event.getNewValue ();
		
		if (obj instanceof TM1300StatusInfoBean){
			if ("asiInputStatusInfo".equals (propertyName)){
				List<ASIInputStatusInfo> asiInputStatusInfos = 
						(List<ASIInputStatusInfo>)newValue;
				displayASIInputStatusInfo (asiInputStatusInfos);
			} else if ("tunerInputStatusInfo"
					.equals (propertyName)){
				List<TunerInputStatusInfo> tunerInputStatusInfos = 
						(List<TunerInputStatusInfo>)newValue;
				displayTunerInputStatusInfo (tunerInputStatusInfos);
			}
		}
	}
	
	/**
	 * Shows only the first list entry. An empty list throws IndexOutOfBoundsException.
	 */
	private void displayASIInputStatusInfo(
			List<ASIInputStatusInfo> asiInputStatusInfos){
		ASIInputStatusInfo asiInputStatusInfo = asiInputStatusInfos.get (0);
		displayASIInputStatus2UI (asiInputStatusInfo);
	}
	
	private void displayTunerInputStatusInfo(
			List<TunerInputStatusInfo> tunerInputStatusInfos){
		TunerInputStatusInfo tunerInputStatusInfo = tunerInputStatusInfos.get (0);
		displayTunerInputStatus2UI (tunerInputStatusInfo);
	}
	private void displayDS3InputStatusInfo(
			DS3InputStatusInfo ds3InputStatusInfo){
		displayDS3InputStatus2UI (ds3InputStatusInfo);
	}
	
	private void displayModulationStatusInfos(
			List<ModulationOutputInfo> modulationOutputInfos){
		ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get (0);
		modulationStatusInfoPane.displayModulationStatusInfo (modulationOutputInfo);
	}

	/**
	 * On the event thread it updates at once. From any other thread it posts a Runnable that calls
	 * this same method again on the event thread, where the first branch runs. The tuner and DS3
	 * methods below work the same way.
	 */
	private void displayASIInputStatus2UI(
			final ASIInputStatusInfo asiInputStatusInfo ) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setASIInputStatus2UI (asiInputStatusInfo);
			}else{
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayASIInputStatus2UI (asiInputStatusInfo);
					}
				};
				SwingUtilities.invokeLater (runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Passes the lock value and the chart data to the inherited helpers, aimed at the ASI pane.
	 */
	private void setASIInputStatus2UI(ASIInputStatusInfo asiInputStatusInfo){
		int lock = asiInputStatusInfo.getLock ();
		setLock (lock,asiPane);
		setASIChart (asiInputStatusInfo, asiPane);
	}
	
	private void displayTunerInputStatus2UI(
			final TunerInputStatusInfo tunerInputStatusInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setTunerInputStatus2UI (tunerInputStatusInfo);
			}else{
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayTunerInputStatus2UI(tunerInputStatusInfo);
					}
				};
				SwingUtilities.invokeLater (runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	private void setTunerInputStatus2UI(TunerInputStatusInfo tunerInputStatusInfo) {
		int lock = tunerInputStatusInfo.getLock ();
		setLock (lock,tunerPane);
		setTunerChart (tunerInputStatusInfo, tunerPane);
	}

	private void displayDS3InputStatus2UI(
			final DS3InputStatusInfo ds3InputStatusInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setDS3InputStatus2UI (ds3InputStatusInfo);
			}else{
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayDS3InputStatus2UI(ds3InputStatusInfo);
					}
				};
				SwingUtilities.invokeLater (runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	private void setDS3InputStatus2UI(DS3InputStatusInfo ds3InputStatusInfo) {
		int lock = ds3InputStatusInfo.getLock ();
		setLock (lock,ds3Pane);
		setDS3Chart (ds3InputStatusInfo, ds3Pane);
	}
	
	/**
	 * Read again each time it is called, so buildUI and displayValues pick the same row only while
	 * the bean's input type stays the same.
	 */
	private int getInputType(){
		return statusInfoBean.getInputType ();
	}

	public TM1300AgentDelegateServiceIF getAgentServiceIF() {
		return agentServiceIF;
	}

	public TM1300StatusInfoBean getStatusInfoBean() {
		return statusInfoBean;
	}
	
	/**
	 * Undoes initListener in reverse: it detaches from the status bean, the modulation pane and
	 * the query button, then drops the handler.
	 */
	@Override
	public void destroy() {
		super.destroy ();
		statusInfoBean.removeAllListener ();
		modulationStatusInfoPane.removeListener ();
		jbQuery.removeActionListener (this);
		statusInfoHandle = null;
	}
}
