/*
 * Builds the remux settings pane for this device family and picks its layout from the device type
 * held in muxInfoBean. Type 1201 gets only a PID mapping panel. Types 1211 and 3100 get a
 * work-mode row, with two radio buttons and an Apply button, above a card pane that holds a mux
 * panel and a mapping panel; any other type goes to the superclass content. The shown card changes
 * in three ways: Apply sends the chosen mode through the mux service, muxInfoBean fires a
 * "workMode" property change, or a radio button becomes selected. The beans must be assigned
 * before building, because building reads the device type from muxInfoBean.
 */
package com.cysavo.app.content.agent3000TMPlus.contentui;

import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusInputInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusModulationOutInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusMuxInfoBean;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusAgentDelegateServiceIF;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusMuxServiceIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.user.bean.UserInfo;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.MuxInfoPane;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NRadioButton;
import com.pc.common.ui.NScrollPane;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

public class TM3000PlusMuxInfoPane extends MuxInfoPane {
	private static final long				serialVersionUID	= 1L;
	/**
	 * Supplies the device type and the current work mode, and its "workMode" property changes
	 * drive setMuxMode.
	 */
	private TM3000PlusMuxInfoBean			muxInfoBean;
	private TM3000PlusInputInfoBean		inputInfoBean;
	private TM3000PlusModulationOutInfoBean	modulationOutInfoBean;
	private TM3000PlusAgentDelegateServiceIF			agentServiceIF;
	private MappingPanel				mappingPanel;
	private MuxPanel					muxPanel;
	/**
	 * Card pane with the cards "Mux" and "Mapping Pid"; it stays null for type 1201 and for other
	 * types, so showUI only works for 1211 and 3100.
	 */
	private NPanel						remappingOrMuxPane;
	private NRadioButton				jrbRemux;
	private NRadioButton				jrbRemapping;
	private NButton					jbtApply;
	/**
	 * Device type captured once when the content pane is built; getDeviceType reads the bean again
	 * on each call.
	 */
	private int							deviceType;

	public TM3000PlusMuxInfoPane() {
		super();
	}

	public TM3000PlusMuxInfoPane(TM3000PlusMuxInfoBean muxInfoBean, TM3000PlusInputInfoBean inputInfoBean, TM3000PlusModulationOutInfoBean modulationOutInfoBean, TM3000PlusAgentDelegateServiceIF agentServiceIF) {
		// The beans are assigned before buildUI and before anything reads them, since
		// buildConentPane dereferences muxInfoBean through getDeviceType. initListener comes after
		// building because it tests whether jbtApply was created, and displayValues comes last
		// because it drives the built panels.
		this();
		this.muxInfoBean = muxInfoBean;
		this.inputInfoBean = inputInfoBean;
		this.modulationOutInfoBean = modulationOutInfoBean;
		this.agentServiceIF = agentServiceIF;
		buildUI();
		initListener();
		displayValues();
	}

