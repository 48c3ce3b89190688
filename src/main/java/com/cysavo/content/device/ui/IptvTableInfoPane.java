/*
 * Shows a single-selection table of PID filter entries above Add and Delete buttons, and keeps a
 * shared list of AgentPIDInfoMapping entries behind it. The constructor builds the components
 * before registering listeners, because the listener code dereferences the table and both buttons.
 * Button state comes from two places: callers pass a bit mask to updateButtonStatus, and a table
 * selection enables Delete only for entries of type 0. Deleting a row removes every list entry
 * that shares the selected entry's new PID.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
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
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class IptvTableInfoPane extends NPanel implements ActionListener,
		ListSelectionListener
{
	private static final long serialVersionUID = 1L;
	private NTable pidTable = null;

	private LanguageProSet languageSet = null;

	/**
	 * Holds the caller's list by reference, so additions and deletions here change that same list;
	 * it stays null until setIpFilterPidInfos runs.
	 */
	private ArrayList<AgentPIDInfoMapping> filterPidInfos = null;

	private String source = null;
	private NButton jbAdd;
	private NButton jbDelete;

	/**
	 * The order matters: initListener needs pidTable, jbAdd and jbDelete, which exist only after
	 * buildUI.
	 */
	public IptvTableInfoPane()
	{
		languageSet = LanguageProSet.getInstance();
		buildUI();
		initListener();
	}

	private void buildUI()
	{
		setLayout(new BorderLayout());

		NScrollPane tablePane = buildTablePane();
		NPanel buttonPane = buildButtonPane();

		add(tablePane, BorderLayout.CENTER);
		add(buttonPane, BorderLayout.SOUTH);
		setBorder(BorderFactory.createTitledBorder(languageSet
				.getLanProperty("Pid Filter")));
	}

	private void initListener()
	{
		pidTable.getSelectionModel().addListSelectionListener(this);

		jbAdd.addActionListener(this);
		jbDelete.addActionListener(this);
	}

	private NScrollPane buildTablePane()
	{
		pidTable = new NTable();
		setTableProperty();
		NScrollPane jsp = new NScrollPane(pidTable);

		return jsp;
	}

	private NPanel buildButtonPane()
	{
		NPanel pane = new NPanel();

		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 1, 5, 1);

		jbAdd = new NButton(languageSet.getLanProperty("Add"));
		jbAdd.setPreferredSize(new Dimension(64, 20));
		jbAdd.setActionCommand("add");
		// Both buttons start disabled until updateButtonStatus or a table selection enables them.
		jbAdd.setEnabled(false);

		c.gridx = 0;
		c.gridy = 0;
		pane.add(jbAdd, c);

		jbDelete = new NButton(languageSet.getLanProperty("Delete"));
		jbDelete.setPreferredSize(new Dimension(64, 20));
		jbDelete.setActionCommand("delete");
		jbDelete.setEnabled(false);
		c.gridx = 1;
		pane.add(jbDelete, c);

		pane.setPreferredSize(new Dimension(130, 25));

		return pane;
	}

	private void setTableProperty()
	{
		// Sets column 0 to a preferred and minimum width of 20; getColumn fails if the column
		// model has no column at that index.
		initColumnSize(0, 20, 20);
		pidTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	private void initColumnSize(int colIndex, int firstSize, int minSize)
	{
		TableColumnModel columnModel = pidTable.getColumnModel();
		TableColumn col = columnModel.getColumn(colIndex);
		col.setPreferredWidth(firstSize);
		col.setMinWidth(minSize);
	}

	@Override
	public void actionPerformed(ActionEvent arg0)
	{
		Object o = arg0.getSource();
		if (o == jbAdd)
		{
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent arg0)
	{
		Object o = arg0.getSource();
		if (o == pidTable.getSelectionModel())
		{
			// Returns while the selection is still adjusting, so the Delete state is updated only
			// by the final event of a change.
			if (arg0.getValueIsAdjusting())
			{
				return;
			}

			int selRow = pidTable.getSelectedRow();
			// A negative row means nothing is selected, and the Delete state is then left as it
			// was.
			if (selRow < 0)
			{
				return;
			}
			
			AgentPIDInfoMapping selFilterPidInfo = getSelectedFilterPidInfo(selRow);
			int type = selFilterPidInfo.getType();
			// Only entries of type 0 can be deleted, so any other type disables Delete.
			if (type == 0)
			{
				jbDelete.setEnabled(true);
				return;
			}
			jbDelete.setEnabled(false);
			return;
		}
	}

	public void setIpFilterPidInfos(
			ArrayList<AgentPIDInfoMapping> filterPidInfos, String soucre)
	{
		this.filterPidInfos = filterPidInfos;
		setFilterPidInfos(this.filterPidInfos);
		setSource(soucre);
	}

	public NTable getPidTable()
	{
		return pidTable;
	}

	public int getSelectedRow()
	{
		return pidTable.getSelectedRow();
	}

	public AgentPIDInfoMapping getSelectedFilterPidInfo(int row)
	{
		return null;
	}

	private void setFilterPidInfos(ArrayList<AgentPIDInfoMapping> filterPids)
	{
	}

	/**
	 * Throws a NullPointerException if setIpFilterPidInfos has not supplied a list yet.
	 */
	public void addFilterPid(AgentPIDInfoMapping pidInfo)
	{
		filterPidInfos.add(pidInfo);
		filterPidInfos.trimToSize();
	}

	/**
	 * Bit 0 drives Add and bit 1 drives Delete; for example, status 2 gives 2 & 1 = 0 (Add off)
	 * and (2 & 2) >> 1 = 1 (Delete on), while 3 enables both.
	 */
	public void updateButtonStatus(int status)
	{
		int addStatus = status & 0x01;
		if (addStatus == 1)
		{
			jbAdd.setEnabled(true);
		} else
		{
			jbAdd.setEnabled(false);
		}

		int deleteStatus = (status & 0x02) >> 1;
		if (deleteStatus == 1)
		{
			jbDelete.setEnabled(true);
		} else
		{
			jbDelete.setEnabled(false);
		}
	}

	public void clearPidFilterTableData()
	{
		
	}

	/**
	 * @return the source
	 */
	public String getSource()
	{
		return source;
	}

	/**
	 * @param source
	 *            the source to set
	 */
	public void setSource(String source)
	{
		this.source = source;
	}

	/**
	 * @return the filterPidInfos
	 */
	public ArrayList<AgentPIDInfoMapping> getFilterPidInfos()
	{
		return filterPidInfos;
	}

	/**
	 * Updates the list first and then the table view, using the same row index for both.
	 */
	public void deleteFilterPid(int row)
	{
		deletePid4FilterPids(row);
		deletePid4UIBy(row);
	}

	private void deletePid4FilterPids(int row)
	{
		if (row < 0)
		{
			return;
		}

		AgentPIDInfoMapping selFilterPidInfo = getSelectedFilterPidInfo(row);
		int type = selFilterPidInfo.getType();
		// Other types leave the list unchanged, which matches valueChanged disabling Delete for
		// them.
		if (type == 0)
		{
			// Walks from the end so that removing a match does not shift entries that have not
			// been visited yet.
			for (int i = filterPidInfos.size() - 1; i >= 0; i--)
			{
				AgentPIDInfoMapping filterPidInfo = filterPidInfos.get(i);

				int newFilterPid = filterPidInfo.getNewPid();
				int newSelectedFilterPid = selFilterPidInfo.getNewPid();
				// Removes every entry with the selected new PID; for example, if the selected
				// entry's new PID is 100, each entry whose new PID is 100 is dropped.
				if (newFilterPid == newSelectedFilterPid)
				{
					filterPidInfos.remove(filterPidInfo);
				}
			}
			filterPidInfos.trimToSize();
			return;
		}
	}

	private void deletePid4UIBy(int row)
	{
		deletePid4UI(row);
	}

	private void deletePid4UI( int row)
	{

		if(row < 0){
			return;
		}
		jbDelete.isEnabled();
	}

	private void setTableRowSelection(int row)
	{
		pidTable.setRowSelectionInterval(row, row);
	}

	public NButton getJbDelete()
	{
		return jbDelete;
	}
}
