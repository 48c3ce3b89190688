/*
 * Builds a modal dialog that exports device files from one group's agents whose status is 1 into a
 * chosen folder. The constructor builds the path row and a five-column table. initListener then
 * wires the buttons and column renderers and hands the table and its model to BatchExportListener,
 * and init fills the model from the group's children. Clicks are forwarded to that listener:
 * Select Path to choose a folder, and Export to run with the path field's text. The field is
 * disabled, so only setTfSavePath changes it.
 */
package com.cysavo.main.ui;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.base.devices.bean.UpgradeInfo;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.MyDefaultTableCellRenderer;
import com.cysavo.main.ui.listener.BatchExportListener;
import com.cysavo.main.ui.listener.ExportTableImagesRenderer;
import com.cysavo.main.ui.listener.ExportTableJCheckBoxCellRenderer;
import com.cysavo.main.ui.listener.ProgressBarInTableRenderer;
import com.cysavo.main.ui.listener.UpgradeTableCheckBoxHeaderCellRenderer;
import com.cysavo.main.ui.model.ExportTableModel;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class BatchExportUI extends NDialog {
	
	private static final long serialVersionUID = 1L;

	private GroupInfo groupInfo;
	
	private Window window;
	
	private BatchExportListener batchExportListener;
	
	/**
	 * 设备文件存储路径
	 */
	private NTextField tfSavePath;
	
	/**
	 * 选择路径
	 */
	private NButton btSelectPath;
	
	/**
	 * 批量导出
	 */
	private NButton btExport;

	private ExportTableModel exportTableModel;
	
	private NTable ntExportTable;
	
	public BatchExportUI(Window window, GroupInfo groupInfo) {
		super(window, true);
		this.window = window;
		this.groupInfo = groupInfo;
		// buildUI must come before initListener and init, since both use ntExportTable and
		// exportTableModel, which are only created in buildDeviceListPanel.
		buildUI();
		setTitle(LanguageProSet.getInstance().getLanProperty("Batch Export"));
		setIconImage(ImageTools.appTitleIcon.getImage());
		initListener();
		init();
	}
	
	/**
	 * 添加事件监听
	 */
	@Override
	protected void initListener() {
		super.initListener();
		// The listener gets the same table and model instances that this dialog displays, plus the
		// dialog itself.
		batchExportListener = new BatchExportListener(this, ntExportTable, exportTableModel);
		btExport.addActionListener(this);
		btSelectPath.addActionListener(this);
		
		// Each call fixes one column's preferred and minimum width; for example, column 4 starts
		// at 150 px and cannot shrink below 100 px.
		initFileTableColumnSize(0, 50, 40);
		initFileTableColumnSize(1, 100, 50);
		initFileTableColumnSize(2, 120, 100);
		initFileTableColumnSize(3, 120, 100);
		initFileTableColumnSize(4, 150, 100);
		// Column 0 shows checkboxes in its cells, and its header renderer is bound to the same
		// column index 0; column 1 shows images and column 4 a progress bar.
		ntExportTable.getColumnModel().getColumn(0).setCellRenderer(new ExportTableJCheckBoxCellRenderer());
		ntExportTable.getColumnModel().getColumn(0)
			.setHeaderRenderer(new UpgradeTableCheckBoxHeaderCellRenderer(ntExportTable, 0));
		ntExportTable.getColumnModel().getColumn(1).setCellRenderer(new ExportTableImagesRenderer());
		ntExportTable.getColumnModel().getColumn(2).setCellRenderer(new MyDefaultTableCellRenderer());
		ntExportTable.getColumnModel().getColumn(3).setCellRenderer(new MyDefaultTableCellRenderer());
		ntExportTable.getColumnModel().getColumn(4).setCellRenderer(new ProgressBarInTableRenderer());
	}
	
	@Override
	protected void init() {
		super.init();
		List<UpgradeInfo> upgradeInfos = new ArrayList<>();
		
		for (Object obj : groupInfo.getChildList()) {
			// Every child is cast to AgentDelegate, so any other element type in the group's child
			// list throws ClassCastException.
			AgentDelegate agent = (AgentDelegate) obj;
			UpgradeInfo upgradeInfo = new UpgradeInfo();
			upgradeInfo.setIp(agent.getIp());
			upgradeInfo.setName(agent.getName());
			// Only agents whose status equals 1 get a row; the UpgradeInfo built for any other
			// agent is dropped.
			if (agent.getStatus() == 1) {
				upgradeInfos.add(upgradeInfo);
			}
		}
		// The whole filtered list is added in one call; an empty group leaves the table empty.
		exportTableModel.addAllUpgradeInfo(upgradeInfos);
	}
	
	
	
	/**
	 * 界面布局
	 */
	@Override
	protected NPanel buildCenterPane() {
		NPanel pane = super.buildCenterPane();
		//加载内容面板
		pane.add(buildExportPathPanel(), BorderLayout.NORTH);
		pane.add(buildDeviceListPanel(), BorderLayout.CENTER);
		return pane;
	}

	/**
	 * 保存设备备份文件的路径
	 */
	private NPanel buildExportPathPanel() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets=new Insets(5,5, 5, 5);
		
		NLabel jlSavePath = new NLabel(LanguageProSet.getInstance().getLanProperty("Export Path"),SwingConstants.LEFT);
		jlSavePath.setPreferredSize(new Dimension(100, 25));
		c.gridx=0;
		c.gridy=0;
		pane.add(jlSavePath, c);
		
		tfSavePath = new NTextField();
		// Until setTfSavePath replaces it, this placeholder text is exactly what the Export button
		// passes to exportParameter.
		tfSavePath.setText("No path selected");
		tfSavePath.setPreferredSize(new Dimension(300, 25));
		tfSavePath.setEnabled(false);
		c.gridx=1;
		pane.add(tfSavePath, c);
		
		btSelectPath = new NButton(LanguageProSet.getInstance().getLanProperty("Select Path"));
		btSelectPath.setPreferredSize(new Dimension(120, 25));
		c.gridx=2;
		pane.add(btSelectPath, c);
		
		btExport = new NButton(LanguageProSet.getInstance().getLanProperty("Export"));
		btExport.setPreferredSize(new Dimension(100, 25));
		c.gridx=3;
		pane.add(btExport, c);
		return pane;
	}
	
	private NScrollPane buildDeviceListPanel() {
		exportTableModel = new ExportTableModel();
		ntExportTable = new NTable(exportTableModel);
		ntExportTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ntExportTable.setRowHeight(25);
		// getWidth() is read while the pane is being built, before setVisible applies the 700 px
		// dialog size.
		ntExportTable.getTableHeader().setPreferredSize(new Dimension(getWidth(), 25));
		NScrollPane scrollPane = new NScrollPane(ntExportTable);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane.setPreferredSize(new Dimension(700, 300));
		return scrollPane;
	}
	
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		Object o = e.getSource();
		if(o == btExport){
			String path = getTfSavePath();
			batchExportListener.exportParameter(path);
		} else if(o == btSelectPath){
			batchExportListener.openExportPaht();
		}
	}
	
	
	
	/**
	 * 显示界面
	 */
	public void setVisible(){
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// The dialog has a fixed 700x550 size and is centered on the owner window given to the
		// constructor.
		setSize(700, 550);
		setLocationRelativeTo(window);
		setResizable(false);
		setVisible(true);
	}
	
	/**
	 * index must be an existing column of the table, or getColumn throws; minWidth caps how far a
	 * user can drag the column narrower.
	 */
	private void initFileTableColumnSize(int index, int width, int minWidth){
		TableColumnModel tableColumnModel = ntExportTable.getColumnModel();
		TableColumn col = tableColumnModel.getColumn(index);
		col.setPreferredWidth(width);
		col.setMinWidth(minWidth);
	}

	public NButton getBtExport() {
		return btExport;
	}

	public String getTfSavePath() {
		return tfSavePath.getText();
	}

	public void setTfSavePath(String tfSavePath) {
		this.tfSavePath.setText(tfSavePath);
	}

}
