/*
 * Shows and edits the settings of two ASI outputs in a Swing panel: the ASI-1 multiplexer
 * parameters and the ASI-2 source. The bean given to the constructor supplies a list of
 * ASIOutputInfo entries, and the panel listens to it so that a new list, or a new ASI-1 valid bit
 * rate, is written into the widgets on the event dispatch thread. Each private setter maps a
 * device value onto a widget, clamping it to the widget's range or disabling the widget when the
 * value is negative. The public getters read the widgets back and return null or -1 for a disabled
 * one. Apply and Refresh clicks are passed to an OutputInfoHandle.
 */
package com.cysavo.app.content.agentUDI4000MX.contentui;

import com.cysavo.app.content.agentUDI4000MX.content.AsiOutputInfo;
import com.cysavo.app.content.agentUDI4000MX.contentmodel.UDI4000MXOutputInfoBean;
import com.cysavo.app.content.agentUDI4000MX.contentui.listener.OutputInfoHandle;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.ASIOutputInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class UDI4000MXOutputInfoPane extends NPanel implements ActionListener,PropertyChangeListener
{
	private static final long 		serialVersionUID 			= 1L;
	
	private NNumberField			jnfAsi1MuxBitRate;
	private NNumberField			jnfAsi1TsId;
	private NNumberField			jnfAsi1OnId;
	private NNumberField			jnfAsi1Overflow;
	private NNumberField			jnfAsi1OutMinBitRate;
	private NComboBox				jcbAsi1PackageLength;
	private NComboBox				jcbAsi2Source;
	/**
	 * Read-only display field; only asi1OutValidBitRate property events update it, not the list
	 * refresh.
	 */
	private NTextField				jtfAsi1OutValidBitRate;
	
	private NButton					jbApply;
	private NButton					jbRefresh;
	private NButton					jbLoad;
	private NButton					jbSave;
	
	private LanguageProSet			languageSet										= null;
	
	/**
	 * Stays null when the no-argument constructor is used alone, and then no widgets or listeners
	 * are created.
	 */
	private UDI4000MXOutputInfoBean	outputInfoBean									= null;
	/**
	 * Created in initListener with this panel as its argument; actionPerformed forwards Apply and
	 * Refresh clicks to it.
	 */
	private OutputInfoHandle		outputInfoHandle;
	
	/**
	 * The order matters: this() loads the language set that buildUI needs for labels, buildUI
	 * creates the buttons that initListener registers on, and displayValue needs all widgets to
	 * exist.
	 */
	public UDI4000MXOutputInfoPane(UDI4000MXOutputInfoBean outMuxInfoBean)
	{
		this();
		
		this.outputInfoBean = outMuxInfoBean;
		
		buildUI();
		initListener();
		
		displayValue();
		
		return;
	}
	
	public UDI4000MXOutputInfoPane()
	{
		this.languageSet = LanguageProSet.getInstance();
	}
	
	/**
	 * Needs a non-null bean and a finished buildUI, because it registers on the bean and on the
	 * four buttons and would throw a NullPointerException otherwise.
	 */
	private void initListener()
	{
		outputInfoBean.addPropertyChangeListener(this);
		
		outputInfoHandle = new OutputInfoHandle(this);
		
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
		jbLoad.addActionListener(this);
		jbSave.addActionListener(this);
	}
	
	/**
	 * Fills the widgets once at construction from the bean's current list. Any exception is
	 * printed rather than thrown, so construction still completes.
	 */
	private void displayValue()
	{
		if (outputInfoBean == null)
		{
			return;
		}
		
		try
		{
			List<ASIOutputInfo> asiOutputInfos = outputInfoBean.getAsiOutputInfos();
			
			displayAsiOutputInfos(asiOutputInfos);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return;
	}
	
	private void buildUI()
	{
		setLayout(new BorderLayout());
		
		NPanel outputPane = buildOutputPane();
		NPanel buttonPane = buildButtonPane();
		
		add(outputPane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
	}
	
	/**
	 * Stacks the ASI-1 group above the ASI-2 group in one GridBag column, with both stretched to
	 * fill their cells.
	 */
	private NPanel buildOutputPane()
	{
		NPanel pane = new NPanel();
		
		pane.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		
		NPanel asi1OutputPane = buildASI1OutputPane();
		
		c.gridx = 0;
		c.gridy = 0;
		
		pane.add(asi1OutputPane, c);
		
		NPanel asi2OutputPane = buildASI2OutputPane();
		
		c.gridx = 0;
		c.gridy = 1;
		
		pane.add(asi2OutputPane, c);
		
		return pane;
	}
	
	/**
	 * Lays out seven rows (gridy 0 to 6), each with a label in column 0 and its widget in column
	 * 1. Because gridy is only reset on label rows, each widget lands on the same row as the label
	 * before it.
	 */
	private NPanel buildASI1OutputPane()
	{
		NPanel pane = new NPanel();
		
		pane.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		
		c.insets = new Insets(5, 5, 5, 5);
		
		StringBuilder sb = new StringBuilder();
		
		sb.delete(0,sb.length());
		sb.append("Out Valid Bit Rate");
		sb.append("(Kbps)");
		sb.trimToSize();
		
		NLabel jlOutValidBitRate = new NLabel(sb.toString(), JLabel.LEFT);
		
		jlOutValidBitRate.setPreferredSize(new Dimension(195, 20));
		
		c.gridx = 0;
		c.gridy = 0;
		
		pane.add(jlOutValidBitRate, c);
		
		jtfAsi1OutValidBitRate = new NTextField();
		
		jtfAsi1OutValidBitRate.setPreferredSize(new Dimension(150, 20));
		/**
		 * 不可編輯
		 */
		jtfAsi1OutValidBitRate.setEditable(false);
		
		c.gridx = 1;
		
		pane.add(jtfAsi1OutValidBitRate, c);
		
		sb.delete(0,sb.length());
		sb.append("Minimum Out Bit Rate");
		sb.append("(Kbps)");
		sb.trimToSize();
		
		NLabel jlOutMinBitRate = new NLabel(sb.toString(), JLabel.LEFT);
		
		jlOutMinBitRate.setPreferredSize(new Dimension(195, 20));
		
		c.gridx = 0;
		c.gridy = 1;
		
		pane.add(jlOutMinBitRate, c);
		
		// The tooltip states the same 0 to 149000 range as the last two constructor arguments, and
		// setAsi1OutMinBitRate clamps to that same upper bound.
		jnfAsi1OutMinBitRate = new NNumberField(6, 0, 149000);
		
		jnfAsi1OutMinBitRate.setPreferredSize(new Dimension(150, 20));
		jnfAsi1OutMinBitRate.setToolTipText("0 ~ 149000 Kbps");
		
		c.gridx = 1;
		
		pane.add(jnfAsi1OutMinBitRate, c);
		
		NLabel jlMuxBitRate = new NLabel("Mux Bit Rate(Kbps)", JLabel.LEFT);
		
		jlMuxBitRate.setPreferredSize(new Dimension(195, 20));
		
		c.gridx = 0;
		c.gridy = 2;
		
		pane.add(jlMuxBitRate, c);
		
		jnfAsi1MuxBitRate = new NNumberField(6, 0, 150000);
		
		jnfAsi1MuxBitRate.setPreferredSize(new Dimension(150, 20));
		jnfAsi1MuxBitRate.setToolTipText("0 ~ 150000 Kbps");
		
		c.gridx = 1;
		
		pane.add(jnfAsi1MuxBitRate, c);
		
		sb.delete(0,sb.length());
		// Only this label goes through the language set; the other ASI-1 labels are literal text.
		sb.append(languageSet.getLanProperty("Packet Length"));
		sb.append("(bytes)");
		sb.trimToSize();
		
		NLabel jlPackageLength = new NLabel(sb.toString(), JLabel.LEFT);
		
		jlPackageLength.setPreferredSize(new Dimension(195, 20));
		
		c.gridx = 0;
		c.gridy = 3;
		
		pane.add(jlPackageLength, c);
		
		jcbAsi1PackageLength = new NComboBox();
		
		jcbAsi1PackageLength.setPreferredSize(new Dimension(150, 20));
		// The item order is a contract: index 0 means 188 and index 1 means 204 in both
		// getAsi1OutPackageLength and setAsi1OutPackageLength.
		jcbAsi1PackageLength.addItem("188");
		jcbAsi1PackageLength.addItem("204");
		
		c.gridx = 1;
		
		pane.add(jcbAsi1PackageLength, c);
		
		NLabel jlTsId = new NLabel("TS ID", JLabel.LEFT);
		
		jlTsId.setPreferredSize(new Dimension(195, 20));
		
		c.gridx = 0;
		c.gridy = 4;
		
		pane.add(jlTsId, c);
		
		jnfAsi1TsId = new NNumberField(5, 0, 65535);
		
		jnfAsi1TsId.setPreferredSize(new Dimension(150, 20));
		jnfAsi1TsId.setToolTipText("0 ~ 65535");
		
		c.gridx = 1;
		
		pane.add(jnfAsi1TsId, c);
		
		NLabel jlOnId = new NLabel("Original Network ID", JLabel.LEFT);
		
		jlOnId.setPreferredSize(new Dimension(195, 20));
		
		c.gridx = 0;
		c.gridy = 5;
		
		pane.add(jlOnId, c);
		
		jnfAsi1OnId = new NNumberField(5, 0, 65535);
		
		jnfAsi1OnId.setPreferredSize(new Dimension(150, 20));
		jnfAsi1OnId.setToolTipText("1 ~ 65535");
		
		c.gridx = 1;
		
		pane.add(jnfAsi1OnId, c);
		
		NLabel jlOverflow = new NLabel("Overflow Threshold (%)", JLabel.LEFT);
		
		jlOverflow.setPreferredSize(new Dimension(195, 20));
		
		c.gridx = 0;
		c.gridy = 6;
		
		pane.add(jlOverflow, c);
		
		jnfAsi1Overflow = new NNumberField(3, 0, 100);
		
		jnfAsi1Overflow.setPreferredSize(new Dimension(150, 20));
		jnfAsi1Overflow.setToolTipText("0 ~ 100");
		
		c.gridx = 1;
		
		pane.add(jnfAsi1Overflow, c);
		
		Border border = BorderFactory.createLineBorder(Color.gray);
		
		pane.setBorder(BorderFactory.createTitledBorder(border, "ASI-1 Output Multiplexer"));
		
		sb.delete(0,sb.length());
		sb = null;
		
		return pane;
	}
	
	private NPanel buildASI2OutputPane()
	{
		NPanel pane = new NPanel();
		
		pane.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		
		c.insets = new Insets(5, 5, 5, 5);
		
		NLabel jlSource = new NLabel("Source", JLabel.LEFT);
		
		jlSource.setPreferredSize(new Dimension(195, 20));
		
		c.gridx = 0;
		c.gridy = 0;
		
		pane.add(jlSource, c);
		
		jcbAsi2Source = new NComboBox();
		
		jcbAsi2Source.setPreferredSize(new Dimension(150, 20));
		// The item order is a contract with getAsi2OutSource and setAsi2OutSource. Index 0 is
		// source code 4, index 1 is 1, index 2 is 0 and index 3 is 2.
		jcbAsi2Source.addItem("DVB Mux Out");
		jcbAsi2Source.addItem("Tuner Input");
		jcbAsi2Source.addItem("ASI Input");
		jcbAsi2Source.addItem("IP Input");
		
		c.gridx = 1;
		
		pane.add(jcbAsi2Source, c);
		
		Border border = BorderFactory.createLineBorder(Color.gray);
		
		pane.setBorder(BorderFactory.createTitledBorder(border, "ASI-2 Output"));
		
		return pane;
	}
	
	private NPanel buildButtonPane()
	{
		NPanel pane = new NPanel();
		
		jbApply = new NButton(languageSet.getLanProperty("Apply"));
		
		jbApply.setActionCommand("Apply");
		
		pane.add(jbApply);
		
		jbRefresh = new NButton(languageSet.getLanProperty("Refresh"));
		
		jbRefresh.setActionCommand("Refresh");
		
		pane.add(jbRefresh);
		
		jbLoad = new NButton(languageSet.getLanProperty("Load"));
		
		jbLoad.setActionCommand("Load");
		
		pane.add(jbLoad);
		
		jbSave = new NButton(languageSet.getLanProperty("Save"));
		
		jbSave.setActionCommand("Save");
		
		pane.add(jbSave);
		
		return pane;
	}
	
	/**
	 * Decides which button was clicked by comparing object identity, not the action command
	 * strings set in buildButtonPane.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object o = e.getSource();
		
		if (jbApply == o)
		{
			outputInfoHandle.applyAction(1);
		}
		else if (jbRefresh == o)
		{
			outputInfoHandle.refreshAction();
		}
		
		return;
	}
	
	/**
	 * Handles two kinds of source. A bean event named asiOutputInfos redraws everything from the
	 * new list. An ASIOutputInfo event named asi1OutValidBitRate updates only the read-only rate
	 * field, and only when that entry is channel 0.
	 */
	@SuppressWarnings("unchecked")
	public void propertyChange(PropertyChangeEvent event)
	{
		Object o = event.getSource();
		
		String propertyName = event.getPropertyName();
		
		Object newValue = event.getNewValue();
		
		if (o instanceof UDI4000MXOutputInfoBean)
		{
			if ("asiOutputInfos".equals(propertyName))
			{
				// Unchecked cast: the code assumes the bean always sends a List of ASIOutputInfo
				// for this property.
				List<ASIOutputInfo> asiOutputInfos = (List<ASIOutputInfo>)newValue;
				
				displayAsiOutputInfos(asiOutputInfos);
			}
		}
		else if (o instanceof ASIOutputInfo)
		{
			if ("asi1OutValidBitRate".equals(propertyName))
			{
				ASIOutputInfo asiOutputInfo = (ASIOutputInfo)o;
				
				int channel = asiOutputInfo.getChannel();
				
				if (channel == 0)
				{
					final Integer outValidBitRate = (Integer)newValue;

					displayAsi1OutValitBitRate(outValidBitRate);
				}
			}
		}
	}
	
	/**
	 * Touches widgets only on the event dispatch thread. From any other thread it posts a runnable
	 * that calls this same method, and that second call finds itself on the dispatch thread. A
	 * null list throws inside the loop of setAsiOutputInfos, and the exception is caught and
	 * printed here.
	 */
	private void displayAsiOutputInfos(final List<ASIOutputInfo> asiOutputInfos)
	{
		try
		{
			if (SwingUtilities.isEventDispatchThread())
			{
				setAsiOutputInfos(asiOutputInfos);
			}
			else
			{
				Runnable runnable = new Runnable()
				{
					public void run()
					{
						displayAsiOutputInfos(asiOutputInfos);
					}
				};
				
				SwingUtilities.invokeLater(runnable);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Entries are handled in list order, so if two entries share a channel, or several non-zero
	 * channels are AsiOutputInfo, the last one wins. A channel-0 entry always sets the packet
	 * length, but it sets the other mux fields only when it is the AsiOutputInfo subtype. A
	 * non-zero channel sets the ASI-2 source only when it is that subtype.
	 */
	private void setAsiOutputInfos(List<ASIOutputInfo> asiOutputInfos)
	{
		// ASI-1 is channel 0 (its mux parameters in an AsiOutputInfo); the ASI-2 entry carries its
		// source (AsiOutputInfo).
		for (ASIOutputInfo asiOutputInfo : asiOutputInfos)
		{
			if (asiOutputInfo.getChannel() == 0)
			{
				setAsi1OutputInfo(asiOutputInfo);
				if (asiOutputInfo instanceof AsiOutputInfo)
				{
					AsiOutputInfo asi1OutputInfo = (AsiOutputInfo)asiOutputInfo;
					setAsi1OutMinBitRate(asi1OutputInfo.getMinBitRate());
					setAsi1OutMuxBitRate(asi1OutputInfo.getMuxBitRate());
					setAsi1OutTsId(asi1OutputInfo.getTsId());
					setAsi1OutOriginalNetworkId(asi1OutputInfo.getOriginalNetworkId());
					setAsi1OutOverflow(asi1OutputInfo.getOverflowThreshold());
				}
			}
			else if (asiOutputInfo instanceof AsiOutputInfo)
			{
				setAsi2OutputInfo((AsiOutputInfo)asiOutputInfo);
			}
		}
	}
	
	/**
	 * The packet length comes from the base ASIOutputInfo type, so a channel-0 entry that is not
	 * the subtype still updates it.
	 */
	private void setAsi1OutputInfo(ASIOutputInfo asiOutputInfo)
	{
		int packageLength = asiOutputInfo.getPackageLength();
		setAsi1OutPackageLength(packageLength);
	}
	
	private void setAsi2OutputInfo(AsiOutputInfo asiOutputInfo)
	{
		setAsi2OutSource(asiOutputInfo.getOutSource());
	}
	
	/**
	 * Uses the same dispatch-thread re-posting as displayAsiOutputInfos.
	 */
	private void displayAsi1OutValitBitRate(final int asi1OutValidBitRate)
	{
		try
		{
			if (SwingUtilities.isEventDispatchThread())
			{
				setAsi1OutValidBitRate(asi1OutValidBitRate);
			}
			else
			{
				Runnable runnable = new Runnable()
				{
					public void run()
					{
						displayAsi1OutValitBitRate(asi1OutValidBitRate);
					}
				};
				
				SwingUtilities.invokeLater(runnable);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * A negative rate leaves the previous text in place. Unlike the other setters, it does not
	 * disable the field.
	 */
	private void setAsi1OutValidBitRate(int asi1OutValidBitRate)
	{
		if (asi1OutValidBitRate < 0)
		{
			return;
		}
		
		jtfAsi1OutValidBitRate.setText(String.valueOf(asi1OutValidBitRate));
	}

	/**
	 * Returns the trimmed text, which may be empty. It returns null when the field is disabled,
	 * which happens after the last device value was negative.
	 */
	public String getAsi1OutMinBitRate()
	{
		if (jnfAsi1OutMinBitRate.isEnabled())
		{
			return jnfAsi1OutMinBitRate.getText().trim();
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Negative values disable the field and keep the old text. Large values are clamped: for
	 * example, 160000 is shown as 149000, while 5000 is shown as 5000 and the field is enabled.
	 */
	private void setAsi1OutMinBitRate(int asi1OutMinBitRate)
	{
		if (asi1OutMinBitRate < 0)
		{
			jnfAsi1OutMinBitRate.setEnabled(false);
		}
		else
		{
			if(asi1OutMinBitRate >= 149000)
			{
				asi1OutMinBitRate = 149000;
			}
			
			jnfAsi1OutMinBitRate.setText(String.valueOf(asi1OutMinBitRate));
			jnfAsi1OutMinBitRate.setEnabled(true);
		}
	}
	
	public String getAsi1OutMuxBitRate()
	{
		if (jnfAsi1MuxBitRate.isEnabled())
		{
			return jnfAsi1MuxBitRate.getText().trim();
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Follows the same pattern with a 150000 ceiling: for example, 150001 becomes 150000 and -1
	 * disables the field.
	 */
	private void setAsi1OutMuxBitRate(int asi1MuxBitRate)
	{
		if (asi1MuxBitRate < 0)
		{
			jnfAsi1MuxBitRate.setEnabled(false);
		}
		else
		{
			if(asi1MuxBitRate >= 150000)
			{
				asi1MuxBitRate = 150000;
			}
			
			jnfAsi1MuxBitRate.setText(String.valueOf(asi1MuxBitRate));
			jnfAsi1MuxBitRate.setEnabled(true);
		}
	}
	
	/**
	 * Index 0 gives 188, and any other index gives 204, including -1 when nothing is selected. A
	 * disabled combo gives -1.
	 */
	public int getAsi1OutPackageLength()
	{
		if (jcbAsi1PackageLength.isEnabled())
		{
			int selIndex = jcbAsi1PackageLength.getSelectedIndex();
			
			if (selIndex == 0)
			{
				return 188;
			}
			else
			{
				return 204;
			}
		}
		else
		{
			return -1;
		}
	}
	
	/**
	 * A non-negative value other than 188 or 204, such as 200, leaves the current selection
	 * unchanged but still enables the combo.
	 */
	private void setAsi1OutPackageLength(int packageLength)
	{
		if (packageLength < 0)
		{
			jcbAsi1PackageLength.setEnabled(false);
		}
		else
		{
			switch (packageLength)
			{
				case 188:
					jcbAsi1PackageLength.setSelectedIndex(0);
					
					break;
					
				case 204:
					jcbAsi1PackageLength.setSelectedIndex(1);
					
					break;
			}
			
			jcbAsi1PackageLength.setEnabled(true);
		}
	}
	
	public String getAsi1OutTsId()
	{
		if (jnfAsi1TsId.isEnabled())
		{
			return jnfAsi1TsId.getText().trim();
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Clamps to 16 bits: for example, 70000 is shown as 65535, and -1 disables the field.
	 */
	private void setAsi1OutTsId(int tsId)
	{
		if (tsId < 0)
		{
			jnfAsi1TsId.setEnabled(false);
		}
		else
		{
			if (tsId >= 65535)
			{
				tsId = 65535;
			}
			
			jnfAsi1TsId.setText(String.valueOf(tsId));
			jnfAsi1TsId.setEnabled(true);
		}
	}
	
	public String getAsi1OutOriginalNetworkId()
	{
		if (jnfAsi1OnId.isEnabled())
		{
			return jnfAsi1OnId.getText().trim();
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Uses the same clamping and disabling rule as setAsi1OutTsId.
	 */
	private void setAsi1OutOriginalNetworkId(int onId)
	{
		if (onId < 0)
		{
			jnfAsi1OnId.setEnabled(false);
		}
		else
		{
			if (onId >= 65535)
			{
				onId = 65535;
			}
			
			jnfAsi1OnId.setText(String.valueOf(onId));
			jnfAsi1OnId.setEnabled(true);
		}
	}
	
	public String getAsi1OutOverflow()
	{
		if (jnfAsi1Overflow.isEnabled())
		{
			return jnfAsi1Overflow.getText().trim();
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Clamps to a percentage: for example, 120 becomes 100, and -1 disables the field.
	 */
	private void setAsi1OutOverflow(int overflowThreshold)
	{
		if (overflowThreshold < 0)
		{
			jnfAsi1Overflow.setEnabled(false);
		}
		else
		{
			if (overflowThreshold >= 100)
			{
				overflowThreshold = 100;
			}
			
			jnfAsi1Overflow.setText(String.valueOf(overflowThreshold));
			jnfAsi1Overflow.setEnabled(true);
		}
	}
	
	/**
	 * Maps the combo index back to the source code by reversing setAsi2OutSource. Index 3, or -1
	 * when nothing is selected, falls into the last branch and returns 2. A disabled combo returns
	 * -1.
	 */
	public int getAsi2OutSource()
	{
		if (jcbAsi2Source.isEnabled())
		{
			int selIndex = jcbAsi2Source.getSelectedIndex();
			
			if (selIndex == 0)
			{
				return 4;
			}
			else if (selIndex == 1)
			{
				return 1;
			}
			else if (selIndex == 2)
			{
				return 0;
			}
			else
			{
				return 2;
			}
		}
		else
		{
			return -1;
		}
	}
	
	/**
	 * Codes outside 0, 1, 2 and 4, such as 3, match no case, so they leave the selection unchanged
	 * but still enable the combo.
	 */
	private void setAsi2OutSource(int asi2OutSource)
	{
		if (asi2OutSource < 0)
		{
			jcbAsi2Source.setEnabled(false);
		}
		else
		{
			switch (asi2OutSource)
			{
				case 0:
					jcbAsi2Source.setSelectedIndex(2);
					
					break;
					
				case 1:
					jcbAsi2Source.setSelectedIndex(1);
					
					break;
					
				case 2:
					jcbAsi2Source.setSelectedIndex(3);
					
					break;
					
				case 4:
					jcbAsi2Source.setSelectedIndex(0);
					
					break;
			}
			
			jcbAsi2Source.setEnabled(true);
		}
	}
	
	/**
	 * Does a linear search and returns the first entry whose channel matches, or null when there
	 * is none, including for an empty list.
	 */
	private AsiOutputInfo getAsiOutputInfoBy(List<AsiOutputInfo> asiOutputInfos, int channel)
	{
		Iterator<AsiOutputInfo> iterator =	asiOutputInfos.iterator();
		
		while (iterator.hasNext())
		{
			AsiOutputInfo asiOutputInfo = iterator.next();
			int outChannel = asiOutputInfo.getChannel();
			if (outChannel == channel)
			{
				return asiOutputInfo;
			}
		}
		
		return null;
	}

	public UDI4000MXOutputInfoBean getOutputInfoBean()
	{
		return outputInfoBean;
	}
	
	/**
	 * Returns null until initListener has run, as happens after the no-argument constructor alone.
	 */
	public OutputInfoHandle getOutputInfoHandle()
	{
		return outputInfoHandle;
	}
}
