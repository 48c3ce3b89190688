/*
 * Shows and edits the device's output-channel setting in one combo box inside a titled, scrollable
 * panel. The bean's value reaches the combo at construction and again through the bean's property
 * change events, always on the Swing event thread. Apply and Refresh clicks go to an
 * OutputInfoHandle built around this pane, which can reach the bean, the service and the current
 * choice through the public getters.
 */
package com.cysavo.app.content.agent5000EC.contentui;

import com.cysavo.app.content.agent5000EC.contentmodel.EC5000OutputInfoBean;
import com.cysavo.app.content.agent5000EC.contentui.listener.OutputInfoHandle;
import com.cysavo.app.content.agent5000EC.service.interfaces.EC5000OutputServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.AbstractContentPane;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Output tab of the 5000EC: where the mux output goes (0 ASI, 1 IP, 2 ASI and IP).
 */
public class EC5000OutputInfoPane extends AbstractContentPane implements ActionListener, PropertyChangeListener {

	private static final long serialVersionUID = 1L;

	private EC5000OutputInfoBean outputInfoBean = null;
	private EC5000OutputServiceIF outputServiceIF = null;
	private OutputInfoHandle outputInfoHandle = null;

	private NComboBox jcbOutChannelSetting;

	/**
	 * buildUI() comes first, ahead of the bean listener and the initial display that use the
	 * combo; the handle is made before the buttons are wired, so a click never finds it null.
	 */
	public EC5000OutputInfoPane(EC5000OutputInfoBean outputInfoBean, EC5000OutputServiceIF outputServiceIF) {
		this.outputInfoBean = outputInfoBean;
		this.outputServiceIF = outputServiceIF;
		buildUI();
		outputInfoBean.addPropertyChangeListener(this);
		outputInfoHandle = new OutputInfoHandle(this);
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
		// Shows the value the bean already holds, since only later changes arrive as property
		// events.
		displayOutChannelSetting(outputInfoBean.getOutChannelSetting());
	}

	@Override
	protected NScrollPane buildConentPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 10, 5, 10);

		NLabel jlOutChannel = new NLabel(LanguageProSet.getInstance().getLanProperty("Output Channel"), SwingConstants.LEFT);
		jlOutChannel.setPreferredSize(new Dimension(160, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlOutChannel, c);

		jcbOutChannelSetting = new NComboBox();
		jcbOutChannelSetting.setPreferredSize(new Dimension(200, 20));
		// The index is the device code.
		jcbOutChannelSetting.addItem("ASI");
		jcbOutChannelSetting.addItem("IP");
		jcbOutChannelSetting.addItem("ASI + IP");
		c.gridx = 1;
		pane.add(jcbOutChannelSetting, c);

		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Output Info")));
		NPanel outer = new NPanel();
		outer.add(pane);
		return new NScrollPane(outer);
	}

	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		// Both buttons share this listener, so the event source picks the action; any other source
		// is ignored.
		if (o == jbApply) {
			outputInfoHandle.applyAction(1);
		} else if (o == jbRefresh) {
			outputInfoHandle.refreshAction();
		}
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// Only this property is shown here; its new value must be an Integer, or the cast fails.
		if ("outChannelSettingInfo".equals(evt.getPropertyName())) {
			displayOutChannelSetting(((Integer) evt.getNewValue()).intValue());
		}
	}

	private void displayOutChannelSetting(final int outChannelSetting) {
		// Property events may come from a non-Swing thread, so the combo is touched directly only
		// on the event dispatch thread and otherwise queued there.
		if (SwingUtilities.isEventDispatchThread()) {
			setOutChannelSetting(outChannelSetting);
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					setOutChannelSetting(outChannelSetting);
				}
			});
		}
	}

	/**
	 * A negative or unknown value disables the list.
	 */
	protected void setOutChannelSetting(int outChannelSetting) {
		// Valid codes run from 0 to itemCount-1, here 0 to 2: a report of 3 or of -1 keeps the old
		// selection but disables the list.
		if (outChannelSetting < 0 || outChannelSetting >= jcbOutChannelSetting.getItemCount()) {
			jcbOutChannelSetting.setEnabled(false);
		} else {
			jcbOutChannelSetting.setSelectedIndex(outChannelSetting);
			jcbOutChannelSetting.setEnabled(true);
		}
	}

	/**
	 * Returns -1 while the list is disabled.
	 */
	public int getOutChannelSetting() {
		// Pairs with setOutChannelSetting: a value the list could not show comes back as -1 rather
		// than as a stale selection.
		if (jcbOutChannelSetting.isEnabled()) {
			return jcbOutChannelSetting.getSelectedIndex();
		}
		return -1;
	}

	public EC5000OutputInfoBean getOutputInfoBean() {
		return outputInfoBean;
	}

	public EC5000OutputServiceIF getOutputServiceIF() {
		return outputServiceIF;
	}

	@Override
	public void setComponentEnableBy(boolean enable) {
		// Only the buttons follow the enable flag; the combo's enabled state stays tied to whether
		// the last shown value was valid.
		jbApply.setEnabled(enable);
		jbRefresh.setEnabled(enable);
	}

	@Override
	public void destroy() {
		jbApply.removeActionListener(this);
		jbRefresh.removeActionListener(this);
	}
}
