/*
 * Dialog that shows records in a two-column table and keeps it current. It loads the existing
 * records from the record service when initialised. It also registers itself as a RecordListener,
 * so each record reported later is appended to the same table model.
 */
package com.cysavo.main.ui;

import com.cysavo.common.base.record.RecordListener;
import com.cysavo.common.base.record.bean.RecordInfo;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.ui.model.RecordTableModel;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;

import java.awt.Dimension;
import java.awt.Window;
import java.util.List;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class RecordUI extends NDialog implements RecordListener {

	private static final long serialVersionUID = 1L;
	private NTable recordTable;
	private RecordTableModel recordTableModel;

	public RecordUI(Window w) {
		super(w);
		setSize(new Dimension(700, 300));
		setTitle("Record List");
		setIconImage(null);
		setLocationRelativeTo(w);
		setVisible(true);
	}

	@Override
	protected void initListener() {
		super.initListener();
		// 添加表格更新监听器
		ServiceFactory.getInstance().getBaseServiceIF().getRecordIF().addRecordListener(this);
	}

	/**
	 * Relies on buildCenterPane having already run, because recordTableModel and recordTable are
	 * created there. The table must have at least two columns; the widths 200 and 500 add up to
	 * the 700-pixel dialog width.
	 */
	@Override
	protected void init() {
		super.init();
		List<RecordInfo> recordInfos = ServiceFactory.getInstance().getBaseServiceIF().getRecordIF().getRecordInfos();
		recordTableModel.addRecordInfos(recordInfos);
		TableColumnModel tableColumnModel = recordTable.getColumnModel();
		TableColumn tableColumn1 = tableColumnModel.getColumn(0);
		tableColumn1.setPreferredWidth(200);
		TableColumn tableColumn2 = tableColumnModel.getColumn(1);
		tableColumn2.setPreferredWidth(500);
	}

	@Override
	protected NPanel buildCenterPane() {
		NPanel panel = super.buildCenterPane();
		// 表格数据对象
		recordTableModel = new RecordTableModel();
		recordTable = new NTable(recordTableModel);
		panel.add(new NScrollPane(recordTable));
		return panel;
	}

	/**
	 * Listener callback from the record service; it appends one row to the model that init filled.
	 */
	@Override
	public void addRecord(RecordInfo recordInfo) {
		recordTableModel.addRecordInfo(recordInfo);
	}

}
