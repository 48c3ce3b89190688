/*
 * Edits a terrestrial delivery system descriptor taken from a tree node's user object. show loads
 * its centre frequency and seven coded parameters into a form. changeToTree validates the
 * frequency and writes every field back into that same descriptor object. Each coded parameter is
 * a combo box whose item index is the stored value, so the getters and setters only move selected
 * indices. The frequency passes through DataTransform between the descriptor's long and the
 * fraction field's decimal text, and show must run first because it sets the descriptor that
 * changeToTree modifies.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.JFractionField;
import com.cysavo.si.tools.Validate;
import com.cysavo.tsDispose.table.descriptor.TerrestrialDeliverySystemDescriptor;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class TerrestrialDescriptorPane extends DescriptorPane
{
	private static final long serialVersionUID = -193886705506876784L;

	private JFractionField jtfCentreFrequency;
	private NComboBox jcbBandwidth;
	private NComboBox jcbConstellation;
	private NComboBox jcbHierarchyInformation;
	private NComboBox jcbCodeRateHPStream;
	private NComboBox jcbCodeRateLPStream;
	private NComboBox jcbGuardInterval;
	private NComboBox jcbTransmissionMode;
	private NComboBox priorityJcb;
	private NComboBox timeSlicingIndicatorJbc;
	private NComboBox MPEFECIndicatorJcb;
	private NComboBox otherFreqFlagJcb;
	/**
	 * Set by show and edited in place by changeToTree; null until show has run.
	 */
	private TerrestrialDeliverySystemDescriptor terrestrialDeliverySystemDescriptor = null;

	public TerrestrialDescriptorPane()
	{
		this.createGUI();
	}

	private void createGUI()
	{
		// The label text is the translated name followed by the unit suffix.
		StringBuilder sb = new StringBuilder();
		this.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		sb.append(LanguageProSet.getInstance().getLanProperty(
				"Centre Frequency"));
		sb.append("(MHz)");
		sb.trimToSize();
		NLabel jlCentreFrequency = new NLabel(sb.toString(), SwingConstants.LEFT);
		// Every row puts its label in column 0 with width 1 and its input in column 1 with width
		// 2; fill BOTH stretches each one to its cell.
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		this.add(jlCentreFrequency, c);
		// The same pair 5, 5 given here is passed to DataTransform in getFrequency and
		// setFrequency, so the field and the conversion use one format.
		this.jtfCentreFrequency = new JFractionField("0.00001", 5, 5);
		this.jtfCentreFrequency.setToolTipText("0.00001MHz~42949.67295MHz");
		this.jtfCentreFrequency.setEditable(true);
		c.gridwidth = 2;
		c.gridx = 1;
		this.add(this.jtfCentreFrequency, c);

		NLabel jlBandwidth = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Bandwidth"), SwingConstants.LEFT);
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 1;
		this.add(jlBandwidth, c);
		this.jcbBandwidth = new NComboBox();
		// Items are added in value order, so the item whose text starts with 0 sits at index 0,
		// and the selected index is the bandwidth value written to the descriptor.
		this.jcbBandwidth.addItem("0 (8MHz)");
		this.jcbBandwidth.addItem("1 (7MHz)");
		this.jcbBandwidth.addItem("2 (6MHz)");
		this.jcbBandwidth.addItem("3 (5MHz)");
		c.gridwidth = 2;
		c.gridx = 1;
		this.add(this.jcbBandwidth, c);

		NLabel jlConstellation = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Constellation"), SwingConstants.LEFT);
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 2;
		this.add(jlConstellation, c);
		this.jcbConstellation = new NComboBox();
		this.jcbConstellation.addItem("0 (QPSK)");
		this.jcbConstellation.addItem("1 (16-QAM)");
		this.jcbConstellation.addItem("2 (64-QAM)");
		c.gridwidth = 2;
		c.gridx = 1;
		this.add(this.jcbConstellation, c);

		NLabel jlHierarchyInformation = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Hierarchy Information"),
				SwingConstants.LEFT);
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 3;
		this.add(jlHierarchyInformation, c);
		this.jcbHierarchyInformation = new NComboBox();

		// Eight entries for values 0 to 7; as with the other boxes, their order must stay in step
		// with the coded value, because only the index is stored.
		this.jcbHierarchyInformation.addItem("0 (non-hierarchical, native)");
		this.jcbHierarchyInformation.addItem("1 (\ufffd\ufffd = 1, native interleaver)");
		this.jcbHierarchyInformation.addItem("2 (\ufffd\ufffd = 2, native interleaver)");
		this.jcbHierarchyInformation.addItem("3 (\ufffd\ufffd = 4, native interleaver)");
		this.jcbHierarchyInformation.addItem("4 (non-hierarchical, in-depth)");
		this.jcbHierarchyInformation.addItem("5 (\ufffd\ufffd = 1, in-depth interleaver)");
		this.jcbHierarchyInformation.addItem("6 (\ufffd\ufffd = 2, in-depth interleaver)");
		this.jcbHierarchyInformation.addItem("7 (\ufffd\ufffd = 4, in-depth interleaver)");
		c.gridwidth = 2;
		c.gridx = 1;
		this.add(this.jcbHierarchyInformation, c);

		NLabel jlCodeRateHPStream = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Code Rate HP"), SwingConstants.LEFT);
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 4;
		this.add(jlCodeRateHPStream, c);
		this.jcbCodeRateHPStream = new NComboBox();
		this.jcbCodeRateHPStream.addItem("0 (1/2)");
		this.jcbCodeRateHPStream.addItem("1 (2/3)");
		this.jcbCodeRateHPStream.addItem("2 (3/4)");
		this.jcbCodeRateHPStream.addItem("3 (5/6)");
		this.jcbCodeRateHPStream.addItem("4 (7/8)");
		c.gridwidth = 2;
		c.gridx = 1;
		this.add(this.jcbCodeRateHPStream, c);

		NLabel jlCodeRateLPStream = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Code Rate LP"), SwingConstants.LEFT);
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 5;
		this.add(jlCodeRateLPStream, c);
		this.jcbCodeRateLPStream = new NComboBox();
		this.jcbCodeRateLPStream.addItem("0 (1/2)");
		this.jcbCodeRateLPStream.addItem("1 (2/3)");
		this.jcbCodeRateLPStream.addItem("2 (3/4)");
		this.jcbCodeRateLPStream.addItem("3 (5/6)");
		this.jcbCodeRateLPStream.addItem("4 (7/8)");
		c.gridwidth = 2;
		c.gridx = 1;
		this.add(this.jcbCodeRateLPStream, c);

		NLabel jlGuardInterval = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Guard Interval"), SwingConstants.LEFT);
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 6;
		this.add(jlGuardInterval, c);
		this.jcbGuardInterval = new NComboBox();
		this.jcbGuardInterval.addItem("0 (1/32)");
		this.jcbGuardInterval.addItem("1 (1/16)");
		this.jcbGuardInterval.addItem("2 (1/8)");
		this.jcbGuardInterval.addItem("3 (1/4)");
		c.gridwidth = 2;
		c.gridx = 1;
		this.add(this.jcbGuardInterval, c);

		NLabel jlTransmissionMode = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Transmission Mode"), SwingConstants.LEFT);
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 7;
		this.add(jlTransmissionMode, c);
		this.jcbTransmissionMode = new NComboBox();
		// The order follows the code, not the mode size: index 1 is 8k and index 2 is 4k, so
		// sorting these items would change the stored values.
		this.jcbTransmissionMode.addItem("0 (2k mode)");
		this.jcbTransmissionMode.addItem("1 (8k mode)");
		this.jcbTransmissionMode.addItem("2 (4k mode)");
		c.gridwidth = 2;
		c.gridx = 1;
		this.add(this.jcbTransmissionMode, c);
	}

	@Override
	public Object changeToTree()
	{
		// The range check runs before any setter, so a rejected frequency leaves the descriptor
		// untouched; 4294967295 is the largest unsigned 32-bit value.
		boolean b = Validate.getInstance().validate(this,this.getFrequency(),1.0, 4294967295.0,"Center Frequency:1Hz~4294967295KHz");
		// On failure this returns Integer -2 instead of a descriptor, so callers must check the
		// result's type before using it.
		if(!b) return -2;
		this.terrestrialDeliverySystemDescriptor
				.setCentreFrequency(this.getFrequency());
		this.terrestrialDeliverySystemDescriptor.setBandwidth(this.getBandWidth());
		this.terrestrialDeliverySystemDescriptor.setConstellation(this
				.getConstellation());
		this.terrestrialDeliverySystemDescriptor.setCodeRateHPStream(this
				.getCodeRateHp());
		this.terrestrialDeliverySystemDescriptor.setCodeRateLPStream(this
				.getCodeRateLp());
		this.terrestrialDeliverySystemDescriptor.setGuardInterval(this
				.getGuardInterval());
		this.terrestrialDeliverySystemDescriptor.setHierarchyInformaion(this.getHierarchyInfo());
		this.terrestrialDeliverySystemDescriptor.setTransmissionMode(this
				.getTransmissionMode());
		return this.terrestrialDeliverySystemDescriptor;
	}

	@Override
	public void show(TreeNode node)
	{
		DefaultMutableTreeNode treenode = (DefaultMutableTreeNode) node;
		// The cast throws ClassCastException if the node holds any other descriptor type.
		this.terrestrialDeliverySystemDescriptor = (TerrestrialDeliverySystemDescriptor) treenode.getUserObject();
		// Fields load in the same order that changeToTree writes them back, each one a plain index
		// or frequency copy.
		this.setFrequency(this.terrestrialDeliverySystemDescriptor.getCentreFrequency());
		this.setBandwidth(this.terrestrialDeliverySystemDescriptor.getBandwidth());
		this.setConstellation(this.terrestrialDeliverySystemDescriptor.getConstellation());
		this.setCodeRateHp(this.terrestrialDeliverySystemDescriptor.getCodeRateHPStream());
		this.setCodeRateLp(this.terrestrialDeliverySystemDescriptor.getCodeRateLPStream());
		this.setGuardInterval(this.terrestrialDeliverySystemDescriptor.getGuardInterval());
		this.setHierarchyInfo(this.terrestrialDeliverySystemDescriptor.getHierarchyInformaion());
		this.setTransmissionMode(this.terrestrialDeliverySystemDescriptor.getTransmissionMode());
	}

	private int getTimeSlicingIndicator()
	{
		return this.timeSlicingIndicatorJbc.getSelectedIndex();
	}

	private void setTimeSlicingIndicator(int value)
	{
		this.timeSlicingIndicatorJbc.setSelectedIndex(value);
	}

	private int getMPEFECIndicator()
	{
		return this.MPEFECIndicatorJcb.getSelectedIndex();
	}

	private void setMPEFECIndicator(int value)
	{
		this.MPEFECIndicatorJcb.setSelectedIndex(value);
	}
	private int getOtherFreqFlag()
	{
		return this.otherFreqFlagJcb.getSelectedIndex();
	}
	private void setOtherFreqFlag(int value)
	{
		this.otherFreqFlagJcb.setSelectedIndex(value);
	}
	private long getFrequency()
	{
		// Reads the field's fraction, has DataTransform turn it into integer text with the 5, 5
		// format, and parses that text as a long, so any non-integer text from the conversion
		// would raise NumberFormatException.
		return Long.parseLong(DataTransform.getInstance().doubleToInt(this.jtfCentreFrequency.getFraction(), 5, 5));
	}

	private void setFrequency(long freq)
	{
		// The reverse path: the long becomes text, and DataTransform renders it as a fraction for
		// the field with the same format.
		this.jtfCentreFrequency.setFraction(DataTransform.getInstance().intToDouble(freq + "", 5, 5));
	}

	private int getCodeRateHp()
	{
		return this.jcbCodeRateHPStream.getSelectedIndex();
	}

	private void setCodeRateHp(int value)
	{
		// Values above 4 fall back to index 0, since this box only holds indices 0 to 4; the other
		// setters pass their value through unchanged.
		if (value > 4)
			value = 0;
		this.jcbCodeRateHPStream.setSelectedIndex(value);
	}

	private int getCodeRateLp()
	{
		// The index goes to the descriptor as the LP code rate; items 0 to 4 match the HP box, so
		// both streams share one coding.
		return this.jcbCodeRateLPStream.getSelectedIndex();
	}

	private void setCodeRateLp(int value)
	{
		this.jcbCodeRateLPStream.setSelectedIndex(value);
	}

	private int getConstellation()
	{
		// Index 0, 1 or 2 stands for QPSK, 16-QAM or 64-QAM in the order added.
		return this.jcbConstellation.getSelectedIndex();
	}

	private void setConstellation(int value)
	{
		this.jcbConstellation.setSelectedIndex(value);
	}

	private int getGuardInterval()
	{
		// Index 0 to 3 covers guard intervals from 1/32 up to 1/4 in the order added.
		return this.jcbGuardInterval.getSelectedIndex();
	}

	private void setGuardInterval(int value)
	{
		this.jcbGuardInterval.setSelectedIndex(value);
	}

	private int getHierarchyInfo()
	{
		// Index 0 to 7; indices 4 and above are the in-depth interleaver entries.
		return this.jcbHierarchyInformation.getSelectedIndex();
	}

	private void setHierarchyInfo(int value)
	{
		this.jcbHierarchyInformation.setSelectedIndex(value);
	}

	private int getPriority()
	{
		return this.priorityJcb.getSelectedIndex();
	}

	private void setPriority(int value)
	{
		this.priorityJcb.setSelectedIndex(value);
	}

	private int getTransmissionMode()
	{
		// Index 0, 1, 2 as added in createGUI: 2k, 8k, 4k.
		return this.jcbTransmissionMode.getSelectedIndex();
	}

	private void setTransmissionMode(int value)
	{
		this.jcbTransmissionMode.setSelectedIndex(value);
	}

	/**
	 * @param value
	 *            the bandwidth index to select
	 */
	private void setBandwidth(int value)
	{
		this.jcbBandwidth.setSelectedIndex(value);
	}

	/**
	 * @return the selected bandwidth index
	 */
	private int getBandWidth()
	{
		return this.jcbBandwidth.getSelectedIndex();
	}
}
