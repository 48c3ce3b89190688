/*
 * Keeps a table of OUI entries, each an OuiLoop holding an OUI number and selector bytes, shown as
 * rows of an OuiLoopModel and kept in the loops list at matching indexes. The Add and Edit
 * buttons, and a double click on a row, open a modal dialog built by createHexAreaDialog. Its Ok
 * handler fills or updates an OuiLoop and passes it to addData or editData. The delete buttons go
 * through the two removeData overloads, which shrink the table model and the list together. Row i
 * of the table must stay the entry at index i of loops, because Edit finds its OuiLoop by the
 * selected row index.
 */
package com.cysavo.si.ui;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.si.tools.HexTextArea;
import com.cysavo.si.ui.model.OuiLoopModel;
import com.cysavo.tsDispose.table.descriptor.OuiLoop;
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
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Panel with a title label on top, a button row in the middle and the scrolling entry table at the
 * bottom.
 */
public class SSUPane
  extends NPanel
{
  private static final long serialVersionUID = 1L;
  private NTable table;
  private OuiLoopModel model;
  private NButton deleteAllButton;
  private NButton deleteSelectedButton;
  private NButton addButton;
  private NButton editButton;
  private NPanel pane;
  private NPanel about;
  /**
   * OuiLoop objects in table row order; every add, edit and delete updates this list and the model
   * together.
   */
  private List<OuiLoop> loops = new ArrayList();

  public SSUPane(final NFrame owner)
  {
    this.pane = new NPanel();
    this.deleteAllButton = new NButton("Delete All");
    this.deleteAllButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        // An empty table returns before any confirmation is shown.
        if (SSUPane.this.model.getRowCount() == 0)
          return;
        int option = MyOptionPane.showConfirmDialog(owner, "You sure you want to remove all rows?", "", JOptionPane.YES_NO_OPTION);
        if (option == JOptionPane.YES_OPTION) {
          SSUPane.this.removeData();
        }
      }
    });
    this.deleteSelectedButton = new NButton("Delete The Selected");
    this.deleteSelectedButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        int[] rows = SSUPane.this.table.getSelectedRows();
        if ((rows == null) || (rows.length == 0))
        {
          // No selection on an empty table is ignored silently; with rows present, the user is
          // warned instead.
          if (SSUPane.this.model.getRowCount() == 0)
            return;
          MyOptionPane.showMessageDialog(owner, "You currently do not select any of the rows!", LanguageProSet
          .getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
        }
        else
        {
          int option = MyOptionPane.showConfirmDialog(owner, "You sure you want to delete the selected rows?", "", JOptionPane.YES_NO_OPTION);
          if (option == JOptionPane.YES_OPTION) {
            // Deletes each selected row, from the last to the first so that earlier indexes stay
            // valid.
            for (int i = rows.length - 1; i >= 0; i--) {
              // Each call removes one row from both the model and the list.
              SSUPane.this.removeData(rows[i], 1);
            }
          }
        }
      }
    });

    this.addButton = new NButton("Add");
    this.addButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        // The action command is the button text "Add", which createHexAreaDialog compares to
        // choose the path that builds a new OuiLoop.
        SSUPane.this.createHexAreaDialog(e.getActionCommand(), owner);
      }
    });
    this.editButton = new NButton("Edit");
    this.editButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Edit goes ahead only with exactly one selected row, since the dialog loads and updates
        // the OuiLoop at that single row index.
        if (SSUPane.this.model.getRowCount() == 0) { return;
        }
        if (SSUPane.this.table.getSelectedRowCount() == 0)
        {
          MyOptionPane.showMessageDialog(owner, "You currently do not select any of the rows!");
          return;
        }

        if (SSUPane.this.table.getSelectedRowCount() == 1)
        {
          SSUPane.this.createHexAreaDialog(e.getActionCommand(), owner);
          return;
        }

        MyOptionPane.showMessageDialog(owner, "You can only select a row to edit!");
      }
    });
    this.pane.add(this.addButton);
    this.pane.add(this.deleteAllButton);
    this.pane.add(this.deleteSelectedButton);
    this.pane.add(this.editButton);

    this.model = new OuiLoopModel(20);
    this.table = new NTable(this.model);
    DefaultTableCellRenderer render = new DefaultTableCellRenderer();
    render.setHorizontalAlignment(SwingConstants.CENTER);
    this.table.getColumn(this.model.getColumnName(0)).setCellRenderer(render);
    this.table.getColumn(this.model.getColumnName(1)).setCellRenderer(render);
    this.table.setRowSelectionAllowed(true);
    this.table.setColumnSelectionAllowed(false);
    // A double click with the left button alone opens the selected row for editing
    this.table.addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        // The modifiers must equal BUTTON1_MASK exactly, so a double click while Shift or Ctrl is
        // held does not open the dialog.
        if ((e.getClickCount() >= 2) && (e.getModifiers() == MouseEvent.BUTTON1_MASK) && 
          (SSUPane.this.table.getSelectedRow() != -1)) {
          // "Edit" is passed literally so the dialog takes the edit path, the same one the Edit
          // button uses.
          SSUPane.this.createHexAreaDialog("Edit", owner);
        }
      }
    });
    this.table.setBackground(Color.white);
    NScrollPane s_pan = new NScrollPane(this.table);
    s_pan.setPreferredSize(new Dimension(20, 100));
    this.about = new NPanel();
    NLabel jlabout = new NLabel("System Software Update Service Information");

    this.about.add(jlabout);
    setLayout(new BorderLayout());
    // "First" and "Last" are the string values of BorderLayout.PAGE_START and PAGE_END.
    add(this.about, "First");
    add(this.pane, "Center");
    add(s_pan, "Last");
  }

  /**
   * Builds a modal dialog with an OUI field, a hex editor for the selector bytes, and a row for
   * inserting zero bytes. actioncommand must be "Add" or "Edit". Because the dialog is modal,
   * setVisible(true) at the end blocks until Ok or Cancel disposes it. On the Edit path the fields
   * are first filled from the OuiLoop at the selected row.
   */
  public void createHexAreaDialog(final String actioncommand, NFrame owner)
  {
    // Filled only on the Add path; Edit updates the existing object in loops instead.
    final OuiLoop loop = new OuiLoop();
    final NDialog dialog = new NDialog(owner);
    dialog.setTitle("OUI INFORMATION INPUT");
    dialog.setModal(true);
    NPanel pane = new NPanel();
    pane.setLayout(new BorderLayout());
    NPanel tpanel = new NPanel();
    tpanel.setLayout(new GridLayout(1, 2));
    NLabel jloui = new NLabel("OUI :");
    final NNumberField jtfoui = new NNumberField(8);
    tpanel.add(jloui);
    tpanel.add(jtfoui);
    pane.add(tpanel, "North");
    NPanel tpanel1 = new NPanel();
    tpanel1.setLayout(new BorderLayout());
    final HexTextArea tempcontentArea = new HexTextArea();
    NScrollPane jsp = new NScrollPane(tempcontentArea);
    jsp.setPreferredSize(new Dimension(100, 150));
    tpanel1.add(jsp, "Center");
    NPanel buttonPane = new NPanel();
    buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
    NLabel length = new NLabel("Byte Length(Decimal)");

    NumberFormat nm = NumberFormat.getNumberInstance();
    nm.setGroupingUsed(false);
    nm.setParseIntegerOnly(true);
    final NNumberField lengthJtf = new NNumberField(3);
    lengthJtf.setPreferredSize(new Dimension(40, 25));
    NButton insert = new NButton("Insert");
    insert.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        String strselector_length = lengthJtf.getText().trim();
        // A blank length or "0" inserts nothing.
        if ((strselector_length == null) || (strselector_length.equals("")) || (strselector_length.equals("0"))) {
          return;
        }
        int selector_length = Integer.parseInt(strselector_length);
        byte[] bytes = new byte[selector_length];
        for (int i = 0; i < bytes.length; i++) {
          bytes[i] = 0;
        }
        // Insert the zero bytes at the caret, then move the caret past them
        int caretPos = tempcontentArea.getCaretPosition();
        // At offset 0 the bytes go in front of all data, and the caret moves to the offset of
        // index bytes.length, right after them.
        if (caretPos == 0) {
          tempcontentArea.getModel().insertByte(bytes, 0);
          int offset = tempcontentArea.indexToOffset(bytes.length);
          tempcontentArea.setCaretPosition(offset);
        } else if (caretPos == tempcontentArea.getDocument().getLength()) {
          // At the document end the caret index is treated as the last byte, so inserting at index
          // + 1 appends after it.
          int index = tempcontentArea.offsetToIndex(caretPos);
          tempcontentArea.getModel().insertByte(bytes, index + 1);
          int offset = tempcontentArea.indexToOffset(index + 1 + bytes.length);
          tempcontentArea.setCaretPosition(offset);
        } else {
          // In the middle the bytes go before the byte at the caret. Example: caret on index 4
          // with length 3 puts zero bytes at indexes 4 to 6 and moves the caret to index 7, the
          // byte that was at 4.
          int index = tempcontentArea.offsetToIndex(caretPos);
          tempcontentArea.getModel().insertByte(bytes, index);
          int offset = tempcontentArea.indexToOffset(index + bytes.length);
          tempcontentArea.setCaretPosition(offset);
        }
        tempcontentArea.requestFocusInWindow();
      }
    });
    NButton ok = new NButton("Ok");
    ok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        if ((jtfoui.getText().trim() == null) || (jtfoui.getText().trim().equals("")))
        {
          MyOptionPane.showMessageDialog(dialog, "Please enter the value of OUI!", LanguageProSet
            .getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
          return;
        }

        // 16777215 is 0xFFFFFF, the largest 24-bit value, which is the size of an OUI.
        if (Integer.parseInt(jtfoui.getText().trim()) > 16777215)
        {
          MyOptionPane.showMessageDialog(dialog, "The value of OUI should be between 0 ~ 16777215!");
          return;
        }

        if (actioncommand.equals("Add")) {
          loop.setOui(Integer.parseInt(jtfoui.getText().trim()));
          // The editor returns boxed Byte values, which are unboxed into a primitive array. The
          // selector length is set to the byte count so the two always agree.
          Byte[] bytes = tempcontentArea.getModel().getData();
          byte[] b = new byte[bytes.length];
          for (int i = 0; i < b.length; i++) {
            b[i] = bytes[i].byteValue();
          }
          loop.setSelectorBytes(b);
          loop.setSelectorLength(b.length);
          SSUPane.this.addData(loop);
        }
        if (actioncommand.equals("Edit")) {
          // This changes the OuiLoop already stored in loops, so the list holds the new values
          // even before editData refreshes the row.
          OuiLoop tloop = SSUPane.this.loops.get(SSUPane.this.table.getSelectedRow());
          tloop.setOui(Integer.parseInt(jtfoui.getText().trim()));
          Byte[] bytes = tempcontentArea.getModel().getData();
          byte[] b = new byte[bytes.length];
          for (int i = 0; i < b.length; i++) {
            b[i] = bytes[i].byteValue();
          }
          tloop.setSelectorBytes(b);
          tloop.setSelectorLength(b.length);
          SSUPane.this.editData(tloop);
        }
        // The dialog closes only after the OUI checks pass; after a warning it stays open for
        // correction.
        dialog.dispose();
      }
    });
    NButton delete = new NButton("Clear");
    delete.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        // Clear empties the hex content and the length field but keeps the OUI.
        tempcontentArea.getModel().clear();
        tempcontentArea.setCaretPosition(0);
        tempcontentArea.requestFocusInWindow();
        lengthJtf.setText("");
      }
    });
    NButton cancel = new NButton("Cancel");
    cancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        dialog.dispose();
      }
    });
    buttonPane.add(length);
    buttonPane.add(lengthJtf);
    buttonPane.add(insert);
    buttonPane.add(delete);
    tpanel1.add(buttonPane, "South");
    pane.add(tpanel1, "Center");
    NPanel tpanel2 = new NPanel();
    tpanel2.add(ok);
    tpanel2.add(cancel);
    pane.add(tpanel2, "South");
    dialog.add(pane);
    dialog.pack();
    dialog.setLocationRelativeTo(owner);
    dialog.setResizable(false);
    // Closing the window acts like Cancel.
    dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

    if (actioncommand.equals("Edit")) {
      OuiLoop tloop = this.loops.get(this.table.getSelectedRow());
      jtfoui.setText(String.valueOf(tloop.getOui()));
      // A stored length of 0 shows an empty field rather than "0".
      if (tloop.getSelectorLength() == 0) {
        lengthJtf.setText("");
      } else {
        lengthJtf.setText(String.valueOf(tloop.getSelectorLength()));
      }
      // The stored bytes pass through an int array and are turned back into bytes by
      // setSelector_byte_data.
      int[] selector_byte_data = DataTransform.getInstance().byteArrayToIntArray(tloop.getSelectorBytes());
      setSelector_byte_data(selector_byte_data, tempcontentArea);
    }
    dialog.setVisible(true);
  }

  /**
   * Casts each int back to a byte, keeping its low 8 bits (255 becomes -1), and loads the result
   * into the area's model. Null content leaves the area unchanged. Any exception is printed and
   * swallowed, so the dialog still opens.
   */
  public void setSelector_byte_data(int[] content, HexTextArea contentArea)
  {
    if (content == null) {
      return;
    }
    try {
      byte[] buffer = new byte[content.length];
      for (int i = 0; i < buffer.length; i++) {
        buffer[i] = ((byte)content[i]);
      }
      contentArea.getModel().setData(buffer);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Appends a row showing the OUI and a preview of the first selector byte in hex. For example,
   * byte 0x0A shows "a ... ...". The & 0xFF stops a negative byte from sign-extending, so -1 shows
   * "ff" instead of "ffffffff". Both the model and the list append at the end, which keeps their
   * indexes matched. A null loop is ignored.
   */
  public void addData(OuiLoop loop)
  {
    if (loop == null)
      return;
    byte[] bytes = loop.getSelectorBytes();
    if ((bytes == null) || (bytes.length == 0)) {
      this.model.addRow(loop.getOui(), "... ...");
    } else {
      this.model.addRow(loop.getOui(), Integer.toHexString(loop.getSelectorBytes()[0] & 0xFF) + " ... ...");
    }
    this.table.updateUI();
    this.loops.add(loop);
  }

  /**
   * A null or empty list is ignored. Each entry goes through addData in order, so rows follow list
   * order.
   */
  public void addDatas(List<OuiLoop> loops) {
    if ((loops == null) || (loops.size() == 0)) {
      return;
    }
    for (OuiLoop loop : loops) {
      addData(loop);
    }
  }

  /**
   * Returns the same list object the panel edits, so callers see later adds, edits and deletes.
   */
  public List<OuiLoop> getDatas() {
    return this.loops;
  }

  /**
   * Writes the OUI to column 0 and the byte preview to column 1 of the currently selected row. It
   * must be called while the selection still points at the edited entry, as the Ok handler does.
   */
  public void editData(OuiLoop loop) {
    if (loop == null)
      return;
    this.model.setValueAt(Integer.valueOf(loop.getOui()), this.table.getSelectedRow(), 0);
    byte[] bytes = loop.getSelectorBytes();
    if ((bytes == null) || (bytes.length == 0)) {
      this.model.setValueAt("... ...", this.table.getSelectedRow(), 1);
    } else {
      this.model.setValueAt(Integer.toHexString(loop.getSelectorBytes()[0] & 0xFF) + " ... ...", this.table
        .getSelectedRow(), 1);
    }
    this.table.updateUI();
  }

  public void removeData()
  {
    if (this.model.getRowCount() == 0)
      return;
    // The selection is cleared before the rows are removed, so no selected index is left pointing
    // past the end of the table.
    this.table.removeRowSelectionInterval(0, this.model.getRowCount() - 1);
    this.model.removeRows(0, this.model.getRowCount());
    this.table.updateUI();
    // Removing the list from itself leaves it empty, matching the empty model.
    this.loops.removeAll(this.loops);
  }

  /**
   * Removes count consecutive rows starting at row, so row + count must not exceed the row count.
   * The matching OuiLoop objects are collected by index first and then removed from the list.
   */
  public void removeData(int row, int count) {
    this.table.removeRowSelectionInterval(row, row + count - 1);
    this.model.removeRows(row, count);
    this.table.updateUI();
    List<OuiLoop> tloops = new ArrayList();
    for (int i = 0; i < count; i++) {
      tloops.add(this.loops.get(row + i));
    }
    this.loops.removeAll(tloops);
  }
}
