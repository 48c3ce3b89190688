/*
 * Swing panel that shows and edits the input channel setting held in an MX1400InputInfoBean. The
 * constructor stores the bean and service, builds the UI, registers listeners and then displays
 * the bean's current value. Later bean changes arrive through propertyChange and are applied to
 * the combo box on the event dispatch thread. Apply and Refresh clicks are passed to an
 * InputInfoHandle.
 */
package com.cysavo.app.content.agent3000MX.contentui;

import com.cysavo.app.content.agent3000MX.contentmodel.MX1400InputInfoBean;
import com.cysavo.app.content.agent3000MX.contentui.listener.InputInfoHandle;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX1400InputServiceIF;
import com.cysavo.content.device.ui.MXInputInfoPane;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.SwingUtilities;

public class MX1400InputInfoPane extends MXInputInfoPane {

	public MX1400InputInfoPane() {
	}

	public MX1400InputInfoPane(final MX1400InputInfoBean inputInfoBean, final MX1400InputServiceIF inputServiceIF) {
		this();
		
		this.inputInfoBean = inputInfoBean;
		this.inputServiceIF = inputServiceIF;
		
		buildUI();
		
		initListener();
		
		displayValues();
	}

	@Override
	protected void initListener() {
		// Listening on the bean lets later inputChannelSetting changes reach propertyChange.
		inputInfoBean.addPropertyChangeListener(this);
		
		this.inputInfoHandle = new InputInfoHandle(this);
		
		super.initListener();
	}

	protected void displayValues() {
		// The no-argument constructor leaves the bean null, so there is nothing to show.
		if (this.inputInfoBean == null) {
			return;			
		}

		try {
			final int inputChannelSetting = this.inputInfoBean.getInputChannelSetting();
			displayInputChannelSetting(inputChannelSetting);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void actionPerformed(final ActionEvent arg0) {
		final Object o = arg0.getSource();
		if (this.jbApply == o) {
			this.inputInfoHandle.applyAction(1);
		} else if (this.jbRefresh == o) {
			this.inputInfoHandle.refreshAction();
		}
	}


	@Override
	public void propertyChange(final PropertyChangeEvent arg0) {
		final Object o = arg0.getSource();
		final String propertyName = arg0.getPropertyName();
		final Object newValue = arg0.getNewValue();

		// Events from other sources or for other properties are ignored.
		if ((o instanceof MX1400InputInfoBean) && "inputChannelSetting".equals(propertyName)) {
			final Integer inputChannelSetting = (Integer) newValue;
			displayInputChannelSetting(inputChannelSetting);
		}
	}
	
	private void displayInputChannelSetting(final int inputChannelSetting) {
		try {
			// Off the event dispatch thread the same call is re-queued with invokeLater, so the
			// combo box is only changed on that thread.
			if (SwingUtilities.isEventDispatchThread()) {
				setInputChannelSetting(inputChannelSetting);
			} else {
		    	final Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayInputChannelSetting(inputChannelSetting);
					}
				};
		    	SwingUtilities.invokeLater(runnable);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
	
	// Returns -1 while the combo box is disabled
	public int getInputChannelSetting() {
		int selInputChannelSetting = -1;
		
		if (this.jcbInputChannelSetting.isEnabled()) {
			final int selIndex = this.jcbInputChannelSetting.getSelectedIndex();

			// Index 0 maps to 0; any other index, including -1 for no selection, maps to 1.
			if (selIndex == 0) {
				selInputChannelSetting = 0;
			} else {
				selInputChannelSetting = 1;
			}
		}

		return selInputChannelSetting;
	}
	
	private void setInputChannelSetting(final int inputChannelSetting) {
		// Negative means no setting: the combo box is disabled, so getInputChannelSetting then
		// returns -1.
		if (inputChannelSetting < 0) {
			this.jcbInputChannelSetting.setEnabled(false);
		} else {
			switch (inputChannelSetting) {
			case 0:
				this.jcbInputChannelSetting.setSelectedIndex(0);
				break;

			case 1:
				this.jcbInputChannelSetting.setSelectedIndex(1);
				break;

			// Values above 1 leave the selection unchanged but still enable the combo box.
			default:
				break;
			}

			this.jcbInputChannelSetting.setEnabled(true);
		}
	}

	public MX1400InputInfoBean getInputInfoBean() {
		return inputInfoBean;
	}
	
	public MX1400InputServiceIF getInputServiceIF() {
		return inputServiceIF;
	}


	private MX1400InputInfoBean inputInfoBean;
	private MX1400InputServiceIF inputServiceIF;
	private InputInfoHandle inputInfoHandle;
	
	
	private static final long serialVersionUID = 1L;
}
