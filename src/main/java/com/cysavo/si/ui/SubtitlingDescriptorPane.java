package com.cysavo.si.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.si.ui.model.SubtitlingTableModel;
import com.cysavo.tsDispose.table.descriptor.Subtitles;
import com.cysavo.tsDispose.table.descriptor.SubtitlingDescriptor;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Display the UI for the Subtitling Descriptor
 * It's mainly consist by the table pane and button pane
 */
public class SubtitlingDescriptorPane extends DescriptorPane implements ActionListener, ListSelectionListener
{

	private static final long serialVersionUID = 1L;
	// This descriptor's container
	private SubtitlingDescriptor subtitlingDes = null;
	/**
	 * Modify and Delete start disabled in buildButtonPane and are toggled by valueChanged,
	 * addOneSubtitling and deleteSelSubtitling; Insert and Clear stay enabled.
	 */
	private NButton jbInsert, jbModify, jbDelete, jbClear;// Buttons
	private NTable table;
	private SiEditPane siEditPane;

	/**
	 * Constructor
	 */
	public SubtitlingDescriptorPane(SiEditPane siEditPane)
	{
		this.siEditPane = siEditPane;
		// buildUI must run first, because initListener attaches listeners to the table and buttons
		// that buildUI creates.
		buildUI();
		initListener();
	}

	/**
	 * build user interface
	 */
	private void buildUI()
	{
		// Initiate this pane's layout manager
		setLayout(new GridBagLayout());

		// Create a gridbagconstraint,and then the panes of this descriptor
		// will use this constraint
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		// Set the postion of tablepane
		NPanel tablePane = buildTablePane();
		c.gridx = 0;
		c.gridy = 0;
		add(tablePane, c);

		// Set the position of buttonPane
		NPanel buttonPane = buildButtonPane();
		c.gridx = 1;
		add(buttonPane, c);
	}

	/**
	 * Initialize the listeners' behavior
	 */
	private void initListener()
	{
		table.getSelectionModel().addListSelectionListener(this);

		// Add ActionListener to the buttons
		jbInsert.addActionListener(this);
		jbDelete.addActionListener(this);
		jbModify.addActionListener(this);
		jbClear.addActionListener(this);
	}

	/**
	 * Biuld table pane
	 * 
	 * @return NPanel
	 */
	private NPanel buildTablePane()
	{
		// Create the container panel
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());

		// Initialize the tablemodel and table
		SubtitlingTableModel tableModel = new SubtitlingTableModel();
		table = new NTable(tableModel);
		table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// Initialize the table column's size
		initColumnSize(0, 160, 160);
		initColumnSize(1, 120, 120);
		initColumnSize(2, 140, 140);
		initColumnSize(3, 150, 150);
		// Initialize the prefervalSize
		table.setPreferredScrollableViewportSize(new Dimension(600, 300));

