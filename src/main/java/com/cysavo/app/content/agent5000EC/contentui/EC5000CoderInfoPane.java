/*
 * Shows and applies the 5000EC coder settings. The bean's transEncodeInfo, read at construction
 * and on each change event, goes to displayCoderValues, which fills both the encoder and
 * transcoder panes and selects the work mode. The list index plus one is the work mode, and
 * choosing a mode calls the handle's encoder or transcoder action. The apply and refresh buttons
 * also go through CoderInfoHandle. Every display method re-posts itself to the Swing event thread,
 * so it may be called from any thread.
 */
package com.cysavo.app.content.agent5000EC.contentui;

import com.cysavo.app.content.agent5000EC.contentmodel.EC5000CoderInfoBean;
import com.cysavo.app.content.agent5000EC.contentui.listener.CoderInfoHandle;
import com.cysavo.app.content.agent5000EC.service.interfaces.EC5000CoderServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.TransEncodeInfo;
import com.cysavo.content.beans.params.TransEncodeParameter;
import com.cysavo.content.device.ui.AbstractContentPane;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Coder tab of the 5000EC: the work mode (encoder 1, transcoder 2) chooses which of the encoder
 * and transcoder panes is shown and applied.
 */
public class EC5000CoderInfoPane extends AbstractContentPane implements ActionListener, ItemListener,
		PropertyChangeListener {

	private static final long serialVersionUID = 1L;

	/**
	 * These card names are used both when the cards are added and in showCard, so they must match.
	 */
	private static final String ENCODER_CARD = "encoder";
	private static final String TRANSCODER_CARD = "transcoder";

	private EC5000CoderInfoBean coderInfoBean = null;
	private EC5000CoderServiceIF coderServiceIF = null;
	private CoderInfoHandle coderInfoHandle = null;

	private NComboBox jcbWorkMode;
	private NPanel cardPane;
	private EC5000EncoderInfoPane encoderInfoPane;
	private EC5000TranscoderInfoPane transcoderInfoPane;

	public EC5000CoderInfoPane(EC5000CoderInfoBean coderInfoBean, EC5000CoderServiceIF coderServiceIF) {
		this.coderInfoBean = coderInfoBean;
		this.coderServiceIF = coderServiceIF;
		buildUI();
		coderInfoBean.addPropertyChangeListener(this);
		coderInfoHandle = new CoderInfoHandle(this);
		// jcbWorkMode is created in buildConentPane, so its listener can only be added after
		// buildUI.
		jcbWorkMode.addItemListener(this);
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
		// A bean that already holds values is shown at once; otherwise the pane waits for the
		// transEncodeInfo change event.
		TransEncodeInfo transEncodeInfo = coderInfoBean.getTransEncodeInfo();
		if (transEncodeInfo != null) {
			displayCoderValues(transEncodeInfo);
		}
	}

	@Override
	protected NScrollPane buildConentPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());

		NPanel workModePane = new NPanel();
		workModePane.setLayout(new FlowLayout(FlowLayout.LEFT));
		NLabel jlWorkMode = new NLabel(LanguageProSet.getInstance().getLanProperty("Work Mode"), SwingConstants.LEFT);
		jlWorkMode.setPreferredSize(new Dimension(120, 20));
		workModePane.add(jlWorkMode);
		jcbWorkMode = new NComboBox();
		jcbWorkMode.setPreferredSize(new Dimension(150, 20));
		// index + 1 is the work mode
		jcbWorkMode.addItem("Encoder");
		jcbWorkMode.addItem("Transcoder");
		workModePane.add(jcbWorkMode);
		pane.add(workModePane, BorderLayout.NORTH);

		encoderInfoPane = new EC5000EncoderInfoPane();
		transcoderInfoPane = new EC5000TranscoderInfoPane();
		cardPane = new NPanel();
		cardPane.setLayout(new CardLayout());
		cardPane.add(encoderInfoPane, ENCODER_CARD);
		cardPane.add(transcoderInfoPane, TRANSCODER_CARD);
		pane.add(cardPane, BorderLayout.CENTER);

		return new NScrollPane(pane);
	}

	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o == jbApply) {
			coderInfoHandle.applyAction(1);
		} else if (o == jbRefresh) {
			coderInfoHandle.refreshAction();
		}
	}

	/**
	 * Choosing a work mode shows its pane with the device's values.
	 */
	public void itemStateChanged(ItemEvent e) {
		// Swing also fires DESELECTED for the old item, so acting only on SELECTED runs the action
		// once per choice.
		if (e.getSource() == jcbWorkMode && e.getStateChange() == ItemEvent.SELECTED) {
			// A disabled list gives -1, which falls to the default case and does nothing.
			switch (getWorkMode()) {
			case 1:
				coderInfoHandle.encoderAction();
				break;
			case 2:
				coderInfoHandle.transcoderAction();
				break;
			default:
				break;
			}
		}
	}

	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getSource() instanceof EC5000CoderInfoBean && "transEncodeInfo".equals(evt.getPropertyName())) {
			displayCoderValues((TransEncodeInfo) evt.getNewValue());
		}
	}

	/**
	 * Sets the device's work mode and shows both panes' values.
	 */
	private void displayCoderValues(final TransEncodeInfo transEncodeInfo) {
		// Re-posts the call onto the event thread and returns, so Swing components are only
		// touched there.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					displayCoderValues(transEncodeInfo);
				}
			});
			return;
		}
		TransEncodeParameter p = transEncodeInfo.getTransEncodeParameter();
		int workMode = p.getWorkMode();
		// The listener is removed while the device's mode is set, so setSelectedIndex does not
		// fire itemStateChanged and start a handle action; it is added back afterwards.
		jcbWorkMode.removeItemListener(this);
		// For example, mode 2 selects index 1 (Transcoder); any other value, such as 0, disables
		// the list, so getWorkMode returns -1.
		if (workMode == 1 || workMode == 2) {
			jcbWorkMode.setSelectedIndex(workMode - 1);
			jcbWorkMode.setEnabled(true);
		} else {
			jcbWorkMode.setEnabled(false);
		}
		jcbWorkMode.addItemListener(this);
		// Both panes are filled whatever the mode, and the parameter set length tells each pane
		// which optional fields the device carries.
		encoderInfoPane.setEncoderValues(p, coderInfoBean.getCoderValuesLength());
		transcoderInfoPane.setTranscoderValues(p, coderInfoBean.getCoderValuesLength());
		// Every mode other than 2, including an unknown one, shows the encoder card.
		showCard(workMode == 2 ? TRANSCODER_CARD : ENCODER_CARD);
	}

	/**
	 * Fills and shows only the encoder pane, leaving the work-mode list as it is.
	 */
	public void displayEncoderValues(final TransEncodeInfo transEncodeInfo) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					displayEncoderValues(transEncodeInfo);
				}
			});
			return;
		}
		encoderInfoPane.setEncoderValues(transEncodeInfo.getTransEncodeParameter(), coderInfoBean.getCoderValuesLength());
		showCard(ENCODER_CARD);
	}

	public void displayTranscoderValues(final TransEncodeInfo transEncodeInfo) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					displayTranscoderValues(transEncodeInfo);
				}
			});
			return;
		}
		transcoderInfoPane.setTranscoderValues(transEncodeInfo.getTransEncodeParameter(),
				coderInfoBean.getCoderValuesLength());
		showCard(TRANSCODER_CARD);
	}

	private void showCard(String card) {
		((CardLayout) cardPane.getLayout()).show(cardPane, card);
	}

	/**
	 * 1 encoder, 2 transcoder, -1 while the device gives no work mode.
	 */
	public int getWorkMode() {
		// For example, index 0 gives 1 (encoder) and index 1 gives 2 (transcoder).
		if (jcbWorkMode.isEnabled()) {
			return jcbWorkMode.getSelectedIndex() + 1;
		}
		return -1;
	}

	public EC5000EncoderInfoPane getEncoderInfoPane() {
		return encoderInfoPane;
	}

	public EC5000TranscoderInfoPane getTranscoderInfoPane() {
		return transcoderInfoPane;
	}

	public EC5000CoderInfoBean getCoderInfoBean() {
		return coderInfoBean;
	}

	public EC5000CoderServiceIF getCoderServiceIF() {
		return coderServiceIF;
	}

	@Override
	public void setComponentEnableBy(boolean enable) {
		// Only the two buttons are switched; the work-mode list and the panes' fields keep their
		// state.
		jbApply.setEnabled(enable);
		jbRefresh.setEnabled(enable);
	}

	@Override
	public void destroy() {
		jbApply.removeActionListener(this);
		jbRefresh.removeActionListener(this);
		jcbWorkMode.removeItemListener(this);
	}
}
