/*
 * Edits the service list of a version 1 logical channel descriptor node: show copies the
 * descriptor's service mappings into a table, and changeToTree writes all table rows back into the
 * same descriptor object. The New, Edit and Remove buttons reach actionPerformed and change only
 * the table model, with New and Edit going through a ServiceMappingViewPane and a
 * DataTransferBean. The model is not kept in a field; each method fetches it from the table and
 * casts it to ServicesTableModel. show must run before changeToTree, because lcd is only set
 * there.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.si.ui.model.DataTransferBean;
import com.cysavo.si.ui.model.ServicesTableModel;
import com.cysavo.tsDispose.table.descriptor.LogicalChannelDescriptorV1;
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
import java.awt.event.ActionListener;

import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * LCD-V1 pane
 * 
 */
public class LCDV1Pane extends DescriptorPane implements ActionListener {
	private static final long serialVersionUID = 1L;
	private NButton jbNew, jbEdit, jbRemove;
	private NTable table;
	private SiEditPane siPane;
	/**
	 * Descriptor taken from the shown tree node and updated in place by changeToTree.
	 */
	private LogicalChannelDescriptorV1 lcd;

	/**
	 * construct method
	 * 
	 * @param siPane
	 */
	public LCDV1Pane(SiEditPane siPane) {
		super();
		this.siPane = siPane;
		// createGUI builds the buttons that initListener registers on, so this order is required.
		createGUI();
		initListener();
	}

	/**
	 * init listeners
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
		c.weighty = 0.5;
		NPanel servicePane = createServiceTablePane();
		// The service pane is the only child, so its positive weighty gives it the pane's spare
		// height.
		c.gridy = 1;
		add(servicePane, c);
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
		NLabel title = new NLabel(LanguageProSet.getInstance().getLanProperty("Services List"));
		title.setPreferredSize(new Dimension(300, 30));
		c.gridwidth = 5;
		c.gridheight = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(title, c);
		// create table
		ServicesTableModel model = new ServicesTableModel();
		table = new NTable(model);
		// getColumn throws when the model has fewer than four columns, so these widths depend on
		// ServicesTableModel's column count.
		TableColumnModel tcm = table.getColumnModel();
		tcm.getColumn(0).setMinWidth(80);
		tcm.getColumn(1).setMinWidth(100);
		tcm.getColumn(2).setMinWidth(80);
		tcm.getColumn(3).setMinWidth(80);
		NScrollPane sp = new NScrollPane(table);
		sp.setPreferredSize(new Dimension(500, 300));
		// add table
		c.gridwidth = 5;
		c.gridheight = 5;
		c.gridx = 0;
		c.gridy = 1;
		pane.add(sp, c); // add the table to the table panel
		// add a panel on the right side of the table
		NPanel buttonPane = createButtonPane();
		// The button panel sits in column 5 beside the table, starting at row 1 and spanning three
		// of its five rows.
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
		// Zero rows and one column let GridLayout stack the buttons vertically at equal size.
		pane.setLayout(new GridLayout(0, 1));
		jbNew = new NButton(LanguageProSet.getInstance().getLanProperty("New.."));
		pane.add(jbNew);
		jbEdit = new NButton(LanguageProSet.getInstance().getLanProperty("Edit.."));
		pane.add(jbEdit);
		jbRemove = new NButton(LanguageProSet.getInstance().getLanProperty("Remove"));
		pane.add(jbRemove);
		return pane;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// A source that is none of the three buttons is ignored.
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
	 * invoke ui's data to tree for storing
	 */
	@Override
	public Object changeToTree() {
		ServicesTableModel tableModel = (ServicesTableModel) table.getModel();
		// Replaces the descriptor's service list with every current row, so rows added, edited or
		// removed since show are kept.
		lcd.setServiceMaps(tableModel.getAllService());
		return lcd;
	}

	@Override
	public void show(TreeNode node) {
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) node;
		lcd = (LogicalChannelDescriptorV1) selectedNode.getUserObject();
		ServicesTableModel tableModel = (ServicesTableModel) table.getModel();
		// Clearing first keeps rows of the previously shown descriptor out; a null service list
		// leaves the table empty.
		tableModel.clear();
		if (lcd.getServiceMaps() != null) {
			tableModel.fillTableModel(lcd.getServiceMaps());
		}
	}

	/**
	 * The result is read from the bean once setVisible returns, and only a non-null mapping adds a
	 * row.
	 */
	private void handleNewEvent() {
		DataTransferBean bean = new DataTransferBean();
		bean.setProgramIds(siPane.getProgramIds());
		ServiceMappingViewPane serviceMappingPane = new ServiceMappingViewPane(
				siPane);
		serviceMappingPane.setBean(bean);
		serviceMappingPane.setVisible();
		if (bean.getServiceMapping() != null) {
			addNewService(bean.getServiceMapping());
		}
	}

	/**
	 * Does nothing when no row is selected, where getSelectedRow returns -1.
	 */
	private void handleRemoveEvent() {
		if (table.getSelectedRow() >= 0) {
			ServicesTableModel tableModel = (ServicesTableModel) table
					.getModel();
			tableModel.removeRow(table.getSelectedRow());
		}
	}

	/**
	 * The selected row's mapping goes into the bean and showService runs before setVisible so the
	 * editor opens with it; a non-null result replaces the row selected when the editor returns.
	 */
	private void handleEditEvent() {
		if (table.getSelectedRow() >= 0) {
			ServicesTableModel tableModel = (ServicesTableModel) table
					.getModel();
			DataTransferBean bean = new DataTransferBean();
			bean.setProgramIds(siPane.getProgramIds());
			bean.setServiceMapping(tableModel.getRowData(table.getSelectedRow()));
			ServiceMappingViewPane serviceMappingPane = new ServiceMappingViewPane(
					siPane);
			serviceMappingPane.setBean(bean);
			serviceMappingPane.showService();
			serviceMappingPane.setVisible();
			if (bean.getServiceMapping() != null) {
				updateServiece(bean.getServiceMapping());
			}
		}
	}

	public void addNewService(ServiceMapping service) {
		ServicesTableModel tableModel = (ServicesTableModel) table.getModel();
		tableModel.insertRow(service);
	}

	/**
	 * Uses the selection at call time, passing -1 when no row is selected.
	 */
	public void updateServiece(ServiceMapping service) {
		ServicesTableModel tableModel = (ServicesTableModel) table.getModel();
		tableModel.upDataRow(service, table.getSelectedRow());
	}
}
