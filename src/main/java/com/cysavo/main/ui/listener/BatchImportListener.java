/*
 * Handles the batch import table. Right-clicking a row selects it and shows a one-item Import
 * popup. openImportFile puts the chosen file path into the dialog's import field. exportParameter
 * reads a parameter file at a given path as UTF-8 text. The listener keeps the dialog, table and
 * model passed to its constructor.
 */
package com.cysavo.main.ui.listener;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.main.ui.BatchImportUI;
import com.cysavo.main.ui.model.ImportTableModel;
import com.pc.common.ui.NFileChooser;
import com.pc.common.ui.NMenuItem;
import com.pc.common.ui.NPopupMenu;
import com.pc.common.ui.NTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileSystemView;

/**
 * 批量导入监听器
 * 
 */
public class BatchImportListener extends MouseAdapter implements ActionListener {

    //导入界面
    private BatchImportUI  batchImportUI;
    
    //导入界面表格
    private NTable       ntImportTable;
    
    //导入表格模型
    private ImportTableModel   importTableModel;
    
    //导入菜单
    private NMenuItem        jmImport;
    

    /**
     * 构造方法
     * @param batchImportUI 导入界面
     * @param ntImportTable 导入界面表格
     * @param importTableModel 导入表格模型
     */
    public BatchImportListener(BatchImportUI batchImportUI, NTable ntImportTable
            ,ImportTableModel importTableModel) {
        
        this.batchImportUI=batchImportUI;
        this.ntImportTable=ntImportTable;
        this.importTableModel=importTableModel;
        // Registers itself on the table so that clicks reach mouseClicked.
        ntImportTable.addMouseListener(this);
    }

    /**
     * 鼠标点击事件
     * @param e 鼠标事件对象
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        // Only right-button clicks open the menu.
        if (!SwingUtilities.isLeftMouseButton(e)) {
            if (SwingUtilities.isRightMouseButton(e)) {
                rightClickMouse(e);
            }
        }
    }

    /**
     * 右键点击鼠标,显示菜单
     * @param e 鼠标事件对象
     */
    private void rightClickMouse(MouseEvent e) {
        int focusedRowIndex = ntImportTable.rowAtPoint(e.getPoint());
        // A value of -1 means the click missed every row, so no menu appears.
        if (focusedRowIndex == -1) {
            return;
        }
        NPopupMenu.setDefaultLightWeightPopupEnabled(false);
        NPopupMenu popupMenu = new NPopupMenu();
        // Selects the clicked row so the popup refers to it.
        ntImportTable.setRowSelectionInterval(focusedRowIndex, focusedRowIndex);
        jmImport = new NMenuItem(LanguageProSet.getInstance().getLanProperty("Import"));
        jmImport.addActionListener(this);
        popupMenu.add(jmImport);
        popupMenu.show(ntImportTable, e.getX(), e.getY());
    }

    /***打开导入文件**/
    public void openImportFile() {
        FileSystemView fsv = FileSystemView.getFileSystemView();
        NFileChooser chooser = new NFileChooser(fsv.getHomeDirectory());
        // No selection mode is set here, unlike the export chooser, which is limited to
        // directories.
        int result = chooser.showOpenDialog(batchImportUI);
        // Cancelling leaves the import field unchanged.
        if (result == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            String path = file.getPath();
            batchImportUI.setTfSelectImportFile(path);
        }
    }

    /**
     * 读取参数文件内容
     * @param path 路径
     **/
    public void exportParameter(String path) {
        importTableModel.getAllUpgradeInfos();

        File file = new File(path);
        file.length();
        try {
            // Decodes the file as UTF-8; a missing file fails here with FileNotFoundException.
            InputStreamReader reader = new InputStreamReader(new FileInputStream(file),"UTF-8");
            BufferedReader bfreader =new BufferedReader(reader);
            String str;
            String line ="";
            // readLine strips line terminators, so the lines are joined with nothing between them:
            // lines a=1 and b=2 give a=1b=2.
            while ((str = bfreader.readLine()) != null) {  
                line +=str;
            }
        } catch (UnsupportedEncodingException e) {
            // Each failure is printed and the method returns normally. The two subclasses are
            // caught before IOException because Java rejects a catch that follows a broader one.
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    }
}
