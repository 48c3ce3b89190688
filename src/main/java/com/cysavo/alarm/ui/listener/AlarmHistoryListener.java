/*
 * Drives the alarm-history window: searching, Excel import and export, and paging results into the
 * table. searchAlarmHistory and importAlarms fill the UI's full alarm list, then computeAlarmList
 * works out the page count. getAlarmDataByCurrentPage copies one page's slice into the table model
 * and sets the navigation buttons. The paging methods route through it using the page size from
 * AlarmHistoryUI, while clear resets the list, the table and the counters to page 0.
 */
package com.cysavo.alarm.ui.listener;

import com.cysavo.alarm.tools.AlarmHistoryTools;
import com.cysavo.alarm.tools.ExcelTools;
import com.cysavo.alarm.ui.AlarmHistoryUI;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.ProgressDialog;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JFileChooser;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;

public class AlarmHistoryListener {

    private AlarmHistoryUI alarmHistoryUI;
    private Window window;
    /**
     * Kept as a field so the worker's done() can read the normalized value. Each search overwrites
     * it, and done() reads it when the load finishes.
     */
    private String device_ip;

    public AlarmHistoryListener(AlarmHistoryUI alarmHistoryUI, Window window) {
        this.alarmHistoryUI = alarmHistoryUI;
        this.window = window;
    }

    public void searchAlarmHistory() {
        final ProgressDialog progressDialog = new ProgressDialog(window);
        // Clearing before the load makes the previous results disappear even when the search
        // returns nothing.
        alarmHistoryUI.getAlarmList().clear();
        alarmHistoryUI.getAlarmTableModel().clear();
        final Date beginDate = alarmHistoryUI.getBeginDate();
        final Date endDate = alarmHistoryUI.getEndDate();
        final String device_name = alarmHistoryUI.getDeivceName();
        device_ip = alarmHistoryUI.getDeviceIp();
        if (device_ip.equals("...") || device_ip.equals("0.0.0.0")) {
            device_ip = "";
        }

        progressDialog.setString(LanguageProSet.getInstance().getLanProperty("Search..."));
        progressDialog.setIndeterminate(true);
      
        progressDialog.setVisible();
        // doInBackground runs the file load off the event thread. done() runs on the event thread,
        // so it may update the dialog and the table.
        SwingWorker<List<AlarmInfo>, Void> worker = new SwingWorker<List<AlarmInfo>, Void>() {
            protected List<AlarmInfo> doInBackground() throws Exception {

                List<AlarmInfo> alarmList = AlarmHistoryTools.getInstance().loadFileByDate(beginDate, endDate, device_name, device_ip);
                // Holds the result for 2000 ms after loading, which keeps the progress dialog up
                // at least that long.
                sleep(2000);
                return alarmList;
            }

            @Override
            protected void done() {
                super.done();
                progressDialog.dispose();
                List<AlarmInfo> alarmList = null;
                try {
                    // get() returns the loaded list, or throws ExecutionException wrapping what
                    // doInBackground threw. A null list leaves the cleared view as it is.
                    alarmList = get();
                    if (alarmList != null) {
                        List<AlarmInfo> alarmInfos = new ArrayList<AlarmInfo>();
                        // With only an IP, alarms whose trap IP matches are kept. With only a
                        // name, matching device names are kept. With both, an alarm is kept if
                        // either matches, and with neither, everything is kept.
                        if (device_name.equals("") && !device_ip.equals("")) {
                            for (AlarmInfo alarmInfo : alarmList) {
                                if (device_ip.equals(alarmInfo.getTrapIp())) {
                                    alarmInfos.add(alarmInfo);
                                }
                            }
                        } else if (!device_name.equals("") && device_ip.equals("")) {
                            for (AlarmInfo alarmInfo : alarmList) {
                                if (device_name.equals(alarmInfo.getDeviceName())) {
                                    alarmInfos.add(alarmInfo);
                                }
                            }
                        } else if (!device_name.equals("") && !device_ip.equals("")) {
                            for (AlarmInfo alarmInfo : alarmList) {
                                if (device_name.equals(alarmInfo.getDeviceName()) || device_ip.equals(alarmInfo.getTrapIp())) {
                                    alarmInfos.add(alarmInfo);
                                }
                            }
                        } else {
                            alarmInfos.addAll(alarmList);
                        }
                        // A non-empty result is appended to the UI list and paged. An empty one
                        // goes through clear(), which also disables the buttons.
                        if (alarmInfos != null && alarmInfos.size() > 0) {
                            alarmHistoryUI.getAlarmList().addAll(alarmInfos);
                            computeAlarmList();
                            alarmHistoryUI.setJButtonEnable(true);
                        } else {
                        	
                            clear();
                        }
                    }

                } catch (InterruptedException e) {
                    // A failed load is printed and, like an empty result, calls clear(); the
                    // dialog is already closed and the table stays empty.
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    clear();
                }
            }
        };

        worker.execute();
    }

