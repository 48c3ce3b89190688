/*
 * Dialog that edits one service mapping: a service ID, a visible flag shown as a true/false
 * choice, and a logical channel number. It exchanges data with the caller through a shared
 * DataTransferBean. showService copies the bean's mapping into the fields. OK validates the
 * fields, builds a new ServiceMapping and stores it in the bean before disposing. Cancel stores
 * null in the bean instead, so the caller can tell the two outcomes apart.
 */
package com.cysavo.si.ui;

import com.cysavo.si.tools.Validate;
import com.cysavo.si.ui.model.DataTransferBean;
import com.cysavo.tsDispose.table.descriptor.ServiceMapping;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;

public class ServiceMappingViewPane extends NDialog implements PropertyChangeListener, ActionListener {

	private static final long serialVersionUID = -6948615050583980231L;

	private NNumberField logicChannelNumField;

	private NNumberField serviceIdJtf;

	private NComboBox visibleFlagJcb;
	
	private NButton jbOk;

	private NButton jbCancel;
	
	/**
	 * Holds the mapping last loaded by showService or built by createServiceMapping; OK hands a
	 * freshly created object to the bean rather than editing the loaded one in place.
	 */
	private ServiceMapping service;
	
	/**
	 * Shared exchange object with the caller; it must be set through setBean before showService,
	 * OK or Cancel runs, since all three dereference it.
	 */
	private DataTransferBean bean;
	
	private SiEditPane siPane;

	public ServiceMappingViewPane(SiEditPane siPane) {
		super(siPane, true);
		this.siPane = siPane;
		buildUI();
		// initListener uses serviceIdJtf, jbOk and jbCancel, which are only assigned while the
		// value and button panes are built, so it has to follow buildUI.
		initListener();
	}

	@Override
	protected NPanel buildCenterPane() {
		NPanel centerPane = super.buildCenterPane();
		NPanel valuePane = buildValuePane();
		NPanel buttonPane = createButtonPane();
		centerPane.add(valuePane, BorderLayout.CENTER);
		centerPane.add(buttonPane, BorderLayout.SOUTH);
		return centerPane;
	}

	@Override
	protected void initListener() {
		super.initListener();
		serviceIdJtf.addActionListener(this);
		jbOk.addActionListener(this);
		jbCancel.addActionListener(this);
	}
	
	private NPanel buildValuePane() {

		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		NLabel jlServiceId = new NLabel("Service ID");
		jlServiceId.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlServiceId, c);
		serviceIdJtf = new NNumberField(5);
		serviceIdJtf.setPreferredSize(new Dimension(120, 20));
		serviceIdJtf.setToolTipText("0 ~ 65535");
		serviceIdJtf.addPropertyChangeListener("value", this);
		c.gridx = 1;
		pane.add(serviceIdJtf, c);

