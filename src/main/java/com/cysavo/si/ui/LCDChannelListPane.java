/*
 * Edits one channel list descriptor from the SI tree: show reads the ChannelList stored on the
 * selected tree node into three text fields and a services table, and changeToTree writes the
 * fields and table rows back into that same object. The New, Edit and Remove buttons reach
 * actionPerformed, whose handlers change only the table model; New and Edit open a
 * ServiceMappingViewPane and pass data both ways through a DataTransferBean. The inner
 * LcdInputVerifier checks the ID and country code text and colours it red when invalid. show must
 * run before changeToTree, since channelList is only assigned there.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.si.tools.EventDelegate;
import com.cysavo.si.ui.model.DataTransferBean;
import com.cysavo.si.ui.model.ServicesTableModel;
import com.cysavo.tsDispose.table.descriptor.ChannelList;
import com.cysavo.tsDispose.table.descriptor.ServiceMapping;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;
import com.pc.common.ui.NTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * LCD-channel list panel
 * 
 */
public class LCDChannelListPane extends DescriptorPane implements ActionListener {
    private static final long serialVersionUID = 1L;
    private NTextField jtfChannelListId, jtfChannelListName, jtfCountryCode;
    /**
     * Tree node last passed to show; its user object is the ChannelList being edited.
     */
    private DefaultMutableTreeNode selectedNode;
    private NButton jbNew, jbEdit, jbRemove, generateBtn;
    /**
     * The same object the tree node holds, so changeToTree updates it in place rather than
     * building a new descriptor.
     */
    private ChannelList channelList;
    private ServicesTableModel model;
    private NTable table;
    private SiEditPane siPane;
    /**
     * One instance is the input verifier of the country code field and the focus listener of both
     * the name and country code fields.
     */
    private LcdInputVerifier verifier = new LcdInputVerifier();

    /**
     * construct method
     * 
     * @param siPane
     */
    public LCDChannelListPane(SiEditPane siPane) {
        super();
        this.siPane = siPane;
        // The model must exist before createGUI, because createServiceTablePane builds the table
        // on it; listeners come last because the buttons are only created inside createGUI.
        initModel();
        createGUI();
        initListener();
    }

    /**
     * initial listeners
     */
    private void initListener() {
        jbNew.addActionListener(this);
        jbEdit.addActionListener(this);
        jbRemove.addActionListener(this);
    }

    /**
     * create gui method in charge deploy all components
     */
    private void createGUI() {
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weighty = 1;
        NPanel titlePane = createTitlePane();
        c.gridx = 0;
        c.gridy = 0;
        add(titlePane, c);

        // The title pane has weighty 1 and the service pane 0.5, so spare height is split two to
        // one: with 90 spare pixels the title pane gets 60 and the service pane 30.
        c.weighty = 0.5;
        NPanel servicePane = createServiceTablePane();
        c.gridy = 1;
        add(servicePane, c);
    }

    /**
     * initial table model
     */
    private void initModel() {
        model = new ServicesTableModel();
    }

