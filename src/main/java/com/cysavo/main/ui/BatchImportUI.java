/*
 * Builds a modal dialog that imports a chosen file into one group's agents. The constructor runs
 * buildUI, which creates the file row and a five-column table. initListener then wires the buttons
 * and renderers and gives the table and model to BatchImportListener, and init adds one row for
 * each child agent. Select File is forwarded to openImportFile, and Import calls exportParameter
 * with the field's text. The field is disabled, so only setTfSelectImportFile changes it. Unlike
 * the export dialog, agents are listed whatever their status.
 */
package com.cysavo.main.ui;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.base.devices.bean.UpgradeInfo;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.MyDefaultTableCellRenderer;
import com.cysavo.main.ui.listener.BatchImportListener;
import com.cysavo.main.ui.listener.ImportTableImagesRenderer;
import com.cysavo.main.ui.listener.ProgressBarInTableRenderer;
import com.cysavo.main.ui.model.ImportTableModel;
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

public class BatchImportUI extends NDialog {
	
	private static final long serialVersionUID = 1L;

	private GroupInfo groupInfo;
	
	private Window window;
	
	private BatchImportListener batchImportListener;
	
	private NTextField tfSelectImportFile;
	
	private NButton btSelectFile;
	
	private NButton btImport;
	
	private ImportTableModel importTableModel;
	
	private NTable ntImportTable;
	
	public BatchImportUI(Window window, GroupInfo groupInfo){
		super(window, true);
		this.window = window;
		this.groupInfo = groupInfo;
		// buildUI must precede initListener and init: both use ntImportTable and importTableModel,
		// which are only created in buildDeviceListPanel.
		buildUI();
		setTitle(LanguageProSet.getInstance().getLanProperty("Batch Import"));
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
		// The listener gets this dialog plus the same table and model instances shown here.
		batchImportListener = new BatchImportListener(this, ntImportTable, importTableModel);
		btImport.addActionListener(this);
		btSelectFile.addActionListener(this);
		
		// Each call sets one column's preferred and minimum width; for example, column 3 starts at
		// 150 px and can't shrink below 120 px.
		initFileTableColumnSize(0, 100, 50);
		initFileTableColumnSize(1, 120, 100);
		initFileTableColumnSize(2, 120, 100);
		initFileTableColumnSize(3, 150, 120);
		initFileTableColumnSize(4, 150, 120);
		// Column 0 is drawn with images, columns 1 and 2 with the default renderer, and columns 3
		// and 4 both as progress bars.
		ntImportTable.getColumnModel().getColumn(0).setCellRenderer(new ImportTableImagesRenderer());
		ntImportTable.getColumnModel().getColumn(1).setCellRenderer(new MyDefaultTableCellRenderer());
		ntImportTable.getColumnModel().getColumn(2).setCellRenderer(new MyDefaultTableCellRenderer());
		ntImportTable.getColumnModel().getColumn(3).setCellRenderer(new ProgressBarInTableRenderer());
		ntImportTable.getColumnModel().getColumn(4).setCellRenderer(new ProgressBarInTableRenderer());
	}
	
	@Override
	protected void init() {
		super.init();
		List<UpgradeInfo> upgradeInfos = new ArrayList<>();
		for (Object obj : groupInfo.getChildList()) {
			// Each child is cast to AgentDelegate, so a child of another type throws
			// ClassCastException.
			AgentDelegate agent = (AgentDelegate) obj;
			UpgradeInfo upgradeInfo = new UpgradeInfo();
			upgradeInfo.setIp(agent.getIp());
			upgradeInfo.setName(agent.getName());
			// There is no status filter here, so every agent in the group gets a row.
			upgradeInfos.add(upgradeInfo);
		}
		importTableModel.addAllUpgradeInfo(upgradeInfos);
	}

	/**
	 * 界面布局
	 */
	@Override
	protected NPanel buildCenterPane() {
		NPanel pane = super.buildCenterPane();
		//加载内容面板
		pane.add(buildImportPathPanel(), BorderLayout.NORTH);
		pane.add(buildDeviceListPanel(), BorderLayout.CENTER);
		return pane;
	}

	/**
	 * 选择导入文件的路径
	 */
	private NPanel buildImportPathPanel() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets=new Insets(5,5, 5, 5);
		
		NLabel jlSavePath = new NLabel(LanguageProSet.getInstance().getLanProperty("Import Path"),SwingConstants.LEFT);
		jlSavePath.setPreferredSize(new Dimension(100, 25));
		c.gridx=0;
		c.gridy=0;
		pane.add(jlSavePath, c);
		
		tfSelectImportFile = new NTextField();
		// Until setTfSelectImportFile replaces it, this placeholder is the text the Import button
		// hands to the listener.
		tfSelectImportFile.setText("No path selected");
		tfSelectImportFile.setPreferredSize(new Dimension(300, 25));
		tfSelectImportFile.setEnabled(false);
		c.gridx=1;
		pane.add(tfSelectImportFile, c);
		
		btSelectFile = new NButton(LanguageProSet.getInstance().getLanProperty("Select File"));
		btSelectFile.setPreferredSize(new Dimension(120, 25));
		c.gridx=2;
		pane.add(btSelectFile, c);
		
		btImport = new NButton(LanguageProSet.getInstance().getLanProperty("Import"));
		btImport.setPreferredSize(new Dimension(100, 25));
		c.gridx=3;
		pane.add(btImport, c);
		return pane;
	}
	
	private NScrollPane buildDeviceListPanel() {
		importTableModel = new ImportTableModel();
		ntImportTable = new NTable(importTableModel);
		ntImportTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ntImportTable.setRowHeight(25);
		// getWidth() is read while building, before setVisible sets the 700 px dialog size.
		ntImportTable.getTableHeader().setPreferredSize(new Dimension(getWidth(), 25));
		NScrollPane scrollPane = new NScrollPane(ntImportTable);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane.setPreferredSize(new Dimension(700, 300));
		return scrollPane;
	}
	
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		Object o = e.getSource();
		if(o == btImport){
			String path = getTfSelectImportFile();
			// The Import button goes to the listener's exportParameter method with the selected
			// file path read at click time.
			batchImportListener.exportParameter(path);
		} else if(o == btSelectFile){
			batchImportListener.openImportFile();
		}
	}

	/**
	 * 显示界面
	 */
	public void setVisible(){
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// The dialog has a fixed 700x550 size and is centered on the owner window passed to the
		// constructor.
		setSize(700, 550);
		setLocationRelativeTo(window);
		setResizable(false);
		setVisible(true);
	}
	
	/**
	 * index must name an existing table column, or getColumn throws; minWidth limits how narrow a
	 * user can drag it.
	 */
	private void initFileTableColumnSize(int index, int width, int minWidth){
		TableColumnModel tableColumnModel = ntImportTable.getColumnModel();
		TableColumn col = tableColumnModel.getColumn(index);
		col.setPreferredWidth(width);
		col.setMinWidth(minWidth);
	}

	public String getTfSelectImportFile() {
		return tfSelectImportFile.getText();
	}

	public void setTfSelectImportFile(String tfSelectImportFile) {
		this.tfSelectImportFile.setText(tfSelectImportFile);
	}

}