		// Put the table into a scroll pane
		NScrollPane jspPane = new NScrollPane(table);
		pane.add(jspPane, BorderLayout.CENTER);
		return pane;
	}

	/**
	 * Initialize column's size
	 * 
	 * @param columnIndex
	 * @param minWidth
	 * @param preferredWidth
	 * @return void
	 */
	private void initColumnSize(int columnIndex, int minWidth, int preferredWidth)
	{
		TableColumnModel tableColumnModel = table.getColumnModel();
		TableColumn tableColumn = tableColumnModel.getColumn(columnIndex);
		tableColumn.setMinWidth(minWidth);
		tableColumn.setPreferredWidth(preferredWidth);
	}

	/**
	 * Biuld button pane
	 * 
	 * @return NPanel
	 */
	private NPanel buildButtonPane()
	{
		// Initiate this pane's layout manager
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());

		// Create this button's gridbagconstraint
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(0, 0, 5, 0);
		c.fill = GridBagConstraints.BOTH;

		// Initialize the buttons and set theirs postion,then add them to
		// buttonPane
		jbInsert = new NButton(LanguageProSet.getInstance().getLanProperty("Insert"));
		jbInsert.setActionCommand("insert");
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jbInsert, c);

		jbModify = new NButton(LanguageProSet.getInstance().getLanProperty("Modify"));
		jbModify.setActionCommand("modify");
		jbModify.setEnabled(false);
		c.gridy = 1;
		pane.add(jbModify, c);

		jbDelete = new NButton(LanguageProSet.getInstance().getLanProperty("Delete"));
		jbDelete.setActionCommand("delete");
		jbDelete.setEnabled(false);
		c.gridy = 2;
		pane.add(jbDelete, c);

		jbClear = new NButton(LanguageProSet.getInstance().getLanProperty("Clear"));
		jbClear.setActionCommand("clear");
		c.gridy = 3;
		pane.add(jbClear, c);

		return pane;
	}

	/**
	 * Change the subtitling descriptor to tree
	 */
	public Object changeToTree()
	{

		// Count the descriptor_length
		int descriptorLength = 0;
		SubtitlingTableModel tableModel = (SubtitlingTableModel) table.getModel();
		Subtitles[] subtitlings = tableModel.getSubtitlings();
		// Each Subtitles entry counts as 8 bytes in the descriptor length, so 3 rows give a
		// descriptor_length of 24 and an empty table gives 0.
		descriptorLength = subtitlings.length * 8;
		// subtitlingDes is only set by show(), so show() must have received a SubtitlingDescriptor
		// node before this is called.
		subtitlingDes.setDescriptorLength(descriptorLength);

		// Change the subtitles
		subtitlingDes.setSubtitles(subtitlings);

		return subtitlingDes;
	}

	/**
	 * Show the attributes of selected subtitlingDescriptor
	 * 
	 * @param node
	 *            the selected tree node
	 * @return void
	 */
	public void show(TreeNode node)
	{

		// Retrieve the active Node out
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) node;

		// Get subtitling descriptor from the selected node
		Object selObj = selectedNode.getUserObject();
		// Nodes whose user object is not a SubtitlingDescriptor leave the table and the held
		// descriptor unchanged.
		if (selObj instanceof SubtitlingDescriptor)
		{
			// The pane keeps this descriptor and changeToTree writes the table contents back into
			// it.
			subtitlingDes = (SubtitlingDescriptor) selObj;
			// Get subtitles from subtitling descriptor
			SubtitlingTableModel tableModel = (SubtitlingTableModel) table.getModel();
			// The table is cleared before loading so rows from a previously shown descriptor do
			// not remain.
			tableModel.clear();
			Subtitles[] subtitlings = subtitlingDes.getSubtitles();
			tableModel.setSubtitlings(subtitlings);
		}
	}

	/**
	 * ActionPerformed for the response of buttons' click
	 */
	public void actionPerformed(ActionEvent e)
	{

		Object o = e.getSource();

		if (o == jbInsert)
		{
			addOneSubtitling();
		}

		else if (o == jbModify)
		{
			modifySelSubtitling();
		}

		else if (o == jbDelete)
		{
			deleteSelSubtitling();
		}

		else if (o == jbClear)
		{
			clearSubtitling();
		}
	}

	/**
	 * Event for list's selection change
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		Object o = e.getSource();
		if (o == table.getSelectionModel())
		{
			boolean isAdjusting = e.getValueIsAdjusting();
			// Button states are updated only while the selection is still adjusting; the final
			// event with the adjusting flag cleared is ignored.
			if (isAdjusting)
			{
				int[] selectedRows = getSelectedRows();
				int length = selectedRows.length;
				// Modify edits a single row, so it is enabled only when exactly one row is
				// selected, while Delete accepts any non-empty selection.
				if (length > 1)
				{
					jbDelete.setEnabled(true);
					jbModify.setEnabled(false);
				}
				else if (length == 1)
				{
					jbDelete.setEnabled(true);
					jbModify.setEnabled(true);
				}
				else if (length == 0)
				{
					jbDelete.setEnabled(false);
					jbModify.setEnabled(false);
				}
				selectedRows = null;
			}
		}
	}

	/**
	 * Add one subtitle information
	 */
	private void addOneSubtitling()
	{
		// The info pane opens for a new entry; the result is used only when the pane reports OK
		// and the same type back.
		SubtitleInfoPane subtitleInfoPane = new SubtitleInfoPane(siEditPane, SubtitleInfoPane.ADD_SUBTITLE_INFO);
		subtitleInfoPane.setVisible();
		if (subtitleInfoPane.getButtonStatus() == SubtitleInfoPane.OK_BUTTON_IS_PRESS
				&& subtitleInfoPane.getUiType() == SubtitleInfoPane.ADD_SUBTITLE_INFO )
		{
			// If the OK button is clicked, get the input values to the new
			// subtitle info entity
			Subtitles newSubtitleInfo = subtitleInfoPane.getNewSubtitleInfo();
			// Add it to the table
			SubtitlingTableModel tableModel = (SubtitlingTableModel) table.getModel();
			tableModel.addOneSubtitling(newSubtitleInfo);
			// The new entry is appended, so the last row is selected to show it, which is why
			// Modify and Delete become available.
			setTableRowSelection(tableModel.getRowCount() - 1);
			// Set the buttons' status
			jbModify.setEnabled(true);
			jbDelete.setEnabled(true);
			tableModel = null;
			newSubtitleInfo = null;
		}
	}

	/**
	 * Modify one subtitle InforamtIon
	 */
	private void modifySelSubtitling()
	{
		// With several rows selected, getSelectedRow gives the first of them; -1 means nothing is
		// selected.
		int selectedRow = getSelectedRow();
		if (selectedRow < 0)
		{
			return;
		}

		// Open the subtitle info pane to edit the selected entry
		SubtitleInfoPane subtitleInfoPane = new SubtitleInfoPane(siEditPane, SubtitleInfoPane.ALTER_SUBTITLE_INFO);
		SubtitlingTableModel tableModel = (SubtitlingTableModel) table.getModel();
		Subtitles selectedSubtitleInfo = tableModel.getSelectedSubtitleInfo(selectedRow);
		subtitleInfoPane.setSelectedSubtitleInfo(selectedSubtitleInfo);
		subtitleInfoPane.setVisible();
		if (subtitleInfoPane.getButtonStatus() == SubtitleInfoPane.OK_BUTTON_IS_PRESS
				&& subtitleInfoPane.getUiType() == SubtitleInfoPane.ALTER_SUBTITLE_INFO)
		{
			// Update the row
			tableModel.updateRow(selectedRow, selectedSubtitleInfo);
			setTableRowSelection(selectedRow);
			tableModel = null;
			selectedSubtitleInfo = null;
		}
	}

	/**
	 * Delete one or a group of the subtitlings
	 */
	private void deleteSelSubtitling()
	{
		int[] selectedRows = getSelectedRows();
		int length = selectedRows.length;
		// Nothing to delete returns without asking for confirmation.
		if (length <= 0)
		{
			return;
		}

		int returnVal = 0;
		StringBuffer sb = new StringBuffer();
		// The two branches differ only in singular "item" versus plural "items" in the prompt.
		if (length == 1)
		{
			sb.append("Are you sure to delete the");
			sb.append(" ");
			sb.append(length);
			sb.append(" ");
			sb.append("item");
			sb.append("?");
			sb.trimToSize();
			returnVal = MyOptionPane.showConfirmDialog(this, sb.toString(), "Question",
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		}
		else if (length > 1)
		{
			sb.append("Are you sure to delete the");
			sb.append(" ");
			sb.append(length);
			sb.append(" ");
			sb.append("items");
			sb.append("?");
			sb.trimToSize();
			returnVal = MyOptionPane.showConfirmDialog(this, sb.toString(), "Question",
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		}
		sb.delete(0, sb.length());
		sb = null;

		if (returnVal == JOptionPane.YES_OPTION)
		{
			SubtitlingTableModel tableModel = (SubtitlingTableModel) table.getModel();
			// Delete the selected rows from the bottom
			for (int i = length - 1; i > -1; i--)
			{
				tableModel.removeRow(selectedRows[i]);
				
				// After each removal the row now at the same index is selected, or the one above
				// when the removed row was last, so a row stays selected while any remain.
				if (selectedRows[i] <= tableModel.getRowCount() - 1)
				{
					setTableRowSelection(selectedRows[i]);
					jbModify.setEnabled(true);
				}
				else
				{
					if (selectedRows[i] != 0)
					{
						setTableRowSelection(selectedRows[i] - 1);
						jbModify.setEnabled(true);
					}
				}
				// Once the table is empty there is nothing to modify or delete, so both buttons
				// are disabled.
				if (tableModel.getRowCount() == 0)
				{
					jbModify.setEnabled(false);
					jbDelete.setEnabled(false);
				}
			}
			tableModel = null;
		}
		selectedRows = null;
	}

	/**
	 * Clear all the subtitlings
	 */
	private void clearSubtitling()
	{
		// Get the confirm information
		int returnVal = MyOptionPane.showConfirmDialog(this, LanguageProSet.getInstance()
				.getLanProperty("Are You Sure To Delete All The Items"), "Confirm", JOptionPane.YES_NO_OPTION);
		if (returnVal == JOptionPane.YES_OPTION)
		{
			// Clear table's rows
			SubtitlingTableModel tableModel = (SubtitlingTableModel) table.getModel();
			tableModel.clear();
			tableModel = null;
		}
	}

	/**
	 * Get the current selectedRow
	 */
	private int getSelectedRow()
	{
		return table.getSelectedRow();
	}

	/**
	 * Get the group of current selectedRows
	 */
	private int[] getSelectedRows()
	{
		return table.getSelectedRows();
	}

	/**
	 * Set one row selected
	 */
	private void setTableRowSelection(int row)
	{
		// A one-row interval makes this a single selection, replacing any previous multi-row
		// selection.
		table.setRowSelectionInterval(row, row);
	}
}
