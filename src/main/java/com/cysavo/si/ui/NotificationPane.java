/*
 * Keeps a table of platform entries in step with the list loops by index. Each entry is a
 * PlatformIdDataLoop that holds a platform ID and its own list of NameLoop entries. Add and Edit
 * open a modal dialog that combines a platform ID field with a nested NameLoopPane. On Ok, the ID
 * is range-checked, the name list is taken from the nested pane, and the platform name loop length
 * is summed from that list before the entry is appended or updated. The table shows only the ID,
 * plus a fixed placeholder in its second column. getDatas returns the list.
 */
package com.cysavo.si.ui;

import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.si.tools.HexTextArea;
import com.cysavo.si.ui.model.NotificationModel;
import com.cysavo.tsDispose.table.descriptor.NameLoop;
import com.cysavo.tsDispose.table.descriptor.PlatformIdDataLoop;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NFrame;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class NotificationPane extends NPanel {

	private static final long serialVersionUID = 1L;

	private NTable table;
	private NotificationModel model;
	private NButton deleteAllButton;
	private NButton deleteSelectedButton;
	private NButton addButton;
	private NButton editButton;

	private NPanel pane;
	private NPanel about;
	/**
	 * Row i of the table model matches element i of this list. addData, editData and both
	 * removeData methods keep them aligned.
	 */
	private List<PlatformIdDataLoop> loops = new ArrayList<PlatformIdDataLoop>();

	public NotificationPane(final NFrame owner) {
		pane = new NPanel();
		
		deleteAllButton = new NButton("Delete All");
		deleteAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// An empty table does nothing. Otherwise every row is removed, but only after the
				// user confirms.
				if (model.getRowCount() == 0) {
					return;
				}

				int option = MyOptionPane.showConfirmDialog(owner, "You sure you want to remove all rows?", "",
						JOptionPane.YES_NO_OPTION);
				if (option == JOptionPane.YES_OPTION) {
					removeData();
				}
			}
		});

		deleteSelectedButton = new NButton("Delete The Selected");
		deleteSelectedButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int[] rows = table.getSelectedRows();
				// When no row is selected, a message appears only if the table has rows.
				if (rows == null || rows.length == 0) {
					if (model.getRowCount() != 0) {
						MyOptionPane.showMessageDialog(owner, "You currently do not select any of the rows!");
					}
				} else {
					int option = MyOptionPane.showConfirmDialog(owner, "You sure you want to delete the selected rows?", "",
							JOptionPane.YES_NO_OPTION);
					if (option == JOptionPane.YES_OPTION) {
						// Rows are removed from the last selected index to the first, so the
						// indices still waiting to be removed do not shift.
						for (int i = rows.length - 1; i >= 0; i--) {
							removeData(rows[i], 1);
						}
					}
				}
			}
		});

		addButton = new NButton("Add");
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The button's action command becomes the dialog mode, which createNameLoopDialog
				// compares with "Add" and "Edit".
				createNameLoopDialog(e.getActionCommand(), owner);
			}
		});

		editButton = new NButton("Edit");
		editButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Editing needs exactly one selected row; an empty table does nothing.
				if (model.getRowCount() != 0) {
					if (table.getSelectedRowCount() == 0) {
						MyOptionPane.showMessageDialog(owner, "You currently do not select any of the rows!");
					} else if (table.getSelectedRowCount() == 1) {
						createNameLoopDialog(e.getActionCommand(), owner);
					} else {
						MyOptionPane.showMessageDialog(owner, "You can only select a row to edit!");
					}
				}
			}
		});

		pane.add(addButton);
		pane.add(deleteAllButton);
		pane.add(deleteSelectedButton);
		pane.add(editButton);

		model = new NotificationModel(20);
		table = new NTable(model);

		DefaultTableCellRenderer render = new DefaultTableCellRenderer();
		render.setHorizontalAlignment(SwingConstants.CENTER);
		table.getColumn(model.getColumnName(0)).setCellRenderer(render);
		table.getColumn(model.getColumnName(1)).setCellRenderer(render);

		table.setRowSelectionAllowed(true);
		table.setColumnSelectionAllowed(false);
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// A double click of the first button with no modifier key held opens the edit
				// dialog, but only when a row is selected.
				if (e.getClickCount() >= 2 && (e.getModifiers() == MouseEvent.BUTTON1_MASK)) {
					if (table.getSelectedRow() != -1) {
						createNameLoopDialog("Edit", owner);
					}
				}
			}
		});

		table.setBackground(Color.white);
		NScrollPane s_pan = new NScrollPane(table);
		s_pan.setPreferredSize(new Dimension(20, 100));
			
		this.about = new NPanel();
		NLabel jlabout = new NLabel("IP/MAC Notification Service Information");
		about.add(jlabout);


		// The heading goes at the top, the button row in the middle and the table at the bottom.
		this.setLayout(new BorderLayout());
		this.add(about, BorderLayout.PAGE_START);
		this.add(pane, BorderLayout.CENTER);
		this.add(s_pan, BorderLayout.PAGE_END);
	}

	/**
	 * Builds the modal platform dialog. The nested NameLoopPane uses this dialog as its owner, so
	 * its own dialogs open over this one. In edit mode the ID field and the nested pane are filled
	 * from the selected entry before the dialog is shown.
	 */
	public void createNameLoopDialog(String actioncommand, NFrame owner) {
		final String a = actioncommand;
		final PlatformIdDataLoop loop = new PlatformIdDataLoop();
		
		final NDialog dialog = new NDialog(owner);
		dialog.setModal(true);

		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());
		NPanel platformIdPane = new NPanel();
		NLabel jlplatformId = new NLabel("Platform ID :");
		final NNumberField jtfplatformId = new NNumberField(8);
		Dimension d = new Dimension(150, 20);
		jtfplatformId.setPreferredSize(d);
		platformIdPane.add(jlplatformId);
		platformIdPane.add(jtfplatformId);
		pane.add(platformIdPane, BorderLayout.NORTH);

		final NameLoopPane namelooppane = new NameLoopPane(dialog);
		pane.add(namelooppane, BorderLayout.CENTER);

		NPanel btnpane = new NPanel();
		NButton ok = new NButton("Ok");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// An empty platform ID keeps the dialog open with a message.
				if (jtfplatformId.getText().trim() == null || jtfplatformId.getText().trim().equals("")) {
					MyOptionPane.showMessageDialog(null, "Please enter Platform ID value!");
					return;
				}
				// Only the upper bound of 24 bits is checked here: 16777215 is accepted and
				// 16777216 is refused with a message.
				if (Integer.parseInt(jtfplatformId.getText().trim()) > 0xFFFFFF) {
					MyOptionPane.showMessageDialog(null, "The value of Platform ID should be between 0 ~ 16777215!");
					return;
				}
				int platform_name_loop_length;

				if (a.equals("Add")) {
					loop.setPlatformId(Integer.parseInt(jtfplatformId.getText().trim()));

					List<NameLoop> nameloops = namelooppane.getLoops();
					// The entry receives the list exactly as getLoops of the nested pane returns
					// it.
					loop.setNameLoops(nameloops);

					// Each name entry adds 4 bytes of header plus its name length
					platform_name_loop_length = 0;
					// A null or empty name list gives a length of 0. For names of length 3 and 5,
					// the total is (4 + 3) + (4 + 5) = 16.
					if (!(nameloops == null || nameloops.size() == 0)) {
						for (NameLoop nameloop : nameloops) {
							platform_name_loop_length += (4 + nameloop.getPlatformNameLength());
						}
					}
					loop.setPlatformNameLoopLength(platform_name_loop_length);

					addData(loop);
				}
				if (a.equals("Edit")) {
					// The selected entry is updated in place, using the same ID parsing and length
					// sum as in Add mode, and editData then refreshes its row.
					PlatformIdDataLoop tloop = loops.get(table.getSelectedRow());

					tloop.setPlatformId(Integer.parseInt(jtfplatformId.getText().trim()));

					List<NameLoop> nameloops = namelooppane.getLoops();
					tloop.setNameLoops(nameloops);

					platform_name_loop_length = 0;
					if (!(nameloops == null || nameloops.size() == 0)) {
						for (NameLoop nameloop : nameloops) {
							platform_name_loop_length += (4 + nameloop.getPlatformNameLength());
						}
					}
					tloop.setPlatformNameLoopLength(platform_name_loop_length);

					editData(tloop);
				}
				dialog.dispose();
			}
		});
		NButton cancel = new NButton("Cancel");
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		});
		btnpane.add(ok);
		btnpane.add(cancel);
		pane.add(btnpane, BorderLayout.SOUTH);

		dialog.add(pane);
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		dialog.setResizable(false);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		if (actioncommand.equals("Edit")) {
			PlatformIdDataLoop tloop = loops.get(table.getSelectedRow());
			jtfplatformId.setText(String.valueOf(tloop.getPlatformId()));

			// The nested pane is emptied first and then refilled from the stored name entries, so
			// it holds only this platform's names. Ok later gives the nested pane's rebuilt list
			// back to the entry.
			namelooppane.removeData();
			namelooppane.addDatas(tloop.getNameLoops());
		}

		dialog.setVisible(true);
	}

	/**
	 * Each int is narrowed to its low 8 bits, so 0x1FF becomes -1 as a byte. Null content does
	 * nothing, and any exception is printed.
	 */
	public void setSelector_byte_data(int[] content, HexTextArea contentArea) {
		if (content == null) {
			return;
		}
		try {
			byte[] buffer = new byte[content.length];
			for (int i = 0; i < buffer.length; i++) {
				buffer[i] = (byte) content[i];
			}

			contentArea.getModel().setData(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null entry is ignored. The second column shows a fixed placeholder rather than the names.
	 */
	public void addData(PlatformIdDataLoop loop) {
		if (loop == null) {
			return;
		}
		model.addRow(loop.getPlatformId(), "... ...");
		table.updateUI();
		loops.add(loop);
	}

	/**
	 * A null or empty list is ignored. Each entry goes through addData, which refreshes the table
	 * after every row.
	 */
	public void addDatas(List<PlatformIdDataLoop> loops) {
		if (loops == null || loops.size() == 0) {
			return;
		}

		for (PlatformIdDataLoop loop : loops) {
			addData(loop);
		}
	}

	/**
	 * Returns the field itself, not a copy, so callers see later edits.
	 */
	public List<PlatformIdDataLoop> getDatas() {
		return loops;
	}

	/**
	 * Rewrites the currently selected row, so exactly one row should be selected. Column 0 gets
	 * the platform ID and column 1 gets the placeholder again.
	 */
	public void editData(PlatformIdDataLoop loop) {
		if (loop == null) {
			return;
		}
		model.setValueAt(loop.getPlatformId(), table.getSelectedRow(), 0);
		model.setValueAt("... ...", table.getSelectedRow(), 1);
		table.updateUI();
	}

	public void removeData() {
		if (model.getRowCount() == 0) {
			return;
		}

		// The selection is cleared before the rows are removed. The list is then emptied by
		// removing all of its own elements.
		table.removeRowSelectionInterval(0, model.getRowCount() - 1);
		model.removeRows(0, model.getRowCount());
		table.updateUI();
		loops.removeAll(loops);
	}

	public void removeData(int row, int count) {
		// Removes a contiguous block of count rows starting at row.
		table.removeRowSelectionInterval(row, row + count - 1);
		model.removeRows(row, count);
		table.updateUI();

		// The entries are collected by index before any of them is removed from the list.
		// removeAll drops every element equal to a collected one.
		List<PlatformIdDataLoop> tloops = new ArrayList<PlatformIdDataLoop>();
		for (int i = 0; i < count; i++) {
			tloops.add(loops.get(row + i));
		}
		loops.removeAll(tloops);
	}
}
