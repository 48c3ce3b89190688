/*
 * Swing table model of SDT program rows. Each row holds a 1-based index, input source, old and new
 * program numbers, service name and provider name, plus the ProgramInfo object as a seventh
 * element. The column count reports six, so the seventh element stays out of the view, while
 * getChannel, getOldPn and getNewPn still read it through getValueAt.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentui.model;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class Sdt2TableModel extends DefaultTableModel
{
	private static final long serialVersionUID = 1L;
	private String[] columnNames = null;
	private LanguageProSet languageSet;

	public Sdt2TableModel()
	{
		super();
		languageSet = LanguageProSet.getInstance();

		// Seven names are built, one per row element, but only the first six are shown because
		// getColumnCount returns 6; header text is looked up in the language set once, here.
		columnNames = new String[7];
		columnNames[0] = languageSet.getLanProperty("Index");
		columnNames[1] = languageSet.getLanProperty("Input Source");
		columnNames[2] = languageSet.getLanProperty("Old Program Number");
		columnNames[3] = languageSet.getLanProperty("New Program Number");
		columnNames[4] = languageSet.getLanProperty("Service Name");
		columnNames[5] = languageSet.getLanProperty("Service Provider Name");
		// 隐藏列，保存ProgramInfo对象
		columnNames[6] = "Key";
	}

	/**
	 * 返回表格列名
	 * @param col
	 */
	@Override
	public String getColumnName(int col){
		return columnNames[col].toString();
	}

	/**
	 * 返回列数
	 */
	@Override
	public int getColumnCount(){
		return 6;
	}

	/**
	 * 设置是否单元格可编辑
	 * @param row
	 * @param col
	 */
	@Override
	public boolean isCellEditable(int row, int col){
		// 设置编辑列为只读
		if (col < 4){
			// Columns 0 to 3 are read-only, so only service name (4) and provider name (5) can be
			// edited.
			return false;
		}
		return true;
	}

	/**
	 *清空
	 */
	public void clear()
	{
		dataVector.removeAllElements();
		fireTableDataChanged();
	}

	/**
	 * 获取输入源
	 * @param row
	 */
	public int getChannel(int row)
	{
		ProgramInfo programInfo = (ProgramInfo)getValueAt(row, 6);
		return programInfo.getChannel();
	}

	/**
	 * 获取旧节目号
	 * @param row
	 */
	public int getOldPn(int row)
	{
		ProgramInfo programInfo = (ProgramInfo)getValueAt(row, 6);
		return programInfo.getOldProgramNumber();
	}

	/**
	 * 获取新节目号
	 * @param row
	 */
	public int getNewPn(int row)
	{
		ProgramInfo programInfo = (ProgramInfo)getValueAt(row, 6);
		return programInfo.getNewProgramNumber();
	}

	/**
	 * 获取业务名
	 * @param row
	 */
	public String getServiceName(int row)
	{
		// A null cell gives an empty string; otherwise the text is trimmed, so edited names come
		// back without surrounding spaces.
		if (this.getValueAt(row, 4) == null)
		{
			return "";
		}
		else
		{
			return this.getValueAt(row, 4).toString().trim();
		}
	}

	/**
	 * 获取业务商名字
	 * @param row
	 */
	public String getServiceProviderName(int row)
	{
		if (this.getValueAt(row, 5) == null)
		{
			return "";
		}
		else
		{
			return this.getValueAt(row, 5).toString().trim();
		}
	}

	/**
	 *添加SDT表格节目信息
	 * @param outProgramInfos
	 */
	public void addSDTInfos(List<ProgramInfo> outProgramInfos)
	{
		// A null list throws NullPointerException here. No table event is fired, so listeners
		// learn of the new rows only from a later notification.
		for (ProgramInfo programInfo: outProgramInfos)
		{
			// 获得待插入行号
			int index = getRowCount() + 1;
			String channel = getChannelString(programInfo.getChannel());
			int oldPn = programInfo.getOldProgramNumber();
			int newPn = programInfo.getNewProgramNumber();
			String serviceName = programInfo.getServiceName();
			String serviceProviderName = programInfo.getServiceProviderName();

			Vector<Object> rowData = new Vector<Object>();
			// getRowCount grows as each row is added, so on an empty table three programs get
			// indexes "1", "2" and "3", and on a two-row table the next row gets "3".
			rowData.addElement(String.valueOf(index));
			rowData.addElement(channel);
			rowData.addElement(String.valueOf(oldPn));
			rowData.addElement(String.valueOf(newPn));
			rowData.addElement(serviceName);
			rowData.addElement(serviceProviderName);
			rowData.addElement(programInfo);
			dataVector.addElement(rowData);
		}
		dataVector.trimToSize();
	}

	private String getChannelString(int channel)
	{
		switch (channel)
		{
			case 0:
				return "Tuner";
			case 1:
				return "ASI";
		}
		// Unknown channels give an empty string, so the source cell is blank rather than null.
		return "";
	}
}
