/*
 * Builds a Swing form for one terrestrial delivery system descriptor: a centre frequency field and
 * seven combo boxes, laid out as label and field rows in a GridBagLayout. show copies each value
 * of the descriptor held by a tree node into the widgets. changeToTree checks the frequency,
 * writes the widget values back into that same descriptor object and returns it. show must
 * therefore run before changeToTree, because the descriptor reference starts as null. Each combo
 * box's selected index is passed straight through as the field's code, so the order of the items
 * is part of the data format.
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

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Display the UI for the Terrestrial Descriptor
 */
public class TerrestrialDescriptorPane extends DescriptorPane
{
	private static final long serialVersionUID = -193886705506876784L;
	/**
	 * Holds the centre frequency as a decimal in MHz; getFrequency and setFrequency convert it to
	 * and from the descriptor's long value.
	 */
	private JFractionField jtfCentreFrequency;
	private NComboBox jcbBandwidth, jcbConstellation, jcbHierarchyInformation, jcbCodeRateHPStream, jcbCodeRateLPStream,
			jcbGuardInterval, jcbTransmissionMode;

	private NComboBox priorityJcb;
	private NComboBox timeSlicingIndicatorJbc, MPEFECIndicatorJcb, otherFreqFlagJcb;

	// This descriptor's container
	private com.cysavo.tsDispose.table.descriptor.TerrestrialDeliverySystemDescriptor terrestrialDeliverySystemDescriptor = null;

	/**
	 * Constructor
	 */
	public TerrestrialDescriptorPane()
	{
		createGUI();
	}

