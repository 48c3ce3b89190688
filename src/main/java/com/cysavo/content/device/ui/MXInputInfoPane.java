/*
 * Supplies the content area of an inherited content pane: a scrollable, titled panel with one
 * combo box for choosing the input channel, plus listeners on the inherited Apply and Refresh
 * buttons. Enabling or disabling the pane affects only those two buttons.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.tools.LanguageProSet;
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
import javax.swing.border.Border;

public class MXInputInfoPane extends AbstractContentPane implements
		ActionListener, PropertyChangeListener
{
	private static final long serialVersionUID = 1L;

	protected NComboBox jcbInputChannelSetting;

	@Override
	protected NScrollPane buildConentPane()
	{
		NPanel inputPane = buildInputPane();

		return new NScrollPane(inputPane);
	}

	protected void initListener()
	{
		// Both buttons report to this object, so actionPerformed has to tell them apart by the
		// event source.
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);

	}

	protected void displayValues()
	{

	}

	protected NPanel buildInputPane()
	{
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		NLabel jlInputChannelSetting = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Input Channel Setting"), NLabel.LEFT);

		jlInputChannelSetting.setPreferredSize(new Dimension(165, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlInputChannelSetting, c);

		jcbInputChannelSetting = new NComboBox();
		jcbInputChannelSetting.setPreferredSize(new Dimension(135, 20));
		// The insertion order fixes the indexes: 0 is ASI-8 Input and 1 is IP Input.
		jcbInputChannelSetting.addItem("ASI-8 Input");
		jcbInputChannelSetting.addItem("IP Input");
		
		c.gridx = 1;
		pane.add(jcbInputChannelSetting, c);

		Border emptyBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("Optional Function"));
		// The titled border sits outside and the empty border inside, adding 5 pixels of padding
		// between the title frame and the fields.
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBorder);

		pane.setBorder(compoundBorder);

		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent arg0)
	{
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{

	}

	@Override
	public void destroy()
	{

	}

	@Override
	public void setComponentEnableBy(boolean enable)
	{
		jbApply.setEnabled(enable);
		jbRefresh.setEnabled(enable);
	}

}
