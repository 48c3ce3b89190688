/*
 * Puts Edit and Delete buttons in a table column, using one panel both to paint every cell and as
 * the live editor. A click starts editing, which selects the clicked row. The button's action then
 * stops editing and calls UserManagementUI, which works on the selected row.
 */
package com.cysavo.main.ui.listener;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.main.ui.UserManagementUI;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * 用户表格的操作列: "编辑" 和 "删除" 按钮, 作用于所在行的用户.
 * 同一个类既作渲染器也作编辑器, 编辑器接收按钮点击.
 */
public class UserInfoTableButtonCellRenderer extends AbstractCellEditor
		implements TableCellRenderer, TableCellEditor, ActionListener {

	private static final long serialVersionUID = 1L;

	private UserManagementUI userManagementUI;
	private JPanel pane;
	private JButton jbtEdit;
	private JButton jbtDelete;

	public UserInfoTableButtonCellRenderer(UserManagementUI userManagementUI) {
		this.userManagementUI = userManagementUI;
		pane = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
		// The labels are looked up once at construction, so a language change needs a new instance
		// to take effect.
		jbtEdit = new JButton(LanguageProSet.getInstance().getLanProperty("Edit"));
		jbtDelete = new JButton(LanguageProSet.getInstance().getLanProperty("Delete"));
		// This object listens to both buttons and tells them apart by the event source.
		jbtEdit.addActionListener(this);
		jbtDelete.addActionListener(this);
		pane.add(jbtEdit);
		pane.add(jbtDelete);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		pane.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		return pane;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// 按钮作用于所在行, 所以先选中该行
		table.setRowSelectionInterval(row, row);
		// The row has just been selected, so the editor always paints with the selection colour.
		pane.setBackground(table.getSelectionBackground());
		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// 先结束编辑, 再打开对话框或修改表格
		fireEditingStopped();
		if (e.getSource() == jbtEdit) {
			// editUserInfo and removeUserInfo take no row argument, so they depend on the
			// selection made in getTableCellEditorComponent.
			userManagementUI.editUserInfo();
		} else if (e.getSource() == jbtDelete) {
			userManagementUI.removeUserInfo();
		}
	}

	@Override
	public Object getCellEditorValue() {
		// The editor holds no real value and always reports an empty string.
		return "";
	}
}
