/*
 * A modal dialog shows a parameter table, backed by a fresh table model, inside a titled scroll
 * pane with an Apply button underneath. The constructor builds the UI before initListener runs
 * because initListener resizes and sets renderers on the table columns, so buildUI must create the
 * table first. setVisible opens it at a fixed 500×550 size centered over the owner window.
 */
package com.cysavo.main.ui;

import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.MyDefaultTableCellRenderer;
import com.cysavo.main.ui.model.ParameterTableModel;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * ParameterSettingUI
 * 参数设置界面
 */
public class ParameterSettingUI extends NDialog {

	private static final long serialVersionUID = 1L;
	private Window window;
	private String jsonStr;
	private NButton btSave;
	private ParameterTableModel parameterTableModel;
	private NTable ntParameterTable;
	public ParameterSettingUI(Window window,String jsonStr){
		super(window,true);
		// The owner window is kept so that setVisible can center the dialog over it.
		this.window = window;
		this.jsonStr = jsonStr;
		buildUI();
		setTitle(LanguageProSet.getInstance().getLanProperty("Parameter Setting"));
		setIconImage(ImageTools.appTitleIcon.getImage());
		initListener();
		init();
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		btSave.addActionListener(this);
		// Column 0 prefers 100 pixels with a 50 minimum, and columns 1 and 2 prefer 150 with a 120
		// minimum. The model must supply at least three columns, since getColumn throws for an
		// index it does not have.
		initFileTableColumnSize(0, 100, 50);
		initFileTableColumnSize(1, 150, 120);
        initFileTableColumnSize(2, 150, 120);
		
		// Only the first two columns get the custom cell renderer, and the third keeps the table
		// default.
		ntParameterTable.getColumnModel().getColumn(0).setCellRenderer(new MyDefaultTableCellRenderer());
        ntParameterTable.getColumnModel().getColumn(1).setCellRenderer(new MyDefaultTableCellRenderer());
	}
	
	/**
     * 初始化文件表格中列的宽度
     * @param index 列索引
     * @param width 首选宽度
     * @param minWidth 最小宽度
     */
    private void initFileTableColumnSize(int index,int width,int minWidth){
        TableColumnModel tableColumnModel = ntParameterTable.getColumnModel();
        // Both widths apply to the same column object, so the minimum also limits how far a user
        // can shrink it.
        TableColumn col = tableColumnModel.getColumn(index);
        col.setPreferredWidth(width);
        col.setMinWidth(minWidth);
    }
	
	@Override
	protected void init() {
		super.init();
	}

	@Override
	protected NPanel buildCenterPane() {
		NPanel pane = super.buildCenterPane();
		pane.add(buildParameterListPanel(),BorderLayout.CENTER);
		pane.add(buildButtonPanel(),BorderLayout.SOUTH);
		return pane;
	}
	
	private NScrollPane buildParameterListPanel(){
		ntParameterTable = new NTable();
		// A new empty model is created for each dialog, and the table reads its rows and columns
		// from it.
		ParameterTableModel tableModel = new ParameterTableModel();
		ntParameterTable.setModel(tableModel);
		NScrollPane scrollPane = new NScrollPane(ntParameterTable);
		Border titleBorder = BorderFactory.createTitledBorder("Parameter List");
		scrollPane.setBorder(titleBorder);
		return scrollPane;
	}
	
	/**
     * 构建按钮界面
     */
    private NPanel buildButtonPanel(){
        NPanel pane = new NPanel();
        btSave = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
        pane.add(btSave);
        return pane;
    }
	
	public void setVisible(){
        // Closing frees the modal dialog instead of hiding it.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // The size is fixed and resizing is turned off, so the column widths set earlier must fit
        // within 500 pixels.
        this.setSize(500, 550);
        this.setLocationRelativeTo(window);
        this.setResizable(false);
        this.setVisible(true);
    }

}