		NLabel jlVisibleFlag = new NLabel("Visible Flag");
		jlVisibleFlag.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlVisibleFlag, c);
		visibleFlagJcb = new NComboBox();
		visibleFlagJcb.setPreferredSize(new Dimension(120, 20));
		// Item order matters: setVisibleFlag selects index 0 for flag 1 and index 1 for anything
		// else, and getVisibleFlag compares against the text "true".
		visibleFlagJcb.addItem("true");
		visibleFlagJcb.addItem("false");
		visibleFlagJcb.addPropertyChangeListener("value", this);
		c.gridx = 1;
		pane.add(visibleFlagJcb, c);

		NLabel jlLogicChannelNumber = new NLabel("Logic Channel Number");
		jlLogicChannelNumber.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlLogicChannelNumber, c);
		logicChannelNumField = new NNumberField(4);
		logicChannelNumField.setPreferredSize(new Dimension(120, 20));
		logicChannelNumField.setToolTipText("1 ~ 9999");
		logicChannelNumField.addPropertyChangeListener("value", this);
		c.gridx = 1;
		pane.add(logicChannelNumField, c);

		pane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		return pane;
	}
	
	private NPanel createButtonPane() {
		NPanel pane = new NPanel();
		
		jbOk = new NButton("OK");
		pane.add(jbOk);
		
		jbCancel = new NButton("Cancel");
		pane.add(jbCancel);
		
		return pane;
	}
	
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		Object o = e.getSource();
		// Re-checks the range whenever the service ID field fires an action; text that does not
		// parse gives -1 from getServiceId, so "70000" and "abc" both leave OK disabled while
		// "100" enables it.
		if (o == serviceIdJtf) {
			try{
				int serviceId = getServiceId();
				if(serviceId<0 || serviceId>65535) {
					enableOkButton(false);
				} else {
					enableOkButton(true);
				}
			}catch(Exception exc) {
				enableOkButton(false);
			}
		} else if (o == jbOk) {
			handleOkEvent();
		} else if (o == jbCancel) {
			handleCancelEvent();
		}
	}
	
	public void propertyChange(PropertyChangeEvent e) {
		
	}

	private void handleOkEvent() {
		// A failed validation returns early, so the dialog stays open with focus on the failing
		// field and the bean is not touched.
		boolean b = createServiceMapping();
		if(!b) {
			return;
		}
		bean.setServiceMapping(service);
		dispose();
	}

	private void handleCancelEvent() {
		// Null in the bean is the signal that the edit was cancelled.
		bean.setServiceMapping(null);
		dispose();
	}

	/**
	 * Overload without arguments that applies the fixed title, size, close behaviour and placement
	 * next to the parent before showing the dialog.
	 */
	public void setVisible() {
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setTitle("Service");
		setSize(350, 200);
		setResizable(false);
		setLocationRelativeTo(siPane);
		setVisible(true);
	}
	
	/**
	 * Returns -1 for empty or non-numeric text so callers see an out-of-range value instead of an
	 * exception.
	 */
	private int getServiceId() {
		try {
			String s = serviceIdJtf.getText().toString();
			return Integer.parseInt(s);
		}catch(Exception e) {
			return -1;
		}
	}

	private void setServiceId(int serviceId) {
		serviceIdJtf.setText(String.valueOf(serviceId));
	}

	private int getLcn() {
		try {
			return Integer.parseInt(logicChannelNumField.getText());
		}catch(Exception e) {
			return - 1;
		}
	}

	private void setLcn(int lcn) {
		logicChannelNumField.setText(String.valueOf(lcn));
	}
	
	/**
	 * Maps the combo text back to a flag: "true" gives 1, "false" gives 0.
	 */
	private int getVisibleFlag() {
		if(visibleFlagJcb.getSelectedItem().equals("true")) {
			return 1;
		} else {
			return 0;
		}
	}
	
	/**
	 * Any value other than 1 shows "false", so a flag of 2 is read back later as 0.
	 */
	private void setVisibleFlag(int flag) {
		if(flag == 1) {
			visibleFlagJcb.setSelectedIndex(0);
		} else {
			visibleFlagJcb.setSelectedIndex(1);
		}
	}
	
	private boolean createServiceMapping() {
		// Service ID is checked before the channel number; the first failing check moves focus to
		// its field and stops, leaving service as it was.
		boolean b = Validate.getInstance().validate(null, getServiceId(), 0.0, 65535.0, "Service Id:0~65535");
		if(!b) {
			serviceIdJtf.requestFocus();
			return b;
		}

		b = Validate.getInstance().validate(null, getLcn(), 1.0, 9999.0, "Logical Channel Number:1~9999");
		if(!b) {
			logicChannelNumField.requestFocus();
			return b;
		}

		// The getters parse the field text again here; it is the same text that was just
		// validated, so the values agree.
		service = new ServiceMapping();
		service.setServiceId(getServiceId());
		service.setVisibleServideFlag(getVisibleFlag());
		service.setLogicalChannelNumber(getLcn());
		
		return true;
	}
	
	public void showService() {
		// A null mapping in the bean leaves the fields with whatever they already show.
		service = bean.getServiceMapping();
		if(service != null) {
			setServiceId(service.getServiceId());
			setVisibleFlag(service.getVisibleServideFlag());
			setLcn(service.getLogicalChannelNumber());
		}
	}

	public void setService(ServiceMapping service) {
		this.service = service;
	}
	
	public void enableOkButton(boolean enable) {
		jbOk.setEnabled(enable);
	}
	
	public DataTransferBean getBean() {
		return bean;
	}

	public void setBean(DataTransferBean bean) {
		this.bean = bean;
	}
	
}
