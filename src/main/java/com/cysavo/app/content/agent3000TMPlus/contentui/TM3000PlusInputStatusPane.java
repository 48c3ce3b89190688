/*
 * Builds the Swing status panel for one input source and picks its layout from the source label
 * passed to the constructor: a tuner, ASI, DS3 or memory view. Status beans of each kind are then
 * shown as a TS ID and a service count. The display methods may be called from any thread. Off the
 * event dispatch thread they queue themselves with invokeLater, so the text fields are only
 * written on that thread. The TS ID and service text fields exist only after a tuner, ASI or DS3
 * layout has been built.
 */
package com.cysavo.app.content.agent3000TMPlus.contentui;

import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusStatusInfoBean;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.ASIInputStatusInfo;
import com.cysavo.content.beans.params.DS3InputStatusInfo;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.cysavo.content.device.ui.InputStatusPane;
import com.cysavo.content.device.ui.LockStatusPane;
import com.cysavo.content.device.ui.PieChart;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class TM3000PlusInputStatusPane extends InputStatusPane {
	private static final long serialVersionUID = 1L;

	/**
	 * Both fields are created only inside buildTsORServiceParameterPane, so they stay null for a
	 * "Memory" panel or an unmatched label.
	 */
	private NTextField jtfTsId, jtfServiceNum;
	
	/**
	 * Serves both as the titled-border text and as the key that chooses the layout.
	 */
	private String checkboxName;

	/**
	 * Builds no UI and leaves checkboxName null.
	 */
	public TM3000PlusInputStatusPane() {

	}

	public TM3000PlusInputStatusPane(String checkboxName,TM3000PlusStatusInfoBean statusInfoBean) {
		this();
		// Must be set before buildNewUI, which branches on this label.
		this.checkboxName = checkboxName;
		buildNewUI();
		this.setBorder(BorderFactory.createTitledBorder(checkboxName));
	}


	/**
	 * Only tuner labels match by prefix, so "Tuner-2" gets the tuner pane. The other labels must
	 * match exactly; "ASI-3", for example, matches no branch and nothing is added.
	 */
	private void buildNewUI() {
		if (checkboxName.startsWith("Tuner")) {
			add(buildTunerPane());
		} else if (checkboxName.equals("ASI-1") || checkboxName.equals("ASI-2")|| checkboxName.equals("ASI")) {
			add(buildAsiPane());
		} else if (checkboxName.equals("DS3")) {
			add(buildDs3Pane());
		} else {						
			if (checkboxName.equals("Memory")) {
				add(buildMemoryPane());
			}
		}
	}

	/**
	 * Shows only the pie chart, with no lock pane and no TS/service fields.
	 */
	private NPanel buildMemoryPane() {
		NPanel pane = new NPanel();
		FlowLayout f = new FlowLayout();
		pane.setLayout(f);
		pieChart = new PieChart();
		pane.add(pieChart);
		return pane;
	}
	
	public NPanel buildTunerPane() {
		NPanel pane = new NPanel();
		FlowLayout f = new FlowLayout();
		pane.setLayout(f);
		// lockStatusPane and pieChart are inherited fields that each build method reassigns, so
		// the parent class sees the widgets of the last pane built.
		lockStatusPane = new LockStatusPane(checkboxName);
		pieChart = new PieChart();
		NPanel parameterPane = new NPanel();
		parameterPane.setLayout(new BoxLayout(parameterPane, BoxLayout.PAGE_AXIS));
		parameterPane.add(buildTsORServiceParameterPane());
		pane.add(lockStatusPane);
		pane.add(pieChart);
		pane.add(parameterPane);
		return pane;
	}

	public NPanel buildAsiPane() {
		NPanel pane = new NPanel();
		lockStatusPane = new LockStatusPane(checkboxName);
		pieChart = new PieChart();
		// Plain "ASI" lays its three parts out in a row with the grid added directly. "ASI-1" and
		// "ASI-2" wrap the grid in a vertical box and keep the panel's default layout.
		if (checkboxName.equals("ASI")) {
			FlowLayout f = new FlowLayout();
			pane.setLayout(f);
			pane.add(lockStatusPane);
			pane.add(pieChart);
			pane.add(buildTsORServiceParameterPane());
		} else {
			NPanel pan = new NPanel();
			pan.setLayout(new BoxLayout(pan, BoxLayout.PAGE_AXIS));
			pan.add(buildTsORServiceParameterPane());
			
			pane.add(lockStatusPane);
			pane.add(pieChart);
			pane.add(pan);
		}
		return pane;
	}

	/**
	 * Builds a two-row grid with the labels in column 0 and read-only, right-aligned fields in
	 * column 1. It assigns new field instances on each call, so only the last grid built receives
	 * updates.
	 */
	private NPanel buildTsORServiceParameterPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		// The same constraints object is reused for every cell, and only gridx and gridy change,
		// so the insets and fill apply to all four cells.
		c.gridx = 0;
		c.gridy = 0;
		NLabel nlTsId = new NLabel(LanguageProSet.getInstance().getLanProperty("TS ID"),
				SwingConstants.LEFT);
		nlTsId.setPreferredSize(new Dimension(100, 20));
		pane.add(nlTsId, c);
		c.gridx = 1;
		jtfTsId = new NTextField();
		jtfTsId.setPreferredSize(new Dimension(84, 20));
		jtfTsId.setHorizontalAlignment(SwingConstants.RIGHT);
		jtfTsId.setEditable(false);
		pane.add(jtfTsId, c);

		c.gridx = 0;
		c.gridy = 1;
		NLabel serviceNum = new NLabel(LanguageProSet.getInstance().getLanProperty("No. of Service"),
				SwingConstants.LEFT);
		serviceNum.setPreferredSize(new Dimension(100, 20));
		pane.add(serviceNum, c);
		c.gridx = 1;
		jtfServiceNum = new NTextField();
		jtfServiceNum.setPreferredSize(new Dimension(84, 20));
		jtfServiceNum.setHorizontalAlignment(SwingConstants.RIGHT);
		jtfServiceNum.setEditable(false);
		pane.add(jtfServiceNum, c);
	

		return pane;
	}

	protected NPanel buildDs3Pane() {
		NPanel pane = new NPanel();
		FlowLayout f = new FlowLayout();
		pane.setLayout(f);
		lockStatusPane = new LockStatusPane(checkboxName);
		pieChart = new PieChart();
		NPanel packetPane = new NPanel();
		packetPane.setLayout(new BoxLayout(packetPane, BoxLayout.PAGE_AXIS));
		pane.add(lockStatusPane);
		pane.add(pieChart);
		pane.add(buildTsORServiceParameterPane());
		pane.add(packetPane);
		
		return pane;
	}
	
	/**
	 * On the dispatch thread the values are written at once. Otherwise a Runnable calls this
	 * method again later, and then it takes the first branch.
	 */
	public void displayASIParameters2UI(final ASIInputStatusInfo asiInputStatusInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setASIParameters2UI(asiInputStatusInfo);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayASIParameters2UI(asiInputStatusInfo);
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
	 * Reads the TS ID and service count from the bean and formats both into the shared text
	 * fields.
	 */
	private void setASIParameters2UI(ASIInputStatusInfo asiInputStatusInfo) {
		// tsId
		int tsId = asiInputStatusInfo.getTsId();
		// serviceCount:int
		int serviceCount = asiInputStatusInfo.getServiceCount();
		setTsId(tsId);
		setServiceCount(serviceCount);
	}

	public void displayDS3Parameters2UI(
			final DS3InputStatusInfo ds3InputStatusInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setDS3Parameters2UI(ds3InputStatusInfo);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayDS3Parameters2UI(ds3InputStatusInfo);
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
	 * Uses the same two fields as the ASI and tuner setters, so the last update of any kind is
	 * what is shown.
	 */
	private void setDS3Parameters2UI(DS3InputStatusInfo ds3InputStatusInfo) {
		// tsId
		int tsId = ds3InputStatusInfo.getTsId();
		// serviceCount:int
		int serviceCount = ds3InputStatusInfo.getServiceCount();
		setTsId(tsId);
		setServiceCount(serviceCount);

	}

	public void displayTunerParameters2UI(
			final TunerInputStatusInfo tunerInputStatusInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setTunerParameters2UI(tunerInputStatusInfo);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayTunerParameters2UI(tunerInputStatusInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	private void setTunerParameters2UI(TunerInputStatusInfo tunerInputStatusInfo) {
		// tsId
		int tsId = tunerInputStatusInfo.getTsId();
		int serviceCount = tunerInputStatusInfo.getServiceCount();
		setTsId(tsId);
		setServiceCount(serviceCount);
	}
	
	/**
	 * Behaves like displayASIParameters2UI and uses the same setter, so the second ASI port writes
	 * to the same text fields.
	 */
	public void displayASI2Parameters2UI(
			final ASIInputStatusInfo asiInputStatusInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setASIParameters2UI(asiInputStatusInfo);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayASI2Parameters2UI(asiInputStatusInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	private void setTsId(int tsId) {
		// Shows the decimal and lowercase hex forms together. For example, 4660 becomes
		// "4660(0x1234)". A negative value shows as eight hex digits in two's complement, so -1
		// gives "-1(0xffffffff)".
		String hexString = "0x" + Integer.toHexString(tsId);
		jtfTsId.setText(String.valueOf(tsId) + "(" + hexString + ")");
	}

	private void setServiceCount(int serviceCount) {
		jtfServiceNum.setText(String.valueOf(serviceCount));
	}

	
}