    /**
     * 计算所有告警信息的页数，只初始化一次，其他的计算通过翻页进行
     */
    public void computeAlarmList() {
        // Ceiling division: 45 alarms at 20 per page gives 45/20 = 2, and 2*20 = 40 < 45 raises it
        // to 3 pages. A page size of 0 throws ArithmeticException.
        int size = alarmHistoryUI.getAlarmList().size();
        if (size > 0) {
            alarmHistoryUI.setComponentEnable(true);
            alarmHistoryUI.setAlarmTotalCount(size);
            int alarmPageCount = alarmHistoryUI.getPageSize();
            int pageCount = size / alarmPageCount;
            if (pageCount * alarmPageCount < size) {
                pageCount += 1;
            }
            // With at most one page, next and last stay disabled. Previous and home are always off
            // here because the view opens on page 1.
            if (size <= alarmPageCount) {
                alarmHistoryUI.setBackwardEnable(false);
                alarmHistoryUI.setLastEnable(false);
            } else {
                alarmHistoryUI.setCurrentPage(1);
                alarmHistoryUI.setBackwardEnable(true);
                alarmHistoryUI.setLastEnable(true);
            }
            alarmHistoryUI.setForwardEnable(false);
            alarmHistoryUI.setHomeEnable(false);
            alarmHistoryUI.setTotalPage(pageCount);
            getAlarmDataByCurrentPage(1, alarmPageCount);
        }
    }

    /**
     * 导入告警信息，只支持excel导入
     */
    public void importAlarms() {
        // openFileChooser returns null when the dialog is cancelled, and importExcel receives that
        // null. The old list and table are cleared first, so an empty import leaves the view empty
        // via clear().
        List<AlarmInfo> alarmList = ExcelTools.getInstance().importExcel(openFileChooser(false));
        alarmHistoryUI.getAlarmList().clear();
        alarmHistoryUI.getAlarmTableModel().clear();
        if (alarmList != null && alarmList.size() > 0) {
            alarmHistoryUI.getAlarmList().addAll(alarmList);

            computeAlarmList();
        } else {
            clear();
        }
        alarmHistoryUI.defaultStatus();
    }

    /**
     * 导出告警信息，只支持excel导出
     */
    public void exportAlarms() {
        // The whole alarm list is exported, not just the visible page.
        ExcelTools.getInstance().exportExcel(alarmHistoryUI.getAlarmList(), openFileChooser(true));
    }

    private File openFileChooser(boolean flag) {
        // 打开文件对话框，选择文件路径
        JFileChooser fileChooser = new JFileChooser();
        // 加入filter
        fileChooser.setFileFilter(new FileFilter() {

            public boolean accept(File file) {
                String fileName = file.getName();
                // Only names ending in lowercase .xls pass the filter.
                if (fileName.endsWith(".xls")) {
                    return true;
                }
                return false;
            }

            public String getDescription() {
                return ".xls";
            }
        });
        if (flag) {
            int result = fileChooser.showSaveDialog(alarmHistoryUI);
            if (result == JFileChooser.APPROVE_OPTION) {
                // The filter description is appended to the chosen path, so choosing report saves
                // to report.xls.
                return new File(fileChooser.getSelectedFile().getAbsoluteFile() + fileChooser.getFileFilter().getDescription());
            }
        } else {
            int result = fileChooser.showOpenDialog(alarmHistoryUI);
            if (result == JFileChooser.APPROVE_OPTION) {
                return fileChooser.getSelectedFile();
            }
        }

        return null;
    }