    /**
     * create title pane, showing descriptor informations
     * 
     * @return a title pane
     */
    private NPanel createTitlePane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.insets = new Insets(5, 5, 5, 5);
        // first row, show channel list ID field
        NLabel jlChannelListId = new NLabel(LanguageProSet.getInstance().getLanProperty("Channel List ID"),
                SwingConstants.LEFT);
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlChannelListId, c);
        jtfChannelListId = new NNumberField(3, 0, 255);
        jtfChannelListId.setToolTipText("0 ~ 255");
        c.gridx = 1;
        pane.add(jtfChannelListId, c);
        // second row, show channel list name field
        NLabel jlChannelListName = new NLabel(LanguageProSet.getInstance().getLanProperty("Channel List Name"),
                SwingConstants.LEFT);
        c.gridx = 0;
        c.gridy = 1;
        pane.add(jlChannelListName, c);
        jtfChannelListName = new NTextField();
        jtfChannelListName.addFocusListener(verifier);
        c.gridx = 1;
        pane.add(jtfChannelListName, c);
        // third row, show country code field
        NLabel jlCountryCode = new NLabel(LanguageProSet.getInstance().getLanProperty("Country Code"), SwingConstants.LEFT);
        c.gridx = 0;
        c.gridy = 2;
        pane.add(jlCountryCode, c);
        jtfCountryCode = new NTextField();
        // With the verifier installed, Swing consults verify before focus may leave this field, so
        // focus stays here until the text is exactly three characters with no spaces.
        jtfCountryCode.setInputVerifier(verifier);
        jtfCountryCode.addFocusListener(verifier);
        c.gridx = 1;
        pane.add(jtfCountryCode, c);
        // end the title panel
        return pane;
    }

    /**
     * set up show panel with services information
     * 
     * @return a service table pane
     */
    private NPanel createServiceTablePane() {
        // create root JPanel and use GridBagLayout layout
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        // create GridBagConstraints class to set every child's
        // properties
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        // add a label above the table to show "Services List"
        NLabel jlServicesList = new NLabel(LanguageProSet.getInstance().getLanProperty("Services List"), SwingConstants.LEFT);
        jlServicesList.setPreferredSize(new Dimension(300, 30));
        // The label spans the same five columns as the table, so the button panel in column 5 sits
        // beside the table, starting at row 1 and spanning three of its five rows.
        c.gridwidth = 5;
        c.gridheight = 1;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(jlServicesList, c);
        // create table
        table = new NTable(model);
        NScrollPane sp = new NScrollPane(table);
        sp.setPreferredSize(new Dimension(300, 200));
        // add table
        c.gridwidth = 5;
        c.gridheight = 5;
        c.gridx = 0;
        c.gridy = 1;
        pane.add(sp, c); // add the table to the table panel
        // add a panel on the right side of the table
        NPanel buttonPane = createButtonPane();
        c.gridwidth = 1;
        c.gridheight = 3;
        c.gridx = 5;
        c.gridy = 1;
        pane.add(buttonPane, c);
        // end set up table profile panel
        return pane;
    }

    /**
     * create button panel on the right side of the table
     * 
     * @return a panel with buttons
     */
    private NPanel createButtonPane() {
        NPanel pane = new NPanel();
        pane.setLayout(new GridLayout(0, 1));
        jbNew = new NButton(LanguageProSet.getInstance().getLanProperty("New.."));
        pane.add(jbNew);
        jbEdit = new NButton(LanguageProSet.getInstance().getLanProperty("Edit.."));
        pane.add(jbEdit);
        jbRemove = new NButton(LanguageProSet.getInstance().getLanProperty("Remove"));
        pane.add(jbRemove);
        generateBtn = new NButton(LanguageProSet.getInstance().getLanProperty("Generate.."));
        // The listener is an EventDelegate built from this pane and the name of the public
        // handleGenerateEvent method, not this pane's actionPerformed; the button starts disabled.
        generateBtn.addActionListener(new EventDelegate(this, "handleGenerateEvent"));
        generateBtn.setEnabled(false);
        return pane;
    }

    /**
     * invoke show panel's ui to tree object
     */
    @Override
    public Object changeToTree() {
        // An ID that does not parse is stored as -1 by getChannelListId; the country code is
        // stored as the text's bytes in the platform default charset, so three ASCII letters give
        // three bytes.
        channelList.setChannelListId(getChannelListId());
        channelList.setChannelListName(getChannelListName());
        channelList.setCountryCode(getCountryCode().getBytes());
        // The service list is replaced by every current table row, so rows added, edited or
        // removed since show are kept.
        channelList.setServiceMaps(model.getAllService());
        return channelList;
    }

    @Override
    public void show(TreeNode node) {
        // The casts require a DefaultMutableTreeNode whose user object is a ChannelList; anything
        // else throws ClassCastException before any field is filled.
        selectedNode = (DefaultMutableTreeNode) node;
        // get node's datainfo,fill data of right panel
        channelList = (ChannelList) selectedNode.getUserObject();
        try {
            // A failure here is only printed, and loading goes on with the name.
            setChannelListId(channelList.getChannelListId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String channelListName = channelList.getChannelListName();
        // A null name clears the field, because setChannelListName shows null as empty text.
        setChannelListName(channelListName);
        String countryCode = "";
        byte[] countryCodeBuffer = channelList.getCountryCode();
        // A missing country code stays empty and, as with the name, clears the field's old text.
        if (countryCodeBuffer != null) {
            countryCode = new String(countryCodeBuffer);
        }
        try {
            setCountryCode(countryCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing first keeps rows of the previously shown list out; a null service list leaves
        // the table empty.
        model.clear();
        if (channelList.getServiceMaps() != null) {
            model.fillTableModel(channelList.getServiceMaps());
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Only the three table buttons register this pane, and a source matching none of them is
        // ignored.
        Object o = e.getSource();
        if (o == jbNew) {
            handleNewEvent();
        } else if (o == jbEdit) {
            handleEditEvent();
        } else if (o == jbRemove) {
            handleRemoveEvent();
        }
    }

    /**
     * The current program IDs go to the editor in a fresh bean, and the result is read as soon as
     * setVisible returns; a null mapping adds no row.
     */
    private void handleNewEvent() {
        DataTransferBean bean = new DataTransferBean();
        bean.setProgramIds(siPane.getProgramIds());
        ServiceMappingViewPane serviceMappingPane = new ServiceMappingViewPane(siPane);
        serviceMappingPane.setBean(bean);
        serviceMappingPane.setVisible();
        if (bean.getServiceMapping() != null) {
            addNewService(bean.getServiceMapping());
        }
    }

    /**
     * Does nothing when getSelectedRow returns -1. Otherwise the selected row's mapping is put in
     * the bean and showService runs before setVisible so the editor opens with it; a non-null
     * result replaces a row.
     */
    private void handleEditEvent() {
        if (table.getSelectedRow() >= 0) {
            DataTransferBean bean = new DataTransferBean();
            bean.setProgramIds(siPane.getProgramIds());
            bean.setServiceMapping(model.getRowData(table.getSelectedRow()));
            ServiceMappingViewPane serviceMappingPane = new ServiceMappingViewPane(siPane);
            serviceMappingPane.setBean(bean);
            serviceMappingPane.showService();
            serviceMappingPane.setVisible();
            if (bean.getServiceMapping() != null) {
                updateServiece(bean.getServiceMapping());
            }
        }
    }

    /**
     * Removes the selected row, or does nothing when getSelectedRow returns -1.
     */
    private void handleRemoveEvent() {
        if (table.getSelectedRow() >= 0) {
            model.removeRow(table.getSelectedRow());
        }
    }

    public void handleGenerateEvent(ActionEvent e) {
        // TODO generate.
    }

    private void setChannelListId(int listId) {
        jtfChannelListId.setText(String.valueOf(listId));
    }

    /**
     * Returns -1 for empty or non-numeric text such as "" or "12a"; a parsed value outside 0 to
     * 255, such as 300, is returned as is.
     */
    private int getChannelListId() {
        try {
            return Integer.parseInt(jtfChannelListId.getText());
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Null becomes empty text so a previous list's name does not linger.
     */
    private void setChannelListName(String channelListName) {
        if (channelListName != null) {
            jtfChannelListName.setText(channelListName);
        } else {
            jtfChannelListName.setText("");
        }
    }

    private String getChannelListName() {
        return jtfChannelListName.getText();
    }

    /**
     * Null keeps the old text; show always passes a non-null string.
     */
    private void setCountryCode(String countryCode) {
        if (countryCode != null) {
            jtfCountryCode.setText(countryCode);
        }
    }

    private String getCountryCode() {
        return jtfCountryCode.getText();
    }

    public void addNewService(ServiceMapping service) {
        model.insertRow(service);
    }

    /**
     * Writes to whichever row is selected at call time, so it depends on the selection not
     * changing while the editor is open; with no selection the index passed is -1.
     */
    public void updateServiece(ServiceMapping service) {
        model.upDataRow(service, table.getSelectedRow());
    }

    /**
     * verify colours each field it checks red when invalid and black when valid, and returns true
     * for any other component.
     */
    class LcdInputVerifier extends InputVerifier implements FocusListener {
        @Override
        public boolean verify(JComponent comp) {
            if (comp.equals(jtfChannelListId)) {
                try {
                    int id = Integer.parseInt(jtfChannelListId.getText());
                    // Example: 256 or -1 fails, while 0 and 255 pass.
                    if ((id < 0) || (id > 255)) {
                        jtfChannelListId.setForeground(Color.red);
                        return false;
                    }
                } catch (Exception e) {
                    jtfChannelListId.setForeground(Color.red);
                    return false;
                }
                jtfChannelListId.setForeground(Color.black);
            }
            if (comp.equals(jtfCountryCode)) {
                try {
                    String code = jtfCountryCode.getText();
                    // Example: "GB" fails on length and "G R" on the space, while "GBR" passes.
                    if ((code.length() != 3) || (code.contains(" "))) {
                        jtfCountryCode.setForeground(Color.red);
                        return false;
                    }
                } catch (Exception e) {
                    jtfCountryCode.setForeground(Color.red);
                    return false;
                }
                jtfCountryCode.setForeground(Color.black);
            }
            return true;
        }

        @Override
        public boolean shouldYieldFocus(JComponent input) {
            return super.shouldYieldFocus(input);
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
         */
        @Override
        public void focusGained(FocusEvent e) {
            ((NTextField) e.getComponent()).selectAll();
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
         */
        @Override
        public void focusLost(FocusEvent e) {
        }
    }

}
