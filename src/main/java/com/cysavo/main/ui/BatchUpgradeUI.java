/*
 * Builds a window that lists a group's devices with their current version and lets the user pick
 * an upgrade file and start a batch upgrade. The base frame builds the center pane, then calls
 * initListener and then init, so the table and its model exist before listeners and renderers
 * attach to them. The version query reads groupInfo only later, from a queued task. Button clicks
 * go through actionPerformed to a BatchUpgradeListener that shares this frame, the table and its
 * model. The Upgrade button's enabled state doubles as the flag that cancel reads to refuse
 * closing during an upgrade.
 */
package com.cysavo.main.ui;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.base.devices.bean.UpgradeInfo;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.MyDefaultTableCellRenderer;
import com.cysavo.content.device.ui.MyLeftTableCellRenderer;
import com.cysavo.main.tools.HttpCommandTools;
import com.cysavo.main.ui.listener.BatchUpgradeListener;
import com.cysavo.main.ui.listener.ProgressBarInTableRenderer;
import com.cysavo.main.ui.listener.UpgradeTableCheckBoxHeaderCellRenderer;
import com.cysavo.main.ui.listener.UpgradeTableImagesRenderer;
import com.cysavo.main.ui.listener.UpgradeTableJCheckBoxCellRenderer;
import com.cysavo.main.ui.model.UpgradeTableModel;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NFrame;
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

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class BatchUpgradeUI extends NFrame {
	private static final long serialVersionUID = 1L;
	/**
	 * Read by the background query in init; this works only because that query is queued with
	 * invokeLater and starts after the constructor has set this field.
	 */
	private GroupInfo groupInfo;
	private Window window;
	private BatchUpgradeListener batchUpgradeListener;
	private NTextField tfSelectUpgradeFile;
	private NButton btSelectFile;
	private NButton btUpgrade;

	/**
	 * Created by buildUpgradeInfoPanel while the base constructor runs; like the other component
	 * fields it must stay without an initializer, since Java runs initializers after super()
	 * returns and would overwrite the built table with null.
	 */
	private UpgradeTableModel upgradeTableModel;
	private NTable ntUpgradeTable;

	/**
	 * NFrame() has already run buildUI, initListener and init (its table fill is queued on the
	 * event thread and reads groupInfo when it runs).
	 */
	public BatchUpgradeUI(Window window, GroupInfo groupInfo) {
		this.window = window;
		this.groupInfo = groupInfo;

		setTopHeight(25);
		setTitle(groupInfo.getGroupName() + " " + LanguageProSet.getInstance().getLanProperty("Batch Upgrade"));
		setIconImage(ImageTools.appTitleIcon.getImage());

		setResizable(true);

	}

	@Override
	protected void initListener() {
		super.initListener();
		// Needs the table and model that buildCenterPane created, so this must stay after the
		// center pane is built.
		batchUpgradeListener = new BatchUpgradeListener(this, ntUpgradeTable, upgradeTableModel);
		btSelectFile.addActionListener(this);
		btUpgrade.addActionListener(this);
		// 初始化列宽度
		initFileTableColumnSize(0, 50, 40);
		// Each call sets the preferred width and then the minimum, so column 1 starts at 100
		// pixels and can shrink to 50.
		initFileTableColumnSize(1, 100, 50);
		initFileTableColumnSize(2, 120, 100);
		initFileTableColumnSize(3, 120, 100);
		initFileTableColumnSize(4, 110, 100);
		initFileTableColumnSize(5, 120, 120);
		initFileTableColumnSize(6, 500, 450);
		// 设置复选框
		ntUpgradeTable.getColumnModel().getColumn(0).setCellRenderer(new UpgradeTableJCheckBoxCellRenderer());
		ntUpgradeTable.getColumnModel().getColumn(0)
				.setHeaderRenderer(new UpgradeTableCheckBoxHeaderCellRenderer(ntUpgradeTable, 0));
		// Renderers are bound by column index: 1 shows images, 2 to 4 use the default renderer, 5
		// draws a progress bar and 6 is left aligned; reordering the model's columns needs these
		// indexes changed too.
		ntUpgradeTable.getColumnModel().getColumn(1).setCellRenderer(new UpgradeTableImagesRenderer());
		ntUpgradeTable.getColumnModel().getColumn(2).setCellRenderer(new MyDefaultTableCellRenderer());
		ntUpgradeTable.getColumnModel().getColumn(3).setCellRenderer(new MyDefaultTableCellRenderer());
		ntUpgradeTable.getColumnModel().getColumn(4).setCellRenderer(new MyDefaultTableCellRenderer());
		ntUpgradeTable.getColumnModel().getColumn(5).setCellRenderer(new ProgressBarInTableRenderer());
		ntUpgradeTable.getColumnModel().getColumn(6).setCellRenderer(new MyLeftTableCellRenderer());
	}

	@Override
	protected void init() {
		super.init();
		// 去除设置按钮和换肤按钮
		titlePane.remove(jbtSetting);
		titlePane.remove(jbtChangeSkin);

		// The runnable is started on a background thread from an invokeLater task, so it runs after
		// the constructor returns. Each online device is queried in turn on that thread, then the
		// table is filled in one call on the Swing event thread.
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// 获取在线设备的当前版本
				final List<UpgradeInfo> upgradeInfos = new ArrayList<UpgradeInfo>();
				// Each child is cast to AgentDelegate, so a child of any other type throws here;
				// devices whose status is not 1 get no row.
				for (Object obj : groupInfo.getChildList()) {
					AgentDelegate agent = (AgentDelegate) obj;
					if (agent.getStatus() == 1) {
						UpgradeInfo upgradeInfo = new UpgradeInfo();
						upgradeInfo.setIp(agent.getIp());
						upgradeInfo.setName(agent.getName());
						// The HTTP call blocks this background thread, so devices are queried one
						// after another and the table stays empty until the last one answers.
						String result = HttpCommandTools.getInstance().httpJsonCommand(agent.getIp(),
								"/goform/subBoard", UpgradeInfo.JSON_VERSION_COMMAND);
						// A null reply or the literal text "error" gives the row status 1 and an
						// empty version; a reply that parses to something other than a JSON object
						// still adds the row but leaves its version unset.
						if (result != null && !result.equals("error")) {
							JsonParser parser = new JsonParser();
							JsonElement element = parser.parse(result);
							if (element.isJsonObject()) {
								JsonObject object = element.getAsJsonObject();
								// The version is read as a string from
								// object["122"]["0"]["main_ver"].
								JsonObject introduce122 = object.getAsJsonObject("122");
								JsonObject introduce0 = introduce122.getAsJsonObject("0");
								String version = introduce0.get("main_ver").getAsString();
								upgradeInfo.setVersion(version);
							}
							upgradeInfos.add(upgradeInfo);
						} else {
							upgradeInfo.setStatus(1);
							upgradeInfo.setVersion("");
							upgradeInfos.add(upgradeInfo);
						}
					}
				}
				// 将获取到的IP版本,应用于表格
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// The list is handed over once, after the loop ends, and the background
						// thread no longer touches it, so the model is changed only on the event
						// thread.
						upgradeTableModel.addAllUpgradeInfo(upgradeInfos);
					}
				});
			}
		};
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				new Thread(runnable).start();
			}
		});
	}

	/**
	 * Index must be an existing column; for example (6, 500, 450) makes the last column start at
	 * 500 pixels and shrink no lower than 450.
	 */
	private void initFileTableColumnSize(int index, int width, int minWidth) {
		TableColumnModel tableColumnModel = ntUpgradeTable.getColumnModel();
		TableColumn col = tableColumnModel.getColumn(index);
		col.setPreferredWidth(width);
		col.setMinWidth(minWidth);
	}

	@Override
	protected NPanel buildCenterPane() {
		NPanel pane = super.buildCenterPane();
		// The upload row sits on top and the table takes the center, so extra window height goes
		// to the table.
		pane.add(buildUploadFilePanel(), BorderLayout.NORTH);
		pane.add(buildUpgradeInfoPanel(), BorderLayout.CENTER);
		return pane;
	}

	private NScrollPane buildUpgradeInfoPanel() {
		upgradeTableModel = new UpgradeTableModel();
		ntUpgradeTable = new NTable(upgradeTableModel);
		ntUpgradeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ntUpgradeTable.setRowHeight(25);
		ntUpgradeTable.getTableHeader().setPreferredSize(new Dimension(getWidth(), 25));
		NScrollPane scrollPane = new NScrollPane(ntUpgradeTable);
		// With the bar always shown, the viewport width stays the same whether or not the rows
		// overflow.
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane.setPreferredSize(new Dimension(1000, 400));
		return scrollPane;
	}

	private NPanel buildUploadFilePanel() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		// One constraints object is reused: gridy stays 0 and only gridx moves, so the label, path
		// field and both buttons share one row at columns 0 to 3, each with 5-pixel insets.
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		// 选择升级文件
		NLabel jlSelectUpgradeFile = new NLabel(LanguageProSet.getInstance().getLanProperty("Upgrade File"),
				SwingConstants.LEFT);
		jlSelectUpgradeFile.setPreferredSize(new Dimension(100, 25));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlSelectUpgradeFile, c);

		// 文件路径
		tfSelectUpgradeFile = new NTextField();
		tfSelectUpgradeFile.setText("No files selected");
		tfSelectUpgradeFile.setPreferredSize(new Dimension(300, 25));
		// Disabled so the path cannot be typed; in this class it changes only through
		// setTfSelectUpgradeFile, and until then it holds the placeholder text, which
		// actionPerformed passes on as the path.
		tfSelectUpgradeFile.setEnabled(false);
		c.gridx = 1;
		pane.add(tfSelectUpgradeFile, c);
		// 选择文件
		btSelectFile = new NButton(LanguageProSet.getInstance().getLanProperty("Select File"));
		btSelectFile.setPreferredSize(new Dimension(120, 25));
		c.gridx = 2;
		pane.add(btSelectFile, c);
		// 升级
		btUpgrade = new NButton(LanguageProSet.getInstance().getLanProperty("Upgrade"));
		btUpgrade.setPreferredSize(new Dimension(100, 25));
		c.gridx = 3;
		pane.add(btUpgrade, c);
		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The base frame handles its own sources first; the two buttons here are matched by
		// identity.
		super.actionPerformed(e);
		Object o = e.getSource();
		if (o == btSelectFile) {
			// 选择升级文件
			batchUpgradeListener.openUpgradeFile();
		} else if (o == btUpgrade) {
			// 升级
			String path = getTfSelectUpgradeFile();
			batchUpgradeListener.uploadAndUpgrade(path);
		}
	}

	protected void cancel() {
		/* 判断是否进入升级模式. */
		if (btUpgrade.isEnabled()) {
			// An enabled Upgrade button means no upgrade is running, so the window closes; while
			// it is disabled the window stays open and only an information dialog is shown.
			dispose();
		} else {
			MyOptionPane.showConfirmDialog(this,
					LanguageProSet.getInstance().getLanProperty("Upgrading please do not close"),
					LanguageProSet.getInstance().getLanProperty("Info"), JOptionPane.DEFAULT_OPTION,
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Shows the window at 1100 x 550, centred on the owner window; that is also its minimum size, the
	 * size the title bar's restore returns to. This turns off the resizing the constructor enabled.
	 */
	public void setVisible() {
		// Dispose on close releases the frame rather than hiding it, so reopening needs a new
		// BatchUpgradeUI.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setSize(1100, 550);
		setMinimumSize(getSize());
		setLocationRelativeTo(window);
		this.setResizable(false);
		setVisible(true);
	}

	public NButton getBtUpgrade() {
		return btUpgrade;
	}

	public String getTfSelectUpgradeFile() {
		return tfSelectUpgradeFile.getText();
	}

	public void setTfSelectUpgradeFile(String tfSelectUpgradeFile) {
		this.tfSelectUpgradeFile.setText(tfSelectUpgradeFile);
	}

}
