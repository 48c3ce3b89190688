/*
 * Backs a Swing table of users, keeping one UserInfo bean per row directly in dataVector. It shows
 * a selection flag, the user name and a translated role label. The last column holds no data:
 * reads give "" and writes are ignored. Every add, remove and replace helper queues a full refresh
 * on the event thread. upDataUserInfoRow replaces a row in place by removing it and then inserting
 * at the same index.
 */
package com.cysavo.main.ui.model;

import com.cysavo.common.base.user.bean.UserInfo;
import com.cysavo.common.tools.LanguageProSet;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class UserManagementTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;

	/**
	 * Translated once at class initialization; the fourth label also counts toward getColumnCount.
	 */
	private static String[] columnNames = { 
		" ",
		LanguageProSet.getInstance().getLanProperty("Username"),
		LanguageProSet.getInstance().getLanProperty("Role"),
		"-"
	};

	public UserManagementTableModel() {
		// Starts with zero rows; getColumnCount comes from columnNames, not this 4.
		super(0, 4);
	}

	/**
	 * Column 3 always reads "", so it reports String; on an empty model every column does.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Class getColumnClass(int columnIndex) {
		try {
			return getValueAt(0, columnIndex).getClass();
		} catch (Exception e) {
			return String.class;
		}
	}

	public String getColumnName(int column) {
		return columnNames[column].toString();
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	/**
	 * Column 3 is editable so JTable will start a cell editor there, although setValueAt keeps
	 * nothing for it.
	 */
	public boolean isCellEditable(int row, int column) {
		if (column == 0) {
			return true;
		} else if (column == 3) {
			return true;
		} 
		return false;
	}

	public Object getValueAt(int row, int column) {
		if (dataVector.size() != 0) {
			UserInfo property = (UserInfo) dataVector.elementAt(row);
			if (column == 0) {
				return property.isSelect();
			} else if (column == 1) {
				return property.getUserName();
			} else if (column == 2) {
				return getRoleString(property.getRole());
			}
		}
		return "";
	}

	/**
	 * Role 0 maps to the "Management" key and 1 to "User"; any other code, negative ones included,
	 * maps to "Vistor".
	 */
	private String getRoleString(int role) {
		if (role == 0) {
			return LanguageProSet.getInstance().getLanProperty("Management");
		} else if (role == 1) {
			return LanguageProSet.getInstance().getLanProperty("User");
		} else {
			return LanguageProSet.getInstance().getLanProperty("Vistor");
		}
	}

	/**
	 * Column 2 expects the Integer role code, not the translated label that getValueAt shows.
	 */
	public void setValueAt(Object value, int row, int column) {
		UserInfo property = (UserInfo) dataVector.elementAt(row);
		switch (column) {
		case 0:
			property.setSelect((Boolean) value);
			break;
		case 1:
			property.setUserName(value.toString());
			break;
		case 2:
			property.setRole((Integer) value);
			break;
		case 3:
			break;

		default:
			break;
		}
	}

	public void updateTableModel() {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				fireTableDataChanged();
			}
		};
		SwingUtilities.invokeLater(run);
	}

	/**
	 * Appends to the existing rows; it does not clear them first.
	 */
	public void addUserInfoList(List<UserInfo> userInfos) {
		dataVector.addAll(userInfos);
		updateTableModel();
	}

	public void addUserInfo(UserInfo userInfo) {
		dataVector.add(userInfo);
		updateTableModel();
	}

	/**
	 * With 3 rows, replacing row 2 removes it (size 2), then add(2, ...) appends it back at the
	 * same position. The row must be in range, and removeRow already queues one refresh, so two
	 * are queued.
	 */
	public void upDataUserInfoRow(UserInfo userInfo, int row) {
		removeRow(row);
		dataVector.add(row, userInfo);
		updateTableModel();
	}

	public UserInfo getUserInfoByRow(int row) {
		return (UserInfo) dataVector.elementAt(row);
	}

	public List<UserInfo> getUserInfos() {
		List<UserInfo> userInfos = new ArrayList<UserInfo>();
		userInfos.addAll(dataVector);
		return userInfos;
	}

	public void removeAllUserInfo() {
		dataVector.removeAllElements();
		updateTableModel();
	}

	public void removeUserInfo(UserInfo userInfo) {
		// Vector.remove(Object) removes only the first equal element and leaves the rows unchanged
		// if none match, yet still queues a refresh.
		dataVector.remove(userInfo);
		updateTableModel();
	}

	@Override
	public void removeRow(int row) {
		// DefaultTableModel.removeRow already fires a rows-deleted event; a full refresh is queued
		// as well.
		super.removeRow(row);
		updateTableModel();
	}

}
