/*
 * Edits a CountryAvailabilityDescriptor from a tree node using a flag combo, a country-code text
 * field and a one-column table of codes, with Insert, Modify and Delete buttons routed through
 * actionPerformed. show copies the node's descriptor into the combo and the table model. The
 * buttons then change only the table model, taking their input from the text field, and a table
 * selection listener feeds the selected code back into that field. changeToTree writes the flag,
 * the table's codes and a length derived from the code count into the same descriptor object. show
 * must run before changeToTree because node is set only there.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.si.ui.model.CodeDocument;
import com.cysavo.si.ui.model.CountryAvailabilityTableModel;
import com.cysavo.tsDispose.table.descriptor.CountryAvailabilityDescriptor;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class CountryAvailabilityPane extends DescriptorPane implements
        ActionListener
{

    private static final long serialVersionUID = 1L;

    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null.
     */
    private SiEditPane si;

    /**
     * Node handed to show; changeToTree reads its user object, so calling it before show has run
     * fails on a null node.
     */
    private DefaultMutableTreeNode node;

    private NComboBox jcbCountryAvailabilityFlag;

    private NTextField jtfCountryCode;

    private NButton jbInsert;

    private NButton jbModify;

    private NButton jbDelete;

    private NTable table;

    /**
     * Row 1 supplies the combo labels, and the selected index, 0 or 1, is what becomes the flag
     * value.
     */
    private String[][] item = {{"0", "1"},{"not intended", "intended"}};

    public CountryAvailabilityPane()
    {
        createGUI();
    }

    public CountryAvailabilityPane(SiEditPane si)
    {
        this.si = si;
        createGUI();
    }

    private void createGUI(){
        // Input fields fill the centre, the code table sits below them and the buttons sit to the
        // right.
        this.setLayout(new BorderLayout());
        this.add(createPanel(), BorderLayout.CENTER);
        this.add(createTable(), BorderLayout.SOUTH);
        this.add(createButtonPane(), BorderLayout.EAST);
    }

    private NPanel createPanel(){
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(5, 5, 5, 5);

        c.gridx = 0;
        c.gridy = 0;
        NLabel label1 = new NLabel(LanguageProSet.getInstance().getLanProperty(
                "Country Availiability Flag:"));
        pane.add(label1, c);
        c.gridx = 1;
        c.gridy = 0;
        jcbCountryAvailabilityFlag = new NComboBox(item[1]);
        pane.add(jcbCountryAvailabilityFlag, c);

        c.gridx = 0;
        c.gridy = 1;
        NLabel label2 = new NLabel(LanguageProSet.getInstance().getLanProperty(
                "Country Code:"));
        pane.add(label2, c);
        c.gridx = 1;
        c.gridy = 1;
        jtfCountryCode = new NTextField();
        jtfCountryCode.setPreferredSize(new Dimension(100, 20));
        // CodeDocument governs what text the field accepts, and actionPerformed still rejects
        // input shorter than 3 characters.
        jtfCountryCode.setDocument(new CodeDocument());
        pane.add(jtfCountryCode, c);
        return pane;
    }

    private NPanel createTable(){
        NPanel pane = new NPanel();
        String[] name = {"Country Code"};
        // The model starts with no rows and a single Country Code column; show fills it from the
        // descriptor.
        final CountryAvailabilityTableModel tableModel = new CountryAvailabilityTableModel(
                null, name);
        table = new NTable(tableModel);
        table.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    @Override
                    public void valueChanged(ListSelectionEvent event){
                        int index = table.getSelectionModel()
                                .getMinSelectionIndex();
                        // The minimum index is -1 when nothing is selected, for example after the
                        // model is cleared, so the field is left as it is.
                        if (index == -1)
                            return;
                        // Copying the selected code into the field lets Modify start from the
                        // current value.
                        String str = tableModel.getRowData(index);
                        jtfCountryCode.setText(str);
                    }
                });
        table.setPreferredScrollableViewportSize(new Dimension(450, 300));
        NScrollPane s = new NScrollPane(table);
        pane.add(s);
        return pane;
    }

    private NPanel createButtonPane(){
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(5, 5, 5, 5);
        c.gridx = 0;
        c.gridy = 0;
        jbInsert = new NButton(LanguageProSet.getInstance().getLanProperty(
                "Insert"));
        jbInsert.setActionCommand("insert");
        jbInsert.addActionListener(this);
        pane.add(jbInsert, c);

        c.gridx = 0;
        c.gridy = 1;
        jbModify = new NButton(LanguageProSet.getInstance().getLanProperty(
                "Modify"));
        jbModify.setActionCommand("modify");
        jbModify.addActionListener(this);
        pane.add(jbModify, c);

        c.gridx = 0;
        c.gridy = 2;
        jbDelete = new NButton(LanguageProSet.getInstance().getLanProperty(
                "Delete"));
        jbDelete.setActionCommand("delete");
        jbDelete.addActionListener(this);
        pane.add(jbDelete, c);
        return pane;
    }

    private void selectRow(int row){
        // Selecting a row fires the selection listener, which copies that row's code into the text
        // field.
        table.setRowSelectionInterval(row, row);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cysavo.si.ui.DescriptorPane#changeToTree()
     */
    @Override
    public Object changeToTree(){
        Object obj = node.getUserObject();
        // If the node holds another type, nothing is written and null is returned.
        if (obj instanceof CountryAvailabilityDescriptor) {
            CountryAvailabilityDescriptor des = (CountryAvailabilityDescriptor) obj;
            // The index becomes the flag through its decimal string, so index 1 gives flag 1.
            des.setCountryAvailabilityFlag(Byte
                    .parseByte(jcbCountryAvailabilityFlag.getSelectedIndex()
                            + ""));
            // The table model is the source for the codes: its list replaces the descriptor's, and
            // with two codes the length written below is 2 * 3 + 1 = 7.
            CountryAvailabilityTableModel tableModel = (CountryAvailabilityTableModel) table
                    .getModel();
            des.setDescriptors(tableModel.getAllCode());
            // each country code takes 3 bytes, plus 1 byte for the flag
            des.setDescriptorLength(tableModel.getAllCode().size() * 3 + 1);
            return des;
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cysavo.si.ui.DescriptorPane#show(javax.swing.tree.TreeNode)
     */
    @Override
    public void show(TreeNode node){
        this.node = (DefaultMutableTreeNode) node;
        Object obj = this.node.getUserObject();
        if (obj instanceof CountryAvailabilityDescriptor) {
            CountryAvailabilityDescriptor des = (CountryAvailabilityDescriptor) obj;
            // The stored flag byte is used directly as the combo index, so it must be 0 or 1.
            jcbCountryAvailabilityFlag.setSelectedIndex(des
                    .getCountryAvailabilityFlag());
            // The field is cleared and the model emptied before filling, so codes from a
            // previously shown descriptor do not carry over.
            this.jtfCountryCode.setText("");
            CountryAvailabilityTableModel tableModel = (CountryAvailabilityTableModel) table
                    .getModel();
            tableModel.clear();
            tableModel.fillTableModel(des.getDescriptors());
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e){
        Object o = e.getSource();
        if (o == this.jbInsert) {
            String str = jtfCountryCode.getText();
            // Only empty text and text under 3 characters are rejected here; anything else is
            // appended as a new row.
            if (str == null || "".equals(str)) {
                MyOptionPane.showMessageDialog(this,
                        "Country Code:should not be NULL or \"\"",
                        LanguageProSet.getInstance().getLanProperty("Warning"),
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            if (str.length() < 3) {
                MyOptionPane.showMessageDialog(this,
                        "Country Code:should be 3 characters",
                        LanguageProSet.getInstance().getLanProperty("Warning"),
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            CountryAvailabilityTableModel tableModel = (CountryAvailabilityTableModel) table
                    .getModel();
            tableModel.insertRow(str);
            // Selecting the new last row echoes its code back into the field through the selection
            // listener.
            selectRow(tableModel.getRowCount() - 1);
        }
        else if (o == this.jbModify) {
            String str = jtfCountryCode.getText();
            if (str == null || "".equals(str)) {
                MyOptionPane.showMessageDialog(this,
                        "Country Code:should not be NULL or \"\"",
                        LanguageProSet.getInstance().getLanProperty("Warning"),
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            if (str.length() < 3) {
                MyOptionPane.showMessageDialog(this,
                        "Country Code:should be 3 characters",
                        LanguageProSet.getInstance().getLanProperty("Warning"),
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            // Modify rewrites the lowest selected row; with no selection the edit is dropped
            // without a message.
            int row = table.getSelectionModel().getMinSelectionIndex();
            if (row > -1) {
                CountryAvailabilityTableModel tableModel = (CountryAvailabilityTableModel) table
                        .getModel();
                tableModel.updateRow(row, str);
                selectRow(row);
            }
        }
        else if (o == this.jbDelete) {
            int row = table.getSelectedRow();
            if (row > -1) {
                CountryAvailabilityTableModel tableModel = (CountryAvailabilityTableModel) table
                        .getModel();
                tableModel.removeRow(row);
                // After removal, the same index is reselected if a row still exists there, which
                // is the row that moved up; otherwise the previous row is selected. Deleting row 2
                // of 3 leaves 2 rows, so row 1 is selected, and deleting the only row leaves
                // nothing to select.
                if (row <= table.getRowCount() - 1) {
                    selectRow(row);
                }
                else if (row != 0) {
                    selectRow(row - 1);
                }
            }
        }

    }
}
