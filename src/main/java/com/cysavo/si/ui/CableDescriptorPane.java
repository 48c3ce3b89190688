/*
 * Edits a CableDeliverySystemDescriptor that is held as the user object of a tree node, using two
 * number fields and three combo boxes. show must run before changeToTree. show stores the
 * descriptor and copies its frequency, symbol rate, modulation and FEC codes into the controls.
 * changeToTree later checks the two numeric fields against fixed ranges and writes all five values
 * back into that same descriptor object. Each combo index doubles as the descriptor code, except
 * the inner FEC entry at index 10.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.si.tools.Validate;
import com.cysavo.tsDispose.table.descriptor.CableDeliverySystemDescriptor;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class CableDescriptorPane extends DescriptorPane
{
    private static final long serialVersionUID = 3106014330905934479L;

    private NNumberField frequencyJtf;

    private NNumberField symbolRateJtf;

    private NComboBox modulationCmb;

    private NComboBox fecInnerCmb;

    private NComboBox fecOuterCmb;

    /**
     * Descriptor captured by show and changed in place by changeToTree; it stays null until show
     * runs.
     */
    private CableDeliverySystemDescriptor instance = null;

    private DefaultMutableTreeNode node = null;

    public CableDescriptorPane()
    {
        createGUI();
    }

    private void createGUI(){
        // Labels and inputs share one grid, with every label sized by ld and every input by d so
        // the two columns line up.
        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        Dimension d = new Dimension(200, 20);
        Dimension ld = new Dimension(130, 20);
        constraints.insets = new Insets(5, 5, 5, 5);
        constraints.fill = GridBagConstraints.BOTH;

        NLabel frequencyLb = new NLabel(LanguageProSet.getInstance()
                .getLanProperty(
                        "Frequency") + "(KHz)");
        frequencyLb.setPreferredSize(ld);
        frequencyJtf = new NNumberField(6);
        frequencyJtf.setPreferredSize(d);
        // The tooltip range matches the bounds that changeToTree enforces through Validate.
        frequencyJtf.setToolTipText("48000-862000KHz");

        NLabel symbolRateLb = new NLabel(LanguageProSet.getInstance()
                .getLanProperty(
                        "Symbol Rate") + "(KS/s)");
        symbolRateLb.setPreferredSize(ld);
        symbolRateJtf = new NNumberField(4);
        symbolRateJtf.setPreferredSize(d);
        symbolRateJtf.setToolTipText("2000-7200KS/s");

        NLabel modulationLb = new NLabel(LanguageProSet.getInstance()
                .getLanProperty(
                        "Modulation"));
        modulationLb.setPreferredSize(ld);
        modulationCmb = new NComboBox();
        modulationCmb.setPreferredSize(d);
        // Entries are added in code order 0 to 5, so an entry's index equals its modulation code
        // and getModulation/setModulation pass the index straight through.
        modulationCmb.addItem("0 (not defined)");
        modulationCmb.addItem("1 (16-QAM)");
        modulationCmb.addItem("2 (32-QAM)");
        modulationCmb.addItem("3 (64-QAM)");
        modulationCmb.addItem("4 (128-QAM)");
        modulationCmb.addItem("5 (256-QAM)");
        // 64-QAM is preselected for a newly built pane, and show replaces it with the descriptor's
        // value.
        modulationCmb.setSelectedItem("3 (64-QAM)");

        NLabel fecOuterLb = new NLabel(LanguageProSet.getInstance()
                .getLanProperty(
                        "FEC Outer"));
        fecOuterLb.setPreferredSize(ld);
        fecOuterCmb = new NComboBox();
        fecOuterCmb.setPreferredSize(d);
        // Listed in code order, so the selected index equals the outer FEC code 0 to 2.
        fecOuterCmb.addItem("0 (not defined)");
        fecOuterCmb.addItem("1 (no outer FEC coding)");
        fecOuterCmb.addItem("2 (RS(204/108))");

        NLabel fecInnerLb = new NLabel(LanguageProSet.getInstance()
                .getLanProperty(
                        "FEC Inner"));
        fecInnerLb.setPreferredSize(ld);
        fecInnerCmb = new NComboBox();
        fecInnerCmb.setPreferredSize(d);
        // Codes 0 to 9 sit at matching indexes, while the eleventh entry breaks the pattern and is
        // mapped by getFecInner and setFecInner.
        fecInnerCmb.addItem("0 (not defined)");
        fecInnerCmb.addItem("1 (1/2 conv.code rate)");
        fecInnerCmb.addItem("2 (2/3 conv.code rate)");
        fecInnerCmb.addItem("3 (3/4 conv.code rate)");
        fecInnerCmb.addItem("4 (5/6 conv.code rate)");
        fecInnerCmb.addItem("5 (7/8 conv.code rate)");
        fecInnerCmb.addItem("6 (8/9 conv.code rate)");
        fecInnerCmb.addItem("7 (3/5 conv.code rate)");
        fecInnerCmb.addItem("8 (4/5 conv.code rate)");
        fecInnerCmb.addItem("9 (9/10 conv.code rate)");
        fecInnerCmb.addItem("15 (no conv.conding)");

        // Each label and its input share the same row argument, giving rows for frequency, symbol
        // rate, modulation, outer FEC and inner FEC in that order.
        addComponent(this, frequencyLb, constraints, 0, 0, 1, 1);
        addComponent(this, frequencyJtf, constraints, 1, 0, 1, 1);

        addComponent(this, symbolRateLb, constraints, 0, 1, 1, 1);
        addComponent(this, symbolRateJtf, constraints, 1, 1, 1, 1);

        addComponent(this, modulationLb, constraints, 0, 2, 1, 1);
        addComponent(this, modulationCmb, constraints, 1, 2, 1, 1);

        addComponent(this, fecOuterLb, constraints, 0, 3, 1, 1);
        addComponent(this, fecOuterCmb, constraints, 1, 3, 1, 1);

        addComponent(this, fecInnerLb, constraints, 0, 4, 1, 1);
        addComponent(this, fecInnerCmb, constraints, 1, 4, 1, 1);
    }

    @Override
    public void show(TreeNode node){
        // The node must be a DefaultMutableTreeNode whose user object is a
        // CableDeliverySystemDescriptor, otherwise these casts throw ClassCastException.
        this.node = (DefaultMutableTreeNode) node;
        instance = (CableDeliverySystemDescriptor) this.node.getUserObject();
        setFreqency(instance.getFrequency());
        setSymbolRate(instance.getSymbolRate());
        setModulation(instance.getModulation());
        setFecInner(instance.getFecInner());
        setFecOuter(instance.getFecOuter());
    }

    @Override
    public Object changeToTree(){
        // Both ranges are checked before anything is written, so a failed check leaves the
        // descriptor untouched and returns the Integer -2 instead of the descriptor. An unparsable
        // field reads as -1 and so falls outside either range.
        boolean b = Validate.getInstance().validate(this, getFrequency(),
                48000.0,
                862000.0, "Frequency:48000-862000KHz");
        if (!b)
            return -2;
        b = Validate.getInstance().validate(this, getSymbolRate(), 2000.0, 7200.0,
                "Symbol Rate:2000-7200KS/s");
        if (!b)
            return -2;

        instance.setFrequency(getFrequency());
        instance.setSymbolRate(getSymbolRate());
        instance.setFecInner(getFecInner());
        instance.setFecOuter(getFecOuter());
        instance.setModulation(getModulation());
        return instance;
    }

    /**
     * Returns -1 for empty or non-numeric text such as "48k", which the range check in
     * changeToTree then rejects.
     */
    private int getFrequency(){
        try {
            return Integer.parseInt(frequencyJtf.getText());
        } catch (Exception e) {
            return -1;
        }
    }

    private void setFreqency(int frequency){
        frequencyJtf.setText(new Integer(frequency).toString());
    }

    private int getSymbolRate(){
        try {
            return Integer.parseInt(symbolRateJtf.getText());
        } catch (Exception e) {
            return -1;
        }
    }

    private void setSymbolRate(int value){
        symbolRateJtf.setText(new Integer(value).toString());
    }

    private int getModulation(){
        return modulationCmb.getSelectedIndex();
    }

    private void setModulation(int value){
        modulationCmb.setSelectedIndex(value);
    }

    // the last combo entry (index 10) stands for code 15, "no convolutional coding"
    private int getFecInner(){
        if (fecInnerCmb.getSelectedIndex() == 10)
            return 15;
        return fecInnerCmb.getSelectedIndex();
    }

    /**
     * Inverse of getFecInner: code 15 selects index 10, and any other code is used directly as the
     * index, e.g. 7 selects "7 (3/5 conv.code rate)".
     */
    private void setFecInner(int value){
        if (value == 15)
            fecInnerCmb.setSelectedIndex(10);
        else
            fecInnerCmb.setSelectedIndex(value);
    }

    private int getFecOuter(){
        return fecOuterCmb.getSelectedIndex();
    }

    private void setFecOuter(int value){
        fecOuterCmb.setSelectedIndex(value);
    }

}
