/*
 * Drives batch upload from the upgrade dialog. openUpgradeFile stores a chosen file path in the
 * dialog. uploadAndUpgrade checks that the path has a .tgz suffix, then, on a SwingWorker
 * background thread, submits one UploadFileTask per checked row to the shared device-scan pool,
 * pausing 500 ms between submissions. The upgrade button is disabled while tasks are submitted and
 * re-enabled when the loop ends. A wrong suffix shows an information dialog instead.
 */
package com.cysavo.main.ui.listener;

import com.cysavo.common.base.devices.bean.UpgradeInfo;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.task.UploadFileTask;
import com.cysavo.main.ui.BatchUpgradeUI;
import com.cysavo.main.ui.model.UpgradeTableModel;
import com.pc.common.ui.NFileChooser;
import com.pc.common.ui.NMenuItem;
import com.pc.common.ui.NTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileSystemView;

/**
 * 批量升级事件监听器
 * 
 */
public class BatchUpgradeListener extends MouseAdapter implements ActionListener {

    //批量升级界面
    private BatchUpgradeUI batchUpgradeUI;
    
    //升级界面表格
    private NTable           ntUpgradeTable;
    
    //升级表格模型
    private UpgradeTableModel     upgradeTableModel;
    
    //升级菜单
    private NMenuItem          jmUpgrade;

    /**
     * 构造方法
     * 
     * @param batchUpgradeUI 批量升级界面
     * @param ntUpgradeTable 升级表格
     * @param upgradeTableModel 升级表格模型
     */
    public BatchUpgradeListener(BatchUpgradeUI batchUpgradeUI,NTable ntUpgradeTable,
            UpgradeTableModel upgradeTableModel) {
        this.batchUpgradeUI=batchUpgradeUI;
        this.ntUpgradeTable=ntUpgradeTable;
        this.upgradeTableModel=upgradeTableModel;
        // Registers itself on the table as a mouse listener.
        ntUpgradeTable.addMouseListener(this);
    }

    /**
     * 鼠标点击事件
     * @param e 鼠标事件对象
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        if (!SwingUtilities.isLeftMouseButton(e)) {
            if (SwingUtilities.isRightMouseButton(e)) {
            }
        }
    }

    /***打开升级文件**/
    public void openUpgradeFile() {
        FileSystemView fsv = FileSystemView.getFileSystemView();
        NFileChooser chooser = new NFileChooser(fsv.getHomeDirectory());
        // Relabels the approve button as Upload. The path is only stored here, and
        // uploadAndUpgrade does the sending.
        chooser.setApproveButtonText(LanguageProSet.getInstance().getLanProperty("Upload"));
        int result = chooser.showOpenDialog(batchUpgradeUI);
        // Cancelling leaves the stored path unchanged.
        if (result == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            String path = file.getPath();
            batchUpgradeUI.setTfSelectUpgradeFile(path);
        }
    }
    /***
     * 上传升级
     * @param path 路径
     */
    public void uploadAndUpgrade(String path) {
        if(checkUpgradeFile(path)) {            
            // The loop sleeps between submissions, so it runs on a worker thread rather than
            // inside the calling event handler.
            SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() throws Exception {
                    List<UpgradeInfo> upgradeInfos = upgradeTableModel.getAllUpgradeInfos();
                    batchUpgradeUI.getBtUpgrade().setEnabled(false);
                    if (upgradeInfos != null && upgradeInfos.size() > 0) {
                        // i runs over all rows, so the counts passed to each task include
                        // unchecked rows. Checking rows 2 and 5 of 6 gives tasks (2, 6) and (5,
                        // 6).
                        for (int i = 0; i < upgradeInfos.size(); i++) {
                            UpgradeInfo upgradeInfo = upgradeInfos.get(i);
                            if (upgradeInfo.isSelect()) {
                                ServiceFactory.getInstance().getBaseServiceIF().getThreadPoolManagerIF().getDeviceScanFixedThreadPool()
                                .submit(new UploadFileTask(batchUpgradeUI,upgradeInfo, upgradeTableModel, path, i+1, upgradeInfos.size()));
                                // Waits 500 ms between submissions to spread out task starts; with
                                // four checked rows the loop takes about two seconds.
                                Sleep();
                            } 
                        }
                        // Re-enabled once all tasks are submitted. submit returns at once, so
                        // uploads may still be running.
                        batchUpgradeUI.getBtUpgrade().setEnabled(true);
                        return null;
                    } else {
                        batchUpgradeUI.getBtUpgrade().setEnabled(true);
                        return null;
                    }
                }
                @Override
                protected void done() {
                    super.done();
                }
            };
            worker.execute();
        }else {
            // Shown for any other suffix, as a dialog with a single default button.
            MyOptionPane.showConfirmDialog(batchUpgradeUI,
                    LanguageProSet.getInstance().getLanProperty("Can only upload .tgz file."), 
                    LanguageProSet.getInstance().getLanProperty("Info"), 
                    JOptionPane.DEFAULT_OPTION, 
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }
    
    /**
     * sleep线程
     */
    private void Sleep() {
        try {
            // An interrupt is printed and the loop moves on to the next row.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    
    /***
     * 判断当前升级的文件类型   
     * @param path 路径
     * @return result true/false
     */
    private boolean checkUpgradeFile( String path) {
        boolean result=false;
        // Takes the text after the last dot and compares it case-insensitively. update.TGZ gives
        // TGZ, which is accepted; archive.tar.gz gives gz, which is rejected. With no dot,
        // lastIndexOf is -1 and the whole path is compared. A null path throws
        // NullPointerException.
        String suffix = path.substring(path.lastIndexOf(".") + 1);        
        if (suffix.equalsIgnoreCase("tgz")) {
            result=true;
        }
        return result;  
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        Object o = e.getSource();
        // Acts only when the source is jmUpgrade and the stored path passes the .tgz check.
        if (o == jmUpgrade) {
            String path = batchUpgradeUI.getTfSelectUpgradeFile();
            if(checkUpgradeFile(path)) {
                int row = ntUpgradeTable.getSelectedRow();
                UpgradeInfo upgradeInfo = upgradeTableModel.getUpgradeInfoByRow(row);
                upgradeInfo.getIp();
            }
        }
    }
}