	private void createGUI()
	{
		// Used only to build the centre frequency label: the localized text followed by the
		// "(MHz)" unit.
		StringBuilder sb = new StringBuilder();

		setLayout(new GridBagLayout());
		// Create a gridbagconstraint,and then the panes of this descriptor
		// will use this constraint
		GridBagConstraints c = new GridBagConstraints();
		// The one constraints object is reused for every component; fill BOTH stretches each one
		// to its cell.
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		// Center frequency
		sb.append(LanguageProSet.getInstance().getLanProperty("Centre Frequency"));
		sb.append("(MHz)");
		sb.trimToSize();

		NLabel jlCentreFrequency = new NLabel(sb.toString(), NLabel.LEFT);
		// Each row puts its label in column 0 with width 1 and its field in column 1 spanning 2.
		// Because c is shared, gridwidth and gridx must be reset before every add, while gridy
		// carries over from a label to its field.
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		add(jlCentreFrequency, c);

		// The tooltip's top value, 42949.67295, is 4294967295 times 0.00001, the same count that
		// changeToTree's validation allows as its maximum.
		jtfCentreFrequency = new JFractionField("0.00001", 5, 5);
		jtfCentreFrequency.setToolTipText("0.00001MHz~42949.67295MHz");
		jtfCentreFrequency.setEditable(true);
		c.gridwidth = 2;
		c.gridx = 1;
		add(jtfCentreFrequency, c);

		// Bandwidth
		NLabel jlBandwidth = new NLabel(LanguageProSet.getInstance().getLanProperty("Bandwidth"), NLabel.LEFT);
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 1;
		add(jlBandwidth, c);

		// The item at index i starts with "i", and setBandwidth and getBandWidth use that index as
		// the code. For example, selecting "1 (7MHz)" stores 1. Inserting or reordering items
		// would change the stored values.
		jcbBandwidth = new NComboBox();
		jcbBandwidth.addItem("0 (8MHz)");
		jcbBandwidth.addItem("1 (7MHz)");
		jcbBandwidth.addItem("2 (6MHz)");
		jcbBandwidth.addItem("3 (5MHz)");
		c.gridwidth = 2;
		c.gridx = 1;
		add(jcbBandwidth, c);

		// constellation
		NLabel jlConstellation = new NLabel(LanguageProSet.getInstance().getLanProperty("Constellation"),
				NLabel.LEFT);
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 2;
		add(jlConstellation, c);

		// The index is the constellation code: 0 is QPSK and 2 is 64-QAM.
		jcbConstellation = new NComboBox();
		jcbConstellation.addItem("0 (QPSK)");
		jcbConstellation.addItem("1 (16-QAM)");
		jcbConstellation.addItem("2 (64-QAM)");
		c.gridwidth = 2;
		c.gridx = 1;
		add(jcbConstellation, c);

		// Hierarchy Information
		NLabel jlHierarchyInformation = new NLabel(LanguageProSet.getInstance().getLanProperty("Hierarchy Information"),
				NLabel.LEFT);
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 3;
		add(jlHierarchyInformation, c);

		// There are eight entries, for codes 0 to 7. Codes 4 to 7 repeat the alpha values of 0 to
		// 3 but use the in-depth interleaver.
		jcbHierarchyInformation = new NComboBox();
		jcbHierarchyInformation.addItem("0 (non-hierarchical, native)");
		jcbHierarchyInformation.addItem("1 (\u03b1 = 1, native interleaver)");
		jcbHierarchyInformation.addItem("2 (\u03b1 = 2, native interleaver)");
		jcbHierarchyInformation.addItem("3 (\u03b1 = 4, native interleaver)");
		jcbHierarchyInformation.addItem("4 (non-hierarchical, in-depth)");
		jcbHierarchyInformation.addItem("5 (\u03b1 = 1, in-depth interleaver)");
		jcbHierarchyInformation.addItem("6 (\u03b1 = 2, in-depth interleaver)");
		jcbHierarchyInformation.addItem("7 (\u03b1 = 4, in-depth interleaver)");
		c.gridwidth = 2;
		c.gridx = 1;
		add(jcbHierarchyInformation, c);

		// Code Rate HP
		NLabel jlCodeRateHPStream = new NLabel(LanguageProSet.getInstance().getLanProperty("Code Rate HP"),
				NLabel.LEFT);
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 4;
		add(jlCodeRateHPStream, c);

		// The five entries, codes 0 to 4, match the clamp in setCodeRateHp, which sends any higher
		// value to index 0.
		jcbCodeRateHPStream = new NComboBox();
		jcbCodeRateHPStream.addItem("0 (1/2)");
		jcbCodeRateHPStream.addItem("1 (2/3)");
		jcbCodeRateHPStream.addItem("2 (3/4)");
		jcbCodeRateHPStream.addItem("3 (5/6)");
		jcbCodeRateHPStream.addItem("4 (7/8)");
		c.gridwidth = 2;
		c.gridx = 1;
		add(jcbCodeRateHPStream, c);

		// Code Rate LP
		NLabel jlCodeRateLPStream = new NLabel(LanguageProSet.getInstance().getLanProperty("Code Rate LP"),
				NLabel.LEFT);
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 5;
		add(jlCodeRateLPStream, c);

		jcbCodeRateLPStream = new NComboBox();
		jcbCodeRateLPStream.addItem("0 (1/2)");
		jcbCodeRateLPStream.addItem("1 (2/3)");
		jcbCodeRateLPStream.addItem("2 (3/4)");
		jcbCodeRateLPStream.addItem("3 (5/6)");
		jcbCodeRateLPStream.addItem("4 (7/8)");
		c.gridwidth = 2;
		c.gridx = 1;
		add(jcbCodeRateLPStream, c);

		// Guard Interval
		NLabel jlGuardInterval = new NLabel(LanguageProSet.getInstance().getLanProperty("Guard Interval"), NLabel.LEFT);
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 6;
		add(jlGuardInterval, c);

		// Codes 0 to 3 map to guard fractions that grow from 1/32 to 1/4.
		jcbGuardInterval = new NComboBox();
		jcbGuardInterval.addItem("0 (1/32)");
		jcbGuardInterval.addItem("1 (1/16)");
		jcbGuardInterval.addItem("2 (1/8)");
		jcbGuardInterval.addItem("3 (1/4)");
		c.gridwidth = 2;
		c.gridx = 1;
		add(jcbGuardInterval, c);

		// Transmission Mode
		NLabel jlTransmissionMode = new NLabel(LanguageProSet.getInstance().getLanProperty("Transmission Mode"),
				NLabel.LEFT);
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 7;
		add(jlTransmissionMode, c);

		// The items are listed by code rather than by size, so code 1 is 8k and code 2 is 4k.
		jcbTransmissionMode = new NComboBox();
		jcbTransmissionMode.addItem("0 (2k mode)");
		jcbTransmissionMode.addItem("1 (8k mode)");
		jcbTransmissionMode.addItem("2 (4k mode)");
		c.gridwidth = 2;
		c.gridx = 1;
		add(jcbTransmissionMode, c);
	}

