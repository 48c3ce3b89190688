/*
 * Edits a satellite delivery system descriptor through a two-column form of labels and inputs.
 * show takes the descriptor from a tree node's user object and loads its fields into the inputs.
 * changeToTree validates the three fractional inputs, writes every field back into that same
 * descriptor and returns it, or returns -2 when a value is out of range. The descriptor is held in
 * a field between the two calls, so show must run before changeToTree. Fractional inputs are
 * converted to and from the descriptor's integer form through DataTransform, using the same digit
 * counts each field was built with.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.JFractionField;
import com.cysavo.si.tools.Validate;
import com.cysavo.tsDispose.table.descriptor.SatelliteDeliverySystemDescriptor;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class SatelliteDescriptorPane extends DescriptorPane {

	private static final long serialVersionUID = 4985703731612785788L;

	private JFractionField freqJtf;
	private JFractionField orbitalPostionJtf;
	private JFractionField symbolRateJtf;

	private NComboBox westEastFlagJcb;
	private NComboBox polarizationJcb;
	private NComboBox rollOffJcb;
	private NComboBox modulationSysJcb;
	private NComboBox modulationTypeJcb;
	private NComboBox fecInnerJcb;

	/**
	 * Descriptor loaded by show and changed in place by changeToTree; it stays null until show has
	 * run.
	 */
	private SatelliteDeliverySystemDescriptor instance;

	public SatelliteDescriptorPane() {
		createGUI();
	}

	/**
	 * Puts labels in column 0 and inputs in column 1, one row per descriptor field, with rows 0 to
	 * 8 in the same order in both columns.
	 */
	private void createGUI() {
		setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(5, 5, 5, 5);
		constraints.fill = GridBagConstraints.BOTH;

		NLabel freqLb = new NLabel(LanguageProSet.getInstance().getLanProperty("Frequency") + "(GHz)");
		addComponent(this, freqLb, constraints, 0, 0, 1, 1);

		NLabel symbolRateLb = new NLabel(LanguageProSet.getInstance().getLanProperty("Symbol Rate") + "(Ms/s)");
		NLabel orbitalPositionLb = new NLabel(LanguageProSet.getInstance().getLanProperty("Orbital Position(\ufffd\ufffd)"));
		NLabel westEastFlagLb = new NLabel(LanguageProSet.getInstance().getLanProperty("West East Flag"));
		NLabel polarizationLb = new NLabel(LanguageProSet.getInstance().getLanProperty("Polarization"));
		NLabel rollOffLb = new NLabel(LanguageProSet.getInstance().getLanProperty("Roll Off"));
		NLabel modulationSysLb = new NLabel(LanguageProSet.getInstance().getLanProperty("Modulation System"));
		NLabel modulationTypeLb = new NLabel(LanguageProSet.getInstance().getLanProperty("Modulation Type"));
		NLabel fecInnerLb = new NLabel(LanguageProSet.getInstance().getLanProperty("FEC Inner"));

		// The two numbers given to each fraction field match the digit counts passed to
		// DataTransform in that field's getter and setter (3 and 5 for frequency), so changing one
		// means changing the others.
		freqJtf = new JFractionField("0.0", 3, 5);
		freqJtf.setToolTipText("0.0-999.99999 GHz");
		freqJtf.setEditable(true);
		symbolRateJtf = new JFractionField("0.0", 3, 4);
		symbolRateJtf.setToolTipText("0.0-999.9999 Ms/s");
		symbolRateJtf.setEditable(true);
		orbitalPostionJtf = new JFractionField("0.0", 3, 1);
		orbitalPostionJtf.setEditable(true);
		orbitalPostionJtf.setToolTipText("0~999.9");
		// For every combo box the selected index is stored directly as the field value, so items
		// must stay in value order; FEC inner breaks this only at its last item.
		westEastFlagJcb = new NComboBox();
		westEastFlagJcb.addItem("0 (western position)");
		westEastFlagJcb.addItem("1 (eastern position)");
		polarizationJcb = new NComboBox();
		polarizationJcb.addItem("0 (linear-horizontal)");
		polarizationJcb.addItem("1 (linear-vertical)");
		polarizationJcb.addItem("2 (Circular-left)");
		polarizationJcb.addItem("3 (Circular-right)");
		rollOffJcb = new NComboBox();
		rollOffJcb.addItem("0 (\ufffd\ufffd=0,32)");
		rollOffJcb.addItem("1 (\ufffd\ufffd=0,25)");
		rollOffJcb.addItem("2 (\ufffd\ufffd=0,20)");
		modulationSysJcb = new NComboBox();
		modulationSysJcb.addItem("0 (DVB-S)");
		modulationSysJcb.addItem("1 (DVB-S2)");
		modulationTypeJcb = new NComboBox();
		modulationTypeJcb.addItem("0 (Auto)");
		modulationTypeJcb.addItem("1 (QPSK)");
		modulationTypeJcb.addItem("2 (8PSK)");
		modulationTypeJcb.addItem("3 (16-QAM(n/a for DVB-S2)");
		fecInnerJcb = new NComboBox();
		fecInnerJcb.addItem("0 (not difined)");
		fecInnerJcb.addItem("1 (1/2 conv.code rate)");
		fecInnerJcb.addItem("2 (2/3 conv.code rate)");
		fecInnerJcb.addItem("3 (3/4 conv.code rate)");
		fecInnerJcb.addItem("4 (5/6 conv.code rate)");
		fecInnerJcb.addItem("5 (7/8 conv.code rate)");
		fecInnerJcb.addItem("6 (8/9 conv.code rate)");
		fecInnerJcb.addItem("7 (3/5 conv.code rate)");
		fecInnerJcb.addItem("8 (4/5 conv.code rate)");
		fecInnerJcb.addItem("9 (9/10 conv.code rate)");
		// This item sits at index 10 but stands for code 15; getFecInner and setFecInner translate
		// between the two.
		fecInnerJcb.addItem("15 (no conv.conding)");

		addComponent(this, freqLb, constraints, 0, 0, 1, 1);
		addComponent(this, symbolRateLb, constraints, 0, 1, 1, 1);
		addComponent(this, orbitalPositionLb, constraints, 0, 2, 1, 1);
		addComponent(this, westEastFlagLb, constraints, 0, 3, 1, 1);
		addComponent(this, polarizationLb, constraints, 0, 4, 1, 1);
		addComponent(this, rollOffLb, constraints, 0, 5, 1, 1);
		addComponent(this, modulationSysLb, constraints, 0, 6, 1, 1);
		addComponent(this, modulationTypeLb, constraints, 0, 7, 1, 1);
		addComponent(this, fecInnerLb, constraints, 0, 8, 1, 1);

		addComponent(this, freqJtf, constraints, 1, 0, 1, 1);
		addComponent(this, symbolRateJtf, constraints, 1, 1, 1, 1);
		addComponent(this, orbitalPostionJtf, constraints, 1, 2, 1, 1);
		addComponent(this, westEastFlagJcb, constraints, 1, 3, 1, 1);
		addComponent(this, polarizationJcb, constraints, 1, 4, 1, 1);
		addComponent(this, rollOffJcb, constraints, 1, 5, 1, 1);
		addComponent(this, modulationSysJcb, constraints, 1, 6, 1, 1);
		addComponent(this, modulationTypeJcb, constraints, 1, 7, 1, 1);
		addComponent(this, fecInnerJcb, constraints, 1, 8, 1, 1);
	}

	/**
	 * All three checks run before any setter, so a rejected value leaves the descriptor unchanged
	 * and -2 is returned in its place. Each upper bound is the tooltip maximum with its fraction
	 * digits moved into the integer part: 999.99999 with five fraction digits gives 99999999,
	 * written 9.9999999E07, and 999.9 with one gives 9999.
	 */
	@Override
	public Object changeToTree() {
		// Limits are in the scaled integer units used by the descriptor
		boolean valid = Validate.getInstance().validate(this, getFrequency(), 0.0, 9.9999999E07, "Frequency:0-999.99999 GHz");
		if (!valid) {
			return -2;
		}
		valid =  Validate.getInstance().validate(this, getSymbolRate(), 0.0, 9.999999E06, "Symbol Rate:0-999.9999 Ms/s");
		if (!valid) {
			return -2;
		}
		valid = Validate.getInstance().validate(this, getOrbitalPosition(), 0.0, 9999.0, "Orbital Position: 0~999.9");
		if (!valid) {
			return -2;
		}
		
		// Roll off is written through getRollOff, which replaces the combo selection with 0 unless
		// DVB-S2 is selected.
		instance.setFrequency(getFrequency());
		instance.setOrbitalPosition(getOrbitalPosition());
		instance.setWestEastFlag(getWestEastFlag());
		instance.setPolarizaion(getPolarization());
		instance.setRollOff(getRollOff());
		instance.setModulationSystem(getModulationSys());
		instance.setModulationType(getModulationType());
		instance.setSymbolRate(getSymbolRate());
		instance.setFecInner(getFecInner());
		return instance;
	}

	/**
	 * Casts the node to DefaultMutableTreeNode and its user object to
	 * SatelliteDeliverySystemDescriptor, so a node holding any other type makes this throw
	 * ClassCastException before any field is changed.
	 */
	@Override
	public void show(TreeNode node) {
		DefaultMutableTreeNode treenode = (DefaultMutableTreeNode) node;
		instance = (SatelliteDeliverySystemDescriptor) treenode.getUserObject();
		setFrequency(instance.getFrequency());
		setOrbitalPosition(instance.getOrbitalPosition());
		setWestEastFlag(instance.getWestEastFlag());
		setPolarization(instance.getPolarizaion());
		setRollOff(instance.getRollOff());
		setModulationSys(instance.getModulationSystem());
		setModulationType(instance.getModulationType());
		setFecInner(instance.getFecInner());
		setSymbolRate(instance.getSymbolRate());
	}

	// The last combo entry (index 10) stands for FEC code 15
	private int getFecInner() {
		if (fecInnerJcb.getSelectedIndex() == 10) {
			return 15;
		} else {
			return fecInnerJcb.getSelectedIndex();
		}
	}

	/**
	 * Inverse of getFecInner: 15 selects index 10, and any other value selects the index equal to
	 * it, so 3 selects the 3/4 rate.
	 */
	private void setFecInner(int value) {
		if (value == 15) fecInnerJcb.setSelectedIndex(10);
		else fecInnerJcb.setSelectedIndex(value);
	}

	/**
	 * Converts the field's fraction with 3 integer and 5 fraction digits and parses the result;
	 * Integer.parseInt throws NumberFormatException if the converted text is not a plain integer.
	 */
	private int getFrequency() {
		return Integer.parseInt(DataTransform.getInstance().doubleToInt(freqJtf.getFraction(), 3, 5));
	}

	/**
	 * Turns the stored integer into its decimal string and back into fraction text with the same 3
	 * and 5 digit counts as getFrequency, so a load followed by a save round-trips.
	 */
	private void setFrequency(int value) {
		freqJtf.setFraction(DataTransform.getInstance().intToDouble(value + "", 3, 5));
	}

	private int getModulationSys() {
		return modulationSysJcb.getSelectedIndex();
	}

	private void setModulationSys(int value) {
		modulationSysJcb.setSelectedIndex(value);
	}

	private int getModulationType() {
		return modulationTypeJcb.getSelectedIndex();
	}

	private void setModulationType(int value) {
		modulationTypeJcb.setSelectedIndex(value);
	}

	/**
	 * Same conversion as frequency but with one fraction digit, which is why changeToTree bounds
	 * it at 9999 for 999.9.
	 */
	private int getOrbitalPosition() {
		return Integer.parseInt(DataTransform.getInstance().doubleToInt(orbitalPostionJtf.getFraction(), 3, 1));
	}

	private void setOrbitalPosition(int value) {
		orbitalPostionJtf.setFraction(DataTransform.getInstance().intToDouble(value + "", 3, 1));
	}

	private int getPolarization() {
		return polarizationJcb.getSelectedIndex();
	}

	private void setPolarization(int value) {
		polarizationJcb.setSelectedIndex(value);
	}

	// Roll off only applies to DVB-S2
	private int getRollOff() {
		// With DVB-S2 (index 1) and roll off index 2 this returns 2; with DVB-S (index 0) and the
		// same selection it returns 0.
		if (getModulationSys() == 1) return rollOffJcb.getSelectedIndex();
		else return 0;
	}

	/**
	 * No modulation check here, so the combo shows whatever value is stored, including 0 saved for
	 * a DVB-S descriptor.
	 */
	private void setRollOff(int value) {
		rollOffJcb.setSelectedIndex(value);

	}

	/**
	 * Four fraction digits here, matching the 9.999999E06 bound in changeToTree for 999.9999 Ms/s.
	 */
	private int getSymbolRate() {
		return Integer.parseInt(DataTransform.getInstance().doubleToInt(symbolRateJtf.getFraction(), 3, 4));
	}

	private void setSymbolRate(int value) {
		symbolRateJtf.setFraction(DataTransform.getInstance().intToDouble(value + "", 3, 4));
	}

	private int getWestEastFlag() {
		return westEastFlagJcb.getSelectedIndex();
	}

	private void setWestEastFlag(int value) {
		westEastFlagJcb.setSelectedIndex(value);
	}
}