    /**
     * 翻页过程中计算某一页出现的数据
     * 
     * @param currentPage
     * @param alarmPageCount
     */
    public void getAlarmDataByCurrentPage(int currentPage, int alarmPageCount) {
        // Page 0 is the state clear() leaves: only the page number is recorded and the table is
        // not touched.
        if (currentPage != 0) {
            int srcPos = 0;
            List<AlarmInfo> alarmSettingList = alarmHistoryUI.getAlarmList();
            // Page 1 starts at offset 0 and shows min(pageSize, list size) rows. Next and last are
            // enabled only when there are more alarms than fit on one page.
            switch (currentPage) {
                case 1:
                    if (alarmPageCount >= alarmHistoryUI.getAlarmTotalCount()) {
                        alarmHistoryUI.setLastEnable(false);
                        alarmHistoryUI.setBackwardEnable(false);
                    } else {
                        alarmHistoryUI.setLastEnable(true);
                        alarmHistoryUI.setBackwardEnable(true);
                    }
                    alarmHistoryUI.setForwardEnable(false);
                    alarmHistoryUI.setHomeEnable(false);
                    if (alarmSettingList.size() < alarmPageCount) {
                        alarmPageCount = alarmSettingList.size();
                    }
                    break;
                default:
                    if (currentPage == alarmHistoryUI.getTotalPage()) {
                        alarmHistoryUI.setForwardEnable(true);
                        alarmHistoryUI.setHomeEnable(true);
                        alarmHistoryUI.setBackwardEnable(false);
                        alarmHistoryUI.setLastEnable(false);
                    } else {
                        alarmHistoryUI.setForwardEnable(true);
                        alarmHistoryUI.setHomeEnable(true);
                        alarmHistoryUI.setLastEnable(true);
                        alarmHistoryUI.setBackwardEnable(true);
                    }
                    // The offset is (page - 1) * pageSize and the count is clamped to what
                    // remains; for 45 alarms, 20 per page, page 3 gives offset 40 and 5 rows. A
                    // page past the last gives a negative count, and the array allocation then
                    // throws NegativeArraySizeException. Callers therefore rely on the enabled
                    // buttons to keep the page in range.
                    srcPos = (currentPage * alarmPageCount) - alarmPageCount;
                    int size = alarmHistoryUI.getAlarmTotalCount() - (srcPos);
                    if (size < alarmPageCount) {
                        alarmPageCount = size;
                    }
                    break;
            }
            // Copies the slice from an array snapshot of the list, keeps only AlarmInfo entries,
            // and replaces the table contents with them.
            Object[] objs = new Object[alarmPageCount];
            System.arraycopy(alarmSettingList.toArray(), srcPos, objs, 0, objs.length);
            List<AlarmInfo> temAlarmList = new ArrayList<AlarmInfo>();
            for (Object obj : objs) {
                if (obj instanceof AlarmInfo) {
                    temAlarmList.add((AlarmInfo) obj);
                }
            }
            alarmHistoryUI.getAlarmTableModel().clear();
              alarmHistoryUI.getAlarmTableModel().addAlarms(temAlarmList);   
            alarmHistoryUI.setCurrentPage(currentPage);
        } else {
            alarmHistoryUI.setCurrentPage(currentPage);
        }
    }

    /**
     * 当前页数恢复到第一页
     */
    public void home() {
        getAlarmDataByCurrentPage(1, alarmHistoryUI.getPageSize());
    }

    /**
     * 当前页数恢复到最后一页
     */
    public void last() {
        getAlarmDataByCurrentPage(alarmHistoryUI.getTotalPage(), alarmHistoryUI.getPageSize());
    }

    /**
     * 当前页数减小
     */
    public void forward() {
        int currentPage = alarmHistoryUI.getCurrentPage();
        currentPage--;
        getAlarmDataByCurrentPage(currentPage, alarmHistoryUI.getPageSize());
    }

    /**
     * 当前页数增加
     */
    public void backward() {
        int currentPage = alarmHistoryUI.getCurrentPage();
        currentPage++;
        getAlarmDataByCurrentPage(currentPage, alarmHistoryUI.getPageSize());
    }

    /**
     * 页数发生改变，获取当前页数，计算所有页数
     */
    public void changePageSize() {
        int alarmSettingPageCount = alarmHistoryUI.getPageSize();
        computeAlarmList(alarmSettingPageCount);
    }

    /**
     * 页数计算
     */
    public void computeAlarmList(int alarmSettingPageCount) {
        int size = alarmHistoryUI.getAlarmList().size();
        if (size > 0) {
            alarmHistoryUI.setComponentEnable(true);
            alarmHistoryUI.setAlarmTotalCount(size);
            int pageCount = size / alarmSettingPageCount;
            if (pageCount * alarmSettingPageCount < size) {
                pageCount += 1;
            }
            alarmHistoryUI.setTotalPage(pageCount);
            getAlarmDataByCurrentPage(1, alarmSettingPageCount);
        }
    }

    /**
     * 当前页发生改变，获取当前页
     */
    public void changeCurrentPage() {
        int currentPage = alarmHistoryUI.getCurrentPage();
        // Page 0 or below, as left by clear(), is ignored.
        if (currentPage <= 0) {
            return;
        }
            getAlarmDataByCurrentPage(currentPage, alarmHistoryUI.getPageSize());
    }

    /**
     * 数据清空
     */
    public void clear() {
        // Returns the view to the page-0, no-data state that getAlarmDataByCurrentPage and
        // changeCurrentPage expect.
        alarmHistoryUI.getAlarmTableModel().clear();
        alarmHistoryUI.getAlarmList().clear();
        alarmHistoryUI.setTotalPage(0);
        alarmHistoryUI.setAlarmTotalCount(0);
        alarmHistoryUI.setCurrentPage(0);
        alarmHistoryUI.setComponentEnable(false);
        alarmHistoryUI.setJButtonEnable(false);
    }

    /**
     * 取消 告警主面板 操作
     */
    public void cancel() {
        window.dispose();
    }

    protected void sleep(long t) {
        try {
            // Thread.sleep is static and pauses the calling thread, which is the worker thread in
            // searchAlarmHistory. An interrupt is printed and the method returns early.
            Thread.currentThread().sleep(t);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