	/**
	 * Change the terrestrial descriptor to tree
	 */
	public Object changeToTree()
	{
		// Rejects frequencies outside 1 to 4294967295 after conversion. On failure the method
		// returns the boxed Integer -2 instead of the descriptor and leaves the descriptor
		// unchanged, so callers must check the type of the result.
		boolean b = Validate.getInstance().validate(this, getFrequency(), 1.0,
				4.294967295E09, "Center Frequency:1Hz~4294967295KHz");
		if (!b)
		{
			return -2;
		}
		// Writes into the descriptor object stored by the last show call, so the tree node sees
		// the change without being replaced.
		terrestrialDeliverySystemDescriptor.setCentreFrequency(getFrequency());
		terrestrialDeliverySystemDescriptor.setBandwidth(getBandWidth());
		terrestrialDeliverySystemDescriptor.setConstellation(getConstellation());
		terrestrialDeliverySystemDescriptor.setCodeRateHPStream(getCodeRateHp());
		terrestrialDeliverySystemDescriptor.setCodeRateLPStream(getCodeRateLp());
		terrestrialDeliverySystemDescriptor.setGuardInterval(getGuardInterval());
		terrestrialDeliverySystemDescriptor.setHierarchyInformaion(getHierarchyInfo());
		terrestrialDeliverySystemDescriptor.setTransmissionMode(getTransmissionMode());
		return terrestrialDeliverySystemDescriptor;
	}

	/**
	 * Show the attributes of current selection
	 * 
	 * @param node
	 *            the selected tree node
	 * @return void
	 */
	public void show(TreeNode node)
	{
		// Assumes the node is a DefaultMutableTreeNode whose user object is a
		// TerrestrialDeliverySystemDescriptor; any other object fails the cast. The reference is
		// kept for changeToTree.
		final DefaultMutableTreeNode treenode = (DefaultMutableTreeNode) node;
		terrestrialDeliverySystemDescriptor = (TerrestrialDeliverySystemDescriptor) treenode.getUserObject();
		// Each setter selects the combo index equal to the stored code. Only the HP code rate
		// adjusts values that are out of range.
		this.setFrequency(terrestrialDeliverySystemDescriptor.getCentreFrequency());
		this.setBandwidth(terrestrialDeliverySystemDescriptor.getBandwidth());
		this.setConstellation(terrestrialDeliverySystemDescriptor.getConstellation());
		this.setCodeRateHp(terrestrialDeliverySystemDescriptor.getCodeRateHPStream());
		this.setCodeRateLp(terrestrialDeliverySystemDescriptor.getCodeRateLPStream());
		this.setGuardInterval(terrestrialDeliverySystemDescriptor.getGuardInterval());
		this.setHierarchyInfo(terrestrialDeliverySystemDescriptor.getHierarchyInformaion());
		this.setTransmissionMode(terrestrialDeliverySystemDescriptor.getTransmissionMode());
	}

	/**
	 * get/set time slicing indicator
	 */
	private int getTimeSlicingIndicator()
	{
		return timeSlicingIndicatorJbc.getSelectedIndex();
	}

