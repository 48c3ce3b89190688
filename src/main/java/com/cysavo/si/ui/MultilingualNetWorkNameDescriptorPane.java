/*
 * Provides a Swing editor for a descriptor that holds a list of language-code and network-name
 * pairs. show takes the descriptor from a tree node and loads its entries into a table model. The
 * text fields and the Insert, Modify, Delete and Clear buttons then edit the table's rows.
 * changeToTree writes the rows back into the same descriptor object and recomputes its length.
 * selectedNode links these steps: show sets it, and changeToTree reads it without a null check, so
 * show must run before changeToTree.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.si.ui.model.CodeDocument;
import com.cysavo.si.ui.model.MultilingualNetworkNameTableModel;
import com.cysavo.tsDispose.table.descriptor.MultilingualNetworkName;
import com.cysavo.tsDispose.table.descriptor.MultilingualNetworkNameDescriptor;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;
import com.pc.common.ui.NTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class MultilingualNetWorkNameDescriptorPane extends DescriptorPane
        implements ActionListener {
    private static final long serialVersionUID = 1L;

    /**
     * Holds the node last passed to show, and stays null until then; changeToTree later takes its
     * descriptor from this node.
     */
    private DefaultMutableTreeNode selectedNode = null;

    private NButton jbInsert, jbModify;

    private NButton jbDelete, jbClear;

    private NTextField jtfLanguageCode, jtfNetworkName;

    /**
     * This table's model is always a MultilingualNetworkNameTableModel, built in buildTablePane,
     * and every handler below casts getModel() to that type.
     */
    private NTable table;

    /**
     * createGUI must run before initListener, because the buttons are created inside createGUI and
     * would still be null when the listeners are attached.
     */
    public MultilingualNetWorkNameDescriptorPane() {
        this.createGUI();
        this.initListener();
    }

    private void initListener() {
        this.jbInsert.addActionListener(this);
        this.jbModify.addActionListener(this);
        this.jbDelete.addActionListener(this);
        this.jbClear.addActionListener(this);
    }

    /**
     * Lays the pane out as a two-by-two grid. Column 0 holds the input fields above the table.
     * Column 1 holds Insert/Modify beside the fields and Delete/Clear beside the table. The one
     * constraints object is reused, and only gridx and gridy change between adds.
     */
    private void createGUI() {
        this.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        c.fill = GridBagConstraints.BOTH;
        NPanel topPane = buildTopPane();
        c.gridx = 0;
        c.gridy = 0;
        this.add(topPane, c);

        NScrollPane tablePane = buildTablePane();
        c.gridy = 1;
        this.add(tablePane, c);

        NPanel buttonPane = buildButtonPane();
        c.gridx = 1;
        c.gridy = 0;
        this.add(buttonPane, c);

        NPanel buttonPane2 = buildButtonPane2();
        c.gridy = 1;
        this.add(buttonPane2, c);
    }

    private NPanel buildTopPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(5, 5, 5, 5);

        NLabel jlLanguageCode = new NLabel(LanguageProSet.getInstance()
                .getLanProperty("ISO 639 Language Code"),
                SwingConstants.LEFT);
        jlLanguageCode.setPreferredSize(new Dimension(150, 20));
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlLanguageCode, c);

        this.jtfLanguageCode = new NTextField();
        this.jtfLanguageCode.setPreferredSize(new Dimension(100, 20));
        this.jtfLanguageCode.setDocument(new CodeDocument());

        c.gridx = 1;
        pane.add(this.jtfLanguageCode, c);

        NLabel jlNetworkName = new NLabel(LanguageProSet.getInstance()
                .getLanProperty("Network Name"),
                SwingConstants.LEFT);
        jlNetworkName.setPreferredSize(new Dimension(150, 20));
        c.gridx = 0;
        c.gridy = 1;
        pane.add(jlNetworkName, c);

        this.jtfNetworkName = new NTextField();
        this.jtfNetworkName.setPreferredSize(new Dimension(100, 20));

        c.gridx = 1;
        pane.add(this.jtfNetworkName, c);

        return pane;
    }

    private NScrollPane buildTablePane() {
        MultilingualNetworkNameTableModel tableModel = new MultilingualNetworkNameTableModel();
        this.table = new NTable(tableModel);
        this.table.getSelectionModel().setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);
        // Copies the selected row into the two text fields so Modify can edit it. selectrow
        // triggers this listener too, so the fields follow every programmatic selection.
        this.table.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {

                    @Override
                    public void valueChanged(ListSelectionEvent event) {
                        int index = MultilingualNetWorkNameDescriptorPane.this.table
                                .getSelectionModel().getMinSelectionIndex();
                        // getMinSelectionIndex returns -1 when the selection is emptied, for
                        // example after rows are removed or cleared. The fields are then left as
                        // they are.
                        if (index == -1) {
                            return;
                        }

                        MultilingualNetworkNameTableModel tableModel = (MultilingualNetworkNameTableModel) MultilingualNetWorkNameDescriptorPane.this.table
                                .getModel();
                        MultilingualNetworkName multilingualNetworkName = tableModel
                                .getRowData(index);

                        MultilingualNetWorkNameDescriptorPane.this.jtfLanguageCode
                                .setText(multilingualNetworkName
                                        .getIso639LanguageCode());
                        MultilingualNetWorkNameDescriptorPane.this.jtfNetworkName
                                .setText(multilingualNetworkName.getNetworkName());
                    }
                });

        this.table.setPreferredScrollableViewportSize(new Dimension(450, 300));
        NScrollPane scrollPane = new NScrollPane(this.table);
        return scrollPane;
    }

    private NPanel buildButtonPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(0, 0, 5, 0);
        c.fill = GridBagConstraints.BOTH;

        this.jbInsert = new NButton(LanguageProSet.getInstance()
                .getLanProperty("Insert"));
        c.gridx = 0;
        c.gridy = 0;
        pane.add(this.jbInsert, c);

        this.jbModify = new NButton(LanguageProSet.getInstance()
                .getLanProperty("Modify"));
        c.gridy = 1;
        pane.add(this.jbModify, c);

        return pane;
    }

    private NPanel buildButtonPane2() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(0, 0, 5, 0);
        c.fill = GridBagConstraints.BOTH;

        this.jbDelete = new NButton(LanguageProSet.getInstance()
                .getLanProperty("Delete"));
        c.gridx = 0;
        c.gridy = 0;
        pane.add(this.jbDelete, c);

        this.jbClear = new NButton(LanguageProSet.getInstance()
                .getLanProperty("Clear"));
        c.gridy = 1;
        pane.add(this.jbClear, c);

        return pane;
    }

    /**
     * Rebuilds the descriptor in place from the table and returns it. Returns null when the
     * selected node's user object is not a MultilingualNetworkNameDescriptor.
     */
    @Override
    public Object changeToTree() {
        MultilingualNetworkNameDescriptor multilingualNetworkNameDescriptor = null;
        Object selUserObj = this.selectedNode.getUserObject();
        if (selUserObj instanceof MultilingualNetworkNameDescriptor) {
            multilingualNetworkNameDescriptor = (MultilingualNetworkNameDescriptor) selUserObj;

            List<MultilingualNetworkName> multilingualNetworkNames = multilingualNetworkNameDescriptor
                    .getMultilingualNetworkNames();
            // The list is cleared before addAll, so afterwards it matches the table exactly and
            // earlier entries are not kept or duplicated.
            multilingualNetworkNames.clear();

            MultilingualNetworkNameTableModel tableModel = (MultilingualNetworkNameTableModel) this.table
                    .getModel();
            List<MultilingualNetworkName> curMultilingualNetworkNames = tableModel
                    .getAllMultilingualNetworkNames();

            int descriptorLength = 0;
            // Worked example: the entries "eng"/"ABC" and "fra"/"News1" give (4 + 3) + (4 + 5) =
            // 16. An empty table leaves the length at 0.
            for (MultilingualNetworkName curMultilingualNetworkName : curMultilingualNetworkNames) {
                String networkName = curMultilingualNetworkName.getNetworkName();
                // getBytes() uses the platform default charset, so the byte count of a non-ASCII
                // name depends on the platform. addOrModify counts networkNameLength the same way,
                // which keeps the two values consistent.
                int networkNameLength = networkName.getBytes().length;

                // 3-byte language code + 1-byte name length + name bytes
                descriptorLength += (4 + networkNameLength);
            }

            multilingualNetworkNames.addAll(curMultilingualNetworkNames);
            multilingualNetworkNameDescriptor
                    .setDescriptorLength(descriptorLength);

            return multilingualNetworkNameDescriptor;
        }

        return multilingualNetworkNameDescriptor;
    }

    @Override
    public void show(TreeNode node) {
        if (node instanceof DefaultMutableTreeNode) {
            this.selectedNode = (DefaultMutableTreeNode) node;
            Object selUserObj = this.selectedNode.getUserObject();
            if (selUserObj instanceof MultilingualNetworkNameDescriptor) {
                MultilingualNetworkNameDescriptor multilingualNetworkNameDescriptor = (MultilingualNetworkNameDescriptor) selUserObj;
                // Blanks the fields first so values from a previously shown descriptor do not
                // linger next to the new table contents.
                this.setDefault();
                MultilingualNetworkNameTableModel tableModel = (MultilingualNetworkNameTableModel) this.table
                        .getModel();
                // Clearing before filling stops rows from an earlier descriptor from building up
                // in the model.
                tableModel.clear();
                tableModel.fillTableModel(multilingualNetworkNameDescriptor
                        .getMultilingualNetworkNames());
            }
        }
    }

    private void setDefault() {
        this.jtfLanguageCode.setText("");
        this.jtfNetworkName.setText("");
    }

    /**
     * Selects exactly the one given row. The table's selection listener then loads that row into
     * the text fields.
     */
    private void selectrow(int row) {
        this.table.setRowSelectionInterval(row, row);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object o = e.getSource();
        // Insert appends the validated entry as the last row and selects it, which also shows that
        // row in the fields.
        if (this.jbInsert == o) {
            MultilingualNetworkName multilingualNetworkName = this
                    .addOrModify();
            if (multilingualNetworkName != null) {
                MultilingualNetworkNameTableModel tableModel = (MultilingualNetworkNameTableModel) this.table
                        .getModel();
                tableModel.insertRow(multilingualNetworkName);
                this.selectrow(tableModel.getRowCount() - 1);
            }
        } else if (this.jbModify == o) {
            // addOrModify runs before the selection is checked, so its validation warnings can
            // appear even when no row is selected. In that case nothing is changed.
            MultilingualNetworkName multilingualNetworkName = this
                    .addOrModify();
            if (multilingualNetworkName != null) {
                int row = this.table.getSelectionModel()
                        .getMinSelectionIndex();
                if (row > -1) {
                    MultilingualNetworkNameTableModel tableModel = (MultilingualNetworkNameTableModel) this.table
                            .getModel();
                    tableModel.updateRow(row, multilingualNetworkName);
                    this.selectrow(row);
                }
            }
        } else if (this.jbDelete == o) {
            // Delete asks for confirmation and acts only when a row is selected.
            int row = this.table.getSelectedRow();
            if (row > -1) {
                int returnVal = MyOptionPane
                        .showConfirmDialog(
                                this,
                                "Are you sure to delete this",
                                "Confirm",
                                JOptionPane.YES_NO_OPTION);
                if (returnVal == JOptionPane.YES_OPTION) {
                    MultilingualNetworkNameTableModel tableModel = (MultilingualNetworkNameTableModel) this.table
                            .getModel();
                    tableModel.removeRow(row);
                    // After removal the same index is reselected if it still exists, otherwise the
                    // row above it. Example: with 3 rows, deleting row 2 leaves 2 rows; 2 <= 1
                    // fails and row != 0, so row 1 is selected. Deleting row 0 of a single-row
                    // table selects nothing.
                    if (row <= this.table.getRowCount() - 1) {
                        this.selectrow(row);
                    } else if (row != 0) {
                        this.selectrow(row - 1);
                    }
                    // The fields are blanked only when no rows remain. Otherwise the reselection
                    // above refills them through the selection listener.
                    if (this.table.getRowCount() == 0) {
                        this.setDefault();
                    }
                }
            }
        } else if (this.jbClear == o) {
            // Clear asks once for confirmation, then removes every row and blanks both fields.
            int returnVal = MyOptionPane.showConfirmDialog(
                    this,
                    LanguageProSet.getInstance().getLanProperty(
                            "Are You Sure To Delete All The Items"),
                    "Confirm",
                    JOptionPane.YES_NO_OPTION);
            if (returnVal == JOptionPane.YES_OPTION) {
                MultilingualNetworkNameTableModel tableModel = (MultilingualNetworkNameTableModel) this.table
                        .getModel();
                tableModel.clear();
                this.setDefault();
            }
        }
    }

    /**
     * Builds a new entry from the two fields. It returns null after showing a warning when
     * validation fails. Insert and Modify both use it, and neither changes the table when it
     * returns null. The entry is always a fresh object and never one of the table's existing rows.
     */
    private MultilingualNetworkName addOrModify() {
        MultilingualNetworkName multilingualNetworkName = new MultilingualNetworkName();

        String str = this.jtfLanguageCode.getText();
        if (str == null || "".equals(str)) {
            MyOptionPane
                    .showMessageDialog(
                            this,
                            "ISO 639 Language Code should not be empty",
                            LanguageProSet.getInstance().getLanProperty(
                                    "Warning"),
                            JOptionPane.WARNING_MESSAGE);
            return null;
        } else if (str.length() < 3) {
            MyOptionPane
                    .showMessageDialog(
                            this,
                            "ISO 639 Language Code should be 3 characters",
                            LanguageProSet.getInstance().getLanProperty(
                                    "Warning"),
                            JOptionPane.WARNING_MESSAGE);
            return null;
        }
        multilingualNetworkName.setIso639LanguageCode(str);

        str = this.jtfNetworkName.getText();
        if (str == null || "".equals(str)) {
            MyOptionPane
                    .showMessageDialog(
                            this,
                            "Network Name should not be empty",
                            LanguageProSet.getInstance().getLanProperty(
                                    "Warning"),
                            JOptionPane.WARNING_MESSAGE);
            return null;
        }
        multilingualNetworkName.setNetworkName(str);
        // The stored length is the name's byte count in the platform default charset. For example,
        // "News1" gives 5, the same count changeToTree adds to the descriptor length.
        multilingualNetworkName.setNetworkNameLength(str.getBytes().length);
        return multilingualNetworkName;
    }

}
