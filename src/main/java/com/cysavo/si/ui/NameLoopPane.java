/*
 * Keeps a table of name entries, each a language code and a name, in step with the list loops: row
 * i of the model always matches element i of the list. The Add, Edit and delete buttons change
 * both together. Add and Edit open a modal dialog built by createNameDialog; its Ok handler either
 * creates a NameLoop or updates the one at the selected row, then calls addData or editData to
 * mirror that change in the model. A double left click on a selected row opens the same dialog in
 * edit mode. Callers read the collected entries through getLoops.
 */
package com.cysavo.si.ui;

import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.si.tools.HexTextArea;
import com.cysavo.si.ui.model.NameLoopModel;
import com.cysavo.tsDispose.table.descriptor.NameLoop;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class NameLoopPane extends NPanel {

	private static final long serialVersionUID = 1L;
	
	private NTable table = null;
	private NameLoopModel model = null;
	private NButton deleteAllButton = null;
	private NButton deleteSelectedButton = null;
	private NButton addButton = null;
	private NButton editButton = null;

	private NPanel pane = null;
	/**
	 * Parallel to the table rows. Every add and remove below touches the model and this list
	 * together, so a row index also serves as an index into this list.
	 */
	private List<NameLoop> loops = new ArrayList<NameLoop>();
	
	public NameLoopPane(final NDialog owner) {
		pane = new NPanel();

		deleteAllButton = new NButton("Delete All");
		deleteAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// An empty table does nothing, and no confirmation is asked for.
				if (model.getRowCount() == 0) {
					return;
				}

				int option = MyOptionPane.showConfirmDialog(owner, "You sure you want to remove all rows?", "", JOptionPane.YES_NO_OPTION);
				if (option == JOptionPane.YES_OPTION) {
					removeData();
				}
			}
		});

		deleteSelectedButton = new NButton("Delete The Selected");
		deleteSelectedButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int[] rows = table.getSelectedRows();
				if (rows == null || rows.length == 0) {
					// When no row is selected, a message appears only if the table has rows. An
					// empty table stays silent.
					if (model.getRowCount() != 0) {
						MyOptionPane.showMessageDialog(owner, "You currently do not select any of the rows!");
					}
				} else {
					int option = MyOptionPane.showConfirmDialog(owner, "You sure you want to delete the selected rows?", "", JOptionPane.YES_NO_OPTION);
					if (option == JOptionPane.YES_OPTION) {
						// Removes each selected row, from the last to the first, so that the
						// indices still to be removed are not shifted.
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
				// The button's action command is passed on as the dialog mode; createNameDialog
				// reacts only to "Add" and "Edit".
				createNameDialog(e.getActionCommand(), owner);
			}
		});

		editButton = new NButton("Edit");
		editButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Editing needs exactly one selected row. Zero or several selected rows give a
				// message, and an empty table does nothing.
				if (model.getRowCount() != 0) {
					if (table.getSelectedRowCount() == 0) {
						MyOptionPane.showMessageDialog(owner, "You currently do not select any of the rows!");
					} else if (table.getSelectedRowCount() == 1) {
						createNameDialog(e.getActionCommand(), owner);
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

		model = new NameLoopModel(20);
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
				// The equality test on the modifiers accepts a double click of the first button
				// with no modifier key held down, and only when a row is already selected.
				if(e.getClickCount() >= 2 && (e.getModifiers() == MouseEvent.BUTTON1_MASK)) {
					if (table.getSelectedRow() != -1) {
						createNameDialog("Edit", owner);
					}
				}
			}
		});
		
		table.setBackground(Color.white);
		NScrollPane s_pan = new NScrollPane(table);
		s_pan.setPreferredSize(new Dimension(20, 100));

		setLayout(new BorderLayout());
		add(pane, BorderLayout.NORTH);
		add(s_pan, BorderLayout.CENTER);
	}
	
	/**
	 * Builds a modal dialog for one name entry. The actioncommand value picks the mode: "Add"
	 * fills the fresh loop object created below, and "Edit" rewrites the entry at the selected
	 * row. Because the dialog is modal, setVisible blocks until Ok or Cancel disposes it, so the
	 * selection cannot change while it is open.
	 */
	public void createNameDialog(String actioncommand, NDialog owner) {

		final String a = actioncommand;
		final NameLoop loop = new NameLoop();
		
		final NDialog dialog = new NDialog(owner);
		dialog.setTitle("NAME INFORMATION");
		dialog.setModal(true);
		
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());
		NPanel panel = new NPanel();
		panel.setLayout(new GridLayout(2, 2));
		NLabel jllanguageCode = new NLabel("ISO_639_language_code : ");
		final NTextField jtflanguageCode = new NTextField(3);
		// Language code is limited to three characters
		jtflanguageCode.setDocument(new PlainDocument() {
			private static final long serialVersionUID = 1L;
			@Override
			public void insertString(int offs, String str, AttributeSet attrs)
			throws BadLocationException {
				String strOld;
				// The limit counts the whole current text plus the new text, whatever the offset.
				// For example, "en" followed by pasting "gl" gives 2 + 2 = 4 > 3, so the whole
				// paste is dropped rather than cut short. Null input passes straight to the
				// default insert.
				if (str != null) {
					strOld = this.getText(0, this.getLength());
					if (strOld.length() + str.length() > 3) {
						return;
					}
				}
				super.insertString(offs, str, attrs);
			}
		});
		
		NLabel jlname = new NLabel("Name : ");
		final NTextField jtfname = new NTextField(10);
		panel.add(jllanguageCode);
		panel.add(jtflanguageCode);
		
		panel.add(jlname);
		panel.add(jtfname);
		pane.add(panel, BorderLayout.CENTER);
		
		NPanel btnpane = new NPanel();
		NButton ok = new NButton("Ok");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// An empty or whitespace-only language code keeps the dialog open with a message.
				// The name may be left empty.
				if (jtflanguageCode.getText().trim() == null || jtflanguageCode.getText().trim().equals("")) {
					MyOptionPane.showMessageDialog(null, "Please enter ISO_639_language_code value!");
					return;
				}
				
				// Values are trimmed before they are stored. The platform name length is the
				// character count of the trimmed name, so " abc " stores "abc" with length 3.
				if (a.equals("Add")) {
					loop.setLanguageCode(jtflanguageCode.getText().trim());
					loop.setName(jtfname.getText().trim());
					loop.setPlatformNameLength(jtfname.getText().trim().length());
					
					addData(loop);
				}
				if (a.equals("Edit")) {
					// The entry at the selected row is changed in place, then editData refreshes
					// that row's two cells from it.
					NameLoop tloop = loops.get(table.getSelectedRow());
					tloop.setLanguageCode(jtflanguageCode.getText().trim());
					tloop.setName(jtfname.getText().trim());
					tloop.setPlatformNameLength(jtfname.getText().trim().length());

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
		
		// In edit mode the fields are pre-filled from the selected entry before the dialog is
		// shown, because setVisible does not return until the dialog is closed.
		if (actioncommand.equals("Edit")) {
			NameLoop tloop = loops.get(table.getSelectedRow());
			jtflanguageCode.setText(String.valueOf(tloop.getLanguageCode()));
			jtfname.setText(String.valueOf(tloop.getName()));
		}
		
		dialog.setVisible(true);
	}
	
	/**
	 * Narrows each int to a byte by keeping its low 8 bits: 0x1FF becomes 0xFF, which is -1 as a
	 * byte. Null content does nothing, and any exception while the buffer is set is printed, not
	 * thrown.
	 */
	public void setSelector_byte_data(int[] content, HexTextArea contentArea){
		if (content==null) return;
		try {
			byte[] buffer = new byte[content.length];
			for (int i = 0; i < buffer.length; i++) {
				buffer[i] = (byte)content[i];
			}
			
			contentArea.getModel().setData(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The row is added to the model first and the entry is then appended to the list, so both grow
	 * at the same index.
	 */
	public void addData(NameLoop loop) {
		model.addRow(loop.getLanguageCode(), loop.getName());
		table.updateUI();
		loops.add(loop);
	}
	
	/**
	 * A null or empty list is ignored. Each entry goes through addData, which keeps the model and
	 * the list aligned.
	 */
	public void addDatas(List<NameLoop> loops) {
		if (loops == null || loops.size() == 0) {
			return;
		}
		for (NameLoop loop : loops) {
			addData(loop);
		}
		table.updateUI();
	}

	/**
	 * Writes into the currently selected row, so a row must be selected when this is called.
	 * Column 0 holds the language code and column 1 holds the name.
	 */
	public void editData(NameLoop loop) {
		model.setValueAt(loop.getLanguageCode(), table.getSelectedRow(), 0);
		model.setValueAt(loop.getName(), table.getSelectedRow(), 1);
		table.updateUI();
	}

	public void removeData() {
		if (model.getRowCount() == 0) {
			return;
		}
		
		// The selection is cleared before the rows are removed. The list is then emptied by
		// removing all of its own elements, which leaves it empty.
		table.removeRowSelectionInterval(0, model.getRowCount()-1);
		model.removeRows(0, model.getRowCount());
		table.updateUI();
		loops.removeAll(loops);
	}

	public void removeData(int row, int count) {
		// The entries are collected by index after the model rows are removed; the list itself is
		// not touched until the removeAll below. removeAll drops every element equal to a
		// collected one, not only the element at that index.
		table.removeRowSelectionInterval(row, row+count-1);
		model.removeRows(row, count);
		table.updateUI();

		List<NameLoop> tloops = new ArrayList<NameLoop>();
		for (int i = 0; i < count; i++) {
			tloops.add(loops.get(row+i));
		}
		loops.removeAll(tloops);
	}

	/**
	 * Returns the field itself, so changes the caller makes to this list affect this pane.
	 */
	public List<NameLoop> getLoops() {
		return loops;
	}

	/**
	 * Replaces only the list; the table rows stay as they are. Row i then refers to element i of
	 * the new list.
	 */
	public void setLoops(List<NameLoop> loops) {
		this.loops = loops;
	}
}
