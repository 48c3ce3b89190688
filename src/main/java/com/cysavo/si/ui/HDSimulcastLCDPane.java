package com.cysavo.si.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.si.tools.EventDelegate;
import com.cysavo.si.ui.model.DataTransferBean;
import com.cysavo.si.ui.model.ServicesTableModel;
import com.cysavo.tsDispose.table.descriptor.HDSimulcastLogicalChannelDescriptor;
import com.cysavo.tsDispose.table.descriptor.ServiceMapping;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * The Class is the HD Simulcast Logical Channel Descriptor Pane class.
 */
public class HDSimulcastLCDPane extends DescriptorPane
{

    private static final long serialVersionUID = 1L;

    // Buttons
    private NButton jbNew;

    private NButton jbEdit;

    private NButton jbRemove;

    // table
    private NTable table;

    // si edit pane
    private SiEditPane siEditPane = null;

    // HD simulcast logical channel descriptor
    private HDSimulcastLogicalChannelDescriptor hdSimulcastLcd = null;

    /**
     * Instantiates a new HD simulcast logical channel descriptor pane.
     * 
     * @param siEditPane the si edit pane
     */
    public HDSimulcastLCDPane(SiEditPane siEditPane)
    {
        this.siEditPane = siEditPane;
        buildUI();
    }

    /**
     * Builds the graphical user User Interface.
     */
    private void buildUI(){
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;

        // gridbag comstraints
        c.weighty = 1;
        c.weighty = 0.5;
        NPanel servicePane = createServiceTablePane();
        c.gridy = 1;
        add(servicePane, c);
    }

    /**
     * Creates the service table pane.
     * 
     * @return the n panel
     */
    private NPanel createServiceTablePane(){
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;

        // service list label
        NLabel title = new NLabel(LanguageProSet.getInstance().getLanProperty(
                "Services List"));
        title.setPreferredSize(new Dimension(300, 30));
        c.gridwidth = 5;
        c.gridheight = 1;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(title, c);

        // service table
        ServicesTableModel servicesTableModel = new ServicesTableModel();
        table = new NTable(servicesTableModel);

        TableColumnModel tcm = table.getColumnModel();
        tcm.getColumn(0).setMinWidth(80);
        tcm.getColumn(1).setMinWidth(100);
        tcm.getColumn(2).setMinWidth(80);
        tcm.getColumn(3).setMinWidth(80);

        // scrollbar
        NScrollPane sp = new NScrollPane(table);
        sp.setPreferredSize(new Dimension(500, 300));
        c.gridwidth = 5;
        c.gridheight = 5;
        c.gridx = 0;
        c.gridy = 1;
        pane.add(sp, c);

        // Buttons pane
        NPanel buttonPane = createButtonPane();
        c.gridwidth = 1;
        c.gridheight = 3;

        c.gridx = 5;
        c.gridy = 1;
        pane.add(buttonPane, c);

        return pane;
    }

    /**
     * Creates the button pane.
     * 
     * @return the n panel
     */
    private NPanel createButtonPane(){
        NPanel pane = new NPanel();
        pane.setLayout(new GridLayout(0, 1));
        jbNew = new NButton(LanguageProSet.getInstance().getLanProperty(
                "New.."));
        jbNew.addActionListener(new EventDelegate(this, "handleNewEvent"));
        pane.add(jbNew);

        jbEdit = new NButton(LanguageProSet.getInstance().getLanProperty(
                "Edit.."));
        jbEdit.addActionListener(new EventDelegate(this, "handleEditEvent"));
        pane.add(jbEdit);

        jbRemove = new NButton(LanguageProSet.getInstance().getLanProperty(
                "Remove"));
        jbRemove.addActionListener(new EventDelegate(this, "handleRemoveEvent"));
        pane.add(jbRemove);
        return pane;
    }

    /**
     * Change the descriptor which the pane to tree's logical channel descriptor.
     * 
     * @return the Logical Channel Descriptor bean.
     */
    @Override
    public Object changeToTree(){
        // Only the service mappings are copied back; hdSimulcastLcd must have been set by show()
        // first, or this throws NullPointerException.
        ServicesTableModel tableModel = (ServicesTableModel) table.getModel();
        hdSimulcastLcd.setServiceMappings(tableModel
                .getAllService());
        return hdSimulcastLcd;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cysavo.si.ui.DescriptorPane#show(javax.swing.tree.TreeNode)
     */
    @Override
    public void show(TreeNode node){
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) node;

        // logical channel descriptor
        this.hdSimulcastLcd = (HDSimulcastLogicalChannelDescriptor) selectedNode
                .getUserObject();

        // service table model
        ServicesTableModel tableModel = (ServicesTableModel) table.getModel();
        tableModel.clear();

        // insert service mapping
        if (this.hdSimulcastLcd.getServiceMappings() != null)
            tableModel.fillTableModel(this.hdSimulcastLcd.getServiceMappings());
    }

    /**
     * Handle new event.
     * 
     * @param e the e
     */
    public void handleNewEvent(ActionEvent e){

        // new data transfer bean
        DataTransferBean bean = new DataTransferBean();
        bean.setProgramIds(siEditPane.getProgramIds());

        // set view properties
        ServiceMappingViewPane serviceMappingViewPane = new ServiceMappingViewPane(
                siEditPane);
        // The bean carries the dialog's result back to this pane.
        serviceMappingViewPane.setBean(bean);

        // set visible
        serviceMappingViewPane.setVisible();

        // Insert a new service mapping
        if (bean.getServiceMapping() != null)
            addNewService(bean.getServiceMapping());
    }

    /**
     * Handle edit event.
     * 
     * @param e the e
     */
    public void handleEditEvent(ActionEvent e){
        if (table.getSelectedRow() >= 0) {
            // service mapping table model
            ServicesTableModel tableModel = (ServicesTableModel) table
                    .getModel();

            // new data transfer bean
            DataTransferBean bean = new DataTransferBean();
            bean.setProgramIds(siEditPane.getProgramIds());
            // The row is read before the dialog opens; the update later uses the selection as it
            // is then, so the selected row must not change in between.
            bean.setServiceMapping(tableModel
                    .getRowData(this.table.getSelectedRow()));

            // set view properties
            ServiceMappingViewPane serviceMappingViewPane = new ServiceMappingViewPane(
                    siEditPane);
            serviceMappingViewPane.setBean(bean);
            serviceMappingViewPane.showService();

            // set visible
            serviceMappingViewPane.setVisible();

            // update service mapping
            if (bean.getServiceMapping() != null)
                updateServiece(bean.getServiceMapping());
        }
    }

    /**
     * Handle remove event.
     * 
     * @param e the e
     */
    public void handleRemoveEvent(ActionEvent e){
        if (table.getSelectedRow() >= 0) {
            ServicesTableModel tableModel = (ServicesTableModel) table
                    .getModel();
            // Only one row is removed even if several are selected, because getSelectedRow() gives
            // the first one.
            tableModel.removeRow(table.getSelectedRow());
        }
    }

    /**
     * Adds the new service.
     * 
     * @param service the service
     */
    public void addNewService(ServiceMapping service){
        ServicesTableModel tableModel = (ServicesTableModel) table.getModel();
        tableModel.insertRow(service);
    }

    /**
     * Update servieces state.
     * 
     * @param service the service
     */
    public void updateServiece(ServiceMapping service){
        ServicesTableModel tableModel = (ServicesTableModel) table.getModel();
        // The row index comes from the current selection, and the call takes the service first and
        // the row index second.
        tableModel.upDataRow(service, table.getSelectedRow());
    }
}
