/*
 * Handles the batch export table. Right-clicking a row selects it and shows a one-item Export
 * popup. openExportPaht lets the user pick a target directory, which goes into the dialog's
 * save-path field. exportParameter queues one ExportParameterFileTask per checked row on the
 * shared device-scan thread pool. Each task receives the dialog, the table model, the path and the
 * row's position.
 */
package com.cysavo.main.ui.listener;

import com.cysavo.common.base.devices.bean.UpgradeInfo;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.task.ExportParameterFileTask;
import com.cysavo.main.ui.BatchExportUI;
import com.cysavo.main.ui.model.ExportTableModel;
import com.pc.common.ui.NFileChooser;
import com.pc.common.ui.NMenuItem;
import com.pc.common.ui.NPopupMenu;
import com.pc.common.ui.NTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileSystemView;

/**
 * 批量导出事件监听器
 * 
 */
public class BatchExportListener extends MouseAdapter implements ActionListener {

    //导出界面
    private BatchExportUI batchExportUI;
    
    //导出界面表格
    private NTable           ntExportTable;
    
    //导出表格模型
    private ExportTableModel     exportTableModel;
    
    //导出菜单
    private NMenuItem          jmExport;

    /**
     * 构造方法
     * 
     * @param batchExportUI 批量导出界面
     * @param ntExportTable 批量导出界面表格
     * @param exportTableModel 导出表格模型
     */
    public BatchExportListener(BatchExportUI batchExportUI,NTable ntExportTable,
            ExportTableModel exportTableModel) {
        
        this.batchExportUI=batchExportUI;
        this.ntExportTable=ntExportTable;
        this.exportTableModel=exportTableModel;
        // Registers itself on the table so that clicks reach mouseClicked.
        ntExportTable.addMouseListener(this);
    }

    /**
     * 鼠标点击事件
     * @param e 鼠标事件对象
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        // Only a right-button click opens the menu; left and other buttons are ignored.
        if (!SwingUtilities.isLeftMouseButton(e)) {
            if (SwingUtilities.isRightMouseButton(e)) {
                rightClickMouse(e);
            }
        }
    }

    /**
     * 右键鼠标事件
     * @param e 鼠标事件对象
     */
    private void rightClickMouse(MouseEvent e) {
        int focusedRowIndex = ntExportTable.rowAtPoint(e.getPoint());
        // rowAtPoint returns -1 when the click lands outside every row, so no menu is shown there.
        if (focusedRowIndex == -1) {
            return;
        }
        NPopupMenu.setDefaultLightWeightPopupEnabled(false);
        NPopupMenu popupMenu = new NPopupMenu();
        // Selects the clicked row first, so the menu applies to the row under the cursor rather
        // than an earlier selection.
        ntExportTable.setRowSelectionInterval(focusedRowIndex, focusedRowIndex);
        // A new item is made for each popup; jmExport refers to the latest one.
        jmExport = new NMenuItem(LanguageProSet.getInstance().getLanProperty("Export"));
        jmExport.addActionListener(this);
        popupMenu.add(jmExport);
        popupMenu.show(ntExportTable, e.getX(), e.getY());
    }

    /**
     * 打开导出路径
     */
    public void openExportPaht() {

        FileSystemView fsv = FileSystemView.getFileSystemView();
        NFileChooser chooser = new NFileChooser(fsv.getHomeDirectory());
        // Limits the chooser to directories, since the result is used as a save location.
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);// 设置选择目录
        int result = chooser.showOpenDialog(batchExportUI);
        // Cancelling leaves the current save path unchanged.
        if (result == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            String path = file.getPath();
            batchExportUI.setTfSavePath(path);
        }
    }

    /***
     * 导出参数
     * @param path 路径
     **/
    public void exportParameter(String path) {
        List<UpgradeInfo> upgradeInfos = exportTableModel.getAllUpgradeInfos();
        batchExportUI.getBtExport().setEnabled(false);
        // A null or empty list queues nothing.
        if (upgradeInfos != null && upgradeInfos.size() > 0) {
            for (int i = 0; i < upgradeInfos.size(); i++) {
                UpgradeInfo upgradeInfo = upgradeInfos.get(i);
                if(upgradeInfo.isSelect()) {
                    // Each task gets its 1-based row number and the total row count, unchecked
                    // rows included; the third of ten rows gets 3 and 10. execute returns at once,
                    // so the button below is re-enabled once the tasks are queued, not when they
                    // finish.
                    ServiceFactory.getInstance().getBaseServiceIF().getThreadPoolManagerIF().getDeviceScanFixedThreadPool()
                    .execute(new ExportParameterFileTask(batchExportUI,upgradeInfo, exportTableModel, path, i+1,upgradeInfos.size()));
                } 
            }
        }        
        batchExportUI.getBtExport().setEnabled(true);
    }      

    @Override
    public void actionPerformed(ActionEvent e) {
        e.getSource();
    }
}
