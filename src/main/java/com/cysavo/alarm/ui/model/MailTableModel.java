/*
 * Swing table model whose rows are ReceiverInfo objects stored directly in dataVector, showing
 * name and email in two columns. Header text is looked up through LanguageProSet when the model is
 * created. Add, replace and remove change dataVector at once, but the data-changed event is queued
 * with SwingUtilities.invokeLater, so listeners see it on the event thread after the current task.
 */
package com.cysavo.alarm.ui.model;

import com.cysavo.alarm.bean.ReceiverInfo;
import com.cysavo.common.tools.LanguageProSet;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class MailTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;
	private String[] columnNames = { LanguageProSet
			.getInstance().getLanProperty("Recipient Name"), LanguageProSet
			.getInstance().getLanProperty("Recipient Email")
			 };

	public MailTableModel() {
		super(0, 2);
	}

	@Override
	public String getColumnName(int columnIndex) {
		return columnNames[columnIndex].toString();
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// An empty table, or a column other than 0 or 1, yields "".
		if (dataVector.size() != 0) {
			ReceiverInfo receiverInfo =  (ReceiverInfo)dataVector.get(rowIndex);
			if(columnIndex==0){
				return receiverInfo.getReceiverName();
			}else if(columnIndex==1){
				return receiverInfo.getReceiverEmail();
			}
					
		}
		return "";
	}

	/**
	 * 變更 receiverInfo資料
	 */
	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		// Edits change the shared ReceiverInfo in place and fire no event.
		ReceiverInfo receiverInfo= (ReceiverInfo)dataVector.get(rowIndex);;
		if(columnIndex==0){
			receiverInfo.setReceiverName(value.toString());
		}else if(columnIndex==1){
			receiverInfo.setReceiverEmail(value.toString());
		}
	}

	public ReceiverInfo getReceiverInfoByRow(int row) {
		return (ReceiverInfo)dataVector.get(row);
	}

	private void updateTableModel() {
		Runnable run = new Runnable() {
			public void run() {
				fireTableDataChanged();
			}
		};
		// Queued rather than fired at once, so it is safe to call from threads other than the
		// event thread.
		SwingUtilities.invokeLater(run);
	}

	public void addReceiverInfo(ReceiverInfo receiverInfo) {
		dataVector.add(receiverInfo);
		this.updateTableModel();
	}

	public void updateReceiverInfo(ReceiverInfo receiverInfo,int selectRow) {
		// Replaces the object at that index; an index outside the rows throws.
		dataVector.setElementAt(receiverInfo, selectRow);
		this.updateTableModel();
	}

	public void addReceiverInfoList(List<ReceiverInfo> receiverInfoList) {
		dataVector.addAll(receiverInfoList);
		this.updateTableModel();
	}

	public List<ReceiverInfo> getReceiverInfoList() {
		List<ReceiverInfo> result = new ArrayList<ReceiverInfo>();
		// A new list holding the same ReceiverInfo objects as the table.
		result.addAll(dataVector);
		return result;
	}
	public void cleanRow(final int row) {
		// A call on an empty table does nothing. On a non-empty table, an out-of-range row still
		// throws. Calls from other threads are run on the event thread.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					cleanRow(row);
				}
			});
			return;
		}
		if (dataVector.size() != 0) {
			// Removes by index, since row is an int.
			dataVector.remove(row);
			this.updateTableModel();
		}
	}
}