	private void setTimeSlicingIndicator(int value)
	{
		timeSlicingIndicatorJbc.setSelectedIndex(value);
	}

	/**
	 * get/set MPEFECIndicator
	 */
	private int getMPEFECIndicator()
	{
		return MPEFECIndicatorJcb.getSelectedIndex();
	}

	private void setMPEFECIndicator(int value)
	{
		MPEFECIndicatorJcb.setSelectedIndex(value);
	}

	/**
	 * get/set otherFrequencyFlag
	 */
	private int getOtherFreqFlag()
	{
		return otherFreqFlagJcb.getSelectedIndex();
	}

	private void setOtherFreqFlag(int value)
	{
		otherFreqFlagJcb.setSelectedIndex(value);
	}

	/**
	 * get/set frequency
	 */
	private long getFrequency()
	{
		// Reads the fraction text and converts it through DataTransform with the same (5, 5)
		// arguments as the field, then parses the result as a long. A result that isn't numeric
		// throws NumberFormatException.
		return Long.parseLong(DataTransform.getInstance().doubleToInt(jtfCentreFrequency.getFraction(), 5, 5));
	}

	private void setFrequency(long freq)
	{
		// The reverse of getFrequency: the long is turned into a decimal string by concatenation,
		// converted with (5, 5), and shown in the field.
		jtfCentreFrequency.setFraction(DataTransform.getInstance().intToDouble(freq + "", 5, 5));
	}

	/**
	 * get/set code rate HP
	 */
	private int getCodeRateHp()
	{
		return jcbCodeRateHPStream.getSelectedIndex();
	}

	private void setCodeRateHp(int value)
	{
		// Any stored code above 4, such as 6, selects index 0 ("1/2") instead, because the list
		// has only the five entries 0 to 4.
		if (value > 4)
			value = 0;
		jcbCodeRateHPStream.setSelectedIndex(value);
	}

	/**
	 * get/set code rate LP
	 */
	private int getCodeRateLp()
	{
		return jcbCodeRateLPStream.getSelectedIndex();
	}

	private void setCodeRateLp(int value)
	{
		jcbCodeRateLPStream.setSelectedIndex(value);
	}

	/**
	 * get/set constellation
	 */
	private int getConstellation()
	{
		return jcbConstellation.getSelectedIndex();
	}

	private void setConstellation(int value)
	{
		jcbConstellation.setSelectedIndex(value);
	}

	/**
	 * get/set guard interval
	 */
	private int getGuardInterval()
	{
		return jcbGuardInterval.getSelectedIndex();
	}

	private void setGuardInterval(int value)
	{
		jcbGuardInterval.setSelectedIndex(value);
	}

	/**
	 * get/set hierarchy information
	 */
	private int getHierarchyInfo()
	{
		return jcbHierarchyInformation.getSelectedIndex();
	}

	private void setHierarchyInfo(int value)
	{
		jcbHierarchyInformation.setSelectedIndex(value);
	}

	/**
	 * get/set priority
	 */
	private int getPriority()
	{
		return priorityJcb.getSelectedIndex();
	}

	private void setPriority(int value)
	{
		priorityJcb.setSelectedIndex(value);
	}

	/**
	 * get/set transmission moode
	 */
	private int getTransmissionMode()
	{
		// The returned index is the transmission mode code, so "1 (8k mode)" gives 1.
		return jcbTransmissionMode.getSelectedIndex();
	}

	private void setTransmissionMode(int value)
	{
		jcbTransmissionMode.setSelectedIndex(value);
	}

	/**
	 * set/get bandwidth
	 */
	private void setBandwidth(int value)
	{
		jcbBandwidth.setSelectedIndex(value);
	}

	private int getBandWidth()
	{
		// Returns the selected index as the bandwidth code; for example, "0 (8MHz)" gives 0.
		return jcbBandwidth.getSelectedIndex();
	}
}