	@Override
	protected NScrollPane buildConentPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());
		deviceType = getDeviceType();
		// For 1201 no mode selector, jbtApply, radio buttons or card pane is created, so
		// initListener skips them and showUI would reach null fields on that path.
		switch(deviceType) {
		case 1201:
			mappingPanel = new MappingPanel(muxInfoBean, inputInfoBean, modulationOutInfoBean, agentServiceIF);
			pane.add(mappingPanel, BorderLayout.CENTER);
			break;
		case 1211:
		case 3100:
			pane.add(buildWorkModelPane(), BorderLayout.NORTH);
			pane.add(buildRemappingOrMuxPane(), BorderLayout.CENTER);
			break;
		default:
			super.buildConentPane();
			break;
		}
		return new NScrollPane(pane);
	}

	private NPanel buildWorkModelPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		NLabel jlModel = new NLabel(LanguageProSet.getInstance().getLanProperty("Work Mode"), SwingConstants.LEFT);
		jlModel.setPreferredSize(new Dimension(100, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlModel, c);
		ButtonGroup btnGroup = new ButtonGroup();
		c.gridx = 1;
		c.gridy = 0;
		jrbRemux = new NRadioButton("Remux");
		jrbRemux.setPreferredSize(new Dimension(150, 20));
		btnGroup.add(jrbRemux);
		pane.add(jrbRemux, c);
		c.gridx = 2;
		jrbRemapping = new NRadioButton("PID Remapping");
		jrbRemapping.setPreferredSize(new Dimension(150, 20));
		btnGroup.add(jrbRemapping);
		pane.add(jrbRemapping, c);
		c.gridx = 3;
		jbtApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
		jbtApply.setSize(80, 20);
		pane.add(jbtApply, c);
		pane.setBorder(BorderFactory.createTitledBorder(""));
		return pane;
	}

	private NPanel buildRemappingOrMuxPane() {
		remappingOrMuxPane = new NPanel();
		remappingOrMuxPane.setLayout(new CardLayout());
		// Both panels share the same beans and service, and the card names given here are the
		// strings showUI must receive.
		muxPanel = new MuxPanel(muxInfoBean, inputInfoBean, modulationOutInfoBean, agentServiceIF);
		remappingOrMuxPane.add(muxPanel, "Mux");
		mappingPanel = new MappingPanel(muxInfoBean, inputInfoBean, modulationOutInfoBean, agentServiceIF);
		remappingOrMuxPane.add(mappingPanel, "Mapping Pid");
		return remappingOrMuxPane;
	}

	/**
	 * Returns an empty panel, so the only apply control in this pane is jbtApply in the work-mode
	 * row.
	 */
	protected NPanel buildButtonPane() {
		return new NPanel();
	}

	private void showUI(String s) {
		CardLayout cl = (CardLayout) (remappingOrMuxPane.getLayout());
		cl.show(remappingOrMuxPane, s);
	}

	/**
	 * The pane listens to all three beans for every device type, but the button and radio
	 * listeners are attached only when the work-mode row was built (types 1211 and 3100).
	 */
	private void initListener() {
		muxInfoBean.addPropertyChangeListener(this);
		inputInfoBean.addPropertyChangeListener(this);
		modulationOutInfoBean.addPropertyChangeListener(this);
		if(jbtApply != null) {
			jbtApply.addActionListener(this);
			jrbRemux.addItemListener(this);
			jrbRemapping.addItemListener(this);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if(o == jbtApply) {
			UserInfo currentUser = agentServiceIF.getBaseServiceIF().getUserIF().getCurrentUser();
			// The result stays -1 when the chosen mode already matches the bean. For example, bean
			// mode 1 with Remux selected sends nothing, and setResult shows no dialog for -1.
			int result = -1;
			// A user with role 2 never reaches the service; the code 4 makes setResult show the
			// permission warning.
			if(currentUser.getRole() != 2) {
				TM3000PlusMuxServiceIF muxServiceIF = (TM3000PlusMuxServiceIF) getAgentServiceIF().getMuxServiceIF();
				// work mode 1: remux, 0: PID remapping
				int workMode = muxInfoBean.getWorkMode();
				// The two buttons share a ButtonGroup, so at most one branch runs; the card and
				// radio are switched locally right after the call, whatever result the service
				// returned.
				if(getJbtRemux() && (workMode != 1)) {
					result = muxServiceIF.applyWorkMode(1);
					setMuxMode(1);
					muxPanel.showDisablePane(true);
				}
				if(getJbtRemapping() && (workMode != 0)) {
					result = muxServiceIF.applyWorkMode(0);
					setMuxMode(0);
					mappingPanel.showDisablePane(true);
				}
			} else {
				result = 4;
			}
			setResult(result);
		}
	}

	/**
	 * Only the codes 0, 3 and 4 show a dialog; -1 and any other service result pass silently.
	 */
	private void setResult(int result) {
		switch(result) {
		case 0:
			MyOptionPane.showMessageDialog(this, LanguageProSet.getInstance().getLanProperty("Submit Successfully"), LanguageProSet.getInstance().getLanProperty("Message"), JOptionPane.INFORMATION_MESSAGE);
			break;
		case 3:
			MyOptionPane.showMessageDialog(this, LanguageProSet.getInstance().getLanProperty("Operation Failure 4 Device Dead"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 4:
			MyOptionPane.showMessageDialog(this, LanguageProSet.getInstance().getLanProperty("No Permissions"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		}
	}

	/**
	 * Calling setSelected on a radio that was not selected fires itemStateChanged, which shows the
	 * same card again and sets the panel's disable pane from the bean's mode. Values other than 0
	 * and 1 change nothing.
	 */
	private void setMuxMode(int workMode) {
		if(workMode == 1) {
			showUI("Mux");
			jrbRemux.setSelected(true);
			muxPanel.displayMuxDynamicValue();
		}else if(workMode == 0) {
			showUI("Mapping Pid");
			jrbRemapping.setSelected(true);
			mappingPanel.displayMappingDynamicValue();
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();
		// Only "workMode" events from the mux bean are handled, and events from the input and
		// modulation beans are ignored. The new value is cast to Integer, so any other type throws
		// ClassCastException.
		if(o instanceof TM3000PlusMuxInfoBean) {
			if(propertyName.equals("workMode")) {
				setMuxMode(((Integer) newValue).intValue());
			}
		}
	}
	
	@Override
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		// The isSelected test skips the deselect event that the other grouped button fires, so
		// each switch is handled once.
		if(o == jrbRemux && jrbRemux.isSelected()) {
			showUI("Mux");
			// Worked cases: bean mode 1 with multiplexer 0 passes true, bean mode 1 with
			// multiplexer 1 passes false, and bean mode 0 passes false whatever the multiplexer.
			if(muxInfoBean.getWorkMode() == 1) {
				if(inputInfoBean.getMultiplexer() == 0) {
					muxPanel.showDisablePane(true);
				}else {
					muxPanel.showDisablePane(false);
				}
			}else {
				muxPanel.showDisablePane(false);
			}
		}else if(o == jrbRemapping && jrbRemapping.isSelected()) {
			showUI("Mapping Pid");
			// Unlike the remux branch, the mapping panel's flag depends only on the bean's mode:
			// it is true when the device is already in mode 0.
			if(muxInfoBean.getWorkMode() == 0) {
				mappingPanel.showDisablePane(true);
			}else {
				mappingPanel.showDisablePane(false);
			}
		}
	}
	
	/**
	 * Returns quietly when there is no bean. Any exception stops the remaining steps and is
	 * printed and logged rather than thrown to the caller.
	 */
	private void displayValues() {
		if(muxInfoBean == null)
			return;
		try {
			displayMuxMode(muxInfoBean.getWorkMode());
			muxPanel.displayValues();
			mappingPanel.displayValues();
		} catch(Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	private void displayMuxMode(int workMode) {
		// Device types 1211 and 3100 sync the radio buttons from the initial mode.
		if(getDeviceType() == 1211 || getDeviceType() == 3100) {
			if(workMode == 0) {
				jrbRemapping.setSelected(true);
				showUI("Mapping Pid");
			}else if(workMode == 1) {
				jrbRemux.setSelected(true);
				showUI("Mux");
			}
		}
	}

	/**
	 * Reads the radio button state; the buttons exist only for types 1211 and 3100.
	 */
	public boolean getJbtRemapping() {
		return jrbRemapping.isSelected();
	}

	public boolean getJbtRemux() {
		return jrbRemux.isSelected();
	}

	/**
	 * Reads the bean on every call rather than the cached deviceType field.
	 */
	@Override
	public int getDeviceType() {
		return muxInfoBean.getDeviceType();
	}

	@Override
	public TM3000PlusMuxInfoBean getMuxInfoBean() {
		return muxInfoBean;
	}

	public void addCombinedProgramInfos(List<ProgramInfo> combinedProgramInfos) {
		
	}

	@Override
	public AgentChannelManager getAgentChannelManager() {
		return getAgentServiceIF().getAgentChannelManager();
	}

	@Override
	public TM3000PlusAgentDelegateServiceIF getAgentServiceIF() {
		return agentServiceIF;
	}

	public CompoundProgramBeanIF getCompoundProgramBeanIF() {
		return getAgentServiceIF().getCompoundProgramBeanIF();
	}

	public List<MuxInputInfo> getMuxInputInfos() {
		return muxInfoBean.getMuxInputInfos();
	}

	public ProgramChooseInfoIF getProgramChooseInfoIF() {
		return getAgentServiceIF().getProgramChooseInfoIF();
	}

	public TM3000PlusModulationOutInfoBean getModulationOutInfoBean() {
		return modulationOutInfoBean;
	}
}
