package com.cysavo.content.device.ui;

import com.cysavo.common.base.service.BaseServiceIF;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Base of the status tabs (PStatusInfoPane, MXStatusInfoPane, the P6000 device page): a panel that
 * listens to its status bean. Subclasses build their UI, subscribe to their beans and unsubscribe in
 * destroy().
 */
public class StatusInfoPane extends NPanel implements PropertyChangeListener {

	private static final long serialVersionUID = 1L;

	/** 基础服务, set by the subclass before it builds its UI */
	protected BaseServiceIF baseServiceIF;

	public StatusInfoPane() {
		super();
	}

	protected void buildUI() {
		setLayout(new BorderLayout());
	}

	/**
	 * The base pane shows no bean values; subclasses dispatch on the source and property name.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
	}

	/**
	 * Called when the device tab closes: drops the child components; subclasses first remove
	 * their bean listeners.
	 */
	public void destroy() {
		removeAll();
	}
}
